/*
 * Keeps a short, newest-first history of scam-check results in its own SQLite database. add stores
 * an item and then trims the table to the newest MAX_RECORDS rows by timestamp, so the history
 * never grows past that count. getRecent and getById read rows back through fromCursor, and
 * toValues is the matching write mapping. Every public data method is synchronized on the single
 * instance, so calls run one at a time.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelsavio.callblock.model.ScamCheckHistoryItem;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.util.ArrayList;

public class ScamCheckHistoryDBHelper extends SQLiteOpenHelper {

    private static final String TAG = ScamCheckHistoryDBHelper.class.getSimpleName();

    private static final String DB_NAME = "scam_check_history.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_HISTORY = "scam_check_history";
    public static final String FIELD_ID = "_id";
    public static final String FIELD_TIMESTAMP = "timestamp";
    public static final String FIELD_TICKET_ID = "ticket_id";
    public static final String FIELD_IMAGE_PATH = "image_path";
    public static final String FIELD_RATING = "rating";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_DETAIL = "detail";

    /**
     * Upper bound on kept rows, enforced by trim after each insert.
     */
    private static final int MAX_RECORDS = 20;

    private static ScamCheckHistoryDBHelper instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance, built from the
     * application context of Global.sharedContext.
     */
    public static synchronized ScamCheckHistoryDBHelper getInstance() {
        if (instance == null) {
            instance = new ScamCheckHistoryDBHelper(Global.sharedContext);
        }
        return instance;
    }

    private ScamCheckHistoryDBHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " ("
                + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FIELD_TIMESTAMP + " INTEGER NOT NULL, "
                + FIELD_TICKET_ID + " TEXT, "
                + FIELD_IMAGE_PATH + " TEXT, "
                + FIELD_RATING + " TEXT, "
                + FIELD_TITLE + " TEXT, "
                + FIELD_DETAIL + " TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row id, or -1 for a null item or a failed insert. Errors from opening the
     * database or from trim are not caught and reach the caller. If the item's timestamp is older
     * than the 20 newest, trim deletes it straight away and the returned id matches no row.
     */
    public synchronized long add(ScamCheckHistoryItem item) {
        if (item == null) {
            return -1;
        }
        SQLiteDatabase db = getWritableDatabase();
        long id = db.insert(TABLE_HISTORY, null, toValues(item));
        trim(db);
        return id;
    }

    /**
     * Newest entries first, at most limit of them. A negative limit is clamped to 0, which yields
     * an empty list. Any failure is logged and returns whatever was read so far.
     */
    public synchronized ArrayList<ScamCheckHistoryItem> getRecent(int limit) {
        ArrayList<ScamCheckHistoryItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(
                    TABLE_HISTORY,
                    null,
                    null, null, null, null,
                    FIELD_TIMESTAMP + " DESC",
                    String.valueOf(Math.max(0, limit)));
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            Log.e(TAG, "getRecent failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns null when no row has this id or when reading fails.
     */
    public synchronized ScamCheckHistoryItem getById(long id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(
                    TABLE_HISTORY,
                    null,
                    FIELD_ID + " = ?", new String[]{ String.valueOf(id) },
                    null, null, null);
            if (cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "getById failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Keeps the 20 rows with the latest timestamps and deletes the rest. With 21 rows, only the
     * oldest is removed. Rows tied on timestamp at the cut-off are kept or dropped in whatever
     * order SQLite returns them.
     */
    private void trim(SQLiteDatabase db) {
        db.execSQL("DELETE FROM " + TABLE_HISTORY
                + " WHERE " + FIELD_ID + " NOT IN ("
                + "SELECT " + FIELD_ID + " FROM " + TABLE_HISTORY
                + " ORDER BY " + FIELD_TIMESTAMP + " DESC"
                + " LIMIT " + MAX_RECORDS + ")");
    }

    /**
     * The id is left out so that AUTOINCREMENT assigns it on insert.
     */
    private static ContentValues toValues(ScamCheckHistoryItem item) {
        ContentValues cv = new ContentValues();
        cv.put(FIELD_TIMESTAMP, item.timestamp);
        cv.put(FIELD_TICKET_ID, item.ticketId);
        cv.put(FIELD_IMAGE_PATH, item.imagePath);
        cv.put(FIELD_RATING, item.rating);
        cv.put(FIELD_TITLE, item.title);
        cv.put(FIELD_DETAIL, item.detail);
        return cv;
    }

    /**
     * getColumnIndexOrThrow throws when a column is absent, and getRecent and getById catch that
     * and log it.
     */
    private static ScamCheckHistoryItem fromCursor(Cursor c) {
        ScamCheckHistoryItem item = new ScamCheckHistoryItem();
        item.id = c.getLong(c.getColumnIndexOrThrow(FIELD_ID));
        item.timestamp = c.getLong(c.getColumnIndexOrThrow(FIELD_TIMESTAMP));
        item.ticketId = c.getString(c.getColumnIndexOrThrow(FIELD_TICKET_ID));
        item.imagePath = c.getString(c.getColumnIndexOrThrow(FIELD_IMAGE_PATH));
        item.rating = c.getString(c.getColumnIndexOrThrow(FIELD_RATING));
        item.title = c.getString(c.getColumnIndexOrThrow(FIELD_TITLE));
        item.detail = c.getString(c.getColumnIndexOrThrow(FIELD_DETAIL));
        return item;
    }
}
