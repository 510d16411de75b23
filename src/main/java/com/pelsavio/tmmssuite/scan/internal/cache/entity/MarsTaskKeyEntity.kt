/*
 * Stores a key string for a file. The file is identified by its name, version code, size and
 * modification time.
 */
package com.pelsavio.tmmssuite.scan.internal.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Using all four identity columns as the key lets one name keep a separate key for each version,
 * size and modification time.
 */
@Entity(
    tableName = "mars_task_key_tbl",
    primaryKeys = ["name", "versionCode", "fileSize", "lastModified"]
)
data class MarsTaskKeyEntity(
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "versionCode")
    val versionCode: Int,
    @ColumnInfo(name = "fileSize")
    val fileSize: Long,
    @ColumnInfo(name = "lastModified")
    val lastModified: Long,
    @ColumnInfo(name = "key")
    val key: String
)
