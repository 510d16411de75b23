/*
 * Handles an MMS reported by the received receiver of the send_message library. On a background
 * thread it loads the MMS at the given URI and skips it when it is absent or has no address. It
 * then records the URI in lastHandledUri and passes the message to SmsReceiver.handleMessage.
 */
package com.pelsavio.callblock.receiver;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.klinker.android.send_message.MmsReceivedReceiver;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.util.Log;

public class MmsReceiver extends MmsReceivedReceiver {
    private static String TAG = MmsReceiver.class.getSimpleName();

    /**
     * MmsBroadcastReceiver reads this and skips an MMS whose URI matches it. It holds only the
     * most recent URI and is written from a background thread.
     */
    public static String lastHandledUri = null;

    @Override
    public void onError(Context context, String error) {
    }

    @Override
    public void onMessageReceived(final Context context, final Uri uri) {
        Log.d(TAG, "onMessageReceived : " + uri);


        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final MessageHistoryItem item = SMSHelper.getLatestMMS(uri);
                if (item==null){
                    Log.i(TAG, "Null mms, skip");
                    return;
                }

                if (TextUtils.isEmpty(item.address)) {
                    Log.i(TAG, "Empty address, skip");
                    return;
                }

                // This is set before handleMessage, so the delayed broadcast path can see it while
                // handling is still running.
                lastHandledUri = item.uri;

                // Passes the callback URI with the address, body and date of the MMS stored there.
                SmsReceiver.handleMessage(context, uri, item.address, item.message, item.date);
            }
        });

    }

}
