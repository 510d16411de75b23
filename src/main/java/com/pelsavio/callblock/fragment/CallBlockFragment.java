/*
 * Runs the call-blocking tab: one fragment that switches between a permission page and a normal
 * page, and hosts three child list fragments in a pager (recent calls, block list, approve list)
 * with the filter toggles, the alert-contact card and the news card. The host drives it through
 * gotoState, which can open it on a given tab and pop a caller dialog, and through refreshUI and
 * the *Updated methods, which forward list changes to the children and repaint. Each state or tab
 * change goes through changeState and changeTabState, which repaint the views and, on a real
 * change, report the screen through sendUBM. The views are inflated once into rootView and reused,
 * so every update path needs initView to have run first.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.CallBlockDetailActivity;
import com.pelsavio.callblock.activity.CallblockAddContactIntroActivity;
import com.pelsavio.callblock.activity.CallblockScamAlertListActivity;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.NewsArticleItem;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the built view in rootView and rebuilds only the pager, so a view built early by gotoState
 * is reused when the fragment is later created.
 */
public class CallBlockFragment extends MainTabFragmentBase {

    /**
     * Log tag, taken from the runtime class name so subclasses log under their own name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Top-level page: PERMISSION shows rlPermissionContainer in place of the tab area, and NORMAL
     * shows rlContainer with the tabs and pager.
     */
    public enum State {
        PERMISSION,
        NORMAL
    }

    /**
     * Tab order matches the pager pages 0, 1 and 2, as used in both changeTabState and
     * onPageSelected.
     */
    public enum TabState {
        RECENT_CALLS,
        BLOCK_LIST,
        APPROVE_LIST
    }

    /**
     * Starts at NORMAL; initView overwrites it from the CallBlock permission check, and refreshUI
     * resets it on every call.
     */
    State mState = State.NORMAL;
    TabState mTabState = TabState.RECENT_CALLS;

    /**
     * Set in onAttach, or in gotoState when the fragment is driven before being attached.
     */
    private FragmentActivity mContext;

    ContentPagerView vpMain;
    RelativeLayout rlContainer;
    RelativeLayout rlTabRecentCalls;
    TextView tvTabRecentCalls;
    RelativeLayout rlTabBlocklist;
    TextView tvTabBlocklist;
    RelativeLayout rlTabApprovelist;
    TextView tvTabApprovelist;
    ImageView ivTabRecentCallsDot;
    ImageView ivTabBlocklistDot;
    ImageView ivTabApprovelistDot;
    SelectFragmentAdapter mMainAdapter;
    ApproveNumberFragment mApproveNumberFragment;
    RecentCallsFragment mRecentCallsFragment;
    BlockNumberFragment mBlockNumberFragment;
    CardView cvNews;
    ImageView ivNewsImage;
    TextView tvNewsTag;
    TextView tvNewsTitle;
    TextView tvSourceDomain;
    RelativeLayout rlAlertContact;
    TextView tvAlertContactTitle;
    TextView tvScamAlertContactTitle;
    CardView cvAlertContact;
    TextView tvScamAlertContactDesc;
    ToggleButton sUnknownCaller;
    ToggleButton sSuspiciousCaller;
    ToggleButton sInternationalCaller;
    View vUnknownCallerTouchable;
    View vSuspiciousCallerTouchable;
    View vInternationalCallerTouchable;
    TextView tvCallBlockerTitle;
    RelativeLayout rlSetting;
    RelativeLayout rlSettingHelp;
    RelativeLayout rlStatusWrapper;
    RelativeLayout rlStatus;
    TextView tvStatusProtected;
    RelativeLayout rlStatusProtected;
    TextView tvStatusProtectedDays;
    /**
     * Set when the user confirms the unknown-caller filter without contact permission; onResume
     * turns the filter on once that permission is granted.
     */
    private boolean mPendingUnknownCallerEnable = false;
    /**
     * Set only around a programmatic setChecked(true) so the toggle listener does not show the
     * confirm dialog again.
     */
    private boolean mIgnoreUnknownCallerChange = false;

    /**
     * Built once by initView and returned by every onCreateView after that.
     */
    View rootView = null;
    /**
     * Transparent layer whose first touch marks the tip as seen.
     */
    View vTouchInjector;

    RelativeLayout rlTip;

    //Permission
    RelativeLayout rlPermissionContainer;
    RelativeLayout rlPermissionBar;
    TextView tvPermissionBarTtile;
    TextView tvPermissionDesc;
    RelativeLayout btnPermissionSetup;
    ImageView ivItemCallerIdBullet, ivItemCallLogBullet, ivItemBackgroundBullet;

    TextView tvTitle;
    View vScamAlertContactRedDot;

    NewsArticleItem newsArticleItem = null;

