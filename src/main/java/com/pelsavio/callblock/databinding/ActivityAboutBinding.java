/*
 * Wraps the about-screen layout so callers reach its views through typed final fields instead of
 * repeated id lookups. A caller either inflates R.layout.activity_about through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind resolves all seventeen child views by id in a fixed order and only then builds the
 * instance, so a constructed binding never holds a missing view. If any id is absent it throws
 * rather than returning a partly filled binding.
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

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and handed out only through getRoot; every public field
   * below is a view found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up through R.id.bottom_border; every other field here uses an id spelled exactly like
   * the field name.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tv3rdPartyLink;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCollectLog;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvDataCollectionLink;

  @NonNull
  public final TextView tvLicenseLink;

  @NonNull
  public final TextView tvMtDisclaimer;

  @NonNull
  public final TextView tvPatternVersion;

  @NonNull
  public final TextView tvPrivacyLink;

  @NonNull
  public final TextView tvPrivacyProcedureLink;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull View bottomBorder,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivBack, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tv3rdPartyLink,
      @NonNull TextView tvAppName, @NonNull TextView tvCollectLog, @NonNull TextView tvCopyright,
      @NonNull TextView tvDataCollectionLink, @NonNull TextView tvLicenseLink,
      @NonNull TextView tvMtDisclaimer, @NonNull TextView tvPatternVersion,
      @NonNull TextView tvPrivacyLink, @NonNull TextView tvPrivacyProcedureLink,
      @NonNull TextView tvTitle, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.ivAppIcon = ivAppIcon;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.rlTitleBar = rlTitleBar;
    this.tv3rdPartyLink = tv3rdPartyLink;
    this.tvAppName = tvAppName;
    this.tvCollectLog = tvCollectLog;
    this.tvCopyright = tvCopyright;
    this.tvDataCollectionLink = tvDataCollectionLink;
    this.tvLicenseLink = tvLicenseLink;
    this.tvMtDisclaimer = tvMtDisclaimer;
    this.tvPatternVersion = tvPatternVersion;
    this.tvPrivacyLink = tvPrivacyLink;
    this.tvPrivacyProcedureLink = tvPrivacyProcedureLink;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the returned root has no
   * parent and the caller must place it.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent can still supply layout params while the return value
    // remains the inflated layout rather than the parent, which is what bind needs as its root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // Passing true requires a non-null parent, because addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the missing id if any required child cannot be found under
   * rootView.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if both bottom_border and tvVersion are absent, this first check breaks out with
      // id still equal to R.id.bottom_border, so only that one is reported.
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv3rdPartyLink;
      TextView tv3rdPartyLink = ViewBindings.findChildViewById(rootView, id);
      if (tv3rdPartyLink == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvCollectLog;
      TextView tvCollectLog = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectLog == null) {
        break missingId;
      }

      id = R.id.tvCopyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tvDataCollectionLink;
      TextView tvDataCollectionLink = ViewBindings.findChildViewById(rootView, id);
      if (tvDataCollectionLink == null) {
        break missingId;
      }

      id = R.id.tvLicenseLink;
      TextView tvLicenseLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseLink == null) {
        break missingId;
      }

      id = R.id.tvMtDisclaimer;
      TextView tvMtDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvMtDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvPatternVersion;
      TextView tvPatternVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvPatternVersion == null) {
        break missingId;
      }

      id = R.id.tvPrivacyLink;
      TextView tvPrivacyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyLink == null) {
        break missingId;
      }

      id = R.id.tvPrivacyProcedureLink;
      TextView tvPrivacyProcedureLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProcedureLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other root type fails here
      // with ClassCastException even though every lookup succeeded.
      return new ActivityAboutBinding((RelativeLayout) rootView, bottomBorder, ivAppIcon, ivBack,
          ivLogo, rlTitleBar, tv3rdPartyLink, tvAppName, tvCollectLog, tvCopyright,
          tvDataCollectionLink, tvLicenseLink, tvMtDisclaimer, tvPatternVersion, tvPrivacyLink,
          tvPrivacyProcedureLink, tvTitle, tvVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
