/*
 * Keeps approved websites in one SQLite table: one row per URL, with its host (or the whole URL
 * when no host is found) and the time it was added in milliseconds. A lazily created singleton
 * opens the database on the shared application context. Most public methods first call
 * isTableExists, which reopens the cached sqLiteDatabase handle when it is null or closed, then
 * recreate the table if it is missing. Writes end with notifyDataChanged, which sends a
 * permission-guarded broadcast naming the table. Reads return either a cursor sorted newest first
 * or a list of BlockWebsiteHistoryItem built from it.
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

public class ApprovedWebsiteDBHelper extends SQLiteOpenHelper {
    private static final String TAG = ApprovedWebsiteDBHelper.class.getSimpleName();

    private static final String DB_NAME = "approved_website.db";
    private static final int DB_VERSION = 1;
    public static final String ACTION_DB_UPDATED = "com.pelsavio.callblock.ApprovedWebsiteDBHelper.ACTION_DB_UPDATED";
    public static final String EXTRA_TABLE_NAME = "com.pelsavio.callblock.ApprovedWebsiteDBHelper.EXTRA_TABLE_NAME";

    public static final String TABLE_APPROVED_WEBSITE = "approved_website";
    public static final String FIELD_ID = "id";
    public static final String FIELD_URL = "url";
    public static final String FIELD_DOMAIN= "domain";
    public static final String FIELD_DATE = "date";
    /**
     * The char columns get TEXT affinity in SQLite, so the millisecond date is stored as text;
     * readApprovedList turns it back into a number with getLong.
     */
    private static final String INIT_TABLE = "create table " + TABLE_APPROVED_WEBSITE + "(" +
            FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            FIELD_URL + " char," +
            FIELD_DOMAIN + " char," +
            FIELD_DATE + " char)";

    private static ApprovedWebsiteDBHelper mInstance = null;
    /**
     * Returns one shared helper, built from Global.sharedContext on the first call, so that
     * context must be set before any use.
     */
    public static ApprovedWebsiteDBHelper getInstance(){
        if(mInstance == null){
            mInstance = new ApprovedWebsiteDBHelper(Global.sharedContext);
        }
        return mInstance;
    }

    /**
     * Cached handle that readApprovedTable, isApproved and createApprovedTable use directly; they
     * call isTableExists first because it opens or reopens this handle.
     */
    private SQLiteDatabase sqLiteDatabase;

    private ApprovedWebsiteDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "ApprovedWebsiteDBHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        // Caches the handle SQLiteOpenHelper passes in while it creates the file, before any table
        // exists.
        this.sqLiteDatabase = db;
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");
        // On a version bump the table is only dropped; the next call that goes through
        // isTableExists creates it again, empty.
        db.execSQL("DROP TABLE " + TABLE_APPROVED_WEBSITE);
    }

    public void notifyDataChanged() {
        Log.d(TAG, "notifyDataChanged");
        SQLiteDatabase db = getWritableDatabase();
        db.close();
        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_APPROVED_WEBSITE);
        // Only receivers holding the named permission get the broadcast; it carries just the table
        // name.
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    private void createApprovedTable() {
        Log.d(TAG, "createApprovedTable");
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    /**
     * Inserts each URL that is not yet approved, one row per URL. Because isApproved runs before
     * each insert, two URLs in one call that give the same Utils.getHost value produce a single
     * row, since the second matches the first row's domain.
     */
    public void addApproved(ArrayList<String> urlString) {
        Log.d(TAG, "addApproved");
        boolean tableExist = isTableExists(TABLE_APPROVED_WEBSITE);
        if(!tableExist){
            createApprovedTable();
        }

        SQLiteDatabase db = getWritableDatabase();
        for(String url: urlString){
            if(isApproved(url)){
                continue;
            }
            String domain = Utils.getHost(url);
            ContentValues values = new ContentValues();
            values.put(FIELD_URL, url);
            // Falls back to the whole URL when no host can be read, the same rule isApproved
            // applies, so later lookups match stored rows.
            values.put(FIELD_DOMAIN, TextUtils.isEmpty(domain)? url: domain);
            Date date = new Date();
            values.put(FIELD_DATE, date.getTime());
            db.insert(TABLE_APPROVED_WEBSITE, null, values);
        }

        // This closes the shared handle as well; later calls reopen it through isTableExists or
        // getWritableDatabase.
        db.close();
        notifyDataChanged();
    }

    public void removeApprovedItems(ArrayList<BlockWebsiteHistoryItem> items) {
        Log.d(TAG, "removeApprovedItems");
        boolean tableExist = isTableExists(TABLE_APPROVED_WEBSITE);
        if(!tableExist){
            createApprovedTable();
        }
        // Null or empty input changes nothing and sends no broadcast, though the table may still
        // have been created.
        if (items == null || items.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        StringBuilder selection = new StringBuilder(FIELD_ID + "=?");
        if (items.size() > 1) {
            for (int i = 0; i < items.size(); i++) {
                selection.append(" or ").append(FIELD_ID).append("=?");
            }
        }
        ArrayList<String> ids = new ArrayList<>();
        for (BlockWebsiteHistoryItem item : items) {
            // Rows are matched on the id that readApprovedList fills in from the id column.
            ids.add(Long.toString(item.id));
        }
        String[] selectionArgs = new String[ids.size()];
        db.delete(TABLE_APPROVED_WEBSITE, selection.toString(), ids.toArray(selectionArgs));
        notifyDataChanged();
    }

    public Cursor readApprovedTable() {
        Log.d(TAG, "readApprovedTable");
        boolean tableExist = isTableExists(TABLE_APPROVED_WEBSITE);
        if(!tableExist){
            createApprovedTable();
        }

        // The caller owns the returned cursor and must close it.
        return sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_APPROVED_WEBSITE + " ORDER BY " + FIELD_DATE + " DESC", null);
    }

    /**
     * Maps each row to a BlockWebsiteHistoryItem in the cursor's newest-first order. Any exception
     * is logged and the items read so far are returned, so the list may be partial or empty but is
     * never null.
     */
    public ArrayList<BlockWebsiteHistoryItem> readApprovedList() {
        ArrayList<BlockWebsiteHistoryItem> list = new ArrayList<>();
        try {
            ApprovedWebsiteDBHelper dbHelper = ApprovedWebsiteDBHelper.getInstance();
            Cursor cursor = dbHelper.readApprovedTable();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(SMSHelper.parseCursorColumn(cursor, ApprovedWebsiteDBHelper.FIELD_ID));
                    String url = cursor.getString(SMSHelper.parseCursorColumn(cursor, ApprovedWebsiteDBHelper.FIELD_URL));
                    String domain = cursor.getString(SMSHelper.parseCursorColumn(cursor, ApprovedWebsiteDBHelper.FIELD_DOMAIN));
                    Date date = new Date(cursor.getLong(SMSHelper.parseCursorColumn(cursor, ApprovedWebsiteDBHelper.FIELD_DATE)));
                    BlockWebsiteHistoryItem item = new BlockWebsiteHistoryItem(id, url, domain, date);
                    list.add(item);
                }
                cursor.close();
            }
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    public int getApprovedCount() {
        Log.d(TAG, "getApprovedCount");
        SQLiteDatabase db = getReadableDatabase();
        // The long row count from queryNumEntries is narrowed to int.
        return (int)DatabaseUtils.queryNumEntries(db, TABLE_APPROVED_WEBSITE);
    }

    /**
     * Null or empty input is never approved; otherwise true when any row's domain equals the
     * input's host, or the whole input when it has no host.
     */
    public boolean isApproved(String urlString) {
        if(urlString == null || urlString.isEmpty())
            return false;

        String host = Utils.getHost(urlString);
        String domain = TextUtils.isEmpty(host) ? urlString : host;

        boolean tableExist = isTableExists(TABLE_APPROVED_WEBSITE);
        if(!tableExist){
            createApprovedTable();
        }

        // The domain is passed as a bound argument, so it is compared to stored domains as an
        // exact string.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT " + FIELD_DOMAIN + " FROM " + TABLE_APPROVED_WEBSITE + " WHERE " + FIELD_DOMAIN + "=?", new String[]{domain});

        if(cursor != null && cursor.getCount() > 0){
            Log.d(TAG, urlString + " isApproved true");
            cursor.close();
            return true;
        }

        Log.d(TAG, urlString + " isApproved false");
        if(cursor != null){
            cursor.close();
        }

        return false;
    }

    /**
     * Reports whether sqlite_master lists the named table. If the query throws, the table is
     * treated as existing, so callers skip creating it. False is returned when the cursor is null
     * or empty.
     */
    public boolean isTableExists(String tableName) {
        if (this.sqLiteDatabase == null || !this.sqLiteDatabase.isOpen()) {
            this.sqLiteDatabase = getWritableDatabase();
        }
        String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        try (Cursor cursor = this.sqLiteDatabase.rawQuery(sql, new String[]{tableName})) {
            if (cursor != null) {
                return cursor.getCount() > 0;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }
}
