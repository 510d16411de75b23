/*
 * Receives incoming SMS broadcasts, stores and classifies each message, and posts a notification
 * per sender. onReceive merges PDUs by sender, caches them and drops repeats. When it is the
 * default SMS app it inserts each message into the SMS provider itself; otherwise it waits and
 * then reads the row the default app wrote. handleMessageInternal runs on a background thread. It
 * checks the feature, license and contact gates, and otherwise asks TMCHelper for a verdict and
 * applies local filter, keyword and mute overrides. The verdict feeds the history database, a
 * LoadSystemSMSTask data set, analytics events and sendSMSCheckResultNotification.
 */
package com.pelsavio.callblock.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.IncomingSmsCache;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.SendMessageActivity;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.MessageAttachment;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageListResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

/**
 * Apart from the static maps below, the receiver holds no state. Its helpers are static, so the
 * public ones (handleMessage, sendSMSCheckResultNotification, getNotificationId) can be called
 * without an instance.
 */
public class SmsReceiver extends BroadcastReceiver {

    private static final String TAG = "SmsReceiver";
    /**
     * Set by unitTest so its sample messages are injected at most once per process; nothing resets
     * it.
     */
    static boolean tested = false;
    /**
     * Maps a sender address to its notification id, filled by getNotificationId. Entries are never
     * removed, so an address keeps its id for the life of the process, and each later message from
     * it replaces that address's notification.
     */
    private static final Map<String, Integer> notifications = new HashMap<>();

    /**
     * The key is address|time|body and the value is the wall-clock time the key was first seen.
     * All access happens inside synchronized (recentlyHandled) in isAlreadyHandled.
     */
    private static final Map<String, Long> recentlyHandled = new HashMap<>();
    /**
     * A repeat of the same key within 10 seconds of its first sighting is dropped; after that, the
     * same message is handled again.
     */
    private static final long DUPLICATE_WINDOW_MS = 10_000L;
    /**
     * Upper bound on stored keys. When it is reached the whole map is cleared instead of evicting
     * one entry, so a burst of more than 64 messages forgets all earlier keys at once.
     */
    private static final int DUPLICATE_CACHE_MAX = 64;

    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long SPAM_FILTER_NOTIFICATION_COOLDOWN_MS = 7L * 24 * 60 * 60 * 1000;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i(TAG, "onReceive pid=" + android.os.Process.myPid() + " ts=" + System.currentTimeMillis());
        Log.d(TAG, "onReceive : " + Utils.intentToString(intent));

        // Only the SMS deliver and received actions are handled; any other action returns before
        // any work or analytics event.
        final String action = intent.getAction();
        if (!Telephony.Sms.Intents.SMS_DELIVER_ACTION.equals(action)
                && !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
            return;
        }

