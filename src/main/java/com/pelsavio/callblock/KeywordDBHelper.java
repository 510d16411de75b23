/*
 * Keeps call-blocking keywords and phone numbers in one SQLite table, where each row carries a
 * text, a filter kind, a sort kind (approve, junk or mute), a timestamp and a group id shared by
 * all rows added in one call. KeywordDBHelper is a process-wide singleton whose write methods
 * insert or delete rows and then broadcast ACTION_DB_UPDATED. Its read methods first call
 * isTableExists, which opens the cached handle the queries use, and then query the table or build
 * KeywordGroup lists keyed by group id. The exact-set group lookup in getKeywordGroupId underlies
 * both the list form of isKeywordExist and removeKeyword. Schema changes are applied step by step
 * in onUpgrade.
 */
package com.pelsavio.callblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelsavio.callblock.model.KeywordGroup;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Opens keyword.db through SQLiteOpenHelper and holds a second reference to the opened database in
 * sqLiteDatabase. Writes go through getWritableDatabase, while the query methods read through that
 * cached field.
 */
public class KeywordDBHelper extends SQLiteOpenHelper {
    private static final String TAG = KeywordDBHelper.class.getSimpleName();
    /**
     * Name of the only table; it is also the value of the EXTRA_TABLE_NAME extra sent with each
     * update broadcast.
     */
    public static final String TABLE_KEYWORD = "keyword";
    public static final String FIELD_KEYWORD = "keyword";
    /**
     * Holds the row's SortInto.ordinal(), so 0 is approve, 1 is junk and 2 is mute.
     */
    public static final String FIELD_TYPE = "type";
    /**
     * Written by addKeyword as milliseconds since the epoch; the read cursors sort on it, newest
     * first.
     */
    public static final String FIELD_DATE = "date";
    /**
     * Holds FilterBy.ordinal(): 0 when the text is matched as a keyword, 1 when it is a phone
     * number.
     */
    public static final String FIELD_FILTER_BY = "filter_by";
    /**
     * Group id: the rowid of the first row inserted by one addKeyword call, copied to every row of
     * that call, so a group of one carries its own rowid.
     */
    public static final String FIELD_KEYWORD_GROUP = "keyword_group";
    private static final String DB_NAME = "keyword.db";
    /**
     * onUpgrade has one step for each version below this one. Raising it needs a matching step
     * there and, for new columns, a change to INIT_TABLE as well.
     */
    private static final int DB_VERSION = 3;
    /**
     * Set by onCreate, or by isTableExists when it is null or closed. Queries and
     * createKeywordTable use it directly, so they depend on one of those having run first.
     */
    private SQLiteDatabase sqLiteDatabase;

    /**
     * addKeyword does not check these limits, so a caller that enforces them must compare before
     * adding. getBlockCount and getApproveCount return group counts, not row counts.
     */
    public static final int BLOCK_COUNT_LIMIT = 50;
    public static final int APPROVE_COUNT_LIMIT = 50;
    public static final int KEYWORD_LENGTH_LIMIT = 20;

    /**
     * Stored by ordinal, so the order here is part of the on-disk format: APPROVE is 0, JUNK is 1
     * and MUTE is 2. Reordering these or inserting a value would change the meaning of existing
     * rows.
     */
    public enum SortInto {
        APPROVE, JUNK, MUTE
    }

    /**
     * Also stored by ordinal: KEYWORD is 0 and PHONE_NUMBER is 1.
     */
    public enum FilterBy {
        KEYWORD, PHONE_NUMBER
    }

    // GetInstance
    private static KeywordDBHelper mInstance = null;

