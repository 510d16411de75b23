/*
 * Runs one virus pattern update against the scan engine on a background coroutine and reports the
 * outcome to the scan callback, the update history store and the service event bus. startUpdate
 * claims the shared isUpdating flag, then the launched job waits for any initial update and for
 * running scans to finish. It then calls executeUpdate, which drives update, where the AU mode
 * picks the mars server, the AU server or both in order. The numeric result is mapped to
 * callbacks, history rows and failure events. Every terminal path posts UpdatePatternTaskExitEvent
 * and releases isUpdating, and cancelUpdate cancels the whole scope.
 */
package com.pelsavio.tmmssuite.scan.internal.update

import android.content.Context
import android.os.PowerManager

import com.pelsavio.android.base.bus.TmBus
import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.android.base.util.Log
import com.pelsavio.mars.marssdk.scan.ScanEngine
import com.pelsavio.mars.marssdk.update.UpdateResult
import com.pelsavio.tmmssuite.common.TmmsConfig
import com.pelsavio.tmmssuite.common.utils.Foreground
import com.pelsavio.tmmssuite.event.SessionStart
import com.pelsavio.tmmssuite.scan.constants.ScanConst
import com.pelsavio.tmmssuite.scan.constants.ScanPatternUpdateCode
import com.pelsavio.tmmssuite.scan.constants.UPDATE_REASON_DEFAULT
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanData
import com.pelsavio.tmmssuite.scan.internal.ScanSettings
import com.pelsavio.tmmssuite.scan.internal.cache.ScanCacheDB
import com.pelsavio.tmmssuite.scan.internal.database.ScanRepositoryInjector
import com.pelsavio.tmmssuite.scan.internal.event.PatternUpdateFailureEvent
import com.pelsavio.tmmssuite.scan.internal.marssdk.MarsEngineManager
import com.pelsavio.tmmssuite.scan.internal.update.UpdatePatternStatus.isUpdating

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Callbacks always receive !isManual as their last argument, and isManual also picks the history
 * row type. The default of true means Java callers using the one-argument constructor get a manual
 * task.
 */
