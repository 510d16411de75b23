/*
 * Keeps an in-memory set of trusted Wi-Fi BSSIDs that is filled in the background from the
 * repository, then read and changed through static synchronized methods that share one lock on the
 * class.
 */
package com.pelsavio.tmmssuite.wtp.client;

import android.content.Context;

import com.pelsavio.tmmssuite.wtp.database.TrustedWifiEntry;

import java.util.HashSet;
import java.util.List;

public class TrustedWifiCache {
    static private HashSet<String> sData = new HashSet<>();

    private TrustedWifiCache() {
    }

    public static void load(final Context context) {

        // Runs on the shared single-thread executor, so load returns before the set is filled;
        // entries are added without clearing first, and a null or empty result leaves the set as
        // it was.
        WtpInjector.getExecutor().execute (new Runnable() {
            @Override
            public void run() {
                List<TrustedWifiEntry> wifiEntries = WtpInjector.provideRepository(context).getTrustedWifiAllSync();
                if (wifiEntries != null && wifiEntries.size() > 0) {
                    for (TrustedWifiEntry wifiEntry : wifiEntries) {
                        insert(wifiEntry.getBssid());
                    }
                }
            }
        });
    }

    public static synchronized int count() {
        return sData.size();
    }

    public static synchronized void insert(String bssid) {
        sData.add(bssid);
    }

    public static synchronized void delete(String bssid) {
        sData.remove(bssid);
    }

    public static synchronized boolean contains(String bssid) {
        return sData.contains(bssid);
    }

    public static synchronized void deleteAll() {
        sData.clear();
    }
}
