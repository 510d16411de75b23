/*
 * Wraps one inflated activity_protection layout tree and gives typed references to its views, so
 * callers need not look up ids again and again. Either inflate overload builds the tree and passes
 * its root to bind, and bind can also be called alone on a tree that already exists. bind resolves
 * every required id before it builds anything, so an instance exists only when all 50 child views
 * were found. If an id is absent, it throws an exception naming the first such id. The object
 * holds nothing but these final references, so all of it is fixed once bind returns.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Instances come only from bind, because the constructor is private; both inflate methods also end
 * in bind.
 */
public final class ActivityProtectionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the view
   * it receives to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below names the view whose id is assigned next to it in bind; most ids match
   * the field name, while bottomBorder comes from R.id.bottom_border.
   */
  @NonNull
  public final View bottomBorder;

  /**
   * Fields are final and set once in the constructor, so each reference stays on the view found
   * when bind ran for the whole life of this object.
   */
  @NonNull
  public final Button btnAppScanSetupAction;

  @NonNull
  public final Button btnBankAccountSetupAction;

  @NonNull
  public final Button btnCallblockSetupAction;

  @NonNull
  public final Button btnSMSSetupAction;

  @NonNull
  public final Button btnWTPSetupAction;

  @NonNull
  public final CardView cvBankAccount;

  @NonNull
  public final CardView cvBankAccountMoreProtection;

  @NonNull
  public final ImageView ivAppScanNext;

  @NonNull
  public final ImageView ivAppScanStatus;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBankAccountNext;

  @NonNull
  public final ImageView ivBankAccountStatus;

  @NonNull
  public final ImageView ivCallblockNext;

  @NonNull
  public final ImageView ivCallblockStatus;

  @NonNull
  public final ImageView ivKeyImage;

  @NonNull
  public final ImageView ivSMSNext;

  @NonNull
  public final ImageView ivSMSStatus;

  @NonNull
  public final ImageView ivWTPNext;

  @NonNull
  public final ImageView ivWTPStatus;

  @NonNull
  public final LinearLayout llAppScanDesc;

  @NonNull
  public final LinearLayout llBankAccountDesc;

  @NonNull
  public final LinearLayout llCallblockDesc;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llSMSDesc;

  @NonNull
  public final LinearLayout llWTPDesc;

  @NonNull
  public final RelativeLayout rlAppScan;

  @NonNull
  public final RelativeLayout rlBankAccount;

  @NonNull
  public final RelativeLayout rlCallblock;

  @NonNull
  public final RelativeLayout rlCallblockScamAlertDesc;

  @NonNull
  public final RelativeLayout rlSMS;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RelativeLayout rlWTP;

  @NonNull
  public final TextView tvAdditionalProtectionHeader;

  @NonNull
  public final TextView tvAppScanDesc;

  @NonNull
  public final TextView tvAppScanTitle;

  @NonNull
  public final TextView tvBankAccountDesc;

  @NonNull
  public final TextView tvBankAccountMoreProtection;

  @NonNull
  public final TextView tvBankAccountTitle;

  @NonNull
  public final TextView tvCallblockDesc;

  @NonNull
  public final TextView tvCallblockTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSMSDesc;

  @NonNull
  public final TextView tvSMSTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWTPDesc;

  @NonNull
  public final TextView tvWTPTitle;

  /**
   * The three divider fields are typed only as View, so whatever view class the layout uses at
   * those ids is accepted.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider2;

  @NonNull
  public final View vDivider3;

  /**
   * Takes the root plus each child in the same order bind looks them up. Only bind calls it, and
   * only after every argument was checked for null, which is what backs the NonNull marks on the
   * fields.
   */
  private ActivityProtectionBinding(@NonNull RelativeLayout rootView, @NonNull View bottomBorder,
      @NonNull Button btnAppScanSetupAction, @NonNull Button btnBankAccountSetupAction,
      @NonNull Button btnCallblockSetupAction, @NonNull Button btnSMSSetupAction,
      @NonNull Button btnWTPSetupAction, @NonNull CardView cvBankAccount,
      @NonNull CardView cvBankAccountMoreProtection, @NonNull ImageView ivAppScanNext,
      @NonNull ImageView ivAppScanStatus, @NonNull ImageView ivBack,
      @NonNull ImageView ivBankAccountNext, @NonNull ImageView ivBankAccountStatus,
      @NonNull ImageView ivCallblockNext, @NonNull ImageView ivCallblockStatus,
      @NonNull ImageView ivKeyImage, @NonNull ImageView ivSMSNext, @NonNull ImageView ivSMSStatus,
      @NonNull ImageView ivWTPNext, @NonNull ImageView ivWTPStatus,
      @NonNull LinearLayout llAppScanDesc, @NonNull LinearLayout llBankAccountDesc,
      @NonNull LinearLayout llCallblockDesc, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llSMSDesc, @NonNull LinearLayout llWTPDesc,
      @NonNull RelativeLayout rlAppScan, @NonNull RelativeLayout rlBankAccount,
      @NonNull RelativeLayout rlCallblock, @NonNull RelativeLayout rlCallblockScamAlertDesc,
      @NonNull RelativeLayout rlSMS, @NonNull RelativeLayout rlTitleBar,
      @NonNull RelativeLayout rlWTP, @NonNull TextView tvAdditionalProtectionHeader,
      @NonNull TextView tvAppScanDesc, @NonNull TextView tvAppScanTitle,
      @NonNull TextView tvBankAccountDesc, @NonNull TextView tvBankAccountMoreProtection,
      @NonNull TextView tvBankAccountTitle, @NonNull TextView tvCallblockDesc,
      @NonNull TextView tvCallblockTitle, @NonNull TextView tvDesc, @NonNull TextView tvSMSDesc,
      @NonNull TextView tvSMSTitle, @NonNull TextView tvTitle, @NonNull TextView tvWTPDesc,
      @NonNull TextView tvWTPTitle, @NonNull View vDivider, @NonNull View vDivider2,
      @NonNull View vDivider3) {
    // Plain assignment; no view is searched for, copied or changed here.
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.btnAppScanSetupAction = btnAppScanSetupAction;
    this.btnBankAccountSetupAction = btnBankAccountSetupAction;
    this.btnCallblockSetupAction = btnCallblockSetupAction;
    this.btnSMSSetupAction = btnSMSSetupAction;
    this.btnWTPSetupAction = btnWTPSetupAction;
    this.cvBankAccount = cvBankAccount;
    this.cvBankAccountMoreProtection = cvBankAccountMoreProtection;
    this.ivAppScanNext = ivAppScanNext;
    this.ivAppScanStatus = ivAppScanStatus;
    this.ivBack = ivBack;
    this.ivBankAccountNext = ivBankAccountNext;
    this.ivBankAccountStatus = ivBankAccountStatus;
    this.ivCallblockNext = ivCallblockNext;
    this.ivCallblockStatus = ivCallblockStatus;
    this.ivKeyImage = ivKeyImage;
    this.ivSMSNext = ivSMSNext;
    this.ivSMSStatus = ivSMSStatus;
    this.ivWTPNext = ivWTPNext;
    this.ivWTPStatus = ivWTPStatus;
    this.llAppScanDesc = llAppScanDesc;
    this.llBankAccountDesc = llBankAccountDesc;
    this.llCallblockDesc = llCallblockDesc;
    this.llContainer = llContainer;
    this.llSMSDesc = llSMSDesc;
    this.llWTPDesc = llWTPDesc;
    this.rlAppScan = rlAppScan;
    this.rlBankAccount = rlBankAccount;
    this.rlCallblock = rlCallblock;
    this.rlCallblockScamAlertDesc = rlCallblockScamAlertDesc;
    this.rlSMS = rlSMS;
    this.rlTitleBar = rlTitleBar;
    this.rlWTP = rlWTP;
    this.tvAdditionalProtectionHeader = tvAdditionalProtectionHeader;
    this.tvAppScanDesc = tvAppScanDesc;
    this.tvAppScanTitle = tvAppScanTitle;
    this.tvBankAccountDesc = tvBankAccountDesc;
    this.tvBankAccountMoreProtection = tvBankAccountMoreProtection;
    this.tvBankAccountTitle = tvBankAccountTitle;
    this.tvCallblockDesc = tvCallblockDesc;
    this.tvCallblockTitle = tvCallblockTitle;
    this.tvDesc = tvDesc;
    this.tvSMSDesc = tvSMSDesc;
    this.tvSMSTitle = tvSMSTitle;
    this.tvTitle = tvTitle;
    this.tvWTPDesc = tvWTPDesc;
    this.tvWTPTitle = tvWTPTitle;
    this.vDivider = vDivider;
    this.vDivider2 = vDivider2;
    this.vDivider3 = vDivider3;
  }

  /**
   * Returns the same root object that bind received, so the binding and the caller share one view
   * tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place getRoot() into the view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the code calls parent.addView on
   * it directly.
   */
  @NonNull
  public static ActivityProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as the last argument makes LayoutInflater return the layout's own root rather
    // than parent, while parent, if given, still supplies layout parameters for it. bind needs
    // that root, both to search below it and to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_protection, parent, false);
    // Adding the view by hand afterwards gives the same end result as inflating straight into
    // parent, yet keeps root pointing at the layout itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view is reported from bind, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on a view tree whose root is a RelativeLayout; a root of another class fails with
   * ClassCastException at the constructor call. A view with a matching id but the wrong class
   * fails at its assignment, since findChildViewById casts its result to the local's type.
   */
  @NonNull
  public static ActivityProtectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null breaks out of this labelled block and skips the return, so
    // control reaches the throw below with id still holding the id that failed.
    missingId: {
      // id is assigned before each lookup rather than inline in the call, so it holds the right
      // value for the error message whichever lookup breaks out.
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id was found below rootView; nothing is built, so no
      // partial binding can escape.
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.btnAppScanSetupAction;
      Button btnAppScanSetupAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAppScanSetupAction == null) {
        break missingId;
      }

      id = R.id.btnBankAccountSetupAction;
      Button btnBankAccountSetupAction = ViewBindings.findChildViewById(rootView, id);
      if (btnBankAccountSetupAction == null) {
        break missingId;
      }

      id = R.id.btnCallblockSetupAction;
      Button btnCallblockSetupAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCallblockSetupAction == null) {
        break missingId;
      }

      id = R.id.btnSMSSetupAction;
      Button btnSMSSetupAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSMSSetupAction == null) {
        break missingId;
      }

      id = R.id.btnWTPSetupAction;
      Button btnWTPSetupAction = ViewBindings.findChildViewById(rootView, id);
      if (btnWTPSetupAction == null) {
        break missingId;
      }

      id = R.id.cvBankAccount;
      CardView cvBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvBankAccount == null) {
        break missingId;
      }

      id = R.id.cvBankAccountMoreProtection;
      CardView cvBankAccountMoreProtection = ViewBindings.findChildViewById(rootView, id);
      if (cvBankAccountMoreProtection == null) {
        break missingId;
      }

      id = R.id.ivAppScanNext;
      ImageView ivAppScanNext = ViewBindings.findChildViewById(rootView, id);
      if (ivAppScanNext == null) {
        break missingId;
      }

      id = R.id.ivAppScanStatus;
      ImageView ivAppScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAppScanStatus == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first absence. For example, if only
      // R.id.ivBack and R.id.tvTitle were missing, the ten lookups before ivBack succeed, the
      // block exits here, and only ivBack is named in the exception.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBankAccountNext;
      ImageView ivBankAccountNext = ViewBindings.findChildViewById(rootView, id);
      if (ivBankAccountNext == null) {
        break missingId;
      }

      id = R.id.ivBankAccountStatus;
      ImageView ivBankAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBankAccountStatus == null) {
        break missingId;
      }

      id = R.id.ivCallblockNext;
      ImageView ivCallblockNext = ViewBindings.findChildViewById(rootView, id);
      if (ivCallblockNext == null) {
        break missingId;
      }

      id = R.id.ivCallblockStatus;
      ImageView ivCallblockStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCallblockStatus == null) {
        break missingId;
      }

      id = R.id.ivKeyImage;
      ImageView ivKeyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyImage == null) {
        break missingId;
      }

      id = R.id.ivSMSNext;
      ImageView ivSMSNext = ViewBindings.findChildViewById(rootView, id);
      if (ivSMSNext == null) {
        break missingId;
      }

      id = R.id.ivSMSStatus;
      ImageView ivSMSStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSMSStatus == null) {
        break missingId;
      }

      id = R.id.ivWTPNext;
      ImageView ivWTPNext = ViewBindings.findChildViewById(rootView, id);
      if (ivWTPNext == null) {
        break missingId;
      }

      id = R.id.ivWTPStatus;
      ImageView ivWTPStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWTPStatus == null) {
        break missingId;
      }

      id = R.id.llAppScanDesc;
      LinearLayout llAppScanDesc = ViewBindings.findChildViewById(rootView, id);
      if (llAppScanDesc == null) {
        break missingId;
      }

      id = R.id.llBankAccountDesc;
      LinearLayout llBankAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (llBankAccountDesc == null) {
        break missingId;
      }

      id = R.id.llCallblockDesc;
      LinearLayout llCallblockDesc = ViewBindings.findChildViewById(rootView, id);
      if (llCallblockDesc == null) {
        break missingId;
      }

      // llContainer is found like any other child; later searches still all start from rootView,
      // not from this container.
      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llSMSDesc;
      LinearLayout llSMSDesc = ViewBindings.findChildViewById(rootView, id);
      if (llSMSDesc == null) {
        break missingId;
      }

      id = R.id.llWTPDesc;
      LinearLayout llWTPDesc = ViewBindings.findChildViewById(rootView, id);
      if (llWTPDesc == null) {
        break missingId;
      }

      id = R.id.rlAppScan;
      RelativeLayout rlAppScan = ViewBindings.findChildViewById(rootView, id);
      if (rlAppScan == null) {
        break missingId;
      }

      id = R.id.rlBankAccount;
      RelativeLayout rlBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlBankAccount == null) {
        break missingId;
      }

      id = R.id.rlCallblock;
      RelativeLayout rlCallblock = ViewBindings.findChildViewById(rootView, id);
      if (rlCallblock == null) {
        break missingId;
      }

      id = R.id.rlCallblockScamAlertDesc;
      RelativeLayout rlCallblockScamAlertDesc = ViewBindings.findChildViewById(rootView, id);
      if (rlCallblockScamAlertDesc == null) {
        break missingId;
      }

      id = R.id.rlSMS;
      RelativeLayout rlSMS = ViewBindings.findChildViewById(rootView, id);
      if (rlSMS == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rlWTP;
      RelativeLayout rlWTP = ViewBindings.findChildViewById(rootView, id);
      if (rlWTP == null) {
        break missingId;
      }

      id = R.id.tvAdditionalProtectionHeader;
      TextView tvAdditionalProtectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalProtectionHeader == null) {
        break missingId;
      }

      id = R.id.tvAppScanDesc;
      TextView tvAppScanDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAppScanDesc == null) {
        break missingId;
      }

      id = R.id.tvAppScanTitle;
      TextView tvAppScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppScanTitle == null) {
        break missingId;
      }

      id = R.id.tvBankAccountDesc;
      TextView tvBankAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountDesc == null) {
        break missingId;
      }

      id = R.id.tvBankAccountMoreProtection;
      TextView tvBankAccountMoreProtection = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountMoreProtection == null) {
        break missingId;
      }

      id = R.id.tvBankAccountTitle;
      TextView tvBankAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvCallblockDesc;
      TextView tvCallblockDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCallblockDesc == null) {
        break missingId;
      }

      id = R.id.tvCallblockTitle;
      TextView tvCallblockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallblockTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSMSDesc;
      TextView tvSMSDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSMSDesc == null) {
        break missingId;
      }

      id = R.id.tvSMSTitle;
      TextView tvSMSTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSMSTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWTPDesc;
      TextView tvWTPDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWTPDesc == null) {
        break missingId;
      }

      id = R.id.tvWTPTitle;
      TextView tvWTPTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWTPTitle == null) {
        break missingId;
      }

      // These lookups can fail only by absence, not by class, since their targets are plain View;
      // a null still ends the block as above.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vDivider2;
      View vDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider2 == null) {
        break missingId;
      }

      id = R.id.vDivider3;
      View vDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider3 == null) {
        break missingId;
      }

      // Reached only when all 50 lookups succeeded. The argument order must match the
      // constructor's parameters: many neighbours share a type, so a swap would still compile but
      // bind the wrong views.
      return new ActivityProtectionBinding((RelativeLayout) rootView, bottomBorder,
          btnAppScanSetupAction, btnBankAccountSetupAction, btnCallblockSetupAction,
          btnSMSSetupAction, btnWTPSetupAction, cvBankAccount, cvBankAccountMoreProtection,
          ivAppScanNext, ivAppScanStatus, ivBack, ivBankAccountNext, ivBankAccountStatus,
          ivCallblockNext, ivCallblockStatus, ivKeyImage, ivSMSNext, ivSMSStatus, ivWTPNext,
          ivWTPStatus, llAppScanDesc, llBankAccountDesc, llCallblockDesc, llContainer, llSMSDesc,
          llWTPDesc, rlAppScan, rlBankAccount, rlCallblock, rlCallblockScamAlertDesc, rlSMS,
          rlTitleBar, rlWTP, tvAdditionalProtectionHeader, tvAppScanDesc, tvAppScanTitle,
          tvBankAccountDesc, tvBankAccountMoreProtection, tvBankAccountTitle, tvCallblockDesc,
          tvCallblockTitle, tvDesc, tvSMSDesc, tvSMSTitle, tvTitle, tvWTPDesc, tvWTPTitle, vDivider,
          vDivider2, vDivider3);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the NonNull return contract of bind and both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
