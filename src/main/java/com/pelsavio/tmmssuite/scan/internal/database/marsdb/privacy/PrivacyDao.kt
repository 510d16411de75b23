/*
 * Room DAO for privacy_table, with inserts, deletes, counts and lookups by id, package name or
 * privacy level. The file-path methods match the id column, so a file path is stored as the row's
 * id.
 */
package com.pelsavio.tmmssuite.scan.internal.database.marsdb.privacy

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelsavio.tmmssuite.scan.data.entity.PrivacyEntry

@Dao
interface PrivacyDao {

    /**
     * A new row that clashes on a key or unique constraint replaces the stored one instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(privacyEntry: PrivacyEntry)

    @Query("DELETE FROM privacy_table where id = :id")
    fun deleteById(id: String?)

    /**
     * Matches on the id column.
     */
    @Query("DELETE FROM privacy_table where id = :filePath")
    fun deleteByFilePath(filePath: String?)

    @Query("DELETE FROM privacy_table where packageName = :pkgName")
    fun deleteByPkgName(pkgName: String?)

    @Query("DELETE FROM privacy_table")
    fun deleteAll()

    /**
     * For example, a level of 2 returns every row at level 2 or higher. Levels sort ascending, and
     * only packageName sorts descending. Room re-emits the list whenever the table changes.
     */
    @Query("select * from privacy_table where privacyLevel >= :privacyLevel order by privacyLevel,packageName desc")
    fun getAllPrivacyLiveData(privacyLevel:Int):LiveData<List<PrivacyEntry>>

    @Query("select * from privacy_table where privacyLevel = :type ")
    fun getPrivacyInfo(type: Int): List<PrivacyEntry>


    /**
     * Returns null when nothing matches. If several rows share the package, only one of them is
     * returned.
     */
    @Query("select * from privacy_table where packageName = :pkgName limit 1")
    fun queryByPkgName(pkgName: String?): PrivacyEntry?


    @Query("select * from privacy_table where id = :filePath limit 1")
    fun queryByFilePath(filePath: String?): PrivacyEntry?

    @Query("select count(*) from privacy_table ")
    fun getCount(): Int

    /**
     * Counts only exact matches, unlike the >= filter used by getAllPrivacyLiveData.
     */
    @Query("select count(*) from privacy_table where privacyLevel = :privacyLevel ")
    fun getCountByPrivacyLevel(privacyLevel: Int): Int

    @Query("select * from privacy_table ")
    fun getAllPrivacyList(): List<PrivacyEntry>
}
