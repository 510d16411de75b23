/*
 * Serves as the single entry point for reading and writing the history, URL cache, black/white
 * list and TrustedWifi tables through WtpDao. Inserts run at once when called off the main thread
 * and are queued on the disk executor when called on it. Deletes, purges and updates are always
 * queued, so they return before the row changes. Black/white list and TrustedWifi writes also
 * update WtpBWListCache and TrustedWifiCache. Reads return LiveData from the DAO or query
 * synchronously on the caller's thread, and getInstance sets the application context that the list
 * cache calls use.
 */
package com.pelsavio.tmmssuite.wtp.database;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.client.TrustedWifiCache;
import com.pelsavio.tmmssuite.wtp.client.WtpBWListCache;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpUrlEntry;

import java.util.List;
import java.util.concurrent.Executor;

public class WtpRepository {
    private static final String LOG_TAG = WtpRepository.class.getSimpleName();
    private static final Object LOCK = new Object();
    private static WtpRepository sInstance;

    private final WtpDao mWtpDao;
    private final Executor mDiskIO;

    /**
     * Set only by getInstance, from the first caller's context, and passed to
     * WtpBWListCache.getList.
     */
    private static Context sAppContext;

    /**
     * Only the first call's context, DAO and executor are used; later calls return the existing
     * instance and ignore their arguments. The method is synchronized on the class as well, so the
     * inner block runs once.
     */
    public static synchronized WtpRepository getInstance(Context context, WtpDao wtpDao, Executor diskIO) {
        Log.d(LOG_TAG, "Getting the repository");

        if (sInstance == null) {
            synchronized (LOCK) {
                // The application context is stored rather than the given one, so the static field
                // does not hold on to a shorter-lived context.
                sAppContext = context.getApplicationContext();
                sInstance = new WtpRepository(wtpDao, diskIO);
                Log.d(LOG_TAG, "Made new repository");
            }
        }
        return sInstance;
    }

    public WtpRepository(WtpDao wtpDao, Executor diskIO) {
        this.mWtpDao = wtpDao;
        this.mDiskIO = diskIO;
    }

    //
    // Browsing history
    //

