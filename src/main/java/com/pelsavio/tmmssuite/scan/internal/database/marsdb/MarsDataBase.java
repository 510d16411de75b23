/*
 * Holds the shared Room database for scan results, with three tables for privacy records, billing
 * apps and unknown apps, each reached through its own DAO. getInstance builds the database once
 * under a static lock and then returns the same instance to every caller. Four migrations take
 * versions 7, 8, 9 and 103 straight to 104, and each does it by dropping and recreating the
 * tables, so an upgrade from any of them keeps no rows. Any other older version has no migration
 * path and falls back to Room's destructive recreation.
 */
package com.pelsavio.tmmssuite.scan.internal.database.marsdb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelsavio.android.base.util.Log;
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.billing.BillingAppDao;
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.billing.UnknownAppDao;
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.privacy.PrivacyDao;

public abstract class MarsDataBase extends RoomDatabase {
    private static final String TAG = "MarsDataBase";
    /**
     * Guards creation of INSTANCE so that concurrent first calls to getInstance build only one
     * database.
     */
    private static final Object sLock = new Object();
    private static MarsDataBase INSTANCE;

    /**
     * Each migration covers one starting version and ends at 104, and Room picks the one whose
     * start equals the version on disk: a file at version 8 runs MIGRATION_8_104 and nothing else.
     */
    private static final Migration MIGRATION_7_104 =
            new Migration(7, 104) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    Log.i(TAG, "7 mars db upgrade...");
                    migrateDB(database);
                }
            };

    private static final Migration MIGRATION_8_104 =
            new Migration(8, 104) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {

                    Log.i(TAG, "8 mars db upgrade...");
                    migrateDB(database);
                }
            };

    private static final Migration MIGRATION_9_104 =
            new Migration(9, 104) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {

                    Log.i(TAG, "9 mars db upgrade...");
                    migrateDB(database);
                }
            };

    private static final Migration MIGRATION_103_104 =
            new Migration(103, 104) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {

                    Log.i(TAG, "103 mars db upgrade...");
                    migrateDB(database);
                }
            };

    // Drops the old tables and recreates them with the current schema; existing rows are discarded.
    private static void migrateDB(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS mars_record");
        database.execSQL("DROP TABLE IF EXISTS mars_billing_app");
        database.execSQL("DROP TABLE IF EXISTS mars_unknown_app");
        // After a migration Room validates these tables against the expected schema, so the column
        // names, types, NOT NULL flags and primary key here must match the open delegate's
        // expectations, or opening the database fails.
        database.execSQL(
                "CREATE TABLE mars_record (_id TEXT NOT NULL, PackageName TEXT, AppName TEXT,"
                        + " FilePath TEXT, IsInstalled INTEGER NOT NULL, MarsResultCode INTEGER NOT NULL, MarsLeak"
                        + " TEXT, MarsPrivacyRiskLevel INTEGER NOT NULL, VirusName TEXT, MarsNewAddLeak TEXT,"
                        + " MarsNewAddPrivacyLevel INTEGER NOT NULL, PRIMARY KEY(_id))");

        database.execSQL(
                "CREATE TABLE mars_billing_app (_id TEXT NOT NULL, PackageName TEXT,"
                        + " isBilling INTEGER NOT NULL, PRIMARY KEY(_id))");

        database.execSQL(
                "CREATE TABLE mars_unknown_app (_id TEXT NOT NULL, PackageName TEXT,"
                        + " isUnkown INTEGER NOT NULL, isEverTrust INTEGER NOT NULL, PRIMARY KEY(_id))");
    }

    /**
     * Returns the shared database and builds it on the first call; the context passed on later
     * calls is ignored. The application context is used so the singleton does not keep an activity
     * or service alive. For an on-disk version with no listed migration, such as 5,
     * fallbackToDestructiveMigration drops and recreates all tables instead of failing.
     */
    public static MarsDataBase getInstance(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                INSTANCE =
                        Room.databaseBuilder(context.getApplicationContext(), MarsDataBase.class, "marsresult.db")
                                .fallbackToDestructiveMigration()
                                .addMigrations(
                                        MIGRATION_7_104,
                                        MIGRATION_8_104,
                                        MIGRATION_9_104,
                                        MIGRATION_103_104)
                                .build();
            }
            return INSTANCE;
        }
    }

    public abstract PrivacyDao privacyDao();

    public abstract BillingAppDao billingAppDao();

    public abstract UnknownAppDao unknownAppDao();
}
