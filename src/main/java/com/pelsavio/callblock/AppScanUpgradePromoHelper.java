/*
 * Decides, from the previous version and stored flags, whether a one-time App Scan promo is due,
 * and posts it as a notification that opens MainActivity with EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO
 * set; showPromoDialog shows the matching bottom sheet. Two SharedPrefHelper flags carry state
 * across launches: pending is set when an upgrade from an old version is seen and cleared once the
 * notification is posted or the promo no longer applies, and shown is set when the notification is
 * posted or the dialog is left by any path. A debug flag skips the upgrade, shown and disclosure
 * checks, but not the notification permission and channel checks. Both entry points first require
 * the license to include the App Scan feature.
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
import androidx.core.app.NotificationManagerCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.tmmssuite.scan.internal.ScanSettings;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

/**
 * Shows a one-time bottom-sheet promo (and a notification) after the user upgrades from an old
 * version of the app to a build that supports App Scan.
 * Upgrade detection is driven by version comparison.
 */
public class AppScanUpgradePromoHelper {

    private static final String TAG = AppScanUpgradePromoHelper.class.getSimpleName();

    /**
     * Key of the boolean extra, set to true on the intent the promo notification opens.
     */
    public static final String EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO = "com.pelsavio.callblock.AppScanUpgradePromoHelper.EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO";

    /**
     * Upgrades from this version or older get the promo.
     */
    public static final String MIN_VERSION_TO_PROMO = "2.0.2631";

    /** Notification channel used for the promo notification. */
    private static final String CHANNEL_ID = "app_scan_upgrade_notification";
    /**
     * Also used as the PendingIntent request code, and cancelNotification cancels this same id, so
     * it removes exactly the entry posted here.
     */
    private static final int NOTIFICATION_ID = 0x5A9C0001;

    private AppScanUpgradePromoHelper() {
    }

