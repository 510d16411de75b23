package com.pelsavio.scan

import android.app.Application
import android.content.Context

import com.pelsavio.android.base.util.Global
import com.pelsavio.license.LicenseHelper
import com.pelsavio.license.LicenseState
import com.pelsavio.license.event.LicenseEvent
import com.pelsavio.scan.ui.AppScanHelper
import com.pelsavio.tmmssuite.common.BuildTypes
import com.pelsavio.tmmssuite.common.TmmsConfig
import com.pelsavio.tmmssuite.common.utils.Foreground
import com.pelsavio.tmmssuite.encrypt.TmEncrypt
import com.pelsavio.tmmssuite.scan.MarsManager
import com.pelsavio.tmmssuite.scan.data.config.EngineConfig
import com.pelsavio.util.Log
import com.pelsavio.util.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * MARS App Scan Initializer
 * Handles initialization of MARS scan engine
 */
object ScanInitializer {

    private const val TAG = "ScanInitializer"

    /**
     * Initialize MARS scan engine
     */
    @JvmStatic
    fun initialize(context: Context) {
        Log.i(TAG, "Initializing MARS scan engine...")

        // Initialize BuildTypes bridge
        BuildTypes.initialize(BuildTypesBridgeImpl())

        // The setup order matters: EngineConfig reads its pattern and server values from
        // TmmsConfig, so initTmmsConfig must run before EngineConfig is built.
        val appContext = context.applicationContext
        Global.appContext = appContext
        // With SupervisorJob, a failing child coroutine does not cancel the app scope's other
        // children. No dispatcher is given, so Dispatchers.Default applies.
        Global.appScope = CoroutineScope(SupervisorJob())

        // Initialize Foreground tracking
        Foreground.init(appContext as Application)

        // Initialize TmmsConfig for MARS engine
        initTmmsConfig(context)

        // Prepare engine configuration
        val engineConfig = EngineConfig(
            deviceId = Utils.guidGenerate(context),

            // Pattern configuration
            domain = TmmsConfig.marsPatternUrl,
            user = TmmsConfig.marsPatternUser,
            pwd = TmmsConfig.marsPatternPwd,

            // Legacy MARS server configuration
            queryDomain = TmmsConfig.marsServerUrl,
            queryUser = TmmsConfig.marsServerUser,
            queryPwd = TmmsConfig.marsServerPwd,

            specialPatternServer = null,
            specialPatternPath = null,
            specialPatternUser = null,
            specialPatternEnabled = false,

            // Scan configuration
            timeout = ScanConfig.SCAN_TIMEOUT,
            retry = ScanConfig.SCAN_RETRY
        )

        // Get MARS manager instance
        val marsManager = MarsManager.getInstance()

        // Initialize MARS engine
        marsManager.initialize(context, ScanCallbackImpl(context), engineConfig, ScanSpecialCallbackImpl())

        // ========== Start Realtime Scan Service ==========
        // Start realtime scan right away if licensed, otherwise wait for a license event.
        if (LicenseHelper.hasAppScanFeature() && LicenseState.isValidLicense()) {
            // The service starts at once only when the license has the App Scan feature and is
            // valid; otherwise it waits for a LicenseEvent.
            Log.d(TAG, "Starting realtime scan service immediately (aligned with TMMS)")
            marsManager.startRealtimeScanService()
        } else {
            if (!LicenseHelper.hasAppScanFeature()) {
                Log.d(TAG, "App Scan feature not confirmed in license yet, " +
                        "registering EventBus to wait for license update")
            } else {
                Log.d(TAG, "License is not valid, registering EventBus " +
                        "to wait for license to become valid")
            }
            // Register EventBus to start service when eligible
            if (!EventBus.getDefault().isRegistered(this)) {
                // greenrobot EventBus throws if the same subscriber registers twice, so a repeated
                // initialize call is guarded here.
                EventBus.getDefault().register(this)
            }
        }

        // Register foreground listener to apply realtime scan state when the app becomes visible.
        // The service keeps running in the background.
        Foreground.get()?.addListener(object : Foreground.Listener {
            override fun onBecameForeground() {
                Log.d(TAG, "App became foreground")
                // Runs on every return to the foreground. Going to the background does not stop
                // the service.
                AppScanHelper.applyRealtimeScanState()
            }

            override fun onBecameBackground() {
                Log.d(TAG, "App went to background, service keeps running")
            }
        })

        // Schedule app scan reminder
        AppScanReminderWorker.schedule(context)

        Log.i(TAG, "MARS scan engine initialized successfully")
    }

