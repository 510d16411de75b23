/*
 * Starts scans and listens for their results through Scan.bus. startScanAppAsync posts a start
 * event and returns at once, and each completed scan comes back as a SafeInstallCompleteEvent to
 * the callbacks added with registerListenAppInstall. Each registration is owned by the hold job it
 * returns, and passing that job to unregisterlistenInstallApp releases it. When a result is
 * flagged as a virus, a scan history log row is also written in the background after the callback
 * has run.
 */
package com.pelsavio.tmmssuite.scan.internal.impl

import com.pelsavio.android.base.bus.TmBus
import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.tmmssuite.event.SessionStart
import com.pelsavio.tmmssuite.scan.constants.ScanType
import com.pelsavio.tmmssuite.scan.data.event.SafeInstallCompleteEvent
import com.pelsavio.tmmssuite.scan.data.event.SafeInstallStartEvent
import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.interfaces.SafeInstallPretecter
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.core.ScanResultDBWriter
import com.pelsavio.tmmssuite.scan.internal.database.ScanRepositoryInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object SafeInstallPretecterImpl : SafeInstallPretecter {
    override fun registerListenAppInstall(action: ((AppInfo) -> Unit)): Job {
        // The subscription lives as long as this job, which the caller must keep and later hand to
        // unregisterlistenInstallApp.
        val job = TmBus2.createHoldJob()
        Scan.bus.subscribe(job, eventType = SafeInstallCompleteEvent::class.java) { event ->
            action.invoke(event.info)
            //保存病毒日志等
            if (event.info.isVirus) {
                // GlobalScope gives this coroutine no parent, so releasing the hold job does not
                // cancel a log write already in progress.
                GlobalScope.launch(Dispatchers.IO) {
                    // This changes event.info itself, so the row records a risk level of 0 and any
                    // other holder of the same object also sees 0.
                    event.info.marsResult.marsPrivacyRiskLevel = 0
                    ScanRepositoryInjector.provideScanHistoryRepository()
                        .insertLog(
                            event.info.pkgName,
                            "Safe Install: ${event.info.filePath}",
                            "Safe Install: ${event.info.filePath}",
                            System.currentTimeMillis(),
                            ScanResultDBWriter.TYPE_SDCARD,
                            ScanType.REALTIME,
                            event.info.marsResult.marsLeakBitmap,
                            event.info.marsResult.marsPrivacyRiskLevel,
                            event.info.virusName,
                            null
                        )
                }
            }
        }
        return job
    }

    override fun unregisterlistenInstallApp(job: Job?) {
        // A null job is ignored, so calling this twice or before registering does nothing.
        if (job!=null){
            TmBus2.release(job)
        }
    }

    override fun notifySessionStart() {
        // This goes to TmBus.default, not to the Scan.bus used by the scan methods.
        TmBus.default.post(SessionStart())
    }

    override  fun startScanAppAsync(filePath: String?,fileScanId:Long) {
        // The result is not returned here; it reaches registered listeners later as a
        // SafeInstallCompleteEvent.
        Scan.bus.post(event = SafeInstallStartEvent(filePath, fileScanId))
    }
}
