/*
 * Room DAO for the MdmTrustList table. Rows are found and deleted by package name, by certificate
 * hash, or by all three of package name, hash and version code. The hash column cerHash is
 * compared by exact string equality, so callers must pass the hash in the same casing it was
 * stored in.
 */
package com.pelsavio.tmmssuite.scan.internal.database.scandb.trust

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelsavio.tmmssuite.scan.data.entity.MdmTrustEntry

@Dao
interface MdmTrustDao {

    @Query("SELECT * FROM MdmTrustList")
    fun getTrustList(): MutableList<MdmTrustEntry>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: MdmTrustEntry)

    @Query("DELETE FROM MdmTrustList")
    fun deleteAll()

    /**
     * Returns null when no row matches all three values. If several rows match, Room returns the
     * first one.
     */
    @Query("SELECT * FROM MdmTrustList WHERE pkgName = :pkgName AND cerHash = :certHash AND versionCode = :verCode")
    fun query(pkgName: String, certHash: String, verCode: Int): MdmTrustEntry?

    @Query("SELECT * FROM MdmTrustList WHERE pkgName = :pkgName")
    fun query(pkgName: String): MdmTrustEntry?

    @Query("DELETE FROM MdmTrustList WHERE pkgName = :pkgName")
    fun deleteByPkgName(pkgName: String)

    @Query("DELETE FROM MdmTrustList WHERE cerHash = :certHash")
    fun deleteByCert(certHash: String)

    @Query("DELETE FROM MdmTrustList WHERE pkgName = :pkgName AND cerHash = :certHash AND versionCode = :verCode")
    fun delete(pkgName: String, certHash: String, verCode: Int)

    /**
     * Unlike getTrustList, Room emits a fresh list here each time the table changes.
     */
    @Query("SELECT * FROM MdmTrustList")
    fun getLiveData(): LiveData<List<MdmTrustEntry>>
}
