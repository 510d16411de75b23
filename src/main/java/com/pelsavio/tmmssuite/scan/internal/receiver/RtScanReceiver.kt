/*
 * Listens for app install, change and uninstall broadcasts and turns them into realtime scan work.
 * onReceive takes the package name from the intent data and drops broadcasts for this app itself.
 * It then routes ACTION_PACKAGE_ADDED to handlePackageAdded and real uninstalls to
 * handlePackageRemoved. Before a scan starts, handlePackageAdded checks three gates in a fixed
 * order: the ScanSettings disclosure flag, the ScanSettings realtime flag, and then
 * Scan.specialCb. Only after all three pass does it call RealtimeScanService.triggerScan. Removals
 * are published on Scan.bus as ScanPackageRemovedEvent.
 */
package com.pelsavio.tmmssuite.scan.internal.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanSettings
import com.pelsavio.tmmssuite.scan.internal.core.RealtimeScanService

/**
 *  监听应用程序变动广播，触发实时扫描
 */
class RtScanReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "RtScanReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(TAG, "===== onReceive called =====")
        Log.i(TAG, "action=${intent?.action}, data=${intent?.data}")

        if (context == null || intent == null) {
            Log.w(TAG, "context or intent is null, returning")
            return
        }

        // Package broadcasts carry a "package:<name>" URI, so the scheme-specific part is the bare
        // package name. If the intent has no data, this is null and the method returns at the next
        // check.
        val packageName = intent.data?.schemeSpecificPart

        Log.i(TAG, "packageName=$packageName")

        if (packageName.isNullOrEmpty()) {
            Log.w(TAG, "packageName is null or empty, returning")
            return
        }

        // 跳过自身的包名安装和卸载广播
        if (packageName == context.packageName) {
            Log.d(TAG, "Skipping our own package: $packageName")
            return
        }

        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                // An update of an existing app also arrives as ADDED with EXTRA_REPLACING true. It
                // is still scanned; the flag is only passed on for logging.
                val isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                Log.i(TAG, ">>> ACTION_PACKAGE_ADDED: $packageName, isReplacing=$isReplacing")
                handlePackageAdded(context, packageName, isReplacing)
            }
            // A change to an installed package (for example a component being enabled) is logged
            // but starts no scan.
            Intent.ACTION_PACKAGE_CHANGED -> {
                Log.i(TAG, ">>> ACTION_PACKAGE_CHANGED: $packageName")
            }
            Intent.ACTION_PACKAGE_REMOVED -> {
                val isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                Log.i(TAG, ">>> ACTION_PACKAGE_REMOVED: $packageName, isReplacing=$isReplacing")
                // The removal half of an app update is skipped, so listeners only see real
                // uninstalls.
                if (isReplacing) {
                    // Package is being replaced, ignore
                } else {
                    handlePackageRemoved(packageName)
                }
            }
            else -> {
                // Unknown action, ignore
            }
        }
    }

    /**
     * Any failed gate returns early, so no scan is triggered. isReplacing does not affect the
     * outcome.
     */
    private fun handlePackageAdded(context: Context, pkgName: String, isReplacing: Boolean = false) {
        Log.i(TAG, "handlePackageAdded: $pkgName, isReplacing=$isReplacing")

        // 检查用户是否同意了应用扫描条款
        val disclosureAccepted = ScanSettings.isAppScanDisclosureAccepted
        Log.i(TAG, "ScanSettings.isAppScanDisclosureAccepted=$disclosureAccepted")
        if (!disclosureAccepted) {
            Log.w(TAG, "AppScan disclosure NOT accepted by user, skipping realtime scan")
            return
        }

        // Check realtime scan settings
        val isRealtimeEnabled = ScanSettings.isRealtimeScan
        Log.i(TAG, "ScanSettings.isRealtimeScan=$isRealtimeEnabled")
        if (!isRealtimeEnabled) {
            Log.w(TAG, "Realtime scan is DISABLED in settings, skipping scan")
            return
        }

        // Check scan callback - but don't block if Scan module is not initialized
        // This allows scanning after cold start
        try {
            // The callback can veto the scan. If reading it throws, the scan still goes ahead,
            // because the catch below only logs the error.
            val isCallbackEnabled = Scan.specialCb.isRealtimeScanEnable()
            Log.i(TAG, "Scan.specialCb.isRealtimeScanEnable()=$isCallbackEnabled")
            if (!isCallbackEnabled) {
                Log.w(TAG, "Realtime scan disabled by callback, skipping")
                return
            }
        } catch (e: Exception) {
            // If specialCb is not initialized, proceed with scan
            Log.w(TAG, "Scan module not initialized (cold start), proceeding with scan anyway. Error: ${e.message}")
        }

        // Start realtime scan service
        Log.i(TAG, ">>> Calling RealtimeScanService.triggerScan for: $pkgName")
        RealtimeScanService.triggerScan(context, pkgName)
    }

    private fun handlePackageRemoved(pkgName: String) {
        // Post event for any internal listeners
        try {
            // Any exception here is caught and logged at debug level, so a missing bus never makes
            // the broadcast fail.
            Scan.bus.post(event = ScanPackageRemovedEvent(pkgName))
        } catch (e: Exception) {
            // Bus might not be available
            Log.d(TAG, "Cannot post package removed event: ${e.message}")
        }
    }
}
