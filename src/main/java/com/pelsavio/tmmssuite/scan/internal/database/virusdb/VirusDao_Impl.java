/*
 * Maps rows of the SQLite table `detected` to and from VirusEntry objects, borrowing connections
 * from one shared RoomDatabase through DBUtil.performBlocking. Writes (insert and the three
 * deletes) run on a writable connection inside a transaction, while reads (full list, by type,
 * count, single lookup) run on a read-only connection without one. Each query prepares a
 * statement, resolves column indexes by name, then steps through rows turning nullable TEXT
 * columns into null or a String and INTEGER columns into an int or boolean. Every statement is
 * closed in a finally block. The LiveData variant reruns the same read whenever the invalidation
 * tracker reports a change to `detected`.
 */
package com.pelsavio.tmmssuite.scan.internal.database.virusdb;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VirusDao_Impl implements VirusDao {
  // The database whose connections every method borrows; it also supplies the invalidation tracker
  // behind getAllVirusLiveData.
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insert call; it binds a VirusEntry's eight fields to
  // the eight placeholders of the INSERT OR REPLACE statement below.
  private final EntityInsertAdapter<VirusEntry> __insertAdapterOfVirusEntry;

  public VirusDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVirusEntry = new EntityInsertAdapter<VirusEntry>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final VirusEntry entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getVirusInfo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getVirusInfo());
        }
        if (entity.getPkgName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPkgName());
        }
        // scanFileType is a primitive int, so it is always bound as a number; it lands in
        // scanResultType, which the table declares NOT NULL.
        statement.bindLong(4, entity.getScanFileType());
        if (entity.getScanResultDetail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getScanResultDetail());
        }
        if (entity.getBehaviorBitmap() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getBehaviorBitmap());
        }
        // The boolean is stored as 1 or 0; the readers turn any nonzero value back into true.
        statement.bindLong(7, entity.isScam() ? 1L : 0L);
        if (entity.getScamCategory() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getScamCategory());
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE means an entry whose _id already exists overwrites the old row instead of
        // failing on the primary key, so insert also serves as an update.
        return "INSERT OR REPLACE INTO `detected` (`_id`,`malwareInfo`,`malwarePackageName`,`scanResultType`,`scanResultDetail`,`behaviorBitmap`,`isScam`,`scamCategory`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public void insert(final VirusEntry virusEntry) {
    // The arguments ask for a writable connection inside a transaction; the adapter prepares,
    // binds and steps the statement for this single entity.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVirusEntry.insert(_connection, virusEntry);
      return null;
    });
  }

  @Override
  public List<VirusEntry> getAllVirusList() {
    // Rows sort by package name ascending; SQLite places NULL package names before all others.
    final String _sql = "SELECT * from detected ORDER BY malwarePackageName ASC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are resolved by name once, before the loop; if the table lacks one of
        // these columns the call throws instead of reading the wrong column.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _cursorIndexOfVirusInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "malwareInfo");
        final int _cursorIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "malwarePackageName");
        final int _cursorIndexOfScanFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanResultType");
        final int _cursorIndexOfScanResultDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanResultDetail");
        final int _cursorIndexOfBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "behaviorBitmap");
        final int _cursorIndexOfIsScam = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isScam");
        final int _cursorIndexOfScamCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scamCategory");
        final List<VirusEntry> _result = new ArrayList<VirusEntry>();
        // step() returns false after the last row, so an empty table yields an empty list, never
        // null.
        while (_stmt.step()) {
          final VirusEntry _item;
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId);
          }
          final String _tmpVirusInfo;
          if (_stmt.isNull(_cursorIndexOfVirusInfo)) {
            _tmpVirusInfo = null;
          } else {
            _tmpVirusInfo = _stmt.getText(_cursorIndexOfVirusInfo);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_cursorIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_cursorIndexOfPkgName);
          }
          final int _tmpScanFileType;
          // The stored long is narrowed to int, so a value outside the int range would wrap rather
          // than raise an error.
          _tmpScanFileType = (int) (_stmt.getLong(_cursorIndexOfScanFileType));
          final String _tmpScanResultDetail;
          if (_stmt.isNull(_cursorIndexOfScanResultDetail)) {
            _tmpScanResultDetail = null;
          } else {
            _tmpScanResultDetail = _stmt.getText(_cursorIndexOfScanResultDetail);
          }
          final String _tmpBehaviorBitmap;
          if (_stmt.isNull(_cursorIndexOfBehaviorBitmap)) {
            _tmpBehaviorBitmap = null;
          } else {
            _tmpBehaviorBitmap = _stmt.getText(_cursorIndexOfBehaviorBitmap);
          }
          final boolean _tmpIsScam;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsScam));
          // For example, a stored 1 gives true and 0 gives false; any other nonzero value, such as
          // 2, also gives true.
          _tmpIsScam = _tmp != 0;
          final String _tmpScamCategory;
          if (_stmt.isNull(_cursorIndexOfScamCategory)) {
            _tmpScamCategory = null;
          } else {
            _tmpScamCategory = _stmt.getText(_cursorIndexOfScamCategory);
          }
          // Arguments are passed in the VirusEntry constructor's parameter order, which differs
          // from nothing but must stay in step with it if that constructor changes.
          _item = new VirusEntry(_tmpId,_tmpVirusInfo,_tmpPkgName,_tmpScanFileType,_tmpScanResultDetail,_tmpBehaviorBitmap,_tmpIsScam,_tmpScamCategory);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<VirusEntry>> getAllVirusLiveData() {
    final String _sql = "SELECT * from detected ORDER BY malwarePackageName ASC";
    // The tracker watches only `detected`; after a write to that table the lambda runs again and
    // the LiveData emits a fresh list. The false argument means the query is not wrapped in a
    // transaction. Rows are read exactly as in getAllVirusList.
    return __db.getInvalidationTracker().createLiveData(new String[] {"detected"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _cursorIndexOfVirusInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "malwareInfo");
        final int _cursorIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "malwarePackageName");
        final int _cursorIndexOfScanFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanResultType");
        final int _cursorIndexOfScanResultDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanResultDetail");
        final int _cursorIndexOfBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "behaviorBitmap");
        final int _cursorIndexOfIsScam = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isScam");
        final int _cursorIndexOfScamCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scamCategory");
        final List<VirusEntry> _result = new ArrayList<VirusEntry>();
        while (_stmt.step()) {
          final VirusEntry _item;
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId);
          }
          final String _tmpVirusInfo;
          if (_stmt.isNull(_cursorIndexOfVirusInfo)) {
            _tmpVirusInfo = null;
          } else {
            _tmpVirusInfo = _stmt.getText(_cursorIndexOfVirusInfo);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_cursorIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_cursorIndexOfPkgName);
          }
          final int _tmpScanFileType;
          _tmpScanFileType = (int) (_stmt.getLong(_cursorIndexOfScanFileType));
          final String _tmpScanResultDetail;
          if (_stmt.isNull(_cursorIndexOfScanResultDetail)) {
            _tmpScanResultDetail = null;
          } else {
            _tmpScanResultDetail = _stmt.getText(_cursorIndexOfScanResultDetail);
          }
          final String _tmpBehaviorBitmap;
          if (_stmt.isNull(_cursorIndexOfBehaviorBitmap)) {
            _tmpBehaviorBitmap = null;
          } else {
            _tmpBehaviorBitmap = _stmt.getText(_cursorIndexOfBehaviorBitmap);
          }
          final boolean _tmpIsScam;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsScam));
          _tmpIsScam = _tmp != 0;
          final String _tmpScamCategory;
          if (_stmt.isNull(_cursorIndexOfScamCategory)) {
            _tmpScamCategory = null;
          } else {
            _tmpScamCategory = _stmt.getText(_cursorIndexOfScamCategory);
          }
          _item = new VirusEntry(_tmpId,_tmpVirusInfo,_tmpPkgName,_tmpScanFileType,_tmpScanResultDetail,_tmpBehaviorBitmap,_tmpIsScam,_tmpScamCategory);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<VirusEntry> getVirusByType(final int type) {
    // No ORDER BY here, so the rows come back in whatever order SQLite produces, unlike the two
    // sorted list queries above.
    final String _sql = "SELECT * from detected where scanResultType = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // type fills the single placeholder; for example, type 3 returns only rows whose
        // scanResultType is 3, and an empty list if none match.
        _stmt.bindLong(_argIndex, type);
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _cursorIndexOfVirusInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "malwareInfo");
        final int _cursorIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "malwarePackageName");
        final int _cursorIndexOfScanFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanResultType");
        final int _cursorIndexOfScanResultDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanResultDetail");
        final int _cursorIndexOfBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "behaviorBitmap");
        final int _cursorIndexOfIsScam = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isScam");
        final int _cursorIndexOfScamCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scamCategory");
        final List<VirusEntry> _result = new ArrayList<VirusEntry>();
        while (_stmt.step()) {
          final VirusEntry _item;
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId);
          }
          final String _tmpVirusInfo;
          if (_stmt.isNull(_cursorIndexOfVirusInfo)) {
            _tmpVirusInfo = null;
          } else {
            _tmpVirusInfo = _stmt.getText(_cursorIndexOfVirusInfo);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_cursorIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_cursorIndexOfPkgName);
          }
          final int _tmpScanFileType;
          _tmpScanFileType = (int) (_stmt.getLong(_cursorIndexOfScanFileType));
          final String _tmpScanResultDetail;
          if (_stmt.isNull(_cursorIndexOfScanResultDetail)) {
            _tmpScanResultDetail = null;
          } else {
            _tmpScanResultDetail = _stmt.getText(_cursorIndexOfScanResultDetail);
          }
          final String _tmpBehaviorBitmap;
          if (_stmt.isNull(_cursorIndexOfBehaviorBitmap)) {
            _tmpBehaviorBitmap = null;
          } else {
            _tmpBehaviorBitmap = _stmt.getText(_cursorIndexOfBehaviorBitmap);
          }
          final boolean _tmpIsScam;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsScam));
          _tmpIsScam = _tmp != 0;
          final String _tmpScamCategory;
          if (_stmt.isNull(_cursorIndexOfScamCategory)) {
            _tmpScamCategory = null;
          } else {
            _tmpScamCategory = _stmt.getText(_cursorIndexOfScamCategory);
          }
          _item = new VirusEntry(_tmpId,_tmpVirusInfo,_tmpPkgName,_tmpScanFileType,_tmpScanResultDetail,_tmpBehaviorBitmap,_tmpIsScam,_tmpScamCategory);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getCount() {
    // COUNT(_id) counts non-null ids; because the table declares _id NOT NULL, this equals the
    // number of rows.
    final String _sql = "SELECT COUNT(_id) FROM detected";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // An aggregate query without GROUP BY returns one row, so the else branch is only a
        // fallback; the count is narrowed from long to int.
        if (_stmt.step()) {
          final int _tmp;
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
  public VirusEntry queryByPkgName(final String pkgName) {
    final String _sql = "SELECT * FROM detected where malwarePackageName = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding null turns the condition into `= NULL`, which matches no row in SQL, so a null
        // pkgName makes this method return null.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _cursorIndexOfVirusInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "malwareInfo");
        final int _cursorIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "malwarePackageName");
        final int _cursorIndexOfScanFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanResultType");
        final int _cursorIndexOfScanResultDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanResultDetail");
        final int _cursorIndexOfBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "behaviorBitmap");
        final int _cursorIndexOfIsScam = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isScam");
        final int _cursorIndexOfScamCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scamCategory");
        final VirusEntry _result;
        // Only the first row is read; if several entries share the package name, which one comes
        // back is up to SQLite and the others are ignored.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId);
          }
          final String _tmpVirusInfo;
          if (_stmt.isNull(_cursorIndexOfVirusInfo)) {
            _tmpVirusInfo = null;
          } else {
            _tmpVirusInfo = _stmt.getText(_cursorIndexOfVirusInfo);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_cursorIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_cursorIndexOfPkgName);
          }
          final int _tmpScanFileType;
          _tmpScanFileType = (int) (_stmt.getLong(_cursorIndexOfScanFileType));
          final String _tmpScanResultDetail;
          if (_stmt.isNull(_cursorIndexOfScanResultDetail)) {
            _tmpScanResultDetail = null;
          } else {
            _tmpScanResultDetail = _stmt.getText(_cursorIndexOfScanResultDetail);
          }
          final String _tmpBehaviorBitmap;
          if (_stmt.isNull(_cursorIndexOfBehaviorBitmap)) {
            _tmpBehaviorBitmap = null;
          } else {
            _tmpBehaviorBitmap = _stmt.getText(_cursorIndexOfBehaviorBitmap);
          }
          final boolean _tmpIsScam;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsScam));
          _tmpIsScam = _tmp != 0;
          final String _tmpScamCategory;
          if (_stmt.isNull(_cursorIndexOfScamCategory)) {
            _tmpScamCategory = null;
          } else {
            _tmpScamCategory = _stmt.getText(_cursorIndexOfScamCategory);
          }
          _result = new VirusEntry(_tmpId,_tmpVirusInfo,_tmpPkgName,_tmpScanFileType,_tmpScanResultDetail,_tmpBehaviorBitmap,_tmpIsScam,_tmpScamCategory);
        } else {
          // No matching row gives null rather than an exception, so callers must check for it.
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
    final String _sql = "DELETE FROM detected";
    // All rows go in one transaction on a writable connection; observers of getAllVirusLiveData
    // then see an empty list.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE yields no rows, so a single step() runs it to completion and its return value
        // is not needed.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteByPkgName(final String pkgName) {
    final String _sql = "DELETE FROM detected where malwarePackageName = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // As in queryByPkgName, a null name matches nothing and deletes no rows; a non-null name
        // deletes every row carrying that name, not just one.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteById(final String id) {
    final String _sql = "DELETE FROM detected where _id = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // _id is the primary key, so at most one row is removed; a null id removes none.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // This DAO needs no type converters, so the database registers an empty list for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
