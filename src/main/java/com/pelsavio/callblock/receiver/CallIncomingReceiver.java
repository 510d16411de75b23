/*
 * Screens phone calls from telephony call-state changes. A ringing number is checked against the
 * approved and blocked lists, then a local exception cache, then an offline pattern check, and
 * finally an online lookup through CallHelper. Depending on the filter switches in
 * SharedPrefHelper, each step either ends the call or shows a result popup. An off-hook number
 * that is not already being handled is treated as an outgoing call, and it is only looked up so
 * that warnings can be shown. Idle reports ringing and talk durations to a feedback service and
 * then resets the state. That state is the handled number, the timestamps, the answered flag, the
 * direction and the last state, and it lives in static fields shared by the broadcast path and the
 * listener, so timing only makes sense when RINGING or OFFHOOK reaches handleNumber before IDLE.
 */
package com.pelsavio.callblock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.pelsavio.callblock.ApproveDBHelper;
import com.pelsavio.callblock.BlockedDBHelper;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.CallHistoryDBHelper;
import com.pelsavio.callblock.LocalExceptDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.service.CallScreeningServiceImplementation;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.CheckPhoneNumberResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.SimpleEventResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Locale;

/**
 * The receiver itself only bootstraps: the first broadcast registers the listener, and later state
 * changes are handled through that listener's callback.
 */
public class CallIncomingReceiver extends BroadcastReceiver {

    private static final String TAG = "CallIncomingReceiver";
    /**
     * Set true on OFFHOOK and reset on IDLE; it decides whether IDLE computes a talk duration.
     */
    private static boolean isAnswered;
    /**
     * Epoch milliseconds when ringing began, or when an outgoing call went off-hook; 0 means
     * nothing is recorded, which makes the IDLE ringing time 0.
     */
    private static long callTime;
    /**
     * Epoch milliseconds when the call went off-hook; the IDLE duration is measured from here.
     */
    private static long answerTime;
    /**
     * Last state passed to handleNumber, written before any branching; popups posted later by
     * checkNumberOnline read it so they are skipped once the call is idle.
     */
    private static int callState;
    /**
     * Number currently being screened; empty means none. Repeated RINGING or OFFHOOK callbacks for
     * the same number (compared ignoring case) are not screened again. Cleared on IDLE.
     */
    static String handleNumber = "";
    /**
     * Direction reported with the IDLE feedback; it defaults to incoming and becomes outgoing only
     * when OFFHOOK arrives for a number that was not ringing.
     */
    private static String lastCallDirection = "incoming";
    /**
     * Non-null means a listener has been registered in this process; onReceive uses this to
     * register only once.
     */
    static PhoneStateListener phoneStateListener;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Dumps the action and every extra of each broadcast, including ones ignored below.
        Log.d(TAG, intent.toString() + " " + Utils.bundleToString(intent.getExtras()));

