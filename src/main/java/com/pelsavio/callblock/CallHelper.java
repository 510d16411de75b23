/*
 * Screens phone numbers and manages the app's block and approve lists, all through static methods
 * and shared static state. An online check sends the number to TMCHelper.checkPhone, and
 * parseName, parseState, parseTag and parseResult turn the first entry of the response into a
 * ContactItem with a result code. An offline check reads the local call and search history
 * databases instead, and both paths can end in handleSearchResult, which shows the caller detail
 * dialog. The local exception list, the device contacts and the blocklist are laid over cached or
 * online results, and the blocklist is checked last. Content observers on the call log and on
 * phone contacts reload the cached lists, and contact changes start a throttled SMS reload.
 */
package com.pelsavio.callblock;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.pelsavio.callblock.model.BlockHistoryItem;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.callblock.utils.task.LoadContactTask;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.CheckPhoneNumberResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.Category;
import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.util.EncryptionUtils;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Every member is static, so all callers share the cached lists, the contact reload timer and the
 * limitParameterInvalid flag for the life of the process.
 */
public class CallHelper {
    static final String TAG = "CallHelper";

    /**
     * Runs the delayed SMS reload on the main thread, whatever thread the contact observer fires
     * on.
     */
    private static final Handler contactChangeHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock time of the last SMS reload started by a contact change. Zero means none has run
     * yet, and the observer then waits only the short coalescing delay.
     */
    private static long lastContactSmsReload = 0;
    /**
     * Minimum gap between two contact-triggered SMS reloads, in milliseconds.
     */
    private static final long CONTACT_RELOAD_MIN_INTERVAL_MS = 60000;
    /**
     * Delay that gathers a burst of contact changes into a single reload.
     */
    private static final long CONTACT_RELOAD_COALESCE_MS = 2000;
    /**
     * Tags the posted reload so removeCallbacksAndMessages cancels only that pending reload and
     * nothing else on the handler.
     */
    private static final Object CONTACT_RELOAD_TOKEN = new Object();
    /**
     * Stores the start time before starting the task, so the minimum interval is measured from
     * when a reload begins.
     */
    private static final Runnable contactSmsReloadRunnable = new Runnable() {
        @Override
        public void run() {
            lastContactSmsReload = System.currentTimeMillis();
            LoadSystemSMSTask.getInstance().execute();
        }
    };

    /**
     * Coarse verdicts use single digits, 101 means the number is a device contact, 100x values
     * refine a safe rating by category and 200x values refine a warning. getIconStatus turns each
     * code into an icon.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_WARN = 2;
    public static final int RESULT_BLOCK = 3;
    public static final int RESULT_TBC = 4;
    public static final int RESULT_UNKNOWN = 5;
    public static final int RESULT_PRIVATE = 6;
    public static final int RESULT_ONE_TIME_CODE = 7;
    public static final int RESULT_REPORTED = 8;
    public static final int RESULT_NO_INCOMING = 9;
    public static final int RESULT_INTERNATIONAL = 10;

    public static final int RESULT_OK_CONTACT = 101;

    public static final int RESULT_OK_GOV = 1001;
    public static final int RESULT_OK_MEDICAL = 1002;
    public static final int RESULT_OK_FOOD = 1003;
    public static final int RESULT_OK_TRANS = 1004;
    public static final int RESULT_OK_BUSINESS = 1005;

    public static final int RESULT_WARN_SCAM = 2001;
    public static final int RESULT_WARN_ANNOYING = 2002;
    public static final int RESULT_WARN_ADVERTISEMENT = 2003;

    /**
     * Broadcast, limited to holders of the app's receive permission, after the recent call list
     * starts reloading because the call log changed.
     */
    public static final String ACTION_CONTENT_PROVIDER_UPDATED = "com.pelsavio.callblock.CallHelper.ACTION_CONTENT_PROVIDER_UPDATED";

    /**
     * Each getter below rebuilds its list from the database on every call, so a list handed out
     * earlier is replaced rather than refreshed.
     */
    private static ArrayList<CallHistoryItem> mSearchHistoryList;
    private static ArrayList<BlockHistoryItem> mBlockList;
    private static ArrayList<BlockHistoryItem> mApproveList;
    /**
     * False means the next lookup passes LIMIT 1 inside the sort order. Once the provider rejects
     * that with IllegalArgumentException it becomes true and stays true, and the limit is sent as
     * a query parameter from then on.
     */
    private static boolean limitParameterInvalid = false;

    /**
     * Result callback for number checks. tag is the OR of the number's display tags, and rsp is
     * null when the result comes from local data.
     */
    public interface OnCheckCompleteHandler {
        void onSuccess(ContactItem result, int tag, CheckPhoneNumberResponse rsp);
        void onFailed(Response rsp);
    };

