/*
 * Room queries for the repack table, keyed by package name or file path.
 */
package com.pelsavio.tmmssuite.scan.internal.database.extradb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry

@Dao
internal interface RepackDao {

    /**
     * If several rows match, Room returns the first; no match gives null.
     */
    @Query("SELECT * FROM `repack` WHERE pkgName = :pkgName")
    fun getRepackAppByPkg(pkgName:String): RepackEntry?

    @Query("SELECT * FROM `repack`")
    fun getAllRepackApps(): List<RepackEntry>

    /**
     * A row that conflicts on the primary key is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(repack: RepackEntry)

    @Query("SELECT * FROM `repack` WHERE filePath = :path")
    fun getRepackAppByPath(path:String):RepackEntry?

    @Query("SELECT * FROM `repack`")
    fun getAllRepackLiveData(): LiveData<List<RepackEntry>>

    /**
     * Same query as getRepackAppByPkg, run inside a transaction.
     */
    @Transaction
    @Query("SELECT * FROM `repack` WHERE pkgName = :pkgName")
    fun queryRepackAppByPkg(pkgName: String): RepackEntry?

    @Query("DELETE FROM `repack` WHERE pkgName = :pkgName")
    fun deleteByPkg(pkgName:String)

    /**
     * Empties the table; ExtraDataBase.deleteAllData calls this.
     */
    @Query("DELETE FROM `repack`")
    fun clear()

    @Query("DELETE FROM `repack` WHERE filePath = :path")
    fun deleteByFilePath(path: String)
}
