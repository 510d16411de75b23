/*
 * Defines the Room database that holds the four entity tables at schema version 11 and hands out
 * one shared instance, built lazily under a lock. Upgrades from version 2 and from version 10 go
 * through hand-written migrations. For any other older version with no path, Room drops and
 * recreates the tables and their rows are lost. The 2-to-11 path creates the whole schema itself,
 * including Room's master table row, before copying data, while the 10-to-11 path only alters the
 * history table.
 */
package com.pelsavio.tmmssuite.wtp.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelsavio.tmmssuite.core.sys.Log;

@Database(entities = {WtpHistoryEntry.class, WtpBWEntry.class, WtpCacheEntry.class, TrustedWifiEntry.class}, version = 11)
public abstract class WtpDataBase extends RoomDatabase {

    private static final String TAG = "WtpDataBase";

    private static WtpDataBase INSTANCE;
    private static final Object sLock = new Object();
    private static Context sAppContext = null;

    public static WtpDataBase getInstance(Context context) {
        // The lock makes concurrent first calls build only one database; later calls return it and
        // ignore the context they pass.
        synchronized (sLock) {
            if (INSTANCE == null) {
                sAppContext = context.getApplicationContext();
                // Uses the application context so the database does not keep an activity alive; an
                // install at version 5, for example, has no path to 11 and gets empty tables.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), WtpDataBase.class, "wtp.db")
                        .fallbackToDestructiveMigration()
                        .addMigrations(MIGRATION_2_11)
                        .addMigrations(MIGRATION_10_11)
                        .build();
            }
            return INSTANCE;
        }
    }

    // Implemented by Room's generated subclass; WtpInjector passes the result to the repository.
    public abstract WtpDao getDao();

