package com.pelsavio.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.pelsavio.callblock.BuildConfig;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.WtpActivity;
import com.pelsavio.callblock.fragment.CallBlockFragment;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.model.Attachment;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.DownloadPatternResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.File;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The app's general helpers: text styling, sizes, time strings, links and page routing, local
 * notifications, the device's country and locale, files and bitmaps. Everything is static and reads
 * the application context from Global.sharedContext.
 */
public class Utils {
    private static final String TAG = "Utils";

    /** Screens openPage can route to: a main tab state (with its fragment's extras) or an activity. */
    public enum Page {
        LOOKUP,
        DEEPFAKE,
        CALL_PERMISSION,
        RECENT_CALL,
        SCAM_ALERT_CONTACT,
        SMS,
        SMS_PERMISSION,
        RECENT_MESSAGE,
        MESSAGE_THREAD_RESULT,
        KEYWORD_FILTER,
        VIRTUAL_PHONE,
        WTP
    }

    /** Where a result icon is shown: list rows, pop-ups, or a notification's small view. */
    public enum IconType {
        LIST,
        POPUP,
        NOTIFICATION
    }

    /** A call or message verdict as one icon. */
    public enum Icon {
        SAFE,
        CALL_SAFE,
        UNSAFE,
        DANGER,
        BLOCKED,
        REPORTED,
        INTERNATIONAL,
        VERICODE,
        CALL_UNKNOWN,
        NORESULT,
        FOOD,
        MEDICAL,
        TRANSPORT,
        SCHOOL
    }

    /** The source of a verdict, which decides the safe icon (a phone for calls). */
    public enum SourceType {
        PHONE,
        SMS
    }

    /** Help-center (IKB) articles, each with its topic path. */
    public enum Ikb {
        HELP_CENTER("help-center"),
        LICENSE_AGREEMENT("license-agreement"),
        PRIVACY_POLICY("privacy-policy"),
        PRIVACY_NOTICE("privacy-notice"),
        DCN("data-collection-notice"),
        CALLBLOCK_LICENSE("call-block-license"),
        CALLBLOCK_POLICY("call-block-policy"),
        SECOND_PHONE_WELCOME("second-phone-number"),
        DEEPFAKE("deepfake-scan"),
        MY_DASHBOARD("my-dashboard"),
        CARING_CIRCLE_INVITE("caring-circle-invite"),
        CARING_CIRCLE_REMOVE_PROFILE("caring-circle-remove-profile"),
        WHATS_NEW("whats-new"),
        SCAMRADAR_INTRO("scam-radar");

        final String topic;

        Ikb(String topic) {
            this.topic = topic;
        }
    }

    /** Answer of getStoreVersion: the version part the store shows, or the error met. */
    public interface VersionCallback {
        void onVersionReceived(String storeVersion);

        void onError(Exception e);
    }

    static final String IKB_BASE_URL = "https://helpcenter.pelsavio.example/ikb/";
    static final String PRODUCT_ID = "SCA0";
    static final String LOCAL_NOTIFICATION_CHANNEL = "local_notification_channel";
    static final String PATTERN_FILE_PREFIX = "caller_pattern_";

    /** Reminder days of ReminderWorker and their test delays (moreDebugActivity tells 12s, 42s, 52s). */
    static final int[] REMINDER_DAYS = {0, 5, 8};
    static final long[] REMINDER_DEBUG_DELAY_SECONDS = {12, 42, 52};
    /** Regional alert days of RegionalAlertWorker and their test delays (15s, 85s). */
    static final int[] REGIONAL_ALERT_DAYS = {1, 14};
    static final long[] REGIONAL_ALERT_DEBUG_DELAY_SECONDS = {15, 85};

    static final long MINUTE = 60 * 1000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;

    private static int sNotificationId = 1000;
    private static ScheduledExecutorService sDelayExecutor;
    private static final Map<String, ScheduledFuture<?>> sDelayed = new HashMap<>();

    // ---------------------------------------------------------------------------------------------
    // Text views

    public static void setTextViewBold(TextView tv) {
        if (tv == null) return;
        tv.setTypeface(Typeface.create(tv.getTypeface(), Typeface.BOLD));
    }

