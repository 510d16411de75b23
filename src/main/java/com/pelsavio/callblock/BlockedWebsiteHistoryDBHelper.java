/*
 * Logs each visit to a blocked website as a row with url, domain and time, lists the log newest
 * first, deletes chosen rows by id, and checks whether a url has been logged. A shared instance
 * from getInstance holds sqLiteDatabase for raw queries. isTableExists opens or reopens it, and
 * most public methods call it first and create the table when it is absent. Inserts and the
 * open-and-close in notifyDataChanged run under synchronized(this), and isBlocked holds the same
 * monitor while it reopens the handle and queries. Each change ends with an ACTION_DB_UPDATED
 * broadcast.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelsavio.callblock.model.BlockWebsiteHistoryItem;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Date;

public class BlockedWebsiteHistoryDBHelper extends SQLiteOpenHelper {
    private static final String TAG = BlockedWebsiteHistoryDBHelper.class.getSimpleName();

    private static BlockedWebsiteHistoryDBHelper mInstance = null;
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "blocked_website_history.db";
    public static final String TABLE_BLOCKED_WEBSITE_HISTORY = "blocked_website_history";
    public static final String FIELD_ID = "id";
    public static final String FIELD_URL = "url";
    public static final String FIELD_DOMAIN = "domain";
    public static final String FIELD_DATE = "date";
    private static final String INIT_TABLE = "create table " + TABLE_BLOCKED_WEBSITE_HISTORY + "(" + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + FIELD_URL + " char," + FIELD_DOMAIN + " char," + FIELD_DATE + " char)";
    private SQLiteDatabase sqLiteDatabase;

    public static final String ACTION_DB_UPDATED = "com.pelsavio.callblock.BlockedWebsiteHistoryDBHelper.ACTION_DB_UPDATED";
    public static final String EXTRA_TABLE_NAME = "com.pelsavio.callblock.BlockedWebsiteHistoryDBHelper.EXTRA_TABLE_NAME";

    public static BlockedWebsiteHistoryDBHelper getInstance() {
        if (mInstance == null)
            mInstance = new BlockedWebsiteHistoryDBHelper(Global.sharedContext);

        return mInstance;
    }

    private BlockedWebsiteHistoryDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "BlockedWebsiteHistoryDBHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        sqLiteDatabase = db;

        // create blocked history table
        db.execSQL(INIT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");
        // Only drops the table; isTableExists then reports it missing and the next add, read or
        // remove recreates it empty.
        db.execSQL("DROP TABLE " + TABLE_BLOCKED_WEBSITE_HISTORY);
    }

    public void notifyDataChanged() {
        Log.d(TAG, "notifyDataChanged");

        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();
            // The cached database is the same object as sqLiteDatabase, so this close also closes
            // that field, and isTableExists or isBlocked reopen it before the next query.
            db.close();
        }

        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_BLOCKED_WEBSITE_HISTORY);
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    private void createBlockedTable() {
        Log.d(TAG, "createBlockedTable");
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    public void addBlockedHistory(String url) {
        Log.d(TAG, "addBlockedHistory");
        if (!isTableExists(TABLE_BLOCKED_WEBSITE_HISTORY)) {
            createBlockedTable();
        }

        // Computed outside the lock; an empty host makes the url itself the stored domain.
        String domain = Utils.getHost(url);
        synchronized (this) {
            // add url to blocked history db
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(FIELD_URL, url);
            cv.put(FIELD_DOMAIN, TextUtils.isEmpty(domain) ? url : domain);
            cv.put(FIELD_DATE, new Date().getTime());
            // There is no duplicate check: each call adds a row with a fresh id, so one url logged
            // three times gives three rows.
            db.insert(TABLE_BLOCKED_WEBSITE_HISTORY, null, cv);
            // Closed while the lock is still held; isBlocked, which takes the same monitor, then
            // finds the handle closed and reopens it.
            db.close();
        }

        notifyDataChanged();
    }

    /**
     * Does not call isTableExists: if the table is missing the query throws, the error is logged,
     * and the result is false.
     */
    public boolean isBlocked(String domain) {
        boolean isBlocked = false;
        try {
            synchronized (this) {
                if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
                    sqLiteDatabase = getWritableDatabase();
                }

                // The argument is matched exactly against the url column, not domain; the ORDER BY
                // does not change the row count, which is all the result uses.
                String sql = "SELECT * FROM " + TABLE_BLOCKED_WEBSITE_HISTORY + " WHERE " + FIELD_URL + " = ?" + " ORDER BY " + FIELD_DATE + " DESC";
                Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{domain});
                if (cursor != null) {
                    if (cursor.getCount() > 0)
                        isBlocked = true;

                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("isBlocked error " + e.getMessage());
        }

        return isBlocked;
    }

    public void removeBlockedHistory(ArrayList<BlockWebsiteHistoryItem> list) {
        Log.d(TAG, "removeBlockedHistory");

        if (!isTableExists(TABLE_BLOCKED_WEBSITE_HISTORY)) {
            createBlockedTable();
        }

        // A null or empty list deletes nothing and sends no broadcast.
        if (list != null && !list.isEmpty()) {
            SQLiteDatabase db = getWritableDatabase();
            StringBuilder whereClause = new StringBuilder(FIELD_ID + "=?");
            if (list.size() > 1) {
                for (int i = 0; i < list.size(); i++) {
                    whereClause.append(" or ").append(FIELD_ID).append("=?");
                }
            }

            ArrayList<String> whereArgs = new ArrayList<>();
            for (BlockWebsiteHistoryItem item : list) {
                // Rows are matched by their stored ids, so one entry can be removed while other
                // rows for the same url stay.
                whereArgs.add(Long.toString(item.id));
            }
            db.delete(TABLE_BLOCKED_WEBSITE_HISTORY, whereClause.toString(), whereArgs.toArray(new String[whereArgs.size()]));
            notifyDataChanged();
        }
    }

    public Cursor readBlockedTable() {
        Log.d(TAG, "readBlockedTable");
        if (!isTableExists(TABLE_BLOCKED_WEBSITE_HISTORY)) {
            createBlockedTable();
        }

        // Newest first; the date column has text affinity, so the sort is by string, which matches
        // numeric order while the millisecond values share a digit count.
        String sql = "SELECT * FROM " + TABLE_BLOCKED_WEBSITE_HISTORY + " ORDER BY " + FIELD_DATE + " DESC";
        return sqLiteDatabase.rawQuery(sql, null);
    }

    public ArrayList<BlockWebsiteHistoryItem> readBlockedList() {
        ArrayList<BlockWebsiteHistoryItem> readList = new ArrayList<>();
        try {
            // Reads through the shared instance; an exception ends the loop, gets logged, and the
            // items built so far are returned.
            Cursor c = BlockedWebsiteHistoryDBHelper.getInstance().readBlockedTable();
            if (c != null) {
                while(c.moveToNext()) {
                    int index = SMSHelper.parseCursorColumn(c, FIELD_ID);
                    long id = c.getLong(index);

                    index = SMSHelper.parseCursorColumn(c, FIELD_URL);
                    String url = c.getString(index);

                    index = SMSHelper.parseCursorColumn(c, FIELD_DOMAIN);
                    String domain = c.getString(index);

                    index = SMSHelper.parseCursorColumn(c, FIELD_DATE);
                    long dateInLong = c.getLong(index);
                    Date date = new Date(dateInLong);

                    BlockWebsiteHistoryItem historyItem = new BlockWebsiteHistoryItem(id, url, domain, date);
                    readList.add(historyItem);
                }
                c.close();
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return readList;
    }

    public boolean isTableExists(String tableName)  {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = getWritableDatabase();
        }

        String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        // try-with-resources closes the cursor on every path; an exception falls through to return
        // true, so callers skip creating the table.
        try (Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{tableName})) {
            if(cursor != null) {
                if(cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {

        }
        return true;
    }
}
