/*
 * Supplies the scan engine's ScanSpecialCallback hooks, most of which return fixed answers: no
 * special auto-update, auto-update on, no extra pre-install rules, and a non-JP build. Realtime
 * scanning is the only hook with a live decision; it is refused when the stored license state is
 * trial- or full-expired, or when system notifications are off. Both checks default to allowing
 * the scan when the state can't be read. Scan results and virus DB migration are only logged.
 */
package com.pelsavio.scan

import androidx.core.app.NotificationManagerCompat

import com.pelsavio.license.LicenseState
import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.interfaces.callback.ScanSpecialCallback
import com.pelsavio.util.Global
import com.pelsavio.util.Log
import com.pelsavio.util.SharedPrefHelper

class ScanSpecialCallbackImpl : ScanSpecialCallback {
    companion object {
        private const val TAG = "ScanSpecialCallbackImpl"
    }

    /**
     * Always false, so the special auto-update never runs whatever lastUpdateTime is.
     */
    override fun shouldExecSpecialAutoUpdate(lastUpdateTime: Long): Boolean {
        return false
    }

    /**
     * The license check runs before the notification check, so an expired license is the reason
     * logged even when notifications are also off.
     */
    override fun isRealtimeScanEnable(): Boolean {
        if (isLicenseExpired()) {
            Log.d(TAG, "isRealtimeScanEnable: false (license expired)")
            return false
        }
        if (!areNotificationsEnabled()) {
            Log.d(TAG, "isRealtimeScanEnable: false (notifications disabled)")
            return false
        }
        return true
    }

    /**
     * Check if system notifications are enabled.
     * Without a shared context, or if the check fails, notifications are assumed enabled.
     */
    private fun areNotificationsEnabled(): Boolean {
        val context = Global.sharedContext ?: return true
        return try {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: Exception) {
            Log.w(TAG, "areNotificationsEnabled: cannot determine, assuming enabled: ${e.message}")
            true
        }
    }

    /**
     * Check if the current license (trial or full) is expired.
     */
    private fun isLicenseExpired(): Boolean {
        return try {
            // A null or empty stored value returns early, before valueOf is reached.
            val licenseStateStr = SharedPrefHelper.getLicenseState()
            if (licenseStateStr.isNullOrEmpty()) {
                // No license state found, assume not expired
                Log.d(TAG, "isLicenseExpired: No license state, assuming not expired")
                return false
            }

            // valueOf throws for any string that is not an exact constant name; the catch below
            // turns that into not expired.
            val licenseState = LicenseState.State.valueOf(licenseStateStr)
            // Only these two states count as expired. For example, a stored "LICENSE_FULL_EXPIRED"
            // gives true, while any other valid state gives false.
            licenseState == LicenseState.State.LICENSE_TRIAL_EXPIRED ||
                    licenseState == LicenseState.State.LICENSE_FULL_EXPIRED
        } catch (e: Exception) {
            Log.w(TAG, "isLicenseExpired: Cannot get license state, assuming not expired: ${e.message}")
            false
        }
    }

    /**
     * Only logs the result; privacyLevel is not acted on here.
     */
    override fun onScanResult(appInfo: AppInfo, privacyLevel: Int) {
        Log.d(TAG, "onScanResult: ${appInfo.appName}, privacyLevel=$privacyLevel")
    }

    override fun isUserStatusFitManualScanWhenMigration(): Boolean {
        return true
    }

    override fun isTMMSJPBuild(): Boolean {
        return false
    }

    override fun onVirusDBMigration() {
        Log.i(TAG, "onVirusDBMigration()")
    }

    override fun isAutoUpdateEnable(): Boolean {
        return true
    }

    /**
     * Version 0 goes with the null rule and condition below, so no extra pre-install rule text is
     * supplied.
     */
    override fun getPreInstallExtraRule2Version(): Int {
        return 0
    }

    override fun getPreInstallExtraRule2(): String? {
        return null
    }

    override fun getPreInstallExtraRule2Condition(): String? {
        return null
    }

    override fun getPreInstallScanExtraVersion(): Int {
        return 0
    }

    override fun getPreInstallScanExtraRule(): String? {
        return null
    }

    override fun isSpecialAutoUpdateJudgingEnabled(): Boolean {
        return false
    }
}
