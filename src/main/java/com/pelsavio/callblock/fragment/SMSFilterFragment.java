/*
 * Runs the SMS filter tab of the main screen. One root view holds three pages: a permission page,
 * a pager page and a "filter on" page, and changeState shows one of them. refreshUI picks the
 * state from the default-SMS check and the necessary-permission check, fills in the permission
 * page, and passes the refresh on to the child folder fragments. It runs on every onResume and
 * whenever a license-update broadcast arrives. gotoState lets the host activity route an intent
 * here to force NORMAL, pick a tab, and optionally open a thread, the keyword filter or a
 * permission re-check. Two promo banners are shown or hidden from license and permission checks,
 * and sendUBM reports the current state and tab pair as a screen event each time either one
 * changes.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.NotificationHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.KeywordFilterActivity;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.NotificationDetectedListActivity;
import com.pelsavio.callblock.activity.SMSFilterDetailActivity;
import com.pelsavio.callblock.activity.SMSListActivity;
import com.pelsavio.callblock.activity.SendMessageActivity;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class SMSFilterFragment extends MainTabFragmentBase {
    /**
     * Instance field taken from the runtime class. It tags every log line, including those written
     * from the two inner receivers.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Says which of the three page containers is visible. Views switch only through changeState;
     * initView records a starting value without touching any view.
     */
    public enum State {
        PERMISSION,
        NORMAL,
        MESSAGE_FILTER_ON
    }

    /**
     * Says which pager page is selected: changeTabState maps PHONE to index 0 and VIRTUAL_PHONE to
     * index 1.
     */
    public enum TabState {
        PHONE,
        VIRTUAL_PHONE
    }

    /**
     * Starts as NORMAL. changeState compares against it to decide whether to report a screen event
     * and to learn the previous state, which the redirect-to-all-messages step needs.
     */
    State mState = State.NORMAL;
    TabState mTabState = TabState.PHONE;

    SelectFragmentAdapter mMainAdapter;

    /**
     * ACTION_OPEN_THREAD is read as a value of EXTRA_ACTION in gotoState. redirectToAllMessage
     * broadcasts ACTION_REDIRECT_TO_ALL_MESSAGE. EXTRA_GOTO_STATE carries a serialized TabState
     * and must be present, or gotoState does nothing.
     */
    public static final String ACTION_OPEN_THREAD = "com.pelsavio.callblock.fragment.SMSFilterFragment.ACTION_OPEN_THREAD";
    public static final String ACTION_REDIRECT_TO_ALL_MESSAGE = "com.pelsavio.callblock.fragment.SMSFilterFragment.ACTION_REDIRECT_TO_ALL_MESSAGE";
    public static final String EXTRA_GOTO_STATE = "com.pelsavio.callblock.fragment.SMSFilterFragment.EXTRA_GOTO_STATE";

    /**
     * ACTION_PERMISSION and ACTION_OPEN_KEYWORD_FILTER are further EXTRA_ACTION values. EXTRA_ITEM
     * carries the MessageHistoryItem that ACTION_OPEN_THREAD opens.
     */
    public static final String ACTION_PERMISSION = "com.pelsavio.callblock.fragment.SMSFilterFragment.ACTION_PERMISSION";
    public static final String EXTRA_ACTION = "com.pelsavio.callblock.fragment.SMSFilterFragment.EXTRA_ACTION";
    public static final String EXTRA_ITEM = "com.pelsavio.callblock.fragment.SMSFilterFragment.EXTRA_ITEM";
    public static final String ACTION_OPEN_KEYWORD_FILTER = "com.pelsavio.callblock.fragment.SMSFilterFragment.ACTION_OPEN_KEYWORD_FILTER";

    RelativeLayout rlContainer;

    /**
     * Child folder fragments. refreshUI and contentListUpdated pass their calls on to whichever of
     * the two is non-null.
     */
    MessagesFolderFragment mPhoneFragment;
    MessagesFolderFragment mVirtualPhoneFragment;
    ContentPagerView vpMain;
    TextView tvTitle;

    /** Entry to the full SMS list */
    View rlAllSMSMessagesSimple;

    /**
     * Bullets on the permission page; refreshUI sets each of them to the check image while in
     * PERMISSION.
     */
    ImageView ivItemReadSMSBullet;
    ImageView ivItemNotificationBullet;
    ImageView ivItemContactBullet;
    ImageView ivItemReadNotificationBullet;

    /**
     * One row per permission group on the permission page. refreshUI hides a row once its
     * permission is granted, so only missing permissions stay listed.
     */
    View rlPermItemReadSMS;
    View rlPermItemReadNotification;
    View rlPermItemNotification;
    View rlPermItemContact;

    View rootView;
    RelativeLayout rlPermissionContainer;
    TextView tvPermissionDesc;
    RelativeLayout btnPermissionSetup;
    /** Permission page: subscribe button for expired users */
    View btnPermissionSubscribe;

    /**
     * The hosting activity. onAttach sets it, or gotoState sets it when it runs before attachment.
     * It is used to register receivers, start activities and show dialogs.
     */
    private FragmentActivity mContext;

    /**
     * Starts expanded. A tap on the header flips it, and applyExpirePromoStateMsgFilter turns it
     * into visibility and an arrow icon.
     */
    boolean mIsExpirePromoExpandedMsgFilter = true;
    View rlExpirePromoContainerMsgFilter;
    View llExpirePromoExpandedMsgFilter;
    View llExpirePromoHeaderMsgFilter;
    ImageView ivExpirePromoSparkleMsgFilter;
    ImageView ivExpirePromoToggleMsgFilter;
    View btnExpirePromoSubscribeMsgFilter;

    /** Notification listener permission promo banner */
    View flNotifPromoWrapper;
    RelativeLayout rlNotifPromoContainer;
    LinearLayout llNotifPromoExpanded;
    ImageView ivNotifPromoToggle;
    View tvNotifGrantedBanner;
    /**
     * Expand flag for the notification promo. It starts true, the toggle arrow flips it, and
     * applyPromoState renders it.
     */
    boolean mIsPromoExpanded = true;
    /**
     * Set just before the listener permission request is launched and cleared on the next
     * onResume. The granted banner therefore appears only after a request made from this banner.
     */
    boolean mWasWaitingForListener = false;

    /** Container shown in MESSAGE_FILTER_ON state */
    View rlMessageFilterOnContainer;
    /** Entry for messages detected from other messaging apps (opens NotificationDetectedListActivity) */
    View rlDetectedOtherMessagingSimple;
    TextView tvDetectedOtherMessagingSimpleCount;
    TextView tvMyMessagesHeader;
    /**
     * Refreshes the detected count when the notification history DB is updated.
     * Registered/unregistered in onResume/onPause.
     */
    private NotificationDBUpdatedReceiver mNotifDBReceiver;

    /** Updates the detected count on DB updates, only while in MESSAGE_FILTER_ON state */
    private class NotificationDBUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores null intents and other actions. It also ignores every state except
            // MESSAGE_FILTER_ON, because only that page shows the detected count.
            if (intent == null) return;
            if (!"com.pelsavio.callblock.NotificationHistoryDBHelper.ACTION_DB_UPDATED".equals(intent.getAction())) return;
            if (mState != State.MESSAGE_FILTER_ON) return;
            try {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The count update touches views, so it is posted to the UI thread. If the
                    // fragment is detached, getActivity() is null and the update is dropped.
                    activity.runOnUiThread(() -> updateDetectedCount());
                }
            } catch (Exception e) {
                Log.e(TAG, "NotificationDBUpdatedReceiver onReceive failed: " + e);
            }
        }
    }

    /**
     * May run before onCreateView, so it fills in mContext and builds the views itself when
     * needed. It returns at once unless EXTRA_GOTO_STATE is present.
     */
    public void gotoState(Context context, Intent orgIntent) {
        if (orgIntent == null || !orgIntent.hasExtra(SMSFilterFragment.EXTRA_GOTO_STATE)) {
            return;
        }
        if (mContext == null) {
            // The passed context is cast to MainActivity here, so this path needs MainActivity as
            // the caller's context.
            mContext = (MainActivity) context;
        }
        if (rootView == null) {
            // Inflates with no parent. Because rootView is now non-null, a later onCreateView
            // returns this same view instead of building another.
            initView(LayoutInflater.from(context), null);
        }
        TabState iGotoState = (TabState) orgIntent.getSerializableExtra(SMSFilterFragment.EXTRA_GOTO_STATE);
        // Forces NORMAL before choosing the tab, whatever the permission state is. The
        // ACTION_PERMISSION branch below may then move to PERMISSION.
        changeState(State.NORMAL);
        changeTabState(iGotoState);
        if (orgIntent.hasExtra(SMSFilterFragment.EXTRA_ACTION)) {
            String action = orgIntent.getStringExtra(EXTRA_ACTION);
            if (TextUtils.equals(ACTION_OPEN_THREAD, action)) {
                // The instanceof test also rejects a missing item, so a thread opens only when a
                // real MessageHistoryItem was passed.
                if (orgIntent.getSerializableExtra(EXTRA_ITEM) instanceof MessageHistoryItem) {
                    MessageHistoryItem result = (MessageHistoryItem) orgIntent.getSerializableExtra(EXTRA_ITEM);
                    // Hands SendMessageActivity the address, display name, number result and the
                    // whole item under separate keys.
                    Intent intent = new Intent(mContext, SendMessageActivity.class);
                    intent.putExtra("address", result.address);
                    intent.putExtra("display_name", result.name);
                    intent.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_NUMBER_RESULT", result.result);
                    intent.putExtra("com.pelsavio.callblock.fragment.SendMessageActivity.EXTRA_ITEM", result);
                    mContext.startActivity(intent);
                }
            } else if (TextUtils.equals(ACTION_PERMISSION, action)) {
                // PERMISSION when the necessary permissions are missing. Otherwise NORMAL, whether
                // or not the full SMSFilter feature permission is granted.
                if (!Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                    changeState(State.PERMISSION);
                } else if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    changeState(State.NORMAL);
                } else {
                    changeState(State.NORMAL);
                }
            } else if (TextUtils.equals(ACTION_OPEN_KEYWORD_FILTER, action)) {
                startActivity(new Intent(mContext, KeywordFilterActivity.class));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The view tree is built once and kept across view recreation. The view returned here may
        // be the one gotoState already built.
        if (rootView == null) {
            initView(inflater, container);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        try {
            // One receiver instance is reused. It is registered on each onResume and unregistered
            // on each onPause, so count updates arrive only while this tab is resumed.
            if (mNotifDBReceiver == null) {
                mNotifDBReceiver = new NotificationDBUpdatedReceiver();
            }
            IntentFilter filter = new IntentFilter("com.pelsavio.callblock.NotificationHistoryDBHelper.ACTION_DB_UPDATED");
            // Only senders holding the app's broadcast permission can reach this receiver.
            // Registration failures are swallowed.
            mContext.registerReceiver(mNotifDBReceiver, filter, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);
        } catch (Exception ignore) {
        }
        // Runs before refreshUI on purpose. Once the granted banner is visible, the changeState
        // call inside refreshUI sees it and keeps the wrapper shown while the request promo hides.
        handlePromoOnResume();
        refreshUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mNotifDBReceiver != null) {
                // unregisterReceiver throws if the receiver is not registered (for example, when
                // registration failed), and the catch swallows that.
                mContext.unregisterReceiver(mNotifDBReceiver);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach, so mContext is already set when the base class's attach
        // handling runs.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the parent; the parent is null when gotoState triggers
        // this.
        rootView = inflater.inflate(R.layout.fragment_sms_filter, container, false);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        // The permission page and promo views are looked up first. The pager setup inside initTabs
        // returns early when the fragment is not yet added.
        initPermissionPage();
        initNotifPromo();

        initTabs();
        // Records the first state without changing any view. A first changeState to this same
        // state then applies visibility but reports no screen event, because the state did not
        // change.
        if (!Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
            mState = State.PERMISSION;
        } else {
            mState = State.NORMAL;
        }

        // Listens for license updates on the activity and answers each one with refreshUI. It is
        // registered every time initView runs.
        BroadcastReceiver receiver = new CheckSMSPermissionReceiver();
        IntentFilter filter_licenseChangeListener = new IntentFilter("com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED");
        mContext.registerReceiver(receiver, filter_licenseChangeListener, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);
    }

    private void initPermissionPage() {
        rlPermissionContainer = rootView.findViewById(R.id.rlPermissionContainer);
        tvPermissionDesc = rootView.findViewById(R.id.tvPermissionDesc);
        btnPermissionSetup = rootView.findViewById(R.id.btnPermissionSetup);
        /** Subscribe button, shown only when the license is not valid */
        btnPermissionSubscribe = rootView.findViewById(R.id.btnPermissionSubscribe);

        ivItemReadSMSBullet = rootView.findViewById(R.id.ivItemReadSMSBullet);
        ivItemReadNotificationBullet = rootView.findViewById(R.id.ivItemReadNotificationBullet);
        ivItemNotificationBullet = rootView.findViewById(R.id.ivItemNotificationBullet);
        ivItemContactBullet = rootView.findViewById(R.id.ivItemContactBullet);
        rlPermItemReadSMS = rootView.findViewById(R.id.rlPermItemReadSMS);
        rlPermItemReadNotification = rootView.findViewById(R.id.rlPermItemReadNotification);
        rlPermItemNotification = rootView.findViewById(R.id.rlPermItemNotification);
        rlPermItemContact = rootView.findViewById(R.id.rlPermItemContact);

        // The subscribe button may be missing from the layout, so the purchase click is wired only
        // when it exists.
        if (btnPermissionSubscribe != null) {
            btnPermissionSubscribe.setOnClickListener(v -> openPurchase());
        }
    }

    /**
     * Sets up the notification listener promo banner: its expand toggle and its allow button.
     */
    private void initNotifPromo() {
        // The banner is optional. Without the wrapper, every promo field stays null and each promo
        // method returns early.
        flNotifPromoWrapper = rootView.findViewById(R.id.flNotifPromoWrapper);
        if (flNotifPromoWrapper == null) return;
        rlNotifPromoContainer = flNotifPromoWrapper.findViewById(R.id.rlNotifPromoContainer);
        llNotifPromoExpanded = flNotifPromoWrapper.findViewById(R.id.llNotifPromoExpanded);
        ivNotifPromoToggle = flNotifPromoWrapper.findViewById(R.id.ivNotifPromoToggle);
        tvNotifGrantedBanner = flNotifPromoWrapper.findViewById(R.id.tvNotifGrantedBanner);

        Utils.setTextViewBold((TextView) flNotifPromoWrapper.findViewById(R.id.tvNotifPromoTitle));
        Utils.setTextViewBold((TextView) flNotifPromoWrapper.findViewById(R.id.tvNotifGrantedBannerText));

        // Both controls are optional. The arrow toggles expansion; the allow button starts the
        // listener permission request.
        if (ivNotifPromoToggle != null) {
            ivNotifPromoToggle.setOnClickListener(v -> togglePromoExpand());
        }
        View allowBtn = flNotifPromoWrapper.findViewById(R.id.btnNotifPromoAllow);
        if (allowBtn != null) {
            allowBtn.setOnClickListener(v -> requestNotificationListener());
        }
    }

    /**
     * Promo banner visibility:
     * - Notification listener permission (1018) missing & license valid -> show banner
     * - Otherwise -> hide banner; the wrapper stays only while the granted banner is visible
     */
    private void updateNotifPromoVisibility() {
        // Needs both the wrapper and the request container; otherwise it changes nothing.
        if (flNotifPromoWrapper == null || rlNotifPromoContainer == null) return;
        boolean listenerGranted = Permission.checkPermission(1018);
        // The request banner shows only while the listener permission is missing and the license
        // is valid. Showing it also reapplies the current expand state.
        if (!listenerGranted && LicenseState.isValidLicense()) {
            flNotifPromoWrapper.setVisibility(View.VISIBLE);
            rlNotifPromoContainer.setVisibility(View.VISIBLE);
            applyPromoState();
        } else {
            rlNotifPromoContainer.setVisibility(View.GONE);
            // Even with the request banner hidden, the wrapper stays visible while the granted
            // banner is showing, so a refresh does not cut off the 5-second confirmation.
            if (tvNotifGrantedBanner == null || tvNotifGrantedBanner.getVisibility() != View.VISIBLE) {
                flNotifPromoWrapper.setVisibility(View.GONE);
            }
        }
    }

    private void togglePromoExpand() {
        // Flips the flag and redraws right away; the flag outlives state changes, so the banner
        // reappears in the same form.
        mIsPromoExpanded = !mIsPromoExpanded;
        applyPromoState();
    }

    private void applyPromoState() {
        if (llNotifPromoExpanded == null || ivNotifPromoToggle == null) return;

        // Both child views are looked up on every call and may be null. The new tag is forced
        // visible in both modes.
        View newTag = rlNotifPromoContainer != null
                ? rlNotifPromoContainer.findViewById(R.id.tvNotifPromoNewTag) : null;
        View header = rlNotifPromoContainer != null
                ? rlNotifPromoContainer.findViewById(R.id.llNotifPromoHeader) : null;

        if (newTag != null) {
            newTag.setVisibility(View.VISIBLE);
        }

        // Converts 16dp to pixels. For example, at density 2.75 this gives (int)(16 × 2.75) = 44
        // px.
        float d = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);

        if (mIsPromoExpanded) {
            // Expanded leaves no bottom padding so the body follows the header directly. Collapsed
            // pads all four sides so the header stands alone.
            if (header != null) header.setPadding(pad, pad, pad, 0);
            llNotifPromoExpanded.setVisibility(View.VISIBLE);
            ivNotifPromoToggle.setImageResource(R.drawable.icon_arrow_up);
        } else {
            if (header != null) header.setPadding(pad, pad, pad, pad);
            llNotifPromoExpanded.setVisibility(View.GONE);
            ivNotifPromoToggle.setImageResource(R.drawable.icon_arrow_down);
        }
    }

    /** Requests the notification listener permission; the result is checked in onResume. */
    private void requestNotificationListener() {
        // Works only when hosted by MainActivity. In any other host nothing is requested and the
        // waiting flag is left unset.
        FragmentActivity activity = getActivity();
        if (!(activity instanceof MainActivity)) return;
        // The flag is set before the request so that the onResume after returning from the
        // permission screen checks the result.
        mWasWaitingForListener = true;
        ((MainActivity) activity).requestSMSNecessaryPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER);
    }

    /** Shows the granted banner if the permission requested earlier is now granted */
    private void handlePromoOnResume() {
        // Handles one request per flag: the flag is cleared before checking, so later resumes do
        // nothing until another request is made.
        if (!mWasWaitingForListener) return;
        mWasWaitingForListener = false;

        boolean nowGranted = Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER);
        if (nowGranted) {
            showGrantedBannerThenHide();
        }
    }

    /** Shows the granted banner for 5 seconds, then fades it out */
    private void showGrantedBannerThenHide() {
        // Swaps the request promo for the granted banner at full opacity. Both views must exist.
        if (tvNotifGrantedBanner == null || rlNotifPromoContainer == null) return;
        rlNotifPromoContainer.setVisibility(View.GONE);
        tvNotifGrantedBanner.setVisibility(View.VISIBLE);
        tvNotifGrantedBanner.setAlpha(1f);

        // The delayed action is posted on the banner view itself. After 5000 ms it fades the
        // banner out over 300 ms, then hides it and resets alpha to 1, so the next showing starts
        // opaque.
        tvNotifGrantedBanner.postDelayed(() -> {
            if (tvNotifGrantedBanner == null) return;
            tvNotifGrantedBanner.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(() -> {
                        if (tvNotifGrantedBanner != null) {
                            tvNotifGrantedBanner.setVisibility(View.GONE);
                            tvNotifGrantedBanner.setAlpha(1f);
                        }
                    })
                    .start();
        }, 5000);
    }

    /** Opens the license purchase flow */
    private void openPurchase() {
        // Needs an attached activity. It passes the string "expsmsfilter" and a callback that
        // ignores the result.
        if (getActivity() == null) return;
        LicenseState.actionNeedLicense(getActivity(), "expsmsfilter", (result) -> {
        }, null);
    }

    private void initTabs() {
        // rlContainer holds the pager and is the page shown in NORMAL.
        rlContainer = rootView.findViewById(R.id.rlContainer);

        rlMessageFilterOnContainer = rootView.findViewById(R.id.rlMessageFilterOnContainer);

        tvMyMessagesHeader = rootView.findViewById(R.id.tvMyMessagesHeader);
        Utils.setTextViewBold(tvMyMessagesHeader);

        /** Expired-license promo inside the message filter on container */
        rlExpirePromoContainerMsgFilter = rlMessageFilterOnContainer != null
                ? rlMessageFilterOnContainer.findViewById(R.id.rlExpirePromoContainer) : null;
        // The expired-license promo is optional. Its header toggles expansion and its button opens
        // the purchase flow, the same as the permission page's subscribe button.
        if (rlExpirePromoContainerMsgFilter != null) {
            llExpirePromoExpandedMsgFilter = rlExpirePromoContainerMsgFilter.findViewById(R.id.llExpirePromoExpanded);
            llExpirePromoHeaderMsgFilter = rlExpirePromoContainerMsgFilter.findViewById(R.id.llExpirePromoHeader);
            ivExpirePromoSparkleMsgFilter = rlExpirePromoContainerMsgFilter.findViewById(R.id.ivExpirePromoSparkle);
            ivExpirePromoToggleMsgFilter = rlExpirePromoContainerMsgFilter.findViewById(R.id.ivExpirePromoToggle);
            btnExpirePromoSubscribeMsgFilter = rlExpirePromoContainerMsgFilter.findViewById(R.id.btnExpirePromoSubscribe);
            TextView tvExpirePromoTitleMsgFilter = rlExpirePromoContainerMsgFilter.findViewById(R.id.tvExpirePromoTitle);
            Utils.setTextViewBold(tvExpirePromoTitleMsgFilter);

            if (llExpirePromoHeaderMsgFilter != null) {
                llExpirePromoHeaderMsgFilter.setOnClickListener(view -> {
                    mIsExpirePromoExpandedMsgFilter = !mIsExpirePromoExpandedMsgFilter;
                    applyExpirePromoStateMsgFilter();
                });
            }
            if (btnExpirePromoSubscribeMsgFilter != null) {
                btnExpirePromoSubscribeMsgFilter.setOnClickListener(view -> openPurchase());
            }
        }

        /** Opens SMSListActivity with the ALL data set */
        rlAllSMSMessagesSimple = rootView.findViewById(R.id.rlAllSMSMessagesSimple);
        if (rlAllSMSMessagesSimple != null) {
            rlAllSMSMessagesSimple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Origin and data set are passed as plain strings; the data set is the name of
                    // LoadSMSTask.DataSet.ALL.
                    Intent intent = new Intent(getContext(), SMSListActivity.class);
                    intent.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_FROM",
                            "com.pelsavio.callblock.activity.SMSListActivity.VALUE_FROM_MY_PHONE_NUMBER");
                    intent.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_DATA_SET",
                            LoadSMSTask.DataSet.ALL.name());
                    startActivity(intent);
                }
            });
        }

        rlDetectedOtherMessagingSimple = rootView.findViewById(R.id.rlDetectedOtherMessagingSimple);
        tvDetectedOtherMessagingSimpleCount = rootView.findViewById(R.id.tvDetectedOtherMessagingSimpleCount);
        // Clicks take effect only while the entry is clickable; updateDetectedCount turns clicks
        // off when the count is zero.
        if (rlDetectedOtherMessagingSimple != null) {
            rlDetectedOtherMessagingSimple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), NotificationDetectedListActivity.class));
                }
            });
        }

        // The pager is set up last, after every other container lookup in this method.
        initMainPager();
    }

    private void initMainPager() {
        // When the fragment is not yet added, as when gotoState builds the views first, neither
        // the pager nor its child fragment is created here.
        if (!isAdded()) return;

        vpMain = rootView.findViewById(R.id.vpMain);
        List<Fragment> contentFragmentList = new LinkedList<>();
        // The pager gets a single page, the PHONE folder, at index 0. The child fragment manager
        // ties that page's lifecycle to this fragment.
        mPhoneFragment = new MessagesFolderFragment(MessagesFolderFragment.Type.PHONE);
        contentFragmentList.add(0, mPhoneFragment);
        mMainAdapter = new SelectFragmentAdapter(getChildFragmentManager());
        mMainAdapter.addAllFragment(contentFragmentList);
        vpMain.setAdapter(mMainAdapter);
        vpMain.setCurrentItem(0);
    }

    private void changeState(State nextState) {
        Log.d(TAG, "changeState : " + nextState.name() + " mState : " + mState.name());

        // prevState lets the NORMAL branch detect arrival from the permission page. mState is
        // updated before sendUBM, so the event reports the new state.
        State prevState = mState;
        if (nextState != mState) {
            mState = nextState;
            sendUBM();
        }
        mState = nextState;

        // Each case makes exactly one page container visible and hides the other two.
        switch (mState) {
            case NORMAL:
                rlPermissionContainer.setVisibility(View.GONE);
                rlContainer.setVisibility(View.VISIBLE);
                if (rlMessageFilterOnContainer != null) {
                    rlMessageFilterOnContainer.setVisibility(View.GONE);
                }
                // The notification promo is recalculated every time NORMAL is applied, because
                // license or permission may have changed.
                updateNotifPromoVisibility();
                vpMain.setPagingEnabled(true);
                /** Coming from the permission page: redirect to all messages */
                if (prevState == State.PERMISSION) {
                    // Leaving the permission page triggers a broadcast that redirects to all
                    // messages after 400 ms. new Handler() binds to the calling thread's looper,
                    // so this call must come from a looper thread.
                    new Handler().postDelayed(() -> redirectToAllMessage(), 400);
                }
                break;
            case PERMISSION:
                rlPermissionContainer.setVisibility(View.VISIBLE);
                rlContainer.setVisibility(View.GONE);
                if (rlMessageFilterOnContainer != null) {
                    rlMessageFilterOnContainer.setVisibility(View.GONE);
                }
                // The permission page hides the whole promo wrapper, including any granted banner.
                if (flNotifPromoWrapper != null) {
                    flNotifPromoWrapper.setVisibility(View.GONE);
                }
                applyPermissionButtonExpireState();
                break;
            case MESSAGE_FILTER_ON:
                rlPermissionContainer.setVisibility(View.GONE);
                rlContainer.setVisibility(View.GONE);
                if (rlMessageFilterOnContainer != null) {
                    rlMessageFilterOnContainer.setVisibility(View.VISIBLE);
                }
                // The filter-on page refreshes, in order, the expired-license promo, the
                // notification promo and the detected count.
                updateExpirePromoMsgFilter();
                updateNotifPromoVisibility();
                updateDetectedCount();
                break;
            default:
                break;
        }
    }

    private void changeTabState(TabState nextState) {
        Log.d(TAG, "changeTabState : " + nextState.name());

        // Follows the same pattern as changeState: a screen event only on a real change, sent
        // after the field is updated.
        if (nextState != mTabState) {
            mTabState = nextState;
            sendUBM();
        }
        mTabState = nextState;

        switch (mTabState) {
            case PHONE:
                if (vpMain != null) {
                    vpMain.setCurrentItem(0);
                }
                break;
            case VIRTUAL_PHONE:
                if (vpMain != null) {
                    vpMain.setCurrentItem(1);
                }
                // While the virtual phone is flagged as recycled, every switch to this tab logs a
                // page event and shows an info dialog whose OK action does nothing, then refreshes
                // the virtual phone folder if it exists.
                if (SharedPrefHelper.getVirtualPhoneRecycled()) {
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Recycled_Popup");
                    DialogUtils.showInfoDialog(mContext, getString(R.string.sms_list_deactive_title), getString(R.string.sms_list_deactive_desc), getString(R.string.ok), new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    if (mVirtualPhoneFragment != null) {
                        mVirtualPhoneFragment.refreshUI();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void redirectToAllMessage() {
        Intent intent = new Intent(ACTION_REDIRECT_TO_ALL_MESSAGE);
        // Sent through the shared application context and limited to receivers holding the app's
        // broadcast permission.
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /** Shows the subscribe button instead of the setup button when the license is not valid */
    private void applyPermissionButtonExpireState() {
        // Needs both buttons. With a valid license, setup shows; otherwise only subscribe shows,
        // so an expired user cannot start setup from here.
        if (btnPermissionSetup == null || btnPermissionSubscribe == null) return;
        boolean isTrialExpired = !LicenseState.isValidLicense();
        if (!isTrialExpired) {
            btnPermissionSetup.setVisibility(View.VISIBLE);
            btnPermissionSubscribe.setVisibility(View.GONE);
        } else {
            btnPermissionSetup.setVisibility(View.GONE);
            btnPermissionSubscribe.setVisibility(View.VISIBLE);
        }
    }

    /** Expands or collapses the expired-license promo */
    private void applyExpirePromoStateMsgFilter() {
        if (llExpirePromoExpandedMsgFilter == null || ivExpirePromoToggleMsgFilter == null) return;
        // Expanded shows the body and hides the sparkle icon. Collapsed hides the body and shows
        // the sparkle, with the arrow pointing down.
        if (mIsExpirePromoExpandedMsgFilter) {
            llExpirePromoExpandedMsgFilter.setVisibility(View.VISIBLE);
            if (ivExpirePromoSparkleMsgFilter != null) ivExpirePromoSparkleMsgFilter.setVisibility(View.GONE);
            ivExpirePromoToggleMsgFilter.setImageResource(R.drawable.icon_arrow_up);
        } else {
            llExpirePromoExpandedMsgFilter.setVisibility(View.GONE);
            if (ivExpirePromoSparkleMsgFilter != null) ivExpirePromoSparkleMsgFilter.setVisibility(View.VISIBLE);
            ivExpirePromoToggleMsgFilter.setImageResource(R.drawable.icon_arrow_down);
        }
    }

    /** Shows the expired-license promo only when the license is not valid */
    private void updateExpirePromoMsgFilter() {
        // Returns early when the container is absent. When the license is invalid, the current
        // expand flag is applied each time the promo is shown.
        if (rlExpirePromoContainerMsgFilter == null) return;
        boolean isTrialExpired = !LicenseState.isValidLicense();
        if (!isTrialExpired) {
            rlExpirePromoContainerMsgFilter.setVisibility(View.GONE);
        } else {
            rlExpirePromoContainerMsgFilter.setVisibility(View.VISIBLE);
            applyExpirePromoStateMsgFilter();
        }
    }

    /**
     * Updates the detected-messages entry with the recent count from NotificationHistoryDBHelper.
     */
    private void updateDetectedCount() {
        if (rlDetectedOtherMessagingSimple == null || tvDetectedOtherMessagingSimpleCount == null) return;
        try {
            // The count is read directly on the calling thread, which is the UI thread for every
            // caller in this class.
            int count = NotificationHistoryDBHelper.getInstance().getRecentCount();
            rlDetectedOtherMessagingSimple.setVisibility(View.VISIBLE);
            // For example, a count of 0 leaves the entry at 0.4 alpha and not clickable. A count
            // of 3 restores full alpha and clicks and shows the text "3".
            if (count <= 0) {
                /** Nothing detected: dimmed and not clickable, count hidden */
                rlDetectedOtherMessagingSimple.setAlpha(0.4f);
                rlDetectedOtherMessagingSimple.setClickable(false);
                rlDetectedOtherMessagingSimple.setFocusable(false);
                tvDetectedOtherMessagingSimpleCount.setVisibility(View.GONE);
            } else {
                rlDetectedOtherMessagingSimple.setAlpha(1.0f);
                rlDetectedOtherMessagingSimple.setClickable(true);
                rlDetectedOtherMessagingSimple.setFocusable(true);
                tvDetectedOtherMessagingSimpleCount.setVisibility(View.VISIBLE);
                tvDetectedOtherMessagingSimpleCount.setText(String.valueOf(count));
            }
        } catch (Exception e) {
            // On failure the entry keeps its previous look; the error is only logged.
            Log.e(TAG, "updateDetectedCount failed: " + e);
        }
    }

    public void refreshUI() {
        // Needs an attached activity. The permission page uses getString, startActivity and
        // mContext.
        if (getActivity() == null) {
            return;
        }

        // Being the default SMS app wins: NORMAL even without the necessary permissions. Otherwise
        // missing permissions lead to PERMISSION, and full permissions lead to MESSAGE_FILTER_ON.
        if (Permission.checkDefaultSMS()) {
            changeState(State.NORMAL);
        } else if (!Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
            changeState(State.PERMISSION);
        } else {
            changeState(State.MESSAGE_FILTER_ON);
        }

        switch (mState) {
            case PERMISSION:
                String fullText = getString(R.string.main_sms_filter_permission_desc);
                SpannableString spannableString = new SpannableString(fullText);
                String learnMoreText = getString(R.string.main_sms_filter_permission_desc_learn_more);
                // The learn-more phrase must appear inside the full description. If it is not
                // found, no span is added and the description text is left as the layout set it.
                int start = fullText.indexOf(learnMoreText);
                if (start != -1) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(mContext, SMSFilterDetailActivity.class);
                            startActivity(intent);
                        }
                    };
                    spannableString.setSpan(clickableSpan, start, start + learnMoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPermissionDesc.setText(spannableString);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps; without it
                    // the link renders but does nothing.
                    tvPermissionDesc.setMovementMethod(LinkMovementMethod.getInstance());
                    tvPermissionDesc.setLinkTextColor(mContext.getColor(R.color.sysColorTextLink));
                }

                // The listener is replaced on every refresh in this state, so only the latest
                // closure handles taps.
                btnPermissionSetup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the permissions were granted since the page was drawn, the tap just
                        // refreshes, which moves away from this page.
                        if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                            refreshUI();
                            return;
                        }

                        // Without a SIM it shows an error dialog and logs an event, and requests
                        // no permission.
                        if (!Utils.hasSimCard()) {
                            DialogUtils.showErrorDialog(mContext, DialogUtils.ErrorType.NO_SIM, () -> {
                            });
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Error_NoSIMCard"));
                            return;
                        }
                        // Turns the SMS filter preference off, then requests the single request
                        // code that getNextPermissionRequest returns for the necessary set.
                        SharedPrefHelper.setSMSFilterEnabled(false);
                        int requestCode = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
                        MainActivity.getInstance().requestSMSNecessaryPermission(requestCode);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Permission_SetupNow").addAttribute("type", "SMS"));
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_SetupNow"));
                    }
                });

                ivItemReadSMSBullet.setImageResource(R.drawable.img_eula_check);
                ivItemReadNotificationBullet.setImageResource(R.drawable.img_eula_check);
                ivItemNotificationBullet.setImageResource(R.drawable.img_eula_check);
                ivItemContactBullet.setImageResource(R.drawable.img_eula_check);

                // The read-SMS row covers three permissions and hides only when read SMS, receive
                // SMS and receive MMS are all granted.
                boolean isAllAllow = Permission.checkPermission(Permission.REQUEST_CODE_READ_SMS)
                        && Permission.checkPermission(Permission.REQUEST_CODE_RECEIVE_SMS)
                        && Permission.checkPermission(Permission.REQUEST_CODE_RECEIVE_MMS);
                rlPermItemReadSMS.setVisibility(isAllAllow ? View.GONE : View.VISIBLE);
                rlPermItemReadNotification.setVisibility(Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER) ? View.GONE : View.VISIBLE);
                rlPermItemNotification.setVisibility(Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION) ? View.GONE : View.VISIBLE);
                rlPermItemContact.setVisibility(Permission.checkPermission(Permission.REQUEST_CODE_READ_CONTACT) ? View.GONE : View.VISIBLE);
                break;
            case NORMAL:
                break;
            case MESSAGE_FILTER_ON:
                break;
        }

        // The child folders refresh after the state is chosen, whatever the state.
        if (mPhoneFragment != null) {
            mPhoneFragment.refreshUI();
        }

        if (mVirtualPhoneFragment != null) {
            mVirtualPhoneFragment.refreshUI();
        }
    }

    public void contentListUpdated() {
        // The children update their lists first. The following refreshUI may then change state
        // from the new permission and default-SMS results.
        if (mPhoneFragment != null) {
            mPhoneFragment.contentListUpdated();
        }

        if (mVirtualPhoneFragment != null) {
            mVirtualPhoneFragment.contentListUpdated();
        }
        refreshUI();
    }

    public void sendUBM() {
        // Returns early unless the base class reports this tab as focused.
        if (!isFocused())
            return;

        switch (mState) {
            case NORMAL:
                switch (mTabState) {
                    case PHONE:
                        EventHelper.getInstanse().setPage("EV_Screen_RecentMessage");
                        break;
                    case VIRTUAL_PHONE:
                        if (SharedPrefHelper.getVirtualPhoneRemoved()) {
                            EventHelper.getInstanse().setPage("EV_Screen_2nd_Removed");
                        } else if (!TextUtils.isEmpty(SharedPrefHelper.getVirtualPhoneNumber())) {
                            // DAY_MILLIS is 86,400,000, which fits in an int. For example, an
                            // expiry 36 hours away gives 129,600,000 / 86,400,000 = 1 by integer
                            // division, plus 1 = 2 days, so the reminder page is reported.
                            final int DAY_MILLIS = 24 * 60 * 60 * 1000;
                            long leftExpiredDay = (SharedPrefHelper.getVirtualPhoneNumberExpiredAt() - new Date().getTime()) / DAY_MILLIS + 1;
                            // An expiry of 0 would give a negative day count below 15. The
                            // non-zero test keeps that case on the plain home page.
                            if (leftExpiredDay < 15 && SharedPrefHelper.getVirtualPhoneNumberExpiredAt() != 0) {
                                EventHelper.getInstanse().setPage("EV_Screen_2nd_Home_Reminder");
                            } else {
                                EventHelper.getInstanse().setPage("EV_Screen_2nd_Home");
                            }
                        } else {
                            if (!SharedPrefHelper.getEnable2ndPhoneFeature()) {
                                EventHelper.getInstanse().setPage("EV_Screen_2nd_Disabled");
                            } else {
                                EventHelper.getInstanse().setPage("EV_Screen_2nd_Welcome");
                            }
                        }
                        break;
                }
                // The last-used feature and time are recorded for NORMAL and MESSAGE_FILTER_ON
                // only, never for the permission page.
                SharedPrefHelper.setLastUsedFeature("smsfilter");
                SharedPrefHelper.setLastUsedFeatureTime(new Date().getTime());
                break;

            case PERMISSION:
                EventHelper.getInstanse().setPage("EV_Screen_SMSFilter_Permission");
                break;
            case MESSAGE_FILTER_ON:
                EventHelper.getInstanse().setPage("EV_Screen_SMSFilter_FilterOn");
                SharedPrefHelper.setLastUsedFeature("smsfilter");
                SharedPrefHelper.setLastUsedFeatureTime(new Date().getTime());
                break;
        }
    }

    /**
     * Re-runs refreshUI on the UI thread for each license update. If the fragment is detached,
     * getActivity() is null and the resulting exception is caught and logged.
     */
    public class CheckSMSPermissionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "CheckSMSPermissionReceiver : " + Utils.intentToString(intent));
            if ("com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED".equals(intent.getAction())) {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshUI();
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, e.getLocalizedMessage());
                }
            }
        }
    }

}
