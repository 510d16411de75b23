/*
 * Keeps a single scan engine that is created and started lazily from config. getEngine builds and
 * starts it on the first call after config is set, and if the start fails it wipes the pattern
 * folder, redeploys the initial pattern and retries once. stop, changeConfig and changeConfigSync
 * clear the engineInstance and engineStarted pair so the next getEngine call builds a fresh
 * engine. Most methods lock on the object, but work that can block, such as stopping, cancelling
 * updates or reconfiguring, runs on new threads. The outcome of recovery is posted on the EventBus
 * default bus.
 */
package com.pelsavio.tmmssuite.scan.internal.marssdk

import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.mars.marssdk.scan.OnScanEventsListener
import com.pelsavio.mars.marssdk.scan.PTaskResult
import com.pelsavio.mars.marssdk.scan.ScanCtx
import com.pelsavio.mars.marssdk.scan.ScanEngine
import com.pelsavio.mars.marssdk.scan.ScanResult
import com.pelsavio.tmmssuite.common.TmmsConfig
import com.pelsavio.tmmssuite.scan.data.config.EngineConfig
import com.pelsavio.tmmssuite.scan.internal.event.MarsEngineRecoveryEvent
import com.pelsavio.tmmssuite.scan.internal.event.MarsEngineStartErrorEvent
import java.io.File
import org.greenrobot.eventbus.EventBus

object MarsEngineManager {

    private const val LOG_TAG = "MarsEngineManager"
    private const val LISTENER_LOG_TAG = "OnScanEventsListener"
    /**
     * Null means no engine has been built yet, it was stopped, or both start attempts failed.
     */
    var engineInstance: ScanEngine? = null

    /**
     * Result of the last start call, reset to false whenever the engine is dropped.
     */
    private var engineStarted = false

    /**
     * While this is null, getEngine builds nothing and returns the current instance.
     */
    var config: EngineConfig? = null

    @Synchronized
    fun getEngine(): ScanEngine? {
        // A new engine is built only when none exists and a config is set; otherwise the existing
        // value is returned unchanged.
        if (engineInstance == null && config != null) {
            try {
                val startTime = System.currentTimeMillis()
                engineInstance = ScanEngine(Global.appContext!!)
                val ctx = EngineConfig.getScanCtx(config!!)
                engineStarted = engineInstance!!.start(ctx, eventListener)
                Log.i(LOG_TAG, "engine start: $engineStarted, cost ${System.currentTimeMillis() - startTime}ms")
                if (!engineStarted) {
                    // Only one recovery is tried; if it fails, tryToRecoverEngine clears
                    // engineInstance and this call returns null.
                    tryToRecoverEngine(ctx)
                }
            } catch (e: UnsatisfiedLinkError) {
                Log.e(LOG_TAG, "Failed to start MarsSdk engine")
                e.printStackTrace()
                engineInstance = null
                throw InstantiationError(e.message)

            } catch (e: Exception) {
                e.printStackTrace()
                engineStarted = false
                engineInstance = null
            }
        }
        return engineInstance
    }

