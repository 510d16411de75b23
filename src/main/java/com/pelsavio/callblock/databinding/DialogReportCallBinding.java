/*
 * Holds typed references to the views of layout dialog_report_call, so callers reach its buttons,
 * name field, sub-category spinner and text labels without their own lookups. Both inflate
 * overloads inflate that layout and pass the root to bind. bind finds each child by id, casts the
 * root to RelativeLayout and hands everything to the private constructor. An instance exists only
 * once all eighteen lookups succeed, so every public field is non-null. If a view is missing,
 * binding stops with an exception that names its id.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Instances cannot change: the constructor is private and every field is final, so bind is the
 * only way to create one and the bound views stay fixed afterwards.
 */
public final class DialogReportCallBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind stores the same object in rlRootView.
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
  public final EditText etName;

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

  @NonNull
  public final RelativeLayout rlNameContainer;

  /**
   * Not found by id: bind fills it with the cast root itself, so it is the same reference as
   * getRoot().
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
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTitle;

  private DialogReportCallBinding(@NonNull RelativeLayout rootView, @NonNull Button btnIsScamNo,
      @NonNull Button btnIsScamYes, @NonNull Button btnSubmit, @NonNull EditText etName,
      @NonNull ImageView ivClose, @NonNull ImageView ivHeader, @NonNull RelativeLayout rlCategory,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlIsScam,
      @NonNull RelativeLayout rlNameContainer, @NonNull RelativeLayout rlRootView,
      @NonNull RelativeLayout rlStatusWrapper, @NonNull RelativeLayout rlSubCategoryWrapper,
      @NonNull Spinner spSubCategory, @NonNull TextView tvCategory, @NonNull TextView tvIsScam,
      @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnIsScamNo = btnIsScamNo;
    this.btnIsScamYes = btnIsScamYes;
    this.btnSubmit = btnSubmit;
    this.etName = etName;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.rlCategory = rlCategory;
    this.rlContainer = rlContainer;
    this.rlIsScam = rlIsScam;
    this.rlNameContainer = rlNameContainer;
    this.rlRootView = rlRootView;
    this.rlStatusWrapper = rlStatusWrapper;
    this.rlSubCategoryWrapper = rlSubCategoryWrapper;
    this.spSubCategory = spSubCategory;
    this.tvCategory = tvCategory;
    this.tvIsScam = tvIsScam;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout rather than View, so callers can use the root's layout methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static DialogReportCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root's layout_ attributes get no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root, while false defers
    // attaching so that the addView below is the only attach step.
    View root = inflater.inflate(R.layout.dialog_report_call, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child still throws even though root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, not only one from inflate; the root must
   * be a RelativeLayout or the casts throw ClassCastException.
   */
  @NonNull
  public static DialogReportCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnIsScamNo;
      // findChildViewById searches rootView's descendants and returns null when none has the id;
      // the requested type is not checked there, so a view of another type under this id fails at
      // this assignment.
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

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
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

      id = R.id.rlNameContainer;
      RelativeLayout rlNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlNameContainer == null) {
        break missingId;
      }

      // The root is used as rlRootView directly instead of being looked up. This cast follows ten
      // successful lookups, so a root that is not a RelativeLayout is only reported once those ten
      // views exist.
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogReportCallBinding((RelativeLayout) rootView, btnIsScamNo, btnIsScamYes,
          btnSubmit, etName, ivClose, ivHeader, rlCategory, rlContainer, rlIsScam,
          rlNameContainer, rlRootView, rlStatusWrapper, rlSubCategoryWrapper, spSubCategory,
          tvCategory, tvIsScam, tvName, tvNumber, tvTitle);
    }
    // id still holds the failed lookup's id. For example, if btnIsScamNo, btnIsScamYes and
    // btnSubmit are found but etName is absent, the break leaves id = R.id.etName, and
    // getResourceName yields the package:type/entry name ending in id/etName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
