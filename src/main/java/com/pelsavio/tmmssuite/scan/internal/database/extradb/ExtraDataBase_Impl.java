/*
 * Room database for two tables, repackApps and vulApps, each keyed by file_path.
 * createOpenDelegate gives Room the DDL, the schema check and the open and migration hooks. Room
 * runs createAllTables on a fresh database and onValidateSchema on an existing one. The
 * invalidation tracker watches both tables so observers hear of writes. Each DAO accessor creates
 * its one shared instance lazily under double-checked locking. No automatic migrations or
 * migration specs are declared.
 */
package com.pelsavio.tmmssuite.scan.internal.database.extradb;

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

public final class ExtraDataBase_Impl extends ExtraDataBase {
  /**
   * Volatile so a thread that reads a non-null value through the unlocked check also sees a fully
   * built DAO.
   */
  private volatile RepackDao _repackDao;

  private volatile VulDao _vulDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 2. The first hash must equal the one written into room_master_table below; a
    // mismatch on open means the stored schema differs from this one.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "ede77a94907d00473bd9b28eec8a4d24", "29783f5e9ac7573571a3adbda72476fa") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Since file_path is the primary key, a path has at most one row. pkg_name, app_name and
        // both mars bitmaps may be null here. IF NOT EXISTS lets the statement run again without
        // error.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `repackApps` (`file_path` TEXT NOT NULL, `pkg_name` TEXT, `app_name` TEXT, `app_file_type` INTEGER NOT NULL, `ori_sha1` TEXT NOT NULL, `ori_label` TEXT NOT NULL, `ori_url` TEXT NOT NULL, `ori_website` TEXT NOT NULL, `ori_pkg_name` TEXT NOT NULL, `ori_category` INTEGER NOT NULL, `is_original` INTEGER NOT NULL, `mars_result_code` INTEGER NOT NULL, `mars_privacy_risk_level` INTEGER NOT NULL, `mars_leak_bitmap` TEXT, `mars_timestamp` INTEGER NOT NULL, `mars_behavior_bitmap` TEXT, PRIMARY KEY(`file_path`))");
        // Unlike repackApps, pkg_name and app_name are NOT NULL here.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vulApps` (`file_path` TEXT NOT NULL, `pkg_name` TEXT NOT NULL, `app_name` TEXT NOT NULL, `app_file_type` INTEGER NOT NULL, `risk` INTEGER NOT NULL, `bitmap` TEXT NOT NULL, `high_list` TEXT NOT NULL, `medium_list` TEXT NOT NULL, `low_list` TEXT NOT NULL, `mars_result_code` INTEGER NOT NULL, `mars_privacy_risk_level` INTEGER NOT NULL, `mars_leak_bitmap` TEXT, `mars_timestamp` INTEGER NOT NULL, `mars_behavior_bitmap` TEXT, PRIMARY KEY(`file_path`))");
        // Single-row bookkeeping table with id 42, holding the schema identity hash that Room
        // compares on each open.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row rather than adding another, so the table keeps
        // exactly one hash.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ede77a94907d00473bd9b28eec8a4d24')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the two entity tables, not room_master_table.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `repackApps`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vulApps`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on every open so the tracker is bound to this connection before any query is
        // observed.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes full-text-search sync triggers before migration steps alter tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Capacity 16 equals the number of columns put below. Each Column takes name, SQL type,
        // not-null flag, position in the primary key (0 means not part of it) and default value.
        // Every entry must mirror the CREATE TABLE above.
        final Map<String, TableInfo.Column> _columnsRepackApps = new HashMap<String, TableInfo.Column>(16);
        // Primary-key position 1 makes file_path the first and only key column.
        _columnsRepackApps.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("app_file_type", new TableInfo.Column("app_file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("ori_sha1", new TableInfo.Column("ori_sha1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("ori_label", new TableInfo.Column("ori_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("ori_url", new TableInfo.Column("ori_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("ori_website", new TableInfo.Column("ori_website", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("ori_pkg_name", new TableInfo.Column("ori_pkg_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("ori_category", new TableInfo.Column("ori_category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("is_original", new TableInfo.Column("is_original", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("mars_result_code", new TableInfo.Column("mars_result_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("mars_privacy_risk_level", new TableInfo.Column("mars_privacy_risk_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("mars_leak_bitmap", new TableInfo.Column("mars_leak_bitmap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("mars_timestamp", new TableInfo.Column("mars_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepackApps.put("mars_behavior_bitmap", new TableInfo.Column("mars_behavior_bitmap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the DDL declares no foreign keys or indices. An extra index
        // in the stored table would fail the comparison.
        final Set<TableInfo.ForeignKey> _foreignKeysRepackApps = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRepackApps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRepackApps = new TableInfo("repackApps", _columnsRepackApps, _foreignKeysRepackApps, _indicesRepackApps);
        // Reads the columns, keys and indices as they actually exist in the open database.
        final TableInfo _existingRepackApps = TableInfo.read(connection, "repackApps");
        // Any difference in a column's type, nullability or key position fails validation. It
        // returns before vulApps is checked, and the message names the entity class and prints
        // both schemas.
        if (!_infoRepackApps.equals(_existingRepackApps)) {
          return new RoomOpenDelegate.ValidationResult(false, "repackApps(com.pelsavio.tmmssuite.scan.data.entity.RepackEntry).\n"
                  + " Expected:\n" + _infoRepackApps + "\n"
                  + " Found:\n" + _existingRepackApps);
        }
        // Capacity 14 equals the column count of vulApps.
        final Map<String, TableInfo.Column> _columnsVulApps = new HashMap<String, TableInfo.Column>(14);
        _columnsVulApps.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("app_file_type", new TableInfo.Column("app_file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("risk", new TableInfo.Column("risk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("bitmap", new TableInfo.Column("bitmap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("high_list", new TableInfo.Column("high_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("medium_list", new TableInfo.Column("medium_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("low_list", new TableInfo.Column("low_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("mars_result_code", new TableInfo.Column("mars_result_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("mars_privacy_risk_level", new TableInfo.Column("mars_privacy_risk_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("mars_leak_bitmap", new TableInfo.Column("mars_leak_bitmap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("mars_timestamp", new TableInfo.Column("mars_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVulApps.put("mars_behavior_bitmap", new TableInfo.Column("mars_behavior_bitmap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVulApps = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVulApps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVulApps = new TableInfo("vulApps", _columnsVulApps, _foreignKeysVulApps, _indicesVulApps);
        final TableInfo _existingVulApps = TableInfo.read(connection, "vulApps");
        // Same comparison as for repackApps. Reaching this point means repackApps already matched.
        if (!_infoVulApps.equals(_existingVulApps)) {
          return new RoomOpenDelegate.ValidationResult(false, "vulApps(com.pelsavio.tmmssuite.scan.data.entity.VulEntry).\n"
                  + " Expected:\n" + _infoVulApps + "\n"
                  + " Found:\n" + _existingVulApps);
        }
        // Both tables match the expected schema.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty. Only the two named tables are
    // tracked.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "repackApps","vulApps");
  }

  @Override
  public void clearAllTables() {
    // Removes the rows of both tables while keeping the tables themselves.
    super.performClear(false, "repackApps","vulApps");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, so Room can
    // check that they are supplied.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RepackDao.class, RepackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VulDao.class, VulDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No automatic migration specs are needed.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list stays empty, so this class adds no automatic migration steps.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RepackDao repackDao() {
    // Fast path without locking once the DAO exists.
    if (_repackDao != null) {
      return _repackDao;
    } else {
      synchronized(this) {
        // Checks again under the lock. If two threads both saw null above, the second one finds
        // the first's instance and does not build another.
        if(_repackDao == null) {
          _repackDao = new RepackDao_Impl(this);
        }
        return _repackDao;
      }
    }
  }

  @Override
  public VulDao vulDao() {
    // Same pattern as repackDao. Both accessors lock on this, so a first call to one briefly
    // blocks a first call to the other.
    if (_vulDao != null) {
      return _vulDao;
    } else {
      synchronized(this) {
        if(_vulDao == null) {
          _vulDao = new VulDao_Impl(this);
        }
        return _vulDao;
      }
    }
  }
}
