package com.pelsavio.scan.ui

import java.util.concurrent.TimeUnit

/**
 * Helper for App Scan setup completion state and scan engine access.
 *
 * Note about scanning state:
 * - This helper queries the SDK for the true running flag via `isScanRunning()`.
 */
object AppScanHelper {

    private const val TAG = "AppScanHelper"

    /**
     * The debug flag forces the first-run flow even after setup. Otherwise setup counts as done if
     * either the stored flag is set or the disclosure was accepted, so accepting the disclosure
     * alone skips setup.
     */
    fun isAppScanSetupDone(): Boolean {
        if (com.pelsavio.util.SharedPrefHelper.getAppScanForceFirstTimeDebug()) return false
        return com.pelsavio.util.SharedPrefHelper.getAppScanSetupDone() ||
            com.pelsavio.tmmssuite.scan.internal.ScanSettings.isAppScanDisclosureAccepted
    }

    /**
     * This turns on app scan and PUA and privacy detection, but it does not touch the real-time
     * service. Callers follow it with enableAppScan to apply that state.
     */
    fun markSetupDone() {
        com.pelsavio.util.SharedPrefHelper.setAppScanSetupDone(true)
        com.pelsavio.util.SharedPrefHelper.setAppScanEnabled(true)
        setPuaNotifyEnabled(true)
        setPrivacyNotifyEnabled(true)
    }

    fun isAppScanEnabled(): Boolean {
        return com.pelsavio.util.SharedPrefHelper.getAppScanEnabled()
    }

    /**
     * The real-time preference is left as it is. The service starts only if that preference and
     * notification permission both allow it.
     */
    fun enableAppScan() {
        com.pelsavio.util.SharedPrefHelper.setAppScanEnabled(true)
        applyRealtimeScanState()
    }

    /**
     * This also sets the real-time preference to off. That preference is stored, so a later
     * enableAppScan will not bring the service back on its own.
     */
    fun disableAppScan() {
        com.pelsavio.util.SharedPrefHelper.setAppScanEnabled(false)
        setRealtimeScanEnabled(false)
    }

