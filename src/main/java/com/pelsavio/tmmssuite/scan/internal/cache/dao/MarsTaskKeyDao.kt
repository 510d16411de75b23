/*
 * Room data access for keys kept in mars_task_key_tbl. Each key is tied to a name, version code,
 * file size and modification time, and callers read it back by those values.
 */
package com.pelsavio.tmmssuite.scan.internal.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelsavio.tmmssuite.scan.internal.cache.entity.MarsTaskKeyEntity

@Dao
interface MarsTaskKeyDao {
    /**
     * The four columns form the primary key, so inserting a duplicate of all four throws instead
     * of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entity: MarsTaskKeyEntity)

    /**
     * Leaves out versionCode, so it can return several keys when one file was stored under
     * different version codes.
     */
    @Query("select key from mars_task_key_tbl where name=:name and fileSize=:fileSize and lastModified=:lastModified")
    fun getKeyString(name:String?,fileSize: Long,lastModified:Long):List<String>

    @Query("select key from mars_task_key_tbl where name=:name and fileSize=:fileSize and lastModified=:lastModified and versionCode=:versionCode")
    fun getKeyString(name:String?,fileSize: Long,lastModified:Long,versionCode:Int):List<String>

    /**
     * Rows are matched by the composite primary key, so only the key column can change here.
     */
    @Update(entity = MarsTaskKeyEntity::class)
    fun update(entity: MarsTaskKeyEntity)
}
