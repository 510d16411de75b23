/*
 * Keeps a list of excepted numbers in one SQLite table and broadcasts a change action naming the
 * table after each write. Writers call isTableExists and create the table when absent, since an
 * upgrade only drops it. The cached sqLiteDatabase is reopened there whenever notifyDataChanged or
 * addExcept has closed it. addExcept leaves at most one row per number, and getItem reads that row
 * back, overriding its result when the number is blocked.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.util.Date;

public class LocalExceptDBHelper extends SQLiteOpenHelper {
    private static final String TAG = LocalExceptDBHelper.class.getSimpleName();
    private SQLiteDatabase sqLiteDatabase;
    private static LocalExceptDBHelper mInstance = null;
    private static final String DB_NAME = "except_list.db";
    private static final int DB_VERSION = 3; // when DB update need to change version
    public static final String ACTION_DB_UPDATED = "com.pelsavio.callblock.LocalExceptDBHelper.ACTION_DB_UPDATED";
    public static final String EXTRA_TABLE_NAME = "com.pelsavio.callblock.LocalExceptDBHelper.EXTRA_TABLE_NAME";

    public static final String FIELD_DATE = "date";
    public static final String FIELD_NUMBER = "number";
    public static final String FIELD_DISPLAY_NAME = "display_name";
    public static final String FIELD_DISPLAY_TAG = "display_tag";
    public static final String FIELD_RESULT = "result";
    public static final String TABLE_EXCEPT_LIST = "except_list";

    private static final String INIT_TABLE = "create table "
            + TABLE_EXCEPT_LIST + "("
            + FIELD_DATE + " char,"
            + FIELD_NUMBER + " char,"
            + FIELD_DISPLAY_NAME + " char,"
            + FIELD_DISPLAY_TAG + " tinyint,"
            + FIELD_RESULT + " tinyint)";

    public static LocalExceptDBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new LocalExceptDBHelper(Global.sharedContext);
        }
        return mInstance;
    }

    private LocalExceptDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "LocalExceptDBHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        sqLiteDatabase = db;
        db.execSQL(INIT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");
        // Upgrading from version 1 or 2 discards every row. The table comes back on the next
        // addExcept or removeExcept.
        if (oldVersion < DB_VERSION) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXCEPT_LIST);
        }
    }

    private void createExceptTable() {
        Log.d(TAG, "createExceptTable");
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    public void notifyDataChanged() {
        Log.d(TAG, "notifyDataChanged");
        getWritableDatabase().close();
        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_EXCEPT_LIST);
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /**
     * Replaces rather than appends. Existing rows for the number are fetched and deleted one at a
     * time until getItem finds none, then the new row is inserted. Each removal broadcasts, so two
     * old rows plus the insert send three broadcasts.
     */
    public void addExcept(String name, String number, Date date, int result, int displayTag) {
        Log.d(TAG, "addExcept");
        if (!isTableExists(TABLE_EXCEPT_LIST)) {
            createExceptTable();
        }

        CallHistoryItem callHistoryItem = getItem(number);
        while (callHistoryItem != null) {
            removeExcept(callHistoryItem);
            callHistoryItem = getItem(number);
        }

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_NUMBER, number);
        values.put(FIELD_DISPLAY_NAME, name);
        values.put(FIELD_DISPLAY_TAG, displayTag);
        values.put(FIELD_DATE, date.getTime());
        values.put(FIELD_RESULT, result);
        db.insert(TABLE_EXCEPT_LIST, null, values);
        // Closes the insert's handle; notifyDataChanged then reopens and closes it again before
        // broadcasting.
        db.close();
        notifyDataChanged();
    }

    /**
     * Walks every matching row and keeps the last one, which under the descending date order is
     * the oldest. Errors are logged and yield null.
     */
    public CallHistoryItem getItem(String number) {
        Log.d(TAG, "getItem");
        CallHistoryItem item = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM " + TABLE_EXCEPT_LIST + " WHERE " + FIELD_NUMBER + " = ? ORDER BY "
                            + FIELD_DATE + " DESC",
                    new String[]{number});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_DISPLAY_NAME));
                    int displayTag = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_DISPLAY_TAG));
                    Date date = new Date(cursor.getLong(SMSHelper.parseCursorColumn(cursor, FIELD_DATE)));
                    int result = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_RESULT));
                    // A number that BlockedDBHelper reports as blocked gets result 3, whatever
                    // value was stored.
                    if (BlockedDBHelper.getInstance().isBlocked(number)) {
                        result = 3;
                    }
                    item = new CallHistoryItem(name, number, date, result, displayTag);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return item;
    }

    public void removeExcept(CallHistoryItem callHistoryItem) {
        Log.d(TAG, "removeExcept");
        if (!isTableExists(TABLE_EXCEPT_LIST)) {
            createExceptTable();
        }
        SQLiteDatabase db = getWritableDatabase();
        // Deletes by number, name and date together, with the date matched as its
        // epoch-millisecond text. Only rows equal to the item in all three columns are removed.
        db.delete(TABLE_EXCEPT_LIST, FIELD_NUMBER + "=?"
                        + " and " + FIELD_DISPLAY_NAME + "=?"
                        + " and " + FIELD_DATE + "=?",
                new String[]{callHistoryItem.number, callHistoryItem.name, Long.toString(callHistoryItem.date.getTime())});
        notifyDataChanged();
    }

    /**
     * Reopens the shared handle when it is closed, which createExceptTable relies on. A failing
     * query is treated as the table existing, so no create is attempted.
     */
    public boolean isTableExists(String tableName) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = getWritableDatabase();
        }
        String databaseQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        try (Cursor cursor = sqLiteDatabase.rawQuery(databaseQuery, new String[]{tableName})) {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            return true;
        }
        return false;
    }
}
