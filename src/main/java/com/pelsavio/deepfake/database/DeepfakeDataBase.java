/*
 * Supplies the one Room database, stored in deepfake.db, that backs DeepfakeDao. getInstance
 * builds it lazily under a lock and afterwards returns that same instance;
 * fallbackToDestructiveMigration drops and recreates the tables when the schema version changes
 * without a migration, losing stored history.
 */
package com.pelsavio.deepfake.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelsavio.util.Log;

public abstract class DeepfakeDataBase extends RoomDatabase {
    private static final String TAG = "DeepfakeDataBase";
    /**
     * Serializes the first calls so that concurrent callers build only one database.
     */
    private static final Object sLock = new Object();
    private static Context sAppContext;
    private static DeepfakeDataBase INSTANCE;

    public abstract DeepfakeDao getDao();

    // singleton pattern
    public static DeepfakeDataBase getInstance(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // Only the application context is stored, so static fields never hold a
                // short-lived Activity context.
                sAppContext = context.getApplicationContext();

                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), DeepfakeDataBase.class, "deepfake.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }

    public static void createAllTables(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `DeepfakeHistory` " +
                "(`_id` TEXT NOT NULL," +
                "`Start` INTEGER NOT NULL, " +
                "`End` INTEGER, " +
                "`Occur` INTEGER, " +
                "`Result` INTEGER, " +
                "`Image` TEXT, " +
                "`Purged` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
    }

    /**
     * Logs the failing SQL and swallows the exception, so the caller continues after a failed
     * statement.
     */
    private static void tryExecSql(SupportSQLiteDatabase database, String sql) {
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            Log.e(TAG, "Failed to exec: " + sql);
            e.printStackTrace();
        }
    }
}
