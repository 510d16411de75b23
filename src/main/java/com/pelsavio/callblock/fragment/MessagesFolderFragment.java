package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.NotificationHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.AddVirtualPhoneActivity;
import com.pelsavio.callblock.activity.KeywordFilterActivity;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.NotificationDetectedListActivity;
import com.pelsavio.callblock.activity.SMSListActivity;
import com.pelsavio.callblock.activity.SecondPhoneSurveyActivity;
import com.pelsavio.callblock.activity.VirtualPhoneDetailActivity;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.SimpleEventResponse;
import com.pelsavio.tmcmodule.data.Response.base.SecondPhoneNumber;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessagesFolderFragment extends MainTabFragmentBase {

    /**
     * Broadcast after the hidden-number flag is toggled, so other screens can re-read it.
     */
    public static final String ACTION_UPDATE_HIDE_NUMBER = "com.pelsavio.callblock.fragment.MessagesFolderFragment.ACTION_UPDATE_HIDE_NUMBER";
    private String TAG = getClass().getSimpleName();

    private FragmentActivity mContext;

    View rootView;
    LinearLayout llMessageFilterHeader;
    TextView tvMessageFilterTitle;
    ImageView ivMessageFilterHelp;
    LinearLayout llMessageFilter;
    LinearLayout llKeywordFilterEntry;
    TextView tvKeywordFilterEntry;
    TextView tvMessageTitle;
    LinearLayout llAllFolderGroup;
    LinearLayout llSafeFolderGroup;
    LinearLayout llUnsafeFolderGroup;
    View flMessageListExpirePromoWrapper;
    View rlExpirePromoContainer;
    View llExpirePromoHeader;
    View llExpirePromoExpanded;
    ImageView ivExpirePromoSparkle;
    ImageView ivExpirePromoToggle;
    View btnExpirePromoSubscribe;

    RelativeLayout rlAllMessages;
    TextView tvAllMessages;
    TextView tvAllMessagesCount;
    RelativeLayout rlAllSafeMessages;
    TextView tvAllSafeMessages;
    TextView tvAllSafeMessagesCount;
    RelativeLayout rlKnownMessages;
    TextView tvKnownMessages;
    TextView tvKnownMessagesCount;
    RelativeLayout rlUnKnownMessages;
    TextView tvUnKnownMessages;
    TextView tvUnKnownMessagesCount;
    RelativeLayout rlGroupMessages;
    TextView tvGroupMessages;
    TextView tvGroupMessagesCount;
    RelativeLayout rlTransactionsMessages;
    TextView tvTransactionsMessages;
    TextView tvTransactionsMessagesCount;
    RelativeLayout rlTransactionsHealthMessages;
    TextView tvTransactionsHealthMessages;
    TextView tvTransactionsHealthMessagesCount;
    RelativeLayout rlTransactionsWeatherMessages;
    TextView tvTransactionsWeatherMessages;
    TextView tvTransactionsWeatherMessagesCount;
    RelativeLayout rlTransactionsCarrierMessages;
    TextView tvTransactionsCarrierMessages;
    TextView tvTransactionsCarrierMessagesCount;
    RelativeLayout rlPromotionsMessages;
    TextView tvPromotionsMessages;
    TextView tvPromotionsMessagesCount;
    RelativeLayout rlPromotionsCouponsMessages;
    TextView tvPromotionsCouponsMessages;
    TextView tvPromotionsCouponsMessagesCount;
    RelativeLayout rlJunkMessages;
    TextView tvJunkMessages;
    TextView tvJunkMessagesCount;
    RelativeLayout rlDetectedOtherMessaging;
    TextView tvDetectedOtherMessagingCount;

    RelativeLayout rlInitVirtualNumber;
    TextView tvInitVirtualNumberTitle;
    RelativeLayout rlInitVirtualNumberHelp;
    TextView tvInitVirtualNumberHelp;
    Button btnAdd;
    TextView tvInitVirtualNumberSubTitle;

    RelativeLayout rlVirtualNumber;
    ImageView ivArea;
    TextView tvVirtualPhoneExpireWarning;
    TextView tvVirtualPhoneNumber;
    ImageView ivHide;
    ImageView ivCopy;
    Button btnShareFeedback;
    Button btnExtend;

    RelativeLayout rlSurveyEntry;
    Button btnExploreMore;

    RelativeLayout rlSetupDefaultSMS;
    TextView tvSetupDefaultSMSTitle;
    RelativeLayout btnSetupDefaultSMS;

    /**
     * Selects which message source the tab shows: the device SMS store or the virtual number.
     */
    public enum Type {
        PHONE,
        VIRTUAL_PHONE
    }

    Type mType = Type.PHONE;
    /**
     * Starts expanded and is flipped by tapping the promo header. It lives only in this field and
     * is not saved.
     */
    boolean mIsExpirePromoExpanded = true;

    /**
     * The system recreates fragments through this no-argument constructor, so after recreation
     * mType is back to PHONE whatever was passed to the other constructor.
     */
    public MessagesFolderFragment() {
    }

    public MessagesFolderFragment(Type type) {
        mType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // The view is inflated once per fragment instance and reused on later onCreateView calls,
        // so every listener below is bound once. The disabled-feature setup in createContentView
        // is also evaluated only at that first inflation.
        if (rootView == null) {
            createContentView(inflater, container);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // The receiver is registered on every resume and removed on every pause, so it only runs
        // while the tab is in the foreground. The broadcast permission limits senders to apps
        // holding it, and any registration error is swallowed so the UI still refreshes.
        try {
            if (mNotifDBReceiver == null) {
                mNotifDBReceiver = new NotificationDBUpdatedReceiver();
            }
            IntentFilter filter = new IntentFilter("com.pelsavio.callblock.NotificationHistoryDBHelper.ACTION_DB_UPDATED");
            mContext.registerReceiver(mNotifDBReceiver, filter,
                    "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null,
                    Context.RECEIVER_EXPORTED);
        } catch (Exception e) {
        }
        // Refresh after registering, so a DB update that arrives during the refresh still reaches
        // the detected-messaging row.
        refreshUI();
    }

    private void updatePromoVisibility() {
        updateExpirePromoVisibility();
    }

    private void updateExpirePromoVisibility() {
        if (flMessageListExpirePromoWrapper == null) {
            return;
        }
        // With a valid license the promo is hidden. Otherwise it is shown with the current
        // expanded or collapsed state.
        if (LicenseState.isValidLicense()) {
            flMessageListExpirePromoWrapper.setVisibility(View.GONE);
            return;
        }
        flMessageListExpirePromoWrapper.setVisibility(View.VISIBLE);
        applyExpirePromoState();
    }

    private void applyExpirePromoState() {
        // Both views are null when the promo block is missing from the layout.
        if (llExpirePromoExpanded == null || ivExpirePromoToggle == null) {
            return;
        }
        // The sparkle shows only while the promo is collapsed, and the arrow points the way the
        // tap will move the promo.
        if (mIsExpirePromoExpanded) {
            llExpirePromoExpanded.setVisibility(View.VISIBLE);
            if (ivExpirePromoSparkle != null) ivExpirePromoSparkle.setVisibility(View.GONE);
            ivExpirePromoToggle.setImageResource(R.drawable.icon_arrow_up);
        } else {
            llExpirePromoExpanded.setVisibility(View.GONE);
            if (ivExpirePromoSparkle != null) ivExpirePromoSparkle.setVisibility(View.VISIBLE);
            ivExpirePromoToggle.setImageResource(R.drawable.icon_arrow_down);
        }
    }

    private void openPurchase() {
        if (getActivity() == null) {
            return;
        }
        // The granted callback is empty, so nothing else happens here once a license is obtained.
        // The promo is hidden on the next refreshUI.
        LicenseState.actionNeedLicense(getActivity(), "expsmsfilter",
                l -> {
                }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that was never registered, for example when registration
            // threw in onResume, raises an exception; it is ignored here.
            if (mNotifDBReceiver != null) {
                mContext.unregisterReceiver(mNotifDBReceiver);
            }
        } catch (Exception e) {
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
        // mContext must be set before any lifecycle callback that uses it. onResume registers the
        // receiver through it, and the click handlers start activities with it.
        mContext = (FragmentActivity)activity;
        super.onAttach(activity);
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_message_folder, container, false);
        tvVirtualPhoneExpireWarning = (TextView) rootView.findViewById(R.id.tvVirtualPhoneExpireWarning);
        btnExtend = (Button) rootView.findViewById(R.id.btnExtend);
        btnExtend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Extend"));
                // The extend timestamp is stored as soon as the button is tapped, before knowing
                // whether the request succeeds.
                SharedPrefHelper.setVirtualPhoneNumberExtended(new Date().getTime());
                ProgressDialogUtil.showProgressDlg(mContext);
                // Phone info is fetched first so the status check below uses the current server
                // state rather than a stale stored one.
                MainActivity.getInstance().getVirtualPhoneInfo(new Runnable() {
                    @Override
                    public void run() {
                        // The server extend call is made only when the number is idle. Any other
                        // status skips it and reports the number as extended.
                        if (SharedPrefHelper.getVirtualPhoneNumberStatus() == SecondPhoneNumber.PhoneStatus.idle) {
                            TMCHelper.getsInstance(Global.sharedContext).extendSecondPhone(SharedPrefHelper.getVirtualPhoneNumber(), -1, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {
                                    SimpleEventResponse response = (SimpleEventResponse) result;
                                    Log.i(TAG, "extendSecondPhone success");
                                    Log.d(TAG, "extendSecondPhone success response = " + response.toString());

                                    // After a successful extend, phone info is fetched again so
                                    // refreshUI shows the new expiry date.
                                    MainActivity.getInstance().getVirtualPhoneInfo(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The info callbacks may run off the main thread, so
                                            // views and dialogs are touched only inside
                                            // runOnUiThread.
                                            mContext.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProgressDialogUtil.dismissProgressDlg();
                                                    refreshUI();
                                                    ToastUtil.showToast(mContext, "", Global.sharedContext.getString(R.string.sms_list_virtual_phone_extended), ToastUtil.Style.BLACK);
                                                }
                                            });
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            mContext.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProgressDialogUtil.dismissProgressDlg();
                                                    ToastUtil.showToast(mContext, "", Global.sharedContext.getString(R.string.sms_list_virtual_phone_extend_failed), ToastUtil.Style.BLACK);
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(Response result) {
                                    Log.e(TAG, "extendSecondPhone failed");
                                    ProgressDialogUtil.dismissProgressDlg();
                                    ToastUtil.showToast(mContext, "", Global.sharedContext.getString(R.string.sms_list_virtual_phone_extend_failed), ToastUtil.Style.BLACK);
                                }
                            });
                        } else {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogUtil.dismissProgressDlg();
                                    refreshUI();
                                    ToastUtil.showToast(mContext, "", Global.sharedContext.getString(R.string.sms_list_virtual_phone_extended), ToastUtil.Style.BLACK);
                                }
                            });
                        }
                    }

                }, new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissProgressDlg();
                        ToastUtil.showToast(mContext, "", Global.sharedContext.getString(R.string.sms_list_virtual_phone_extend_failed), ToastUtil.Style.BLACK);
                    }
                });
            }
        });

        llMessageFilterHeader = (LinearLayout) rootView.findViewById(R.id.llMessageFilterHeader);
        tvMessageFilterTitle = (TextView) rootView.findViewById(R.id.tvMessageFilterTitle);
        Utils.setTextViewBold(tvMessageFilterTitle);
        ivMessageFilterHelp = (ImageView) rootView.findViewById(R.id.ivMessageFilterHelp);
        ivMessageFilterHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().setPage("EV_Screen_SMSProtectPopup");
                // The popup sets its own page name. Dismissing it calls sendUBM to set the page
                // back to the one for this tab.
                DialogUtils.showInfoDialog(mContext,
                        getString(R.string.main_sms_filter_message_filter_help_title),
                        getString(R.string.main_sms_filter_message_filter_help_desc),
                        getString(R.string.main_sms_filter_message_filter_help_got_it), new Runnable() {
                            @Override
                            public void run() {
                                sendUBM();
                            }
                        });
                DialogUtils.setInfoDialogContentDescription(
                        getString(R.string.label_message_filters_info_dialog_title),
                        getString(R.string.label_message_filters_info_dialog_desc),
                        getString(R.string.label_message_filters_info_dialog_close_btn));
            }
        });

        llMessageFilter = (LinearLayout) rootView.findViewById(R.id.llMessageFilter);
        llKeywordFilterEntry = (LinearLayout) rootView.findViewById(R.id.llKeywordFilterEntry);
        tvKeywordFilterEntry = (TextView) rootView.findViewById(R.id.tvKeywordFilterEntry);
        Utils.setTextViewBold(tvKeywordFilterEntry);
        // Keyword filters are gated by the same license check as the folder rows.
        llKeywordFilterEntry.setOnClickListener(v -> LicenseState.actionNeedLicense(getActivity(), "expsmsfilter",
                l -> {
                    Intent i = new Intent(mContext, KeywordFilterActivity.class);
                    startActivity(i);
                }, null));

        tvMessageTitle = (TextView) rootView.findViewById(R.id.tvMessageTitle);
        Utils.setTextViewBold(tvMessageTitle);
        llAllFolderGroup = (LinearLayout) rootView.findViewById(R.id.llAllFolderGroup);
        rlAllMessages = (RelativeLayout) rootView.findViewById(R.id.rlAllMessages);
        tvAllMessages = (TextView) rootView.findViewById(R.id.tvAllMessages);
        tvAllMessagesCount = (TextView) rootView.findViewById(R.id.tvAllMessagesCount);
        Utils.setTextViewBold(tvAllMessages);
        rlAllMessages.setOnClickListener(v -> showList(LoadSMSTask.DataSet.ALL));

        llSafeFolderGroup = (LinearLayout) rootView.findViewById(R.id.llSafeFolderGroup);
        rlAllSafeMessages = (RelativeLayout) rootView.findViewById(R.id.rlAllSafeMessages);
        tvAllSafeMessages = (TextView) rootView.findViewById(R.id.tvAllSafeMessages);
        tvAllSafeMessagesCount = (TextView) rootView.findViewById(R.id.tvAllSafeMessagesCount);
        Utils.setTextViewBold(tvAllSafeMessages);
        // Without a valid license, All Safe opens the ALL list instead of asking for a license
        // like the other folder rows.
        rlAllSafeMessages.setOnClickListener(v -> {
            if (LicenseState.isValidLicense()) {
                showList(LoadSMSTask.DataSet.ALL_SAFE);
            } else {
                showList(LoadSMSTask.DataSet.ALL);
            }
        });

        rlKnownMessages = (RelativeLayout) rootView.findViewById(R.id.rlKnownMessages);
        tvKnownMessages = (TextView) rootView.findViewById(R.id.tvKnownMessages);
        tvKnownMessagesCount = (TextView) rootView.findViewById(R.id.tvKnownMessagesCount);
        Utils.setTextViewBold(tvKnownMessages);
        // The list opens only from the license callback, so without a license the tap goes through
        // actionNeedLicense and nothing else.
        rlKnownMessages.setOnClickListener(v -> LicenseState.actionNeedLicense(getActivity(), "expsmsfilter", l -> showList(LoadSMSTask.DataSet.KNOWN), null));

        rlUnKnownMessages = (RelativeLayout) rootView.findViewById(R.id.rlUnKnownMessages);
        tvUnKnownMessages = (TextView) rootView.findViewById(R.id.tvUnKnownMessages);
        tvUnKnownMessagesCount = (TextView) rootView.findViewById(R.id.tvUnKnownMessagesCount);
        Utils.setTextViewBold(tvUnKnownMessages);
        rlUnKnownMessages.setOnClickListener(v -> LicenseState.actionNeedLicense(getActivity(), "expsmsfilter", l -> showList(LoadSMSTask.DataSet.UNKNOWN), null));

        rlGroupMessages = (RelativeLayout) rootView.findViewById(R.id.rlGroupMessages);
        tvGroupMessages = (TextView) rootView.findViewById(R.id.tvGroupMessages);
        tvGroupMessagesCount = (TextView) rootView.findViewById(R.id.tvGroupMessagesCount);
        Utils.setTextViewBold(tvGroupMessages);
        rlGroupMessages.setOnClickListener(v -> LicenseState.actionNeedLicense(getActivity(), "expsmsfilter", l -> showList(LoadSMSTask.DataSet.GROUP), null));

        rlTransactionsMessages = (RelativeLayout) rootView.findViewById(R.id.rlTransactionsMessages);
        tvTransactionsMessages = (TextView) rootView.findViewById(R.id.tvTransactionsMessages);
        tvTransactionsMessagesCount = (TextView) rootView.findViewById(R.id.tvTransactionsMessagesCount);
        Utils.setTextViewBold(tvTransactionsMessages);
        rlTransactionsMessages.setOnClickListener(v -> LicenseState.actionNeedLicense(getActivity(), "expsmsfilter", l -> showList(LoadSMSTask.DataSet.TRANSACTION), null));

        rlTransactionsHealthMessages = (RelativeLayout) rootView.findViewById(R.id.rlTransactionsHealthMessages);
        tvTransactionsHealthMessages = (TextView) rootView.findViewById(R.id.tvTransactionsHealthMessages);
        tvTransactionsHealthMessagesCount = (TextView) rootView.findViewById(R.id.tvTransactionsHealthMessagesCount);
        Utils.setTextViewBold(tvTransactionsHealthMessages);
        rlTransactionsHealthMessages.setOnClickListener(v -> LicenseState.actionNeedLicense(getActivity(), "expsmsfilter", l -> showList(LoadSMSTask.DataSet.HEALTH), null));

        rlTransactionsWeatherMessages = (RelativeLayout) rootView.findViewById(R.id.rlTransactionsWeatherMessages);
        tvTransactionsWeatherMessages = (TextView) rootView.findViewById(R.id.tvTransactionsWeatherMessages);
        tvTransactionsWeatherMessagesCount = (TextView) rootView.findViewById(R.id.tvTransactionsWeatherMessagesCount);
        Utils.setTextViewBold(tvTransactionsWeatherMessages);
        rlTransactionsWeatherMessages.setOnClickListener(v -> LicenseState.actionNeedLicense(getActivity(), "expsmsfilter", l -> showList(LoadSMSTask.DataSet.WEATHER), null));

        rlTransactionsCarrierMessages = (RelativeLayout) rootView.findViewById(R.id.rlTransactionsCarrierMessages);
        tvTransactionsCarrierMessages = (TextView) rootView.findViewById(R.id.tvTransactionsCarrierMessages);
        tvTransactionsCarrierMessagesCount = (TextView) rootView.findViewById(R.id.tvTransactionsCarrierMessagesCount);
        Utils.setTextViewBold(tvTransactionsCarrierMessages);
        rlTransactionsCarrierMessages.setOnClickListener(v -> LicenseState.actionNeedLicense(getActivity(), "expsmsfilter", l -> showList(LoadSMSTask.DataSet.CARRIER), null));

        rlPromotionsMessages = (RelativeLayout) rootView.findViewById(R.id.rlPromotionsMessages);
        tvPromotionsMessages = (TextView) rootView.findViewById(R.id.tvPromotionsMessages);
        tvPromotionsMessagesCount = (TextView) rootView.findViewById(R.id.tvPromotionsMessagesCount);
        Utils.setTextViewBold(tvPromotionsMessages);
        rlPromotionsMessages.setOnClickListener(v -> LicenseState.actionNeedLicense(getActivity(), "expsmsfilter", l -> showList(LoadSMSTask.DataSet.PROMOTION), null));

        rlPromotionsCouponsMessages = (RelativeLayout) rootView.findViewById(R.id.rlPromotionsCouponsMessages);
        tvPromotionsCouponsMessages = (TextView) rootView.findViewById(R.id.tvPromotionsCouponsMessages);
        tvPromotionsCouponsMessagesCount = (TextView) rootView.findViewById(R.id.tvPromotionsCouponsMessagesCount);
        Utils.setTextViewBold(tvPromotionsCouponsMessages);
        rlPromotionsCouponsMessages.setOnClickListener(v -> LicenseState.actionNeedLicense(getActivity(), "expsmsfilter", l -> showList(LoadSMSTask.DataSet.COUPONS), null));

        llUnsafeFolderGroup = (LinearLayout) rootView.findViewById(R.id.llUnsafeFolderGroup);
        rlJunkMessages = (RelativeLayout) rootView.findViewById(R.id.rlJunkMessages);
        tvJunkMessages = (TextView) rootView.findViewById(R.id.tvJunkMessages);
        tvJunkMessagesCount = (TextView) rootView.findViewById(R.id.tvJunkMessagesCount);
        Utils.setTextViewBold(tvJunkMessages);
        rlJunkMessages.setOnClickListener(v -> LicenseState.actionNeedLicense(getActivity(), "expsmsfilter", l -> showList(LoadSMSTask.DataSet.JUNK), null));

        rlDetectedOtherMessaging = (RelativeLayout) rootView.findViewById(R.id.rlDetectedOtherMessaging);
        tvDetectedOtherMessagingCount = (TextView) rootView.findViewById(R.id.tvDetectedOtherMessagingCount);
        TextView tvDetectedOtherMessagingTitle = (TextView) rootView.findViewById(R.id.tvDetectedOtherMessaging);
        Utils.setTextViewBold(tvDetectedOtherMessagingTitle);
        // Not license-gated. Whether it can be tapped is controlled by
        // updateDetectedOtherMessagingRow.
        rlDetectedOtherMessaging.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), NotificationDetectedListActivity.class);
            startActivity(intent);
        });

        // The promo block is optional in the layout. When it is missing, every promo field stays
        // null, which the promo methods check for.
        flMessageListExpirePromoWrapper = rootView.findViewById(R.id.flMessageListExpirePromoWrapper);
        if (flMessageListExpirePromoWrapper != null) {
            rlExpirePromoContainer = flMessageListExpirePromoWrapper.findViewById(R.id.rlExpirePromoContainer);
            llExpirePromoHeader = flMessageListExpirePromoWrapper.findViewById(R.id.llExpirePromoHeader);
            llExpirePromoExpanded = flMessageListExpirePromoWrapper.findViewById(R.id.llExpirePromoExpanded);
            ivExpirePromoSparkle = (ImageView) flMessageListExpirePromoWrapper.findViewById(R.id.ivExpirePromoSparkle);
            ivExpirePromoToggle = (ImageView) flMessageListExpirePromoWrapper.findViewById(R.id.ivExpirePromoToggle);
            btnExpirePromoSubscribe = flMessageListExpirePromoWrapper.findViewById(R.id.btnExpirePromoSubscribe);
            TextView tvExpirePromoTitle = (TextView) flMessageListExpirePromoWrapper.findViewById(R.id.tvExpirePromoTitle);
            Utils.setTextViewBold(tvExpirePromoTitle);

            if (llExpirePromoHeader != null) {
                llExpirePromoHeader.setOnClickListener(v -> {
                    mIsExpirePromoExpanded = !mIsExpirePromoExpanded;
                    applyExpirePromoState();
                });
            }
            if (btnExpirePromoSubscribe != null) {
                btnExpirePromoSubscribe.setOnClickListener(v -> openPurchase());
            }
        }

        rlInitVirtualNumber = (RelativeLayout) rootView.findViewById(R.id.rlInitVirtualNumber);
        tvInitVirtualNumberTitle = (TextView) rootView.findViewById(R.id.tvInitVirtualNumberTitle);
        Utils.setTextViewBold(tvInitVirtualNumberTitle);
        rlInitVirtualNumberHelp = (RelativeLayout) rootView.findViewById(R.id.rlInitVirtualNumberHelp);
        rlInitVirtualNumberHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Tell_More"));
                Intent i = new Intent(mContext, VirtualPhoneDetailActivity.class);
                startActivityForResult(i, MainActivity.REQUEST_CODE_VIRTUAL_NUMBER_DETAIL);
            }
        });

        tvInitVirtualNumberHelp = (TextView) rootView.findViewById(R.id.tvInitVirtualNumberHelp);
        Utils.setTextViewUnderline(tvInitVirtualNumberHelp);
        btnAdd = (Button) rootView.findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefHelper.getEnable2ndPhoneFeature()) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Apply"));
                    Intent i = new Intent(mContext, AddVirtualPhoneActivity.class);
                    startActivityForResult(i, MainActivity.REQUEST_CODE_INIT_VIRTUAL_NUMBER);
                } else {
                    DialogUtils.show2ndPhoneJoinWaitingForm(mContext);
                }
            }
        });

        // Runs only once, when the view is first built. Turning the feature on later does not
        // restore the title, help link or Add button until a new fragment instance is created.
        if (!SharedPrefHelper.getEnable2ndPhoneFeature()) {
            tvInitVirtualNumberTitle.setText(getString(R.string.sms_list_init_virtual_phone_apply_disabled_title));
            String msg = getString(R.string.sms_list_init_virtual_phone_apply_disabled_desc);

            SpannableString spannableString = new SpannableString(msg);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_IDP_LeakChecker"));
                    Utils.openURL("https://api.link.example/" + "events/landing-page?product_id=" + "YOUR_PRODUCT_ID" + "&source=tmc_app_leakchecker");
                }
            };
            // The link span is set only when the link text appears in the description. If it is
            // not found, the description is shown as plain text.
            int start = spannableString.toString().indexOf(getString(R.string.sms_list_init_virtual_phone_apply_disabled_idp_link_text));
            if (start >= 0) {
                spannableString.setSpan(clickableSpan, start, start + getString(R.string.sms_list_init_virtual_phone_apply_disabled_idp_link_text).length(), 0);
            }
            tvInitVirtualNumberSubTitle = (TextView) rootView.findViewById(R.id.tvInitVirtualNumberDesc);
            tvInitVirtualNumberSubTitle.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan gets no taps.
            tvInitVirtualNumberSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
            rlInitVirtualNumberHelp.setVisibility(View.GONE);
            tvInitVirtualNumberHelp.setVisibility(View.GONE);
            // Besides being disabled, the button is dimmed to 40% to match the other disabled
            // rows.
            btnAdd.setEnabled(false);
            btnAdd.setAlpha(0.4f);
        }

        btnShareFeedback = (Button) rootView.findViewById(R.id.btnShareFeedback);
        btnShareFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Feedback"));
                EventHelper.getInstanse().setPage("EV_Screen_2nd_Feedback_Popup");
                DialogUtils.showImproveForm(mContext);
            }
        });

        // Same button rules as in refreshUI. Removed shows Share feedback, recycled shows neither
        // button, and otherwise Add is shown. Removed is checked first.
        if (SharedPrefHelper.getVirtualPhoneRemoved()) {
            btnAdd.setVisibility(View.GONE);
            btnShareFeedback.setVisibility(View.VISIBLE);
        } else if (SharedPrefHelper.getVirtualPhoneRecycled()) {
            btnAdd.setVisibility(View.GONE);
            btnShareFeedback.setVisibility(View.GONE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
            btnShareFeedback.setVisibility(View.GONE);
        }

        rlSurveyEntry = (RelativeLayout) rootView.findViewById(R.id.rlSurveyEntry);
        rlSurveyEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Survey"));
                Intent i = new Intent(mContext, SecondPhoneSurveyActivity.class);
                // This is started through the activity, not the fragment, so the 9001 result is
                // delivered to the host activity's onActivityResult. The 9002 and 9003 requests
                // are delivered to this fragment.
                mContext.startActivityForResult(i, MainActivity.REQUEST_CODE_SURVEY);
            }
        });

        btnExploreMore = (Button) rootView.findViewById(R.id.btnExploreMore);
        btnExploreMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as tapping the survey entry, so the event and the 9001 request are
                // sent exactly the same way.
                rlSurveyEntry.callOnClick();
            }
        });

        rlVirtualNumber = (RelativeLayout) rootView.findViewById(R.id.rlVirtualNumber);
        rlVirtualNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, VirtualPhoneDetailActivity.class);
                startActivityForResult(i, MainActivity.REQUEST_CODE_VIRTUAL_NUMBER_DETAIL);
            }
        });

        ivArea = (ImageView) rootView.findViewById(R.id.ivArea);
        tvVirtualPhoneNumber = (TextView) rootView.findViewById(R.id.tvVirtualPhoneNumber);
        tvVirtualPhoneNumber.setText(SharedPrefHelper.getVirtualPhoneNumber());
        ivHide = (ImageView) rootView.findViewById(R.id.ivHide);
        ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is toggled first and then read back, so the branch reflects the
                // new state. The open-eye icon marks the hidden state.
                SharedPrefHelper.set2ndPhoneHiddenInDashboard(!SharedPrefHelper.get2ndPhoneHiddenInDashboard());
                if (SharedPrefHelper.get2ndPhoneHiddenInDashboard()) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Number_Hide"));
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Num_Hide_2nd"));
                    ivHide.setImageResource(R.drawable.icon_number_eye_opened);
                    // The mask is a fixed eight characters whatever the number's length.
                    tvVirtualPhoneNumber.setText("********");
                } else {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Number_Expose"));
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Num_Expose_2nd"));
                    ivHide.setImageResource(R.drawable.icon_number_eye_closed);
                    tvVirtualPhoneNumber.setText(SharedPrefHelper.getVirtualPhoneNumber());
                }
                // Other screens showing the number are told to re-read the hidden flag. Only
                // receivers holding the permission get it.
                Intent intent = new Intent(ACTION_UPDATE_HIDE_NUMBER);
                Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
            }
        });
        ivCopy = (ImageView) rootView.findViewById(R.id.ivCopy);
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is empty; only the number is copied.
                ClipData clip = ClipData.newPlainText("", SharedPrefHelper.getVirtualPhoneNumber());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, Global.sharedContext.getString(R.string.sms_list_init_virtual_phone_number_copied), Toast.LENGTH_SHORT).show();
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Number_Copy"));
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Num_Copy_2nd"));
            }
        });

        rlSetupDefaultSMS = (RelativeLayout) rootView.findViewById(R.id.rlSetupDefaultSMS);
        tvSetupDefaultSMSTitle = (TextView) rootView.findViewById(R.id.tvSetupDefaultSMSTitle);
        Utils.setTextViewBold(tvSetupDefaultSMSTitle);
        btnSetupDefaultSMS = (RelativeLayout) rootView.findViewById(R.id.btnSetupDefaultSMS);
        btnSetupDefaultSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Permission.grantDefaultSMS(mContext);
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Default_SetupNow"));
            }
        });

        return rootView;
    }

    public void refreshUI() {
        // Views are not touched once the fragment is detached, since this can be called from
        // outside through contentListUpdated.
        if (getActivity() == null) {
            return;
        }
        updatePromoVisibility();
        switch (mType) {
            case PHONE:
                // With SMS filter permission the PHONE tab shows the safe and unsafe folder groups
                // and the filter header. Without it only the single All group is shown.
                if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    llAllFolderGroup.setVisibility(View.GONE);
                    llSafeFolderGroup.setVisibility(View.VISIBLE);
                    llUnsafeFolderGroup.setVisibility(View.VISIBLE);
                    llMessageFilterHeader.setVisibility(View.VISIBLE);
                    llMessageFilter.setVisibility(View.VISIBLE);
                } else {
                    llAllFolderGroup.setVisibility(View.VISIBLE);
                    llSafeFolderGroup.setVisibility(View.GONE);
                    llUnsafeFolderGroup.setVisibility(View.GONE);
                    llMessageFilterHeader.setVisibility(View.GONE);
                    llMessageFilter.setVisibility(View.GONE);
                }
                // The virtual-number sections never appear on the PHONE tab.
                rlInitVirtualNumber.setVisibility(View.GONE);
                rlVirtualNumber.setVisibility(View.GONE);
                rlSurveyEntry.setVisibility(View.GONE);
                updateMessageCount();
                break;

            case VIRTUAL_PHONE:
                llAllFolderGroup.setVisibility(View.GONE);
                rlSetupDefaultSMS.setVisibility(View.GONE);
                llMessageFilterHeader.setVisibility(View.GONE);
                llMessageFilter.setVisibility(View.GONE);
                rlSurveyEntry.setVisibility(View.GONE);

                // Same precedence as in createContentView, so the two must be changed together.
                if (SharedPrefHelper.getVirtualPhoneRemoved()) {
                    btnAdd.setVisibility(View.GONE);
                    btnShareFeedback.setVisibility(View.VISIBLE);
                } else if (SharedPrefHelper.getVirtualPhoneRecycled()) {
                    btnAdd.setVisibility(View.GONE);
                    btnShareFeedback.setVisibility(View.GONE);
                } else {
                    btnAdd.setVisibility(View.VISIBLE);
                    btnShareFeedback.setVisibility(View.GONE);
                }

                long expiredAt = SharedPrefHelper.getVirtualPhoneNumberExpiredAt();
                Log.d(TAG, "VirtualPhone expiredAt : " + expiredAt);
                if (expiredAt != 0) {
                    // Whole days left, rounded up by adding one to the truncated quotient;
                    // 1000*60*60*24 is 86,400,000 ms and fits in an int. Example: expiry 36 hours
                    // ahead gives 129,600,000 / 86,400,000 = 1, plus 1 = 2 days. Because long
                    // division truncates toward zero, a number that expired 12 hours ago still
                    // gives 0 + 1 = 1, and one that expired two days ago gives -2 + 1 = -1.
                    long expiredDays = ((expiredAt - new Date().getTime()) / (1000 * 60 * 60 * 24)) + 1;
                    // Used only in the log line below. Locale.ENGLISH fixes month names regardless
                    // of the device locale.
                    String expiredDateString = new SimpleDateFormat(getString(R.string.time_format_this_year), Locale.ENGLISH).format(expiredAt);
                    Log.d(TAG, "VirtualPhone expiredDateString : " + expiredAt + " " + expiredDateString);
                    Log.d(TAG, "VirtualPhone expiredDays : " + expiredDays);
                    // Negative day counts, meaning the number expired more than a day ago, are
                    // shown as 0 rather than a minus value.
                    if (expiredDays < 0) expiredDays = 0;
                    long finalExpriedDays = expiredDays;
                    // The warning and the Extend button appear only when fewer than 15 days
                    // remain, so 14 shows them and 15 does not. An expiry of 0 means no expiry is
                    // stored, and nothing is shown.
                    if (expiredDays < 15 && SharedPrefHelper.getVirtualPhoneNumberExpiredAt() != 0) {
                        tvVirtualPhoneExpireWarning.setVisibility(View.VISIBLE);
                        btnExtend.setVisibility(View.VISIBLE);
                        // Exactly one day uses the singular string. Zero and every other count use
                        // the plural one.
                        if (expiredDays == 1) {
                            tvVirtualPhoneExpireWarning.setText(String.format(getString(R.string.sms_list_virtual_phone_expired_warning_single), finalExpriedDays));
                        } else {
                            tvVirtualPhoneExpireWarning.setText(String.format(getString(R.string.sms_list_virtual_phone_expired_warning_multi), finalExpriedDays));
                        }
                    } else {
                        tvVirtualPhoneExpireWarning.setVisibility(View.GONE);
                        btnExtend.setVisibility(View.GONE);
                    }
                } else {
                    tvVirtualPhoneExpireWarning.setVisibility(View.GONE);
                    btnExtend.setVisibility(View.GONE);
                }

                // The number card and the folder groups are shown only when a number is stored and
                // is neither removed nor recycled. Unread counts are loaded only in that case.
                if (!SharedPrefHelper.getVirtualPhoneNumber().isEmpty() && !SharedPrefHelper.getVirtualPhoneRemoved() && !SharedPrefHelper.getVirtualPhoneRecycled()) {
                    rlInitVirtualNumber.setVisibility(View.GONE);
                    rlVirtualNumber.setVisibility(View.VISIBLE);
                    llSafeFolderGroup.setVisibility(View.VISIBLE);
                    llUnsafeFolderGroup.setVisibility(View.VISIBLE);
                    tvVirtualPhoneNumber.setText(SharedPrefHelper.getVirtualPhoneNumber());
                    updateMessageCount();
                } else {
                    rlInitVirtualNumber.setVisibility(View.VISIBLE);
                    rlVirtualNumber.setVisibility(View.GONE);
                    llSafeFolderGroup.setVisibility(View.GONE);
                    llUnsafeFolderGroup.setVisibility(View.GONE);
                }
                // This runs after the number text is set above, so a hidden number always ends up
                // masked.
                if (SharedPrefHelper.get2ndPhoneHiddenInDashboard()) {
                    ivHide.setImageResource(R.drawable.icon_number_eye_opened);
                    tvVirtualPhoneNumber.setText("********");
                } else {
                    ivHide.setImageResource(R.drawable.icon_number_eye_closed);
                    tvVirtualPhoneNumber.setText(SharedPrefHelper.getVirtualPhoneNumber());
                }
                break;
        }
    }

    public void contentListUpdated() {
        refreshUI();
    }

    public void sendUBM() {
        switch (mType) {
            case PHONE:
                EventHelper.getInstanse().setPage("EV_Screen_RecentMessage");
                break;
            case VIRTUAL_PHONE:
                // Order matters here. A removed number wins even if a number string is still
                // stored, and the disabled-feature page is reached only when no number is stored.
                if (SharedPrefHelper.getVirtualPhoneRemoved()) {
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Removed");
                } else if (!TextUtils.isEmpty(SharedPrefHelper.getVirtualPhoneNumber())) {
                    // Same day formula as in refreshUI but without the clamp to 0. The result is
                    // only compared against 15 here, so a negative value still selects the
                    // reminder page.
                    long expiredDays = ((SharedPrefHelper.getVirtualPhoneNumberExpiredAt() - new Date().getTime()) / (1000 * 60 * 60 * 24)) + 1;
                    if (expiredDays < 15 && SharedPrefHelper.getVirtualPhoneNumberExpiredAt() != 0) {
                        EventHelper.getInstanse().setPage("EV_Screen_2nd_Home_Reminder");
                    } else {
                        EventHelper.getInstanse().setPage("EV_Screen_2nd_Home");
                    }
                } else if (!SharedPrefHelper.getEnable2ndPhoneFeature()) {
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Disabled");
                } else {
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Welcome");
                }
                break;
        }
    }

    private void updateDetectedOtherMessagingRow() {
        if (rlDetectedOtherMessaging == null) return;
        try {
            int count = NotificationHistoryDBHelper.getInstance().getRecentCount();
            // The row is enabled only when there is at least one recent entry and unread counts
            // are not hidden. Otherwise it is dimmed to 40% and stops taking clicks, so its click
            // listener cannot fire.
            boolean enabled = count > 0 && !hideUnread;
            rlDetectedOtherMessaging.setAlpha(enabled ? 1.0f : 0.4f);
            rlDetectedOtherMessaging.setClickable(enabled);
            rlDetectedOtherMessaging.setFocusable(enabled);
            if (tvDetectedOtherMessagingCount != null) {
                if (enabled) {
                    tvDetectedOtherMessagingCount.setText(String.format(Locale.US, "%d", count));
                    tvDetectedOtherMessagingCount.setVisibility(View.VISIBLE);
                } else {
                    tvDetectedOtherMessagingCount.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "updateDetectedOtherMessagingRow failed: " + e);
        }
    }

    /**
     * Set by the background task in updateMessageCount before it posts to the UI thread, then read
     * by the posted runnable and by updateDetectedOtherMessagingRow. It is true only on the PHONE
     * tab when SMS filtering is not permitted.
     */
    boolean hideUnread = false;

    private void updateMessageCount() {
        // Unread counts are read off the main thread. Only the view updates are posted back
        // through runOnUiThread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                LoadSMSTask loadSMSTask = null;
                switch (mType) {
                    case PHONE:
                        // hideUnread follows the SMS filter permission on the PHONE tab and is
                        // never set on the VIRTUAL_PHONE tab.
                        loadSMSTask = LoadSystemSMSTask.getInstance();
                        hideUnread = !Permission.checkPermission(Permission.Feature.SMSFilter);
                        break;
                    case VIRTUAL_PHONE:
                        loadSMSTask = LoadVirtualSMSTask.getInstance();
                        hideUnread = false;
                        break;
                }

                int knownMsgs = 0;
                int unknownMsgs = 0;
                int groupMsgs = 0;
                int transactionMsgs = 0;
                int healthMsgs = 0;
                int weatherMsgs = 0;
                int carrierMsgs = 0;
                int promotionMsgs = 0;
                int couponsMsgs = 0;
                int junkMsgs = 0;
                int allSafeMsgs = 0;
                int allMsgs = 0;
                // If no task is chosen, every count stays 0 and all badges end up hidden.
                if (loadSMSTask != null) {
                    knownMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.KNOWN);
                    unknownMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.UNKNOWN);
                    groupMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.GROUP);
                    transactionMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.TRANSACTION);
                    healthMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.HEALTH);
                    weatherMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.WEATHER);
                    carrierMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.CARRIER);
                    promotionMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.PROMOTION);
                    couponsMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.COUPONS);
                    junkMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.JUNK);
                    allSafeMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.ALL_SAFE);
                    allMsgs = loadSMSTask.getUnreadCount(LoadSMSTask.DataSet.ALL);
                }

                int finalKnownMsgs = knownMsgs;
                int finalUnknownMsgs = unknownMsgs;
                int finalGroupMsgs = groupMsgs;
                int finalTransactionMsgs = transactionMsgs;
                int finalHealthMsgs = healthMsgs;
                int finalWeatherMsgs = weatherMsgs;
                int finalCarrierMsgs = carrierMsgs;
                int finalPromotionMsgs = promotionMsgs;
                int finalCouponsMsgs = couponsMsgs;
                int finalJunkMsgs = junkMsgs;
                int finalAllSafeMsgs = allSafeMsgs;
                int finalAllMsgs = allMsgs;
                // mContext is null before the fragment is attached; in that case the counts are
                // read but not shown.
                if (mContext != null) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A badge shows only for a positive count while unread counts are not
                            // hidden. Zero, or a hidden state, leaves it INVISIBLE so it keeps its
                            // space and the row layout does not shift.
                            if (finalAllMsgs > 0 && !hideUnread) {
                                tvAllMessagesCount.setText(String.format(Locale.US, "%d", finalAllMsgs));
                                tvAllMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvAllMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            if (finalAllSafeMsgs > 0 && !hideUnread) {
                                tvAllSafeMessagesCount.setText(String.format(Locale.US, "%d", finalAllSafeMsgs));
                                tvAllSafeMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvAllSafeMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            if (finalKnownMsgs > 0 && !hideUnread) {
                                tvKnownMessagesCount.setText(String.format(Locale.US, "%d", finalKnownMsgs));
                                tvKnownMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvKnownMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            if (finalUnknownMsgs > 0 && !hideUnread) {
                                tvUnKnownMessagesCount.setText(String.format(Locale.US, "%d", finalUnknownMsgs));
                                tvUnKnownMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvUnKnownMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            if (finalGroupMsgs > 0 && !hideUnread) {
                                tvGroupMessagesCount.setText(String.format(Locale.US, "%d", finalGroupMsgs));
                                tvGroupMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvGroupMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            if (finalTransactionMsgs > 0 && !hideUnread) {
                                tvTransactionsMessagesCount.setText(String.format(Locale.US, "%d", finalTransactionMsgs));
                                tvTransactionsMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvTransactionsMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            if (finalHealthMsgs > 0 && !hideUnread) {
                                tvTransactionsHealthMessagesCount.setText(String.format(Locale.US, "%d", finalHealthMsgs));
                                tvTransactionsHealthMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvTransactionsHealthMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            if (finalWeatherMsgs > 0 && !hideUnread) {
                                tvTransactionsWeatherMessagesCount.setText(String.format(Locale.US, "%d", finalWeatherMsgs));
                                tvTransactionsWeatherMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvTransactionsWeatherMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            if (finalCarrierMsgs > 0 && !hideUnread) {
                                tvTransactionsCarrierMessagesCount.setText(String.format(Locale.US, "%d", finalCarrierMsgs));
                                tvTransactionsCarrierMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvTransactionsCarrierMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            if (finalPromotionMsgs > 0 && !hideUnread) {
                                tvPromotionsMessagesCount.setText(String.format(Locale.US, "%d", finalPromotionMsgs));
                                tvPromotionsMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvPromotionsMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            if (finalCouponsMsgs > 0 && !hideUnread) {
                                tvPromotionsCouponsMessagesCount.setText(String.format(Locale.US, "%d", finalCouponsMsgs));
                                tvPromotionsCouponsMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvPromotionsCouponsMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            if (finalJunkMsgs > 0 && !hideUnread) {
                                tvJunkMessagesCount.setText(String.format(Locale.US, "%d", finalJunkMsgs));
                                tvJunkMessagesCount.setVisibility(View.VISIBLE);
                            } else {
                                tvJunkMessagesCount.setVisibility(View.INVISIBLE);
                            }
                            // Runs after the counts because it depends on the hideUnread value set
                            // in this pass.
                            updateDetectedOtherMessagingRow();
                        }
                    });
                }
            }
        });
    }

    /**
     * The list screen is told which source to load from the tab type, and the data set is passed
     * by its enum name. Renaming a DataSet constant changes the extra value that SMSListActivity
     * receives.
     */
    private void showList(LoadSMSTask.DataSet dataSet) {
        String from = "com.pelsavio.callblock.activity.SMSListActivity.VALUE_FROM_MY_PHONE_NUMBER";
        switch (mType) {
            case VIRTUAL_PHONE:
                from = "com.pelsavio.callblock.activity.SMSListActivity.VALUE_FROM_VIRTUAL_PHONE_NUMBER";
                break;
            default:
                break;
        }
        Intent intent = new Intent(mContext, SMSListActivity.class);
        intent.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_FROM", from);
        intent.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_DATA_SET", dataSet.name());
        startActivity(intent);
    }

    private class NotificationDBUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the action; the check also covers a null intent.
            if (intent != null && "com.pelsavio.callblock.NotificationHistoryDBHelper.ACTION_DB_UPDATED".equals(intent.getAction())) {
                try {
                    FragmentActivity ctx = getActivity();
                    if (ctx != null) {
                        // The broadcast can arrive after the fragment is detached, when
                        // getActivity() returns null and the update is skipped. Otherwise the row
                        // is updated on the UI thread.
                        ctx.runOnUiThread(() -> updateDetectedOtherMessagingRow());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "NotificationDBUpdatedReceiver onReceive failed: " + e);
                }
            }
        }
    }
    NotificationDBUpdatedReceiver mNotifDBReceiver;
}
