/*
 * Runs as a WorkManager job that re-posts a scam alert notification when the user has not opened
 * the earlier one. doWork reads the title, message, story id and detection time from the job's
 * input data. It compares the detection time with the last click time from SharedPrefHelper, then
 * finds the matching recent alert through AlertHelper. CustomFirebaseMessagingService displays
 * that alert, and EventHelper records an analytics event.
 */
package com.pelsavio.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;

import java.util.List;

/**
 * WorkManager Worker for sending scam notification reminder
 */
public class ScamNotificationReminderWorker extends Worker {
    private static final String TAG = "ScamNotificationReminderWorker";

    public ScamNotificationReminderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        android.util.Log.d(TAG, "[ScamReminder] ScamNotificationReminderWorker started");

        Data inputData = getInputData();
        String title = inputData.getString("title");
        String message = inputData.getString("message");
        String storyId = inputData.getString("storyId");
        // A missing scamDetectedTime reads as 0, so a reminder is then sent only if the stored
        // click time is negative. For example, detected 1000 and clicked 900 sends a reminder,
        // while clicked 1200 does not.
        long scamDetectedTime = inputData.getLong("scamDetectedTime", 0);

        android.util.Log.d(TAG, "[ScamReminder] Parameters - title: " + title + ", message: " + message + ", storyId: " + storyId);

        long lastClickedTime = SharedPrefHelper.getLastScamNotificationClickedTime();
        android.util.Log.d(TAG, "[ScamReminder] lastClickedTime: " + lastClickedTime + ", originalScamDetectedTime: " + scamDetectedTime);

        // Check if user has clicked the scam notification
        // If lastClickedTime < originalScamDetectedTime,
        // it means user hasn't clicked the scam notification after it was shown
        if (lastClickedTime < scamDetectedTime) {
            android.util.Log.d(TAG, "[ScamReminder] User hasn't clicked the scam notification, sending reminder");

            // All three strings must be present; a null in any of them skips the lookup, the
            // notification and the event, and only logs an error.
            if (title != null && message != null && storyId != null) {
                // Find the alert by storyId
                List<AlertHelper.Alert> alerts = AlertHelper.getAlert(AlertHelper.AlertType.Recent);
                AlertHelper.Alert foundAlert = null;

                // Keeps the first recent alert whose story id equals storyId; TextUtils.equals
                // compares null alert ids without throwing.
                for (AlertHelper.Alert alert : alerts) {
                    if (TextUtils.equals(alert.getStoryId(), storyId)) {
                        foundAlert = alert;
                        break;
                    }
                }

                if (foundAlert != null) {
                    // Send the notification
                    CustomFirebaseMessagingService.sendFetchAlertSuccessNotification(title, message, foundAlert);
                    android.util.Log.d(TAG, "[ScamReminder] Reminder notification sent successfully");
                } else {
                    android.util.Log.w(TAG, "[ScamReminder] Could not find alert with storyId: " + storyId);
                }
                // The event is sent whether or not the alert was found, so it also counts
                // reminders that were never displayed.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Scam_Reminder_Notification_Sent").addAttribute("storyId", storyId));
            } else {
                android.util.Log.e(TAG, "[ScamReminder] Missing required parameters for reminder notification");
            }
        } else {
            android.util.Log.d(TAG, "[ScamReminder] User has already clicked the scam notification, no reminder needed");
        }

        android.util.Log.d(TAG, "[ScamReminder] ScamNotificationReminderWorker completed");
        // Every path ends in success, so WorkManager marks the job finished and does not retry it,
        // even when parameters or the alert were missing.
        return Result.success();
    }
}
