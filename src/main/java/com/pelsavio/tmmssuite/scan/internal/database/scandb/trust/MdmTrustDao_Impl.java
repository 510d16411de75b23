package com.pelsavio.tmmssuite.scan.internal.database.scandb.trust;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelsavio.tmmssuite.scan.data.entity.MdmTrustEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `mdm_approved_list` table (created by ScanDataBase_Impl: _id, PackageName,
 * CertHash, VersionCode). Every method except getLiveData blocks the calling thread until the
 * database work finishes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MdmTrustDao_Impl implements MdmTrustDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<MdmTrustEntry> __insertAdapter;

  public MdmTrustDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new EntityInsertAdapter<MdmTrustEntry>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `mdm_approved_list` (`_id`,`PackageName`,`CertHash`,`VersionCode`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MdmTrustEntry entity) {
        statement.bindText(1, entity.getId());
        statement.bindText(2, entity.getPkgName());
        statement.bindText(3, entity.getCertHash());
        statement.bindLong(4, entity.getVersionCode());
      }
    };
  }

  @Override
  public void insert(final MdmTrustEntry entry) {
    if (entry == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapter.insert(_connection, entry);
      return null;
    });
  }

  @Override
  public List<MdmTrustEntry> getTrustList() {
    final String _sql = "SELECT * FROM mdm_approved_list";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return __readAll(_stmt);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<MdmTrustEntry>> getLiveData() {
    final String _sql = "SELECT * FROM mdm_approved_list";
    return __db.getInvalidationTracker().createLiveData(new String[] {"mdm_approved_list"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return __readAll(_stmt);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public MdmTrustEntry query(final String pkgName, final String certHash, final int verCode) {
    final String _sql = "SELECT * FROM mdm_approved_list WHERE PackageName = ? AND CertHash = ? AND VersionCode = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindText(1, pkgName);
        _stmt.bindText(2, certHash);
        _stmt.bindLong(3, verCode);
        final List<MdmTrustEntry> _list = __readAll(_stmt);
        return _list.isEmpty() ? null : _list.get(0);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public MdmTrustEntry query(final String pkgName) {
    final String _sql = "SELECT * FROM mdm_approved_list WHERE PackageName = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindText(1, pkgName);
        final List<MdmTrustEntry> _list = __readAll(_stmt);
        return _list.isEmpty() ? null : _list.get(0);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    __execute("DELETE FROM mdm_approved_list");
  }

  @Override
  public void deleteByPkgName(final String pkgName) {
    __execute("DELETE FROM mdm_approved_list WHERE PackageName = ?", pkgName);
  }

  @Override
  public void deleteByCert(final String certHash) {
    __execute("DELETE FROM mdm_approved_list WHERE CertHash = ?", certHash);
  }

  @Override
  public void delete(final String pkgName, final String certHash, final int verCode) {
    __execute("DELETE FROM mdm_approved_list WHERE PackageName = ? AND CertHash = ? AND VersionCode = ?",
        pkgName, certHash, verCode);
  }

  // Runs one write statement; String arguments are bound as text, Integer ones as long.
  private void __execute(final String _sql, final Object... _args) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        for (int _i = 0; _i < _args.length; _i++) {
          if (_args[_i] instanceof Integer) {
            _stmt.bindLong(_i + 1, (Integer) _args[_i]);
          } else {
            _stmt.bindText(_i + 1, (String) _args[_i]);
          }
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  private static List<MdmTrustEntry> __readAll(final SQLiteStatement _stmt) {
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
    final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PackageName");
    final int _columnIndexOfCertHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CertHash");
    final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VersionCode");
    final List<MdmTrustEntry> _result = new ArrayList<MdmTrustEntry>();
    while (_stmt.step()) {
      _result.add(new MdmTrustEntry(_stmt.getText(_columnIndexOfId), _stmt.getText(_columnIndexOfPkgName),
          _stmt.getText(_columnIndexOfCertHash), (int) (_stmt.getLong(_columnIndexOfVersionCode))));
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
