package com.pelsavio.tmmssuite.scan.internal.database.updatedb;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.tmmssuite.scan.data.entity.UpdateEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the `TMUpdateLog` table. Every read maps the four columns by name into an
 * UpdateEntry.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateDao_Impl implements UpdateDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<UpdateEntry> __insertAdapterOfUpdateEntry;

  public UpdateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUpdateEntry = new EntityInsertAdapter<UpdateEntry>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final UpdateEntry entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        statement.bindLong(2, entity.getType());
        if (entity.getResult() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getResult());
        }
        statement.bindLong(4, entity.getDateCreated());
      }

      @Override
      protected String createQuery() {
        // OR ABORT, as UpdateDao declares: an existing _id makes the insert throw.
        return "INSERT OR ABORT INTO `TMUpdateLog` (`_id`,`Type`,`Result`,`DateCreated`) VALUES (?,?,?,?)";
      }
    };
  }

  @Override
  public void insert(final UpdateEntry updateEntry) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfUpdateEntry.insert(_connection, updateEntry);
      return null;
    });
  }

  @Override
  public UpdateEntry queryById(final String id) {
    final String _sql = "SELECT * FROM TMUpdateLog WHERE _id= ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        // _id is the primary key, so at most one row matches.
        final List<UpdateEntry> _rows = readRows(_stmt);
        return _rows.isEmpty() ? null : _rows.get(0);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<UpdateEntry> getAllUpdateInfo() {
    return DBUtil.performBlocking(__db, true, false, UpdateDao_Impl::queryAll);
  }

  @Override
  public LiveData<List<UpdateEntry>> getAllUpdateInfoLive() {
    // The query re-runs whenever `TMUpdateLog` is invalidated by a write through this database.
    return __db.getInvalidationTracker().createLiveData(new String[] {"TMUpdateLog"}, false, UpdateDao_Impl::queryAll);
  }

  private static List<UpdateEntry> queryAll(@NonNull final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM TMUpdateLog";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      return readRows(_stmt);
    } finally {
      _stmt.close();
    }
  }

  // Maps every row of a `SELECT *` on TMUpdateLog by column name into an UpdateEntry.
  private static List<UpdateEntry> readRows(@NonNull final SQLiteStatement _stmt) {
    final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
    final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
    final int _cursorIndexOfResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Result");
    final int _cursorIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DateCreated");
    final List<UpdateEntry> _result = new ArrayList<UpdateEntry>();
    while (_stmt.step()) {
      final UpdateEntry _item;
      final String _tmpId;
      if (_stmt.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _stmt.getText(_cursorIndexOfId);
      }
      final int _tmpType;
      _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
      final String _tmpResult;
      if (_stmt.isNull(_cursorIndexOfResult)) {
        _tmpResult = null;
      } else {
        _tmpResult = _stmt.getText(_cursorIndexOfResult);
      }
      final long _tmpDateCreated;
      _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
      _item = new UpdateEntry(_tmpId,_tmpType,_tmpResult,_tmpDateCreated);
      _result.add(_item);
    }
    return _result;
  }

  @Override
  public void deleteById(final String id) {
    final String _sql = "DELETE FROM TMUpdateLog WHERE _id = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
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

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM TMUpdateLog";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