    /**
     * The default reads the shared context on every call. A null context or an exception gives
     * false, which counts as "not granted" everywhere this is used.
     */
    fun isNotificationPermissionGranted(
        context: android.content.Context? = com.pelsavio.util.Global.sharedContext
    ): Boolean {
        if (context == null) return false
        return try {
            androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Failures are logged and swallowed, so the caller cannot tell whether a scan actually
     * started.
     */
    fun startManualScan() {
        android.util.Log.d(TAG, "[Scan] startManualScan() called")
        try {
            com.pelsavio.tmmssuite.scan.MarsManager
                .getInstance()
                .getAppScanner()
                .runManualScan()
            android.util.Log.d(TAG, "[Scan] runManualScan() executed successfully")
        } catch (e: Exception) {
            android.util.Log.e(TAG, "[Scan] startManualScan() failed: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Stop any ongoing manual scan.
     */
    fun stopManualScan() {
        android.util.Log.d(TAG, "[Scan] stopManualScan() called")
        try {
            com.pelsavio.tmmssuite.scan.MarsManager
                .getInstance()
                .getAppScanner()
                .stopManualScan()
            android.util.Log.d(TAG, "[Scan] stopManualScan() executed successfully")
        } catch (e: Exception) {
            android.util.Log.e(TAG, "[Scan] stopManualScan() failed: ${e.message}")
            e.printStackTrace()
        }
    }

    /** Trigger SDK to refresh and check progress. */
    fun refreshScanProgress() {
        android.util.Log.d(TAG, "[Scan] refreshScanProgress() called")
        try {
            com.pelsavio.tmmssuite.scan.MarsManager
                .getInstance()
                .getAppScanner()
                .refreshScanProgress()
            android.util.Log.d(TAG, "[Scan] refreshScanProgress() executed successfully")
        } catch (e: Exception) {
            android.util.Log.e(TAG, "[Scan] refreshScanProgress() failed: ${e.message}")
            e.printStackTrace()
        }
    }

    /** Returns true when the SDK reports a scan running. */
    fun isScanning(): Boolean {
        // Any SDK failure reports false, so an error looks the same as "no scan running".
        return try {
            val running =
                com.pelsavio.tmmssuite.scan.MarsManager
                    .getInstance()
                    .getAppScanner()
                    .isScanRunning
            android.util.Log.d(TAG, "[Scan] isScanning() = $running")
            running
        } catch (e: Exception) {
            android.util.Log.e(TAG, "[Scan] isScanning() failed: ${e.message}")
            false
        }
    }

    /**
     * Check if the PUA/Malware pattern is currently being updated. Returns true if the pattern
     * update process is ongoing.
     */
    fun isPatternUpdating(): Boolean {
        // As in isScanning, an SDK failure reports false, the same as "not updating".
        return try {
            val updating =
                com.pelsavio.tmmssuite.scan.MarsManager
                    .getInstance()
                    .getPatternUpdater()
                    .isUpdating
            android.util.Log.d(TAG, "[Scan] isPatternUpdating() = $updating")
            updating
        } catch (e: Exception) {
            android.util.Log.e(TAG, "[Scan] isPatternUpdating() failed: ${e.message}")
            false
        }
    }

    fun getLastScanTime(): Long {
        return com.pelsavio.util.SharedPrefHelper.getLastAppScanTime()
    }

    fun setLastScanTime(time: Long) {
        com.pelsavio.util.SharedPrefHelper.setLastAppScanTime(time)
    }

    fun getThreatCount(): Int {
        return com.pelsavio.util.SharedPrefHelper.getAppScanThreatCount()
    }

    fun setThreatCount(count: Int) {
        com.pelsavio.util.SharedPrefHelper.setAppScanThreatCount(count)
    }

    /**
     * The callback receives either a snapshot made with toList or an empty list when the SDK call
     * throws synchronously. A sync error and no threats look the same.
     */
    fun getVirusList(callback: (List<com.pelsavio.tmmssuite.scan.data.entity.VirusEntry>) -> Unit) {
        // Forward a copy of the SDK list to the callback
        try {
            com.pelsavio.tmmssuite.scan.MarsManager
                .getInstance()
                .getAppScanResultRecorder()
                .getVirusList { rawVirusList ->
                    val copy = rawVirusList.toList()
                    callback(copy)
                }
        } catch (e: Exception) {
            callback(emptyList())
        }
    }

    /**
     * Extract virus name from VirusEntry: the first "|"-separated field of virusInfo.
     *
     * @param virus The virus entry from SDK
     * @return Virus name or null if extraction fails
     */
    fun getVirusName(virus: com.pelsavio.tmmssuite.scan.data.entity.VirusEntry): String? {
        // split always returns at least one element, so parts[0] is safe. "A|B|C" gives "A", a
        // value with no "|" is returned whole, and an empty virusInfo gives "". Only a null
        // virusInfo gives null.
        return try {
            val virusInfo = virus.virusInfo
            if (virusInfo != null) {
                val parts = virusInfo.split("|")
                parts[0]
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Format last scan time for display */
    fun formatLastScanTime(context: android.content.Context): String {
        val lastScanTime = getLastScanTime()

        // Never scanned
        if (lastScanTime == 0L) {
            return ""
        }

        // A last scan time in the future, for example after the clock is set back, makes diffMs
        // negative, and this falls into "Just now".
        val now = System.currentTimeMillis()
        val diffMs = now - lastScanTime

        // Less than 1 minute
        if (diffMs < TimeUnit.MINUTES.toMillis(1)) {
            return "Just now"
        }

        // All three values truncate. 90 s gives "1m ago", 59 min 59 s gives "59m ago", 23 h 59 min
        // gives "23h ago" and 25 h gives "1d ago".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diffMs)
        val hours = TimeUnit.MILLISECONDS.toHours(diffMs)
        val days = TimeUnit.MILLISECONDS.toDays(diffMs)

        // Less than 1 hour: show minutes
        if (diffMs < TimeUnit.HOURS.toMillis(1)) {
            return "${minutes}m ago"
        }

        // Less than 1 day: show hours
        if (diffMs < TimeUnit.DAYS.toMillis(1)) {
            return "${hours}h ago"
        }

        // 1 day or more: show days
        return "${days}d ago"
    }

    /**
     * Record scan completion
     *
     * @param threatCount Number of threats found
     */
    fun recordScanComplete(threatCount: Int) {
        // This overload leaves the stored last app count unchanged. Use the two-argument form to
        // update it as well.
        setLastScanTime(System.currentTimeMillis())
        setThreatCount(threatCount)
    }

    /**
     * Records the result of a completed app scan.
     *
     * @param threatCount Number of threats found.
     * @param appCount Total number of apps that were scanned.
     */
    fun recordScanComplete(threatCount: Int, appCount: Int) {
        setLastScanTime(System.currentTimeMillis())
        setThreatCount(threatCount)
        setLastAppCount(appCount)
    }

    /**
     * Returns the number of apps scanned in the last completed scan.
     */
    fun getLastAppCount(): Int {
        return com.pelsavio.util.SharedPrefHelper.getAppScanLastAppCount()
    }

    /**
     * Persists the number of apps scanned.
     *
     * @param count Total apps scanned.
     */
    fun setLastAppCount(count: Int) {
        com.pelsavio.util.SharedPrefHelper.setAppScanLastAppCount(count)
    }

    // ---- Scan frequency methods ----

    /** How many days ago the last app scan completed. Returns -1 if never scanned. */
    fun getLastScanDaysAgo(): Int {
        val lastScanTime = getLastScanTime()
        // A stored time of 0 is the "never scanned" marker.
        if (lastScanTime == 0L) return -1
        val diffMs = System.currentTimeMillis() - lastScanTime
        // Days truncate, so 47 h ago gives 1. A last scan time a full day or more in the future
        // gives a negative value.
        return TimeUnit.MILLISECONDS.toDays(diffMs).toInt()
    }

    private const val DAYS_THRESHOLD = 21

    /**
     * The comparison is strictly greater than 21, so 21 days ago gives false and 22 gives true.
     * Any negative value, including -1 for never scanned, counts as overdue.
     */
    fun isLastScanOver21Days(): Boolean {
        val daysAgo = getLastScanDaysAgo()
        return daysAgo < 0 || daysAgo > DAYS_THRESHOLD
    }

    // ---- Real-time scan protection ----

    /**
     * The current user preference for the app-scan real-time protection toggle, as read from the
     * SDK's app scan settings. This is a pure preference read; use [isRealtimeScanEnabled] to take
     * notification permission into account.
     */
    fun isRealtimeScanPreferenceEnabled(): Boolean {
        // If the SDK throws, the preference reads as on. Then isRealtimeScanEnabled depends only
        // on notification permission.
        return try {
            com.pelsavio.tmmssuite.scan.MarsManager
                .getInstance()
                .getAppScanSettings()
                .isRealtimeScanOn
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Whether real-time app scan is effectively active, combining
     * 1. The user preference via [isRealtimeScanPreferenceEnabled], and
     * 2. Whether the notification permission is granted.
     */
    fun isRealtimeScanEnabled(): Boolean {
        return isRealtimeScanPreferenceEnabled() &&
            isNotificationPermissionGranted()
    }

    /** Enable or disable background real-time scan protection. */
    fun setRealtimeScanEnabled(enabled: Boolean) {
        // Service state is applied even if the SDK write fails. It then follows whatever
        // preference the SDK reports afterwards.
        try {
            com.pelsavio.tmmssuite.scan.MarsManager
                .getInstance()
                .getAppScanSettings()
                .setRealtimeScanEnable(enabled)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        applyRealtimeScanState()
    }

    /**
     * Apply the realtime scan service state based on the current preference and notification
     * permission. Starts the service only when both conditions are met, stops it otherwise.
     */
    fun applyRealtimeScanState() {
        // The service is started or stopped only when its running state differs from the effective
        // state. Repeated calls while in sync do nothing, and any failure is logged without a
        // retry.
        try {
            val preferenceEnabled = isRealtimeScanPreferenceEnabled()
            val notificationsGranted = isNotificationPermissionGranted()
            val ok = preferenceEnabled && notificationsGranted
            val serviceRunning =
                com.pelsavio.tmmssuite.scan.MarsManager
                    .getInstance()
                    .isRealtimeScanServiceRunning()
            android.util.Log.d(
                TAG,
                "[Scan] applyRealtimeScanState: preference=$preferenceEnabled, " +
                    "notificationsGranted=$notificationsGranted, effective=$ok, serviceRunning=$serviceRunning",
            )
            if (ok && !serviceRunning) {
                com.pelsavio.tmmssuite.scan.MarsManager
                    .getInstance()
                    .startRealtimeScanService()
            } else if (!ok && serviceRunning) {
                com.pelsavio.tmmssuite.scan.MarsManager
                    .getInstance()
                    .stopRealtimeScanService()
            }
        } catch (e: Exception) {
            android.util.Log.e(TAG, "[Scan] applyRealtimeScanState failed: ${e.message}")
            e.printStackTrace()
        }
    }

    /** Dangerous Apps Notify switch. */
    fun isDangerousAppsNotifyEnabled(): Boolean {
        return com.pelsavio.util.SharedPrefHelper.getAppScanDangerousNotify()
    }

    fun setDangerousAppsNotifyEnabled(enabled: Boolean) {
        com.pelsavio.util.SharedPrefHelper.setAppScanDangerousNotify(enabled)
    }

    /** Flag for detecting Potentially Unwanted Apps */
    fun isPuaNotifyEnabled(): Boolean {
        // Like the real-time preference, a failed read reports on.
        return try {
            com.pelsavio.tmmssuite.scan.MarsManager
                .getInstance()
                .getAppScanSettings()
                .isPUACleanerScanOn
        } catch (e: Exception) {
            true
        }
    }

    /** Flag for detecting Potentially Unwanted Apps */
    fun setPuaNotifyEnabled(enabled: Boolean) {
        // A failed write is only printed, so callers such as markSetupDone continue as if it
        // succeeded.
        try {
            com.pelsavio.tmmssuite.scan.MarsManager
                .getInstance()
                .getAppScanSettings()
                .setPUACleanerScanEnable(enabled)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Flag for detecting for Privacy: risky app */
    fun isPrivacyNotifyEnabled(): Boolean {
        return try {
            com.pelsavio.tmmssuite.scan.MarsManager
                .getInstance()
                .getAppScanSettings()
                .isAppPrivacyScanOn
        } catch (e: Exception) {
            true
        }
    }

    /** Flag for detecting for Privacy: risky app */
    fun setPrivacyNotifyEnabled(enabled: Boolean) {
        try {
            com.pelsavio.tmmssuite.scan.MarsManager
                .getInstance()
                .getAppScanSettings()
                .setAppPrivacyScanEnable(enabled)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Trusted apps */
    fun getTrustedAppsCount(callback: (Int) -> Unit) {
        // The callback gets 0 if the SDK call throws synchronously, which cannot be told apart
        // from an empty trust list.
        try {
            com.pelsavio.tmmssuite.scan.MarsManager
                .getInstance()
                .getAppScanResultRecorder()
                .getTrustList { rawTrustList ->
                    callback(rawTrustList.size)
                }
        } catch (e: Exception) {
            callback(0)
        }
    }
}