    public void insertHistory(String url, String pkgName, int type, int category, int level) {
        WtpHistoryEntry entry = new WtpHistoryEntry(url, pkgName, type, category, level);

        // Comparing loopers tells whether this is the main thread. There, the insert is queued on
        // mDiskIO because Room rejects database work on the main thread; on any other thread it
        // runs at once.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mDiskIO.execute(() -> mWtpDao.insert(entry));
        } else {
            mWtpDao.insert(entry);
        }
    }

    /**
     * Maps a URL-check result onto the columns: blocked type to Type, result category to Category,
     * and risk to Level.
     */
    public void insertHistory(String url, String pkgName, WtpUrlEntry urlEntry) {
        insertHistory(url, pkgName,
                urlEntry.nBlockedType, urlEntry.nResCategory, urlEntry.nResRisk);
    }

    public void deleteHistoryById(final String id) {
        // The delete is queued, so the row may still be present just after this returns.
        mDiskIO.execute(() -> mWtpDao.deleteHistoryById(id));
    }

    public void deleteHistoryBeforeDate(final long date) {
        mDiskIO.execute(() -> mWtpDao.deleteHistoryBeforeDate(date));
    }

    public void purgeHistoryById(final String id) {
        mDiskIO.execute(() -> mWtpDao.purgeHistoryById(id));
    }

    public void purgeHistorySS() {
        mDiskIO.execute(() -> mWtpDao.purgeHistoryAllSS());
    }

    public void purgeHistoryPC() {
        mDiskIO.execute(() -> mWtpDao.purgeHistoryAllPC());
    }

    public LiveData<List<WtpHistoryEntry>> getHistorySS() {
        // Room re-emits this LiveData whenever WtpHistory changes, through the tracker set up in
        // WtpDataBase_Impl.
        return mWtpDao.getHistorySS();
    }

    public LiveData<List<WtpHistoryEntry>> getHistoryPC() {
        return mWtpDao.getHistoryPC();
    }

    public LiveData<List<WtpHistoryEntry>> getHistoryIncludePurgedAfterDate(long date) {
        return mWtpDao.getHistoryIncludePurgedAfterDate(date);
    }

    public LiveData<List<WtpHistoryEntry>> getHistoryIncludePurgedAfterDate(String pkgName, long date) {
        return mWtpDao.getHistoryIncludePurgedAfterDate(pkgName, date);
    }

    public List<WtpHistoryEntry> getHistoryIncludePurgedAfterDateSync(long date) {
        // Queries on the calling thread, so this belongs off the main thread.
        return mWtpDao.getHistoryIncludePurgedAfterDateSync(date);
    }

    public List<WtpHistoryEntry> getHistoryIncludePurgedAfterDateSync(String pkgName, long date) {
        return mWtpDao.getHistoryIncludePurgedAfterDateSync(pkgName, date);
    }
    //
    // URL Cache
    //

    public void insertCache(String url, int type, int category, int level, int score) {
        WtpCacheEntry entry = new WtpCacheEntry(url, type, category, level, score);

        if (Looper.getMainLooper() == Looper.myLooper()) {
            mDiskIO.execute(() -> mWtpDao.insert(entry));
        } else {
            mWtpDao.insert(entry);
        }
    }

    /**
     * Same mapping as insertHistory, with the result score added for the Score column.
     */
    public void insertCache(String url, WtpUrlEntry urlEntry) {
        insertCache(url,
                urlEntry.nBlockedType, urlEntry.nResCategory,
                urlEntry.nResRisk, urlEntry.nResScore);
    }

    public void deleteCacheByUrl(final String url) {
        mDiskIO.execute(() -> mWtpDao.deleteCacheByUrl(url));
    }

    public void deleteCacheById(final String id) {
        mDiskIO.execute(() -> mWtpDao.deleteCacheById(id));
    }

    public List<WtpCacheEntry> getCacheAll() {
        return mWtpDao.getCacheAll();
    }

    //
    // Black  & White list
    //
    public void insertBWItem(String url, String name, int type) {
        WtpBWEntry entry = new WtpBWEntry(url, name, type);

        if (Looper.getMainLooper() == Looper.myLooper()) {
            mDiskIO.execute(() -> mWtpDao.insert(entry));
        } else {
            mWtpDao.insert(entry);
        }
        //Update cache too
        WtpBWListCache.getList(sAppContext, type).insert(entry);
    }

    public void updateBWById(String id, int type, final String url, final String name) {
        mDiskIO.execute(() -> mWtpDao.updateBWById(id, url, name));

        //Update cache too
        WtpBWListCache.getList(sAppContext, type).update(id, url, name);
    }

    public void deleteBWById(String id, int type) {
        mDiskIO.execute(() -> mWtpDao.deleteBWById(id));

        //Update cache too
        WtpBWListCache.getList(sAppContext, type).delete(id);
    }

    public void deleteBWAll(int type) {
        mDiskIO.execute(() -> mWtpDao.deleteBWAll(type));

        //Update cache too
        WtpBWListCache.getList(sAppContext, type).deleteAll();
    }

    public LiveData<List<WtpBWEntry>> getBWAll(int type) {
        return mWtpDao.getBWAll(type);
    }

    public List<WtpBWEntry> getBWAllSync(int type) {
        return mWtpDao.getBWAllSync(type);
    }

    //
    // Trusted Wi-Fi
    //
    public void insertTrustedWifi(String bssid, String name) {
        TrustedWifiEntry entry = new TrustedWifiEntry(bssid, name);

        if (Looper.getMainLooper() == Looper.myLooper()) {
            mDiskIO.execute(() -> mWtpDao.insert(entry));
        } else {
            mWtpDao.insert(entry);
        }
        //Update cache too
        TrustedWifiCache.insert(bssid);
    }

    public void deleteTrustedWifiByBssid(final String bssid) {
        mDiskIO.execute(() -> {
            // Both steps run on the executor thread, and the cache entry is removed after the DAO
            // delete.
            mWtpDao.deleteTrustedWifiByBssid(bssid);
            TrustedWifiCache.delete(bssid);
        });
    }

    public void deleteTrustedWifiAll() {
        // Inside the task, the cache is cleared first and the table second.
        mDiskIO.execute( () -> {
            //Update cache too
            TrustedWifiCache.deleteAll();
            mWtpDao.deleteTrustedWifiAll();
        });
    }

    public TrustedWifiEntry getTrustedWifiByBssid(String bssid) {
        // Runs the query on the caller's thread.
        return mWtpDao.getTrustedWifiByBssid(bssid);
    }

    public TrustedWifiEntry getTrustedWifiById(String id) {
        return mWtpDao.getTrustedWifiById(id);
    }

    public LiveData<List<TrustedWifiEntry>> getTrustedWifiAll() {
        return mWtpDao.getTrustedWifiAll();
    }

    public List<TrustedWifiEntry> getTrustedWifiAllSync() {
        return mWtpDao.getTrustedWifiAllSync();
    }
}
