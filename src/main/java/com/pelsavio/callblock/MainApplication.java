/*
 * Sets up process-wide state when the app process starts, then follows every activity's lifecycle
 * to redirect cold starts to the splash screen, track which activity is on top and in front, and
 * start data loads and license checks. onCreate runs its setup in a fixed order: logging, the TMC
 * client and its error runners, storage and scan setup, analytics, then a background block for
 * jobs, contact sync, token registration and launch events, and finally license backfill, deepfake
 * setup, upgrade steps and a locale receiver. The lifecycle callbacks share mTopActivity,
 * isForeground, activityCount and startFromSplash, and the error runners and static accessors read
 * the same fields. On first open, the install referrer is fetched on a worker thread, parsed into
 * stored campaign values and passed on to the tracking receivers.
 */
package com.pelsavio.callblock;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.multidex.MultiDex;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.tagmanager.InstallReferrerReceiver;
import com.tencent.mmkv.MMKV;
import com.pelsavio.autofeedback.FileLoggingTree;
import com.pelsavio.autofeedback.IMAccessibilityFileLoggingTree;
import com.pelsavio.callblock.activity.EulaActivity;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.PermissionEntryActivity;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.callblock.activity.TotalPermissionActivity;
import com.pelsavio.callblock.activity.TranslucentTutorialActivity;
import com.pelsavio.callblock.appEvent.AppEventHelper;
import com.pelsavio.callblock.scamAlert.ScamAlertHelper;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadContactTask;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.callblock.utils.task.SmsScanRetryScheduler;
import com.pelsavio.deepfake.settings.DeepfakeSettings;
import com.pelsavio.iap.IAPHelper;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.license.response.Response;
import com.pelsavio.scan.ScanInitializer;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.tmcmodule.data.Response.RegisterMobileTokenResponse;
import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.app.BaseApplication;
import com.pelsavio.tmmssuite.core.app.Contract;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.HashUtil;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import com.pelsavio.wtp.InitialAction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.openid.appauth.AuthState;

import timber.log.Timber;

/**
 * The class is its own Contract, and onCreate registers it as the lifecycle callback for every
 * activity in the process.
 */
