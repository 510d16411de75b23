/*
 * Implements BillingAppDao on a RoomDatabase by running fixed SQL through DBUtil.performBlocking,
 * which holds the calling thread until the work finishes. Inserts reuse one EntityInsertAdapter
 * built in the constructor, which binds _id, PackageName and isBilling in that order. Reads
 * prepare a statement, find column indexes by name and turn rows into BillingAppEntry objects.
 * Deletes bind an optional package name and step once. Every prepared statement is closed in a
 * finally block, so an exception does not leave it open.
 */
package com.pelsavio.tmmssuite.scan.internal.database.marsdb.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.tmmssuite.scan.data.entity.BillingAppEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BillingAppDao_Impl implements BillingAppDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insert call.
  private final EntityInsertAdapter<BillingAppEntry> __insertAdapterOfBillingAppEntry;

  public BillingAppDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBillingAppEntry = new EntityInsertAdapter<BillingAppEntry>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE carries out the interface's REPLACE strategy: SQLite deletes any row that
        // would break a uniqueness constraint and then writes the new one.
        return "INSERT OR REPLACE INTO `mars_billing_app` (`_id`,`PackageName`,`isBilling`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BillingAppEntry entity) {
        // Null text fields are bound as SQL NULL rather than passed to bindText; positions 1 to 3
        // must follow the column order in createQuery.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getPkgName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPkgName());
        }
        // isBilling is bound with no null check, as a long.
        statement.bindLong(3, entity.getIsBilling());
      }
    };
  }

  @Override
  public void insert(final BillingAppEntry billingAppEntry) {
    // The flags ask for a writable connection inside a transaction; the block returns null because
    // insert has no result.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfBillingAppEntry.insert(_connection, billingAppEntry);
      return null;
    });
  }

  @Override
  @NonNull
  public List<BillingAppEntry> getBillingAppList() {
    final String _sql = "SELECT * from mars_billing_app";
    // The flags ask for a read-only connection without a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are looked up by name once, before the loop, so the column order of SELECT *
        // does not matter; a missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfIsBilling = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBilling");
        final List<BillingAppEntry> _result = new ArrayList<BillingAppEntry>();
        // Each step moves to the next row, so an empty table yields an empty list, never null.
        while (_stmt.step()) {
          final BillingAppEntry _item;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final int _tmpIsBilling;
          // The cast to int drops the high bits of values beyond int range, and SQLite reads a
          // NULL here as 0.
          _tmpIsBilling = (int) (_stmt.getLong(_columnIndexOfIsBilling));
          _item = new BillingAppEntry(_tmpId,_tmpPkgName,_tmpIsBilling);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @Nullable
  public BillingAppEntry queryByPkgName(final String pkgName) {
    final String _sql = "SELECT * FROM mars_billing_app where PackageName = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name is bound as NULL, and PackageName = NULL is never true in SQL, so a null
        // argument always gives a null result.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfIsBilling = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBilling");
        final BillingAppEntry _result;
        // Only the first matching row is read; if several rows share the package name, SQLite's
        // row order decides which one comes back.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final int _tmpIsBilling;
          _tmpIsBilling = (int) (_stmt.getLong(_columnIndexOfIsBilling));
          _result = new BillingAppEntry(_tmpId,_tmpPkgName,_tmpIsBilling);
        } else {
          // No matching row gives null, hence @Nullable.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM mars_billing_app";
    // A single step runs the DELETE inside a write transaction; an empty table is left unchanged
    // without error.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteByPkgName(final String pkgName) {
    final String _sql = "DELETE FROM mars_billing_app where PackageName = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // As in queryByPkgName, a null name matches no row, so nothing is deleted.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