    // Builds the version 11 tables by hand, then copies rows from the older tables. A failed step,
    // such as a missing source table, is logged and skipped, and a source table is dropped only if
    // its copy succeeded. Copied history gets PkgName '' and Purged 0.
    private static final Migration MIGRATION_2_11 = new Migration(2, 11) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {

            Log.i(TAG, "upgrade wtp database from 2 to 11...");
            // Runs first so that the copy targets exist; unlike the later steps, its statements
            // are not wrapped, so any failure here aborts the migration.
            createAllTables(database);

            final boolean historyCopied = tryExecSql(database, "INSERT INTO WtpHistory (_id, URL, PkgName, Type, Category, Level, DateCreated, Purged)" +
                        " SELECT _id, URL, '', Type, Category, Level, DateCreated, 0 FROM TMwtpLog");

            // Ids are prefixed by source list so rows from different old tables cannot collide on
            // _id, and the type code matches WtpBWEntry; for example, row 7 of the old PC black
            // list becomes 'PC_B_7' with Type 3.
            final boolean wrsWhiteCopied = tryExecSql(database, "INSERT INTO WtpBWList (_id, URL, Name, Type) SELECT 'SS_W_'||_id, url, name, 0 FROM TMwrsWhiteList");
            final boolean pcWhiteCopied = tryExecSql(database, "INSERT INTO WtpBWList (_id, URL, Name, Type) SELECT 'PC_W_'||_id, url, name, 1 FROM TMpcWhiteList");
            final boolean wrsBlackCopied = tryExecSql(database, "INSERT INTO WtpBWList (_id, URL, Name, Type) SELECT 'SS_B_'||_id, url, name, 2 FROM TMwrsBlackList");
            final boolean pcBlackCopied = tryExecSql(database, "INSERT INTO WtpBWList (_id, URL, Name, Type) SELECT 'PC_B_'||_id, url, name, 3 FROM TMpcBlackList");

            // Maps the old WifiBSSID, WifiName and created columns to Bssid, Name and DateCreated.
            final boolean wifiCopied = tryExecSql(database, "INSERT INTO TrustedWifi (_id, Bssid, Name, DateCreated) SELECT _id, WifiBSSID, WifiName, created FROM TMWifiTrustedList");

            if (historyCopied) tryExecSql(database, "DROP TABLE IF EXISTS TMwtpLog");
            if (wifiCopied) tryExecSql(database, "DROP TABLE IF EXISTS TMWifiTrustedList");
            if (wrsBlackCopied) tryExecSql(database, "DROP TABLE IF EXISTS TMwrsBlackList");
            if (wrsWhiteCopied) tryExecSql(database, "DROP TABLE IF EXISTS TMwrsWhiteList");
            if (pcBlackCopied) tryExecSql(database, "DROP TABLE IF EXISTS TMpcBlackList");
            if (pcWhiteCopied) tryExecSql(database, "DROP TABLE IF EXISTS TMpcWhiteList");
            // No rows are copied into WtpCache, so this old table is dropped whether or not
            // anything else succeeded.
            tryExecSql(database, "DROP TABLE IF EXISTS TMCacheUrl");
        }
    };

    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {

            Log.i(TAG, "upgrade wtp database from 10 to 11 ...");

            // Each step is wrapped, so a column or index that already exists is logged and
            // skipped; existing rows get PkgName '' and Purged 0, so they stay unpurged and match
            // the DAO's empty package filter.
            tryExecSql(database, "ALTER TABLE WtpHistory ADD PkgName TEXT DEFAULT ''");
            tryExecSql(database, "ALTER TABLE WtpHistory ADD Purged INTEGER NOT NULL DEFAULT 0");
            tryExecSql(database, "CREATE INDEX `index_WtpHistory_PkgName` ON `WtpHistory` (`PkgName`)");
        }
    };

    // Creates the version 11 tables as Room expects them; the tables use IF NOT EXISTS but the
    // three indexes do not, so this expects the indexes to be absent.
    public static void createAllTables(SupportSQLiteDatabase database) {

        database.execSQL("CREATE TABLE IF NOT EXISTS `WtpHistory` (`_id` TEXT NOT NULL, " +
                "`URL` TEXT, " +
                "`PkgName` TEXT, " +
                "`Type` INTEGER NOT NULL, " +
                "`Category` INTEGER NOT NULL, " +
                "`Level` INTEGER NOT NULL, " +
                "`DateCreated` INTEGER NOT NULL, " +
                "`Purged` INTEGER NOT NULL, " +
                "PRIMARY KEY(`_id`))");
        database.execSQL("CREATE  INDEX `index_WtpHistory_PkgName` ON `WtpHistory` (`PkgName`)");

        database.execSQL("CREATE TABLE IF NOT EXISTS `WtpBWList` (`_id` TEXT NOT NULL, " +
                "`URL` TEXT, " +
                "`Name` TEXT, " +
                "`Type` INTEGER NOT NULL, " +
                "PRIMARY KEY(`_id`))");
        database.execSQL("CREATE  INDEX `index_WtpBWList_URL` ON `WtpBWList` (`URL`)");

        database.execSQL("CREATE TABLE IF NOT EXISTS `WtpCache` (`_id` TEXT NOT NULL, " +
                "`URL` TEXT, " +
                "`Type` INTEGER NOT NULL, " +
                "`Category` INTEGER NOT NULL, " +
                "`Level` INTEGER NOT NULL, " +
                "`Score` INTEGER NOT NULL, " +
                "`DateCreated` INTEGER NOT NULL, " +
                "PRIMARY KEY(`_id`))");

        database.execSQL("CREATE TABLE IF NOT EXISTS `TrustedWifi` (`_id` TEXT NOT NULL, " +
                "`Bssid` TEXT, " +
                "`Name` TEXT, " +
                "`DateCreated` INTEGER NOT NULL, " +
                "PRIMARY KEY(`_id`))");
        database.execSQL("CREATE  INDEX `index_TrustedWifi_Bssid` ON `TrustedWifi` (`Bssid`)");

        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // When the database opens, Room compares this stored identity hash with the one it
        // generates from the entities, so the value must correspond to the version 11 schema.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"aa355a3a925f2e7aed3ca24d5ed21d53\")");
    }

    // Runs one statement, logging and swallowing any error so the remaining migration steps still
    // run. Returns whether the statement succeeded.
    private static boolean tryExecSql(final SupportSQLiteDatabase database, String sql) {
        try {
            database.execSQL(sql);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to exec: " + sql);
            e.printStackTrace();
            return false;
        }
    }
}
