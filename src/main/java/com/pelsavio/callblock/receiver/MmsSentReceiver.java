/*
 * Runs after the library reports an MMS status update. It takes the MMS id from the last path
 * segment of the content_uri extra and queries that MMS. It then tells the history database its
 * data changed, runs the system SMS load task again, and broadcasts ACTION_MMS_SENT with the URI
 * to receivers that hold the app's broadcast permission. Any exception is logged and stops the
 * remaining steps.
 */
package com.pelsavio.callblock.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class MmsSentReceiver extends com.klinker.android.send_message.MmsSentReceiver {
    private String TAG = getClass().getSimpleName();

    public static final String ACTION_MMS_SENT = "com.pelsavio.callblock.receiver.MmsSentReceiver.ACTION_SMS_MMS_SENT";
    public static final String EXTRA_URI = "com.pelsavio.callblock.receiver.MmsSentReceiver.EXTRA_URI";


    @Override
    public void onMessageStatusUpdated(Context context, Intent intent, int receiverResultCode) {
        Log.i(TAG, "onMessageStatusUpdated");
        Log.d(TAG, "onMessageStatusUpdated : " + Utils.intentToString(intent));

        try {
            // Without the content_uri extra, id stays 0 and contentUri stays empty.
            int id = 0;

            String contentUri = "";
            if ( intent.hasExtra("content_uri") ) {
                contentUri = intent.getStringExtra("content_uri");
                // E.g. a URI ending in /42 gives the last segment 42 and id 42; a segment that is
                // not a number makes Integer.valueOf throw, which skips every later step.
                String[] array = contentUri.split("/");
                String mmsId = array[array.length-1];
                id = Integer.valueOf(mmsId);
            }
            SMSHelper.getMMS(id);

            Uri uri = Uri.parse(contentUri);

            SMSHistoryDBHelper.getInstance().notifyDataChanged();
            LoadSystemSMSTask.getInstance().execute();

            Intent in = new Intent(ACTION_MMS_SENT);
            in.putExtra(EXTRA_URI, uri.toString());
            Global.sharedContext.sendBroadcast(in, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
        }catch (Exception e){
            Log.i(TAG, "onMessageStatusUpdated failed : " + e);
        }
    }
}