        // Only the broadcast that arrives while no listener exists is handled directly; once
        // registered, broadcasts fall through with nothing more than the log line above.
        if (phoneStateListener == null) {
            registerPhoneStateListener();

            try {
                // Any state string other than RINGING, including IDLE or a missing extra, maps to
                // OFFHOOK. For example EXTRA_STATE_IDLE becomes OFFHOOK, which then does nothing
                // unless a number is present.
                String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                String number = null;

                int state = TelephonyManager.CALL_STATE_OFFHOOK;
                if (TextUtils.equals(stateStr, TelephonyManager.EXTRA_STATE_RINGING)){
                    state = TelephonyManager.CALL_STATE_RINGING;
                }

                // When the extra is absent the number stays null, which the RINGING branch only
                // logs.
                if (intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER))
                    number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

                // Exceptions from the first screening are caught and logged here so the broadcast
                // does not fail.
                handleNumber(state, number);
            } catch (Exception e) {
                Log.e(TAG, "handleNumber error after register : " + e.getMessage());
            }
        }
    }

    /**
     * Reads Global.sharedContext, so that context must be set before this runs. Each call builds a
     * new listener and overwrites the static field; every callback forwards the state and number
     * to handleNumber.
     */
    public static void registerPhoneStateListener() {
        Log.i(TAG, "registerPhoneStateListener");

        TelephonyManager telephony = (TelephonyManager) Global.sharedContext.getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                handleNumber(state, incomingNumber);
            }
        };

        telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * State machine for one call. RINGING screens the caller, OFFHOOK either starts an outgoing
     * check or marks an incoming call answered, and IDLE reports timing and resets. Other state
     * values change only callState.
     */
    public static void handleNumber(int state, String  incomingNumber) {
        // Without the permissions it returns before callState or any timer is touched, so the
        // whole state change is ignored.
        if (!Permission.checkPermission(Permission.Feature.CallBlock)){
            Log.i(TAG, "handleNumber skipped: Call Block permissions not fully granted");
            return;
        }

        callState = state;
        Log.i(TAG, "onCallStateChanged state : " + state);
        Log.d(TAG, "onCallStateChanged state : " + state + " number: " + incomingNumber);

        // Ringing: callTime is refreshed on every RINGING callback, including repeats for the same
        // number, so ringing time counts from the latest one.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            lastCallDirection = "incoming";
            callTime = new Date().getTime();

            final String finalIncomingNumber = incomingNumber;
            // A null number is only logged; the usage events at the end of this branch are still
            // sent.
            if (finalIncomingNumber == null) {
                Log.i(TAG, "VoIP call");
            } else if (TextUtils.isEmpty(finalIncomingNumber)) {
                Log.i("isVoIP what?");
                Log.i(TAG, "private number");
                // With the unknown-caller filter on, a private call is ended without a popup or
                // history entry.
                if (SharedPrefHelper.getFilterUnknownCaller()) {
                    Log.i(TAG, "Unknown caller and enabled unknown call filter, auto cut the call");
                    cutTheCall("incoming private");
                } else {
                    // Guesses this call's log URI as the last system call's trailing id plus one,
                    // for example .../calls/41 becomes .../calls/42. A non-numeric last segment
                    // makes Integer.valueOf throw out of this method.
                    CallHistoryItem lastCall = CallHelper.getLastSystemCall();
                    String uri;
                    if (lastCall != null) {
                        uri = lastCall.uri;
                        String[] temp = uri.split("/");
                        int id = Integer.valueOf(temp[temp.length - 1]);
                        uri = uri.replace(Integer.toString(id), Integer.toString(id + 1));
                    } else {
                        // With no previous call in the log, id 1 is used.
                        uri = CallLog.Calls.CONTENT_URI + "/1";
                    }

                    String privateName = Global.sharedContext.getString(R.string.main_callblock_recent_call_private_number);
                    CheckPhoneNumberResponse privateResponse = new CheckPhoneNumberResponse();
                    privateResponse.eventId = "";
                    // The popup gets the private-number label, empty number and state, and a fresh
                    // response whose eventId is empty.
                    DialogUtils.showCallCheckResultPopup(privateName, "", "", privateResponse, CallHelper.RESULT_PRIVATE);

                    try {
                        // Records the private call in history under the guessed URI and notifies
                        // observers; failures are only logged.
                        CallHistoryDBHelper.getInstance().addHistory(uri, privateName, "", "", new Date(), 6, 0);
                        CallHistoryDBHelper.getInstance().notifyDataChanged();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            } else if (!handleNumber.equalsIgnoreCase(finalIncomingNumber)) {
                Log.i(TAG, "handle number");
                Log.d(TAG, "handle number : " + finalIncomingNumber);
                // Marked as handled before any lookup, so later callbacks for this number during
                // the same call skip screening.
                handleNumber = finalIncomingNumber;

                // Approval is read once here and captured by the offline callback below.
                boolean approved = ApproveDBHelper.getInstance().isApproved(finalIncomingNumber);

                boolean blocked = false;
                // A failing block-list lookup is treated as not blocked, so screening continues.
                try {
                    blocked = BlockedDBHelper.getInstance().isBlocked(finalIncomingNumber);
                } catch (Exception e){
                    // treated as not blocked
                }
                // The block list wins unless the number is also approved.
                if(blocked && !approved) {
                    Log.i(TAG, "block number");
                    Log.d(TAG, "block number : " + finalIncomingNumber);
                    cutTheCall("incoming block");
                } else {
                    // A hit in the local exception cache decides from the cached result alone,
                    // with no offline pattern or online lookup.
                    CallHistoryItem cachedItem = LocalExceptDBHelper.getInstance().getItem(finalIncomingNumber);
                    if (cachedItem != null) {
                        Log.i(TAG, "in except DB number");
                        Log.d(TAG, "in except DB number : " + finalIncomingNumber);

                        boolean autoCut = false;
                        String autoCutTag = "";

                        // Unlike the two checks below, this suspicious-caller check does not
                        // consult approval, so a cached warning result sets autoCut even for an
                        // approved number.
                        if (SharedPrefHelper.getFilterSuspiciousCaller()){
                            switch (cachedItem.result){
                                case CallHelper.RESULT_WARN:
                                case CallHelper.RESULT_WARN_SCAM:
                                case CallHelper.RESULT_WARN_ANNOYING:
                                case CallHelper.RESULT_WARN_ADVERTISEMENT:
                                    Log.i(TAG, "Dangerous caller and enabled suspicious call filter, auto cut the call");
                                    autoCut = true;
                                    autoCutTag = "incoming danger by cache";
                                    break;
                            }
                        }

                        // An international cached result sets autoCut only when the number is not
                        // approved.
                        if (SharedPrefHelper.getFilterInternationalCaller() && !approved){
                            if (cachedItem.result == CallHelper.RESULT_INTERNATIONAL) {
                                Log.i(TAG, "International caller and enabled international call filter, auto cut the call");
                                autoCut = true;
                                autoCutTag = "incoming international by cache";
                            }
                        }

                        // Every cached result outside the listed OK categories sets autoCut. For
                        // example a cached RESULT_INTERNATIONAL or RESULT_WARN_SCAM cuts here even
                        // when the international or suspicious filters are off.
                        if (SharedPrefHelper.getFilterUnknownCaller() && !approved){
                            switch (cachedItem.result){
                                case CallHelper.RESULT_OK:
                                case CallHelper.RESULT_OK_CONTACT:
                                case CallHelper.RESULT_OK_GOV:
                                case CallHelper.RESULT_OK_MEDICAL:
                                case CallHelper.RESULT_OK_FOOD:
                                case CallHelper.RESULT_OK_TRANS:
                                case CallHelper.RESULT_OK_BUSINESS:
                                    break;

                                default:
                                    Log.i(TAG, "Unknown caller and enabled unknown call filter, auto cut the call");
                                    autoCut = true;
                                    autoCutTag = "incoming unknown by cache";
                                    break;
                            }
                        }

                        // Filters only accumulate, so any one match cuts; the tag left is the one
                        // set last.
                        if (autoCut){
                            cutTheCall(autoCutTag);
                        } else {
                            // The cached popup is shown directly on the calling thread, with an
                            // empty response object.
                            DialogUtils.showCallCheckResultPopup(cachedItem.name,cachedItem.number,cachedItem.state,new CheckPhoneNumberResponse(),cachedItem.result);
                        }
                    } else {

                        // Cache miss: the offline pattern result picks the branch, and most
                        // branches then refine it with checkNumberOnline.
                        CallHelper.checkNumberOffline(finalIncomingNumber, new CallHelper.OnCheckCompleteHandler() {
                            @Override
                            public void onSuccess(final ContactItem result, int tag, CheckPhoneNumberResponse checkPhoneNumberResponse) {
                                // Computed before the switch for the default branch's
                                // international filter.
                                boolean isInternationalCall = result.result == CallHelper.RESULT_INTERNATIONAL;

                                switch (result.result) {
                                    // A contact gets only a popup, posted to the main looper; no
                                    // online lookup follows.
                                    case CallHelper.RESULT_OK_CONTACT:
                                        new Handler(Global.sharedContext.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtils.showCallCheckResultPopup(result.name, result.number, "", null, result.result);
                                            }
                                        });
                                        break;

                                    case CallHelper.RESULT_UNKNOWN:
                                    {
                                        boolean autoCut = false;
                                        String autoCutTag = "";

                                        // An unknown caller is cut only when the unknown filter is
                                        // on and the number is not approved.
                                        if (SharedPrefHelper.getFilterUnknownCaller() && !approved){
                                            Log.i(TAG, "Unknown caller and enabled unknown call filter, auto cut the call");
                                            autoCut = true;
                                            autoCutTag = "incoming unknown by pattern";
                                        }

                                        if (autoCut){
                                            cutTheCall(autoCutTag);
                                        } else {
                                            // Normalises to the national number, parsing first
                                            // with the SIM country and then with the default
                                            // locale's country. If both parses fail, the raw
                                            // number is kept. For example +16505550100 parsed as
                                            // US gives 6505550100.
                                            String numString = finalIncomingNumber;
                                            try {
                                                TelephonyManager tm = (TelephonyManager) Global.sharedContext.getSystemService(Context.TELEPHONY_SERVICE);
                                                PhoneNumber localNumber =
                                                        PhoneNumberUtil.getInstance().parse(numString, tm.getSimCountryIso().toUpperCase());
                                                // The national number is a long, so any leading zero
                                                // of the national form is lost in this string.
                                                numString = Long.toString(localNumber.getNationalNumber());
                                            } catch (Exception e) {
                                                try {
                                                    PhoneNumber localNumber = PhoneNumberUtil.getInstance().parse(numString, Locale.getDefault().getCountry().toUpperCase());
                                                    numString = Long.toString(localNumber.getNationalNumber());
                                                } catch (Exception n) {
                                                    Log.e(TAG, n.getMessage());
                                                }
                                                Log.e(TAG, e.getMessage());
                                            }

                                            final String number = numString;

                                            // isScamCall returns null when the number is not in
                                            // the scam list. A found name that is empty is shown
                                            // as the number instead.
                                            String name = CallHelper.isScamCall(number);
                                            if (name != null) {
                                                Log.i(TAG, "in scam DB number");
                                                Log.d(TAG, "in scam DB number : " + number);
                                                final CheckPhoneNumberResponse checkPhone = new CheckPhoneNumberResponse();
                                                String showName = name.isEmpty() ? number : name;
                                                new Handler(Global.sharedContext.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DialogUtils.showCallCheckResultPopup(showName, number, "", checkPhone, CallHelper.RESULT_WARN_SCAM);
                                                    }
                                                });

                                                // Flags: incoming call, popup already shown (so the
                                                // online result updates it), and popups not limited
                                                // to danger results.
                                                checkNumberOnline(finalIncomingNumber, true, true, false);
                                            } else {
                                                // No popup has been shown yet, so the online result
                                                // shows a new one.
                                                checkNumberOnline(finalIncomingNumber, true, false, false);
                                            }
                                        }
                                        break;
                                    }

                                    // A private result from the offline check ends handling with
                                    // no popup and no online lookup.
                                    case CallHelper.RESULT_PRIVATE:
                                        break;

                                    default:
                                    {
                                        boolean autoCut = false;
                                        String autoCutTag = "";

                                        // With the unknown filter on, every result reaching this
                                        // branch sets autoCut, including the OK categories.
                                        if (SharedPrefHelper.getFilterUnknownCaller()){
                                            Log.i(TAG, "Unknown caller and enabled unknown call filter, auto cut the call");
                                            autoCut = true;
                                            autoCutTag = "incoming unknown by pattern";
                                        }

                                        if (SharedPrefHelper.getFilterSuspiciousCaller()){
                                            switch (result.result){
                                                case CallHelper.RESULT_WARN:
                                                case CallHelper.RESULT_WARN_SCAM:
                                                case CallHelper.RESULT_WARN_ANNOYING:
                                                case CallHelper.RESULT_WARN_ADVERTISEMENT:
                                                    Log.i(TAG, "Dangerous caller and enabled suspicious call filter, auto cut the call");
                                                    autoCut = true;
                                                    autoCutTag = "incoming danger by pattern";
                                                    break;
                                            }
                                        }

                                        if (SharedPrefHelper.getFilterInternationalCaller() && !approved){
                                            if (isInternationalCall) {
                                                Log.i(TAG, "International caller and enabled international call filter, auto cut the call");
                                                autoCut = true;
                                                autoCutTag = "incoming international by pattern";
                                            }
                                        }
                                        // Approval overrides all three filters in this branch;
                                        // otherwise the offline result is shown and then refined
                                        // online.
                                        if (autoCut && !approved){
                                            cutTheCall(autoCutTag);
                                        } else {
                                            Log.i(TAG, "in cache DB");
                                            Log.d(TAG, "in cache DB number : " + finalIncomingNumber);

                                            new Handler(Global.sharedContext.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogUtils.showCallCheckResultPopup(result.name, result.number, "", null, result.result);
                                                }
                                            });

                                            // The popup was just posted, so the online result
                                            // updates it rather than showing another.
                                            checkNumberOnline(finalIncomingNumber, true, true, false);
                                        }
                                    }
                                }
                            }

                            // A failed offline check leaves the call with no popup, no cut and no
                            // online lookup.
                            @Override
                            public void onFailed(Response result) {

                            }
                        });
                    }

                    // Notifies receivers holding the app's broadcast permission that call data
                    // changed. It is sent right after the checks start, before any asynchronous
                    // result arrives.
                    Intent callHistoryIntent = new Intent("com.pelsavio.callblock.CallHelper.ACTION_CONTENT_PROVIDER_UPDATED");
                    Global.sharedContext.sendBroadcast(callHistoryIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
                }

            } else {
                Log.d(TAG, "number : " + finalIncomingNumber + " handled, skip this time");
            }

            // Usage events are sent for every RINGING callback, including repeats and null
            // numbers.
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CallBlock_Active"));
            EventHelper.getInstanse().sendWSESessionEvent();
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Off-hook with no number does nothing, so the answered flag and answer time stay
            // unset for that call.
            if (!TextUtils.isEmpty(incomingNumber)) {
                // A number not being handled means the call never rang here, so it is outgoing.
                // callTime equals answerTime, so IDLE reports a ringing time of 0.
                if (!handleNumber.equalsIgnoreCase(incomingNumber)) {
                    lastCallDirection = "outgoing";
                    answerTime = callTime = new Date().getTime();
                    isAnswered = true;

                    Log.i(TAG, "handle number");
                    Log.d(TAG, "handle number : " + incomingNumber);
                    handleNumber = incomingNumber;

                    final String finalIncomingNumber = incomingNumber;
                    // Outgoing screening never cuts from the offline result. Only
                    // checkNumberOnline's server filters can end an outgoing call.
                    CallHelper.checkNumberOffline(incomingNumber, new CallHelper.OnCheckCompleteHandler() {
                        @Override
                        public void onSuccess(final ContactItem result, int tag, CheckPhoneNumberResponse checkPhoneNumberResponse) {
                            switch (result.result) {
                                // Calls to contacts are neither shown nor looked up online.
                                case CallHelper.RESULT_OK_CONTACT:
                                    Log.i(TAG, "do nothing for contact callout");
                                    break;

                                case CallHelper.RESULT_UNKNOWN:
                                {
                                    // Same two-step national-number normalisation as the incoming
                                    // path; the raw number is kept if both parses fail.
                                    String numString = finalIncomingNumber;
                                    try {
                                        TelephonyManager tm = (TelephonyManager) Global.sharedContext.getSystemService(Context.TELEPHONY_SERVICE);
                                        PhoneNumber localNumber =
                                                PhoneNumberUtil.getInstance().parse(numString, tm.getSimCountryIso().toUpperCase());
                                        numString = Long.toString(localNumber.getNationalNumber());
                                    } catch (Exception e) {
                                        try {
                                            PhoneNumber localNumber = PhoneNumberUtil.getInstance().parse(numString, Locale.getDefault().getCountry().toUpperCase());
                                            numString = Long.toString(localNumber.getNationalNumber());
                                        } catch (Exception n) {
                                            Log.e(TAG, n.getMessage());
                                        }
                                        Log.e(TAG, e.getMessage());
                                    }

                                    final String number = numString;

                                    String name = CallHelper.isScamCall(number);
                                    if (name != null) {
                                        Log.i(TAG, "in scam DB number");
                                        Log.d(TAG, "in scam DB number : " + number);

                                        final CheckPhoneNumberResponse checkPhone = new CheckPhoneNumberResponse();
                                        String showName = name.isEmpty() ? number : name;
                                        new Handler(Global.sharedContext.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtils.showCallCheckResultPopup(showName, number, "", checkPhone, CallHelper.RESULT_WARN_SCAM);
                                            }
                                        });

                                        // Flags: outgoing, popup already shown, and danger-only,
                                        // so the online result updates the popup only for scam,
                                        // annoying or advertisement results.
                                        checkNumberOnline(finalIncomingNumber, false, true, true);
                                    } else {
                                        checkNumberOnline(finalIncomingNumber, false, false, true);
                                    }

                                    break;
                                }

                                // A private result ends outgoing handling with no popup and no
                                // lookup.
                                case CallHelper.RESULT_PRIVATE:
                                    break;

                                // These warning categories show the offline result right away.
                                // Plain RESULT_WARN is not listed here, so it falls to the default
                                // branch.
                                case CallHelper.RESULT_WARN_SCAM:
                                case CallHelper.RESULT_WARN_ANNOYING:
                                case CallHelper.RESULT_WARN_ADVERTISEMENT:
                                    Log.i(TAG, "in cache DB");
                                    Log.d(TAG, "in cache DB number : " + finalIncomingNumber);
                                    new Handler(Global.sharedContext.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogUtils.showCallCheckResultPopup(result.name, result.number, "", null, result.result);
                                        }
                                    });
                                    checkNumberOnline(finalIncomingNumber, false, true, true);

                                    break;

                                // Other results show nothing now; because of the danger-only flag,
                                // the online result shows a popup only if it comes back as scam,
                                // annoying or advertisement.
                                default:
                                    Log.i(TAG, "in cache DB safe update result");
                                    checkNumberOnline(finalIncomingNumber, false, false, true);
                            }
                        }

                        @Override
                        public void onFailed(Response result) {

                        }
                    });
                    Intent callHistoryIntent = new Intent("com.pelsavio.callblock.CallHelper.ACTION_CONTENT_PROVIDER_UPDATED");
                    Global.sharedContext.sendBroadcast(callHistoryIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");

                } else {
                    isAnswered = true;
                    answerTime = new Date().getTime();
                    Log.d(TAG, "number : " + incomingNumber + " handled, skip this time");
                }

                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CallBlock_Active"));
                EventHelper.getInstanse().sendWSESessionEvent();
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // All times are epoch milliseconds. Example: ring at 1000, answer at 4000, idle at
            // 64000 gives ringing 3000 and duration 60000. If the call was never answered, ringing
            // runs up to now and duration is 0. With no ringing time recorded, ringing is 0.
            long ringingTime = callTime == 0 ? 0 : (isAnswered ? answerTime : new Date().getTime()) - callTime;
            long callTimeLen = isAnswered ? new Date().getTime( )- answerTime : 0;
            // Every IDLE that reaches here sends feedback, even with no tracked call, in which
            // case the number is empty and both times are 0.
            feedbackPhoneTime(handleNumber, lastCallDirection, isAnswered, ringingTime, callTimeLen);
            // Resets all per-call state so the next call starts fresh.
            lastCallDirection = "incoming";
            callTime = 0;
            answerTime = 0;
            isAnswered = false;
            handleNumber = "";
            // Also closes any popup still open from this call.
            DialogUtils.dismissCallCheckResultPopup();
        }
    }

    /**
     * Asks the server about the number and applies the suspicious and international filters to its
     * answer. If the call is not cut, it shows or updates the popup and records history.
     * isIncomingCall chooses the report type and tag wording, alreadyShowPopup chooses update over
     * show, and showDangerPopupOnly suppresses non-danger popups.
     */
    private static void checkNumberOnline(final String number, final boolean isIncomingCall, final boolean alreadyShowPopup, final boolean showDangerPopupOnly){
        CallHistoryItem lastCall = CallHelper.getLastSystemCall();
        String uri = "";
        if (lastCall != null)
        {
            uri = lastCall.uri;
            String[] temp = uri.split("/");
            int id = Integer.valueOf(temp[temp.length -1]);
            // guess the call log URI of this call as the next id after the last system call
            uri = uri.replace(Integer.toString(id), Integer.toString(id+1));
        }
        else
        {
            // With no previous call log entry, the guessed URI uses id 1.
            uri = CallLog.Calls.CONTENT_URI + "/" + Integer.toString(1);
        }

        final String addUri = uri;

        // The report type is incoming or callout.
        String type = isIncomingCall ? "incoming" : "callout";

        // When the alert service option is set, outgoing calls are reported with the type incident
        // instead of callout.
        if (SharedPrefHelper.getContainAlertService()){
            if(TextUtils.equals(type, "callout")){
                Log.e(TAG, "INCIDENT CALL, ALERT SUPPORT!");
                type = "incident";
            }
        }

        // The guessed URI and type go to the server lookup, and its result is handled in the
        // callback below.
        CallHelper.checkNumber(number, uri, type, new CallHelper.OnCheckCompleteHandler() {
            @Override
            public void onSuccess(final ContactItem result, final int tag, final CheckPhoneNumberResponse checkPhone) {
                Log.i(TAG, "checkNumber success");
                Log.d(TAG, "checkNumber success : " + number);

                // Approval is read again when the server answers, so an approval made during the
                // lookup still applies.
                boolean approved = ApproveDBHelper.getInstance().isApproved(number);
                boolean isInternationalCall = result.result == CallHelper.RESULT_INTERNATIONAL;

                boolean autoCut = false;
                String autoCutTag = "";

                // A server result of any warning category sets autoCut when the suspicious filter
                // is on.
                if (SharedPrefHelper.getFilterSuspiciousCaller()){
                    switch (result.result){
                        case CallHelper.RESULT_WARN:
                        case CallHelper.RESULT_WARN_SCAM:
                        case CallHelper.RESULT_WARN_ANNOYING:
                        case CallHelper.RESULT_WARN_ADVERTISEMENT:
                            Log.i(TAG, "Dangerous caller and enabled suspicious call filter, auto cut the call");
                            autoCut = true;
                            // The tag records direction and source, for example "outgoing danger
                            // by server".
                            autoCutTag = (isIncomingCall ? "incoming" : "outgoing") + " danger by server";
                            break;
                    }
                }

                if (SharedPrefHelper.getFilterInternationalCaller() && !approved){
                    if (isInternationalCall) {
                        Log.i(TAG, "International caller and enabled international call filter, auto cut the call");
                        autoCut = true;
                        autoCutTag = (isIncomingCall ? "incoming" : "outgoing") + " international by server";
                    }
                }

                // Approval overrides both filters. A cut call returns here, so it gets neither a
                // popup nor a history entry from this lookup.
                if (autoCut && !approved){
                    cutTheCall(autoCutTag);
                    return;
                }

                // The state shown in the popup and stored in history is parsed from the server
                // response's phone number.
                final String state = CallHelper.parseState(checkPhone.phoneNumber);

                new Handler(Global.sharedContext.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the main looper; if the call has gone idle by then, IDLE
                        // has already dismissed the popup, so nothing is shown.
                        if (callState != TelephonyManager.CALL_STATE_IDLE) {

                            // With showDangerPopupOnly, only scam, annoying or advertisement
                            // results are shown. Plain RESULT_WARN is excluded, and so is every OK
                            // result.
                            if (!showDangerPopupOnly || result.result == CallHelper.RESULT_WARN_SCAM || result.result == CallHelper.RESULT_WARN_ANNOYING || result.result == CallHelper.RESULT_WARN_ADVERTISEMENT) {
                                // Updating reuses the popup already shown for this call; otherwise
                                // a new one is opened.
                                if (alreadyShowPopup) {
                                    DialogUtils.updateCallCheckResultPopup(result.name, result.number, state, checkPhone, result.result);
                                } else {
                                    DialogUtils.showCallCheckResultPopup(result.name, result.number, state, checkPhone, result.result);
                                }
                            }
                        }
                    }
                });

                try {
                    // History is written whether or not a popup was shown. The same result goes to
                    // the front (index 0) of the recent-call list, and failures are only logged.
                    CallHistoryDBHelper.getInstance().addHistory(addUri, result.name, number, state, new Date(), result.result, tag);
                    LoadRecentCallTask.getInstance().insertResult(0, new CallHistoryItem(result.name, number, new Date(), result.result, tag));
                    CallHistoryDBHelper.getInstance().notifyDataChanged();
                }
                catch (Exception e){
                    Log.e(TAG, e.getMessage());
                }

            }

            // A failed lookup is only logged; any popup from the offline result stays as it was.
            @Override
            public void onFailed(Response result) {
                Log.e(TAG, "checkNumber failed");
                Log.d(TAG, "checkNumber failed : " + number);
            }
        });
    }

    /**
     * Tries to end the current call in up to two ways, depending on the platform level. It always
     * reports an autoblock event and always returns true, whether or not the call ended.
     */
    public static boolean cutTheCall(String tag) {

        Log.e(TAG, "cutTheCall reason : " + tag);

        Context context = Global.sharedContext;
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

        // TelecomManager.endCall is used only when phone-state permission is held, a call is in
        // progress, the device is at Android P or above, and the answer-calls permission is
        // granted.
        if (Permission.checkPhoneStatePermission()) {
            if (telecom.isInCall()) {

                if (VersionUtils.isAndroidP() ) {
                    if (Permission.checkAnswerPhoneCallPermission()) {
                        //must need READ_PHONE_STATE and ANSWER_PHONE_CALLS on Android-P
                        telecom.endCall();
                    }
                }
                else{
                    Log.e(TAG, "cant end call on system API " + Build.VERSION.SDK_INT );
                }
            }
        }

        // Below P the hidden telephony interface is used through reflection. From P on, the call
        // screening service is asked as well, so on P and above both routes may run for one call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            endCallForAndroid7(Global.sharedContext);
        }
        else {
            try {
                    // Any failure from the screening service, including a missing instance, is
                    // caught and logged.
                    CallScreeningServiceImplementation.getInstance().cutTheCall();
            }
            catch (Exception e){
                e.printStackTrace();
                Log.e(TAG, "cant end call from service on system API " + Build.VERSION.SDK_INT + " " + e.getMessage());
            }
        }

        // Reported as a block even when neither route ended the call.
        sendResultUBM(CallHelper.RESULT_BLOCK);

        return true;
    }


    /**
     * Calls TelephonyManager's non-public getITelephony and invokes endCall on the object it
     * returns. Any failure along the way is caught, and the call then continues.
     */
    private static void endCallForAndroid7(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

            Class telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method getITelephony = telephonyClass.getDeclaredMethod("getITelephony");
            // getDeclaredMethod also finds non-public methods, but they must be made accessible
            // before invoke.
            getITelephony.setAccessible(true);
            Object telephonyInterface = getITelephony.invoke(telephonyManager);

            Class telephonyInterfaceClass = Class.forName(telephonyInterface.getClass().getName());
            Method endCall = telephonyInterfaceClass.getDeclaredMethod("endCall");
            endCall.invoke(telephonyInterface);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "endCallForAndroid7 error : " + e);
        }
    }

    /**
     * Maps a result code to a coarse category for the usage event: safe, dangerous, autoblock or
     * neutral. Codes not listed give unknown; international results count as dangerous.
     */
    public static void sendResultUBM(int type){
        String str = "unknown";
        switch (type){
            case CallHelper.RESULT_OK: str = "safe";       break;
            case CallHelper.RESULT_WARN: str = "dangerous";  break;
            case CallHelper.RESULT_BLOCK: str = "autoblock";  break;
            case CallHelper.RESULT_ONE_TIME_CODE:
            case CallHelper.RESULT_REPORTED:
            case CallHelper.RESULT_NO_INCOMING: str = "neutral";    break;
            case CallHelper.RESULT_INTERNATIONAL: str = "dangerous"; break;
            case CallHelper.RESULT_OK_CONTACT: str = "safe";     break;
            case CallHelper.RESULT_OK_GOV:
            case CallHelper.RESULT_OK_MEDICAL:
            case CallHelper.RESULT_OK_FOOD:
            case CallHelper.RESULT_OK_TRANS:
            case CallHelper.RESULT_OK_BUSINESS: str = "safe";    break;
            case CallHelper.RESULT_WARN_SCAM:
            case CallHelper.RESULT_WARN_ANNOYING:
            case CallHelper.RESULT_WARN_ADVERTISEMENT: str = "dangerous";   break;
        }

        // One check-result event is sent with the category as its type attribute.
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CallBlock_CheckResult").addAttribute("type", str));
    }

    /**
     * Sends the finished call's number, direction, answered flag, ringing and talk milliseconds,
     * contact flag and current time to the feedback service, together with the account type and
     * the country code as a string. The result is only logged.
     */
    public static void feedbackPhoneTime(String number, String direction, boolean answered, long ringing, long duration){
        // Contact status is computed from the number passed in, which may be empty when no number
        // was handled.
        Boolean isContact = CallHelper.isContact(number);

        Log.d(TAG, "feedbackPhoneTime number : " + number + " direction : " + direction + " answered : " + answered + " ringing : " + ringing + " duration : " + duration + " isContact : " + isContact);
        TMCHelper.getsInstance(Global.sharedContext).feedbackPhoneTime(LicenseHelper.isDeviceBaseAccount(), Integer.toString(Utils.getCountryCode()), number, direction, answered, ringing, duration, isContact, new Date().getTime(), -1, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                // The success response is cast to SimpleEventResponse; any other response type
                // throws a ClassCastException here.
                SimpleEventResponse result = (SimpleEventResponse)response;
                Log.i(TAG, "feedbackPhoneTime success");
                Log.d(TAG, "feedbackPhoneTime success response = " + result.toString());
            }

            @Override
            public void onFailed(Response response) {
                // A failed feedback is only logged and is not retried.
                Log.e(TAG, "checkPhone failed");
            }
        });

    }
}
