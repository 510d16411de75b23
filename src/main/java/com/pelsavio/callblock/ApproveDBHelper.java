/*
 * Stores approved phone numbers with display names in a single-table SQLite database behind a
 * lazily created singleton bound to Global.sharedContext. Every access method except
 * getApprovedCount first calls isTableExists, which also opens the shared sqLiteDatabase handle
 * when it is unset or closed, and creates the table if it is absent. Adding and removing write
 * through getWritableDatabase and then broadcast ACTION_DB_UPDATED carrying the table name,
 * delivered only to receivers holding the app's RECEIVE_BROADCAST permission. readApprovedList
 * turns the rows into BlockHistoryItem objects.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelsavio.callblock.model.BlockHistoryItem;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.util.ArrayList;

public class ApproveDBHelper extends SQLiteOpenHelper {
    private static final String TAG = ApproveDBHelper.class.getSimpleName();

    public static final String ACTION_DB_UPDATED = "com.pelsavio.callblock.ApproveDBHelper.ACTION_DB_UPDATED";
    public static final String EXTRA_TABLE_NAME = "com.pelsavio.callblock.ApproveDBHelper.EXTRA_TABLE_NAME";

    private static final String DB_NAME = "approved.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_APPROVED = "approved";

    public static final String FIELD_NUMBER = "number";
    public static final String FIELD_DISPLAY_NAME = "display_name";

    private static ApproveDBHelper mInstance;
    /**
     * Handle shared by the read methods. getWritableDatabase returns the helper's cached database,
     * the same one, so add and remove leave it open. isTableExists opens it when unset.
     */
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Created on the first call with Global.sharedContext, which must already be set by then.
     */
    public static ApproveDBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ApproveDBHelper(Global.sharedContext);
        }
        return mInstance;
    }

    private ApproveDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "ApproveDBHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        // onCreate runs when the database file is first created, so the shared handle is captured
        // here too.
        sqLiteDatabase = db;
        db.execSQL("create table " + TABLE_APPROVED + "(" +
                FIELD_NUMBER + " char," +
                FIELD_DISPLAY_NAME + " char" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");
        // Only drops the table; the next access method creates it again through isTableExists.
        db.execSQL("DROP TABLE " + TABLE_APPROVED);
    }

    /**
     * Writes through the shared handle, so it relies on isTableExists having opened it; each
     * caller calls isTableExists first.
     */
    private void createApprovedTable() {
        Log.d(TAG, "createApprovedTable");
        sqLiteDatabase.execSQL("create table " + TABLE_APPROVED + "(" +
                FIELD_NUMBER + " char," +
                FIELD_DISPLAY_NAME + " char" +
                ")");
    }

    /**
     * The table has no uniqueness constraint, so adding the same number twice stores two rows;
     * removeApprovedNumber deletes both.
     */
    public void addApprovedNumber(String displayName, String number) {
        Log.d(TAG, "addApprovedNumber");

        if (!isTableExists(TABLE_APPROVED)){
            createApprovedTable();
        }

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_NUMBER, number);
        values.put(FIELD_DISPLAY_NAME, displayName);
        db.insert(TABLE_APPROVED, null, values);

        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_APPROVED);
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    public void removeApprovedNumber(String number) {
        Log.d(TAG, "removeApprovedNumber");

        if (!isTableExists(TABLE_APPROVED)){
            createApprovedTable();
        }

        SQLiteDatabase db = getWritableDatabase();
        // Deletes every row whose number matches exactly.
        db.delete(TABLE_APPROVED, FIELD_NUMBER + "=?", new String[]{number});

        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_APPROVED);
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    public boolean isApproved(String number) {
        if (number == null || number.isEmpty()) return false;
        if (!isTableExists(TABLE_APPROVED)){
            createApprovedTable();
        }
        // Exact string match, so formatting differences such as a leading country code leave a
        // number unmatched.
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT " + FIELD_NUMBER + " FROM " + TABLE_APPROVED + " WHERE " + FIELD_NUMBER + "=?",
                new String[]{number}
        );
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) cursor.close();
        return false;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor readApprovedTable() {
        Log.d(TAG, "readApprovedTable");
        if (!isTableExists(TABLE_APPROVED)){
            createApprovedTable();
        }
        return sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_APPROVED, null);
    }

    public ArrayList<BlockHistoryItem> readApprovedList() {
        ArrayList<BlockHistoryItem> list = new ArrayList<>();
        try {
            ApproveDBHelper helper = ApproveDBHelper.getInstance();
            Cursor cursor = helper.readApprovedTable();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String num = cursor.getString(SMSHelper.parseCursorColumn(cursor, ApproveDBHelper.FIELD_NUMBER));
                    String name = cursor.getString(SMSHelper.parseCursorColumn(cursor, ApproveDBHelper.FIELD_DISPLAY_NAME));
                    list.add(new BlockHistoryItem(name, num));
                }
                cursor.close();
            }
        } catch (Exception e) {
            // On any failure the rows read so far are returned.
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    public int getApprovedCount() {
        Log.d(TAG, "getApprovedCount");
        // Counts through getReadableDatabase rather than the shared handle and without the table
        // check.
        SQLiteDatabase db = getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_APPROVED);
    }

    /**
     * Looks the name up in sqlite_master. Any exception during the query is reported as the table
     * existing, so callers then skip creating it.
     */
    public boolean isTableExists(String tableName) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen())
        {
            sqLiteDatabase = getWritableDatabase();
        }
        String sqlString = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        try (Cursor cursor =  sqLiteDatabase.rawQuery(sqlString, new String[]{String.valueOf(tableName)})) {
            if (cursor != null) {

                if (cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            return true;
        }
        return false;
    }
}
