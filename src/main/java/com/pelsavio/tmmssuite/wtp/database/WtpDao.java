/*
 * Room data access interface over the four tables. History rows count as SS when Type is 0 and as
 * PC for any other value. Purging only sets Purged to 1, and a row is deleted either by id or once
 * it is purged and older than a cutoff. The history reads never filter on Purged, so purged rows
 * still appear in them. Methods that return LiveData are run by Room in the background and re-emit
 * when their table changes; the others run on the caller's thread, which Room refuses when that
 * thread is the main thread. Inserts replace on an _id conflict, except cache inserts, which keep
 * the old row.
 */
package com.pelsavio.tmmssuite.wtp.database;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room generates the implementation class, and WtpDataBase.getDao hands out an instance of it.
 */
@Dao
public interface WtpDao {

    /*****************************************************************************
     * Add a new history entry
     * If there are the same one, replace.
     *****************************************************************************/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(WtpHistoryEntry entry);

    /*****************************************************************************
     * Get all history entries on PC
     *****************************************************************************/
    @Query("SELECT * FROM WtpHistory WHERE Type != 0 ORDER BY DateCreated DESC")
    public LiveData<List<WtpHistoryEntry>> getHistoryPC();

    /**
     * Counts the same rows that getHistoryPC returns, purged ones included, as a plain int read
     * synchronously.
     */
    @Query("SELECT Count(*) FROM WtpHistory WHERE Type != 0")
    public int getHistoryPCCount();
    /*****************************************************************************
     * Get all history entries on SS
     *****************************************************************************/
    @Query("SELECT * FROM WtpHistory WHERE Type == 0 ORDER BY DateCreated DESC")
    public LiveData<List<WtpHistoryEntry>> getHistorySS();

    /**
     * SS counterpart of the PC count: it counts only rows whose Type is exactly 0.
     */
    @Query("SELECT Count(*) FROM WtpHistory WHERE Type == 0")
    public int getHistorySSCount();

    /*****************************************************************************
     * Get history entry by Id
     *****************************************************************************/
    @Query("SELECT * FROM WtpHistory WHERE _id == :id")
    public WtpHistoryEntry getHistoryById(@NonNull String id);

    /**
     * The cutoff is inclusive and ignores Type and Purged; with since = 1000, a row created at
     * 1000 is returned and one at 999 is not, newest first.
     */
    @Query("SELECT * FROM WtpHistory WHERE DateCreated >= :since ORDER BY DateCreated DESC")
    public LiveData<List<WtpHistoryEntry>> getHistoryIncludePurgedAfterDate(long since);

    /**
     * Returns the same rows as the LiveData version, once, as a list on the caller's thread.
     */
    @Query("SELECT * FROM WtpHistory WHERE DateCreated >= :since ORDER BY DateCreated DESC")
    public List<WtpHistoryEntry> getHistoryIncludePurgedAfterDateSync(long since);

    /**
     * An empty pkgName makes the OR true for every row, so only the date applies; with pkgName
     * "x", only rows whose PkgName is exactly "x" match, and rows with a NULL PkgName never match.
     */
    @Query("SELECT * FROM WtpHistory WHERE DateCreated >= :since AND ( PkgName == :pkgName OR :pkgName == '' ) ORDER BY DateCreated DESC")
    public LiveData<List<WtpHistoryEntry>> getHistoryIncludePurgedAfterDate(@NonNull String pkgName, long since);

    /**
     * List form of the package-filtered query, with the same empty-name rule.
     */
    @Query("SELECT * FROM WtpHistory WHERE DateCreated >= :since AND ( PkgName == :pkgName OR :pkgName == '' ) ORDER BY DateCreated DESC")
    public List<WtpHistoryEntry> getHistoryIncludePurgedAfterDateSync(@NonNull String pkgName, long since);

    /*****************************************************************************
     * Purge history entries on PC
     *****************************************************************************/
    @Query("UPDATE WtpHistory SET Purged = 1 WHERE Type != 0")
    public void purgeHistoryAllPC();
    /*****************************************************************************
     * Purge history entries on SS
     *****************************************************************************/
    @Query("UPDATE WtpHistory SET Purged = 1 WHERE Type == 0")
    public void purgeHistoryAllSS();
    /*****************************************************************************
     * Purge history entries by id
     *****************************************************************************/
    @Query("UPDATE WtpHistory SET Purged = 1 WHERE _id == :id")
    public void purgeHistoryById(@NonNull String id);
    /*****************************************************************************
     * Delete history by Id
     *****************************************************************************/
    @Query("DELETE FROM WtpHistory WHERE _id == :id")
    public void deleteHistoryById(@NonNull String id);
    /*****************************************************************************
     * Delete history entries before Date
     *****************************************************************************/
    @Query("DELETE FROM WtpHistory WHERE DateCreated < :before AND Purged = 1")
    public void deleteHistoryBeforeDate(long before);

