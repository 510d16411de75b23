package com.pelsavio.tmmssuite.scan.interfaces.callback

import android.app.Notification
import android.content.Context

import com.pelsavio.tmmssuite.scan.constants.ScanPatternUpdateCode
import com.pelsavio.tmmssuite.scan.data.info.AppInfo

/**
 * Apk Scan callback funcs.
 */
interface ScanCallback {

    /**
     * Virus DB migration.
     */
    fun migrate()

    /**
     * Auto pattern update succeeded for the first time.
     */
    fun onFirstAutoPatternUpdateSuccess()

    /**
     * A valid auto scan is available by pattern update successfully.
     */
    fun onValidAutoScanAvailableByPatternUpdateSuccess()

    /**
     * Realtime scan, threat scan result.
     */
    fun onThreatFoundByRealtimeScan(
        scannedAppInfo: AppInfo,
        isRansomware: Boolean,
        threatType: String,
        issueHistoryId: String?
    )

    /**
     * Only the package name is passed, unlike the detection callbacks, which receive an AppInfo.
     */
    fun onRepackAppRemoved(packageName: String)

    /**
     * Realtime scan privacy check result.
     *
     * @param scannedAppInfo target application info
     * @param privacyLevel result
     * @param isLevelIncreased whether the privacy level has increased
     * @param historyId id
     */
    fun onPrivacyFoundByRealtimeScan(
        scannedAppInfo: AppInfo,
        privacyLevel: Int,
        isLevelIncreased: Boolean,
        historyId: String?
    ): Boolean

    fun onPrivacyAppRemoved(packageName: String)

    /**
     * Realtime scan privacy check result without issue.
     *
     * @param scannedAppInfo target application info
     */
    fun onNoIssueByRealtimeScan(scannedAppInfo: AppInfo)

    /**
     * Manual or auto scan has ended.
     * @param scannedAppCount number of scanned apps
     */
    fun onManualScanComplete(scannedAppCount: Int)

    /**
     * Manual or auto scan started.
     */
    fun onManualScanStart()

    /**
     * Realtime scan, vul scan result.
     */
    fun onVulnerabilityByRealtimeScan(scannedAppInfo: AppInfo)

    /**
     * Realtime scan, repack scan result.
     */
    fun onRepackByRealtimeScan(scannedAppInfo: AppInfo)

    /**
     * The same callback serves both kinds of scan; isRtScan tells a realtime scan apart from a
     * manual or auto one.
     */
    fun onTargetScanned(scannedAppInfo: AppInfo?, isRtScan: Boolean)

    /**
     * Pattern update result callback.
     */
    fun onUpdatePatternResult(
        hasUpdate: Boolean, isError: Boolean,
        errorCode: ScanPatternUpdateCode, isBackground: Boolean
    )

    /**
     * Pattern update start callback.
     * @param isBackground update runs in background
     * @param isFirstTrigger first trigger of the update
     */
    fun onUpdatePatternStart(isBackground: Boolean, isFirstTrigger: Boolean)

    /**
     * Turns a ScanPatternUpdateCode, such as the errorCode given to onUpdatePatternResult, into a
     * String.
     */
    fun getPatternUpdateCodeDesc(code: ScanPatternUpdateCode): String

    /**
     * A special auto pattern update is executed.
     */
    fun onSpecialUpdateExecute()

    fun onVirusAppRemoved(packageName: String)

    fun onVulAppRemoved(packageName: String)

    /**
     * Takes a historyId, as onPrivacyFoundByRealtimeScan does.
     */
    fun onFakeTargetFoundByRealtimeScan(appInfo: AppInfo, historyId: String?)

    /**
     * The return type is nullable, so callers must cope with an implementation that supplies no
     * notification.
     */
    fun getRealtimeScanNotification(context: Context): Notification?

    fun getRealtimeScanNotificationId(): Int

    fun getManualScanNotificationId(): Int

    /**
     * Nullable like the realtime notification, so callers must handle a missing manual scan
     * notification.
     */
    fun getManualScanNotification(context: Context): Notification?

    fun getRealtimeScanNotificationChannelId(): String

    fun createRealtimeScanNotificationChannel(context: Context): Unit
}
