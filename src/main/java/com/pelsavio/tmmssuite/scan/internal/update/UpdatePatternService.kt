/*
 * Runs a pattern update inside an Android lifecycle service and decides when a scheduled update is
 * due. startUpdatePatternService starts the service unless UpdatePatternStatus.isUpdating is
 * already set. onStartCommand then checks a chain of gates: a running update, the auto-update
 * setting, the network-available retry, and network fit. If any gate fails, it reports a code
 * through Scan.callback and stops. When every gate passes, it hands the work to a new
 * UpdatePatternTask. Bus events posted later stop the service or cancel that task.
 * isScheduledUpdateTimingFit reads the last auto-update start time and result from ScanData, and
 * onStartCommand sets that result to false when the network is unsuitable.
 */
package com.pelsavio.tmmssuite.scan.internal.update

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.common.TmmsConfig
import com.pelsavio.tmmssuite.scan.constants.ScanPatternUpdateCode
import com.pelsavio.tmmssuite.scan.constants.UPDATE_REASON_DEFAULT
import com.pelsavio.tmmssuite.scan.constants.UPDATE_REASON_NETWORK_AVAILABLE
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanData
import com.pelsavio.tmmssuite.scan.internal.ScanSettings

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This class runs the update pattern process.
 */
class UpdatePatternService : LifecycleService() {
    
