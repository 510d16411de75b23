/*
 * Binds the views of the fragment_lookup_image_result_card layout to final fields, so callers
 * reach each one without searching by id. Both inflate overloads build the view tree and pass its
 * root to bind. Bind looks up sixteen required ids beneath that root and stops at the first one
 * that is absent. Only when every lookup succeeds does bind call the private constructor, so an
 * instance always holds all sixteen views plus the root that getRoot returns.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentLookupImageResultCardBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot. Bind casts it to RelativeLayout, so a
   * layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnReport;

  @NonNull
  public final RelativeLayout btnSaveResult;

  @NonNull
  public final RelativeLayout btnShare;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivSaveResult;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final RelativeLayout rlCardPanel;

  @NonNull
  public final RelativeLayout rlDetails;

  @NonNull
  public final RelativeLayout rlTitlePanel;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvReportBtn;

  @NonNull
  public final TextView tvSaveResultBtn;

  @NonNull
  public final TextView tvShareBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path to an instance, and bind has already checked every argument
   * against null.
   */
  private FragmentLookupImageResultCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnReport, @NonNull RelativeLayout btnSaveResult,
      @NonNull RelativeLayout btnShare, @NonNull ImageView ivReport,
      @NonNull ImageView ivSaveResult, @NonNull ImageView ivShare, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llToolbar, @NonNull RelativeLayout rlCardPanel,
      @NonNull RelativeLayout rlDetails, @NonNull RelativeLayout rlTitlePanel,
      @NonNull TextView tvDetails, @NonNull TextView tvReportBtn, @NonNull TextView tvSaveResultBtn,
      @NonNull TextView tvShareBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReport = btnReport;
    this.btnSaveResult = btnSaveResult;
    this.btnShare = btnShare;
    this.ivReport = ivReport;
    this.ivSaveResult = ivSaveResult;
    this.ivShare = ivShare;
    this.ivStatus = ivStatus;
    this.llToolbar = llToolbar;
    this.rlCardPanel = rlCardPanel;
    this.rlDetails = rlDetails;
    this.rlTitlePanel = rlTitlePanel;
    this.tvDetails = tvDetails;
    this.tvReportBtn = tvReportBtn;
    this.tvSaveResultBtn = tvSaveResultBtn;
    this.tvShareBtn = tvShareBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookupImageResultCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is inflated without layout parameters from any container and
    // is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookupImageResultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is kept false so the call returns the layout root itself, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_lookup_image_result_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLookupImageResultCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still set to the failing id, which skips
    // the constructor and reaches the throw below. Lookups run in this order, so when several
    // views are absent only the first missing one is reported.
    missingId: {
      id = R.id.btnReport;
      // The result is assigned straight to the declared type, so a view of another class under
      // this id throws ClassCastException rather than breaking out.
      RelativeLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSaveResult;
      RelativeLayout btnSaveResult = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveResult == null) {
        break missingId;
      }

      id = R.id.btnShare;
      RelativeLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ivSaveResult;
      ImageView ivSaveResult = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveResult == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.rlCardPanel;
      RelativeLayout rlCardPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlCardPanel == null) {
        break missingId;
      }

      id = R.id.rlDetails;
      RelativeLayout rlDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlDetails == null) {
        break missingId;
      }

      id = R.id.rlTitlePanel;
      RelativeLayout rlTitlePanel = ViewBindings.findChildViewById(rootView, id);
      if (rlTitlePanel == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvReportBtn;
      TextView tvReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvReportBtn == null) {
        break missingId;
      }

      id = R.id.tvSaveResultBtn;
      TextView tvSaveResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveResultBtn == null) {
        break missingId;
      }

      id = R.id.tvShareBtn;
      TextView tvShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null views.
      return new FragmentLookupImageResultCardBinding((RelativeLayout) rootView, btnReport,
          btnSaveResult, btnShare, ivReport, ivSaveResult, ivShare, ivStatus, llToolbar,
          rlCardPanel, rlDetails, rlTitlePanel, tvDetails, tvReportBtn, tvSaveResultBtn,
          tvShareBtn, tvTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing btnSaveResult yields a
    // message ending in id/btnSaveResult.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException although nothing is dereferenced, so code
    // guarding against a mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
