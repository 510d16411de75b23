/*
 * Maps `VulEntry` objects to and from rows of the `vulApps` table in a Room database. A prepared
 * insert adapter binds the fourteen entity fields in a fixed column order, and every method runs
 * its SQL through `DBUtil.performBlocking`, so callers wait until the work is done. Writes run
 * inside a transaction and reads do not. Each query looks up its columns by name, turns NULL text
 * into Java null, and builds entries with the fourteen-argument `VulEntry` constructor. The
 * single-row lookups return null when no row matches.
 */
package com.pelsavio.tmmssuite.scan.internal.database.extradb;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.tmmssuite.scan.data.entity.VulEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state apart from the database handle and one insert adapter that is built once, so
 * instances can be reused for every call.
 */
@SuppressWarnings("deprecation")
public final class VulDao_Impl implements VulDao {
  /**
   * The database that every method opens its connection from; the constructor takes it as given,
   * and it is never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor so that each insert reuses the same SQL text and binding logic.
   */
  private final EntityInsertAdapter<VulEntry> __insertAdapterOfVulEntry;

  /**
   * Builds the insert adapter straight away, so the DAO is ready to insert as soon as it is
   * constructed.
   */
  public VulDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVulEntry = new EntityInsertAdapter<VulEntry>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Each `?` placeholder takes the value bound at the same position in `bind`, so the column
        // list and the bind indices must stay in step. For example, `risk` is the fifth column and
        // is bound at index 5. OR REPLACE means that a row which clashes with an existing row on a
        // primary key or unique constraint removes the old row instead of failing.
        return "INSERT OR REPLACE INTO `vulApps` (`file_path`,`pkg_name`,`app_name`,`app_file_type`,`risk`,`bitmap`,`high_list`,`medium_list`,`low_list`,`mars_result_code`,`mars_privacy_risk_level`,`mars_leak_bitmap`,`mars_timestamp`,`mars_behavior_bitmap`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the fourteen placeholders of the insert statement from one entity. String fields may
      // be null, while the int and long fields always have a value.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VulEntry entity) {
        // Every String field follows this pattern: null is stored as SQL NULL, and anything else
        // is stored as text, including the bitmap and list fields.
        if (entity.getFilePath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFilePath());
        }
        if (entity.getPkgName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPkgName());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAppName());
        }
        // Primitive fields cannot be null, so they are bound with bindLong directly. An int widens
        // to long without any loss.
        statement.bindLong(4, entity.getAppFileType());
        statement.bindLong(5, entity.getRisk());
        if (entity.getBitmap() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getBitmap());
        }
        if (entity.getHighList() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getHighList());
        }
        if (entity.getMediumList() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getMediumList());
        }
        if (entity.getLowList() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getLowList());
        }
        statement.bindLong(10, entity.getMarsResultCode());
        statement.bindLong(11, entity.getMarsPrivacyRiskLevel());
        if (entity.getMarsLeakBitmap() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getMarsLeakBitmap());
        }
        // The timestamp is already a long, so it is stored with its full 64-bit range.
        statement.bindLong(13, entity.getMarsTimestamp());
        if (entity.getMarsBehaviorBitmap() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getMarsBehaviorBitmap());
        }
      }
    };
  }

  /**
   * Writes one entry, or replaces an existing one, through the insert adapter.
   */
  @Override
  public void insert(final VulEntry entry) {
    // Calling getClass on a null entry throws NullPointerException here, before any database work
    // begins.
    entry.getClass();
    // The flags mark this as a write that runs in a transaction. A failure rolls it back, and the
    // calling thread waits until it has finished.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVulEntry.insert(_connection, entry);
      return null;
    });
  }

  /**
   * Returns every stored entry sorted by app name. If the table is empty, the list is empty, never
   * null.
   */
  @Override
  @NonNull
  public List<VulEntry> getAllVulApps() {
    // In SQLite, NULL sorts before any value in ascending order, so entries that have no app name
    // come first.
    final String _sql = "SELECT * from vulApps ORDER BY app_name ASC";
    // Read-only and outside a transaction, because the query only selects rows.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The columns are looked up by name once, before the loop. If any of them is missing from
        // the result, getColumnIndexOrThrow throws instead of reading the wrong column.
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg_name");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_name");
        final int _columnIndexOfAppFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_file_type");
        final int _columnIndexOfRisk = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "risk");
        final int _columnIndexOfBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bitmap");
        final int _columnIndexOfHighList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "high_list");
        final int _columnIndexOfMediumList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "medium_list");
        final int _columnIndexOfLowList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "low_list");
        final int _columnIndexOfMarsResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_result_code");
        final int _columnIndexOfMarsPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_privacy_risk_level");
        final int _columnIndexOfMarsLeakBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_leak_bitmap");
        final int _columnIndexOfMarsTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_timestamp");
        final int _columnIndexOfMarsBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_behavior_bitmap");
        final List<VulEntry> _result = new ArrayList<VulEntry>();
        // Each step moves to the next row and returns false after the last one, so the loop builds
        // one entry per row.
        while (_stmt.step()) {
          final VulEntry _item;
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          final int _tmpAppFileType;
          // SQLite returns integers as long and the cast keeps only the low 32 bits. A stored
          // 4294967297 (2^32 + 1) reads back as 1. A NULL in this column reads as 0, because
          // getLong returns 0 for NULL.
          _tmpAppFileType = (int) (_stmt.getLong(_columnIndexOfAppFileType));
          final int _tmpRisk;
          _tmpRisk = (int) (_stmt.getLong(_columnIndexOfRisk));
          final String _tmpBitmap;
          if (_stmt.isNull(_columnIndexOfBitmap)) {
            _tmpBitmap = null;
          } else {
            _tmpBitmap = _stmt.getText(_columnIndexOfBitmap);
          }
          final String _tmpHighList;
          if (_stmt.isNull(_columnIndexOfHighList)) {
            _tmpHighList = null;
          } else {
            _tmpHighList = _stmt.getText(_columnIndexOfHighList);
          }
          final String _tmpMediumList;
          if (_stmt.isNull(_columnIndexOfMediumList)) {
            _tmpMediumList = null;
          } else {
            _tmpMediumList = _stmt.getText(_columnIndexOfMediumList);
          }
          final String _tmpLowList;
          if (_stmt.isNull(_columnIndexOfLowList)) {
            _tmpLowList = null;
          } else {
            _tmpLowList = _stmt.getText(_columnIndexOfLowList);
          }
          final int _tmpMarsResultCode;
          _tmpMarsResultCode = (int) (_stmt.getLong(_columnIndexOfMarsResultCode));
          final int _tmpMarsPrivacyRiskLevel;
          _tmpMarsPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfMarsPrivacyRiskLevel));
          final String _tmpMarsLeakBitmap;
          if (_stmt.isNull(_columnIndexOfMarsLeakBitmap)) {
            _tmpMarsLeakBitmap = null;
          } else {
            _tmpMarsLeakBitmap = _stmt.getText(_columnIndexOfMarsLeakBitmap);
          }
          final long _tmpMarsTimestamp;
          // The timestamp is read without a cast, so the value written by insert comes back
          // unchanged.
          _tmpMarsTimestamp = _stmt.getLong(_columnIndexOfMarsTimestamp);
          final String _tmpMarsBehaviorBitmap;
          if (_stmt.isNull(_columnIndexOfMarsBehaviorBitmap)) {
            _tmpMarsBehaviorBitmap = null;
          } else {
            _tmpMarsBehaviorBitmap = _stmt.getText(_columnIndexOfMarsBehaviorBitmap);
          }
          // The arguments are passed in the same order as the insert column list, which is the
          // order the `VulEntry` constructor takes them in this call.
          _item = new VulEntry(_tmpFilePath,_tmpPkgName,_tmpAppName,_tmpAppFileType,_tmpRisk,_tmpBitmap,_tmpHighList,_tmpMediumList,_tmpLowList,_tmpMarsResultCode,_tmpMarsPrivacyRiskLevel,_tmpMarsLeakBitmap,_tmpMarsTimestamp,_tmpMarsBehaviorBitmap);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally frees the prepared statement even if a column lookup or a row mapping
        // throws.
        _stmt.close();
      }
    });
  }

  /**
   * Looks up the entry for a package name and returns null if there is none.
   */
  @Override
  public VulEntry queryVulAppByPkg(final String pkgName) {
    final String _sql = "SELECT * FROM vulApps where pkg_name = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // In SQL, `pkg_name = NULL` is never true, so a null pkgName matches no row and the method
        // returns null.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg_name");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_name");
        final int _columnIndexOfAppFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_file_type");
        final int _columnIndexOfRisk = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "risk");
        final int _columnIndexOfBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bitmap");
        final int _columnIndexOfHighList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "high_list");
        final int _columnIndexOfMediumList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "medium_list");
        final int _columnIndexOfLowList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "low_list");
        final int _columnIndexOfMarsResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_result_code");
        final int _columnIndexOfMarsPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_privacy_risk_level");
        final int _columnIndexOfMarsLeakBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_leak_bitmap");
        final int _columnIndexOfMarsTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_timestamp");
        final int _columnIndexOfMarsBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_behavior_bitmap");
        final VulEntry _result;
        // Only the first result row is read. If several rows share this package name, the others
        // are ignored, and which row comes first is not fixed because the query has no ORDER BY.
        if (_stmt.step()) {
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          final int _tmpAppFileType;
          _tmpAppFileType = (int) (_stmt.getLong(_columnIndexOfAppFileType));
          final int _tmpRisk;
          _tmpRisk = (int) (_stmt.getLong(_columnIndexOfRisk));
          final String _tmpBitmap;
          if (_stmt.isNull(_columnIndexOfBitmap)) {
            _tmpBitmap = null;
          } else {
            _tmpBitmap = _stmt.getText(_columnIndexOfBitmap);
          }
          final String _tmpHighList;
          if (_stmt.isNull(_columnIndexOfHighList)) {
            _tmpHighList = null;
          } else {
            _tmpHighList = _stmt.getText(_columnIndexOfHighList);
          }
          final String _tmpMediumList;
          if (_stmt.isNull(_columnIndexOfMediumList)) {
            _tmpMediumList = null;
          } else {
            _tmpMediumList = _stmt.getText(_columnIndexOfMediumList);
          }
          final String _tmpLowList;
          if (_stmt.isNull(_columnIndexOfLowList)) {
            _tmpLowList = null;
          } else {
            _tmpLowList = _stmt.getText(_columnIndexOfLowList);
          }
          final int _tmpMarsResultCode;
          _tmpMarsResultCode = (int) (_stmt.getLong(_columnIndexOfMarsResultCode));
          final int _tmpMarsPrivacyRiskLevel;
          _tmpMarsPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfMarsPrivacyRiskLevel));
          final String _tmpMarsLeakBitmap;
          if (_stmt.isNull(_columnIndexOfMarsLeakBitmap)) {
            _tmpMarsLeakBitmap = null;
          } else {
            _tmpMarsLeakBitmap = _stmt.getText(_columnIndexOfMarsLeakBitmap);
          }
          final long _tmpMarsTimestamp;
          _tmpMarsTimestamp = _stmt.getLong(_columnIndexOfMarsTimestamp);
          final String _tmpMarsBehaviorBitmap;
          if (_stmt.isNull(_columnIndexOfMarsBehaviorBitmap)) {
            _tmpMarsBehaviorBitmap = null;
          } else {
            _tmpMarsBehaviorBitmap = _stmt.getText(_columnIndexOfMarsBehaviorBitmap);
          }
          _result = new VulEntry(_tmpFilePath,_tmpPkgName,_tmpAppName,_tmpAppFileType,_tmpRisk,_tmpBitmap,_tmpHighList,_tmpMediumList,_tmpLowList,_tmpMarsResultCode,_tmpMarsPrivacyRiskLevel,_tmpMarsLeakBitmap,_tmpMarsTimestamp,_tmpMarsBehaviorBitmap);
        } else {
          // No row matched, so the caller gets null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Looks up the entry for a file path, using the same column mapping as the package lookup.
   */
  @Override
  public VulEntry queryVulAppByPath(final String filePath) {
    final String _sql = "SELECT * FROM vulApps where file_path = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // As with the package lookup, a null filePath makes the condition unknown for every row,
        // so the query finds nothing.
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg_name");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_name");
        final int _columnIndexOfAppFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_file_type");
        final int _columnIndexOfRisk = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "risk");
        final int _columnIndexOfBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bitmap");
        final int _columnIndexOfHighList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "high_list");
        final int _columnIndexOfMediumList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "medium_list");
        final int _columnIndexOfLowList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "low_list");
        final int _columnIndexOfMarsResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_result_code");
        final int _columnIndexOfMarsPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_privacy_risk_level");
        final int _columnIndexOfMarsLeakBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_leak_bitmap");
        final int _columnIndexOfMarsTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_timestamp");
        final int _columnIndexOfMarsBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_behavior_bitmap");
        final VulEntry _result;
        // Only the first matching row is read, and the result is null if the path is not stored.
        if (_stmt.step()) {
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          final int _tmpAppFileType;
          _tmpAppFileType = (int) (_stmt.getLong(_columnIndexOfAppFileType));
          final int _tmpRisk;
          _tmpRisk = (int) (_stmt.getLong(_columnIndexOfRisk));
          final String _tmpBitmap;
          if (_stmt.isNull(_columnIndexOfBitmap)) {
            _tmpBitmap = null;
          } else {
            _tmpBitmap = _stmt.getText(_columnIndexOfBitmap);
          }
          final String _tmpHighList;
          if (_stmt.isNull(_columnIndexOfHighList)) {
            _tmpHighList = null;
          } else {
            _tmpHighList = _stmt.getText(_columnIndexOfHighList);
          }
          final String _tmpMediumList;
          if (_stmt.isNull(_columnIndexOfMediumList)) {
            _tmpMediumList = null;
          } else {
            _tmpMediumList = _stmt.getText(_columnIndexOfMediumList);
          }
          final String _tmpLowList;
          if (_stmt.isNull(_columnIndexOfLowList)) {
            _tmpLowList = null;
          } else {
            _tmpLowList = _stmt.getText(_columnIndexOfLowList);
          }
          final int _tmpMarsResultCode;
          _tmpMarsResultCode = (int) (_stmt.getLong(_columnIndexOfMarsResultCode));
          final int _tmpMarsPrivacyRiskLevel;
          _tmpMarsPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfMarsPrivacyRiskLevel));
          final String _tmpMarsLeakBitmap;
          if (_stmt.isNull(_columnIndexOfMarsLeakBitmap)) {
            _tmpMarsLeakBitmap = null;
          } else {
            _tmpMarsLeakBitmap = _stmt.getText(_columnIndexOfMarsLeakBitmap);
          }
          final long _tmpMarsTimestamp;
          _tmpMarsTimestamp = _stmt.getLong(_columnIndexOfMarsTimestamp);
          final String _tmpMarsBehaviorBitmap;
          if (_stmt.isNull(_columnIndexOfMarsBehaviorBitmap)) {
            _tmpMarsBehaviorBitmap = null;
          } else {
            _tmpMarsBehaviorBitmap = _stmt.getText(_columnIndexOfMarsBehaviorBitmap);
          }
          _result = new VulEntry(_tmpFilePath,_tmpPkgName,_tmpAppName,_tmpAppFileType,_tmpRisk,_tmpBitmap,_tmpHighList,_tmpMediumList,_tmpLowList,_tmpMarsResultCode,_tmpMarsPrivacyRiskLevel,_tmpMarsLeakBitmap,_tmpMarsTimestamp,_tmpMarsBehaviorBitmap);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Removes every row from the table in one write transaction. Running it on an empty table
   * changes nothing.
   */
  @Override
  public void clear() {
    final String _sql = "DELETE FROM vulApps";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE yields no rows, so a single step runs the whole statement, and its result is
        // not needed.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Deletes every row whose package name equals pkgName, not just the first one. If no row
   * matches, nothing changes.
   */
  @Override
  public void deleteByPkg(final String pkgName) {
    final String _sql = "DELETE FROM vulApps where pkg_name = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null pkgName makes the WHERE clause unknown for every row, so nothing is deleted, not
        // even rows that store a NULL package name.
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

  /**
   * Deletes every row stored under this file path, inside a write transaction.
   */
  @Override
  public void deleteByPath(final String filePath) {
    final String _sql = "DELETE FROM vulApps where file_path = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null filePath deletes nothing, because `file_path = NULL` never matches in SQL.
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Returns an empty list, because every field is stored as text or an integer and no type
   * converter is needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
