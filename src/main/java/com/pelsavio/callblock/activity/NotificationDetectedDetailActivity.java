/*
 * Shows the details of one stored notification-history record, looked up by the id passed in the
 * launching intent. If no record is found, it logs and leaves the layout unbound. bind fills the
 * text views and takes the app icon from the package manager. formatTimestamp picks a time-only,
 * month/day or full-date format depending on how far the timestamp is from now. An analytics click
 * event is sent only when the launching intent carries the from-notification flag. The page is
 * recorded for every record shown.
 */
package com.pelsavio.callblock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.NotificationHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.NotificationHistoryItem;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NotificationDetectedDetailActivity extends AppCompatActivity {
    private static final String TAG = "NotificationDetectedDetailActivity";

    public static final String EXTRA_ID = "extra_notification_history_id";

    /**
     * createIntent never sets this flag, so it is false unless the caller adds it.
     */
    public static final String EXTRA_FROM_NOTIFICATION = "extra_from_notification";

    /**
     * One formatter per activity instance, used only from formatTimestamp; M and d are unpadded,
     * so single-digit months and days print as one digit.
     */
    private final SimpleDateFormat fmtThisYear = new SimpleDateFormat("M/d HH:mm", Locale.US);
    private final SimpleDateFormat fmtOtherYear = new SimpleDateFormat("yyyy/M/d HH:mm", Locale.US);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_notification_detected_detail);

        // -1 marks a missing id; the lookup still runs with it, and only a null result stops the
        // screen from binding.
        long id = -1;
        if (getIntent() != null) {
            id = getIntent().getLongExtra(EXTRA_ID, -1);
        }
        Log.d(TAG, "onCreate id=" + id);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Utils.setTextViewBold((TextView) findViewById(R.id.tvHeaderTitle));
        Utils.setTextViewBold((TextView) findViewById(R.id.tvSeverityTitle));
        Utils.setTextViewBold((TextView) findViewById(R.id.tvFromSender));
        Utils.setTextViewBold((TextView) findViewById(R.id.tvWhatToDoTitle));
        Utils.setTextViewBold((TextView) findViewById(R.id.tvStep1Title));
        Utils.setTextViewBold((TextView) findViewById(R.id.tvStep2Title));

        NotificationHistoryItem item = NotificationHistoryDBHelper.getInstance().getById(id);
        if (item == null) {
            Log.e(TAG, "no record for id=" + id);
            // Returning here skips binding, the click event and the analytics page, so the views
            // keep their layout defaults.
            return;
        }

        bind(item);

        if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)) {
            // Null fields become empty strings so the event attributes always hold a value.
            String app = item.appName != null ? item.appName : "";
            String severity = item.severity != null ? item.severity : "";
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse().createEvent("EV_NotiScan_Click")
                            .addAttribute("app", app)
                            .addAttribute("severity", severity));
        }
        // Unlike the event above, this passes appName and severity as stored, including null.
        EventHelper.getInstanse().setPageForNotiScanDetail(item.appName, item.severity);
    }

    private void bind(NotificationHistoryItem item) {
        ImageView ivAppIcon = findViewById(R.id.ivAppIcon);
        TextView tvAppName = findViewById(R.id.tvAppName);
        TextView tvTimestamp = findViewById(R.id.tvTimestamp);
        TextView tvFromSender = findViewById(R.id.tvFromSender);
        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvStep2Desc = findViewById(R.id.tvStep2Desc);

        tvAppName.setText(TextUtils.isEmpty(item.appName) ? "" : item.appName);
        tvTimestamp.setText(formatTimestamp(item.timestamp));
        // Format resources receive an empty string instead of null, so the placeholders never
        // print the word null.
        tvFromSender.setText(getString(R.string.detection_details_from,
                TextUtils.isEmpty(item.sender) ? "" : item.sender));
        tvContent.setText(TextUtils.isEmpty(item.content) ? "" : item.content);
        tvStep2Desc.setText(getString(R.string.detection_details_tip2_desc,
                TextUtils.isEmpty(item.appName) ? "" : item.appName));

        // The icon is looked up only when a package name is stored; otherwise the layout's
        // placeholder stays.
        if (!TextUtils.isEmpty(item.packageName)) {
            try {
                Drawable icon = getPackageManager().getApplicationIcon(item.packageName);
                ivAppIcon.setImageDrawable(icon);
                // Clearing the background removes the placeholder backdrop once a real icon is
                // shown.
                ivAppIcon.setBackground(null);
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled or renamed package lands here, and the placeholder is kept.
                Log.d(TAG, "App icon not found for " + item.packageName + ", keep placeholder");
            }
        }
    }

    private String formatTimestamp(long ts) {
        // Zero or negative timestamps show nothing rather than a date near the epoch.
        if (ts <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(ts);
        // Both calendars use the default time zone, so "today" follows the device's local day.
        if (isSameDay(now, target)) {
            return DateUtils.formatDateTime(this, ts, DateUtils.FORMAT_SHOW_TIME);
        }
        // Same year but a different day gives the short format; any other year gives the form with
        // the year.
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            return fmtThisYear.format(target.getTime());
        }
        return fmtOtherYear.format(target.getTime());
    }

    /**
     * Comparing year and day-of-year together means the same day number in two different years
     * does not match.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static Intent createIntent(Context context, NotificationHistoryItem item) {
        Intent intent = new Intent(context, NotificationDetectedDetailActivity.class);
        // With a null item the intent has no id, and the detail screen reads the -1 default.
        if (item != null) {
            intent.putExtra(EXTRA_ID, item.id);
        }
        return intent;
    }

}
