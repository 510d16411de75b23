/*
 * Room database with three tables: scan_history, privacy_approved_list and mdm_approved_list. The
 * open delegate creates, drops and checks these tables when a connection opens, and the
 * invalidation tracker watches the same three tables. Each of the three DAOs is built on first
 * request and then reused. The three table names are repeated in table creation, dropping, schema
 * checks, the tracker and clearAllTables, so a renamed or added table must change in every one of
 * those places.
 */
package com.pelsavio.tmmssuite.scan.internal.database.scandb;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.pelsavio.tmmssuite.scan.internal.database.scandb.history.ScanHistoryDao;
import com.pelsavio.tmmssuite.scan.internal.database.scandb.history.ScanHistoryDao_Impl;
import com.pelsavio.tmmssuite.scan.internal.database.scandb.trust.MdmTrustDao;
import com.pelsavio.tmmssuite.scan.internal.database.scandb.trust.MdmTrustDao_Impl;
import com.pelsavio.tmmssuite.scan.internal.database.scandb.trust.ScanTrustDao;
import com.pelsavio.tmmssuite.scan.internal.database.scandb.trust.ScanTrustDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScanDataBase_Impl extends ScanDataBase {
  // Volatile so that another thread reading this field in scanHistoryDao sees a fully built DAO.
  // It stays null until the first call.
  private volatile ScanHistoryDao _scanHistoryDao;

  private volatile ScanTrustDao _scanTrustDao;

  private volatile MdmTrustDao _mdmTrustDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The arguments are the schema version and two identity hashes. On open, Room compares the
    // first hash with the one stored in room_master_table, and the second is accepted as a legacy
    // match. Any change to a table must update the version, these hashes, the CREATE statements
    // and onValidateSchema together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(86, "6ee4faf0f21c415665e0112960831d29", "2c5d327a9e9eaf2df5db9a2b065d5eff") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // IF NOT EXISTS makes a second run against an existing file do nothing. Every NOT NULL
        // here must match a notNull of true in onValidateSchema, or a freshly created file fails
        // its own validation.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `scan_history` (`_id` TEXT NOT NULL, `PackageName` TEXT, `AppName` TEXT, `FileLocate` TEXT, `ScanTime` INTEGER NOT NULL, `AppType` INTEGER NOT NULL, `ScanType` INTEGER NOT NULL, `MarsLeak` TEXT, `MarsPrivacyRiskLevel` INTEGER NOT NULL, `VirusName` TEXT, `MarsNewAddLeak` TEXT, `MarsNewAddPrivacyLevel` INTEGER NOT NULL, `Purged` INTEGER NOT NULL, `BehaviorLeak` TEXT, PRIMARY KEY(`_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `privacy_approved_list` (`_id` TEXT NOT NULL, `PackageName` TEXT, `AppName` TEXT, `VersionCode` INTEGER NOT NULL, `VersionName` TEXT, `FileLocate` TEXT, `MarsLeak` TEXT, `MarsPrivacyRiskLevel` INTEGER NOT NULL, `MarsNewAddLeak` TEXT, `MarsNewAddPrivacyLevel` INTEGER NOT NULL, `Type` INTEGER NOT NULL, `MarsBehaviorLeak` TEXT, `VirusName` TEXT, `TrustedDate` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `mdm_approved_list` (`_id` TEXT NOT NULL, `PackageName` TEXT NOT NULL, `CertHash` TEXT NOT NULL, `VersionCode` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Room's bookkeeping table. It holds only the identity hash, never app data.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row has key 42. INSERT OR REPLACE keeps it at one row when the statement runs
        // again, and its hash must equal the first hash given to the delegate.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ee4faf0f21c415665e0112960831d29')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the three entity tables are dropped here. room_master_table stays, and its row is
        // replaced when createAllTables runs afterwards.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `scan_history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `privacy_approved_list`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `mdm_approved_list`");
      }

      // Left empty, so a new database starts with all three tables empty.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up change tracking on each opened connection so observers of the three tables are
        // notified of writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes FTS sync triggers before a migration runs. None of the three tables here is
        // declared as FTS.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Expected layout of scan_history. The capacity of 14 matches its column count. Each
        // Column takes a name, a type, notNull, a primary-key position (1 for _id, 0 for the rest)
        // and a default value (null).
        final Map<String, TableInfo.Column> _columnsScanHistory = new HashMap<String, TableInfo.Column>(14);
        _columnsScanHistory.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("PackageName", new TableInfo.Column("PackageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("AppName", new TableInfo.Column("AppName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("FileLocate", new TableInfo.Column("FileLocate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("ScanTime", new TableInfo.Column("ScanTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("AppType", new TableInfo.Column("AppType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("ScanType", new TableInfo.Column("ScanType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("MarsLeak", new TableInfo.Column("MarsLeak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("MarsPrivacyRiskLevel", new TableInfo.Column("MarsPrivacyRiskLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("VirusName", new TableInfo.Column("VirusName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("MarsNewAddLeak", new TableInfo.Column("MarsNewAddLeak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("MarsNewAddPrivacyLevel", new TableInfo.Column("MarsNewAddPrivacyLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("Purged", new TableInfo.Column("Purged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanHistory.put("BehaviorLeak", new TableInfo.Column("BehaviorLeak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysScanHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesScanHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScanHistory = new TableInfo("scan_history", _columnsScanHistory, _foreignKeysScanHistory, _indicesScanHistory);
        // Reads the live table definition from the connection. A missing table yields an entry
        // with no columns, which never equals the expected one.
        final TableInfo _existingScanHistory = TableInfo.read(connection, "scan_history");
        // Columns, foreign keys and indices must all match. The first table that differs returns
        // at once, so tables after it are not checked in that run.
        if (!_infoScanHistory.equals(_existingScanHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "scan_history(com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry).\n"
                  + " Expected:\n" + _infoScanHistory + "\n"
                  + " Found:\n" + _existingScanHistory);
        }
        // Same 14-column check for the trusted-app list. TrustedDate and VersionCode must be
        // non-null INTEGER columns, while the text columns other than _id may hold null.
        final Map<String, TableInfo.Column> _columnsPrivacyApprovedList = new HashMap<String, TableInfo.Column>(14);
        _columnsPrivacyApprovedList.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("PackageName", new TableInfo.Column("PackageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("AppName", new TableInfo.Column("AppName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("VersionCode", new TableInfo.Column("VersionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("VersionName", new TableInfo.Column("VersionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("FileLocate", new TableInfo.Column("FileLocate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("MarsLeak", new TableInfo.Column("MarsLeak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("MarsPrivacyRiskLevel", new TableInfo.Column("MarsPrivacyRiskLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("MarsNewAddLeak", new TableInfo.Column("MarsNewAddLeak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("MarsNewAddPrivacyLevel", new TableInfo.Column("MarsNewAddPrivacyLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("MarsBehaviorLeak", new TableInfo.Column("MarsBehaviorLeak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("VirusName", new TableInfo.Column("VirusName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyApprovedList.put("TrustedDate", new TableInfo.Column("TrustedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPrivacyApprovedList = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPrivacyApprovedList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivacyApprovedList = new TableInfo("privacy_approved_list", _columnsPrivacyApprovedList, _foreignKeysPrivacyApprovedList, _indicesPrivacyApprovedList);
        final TableInfo _existingPrivacyApprovedList = TableInfo.read(connection, "privacy_approved_list");
        if (!_infoPrivacyApprovedList.equals(_existingPrivacyApprovedList)) {
          return new RoomOpenDelegate.ValidationResult(false, "privacy_approved_list(com.pelsavio.tmmssuite.scan.data.entity.ScanTrustEntry).\n"
                  + " Expected:\n" + _infoPrivacyApprovedList + "\n"
                  + " Found:\n" + _existingPrivacyApprovedList);
        }
        // Unlike the other two tables, every column here is NOT NULL. A PackageName or CertHash
        // column allowing null in the file would fail this check.
        final Map<String, TableInfo.Column> _columnsMdmApprovedList = new HashMap<String, TableInfo.Column>(4);
        _columnsMdmApprovedList.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdmApprovedList.put("PackageName", new TableInfo.Column("PackageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdmApprovedList.put("CertHash", new TableInfo.Column("CertHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdmApprovedList.put("VersionCode", new TableInfo.Column("VersionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMdmApprovedList = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMdmApprovedList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMdmApprovedList = new TableInfo("mdm_approved_list", _columnsMdmApprovedList, _foreignKeysMdmApprovedList, _indicesMdmApprovedList);
        final TableInfo _existingMdmApprovedList = TableInfo.read(connection, "mdm_approved_list");
        if (!_infoMdmApprovedList.equals(_existingMdmApprovedList)) {
          return new RoomOpenDelegate.ValidationResult(false, "mdm_approved_list(com.pelsavio.tmmssuite.scan.data.entity.MdmTrustEntry).\n"
                  + " Expected:\n" + _infoMdmApprovedList + "\n"
                  + " Found:\n" + _existingMdmApprovedList);
        }
        // Reached only when all three tables matched, so the database opens with no error message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because this schema has no FTS shadow tables and no views. The names passed after them
    // are the only tables whose changes are reported.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scan_history","privacy_approved_list","mdm_approved_list");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row from the three tables but keeps the tables themselves. The false argument
    // tells Room no foreign keys are declared, which holds for all three tables.
    super.performClear(false, "scan_history", "privacy_approved_list", "mdm_approved_list");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports. Room uses this
    // list to check that the needed converters were supplied to the builder.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ScanHistoryDao.class, ScanHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScanTrustDao.class, ScanTrustDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MdmTrustDao.class, MdmTrustDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set: no auto-migration spec is declared for this database.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are produced, so a version upgrade gets no steps from this list.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ScanHistoryDao scanHistoryDao() {
    // Fast path without locking once the DAO exists.
    if (_scanHistoryDao != null) {
      return _scanHistoryDao;
    } else {
      // All three DAO getters lock on the same instance. The second null check stops two threads
      // that both saw null from each building a DAO.
      synchronized(this) {
        if(_scanHistoryDao == null) {
          // Passes this database so the DAO runs its queries through it and shares its connections
          // and tracker.
          _scanHistoryDao = new ScanHistoryDao_Impl(this);
        }
        return _scanHistoryDao;
      }
    }
  }

  @Override
  public ScanTrustDao scanTrustDao() {
    // Same lazy, locked creation as scanHistoryDao, for the privacy_approved_list DAO.
    if (_scanTrustDao != null) {
      return _scanTrustDao;
    } else {
      synchronized(this) {
        if(_scanTrustDao == null) {
          _scanTrustDao = new ScanTrustDao_Impl(this);
        }
        return _scanTrustDao;
      }
    }
  }

  @Override
  public MdmTrustDao mdmTrustDao() {
    // Same lazy, locked creation for the mdm_approved_list DAO. Only one instance is kept for each
    // database object.
    if (_mdmTrustDao != null) {
      return _mdmTrustDao;
    } else {
      synchronized(this) {
        if(_mdmTrustDao == null) {
          _mdmTrustDao = new MdmTrustDao_Impl(this);
        }
        return _mdmTrustDao;
      }
    }
  }
}
