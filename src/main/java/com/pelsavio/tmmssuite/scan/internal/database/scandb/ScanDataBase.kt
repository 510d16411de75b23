/*
 * Defines the Room database stored in scanlog.db, which holds the scan history, trust and MDM
 * trust tables and exposes one DAO per table. It also carries the SQL that upgrades older schemas
 * to version 86. A lazily built singleton is opened with the registered migrations, and Room
 * chains them from the installed version: 81 or 82 to 83, then 83 to 84, 84 to 85 and 85 to 86.
 * The version 81 and 82 steps rebuild tables by creating a new table, copying rows into it,
 * dropping the old one and renaming the new one. Those steps share one temp-table statement.
 */
package com.pelsavio.tmmssuite.scan.internal.database.scandb

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.data.entity.MdmTrustEntry
import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry
import com.pelsavio.tmmssuite.scan.data.entity.ScanTrustEntry
import com.pelsavio.tmmssuite.scan.internal.database.scandb.history.ScanHistoryDao
import com.pelsavio.tmmssuite.scan.internal.database.scandb.trust.MdmTrustDao
import com.pelsavio.tmmssuite.scan.internal.database.scandb.trust.ScanTrustDao

/**
 * Raising the version needs a matching Migration added to the builder. Without one, the
 * destructive fallback drops every table and its rows on upgrade. Each migration must also leave
 * the tables matching these entities, or Room's schema check fails when the database is opened.
 */
