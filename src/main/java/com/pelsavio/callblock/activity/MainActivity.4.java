package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.VirtualPhoneSMSDBHelper;
import com.pelsavio.callblock.fragment.LookupFragment;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.caringcircle.MockRegionalAlertHelper;
import com.pelsavio.caringcircle.promo.CcPromoCoordinator;
import com.pelsavio.deepfake.ui.DeepfakeFragment;
import com.pelsavio.scan.ui.AppScanHelper;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.ErrorResponse;
import com.pelsavio.tmcmodule.data.Response.GetUserSuggestionResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneHistoryResponse;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneInfoResponse;
import com.pelsavio.tmcmodule.data.Response.base.SmsHistory;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseAppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    UIReceiver mUIReceiver;
    BlockUpdatedReceiver mBlockUpdatedReceiver;
    ApproveUpdatedReceiver mApproveUpdatedReceiver;
    DBUpdatedReceiver mDBUpdatedReceiver;
    ContentProviderUpdatedReceiver mContentProviderUpdatedReceiver;
    LicenseUpdatedReceiver mLicenseUpdatedReceiver;
    KeywordUpdatedReceiver mKeywordUpdatedReceiver;
    EnableUpdatedReceiver mEnableUpdatedReceiver;

    SMSFilterFragment mSMSFilterFragment;
    LookupFragment mLookupFragment;
    DeepfakeFragment mDeepfakeFragment;
    CardView cvNotification;

    State mState = State.HOME;

    private boolean isActivityResumed = false;

    private BottomSheetDialog scamRadarIntroDialog = null;

    private String pushType = null;

    public static boolean autoOpenSMSList = true;

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        isActivityResumed = true;
        super.onResume();
        updateNewsCenterVisibility();
        MockRegionalAlertHelper.initializeMockRegionalAlerts();

        EventHelper.getInstanse().sendWSEEvent("PageView", "MainUI");
        if (cvNotification.getVisibility() == View.VISIBLE) {
            if (Permission.checkPermission(1015)) {
                notificationDone();
            }
        }

        AppScanHelper.INSTANCE.applyRealtimeScanState();

        // The callback runs once, only after this app has become the default SMS app, and is then
        // cleared so later resumes do not repeat it.
        if (Permission.checkDefaultSMS() && mGrantSMSPermissionCallback != null) {
            mGrantSMSPermissionCallback.run();
            mGrantSMSPermissionCallback = null;
        }

        // If we are waiting for notification listener result, stop polling
        if (isWaitingForListenerResult) {
            Log.d(TAG, "onResume while waiting for notification listener");
            stopListenerPolling();
            isWaitingForListenerResult = false;
            int permission = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
            if (permission != 0) {
                requestSMSNecessaryPermission(permission);
            } else {
                // Permission already granted, update sms filter UI
                if (mSMSFilterFragment != null) {
                    mSMSFilterFragment.contentListUpdated();
                    mSMSFilterFragment.refreshUI();
                }
            }
        }
        checkAndShowPurchaseNotification();
        refreshCaringCircleEntryCard();
        CcPromoCoordinator.get(this).setPromptListener(decision -> showCaringCirclePromoteDialog());
        checkAndShowCaringCirclePromoteDialog();

        // Filter options are turned off whenever their permissions are missing. The unknown-sender
        // filter also depends on contacts access.
        if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
            SharedPrefHelper.setFilterUnknown(false);
            SharedPrefHelper.setFilterEmail(false);
            SharedPrefHelper.setFilterShortCode(false);
            SharedPrefHelper.setFilterLink(false);
        }
        if (!Permission.checkPermission(Permission.Feature.Contact)) {
            SharedPrefHelper.setFilterUnknown(false);
        }

        updateStatus();
        // The saved state is reapplied on every resume.
        changeState(mState);
        handleRatingPopup();


        // The push type is handled on one resume only and then cleared. autoOpenSMSList is static,
        // so the flag set before opening the virtual phone page applies across instances.
        if (!TextUtils.isEmpty(pushType)) {
            if (TextUtils.equals(pushType, "secondphone_reminder")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoOpenSMSList = false;
                        Utils.openPage(Utils.Page.VIRTUAL_PHONE, null);
                    }
                }, 1000);
            }
            pushType = null;
        }

        // This keeps checking for a reply until one is seen. A reply is shown only if it is newer
        // than the stored reply date, and the dialog is posted to the UI thread.
        if (!SharedPrefHelper.getLastReplied()) {
            TMCHelper.getsInstance(Global.sharedContext).getUserSuggestion(0, new TMCHelper.OnCompleteHandler() {
                @Override
                public void  onSuccess(Response result) {
                    GetUserSuggestionResponse response = (GetUserSuggestionResponse) result;
                    Log.i(TAG, "getUserSuggestion success");
                    Log.d(TAG, "getUserSuggestion success response = " + response.toString());
                    if (response.replied && response.repliedDate > SharedPrefHelper.getLastRepliedDate()) {
                        SharedPrefHelper.setLastReplied(true);
                        SharedPrefHelper.setLastRepliedDate(response.repliedDate);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showUserSuggestionReply(MainActivity.this, response.replyMsg);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Response result) {
                    Log.e(TAG, "getUserSuggestion failed");
                }
            });
        }

        // This runs only for a stored virtual number that has not been marked recycled. The
        // history is fetched only after the info call confirms that the number is active.
        if (!SharedPrefHelper.getVirtualPhoneNumber().isEmpty() && !SharedPrefHelper.getVirtualPhoneRecycled()) {
            getVirtualPhoneInfo(new Runnable() {
                @Override
                public void run() {
                    fetch2ndPhoneMessage();
                }
            }, null);
        }

        sendUBM();

        // An unfinished lookup is resumed using its stored ticket id.
        if (mLookupFragment != null && !mLookupFragment.getCurrentTicketId().isEmpty()) {
            mLookupFragment.resumeCheck(mLookupFragment.getCurrentTicketId());
        }

        handleIntent(getIntent());

        new Utils().printScheduledWorks(this);
    }

    /**
     * On API 33 and later, a receiver registered through this overload with neither export flag is
     * given RECEIVER_NOT_EXPORTED, so it only gets broadcasts from this app. Newer Android
     * versions reject dynamic registrations that name neither flag. Below API 33 the flags are
     * dropped because the four-argument form has no flags parameter.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int receiverFlags = flags;
            if ((receiverFlags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED)) == 0) {
                receiverFlags |= Context.RECEIVER_NOT_EXPORTED;
            }
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, receiverFlags);
        } else
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    public void getVirtualPhoneInfo(final Runnable successHandler, final Runnable failedHandler) {
        TMCHelper.getsInstance(this).secondPhoneInfo(-1, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response result) {
                SecondPhoneInfoResponse response = (SecondPhoneInfoResponse) result;
                Log.i(TAG, "secondPhoneInfo success");
                Log.d(TAG, "secondPhoneInfo success response = " + response.toString());
                // Only the first phone entry is considered. An empty list or an inactive first
                // entry is treated as recycled, and the recycled flag stops onResume from querying
                // this number again.
                if (!response.phoneList.isEmpty() && response.phoneList.get(0).active) {
                    SharedPrefHelper.setVirtualPhoneNumberStatus(response.phoneList.get(0).phoneStatus);
                    // The server's expiry is converted from seconds to milliseconds. The 1000L
                    // keeps the multiplication in long, so 1700000000 becomes 1700000000000
                    // instead of overflowing an int.
                    SharedPrefHelper.setVirtualPhoneNumberExpiredAt(response.phoneList.get(0).expiredAt * 1000L);
                    if (successHandler != null) {
                        successHandler.run();
                    }
                } else {
                    SharedPrefHelper.setVirtualPhoneRecycled(true);
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Recycled_Popup");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mDeepfakeFragment != null) {
                                mDeepfakeFragment.refreshUI();
                            }
                            DialogUtils.showInfoDialog(MainActivity.this,
                                    getString(R.string.sms_list_deactive_title),
                                    getString(R.string.sms_list_deactive_desc),
                                    getString(R.string.ok), new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }
                            );
                        }
                    });
                }
            }

            @Override
            public void onFailed(Response result) {
                Log.e(TAG, "secondPhoneInfo failed");
                // The result is cast to ErrorResponse, so every failure passed here must be one. A
                // 404 gets the same recycled handling as an inactive number. failedHandler runs
                // for every failure, 404 or not.
                if (((ErrorResponse) result).getErrorCode() == 404) {
                    SharedPrefHelper.setVirtualPhoneRecycled(true);
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Recycled_Popup");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mDeepfakeFragment != null) {
                                mDeepfakeFragment.refreshUI();
                            }
                            DialogUtils.showInfoDialog(MainActivity.this,
                                    getString(R.string.sms_list_deactive_title),
                                    getString(R.string.sms_list_deactive_desc),
                                    getString(R.string.ok), new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }
                            );
                        }
                    });
                }
                if (failedHandler != null) {
                    failedHandler.run();
                }
            }
        });
    }

    private void fetch2ndPhoneMessage() {
        TMCHelper.getsInstance(this).secondPhoneHistory(SharedPrefHelper.getVirtualPhoneNumber(), -1, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response result) {
                SecondPhoneHistoryResponse response = (SecondPhoneHistoryResponse) result;
                Log.i(TAG, "secondPhoneHistory success");
                Log.d(TAG, "secondPhoneHistory success response = " + response.toString());
                List<SmsHistory> smsHistories = new ArrayList<>();
                smsHistories.addAll(response.smsHistory);
                // The messages are sorted with SmsHistory's own ordering, so each page is inserted
                // into the databases in that order.
                Collections.sort(smsHistories);
                for (SmsHistory smsHistory : smsHistories) {
                    // Add to the virtual phone SMS DB
                    Uri dbUri = Uri.parse("content://VirtualPhoneSMSDBHelper/" + VirtualPhoneSMSDBHelper.getInstance().addSms(smsHistory.phone, smsHistory.from, smsHistory.content, 1));
                    String fromAddress = smsHistory.from;
                    Message.FilterBy filterBy = Message.FilterBy.unknown;
                    ContactItem contactItem = CallHelper.getContact(smsHistory.from, smsHistory.from);
                    // A sender found in contacts overrides the server verdict with skip. Its
                    // thread in the known list is unhidden and the contact name is recorded as the
                    // address.
                    if (contactItem != null) {
                        Log.d(TAG, "In contact, skip server result");
                        fromAddress = contactItem.name;
                        smsHistory.severity = CheckSMSMessageResponse.Severity.skip;
                        filterBy = Message.FilterBy.contact;
                        if (SMSHelper.isSMSThreadHidden(smsHistory.from, LoadSMSTask.DataSet.KNOWN)) {
                            SMSHelper.setSMSThreadHidden(smsHistory.from, false, LoadSMSTask.DataSet.KNOWN);
                        }
                    } else {
                        filterBy = Message.FilterBy.fbn;
                        // Junk severities unhide the thread in the junk list only. Every other
                        // severity unhides it in the safe list.
                        switch (smsHistory.severity) {
                            case scam:
                            case spam:
                            case phishing:
                            case malicious:
                                if (SMSHelper.isSMSThreadHidden(smsHistory.from, LoadSMSTask.DataSet.JUNK)) {
                                    SMSHelper.setSMSThreadHidden(smsHistory.from, false, LoadSMSTask.DataSet.JUNK);
                                }
                                break;
                            default:
                                SMSHelper.setSMSThreadHidden(smsHistory.from, false, LoadSMSTask.DataSet.ALL_SAFE);
                                break;
                        }
                    }
                    SMSHistoryDBHelper.getInstance().addHistory(dbUri, fromAddress, smsHistory.from,
                            smsHistory.content, new Date(smsHistory.createDate), 1,
                            smsHistory.severity.name(), smsHistory.subCategory.name(), filterBy);
                }
                // This requests again for as long as the server reports more. The change
                // notification and reload run once, after the last page, and the cancel restarts
                // any load already in progress.
                if (response.hasNext) {
                    fetch2ndPhoneMessage();
                } else {
                    SMSHistoryDBHelper.getInstance().notifyDataChanged();
                    LoadVirtualSMSTask.getInstance().cancel();
                    LoadVirtualSMSTask.getInstance().execute();
                }
            }

            @Override
            public void onFailed(Response result) {
                Log.e(TAG, "secondPhoneHistory failed");
            }
        });
    }

    /**
     * The first resume that finds the SMS filter permission granted only records the setup time.
     * The popup can appear on a later resume, after 72 hours, and is marked shown so it appears at
     * most once. A setup time of 0 means none has been recorded yet.
     */
    private void handleRatingPopup() {

        // Show the rating popup once, 3 days (72h) after the SMS filter was set up.

        if (SharedPrefHelper.getShowRatingInHomePage()) {
            if (SharedPrefHelper.getSMSFilterSetupTime()
                    != 0) {
                if (!SharedPrefHelper.getRatingPopupShown()) {
                    if (isNeedShowRatingPopup()) {
                        EventHelper.getInstanse().setPage("EV_Screen_Rating_Home");
                        DialogUtils.showRatingPopup(this);
                        SharedPrefHelper.setRatingPopupShown(true);
                        return;
                    }
                }
            } else {
                if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    SharedPrefHelper.setSMSFilterSetupTime(System.currentTimeMillis() / 1000);
                }
            }
        }
    }

    private boolean isNeedShowRatingPopup() {
        // The setup time is stored in seconds, so 72 hours is 60 * 60 * 72 = 259200 seconds. For a
        // setup time of 1000000, the popup becomes due once the current second passes 1259200.
        long turnOnTriggerTime = System.currentTimeMillis() / 1000 - 60 * 60 * 72;
        return (turnOnTriggerTime > SharedPrefHelper.getSMSFilterSetupTime());
    }

    @Override
    public void onDestroy() {
        // Each receiver is null-checked because only registered receivers may be unregistered.
        if (mBlockUpdatedReceiver != null) {
            unregisterReceiver(mBlockUpdatedReceiver);
        }
        if (mApproveUpdatedReceiver != null) {
            unregisterReceiver(mApproveUpdatedReceiver);
        }
        if (mDBUpdatedReceiver != null) {
            unregisterReceiver(mDBUpdatedReceiver);
        }
        if (mContentProviderUpdatedReceiver != null) {
            unregisterReceiver(mContentProviderUpdatedReceiver);
        }
        if (mLicenseUpdatedReceiver != null) {
            unregisterReceiver(mLicenseUpdatedReceiver);
        }
        if (mEnableUpdatedReceiver != null) {
            unregisterReceiver(mEnableUpdatedReceiver);
        }
        if (mKeywordUpdatedReceiver != null) {
            unregisterReceiver(mKeywordUpdatedReceiver);
        }
        if (mUIReceiver != null) {
            unregisterReceiver(mUIReceiver);
        }
        // The intro dialog is dismissed so that it does not outlive the activity window.
        if (scamRadarIntroDialog != null && scamRadarIntroDialog.isShowing()) {
            scamRadarIntroDialog.dismiss();
            Log.d(TAG, "[showScamRadarIntroDialog] dismiss at onDestroy");
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    Runnable mGrantSMSPermissionCallback = null;

    /**
     * Receiver for Block menu
     */
    public class BlockUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelsavio.callblock.activity.MainActivity.ACTION_BLOCK_UPDATED".equals(intent.getAction())) {
                // Recent calls are reloaded only with call-block permission. The block list is
                // updated either way.
                if (Permission.checkPermission(Permission.Feature.CallBlock)) {
                    LoadRecentCallTask.getInstance().execute();
                }
                mCallBlockFragment.blockListUpdated();

            }
        }
    }

    /**
     * Receiver for Approve menu
     */
    public class ApproveUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelsavio.callblock.activity.MainActivity.ACTION_APPROVE_UPDATED".equals(intent.getAction())) {
                mCallBlockFragment.approveListUpdated();
            }
        }
    }

    /**
     * Receiver for Enable update
     */
    public class EnableUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "EnableUpdatedReceiver : " + Utils.intentToString(intent));

            if ("com.pelsavio.callblock.activity.MainActivity.ACTION_ENABLE_UPDATED".equals(intent.getAction())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "ACTION_ENABLE_UPDATED");
                        // An unfinished system SMS load is cancelled before being started again.
                        // The virtual SMS load is started without a cancel.
                        if (!LoadSystemSMSTask.getInstance().isDone()) {
                            LoadSystemSMSTask.getInstance().cancel();
                        }
                        LoadSystemSMSTask.getInstance().execute();
                        LoadVirtualSMSTask.getInstance().execute();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private Handler listenerPollHandler;
    private Runnable listenerPollRunnable;
    private boolean isPollingListener = false;
    private boolean isWaitingForListenerResult = false;
    public void requestSMSNecessaryPermission(final int requestType) {
        Permission.grantPermission(this, requestType);
    }

    /**
     * The guard keeps a second start from creating a parallel polling chain. The runnable is
     * created once and then reused.
     */
    private void startListenerPolling() {
        if (isPollingListener) return;
        isPollingListener = true;
        if (listenerPollHandler == null) {
            listenerPollHandler = new Handler(getMainLooper());
        }
        if (listenerPollRunnable == null) {
            listenerPollRunnable = new Runnable() {
                @Override
                public void run() {
                    // A run already queued when polling stopped exits here instead of re-posting
                    // itself.
                    if (!isPollingListener) return;
                    // The check repeats every 800 ms until the listener permission is granted.
                    if (Permission.checkPermission(1018)) {
                        // Listener granted: stop polling, bring app to foreground and update UI
                        Log.d(TAG, "Polling: notification listener granted, bringing MainActivity to front");
                        stopListenerPolling();
                        Intent i = new Intent(MainActivity.this, MainActivity.class);
                        // REORDER_TO_FRONT and SINGLE_TOP bring the existing instance forward
                        // instead of stacking a new one.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        mSMSFilterFragment.refreshUI();
                    } else {
                        listenerPollHandler.postDelayed(this, 800);
                    }
                }
            };
        }
        listenerPollHandler.postDelayed(listenerPollRunnable, 800);
    }

    private void stopListenerPolling() {
        isPollingListener = false;
        if (listenerPollHandler != null && listenerPollRunnable != null) {
            // Pending runs are removed so that no further polling tick is queued.
            listenerPollHandler.removeCallbacks(listenerPollRunnable);
        }
    }
}