public class MainApplication extends BaseApplication implements
        Application.ActivityLifecycleCallbacks, Contract {
    private static final String TAG = MainApplication.class.getSimpleName();

    /**
     * Assigned in onCreate. The static accessors below reach the instance fields through it, so
     * they must only be called after onCreate has run.
     */
    private static MainApplication mInstance;

    // Static flag to track if user came from ScamAlert notification
    public static boolean resetFromScamAlertNotification = false;

    /**
     * Set on every resume and never cleared. After a pause it still points at the last resumed
     * activity, even if that activity has since finished.
     */
    private Activity mTopActivity = null;
    /**
     * True from an activity's resume until the next pause of any activity. Moving between two
     * activities of this app therefore passes briefly through false.
     */
    private boolean isForeground = false;
    /**
     * Incremented on each start and decremented on each stop. A value of 1 right after an
     * increment means the first activity became visible while none was.
     */
    private int activityCount = 0;

    /**
     * Static, so it lasts for the life of the process. It is set when SplashActivity is created
     * and is never cleared in this class, so every later activity passes the redirect check.
     */
    private static boolean startFromSplash = false;
    /**
     * Stops doEC from starting a second alert fetch while one is running. Each of the fetch's
     * three outcomes clears it again.
     */
    boolean fetchAlertProcessing = false;

    /**
     * Created lazily in setupLangReceiver, so repeated calls register only one receiver.
     */
    private BroadcastReceiver mLangReceiver = null;

    /**
     * BaseApplication gets its contract here. This class returns itself, and the five getters
     * below all return empty arrays, so it declares no modules, callback actions, monitors, tasks
     * or module extensions.
     */
    @Override
    protected Contract getContract() {
        return this;
    }

    @Override
    public String[] getModules() {
        return new String[0];
    }

    @Override
    public String[] getGlobalCallbackActions(String action) {
        return new String[0];
    }

    @Override
    public String[] getMonitors() {
        return new String[0];
    }

    @Override
    public String[] getTasks() {
        return new String[0];
    }

    @Override
    public String[][] getModuleExtensions(String s) {
        return new String[0][];
    }

    /**
     * The order of the steps matters. Global.sharedContext and the TMC singleton have to exist
     * before the calls that use them, and prevVersion has to be read before checkNewInstalled, the
     * promo helper and checkUpgrade rely on the stored version.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Set first because TMCHelper.getsInstance and the later helpers are handed
        // Global.sharedContext.
        Global.sharedContext = this;
        mInstance = this;

        // Initialize Timber logging
        if (BuildConfig.DEBUG) {
            // Debug builds: Use file logging
            Timber.plant(new FileLoggingTree(getApplicationContext()));
            Timber.plant(new IMAccessibilityFileLoggingTree(getApplicationContext()));
        } else {
            // Release builds: Use file logging
            Timber.plant(new FileLoggingTree(getApplicationContext()));
            Timber.plant(new IMAccessibilityFileLoggingTree(getApplicationContext()));
        }

        TMCHelper.getsInstance(Global.sharedContext);
        SharedPrefHelper.setServerEndPoint(TMCHelperBase.ServerEndPoint.TMC.name());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // The stored version is read once at start and passed to the promo helper, checkUpgrade
        // and onUpgrade.
        String prevVersion = com.pelsavio.tmcmodule.SharedPrefHelper.getAppVersion();

        // When no app version is stored yet, this is treated as a fresh install and a device id is
        // saved. The id is the MD5 hash of Utils.getIMEI, so later starts keep the first value.
        if (checkNewInstalled()) {
            SharedPrefHelper.setDeviceId(HashUtil.Encrypt(Utils.getIMEI(this), "MD5"));
        }

        TMCHelper.getsInstance(Global.sharedContext).setServerEndPoint(TMCHelperBase.ServerEndPoint.valueOf(SharedPrefHelper.getServerEndPoint()));
        TMCHelper.getsInstance(Global.sharedContext).setUserId(Utils.guidGenerate(Global.sharedContext));
        TMCHelper.getsInstance(Global.sharedContext).setLocale(Utils.getLocaleForFacade());
        TMCHelper.getsInstance(Global.sharedContext).setCountryCode(Integer.toString(Utils.getCountryCode()));
        // checkUpgrade uses the same version literal as the current version, so the two must
        // change together.
        TMCHelper.getsInstance(Global.sharedContext).setAppVersion("2.0.2649.1202649");
        // The runners registered here read mTopActivity and isForeground. Before the first
        // activity resumes, those are null and false, so only the toast fallback can fire.
        setupTMCHelperErrorHandling();

        // The suite's core Global needs the app context before InitialAction is performed, so
        // these two lines must keep their order.
        com.pelsavio.tmmssuite.core.sys.Global.set(AppKeys.KeyAppContext, this);
        com.pelsavio.tmmssuite.core.sys.Global.performAction(new InitialAction());

        Log.i(TAG, "onCreate");
        
        // Initialize MMKV for persistent storage
        String mmkvRootDir = MMKV.initialize(this);
        // MMKV.initialize returns the root directory it will use. It must run before any MMKV
        // instance is opened anywhere in the process.
        Log.i(TAG, "mmkv root directory: " + mmkvRootDir);

        // Initialize App Scan feature
        initScanFeature();

        // Gets the version that was stored before this start, the same value checkUpgrade and
        // onUpgrade receive later.
        AppScanUpgradePromoHelper.maybePostUpgradeNotification(this, prevVersion);

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);
        // The is_debug_build string resource is parsed with Boolean.valueOf. Only "true", in any
        // letter case, turns on AppsFlyer debug logging, and any other text counts as false.
        boolean isDebug = Boolean.valueOf(Global.sharedContext.getResources().getString(R.string.is_debug_build));
        if (isDebug) {
            AppsFlyerLib.getInstance().setDebugLog(true);
        }
        AsyncTask.execute(() -> AppsFlyerLib.getInstance().start(this));

        // Registered during onCreate, before any activity exists, so onActivityCreated sees the
        // first activity of the process and can redirect it to the splash screen.
        registerActivityLifecycleCallbacks(this);

        // After registration, the scheduler is told about foreground and background changes by
        // onActivityResumed and onActivityPaused.
        SmsScanRetryScheduler.register(this);

        // MOCK DATA: Initialize mock data for testing
        initializeCaringCircleMockData();

        if (Utils.isSmallScreen()) {
            Log.i(TAG, "Screen type small");
        } else {
            Log.i(TAG, "Screen type normal");
        }

        // Network calls, job scheduling and event sending run here, off the main thread, so they
        // do not delay application start.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "start JobSchedulerService");
                JobScheduler jobScheduler = (JobScheduler) Global.sharedContext.getSystemService(Global.sharedContext.JOB_SCHEDULER_SERVICE);
                // The permission check job is scheduled again on every process start.
                jobScheduler.schedule(JobSchedulerService.checkPermissionJob());

                // Runs only when the alert service flag is stored. On success the fetched
                // emergency contacts replace those in CallblockSettings. On error the message is
                // only logged and the stored contacts stay as they were.
                if (SharedPrefHelper.getContainAlertService()) {
                    ScamAlertHelper mScamAlertHelper = new ScamAlertHelper();
                    mScamAlertHelper.getSagaContacts(new ScamAlertHelper.ContactCallback() {
                        @Override
                        public void onSuccess(ArrayList<EmergencyContact> contacts) {
                            CallblockSettings.setContacts(contacts);
                        }

                        @Override
                        public void onError(String error) {
                            Log.e(TAG, "getSagaContacts error " + error);
                        }
                    });
                }

                // While no app id is stored but the V2 EULA is accepted, the saved Firebase token
                // is sent again on each start. A null or empty token is skipped, and the
                // notification-enabled state is only logged.
                if (SharedPrefHelper.getAppId().isEmpty() && SharedPrefHelper.getV2EulaAccepted()) {
                    boolean enabled = NotificationManagerCompat.from(Global.sharedContext).areNotificationsEnabled();
                    Log.d(TAG, "Notification enabled : " + enabled);
                    if (SharedPrefHelper.getFirebaseToken() != null && !SharedPrefHelper.getFirebaseToken().isEmpty()) {
                        CustomFirebaseMessagingService.sendRegistrationToServer(SharedPrefHelper.getFirebaseToken());
                    }
                }

                // Clearing the flag at the end means this branch, including the install referrer
                // lookup and the first launch time, runs once per install. Every later start takes
                // the else branch.
                if (SharedPrefHelper.getIsFirstOpen()) {
                    EventHelper.getInstanse().sendWSEEvent("FirstOpen", "FirstOpen");
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_AppFirstOpen"));
                    MainApplication.this.checkInstallReferrer();
                    SharedPrefHelper.setFirstLaunchTime(new Date().getTime());
                    SharedPrefHelper.setIsFirstOpen(false);
                } else {
                    EventHelper.getInstanse().sendWSEEvent("AppLaunch", "Launch");
                    EventHelper.getInstanse().sendWSESessionEvent();
                }

                // Applies the stored WTP setting again on each start.
                Utils.enableWTP(SharedPrefHelper.getEnableWTP());

                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_AppLaunch"));

                Utils.updateShortCut();

                Log.d(TAG, "test UUID : " + Utils.uuidGenerate());
            }
        });

        // Called only to create these singletons early. The returned instances are not used here.
        IAPHelper.getInstance();

        AuthHelper.getInstance();
        // The backfill runs only for device-base accounts that have accepted the EULA and still
        // have no business entity UID.
        backfillBusinessEntityUidIfNeeded();


        // If the floating button is set to show but the deepfake permission is missing, the
        // setting is turned off before the library is initialised.
        if (!DeepfakeSettings.checkDeepfakePermission() && DeepfakeSettings.getShowFloatingButtonSet()) {
            DeepfakeSettings.setShowFloatingButton(false);
        }
        DeepfakeSettings.initDeepfakeLibrary();

        // Check if this is an upgrade
        if (checkUpgrade(prevVersion)) {
            // Runs only when checkUpgrade finds the current version strictly higher than the
            // stored one. Fresh installs and same-version starts skip it.
            onUpgrade(prevVersion);
        }

        // Registered last. The returned receiver is not needed here because it is also kept in
        // mLangReceiver.
        setupLangReceiver();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Android calls onTerminate only in emulated process environments, not on production
        // devices, so this unregister normally never runs.
        unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * Keeps the app in light mode when the system switches to night. For example, uiMode 0x21
     * (normal type 0x01 plus night yes 0x20) masks to 0x20 and is rewritten to (0x21 & ~0x30) |
     * 0x10 = 0x11, which keeps the type bits and sets night no. The changed configuration is then
     * pushed back into the resources.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Check if dark mode is being re-enabled and force light mode
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            Log.w(TAG, "Dark mode detected in configuration, forcing light mode");

            // Force the configuration to light mode
            newConfig.uiMode = (newConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;

            // Update the configuration to prevent dark mode resources from being loaded
            getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());

            // Ensure AppCompatDelegate also forces light mode
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Guards against starting in the middle of the app. If a process starts at MainActivity from a
     * shortcut or notification, startFromSplash is still false, so a new task is opened at
     * SplashActivity with the original extras and MainActivity is finished. Once SplashActivity
     * has been created, every later activity is left alone.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated " + activity.getClass().getSimpleName());
        if (activity instanceof SplashActivity) {
            startFromSplash = true;
        } else {
            if (!startFromSplash) {
                // Either ScamAlert extra marks the cold start so that code elsewhere can tell it
                // came from that notification. The static flag stays set until something else
                // clears it.
                Log.d(TAG, "reset to splash " + activity.getClass().getSimpleName() + " " + Utils.intentToString(activity.getIntent()));
                // Check if this is a cold start from ScamAlert notification
                if (activity.getIntent() != null && (activity.getIntent().hasExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM")
                        || activity.getIntent().hasExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_STORY_OBJECT"))) {
                    resetFromScamAlertNotification = true; // Set flag for ScamAlert cold start
                }
                Intent intent = new Intent(this, SplashActivity.class);
                // CLEAR_TASK together with NEW_TASK removes the redirected activity's task, so
                // pressing back cannot return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (activity != null && activity.getIntent() != null) {
                    // Copies every extra of the original intent, so the request's data reaches
                    // SplashActivity.
                    intent.putExtras(activity.getIntent());
                }
                startActivity(intent);
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;

        // Only runs on the change from no started activities to one, which happens once each time
        // the app comes to the front.
        if (1 == activityCount) {
            AppEventHelper.putOwnerWeeklySafeIfNeeded();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG, "onActivityResumed " + activity.getClass().getSimpleName());
        // The local variable keeps the value from before this resume. RemoteConfig.initIfNeeded
        // therefore runs only on a change from not-foreground. Because every pause clears the
        // flag, moving from one activity to another counts as such a change too.
        boolean isForeground = this.isForeground;
        mTopActivity = activity;
        this.isForeground = true;
        SmsScanRetryScheduler.onAppForegrounded();
        if (!isForeground) {
            RemoteConfig.initIfNeeded();
        }

        // Premium is worked out again on every resume from Utils.isOverTimeBomb, and the popup
        // check below reads the value just written.
        if (Utils.isOverTimeBomb()) {
            SharedPrefHelper.setIsPremium(false);
        } else {
            SharedPrefHelper.setIsPremium(true);
        }

        // Nothing below runs until the V2 EULA has been accepted.
        if (SharedPrefHelper.getV2EulaAccepted()) {
            if (!(activity instanceof SplashActivity)) {
                if (!SharedPrefHelper.getIsPremium()) {
                    DialogUtils.showVersionControlPopup(mTopActivity);
                }
            }

            // Data loads are skipped on the EULA, permission and tutorial screens. Each task
            // starts only while its result is empty or it is not done, so later resumes do not
            // reload data that is already there.
            if (!(activity instanceof EulaActivity) && !(activity instanceof TotalPermissionActivity)) {
                if (!(activity instanceof PermissionEntryActivity) && !(activity instanceof TranslucentTutorialActivity)) {
                    if (Permission.checkPermission(Permission.Feature.CallBlock) && LoadRecentCallTask.getInstance().getResult().isEmpty()) {
                        LoadRecentCallTask.getInstance().execute();
                    }

                    if (Permission.checkReadContactPermission() && LoadContactTask.getInstance().getResult().isEmpty()) {
                        // Because of the else-if, the SMS tasks start only when the contact load
                        // is not started on this resume. If contact permission is granted and
                        // contacts are still empty, this resume loads contacts alone, and SMS
                        // loading waits for a later resume once the contact result is non-empty.
                        LoadContactTask.getInstance().execute();
                    } else if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                        if (!LoadSystemSMSTask.getInstance().isDone()) {
                            LoadSystemSMSTask.getInstance().execute();
                        }
                        if (!LoadVirtualSMSTask.getInstance().isDone()) {
                            LoadVirtualSMSTask.getInstance().execute();
                        }
                    }
                }
            }

            // Only MainActivity checks the license. Non-device-base accounts need an authorized
            // AuthState to reach doEC, and both an unauthorized state and a failed lookup sign the
            // user out. Device-base accounts reach doEC only when LicenseHelper reports
            // authorized, and otherwise nothing happens.
            if (activity instanceof MainActivity) {
                if (!LicenseHelper.isDeviceBaseAccount()) {
                    AuthHelper.getAuthState(new AuthHelper.OnAuthStateReadyHandler() {
                        @Override
                        public void onComplete(AuthState authState) {
                            if (authState.isAuthorized()) {
                                doEC(activity);
                            } else {
                                AuthHelper.performSignOut(activity);
                            }
                        }

                        @Override
                        public void onFailed() {
                            AuthHelper.performSignOut(activity);
                        }
                    });
                } else if (LicenseHelper.isAuthorized()) {
                    doEC(activity);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(TAG, "onActivityPaused " + activity.getClass().getSimpleName());
        // Only the flag is cleared. mTopActivity keeps pointing at the paused activity.
        this.isForeground = false;
        SmsScanRetryScheduler.onAppBackgrounded();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Only passes the data map on to the base class.
     */
    @Override
    protected void initGlobal(DataMap data) {
        super.initGlobal(data);

    }

    /**
     * Reads through Global.sharedContext, so it must not be called before onCreate has set it.
     */
    public static String appName() {
        return Global.sharedContext.getString(R.string.app_name);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes classes in the
        // secondary dex files loadable before any onCreate code uses them.
        MultiDex.install(this);
    }

    private void checkInstallReferrer() {
        Log.i(TAG, "checkInstallReferrer");
        // The client is built on the calling thread, and the connection and parsing are started on
        // a new thread so the background block does not wait for them.
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getInstallReferrerFromClient(referrerClient);
            }
        });
        thread.start();
    }

    private void getInstallReferrerFromClient(final InstallReferrerClient referrerClient) {

        Log.i(TAG, "getInstallReferrerFromClient");

        // Results arrive through the listener. The connection is closed in the listener after use
        // and is not kept open.
        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.i(TAG, "onInstallReferrerSetupFinished : " + responseCode);
                // Only OK is acted on. For any other response code the code is logged and the
                // connection is closed.
                switch (responseCode) {
                    // Only the OK response is acted on. The referrer is read, a RemoteException
                    // closes the connection and stops there, and otherwise the URL goes through
                    // parseUrl, event id extraction, event sending and campaign tracking before
                    // the connection is closed.
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        ReferrerDetails response;
                        try {
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            Log.e(TAG, e.getMessage());
                            referrerClient.endConnection();
                            return;
                        }
                        String referrerUrl = response.getInstallReferrer();
                        Log.i(TAG, "referrerUrl = " + referrerUrl);

                        // Stores the whitelisted campaign values before the event id is worked
                        // out, so both steps see the same raw URL.
                        parseUrl(referrerUrl);

                        String eventId = "";

                        try {
                            // lastIndexOf makes the last occurrence win. For example,
                            // "utm_source=x&referrer=event_id%3Dabc%26k%3Dv" gives
                            // "event_id%3Dabc%26k%3Dv", which decodes to "event_id=abc&k=v". The
                            // text after event_id= is "abc&k=v", and cutting at the first & leaves
                            // "abc".
                            if (referrerUrl.contains("referrer=")) {
                                eventId = referrerUrl.substring(referrerUrl.lastIndexOf("referrer=") + "referrer=".length());
                                eventId = URLDecoder.decode(eventId, "UTF-8");
                                if (eventId.contains("event_id=")) {
                                    eventId = eventId.substring(eventId.lastIndexOf("event_id=") + "event_id=".length());
                                    if (eventId.contains("&")) {
                                        eventId = eventId.substring(0, eventId.indexOf("&"));
                                    }
                                }
                            } else if (referrerUrl.contains("event_id=")) {
                                // Used when the id is not wrapped in an encoded referrer value.
                                // For example, "a=1&event_id=42&b=2" becomes "42&b=2" after the
                                // marker, and then "42".
                                eventId = referrerUrl.substring(referrerUrl.lastIndexOf("event_id=") + "evnet_id=".length());
                                if (eventId.contains("&")) {
                                    eventId = eventId.substring(0, eventId.indexOf("&"));
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                            e.printStackTrace();
                            eventId = "";
                        }

                        Log.i(TAG, "eventId = " + eventId);
                        EventHelper.getInstanse().sendOneLinkEvent(eventId);
                        // On first open the launch events below are sent only here, because
                        // onCreate's first-open branch sends FirstOpen events instead.
                        SharedPrefHelper.setCustomId(eventId);
                        EventHelper.getInstanse().sendWSEEvent("AppLaunch", "Launch");
                        EventHelper.getInstanse().sendWSESessionEvent();

                        // The raw, undecoded URL is forwarded, not the parsed values.
                        trackInstallReferrer(referrerUrl);

                        referrerClient.endConnection();
                        break;
                    default:
                        referrerClient.endConnection();
                        break;
                }
            }

            // A disconnect is ignored and nothing reconnects, so the referrer is looked up at most
            // once per install.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Splits the referrer into key/value pairs and stores the whitelisted ones. Null or empty
     * input does nothing. The whole string is decoded before splitting, so an encoded & or =
     * inside a value also acts as a separator.
     */
    private void parseUrl(String s) {
        Log.i(TAG, "referer url: " + s);
        if (s == null || s.isEmpty()) {
            return;
        }
        if (s.contains("%")) {
            try {
                s = URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.d(TAG, "string encoding unsupported");
                return;
            } catch (IllegalArgumentException e) {
                // A malformed escape only logs. The raw string is kept and parsing continues,
                // while an unsupported encoding stops parsing altogether.
                Log.d(TAG, "string just contains %, no need decode");
            }
        }

        Log.v(TAG, "In parseURLParameters, s = " + s);

        HashMap<String, String> hashmap = new HashMap();
        String params[] = s.split("&");
        Log.v(TAG, "length = " + params.length);
        int j = params.length;
        int i = 0;
        while (i < j) {
            String param = params[i];
            // "k=v" stores v. "k=" and a bare "k" store null, because split drops trailing empty
            // strings. "k=v=w" stores only v. A repeated key keeps its last value.
            String keyValue[] = param.split("=");
            if (keyValue.length > 1) {
                hashmap.put(keyValue[0], keyValue[1]);
                Log.v(TAG, "as2[0] = " + keyValue[0] + ", as2[1] = "
                        + ("access_token".equalsIgnoreCase(keyValue[0]) ? "***" : keyValue[1]));
            } else if (keyValue.length == 1) {
                hashmap.put(keyValue[0], null);
            }

            i++;
        }

        // Only these keys are looked up, and the map lookup is case-sensitive, so a key must
        // appear in the URL exactly as written here.
        String[] keys = new String[]{"p", "access_token", "safetynet_token",
                "consumer_account_id", "caid", "pad_channel", "download_from",
                "visit_from", "ccInviteCode", "redeem_code", "utm_source"};
        for (i = 0; i < keys.length; i++) {
            String keyName = keys[i];
            String value = hashmap.get(keyName);
            // The access token value is masked in logs, and all other values are logged in plain
            // text.
            Log.v(TAG, "key=" + keyName + ", value = "
                    + ("access_token".equalsIgnoreCase(keyName) && value != null ? "***" : value));
            // A key that is missing or has no value yields null and is skipped, so existing stored
            // values are never cleared by this method.
            if (value != null) {
                if ("access_token".equalsIgnoreCase(keyName)) {
                    SharedPrefHelper.setAccessTokenByReferrer(value);
                }

                if ("safetynet_token".equals(keyName)) {
                }

                if ("pad_channel".equalsIgnoreCase(keyName)) {
                    SharedPrefHelper.setPadChannel(value);
                    Log.i(TAG, "pad_channel = " + value);
                }

                if ("download_from".equalsIgnoreCase(keyName)) {
                    SharedPrefHelper.setDownloadFrom(value);
                    Log.i(TAG, "download_from = " + value);
                }

                if ("visit_from".equalsIgnoreCase(keyName)) {
                    SharedPrefHelper.setVisitFrom(value);
                    Log.i(TAG, "visit_from = " + value);
                }

                if ("ccInviteCode".equalsIgnoreCase(keyName)) {
                    SharedPrefHelper.setCCInviteCode(value);
                    Log.i(TAG, "[CCInvite] ccInviteCode saved to SharedPreferences: " + value);
                }

                if ("redeem_code".equalsIgnoreCase(keyName)) {
                    // Kept in a static field on EulaActivity, so it lasts only for this process.
                    EulaActivity.redeemCode = value;
                    Log.i(TAG, "redeemCode = " + value);
                }

                if ("utm_source".equalsIgnoreCase(keyName)) {
                    SharedPrefHelper.setUtmSource(value);
                    Log.i(TAG, "utm_source = " + value);
                }
            }
        }
    }

    /**
     * Builds the legacy INSTALL_REFERRER intent and hands it straight to the analytics
     * CampaignTrackingReceiver on the main thread. Nothing is broadcast, and only this receiver
     * sees the intent.
     */
    private void trackInstallReferrer(final String referrerUrl) {
        // track on main thread, de-coupling
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CampaignTrackingReceiver campaignTrackingReceiver = new CampaignTrackingReceiver();
                Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                intent.putExtra("referrer", referrerUrl);
                campaignTrackingReceiver.onReceive(getApplicationContext(), intent);
            }
        });
    }

    /**
     * Does the same for the Tag Manager InstallReferrerReceiver, again calling onReceive directly
     * on the main thread.
     */
    private void trackInstallReferrerforGTM(final String referrerUrl) {
        // track on main thread, de-coupling
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InstallReferrerReceiver installReferrerReceiver = new InstallReferrerReceiver();
                Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                intent.putExtra("referrer", referrerUrl);
                installReferrerReceiver.onReceive(getApplicationContext(), intent);
            }
        });
    }

    /**
     * Registers three runners for the TMC client: pinning, server and network failures. Each
     * follows the same rule. With a known top activity it switches to that activity's UI thread,
     * shows a dialog if the app is in front and a toast if not. With no activity yet, it posts a
     * toast to the main looper.
     */
    private void setupTMCHelperErrorHandling() {
        TMCHelper.getsInstance(Global.sharedContext).setPinningFailedRunner(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "PinningFailedRunner run");
                if (mTopActivity != null) {
                    mTopActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isForeground is read when the UI-thread task runs, not when the
                            // failure was reported, so a pause in between turns the dialog into a
                            // toast.
                            if (isForeground) {
                                DialogUtils.showErrorDialog(mTopActivity, DialogUtils.ErrorType.PINNING);
                            } else {
                                Toast.makeText(Global.sharedContext, Global.sharedContext.getText(R.string.error_dialog_pinning_desc), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // With no activity yet, the toast is posted to the main thread. Any exception
                    // is only logged.
                    try {
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(Global.sharedContext, Global.sharedContext.getText(R.string.error_dialog_pinning_desc), Toast.LENGTH_SHORT).show());
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }, 1);

        TMCHelper.getsInstance(Global.sharedContext).setServerFailedRunner(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "ServerFailedRunner run");
                if (mTopActivity != null) {
                    mTopActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isForeground) {
                                DialogUtils.showErrorDialog(mTopActivity, DialogUtils.ErrorType.SERVER);
                            } else {
                                Toast.makeText(Global.sharedContext, Global.sharedContext.getText(R.string.error_dialog_server_failed_desc), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    try {
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(Global.sharedContext, Global.sharedContext.getText(R.string.error_dialog_server_failed_desc), Toast.LENGTH_SHORT).show());
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }, 1);

        TMCHelper.getsInstance(Global.sharedContext).setNetworkFailedRunner(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "NetworkFailedRunner run");
                if (mTopActivity != null) {
                    mTopActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isForeground) {
                                // While EulaActivity.isCheckingRestore is set, network failures
                                // show the restore-failed dialog or text instead of the no-network
                                // one. The fallback branch without an activity always shows the
                                // no-network text.
                                DialogUtils.showErrorDialog(mTopActivity, EulaActivity.isCheckingRestore ? DialogUtils.ErrorType.RESTORE_FAILED : DialogUtils.ErrorType.NETWORK);
                            } else {
                                Toast.makeText(Global.sharedContext, Global.sharedContext.getText(EulaActivity.isCheckingRestore ? R.string.eula_redeem_dialog_restore_failed : R.string.error_dialog_no_network_desc), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    try {
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(Global.sharedContext, Global.sharedContext.getText(R.string.error_dialog_no_network_desc), Toast.LENGTH_SHORT).show());
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }, 1);
    }

    /**
     * Finishes the task of the last resumed activity. Nothing happens when onCreate has not run or
     * no activity has resumed yet.
     */
    public static void endProcess() {
        if (mInstance != null && mInstance.mTopActivity != null) {
            Log.i(TAG, "end process");
            mInstance.mTopActivity.finishAndRemoveTask();
        }
    }

    /**
     * Can return null before the first resume, or an activity that has already paused.
     */
    public static Activity getTopActivity() {
        return mInstance.mTopActivity;
    }

    /**
     * True once SplashActivity has been created in this process.
     */
    public static boolean isActivityStateValid() {
        return startFromSplash;
    }

    /**
     * Checks the license state and reacts to it, then syncs settings and fetches alerts. getState
     * reports back through a callback, so checkAndSendSettings and the alert fetch are started
     * without waiting for the state result.
     */
    private void doEC(Activity activity) {
        Log.d(TAG, "[doEC] START - Activity: " + activity.getClass().getSimpleName() +
                ", isDeviceBaseAccount: " + LicenseHelper.isDeviceBaseAccount() +
                ", isAuthorized: " + LicenseHelper.isAuthorized());

        // Skip EC check during license transfer to prevent false positive sign out
        if (LicenseState.processRestore) {
            Log.w(TAG, "[doEC] SKIP - License transfer in progress (processRestore = true), " +
                    "skipping device ID check to prevent false positive sign out");
            return;
        }

        LicenseState.getState("Activity Resume", false, false, state -> {
            Log.i(TAG, "[doEC] getState result: " + state.name());

            // NOT_SIGN_IN signs out through AuthHelper, a different device id is turned into
            // SIGN_OUT, and every other state is carried out as it is.
            switch (state) {
                case NOT_SIGN_IN:
                    Log.w(TAG, "[doEC] NOT_SIGN_IN - Performing sign out");
                    AuthHelper.performSignOut(activity);
                    break;

                case DIFFERENT_DEVICE_ID:
                    Log.e(TAG, "[doEC] DIFFERENT_DEVICE_ID detected - Triggering SIGN_OUT");
                    Log.e(TAG, "[doEC] This means current device ID not found in license applications list");
                    LicenseState.executeState(LicenseState.State.SIGN_OUT, "Activity Resume", false, false);
                    break;

                default:
                    Log.d(TAG, "[doEC] Normal state - Executing: " + state.name());
                    LicenseState.executeState(state, "Activity Resume", false, false);

                    // Only these four license states reschedule the license notification. The
                    // expiry comes from the stored license response.
                    if (state == LicenseState.State.LICENSE_TRIAL ||
                            state == LicenseState.State.LICENSE_TRIAL_EXPIRED ||
                            state == LicenseState.State.LICENSE_FULL_NO_RENEW ||
                            state == LicenseState.State.LICENSE_FULL_EXPIRED) {
                        JobScheduler jobScheduler = (JobScheduler) Global.sharedContext.getSystemService(Global.sharedContext.JOB_SCHEDULER_SERVICE);
                        jobScheduler.cancel(1004);
                        GetLicenseResponse license = new GetLicenseResponse(SharedPrefHelper.getLicenseResponse());
                        long currentExpireTime = license.getExpireTime();

                        // Check if license has been renewed (expire time changed)
                        long lastExpireTime = SharedPrefHelper.getLastLicenseExpireTime();
                        // A stored 0 means no expiry was saved before, so nothing is reset. For
                        // example, with 1000 stored and 2000 now, the shown-notification flags are
                        // reset and 2000 is stored for next time.
                        if (lastExpireTime != 0 && currentExpireTime != lastExpireTime) {
                            Log.i(TAG, "[doEC] License expire time changed from " + lastExpireTime + " to " + currentExpireTime + ", resetting notification states");
                            SharedPrefHelper.resetLicenseNotificationShown();
                        }
                        SharedPrefHelper.setLastLicenseExpireTime(currentExpireTime);

                        // Scheduled only when the helper returns a job. A null result leaves no
                        // license notification job, because it was cancelled above.
                        JobInfo jobInfo = JobSchedulerService.sendLicenseNotification(currentExpireTime);
                        if (jobInfo != null)
                            jobScheduler.schedule(jobInfo);
                    }
                    break;
            }
        });

        JobSchedulerService.checkAndSendSettings(false);

        // The flag is set before the fetch starts and cleared in every outcome, so a later resume
        // can fetch again once this fetch ends.
        if (!fetchAlertProcessing) {
            fetchAlertProcessing = true;
            AlertHelper.fetchAlertFromServer(new AlertHelper.OnFetch() {
                @Override
                protected void onRecentFetch() {
                    fetchAlertProcessing = false;
                }

                @Override
                protected void onReadFetch() {
                    fetchAlertProcessing = false;
                }

                @Override
                protected void onFailed() {
                    fetchAlertProcessing = false;
                }
            });
        }
    }



    /**
     * Backfill missing BusinessEntityUID for existing device-base accounts
     * via initAndStartTrial().
     */
    private void backfillBusinessEntityUidIfNeeded() {
        // Any exception thrown while checking or starting the request is logged, so application
        // start continues.
        try {
            if (!SharedPrefHelper.getEulaAccepted()) return;
            if (!LicenseHelper.isDeviceBaseAccount()) return;
            if (!TextUtils.isEmpty(LicenseHelper.getBusinessEntityUID())) return;

            Log.d(TAG, "BusinessEntityUID missing for device-base account, backfilling via initAndStartTrial");
            LicenseHelper.getInstance().initAndStartTrial(new LicenseHelper.OnResponse() {
                @Override
                public void onResponse(Response response) {
                    // A null response is logged and dropped. Otherwise the response is processed
                    // as a GetLicenseResponse and only the resulting state is logged.
                    if (response == null) {
                        Log.e(TAG, "BusinessEntityUID backfill failed: null response");
                        return;
                    }
                    LicenseState.State type = LicenseState.processLicenseResponse((GetLicenseResponse) response);
                    Log.d(TAG, "BusinessEntityUID backfill result state = " + type);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "BusinessEntityUID backfill error: " + e.getMessage());
        }
    }

    /**
     * A null or empty stored app version counts as a new install.
     */
    private boolean checkNewInstalled() {
        String prevVersion = com.pelsavio.tmcmodule.SharedPrefHelper.getAppVersion();

        if (TextUtils.isEmpty(prevVersion))
            return true;

        return false;
    }

    /**
     * Returns true only when the current version is strictly higher than prevVersion, the one
     * stored before this start. The same version, a downgrade or a parse failure all return false.
     */
    private boolean checkUpgrade(String prevVersion) {
        // If no previous version exists, this is not an upgrade
        if (TextUtils.isEmpty(prevVersion)) {
            return false;
        }

        long currentVersion;
        long previousVersion;

        try
        {
            // The current version literal must match the one given to TMCHelper in onCreate.
            currentVersion = Utils.calculateFullVersionCode("2.0.2649.1202649");
            previousVersion = Utils.calculateFullVersionCode(prevVersion);
        }
        catch (Exception e)
        {
            Log.e(TAG, "checkUpgrade error : " + e.getMessage());
            // In case of an error in version calculation, assume no upgrade occurred.
            return false;
        }

        // Compares the numbers that Utils.calculateFullVersionCode returns for the two strings.
        // Only a strictly higher current value counts as an upgrade.
        return currentVersion > previousVersion;
    }

    /**
     * Each step after the first has its own try, so a failure in one is logged and the later steps
     * still run. When called from onCreate, prevVersion is already known to be non-empty.
     */
    private void onUpgrade(String prevVersion) {
        if (!TextUtils.isEmpty(prevVersion)) {
            Log.d(TAG, "[Upgrade] Forcing light mode to override any cached dark mode resources");

            // 1. Ensure AppCompatDelegate forces light mode
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

            // 2. Clear any cached night mode preferences to prevent dark mode resources from being loaded
            try {
                // Removes the night_mode key from the ui_preferences file only when it is present,
                // so nothing is written when there is nothing to remove.
                SharedPreferences uiPrefs = getSharedPreferences("ui_preferences", Context.MODE_PRIVATE);
                if (uiPrefs.contains("night_mode")) {
                    uiPrefs.edit().remove("night_mode").apply();
                    Log.d(TAG, "[Upgrade] Removed old night_mode preference");
                }
            } catch (Exception e) {
                Log.e(TAG, "[Upgrade] Failed to clear night mode preferences: " + e.getMessage());
            }

            // 3. Migrate login state to SharedPrefHelper.userLoginCompleted for older versions
            try {
                long previousVersion = Utils.calculateFullVersionCode(prevVersion);
                long targetVersion = Utils.calculateFullVersionCode("2.0.2302.1202302");

                // Applies only to upgrades from versions below 2.0.2302.1202302.
                // userLoginCompleted is only ever set to true here, and only when AuthHelper
                // reports authorized and an app id is stored.
                if (previousVersion < targetVersion) {
                    Log.d(TAG, "[Upgrade] Upgrading from " + prevVersion + " (< 2.0.2302.1202302), checking userLogin migration");

                    // Check if userLoginCompleted is already set (avoid unnecessary writes)
                    if (!SharedPrefHelper.getUserLoginCompleted()) {
                        // Check if user is logged in (has valid authorization)
                        boolean isLoggedIn = AuthHelper.isAuthorized() && !TextUtils.isEmpty(SharedPrefHelper.getAppId());

                        if (isLoggedIn) {
                            Log.d(TAG, "[Upgrade] User already logged in, setting userLoginCompleted=true");
                            SharedPrefHelper.setUserLoginCompleted(true);
                        } else {
                            Log.d(TAG, "[Upgrade] User not logged in, skip userLoginCompleted migration");
                        }
                    } else {
                        Log.d(TAG, "[Upgrade] userLoginCompleted already set, skip migration");
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "[Upgrade] userLoginCompleted migration error: " + e.getMessage());
            }

            // 4. Set Caring Circle upgrade promotion flag for upgrades from versions below 2.0.2251
            try {
                long previousVersion = Utils.calculateFullVersionCode(prevVersion);
                long threshold = Utils.calculateFullVersionCode("2.0.2251.1202251");
                // Upgrades from versions below 2.0.2251.1202251 set the Caring Circle promo flag.
                // Newer ones leave the flag as it was.
                if (previousVersion < threshold) {
                    Log.d(TAG, "[CaringCirclePromo] Upgrading from " + prevVersion + " (< 2.0.2251.1202251), setting upgrade flag");
                    SharedPrefHelper.setShouldShowCCPromoteDialogAfterUpgrade(true);
                } else {
                    Log.d(TAG, "[CaringCirclePromo] Upgrading from " + prevVersion + " (>= 2.0.2251.1202251), skip upgrade scenario");
                }
            } catch (Exception e) {
                Log.e(TAG, "[CaringCirclePromo] onUpgrade version check error: " + e.getMessage());
            }

            try {
                // Sends the client details again after an upgrade. A failure here is only logged.
                updateClientInfo();
            } catch (Exception e) {
                Log.e(TAG, "onUpgrade error : " + e.getMessage());
            }
        }
    }

    /**
     * Sends the Firebase token, pattern version, locale and country code to the TMC server. On
     * success the response is cast to RegisterMobileTokenResponse and logged, and a failure is
     * only logged, with no retry.
     */
    private void updateClientInfo() {
        TMCHelper.getsInstance(Global.sharedContext).updateClientInfo(
                SharedPrefHelper.getFirebaseToken(),
                Utils.getPatternVersion(),
                Utils.getLocaleForFacade(),
                Integer.toString(Utils.getCountryCode()),
                Integer.MAX_VALUE,
                new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(com.pelsavio.tmcmodule.data.Response.Response response) {
                        RegisterMobileTokenResponse updateResponse = (RegisterMobileTokenResponse) response;
                        Log.i(TAG, "updateClientInfo success");
                        Log.d(TAG, "updateClientInfo success response = " + updateResponse.toString());
                    }

                    @Override
                    public void onFailed(com.pelsavio.tmcmodule.data.Response.Response response) {
                        Log.e(TAG, "updateClientInfo failed");
                    }
                });
    }
    /**
     * Each system locale change triggers updateClientInfo, so the server gets the locale from
     * Utils.getLocaleForFacade again.
     */
    private BroadcastReceiver setupLangReceiver () {
        if (mLangReceiver == null) {
            mLangReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateClientInfo ();
                }
            };
            IntentFilter filter = new IntentFilter (Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(mLangReceiver, filter);
        }

        return  mLangReceiver;
    }

    /**
     * Initialize App Scan feature
     */
    private void initScanFeature() {
        // A failure during scan setup is logged and startup goes on without the scan feature.
        try {
            Log.i(TAG, "Initializing App Scan feature...");
            ScanInitializer.initialize(this);
            Log.i(TAG, "App Scan feature initialized successfully");
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize App Scan feature: " + e.getMessage());
        }
    }

    /**
     * MOCK DATA: Hook for Caring Circle mock data; currently does nothing.
     */
    private void initializeCaringCircleMockData() {
    }
}
