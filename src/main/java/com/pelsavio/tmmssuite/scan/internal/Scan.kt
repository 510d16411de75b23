/*
 * Scan is the process-wide entry point to the scanning module. initialize stores the callback,
 * prepares the pattern and engine on an IO coroutine, registers a package-change receiver and
 * subscribes three handlers on the private bus. Those handlers send installed packages and APK
 * files to ScanManager realtime tasks, and turn package removals into repository cleanup and
 * ScanData counter decrements. Manual scans go through ScanAgent.instance, with listeners kept in
 * manualCallbacks; isScanRunning combines the manual and realtime flags. initialize must run
 * before anything reads callback, and the remaining methods mostly delegate to the engine,
 * scheduler and pattern-update helpers.
 */
package com.pelsavio.tmmssuite.scan.internal

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDiskIOException
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.pelsavio.android.base.bus.TmBus
import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.PackageUtil
import com.pelsavio.coroutines.appScope
import com.pelsavio.mars.marssdk.scan.ScanEngine
import com.pelsavio.mars.marssdk.task.Scheduler
import com.pelsavio.tmmssuite.event.SessionStart
import com.pelsavio.tmmssuite.scan.MarsManager
import com.pelsavio.tmmssuite.scan.constants.AppFileType
import com.pelsavio.tmmssuite.scan.constants.ScanStatus
import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.data.config.EngineConfig
import com.pelsavio.tmmssuite.scan.data.event.SafeInstallStartEvent
import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.interfaces.callback.ScanCallback
import com.pelsavio.tmmssuite.scan.interfaces.callback.ScanSpecialCallback
import com.pelsavio.tmmssuite.scan.internal.cache.ScanCacheDB
import com.pelsavio.tmmssuite.scan.internal.core.ManualScanCallback
import com.pelsavio.tmmssuite.scan.internal.core.MarsScanner
import com.pelsavio.tmmssuite.scan.internal.core.RealtimeScanService
import com.pelsavio.tmmssuite.scan.internal.core.ScanAgent
import com.pelsavio.tmmssuite.scan.internal.core.ScanManager
import com.pelsavio.tmmssuite.scan.internal.database.ScanRepositoryInjector
import com.pelsavio.tmmssuite.scan.internal.database.extradb.ExtraDataBaseHelper
import com.pelsavio.tmmssuite.scan.internal.database.virusdb.VirusDataBase
import com.pelsavio.tmmssuite.scan.internal.gpblocker.PreInstallHelper
import com.pelsavio.tmmssuite.scan.internal.marssdk.MarsEngineManager
import com.pelsavio.tmmssuite.scan.internal.marssdk.bitmap.MarsBitmapPatternParser
import com.pelsavio.tmmssuite.scan.internal.receiver.RealtimePackageEvent
import com.pelsavio.tmmssuite.scan.internal.receiver.RtScanReceiver
import com.pelsavio.tmmssuite.scan.internal.receiver.ScanPackageRemovedEvent
import com.pelsavio.tmmssuite.scan.internal.special.ScanSpecialCallbackDefault
import com.pelsavio.tmmssuite.scan.internal.update.UpdatePatternCancelBgEvent
import com.pelsavio.tmmssuite.scan.internal.update.UpdatePatternService
import com.pelsavio.tmmssuite.scan.internal.update.UpdatePatternStatus
import com.pelsavio.tmmssuite.scan.internal.update.UpdatePatternTask
import com.pelsavio.tmmssuite.scan.internal.update.UpdatePatternUtils
import com.pelsavio.tmmssuite.scan.internal.utils.ScanUtils
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Scan {

    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    @JvmStatic
    internal lateinit var callback: ScanCallback

    /**
     * Collections.synchronizedList makes single add, remove and contains calls synchronized, but
     * any iteration over it still needs to lock the list by hand.
     */
    internal var manualCallbacks = Collections.synchronizedList(mutableListOf<ManualScanCallback>())

    /**
     * This is a separate instance from TmBus2.default; initialize subscribes on it, and
     * realtimeScanFile and cancelBackgroundPatternUpdate post to it.
     */
    @JvmStatic
    internal val bus: TmBus2 = TmBus2()

    private val rtReceiver = RtScanReceiver()

    /**
     * Replaceable hook, consulted for the virus database migration and for whether the realtime
     * service may start.
     */
    @JvmStatic
    var specialCb: ScanSpecialCallback = ScanSpecialCallbackDefault()

    const val PRIVACY_LEVEL_4_MALWARE = -120

    /**
     * Whether the manual scan agent is running
     */
    internal var isAgentRunning = AtomicBoolean(false)

    /**
     * Whether the rt scan is running
     */
    internal var isRtScanRunning = AtomicBoolean(false)

    /**
     * Must be called once before the other members that use callback; the heavy work runs on an IO
     * coroutine, so this returns before the engine is ready.
     */
    @JvmStatic
    fun initialize(context: Context, callback: ScanCallback, config: EngineConfig) {
        Scan.callback = callback
        // migrate runs on the caller's thread, before any of the background work below.
        Scan.callback.migrate()

        // Order matters: the initial pattern is deployed and config assigned before getEngine is
        // called, so the engine is created with that config.
        appScope().launch(Dispatchers.IO) {
            ScanUtils.deployInitialPattern()
            MarsEngineManager.config = config
            MarsEngineManager.getEngine()
            try {
                // When the virus database was dropped during migration, a manual scan is posted to
                // the main looper 5000 ms later and runs only if no scan is active at that moment.
                if(VirusDataBase.isDroppedMigration) {
                    Log.d("TMMS,Scan", "run manual update & manual scan by old version migration")
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (!Scan.isScanRunning()) {
                            Scan.specialCb.onVirusDBMigration()
                            runManualScan()
                        }
                    }, 5000)
                }
                // Cleared right after scheduling, so the delayed rescan is set up only once per
                // dropped migration.
                VirusDataBase.isDroppedMigration = false
                MarsBitmapPatternParser.instance.reloadData()
            } catch (e: Exception) {
                // Failures here are printed and swallowed; initialize has already gone on with the
                // rest of its work on the calling thread.
                e.printStackTrace()
            }
        }

        // A saved nonzero count is restored once and then zeroed: a stored 250 becomes
        // latestScannedCount 250, and the stored value becomes 0.
        if (ScanData.latestInexactManualScannedCountForRestore != 0) {
            ScanData.latestScannedCount = ScanData.latestInexactManualScannedCountForRestore
            ScanData.latestInexactManualScannedCountForRestore = 0
        }

        // Package broadcasts carry a package: URI, so the filter needs the "package" data scheme
        // to match them.
        var filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED)
        filter.addAction(Intent.ACTION_PACKAGE_RESTARTED)
        filter.addDataScheme("package")

        // From API 33 the exported flag can be passed at registration; the receiver is marked
        // exported so broadcasts sent by the system reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(rtReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(rtReceiver, filter)
        }

        // Events with a null or empty path or a fileId of 0 are dropped; anything else is scanned
        // as an APK file from storage.
        bus.subscribe(dispatcher = Dispatchers.IO, eventType = SafeInstallStartEvent::class.java) {
            if (it.filePath.isNullOrEmpty() || it.fileId == 0L) {
                return@subscribe
            }

            val target = Target().apply {
                file = File(it.filePath)
                appFileType = AppFileType.APK_FILE
                fileId = it.fileId
                origin = "Storage"
                scanType = "RealTimeScan"
            }
            ScanManager.startRealTimeScanTask(target)
        }

        // Package events from the receiver are scanned on the IO dispatcher through
        // doRealtimeScan.
        bus.subscribe(dispatcher = Dispatchers.IO, eventType = RealtimePackageEvent::class.java) {
            doRealtimeScan(it.pkgName)
        }

        // The virus repository is checked first and the privacy repository only when the package
        // has no virus record. If getPackageInfo still succeeds, the package is installed, so its
        // rows are deleted by name. Otherwise the stored entry is looked up; when none is found,
        // only the extra-database cleanup runs and the handler returns early.
        bus.subscribe(dispatcher = Dispatchers.IO, eventType = ScanPackageRemovedEvent::class.java) {
            val virusRepository = ScanRepositoryInjector.provideVirusRepository()
            val isVirusAppExist = virusRepository.isExist(it.pkgName)

            if (isVirusAppExist) {
                // The entry is fetched before any deletion so that its virusInfo is still
                // available for the counter update below.
                var virusEntry = virusRepository.getVirusList().find { virusEntry -> virusEntry.pkgName == it.pkgName }

                try {
                    context.packageManager.getPackageInfo(it.pkgName, 0)
                    virusRepository.deleteDataByPkgName(it.pkgName)
                } catch (e: PackageManager.NameNotFoundException) {
                    virusEntry ?: run {
                        ExtraDataBaseHelper.onAppRemoved(it.pkgName)
                        return@subscribe
                    }
                    virusRepository.deleteDataById(virusEntry.id)
                }

                val isTrustAppExist =
                    ScanRepositoryInjector.provideScanTrustRepository().isTrustAppExist(it.pkgName)

                // Counters change only for apps not on the trust list, and the change runs on
                // Main.immediate. Unlike the privacy branch, onVirusAppRemoved is also sent only
                // for untrusted apps.
                if (!isTrustAppExist) {
                    appScope().launch(Dispatchers.Main.immediate) {
                        ScanData.virusCount--
                        virusEntry?.virusInfo?.run {
                            // A case-insensitive match on this name also lowers cleanerPuaCount,
                            // alongside virusCount.
                            if (this.contains("AndroidOS_FakeAdAlertCleaner", ignoreCase = true)) {
                                ScanData.cleanerPuaCount--
                            }
                        }
                        callback.onVirusAppRemoved(it.pkgName)
                    }
                }
            } else {
                val privacyRepository = ScanRepositoryInjector.providePrivacyRepository()
                // Only a level of 0 or above is handled. Levels 1, 2 and 3 lower the low, medium
                // and high counters; a level of 0 lowers none of them.
                val riskLevel = privacyRepository.getPackageLeakLevel(it.pkgName)

                if (riskLevel >= 0) {
                    try {
                        context.packageManager.getPackageInfo(it.pkgName, 0)
                        privacyRepository.deleteDataByPkgName(it.pkgName)
                    } catch (e: PackageManager.NameNotFoundException) {
                        val targetEntry = privacyRepository.getPrivacyList().find { privacyEntry -> privacyEntry.pkgName == it.pkgName }
                            ?: run {
                                ExtraDataBaseHelper.onAppRemoved(it.pkgName)
                                return@subscribe
                            }
                        privacyRepository.deleteDataById(targetEntry.id)
                    }

                    val isTrustAppExist =
                        ScanRepositoryInjector.provideScanTrustRepository().isTrustAppExist(it.pkgName)

                    if (!isTrustAppExist) {
                        appScope().launch(Dispatchers.Main.immediate) {
                            when (riskLevel) {
                                1 -> ScanData.lowPrivacyRiskCount--
                                2 -> ScanData.mediumPrivacyRiskCount--
                                3 -> ScanData.highPrivacyRiskCount--
                            }
                        }
                    }

                    // Sent whether or not the app is trusted.
                    callback.onPrivacyAppRemoved(it.pkgName)
                }
            }

            // Reached on every path except the early returns, which call this cleanup themselves.
            ExtraDataBaseHelper.onAppRemoved(it.pkgName)
        }
    }

    @JvmStatic
    fun getEngine(): ScanEngine? = MarsEngineManager.getEngine()

    /**
     * Packs the auth string into a bundle and schedules the named engine task with both numeric
     * arguments at 0. Returns true only when the scheduler reports SCHEDULE_OK.
     */
    @JvmStatic
    fun updateTelemetrySettings(auth: String): Boolean {
        var bundle = Bundle()
        bundle.putString("UploadTelemetryAuth", auth)
        var ret = Scheduler.scheduleTask("_updateEngineContext.ams", 0, 0, bundle)
        Log.d("TMMS,Scan", "Scheduler.scheduleTask return ${ret}")
        return ret == Scheduler.SCHEDULE_OK
    }

    @JvmStatic
    @JvmOverloads
    fun changeEngineConfig(engineConfig: EngineConfig, cb: ((Boolean) -> Unit)? = null) {
        MarsEngineManager.changeConfig(engineConfig, cb)
    }

    /**
     * Blocking variant of changeEngineConfig, with the same optional callback.
     */
    @JvmStatic
    @JvmOverloads
    fun changeEngineConfigSync(engineConfig: EngineConfig, cb: ((Boolean) -> Unit)? = null) {
        MarsEngineManager.changeConfigSync(engineConfig, cb)
    }

    @JvmStatic
    fun stopEngine() = MarsEngineManager.stop()

    /**
     * The negated timestamp is never 0, so the event passes the fileId guard in the handler that
     * initialize subscribes.
     */
    @JvmStatic
    fun realtimeScanFile(path: String) {
        bus.post(event = SafeInstallStartEvent(path, System.currentTimeMillis() * -1))
    }

    /**
     * Clears every cached scan result, so files are evaluated again after an app update.
     */
    @JvmStatic
    fun onAppVersionUpdate() {
        ScanCacheDB.instance.clear()
    }

    fun rewriteVirusPrivacyCountByDB() {
        appScope().launch(Dispatchers.IO) {
            try {
                Log.d("tmms-db-migration", "start")

                ScanData.virusCount = ScanRepositoryInjector.provideVirusRepository().count
                ScanData.cleanerPuaCount = ScanRepositoryInjector.provideVirusRepository().cleanerPuaCount

                val privacyRepository = ScanRepositoryInjector.providePrivacyRepository()
                ScanData.highPrivacyRiskCount = privacyRepository.getCountByPrivacyLevel(3)
                ScanData.mediumPrivacyRiskCount = privacyRepository.getCountByPrivacyLevel(2)
                ScanData.lowPrivacyRiskCount = privacyRepository.getCountByPrivacyLevel(1)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: SQLiteDiskIOException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun runManualScan() {
        // The cached package lists are reset to null, and SessionStart is posted on both buses
        // before the agent starts.
        Global.downloadPkgList = null
        Global.systemPkgList = null
        TmBus2.default.post(event = SessionStart())
        TmBus.default.post(SessionStart())
        ScanAgent.instance.start()
    }

    @JvmStatic
    fun stopManualScan() {
        ScanAgent.instance.stop()
    }

    /**
     * The contains check keeps a callback from being added twice. With a lifecycle owner, the
     * callback is removed on ON_DESTROY.
     */
    @JvmStatic
    @JvmOverloads
    fun registerManualScanCallback(cb: ManualScanCallback, lifecycleOwner: LifecycleOwner? = null) {
        if (manualCallbacks.contains(cb).not()) {
            manualCallbacks.add(cb)
        }
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun unregister() {
                unregisterManualScanCallback(cb)
            }
        })
    }

    @JvmStatic
    fun unregisterManualScanCallback(cb: ManualScanCallback) {
        manualCallbacks.remove(cb)
    }

    /**
     * Runs synchronously on the caller's thread; the returned Target is the same object given to
     * the scanner, carrying whatever the scan wrote into it.
     */
    @JvmStatic
    fun scanSingleFile(
        file: File,
        packageInfo: PackageInfo?
    ): Target {
        val target = Target().apply {
            this.file = file
            this.packageInfo = packageInfo
        }

        MarsScanner().scan(target, true, true)
        return target
    }

    @JvmStatic
    fun refreshScanProgress() {
        ScanAgent.instance.publishProgress()
    }

    @JvmStatic
    fun refreshScanStatusByForce(status: ScanStatus) {
        ScanAgent.instance.refreshUI(status)
    }

    /**
     * True while either a manual scan or a realtime scan is running.
     */
    @JvmStatic
    fun isScanRunning() = isAgentRunning.get() || isRtScanRunning.get()

    @JvmStatic
    fun isManualRunning() = isAgentRunning.get()

    @JvmStatic
    fun getScanProgress() = ScanAgent.instance.progress

    fun doRealtimeScan(packageName: String) {
        TmBus2.default.post(event = SessionStart())
        TmBus.default.post(SessionStart())

        var pkgInfo: PackageInfo? = null

        try {
            // Any lookup failure, including a missing context, leaves pkgInfo null and the scan is
            // skipped.
            pkgInfo = Global.appContext?.packageManager?.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (pkgInfo == null || pkgInfo.applicationInfo == null || PackageUtil.isSystemApp(pkgInfo.applicationInfo)) {
            return
        }

        // Already checked for null by the guard above.
        val applicationInfo = pkgInfo.applicationInfo!!

        val apkPath = applicationInfo.sourceDir
        val target = Target().apply {
            this.file = File(apkPath)
            this.packageInfo = pkgInfo
            this.scanType = "RealTimeScan"
        }
        ScanManager.startRealTimeScanTask(target)
    }

    /**
     * Acts only when auto update is available and the scheduled timing fits. On an unsuitable
     * network the failure is recorded and the last update time is still refreshed; otherwise the
     * time is refreshed only when the background update actually starts.
     */
    @JvmStatic
    fun executeScheduledUpdate(context: Context) {
        if (UpdatePatternUtils.isAutoUpdateAvailable() && UpdatePatternService.isScheduledUpdateTimingFit()) {
            if (!UpdatePatternUtils.isNetworkSuitable(context)) {
                ScanData.lastAutoUpdateResult = false
                ScanData.isLastAutoUpdateFailedByNetwork = true
                MarsManager.getInstance().getPatternUpdater().refreshLastUpdateTime()
                UpdatePatternStatus.lastUpdateNormallyFinished = false
                return
            }
            ScanData.isLastAutoUpdateFailedByNetwork = false
            if (UpdatePatternTask.startUpdateBackground(context)) {
                MarsManager.getInstance().getPatternUpdater().refreshLastUpdateTime()
            }
        }
    }

    /**
     * Returns false when no application context is set; otherwise returns the result of starting
     * the update.
     */
    @JvmStatic
    @JvmOverloads
    fun executeBackgroundUpdateByForce(reason: Int, firstTrigger: Boolean = false): Boolean {
        val context = Global.appContext ?: return false
        return UpdatePatternTask.startUpdateBackground(context, reason, firstTrigger)
    }

    /**
     * The cancellation is posted on the bus for whichever subscriber handles it.
     */
    @JvmStatic
    fun cancelBackgroundPatternUpdate() {
        bus.post(event = UpdatePatternCancelBgEvent())
    }

    /**
     * Posts SessionStart on both buses. When PreInstallHelper rejects the developer name, it
     * returns null without calling failureCb.
     */
    @JvmStatic
    @JvmOverloads
    fun doGooglePlayAppScan(appName: String?, appDev: String?, failureCb: (() -> Unit)? = null): AppInfo? {
        TmBus.default.post(SessionStart())
        TmBus2.default.post(event = SessionStart())
        if (PreInstallHelper.isDeveloperNameAvailable(appDev)) {
            return PreInstallHelper.doGooglePlayScan(appName, appDev, failureCb)
        }

        return null
    }

    /**
     * Unlike runManualScan, this posts no SessionStart and leaves the cached package lists as they
     * are; the agent starts after the folder is stored in ScanSettings.
     */
    @JvmStatic
    fun scanTestFolder(testFolder: String?) {
        ScanSettings.preoprScanFolder = testFolder
        ScanAgent.instance.start()
    }

    @JvmStatic
    fun startSpecialUpdate() {
        com.pelsavio.android.base.util.Log.e("special update: social, bitmap, ...")
        ScanUtils.startSpecialUpdate()
    }

    /**
     * The service starts only when an app context exists, the realtime setting is on and specialCb
     * allows it.
     */
    @JvmStatic
    fun startRealtimeScanService() {
        val context = Global.appContext
        if (context != null && ScanSettings.isRealtimeScan && specialCb.isRealtimeScanEnable()) {
            RealtimeScanService.start(context)
        }
    }

    /**
     * Stopping needs only an app context; without one, the method does nothing.
     */
    @JvmStatic
    fun stopRealtimeScanService() {
        val context = Global.appContext ?: return
        RealtimeScanService.stop(context)
    }

    @JvmStatic
    fun isRealtimeScanServiceRunning() = RealtimeScanService.isServiceRunning()

}
