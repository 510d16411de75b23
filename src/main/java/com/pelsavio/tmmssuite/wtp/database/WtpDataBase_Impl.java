/*
 * Implements the Room database over four tables (WtpHistory, WtpBWList, WtpCache and TrustedWifi).
 * It supplies the open delegate that Room calls when a connection is created, opened or migrated,
 * the invalidation tracker that watches those tables, and the single WtpDao instance. On a new
 * database, createAllTables builds the tables, their indexes and the master-table row that holds
 * the identity hash. On an existing database, onValidateSchema compares each table's shape on disk
 * with the expected shape. The table lists in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables name the same four tables and have to be changed
 * together.
 */
package com.pelsavio.tmmssuite.wtp.database;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WtpDataBase_Impl extends WtpDataBase {
  // Holds the DAO once getDao has created it. The field is volatile so that a thread which reads
  // it as non-null also sees a fully constructed object.
  private volatile WtpDao _wtpDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // 11 is the schema version. The first hash is the one written to room_master_table below; Room
    // compares the stored value with these hashes when it opens an existing database, to detect a
    // schema that no longer matches.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(11, "aa355a3a925f2e7aed3ca24d5ed21d53", "5fdccede7791c440edb8a792634d2b8a") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Columns backed by Java primitives are NOT NULL, while TEXT columns other than _id may be
        // null. _id is a TEXT primary key, so each row is keyed by the string its entity supplies;
        // WtpHistoryEntry supplies a random UUID.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `WtpHistory` (`_id` TEXT NOT NULL, `URL` TEXT, `PkgName` TEXT, `Type` INTEGER NOT NULL, `Category` INTEGER NOT NULL, `Level` INTEGER NOT NULL, `DateCreated` INTEGER NOT NULL, `Purged` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // The index name has to equal the name expected in onValidateSchema, or validation fails.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_WtpHistory_PkgName` ON `WtpHistory` (`PkgName`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `WtpBWList` (`_id` TEXT NOT NULL, `URL` TEXT, `Name` TEXT, `Type` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_WtpBWList_URL` ON `WtpBWList` (`URL`)");
        // WtpCache is the only table created without an index, which matches the empty index set
        // checked for it in onValidateSchema.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `WtpCache` (`_id` TEXT NOT NULL, `URL` TEXT, `Type` INTEGER NOT NULL, `Category` INTEGER NOT NULL, `Level` INTEGER NOT NULL, `Score` INTEGER NOT NULL, `DateCreated` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TrustedWifi` (`_id` TEXT NOT NULL, `Bssid` TEXT, `Name` TEXT, `DateCreated` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_TrustedWifi_Bssid` ON `TrustedWifi` (`Bssid`)");
        // room_master_table holds the identity hash in a single row, and INSERT OR REPLACE keeps
        // it to one row if this runs again. The inserted value matches the first hash passed to
        // the delegate constructor.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa355a3a925f2e7aed3ca24d5ed21d53')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the four entity tables. room_master_table stays, and createAllTables uses IF
        // NOT EXISTS for it.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `WtpHistory`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `WtpBWList`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `WtpCache`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TrustedWifi`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on every open, so the invalidation tracker sets up change tracking on this
        // connection before LiveData queries start observing the tables.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes any FTS sync triggers before migrations run. No FTS tables are declared here,
        // which is why the shadow-table map in createInvalidationTracker is empty.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // For each table, an expected TableInfo is built and compared with what TableInfo.read
        // finds on disk. Column arguments are: name, SQL type, NOT NULL flag, primary-key position
        // (1 for _id, the sole key column, and 0 otherwise), default value (null means none) and
        // origin.
        final Map<String, TableInfo.Column> _columnsWtpHistory = new HashMap<String, TableInfo.Column>(8);
        _columnsWtpHistory.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpHistory.put("URL", new TableInfo.Column("URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpHistory.put("PkgName", new TableInfo.Column("PkgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpHistory.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpHistory.put("Category", new TableInfo.Column("Category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpHistory.put("Level", new TableInfo.Column("Level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpHistory.put("DateCreated", new TableInfo.Column("DateCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpHistory.put("Purged", new TableInfo.Column("Purged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysWtpHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesWtpHistory = new HashSet<TableInfo.Index>(1);
        // Index arguments are: name, unique flag (false), the indexed columns and one sort order
        // per column.
        _indicesWtpHistory.add(new TableInfo.Index("index_WtpHistory_PkgName", false, Arrays.asList("PkgName"), Arrays.asList("ASC")));
        final TableInfo _infoWtpHistory = new TableInfo("WtpHistory", _columnsWtpHistory, _foreignKeysWtpHistory, _indicesWtpHistory);
        final TableInfo _existingWtpHistory = TableInfo.read(connection, "WtpHistory");
        // Validation stops at the first table that differs. It returns a failed result whose
        // message names the table and entity class and prints both the expected and the found
        // description; later tables are not checked.
        if (!_infoWtpHistory.equals(_existingWtpHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "WtpHistory(com.pelsavio.tmmssuite.wtp.database.WtpHistoryEntry).\n"
                  + " Expected:\n" + _infoWtpHistory + "\n"
                  + " Found:\n" + _existingWtpHistory);
        }
        final Map<String, TableInfo.Column> _columnsWtpBWList = new HashMap<String, TableInfo.Column>(4);
        _columnsWtpBWList.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpBWList.put("URL", new TableInfo.Column("URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpBWList.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpBWList.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysWtpBWList = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesWtpBWList = new HashSet<TableInfo.Index>(1);
        _indicesWtpBWList.add(new TableInfo.Index("index_WtpBWList_URL", false, Arrays.asList("URL"), Arrays.asList("ASC")));
        final TableInfo _infoWtpBWList = new TableInfo("WtpBWList", _columnsWtpBWList, _foreignKeysWtpBWList, _indicesWtpBWList);
        final TableInfo _existingWtpBWList = TableInfo.read(connection, "WtpBWList");
        if (!_infoWtpBWList.equals(_existingWtpBWList)) {
          return new RoomOpenDelegate.ValidationResult(false, "WtpBWList(com.pelsavio.tmmssuite.wtp.database.WtpBWEntry).\n"
                  + " Expected:\n" + _infoWtpBWList + "\n"
                  + " Found:\n" + _existingWtpBWList);
        }
        final Map<String, TableInfo.Column> _columnsWtpCache = new HashMap<String, TableInfo.Column>(7);
        _columnsWtpCache.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpCache.put("URL", new TableInfo.Column("URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpCache.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpCache.put("Category", new TableInfo.Column("Category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpCache.put("Level", new TableInfo.Column("Level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpCache.put("Score", new TableInfo.Column("Score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWtpCache.put("DateCreated", new TableInfo.Column("DateCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysWtpCache = new HashSet<TableInfo.ForeignKey>(0);
        // The set has size zero because WtpCache declares no index.
        final Set<TableInfo.Index> _indicesWtpCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWtpCache = new TableInfo("WtpCache", _columnsWtpCache, _foreignKeysWtpCache, _indicesWtpCache);
        final TableInfo _existingWtpCache = TableInfo.read(connection, "WtpCache");
        if (!_infoWtpCache.equals(_existingWtpCache)) {
          return new RoomOpenDelegate.ValidationResult(false, "WtpCache(com.pelsavio.tmmssuite.wtp.database.WtpCacheEntry).\n"
                  + " Expected:\n" + _infoWtpCache + "\n"
                  + " Found:\n" + _existingWtpCache);
        }
        final Map<String, TableInfo.Column> _columnsTrustedWifi = new HashMap<String, TableInfo.Column>(4);
        _columnsTrustedWifi.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrustedWifi.put("Bssid", new TableInfo.Column("Bssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrustedWifi.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrustedWifi.put("DateCreated", new TableInfo.Column("DateCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrustedWifi = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrustedWifi = new HashSet<TableInfo.Index>(1);
        _indicesTrustedWifi.add(new TableInfo.Index("index_TrustedWifi_Bssid", false, Arrays.asList("Bssid"), Arrays.asList("ASC")));
        final TableInfo _infoTrustedWifi = new TableInfo("TrustedWifi", _columnsTrustedWifi, _foreignKeysTrustedWifi, _indicesTrustedWifi);
        final TableInfo _existingTrustedWifi = TableInfo.read(connection, "TrustedWifi");
        if (!_infoTrustedWifi.equals(_existingTrustedWifi)) {
          return new RoomOpenDelegate.ValidationResult(false, "TrustedWifi(com.pelsavio.tmmssuite.wtp.database.TrustedWifiEntry).\n"
                  + " Expected:\n" + _infoTrustedWifi + "\n"
                  + " Found:\n" + _existingTrustedWifi);
        }
        // Reached only when all four tables matched.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The tracker watches
    // exactly the four entity tables, so LiveData queries re-run after any of them is written.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "WtpHistory","WtpBWList","WtpCache","TrustedWifi");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all four tables. The false flag agrees with the empty foreign-key sets
    // declared in onValidateSchema.
    super.performClear(false, "WtpHistory","WtpBWList","WtpCache","TrustedWifi");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // WtpDao is the only DAO here, so the map has one entry, holding whatever converter classes
    // WtpDao_Impl reports.
    _typeConvertersMap.put(WtpDao.class, WtpDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so this set and the migration list below are both
    // returned empty.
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
  public WtpDao getDao() {
    // Once the DAO exists, this path returns it without locking. Otherwise the field is checked
    // again inside the lock, so two racing callers still create only one WtpDao_Impl.
    if (_wtpDao != null) {
      return _wtpDao;
    } else {
      synchronized(this) {
        if(_wtpDao == null) {
          _wtpDao = new WtpDao_Impl(this);
        }
        return _wtpDao;
      }
    }
  }
}