        // Holding the SMSFilter feature is what this code treats as being the default SMS app. The
        // default app gets both SMS_DELIVER and SMS_RECEIVED for one message, so SMS_RECEIVED is
        // dropped here to keep a single provider insert.
        final boolean isDefaultSmsApp = Permission.checkPermission(Permission.Feature.SMSFilter);
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action) && isDefaultSmsApp) {
            Log.d(TAG, "ignore SMS_RECEIVED, SMS_DELIVER owns the write path");
            return;
        }
        Log.d(TAG, "handling " + action + ", default sms app : " + isDefaultSmsApp);

        // If the PDUs cannot be parsed, smsMessages stays null, no message is handled, and only
        // the analytics event at the end is still sent.
        SmsMessage[] smsMessages = null;
        try {
            smsMessages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        } catch (Exception e) {
            Log.e(TAG, "getMessagesFromIntent failed : " + e.getMessage());
        }

        if (smsMessages != null && smsMessages.length > 0) {
            final boolean finalIsDefaultApp = isDefaultSmsApp;
            try {
                // Keyed by formatted sender and kept in insertion order, so the several PDUs of a
                // multipart message are joined in arrival order. Example: PDUs (A, "Hel") and (A,
                // "lo") give one entry A → "Hello", whose time is the first PDU's timestamp.
                final Map<String, Message> messages = new LinkedHashMap<>();

                for (SmsMessage message : smsMessages) {
                    if (message != null) {
                        // RCS bot senders are replaced by one shared label before formatting.
                        // Several such senders in the same broadcast therefore share one key, and
                        // their bodies are joined.
                        String address = SMSHelper.formatLegalAddress(
                                resolveIncomingSender(message.getDisplayOriginatingAddress()));
                        // A null body becomes empty, so concatenating parts never inserts the text
                        // "null".
                        String body = message.getMessageBody() == null ? "" : message.getMessageBody();
                        Message exist = messages.get(address);
                        if (exist != null) {
                            exist.body = exist.body + body;
                        } else {
                            Message newMessage = new Message();
                            newMessage.address = address;
                            newMessage.body = body;
                            newMessage.time = message.getTimestampMillis();
                            messages.put(address, newMessage);
                        }
                    }
                }

                // Every merged message is cached with the same receive time before the duplicate
                // check, so repeated broadcasts are cached again. A failure for one message is
                // logged and does not stop the others.
                long nowCached = System.currentTimeMillis();
                for (Message cached : messages.values()) {
                    try {
                        IncomingSmsCache.put(cached.address, cached.body, nowCached);
                    } catch (Exception e) {
                        Log.e(TAG, "IncomingSmsCache.put failed: " + e);
                    }
                }

                for (final Message message : messages.values()) {
                    // Skips a message already seen within DUPLICATE_WINDOW_MS, such as the same
                    // PDU set delivered twice.
                    if (isAlreadyHandled(message)) {
                        Log.d(TAG, "duplicate broadcast, skip " + message.address);
                        continue;
                    }
                    // As default app this receiver owns the provider write: it inserts the row,
                    // then classifies using the returned row URI, both off the main thread.
                    // handleMessage then schedules one more background task. If the insert throws,
                    // that message is not classified.
                    if (finalIsDefaultApp) {
                        AsyncTask.execute(() -> {
                            try {
                                Uri uri = writeSMSToContentProvider(message);
                                handleMessage(context, uri, message);
                            } catch (Exception e) {
                                Log.e(TAG, "writeSMSToContentProvider failed : " + e.getMessage());
                            }
                        });
                    } else {
                        // When this app is not the default SMS app, the default app writes the
                        // message to the provider. This path waits 2000 ms on the receiver's
                        // main-thread looper and then reads the newest stored SMS with this
                        // message's body. The message is handled with that row's URI, address
                        // and date.
                        new Handler().postDelayed(() -> AsyncTask.execute(() -> {
                            // The lookup uses the body alone. If no matching row exists after 2000
                            // ms, for example because the default app has not stored it yet, the
                            // message is never handled.
                            final MessageHistoryItem smsHistory = SMSHelper.getLatestSMS(message.body);

                            if (smsHistory != null) {
                                try {
                                    // Address, body and time come from the provider row, not the
                                    // broadcast, so the handled message matches what the default
                                    // app stored.
                                    Message msg = new Message();
                                    msg.address = smsHistory.address;
                                    msg.body = smsHistory.message;
                                    msg.time = smsHistory.date.getTime();

                                    handleMessage(context, android.net.Uri.parse(smsHistory.uri), msg);
                                } catch (Exception e) {
                                    Log.e(TAG, e.getMessage());
                                }
                            }
                        }), 2000);
                    }

                }
            } catch (Exception e) {
                Log.e(TAG, "onReceive failed : " + e.getMessage());
            }
        }

        // Sent for every broadcast that passes the action checks, including ones whose PDUs could
        // not be read; it runs off the main thread.
        AsyncTask.execute(() -> {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Active"));
            EventHelper.getInstanse().sendWSESessionEvent();
        });

    }

    /**
     * Returns true when this address, timestamp and body were recorded within the last
     * DUPLICATE_WINDOW_MS; otherwise it records them and returns false. Stale entries are pruned
     * first, so only live keys count. Example: first call at t=0 stores the key and returns false;
     * the same message at t=4 s returns true; at t=12 s the entry has been pruned, so it returns
     * false and is stored again. A hit does not refresh the stored time.
     */
    private static boolean isAlreadyHandled(Message message) {
        String key = message.address + "|" + message.time + "|" + message.body;
        long now = System.currentTimeMillis();
        synchronized (recentlyHandled) {
            recentlyHandled.values().removeIf(ts -> now - ts > DUPLICATE_WINDOW_MS);
            if (recentlyHandled.containsKey(key)) return true;
            // The map is cleared at the cap before the put, so it never holds more than 64
            // entries.
            if (recentlyHandled.size() >= DUPLICATE_CACHE_MAX) recentlyHandled.clear();
            recentlyHandled.put(key, now);
        }
        return false;
    }

    /**
     * Inserts the message into the inbox as unread, with only address and body; the PDU timestamp
     * is not written. It uses Global.sharedContext rather than a caller's context and returns the
     * URI that ContentResolver.insert gives back.
     */
    private static Uri writeSMSToContentProvider(Message message) {
        ContentValues cv = new ContentValues();
        cv.put("address", message.address);
        cv.put("body", message.body);
        cv.put("read", 0);
        cv.put("type", Telephony.Sms.MESSAGE_TYPE_INBOX);
        return Global.sharedContext.getContentResolver().insert(Telephony.Sms.CONTENT_URI, cv);
    }

    /**
     * Adapts the holder to the public handleMessage. The millisecond time becomes a Date, and any
     * exception is logged rather than rethrown.
     */
    private static void handleMessage(Context context, final Uri uri, Message message) {
        try {
            handleMessage(context, uri, message.address, message.body, new Date(message.time));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Schedules handleMessageInternal on AsyncTask's serial executor, keeping provider and network
     * work off the caller's thread. If scheduling itself throws, the same work runs inline on the
     * calling thread, so the message is still handled.
     */
    public static void handleMessage(final Context context, final Uri uri, final String address,
                                     final String message, final Date receiveTime) {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    handleMessageInternal(context, uri, address, message, receiveTime);
                }
            });
        } catch (Exception e) {
            handleMessageInternal(context, uri, address, message, receiveTime);
        }
    }

    /**
     * Classifies one stored message and routes it. The gates below are checked in order, and each
     * early return skips everything after it. uri must be non-null, because the notification and
     * history paths call uri.toString() or store it.
     */
    private static void handleMessageInternal(final Context context, final Uri uri, final String address,
                                              final String message, final Date receiveTime) {
        Log.d(TAG, "handleMessageInternal");

        // With SMS handling off, only a notification is attempted, with severity unknown and the
        // status row hidden. No history row or data set entry is made.
        if (!Permission.checkPermission(Permission.FEATURE_SMS_ENABLED)) {
            String name = SMSHelper.parseName(address,
                    Permission.checkReadContactPermission());

            sendSMSCheckResultNotification(uri.toString(), address, name, message,
                    CheckSMSMessageResponse.Severity.unknown, true);
            return;
        }

        // Without a valid license there is no server check. The message is recorded as no_result
        // with filter source unknown, listed in UNKNOWN, and notified with the status row hidden.
        if (!LicenseState.isValidLicense()) {
            SMSHistoryDBHelper.getInstance().addHistory(uri, address, address,
                    message, receiveTime, 1,
                    CheckSMSMessageResponse.Severity.no_result.name(),
                    CheckSMSMessageResponse.SubCategory.none.name(),
                    com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.unknown);
            SMSHistoryDBHelper.getInstance().notifyDataChanged();
            String name = SMSHelper.parseName(address,
                    Permission.checkReadContactPermission());

            LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name, address, message,
                    1, CheckSMSMessageResponse.Severity.no_result, CheckSMSMessageResponse.SubCategory.none,
                    receiveTime, false), LoadSMSTask.DataSet.UNKNOWN);

            sendSMSCheckResultNotification(uri.toString(), address, name, message,
                    CheckSMSMessageResponse.Severity.unknown, true);
            return;
        }
        Log.d(TAG, "handleMessage with uri " + uri.toString() + " ,address : " + address
                + " message : " + message);
        // A thread hidden in KNOWN is shown again only while the sender is still a contact. A
        // thread hidden in HIDDEN is always shown again, and its address is removed from the data
        // source's hidden list. Both happen before classification, so a new message reopens the
        // conversation.
        if (SMSHelper.isSMSThreadHidden(address, LoadSMSTask.DataSet.KNOWN)
                && CallHelper.getContact(address, address) != null) {
            SMSHelper.setSMSThreadHidden(address, false, LoadSMSTask.DataSet.KNOWN);
        }
        if (SMSHelper.isSMSThreadHidden(address, LoadSMSTask.DataSet.HIDDEN)) {
            SMSHelper.setSMSThreadHidden(address, false, LoadSMSTask.DataSet.HIDDEN);
            LoadSystemSMSTask.getInstance().getDataSource().removeHiddenAddress(address);
        }

        // Contacts bypass the server check. This applies only when the Contact feature is granted;
        // otherwise a contact goes through the check like any sender.
        if (Permission.checkPermission(Permission.Feature.Contact)) {
            ContactItem contactItem = CallHelper.getContact(address, address);
            if (contactItem != null) {
                Log.d(TAG, "In contact, skip API checking");
                try {
                    // Recorded as skip with filter source contact. A history failure is logged and
                    // routing continues.
                    SMSHistoryDBHelper.getInstance().addHistory(uri, contactItem.name, address, message,
                            receiveTime, 1,
                            CheckSMSMessageResponse.Severity.skip.name(),
                            CheckSMSMessageResponse.SubCategory.none.name(),
                            com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.contact);
                    SMSHistoryDBHelper.getInstance().notifyDataChanged();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                // With full SMSFilter, a muted contact's notification is requested as malicious.
                // sendSMSCheckResultNotification shows nothing for malicious while SMSFilter is
                // on, so muting silences it; other contacts get a skip notification. The data set
                // entry stays skip in both cases.
                if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    if (KeywordDBHelper.getInstance().isMutePhoneNumber(address)) {
                        Log.d(TAG, "muted number");
                        sendSMSCheckResultNotification(uri.toString(), address, contactItem.name, message,
                                CheckSMSMessageResponse.Severity.malicious, false);
                    } else {
                        sendSMSCheckResultNotification(uri.toString(), address, contactItem.name, message,
                                CheckSMSMessageResponse.Severity.skip, false);
                    }
                    LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, contactItem.name, address,
                            message, 1, CheckSMSMessageResponse.Severity.skip,
                            CheckSMSMessageResponse.SubCategory.none, receiveTime, false), LoadSMSTask.DataSet.KNOWN);
                } else if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                    LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, contactItem.name, address,
                            message, 1, CheckSMSMessageResponse.Severity.skip,
                            CheckSMSMessageResponse.SubCategory.none, receiveTime, false), LoadSMSTask.DataSet.KNOWN);
                }

                // Tells receivers that hold the app's broadcast permission that provider-backed
                // lists should reload.
                Intent localIntent = new Intent("com.pelsavio.callblock.SMSHelper.ACTION_CONTENT_PROVIDER_UPDATED");
                Global.sharedContext.sendBroadcast(localIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
                return;
            }
        }
        // One message per request, paired with its sender; the country code is sent as a decimal
        // string.
        ArrayList<com.pelsavio.tmcmodule.data.Payload.base.Message> items = new ArrayList<>();
        items.add(new com.pelsavio.tmcmodule.data.Payload.base.Message(message, address));
        TMCHelper.getsInstance(context).checkSMSMessage(Integer.toString(Utils.getCountryCode()), items, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                // Only the first verdict is read, matching the single message sent.
                CheckSMSMessageResponse result = ((CheckSMSMessageListResponse) response).msgs.get(0);
                Log.i(TAG, "checkSMSMessage success");
                Log.d(TAG, "checkSMSMessage success response = " + result.toString());

                // fbn is the default filter source and stays unless one of the local rules below
                // overrides the server severity.
                com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy filterBy =
                        com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.fbn;
                String sender = address;
                // For a group message the address is a comma-joined list, so the sender used for
                // local rules is taken from the message URI.
                if (sender.contains(",")) {
                    sender = SMSHelper.getSenderFromUri(uri.toString());
                }
                boolean isFilteredNumber = SMSHelper.isUserFiltered(sender, message);

                SMSHelper.KeywordFilterResult keywordResult = SMSHelper.getKeywordFilterResult(sender, message);
                // Overrides apply in this order, and the last match wins: user filter → malicious,
                // keyword BLOCK → malicious, keyword APPROVE → safe. Example: a user-filtered
                // sender whose text hits an APPROVE keyword ends as safe with filterBy keyword,
                // while isFilteredNumber stays true.
                if (isFilteredNumber) {
                    Log.d(TAG, "filtered number set result to malicious");
                    result.severity = CheckSMSMessageResponse.Severity.malicious;
                    filterBy = com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.smartfilter;
                }
                if (keywordResult == SMSHelper.KeywordFilterResult.BLOCK) {
                    Log.d(TAG, "blocked number set result to malicious");
                    result.severity = CheckSMSMessageResponse.Severity.malicious;
                    filterBy = com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.keyword;
                }
                if (keywordResult == SMSHelper.KeywordFilterResult.APPROVE) {
                    Log.d(TAG, "allowed number set result to safe");
                    result.severity = CheckSMSMessageResponse.Severity.safe;
                    filterBy = com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.keyword;
                }

                String name = SMSHelper.parseName(address,
                        Permission.checkReadContactPermission());
                // A comma in the display name marks a group conversation. Group messages are never
                // routed to JUNK.
                boolean isGroup = name.contains(",");

                // Adjusts thread visibility before recording. A harmful verdict reopens a group
                // thread in ALL_SAFE, or a single sender's thread if it was hidden in JUNK. Any
                // other verdict reopens ALL_SAFE. The exception is a user-filtered sender, which
                // reaches the default branch only after a keyword APPROVE; there only a
                // JUNK-hidden thread is reopened.
                switch (result.severity) {
                    default:
                        if (isFilteredNumber) {
                            if (SMSHelper.isSMSThreadHidden(address, LoadSMSTask.DataSet.JUNK)) {
                                SMSHelper.setSMSThreadHidden(address, false, LoadSMSTask.DataSet.JUNK);
                            }
                        } else {
                            SMSHelper.setSMSThreadHidden(address, false, LoadSMSTask.DataSet.ALL_SAFE);
                        }
                        break;
                    case scam:
                    case spam:
                    case phishing:
                    case malicious:
                        if (isGroup) {
                            SMSHelper.setSMSThreadHidden(address, false, LoadSMSTask.DataSet.ALL_SAFE);
                        } else if (SMSHelper.isSMSThreadHidden(address, LoadSMSTask.DataSet.JUNK)) {
                            SMSHelper.setSMSThreadHidden(address, false, LoadSMSTask.DataSet.JUNK);
                        }
                        break;
                }
                try {
                    // Stores the server or locally overridden verdict. The mute override further
                    // down comes after this, so history keeps the unmuted severity.
                    SMSHistoryDBHelper.getInstance().addHistory(uri, name, address, message,
                            receiveTime, 1,
                            result.severity.name(), result.subCategory.name(), filterBy);
                    SMSHistoryDBHelper.getInstance().notifyDataChanged();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }

                Log.d(TAG, "[SpamFilterNotification] Processing SMS response - isGroup: " + isGroup + ", SMS filter permission: " + Permission.checkPermission(Permission.Feature.SMSFilter));

                // With full SMSFilter the message goes into exactly one data set and may notify.
                // With only SMSFilter_Necessary it goes to UNKNOWN with no notification. With
                // neither feature, only the history row exists.
                if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    if (isGroup) {
                        LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name, address,
                                message, 1, result.severity,
                                result.subCategory, receiveTime, false), LoadSMSTask.DataSet.GROUP);
                    } else {
                        Log.d(TAG, "[SpamFilterNotification] SMS severity: " + result.severity);
                        // Routing for a single sender by verdict: harmful verdicts go to JUNK;
                        // transaction and promotion are split by subcategory; anything else goes
                        // to UNKNOWN. The default label sits mid-switch, but the named cases still
                        // match first.
                        switch (result.severity) {
                            case scam:
                            case spam:
                            case phishing:
                            case malicious:
                                Log.d(TAG, "[SpamFilterNotification] SMS classified as harmful, inserting to JUNK dataset");
                                LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name,
                                        address, message, 1, result.severity,
                                        result.subCategory, receiveTime, false), LoadSMSTask.DataSet.JUNK);
                                
                                // Only a trial license triggers the upgrade notice, which
                                // sendSpamFilterNotification throttles to once per seven days.
                                LicenseState.State licenseState = LicenseState.State.valueOf(SharedPrefHelper.getLicenseState());
                                boolean isTrialLicense = licenseState == LicenseState.State.LICENSE_TRIAL;
                                Log.d(TAG, "[SpamFilterNotification] License state: " + licenseState + ", isTrialLicense: " + isTrialLicense);
                                
                                if (isTrialLicense) {
                                    Log.d(TAG, "[SpamFilterNotification] Calling sendSpamFilterNotification");
                                    sendSpamFilterNotification(context);
                                } else {
                                    Log.d(TAG, "[SpamFilterNotification] Not trial license, skipping spam filter notification");
                                }
                                break;
                            default:
                                LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name,
                                        address, message, 1, result.severity,
                                        result.subCategory, receiveTime, false), LoadSMSTask.DataSet.UNKNOWN);
                                break;
                            case transaction:
                                // Transactions go to HEALTH, WEATHER or CARRIER by subcategory, or
                                // to TRANSACTION for any other subcategory.
                                switch (result.subCategory) {
                                    case health:
                                        LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name,
                                                address, message, 1, result.severity,
                                                result.subCategory, receiveTime, false), LoadSMSTask.DataSet.HEALTH);
                                        break;
                                    case weather:
                                        LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name,
                                                address, message, 1, result.severity,
                                                result.subCategory, receiveTime, false), LoadSMSTask.DataSet.WEATHER);
                                        break;
                                    case carrier:
                                        LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name,
                                                address, message, 1, result.severity,
                                                result.subCategory, receiveTime, false), LoadSMSTask.DataSet.CARRIER);
                                        break;
                                    default:
                                        LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name,
                                                address, message, 1, result.severity,
                                                result.subCategory, receiveTime, false), LoadSMSTask.DataSet.TRANSACTION);
                                        break;
                                }
                                break;
                            case promotion:
                                // Promotions with the coupon subcategory go to COUPONS; all other
                                // promotions go to PROMOTION.
                                switch (result.subCategory) {
                                    case coupon:
                                        LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name,
                                                address, message, 1, result.severity,
                                                result.subCategory, receiveTime, false), LoadSMSTask.DataSet.COUPONS);
                                        break;
                                    default:
                                        LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name,
                                                address, message, 1, result.severity,
                                                result.subCategory, receiveTime, false), LoadSMSTask.DataSet.PROMOTION);
                                        break;
                                }
                                break;
                        }
                    }
                    // A muted sender's severity becomes malicious only after data set routing, so
                    // the list entry keeps the verdict. The notification uses malicious and is
                    // therefore suppressed under SMSFilter, and the detection event below also
                    // counts it as malicious.
                    if (KeywordDBHelper.getInstance().isMutePhoneNumber(address)) {
                        Log.d(TAG, "muted number");
                        result.severity = CheckSMSMessageResponse.Severity.malicious;
                    }
                    sendSMSCheckResultNotification(uri.toString(), address, name, message,
                            result.severity, false);
                } else if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                    LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name,
                            address, message, 1, result.severity,
                            result.subCategory, receiveTime, false), LoadSMSTask.DataSet.UNKNOWN);
                }

                // Reports detections by final severity, mute included. scam is reported as its own
                // type; spam, phishing and malicious are all reported as spam; other severities
                // send nothing.
                switch (result.severity) {
                    case scam:
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse().createEvent("EV_Callblock_Detect")
                                        .addAttribute("type", "scam"));
                        break;
                    case spam:
                    case phishing:
                    case malicious:
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse().createEvent("EV_Callblock_Detect")
                                        .addAttribute("type", "spam"));
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFailed(Response response) {
                // When the server check fails, the message is recorded as uncertain with filter
                // source unknown. It is listed in UNKNOWN if either filter feature is on, and no
                // notification is posted.
                Log.e(TAG, "checkSMSMessage failed");

                String name = SMSHelper.parseName(address,
                        Permission.checkReadContactPermission());

                try {
                    SMSHistoryDBHelper.getInstance().addHistory(uri, name, address, message,
                            receiveTime, 1,
                            CheckSMSMessageResponse.Severity.uncertain.name(),
                            CheckSMSMessageResponse.SubCategory.none.name(),
                            com.pelsavio.tmcmodule.data.Payload.base.Message.FilterBy.unknown);
                    SMSHistoryDBHelper.getInstance().notifyDataChanged();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                if (Permission.checkPermission(Permission.Feature.SMSFilter)
                        || Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                    LoadSystemSMSTask.getInstance().insert(new MessageHistoryItem(uri, name,
                            address, message, 1,
                            CheckSMSMessageResponse.Severity.uncertain,
                            CheckSMSMessageResponse.SubCategory.none, receiveTime, false),
                            LoadSMSTask.DataSet.UNKNOWN);
                }
            }
        });
        // Sent once checkSMSMessage returns, not from the callbacks, so it does not wait for
        // onSuccess or onFailed.
        Intent localIntent = new Intent("com.pelsavio.callblock.SMSHelper.ACTION_CONTENT_PROVIDER_UPDATED");
        Global.sharedContext.sendBroadcast(localIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }

    /**
     * Decides whether a verdict warrants a notification and fills in preview text. Benign or
     * unverified verdicts notify only with full SMSFilter. scam, phishing and malicious notify
     * only when SMSFilter is off and SMSFilter_Necessary is on, the mode in which sendNotification
     * masks the text. Severities not listed here yield false. Example: malicious with SMSFilter on
     * gives no notification.
     */
    public static void sendSMSCheckResultNotification(String uri, String address, String name,
                                                      String message,
                                                      CheckSMSMessageResponse.Severity result, boolean hideStatus) {
        Log.d(TAG, "sendSMSCheckResultNotification : " + address + " result : " + result.name());
        boolean needShowNotification;
        switch (result) {
            case safe:
            case uncertain:
            case unknown:
            case skip:
                needShowNotification = Permission.checkPermission(Permission.Feature.SMSFilter);
                break;
            case scam:
            case phishing:
            case malicious:
                needShowNotification = !Permission.checkPermission(Permission.Feature.SMSFilter)
                        && Permission.checkPermission(Permission.Feature.SMSFilter_Necessary);
                break;
            case transaction:
                needShowNotification = Permission.checkPermission(Permission.Feature.SMSFilter);
                break;
            case promotion:
                needShowNotification = Permission.checkPermission(Permission.Feature.SMSFilter);
                break;
            default:
                needShowNotification = false;
                break;
        }
        Log.d(TAG, "sendSMSCheckResultNotification Permission.checkPermission SMSFilter_Necessary : " + Permission.checkPermission(Permission.Feature.SMSFilter_Necessary));
        Log.d(TAG, "sendSMSCheckResultNotification Permission.checkPermission SMSFilter : " + Permission.checkPermission(Permission.Feature.SMSFilter));
        Log.d(TAG, "sendSMSCheckResultNotification needShowNotification : " + needShowNotification);
        if (needShowNotification) {
            // An MMS with no text gets a label based on its first attachment's MIME type. The last
            // path segment of the URI is used as its id.
            if (TextUtils.isEmpty(message) && SMSHelper.isMMS(uri)) {

                try {
                    String uris[] = uri.split("/");
                    String id = uris[uris.length - 1];
                    MessageAttachment messageAttachment =
                            SMSHelper.getAttachment(id);
                    // image/gif is tested before the general image/ prefix, which would also match
                    // it. Any other type leaves the text empty. Any exception, such as an empty
                    // attachment list, is swallowed.
                    if (messageAttachment.attachments.get(0).mimeType.startsWith("image/gif")) {
                        message = Global.sharedContext.getString(R.string.main_sms_filter_receive_gif_tag);
                    } else if (messageAttachment.attachments.get(0).mimeType.startsWith("image/")) {
                        message = Global.sharedContext.getString(R.string.main_sms_filter_receive_photo_tag);
                    } else if (messageAttachment.attachments.get(0).mimeType.startsWith("audio/")) {
                        message = Global.sharedContext.getString(R.string.main_sms_filter_receive_audio_tag);
                    } else if (messageAttachment.attachments.get(0).mimeType.startsWith("video/")) {
                        message = Global.sharedContext.getString(R.string.main_sms_filter_receive_video_tag);
                    } else if (messageAttachment.attachments.get(0).mimeType.startsWith("text/x-vCard")) {
                        message = Global.sharedContext.getString(R.string.main_sms_filter_receive_contact_tag);
                    }
                } catch (Exception ignore) {
                }

            }

            sendNotification(address, uri, name, message, result, hideStatus);
        }
    }

    /**
     * Builds and posts one notification per sender. The id from getNotificationId is used as the
     * notification id, the channel suffix and the PendingIntent request code, so a new message
     * from the same address replaces the earlier notification and its actions.
     */
    private static void sendNotification(String address, String uri, String name, String message,
                                         CheckSMSMessageResponse.Severity severity, boolean hideStatus) {
        Log.d(TAG, "sendNotification");

        NotificationManager notificationManager =
                (NotificationManager) Global.sharedContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelID = "TMC_Local_Channel_" + getNotificationId(address);
        String title = Global.sharedContext.getString(R.string.app_name);

        // For a group address, each number that appears in the display name is replaced by its
        // resolved name, with a space before every name after the first. Example: address
        // "111,222" with name "111,222" becomes "<name of 111>, <name of 222>".
        if (address.contains(",")) {
            String phones[] = address.split(",");
            for (int i = 0; i < phones.length; i++) {
                String phoneName = SMSHelper.parseName(phones[i], true);
                if (i != 0) {
                    phoneName = " " + phoneName;
                }
                if (phoneName != null) {
                    name = name.replace(phones[i], phoneName);
                }
            }
        }

        boolean bNeedReplaceText = false;

        // Harmful verdicts are masked only when SMSFilter is off; with SMSFilter on, the real text
        // is shown.
        switch (severity) {
            case safe:
            case uncertain:
            case unknown:
            case skip:
            case transaction:
            case promotion:
                bNeedReplaceText = false;
                break;
            case scam:
            case spam:
            case phishing:
            case malicious:
                bNeedReplaceText = !Permission.checkPermission(Permission.Feature.SMSFilter);
                break;
        }

        // Text shown in the name row of the custom views
        String headline = name;
        // Masked text replaces both the headline and the body, naming the sender by display name,
        // or by address when the name is empty.
        if (bNeedReplaceText) {
            String sender;

            if (TextUtils.isEmpty(name)) {
                sender = address;
            } else {
                sender = name;
            }

            headline = Global.sharedContext.getString(R.string.notification_suspicious_text_title);
            message = Global.sharedContext.getString(R.string.notification_suspicious_text_desc, sender);
        }

        // The layouts follow isSystemDarkMode, checked separately for the collapsed and the
        // expanded view.
        RemoteViews customNotifyView = null;
        if (isSystemDarkMode()) {
            customNotifyView = new RemoteViews(Global.sharedContext.getPackageName(), R.layout.notification_receive_sms_dark);
        } else {
            customNotifyView = new RemoteViews(Global.sharedContext.getPackageName(), R.layout.notification_receive_sms);
        }
        customNotifyView.setTextViewText(R.id.tvName, headline);
        customNotifyView.setTextViewText(R.id.tvMessage, message);

        if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
            customNotifyView.setViewVisibility(R.id.ivArrow, View.GONE);
        }

        RemoteViews expandedView = null;
        if (isSystemDarkMode()) {
            expandedView = new RemoteViews(Global.sharedContext.getPackageName(), R.layout.notification_receive_sms_expand_dark);
        } else {
            expandedView = new RemoteViews(Global.sharedContext.getPackageName(), R.layout.notification_receive_sms_expand);
        }
        expandedView.setTextViewText(R.id.tvName, headline);
        expandedView.setTextViewText(R.id.tvMessage, message);

        // Both button actions use the sender's notification id as their request code.
        expandedView.setOnClickPendingIntent(R.id.tvMarkAsRead, createMarkAsReadAction(address, uri));
        expandedView.setOnClickPendingIntent(R.id.tvReply, createReplyAction(address, name));

        // hideStatus hides the verdict row; the disabled and unlicensed paths pass true. Otherwise
        // the icon and tag follow the severity: warning style for scam, spam, phishing and
        // malicious, OK style for safe, skip, transaction and promotion, and the no-info style for
        // anything else.
        if (hideStatus) {
            expandedView.setViewVisibility(R.id.rlStatusContainer, View.GONE);
        } else {
            expandedView.setViewVisibility(R.id.rlStatusContainer, View.VISIBLE);
            switch (severity) {
                case safe:
                case skip:
                    expandedView.setImageViewResource(R.id.ivStatus, CallHelper.getIconByResult(CallHelper.RESULT_OK, Utils.IconType.NOTIFICATION, Utils.SourceType.SMS));
                    expandedView.setTextViewText(R.id.tvStatus, Global.sharedContext.getString(R.string.main_sms_filter_safe_tag));
                    break;
                case scam:
                    expandedView.setImageViewResource(R.id.ivStatus, CallHelper.getIconByResult(CallHelper.RESULT_WARN, Utils.IconType.NOTIFICATION, Utils.SourceType.SMS));
                    expandedView.setTextViewText(R.id.tvStatus, Global.sharedContext.getString(R.string.main_sms_filter_scam_tag));
                    break;
                case spam:
                    expandedView.setImageViewResource(R.id.ivStatus, CallHelper.getIconByResult(CallHelper.RESULT_WARN, Utils.IconType.NOTIFICATION, Utils.SourceType.SMS));
                    expandedView.setTextViewText(R.id.tvStatus, Global.sharedContext.getString(R.string.main_sms_filter_spam_tag));
                    break;
                case phishing:
                    expandedView.setImageViewResource(R.id.ivStatus, CallHelper.getIconByResult(CallHelper.RESULT_WARN, Utils.IconType.NOTIFICATION, Utils.SourceType.SMS));
                    expandedView.setTextViewText(R.id.tvStatus, Global.sharedContext.getString(R.string.main_sms_filter_phishing_tag));
                    break;
                case malicious:
                    expandedView.setImageViewResource(R.id.ivStatus, CallHelper.getIconByResult(CallHelper.RESULT_WARN, Utils.IconType.NOTIFICATION, Utils.SourceType.SMS));
                    expandedView.setTextViewText(R.id.tvStatus, Global.sharedContext.getString(R.string.main_sms_filter_malicious_tag));
                    break;
                case transaction:
                    expandedView.setImageViewResource(R.id.ivStatus, CallHelper.getIconByResult(CallHelper.RESULT_OK, Utils.IconType.NOTIFICATION, Utils.SourceType.SMS));
                    expandedView.setTextViewText(R.id.tvStatus, Global.sharedContext.getString(R.string.main_sms_filter_transaction_tag));
                    break;
                case promotion:
                    expandedView.setImageViewResource(R.id.ivStatus, CallHelper.getIconByResult(CallHelper.RESULT_OK, Utils.IconType.NOTIFICATION, Utils.SourceType.SMS));
                    expandedView.setTextViewText(R.id.tvStatus, Global.sharedContext.getString(R.string.main_sms_filter_promotion_tag));
                    break;
                default:
                    expandedView.setImageViewResource(R.id.ivStatus, CallHelper.getIconByResult(CallHelper.RESULT_UNKNOWN, Utils.IconType.NOTIFICATION, Utils.SourceType.SMS));
                    expandedView.setTextViewText(R.id.tvStatus, Global.sharedContext.getString(R.string.main_sms_filter_no_info_tag));
                    break;
            }
        }

        // Without SMSFilter the expanded view also drops its mark-as-read and reply buttons,
        // matching the collapsed view's hidden arrow above.
        if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
            expandedView.setViewVisibility(R.id.tvMarkAsRead, View.GONE);
            expandedView.setViewVisibility(R.id.tvReply, View.GONE);

            expandedView.setViewVisibility(R.id.tvReply, View.GONE);
        }

        Notification notification;
        // On Android O and later, a channel with HIGH importance is created per sender, named
        // after the sender, or after the app when the name is empty. Older versions use
        // NotificationCompat without a channel.
        if (VersionUtils.isAndroidO()) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelID, TextUtils.isEmpty(name) ? title : name, importance);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(Global.sharedContext,
                    channelID);
            // Standard title, text and sub-text are set alongside the custom views, and the
            // decorated style keeps the system header around them.
            builder.setSmallIcon(R.drawable.icon_tmcm_notification).setContentTitle(title)
                    .setContentText(message).setSubText(address).setAutoCancel(true).setWhen(new Date().getTime())
                    .setShowWhen(true).setStyle(new Notification.DecoratedCustomViewStyle());

            builder.setContentIntent(createTapAction(address, name));
            builder.setCustomContentView(customNotifyView);
            builder.setCustomBigContentView(expandedView);
            builder.setCustomHeadsUpContentView(customNotifyView);

            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(Global.sharedContext);
            builder.setSmallIcon(R.drawable.icon_tmcm_notification).setContentTitle(title)
                    .setContentText(message).setSubText(address).setAutoCancel(true).setWhen(new Date().getTime())
                    .setShowWhen(true).setStyle(new NotificationCompat.DecoratedCustomViewStyle());

            builder.setContentIntent(createTapAction(address, name));
            builder.setCustomContentView(customNotifyView);
            builder.setCustomBigContentView(expandedView);
            builder.setCustomHeadsUpContentView(customNotifyView);

            notification = builder.build();
        }
        // Posting with an id already in use replaces that address's earlier notification.
        notificationManager.notify(getNotificationId(address), notification);
    }

    /**
     * Tapping opens a three-activity stack: Splash clears the task, Main opens at the SMS filter
     * screen, and SendMessage, on top, lists the sender's conversation, so Back returns through
     * Main. On Android S and later the mutability flag is explicit; earlier versions get a
     * one-shot intent.
     */
    private static PendingIntent createTapAction(String address, String name) {
        Intent backSplashIntent = new Intent(Global.sharedContext, SplashActivity.class);
        backSplashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent backMainIntent = new Intent(Global.sharedContext, MainActivity.class);
        backMainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE", MainActivity.State.SMSFILTER);

        Intent sendMessageIntent = new Intent(Global.sharedContext, SendMessageActivity.class);
        sendMessageIntent.putExtra("address", address);
        sendMessageIntent.putExtra("display_name", name);
        sendMessageIntent.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.NOTIFICATION_FROM",
                "From_Permission_Notification");
        sendMessageIntent.setAction("com.pelsavio.callblock.activity.SendMessageActivity.ACTION_SHOW_LIST");

        Intent[] intents = new Intent[]{backSplashIntent, backMainIntent, sendMessageIntent};
        PendingIntent pendingIntent;
        if (VersionUtils.isAndroidS()) {
            pendingIntent = PendingIntent.getActivities(Global.sharedContext,
                    getNotificationId(address), intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivities(Global.sharedContext,
                    getNotificationId(address), intents, PendingIntent.FLAG_ONE_SHOT);
        }
        return pendingIntent;
    }

    /**
     * Builds a broadcast to NotificationActionReceiver carrying the address, the notification id,
     * and the message URI under the EXTRA_THREAD_ID key.
     */
    private static PendingIntent createMarkAsReadAction(String address, String messageUri) {
        int id = getNotificationId(address);
        Intent intent = new Intent(Global.sharedContext, NotificationActionReceiver.class);
        intent.setAction("com.pelsavio.callblock.receiver.NotificationActionReceiver.ACTION_MARK_AS_READ");
        intent.putExtra("com.pelsavio.callblock.receiver.NotificationActionReceiver.EXTRA_ADDRESS", address);
        intent.putExtra("com.pelsavio.callblock.receiver.NotificationActionReceiver.EXTRA_ID", id);
        intent.putExtra("com.pelsavio.callblock.receiver.NotificationActionReceiver.EXTRA_THREAD_ID", messageUri);
        return PendingIntent.getBroadcast(Global.sharedContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Same activity stack as createTapAction, but SendMessage opens with the reply action and a
     * reply source tag.
     */
    private static PendingIntent createReplyAction(String address, String name) {
        Intent backSplashIntent = new Intent(Global.sharedContext, SplashActivity.class);
        backSplashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent backMainIntent = new Intent(Global.sharedContext, MainActivity.class);
        backMainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE", MainActivity.State.SMSFILTER);

        Intent sendMessageIntent = new Intent(Global.sharedContext, SendMessageActivity.class);
        sendMessageIntent.putExtra("address", address);
        sendMessageIntent.putExtra("display_name", name);
        sendMessageIntent.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.NOTIFICATION_FROM",
                "From_Permission_Notification_Reply");
        sendMessageIntent.setAction("com.pelsavio.callblock.activity.SendMessageActivity.ACTION_SHOW_REPLY");

        Intent[] intents = new Intent[]{backSplashIntent, backMainIntent, sendMessageIntent};
        PendingIntent pendingIntent;
        if (VersionUtils.isAndroidS()) {
            pendingIntent = PendingIntent.getActivities(Global.sharedContext,
                    getNotificationId(address), intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivities(Global.sharedContext,
                    getNotificationId(address), intents, PendingIntent.FLAG_ONE_SHOT);
        }
        return pendingIntent;
    }

    /**
     * Returns a stable id per address, assigning size + 1 the first time an address is seen.
     * Example: A → 1, B → 2, A again → 1. Ids start at 1 and grow by one per new address. The map
     * lives in memory, so numbering restarts with the process.
     */
    public static int getNotificationId(String address) {
        int result;
        if (notifications != null && !notifications.isEmpty() && notifications.get(address) != null
                && notifications.get(address) != 0) {
            result = notifications.get(address);
        } else {
            result = notifications.size() + 1;
            notifications.put(address, result);
        }
        Log.d(TAG, "getNotificationId address " + address + " id " + result);
        return result;
    }

    /**
     * Injects three sample messages, at most once per process, through the same write-and-handle
     * path as a received SMS.
     */
    public static void unitTest(Context context) {
        if (tested) {
            return;
        }
        tested = true;
        unitTestReceiveMessage(context, "22002", "MAFB Weather Notification\\nWeather Warning Cancellation for Minot Air Force Base for lightning within 10 nautical miles.");
        unitTestReceiveMessage(context, "22003", "AT&T Secure Family: Alex's phone isn't sending location info. To fix this, tap on the link and follow the instructions in app. securefamilylink.wireless.att.com");
        unitTestReceiveMessage(context, "22004", "Draper James: Welcome! Look out for exclusive offers and updates. For now, you're on the list for the Labor Day Event - extra 30% off sale styles with code EXTRA30 online and in stores! Shop Now: https://draperjames.attn.tv/l/pLc/BqOGz .");
    }

    /**
     * Feeds any address and body through that path. It writes to the provider directly, bypassing
     * the duplicate check and the default-app test in onReceive.
     */
    public static void simulateIncomingSms(Context context, String address, String message) {
        unitTestReceiveMessage(context, address, message);
    }

    /**
     * Replaces an RCS bot sender address with a generic label.
     */
    private static String resolveIncomingSender(String address) {
        // Both callers run this before formatLegalAddress, so the label itself is formatted and
        // then used as the address.
        if (SMSHelper.isRcsSender(address)) {
            String label = Global.sharedContext.getString(R.string.sms_sender_name_unavailable);
            Log.d(TAG, "resolveIncomingSender RCS bot address rewritten from " + address + " to " + label);
            return label;
        }
        return address;
    }

    /**
     * Mirrors onReceive for one message: the same sender rewriting and formatting, a cache entry,
     * a provider insert and handling, timestamped now.
     */
    private static void unitTestReceiveMessage(Context context, String address, String message) {
        Message item = new Message();
        item.address = SMSHelper.formatLegalAddress(resolveIncomingSender(address));
        item.body = message;
        item.time = new Date().getTime();
        try {
            IncomingSmsCache.put(item.address, item.body, System.currentTimeMillis());
        } catch (Exception e) {
            Log.e(TAG, "IncomingSmsCache.put failed in unitTestReceiveMessage: " + e);
        }
        Uri uri = writeSMSToContentProvider(item);
        handleMessage(context, uri, item);
    }

    /**
     * Extracts a six-digit code from free text and returns empty for null, empty or code-less
     * input. Example: "Code 042917, ref 12345678" → "042917"; "ref 12345678" → "".
     */
    public static String parseVerifyCode(String string) {
        String code = "";
        if (TextUtils.isEmpty(string)) {
            return code;
        }
        // Runs of non-digits are delimiters, and the first digit run exactly six digits long wins.
        // Digit runs are compared as text, so leading zeros are kept and long runs are skipped.
        Scanner s = new Scanner(string).useDelimiter("[^\\d]+");
        while (s.hasNext()) {
            String one_code = s.next();
            if (!TextUtils.isEmpty(one_code) && one_code.length() == 6) {
                code = one_code;
                break;
            }
        }
        return code;
    }

    /**
     * Mutable holder for one merged message. time is in epoch milliseconds, taken from the first
     * PDU or from the provider row.
     */
    static class Message {
        String address;
        String body;
        long time;
    }

    /**
     * 判斷系統是否啟用 Dark Mode
     *
     * @return true 表示系統使用深色模式，false 表示淺色模式
     */
    public static boolean isSystemDarkMode() {
        Configuration config = Global.sharedContext.getResources().getConfiguration();
        // The mask keeps only the night bits, leaving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED.
        int nightModeFlags = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;

        Log.d(TAG, "isSystemDarkMode: Configuration nightModeFlags=" + nightModeFlags + " (YES=" + Configuration.UI_MODE_NIGHT_YES + ", NO=" + Configuration.UI_MODE_NIGHT_NO + ")");

        try {
            // When UiModeManager is available, an explicit yes or no is final. For automatic or
            // custom night mode the configuration decides. The configuration alone is read when
            // the manager is null or throws.
            UiModeManager uiModeManager = (UiModeManager) Global.sharedContext.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager != null) {
                int nightMode = uiModeManager.getNightMode();
                // Example: getNightMode() returns MODE_NIGHT_AUTO while the configuration says YES
                // → dark. MODE_NIGHT_NO → light, whatever the configuration says.
                boolean isDark = (nightMode == UiModeManager.MODE_NIGHT_YES)
                        || (nightMode != UiModeManager.MODE_NIGHT_NO
                        && nightModeFlags == Configuration.UI_MODE_NIGHT_YES);
                Log.d(TAG, "isSystemDarkMode: UiModeManager.getNightMode()=" + nightMode + " (YES=" + UiModeManager.MODE_NIGHT_YES + ") -> isDark=" + isDark);
                return isDark;
            } else {
                Log.w(TAG, "isSystemDarkMode: UiModeManager is null, fallback to Configuration");
            }
        } catch (Exception e) {
            Log.e(TAG, "isSystemDarkMode error: " + e.getMessage());
        }

        // Reached when the manager is null or throws. UNDEFINED counts as light here.
        boolean isDark = (nightModeFlags == Configuration.UI_MODE_NIGHT_YES);
        Log.d(TAG, "isSystemDarkMode: fallback result=" + isDark);
        return isDark;
    }

    /**
     * 判斷當前 App 是否顯示為深色 theme（作為 fallback）
     * 注意：如果要知道系統是否是 Dark Mode，請使用 isSystemDarkMode()
     */
    public static boolean isDarkMode() {
        // Reads only the resource configuration, and only UI_MODE_NIGHT_YES returns true;
        // undefined and unexpected flags give light.
        int currentNightMode = Global.sharedContext.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                Log.d(TAG, "isDarkMode UI_MODE_NIGHT_UNDEFINED");
                return false;
            case Configuration.UI_MODE_NIGHT_NO:
                Log.d(TAG, "isDarkMode UI_MODE_NIGHT_NO");
                // Night mode is not active, we're using the light theme
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                Log.d(TAG, "isDarkMode UI_MODE_NIGHT_YES");
                // Night mode is active, we're using dark theme
                return true;
            default:
                Log.d(TAG, "isDarkMode default flag : " + currentNightMode);
                return false;
        }
    }

    /**
     * Spam filter notification, throttled to once every 7 days.
     */
    public static void sendSpamFilterNotification(Context context) {
        Log.d(TAG, "[SpamFilterNotification] sendSpamFilterNotification called");
        
        // The cooldown is measured from the last stored send time. If the clock was set back past
        // that time, the difference is negative and still counts as inside the cooldown.
        long currentTime = System.currentTimeMillis();
        long lastNotificationTime = SharedPrefHelper.getLastSpamFilterNotificationTime();
        
        Log.d(TAG, "[SpamFilterNotification] Current time: " + currentTime + ", Last notification time: " + lastNotificationTime);
        
        long timeSinceLastNotification = currentTime - lastNotificationTime;
        Log.d(TAG, "[SpamFilterNotification] Time difference: " + timeSinceLastNotification + "ms, Cooldown period: " + SPAM_FILTER_NOTIFICATION_COOLDOWN_MS + "ms");
        
        // Example: last sent three days ago gives 259,200,000 ms elapsed and 345,600,000 ms
        // remaining, logged as 4 days, 0 hours, and the notice is skipped.
        if (timeSinceLastNotification < SPAM_FILTER_NOTIFICATION_COOLDOWN_MS) {
            long remainingMs = SPAM_FILTER_NOTIFICATION_COOLDOWN_MS - timeSinceLastNotification;
            Log.d(TAG, "[SpamFilterNotification] Notification skipped - still in 7-day cooldown period (remaining: " + (remainingMs / (24 * 60 * 60 * 1000)) + " days, " + ((remainingMs % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)) + " hours)");
            return;
        }
        
        // The time is stored before sending, so a send that throws still starts a new seven-day
        // cooldown.
        SharedPrefHelper.setLastSpamFilterNotificationTime(currentTime);
        Log.d(TAG, "[SpamFilterNotification] Cooldown period passed, sending spam filter notification (7-day cooldown: " + SPAM_FILTER_NOTIFICATION_COOLDOWN_MS + "ms)");
        
        try {
            Utils.sendGoPurchaseNotification("smsfilternoti",
                    context.getString(R.string.notification_spam_filtering_title),
                    context.getString(R.string.notification_spam_filtering_desc));
        } catch (Exception e) {
            Log.e(TAG, "Error sending spam filter notification: " + e.getMessage());
        }
    }
}
