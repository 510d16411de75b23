/*
 * Declares the Room queries over scan_history: insert and delete by id, lookups by id, package or
 * file path, time-window and risk-filtered listings, counts, and purging. Purging keeps a row but
 * sets Purged to 1 and AppType to 0. The package, file-path and count queries skip such rows,
 * while the IncludePurged listings keep them. Several queries take protectLevel or
 * privacyScanEnabled arguments that switch whole filters on or off inside the SQL.
 */
package com.pelsavio.tmmssuite.scan.internal.database.scandb.history

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry

@Dao
interface ScanHistoryDao {

    /**
     * An entry whose _id already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(scanHistoryEntry: ScanHistoryEntry)

    /**
     * A null id compares as unknown in SQL, so nothing is deleted.
     */
    @Query("DELETE FROM scan_history WHERE _id = :id")
    fun deleteById(id: String?)

    @Query("DELETE FROM scan_history")
    fun deleteAll()

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM scan_history WHERE _id = :id LIMIT 1")
    fun queryById(id: String?): ScanHistoryEntry?

    @Query("SELECT * FROM scan_history WHERE PackageName = :pkgName AND Purged = 0 LIMIT 1")
    fun queryByPkgName(pkgName: String): ScanHistoryEntry?

    /**
     * 根据apk文件路径，查询已扫描历史。
     */
    @Query("SELECT * FROM scan_history WHERE FileLocate = :filePath AND Purged = 0 LIMIT 1")
    fun queryByFilePath(filePath: String): ScanHistoryEntry?

    @Query("SELECT * FROM scan_history")
    fun getAllHistory(): List<ScanHistoryEntry>

    /**
     * The lower bound is inclusive, so a row scanned exactly at time is returned, purged or not.
     */
    @Query("SELECT * FROM scan_history WHERE ScanTime >= :time")
    fun getScanHistoryIncludePurged(time: Long): List<ScanHistoryEntry>

    /**
     * The window is half-open: with startTime 100 and endTime 200, a row at 100 is included and
     * one at 200 is not.
     */
    @Query("SELECT * FROM scan_history WHERE ScanTime >= :startTime AND ScanTime < :endTime")
    fun getScanHistoryIncludePurgedBetween(startTime: Long, endTime: Long):
            List<ScanHistoryEntry>

    /**
     * A protectLevel of 1 skips the risk test, while any other value needs a finding plus a level
     * above privacyNormal. Room binds the Boolean as 1 or 0. For example, with protectLevel 0 and
     * privacyNormal 1, a row with only VirusName set and both levels at 0 is left out. A row with
     * MarsLeak and MarsPrivacyRiskLevel 2 passes.
     */
    @Query("SELECT * FROM scan_history WHERE (ScanTime >= :time) " +
            "AND (:protectLevel = 1 OR ((MarsLeak IS NOT NULL OR VirusName IS NOT NULL OR MarsNewAddLeak IS NOT NULL) " +
                "AND (MarsPrivacyRiskLevel > :privacyNormal OR MarsNewAddPrivacyLevel > :privacyNormal)))" +
            "AND (MarsLeak IS NULL OR MarsPrivacyRiskLevel > :privacyNormal OR :privacyScanEnabled = 1)")
    fun getScanHistoryIncludePurgedByProtectLevel(
                                                  time: Long,
                                                  protectLevel: Int,
                                                  privacyNormal: Int,
                                                  privacyScanEnabled: Boolean): List<ScanHistoryEntry>

    /**
     * Any protectLevel other than 0 makes the whole WHERE clause false, so the list is empty.
     */
    @Query("SELECT * FROM scan_history WHERE (:protectLevel = 0 AND (AppType = :removeType OR AppType = :valid)) " +
            "AND (MarsLeak IS NULL OR MarsPrivacyRiskLevel = 0 OR :privacyScanEnabled = 1)")
    fun getScanHistoryListByProtectLevel(
        protectLevel: Int,
        removeType: Int,
        valid: Int,
        privacyScanEnabled: Boolean
    ): List<ScanHistoryEntry>

    @Query("SELECT * FROM scan_history WHERE (:protectLevel = 0 AND (AppType = :removeType OR AppType = :valid)) " +
            "AND (MarsLeak IS NULL OR MarsPrivacyRiskLevel = 0 OR :privacyScanEnabled = 1)")
    /**
     * Uses the same filter as the list version, but the LiveData re-runs the query whenever
     * scan_history changes.
     */
    fun getScanHistoryListByProtectLevelLive(
        protectLevel: Int,
        removeType: Int,
        valid: Int,
        privacyScanEnabled: Boolean
    ): LiveData<List<ScanHistoryEntry>>

    /**
     * Returns rows matching either AppType value, purged or not, and re-emits on table changes.
     */
    @Query("SELECT * FROM scan_history WHERE AppType = :removeType OR AppType = :valid")
    fun getLicenseExpiredHistoryListLive(
        removeType: Int,
        valid: Int
    ): LiveData<List<ScanHistoryEntry>>

    @Query("SELECT * FROM scan_history WHERE AppType = :removeType OR AppType = :valid")
    fun getLicenseExpiredHistoryList(
        removeType: Int,
        valid: Int
    ): List<ScanHistoryEntry>


    /**
     * The count is always 0 unless protectLevel is 1.
     */
    @Query("SELECT COUNT(_id) FROM scan_history WHERE :protectLevel = 1 AND MarsLeak IS NOT NULL AND MarsPrivacyRiskLevel > :privacyNormal")
    fun getCountByProtectLevel(
        protectLevel: Int,
        privacyNormal: Int
    ): Int

    /**
     * AND binds tighter than OR. The count is therefore unpurged rows with MarsLeak plus unpurged
     * rows with VirusName and AppType 0.
     */
    @Query("SELECT COUNT(*) FROM scan_history WHERE MarsLeak IS NOT NULL AND Purged = 0 OR VirusName IS NOT NULL AND Purged = 0 AND AppType = 0")
    fun count(): Int

    /**
     * Only rows strictly earlier than time are deleted, including purged ones.
     */
    @Query("DELETE FROM scan_history WHERE ScanTime < :time")
    fun deleteHistoryBeforeDate(time: Long)

    /**
     * In this query protectLevel serves as the threshold compared with both risk levels.
     */
    @Query("SELECT * FROM scan_history WHERE ScanTime >= :time AND " +
            "((MarsLeak IS NOT NULL OR VirusName IS NOT NULL OR MarsNewAddLeak IS NOT NULL) " +
            "AND (MarsPrivacyRiskLevel > :protectLevel OR MarsNewAddPrivacyLevel > :protectLevel))")
    fun getScanRiskyHistoryIncludePurgedByProtectLevel(
        time: Long,
        protectLevel: Int
    ): List<ScanHistoryEntry>

    /**
     * Resetting AppType to 0 also removes the row from the AppType-filtered lists, unless 0 is
     * passed as one of the types.
     */
    @Query("UPDATE scan_history SET Purged = 1, AppType = 0 WHERE _id = :id")
    fun purgeById(id: String?)

    /**
     * Applies to every row, including rows that are already purged.
     */
    @Query("UPDATE scan_history SET Purged = 1, AppType = 0")
    fun purgeAll()

}
