/*
 * Completes an SMS send reported by the library. It reads the stored message using the id at the
 * end of the message_uri extra, decides its final type and writes that type back; for a resend it
 * also deletes the earlier copy. Then it notifies the history database, restarts the system SMS
 * load task, and broadcasts ACTION_SMS_SENT with the URI to permission holders. Any exception is
 * logged and ends handling, including a field missing from the stored message.
 */
package com.pelsavio.callblock.receiver;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import com.klinker.android.send_message.SentReceiver;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.Date;

import org.json.JSONObject;

public class SmsSentReceiver extends SentReceiver {
    private String TAG = getClass().getSimpleName();

    public static final String ACTION_SMS_SENT = "com.pelsavio.callblock.receiver.SmsSentReceiver.ACTION_SMS_MMS_SENT";
    public static final String EXTRA_URI = "com.pelsavio.callblock.receiver.SmsSentReceiver.EXTRA_URI";

    @Override
    public void onMessageStatusUpdated(Context context, Intent intent, int resultCode) {
        Log.i(TAG, "onMessageStatusUpdated");
        Log.d(TAG, "onMessageStatusUpdated : " + Utils.intentToString(intent));

        try {
            int id = 0;

            String contentUri = "";
            if ( intent.hasExtra("message_uri") ) {
                contentUri = intent.getStringExtra("message_uri");
                String[] array = contentUri.split("/");
                String smsId = array[array.length-1];
                id = Integer.valueOf(smsId);
            }
            // getString, getInt and getLong throw if a field is missing, so handling stops before
            // any delete or update.
            JSONObject jsonObject = SMSHelper.getSystemSMS(id);
            String address = jsonObject.getString("address");
            String body = jsonObject.getString("body");
            int type = jsonObject.getInt("type");
            Date date = new Date(jsonObject.getLong("date"));

            // 5: failed message type
            if (intent.hasExtra("errorCode")) {
                type = Telephony.Sms.MESSAGE_TYPE_FAILED;
            }
            // origin_uri marks a resend, and the earlier copy named by its last path segment is
            // deleted. In this branch the type worked out above is not written; the new message is
            // updated only when there is no SIM, and then to failed.
            if (intent.hasExtra("origin_uri")) {
                String resend = intent.getStringExtra("origin_uri");
                String[] array = resend.split("/");
                String smsIdToDelete = array[array.length-1];
                SMSHelper.deleteSystemSMS(Integer.valueOf(smsIdToDelete));

                if (!Utils.hasSimCard()) {
                    // without a SIM card the message is marked as failed
                    SMSHelper.updateSystemSMS(id, Telephony.Sms.MESSAGE_TYPE_FAILED);
                }

            }else{
                // With no SIM the type becomes failed even when no errorCode was sent.
                if (!Utils.hasSimCard()) {
                    type = Telephony.Sms.MESSAGE_TYPE_FAILED;
                }

                SMSHelper.updateSystemSMS(id, type);
            }

            SMSHistoryDBHelper.getInstance().notifyDataChanged();

            // A load that is not done is cancelled before execute, so the next load starts after
            // the type update above.
            if (!LoadSystemSMSTask.getInstance().isDone()){
                LoadSystemSMSTask.getInstance().cancel();
            }
            LoadSystemSMSTask.getInstance().execute();

            Intent in = new Intent(ACTION_SMS_SENT);
            // contentUri is empty when message_uri was absent.
            in.putExtra(EXTRA_URI, contentUri);
            Global.sharedContext.sendBroadcast(in, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