    /**
     * Action and extra keys are prefixed with the full class name so they do not clash with other
     * apps' broadcasts or extras.
     */
    public static final String ACTION_DETAIL = "com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_DETAIL";
    public static final String ACTION_BLOCK = "com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_BLOCK";
    public static final String ACTION_REPORT = "com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_REPORT";
    public static final String ACTION_SHOW_PERMISSION_PANEL = "com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_SHOW_PERMISSION_PANEL";
    public static final String ACTION_HIDE_PERMISSION_PANEL = "com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_HIDE_PERMISSION_PANEL";
    public static final String ACTION_SHOW_SETTING_PANEL = "com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_SHOW_SETTING_PANEL";
    public static final String ACTION_HIDE_SETTING_PANEL = "com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_HIDE_SETTING_PANEL";
    /**
     * Holds a TabState; gotoState does nothing unless this extra is present.
     */
    public static final String EXTRA_GOTO_STATE = "com.pelsavio.callblock.fragment.CallBlockFragment.EXTRA_GOTO_STATE";
    public static final String EXTRA_ITEM = "com.pelsavio.callblock.fragment.CallBlockFragment.EXTRA_ITEM";
    public static final String EXTRA_EVENT_ID = "com.pelsavio.callblock.fragment.CallBlockFragment.EXTRA_EVENT_ID";
    public static final String EXTRA_ACTION = "com.pelsavio.callblock.fragment.CallBlockFragment.EXTRA_ACTION";
    public static final String ACTION_PERMISSION= "com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_PERMISSION";
    public static final String ACTION_CLICK_SCAM_ALERT_CONTACT= "com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_CLICK_SCAM_ALERT_CONTACT";

