package com.pelsavio.mars.marssdk.xdr;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Reads the system's app usage statistics (needs the usage-access permission; without it the
 * list is empty).
 */
public class AppUsageCollector {
    public enum StatsUsageInterval {
        DAILY(UsageStatsManager.INTERVAL_DAILY, 24L * 3600 * 1000),
        WEEKLY(UsageStatsManager.INTERVAL_WEEKLY, 7L * 24 * 3600 * 1000),
        MONTHLY(UsageStatsManager.INTERVAL_MONTHLY, 30L * 24 * 3600 * 1000),
        YEARLY(UsageStatsManager.INTERVAL_YEARLY, 365L * 24 * 3600 * 1000);

        final int interval;
        final long span;

        StatsUsageInterval(int interval, long span) {
            this.interval = interval;
            this.span = span;
        }
    }

    private static final AppUsageCollector sInstance = new AppUsageCollector();

    public static AppUsageCollector getInstance() {
        return sInstance;
    }

    /**
     * The stats of the last interval, one entry per app and bucket; never null.
     */
    public List<UsageStats> getUsageStatistics(Context context, StatsUsageInterval interval) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) return Collections.emptyList();
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usm.queryUsageStats(interval.interval, now - interval.span, now);
        return stats != null ? stats : Collections.<UsageStats>emptyList();
    }
}
