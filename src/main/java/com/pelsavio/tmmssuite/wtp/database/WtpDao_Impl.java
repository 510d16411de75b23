/*
 * Stores and queries four SQLite tables (WtpHistory, WtpBWList, WtpCache and TrustedWifi) through
 * Room's connection-based API. Inserts go through four insert adapters that the constructor builds
 * once and every insert call then reuses. Each insert, update and delete blocks the caller and
 * runs as a write inside a transaction. Each read either blocks and returns a value, or returns
 * LiveData that Room re-queries when the named table changes while observed. History rows are
 * soft-deleted by setting Purged to 1, and only getHistorySS and getHistoryPC filter on Purged.
 */
package com.pelsavio.tmmssuite.wtp.database;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of WtpDao whose fields are all final and set once in the constructor,
 * so the object keeps no state that changes between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WtpDao_Impl implements WtpDao {
  // Database whose connections each method borrows through DBUtil.performBlocking or the
  // invalidation tracker; no connection is kept between calls.
  private final RoomDatabase __db;

  // Turns a WtpHistoryEntry into the eight-parameter INSERT OR REPLACE for WtpHistory; used only
  // by insert(WtpHistoryEntry).
  private final EntityInsertAdapter<WtpHistoryEntry> __insertAdapterOfWtpHistoryEntry;

  // Turns a WtpBWEntry into the four-parameter INSERT OR REPLACE for WtpBWList; used only by
  // insert(WtpBWEntry).
  private final EntityInsertAdapter<WtpBWEntry> __insertAdapterOfWtpBWEntry;

  // Turns a WtpCacheEntry into the seven-parameter INSERT OR REPLACE for WtpCache; used only by
  // insert(WtpCacheEntry).
  private final EntityInsertAdapter<WtpCacheEntry> __insertAdapterOfWtpCacheEntry;

  // Turns a TrustedWifiEntry into the four-parameter INSERT OR REPLACE for TrustedWifi; used only
  // by insert(TrustedWifiEntry).
  private final EntityInsertAdapter<TrustedWifiEntry> __insertAdapterOfTrustedWifiEntry;

  // Builds all four adapters up front so each insert only has to bind values. In every adapter,
  // the column list in createQuery and the positions used in bind must stay in step, because
  // SQLite matches each ? by its 1-based position and not by name.
  public WtpDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfWtpHistoryEntry = new EntityInsertAdapter<WtpHistoryEntry>() {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means that when the new row clashes with an existing row on a unique
        // or primary-key constraint, SQLite removes the old row and writes this one, instead of
        // raising an error.
        return "INSERT OR REPLACE INTO `WtpHistory` (`_id`,`URL`,`PkgName`,`Type`,`Category`,`Level`,`DateCreated`,`Purged`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WtpHistoryEntry entity) {
        // Each text field is tested before binding because bindText expects a non-null string; a
        // null getter result is stored as SQL NULL through bindNull.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUrl());
        }
        if (entity.getPkgName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPkgName());
        }
        // These getters are primitives, so they need no null check; the int values widen to long
        // for bindLong.
        statement.bindLong(4, entity.getType());
        statement.bindLong(5, entity.getCategory());
        statement.bindLong(6, entity.getLevel());
        statement.bindLong(7, entity.getDateCreated());
        // Purged is written as given, so an entry inserted with Purged already set to 1 never
        // shows in getHistorySS or getHistoryPC.
        statement.bindLong(8, entity.getPurged());
      }
    };
    this.__insertAdapterOfWtpBWEntry = new EntityInsertAdapter<WtpBWEntry>() {
      @Override
      protected String createQuery() {
        // The parameter order is _id, URL, Name, Type, and bind below fills positions 1 to 4 in
        // that same order.
        return "INSERT OR REPLACE INTO `WtpBWList` (`_id`,`URL`,`Name`,`Type`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WtpBWEntry entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUrl());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        // Type separates the lists kept in WtpBWList; each WtpBWList read except getBWById filters
        // on it, and so does deleteBWAll.
        statement.bindLong(4, entity.getType());
      }
    };
    this.__insertAdapterOfWtpCacheEntry = new EntityInsertAdapter<WtpCacheEntry>() {
      @Override
      protected String createQuery() {
        // The cache table has no package column and adds Score, so Score sits at position 6
        // between Level and DateCreated.
        return "INSERT OR REPLACE INTO `WtpCache` (`_id`,`URL`,`Type`,`Category`,`Level`,`Score`,`DateCreated`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WtpCacheEntry entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUrl());
        }
        // These positions are one lower than in the history adapter because there is no PkgName
        // here; renumber them if the column list above changes.
        statement.bindLong(3, entity.getType());
        statement.bindLong(4, entity.getCategory());
        statement.bindLong(5, entity.getLevel());
        statement.bindLong(6, entity.getScore());
        statement.bindLong(7, entity.getDateCreated());
      }
    };
    this.__insertAdapterOfTrustedWifiEntry = new EntityInsertAdapter<TrustedWifiEntry>() {
      @Override
      protected String createQuery() {
        // Bssid is the column that getTrustedWifiByBssid and deleteTrustedWifiByBssid match on.
        return "INSERT OR REPLACE INTO `TrustedWifi` (`_id`,`Bssid`,`Name`,`DateCreated`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrustedWifiEntry entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getBssid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getBssid());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        // DateCreated is the sort key for getTrustedWifiAll, newest first.
        statement.bindLong(4, entity.getDateCreated());
      }
    };
  }

  // Blocks until the insert finishes. The lambda returns null only because performBlocking needs a
  // result, and an insert has none to give.
  @Override
  public void insert(final WtpHistoryEntry entry) {
    // false marks the work as a write, and true runs it in a transaction, which commits when the
    // lambda returns normally.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfWtpHistoryEntry.insert(_connection, entry);
      return null;
    });
  }

  // An exception thrown while binding or stepping propagates out of performBlocking, and the
  // transaction around the insert does not commit.
  @Override
  public void insert(final WtpBWEntry entry) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfWtpBWEntry.insert(_connection, entry);
      return null;
    });
  }

  // Writes one WtpCache row through the shared adapter, with the same write-transaction settings
  // as the other inserts.
  @Override
  public void insert(final WtpCacheEntry entry) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfWtpCacheEntry.insert(_connection, entry);
      return null;
    });
  }

  // A completed insert invalidates TrustedWifi in Room's tracker, so a getTrustedWifiAll LiveData
  // that is being observed runs its query again.
  @Override
  public void insert(final TrustedWifiEntry entry) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTrustedWifiEntry.insert(_connection, entry);
      return null;
    });
  }

  // Counts Type 0 and Type 2 history rows with no Purged filter, so purged rows are counted too.
  // The result can therefore be larger than the getHistorySS list.
  @Override
  public int getHistorySSCount() {
    // true marks the work as read-only and false skips the transaction, so the count runs as a
    // single blocking read.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // COUNT(_id) skips rows whose _id is NULL, so it counts rows that have an id rather than all
      // rows.
      final String _sql = "SELECT COUNT(_id) FROM WtpHistory WHERE Type = 0 OR Type = 2";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // An aggregate COUNT with no GROUP BY always yields one row, so an empty table reaches the
        // first branch with a count of 0.
        if (_stmt.step()) {
          final int _tmp;
          // The long count is narrowed to int; a value above Integer.MAX_VALUE would keep only its
          // low 32 bits.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when step or getLong throws.
        _stmt.close();
      }
    });
  }

  // Counts Type 1 and Type 3 rows, purged ones included. Together with getHistorySSCount this
  // covers Types 0 to 3; rows of any other Type are in neither count.
  @Override
  public int getHistoryPCCount() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(_id) FROM WtpHistory WHERE Type = 1 OR Type = 3";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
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

  // Returns LiveData that re-runs this query each time WtpHistory is invalidated while observed;
  // false means the query is not wrapped in a transaction. Purged rows are not filtered out.
  @Override
  public LiveData<List<WtpHistoryEntry>> getHistoryIncludePurgedAfterDate(final String pkgName,
      final long dateCreated) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"WtpHistory"}, false, (_connection) -> {
      // The date test is strict: with dateCreated 1000, a row stamped 1000 is left out and one
      // stamped 1001 is returned. Rows come newest first.
      final String _sql = "SELECT * FROM WtpHistory WHERE PkgName = ? AND DateCreated >? ORDER BY DateCreated DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null pkgName binds SQL NULL, and PkgName = NULL is never true in SQL, so the list
        // comes back empty rather than holding rows with no package.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateCreated);
        // Columns are looked up by name because SELECT * returns them in the table's declared
        // order; getColumnIndexOrThrow throws if a column is missing from the result.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PkgName");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Category");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Level");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<WtpHistoryEntry> _result = new ArrayList<WtpHistoryEntry>();
        // Each step() moves to the next row and returns false when none remain, so no matches give
        // an empty list, never null.
        while (_stmt.step()) {
          final String _tmpId;
          // A NULL _id is carried through as a Java null instead of being read with getText.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final int _tmpType;
          // Type, Category, Level and Purged are read as long and narrowed to int, with no null
          // check.
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
          final long _tmpDateCreated;
          // DateCreated stays a long, so timestamps outside the int range keep their full value.
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          // The arguments follow the WtpHistoryEntry constructor order: id, URL, package, Type,
          // Category, Level, DateCreated, Purged.
          _result.add(new WtpHistoryEntry(_tmpId,_tmpUrl,_tmpPkgName,_tmpType,_tmpCategory,_tmpLevel,_tmpDateCreated,_tmpPurged));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same as the package-filtered overload but covers every package; the list can mix purged and
  // unpurged rows.
  @Override
  public LiveData<List<WtpHistoryEntry>> getHistoryIncludePurgedAfterDate(final long dateCreated) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"WtpHistory"}, false, (_connection) -> {
      // Without the PkgName condition, the date is the only parameter and is bound at position 1.
      final String _sql = "SELECT * FROM WtpHistory WHERE DateCreated >? ORDER BY DateCreated DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dateCreated);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PkgName");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Category");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Level");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<WtpHistoryEntry> _result = new ArrayList<WtpHistoryEntry>();
        // The order comes from ORDER BY DateCreated DESC; rows with equal DateCreated have no
        // defined order among themselves.
        while (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _result.add(new WtpHistoryEntry(_tmpId,_tmpUrl,_tmpPkgName,_tmpType,_tmpCategory,_tmpLevel,_tmpDateCreated,_tmpPurged));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking form of the date-only LiveData query, with the same SQL: it runs once on the calling
  // thread and returns a snapshot that never updates.
  @Override
  public List<WtpHistoryEntry> getHistoryIncludePurgedAfterDateSync(final long dateCreated) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM WtpHistory WHERE DateCreated >? ORDER BY DateCreated DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Example: dateCreated 0 returns every row whose DateCreated is positive, purged or not.
        _stmt.bindLong(_argIndex, dateCreated);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PkgName");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Category");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Level");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<WtpHistoryEntry> _result = new ArrayList<WtpHistoryEntry>();
        // The whole list is built before the statement closes, so the caller gets a complete
        // ArrayList that it may change.
        while (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _result.add(new WtpHistoryEntry(_tmpId,_tmpUrl,_tmpPkgName,_tmpType,_tmpCategory,_tmpLevel,_tmpDateCreated,_tmpPurged));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Snapshot form of the package-and-date query; a null package still gives an empty list, and the
  // date test is still strict.
  @Override
  public List<WtpHistoryEntry> getHistoryIncludePurgedAfterDateSync(final String pkgName,
      final long dateCreated) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM WtpHistory WHERE PkgName = ? AND DateCreated >? ORDER BY DateCreated DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Placeholders are bound left to right as they appear in the SQL: the package at 1, the
        // date at 2.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateCreated);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PkgName");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Category");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Level");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<WtpHistoryEntry> _result = new ArrayList<WtpHistoryEntry>();
        while (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _result.add(new WtpHistoryEntry(_tmpId,_tmpUrl,_tmpPkgName,_tmpType,_tmpCategory,_tmpLevel,_tmpDateCreated,_tmpPurged));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Live list of unpurged Type 0 and Type 2 rows, newest first. purgeHistoryAllSS or
  // purgeHistoryById write WtpHistory, which triggers a re-query that drops the purged rows.
  @Override
  public LiveData<List<WtpHistoryEntry>> getHistorySS() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"WtpHistory"}, false, (_connection) -> {
      // The parentheses matter: AND binds tighter than OR, so without them purged Type 2 rows
      // would also be returned.
      final String _sql = "SELECT * FROM WtpHistory WHERE Purged = 0 AND (Type = 0 OR Type = 2) ORDER BY DateCreated DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // This query has no parameters, so column lookup follows prepare directly.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PkgName");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Category");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Level");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<WtpHistoryEntry> _result = new ArrayList<WtpHistoryEntry>();
        while (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _result.add(new WtpHistoryEntry(_tmpId,_tmpUrl,_tmpPkgName,_tmpType,_tmpCategory,_tmpLevel,_tmpDateCreated,_tmpPurged));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Live list of unpurged Type 1 and Type 3 rows, newest first. It watches the same table as
  // getHistorySS, so any write to WtpHistory re-runs both while they are observed.
  @Override
  public LiveData<List<WtpHistoryEntry>> getHistoryPC() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"WtpHistory"}, false, (_connection) -> {
      // As in getHistorySS, the parentheses make Purged = 0 apply to both Type values.
      final String _sql = "SELECT * FROM WtpHistory WHERE Purged = 0 AND (Type = 1 OR Type = 3) ORDER BY DateCreated DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PkgName");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Category");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Level");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<WtpHistoryEntry> _result = new ArrayList<WtpHistoryEntry>();
        while (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _result.add(new WtpHistoryEntry(_tmpId,_tmpUrl,_tmpPkgName,_tmpType,_tmpCategory,_tmpLevel,_tmpDateCreated,_tmpPurged));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking lookup by _id. It returns purged rows too, and returns null when nothing matches,
  // including when id is null, since _id = NULL is never true.
  @Override
  public WtpHistoryEntry getHistoryById(final String id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM WtpHistory WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PkgName");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Category");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Level");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final WtpHistoryEntry _result;
        // Only the first row is read; if several rows shared an id, which one comes back is not
        // defined because there is no ORDER BY.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          final int _tmpPurged;
          _tmpPurged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _result = new WtpHistoryEntry(_tmpId,_tmpUrl,_tmpPkgName,_tmpType,_tmpCategory,_tmpLevel,_tmpDateCreated,_tmpPurged);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts the entries of one list, chosen by Type; returns 0 when none match.
  @Override
  public int getBWCount(final int type) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(_id) FROM WtpBWList WHERE Type = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // type is bound as a number, so only rows whose Type equals it exactly are counted.
        _stmt.bindLong(_argIndex, type);
        final int _result;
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

  // LiveData of the entries with the given Type. It is re-queried on any write to WtpBWList,
  // including writes to rows of other types.
  @Override
  public LiveData<List<WtpBWEntry>> getBWAll(final int type) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"WtpBWList"}, false, (_connection) -> {
      // There is no ORDER BY, so the list order is whatever SQLite produces and can change between
      // emissions.
      final String _sql = "SELECT * FROM WtpBWList WHERE Type = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final List<WtpBWEntry> _result = new ArrayList<WtpBWEntry>();
        while (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _result.add(new WtpBWEntry(_tmpId,_tmpUrl,_tmpName,_tmpType));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // One-off blocking read of the same rows as getBWAll. It does not follow later changes, and the
  // fresh ArrayList it returns may be changed by the caller.
  @Override
  public List<WtpBWEntry> getBWAllSync(final int type) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM WtpBWList WHERE Type = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final List<WtpBWEntry> _result = new ArrayList<WtpBWEntry>();
        while (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _result.add(new WtpBWEntry(_tmpId,_tmpUrl,_tmpName,_tmpType));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the entry with this _id, or null. The lookup ignores Type, so an id from any list is
  // found.
  @Override
  public WtpBWEntry getBWById(final String id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM WtpBWList WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final WtpBWEntry _result;
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _result = new WtpBWEntry(_tmpId,_tmpUrl,_tmpName,_tmpType);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks up an entry by URL within one Type. COLLATE NOCASE folds only ASCII letters, so
  // "Example.com" matches "example.COM", while non-ASCII letters must match case exactly.
  @Override
  public WtpBWEntry getBWByUrl(final String url, final int type) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The collation applies only to the URL comparison; the Type test stays a plain numeric
      // equality.
      final String _sql = "SELECT * FROM WtpBWList WHERE Type = ? AND URL = ? COLLATE NOCASE";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Type goes to parameter 1 and URL to parameter 2, following the order of the ? marks in
        // the SQL rather than the method's argument order.
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        // A null url matches no row, because URL = NULL is never true, so the method returns null.
        if (url == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, url);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final WtpBWEntry _result;
        // When several rows match case-insensitively, only the first is used, and there is no
        // ORDER BY to decide which one.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _result = new WtpBWEntry(_tmpId,_tmpUrl,_tmpName,_tmpType);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts every cache row with no filter; like the other counts, it skips rows whose _id is NULL.
  @Override
  public int getCacheCount() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(_id) FROM WtpCache";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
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

  // Reads the whole WtpCache table in one blocking call and holds every row in memory at once; the
  // order is unspecified.
  @Override
  public List<WtpCacheEntry> getCacheAll() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM WtpCache";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Category");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Level");
        // Score is looked up alongside the other columns because WtpCacheEntry takes it between
        // Level and DateCreated.
        final int _columnIndexOfScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Score");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final List<WtpCacheEntry> _result = new ArrayList<WtpCacheEntry>();
        while (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
          final int _tmpScore;
          _tmpScore = (int) (_stmt.getLong(_columnIndexOfScore));
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          // The arguments follow the WtpCacheEntry constructor order: id, URL, Type, Category,
          // Level, Score, DateCreated.
          _result.add(new WtpCacheEntry(_tmpId,_tmpUrl,_tmpType,_tmpCategory,_tmpLevel,_tmpScore,_tmpDateCreated));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the cache row with this _id, or null when none matches or id is null.
  @Override
  public WtpCacheEntry getCacheById(final String id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM WtpCache WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "URL");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Category");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Level");
        final int _columnIndexOfScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Score");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final WtpCacheEntry _result;
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_columnIndexOfLevel));
          final int _tmpScore;
          _tmpScore = (int) (_stmt.getLong(_columnIndexOfScore));
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          _result = new WtpCacheEntry(_tmpId,_tmpUrl,_tmpType,_tmpCategory,_tmpLevel,_tmpScore,_tmpDateCreated);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts all TrustedWifi rows in a blocking read; an empty table gives 0.
  @Override
  public int getTrustedWifiCount() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(_id) FROM TrustedWifi";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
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

  // Live list of trusted entries, newest DateCreated first. Each insert or delete on TrustedWifi
  // pushes a freshly queried list to active observers.
  @Override
  public LiveData<List<TrustedWifiEntry>> getTrustedWifiAll() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"TrustedWifi"}, false, (_connection) -> {
      final String _sql = "SELECT * FROM TrustedWifi ORDER BY DateCreated DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfBssid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Bssid");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Name");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final List<TrustedWifiEntry> _result = new ArrayList<TrustedWifiEntry>();
        while (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpBssid;
          if (_stmt.isNull(_columnIndexOfBssid)) {
            _tmpBssid = null;
          } else {
            _tmpBssid = _stmt.getText(_columnIndexOfBssid);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          _result.add(new TrustedWifiEntry(_tmpId,_tmpBssid,_tmpName,_tmpDateCreated));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking read of all TrustedWifi rows. Unlike getTrustedWifiAll, this query has no ORDER BY,
  // so callers cannot rely on newest-first order.
  @Override
  public List<TrustedWifiEntry> getTrustedWifiAllSync() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM TrustedWifi";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfBssid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Bssid");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Name");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final List<TrustedWifiEntry> _result = new ArrayList<TrustedWifiEntry>();
        while (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpBssid;
          if (_stmt.isNull(_columnIndexOfBssid)) {
            _tmpBssid = null;
          } else {
            _tmpBssid = _stmt.getText(_columnIndexOfBssid);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          _result.add(new TrustedWifiEntry(_tmpId,_tmpBssid,_tmpName,_tmpDateCreated));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the entry with this _id, or null when none matches or id is null.
  @Override
  public TrustedWifiEntry getTrustedWifiById(final String id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM TrustedWifi WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfBssid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Bssid");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Name");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final TrustedWifiEntry _result;
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpBssid;
          if (_stmt.isNull(_columnIndexOfBssid)) {
            _tmpBssid = null;
          } else {
            _tmpBssid = _stmt.getText(_columnIndexOfBssid);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          _result = new TrustedWifiEntry(_tmpId,_tmpBssid,_tmpName,_tmpDateCreated);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Finds an entry by Bssid. No COLLATE clause is given, so the column's own collation decides
  // case handling. Returns null on no match or a null bssid.
  @Override
  public TrustedWifiEntry getTrustedWifiByBssid(final String bssid) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM TrustedWifi WHERE Bssid = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (bssid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, bssid);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfBssid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Bssid");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Name");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
        final TrustedWifiEntry _result;
        // If more than one row shares the Bssid, only the first row SQLite returns is used.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpBssid;
          if (_stmt.isNull(_columnIndexOfBssid)) {
            _tmpBssid = null;
          } else {
            _tmpBssid = _stmt.getText(_columnIndexOfBssid);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated);
          _result = new TrustedWifiEntry(_tmpId,_tmpBssid,_tmpName,_tmpDateCreated);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Soft-deletes Type 0 and Type 2 history by setting Purged to 1 in a write transaction. The rows
  // stay in the table, still count in getHistorySSCount and still appear in the IncludePurged
  // queries.
  @Override
  public void purgeHistoryAllSS() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE WtpHistory SET Purged = 1 WHERE Type = 0 OR Type = 2";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step() runs the whole UPDATE; an UPDATE yields no rows, so the return value is not
        // used.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Soft-deletes Type 1 and Type 3 history the same way, leaving Type 0 and Type 2 rows untouched.
  @Override
  public void purgeHistoryAllPC() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE WtpHistory SET Purged = 1 WHERE Type = 1 OR Type = 3";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Marks one history row purged. A missing or null id updates nothing and raises no error.
  @Override
  public void purgeHistoryById(final String id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE WtpHistory SET Purged = 1 WHERE _id = ?";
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

  // Removes the row outright, unlike purgeHistoryById, so afterwards getHistoryById returns null
  // for that id.
  @Override
  public void deleteHistoryById(final String id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM WtpHistory WHERE _id = ?";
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

  // Hard-deletes every history row older than the given time, whatever its Type or Purged value.
  // The test is strict: with dateCreated 1000, a row at 999 is removed and one at 1000 is kept.
  @Override
  public void deleteHistoryBeforeDate(final long dateCreated) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM WtpHistory WHERE DateCreated <?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dateCreated);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Overwrites URL and Name of the matching entry and leaves _id and Type as they are. A null url
  // or name stores SQL NULL instead of keeping the old value.
  @Override
  public void updateBWById(final String id, final String url, final String name) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE WtpBWList SET URL = ?, Name = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (url == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, url);
        }
        _argIndex = 2;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        // id is bound last because its placeholder is the third ? in the SQL, after the two SET
        // values.
        _argIndex = 3;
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

  // Empties one list only; rows with a different Type are kept.
  @Override
  public void deleteBWAll(final int type) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM WtpBWList WHERE Type = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Deletes the entry with this _id whatever its Type; a null or unknown id deletes nothing.
  @Override
  public void deleteBWById(final String id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM WtpBWList WHERE _id = ?";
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

  // Removes every cache row, so getCacheCount returns 0 afterwards.
  @Override
  public void deleteCacheAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM WtpCache";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Deletes at most the rows whose _id equals id; a null id matches none.
  @Override
  public void deleteCacheById(final String id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM WtpCache WHERE _id = ?";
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

  // Deletes every cache row whose URL equals url, which may be more than one row. Unlike
  // getBWByUrl, no COLLATE NOCASE is given here.
  @Override
  public void deleteCacheByUrl(final String url) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM WtpCache WHERE URL = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (url == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, url);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Removes every trusted entry; an observed getTrustedWifiAll then emits an empty list.
  @Override
  public void deleteTrustedWifiAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM TrustedWifi";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Removes every entry with this Bssid; a null bssid removes none.
  @Override
  public void deleteTrustedWifiByBssid(final String bssid) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM TrustedWifi WHERE Bssid = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (bssid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, bssid);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Tells Room that these queries need no type converters; Collections.emptyList returns a shared
  // empty list that cannot be modified.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
