/*
 * Binds the dialog_how_to_upload layout: two ImageViews, a Button and two TextViews, under a
 * LinearLayout root. The inflate methods create the tree and pass it to bind. bind finds each
 * child by id and constructs the object only when all five exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogHowToUploadBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. Unlike some bindings, no separate field exposes it under an
   * id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnUploadNow;

  @NonNull
  public final ImageView ivExample;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only through bind, so every argument has been checked for null.
   */
  private DialogHowToUploadBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button btnUploadNow, @NonNull ImageView ivExample, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnUploadNow = btnUploadNow;
    this.ivExample = ivExample;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHowToUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHowToUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root itself for bind. A true attachToParent requires a
    // non-null parent, which then receives the root through addView.
    View root = inflater.inflate(R.layout.dialog_how_to_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHowToUploadBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends up in the exception below.
    int id;
    // A null lookup exits this block with id set to the missing view. If both ivExample and
    // tvTitle are absent, only ivExample is reported.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnUploadNow;
      Button btnUploadNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadNow == null) {
        break missingId;
      }

      id = R.id.ivExample;
      ImageView ivExample = ViewBindings.findChildViewById(rootView, id);
      if (ivExample == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only at this point, after the five lookups, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new DialogHowToUploadBinding((LinearLayout) rootView, btnClose, btnUploadNow,
          ivExample, tvDescription, tvTitle);
    }
    // Turns the numeric id into its resource name for the exception text, for example one ending
    // in id/btnUploadNow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
