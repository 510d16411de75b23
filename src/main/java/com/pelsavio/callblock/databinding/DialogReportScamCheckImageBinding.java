/*
 * Wraps the inflated report-scam-check-image dialog layout and keeps direct references to its two
 * buttons, two images, status wrapper and two text views, so callers need no repeated view
 * lookups. A caller either uses an inflate overload, which inflates the layout and then calls
 * bind, or passes an already inflated root straight to bind. bind resolves every child once and
 * throws if any is absent. The constructor is private and called only from bind after every lookup
 * has passed, so an instance never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogReportScamCheckImageBinding implements ViewBinding {
  /**
   * Same object as rlRootView. getRoot hands it out to meet the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  /**
   * Not a child lookup: bind fills this by casting the root itself, so it is always the same view
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final RelativeLayout rlStatusWrapper;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogReportScamCheckImageBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull ImageView ivClose, @NonNull ImageView ivHeader,
      @NonNull RelativeLayout rlRootView, @NonNull RelativeLayout rlStatusWrapper,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.rlRootView = rlRootView;
    this.rlStatusWrapper = rlStatusWrapper;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportScamCheckImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params
    // built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportScamCheckImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attachToParent is true. The parent still supplies layout
    // params for the root, and the root is attached by hand below, so bind receives the inflated
    // layout rather than the parent. When attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_report_scam_check_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportScamCheckImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before testing, so a break leaves id holding the view that was not found.
    // The lookups run in a fixed order, so if both btnNo and btnYes are missing, only btnNo is
    // reported.
    missingId: {
      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the lookup helper searches only below
      // rootView. A root that is not a RelativeLayout throws ClassCastException, but only after
      // the four lookups above succeed.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.rlStatusWrapper;
      RelativeLayout rlStatusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusWrapper == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogReportScamCheckImageBinding((RelativeLayout) rootView, btnNo, btnYes,
          ivClose, ivHeader, rlRootView, rlStatusWrapper, tvSubTitle, tvTitle);
    }
    // Reached only through a break. It turns the numeric id back into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
