/*
 * Opens the SDK's SQLite database as one shared instance bound to the application context.
 * getInstance(Context) must run before the no-argument getInstance, which until then returns null.
 * It creates no tables, and on any version change it only drops the misc table.
 */
package com.pelsavio.mars.marssdk.scan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Db manager of sdk. Most cases using static functions.
 */
public class MxDBHelper extends SQLiteOpenHelper{
    // Database Info
    private static final String DATABASE_NAME = "mxsdk.db";
    private static final int DATABASE_VERSION = 2;
    private static MxDBHelper sInstance;

    public static synchronized MxDBHelper getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context so the shared helper does not hold on to an Activity.
            sInstance = new MxDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public static synchronized MxDBHelper getInstance() {
        return sInstance;
    }

    private MxDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {}

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if(oldVersion != newVersion) { // in case there are future versions.
            sqLiteDatabase.execSQL("drop table if exists misc");
        }
    }
}