@Database(
    entities = [
        ScanHistoryEntry::class,
        ScanTrustEntry::class,
        MdmTrustEntry::class
    ],
    version = 86
)
abstract class ScanDataBase : RoomDatabase() {
    companion object {

        private const val TAG = "ScanDataBase"
        /**
         * Built on first access. Global.appContext must be non-null by then, or the `!!`
         * throws.
         */
        val instance: ScanDataBase by lazy {
            // The lazy body refers to migration objects declared further down. That works because
            // the body only runs on first access, after the companion object has finished
            // initialising. With fallbackToDestructiveMigration, an install at a version no
            // registered chain reaches, such as 80, is recreated empty instead of failing.
            Room.databaseBuilder(
                    Global.appContext!!,
                    ScanDataBase::class.java,
                    "scanlog.db"
            ).fallbackToDestructiveMigration()
                    .addMigrations(
                        migration_81_83, migration_82_83, migration_83_84,
                        migration_84_85,migration_85_86
                    )
                    .build()
        }
        private val migration_81_83 = object :Migration(81,83){
            override fun migrate(database: SupportSQLiteDatabase) {
                // Going from 81 straight to 83 drops scan_history rather than copying it. Existing
                // history rows are discarded, and the table starts empty with the version 83
                // columns, including Purged.
                database.execSQL("DROP TABLE IF EXISTS scan_history")
                database.execSQL(" CREATE TABLE scan_history (\n" +
                        "                    _id TEXT NOT NULL, \n" +
                        "                    PackageName TEXT, \n" +
                        "                    AppName TEXT, \n" +
                        "                    FileLocate TEXT, \n" +
                        "                    ScanTime INTEGER NOT NULL, \n" +
                        "                    AppType INTEGER NOT NULL, \n" +
                        "                    ScanType INTEGER NOT NULL, \n" +
                        "                    MarsLeak TEXT, \n" +
                        "                    MarsPrivacyRiskLevel INTEGER NOT NULL, \n" +
                        "                    VirusName TEXT, \n" +
                        "                    MarsNewAddLeak TEXT, \n" +
                        "                    MarsNewAddPrivacyLevel INTEGER NOT NULL, \n" +
                        "                    Purged INTEGER NOT NULL, \n" +
                        "                    PRIMARY KEY(_id))\n" +
                        "                    ")
                // On this path only the trust table keeps its rows.
                migrate81PrivacyDB(database)
            }
        }
        private val migration_82_83 = object :Migration(82,83){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "82 scan history log db upgrade...")
                // Both helpers copy existing rows into rebuilt tables, so unlike the 81 path no
                // history is lost.
                migrateHistoryDB(database)
                migrate82PrivacyDB(database)
            }
        }
        private val migration_83_84 = object :Migration(83,84){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "migration_83_84...")
                // Because the statement uses IF NOT EXISTS, a database that already has
                // mdm_approved_list keeps that table unchanged.
                createMdmTrustTable(database)
            }
        }
        private val migration_84_85 = object :Migration(84,85){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "migration_84_85...")
                // A plain ADD COLUMN is enough because all three columns are nullable TEXT, and
                // existing rows get NULL in each.
                database.execSQL("ALTER TABLE privacy_approved_list ADD COLUMN MarsBehaviorLeak TEXT")
                database.execSQL("ALTER TABLE privacy_approved_list ADD COLUMN VirusName TEXT")
                database.execSQL("ALTER TABLE scan_history ADD COLUMN BehaviorLeak TEXT")
            }
        }
        private val migration_85_86 = object : Migration(85,86){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "migration_85_86...")
                // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given,
                // so DEFAULT 0 is required. Every existing trust row ends up with TrustedDate 0.
                database.execSQL("ALTER TABLE privacy_approved_list ADD COLUMN TrustedDate INTEGER NOT NULL DEFAULT 0")
            }
        }
        /**
         * Rebuilds privacy_approved_list from a version 81 table. MarsNewAddLeak is not copied, so
         * it stays NULL, and MarsNewAddPrivacyLevel is written as 0. A row whose VersionCode is
         * NULL is stored with VersionCode 0, because the new column is NOT NULL and a NULL would
         * abort the insert.
         */
        private fun migrate81PrivacyDB(database: SupportSQLiteDatabase){
            database.execSQL(SQL_CREATE_TRUST_TEMP_TABLE)
            database.execSQL(
                "INSERT INTO privacy_approved_list_new (\n" +
                        "                _id," +
                        "PackageName," +
                        "AppName," +
                        "VersionCode," +
                        "VersionName," +
                        "FileLocate," +
                        "MarsLeak," +
                        "MarsPrivacyRiskLevel," +
                        "MarsNewAddPrivacyLevel," +
                        "Type) \n" +
                        "                SELECT _id," +
                        "PackageName," +
                        "AppName," +
                        "IFNULL(VersionCode,0)," +
                        "VersionName," +
                        "FileLocate, " +
                        "MarsLeak," +
                        "MarsPrivacyRiskLevel," +
                        "0," +
                        "Type \n" +
                        "                FROM privacy_approved_list"
            )
            // The drop must come before the rename, since the target name stays taken until the
            // old table is gone.
            database.execSQL("DROP TABLE IF EXISTS privacy_approved_list")
            database.execSQL("ALTER TABLE privacy_approved_list_new RENAME TO privacy_approved_list")
        }
        /**
         * Performs the same rebuild for a version 82 table, this time copying MarsNewAddLeak as
         * well. IFNULL on both NOT NULL integer columns keeps a NULL from aborting the copy; for
         * example, a NULL MarsNewAddPrivacyLevel becomes 0.
         */
        private fun migrate82PrivacyDB(database: SupportSQLiteDatabase){
            database.execSQL(SQL_CREATE_TRUST_TEMP_TABLE)
            database.execSQL(
                "INSERT INTO privacy_approved_list_new (\n" +
                        "                _id," +
                        "PackageName," +
                        "AppName," +
                        "VersionCode," +
                        "VersionName," +
                        "FileLocate," +
                        "MarsLeak," +
                        "MarsPrivacyRiskLevel," +
                        "MarsNewAddLeak," +
                        "MarsNewAddPrivacyLevel," +
                        "Type)\n" +
                        "                SELECT _id," +
                        "PackageName," +
                        "AppName," +
                        "IFNULL(VersionCode,0)," +
                        "VersionName," +
                        "FileLocate," +
                        "MarsLeak," +
                        "MarsPrivacyRiskLevel," +
                        "MarsNewAddLeak," +
                        "IFNULL(MarsNewAddPrivacyLevel,0)," +
                        "Type \n" +
                        "                FROM privacy_approved_list"
            )
            database.execSQL("DROP TABLE IF EXISTS privacy_approved_list")
            database.execSQL("ALTER TABLE privacy_approved_list_new RENAME TO privacy_approved_list")
        }
        /**
         * Rebuilds scan_history with the version 83 layout while keeping its rows.
         */
        private fun migrateHistoryDB(database: SupportSQLiteDatabase){
            database.execSQL("CREATE TABLE scan_history_new (\n" +
                    "                _id TEXT NOT NULL, \n" +
                    "                PackageName TEXT, \n" +
                    "                AppName TEXT, \n" +
                    "                FileLocate TEXT, \n" +
                    "                ScanTime INTEGER NOT NULL, \n" +
                    "                AppType INTEGER NOT NULL, \n" +
                    "                ScanType INTEGER NOT NULL, \n" +
                    "                MarsLeak TEXT, \n" +
                    "                MarsPrivacyRiskLevel INTEGER NOT NULL, \n" +
                    "                VirusName TEXT, \n" +
                    "                MarsNewAddLeak TEXT, \n" +
                    "                MarsNewAddPrivacyLevel INTEGER NOT NULL, \n" +
                    "                Purged INTEGER NOT NULL, \n" +
                    "                PRIMARY KEY(_id))\n" +
                    "            ")
            // Every copied row gets Purged 0, so no history row counts as purged right after the
            // upgrade. A NULL MarsNewAddPrivacyLevel is stored as 0 to satisfy the NOT NULL
            // constraint.
            database.execSQL(
                "INSERT INTO scan_history_new (\n" +
                        "                _id,PackageName,AppName,FileLocate,ScanTime,AppType,ScanType,MarsLeak,MarsPrivacyRiskLevel,VirusName,MarsNewAddLeak,MarsNewAddPrivacyLevel,Purged)\n" +
                        "                SELECT _id,PackageName,AppName,FileLocate,ScanTime,AppType,ScanType,MarsLeak,MarsPrivacyRiskLevel,VirusName,MarsNewAddLeak,IFNULL(MarsNewAddPrivacyLevel,0),0 \n" +
                        "                FROM scan_history"
            )
            // The drop has to run before the rename frees the scan_history name for the new table.
            database.execSQL("DROP TABLE IF EXISTS scan_history")
            database.execSQL("ALTER TABLE scan_history_new RENAME TO scan_history")
        }
        private fun createMdmTrustTable(database: SupportSQLiteDatabase){
            database.execSQL("CREATE TABLE IF NOT EXISTS `mdm_approved_list` (`_id` TEXT NOT NULL, `PackageName` TEXT NOT NULL, `CertHash` TEXT NOT NULL, `VersionCode` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
        }
        /**
         * Both trust rebuilds use this statement. Being a const, it is inlined where used, which
         * is why the helpers above can reference it before its declaration. VersionCode and
         * MarsNewAddPrivacyLevel are NOT NULL here, which is why the copies wrap them in IFNULL or
         * a literal 0.
         */
        private const val SQL_CREATE_TRUST_TEMP_TABLE =
            "CREATE TABLE privacy_approved_list_new (\n" +
                "            _id TEXT NOT NULL, \n" +
                "            PackageName TEXT, \n" +
                "            AppName TEXT, \n" +
                "            VersionCode INTEGER NOT NULL, \n" +
                "            VersionName TEXT, \n" +
                "            FileLocate TEXT, \n" +
                "            MarsLeak TEXT, \n" +
                "            MarsPrivacyRiskLevel INTEGER NOT NULL, \n" +
                "            MarsNewAddLeak TEXT, \n" +
                "            MarsNewAddPrivacyLevel INTEGER NOT NULL, \n" +
                "            Type INTEGER NOT NULL, PRIMARY KEY(_id))\n" +
                "            "
    }


    /**
     * Room generates the implementations of these accessors, and each returns a DAO bound to this
     * database.
     */
    abstract fun scanHistoryDao(): ScanHistoryDao

    abstract fun scanTrustDao(): ScanTrustDao

    abstract fun mdmTrustDao(): MdmTrustDao
}
