/*
 * Receives incoming calls from the Android telecom framework and holds on to the latest one so it
 * can be rejected later. onScreenCall logs the number taken from the call handle and keeps the
 * Call.Details only when that parsing succeeds; it sends no response itself. Other code reaches
 * the running service through the static getInstance, which is set in onCreate and cleared in
 * onDestroy. It then calls cutTheCall to disallow and reject the stored call.
 */
package com.pelsavio.callblock.service;

import android.telecom.Call;
import android.telecom.CallScreeningService;

import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class CallScreeningServiceImplementation extends CallScreeningService {

    private static final String TAG = CallScreeningServiceImplementation.class.getSimpleName();

    private Call.Details mDetails = null;
    private static CallScreeningServiceImplementation mInstance = null;

    public static CallScreeningServiceImplementation getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    @Override
    public void onDestroy() {
        // The identity check keeps a newer instance registered if an older one is destroyed after
        // it.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onScreenCall(Call.Details calldetail) {
        Log.i(TAG, "onScreenCall");
        Log.d(TAG,"onScreenCall detail :  " + calldetail.toString());
        Log.d(TAG,"onScreenCall detail extras :  " + Utils.bundleToString(calldetail.getIntentExtras()));
        // Cleared first so that a handle which fails to parse cannot leave the previous call's
        // details to be rejected.
        mDetails = null;

        try {
            String numbers = calldetail.getHandle().toString();
            // The handle looks like "tel:555%201234", and index 1 is the text after the scheme. A
            // handle with no ':' throws here; the exception is caught below and mDetails stays
            // null.
            String phoneNumber = numbers.split(":")[1];
            // remove %20 from the number
            phoneNumber = phoneNumber != null ? phoneNumber.replace("%20", "") : phoneNumber;
            Log.d(TAG,"onScreenCall tel :  " + phoneNumber);
            mDetails = calldetail;
        } catch (Exception e) {
            Log.e(TAG,"onScreenCall failed :  " + e.getMessage());
        }
    }

    public void cutTheCall() {
        if (null != mDetails) {
            CallResponse.Builder response = new CallResponse.Builder();
            response.setDisallowCall(true);
            response.setRejectCall(true);
            respondToCall(mDetails, response.build());
            // Clearing the stored details makes a second cutTheCall a no-op for the same call.
            mDetails = null;
        }
    }
}
