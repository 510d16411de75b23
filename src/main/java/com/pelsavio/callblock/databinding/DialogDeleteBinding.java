/*
 * Binds the dialog_delete layout, whose root is a RelativeLayout, and exposes its two buttons,
 * four text views and two divider views as fields. The inflate methods create the tree and pass it
 * to bind. bind looks up each child in order and constructs the object only when none is missing.
 * If any is missing, it throws a NullPointerException naming that child's id.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final RelativeLayout btnNo;

  @NonNull
  public final LinearLayout llAction;

  /**
   * This is the root view under its own id, cast rather than searched for.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View fields. bind only requires that views with these ids exist; it does not check their
   * type.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider2;

  /**
   * Private, so a binding exists only after bind has found every view. The order of the arguments
   * must match the call in bind.
   */
  private DialogDeleteBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnDelete,
      @NonNull RelativeLayout btnNo, @NonNull LinearLayout llAction,
      @NonNull RelativeLayout rlRootView, @NonNull TextView tvDelete, @NonNull TextView tvMessage,
      @NonNull TextView tvNo, @NonNull TextView tvTitle, @NonNull View vDivider,
      @NonNull View vDivider2) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnNo = btnNo;
    this.llAction = llAction;
    this.rlRootView = rlRootView;
    this.tvDelete = tvDelete;
    this.tvMessage = tvMessage;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
    this.vDivider2 = vDivider2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind requires. Parent is
    // passed only to build layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends up in the exception below.
    int id;
    // The label gives every failed lookup a single exit to the error code, with id naming the view
    // that was not found. btnDelete is checked first, so it is the one reported if every child is
    // absent.
    missingId: {
      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnNo;
      RelativeLayout btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here. Lookups that come
      // later, such as tvDelete, are then never reached.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vDivider2;
      View vDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider2 == null) {
        break missingId;
      }

      // Reached only when all the lookups succeeded. The cast root fills both rootView and
      // rlRootView.
      return new DialogDeleteBinding((RelativeLayout) rootView, btnDelete, btnNo, llAction,
          rlRootView, tvDelete, tvMessage, tvNo, tvTitle, vDivider, vDivider2);
    }
    // Converts id into a resource name of the form package:id/entry, for example one ending in
    // id/vDivider2, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
