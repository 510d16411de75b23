/*
 * Keeps one instance per list type in a static map, and each instance feeds the shared PatternSync
 * matcher for its type. The first getList call for a type reads all stored entries of that type
 * from the repository on the calling thread and loads them into PatternSync. Later inserts, edits
 * and deletes are forwarded to PatternSync by type and never write the database.
 */
package com.pelsavio.tmmssuite.wtp.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.blocklogic.PatternSync;
import com.pelsavio.tmmssuite.wtp.database.WtpBWEntry;
import com.pelsavio.tmmssuite.wtp.database.WtpRepository;

import java.util.List;

public class WtpBWListCache {
    private final static String LOG_TAG = "WtpBWListCache";
    private PatternSync mPatternSync = PatternSync.getInstance();
    private Context mContext = null;
    private static SparseArray<WtpBWListCache> sBWList = new SparseArray<>();
    private int mListType;

    private WtpBWListCache(Context c, int type) {
        mContext = c.getApplicationContext();
        mListType = type;
    }

    public synchronized static WtpBWListCache getList(Context context, int type) {
        WtpBWListCache list = sBWList.get(type);
        if (list == null) {
            list = new WtpBWListCache(context, type);
            // If loading fails, the error is only printed and the instance is still stored, so
            // later calls for that type return it without retrying the load.
            try {
                list.initPatternSync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sBWList.put(type, list);
        }
        return list;
    }

    /**
     * Creates all four list types up front, and each does its repository read on this thread.
     */
    public static void init(Context context) {
        getList(context, WtpBWEntry.TYPE_SS_BLACK);
        getList(context, WtpBWEntry.TYPE_SS_WHITE);
        getList(context, WtpBWEntry.TYPE_PC_BLACK);
        getList(context, WtpBWEntry.TYPE_PC_WHITE);
    }

    protected WtpRepository getRepository() {
        return WtpInjector.provideRepository(mContext);
    }

    private void initPatternSync() {
        List<WtpBWEntry> BWEntries = getRepository().getBWAllSync(mListType);
        // With no stored entries, PatternSync is not initialized for this type at all.
        if (BWEntries != null && BWEntries.size() > 0) {
            mPatternSync.initPatternListForType(mListType, BWEntries);
        }
    }

    public boolean insert(WtpBWEntry item) {
        // An entry with a null or empty URL is rejected with false before it reaches PatternSync.
        if (TextUtils.isEmpty(item.getUrl()) || mContext == null) {
            return false;
        }

        try {
            mPatternSync.addPatterForType(mListType,
                    item.getUrl(),
                    item.getId());
            Log.d(LOG_TAG, "BWItem added, id: " + item.getId() + ", type: " + mListType + ", url: " + item.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Always returns true; unlike insert, exceptions from PatternSync are not caught here and
     * propagate to the caller.
     */
    public boolean update(String id, String url, String name) {
        mPatternSync.updatePatterListForType(mListType, id, url);
        Log.d(LOG_TAG, "BWItem edited, id: " + id + ", type: " + mListType + ", url: " + url);

        return true;
    }

    public boolean delete(String id) {
        mPatternSync.deletePatterListForType(mListType, id);
        Log.d(LOG_TAG, "BWItem deleted, id: " + id + ", type: " + mListType);

        return true;
    }

    public boolean deleteAll() {
        mPatternSync.clearPatternListForType(mListType);
        Log.d(LOG_TAG, "BWItem All deleted, type: " + mListType);

        return true;
    }
}
