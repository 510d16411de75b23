/*
 * Room DAO for the ScanTrustList table. Rows are matched either by package name together with a
 * numeric type, or by filePath alone. The exact app lookup also requires the version code.
 * Whole-table reads come as a list, a LiveData stream or a row count.
 */
package com.pelsavio.tmmssuite.scan.internal.database.scandb.trust

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelsavio.tmmssuite.scan.data.entity.ScanTrustEntry

@Dao
interface ScanTrustDao {

    @Query("SELECT * FROM ScanTrustList")
    fun getTrustList(): MutableList<ScanTrustEntry>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(scanTrustEntry: ScanTrustEntry)

    @Query("DELETE FROM ScanTrustList")
    fun deleteAll()

    /**
     * pkgName may be null here. Under SQL rules, comparing with NULL is never true, so a null name
     * finds no row.
     */
    @Query("SELECT * FROM ScanTrustList WHERE pkgName = :pkgName AND versionCode = :versionCode AND type = :type")
    fun queryApp(pkgName: String?, versionCode: Int, type:Int): ScanTrustEntry?

    @Query("SELECT * FROM ScanTrustList WHERE filePath = :filePath")
    fun queryFile(filePath: String): ScanTrustEntry?

    @Query("DELETE FROM ScanTrustList WHERE filePath = :filePath")
    fun deleteByFilePath(filePath: String)

    /**
     * The version code is ignored here, so a package's row is found at any version. If several
     * rows match, Room returns the first.
     */
    @Query("SELECT * FROM ScanTrustList WHERE pkgName = :pkgName AND type = :type")
    fun queryByPkgName(pkgName: String, type:Int): ScanTrustEntry?

    @Query("DELETE FROM ScanTrustList WHERE pkgName = :pkgName AND type = :type")
    fun deleteByPkgName(pkgName: String, type:Int)

    @Query("SELECT * FROM ScanTrustList")
    fun getTrustLiveData(): LiveData<List<ScanTrustEntry>>

    /**
     * Counts every row, whatever its type.
     */
    @Query("SELECT COUNT(*) FROM ScanTrustList")
    fun getCount(): Int
}
