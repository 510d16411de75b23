/*
 * Runs one manual scan at a time. start marks the shared running flag, then a worker thread clears
 * stored results, resets the ScanData counters and launches ScanHostTask, while targets are
 * counted through onScanTargetAdded and results come back through onOneTargetScanFinished and
 * onMarsSDKError. A CountDownLatch of two holds the worker until the host task has ended and the
 * scanned count has matched the target count, or until stop counts it down. The finish step then
 * publishes final progress and status over both buses and the manual callbacks. stop takes the
 * write side of the shared lock, and startScanProcess waits on its read side before setting up a
 * new latch.
 */
package com.pelsavio.tmmssuite.scan.internal.core

import com.pelsavio.android.base.bus.TmBus
import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.constants.ScanStatus
import com.pelsavio.tmmssuite.scan.constants.SdCardScanOption
import com.pelsavio.tmmssuite.scan.data.event.ScanProgressEvent
import com.pelsavio.tmmssuite.scan.data.event.ScanStatusChangeEvent
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.Scan.manualCallbacks
import com.pelsavio.tmmssuite.scan.internal.ScanData.cleanerPuaCount
import com.pelsavio.tmmssuite.scan.internal.ScanData.currentPrivacyRiskCount
import com.pelsavio.tmmssuite.scan.internal.ScanData.highPrivacyRiskCount
import com.pelsavio.tmmssuite.scan.internal.ScanData.latestInexactManualScannedCountForRestore
import com.pelsavio.tmmssuite.scan.internal.ScanData.latestScannedCount
import com.pelsavio.tmmssuite.scan.internal.ScanData.MARS_PRIORITY_INIT
import com.pelsavio.tmmssuite.scan.internal.ScanData.lowPrivacyRiskCount
import com.pelsavio.tmmssuite.scan.internal.ScanData.manualScanCount
import com.pelsavio.tmmssuite.scan.internal.ScanData.mediumPrivacyRiskCount
import com.pelsavio.tmmssuite.scan.internal.ScanData.scannerPriorityCount
import com.pelsavio.tmmssuite.scan.internal.ScanData.virusCount
import com.pelsavio.tmmssuite.scan.internal.ScanSettings
import com.pelsavio.tmmssuite.scan.internal.core.host.ScanHostTask
import com.pelsavio.tmmssuite.scan.internal.database.ScanRepositoryInjector
import com.pelsavio.tmmssuite.scan.internal.database.extradb.ExtraDataBase
import com.pelsavio.tmmssuite.scan.internal.marssdk.MarsEngineManager

