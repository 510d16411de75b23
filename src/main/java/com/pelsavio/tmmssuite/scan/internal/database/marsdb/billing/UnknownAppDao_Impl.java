/*
 * Implements UnknownAppDao on a RoomDatabase by running fixed SQL through DBUtil.performBlocking,
 * which blocks the caller until each call completes. One EntityInsertAdapter, made in the
 * constructor, binds _id, PackageName, isUnkown and isEverTrust for each insert. Reads prepare a
 * statement, find each column index by name and build UnknownAppEntry objects from the rows.
 * Deletes bind an optional package name and step once. Each prepared statement is closed in a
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

import com.pelsavio.tmmssuite.scan.data.entity.UnknownAppEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnknownAppDao_Impl implements UnknownAppDao {
  private final RoomDatabase __db;

  // Created once per DAO and reused for every insert.
  private final EntityInsertAdapter<UnknownAppEntry> __insertAdapterOfUnknownAppEntry;

  public UnknownAppDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUnknownAppEntry = new EntityInsertAdapter<UnknownAppEntry>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE carries out the interface's REPLACE strategy: a row that breaks a uniqueness
        // constraint is deleted before the new row is written.
        return "INSERT OR REPLACE INTO `mars_unknown_app` (`_id`,`PackageName`,`isUnkown`,`isEverTrust`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UnknownAppEntry entity) {
        // Null text values are bound as SQL NULL; the numbered positions 1 to 4 must match the
        // column list in createQuery.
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
        // Both flag values are bound as longs with no null check.
        statement.bindLong(3, entity.getIsUnkown());
        statement.bindLong(4, entity.getIsEverTrust());
      }
    };
  }

  @Override
  public void insert(final UnknownAppEntry unknownAppEntry) {
    // The flags ask for a writable connection inside a transaction; returning null fits the void
    // insert.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfUnknownAppEntry.insert(_connection, unknownAppEntry);
      return null;
    });
  }

  @Override
  @NonNull
  public List<UnknownAppEntry> getUnknownAppList() {
    final String _sql = "SELECT * from mars_unknown_app";
    // The flags ask for a read-only connection and no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are resolved by name before any row is read, so the column order of
        // SELECT * is irrelevant; an absent column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfIsUnkown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isUnkown");
        final int _columnIndexOfIsEverTrust = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEverTrust");
        final List<UnknownAppEntry> _result = new ArrayList<UnknownAppEntry>();
        // Each step returns the next row until none remain, so an empty table gives an empty list.
        while (_stmt.step()) {
          final UnknownAppEntry _item;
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
          final int _tmpIsUnkown;
          // The casts to int truncate values beyond int range, and SQLite reads a NULL in these
          // columns as 0.
          _tmpIsUnkown = (int) (_stmt.getLong(_columnIndexOfIsUnkown));
          final int _tmpIsEverTrust;
          _tmpIsEverTrust = (int) (_stmt.getLong(_columnIndexOfIsEverTrust));
          _item = new UnknownAppEntry(_tmpId,_tmpPkgName,_tmpIsUnkown,_tmpIsEverTrust);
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
  public UnknownAppEntry queryByPkgName(final String pkgName) {
    final String _sql = "SELECT * FROM mars_unknown_app where PackageName = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name binds NULL, and the comparison PackageName = NULL matches no row in SQL, so
        // the method then returns null.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfIsUnkown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isUnkown");
        final int _columnIndexOfIsEverTrust = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEverTrust");
        final UnknownAppEntry _result;
        // Only one step is taken, so with several rows for the same package name only the first
        // row SQLite returns is used.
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
          final int _tmpIsUnkown;
          _tmpIsUnkown = (int) (_stmt.getLong(_columnIndexOfIsUnkown));
          final int _tmpIsEverTrust;
          _tmpIsEverTrust = (int) (_stmt.getLong(_columnIndexOfIsEverTrust));
          _result = new UnknownAppEntry(_tmpId,_tmpPkgName,_tmpIsUnkown,_tmpIsEverTrust);
        } else {
          // No row found gives null, matching the @Nullable return.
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
    final String _sql = "DELETE FROM mars_unknown_app";
    // A single step runs the DELETE in a write transaction; on an empty table it removes nothing
    // and does not fail.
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
    final String _sql = "DELETE FROM mars_unknown_app where PackageName = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name matches nothing here either, so the call deletes no rows.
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
