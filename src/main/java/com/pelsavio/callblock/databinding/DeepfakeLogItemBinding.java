/*
 * Binds the deepfake_log_item layout, a LinearLayout root with two images, a RelativeLayout and
 * three text views, into public final fields. inflate builds the tree and passes it to bind. bind
 * looks up all six children by id in a fixed order and constructs the object only when every one
 * is present. The first absent child ends binding with a NullPointerException naming its id.
 * getRoot returns the root LinearLayout for the caller to display.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DeepfakeLogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six child fields are assigned only by the private constructor, which bind reaches after
   * every lookup succeeds, so none is null in a returned binding.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final RelativeLayout rlClickable;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order must match the order of the lookups' results passed at construction. Swapping
   * two views of the same type, such as the three TextViews, would compile but bind the wrong
   * views.
   */
  private DeepfakeLogItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivStatusIcon, @NonNull RelativeLayout rlClickable,
      @NonNull TextView tvDate, @NonNull TextView tvDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivStatusIcon = ivStatusIcon;
    this.rlClickable = rlClickable;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeepfakeLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeepfakeLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the LinearLayout root, not the parent, is returned and
    // bound.
    View root = inflater.inflate(R.layout.deepfake_log_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeepfakeLogItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups stop at the first failure, so only one missing id is reported even if several
    // are absent.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_status_icon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.rl_clickable;
      RelativeLayout rlClickable = ViewBindings.findChildViewById(rootView, id);
      if (rlClickable == null) {
        break missingId;
      }

      // Example: if both images and rl_clickable are found but tv_date is not, id stays
      // R.id.tv_date, and tv_detail and tv_title are never looked up.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException here.
      return new DeepfakeLogItemBinding((LinearLayout) rootView, ivArrow, ivStatusIcon, rlClickable,
          tvDate, tvDetail, tvTitle);
    }
    // id is always the one that failed, because each break happens right after assigning it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
