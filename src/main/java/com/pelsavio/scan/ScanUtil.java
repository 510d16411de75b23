/*
 * Routes a detected threat to the user. showAlertPage and showAlertPage4Fake start a full-screen
 * alert activity that carries the detection details as intent extras. On Android 10 and later they
 * instead post a notification through generateNotification when the app may not draw overlays.
 * generateNotification registers the alert channel before posting a notification that opens
 * MainActivity.
 */
package com.pelsavio.scan;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.pelsavio.android.base.util.Log;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry;

public class ScanUtil {

    private static final String TAG = "ScanUtil";
    /**
     * Shared by the channel registration and the notification builder. On Android 8 and later both
     * must use the same value, or the notification has no channel to post to.
     */
    private static final String SCAN_ALERT_CHANNEL_ID = "scan_alert_channel";
    /**
     * Serves as both the notification ID and the PendingIntent request code. A later alert
     * therefore replaces the earlier notification, and FLAG_UPDATE_CURRENT refreshes the existing
     * PendingIntent.
     */
    private static final int SCAN_ALERT_NOTIFICATION_ID = 20001;

    public static void showAlertPage(
            Context context,
            String virusName,
            String appName,
            String pkgName,
            boolean isRansom,
            boolean highPrivacy,
            boolean highPrivacyNewUpdate,
            String historyId,
            ScanHistoryEntry scanHistoryEntry,
            int privacyLevel,
            String filePath) {
        Log.i(TAG, "showAlertPage: appName=" + appName + ", virusName=" + virusName);

        // Check if we have overlay permission on Android 10+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Settings.canDrawOverlays needs API 23, and this check only runs from Android 10.
            // Below that level the activity is always started directly.
            if (!checkAlertWindowPermission(context)) {
                Log.w(TAG, "Overlay permission not granted, showing notification instead");
                // The early return means the user gets the notification in place of the alert
                // page, not both.
                generateNotification(context, appName, virusName, pkgName);
                return;
            }
        }

        Intent intent = new Intent(context, RealtimeAlert.class);
        // NEW_TASK is required because the context may not be an Activity. CLEAR_TOP clears
        // anything stacked above an existing alert instance, and EXCLUDE_FROM_RECENTS keeps the
        // alert out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("MalwareVirusName", virusName);
        intent.putExtra("MalwareHistoryId", historyId);
        intent.putExtra("MalwareAppName", appName);
        intent.putExtra("MalwarePackageName", pkgName);
        intent.putExtra("IsRansom", isRansom);
        intent.putExtra("HighPrivacy", highPrivacy);
        intent.putExtra("HighPrivacyNewUpdate", highPrivacyNewUpdate);
        intent.putExtra("PrivacyLevel", privacyLevel);
        intent.putExtra("FilePath", filePath);
        context.startActivity(intent);
    }

    /**
     * Same permission fallback as showAlertPage, but the notification detail is the fixed text
     * Fake App, and optional extras are added only when present.
     */
    public static void showAlertPage4Fake(
            Context context,
            String virusName,
            String appName,
            String pkgName,
            String url,
            String urlWeb,
            ScanHistoryEntry scanHistoryEntry) {
        Log.i(TAG, "showAlertPage4Fake: appName=" + appName + ", pkgName=" + pkgName);

        // Check if we have overlay permission on Android 10+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!checkAlertWindowPermission(context)) {
                Log.w(TAG, "Overlay permission not granted, showing notification instead");
                generateNotification(context, appName, "Fake App", pkgName);
                return;
            }
        }

        Intent intent = new Intent(context, RealtimeAlert4Fake.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // For example, virusName Trojan and appName Bank give " Trojan | Bank", with a leading
        // space.
        String packageInfo = " " + virusName + " | " + appName;
        intent.putExtra("FakePackageInfo", packageInfo);
        intent.putExtra("FakePackageName", pkgName);

        if (scanHistoryEntry != null) {
            intent.putExtra("FakeHistoryId", scanHistoryEntry.getId());
        }

        // Null or empty URLs are left out rather than sent as empty extras.
        if (url != null && !url.isEmpty()) {
            intent.putExtra("realAppUrl", url);
        }

        if (urlWeb != null && !urlWeb.isEmpty()) {
            intent.putExtra("realAppUrlWeb", urlWeb);
        }

        context.startActivity(intent);
    }

    /**
     * No page opens here; the only feedback is a short toast naming the package as safe.
     */
    public static void showNoIssuesFoundPage(Context context, String pkgName) {
        Log.d(TAG, "showNoIssuesFoundPage: " + pkgName);
        android.widget.Toast.makeText(context, pkgName + " is safe", android.widget.Toast.LENGTH_SHORT).show();
    }

    public static boolean checkAlertWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Registers the channel on every call. This can be repeated because creating a channel whose
     * ID already exists does not add a second one.
     */
    public static void generateNotification(Context context, String appName, String detail, String pkgName) {
        createNotificationChannel(context);

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_IMMUTABLE is mandatory for PendingIntents on apps targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(
            context,
            SCAN_ALERT_NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        String title = "Security Alert";
        String content = "Threat detected in " + appName + ". Tap to review.";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, SCAN_ALERT_CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_tmcm_notification)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(SCAN_ALERT_NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * On Android 8 and later, this channel's high importance decides heads-up display; the
     * builder's priority only applies on older releases.
     */
    private static void createNotificationChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(
            SCAN_ALERT_CHANNEL_ID,
            "Security Alerts",
            NotificationManager.IMPORTANCE_HIGH
        );
        channel.setDescription("Alerts for security threats detected by app scan");

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }
}