class UpdatePatternTask @JvmOverloads constructor(val context: Context, private val isManual: Boolean = true) {
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope. The handler turns any
     * uncaught exception from the job into an INTERNAL_ERROR report, a failure event, an exit
     * event and a history row. Cancellation from cancelUpdate is not passed to this handler.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() +
        CoroutineExceptionHandler { _, t ->
            t.printStackTrace()

            Scan.callback.onUpdatePatternResult(
                false, true, ScanPatternUpdateCode.INTERNAL_ERROR, !isManual)

            EventBus.getDefault().post(PatternUpdateFailureEvent(-1)) // result -1 means internal error
            notifyServiceToFinish()
            insertUpdateHistory(isManual, ScanPatternUpdateCode.INTERNAL_ERROR)
        })

    /**
     * Used only to build log text; a null result and any code outside the listed ones both yield
     * "No Result".
     */
    private fun strUpdateResult(result: UpdateResult?): String {
        return when (result?.resultCode) {
            1 -> "UPDATE_SUCCESS"
            4 -> "UPDATE_ALREADY_LATEST"
            0 -> "UPDATE_FATALERROR"
            2 -> "UPDATE_WRONG_MD5"
            3 -> "UPDATE_UPDATING"
            5 -> "UPDATE_NETWORK_ERROR"
            6 -> "UPDATE_NOMORE_SPACE"
            7 -> "UPDATE_LOAD_PATTERN_ERROR"
            8 -> "UPDATE_CONVERT_PATTERN_ERROR"
            9 -> "UPDATE_NOPATTERNFOUND"
            10 -> "UPDATE_ENGINESTOPPED"
            20 -> "UPDATE_SIGNALSTOPPED"
            100 -> "UPDATE_CANCELLED"
            else -> "No Result"
        }
    }

    @Suppress("SameParameterValue")
    private fun update(engine: ScanEngine?): UpdateResult? {
        // Counts 500 ms sleeps taken while Scan.isScanRunning() is true.
        var waitingMultipleTask = 0
        do {
            if (!Scan.isScanRunning()) {
                // AU mode 1: AU only, 2: mars then AU, 3: AU then mars, otherwise mars only
                when (TmmsConfig.auMode) {
                    1 -> {
                        val config = MarsEngineManager.config
                        Log.i("Update pattern from AU server: ${config?.auPatternUrl}")
                        Log.e(TAG, "Update pattern from mars (AU) - START, mode:" + TmmsConfig.auMode)
                        return engine?.updatePatternFromAU()
                    }
                    2 -> {
                        val config = MarsEngineManager.config
                        Log.i("Update pattern from mars server: ${config?.domain}")
                        Log.e(TAG, "Update pattern from mars - START, mode:" + TmmsConfig.auMode)
                        // In mode 2, a mars result of 5 is not 4, 1 or 100, so the AU server is
                        // tried and its result is returned even if it is worse. Mode 3 is the same
                        // with the servers swapped.
                        val result = engine?.updatePattern()
                        Log.i("Update pattern from mars server, result: ${strUpdateResult(result)}")
                        // 4: already latest, 1: success, 100: cancelled
                        if (result == null || (
                                    result.resultCode != 4 &&
                                    result.resultCode != 1 &&
                                    result.resultCode != 100)) {
                            val config1 = MarsEngineManager.config
                            Log.i("Update pattern from AU server: ${config1?.auPatternUrl}")
                            Log.e(TAG, "Update pattern from mars (AU) - START, mode:" + TmmsConfig.auMode)
                            val auResult = engine?.updatePatternFromAU()
                            Log.i("Update pattern from AU server, result: ${strUpdateResult(auResult)}")
                            return auResult
                        }
                        return result
                    }
                    3 -> {
                        val config = MarsEngineManager.config
                        Log.i("Update pattern from AU server: ${config?.auPatternUrl}")
                        val result = engine?.updatePatternFromAU()
                        Log.i("Update pattern from AU server, result: ${strUpdateResult(result)}")
                        // 4: already latest, 1: success, 100: cancelled
                        if (result == null || (
                                    result.resultCode != 4 &&
                                    result.resultCode != 1 &&
                                    result.resultCode != 100)) {
                            val config1 = MarsEngineManager.config
                            Log.i("Update pattern from mars server: ${config1?.domain}")
                            Log.e(TAG, "Update pattern from mars - START, mode:" + TmmsConfig.auMode)
                            val marsResult = engine?.updatePattern()
                            Log.i("Update pattern from mars server, result: ${strUpdateResult(marsResult)}")
                            return marsResult
                        }
                        return result
                    }
                    else -> {
                        val config = MarsEngineManager.config
                        Log.i("Update pattern from mars server: ${config?.domain}")
                        Log.e(TAG, "Update pattern from mars - START, mode:" + TmmsConfig.auMode)
                        val result = engine?.updatePattern()
                        // Only the default branch logs the network error message and pattern info
                        // alongside the code.
                        val resultCode = result?.getResultCode()
                        val msg = result?.getNetworkErrorMsg()
                        val info = result?.getPatternInfo()
                        Log.e(TAG, "[Update Pattern] resultCode:$resultCode, networkErrorMsg:$msg, patternInfo:$info")
                        return result
                    }
                }
            }
            Thread.sleep(500)
            waitingMultipleTask++
            if (waitingMultipleTask > 3600) {
                return null
            }
        } while (true)
    }

    /**
     * Polls every 200 ms for up to 5*60*1000 = 300000 ms while any scan runs, and returns null if
     * that window passes. The retry after code 10 happens only once, and its result is returned
     * unchecked, even if it is 10 again.
     */
    private suspend fun executeUpdate(): UpdateResult? {
        val timeStart = System.currentTimeMillis()

        while(System.currentTimeMillis()-timeStart < 5*60*1000) {
            if (Scan.isScanRunning() || Scan.isManualRunning()) {
                delay(200)
            } else {
                Log.i("Update pattern, AU mode: ${TmmsConfig.auMode}")
                val result = update(MarsEngineManager.getEngine())
                // 10: engine stopped, recreate the engine and retry once
                if (result?.resultCode == 10) {
                    MarsEngineManager.engineInstance = null
                    val engine = MarsEngineManager.getEngine()
                    delay(1000)
                    return update(engine)
                }
                return result
            }
        }

        return null
    }

    /**
     * SessionStart is posted even when the call is rejected. A rejected call records
     * ANOTHER_UPDATE_RUNNING, reports it and posts the exit event without launching anything.
     */
    @Synchronized
    @JvmOverloads
    fun startUpdate(firstBgTrigger: Boolean = false) {
        TmBus.default.post(SessionStart())

        // The atomic claim lets only one task run at a time across instances. The flag is released
        // in the finally block, in invokeOnCompletion, or by cancelUpdate.
        if (!isUpdating.compareAndSet(false, true)) {
            insertUpdateHistory(isManual, ScanPatternUpdateCode.ANOTHER_UPDATE_RUNNING)
            Scan.callback.onUpdatePatternResult(
                false, false, ScanPatternUpdateCode.ANOTHER_UPDATE_RUNNING, !isManual)
            Log.e(TAG, "Update pattern task exit, another update is running")
            notifyServiceToFinish()
            return
        }

        scope.launch {
            // Records whether this job set isPatternInitialUpdateRunning, so that finally clears
            // it even when an exception skips the normal reset.
            var marksInitialUpdate = false
            try {
                isUpdating.set(true)
                ScanData.isUpdateNeverExecuted = false

                Scan.callback.onUpdatePatternStart(!isManual, firstBgTrigger)

                var isInitPatternUpdate = false
                var waitingInitPatternUpdateDone = 0

                // Waits at most 50 × 500 ms = 25 s for another initial update to end.
                // isInitPatternUpdate becomes true only if that update ended within the window.
                if (ScanSettings.isPatternInitialUpdateRunning) {
                    do {
                        delay(500)

                        waitingInitPatternUpdateDone++

                        if (!ScanSettings.isPatternInitialUpdateRunning) {
                            isInitPatternUpdate = true
                            break
                        }
                    } while (waitingInitPatternUpdateDone < 50)
                }

                val engine = MarsEngineManager.getEngine()
                val version = engine?.getPatternVersion()

                // A null, empty or "1.100.00" version marks this run as the initial update, so
                // other tasks started meanwhile wait in the loop above.
                if (version.isNullOrEmpty() || version == "1.100.00") {
                    ScanSettings.isPatternInitialUpdateRunning = true
                    marksInitialUpdate = true
                }

                Log.e(TAG, "Update pattern task try to execute")

                val result = executeUpdate()

                // The flag is cleared only after a 500 ms pause following the update.
                delay(500)
                ScanSettings.isPatternInitialUpdateRunning = false

                // If cancelUpdate cancelled the scope during the update, this throws, and nothing
                // below reports the result. cancelUpdate has already sent the CANCELED callback.
                ensureActive()
                isUpdating.set(false)

                if (result != null) {
                    // an "already latest" result after the initial update counts as success
                    if (isInitPatternUpdate && result.resultCode == 4) {
                        // If code 4 follows an initial update that this task waited for, it is
                        // rewritten to 1. The run then also clears the scan cache and can start
                        // the auto scan below, as a real success would.
                        result.resultCode = 1
                    }

                    when (result.resultCode) {
                        1,
                        4 -> {
                            // The last update time moves only on 1 or 4; cancelled (100) and
                            // failed runs keep the old time.
                            ScanData.lastPatternUpdateTime = UpdatePatternUtils.getUpdateTime()
                        }
                    }

                    Log.e("Update Result: ${strUpdateResult(result)}")
                    Log.e("Update PatternVersion: ${ScanData.patternVersion}")

                    insertUpdateHistory(isManual,
                        UpdatePatternUtils.convertMARSCodeToTMMSCode(result.resultCode))

                    // Cancelled (100) counts as a good auto-update outcome here, even though it
                    // does not refresh the update time.
                    when (result.resultCode) {
                        4,
                        1,
                        100 -> {
                            ScanData.lastAutoUpdateResult = true
                        }
                        else -> {
                            ScanData.lastAutoUpdateResult = false
                        }
                    }

                    if (result.resultCode == 1) {
                        // Only code 1 clears the scan cache; "already latest" and cancelled
                        // results keep it.
                        ScanCacheDB.instance.clear()
                    }

                    Scan.callback.onUpdatePatternResult(
                        UpdatePatternUtils.getUpdatedStatusByCode(result.resultCode),
                        UpdatePatternUtils.getErrorStatusByCode(result.resultCode),
                        UpdatePatternUtils.convertMARSCodeToTMMSCode(result.resultCode),
                        !isManual
                    )

                    // Codes 4, 1, 100, 3, 5 and 6 post no failure event. Any other code, for
                    // example 2 or 7, posts PatternUpdateFailureEvent carrying the raw engine
                    // code.
                    when (result.resultCode) {
                        4,
                        1,
                        100,
                        3,
                        5,
                        6 -> {
                            Log.e(TAG, "do not feedback result, code: ${result.resultCode}")
                        }
                        else -> {
                            Log.e(TAG, "feedback result failure, code: ${result.resultCode}")
                            EventBus.getDefault().post(PatternUpdateFailureEvent(result.resultCode))
                        }
                    }

                    notifyServiceToFinish()

                    // When firstBgTrigger is true, onFirstAutoPatternUpdateSuccess is called
                    // whatever the result code is, and the auto scan branch is skipped. Otherwise
                    // the auto scan runs only after code 1 with the screen on and the app in the
                    // foreground; if not, it is marked as delayed.
                    if (firstBgTrigger) {
                        Scan.callback.onFirstAutoPatternUpdateSuccess()
                    } else if (ScanSettings.isAutoScanByValidUpdate &&
                        result.resultCode == 1) {
                            if (context.isScreenOn() && Foreground.get().isForeground) {
                                Scan.callback.onValidAutoScanAvailableByPatternUpdateSuccess()
                            } else {
                                ScanSettings.isScanDelayedAfterPatternUpdate = true
                            }
                    }
                } else {
                    // Reached when executeUpdate timed out, update waited too long, or no engine
                    // was available. No history row is written for this case.
                    Scan.callback.onUpdatePatternResult(
                        false, false, ScanPatternUpdateCode.NO_UPDATE_NEEDED, !isManual)
                    notifyServiceToFinish()
                }
            } finally {
                // Runs on success, on failure and on cancellation, so the flags are reset however
                // the job ends.
                if (marksInitialUpdate) {
                    ScanSettings.isPatternInitialUpdateRunning = false
                }
                isUpdating.set(false)
            }
        }.invokeOnCompletion { isUpdating.set(false) }
    }

    /**
     * Releases the flag and reports CANCELED before the job itself ends. Because the scope is
     * cancelled last, a later startUpdate on this instance launches a job that is cancelled before
     * it runs.
     */
    @Synchronized
    fun cancelUpdate(insertHistory: Boolean = false) {
        MarsEngineManager.cancelPatternUpdate()
        isUpdating.set(false)
        if (insertHistory) {
            insertUpdateHistory(isManual, ScanPatternUpdateCode.CANCELED)
        }
        Scan.callback.onUpdatePatternResult(
            false, false, ScanPatternUpdateCode.CANCELED, !isManual)
        notifyServiceToFinish()
        scope.cancel()
    }

    /**
     * Posted on every path that ends a run, including rejected and cancelled ones.
     */
    internal fun notifyServiceToFinish() {
        Scan.bus.post(event = UpdatePatternTaskExitEvent())
    }

    /**
     * The row type follows the isManual argument rather than the field, and the description text
     * comes from the scan callback.
     */
    internal fun insertUpdateHistory(
        isManual: Boolean,
        code: ScanPatternUpdateCode
    ) {
        // Do not record NETWORK_ERROR in background if oemNttwBuild
        if (TmmsConfig.oemNttwBuild &&
            ScanPatternUpdateCode.NETWORK_ERROR == code &&
            !isManual) {
            return
        }
        ScanRepositoryInjector.provideUpdateRepository().insert(
            if (isManual) ScanConst.ManualUpdate else ScanConst.ScheduleUpdate,
            Scan.callback.getPatternUpdateCodeDesc(code)
        )
    }

    /**
     * Any failure reading PowerManager counts as screen off, which sends a valid auto scan down
     * the delayed path.
     */
    private fun Context.isScreenOn(): Boolean {
        try {
            val powerManager = this.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isInteractive
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    companion object {
        const val TAG = "UpdatePattern"

        /**
         * Returns false, without starting the service, while an update holds the flag. The check
         * is separate from the compareAndSet in startUpdate, so a run started here can still be
         * rejected there.
         */
        @JvmStatic
        fun startUpdateBackground(context: Context,
                                  reason: Int = UPDATE_REASON_DEFAULT,
                                  firstTrigger: Boolean = false): Boolean {
            if (!isUpdating.get()) {
                UpdatePatternService.startUpdatePatternService(context, reason, firstTrigger)
                return true
            }
            return false
        }
    }
}
