/*
 * Binds scam-check history entries to cards showing a rating title and icon, a relative timestamp
 * and a preview image loaded from a file path. The rating string picks both the title and the
 * icon, and any unrecognised value falls back to the unknown ones. formatRelativeTime turns the
 * millisecond timestamp into now, minute, hour, day or yesterday text, or an absolute date once a
 * month or more has passed. The item list is used by reference, and a tap forwards the bound item
 * to an optional listener.
 */
package com.pelsavio.callblock.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.ScamCheckHistoryItem;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScamCheckHistoryAdapter extends RecyclerView.Adapter<ScamCheckHistoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ScamCheckHistoryItem item);
    }

    private final Context context;
    /**
     * The caller's list, not a copy: the caller must notify the adapter after changing it.
     */
    private final List<ScamCheckHistoryItem> items;
    private OnItemClickListener listener;

    public ScamCheckHistoryAdapter(Context context, List<ScamCheckHistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_scam_check_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScamCheckHistoryItem item = items.get(position);

        holder.tvTitle.setText(ratingTitle(item.rating));
        holder.tvTimestamp.setText(formatRelativeTime(item.timestamp));

        // Blank placeholder, kept when the item has no image.
        holder.ivPreview.setImageDrawable(new ColorDrawable(Color.WHITE));

        if (item.imagePath != null && !item.imagePath.isEmpty()) {
            // Returns null when the file cannot be decoded.
            holder.ivPreview.setImageBitmap(loadSampledBitmap(item.imagePath));
        }

        holder.ivRating.setImageResource(ratingIcon(item.rating));

        // A null listener means taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Comparing the literal to the value makes a null rating fall through to the unknown title
     * rather than throw.
     */
    private String ratingTitle(String rating) {
        if ("scam".equals(rating)) {
            return context.getString(R.string.lookup_result_image_card_scam_title);
        } else if ("cautious".equals(rating)) {
            return context.getString(R.string.lookup_result_image_card_caution_title);
        } else if ("low_risk".equals(rating)) {
            return context.getString(R.string.lookup_result_image_card_low_risk_title);
        }
        return context.getString(R.string.lookup_result_image_card_unknown_title);
    }

    /**
     * Uses the same matching as ratingTitle, so the icon always agrees with the title.
     */
    private int ratingIcon(String rating) {
        if ("scam".equals(rating)) {
            return R.drawable.icon_list_unsafe;
        } else if ("cautious".equals(rating)) {
            return R.drawable.icon_list_reported_caution;
        } else if ("low_risk".equals(rating)) {
            return R.drawable.icon_list_reported_num;
        }
        return R.drawable.icon_card_noresult;
    }

    private String formatRelativeTime(long timestamp) {
        // A zero or negative timestamp is treated as unset and shows no text.
        if (timestamp <= 0) return "";
        ZoneId zoneId = ZoneId.systemDefault();
        Instant nowInstant = Instant.now();
        Instant instant = Instant.ofEpochMilli(timestamp);
        // A time in the future, such as one from clock skew, shows as now.
        if (instant.isAfter(nowInstant)) {
            return context.getString(R.string.time_format_now);
        }
        LocalDate today = nowInstant.atZone(zoneId).toLocalDate();
        LocalDate date = instant.atZone(zoneId).toLocalDate();
        // Counts calendar days between local dates, not 24-hour spans. A 23:50 entry viewed at
        // 00:10 the next day counts as one day and returns yesterday above.
        long daysDifference = ChronoUnit.DAYS.between(date, today);
        if (daysDifference == 1) {
            return context.getString(R.string.time_format_yesterday);
        }
        Duration diff = Duration.between(instant, nowInstant);
        long minuteDiff = diff.toMinutes();
        long hourDiff = diff.toHours();
        ZonedDateTime then = instant.atZone(zoneId);
        ZonedDateTime now = nowInstant.atZone(zoneId);
        // Counts whole calendar months, so the 15th to the 14th of the next month is 0 and the
        // 15th to the 15th is 1.
        long monthDiff = ChronoUnit.MONTHS.between(then, now);
        // A negative difference falls back to the day string with zero.
        if (minuteDiff < 0 || hourDiff < 0 || daysDifference < 0 || monthDiff < 0) {
            return context.getString(R.string.time_format_days, 0);
        }
        // Under one minute, on the same day, shows as now.
        if (minuteDiff == 0 && hourDiff == 0 && daysDifference == 0) {
            return context.getString(R.string.time_format_now);
        } else if (monthDiff >= 1) {
            return formatDate(timestamp);
        } else if (daysDifference > 1) {
            return context.getString(R.string.time_format_days, daysDifference);
        } else if (daysDifference == 1) {
            return context.getString(R.string.time_format_day);
        } else if (hourDiff > 1) {
            return context.getString(R.string.time_format_hours, hourDiff);
        } else if (hourDiff == 1) {
            return context.getString(R.string.time_format_hour);
        } else if (minuteDiff > 1) {
            return context.getString(R.string.time_format_minutes, minuteDiff);
        } else {
            return context.getString(R.string.time_format_minute);
        }
    }

    private String formatDate(long timestamp) {
        // The pattern comes from a string resource and is formatted in the default locale, with a
        // new formatter on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                context.getString(R.string.scam_check_history_date_format),
                Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Decodes in two passes. The first reads only the image bounds. The second decodes at a
     * power-of-two sample size so the longer side is at most 2560. For example, 6000x4000 tries
     * 6000, then 3000, then 1500, so sample becomes 4 and about 1500x1000 is decoded. For 5120
     * wide, 5120/2 is exactly 2560, so sample stays 2.
     */
    private static Bitmap loadSampledBitmap(String path) {
        if (path == null || path.isEmpty()) return null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            // A missing or non-image file leaves the bounds unset, which gives null here.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

            int target = 2560;
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > target) {
                sample *= 2;
            }

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, opt);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Static, so it keeps no reference to the adapter. It only caches the four views found once
     * per inflate.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPreview;
        ImageView ivRating;
        TextView tvTitle;
        TextView tvTimestamp;

        ViewHolder(View itemView) {
            super(itemView);
            ivPreview = itemView.findViewById(R.id.ivPreview);
            ivRating = itemView.findViewById(R.id.ivRating);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTimestamp = itemView.findViewById(R.id.tvTimestamp);
        }
    }
}
