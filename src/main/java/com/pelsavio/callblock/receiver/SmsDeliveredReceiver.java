/*
 * Receives SMS delivery reports from the send_message library and only logs them, writing the full
 * intent at debug level; the delivery status is neither stored nor forwarded.
 */
package com.pelsavio.callblock.receiver;

import android.content.Context;
import android.content.Intent;

import com.klinker.android.send_message.DeliveredReceiver;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class SmsDeliveredReceiver extends  DeliveredReceiver {
    private String TAG = getClass().getSimpleName();

    @Override
    public void onMessageStatusUpdated(Context context, Intent intent, int resultCode) {
        Log.i(TAG, "onMessageStatusUpdated");
        Log.d(TAG, "onMessageStatusUpdated : " + Utils.intentToString(intent));
    }
}