    @Synchronized
    fun cancelScan() {
        try {
            engineInstance?.cancelScanJobs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun stop() {
        // The engine is cleared under the lock; the old instance is stopped on this thread after
        // stop() returns.
        val engine = engineInstance
        engineStarted = false
        engineInstance = null
        val thread = Thread {
            try {
                engine?.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        thread.start()
    }

    @JvmStatic
    fun getEngineStatus(): Int {
        // Returns -1 when there is no engine; this read does not take the object lock.
        return engineInstance?.engineStatus ?: -1
    }

    @Synchronized
    fun changeConfigSync(config: EngineConfig, cb: ((Boolean)->Unit)?){
        // A started engine is stopped on the calling thread, and the 500 ms sleep holds the lock,
        // so other synchronized calls wait.
        if(engineInstance?.isStarted == true){
            engineInstance?.stop()
            Thread.sleep(500L)
        }
        this.config = config
        engineStarted = false
        engineInstance = null
        // The engine is rebuilt with the new config; cb gets false if both start attempts failed
        // or the start threw.
        getEngine()
        cb?.invoke(engineStarted)
    }

    @Synchronized
    fun changeConfig(config: EngineConfig, cb: ((Boolean)->Unit)?){
        // The caller returns at once, and cb runs on this new thread rather than the caller's.
        val thread = Thread {
            changeConfigSync(config, cb)
        }
        thread.start()
    }

    @Synchronized
    fun cancelPatternUpdate() {
        val thread = Thread {
            try {
                // engineInstance is read when the thread runs, not when this is called, so a stop
                // that happens in between leaves nothing to cancel.
                engineInstance?.cancelUpdate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        thread.start()
    }

    /**
     * Expects engineInstance to be non-null, as getEngine has just built it; the retry reuses the
     * same context.
     */
    @Synchronized
    private fun tryToRecoverEngine(scanCtx: ScanCtx) {
        Log.e(LOG_TAG, "engine.start failed ${engineInstance?.errorMsg}, try to recover")
        printPatternFolder()
        deletePattern()
        MarsPatternManager.deployInitialPattern()
        engineStarted = engineInstance!!.start(scanCtx, eventListener)
        if (!engineStarted) {
            Log.e(LOG_TAG, "engine.start failed again, ${engineInstance?.errorMsg}")
            printPatternFolder()
            EventBus.getDefault().post(MarsEngineStartErrorEvent(engineInstance?.errorMsg ?: "null engine"))
            engineInstance = null
        } else {
            Log.e(LOG_TAG, "engine.start recovered")
            EventBus.getDefault().post(MarsEngineRecoveryEvent())
        }
    }


    /**
     * Deletes each entry inside the folder but keeps the folder itself; a null path or a missing
     * folder is a silent no-op.
     */
    @Synchronized
    private fun deletePattern() {
        val folderStr = PatternFolderConst.patternFolder
        Log.e(LOG_TAG, "deletePattern, get patternFolder:$folderStr")
        val folder = File(folderStr ?: return)
        if (!folder.exists()) return
        folder.listFiles()?.forEach {
            try {
                it.deleteRecursively()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Combines fixed limits (unzip level 3, 5 cloud threads, 2 retries) with pattern and query
     * server settings read from TmmsConfig.
     */
    private fun getScanCtx(): ScanCtx {
        val ctx = ScanCtx()
        ctx.patternFolder = PatternFolderConst.patternFolder
        ctx.deviceID = Global.guid
        ctx.tempFolder = PatternFolderConst.patternTempFolder
        ctx.unzipLevel = 3
        ctx.cloudThreadNum = 5
        ctx.localThreadNum = TmmsConfig.marsLocalThreadNum
        ctx.script = "apkscan.ams"
        ctx.domain = TmmsConfig.marsPatternUrl
        ctx.proxy = null
        ctx.path = TmmsConfig.getString("mars_sdk_pattern_path")
        ctx.user = TmmsConfig.marsPatternUser
        ctx.pwd = TmmsConfig.marsPatternPwd
        ctx.id = TmmsConfig.getString("mars_sdk_pattern_id")
        ctx.timeout = 30000
        ctx.retry = 2
        ctx.queryDomain = TmmsConfig.marsServerUrl
        ctx.queryPath = "/app/tmmi"
        ctx.queryUser = TmmsConfig.marsServerUser
        ctx.queryPwd = TmmsConfig.marsServerPwd

        return ctx
    }

      /**
       * Passed to every start call; only onReportResult acts, logging the result JSON at debug
       * level.
       */
      private val eventListener = object : OnScanEventsListener {
        /**
         * invokes if report result is ready
         * @param result ScanResult
         */
        override fun onReportResult(result: ScanResult?) {
            if(result!= null){
                val resultStr = result.toJson()
                Log.d(LISTENER_LOG_TAG, resultStr)
            }else{
                Log.d(LISTENER_LOG_TAG,"get report, but result is null.")
            }
        }

        /**
         * invokes if proactive task has done
         * @param taskResult PTaskResult
         */
        override fun onPTaskDone(taskResult: PTaskResult?) {
        }

        /**
         * invokes if proactive scan pattern has updated
         * @param newVersion pattern version
         */
        override fun onPatternUpdated(newVersion: String?) {
        }
    }

    private fun printPatternFolder(){
    }
}
