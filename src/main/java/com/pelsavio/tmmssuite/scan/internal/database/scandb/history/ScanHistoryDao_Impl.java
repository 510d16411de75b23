/*
 * Stores scan results in the SQLite table scan_history and reads them back as ScanHistoryEntry
 * objects on behalf of the ScanHistoryDao interface. Inserts go through one reusable insert
 * adapter that binds the fourteen entry fields in table-column order. Deletes and purge-flag
 * updates are plain SQL statements. Each blocking read borrows a connection through
 * DBUtil.performBlocking, binds its parameters by position, resolves column indexes by name once,
 * then steps through the rows and rebuilds each entry field by field, closing the statement in a
 * finally block. Two methods instead return LiveData from the database's invalidation tracker, so
 * their query reruns whenever scan_history is reported as changed. Purging only sets the Purged
 * column to 1, and several list queries match Purged against a caller-supplied value.
 */
package com.pelsavio.tmmssuite.scan.internal.database.scandb.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings(value = "unchecked")
public final class ScanHistoryDao_Impl implements ScanHistoryDao {
  /**
   * Database that supplies the connections used by every blocking read and write here, and that
   * owns the invalidation tracker behind the two LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by each insert call. It pairs the INSERT OR REPLACE
   * text with a bind routine that copies one entry into the fourteen placeholders.
   */
  private final EntityInsertAdapter<ScanHistoryEntry> __insertAdapterOfScanHistoryEntry;