    public static void setTextViewUnderline(TextView tv) {
        if (tv == null) return;
        SpannableString content = new SpannableString(tv.getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tv.setText(content);
    }

    public static void setTextViewSubStringBold(TextView tv, String sub) {
        spanEach(tv, sub, false, () -> new StyleSpan(Typeface.BOLD));
    }

    public static void setTextViewSubStringColor(TextView tv, ArrayList<String> subs, int colorRes) {
        if (tv == null || subs == null) return;
        int color = tv.getContext().getColor(colorRes);
        SpannableString text = new SpannableString(tv.getText());
        for (String sub : subs) {
            for (int start : indexesOf(text.toString(), sub, false)) {
                text.setSpan(new ForegroundColorSpan(color), start, start + sub.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(text);
    }

    public static void setTextViewSubStringColor(TextView tv, String sub, int colorRes, boolean ignoreCase) {
        if (tv == null) return;
        int color = tv.getContext().getColor(colorRes);
        spanEach(tv, sub, ignoreCase, () -> new ForegroundColorSpan(color));
    }

    public static void setTextViewSubStringBackgroundColor(TextView tv, String sub, int colorRes, boolean ignoreCase) {
        if (tv == null) return;
        int color = tv.getContext().getColor(colorRes);
        spanEach(tv, sub, ignoreCase, () -> new BackgroundColorSpan(color));
    }

    /** Makes each occurrence of sub a link that runs action. */
    public static void setTextViewSubStringAction(TextView tv, String sub, final Runnable action) {
        if (tv == null) return;
        spanEach(tv, sub, false, () -> new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (action != null) action.run();
            }
        });
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Puts a mark before each line of the text: a bullet, or with numbered a number counting up
     * from start ("1. ", "2. ", ...).
     */
    public static void addTextViewBullet(TextView tv, boolean numbered, int start) {
        if (tv == null) return;
        String[] lines = tv.getText().toString().split("\n");
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int number = start;
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) sb.append('\n');
            int lineStart = sb.length();
            if (numbered) {
                sb.append(String.format(Locale.getDefault(), "%d. ", number++)).append(lines[i]);
            } else {
                sb.append(lines[i]);
                sb.setSpan(new BulletSpan((int) convertDpToPixel(8, tv.getContext())), lineStart, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(sb);
    }

    public static Spanned getTextHtmlFormat(String text) {
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Gives the list its rows' full height, for lists placed inside a scroll view. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private interface SpanFactory {
        Object create();
    }

    private static void spanEach(TextView tv, String sub, boolean ignoreCase, SpanFactory factory) {
        if (tv == null || TextUtils.isEmpty(sub)) return;
        SpannableString text = new SpannableString(tv.getText());
        for (int start : indexesOf(text.toString(), sub, ignoreCase)) {
            text.setSpan(factory.create(), start, start + sub.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(text);
    }

    static List<Integer> indexesOf(String text, String sub, boolean ignoreCase) {
        List<Integer> result = new ArrayList<>();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(sub)) return result;
        String hay = ignoreCase ? text.toLowerCase(Locale.ROOT) : text;
        String needle = ignoreCase ? sub.toLowerCase(Locale.ROOT) : sub;
        int i = hay.indexOf(needle);
        while (i >= 0) {
            result.add(i);
            i = hay.indexOf(needle, i + needle.length());
        }
        return result;
    }

    // ---------------------------------------------------------------------------------------------
    // Strings

    public static String capitalizeFirstLetter(String s) {
        if (TextUtils.isEmpty(s)) return s;
        return s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
    }

    /** In English, "a " or "an " before the title by its first letter; other languages unchanged. */
    public static String withArticle(String title) {
        if (TextUtils.isEmpty(title) || !"en".equals(Locale.getDefault().getLanguage())) return title;
        char first = Character.toLowerCase(title.trim().charAt(0));
        return ("aeiou".indexOf(first) >= 0 ? "an " : "a ") + title;
    }

    public static String numberWithCommas(long number) {
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }

    /** A caller name that says nothing: empty, blank, "unknown", or a private-number marker. */
    public static boolean isUnKnownName(String name) {
        if (name == null || name.trim().isEmpty()) return true;
        String n = name.trim();
        return n.equalsIgnoreCase("unknown") || n.equals("-1") || n.equals("-2") || n.equals("-3");
    }

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** Letters and digits, of a length from min to max, drawn at random. */
    public static String generateRandLengthString(int min, int max) {
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        int len = min + random.nextInt(Math.max(1, max - min + 1));
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** The regional-indicator flag of a region code, e.g. "JP" gives 🇯🇵. */
    public static String countryToEmoji(String region) {
        if (region == null || region.length() != 2) return "";
        String r = region.toUpperCase(Locale.ROOT);
        int first = Character.codePointAt(r, 0) - 'A' + 0x1F1E6;
        int second = Character.codePointAt(r, 1) - 'A' + 0x1F1E6;
        return new String(Character.toChars(first)) + new String(Character.toChars(second));
    }

    public static String intentToString(Intent intent) {
        if (intent == null) return "null";
        return "Intent{action=" + intent.getAction() + ", data=" + intent.getData()
                + ", extras=" + bundleToString(intent.getExtras()) + "}";
    }

    public static String bundleToString(Bundle bundle) {
        if (bundle == null) return "null";
        StringBuilder sb = new StringBuilder("Bundle{");
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (!first) sb.append(", ");
            first = false;
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }

    /** The class that called the method that calls this. */
    public static String getCallerClass() {
        StackTraceElement e = callerFrame();
        return e == null ? "" : e.getClassName();
    }

    /** The method that called the method that calls this. */
    public static String getCallerMethod() {
        StackTraceElement e = callerFrame();
        return e == null ? "" : e.getMethodName();
    }

    private static StackTraceElement callerFrame() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // [0] callerFrame, [1] getCallerX, [2] the method asking, [3] its caller
        return trace.length > 3 ? trace[3] : null;
    }

    public static String uuidGenerate() {
        return UUID.randomUUID().toString();
    }

    public static String getPID() {
        return PRODUCT_ID;
    }

    // ---------------------------------------------------------------------------------------------
    // Time

    /**
     * How long ago date was: now, minutes, hours, yesterday (the calendar day before), days up to
     * 29, and from 30 days on the date itself (month and day this year, the full date before).
     */
    public static String getTimeString(Date date) {
        Context ctx = Global.sharedContext;
        if (date == null) return "";
        long now = System.currentTimeMillis();
        long diff = now - date.getTime();
        if (diff < MINUTE) return ctx.getString(R.string.time_format_now);
        if (diff < 2 * MINUTE) return ctx.getString(R.string.time_format_minute);
        if (diff < HOUR) return ctx.getString(R.string.time_format_minutes, String.valueOf(diff / MINUTE));
        if (diff < 2 * HOUR) return ctx.getString(R.string.time_format_hour);
        if (diff < DAY) return ctx.getString(R.string.time_format_hours, String.valueOf(diff / HOUR));
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, yesterday)) return ctx.getString(R.string.time_format_yesterday);
        long days = diff / DAY;
        if (days < 30) {
            return days <= 1 ? ctx.getString(R.string.time_format_day)
                    : ctx.getString(R.string.time_format_days, String.valueOf(days));
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        int pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                ? R.string.time_format_this_year : R.string.time_format_any;
        return new SimpleDateFormat(ctx.getString(pattern), Locale.getDefault()).format(date);
    }

    /** A media duration in milliseconds as m:ss (h:mm:ss from an hour on). */
    public static String getTimeString(int millis) {
        long seconds = Math.max(0, millis) / 1000L;
        long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%d:%02d", m, s);
    }

    public static boolean inSameDay(Date a, Date b) {
        if (a == null || b == null) return false;
        Calendar ca = Calendar.getInstance(), cb = Calendar.getInstance();
        ca.setTime(a);
        cb.setTime(b);
        return sameDay(ca, cb);
    }

    public static boolean inSameHour(Date a, Date b) {
        if (!inSameDay(a, b)) return false;
        Calendar ca = Calendar.getInstance(), cb = Calendar.getInstance();
        ca.setTime(a);
        cb.setTime(b);
        return ca.get(Calendar.HOUR_OF_DAY) == cb.get(Calendar.HOUR_OF_DAY);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    // ---------------------------------------------------------------------------------------------
    // Screen

    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float convertPixelToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float getScreenWidthPixel() {
        return Global.sharedContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeightPixel() {
        return Global.sharedContext.getResources().getDisplayMetrics().heightPixels;
    }

    /** A screen narrower than 360dp. */
    public static boolean isSmallScreen() {
        return Global.sharedContext.getResources().getConfiguration().screenWidthDp < 360;
    }

    public static boolean isDarkMode() {
        int mode = Global.sharedContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The system navigation mode 2 is gesture navigation. */
    public static boolean isGestureNavigationEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    public static boolean handleFillWindow(Activity activity, boolean lightStatusBar, boolean padBottom) {
        return handleFillWindow(activity, lightStatusBar, true, padBottom);
    }

    /**
     * Lays the activity edge to edge and pads its content by the system bars (the status bar at
     * the top with padTop, the navigation bar at the bottom with padBottom). Returns false while
     * the window has no content view yet, so callers try again on the next start.
     */
    public static boolean handleFillWindow(Activity activity, boolean lightStatusBar, final boolean padTop, final boolean padBottom) {
        Window window = activity.getWindow();
        if (window == null) return false;
        View content = activity.findViewById(android.R.id.content);
        if (content == null) return false;
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, padTop ? bars.top : 0, bars.right, padBottom ? bars.bottom : 0);
            return insets;
        });
        ViewCompat.requestApplyInsets(content);
        return true;
    }

    /**
     * The app's lockup. followDarkMode picks the white one in dark mode; otherwise the white one
     * sits on the coloured header (onLightBackground false) and the normal one on light surfaces.
     */
    public static int getLockupResource(boolean followDarkMode, boolean onLightBackground) {
        boolean white = followDarkMode ? isDarkMode() : !onLightBackground;
        return white ? R.drawable.img_header_tmc_lockup_white : R.drawable.img_header_tmc_lockup;
    }

    public static int getLockupResource(boolean followDarkMode) {
        return getLockupResource(followDarkMode, true);
    }

    public static int getIcon(Icon icon, IconType type) {
        switch (type) {
            case POPUP:
                return popupIcon(icon);
            case NOTIFICATION:
                return notificationIcon(icon);
            default:
                return listIcon(icon);
        }
    }

    private static int listIcon(Icon icon) {
        switch (icon) {
            case SAFE: return R.drawable.icon_card_safe;
            case CALL_SAFE:
            case FOOD:
            case MEDICAL:
            case TRANSPORT:
            case SCHOOL: return R.drawable.icon_card_call_safe;
            case UNSAFE: return R.drawable.icon_card_unsafe;
            case DANGER: return R.drawable.icon_list_unsafe;
            case BLOCKED: return R.drawable.icon_card_blocked;
            case REPORTED: return R.drawable.icon_card_reported;
            case VERICODE: return R.drawable.icon_card_veri_code;
            case NORESULT: return R.drawable.icon_card_noresult;
            default: return R.drawable.icon_card_unknown;
        }
    }

    private static int popupIcon(Icon icon) {
        switch (icon) {
            case SAFE: return R.drawable.icon_popup_safe_l;
            case CALL_SAFE: return R.drawable.icon_popup_safe_call_l;
            case UNSAFE: return R.drawable.img_popup_unsafe_l;
            case DANGER: return R.drawable.img_popup_danger_l;
            case BLOCKED: return R.drawable.img_popup_blocked_l;
            case REPORTED: return R.drawable.img_popup_reported_num_l;
            case INTERNATIONAL: return R.drawable.img_popup_international_num_l;
            case VERICODE: return R.drawable.img_popup_veri_code_l;
            case FOOD: return R.drawable.img_popup_food_l;
            case MEDICAL: return R.drawable.img_popup_medical_l;
            case TRANSPORT: return R.drawable.img_popup_transport_l;
            case SCHOOL: return R.drawable.img_popup_org_school_l;
            default: return R.drawable.img_popup_unknown_l;
        }
    }

    private static int notificationIcon(Icon icon) {
        switch (icon) {
            case SAFE:
            case CALL_SAFE: return R.drawable.icon_popup_safe_call_m;
            case UNSAFE:
            case DANGER: return R.drawable.img_popup_unsafe_m;
            case BLOCKED: return R.drawable.img_popup_blocked_m;
            case REPORTED: return R.drawable.img_popup_reported_num_m;
            case INTERNATIONAL: return R.drawable.img_popup_international_num_m;
            case VERICODE: return R.drawable.img_popup_veri_code_m;
            case FOOD: return R.drawable.img_popup_food_m;
            case MEDICAL: return R.drawable.img_popup_medical_m;
            case TRANSPORT: return R.drawable.img_popup_transport_m;
            case SCHOOL: return R.drawable.img_popup_org_school_m;
            default: return R.drawable.img_popup_unknown_m;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Links and URLs

    /** Whether the text holds a web address or an IP address anywhere. */
    public static boolean containUrl(String text) {
        return UrlExtractor.hasUrl(text);
    }

    /** Whether the whole text (trimmed) is one web address. */
    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) return false;
        String t = text.trim();
        return !t.contains(" ") && Patterns.WEB_URL.matcher(t).matches();
    }

    /** The host of a URL, with or without its scheme; null if there is none. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) return null;
        String u = url.trim();
        if (!u.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) u = "http://" + u;
        try {
            String host = Uri.parse(u).getHost();
            return TextUtils.isEmpty(host) ? null : host.toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getIkbLink(Ikb ikb) {
        return IKB_BASE_URL + getCleanDeviceLocaleTag().toLowerCase(Locale.ROOT) + "/" + ikb.topic;
    }

    public static void openURL(String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Global.sharedContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "openURL no activity for " + url);
        }
    }

    /** Opens the page in a custom tab over the activity, or the browser if tabs are unavailable. */
    public static void openURLInApp(Activity activity, String url) {
        try {
            new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
        } catch (Exception e) {
            openURL(url);
        }
    }

    public static void showInAppRating(Context context) {
        String pkg = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openURL("https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    public static void sendEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "sendEmail no mail app");
        }
    }

    public static void shareTextToOtherApp(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void shareMIMEToOtherApp(Context context, String mimeType, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** Shares the first attachment of an MMS (its id is the last segment of the item's uri). */
    public static void shareMIMEToOtherApp(Context context, MessageHistoryItem item, String mimeType) {
        String[] ids = item.uri.split("/");
        List<Attachment> attachments = SMSHelper.getAttachment(ids[ids.length - 1]).attachments;
        if (attachments == null || attachments.isEmpty()) return;
        shareMIMEToOtherApp(context, mimeType, attachments.get(0).uri);
    }

    /** Writes the bitmap as a JPEG into the cache and shares it through the app's FileProvider. */
    public static void shareImage(Activity activity, Bitmap bitmap, String fileName) {
        if (activity == null || bitmap == null) return;
        try {
            java.io.File file = new java.io.File(activity.getCacheDir(), fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Uri uri = FileProvider.getUriForFile(activity, BuildConfig.APPLICATION_ID, file);
            shareMIMEToOtherApp(activity, "image/jpeg", uri);
        } catch (Exception e) {
            Log.e(TAG, "shareImage failed " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Page routing

    /**
     * Opens a screen. Main tabs go through MainActivity.gotoState with the tab fragment's own
     * extras (extra adds to them, e.g. the shared text for LOOKUP or EXTRA_ITEM); when MainActivity
     * is not running it is started with the same intent. Web protection has its own activity.
     */
    public static void openPage(Page page, Bundle extra) {
        Context ctx = Global.sharedContext;
        Intent intent = new Intent(ctx, MainActivity.class);
        if (extra != null) intent.putExtras(extra);
        switch (page) {
            case WTP:
                startPage(new Intent(ctx, WtpActivity.class), extra);
                return;
            case SCAM_ALERT_CONTACT:
                callBlockTab(intent, CallBlockFragment.ACTION_CLICK_SCAM_ALERT_CONTACT);
                break;
            case CALL_PERMISSION:
                callBlockTab(intent, CallBlockFragment.ACTION_PERMISSION);
                break;
            case RECENT_CALL:
                callBlockTab(intent, intent.hasExtra(CallBlockFragment.EXTRA_ITEM) ? CallBlockFragment.ACTION_DETAIL : null);
                break;
            case SMS:
                smsTab(intent, SMSFilterFragment.TabState.PHONE, null);
                break;
            case SMS_PERMISSION:
                smsTab(intent, SMSFilterFragment.TabState.PHONE, SMSFilterFragment.ACTION_PERMISSION);
                break;
            case RECENT_MESSAGE:
                // the message list opens once the tab is the SMS one (MainActivity's UI receiver)
                smsTab(intent, SMSFilterFragment.TabState.PHONE, null);
                break;
            case MESSAGE_THREAD_RESULT:
                smsTab(intent, SMSFilterFragment.TabState.PHONE, SMSFilterFragment.ACTION_OPEN_THREAD);
                break;
            case KEYWORD_FILTER:
                smsTab(intent, SMSFilterFragment.TabState.PHONE, SMSFilterFragment.ACTION_OPEN_KEYWORD_FILTER);
                break;
            case VIRTUAL_PHONE:
                smsTab(intent, SMSFilterFragment.TabState.VIRTUAL_PHONE, null);
                break;
            case DEEPFAKE:
                intent.putExtra(MainActivity.EXTRA_GOTO_STATE, MainActivity.State.DEEPFAKE);
                break;
            case LOOKUP:
            default:
                intent.putExtra(MainActivity.EXTRA_GOTO_STATE, MainActivity.State.LOOKUP);
                break;
        }
        final MainActivity main = MainActivity.getInstance();
        if (main != null && !main.isFinishing()) {
            main.runOnUiThread(() -> {
                main.gotoState(intent);
                if (page == Page.RECENT_MESSAGE) {
                    ctx.sendBroadcast(new Intent(SMSFilterFragment.ACTION_REDIRECT_TO_ALL_MESSAGE),
                            "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
                }
            });
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(intent);
        }
    }

    private static void callBlockTab(Intent intent, String action) {
        intent.putExtra(MainActivity.EXTRA_GOTO_STATE, MainActivity.State.CALLBLOCK);
        intent.putExtra(CallBlockFragment.EXTRA_GOTO_STATE, CallBlockFragment.TabState.RECENT_CALLS);
        if (action != null) intent.putExtra(CallBlockFragment.EXTRA_ACTION, action);
    }

    private static void smsTab(Intent intent, SMSFilterFragment.TabState tab, String action) {
        intent.putExtra(MainActivity.EXTRA_GOTO_STATE, MainActivity.State.SMSFILTER);
        intent.putExtra(SMSFilterFragment.EXTRA_GOTO_STATE, tab);
        if (action != null) intent.putExtra(SMSFilterFragment.EXTRA_ACTION, action);
    }

    private static void startPage(Intent intent, Bundle extra) {
        if (extra != null) intent.putExtras(extra);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Global.sharedContext.startActivity(intent);
    }

    // ---------------------------------------------------------------------------------------------
    // Notifications

    public static void sendLocalNotification(String title, String desc, PendingIntent pendingIntent) {
        sendLocalNotification(nextNotificationId(), title, desc, pendingIntent, null);
    }

    public static void sendLocalNotification(String title, String desc, PendingIntent pendingIntent, Bitmap largeIcon) {
        sendLocalNotification(nextNotificationId(), title, desc, pendingIntent, largeIcon);
    }

    public static void sendLocalNotification(int id, String title, String desc, PendingIntent pendingIntent) {
        sendLocalNotification(id, title, desc, pendingIntent, null);
    }

    private static void sendLocalNotification(int id, String title, String desc, PendingIntent pendingIntent, Bitmap largeIcon) {
        Context ctx = Global.sharedContext;
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (nm.getNotificationChannel(LOCAL_NOTIFICATION_CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(LOCAL_NOTIFICATION_CHANNEL,
                    ctx.getString(R.string.notification_channel_alert), NotificationManager.IMPORTANCE_HIGH));
        }
        androidx.core.app.NotificationCompat.Builder builder =
                new androidx.core.app.NotificationCompat.Builder(ctx, LOCAL_NOTIFICATION_CHANNEL)
                        .setSmallIcon(R.drawable.icon_tmcm_notification)
                        .setContentText(desc)
                        .setStyle(new androidx.core.app.NotificationCompat.BigTextStyle().bigText(desc))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH);
        if (!TextUtils.isEmpty(title)) builder.setContentTitle(title);
        if (largeIcon != null) builder.setLargeIcon(largeIcon);
        nm.notify(id, builder.build());
    }

    private static synchronized int nextNotificationId() {
        return sNotificationId++;
    }

    public static void cancelLocalNotifications() {
        NotificationManager nm = (NotificationManager) Global.sharedContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }

    public static void cancelLocalNotifications(int id) {
        NotificationManager nm = (NotificationManager) Global.sharedContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(id);
    }

    /** A notification that opens the purchase page, which records from as its source. */
    public static void sendGoPurchaseNotification(String from, String title, String desc) {
        Context ctx = Global.sharedContext;
        Intent intent = new Intent(ctx, PurchaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", from);
        PendingIntent pi = PendingIntent.getActivity(ctx, from.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        sendLocalNotification(title, desc, pi);
    }

    /** Tells a trial user that a scam site was blocked, leading to the purchase page. */
    public static void sendScamWebsiteBlockedNotification(Context context) {
        sendGoPurchaseNotification("wtpblockednoti",
                context.getString(R.string.trial_ending_dialog_scam_websites_title),
                context.getString(R.string.trial_ending_dialog_scam_websites_desc));
    }

    /** Setup reminders for days 0, 5 and 8 (seconds apart with debug). */
    public static void scheduleNotifications(Context context, boolean debug) {
        for (int i = 0; i < REMINDER_DAYS.length; i++) {
            int day = REMINDER_DAYS[i];
            long delay = debug ? TimeUnit.SECONDS.toMillis(REMINDER_DEBUG_DELAY_SECONDS[i])
                    : (day == 0 ? HOUR : day * DAY);
            SharedPrefHelper.setReminderWorkerDelay(day, delay);
            enqueueDayWork(context, ReminderWorker.class, "ReminderWorker_d" + day, day, delay);
        }
    }

    /** Regional alert notifications for days 1 and 14 (seconds apart with debug). */
    public static void scheduleRegionalAlertNotifications(Context context, boolean debug) {
        for (int i = 0; i < REGIONAL_ALERT_DAYS.length; i++) {
            int day = REGIONAL_ALERT_DAYS[i];
            long delay = debug ? TimeUnit.SECONDS.toMillis(REGIONAL_ALERT_DEBUG_DELAY_SECONDS[i]) : day * DAY;
            SharedPrefHelper.setRegionalAlertWorkerDelay(day, delay);
            enqueueDayWork(context, RegionalAlertWorker.class, "RegionalAlertWorker_d" + day, day, delay);
        }
    }

    /**
     * Logs the state of each reminder and regional alert work scheduled above. The query runs off
     * the calling thread.
     */
    public void printScheduledWorks(Context context) {
        final List<String> names = new ArrayList<>();
        for (int day : REMINDER_DAYS) names.add("ReminderWorker_d" + day);
        for (int day : REGIONAL_ALERT_DAYS) names.add("RegionalAlertWorker_d" + day);
        final WorkManager wm = WorkManager.getInstance(context.getApplicationContext());
        new Thread(() -> {
            for (String name : names) {
                try {
                    for (androidx.work.WorkInfo info : wm.getWorkInfosForUniqueWork(name).get()) {
                        Log.d(TAG, "scheduled work " + name + " : " + info.getState());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "printScheduledWorks " + name + " failed " + e.getMessage());
                }
            }
        }, "printScheduledWorks").start();
    }

    private static void enqueueDayWork(Context context, Class<? extends androidx.work.ListenableWorker> worker, String name, int day, long delay) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder().putInt("day", day).build())
                .build();
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniqueWork(name, androidx.work.ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Runs the last task posted under key once no other has come for delayMs, so a burst of
     * events (e.g. one URL seen several times) gives one run. Tasks run on a background thread.
     */
    public static synchronized void delayMergeExecute(final String key, final Runnable task, long delayMs) {
        if (sDelayExecutor == null) {
            sDelayExecutor = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "DelayMerge"));
        }
        ScheduledFuture<?> old = sDelayed.remove(key);
        if (old != null) old.cancel(false);
        final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        self[0] = sDelayExecutor.schedule(() -> {
            synchronized (Utils.class) {
                if (sDelayed.get(key) == self[0]) sDelayed.remove(key);
            }
            task.run();
        }, delayMs, TimeUnit.MILLISECONDS);
        sDelayed.put(key, self[0]);
    }

    // ---------------------------------------------------------------------------------------------
    // Device, country and locale

    public static boolean isDebugBuild() {
        return BuildConfig.DEBUG || "debug".equals(BuildConfig.BUILD_TYPE);
    }

    public static boolean isBetaBuild() {
        return "beta".equals(BuildConfig.BUILD_TYPE);
    }

    public static String guidGenerate(Context context) {
        return GUIDGenerate.guidGenerate(context);
    }

    public static String getIMEI(Context context) {
        return GUIDGenerate.getIMEI(context);
    }

    public static String getIMEIMD5(Context context) {
        return HashUtil.Encrypt(GUIDGenerate.getIMEI(context), "MD5");
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A ready SIM, or the fake SIM that debug builds can switch on. */
    public static boolean hasSimCard() {
        if (SharedPrefHelper.useFakeSim()) return true;
        TelephonyManager tm = (TelephonyManager) Global.sharedContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** The SIM's country is one of the supported ones (remote config, see getSupportedCountry). */
    public static boolean isSupportSim() {
        if (!hasSimCard()) return false;
        String region = simRegion();
        if (TextUtils.isEmpty(region)) region = regionOf(getCountryCode());
        return getSupportedCountry().contains(region.toUpperCase(Locale.ROOT));
    }

    /** Call blocking needs a phone: a device without a voice radio has no calls to screen. */
    public static boolean supportCallblock() {
        TelephonyManager tm = (TelephonyManager) Global.sharedContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * The calling code of the user's country. The region chosen in settings (stored as
     * SimCardCountryCode) wins; otherwise the SIM's country, then the network's, then the
     * locale's is taken, and stored as the choice so that settings shows it. US (1) when nothing
     * is known.
     */
    public static int getCountryCode() {
        String stored = SharedPrefHelper.getSimCardCountryCode();
        if (!TextUtils.isEmpty(stored)) {
            try {
                int code = Integer.parseInt(stored.trim());
                if (code > 0) return code;
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad stored country code " + stored);
            }
        }
        int code = countryCodeOfRegion(simRegion());
        if (code == 0) code = countryCodeOfRegion(networkRegion());
        if (code == 0) code = countryCodeOfRegion(Locale.getDefault().getCountry());
        if (code == 0) code = 1;
        SharedPrefHelper.setSimCardCountryCode(String.valueOf(code));
        return code;
    }

    /** Region codes (e.g. "US", "JP") of the countries the app supports, from remote config. */
    public static ArrayList<String> getSupportedCountry() {
        ArrayList<String> regions = new ArrayList<>();
        for (String entry : SharedPrefHelper.getSimCardSupportedLocale()) {
            // entries are "US" or "en_US"
            String region = entry.contains("_") ? entry.substring(entry.lastIndexOf('_') + 1) : entry;
            region = region.trim().toUpperCase(Locale.ROOT);
            if (!region.isEmpty() && !regions.contains(region)) regions.add(region);
        }
        return regions;
    }

    public static boolean isJPRegion() {
        return getCountryCode() == 81;
    }

    /** The US servers serve the North American numbering plan (calling code 1). */
    public static boolean isUS() {
        return getCountryCode() == 1;
    }

    public static boolean isUSPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber number = util.parse(phone, "US");
            return number.getCountryCode() == 1 && "US".equals(util.getRegionCodeForNumber(number));
        } catch (Exception e) {
            return false;
        }
    }

    /** The device locale as a clean language-COUNTRY tag, without script or extensions: "zh-TW". */
    public static String getCleanDeviceLocaleTag() {
        Locale l = Locale.getDefault();
        String lang = TextUtils.isEmpty(l.getLanguage()) ? "en" : l.getLanguage();
        if ("zh".equals(lang) && TextUtils.isEmpty(l.getCountry())) {
            return "Hans".equals(l.getScript()) ? "zh-CN" : "zh-TW";
        }
        return TextUtils.isEmpty(l.getCountry()) ? lang : lang + "-" + l.getCountry();
    }

    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * The language key the backend (facade) keys its texts by: "zh-TW", "ja-JP", "de-DE",
     * "fr-FR", or "en-US" for any other language.
     */
    public static String getLocaleForFacade() {
        switch (Locale.getDefault().getLanguage()) {
            case "zh": return "zh-TW";
            case "ja": return "ja-JP";
            case "de": return "de-DE";
            case "fr": return "fr-FR";
            default: return "en-US";
        }
    }

    /** The locale the cloud client was registered with, or the facade locale before that. */
    public static String getLocale() {
        String locale = null;
        if (com.pelsavio.tmcmodule.SharedPrefHelper.isInitialized()) {
            locale = com.pelsavio.tmcmodule.SharedPrefHelper.getLocale();
        }
        return TextUtils.isEmpty(locale) ? getLocaleForFacade() : locale;
    }

    private static String simRegion() {
        TelephonyManager tm = (TelephonyManager) Global.sharedContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSimCountryIso();
    }

    private static String networkRegion() {
        TelephonyManager tm = (TelephonyManager) Global.sharedContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkCountryIso();
    }

    static int countryCodeOfRegion(String region) {
        if (TextUtils.isEmpty(region)) return 0;
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(region.toUpperCase(Locale.ROOT));
    }

    static String regionOf(int countryCode) {
        return PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode);
    }

    // ---------------------------------------------------------------------------------------------
    // App state

    public static boolean isPremium() {
        return SharedPrefHelper.getIsPremium();
    }

    /** Past the stored time bomb deadline (0 means none is set). */
    public static boolean isOverTimeBomb() {
        long deadline = SharedPrefHelper.getTimeBomb();
        return deadline > 0 && System.currentTimeMillis() > deadline;
    }

    public static void enableWTP(boolean enable) {
        SharedPrefHelper.setEnableWTP(enable);
        // DetectionService blocks by score only while the web guard is on
        com.pelsavio.wtp.CategoryManager.getInstanse().setNeedBlock(enable);
    }

    /** Launcher shortcuts: the app offers none, so any left from an older version are removed. */
    public static void updateShortCut() {
        android.content.pm.ShortcutManager sm = Global.sharedContext.getSystemService(android.content.pm.ShortcutManager.class);
        if (sm != null) sm.removeAllDynamicShortcuts();
    }

    /**
     * "major.minor.build.code" as one comparable number. Missing parts count as 0; a part that is
     * no number throws NumberFormatException.
     */
    public static long calculateFullVersionCode(String version) {
        String[] parts = version.trim().split("\\.");
        long[] weights = {1_000_000_000_000_000L, 1_000_000_000_000L, 10_000_000L, 1L};
        long result = 0;
        for (int i = 0; i < weights.length && i < parts.length; i++) {
            result += Long.parseLong(parts[i]) * weights[i];
        }
        return result;
    }

    public static void getStoreVersion(VersionCallback callback) {
        new VersionChecker(callback).execute();
    }

    // ---------------------------------------------------------------------------------------------
    // Caller pattern (the scam-number list of the user's country)

    /** The file name the pattern of the current country is stored under in the files dir. */
    public static String getPatternFileName() {
        String name = SharedPrefHelper.getLastPatternFileName();
        return TextUtils.isEmpty(name) ? PATTERN_FILE_PREFIX + getCountryCode() : name;
    }

    public static String getPatternVersion() {
        try {
            File file = File.parseJson(new org.json.JSONObject(SharedPrefHelper.getLastPatternFile()));
            return file == null ? "" : file.version;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Asks the cloud for the caller pattern of the current country and downloads the newest file
     * into the files dir. The stored version and update time change only once the file is saved;
     * on failure the update is marked pending for the next start.
     */
    public static void updatePattern() {
        final String country = String.valueOf(getCountryCode());
        TMCHelper.getsInstance(Global.sharedContext).updateCallerPattern(country, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                final DownloadPatternResponse patterns = (DownloadPatternResponse) response;
                if (patterns == null || patterns.files.isEmpty()) return;
                new Thread(() -> {
                    File file = patterns.files.get(0);
                    String name = PATTERN_FILE_PREFIX + country;
                    if (download(file.url, new java.io.File(Global.sharedContext.getFilesDir(), name))) {
                        SharedPrefHelper.setLastPatternFileName(name);
                        SharedPrefHelper.setLastPatternFile(file.toString());
                        SharedPrefHelper.setLastUpdatePattern(new Date().getTime());
                    } else {
                        SharedPrefHelper.setPatternUpdatePending(true);
                    }
                }, "updatePattern").start();
            }

            @Override
            public void onFailed(Response response) {
                Log.e(TAG, "updatePattern failed");
                SharedPrefHelper.setPatternUpdatePending(true);
            }
        });
    }

    private static boolean download(String url, java.io.File target) {
        if (TextUtils.isEmpty(url)) return false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() / 100 != 2) return false;
            java.io.File tmp = new java.io.File(target.getPath() + ".tmp");
            try (InputStream in = conn.getInputStream()) {
                writeStreamToFile(in, tmp);
            }
            return tmp.renameTo(target);
        } catch (IOException e) {
            Log.e(TAG, "download failed " + e.getMessage());
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Files and MIME types

    /** The type the content resolver gives, else the one of the file extension, else "". */
    public static String getMIMEType(Uri uri) {
        if (uri == null) return "";
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = Global.sharedContext.getContentResolver().getType(uri);
        }
        if (TextUtils.isEmpty(type)) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (!TextUtils.isEmpty(ext)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
            }
        }
        return type == null ? "" : type;
    }

    public static int getFileSize(Uri uri) {
        ContentResolver cr = Global.sharedContext.getContentResolver();
        try (Cursor c = cr.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) return (int) c.getLong(0);
        } catch (Exception e) {
            // not an openable provider; fall back to reading it
        }
        try (InputStream in = cr.openInputStream(uri)) {
            return in == null ? 0 : getBytes(in).length;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getFileSizeString(int size) {
        if (size < 1024) return size + " B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1f KB", size / 1024f);
        return String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
    }

    /** e.g. "MMS_20240131_235959.jpg" from the message date and the attachment's type. */
    public static String generateMMSFileName(Date date, String mimeType) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date == null ? new Date() : date);
        String ext = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return "MMS_" + stamp + (TextUtils.isEmpty(ext) ? "" : "." + ext);
    }

    public static java.io.File createTempFile() {
        try {
            return java.io.File.createTempFile("tmp_", null, Global.sharedContext.getCacheDir());
        } catch (IOException e) {
            Log.e(TAG, "createTempFile failed " + e.getMessage());
            return null;
        }
    }

    public static void copyInputStreamToFile(InputStream in, java.io.File file) {
        if (in == null || file == null) return;
        try {
            writeStreamToFile(in, file);
        } catch (IOException e) {
            Log.e(TAG, "copyInputStreamToFile failed " + e.getMessage());
        } finally {
            tryClose(in);
        }
    }

    /** Copies in to file, passing a read or write error on to the caller. */
    private static void writeStreamToFile(InputStream in, java.io.File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }

    public static byte[] getBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The whole text at uri, or "" if it can't be read. */
    public static String readTextFile(Uri uri) {
        try (InputStream in = Global.sharedContext.getContentResolver().openInputStream(uri)) {
            if (in == null) return "";
            StringBuilder sb = new StringBuilder();
            Reader reader = new InputStreamReader(in, "UTF-8");
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) > 0) sb.append(buf, 0, n);
            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "readTextFile failed " + e.getMessage());
            return "";
        }
    }

    public static void tryClose(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Bitmaps

    /** The image at uri, scaled down to fit 800x800 (what an MMS carries). */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        ContentResolver cr = context.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = cr.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        while (bounds.outWidth > 800 * sample || bounds.outHeight > 800 * sample) sample *= 2;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        try (InputStream in = cr.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    /** The bitmap's size as a JPEG, the form it is sent in. */
    public static long bitmapSize(Bitmap bitmap) {
        if (bitmap == null) return 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.size();
    }

    /** A frame of the video at uri, scaled to fit width x height; null if none can be read. */
    public static Bitmap getThumbnailFromUri(Uri uri, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(Global.sharedContext, uri);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) return null;
            float scale = Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight());
            return Bitmap.createScaledBitmap(frame, Math.max(1, (int) (frame.getWidth() * scale)),
                    Math.max(1, (int) (frame.getHeight() * scale)), true);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** overlay drawn over the middle of base. */
    public static Bitmap overlayBitmap(Bitmap base, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        if (overlay != null) {
            canvas.drawBitmap(overlay, (base.getWidth() - overlay.getWidth()) / 2f,
                    (base.getHeight() - overlay.getHeight()) / 2f, null);
        }
        return result;
    }

    /** A size x size square of bgColor with text centred in textColor. */
    public static Bitmap textAsBitmap(String text, float size, float textSize, int textColor, int bgColor) {
        int s = Math.max(1, (int) size);
        Bitmap bitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, s / 2f, s / 2f + bounds.height() / 2f, paint);
        return bitmap;
    }

    /** Rounds the corners by roundPx: all four, or with topOnly just the top two. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx, boolean topOnly) {
        if (bitmap == null) return null;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        if (topOnly) {
            canvas.drawRect(0, bitmap.getHeight() / 2f, bitmap.getWidth(), bitmap.getHeight(), paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
