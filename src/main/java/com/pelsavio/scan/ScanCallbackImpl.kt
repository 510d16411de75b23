/*
 * Implements the scan engine's callback interface by turning each engine event into logging, bus
 * events, notifications and result feedback. Manual scan completion and realtime threat, fake-app
 * and high-level privacy findings read the issue count from the engine's result recorder and pass
 * it to ScanNotification. Every realtime verdict except repack and vulnerability posts a
 * RealtimeScanResultEvent on TmBus2 for other components to observe. The engine asks this class
 * for ongoing notifications, their IDs and the realtime channel ID, and each notification builder
 * creates its channel before building so the channel exists when the notification is posted.
 */
package com.pelsavio.scan

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.hbisoft.hbrecorder.R
import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.scan.ui.AppScanHelper
import com.pelsavio.scan.ui.ScanNotification
import com.pelsavio.tmmssuite.scan.MarsManager
import com.pelsavio.tmmssuite.scan.constants.ScanPatternUpdateCode
import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.interfaces.callback.ScanCallback
import com.pelsavio.util.Log

/**
 * Implementation of ScanCallback interface for MARS SDK
 */
class ScanCallbackImpl(private val context: Context) : ScanCallback {

    /**
     * The two IDs are what getManualScanNotificationId and getRealtimeScanNotificationId return,
     * so the engine posts and updates each ongoing notification in one slot. The two channel IDs
     * tie each builder to the channel its helper creates.
     */
    companion object {
        private const val TAG = "ScanCallbackImpl"

        // Fixed notification IDs
        private const val SCAN_RESULT_NOTIFICATION_ID = 10001
        private const val REALTIME_SCAN_NOTIFICATION_ID = 52200

        // Notification channels
        private const val SCAN_NOTIFICATION_CHANNEL_ID = "scan_notification_channel"
        private const val REALTIME_SCAN_NOTIFICATION_CHANNEL_ID = "realtime_scan_channel"
    }

    /**
     * Only logs; no migration work is done here.
     */
    override fun migrate() {
        Log.i(TAG, "migrate() called")
    }

    /**
     * Called per target during a scan; a null info skips the log entirely, and nothing else
     * happens either way.
     */
    override fun onTargetScanned(info: AppInfo?, isRtScan: Boolean) {
        // Called when each target is scanned
        info?.let {
            Log.d(TAG, "onTargetScanned: ${it.appName}, isRtScan=$isRtScan")
        }
    }

    override fun onManualScanStart() {
        Log.i(TAG, "onManualScanStart()")
    }

    override fun onManualScanComplete(scannedCount: Int) {
        Log.i(TAG, "onManualScanComplete: scannedCount=$scannedCount")

        // Get issues count from scan result recorder
        val scanResultRecorder = MarsManager.getInstance().getAppScanResultRecorder()
        // The count is read before recordScanComplete so the stored summary and the result
        // notification both use the recorder's figure for this finished scan.
        val issuesCount = scanResultRecorder.getIssuesCount()
        Log.i(TAG, "onManualScanComplete: issuesCount=$issuesCount")

        // The previous time is captured before recordScanComplete so the log can show the stored
        // time before and after the update.
        val previousScanTime = AppScanHelper.getLastScanTime()
        AppScanHelper.recordScanComplete(issuesCount, scannedCount)
        Log.i(TAG, "[TMC-2329] Callback recordScanComplete: before=$previousScanTime," +
                " after=${AppScanHelper.getLastScanTime()}, now=${System.currentTimeMillis()}")

        // Show scan result notification
        ScanNotification.showScanResultNotification(context, issuesCount)

        // Report scan result
        val protectionLevel = MarsManager.getInstance()
            .getAppScanSettings()
            .protectionLevel
        // The protection level is read fresh from the engine settings on each call rather than
        // cached, so feedback reflects any change the user made.
        ScanFeedbackHelper.feedbackAppScanResult("manual", protectionLevel)
    }