    /**
     * Creates the helper on first use from Global.sharedContext, which must already be set. Every
     * later call returns that same object, so the readers that call getInstance internally work on
     * this instance.
     */
    public static KeywordDBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new KeywordDBHelper(Global.sharedContext);
        }
        return mInstance;
    }

    /**
     * Full version-3 schema, so fresh installs get keyword_group without the ALTER in onUpgrade.
     * No primary key is declared, so the implicit SQLite rowid is what addKeyword turns into the
     * group id.
     */
    private static final String INIT_TABLE = "create table keyword(keyword_group int,keyword char,filter_by tinyint,type tinyint,date char)";

    /**
     * Private, so getInstance is the only way to get a helper. The constructor only records the
     * name and version; the file is opened later by the first getWritableDatabase call.
     */
    private KeywordDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG, "KeywordDBHelper");
    }

    /**
     * Runs inside SQLiteOpenHelper only when the database file is new. Caching db here means
     * isTableExists does not need to open the database a second time.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        sqLiteDatabase = db;
        db.execSQL(INIT_TABLE);
    }

    /**
     * The steps are cumulative: a version-1 database runs both blocks in order, and a version-2
     * database runs only the second.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade from " + oldVersion + " to " + newVersion);
        // Rows with type JUNK (1) and filter_by PHONE_NUMBER (1) are rewritten to type MUTE (2).
        // Junk keyword rows and approve rows are left as they are.
        if (oldVersion < 2) {
            Log.d(TAG, "onUpgrade version < 2 , move mute items from JUNK to MUTE");
            ContentValues values = new ContentValues();
            values.put("type", SortInto.MUTE.ordinal());
            db.update(TABLE_KEYWORD, values, FIELD_TYPE + "=? AND " + FIELD_FILTER_BY + "=?",
                    new String[]{Integer.toString(SortInto.JUNK.ordinal()),
                            Integer.toString(FilterBy.PHONE_NUMBER.ordinal())});
        }
        if (oldVersion < 3) {
            Log.d(TAG, "onUpgrade version < 3 , add keyword group");
            // Existing rows get keyword_group 0 from the column default.
            db.execSQL("ALTER TABLE " + TABLE_KEYWORD + " ADD COLUMN " +  FIELD_KEYWORD_GROUP +
                    " INTEGER DEFAULT 0");
            // Gives each existing row its own rowid as its group, so each old entry becomes a
            // group of one. Left at 0, all old rows would share one group, and readBlockList would
            // merge them into a single KeywordGroup.
            db.execSQL("UPDATE " + TABLE_KEYWORD +  " SET " + FIELD_KEYWORD_GROUP + " = rowid");
        }
    }

    /**
     * Runs only after isTableExists returned false, and isTableExists has set sqLiteDatabase by
     * then, so the handle here is open.
     */
    private void createKeywordTable() {
        Log.d(TAG, "createKeywordTable");
        sqLiteDatabase.execSQL(INIT_TABLE);
    }

    /**
     * Wraps one text in a one-element list, so it is stored as a group of one.
     */
    public void addKeyword(String keyword, int filterBy, int sortTo) {
        ArrayList<String> keywordList = new ArrayList<String>();
        keywordList.add(keyword);
        addKeyword(keywordList, filterBy, sortTo);
    }

    /**
     * Inserts one row per element with the same filter and type, all tagged with one group id.
     * Example: adding [a, b] when the next rowid is 7 gives rows 7 and 8, both with keyword_group
     * 7. Elements are stored as given, including empty or repeated strings, and the limits
     * declared above are not applied.
     */
    public void addKeyword(ArrayList<String> keyword, int filterBy, int sortTo) {
        Log.d(TAG, "addKeyword");
        if (!isTableExists(TABLE_KEYWORD)) {
            createKeywordTable();
        }
        SQLiteDatabase db = getWritableDatabase();
        // -1 marks that no row of this call has been inserted yet. It also equals what insert
        // returns on failure, so a failed first insert makes the next element take the
        // group-starting branch.
        long rowID = -1;
        for (String key : keyword) {
            ContentValues values = new ContentValues();
            values.put(FIELD_KEYWORD, key);
            values.put(FIELD_FILTER_BY, filterBy);
            values.put(FIELD_TYPE, sortTo);
            // A new Date is made for each row, so rows of one call can differ by a millisecond in
            // their stored time.
            values.put(FIELD_DATE, new Date().getTime());
            if (rowID != -1) {
                values.put(FIELD_KEYWORD_GROUP, rowID);
                db.insert(TABLE_KEYWORD, null, values);
            } else {
                // the first row's id becomes the group id of the whole list
                rowID = db.insert(TABLE_KEYWORD, null, values);
                // The new rowid is not known before the insert, so the group column is filled in
                // afterwards by rewriting the same row.
                values.put(FIELD_KEYWORD_GROUP, rowID);
                // Rewrites the just-inserted row with the same values plus its group id, matching
                // on its rowid.
                db.update(TABLE_KEYWORD, values, "rowid = ?", new String[] {Long.toString(rowID)});
            }
        }
        // Listeners learn of the change only through this broadcast. A receiver must hold the
        // named permission to get it. An empty list inserts nothing but still broadcasts.
        Intent updateIntent = new Intent(ACTION_DB_UPDATED);
        // Receivers read this extra to see which table changed.
        updateIntent.putExtra(EXTRA_TABLE_NAME, TABLE_KEYWORD);
        Global.sharedContext.sendBroadcast(updateIntent,
                "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /**
     * Removes the group made of exactly this one text under the given type; a text that sits
     * inside a larger group is not removed.
     */
    public void removeKeyword(String keyword, int sortTo) {
        Log.d(TAG, "removeKeyword");
        ArrayList<String> keywordList = new ArrayList<String>();
        keywordList.add(keyword);
        removeKeyword(keywordList, sortTo);
    }

    /**
     * Looks up the group whose rows are exactly these non-empty texts with type sortTo, then
     * deletes that group. Example: group 7 holds a and b as JUNK; removeKeyword([a, b], JUNK)
     * deletes both rows. removeKeyword([a], JUNK) and removeKeyword([a, b], APPROVE) find nothing,
     * delete nothing and send no broadcast.
     */
    public void removeKeyword(ArrayList<String> keyword, int sortTo) {
        Log.d(TAG, "removeKeyword");
        if (!isTableExists(TABLE_KEYWORD)) {
            createKeywordTable();
        }
        // -1 comes back for null or empty input, for a list whose elements are all empty, and when
        // no group matches.
        int rowID = getKeywordGroupId(keyword, sortTo);
        if (rowID != -1) {
            SQLiteDatabase db = getWritableDatabase();
            // Only rows of the exact-match group that also have this type are deleted. The group
            // was looked up under this type, so a same-word group of another type is left alone.
            db.delete(TABLE_KEYWORD, "keyword_group=? AND type=?",
                    new String[]{Integer.toString(rowID), Integer.toString(sortTo)});

            // Sent only when a delete ran; a miss changes nothing and sends nothing.
            Intent updateIntent = new Intent(ACTION_DB_UPDATED);
            updateIntent.putExtra(EXTRA_TABLE_NAME, TABLE_KEYWORD);
            Global.sharedContext.sendBroadcast(updateIntent,
                    "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        }
    }

    /**
     * True when a mute row filtered by phone number has exactly this text. No normalization is
     * done here, so the number must match the stored string character for character. Null or empty
     * input returns false before the database is touched.
     */
    public boolean isMutePhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        if (!isTableExists(TABLE_KEYWORD)) {
            createKeywordTable();
        }
        // Only the number is bound; the two ordinals are written into the SQL as integer literals.
        String query = "SELECT * FROM " + TABLE_KEYWORD + " WHERE " + FIELD_KEYWORD + "=? AND " +
                FIELD_FILTER_BY + "=" + FilterBy.PHONE_NUMBER.ordinal() + " AND " +
                FIELD_TYPE + "=" + SortInto.MUTE.ordinal();
        // Goes through the cached handle that isTableExists has just made sure is open.
        Cursor curInquiryResult = sqLiteDatabase.rawQuery(query, new String[] {phoneNumber});
        if (curInquiryResult != null) {
            if (curInquiryResult.getCount() > 0) {
                curInquiryResult.close();
                return true;
            } else {
                curInquiryResult.close();
            }
        }
        return false;
    }

    /**
     * Matches any row with this exact text, whatever its filter, type or group, so a text that is
     * one part of a multi-text group also counts.
     */
    public boolean isKeywordExist(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        if (!isTableExists(TABLE_KEYWORD)) {
            createKeywordTable();
        }
        String query = "SELECT * FROM " + TABLE_KEYWORD + " WHERE " + FIELD_KEYWORD + "=?";
        Cursor curInquiryResult = sqLiteDatabase.rawQuery(query, new String[] {keyword});
        if (curInquiryResult != null) {
            if (curInquiryResult.getCount() > 0) {
                curInquiryResult.close();
                return true;
            } else {
                curInquiryResult.close();
            }
        }
        return false;
    }

    /**
     * Stricter than the single-text form: true only if some group, of any type, holds exactly
     * these non-empty texts.
     */
    public boolean isKeywordExist(ArrayList<String> keyword) {
         return getKeywordGroupId(keyword) != -1;
    }

    /**
     * Passing -1 as sortTo means the type is not checked.
     */
    public int getKeywordGroupId(ArrayList<String> keyword) {
        return getKeywordGroupId(keyword, -1);
    }

    /**
     * Returns the id of a group whose rows are exactly the given non-empty texts, optionally only
     * of type sortTo, or -1. A first query counts the matching rows in each group. A group
     * qualifies when that count equals the number of texts and a second query shows it has no
     * other rows. Example: for [a, b], group 7 with a, b, c matches 2 but holds 3 rows, so it is
     * rejected; group 9 with a, b is returned. If several groups qualify, the last one read wins.
     */
    private int getKeywordGroupId(ArrayList<String> keyword, int sortTo) {
        int rowId = -1;

        // Returns before touching the database.
        if (keyword == null || keyword.isEmpty()) {
            return rowId;
        }

        if (!isTableExists(TABLE_KEYWORD)) {
            createKeywordTable();
        }

        String query = null;
        ArrayList<String> args = new ArrayList<String>();
        for (String key :keyword) {
            // Empty strings are skipped, so they are neither bound nor counted in args.size().
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            args.add(key);

            if (query == null) {
                query = "SELECT " +
                        "count(*)," +
                        FIELD_KEYWORD_GROUP +
                        " FROM " +
                        TABLE_KEYWORD +
                        " WHERE " +
                        FIELD_KEYWORD + "=?";
            } else {
                query += " OR " + FIELD_KEYWORD + "=?";
            }
        }
        // Reached when every element was empty.
        if (query == null) {
            return rowId;
        }
        // Makes count(*) a per-group count of matching rows.
        query += " GROUP BY " + FIELD_KEYWORD_GROUP;

        // Every non-empty element of the list is bound in order, one per "=?" placeholder built above.
        Cursor curInquiryResult = sqLiteDatabase.rawQuery(query,
                args.toArray(new String[0]));
        if (curInquiryResult != null) {
            while(curInquiryResult.moveToNext()) {
                // Duplicates in the input count twice here: [a, a] needs two matching rows in one
                // group, so a group holding a single a does not match.
                if (curInquiryResult.getInt(0) == args.size()) {
                    int group = curInquiryResult.getInt(
                            curInquiryResult.getColumnIndex(FIELD_KEYWORD_GROUP));
                    // the group must hold exactly these keywords, no more
                    Cursor cursor = sqLiteDatabase.rawQuery("SELECT count(*) FROM " + TABLE_KEYWORD +
                                    " WHERE " + FIELD_KEYWORD_GROUP + "=?" +
                                    (sortTo == -1 ? "" : " AND " + FIELD_TYPE + "=?"),
                            sortTo == -1 ? new String[]{Integer.toString(group)}
                                    : new String[]{Integer.toString(group), Integer.toString(sortTo)});
                    // count(*) yields one row. The type filter is in this query, not the first
                    // one, and that is what makes sortTo matter. Example: a JUNK group of a, b
                    // counts 2 under JUNK but 0 under APPROVE.
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(0) == args.size()) {
                            rowId = group;
                        }
                    }
                    cursor.close();
                }
            }
            curInquiryResult.close();
        }
        return rowId;
    }

    /**
     * True when any junk row has this exact text, whether it is a keyword or a phone number; mute
     * rows do not count.
     */
    public boolean isKeywordBlocked(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        if (!isTableExists(TABLE_KEYWORD)) {
            createKeywordTable();
        }
        String query = "SELECT * FROM " + TABLE_KEYWORD + " WHERE " + FIELD_KEYWORD
                + "=? AND " + FIELD_TYPE + "=?";
        Cursor curInquiryResult = sqLiteDatabase.rawQuery(query,
                new String[] {keyword, Integer.toString(SortInto.JUNK.ordinal())});
        if (curInquiryResult != null) {
            if (curInquiryResult.getCount() > 0) {
                curInquiryResult.close();
                return true;
            } else {
                curInquiryResult.close();
            }
        }
        return false;
    }

    /**
     * Same test as isKeywordBlocked, with type APPROVE.
     */
    public boolean isKeywordApproved(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        if (!isTableExists(TABLE_KEYWORD)) {
            createKeywordTable();
        }
        String query = "SELECT * FROM " + TABLE_KEYWORD + " WHERE "
                + FIELD_KEYWORD + "=? AND " + FIELD_TYPE + "=?";
        Cursor curInquiryResult = sqLiteDatabase.rawQuery(query,
                new String[] {keyword, Integer.toString(SortInto.APPROVE.ordinal())});
        if (curInquiryResult != null) {
            if (curInquiryResult.getCount() > 0) {
                curInquiryResult.close();
                return true;
            } else {
                curInquiryResult.close();
            }
        }
        return false;
    }

    /**
     * Returns an open cursor over every junk row of both filter kinds, newest date first. The
     * caller owns the cursor and must close it.
     */
    public Cursor readBlockKeywordTable() {
        Log.d(TAG, "readBlockKeywordTable");
        if (!isTableExists(TABLE_KEYWORD)) {
            createKeywordTable();
        }
        String query = "SELECT * FROM " + TABLE_KEYWORD + " WHERE " + FIELD_TYPE + " = ? ORDER BY " + FIELD_DATE + " DESC";
        Cursor curInquiryResult = sqLiteDatabase.rawQuery(query,
                new String[]{Integer.toString(SortInto.JUNK.ordinal())});
        return curInquiryResult;
    }

    /**
     * Same as readBlockKeywordTable, for approve rows.
     */
    public Cursor readApproveKeywordTable() {
        Log.d(TAG, "readApproveKeywordTable");
        if (!isTableExists(TABLE_KEYWORD)) {
            createKeywordTable();
        }
        String query = "SELECT * FROM " + TABLE_KEYWORD + " WHERE " + FIELD_TYPE + " = ? ORDER BY " + FIELD_DATE + " DESC";
        Cursor curInquiryResult = sqLiteDatabase.rawQuery(query,
                new String[]{Integer.toString(SortInto.APPROVE.ordinal())});
        return curInquiryResult;
    }

    /**
     * Folds junk rows into KeywordGroup objects, one per group id, appending each row's text to
     * its group. Because rows arrive newest first, groups appear in the order of their newest row.
     * Any exception is logged and the groups built so far are returned, so an empty list can mean
     * either no rows or an early failure.
     */
    public ArrayList<KeywordGroup> readBlockList() {
        ArrayList<KeywordGroup> keywordGroups = new ArrayList<KeywordGroup>();
        // Maps a group id to its index in keywordGroups, so later rows of the same group find
        // their object without a search.
        HashMap<Integer, Integer> keywordGroupMap = new HashMap<Integer, Integer>();
        try {
            Cursor cursor = KeywordDBHelper.getInstance().readBlockKeywordTable();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int keywordGroup = cursor.getInt(
                            cursor.getColumnIndex(KeywordDBHelper.FIELD_KEYWORD_GROUP));
                    String keyword = cursor.getString(
                            cursor.getColumnIndex(KeywordDBHelper.FIELD_KEYWORD));
                    Log.d(TAG, "readBlockList " + keyword + " keywordGroup " + keywordGroup);
                    if (keywordGroupMap.containsKey(keywordGroup)) {
                        KeywordGroup kg = keywordGroups.get(keywordGroupMap.get(keywordGroup));
                        kg.addKeyword(keyword);
                    } else {
                        // The index is taken before add, so it is the position the new group is
                        // about to take.
                        keywordGroupMap.put(keywordGroup, keywordGroups.size());
                        ArrayList<String> sl = new ArrayList<String>();
                        sl.add(keyword);
                        KeywordGroup kg = new KeywordGroup(keywordGroup, sl);
                        keywordGroups.add(kg);
                    }
                }
                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
        return keywordGroups;
    }

    /**
     * Same folding as readBlockList, but it keeps only rows whose filter_by equals filterBy. The
     * filter runs in Java over all junk rows. addKeyword gives a whole call one filter, so this
     * check never splits a group.
     */
    public ArrayList<KeywordGroup> readBlockList(FilterBy filterBy) {
        ArrayList<KeywordGroup> keywordGroups = new ArrayList<KeywordGroup>();
        HashMap<Integer, Integer> keywordGroupMap = new HashMap<Integer, Integer>();
        try {
            Cursor cursor = KeywordDBHelper.getInstance().readBlockKeywordTable();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int filter = cursor.getInt(
                            cursor.getColumnIndex(KeywordDBHelper.FIELD_FILTER_BY));
                    int keywordGroup = cursor.getInt(
                            cursor.getColumnIndex(KeywordDBHelper.FIELD_KEYWORD_GROUP));
                    String keyword = cursor.getString(
                            cursor.getColumnIndex(KeywordDBHelper.FIELD_KEYWORD));
                    Log.d(TAG, "readBlockList " + keyword + " keywordGroup " + keywordGroup);
                    if (filterBy.ordinal() == filter) {
                        if (keywordGroupMap.containsKey(keywordGroup)) {
                            KeywordGroup kg = keywordGroups.get(keywordGroupMap.get(keywordGroup));
                            kg.addKeyword(keyword);
                        } else {
                            keywordGroupMap.put(keywordGroup, keywordGroups.size());
                            ArrayList<String> sl = new ArrayList<String>();
                            sl.add(keyword);
                            KeywordGroup kg = new KeywordGroup(keywordGroup, sl);
                            keywordGroups.add(kg);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
        return keywordGroups;
    }

    /**
     * Junk groups whose texts are matched as keywords.
     */
    public ArrayList<KeywordGroup> readBlockKeywordList() {
        return readBlockList(FilterBy.KEYWORD);
    }

    /**
     * Junk groups whose texts are matched as phone numbers.
     */
    public ArrayList<KeywordGroup> readBlockPhoneList() {
        return readBlockList(FilterBy.PHONE_NUMBER);
    }

    /**
     * Approve counterpart of readBlockList, with the same ordering and error handling.
     */
    public ArrayList<KeywordGroup> readApproveList() {
        ArrayList<KeywordGroup> keywordGroups = new ArrayList<KeywordGroup>();
        HashMap<Integer, Integer> keywordGroupMap = new HashMap<Integer, Integer>();
        try {
            Cursor cursor = KeywordDBHelper.getInstance().readApproveKeywordTable();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int keywordGroup = cursor.getInt(
                            cursor.getColumnIndex(KeywordDBHelper.FIELD_KEYWORD_GROUP));
                    String keyword = cursor.getString(
                            cursor.getColumnIndex(KeywordDBHelper.FIELD_KEYWORD));
                    Log.d(TAG, "readApproveList " + keyword + " keywordGroup " + keywordGroup);
                    if (keywordGroupMap.containsKey(keywordGroup)) {
                        KeywordGroup kg = keywordGroups.get(keywordGroupMap.get(keywordGroup));
                        kg.addKeyword(keyword);
                    } else {
                        keywordGroupMap.put(keywordGroup, keywordGroups.size());
                        ArrayList<String> sl = new ArrayList<String>();
                        sl.add(keyword);
                        KeywordGroup kg = new KeywordGroup(keywordGroup, sl);
                        keywordGroups.add(kg);
                    }
                }
                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
        return keywordGroups;
    }

    /**
     * Approve counterpart of readBlockList(FilterBy), filtered in Java the same way.
     */
    public ArrayList<KeywordGroup> readApproveList(FilterBy filterBy) {
        ArrayList<KeywordGroup> keywordGroups = new ArrayList<KeywordGroup>();
        HashMap<Integer, Integer> keywordGroupMap = new HashMap<Integer, Integer>();
        try {
            Cursor cursor = KeywordDBHelper.getInstance().readApproveKeywordTable();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int filter = cursor.getInt(
                            cursor.getColumnIndex(KeywordDBHelper.FIELD_FILTER_BY));
                    int keywordGroup = cursor.getInt(
                            cursor.getColumnIndex(KeywordDBHelper.FIELD_KEYWORD_GROUP));
                    String keyword = cursor.getString(
                            cursor.getColumnIndex(KeywordDBHelper.FIELD_KEYWORD));
                    Log.d(TAG, "readApproveList " + keyword + " keywordGroup " + keywordGroup);
                    if (filterBy.ordinal() == filter) {
                        if (keywordGroupMap.containsKey(keywordGroup)) {
                            KeywordGroup kg = keywordGroups.get(keywordGroupMap.get(keywordGroup));
                            kg.addKeyword(keyword);
                        } else {
                            keywordGroupMap.put(keywordGroup, keywordGroups.size());
                            ArrayList<String> sl = new ArrayList<String>();
                            sl.add(keyword);
                            KeywordGroup kg = new KeywordGroup(keywordGroup, sl);
                            keywordGroups.add(kg);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
        return keywordGroups;
    }

    /**
     * Approve groups whose texts are matched as keywords.
     */
    public ArrayList<KeywordGroup> readApproveKeywordList() {
        return readApproveList(FilterBy.KEYWORD);
    }

    /**
     * Approve groups whose texts are matched as phone numbers.
     */
    public ArrayList<KeywordGroup> readApprovePhoneList() {
        return readApproveList(FilterBy.PHONE_NUMBER);
    }

    /**
     * Counts groups, not rows, across both filter kinds, so a call that added three texts counts
     * once. It builds and discards the full list to get the number.
     */
    public int getBlockCount() {
        Log.d(TAG, "getBlockCount");
        return readBlockList().size();
    }

    /**
     * Same as getBlockCount, for approve groups.
     */
    public int getApproveCount() {
        Log.d(TAG, "getApproveCount");
        return readApproveList().size();
    }

    /**
     * True when sqlite_master has any entry with this tbl_name. Indexes and triggers carry their
     * table's name there too, and DISTINCT folds them into one row. A null tableName returns false
     * after the handle is opened.
     */
    public boolean isTableExists(String tableName) {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            // Every read path calls this method first, so this open is what keeps the later
            // sqLiteDatabase queries working. It has that side effect even when tableName is null.
            sqLiteDatabase = getWritableDatabase();
        }
        if (tableName == null) {
            return false;
        }
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        // try-with-resources closes the cursor on every path, including a thrown exception.
        try (Cursor curInquiryResult = sqLiteDatabase.rawQuery(query, new String[] {tableName})) {
            if (curInquiryResult != null) {
                if (curInquiryResult.getCount() > 0) {
                    curInquiryResult.close();
                    return true;
                } else {
                    curInquiryResult.close();
                }
            }
        }
        return false;
    }

    /**
     * Action of the broadcast sent by addKeyword, and by removeKeyword after a delete;
     * EXTRA_TABLE_NAME carries the table name.
     */
    public static final String ACTION_DB_UPDATED = "com.pelsavio.callblock.KeywordDBHelper.ACTION_DB_UPDATED";
    public static final String EXTRA_TABLE_NAME = "com.pelsavio.callblock.KeywordDBHelper.EXTRA_TABLE_NAME";

    /**
     * Exercises the helper against the live database and writes the results to the log only;
     * nothing asserts. Each call inserts all eight batches again, so rows build up across runs and
     * duplicate groups appear in the listings.
     */
    public void unitTest() {
        ArrayList<String> keywordBlockSingle = new ArrayList<String>();
        keywordBlockSingle.add("keyword block single");

        ArrayList<String> keywordBlockMulti = new ArrayList<String>();
        keywordBlockMulti.add("keyword block multi 1");
        keywordBlockMulti.add("keyword block multi 2");

        ArrayList<String> keywordApproveSingle = new ArrayList<String> ();
        keywordApproveSingle.add("keyword approve single");

        ArrayList<String> keywordApproveMulti = new ArrayList<String>();
        keywordApproveMulti.add("keyword approve multi 1");
        keywordApproveMulti.add("keyword approve multi 2");

        ArrayList<String> keywordBlockPass1 = new ArrayList<String>();
        keywordBlockPass1.add("keyword pass");

        ArrayList<String> keywordBlockPass2 = new ArrayList<String>();
        keywordBlockPass2.add("keyword block");

        ArrayList<String> keywordBlockPass3 = new ArrayList<String>();
        keywordBlockPass3.add("keyword block multi 1");

        ArrayList<String> keywordBlockPass4 = new ArrayList<String>();
        keywordBlockPass4.add("keyword block multi 1");
        keywordBlockPass4.add("keyword block multi 2");
        keywordBlockPass4.add("keyword block multi 3");
        keywordBlockPass4.add("keyword block multi 4");

        ArrayList<String> phoneBlockSingle = new ArrayList<String> ();
        phoneBlockSingle.add("phone block single");

        ArrayList<String> phoneBlockMulti = new ArrayList<String>();
        phoneBlockMulti.add("phone block multi 1");
        phoneBlockMulti.add("phone block multi 2");

        ArrayList<String> phoneApproveSingle = new ArrayList<String> ();
        phoneApproveSingle.add("phone approve single");

        ArrayList<String> phoneApproveMulti = new ArrayList<String>();
        phoneApproveMulti.add("phone approve multi 1");
        phoneApproveMulti.add("phone approve multi 2");

        /*** Insert Data ***/
        KeywordDBHelper.getInstance().addKeyword(keywordBlockSingle,
                FilterBy.KEYWORD.ordinal(), SortInto.JUNK.ordinal());
        // Two texts in one call, so they share one group id.
        KeywordDBHelper.getInstance().addKeyword(keywordBlockMulti,
                FilterBy.KEYWORD.ordinal(), SortInto.JUNK.ordinal());
        KeywordDBHelper.getInstance().addKeyword(keywordApproveSingle,
                FilterBy.KEYWORD.ordinal(), SortInto.APPROVE.ordinal());
        KeywordDBHelper.getInstance().addKeyword(keywordApproveMulti,
                FilterBy.KEYWORD.ordinal(), SortInto.APPROVE.ordinal());
        KeywordDBHelper.getInstance().addKeyword(phoneBlockSingle,
                FilterBy.PHONE_NUMBER.ordinal(), SortInto.JUNK.ordinal());
        KeywordDBHelper.getInstance().addKeyword(phoneBlockMulti,
                FilterBy.PHONE_NUMBER.ordinal(), SortInto.JUNK.ordinal());
        KeywordDBHelper.getInstance().addKeyword(phoneApproveSingle,
                FilterBy.PHONE_NUMBER.ordinal(), SortInto.APPROVE.ordinal());
        KeywordDBHelper.getInstance().addKeyword(phoneApproveMulti,
                FilterBy.PHONE_NUMBER.ordinal(), SortInto.APPROVE.ordinal());

        // The list form of isKeywordExist ignores type and filter, so once inserted, the approve
        // and phone lists report true just like the junk keyword lists.
        Log.d("KeywordTest", "isKeywordExist keywordBlockSingle : " + KeywordDBHelper.getInstance().isKeywordExist(keywordBlockSingle));
        Log.d("KeywordTest", "isKeywordExist keywordBlockMulti : " + KeywordDBHelper.getInstance().isKeywordExist(keywordBlockMulti));
        Log.d("KeywordTest", "isKeywordExist keywordApproveSingle : " + KeywordDBHelper.getInstance().isKeywordExist(keywordApproveSingle));
        Log.d("KeywordTest", "isKeywordExist keywordApproveMulti : " + KeywordDBHelper.getInstance().isKeywordExist(keywordApproveMulti));
        // The pass lists are expected to be false. The Pass1 and Pass2 texts were never stored,
        // Pass3 is only part of the multi group, and Pass4 has four texts while no group holds
        // four.
        Log.d("KeywordTest", "isKeywordExist keywordBlockPass1 : " + KeywordDBHelper.getInstance().isKeywordExist(keywordBlockPass1));
        Log.d("KeywordTest", "isKeywordExist keywordBlockPass2 : " + KeywordDBHelper.getInstance().isKeywordExist(keywordBlockPass2));
        Log.d("KeywordTest", "isKeywordExist keywordBlockPass3 : " + KeywordDBHelper.getInstance().isKeywordExist(keywordBlockPass3));
        Log.d("KeywordTest", "isKeywordExist keywordBlockPass4 : " + KeywordDBHelper.getInstance().isKeywordExist(keywordBlockPass4));
        Log.d("KeywordTest", "isKeywordExist phoneBlockSingle : " + KeywordDBHelper.getInstance().isKeywordExist(phoneBlockSingle));
        Log.d("KeywordTest", "isKeywordExist phoneBlockMulti : " + KeywordDBHelper.getInstance().isKeywordExist(phoneBlockMulti));
        Log.d("KeywordTest", "isKeywordExist phoneApproveSingle : " + KeywordDBHelper.getInstance().isKeywordExist(phoneApproveSingle));
        Log.d("KeywordTest", "isKeywordExist phoneApproveMulti : " + KeywordDBHelper.getInstance().isKeywordExist(phoneApproveMulti));

        // Lists every junk group of both filter kinds, each with its id and displayString.
        for (KeywordGroup gk: KeywordDBHelper.getInstance().readBlockList()) {
            Log.d("KeywordTest", "Block List " + gk.keywordGroupId + " keyword " + gk.displayString);
        }

        // Only junk groups added with FilterBy.KEYWORD.
        for (KeywordGroup gk: KeywordDBHelper.getInstance().readBlockKeywordList()) {
            Log.d("KeywordTest", "Block keyword List " + gk.keywordGroupId + " keyword " + gk.displayString);
        }

        // Only junk groups added with FilterBy.PHONE_NUMBER.
        for (KeywordGroup gk: KeywordDBHelper.getInstance().readBlockPhoneList()) {
            Log.d("KeywordTest", "Block phone List " + gk.keywordGroupId + " phone " + gk.displayString);
        }

        // Every approve group of both filter kinds.
        for (KeywordGroup gk: KeywordDBHelper.getInstance().readApproveList()) {
            Log.d("KeywordTest", "Approve List " + gk.keywordGroupId + " keyword " + gk.displayString);
        }

        // Only approve groups added with FilterBy.KEYWORD.
        for (KeywordGroup gk: KeywordDBHelper.getInstance().readApproveKeywordList()) {
            Log.d("KeywordTest", "Approve keyword List " + gk.keywordGroupId + " keyword " + gk.displayString);
        }

        // Only approve groups added with FilterBy.PHONE_NUMBER.
        for (KeywordGroup gk: KeywordDBHelper.getInstance().readApprovePhoneList()) {
            Log.d("KeywordTest", "Approve keyword List " + gk.keywordGroupId + " phone " + gk.displayString);
        }
    }

    /**
     * Inserts the same kinds of data as unitTest, then logs the enum name that
     * SMSHelper.getKeywordFilterResult returns for each pair of strings. Nothing asserts, so
     * results must be read from the log. Each run adds the rows again.
     */
    public void unitTest2() {
        // keyword
        ArrayList<String> keywordBlockSingle = new ArrayList<String>();
        keywordBlockSingle.add("keyword block single");
        ArrayList<String> keywordBlockMulti = new ArrayList<String>();
        keywordBlockMulti.add("keyword block multi 1");
        // The capital letter is stored as given. addKeyword does not change case, and the
        // exact-match queries in this class compare text as it is stored.
        keywordBlockMulti.add("Keyword block multi 2");
        ArrayList<String> keywordApproveSingle = new ArrayList<String> ();
        keywordApproveSingle.add("keyword approve single");
        ArrayList<String> keywordApproveMulti = new ArrayList<String>();
        keywordApproveMulti.add("keyword approve multi 1");
        keywordApproveMulti.add("Keyword approve multi 2");

        // phone
        ArrayList<String> phoneBlockSingle = new ArrayList<String> ();
        phoneBlockSingle.add("phone block single");
        ArrayList<String> phoneBlockMulti = new ArrayList<String>();
        phoneBlockMulti.add("phone block multi 1");
        phoneBlockMulti.add("phone block multi 2");
        ArrayList<String> phoneApproveSingle = new ArrayList<String> ();
        phoneApproveSingle.add("phone approve single");
        ArrayList<String> phoneApproveMulti = new ArrayList<String>();
        phoneApproveMulti.add("phone approve multi 1");
        phoneApproveMulti.add("phone approve multi 2");

        // All inserts come before any check, so every lookup below sees these rows.
        KeywordDBHelper.getInstance().addKeyword(keywordBlockSingle,
                FilterBy.KEYWORD.ordinal(), SortInto.JUNK.ordinal());
        KeywordDBHelper.getInstance().addKeyword(keywordBlockMulti,
                FilterBy.KEYWORD.ordinal(), SortInto.JUNK.ordinal());
        KeywordDBHelper.getInstance().addKeyword(keywordApproveSingle,
                FilterBy.KEYWORD.ordinal(), SortInto.APPROVE.ordinal());
        KeywordDBHelper.getInstance().addKeyword(keywordApproveMulti,
                FilterBy.KEYWORD.ordinal(), SortInto.APPROVE.ordinal());

        KeywordDBHelper.getInstance().addKeyword(phoneBlockSingle,
                FilterBy.PHONE_NUMBER.ordinal(), SortInto.JUNK.ordinal());
        KeywordDBHelper.getInstance().addKeyword(phoneBlockMulti,
                FilterBy.PHONE_NUMBER.ordinal(), SortInto.JUNK.ordinal());
        KeywordDBHelper.getInstance().addKeyword(phoneApproveSingle,
                FilterBy.PHONE_NUMBER.ordinal(), SortInto.APPROVE.ordinal());
        KeywordDBHelper.getInstance().addKeyword(phoneApproveMulti,
                FilterBy.PHONE_NUMBER.ordinal(), SortInto.APPROVE.ordinal());

        // Test Block Single Match
        Log.d("KeywordTest", "testMessageSingleMatchBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword block single").name());
        // These cases put padding before, after or around the exact stored single text, while the
        // other argument stays the literal "pass".
        Log.d("KeywordTest", "testMessageSingleLeadingBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword block single").name());
        Log.d("KeywordTest", "testMessageSingleTailingBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword block single padding").name());
        Log.d("KeywordTest", "testMessageSingleCenterBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword block single padding").name());
        // Quotes, a trailing comma and a leading @ change only the punctuation next to the stored
        // text.
        Log.d("KeywordTest", "testMessageSingleCenterBlock2 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "\"keyword block single\"").name());
        Log.d("KeywordTest", "testMessageSingleCenterBlock3 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword block single,").name());
        Log.d("KeywordTest", "testMessageSingleCenterBlock4 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "@keyword block single").name());
        // A shortened text, and the stored text joined to other letters with no space, on either
        // side.
        Log.d("KeywordTest", "testMessageSinglePassBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword block").name());
        Log.d("KeywordTest", "testMessageSinglePassBlock2 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword block singlepadding").name());
        Log.d("KeywordTest", "testMessageSinglePassBlock3 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "paddingkeyword block single").name());
        // Test Block Multi Match
        Log.d("KeywordTest", "testMessageMultiMatchBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword block multi 1 keyword block multi 2").name());
        // Both texts of the multi group appear, with padding, spaces or newlines between and
        // around them.
        Log.d("KeywordTest", "testMessageMultiLeadingBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword block multi 1 keyword block multi 2").name());
        Log.d("KeywordTest", "testMessageMultiTailingBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword block multi 1 keyword block multi 2 padding").name());
        Log.d("KeywordTest", "testMessageMultiLeadingTailingBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword block multi 1 padding keyword block multi 2").name());
        Log.d("KeywordTest", "testMessageMultiCenterBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword block multi 1 padding keyword block multi 2 padding").name());
        Log.d("KeywordTest", "testMessageMultiCenterBlock2 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword block multi 1 keyword block multi 2 padding").name());
        Log.d("KeywordTest", "testMessageMultiCenterBlock3 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding\nkeyword block multi 1 keyword block multi 2 padding").name());
        Log.d("KeywordTest", "testMessageMultiCenterBlock4 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword block multi 1 keyword block multi 2\npadding").name());
        Log.d("KeywordTest", "testMessageMultiCenterBlock5 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding\nkeyword block multi 1\nkeyword block multi 2\npadding").name());
        // One of the two texts is joined to other letters with no space.
        Log.d("KeywordTest", "testMessageMultiBlockMatchAny1 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword block multi 1 keyword block multi 2padding").name());
        Log.d("KeywordTest", "testMessageMultiBlockMatchAny2 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "paddingkeyword block multi 1 keyword block multi 2").name());
        // Only one of the two texts of the multi group appears.
        Log.d("KeywordTest", "testMessageMultiBlockPass : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword block multi 1").name());
        Log.d("KeywordTest", "testMessageMultiBlockPass2 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword block multi 2").name());
        // Test Approve Single Match
        Log.d("KeywordTest", "testMessageSingleMatchApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword approve single").name());
        // Approve counterparts of the single junk cases, with the same paddings and punctuation.
        Log.d("KeywordTest", "testMessageSingleLeadingApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword approve single").name());
        Log.d("KeywordTest", "testMessageSingleTailingApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword approve single padding").name());
        Log.d("KeywordTest", "testMessageSingleCenterApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword approve single padding").name());
        Log.d("KeywordTest", "testMessageSingleCenterApprove2 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "\"keyword approve single\"").name());
        Log.d("KeywordTest", "testMessageSingleCenterApprove3 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword approve single,").name());
        Log.d("KeywordTest", "testMessageSingleCenterApprove4 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "@keyword approve single").name());
        // A shortened approve text, and the stored approve text joined to other letters.
        Log.d("KeywordTest", "testMessageSinglePassApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword approve").name());
        Log.d("KeywordTest", "testMessageSinglePassApprove2 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword approve singlepadding").name());
        Log.d("KeywordTest", "testMessageSinglePassApprove3 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "paddingkeyword approve single").name());
        // Test Approve Multi Match
        Log.d("KeywordTest", "testMessageMultiMatchApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword approve multi 1 keyword approve multi 2").name());
        // Both texts of the approve multi group, with padding, spaces or newlines around them.
        Log.d("KeywordTest", "testMessageMultiLeadingApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword approve multi 1 keyword approve multi 2").name());
        Log.d("KeywordTest", "testMessageMultiTailingApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword approve multi 1 keyword approve multi 2 padding").name());
        Log.d("KeywordTest", "testMessageMultiLeadingTailingApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword approve multi 1 padding keyword approve multi 2").name());
        Log.d("KeywordTest", "testMessageMultiCenterApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword approve multi 1 padding keyword approve multi 2 padding").name());
        Log.d("KeywordTest", "testMessageMultiCenterApprove2 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword approve multi 1 keyword approve multi 2 padding").name());
        Log.d("KeywordTest", "testMessageMultiCenterApprove3 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding\nkeyword approve multi 1 keyword approve multi 2 padding").name());
        Log.d("KeywordTest", "testMessageMultiCenterApprove4 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding keyword approve multi 1 keyword approve multi 2\npadding").name());
        Log.d("KeywordTest", "testMessageMultiCenterApprove5 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "padding\nkeyword approve multi 1\nkeyword approve multi 2\npadding").name());
        Log.d("KeywordTest", "testMessageMultiApproveMatchAny1 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword approve multi 1 keyword approve multi 2padding").name());
        Log.d("KeywordTest", "testMessageMultiApproveMatchAny2 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "paddingkeyword approve multi 1 keyword approve multi 2").name());
        // Only one of the two approve multi texts appears.
        Log.d("KeywordTest", "testMessageMultiApprovePass : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword approve multi 1").name());
        Log.d("KeywordTest", "testMessageMultiApprovePass2 : " +
                SMSHelper.getKeywordFilterResult(
                        "pass", "keyword approve multi 2").name());
        // Test Address Approve Match
        Log.d("KeywordTest", "testAddressApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "phone approve single", "pass").name());
        // Test Address Block Match
        Log.d("KeywordTest", "testAddressBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "phone block single", "pass").name());
        // Test Address Approve with Message Block Match
        Log.d("KeywordTest", "testAddressApprove testMessageSingleMatchBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "phone approve single", "keyword block single").name());
        // Test Address Block with Message Approve Match
        Log.d("KeywordTest", "testAddressBlock testMessageSingleMatchApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "phone block single", "keyword approve single").name());
        // Test Address Approve with Message Multi Block Match
        Log.d("KeywordTest", "testAddressApprove testMessageMultiMatchBlock : " +
                SMSHelper.getKeywordFilterResult(
                        "phone approve single", "keyword block multi 1 keyword block multi 2").name());
        // Test Address Block with Message Multi Approve Match
        Log.d("KeywordTest", "testAddressBlock testMessageMultiMatchApprove : " +
                SMSHelper.getKeywordFilterResult(
                        "phone block single", "keyword approve multi 1 keyword approve multi 2").name());
    }
}
