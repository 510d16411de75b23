/*
 * Reads SMS and MMS rows from the Android Telephony content providers into maps of
 * MessageHistoryItem keyed by message URI, groups pages of them into MessageThreadItem threads,
 * and deletes or updates those rows. The text, attachments and recipients of an MMS come from
 * separate part, conversation and canonical-address queries for each message. The paging readers
 * first put a LIMIT/OFFSET clause in the sort order. Once a provider rejects or ignores that
 * clause, two shared volatile flags switch them to offset and limit query parameters for the rest
 * of the process. Sender filtering combines preference switches with phone and keyword whitelists
 * and blacklists from KeywordDBHelper, and hidden-thread lists per data set live in
 * SharedPrefHelper. Every provider call goes through Global.sharedContext, which must hold a
 * usable Context before any method here runs.
 */
package com.pelsavio.callblock;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.provider.Telephony.Mms;
import android.provider.Telephony.Mms.Part;
import android.provider.Telephony.MmsSms;
import android.provider.Telephony.Sms;
import android.provider.Telephony.Threads;
import android.text.TextUtils;

import com.pelsavio.callblock.model.Attachment;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.KeywordGroup;
import com.pelsavio.callblock.model.MessageAttachment;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSMSThreadTask;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so the flags, the address cache and the observer below are shared by
 * every caller in the process.
 */
public class SMSHelper {
    public static final int RESULT_OK = 1;
    public static final int RESULT_WARN = 2;
    public static final int RESULT_BLOCK = 3;
    /**
     * Verdict codes; getSystemSMSMMSThread gives RESULT_UNKNOWN to every thread it creates.
     */
    public static final int RESULT_UNKNOWN = 4;
    /**
     * Broadcast by the content observer after each provider change, and delivered only to
     * receivers holding the app's RECEIVE_BROADCAST permission.
     */
    public static final String ACTION_CONTENT_PROVIDER_UPDATED = "com.pelsavio.callblock.SMSHelper.ACTION_CONTENT_PROVIDER_UPDATED";
    static final String TAG = SMSHelper.class.getSimpleName();
    /**
     * Starts false, so the first page query tries the LIMIT/OFFSET clause; getSystemSMSSubList
     * sets it when the provider throws IllegalArgumentException or returns more rows than asked
     * for. Nothing here resets it.
     */
    private static volatile boolean smsLimitParameterInvalid = false;
    /**
     * Same switch as the SMS flag, for the MMS table, kept apart because the two providers can
     * accept different query forms.
     */
    private static volatile boolean mmsLimitParameterInvalid = false;
    /**
     * isRcsSender lowercases the sender before comparing, so every entry here must be written in
     * lowercase to ever match.
     */
    private static final String[] RCS_BOT_SUFFIXES = {"@bot.rcs.google.com", "@rbm.goog"};

    /** Result of applying the keyword/phone whitelist and blacklist to a sender. */
    public enum KeywordFilterResult {
        /**
         * NONE means no list matched. APPROVE takes priority because getKeywordFilterResult checks
         * both whitelists before either blacklist.
         */
        NONE, APPROVE, BLOCK
    }

    /**
     * Scan state derived from a stored scan result and its scan time.
     */
    public enum ScanStatus {
        /** No result yet. */
        PENDING,
        /** Final verdict: safe / transaction / promotion / malicious / scam / phishing / spam. */
        COMPLETED,
        /** Scan was attempted but did not produce a usable verdict. */
        FAILED,
        /** The result is older than one month. */
        EXPIRED,
        /** The scanner skipped the message. */
        SKIPPED
    }

    /**
     * Maps a raw address to its debug-build form. Only formatLegalAddress fills it, only in debug
     * builds, and no entry is ever removed.
     */
    private final static HashMap<String, String> cachedAddress = new HashMap<>();

    /**
     * A scan result expires one month after its scan time. A null scan time
     * never expires.
     */
    public static boolean isSMSScanExpired(Date scanTime) {
        if (scanTime == null) {
            return false;
        }
        // Calendar clamps the day when it moves back a month, so on the 31st of a month that
        // follows a 30-day month the cutoff is the 30th, at the current time of day.
        Calendar cutoff = Calendar.getInstance();
        cutoff.add(Calendar.MONTH, -1);
        // Strictly before: a scan time exactly equal to the cutoff is not yet expired.
        return scanTime.before(cutoff.getTime());
    }

    /**
     * True when the result is a real verdict (neither null nor unknown), or
     * when the scan time has expired.
     */
    public static boolean hasSMSScanResult(CheckSMSMessageResponse.Severity result, Date scanTime) {
        // An expired time alone counts as having a result even when result is null. Passing a null
        // time, as getSystemSMSMMSThread does, leaves only the severity to decide.
        return (result != null && result != CheckSMSMessageResponse.Severity.unknown)
                || isSMSScanExpired(scanTime);
    }

    /** Derives a scan status from a stored result and its scan time. */
    public static ScanStatus deriveScanStatus(CheckSMSMessageResponse.Severity result, Date scanTime) {
        // Expiry is checked before the verdict, so a month-old safe or spam result reports
        // EXPIRED, not COMPLETED.
        if (isSMSScanExpired(scanTime)) {
            return ScanStatus.EXPIRED;
        }
        // Needed before the switch, which would throw NullPointerException on a null enum.
        if (result == null) {
            return ScanStatus.PENDING;
        }
        switch (result) {
            case safe:
            case transaction:
            case promotion:
            case malicious:
            case scam:
            case phishing:
            case spam:
                return ScanStatus.COMPLETED;
            // An uncertain verdict means the scan ran without a usable answer, so it maps to
            // FAILED and not to PENDING.
            case uncertain:
                return ScanStatus.FAILED;
            case skip:
                return ScanStatus.SKIPPED;
            case unknown:
            default:
                return ScanStatus.PENDING;
        }
    }

    /**
     * Returns -1 when the cursor has no such column; every caller passes the index straight into a
     * getter without checking it.
     */
    public static int parseCursorColumn(Cursor cursor, String column) {
        return cursor.getColumnIndex(column);
    }

