/*
 * Stores and reads RepackEntry rows in the `repackApps` SQLite table through a RoomDatabase.
 * Writes go through one insert adapter whose sixteen positional parameters mirror the sixteen
 * columns. Reads turn each result row back into a RepackEntry by looking up every column index by
 * name and mapping SQL NULL to Java null for text columns. Each blocking call runs its SQL on a
 * connection borrowed through DBUtil.performBlocking: writes ask for a writable connection inside
 * a transaction, and reads ask for a read-only one without a transaction. One query is also
 * exposed as LiveData, which the database's invalidation tracker re-runs after changes to
 * `repackApps`, so observers see inserts and deletes made through the other methods.
 */
package com.pelsavio.tmmssuite.scan.internal.database.extradb;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements RepackDao directly on one RoomDatabase. It keeps no row cache of its own, so every
 * call reaches the database and reflects its current contents.
 */
public final class RepackDao_Impl implements RepackDao {
  /**
   * Database this DAO talks to. Each method borrows a connection from it for the span of one call,
   * and the LiveData query registers with its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter built once in the constructor and reused by every insert, so the INSERT text
   * and its binding rules live in one place.
   */
  private final EntityInsertAdapter<RepackEntry> __insertAdapterOfRepackEntry;

  /**
   * Needs the database before any method runs. Building the adapter here does not touch the
   * database; it only prepares the SQL text and the binding logic that insert uses later.
   */
  public RepackDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter prepares the statement from createQuery and calls bind with the entity before
    // stepping it. The column list in the SQL and the indexes used in bind must agree.
    this.__insertAdapterOfRepackEntry = new EntityInsertAdapter<RepackEntry>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means that when the new row clashes with an existing row on the table's
        // primary key or a unique constraint, SQLite deletes the old row and inserts the new one.
        // Inserting the same entry twice therefore leaves one row and raises no error. The sixteen
        // placeholders are numbered 1 to 16 from left to right, following the column list.
        return "INSERT OR REPLACE INTO `repackApps` (`file_path`,`pkg_name`,`app_name`,`app_file_type`,`ori_sha1`,`ori_label`,`ori_url`,`ori_website`,`ori_pkg_name`,`ori_category`,`is_original`,`mars_result_code`,`mars_privacy_risk_level`,`mars_leak_bitmap`,`mars_timestamp`,`mars_behavior_bitmap`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each field of the entity to the placeholder whose position matches its column in
      // createQuery, for example file_path to 1, app_file_type to 4 and mars_behavior_bitmap to
      // 16. Shifting one index would silently store a value in the wrong column rather than fail.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RepackEntry entity) {
        // Each text field may be null, so it is checked first and written as SQL NULL; bindText is
        // only called with a non-null String.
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
        // Primitive int fields can't be null, so they are bound directly with bindLong, which
        // widens the int to 64 bits without changing its value.
        statement.bindLong(4, entity.getAppFileType());
        if (entity.getOriginalSHA1() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOriginalSHA1());
        }
        if (entity.getOriginalLabel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getOriginalLabel());
        }
        if (entity.getOriginalUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getOriginalUrl());
        }
        if (entity.getOriginalWebsite() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getOriginalWebsite());
        }
        if (entity.getOriginalPkgName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getOriginalPkgName());
        }
        // ori_category, is_original, mars_result_code and mars_privacy_risk_level are all ints
        // written the same way.
        statement.bindLong(10, entity.getOriginalCategory());
        // is_original is an int on the entity and is stored as an integer column value, not as
        // text.
        statement.bindLong(11, entity.isOriginal());
        statement.bindLong(12, entity.getMarsResultCode());
        statement.bindLong(13, entity.getMarsPrivacyRiskLevel());
        if (entity.getMarsLeakBitmap() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getMarsLeakBitmap());
        }
        // mars_timestamp is a long and keeps all 64 bits; the read methods take it back with
        // getLong and no cast.
        statement.bindLong(15, entity.getMarsTimestamp());
        if (entity.getMarsBehaviorBitmap() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getMarsBehaviorBitmap());
        }
      }
    };
  }

  /**
   * Adds one entry, or replaces the row it clashes with, and returns only once the write has
   * finished.
   */
  @Override
  public void insert(@NonNull final RepackEntry entry) {
    // The flags ask for a writable connection (not read-only) inside a transaction, so the insert
    // either commits in full or not at all. The call blocks the calling thread until the write is
    // done, and the lambda returns null because nothing is handed back.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfRepackEntry.insert(_connection, entry);
      return null;
    });
  }

  /**
   * Returns a snapshot list of every stored entry; later writes do not change a list already
   * returned.
   */
  @Override
  @NonNull
  public List<RepackEntry> getAllRepackApps() {
    // With SQLite's default BINARY collation app_name sorts by byte value, so uppercase names come
    // before lowercase ones: "Zed" sorts before "apple". SQLite places NULL before any text in
    // ascending order, so entries without an app name come first. SELECT * is safe only because
    // the columns are found by name below, not by position.
    final String _sql = "SELECT * from repackApps ORDER BY app_name ASC";
    // Read-only connection and no transaction; the whole list is built and returned on the calling
    // thread.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      // The prepared statement holds native resources and must be closed; the finally block below
      // does that on every path, including when a column lookup throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Each index is resolved by column name. If a column is missing from the result,
        // getColumnIndexOrThrow throws and the query fails instead of reading a wrong column.
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg_name");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_name");
        final int _columnIndexOfAppFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_file_type");
        final int _columnIndexOfOriginalSHA1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_sha1");
        final int _columnIndexOfOriginalLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_label");
        final int _columnIndexOfOriginalUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_url");
        final int _columnIndexOfOriginalWebsite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_website");
        final int _columnIndexOfOriginalPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_pkg_name");
        final int _columnIndexOfOriginalCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_category");
        final int _columnIndexOfIsOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_original");
        final int _columnIndexOfMarsResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_result_code");
        final int _columnIndexOfMarsPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_privacy_risk_level");
        final int _columnIndexOfMarsLeakBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_leak_bitmap");
        final int _columnIndexOfMarsTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_timestamp");
        final int _columnIndexOfMarsBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_behavior_bitmap");
        // Starts empty and stays empty when the table has no rows, so the method returns an empty
        // list and never null.
        final List<RepackEntry> _result = new ArrayList<RepackEntry>();
        // step() moves to the next row and returns false after the last one, so the loop visits
        // each row exactly once in ORDER BY order.
        while (_stmt.step()) {
          final String _tmpFilePath;
          // Text columns are checked with isNull first, so a stored NULL comes back as Java null
          // instead of being read through getText.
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
          // Integer columns are read as 64-bit values and cast to int, which keeps only the low 32
          // bits: a stored 5 stays 5, but a stored 4294967297 would come back as 1. Values written
          // by insert come from ints, so they round-trip unchanged.
          _tmpAppFileType = (int) (_stmt.getLong(_columnIndexOfAppFileType));
          final String _tmpOriginalSHA1;
          if (_stmt.isNull(_columnIndexOfOriginalSHA1)) {
            _tmpOriginalSHA1 = null;
          } else {
            _tmpOriginalSHA1 = _stmt.getText(_columnIndexOfOriginalSHA1);
          }
          final String _tmpOriginalLabel;
          if (_stmt.isNull(_columnIndexOfOriginalLabel)) {
            _tmpOriginalLabel = null;
          } else {
            _tmpOriginalLabel = _stmt.getText(_columnIndexOfOriginalLabel);
          }
          final String _tmpOriginalUrl;
          if (_stmt.isNull(_columnIndexOfOriginalUrl)) {
            _tmpOriginalUrl = null;
          } else {
            _tmpOriginalUrl = _stmt.getText(_columnIndexOfOriginalUrl);
          }
          final String _tmpOriginalWebsite;
          if (_stmt.isNull(_columnIndexOfOriginalWebsite)) {
            _tmpOriginalWebsite = null;
          } else {
            _tmpOriginalWebsite = _stmt.getText(_columnIndexOfOriginalWebsite);
          }
          final String _tmpOriginalPkgName;
          if (_stmt.isNull(_columnIndexOfOriginalPkgName)) {
            _tmpOriginalPkgName = null;
          } else {
            _tmpOriginalPkgName = _stmt.getText(_columnIndexOfOriginalPkgName);
          }
          final int _tmpOriginalCategory;
          _tmpOriginalCategory = (int) (_stmt.getLong(_columnIndexOfOriginalCategory));
          final int _tmpIsOriginal;
          _tmpIsOriginal = (int) (_stmt.getLong(_columnIndexOfIsOriginal));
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
          // Read as a full long with no cast, matching how insert bound it.
          _tmpMarsTimestamp = _stmt.getLong(_columnIndexOfMarsTimestamp);
          final String _tmpMarsBehaviorBitmap;
          if (_stmt.isNull(_columnIndexOfMarsBehaviorBitmap)) {
            _tmpMarsBehaviorBitmap = null;
          } else {
            _tmpMarsBehaviorBitmap = _stmt.getText(_columnIndexOfMarsBehaviorBitmap);
          }
          // Constructor arguments follow the same order as the INSERT column list; this order must
          // match the RepackEntry constructor's parameter order, or fields would be swapped
          // without any error for same-typed values.
          _result.add(new RepackEntry(_tmpFilePath,_tmpPkgName,_tmpAppName,_tmpAppFileType,_tmpOriginalSHA1,_tmpOriginalLabel,_tmpOriginalUrl,_tmpOriginalWebsite,_tmpOriginalPkgName,_tmpOriginalCategory,_tmpIsOriginal,_tmpMarsResultCode,_tmpMarsPrivacyRiskLevel,_tmpMarsLeakBitmap,_tmpMarsTimestamp,_tmpMarsBehaviorBitmap));
        }
        return _result;
      } finally {
        // Closed in finally so that an exception thrown while reading rows still releases the
        // statement before performBlocking passes the exception on.
        _stmt.close();
      }
    });
  }

  /**
   * Same query and row mapping as getAllRepackApps, but the list is delivered through LiveData
   * instead of being returned at once.
   */
  @Override
  @NonNull
  public LiveData<List<RepackEntry>> getAllRepackLiveData() {
    final String _sql = "SELECT * from repackApps ORDER BY app_name ASC";
    // The table array names repackApps as the table to watch. When the invalidation tracker sees
    // that table change, the LiveData runs the lambda again and delivers a fresh list to its
    // observers. The false flag means each evaluation runs without a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"repackApps"}, false, (_connection) -> {
      // Each evaluation prepares a new statement and closes it in finally, so no statement
      // outlives a single run of the query.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg_name");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_name");
        final int _columnIndexOfAppFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_file_type");
        final int _columnIndexOfOriginalSHA1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_sha1");
        final int _columnIndexOfOriginalLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_label");
        final int _columnIndexOfOriginalUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_url");
        final int _columnIndexOfOriginalWebsite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_website");
        final int _columnIndexOfOriginalPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_pkg_name");
        final int _columnIndexOfOriginalCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_category");
        final int _columnIndexOfIsOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_original");
        final int _columnIndexOfMarsResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_result_code");
        final int _columnIndexOfMarsPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_privacy_risk_level");
        final int _columnIndexOfMarsLeakBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_leak_bitmap");
        final int _columnIndexOfMarsTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_timestamp");
        final int _columnIndexOfMarsBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_behavior_bitmap");
        // A new list is built on every evaluation, so a list already delivered to observers is
        // never changed by later writes.
        final List<RepackEntry> _result = new ArrayList<RepackEntry>();
        while (_stmt.step()) {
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
          final String _tmpOriginalSHA1;
          if (_stmt.isNull(_columnIndexOfOriginalSHA1)) {
            _tmpOriginalSHA1 = null;
          } else {
            _tmpOriginalSHA1 = _stmt.getText(_columnIndexOfOriginalSHA1);
          }
          final String _tmpOriginalLabel;
          if (_stmt.isNull(_columnIndexOfOriginalLabel)) {
            _tmpOriginalLabel = null;
          } else {
            _tmpOriginalLabel = _stmt.getText(_columnIndexOfOriginalLabel);
          }
          final String _tmpOriginalUrl;
          if (_stmt.isNull(_columnIndexOfOriginalUrl)) {
            _tmpOriginalUrl = null;
          } else {
            _tmpOriginalUrl = _stmt.getText(_columnIndexOfOriginalUrl);
          }
          final String _tmpOriginalWebsite;
          if (_stmt.isNull(_columnIndexOfOriginalWebsite)) {
            _tmpOriginalWebsite = null;
          } else {
            _tmpOriginalWebsite = _stmt.getText(_columnIndexOfOriginalWebsite);
          }
          final String _tmpOriginalPkgName;
          if (_stmt.isNull(_columnIndexOfOriginalPkgName)) {
            _tmpOriginalPkgName = null;
          } else {
            _tmpOriginalPkgName = _stmt.getText(_columnIndexOfOriginalPkgName);
          }
          final int _tmpOriginalCategory;
          _tmpOriginalCategory = (int) (_stmt.getLong(_columnIndexOfOriginalCategory));
          final int _tmpIsOriginal;
          _tmpIsOriginal = (int) (_stmt.getLong(_columnIndexOfIsOriginal));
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
          // Same column-to-constructor order as the blocking query; if a column is added or moved,
          // both mappings must change together.
          _result.add(new RepackEntry(_tmpFilePath,_tmpPkgName,_tmpAppName,_tmpAppFileType,_tmpOriginalSHA1,_tmpOriginalLabel,_tmpOriginalUrl,_tmpOriginalWebsite,_tmpOriginalPkgName,_tmpOriginalCategory,_tmpIsOriginal,_tmpMarsResultCode,_tmpMarsPrivacyRiskLevel,_tmpMarsLeakBitmap,_tmpMarsTimestamp,_tmpMarsBehaviorBitmap));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Looks up one entry by pkg_name and returns null when none matches.
   */
  @Override
  @Nullable
  public RepackEntry queryRepackAppByPkg(@NonNull final String pkgName) {
    // There is no ORDER BY or LIMIT: if several rows share the package name, only the first row
    // SQLite yields is read, and which row that is is not fixed by the SQL.
    final String _sql = "SELECT * FROM repackApps where pkg_name = ?";
    // Read-only connection, no transaction, blocking the calling thread until the row is mapped.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The statement has one placeholder, at position 1.
        int _argIndex = 1;
        // A null argument would be bound as SQL NULL; since pkg_name = NULL is never true in SQL,
        // such a call finds no row and returns null rather than throwing.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        // Column indexes depend only on the result-column names, not on the bound value, so
        // looking them up after binding is fine.
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg_name");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_name");
        final int _columnIndexOfAppFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_file_type");
        final int _columnIndexOfOriginalSHA1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_sha1");
        final int _columnIndexOfOriginalLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_label");
        final int _columnIndexOfOriginalUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_url");
        final int _columnIndexOfOriginalWebsite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_website");
        final int _columnIndexOfOriginalPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_pkg_name");
        final int _columnIndexOfOriginalCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_category");
        final int _columnIndexOfIsOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_original");
        final int _columnIndexOfMarsResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_result_code");
        final int _columnIndexOfMarsPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_privacy_risk_level");
        final int _columnIndexOfMarsLeakBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_leak_bitmap");
        final int _columnIndexOfMarsTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_timestamp");
        final int _columnIndexOfMarsBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_behavior_bitmap");
        final RepackEntry _result;
        // A single step: true means at least one row matched, and only that first row is mapped;
        // any further matches are ignored.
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
          final String _tmpOriginalSHA1;
          if (_stmt.isNull(_columnIndexOfOriginalSHA1)) {
            _tmpOriginalSHA1 = null;
          } else {
            _tmpOriginalSHA1 = _stmt.getText(_columnIndexOfOriginalSHA1);
          }
          final String _tmpOriginalLabel;
          if (_stmt.isNull(_columnIndexOfOriginalLabel)) {
            _tmpOriginalLabel = null;
          } else {
            _tmpOriginalLabel = _stmt.getText(_columnIndexOfOriginalLabel);
          }
          final String _tmpOriginalUrl;
          if (_stmt.isNull(_columnIndexOfOriginalUrl)) {
            _tmpOriginalUrl = null;
          } else {
            _tmpOriginalUrl = _stmt.getText(_columnIndexOfOriginalUrl);
          }
          final String _tmpOriginalWebsite;
          if (_stmt.isNull(_columnIndexOfOriginalWebsite)) {
            _tmpOriginalWebsite = null;
          } else {
            _tmpOriginalWebsite = _stmt.getText(_columnIndexOfOriginalWebsite);
          }
          final String _tmpOriginalPkgName;
          if (_stmt.isNull(_columnIndexOfOriginalPkgName)) {
            _tmpOriginalPkgName = null;
          } else {
            _tmpOriginalPkgName = _stmt.getText(_columnIndexOfOriginalPkgName);
          }
          final int _tmpOriginalCategory;
          _tmpOriginalCategory = (int) (_stmt.getLong(_columnIndexOfOriginalCategory));
          final int _tmpIsOriginal;
          _tmpIsOriginal = (int) (_stmt.getLong(_columnIndexOfIsOriginal));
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
          _result = new RepackEntry(_tmpFilePath,_tmpPkgName,_tmpAppName,_tmpAppFileType,_tmpOriginalSHA1,_tmpOriginalLabel,_tmpOriginalUrl,_tmpOriginalWebsite,_tmpOriginalPkgName,_tmpOriginalCategory,_tmpIsOriginal,_tmpMarsResultCode,_tmpMarsPrivacyRiskLevel,_tmpMarsLeakBitmap,_tmpMarsTimestamp,_tmpMarsBehaviorBitmap);
        } else {
          // No row matched, which includes an empty table, so the caller gets null as the
          // @Nullable return type allows.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Runs the same lookup as queryRepackAppByPkg and maps the row the same way.
   */
  @Override
  @Nullable
  public RepackEntry getRepackAppByPkg(@NonNull final String pkgName) {
    // SQL keywords are case-insensitive, so this text matches the same rows as the query in
    // queryRepackAppByPkg.
    final String _sql = "SELECT * from repackApps where pkg_name = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds SQL NULL, which matches no row, so the result is null.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg_name");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_name");
        final int _columnIndexOfAppFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_file_type");
        final int _columnIndexOfOriginalSHA1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_sha1");
        final int _columnIndexOfOriginalLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_label");
        final int _columnIndexOfOriginalUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_url");
        final int _columnIndexOfOriginalWebsite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_website");
        final int _columnIndexOfOriginalPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_pkg_name");
        final int _columnIndexOfOriginalCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_category");
        final int _columnIndexOfIsOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_original");
        final int _columnIndexOfMarsResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_result_code");
        final int _columnIndexOfMarsPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_privacy_risk_level");
        final int _columnIndexOfMarsLeakBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_leak_bitmap");
        final int _columnIndexOfMarsTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_timestamp");
        final int _columnIndexOfMarsBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_behavior_bitmap");
        final RepackEntry _result;
        // Only the first matching row is mapped; later matches are not read.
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
          final String _tmpOriginalSHA1;
          if (_stmt.isNull(_columnIndexOfOriginalSHA1)) {
            _tmpOriginalSHA1 = null;
          } else {
            _tmpOriginalSHA1 = _stmt.getText(_columnIndexOfOriginalSHA1);
          }
          final String _tmpOriginalLabel;
          if (_stmt.isNull(_columnIndexOfOriginalLabel)) {
            _tmpOriginalLabel = null;
          } else {
            _tmpOriginalLabel = _stmt.getText(_columnIndexOfOriginalLabel);
          }
          final String _tmpOriginalUrl;
          if (_stmt.isNull(_columnIndexOfOriginalUrl)) {
            _tmpOriginalUrl = null;
          } else {
            _tmpOriginalUrl = _stmt.getText(_columnIndexOfOriginalUrl);
          }
          final String _tmpOriginalWebsite;
          if (_stmt.isNull(_columnIndexOfOriginalWebsite)) {
            _tmpOriginalWebsite = null;
          } else {
            _tmpOriginalWebsite = _stmt.getText(_columnIndexOfOriginalWebsite);
          }
          final String _tmpOriginalPkgName;
          if (_stmt.isNull(_columnIndexOfOriginalPkgName)) {
            _tmpOriginalPkgName = null;
          } else {
            _tmpOriginalPkgName = _stmt.getText(_columnIndexOfOriginalPkgName);
          }
          final int _tmpOriginalCategory;
          _tmpOriginalCategory = (int) (_stmt.getLong(_columnIndexOfOriginalCategory));
          final int _tmpIsOriginal;
          _tmpIsOriginal = (int) (_stmt.getLong(_columnIndexOfIsOriginal));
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
          _result = new RepackEntry(_tmpFilePath,_tmpPkgName,_tmpAppName,_tmpAppFileType,_tmpOriginalSHA1,_tmpOriginalLabel,_tmpOriginalUrl,_tmpOriginalWebsite,_tmpOriginalPkgName,_tmpOriginalCategory,_tmpIsOriginal,_tmpMarsResultCode,_tmpMarsPrivacyRiskLevel,_tmpMarsLeakBitmap,_tmpMarsTimestamp,_tmpMarsBehaviorBitmap);
        } else {
          // No matching row, so null is returned.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Looks up one entry by its stored file_path. No path normalization happens here, so
   * "/a/./b.apk" and "/a/b.apk" are different keys.
   */
  @Override
  @Nullable
  public RepackEntry getRepackAppByPath(@NonNull final String filePath) {
    // As with the package lookups, there is no LIMIT; the single step below uses only the first
    // matching row.
    final String _sql = "SELECT * from repackApps where file_path = ?";
    // Read-only connection without a transaction, blocking the calling thread.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null path would be bound as SQL NULL, which equals nothing, so the lookup would return
        // null.
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg_name");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_name");
        final int _columnIndexOfAppFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_file_type");
        final int _columnIndexOfOriginalSHA1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_sha1");
        final int _columnIndexOfOriginalLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_label");
        final int _columnIndexOfOriginalUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_url");
        final int _columnIndexOfOriginalWebsite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_website");
        final int _columnIndexOfOriginalPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_pkg_name");
        final int _columnIndexOfOriginalCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ori_category");
        final int _columnIndexOfIsOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_original");
        final int _columnIndexOfMarsResultCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_result_code");
        final int _columnIndexOfMarsPrivacyRiskLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_privacy_risk_level");
        final int _columnIndexOfMarsLeakBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_leak_bitmap");
        final int _columnIndexOfMarsTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_timestamp");
        final int _columnIndexOfMarsBehaviorBitmap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mars_behavior_bitmap");
        final RepackEntry _result;
        // One step maps at most one row.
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
          final String _tmpOriginalSHA1;
          if (_stmt.isNull(_columnIndexOfOriginalSHA1)) {
            _tmpOriginalSHA1 = null;
          } else {
            _tmpOriginalSHA1 = _stmt.getText(_columnIndexOfOriginalSHA1);
          }
          final String _tmpOriginalLabel;
          if (_stmt.isNull(_columnIndexOfOriginalLabel)) {
            _tmpOriginalLabel = null;
          } else {
            _tmpOriginalLabel = _stmt.getText(_columnIndexOfOriginalLabel);
          }
          final String _tmpOriginalUrl;
          if (_stmt.isNull(_columnIndexOfOriginalUrl)) {
            _tmpOriginalUrl = null;
          } else {
            _tmpOriginalUrl = _stmt.getText(_columnIndexOfOriginalUrl);
          }
          final String _tmpOriginalWebsite;
          if (_stmt.isNull(_columnIndexOfOriginalWebsite)) {
            _tmpOriginalWebsite = null;
          } else {
            _tmpOriginalWebsite = _stmt.getText(_columnIndexOfOriginalWebsite);
          }
          final String _tmpOriginalPkgName;
          if (_stmt.isNull(_columnIndexOfOriginalPkgName)) {
            _tmpOriginalPkgName = null;
          } else {
            _tmpOriginalPkgName = _stmt.getText(_columnIndexOfOriginalPkgName);
          }
          final int _tmpOriginalCategory;
          _tmpOriginalCategory = (int) (_stmt.getLong(_columnIndexOfOriginalCategory));
          final int _tmpIsOriginal;
          _tmpIsOriginal = (int) (_stmt.getLong(_columnIndexOfIsOriginal));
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
          _result = new RepackEntry(_tmpFilePath,_tmpPkgName,_tmpAppName,_tmpAppFileType,_tmpOriginalSHA1,_tmpOriginalLabel,_tmpOriginalUrl,_tmpOriginalWebsite,_tmpOriginalPkgName,_tmpOriginalCategory,_tmpIsOriginal,_tmpMarsResultCode,_tmpMarsPrivacyRiskLevel,_tmpMarsLeakBitmap,_tmpMarsTimestamp,_tmpMarsBehaviorBitmap);
        } else {
          // Null when no stored path equals filePath.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Removes every row of repackApps and returns once the delete has committed.
   */
  @Override
  public void clear() {
    // DELETE without WHERE empties the table but keeps its schema, so later inserts work without
    // recreating anything.
    final String _sql = "DELETE FROM repackApps";
    // Writable connection inside a transaction, like insert. The change to repackApps is what lets
    // the invalidation tracker re-run the LiveData query and deliver an empty list.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the whole DELETE; its return value is ignored because a DELETE yields no
        // rows. Deleting from an empty table is not an error.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Deletes every row whose pkg_name equals the argument; zero matches leaves the table unchanged
   * and raises no error.
   */
  @Override
  public void deleteByPkg(@NonNull final String pkgName) {
    // Unlike the lookups, which read only the first match, this removes all matching rows.
    final String _sql = "DELETE FROM repackApps where pkg_name = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds SQL NULL and deletes nothing, since NULL never compares equal.
        if (pkgName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkgName);
        }
        // Runs the delete; how many rows were removed is not reported to the caller.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Deletes rows whose file_path equals the argument, inside a transaction on a writable
   * connection.
   */
  @Override
  public void deleteByFilePath(@NonNull final String filePath) {
    // Every row with that path is removed, so a path stored more than once goes in one call.
    final String _sql = "DELETE FROM repackApps where file_path = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null path binds SQL NULL and matches no row.
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        // The number of deleted rows is discarded, so a caller can't tell whether anything was
        // removed.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Reports the type converter classes this DAO needs from the database.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column is read and written directly as text or integer, with no custom
    // conversion.
    return Collections.emptyList();
  }
}
