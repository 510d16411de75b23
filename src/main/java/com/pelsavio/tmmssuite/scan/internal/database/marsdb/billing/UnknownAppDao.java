/*
 * Declares Room operations on the mars_unknown_app table: a replace-on-conflict insert, reads of
 * all rows or of the row for a package name, and deletes of all rows or of one package name's
 * rows.
 */
package com.pelsavio.tmmssuite.scan.internal.database.marsdb.billing;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelsavio.tmmssuite.scan.data.entity.UnknownAppEntry;

import java.util.List;

@Dao
public interface UnknownAppDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UnknownAppEntry unknownAppEntry);

    @Query("SELECT * from mars_unknown_app")
    List<UnknownAppEntry> getUnknownAppList();

    @Query("SELECT * FROM mars_unknown_app where PackageName = :pkgName")
    UnknownAppEntry queryByPkgName(String pkgName);

    @Query("DELETE FROM mars_unknown_app")
    void deleteAll();

    @Query("DELETE FROM mars_unknown_app where PackageName = :pkgName")
    void deleteByPkgName(String pkgName);
}
