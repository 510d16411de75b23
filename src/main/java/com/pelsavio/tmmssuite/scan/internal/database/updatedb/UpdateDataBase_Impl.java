package com.pelsavio.tmmssuite.scan.internal.database.updatedb;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database holding the single table `TMUpdateLog`, at schema version 2.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateDataBase_Impl extends UpdateDataBase {
  private volatile UpdateDao _updateDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first hash must equal the one written into room_master_table below.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "2356c92da3c8d3dc46b27fee2814915c", "3a88b109a170c216f501d80974f33917") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The same table MIGRATION_1_2 builds, so new and migrated files pass validation alike.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TMUpdateLog` (`_id` TEXT NOT NULL, `Type` INTEGER NOT NULL, `Result` TEXT, `DateCreated` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2356c92da3c8d3dc46b27fee2814915c')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TMUpdateLog`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Without it, getAllUpdateInfoLive would not refresh after writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsTMUpdateLog = new HashMap<String, TableInfo.Column>(4);
        _columnsTMUpdateLog.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMUpdateLog.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMUpdateLog.put("Result", new TableInfo.Column("Result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTMUpdateLog.put("DateCreated", new TableInfo.Column("DateCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTMUpdateLog = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTMUpdateLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTMUpdateLog = new TableInfo("TMUpdateLog", _columnsTMUpdateLog, _foreignKeysTMUpdateLog, _indicesTMUpdateLog);
        final TableInfo _existingTMUpdateLog = TableInfo.read(connection, "TMUpdateLog");
        if (!_infoTMUpdateLog.equals(_existingTMUpdateLog)) {
          return new ValidationResult(false, "TMUpdateLog(com.pelsavio.tmmssuite.scan.data.entity.UpdateEntry).\n"
                  + " Expected:\n" + _infoTMUpdateLog + "\n"
                  + " Found:\n" + _existingTMUpdateLog);
        }
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "TMUpdateLog");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "TMUpdateLog");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UpdateDao.class, UpdateDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public UpdateDao updateDao() {
    if (_updateDao != null) {
      return _updateDao;
    } else {
      synchronized(this) {
        if(_updateDao == null) {
          _updateDao = new UpdateDao_Impl(this);
        }
        return _updateDao;
      }
    }
  }
}
