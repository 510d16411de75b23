/*
 * Declares Room operations on the mars_billing_app table: an insert that replaces rows on
 * conflict, reads of every row or of the row for one package name, and deletes of every row or of
 * one package name's rows.
 */
package com.pelsavio.tmmssuite.scan.internal.database.marsdb.billing;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelsavio.tmmssuite.scan.data.entity.BillingAppEntry;

import java.util.List;

@Dao
public interface BillingAppDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BillingAppEntry billingAppEntry);

    @Query("SELECT * from mars_billing_app")
    List<BillingAppEntry> getBillingAppList();

    @Query("SELECT * FROM mars_billing_app where PackageName = :pkgName")
    BillingAppEntry queryByPkgName(String pkgName);

    @Query("DELETE FROM mars_billing_app")
    void deleteAll();

    @Query("DELETE FROM mars_billing_app where PackageName = :pkgName")
    void deleteByPkgName(String pkgName);
}