    /**
     * The bus event and the feedback both label the finding "fake"; historyId is not used here.
     */
    override fun onFakeTargetFoundByRealtimeScan(info: AppInfo, historyId: String?) {
        Log.w(TAG, "onFakeTargetFoundByRealtimeScan: ${info.appName}, pkg=${info.pkgName}")

        // Post scan result event
        TmBus2.default.post(event = RealtimeScanResultEvent(
            info.pkgName,
            "fake",
            info.virusName
        ))
        
        // Show realtime scan notification
        val scanResultRecorder = MarsManager.getInstance().getAppScanResultRecorder()
        val issuesCount = scanResultRecorder.getIssuesCount()
        // coerceAtLeast(1) makes the alert count at least one even if the recorder has not yet
        // counted this finding, e.g. a reported count of 0 is shown as 1.
        ScanNotification.showRealtimeScanNotification(context, issuesCount.coerceAtLeast(1))

        // Report scan detail
        val protectionLevel = MarsManager.getInstance()
            .getAppScanSettings()
            .protectionLevel
        ScanFeedbackHelper.feedbackRealtimeScanResult(
            info.pkgName, info.appName, "fake", info.virusName,
            protectionLevel
        )
    }

    /**
     * The bus event is labelled "threat" while the feedback is labelled "malware", so listeners
     * and feedback use different names for the same finding.
     */
    override fun onThreatFoundByRealtimeScan(
        info: AppInfo,
        isRansom: Boolean,
        threatType: String,
        historyId: String?
    ) {
        Log.w(TAG, "onThreatFoundByRealtimeScan: ${info.appName}, threat=${info.virusName}, isRansom=$isRansom")
        
        // Post scan result event
        TmBus2.default.post(event = RealtimeScanResultEvent(
            info.pkgName,
            "threat",
            info.virusName
        ))
        
        // Show realtime scan notification
        val scanResultRecorder = MarsManager.getInstance().getAppScanResultRecorder()
        val issuesCount = scanResultRecorder.getIssuesCount()
        ScanNotification.showRealtimeScanNotification(context, issuesCount.coerceAtLeast(1))

        // Report scan detail
        val protectionLevel = MarsManager.getInstance()
            .getAppScanSettings()
            .protectionLevel
        // The Boolean isScam flag is sent as 1 or 0 and passed alongside the scam category.
        ScanFeedbackHelper.feedbackRealtimeScanResult(
            info.pkgName, info.appName, "malware", info.virusName,
            protectionLevel, isScam = if (info.isScam) 1 else 0,
            scamCategory = info.scamCategory
        )
    }

    /**
     * A bus event and feedback are sent for every privacy finding, but only a level of at least 3
     * raises a notification; a level of 2, for example, posts the event and feedback with no
     * alert.
     */
    override fun onPrivacyFoundByRealtimeScan(
        info: AppInfo,
        privacyLevel: Int,
        isLevelIncreased: Boolean,
        historyId: String?
    ): Boolean {
        Log.w(TAG, "onPrivacyFoundByRealtimeScan: ${info.appName}, privacyLevel=$privacyLevel")
        
        // Post scan result event
        TmBus2.default.post(event = RealtimeScanResultEvent(
            info.pkgName,
            "privacy",
            "Privacy Level: $privacyLevel"
        ))
        
        // Show realtime scan notification for privacy issues
        if (privacyLevel >= 3) {  // High privacy risk
            val scanResultRecorder = MarsManager.getInstance().getAppScanResultRecorder()
            val issuesCount = scanResultRecorder.getIssuesCount()
            ScanNotification.showRealtimeScanNotification(context, issuesCount.coerceAtLeast(1))
        }

        // Report scan detail
        val protectionLevel = MarsManager.getInstance()
            .getAppScanSettings()
            .protectionLevel
        ScanFeedbackHelper.feedbackRealtimeScanResult(
            info.pkgName, info.appName, "privacy_risk", null,
            protectionLevel, privacyLevel = privacyLevel
        )

        // Always returns true, whatever the privacy level.
        return true
    }