    public static void removeRecentCall(CallHistoryItem item) {
        Log.d(TAG, "removeRecentCall " + item.number);
        Log.d(TAG, "removeRecentCall " + item.uri);
        try {
            String[] array = item.uri.split("/");
            String id = array[array.length - 1];
            String replace = "/" + String.valueOf(id);
            Uri uri = Uri.parse(item.uri.replace(replace, ""));
            // Failures, such as a null URI or a provider refusing the delete, are logged and
            // otherwise ignored.
            Global.sharedContext.getContentResolver().delete(uri, CallLog.Calls._ID + "=?", new String[] { id });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public static ArrayList<BlockHistoryItem> getBlockedCallList() {
        // Reads the database on the calling thread each time.
        generateBlockedNumberList();
        Log.d(TAG, "getBlockedCallList size : " + mBlockList.size());

        return mBlockList;
    }

    public static ArrayList<BlockHistoryItem> getApproveCallList() {
        // Also reads the database on every call. The approve list reuses the BlockHistoryItem
        // type.
        generateApproveNumberList();
        Log.d(TAG, "getApproveCallList size : " + mApproveList.size());

        return mApproveList;
    }

    public static ArrayList<CallHistoryItem> getSearchHistoryList() {
        // The returned list already has local exception overrides applied.
        generateSearchHistoryList();
        Log.d(TAG, "searchCallResult size : " + mSearchHistoryList.size());

        return mSearchHistoryList;
    }

    /**
     * search contact
     */
    public static ArrayList<ContactItem> searchContact(String name, String phone) {
        // Searches the cached contact list from LoadContactTask without querying the provider. It
        // tests three ways in order: the name as a case-insensitive substring, the raw number
        // containing the phone text, then the normalized number containing the normalized phone.
        ArrayList<ContactItem> searchResult = new ArrayList<ContactItem>();
        String normalizePhone = CallHelper.getNormalizedNumber(phone);

        try {
            ArrayList<ContactItem> items = LoadContactTask.getInstance().getResult();
            for (ContactItem item : items) {
                if (TextUtils.isEmpty(name) == false && item.name != null) {
                    // Pattern.quote makes the typed name match literally, so a query such as "a.b"
                    // does not treat the dot as a wildcard.
                    Pattern p = Pattern.compile(Pattern.quote(name), Pattern.CASE_INSENSITIVE);

                    if (p.matcher(item.name).find()) {
                        searchResult.add(item);
                        // continue stops the later tests once one has matched, so each contact is
                        // added at most once.
                        continue;
                    }
                }

                if (TextUtils.isEmpty(phone) == false && item.number != null) {
                    if (item.number.contains(phone)) {
                        searchResult.add(item);
                        continue;
                    }
                }

                // Lets "+<country><national>" forms match local forms. It is skipped when
                // normalization of the query fails and gives an empty string.
                if (TextUtils.isEmpty(normalizePhone) == false && item.normalizedNumber != null) {
                    if (item.normalizedNumber.contains(normalizePhone)) {
                        searchResult.add(item);
                    }
                }
            }
        } catch (Exception e) {
        }

        Log.d(TAG, "searchContactResult size : " + searchResult.size());
        return searchResult;
    }

    /**
     * check number
     */
    public static void checkNumber(String number, String uri, String type,
                                   OnCheckCompleteHandler onCheckCompleteHandler) {
        // Performs an asynchronous online lookup. The device country code and the caller's type
        // string are passed to checkPhone, and the result comes back through the given handler.
        final String originNumber = number;

        TMCHelper.getsInstance(Global.sharedContext).checkPhone(Integer.toString(Utils.getCountryCode()), number, type, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response rsp) {
                CheckPhoneNumberResponse response = (CheckPhoneNumberResponse)rsp;
                Log.i(TAG, "checkPhone success");
                Log.d(TAG, "checkPhone success response = " + response.toString());

                // Only the first entry of the response map is read. An empty or null map leaves
                // the rating as unknown.
                PhoneNumber.Rating rating = PhoneNumber.Rating.unknown;
                try {
                    rating = response.phoneNumber.entrySet().iterator().next().getValue().rating;
                } catch (Exception e) {
                }

                // Passing the call log URI lets parseName fall back to the cached name in the call
                // log when neither contacts nor the response give a name.
                String name = parseName(response.phoneNumber, uri, originNumber, Permission.checkReadContactPermission());
                String state = CallHelper.parseState(response.phoneNumber);

                int tagValue = CallHelper.parseTag(response.phoneNumber);
                // parseTag runs first because parseResult uses the tag bitmask to override the
                // rating-based result.
                int resultItem = CallHelper.parseResult(originNumber, rating, response.phoneNumber, tagValue);

                onCheckCompleteHandler.onSuccess(new ContactItem(name, originNumber, state, resultItem), tagValue, response);
            }

            @Override
            public void onFailed(Response rsp) {
                // Only the progress dialog is closed here. The caller's onFailed is not invoked
                // from this path, so callers learn of failure only through the dialog
                // disappearing.
                Log.e(TAG, "checkPhone failed");

                if (MainApplication.getTopActivity() != null) {
                    MainApplication.getTopActivity().runOnUiThread(ProgressDialogUtil::dismissProgressDlg);
                }
            }
        });
    }

    /**
     * check number offline
     */
    public static void checkNumberOffline(String number, OnCheckCompleteHandler onCheckCompleteHandler) {
        // Local lookup with no network. It takes the first exact string match in call history,
        // then in search history if the call history has none.
        CallHistoryItem item = null;
        try {
            ArrayList<CallHistoryItem> itemList = CallHistoryDBHelper.getInstance().readCallHistoryList();
            for (CallHistoryItem i : itemList) {
                if (TextUtils.equals(i.number, number)) {
                    item = i;
                    break;
                }
            }
            if (item == null) {
                itemList = SearchHistoryDBHelper.getInstance().readSearchHistoryList();
                for (CallHistoryItem i : itemList) {
                    if (TextUtils.equals(i.number, number)) {
                        item = i;
                        break;
                    }
                }
            }
            if (item != null) {
                // Align results with blocklist
                if (BlockedDBHelper.getInstance().isBlocked(number)) {
                    item.result = RESULT_BLOCK;
                } else if (item.result == RESULT_BLOCK) {
                    item.result = RESULT_UNKNOWN;
                }
            }
        } catch (Exception e) {}
        // With no cached entry the result depends only on the number: empty gives a private-number
        // entry, a "+" prefix other than "+81" gives RESULT_INTERNATIONAL, and anything else gives
        // RESULT_UNKNOWN. For example, "+44..." is international while "+81..." is unknown.
        if (item == null) {
            if (TextUtils.isEmpty(number)) {
                onCheckCompleteHandler.onSuccess(new ContactItem(Global.sharedContext.getString(R.string.main_callblock_recent_call_private_number), number, "", RESULT_PRIVATE), 0, null);
            }
            else if (TextUtils.isEmpty(number) == false
                    && number.startsWith("+")
                    && number.startsWith("+81") == false) {
                String name = parseName((HashMap<String, PhoneNumber>) null, null, number, Permission.checkReadContactPermission());
                onCheckCompleteHandler.onSuccess(new ContactItem(name, number, "", RESULT_INTERNATIONAL), 0, null);
            }
            else {
                String name = parseName((HashMap<String, PhoneNumber>) null, null, number, Permission.checkReadContactPermission());
                onCheckCompleteHandler.onSuccess(new ContactItem(name, number, "", RESULT_UNKNOWN), 0, null);
            }
        }
        else {
            // The cached values are copied into a new ContactItem before the contact and
            // international overrides are applied.
            ContactItem cacheItem = new ContactItem(item.name, item.number, item.state, item.result);
            // A device contact with a non-empty name wins over both the cached verdict and the
            // international rule.
            ContactItem contactItem = getContact(number, number);
            if (contactItem != null && TextUtils.isEmpty(contactItem.name) == false) {
                cacheItem.name = contactItem.name;
                cacheItem.result = RESULT_OK_CONTACT;
            } else if (TextUtils.isEmpty(number) == false && number.startsWith("+")
                    && number.startsWith("+81") == false) {
                cacheItem.result = RESULT_INTERNATIONAL;
            }
            // The cached display tag is passed on, and rsp is null because no server response
            // exists.
            onCheckCompleteHandler.onSuccess(cacheItem, item.displayTag, null);
        }
    }

    /**
     * search number
     */
    public static void searchNumber(final Context context,
                                    final String number,
                                    final String pageFrom,
                                    boolean cacheOnly) {
        // Passes no call log URI, so name resolution cannot use the call log's cached name.
        searchNumber(context, number, null, pageFrom, cacheOnly);
    }

