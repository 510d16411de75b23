/*
 * Wraps one inflated instance of the fragment_callblock layout and exposes each id-bearing child
 * listed here as a public final field, so callers reach the views without repeated findViewById
 * calls. The two inflate methods build the view tree from the layout resource and pass its root to
 * bind. Callers that already hold an inflated tree may call bind directly. bind resolves every
 * child by id and only then calls the private constructor. An instance keeps no state beyond these
 * references and stays tied to the one tree it was bound to.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ContentPagerView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor private, so every instance comes from bind, and bind only constructs one
 * after all of its lookups succeeded.
 */
public final class FragmentCallblockBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot. bind fills it by casting its
   * argument to RelativeLayout, so a tree whose root is another class fails at that cast with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below points into the same tree as rootView. Its declared type must match
   * the local that bind assigns the lookup result to, because that local has the same type. The
   * fields are final and set once, so a layout inflated again needs a new instance to be reached
   * through fields.
   */
  @NonNull
  public final RelativeLayout btnPermissionSetup;

  @NonNull
  public final CardView cvAlertContact;

  @NonNull
  public final CardView cvCallBocker;

  @NonNull
  public final CardView cvNews;

  /**
   * The ImageView fields expose the views only. Nothing in this class sets their drawables, sizes
   * or visibility, so any change to them comes from the layout or from code that uses these
   * fields.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivItemBackgroundBullet;

  @NonNull
  public final ImageView ivItemCallLogBullet;

  @NonNull
  public final ImageView ivItemCallerIdBullet;

  @NonNull
  public final ImageView ivNewsImage;

  @NonNull
  public final ImageView ivPermissionBarIcon;

  @NonNull
  public final ImageView ivPermissionBarNav;

  @NonNull
  public final ImageView ivStatusProtected;

  @NonNull
  public final ImageView ivTabApprovelistDot;

  @NonNull
  public final ImageView ivTabBlocklistDot;

  @NonNull
  public final ImageView ivTabRecentCallsDot;

  @NonNull
  public final LinearLayout lPermissionDesc;

  @NonNull
  public final LinearLayout llRightContainer;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final RelativeLayout rlAlertContact;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlNewsContainer;

  @NonNull
  public final RelativeLayout rlPermissionBar;

  @NonNull
  public final RelativeLayout rlPermissionContainer;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlSettingHelp;

  @NonNull
  public final RelativeLayout rlSmartBlock;

  @NonNull
  public final RelativeLayout rlStatus;

  @NonNull
  public final RelativeLayout rlStatusArea;

  @NonNull
  public final RelativeLayout rlStatusProtected;

  @NonNull
  public final RelativeLayout rlStatusWrapper;

  @NonNull
  public final RelativeLayout rlTabApprovelist;

  @NonNull
  public final RelativeLayout rlTabBlocklist;

  @NonNull
  public final RelativeLayout rlTabRecentCalls;

  @NonNull
  public final RelativeLayout rlTip;

  /**
   * The three ToggleButton fields are plain references. This class neither reads nor writes their
   * checked state or listeners, so that state is whatever the layout declares until other code
   * changes it.
   */
  @NonNull
  public final ToggleButton sInternationalCaller;

  @NonNull
  public final ToggleButton sSuspiciousCaller;

  @NonNull
  public final ToggleButton sUnknownCaller;

  @NonNull
  public final TextView tvAlertContactTitle;

  @NonNull
  public final TextView tvCallBlockerTitle;

  @NonNull
  public final TextView tvNewsTag;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvPermissionBarDesc;

  @NonNull
  public final TextView tvPermissionBarTtile;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionDesc2;

  @NonNull
  public final TextView tvPermissionTitle;

  /**
   * Declared as ImageView, not TextView. bind assigns its lookup to an ImageView local, so the
   * view under this id must be an ImageView or a subclass, and callers can use only ImageView
   * methods on it.
   */
  @NonNull
  public final ImageView tvScamAlertContactArrow;

  @NonNull
  public final TextView tvScamAlertContactDesc;

  @NonNull
  public final TextView tvScamAlertContactTitle;

  @NonNull
  public final TextView tvSourceDomain;

  @NonNull
  public final TextView tvStatusProtected;

  @NonNull
  public final TextView tvStatusProtectedDays;

  @NonNull
  public final TextView tvStatusProtectedDesc;

  @NonNull
  public final TextView tvTabApprovelist;

  @NonNull
  public final TextView tvTabBlocklist;

  @NonNull
  public final TextView tvTabRecentCalls;

  /**
   * The View-typed fields accept any widget class under their ids. Changing those children's class
   * in the layout therefore cannot make their assignment in bind fail on type, unlike the more
   * specifically typed fields above.
   */
  @NonNull
  public final View vInternationalCallerTouchable;

  @NonNull
  public final View vScamAlertContactRedDot;

  @NonNull
  public final View vSuspiciousCallerTouchable;

  @NonNull
  public final View vTouchInjector;

  @NonNull
  public final View vUnknownCallerTouchable;

  /**
   * Typed as the app's ContentPagerView. The view under R.id.vpMain must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ContentPagerView vpMain;

  private FragmentCallblockBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnPermissionSetup, @NonNull CardView cvAlertContact,
      @NonNull CardView cvCallBocker, @NonNull CardView cvNews, @NonNull ImageView ivArrow,
      @NonNull ImageView ivItemBackgroundBullet, @NonNull ImageView ivItemCallLogBullet,
      @NonNull ImageView ivItemCallerIdBullet, @NonNull ImageView ivNewsImage,
      @NonNull ImageView ivPermissionBarIcon, @NonNull ImageView ivPermissionBarNav,
      @NonNull ImageView ivStatusProtected, @NonNull ImageView ivTabApprovelistDot,
      @NonNull ImageView ivTabBlocklistDot, @NonNull ImageView ivTabRecentCallsDot,
      @NonNull LinearLayout lPermissionDesc, @NonNull LinearLayout llRightContainer,
      @NonNull LinearLayout llTabs, @NonNull RelativeLayout rlAlertContact,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlNewsContainer,
      @NonNull RelativeLayout rlPermissionBar, @NonNull RelativeLayout rlPermissionContainer,
      @NonNull RelativeLayout rlSetting, @NonNull RelativeLayout rlSettingHelp,
      @NonNull RelativeLayout rlSmartBlock, @NonNull RelativeLayout rlStatus,
      @NonNull RelativeLayout rlStatusArea, @NonNull RelativeLayout rlStatusProtected,
      @NonNull RelativeLayout rlStatusWrapper, @NonNull RelativeLayout rlTabApprovelist,
      @NonNull RelativeLayout rlTabBlocklist, @NonNull RelativeLayout rlTabRecentCalls,
      @NonNull RelativeLayout rlTip, @NonNull ToggleButton sInternationalCaller,
      @NonNull ToggleButton sSuspiciousCaller, @NonNull ToggleButton sUnknownCaller,
      @NonNull TextView tvAlertContactTitle, @NonNull TextView tvCallBlockerTitle,
      @NonNull TextView tvNewsTag, @NonNull TextView tvNewsTitle,
      @NonNull TextView tvPermissionBarDesc, @NonNull TextView tvPermissionBarTtile,
      @NonNull TextView tvPermissionDesc, @NonNull TextView tvPermissionDesc2,
      @NonNull TextView tvPermissionTitle, @NonNull ImageView tvScamAlertContactArrow,
      @NonNull TextView tvScamAlertContactDesc, @NonNull TextView tvScamAlertContactTitle,
      @NonNull TextView tvSourceDomain, @NonNull TextView tvStatusProtected,
      @NonNull TextView tvStatusProtectedDays, @NonNull TextView tvStatusProtectedDesc,
      @NonNull TextView tvTabApprovelist, @NonNull TextView tvTabBlocklist,
      @NonNull TextView tvTabRecentCalls, @NonNull View vInternationalCallerTouchable,
      @NonNull View vScamAlertContactRedDot, @NonNull View vSuspiciousCallerTouchable,
      @NonNull View vTouchInjector, @NonNull View vUnknownCallerTouchable,
      @NonNull ContentPagerView vpMain) {
    // Parameters are positional and many share a type, so the argument list in bind must follow
    // this exact order. Swapping two same-typed arguments, for example tvNewsTag and tvNewsTitle,
    // would still compile but would leave each of those fields pointing at the other's view.
    this.rootView = rootView;
    this.btnPermissionSetup = btnPermissionSetup;
    this.cvAlertContact = cvAlertContact;
    this.cvCallBocker = cvCallBocker;
    this.cvNews = cvNews;
    this.ivArrow = ivArrow;
    this.ivItemBackgroundBullet = ivItemBackgroundBullet;
    this.ivItemCallLogBullet = ivItemCallLogBullet;
    this.ivItemCallerIdBullet = ivItemCallerIdBullet;
    this.ivNewsImage = ivNewsImage;
    this.ivPermissionBarIcon = ivPermissionBarIcon;
    this.ivPermissionBarNav = ivPermissionBarNav;
    this.ivStatusProtected = ivStatusProtected;
    this.ivTabApprovelistDot = ivTabApprovelistDot;
    this.ivTabBlocklistDot = ivTabBlocklistDot;
    this.ivTabRecentCallsDot = ivTabRecentCallsDot;
    this.lPermissionDesc = lPermissionDesc;
    this.llRightContainer = llRightContainer;
    this.llTabs = llTabs;
    this.rlAlertContact = rlAlertContact;
    this.rlContainer = rlContainer;
    this.rlNewsContainer = rlNewsContainer;
    this.rlPermissionBar = rlPermissionBar;
    this.rlPermissionContainer = rlPermissionContainer;
    this.rlSetting = rlSetting;
    this.rlSettingHelp = rlSettingHelp;
    this.rlSmartBlock = rlSmartBlock;
    this.rlStatus = rlStatus;
    this.rlStatusArea = rlStatusArea;
    this.rlStatusProtected = rlStatusProtected;
    this.rlStatusWrapper = rlStatusWrapper;
    this.rlTabApprovelist = rlTabApprovelist;
    this.rlTabBlocklist = rlTabBlocklist;
    this.rlTabRecentCalls = rlTabRecentCalls;
    this.rlTip = rlTip;
    this.sInternationalCaller = sInternationalCaller;
    this.sSuspiciousCaller = sSuspiciousCaller;
    this.sUnknownCaller = sUnknownCaller;
    this.tvAlertContactTitle = tvAlertContactTitle;
    this.tvCallBlockerTitle = tvCallBlockerTitle;
    this.tvNewsTag = tvNewsTag;
    this.tvNewsTitle = tvNewsTitle;
    this.tvPermissionBarDesc = tvPermissionBarDesc;
    this.tvPermissionBarTtile = tvPermissionBarTtile;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionDesc2 = tvPermissionDesc2;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvScamAlertContactArrow = tvScamAlertContactArrow;
    this.tvScamAlertContactDesc = tvScamAlertContactDesc;
    this.tvScamAlertContactTitle = tvScamAlertContactTitle;
    this.tvSourceDomain = tvSourceDomain;
    this.tvStatusProtected = tvStatusProtected;
    this.tvStatusProtectedDays = tvStatusProtectedDays;
    this.tvStatusProtectedDesc = tvStatusProtectedDesc;
    this.tvTabApprovelist = tvTabApprovelist;
    this.tvTabBlocklist = tvTabBlocklist;
    this.tvTabRecentCalls = tvTabRecentCalls;
    this.vInternationalCallerTouchable = vInternationalCallerTouchable;
    this.vScamAlertContactRedDot = vScamAlertContactRedDot;
    this.vSuspiciousCallerTouchable = vSuspiciousCallerTouchable;
    this.vTouchInjector = vTouchInjector;
    this.vUnknownCallerTouchable = vUnknownCallerTouchable;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact root object that was handed to bind, so its identity matches the view
    // returned by inflate for attaching or removing it.
    return rootView;
  }

  @NonNull
  public static FragmentCallblockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment. With no container the inflater cannot build layout
    // parameters from one, so the root ends up with no parent-derived LayoutParams, and the caller
    // adds getRoot to a container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallblockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. The parent
    // then only supplies layout parameters, and the inflater returns the layout's own root rather
    // than the parent, which is the view bind must receive and later cast to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_callblock, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException. The child is added before bind runs, so if a required view is missing,
    // the exception from bind comes after the root is already inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the inflated root rather than the parent keeps the lookups inside this layout's own
    // tree, even when the parent holds other views that reuse the same ids.
    return bind(root);
  }

  /**
   * Resolves children through ViewBindings.findChildViewById, searching below rootView. It either
   * returns a fully populated instance or throws, and never returns null or a partly bound object.
   * A tree inflated elsewhere works as long as its root is a RelativeLayout and it contains every
   * id checked below.
   */
  @NonNull
  public static FragmentCallblockBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing aborts binding.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error code with a
    // single break, while id keeps the identifier that failed. Example: if btnPermissionSetup and
    // cvNews are both absent, the first check breaks with id equal to R.id.btnPermissionSetup,
    // cvNews is never looked up, and only the first name reaches the message.
    missingId: {
      // id is reassigned before every lookup and ahead of its null check. Whichever break fires,
      // id therefore names the view that was just found missing, never an earlier one that
      // succeeded.
      id = R.id.btnPermissionSetup;
      RelativeLayout btnPermissionSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionSetup == null) {
        break missingId;
      }

      id = R.id.cvAlertContact;
      CardView cvAlertContact = ViewBindings.findChildViewById(rootView, id);
      if (cvAlertContact == null) {
        break missingId;
      }

      id = R.id.cvCallBocker;
      CardView cvCallBocker = ViewBindings.findChildViewById(rootView, id);
      if (cvCallBocker == null) {
        break missingId;
      }

      id = R.id.cvNews;
      CardView cvNews = ViewBindings.findChildViewById(rootView, id);
      if (cvNews == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivItemBackgroundBullet;
      ImageView ivItemBackgroundBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBackgroundBullet == null) {
        break missingId;
      }

      id = R.id.ivItemCallLogBullet;
      ImageView ivItemCallLogBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCallLogBullet == null) {
        break missingId;
      }

      id = R.id.ivItemCallerIdBullet;
      ImageView ivItemCallerIdBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCallerIdBullet == null) {
        break missingId;
      }

      id = R.id.ivNewsImage;
      ImageView ivNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsImage == null) {
        break missingId;
      }

      id = R.id.ivPermissionBarIcon;
      ImageView ivPermissionBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionBarIcon == null) {
        break missingId;
      }

      id = R.id.ivPermissionBarNav;
      ImageView ivPermissionBarNav = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionBarNav == null) {
        break missingId;
      }

      id = R.id.ivStatusProtected;
      ImageView ivStatusProtected = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusProtected == null) {
        break missingId;
      }

      id = R.id.ivTabApprovelistDot;
      ImageView ivTabApprovelistDot = ViewBindings.findChildViewById(rootView, id);
      if (ivTabApprovelistDot == null) {
        break missingId;
      }

      id = R.id.ivTabBlocklistDot;
      ImageView ivTabBlocklistDot = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBlocklistDot == null) {
        break missingId;
      }

      id = R.id.ivTabRecentCallsDot;
      ImageView ivTabRecentCallsDot = ViewBindings.findChildViewById(rootView, id);
      if (ivTabRecentCallsDot == null) {
        break missingId;
      }

      id = R.id.lPermissionDesc;
      LinearLayout lPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (lPermissionDesc == null) {
        break missingId;
      }

      id = R.id.llRightContainer;
      LinearLayout llRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRightContainer == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.rlAlertContact;
      RelativeLayout rlAlertContact = ViewBindings.findChildViewById(rootView, id);
      if (rlAlertContact == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rlNewsContainer;
      RelativeLayout rlNewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlNewsContainer == null) {
        break missingId;
      }

      id = R.id.rlPermissionBar;
      RelativeLayout rlPermissionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionBar == null) {
        break missingId;
      }

      id = R.id.rlPermissionContainer;
      RelativeLayout rlPermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionContainer == null) {
        break missingId;
      }

      id = R.id.rlSetting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rlSettingHelp;
      RelativeLayout rlSettingHelp = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingHelp == null) {
        break missingId;
      }

      id = R.id.rlSmartBlock;
      RelativeLayout rlSmartBlock = ViewBindings.findChildViewById(rootView, id);
      if (rlSmartBlock == null) {
        break missingId;
      }

      id = R.id.rlStatus;
      RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.rlStatusArea;
      RelativeLayout rlStatusArea = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusArea == null) {
        break missingId;
      }

      id = R.id.rlStatusProtected;
      RelativeLayout rlStatusProtected = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusProtected == null) {
        break missingId;
      }

      id = R.id.rlStatusWrapper;
      RelativeLayout rlStatusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusWrapper == null) {
        break missingId;
      }

      id = R.id.rlTabApprovelist;
      RelativeLayout rlTabApprovelist = ViewBindings.findChildViewById(rootView, id);
      if (rlTabApprovelist == null) {
        break missingId;
      }

      id = R.id.rlTabBlocklist;
      RelativeLayout rlTabBlocklist = ViewBindings.findChildViewById(rootView, id);
      if (rlTabBlocklist == null) {
        break missingId;
      }

      id = R.id.rlTabRecentCalls;
      RelativeLayout rlTabRecentCalls = ViewBindings.findChildViewById(rootView, id);
      if (rlTabRecentCalls == null) {
        break missingId;
      }

      id = R.id.rlTip;
      RelativeLayout rlTip = ViewBindings.findChildViewById(rootView, id);
      if (rlTip == null) {
        break missingId;
      }

      id = R.id.sInternationalCaller;
      // Each lookup result goes into a local of the field's declared type. A view that exists
      // under the id but has an unrelated class throws ClassCastException at this assignment
      // instead of taking the break path, so the message below only ever reports absence.
      ToggleButton sInternationalCaller = ViewBindings.findChildViewById(rootView, id);
      if (sInternationalCaller == null) {
        break missingId;
      }

      id = R.id.sSuspiciousCaller;
      ToggleButton sSuspiciousCaller = ViewBindings.findChildViewById(rootView, id);
      if (sSuspiciousCaller == null) {
        break missingId;
      }

      id = R.id.sUnknownCaller;
      ToggleButton sUnknownCaller = ViewBindings.findChildViewById(rootView, id);
      if (sUnknownCaller == null) {
        break missingId;
      }

      id = R.id.tvAlertContactTitle;
      TextView tvAlertContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertContactTitle == null) {
        break missingId;
      }

      id = R.id.tvCallBlockerTitle;
      TextView tvCallBlockerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallBlockerTitle == null) {
        break missingId;
      }

      id = R.id.tvNewsTag;
      TextView tvNewsTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTag == null) {
        break missingId;
      }

      id = R.id.tvNewsTitle;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionBarDesc;
      TextView tvPermissionBarDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionBarDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionBarTtile;
      TextView tvPermissionBarTtile = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionBarTtile == null) {
        break missingId;
      }

      id = R.id.tvPermissionDesc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionDesc2;
      TextView tvPermissionDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc2 == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // The lookup for this id is stored as ImageView although the surrounding ids are TextView.
      // Reordering or retyping it here would need the matching field and constructor parameter
      // changed in the same way.
      id = R.id.tvScamAlertContactArrow;
      ImageView tvScamAlertContactArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvScamAlertContactArrow == null) {
        break missingId;
      }

      id = R.id.tvScamAlertContactDesc;
      TextView tvScamAlertContactDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvScamAlertContactDesc == null) {
        break missingId;
      }

      id = R.id.tvScamAlertContactTitle;
      TextView tvScamAlertContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScamAlertContactTitle == null) {
        break missingId;
      }

      id = R.id.tvSourceDomain;
      TextView tvSourceDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceDomain == null) {
        break missingId;
      }

      id = R.id.tvStatusProtected;
      TextView tvStatusProtected = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusProtected == null) {
        break missingId;
      }

      id = R.id.tvStatusProtectedDays;
      TextView tvStatusProtectedDays = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusProtectedDays == null) {
        break missingId;
      }

      id = R.id.tvStatusProtectedDesc;
      TextView tvStatusProtectedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusProtectedDesc == null) {
        break missingId;
      }

      id = R.id.tvTabApprovelist;
      TextView tvTabApprovelist = ViewBindings.findChildViewById(rootView, id);
      if (tvTabApprovelist == null) {
        break missingId;
      }

      id = R.id.tvTabBlocklist;
      TextView tvTabBlocklist = ViewBindings.findChildViewById(rootView, id);
      if (tvTabBlocklist == null) {
        break missingId;
      }

      id = R.id.tvTabRecentCalls;
      TextView tvTabRecentCalls = ViewBindings.findChildViewById(rootView, id);
      if (tvTabRecentCalls == null) {
        break missingId;
      }

      id = R.id.vInternationalCallerTouchable;
      View vInternationalCallerTouchable = ViewBindings.findChildViewById(rootView, id);
      if (vInternationalCallerTouchable == null) {
        break missingId;
      }

      id = R.id.vScamAlertContactRedDot;
      View vScamAlertContactRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vScamAlertContactRedDot == null) {
        break missingId;
      }

      id = R.id.vSuspiciousCallerTouchable;
      View vSuspiciousCallerTouchable = ViewBindings.findChildViewById(rootView, id);
      if (vSuspiciousCallerTouchable == null) {
        break missingId;
      }

      id = R.id.vTouchInjector;
      View vTouchInjector = ViewBindings.findChildViewById(rootView, id);
      if (vTouchInjector == null) {
        break missingId;
      }

      id = R.id.vUnknownCallerTouchable;
      View vUnknownCallerTouchable = ViewBindings.findChildViewById(rootView, id);
      if (vUnknownCallerTouchable == null) {
        break missingId;
      }

      // Last required view in the chain. Reaching the return below means every earlier lookup
      // produced a non-null view of the expected type.
      id = R.id.vpMain;
      ContentPagerView vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one. The cast of rootView to
      // RelativeLayout happens here, after all lookups, so a root of the wrong class surfaces only
      // once every child has been found.
      return new FragmentCallblockBinding((RelativeLayout) rootView, btnPermissionSetup,
          cvAlertContact, cvCallBocker, cvNews, ivArrow, ivItemBackgroundBullet,
          ivItemCallLogBullet, ivItemCallerIdBullet, ivNewsImage, ivPermissionBarIcon,
          ivPermissionBarNav, ivStatusProtected, ivTabApprovelistDot, ivTabBlocklistDot,
          ivTabRecentCallsDot, lPermissionDesc, llRightContainer, llTabs, rlAlertContact,
          rlContainer, rlNewsContainer, rlPermissionBar, rlPermissionContainer, rlSetting,
          rlSettingHelp, rlSmartBlock, rlStatus, rlStatusArea, rlStatusProtected, rlStatusWrapper,
          rlTabApprovelist, rlTabBlocklist, rlTabRecentCalls, rlTip, sInternationalCaller,
          sSuspiciousCaller, sUnknownCaller, tvAlertContactTitle, tvCallBlockerTitle, tvNewsTag,
          tvNewsTitle, tvPermissionBarDesc, tvPermissionBarTtile, tvPermissionDesc,
          tvPermissionDesc2, tvPermissionTitle, tvScamAlertContactArrow, tvScamAlertContactDesc,
          tvScamAlertContactTitle, tvSourceDomain, tvStatusProtected, tvStatusProtectedDays,
          tvStatusProtectedDesc, tvTabApprovelist, tvTabBlocklist, tvTabRecentCalls,
          vInternationalCallerTouchable, vScamAlertContactRedDot, vSuspiciousCallerTouchable,
          vTouchInjector, vUnknownCallerTouchable, vpMain);
    }
    // Reached only through a break out of the labeled block. getResourceName turns the numeric id
    // into its full package:type/entry name so the message identifies the view. If the id is
    // unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as NullPointerException with the resolved name appended to the fixed
    // prefix. No instance is created, so callers either get every field bound or catch this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