import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.read

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanAgent private constructor() : ScanAgentInterface {

    private var scanExternal: Boolean = false
    /**
     * Stays true unless SD card scanning is on with an option other than ONLY_APKS; it is passed
     * to ScanHostTask.
     */
    private var scanAppsOnly: Boolean = true

    //Flag to indicate if there's any error through the entire scan.
    private var isStoppedByError: Boolean = false

    /**
     * Raised by onScanTargetAdded; together with scannedTargetCount it drives progress and the
     * second latch count.
     */
    private var totalTargetCount = 0
    private var scannedTargetCount = 0
    /**
     * Only raised by onScanProgressUpdate until onManualScanFinished sets it to 100.
     */
    var progress = 0
        private set
    private var totalScanTime: Long = 0        //Milli seconds
    /**
     * Set by start; once true and the scan is no longer running, the instance getter replaces this
     * object so the next scan starts from fresh counters.
     */
    private var isCurrentInstanceUsed = false

    /**
     * Errors counted within the reset window by onMarsSDKError; reaching MARS_MAX_ERROR_NUM makes
     * isMarsHealthy false.
     */
    private var marsSdkErrorCount = 0
    private var marsSdkLastErrorTime: Long = 0

    /**
     * Last reported target, carried in progress events.
     */
    private var latestScannedFileName: String? = null
    private var latestScannedPackageName: String? = null


    init {
        scanExternal = ScanSettings.isSdCardScan
        if (scanExternal) {
            val sdCardScanOption = ScanSettings.sdCardScanOption
            if (sdCardScanOption != SdCardScanOption.ONLY_APKS)
                scanAppsOnly = false
        }
    }

    @Synchronized
    fun start() {
        // Scan.isAgentRunning is shared by all instances, so a second start during any scan is
        // ignored.
        if (Scan.isAgentRunning.get()) {
            Log.d(LOG_TAG, "Scan Agent is running...")
            return
        }
        isCurrentInstanceUsed = true

        Log.e(LOG_TAG, "Scan Agent, scanExternal: $scanExternal, scanAppsOnly: $scanAppsOnly")

        //Mark the state is running
        Scan.isAgentRunning.set(true)
        Scan.callback.onManualScanStart()
        //Start scan, and then wait for all the targets done.
        Global.appContext?.let { ScanGuardService.launchWithScanStart(it) }
        //Run on a new thread because the scan process blocks on the latch.
        Thread {
            // startScanProcess returns only after the latch is released, so the finish step and
            // the service stop follow either completion or stop.
            startScanProcess()
            onManualScanFinished()
            ScanGuardService.stopWhenScanComplete()
        }.start()

    }

    private fun startScanProcess() {
        Log.d(LOG_TAG, "start ScanTask")

        //Reset in another thread.
        ScanRepositoryInjector.provideVirusRepository().deleteAllData()
        ScanRepositoryInjector.providePrivacyRepository().deleteAllData()
        ExtraDataBase.getInstance().deleteAllData()

        // Wait for an ongoing cancellation to finish
        rwLock.read {}

        // One count comes from the coroutine below when the host task ends, the other from
        // onScanProgressUpdate when every added target has been scanned; stop takes whatever
        // remains.
        latch = CountDownLatch(2)   //host task done, and all targets scanned
        scannerPriorityCount = MARS_PRIORITY_INIT
        manualScanCount.set(0)
        latestInexactManualScannedCountForRestore = 0
        virusCount = 0
        highPrivacyRiskCount = 0
        mediumPrivacyRiskCount = 0
        lowPrivacyRiskCount = 0
        cleanerPuaCount = 0

        appScope().launch {
            val scanTask = ScanHostTask(scanAppsOnly, ScanSettings.preoprScanFolder)
            scanTask.startScanHost(agent)
            ScanManager.resetThreadPool()
            // First count: the host task has finished.
            latch!!.countDown()

            // With no targets, no target callback will ever count down, so the second count is
            // taken here to keep await from blocking forever.
            if (totalTargetCount == 0) {
                latch!!.countDown()
            }
        }

        //Wait until the host task is done and all targets are scanned, or the scan is stopped
        latch!!.await()
    }

    private fun onManualScanFinished() {
        // Keep the final count for later reads before the running counter is cleared.
        latestScannedCount = manualScanCount.get()
        manualScanCount.set(0)
        latestInexactManualScannedCountForRestore = 0



        // Cleared before publishing, so isStopping reports true and later onOneTargetScanFinished
        // calls skip progress updates.
        Scan.isAgentRunning.set(false)
        progress = 100
        publishProgress()
        // isStoppedByError is set only when Mars errors stopped the scan; a stop from elsewhere
        // still reports FINISHED.
        if (isStoppedByError) {
            refreshUI(ScanStatus.ERROR_STOPPED)
        } else {
            refreshUI(ScanStatus.FINISHED)
        }
        Log.d(LOG_TAG, "Manual Scan: $totalScanTime ms")
        Log.d(
            LOG_TAG,
            ("Manual Scan: finish with " + scannedTargetCount
                    + " targets scanned, " + virusCount + " threat, "
                    + highPrivacyRiskCount + " highPrivacy, " + mediumPrivacyRiskCount + " mediumPrivacy, "
                    + lowPrivacyRiskCount + " lowPrivacy" + cleanerPuaCount + " cleanerPUA")
        )

        // Cleared so the next ScanHostTask is not built with this folder.
        ScanSettings.preoprScanFolder = null
        Scan.callback.onManualScanComplete(scannedTargetCount)
    }


    private fun onScanProgressUpdate() {
        // Float math avoids integer division; for example 1 of 300 gives 0.33, truncated to 0 and
        // raised to 1, while 150 of 300 gives 50.
        var progress = (scannedTargetCount.toFloat() / totalTargetCount * 100).toInt()
        if (progress == 0)
            progress = 1
        if (progress > 100)
            progress = 100
        // Only rises are published, so listeners never see progress go backwards.
        if (progress > this.progress) {
            this.progress = progress
            publishProgress()
        }

        if (!isMarsHealthy()) {
            //Too many Mars SDK errors, stop the scan.
            Log.w(LOG_TAG, "Stop privacy scanning due to network error")
            isStoppedByError = true
            // agent is the companion's current instance; stop releases the latch, so the worker
            // finishes with ERROR_STOPPED.
            agent.stop()
        }

        // Takes the second latch count once every added target has reported.
        if (scannedTargetCount == totalTargetCount) {
            //All targets scanned.
            latch?.countDown()
        }
    }

    @Synchronized
    fun stop() {
        // Runs on its own thread because taking the write lock waits for any reader to leave.
        Thread {
            //Lock all the commands by ReentrantReadWriteLock
            try {

                // While this is held, a startScanProcess about to create a new latch waits on the
                // read lock.
                rwLock.writeLock().lock()
                Log.i(LOG_TAG, "Scan cancellation begin...")

                ScanManager.cancelScanTasks()
                MarsEngineManager.cancelScan()

                // Counts down whatever remains, zero to two, so the await in startScanProcess
                // returns; a null latch gives zero.
                val count = latch?.count?.toInt() ?: 0
                for (x in 0 until count)
                    latch?.countDown()

            } finally {
                rwLock.writeLock().unlock()
            }

            //Reset the thread pool so it can be reused
            ScanManager.resetThreadPool()

            Log.i(LOG_TAG, "Scan cancellation complete...")
        }.start()
    }

    /**
     * Healthy until seven errors have arrived with no gap of a minute or more between them.
     */
    override fun isMarsHealthy(): Boolean {
        return marsSdkErrorCount < MARS_MAX_ERROR_NUM
    }

    /**
     * True whenever the shared running flag is off, including before start and after the finish
     * step.
     */
    override fun isStopping(): Boolean {
        return !Scan.isAgentRunning.get()
    }

    @Synchronized
    override fun onOneTargetScanFinished(name: String?, pkgName: String?, virusName: String?, leakLevel: Int?, fileLength: Long?) {
        Log.d(LOG_TAG, "finishedOneFile:$name;current index:$scannedTargetCount")
        // Counted even when the early return below is taken.
        scannedTargetCount += 1

        // After the scan has stopped, or for a result without a name, progress and the latch are
        // left untouched.
        if (!Scan.isAgentRunning.get() || name == null) {
            return
        }

        latestScannedFileName = name
        latestScannedPackageName = pkgName
        this.onScanProgressUpdate()
    }

    //The error count restarts when no error happened within MARS_ERROR_RESET_TIME.
    override fun onMarsSDKError() {
        val currTime = System.currentTimeMillis()
        // Example: errors at 0 s, 30 s and 100 s give counts 1, 2, then 1, since 70 s passed after
        // the previous error.
        if (currTime - marsSdkLastErrorTime >= MARS_ERROR_RESET_TIME) {
            marsSdkErrorCount = 0
        }
        marsSdkErrorCount += 1
        marsSdkLastErrorTime = currTime

        if (marsSdkErrorCount >= MARS_MAX_ERROR_NUM) {
            Log.w(LOG_TAG, "Reach MAX mars error number.")
        }
    }

    override fun increaseScanCostTime(scanTime: Long?) {
        // Locks on the constant string rather than this, so it does not wait on the synchronized
        // methods.
        synchronized(SCAN_COST_TIME_KEY) {
            if (scanTime != null)
                totalScanTime += scanTime
        }
    }

    override fun onScanTargetAdded() {
        // Unlike the other counters, this increment takes no lock.
        totalTargetCount++
    }

    @Synchronized
    fun refreshUI(status: ScanStatus) {

        // The same event goes to both buses and, on the main thread, to each manual callback.
        TmBus.default.post(
            ScanStatusChangeEvent(
                status, scannedTargetCount, virusCount,
                currentPrivacyRiskCount, cleanerPuaCount
            )
        )

        TmBus2.default.post(event = ScanStatusChangeEvent(status, scannedTargetCount, virusCount, currentPrivacyRiskCount, cleanerPuaCount))

        // Main.immediate runs the loop in place when already on the main thread and later
        // otherwise, so callbacks may see counts newer than the posted events.
        appScope().launch(Dispatchers.Main.immediate) {
            for (it in manualCallbacks) {
                it.onScanStatusChanged(status, scannedTargetCount, virusCount, currentPrivacyRiskCount, cleanerPuaCount)
            }
        }
    }


    @Synchronized
    fun publishProgress() {
        Log.i("ScanAgent: publish progress:$progress")
        // Fields are read when the event is built; the coroutine below reads them again when it
        // runs.
        TmBus.default.post(
            ScanProgressEvent(
                progress, latestScannedFileName,
                latestScannedPackageName, scannedTargetCount, totalTargetCount, virusCount,
                currentPrivacyRiskCount, cleanerPuaCount
            )
        )
        TmBus2.default.post(event = ScanProgressEvent(progress, latestScannedFileName, latestScannedPackageName, scannedTargetCount, totalTargetCount, virusCount, currentPrivacyRiskCount, cleanerPuaCount))
        appScope().launch(Dispatchers.Main.immediate) {
            for (it in manualCallbacks) {
                it.onProgressChanged(progress, latestScannedFileName, latestScannedPackageName, scannedTargetCount, totalTargetCount, virusCount, currentPrivacyRiskCount, cleanerPuaCount)
            }
        }
    }

    companion object {
        private const val LOG_TAG = "ScanAgent"
        private const val SCAN_COST_TIME_KEY = "SCAN_COST_TIME_KEY"

        // Max Mars SDK error num before the scan is stopped
        private const val MARS_MAX_ERROR_NUM = 7
        private const val MARS_ERROR_RESET_TIME: Long = 60 * 1000   //milliseconds

        /**
         * Current instance; onScanProgressUpdate stops the scan through it.
         */
        private lateinit var agent: ScanAgent

        @JvmStatic
        val instance: ScanAgent
            @Synchronized get() {
                // After a finished scan, isCurrentInstanceUsed is true and running is false, so a
                // new ScanAgent with fresh counters replaces it; during a scan the running one is
                // returned.
                if (!::agent.isInitialized || (!Scan.isAgentRunning.get() && agent.isCurrentInstanceUsed)) {
                    agent = ScanAgent()
                }
                Log.d(LOG_TAG, "get instance: $agent")
                return agent
            }

        /**
         * Shared by the worker thread, the host coroutine, target callbacks and stop; replaced on
         * each startScanProcess.
         */
        var latch: CountDownLatch? = null

        // Reentrant read write lock to commands
        val rwLock = ReentrantReadWriteLock()

    }

}
