/*
 * Runs a daily background check that posts a notification reminding the user to run App Scan. Call
 * schedule to register the periodic job, or cancel to remove it. On each run, doWork asks
 * shouldShowReminder whether a reminder is due, based on license, feature and last-scan checks. If
 * one is due, showReminderNotification makes sure the channel exists and then posts a notification
 * that opens AppScanFeatureActivity when tapped.
 */
package com.pelsavio.scan

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelsavio.callblock.R
import com.pelsavio.license.LicenseHelper
import com.pelsavio.license.LicenseState
import com.pelsavio.scan.ui.AppScanFeatureActivity
import com.pelsavio.scan.ui.AppScanHelper
import com.pelsavio.util.Log
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * AppScanReminderWorker - Determines whether to show an App Scan reminder.
 */
class AppScanReminderWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        private const val TAG = "AppScanReminderWorker"
        /**
         * Unique work name shared by schedule and cancel, so both act on the same single periodic
         * job.
         */
        private const val WORK_NAME = "app_scan_reminder_work"

        // Check every 24 hours
        private const val CHECK_INTERVAL_HOURS = 24L

        // Day constants
        private const val REMINDER_THRESHOLD_DAYS = 21

        // Notification channel
        private const val CHANNEL_ID = "app_scan_reminder_channel"
        /**
         * Used both as the notification id and as the PendingIntent request code, so each new
         * reminder replaces the previous one instead of stacking.
         */
        private const val NOTIFICATION_ID = 10003

        /**
         * Schedule the App Scan reminder worker.
         */
        @JvmStatic
        fun schedule(context: Context) {
            Log.i(TAG, "Scheduling App Scan reminder worker")

            // NOT_REQUIRED adds no network condition, so the check runs whether or not the device
            // is online.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build()

            // Repeats every 24 hours; the first run waits one hour after enqueueing.
            val workRequest = PeriodicWorkRequest.Builder(
                AppScanReminderWorker::class.java,
                CHECK_INTERVAL_HOURS, TimeUnit.HOURS
            )
                .setConstraints(constraints)
                .setInitialDelay(1, TimeUnit.HOURS) // Wait 1 hour before first check
                .build()

            // KEEP leaves an already scheduled job untouched, so calling schedule many times
            // neither duplicates the job nor restarts its one-hour delay and period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest
            )

            Log.i(TAG, "App Scan reminder worker scheduled")
        }

        /**
         * Cancel the App Scan reminder worker.
         */
        @JvmStatic
        fun cancel(context: Context) {
            // Cancels by unique name; it works the same whether or not the job was ever scheduled.
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
            Log.i(TAG, "App Scan reminder worker cancelled")
        }
    }

    override fun doWork(): Result {
        Log.d(TAG, "[Reminder] doWork started")

        // Both paths return success, so a skipped or failed reminder never triggers a retry and
        // the periodic schedule carries on as normal.
        if (!shouldShowReminder()) {
            Log.d(TAG, "[Reminder] Conditions not met, skipping notification")
            return Result.success()
        }

        showReminderNotification()
        Log.d(TAG, "[Reminder] doWork completed")
        return Result.success()
    }

    /**
     * Check if reminder should be shown.
     *
     * Conditions:
     * - Host has App Scan feature (license check)
     * - License is valid
     * - App Scan is enabled
     * - Never scanned before OR 21+ days since last scan
     */
    private fun shouldShowReminder(): Boolean {
        // Check license - host must have App Scan feature
        if (!LicenseHelper.hasAppScanFeature()) {
            Log.d(TAG, "[Reminder] License has no App Scan feature, skipping reminder")
            return false
        }

        // Also check if license is valid
        if (!LicenseState.isValidLicense()) {
            Log.d(TAG, "[Reminder] License is not valid, skipping reminder")
            return false
        }

        // Check if App Scan is enabled
        if (!AppScanHelper.isAppScanEnabled()) {
            Log.d(TAG, "[Reminder] App Scan is not enabled")
            return false
        }

        // A negative value is treated as never scanned; otherwise it is a whole number of days.
        val daysSinceLastScan = AppScanHelper.getLastScanDaysAgo()
        Log.d(TAG, "[Reminder] Last scan was $daysSinceLastScan days ago")

        // Never scanned before - should remind
        if (daysSinceLastScan < 0) {
            Log.d(TAG, "[Reminder] Never scanned before, should remind")
            return true
        }

        // Check 21-day threshold
        if (daysSinceLastScan >= REMINDER_THRESHOLD_DAYS) {
            Log.d(TAG, "[Reminder] Over $REMINDER_THRESHOLD_DAYS days since last scan, should remind")
            return true
        }

        return false
    }

    /**
     * Show the reminder notification.
     */
    private fun showReminderNotification() {
        val context = applicationContext

        // The channel is created before every notify; Android ignores a repeat create for an
        // existing id, apart from updating its name and description.
        createNotificationChannel(context)

        val intent = Intent(context, AppScanFeatureActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a notification; CLEAR_TOP reuses an
            // instance already in the task and closes the activities above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        val pendingIntent = PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val title = context.getString(R.string.app_scan_reminder_title)
        val content = context.getString(R.string.app_scan_reminder_content)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_tmcm_notification)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build())
            Log.i(TAG, "[Reminder] Notification displayed")
        } catch (e: SecurityException) {
            Log.e(TAG, "[Reminder] Failed to show notification: ${e.message}")
        }
    }

    /**
     * Create the notification channel.
     */
    private fun createNotificationChannel(context: Context) {
        val name = context.getString(R.string.app_scan_reminder_channel_name)
        val description = context.getString(R.string.app_scan_reminder_channel_desc)
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
            this.description = description
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
