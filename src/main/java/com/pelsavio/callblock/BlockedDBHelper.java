/*
 * Stores blocked phone numbers with their display names in a SQLite table and answers whether a
 * number is blocked. One shared instance from getInstance serves every caller, and its
 * sqLiteDatabase field is the handle that the raw queries use. isTableExists opens that handle
 * when it is unset or closed and reports whether the table is present, so each public data method
 * calls it first and creates the table when it is absent. Each add or remove writes through
 * getWritableDatabase and then broadcasts ACTION_DB_UPDATED with the table name.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelsavio.callblock.model.BlockHistoryItem;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.util.ArrayList;

public class BlockedDBHelper extends SQLiteOpenHelper {
    private static final String TAG = BlockedDBHelper.class.getSimpleName();

    /**
     * Built lazily by getInstance from Global.sharedContext and then reused, so all callers share
     * one helper and one sqLiteDatabase field.
     */
    private static BlockedDBHelper mInstance = null;
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "blocked.db";
    public static final String TABLE_BLOCKED = "blocked";
    public static final String FIELD_NUMBER = "number";
    public static final String FIELD_DISPLAY_NAME = "display_name";
    private static final boolean isSystem = false;
    /**
     * Set in onCreate when the database is first created and otherwise filled by isTableExists, so
     * code that queries it directly must call isTableExists first.
     */
    private SQLiteDatabase sqLiteDatabase;

    public static final String ACTION_DB_UPDATED = "com.pelsavio.callblock.BlockedDBHelper.ACTION_DB_UPDATED";
    public static final String EXTRA_TABLE_NAME = "com.pelsavio.callblock.BlockedDBHelper.EXTRA_TABLE_NAME";

    public static BlockedDBHelper getInstance() {
        if (mInstance == null)
            mInstance = new BlockedDBHelper(Global.sharedContext);

        return mInstance;
    }

    private BlockedDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "BlockedDBHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        sqLiteDatabase = db;

        // create blocked table
        String createTableSql = "create table " + TABLE_BLOCKED + "(number char,display_name char)";
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");
        // Only drops the table; the next public data method finds it missing through isTableExists
        // and recreates it empty with createBlockedTable.
        db.execSQL("DROP TABLE " + TABLE_BLOCKED);
    }

    private void createBlockedTable() {
        Log.d(TAG, "createBlockedTable");
        String createTableSql = "create table " + TABLE_BLOCKED + "(number char,display_name char)";
        sqLiteDatabase.execSQL(createTableSql);
    }

    public void addBlockedNumber(String displayName, String number) {
        Log.d(TAG, "addBlockedNumber");
        if (!isTableExists(TABLE_BLOCKED)) {
            createBlockedTable();
        }

        // add number to block db
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(FIELD_NUMBER, number);
        cv.put(FIELD_DISPLAY_NAME, displayName);
        // There is no duplicate check, so adding the same number twice stores two rows;
        // removeBlockedNumber later deletes both, because it matches every row with that number.
        db.insert(TABLE_BLOCKED, null, cv);

        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_BLOCKED);
        // The second argument limits delivery to receivers holding this permission; they read
        // EXTRA_TABLE_NAME to learn which table changed.
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    public void removeBlockedNumber(String number) {
        Log.d(TAG, "removeBlockedNumber");
        if (!isTableExists(TABLE_BLOCKED)) {
            createBlockedTable();
        }

        // remove number from block db
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = FIELD_NUMBER + "=?";
        String[] whereArgs = new String[] { number };
        // The number is bound as a parameter and matched exactly, so "+123" and "123" are
        // different entries.
        db.delete(TABLE_BLOCKED, whereClause, whereArgs);

        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_BLOCKED);
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    public boolean isBlocked(String number) {
        if (number == null || number.isEmpty())
            return false;

        // Besides creating a missing table, this opens sqLiteDatabase when it is unset or closed,
        // and the raw query below depends on that.
        if (!isTableExists(TABLE_BLOCKED)) {
            createBlockedTable();
        }

        String sql = "SELECT " + FIELD_NUMBER + " FROM " + TABLE_BLOCKED + " WHERE " + FIELD_NUMBER + "=?";
        // Any matching row makes the result true, including one of several duplicates.
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{ number });

        boolean isBlocked = false;
        if (cursor != null && cursor.getCount() > 0)
            isBlocked = true;

        if (cursor != null)
            cursor.close();

        return isBlocked;
    }

    /**
     * The caller owns the returned cursor and must close it; the query has no ORDER BY, so rows
     * come in no set order.
     */
    public Cursor readBlockedTable() {
        Log.d(TAG, "readBlockedTable");
        if (!isTableExists(TABLE_BLOCKED)) {
            createBlockedTable();
        }

        String sql = "SELECT * FROM " + TABLE_BLOCKED;
        return sqLiteDatabase.rawQuery(sql, null);
    }

    public ArrayList<BlockHistoryItem> readBlockedList() {
        ArrayList<BlockHistoryItem> readList = new ArrayList<BlockHistoryItem>();
        try {
            // Reads through the shared instance; an exception stops the loop, gets logged, and the
            // rows read before it are still returned.
            Cursor c = BlockedDBHelper.getInstance().readBlockedTable();
            if (c != null) {
                while(c.moveToNext()) {
                    int index = SMSHelper.parseCursorColumn(c, FIELD_NUMBER);
                    String number = c.getString(index);

                    index = SMSHelper.parseCursorColumn(c, FIELD_DISPLAY_NAME);
                    String display_name = c.getString(index);

                    BlockHistoryItem historyItem = new BlockHistoryItem(display_name, number);
                    readList.add(historyItem);
                }
                c.close();
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return readList;
    }

    /**
     * Also makes sure sqLiteDatabase is open. If the lookup throws, it
     * reports true, so callers do not try to create the table.
     */
    public boolean isTableExists(String tableName)  {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = getWritableDatabase();
        }

        // sqlite_master lists the database's tables, so one matching row means the table exists.
        String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{ tableName });
            if(cursor != null) {
                if(cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                }
                cursor.close();
            }
            return false;
        } catch (Exception ex) {

        }
        return true;
    }
}