    /**
     * Initialize TmmsConfig for MARS scan engine
     * Sets up all necessary configuration before MARS engine initialization
     */
    private fun initTmmsConfig(context: Context) {
        // Get application package name
        val packageName = context.packageName

        // Initialize common configuration
        val caVersion = "ALL"
        TmmsConfig.initCommonConfig(packageName, caVersion)

        // Register inter-module string configuration
        TmmsConfig.registerInterModuleString(
            "mars_sdk_pattern_path",
            "/sdk/pattern/update"
        )
        TmmsConfig.registerInterModuleString(
            "mars_sdk_pattern_id",
            "48040180"
        )

        // Initialize MARS Pattern configuration
        // Decrypt the encrypted credentials from TmEncrypt
        val patternUser = TmEncrypt.decryptStr(ScanConfig.MARS_PATTERN_USER)
        // The stored values are the encrypted form; TmmsConfig receives the decrypted credentials.
        val patternPwd = TmEncrypt.decryptStr(ScanConfig.MARS_PATTERN_PWD)

        TmmsConfig.initMarsPatternConfig(
            ScanConfig.MARS_PATTERN_URL,
            patternUser,
            patternPwd
        )

        // Initialize MARS Server configuration
        // Decrypt the encrypted credentials from TmEncrypt
        val serverUser = TmEncrypt.decryptStr(ScanConfig.MARS_SERVER_USER)
        val serverPwd = TmEncrypt.decryptStr(ScanConfig.MARS_SERVER_PWD)

        // The server configuration takes its own URL but decrypts the same stored credential
        // strings as the pattern configuration.
        TmmsConfig.initMarsServerConfig(
            ScanConfig.MARS_SERVER_URL,
            serverUser,
            serverPwd
        )

        // Initialize MARS Others configuration
        // Special pattern configuration
        TmmsConfig.initMarsOthersConfig(
            ScanConfig.MARS_PATTERN_SPECIAL_SERVER,
            ScanConfig.MARS_PATTERN_SPECIAL_PATH,
            ScanConfig.MARS_BITMAP_PATTERN_ID,
            ScanConfig.MARS_SOCIAL_PATTERN_ID
        )
    }

    // ========== EventBus Listeners ==========
    // Fallback for when License feature data arrives after initialize() was called

    /**
     * Listen to LicenseEvent when license information is updated
     * Fallback: starts realtime scan service when App Scan feature is confirmed later
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLicenseEvent(event: LicenseEvent) {
        Log.d(TAG, "Received LicenseEvent: type=${event.type}, " +
                "expired=${event.expired}")

        val marsManager = MarsManager.getInstance()

        // Start service if not already running and now eligible
        if (!marsManager.isRealtimeScanServiceRunning()) {
            // Both conditions are checked again on every event. If they still fail, the
            // subscription stays and the next LicenseEvent retries.
            if (LicenseState.isValidLicense() && LicenseHelper.hasAppScanFeature()) {
                Log.d(TAG, "License became valid, starting realtime scan service")
                marsManager.startRealtimeScanService()
                // Unregister EventBus after successfully starting service
                if (EventBus.getDefault().isRegistered(this)) {
                    // Unregistering happens only after a start. If the service was already
                    // running, nothing starts and the subscription is kept.
                    EventBus.getDefault().unregister(this)
                }
            }
        }
    }
}
