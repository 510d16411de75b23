/*
 * Background job that, for a given day number, posts at most one reminder asking the user to
 * finish setting up a single protection feature. showNotification makes sure the notification
 * channel exists and picks a target feature from permission checks, the alert-service flag and the
 * contact list. The order of those checks differs for day 8, for calling code 81 and for everyone
 * else. It then maps the feature and day to title and body string resources. Tapping the
 * notification opens the splash screen with the main screen on top, carrying the feature name and
 * day. The job returns success whether or not a notification was shown.
 */
package com.pelsavio.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.callblock.settings.CallblockSettings;

import java.util.Locale;

public class ReminderWorker extends Worker {
    private static final String TAG = "ReminderWorker";
    private static final String CHANNEL_ID = "reminder_channel";

    public ReminderWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        // A missing day becomes -1; that selects the d5 texts for CallBlock, WTP and
        // SMSFilter_Necessary and the d0 texts for CallAlert.
        int day = getInputData().getInt("day", -1);
        android.util.Log.d(TAG, "[ReminderWork] doWork started with input day: " + day);

        showNotification(day);
        android.util.Log.d(TAG, "[ReminderWork] doWork completed for day: " + day);

        return Result.success();
    }

    private void showNotification(int day) {
        Context context = getApplicationContext();
        android.util.Log.d(TAG, "[ReminderWork] showNotification called with day: " + day);
        android.util.Log.d(TAG, "[ReminderWork] getContainAlertService=" + SharedPrefHelper.getContainAlertService() + ", contactsEmpty=" + (CallblockSettings.contacts() == null || CallblockSettings.contacts().isEmpty()));
        
        // Creating a channel whose id already exists keeps the user's settings for it, so this
        // runs before every post.
        String channelName = context.getString(R.string.reminder_channel_name);
        String channelDesc = context.getString(R.string.reminder_channel_desc);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(channelDesc);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);

        // 紀錄目標功能名稱
        Permission.Feature targetFeature = Permission.Feature.CallBlock; // 預設值，會在下面重新賦值
        Locale.getDefault();
        // The Japanese order is chosen by calling code 81, not by the device locale.
        boolean isJapanese = Utils.getCountryCode() == 81;

        // Day 8 is checked before the market, so Japanese users get the same single CallAlert
        // check on that day.
        if (day == 8) {
            // 第8天：只檢查 CallAlert（僅當聯絡人清單為空時）
            if (SharedPrefHelper.getContainAlertService() && CallblockSettings.contacts().isEmpty()) {
                targetFeature = Permission.Feature.CallAlert;
                android.util.Log.i(TAG, "[ReminderWork] Day 8 - CallAlert target selected: contact list is empty.");
            } else {
                android.util.Log.d(TAG, "[ReminderWork] Day 8 - ScamAlert condition not met. No notification needed.");
                return; // 沒有需要推播的情況
            }
        } else if (isJapanese) {
            // 日本市場
            // 順序：CallBlock → CallAlert → WTP → SMSFilter
            if (Utils.isSupportSim() && !Permission.checkPermission(Permission.Feature.CallBlock)) {
                // The first unmet check in this chain wins; for example, with CallBlock granted
                // and an empty contact list, the user is sent to CallAlert even if WTP is also
                // off. CallBlock is only considered when Utils.isSupportSim() is true.
                targetFeature = Permission.Feature.CallBlock;
                android.util.Log.i(TAG, "[ReminderWork] JP - CallBlock permission not granted. Selecting CallBlock as target.");
            } else if (SharedPrefHelper.getContainAlertService() && CallblockSettings.contacts().isEmpty()) {
                targetFeature = Permission.Feature.CallAlert;
                android.util.Log.i(TAG, "[ReminderWork] JP - CallAlert target selected: contact list is empty.");
            } else if (!Permission.checkPermission(Permission.Feature.WTP)) {
                targetFeature = Permission.Feature.WTP;
                android.util.Log.i(TAG, "[ReminderWork] JP - Web Guard (WTP) permission not granted. Selecting WTP as target.");
            } else if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
                // This tests the SMSFilter permission but selects SMSFilter_Necessary, which is
                // the SMS feature the switch below has texts for.
                targetFeature = Permission.Feature.SMSFilter_Necessary;
                android.util.Log.i(TAG, "[ReminderWork] JP - SMSFilter permission not granted. Selecting SMSFilter as target.");
            } else {
                android.util.Log.d(TAG, "[ReminderWork] All permissions/features enabled. No notification needed.");
                return; // 所有都已授權，不發送通知
            }
        } else {
            // 非日本市場
            if (!Permission.checkPermission(Permission.Feature.WTP)) {
                // Outside Japan the order is WTP, then SMSFilter_Necessary, then CallBlock;
                // CallAlert is chosen only on day 8.
                targetFeature = Permission.Feature.WTP;
                android.util.Log.i(TAG, "[ReminderWork] Non-JP - Web Guard (WTP) permission not granted. Selecting WTP as target.");
            } else if (!Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                targetFeature = Permission.Feature.SMSFilter_Necessary;
                android.util.Log.i(TAG, "[ReminderWork] Non-JP - SMSFilter permission not granted. Selecting SMSFilter as target.");
            } else if (Utils.isSupportSim() && !Permission.checkPermission(Permission.Feature.CallBlock)) {
                // CallBlock is last here and needs SIM support, so a device without it is never
                // sent to CallBlock.
                targetFeature = Permission.Feature.CallBlock;
                android.util.Log.i(TAG, "[ReminderWork] Non-JP - All others enabled but CallBlock not granted. Selecting CallBlock as target.");
            } else {
                android.util.Log.i(TAG, "[ReminderWork] Non-JP - All features are already enabled. Skip notification.");
                return; // 其餘都沒問題
            }
        }

        android.util.Log.d(TAG, "[ReminderWork] targetFeature selected: " + targetFeature.name());

        // 透過 targetFeature 決定文字資源
        int titleRes = 0;
        int descRes = 0;
        switch (targetFeature) {
            case CallBlock:
                // Days 0 to 3 have their own texts; any other day, such as 4, 5 or -1, uses the d5
                // set.
                if (day == 0) {
                    titleRes = R.string.notification_callblock_not_enabled_title_d0;
                    descRes = R.string.notification_callblock_not_enabled_desc_d0;
                } else if (day == 1) {
                    titleRes = R.string.notification_callblock_not_enabled_title_d1;
                    descRes = R.string.notification_callblock_not_enabled_desc_d1;
                } else if (day == 2) {
                    titleRes = R.string.notification_callblock_not_enabled_title_d2;
                    descRes = R.string.notification_callblock_not_enabled_desc_d2;
                } else if (day == 3) {
                    titleRes = R.string.notification_callblock_not_enabled_title_d3;
                    descRes = R.string.notification_callblock_not_enabled_desc_d3;
                } else {
                    titleRes = R.string.notification_callblock_not_enabled_title_d5;
                    descRes = R.string.notification_callblock_not_enabled_desc_d5;
                }
                break;
            case CallAlert:
                // 其他天數使用 d0 文字
                titleRes = R.string.notification_callalert_not_enabled_title_d0;
                descRes = R.string.notification_callalert_not_enabled_desc_d0;
                if (day == 5) {
                    titleRes = R.string.notification_callalert_not_enabled_title_d1;
                    descRes = R.string.notification_callalert_not_enabled_desc_d1;
                } else if (day == 8) {
                    titleRes = R.string.notification_callalert_not_enabled_title_d2;
                    descRes = R.string.notification_callalert_not_enabled_desc_d2;
                }
                break;
            case WTP:
                if (day == 0) {
                    titleRes = R.string.notification_webguard_not_enabled_title_d0;
                    descRes = R.string.notification_webguard_not_enabled_desc_d0;
                } else if (day == 1) {
                    titleRes = R.string.notification_webguard_not_enabled_title_d1;
                    descRes = R.string.notification_webguard_not_enabled_desc_d1;
                } else if (day == 2) {
                    titleRes = R.string.notification_webguard_not_enabled_title_d2;
                    descRes = R.string.notification_webguard_not_enabled_desc_d2;
                } else if (day == 3) {
                    titleRes = R.string.notification_webguard_not_enabled_title_d3;
                    descRes = R.string.notification_webguard_not_enabled_desc_d3;
                } else {
                    titleRes = R.string.notification_webguard_not_enabled_title_d5;
                    descRes = R.string.notification_webguard_not_enabled_desc_d5;
                }
                break;
            case SMSFilter_Necessary:
                if (day == 0) {
                    titleRes = R.string.notification_sms_not_enabled_title_d0;
                    descRes = R.string.notification_sms_not_enabled_desc_d0;
                } else if (day == 1) {
                    titleRes = R.string.notification_sms_not_enabled_title_d1;
                    descRes = R.string.notification_sms_not_enabled_desc_d1;
                } else if (day == 2) {
                    titleRes = R.string.notification_sms_not_enabled_title_d2;
                    descRes = R.string.notification_sms_not_enabled_desc_d2;
                } else if (day == 3) {
                    titleRes = R.string.notification_sms_not_enabled_title_d3;
                    descRes = R.string.notification_sms_not_enabled_desc_d3;
                } else {
                    titleRes = R.string.notification_sms_not_enabled_title_d5;
                    descRes = R.string.notification_sms_not_enabled_desc_d5;
                }
                break;
            // Every feature the selection above can assign has its own case, so only an unhandled
            // feature value ends up here.
            default:
                android.util.Log.w(TAG, "[ReminderWork] Unknown targetFeature. No notification will be shown.");
                return;
        }

        // getActivities starts both screens, with MainActivity on top and the splash screen
        // beneath it; the flags on the first intent clear any existing task so the back stack
        // starts fresh.
        Intent intent = new Intent(Global.sharedContext, SplashActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The page extra is the enum name in lower case using the default locale; for example WTP
        // becomes wtp and SMSFilter_Necessary becomes smsfilter_necessary.
        Intent mainIntent = new Intent(Global.sharedContext, MainActivity.class)
                .putExtra("EXTRA_OPEN_PAGE", targetFeature.name().toLowerCase())
                .putExtra("EXTRA_REMINDER_DAY", day);
        Intent[] intents = {intent, mainIntent};

        PendingIntent pendingIntent;
        // The fixed request code 109 makes every reminder share one PendingIntent;
        // FLAG_UPDATE_CURRENT replaces its extras with the latest feature and day, and on older
        // versions FLAG_ONE_SHOT lets it fire only once.
        if (VersionUtils.isAndroidS()) {
            pendingIntent = PendingIntent.getActivities(Global.sharedContext, 109, intents,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivities(Global.sharedContext, 109, intents,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        android.util.Log.d(TAG, "[ReminderWork] Preparing notification with titleRes: " + titleRes + ", descRes: " + descRes);

        // Auto-cancel removes the notification when tapped; the priority applies only where
        // channels do not exist, because the channel importance governs from Android 8 on.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_tmcm_notification)
                .setContentTitle(context.getString(titleRes))
                .setContentText(context.getString(descRes))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // The notification id is the day number, so reminders for different days appear side by
        // side while a rerun for the same day replaces the earlier one.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        android.util.Log.d(TAG, "[ReminderWork] Displaying notification for feature: " + targetFeature.name() + " on day: " + day);
        android.util.Log.d(TAG, "[ReminderWork] Notification built and ready to be shown.");
        notificationManagerCompat.notify(day, builder.build());
    }
}
