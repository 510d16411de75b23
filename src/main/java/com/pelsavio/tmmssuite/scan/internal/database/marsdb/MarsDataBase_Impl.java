/*
 * Concrete Room database for MarsDataBase that gives Room the schema details it needs to create,
 * validate, track and clear the three tables. createOpenDelegate returns the callbacks Room runs
 * when opening the file: it creates all tables on a fresh install, drops them on destructive
 * fallback, and checks the live schema after creation or migration. The invalidation tracker and
 * clearAllTables name the same three tables, so a new table has to be added in each of those
 * places as well as in the create, drop and validation code. DAO instances are built lazily, one
 * per database, with double-checked locking on the database object.
 */
package com.pelsavio.tmmssuite.scan.internal.database.marsdb;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.pelsavio.tmmssuite.scan.internal.database.marsdb.billing.BillingAppDao;
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.billing.BillingAppDao_Impl;
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.billing.UnknownAppDao;
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.billing.UnknownAppDao_Impl;
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.privacy.PrivacyDao;
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.privacy.PrivacyDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MarsDataBase_Impl extends MarsDataBase {
    // Volatile so that a DAO published under the lock in the getters is seen fully built by
    // threads that read it without locking.
    private volatile PrivacyDao _privacyDao;

    private volatile BillingAppDao _billingAppDao;

    private volatile UnknownAppDao _unknownAppDao;

    @Override
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        // Version 104 must equal the target of the migrations in MarsDataBase. The second argument
        // is the identity hash that createAllTables writes into room_master_table, and Room
        // compares it on open to detect a schema that differs from this code.
        final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(104, "49c74efbfd90c83baad3ba9e1237e3fa", "8a35b80ba9fe2d202a05cf59afe43f72") {
            @Override
            public void createAllTables(@NonNull final SQLiteConnection connection) {
                // IF NOT EXISTS lets this statement run against a file that already has the table
                // without raising an error.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `mars_record` (`_id` TEXT NOT NULL, `PackageName` TEXT, `AppName` TEXT, `FilePath` TEXT, `IsInstalled` INTEGER NOT NULL, `MarsResultCode` INTEGER NOT NULL, `MarsLeak` TEXT, `MarsPrivacyRiskLevel` INTEGER NOT NULL, `VirusName` TEXT, `MarsNewAddLeak` TEXT, `MarsNewAddPrivacyLevel` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `mars_billing_app` (`_id` TEXT NOT NULL, `PackageName` TEXT, `isBilling` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `mars_unknown_app` (`_id` TEXT NOT NULL, `PackageName` TEXT, `isUnkown` INTEGER NOT NULL, `isEverTrust` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // room_master_table keeps a single row with id 42 that holds the identity hash;
                // INSERT OR REPLACE overwrites that row rather than adding a second one.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49c74efbfd90c83baad3ba9e1237e3fa')");
            }

            @Override
            public void dropAllTables(@NonNull final SQLiteConnection connection) {
                // Runs when Room falls back to destructive recreation. room_master_table is left
                // in place, and its hash row is rewritten when createAllTables runs afterwards.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `mars_record`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `mars_billing_app`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `mars_unknown_app`");
            }

            @Override
            public void onCreate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull final SQLiteConnection connection) {
                // Registers the three observed tables with the invalidation tracker on this
                // connection, so that observers are told when their rows change.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(@NonNull final SQLiteConnection connection) {
                // Removes triggers kept for full-text-search tables before migrations run; none of
                // the three tables created here is a full-text table.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(@NonNull final SQLiteConnection connection) {
            }

            // Builds the expected layout of each table and compares it with what TableInfo.read
            // finds in the file, stopping at the first mismatch and returning a message that holds
            // both; Room throws on a false result. The column arguments are name, type, NOT NULL
            // flag, primary-key position and default, so _id is NOT NULL at key position 1 and
            // every other column has position 0. If migrateDB left out NOT NULL on IsInstalled,
            // this check would report that mars_record does not match.
            @Override
            @NonNull
            public RoomOpenDelegate.ValidationResult onValidateSchema(
                    @NonNull final SQLiteConnection connection) {
                // The initial capacity of 11 matches the number of columns put below.
                final Map<String, TableInfo.Column> _columnsPrivacyEntry = new HashMap<String, TableInfo.Column>(11);
                _columnsPrivacyEntry.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrivacyEntry.put("PackageName", new TableInfo.Column("PackageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrivacyEntry.put("AppName", new TableInfo.Column("AppName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrivacyEntry.put("FilePath", new TableInfo.Column("FilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrivacyEntry.put("IsInstalled", new TableInfo.Column("IsInstalled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrivacyEntry.put("MarsResultCode", new TableInfo.Column("MarsResultCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrivacyEntry.put("MarsLeak", new TableInfo.Column("MarsLeak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrivacyEntry.put("MarsPrivacyRiskLevel", new TableInfo.Column("MarsPrivacyRiskLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrivacyEntry.put("VirusName", new TableInfo.Column("VirusName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrivacyEntry.put("MarsNewAddLeak", new TableInfo.Column("MarsNewAddLeak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrivacyEntry.put("MarsNewAddPrivacyLevel", new TableInfo.Column("MarsNewAddPrivacyLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty because the expected tables declare no foreign keys and no
                // indices.
                final Set<TableInfo.ForeignKey> _foreignKeysPrivacyEntry = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesPrivacyEntry = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPrivacyEntry = new TableInfo("mars_record", _columnsPrivacyEntry, _foreignKeysPrivacyEntry, _indicesPrivacyEntry);
                final TableInfo _existingPrivacyEntry = TableInfo.read(connection, "mars_record");
                if (!_infoPrivacyEntry.equals(_existingPrivacyEntry)) {
                    return new RoomOpenDelegate.ValidationResult(false, "mars_record(com.pelsavio.tmmssuite.scan.data.entity.PrivacyEntry).\n"
                            + " Expected:\n" + _infoPrivacyEntry + "\n"
                            + " Found:\n" + _existingPrivacyEntry);
                }
                final Map<String, TableInfo.Column> _columnsBillingAppEntry = new HashMap<String, TableInfo.Column>(3);
                _columnsBillingAppEntry.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBillingAppEntry.put("PackageName", new TableInfo.Column("PackageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBillingAppEntry.put("isBilling", new TableInfo.Column("isBilling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysBillingAppEntry = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesBillingAppEntry = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBillingAppEntry = new TableInfo("mars_billing_app", _columnsBillingAppEntry, _foreignKeysBillingAppEntry, _indicesBillingAppEntry);
                final TableInfo _existingBillingAppEntry = TableInfo.read(connection, "mars_billing_app");
                if (!_infoBillingAppEntry.equals(_existingBillingAppEntry)) {
                    return new RoomOpenDelegate.ValidationResult(false, "mars_billing_app(com.pelsavio.tmmssuite.scan.data.entity.BillingAppEntry).\n"
                            + " Expected:\n" + _infoBillingAppEntry + "\n"
                            + " Found:\n" + _existingBillingAppEntry);
                }
                final Map<String, TableInfo.Column> _columnsUnknownAppEntry = new HashMap<String, TableInfo.Column>(4);
                _columnsUnknownAppEntry.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUnknownAppEntry.put("PackageName", new TableInfo.Column("PackageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUnknownAppEntry.put("isUnkown", new TableInfo.Column("isUnkown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUnknownAppEntry.put("isEverTrust", new TableInfo.Column("isEverTrust", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysUnknownAppEntry = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesUnknownAppEntry = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUnknownAppEntry = new TableInfo("mars_unknown_app", _columnsUnknownAppEntry, _foreignKeysUnknownAppEntry, _indicesUnknownAppEntry);
                final TableInfo _existingUnknownAppEntry = TableInfo.read(connection, "mars_unknown_app");
                if (!_infoUnknownAppEntry.equals(_existingUnknownAppEntry)) {
                    return new RoomOpenDelegate.ValidationResult(false, "mars_unknown_app(com.pelsavio.tmmssuite.scan.data.entity.UnknownAppEntry).\n"
                            + " Expected:\n" + _infoUnknownAppEntry + "\n"
                            + " Found:\n" + _existingUnknownAppEntry);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
        return _openDelegate;
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // Only these three tables are observed, and no shadow or view tables need mapping.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "mars_record","mars_billing_app","mars_unknown_app");
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows of the three tables; false tells performClear there are no foreign keys
        // to account for.
        super.performClear(false, "mars_record","mars_billing_app","mars_unknown_app");
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PrivacyDao.class, PrivacyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BillingAppDao.class, BillingAppDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UnknownAppDao.class, UnknownAppDao_Impl.getRequiredConverters());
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

    // The fast path reads the volatile field without locking. Only when it is still null does the
    // thread lock the database and check again, so two racing callers end up with the same
    // PrivacyDao_Impl.
    @Override
    public PrivacyDao privacyDao() {
        if (_privacyDao != null) {
            return _privacyDao;
        } else {
            synchronized(this) {
                if(_privacyDao == null) {
                    _privacyDao = new PrivacyDao_Impl(this);
                }
                return _privacyDao;
            }
        }
    }

    // Uses the same double-checked lazy creation as privacyDao, for the billing app DAO.
    @Override
    public BillingAppDao billingAppDao() {
        if (_billingAppDao != null) {
            return _billingAppDao;
        } else {
            synchronized(this) {
                if(_billingAppDao == null) {
                    _billingAppDao = new BillingAppDao_Impl(this);
                }
                return _billingAppDao;
            }
        }
    }

    // Uses the same double-checked lazy creation as privacyDao, for the unknown app DAO.
    @Override
    public UnknownAppDao unknownAppDao() {
        if (_unknownAppDao != null) {
            return _unknownAppDao;
        } else {
            synchronized(this) {
                if(_unknownAppDao == null) {
                    _unknownAppDao = new UnknownAppDao_Impl(this);
                }
                return _unknownAppDao;
            }
        }
    }
}
