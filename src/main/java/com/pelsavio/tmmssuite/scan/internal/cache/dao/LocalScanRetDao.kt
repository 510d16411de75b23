/*
 * Room data access for cached scan results in local_scan_ret_tbl. Callers can look up a cached row
 * by a file's identity, insert a new row or update an existing one.
 */
package com.pelsavio.tmmssuite.scan.internal.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.pelsavio.tmmssuite.scan.internal.cache.entity.LocalScanRetEntity

@Dao
interface LocalScanRetDao {
    /**
     * Returns rows only when all four values match the stored package, version code, size and
     * modification time.
     */
    @Query("select * from local_scan_ret_tbl where pkgName=:pkgName and versionCode=:versionCode and fileSize=:fileSize and lastModified=:lastModified ")
    fun getRetCache(
        pkgName: String,
        versionCode: Int,
        fileSize: Long,
        lastModified: Long
    ): List<LocalScanRetEntity>

    /**
     * The filePath argument is compared with the pkgName column, and a row matches when either its
     * size or its modification time is equal, not both.
     */
    @Query("select * from local_scan_ret_tbl where pkgName=:filePath and (fileSize=:fileSize or lastModified=:lastModified)")
    fun getRetCache(
        filePath: String,
        fileSize: Long,
        lastModified: Long
    ): List<LocalScanRetEntity>

    /**
     * Room's default conflict strategy is ABORT, so inserting a second row with an existing
     * pkgName (the primary key) throws.
     */
    @Insert
    fun insert(entity: LocalScanRetEntity)

    @Update
    fun update(entity: LocalScanRetEntity)

    companion object {
        /**
         * 安全的
         */
        const val SCAN_RESULT_SAFE = 0

        /**
         * 恶意软件
         */
        const val SCAN_RESULT_MALWARE = 1
    }
}
