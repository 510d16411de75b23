/*
 * Wraps the views of the dialog_bottom_info layout, whose root is a RelativeLayout, in typed final
 * fields. The inflate overloads create the view tree and pass its root to bind. bind finds seven
 * child views by id, reuses the root as rlRootView, and calls the private constructor. Any absent
 * id stops binding with a NullPointerException naming that id.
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

public final class DialogBottomInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RelativeLayout rlAction;

  @NonNull
  public final RelativeLayout rlCancel;

  /**
   * Same object as the root returned by getRoot. It is filled by a cast in bind, not by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming each view exists.
   */
  private DialogBottomInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHeader,
      @NonNull RelativeLayout rlAction, @NonNull RelativeLayout rlCancel,
      @NonNull RelativeLayout rlRootView, @NonNull TextView tvAction, @NonNull TextView tvCancel,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.rlAction = rlAction;
    this.rlCancel = rlCancel;
    this.rlRootView = rlRootView;
    this.tvAction = tvAction;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, which keeps the returned view the layout root
    // that bind expects. Attachment, if requested, happens just below.
    View root = inflater.inflate(R.layout.dialog_bottom_info, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomInfoBinding bind(@NonNull View rootView) {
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

      id = R.id.rlCancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      // Throws ClassCastException for a non-RelativeLayout root, after the three preceding lookups
      // succeed.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBottomInfoBinding((RelativeLayout) rootView, ivHeader, rlAction, rlCancel,
          rlRootView, tvAction, tvCancel, tvDesc, tvTitle);
    }
    // id was set just before the failed lookup, and getResourceName converts it to its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
