/*
 * Holds typed references to the views of the dialog_permission_info layout, so callers do not have
 * to look views up by id again. Instances come from inflate, which builds the view tree and hands
 * it to bind, or from bind applied to an existing tree. The private constructor only stores what
 * bind found. bind resolves every required child by id and throws on the first absent one, naming
 * it, so a returned instance has all fields non-null.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Immutable once built: every public field is final and set exactly once from bind.
 */
public final class DialogPermissionInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAction;

  /**
   * Typed as a RelativeLayout rather than a Button, so callers can only treat it as a generic
   * View, for example for click listeners.
   */
  @NonNull
  public final RelativeLayout btnCancel;

  /**
   * The item fields come in four numbered sets of LinearLayout, ImageView and TextView, and bind
   * requires all twelve to be present.
   */
  @NonNull
  public final ImageView ivPermissionItem1;

  @NonNull
  public final ImageView ivPermissionItem2;

  @NonNull
  public final ImageView ivPermissionItem3;

  @NonNull
  public final ImageView ivPermissionItem4;

  @NonNull
  public final LinearLayout llPermissionItem1;

  @NonNull
  public final LinearLayout llPermissionItem2;

  @NonNull
  public final LinearLayout llPermissionItem3;

  @NonNull
  public final LinearLayout llPermissionItem4;

  @NonNull
  public final LinearLayout llPermissionItems;

  /**
   * Not a looked-up child: bind sets it to the root view itself, so it aliases rootView.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvPermissionItem1;

  @NonNull
  public final TextView tvPermissionItem2;

  @NonNull
  public final TextView tvPermissionItem3;

  @NonNull
  public final TextView tvPermissionItem4;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances exist only after bind has checked every view; the arguments are
   * stored as given.
   */
  private DialogPermissionInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAction, @NonNull RelativeLayout btnCancel,
      @NonNull ImageView ivPermissionItem1, @NonNull ImageView ivPermissionItem2,
      @NonNull ImageView ivPermissionItem3, @NonNull ImageView ivPermissionItem4,
      @NonNull LinearLayout llPermissionItem1, @NonNull LinearLayout llPermissionItem2,
      @NonNull LinearLayout llPermissionItem3, @NonNull LinearLayout llPermissionItem4,
      @NonNull LinearLayout llPermissionItems, @NonNull RelativeLayout rlRootView,
      @NonNull TextView tvPermissionItem1, @NonNull TextView tvPermissionItem2,
      @NonNull TextView tvPermissionItem3, @NonNull TextView tvPermissionItem4,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnCancel = btnCancel;
    this.ivPermissionItem1 = ivPermissionItem1;
    this.ivPermissionItem2 = ivPermissionItem2;
    this.ivPermissionItem3 = ivPermissionItem3;
    this.ivPermissionItem4 = ivPermissionItem4;
    this.llPermissionItem1 = llPermissionItem1;
    this.llPermissionItem2 = llPermissionItem2;
    this.llPermissionItem3 = llPermissionItem3;
    this.llPermissionItem4 = llPermissionItem4;
    this.llPermissionItems = llPermissionItems;
    this.rlRootView = rlRootView;
    this.tvPermissionItem1 = tvPermissionItem1;
    this.tvPermissionItem2 = tvPermissionItem2;
    this.tvPermissionItem3 = tvPermissionItem3;
    this.tvPermissionItem4 = tvPermissionItem4;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false stops
    // the inflater from attaching, and the addView below does that instead when asked.
    View root = inflater.inflate(R.layout.dialog_permission_info, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView is
    // called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogPermissionInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnAction;
      // findChildViewById returns null when no view below rootView has this id. The result is cast
      // to Button on assignment, so a view of another type with this id fails with
      // ClassCastException.
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      RelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ivPermissionItem1;
      ImageView ivPermissionItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionItem1 == null) {
        break missingId;
      }

      id = R.id.ivPermissionItem2;
      ImageView ivPermissionItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionItem2 == null) {
        break missingId;
      }

      id = R.id.ivPermissionItem3;
      ImageView ivPermissionItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionItem3 == null) {
        break missingId;
      }

      id = R.id.ivPermissionItem4;
      ImageView ivPermissionItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionItem4 == null) {
        break missingId;
      }

      id = R.id.llPermissionItem1;
      LinearLayout llPermissionItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionItem1 == null) {
        break missingId;
      }

      id = R.id.llPermissionItem2;
      LinearLayout llPermissionItem2 = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionItem2 == null) {
        break missingId;
      }

      id = R.id.llPermissionItem3;
      LinearLayout llPermissionItem3 = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionItem3 == null) {
        break missingId;
      }

      id = R.id.llPermissionItem4;
      LinearLayout llPermissionItem4 = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionItem4 == null) {
        break missingId;
      }

      id = R.id.llPermissionItems;
      LinearLayout llPermissionItems = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionItems == null) {
        break missingId;
      }

      // No lookup here, so id is not updated. If the root is not a RelativeLayout, this cast
      // throws ClassCastException instead of the missing-id exception.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.tvPermissionItem1;
      TextView tvPermissionItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionItem1 == null) {
        break missingId;
      }

      id = R.id.tvPermissionItem2;
      TextView tvPermissionItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionItem2 == null) {
        break missingId;
      }

      id = R.id.tvPermissionItem3;
      TextView tvPermissionItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionItem3 == null) {
        break missingId;
      }

      id = R.id.tvPermissionItem4;
      TextView tvPermissionItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionItem4 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is passed twice, as rootView and as
      // rlRootView.
      return new DialogPermissionInfoBinding((RelativeLayout) rootView, btnAction, btnCancel,
          ivPermissionItem1, ivPermissionItem2, ivPermissionItem3, ivPermissionItem4,
          llPermissionItem1, llPermissionItem2, llPermissionItem3, llPermissionItem4,
          llPermissionItems, rlRootView, tvPermissionItem1, tvPermissionItem2, tvPermissionItem3,
          tvPermissionItem4, tvTitle);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers that catch
    // by type must catch this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
