/*
 * Shows notification history entries in a RecyclerView, one row per item with sender, app name,
 * content and a time label. The list is held by reference, not copied, so changes the caller makes
 * to it show after the usual notify calls. A row click passes its item to whatever listener is set
 * at the moment of the click. The time label depends on how the timestamp's calendar day compares
 * with today in the device's default time zone.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.NotificationHistoryItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView adapter for notification detection history.
 */
public class NotificationDetectedAdapter extends RecyclerView.Adapter<NotificationDetectedAdapter.VH> {

    private final List<NotificationHistoryItem> items;
    private final Context context;
    /**
     * Both formatters are fixed to Locale.US, so the numeric month/day layout does not change with
     * the device language.
     */
    private final SimpleDateFormat fmtThisYear = new SimpleDateFormat("M/d", Locale.US);
    private final SimpleDateFormat fmtOtherYear = new SimpleDateFormat("yyyy/M/d", Locale.US);

    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(NotificationHistoryItem item);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public NotificationDetectedAdapter(Context context, List<NotificationHistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_notification_detected, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH h, int position) {
        NotificationHistoryItem item = items.get(position);

        // Null or empty fields are set to empty text, so a recycled row never keeps the previous
        // item's value.
        h.tvSender.setText(TextUtils.isEmpty(item.sender) ? "" : item.sender);
        h.tvAppName.setText(TextUtils.isEmpty(item.appName) ? "" : item.appName);
        h.tvContent.setText(TextUtils.isEmpty(item.content) ? "" : item.content);
        h.tvTimestamp.setText(formatTimestamp(item.timestamp));

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items != null ? items.size() : 0;
    }

    /**
     * Format timestamp: today → time (e.g., "15:49"), yesterday → "Yesterday",
     * other within this year → "8/3", earlier years → "2024/3/5".
     */
    private String formatTimestamp(long ts) {
        // A zero or negative timestamp counts as missing and shows nothing.
        if (ts <= 0) return "";

        Calendar calNow = Calendar.getInstance();
        Calendar calTs = Calendar.getInstance();
        calTs.setTimeInMillis(ts);

        if (isSameDay(calNow, calTs)) {
            // Today: return localized time string
            return DateUtils.formatDateTime(context, ts, DateUtils.FORMAT_SHOW_TIME);
        }

        // Check yesterday
        Calendar yesterday = (Calendar) calNow.clone();
        // Adding -1 day rolls the month and year back when needed, so on January 1 the yesterday
        // check matches December 31 of the previous year.
        yesterday.add(Calendar.DATE, -1);
        if (isSameDay(yesterday, calTs)) {
            return context.getString(R.string.notification_detected_relative_yesterday);
        }

        // Same year → M/d, other years → yyyy/M/d
        int yNow = calNow.get(Calendar.YEAR);
        int yTs = calTs.get(Calendar.YEAR);
        // This is reached for any day that is neither today nor yesterday, including days in the
        // future.
        if (yNow == yTs) {
            return fmtThisYear.format(calTs.getTime());
        } else {
            return fmtOtherYear.format(calTs.getTime());
        }
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Year and day-of-year together identify one calendar day; day-of-year alone would match
        // the same date in different years.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Finds the four text views once per inflated row, so binding does not search the layout
     * again.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView tvSender;
        TextView tvAppName;
        TextView tvTimestamp;
        TextView tvContent;

        VH(View v) {
            super(v);
            tvSender = v.findViewById(R.id.tvSender);
            tvAppName = v.findViewById(R.id.tvAppName);
            tvTimestamp = v.findViewById(R.id.tvTimestamp);
            tvContent = v.findViewById(R.id.tvContent);
        }
    }
}