    /**
     * Drives the fragment from an intent, even before it is attached: it builds the view if
     * needed, forces NORMAL, selects the tab, then may open a caller dialog or run a second
     * action. EXTRA_ACTION is read in two separate passes, so one action string is checked against
     * both sets of constants, and a dialog action never matches the second set.
     */
    public void gotoState(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_GOTO_STATE)) {
            return;
        }

        // Needs a MainActivity when the fragment has not been attached yet; any other context
        // would fail this cast.
        if (mContext == null) {
            mContext = (MainActivity)context;
        }

        // Passes a null parent because there is no container yet; initMainPager skips itself while
        // the fragment is not added, and onCreateView sets up the pager later.
        if (rootView == null) {
            initView(LayoutInflater.from(context), null);
        }

        // The cast expects a TabState to have been put in the extra.
        TabState tabState = (TabState)intent.getSerializableExtra(EXTRA_GOTO_STATE);
        changeState(State.NORMAL);
        changeTabState(tabState);

        // EXTRA_ITEM must hold a CallHistoryItem; its fields are copied into a ContactItem for the
        // dialog helpers.
        if (intent.hasExtra(EXTRA_ITEM)) {
            CallHistoryItem item = (CallHistoryItem)intent.getSerializableExtra(EXTRA_ITEM);
            String eventId = intent.getStringExtra(EXTRA_EVENT_ID);

            // The dialogs open only while the fragment is added, so a call made before attach sets
            // the state but shows nothing.
            if (intent.hasExtra(EXTRA_ACTION)) {
                String action = intent.getStringExtra(EXTRA_ACTION);
                ContactItem contact = new ContactItem(item.name, item.number, item.state, item.result);

                if (TextUtils.equals(ACTION_DETAIL, action)) {
                    //detail dialog
                    if (isAdded()) {
                        DialogUtils.showCallerDetailMenu(mContext, contact, eventId, "", item.displayTag, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(final DialogInterface dialog) {
                            }
                        });
                    }

                } else if (TextUtils.equals(ACTION_BLOCK, action)) {
                    //block dialog
                    if (isAdded()) {
                        // On dismiss the block list is reloaded and the screen repainted, since
                        // the user may have added the number.
                        DialogUtils.showAddNumberMenu(mContext, contact.number, contact.name, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (mBlockNumberFragment != null) {
                                    mBlockNumberFragment.updateBlockList();
                                }
                                refreshUI();
                            }
                        });
                    }
                } else if (TextUtils.equals(ACTION_REPORT, action)) {
                    //report dialog
                    if (isAdded()) {
                        DialogUtils.showReportCallDialog(mContext, contact, eventId, item.displayTag, new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }
            }
        }

        // Second pass over the same action; ACTION_PERMISSION overrides the NORMAL state that was
        // just set.
        if (intent.hasExtra(EXTRA_ACTION))
        {
            String action = intent.getStringExtra(EXTRA_ACTION);
            Log.d(TAG,"[gotoState] action = " + action);

            if (TextUtils.equals(ACTION_PERMISSION, action))
            {
                changeState(State.PERMISSION);
            }
            else if (TextUtils.equals(ACTION_CLICK_SCAM_ALERT_CONTACT, action))
            {
                Log.d(TAG,"[gotoState] matched ACTION_CLICK_SCAM_ALERT_CONTACT");

                // A dialog cannot be shown for a finishing or destroyed activity, so the
                // scam-alert path stops here without navigating.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    Log.d(TAG,"[gotoState] Activity is not valid, skip showing progress dialog");
                    return;
                }
                // Non-cancelable, so the user cannot dismiss it during the 500 ms wait before
                // navigation.
                ProgressDialog progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                // If show throws, the method returns and the delayed navigation is never posted.
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    Log.e(TAG,"[gotoState] Failed to show progress dialog: " + e.getMessage());
                    return;
                }

                // Runs 500 ms later on the main thread; the dialog is dismissed only if it is
                // still showing and the activity is still alive.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog.isShowing()) {
                                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG,"[gotoState] Failed to dismiss progress dialog: " + e.getMessage());
                        }
                        Intent intent;
                        // Same choice as the alert-contact card click: the intro flow while it
                        // should still be shown, otherwise the scam-alert list.
                        if (CallblockSettings.shouldShowCallblockIntroFlow()) {
                            intent = new Intent(mContext, CallblockAddContactIntroActivity.class);
                        } else {
                            intent = new Intent(mContext, CallblockScamAlertListActivity.class);
                        }
                        // Started through mContext whether or not the dismissal above ran.
                        mContext.startActivity(intent);
                    }
                }, 500);
            }
        }
    }

    public void setNewsArticleItem(NewsArticleItem item) {
        newsArticleItem = item;
    }

    /**
     * Both panel methods do nothing before initView has run, and change visibility only when it
     * differs.
     */
    public void showSettingPanel() {
        if (rlSetting != null) {
            if (rlSetting.getVisibility() != View.VISIBLE) {
                rlSetting.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideSettingPanel() {
        if (rlSetting != null) {
            if (rlSetting.getVisibility() != View.GONE) {
                rlSetting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the panel's laid-out height plus its vertical margins, and 0 if the view is not
     * built. For example, a height of 200 with margins of 16 and 8 gives 224. Before layout
     * getHeight is 0, so only the margins are counted. The layout params must be
     * RelativeLayout.LayoutParams or the cast fails.
     */
    public int getSettingPanelHeight() {
        int height = 0;
        if (rlSetting == null) {
            return height;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlSetting.getLayoutParams();
        height = rlSetting.getHeight() + params.topMargin + params.bottomMargin;

        return height;
    }


    /**
     * Returns the same rootView each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // rootView is kept, so the view is built only once and reused when the view is created
        // again. A pager skipped because the view was built before attach is set up here, on the
        // tab gotoState chose.
        if (rootView == null) {
            initView(inflater, container);
        } else if (vpMain == null) {
            initMainPager();
            changeTabState(mTabState);
        }
        return rootView;
    }

    /**
     * Finishes a pending unknown-caller enable once contact permission is found on return, then
     * repaints everything through refreshUI.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        if (mPendingUnknownCallerEnable) {
            if (Permission.checkReadContactPermission()) {
                mPendingUnknownCallerEnable = false;
                SharedPrefHelper.setFilterUnknownCaller(true);
                if (sUnknownCaller != null) {
                    // The ignore flag is raised around setChecked so the listener neither shows
                    // the confirm dialog nor saves the value again.
                    mIgnoreUnknownCallerChange = true;
                    sUnknownCaller.setChecked(true);
                    mIgnoreUnknownCallerChange = false;
                }
            }
        }
        refreshUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Stores the activity before super.onAttach so mContext is ready for any code reached from
     * there.
     */
    @Override
    public void onAttach(Activity activity) {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Inflates the layout and wires every section. The init order matters: initTabs uses mContext
     * through the pager and tabs, and mState is set last from the permission check without
     * applying visibility; that is left to a later changeState or refreshUI.
     */
    private void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_callblock, container, false);

        rlTip = rootView.findViewById(R.id.rlTip);

        vTouchInjector = rootView.findViewById(R.id.vTouchInjector);
        // The listener returns false, so the touch still reaches the views underneath; only
        // ACTION_DOWN marks the tip as seen and hides it.
        vTouchInjector.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SharedPrefHelper.setCallblockTipShown(true);
                    rlTip.setVisibility(View.GONE);
                }
                return false;
            }
        });

        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        initPermissionPage();
        initPermissionBar();
        initNewsCard();
        initSettingArea();
        initStatus();
        initTabs();

        if (!Permission.checkPermission(Permission.Feature.CallBlock)) {
            mState = State.PERMISSION;
        } else {
            mState = State.NORMAL;
        }
    }

    private void initPermissionPage() {
        rlPermissionContainer = rootView.findViewById(R.id.rlPermissionContainer);
        tvPermissionDesc = rootView.findViewById(R.id.tvPermissionDesc);
        btnPermissionSetup = rootView.findViewById(R.id.btnPermissionSetup);
        ivItemCallerIdBullet = rootView.findViewById(R.id.ivItemCallerIdBullet);
        ivItemCallLogBullet = rootView.findViewById(R.id.ivItemCallLogBullet);
        ivItemBackgroundBullet = rootView.findViewById(R.id.ivItemBackgroundBullet);
    }

    /**
     * The bar asks for the next missing Contact permission through the MainActivity singleton,
     * then repaints at once from the current permission state.
     */
    private void initPermissionBar() {
        rlPermissionBar = rootView.findViewById(R.id.rlPermissionBar);
        rlPermissionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int permissionRequestCode = Permission.getNextPermissionRequest(Permission.Feature.Contact);
                Permission.grantPermission(MainActivity.getInstance(), permissionRequestCode);
                refreshUI();
            }
        });
        tvPermissionBarTtile = rootView.findViewById(R.id.tvPermissionBarTtile);
        Utils.setTextViewBold(tvPermissionBarTtile);
    }

    /**
     * Tab dots are set INVISIBLE so they keep their space in the layout. Each tab click goes
     * through changeTabState, which also moves the pager.
     */
    private void initTabs() {
        rlContainer = rootView.findViewById(R.id.rlContainer);

        rlTabRecentCalls = rootView.findViewById(R.id.rlTabRecentCalls);
        tvTabRecentCalls = rootView.findViewById(R.id.tvTabRecentCalls);
        Utils.setTextViewBold(tvTabRecentCalls);
        ivTabRecentCallsDot = rootView.findViewById(R.id.ivTabRecentCallsDot);
        ivTabRecentCallsDot.setVisibility(View.INVISIBLE);

        rlTabBlocklist = rootView.findViewById(R.id.rlTabBlocklist);
        tvTabBlocklist = rootView.findViewById(R.id.tvTabBlocklist);
        Utils.setTextViewBold(tvTabBlocklist);
        ivTabBlocklistDot = rootView.findViewById(R.id.ivTabBlocklistDot);
        ivTabBlocklistDot.setVisibility(View.INVISIBLE);

        rlTabApprovelist = rootView.findViewById(R.id.rlTabApprovelist);
        tvTabApprovelist = rootView.findViewById(R.id.tvTabApprovelist);
        Utils.setTextViewBold(tvTabApprovelist);
        ivTabApprovelistDot = rootView.findViewById(R.id.ivTabApprovelistDot);
        ivTabApprovelistDot.setVisibility(View.INVISIBLE);

        rlTabRecentCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTabState(TabState.RECENT_CALLS);
            }
        });
        rlTabBlocklist.setOnClickListener(view -> changeTabState(TabState.BLOCK_LIST));
        rlTabApprovelist.setOnClickListener(view -> changeTabState(TabState.APPROVE_LIST));

        // Built last, after the tab views exist, because selecting a page calls changeTabState,
        // which colors them.
        initMainPager();
    }

    private void initNewsCard() {
        cvNews = rootView.findViewById(R.id.cvNews);
        ivNewsImage =  rootView.findViewById(R.id.ivNewsImage);
        tvNewsTag = rootView.findViewById(R.id.tvNewsTag);
        Utils.setTextViewBold(tvNewsTag);
        tvNewsTitle = rootView.findViewById(R.id.tvNewsTitle);
        Utils.setTextViewBold(tvNewsTitle);
        tvSourceDomain = rootView.findViewById(R.id.tvSourceDomain);
    }

    /**
     * Wires the help dialog, the alert-contact card and three filter toggles. Each toggle is
     * paired with a transparent touch view that either flips it or asks for permission.
     */
    private void initSettingArea() {
        tvCallBlockerTitle = rootView.findViewById(R.id.tvCallBlockerTitle);
        Utils.setTextViewBold(tvCallBlockerTitle);

        rlSetting = rootView.findViewById(R.id.rlSetting);

        rlSettingHelp = rootView.findViewById(R.id.rlSettingHelp);
        rlSettingHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SmartBlock_Hint"));
                DialogUtils.showInfoDialog(mContext, getString(R.string.main_callblock_blocker_help_title), getString(R.string.main_callblock_blocker_help_desc), getString(R.string.ok), new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                // Sets content descriptions for the info dialog; it runs after showInfoDialog in
                // the same click.
                DialogUtils.setInfoDialogContentDescription(
                    getString(R.string.label_call_block_smart_block_info_dialog_title),
                    getString(R.string.label_call_block_smart_block_info_dialog_desc),
                    getString(R.string.label_call_block_smart_block_info_dialog_close_btn)
                );
            }
        });

        tvAlertContactTitle = rootView.findViewById(R.id.tvAlertContactTitle);
        Utils.setTextViewBold(tvAlertContactTitle);

        tvScamAlertContactTitle = rootView.findViewById(R.id.tvScamAlertContactTitle);
        Utils.setTextViewBold(tvScamAlertContactTitle);

        vScamAlertContactRedDot = rootView.findViewById(R.id.vScamAlertContactRedDot);
        tvScamAlertContactDesc = rootView.findViewById(R.id.tvScamAlertContactDesc);
        cvAlertContact = rootView.findViewById(R.id.cvAlertContact);
        cvAlertContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamAlert_Click"));
                
                Intent intent;
                if (CallblockSettings.shouldShowCallblockIntroFlow()) {
                    intent = new Intent(getActivity(), CallblockAddContactIntroActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), CallblockScamAlertListActivity.class);
                    startActivity(intent);
                }
            }
        });


        // The toggle starts from the stored pref. Turning it on asks for confirmation, and turning
        // it off saves false at once.
        sUnknownCaller = rootView.findViewById(R.id.sUnknownCaller);
        sUnknownCaller.setChecked(SharedPrefHelper.getFilterUnknownCaller());
        sUnknownCaller.setOnCheckedChangeListener((button, newState) -> {
            // Skips the change made in onResume, which has already saved the pref itself.
            if (mIgnoreUnknownCallerChange) {
                return;
            }
            if (newState) {
                DialogUtils.showSimpleActionDialog(mContext, getString(R.string.main_callblock_blocker_unknown_confirm_title),
                        getString(R.string.main_callblock_blocker_unknown_confirm_desc),
                        getString(R.string.main_callblock_recent_call_dialog_block), () -> {
                            // Without contact permission the request is started, the pending flag
                            // is set for onResume, and the toggle is reset. That reset re-enters
                            // this listener with false and saves false until permission arrives.
                            if (!Permission.checkReadContactPermission()) {
                                mPendingUnknownCallerEnable = true;
                                Permission.grantReadContactPermission(getActivity());
                                sUnknownCaller.setChecked(false);
                            } else {
                                SharedPrefHelper.setFilterUnknownCaller(true);
                            }
                        }, getString(R.string.cancel), () -> sUnknownCaller.setChecked(false));
            } else {
                SharedPrefHelper.setFilterUnknownCaller(false);
            }
        });
        vUnknownCallerTouchable = rootView.findViewById(R.id.vUnknownCallerTouchable);
        // Flips the toggle to the opposite of the stored value, so the listener and its dialog
        // decide the result; without CallBlock permission it broadcasts the permission panel
        // request instead.
        vUnknownCallerTouchable.setOnClickListener(view -> {
            if (Permission.checkPermission(Permission.Feature.CallBlock)) {
                sUnknownCaller.setChecked(!SharedPrefHelper.getFilterUnknownCaller());
            } else {
                showPermissionPanel();
            }
        });

        // Same confirm-then-save pattern as the unknown-caller toggle, with no contact permission
        // step.
        sSuspiciousCaller = rootView.findViewById(R.id.sSuspiciousCaller);
        sSuspiciousCaller.setChecked(SharedPrefHelper.getFilterSuspiciousCaller());
        sSuspiciousCaller.setOnCheckedChangeListener((button, newState) -> {
            if (newState) {
                DialogUtils.showSimpleActionDialog(mContext, getString(R.string.main_callblock_blocker_suspicious_confirm_title),
                        getString(R.string.main_callblock_blocker_suspicious_confirm_desc),
                        getString(R.string.main_callblock_recent_call_dialog_block), () -> {
                            SharedPrefHelper.setFilterSuspiciousCaller(true);
                        }, getString(R.string.cancel), () -> sSuspiciousCaller.setChecked(false));
            } else {
                SharedPrefHelper.setFilterSuspiciousCaller(false);
            }
        });
        // With permission it flips from the stored pref; without it, it asks for the permission
        // panel.
        vSuspiciousCallerTouchable = rootView.findViewById(R.id.vSuspiciousCallerTouchable);
        vSuspiciousCallerTouchable.setOnClickListener(view -> {
            if (Permission.checkPermission(Permission.Feature.CallBlock)) {
                sSuspiciousCaller.setChecked(!SharedPrefHelper.getFilterSuspiciousCaller());
            } else {
                showPermissionPanel();
            }
        });

        // Same pattern as the suspicious-caller toggle, for international callers.
        sInternationalCaller = rootView.findViewById(R.id.sInternationalCaller);
        sInternationalCaller.setChecked(SharedPrefHelper.getFilterInternationalCaller());
        sInternationalCaller.setOnCheckedChangeListener((button, newState) -> {
            if (newState) {
                DialogUtils.showSimpleActionDialog(mContext, getString(R.string.main_callblock_blocker_international_confirm_title),
                        getString(R.string.main_callblock_blocker_international_confirm_desc),
                        getString(R.string.main_callblock_recent_call_dialog_block), () -> {
                            SharedPrefHelper.setFilterInternationalCaller(true);
                        }, getString(R.string.cancel), () -> sInternationalCaller.setChecked(false));
            } else {
                SharedPrefHelper.setFilterInternationalCaller(false);
            }
        });
        vInternationalCallerTouchable = rootView.findViewById(R.id.vInternationalCallerTouchable);
        vInternationalCallerTouchable.setOnClickListener(view -> {
            if (Permission.checkPermission(Permission.Feature.CallBlock)) {
                sInternationalCaller.setChecked(!SharedPrefHelper.getFilterInternationalCaller());
            } else {
                showPermissionPanel();
            }
        });
    }

    private void initStatus() {
        rlAlertContact = rootView.findViewById(R.id.rlAlertContact);

        rlStatus = rootView.findViewById(R.id.rlStatus);
        rlStatusWrapper = rootView.findViewById(R.id.rlStatusWrapper);
        tvStatusProtected = rootView.findViewById(R.id.tvStatusProtected);
        Utils.setTextViewBold(tvStatusProtected);
        rlStatusProtected = rootView.findViewById(R.id.rlStatusProtected);
        tvStatusProtectedDays = rootView.findViewById(R.id.tvStatusProtectedDays);
        Utils.setTextViewBold(tvStatusProtectedDays);
    }

    /**
     * Formats the stored last-update value with a localized pattern, using the default locale of
     * SimpleDateFormat, into tvStatusProtectedDays. It then hides both the news card and the
     * status block, so this text is set while its section is hidden.
     */
    public void updateStatus() {
        if (rootView == null) {
            return;
        }

        String pattern = Global.sharedContext.getString(R.string.main_status_last_updated_date_format);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date = simpleDateFormat.format(SharedPrefHelper.getLastUpdatePattern());
        tvStatusProtectedDays.setText(date);

        cvNews.setVisibility(View.GONE);
        rlStatus.setVisibility(View.GONE);
    }

    /**
     * Skipped until the fragment is added, because getChildFragmentManager needs an attached
     * fragment; onCreateView calls it again in that case. Each call creates three new child
     * fragments and a new adapter.
     */
    private void initMainPager() {
        if (!isAdded()) return;

        vpMain = rootView.findViewById(R.id.vpMain);

        List<Fragment> mMainFragmentList = new LinkedList<Fragment>();
        mRecentCallsFragment = new RecentCallsFragment();
        mBlockNumberFragment = new BlockNumberFragment();
        mApproveNumberFragment = new ApproveNumberFragment();

        // The list positions 0, 1 and 2 must match the TabState indices used in changeTabState and
        // onPageSelected.
        mMainFragmentList.add(0, mRecentCallsFragment);
        mMainFragmentList.add(1, mBlockNumberFragment);
        mMainFragmentList.add(2, mApproveNumberFragment);

        mMainAdapter = new SelectFragmentAdapter(getChildFragmentManager());
        mMainAdapter.addAllFragment(mMainFragmentList);
        vpMain.setAdapter(mMainAdapter);
        vpMain.setCurrentItem(0);
        vpMain.setPagingEnabled(true);
        // Swiping to a page maps its index back to a TabState. When changeTabState itself moves
        // the pager, this calls back with the same state, which only repaints the tabs.
        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        changeTabState(TabState.RECENT_CALLS);
                        break;
                    case 1:
                        changeTabState(TabState.BLOCK_LIST);
                        break;
                    case 2:
                        changeTabState(TabState.APPROVE_LIST);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Applies a page state. sendUBM runs only on a real change, and mState is assigned before it
     * so it reports the new page. Going to NORMAL from another state shows or hides the permission
     * panel based on the CallBlock check, while PERMISSION always hides it because the full
     * permission page takes its place.
     */
    private void changeState(State state) {
        Log.d(TAG, "changeState : " + state.name());
        // The previous value is kept because mState is overwritten before the NORMAL branch
        // compares states.
        State previousState = mState;
        if (state != mState) {
            mState = state;
            sendUBM();
        }

        mState = state;

        switch (mState) {
            case PERMISSION:
                rlPermissionContainer.setVisibility(View.VISIBLE);
                rlContainer.setVisibility(View.GONE);
                hidePermissionPanel();
                break;
            case NORMAL:
                rlPermissionContainer.setVisibility(View.GONE);
                rlContainer.setVisibility(View.VISIBLE);

                if (previousState != state) {
                    if (!Permission.checkPermission(Permission.Feature.CallBlock)) {
                        showPermissionPanel();
                    } else {
                        hidePermissionPanel();
                    }
                }
                break;
        }
    }

    /**
     * Repaints all three tabs as unselected, then highlights the chosen one and moves the pager to
     * its index. The pager is skipped while null, before initMainPager has run. An analytics page
     * event is sent only when the tab actually changes.
     */
    private void changeTabState(TabState state) {
        Log.d(TAG, "changeTabState : " + state.name());
        if (state != mTabState) {
            mTabState = state;
            sendUBM();
        }

        mTabState = state;

        // Needs mContext, so it must run after onAttach or after gotoState has set it.
        tvTabRecentCalls.setTextColor(mContext.getColor(R.color.sysColorTextTertiary));
        tvTabBlocklist.setTextColor(mContext.getColor(R.color.sysColorTextTertiary));
        tvTabApprovelist.setTextColor(mContext.getColor(R.color.sysColorTextTertiary));
        rlTabRecentCalls.setBackgroundResource(R.color.transparent);
        rlTabBlocklist.setBackgroundResource(R.color.transparent);
        rlTabApprovelist.setBackgroundResource(R.color.transparent);

        switch (state) {
            case RECENT_CALLS:
                rlTabRecentCalls.setBackgroundResource(R.drawable.bg_tab_list_white);
                tvTabRecentCalls.setTextColor(mContext.getColor(R.color.sysColorTextPrimary));
                if (vpMain != null) {
                    vpMain.setCurrentItem(0);
                }
                break;
            case BLOCK_LIST:
                rlTabBlocklist.setBackgroundResource(R.drawable.bg_tab_list_white);
                tvTabBlocklist.setTextColor(mContext.getColor(R.color.sysColorTextPrimary));
                if (vpMain != null) {
                    vpMain.setCurrentItem(1);
                }
                break;
            case APPROVE_LIST:
                rlTabApprovelist.setBackgroundResource(R.drawable.bg_tab_list_white);
                tvTabApprovelist.setTextColor(mContext.getColor(R.color.sysColorTextPrimary));
                if (vpMain != null) {
                    vpMain.setCurrentItem(2);
                }
                break;
        }
    }

    /**
     * Binds an article to the news card: the click opens the article URL with a fixed query
     * appended after a slash, and the image is replaced only when a bitmap was loaded, otherwise
     * the previous one stays.
     */
    private void setHighlightNews(NewsArticleItem newsArticleItem) {
        cvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openURL(String.format("%s/?utm_source=tmc_mobile_android", newsArticleItem.article.url));
            }
        });

        tvNewsTitle.setText(newsArticleItem.article.title);
        tvSourceDomain.setText(newsArticleItem.article.publisherSite);

        if (newsArticleItem.imageBitmap != null) {
            ivNewsImage.setImageBitmap(newsArticleItem.imageBitmap);
        }
    }

    /**
     * Both panel methods broadcast on the application context, so only receivers holding the named
     * permission get the intent.
     */
    private void showPermissionPanel() {
        Intent intent = new Intent(ACTION_SHOW_PERMISSION_PANEL);
        Global.sharedContext.sendBroadcast(intent,
                "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    private void hidePermissionPanel() {
        Intent intent = new Intent(ACTION_HIDE_PERMISSION_PANEL);
        Global.sharedContext.sendBroadcast(intent,
                "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /**
     * Recomputes the whole screen from permissions, prefs and license. It sets the page state,
     * enables the unknown and suspicious toggles only with CallBlock permission, decides the
     * alert-contact card and tip, then fills the state-specific parts. Many callbacks call it,
     * including onResume, dialog dismissals and list updates.
     */
    public void refreshUI() {
        // Fragment 已脫附，不可操作 UI
        if (getActivity() == null) {
            return;
        }

        if (!Permission.checkPermission(Permission.Feature.CallBlock)) {
            changeState(State.PERMISSION);
        } else {
            changeState(State.NORMAL);
        }

        if (Permission.checkPermission(Permission.Feature.CallBlock)) {
            sUnknownCaller.setEnabled(true);
            sSuspiciousCaller.setEnabled(true);
            hidePermissionPanel();
        }
        else {
            sUnknownCaller.setEnabled(false);
            sSuspiciousCaller.setEnabled(false);
        }

        // The tip is hidden first and shown again below only when the alert-contact card has no
        // contacts and the tip has not been seen.
        rlTip.setVisibility(View.GONE);

        // The alert-contact card needs both the alert-service flag and a valid license.
        boolean containAlertService = SharedPrefHelper.getContainAlertService();
        boolean validLicense = LicenseState.isValidLicense();
        boolean canAccessAlertContact = containAlertService && validLicense;

        // The card is also hidden when the caring-circle feature is licensed and a circle already
        // exists.
        if (canAccessAlertContact && LicenseHelper.hasCaringCircleFeature()) {
            CaringCircleDataManager caringCircleDataManager = CaringCircleDataManager.getInstance(getActivity());
            if (caringCircleDataManager.hasCircle()) {
                canAccessAlertContact = false;
            }
        }

        if (canAccessAlertContact) {
            rlAlertContact.setVisibility(View.VISIBLE);
            if (CallblockSettings.contacts().isEmpty()) {
                tvScamAlertContactDesc.setText(R.string.callblock_alert_contact_desc);
                vScamAlertContactRedDot.setVisibility(View.VISIBLE);

                if (!SharedPrefHelper.getCallblockTipShown()) {
                    rlTip.setVisibility(View.VISIBLE);
                }
            } else {
                // Shows the contact count in the description; for example, with three contacts the
                // format string is filled with 3 and the red dot is hidden.
                tvScamAlertContactDesc.setText(String.format(getString(R.string.callblock_alert_contact_desc_num), CallblockSettings.contacts().size()));
                vScamAlertContactRedDot.setVisibility(View.GONE);
            }
        } else {
            rlAlertContact.setVisibility(View.GONE);
        }

        // Uses mState as set above, so the state-specific setup always matches the current
        // permission check.
        switch (mState) {
            case PERMISSION:
                String str = getString(R.string.main_callblock_permission_desc);
                SpannableString spanStr = new SpannableString(str);
                String learmMore = getString(R.string.main_callblock_permission_desc_learn_more);
                // Finds the learn-more phrase inside the description to make only that phrase
                // clickable. For example, in "Allow access. Learn more" it starts at 14 and the
                // span covers 14 to 24. If the phrase is missing, the text is left as it is.
                int i = str.indexOf(learmMore);
                if (i != -1) {
                    spanStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            Intent intent = new Intent(mContext, CallBlockDetailActivity.class);
                            startActivity(intent);
                        }
                    }, i, learmMore.length() + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPermissionDesc.setText(spanStr);
                    tvPermissionDesc.setMovementMethod(LinkMovementMethod.getInstance());
                    tvPermissionDesc.setLinkTextColor(mContext.getColor(R.color.sysColorTextLink));
                }

                // Re-set on every refresh; the setup button asks for the next CallBlock permission
                // only after the SIM checks pass.
                btnPermissionSetup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        checkSimCardStatus(() -> {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Permission_SetupNow")
                                    .addAttribute("type", "CallerId"));
                            int permissionRequestCode = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                            Permission.grantPermission(MainActivity.getInstance(), permissionRequestCode);
                            refreshUI();
                        });
                    }
                });

                ivItemCallerIdBullet.setImageResource(R.drawable.img_eula_check);
                ivItemCallLogBullet.setImageResource(R.drawable.img_eula_check);
                ivItemBackgroundBullet.setImageResource(R.drawable.img_eula_check);
                break;

            // Reapplies the current tab so its highlight and pager page are restored after the
            // state change.
            case NORMAL:
                rlPermissionBar.setVisibility(View.GONE);

                changeTabState(mTabState);

                break;
        }
    }

    /**
     * Runs successCallback only when a SIM is present and supported; otherwise it shows the
     * matching error dialog, and only the no-SIM case also logs an event.
     */
    private void checkSimCardStatus(Runnable successCallback) {
        if (!Utils.hasSimCard()) {
            DialogUtils.showErrorDialog(mContext, DialogUtils.ErrorType.NO_SIM, () -> {});
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Error_NoSIMCard"));
        } else if (!Utils.isSupportSim()) {
            DialogUtils.showErrorDialog(mContext, DialogUtils.ErrorType.SIM_NOT_SUPPORT, () -> {});
        } else {
            successCallback.run();
        }
    }

    /**
     * Each update method forwards the change to the child fragments that exist, then repaints this
     * screen.
     */
    public void callHistoryUpdated() {
        if (mRecentCallsFragment != null) {
            mRecentCallsFragment.callHistoryUpdated();
        }

        refreshUI();
    }

    /**
     * A block-list change refreshes both the recent-calls and block-list children.
     */
    public void blockListUpdated() {
        if (mRecentCallsFragment != null) {
            mRecentCallsFragment.callHistoryUpdated();
        }

        if (mBlockNumberFragment != null) {
            mBlockNumberFragment.blockListUpdated();
        }

        refreshUI();
    }

    public void approveListUpdated() {
        if (mApproveNumberFragment != null) {
            mApproveNumberFragment.approveListUpdated();
        }

        refreshUI();
    }

    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
    }

    /**
     * Reports the current page to EventHelper only while this tab is focused. The page name comes
     * from the state and then the tab, and the recent-calls page also depends on CallBlock
     * permission. In the NORMAL state it also records this feature as last used, with the current
     * time in milliseconds.
     */
    public void sendUBM() {
        if (isFocused()) {
            switch (mState) {
                case PERMISSION:
                    EventHelper.getInstanse().setPage("EV_Screen_CallBlock_Permission");
                    break;

                case NORMAL:
                    switch (mTabState) {
                        case RECENT_CALLS:
                            if (Permission.checkPermission(Permission.Feature.CallBlock)) {
                                EventHelper.getInstanse().setPage("EV_Screen_RecentCall");

                            } else {
                                EventHelper.getInstanse().setPage("EV_Screen_CallBlock_Read_Permission");
                            }
                            break;
                        case BLOCK_LIST:
                            EventHelper.getInstanse().setPage("EV_Screen_BlockList");
                            break;
                        case APPROVE_LIST:
                            EventHelper.getInstanse().setPage("EV_Screen_ApprovedList");
                            break;
                    }

                    // Saved only in the NORMAL state, after the page has been set.
                    SharedPrefHelper.setLastUsedFeature("callblock");
                    SharedPrefHelper.setLastUsedFeatureTime(new Date().getTime());
                    break;
            }
        }
    }
}
