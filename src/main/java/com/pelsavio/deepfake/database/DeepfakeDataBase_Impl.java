/*
 * Backs the Room database with a single table, DeepfakeHistory, at schema version 1. The open
 * delegate creates that table and the room_master_table identity row, and drops only the data
 * table. On every open it starts invalidation tracking. onValidateSchema compares the table found
 * on disk, column by column, against the expected layout. The invalidation tracker watches only
 * DeepfakeHistory, so observed queries refresh after writes to it. getDao lazily builds one shared
 * DAO, and no auto-migrations or auto-migration specs are declared.
 */
package com.pelsavio.deepfake.database;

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
public final class DeepfakeDataBase_Impl extends DeepfakeDataBase {
  // volatile so that a DAO published inside the synchronized block of getDao is seen fully built
  // by threads that read it without taking the lock.
  private volatile DeepfakeDao _deepfakeDao;

  @NonNull
  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 and two identity hashes are handed to Room. The first hash is the same value
    // written into room_master_table in createAllTables, so the two places must change together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "16fe1c331fa8ae424dad473ad42f7476", "30babc5ac14a710bf0421f84722323d2") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Start is the only primary key column, and Image is the only nullable column; every other
        // column is NOT NULL INTEGER, matching the entity's primitive fields.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DeepfakeHistory` (`Start` INTEGER NOT NULL, `End` INTEGER NOT NULL, `Occur` INTEGER NOT NULL, `Result` INTEGER NOT NULL, `Image` TEXT, `Purged` INTEGER NOT NULL, PRIMARY KEY(`Start`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, however often the tables
        // are created.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '16fe1c331fa8ae424dad473ad42f7476')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the data table is dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `DeepfakeHistory`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on each open so that change tracking for DeepfakeHistory is set up on the new
        // connection before observed queries use it.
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
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The expected layout is rebuilt on each validation. primaryKeyPosition 1 marks Start as
        // the first and only key column, and 0 marks a column outside the key.
        final Map<String, TableInfo.Column> _columnsDeepfakeHistory = new HashMap<String, TableInfo.Column>(6);
        _columnsDeepfakeHistory.put("Start", new TableInfo.Column("Start", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeepfakeHistory.put("End", new TableInfo.Column("End", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeepfakeHistory.put("Occur", new TableInfo.Column("Occur", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeepfakeHistory.put("Result", new TableInfo.Column("Result", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeepfakeHistory.put("Image", new TableInfo.Column("Image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeepfakeHistory.put("Purged", new TableInfo.Column("Purged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDeepfakeHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDeepfakeHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeepfakeHistory = new TableInfo("DeepfakeHistory", _columnsDeepfakeHistory, _foreignKeysDeepfakeHistory, _indicesDeepfakeHistory);
        // Reads the live table via SQLite table info. TableInfo.equals compares the name, columns,
        // foreign keys and indices, so a change in nullability or an extra index on disk also
        // counts as a mismatch.
        final TableInfo _existingDeepfakeHistory = TableInfo.read(connection, "DeepfakeHistory");
        if (!_infoDeepfakeHistory.equals(_existingDeepfakeHistory)) {
          // The message quotes both the expected and the found layout, so a schema mismatch can be
          // diagnosed from the error Room raises with it.
          return new RoomOpenDelegate.ValidationResult(false, "DeepfakeHistory(com.pelsavio.deepfake.database.entity.DeepfakeHistoryEntry).\n"
                  + " Expected:\n" + _infoDeepfakeHistory + "\n"
                  + " Found:\n" + _existingDeepfakeHistory);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, and DeepfakeHistory is the only observed table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DeepfakeHistory");
  }

  @Override
  public void clearAllTables() {
    // Empties the only table in this database.
    super.performClear(false, "DeepfakeHistory");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converter classes that the DAO reports as required, keyed by the DAO class.
    _typeConvertersMap.put(DeepfakeDao.class, DeepfakeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty because this database declares no auto-migration specs.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty because no auto-migrations are declared for this schema.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DeepfakeDao getDao() {
    // Double-checked locking: the fast path reads without a lock, and the second null check inside
    // synchronized stops two threads from each building a DAO.
    if (_deepfakeDao != null) {
      return _deepfakeDao;
    } else {
      synchronized(this) {
        if(_deepfakeDao == null) {
          _deepfakeDao = new DeepfakeDao_Impl(this);
        }
        return _deepfakeDao;
      }
    }
  }
}
