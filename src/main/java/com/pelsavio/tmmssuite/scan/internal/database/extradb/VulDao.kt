/*
 * Room queries for the vul table, matched by packageName or filePath.
 */
package com.pelsavio.tmmssuite.scan.internal.database.extradb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.pelsavio.tmmssuite.scan.data.entity.VulEntry

@Dao
internal interface VulDao{
    /**
     * Returns null when no row matches; with several matches, Room returns the first.
     */
    @Query("SELECT * from vul WHERE packageName = :pkg")
    fun queryVulAppByPkg(pkg: String): VulEntry?

    @Insert
    fun insert(entity:VulEntry )

    @Query("SELECT * from vul WHERE filePath = :path")
    fun queryVulAppByPath(path: String): VulEntry?

    @Query("DELETE from vul WHERE packageName = :pkg")
    fun deleteByPkg(pkg:String)

    @Query("SELECT * FROM vul")
    fun getAllVulApps(): List<VulEntry>

    @Query("DELETE FROM vul WHERE filePath = :path")
    fun deleteByPath(path: String)

    /**
     * Empties the table; ExtraDataBase.deleteAllData calls this after clearing the repack table.
     */
    @Query("DELETE FROM vul")
    fun clear()
}
