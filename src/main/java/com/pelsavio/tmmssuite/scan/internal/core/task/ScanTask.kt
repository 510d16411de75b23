/*
 * Scans one target, either as a realtime scan when no agent is given or as a manual scan, and then
 * records the outcome. run checks two settings before a realtime scan and lets MarsScanner set the
 * query status on the target. It then updates the shared ScanData counters and last queues a
 * PostScanTask with the same agent and target.
 */
package com.pelsavio.tmmssuite.scan.internal.core.task

import com.pelsavio.android.base.util.Log
import com.pelsavio.android.base.util.NetworkUtils
import com.pelsavio.tmmssuite.scan.constants.MarsServerConst
import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanData
import com.pelsavio.tmmssuite.scan.internal.ScanSettings
import com.pelsavio.tmmssuite.scan.internal.core.MarsScanner
import com.pelsavio.tmmssuite.scan.internal.core.ScanAgentInterface
import com.pelsavio.tmmssuite.scan.internal.core.ThreadPoolManager

internal class ScanTask(
    internal var scanAgentInterface: ScanAgentInterface?,
    internal var target: Target
) : Runnable {
    companion object {
        private const val LOG_TAG = "ScanTask"
    }

    override fun run() {
        Log.d(LOG_TAG, "start scan task...")
        // A null agent marks the scan as realtime, and both settings must be on or the task ends
        // before scanning.
        val isRealtimeScan = (scanAgentInterface == null)
        if (isRealtimeScan) {
            if (!Scan.specialCb.isRealtimeScanEnable() || !ScanSettings.isRealtimeScan) {
                return
            }
            Scan.isRtScanRunning.set(true)
        }
        val scanner = MarsScanner()
        // Cloud lookup applies only to names ending in .apk in any case: with a healthy agent and
        // the network up, Game.APK qualifies and notes.txt does not.
        val isScanApk = canCloudScan(scanAgentInterface) && (target.file?.name?.endsWith(".apk", ignoreCase = true) == true)
        scanner.scan(target, isScanApk, isRealtimeScan)
        val queryStatus = target.marsQueryStatus
        Log.i(LOG_TAG, "Target Mars Query Status is: $queryStatus")
        // 200: answered by the cloud, 0: answered locally, 404: not found
        when (queryStatus) {
            MarsServerConst.Status_Success -> {
                Log.i(LOG_TAG, "Target: ${target.file?.absolutePath} , is checked by marssdk (cloud)")
            }
            0 -> {
                // Status 0 with a marsCode of 0 is left unlogged.
                if (target.marsCode != 0) {
                    Log.i(LOG_TAG, "Target: ${target.file?.absolutePath} , is checked by marssdk (local)")
                }
            }
            MarsServerConst.Status_NotFound -> {}
            else -> {
                Log.w(LOG_TAG, "error occurred from mars for file: ${target.file?.absolutePath}")
                // Realtime scans have no agent, so this callback is skipped for them.
                scanAgentInterface?.onMarsSDKError()
            }
        }
        ScanData.latestScanTime = System.currentTimeMillis()
        if (isRealtimeScan) {
            Scan.isRtScanRunning.set(false)
            // Realtime and manual scans feed separate counters, and the manual count is updated
            // atomically.
            ++ScanData.latestScannedCount
        } else {
            ScanData.latestManualScanTime = ScanData.latestScanTime
            ScanData.manualScanCount.incrementAndGet()
            ScanData.latestInexactManualScannedCountForRestore++
        }
        ThreadPoolManager.instance.addPostScanTask(PostScanTask(scanAgentInterface, target))
    }

    /**
     * An unhealthy agent rules out cloud scanning even when the network is up; with no agent, only
     * network availability decides.
     */
    private fun canCloudScan(scanAgent: ScanAgentInterface?) =
        if (scanAgent != null && !scanAgent.isMarsHealthy()) false else NetworkUtils.isNetworkAvailable()
}
