/*
 * Opens and checks a two-table scan cache database with Room. The open delegate creates the
 * tables, validates their columns against the expected layout and starts the invalidation tracker.
 * Both mars_sdk_task_key and local_scan_returns key each row on four columns: name or package
 * name, version code, file size and last modified time. Each table name is repeated in table
 * creation, validation, invalidation tracking and clearing, so a rename must touch every one of
 * these places. The two DAOs are built lazily, once per database object, under a lock on the
 * database itself.
 */
package com.pelsavio.tmmssuite.scan.internal.cache;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.pelsavio.tmmssuite.scan.internal.cache.dao.LocalScanRetDao;
import com.pelsavio.tmmssuite.scan.internal.cache.dao.LocalScanRetDao_Impl;
import com.pelsavio.tmmssuite.scan.internal.cache.dao.MarsTaskKeyDao;
import com.pelsavio.tmmssuite.scan.internal.cache.dao.MarsTaskKeyDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScanCacheDB_Impl extends ScanCacheDB {
  // Volatile so the unlocked read in marsTaskKey sees a fully built DAO once another thread has
  // set it.
  private volatile MarsTaskKeyDao _marsTaskKeyDao;

  private volatile LocalScanRetDao _localScanRetDao;

  // Returns the delegate Room uses when opening the file: createAllTables builds a new database,
  // onOpen starts change tracking, onPreMigrate runs before migrations, and onValidateSchema
  // checks the resulting tables.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 2. Room compares the first hash with the one stored in room_master_table.
    // Table definitions here, in onValidateSchema and in the entities must change together, along
    // with new hashes and a version bump.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "baa7310491576ea56df1273d0040630b", "47d88251863584060002efa444f20397") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection _connection) {
        // The composite primary key allows one task key per name, version code, file size and
        // modification time, so a changed size or timestamp gives a separate row.
        SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `mars_sdk_task_key` (`name` TEXT NOT NULL, `version_code` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL, `task_key` TEXT NOT NULL, PRIMARY KEY(`name`, `version_code`, `file_size`, `last_modified`))");
        // malware_name and pattern_version_code are the only nullable columns here, and
        // onValidateSchema expects exactly this nullability.
        SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS `local_scan_returns` (`package_name` TEXT NOT NULL, `version_code` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL, `is_malware` INTEGER NOT NULL, `malware_name` TEXT, `pattern_version_code` TEXT, `scanned_time` INTEGER NOT NULL, PRIMARY KEY(`package_name`, `version_code`, `file_size`, `last_modified`))");
        SQLite.execSQL(_connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row even if table creation runs again.
        SQLite.execSQL(_connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'baa7310491576ea56df1273d0040630b')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection _connection) {
        // Only the two cache tables are dropped; room_master_table is left for createAllTables to
        // overwrite.
        SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `mars_sdk_task_key`");
        SQLite.execSQL(_connection, "DROP TABLE IF EXISTS `local_scan_returns`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection _connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection _connection) {
        // Runs on every open, so changes to the two tracked tables reach observers from the first
        // query onward.
        internalInitInvalidationTracker(_connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection _connection) {
        // Clears any full-text-search sync triggers before a migration changes tables; neither
        // table here is a full-text table.
        DBUtil.dropFtsSyncTriggers(_connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection _connection) {
      }

      // Builds the expected layout for each table and compares it with TableInfo.read on the live
      // file. The first table that differs returns false with an Expected/Found message, and the
      // second table is checked only once the first matches.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection _connection) {
        final Map<String, TableInfo.Column> _columnsMarsSdkTaskKey = new HashMap<String, TableInfo.Column>(5);
        // The third argument is the NOT NULL flag. The fourth is the column's place in the primary
        // key, 1 to 4 in PRIMARY KEY order, and 0 for a column outside the key such as task_key.
        _columnsMarsSdkTaskKey.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarsSdkTaskKey.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarsSdkTaskKey.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarsSdkTaskKey.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarsSdkTaskKey.put("task_key", new TableInfo.Column("task_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMarsSdkTaskKey = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMarsSdkTaskKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarsSdkTaskKey = new TableInfo("mars_sdk_task_key", _columnsMarsSdkTaskKey, _foreignKeysMarsSdkTaskKey, _indicesMarsSdkTaskKey);
        final TableInfo _existingMarsSdkTaskKey = TableInfo.read(_connection, "mars_sdk_task_key");
        if (!_infoMarsSdkTaskKey.equals(_existingMarsSdkTaskKey)) {
          return new RoomOpenDelegate.ValidationResult(false, "mars_sdk_task_key(com.pelsavio.tmmssuite.scan.internal.cache.entity.MarsTaskKeyEntity).\n"
                  + " Expected:\n" + _infoMarsSdkTaskKey + "\n"
                  + " Found:\n" + _existingMarsSdkTaskKey);
        }
        final Map<String, TableInfo.Column> _columnsLocalScanReturns = new HashMap<String, TableInfo.Column>(8);
        _columnsLocalScanReturns.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalScanReturns.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalScanReturns.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalScanReturns.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalScanReturns.put("is_malware", new TableInfo.Column("is_malware", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false matches the nullable TEXT column in the CREATE statement; a mismatch here would
        // fail validation on every open.
        _columnsLocalScanReturns.put("malware_name", new TableInfo.Column("malware_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalScanReturns.put("pattern_version_code", new TableInfo.Column("pattern_version_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalScanReturns.put("scanned_time", new TableInfo.Column("scanned_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLocalScanReturns = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLocalScanReturns = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalScanReturns = new TableInfo("local_scan_returns", _columnsLocalScanReturns, _foreignKeysLocalScanReturns, _indicesLocalScanReturns);
        final TableInfo _existingLocalScanReturns = TableInfo.read(_connection, "local_scan_returns");
        if (!_infoLocalScanReturns.equals(_existingLocalScanReturns)) {
          return new RoomOpenDelegate.ValidationResult(false, "local_scan_returns(com.pelsavio.tmmssuite.scan.internal.cache.entity.LocalScanRetEntity).\n"
                  + " Expected:\n" + _infoLocalScanReturns + "\n"
                  + " Found:\n" + _existingLocalScanReturns);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text shadow tables or views, so only the two
    // named tables are watched.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mars_sdk_task_key","local_scan_returns");
  }

  @Override
  public void clearAllTables() {
    // false tells performClear the tables have no foreign keys, which matches the empty foreign
    // key sets in onValidateSchema.
    super.performClear(false, "mars_sdk_task_key", "local_scan_returns");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO implementation reports the converter classes it needs, keyed by its DAO interface.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MarsTaskKeyDao.class, MarsTaskKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalScanRetDao.class, LocalScanRetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Version 2 has no auto-migrations, so both collections are empty.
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

  // Double-checked locking: the common path returns the cached DAO without locking, and the check
  // is repeated inside synchronized(this) so that two racing threads still share one instance.
  @Override
  public MarsTaskKeyDao marsTaskKey() {
    if (_marsTaskKeyDao != null) {
      return _marsTaskKeyDao;
    } else {
      synchronized(this) {
        if(_marsTaskKeyDao == null) {
          _marsTaskKeyDao = new MarsTaskKeyDao_Impl(this);
        }
        return _marsTaskKeyDao;
      }
    }
  }

  // Uses the same pattern as marsTaskKey and the same lock on this, so creating either DAO briefly
  // blocks creation of the other.
  @Override
  public LocalScanRetDao localScanRet() {
    if (_localScanRetDao != null) {
      return _localScanRetDao;
    } else {
      synchronized(this) {
        if(_localScanRetDao == null) {
          _localScanRetDao = new LocalScanRetDao_Impl(this);
        }
        return _localScanRetDao;
      }
    }
  }
}
