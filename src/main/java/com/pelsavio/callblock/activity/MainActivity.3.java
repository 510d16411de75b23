package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.UpgradePromoHelper;
import com.pelsavio.callblock.fragment.LookupFragment;
import com.pelsavio.caringcircle.promo.CcPromoCoordinator;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.scan.ui.AppScanFeatureActivity;
import com.pelsavio.scan.ui.AppScanResultActivity;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import java.util.Objects;

public class MainActivity extends BaseAppCompatActivity {
    private final String TAG = getClass().getSimpleName();

    LookupFragment mLookupFragment;
    private boolean isActivityResumed = false;
    /**
     * Bound to the main looper, so removeCallbacksAndMessages(null) on it cancels every purchase
     * launch posted here, from any caller.
     */
    Handler purchaseActivityLaunchHandler = new Handler(android.os.Looper.getMainLooper());
    /**
     * Static, so it is shared by every instance. The reminder page runnable sets it to false
     * before opening a page.
     */
    public static boolean autoOpenSMSList = true;

    public enum State {
        HOME,
        CALLBLOCK,
        SMSFILTER,
        DEEPFAKE,
        NEWS,
        LOOKUP
    }

    @Override
    protected void onStart() {
        // fillWindowHandled keeps handleFillWindow to one call while the flag stays true. The
        // second argument is the negation of gesture navigation. The call comes before
        // super.onStart().
        if (! fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(this, false, ! Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }


    /**
     * The flag is stored before scheduling, so this schedules at most once per stored flag. If
     * scheduleNotifications throws, the flag is already true and no retry happens.
     */
    void maybeScheduleNotifications() {
        Utils.isDebugBuild();
        if (! SharedPrefHelper.isNotificationScheduled()) {
            SharedPrefHelper.setNotificationScheduled(true);
            Utils.scheduleNotifications(this, false);
        }
    }

    /**
     * Same one-shot pattern as maybeScheduleNotifications, with its own flag, so the two schedules
     * are independent.
     */
    void maybeScheduleNotificationsForRegionalAlert() {
        Utils.isDebugBuild();
        if (! SharedPrefHelper.isRegionalAlertNotificationScheduled()) {
            SharedPrefHelper.setRegionalAlertNotificationScheduled(true);
            Utils.scheduleRegionalAlertNotifications(this, false);
        }
    }

    /**
     * Consumes one-shot extras from the intent. Each handled extra is removed so a re-delivered or
     * recreated intent does not repeat the action. An app link with a code returns early, and so
     * does the purchase extra or an unmatched reminder tab. In those cases the blocks further down
     * are not reached for that intent.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Log.d(TAG, "[ReminderWork] handleIntent: " + Utils.intentToString(intent));

        // Handle UpgradePromoHelper intent
        if (intent.getBooleanExtra("com.pelsavio.callblock.UpgradePromoHelper.EXTRA_SHOW_UPGRADE_PROMO", false)) {
            // Removed before posting, so a second pass over the same intent within the 300 ms does
            // not queue a second dialog.
            intent.removeExtra("com.pelsavio.callblock.UpgradePromoHelper.EXTRA_SHOW_UPGRADE_PROMO");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UpgradePromoHelper.showPromoDialog(MainActivity.this);
                }
            }, 300);
        }

        // Handle AppScanUpgradePromoHelper intent
        if (intent.getBooleanExtra("com.pelsavio.callblock.AppScanUpgradePromoHelper.EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO", false)) {
            intent.removeExtra("com.pelsavio.callblock.AppScanUpgradePromoHelper.EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(MainActivity.this, ProtectionActivity.class);
                    i.putExtra("com.pelsavio.callblock.AppScanUpgradePromoHelper.EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO", true);
                    MainActivity.this.startActivity(i);
                }
            }, 300);
        }

        // Handle App Link (sebuah universal link)
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();
            // Exact host match only. Any other host falls through to the extra-based handling
            // below.
            if ("api.link.vendor.example".equals(host) || "api.dev-link.vendor.example".equals(host)) {
                String path = data.getPath();
                Log.d(TAG, "[AppLink] Received App Link: " + data.toString());
                Log.d(TAG, "[AppLink] Host: " + host);
                Log.d(TAG, "[AppLink] Path: " + path);
                
                if (path != null && path.startsWith("/scam-check/global")) {
                    // Get invite code (ccInviteCode or redeem_code)
                    String code = data.getQueryParameter("ccInviteCode");
                    // ccInviteCode wins when both parameters are present. redeem_code is read only
                    // when the first is null or empty.
                    if (TextUtils.isEmpty(code)) {
                        code = data.getQueryParameter("redeem_code");
                    }
                    Log.d(TAG, "[AppLink] code present: " + !TextUtils.isEmpty(code));
                    
                    if (! TextUtils.isEmpty(code)) {
                        // Clear the data from intent to prevent re-processing
                        intent.setData(null);
                        
                        Log.d(TAG, "[AppLink] Code is valid, checking account and license conditions");

                        // The link data has already been cleared at this point. If the account or
                        // license check rejects the code, the link is still consumed and is not
                        // retried.
                        boolean isDeviceBaseAccount = LicenseHelper.isDeviceBaseAccount();
                        Log.d(TAG, "[AppLink] isDeviceBaseAccount: " + isDeviceBaseAccount);

                        if (!isDeviceBaseAccount) {
                            Log.d(TAG, "[AppLink] User is signed in, cannot use invite code");
                            return;
                        }
                        
                        final String inviteCode = code;

                        // The launch inside this callback goes through runOnUiThread, so it works
                        // whichever thread delivers the state.
                        LicenseState.getLastState(state -> {
                            Log.d(TAG, "[AppLink] License state: " + state);

                            // Only free, trial and expired-trial states may redeem a code. Any
                            // other state just logs and drops the code.
                            if (state == LicenseState.State.LICENSE_FREE ||
                                state == LicenseState.State.LICENSE_TRIAL ||
                                state == LicenseState.State.LICENSE_TRIAL_EXPIRED) {

                                Log.d(TAG, "[AppLink] License state is valid, opening RedeemCodeActivity with code");

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent redeemIntent = new Intent(MainActivity.this, RedeemCodeActivity.class);
                                        redeemIntent.putExtra("EXTRA_INVITE_CODE", inviteCode);
                                        // Request code 737 is used for the redeem flow. 736 is the
                                        // purchase flow.
                                        startActivityForResult(redeemIntent, 737);
                                    }
                                });
                            } else {
                                Log.d(TAG, "[AppLink] License state not valid for invite code: " + state);
                            }
                        });

                        // A valid code ends handling here, even if the same intent also carries
                        // notification extras.
                        return;
                    }
                }
            }
        }

        // Handle EXTRA_GOTO_PURCHASE from notifications
        if (intent.hasExtra("EXTRA_GOTO_PURCHASE") && intent.getBooleanExtra("EXTRA_GOTO_PURCHASE", false)) {
            Log.d(TAG, "Handling EXTRA_GOTO_PURCHASE from notification");
            
            try {
                // valueOf throws on a stored name that matches no constant, or on null. The catch
                // below treats both as a reason to block.
                LicenseState.State month12State = LicenseState.State.valueOf(SharedPrefHelper.getLicenseState());
                // Only LICENSE_TRIAL may follow a notification to the purchase page.
                if (month12State != LicenseState.State.LICENSE_TRIAL) {
                    // BLOCK the intent for non-LICENSE_TRIAL users
                    Log.w(TAG, "[Nova-Navigation] Blocking navigation to purchase page - User is not TRIAL license: " + month12State);
                    // Clear the intent to prevent navigation
                    intent.removeExtra("EXTRA_GOTO_PURCHASE");
                    intent.removeExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM");
                    // Replaces the stored intent with a bare one, so a later getIntent() sees none
                    // of the notification extras.
                    setIntent(new Intent(this, MainActivity.class));
                    return;
                }
                
                Log.d(TAG, "[Nova-Navigation] License check passed - State: " + month12State + " - Proceeding to purchase page");
            } catch (Exception e) {
                Log.e(TAG, "[Nova-Navigation] Error checking license state: " + e.getMessage());
                // Block navigation on error
                intent.removeExtra("EXTRA_GOTO_PURCHASE");
                intent.removeExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM");
                setIntent(new Intent(this, MainActivity.class));
                return;
            }
            
            // Get the source information if it exists
            String fromSource = intent.getStringExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM");
            if (fromSource == null) {
                fromSource = "scamradarnoti"; // Default source for notification-based navigation
            }
            
            // Create the PurchaseActivity intent with the source
            Intent purchaseIntent = new Intent(this, PurchaseActivity.class);
            purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", fromSource);
            
            // Cancel any existing pending purchase activity launch to prevent duplicates
            if (purchaseActivityLaunchHandler != null) {
                // Only the latest request within the 2000 ms window launches. onRestart also
                // cancels it, so leaving and returning before the delay ends drops the launch.
                purchaseActivityLaunchHandler.removeCallbacksAndMessages(null);
                Log.d(TAG, "Stopped existing purchase launch thread to prevent duplicates");
            }
            
            // Store fromSource as final for the runnable
            final String finalFromSource = fromSource;
            
            // Delay launch by 2000ms
            purchaseActivityLaunchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Shares request code 736 with the expired-license purchase launch from a scam
                    // alert.
                    startActivityForResult(purchaseIntent, 736);
                    Log.d(TAG, "Launched PurchaseActivity from notification with source: " + finalFromSource);
                }
            }, 2000);
            
            // Clear the intent to prevent re-launching when returning to home
            intent.removeExtra("EXTRA_GOTO_PURCHASE");
            intent.removeExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM");
            // The local intent keeps its other extras, but getIntent() now returns the bare
            // replacement.
            setIntent(new Intent(this, MainActivity.class));
            
            return;
        }

        Utils.Page openPage = Utils.Page.WTP;
        if (intent.hasExtra("EXTRA_OPEN_PAGE")) {
            String tab = intent.getStringExtra("EXTRA_OPEN_PAGE");
            Log.d(TAG, "[ReminderWork] handleIntent: open_page = " + tab);

            // -1 marks a missing day and is sent as-is in the event's "day" attribute.
            int reminderDay = intent.getIntExtra("EXTRA_REMINDER_DAY", -1);
            Log.d(TAG, "[ReminderWork] received EXTRA_REMINDER_DAY: " + reminderDay);

            // Clear the extra to prevent resending the even for the same notification.
            intent.removeExtra("EXTRA_OPEN_PAGE");
            intent.removeExtra("EXTRA_REMINDER_DAY");

            String logTag = ""; // For report
            Permission.Feature notificationTab = Permission.FeatureFromTabName(tab);
            Log.d(TAG, "[ReminderWork] tab=" + notificationTab);

            // Every handled case overwrites the WTP default. An unknown feature returns before any
            // page opens or event is sent.
            switch (notificationTab) {
                case CallBlock:
                    openPage = Utils.Page.CALL_PERMISSION;
                    logTag = "callblock";
                    break;
                case WTP:
                    openPage = Utils.Page.WTP;
                    logTag = "webguard";
                    break;
                case SMSFilter_Necessary:
                    openPage = Utils.Page.SMS;
                    logTag = "smsfilter";
                    break;
                case CallAlert:
                    openPage = Utils.Page.SCAM_ALERT_CONTACT;
                    logTag = "callblockalert";
                    break;
                default:
                    Log.d(TAG, "[ReminderWork] Skipped unknown feature: " + notificationTab);
                    // Returning here also skips the scam alert, story and app scan handling below
                    // for this intent.
                    return;
            }

            final Utils.Page finalOpenPage = openPage;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Set before openPage, so a page opened from here does not also auto-open the
                    // SMS list.
                    autoOpenSMSList = false; // Don't auto open SMS when opening from main
                    Utils.openPage(finalOpenPage, null);
                    Log.d(TAG, "[ReminderWork] openPage: " + finalOpenPage);
                }
            }, 1000);

            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse().createEvent("EV_Noti_Feature_Promote")
                            .addAttribute("feature", String.valueOf(logTag))
                            .addAttribute("day", String.valueOf(reminderDay))
            );
        }

        if (intent.hasExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM")) {
            // Save click time for cooldown logic
            SharedPrefHelper.setLastScamNotificationClickedTime(System.currentTimeMillis());
            // The stored click time and the logged value come from two separate
            // currentTimeMillis() calls, so they can differ by a few ms.
            Log.d(TAG, "Saved scam notification clicked timestamp: " + System.currentTimeMillis());
            
            AlertHelper.Alert alert = (AlertHelper.Alert) intent.getSerializableExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM");
            // Stays "norisk" for a regional alert, and for any stage not matched below.
            String alertAnaltics = "norisk";
            String alertType = "";
            if(alert != null){
                // Check if this is a regional alert
                if (alert.getStoryId() != null && alert.getStoryId().startsWith("regional_alert_")) {
                    // Regional alert notification clicked
                    alertType = "regional_alert";
                } else {
                    // Regular scam alert notification clicked
                    switch (alert.getStage()) {
                        // A storyId starting with "regional_alert_" is a regional alert and skips
                        // this stage mapping. alertType is only used in the log line.
                        case VeryEarly:
                            alertAnaltics = "very_early"; // very early
                            break;
                        case Early:
                            alertAnaltics = "early"; // early
                            break;
                        case Middle:
                            alertAnaltics = "middle"; // middle
                            break;
                        case Trap:
                            alertAnaltics = "trap"; // trap
                            break;
                    }

                    if (alert.getStoryName() != null) {
                        alertType = alert.getStoryName();
                    }
                }
            }

            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse().createEvent("EV_Noti_ScamRisk")
                            .addAttribute("level",alertAnaltics)
                            .addAttribute("type",alert.getTitle())
                            .addAttribute("storyId",alert.getStoryId())
            );
            Log.d(TAG, "[ScamNotification] Sent EV_Noti_ScamRisk event - level: " + alertAnaltics + ", type: " + alertType);

            // Without a valid license, both regional and regular alerts lead to the purchase page
            // instead.
            if (LicenseState.isValidLicense()) {
                // Check if this is from regional alert notification
                if (intent.hasExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM") && 
                        intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM")
                                .equals("From_Regional_Alert_Notification")) {
                    // Regional alert notification - navigate to ScamTypeActivity
                    int regionalAlertDay = intent.getIntExtra("EXTRA_REGIONAL_ALERT_DAY", 1);
                    // A missing day defaults to 1.
                    String regionalAlertType = getRegionalAlertType(regionalAlertDay);
                    
                    EventHelper.getInstanse().sendEvent(
                            EventHelper.getInstanse().createEvent("EV_Noti_RegionalAlert")
                                    .addAttribute("day", String.valueOf(regionalAlertDay))
                                    .addAttribute("type", regionalAlertType)
                    );
                    
                    Intent regionalAlertIntent = new Intent(MainActivity.this, ScamTypeActivity.class);
                    // Day 1 asks for the top 3 scam types; any other day asks for 4.
                    int topN = regionalAlertDay == 1 ? 3 : 4;
                    regionalAlertIntent.putExtra("topN", topN);
                    
                    new android.os.Handler(android.os.Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.this.startActivity(regionalAlertIntent);
                            }
                        }, 500);
                } else {
                    // Regular scam alert notification - navigate to ScamAlertActivity
                    Intent i = new Intent(this, ScamAlertActivityNew.class);
                    // Copies the extras of getIntent(), not of the intent parameter. From
                    // onNewIntent these are the same, because setIntent runs before handleIntent.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        i.putExtras(bundle);
                    }
                    i.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_FROM_RECENT", true);
                    startActivity(i);
                }
            } else {
                Intent i = new Intent(this, PurchaseActivity.class);
                i.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "expscamradar");
                startActivityForResult(i, 736);
            }

            // Extras are removed from both objects because the parameter and getIntent() can be
            // different intents. Removing NOTIFICATION_FROM here also keeps the app scan block
            // below from reading it.
            intent.removeExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM");
            getIntent().removeExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM");
            intent.removeExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM");
            getIntent().removeExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM");
            intent.removeExtra("EXTRA_REGIONAL_ALERT_DAY");
            getIntent().removeExtra("EXTRA_REGIONAL_ALERT_DAY");
        }

        // Handle CC member alert notification (passes Story object with EXTRA_STORY_OBJECT)
        if (intent.hasExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_STORY_OBJECT")) {
            Log.d(TAG, "handleIntent: handling EXTRA_STORY_OBJECT (CC member alert notification)");
            // The story extra is removed even when no activity is started, so an unlicensed tap is
            // not replayed later.
            if (LicenseState.isValidLicense()) {
                Intent i = new Intent(this, ScamAlertActivityNew.class);
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    i.putExtras(bundle);
                }
                startActivity(i);
            }
            intent.removeExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_STORY_OBJECT");
            getIntent().removeExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_STORY_OBJECT");
        }

        if (intent.hasExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM")) {
            String notificationType = intent.getStringExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM");
            
            // Only these two source values start the app scan pages. Any other NOTIFICATION_FROM
            // value is left on the intent.
            boolean isFromManualScan = "com.pelsavio.scan.FROM_MANUAL_SCAN".equals(notificationType);
            boolean isFromRealtimeScan = "com.pelsavio.scan.FROM_REALTIME_SCAN".equals(notificationType);
            
            if ( isFromRealtimeScan || isFromManualScan) {
                Log.d(TAG, "[AppScan] Handling " + (isFromRealtimeScan ? "realtime" : "manual") + " scan notification");
                
                // Get threats count if available
                int threatsCount = intent.getIntExtra("com.pelsavio.scan.CONCERNS_COUNT", 0);
                
                // First navigate to AppScanFeatureActivity
                Intent featureIntent = new Intent(MainActivity.this, AppScanFeatureActivity.class);
                
                // Then navigate to AppScanResultActivity
                Intent resultIntent = new Intent(this, AppScanResultActivity.class);
                // Defaults to 0 when the notification carries no count.
                resultIntent.putExtra("extra_threat_count", threatsCount);
                resultIntent.putExtra("extra_from_view_report", true);
                
                // Use a handler to add a small delay
                new Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                    // Both activities are started in one pass, so the result page sits above the
                    // feature page and back returns to the feature page.
                    @Override
                    public void run() {
                        // First navigate to AppScanFeatureActivity
                        startActivity(featureIntent);
                        
                        // Then navigate to AppScanResultActivity
                        startActivity(resultIntent);
                    }
                }, 300); // 300ms delay
                
                // Clear the intent to prevent re-launching
                intent.removeExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM");
                getIntent().removeExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM");
                intent.removeExtra("com.pelsavio.scan.CONCERNS_COUNT");
                getIntent().removeExtra("com.pelsavio.scan.CONCERNS_COUNT");
            }
        }
    }



    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        isActivityResumed = false;
        // Cleared on pause so the coordinator holds no listener into an activity that is not in
        // the foreground.
        CcPromoCoordinator.get(this).setPromptListener(null);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        
        // Debug logging for CC invite code flow
        Log.d(TAG, "[CCInvite] onNewIntent called");
        Log.d(TAG, "[CCInvite] Intent action: " + (intent != null ? intent.getAction() : "null"));
        Log.d(TAG, "[CCInvite] Intent data: " + (intent != null ? intent.getData() : "null"));
        
        // setIntent comes before handleIntent, so getIntent() inside it returns this new intent
        // unless handleIntent replaces it.
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent); // 統一由 handleIntent(intent) 處理

        // Reads extras after handleIntent, which only removes NOTIFICATION_FROM for scam alert or
        // app scan intents. The custom popup value survives.
        if (intent.hasExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM")
                && intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("com.pelsavio.callblock.activity.MainActivity.FROM_CUSTOM_POPUP_NOTIFICATION")
                && intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.OPEN_PAGE") != null
                && intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.OPEN_PAGE").equals("lookup")) {
            changeState(State.LOOKUP);
            // A lookup is resumed only when a ticket id is present. Otherwise only the state
            // changes.
            if (intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.TICKET_ID") != null) {
                mLookupFragment.resumeCheck(intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.TICKET_ID"));
            }
        }
        
        // Check the incoming intent is from other app through share API
        if (Objects.equals(intent.getAction(), Intent.ACTION_SEND) && ((Objects.requireNonNull(intent.getType()).startsWith("image/")) ||
                (Objects.requireNonNull(intent.getType()).startsWith("text/plain"))) ) {
            // requireNonNull throws when an ACTION_SEND intent has no type. The flag goes on
            // getIntent(), which may be the bare replacement set inside handleIntent.
            getIntent().putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT", true);
            handleSharedIntent(intent);
        }
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
        // Stop any pending purchase activity launch
        if (purchaseActivityLaunchHandler != null) {
            // Cancels a purchase launch still waiting on its delay, so coming back to this
            // activity does not open the purchase page late.
            purchaseActivityLaunchHandler.removeCallbacksAndMessages(null);
            Log.d(TAG, "Stopped pending purchase activity launch on restart");
        }
    }

}
