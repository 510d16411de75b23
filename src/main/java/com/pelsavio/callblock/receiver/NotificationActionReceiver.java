/*
 * Handles the mark-as-read action from a message notification. It logs an analytics event and
 * cancels the notification by the id in the intent. Then, on a background thread, it marks the
 * message read in the system SMS or MMS store and reloads the system messages. A null intent, or
 * an intent with any other action, is ignored.
 */
package com.pelsavio.callblock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class NotificationActionReceiver extends BroadcastReceiver {
    private static String TAG = NotificationActionReceiver.class.getSimpleName();

    public static final String ACTION_MARK_AS_READ = "com.pelsavio.callblock.receiver.NotificationActionReceiver.ACTION_MARK_AS_READ";
    public static final String EXTRA_ID = "com.pelsavio.callblock.receiver.NotificationActionReceiver.EXTRA_ID";
    public static final String EXTRA_ADDRESS = "com.pelsavio.callblock.receiver.NotificationActionReceiver.EXTRA_ADDRESS";
    public static final String EXTRA_THREAD_URI = "com.pelsavio.callblock.receiver.NotificationActionReceiver.EXTRA_THREAD_ID";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        // This is final so the background runnable can read it after onReceive returns.
        final String messageUri;

        if (intent!=null && TextUtils.equals(ACTION_MARK_AS_READ, intent.getAction())) {
            String address = intent.getStringExtra(EXTRA_ADDRESS);

            // The value is 0 when the extra is missing, and that is the id then cancelled.
            int notificationId = intent.getIntExtra(EXTRA_ID, 0);

            messageUri = intent.getStringExtra(EXTRA_THREAD_URI);

            Log.d(TAG, "ACTION_MARK_AS_READ address : " + address);
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_SMS_Mark_Read"));

            Utils.cancelLocalNotifications(notificationId);

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // The message id is the last path segment, e.g. a URI ending in /17 gives
                    // "17". isMMS then chooses whether the MMS or the SMS store is updated.
                    String[] uriParts = messageUri.split("/");
                    String messageId = uriParts[uriParts.length - 1];
                    if (SMSHelper.isMMS(messageUri)) {
                        SMSHelper.setSystemMMSRead(messageId);
                    }else{
                        SMSHelper.setSystemSMSRead(messageId);
                    }

                    // This runs after the read flag is set, so the reload starts after the change.
                    LoadSystemSMSTask.getInstance().execute();
                }
            });
        }
    }
}