    /**
     * search number
     */
    public static void searchNumber(final Context context,
                                    final String number,
                                    final String uri,
                                    final String pageFrom,
                                    boolean cacheOnly) {
        // The cache-only path runs synchronously. It skips the license check and the progress
        // dialog, and it does not write search history.
        if (cacheOnly) {
            checkNumberOffline(number, new OnCheckCompleteHandler() {
                @Override
                public void onSuccess(ContactItem contactItem, int displayTag, CheckPhoneNumberResponse rsp) {
                    // Builds the same private or unknown fallback entries as the offline check if
                    // it is ever handed a null item.
                    if (contactItem == null) {
                        if (TextUtils.isEmpty(number)) {
                            CallHelper.handleSearchResult(context, new ContactItem(Global.sharedContext.getString(R.string.main_callblock_recent_call_private_number), number, "", RESULT_PRIVATE), 0, "", false, pageFrom);
                        }
                        else {
                            String name = CallHelper.parseName((HashMap<String, PhoneNumber>) null, null, number, Permission.checkReadContactPermission());
                            CallHelper.handleSearchResult(context, new ContactItem(name, number, "", RESULT_UNKNOWN), 0, "", false, pageFrom);
                        }
                    } else {
                        // Checks contacts again and copies the item, so the handler's object is
                        // not passed on to the dialog.
                        ContactItem contactItem1 = getContact(number, number);
                        if (contactItem1 != null && TextUtils.isEmpty(contactItem1.name) == false) {
                            contactItem.name = contactItem1.name;
                            contactItem.result = RESULT_OK_CONTACT;
                        }
                        CallHelper.handleSearchResult(context, new ContactItem(contactItem.name, contactItem.number, contactItem.state, contactItem.result), displayTag, "", false, pageFrom);
                    }
                }

                @Override
                public void onFailed(Response rsp) {
                }
            });
        } else {
            // The online path shows a progress dialog first. Every exit below must dismiss it,
            // including the license failure, which returns without calling any handler.
            ProgressDialogUtil.showProgressDlg(context);

            if (!LicenseState.isValidLicense()) {
                MainApplication.getTopActivity().runOnUiThread(ProgressDialogUtil::dismissProgressDlg);
                return;
            }

            checkNumber(number, uri, "scan_call_log", new CallHelper.OnCheckCompleteHandler() {
                @Override
                public void onSuccess(ContactItem contactItem, int displayTag, CheckPhoneNumberResponse rsp) {
                    // The dialog is dismissed before the result is shown, and the server's eventId
                    // goes to the detail dialog. The result is saved to search history because
                    // isNeedToSaveHistoryToDB is true.
                    MainApplication.getTopActivity().runOnUiThread(ProgressDialogUtil::dismissProgressDlg);

                    CallHelper.handleSearchResult(context, contactItem, displayTag, rsp.eventId, true, pageFrom);
                }

                @Override
                public void onFailed(Response rsp) {
                    if (MainApplication.getTopActivity() != null) {
                        MainApplication.getTopActivity().runOnUiThread(ProgressDialogUtil::dismissProgressDlg);
                    }
                }
            });
        }
    }