  /**
   * Only stores the database and builds the insert adapter, so no SQL runs until one of the DAO
   * methods is called.
   */
  public ScanHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfScanHistoryEntry = new EntityInsertAdapter<ScanHistoryEntry>() {
      @Override
      protected @NonNull String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that clashes with the new one on
        // a primary key or unique constraint and then insert the new row. Writing an entry whose
        // key already exists therefore overwrites it instead of failing. The order of this column
        // list fixes the placeholder numbers that bind must use.
        return "INSERT OR REPLACE INTO `scan_history` (`_id`,`PackageName`,`AppName`,`FileLocate`,`ScanTime`,`AppType`,`ScanType`,`MarsLeak`,`MarsPrivacyRiskLevel`,`VirusName`,`MarsNewAddLeak`,`MarsNewAddPrivacyLevel`,`Purged`,`BehaviorLeak`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers are 1-based and follow the column list in createQuery: 1 is _id, 2
      // PackageName, 3 AppName, 4 FileLocate, and so on up to 14 for BehaviorLeak. Moving a column
      // in the query without moving its bind call here would store values under the wrong column.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ScanHistoryEntry entity) {
        // Each String field is tested for null first and written as SQL NULL, because bindText
        // takes a non-null String. The same test-then-bind pattern repeats for every text column
        // below.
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
        // Positions 5 to 7, and later 9, 12 and 13, are bound with bindLong and no null branch.
        // ScanTime, AppType, ScanType, the two privacy levels and Purged are therefore stored as
        // integers, never as NULL, and the int values are widened to long on the way in.
        statement.bindLong(5, entity.getScanTime());
        statement.bindLong(6, entity.getAppType());
        statement.bindLong(7, entity.getScanType());
        if (entity.getPrivacyLeak() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getPrivacyLeak());
        }
        statement.bindLong(9, entity.getPrivacyRiskLevel());
        if (entity.getVirusName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getVirusName());
        }
        if (entity.getNewAddLeak() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getNewAddLeak());
        }
        statement.bindLong(12, entity.getNewAddPrivacyLevel());
        // Purged is stored as whatever the entry carries at insert time. purgeAll and purgeById
        // later change it to 1 in place, without rewriting the other columns.
        statement.bindLong(13, entity.getPurged());
        if (entity.getBehaviorLeak() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getBehaviorLeak());
        }
      }
    };
  }

  /**
   * Runs on the calling thread as a writable operation inside a transaction, so the single-row
   * write either commits fully or not at all. The lambda returns null only because performBlocking
   * expects a result value from its block.
   */
  @Override
  public void insert(@NonNull final ScanHistoryEntry scanHistoryEntry) {
    // The flags are read-only false and in-transaction true. Every write method below passes the
    // same pair, and every blocking read passes true and false.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfScanHistoryEntry.insert(_connection, scanHistoryEntry);
      return null;
    });
  }

  /**
   * Returns each row scanned strictly after startTime, purged or not, sorted by PackageName in
   * descending text order. For example, with startTime 1000 a row at ScanTime 1000 is left out and
   * a row at 1001 is kept. Ties on PackageName come back in no fixed order, because there is no
   * second sort key.
   */
  @Override
  @NonNull
  public List<ScanHistoryEntry> getScanHistoryIncludePurged(final long startTime) {
    // A read-only borrow without a transaction. The whole list is built inside the lambda, so the
    // statement is finished before the connection is released.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * from scan_history where ScanTime > ? ORDER BY PackageName DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The single placeholder is the exclusive lower bound on ScanTime.
        _stmt.bindLong(_argIndex, startTime);
        // Column positions are looked up by name once, before any row is read, so the per-row
        // reads below are plain index accesses. If a named column is missing from the result,
        // getColumnIndexOrThrow throws and the finally block still closes the statement.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        // Starts empty, so a query that matches no rows returns an empty list rather than null.
        final List<ScanHistoryEntry> _result = new ArrayList<ScanHistoryEntry>();
        // step moves to the next result row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          final ScanHistoryEntry _item;
          final String _tmpId;
          // Text columns go through isNull first, so SQL NULL becomes a Java null instead of being
          // read as text. The same check precedes every String column read in this class.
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
          final long _tmpScanTime;
          // ScanTime is read as a full long. The int fields below are read as long and narrowed
          // with a cast that keeps only the low 32 bits, so a stored value outside the int range
          // would come back changed; for example, 4294967297 reads back as 1.
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          // Arguments go in the entry constructor's order, which matches the table's column order
          // used by the insert. Adding a column means extending this call, the column lookups
          // above and the insert binding together.
          _item = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a lookup or a row read
        // throws, before the connection goes back to performBlocking.
        _stmt.close();
      }
    });
  }

  /**
   * Returns rows newer than startTime that either carry a virus name or have MarsPrivacyRiskLevel
   * at or above protectLevel, purged rows included, sorted by PackageName descending. Example with
   * protectLevel 2 and startTime 500: a row with VirusName set, level 0 and time 600 is kept; a
   * row with an empty VirusName, level 3 and time 600 is kept; a row with a NULL VirusName and
   * level 1 is dropped; any row at time 500 is dropped.
   */
  @Override
  @NonNull
  public List<ScanHistoryEntry> getScanRiskyHistoryIncludePurgedByProtectLevel(final long startTime,
      final int protectLevel) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // VirusName <> '' is NULL for a NULL VirusName and false for an empty one, so such rows pass
      // only through the risk-level branch. The parentheses keep the OR inside, so the ScanTime
      // bound applies to both branches.
      final String _sql = "SELECT * from scan_history where (VirusName <> '' or MarsPrivacyRiskLevel >= ?) and ScanTime > ? ORDER BY PackageName DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Placeholder order follows the SQL text, not the method signature: 1 is the risk
        // threshold and 2 is the time bound.
        _stmt.bindLong(_argIndex, protectLevel);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, startTime);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        final List<ScanHistoryEntry> _result = new ArrayList<ScanHistoryEntry>();
        while (_stmt.step()) {
          final ScanHistoryEntry _item;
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
          final long _tmpScanTime;
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          _item = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns rows with ScanTime in the half-open range (startTime, endTime], purged or not, sorted
   * by PackageName descending. For startTime 100 and endTime 200, rows at 100 and 201 are left out
   * while rows at 101 and 200 are kept. If endTime is not greater than startTime, no row can meet
   * both conditions and the list is empty.
   */
  @Override
  @NonNull
  public List<ScanHistoryEntry> getScanHistoryIncludePurgedBetween(final long startTime,
      final long endTime) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The strict lower bound matches getScanHistoryIncludePurged, so consecutive windows such as
      // (0, 100] and (100, 200] share no rows.
      final String _sql = "SELECT * from scan_history where ScanTime > ? AND ScanTime <= ? ORDER BY PackageName DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endTime);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        final List<ScanHistoryEntry> _result = new ArrayList<ScanHistoryEntry>();
        while (_stmt.step()) {
          final ScanHistoryEntry _item;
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
          final long _tmpScanTime;
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          _item = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns rows newer than startTime whose risk level either reaches minRiskLevel, which counts
   * only when hasPrivacyScanRight is true, or equals privacyNormal exactly. Purged rows are
   * included and VirusName plays no part. Unlike the queries sorted by PackageName, results come
   * with the newest ScanTime first.
   */
  @Override
  @NonNull
  public List<ScanHistoryEntry> getScanHistoryIncludePurgedByProtectLevel(final long startTime,
      final int minRiskLevel, final int privacyNormal, final boolean hasPrivacyScanRight) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The first placeholder is a 0 or 1 used directly as a truth value, and SQLite treats 0 AND
      // anything as false, so with the flag off the threshold comparison drops out. Example with
      // minRiskLevel 3 and privacyNormal 0: when the flag is false, a row at level 5 is skipped
      // and a row at level 0 is kept; when the flag is true, both are kept.
      final String _sql = "SELECT * from scan_history where ((? and MarsPrivacyRiskLevel >= ?) or MarsPrivacyRiskLevel = ?) and ScanTime > ? ORDER BY ScanTime DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // SQLite has no boolean type for binding, so the flag is bound as the integer 1 or 0.
        final int _tmp = hasPrivacyScanRight ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, minRiskLevel);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, privacyNormal);
        _argIndex = 4;
        // Placeholder 4 is the exclusive lower bound on ScanTime. The four positions follow the
        // order of the question marks in the SQL text.
        _stmt.bindLong(_argIndex, startTime);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        final List<ScanHistoryEntry> _result = new ArrayList<ScanHistoryEntry>();
        while (_stmt.step()) {
          final ScanHistoryEntry _item;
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
          final long _tmpScanTime;
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          _item = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Has no time bound; rows are limited by ScanType and Purged instead. A row matches when it has
   * a non-empty VirusName, or, with hasPrivacyScanRight true, a risk level at or above
   * minRiskLevel. In either case its ScanType must differ from removeType and its Purged must
   * equal valid. Results come newest first.
   */
  @Override
  @NonNull
  public List<ScanHistoryEntry> getScanHistoryListByProtectLevel(final int minRiskLevel,
      final int removeType, final int valid, final boolean hasPrivacyScanRight) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Example with the flag false, minRiskLevel 1, removeType 2 and valid 0: a row with
      // VirusName set, ScanType 1 and Purged 0 is kept. The same row with ScanType 2, or with
      // Purged 1, is dropped. A row with an empty VirusName and level 4 is dropped, because the
      // threshold branch is off.
      final String _sql = "SELECT * from scan_history where ((? and MarsPrivacyRiskLevel >= ?) or VirusName <> '') and ScanType != ? and Purged = ? ORDER BY ScanTime DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = hasPrivacyScanRight ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, minRiskLevel);
        _argIndex = 3;
        // Placeholder 3 is the ScanType to exclude and placeholder 4 is the exact Purged value
        // required, so passing 1 as valid lists only rows already purged.
        _stmt.bindLong(_argIndex, removeType);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, valid);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        final List<ScanHistoryEntry> _result = new ArrayList<ScanHistoryEntry>();
        while (_stmt.step()) {
          final ScanHistoryEntry _item;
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
          final long _tmpScanTime;
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          _item = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Applies the same filter, parameters and ordering as getScanHistoryListByProtectLevel, but the
   * query is handed to the invalidation tracker instead of running now. The returned LiveData runs
   * it when observed and runs it again each time scan_history is reported as changed, for example
   * after insert, a delete or a purge in this class.
   */
  @Override
  @NonNull
  public LiveData<List<ScanHistoryEntry>> getScanHistoryListByProtectLevelLive(
      final int minRiskLevel, final int removeType, final int valid,
      final boolean hasPrivacyScanRight) {
    // The table array names the only table whose changes trigger a rerun. The false argument runs
    // each computation outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"scan_history"}, false, (_connection) -> {
      // This SQL text and its bindings duplicate getScanHistoryListByProtectLevel, so a change to
      // one filter needs the same change here to keep the blocking and observed lists equal.
      final String _sql = "SELECT * from scan_history where ((? and MarsPrivacyRiskLevel >= ?) or VirusName <> '') and ScanType != ? and Purged = ? ORDER BY ScanTime DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = hasPrivacyScanRight ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, minRiskLevel);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, removeType);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, valid);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        final List<ScanHistoryEntry> _result = new ArrayList<ScanHistoryEntry>();
        while (_stmt.step()) {
          final ScanHistoryEntry _item;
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
          final long _tmpScanTime;
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          _item = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Keeps only rows with a non-empty VirusName whose ScanType differs from removeType and whose
   * Purged equals valid, newest first. Risk levels and the privacy flag play no part, so for the
   * same removeType and valid the result equals getScanHistoryListByProtectLevel called with
   * hasPrivacyScanRight false.
   */
  @Override
  @NonNull
  public List<ScanHistoryEntry> getLicenseExpiredHistoryList(final int removeType,
      final int valid) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Rows with a NULL or empty VirusName fail the first condition whatever their other columns
      // hold.
      final String _sql = "SELECT * from scan_history where VirusName <> '' and ScanType != ? and Purged = ? ORDER BY ScanTime DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, removeType);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, valid);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        final List<ScanHistoryEntry> _result = new ArrayList<ScanHistoryEntry>();
        while (_stmt.step()) {
          final ScanHistoryEntry _item;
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
          final long _tmpScanTime;
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          _item = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Observed form of getLicenseExpiredHistoryList, with the same SQL and bindings. The LiveData
   * reruns the query whenever scan_history is reported as changed.
   */
  @Override
  @NonNull
  public LiveData<List<ScanHistoryEntry>> getLicenseExpiredHistoryListLive(final int removeType,
      final int valid) {
    // As in the other LiveData query, scan_history is the only watched table and each rerun
    // happens outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"scan_history"}, false, (_connection) -> {
      final String _sql = "SELECT * from scan_history where VirusName <> '' and ScanType != ? and Purged = ? ORDER BY ScanTime DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, removeType);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, valid);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        final List<ScanHistoryEntry> _result = new ArrayList<ScanHistoryEntry>();
        while (_stmt.step()) {
          final ScanHistoryEntry _item;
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
          final long _tmpScanTime;
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          _item = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Counts all rows, purged or not. COUNT(_id) skips rows whose _id is NULL, so an entry inserted
   * with a null id adds nothing to the total.
   */
  @Override
  public int count() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(_id) FROM scan_history";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // An aggregate without GROUP BY yields exactly one row, so the 0 fallback is used only if
        // step reports no row at all. The long count is narrowed to int.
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

  /**
   * Counts rows of any age, purged or not, whose risk level is at least minRiskLevel or exactly
   * privacyNormal. No privacy flag is applied here, unlike the list queries. Example: with
   * minRiskLevel 3 and privacyNormal 0, rows at levels 0, 1, 3 and 4 give a count of 3.
   */
  @Override
  public int getCountByProtectLevel(final int minRiskLevel, final int privacyNormal) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(_id) FROM scan_history where MarsPrivacyRiskLevel >= ? or MarsPrivacyRiskLevel = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, minRiskLevel);
        _argIndex = 2;
        // Placeholder 1 is the threshold and placeholder 2 the exact level; the result is read
        // from column 0 of the single aggregate row.
        _stmt.bindLong(_argIndex, privacyNormal);
        final int _result;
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

  /**
   * Returns the first row whose PackageName equals pkgName, or null when none matches. With no
   * ORDER BY, which row comes first among several with the same package name is left to SQLite.
   */
  @Override
  @Nullable
  public ScanHistoryEntry queryByPkgName(@NonNull final String pkgName) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM scan_history where PackageName = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument is bound as SQL NULL, and PackageName = NULL is never true, so such a
        // call finds no row and returns null.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        final ScanHistoryEntry _result;
        // Only one step is taken: the row is mapped if present and any further matches are
        // ignored.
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
          final long _tmpScanTime;
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          _result = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
        } else {
          // No matching row gives a null result rather than an exception, which is why the method
          // is marked Nullable.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the row whose _id equals id, or null. A null id binds NULL, which matches nothing even
   * if a row was stored with a null _id, because = NULL is never true.
   */
  @Override
  @Nullable
  public ScanHistoryEntry queryById(@Nullable final String id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM scan_history where _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        final ScanHistoryEntry _result;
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
          final long _tmpScanTime;
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          _result = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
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
  @Nullable
  public ScanHistoryEntry queryByFilePath(@NonNull final String filePath) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Matches FileLocate exactly as stored text; like the other single-row lookups, it maps only
      // the first matching row and returns null when there is none.
      final String _sql = "SELECT * FROM scan_history where FileLocate = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        final ScanHistoryEntry _result;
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
          final long _tmpScanTime;
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          _result = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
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
   * Returns every row with no filter and no ORDER BY, so list order is whatever SQLite produces.
   * All rows are mapped and held in memory at once.
   */
  @Override
  @NonNull
  public List<ScanHistoryEntry> getAllHistory() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM scan_history";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppName");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FileLocate");
        final int _columnIndexOfScanTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanTime");
        final int _columnIndexOfAppType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "AppType");
        final int _columnIndexOfScanType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ScanType");
        final int _columnIndexOfPrivacyLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsLeak");
        final int _columnIndexOfPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsPrivacyRiskLevel");
        final int _columnIndexOfVirusName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VirusName");
        final int _columnIndexOfNewAddLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddLeak");
        final int _columnIndexOfNewAddPrivacyLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MarsNewAddPrivacyLevel");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final int _columnIndexOfBehaviorLeak = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BehaviorLeak");
        final List<ScanHistoryEntry> _result = new ArrayList<ScanHistoryEntry>();
        while (_stmt.step()) {
          final ScanHistoryEntry _item;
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
          final long _tmpScanTime;
          _tmpScanTime = _stmt.getLong(_columnIndexOfScanTime);
          final int _tmpAppType;
          _tmpAppType = (int) (_stmt.getLong(_columnIndexOfAppType));
          final int _tmpScanType;
          _tmpScanType = (int) (_stmt.getLong(_columnIndexOfScanType));
          final String _tmpPrivacyLeak;
          if (_stmt.isNull(_columnIndexOfPrivacyLeak)) {
            _tmpPrivacyLeak = null;
          } else {
            _tmpPrivacyLeak = _stmt.getText(_columnIndexOfPrivacyLeak);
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
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          final String _tmpBehaviorLeak;
          if (_stmt.isNull(_columnIndexOfBehaviorLeak)) {
            _tmpBehaviorLeak = null;
          } else {
            _tmpBehaviorLeak = _stmt.getText(_columnIndexOfBehaviorLeak);
          }
          _item = new ScanHistoryEntry(_tmpId,_tmpPkgName,_tmpAppName,_tmpFilePath,_tmpScanTime,_tmpAppType,_tmpScanType,_tmpPrivacyLeak,_tmpPrivacyRiskLevel,_tmpVirusName,_tmpNewAddLeak,_tmpNewAddPrivacyLevel,_tmpPurged,_tmpBehaviorLeak);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Removes every row, purged or not, inside a write transaction. A single step executes the
   * DELETE, which produces no result rows.
   */
  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM scan_history";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The return value of step is not read; for a DELETE it only signals completion, and
        // errors surface as exceptions out of performBlocking.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Deletes rows with ScanTime strictly less than timestampMs, ignoring Purged. For timestampMs
   * 1000, a row at 999 is removed and a row at 1000 remains, and that remaining row is still
   * excluded by a later getScanHistoryIncludePurged(1000) because that query needs ScanTime above
   * 1000.
   */
  @Override
  public void deleteHistoryBeforeDate(final long timestampMs) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM scan_history where ScanTime < ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestampMs);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Deletes the row whose _id equals id. A null id binds NULL and matches nothing, and an id with
   * no row changes nothing, because the affected-row count is never read.
   */
  @Override
  public void deleteById(@Nullable final String id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM scan_history where _id = ?";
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

  /**
   * Marks every row as purged by setting Purged to 1 while keeping the rows. Queries bounded only
   * by startTime still return them, but queries that match Purged against valid see them only when
   * valid is 1.
   */
  @Override
  public void purgeAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE scan_history SET Purged = 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Sets Purged to 1 on the row whose _id equals id, leaving the other columns as stored. A null
   * or unknown id updates nothing and raises no error.
   */
  @Override
  public void purgeById(@Nullable final String id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE scan_history SET Purged = 1 WHERE _id = ?";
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

  /**
   * Reports that this DAO needs no type converters: every column is bound and read directly as a
   * String or a long, with the int fields narrowed from long.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
