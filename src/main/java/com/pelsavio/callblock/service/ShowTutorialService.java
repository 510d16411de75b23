/*
 * Shows a permission tutorial screen for a given request code. Other code calls the static
 * showPermission overloads, which put the code (and, for notification requests, an app-scan flag)
 * into an intent and start this service. onHandleIntent then runs on the IntentService worker
 * thread. It maps the code to a description string and opens either the translucent message
 * activity or the overlay tutorial activity. The request code travels only in intent extras, and
 * the service keeps no state of its own.
 */
package com.pelsavio.callblock.service;

import android.app.IntentService;
import android.content.Intent;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.OverlayTutorialActivity;
import com.pelsavio.callblock.activity.TranslucentTutorialActivity;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

public class ShowTutorialService extends IntentService {

    public static final String TAG = ShowTutorialService.class.getName();
    /**
     * Integer extra holding the request code; onHandleIntent ignores any intent that lacks it.
     */
    public static final String EXTRA_REQUEST_CODE = "com.pelsavio.callblock.service.EXTRA_REQUEST_CODE";

    /**
     * Boolean extra that is read only for the notification request code; it selects the app-scan
     * wording and reads as false when absent.
     */
    public static final String EXTRA_NOTIFICATION_APP_SCAN =
            "com.pelsavio.callblock.service.EXTRA_NOTIFICATION_APP_SCAN";

    public ShowTutorialService() {
    super("ShowTutorialService");
}

    @Override
    protected void onHandleIntent(Intent intent) {
        // onHandleIntent runs on the IntentService worker thread, so this 200 ms pause delays only
        // this request; an interrupt is printed and handling still goes on.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (intent != null) {
            if (intent.hasExtra(EXTRA_REQUEST_CODE)) {
                Log.d(TAG, "onHandleIntent : " + Utils.intentToString(intent));
                int requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 0);
                // A code that no case matches, the default caller code among them, keeps this
                // empty label and reaches the generic description below.
                String permissionType = "";
                switch (requestCode){
                    // The notification and overlay codes return early with their own screens, so
                    // the generic formatting below never applies to them.
                    case Permission.REQUEST_CODE_NOTIFICATION:
                        boolean isFromAppScan = intent.getBooleanExtra(EXTRA_NOTIFICATION_APP_SCAN, false);
                        showPermission(Global.sharedContext.getString(
                                isFromAppScan
                                    ? R.string.permission_notification_dialog_desc_appscan
                                    : R.string.permission_notification_dialog_desc));
                        return;
                    case Permission.REQUEST_CODE_READ_CONTACT:
                        permissionType = Global.sharedContext.getString(R.string.permission_contact);
                        break;
                    // Several codes share one label: both call-log codes give the call-log string,
                    // the three phone codes the phone string and the four SMS/MMS codes the SMS
                    // string.
                    case Permission.REQUEST_CODE_READ_CALL_LOG:
                    case Permission.REQUEST_CODE_WRITE_CALL_LOG:
                        permissionType = Global.sharedContext.getString(R.string.permission_call_log);
                        break;
                    case Permission.REQUEST_CODE_PHONE:
                    case Permission.REQUEST_CODE_PHONE_STATE:
                    case Permission.REQUEST_CODE_ANSWER_PHONE_CALL:
                        permissionType = Global.sharedContext.getString(R.string.permission_dialog_phone);
                        break;
                    case Permission.REQUEST_CODE_DEFAULT_SMS:
                    case Permission.REQUEST_CODE_READ_SMS:
                    case Permission.REQUEST_CODE_RECEIVE_SMS:
                    case Permission.REQUEST_CODE_RECEIVE_MMS:
                        permissionType = Global.sharedContext.getString(R.string.permission_sms);
                        break;
                    case Permission.REQUEST_CODE_OVERLAY:
                        showOverlay();
                        return;
                }
                // The label chosen above fills the placeholder of permission_dialog_desc.
                String desc = String.format(Global.sharedContext.getString(R.string.permission_dialog_desc),
                        permissionType);
                // Request code 1001 asks to become the default caller app.
                if (requestCode == Permission.REQUEST_CODE_DEFAULT_CALLER_ID) {
                    // Replaces the generic text; this message is formatted with the app name, not
                    // with permissionType.
                    desc = String.format(Global.sharedContext.getString(
                            R.string.permission_dialog_default_caller_desc),
                            Global.sharedContext.getString(R.string.app_name));
                }
                showPermission(desc);
            }
        }
    }

    /**
     * Shorthand for a request that is not from app scan.
     */
    public static void showPermission(int requestCode) {
        showPermission(requestCode, false);
    }

    /**
     * Uses Global.sharedContext, so any code can call it without a service instance; the app-scan
     * extra is added only when true, which the receiving side reads the same as false.
     */
    public static void showPermission(int requestCode, boolean isFromAppScan) {
        Log.d(TAG, "showPermission " + requestCode + " appScan=" + isFromAppScan);
        final Intent intent = new Intent(Global.sharedContext, ShowTutorialService.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        if (isFromAppScan) {
            intent.putExtra(EXTRA_NOTIFICATION_APP_SCAN, true);
        }
        Global.sharedContext.startService(intent);
    }

    private void showPermission(String desc) {
        Log.d(TAG, "showPermission " + desc);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
        // context, which has no task of its own.
        Intent intent = new Intent(this, TranslucentTutorialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The description reaches the activity under this literal key.
        intent.putExtra("com.pelsavio.callblock.activity.EXTRA_MESSAGE", desc);
        startActivity(intent);
    }

    private void showOverlay() {
        Log.d(TAG, "showOverlay");
        // The overlay tutorial gets no message extra; its content does not depend on the request
        // code.
        Intent intent = new Intent(this, OverlayTutorialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
