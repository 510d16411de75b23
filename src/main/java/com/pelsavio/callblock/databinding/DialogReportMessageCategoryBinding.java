/*
 * Gives typed access to the views of layout dialog_report_message_category: yes/no and submit
 * buttons, close and header images, several wrappers, a sub-category spinner and text views for
 * category, scam question, message and title. It mirrors the report-call binding but has no name
 * field or number text and adds tvMessage. Both inflate overloads feed the layout's root to bind.
 * bind performs fifteen lookups in fixed order, reuses the cast root as rlRootView, and constructs
 * the instance only if all succeed; otherwise it throws with the first missing id's name.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Instances are built only through bind, as the constructor is private, and all fields are final,
 * so the bound views never change.
 */
public final class DialogReportMessageCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as rlRootView, since bind passes the same cast root for
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnIsScamNo;

  @NonNull
  public final Button btnIsScamYes;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlIsScam;

  /**
   * Holds the root itself, not a looked-up child, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final RelativeLayout rlStatusWrapper;

  @NonNull
  public final RelativeLayout rlSubCategoryWrapper;

  @NonNull
  public final Spinner spSubCategory;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvIsScam;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain assignment; the non-null guarantee on every field comes from bind checking each view
   * before this call.
   */
  private DialogReportMessageCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnIsScamNo, @NonNull Button btnIsScamYes, @NonNull Button btnSubmit,
      @NonNull ImageView ivClose, @NonNull ImageView ivHeader, @NonNull RelativeLayout rlCategory,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlIsScam,
      @NonNull RelativeLayout rlRootView, @NonNull RelativeLayout rlStatusWrapper,
      @NonNull RelativeLayout rlSubCategoryWrapper, @NonNull Spinner spSubCategory,
      @NonNull TextView tvCategory, @NonNull TextView tvIsScam, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnIsScamNo = btnIsScamNo;
    this.btnIsScamYes = btnIsScamYes;
    this.btnSubmit = btnSubmit;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.rlCategory = rlCategory;
    this.rlContainer = rlContainer;
    this.rlIsScam = rlIsScam;
    this.rlRootView = rlRootView;
    this.rlStatusWrapper = rlStatusWrapper;
    this.rlSubCategoryWrapper = rlSubCategoryWrapper;
    this.spSubCategory = spSubCategory;
    this.tvCategory = tvCategory;
    this.tvIsScam = tvIsScam;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Exposes the root as a RelativeLayout so callers can use it without casting.
    return rootView;
  }

  @NonNull
  public static DialogReportMessageCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportMessageCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create LayoutParams for the root; false keeps the
    // attach step for addView below.
    View root = inflater.inflate(R.layout.dialog_report_message_category, parent, false);
    // When attachToParent is true, a null parent fails at addView, so callers must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a view is missing the exception is thrown with root
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains the fifteen ids; the root must be a RelativeLayout or the
   * casts throw ClassCastException.
   */
  @NonNull
  public static DialogReportMessageCategoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnIsScamNo;
      // findChildViewById returns null when no descendant of rootView has the id; its requested
      // type is unchecked there, so a different view type under this id fails at this assignment.
      Button btnIsScamNo = ViewBindings.findChildViewById(rootView, id);
      if (btnIsScamNo == null) {
        break missingId;
      }

      id = R.id.btnIsScamYes;
      Button btnIsScamYes = ViewBindings.findChildViewById(rootView, id);
      if (btnIsScamYes == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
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

      id = R.id.rlCategory;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rlIsScam;
      RelativeLayout rlIsScam = ViewBindings.findChildViewById(rootView, id);
      if (rlIsScam == null) {
        break missingId;
      }

      // The root becomes rlRootView directly. This cast follows eight lookups, so a root of the
      // wrong type only shows once those eight views are found.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.rlStatusWrapper;
      RelativeLayout rlStatusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusWrapper == null) {
        break missingId;
      }

      id = R.id.rlSubCategoryWrapper;
      RelativeLayout rlSubCategoryWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlSubCategoryWrapper == null) {
        break missingId;
      }

      id = R.id.spSubCategory;
      Spinner spSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (spSubCategory == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvIsScam;
      TextView tvIsScam = ViewBindings.findChildViewById(rootView, id);
      if (tvIsScam == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time; rootView and rlRootView end up holding the same reference.
      return new DialogReportMessageCategoryBinding((RelativeLayout) rootView, btnIsScamNo,
          btnIsScamYes, btnSubmit, ivClose, ivHeader, rlCategory, rlContainer, rlIsScam, rlRootView,
          rlStatusWrapper, rlSubCategoryWrapper, spSubCategory, tvCategory, tvIsScam, tvMessage,
          tvTitle);
    }
    // id names the lookup that failed. For example, if everything through tvIsScam is found but
    // tvMessage is absent, id is R.id.tvMessage and the message ends in id/tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
