/*
 * Works out which runtime permissions, default-app roles and system settings each app feature
 * still lacks, and sends the user to the matching request dialog or settings screen. Features map
 * to ordered lists of integer request codes in getPermissionList. The getNextPermissionRequest
 * overloads walk those lists and return the first code whose checkPermission(int) test fails, with
 * 0 meaning nothing is missing. grantPermission sends the same codes to per-permission grant
 * helpers on a caller Activity and records when each request was made. Checks read state through
 * Global.sharedContext, and several also store their latest result or one-shot setup-done event
 * flags in SharedPrefHelper, so checking is not free of side effects.
 */
package com.pelsavio.util;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.pelsavio.callblock.customview.TutorialBottomSheetPopupView;
import com.pelsavio.callblock.service.DetectionService;
import com.pelsavio.callblock.service.ShowTutorialService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Every member is static and most read Global.sharedContext, so that context must be set before
 * any check or grant runs.
 */
public class Permission {
    public static final String TAG = Permission.class.getSimpleName();

    /**
     * These 2000-range codes sit in permission lists beside the 1001–1018 request codes, but
     * checkPermission(int) has no case for them, so they always test as granted and
     * getNextPermissionRequest never returns them; grantPermission treats them as "enable SMS
     * filter, then continue" steps instead.
     */
    public static final int FEATURE_SMS_ENABLED = 2001;
    public static final int FEATURE_SMS_ENABLED_NECESSARY = 2002;

    /**
     * Each request code is both a dispatch key for checkPermission(int) and grantPermission and
     * the requestCode handed to requestPermissions or startActivityForResult, so results arriving
     * at the caller Activity can be matched back to the code that started them. None of them is 0,
     * which the lookups use to mean "nothing missing".
     */
    public static final int REQUEST_CODE_DEFAULT_CALLER_ID = 1001;
    public static final int REQUEST_CODE_DEFAULT_SMS = 1002;
    public static final int REQUEST_CODE_PHONE = 1003;
    public static final int REQUEST_CODE_READ_CALL_LOG = 1004;
    public static final int REQUEST_CODE_WRITE_CALL_LOG = 1005;
    public static final int REQUEST_CODE_READ_SMS = 1006;
    public static final int REQUEST_CODE_SEND_SMS = 1007;
    public static final int REQUEST_CODE_RECEIVE_SMS = 1008;
    public static final int REQUEST_CODE_RECEIVE_MMS = 1009;
    public static final int REQUEST_CODE_READ_CONTACT = 1010;
    public static final int REQUEST_CODE_OVERLAY = 1011;
    public static final int REQUEST_CODE_PHONE_STATE = 1012;
    public static final int REQUEST_CODE_ANSWER_PHONE_CALL = 1013;
    public static final int REQUEST_CODE_ACCESSIBILITY = 1014;
    public static final int REQUEST_CODE_NOTIFICATION = 1015;
    public static final int REQUEST_CODE_PROJECTION = 1016;
    public static final int REQUEST_CODE_BACKGROUND = 1017;
    public static final int REQUEST_CODE_NOTIFICATION_LISTENER = 1018;

    /**
     * Used as the receiver permission for the license-updated broadcast in grantPermission, so
     * only receivers holding it get that broadcast.
     */
    public static final String BROADCAST_PERMISSION = "com.pelsavio.callblock.permission.RECEIVE_BROADCAST";
    public static final String ACTION_SMS_FILTER_DCN_DIALOG = "com.pelsavio.callblock.permission.ACTION_SMS_FILTER_DCN_DIALOG";

    /**
     * Request code to wall-clock milliseconds of the latest grantPermission call for that code;
     * each new call overwrites the entry, and getPermissionRequestedTime reads it back.
     */
    private static HashMap<Integer, Long> requestPermissionTime = new HashMap<>();

    /**
     * The values are the keys for getPermissionList; the _Onboard values have their own lists,
     * which differ in places from the plain feature (CallBlock_Onboard adds the background step,
     * WTP_Onboard adds overlay).
     */
    public enum Feature {
        CallBlock,
        CallBlock_Onboard,
        SMSFilter_Necessary,
        SMSFilter,
        SMSFilter_Onboard,
        Contact,
        WTP,
        WTP_Onboard,
        Deepfake,
        CallAlert,
        AppScan_Onboard,
        None,

    }

