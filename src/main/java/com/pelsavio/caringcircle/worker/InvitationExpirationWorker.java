/*
 * Runs as background work for one profile ID. It loads the stored invitation expiration data,
 * refreshes the caring-circle data, and posts a notification that opens the member detail screen
 * unless the refreshed profile already has devices. doWork blocks its worker thread on a lock
 * until one of the two fetch callbacks reports or about ten seconds pass, then reads the flags
 * those callbacks set. The stored expiration data is removed after any run that gets past the two
 * input checks.
 */
package com.pelsavio.caringcircle.worker;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelsavio.callblock.R;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.caringcircle.ui.CaringCircleMemberDetailActivity;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

public class InvitationExpirationWorker extends Worker {

    private static final String TAG = "InvitationExpirationWorker";
    private static final int NOTIFICATION_ID = 202;
    /**
     * Input data key that must carry the profile ID; a missing or empty value makes doWork fail.
     */
    public static final String KEY_PROFILE_ID = "profile_id";

    public InvitationExpirationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        String profileId = getInputData().getString(KEY_PROFILE_ID);
        Log.i(TAG, "InvitationExpirationWorker started for profileId: " + profileId);

        if (profileId == null || profileId.isEmpty()) {
            Log.e(TAG, "Profile ID is null or empty, cannot show notification");
            return Result.failure();
        }

        Context context = getApplicationContext();
        CaringCircleDataManager dataManager = CaringCircleDataManager.getInstance(context);

        CaringCircleDataManager.InvitationExpirationData data = dataManager.getInvitationExpirationData(profileId);

        // Without stored data there is no profile name for the notification text, so the work
        // fails and nothing is removed.
        if (data == null) {
            Log.w(TAG, "No expiration data found for profileId: " + profileId);
            return Result.failure();
        }

        String profileName = data.profileName;
        Log.i(TAG, "Stored profile name: " + profileName);

        // One-element arrays let the anonymous callbacks write results, since they can capture
        // only effectively final locals; the callbacks write them while holding lock.
        boolean[] fetchSuccess = {false};
        // Defaults to true, so if neither callback runs before the wait ends, the notification is
        // still shown.
        boolean[] shouldShowNotification = {true};
        // Set by either callback, so the wait below can tell a real finish from a lost or spurious
        // wake-up.
        boolean[] fetchDone = {false};
        final Object lock = new Object();

        dataManager.fetchCaringCircleData(context, new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    fetchSuccess[0] = true;
                    Log.i(TAG, "fetchCaringCircleData success, checking if profile has devices");

                    // The profile is read after the refresh; a null profile, a null device list or
                    // an empty one all count as having no devices.
                    Profile currentProfile = dataManager.getProfileById(profileId);
                    if (currentProfile != null && currentProfile.getDevices() != null
                            && !currentProfile.getDevices().isEmpty()) {
                        Log.i(TAG, "Profile already has devices, skip notification");
                        shouldShowNotification[0] = false;
                    } else {
                        Log.i(TAG, "Profile has no devices, will show notification");
                        shouldShowNotification[0] = true;
                    }
                    fetchDone[0] = true;
                    // notify wakes the waiting doWork thread; if a callback finishes before the
                    // wait starts, fetchDone keeps the loop from waiting at all.
                    lock.notify();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    fetchSuccess[0] = false;
                    Log.w(TAG, "fetchCaringCircleData failed, will still show notification");
                    shouldShowNotification[0] = true;
                    fetchDone[0] = true;
                    lock.notify();
                }
            }
        });

        synchronized (lock) {
            try {
                // Waiting against a fixed deadline keeps the total wait near ten seconds across
                // wake-ups: a wake-up after 4000 ms leaves remaining = 6000, and the loop waits
                // only that long again.
                long deadline = System.currentTimeMillis() + 10000L;
                long remaining = 10000L;
                while (!fetchDone[0] && remaining > 0) {
                    lock.wait(remaining);
                    remaining = deadline - System.currentTimeMillis();
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the decision below uses whatever flag
                // values are set by then.
                Log.e(TAG, "Wait interrupted", e);
            }
        }

        // Show notification unless the profile already has devices
        if (shouldShowNotification[0]) {
            showInvitationExpirationNotification(context, profileName, profileId);
            Log.i(TAG, "Notification shown for profile: " + profileName);
        } else {
            Log.i(TAG, "Notification skipped for profile: " + profileName);
        }

        // Removed whether or not the notification was shown, so a later run does not find this
        // profile's expiration data again.
        dataManager.removeInvitationExpirationData(profileId);

        return Result.success();
    }

    private void showInvitationExpirationNotification(Context context, String profileName, String profileId) {
        Log.i(TAG, "showInvitationExpirationNotification: profileName=" + profileName + ", profileId=" + profileId);

        Intent intent = new Intent(context, CaringCircleMemberDetailActivity.class);
        // The key string here is the same as KEY_PROFILE_ID.
        intent.putExtra("profile_id", profileId);
        // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP reuses
        // the detail screen if it is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent;

        if (VersionUtils.isAndroidS()) {
            // From Android 12 a mutability flag must be given; the fixed request code with
            // FLAG_UPDATE_CURRENT makes a later notification's intent replace the earlier one's
            // extras.
            pendingIntent = PendingIntent.getActivity(context, 202, intent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 202, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Both strings insert the stored profile name into their resource text.
        String title = context.getString(R.string.caring_circle_invitation_expire_title, profileName);
        String message = context.getString(R.string.caring_circle_invitation_expire_content, profileName);

        Utils.sendLocalNotification(NOTIFICATION_ID, title, message, pendingIntent);

        Log.i(TAG, "showInvitationExpirationNotification: notification sent");
    }
}