    /*****************************************************************************
     * Add a new BW entry
     * If there are the same one, replace.
     *****************************************************************************/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(WtpBWEntry entry);
    /*****************************************************************************
     * Update BW entry
     *****************************************************************************/
    @Query("UPDATE WtpBWList SET URL = :url, Name = :name WHERE _id == :id")
    public void updateBWById(@NonNull String id, String url, String name);
    /*****************************************************************************
     * Delete BW entry by ID
     *****************************************************************************/
    @Query("DELETE FROM WtpBWList WHERE _id == :id")
    public void deleteBWById(@NonNull String id);
    /*****************************************************************************
     * Get all BW entries by type
     *****************************************************************************/
    @Query("SELECT * FROM WtpBWList WHERE Type == :type")
    public List<WtpBWEntry> getBWAllSync(int type);

    /**
     * Observable twin of getBWAllSync; neither query sorts, so row order is whatever SQLite
     * returns.
     */
    @Query("SELECT * FROM WtpBWList WHERE Type == :type")
    public LiveData<List<WtpBWEntry>> getBWAll(int type);
    /*****************************************************************************
     * Get count of BW entries by type
     *****************************************************************************/
    @Query("SELECT Count(*) FROM WtpBWList WHERE Type == :type")
    public int getBWCount(int type);
    /*****************************************************************************
     * Get BW item by Id
     *****************************************************************************/
    @Query("SELECT * FROM WtpBWList WHERE _id == :id")
    public WtpBWEntry getBWById(@NonNull String id);
    /*****************************************************************************
     * Get BW item by URL
     *****************************************************************************/
    @Query("SELECT * FROM WtpBWList WHERE URL == :url AND Type == :type LIMIT 1")
    public WtpBWEntry getBWByUrl(@NonNull String url, int type);
    /*****************************************************************************
     * Delete BW items by Type
     *****************************************************************************/
    @Query("DELETE FROM WtpBWList WHERE Type == :type")
    public void deleteBWAll(int type);

    /**
     * Deletes nothing and raises no error when the id is absent.
     */
    @Query("DELETE FROM WtpCache WHERE _id == :id")
    public void deleteCacheById(@NonNull String id);

    /**
     * URL is not unique in this table, so every row with this URL is removed whatever its Type;
     * for example, a URL cached twice under two UUIDs loses both rows.
     */
    @Query("DELETE FROM WtpCache WHERE URL == :url")
    public void deleteCacheByUrl(@NonNull String url);

    /**
     * Empties the cache table across all types and leaves the other tables untouched.
     */
    @Query("DELETE FROM WtpCache")
    public void deleteCacheAll();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM WtpCache WHERE _id == :id")
    public WtpCacheEntry getCacheById(@NonNull String id);

    /**
     * Loads the whole cache at once, with no ordering, on the caller's thread.
     */
    @Query("SELECT * FROM WtpCache")
    public List<WtpCacheEntry> getCacheAll();

    /**
     * Counts every cache row regardless of Type, synchronously on the caller's thread.
     */
    @Query("SELECT count(*) FROM WtpCache")
    public int getCacheCount();

    /**
     * IGNORE keeps the stored row when the _id already exists, so an entry reusing an id is
     * silently dropped, while entries with fresh UUIDs are added even when their URL is already
     * cached.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(WtpCacheEntry entry);

    /*****************************************************************************
     * Delete all trusted WIFI entries
     *****************************************************************************/
    @Query("DELETE FROM TrustedWifi")
    public void deleteTrustedWifiAll();
    /*****************************************************************************
     * Delete trusted WIFI entry by bssid
     *****************************************************************************/
    @Query("DELETE FROM TrustedWifi WHERE Bssid == :bssid")
    public void deleteTrustedWifiByBssid(@NonNull String bssid);
    /*****************************************************************************
     * Get all trusted WIFI entries
     *****************************************************************************/
    @Query("SELECT * FROM TrustedWifi")
    public LiveData<List<TrustedWifiEntry>> getTrustedWifiAll();

    /**
     * TrustedWifiCache.load uses this plain-list read on the executor. Bssid is indexed but not
     * unique, and the REPLACE insert keys on _id, so one BSSID can appear in several rows.
     */
    @Query("SELECT * FROM TrustedWifi")
    public List<TrustedWifiEntry> getTrustedWifiAllSync();
    /*****************************************************************************
     * Get count of trusted WIFI entries
     *****************************************************************************/
    @Query("SELECT count(*) FROM TrustedWifi")
    public int getTrustedWifiCount();
    /*****************************************************************************
     * Get trusted WIFI entry by id
     *****************************************************************************/
    @Query("SELECT * FROM TrustedWifi WHERE _id == :id")
    public TrustedWifiEntry getTrustedWifiById(@NonNull String id);
    /*****************************************************************************
     * Get trusted WIFI entry by bssid
     *****************************************************************************/
    @Query("SELECT * FROM TrustedWifi WHERE Bssid == :bssid")
    public TrustedWifiEntry getTrustedWifiByBssid(@NonNull String bssid);
    /*****************************************************************************
     * Add a new trusted WIFI entry
     ****************************************************************************/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(TrustedWifiEntry entry);
}
