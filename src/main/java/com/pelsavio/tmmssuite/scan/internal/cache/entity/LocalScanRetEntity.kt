/*
 * One cached scan result per package. It stores the file identity used for lookups and the
 * verdict, malware name, pattern version and scan time.
 */
package com.pelsavio.tmmssuite.scan.internal.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * pkgName alone is the primary key, so a package holds a single row whatever its versionCode.
 */
@Entity(tableName = "local_scan_ret_tbl")
data class LocalScanRetEntity(
    @PrimaryKey
    @ColumnInfo(name = "pkgName")
    val pkgName: String,
    @ColumnInfo(name = "versionCode")
    val versionCode: Int,
    @ColumnInfo(name = "fileSize")
    val fileSize: Long,
    @ColumnInfo(name = "lastModified")
    val lastModified: Long,
    @ColumnInfo(name = "isMalware")
    val isMalware: Int,
    @ColumnInfo(name = "malwareName")
    val malwareName: String?,
    @ColumnInfo(name = "patternVersionCode")
    val patternVersionCode: String?,
    @ColumnInfo(name = "scannedTime")
    val scannedTime:Long
)
