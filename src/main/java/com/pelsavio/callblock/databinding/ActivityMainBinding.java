/*
 * Maps the views of the activity_main layout onto typed, final fields, so callers can reach each
 * one without calling findViewById themselves. Every instance comes from bind. The two inflate
 * overloads inflate the layout and then hand its root to bind. bind looks up each required child
 * by resource id, wraps the one included layout in its own binding object, and only then calls the
 * private constructor with all the references. If any lookup returns null, bind stops at that view
 * and throws a NullPointerException naming its id, so no binding object ever exists with a field
 * left unset. Nothing changes after construction: the fields keep pointing at the views of the one
 * tree that was bound.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.customview.LockableScrollView;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. Instances are
 * immutable holders, created only through the static methods below, because the constructor is
 * private.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Each public field is non-null by construction, because bind checks every lookup before the
   * constructor runs, so readers need no null checks. The fields are final, so binding a different
   * tree means building a new object.
   */
  @NonNull
  public final ImageView bell;

  @NonNull
  public final ImageView bellEnabled;

  @NonNull
  public final RelativeLayout btnCallBlock;

  @NonNull
  public final RelativeLayout btnDeepfake;

  @NonNull
  public final RelativeLayout btnHome;

  @NonNull
  public final RelativeLayout btnLookup;

  @NonNull
  public final Button btnNotificationSetupAction;

  @NonNull
  public final Button btnPermissionDoneAction;

  @NonNull
  public final Button btnPermissionSetupAction;

  @NonNull
  public final RelativeLayout btnSMSFilter;

  @NonNull
  public final CardView cvAlert;

  @NonNull
  public final CardView cvFreeTrialCard;

  @NonNull
  public final CardView cvNotification;

  @NonNull
  public final CardView cvNotificationEnable;

  /**
   * Typed as the Lottie library's animation view, so callers can use its animation methods
   * directly rather than working through a plain View.
   */
  @NonNull
  public final LottieAnimationView dlaStage;

  /**
   * Holds the binding object that bind builds from the included view, not the view itself, so the
   * views inside that include are reached through this object's own fields.
   */
  @NonNull
  public final CardCaringCircleEntryBinding includeCaringCircleEntry;

  @NonNull
  public final ImageView ivBtnNewChat;

  @NonNull
  public final ImageView ivCallBlock;

  @NonNull
  public final ImageView ivDeepfake;

  @NonNull
  public final ImageView ivFreeTrialBackground;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivHomeSetting;

  @NonNull
  public final ImageView ivLookup;

  @NonNull
  public final ImageView ivNewsCenter;

  @NonNull
  public final ImageView ivPermissionDone;

  @NonNull
  public final ImageView ivPermissionIcon;

  @NonNull
  public final ImageView ivPermissionSetup;

  @NonNull
  public final ImageView ivSMSFilter;

  @NonNull
  public final ImageView ivScamCheckHistory;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTooltipArrow;

  @NonNull
  public final LinearLayout llAlertTabs;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llFreeTrialContent;

  @NonNull
  public final LinearLayout llStageDesc;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final RelativeLayout rlAlert;

  @NonNull
  public final RelativeLayout rlAlertBackground;

  @NonNull
  public final RelativeLayout rlAlertRead;

  @NonNull
  public final RelativeLayout rlAlertRecent;

  @NonNull
  public final RelativeLayout rlBtnNewChat;

  @NonNull
  public final RelativeLayout rlCallBlockTooltip;

  /**
   * Declared as a ConstraintLayout, unlike the RelativeLayout fields around it. The declared type
   * must match the view's class in the layout, because the lookup result is cast to it when it is
   * assigned in bind.
   */
  @NonNull
  public final ConstraintLayout rlFreeTrialCard;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlPermissionAllow;

  @NonNull
  public final RelativeLayout rlPermissionDone;

  @NonNull
  public final RelativeLayout rlPermissionNotNow;

  @NonNull
  public final RelativeLayout rlPermissionPanel;

  @NonNull
  public final RelativeLayout rlPermissionSetup;

  /**
   * Refers to the same object as rootView and getRoot's result. bind sets it by casting the root,
   * not by a child lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlStageBackground;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RelativeLayout rlTooltipContent;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final RelativeLayout rlTopPanel;

  /**
   * Typed as the app's LockableScrollView, so callers can use that class's own members without a
   * cast. vpMain is declared the same way with ContentPagerView.
   */
  @NonNull
  public final LockableScrollView svHeaderBackground;

  @NonNull
  public final ScrollView svHome;

  @NonNull
  public final TextView tvAlertRead;

  @NonNull
  public final TextView tvAlertRecent;

  @NonNull
  public final TextView tvCallBlock;

  @NonNull
  public final TextView tvCallBlockTooltip;

  @NonNull
  public final TextView tvDeepfake;

  @NonNull
  public final TextView tvFreeLabel;

  @NonNull
  public final TextView tvFreeTrialEnds;

  @NonNull
  public final TextView tvHeaderText;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvHomeFreeLabelDark;

  @NonNull
  public final TextView tvHomeFreeLabelLight;

  @NonNull
  public final TextView tvLookup;

  @NonNull
  public final TextView tvNotificationDesc;

  @NonNull
  public final TextView tvNotificationEnabledTitle;

  @NonNull
  public final TextView tvNotificationTitle;

  @NonNull
  public final TextView tvPermissionDoneDesc;

  @NonNull
  public final TextView tvPermissionDoneTitle;

  @NonNull
  public final TextView tvPermissionSetupDesc;

  @NonNull
  public final TextView tvPermissionSetupTitle;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvSMSFilter;

  @NonNull
  public final TextView tvStage;

  @NonNull
  public final TextView tvStageDesc;

  @NonNull
  public final TextView tvSubscribeNow;

  /**
   * Typed as plain View, so only View members are available here. Because no narrower type is
   * requested, any view class carrying this id is accepted.
   */
  @NonNull
  public final View vCallblockRedDot;

  @NonNull
  public final View vTopPadding;

  @NonNull
  public final View vTouchInjector;

  /**
   * Binding only locates this AndroidX pager; nothing in this class sets an adapter or a current
   * page on it.
   */
  @NonNull
  public final ViewPager2 vpAlerts;

  @NonNull
  public final ContentPagerView vpMain;

  /**
   * Private, and called only from bind after every lookup has succeeded, so it copies references
   * without checking them. The argument order must line up with the call at the end of bind. Many
   * parameters share a type, so a swapped pair there would still compile but would store the wrong
   * views in the fields.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bell, @NonNull ImageView bellEnabled, @NonNull RelativeLayout btnCallBlock, @NonNull RelativeLayout btnDeepfake, @NonNull RelativeLayout btnHome, @NonNull RelativeLayout btnLookup, @NonNull Button btnNotificationSetupAction, @NonNull Button btnPermissionDoneAction, @NonNull Button btnPermissionSetupAction, @NonNull RelativeLayout btnSMSFilter, @NonNull CardView cvAlert, @NonNull CardView cvFreeTrialCard, @NonNull CardView cvNotification, @NonNull CardView cvNotificationEnable, @NonNull LottieAnimationView dlaStage, @NonNull CardCaringCircleEntryBinding includeCaringCircleEntry, @NonNull ImageView ivBtnNewChat, @NonNull ImageView ivCallBlock, @NonNull ImageView ivDeepfake, @NonNull ImageView ivFreeTrialBackground, @NonNull ImageView ivHeader, @NonNull ImageView ivHome, @NonNull ImageView ivHomeSetting, @NonNull ImageView ivLookup, @NonNull ImageView ivNewsCenter, @NonNull ImageView ivPermissionDone, @NonNull ImageView ivPermissionIcon, @NonNull ImageView ivPermissionSetup, @NonNull ImageView ivSMSFilter, @NonNull ImageView ivScamCheckHistory, @NonNull ImageView ivSetting, @NonNull ImageView ivTooltipArrow, @NonNull LinearLayout llAlertTabs, @NonNull LinearLayout llBottom, @NonNull LinearLayout llFreeTrialContent, @NonNull LinearLayout llStageDesc, @NonNull LinearLayout llToolbar, @NonNull RelativeLayout rlAlert, @NonNull RelativeLayout rlAlertBackground, @NonNull RelativeLayout rlAlertRead, @NonNull RelativeLayout rlAlertRecent, @NonNull RelativeLayout rlBtnNewChat, @NonNull RelativeLayout rlCallBlockTooltip, @NonNull ConstraintLayout rlFreeTrialCard, @NonNull RelativeLayout rlHome, @NonNull RelativeLayout rlPermissionAllow, @NonNull RelativeLayout rlPermissionDone, @NonNull RelativeLayout rlPermissionNotNow, @NonNull RelativeLayout rlPermissionPanel, @NonNull RelativeLayout rlPermissionSetup, @NonNull RelativeLayout rlRoot, @NonNull RelativeLayout rlStageBackground, @NonNull RelativeLayout rlTitleBar, @NonNull RelativeLayout rlTooltipContent, @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rlTopContainer, @NonNull RelativeLayout rlTopPanel, @NonNull LockableScrollView svHeaderBackground, @NonNull ScrollView svHome, @NonNull TextView tvAlertRead, @NonNull TextView tvAlertRecent, @NonNull TextView tvCallBlock, @NonNull TextView tvCallBlockTooltip, @NonNull TextView tvDeepfake, @NonNull TextView tvFreeLabel, @NonNull TextView tvFreeTrialEnds, @NonNull TextView tvHeaderText, @NonNull TextView tvHome, @NonNull TextView tvHomeFreeLabelDark, @NonNull TextView tvHomeFreeLabelLight, @NonNull TextView tvLookup, @NonNull TextView tvNotificationDesc, @NonNull TextView tvNotificationEnabledTitle, @NonNull TextView tvNotificationTitle, @NonNull TextView tvPermissionDoneDesc, @NonNull TextView tvPermissionDoneTitle, @NonNull TextView tvPermissionSetupDesc, @NonNull TextView tvPermissionSetupTitle, @NonNull TextView tvPermissionTitle, @NonNull TextView tvSMSFilter, @NonNull TextView tvStage, @NonNull TextView tvStageDesc, @NonNull TextView tvSubscribeNow, @NonNull View vCallblockRedDot, @NonNull View vTopPadding, @NonNull View vTouchInjector, @NonNull ViewPager2 vpAlerts, @NonNull ContentPagerView vpMain) {
    this.rootView = rootView;
    this.bell = bell;
    this.bellEnabled = bellEnabled;
    this.btnCallBlock = btnCallBlock;
    this.btnDeepfake = btnDeepfake;
    this.btnHome = btnHome;
    this.btnLookup = btnLookup;
    this.btnNotificationSetupAction = btnNotificationSetupAction;
    this.btnPermissionDoneAction = btnPermissionDoneAction;
    this.btnPermissionSetupAction = btnPermissionSetupAction;
    this.btnSMSFilter = btnSMSFilter;
    this.cvAlert = cvAlert;
    this.cvFreeTrialCard = cvFreeTrialCard;
    this.cvNotification = cvNotification;
    this.cvNotificationEnable = cvNotificationEnable;
    this.dlaStage = dlaStage;
    this.includeCaringCircleEntry = includeCaringCircleEntry;
    this.ivBtnNewChat = ivBtnNewChat;
    this.ivCallBlock = ivCallBlock;
    this.ivDeepfake = ivDeepfake;
    this.ivFreeTrialBackground = ivFreeTrialBackground;
    this.ivHeader = ivHeader;
    this.ivHome = ivHome;
    this.ivHomeSetting = ivHomeSetting;
    this.ivLookup = ivLookup;
    this.ivNewsCenter = ivNewsCenter;
    this.ivPermissionDone = ivPermissionDone;
    this.ivPermissionIcon = ivPermissionIcon;
    this.ivPermissionSetup = ivPermissionSetup;
    this.ivSMSFilter = ivSMSFilter;
    this.ivScamCheckHistory = ivScamCheckHistory;
    this.ivSetting = ivSetting;
    this.ivTooltipArrow = ivTooltipArrow;
    this.llAlertTabs = llAlertTabs;
    this.llBottom = llBottom;
    this.llFreeTrialContent = llFreeTrialContent;
    this.llStageDesc = llStageDesc;
    this.llToolbar = llToolbar;
    this.rlAlert = rlAlert;
    this.rlAlertBackground = rlAlertBackground;
    this.rlAlertRead = rlAlertRead;
    this.rlAlertRecent = rlAlertRecent;
    this.rlBtnNewChat = rlBtnNewChat;
    this.rlCallBlockTooltip = rlCallBlockTooltip;
    this.rlFreeTrialCard = rlFreeTrialCard;
    this.rlHome = rlHome;
    this.rlPermissionAllow = rlPermissionAllow;
    this.rlPermissionDone = rlPermissionDone;
    this.rlPermissionNotNow = rlPermissionNotNow;
    this.rlPermissionPanel = rlPermissionPanel;
    this.rlPermissionSetup = rlPermissionSetup;
    this.rlRoot = rlRoot;
    this.rlStageBackground = rlStageBackground;
    this.rlTitleBar = rlTitleBar;
    this.rlTooltipContent = rlTooltipContent;
    this.rlTop = rlTop;
    this.rlTopContainer = rlTopContainer;
    this.rlTopPanel = rlTopPanel;
    this.svHeaderBackground = svHeaderBackground;
    this.svHome = svHome;
    this.tvAlertRead = tvAlertRead;
    this.tvAlertRecent = tvAlertRecent;
    this.tvCallBlock = tvCallBlock;
    this.tvCallBlockTooltip = tvCallBlockTooltip;
    this.tvDeepfake = tvDeepfake;
    this.tvFreeLabel = tvFreeLabel;
    this.tvFreeTrialEnds = tvFreeTrialEnds;
    this.tvHeaderText = tvHeaderText;
    this.tvHome = tvHome;
    this.tvHomeFreeLabelDark = tvHomeFreeLabelDark;
    this.tvHomeFreeLabelLight = tvHomeFreeLabelLight;
    this.tvLookup = tvLookup;
    this.tvNotificationDesc = tvNotificationDesc;
    this.tvNotificationEnabledTitle = tvNotificationEnabledTitle;
    this.tvNotificationTitle = tvNotificationTitle;
    this.tvPermissionDoneDesc = tvPermissionDoneDesc;
    this.tvPermissionDoneTitle = tvPermissionDoneTitle;
    this.tvPermissionSetupDesc = tvPermissionSetupDesc;
    this.tvPermissionSetupTitle = tvPermissionSetupTitle;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvSMSFilter = tvSMSFilter;
    this.tvStage = tvStage;
    this.tvStageDesc = tvStageDesc;
    this.tvSubscribeNow = tvSubscribeNow;
    this.vCallblockRedDot = vCallblockRedDot;
    this.vTopPadding = vTopPadding;
    this.vTouchInjector = vTouchInjector;
    this.vpAlerts = vpAlerts;
    this.vpMain = vpMain;
  }

  /**
   * Returned by getRoot. bind passes the same object it casts for rlRoot, so the two always refer
   * to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Returns the top of the inflated tree, narrowed from View to RelativeLayout by the covariant
   * return type. When inflate was not asked to attach, this is the view the caller must add
   * somewhere itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form for callers with no parent. It is the same as passing a null parent and false, so the
   * root comes back detached, and no layout parameters are generated for it from a parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_main, optionally attaches it, then binds it. attachToParent true requires a
   * non-null parent, since parent.addView is called on it. With false, the parent only shapes the
   * root's layout parameters, and the caller stays responsible for adding the view.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so inflate returns the layout root
    // itself. With true it would return parent instead, and bind would then be handed the parent
    // rather than this layout's root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child. This happens before bind runs, so a
      // failed lookup throws after the root is already in parent.
      parent.addView(root);
    }
    // bind always receives the inflated root, never parent, whichever path was taken above.
    return bind(root);
  }

  /**
   * Binds an already inflated activity_main tree. Lookups run in a fixed order, and each one
   * stores its resource id in id before searching. The first null ends the labeled block: every
   * reference found so far is discarded, and the exception reports that first missing id. For
   * example, if both tvStage and vpMain are absent, the error names tvStage, because it is checked
   * earlier. Only when every lookup succeeds does control reach the constructor call.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Left unassigned here. Java's definite-assignment rules still allow it to be read after the
    // block, because an assignment comes before every break and the only other exit is the return.
    int id;
    // A labeled block, not a loop. Each break missingId skips past the return straight to the
    // error path below, giving one shared failure exit for all the lookups.
    missingId: {
      // Assigned before the search so that, after a break, id still holds the id of the view that
      // was not found.
      id = R.id.bell;
      // findChildViewById searches the views below rootView. Its result is cast to the declared
      // local type on assignment, so a view of another class under this id fails with a
      // ClassCastException rather than with the missing-view error.
      ImageView bell = ViewBindings.findChildViewById(rootView, id);
      // Null means no view under the root carries this id. The same check follows every lookup
      // below.
      if (bell == null) {
        break missingId;
      }

      // Field names are camelCase forms of the ids, so bell_enabled binds to bellEnabled. Search
      // by id, not by field name, when tracing a view back to the layout.
      id = R.id.bell_enabled;
      ImageView bellEnabled = ViewBindings.findChildViewById(rootView, id);
      if (bellEnabled == null) {
        break missingId;
      }

      id = R.id.btnCallBlock;
      RelativeLayout btnCallBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnCallBlock == null) {
        break missingId;
      }

      id = R.id.btnDeepfake;
      RelativeLayout btnDeepfake = ViewBindings.findChildViewById(rootView, id);
      if (btnDeepfake == null) {
        break missingId;
      }

      id = R.id.btnHome;
      RelativeLayout btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnLookup;
      RelativeLayout btnLookup = ViewBindings.findChildViewById(rootView, id);
      if (btnLookup == null) {
        break missingId;
      }

      id = R.id.btnNotificationSetupAction;
      Button btnNotificationSetupAction = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationSetupAction == null) {
        break missingId;
      }

      id = R.id.btnPermissionDoneAction;
      Button btnPermissionDoneAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionDoneAction == null) {
        break missingId;
      }

      id = R.id.btnPermissionSetupAction;
      Button btnPermissionSetupAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionSetupAction == null) {
        break missingId;
      }

      id = R.id.btnSMSFilter;
      RelativeLayout btnSMSFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSMSFilter == null) {
        break missingId;
      }

      id = R.id.cvAlert;
      CardView cvAlert = ViewBindings.findChildViewById(rootView, id);
      if (cvAlert == null) {
        break missingId;
      }

      id = R.id.cvFreeTrialCard;
      CardView cvFreeTrialCard = ViewBindings.findChildViewById(rootView, id);
      if (cvFreeTrialCard == null) {
        break missingId;
      }

      id = R.id.cvNotification;
      CardView cvNotification = ViewBindings.findChildViewById(rootView, id);
      if (cvNotification == null) {
        break missingId;
      }

      id = R.id.cvNotificationEnable;
      CardView cvNotificationEnable = ViewBindings.findChildViewById(rootView, id);
      if (cvNotificationEnable == null) {
        break missingId;
      }

      id = R.id.dlaStage;
      LottieAnimationView dlaStage = ViewBindings.findChildViewById(rootView, id);
      if (dlaStage == null) {
        break missingId;
      }

      // The include is looked up as a plain View, because only its id is needed here; the views
      // inside it are reached through the nested binding built next.
      id = R.id.includeCaringCircleEntry;
      View includeCaringCircleEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeCaringCircleEntry == null) {
        break missingId;
      }
      // Built right after the include's null check, so the nested bind never receives null. It
      // runs before the lookups further down, so a failure inside the nested bind would surface
      // before those later ids are tried.
      CardCaringCircleEntryBinding binding_includeCaringCircleEntry = CardCaringCircleEntryBinding.bind(includeCaringCircleEntry);

      id = R.id.ivBtnNewChat;
      ImageView ivBtnNewChat = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnNewChat == null) {
        break missingId;
      }

      id = R.id.ivCallBlock;
      ImageView ivCallBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivCallBlock == null) {
        break missingId;
      }

      id = R.id.ivDeepfake;
      ImageView ivDeepfake = ViewBindings.findChildViewById(rootView, id);
      if (ivDeepfake == null) {
        break missingId;
      }

      id = R.id.ivFreeTrialBackground;
      ImageView ivFreeTrialBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeTrialBackground == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivHomeSetting;
      ImageView ivHomeSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeSetting == null) {
        break missingId;
      }

      id = R.id.ivLookup;
      ImageView ivLookup = ViewBindings.findChildViewById(rootView, id);
      if (ivLookup == null) {
        break missingId;
      }

      id = R.id.ivNewsCenter;
      ImageView ivNewsCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsCenter == null) {
        break missingId;
      }

      id = R.id.ivPermissionDone;
      ImageView ivPermissionDone = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionDone == null) {
        break missingId;
      }

      id = R.id.ivPermissionIcon;
      ImageView ivPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionIcon == null) {
        break missingId;
      }

      id = R.id.ivPermissionSetup;
      ImageView ivPermissionSetup = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionSetup == null) {
        break missingId;
      }

      id = R.id.ivSMSFilter;
      ImageView ivSMSFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivSMSFilter == null) {
        break missingId;
      }

      id = R.id.ivScamCheckHistory;
      ImageView ivScamCheckHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivScamCheckHistory == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivTooltipArrow;
      ImageView ivTooltipArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltipArrow == null) {
        break missingId;
      }

      id = R.id.llAlertTabs;
      LinearLayout llAlertTabs = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTabs == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llFreeTrialContent;
      LinearLayout llFreeTrialContent = ViewBindings.findChildViewById(rootView, id);
      if (llFreeTrialContent == null) {
        break missingId;
      }

      id = R.id.llStageDesc;
      LinearLayout llStageDesc = ViewBindings.findChildViewById(rootView, id);
      if (llStageDesc == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.rlAlert;
      RelativeLayout rlAlert = ViewBindings.findChildViewById(rootView, id);
      if (rlAlert == null) {
        break missingId;
      }

      id = R.id.rlAlertBackground;
      RelativeLayout rlAlertBackground = ViewBindings.findChildViewById(rootView, id);
      if (rlAlertBackground == null) {
        break missingId;
      }

      id = R.id.rlAlertRead;
      RelativeLayout rlAlertRead = ViewBindings.findChildViewById(rootView, id);
      if (rlAlertRead == null) {
        break missingId;
      }

      id = R.id.rlAlertRecent;
      RelativeLayout rlAlertRecent = ViewBindings.findChildViewById(rootView, id);
      if (rlAlertRecent == null) {
        break missingId;
      }

      id = R.id.rlBtnNewChat;
      RelativeLayout rlBtnNewChat = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnNewChat == null) {
        break missingId;
      }

      id = R.id.rlCallBlockTooltip;
      RelativeLayout rlCallBlockTooltip = ViewBindings.findChildViewById(rootView, id);
      if (rlCallBlockTooltip == null) {
        break missingId;
      }

      id = R.id.rlFreeTrialCard;
      // The local type here decides the cast, so it must stay in step with both the field and the
      // constructor parameter of the same name.
      ConstraintLayout rlFreeTrialCard = ViewBindings.findChildViewById(rootView, id);
      if (rlFreeTrialCard == null) {
        break missingId;
      }

      id = R.id.rlHome;
      RelativeLayout rlHome = ViewBindings.findChildViewById(rootView, id);
      if (rlHome == null) {
        break missingId;
      }

      id = R.id.rlPermissionAllow;
      RelativeLayout rlPermissionAllow = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionAllow == null) {
        break missingId;
      }

      id = R.id.rlPermissionDone;
      RelativeLayout rlPermissionDone = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionDone == null) {
        break missingId;
      }

      id = R.id.rlPermissionNotNow;
      RelativeLayout rlPermissionNotNow = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionNotNow == null) {
        break missingId;
      }

      id = R.id.rlPermissionPanel;
      RelativeLayout rlPermissionPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionPanel == null) {
        break missingId;
      }

      id = R.id.rlPermissionSetup;
      RelativeLayout rlPermissionSetup = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionSetup == null) {
        break missingId;
      }

      // The root itself is taken by casting, since findChildViewById only searches below rootView.
      // The cast expects the layout's top element to be a RelativeLayout; any other class throws a
      // ClassCastException at this point.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rlStageBackground;
      RelativeLayout rlStageBackground = ViewBindings.findChildViewById(rootView, id);
      if (rlStageBackground == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rlTooltipContent;
      RelativeLayout rlTooltipContent = ViewBindings.findChildViewById(rootView, id);
      if (rlTooltipContent == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rlTopContainer;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.rlTopPanel;
      RelativeLayout rlTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlTopPanel == null) {
        break missingId;
      }

      id = R.id.svHeaderBackground;
      // LockableScrollView and ContentPagerView come from the app's customview package. They are
      // looked up exactly like framework views, so only their class has to match.
      LockableScrollView svHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (svHeaderBackground == null) {
        break missingId;
      }

      id = R.id.svHome;
      ScrollView svHome = ViewBindings.findChildViewById(rootView, id);
      if (svHome == null) {
        break missingId;
      }

      id = R.id.tvAlertRead;
      TextView tvAlertRead = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertRead == null) {
        break missingId;
      }

      id = R.id.tvAlertRecent;
      TextView tvAlertRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertRecent == null) {
        break missingId;
      }

      id = R.id.tvCallBlock;
      TextView tvCallBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvCallBlock == null) {
        break missingId;
      }

      id = R.id.tvCallBlockTooltip;
      TextView tvCallBlockTooltip = ViewBindings.findChildViewById(rootView, id);
      if (tvCallBlockTooltip == null) {
        break missingId;
      }

      id = R.id.tvDeepfake;
      TextView tvDeepfake = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepfake == null) {
        break missingId;
      }

      id = R.id.tvFreeLabel;
      TextView tvFreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeLabel == null) {
        break missingId;
      }

      id = R.id.tvFreeTrialEnds;
      TextView tvFreeTrialEnds = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialEnds == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      TextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      id = R.id.tvHome;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tvHomeFreeLabelDark;
      TextView tvHomeFreeLabelDark = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeFreeLabelDark == null) {
        break missingId;
      }

      id = R.id.tvHomeFreeLabelLight;
      TextView tvHomeFreeLabelLight = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeFreeLabelLight == null) {
        break missingId;
      }

      id = R.id.tvLookup;
      TextView tvLookup = ViewBindings.findChildViewById(rootView, id);
      if (tvLookup == null) {
        break missingId;
      }

      id = R.id.tvNotificationDesc;
      TextView tvNotificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDesc == null) {
        break missingId;
      }

      id = R.id.tvNotificationEnabledTitle;
      TextView tvNotificationEnabledTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationEnabledTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionDoneDesc;
      TextView tvPermissionDoneDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDoneDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionDoneTitle;
      TextView tvPermissionDoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDoneTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionSetupDesc;
      TextView tvPermissionSetupDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionSetupDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionSetupTitle;
      TextView tvPermissionSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionSetupTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tvSMSFilter;
      TextView tvSMSFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSMSFilter == null) {
        break missingId;
      }

      id = R.id.tvStage;
      TextView tvStage = ViewBindings.findChildViewById(rootView, id);
      if (tvStage == null) {
        break missingId;
      }

      id = R.id.tvStageDesc;
      TextView tvStageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStageDesc == null) {
        break missingId;
      }

      id = R.id.tvSubscribeNow;
      TextView tvSubscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeNow == null) {
        break missingId;
      }

      id = R.id.vCallblockRedDot;
      View vCallblockRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vCallblockRedDot == null) {
        break missingId;
      }

      id = R.id.vTopPadding;
      View vTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (vTopPadding == null) {
        break missingId;
      }

      id = R.id.vTouchInjector;
      View vTouchInjector = ViewBindings.findChildViewById(rootView, id);
      if (vTouchInjector == null) {
        break missingId;
      }

      id = R.id.vpAlerts;
      ViewPager2 vpAlerts = ViewBindings.findChildViewById(rootView, id);
      if (vpAlerts == null) {
        break missingId;
      }

      // Last lookup. Passing its null check means every id checked above was present.
      id = R.id.vpMain;
      ContentPagerView vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // Uses the same cast of rootView as rlRoot, so getRoot and rlRoot return one object.
      // Arguments are positional, in constructor order, and binding_includeCaringCircleEntry fills
      // the includeCaringCircleEntry slot rather than the raw included view.
      return new ActivityMainBinding((RelativeLayout) rootView, bell, bellEnabled, btnCallBlock,
          btnDeepfake, btnHome, btnLookup, btnNotificationSetupAction, btnPermissionDoneAction,
          btnPermissionSetupAction, btnSMSFilter, cvAlert, cvFreeTrialCard, cvNotification,
          cvNotificationEnable, dlaStage, binding_includeCaringCircleEntry, ivBtnNewChat, ivCallBlock,
          ivDeepfake, ivFreeTrialBackground, ivHeader, ivHome, ivHomeSetting, ivLookup, ivNewsCenter,
          ivPermissionDone, ivPermissionIcon, ivPermissionSetup, ivSMSFilter, ivScamCheckHistory,
          ivSetting, ivTooltipArrow, llAlertTabs, llBottom, llFreeTrialContent, llStageDesc,
          llToolbar, rlAlert, rlAlertBackground, rlAlertRead, rlAlertRecent, rlBtnNewChat,
          rlCallBlockTooltip, rlFreeTrialCard, rlHome, rlPermissionAllow, rlPermissionDone,
          rlPermissionNotNow, rlPermissionPanel, rlPermissionSetup, rlRoot, rlStageBackground,
          rlTitleBar, rlTooltipContent, rlTop, rlTopContainer, rlTopPanel, svHeaderBackground, svHome,
          tvAlertRead, tvAlertRecent, tvCallBlock, tvCallBlockTooltip, tvDeepfake, tvFreeLabel,
          tvFreeTrialEnds, tvHeaderText, tvHome, tvHomeFreeLabelDark, tvHomeFreeLabelLight, tvLookup,
          tvNotificationDesc, tvNotificationEnabledTitle, tvNotificationTitle, tvPermissionDoneDesc,
          tvPermissionDoneTitle, tvPermissionSetupDesc, tvPermissionSetupTitle, tvPermissionTitle,
          tvSMSFilter, tvStage, tvStageDesc, tvSubscribeNow, vCallblockRedDot, vTopPadding,
          vTouchInjector, vpAlerts, vpMain);
    }
    // Turns the numeric id into its full resource name, so the failure names the view instead of
    // giving an opaque integer. For example, a missing tvStage reads
    // "com.pelsavio.callblock:id/tvStage".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break out of the block above. A NullPointerException is thrown even
    // though nothing was dereferenced, to signal that a required non-null view was absent, and its
    // message carries the name built just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
