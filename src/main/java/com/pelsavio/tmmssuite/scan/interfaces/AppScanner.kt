/*
 * Declares a scanner's surface: progress and running-state properties, the engine and its version,
 * realtime, manual, test-folder and single-file scans, status refresh, pattern reload and update
 * triggers.
 */
package com.pelsavio.tmmssuite.scan.interfaces

import android.content.Context
import android.content.pm.PackageInfo
import com.pelsavio.mars.marssdk.scan.ScanEngine
import com.pelsavio.tmmssuite.scan.constants.ScanStatus
import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import java.io.File

interface AppScanner {
    val scanProgress: Int
    val isScanRunning: Boolean
    val isManualScanRunning: Boolean
    val engineVersion: CharSequence
    val engine: ScanEngine?

    fun realtimeScanFile(path: String) //realtime scan

    fun runManualScan()
    fun stopManualScan()
    fun scanTestFolder(testFolder: String?)
    /**
     * Returns a Target synchronously; packageInfo may be null.
     */
    fun scanSingleFile(file: File, packageInfo : PackageInfo?): Target
    /**
     * Returns a nullable AppInfo and also receives a function argument; when that function runs is
     * left to the implementation.
     */
    fun doGooglePlayAppScan(appName: String?, devName: String?, function: (()->Unit)): AppInfo?
    fun refreshScanStatusByForce(status: ScanStatus)
    fun refreshScanProgress()

    fun reloadPattern()

    fun updateTelemetrySettings(auth: String): Boolean

    /**
     * 执行后台更新（不带UI)
     */
    fun executeBackgroundUpdateByForce(reason: Int, isFirstTrigger: Boolean = false)
    fun executeScheduledUpdate(context: Context)
}
