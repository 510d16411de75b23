/*
 * Stores the messages of a virtual phone number in one SQLite table, "sms" in "sms.db", behind a
 * single lazily created instance. Callers insert messages, change a row's type or read flag,
 * delete rows and read single rows or pages as MessageHistoryItem objects whose uri is CONTENT_URI
 * plus "/" plus the row id. Methods that take item lists parse that id back from the uri's last
 * path segment. Most methods first call isTableExists, which also opens the shared sqLiteDatabase
 * handle that reads and deletes use, and they create the table if it is absent.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.Telephony;

import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class VirtualPhoneSMSDBHelper extends SQLiteOpenHelper {
    private static final String TAG = VirtualPhoneSMSDBHelper.class.getSimpleName();

    private static VirtualPhoneSMSDBHelper mInstance;
    /**
     * The first call needs Global.sharedContext to be set, because the helper is built from it;
     * later calls return the same instance.
     */
    public static VirtualPhoneSMSDBHelper getInstance() {
        if (mInstance == null)
            mInstance = new VirtualPhoneSMSDBHelper(Global.sharedContext);
        return  mInstance;
    }

    /**
     * Shared handle, set in onCreate or reopened by isTableExists; deleteSms(int), getSMS and
     * getSMSSubList use it directly, so they depend on isTableExists having run just before.
     */
    private SQLiteDatabase sqLiteDatabase;

    // DB versions
    private static final int DB_VERSION = 1;

    // DB name
    private static final String DB_NAME = "sms.db";

    // Table name
    public static final String TABLE_SMS = "sms";

    /**
     * addSms(String, String, String, int) stores rows of this type as already read.
     */
    public static final int MESSAGE_TYPE_LIMIT = 9000001;

    // Table field
    public static final String FIELD_ID = "_ID";
    public static final String FIELD_VIRTUAL_HOST = "virtual_host";
    public static final String FIELD_ADDRESS = "address";
    public static final String FIELD_MESSAGE = "message";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_DATE = "date";
    public static final String FIELD_READ = "read";

    public static final String CONTENT_URI = "content://VirtualPhoneSMSDBHelper";

    // Table init
    private static final String INIT_TABLE =
            "create table "+ TABLE_SMS + "(" +
                    FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    FIELD_VIRTUAL_HOST + " char," +
                    FIELD_ADDRESS + " char," +
                    FIELD_MESSAGE + " char," +
                    FIELD_TYPE + " tinyint," +
                    FIELD_DATE + " char," +
                    FIELD_READ + " tinyint" +
                    ")";

    private VirtualPhoneSMSDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "VirtualPhoneSMSDBHelper");
    }

    // Create table
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        // Keeps the handle so that createSmsTable and the queries can use it without reopening the
        // database.
        sqLiteDatabase = db;
        db.execSQL(INIT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");
        // The table is dropped but not recreated here; the next method that checks isTableExists
        // recreates it through createSmsTable.
        db.execSQL("DROP TABLE " + TABLE_SMS);
    }


    /**
     * Sent by notifyDataChanged, with EXTRA_TABLE_NAME holding TABLE_SMS, so that listeners can
     * tell which table changed.
     */
    public static final String ACTION_DB_UPDATED =
            "com.pelsavio.callblock.VirtualPhoneSMSDBHelper.ACTION_DB_UPDATED";

    public static final String EXTRA_TABLE_NAME = "com.pelsavio.callblock.VirtualPhoneSMSDBHelper.EXTRA_TABLE_NAME";

    /**
     * Uses the shared handle, so it must run after isTableExists has opened it.
     */
    private void createSmsTable() {
        Log.d(TAG, "createBlockedTable");
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    // get count
    public int getCount() {
        Log.d(TAG, "getCount");
        SQLiteDatabase db = getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_SMS);
    }

    /**
     * Chooses the read flag from the type: a MESSAGE_TYPE_SENT message is stored as read, and a
     * MESSAGE_TYPE_INBOX message is stored as unread.
     */
    public long addSms(String virtual_host, String address, String message, int type) {
        // These message types are stored as already read
        if (type == Telephony.Sms.MESSAGE_TYPE_SENT || type == MESSAGE_TYPE_LIMIT || type == Telephony.Sms.MESSAGE_TYPE_OUTBOX || type == Telephony.Sms.MESSAGE_TYPE_FAILED)
            return addSms(virtual_host, address, message, type, true);
        else
            return addSms(virtual_host, address, message, type, false);
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert.
     */
    public long addSms(String virtual_host, String address, String message, int type,boolean isRead) {
        Log.d(TAG, "addSms");
        if (!isTableExists(TABLE_SMS))
            createSmsTable();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_VIRTUAL_HOST, virtual_host);
        values.put(FIELD_ADDRESS, address);
        values.put(FIELD_MESSAGE, message);
        values.put(FIELD_TYPE, type);
        // The date is stored as epoch milliseconds in a char column; the readers turn it back into
        // a Date with getLong.
        values.put(FIELD_DATE, new Date().getTime());
        values.put(FIELD_READ, isRead);
        long id = db.insert(TABLE_SMS, null, values);
        // getWritableDatabase returns the helper's cached database, so this also closes the shared
        // handle; isTableExists reopens it on the next call.
        db.close();
        notifyDataChanged();
        return id;
    }

    public void setSmsType(int id, int type) {
        Log.d(TAG, "setSmsType");
        if (!isTableExists(TABLE_SMS))
            createSmsTable();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_TYPE, type);
        // Only the type column changes. An id with no matching row updates nothing, but listeners
        // are still notified.
        db.update(TABLE_SMS,values, FIELD_ID+"=?",new String[]{Integer.toString(id)});
        notifyDataChanged();
    }

    /**
     * Takes each id from the uri's last segment, so ".../42" deletes row 42. A non-numeric segment
     * makes parseInt throw and stops the loop. Listeners are notified once after all deletions.
     */
    public void deleteSms(ArrayList<MessageHistoryItem> list) {
        for (MessageHistoryItem item: list) {
            String[] token = item.uri.split("/");
            deleteSms(Integer.parseInt(token[token.length-1]));
        }
        notifyDataChanged();
    }

    /**
     * Does not notify listeners itself; the list overload notifies once for the whole batch.
     */
    public void deleteSms(int _id) {
        Log.d(TAG, "deleteSms");
        if (!isTableExists(TABLE_SMS))
            createSmsTable();
        sqLiteDatabase.delete(TABLE_SMS, FIELD_ID + " = ?", new String[]{Integer.toString(_id)});
    }

    public MessageHistoryItem getSMS(int id) {
        Log.d(TAG, "getSMS");
        if (!isTableExists(TABLE_SMS)) {
            createSmsTable();
        }
        MessageHistoryItem item = null;
        try {
            // _ID is the primary key, so at most one row matches. The method returns null when no
            // row matches or when the query throws.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_SMS + " WHERE " + FIELD_ID + " = ?  ORDER BY " + FIELD_DATE, new String[]{Integer.toString(id)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String address = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_ADDRESS));
                    String body = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_MESSAGE));
                    int type = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_TYPE));
                    Date date = new Date(cursor.getLong(SMSHelper.parseCursorColumn(cursor, FIELD_DATE)));
                    boolean isRead = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_READ)) == 1;
                    // The stored address fills both address fields, and severity and sub-category
                    // get fixed defaults because the table does not store them.
                    item = new MessageHistoryItem(Uri.parse(CONTENT_URI + "/" + id), address, address, body, type, CheckSMSMessageResponse.Severity.unknown, CheckSMSMessageResponse.SubCategory.none, date, isRead);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "getSMS error " + e.getMessage());
        }
        return item;
    }

    public HashMap<String, MessageHistoryItem> getSMSSubList(String virtual_host, int start, int limit) {
        Log.d(TAG, "getSMSSubList");
        if (!isTableExists(TABLE_SMS)) {
            createSmsTable();
        }
        HashMap<String, MessageHistoryItem> messageHistoryItemHashMap = new HashMap<>();
        try {
            // LIMIT takes an offset, then a count: start 20 and limit 10 return the 21st to 30th
            // rows for this host, oldest first.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_SMS + " WHERE " + FIELD_VIRTUAL_HOST + " = ? " + " ORDER BY " + FIELD_DATE + " ASC " + " LIMIT " + start + "," + limit, new String[]{virtual_host});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_ID));
                    String address = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_ADDRESS));
                    String body = cursor.getString(SMSHelper.parseCursorColumn(cursor, FIELD_MESSAGE));
                    int type = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_TYPE));
                    Date date = new Date(cursor.getLong(SMSHelper.parseCursorColumn(cursor, FIELD_DATE)));
                    boolean isRead = cursor.getInt(SMSHelper.parseCursorColumn(cursor, FIELD_READ)) == 1;
                    MessageHistoryItem messageHistoryItem = new MessageHistoryItem(Uri.parse(CONTENT_URI + "/" + id), address, address, body, type, CheckSMSMessageResponse.Severity.unknown, CheckSMSMessageResponse.SubCategory.none, date, isRead);
                    // Items are keyed by uri in a HashMap, so the date order only selects the page
                    // and is not kept in the result.
                    messageHistoryItemHashMap.put(messageHistoryItem.uri, messageHistoryItem);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "getSMSSubList error " + e.getMessage());
        }
        return messageHistoryItemHashMap;
    }


    /**
     * Passes the last uri segment as a string without parsing it, then notifies once after every
     * row has been marked.
     */
    public void setSMSRead(ArrayList<MessageHistoryItem> list) {
        for (MessageHistoryItem item: list) {
            String[] token = item.uri.split("/");
            setSMSReadById(token[token.length-1]);
        }
        notifyDataChanged();
    }

    public void setSMSReadById(String id) {
        Log.d(TAG, "setSMSReadById");
        if (!isTableExists(TABLE_SMS))
            createSmsTable();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_READ, 1);
        // Sets the read flag to 1 for the given id and does not notify listeners; setSMSRead does
        // that after its loop.
        db.update(TABLE_SMS,values, FIELD_ID+"=?",new String[]{id});
    }

    // Check if the table exist
    public boolean isTableExists(String tableName) {
        // The handle can be null before the first open, or closed after addSms, so it is reopened
        // here before any use.
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = getWritableDatabase();
        }
        String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name"
                + " = ?";
        try (Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{tableName})) {
            if (cursor != null) {
                // Any sqlite_master row with this name counts as existing, whatever kind of object
                // it is.
                if (cursor.getCount() > 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // When an exception has occurred, the table is treated as existing.
            return true;
        }
    }

    /**
     * Inserts the welcome text as an unread inbox message for the current virtual number, then
     * records a matching history entry that points at the new row's uri with severity skip. Both
     * helpers then notify their listeners.
     */
    public static void addWelcomeMessage() {
        long id = getInstance().addSms(
                SharedPrefHelper.getVirtualPhoneNumber(),
                Global.sharedContext.getString(R.string.sms_list_virtual_phone_welcome_message_address),
                Global.sharedContext.getString(R.string.sms_list_virtual_phone_welcome_message),
                Telephony.Sms.MESSAGE_TYPE_INBOX);
        Uri uri = Uri.parse(VirtualPhoneSMSDBHelper.CONTENT_URI + "/" + id);
        SMSHistoryDBHelper.getInstance().addHistory(
                uri,
                Global.sharedContext.getString(R.string.sms_list_virtual_phone_welcome_message_address),
                Global.sharedContext.getString(R.string.sms_list_virtual_phone_welcome_message_address),
                Global.sharedContext.getString(R.string.sms_list_virtual_phone_welcome_message),
                new Date(),
                1,
                CheckSMSMessageResponse.Severity.skip.name(),
                CheckSMSMessageResponse.SubCategory.none.name(), Message.FilterBy.unknown);

        SMSHistoryDBHelper.getInstance().notifyDataChanged();
        VirtualPhoneSMSDBHelper.getInstance().notifyDataChanged();
    }

    public void notifyDataChanged() {
        Log.d(TAG, "notifyDataChanged");
        Intent intent = new Intent(ACTION_DB_UPDATED);
        intent.putExtra(EXTRA_TABLE_NAME, TABLE_SMS);
        // Only receivers that hold this permission get the broadcast.
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        // Every change notification also runs LoadVirtualSMSTask on its shared instance.
        LoadVirtualSMSTask.getInstance().execute();
    }
}
