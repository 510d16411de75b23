/*
 * Fronts scanning operations by handing each call to Scan. The engine version is read from
 * ScanData, and pattern reloads go to the shared MarsBitmapPatternParser instance. The properties
 * are computed on every read, so isScanRunning or scanProgress show Scan's state at that moment.
 * reloadPattern refreshes the same parser instance that AppScanResultParserImpl.getPrivacyInfos
 * reads.
 */
package com.pelsavio.tmmssuite.scan.internal.impl

import android.content.Context
import android.content.pm.PackageInfo
import com.pelsavio.mars.marssdk.scan.ScanEngine
import com.pelsavio.tmmssuite.scan.constants.ScanStatus
import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.interfaces.AppScanner
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanData
import com.pelsavio.tmmssuite.scan.internal.marssdk.bitmap.MarsBitmapPatternParser
import java.io.File

internal object AppScannerImpl : AppScanner {
    override fun executeScheduledUpdate(context: Context) {
        Scan.executeScheduledUpdate(context)
    }

    override fun scanSingleFile(file: File, packageInfo: PackageInfo?): Target {
        return Scan.scanSingleFile(file, packageInfo)
    }

    override fun scanTestFolder(testFolder: String?) {
        Scan.scanTestFolder(testFolder)
    }

    override fun realtimeScanFile(path: String) {
        Scan.realtimeScanFile(path)
    }

    override fun runManualScan() {
        Scan.runManualScan()
    }

    override val isScanRunning: Boolean
        get() = Scan.isScanRunning()

    override val isManualScanRunning: Boolean
        get() = Scan.isManualRunning()

    override fun refreshScanStatusByForce(status: ScanStatus) {
        Scan.refreshScanStatusByForce(status)
    }

    override fun refreshScanProgress() {
        Scan.refreshScanProgress()
    }

    override fun stopManualScan() {
        Scan.stopManualScan()
    }

    override fun doGooglePlayAppScan(appName: String?, devName: String?, function: () -> Unit): AppInfo? {
        // The function callback is handed to Scan untouched, and the nullable result is returned
        // as is; this wrapper neither calls the callback nor handles a null result.
        return Scan.doGooglePlayAppScan(appName, devName, function)
    }

    override fun executeBackgroundUpdateByForce(
        reason: Int,
        isFirstTrigger: Boolean
    ) {
        Scan.executeBackgroundUpdateByForce(reason, isFirstTrigger)
    }

    override val scanProgress: Int
        get() = Scan.getScanProgress()

    override val engine: ScanEngine?
        get() = Scan.getEngine()

    override val engineVersion: CharSequence
        get() = ScanData.engineVersion

    override fun reloadPattern() {
        MarsBitmapPatternParser.instance.reloadData()
    }

    override fun updateTelemetrySettings(
        auth: String
    ): Boolean {
        return Scan.updateTelemetrySettings(auth)
    }
}
