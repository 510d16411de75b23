/*
 * Runs as background work that receives a Caring Circle member's profile id and a story id (passed
 * as storyName). It refreshes Caring Circle data, blocking up to 30 seconds, then finds the
 * matching profile and story. The story is looked up in recent alerts first and then in read
 * alerts. For a match, it asks CustomFirebaseMessagingService to show a member alert and to
 * schedule a reminder, using the profile name, story title and ids. enqueueWork packs the values
 * as Intent extras, and onHandleWork reads them back under the same keys.
 */
package com.pelsavio.callblock.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.tmcmodule.data.Response.base.Story;
import com.pelsavio.util.Log;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ScamIntentFromMemberService extends JobIntentService {
    private static final String TAG = "ScamIntentFromMemberService";
    /**
     * JobIntentService requires every enqueue with a given job id to use the same service class,
     * so it differs from JobSchedulerService's job ids.
     */
    private static final int JOB_ID = 1005;

    /**
     * These keys must stay identical in enqueueWork and onHandleWork, or the values arrive as
     * null.
     */
    private static final String EXTRA_PROFILE_ID = "profileId";
    private static final String EXTRA_PROFILE_NAME = "profileName";
    private static final String EXTRA_STORY_NAME = "storyName";
    private static final String EXTRA_LEVEL = "level";

    /**
     * Enqueue work to process scam intent notification
     * 
     * @param context Context
     * @param profileId Profile ID
     * @param profileName Profile name
     * @param storyName Story name
     * @param level Alert level
     */
    public static void enqueueWork(Context context, String profileId, String profileName, 
                                   String storyName, String level) {
        Intent intent = new Intent(context, ScamIntentFromMemberService.class);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_PROFILE_NAME, profileName);
        intent.putExtra(EXTRA_STORY_NAME, storyName);
        intent.putExtra(EXTRA_LEVEL, level);
        
        // Uses the JobIntentService static overload, which queues the Intent under JOB_ID for this
        // class.
        enqueueWork(context, ScamIntentFromMemberService.class, JOB_ID, intent);
        Log.d(TAG, "Work enqueued for profileId=" + profileId + ", storyName=" + storyName);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.d(TAG, "onHandleWork: Service started");
        
        String profileId = intent.getStringExtra(EXTRA_PROFILE_ID);
        String profileName = intent.getStringExtra(EXTRA_PROFILE_NAME);
        String storyName = intent.getStringExtra(EXTRA_STORY_NAME);
        String level = intent.getStringExtra(EXTRA_LEVEL);
        
        Log.d(TAG, "onHandleWork: profileId=" + profileId + ", profileName=" + profileName 
                + ", storyName=" + storyName + ", level=" + level);
        
        // Only the profile id and story id are required. A null profileName or level still lets
        // the job continue.
        if (TextUtils.isEmpty(profileId) || TextUtils.isEmpty(storyName)) {
            Log.e(TAG, "onHandleWork: Missing required parameters");
            return;
        }
        
        // Synchronously fetch latest Caring Circle data
        CaringCircleDataManager dataManager = CaringCircleDataManager.getInstance(this);
        // Count of one: whichever callback fires releases the wait.
        CountDownLatch latch = new CountDownLatch(1);
        // A one-element array, because the anonymous Runnables cannot assign a local variable but
        // can write into an array element.
        final boolean[] fetchSuccess = {false};
        
        Log.d(TAG, "onHandleWork: Fetching latest Caring Circle data");
        dataManager.fetchCaringCircleData(this, new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onHandleWork: Successfully fetched Caring Circle data");
                fetchSuccess[0] = true;
                latch.countDown();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Failure still counts down, so processing continues against whatever profile data
                // is already cached.
                Log.e(TAG, "onHandleWork: Failed to fetch Caring Circle data, will try with cached data");
                fetchSuccess[0] = false;
                latch.countDown();
            }
        });
        
        // Wait for fetch to complete (with timeout)
        try {
            // Waits at most 30 seconds. If no callback fires by then, the job ends without trying
            // the cached data at all.
            boolean fetchCompleted = latch.await(30, TimeUnit.SECONDS);
            if (!fetchCompleted) {
                Log.e(TAG, "onHandleWork: Timeout waiting for fetchCaringCircleData");
                return;
            }
        } catch (InterruptedException e) {
            // An interrupt also abandons the job without processing.
            Log.e(TAG, "onHandleWork: Interrupted while waiting for fetchCaringCircleData: " + e.getMessage());
            return;
        }
        
        // Process the notification with latest data
        processScamIntentNotification(profileId, profileName, storyName, level, dataManager);
        Log.d(TAG, "onHandleWork: Service completed");
    }
    
    /**
     * Process scam intent notification with updated profile data
     */
    private void processScamIntentNotification(String profileId, String profileName, String storyName, 
                                              String level, CaringCircleDataManager dataManager) {
        Log.d(TAG, "processScamIntentNotification: Processing notification");
        
        // Get all profiles and find the one with matching profile_id
        List<Profile> allProfiles = dataManager.getAllProfiles();
        Profile targetProfile = null;
        
        Log.d(TAG, "processScamIntentNotification: Searching profileId=" + profileId
                + " in " + allProfiles.size() + " profiles");
        for (Profile profile : allProfiles) {
            Log.d(TAG, "processScamIntentNotification: checking profile id=" + profile.getId()
                    + " name=" + profile.getName());
            if (profile.getId().equals(profileId)) {
                targetProfile = profile;
                break;
            }
        }
        
        if (targetProfile == null) {
            Log.w(TAG, "processScamIntentNotification: Profile NOT found: " + profileId);
            return;
        }
        
        Log.d(TAG, "processScamIntentNotification: Found profile '"
                + targetProfile.getName() + "', searching for storyName(from push story_id)="
                + storyName);

        // Find the story/alert item matching the push story_id by story.storyId,
        // checking both recent alerts and read alerts.
        Story targetStory = null;
        Log.d(TAG, "processScamIntentNotification: Searching in "
                + targetProfile.getRecentAlerts().size() + " recent alerts");
        for (Story story : targetProfile.getRecentAlerts()) {
            Log.d(TAG, "processScamIntentNotification: checking story.id=" + story.id
                    + " story.storyId=" + story.storyId);
            if (story.storyId != null && story.storyId.equals(storyName)) {
                targetStory = story;
                Log.d(TAG, "processScamIntentNotification: MATCH in recent alerts → story.storyId="
                        + story.storyId);
                break;
            }
        }

        if (targetStory == null) {
            Log.d(TAG, "processScamIntentNotification: Not found in recent, searching in "
                    + targetProfile.getReadAlerts().size() + " read alerts");
            for (Story story : targetProfile.getReadAlerts()) {
                Log.d(TAG, "processScamIntentNotification: checking story.id=" + story.id
                        + " story.storyId=" + story.storyId);
                if (story.storyId != null && story.storyId.equals(storyName)) {
                    targetStory = story;
                    Log.d(TAG, "processScamIntentNotification: MATCH in read alerts → story.storyId="
                            + story.storyId);
                    break;
                }
            }
        }

        if (targetStory == null) {
            Log.w(TAG, "processScamIntentNotification: Story NOT found."
                    + " push story_id=" + storyName + " (checked story.storyId in recent + read)");
            return;
        }
        
        // Scam type name comes from the story title
        String scamTypeName = targetStory.title;
        Log.d(TAG, "processScamIntentNotification: Scam type name: " + scamTypeName);
        
        // Send notification
        CustomFirebaseMessagingService.sendMemberAlertNotificationStatic(
                this,
                targetProfile.getName(),
                scamTypeName,
                profileId,
                targetStory.storyId);
        
        // Schedule a reminder
        CustomFirebaseMessagingService.scheduleMemberAlertReminderStatic(
                this,
                targetProfile.getName(),
                scamTypeName,
                profileId,
                targetStory.storyId);
        
        Log.d(TAG, "processScamIntentNotification: Notifications scheduled for profile: " 
                + targetProfile.getName());
    }
}
