package com.pelsavio.callblock.activity;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.CallCheckResultPopupView;
import com.pelsavio.callblock.customview.CallblockDCNDialog;
import com.pelsavio.callblock.receiver.SmsReceiver;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.callblock.sociofeature.SocioFeatureApiClient;
import com.pelsavio.callblock.sociofeature.SocioFeatureIntroActivity;
import com.pelsavio.callblock.sociofeature.SocioFeatureManager;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.caringcircle.ui.CaringCircleMainActivity;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.scan.RealtimeAlert;
import com.pelsavio.scan.ScanTestActivity;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.Utils;
import com.pelsavio.util.Global;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class moreDebugActivity extends BaseAppCompatActivity {
    private static final String TAG = "moreDebugActivity";

    /**
     * This is used verbatim as the sender of the simulated message and is echoed in the log and
     * the result dialog. Nothing in this class parses it.
     */
    private static final String RCS_AS_SMS_TEST_SENDER = "onuxaotpobsw44tfmfrwqx3dn5xg4zIdoruw63ttl5tgo4rynvwgq2k7mftwk3tul5pucvc7|5zge3jom5xw6z27hnp©" +
            " w64dfnzzgkyldnbpwg33onzswg5djn5xhgx3gm5zdq3lmnbuv6ylhmvxhixz3|4rtgnzug42em===@bot.rcs.google.com";
    private static final String RCS_AS_SMS_TEST_BODY = "test message";

    // UI Components
    private ImageView ivBack;
    private LinearLayout llDebugRow1, llDebugRow2, llDebugRow2_5, llDebugRow3, llDebugRow4, llDebugRow5;
    private LinearLayout llDebugRow6, llDebugRow7, llDebugRow8, llDebugRow9; // New notification rows
    private LinearLayout llDebugRow10; // Scam Radar Notification row
    private LinearLayout llDebugRow11; // New Scam Alert Received toggle row
    private LinearLayout llDebugRow12; // Reset Spam Filter Notification Time row
    private LinearLayout llDebugRow13; // Force Onboarding Debug row
    private LinearLayout llDebugRow14; // Scam Radar Intro Debug row
    private LinearLayout llDebugRowSocioFeatureLaunch; // Socio feature launcher row
    private LinearLayout llDebugRow15, llDebugRow16, llDebugRow17; // Purchase notification rows
    private LinearLayout llDebugRow18, llDebugRow19, llDebugRow20, llDebugRow21; // App Scan debug rows
    private LinearLayout llDebugRowLicenseInfo, llDebugRowForceAppScan; // License info and Force App Scan rows
    private LinearLayout llDebugRowSmsNotification, llDebugRowRcsAsSms, llDebugRowSmsFilterDisclosure, llDebugRowCallblockDisclosure; // SMS/CallBlock debug rows
    private LinearLayout llDebugRowPromoImages; // Promo dialog images row
    private LinearLayout llDebugRowCCSafetyReport; // CC Safety Report debug row
    private LinearLayout llDebugRowAppEvent; // App Event send row
    private LinearLayout llDebugRowSocioPersonalInfo; // Socio PersonalInfo debug row
    private LinearLayout llDebugRowSocioLoadPersonalInfoOnce; // Socio realtime loadPersonalInfoOnce debug row
    private LinearLayout llDebugRowSocioResetDeviceId; // Socio device ID reset for OOBE testing
    private TextView tvDebugRow1Title, tvDebugRow2Title, tvDebugRow2_5Title, tvDebugRow3Title, tvDebugRow4Title, tvDebugRow5Title;
    private TextView tvDebugRow6Title, tvDebugRow7Title, tvDebugRow8Title, tvDebugRow9Title;
    private TextView tvDebugRow10Title; // Scam Radar Notification title
    private TextView tvDebugRow11Title; // New Scam Alert Received title
    private TextView tvDebugRow12Title; // Spam Filter Notification Time title
    private TextView tvDebugRow13Title; // Force Onboarding Debug title
    private TextView tvDebugRow14Title; // Scam Radar Intro Debug title
    private TextView tvDebugRow15Title, tvDebugRow16Title, tvDebugRow17Title; // Purchase notification titles
    private ImageView ivDebugRow3Toggle; // Scam Alert Survey toggle icon
    private ImageView ivDebugRow6; // AHA Moment toggle icon
    private ImageView ivDebugRow11; // New Scam Alert Received toggle icon
    private ImageView ivDebugRow13; // Force Onboarding Debug toggle icon
    private ImageView ivDebugRow14; // Scam Radar Intro Debug toggle icon
    private ImageView ivDebugRow20Toggle; // App Scan first time setup toggle icon
    private ImageView ivDebugRow21Toggle; // App Scan forced upgrade promo toggle icon
    private ImageView ivDebugRowForceAppScanToggle; // Force App Scan Feature toggle icon

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_debug);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Views must be bound before listeners are attached and before the toggle icons are set,
        // because both steps dereference these fields.
        initViews();
        setupClickListeners();
        updateToggleStates(); // Initialize toggle states
    }
    
    private void initViews() {
        // Back button
        ivBack = findViewById(R.id.ivBack);

        // US Billing Test row
        llDebugRow1 = findViewById(R.id.llDebugRow1);
        tvDebugRow1Title = findViewById(R.id.tvUSBillingTestTitle);
        
        llDebugRow2 = findViewById(R.id.llDebugRow2);
        tvDebugRow2Title = findViewById(R.id.tvUSDeliveryTestTitle);

        llDebugRow2_5 = findViewById(R.id.llDebugRow2_5);
        tvDebugRow2_5Title = findViewById(R.id.tvUSLoanTestTitle);

        // Scam Alert Survey Debug row (with toggle)
        llDebugRow3 = findViewById(R.id.llDebugRow3);
        tvDebugRow3Title = findViewById(R.id.tvScamAlertSurveyTitle);
        ivDebugRow3Toggle = findViewById(R.id.ivScamAlertSurveyToggle);

        // D0, D5, D8 Debug row
        llDebugRow4 = findViewById(R.id.llDebugRow4);
        tvDebugRow4Title = findViewById(R.id.tvScheduleNotificationsTitle);

        // D1, D14 Regional Alert Notifications row
        llDebugRow5 = findViewById(R.id.llDebugRow5);
        tvDebugRow5Title = findViewById(R.id.tvRegionalAlertNotificationsTitle);

        // AHA (Added Value) Moment Test row
        llDebugRow6 = findViewById(R.id.llDebugRow6);
        tvDebugRow6Title = findViewById(R.id.tvAHAMomentTestTitle);
        ivDebugRow6 = findViewById(R.id.ivAHAMomentToggle);

        // Call Block AHA Moment row
        llDebugRow7 = findViewById(R.id.llDebugRow7);
        tvDebugRow7Title = findViewById(R.id.tvAHAMoment1Title);

        // Web Guard AHA Moment row
        llDebugRow8 = findViewById(R.id.llDebugRow8);
        tvDebugRow8Title = findViewById(R.id.tvAHAMoment2Title);

        // SMS Filter AHA Moment row
        llDebugRow9 = findViewById(R.id.llDebugRow9);
        tvDebugRow9Title = findViewById(R.id.tvAHAMoment3Title);

        // Scam Radar Notification row
        llDebugRow10 = findViewById(R.id.llDebugRow10);
        tvDebugRow10Title = findViewById(R.id.tvScamRadarNotificationTitle);

        // New Scam Alert Received Toggle row
        llDebugRow11 = findViewById(R.id.llDebugRow11);
        tvDebugRow11Title = findViewById(R.id.tvNewScamAlertReceivedTitle);
        ivDebugRow11 = findViewById(R.id.ivNewScamAlertReceivedToggle);

        // Spam Filter Notification Time row
        llDebugRow12 = findViewById(R.id.llDebugRow12);
        tvDebugRow12Title = findViewById(R.id.tvSetSpamFilterNotificationTimeTitle);

        // Force Onboarding Debug Toggle row
        llDebugRow13 = findViewById(R.id.llDebugRow13);
        tvDebugRow13Title = findViewById(R.id.tvForceOnboardingTitle);
        ivDebugRow13 = findViewById(R.id.ivForceOnboardingToggle);
        llDebugRowSocioFeatureLaunch = findViewById(R.id.llDebugRowSocioFeatureLaunch);

        // Scam Radar Intro Debug Toggle row
        llDebugRow14 = findViewById(R.id.llDebugRow14);
        tvDebugRow14Title = findViewById(R.id.tvScamRadarIntroTitle);
        ivDebugRow14 = findViewById(R.id.ivScamRadarIntroToggle);

        // Purchase from SMS Notification row
        llDebugRow15 = findViewById(R.id.llDebugRow15);
        tvDebugRow15Title = findViewById(R.id.tvPurchaseFromSMSTitle);

        // Purchase from Scam Radar Notification row
        llDebugRow16 = findViewById(R.id.llDebugRow16);
        tvDebugRow16Title = findViewById(R.id.tvPurchaseFromScamRadarTitle);

        // General Purchase Notification row
        llDebugRow17 = findViewById(R.id.llDebugRow17);
        tvDebugRow17Title = findViewById(R.id.tvGeneralPurchaseNotificationTitle);

        // App Scan Feature debug rows
        llDebugRow18 = findViewById(R.id.llDebugRow18);
        llDebugRow19 = findViewById(R.id.llDebugRow19);
        llDebugRow20 = findViewById(R.id.llDebugRow20);
        ivDebugRow20Toggle = findViewById(R.id.ivAppScanFirstTimeSetupToggle);
        llDebugRow21 = findViewById(R.id.llDebugRow21);
        ivDebugRow21Toggle = findViewById(R.id.ivAppScanUpgradePromoToggle);

        // License Info row
        llDebugRowLicenseInfo = findViewById(R.id.llDebugRowLicenseInfo);

        // Force App Scan Feature toggle row
        llDebugRowForceAppScan = findViewById(R.id.llDebugRowForceAppScan);
        ivDebugRowForceAppScanToggle = findViewById(R.id.ivForceAppScanToggle);

        // SMS Notification debug row
        llDebugRowSmsNotification = findViewById(R.id.llDebugRowSmsNotification);
        llDebugRowRcsAsSms = findViewById(R.id.llDebugRowRcsAsSms);

        // SMS Filter Disclosure debug row
        llDebugRowSmsFilterDisclosure = findViewById(R.id.llDebugRowSmsFilterDisclosure);

        // Callblock Disclosure debug row
        llDebugRowCallblockDisclosure = findViewById(R.id.llDebugRowCallblockDisclosure);

        // Promo Dialog Images row
        llDebugRowPromoImages = findViewById(R.id.llDebugRowPromoImages);

        // CC Safety Report debug row
        llDebugRowCCSafetyReport = findViewById(R.id.llDebugRowCCSafetyReport);

        // App Event send row
        llDebugRowAppEvent = findViewById(R.id.llDebugRowAppEvent);

        // Socio PersonalInfo debug row
        llDebugRowSocioPersonalInfo = findViewById(R.id.llDebugRowSocioPersonalInfo);
        llDebugRowSocioLoadPersonalInfoOnce = findViewById(R.id.llDebugRowSocioLoadPersonalInfoOnce);

        // Socio device ID reset for OOBE testing
        llDebugRowSocioResetDeviceId = findViewById(R.id.llDebugRowSocioResetDeviceId);
    }
    
    private void setupClickListeners() {
        // Back button
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        // US Billing Test
        llDebugRow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testUSBillingNotification();
            }
        });

        // US Investment Test
        llDebugRow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testUSInvestmentNotification();
            }
        });

        // US Loan Test
        llDebugRow2_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testUSLoanNotification();
            }
        });

        // Scam Alert Survey Test
        llDebugRow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleScamAlertSurvey(); // Toggle for button click only
            }
        });

        // D0, D5, D8 Reminder Notifications
        llDebugRow4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleNotifications();
            }
        });

        // D1, D14 Regional Alert Notifications
        llDebugRow5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleRegionalAlertNotifications();
            }
        });

        // AHA Moment Toggle
        llDebugRow6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAHAMomentFeature();
            }
        });

        // Call Block AHA Moment Test
        llDebugRow7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testCallBlockAHAMoment();
            }
        });

        // Web Guard AHA Moment Test
        llDebugRow8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testWebGuardAHAMoment();
            }
        });

        // SMS Filter AHA Moment Test
        llDebugRow9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testSMSFilterAHAMoment();
            }
        });

        // Scam Radar Notification Test
        llDebugRow10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testScamRadarNotification();
            }
        });

        // New Scam Alert Received Toggle
        llDebugRow11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNewScamAlertReceived();
            }
        });

        // Reset Spam Filter Notification Time to 0
        llDebugRow12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefHelper.setLastSpamFilterNotificationTime(0L);
            }
        });

        // Socio Feature direct activity launcher
        llDebugRowSocioFeatureLaunch.setOnClickListener(v -> {
            // The manager is reset before the intro is started so the flow begins from a cleared
            // state.
            SocioFeatureManager.getInstance(this).reset();
            startActivity(new Intent(this, SocioFeatureIntroActivity.class));
        });

        // Force Onboarding Debug Toggle
        llDebugRow13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleForceOnboarding();
            }
        });

        // Scam Radar Intro Debug Toggle
        llDebugRow14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleScamRadarIntroDebug();
            }
        });

        // Purchase from SMS Notification Test
        llDebugRow15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testPurchaseFromSMSNotification();
            }
        });

        // Purchase from Scam Radar Notification Test
        llDebugRow16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testPurchaseFromScamRadarNotification();
            }
        });

        // General Purchase Notification Test
        llDebugRow17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testGeneralPurchaseNotification();
            }
        });

        // App Scan Debug rows
        llDebugRow18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchScanTest();
            }
        });

        llDebugRow19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppScanPopup();
            }
        });

        llDebugRow20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAppScanFirstTimeSetup();
            }
        });

        llDebugRow21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAppScanUpgradePromo();
            }
        });

        // License Info row
        llDebugRowLicenseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLicenseInfo();
            }
        });

        // Force App Scan Feature toggle
        llDebugRowForceAppScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleForceAppScanFeature();
            }
        });

        // SMS Notification Test
        llDebugRowSmsNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testSmsReceiverNotification();
            }
        });

        // RCS-as-SMS Test: feed a fake incoming SMS that masquerades as an RCS bot
        // sender into SmsReceiver so we can verify SmsReceiver dispatches
        // for RCS-style senders.
        llDebugRowRcsAsSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simulateRcsAsSms();
            }
        });

        // SMS Filter Disclosure Test
        llDebugRowSmsFilterDisclosure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSmsFilterDisclosure();
            }
        });

        // Callblock Disclosure Test
        llDebugRowCallblockDisclosure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallblockDisclosure();
            }
        });

        // Promo Dialog Images - DE/FR specific images
        llDebugRowPromoImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromoDialogImages();
            }
        });

        // CC Safety Report - enable feature flag and open Caring Circle
        llDebugRowCCSafetyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the activity starts so that Caring Circle reads it as
                // enabled.
                com.pelsavio.util.SharedPrefHelper.setCCSafetyReportEnabled(true);
                startActivity(new android.content.Intent(moreDebugActivity.this, CaringCircleMainActivity.class));
            }
        });

        // Socio PersonalInfo - debug HTTP trace request, headers, response and errors
        llDebugRowSocioPersonalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSocioPersonalInfoDebug();
            }
        });

        // Socio realtime loadPersonalInfoOnce path
        llDebugRowSocioLoadPersonalInfoOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSocioPersonalInfoOnceDebug();
            }
        });

        // Socio device ID reset for OOBE testing
        llDebugRowSocioResetDeviceId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSocioDeviceIdDebug();
            }
        });

        // App Event - reset throttle + send weekly report with response shown
        llDebugRowAppEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset last sent timestamp to allow re-send
                SharedPrefHelper.setLastAppEventWeeklyTimestamp(0L);
                // The timestamp is cleared first so the weekly send is not held back by a recent
                // run. The result arrives through a callback and is moved to the UI thread before
                // the dialog is built.
                com.pelsavio.callblock.appEvent.AppEventHelper.putOwnerWeeklySafeForDebug(
                    (success, requestJson, responseJson, meta) -> runOnUiThread(() ->
                        showAppEventDebugDialog(success, requestJson, responseJson, meta))
                );
            }
        });
    }

    /**
     * Short values never reveal characters. Null or "" gives "<empty>", a value of 8 or fewer
     * characters gives only its length, and a longer one keeps the first and last 4, so a
     * 12-character "abcdefghijkl" shows as "abcd...ijkl (length=12)".
     */
    private static String maskSocioDebugValue(String value) {
        if (value == null || value.isEmpty()) {
            return "<empty>";
        }
        if (value.length() <= 8) {
            return "<set length=" + value.length() + ">";
        }
        return value.substring(0, 4) + "..." + value.substring(value.length() - 4)
                + " (length=" + value.length() + ")";
    }

    /** Print request info and show API result for Socio PersonalInfo endpoint. */
    private void getSocioPersonalInfoDebug() {
        boolean deviceBase = LicenseHelper.isDeviceBaseAccount();
        String mode = deviceBase ? "Device Base" : "Account Base";
        String appId = com.pelsavio.tmcmodule.SharedPrefHelper.getAppId();
        String businessEntityUid = LicenseHelper.getBusinessEntityUID();
        String packageName = getPackageName();
        String uuid = SharedPrefHelper.getDeviceId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Only device-base mode produces a token locally. In account-base mode the placeholder
        // sentence is masked like any other value, so the dialog shows its ends and length rather
        // than a real context.
        String customContext = deviceBase
                ? Utils.genC3Token(timestamp + "." + "debug",
                uuid,
                System.currentTimeMillis(),
                true,
                businessEntityUid)
                : "Account Base context is generated by TMCHelper";
        // This summary is assembled here for display only, and none of these values are passed to
        // getPersonalInfo, which builds its own request. If the client's headers change, this text
        // must be kept in step by hand, including the literal app version.
        String requestSummary = "GET /facade_api/v3/poc/socio/personalInfo"
                + "\nAuth mode: " + mode
                + "\nX-TMCAppID: " + maskSocioDebugValue(appId)
                + "\nX-TMCPackageName: " + packageName
                + "\nX-TMCAppVersion: 2.0.2649.1202649"
                + "\nX-TMCUuid: " + maskSocioDebugValue(uuid)
                + "\nBusinessEntityUID: " + maskSocioDebugValue(businessEntityUid)
                + "\nX-Timestamp: " + timestamp
                + "\nX-Device-Base: " + deviceBase
                + "\nX-Custom-Context: " + maskSocioDebugValue(customContext);
        Log.i(TAG, "[SOCIO_DEBUG] PersonalInfo request\n" + requestSummary);

        SocioFeatureApiClient.getInstance().getPersonalInfo(new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(java.util.Map<String, Object> data) {
                // The 200 is written literally, since onSuccess receives only the parsed map and
                // no status code.
                showSocioPersonalInfoResult("PersonalInfo API Result",
                        requestSummary + "\n\nHTTP status: 200\n\nResponse:\n" + data);
            }

            @Override
            public void onFailure(Exception e) {
                String detail = "Error:\n" + e.getMessage();
                // The status stays "unknown" unless the failure is a SocioFeatureException, the
                // only type that carries a statusCode.
                String status = "unknown";
                if (e instanceof SocioFeatureApiClient.SocioFeatureException) {
                    status = String.valueOf(((SocioFeatureApiClient.SocioFeatureException) e).statusCode);
                }
                showSocioPersonalInfoResult("PersonalInfo API Failed",
                        requestSummary + "\n\nHTTP status: " + status + "\n\n" + detail);
            }
        });
    }

    private void loadSocioPersonalInfoOnceDebug() {
        SocioFeatureManager.getInstance(this).loadPersonalInfoOnce(new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(java.util.Map<String, Object> data) {
                showSocioPersonalInfoResult("loadPersonalInfoOnce Result",
                        "Success\n\nResponse:\n" + data);
            }

            @Override
            public void onFailure(Exception e) {
                showSocioPersonalInfoResult("loadPersonalInfoOnce Failed",
                        "Error:\n" + e.getMessage());
            }
        });
    }

    /** Generate a new device ID (MD5 of fresh UUID) and save it. */
    private void resetSocioDeviceIdDebug() {
        // This is read before the dialog opens, so "old" in the log is the value shown when the
        // row was tapped.
        String oldDeviceId = SharedPrefHelper.getDeviceId();
        new android.app.AlertDialog.Builder(this)
                .setTitle("Reset Device ID?")
                .setMessage("Current: " + maskSocioDebugValue(oldDeviceId)
                        + "\n\nThis generates a brand new device ID so the backend treats this phone as never having done Socio init."
                        + " Restart the app afterward so every in-memory cache picks up the new value.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Reset", (d, w) -> {
                    // The new ID is written to SharedPrefHelper and to TMCHelper with the same
                    // value. Setting one without the other would leave the two stores disagreeing
                    // until a restart.
                    String newDeviceId = com.pelsavio.util.HashUtil.Encrypt(
                            java.util.UUID.randomUUID().toString(), "MD5");
                    SharedPrefHelper.setDeviceId(newDeviceId);
                    // Also update TMCHelper's user ID
                    TMCHelper.getsInstance(Global.sharedContext).setUserId(newDeviceId);
                    android.util.Log.i(TAG, "[SOCIO_FEATURE] Debug reset device ID: old="
                            + maskSocioDebugValue(oldDeviceId)
                            + " new=" + maskSocioDebugValue(newDeviceId));
                    new android.app.AlertDialog.Builder(moreDebugActivity.this)
                            .setTitle("Device ID Reset")
                            .setMessage("New: " + maskSocioDebugValue(newDeviceId)
                                    + "\n\nRestart the app now.")
                            .setPositiveButton("OK", null)
                            .show();
                })
                .show();
    }

    private void showSocioPersonalInfoResult(String title, String message) {
        // Callbacks from the Socio client may arrive on any thread, and the dialog must be built
        // on the UI thread. runOnUiThread runs the dialog at once when already on it.
        runOnUiThread(() -> new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Copy", (d, w) -> {
                    android.content.ClipboardManager cm = (android.content.ClipboardManager)
                            getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    // Only the message text is copied, so masked values stay masked on the
                    // clipboard.
                    cm.setPrimaryClip(android.content.ClipData.newPlainText("Socio PersonalInfo Debug", message));
                })
                .setNegativeButton("OK", null)
                .show());
    }

    /**
     * Toggle Scam Alert Survey dialog - Button click only
     * This will NOT be executed on page resume
     */
    private void toggleScamAlertSurvey() {
        boolean currentState = SharedPrefHelper.isScamAlertSurveyEverShown();
        // This only flips the stored flag and does not show the survey.
        SharedPrefHelper.setScamAlertSurveyEverShown(!currentState);
        updateToggleStates();
    }

    private void scheduleNotifications() {
        com.pelsavio.util.Utils.scheduleNotifications(this, true);
        showScheduleNotificationsDialog();
    }

    private void scheduleRegionalAlertNotifications() {
        com.pelsavio.util.Utils.scheduleRegionalAlertNotifications(this, true);
        showRegionalAlertNotificationsDialog();
    }

    private void testUSBillingNotification() {
        testNotificationByStoryName("US_FAKE_BUYER",
                "Test US_FAKE_BUYER title",
                "Test message of US_FAKE_BUYER",
                "US_FAKE_BUYER");
    }
    
    private void testUSInvestmentNotification() {
        testNotificationByStoryName("US_INVESTMENT",
                "Test US_INVESTMENT title",
                "Test message of US_INVESTMENT",
                "US_INVESTMENT");
    }

    private void testUSLoanNotification() {
        // This runs before the lookup so that the alert lists searched below include whatever it
        // loads. The other two US tests do not load it and depend on alerts already present.
        AlertHelper.loadTestData();
        testNotificationByStoryName("US_LOAN",
                "Test US_LOAN title", 
                "Test message of US_LOAN",
                "US_LOAN");
    }

    /**
     * Test Call Block AHA moment notification
     */
    private void testCallBlockAHAMoment() {
        Log.d(TAG, "Testing Call Block AHA moment notification");

            // Test Call Block AHA moment
            CallCheckResultPopupView.sendGoPurchaseNotificationAfterCallBlock(this);
            showTestResultDialog("Call Block AHA", "Call Block AHA moment notification sent!");

    }

    /**
     * Test Web Guard AHA moment notification
     */
    private void testWebGuardAHAMoment() {
        Log.d(TAG, "Testing Web Guard AHA moment notification");

            // Test Web Guard AHA moment
            com.pelsavio.util.Utils.sendScamWebsiteBlockedNotification(this);
            showTestResultDialog("Web Guard AHA", "Web Guard AHA moment notification sent!");

    }

    /**
     * Test SMS Filter AHA moment notification
     */
    private void testSMSFilterAHAMoment() {
        Log.d(TAG, "Testing SMS Filter AHA moment notification");

            // Reset spam filter notification time to 0 before testing
            SharedPrefHelper.setLastSpamFilterNotificationTime(0);
            Log.d(TAG, "[SpamFilterTime] Reset Spam Filter Notification Time to 0 for AHA moment");

            // Test SMS Filter AHA moment
            SmsReceiver.sendSpamFilterNotification(this);
            showTestResultDialog("SMS Filter AHA", "SMS Filter AHA moment notification sent! (Spam filter time reset to 0)");


    }
    
    private void testScamRadarNotification() {
        Log.d(TAG, "Testing Scam Radar notification");
        
        // This depends on a static MainActivity instance. When none is available, the dialog says
        // so and nothing is sent.
        try {
            // Call the notification method from MainActivity
            MainActivity mainActivity = MainActivity.getInstance();
            if (mainActivity != null) {
                mainActivity.sendGoPurchaseNotificationAfterReadScamRadar();
                showTestResultDialog("Scam Radar Test", "Scam Radar notification sent successfully!");
            } else {
                showTestResultDialog("Scam Radar Test", "MainActivity instance not available");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error testing scam radar notification: " + e.getMessage());
            showTestResultDialog("Scam Radar Test", "Error: " + e.getMessage());
        }
    }

    /**
     * tmcmAlertType is used only as the dialog title. The Read list is searched before Recent, and
     * the first alert whose story name matches is used.
     */
    private void testNotificationByStoryName(String tmcmAlertType, String notificationTitle, String notificationMessage, String storyName) {
        // Get alert from Read list using story_name
        AlertHelper.Alert alert = null;
        for (AlertHelper.Alert readAlert : AlertHelper.getAlert(AlertHelper.AlertType.Read)) {
            if (TextUtils.equals(readAlert.getStoryName(), storyName)) {
                alert = readAlert;
                break;
            }
        }
        
        // If not found in Read list, try Recent list
        if (alert == null) {
            for (AlertHelper.Alert recentAlert : AlertHelper.getAlert(AlertHelper.AlertType.Recent)) {
                if (TextUtils.equals(recentAlert.getStoryName(), storyName)) {
                    alert = recentAlert;
                    break;
                }
            }
        }
        
        // With no match, nothing is sent and the dialog reports the missing story name instead.
        if (alert != null) {
            CustomFirebaseMessagingService.sendFetchAlertSuccessNotification(notificationTitle, notificationMessage, alert);
            Log.d(TAG, "[ScamReminder] Reminder notification sent successfully");
            showTestResultDialog(tmcmAlertType, storyName + " notification sent successfully!");
        } else {
            Log.w(TAG, "[ScamReminder] Could not find alert with storyName: " + storyName);
            showTestResultDialog(tmcmAlertType, "Could not find alert with storyName: " + storyName);
        }
    }
    
    private void showScheduleNotificationsDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("D0, D5, D8 Reminder Notifications")
                .setMessage("D0, D5, D8 Reminder Notify will send after 12s, 42s, 52s \nCheck log for [ReminderWork]")
                .setPositiveButton("OK", null)
                .show();
    }

    private void showRegionalAlertNotificationsDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("D1, D14 Regional Alert Notifications")
                .setMessage("Notification will send after 15s, 85s. \nCheck log for [RegionalAlert]")
                .setPositiveButton("OK", null)
                .show();
    }
    private void showUSBillingTestDialog(String message) {
        showTestResultDialog("US_FAKE_BUYER", message);
    }
    
    private void showUSDeliveryTestDialog(String message) {
        showTestResultDialog("US_INVESTMENT", message);
    }
    

    private void showTestResultDialog(String testType, String message) {
        new android.app.AlertDialog.Builder(this)
                .setTitle(testType + " Test")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Pretty-print JSON for display. Tries to parse as JSONObject or JSONArray and
     * formats with 2-space indent. Returns the input as-is if not valid JSON or blank.
     */
    private String prettyJson(String raw) {
        // Null or "" is returned unchanged, so a null request later appears as "null" in the
        // StringBuilder.
        if (raw == null || raw.isEmpty()) return raw;
        try {
            String trimmed = raw.trim();
            if (trimmed.startsWith("{")) {
                // The whole raw string is parsed, not just the trimmed copy. For example, {"a":1}
                // becomes a two-line body indented by 2 spaces.
                return new org.json.JSONObject(raw).toString(2);
            } else if (trimmed.startsWith("[")) {
                return new org.json.JSONArray(raw).toString(2);
            }
        } catch (Exception ignored) {
            // Not valid JSON — return as-is
        }
        // Text that is not JSON, or that fails to parse, is shown exactly as received.
        return raw;
    }

    // Wrapper (success, request, response, info) -> dialog
    private void showAppEventDebugDialog(boolean success, String request, String response, String info) {
        // Pretty-print request + response so they render nicely
        String prettyReq = prettyJson(request);
        String prettyRes = prettyJson(response);
        StringBuilder sb = new StringBuilder();
        sb.append("=== REQUEST ===\n").append(prettyReq).append("\n\n");
        sb.append("=== RESPONSE ===\n").append(prettyRes).append("\n\n");
        sb.append("=== INFO ===\n").append(info);

        // Use a ScrollView so large JSON is readable
        android.widget.ScrollView sv = new android.widget.ScrollView(this);
        android.widget.TextView tv = new android.widget.TextView(this);
        tv.setText(sb.toString());
        tv.setTextSize(11);
        tv.setTypeface(android.graphics.Typeface.MONOSPACE);
        tv.setPadding(32, 16, 32, 16);
        tv.setTextIsSelectable(true);
        sv.addView(tv);

        new android.app.AlertDialog.Builder(this)
                .setTitle(success ? "✅ App Event — Success" : "❌ App Event — Failed")
                .setView(sv)
                .setPositiveButton("Copy & Close", (d, w) -> {
                    android.content.ClipboardManager cm =
                        (android.content.ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(android.content.ClipData.newPlainText("AppEvent", sb.toString()));
                })
                .setNegativeButton("Close", null)
                .show();
    }

    /**
     * Toggle AHA (Added Value) Moment Feature
     * This controls whether to go to Purchase page after reading scam alert
     */
    private void toggleAHAMomentFeature() {
        boolean currentState = SharedPrefHelper.shouldGoPurchasePageAfterReadScamAlert();
        boolean newState = !currentState;
        SharedPrefHelper.setShouldGoPurchasePageAfterReadScamAlert(newState);
        updateToggleStates();

        Log.d(TAG, "[AHAMoment] Scam Radar AHA moment preference toggled to: " + newState);
    }


    /**
     * Toggle New Scam Alert Received Debug flag
     */
    private void toggleNewScamAlertReceived() {
        boolean currentState = SharedPrefHelper.isNewScamAlertReceived();
        boolean newState = !currentState;
        SharedPrefHelper.setIsNewScamAlertReceived(newState);
        updateToggleStates();

        Log.d(TAG, "[NewScamAlert] New Scam Alert Received preference toggled to: " + newState);
        showTestResultDialog("New Scam Alert Toggle", "New Scam Alert Received set to: " + newState);
    }

    /**
     * Toggle Force Onboarding Debug flag (takes effect after app restart)
     */
    private void toggleForceOnboarding() {
        boolean currentState = SharedPrefHelper.isForceOnboardingDebugEnabled();
        boolean newState = !currentState;
        SharedPrefHelper.setForceOnboardingDebugEnabled(newState);
        updateToggleStates();

        Log.d(TAG, "[ForceOnboarding] Force Onboarding Debug preference toggled to: " + newState);
        showTestResultDialog("Force Onboarding Toggle",
            "Force Onboarding Debug set to: " + newState +
            "\nRestart app to take effect.");
    }

    /**
     * Toggle the Scam Radar Intro Shown flag
     */
    private void toggleScamRadarIntroDebug() {
        boolean currentState = SharedPrefHelper.getScamRadarIntroShown();
        boolean newState = !currentState;
        SharedPrefHelper.setScamRadarIntroShown(newState);
        updateToggleStates();

        Log.d(TAG, "[ScamRadarIntro] Scam Radar Intro Shown preference toggled to: " + newState);
        showTestResultDialog("Scam Radar Intro Toggle",
            "Scam Radar Intro Shown set to: " + newState +
            "\nIntro " + (newState ? "marked as shown" : "marked as not shown"));
    }

    /**
     * Test Purchase from SMS Notification
     */
    private void testPurchaseFromSMSNotification() {
        Log.d(TAG, "Testing Purchase from SMS Notification");

        Intent intent = new Intent(this, PurchaseActivity.class);
        // Extra keys and values are passed as literal strings and must match what PurchaseActivity
        // reads. The FROM values are sent exactly as written.
        intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", 
                       "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS");
        intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_DAYS", 7);
        intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_EXPIRED", false);
        startActivity(intent);

        showTestResultDialog("Purchase Test", "Launched PurchaseActivity with FROM_NOTIFICATION_SMS source");
    }

    /**
     * Test Purchase from Scam Radar Notification
     */
    private void testPurchaseFromScamRadarNotification() {
        Log.d(TAG, "Testing Purchase from Scam Radar Notification");

        Intent intent = new Intent(this, PurchaseActivity.class);
        intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "scamradarnoti");
        intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_DAYS", 3);
        intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_EXPIRED", false);
        startActivity(intent);

        showTestResultDialog("Purchase Test", "Launched PurchaseActivity with FROM_SCAMRADARNOTI source");
    }

    /**
     * Test General Purchase Notification
     * Shows dropdown to select notificationToShow values and sends test notification
     */
    private void testGeneralPurchaseNotification() {
        Log.d(TAG, "Testing General Purchase Notification - showing selection dialog");

        // Create list of notification options
        String[] notificationOptions = {
            "▶ Expired 0 days (Today)",
            "▶ Expired 1 day ago",
            "▶ Expired 3 days ago",
            "▶ Expired 7 days ago",
            "▶ Expired 10 days ago",
            "▶ Expired 30 days ago"
        };

        // Create AlertDialog with selection options
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Expire Days");

        // Store the actual notification values for each option
        final int[] notificationValues = {
            0,
            -1,
            -3,
            -7,
            -10,
            -30
        };

        // Set item selection listener
        builder.setItems(notificationOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int notificationToShow = notificationValues[which];
                
                Log.d(TAG, "Selected notificationToShow = " + notificationToShow);

                // Send notification immediately with selected notificationToShow
                JobSchedulerService.sendLicenseNotificationInternal(
                    notificationToShow,
                    Permission.Feature.None  // Always use Permission.Feature.None
                );

                // Show confirmation dialog
                showTestResultDialog("General Purchase Notification",
                    "Sent notification:\n" +
                    "- notificationToShow = " + notificationToShow + "\n" +
                    "- Feature = Permission.Feature.None\n" +
                    "- FROM source = FROM_NOTIFICATION_GENERAL");
            }
        });

        // Add cancel button
        builder.setNegativeButton("Cancel", null);

        // Show dialog
        builder.show();
    }

    /**
     * Set Spam Filter Notification Time to current time
     */
    private void setSpamFilterNotificationTimeToNow() {
        long currentTime = System.currentTimeMillis();
        SharedPrefHelper.setLastSpamFilterNotificationTime(currentTime);

        Log.d(TAG, "[SpamFilterTime] Spam Filter Notification Time set to: " + currentTime);
        showTestResultDialog("Spam Filter Time",
            "Spam Filter Notification Time set to current time: " + currentTime);
    }

    /**
     * Icons are driven entirely by the stored preferences. Each toggle writes its preference
     * before calling this, so the icon follows the saved value. It runs only in onCreate and after
     * a toggle, so flags changed elsewhere show up only when the screen is recreated.
     */
    private void updateToggleStates() {
        boolean aiEnabled = SharedPrefHelper.shouldGoPurchasePageAfterReadScamAlert();
        boolean scamAlertSurveyShown = SharedPrefHelper.isScamAlertSurveyEverShown();
        boolean newScamAlertReceived = SharedPrefHelper.isNewScamAlertReceived();
        boolean forceOnboarding = SharedPrefHelper.isForceOnboardingDebugEnabled();
        boolean scamRadarIntroShown = SharedPrefHelper.getScamRadarIntroShown();
        boolean appScanForceFirstTime = SharedPrefHelper.getAppScanForceFirstTimeDebug();
        boolean forceAppScanFeature = SharedPrefHelper.getForceAppScanFeatureDebug();
        
        // Update Scam Alert Survey toggle - use same images as AHA Moment
        if (scamAlertSurveyShown) {
            ivDebugRow3Toggle.setImageResource(R.drawable.btn_toggle_checked_enabled_md);
        } else {
            ivDebugRow3Toggle.setImageResource(R.drawable.btn_toggle_unchecked_enabled_md);
        }
        
        // Update AHA Moment toggle
        if (aiEnabled) {
            ivDebugRow6.setImageResource(R.drawable.btn_toggle_checked_enabled_md);
        } else {
            ivDebugRow6.setImageResource(R.drawable.btn_toggle_unchecked_enabled_md);
        }
        
        // Update New Scam Alert Received toggle
        if (newScamAlertReceived) {
            ivDebugRow11.setImageResource(R.drawable.btn_toggle_checked_enabled_md);
        } else {
            ivDebugRow11.setImageResource(R.drawable.btn_toggle_unchecked_enabled_md);
        }
        
        // Update Force Onboarding Debug toggle
        if (forceOnboarding) {
            ivDebugRow13.setImageResource(R.drawable.btn_toggle_checked_enabled_md);
        } else {
            ivDebugRow13.setImageResource(R.drawable.btn_toggle_unchecked_enabled_md);
        }
        
        // Update Scam Radar Intro Debug toggle
        if (scamRadarIntroShown) {
            ivDebugRow14.setImageResource(R.drawable.btn_toggle_checked_enabled_md);
        } else {
            ivDebugRow14.setImageResource(R.drawable.btn_toggle_unchecked_enabled_md);
        }

        // Update App Scan first-time setup toggle
        if (appScanForceFirstTime) {
            ivDebugRow20Toggle.setImageResource(R.drawable.btn_toggle_checked_enabled_md);
        } else {
            ivDebugRow20Toggle.setImageResource(R.drawable.btn_toggle_unchecked_enabled_md);
        }

        // Update App Scan forced upgrade promo toggle
        if (SharedPrefHelper.getAppScanUpgradePromoDebug()) {
            ivDebugRow21Toggle.setImageResource(R.drawable.btn_toggle_checked_enabled_md);
        } else {
            ivDebugRow21Toggle.setImageResource(R.drawable.btn_toggle_unchecked_enabled_md);
        }

        // Update Force App Scan Feature toggle
        if (forceAppScanFeature) {
            ivDebugRowForceAppScanToggle.setImageResource(R.drawable.btn_toggle_checked_enabled_md);
        } else {
            ivDebugRowForceAppScanToggle.setImageResource(R.drawable.btn_toggle_unchecked_enabled_md);
        }
    }

    /**
     * Launch Scan Test Activity
     */
    private void launchScanTest() {
        Log.d(TAG, "Launching Scan Test Activity");
        Intent intent = new Intent(this, ScanTestActivity.class);
        startActivity(intent);
    }

    /**
     * Show App Scan Popup (RealtimeAlert)
     */
    private void showAppScanPopup() {
        Log.d(TAG, "Showing App Scan Popup");

        Intent intent = new Intent(this, RealtimeAlert.class);
        intent.putExtra("MalwareVirusName", "Eicar_test_file");
        intent.putExtra("MalwareAppName", "Test Malware App");
        intent.putExtra("MalwarePackageName", getPackageName());
        intent.putExtra("MalwareHistoryId", "test_history_id");
        intent.putExtra("IsRansom", false);
        intent.putExtra("HighPrivacy", false);
        intent.putExtra("HighPrivacyNewUpdate", false);
        intent.putExtra("PrivacyLevel", 0);
        startActivity(intent);

    }

    /**
     * Toggle App Scan first-time setup flag
     * ON: Reset all App Scan SharedPref flags so next Protection page visit shows intro
     * OFF: Restore normal flow (show feature page)
     */
    private void toggleAppScanFirstTimeSetup() {
        boolean currentState = SharedPrefHelper.getAppScanForceFirstTimeDebug();
        boolean newState = !currentState;
        SharedPrefHelper.setAppScanForceFirstTimeDebug(newState);

        // ON clears setup, enabled, last scan time and both counts so the intro is shown again.
        // OFF restores only setup and enabled, so after an ON/OFF cycle the time and counts stay
        // at 0.
        if (newState) {
            // Reset so next onResume shows intro page
            SharedPrefHelper.setAppScanSetupDone(false);
            SharedPrefHelper.setAppScanEnabled(false);
            SharedPrefHelper.setLastAppScanTime(0);
            SharedPrefHelper.setAppScanThreatCount(0);
            SharedPrefHelper.setAppScanLastAppCount(0);
            Log.d(TAG, "[AppScan] Force first time flow enabled");
            showTestResultDialog("App Scan Debug",
                "Force first time flow: ON\n" +
                "App Scan will show intro page.\n" +
                "Go to Protection page to see 'Set up' button.");
        } else {
            // Mark setup done so it goes directly to feature page
            SharedPrefHelper.setAppScanSetupDone(true);
            SharedPrefHelper.setAppScanEnabled(true);
            Log.d(TAG, "[AppScan] Normal flow restored");
            showTestResultDialog("App Scan Debug",
                "Force first time flow: OFF\n" +
                "App Scan will show feature page directly.");
        }

        updateToggleStates();
    }

    /**
     * Toggle debug force-show of the App Scan upgrade promo notification.
     * ON : every cold start posts the notification (ignores version checks).
     * OFF: back to the version-change based check.
     */
    private void toggleAppScanUpgradePromo() {
        boolean current = SharedPrefHelper.getAppScanUpgradePromoDebug();
        boolean next = !current;
        SharedPrefHelper.setAppScanUpgradePromoDebug(next);

        // Clearing the shown flag lets the next cold start post the promo again. Turning it OFF
        // leaves that flag as it is.
        if (next) {
            // Allow the next cold start to post again
            SharedPrefHelper.setAppScanUpgradePromoShown(false);
            Log.d(TAG, "[AppScanPromo] Force upgrade promo enabled");
            showTestResultDialog("App Scan Debug",
                "Force upgrade promo: ON\n" +
                "The promo notification will be posted on every cold start.\n" +
                "Restart the app to see it.");
        } else {
            Log.d(TAG, "[AppScanPromo] Force upgrade promo disabled");
            showTestResultDialog("App Scan Debug",
                "Force upgrade promo: OFF\n" +
                "Back to the version based check.");
        }

        updateToggleStates();
    }

    /**
     * Show License Information dialog
     */
    private void showLicenseInfo() {
        StringBuilder info = new StringBuilder();
        
        // License State
        String licenseState = com.pelsavio.util.SharedPrefHelper.getLicenseState();
        info.append("License State: ").append(licenseState).append("\n\n");
        
        // Features
        info.append("=== Features ===\n");
        info.append("Caring Circle: ").append(LicenseHelper.hasCaringCircleFeature() ? "✅" : "❌").append("\n");
        // App Scan is always shown as on; report whether the license component is present
        info.append("App Scan: ✅ (always on; license component ")
            .append(com.pelsavio.util.SharedPrefHelper.getContainAppScanFeature()
                ? "present" : "absent")
            .append(")\n");
        info.append("Alert Service: ").append(com.pelsavio.util.SharedPrefHelper.getContainAlertService() ? "✅" : "❌").append("\n");
        info.append("Max Seats: ").append(LicenseHelper.getMaxSeats()).append("\n\n");
        
        // Debug flags
        info.append("=== Debug Flags ===\n");
        info.append("Force App Scan: ").append(
            com.pelsavio.util.SharedPrefHelper.getForceAppScanFeatureDebug() ? "ON" : "OFF").append("\n\n");
        
        // License Property (raw JSON for debugging)
        info.append("=== License Property ===\n");
        String licenseProperty = com.pelsavio.util.SharedPrefHelper.getLicenseProperty();
        // Both null and "" show as "(empty)".
        if (TextUtils.isEmpty(licenseProperty)) {
            info.append("(empty)");
        } else {
            info.append(licenseProperty);
        }
        
        new android.app.AlertDialog.Builder(this)
                .setTitle("License Information")
                .setMessage(info.toString())
                .setPositiveButton("OK", null)
                .setNeutralButton("Copy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.content.ClipboardManager clipboard = 
                                (android.content.ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                        // This copies the same text built for the dialog.
                        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("License Info", info.toString()));
                        android.widget.Toast.makeText(moreDebugActivity.this, "Copied to clipboard", android.widget.Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    /**
     * Toggle Force App Scan Feature - forces hasAppScanFeature() to return true
     * for QA testing without needing a real license subscription.
     */
    private void toggleForceAppScanFeature() {
        boolean currentState = com.pelsavio.util.SharedPrefHelper.getForceAppScanFeatureDebug();
        boolean newState = !currentState;
        com.pelsavio.util.SharedPrefHelper.setForceAppScanFeatureDebug(newState);
        updateToggleStates();

        Log.d(TAG, "[ForceAppScan] Force App Scan Feature toggled to: " + newState);
        // hasAppScanFeature() is read after the flag is written, so the dialog reports the value
        // with the new setting applied.
        showTestResultDialog("Force App Scan Feature",
            "Force App Scan Feature set to: " + newState +
            "\nhasAppScanFeature() now returns: " + LicenseHelper.hasAppScanFeature() +
            "\n\nGo to Protection page to see App Scan section.");
    }

    /**
     * Test SMS Receiver Notification
     */
    private void testSmsReceiverNotification() {
        Log.d(TAG, "Testing SMS Receiver Notification - Direct notification");

        // Directly send a notification to test NotificationManager and icon
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel ID and notification ID are fixed. Recreating an existing channel keeps its
        // importance, and each tap replaces the same notification rather than stacking new ones.
        String channelId = "TMC_Test_SMS_Channel";
        String channelName = "Test SMS Notification";
        String appName = getString(R.string.app_name);

        // Create notification channel (Android 8.0+)
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);

        // Build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.icon_tmcm_notification)
                .setContentTitle(appName)
                .setContentText("Test SMS: This is a test scam message")
                .setSubText("+1234567890")
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        int testNotificationId = 99999;
        notificationManager.notify(testNotificationId, builder.build());

        showTestResultDialog("SMS Notification", "Direct notification sent! Check notification bar.");
    }

    /**
     * RCS-as-SMS test: feed a synthetic "incoming SMS" with a bot-style sender
     * into SmsReceiver. The result is visible in logcat. No real SMS broadcast is sent.
     */
    private void simulateRcsAsSms() {
        Log.d(TAG, "Simulating RCS-as-SMS into SmsReceiver. sender=" + RCS_AS_SMS_TEST_SENDER
                + " body=" + RCS_AS_SMS_TEST_BODY);
        try {
            // No broadcast is sent, and the receiver is called directly with this activity as
            // context. Anything thrown is caught and reported in the dialog.
            SmsReceiver.simulateIncomingSms(this, RCS_AS_SMS_TEST_SENDER, RCS_AS_SMS_TEST_BODY);
            showTestResultDialog("RCS-as-SMS",
                    "Fed into SmsReceiver handle path:\n\n"
                            + "sender:\n" + RCS_AS_SMS_TEST_SENDER + "\n\n"
                            + "message:\n" + RCS_AS_SMS_TEST_BODY + "\n\n"
                            + "Check logcat for SmsReceiver / IncomingSmsCache.");
        } catch (Exception e) {
            Log.e(TAG, "simulateRcsAsSms failed: " + e.getMessage(), e);
            showTestResultDialog("RCS-as-SMS", "Failed: " + e.getMessage());
        }
    }

    /**
     * Show SMS Filter Disclosure dialog for testing
     */
    private void showSmsFilterDisclosure() {
        Log.d(TAG, "[Debug] Showing SMS Filter Disclosure dialog");
        DialogUtils.showSMSFilterDataCollection(this,
                (dialog, which) -> Log.d(TAG, "[Debug] SMS Filter Disclosure: accepted"),
                (dialog, which) -> Log.d(TAG, "[Debug] SMS Filter Disclosure: denied"));
    }

    /**
     * Show Callblock DCN Disclosure dialog for testing
     */
    private void showCallblockDisclosure() {
        Log.d(TAG, "[Debug] Showing Callblock DCN Disclosure dialog");
        CallblockDCNDialog.showPopup(this, new Function1<AlertDialog, Unit>() {
            @Override
            public Unit invoke(AlertDialog dialog) {
                Log.d(TAG, "[Debug] Callblock DCN Disclosure: confirmed");
                return Unit.INSTANCE;
            }
        }, new Function1<AlertDialog, Unit>() {
            @Override
            public Unit invoke(AlertDialog dialog) {
                Log.d(TAG, "[Debug] Callblock DCN Disclosure: cancelled");
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Show all DE/FR promo dialog images in sequence (debug only)
     */
    private void showPromoDialogImages() {
        Log.d(TAG, "[PromoImages] Showing DE/FR promo dialog images in sequence");
        String[] notificationTypes = {
            "callblocknoti",
            "webguardnoti",
            "smsfilternoti",
            "general"
        };
        // The same days-remaining value is passed for every notification type.
        int daysRemaining = 7;
        android.os.Handler handler = new android.os.Handler();
        for (int i = 0; i < notificationTypes.length; i++) {
            final String type = notificationTypes[i];
            // Each dialog is posted further along the main-thread Handler, and with 4 types they
            // open at 500, 3500, 6500 and 9500 ms. The delay depends on the index, so reordering
            // the array changes which dialog comes first.
            handler.postDelayed(() -> {
                DialogUtils.showLicensePromoDialog(this, type, daysRemaining, false, () -> {});
            }, i * 3000L + 500L);
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
