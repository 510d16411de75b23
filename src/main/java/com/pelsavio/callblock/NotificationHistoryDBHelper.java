/*
 * Stores notification history rows in one SQLite table and maps them back to
 * NotificationHistoryItem objects. A single lazily built instance serves all callers, and each
 * public data method is synchronized on it. addHistory inserts a row and then broadcasts
 * ACTION_DB_UPDATED so listeners can re-query. getRecent and getRecentCount apply a cutoff of
 * RETENTION_MS before the current clock, while getById ignores it. getRecent and getById both turn
 * rows into items through cursorToItem.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelsavio.callblock.model.NotificationHistoryItem;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.util.ArrayList;

/**
 * CRUD wrapper for notification history.
 * Entries older than 90 days are automatically filtered on query.
 */
public class NotificationHistoryDBHelper extends SQLiteOpenHelper {

    private static final String TAG = NotificationHistoryDBHelper.class.getSimpleName();

    // Broadcast action when data changes
    public static final String ACTION_DB_UPDATED = "com.pelsavio.callblock.NotificationHistoryDBHelper.ACTION_DB_UPDATED";

    private static final String DB_NAME = "notification_history.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_NOTIFICATION = "notification_history";
    public static final String FIELD_ID = "_id";
    public static final String FIELD_SENDER = "sender";
    public static final String FIELD_APP_NAME = "app_name";
    public static final String FIELD_PACKAGE_NAME = "package_name";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_TIMESTAMP = "timestamp";
    public static final String FIELD_SEVERITY = "severity";
    public static final String FIELD_SUB_CATEGORY = "sub_category";

    /** Retention period: 90 days in milliseconds */
    public static final long RETENTION_MS = 90L * 24 * 60 * 60 * 1000;

    /**
     * INTEGER affinity on timestamp makes SQLite compare the string-bound cutoff numerically; _id
     * is the row id that getById looks up.
     */
    private static final String INIT_TABLE = "CREATE TABLE " + TABLE_NOTIFICATION + " ("
            + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + FIELD_SENDER + " TEXT, "
            + FIELD_APP_NAME + " TEXT, "
            + FIELD_PACKAGE_NAME + " TEXT, "
            + FIELD_CONTENT + " TEXT, "
            + FIELD_TIMESTAMP + " INTEGER, "
            + FIELD_SEVERITY + " TEXT, "
            + FIELD_SUB_CATEGORY + " TEXT)";

    // ── Singleton ────────────────────────────────────────────────────────
    private static NotificationHistoryDBHelper sInstance;