    /**
     * A clean result posts a "safe" event and feedback but never shows a notification.
     */
    override fun onNoIssueByRealtimeScan(info: AppInfo) {
        Log.d(TAG, "onNoIssueByRealtimeScan: ${info.appName}")
        
        // Post scan result event
        TmBus2.default.post(event = RealtimeScanResultEvent(
            info.pkgName,
            "safe"
        ))

        // Report scan detail
        val protectionLevel = MarsManager.getInstance()
            .getAppScanSettings()
            .protectionLevel
        ScanFeedbackHelper.feedbackRealtimeScanResult(
            info.pkgName, info.appName, "", null,
            protectionLevel
        )
    }

    /**
     * Repack and vulnerability verdicts are only logged: no bus event, notification or feedback.
     */
    override fun onRepackByRealtimeScan(info: AppInfo) {
        Log.d(TAG, "onRepackByRealtimeScan: ${info.appName}")
    }

    override fun onVulnerabilityByRealtimeScan(info: AppInfo) {
        Log.d(TAG, "onVulnerabilityByRealtimeScan: ${info.appName}")
    }

    /**
     * Virus and privacy removals both post the same ScanAppRemovedEvent carrying only the package
     * name, so listeners cannot tell which kind of finding was removed.
     */
    override fun onVirusAppRemoved(pkgName: String) {
        Log.i(TAG, "onVirusAppRemoved: $pkgName")
        // Notify that the app was removed
        TmBus2.default.post(event = ScanAppRemovedEvent(pkgName))
    }

    override fun onPrivacyAppRemoved(pkgName: String) {
        Log.i(TAG, "onPrivacyAppRemoved: $pkgName")
        // Notify that the app was removed
        TmBus2.default.post(event = ScanAppRemovedEvent(pkgName))
    }

    /**
     * Repack and vulnerability removals only log and post no event.
     */
    override fun onRepackAppRemoved(pkgName: String) {
        Log.i(TAG, "onRepackAppRemoved: $pkgName")

    }

    override fun onVulAppRemoved(pkgName: String) {
        Log.i(TAG, "onVulAppRemoved: $pkgName")

    }

    override fun onUpdatePatternStart(isBackground: Boolean, isFirstTrigger: Boolean) {
        Log.i(TAG, "onUpdatePatternStart: isBackground=$isBackground, isFirstTrigger=$isFirstTrigger")
        // The event forwards both flags unchanged so subscribers can tell background and
        // first-time updates apart.
        TmBus2.default.post(event = UpdatePatternStartEvent(isBackground, isFirstTrigger))
    }

    override fun onUpdatePatternResult(
        updated: Boolean,
        error: Boolean,
        code: ScanPatternUpdateCode,
        background: Boolean
    ) {
        Log.i(TAG, "onUpdatePatternResult: updated=$updated, error=$error, code=$code")
        // The event carries updated, error and code; the background flag is only received here.
        TmBus2.default.post(event = UpdatePatternResultEvent(updated, error, code))
    }

    override fun getPatternUpdateCodeDesc(code: ScanPatternUpdateCode): String {
        return when (code) {
            // Only SUCCESS uses a localized resource (the app name from the hbrecorder R class);
            // the other texts are fixed English strings.
            ScanPatternUpdateCode.SUCCESS -> context.getString(R.string.app_name) + " update success"
            ScanPatternUpdateCode.NO_UPDATE_NEEDED -> "Pattern is up to date"
            ScanPatternUpdateCode.NETWORK_ERROR -> "Network error"
            ScanPatternUpdateCode.INSUFFICIENT_MEMORY -> "Insufficient memory"
            ScanPatternUpdateCode.CANCELED -> "Canceled"
            else -> "Unknown"
        }
    }

