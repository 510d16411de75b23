/*
 * Persists a per-message SMS history in a local SQLite table and tells other components when it
 * changes. Each record is keyed by the message uri and holds the sender, body, date, the verdict,
 * its sub-category and which filter produced it. Every public accessor first checks through
 * isSMSHistoryDBTableMissing, which opens the shared sqLiteDatabase handle and recreates the table
 * when an upgrade has dropped it. Writers replace any row with the same uri. removeHistory and
 * updateLoadNameFromContact broadcast ACTION_DB_UPDATED afterwards, while the addHistory variants
 * do not.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SMSHistoryDBHelper extends SQLiteOpenHelper {
    private static final String TAG = SMSHistoryDBHelper.class.getSimpleName();
    private static final String DB_NAME = "smshistory.db";
    /**
     * The helper compares this against the version stored in the database file and runs onUpgrade
     * when the stored one is lower, so each increase needs a matching step there.
     */
    private static final int DB_VERSION = 9;
    /**
     * Broadcast action sent by notifyDataChanged, with EXTRA_TABLE_NAME carrying which table
     * changed.
     */
    public static final String ACTION_DB_UPDATED = "com.pelsavio.callblock.SMSHistoryDBHelper.ACTION_DB_UPDATED";
    public static final String EXTRA_TABLE_NAME = "com.pelsavio.callblock.SMSHistoryDBHelper.EXTRA_TABLE_NAME";
    public static final String TABLE_HISTORY = "sms_history";
    public static final String FIELD_URI = "uri";
    public static final String FIELD_DATE = "date";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_ADDRESS = "address";
    public static final String FIELD_BODY = "body";
    public static final String FIELD_READ = "read";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_RESULT = "result";
    public static final String FIELD_RESULT_FROM = "result_from";
    public static final String FIELD_SUB_CATEGORY = "sub_category";
    /**
     * Dates are written as millisecond values into a char column, which SQLite gives text
     * affinity, so they are stored and compared as strings.
     */
    private static final String INIT_TABLE = "create table " + TABLE_HISTORY + "("
            + FIELD_URI + " char,"
            + FIELD_DATE + " char,"
            + FIELD_NAME + " char,"
            + FIELD_ADDRESS + " char,"
            + FIELD_BODY + " char,"
            + FIELD_READ + " tinyint," // 0 or 1
            + FIELD_TYPE + " tinyint,"
            + FIELD_RESULT + " char,"
            + FIELD_SUB_CATEGORY + " char,"
            + FIELD_RESULT_FROM + " char)";

    /**
     * One row per uri is what lets insertWithOnConflict with CONFLICT_REPLACE overwrite an earlier
     * entry for the same message instead of adding a second one.
     */
    private static final String INIT_UNIQUE_INDEX =
            "CREATE UNIQUE INDEX IF NOT EXISTS idx_" + TABLE_HISTORY + "_" + FIELD_URI
                    + " ON " + TABLE_HISTORY + "(" + FIELD_URI + ")";
    
    /**
     * Shared handle reused by most methods; it is (re)opened with getWritableDatabase whenever it
     * is null or closed.
     */
    private SQLiteDatabase sqLiteDatabase;
    private static SMSHistoryDBHelper mInstance;
    
    /**
     * Builds the single instance lazily from Global.sharedContext, so that context has to be set
     * before the first call.
     */
    public static SMSHistoryDBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SMSHistoryDBHelper(Global.sharedContext);
        }
        return mInstance;
    }
    
    private SMSHistoryDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "SMSHistoryDBHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        // Keeps the handle passed in by the framework so that later calls can use it without
        // reopening.
        sqLiteDatabase = db;
        db.execSQL(INIT_TABLE);
        db.execSQL(INIT_UNIQUE_INDEX);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade from " + oldVersion + " to " + newVersion);
        // The version steps are cumulative plain ifs except this pair. Below 6 the table is
        // dropped and the later steps are skipped. The table is recreated on the next access through
        // createHistoryTable, which adds every column, sub_category included. The else-if means
        // the column add runs only when upgrading from version 6.
        if (oldVersion < 6) {
            Log.d(TAG, "onUpgrade version < 6 , drop table");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
            return;
        }
        else if (oldVersion < 7) {
            Log.d(TAG, "onUpgrade version < 7 , add column");
            db.execSQL("ALTER TABLE " + TABLE_HISTORY
                    + " ADD COLUMN " + FIELD_SUB_CATEGORY + " char"
                    + " DEFAULT " + CheckSMSMessageResponse.SubCategory.none.name());
        }
        // Rows whose verdict was stored as the literal unknown are discarded instead of being
        // carried forward.
        if (oldVersion < 8) {
            Log.d(TAG, "onUpgrade version < 8 , remove unknown results");
            db.execSQL("DELETE FROM " + TABLE_HISTORY + " WHERE " + FIELD_RESULT + " = 'unknown'");
        }
        if (oldVersion < 9) {
            Log.d(TAG, "onUpgrade version < 9 , dedupe rows per uri and add unique index");
            // Keeps only the highest rowid for each uri, which is the most recently inserted copy.
            // For example, rows 4, 7 and 9 sharing one uri leave only row 9.
            db.execSQL("DELETE FROM " + TABLE_HISTORY
                    + " WHERE rowid NOT IN ("
                    + "SELECT MAX(rowid) FROM " + TABLE_HISTORY
                    + " GROUP BY " + FIELD_URI + ")");
            // This runs after the dedupe because creating a unique index fails while duplicate
            // uris remain.
            db.execSQL(INIT_UNIQUE_INDEX);
        }
    }
    
    /**
     * sqLiteDatabase must be non-null here. Every caller first calls isSMSHistoryDBTableMissing,
     * which opens it.
     */
    private void createHistoryTable() {
        Log.d(TAG, "createHistoryTable");
        sqLiteDatabase.execSQL(INIT_TABLE);
        sqLiteDatabase.execSQL(INIT_UNIQUE_INDEX);
    }
    
    /**
     * The broadcast names a permission, so only receivers holding
     * com.pelsavio.callblock.permission.RECEIVE_BROADCAST get it.
     */
    public void notifyDataChanged() {
        Log.d(TAG, "notifyDataChanged");
        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_HISTORY);
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /**
     * Stores a batch of already classified messages, all tagged with the same filterBy as their
     * origin. It does not broadcast, so a caller that wants listeners refreshed calls
     * notifyDataChanged itself.
     */
    public void addHistory(ArrayList<MessageHistoryItem> list, Message.FilterBy filterBy) {
        Log.d(TAG, "addHistory");
        try {
            if (isSMSHistoryDBTableMissing()) {
                createHistoryTable();
            }

            SQLiteDatabase db = getWritableDatabase();
            // The whole batch is committed together. An exception on any item skips
            // setTransactionSuccessful, so endTransaction rolls back every row of the batch, and
            // the outer catch only logs it.
            db.beginTransaction();
            try {
            for (MessageHistoryItem item : list) {
                ContentValues cv = new ContentValues();
                cv.put(FIELD_URI, item.uri);
                cv.put(FIELD_NAME, item.name);
                cv.put(FIELD_ADDRESS, item.address);
                cv.put(FIELD_BODY, item.message);
                // Every stored entry is marked read as 1, whatever the caller's item says.
                cv.put(FIELD_READ, 1);
                cv.put(FIELD_TYPE, item.type);
                cv.put(FIELD_DATE, item.date.getTime());
                cv.put(FIELD_RESULT, item.result.name());
                cv.put(FIELD_SUB_CATEGORY, item.subCategory.name());
                cv.put(FIELD_RESULT_FROM, filterBy.name());
                // Because of the unique index on uri, an item already in the table is replaced as
                // a whole row.
                db.insertWithOnConflict(TABLE_HISTORY, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            Log.e(TAG, "addHistory(batch) failed : " + e);
        }
    }
    
    /**
     * Single-message variant taking raw values, with result and subCategory given as enum names. A
     * null uri, date or filterBy throws inside the try and is only logged, so nothing is stored.
     */
    public void addHistory(
            Uri uri,
            String name,
            String address,
            String body,
            Date date,
            int type,
            String result,
            String subCategory,
            Message.FilterBy filterBy) {
        Log.d(TAG, "addHistory " + uri + " result " + result);
        try {
            if (isSMSHistoryDBTableMissing()) {
                createHistoryTable();
            }
            
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(FIELD_URI, uri.toString());
            cv.put(FIELD_NAME, name);
            cv.put(FIELD_ADDRESS, address);
            cv.put(FIELD_BODY, body);
            cv.put(FIELD_READ, 1);
            cv.put(FIELD_TYPE, type);
            cv.put(FIELD_DATE, date.getTime());
            cv.put(FIELD_RESULT, result);
            cv.put(FIELD_SUB_CATEGORY, subCategory);
            cv.put(FIELD_RESULT_FROM, filterBy.name());
            db.insertWithOnConflict(TABLE_HISTORY, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Log.e(TAG, "addHistory failed : " + e);
        }
    }

    /**
     * Without a sub-category, which is then stored as none.
     */
    public void addHistory(Uri uri, String name, String address, String body, Date date, int type,
                           String result, Message.FilterBy filterBy) {
        addHistory(uri, name, address, body, date, type, result,
                CheckSMSMessageResponse.SubCategory.none.name(), filterBy);
    }

    /**
     * The broadcast at the end is sent even when the delete failed or matched no row.
     */
    public void removeHistory(String uri) {
        Log.d(TAG, "removeHistory " + uri);
        try {
            if (isSMSHistoryDBTableMissing()) {
                createHistoryTable();
            }
            
            SQLiteDatabase db = getWritableDatabase();
            db.delete(
                    TABLE_HISTORY,
                    FIELD_URI + "=?",
                    new String[] { uri });
        } catch (Exception e) {
            Log.e(TAG, "removeHistory failed : " + e);
        }
        
        notifyDataChanged();
    }
    
    /**
     * Returns null when no row has this uri or when reading fails. Here the stored uri string is
     * matched exactly against uri.toString().
     */
    public MessageHistoryItem getHistory(Uri uri) {
        if (isSMSHistoryDBTableMissing()) {
            createHistoryTable();
        }

        MessageHistoryItem messageHistoryItem = null;
        try {
            // Reassigns the shared handle instead of using a local one, so later methods reuse it.
            sqLiteDatabase = getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_HISTORY +
                    " WHERE " + FIELD_URI + " = ? ", new String[] {uri.toString()});
            if (cursor.moveToLast()) { // only read the last matched message
                int columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_ADDRESS);
                String address = cursor.getString(columnIndex);

                columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_NAME);
                String name = cursor.getString(columnIndex);
                
                columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_BODY);
                String message = cursor.getString(columnIndex);
                
                columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_TYPE);
                int type = cursor.getInt(columnIndex);
                
                columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_RESULT);
                // A stored value that is not a Severity name makes valueOf throw, and the entry
                // then keeps unknown; the sub-category below falls back to none the same way.
                CheckSMSMessageResponse.Severity result = CheckSMSMessageResponse.Severity.unknown;
                try {
                    result = CheckSMSMessageResponse.Severity.valueOf(cursor.getString(columnIndex));
                } catch (Exception ignored) { }

                columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_SUB_CATEGORY);
                CheckSMSMessageResponse.SubCategory subCategory = CheckSMSMessageResponse.SubCategory.none;
                try {
                    subCategory = CheckSMSMessageResponse.SubCategory.valueOf(cursor.getString(columnIndex));
                } catch (Exception ignored) { }

                columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_DATE);
                // The date column is read back as a long. A stored string such as 1700000000000
                // becomes that many milliseconds since the epoch.
                Date date = new Date(cursor.getLong(columnIndex));
                
                messageHistoryItem = new MessageHistoryItem(
                        uri, name, address, message, type, result, subCategory, date, true);
            }

            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return messageHistoryItem;
    }
    
    /**
     * Returns an open cursor over every row, oldest first, on the shared handle, and the caller
     * must close it. Unlike the other readers it has no try block, so query errors reach the
     * caller.
     */
    public Cursor readHistoryTable() {
        Log.d(TAG, "readHistoryTable");
        if (isSMSHistoryDBTableMissing()) {
            createHistoryTable();
        }
        
        // With text affinity the ascending order is string order. It matches time order while all
        // dates have the same number of digits, as every millisecond value from 2001 on does.
        return sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_HISTORY + " ORDER BY " + FIELD_DATE + " ASC", null);
    }

    /**
     * Builds the full list in date order and returns an empty list, rather than null, when the
     * query or a row conversion fails. Rows read before a failure are kept.
     */
    public ArrayList<MessageHistoryItem> readMessageHistoryList() {
        ArrayList<MessageHistoryItem> messageHistoryList = new ArrayList<>();
        try {
            Cursor cursor = readHistoryTable();
            if (cursor != null) {
                Log.d(TAG, "readMessageHistoryList.count " + cursor.getCount());
                while (cursor.moveToNext()) {
                    int columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_URI);
                    // The uri text is parsed back into a Uri so the item carries the same type
                    // that getHistory receives.
                    Uri uri = Uri.parse(cursor.getString(columnIndex));
                    
                    columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_ADDRESS);
                    String address = cursor.getString(columnIndex);
                    
                    columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_NAME);
                    String name = cursor.getString(columnIndex);
                    
                    columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_BODY);
                    String message = cursor.getString(columnIndex);
                    
                    columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_TYPE);
                    int type = cursor.getInt(columnIndex);

                    columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_RESULT);
                    CheckSMSMessageResponse.Severity result = CheckSMSMessageResponse.Severity.unknown;
                    try {
                        result = CheckSMSMessageResponse.Severity.valueOf(cursor.getString(columnIndex));
                    } catch (Exception ignored) { }

                    columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_SUB_CATEGORY);
                    CheckSMSMessageResponse.SubCategory subCategory = CheckSMSMessageResponse.SubCategory.none;
                    try {
                        subCategory = CheckSMSMessageResponse.SubCategory.valueOf(cursor.getString(columnIndex));
                    } catch (Exception ignored) { }

                    columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_DATE);
                    Date date = new Date(cursor.getLong(columnIndex));
                    
                    MessageHistoryItem messageHistoryItem = new MessageHistoryItem(
                            uri, name, address, message, type, result, subCategory, date, true);
                    messageHistoryList.add(messageHistoryItem);
                }

                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return messageHistoryList;
    }

    /**
     * Reports which filter produced the stored verdict for a uri, or unknown when there is no row
     * or the stored name is not a FilterBy value, since valueOf throws and is caught below.
     */
    public Message.FilterBy getFieldResultFrom(String uri) {
        Message.FilterBy resultFrom = Message.FilterBy.unknown;
        if (isSMSHistoryDBTableMissing()) {
            createHistoryTable();
        }

        try {
            sqLiteDatabase = getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_HISTORY +
                    " WHERE " + FIELD_URI + " = ? ", new String[] {uri});
            if (cursor.moveToLast()) {
                int columnIndex = SMSHelper.parseCursorColumn(cursor, FIELD_RESULT_FROM);
                resultFrom = Message.FilterBy.valueOf(cursor.getString(columnIndex));
            }

            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return resultFrom;
    }
    
    /**
     * Refreshes the stored display name of every entry from the contact lookup and broadcasts once
     * at the end, whether or not any row changed.
     */
    public void updateLoadNameFromContact() {
        Log.d(TAG, "updateLoadNameFromContact");
        ArrayList<MessageHistoryItem> messageHistoryList = readMessageHistoryList();
        HashMap<String, ContactItem> contactMap = new HashMap<>();
        for (MessageHistoryItem item : messageHistoryList) {
            // Caches one lookup per distinct address, including a null result, so five rows from
            // two senders cost two CallHelper.getContact calls.
            if (!contactMap.containsKey(item.address)) {
                contactMap.put(item.address, CallHelper.getContact(item.address, item.address));
            }

            ContactItem contactItem = contactMap.get(item.address);
            // A row is rewritten only when a contact was found and its name differs from the
            // stored one. A stored null name also counts as different.
            if (contactItem != null && (item.name == null || !item.name.equals(contactItem.name))) {
                ContentValues cv = new ContentValues();
                cv.put(FIELD_NAME, contactItem.name);
                
                // The reopen check and the update run under the helper's monitor so that the
                // handle cannot be swapped between the two steps.
                synchronized (this) {
                    if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
                        sqLiteDatabase = getWritableDatabase();
                    }
                    
                    sqLiteDatabase.update(
                            TABLE_HISTORY,
                            cv,
                            FIELD_URI + " = ?",
                            new String[] { item.uri });
                }
            }
        }

        // Sent once for the whole pass, not per updated row.
        notifyDataChanged();
    }
    
    // Returns false when the table is already present, true when it still has to be created.
    private boolean isSMSHistoryDBTableMissing() {
        // Opening here runs onCreate or onUpgrade first when needed, which is why an upgrade that
        // dropped the table is detected right after.
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = getWritableDatabase();
        }
        
        try {
            // The table counts as present when sqlite_master lists any entry whose tbl_name is
            // sms_history.
            try (Cursor cursor = sqLiteDatabase.rawQuery(
                    "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + TABLE_HISTORY + "'", null)) {

                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.close();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isSMSHistoryDBTableExists failed : " + e);
            // If the lookup fails, the table is reported as present, so the caller does not try to
            // create it.
            return false;
        }
        
        return true;
    }
}