    /**
     * Matches the name without regard to case, so "SMSFilter_Necessary" lowercases to
     * "smsfilter_necessary" and returns SMSFilter_Necessary. Null, empty or unknown names all give
     * None, and no name maps to the _Onboard values or AppScan_Onboard.
     */
    public static Feature FeatureFromTabName(String tab) {
        if (TextUtils.isEmpty(tab)) {
            return Feature.None;
        }
        Log.d(TAG, "[ReminderWork] tab=" + tab);
        Log.d(TAG, "[ReminderWork] tab.toLowerCase()=" + tab.toLowerCase());
        switch (tab.toLowerCase()) {
            case "callblock":
                return Feature.CallBlock;
            case "callalert":
                return Feature.CallAlert;
            case "smsfilter":
                return Feature.SMSFilter;
            case "smsfilter_necessary":
                return Feature.SMSFilter_Necessary;
            case "contact":
                return Feature.Contact;
            case "wtp":
                return Feature.WTP;
            case "deepfake":
                return Feature.Deepfake;
            default:
                return Feature.None;
        }
    }

    /**
     * True only when the CallBlock, SMSFilter, Contact and WTP lists all pass; it goes through
     * checkPermission(Feature), so it also updates those features' setup-done event flags.
     */
    public static boolean checkPermission() {
        return getNextPermissionRequest() == 0;
    }

    /**
     * Set by openAccessibilityPermissionSetting to the activity that started the accessibility
     * flow; it stays set until that method is called again.
     */
    public static Activity accessibilityCallerActivity = null;