    companion object {
        const val TAG = "UpdatePattern"
        const val KEY_REASON = "update_reason"
        const val KEY_FIRST_TRIGGER = "first_trigger"
        @JvmStatic
        internal fun startUpdatePatternService(context: Context, reason: Int = UPDATE_REASON_DEFAULT, firstTrigger: Boolean = false) {
            
            // This check only avoids a needless start; onStartCommand repeats it because the flag
            // can change before the service runs.
            if (UpdatePatternStatus.isUpdating.get()) {
                return
            }
            val intent = Intent(context, UpdatePatternService::class.java)
            intent.putExtra(KEY_REASON, reason)
            intent.putExtra(KEY_FIRST_TRIGGER, firstTrigger)
            // startService can throw IllegalStateException when the app is not allowed to start a
            // service, for example from the background; the request is then only logged and
            // dropped.
            try {
                Log.e(TAG, "startUpdatePatternService, reason:${reason}, first:$firstTrigger")
                context.startService(intent)
            } catch (e: IllegalStateException) {
                Log.e(TAG, "startUpdatePatternService error, ${e.message}")
            }
        }
        
        /**
         * The checks run in order: never updated, last result failed, or a missing or "0" start
         * time each return true at once; only then is the stored time compared with the interval.
         */
        internal fun isScheduledUpdateTimingFit(): Boolean{
            var shouldExecuteUpdate = false

            if (ScanData.isUpdateNeverExecuted) {
                Log.e(TAG, "Do Schedule update, because pattern never update.")
                return true
            }
            
            val lastTimestamp = ScanData.lastAutoUpdateStartTime
            val lastUpdateResult = ScanData.lastAutoUpdateResult
            
            if (!lastUpdateResult) {
                Log.e(TAG, "Do Schedule update, because last schedule is failed.")
                return true
            }
            if (lastTimestamp.isEmpty() || "0" == lastTimestamp) {
                Log.e(TAG, "Do Schedule update, because schedule Update start time is not set.")
                return true
            }
            // The stored time is parsed as a calendar day, so the interval is measured from
            // midnight of that day in the default time zone; a ParseException falls through to
            // return false and skips the scheduled update.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            try {
                val timeNow = Date().time
                
                val date = dateFormat.parse(lastTimestamp)
                val prevUpdateTime = date.time
                val interval = timeNow - prevUpdateTime
                
                // When the special judgement is enabled, its answer replaces the interval check
                // entirely and autoUpdateInterval is not read.
                if (Scan.specialCb.isSpecialAutoUpdateJudgingEnabled()) {
                    shouldExecuteUpdate = Scan.specialCb.shouldExecSpecialAutoUpdate(prevUpdateTime)
                } else {
                    val scheduledInterval = ScanSettings.autoUpdateInterval
                    // Both values are in milliseconds; the log divides only scheduledInterval into
                    // minutes, so 86,400,000 ms shows as 1440 minutes.
                    Log.e(
                        TAG,
                        "Scheduled Update: interval:$interval, scheduledInterval :${scheduledInterval / 1000 / 60} minutes"
                    )
                    
                    // With scheduledInterval 86,400,000 ms, an interval of 90,000,000 ms passes,
                    // and one of 80,000,000 ms leaves the result false.
                    if ((interval >= scheduledInterval)) {
                        shouldExecuteUpdate = true
                    }
                }
                Log.e(TAG, "Scheduled Update should start? : $shouldExecuteUpdate")
                return shouldExecuteUpdate
            } catch (e: ParseException) {
                e.printStackTrace()
            }
    
            return false
        }
    }
    
    /**
     * Replaced on every start that passes the gates; the cancel event uses it to stop the running
     * work.
     */
    private var task: UpdatePatternTask? = null
    
    
    /**
     * Owns every bus subscription made in init; releasing it in onDestroy ends those handlers, so
     * events after destruction reach nothing.
     */
    private val busJob: CompletableJob = TmBus2.createHoldJob()
    
    /**
     * Subscriptions are made at construction, so they are live before the first onStartCommand;
     * both events end in stopSelf, and the cancel event also cancels the current task first.
     */
    init {
        Scan.bus.subscribe(busJob, eventType = UpdatePatternTaskExitEvent::class.java) {
            stopSelf()
        }
        
        Scan.bus.subscribe(busJob, eventType = UpdatePatternCancelBgEvent::class.java) {
            task?.cancelUpdate()
            stopSelf()
        }
    }
    
    
    /**
     * Each failed gate reports a code and returns START_NOT_STICKY so the system does not recreate
     * the service. Dispatchers.Main.immediate runs the callback at once on the main thread, before
     * stopSelf.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (UpdatePatternStatus.isUpdating.get()) {
            Log.e(TAG, "Update pattern service exit, another update is running")
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                Scan.callback.onUpdatePatternResult(
                    false,
                    false,
                    ScanPatternUpdateCode.ANOTHER_UPDATE_RUNNING,
                    true
                )
            }
            stopSelf()
            super.onStartCommand(intent, flags, startId)
            return START_NOT_STICKY
        }
        
        if (!UpdatePatternUtils.isAutoUpdateAvailable()) {
            Log.e(TAG, "Update pattern service exit, auto update not available")
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                Scan.callback.onUpdatePatternResult(
                    false,
                    false,
                    ScanPatternUpdateCode.AUTO_UPDATE_DISABLED,
                    true
                )
            }
            stopSelf()
            super.onStartCommand(intent, flags, startId)
            return START_NOT_STICKY
        }
    
        // A null intent falls back to UPDATE_REASON_DEFAULT; the retry gate below is skipped
        // entirely when TmmsConfig.oemNttwBuild is true.
        val updateReason = intent?.getIntExtra(KEY_REASON, UPDATE_REASON_DEFAULT)
            ?: UPDATE_REASON_DEFAULT
        
        // reason 2 is a retry, only needed when the last update did not finish normally
        if (updateReason == UPDATE_REASON_NETWORK_AVAILABLE && UpdatePatternStatus.lastUpdateNormallyFinished && !TmmsConfig.oemNttwBuild) {
            Log.e(TAG, "Update pattern service exit, retry update condition not fit")
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                Scan.callback.onUpdatePatternResult(
                    false,
                    false,
                    ScanPatternUpdateCode.NON_FATAL_RESULT,
                    true
                )
            }
            stopSelf()
            super.onStartCommand(intent, flags, startId)
            return START_NOT_STICKY
        }
        
        val isNetworkOK = UpdatePatternUtils.isNetworkSuitable(this)
        if (!isNetworkOK) {
            Log.e(TAG, "Update pattern service exit, network not suitable")
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                Scan.callback.onUpdatePatternResult(
                    false,
                    false,
                    ScanPatternUpdateCode.NETWORK_NOT_SUITABLE,
                    true
                )
                // Marks the run as not finished normally, so a later network-available trigger
                // passes the retry gate.
                UpdatePatternStatus.lastUpdateNormallyFinished = false
            }
            stopSelf()
            // A false result makes isScheduledUpdateTimingFit return true on its next call.
            ScanData.lastAutoUpdateResult = false
            super.onStartCommand(intent, flags, startId)
            return START_NOT_STICKY
        }
    
        
        // Cancels a task left from an earlier start before the field is overwritten, so only the
        // newest task is tracked.
        task?.cancelUpdate()   //safety check, prevent possible multiple task exists
        task = UpdatePatternTask(this, false)
        Log.e(TAG, "Update pattern service trigger task start!")
        // The first-trigger flag defaults to false when the intent or its extra is missing.
        task!!.startUpdate(intent?.getBooleanExtra(KEY_FIRST_TRIGGER, false) ?: false)
        super.onStartCommand(intent, flags, startId)
        return START_NOT_STICKY
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Released after super.onDestroy, which also cancels lifecycleScope and any callback
        // coroutine still pending.
        TmBus2.release(busJob)
    }
}
