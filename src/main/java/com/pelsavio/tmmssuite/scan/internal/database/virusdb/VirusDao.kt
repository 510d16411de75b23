/*
 * Room data access for the detected table of scan results, keyed by _id. It supports inserts,
 * deletes by key or all at once, and reads by key or by scanResultType, as a count, as a list or
 * as LiveData.
 */
package com.pelsavio.tmmssuite.scan.internal.database.virusdb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry

@Dao
interface VirusDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(virusEntry: VirusEntry)

    /**
     * This query compares pkgName with the _id column, the same column deleteById matches, so a
     * package name serves as the row key.
     */
    @Query("DELETE FROM detected WHERE _id = :pkgName")
    fun deleteByPkgName(pkgName: String)

    @Query("DELETE FROM detected WHERE _id = :id")
    fun deleteById(id: String)

    @Query("DELETE FROM detected")
    fun deleteAll()

    @Query("SELECT * FROM detected WHERE _id = :pkgName")
    fun queryByPkgName(pkgName: String): VirusEntry?

    @Query("SELECT * FROM detected")
    fun getAllVirusList(): List<VirusEntry>

    /**
     * Returns 0 when the table is empty.
     */
    @Query("SELECT COUNT(*) FROM detected")
    fun getCount(): Int

    @Query("SELECT * FROM detected")
    fun getAllVirusLiveData(): LiveData<List<VirusEntry>>

    /**
     * Returns the rows whose scanResultType equals type.
     */
    @Query("SELECT * FROM detected WHERE scanResultType = :type")
    fun getVirusByType(type: Int): List<VirusEntry>?
}