    /** Marks the promo as pending if this is an upgrade, and posts the promo notification when due. */
    public static void maybePostUpgradeNotification(Context context, String prevVersion) {
        // Any Throwable is only logged, so the caller never sees a failure; flags written before
        // the failing step stay written.
        try {
            if (!LicenseHelper.hasAppScanFeature()) {
                Log.d(TAG, "License has no App Scan feature, skipping promo");
                return;
            }
            boolean debugForce = SharedPrefHelper.getAppScanUpgradePromoDebug();
            boolean dcnAccepted = ScanSettings.isAppScanDisclosureAccepted();
            boolean shown = SharedPrefHelper.getAppScanUpgradePromoShown();

            // Mark pending when an upgrade from an OLD version is detected and the promo
            // has not been shown nor the disclosure accepted yet.
            if (!debugForce && !shown && !dcnAccepted && isUpgradeFromOldVersion(prevVersion)) {
                // Pending persists across cold starts, so if posting is held back now (for
                // example, notifications disabled), a later launch still posts even when its
                // prevVersion no longer marks an upgrade.
                SharedPrefHelper.setAppScanUpgradePromoPending(true);
                Log.i(TAG, "Upgrade from " + prevVersion + " detected, promo marked pending");
            }
            // debugForce counts as pending without writing the pending flag.
            boolean pending = debugForce || SharedPrefHelper.getAppScanUpgradePromoPending();
            Log.i(TAG, "check promo: prevVersion=" + prevVersion
                    + ", debugForce=" + debugForce + ", dcnAccepted=" + dcnAccepted
                    + ", shown=" + shown + ", pending=" + pending);

            // The accepted disclosure is checked before shown, and only that case also removes an
            // already posted notification from the tray.
            if (!debugForce) {
                if (dcnAccepted) {
                    // User already unlocked App Scan via DCN.
                    Log.d(TAG, "DCN already accepted, skipping promo");
                    SharedPrefHelper.setAppScanUpgradePromoPending(false);
                    cancelNotification(context);
                    return;
                }
                if (shown) {
                    Log.d(TAG, "Promo already consumed, skipping");
                    SharedPrefHelper.setAppScanUpgradePromoPending(false);
                    return;
                }
                if (!pending) {
                    Log.d(TAG, "Not an upgrade from an old version (prev=" + prevVersion + "), skipping");
                    return;
                }
            }

            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                // DON'T mark the promo shown here: permission can be granted later. Keep it
                // pending so we retry on a later cold start instead of silently burning the one-time promo.
                Log.w(TAG, "Notifications are disabled for the app (POST_NOTIFICATIONS not granted); keeping promo pending and retrying on a later cold start");
                return;
            }
            // A channel not created yet reads as not blocked; postNotification creates it just
            // before posting.
            if (isChannelBlocked(context)) {
                // Do NOT mark shown here — the user may re-enable the channel and we should
                // still get a chance on a later cold start.
                Log.w(TAG, "Notification channel '" + CHANNEL_ID + "' is blocked; keeping promo pending and retrying on a later cold start");
                return;
            }

            // After this, later calls stop at the shown check unless debugForce is set.
            postNotification(context);
            SharedPrefHelper.setAppScanUpgradePromoShown(true);
            SharedPrefHelper.setAppScanUpgradePromoPending(false);
        } catch (Throwable t) {
            Log.e(TAG, "maybePostUpgradeNotification failed: " + t);
        }
    }

    private static void postNotification(Context context) {
        ensureChannel(context);

        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP brings an
        // existing MainActivity to the top instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO, true);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that already exists;
        // FLAG_IMMUTABLE keeps the receiver from altering the intent.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, flag);

        String title = context.getString(R.string.app_scan_upgrade_promo_notification_title);
        String text = context.getString(R.string.app_scan_upgrade_promo_notification_body);

        // setAutoCancel removes the entry when it is tapped; BigTextStyle lets the body expand
        // past one line.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_tmcm_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            Log.w(TAG, "NotificationManager is null, cannot post promo");
            return;
        }
        manager.notify(NOTIFICATION_ID, builder.build());
        Log.i(TAG, "Posted App Scan upgrade promo notification (id=" + NOTIFICATION_ID + ")");
    }

    /**
     * Accepts a null context because markPromoConsumed passes Global.sharedContext.
     */
    private static void cancelNotification(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Creates the channel once; an existing channel is left as it is, keeping any importance the
     * user has set.
     */
    private static void ensureChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel existing = manager.getNotificationChannel(CHANNEL_ID);
        if (existing != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                Global.sharedContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(channel);
    }

    /**
     * Blocked means the channel's importance is none; a null manager or a missing channel both
     * read as not blocked.
     */
    private static boolean isChannelBlocked(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return false;
        }
        NotificationChannel channel = manager.getNotificationChannel(CHANNEL_ID);
        return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * Shows the promo bottom sheet.
     *
     * @param onSetUp invoked (after the dialog dismisses) when the user taps the set-up button;
     *                may be {@code null}.
     */
    public static void showPromoDialog(final Activity activity, final Runnable onSetUp) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Never present the App Scan promo to a device whose license lacks the feature.
        if (!LicenseHelper.hasAppScanFeature()) {
            Log.d(TAG, "License has no App Scan feature, not showing promo dialog");
            return;
        }
        // Any inflation or show failure is logged and nothing is shown; the promo flags stay
        // unchanged.
        try {
            final BottomSheetDialog dialog = new BottomSheetDialog(activity);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_appscan_upgrade_promo, null);
            dialog.setContentView(dialogView);

            // Clears the background of the container the bottom sheet wraps the content in, so
            // only the inflated layout's own background is visible.
            View parent = (View) dialogView.getParent();
            if (parent != null) {
                parent.setBackgroundResource(android.R.color.transparent);
            }

            Utils.setTextViewBold((TextView) dialogView.findViewById(R.id.tvAppScanPromoTitle));

            // Both buttons are null-checked, so the layout may leave out either one and the sheet
            // still works.
            ImageView close = (ImageView) dialogView.findViewById(R.id.ivAppScanPromoClose);
            if (close != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markPromoConsumed();
                        dialog.dismiss();
                    }
                });
            }

            Button setUp = (Button) dialogView.findViewById(R.id.btnAppScanPromoSetUp);
            if (setUp != null) {
                setUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markPromoConsumed();
                        // Dismissing first matches the documented contract that onSetUp runs after
                        // the dialog closes.
                        dialog.dismiss();
                        if (onSetUp != null) {
                            onSetUp.run();
                        }
                    }
                });
            }

            // Back press or a tap outside cancels the sheet, so every way out of the dialog marks
            // the promo consumed.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    markPromoConsumed();
                }
            });

            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "showPromoDialog failed: " + e);
        }
    }

    /**
     * Reached from the close button, the set-up button and cancel alike.
     */
    private static void markPromoConsumed() {
        SharedPrefHelper.setAppScanUpgradePromoShown(true);
        // Remove the tray entry too, so the same one-time promo is not reachable again from the tray.
        cancelNotification(Global.sharedContext);
    }

    private static boolean isUpgradeFromOldVersion(String prevVersion) {
        if (TextUtils.isEmpty(prevVersion)) {
            // No recorded previous version = fresh install of the new build, not an upgrade.
            return false;
        }
        // Both sides are cut to three parts before comparing. Example: prev "2.0.2631.100" becomes
        // "2.0.2631", compares equal, so this returns true; prev "2.0.2700" compares greater and
        // returns false.
        String targetVersion = toMajorVersion(MIN_VERSION_TO_PROMO);
        String installedVersion = toMajorVersion(prevVersion);
        return compareVersion(installedVersion, targetVersion) <= 0;
    }

    /**
     * Versions with three parts or fewer are returned unchanged.
     */
    private static String toMajorVersion(String version) {
        String[] parts = version.split("\\.");
        if (parts.length <= 3) {
            return version;
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }

    /**
     * Parts are compared numerically from the left; missing parts count as 0, so "2.0" equals
     * "2.0.0". Example: "2.1" against "2.0.2631" differs at the second part, 1 > 0, and returns 1.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int len = Math.max(a.length, b.length);
        for (int i = 0; i < len; i++) {
            int x = i < a.length ? parseIntSafe(a[i]) : 0;
            int y = i < b.length ? parseIntSafe(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    /**
     * Non-numeric parts such as "2631b" become 0, which makes that version compare as lower.
     */
    private static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