    /**
     * Reads one page of the SMS table, newest first, skipping offset rows and taking at most
     * limit, keyed by each message's SMS content URI string. Returns null when the provider gives
     * no cursor or still ignores the limit after the fallback; otherwise the map, which may be
     * empty. Items carry severity unknown and category none because no scan history is read here.
     */
    public static HashMap<String, MessageHistoryItem> getSystemSMSSubList(int offset, int limit) {
        HashMap<String, MessageHistoryItem> subList = new HashMap<>();
        try {
            Uri smsQueryUri;
            String sortOrder;
            // Fallback form: the offset and limit go into the URI and the sort order is plain. The
            // other form adds them to the ORDER BY text the provider builds.
            if (smsLimitParameterInvalid) {
                smsQueryUri = Sms.CONTENT_URI.buildUpon()
                        .appendQueryParameter("offset", Long.toString(offset))
                        .appendQueryParameter("limit", Long.toString(limit))
                        .build();
                sortOrder = "date DESC";
            } else {
                smsQueryUri = Sms.CONTENT_URI;
                // With limit 50 and offset 100 the sort order becomes "date DESC LIMIT 50 OFFSET
                // 100".
                sortOrder = "date DESC LIMIT " + limit + " OFFSET " + offset;
            }

            Cursor cursor = Global.sharedContext.getContentResolver().query(smsQueryUri, null, null, null, sortOrder);

            if (cursor == null) {
                return null;
            }

            // A provider that drops the LIMIT text returns the whole table. More rows than limit
            // shows this, so the query runs again once with the flag set. Because the flag stays
            // set, a second overflow returns null instead of recursing again.
            if (cursor.getCount() > limit) {
                Log.e(TAG, "limit not supported, retrying with query parameters");
                cursor.close();
                cursor = null;
                if (!smsLimitParameterInvalid) {
                    smsLimitParameterInvalid = true;
                    return getSystemSMSSubList(offset, limit);
                }
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    // Catches per row, so one unreadable row is logged and skipped while the rest
                    // of the page still loads.
                    try {
                        String id = cursor.getString(parseCursorColumn(cursor, Sms._ID));
                        String address = formatLegalAddress(cursor.getString(parseCursorColumn(cursor, Sms.ADDRESS)));
                        String body = cursor.getString(parseCursorColumn(cursor, Sms.BODY));
                        int type = cursor.getInt(parseCursorColumn(cursor, Sms.TYPE));
                        Date date = new Date(cursor.getLong(parseCursorColumn(cursor, Sms.DATE)));
                        boolean read = cursor.getInt(parseCursorColumn(cursor, Sms.READ)) == 1;
                        // Empty strings instead of null keep thread grouping by address and later
                        // string checks on the body free of null handling.
                        if (address == null) {
                            address = "";
                        }
                        if (body == null) {
                            body = "";
                        }
                        MessageHistoryItem item = new MessageHistoryItem(Uri.parse(Sms.CONTENT_URI + "/" + id),
                                address,
                                address,
                                body,
                                type,
                                CheckSMSMessageResponse.Severity.unknown,
                                CheckSMSMessageResponse.SubCategory.none,
                                date,
                                read);
                        subList.put(item.uri, item);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            cursor = null;
        } catch (IllegalArgumentException e) {
            if (!smsLimitParameterInvalid) {
                smsLimitParameterInvalid = true;
                return getSystemSMSSubList(offset, limit);
            } else {
                Log.e(TAG, e.getMessage());
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return subList;
    }

    /**
     * One page of SMS and one of MMS at the same offset, grouped into threads by address. A
     * message whose address already has a thread in loadedThreads is added to that thread instead,
     * so a conversation spread over several pages stays one thread. Returns null when both pages
     * are empty or unreadable, which ends paging.
     */
    public static ArrayList<MessageThreadItem> getSystemSMSMMSThread(int offset, int limit, ArrayList<MessageThreadItem> loadedThreads) {
        // Both tables are paged with the same offset and limit, so one call can return up to twice
        // limit messages, for example 50 SMS and 50 MMS for limit 50.
        HashMap<String, MessageHistoryItem> page = getSystemSMSSubList(offset, limit);
        HashMap<String, MessageHistoryItem> mmsPage = getMMSSubList(offset, limit);
        // A failed SMS page is treated as empty so the MMS page can still produce threads.
        if (page == null) {
            page = new HashMap<>();
        }
        if (mmsPage != null) {
            page.putAll(mmsPage);
        }
        if (page.isEmpty()) {
            return null;
        }

        // Newest first, so the message that creates a thread is its latest one.
        ArrayList<MessageHistoryItem> items = new ArrayList<>(page.values());
        Collections.sort(items);
        ArrayList<MessageThreadItem> threads = new ArrayList<>();
        for (MessageHistoryItem item : items) {
            // Threads loaded earlier are searched first. A match there is changed in place by
            // addMessage and is not returned again, so the result holds only threads new to this
            // page.
            MessageThreadItem thread = findThread(loadedThreads, item.address);
            // Grouping is by exact address string, so a group MMS whose address is "a, b" forms
            // its own thread apart from the SMS thread of "a".
            if (thread == null) {
                thread = findThread(threads, item.address);
            }
            if (thread != null) {
                thread.addMessage(item);
                continue;
            }
            ArrayList<MessageHistoryItem> messages = new ArrayList<>();
            messages.add(item);
            // Page items always carry severity unknown, so hasSMSScanResult with a null time is
            // false for every thread built here. item.read ? 0 : 1 gives 1 when the newest message
            // is unread. The mute flag costs one KeywordDBHelper lookup per new thread.
            threads.add(new MessageThreadItem(item.address, item.name, item.uri, item.message, item.type,
                    item.result, hasSMSScanResult(item.result, null), RESULT_UNKNOWN,
                    Utils.containUrl(item.message), item.date, item.read ? 0 : 1,
                    KeywordDBHelper.getInstance().isMutePhoneNumber(item.address), false, messages));
        }
        // May be an empty list when every message joined an existing thread; only an empty page
        // yields null, so callers must keep paging on an empty list.
        return threads;
    }

    /**
     * Linear scan returning the first thread whose address equals the given one; TextUtils.equals
     * treats two nulls as equal. Grouping a page thus costs messages times threads comparisons.
     */
    private static MessageThreadItem findThread(ArrayList<MessageThreadItem> threads, String address) {
        if (threads == null) {
            return null;
        }
        for (MessageThreadItem thread : threads) {
            if (TextUtils.equals(thread.address, address)) {
                return thread;
            }
        }
        return null;
    }

    /**
     * Set on first registration and never cleared here, which is what makes later calls to
     * registerMessageContentObserver return early.
     */
    private static ContentObserver mMessageContentObserver = null;

    /**
     * Registers once, on the calling thread's Looper, for every change under content://mms-sms/.
     * A change reloads the threads and tells permission holders that the messages changed.
     */
    public static void registerMessageContentObserver() {
        if (mMessageContentObserver != null) {
            return;
        }
        Log.d(TAG, "registerMessageContentObserver");
        // Each change notification runs a full thread reload through LoadSMSThreadTask, so bulk
        // provider changes can start several reloads.
        mMessageContentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                LoadSMSThreadTask.getInstance().execute();

                Intent i = new Intent(ACTION_CONTENT_PROVIDER_UPDATED);
                // Sent with a permission, so only receivers holding the app's RECEIVE_BROADCAST
                // permission get it.
                Global.sharedContext.sendBroadcast(i, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
            }
        };
        Global.sharedContext.getContentResolver().registerContentObserver(MmsSms.CONTENT_URI, true, mMessageContentObserver);
    }

    /**
     * SMS and MMS keys never collide, so putAll adds the MMS rows without replacing any SMS entry.
     */
    public static HashMap<String, MessageHistoryItem> getSMSMMSInPeriod(Date start, Date end) {
        HashMap<String, MessageHistoryItem> list = getSMSInPeriod(start, end);
        list.putAll(getMMSInPeriod(start, end));
        return list;
    }

    /**
     * Returns SMS with start < date < end, in milliseconds; a message dated exactly at either
     * bound is left out. Each item takes its severity and category from the stored scan history
     * when one exists, else unknown and none. Failures give an empty map, never null.
     */
    public static HashMap<String, MessageHistoryItem> getSMSInPeriod(Date start, Date end) {
        HashMap<String, MessageHistoryItem> subList = new HashMap<>();
        try {
            // The SMS date column holds milliseconds, so the bounds go in unchanged.
            Cursor cursor = Global.sharedContext.getContentResolver().query(Sms.CONTENT_URI, null, "date>? AND date<?", new String[]{String.valueOf(start.getTime()), String.valueOf(end.getTime())}, "date DESC");

            if (cursor == null) {
                return subList;
            }

            Log.d(TAG, "getSMSInPeriod cursor size " + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    try {
                        String id = cursor.getString(parseCursorColumn(cursor, Sms._ID));
                        String address = formatLegalAddress(cursor.getString(parseCursorColumn(cursor, Sms.ADDRESS)));
                        String body = cursor.getString(parseCursorColumn(cursor, Sms.BODY));
                        int type = cursor.getInt(parseCursorColumn(cursor, Sms.TYPE));
                        Date date = new Date(cursor.getLong(parseCursorColumn(cursor, Sms.DATE)));
                        boolean read = cursor.getInt(parseCursorColumn(cursor, Sms.READ)) == 1;
                        if (address == null) {
                            address = "";
                        }
                        if (body == null) {
                            body = "";
                        }
                        CheckSMSMessageResponse.Severity result = CheckSMSMessageResponse.Severity.unknown;
                        CheckSMSMessageResponse.SubCategory category = CheckSMSMessageResponse.SubCategory.none;

                        MessageHistoryItem item = SMSHistoryDBHelper.getInstance().getHistory(Uri.parse(Sms.CONTENT_URI + "/" + id));
                        if (item != null) {
                            result = item.result;
                            category = item.subCategory;
                        }

                        MessageHistoryItem smsItem = new MessageHistoryItem(Uri.parse(Sms.CONTENT_URI + "/" + id),
                                address,
                                address,
                                body,
                                type,
                                result,
                                category,
                                date,
                                read);
                        subList.put(smsItem.uri, smsItem);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            cursor = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return subList;
    }

    /**
     * Same interval rule as getSMSInPeriod, but the MMS date column holds seconds. Each row costs
     * a conversation lookup, one canonical-address lookup per recipient and a part query.
     */
    public static HashMap<String, MessageHistoryItem> getMMSInPeriod(Date start, Date end) {
        HashMap<String, MessageHistoryItem> subList = new HashMap<>();
        try {
            Cursor cursor = Global.sharedContext.getContentResolver().query(Mms.CONTENT_URI, null,
                    "date>? AND date<?",
                    new String[]{Long.toString(start.getTime() / 1000L), Long.toString(end.getTime() / 1000L)}, "date DESC");
            if (cursor != null) {
                Log.d(TAG, "getMMSInPeriod cursor size " + cursor.getCount());
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            String threadId = cursor.getString(parseCursorColumn(cursor, Mms.THREAD_ID));
                            ArrayList<String> addressList = getAddress(threadId);
                            StringBuilder addresses = new StringBuilder();
                            for (String address : addressList) {
                                addresses.append(address).append(", ");
                            }
                            // Trims the final ", ": ["a", "b"] builds "a, b, " and becomes "a, b".
                            // An empty recipient list stays "".
                            if (addresses.length() > 0) {
                                addresses = new StringBuilder(addresses.substring(0, addresses.length() - 2));
                            }
                            String id = cursor.getString(parseCursorColumn(cursor, Mms._ID));
                            // Seconds back to milliseconds so MMS and SMS dates compare on one
                            // scale.
                            Date date = new Date(cursor.getLong(parseCursorColumn(cursor, Mms.DATE)) * 1000L);
                            boolean read = cursor.getInt(parseCursorColumn(cursor, Mms.READ)) == 1;
                            int msgBox = cursor.getInt(parseCursorColumn(cursor, Mms.MESSAGE_BOX));
                            MessageAttachment attachment = getAttachment(id);
                            // body stays null here when the message has no text/plain part.
                            String body = attachment.text;

                            JSONArray attachmentArray = new JSONArray();
                            for (Attachment item : attachment.attachments) {
                                JSONObject attachmentItem = new JSONObject();
                                attachmentItem.put("ct", item.mimeType);
                                attachmentItem.put("content_uri", item.uri);
                                attachmentArray.put(attachmentItem);
                            }

                            CheckSMSMessageResponse.Severity result = CheckSMSMessageResponse.Severity.unknown;
                            CheckSMSMessageResponse.SubCategory category = CheckSMSMessageResponse.SubCategory.none;

                            MessageHistoryItem item = SMSHistoryDBHelper.getInstance().getHistory(Uri.parse((msgBox == Mms.MESSAGE_BOX_INBOX ? Mms.Inbox.CONTENT_URI : Mms.Outbox.CONTENT_URI) + "/" + id));
                            if (item != null) {
                                result = item.result;
                                category = item.subCategory;
                            }

                            Uri uri;
                            if (msgBox == Mms.MESSAGE_BOX_INBOX)
                                uri = Uri.parse(Mms.Inbox.CONTENT_URI + "/" + id);
                            else
                                uri = Uri.parse(Mms.Outbox.CONTENT_URI + "/" + id);

                            // The MMS box code goes in the type slot; its inbox and sent values, 1
                            // and 2, equal the SMS inbox and sent type values.
                            MessageHistoryItem mmsItem = new MessageHistoryItem(uri,
                                    addresses.toString(),
                                    addresses.toString(),
                                    body,
                                    msgBox,
                                    result,
                                    category,
                                    date,
                                    read);
                            subList.put(mmsItem.uri, mmsItem);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return subList;
    }

    /**
     * Looks up one SMS by id and returns _id, address, body, type and date in milliseconds. The
     * object is empty when the row is missing or the query fails. org.json drops a key whose value
     * is null, so a null address or body is absent, not null.
     */
    public static JSONObject getSystemSMS(int smsId) {
        JSONObject item = new JSONObject();
        try {
            Cursor cursor = Global.sharedContext.getContentResolver().query(Sms.CONTENT_URI, null, Sms._ID + "=?", new String[]{Integer.toString(smsId)}, null);
            if (cursor == null) {
                return item;
            }

            if (cursor.moveToFirst()) {
                String address = formatLegalAddress(cursor.getString(parseCursorColumn(cursor, Sms.ADDRESS)));
                String body = cursor.getString(parseCursorColumn(cursor, Sms.BODY));
                int type = cursor.getInt(parseCursorColumn(cursor, Sms.TYPE));
                Date date = new Date(cursor.getLong(parseCursorColumn(cursor, Sms.DATE)));

                item.put("_id", smsId);
                item.put("address", address);
                item.put("body", body);
                item.put("type", type);
                item.put("date", date.getTime());
            }
            cursor.close();
            cursor = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return item;
    }

    /**
     * Deletes by row id. Errors from the provider are not caught here and reach the caller, and
     * the deleted row count is not returned.
     */
    public static void deleteSystemSMS(int smsId) {
        Log.d(TAG, "deleteSystemSMS " + smsId);
        ContentResolver cr = Global.sharedContext.getContentResolver();
        cr.delete(Sms.CONTENT_URI, Sms._ID + "=?", new String[]{Integer.toString(smsId)});
    }

    /**
     * Deletes the MMS row by id; as with SMS, provider errors propagate.
     */
    public static void deleteSystemMMS(int mmsId) {
        Log.d(TAG, "deleteSystemMMS " + mmsId);
        ContentResolver cr = Global.sharedContext.getContentResolver();
        cr.delete(Mms.CONTENT_URI, Mms._ID + " = ?", new String[]{Integer.toString(mmsId)});
    }

    public static void deleteSystemSMSMMS(ArrayList<MessageHistoryItem> items) {
        for (MessageHistoryItem item : items) {
            Log.d(TAG, "deleteSystemSMSMMS " + item.uri + " address : " + item.address + " message : " + item.message);
            String[] datas = item.uri.split("/");
            int smsId = Integer.parseInt(datas[datas.length - 1]);
            if (SMSHelper.isMMS(item)) {
                SMSHelper.deleteSystemMMS(smsId);
            } else {
                SMSHelper.deleteSystemSMS(smsId);
            }

            SMSHistoryDBHelper.getInstance().removeHistory(item.uri);
        }
    }

    /**
     * Sets date to the current time as well as the type, so in any date-descending listing the
     * message moves to the top.
     */
    public static void updateSystemSMS(int smsId, int type) {
        ContentResolver cr = Global.sharedContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Sms.DATE, new Date().getTime());
        values.put(Sms.TYPE, type);
        cr.update(Sms.CONTENT_URI, values, Sms._ID + "=?", new String[]{Integer.toString(smsId)});
    }

    /**
     * Only items marked unread are written. Any exception ends the loop silently, so items after
     * the failing one stay unread.
     */
    public static void setSystemSMSMMSRead(ArrayList<MessageHistoryItem> items) {
        try {
            for (MessageHistoryItem item : items) {
                String[] datas = item.uri.split("/");
                String smsId = datas[datas.length - 1];
                if (!item.read) {
                    if (SMSHelper.isMMS(item)) {
                        SMSHelper.setSystemMMSRead(smsId);
                    } else {
                        SMSHelper.setSystemSMSRead(smsId);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void setSystemSMSRead(String smsId) {
        Log.d(TAG, "setSystemSMSRead : " + smsId);
        ContentResolver cr = Global.sharedContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Sms.READ, 1);
        cr.update(Sms.CONTENT_URI, values, Sms._ID + " = ?", new String[]{smsId});
    }

    /**
     * Updates through the inbox URI, which limits the update to inbox messages with that id.
     */
    public static void setSystemMMSRead(String mmsId) {
        Log.d(TAG, "setSystemMMSRead : " + mmsId);
        ContentResolver cr = Global.sharedContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Mms.READ, 1);
        cr.update(Mms.Inbox.CONTENT_URI, values, Mms._ID + " = ?", new String[]{mmsId});
    }

    /**
     * Takes only the first row of a date-descending query of the rows whose body is this message.
     * Unlike the page readers, null address or body are kept as null.
     */
    public static MessageHistoryItem getLatestSMS(String message) {
        MessageHistoryItem smsItem = null;
        try {
            // Exact equality on the body, so a copy that differs by whitespace or case is missed;
            // with several identical bodies the date-descending order picks the newest.
            Cursor cursor = Global.sharedContext.getContentResolver().query(Sms.CONTENT_URI, null, Sms.BODY + " = ?", new String[]{message}, "date DESC");

            if (cursor == null) {
                return null;
            }

            if (cursor.moveToFirst()) {
                {
                    try {
                        String id = cursor.getString(parseCursorColumn(cursor, Sms._ID));
                        String address = formatLegalAddress(cursor.getString(parseCursorColumn(cursor, Sms.ADDRESS)));
                        String body = cursor.getString(parseCursorColumn(cursor, Sms.BODY));
                        int type = cursor.getInt(parseCursorColumn(cursor, Sms.TYPE));
                        Date date = new Date(cursor.getLong(parseCursorColumn(cursor, Sms.DATE)));
                        boolean read = cursor.getInt(parseCursorColumn(cursor, Sms.READ)) == 1;

                        smsItem = new MessageHistoryItem(Uri.parse(Sms.CONTENT_URI + "/" + id),
                                address,
                                address,
                                body,
                                type,
                                CheckSMSMessageResponse.Severity.unknown,
                                CheckSMSMessageResponse.SubCategory.none,
                                date,
                                read);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
            cursor.close();
            cursor = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        if (smsItem != null)
            Log.d(TAG, "getLatestSMS " + smsItem.uri + " " + smsItem.address + " " + smsItem.message);
        else
            Log.d(TAG, "getLatestSMS is null");
        return smsItem;
    }

    /**
     * Returns null when the provider gives no cursor or no row builds. Severity is unknown because
     * no scan history is read.
     */
    public static MessageHistoryItem getLatestMMS(Uri mmsUri) {
        MessageHistoryItem mmsItem = null;
        try {
            // Reads the rows at mmsUri: every MMS, or the one a message URI names. Sorted oldest
            // first and every row is built, each overwriting the last, so the newest readable row
            // is returned. A row that throws leaves the previous item in place. Each
            // row costs an address lookup and a part query.
            Cursor cursor = Global.sharedContext.getContentResolver().query(mmsUri, null, null, null, "date ASC");
            if (cursor == null) {
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    try {
                        String threadId = cursor.getString(parseCursorColumn(cursor, Mms.THREAD_ID));
                        ArrayList<String> addressList = getAddress(threadId);
                        StringBuilder addresses = new StringBuilder();
                        for (String address : addressList) {
                            addresses.append(address).append(", ");
                        }
                        if (addresses.length() > 0) {
                            addresses = new StringBuilder(addresses.substring(0, addresses.length() - 2));
                        }
                        String id = cursor.getString(parseCursorColumn(cursor, Mms._ID));
                        // MMS dates are seconds; multiplying by 1000 gives milliseconds.
                        Date date = new Date(cursor.getLong(parseCursorColumn(cursor, Mms.DATE)) * 1000L);
                        boolean read = cursor.getInt(parseCursorColumn(cursor, Mms.READ)) == 1;
                        int msgBox = cursor.getInt(parseCursorColumn(cursor, Mms.MESSAGE_BOX));
                        MessageAttachment attachment = getAttachment(id);
                        String body = attachment.text;

                        JSONArray attachmentArray = new JSONArray();
                        for (Attachment item : attachment.attachments) {
                            JSONObject attachmentItem = new JSONObject();
                            attachmentItem.put("ct", item.mimeType);
                            attachmentItem.put("content_uri", item.uri);
                            attachmentArray.put(attachmentItem);
                        }

                        Uri uri;
                        if (msgBox == Mms.MESSAGE_BOX_INBOX)
                            uri = Uri.parse(Mms.Inbox.CONTENT_URI + "/" + id);
                        else
                            uri = Uri.parse(Mms.Outbox.CONTENT_URI + "/" + id);

                        mmsItem = new MessageHistoryItem(uri,
                                addresses.toString(),
                                addresses.toString(),
                                body,
                                msgBox,
                                CheckSMSMessageResponse.Severity.unknown,
                                CheckSMSMessageResponse.SubCategory.none,
                                date,
                                read);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            cursor = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        if (mmsItem != null)
            Log.d(TAG, "getLatestMMS " + mmsItem.uri + " " + mmsItem.address + " " + mmsItem.message);
        else
            Log.d(TAG, "getLatestMMS is null");
        return mmsItem;
    }

    /**
     * Reads the whole SMS table with no selection and filters in Java, so cost grows with the
     * table, not with matches. The comparison uses the formatted address, so in debug builds the
     * keyword must already have non-ASCII characters replaced by '@'.
     */
    public static HashMap<String, MessageHistoryItem> getSMSByAddress(String keyword) {
        HashMap<String, MessageHistoryItem> subList = new HashMap<>();
        try {
            Cursor cursor = Global.sharedContext.getContentResolver().query(Sms.CONTENT_URI, null, null, null, null);

            if (cursor == null) {
                return subList;
            }

            if (cursor.moveToFirst()) {
                do {
                    try {
                        String id = cursor.getString(parseCursorColumn(cursor, Sms._ID));
                        String address = formatLegalAddress(cursor.getString(parseCursorColumn(cursor, Sms.ADDRESS)));
                        // TextUtils.equals is null-safe and exact: "+15550100" and "5550100" do
                        // not match.
                        if (TextUtils.equals(keyword, address)) {
                            String body = cursor.getString(parseCursorColumn(cursor, Sms.BODY));
                            int type = cursor.getInt(parseCursorColumn(cursor, Sms.TYPE));
                            Date date = new Date(cursor.getLong(parseCursorColumn(cursor, Sms.DATE)));
                            boolean read = cursor.getInt(parseCursorColumn(cursor, Sms.READ)) == 1;
                            MessageHistoryItem smsItem = new MessageHistoryItem(Uri.parse(Sms.CONTENT_URI + "/" + id),
                                    address,
                                    address,
                                    body,
                                    type,
                                    CheckSMSMessageResponse.Severity.unknown,
                                    CheckSMSMessageResponse.SubCategory.none,
                                    date,
                                    read);
                            subList.put(smsItem.uri, smsItem);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            cursor = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return subList;
    }

    /**
     * Like getSMSByAddress, but the compared address is the joined recipient list, so a group
     * thread matches only a keyword such as "a, b" in the same reverse-sorted order. The recipient
     * lookups run for every row, including rows that do not match.
     */
    public static HashMap<String, MessageHistoryItem> getMMSByAddress(String keyword) {
        HashMap<String, MessageHistoryItem> subList = new HashMap<>();
        try {
            Cursor cursor = Global.sharedContext.getContentResolver().query(Mms.CONTENT_URI, null, null, null, null);
            if (cursor == null) {
                return subList;
            }

            if (cursor.moveToFirst()) {
                do {
                    try {
                        String threadId = cursor.getString(parseCursorColumn(cursor, Mms.THREAD_ID));
                        ArrayList<String> addressList = getAddress(threadId);
                        StringBuilder addressBuilder = new StringBuilder();
                        for (String item : addressList) {
                            addressBuilder.append(item).append(", ");
                        }
                        if (addressBuilder.length() > 0) {
                            addressBuilder = new StringBuilder(addressBuilder.substring(0, addressBuilder.length() - 2));
                        }
                        String address = addressBuilder.toString();
                        if (TextUtils.equals(keyword, address)) {
                            String id = cursor.getString(parseCursorColumn(cursor, Mms._ID));
                            Date date = new Date(cursor.getLong(parseCursorColumn(cursor, Mms.DATE)) * 1000L);
                            boolean read = cursor.getInt(parseCursorColumn(cursor, Mms.READ)) == 1;
                            int msgBox = cursor.getInt(parseCursorColumn(cursor, Mms.MESSAGE_BOX));
                            MessageAttachment attachment = getAttachment(id);
                            String body = attachment.text;

                            JSONArray attachmentArray = new JSONArray();
                            for (Attachment item : attachment.attachments) {
                                JSONObject attachmentItem = new JSONObject();
                                attachmentItem.put("ct", item.mimeType);
                                attachmentItem.put("content_uri", item.uri);
                                attachmentArray.put(attachmentItem);
                            }

                            Uri uri;
                            if (msgBox == Mms.MESSAGE_BOX_INBOX)
                                uri = Uri.parse(Mms.Inbox.CONTENT_URI + "/" + id);
                            else
                                uri = Uri.parse(Mms.Outbox.CONTENT_URI + "/" + id);

                            // keyword equals the joined address at this point, so it serves as
                            // both address and name.
                            MessageHistoryItem mmsItem = new MessageHistoryItem(uri,
                                    keyword,
                                    keyword,
                                    body,
                                    msgBox,
                                    CheckSMSMessageResponse.Severity.unknown,
                                    CheckSMSMessageResponse.SubCategory.none,
                                    date,
                                    read);
                            subList.put(mmsItem.uri, mmsItem);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            cursor = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        Log.d(TAG, "getMMSByAddress " + keyword + " size : " + subList.size());
        return subList;
    }

    /**
     * MMS twin of getSystemSMSSubList, with the same sort-order or query-parameter paging and the
     * same fallback rules. Each row also costs recipient lookups and a part query. A null body
     * becomes "" here, which the period and address readers do not do.
     */
    public static HashMap<String, MessageHistoryItem> getMMSSubList(int offset, int limit) {
        HashMap<String, MessageHistoryItem> subList = new HashMap<>();
        try {
            Uri mmsQueryUri;
            String sortOrder;
            if (mmsLimitParameterInvalid) {
                mmsQueryUri = Mms.CONTENT_URI.buildUpon()
                        .appendQueryParameter("offset", Long.toString(offset))
                        .appendQueryParameter("limit", Long.toString(limit))
                        .build();
                sortOrder = "date DESC";
            } else {
                mmsQueryUri = Mms.CONTENT_URI;
                sortOrder = "date DESC LIMIT " + limit + " OFFSET " + offset;
            }

            Cursor cursor = Global.sharedContext.getContentResolver().query(mmsQueryUri, null, null, null, sortOrder);

            if (cursor == null) {
                return null;
            }

            // More rows than limit means the LIMIT text was ignored; retry once with query
            // parameters, and return null if the flag is already set.
            if (cursor.getCount() > limit) {
                Log.e(TAG, "limit not supported, retrying with query parameters");
                cursor.close();
                cursor = null;
                if (!mmsLimitParameterInvalid) {
                    mmsLimitParameterInvalid = true;
                    return getMMSSubList(offset, limit);
                }
                return null;
            }

            if (cursor.moveToFirst()) {
                do {
                    try {
                        String id = cursor.getString(parseCursorColumn(cursor, Mms._ID));

                        String threadId = cursor.getString(parseCursorColumn(cursor, Mms.THREAD_ID));
                        ArrayList<String> addressList = getAddress(threadId);
                        StringBuilder addresses = new StringBuilder();
                        for (String address : addressList) {
                            addresses.append(address).append(", ");
                        }
                        if (addresses.length() > 0) {
                            addresses = new StringBuilder(addresses.substring(0, addresses.length() - 2));
                        }

                        // MMS dates are seconds; converted to milliseconds to sort with SMS items.
                        Date date = new Date(cursor.getLong(parseCursorColumn(cursor, Mms.DATE)) * 1000L);
                        boolean read = cursor.getInt(parseCursorColumn(cursor, Mms.READ)) == 1;
                        int msgBox = cursor.getInt(parseCursorColumn(cursor, Mms.MESSAGE_BOX));

                        MessageAttachment attachment = getAttachment(id);
                        String body = attachment.text;
                        if (addressList.isEmpty()) {
                            addresses = new StringBuilder();
                        }
                        if (body == null) {
                            body = "";
                        }

                        JSONArray attachmentArray = new JSONArray();
                        for (Attachment item : attachment.attachments) {
                            JSONObject attachmentItem = new JSONObject();
                            attachmentItem.put("ct", item.mimeType);
                            attachmentItem.put("content_uri", item.uri);
                            attachmentArray.put(attachmentItem);
                        }
                        Uri uri;
                        if (msgBox == Mms.MESSAGE_BOX_INBOX)
                            uri = Uri.parse(Mms.Inbox.CONTENT_URI + "/" + id);
                        else
                            uri = Uri.parse(Mms.Outbox.CONTENT_URI + "/" + id);
                        MessageHistoryItem mmsItem = new MessageHistoryItem(uri,
                                addresses.toString(),
                                addresses.toString(),
                                body,
                                msgBox,
                                CheckSMSMessageResponse.Severity.unknown,
                                CheckSMSMessageResponse.SubCategory.none,
                                date,
                                read);
                        subList.put(mmsItem.uri, mmsItem);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            cursor = null;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
            if (!mmsLimitParameterInvalid) {
                mmsLimitParameterInvalid = true;
                return getMMSSubList(offset, limit);
            } else {
                Log.e(TAG, e.getMessage());
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return subList;
    }

    public static JSONObject getMMS(String uri) {
        String[] datas = uri.split("/");
        int mmsId = Integer.parseInt(datas[datas.length - 1]);
        return getMMS(mmsId);
    }

    /**
     * Selects by _id, so at most one row is expected; with more, each row overwrites the same
     * keys. Returns _id, the joined address, text, an attachments array of {ct, content_uri} and
     * date in milliseconds, or an empty object when nothing is found. A null text leaves out the
     * text key.
     */
    public static JSONObject getMMS(int mmsId) {
        JSONObject item = new JSONObject();
        try {
            Cursor cursor = Global.sharedContext.getContentResolver().query(Mms.CONTENT_URI, null, Mms._ID + "=?", new String[]{Integer.toString(mmsId)}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            String threadId = cursor.getString(parseCursorColumn(cursor, Mms.THREAD_ID));
                            ArrayList<String> addressList = getAddress(threadId);
                            StringBuilder addresses = new StringBuilder();
                            for (String address : addressList) {
                                addresses.append(address).append(", ");
                            }
                            if (addresses.length() > 0) {
                                addresses = new StringBuilder(addresses.substring(0, addresses.length() - 2));
                            }
                            Date date = new Date(cursor.getLong(parseCursorColumn(cursor, Mms.DATE)) * 1000L);
                            MessageAttachment attachment = getAttachment(Integer.toString(mmsId));
                            String body = attachment.text;

                            JSONArray attachmentArray = new JSONArray();
                            for (Attachment attachmentItem : attachment.attachments) {
                                JSONObject attachmentItemJson = new JSONObject();
                                attachmentItemJson.put("ct", attachmentItem.mimeType);
                                attachmentItemJson.put("content_uri", attachmentItem.uri);
                                attachmentArray.put(attachmentItemJson);
                            }

                            item.put("_id", mmsId);
                            item.put("address", addresses.toString());
                            item.put("text", body);
                            item.put("attachments", attachmentArray);
                            item.put("date", date.getTime());
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return item;
    }

    public static boolean isMMS(MessageHistoryItem item) {
        return item.uri != null && item.uri.contains(Mms.CONTENT_URI.toString());
    }

    /**
     * Same substring rule as the item overload, applied to a bare URI string.
     */
    public static boolean isMMS(String mmsUri) {
        return mmsUri != null && mmsUri.contains(Mms.CONTENT_URI.toString());
    }

    /**
     * Resolves a thread's space-separated recipient ids through the simple conversations view.
     * Each id is resolved through canonical-addresses. A null recipient_ids value ends the
     * loop, returning whatever was collected so far.
     */
    private static ArrayList<String> getAddress(String threadId) {
        ArrayList<String> result = new ArrayList<>();
        Uri uri = Uri.parse(MmsSms.CONTENT_CONVERSATIONS_URI + "?simple=true");
        try {
            Cursor cursor = Global.sharedContext.getContentResolver().query(uri, null, "_id=?", new String[]{threadId}, null);
            if (cursor == null) {
                return result;
            }

            if (cursor.moveToFirst()) {
                do {
                    String recipientIds = cursor.getString(parseCursorColumn(cursor, Threads.RECIPIENT_IDS));
                    if (recipientIds == null) {
                        break;
                    }
                    // Several recipients are split on single spaces, resolved one by one, and the
                    // collected addresses sorted in reverse natural order: ["+1", "+2"] becomes
                    // ["+2", "+1"], so the order does not depend on the id order. A single
                    // recipient skips the sort.
                    if (recipientIds.contains(" ")) {
                        String[] items = recipientIds.split(" ");
                        for (String item : items) {
                            result.add(getAddressFromAddressId(item));
                        }
                        result.sort(Comparator.reverseOrder());
                    } else {
                        result.add(getAddressFromAddressId(recipientIds));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            cursor = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Returns "" when the id has no canonical-addresses row or the query fails; with several rows
     * the last one wins. The address goes through formatLegalAddress like every other address
     * here.
     */
    private static String getAddressFromAddressId(String addressId) {
        String result = "";
        Uri uri = Uri.withAppendedPath(MmsSms.CONTENT_URI, "canonical-addresses");
        try {
            Cursor cursor = Global.sharedContext.getContentResolver().query(uri, null, "_id=?", new String[]{addressId}, null);
            if (cursor == null) {
                return result;
            }

            if (cursor.moveToFirst()) {
                do {
                    result = formatLegalAddress(cursor.getString(parseCursorColumn(cursor, "address")));
                } while (cursor.moveToNext());
            }
            cursor.close();
            cursor = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Reads the addr rows of the MMS whose id ends the URI and returns the first row with the
     * sender type, or "" when none has it. Parse and query exceptions are not caught and reach the
     * caller.
     */
    public static String getSenderFromUri(String uri) {
        String result = "";
        String[] datas = uri.split("/");
        int msgId = Integer.parseInt(datas[datas.length - 1]);
        Uri addressUri = Uri.parse("content://mms/" + msgId + "/addr");
        Cursor cursor = Global.sharedContext.getContentResolver().query(addressUri, null, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String address = cursor.getString(parseCursorColumn(cursor, Mms.Addr.ADDRESS));
                int type = cursor.getInt(parseCursorColumn(cursor, Mms.Addr.TYPE));
                // 137 is the MMS PDU address type of the sender ("From")
                if (type == 137) {
                    result = address;
                    break;
                }
            }
            cursor.close();
            cursor = null;
        }
        return result;
    }

    /**
     * Collects the parts of one MMS: text/plain fills text, with a later text part replacing an
     * earlier one; application/smil is skipped; every other part becomes an Attachment whose URI
     * is the part URI plus the part id. Always returns an object, empty when the query fails.
     */
    public static MessageAttachment getAttachment(String mmsId) {
        MessageAttachment attachment = new MessageAttachment();
        Uri partUri = VersionUtils.isAndroidQ() ? Part.CONTENT_URI : Uri.parse("content://mms/part");

        try {
            Cursor cursor = Global.sharedContext.getContentResolver().query(partUri, null, "mid=?", new String[]{mmsId}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            String name = cursor.getString(parseCursorColumn(cursor, Part.FILENAME));
                            String type = cursor.getString(parseCursorColumn(cursor, Part.CONTENT_TYPE));
                            if ("text/plain".equals(type)) {
                                attachment.text = cursor.getString(parseCursorColumn(cursor, Part.TEXT));
                            } else if (!"application/smil".equals(type)) {
                                Attachment item = new Attachment();
                                long partId = cursor.getLong(parseCursorColumn(cursor, Part._ID));
                                item.uri = Uri.withAppendedPath(partUri, Long.toString(partId));
                                item.mimeType = type;
                                item.fileName = name;
                                attachment.attachments.add(item);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return attachment;
    }

    public static String getAttachmentFileName(Uri uri) {
        String result = null;
        if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
            Cursor cursor = Global.sharedContext.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return null;
            }

            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(parseCursorColumn(cursor, OpenableColumns.DISPLAY_NAME));
                }
                cursor.close();
                cursor = null;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        if (result == null) {
            result = uri.getPath();
            if (result != null) {
                int cut = result.lastIndexOf('/');
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }
        }
        return result;
    }

    /**
     * Returns true when the sender address ends with one of the RCS business
     * messaging bot suffixes.
     */
    public static boolean isRcsSender(String sender) {
        if (sender == null) {
            return false;
        }
        String value = sender.toLowerCase(Locale.ROOT);
        for (String suffix : RCS_BOT_SUFFIXES) {
            if (value.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With parseName true, a contact lookup supplies the name. An empty or missing name falls back
     * to the number with the SIM country prefix stripped: with code 44 and no contact, "+447700"
     * gives "7700".
     */
    public static String parseName(String phoneNumber, boolean parseName) {
        String name = null;

        if (parseName) {
            ContactItem item = CallHelper.getContact(phoneNumber, phoneNumber);
            if (item != null) {
                name = item.name;
            }
        }

        if (TextUtils.isEmpty(name)) {
            name = stripeSimCardCountryCode(phoneNumber);
        }
        return name;
    }

    /**
     * Runs the enabled preference rules in order and returns true at the first hit: unknown sender
     * (only when contact permission is granted), e-mail sender, short code, link in body. Returns
     * false when no enabled rule hits.
     */
    public static boolean isUserFiltered(String address, String body) {
        if (SharedPrefHelper.getFilterUnknown() && Permission.checkPermission(Permission.Feature.Contact)) {
            ContactItem contact = CallHelper.getContact(address, address);
            if (contact == null) {
                Log.i(TAG, "filter unknown result : " + address);
                Log.d(TAG, "filter unknown result : " + address);
                return true;
            } else {
                Log.d(TAG, "not filter unknown result address : " + address);
                Log.d(TAG, "not filter unknown result name : " + contact.name);
                Log.d(TAG, "not filter unknown result number : " + contact.number);
                Log.d(TAG, "not filter unknown result nomalized number : " + contact.normalizedNumber);
            }
        }
        if (SharedPrefHelper.getFilterEmail() && !TextUtils.isEmpty(address) && Utils.isEmailValid(address)) {
            Log.i(TAG, "filter email result");
            return true;
        }
        // An empty address or one of six characters or fewer counts as a short code: "12345" and
        // "+12345" are filtered, "1234567" is not.
        if (SharedPrefHelper.getFilterShortCode() && (TextUtils.isEmpty(address) || address.length() <= 6)) {
            Log.i(TAG, "filter short code result");
            return true;
        }
        if (SharedPrefHelper.getFilterLink() && !TextUtils.isEmpty(body) && Utils.containUrl(body)) {
            Log.i(TAG, "filter url result");
            return true;
        }
        return false;
    }

    /**
     * Checks, in order, phone whitelist, keyword whitelist, phone blacklist and keyword blacklist,
     * and returns at the first match, so a whitelisted sender is never blocked. body must be
     * non-null; newlines become spaces and it is lowercased once before matching.
     */
    public static KeywordFilterResult getKeywordFilterResult(String address, String body) {
        body = body.replace('\n', ' ').toLowerCase();

        ArrayList<KeywordGroup> phoneApproveList = KeywordDBHelper.getInstance().readApprovePhoneList();
        for (KeywordGroup item : phoneApproveList) {
            for (String pattern : item.keywords) {
                // Only the stored number is stripped of the SIM country prefix, so with code 44 a
                // stored "+447700" matches address "7700" but not "+447700".
                if (TextUtils.equals(address, stripeSimCardCountryCode(pattern))) {
                    Log.d(TAG, "address approved : " + address);
                    return KeywordFilterResult.APPROVE;
                }
            }
        }

        ArrayList<KeywordGroup> keywordApproveList = KeywordDBHelper.getInstance().readApproveKeywordList();
        for (KeywordGroup item : keywordApproveList) {
            int size = item.keywords.size();
            // A single-keyword group made only of letters must match a whole word: start of body
            // or whitespace before it, and whitespace, '.', ',', '!', '?' or end after it. "win"
            // matches "you win!" but not "winner".
            if (size == 1) {
                for (String pattern : item.keywords) {
                    if (pattern.matches("^[a-zA-Z]*$")) {
                        // The keyword goes into the regex unescaped; the letters-only check above
                        // ensures it holds no regex metacharacters.
                        if (Pattern.compile(String.format("(^|\\s)%s(\\s|\\.|,|!|\\?|$)", pattern.toLowerCase()))
                                .matcher(body).find()) {
                            size--;
                        }
                    } else {
                        // Keywords with digits, spaces or symbols fall back to a plain substring
                        // test.
                        if (body.contains(pattern.toLowerCase())) {
                            Log.d(TAG, "keyword approved match : " + pattern);
                            size--;
                        }
                    }
                }
            } else {
                // A group of several keywords needs every keyword as a substring: {"free",
                // "prize"} matches "free prize inside" but not "free gift". Substrings count, so
                // "prize" also matches "prizes".
                for (String pattern : item.keywords) {
                    if (body.contains(pattern.toLowerCase())) {
                        Log.d(TAG, "multi keyword approved match partial");
                        Log.d(TAG, "keyword approved pattern 5 : " + pattern);
                        size--;
                    }
                }
            }
            // size reaches 0 only when each keyword matched once. A group with no keywords starts
            // at 0 and so matches any body.
            if (size == 0) {
                return KeywordFilterResult.APPROVE;
            }
        }

        ArrayList<KeywordGroup> phoneBlockList = KeywordDBHelper.getInstance().readBlockPhoneList();
        for (KeywordGroup item : phoneBlockList) {
            for (String pattern : item.keywords) {
                // Same stripping rule as the phone whitelist: the stored number is stripped, the
                // address is compared as given.
                if (TextUtils.equals(address, stripeSimCardCountryCode(pattern))) {
                    Log.d(TAG, "address blocked : " + address);
                    return KeywordFilterResult.BLOCK;
                }
            }
        }

        ArrayList<KeywordGroup> keywordBlockList = KeywordDBHelper.getInstance().readBlockKeywordList();
        for (KeywordGroup item : keywordBlockList) {
            int size = item.keywords.size();
            if (size == 1) {
                for (String pattern : item.keywords) {
                    // Same whole-word rule as the whitelist, so block and approve keywords match
                    // the same way.
                    if (pattern.matches("^[a-zA-Z]*$")) {
                        if (Pattern.compile(String.format("(^|\\s)%s(\\s|\\.|,|!|\\?|$)", pattern.toLowerCase()))
                                .matcher(body).find()) {
                            size--;
                        }
                    } else {
                        if (body.contains(pattern.toLowerCase())) {
                            Log.d(TAG, "keyword blocked match : " + pattern);
                            size--;
                        }
                    }
                }
            } else {
                for (String pattern : item.keywords) {
                    if (body.contains(pattern.toLowerCase())) {
                        Log.d(TAG, "multi keyword blocked match partial");
                        Log.d(TAG, "keyword blocked pattern 5 : " + pattern);
                        size--;
                    }
                }
            }
            if (size == 0) {
                return KeywordFilterResult.BLOCK;
            }
        }

        return KeywordFilterResult.NONE;
    }

    /**
     * Release builds return the address unchanged. Debug builds replace each non-ASCII character
     * with '@' and cache the result, so "Café" becomes "Caf@". A null address returns null in
     * both.
     */
    public static String formatLegalAddress(String address) {
        if (address == null) {
            return null;
        }
        if (!Utils.isDebugBuild()) {
            return address;
        }

        if (!cachedAddress.isEmpty() && cachedAddress.containsKey(address)) {
            return cachedAddress.get(address);
        }

        String cacheResult = address.replaceAll("[^\\x00-\\x7F]", "@");

        if (!address.equals(cacheResult)) {
            Log.d(TAG, "formatLegalAddress from " + address + " to " + cacheResult);
        }
        // Unchanged addresses are cached too, so each distinct address is converted at most once
        // per process.
        cachedAddress.put(address, cacheResult);
        return cacheResult;
    }

    /**
     * Removes a leading "+" and SIM country code, matched as text: with code 44, "+447700" becomes
     * "7700"; with code 886, "+886912" becomes "0912". Numbers without that prefix come back
     * unchanged. phoneNumber must be non-null.
     */
    public static String stripeSimCardCountryCode(String phoneNumber) {
        String code = String.valueOf(Utils.getCountryCode());
        if (phoneNumber.startsWith("+" + code)) {
            if (code.equals("886")) {
                return "0" + phoneNumber.substring(code.length() + 1);
            }
            return phoneNumber.substring(code.length() + 1);
        }
        return phoneNumber;
    }

    /**
     * Composite sets fan out: ALL covers six sets and ALL_SAFE the same minus JUNK, and both
     * return without a list of their own. TRANSACTION also updates HEALTH, WEATHER and CARRIER,
     * and PROMOTION also updates COUPONS, before writing their own list. Hiding in ALL writes ten
     * lists.
     */
    public static void setSMSThreadHidden(String address, boolean hidden, LoadSMSTask.DataSet dataSet) {
        switch (dataSet) {
            case ALL:
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.JUNK);
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.KNOWN);
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.UNKNOWN);
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.GROUP);
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.TRANSACTION);
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.PROMOTION);
                return;
            case ALL_SAFE:
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.KNOWN);
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.UNKNOWN);
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.GROUP);
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.TRANSACTION);
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.PROMOTION);
                return;
            case TRANSACTION:
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.HEALTH);
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.WEATHER);
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.CARRIER);
                break;
            case PROMOTION:
                setSMSThreadHidden(address, hidden, LoadSMSTask.DataSet.COUPONS);
                break;
        }

        ArrayList<String> smsHiddenCache = SharedPrefHelper.getSMSThreadHiddenCache(dataSet);
        // The membership check keeps an address from being added twice. Unhiding removes one
        // occurrence, and the list is written back even when unchanged.
        if (hidden && !isSMSThreadHidden(address, dataSet)) {
            smsHiddenCache.add(address);
        } else if (!hidden && isSMSThreadHidden(address, dataSet)) {
            smsHiddenCache.remove(address);
        }
        SharedPrefHelper.setSMSThreadHiddenCache(smsHiddenCache, dataSet);
    }

    public static boolean isSMSThreadHiddenInJunk(String address) {
        return isSMSThreadHidden(address, LoadSMSTask.DataSet.JUNK);
    }

    public static boolean isSMSThreadHiddenInKnown(String address) {
        return isSMSThreadHidden(address, LoadSMSTask.DataSet.KNOWN);
    }

    public static boolean isSMSThreadHiddenInUnknown(String address) {
        return isSMSThreadHidden(address, LoadSMSTask.DataSet.UNKNOWN);
    }

    /**
     * Exact, case-sensitive scan of the stored list for this data set; the composite sets ALL and
     * ALL_SAFE have no list written by setSMSThreadHidden.
     */
    public static boolean isSMSThreadHidden(String address, LoadSMSTask.DataSet dataSet) {
        ArrayList<String> smsHiddenCache = SharedPrefHelper.getSMSThreadHiddenCache(dataSet);
        for (String data : smsHiddenCache) {
            if (TextUtils.equals(data, address)) {
                return true;
            }
        }
        return false;
    }
}
