/*
 * Caches malware scan results per app package in the local_scan_returns table through Room. The
 * constructor builds one insert adapter and one update adapter and keeps them with the database
 * handle. insert and update pass an entity to those adapters inside a blocking write transaction.
 * The two getRetCache overloads run read-only queries that look up a package by its file size and
 * modified time, with or without its version code, and rebuild an entity from each returned row.
 * Nullable text fields are written and read back as SQL NULL.
 */
package com.pelsavio.tmmssuite.scan.internal.cache.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.tmmssuite.scan.internal.cache.entity.LocalScanRetEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalScanRetDao_Impl implements LocalScanRetDao {
  // Database handle used by every method; each call gets its connection through
  // DBUtil.performBlocking instead of holding one.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<LocalScanRetEntity> __insertAdapterOfLocalScanRetEntity;

  private final EntityDeleteOrUpdateAdapter<LocalScanRetEntity> __updateAdapterOfLocalScanRetEntity;

  public LocalScanRetDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means inserting an entity whose package name already has a row removes
    // that row and writes the new one, so rescanning a package overwrites its earlier result
    // instead of failing.
    this.__insertAdapterOfLocalScanRetEntity = new EntityInsertAdapter<LocalScanRetEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `local_scan_returns` (`package_name`,`version_code`,`file_size`,`last_modified`,`is_malware`,`malware_name`,`pattern_version_code`,`scanned_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LocalScanRetEntity entity) {
        // Placeholder positions follow the column list in createQuery, from 1 for package name to
        // 8 for scanned time; reordering either side stores values in the wrong columns without
        // any error.
        if (entity.getPkgName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getPkgName());
        }
        statement.bindLong(2, entity.getVersionCode());
        statement.bindLong(3, entity.getFileSize());
        statement.bindLong(4, entity.getLastModified());
        // The malware flag is bound as a long, so it is stored as an integer, and getRetCache
        // casts it back to int.
        statement.bindLong(5, entity.isMalware());
        if (entity.getMalwareName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getMalwareName());
        }
        // Pattern version code is stored as text, not a number; a null stays NULL in the row.
        if (entity.getPatternVersionCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPatternVersionCode());
        }
        statement.bindLong(8, entity.getScannedTime());
      }
    };
    this.__updateAdapterOfLocalScanRetEntity = new EntityDeleteOrUpdateAdapter<LocalScanRetEntity>() {
      @Override
      protected String createQuery() {
        // The row is picked by package name alone, the entity's key, so SET can move it to a new
        // version, size and modified time. OR ABORT undoes only this statement on a constraint
        // failure. If no row matches, nothing is written and no error is raised.
        return "UPDATE OR ABORT `local_scan_returns` SET `package_name` = ?,`version_code` = ?,`file_size` = ?,`last_modified` = ?,`is_malware` = ?,`malware_name` = ?,`pattern_version_code` = ?,`scanned_time` = ? WHERE `package_name` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LocalScanRetEntity entity) {
        // Positions 1 to 8 follow the SET list in the same order as the insert adapter's bind, so
        // a column added to one adapter must be added to the other.
        if (entity.getPkgName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getPkgName());
        }
        statement.bindLong(2, entity.getVersionCode());
        statement.bindLong(3, entity.getFileSize());
        statement.bindLong(4, entity.getLastModified());
        statement.bindLong(5, entity.isMalware());
        if (entity.getMalwareName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getMalwareName());
        }
        if (entity.getPatternVersionCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPatternVersionCode());
        }
        statement.bindLong(8, entity.getScannedTime());
        // Position 9 feeds the WHERE clause and repeats the package name bound at 1.
        if (entity.getPkgName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPkgName());
        }
      }
    };
  }

  @Override
  public void insert(@NonNull final LocalScanRetEntity retEntity) {
    // isReadOnly false and inTransaction true run the insert as a write inside a transaction and
    // block until it finishes; returning null only satisfies the lambda's result type.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLocalScanRetEntity.insert(_connection, retEntity);
      return null;
    });
  }

  @Override
  public void update(@NonNull final LocalScanRetEntity retEntity) {
    // Runs in a write transaction like insert, but the handle call never adds a row, so insert is
    // the only way to create a cache entry.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfLocalScanRetEntity.handle(_connection, retEntity);
      return null;
    });
  }

  @Override
  @NonNull
  public List<LocalScanRetEntity> getRetCache(@NonNull final String pkgName, final int versionCode,
      final long fileSize, final long lastModified) {
    // A hit needs all four values to match exactly, so a changed version, size or modified time
    // gives an empty list rather than a stale result; a row stored with size 5000 is missed when
    // the query asks for size 5001.
    final String _sql = "SELECT * from local_scan_returns WHERE package_name == ? AND version_code == ? AND file_size == ? AND last_modified == ?";
    // Read-only with no transaction, because the query only reads rows.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Even though pkgName is marked non-null, a null still binds as NULL, and NULL == NULL is
        // never true in SQL, so such a query returns an empty list.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, versionCode);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, fileSize);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, lastModified);
        // Columns are located by name once, before stepping, so the mapping does not depend on the
        // table's column order; a missing column throws instead of filling the wrong field.
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "package_name");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version_code");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
        final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_modified");
        final int _columnIndexOfIsMalware = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_malware");
        final int _columnIndexOfMalwareName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "malware_name");
        final int _columnIndexOfPatternVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern_version_code");
        final int _columnIndexOfScannedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanned_time");
        final List<LocalScanRetEntity> _result = new ArrayList<LocalScanRetEntity>();
        // With package name as the key, at most one row can match; an empty list is a cache miss.
        while (_stmt.step()) {
          final LocalScanRetEntity _item;
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final int _tmpVersionCode;
          // version_code is read as a long and narrowed to int, the type the entity constructor
          // takes.
          _tmpVersionCode = (int) (_stmt.getLong(_columnIndexOfVersionCode));
          final long _tmpFileSize;
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize);
          final long _tmpLastModified;
          _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified);
          final int _tmpIsMalware;
          _tmpIsMalware = (int) (_stmt.getLong(_columnIndexOfIsMalware));
          final String _tmpMalwareName;
          if (_stmt.isNull(_columnIndexOfMalwareName)) {
            _tmpMalwareName = null;
          } else {
            _tmpMalwareName = _stmt.getText(_columnIndexOfMalwareName);
          }
          final String _tmpPatternVersionCode;
          if (_stmt.isNull(_columnIndexOfPatternVersionCode)) {
            _tmpPatternVersionCode = null;
          } else {
            _tmpPatternVersionCode = _stmt.getText(_columnIndexOfPatternVersionCode);
          }
          final long _tmpScannedTime;
          _tmpScannedTime = _stmt.getLong(_columnIndexOfScannedTime);
          // Constructor arguments follow the same column order as the insert statement.
          _item = new LocalScanRetEntity(_tmpPkgName,_tmpVersionCode,_tmpFileSize,_tmpLastModified,_tmpIsMalware,_tmpMalwareName,_tmpPatternVersionCode,_tmpScannedTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a bind or a column lookup
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<LocalScanRetEntity> getRetCache(@NonNull final String pkgName, final long fileSize,
      final long lastModified) {
    // Same as the four-argument query, but version code is left out, so a row stored under any
    // version matches when package name, size and modified time agree.
    final String _sql = "SELECT * from local_scan_returns WHERE package_name == ? AND file_size == ? AND last_modified == ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fileSize);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, lastModified);
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "package_name");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version_code");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
        final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_modified");
        final int _columnIndexOfIsMalware = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_malware");
        final int _columnIndexOfMalwareName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "malware_name");
        final int _columnIndexOfPatternVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern_version_code");
        final int _columnIndexOfScannedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanned_time");
        final List<LocalScanRetEntity> _result = new ArrayList<LocalScanRetEntity>();
        while (_stmt.step()) {
          final LocalScanRetEntity _item;
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final int _tmpVersionCode;
          _tmpVersionCode = (int) (_stmt.getLong(_columnIndexOfVersionCode));
          final long _tmpFileSize;
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize);
          final long _tmpLastModified;
          _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified);
          final int _tmpIsMalware;
          _tmpIsMalware = (int) (_stmt.getLong(_columnIndexOfIsMalware));
          final String _tmpMalwareName;
          if (_stmt.isNull(_columnIndexOfMalwareName)) {
            _tmpMalwareName = null;
          } else {
            _tmpMalwareName = _stmt.getText(_columnIndexOfMalwareName);
          }
          final String _tmpPatternVersionCode;
          if (_stmt.isNull(_columnIndexOfPatternVersionCode)) {
            _tmpPatternVersionCode = null;
          } else {
            _tmpPatternVersionCode = _stmt.getText(_columnIndexOfPatternVersionCode);
          }
          final long _tmpScannedTime;
          _tmpScannedTime = _stmt.getLong(_columnIndexOfScannedTime);
          _item = new LocalScanRetEntity(_tmpPkgName,_tmpVersionCode,_tmpFileSize,_tmpLastModified,_tmpIsMalware,_tmpMalwareName,_tmpPatternVersionCode,_tmpScannedTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally for the same reason as in the other overload.
        _stmt.close();
      }
    });
  }

  // No type converters are needed because every column maps straight to a String, int or long.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
