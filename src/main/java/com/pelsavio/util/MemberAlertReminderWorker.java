/*
 * Background job that posts a reminder for an earlier caring-circle member alert, but only if the
 * user has not since tapped a member alert and that profile has not marked the story as read.
 * doWork reads the input Data and compares the stored last-click time with originalAlertTime. It
 * calls isStoryRead, which searches the profile list from CaringCircleDataManager, then calls
 * sendReminderNotification and records an analytics event. It returns success whether or not a
 * reminder was sent, so a skipped reminder is not retried.
 */
package com.pelsavio.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.tmcmodule.data.Response.base.Story;

import java.util.List;

public class MemberAlertReminderWorker extends Worker {
    private static final String TAG = "MemberAlertReminderWorker";

    public MemberAlertReminderWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Log.d(TAG, "[MemberAlertReminder] MemberAlertReminderWorker started");

        // 獲取傳入的參數
        Data inputData = getInputData();
        // Absent keys come back as null; the check before sending covers profileId, profileName
        // and scamTypeName, while storyId is passed on unchecked.
        String profileId = inputData.getString("profileId");
        String profileName = inputData.getString("profileName");
        String scamTypeName = inputData.getString("scamTypeName");
        String storyId = inputData.getString("storyId");
        // A missing originalAlertTime becomes 0, so the reminder can then go out only if the
        // stored click time is negative.
        long originalAlertTime = inputData.getLong("originalAlertTime", 0);

        Log.d(TAG, "[MemberAlertReminder] Parameters - profileId: " + profileId +
                ", profileName: " + profileName + ", scamTypeName: " + scamTypeName +
                ", storyId: " + storyId);

        // 檢查用戶是否已經點好友alert提示
        long lastMemberAlertClickedTime = SharedPrefHelper.getLastMemberAlertClickedTime();
        Log.d(TAG, "[MemberAlertReminder] lastClickedTime: " + lastMemberAlertClickedTime +
                ", originalAlertTime: " + originalAlertTime);

        // 檢查storyId是否存在於readAlerts中
        boolean isStoryRead = isStoryRead(profileId, storyId);
        Log.d(TAG, "[MemberAlertReminder] isStoryRead: " + isStoryRead);

        // 如果同時具備以下兩個條件，則發送提醒通知
        // 檢查是否用戶已經點好友alert提示
        if (lastMemberAlertClickedTime < originalAlertTime && !isStoryRead) {
            Log.d(TAG, "[MemberAlertReminder] User hasn't clicked and story not read, sending reminder");
            // Only these three feed the notification text and its key; a null storyId still
            // reaches sendReminderNotification.
            if (profileId != null && profileName != null && scamTypeName != null) {
                sendReminderNotification(profileId, profileName, scamTypeName, storyId);
                Log.d(TAG, "[MemberAlertReminder] Reminder notification sent successfully");

                // 發送 EV_CC_Member_Alert_Reminder_Sent 事件
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Member_Alert_Reminder_Sent")
                        .addAttribute("profileId", profileId));
            } else {
                Log.e(TAG, "[MemberAlertReminder] Missing required parameters for reminder notification");
            }
        } else {
            // The two skip reasons are tested separately, so either or both may be logged.
            if (lastMemberAlertClickedTime >= originalAlertTime) {
                Log.d(TAG, "[MemberAlertReminder] User has already clicked the alert notification, no reminder needed");
            }
            if (isStoryRead) {
                Log.d(TAG, "[MemberAlertReminder] Story has been read, no reminder needed");
            }
        }

        Log.d(TAG, "[MemberAlertReminder] MemberAlertReminderWorker completed");
        // Success is also returned when parameters are missing, which ends the job instead of
        // scheduling a retry.
        return Result.success();
    }

    /**
     * 檢查storyId是否存在於指定profile的readAlerts中
     */
    private boolean isStoryRead(String profileId, String storyId) {
        // Blank ids count as unread, so the reminder decision then rests on the click time alone.
        if (TextUtils.isEmpty(profileId) || TextUtils.isEmpty(storyId)) {
            return false;
        }

        try {
            // 獲取所有 profiles
            CaringCircleDataManager dataManager = CaringCircleDataManager.getInstance(getApplicationContext());
            // Linear scan over every profile; the first id match wins, so duplicate ids resolve to
            // the earliest in the list.
            List<Profile> profiles = dataManager.getAllProfiles();

            // 尋找指定的 profile
            Profile targetProfile = null;
            for (Profile profile : profiles) {
                if (profile.getId().equals(profileId)) {
                    targetProfile = profile;
                    break;
                }
            }

            // An unknown profile is treated as unread rather than suppressing the reminder.
            if (targetProfile == null) {
                Log.w(TAG, "[MemberAlertReminder] Profile not found: " + profileId);
                return false;
            }

            // 檢查 readAlerts 中是否包含指定的 storyId
            List<Story> readAlerts = targetProfile.getReadAlerts();
            for (Story story : readAlerts) {
                // Stories with a null storyId are skipped; the match is an exact, case-sensitive
                // comparison.
                if (story.storyId != null && story.storyId.equals(storyId)) {
                    Log.d(TAG, "[MemberAlertReminder] Story found in readAlerts: " + storyId);
                    return true;
                }
            }

            Log.d(TAG, "[MemberAlertReminder] Story not in readAlerts: " + storyId);
            return false;

        } catch (Exception e) {
            // Any exception while loading or scanning profiles falls back to unread, so errors
            // lean toward sending the reminder.
            Log.e(TAG, "[MemberAlertReminder] Error checking if story is read: " + e.getMessage());
            return false;
        }
    }

    /**
     * 發送好友alert提醒通知
     */
    private void sendReminderNotification(String profileId, String profileName, String scamTypeName, String storyId) {
        // Fills the formatted title and body with the profile name and scam type, wraps the
        // member-alert intent in a PendingIntent and hands both to Utils.sendLocalNotification.
        Context context = getApplicationContext();

        // 構建通知內容
        String title = context.getString(R.string.cc_member_alert_reminder_title, profileName);
        String desc = context.getString(R.string.cc_member_alert_reminder_desc, profileName, scamTypeName);

        // 創建Intent - 點擊通知後打開App
        Intent intent = CustomFirebaseMessagingService.createMemberAlertIntent(context, profileId, storyId);

        // 使用固定的notificationId來避免重複通知
        String fixedKey = "member_alert_reminder_" + profileId + "_" + storyId;
        // The key depends only on profileId and storyId, so reruns for the same pair pass an
        // identical key; the resulting id is also the PendingIntent request code, keeping distinct
        // pairs on distinct pending intents.
        int notificationId = CustomFirebaseMessagingService.getNotificationId(fixedKey);

        // 創建PendingIntent
        PendingIntent contentIntent;
        // When VersionUtils.isAndroidS() holds, FLAG_IMMUTABLE is added because Android 12
        // requires a PendingIntent to declare its mutability; FLAG_UPDATE_CURRENT refreshes the
        // extras of an existing one with the same request code.
        if (VersionUtils.isAndroidS()) {
            contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Utils.sendLocalNotification(notificationId, title, desc, contentIntent);
    }
}