    /**
     * block number
     */
    public static void blockNumber(String name, String number) {
        // Emergency numbers are never stored and existing entries are not added twice, but the
        // update broadcast is sent in every case that does not throw.
        try {
            if (!PhoneNumberUtils.isEmergencyNumber(number)) {
                if (BlockedDBHelper.getInstance().isBlocked(number) == false) {
                    BlockedDBHelper.getInstance().addBlockedNumber(name, number);
                }
            }

            Intent i = new Intent("com.pelsavio.callblock.activity.MainActivity.ACTION_BLOCK_UPDATED");
            // Only receivers that hold the app's receive permission get the broadcast.
            Global.sharedContext.sendBroadcast(i, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * unblock number
     */
    public static void unblockNumber(String number) {
        // The broadcast goes out even when the number was not blocked, so listeners refresh either
        // way.
        try {
            if (BlockedDBHelper.getInstance().isBlocked(number)) {
                BlockedDBHelper.getInstance().removeBlockedNumber(number);
            }

            Intent i = new Intent("com.pelsavio.callblock.activity.MainActivity.ACTION_BLOCK_UPDATED");
            Global.sharedContext.sendBroadcast(i, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * approve number
     */
    public static void approveNumber(String name, String number) {
        // Works like blockNumber, but on the approve list and with its own broadcast action.
        try {
            // Skip emergency numbers and numbers already approved
            if (!PhoneNumberUtils.isEmergencyNumber(number)) {
                if (ApproveDBHelper.getInstance().isApproved(number) == false) {
                    ApproveDBHelper.getInstance().addApprovedNumber(name, number);
                }
            }
            Intent i = new Intent("com.pelsavio.callblock.activity.MainActivity.ACTION_APPROVE_UPDATED");
            Global.sharedContext.sendBroadcast(i, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * remove approve number
     */
    public static void removeApproveNumber(String number) {
        // The approve-list broadcast is sent whether or not anything was removed.
        try {
            if (ApproveDBHelper.getInstance().isApproved(number)) {
                ApproveDBHelper.getInstance().removeApprovedNumber(number);
            }

            Intent i = new Intent("com.pelsavio.callblock.activity.MainActivity.ACTION_APPROVE_UPDATED");
            Global.sharedContext.sendBroadcast(i, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * is scam call
     */
    public static String isScamCall(String number) {
        // Looks the number up in a pattern file in the app's files directory. It returns null when
        // the file is missing, no line matches, or reading fails. It returns an empty string when
        // a matching line has no "n" key or cannot be parsed, and otherwise returns the decrypted
        // "n" value.
        String name =  Utils.getPatternFileName();

        File patternFile = new File(Global.sharedContext.getFilesDir().toString() + "/" + name);
        if (!patternFile.exists() || !patternFile.isFile()) {
            return null;
        }

        String scamNumber = "";
        InputStream inputStream = null;
        String line = null;
        try {
            // The file is searched for the encrypted text, so a match needs encrypt to give the
            // same output for the same number as the text written into the file.
            String encryptedNumber = EncryptionUtils.build().encrypt(number);

            inputStream = Global.sharedContext.openFileInput(name);

            if (inputStream == null) {
                return null;
            }

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            // find the first line holding the encrypted number
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains(encryptedNumber)) {
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }

        // line is null when the loop reached the end of the file without finding the encrypted
        // number.
        if (line == null) {
            scamNumber = null;
        } else {
            try {
                // Treats the line as one flat object by removing braces and quotes and splitting
                // on commas, then colons. For {"n":"abc","k":"v"} this gives the pairs n:abc and
                // k:v, and decrypt("abc") is returned. Values holding a comma or colon would be
                // cut apart.
                String[] pairs = line.replace("{","").replace("}", "").replace("\"", "").split(",");
                String value = "";

                for (String pair : pairs) {
                    String[] keyValue = pair.split(":");

                    String key = keyValue[0].trim();
                    String val   = keyValue[1].trim();

                    if ("n".equalsIgnoreCase(key)) {
                        value = EncryptionUtils.build().decrypt(val);
                    }
                }
                scamNumber = value;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                // scamNumber still holds its initial empty string here, so a parse failure returns
                // "" rather than null.
                return scamNumber;
            }
        }

        try {
            inputStream.close();
        }
        catch(Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return scamNumber;
    }

    // Get the most recent call log entry
    public static CallHistoryItem getLastSystemCall() {
        // Fetches only the newest call log row. The limit is sent in one of two ways depending on
        // limitParameterInvalid.
        CallHistoryItem result = null;
        try {
            Cursor cursor;
            if (limitParameterInvalid) {
                Uri uri = CallLog.Calls.CONTENT_URI.buildUpon()
                        .appendQueryParameter("limit", Long.toString(1))
                        .build();
                cursor = Global.sharedContext.getContentResolver().query(uri, null, null, null,
                        CallLog.Calls.DEFAULT_SORT_ORDER);
            } else {
                cursor = Global.sharedContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null,
                        CallLog.Calls.DEFAULT_SORT_ORDER + " LIMIT 1");
            }
            if (cursor == null)
                return null;

            Log.d(TAG, "generateRecentCallList cursor.count = " + cursor.getCount());

            // More than one row means the provider ignored the limit. The method returns null
            // rather than pick a row from an unlimited result.
            if (cursor.getCount() > 1) {
                Log.e(TAG, "limit not work skip");
                return null;
            }

            if (cursor.moveToFirst()) {
                // With at most one row the loop body runs at most once.
                do {
                    String id = cursor.getString(SMSHelper.parseCursorColumn(cursor, CallLog.Calls._ID));
                    String number = cursor.getString(SMSHelper.parseCursorColumn(cursor, CallLog.Calls.NUMBER));
                    try {
                        // Some call log numbers are stored percent-encoded. They are decoded only
                        // when a "%" is present, and a decoding failure keeps the raw text.
                        if (number.contains("%")) {
                            number = URLDecoder.decode(number, "UTF-8");
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "URL decode number error " + e.getMessage());
                    }

                    String name = cursor.getString(SMSHelper.parseCursorColumn(cursor, CallLog.Calls.CACHED_NAME));
                    Date date = new Date(cursor.getLong(SMSHelper.parseCursorColumn(cursor, CallLog.Calls.DATE)));
                    int callType = cursor.getInt(SMSHelper.parseCursorColumn(cursor, CallLog.Calls.TYPE));

                    // An empty or missing cached name falls back to the number, so the item always
                    // has display text.
                    if (name == null || name.isEmpty()) {
                        name = number;
                    }

                    // The item starts as RESULT_UNKNOWN with no tags. Callers fill in the verdict
                    // later.
                    result = new CallHistoryItem(Uri.parse(CallLog.Calls.CONTENT_URI + "/" + id), name, number, date, RESULT_UNKNOWN, 0, callType);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (IllegalArgumentException u) {
            limitParameterInvalid = true;
            result = getLastSystemCall();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Reads one call log row by the numeric id at the end of uriStr. A non-numeric last segment
     * makes parseInt throw, and the method logs it and returns null.
     */
    public static CallHistoryItem getSystemCall(String uriStr) {
        Log.d(TAG, "getSystemCall " + uriStr);
        CallHistoryItem result = null;
        try {
            String[] array = uriStr.split("/");
            int id = Integer.parseInt(array[array.length - 1]);
            String replace = "/" + String.valueOf(id);
            // The "/id" suffix is removed to get the table URI, and the id is then passed as a
            // selection argument instead.
            Uri uri = Uri.parse(uriStr.replace(replace, ""));
            Log.d(TAG, "getSystemCall id " + id);
            Cursor cursor = Global.sharedContext.getContentResolver().query(uri, null, "_id = ?", new String[] { Integer.toString(id) }, CallLog.Calls.DEFAULT_SORT_ORDER + " LIMIT 1");
            if (cursor == null)
                return null;

            Log.d(TAG, "getSystemCall cursor.count = " + cursor.getCount());

            if (cursor.moveToFirst()) {
                do {
                    try {
                        String number = cursor.getString(SMSHelper.parseCursorColumn(cursor, CallLog.Calls.NUMBER));
                        try {
                            if (number.contains("%")) {
                                number = URLDecoder.decode(number, "UTF-8");
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "URL decode number error " + e.getMessage());
                        }
                        String name = "";
                        // Some providers leave out the CACHED_NAME column, so the name stays empty
                        // and falls back to the number.
                        if (cursor.getColumnIndex(CallLog.Calls.CACHED_NAME) != -1) {
                            name = cursor.getString(SMSHelper.parseCursorColumn(cursor, CallLog.Calls.CACHED_NAME));
                        }
                        Date date = new Date(cursor.getLong(SMSHelper.parseCursorColumn(cursor, CallLog.Calls.DATE)));
                        int callType = cursor.getInt(SMSHelper.parseCursorColumn(cursor, CallLog.Calls.TYPE));

                        if (TextUtils.isEmpty(name)) {
                            name = number;
                        }

                        // The item keeps the caller's URI string unchanged rather than rebuilding
                        // it from the id.
                        result = new CallHistoryItem(Uri.parse(uriStr), name, number, date, RESULT_UNKNOWN, 0, callType);
                        Log.d(TAG, "getSystemCall " + result.name);
                    } catch (Exception e) {
                        // A row that fails to read is skipped, and result keeps whatever the last
                        // good row gave.
                        continue;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Applies any local exception entry for the number, optionally saves the result to search
     * history, and posts the caller detail dialog to the main thread.
     */
    public static void handleSearchResult(final Context context, final ContactItem contactItem, int tag,
                                          String eventId, boolean isNeedToSaveHistoryToDB, final String pageFrom) {
        int displayTag = tag;
        // The local exception entry replaces the name, result and display tag shown to the user.
        CallHistoryItem localItem = LocalExceptDBHelper.getInstance().getItem(contactItem.number);
        if (localItem != null) {
            contactItem.name = localItem.name;
            contactItem.result = localItem.result;
            displayTag = localItem.displayTag;
        }

        try {
            if (isNeedToSaveHistoryToDB) {
                // History stores the name and result after the local override but the tag before
                // it, because it is given tag rather than displayTag.
                SearchHistoryDBHelper.getInstance().addSearchHistory(contactItem.name, contactItem.number, new Date(), contactItem.result, tag);
            }

            final int tagValue = displayTag;
            // Posting to the context's main looper lets this be called from a network callback
            // thread.
            new Handler(context.getMainLooper()).post(() ->
                    DialogUtils.showCallerDetailMenu(context, contactItem,
                            eventId, pageFrom, tagValue, di -> {}));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private static void generateSearchHistoryList() {
        // The empty list keeps the field non-null if the database read throws.
        mSearchHistoryList = new ArrayList<CallHistoryItem>();
        try {
            mSearchHistoryList = SearchHistoryDBHelper.getInstance().readSearchHistoryList();

            for (CallHistoryItem item : mSearchHistoryList) {
                // Applies local exception overrides to each history item in place. An exception
                // partway through leaves the earlier items overridden and the rest unchanged.
                CallHistoryItem localItem = LocalExceptDBHelper.getInstance().getItem(item.number);
                if (localItem != null) {
                    item.name = localItem.name;
                    item.result = localItem.result;
                    item.displayTag = localItem.displayTag;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private static void generateBlockedNumberList() {
        // If the read fails the field stays an empty list, so getBlockedCallList never sees null.
        mBlockList = new ArrayList<BlockHistoryItem>();

        try {
            mBlockList = BlockedDBHelper.getInstance().readBlockedList();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private static void generateApproveNumberList() {
        // Same fallback as the blocked list: a failed read leaves an empty list.
        mApproveList = new ArrayList<BlockHistoryItem>();

        try {
            mApproveList = ApproveDBHelper.getInstance().readApprovedList();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public static ContactItem getContact(String key, String phone) {
        // Defaults to a live query of the contacts provider.
        return getContact(key, phone, false);
    }

    /**
     * The live query matches a phone row whose raw number equals phone, whose normalized number
     * equals the normalized phone, or whose display name equals key. Rows are sorted by name
     * ascending and the last one is taken, which is the greatest name. The cache path scans
     * LoadContactTask's list and keeps the last exact or normalized match.
     */
    public static ContactItem getContact(String key, String phone, boolean fromCache) {
        ContactItem item = null;
        if (fromCache == false) {
            try {
                String normalizedNumber = CallHelper.getNormalizedNumber(phone);
                String where = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? "
                        + "OR " + ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER + " = ? "
                        + "OR " + ContactsContract.PhoneLookup.DISPLAY_NAME + " = ?";
                String[] selectionArgument = {phone, normalizedNumber, key};
                String sort = ContactsContract.PhoneLookup.DISPLAY_NAME + " ASC";
                Cursor cursor = Global.sharedContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                        , null, where, selectionArgument, sort);
                // A null cursor, for example without contacts permission, is reported as no
                // contact.
                if (cursor == null) {
                    return null;
                }

                if (cursor.moveToLast()) {
                    String number = cursor.getString(SMSHelper.parseCursorColumn(cursor, ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String name = cursor.getString(SMSHelper.parseCursorColumn(cursor, ContactsContract.PhoneLookup.DISPLAY_NAME));
                    String uriStr = cursor.getString(SMSHelper.parseCursorColumn(cursor, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));

                    if (name == null || name.isEmpty()) {
                        name = number;
                    }

                    // The returned item carries the normalized form of the query, not of the
                    // matched row, together with the row's lookup key.
                    item = new ContactItem(name,
                            number, normalizedNumber, "",RESULT_UNKNOWN, uriStr);
                }
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "getContact error " + e.getMessage());
            }
        }
        else {
            String normalizedNumber = CallHelper.getNormalizedNumber(phone);

            try {
                ArrayList<ContactItem> items = LoadContactTask.getInstance().getResult();
                for (ContactItem i : items) {
                    // There is no break, so when several contacts match, the last one in the
                    // cached list is returned.
                    if ((TextUtils.isEmpty(phone) == false && i.number != null && TextUtils.equals(phone, i.number))
                        || (TextUtils.isEmpty(normalizedNumber) == false && i.normalizedNumber != null && TextUtils.equals(normalizedNumber, i.normalizedNumber))) {
                        item = i;
                    }
                }
            } catch (Exception e) {
            }
        }

        return item;
    }

    /**
     * Returns a three-way answer: false for an empty key, true or false when contacts permission
     * is granted, and null when permission is missing or the lookup throws, meaning the answer is
     * not known.
     */
    public static Boolean isContact(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            if (Global.sharedContext != null
                    && Global.sharedContext.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                return getContact(key, key) != null;
            }
        } catch (Exception e) {
            Log.e(TAG, "isContact error " + e.getMessage());
            return null;
        }
        return null;
    }

    public static ContactItem getCacheItem(String key) {
        // Finds a stored verdict by raw or normalized match, first in call history, then in search
        // history. It then overlays contacts and finally the blocklist.
        String normalizedNumber = CallHelper.getNormalizedNumber(key);

        CallHistoryItem historyItem = null;
        try {
            ArrayList<CallHistoryItem> items = CallHistoryDBHelper.getInstance().readCallHistoryList();
            for (CallHistoryItem i : items) {
                if (TextUtils.isEmpty(i.number) == false && TextUtils.equals(i.number, key)) {
                    Log.d(TAG, "getCacheItem hit " + i.number);
                    historyItem = i;
                    break;
                }
                // Normalized comparison lets differently written forms match. For example, a
                // stored "+<cc><national>" number matches a local key when both normalize to the
                // same string. Empty normalizations are never compared.
                String dbNormalizedNumber = CallHelper.getNormalizedNumber(i.number);
                if (TextUtils.isEmpty(dbNormalizedNumber) == false && TextUtils.equals(dbNormalizedNumber, normalizedNumber)) {
                    Log.d(TAG, "getCacheItem normalize hit " + i.number);
                    historyItem = i;
                    break;
                }
            }

            if (historyItem == null) {
                items = SearchHistoryDBHelper.getInstance().readSearchHistoryList();
                for (CallHistoryItem i : items) {
                    if (TextUtils.isEmpty(i.number) == false && TextUtils.equals(i.number, key)) {
                        Log.d(TAG, "getCacheItem search history hit " + i.number);
                        historyItem = i;
                        break;
                    }
                    String dbNormalizedNumber = CallHelper.getNormalizedNumber(i.number);
                    if (TextUtils.isEmpty(dbNormalizedNumber) == false && TextUtils.equals(dbNormalizedNumber, normalizedNumber)) {
                        Log.d(TAG, "getCacheItem search history normalize hit " + i.number);
                        historyItem = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getCacheItem error " + e);
        }

        // A contact overrides any history verdict with RESULT_OK_CONTACT. With no history entry, a
        // new item dated now is created from the contact.
        ContactItem contactItem = getContact(key, key);
        if (contactItem != null) {
            Log.d(TAG, "getCacheItem contact hit " + key);
            if (historyItem != null) {
                if (TextUtils.isEmpty(contactItem.name) == false) {
                    historyItem.name = contactItem.name;
                }
                historyItem.result = RESULT_OK_CONTACT;
            } else {
                String name;
                if (TextUtils.isEmpty(contactItem.name)) {
                    name = contactItem.number;
                } else {
                    name = contactItem.name;
                }
                historyItem = new CallHistoryItem(name, contactItem.number, new Date(), RESULT_OK_CONTACT, 0);
            }
        }

        ContactItem item = null;

        if (historyItem != null) {
            item = new ContactItem(historyItem.name, historyItem.number, historyItem.state, historyItem.result);
        }
        else {
            Log.d(TAG, "getCacheItem no hit " + key);
        }

        // check black list
        if (BlockedDBHelper.getInstance().isBlocked(key)) {
            Log.d(TAG, "getCacheItem blocked hit");
            if (item != null) {
                item.result = RESULT_BLOCK;
            }
            else {
                item = new ContactItem(key, key, "", RESULT_BLOCK);
            }
        }

        return item;
    }

    /**
     * Each call registers a new observer that is not kept anywhere, so calling twice doubles the
     * reloads and broadcasts. new Handler() binds to the calling thread's Looper, so this must be
     * called on a thread that has one.
     */
    public static void registerRecentCallObserver() {
        Log.d(TAG, "registerRecentCallObserver");

        Global.sharedContext.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, false,
                new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);

                        // Starts a reload of recent calls and then notifies listeners, so
                        // receivers may run before the reload has finished.
                        LoadRecentCallTask.getInstance().execute();

                        // notify listeners
                        Intent i = new Intent(ACTION_CONTENT_PROVIDER_UPDATED);
                        Global.sharedContext.sendBroadcast(i, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
                    }
                });
    }

    /**
     * Like the call log observer, each call adds another observer, and it must be called on a
     * thread with a Looper.
     */
    public static void registerContactObserver() {
        Log.d(TAG, "registerContactObserver");

        Global.sharedContext.getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, false,
                new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);

                        // Stops a running recent call load before reloading contacts.
                        LoadRecentCallTask.getInstance().cancel();
                        LoadContactTask.getInstance().execute();

                        // reload SMS after contact changes, coalesced and at most once per interval
                        contactChangeHandler.removeCallbacksAndMessages(CONTACT_RELOAD_TOKEN);
                        long now = System.currentTimeMillis();
                        long elapsed = now - lastContactSmsReload;
                        long delay = CONTACT_RELOAD_COALESCE_MS;
                        // Throttles reloads. For example, a change 45000 ms after the last reload
                        // gives a delay of 60000 - 45000 = 15000 ms. A change after 70000 ms, or
                        // before any reload, waits the 2000 ms coalescing delay.
                        if (lastContactSmsReload != 0 && elapsed < CONTACT_RELOAD_MIN_INTERVAL_MS) {
                            delay = CONTACT_RELOAD_MIN_INTERVAL_MS - elapsed;
                        }
                        // The delay is relative, so scheduling it on the uptime clock is not
                        // affected by the wall-clock elapsed time computed above.
                        contactChangeHandler.postAtTime(contactSmsReloadRunnable,
                                CONTACT_RELOAD_TOKEN, SystemClock.uptimeMillis() + delay);
                    }
                });
    }

    /**
     * Returns the response's raw number, rewritten to a leading 0 only when it does not already
     * start with 0 and both the response country code and the device country code are 886. For
     * example, "886212345678" becomes "0212345678". A null pn, a non-numeric code or an empty
     * result falls back to key.
     */
    public static String parseNumber(PhoneNumber pn, String key) {
        String parsedNumber = key;

        try {
            parsedNumber = pn.rawPhoneNumber;
            int code = Integer.parseInt(pn.countryCode);

            if (pn.rawPhoneNumber.indexOf("0") != 0 && code == 886 && code == Utils.getCountryCode()) {
                if (pn.rawPhoneNumber.indexOf("886") == 0) {
                    parsedNumber = pn.rawPhoneNumber.replaceFirst(pn.countryCode, "0");
                }
                else if (pn.rawPhoneNumber.indexOf("+886") == 0) {
                    parsedNumber = pn.rawPhoneNumber.replaceFirst("\\+886", "0");
                }
            }
        } catch (Exception ex) {
            parsedNumber = key;
        }

        if (parsedNumber == null || parsedNumber.isEmpty()) {
            parsedNumber = key;
        }

        return parsedNumber;
    }

    /**
     * Uses only the first map entry. A null or empty map gives "".
     */
    public static String parseState(HashMap<String, PhoneNumber> data) {
        try {
            PhoneNumber pn = data.entrySet().iterator().next().getValue();
            return CallHelper.parseState(pn);
        }
        catch (Exception ex) {
        }

        return "";
    }

    /**
     * The state "MOBIL" is suppressed to "". Any other state is returned as is, including null,
     * and only a null data object gives "".
     */
    public static String parseState(PhoneNumber data) {
        try {
            if (TextUtils.equals(data.state, "MOBIL") == false) {
                return data.state;
            }
        }
        catch (Exception ex) {

        }

        return "";
    }

    /**
     * Chooses the name in priority order: device contact (only with permission), the response's
     * display name from the first entry, the call log's cached name when a URI is given and Utils
     * does not treat it as unknown, and finally key itself.
     */
    public static String parseName(HashMap<String, PhoneNumber> data, String uriStr, String key, boolean hasReadContactPermission) {
        String name = null;

        if (hasReadContactPermission) {
            ContactItem contactItem = getContact(key, key);
            if (contactItem != null) {
                name = contactItem.name;
            }
        }

        try {
            if (TextUtils.isEmpty(name)) {
                PhoneNumber pn = data.entrySet().iterator().next().getValue();
                name = pn.displayName;
            }
        }
        catch (Exception ex) {

        }

        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(uriStr) == false) {
            CallHistoryItem historyItem = getSystemCall(uriStr);
            if (historyItem != null && Utils.isUnKnownName(historyItem.name) == false) {
                name = historyItem.name;
            }
        }

        if (TextUtils.isEmpty(name)) {
            name = key;
        }

        return name;
    }

    /**
     * Same priority order as the map overload, for a single PhoneNumber.
     */
    public static String parseName(PhoneNumber data, String uriStr, String key, boolean hasReadContactPermission) {
        String name = null;

        if (hasReadContactPermission) {
            ContactItem contactItem = getContact(key, key);
            if (contactItem != null) {
                name = contactItem.name;
            }
        }

        try {
            if (TextUtils.isEmpty(name)) {
                name = data.displayName;
            }
        }
        catch (Exception ex) {

        }

        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(uriStr) == false) {
            CallHistoryItem historyItem = getSystemCall(uriStr);
            if (historyItem != null && Utils.isUnKnownName(historyItem.name) == false) {
                name = historyItem.name;
            }
        }

        if (TextUtils.isEmpty(name)) {
            name = key;
        }

        return name;
    }

    /**
     * Works in layers, each able to override the last: the rating sets a base code, categories
     * refine it, a one-time-code category replaces it, tag bits replace it, a contact match gives
     * RESULT_OK_CONTACT, and the blocklist gives RESULT_BLOCK above all.
     */
    public static int parseResult(String key, PhoneNumber.Rating rating, HashMap<String, PhoneNumber> data, int tagValue) {
        int result = RESULT_UNKNOWN;
        boolean hasReadContactPermission;

        ArrayList<Category> categories = new ArrayList<Category>();
        try {
            PhoneNumber pn = data.entrySet().iterator().next().getValue();
            categories = pn.category;
        } catch (Exception e) {
        }

        // A safe rating turns the contact check off, so a known contact rated safe keeps its
        // category code. Every other rating checks contacts if permission is granted. Ratings not
        // listed keep RESULT_UNKNOWN.
        switch (rating) {
            case safe:
                result = RESULT_OK;
                // The inner break only leaves the switch, so the last category with a mapped
                // sub-category wins. For example, categories catering then business give
                // RESULT_OK_BUSINESS.
                for (Category category : categories) {
                    switch (category.sub) {
                        case gov_and_school:
                            result = RESULT_OK_GOV;
                            break;
                        case health_facility:
                            result = RESULT_OK_MEDICAL;
                            break;
                        case catering:
                            result = RESULT_OK_FOOD;
                            break;
                        case travel_and_transport:
                            result = RESULT_OK_TRANS;
                            break;
                        case business:
                            result = RESULT_OK_BUSINESS;
                            break;
                    }
                }
                // safe numbers are not checked against contacts here
                hasReadContactPermission = false;
                break;
            case scam:
                hasReadContactPermission = Permission.checkReadContactPermission();
                result = RESULT_WARN_SCAM;
                break;
            case noise:
                result = RESULT_WARN;
                for (Category category : categories) {
                    switch (category.sub) {
                        case annoying:
                            result = RESULT_WARN_ANNOYING;
                            break;
                        case advertisement:
                            result = RESULT_WARN_ADVERTISEMENT;
                            break;
                        case scam:
                            result = RESULT_WARN_SCAM;
                            break;

                    }
                }
                hasReadContactPermission = Permission.checkReadContactPermission();
                break;
            case no_result:
                hasReadContactPermission = Permission.checkReadContactPermission();
                result = RESULT_TBC;
                break;
            default:
                hasReadContactPermission = Permission.checkReadContactPermission();
                break;
        }

        // A one-time-code category replaces any rating-based code.
        for (Category category : categories) {
            if (category.sub == Category.SubCategory.one_time_code) {
                result = RESULT_ONE_TIME_CODE;
                break;
            }
        }

        // Tag bits are tested in priority order: no incoming call, international, community
        // report, then spoofing report. Only the first bit that is set applies, and a community
        // report turns the contact check back on even for safe numbers.
        if ((PhoneNumber.Tag.no_incoming_call.getValue() & tagValue) > 0) {
            result = RESULT_NO_INCOMING;
        } else if ((PhoneNumber.Tag.international.getValue() & tagValue) > 0) {
            result = RESULT_INTERNATIONAL;
        } else if ((PhoneNumber.Tag.community.getValue() & tagValue) > 0
                || (PhoneNumber.Tag.community_internal.getValue() & tagValue) > 0) {
            result = RESULT_REPORTED;
            hasReadContactPermission = Permission.checkReadContactPermission();
        } else if ((PhoneNumber.Tag.spoofing_reported.getValue() & tagValue) > 0) {
            result = RESULT_WARN;
        }

        if (hasReadContactPermission) {
            if (getContact(key, key) != null) {
                result = RESULT_OK_CONTACT;
            }
        }

        try {
            // The blocklist is checked last, so a blocked number is RESULT_BLOCK even when it is a
            // contact. A failing database read keeps the earlier result.
            if (BlockedDBHelper.getInstance().isBlocked(key)) {
                result = RESULT_BLOCK;
            }
        }
        catch (Exception ex) {

        }

        return result;
    }

    /**
     * Unlike the map overload, this checks contact permission up front for every rating, so a
     * safe-rated contact becomes RESULT_OK_CONTACT here. Ratings not listed keep RESULT_UNKNOWN.
     */
    public static int parseResult(String key, PhoneNumber.Rating rating, PhoneNumber data, int tagValue) {
        int result = RESULT_UNKNOWN;
        boolean hasReadContactPermission = Permission.checkReadContactPermission();

        ArrayList<Category> categories = new ArrayList<Category>();
        try {
            categories = data.category;
        } catch (Exception e) {
        }

        switch (rating) {
            case scam:
                result = RESULT_WARN_SCAM;
                break;
            case no_result:
                result = RESULT_TBC;
                break;
            case safe:
                result = RESULT_OK;
                for (Category category : categories) {
                    switch (category.sub) {
                        case gov_and_school:
                            result = RESULT_OK_GOV;
                            break;
                        case health_facility:
                            result = RESULT_OK_MEDICAL;
                            break;
                        case catering:
                            result = RESULT_OK_FOOD;
                            break;
                        case travel_and_transport:
                            result = RESULT_OK_TRANS;
                            break;
                        case business:
                            result = RESULT_OK_BUSINESS;
                            break;
                    }
                }
                break;
            case noise:
                result = RESULT_WARN;
                for (Category category : categories) {
                    switch (category.sub) {
                        case annoying:
                            result = RESULT_WARN_ANNOYING;
                            break;
                        case advertisement:
                            result = RESULT_WARN_ADVERTISEMENT;
                            break;
                        case scam:
                            result = RESULT_WARN_SCAM;
                            break;

                    }
                }
                break;
        }

        // A one-time-code category overrides the rating result here as well.
        for (Category category : categories) {
            if (category.sub == Category.SubCategory.one_time_code) {
                result = RESULT_ONE_TIME_CODE;
                break;
            }
        }

        // Uses the same tag priority as the map overload.
        if ((PhoneNumber.Tag.no_incoming_call.getValue() & tagValue) > 0) {
            result = RESULT_NO_INCOMING;
        } else if ((PhoneNumber.Tag.international.getValue() & tagValue) > 0) {
            result = RESULT_INTERNATIONAL;
        } else if ((PhoneNumber.Tag.community.getValue() & tagValue) > 0
                || (PhoneNumber.Tag.community_internal.getValue() & tagValue) > 0) {
            result = RESULT_REPORTED;
            hasReadContactPermission = Permission.checkReadContactPermission();
        } else if ((PhoneNumber.Tag.spoofing_reported.getValue() & tagValue) > 0) {
            result = RESULT_WARN;
        }

        if (hasReadContactPermission) {
            if (getContact(key, key) != null) {
                result = RESULT_OK_CONTACT;
            }
        }

        // The blocklist overrides every other result.
        try {
            if (BlockedDBHelper.getInstance().isBlocked(key)) {
                result = RESULT_BLOCK;
            }
        }
        catch (Exception ex) {

        }

        return result;
    }

    /**
     * Reads tags from the first map entry only. A null or empty map gives 0, meaning no tags.
     */
    public static int parseTag(HashMap<String, PhoneNumber> data) {
        try {
            PhoneNumber pn = data.entrySet().iterator().next().getValue();
            return CallHelper.parseTag(pn);
        }
        catch (Exception ex) {

        }

        return 0;
    }

    /**
     * ORs each tag's value into one bitmask, so a repeated tag adds nothing and a null tag list
     * gives 0.
     */
    public static int parseTag(PhoneNumber data) {
        Log.d(TAG, "parseTag " + data.toString());
        int tagValue = 0;

        try {
            for (PhoneNumber.Tag tag : data.displayTag) {
                tagValue |= tag.getValue();
            }
        }
        catch (Exception ex) {

        }

        return tagValue;
    }

    /**
     * Parses with libphonenumber using the SIM country as the region, then the locale country if
     * that fails, and gives "" if both fail. The result is "+" followed by the country code and
     * national number. For example, country code 44 with national number 2012345678 gives
     * "+442012345678".
     */
    public static String getNormalizedNumber(String number) {
        String normalize = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)Global.sharedContext.getSystemService(Context.TELEPHONY_SERVICE);
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(number, telephonyManager.getSimCountryIso().
                    toUpperCase());
            // getNationalNumber returns a long, so any leading zero of the national number is not
            // kept.
            normalize = String.format("+" + phoneNumber.getCountryCode() + phoneNumber.getNationalNumber());
        } catch (Exception e) {
            try {
                String defaultCountry = Locale.getDefault().getCountry();
                Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(number, defaultCountry.toUpperCase());
                normalize = String.format("+" + phoneNumber.getCountryCode() + phoneNumber.getNationalNumber());
            }
            catch (Exception e1) {
            }
        }
        return normalize;
    }

    /**
     * Maps a result code to an icon. Contact, plain safe and business results pick the SMS or call
     * variant of the safe icon by source. No-incoming shares the one-time-code icon, and unmapped
     * codes keep CALL_UNKNOWN.
     */
    public static Utils.Icon getIconStatus(int displayResult, Utils.SourceType source) {
        Utils.Icon status = Utils.Icon.CALL_UNKNOWN;

        switch(displayResult)
        {
            case CallHelper.RESULT_ONE_TIME_CODE:
                status = Utils.Icon.VERICODE;
                break;
            case CallHelper.RESULT_NO_INCOMING:
                status = Utils.Icon.VERICODE;
                break;
            case CallHelper.RESULT_REPORTED:
                status = Utils.Icon.REPORTED;
                break;
            case CallHelper.RESULT_INTERNATIONAL:
                status = Utils.Icon.INTERNATIONAL;
                break;
            case CallHelper.RESULT_TBC:
            case CallHelper.RESULT_UNKNOWN:
            case CallHelper.RESULT_PRIVATE:
                status = Utils.Icon.CALL_UNKNOWN;
                break;
            case CallHelper.RESULT_WARN:
            case CallHelper.RESULT_WARN_ANNOYING:
            case CallHelper.RESULT_WARN_ADVERTISEMENT:
                status = Utils.Icon.UNSAFE;
                break;
            case CallHelper.RESULT_BLOCK:
                status = Utils.Icon.BLOCKED;
                break;
            case CallHelper.RESULT_WARN_SCAM:
                status = Utils.Icon.DANGER;
                break;
            case CallHelper.RESULT_OK_CONTACT:
            case CallHelper.RESULT_OK:
            case CallHelper.RESULT_OK_BUSINESS:
                switch (source) {
                    case SMS:
                        status = Utils.Icon.SAFE;
                        break;
                    default:
                        status = Utils.Icon.CALL_SAFE;
                        break;
                }
                break;
            case CallHelper.RESULT_OK_FOOD:
                status = Utils.Icon.FOOD;
                break;
            case CallHelper.RESULT_OK_MEDICAL:
                status = Utils.Icon.MEDICAL;
                break;
            case CallHelper.RESULT_OK_TRANS:
                status = Utils.Icon.TRANSPORT;
                break;
            case CallHelper.RESULT_OK_GOV:
                status = Utils.Icon.SCHOOL;
                break;
            default:
                break;
        }

        return status;
    }

    public static int getIconByResult(int displayResult, Utils.IconType type) {
        // Defaults the source to PHONE, so safe results get the call variant of the icon.
        return getIconByResult(displayResult, type, Utils.SourceType.PHONE);
    }

    public static int getIconByResult(int displayResult, Utils.IconType type, Utils.SourceType source) {
        int id;
        Utils.Icon status = getIconStatus(displayResult, source);
        id = Utils.getIcon(status, type);

        return id;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    public static void makeCall(Context context, String callNum) {
        Uri call = Uri.parse("tel:" + callNum);
        Intent surf = new Intent(Intent.ACTION_DIAL, call);
        context.startActivity(surf);
    }

    /**
     * Returns the display name of a contact whose raw or normalized number matches, falling back
     * to callNum when that name is empty. Rows are sorted by number and the last one is used. It
     * returns null when nothing matches or the query fails, and it does not match on display name.
     */
    public static String nameFromContact(String callNum) {
        String name = null;
        try {
            String normalizedNumber = CallHelper.getNormalizedNumber(callNum);
            String where = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? "
                    + "OR " + ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER + " = ?";
            String[] selectionArgument = {callNum, normalizedNumber};
            String sort = ContactsContract.CommonDataKinds.Phone.NUMBER + " ASC";
            Cursor cursor = Global.sharedContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                    , null, where, selectionArgument, sort);
            if (cursor.moveToLast()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                if (name == null || name.isEmpty()) {
                    name = callNum;
                }
                return name;
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, "getContact error " + e.getMessage());
        }
        return name;
    }

    /**
     * Requires a leading 0 followed by 9 or 10 digits, so the whole number has 10 or 11 digits.
     * The digits after the 0 must not start with any listed two- or three-digit prefix. For
     * example, "0312345678" passes, while "0120123456" fails on the "120" prefix. A null number
     * throws.
     */
    public static boolean isValidJPNumberFormat(String number) {
         return number.matches("^0(?!10|20|30|40|60)(?!120|130|140|150|160|180|190|450|570|750|800|910|990)\\d{9,10}$");
    }
}
