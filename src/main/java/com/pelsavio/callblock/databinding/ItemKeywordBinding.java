/*
 * Binds the item_keyword layout to an ImageView, a TextView and the RelativeLayout root itself.
 * bind finds the two children by ID and reuses the root as rlClickableArea. As a result,
 * rlClickableArea and getRoot return the same object.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ItemKeywordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RelativeLayout rlClickableArea;

  @NonNull
  public final TextView tvText;

  private ItemKeywordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdd,
      @NonNull RelativeLayout rlClickableArea, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.rlClickableArea = rlClickableArea;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The result is not attached to any parent, and the root gets no layout params from a container.
   */
  @NonNull
  public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeywordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById searches only children and this view is
      // the root. If the root is not a RelativeLayout, this cast throws ClassCastException before
      // tvText is even looked up.
      RelativeLayout rlClickableArea = (RelativeLayout) rootView;

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemKeywordBinding((RelativeLayout) rootView, ivAdd, rlClickableArea, tvText);
    }
    // Can only name ivAdd or tvText, because rlClickableArea is never looked up by ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