    /**
     * Built on first call from Global.sharedContext, so that context must be set before then.
     * Synchronization stops two threads from building two helpers, and every caller then shares
     * one monitor.
     */
    public static synchronized NotificationHistoryDBHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationHistoryDBHelper(Global.sharedContext);
        }
        return sInstance;
    }

    private NotificationHistoryDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "NotificationHistoryDBHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        db.execSQL(INIT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade " + oldVersion + " -> " + newVersion);
    }

    // ── Change notification ──────────────────────────────────────────────

    private void notifyDataChanged() {
        Intent intent = new Intent(ACTION_DB_UPDATED);
        // Only receivers holding the named permission get this broadcast; addHistory sends it even
        // when insert returned -1.
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    // ── Write ────────────────────────────────────────────────────────────

    /**
     * Insert a new notification history record.
     *
     * @return the row ID of the inserted record, or -1 on failure
     */
    public synchronized long addHistory(NotificationHistoryItem item) {
        // Null input returns -1, matching insert's failure value, and sends no broadcast.
        if (item == null) return -1;

        Log.d(TAG, "addHistory sender=" + item.sender
                + " app=" + item.appName + " severity=" + item.severity);

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_SENDER, item.sender);
        values.put(FIELD_APP_NAME, item.appName);
        values.put(FIELD_PACKAGE_NAME, item.packageName);
        values.put(FIELD_CONTENT, item.content);
        values.put(FIELD_TIMESTAMP, item.timestamp);
        values.put(FIELD_SEVERITY, item.severity);
        values.put(FIELD_SUB_CATEGORY, item.subCategory);

        // insert returns -1 rather than throwing on a failed write; AUTOINCREMENT assigns the new
        // _id.
        long id = db.insert(TABLE_NOTIFICATION, null, values);
        notifyDataChanged();
        return id;
    }

    // ── Read ─────────────────────────────────────────────────────────────

    /**
     * Query all notification history within the last 90 days, ordered by timestamp descending.
     */
    public synchronized ArrayList<NotificationHistoryItem> getRecent() {
        // The L in RETENTION_MS keeps the product in long arithmetic, since 7,776,000,000 ms is
        // past the int limit. With the clock at 10,000,000,000 the cutoff is 2,224,000,000, and a
        // row stamped exactly that is still returned by >=. Older rows stay in the table; they are
        // only left out of this result.
        long cutoff = System.currentTimeMillis() - RETENTION_MS;
        ArrayList<NotificationHistoryItem> result = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(
                    TABLE_NOTIFICATION,
                    null,
                    FIELD_TIMESTAMP + " >= ?",
                    new String[]{String.valueOf(cutoff)},
                    null,
                    null,
                    FIELD_TIMESTAMP + " DESC");

            // An exception mid-loop, such as a missing column in cursorToItem, is logged, and the
            // items gathered so far are returned.
            while (cursor != null && cursor.moveToNext()) {
                result.add(cursorToItem(cursor));
            }
        } catch (Exception e) {
            Log.e(TAG, "getRecent failed: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * Get a single notification history record by its row ID.
     *
     * @return the item, or null if not found
     */
    public synchronized NotificationHistoryItem getById(long id) {
        // No retention cutoff applies here, so a row older than the window can still be returned.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(
                    TABLE_NOTIFICATION,
                    null,
                    FIELD_ID + " = ?",
                    new String[]{String.valueOf(id)},
                    null,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                // The finally block still closes the cursor after this return; cursorToItem has
                // already copied every value out.
                return cursorToItem(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "getById failed: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Count notification history records within the last 90 days.
     *
     * @return the count, or 0 if none or on failure
     */
    public synchronized int getRecentCount() {
        long cutoff = System.currentTimeMillis() - RETENTION_MS;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // COUNT(*) always yields one row, even for zero matches, so the 0 after the catch is
            // reached only when the query fails or returns no cursor.
            cursor = db.rawQuery(
                    "SELECT COUNT(*) FROM " + TABLE_NOTIFICATION + " WHERE " + FIELD_TIMESTAMP + " >= ?",
                    new String[]{String.valueOf(cutoff)});

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "getRecentCount failed: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return 0;
    }

    // ── Helpers ──────────────────────────────────────────────────────────

    private NotificationHistoryItem cursorToItem(Cursor c) {
        // Columns are found by name, so their order in the table does not matter. A missing column
        // throws IllegalArgumentException, which the calling read catches and logs.
        NotificationHistoryItem item = new NotificationHistoryItem();
        item.id = c.getLong(c.getColumnIndexOrThrow(FIELD_ID));
        item.sender = c.getString(c.getColumnIndexOrThrow(FIELD_SENDER));
        item.appName = c.getString(c.getColumnIndexOrThrow(FIELD_APP_NAME));
        item.packageName = c.getString(c.getColumnIndexOrThrow(FIELD_PACKAGE_NAME));
        item.content = c.getString(c.getColumnIndexOrThrow(FIELD_CONTENT));
        item.timestamp = c.getLong(c.getColumnIndexOrThrow(FIELD_TIMESTAMP));
        item.severity = c.getString(c.getColumnIndexOrThrow(FIELD_SEVERITY));
        item.subCategory = c.getString(c.getColumnIndexOrThrow(FIELD_SUB_CATEGORY));
        return item;
    }
}
