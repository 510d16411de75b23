/*
 * Reads and writes rows of the DeepfakeHistory table for the DeepfakeDao interface, turning each
 * row's six columns into a DeepfakeHistoryEntry. Writes run through DBUtil.performBlocking as
 * blocking write transactions. One-shot reads run read-only on the calling thread, while the
 * LiveData reads re-run their query whenever the DeepfakeHistory table is invalidated. Rows are
 * soft-deleted by setting Purged to 1: getHistory, getLastNHistory and getHistoryCount filter on
 * Purged = 0, the IncludePurged queries and getLastHistory still return purged rows, and
 * deleteHistoryBeforeDate removes rows outright.
 */
package com.pelsavio.deepfake.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.deepfake.database.entity.DeepfakeHistoryEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeepfakeDao_Impl implements DeepfakeDao {
  // Database shared by every method; each call borrows a connection from it, either through
  // DBUtil.performBlocking or through its invalidation tracker.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert, so the INSERT text and the binding
  // order live in one place.
  private final EntityInsertAdapter<DeepfakeHistoryEntry> __insertAdapterOfDeepfakeHistoryEntry;

  public DeepfakeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDeepfakeHistoryEntry = new EntityInsertAdapter<DeepfakeHistoryEntry>() {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a new row that violates a uniqueness constraint makes SQLite delete the
        // conflicting row and insert this one, so inserting an entry again overwrites it instead
        // of throwing.
        return "INSERT OR REPLACE INTO `DeepfakeHistory` (`Start`,`End`,`Occur`,`Result`,`Image`,`Purged`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DeepfakeHistoryEntry entity) {
        // Positions 1 to 6 follow the column list in the INSERT text; changing the order on one
        // side without the other stores values in the wrong columns.
        statement.bindLong(1, entity.getStart());
        statement.bindLong(2, entity.getEnd());
        statement.bindLong(3, entity.getOccur());
        statement.bindLong(4, entity.getResult());
        // Image is the only field bound conditionally: a null reference becomes SQL NULL rather
        // than text.
        if (entity.getImage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getImage());
        }
        statement.bindLong(6, entity.getPurged());
      }
    };
  }

  @Override
  public void insert(final DeepfakeHistoryEntry entry) {
    // The flags are read-only false and in-transaction true, so the insert runs as a write inside
    // its own transaction and blocks the caller until it finishes; the builder in DeepfakeDataBase
    // does not allow main-thread queries, so this must be called off the main thread.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDeepfakeHistoryEntry.insert(_connection, entry);
      return null;
    });
  }

  @Override
  public int getHistoryCount() {
    // COUNT(Start) counts unpurged rows whose Start is not NULL, e.g. five rows with two purged
    // gives 3. An aggregate query always yields one row, so the else branch returning 0 covers
    // only a step that finds nothing.
    final String _sql = "SELECT COUNT(Start) FROM DeepfakeHistory WHERE Purged = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          // Narrowing the long count to int keeps only its low 32 bits, which matters only for
          // counts beyond Integer.MAX_VALUE.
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

  @Override
  public LiveData<List<DeepfakeHistoryEntry>> getHistoryIncludePurgedAfterDate(final long date) {
    final String _sql = "SELECT * FROM DeepfakeHistory WHERE Start >? ORDER BY Start DESC";
    // The LiveData re-runs this query whenever DeepfakeHistory is written while it has active
    // observers; the false flag means the query does not run inside a transaction. Purged rows are
    // included, and Start must be strictly greater than date: with date 1000, a row with Start
    // 1001 is returned and one with Start 1000 is not. Rows come newest first.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DeepfakeHistory"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        // Columns are looked up by name, so the order in which SELECT * returns them does not
        // matter, and a missing column throws instead of reading the wrong one.
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "End");
        final int _columnIndexOfOccur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Occur");
        final int _columnIndexOfResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Result");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Image");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<DeepfakeHistoryEntry> _result = new ArrayList<DeepfakeHistoryEntry>();
        while (_stmt.step()) {
          final DeepfakeHistoryEntry _item;
          final long _item_start;
          _item_start = _stmt.getLong(_columnIndexOfStart);
          final long _item_end;
          _item_end = _stmt.getLong(_columnIndexOfEnd);
          final long _item_occur;
          _item_occur = _stmt.getLong(_columnIndexOfOccur);
          final int _item_result;
          // Result and Purged are read as longs and narrowed to int to match the entry's
          // constructor.
          _item_result = (int) (_stmt.getLong(_columnIndexOfResult));
          final String _item_image;
          // isNull is checked first so that a NULL Image maps to a null reference.
          if (_stmt.isNull(_columnIndexOfImage)) {
            _item_image = null;
          } else {
            _item_image = _stmt.getText(_columnIndexOfImage);
          }
          final int _item_purged;
          _item_purged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _item = new DeepfakeHistoryEntry(_item_start,_item_end,_item_occur,_item_result,_item_image,_item_purged);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<DeepfakeHistoryEntry> getHistoryIncludePurgedAfterDateSync(final long date) {
    final String _sql = "SELECT * FROM DeepfakeHistory WHERE Start >? ORDER BY Start DESC";
    // Same query and mapping as the LiveData version, but it runs once on the calling thread and
    // returns a snapshot list, empty when nothing matches; later writes are not reflected in it.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "End");
        final int _columnIndexOfOccur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Occur");
        final int _columnIndexOfResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Result");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Image");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<DeepfakeHistoryEntry> _result = new ArrayList<DeepfakeHistoryEntry>();
        while (_stmt.step()) {
          final DeepfakeHistoryEntry _item;
          final long _item_start;
          _item_start = _stmt.getLong(_columnIndexOfStart);
          final long _item_end;
          _item_end = _stmt.getLong(_columnIndexOfEnd);
          final long _item_occur;
          _item_occur = _stmt.getLong(_columnIndexOfOccur);
          final int _item_result;
          _item_result = (int) (_stmt.getLong(_columnIndexOfResult));
          final String _item_image;
          if (_stmt.isNull(_columnIndexOfImage)) {
            _item_image = null;
          } else {
            _item_image = _stmt.getText(_columnIndexOfImage);
          }
          final int _item_purged;
          _item_purged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _item = new DeepfakeHistoryEntry(_item_start,_item_end,_item_occur,_item_result,_item_image,_item_purged);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<DeepfakeHistoryEntry> getHistoryIncludePurgedBetween(final long dateStart,
      final long dateEnd) {
    // The window is half-open, excluding dateStart and including dateEnd: with 100 and 200, rows
    // with Start 101 through 200 match, Start 100 does not. When dateStart is greater than or
    // equal to dateEnd, the list is empty. Purged rows are included.
    final String _sql = "SELECT * FROM DeepfakeHistory WHERE Start >? AND Start <=? ORDER BY Start DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dateStart);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateEnd);
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "End");
        final int _columnIndexOfOccur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Occur");
        final int _columnIndexOfResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Result");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Image");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<DeepfakeHistoryEntry> _result = new ArrayList<DeepfakeHistoryEntry>();
        while (_stmt.step()) {
          final DeepfakeHistoryEntry _item;
          final long _item_start;
          _item_start = _stmt.getLong(_columnIndexOfStart);
          final long _item_end;
          _item_end = _stmt.getLong(_columnIndexOfEnd);
          final long _item_occur;
          _item_occur = _stmt.getLong(_columnIndexOfOccur);
          final int _item_result;
          _item_result = (int) (_stmt.getLong(_columnIndexOfResult));
          final String _item_image;
          if (_stmt.isNull(_columnIndexOfImage)) {
            _item_image = null;
          } else {
            _item_image = _stmt.getText(_columnIndexOfImage);
          }
          final int _item_purged;
          _item_purged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _item = new DeepfakeHistoryEntry(_item_start,_item_end,_item_occur,_item_result,_item_image,_item_purged);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<DeepfakeHistoryEntry> getHistoryIncludePurgedBetween(final int result,
      final long dateStart, final long dateEnd) {
    // Uses the same half-open Start window as the two-argument overload and also requires Result
    // to equal result; SQLite matches column names case-insensitively, so result and Result name
    // the same column.
    final String _sql = "SELECT * FROM DeepfakeHistory WHERE Start >? AND Start <=? AND result = ? ORDER BY Start DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholders are bound in the order they appear in the SQL text (dateStart, dateEnd,
        // then result), not in the order of the method's parameters.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dateStart);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateEnd);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, result);
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "End");
        final int _columnIndexOfOccur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Occur");
        final int _columnIndexOfResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Result");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Image");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<DeepfakeHistoryEntry> _result = new ArrayList<DeepfakeHistoryEntry>();
        while (_stmt.step()) {
          final DeepfakeHistoryEntry _item;
          final long _item_start;
          _item_start = _stmt.getLong(_columnIndexOfStart);
          final long _item_end;
          _item_end = _stmt.getLong(_columnIndexOfEnd);
          final long _item_occur;
          _item_occur = _stmt.getLong(_columnIndexOfOccur);
          final int _item_result;
          _item_result = (int) (_stmt.getLong(_columnIndexOfResult));
          final String _item_image;
          if (_stmt.isNull(_columnIndexOfImage)) {
            _item_image = null;
          } else {
            _item_image = _stmt.getText(_columnIndexOfImage);
          }
          final int _item_purged;
          _item_purged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _item = new DeepfakeHistoryEntry(_item_start,_item_end,_item_occur,_item_result,_item_image,_item_purged);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<DeepfakeHistoryEntry>> getHistory() {
    // Only unpurged rows, newest Start first; after purgeHistoryAll the observed list turns empty
    // even though the rows still exist.
    final String _sql = "SELECT * FROM DeepfakeHistory WHERE Purged = 0 ORDER BY Start DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"DeepfakeHistory"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "End");
        final int _columnIndexOfOccur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Occur");
        final int _columnIndexOfResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Result");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Image");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<DeepfakeHistoryEntry> _result = new ArrayList<DeepfakeHistoryEntry>();
        while (_stmt.step()) {
          final DeepfakeHistoryEntry _item;
          final long _item_start;
          _item_start = _stmt.getLong(_columnIndexOfStart);
          final long _item_end;
          _item_end = _stmt.getLong(_columnIndexOfEnd);
          final long _item_occur;
          _item_occur = _stmt.getLong(_columnIndexOfOccur);
          final int _item_result;
          _item_result = (int) (_stmt.getLong(_columnIndexOfResult));
          final String _item_image;
          if (_stmt.isNull(_columnIndexOfImage)) {
            _item_image = null;
          } else {
            _item_image = _stmt.getText(_columnIndexOfImage);
          }
          final int _item_purged;
          _item_purged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _item = new DeepfakeHistoryEntry(_item_start,_item_end,_item_occur,_item_result,_item_image,_item_purged);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<DeepfakeHistoryEntry> getHistory(final int result) {
    // Synchronous snapshot of the unpurged rows with the given Result, newest first; the list is
    // empty when none match.
    final String _sql = "SELECT * FROM DeepfakeHistory WHERE Purged = 0 AND Result = ? ORDER BY Start DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, result);
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "End");
        final int _columnIndexOfOccur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Occur");
        final int _columnIndexOfResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Result");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Image");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<DeepfakeHistoryEntry> _result = new ArrayList<DeepfakeHistoryEntry>();
        while (_stmt.step()) {
          final DeepfakeHistoryEntry _item;
          final long _item_start;
          _item_start = _stmt.getLong(_columnIndexOfStart);
          final long _item_end;
          _item_end = _stmt.getLong(_columnIndexOfEnd);
          final long _item_occur;
          _item_occur = _stmt.getLong(_columnIndexOfOccur);
          final int _item_result;
          _item_result = (int) (_stmt.getLong(_columnIndexOfResult));
          final String _item_image;
          if (_stmt.isNull(_columnIndexOfImage)) {
            _item_image = null;
          } else {
            _item_image = _stmt.getText(_columnIndexOfImage);
          }
          final int _item_purged;
          _item_purged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _item = new DeepfakeHistoryEntry(_item_start,_item_end,_item_occur,_item_result,_item_image,_item_purged);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<DeepfakeHistoryEntry>> getLastNHistory(final int limit) {
    // LIMIT is bound from limit: 3 gives the three newest unpurged rows, 0 gives an empty list,
    // and SQLite treats a negative limit as no limit.
    final String _sql = "SELECT * FROM DeepfakeHistory WHERE Purged = 0 ORDER BY Start DESC LIMIT ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"DeepfakeHistory"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, limit);
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "End");
        final int _columnIndexOfOccur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Occur");
        final int _columnIndexOfResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Result");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Image");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final List<DeepfakeHistoryEntry> _result = new ArrayList<DeepfakeHistoryEntry>();
        while (_stmt.step()) {
          final DeepfakeHistoryEntry _item;
          final long _item_start;
          _item_start = _stmt.getLong(_columnIndexOfStart);
          final long _item_end;
          _item_end = _stmt.getLong(_columnIndexOfEnd);
          final long _item_occur;
          _item_occur = _stmt.getLong(_columnIndexOfOccur);
          final int _item_result;
          _item_result = (int) (_stmt.getLong(_columnIndexOfResult));
          final String _item_image;
          if (_stmt.isNull(_columnIndexOfImage)) {
            _item_image = null;
          } else {
            _item_image = _stmt.getText(_columnIndexOfImage);
          }
          final int _item_purged;
          _item_purged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _item = new DeepfakeHistoryEntry(_item_start,_item_end,_item_occur,_item_result,_item_image,_item_purged);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public DeepfakeHistoryEntry getLastHistory() {
    // Unlike getHistory, there is no Purged filter, so the entry with the greatest Start is
    // returned even if it was purged.
    final String _sql = "SELECT * FROM DeepfakeHistory ORDER BY Start DESC LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Start");
        final int _columnIndexOfEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "End");
        final int _columnIndexOfOccur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Occur");
        final int _columnIndexOfResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Result");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Image");
        final int _columnIndexOfPurged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Purged");
        final DeepfakeHistoryEntry _result;
        // Only the first row is read; when step finds no row the table is empty and the method
        // returns null.
        if (_stmt.step()) {
          final long _tmp_start;
          _tmp_start = _stmt.getLong(_columnIndexOfStart);
          final long _tmp_end;
          _tmp_end = _stmt.getLong(_columnIndexOfEnd);
          final long _tmp_occur;
          _tmp_occur = _stmt.getLong(_columnIndexOfOccur);
          final int _tmp_result;
          _tmp_result = (int) (_stmt.getLong(_columnIndexOfResult));
          final String _tmp_image;
          if (_stmt.isNull(_columnIndexOfImage)) {
            _tmp_image = null;
          } else {
            _tmp_image = _stmt.getText(_columnIndexOfImage);
          }
          final int _tmp_purged;
          _tmp_purged = (int) (_stmt.getLong(_columnIndexOfPurged));
          _result = new DeepfakeHistoryEntry(_tmp_start,_tmp_end,_tmp_occur,_tmp_result,_tmp_image,_tmp_purged);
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
  public void updateHistory(final long start, final long end, final long occur,
      @Nullable final String image, final int result) {
    // Rows are matched on Start alone, so every row sharing that Start is updated, and a Start
    // with no row changes nothing without raising an error. Start and Purged keep their stored
    // values.
    final String _sql = "UPDATE DeepfakeHistory SET `End` = ?, Occur = ?, Image = ?, Result = ? WHERE Start = ? ";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Values are bound in SET order with start last for the WHERE clause, unlike the method's
        // parameter order, where start comes first and result last.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, end);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, occur);
        _argIndex = 3;
        if (image == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, image);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, result);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, start);
        // One step executes the UPDATE; there is no result row to read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void purgeHistoryAll() {
    // Marks every row as purged instead of deleting it. This hides all rows from the Purged = 0
    // queries while the IncludePurged queries and getLastHistory still see them, and any LiveData
    // observing the table re-runs.
    final String _sql = "UPDATE DeepfakeHistory SET Purged = 1";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteHistoryBeforeDate(final long date) {
    // Physically removes rows with Start strictly below date, whether purged or not: with date
    // 1000, Start 999 is deleted and Start 1000 is kept.
    final String _sql = "DELETE FROM DeepfakeHistory WHERE Start <?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
