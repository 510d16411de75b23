/*
 * Builds and posts two kinds of scan-result notifications, one for manual scans and one for
 * realtime scans, both on a single shared high-importance channel. Each kind uses its own fixed
 * ID, so a new post replaces the earlier one of the same kind but never the other kind. Tapping
 * either notification starts a fresh task holding SplashActivity with MainActivity on top, and
 * both intents carry the origin marker and the concerns count. The manual result is posted 500 ms
 * later on the main looper, the realtime one at once. The clear methods cancel by the same IDs.
 */
package com.pelsavio.scan.ui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.pelsavio.callblock.R
import com.pelsavio.callblock.activity.MainActivity
import com.pelsavio.callblock.activity.SplashActivity
import com.pelsavio.util.Log
import com.pelsavio.util.VersionUtils

/**
 * 掃描結果通知管理
 * 顯示掃描完成後的通知，提示有幾項需要注意的事項
 */
object ScanNotification {
    private const val TAG = "ScanNotification"
    private const val SCAN_NOTIFICATION_CHANNEL_ID = "app_scan_result_channel"
    /**
     * Serves as both the notify ID and the PendingIntent request code, so reposting replaces the
     * shown notification and its pending intent together.
     */
    private const val SCAN_RESULT_NOTIFICATION_ID = 10002

    // Notification Intent extras
    const val EXTRA_SCAN_CONCERNS_COUNT = "com.pelsavio.scan.CONCERNS_COUNT"
    /**
     * Sent as the value of the NOTIFICATION_FROM extra in both intents of a manual-scan tap,
     * alongside the count extra.
     */
    const val NOTIFICATION_FROM_MANUAL_SCAN = "com.pelsavio.scan.FROM_MANUAL_SCAN"

    /**
     * 顯示掃描結果通知
     *
     * @param context Context
     * @param issuesCount 發現的問題數量 (0 = 無問題)
     */
    @JvmStatic
    fun showScanResultNotification(context: Context, issuesCount: Int) {
        Log.i(TAG, "showScanResultNotification: issuesCount=$issuesCount")

        // The channel must exist before notify can use it. Calling this on every show re-registers
        // the same ID, which does not reset the importance the user has set.
        createNotificationChannel(context)

        // 決定通知標題（根據是否有問題）
        val title = if (issuesCount > 0) {
            context.getString(R.string.app_scan_notification_title_concerns)
        } else {
            context.getString(R.string.app_scan_notification_title_no_concerns)
        }

        // 決定通知內容（根據問題數量）
        val content = when {
            // Zero and negative counts both give the no-concerns text. A count of 1 uses the
            // singular string, and 3 is formatted into the plural string.
            issuesCount <= 0 -> context.getString(R.string.app_scan_notification_no_concerns)
            issuesCount == 1 -> context.getString(R.string.app_scan_notification_concern_found, issuesCount)
            else -> context.getString(R.string.app_scan_notification_concerns_found, issuesCount)
        }

        // 點擊通知開啟 MainActivity
        // Intent 鏈：SplashActivity → MainActivity
        val splashIntent = Intent(context, SplashActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK wipes any existing task for the app, so the tap
            // always rebuilds the stack from SplashActivity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM", NOTIFICATION_FROM_MANUAL_SCAN)
            putExtra(EXTRA_SCAN_CONCERNS_COUNT, issuesCount)
        }

        val mainIntent = Intent(context, MainActivity::class.java).apply {
            putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM", NOTIFICATION_FROM_MANUAL_SCAN)
            putExtra(EXTRA_SCAN_CONCERNS_COUNT, issuesCount)
        }

        // With getActivities the last intent, MainActivity, is the one shown, and SplashActivity
        // sits below it in the back stack. The first intent's flags decide how the task is
        // launched.
        val intent = arrayOf(splashIntent, mainIntent)
        // Android S and later require an explicit mutability flag. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing pending intent with the same request code, so a tap reports
        // the latest count.
        val pendingIntent = if (VersionUtils.isAndroidS()) {
            PendingIntent.getActivities(
                context, SCAN_RESULT_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivities(
                context, SCAN_RESULT_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // PRIORITY_HIGH affects devices without channels, and the channel's importance applies
        // elsewhere. Auto-cancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, SCAN_NOTIFICATION_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(R.drawable.icon_tmcm_notification)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        // 延遲 500ms 發送通知
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main thread 500 ms after the call. It posts the notification that was
            // already built, so a later call within that window queues a second post with the same
            // ID.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(SCAN_RESULT_NOTIFICATION_ID, notification)
            Log.i(TAG, "Scan result notification displayed")
        }, 500)
    }

    /**
     * 清除掃描結果通知
     */
    @JvmStatic
    fun clearNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only removes the manual-scan notification. A posted result still pending in the delayed
        // handler will appear afterwards.
        notificationManager.cancel(SCAN_RESULT_NOTIFICATION_ID)
        Log.d(TAG, "Scan result notification cleared")
    }

