/*
 * Room data access for the TMUpdateLog table. It inserts rows and deletes them by _id or all at
 * once. It reads one row by _id, or all rows as a plain list or as LiveData that Room refreshes
 * when the table changes.
 */
package com.pelsavio.tmmssuite.scan.internal.database.updatedb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelsavio.tmmssuite.scan.data.entity.UpdateEntry

@Dao
interface UpdateDao {
    /**
     * With ABORT, inserting a row whose _id already exists throws a constraint exception and keeps
     * the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(updateEntry: UpdateEntry)

    @Query("DELETE FROM TMUpdateLog WHERE _id = :id")
    fun deleteById(id: String)

    @Query("DELETE FROM TMUpdateLog")
    fun deleteAll()

    /**
     * Returns null when no row has this _id.
     */
    @Query("SELECT * FROM TMUpdateLog WHERE _id= :id")
    fun queryById(id: String): UpdateEntry?

    @Query("SELECT * FROM TMUpdateLog")
    fun getAllUpdateInfo(): List<UpdateEntry>?

    @Query("SELECT * FROM TMUpdateLog")
    fun getAllUpdateInfoLive(): LiveData<List<UpdateEntry>>
}
