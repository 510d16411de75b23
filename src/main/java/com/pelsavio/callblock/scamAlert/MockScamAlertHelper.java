/*
 * Stands in for the network contact calls of ScamAlertHelper. It takes the same callback
 * interfaces but never makes a request. Each method logs, waits a random delay, and then posts to
 * the main looper a Runnable that always reports success: getSagaContacts with an empty list, and
 * the update and delete methods with a fixed message. Callbacks therefore arrive on the main
 * thread, as they do from the real helper.
 */
package com.pelsavio.callblock.scamAlert;

import android.os.Handler;
import android.os.Looper;

import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class MockScamAlertHelper {
    private static final String TAG = "MockScamAlertHelper";
    private Random random = new Random();
    
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void getSagaContacts(final ScamAlertHelper.ContactCallback callback) {
        Log.d(TAG, "Mock getSagaContacts called - will return empty contacts after delay");
        // nextInt(300) yields 0 to 299, so the delay is 200 to 499 ms; for example, a draw of 0
        // gives 200 ms.
        int delay = random.nextInt(300) + 200;
        
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<EmergencyContact> emptyContacts = new ArrayList<>();
                Log.d(TAG, "Mock getSagaContacts returning empty contacts (size=" + emptyContacts.size() + ")");
                callback.onSuccess(emptyContacts);
            }
        }, delay);
    }

    public void updateSagaContacts(final ScamAlertHelper.RegisterCallback callback) {
        Log.d(TAG, "Mock updateSagaContacts called");
        int delay = random.nextInt(300) + 200;
        
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Mock updateSagaContacts returning success");
                callback.onSuccess("Mock update success");
            }
        }, delay);
    }
    
    /**
     * contactId is only logged; it has no effect on the reported result.
     */
    public void deleteSagaContact(String contactId, final ScamAlertHelper.RegisterCallback callback) {
        Log.d(TAG, "Mock deleteSagaContact called for contactId: " + contactId);
        int delay = random.nextInt(300) + 200;
        
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Mock deleteSagaContact returning success");
                callback.onSuccess("Mock delete success");
            }
        }, delay);
    }
}
