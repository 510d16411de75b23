/*
 * Base type for scan sources: subclasses report size and count, and in launch pass Targets to
 * startScanTask.
 */
package com.pelsavio.tmmssuite.scan.internal.core.host

import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.internal.core.ScanAgentInterface
import com.pelsavio.tmmssuite.scan.internal.core.ScanManager

abstract class ScanHost {
    abstract fun getFileSizeTotal(): Long
    abstract fun getFileCount(): Int
    abstract fun launch(scanAgentInterface: ScanAgentInterface)

    protected fun startScanTask(scanAgent: ScanAgentInterface, target: Target) {
        // Targets without a file are skipped, and only submitted ones trigger onScanTargetAdded.
        if (target.file != null) {
            ScanManager.startManualScanTask(target, scanAgent)
            scanAgent.onScanTargetAdded()
        }
    }
}
