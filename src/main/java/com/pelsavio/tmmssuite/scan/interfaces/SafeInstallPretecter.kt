/*
 * Install listening returns a coroutine Job, which the caller keeps and later passes to
 * unregisterlistenInstallApp, a method that also accepts null.
 */
package com.pelsavio.tmmssuite.scan.interfaces

import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import kotlinx.coroutines.Job

interface SafeInstallPretecter {
    fun registerListenAppInstall(action: (AppInfo) -> Unit): Job
    fun unregisterlistenInstallApp(job: Job?)
    /**
     * Returns nothing; filePath may be null and fileScanId is supplied by the caller.
     */
    fun startScanAppAsync(filePath: String?, fileScanId: Long)
    fun notifySessionStart()
}
