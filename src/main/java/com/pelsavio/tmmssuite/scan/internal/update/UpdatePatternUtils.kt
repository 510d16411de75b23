/*
 * Holds stateless helpers for the update service. These helpers check network and auto-update
 * preconditions and turn raw numeric result codes into ScanPatternUpdateCode values or success and
 * failure flags. The service calls isAutoUpdateAvailable and isNetworkSuitable as gates. The Int
 * overloads classify raw codes directly, and the enum overloads classify codes that were already
 * converted.
 */
package com.pelsavio.tmmssuite.scan.internal.update

import android.content.Context

import com.pelsavio.android.base.util.ConnectivityChecker
import com.pelsavio.tmmssuite.scan.constants.ScanPatternUpdateCode
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanSettings

import java.util.Date

object UpdatePatternUtils {

    @JvmStatic
    fun getUpdateTime(): String {
        // Returns the current time as a decimal string of milliseconds since the epoch.
        return Date().time.toString()
    }

    @JvmStatic
    fun isNetworkSuitable(context: Context): Boolean {
        // The application context is used so the checker does not hold on to a service or
        // activity.
        val checker = ConnectivityChecker(context.applicationContext)
        // When Wi-Fi is required, any other connection counts as unsuitable.
        return if (ScanSettings.isAutoUpdateNeedsWiFi) {
            checker.isWifiAvailable
        } else {
            checker.checkConnectivity()
        }
    }


    @Deprecated(
        "", ReplaceWith("")
    )
    @JvmStatic
    fun getUpdatedStatusByCode(code: ScanPatternUpdateCode): Boolean {
        // Only SUCCESS and NO_UPDATE_NEEDED count as updated.
        return when (code) {
            ScanPatternUpdateCode.SUCCESS, ScanPatternUpdateCode.NO_UPDATE_NEEDED -> {
                true
            }
            else -> {
                false
            }
        }
    }

    @Deprecated(
        "", ReplaceWith("")
    )
    @JvmStatic
    fun getErrorStatusByCode(code: ScanPatternUpdateCode): Boolean {
        // CANCELED and NON_FATAL_RESULT are also treated as not failed.
        return when (code) {
            ScanPatternUpdateCode.SUCCESS,
            ScanPatternUpdateCode.NO_UPDATE_NEEDED,
            ScanPatternUpdateCode.CANCELED,
            ScanPatternUpdateCode.NON_FATAL_RESULT,
            -> {
                false
            }
            else -> {
                true
            }
        }
    }

    @JvmStatic
    fun isAutoUpdateAvailable(): Boolean {
        // Both the user setting and the special callback must allow auto update.
        return ScanSettings.isAutoUpdate && Scan.specialCb.isAutoUpdateEnable()
    }

    @JvmStatic
    fun convertMARSCodeToTMMSCode(code: Int):ScanPatternUpdateCode {
        // Any code not listed, including 0 or negative values, becomes NON_FATAL_RESULT.
        return when (code) {
            1 -> ScanPatternUpdateCode.SUCCESS
            4 -> ScanPatternUpdateCode.NO_UPDATE_NEEDED
            5 -> ScanPatternUpdateCode.NETWORK_ERROR
            6 -> ScanPatternUpdateCode.INSUFFICIENT_MEMORY
            100 -> ScanPatternUpdateCode.CANCELED
            else -> {
                ScanPatternUpdateCode.NON_FATAL_RESULT
            }
        }
    }

    /**
     * Check update result is considered to "Update Failed".
     */
    @JvmStatic
    fun getErrorStatusByCode(code: Int):Boolean {
        // Only 1, 4 and 100 count as not failed; a raw code such as 2, which maps to
        // NON_FATAL_RESULT, counts as failed here but not in the enum overload.
        return when (code) {
            1,
            4,
            100 -> {
                false
            }
            else -> {
                true
            }
        }
    }


    @JvmStatic
    fun getUpdatedStatusByCode(code: Int):Boolean {
        // Matches the codes that convertMARSCodeToTMMSCode maps to SUCCESS and NO_UPDATE_NEEDED.
        return code == 1 || code == 4
    }
}