    // ========== Realtime Scan Notification ==========

    private const val REALTIME_SCAN_NOTIFICATION_ID = 10004

    // 顯示即時掃描通知
    @JvmStatic
    fun showRealtimeScanNotification(context: Context, concernsCount: Int) {
        // A zero or negative count posts nothing and leaves any realtime notification already
        // shown in place.
        if (concernsCount <= 0) {
            Log.d(TAG, "No concerns found, skipping realtime notification")
            return
        }

        Log.i(TAG, "showRealtimeScanNotification: concernsCount=$concernsCount")

        createNotificationChannel(context)

        val title = context.getString(R.string.realtime_scan_notification_title)
        val content = context.getString(R.string.realtime_scan_notification_content, concernsCount)
        
        // 點擊通知開啟 MainActivity
        // Intent 鏈：SplashActivity → MainActivity
        val splashIntent = Intent(context, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM", NOTIFICATION_FROM_REALTIME_SCAN)
            putExtra(EXTRA_SCAN_CONCERNS_COUNT, concernsCount)
        }

        val mainIntent = Intent(context, MainActivity::class.java).apply {
            putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM", NOTIFICATION_FROM_REALTIME_SCAN)
            putExtra(EXTRA_SCAN_CONCERNS_COUNT, concernsCount)
        }

        val intent = arrayOf(splashIntent, mainIntent)
        // The flags follow the manual-scan path, keyed by the realtime ID so the two pending
        // intents never overwrite each other.
        val pendingIntent = if (VersionUtils.isAndroidS()) {
            PendingIntent.getActivities(
                context, REALTIME_SCAN_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivities(
                context, REALTIME_SCAN_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // BigTextStyle lets the count message expand past one line. The manual result lacks this
        // style.
        val notification = NotificationCompat.Builder(context, SCAN_NOTIFICATION_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setSmallIcon(R.drawable.icon_tmcm_notification)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posted at once, with no delay, unlike the manual-scan result.
        notificationManager.notify(REALTIME_SCAN_NOTIFICATION_ID, notification)
        Log.i(TAG, "Realtime scan notification displayed")
    }

    /**
     * 清除即時掃描通知
     */
    @JvmStatic
    fun clearRealtimeNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only clears the realtime notification, and the manual-scan one stays.
        notificationManager.cancel(REALTIME_SCAN_NOTIFICATION_ID)
        Log.d(TAG, "Realtime scan notification cleared")
    }

    /**
     * 創建通知渠道
     */
    private fun createNotificationChannel(context: Context) {
        // Both notification kinds share this one channel, so user settings for it apply to manual
        // and realtime results alike.
        val notificationChannel = NotificationChannel(
            SCAN_NOTIFICATION_CHANNEL_ID,
            context.getString(R.string.notification_channel_alert),
            NotificationManager.IMPORTANCE_HIGH
        )
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(notificationChannel)
    }

    // Notification Intent extras for realtime scan
    const val NOTIFICATION_FROM_REALTIME_SCAN = "com.pelsavio.scan.FROM_REALTIME_SCAN"
}
