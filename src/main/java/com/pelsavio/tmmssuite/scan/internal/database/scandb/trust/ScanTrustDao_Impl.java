/*
 * Stores and reads ScanTrustEntry objects as rows of the privacy_approved_list SQLite table, using
 * Room's RoomDatabase connection helpers. A single insert adapter, built once in the constructor,
 * turns an entry into fourteen bound parameters of an INSERT OR REPLACE. Each read method prepares
 * its own SELECT, finds column positions by name, and rebuilds entries with the fourteen-argument
 * ScanTrustEntry constructor in the same column order. Every read and write here blocks the
 * calling thread, except getTrustLiveData, which hands the same query to the invalidation tracker
 * so observers get a fresh list after writes to the table. The only state kept between calls is
 * the database handle and the insert adapter.
 */
package com.pelsavio.tmmssuite.scan.internal.database.scandb.trust;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.tmmssuite.scan.data.entity.ScanTrustEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScanTrustDao_Impl implements ScanTrustDao {
  // Database that every method runs its statements against; connections come from it through
  // DBUtil.performBlocking or through its invalidation tracker.
  private final RoomDatabase __db;

  // Built once per DAO and reused by each insert call; it holds the SQL text and the rule that
  // binds an entry's fields to the fourteen placeholders.
  private final EntityInsertAdapter<ScanTrustEntry> __insertAdapter;

  // Only stores the database and builds the adapter; no statement is prepared or run until a DAO
  // method is called.
  public ScanTrustDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter supplies only the SQL and the binding step; its insert call applies them to the
    // connection it is handed.
    this.__insertAdapter = new EntityInsertAdapter<ScanTrustEntry>() {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE means that when the new row collides with an existing row on the
        // primary key or a unique constraint, SQLite deletes the old row and writes this one, so
        // insert also acts as an update. The column order here fixes the parameter positions that
        // bind uses, from 1 for _id to 14 for TrustedDate.
        return "INSERT OR REPLACE INTO `privacy_approved_list` (`_id`,`PackageName`,`AppName`,`VersionCode`,`VersionName`,`FileLocate`,`MarsLeak`,`MarsPrivacyRiskLevel`,`MarsNewAddLeak`,`MarsNewAddPrivacyLevel`,`Type`,`MarsBehaviorLeak`,`VirusName`,`TrustedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indexes are 1-based and must line up with the column list in createQuery. For
      // example, index 6 is FileLocate, filled from getFilePath, and index 11 is Type, filled from
      // getAppType. Reordering either side without the other writes values into the wrong columns.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ScanTrustEntry entity) {
        // String fields are checked for null and bound as SQL NULL in that case, since bindText
        // takes a text value; the int and long fields need no such check.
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
        if (entity.getAppName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAppName());
        }
        // The int getters widen to long for bindLong, so any int value is stored unchanged.
        statement.bindLong(4, entity.getVersionCode());
        if (entity.getVersionName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getVersionName());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFilePath());
        }
        if (entity.getPrivacyLeak() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPrivacyLeak());
        }
        // A privacy level of 0 is stored as 0, not NULL; primitive fields can never produce a NULL
        // column.
        statement.bindLong(8, entity.getPrivacyRiskLevel());
        if (entity.getNewAddLeak() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getNewAddLeak());
        }
        statement.bindLong(10, entity.getNewAddPrivacyLevel());
        // Type is stored as a number, the same value that queryByPkgName, queryApp and
        // deleteByPkgName compare against.
        statement.bindLong(11, entity.getAppType());
        if (entity.getBehaviorLeak() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getBehaviorLeak());
        }
        if (entity.getVirusName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getVirusName());
        }
        // TrustedDate is bound as the full long with no narrowing, unlike the int fields.
        statement.bindLong(14, entity.getTrustedDate());
      }
    };
  }

  // Writes one entry on the calling thread, replacing any conflicting row as described for the
  // insert query.
  @Override
  public void insert(final ScanTrustEntry scanTrustEntry) {
    // Rejecting null here fails before a connection or transaction is taken, rather than partway
    // through binding.
    if (scanTrustEntry == null) throw new NullPointerException();
    // In DBUtil.performBlocking the two flags mean "not read-only" and "run inside a transaction".
    // The lambda returns null because the block must yield a value even for a write.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapter.insert(_connection, scanTrustEntry);
      return null;
    });
  }

  // Returns every row as a new list sorted by AppName; an empty table gives an empty list, never
  // null.
  @Override
  public List<ScanTrustEntry> getTrustList() {
    // SQLite sorts NULL before any text in ascending order, so entries without an app name come
    // first; text is compared with the column's collation, which is binary unless the table
    // declares otherwise.
    final String _sql = "SELECT * from privacy_approved_list ORDER BY AppName ASC";
    // Read-only and without a transaction: the query runs and blocks the caller until every row
    // has been mapped.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The statement is prepared on each call and closed in the finally block, so a failure while
      // mapping a row still releases it.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before stepping. Each lookup throws if the
        // result lacks that column, so a schema mismatch fails before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VersionCode");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VersionName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsBehaviorLeak");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfTrustedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TrustedDate");
        final List<ScanTrustEntry> _result = new ArrayList<ScanTrustEntry>();
        // step advances to the next row and returns false after the last, so the loop reads each
        // row once.
        while (_stmt.step()) {
          final ScanTrustEntry _item;
          final String _tmpId;
          // Text columns are tested with isNull first, so a SQL NULL maps to a Java null String.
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
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          final int _tmpVersionCode;
          // Integer columns are read as long and narrowed to int, which keeps only the low 32
          // bits: a stored 4294967297 would come back as 1. A NULL in these columns reads as 0,
          // because isNull is not checked for them.
          _tmpVersionCode = (int) (_stmt.getLong(_columnIndexOfVersionCode));
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
          }
          final int _tmpPrivacyRiskLevel;
          _tmpPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfPrivacyRiskLevel));
          final String _tmpNewAddLeak;
          if (_stmt.isNull(_columnIndexOfNewAddLeak)) {
            _tmpNewAddLeak = null;
          } else {
            _tmpNewAddLeak = _stmt.getText(_columnIndexOfNewAddLeak);
          }
          final int _tmpNewAddPrivacyLevel;
          _tmpNewAddPrivacyLevel = (int) (_stmt.getLong(_columnIndexOfNewAddPrivacyLevel));
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          final String _tmpVirusName;
          if (_stmt.isNull(_columnIndexOfVirusName)) {
            _tmpVirusName = null;
          } else {
            _tmpVirusName = _stmt.getText(_columnIndexOfVirusName);
          }
          final long _tmpTrustedDate;
          // TrustedDate stays a long, so no narrowing applies here.
          _tmpTrustedDate = _stmt.getLong(_columnIndexOfTrustedDate);
          // Constructor arguments follow the same column order as the insert query, from _id to
          // TrustedDate, so the constructor's parameter order must match this call.
          _item = new ScanTrustEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpVersionCode,_tmpVersionName,_tmpFilePath,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpAppType,_tmpBehaviorLeak,_tmpVirusName,_tmpTrustedDate);
          _result.add(_item);
        }
        // Rows are appended in the order they are stepped, so the list keeps the query's AppName
        // ordering.
        return _result;
      } finally {
        // Closing happens whether the loop finished or threw, and before the list is handed back.
        _stmt.close();
      }
    });
  }

  // Returns an observable list that is recomputed whenever the invalidation tracker reports a
  // change to privacy_approved_list, such as after insert or any of the deletes here. The query
  // runs while the LiveData has active observers.
  @Override
  public LiveData<List<ScanTrustEntry>> getTrustLiveData() {
    final String _sql = "SELECT * from privacy_approved_list ORDER BY AppName ASC";
    // The table-name array tells the tracker which writes invalidate this result; a change to
    // another table would not refresh it. The false flag runs the query outside a transaction. The
    // row mapping repeats getTrustList exactly.
    return __db.getInvalidationTracker().createLiveData(new String[] {"privacy_approved_list"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VersionCode");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VersionName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsBehaviorLeak");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfTrustedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TrustedDate");
        // A new list is built on each recomputation, so observers receive a fresh instance after
        // every change rather than a mutated one.
        final List<ScanTrustEntry> _result = new ArrayList<ScanTrustEntry>();
        while (_stmt.step()) {
          final ScanTrustEntry _item;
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
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          final int _tmpVersionCode;
          _tmpVersionCode = (int) (_stmt.getLong(_columnIndexOfVersionCode));
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
          }
          final int _tmpPrivacyRiskLevel;
          _tmpPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfPrivacyRiskLevel));
          final String _tmpNewAddLeak;
          if (_stmt.isNull(_columnIndexOfNewAddLeak)) {
            _tmpNewAddLeak = null;
          } else {
            _tmpNewAddLeak = _stmt.getText(_columnIndexOfNewAddLeak);
          }
          final int _tmpNewAddPrivacyLevel;
          _tmpNewAddPrivacyLevel = (int) (_stmt.getLong(_columnIndexOfNewAddPrivacyLevel));
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          final String _tmpVirusName;
          if (_stmt.isNull(_columnIndexOfVirusName)) {
            _tmpVirusName = null;
          } else {
            _tmpVirusName = _stmt.getText(_columnIndexOfVirusName);
          }
          final long _tmpTrustedDate;
          _tmpTrustedDate = _stmt.getLong(_columnIndexOfTrustedDate);
          _item = new ScanTrustEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpVersionCode,_tmpVersionName,_tmpFilePath,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpAppType,_tmpBehaviorLeak,_tmpVirusName,_tmpTrustedDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks up one entry by package name and Type; returns null when no row matches.
  @Override
  public ScanTrustEntry queryByPkgName(final String pkgName, final int type) {
    // When several rows share the package name and Type, the query has no ORDER BY, so SQL does
    // not fix which of them step returns first.
    final String _sql = "SELECT * from privacy_approved_list where PackageName = ? and Type = ?";
    // Parameters are bound before the first step; the column lookups that follow read the result's
    // column names and do not depend on the bound values.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null pkgName binds SQL NULL, and PackageName = NULL is never true in SQL. A null
        // argument therefore always yields null here, even if rows with a NULL package name exist.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        _argIndex = 2;
        // type widens from int to long for binding; argument indexes are 1-based and follow the
        // order of the ? marks in the query.
        _stmt.bindLong(_argIndex, type);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VersionCode");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VersionName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsBehaviorLeak");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfTrustedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TrustedDate");
        final ScanTrustEntry _result;
        // Only the first row is read; if step returns false there is no match, and the method
        // returns null instead of throwing.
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
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          final int _tmpVersionCode;
          _tmpVersionCode = (int) (_stmt.getLong(_columnIndexOfVersionCode));
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
          }
          final int _tmpPrivacyRiskLevel;
          _tmpPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfPrivacyRiskLevel));
          final String _tmpNewAddLeak;
          if (_stmt.isNull(_columnIndexOfNewAddLeak)) {
            _tmpNewAddLeak = null;
          } else {
            _tmpNewAddLeak = _stmt.getText(_columnIndexOfNewAddLeak);
          }
          final int _tmpNewAddPrivacyLevel;
          _tmpNewAddPrivacyLevel = (int) (_stmt.getLong(_columnIndexOfNewAddPrivacyLevel));
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          final String _tmpVirusName;
          if (_stmt.isNull(_columnIndexOfVirusName)) {
            _tmpVirusName = null;
          } else {
            _tmpVirusName = _stmt.getText(_columnIndexOfVirusName);
          }
          final long _tmpTrustedDate;
          _tmpTrustedDate = _stmt.getLong(_columnIndexOfTrustedDate);
          _result = new ScanTrustEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpVersionCode,_tmpVersionName,_tmpFilePath,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpAppType,_tmpBehaviorLeak,_tmpVirusName,_tmpTrustedDate);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Like queryByPkgName, but the stored VersionCode must also equal versionCode, so the same
  // package and Type with a different VersionCode returns null.
  @Override
  public ScanTrustEntry queryApp(final String pkgName, final int versionCode, final int type) {
    // All three conditions must hold together; dropping the VersionCode test would make this
    // behave like queryByPkgName.
    final String _sql = "SELECT * from privacy_approved_list where PackageName = ? and VersionCode = ? and Type = ?";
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
        // Values go to positions 1, 2 and 3 in the order PackageName, VersionCode, Type, as
        // written in the WHERE clause.
        _stmt.bindLong(_argIndex, versionCode);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, type);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VersionCode");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VersionName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsBehaviorLeak");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfTrustedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TrustedDate");
        final ScanTrustEntry _result;
        // Maps only the first matching row, or yields null when none matches.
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
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          final int _tmpVersionCode;
          _tmpVersionCode = (int) (_stmt.getLong(_columnIndexOfVersionCode));
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
          }
          final int _tmpPrivacyRiskLevel;
          _tmpPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfPrivacyRiskLevel));
          final String _tmpNewAddLeak;
          if (_stmt.isNull(_columnIndexOfNewAddLeak)) {
            _tmpNewAddLeak = null;
          } else {
            _tmpNewAddLeak = _stmt.getText(_columnIndexOfNewAddLeak);
          }
          final int _tmpNewAddPrivacyLevel;
          _tmpNewAddPrivacyLevel = (int) (_stmt.getLong(_columnIndexOfNewAddPrivacyLevel));
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          final String _tmpVirusName;
          if (_stmt.isNull(_columnIndexOfVirusName)) {
            _tmpVirusName = null;
          } else {
            _tmpVirusName = _stmt.getText(_columnIndexOfVirusName);
          }
          final long _tmpTrustedDate;
          _tmpTrustedDate = _stmt.getLong(_columnIndexOfTrustedDate);
          _result = new ScanTrustEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpVersionCode,_tmpVersionName,_tmpFilePath,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpAppType,_tmpBehaviorLeak,_tmpVirusName,_tmpTrustedDate);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Finds one entry by FileLocate alone, whatever its package name or Type; returns null when no
  // row matches.
  @Override
  public ScanTrustEntry queryFile(final String filePath) {
    // With several rows on the same path and no ORDER BY, which one comes back first is not fixed
    // by SQL.
    final String _sql = "SELECT * from privacy_approved_list where FileLocate = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // As with the package lookups, a null filePath binds NULL and never matches, including
        // rows whose FileLocate is NULL.
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VersionCode");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VersionName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsBehaviorLeak");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfTrustedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TrustedDate");
        final ScanTrustEntry _result;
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
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          final int _tmpVersionCode;
          _tmpVersionCode = (int) (_stmt.getLong(_columnIndexOfVersionCode));
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
          }
          final int _tmpPrivacyRiskLevel;
          _tmpPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfPrivacyRiskLevel));
          final String _tmpNewAddLeak;
          if (_stmt.isNull(_columnIndexOfNewAddLeak)) {
            _tmpNewAddLeak = null;
          } else {
            _tmpNewAddLeak = _stmt.getText(_columnIndexOfNewAddLeak);
          }
          final int _tmpNewAddPrivacyLevel;
          _tmpNewAddPrivacyLevel = (int) (_stmt.getLong(_columnIndexOfNewAddPrivacyLevel));
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          final String _tmpVirusName;
          if (_stmt.isNull(_columnIndexOfVirusName)) {
            _tmpVirusName = null;
          } else {
            _tmpVirusName = _stmt.getText(_columnIndexOfVirusName);
          }
          final long _tmpTrustedDate;
          _tmpTrustedDate = _stmt.getLong(_columnIndexOfTrustedDate);
          _result = new ScanTrustEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpVersionCode,_tmpVersionName,_tmpFilePath,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpAppType,_tmpBehaviorLeak,_tmpVirusName,_tmpTrustedDate);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns how many rows have a non-null _id.
  @Override
  public int getCount() {
    // COUNT(_id) skips rows whose _id is NULL, unlike COUNT(*). An aggregate without GROUP BY
    // returns one row, so an empty table reports 0 from that row.
    final String _sql = "SELECT COUNT(_id) FROM privacy_approved_list";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // Column 0 is the only result column; the count is narrowed from long to int.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every row matching both package name and Type in a write transaction. Nothing is
  // returned, so callers don't learn how many rows were removed.
  @Override
  public void deleteByPkgName(final String pkgName, final int type) {
    // A null pkgName deletes nothing, since NULL never compares equal.
    final String _sql = "DELETE from privacy_approved_list where PackageName = ? and Type = ?";
    // Not read-only and inside a transaction. Once the invalidation tracker sees the change,
    // getTrustLiveData observers are refreshed.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        // One step runs the DELETE to completion; it produces no rows to read.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes each row whose FileLocate equals filePath, whatever its package or Type; a null path
  // removes nothing.
  @Override
  public void deleteByFilePath(final String filePath) {
    final String _sql = "DELETE from privacy_approved_list where FileLocate = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        // The statement is closed in finally even if step throws, and the transaction opened by
        // performBlocking covers the delete.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empties the table in one write transaction; afterwards getCount returns 0 and getTrustList
  // returns an empty list.
  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM privacy_approved_list";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE without WHERE removes all rows in a single step.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Lists the type converters this DAO depends on. It is empty because every column maps directly
  // to String, int or long.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
