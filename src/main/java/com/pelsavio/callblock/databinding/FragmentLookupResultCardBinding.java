/*
 * Binds the fragment_lookup_result_card layout's views to final fields for direct access. Inflate
 * creates the tree from that layout and hands the root to bind. Bind resolves twenty-three
 * required ids beneath the root in a fixed order and aborts at the first one that is missing. A
 * successful bind passes every view and the root to the private constructor. Nothing is stored
 * afterwards, and getRoot returns that root unchanged.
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

public final class FragmentLookupResultCardBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. Because bind casts it, the layout root must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnBlock;

  @NonNull
  public final RelativeLayout btnCall;

  @NonNull
  public final RelativeLayout btnMessage;

  @NonNull
  public final RelativeLayout btnReport;

  /**
   * btnBlock and btnUnBlock are both required, together with their icons and labels, so removing
   * either set from the layout makes bind throw.
   */
  @NonNull
  public final RelativeLayout btnUnBlock;

  @NonNull
  public final ImageView ivBlock;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivUnBlock;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final RelativeLayout rlCardPanel;

  @NonNull
  public final RelativeLayout rlTitlePanel;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvReport;

  /**
   * tvReport and tvReportBtn are separate required ids, and each must exist in the layout on its
   * own.
   */
  @NonNull
  public final TextView tvReportBtn;

  @NonNull
  public final TextView tvResultDesc;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnBlock;

  /**
   * Only bind calls this, after confirming that all twenty-three views are non-null.
   */
  private FragmentLookupResultCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnBlock, @NonNull RelativeLayout btnCall,
      @NonNull RelativeLayout btnMessage, @NonNull RelativeLayout btnReport,
      @NonNull RelativeLayout btnUnBlock, @NonNull ImageView ivBlock, @NonNull ImageView ivCall,
      @NonNull ImageView ivMessage, @NonNull ImageView ivReport, @NonNull ImageView ivStatus,
      @NonNull ImageView ivUnBlock, @NonNull LinearLayout llToolbar,
      @NonNull RelativeLayout rlCardPanel, @NonNull RelativeLayout rlTitlePanel,
      @NonNull TextView tvBlock, @NonNull TextView tvCall, @NonNull TextView tvMessage,
      @NonNull TextView tvReport, @NonNull TextView tvReportBtn, @NonNull TextView tvResultDesc,
      @NonNull TextView tvTag, @NonNull TextView tvTitle, @NonNull TextView tvUnBlock) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnCall = btnCall;
    this.btnMessage = btnMessage;
    this.btnReport = btnReport;
    this.btnUnBlock = btnUnBlock;
    this.ivBlock = ivBlock;
    this.ivCall = ivCall;
    this.ivMessage = ivMessage;
    this.ivReport = ivReport;
    this.ivStatus = ivStatus;
    this.ivUnBlock = ivUnBlock;
    this.llToolbar = llToolbar;
    this.rlCardPanel = rlCardPanel;
    this.rlTitlePanel = rlTitlePanel;
    this.tvBlock = tvBlock;
    this.tvCall = tvCall;
    this.tvMessage = tvMessage;
    this.tvReport = tvReport;
    this.tvReportBtn = tvReportBtn;
    this.tvResultDesc = tvResultDesc;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    // All fields are final and assigned once here, so the binding never changes which views it
    // refers to.
    this.tvUnBlock = tvUnBlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookupResultCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookupResultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that parent,
    // while still returning the root itself instead of the parent.
    View root = inflater.inflate(R.layout.fragment_lookup_result_card, parent, false);
    if (attachToParent) {
      // If attachToParent is true the parent must not be null, because addView is invoked on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLookupResultCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out leaves id at the first failing lookup. For example, if btnCall and tvTag were
    // both absent, btnCall is checked first, so the exception names btnCall and tvTag is never
    // looked up.
    missingId: {
      id = R.id.btnBlock;
      // findChildViewById searches below rootView and returns null when nothing matches. The
      // assignment casts to RelativeLayout, so a different view class under this id throws
      // ClassCastException instead.
      RelativeLayout btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnCall;
      RelativeLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      RelativeLayout btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnReport;
      RelativeLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnUnBlock;
      RelativeLayout btnUnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnBlock == null) {
        break missingId;
      }

      id = R.id.ivBlock;
      ImageView ivBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivBlock == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivUnBlock;
      ImageView ivUnBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnBlock == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      // This lookup expects a LinearLayout, unlike the RelativeLayout containers around it.
      // Changing the element's class in the layout requires changing the field type to match.
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.rlCardPanel;
      RelativeLayout rlCardPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlCardPanel == null) {
        break missingId;
      }

      id = R.id.rlTitlePanel;
      RelativeLayout rlTitlePanel = ViewBindings.findChildViewById(rootView, id);
      if (rlTitlePanel == null) {
        break missingId;
      }

      id = R.id.tvBlock;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvReportBtn;
      TextView tvReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvReportBtn == null) {
        break missingId;
      }

      id = R.id.tvResultDesc;
      TextView tvResultDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDesc == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnBlock;
      TextView tvUnBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBlock == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The cast of rootView is unchecked and
      // fails for a root that is not a RelativeLayout.
      return new FragmentLookupResultCardBinding((RelativeLayout) rootView, btnBlock, btnCall,
          btnMessage, btnReport, btnUnBlock, ivBlock, ivCall, ivMessage, ivReport, ivStatus,
          ivUnBlock, llToolbar, rlCardPanel, rlTitlePanel, tvBlock, tvCall, tvMessage, tvReport,
          tvReportBtn, tvResultDesc, tvTag, tvTitle, tvUnBlock);
    }
    // getResourceName returns the id as package:type/entry, for example a name ending in
    // id/btnCall, so the message names the layout element rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, a layout missing any one of the twenty-three ids can never be bound
    // partially.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
