/*
 * Keeps a list of blocked websites, one row per url with its domain and the time it was added, and
 * checks urls against the stored domains. A shared instance from getInstance holds sqLiteDatabase
 * for raw queries. isTableExists opens or reopens that handle, and the public data methods call it
 * first and create the table when it is absent. Changes end in notifyDataChanged, which closes the
 * database and broadcasts ACTION_DB_UPDATED. getWritableDatabase hands back the helper's one
 * cached database, so that close also closes sqLiteDatabase, and later reads depend on
 * isTableExists reopening it.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelsavio.callblock.model.BlockWebsiteHistoryItem;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Date;

public class BlockedWebsiteDBHelper extends SQLiteOpenHelper {
    private static final String TAG = BlockedWebsiteDBHelper.class.getSimpleName();

    private static BlockedWebsiteDBHelper mInstance = null;
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "blocked_website.db";
    public static final String TABLE_BLOCKED_WEBSITE = "blocked_website";
    public static final String FIELD_ID = "id";
    public static final String FIELD_URL = "url";
    public static final String FIELD_DOMAIN = "domain";
    public static final String FIELD_DATE = "date";
    /**
     * The auto-incremented id is the key removeBlockedItems deletes by; date is declared char,
     * which gives the column text affinity, so the millisecond values are stored as text.
     */
    private static final String INIT_TABLE = "create table " + TABLE_BLOCKED_WEBSITE + "(" + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + FIELD_URL + " char," + FIELD_DOMAIN + " char," + FIELD_DATE + " char)";
    private SQLiteDatabase sqLiteDatabase;

    public static final String ACTION_DB_UPDATED = "com.pelsavio.callblock.BlockedWebsiteDBHelper.ACTION_DB_UPDATED";
    public static final String EXTRA_TABLE_NAME = "com.pelsavio.callblock.BlockedWebsiteDBHelper.EXTRA_TABLE_NAME";

    public static BlockedWebsiteDBHelper getInstance() {
        if (mInstance == null)
            mInstance = new BlockedWebsiteDBHelper(Global.sharedContext);

        return mInstance;
    }

    private BlockedWebsiteDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "BlockedWebsiteDBHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        sqLiteDatabase = db;

        // create blocked table
        db.execSQL(INIT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");
        // Only drops the table; isTableExists then reports it missing and the next data method
        // recreates it empty.
        db.execSQL("DROP TABLE " + TABLE_BLOCKED_WEBSITE);
    }

    public void notifyDataChanged() {
        Log.d(TAG, "notifyDataChanged");

        SQLiteDatabase db = getWritableDatabase();
        // Opens the cached database if needed and closes it; sqLiteDatabase is the same object, so
        // the next raw query needs isTableExists to reopen it.
        db.close();

        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_BLOCKED_WEBSITE);
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    private void createBlockedTable() {
        Log.d(TAG, "createBlockedTable");
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    public void addBlocked(ArrayList<String> list) {
        Log.d(TAG, "addBlocked");
        if (!isTableExists(TABLE_BLOCKED_WEBSITE)) {
            createBlockedTable();
        }

        // add urls not yet blocked to the blocked website db
        final SQLiteDatabase db = getWritableDatabase();
        for (String url : list) {
            if (isBlocked(url))
                continue;
            String domain = Utils.getHost(url);
            ContentValues cv = new ContentValues();
            cv.put(FIELD_URL, url);
            // When Utils.getHost gives no host, the whole url is stored as the domain, and
            // isBlocked uses the same fallback so such entries still match.
            cv.put(FIELD_DOMAIN, TextUtils.isEmpty(domain) ? url : domain);
            // Epoch milliseconds; readBlockedList reads them back with getLong.
            cv.put(FIELD_DATE, new Date().getTime());
            db.insert(TABLE_BLOCKED_WEBSITE, null, cv);
        }
        // notifyDataChanged runs even when every url was skipped, so listeners get a broadcast
        // with nothing changed.
        db.close();

        notifyDataChanged();
    }

    public void removeBlockedItems(ArrayList<BlockWebsiteHistoryItem> list) {
        Log.d(TAG, "removeBlockedItems");

        if (!isTableExists(TABLE_BLOCKED_WEBSITE)) {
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
                // Rows are matched by their stored ids, not by url or domain.
                whereArgs.add(Long.toString(item.id));
            }
            db.delete(TABLE_BLOCKED_WEBSITE, whereClause.toString(), whereArgs.toArray(new String[whereArgs.size()]));
            notifyDataChanged();
        }
    }

    public Cursor readBlockedTable() {
        Log.d(TAG, "readBlockedTable");
        if (!isTableExists(TABLE_BLOCKED_WEBSITE)) {
            createBlockedTable();
        }

        // Newest first; the date text sorts as strings, which matches numeric order while all
        // millisecond values have the same number of digits.
        String sql = "SELECT * FROM " + TABLE_BLOCKED_WEBSITE + " ORDER BY " + FIELD_DATE + " DESC";
        return sqLiteDatabase.rawQuery(sql, null);
    }

    public ArrayList<BlockWebsiteHistoryItem> readBlockedList() {
        ArrayList<BlockWebsiteHistoryItem> readList = new ArrayList<>();
        try {
            // Reads through the shared instance; an exception ends the loop and the rows read so
            // far are returned.
            Cursor c = BlockedWebsiteDBHelper.getInstance().readBlockedTable();
            if (c != null) {
                while (c.moveToNext()) {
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

    public int getBlockedCount() {
        Log.d(TAG, "getBlockedCount");
        SQLiteDatabase db = getReadableDatabase();
        // Counts every row with no filter and narrows the long count to int.
        return (int)DatabaseUtils.queryNumEntries(db, TABLE_BLOCKED_WEBSITE);
    }

    public boolean isBlocked(String url) {
        if (url == null || url.isEmpty())
            return false;

        String domain = Utils.getHost(url);
        // Same fallback as addBlocked when Utils.getHost gives no host.
        if (TextUtils.isEmpty(domain))
            domain = url;
        if (!isTableExists(TABLE_BLOCKED_WEBSITE)) {
            createBlockedTable();
        }

        String sql = "SELECT " + FIELD_DOMAIN + " FROM " + TABLE_BLOCKED_WEBSITE + " WHERE " + FIELD_DOMAIN + "=?";
        // Only the domain column is compared, so any url with a stored host matches, whatever its
        // path.
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{domain});

        boolean isBlocked = false;
        if (cursor != null && cursor.getCount() > 0) {
            isBlocked = true;
            Log.d(TAG, url + " isBlocked true");
        } else {
            Log.d(TAG, url + " isBlocked false");
        }

        if (cursor != null)
            cursor.close();

        return isBlocked;
    }

    public boolean isTableExists(String tableName)  {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = getWritableDatabase();
        }

        String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        // try-with-resources closes the cursor on every path; a query exception makes the method
        // report true, so callers do not try to create the table.
        try (Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{tableName})) {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            return true;
        }
    }
}
