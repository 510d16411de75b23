/*
 * Decides whether to prompt users who upgraded from an old build to grant the permission checked
 * under Permission.REQUEST_CODE_NOTIFICATION_LISTENER, and shows that prompt. Given the version
 * installed before the upgrade, maybePostUpgradeNotification posts a high-priority notification
 * whose tap opens MainActivity with EXTRA_SHOW_UPGRADE_PROMO set. showPromoDialog displays a
 * bottom sheet offering setup. A SharedPrefHelper flag, set when that sheet is closed, cancelled
 * or its setup button tapped, stops further notifications. The version check keeps only the first
 * three dot-separated numbers and compares them field by field against MIN_VERSION_TO_PROMO.
 */
package com.pelsavio.callblock;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

/**
 * One-time upgrade promotion for users upgrading from a version at or below
 * {@code MIN_VERSION_TO_PROMO} who have not yet granted the requested permission.
 * Shown at most once ({@link SharedPrefHelper#getUpgradePromoShown}).
 */
public class UpgradePromoHelper {
    private static final String TAG = UpgradePromoHelper.class.getSimpleName();

    /**
     * Boolean extra that the notification puts on the MainActivity intent.
     */
    public static final String EXTRA_SHOW_UPGRADE_PROMO = "com.pelsavio.callblock.UpgradePromoHelper.EXTRA_SHOW_UPGRADE_PROMO";

    // Highest previous version that still qualifies for the promo.
    public static final String MIN_VERSION_TO_PROMO = "2.0.2477";
    private static final String CHANNEL_ID = "upgrade_promo_notification";
    /**
     * Serves as both the notification id and the PendingIntent request code, so posting again
     * replaces the earlier notification and its intent.
     */
    private static final int NOTIFICATION_ID = 0x5A9C0000;

    public static final boolean FORCE_TRIGGER = false;

    private UpgradePromoHelper() {
    }

    /**
     * Posts a notification that opens MainActivity with {@link #EXTRA_SHOW_UPGRADE_PROMO} when
     * the permission is not granted, the promo has not been shown yet, and
     * {@code versionNoBeforeUpgrade} qualifies.
     */
    public static void maybePostUpgradeNotification(Context context, String versionNoBeforeUpgrade) {
        // Checks run in order (permission already granted, promo already shown, then the version)
        // and return early; any exception is logged and no notification is posted.
        try {
            if (Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER)) return;
            if (SharedPrefHelper.getUpgradePromoShown()) return;
            if (!isUpgradeFromOldVersion(versionNoBeforeUpgrade)) return;
            postNotification(context);
        } catch (Exception e) {
            Log.e(TAG, "maybePostUpgradeNotification failed: " + e);
        }
    }

    private static void postNotification(Context context) {
        // On Android 8.0 and later a notification needs an existing channel, so the channel is
        // ensured first.
        ensureChannel(context);

        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP brings an existing
        // MainActivity forward and closes activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_SHOW_UPGRADE_PROMO, true);

        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent, and
        // FLAG_IMMUTABLE supplies the mutability flag that Android 12 requires.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                NOTIFICATION_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = context.getString(R.string.upgrade_promo_notification_title);
        String body = context.getString(R.string.upgrade_promo_notification_body);

        // Auto-cancel removes the notification once it is tapped, and BigTextStyle lets the full
        // body show when expanded.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_tmcm_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager nothing is posted and nothing is logged.
        if (nm != null) {
            nm.notify(NOTIFICATION_ID, builder.build());
            Log.d(TAG, "Posted upgrade promo notification");
        }
    }

    private static void ensureChannel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return;
        // Reached only when the channel is not yet registered; its name comes from the app name
        // through Global.sharedContext rather than the passed context.
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                Global.sharedContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH);
        nm.createNotificationChannel(channel);
    }

    /**
     * Shows the promo dialog and wires its buttons; closing, cancelling or setting up
     * marks the promo as shown.
     */
    public static void showPromoDialog(final Activity activity) {
        // A null or finishing activity gets no dialog at all, and the shown flag stays unset.
        if (activity == null || activity.isFinishing()) return;
        try {
            final BottomSheetDialog dialog = new BottomSheetDialog(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_upgrade_promo, null);
            dialog.setContentView(view);

            // The sheet's container is made transparent so only the inflated layout's own
            // background is visible.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(android.R.color.transparent);
            }

            Utils.setTextViewBold((TextView) view.findViewById(R.id.tvUpgradePromoTitle));

            ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
            if (ivClose != null) {
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss() does not fire the cancel listener, so each button records the
                        // shown flag itself.
                        SharedPrefHelper.setUpgradePromoShown(true);
                        dialog.dismiss();
                    }
                });
            }

            Button btnSetUp = (Button) view.findViewById(R.id.btnUpgradePromoSetUp);
            if (btnSetUp != null) {
                btnSetUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPrefHelper.setUpgradePromoShown(true);
                        dialog.dismiss();
                        // The permission request runs only when the dialog belongs to
                        // MainActivity; from any other activity the button just closes the sheet
                        // and marks the promo shown.
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).requestSMSNecessaryPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER);
                        }
                    }
                });
            }

            // Covers closing the sheet without either button, such as a back press or an outside
            // tap.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    SharedPrefHelper.setUpgradePromoShown(true);
                }
            });

            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "showPromoDialog failed: " + e);
        }
    }

    /**
     * For "2.0.2477.5" the shortened form "2.0.2477" compares equal to the threshold and
     * qualifies, while "2.0.2478" compares greater and does not; null or empty input never
     * qualifies.
     */
    private static boolean isUpgradeFromOldVersion(String versionNoBeforeUpgrade) {
        if (TextUtils.isEmpty(versionNoBeforeUpgrade)) return false;
        String major = toMajorVersion(versionNoBeforeUpgrade);
        return compareVersion(major, MIN_VERSION_TO_PROMO) <= 0;
    }

    /**
     * Keeps at most the first three dot-separated fields, so "2.0.2649.1" becomes "2.0.2649";
     * strings with three or fewer fields are returned unchanged.
     */
    private static String toMajorVersion(String versionName) {
        String[] parts = versionName.split("\\.");
        if (parts.length <= 3) return versionName;
        return parts[0] + "." + parts[1] + "." + parts[2];
    }

    /**
     * Compares numerically field by field, counting missing fields as 0, so "2.0" against
     * "2.0.2477" compares 2,0,0 with 2,0,2477 and returns a negative number.
     */
    private static int compareVersion(String v1, String v2) {
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        int len = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < len; i++) {
            int p1 = i < parts1.length ? parseIntSafe(parts1[i]) : 0;
            int p2 = i < parts2.length ? parseIntSafe(parts2[i]) : 0;
            if (p1 != p2) {
                return Integer.compare(p1, p2);
            }
        }
        return 0;
    }

    /**
     * A non-numeric field such as "beta" counts as 0 instead of failing the comparison.
     */
    private static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
