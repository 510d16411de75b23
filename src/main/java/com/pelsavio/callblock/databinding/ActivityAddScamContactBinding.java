/*
 * Wraps R.layout.activity_add_scam_contact and hands callers its eleven child views, including a
 * DragListView from com.pelsavio.uicomponent, as typed final fields. The inflate methods inflate
 * the layout and pass it to bind, which looks up each id in order and throws with the first
 * missing one. Only when every lookup succeeds is the private constructor called, so no field is
 * null on a returned binding.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;
import com.pelsavio.uicomponent.DragListView;

public final class ActivityAddScamContactBinding implements ViewBinding {
  /**
   * Top view of the layout, reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final CardView cvDragListView;

  /**
   * Its type comes from com.pelsavio.uicomponent, so bind fails with ClassCastException if the
   * view behind drag_list_view is of another class.
   */
  @NonNull
  public final DragListView dragListView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  /**
   * Declared as an ImageView despite the tv prefix, so callers get image methods here, not text
   * ones.
   */
  @NonNull
  public final ImageView tvEdit;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Invoked only by bind once all eleven views were found, which keeps every field non-null.
   */
  private ActivityAddScamContactBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnDelete, @NonNull CardView cvDragListView,
      @NonNull DragListView dragListView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvCancel, @NonNull TextView tvDone,
      @NonNull ImageView tvEdit, @NonNull TextView tvHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.cvDragListView = cvDragListView;
    this.dragListView = dragListView;
    this.ivBack = ivBack;
    this.rlHeader = rlHeader;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.tvEdit = tvEdit;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddScamContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddScamContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflated layout itself, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.activity_add_scam_contact, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddScamContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids here are snake_case while fields are camelCase, so R.id.btn_add fills btnAdd; an id
      // renamed in the layout must be renamed here as well.
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Both the card and the list inside it are required; if cv_drag_list_view is missing, the
      // error names it and drag_list_view is never checked.
      id = R.id.cv_drag_list_view;
      CardView cvDragListView = ViewBindings.findChildViewById(rootView, id);
      if (cvDragListView == null) {
        break missingId;
      }

      id = R.id.drag_list_view;
      DragListView dragListView = ViewBindings.findChildViewById(rootView, id);
      if (dragListView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      ImageView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout as the layout's top view; any other root type throws
      // ClassCastException here.
      return new ActivityAddScamContactBinding((RelativeLayout) rootView, btnAdd, btnDelete,
          cvDragListView, dragListView, ivBack, rlHeader, tvCancel, tvDone, tvEdit, tvHint,
          tvTitle);
    }
    // id still holds the first id whose lookup returned null, and getResourceName turns it into
    // its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