    /**
     * Gets its result from getNextPermissionRequest(feature) == 0, then keeps a "setup done" flag
     * per feature so its event fires once each time the feature goes from incomplete to complete.
     * For example, CallBlock becomes complete: the flag is false, so it is set and
     * EV_CallBlock_SetupDone is sent; later checks send nothing; if a permission is revoked, the
     * else branch clears the flag, so the next completion sends the event again. Features without
     * a case, such as Contact or Deepfake, have no side effects.
     */
    public static boolean checkPermission(Permission.Feature feature) {
        boolean result = getNextPermissionRequest(feature) == 0;
        if (result) {
            switch (feature) {
                case SMSFilter_Necessary:
                    // The need-check flags are only ever set to true in this class, the first time
                    // the feature is seen complete.
                    SharedPrefHelper.setNeedCheckSMSPermission(true);
                    if (!SharedPrefHelper.getSMSPermissionEventSent()) {
                        SharedPrefHelper.setSMSPermissionEventSent(true);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_SetupDone"));
                    }
                    break;
                case CallBlock:
                    SharedPrefHelper.setNeedCheckCallPermission(true);
                    if (!SharedPrefHelper.getCallPermissionEventSent()) {
                        SharedPrefHelper.setCallPermissionEventSent(true);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CallBlock_SetupDone"));
                    }
                    break;
                case SMSFilter:
                    if (!SharedPrefHelper.getSMSPermissionDefaultEventSent()) {
                        SharedPrefHelper.setSMSPermissionDefaultEventSent(true);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Default_SetupDone"));
                    }
                    break;
                case WTP:
                    if (!SharedPrefHelper.getWTPPermissionEventSent()) {
                        SharedPrefHelper.setWTPPermissionEventSent(true);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_WTP_SetupDone"));
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Clearing the sent flag here is what lets the event fire again after the feature
            // becomes complete once more.
            switch (feature) {
                case CallBlock:
                    SharedPrefHelper.setCallPermissionEventSent(false);
                    break;
                case SMSFilter_Necessary:
                    SharedPrefHelper.setSMSPermissionEventSent(false);
                    break;
                case SMSFilter:
                    SharedPrefHelper.setSMSPermissionDefaultEventSent(false);
                    break;
                case WTP:
                    SharedPrefHelper.setWTPPermissionEventSent(false);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Works through the features in a fixed priority, CallBlock, SMSFilter, Contact, WTP, and
     * returns the first missing code of the first incomplete one. For example, with CallBlock
     * complete and the default SMS role not held, the SMSFilter list gives 1002. An incomplete
     * feature is checked twice, once inside checkPermission(Feature) and once to find its code.
     */
    public static int getNextPermissionRequest() {
        if (!checkPermission(Feature.CallBlock)) {
            return getNextPermissionRequest(Feature.CallBlock);
        } else if (!checkPermission(Feature.SMSFilter)) {
            return getNextPermissionRequest(Feature.SMSFilter);
        } else if (!checkPermission(Feature.Contact)) {
            return getNextPermissionRequest(Feature.Contact);
        } else if (!checkPermission(Feature.WTP)) {
            return getNextPermissionRequest(Feature.WTP);
        } else {
            // 0 is the sentinel for "every listed feature is complete"; no request code uses it.
            return 0;
        }
    }

    /**
     * Walks the feature's list in order and returns the first code whose check fails. An empty
     * list (CallAlert, None) or a fully granted one gives 0. The 2001/2002 entries always pass, so
     * they are never returned.
     */
    public static int getNextPermissionRequest(Feature feature) {
        ArrayList permissionList = getPermissionList(feature);
        for (Iterator<Integer> iterator = permissionList.iterator(); iterator.hasNext(); ) {
            int permissionRequest = iterator.next();
            if (!checkPermission(permissionRequest)) {
                return permissionRequest;
            }
        }
        return 0;
    }

    // Returns the first missing permission listed after the current request;
    // the READ_SMS / RECEIVE_SMS / RECEIVE_MMS group counts as one request.
    public static int getNextPermissionRequest(Feature feature, int currentRequest) {
        // Holds the code or codes that must all be passed before the search for a missing one
        // begins; requesting any of the three SMS codes counts as having handled all three.
        ArrayList permissionList = new ArrayList();
        ArrayList featurePermissionList = getPermissionList(feature);
        if (currentRequest == REQUEST_CODE_READ_SMS ||
                currentRequest == REQUEST_CODE_RECEIVE_SMS ||
                currentRequest == REQUEST_CODE_RECEIVE_MMS) {
            permissionList.add(REQUEST_CODE_READ_SMS);
            permissionList.add(REQUEST_CODE_RECEIVE_SMS);
            permissionList.add(REQUEST_CODE_RECEIVE_MMS);
        } else {
            permissionList.add(currentRequest);
        }

        // Becomes true only when every code in permissionList has been met and removed from it.
        // Codes before that point are never returned, even when missing. If currentRequest is not
        // in the feature's list at all, this stays false and the result is 0.
        boolean foundCurrent = false;
        Iterator iterator = featurePermissionList.iterator();


        while (true) {
            if (!iterator.hasNext()) {
                break;
            }

            // Worked case, SMSFilter_Necessary list [2002, 1006, 1008, 1009, 1015, 1010] with
            // current 1008: the group is [1006, 1008, 1009]; 2002 is skipped, then 1006, 1008 and
            // 1009 are removed one by one and the group empties, so 1015 is checked next and
            // returned if missing, else 1010. In the SMSFilter list the trio is last, so the same
            // current request returns 0.
            int permissionRequest = (Integer) iterator.next();
            boolean contains = permissionList.contains(permissionRequest);
            if (contains) {
                // Removal goes by the position from indexOf because permissionRequest is an int;
                // remove(int) would read the code itself, such as 1006, as an index and throw.
                // contains() has already shown the index is valid.
                permissionList.remove(permissionList.indexOf(permissionRequest));
                if (permissionList.isEmpty()) {
                    foundCurrent = true;
                }
            } else if (!checkPermission(permissionRequest) && foundCurrent) {
                return permissionRequest;
            }
        }
        // Reached when nothing after the current request is missing, or when the current request
        // was never found.
        return 0;
    }

    /**
     * Builds a new list on every call, and its order is the order in which permissions are asked
     * for. SMSFilter_Onboard has the same entries as SMSFilter_Necessary. CallAlert and None give
     * an empty list, which the lookups treat as complete.
     */
    public static ArrayList<Integer> getPermissionList(Feature feature) {
        ArrayList list = new ArrayList();
        switch (feature) {
            case CallBlock:
                list.add(REQUEST_CODE_DEFAULT_CALLER_ID);
                list.add(REQUEST_CODE_PHONE);
                list.add(REQUEST_CODE_PHONE_STATE);
                list.add(REQUEST_CODE_ANSWER_PHONE_CALL);
                list.add(REQUEST_CODE_READ_CALL_LOG);
                list.add(REQUEST_CODE_OVERLAY);
                break;
            case SMSFilter:
                // Heads the list but always tests as granted, so for a fresh install the first
                // code returned for SMSFilter is the default-SMS role, 1002.
                list.add(FEATURE_SMS_ENABLED);
                list.add(REQUEST_CODE_DEFAULT_SMS);
                list.add(REQUEST_CODE_READ_CONTACT);
                list.add(REQUEST_CODE_READ_SMS);
                list.add(REQUEST_CODE_RECEIVE_SMS);
                list.add(REQUEST_CODE_RECEIVE_MMS);
                ;
                break;
            case SMSFilter_Necessary:
                list.add(FEATURE_SMS_ENABLED_NECESSARY);
                list.add(REQUEST_CODE_READ_SMS);
                list.add(REQUEST_CODE_RECEIVE_SMS);
                list.add(REQUEST_CODE_RECEIVE_MMS);
                list.add(REQUEST_CODE_NOTIFICATION);
                list.add(REQUEST_CODE_READ_CONTACT);
                break;
            case CallAlert:
                break;
            case WTP:
                list.add(REQUEST_CODE_ACCESSIBILITY);
                break;
            case Contact:
                list.add(REQUEST_CODE_READ_CONTACT);
                break;
            case Deepfake:
                list.add(REQUEST_CODE_NOTIFICATION);
                list.add(REQUEST_CODE_OVERLAY);
                break;
            case AppScan_Onboard:
                list.add(REQUEST_CODE_NOTIFICATION);
                break;
            case SMSFilter_Onboard:
                list.add(FEATURE_SMS_ENABLED_NECESSARY);
                list.add(REQUEST_CODE_READ_SMS);
                list.add(REQUEST_CODE_RECEIVE_SMS);
                list.add(REQUEST_CODE_RECEIVE_MMS);
                list.add(REQUEST_CODE_NOTIFICATION);
                list.add(REQUEST_CODE_READ_CONTACT);
                break;
            case CallBlock_Onboard:
                list.add(REQUEST_CODE_DEFAULT_CALLER_ID);
                list.add(REQUEST_CODE_PHONE);
                list.add(REQUEST_CODE_PHONE_STATE);
                list.add(REQUEST_CODE_ANSWER_PHONE_CALL);
                list.add(REQUEST_CODE_READ_CALL_LOG);
                list.add(REQUEST_CODE_BACKGROUND);
                list.add(REQUEST_CODE_OVERLAY);
                break;
            case WTP_Onboard:
                list.add(REQUEST_CODE_OVERLAY);
                list.add(REQUEST_CODE_ACCESSIBILITY);
                break;
            case None:
                break;
        }
        return list;
    }

    /**
     * Sends each code to its own check. Any code without a case, including 2001, 2002 and 0, falls
     * through to true, which is why those entries never block a feature.
     */
    public static boolean checkPermission(int permissionRequest) {
        switch (permissionRequest) {
            case REQUEST_CODE_OVERLAY:
                return checkOverlayPermission();
            case REQUEST_CODE_READ_CONTACT:
                return checkReadContactPermission();
            case REQUEST_CODE_WRITE_CALL_LOG:
                return checkWriteCallLogPermission();
            case REQUEST_CODE_READ_CALL_LOG:
                return checkReadCallLogPermission();
            case REQUEST_CODE_PHONE:
                return checkPhonePermission();
            case REQUEST_CODE_PHONE_STATE:
                return checkPhoneStatePermission();
            case REQUEST_CODE_ANSWER_PHONE_CALL:
                return checkAnswerPhoneCallPermission();
            case REQUEST_CODE_DEFAULT_CALLER_ID:
                return checkDefaultCaller();
            case REQUEST_CODE_DEFAULT_SMS:
                return checkDefaultSMS();
            case REQUEST_CODE_READ_SMS:
                return checkReadSMSPermission();
            case REQUEST_CODE_SEND_SMS:
                return checkSendSMSPermission();
            case REQUEST_CODE_RECEIVE_SMS:
                return checkReceiveSMSPermission();
            case REQUEST_CODE_RECEIVE_MMS:
                return checkReceiveMMSPermission();
            case REQUEST_CODE_ACCESSIBILITY:
                return isAccessibilitySettingsOn();
            case REQUEST_CODE_NOTIFICATION:
                return ContextCompat.checkSelfPermission(Global.sharedContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            case REQUEST_CODE_PROJECTION:
                return ContextCompat.checkSelfPermission(Global.sharedContext, "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION") == PackageManager.PERMISSION_GRANTED;
            case REQUEST_CODE_BACKGROUND:
                return checkBackgroundRun();
            case REQUEST_CODE_NOTIFICATION_LISTENER:
                // Granted when the app's package appears among the enabled listener packages; any
                // listener component from this package counts.
                Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(Global.sharedContext);
                return packageNames.contains(Global.sharedContext.getPackageName());
        }
        return true;
    }


    /**
     * Sends a request code to its grant helper on the given activity. Runtime permissions come
     * back through the activity's permission result callback, and settings or role screens come
     * back through its activity result, in both cases with the same code. Codes without a case,
     * such as REQUEST_CODE_PROJECTION or 0, only record a timestamp.
     */
    public static void grantPermission(Activity activity, int permissionRequest) {
        Log.d(TAG, "grantPermission " + permissionRequest);
        // Stored before dispatch, so the time is kept even when the helper returns at once because
        // the permission is already held, or when nothing is launched.
        requestPermissionTime.put(permissionRequest, new Date().getTime());
        switch (permissionRequest) {
            case REQUEST_CODE_OVERLAY:
                openOverlayPermissionSetting(activity);
                // Sent right after the helper returns, whether or not a settings screen was opened
                // (before Android M nothing is launched).
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Permission_Overlap"));
                break;
            case REQUEST_CODE_READ_CONTACT:
                grantReadContactPermission(activity);
                break;
            case REQUEST_CODE_WRITE_CALL_LOG:
                grantWriteCallLogPermission(activity);
                break;
            case REQUEST_CODE_READ_CALL_LOG:
                grantReadCallLogPermission(activity);
                break;
            case REQUEST_CODE_PHONE:
                grantPhonePermission(activity);
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Permission_ManagePhoneCall"));
                break;
            case REQUEST_CODE_PHONE_STATE:
                grantPhoneStatePermission(activity);
                break;
            case REQUEST_CODE_ANSWER_PHONE_CALL:
                grantAnswerPhoneCallPermission(activity);
                break;
            case REQUEST_CODE_DEFAULT_CALLER_ID:
                grantDefaultCaller(activity);
                // Sent even when grantDefaultCaller launches nothing because the role is already
                // held, unavailable or the OS is older than Q.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Permission_DefaultCallerID"));
                break;
            case REQUEST_CODE_DEFAULT_SMS:
                grantDefaultSMS(activity);
                break;
            case REQUEST_CODE_READ_SMS:
                grantReadSMSPermission(activity);
                break;
            case REQUEST_CODE_SEND_SMS:
                grantSendSMSPermission(activity);
                break;
            case REQUEST_CODE_RECEIVE_SMS:
                grantReceiveSMSPermission(activity);
                break;
            case REQUEST_CODE_RECEIVE_MMS:
                grantReceiveMMSPermission(activity);
                break;
            case REQUEST_CODE_ACCESSIBILITY:
                openAccessibilityPermissionSetting(activity);
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Permission_Accessibility"));
                break;
            case REQUEST_CODE_NOTIFICATION:
                grantNotificationPermission(activity);
                break;
            case REQUEST_CODE_BACKGROUND:
                grantBackgroundRun(activity);
                break;
            case REQUEST_CODE_NOTIFICATION_LISTENER:
                grantNotificationListenerPermission(activity);
                break;
            // Turns the SMS filter on, then asks for the next missing code of SMSFilter_Necessary
            // through a nested grantPermission call, which records its own timestamp. That code is
            // never 0 or 2002, because the feature was just found incomplete and 2002 always
            // passes, so the nesting is only one level deep. When nothing is missing, the
            // license-updated broadcast goes out, limited to holders of BROADCAST_PERMISSION.
            case FEATURE_SMS_ENABLED_NECESSARY:
                SharedPrefHelper.setSMSFilterEnabled(true);

                if (!checkPermission(Feature.SMSFilter_Necessary)) {
                    grantPermission(activity, getNextPermissionRequest(Feature.SMSFilter_Necessary));
                } else {
                    Intent intent = new Intent("com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED");
                    Global.sharedContext.sendBroadcast(intent, BROADCAST_PERMISSION);
                }
                break;
            // Same flow as above, but for the SMSFilter list, where the first missing code is
            // usually the default-SMS role.
            case FEATURE_SMS_ENABLED:
                SharedPrefHelper.setSMSFilterEnabled(true);

                if (!checkPermission(Feature.SMSFilter)) {
                    grantPermission(activity, getNextPermissionRequest(Feature.SMSFilter));
                } else {
                    Intent intent = new Intent("com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED");
                    Global.sharedContext.sendBroadcast(intent, BROADCAST_PERMISSION);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the milliseconds recorded by the latest grantPermission call for this code, or 0 if
     * it was never requested in this process, since the map lives only in memory.
     */
    public static long getPermissionRequestedTime(int permissionRequest) {
        if (requestPermissionTime != null && requestPermissionTime.get(permissionRequest) != null) {
            return requestPermissionTime.get(permissionRequest);
        }
        return 0;
    }

    // --------------------------  REQUEST_CODE_DEFAULT_CALLER_ID ------------------------
    public static boolean checkDefaultCaller() {
        boolean result = true;
        if (VersionUtils.isAndroidQ()) {
            RoleManager roleManager = Global.sharedContext.getSystemService(RoleManager.class);
            result = roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
        }
        if (result) {
            SharedPrefHelper.setLastCallerIDPermission(true);
        } else {
            SharedPrefHelper.setLastCallerIDPermission(false);
        }

        return result;
    }

    /**
     * Does nothing when the role is already held. On Q and later it launches the role request only
     * if the system offers the role; below Q nothing is opened and no activity result follows.
     */
    public static void grantDefaultCaller(Activity activity) {
        Log.d(TAG, "grantDefaultCaller");
        if (checkDefaultCaller()) {
            return;
        }

        if (VersionUtils.isAndroidQ()) {
            RoleManager roleManager = Global.sharedContext.getSystemService(RoleManager.class);
            if (roleManager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING)) {
                Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
                activity.startActivityForResult(intent, REQUEST_CODE_DEFAULT_CALLER_ID);
                Log.d(TAG, "grantDefaultCaller startActivityForResult");
            } else {
                Log.d(TAG, "grantDefaultCaller ROLE_CALL_SCREENING not available, skip it");
            }
        } else {
            Log.d(TAG, "grantDefaultCaller not Android > Q, skip it");
        }
    }

    // ----------------------------- REQUEST_CODE_DEFAULT_SMS -------------------------
    public static boolean checkDefaultSMS() {
        boolean result = true;
        if (VersionUtils.isAndroidQ()) {
            RoleManager roleManager = Global.sharedContext.getSystemService(RoleManager.class);
            result = roleManager.isRoleHeld(RoleManager.ROLE_SMS);
        } else {
            String name = Telephony.Sms.getDefaultSmsPackage(Global.sharedContext);
            if (Global.sharedContext.getPackageName().equals(name)) {
                result = true;
                Log.d(TAG, "checkDefaultSMS isRoleHeld true");
            } else {
                result = false;
                Log.d(TAG, "checkDefaultSMS isRoleHeld false");
            }
        }

        if (result) {
            SharedPrefHelper.setLastDefaultSMSPermission(true);
        } else {
            SharedPrefHelper.setLastDefaultSMSPermission(false);
        }

        return result;
    }

    /**
     * Before Q there is no role API, so the legacy change-default dialog is started with this
     * package as the extra. Both paths report back with REQUEST_CODE_DEFAULT_SMS, and on Q and
     * later nothing opens when the SMS role is unavailable.
     */
    public static void grantDefaultSMS(Activity activity) {
        Log.d(TAG, "grantDefaultSMS");
        if (checkDefaultSMS()) {
            return;
        }

        if (VersionUtils.isAndroidQ()) {
            RoleManager roleManager = Global.sharedContext.getSystemService(RoleManager.class);
            if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
                activity.startActivityForResult(intent, REQUEST_CODE_DEFAULT_SMS);
                Log.d(TAG, "grantDefaultSMS startActivityForResult");
            } else {
                Log.d(TAG, "grantDefaultSMS REQUEST_CODE_DEFAULT_SMS not available, skip it");
            }
        } else {
            Log.d(TAG, "grantDefaultCaller not Android > Q");
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, Global.sharedContext.getPackageName());
            activity.startActivityForResult(intent, REQUEST_CODE_DEFAULT_SMS);
            Log.d(TAG, "grantDefaultSMS startActivityForResult");
        }
    }

    // ----------------------------------- REQUEST_CODE_BACKGROUND -----------------------------
    public static boolean checkBackgroundRun() {
        boolean result = true;
        PowerManager powerManager = (PowerManager) Global.sharedContext.getSystemService(Context.POWER_SERVICE);

        if (powerManager.isPowerSaveMode()) {
            result = powerManager.isIgnoringBatteryOptimizations(Global.sharedContext.getPackageName());
        }

        return result;
    }

    /**
     * Unlike the check, this ignores power-save mode and opens the exemption dialog whenever the
     * app is not yet exempt; when it already is, nothing is launched.
     */
    public static void grantBackgroundRun(Activity activity) {
        Intent intent = new Intent();

        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);

        if (!powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            Log.e(TAG, "Call BatteryOptimization");

            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The request screen takes the target app from a "package:" data URI.
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);

            activity.startActivityForResult(intent, REQUEST_CODE_BACKGROUND);
        } else {
            Log.e(TAG, "BatteryOptimization already ignored");
        }
    }

    // ------------------------ REQUEST_CODE_PHONE --------------------------------
    public static boolean checkPhonePermission() {
        boolean result = Global.sharedContext.checkSelfPermission(Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, "checkPhonePermission " + result);
        return result;
    }

    public static void grantPhonePermission(Activity activity) {
        Log.d(TAG, "grantPhonePermission");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CALL_PHONE},
                REQUEST_CODE_PHONE);
    }

    // ------------------ REQUEST_CODE_ANSWER_PHONE_CALL ----------------------------------

    public static boolean checkAnswerPhoneCallPermission() {
        // ANSWER_PHONE_CALLS exists only from Android O, so older versions report it as granted
        // and the lookups never ask for it there.
        boolean result = true;
        if (VersionUtils.isAndroidO()) {
            result = Global.sharedContext.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS)
                    == PackageManager.PERMISSION_GRANTED;
            Log.d(TAG, "checkAnswerPhoneCallPermission " + result);
        } else {
            Log.d(TAG, "checkAnswerPhoneCallPermission true");
        }

        return result;
    }

    /**
     * Has no version check of its own; callers reach it only through lookups that already pass on
     * versions before O.
     */
    public static void grantAnswerPhoneCallPermission(Activity activity) {
        Log.d(TAG, "grantAnswerPhoneCallPermission");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ANSWER_PHONE_CALLS},
                REQUEST_CODE_ANSWER_PHONE_CALL);
    }

    // ------------------------- REQUEST_CODE_PHONE_STATE ----------------------------
    public static boolean checkPhoneStatePermission() {
        boolean result = Global.sharedContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, "checkPhoneStatePermission " + result);
        return result;
    }

    public static void grantPhoneStatePermission(Activity activity) {
        Log.d(TAG, "grantPhoneStatePermission");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                REQUEST_CODE_PHONE_STATE);
    }

    // -------------------------- REQUEST_CODE_NOTIFICATION --------------------------------
    public static void grantNotificationPermission(Activity activity) {
        Log.d(TAG, "grantNotificationPermission");
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.POST_NOTIFICATIONS},
                REQUEST_CODE_NOTIFICATION);
    }

    // -------------------------- REQUEST_CODE_NOTIFICATION_LISTENER --------------------------------
    public static void grantNotificationListenerPermission(Activity activity) {
        // Any exception from launching the listener settings screen, such as no activity handling
        // the action, is logged and dropped, so the caller then gets no result for
        // REQUEST_CODE_NOTIFICATION_LISTENER.
        Log.d(TAG, "grantNotificationListenerPermission");
        try {
            activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQUEST_CODE_NOTIFICATION_LISTENER);
        } catch (Exception e) {
            Log.e(TAG, "grantNotificationListenerPermission failed: " + e);
        }
    }

    // -------------------- CALL_LOG -----------------------
    public static boolean checkWriteCallLogPermission() {
        boolean result = Global.sharedContext.checkSelfPermission(Manifest.permission.WRITE_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, "checkWriteCallLogPermission " + result);
        return result;
    }

    public static void grantWriteCallLogPermission(Activity activity) {
        Log.d(TAG, "grantWriteCallLogPermission");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_CALL_LOG},
                REQUEST_CODE_WRITE_CALL_LOG);
    }

    public static boolean checkReadCallLogPermission() {
        boolean result = Global.sharedContext.checkSelfPermission(Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, "checkReadCallLogPermission " + result);
        return result;
    }

    public static void grantReadCallLogPermission(Activity activity) {
        Log.d(TAG, "grantReadCallLogPermission");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_CALL_LOG},
                REQUEST_CODE_READ_CALL_LOG);
    }

    // -------------------- SEND_SMS-----------------------
    public static boolean checkSendSMSPermission() {
        boolean result = Global.sharedContext.checkSelfPermission(Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, "checkSendSMSPermission " + result);
        return result;
    }

    public static void grantSendSMSPermission(Activity activity) {
        Log.d(TAG, "grantSMSPermission");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.SEND_SMS},
                REQUEST_CODE_SEND_SMS);
    }

    // -------------------- READ_SMS-----------------------
    public static boolean checkReadSMSPermission() {
        boolean result = Global.sharedContext.checkSelfPermission(Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED;

        return result;
    }

    public static void grantReadSMSPermission(Activity activity) {
        Log.d(TAG, "grantSMSPermission");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_SMS},
                REQUEST_CODE_READ_SMS);
    }

    // -------------------- RECEIVE_SMS-----------------------
    public static boolean checkReceiveSMSPermission() {
        boolean result = Global.sharedContext.checkSelfPermission(Manifest.permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED;

        return result;
    }

    public static void grantReceiveSMSPermission(Activity activity) {
        Log.d(TAG, "grantSMSPermission");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.RECEIVE_SMS},
                REQUEST_CODE_RECEIVE_SMS);
    }

    public static boolean checkReceiveMMSPermission() {
        boolean result = Global.sharedContext.checkSelfPermission(Manifest.permission.RECEIVE_MMS)
                == PackageManager.PERMISSION_GRANTED;

        return result;
    }

    public static void grantReceiveMMSPermission(Activity activity) {
        Log.d(TAG, "grantReceiveMMSPermission");

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.RECEIVE_MMS},
                REQUEST_CODE_RECEIVE_MMS);
    }

    // ----------------------------- REQUEST_CODE_READ_CONTACT -----------------------------
    public static boolean checkReadContactPermission() {
        boolean result = Global.sharedContext.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        if (result) {
            SharedPrefHelper.setLastContactPermission(true);
        } else {
            SharedPrefHelper.setLastContactPermission(false);
        }
        return result;
    }

    public static void grantReadContactPermission(Activity activity) {
        Log.d(TAG, "grantReadContactPermission");
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_CONTACTS},
                REQUEST_CODE_READ_CONTACT);
    }

    // ------------------------  REQUEST_CODE_OVERLAY -----------------------------
    public static boolean checkOverlayPermission() {
        boolean result = true;
        if (VersionUtils.isAndroidM()) {
            result = Settings.canDrawOverlays(Global.sharedContext);
        }
        Log.d(TAG, "checkOverlayPermission " + result);
        if (result) {
            SharedPrefHelper.setLastOverlayPermission(true);
        } else {
            SharedPrefHelper.setLastOverlayPermission(false);
        }
        return result;
    }

    /**
     * Enabled means the global accessibility switch is 1 and this app's DetectionService appears
     * in the colon-separated enabled-services list as
     * "<package>/com.pelsavio.callblock.service.DetectionService", compared without regard to
     * case. A missing switch setting leaves accessibilityEnabled at 0, which reads as disabled.
     */
    public static boolean isAccessibilitySettingsOn() {
        int accessibilityEnabled = 0;
        final String service = Global.sharedContext.getPackageName() + "/" + DetectionService.class.getCanonicalName();

        try {
            accessibilityEnabled = Settings.Secure.getInt(Global.sharedContext
                    .getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.i(TAG, "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, "Error finding setting, default accessibility to not found: " + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            Log.i(TAG, "***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(Global.sharedContext.getApplicationContext()
                    .getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                // Each token is one "package/class" entry. For example,
                // "a/b.X:<package>/com.pelsavio.callblock.service.DetectionService" yields two
                // tokens, and the second one matches.
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    Log.i(TAG, "-------------- > accessibilityService :: " + accessibilityService + " " + service);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.i(TAG, "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            Log.i(TAG, "***ACCESSIBILITY IS DISABLED***");
        }

        return false;
    }


    /**
     * False when notifications are off for the whole app or when any single channel is set to
     * IMPORTANCE_NONE; an app with no channels gets true as long as app-level notifications are
     * on.
     */
    public static boolean areNotificationsEnabled() {
        NotificationManager notificationManager = (NotificationManager) Global.sharedContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (!notificationManager.areNotificationsEnabled()) {
            return false;
        }
        List<NotificationChannel> channels = notificationManager.getNotificationChannels();
        for (NotificationChannel channel : channels) {
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        return true;
    }

    // ---------- Permission setting utility ------------------------

    public static void openDefaultAppSetting(Activity activity, int request) {
        Log.d(TAG, "openDefaultAppSetting");
        Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        activity.startActivity(intent);
        ShowTutorialService.showPermission(request);
    }

    /**
     * Same as the three-argument form with appScan set to false.
     */
    public static void openPermissionPage(Activity activity, int request) {
        Permission.openPermissionPage(activity, request, false);

    }

    /**
     * Opens this app's details page, with the URI built as package:<own package>, through
     * startActivity, so no activity result follows; the request code and appScan flag go to
     * ShowTutorialService.showPermission.
     */
    public static void openPermissionPage(Activity activity, int request, boolean appScan) {
        Log.d(TAG, "openPermissionPage appScan=" + appScan);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", Global.sharedContext.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
        ShowTutorialService.showPermission(request, appScan);
    }


    /**
     * The result arrives with REQUEST_CODE_OVERLAY, and callers recheck with
     * checkOverlayPermission rather than reading the result itself.
     */
    public static void openOverlayPermissionSetting(Activity activity) {
        Log.d(TAG, "openOverlayPermissionSetting");
        // Launches only from Android M; on earlier versions nothing opens and no result follows.
        if (VersionUtils.isAndroidM()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + Global.sharedContext.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE_OVERLAY);
        }
    }

    /**
     * Launches no Intent here and so produces no activity result; the activity is kept in
     * accessibilityCallerActivity, and the tutorial sheet is reset before its instance is shown.
     */
    public static void openAccessibilityPermissionSetting(Activity activity) {
        Log.d(TAG, "openAccessibilityPermissionSetting " + activity.getLocalClassName());
        accessibilityCallerActivity = activity;

        TutorialBottomSheetPopupView.reset();
        TutorialBottomSheetPopupView.getInstance().show();

    }
}
