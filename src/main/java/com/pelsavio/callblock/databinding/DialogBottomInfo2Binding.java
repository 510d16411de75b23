/*
 * Holds typed references to the views of the dialog_bottom_info2 layout: one image, four text
 * views and three RelativeLayouts found by id, plus the RelativeLayout root. Inflating and binding
 * an existing view both go through bind. bind checks that each id is present before building an
 * immutable holder, and exposes the root both through getRoot and as rlRootView.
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

public final class DialogBottomInfo2Binding implements ViewBinding {
  /**
   * Private root returned by getRoot. It is the same object as the public rlRootView field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RelativeLayout rlAction;

  @NonNull
  public final RelativeLayout rlAction2;

  @NonNull
  public final RelativeLayout rlCancel;

  /**
   * Set from the root itself rather than by id lookup, so it exists whenever the root is a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvAction2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, which guarantees that every argument is non-null.
   */
  private DialogBottomInfo2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHeader,
      @NonNull RelativeLayout rlAction, @NonNull RelativeLayout rlAction2,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlRootView,
      @NonNull TextView tvAction, @NonNull TextView tvAction2, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.rlAction = rlAction;
    this.rlAction2 = rlAction2;
    this.rlCancel = rlCancel;
    this.rlRootView = rlRootView;
    this.tvAction = tvAction;
    this.tvAction2 = tvAction2;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root. The parent, if given,
    // only supplies the root's layout parameters here.
    View root = inflater.inflate(R.layout.dialog_bottom_info2, parent, false);
    // Requires a non-null parent in this case, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomInfo2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which goes into the error below.
    int id;
    missingId: {
      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.rlAction;
      RelativeLayout rlAction = ViewBindings.findChildViewById(rootView, id);
      if (rlAction == null) {
        break missingId;
      }

      id = R.id.rlAction2;
      RelativeLayout rlAction2 = ViewBindings.findChildViewById(rootView, id);
      if (rlAction2 == null) {
        break missingId;
      }

      id = R.id.rlCancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, but only if ivHeader, rlAction,
      // rlAction2 and rlCancel were all found first.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvAction2;
      TextView tvAction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction2 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast has already succeeded above for the same object, so construction cannot fail at
      // this point.
      return new DialogBottomInfo2Binding((RelativeLayout) rootView, ivHeader, rlAction, rlAction2,
          rlCancel, rlRootView, tvAction, tvAction2, tvCancel, tvTitle);
    }
    // Only a break reaches this line, so id is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
