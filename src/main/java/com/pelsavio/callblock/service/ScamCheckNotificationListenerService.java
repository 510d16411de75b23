/*
 * Watches notifications posted by other apps, but only while LicenseState reports a valid license,
 * and pulls each one's title and text. It sends the text for a remote scam check through TMCHelper
 * only when the text holds a URL-like match that passes the scheme and host-suffix checks. A
 * static map drops identical package, title and content seen within five seconds. Notifications
 * from the default SMS app wait 500 ms on the main thread and are dropped if IncomingSmsCache
 * already matched them. Scam, phishing or malicious results are saved to the notification history
 * database and raised as a high-priority alert, which opens main, list and detail screens when
 * tapped.
 */
package com.pelsavio.callblock.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.pelsavio.callblock.IncomingSmsCache;
import com.pelsavio.callblock.NotificationHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.NotificationDetectedDetailActivity;
import com.pelsavio.callblock.activity.NotificationDetectedListActivity;
import com.pelsavio.callblock.model.NotificationHistoryItem;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageListResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScamCheckNotificationListenerService extends NotificationListenerService {
    private static final String TAG = "ScamCheckNotificationListenerService";
    /**
     * Used only to print the post time in the debug log line, so it has no effect on filtering or
     * storage.
     */
    private static final SimpleDateFormat TIMESTAMP_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * Gives the SMS/MMS receiver time to fill IncomingSmsCache before the default-SMS notification
     * is looked up there.
     */
    private static final long SMS_PATH_CONFIRM_DELAY_MS = 500L;
    private static final String SCAM_ALERT_CHANNEL_ID = "scam_alert_notification";
    /**
     * Age limit in milliseconds: an identical fingerprint younger than this is a duplicate, and
     * older entries are pruned from the map.
     */
    private static final long DUPLICATE_NOTIFICATION_WINDOW_MS = 5_000L;
    /**
     * Bound to the main looper, so the deferred default-SMS check and the checkAndStore call it
     * makes run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    // Cache to track recent notifications for deduplication.
    private static final HashMap<String, Long> sRecentNotifications =
            new HashMap<>();


    // URL scheme prefix — "http://" / "https://" / "ftp://" / etc.
    private static final Pattern SCHEME_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.\\-]*://");

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        Log.d(TAG, "onListenerConnected pid=" + android.os.Process.myPid() + " ts=" + System.currentTimeMillis());
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        Log.d(TAG, "onListenerDisconnected");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }

        // Feature is premium-only — gate before touching notification content.
        if (!LicenseState.isValidLicense()) {
            return;
        }

        try {
            Notification notification = sbn.getNotification();
            Bundle extras = notification != null ? notification.extras : null;
            String packageName = sbn.getPackageName();

            // Skips notifications from any package starting with com.pelsavio, including the
            // alerts from postScamAlert, so the app never checks its own output.
            if (!TextUtils.isEmpty(packageName) && packageName.startsWith("com.pelsavio")) {
                return;
            }

            String appName = getAppLabel(packageName);
            String title = "";
            String content = "";
            if (extras != null) {
                CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
                // Falls back to the big-title extra when the standard title is absent. Text below
                // does the same with the big-text extra.
                if (titleSeq == null) titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
                title = titleSeq != null ? titleSeq.toString() : "";
                CharSequence textSeq = extras.getCharSequence(Notification.EXTRA_TEXT);
                if (textSeq == null) textSeq = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
                content = textSeq != null ? textSeq.toString() : "";
            }

            long postTime = sbn.getPostTime();
            String formattedTime = TIMESTAMP_FORMAT.format(new Date(postTime));
            Log.d(TAG, "onNotificationPosted"
                    + " | sender=" + (TextUtils.isEmpty(title) ? "<empty>" : title)
                    + " | appName=" + (TextUtils.isEmpty(appName) ? "<unknown>" : appName)
                    + " (pkg=" + packageName + ")"
                    + " | content=" + (TextUtils.isEmpty(content) ? "<empty>" : content)
                    + " | timestamp=" + formattedTime + " (" + postTime + ")");

            // 內容中若沒有任何 URL（http/https/www/bare domain 等）就不打 API。
            if (!hasUrl(content)) {
                return;
            }
            Log.d(TAG, "Detected URL in notification content, sending full content to check");

            // Deduplicate based on packageName + title/sender + content
        // to prevent checking the exact same notification repeatedly in a short window.
        String notifFingerprint = packageName + "|" + title + "|" + content;
        long now = System.currentTimeMillis();
        // Runs before the default-SMS deferral, so a deferred notification claims its fingerprint
        // even if the cache lookup later skips it.
        if (isDuplicateRecentNotification(notifFingerprint, now)) {
            Log.d(TAG, "Duplicate notification within " + DUPLICATE_NOTIFICATION_WINDOW_MS + "ms, skip (pkg=" + packageName + ")");
            return;
        }

            // If the default SMS app posts the notification, defer the check so that
            // {@link IncomingSmsCache} can be populated by the SMS/MMS receiver path.
            // If a cache match exists, skip the notification check and let the SMS path handle it.
            String defaultSmsPkg = getDefaultSmsPackageSafe();
            // Only the app that is the current default SMS handler takes the deferred path. A null
            // or empty result sends every package straight to checkAndStore.
            if (!TextUtils.isEmpty(defaultSmsPkg) && defaultSmsPkg.equals(packageName)) {
                Log.d(TAG, "notif from default SMS pkg=" + packageName
                        + " — deferring " + SMS_PATH_CONFIRM_DELAY_MS + "ms for IncomingSmsCache lookup");
                // title and content are reassigned above, so they are not effectively final. These
                // copies let the lambda capture them.
                final String finalDetail = content;
                final String finalSender = title;
                final String finalAppName = appName;
                final String finalPackageName = packageName;
                final long finalPostTime = postTime;
                mMainHandler.postDelayed(() -> {
                    long matchNow = System.currentTimeMillis();
                    // Matches the notification text against the cache using the time at which the
                    // delayed task runs, about 500 ms after posting.
                    IncomingSmsCache.MatchResult hit =
                            IncomingSmsCache.matches(finalDetail, matchNow);
                    if (hit != null) {
                        Log.d(TAG, "default-SMS notif matched IncomingSmsCache"
                                + " (rule=" + hit.rule.name()
                                + " ageMs=" + hit.matchAgeMs + ") — skip, SMS path is handling");
                        return;
                    }
                    // With no cache hit, the notification is logged as unmatched and treated as
                    // RCS, so it gets the normal check.
                    IncomingSmsCache.logUnmatchedDefaultSmsNotif(finalPackageName, finalDetail, matchNow);
                    Log.d(TAG, "treating default-SMS-pkg notif as RCS, running check");
                    checkAndStore(finalSender, finalAppName, finalPackageName, finalDetail, finalPostTime);
                }, SMS_PATH_CONFIRM_DELAY_MS);
                // Returns so the undeferred checkAndStore below does not also run for this
                // notification.
                return;
            }

            checkAndStore(title, appName, packageName, content, postTime);
        } catch (Exception e) {
            Log.e(TAG, "onNotificationPosted failed: " + e);
        }
    }

    /**
     * First prunes entries older than the window, then tests the fingerprint. Example: with an
     * entry at t=1000, now=6500 prunes it (5500 > 5000). now=6000 keeps it, but 5000 < 5000 is
     * false, so it is not a duplicate and the entry becomes 6000. A duplicate hit does not refresh
     * the stored time, so the window runs from the last accepted post. It is static synchronized,
     * so all callers lock on the class.
     */
    private static synchronized boolean isDuplicateRecentNotification(String fingerprint, long now) {
        Iterator<Map.Entry<String, Long>> it = sRecentNotifications.entrySet().iterator();
        while (it.hasNext()) {
            Long time = it.next().getValue();
            if (time == null || now - time > DUPLICATE_NOTIFICATION_WINDOW_MS) {
                it.remove();
            }
        }

        Long lastTime = sRecentNotifications.get(fingerprint);
        if (lastTime != null && (now - lastTime) < DUPLICATE_NOTIFICATION_WINDOW_MS) {
            return true;
        }

        sRecentNotifications.put(fingerprint, now);
        return false;
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // no-op
    }

    /**
     * Returns null on any exception, and the caller treats null like empty: no package counts as
     * the default SMS app.
     */
    private String getDefaultSmsPackageSafe() {
        try {
            return Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
        } catch (Exception e) {
            Log.e(TAG, "getDefaultSmsPackage failed: " + e);
            return null;
        }
    }

    /**
     * Wraps one notification as a single Message and sends it for checking. The title serves as
     * the sender address, and the package name stands in when the title is empty. Results arrive
     * through the handler below.
     */
    private void checkAndStore(final String title,
                               final String appName,
                               final String packageName,
                               final String content,
                               final long timestamp) {
        try {
            ArrayList<Message> smsMessages = new ArrayList<>();
            String address = TextUtils.isEmpty(title) ? packageName : title;
            smsMessages.add(new Message(content, address, appName, packageName));

            TMCHelper.getsInstance(getApplicationContext()).checkSMSMessage(
                    Integer.toString(Utils.getCountryCode()),
                    smsMessages,
                    "notification",
                    Integer.MAX_VALUE,
                    new TMCHelper.OnCompleteHandler() {
                        @Override
                        public void onSuccess(Response response) {
                            try {
                                // A response of another type throws ClassCastException here, and
                                // the catch below logs it.
                                CheckSMSMessageListResponse listResponse = (CheckSMSMessageListResponse) response;
                                if (listResponse == null || listResponse.msgs == null || listResponse.msgs.isEmpty()) {
                                    Log.d(TAG, "checkSMSMessage returned empty");
                                    return;
                                }
                                // Only the first entry is read, since the request carried exactly
                                // one message.
                                CheckSMSMessageResponse msgResp = listResponse.msgs.get(0);
                                Log.d(TAG, "checkSMSMessage result: severity=" + msgResp.severity
                                        + " subCategory=" + msgResp.subCategory);

                                // Results that are not high risk are only logged, so nothing is
                                // stored or shown for them.
                                if (!isHighRisk(msgResp.severity)) {
                                    Log.d(TAG, "Severity not high risk, skip DB insert");
                                    return;
                                }
                                NotificationHistoryItem item = new NotificationHistoryItem(
                                        title,
                                        appName,
                                        packageName,
                                        content,
                                        timestamp,
                                        msgResp.severity != null ? msgResp.severity.name() : "",
                                        msgResp.subCategory != null ? msgResp.subCategory.name() : "");
                                // The database row id is copied onto the item before posting
                                // because postScamAlert derives the PendingIntent request code and
                                // notification id from it.
                                long id = NotificationHistoryDBHelper.getInstance().addHistory(item);
                                Log.d(TAG, "Inserted notification history id=" + id);
                                item.id = id;
                                postScamAlert(getApplicationContext(), item);
                            } catch (Exception e) {
                                Log.e(TAG, "checkSMSMessage onSuccess parse failed: " + e);
                            }
                        }

                        @Override
                        public void onFailed(Response response) {
                            Log.e(TAG, "checkSMSMessage onFailed: " + response);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "checkAndStore failed: " + e);
        }
    }

    /**
     * Post a high-priority scam alert notification for a newly-detected scam.
     * Tapping it opens the detail page with MainActivity and the detected list on the back stack.
     */
    public static void postScamAlert(Context context, NotificationHistoryItem item) {
        // A null context or item returns quietly with no notification.
        if (context == null || item == null) return;
        try {
            // Makes sure the channel exists before the builder refers to its id.
            ensureChannel(context);

            String title = context.getString(R.string.scam_alert_notification_title);
            String senderText = TextUtils.isEmpty(item.sender) ? "" : item.sender;
            String appText = TextUtils.isEmpty(item.appName) ? "" : item.appName;
            // Null or empty sender and app names become empty strings, so the formatted body never
            // shows "null".
            String body = context.getString(R.string.scam_alert_notification_body, senderText, appText);

            Intent mainIntent = new Intent(context, MainActivity.class);
            // Tapping starts a fresh task with MainActivity at its root, replacing any task the
            // app already has.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.putExtra("EXTRA_OPEN_PAGE", "smsfilter_necessary");

            Intent listIntent = new Intent(context, NotificationDetectedListActivity.class);
            Intent detailIntent = NotificationDetectedDetailActivity.createIntent(context, item);
            detailIntent.putExtra("extra_from_notification", true);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(mainIntent);
            stackBuilder.addNextIntent(listIntent);
            stackBuilder.addNextIntent(detailIntent);

            // Keeps the low 31 bits of the row id so the code is non-negative. For example, id 5
            // gives 5, and id 0x100000003 gives 3.
            int requestCode = (int) (item.id & 0x7FFFFFFFL);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(
                    requestCode,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, SCAM_ALERT_CHANNEL_ID)
                    .setSmallIcon(R.drawable.icon_tmcm_notification)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setAutoCancel(true)
                    .setWhen(item.timestamp > 0 ? item.timestamp : System.currentTimeMillis())
                    .setShowWhen(true)
                    .setContentIntent(pendingIntent);

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                // The notification id equals the request code, so a later alert with the same
                // value replaces the earlier one on screen.
                nm.notify(requestCode, builder.build());
                Log.d(TAG, "Posted scam alert notification id=" + requestCode);
                // The analytics event is sent only when a NotificationManager was available and
                // notify was called.
                EventHelper.getInstanse().sendEvent(
                        EventHelper.getInstanse().createEvent("EV_NotiScan_Received")
                                .addAttribute("app", item.appName == null ? "" : item.appName)
                                .addAttribute("severity", item.severity != null ? item.severity : ""));
            }
        } catch (Exception e) {
            Log.e(TAG, "postScamAlert failed: " + e);
        }
    }

    /**
     * Creates the channel only when it is missing. A channel that already exists keeps its
     * settings, so changing the importance or vibration here does not affect installed copies.
     */
    private static void ensureChannel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (nm.getNotificationChannel(SCAM_ALERT_CHANNEL_ID) != null) return;

        NotificationChannel channel = new NotificationChannel(
                SCAM_ALERT_CHANNEL_ID,
                Global.sharedContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        nm.createNotificationChannel(channel);
    }

    /**
     * Only the scam, phishing and malicious severities count as high risk. Null and every other
     * value return false.
     */
    private static boolean isHighRisk(CheckSMSMessageResponse.Severity severity) {
        if (severity == null) return false;
        switch (severity) {
            case scam:
            case phishing:
            case malicious:
                return true;
            default:
                return false;
        }
    }

    // =========================================================
    // URL 偵測：僅當通知內容含真實 URL 才送 server。
    // =========================================================

    /**
     * 非 web 副檔名黑名單：cdn 檔名、code 檔名、log timestamp 等常落入 {@link Patterns#WEB_URL}
     * 卻無瀏覽可能的後綴。命中時跳過、繼續往下找下一個 match。
     */
    private static final Set<String> NON_WEB_TLDS = new HashSet<>(
            Arrays.asList(
                    "md", "sh", "zip",
                    // 結構化資料與 source code
                    "json", "java", "kt", "kts", "xml", "txt", "log", "csv", "tsv",
                    // 媒體 / 文件
                    "png", "jpg", "jpeg", "gif", "svg", "webp",
                    "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
                    // 設定 / 建置 / 程式碼
                    "yml", "yaml", "gradle", "py", "js", "ts", "tsx", "jsx",
                    "html", "css", "sql", "sh", "bat"));

    /**
     * 內容中任一 {@link Patterns#WEB_URL} match 通過 {@link #isRealUrl} 即視為含 URL。
     */
    private static boolean hasUrl(String content) {
        // Null or empty content never counts as containing a URL.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Matcher m = Patterns.WEB_URL.matcher(content);
        // Tries each WEB_URL match in turn, and the first one that passes isRealUrl is enough.
        while (m.find()) {
            if (isRealUrl(m.group())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isRealUrl(String matched) {
        if (TextUtils.isEmpty(matched)) {
            return false;
        }
        // 1. scheme 攔截（http:// / https:// / ftp:// / 任何 scheme://）
        if (SCHEME_PATTERN.matcher(matched).find()) {
            return true;
        }
        // 2. host 取到第一個 path / query / fragment 分隔字元之前
        int end = matched.length();
        for (int i = 0; i < matched.length(); i++) {
            char c = matched.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        String host = matched.substring(0, end);
        // 3. TLD = host 最後一個 '.' 之後
        int lastDot = host.lastIndexOf('.');
        if (lastDot < 0 || lastDot == host.length() - 1) {
            return false;
        }
        String tld = host.substring(lastDot + 1).toLowerCase(Locale.ROOT);
        // 4. 過濾 cdn 檔名 / code 檔名 / log timestamp 等落在 WEB_URL 但無 web 意義的後綴
        return !NON_WEB_TLDS.contains(tld);
    }

    /**
     * Falls back to the package name when the package is not installed or has no label. An empty
     * package name gives an empty string.
     */
    private String getAppLabel(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageManager pm = getPackageManager();
            CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
            return label != null ? label.toString() : packageName;
        } catch (PackageManager.NameNotFoundException ignored) {
            return packageName;
        }
    }
}
