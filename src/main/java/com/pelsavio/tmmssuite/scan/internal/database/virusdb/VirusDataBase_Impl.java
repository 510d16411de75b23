/*
 * Describes a one-table Room database holding `detected` and lazily hands out a single shared
 * VirusDao_Impl. The open delegate creates the table and the room_master_table identity row,
 * validates an existing table against the expected column layout, drops it when asked and starts
 * invalidation tracking on each open. The invalidation tracker and clearAllTables both know only
 * `detected`, and no type converters or auto-migrations are registered.
 */
package com.pelsavio.tmmssuite.scan.internal.database.virusdb;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class VirusDataBase_Impl extends VirusDataBase {
  // volatile so that a DAO published under the lock by one thread is seen fully built by another
  // thread's unlocked read in virusDao().
  private volatile VirusDao _virusDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 5; the first hash given here is the same one written into room_master_table
    // in createAllTables, so the two strings must change together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(5, "d4178fe6db9e61272f6267d687e8067c", "2579b2185a2df1b364eec66468057513") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // These column definitions must agree with the expected TableInfo in onValidateSchema and
        // with the column names the DAO reads; any mismatch makes validation fail on open.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `detected` (`_id` TEXT NOT NULL, `malwareInfo` TEXT, `malwarePackageName` TEXT, `scanResultType` INTEGER NOT NULL, `scanResultDetail` TEXT, `behaviorBitmap` TEXT, `isScam` INTEGER NOT NULL, `scamCategory` TEXT, PRIMARY KEY(`_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd4178fe6db9e61272f6267d687e8067c')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the entity table is dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `detected`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on every open so the tracker can tell LiveData queries about writes to `detected`.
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
        final Map<String, TableInfo.Column> _columnsDetected = new HashMap<String, TableInfo.Column>(8);
        // In each Column the boolean is NOT NULL and the integer is the primary-key position, so
        // _id is the sole key column at position 1, and scanResultType and isScam are the only
        // other required columns.
        _columnsDetected.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetected.put("malwareInfo", new TableInfo.Column("malwareInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetected.put("malwarePackageName", new TableInfo.Column("malwarePackageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetected.put("scanResultType", new TableInfo.Column("scanResultType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetected.put("scanResultDetail", new TableInfo.Column("scanResultDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetected.put("behaviorBitmap", new TableInfo.Column("behaviorBitmap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetected.put("isScam", new TableInfo.Column("isScam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetected.put("scamCategory", new TableInfo.Column("scamCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDetected = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDetected = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetected = new TableInfo("detected", _columnsDetected, _foreignKeysDetected, _indicesDetected);
        final TableInfo _existingDetected = TableInfo.read(connection, "detected");
        // The table read from the file must equal this description in columns, foreign keys and
        // indices; any difference returns a failed result whose message shows the expected and
        // found layouts side by side.
        if (!_infoDetected.equals(_existingDetected)) {
          return new ValidationResult(false, "detected(com.pelsavio.tmmssuite.scan.data.entity.VirusEntry).\n"
                  + " Expected:\n" + _infoDetected + "\n"
                  + " Found:\n" + _existingDetected);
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
    // Only `detected` is tracked, with no shadow tables and no views depending on it.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "detected");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of `detected`; the false flag tells the clear that no foreign keys need
    // handling.
    super.performClear(false, "detected");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO interface; VirusDao_Impl needs no converters, so its entry is an empty list.
    _typeConvertersMap.put(VirusDao.class, VirusDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs are declared, so a new empty set is returned on each call.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // No auto-migrations exist, so the spec map is ignored and an empty list is returned.
    return _autoMigrations;
  }

  @Override
  public VirusDao virusDao() {
    // Double-checked locking: the unlocked check skips the lock once the DAO exists, and the
    // second check inside the lock stops two threads that both saw null from each building one.
    if (_virusDao != null) {
      return _virusDao;
    } else {
      synchronized(this) {
        if(_virusDao == null) {
          _virusDao = new VirusDao_Impl(this);
        }
        return _virusDao;
      }
    }
  }
}
