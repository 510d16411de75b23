/*
 * Wraps a tree inflated from R.layout.activity_setting in an object that holds a typed, non-null
 * reference to each view the code reaches by ID, so callers read fields instead of searching the
 * tree themselves. Either inflate method builds the tree and hands its root to bind. bind looks up
 * every child in a fixed order and calls the private constructor only once all lookups succeed. A
 * missing view instead ends in a NullPointerException. Every field is final, so a binding stays
 * tied to the one tree it was built from.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is a RelativeLayout because bind casts the view it receives to that
   * type, and it is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAboutHelp;

  @NonNull
  public final LinearLayout llAboutHelpTitle;

  @NonNull
  public final LinearLayout llAuth;

  @NonNull
  public final LinearLayout llAuthTitle;

  @NonNull
  public final LinearLayout llRegion;

  @NonNull
  public final LinearLayout llRegionTitle;

  @NonNull
  public final LinearLayout llWtp;

  @NonNull
  public final LinearLayout llWtpTitle;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlDeleteAccount;

  @NonNull
  public final RelativeLayout rlExpirationTitle;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlHelpCenter;

  @NonNull
  public final RelativeLayout rlIAP;

  @NonNull
  public final RelativeLayout rlKeyDisplay;

  @NonNull
  public final RelativeLayout rlLicense;

  @NonNull
  public final RelativeLayout rlMgmtSubscription;

  @NonNull
  public final RelativeLayout rlRedeemCode;

  @NonNull
  public final RelativeLayout rlRegion;

  @NonNull
  public final RelativeLayout rlReport165;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rlWtp;

  /**
   * Held as a ToggleButton, so checked-state calls such as isChecked and setChecked work on it
   * without a cast.
   */
  @NonNull
  public final ToggleButton sSMSFilter;

  @NonNull
  public final TextView tvAboutHelpTitle;

  @NonNull
  public final TextView tvAccountDisplay;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvAuthTitle;

  @NonNull
  public final TextView tvDeleteAccountTitle;

  @NonNull
  public final TextView tvExpirationTitle;

  @NonNull
  public final TextView tvIAP;

  @NonNull
  public final TextView tvKeyDisplay;

  @NonNull
  public final TextView tvLicenseDesc;

  @NonNull
  public final TextView tvLicenseTitle;

  @NonNull
  public final TextView tvMgmtSubscription;

  @NonNull
  public final TextView tvRedeemCode;

  @NonNull
  public final TextView tvRedeemDesc;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvRegionTitle;

  @NonNull
  public final TextView tvSMSFilterSettingTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWtpTitle;

  /**
   * Held as a plain View, so only View-level calls such as visibility changes are available
   * without a cast.
   */
  @NonNull
  public final View vDivider;

  /**
   * Private, so bind is the only way to build one; it just stores each argument, and bind passes
   * them in this exact order, so adding a view means changing the fields, this parameter list, the
   * assignments and the call in bind together.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAboutHelp, @NonNull LinearLayout llAboutHelpTitle,
      @NonNull LinearLayout llAuth, @NonNull LinearLayout llAuthTitle, @NonNull LinearLayout llRegion,
      @NonNull LinearLayout llRegionTitle, @NonNull LinearLayout llWtp,
      @NonNull LinearLayout llWtpTitle, @NonNull RelativeLayout rlAbout,
      @NonNull RelativeLayout rlAccount, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlDeleteAccount, @NonNull RelativeLayout rlExpirationTitle,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlHelpCenter,
      @NonNull RelativeLayout rlIAP, @NonNull RelativeLayout rlKeyDisplay,
      @NonNull RelativeLayout rlLicense, @NonNull RelativeLayout rlMgmtSubscription,
      @NonNull RelativeLayout rlRedeemCode, @NonNull RelativeLayout rlRegion,
      @NonNull RelativeLayout rlReport165, @NonNull RelativeLayout rlShare,
      @NonNull RelativeLayout rlWtp, @NonNull ToggleButton sSMSFilter,
      @NonNull TextView tvAboutHelpTitle, @NonNull TextView tvAccountDisplay,
      @NonNull TextView tvAccountTitle, @NonNull TextView tvAuthTitle,
      @NonNull TextView tvDeleteAccountTitle, @NonNull TextView tvExpirationTitle,
      @NonNull TextView tvIAP, @NonNull TextView tvKeyDisplay, @NonNull TextView tvLicenseDesc,
      @NonNull TextView tvLicenseTitle, @NonNull TextView tvMgmtSubscription,
      @NonNull TextView tvRedeemCode, @NonNull TextView tvRedeemDesc, @NonNull TextView tvRegion,
      @NonNull TextView tvRegionTitle, @NonNull TextView tvSMSFilterSettingTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvWtpTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llAboutHelp = llAboutHelp;
    this.llAboutHelpTitle = llAboutHelpTitle;
    this.llAuth = llAuth;
    this.llAuthTitle = llAuthTitle;
    this.llRegion = llRegion;
    this.llRegionTitle = llRegionTitle;
    this.llWtp = llWtp;
    this.llWtpTitle = llWtpTitle;
    this.rlAbout = rlAbout;
    this.rlAccount = rlAccount;
    this.rlContainer = rlContainer;
    this.rlDeleteAccount = rlDeleteAccount;
    this.rlExpirationTitle = rlExpirationTitle;
    this.rlHeader = rlHeader;
    this.rlHelpCenter = rlHelpCenter;
    this.rlIAP = rlIAP;
    this.rlKeyDisplay = rlKeyDisplay;
    this.rlLicense = rlLicense;
    this.rlMgmtSubscription = rlMgmtSubscription;
    this.rlRedeemCode = rlRedeemCode;
    this.rlRegion = rlRegion;
    this.rlReport165 = rlReport165;
    this.rlShare = rlShare;
    this.rlWtp = rlWtp;
    this.sSMSFilter = sSMSFilter;
    this.tvAboutHelpTitle = tvAboutHelpTitle;
    this.tvAccountDisplay = tvAccountDisplay;
    this.tvAccountTitle = tvAccountTitle;
    this.tvAuthTitle = tvAuthTitle;
    this.tvDeleteAccountTitle = tvDeleteAccountTitle;
    this.tvExpirationTitle = tvExpirationTitle;
    this.tvIAP = tvIAP;
    this.tvKeyDisplay = tvKeyDisplay;
    this.tvLicenseDesc = tvLicenseDesc;
    this.tvLicenseTitle = tvLicenseTitle;
    this.tvMgmtSubscription = tvMgmtSubscription;
    this.tvRedeemCode = tvRedeemCode;
    this.tvRedeemDesc = tvRedeemDesc;
    this.tvRegion = tvRegion;
    this.tvRegionTitle = tvRegionTitle;
    this.tvSMSFilterSettingTitle = tvSMSFilterSettingTitle;
    this.tvTitle = tvTitle;
    this.tvWtpTitle = tvWtpTitle;
    this.vDivider = vDivider;
  }

  /**
   * Returns the same RelativeLayout instance on every call, the top of the tree the fields point
   * into.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere; the caller must place the root itself.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because a true flag with a null parent
   * reaches parent.addView on null.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater build the root's layout params
    // from parent without attaching it, and makes the call return the layout's own root rather
    // than parent, which is what bind needs to cast and search.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, keeping the layout params set during inflation.
      parent.addView(root);
    }
    // A missing ID is reported here as a NullPointerException, after the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; rootView must be a RelativeLayout whose descendants
   * carry every ID looked up below, otherwise this throws instead of returning.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return, so the code after
    // the block runs only when some view was not found, and id then still holds the ID that
    // failed.
    missingId: {
      // Assigning id before each lookup is what lets the code after the block name the right view;
      // the order of these steps decides which ID is reported when several are missing, for
      // example with both ivBack and tvTitle absent the message names ivBack because it is checked
      // first.
      id = R.id.ivBack;
      // findChildViewById searches below rootView and returns null, not an exception, when nothing
      // has this ID; its result is assigned straight to the declared type, so a view of another
      // class under this ID fails with a ClassCastException rather than the missing-view error.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llAboutHelp;
      LinearLayout llAboutHelp = ViewBindings.findChildViewById(rootView, id);
      if (llAboutHelp == null) {
        break missingId;
      }

      id = R.id.llAboutHelpTitle;
      LinearLayout llAboutHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAboutHelpTitle == null) {
        break missingId;
      }

      id = R.id.llAuth;
      LinearLayout llAuth = ViewBindings.findChildViewById(rootView, id);
      if (llAuth == null) {
        break missingId;
      }

      id = R.id.llAuthTitle;
      LinearLayout llAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAuthTitle == null) {
        break missingId;
      }

      id = R.id.llRegion;
      LinearLayout llRegion = ViewBindings.findChildViewById(rootView, id);
      if (llRegion == null) {
        break missingId;
      }

      id = R.id.llRegionTitle;
      LinearLayout llRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (llRegionTitle == null) {
        break missingId;
      }

      id = R.id.llWtp;
      LinearLayout llWtp = ViewBindings.findChildViewById(rootView, id);
      if (llWtp == null) {
        break missingId;
      }

      id = R.id.llWtpTitle;
      LinearLayout llWtpTitle = ViewBindings.findChildViewById(rootView, id);
      if (llWtpTitle == null) {
        break missingId;
      }

      id = R.id.rlAbout;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rlAccount;
      RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rlDeleteAccount;
      RelativeLayout rlDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteAccount == null) {
        break missingId;
      }

      id = R.id.rlExpirationTitle;
      RelativeLayout rlExpirationTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlExpirationTitle == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlHelpCenter;
      RelativeLayout rlHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (rlHelpCenter == null) {
        break missingId;
      }

      id = R.id.rlIAP;
      RelativeLayout rlIAP = ViewBindings.findChildViewById(rootView, id);
      if (rlIAP == null) {
        break missingId;
      }

      id = R.id.rlKeyDisplay;
      RelativeLayout rlKeyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyDisplay == null) {
        break missingId;
      }

      id = R.id.rlLicense;
      RelativeLayout rlLicense = ViewBindings.findChildViewById(rootView, id);
      if (rlLicense == null) {
        break missingId;
      }

      id = R.id.rlMgmtSubscription;
      RelativeLayout rlMgmtSubscription = ViewBindings.findChildViewById(rootView, id);
      if (rlMgmtSubscription == null) {
        break missingId;
      }

      id = R.id.rlRedeemCode;
      RelativeLayout rlRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (rlRedeemCode == null) {
        break missingId;
      }

      id = R.id.rlRegion;
      RelativeLayout rlRegion = ViewBindings.findChildViewById(rootView, id);
      if (rlRegion == null) {
        break missingId;
      }

      id = R.id.rlReport165;
      RelativeLayout rlReport165 = ViewBindings.findChildViewById(rootView, id);
      if (rlReport165 == null) {
        break missingId;
      }

      id = R.id.rlShare;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rlWtp;
      RelativeLayout rlWtp = ViewBindings.findChildViewById(rootView, id);
      if (rlWtp == null) {
        break missingId;
      }

      id = R.id.sSMSFilter;
      ToggleButton sSMSFilter = ViewBindings.findChildViewById(rootView, id);
      if (sSMSFilter == null) {
        break missingId;
      }

      // TextView lookups follow; a TextView subclass placed in the layout under one of these IDs
      // still binds, since the assignment accepts any subclass.
      id = R.id.tvAboutHelpTitle;
      TextView tvAboutHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutHelpTitle == null) {
        break missingId;
      }

      id = R.id.tvAccountDisplay;
      TextView tvAccountDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDisplay == null) {
        break missingId;
      }

      id = R.id.tvAccountTitle;
      TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvAuthTitle;
      TextView tvAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTitle == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountTitle;
      TextView tvDeleteAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvExpirationTitle;
      TextView tvExpirationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationTitle == null) {
        break missingId;
      }

      id = R.id.tvIAP;
      TextView tvIAP = ViewBindings.findChildViewById(rootView, id);
      if (tvIAP == null) {
        break missingId;
      }

      id = R.id.tvKeyDisplay;
      TextView tvKeyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyDisplay == null) {
        break missingId;
      }

      id = R.id.tvLicenseDesc;
      TextView tvLicenseDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseDesc == null) {
        break missingId;
      }

      id = R.id.tvLicenseTitle;
      TextView tvLicenseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseTitle == null) {
        break missingId;
      }

      id = R.id.tvMgmtSubscription;
      TextView tvMgmtSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvMgmtSubscription == null) {
        break missingId;
      }

      id = R.id.tvRedeemCode;
      TextView tvRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemCode == null) {
        break missingId;
      }

      id = R.id.tvRedeemDesc;
      TextView tvRedeemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemDesc == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tvRegionTitle;
      TextView tvRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionTitle == null) {
        break missingId;
      }

      id = R.id.tvSMSFilterSettingTitle;
      TextView tvSMSFilterSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSMSFilterSettingTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWtpTitle;
      TextView tvWtpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWtpTitle == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every local passed to the constructor is
      // non-null.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast happens only after all lookups pass, so a root of another type throws
      // ClassCastException here rather than the missing-view error; the arguments follow the
      // constructor's parameter order exactly.
      return new ActivitySettingBinding((RelativeLayout) rootView, ivBack, llAboutHelp,
          llAboutHelpTitle, llAuth, llAuthTitle, llRegion, llRegionTitle, llWtp, llWtpTitle,
          rlAbout, rlAccount, rlContainer, rlDeleteAccount, rlExpirationTitle, rlHeader,
          rlHelpCenter, rlIAP, rlKeyDisplay, rlLicense, rlMgmtSubscription, rlRedeemCode, rlRegion,
          rlReport165, rlShare, rlWtp, sSMSFilter, tvAboutHelpTitle, tvAccountDisplay,
          tvAccountTitle, tvAuthTitle, tvDeleteAccountTitle, tvExpirationTitle, tvIAP,
          tvKeyDisplay, tvLicenseDesc, tvLicenseTitle, tvMgmtSubscription, tvRedeemCode,
          tvRedeemDesc, tvRegion, tvRegionTitle, tvSMSFilterSettingTitle, tvTitle, tvWtpTitle,
          vDivider);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, for example
    // com.pelsavio.callblock:id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the name, for example Missing required view with
    // ID: com.pelsavio.callblock:id/tvTitle; no binding object exists at this point, so a caller
    // gets either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
