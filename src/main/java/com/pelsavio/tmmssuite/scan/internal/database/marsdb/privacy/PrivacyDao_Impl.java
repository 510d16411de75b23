/*
 * Persists and reads app privacy-scan records in the SQLite table mars_record through a
 * RoomDatabase, mapping each row to and from a PrivacyEntry with eleven columns. Writes go through
 * an insert-or-replace adapter or through DELETE statements, each run by DBUtil.performBlocking
 * inside a write transaction on the calling thread. Reads run the same column-by-column mapping,
 * either blocking with DBUtil.performBlocking or lazily through a LiveData that the invalidation
 * tracker re-runs when mars_record changes. The only state the methods share is the database
 * handle and the prepared insert adapter. Each statement is prepared, used and closed within one
 * call, so no call order is needed between methods.
 */
package com.pelsavio.tmmssuite.scan.internal.database.marsdb.privacy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.tmmssuite.scan.data.entity.PrivacyEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every query below names mars_record columns as literal strings, so renaming a column in the
 * schema means editing every SQL string and every getColumnIndexOrThrow lookup here, or reads fail
 * at run time.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public final class PrivacyDao_Impl implements PrivacyDao {
  // Database handle used by every method, both for blocking calls and for the invalidation tracker
  // behind the LiveData query.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by each insert call, so the INSERT text and its
  // binding order are fixed for the life of this object.
  private final EntityInsertAdapter<PrivacyEntry> __insertAdapterOfPrivacyEntry;

  // Builds the insert adapter up front; nothing touches the database until a DAO method is called.
  public PrivacyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPrivacyEntry = new EntityInsertAdapter<PrivacyEntry>() {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a unique or primary key
        // makes SQLite delete the old row and store the new one, so insert also serves as update.
        // The eleven placeholders are positional and match the column list left to right, which
        // the bind method below must follow.
        return "INSERT OR REPLACE INTO `mars_record` (`_id`,`PackageName`,`AppName`,`FilePath`,`IsInstalled`,`MarsResultCode`,`MarsLeak`,`MarsPrivacyRiskLevel`,`VirusName`,`MarsNewAddLeak`,`MarsNewAddPrivacyLevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PrivacyEntry entity) {
        // Each String field is bound as SQL NULL when absent, so a missing value is stored as NULL
        // rather than an empty string.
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
        if (entity.getFilePath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFilePath());
        }
        // Int fields are always bound with no null branch. The install type goes into the
        // IsInstalled column, which getPrivacyInfo later filters on.
        statement.bindLong(5, entity.getInstallType());
        statement.bindLong(6, entity.getResultCode());
        if (entity.getMarsLeak() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getMarsLeak());
        }
        // Privacy risk level is stored in MarsPrivacyRiskLevel, the column compared by
        // getAllPrivacyLiveData and getCountByPrivacyLevel.
        statement.bindLong(8, entity.getPrivacyRiskLevel());
        if (entity.getVirusName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getVirusName());
        }
        if (entity.getNewAddLeak() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getNewAddLeak());
        }
        // Index 11 is the last placeholder; adding a column means extending both the column list
        // and this index sequence.
        statement.bindLong(11, entity.getNewAddPrivacyLevel());
      }
    };
  }

  @Override
  public void insert(final PrivacyEntry privacyEntry) {
    // Arguments false then true mean a writable connection inside a transaction; the call blocks
    // the caller until the insert finishes, so it should not run on the main thread.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPrivacyEntry.insert(_connection, privacyEntry);
      return null;
    });
  }

  @NonNull
  @Override
  public List<PrivacyEntry> getAllPrivacyList() {
    // Read-only and outside a transaction, blocking the caller until every row is read into
    // memory.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Sorted by PackageName ascending, so callers get a stable alphabetical order; rows with a
      // NULL PackageName sort first under SQLite rules.
      final String _sql = "SELECT * from mars_record ORDER BY PackageName ASC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up once before the row loop; if any named column is missing
        // from the result, the lookup throws and no list is returned.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FilePath");
        final int _columnIndexOfInstallType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsInstalled");
        final int _columnIndexOfResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsResultCode");
        final int _columnIndexOfMarsLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        // An empty table leaves this list empty, so the method returns an empty list, never null.
        final List<PrivacyEntry> _result = new ArrayList<PrivacyEntry>();
        while (_stmt.step()) {
          final String _tmpId;
          // Each text column is checked for NULL first, so the entity receives a Java null instead
          // of a converted value.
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
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final int _tmpInstallType;
          // Integer columns have no NULL check: SQLite reads NULL as 0 here, and the long is
          // narrowed to int, so a stored 4294967297 would come back as 1.
          _tmpInstallType = (int) (_stmt.getLong(_columnIndexOfInstallType));
          final int _tmpResultCode;
          _tmpResultCode = (int) (_stmt.getLong(_columnIndexOfResultCode));
          final String _tmpMarsLeak;
          if (_stmt.isNull(_columnIndexOfMarsLeak)) {
            _tmpMarsLeak = null;
          } else {
            _tmpMarsLeak = _stmt.getText(_columnIndexOfMarsLeak);
          }
          final int _tmpPrivacyRiskLevel;
          _tmpPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfPrivacyRiskLevel));
          final String _tmpVirusName;
          if (_stmt.isNull(_columnIndexOfVirusName)) {
            _tmpVirusName = null;
          } else {
            _tmpVirusName = _stmt.getText(_columnIndexOfVirusName);
          }
          final String _tmpNewAddLeak;
          if (_stmt.isNull(_columnIndexOfNewAddLeak)) {
            _tmpNewAddLeak = null;
          } else {
            _tmpNewAddLeak = _stmt.getText(_columnIndexOfNewAddLeak);
          }
          final int _tmpNewAddPrivacyLevel;
          _tmpNewAddPrivacyLevel = (int) (_stmt.getLong(_columnIndexOfNewAddPrivacyLevel));
          // Constructor arguments follow the same order as the insert column list; swapping two
          // same-typed arguments would compile but silently mix up fields.
          _result.add(new PrivacyEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpInstallType,_tmpResultCode,_tmpMarsLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel));
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a read throws.
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public LiveData<List<PrivacyEntry>> getAllPrivacyLiveData(final int privacyLevel) {
    // The SQL text is built once outside the lambda because the lambda may run many times, once
    // per invalidation.
    final String _sql = "SELECT * from mars_record where MarsPrivacyRiskLevel >= ? ORDER BY PackageName ASC";
    // Watches only mars_record; false means the query does not run in a transaction. The lambda
    // runs while the LiveData is observed and runs again after any write to mars_record, including
    // the insert and delete methods here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"mars_record"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The threshold is inclusive: with privacyLevel 2, rows at levels 2, 3 and above are
        // returned and rows at 1 are not. The value is captured once, so changing it needs a new
        // LiveData.
        _stmt.bindLong(_argIndex, privacyLevel);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FilePath");
        final int _columnIndexOfInstallType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsInstalled");
        final int _columnIndexOfResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsResultCode");
        final int _columnIndexOfMarsLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        // A new list is built on every re-run, so observers receive a fresh list instead of an
        // updated one.
        final List<PrivacyEntry> _result = new ArrayList<PrivacyEntry>();
        while (_stmt.step()) {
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
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final int _tmpInstallType;
          _tmpInstallType = (int) (_stmt.getLong(_columnIndexOfInstallType));
          final int _tmpResultCode;
          _tmpResultCode = (int) (_stmt.getLong(_columnIndexOfResultCode));
          final String _tmpMarsLeak;
          if (_stmt.isNull(_columnIndexOfMarsLeak)) {
            _tmpMarsLeak = null;
          } else {
            _tmpMarsLeak = _stmt.getText(_columnIndexOfMarsLeak);
          }
          final int _tmpPrivacyRiskLevel;
          _tmpPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfPrivacyRiskLevel));
          final String _tmpVirusName;
          if (_stmt.isNull(_columnIndexOfVirusName)) {
            _tmpVirusName = null;
          } else {
            _tmpVirusName = _stmt.getText(_columnIndexOfVirusName);
          }
          final String _tmpNewAddLeak;
          if (_stmt.isNull(_columnIndexOfNewAddLeak)) {
            _tmpNewAddLeak = null;
          } else {
            _tmpNewAddLeak = _stmt.getText(_columnIndexOfNewAddLeak);
          }
          final int _tmpNewAddPrivacyLevel;
          _tmpNewAddPrivacyLevel = (int) (_stmt.getLong(_columnIndexOfNewAddPrivacyLevel));
          _result.add(new PrivacyEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpInstallType,_tmpResultCode,_tmpMarsLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel));
        }
        return _result;
      } finally {
        // The statement is closed on each run, so every invalidation prepares it again from the
        // shared SQL text.
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public List<PrivacyEntry> getPrivacyInfo(final int type) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // No ORDER BY here, unlike the list queries above, so callers must not rely on row order.
      final String _sql = "SELECT * from mars_record where IsInstalled = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The type argument is matched exactly against IsInstalled, the column filled from the
        // entity's install type on insert.
        _stmt.bindLong(_argIndex, type);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FilePath");
        final int _columnIndexOfInstallType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsInstalled");
        final int _columnIndexOfResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsResultCode");
        final int _columnIndexOfMarsLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        // No match yields an empty list rather than null.
        final List<PrivacyEntry> _result = new ArrayList<PrivacyEntry>();
        while (_stmt.step()) {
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
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final int _tmpInstallType;
          _tmpInstallType = (int) (_stmt.getLong(_columnIndexOfInstallType));
          final int _tmpResultCode;
          _tmpResultCode = (int) (_stmt.getLong(_columnIndexOfResultCode));
          final String _tmpMarsLeak;
          if (_stmt.isNull(_columnIndexOfMarsLeak)) {
            _tmpMarsLeak = null;
          } else {
            _tmpMarsLeak = _stmt.getText(_columnIndexOfMarsLeak);
          }
          final int _tmpPrivacyRiskLevel;
          _tmpPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfPrivacyRiskLevel));
          final String _tmpVirusName;
          if (_stmt.isNull(_columnIndexOfVirusName)) {
            _tmpVirusName = null;
          } else {
            _tmpVirusName = _stmt.getText(_columnIndexOfVirusName);
          }
          final String _tmpNewAddLeak;
          if (_stmt.isNull(_columnIndexOfNewAddLeak)) {
            _tmpNewAddLeak = null;
          } else {
            _tmpNewAddLeak = _stmt.getText(_columnIndexOfNewAddLeak);
          }
          final int _tmpNewAddPrivacyLevel;
          _tmpNewAddPrivacyLevel = (int) (_stmt.getLong(_columnIndexOfNewAddPrivacyLevel));
          _result.add(new PrivacyEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpInstallType,_tmpResultCode,_tmpMarsLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getCount() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // COUNT(_id) counts only rows whose _id is not NULL, so rows inserted with a null id are
      // left out of this total.
      final String _sql = "SELECT COUNT(_id) FROM mars_record";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // An aggregate without GROUP BY always yields one row, so the else branch with 0 is only a
        // fallback.
        if (_stmt.step()) {
          final int _tmp;
          // The count is read as a long and narrowed to int.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getCountByPrivacyLevel(final int privacyLevel) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Uses exact equality, unlike the inclusive comparison in getAllPrivacyLiveData: with
      // privacyLevel 2, only rows at level 2 are counted.
      final String _sql = "SELECT COUNT(_id) FROM mars_record where MarsPrivacyRiskLevel = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, privacyLevel);
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          // Column 0 is the single COUNT result; no name lookup is needed.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Nullable
  @Override
  public PrivacyEntry queryByPkgName(final String pkgName) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // If several rows share a PackageName, only the first row SQLite returns is mapped, and with
      // no ORDER BY which one comes first is not fixed.
      final String _sql = "SELECT * FROM mars_record where PackageName = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null pkgName is bound as SQL NULL, and "PackageName = NULL" is never true in SQL, so
        // the query finds no row and the method returns null.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FilePath");
        final int _columnIndexOfInstallType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsInstalled");
        final int _columnIndexOfResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsResultCode");
        final int _columnIndexOfMarsLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final PrivacyEntry _result;
        // Only one step is taken; no row means the method returns null, so callers must handle
        // null.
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
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final int _tmpInstallType;
          _tmpInstallType = (int) (_stmt.getLong(_columnIndexOfInstallType));
          final int _tmpResultCode;
          _tmpResultCode = (int) (_stmt.getLong(_columnIndexOfResultCode));
          final String _tmpMarsLeak;
          if (_stmt.isNull(_columnIndexOfMarsLeak)) {
            _tmpMarsLeak = null;
          } else {
            _tmpMarsLeak = _stmt.getText(_columnIndexOfMarsLeak);
          }
          final int _tmpPrivacyRiskLevel;
          _tmpPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfPrivacyRiskLevel));
          final String _tmpVirusName;
          if (_stmt.isNull(_columnIndexOfVirusName)) {
            _tmpVirusName = null;
          } else {
            _tmpVirusName = _stmt.getText(_columnIndexOfVirusName);
          }
          final String _tmpNewAddLeak;
          if (_stmt.isNull(_columnIndexOfNewAddLeak)) {
            _tmpNewAddLeak = null;
          } else {
            _tmpNewAddLeak = _stmt.getText(_columnIndexOfNewAddLeak);
          }
          final int _tmpNewAddPrivacyLevel;
          _tmpNewAddPrivacyLevel = (int) (_stmt.getLong(_columnIndexOfNewAddPrivacyLevel));
          _result = new PrivacyEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpInstallType,_tmpResultCode,_tmpMarsLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Nullable
  @Override
  public PrivacyEntry queryByFilePath(final String filePath) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // As with the package lookup, only the first matching row is returned when several share a
      // FilePath.
      final String _sql = "SELECT * FROM mars_record where FilePath = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null filePath matches no row, since equality with NULL is never true, so the result is
        // null.
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FilePath");
        final int _columnIndexOfInstallType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsInstalled");
        final int _columnIndexOfResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsResultCode");
        final int _columnIndexOfMarsLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final PrivacyEntry _result;
        // One step only; extra rows with the same path are ignored and no row gives null.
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
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final int _tmpInstallType;
          _tmpInstallType = (int) (_stmt.getLong(_columnIndexOfInstallType));
          final int _tmpResultCode;
          _tmpResultCode = (int) (_stmt.getLong(_columnIndexOfResultCode));
          final String _tmpMarsLeak;
          if (_stmt.isNull(_columnIndexOfMarsLeak)) {
            _tmpMarsLeak = null;
          } else {
            _tmpMarsLeak = _stmt.getText(_columnIndexOfMarsLeak);
          }
          final int _tmpPrivacyRiskLevel;
          _tmpPrivacyRiskLevel = (int) (_stmt.getLong(_columnIndexOfPrivacyRiskLevel));
          final String _tmpVirusName;
          if (_stmt.isNull(_columnIndexOfVirusName)) {
            _tmpVirusName = null;
          } else {
            _tmpVirusName = _stmt.getText(_columnIndexOfVirusName);
          }
          final String _tmpNewAddLeak;
          if (_stmt.isNull(_columnIndexOfNewAddLeak)) {
            _tmpNewAddLeak = null;
          } else {
            _tmpNewAddLeak = _stmt.getText(_columnIndexOfNewAddLeak);
          }
          final int _tmpNewAddPrivacyLevel;
          _tmpNewAddPrivacyLevel = (int) (_stmt.getLong(_columnIndexOfNewAddPrivacyLevel));
          _result = new PrivacyEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpInstallType,_tmpResultCode,_tmpMarsLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel);
        } else {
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
    // Runs as a write inside a transaction; once the table changes, the invalidation tracker
    // re-runs any active getAllPrivacyLiveData query, which then emits an empty list.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM mars_record";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE; it yields no rows, so its return value is not needed.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteByFilePath(final String filePath) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes every row with this FilePath, not just the first match returned by
      // queryByFilePath.
      final String _sql = "DELETE FROM mars_record where FilePath = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null filePath matches no row, so nothing is deleted and no error is raised.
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

  @Override
  public void deleteByPkgName(final String pkgName) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deletes every row with this PackageName; a null pkgName deletes nothing because equality
      // with NULL is never true.
      final String _sql = "DELETE FROM mars_record where PackageName = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        // Deleting zero rows is not an error; the method returns the same way whether or not a row
        // matched.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteById(final String id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Matches on the text _id bound below; a null id deletes nothing, because NULL never equals
      // anything, including NULL.
      final String _sql = "DELETE FROM mars_record where _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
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
    // Empty because every PrivacyEntry field maps straight to a TEXT or INTEGER column, so no type
    // converters are needed.
    return Collections.emptyList();
  }
}
