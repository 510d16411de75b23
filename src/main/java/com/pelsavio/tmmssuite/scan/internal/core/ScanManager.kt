/*
 * Thin front for ThreadPoolManager: both start methods queue a ScanTask, real-time ones with a
 * null agent and manual ones with the given agent; cancel shuts the pool down and reset rebuilds
 * it.
 */
package com.pelsavio.tmmssuite.scan.internal.core

import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.internal.core.task.ScanTask

object ScanManager {

    @JvmStatic
    fun startRealTimeScanTask(target: Target) {
        val task = ScanTask(null, target)
        ThreadPoolManager.instance.addScanTask(task)
    }

    @JvmStatic
    fun startManualScanTask(target: Target, scanAgent: ScanAgentInterface) {
        val task = ScanTask(scanAgent, target)
        ThreadPoolManager.instance.addScanTask(task)
    }

    @JvmStatic
    fun cancelScanTasks() {
        ThreadPoolManager.instance.shutdown()
    }

    @JvmStatic
    fun resetThreadPool() {
        ThreadPoolManager.instance.resetThreadPool()
    }
}
