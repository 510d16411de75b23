/*
 * Keeps a log of looked-up phone numbers in one SQLite table, one row per lookup with the number,
 * display name, tag, millisecond date and a result code. All callers share one helper instance.
 * Before each public operation, isTableExists reopens the cached connection if a write has closed
 * it, and the table is recreated if it is missing, for example after an upgrade drops it. Every
 * write ends with notifyDataChanged, which closes the connection and broadcasts ACTION_DB_UPDATED
 * to receivers holding the app's broadcast permission. readSearchHistoryList turns the rows into
 * CallHistoryItem objects, newest first, and marks numbers now on the block list.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Date;

public class SearchHistoryDBHelper extends SQLiteOpenHelper {
    private static final String TAG = SearchHistoryDBHelper.class.getSimpleName();

    /**
     * Connection used for raw queries and table creation. It is set in onCreate or by
     * isTableExists, and writes that close the helper's database can leave it closed until
     * isTableExists reopens it.
     */
    private SQLiteDatabase sqLiteDatabase;
    private static SearchHistoryDBHelper mInstance;
    /**
     * Action broadcast after every change; EXTRA_TABLE_NAME carries the table name so receivers
     * can tell which table changed.
     */
    public static final String ACTION_DB_UPDATED    = "com.pelsavio.callblock.SearchHistoryDBHelper.ACTION_DB_UPDATED";
    public static final String EXTRA_TABLE_NAME     = "com.pelsavio.callblock.SearchHistoryDBHelper.EXTRA_TABLE_NAME";

    private static final String DB_NAME             = "search_history.db";
    private static final int    DB_VERSION          = 3;
    public static final String  TABLE_SEARCH_HISTORY  = "search_history";
    public static final String  FIELD_DATE            = "date";
    public static final String  FIELD_NUMBER          = "number";
    public static final String  FIELD_DISPLAY_NAME    = "display_name";
    public static final String  FIELD_DISPLAY_TAG     = "display_tag";
    public static final String  FIELD_RESULT          = "result";

    /**
     * The table has no key, so identical lookups can be stored more than once. The date is
     * inserted as a long into a char column, so it is held as the decimal text of its
     * milliseconds.
     */
    private static final String INIT_TABLE =
            "create table "+ TABLE_SEARCH_HISTORY +"("+
                    FIELD_DATE           +" char,"+
                    FIELD_NUMBER         +" char,"+
                    FIELD_DISPLAY_NAME   +" char,"+
                    FIELD_DISPLAY_TAG    +" tinyint,"+
                    FIELD_RESULT         +" tinyint)";

    /**
     * Built on the first call from Global.sharedContext and reused after that, so every caller
     * shares one helper and its cached connection.
     */
    public static SearchHistoryDBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SearchHistoryDBHelper(Global.sharedContext);
        }
        return mInstance;
    }

    private SearchHistoryDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "SearchHistoryDBHelper");
    }

    /**
     * Runs only when the database file is first created, and also caches the connection so later
     * raw queries can use it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        sqLiteDatabase = db;
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    /**
     * Databases older than version 3 lose the table here and get no replacement in this method;
     * the next public call recreates it empty through the isTableExists check.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");
        if (oldVersion < 3) {
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_SEARCH_HISTORY);
        }
    }

    /**
     * Uses the cached connection, so it must run after isTableExists has opened it, as every
     * caller here does.
     */
    private void createSearchHistoryTable() {
        Log.d(TAG, "createSearchHistoryTable");
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    /**
     * Closes the helper's open connection before broadcasting, so the next call reopens it through
     * getWritableDatabase or isTableExists.
     */
    public void notifyDataChanged() {
        Log.d(TAG, "notifyDataChanged");
        SQLiteDatabase db = this.getWritableDatabase();
        db.close();

        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_SEARCH_HISTORY);
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /**
     * The row is written through a writable handle that is closed right after the insert; date
     * goes in as its millisecond value, and result and displayTag go into the tinyint columns
     * unchanged.
     */
    public void addSearchHistory(String name, String number, Date date, int result, int displayTag) {
        Log.d(TAG, "addNumberHistory");

        boolean isExists = isTableExists(TABLE_SEARCH_HISTORY);
        if (!isExists) {
            createSearchHistoryTable();
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FIELD_NUMBER, number);
        contentValues.put(FIELD_DISPLAY_NAME, name);
        contentValues.put(FIELD_DISPLAY_TAG, displayTag);
        contentValues.put(FIELD_DATE, date.getTime());
        contentValues.put(FIELD_RESULT, result);

        db.insert(TABLE_SEARCH_HISTORY, null, contentValues);
        db.close();

        notifyDataChanged();
    }

    /**
     * Deletes every row whose number, name and date all match the item. The date is bound as the
     * decimal string of its milliseconds, such as 1700000000000, which is the same text the char
     * column holds after addSearchHistory.
     */
    public void removeSearchHistory(CallHistoryItem callHistoryItem) {
        Log.d(TAG, "removeHistory");
        boolean isExists = isTableExists(TABLE_SEARCH_HISTORY);
        if (!isExists) {
            createSearchHistoryTable();
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SEARCH_HISTORY, FIELD_NUMBER + "=? and " +
                        FIELD_DISPLAY_NAME + "=? and " +
                        FIELD_DATE + "=?",
                new String[]{callHistoryItem.number, callHistoryItem.name, Long.toString(callHistoryItem.date.getTime())});

        notifyDataChanged();
    }


    /**
     * Returns rows newest first by date, or an empty cursor when the table has just been created;
     * the caller owns the cursor and must close it.
     */
    public Cursor readSearchHistoryTable() {
        Log.d(TAG, "readHistoryTable");
        boolean isExists = isTableExists(TABLE_SEARCH_HISTORY);
        if (!isExists) {
            createSearchHistoryTable();

        }
        Cursor cursor =
                sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_SEARCH_HISTORY + " ORDER BY " + FIELD_DATE + " DESC", null);
        return cursor;
    }

    /**
     * Column indexes are looked up by name for each row through SMSHelper.parseCursorColumn. Any
     * exception stops the loop and is logged, and the rows read so far are still returned.
     */
    public ArrayList<CallHistoryItem> readSearchHistoryList() {
        ArrayList<CallHistoryItem> searchList = new ArrayList<CallHistoryItem>();
        try {
            Cursor cursor = readSearchHistoryTable();
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_NUMBER));
                    String name = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_DISPLAY_NAME));
                    int display_tag = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_DISPLAY_TAG));
                    Date date = new Date(cursor.getLong(SMSHelper.parseCursorColumn(cursor, FIELD_DATE)));
                    int result = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_RESULT));
                    // numbers currently on the block list are reported as blocked
                    if (BlockedDBHelper.getInstance().isBlocked(number)) {
                        result = 3;
                    }
                    searchList.add(new CallHistoryItem(name, number, date, result, display_tag));
                }

                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
        return searchList;
    }

    /**
     * Changes every row with the given number. An empty name keeps the stored names and
     * RESULT_UNKNOWN keeps the stored results, so an empty name with result 2 sets only the
     * result, to 2.
     */
    public void updateHistory(String number, String name, int result) {
        boolean isExists = isTableExists(TABLE_SEARCH_HISTORY);
        if (!isExists) {
            createSearchHistoryTable();
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(name)) {
            contentValues.put(FIELD_DISPLAY_NAME, name);
        }
        if (result!=CallHelper.RESULT_UNKNOWN) {
            contentValues.put(FIELD_RESULT, result);
        }
        // When there is nothing to change the update is skipped, but listeners are still notified
        // below.
        if (contentValues.size() > 0) {
            db.update(TABLE_SEARCH_HISTORY, contentValues, FIELD_NUMBER+" = ?", new String[]{number});
        }
        notifyDataChanged();
    }

    /**
     * 判断数据库表是否存在
     * @param tableName 表名
     * @return tableName表存在返回true;其他返回false
     */
    public boolean isTableExists(String tableName){
        // Writes elsewhere close the database, so a closed or unset cached connection is replaced
        // with a writable one before the sqlite_master query.
        if(sqLiteDatabase==null || !sqLiteDatabase.isOpen()){
            sqLiteDatabase = this.getWritableDatabase();
        }
        String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        try(Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{tableName})){
            if (cursor==null || cursor.getCount()<=0){
                return false;
            }
            return true;
        }
        catch (Exception e) {
            // A failed query counts as the table existing, so callers go ahead without trying to
            // create it.
            return true;
        }
    }


}
