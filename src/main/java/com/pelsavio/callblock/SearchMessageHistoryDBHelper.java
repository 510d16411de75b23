/*
 * Keeps a list of search keywords in an SQLite table keyed by an autoincrement id, each row
 * holding the keyword and its millisecond date. One shared helper serves all callers. Before each
 * operation, isTableExists reopens the cached connection if a write has closed it, and the table
 * is recreated if missing, which is also how it comes back after removeAll drops it. Rows can be
 * added, which returns the new id, fetched, edited or removed by id, or read as SearchKeyword
 * objects newest first. Every change ends with notifyDataChanged, which closes the connection and
 * broadcasts ACTION_DB_UPDATED under the app's broadcast permission.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelsavio.callblock.model.SearchKeyword;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Date;

public class SearchMessageHistoryDBHelper extends SQLiteOpenHelper {
    private static final String TAG = SearchMessageHistoryDBHelper.class.getSimpleName();

    /**
     * Connection for raw queries and table creation; writes that close the helper's database can
     * leave it closed until isTableExists reopens it.
     */
    private SQLiteDatabase sqLiteDatabase;
    private static SearchMessageHistoryDBHelper mInstance;
    /**
     * Broadcast after each change, with EXTRA_TABLE_NAME set to the table name so receivers can
     * tell what changed.
     */
    public static final String ACTION_DB_UPDATED    = "com.pelsavio.callblock.SearchMessageHistoryDBHelper.ACTION_DB_UPDATED";
    public static final String EXTRA_TABLE_NAME     = "com.pelsavio.callblock.SearchMessageHistoryDBHelper.EXTRA_TABLE_NAME";

    private static final String DB_NAME             = "search_message_history.db";
    private static final int    DB_VERSION          = 1;
    public static final String  TABLE_SEARCH_HISTORY  = "search_history";
    public static final String  FIELD_ID            = "id";
    public static final String  FIELD_DATE          = "date";
    public static final String  FIELD_KEYWORD       = "keyword";

    /**
     * The date column is TEXT but receives a long, so it holds the decimal digits of the
     * milliseconds.
     */
    private static final String INIT_TABLE =
            "create table "+ TABLE_SEARCH_HISTORY +"("+
                    FIELD_ID             +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    FIELD_KEYWORD        +" TEXT,"+
                    FIELD_DATE           +" TEXT)";

    /**
     * Built on the first call from Global.sharedContext and then reused, so all callers share one
     * helper and one cached connection.
     */
    public static SearchMessageHistoryDBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SearchMessageHistoryDBHelper(Global.sharedContext);
        }
        return mInstance;
    }

    private SearchMessageHistoryDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "SearchHistoryDBHelper");
    }

    /**
     * Called only when the database file is first created; it also caches the connection for later
     * raw queries.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        sqLiteDatabase = db;
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    /**
     * At version 1 there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");
    }

    private void createSearchHistoryTable() {
        Log.d(TAG, "createSearchHistoryTable");
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    /**
     * Closing the helper's connection here means the next operation reopens it through
     * isTableExists or getWritableDatabase before the broadcast is acted on.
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
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails; the
     * broadcast is sent either way.
     */
    public long addSearchMessageHistory(String keyword, Date date) {
        Log.d(TAG, "addNumberHistory");

        boolean isExists = isTableExists(TABLE_SEARCH_HISTORY);
        if (!isExists) {
            createSearchHistoryTable();
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FIELD_KEYWORD, keyword);
        contentValues.put(FIELD_DATE, date.getTime());

        long id = db.insert(TABLE_SEARCH_HISTORY, null, contentValues);
        db.close();

        notifyDataChanged();
        return id;
    }

    /**
     * Returns null when no row has this id or when the lookup throws. Because id is the primary
     * key, at most one row matches, so the loop builds at most one SearchKeyword.
     */
    public SearchKeyword getSearchMessageHistory(long id) {
        SearchKeyword searchKeyword = null;
        try {
            if (!isTableExists(TABLE_SEARCH_HISTORY)) {
                createSearchHistoryTable();
            }
            Cursor cursor =
                    sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_SEARCH_HISTORY + " WHERE " + FIELD_ID + " = ? ", new String[] {Long.toString(id)});
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String keyword = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_KEYWORD));
                    Date date = new Date(cursor.getLong(SMSHelper.parseCursorColumn(cursor, FIELD_DATE)));
                    searchKeyword = new SearchKeyword(id, keyword, date);
                }
                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
        return searchKeyword;
    }

    /**
     * Overwrites both the keyword and the date of the row with this id; an unknown id changes
     * nothing, but listeners are still notified.
     */
    public void updateSearchMessageHistory(long id, String keyword, Date date) {
        Log.d(TAG, "updateSearchMessageHistory");
        boolean isExists = isTableExists(TABLE_SEARCH_HISTORY);
        if (!isExists) {
            createSearchHistoryTable();
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FIELD_KEYWORD, keyword);
        contentValues.put(FIELD_DATE, date.getTime());
        db.update(TABLE_SEARCH_HISTORY, contentValues, FIELD_ID + " = ? ", new String[]{Long.toString(id)});
        db.close();
        notifyDataChanged();
    }

    /**
     * Deleting an id that is not present changes nothing, yet a broadcast is still sent.
     */
    public void removeSearchHistory(long id) {
        Log.d(TAG, "removeHistory");
        boolean isExists = isTableExists(TABLE_SEARCH_HISTORY);
        if (!isExists) {
            createSearchHistoryTable();
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SEARCH_HISTORY, FIELD_ID + "=?", new String[]{Long.toString(id)});

        notifyDataChanged();
    }

    /**
     * Drops the whole table instead of deleting its rows; the next operation recreates it empty
     * through the isTableExists check.
     */
    public void removeAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_SEARCH_HISTORY);
        notifyDataChanged();
    }

    /**
     * Rows come back newest first by date; the caller must close the returned cursor.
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
     * Any exception ends the loop and is logged, and the keywords read so far are returned; ids
     * are read with getInt.
     */
    public ArrayList<SearchKeyword> readSearchHistoryList() {
        ArrayList<SearchKeyword> searchList = new ArrayList<SearchKeyword>();
        try {
            Cursor cursor = readSearchHistoryTable();
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_ID));
                    String keyword = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_KEYWORD));
                    Date date = new Date(cursor.getLong(SMSHelper.parseCursorColumn(cursor, FIELD_DATE)));
                    searchList.add(new SearchKeyword(id, keyword, date));
                }

                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
        return searchList;
    }

    /**
     * 判断数据库表是否存在
     * @param tableName 表名
     * @return tableName表存在返回true;其他返回false
     */
    public boolean isTableExists(String tableName){
        // The cached connection may have been closed by a write, so it is reopened here before the
        // sqlite_master lookup.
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
            // A failed lookup is reported as the table existing, so callers skip creating it.
            return true;
        }
    }


}