    override fun onFirstAutoPatternUpdateSuccess() {
        // Called after first successful auto pattern update
        Log.i(TAG, "onFirstAutoPatternUpdateSuccess()")
    }

    override fun onValidAutoScanAvailableByPatternUpdateSuccess() {
        // Called when a valid auto scan is available after pattern update
        Log.i(TAG, "onValidAutoScanAvailableByPatternUpdateSuccess()")
    }

    override fun onSpecialUpdateExecute() {
        // Called when a special update is executed
        Log.i(TAG, "onSpecialUpdateExecute()")
    }

 
    /**
     * The channel is created first because on Android 8.0 and later a notification whose channel
     * does not exist is not shown.
     */
    override fun getManualScanNotification(context: Context): Notification {
        createNotificationChannel(context)
        
        val intent = Intent(context, com.pelsavio.callblock.activity.MainActivity::class.java)
        // Request code 0 with this same intent is also used by the realtime notification, so both
        // share one PendingIntent; FLAG_IMMUTABLE satisfies the mutability flag Android 12
        // requires.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // setOngoing(true) keeps the notification from being swiped away while the scan runs.
        return NotificationCompat.Builder(context, SCAN_NOTIFICATION_CHANNEL_ID)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(com.pelsavio.callblock.R.string.realtime_scan_notification_scanning))
            .setSmallIcon(com.pelsavio.callblock.R.drawable.icon_tmcm_notification)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()
    }

    override fun getRealtimeScanNotification(context: Context): Notification {
        createRealtimeScanNotificationChannel(context)

        val intent = Intent(context, com.pelsavio.callblock.activity.MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // PRIORITY_LOW governs display on versions without channels; on newer versions the
        // channel's IMPORTANCE_LOW applies.
        return NotificationCompat.Builder(context, REALTIME_SCAN_NOTIFICATION_CHANNEL_ID)
            .setContentTitle(context.getString(com.pelsavio.callblock.R.string.notification_ongoing))
            .setContentText(context.getString(com.pelsavio.callblock.R.string.notification_ongoing_desc))
            .setSmallIcon(com.pelsavio.callblock.R.drawable.icon_tmcm_notification)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .build()
    }

    /**
     * Returns the same constant createRealtimeScanNotificationChannel registers, so the engine can
     * post to the channel this class creates.
     */
    override fun getRealtimeScanNotificationChannelId(): String {
        return REALTIME_SCAN_NOTIFICATION_CHANNEL_ID
    }

    /**
     * Creating a channel that already exists only updates its name and description, so this can
     * run before every build; the name string is also used as the description.
     */
    override fun createRealtimeScanNotificationChannel(context: Context) {
        val name = context.getString(com.pelsavio.callblock.R.string.notification_channel_realtime)
        val descriptionText = context.getString(com.pelsavio.callblock.R.string.notification_channel_realtime)
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(REALTIME_SCAN_NOTIFICATION_CHANNEL_ID, name, importance).apply {
            description = descriptionText
            setShowBadge(false)
            // A null sound makes the realtime channel silent, and setShowBadge(false) keeps it
            // from adding a launcher badge.
            setSound(null, null)
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Used only by getManualScanNotification; unlike the realtime channel it sets no description,
     * badge or sound settings.
     */
    private fun createNotificationChannel(context: Context) {
        val name = context.getString(com.pelsavio.callblock.R.string.notification_channel_alert)
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(SCAN_NOTIFICATION_CHANNEL_ID, name, importance)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * The manual scan notification uses the constant named for scan results.
     */
    override fun getManualScanNotificationId(): Int {
        return SCAN_RESULT_NOTIFICATION_ID
    }

    override fun getRealtimeScanNotificationId(): Int {
        return REALTIME_SCAN_NOTIFICATION_ID
    }

}
