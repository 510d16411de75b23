/*
 * Stores task key strings in the mars_sdk_task_key table, each linked to a file by its name,
 * version code, size and modified time. The constructor prepares an insert adapter and an update
 * adapter once. insert and update run those adapters in a blocking write transaction. The two
 * getKeyString overloads read only the task_key column for a file, with or without its version
 * code, and return an empty list when nothing matches.
 */
package com.pelsavio.tmmssuite.scan.internal.cache.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.tmmssuite.scan.internal.cache.entity.MarsTaskKeyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MarsTaskKeyDao_Impl implements MarsTaskKeyDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<MarsTaskKeyEntity> __insertAdapterOfMarsTaskKeyEntity;

  private final EntityDeleteOrUpdateAdapter<MarsTaskKeyEntity> __updateAdapterOfMarsTaskKeyEntity;

  public MarsTaskKeyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE turns a clash on a unique or primary key into a replacement of the old row
    // rather than an error.
    this.__insertAdapterOfMarsTaskKeyEntity = new EntityInsertAdapter<MarsTaskKeyEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `mars_sdk_task_key` (`name`,`version_code`,`file_size`,`last_modified`,`task_key`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MarsTaskKeyEntity entity) {
        // Positions 1 to 4 hold the file's name, version code, size and modified time, and
        // position 5 holds the task key.
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        statement.bindLong(2, entity.getVersionCode());
        statement.bindLong(3, entity.getFileSize());
        statement.bindLong(4, entity.getLastModified());
        if (entity.getKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getKey());
        }
      }
    };
    this.__updateAdapterOfMarsTaskKeyEntity = new EntityDeleteOrUpdateAdapter<MarsTaskKeyEntity>() {
      @Override
      protected String createQuery() {
        // The row is found by all four identifying columns, and the first four SET values come
        // from the same entity, so in practice only task_key can change; if any of the four
        // differs from the stored row, nothing is updated.
        return "UPDATE OR ABORT `mars_sdk_task_key` SET `name` = ?,`version_code` = ?,`file_size` = ?,`last_modified` = ?,`task_key` = ? WHERE `name` = ? AND `version_code` = ? AND `file_size` = ? AND `last_modified` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MarsTaskKeyEntity entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        statement.bindLong(2, entity.getVersionCode());
        statement.bindLong(3, entity.getFileSize());
        statement.bindLong(4, entity.getLastModified());
        if (entity.getKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getKey());
        }
        // Positions 6 to 9 repeat the values bound at 1 to 4, this time for the WHERE clause.
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getName());
        }
        statement.bindLong(7, entity.getVersionCode());
        statement.bindLong(8, entity.getFileSize());
        statement.bindLong(9, entity.getLastModified());
      }
    };
  }

  @Override
  public void insert(@NonNull final MarsTaskKeyEntity marsTaskKeyEntity) {
    // A write inside a transaction that blocks the calling thread until the insert completes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMarsTaskKeyEntity.insert(_connection, marsTaskKeyEntity);
      return null;
    });
  }

  @Override
  public void update(@NonNull final MarsTaskKeyEntity marsTaskKeyEntity) {
    // The handle call only changes a row that already exists, so a new file's key must go through
    // insert.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfMarsTaskKeyEntity.handle(_connection, marsTaskKeyEntity);
      return null;
    });
  }

  @Override
  @NonNull
  public List<String> getKeyString(@NonNull final String name, final long size,
      final long lastModified) {
    // Matches on name, size and modified time only, so rows stored for versions 3 and 4 with the
    // same size and time both come back, one key per row.
    final String _sql = "SELECT task_key FROM mars_sdk_task_key WHERE name == ? AND file_size == ? AND last_modified == ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name binds NULL, which never equals any stored value, so the result is an empty
        // list.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, size);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, lastModified);
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // Index 0 is task_key, the only selected column; a stored NULL becomes a null element,
          // so callers must check each element and not just the list size.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a bind throws.
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<String> getKeyString(@NonNull final String name, final long size,
      final long lastModified, final int versionCode) {
    // Adding version_code narrows the lookup to a single version of the file.
    final String _sql = "SELECT task_key FROM mars_sdk_task_key WHERE name == ? AND file_size == ? AND last_modified == ? AND version_code == ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, size);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, lastModified);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, versionCode);
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // No type converters are needed because every column is plain text or an integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
