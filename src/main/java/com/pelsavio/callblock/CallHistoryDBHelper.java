/*
 * Stores a log of calls in one SQLite table and broadcasts a change action carrying the table name
 * when rows are rewritten. Each read or write entry point first asks isCallHistoryTableMissing
 * whether the table exists and creates it on the cached handle when absent, because an upgrade
 * only drops it. The cached sqLiteDatabase is shared by those checks and the queries.
 * notifyDataChanged closes the writable database, so callers reopen it whenever it is closed. Rows
 * come back newest first as CallHistoryItem objects, and contact lookups can later rewrite their
 * display names.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CallHistoryDBHelper extends SQLiteOpenHelper {
    private static final String TAG = CallHistoryDBHelper.class.getSimpleName();
    /**
     * Handle shared by the table check, createHistoryTable and the queries. It can be left closed
     * by notifyDataChanged, so code that uses it first checks isOpen and reopens it.
     */
    private SQLiteDatabase sqLiteDatabase;
    private static CallHistoryDBHelper mInstance = null;
    private static final String DB_NAME = "history.db";
    private static final int DB_VERSION = 6; // when DB update need to change version
    public static final String ACTION_DB_UPDATED = "com.pelsavio.callblock.CallHistoryDBHelper.ACTION_DB_UPDATED";
    public static final String EXTRA_TABLE_NAME = "com.pelsavio.callblock.CallHistoryDBHelper.EXTRA_TABLE_NAME";

    public static final String FIELD_URI = "uri";
    public static final String FIELD_DATE = "date";
    public static final String FIELD_NUMBER = "number";
    public static final String FIELD_STATE = "state";
    public static final String FIELD_DISPLAY_NAME = "display_name";
    public static final String FIELD_DISPLAY_TAG = "display_tag";
    public static final String FIELD_RESULT = "result";
    public static final String TABLE_HISTORY = "history";

    private static final String INIT_TABLE = "create table "
            + TABLE_HISTORY + "("
            + FIELD_URI + " char,"
            + FIELD_DATE + " char,"
            + FIELD_NUMBER + " char,"
            + FIELD_STATE + " char,"
            + FIELD_DISPLAY_NAME + " char,"
            + FIELD_DISPLAY_TAG + " tinyint,"
            + FIELD_RESULT + " tinyint)";

    /**
     * Lazily builds a single helper on Global.sharedContext. Later calls return that same object.
     */
    public static CallHistoryDBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new CallHistoryDBHelper(Global.sharedContext);
        }
        return mInstance;
    }

    private CallHistoryDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "CallHistoryDBHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        // Caches the handle the framework passes in, so createHistoryTable has a database even on
        // this first open.
        sqLiteDatabase = db;
        db.execSQL(INIT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");
        // Any older version, for example 5 upgrading to 6, loses all its rows. The table is not
        // recreated here; it comes back on the next access, when isCallHistoryTableMissing reports
        // it missing.
        if (oldVersion < DB_VERSION) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        }
    }

    /**
     * Uses the cached handle, so it must run after isCallHistoryTableMissing has opened it.
     */
    public void createHistoryTable() {
        Log.d(TAG, "createHistoryTable");
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    public void notifyDataChanged() {
        Log.d(TAG, "notifyDataChanged");
        // Closes the shared writable database before broadcasting; the next operation reopens it
        // through getWritableDatabase.
        getWritableDatabase().close();
        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_HISTORY);
        // Only receivers holding this permission get the broadcast.
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /**
     * Inserts one row without broadcasting. The date must be non-null and is stored as epoch
     * milliseconds, so a date 1,000 ms after the epoch is saved as 1000.
     */
    public void addHistory(String uri, String name, String number, String state, Date date, int result, int displayTag) {
        Log.d(TAG, "addHistory " + number + " displayTag " + displayTag);
        if (isCallHistoryTableMissing()) {
            createHistoryTable();
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_URI, uri);
        values.put(FIELD_NUMBER, number);
        values.put(FIELD_STATE, state);
        values.put(FIELD_DISPLAY_NAME, name);
        values.put(FIELD_DISPLAY_TAG, displayTag);
        values.put(FIELD_DATE, date.getTime());
        values.put(FIELD_RESULT, result);
        db.insert(TABLE_HISTORY, null, values);
    }

    public Cursor readHistoryTable() {
        Log.d(TAG, "readHistoryTable");
        if (isCallHistoryTableMissing()) {
            createHistoryTable();
        }
        // Returns an open cursor that the caller must close. Rows are ordered by the stored date,
        // descending.
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + TABLE_HISTORY + " ORDER BY " + FIELD_DATE + " DESC", null);
        return cursor;
    }

    public CallHistoryItem readCallHistory(String number) {
        if (isCallHistoryTableMissing()) {
            createHistoryTable();
        }
        // Reads only the first row of the descending-date result, so when a number has several
        // calls the latest one wins. The method returns null when no row matches.
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + TABLE_HISTORY + " WHERE " + FIELD_NUMBER+ " = ? ORDER BY " + FIELD_DATE + " DESC", new String[] {number});
        CallHistoryItem callHistoryItem = null;
        if (cursor != null) {
            try {
            if (cursor.moveToNext()) {
                String uri = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_URI));
                String state = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_STATE));
                String name = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_DISPLAY_NAME));
                int displayTag = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_DISPLAY_TAG));
                Date date = new Date(cursor.getLong(SMSHelper.parseCursorColumn(cursor, FIELD_DATE)));
                int result = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_RESULT));
                // The number comes from the argument rather than the row, since the WHERE clause
                // makes them equal.
                callHistoryItem = new CallHistoryItem(Uri.parse(uri), name, number, state, date, result, displayTag);
                Log.d(TAG, "readCallHistory " + number + " displayTag " + displayTag);
            }
            } finally {
                cursor.close();
            }
        }
        return callHistoryItem;
    }

    /**
     * Turns the whole table into a list. Any exception while reading is logged and the items read
     * so far are returned, so a failure yields a partial or empty list instead of propagating.
     */
    public ArrayList<CallHistoryItem> readCallHistoryList() {
        ArrayList<CallHistoryItem> callHistoryItems = new ArrayList<CallHistoryItem>();
        Cursor cursor = null;
        try {
            cursor = readHistoryTable();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String uri = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_URI));
                    String number = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_NUMBER));
                    String state = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_STATE));
                    String name = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_DISPLAY_NAME));
                    int displayTag = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_DISPLAY_TAG));
                    Date date = new Date(cursor.getLong(SMSHelper.parseCursorColumn(cursor, FIELD_DATE)));
                    int result = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_RESULT));
                    CallHistoryItem callHistoryItem = new CallHistoryItem(Uri.parse(uri), name, number, state, date, result, displayTag);
                    callHistoryItems.add(callHistoryItem);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return callHistoryItems;
    }

    /**
     * Re-reads every history row and looks up each distinct number once. For numbers that resolve
     * to a contact, it overwrites the display name and sets the result to 101 on the row with that
     * uri. It broadcasts once, after all updates.
     */
    public void updateLoadNameFromContact() {
        Log.d(TAG, "updateLoadNameFromContact");
        Map<String, ContactItem> contactItemHashMap = new HashMap<>();

        ArrayList<CallHistoryItem> callHistoryItems = readCallHistoryList();
        for (CallHistoryItem item: callHistoryItems) {
            // Null lookups are stored too, so a number with five rows and no contact costs one
            // getContact call rather than five.
            if (!contactItemHashMap.containsKey(item.number)) {
                ContactItem contactItem = CallHelper.getContact(item.number, item.number);
                contactItemHashMap.put(item.number, contactItem);
            }

            ContactItem contactItem = contactItemHashMap.get(item.number);
            if (contactItem != null) {
                ContentValues values = new ContentValues();
                values.put(FIELD_DISPLAY_NAME, contactItem.name);
                values.put(FIELD_RESULT, 101);
                // The shared handle may have been closed by an earlier notifyDataChanged, so it is
                // reopened before each update.
                if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
                    sqLiteDatabase = getWritableDatabase();
                }
                sqLiteDatabase.update(TABLE_HISTORY, values, FIELD_URI + " = ?", new String[]{item.uri});
            }
        }
        notifyDataChanged();
    }

    /**
     * Changes every row with this number. An empty name leaves that column alone, and so does
     * RESULT_UNKNOWN. When both are unchanged, no update runs but the broadcast is still sent.
     */
    public void updateHistory(String number, String name, int result) {
        if (isCallHistoryTableMissing()) {
            createHistoryTable();
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(name)) {
            values.put(FIELD_DISPLAY_NAME, name);
        }
        if (result != CallHelper.RESULT_UNKNOWN) {
            values.put(FIELD_RESULT, result);
        }
        if (values.size() > 0) {
            db.update(TABLE_HISTORY, values, FIELD_NUMBER + " = ?", new String[]{number});
        }
        notifyDataChanged();
    }

    // Returns true when the history table is missing and has to be created.
    private boolean isCallHistoryTableMissing() {
        // Opening the handle here is what lets createHistoryTable use sqLiteDatabase right after
        // this check.
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = getWritableDatabase();
        }
        try {
            String databaseQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = '"
                    + TABLE_HISTORY + "'";
            try (Cursor cursor = sqLiteDatabase.rawQuery(databaseQuery, null)) {
                if (cursor != null) {
                    if(cursor.getCount()>0) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            // A failed query counts as the table existing, so callers attempt no create statement.
            return false;
        }
    }
}
