/*
 * Reacts to a system MMS broadcast by waiting three seconds. On a background thread it then reads
 * the latest MMS from the system MMS provider and passes it to SmsReceiver.handleMessage. The
 * message is skipped when none is found or its address is empty. It is also skipped when
 * MmsReceiver has already handled the same URI, which this class learns from the shared static
 * MmsReceiver.lastHandledUri.
 */
package com.pelsavio.callblock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Telephony;
import android.text.TextUtils;

import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class MmsBroadcastReceiver extends BroadcastReceiver {
    private static String TAG = MmsBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i(TAG, "onReceive");
        Log.d(TAG, "onReceive : " + Utils.intentToString(intent));

        // The Handler is bound to the thread that calls onReceive, so the delayed runnable runs
        // there and only then moves the provider query to the AsyncTask background executor.
        Handler handler = new Handler();
        // During the 3000 ms delay MmsReceiver, if it runs, can set lastHandledUri before the
        // duplicate check below reads it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        final MessageHistoryItem item = SMSHelper.getLatestMMS(Telephony.Mms.CONTENT_URI);
                        if (item==null){
                            Log.i(TAG, "Null mms, skip");
                            return;
                        }

                        if (TextUtils.isEmpty(item.address)) {
                            Log.i(TAG, "Empty address, skip");
                            return;
                        }

                        // skip messages already handled by MmsReceiver
                        if (MmsReceiver.lastHandledUri!=null && MmsReceiver.lastHandledUri.equalsIgnoreCase(item.uri)) {
                            Log.i(TAG, "Already handled, skip it");
                            return;
                        }

                        SmsReceiver.handleMessage(context, Uri.parse(item.uri), item.address, item.message, item.date);
                    }
                });
            }
        }, 3000);
    }
}
