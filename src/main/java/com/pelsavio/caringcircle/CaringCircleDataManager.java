/*
 * Keeps a local cache of a Caring Circle in SharedPreferences and rebuilds it from the TMCHelper
 * service. The cache holds the circle id, its profiles and their devices, profiles outside the
 * circle, this device's own profile, scam-alert lists and a derived risk level. A refresh through
 * fetchCaringCircleData first stages everything in a StagedData object. An organizer device then
 * issues the active and read scam-risk requests without waiting for either, and writes the cache
 * only after both answer successfully; a member device writes at once. Each commit starts with
 * clearAll, so stored data reflects one refresh rather than a merge with older data, and listeners
 * learn of it through EventBus events, as they do for profile create and delete calls made via
 * CaringCircleApiService. Invitation short URLs are resolved to read their validTime, which is
 * kept in a second preferences file and drives a WorkManager job; viewed-alert ids live in a third
 * file that the organizer commit prunes.
 */
package com.pelsavio.caringcircle;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsavio.caringcircle.api.CaringCircleApiService;
import com.pelsavio.caringcircle.api.data.CCSResponse;
import com.pelsavio.caringcircle.promo.CcSetup;
import com.pelsavio.caringcircle.worker.InvitationExpirationWorker;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.ErrorResponse;
import com.pelsavio.tmcmodule.data.Response.GetActiveScamRiskCircleResponse;
import com.pelsavio.tmcmodule.data.Response.GetCaringCircleResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Shared through getInstance. Every cache read parses preferences again on each call, so there is
 * no in-memory copy of profiles to invalidate after a write.
 */
public class CaringCircleDataManager {
    private static final String TAG = "CaringCircleDataManager";
    /**
     * Cache for circle data. clearAll wipes exactly this file, so anything that must survive a
     * refresh is kept in one of the other two files.
     */
    private static final String PREF_NAME = "caring_circle_data";
    /**
     * Holds only the invitation expiration JSON, which survives clearAll, so entries written by
     * scheduleInvitationExpirationNotification outlive any number of refreshes.
     */
    private static final String PREF_NAME_WORKER = "caring_circle_worker_data";

    // Maximum retries when getCaringCircle returns 404
    private static final int MAX_CIRCLE_PROVISION_RETRY = 2;

    /**
     * JSON array of circle profiles, typed organizer or member. saveProfile rebuilds it one upsert
     * at a time, and getAllProfiles reads it before the other-profiles list.
     */
    private static final String KEY_PROFILES = "profiles";
    private static final String KEY_MAX_PROFILES = "max_profiles";
    /**
     * Index into getAllOrganizerProfiles(), not into the full profile list; -1 or a missing key
     * means there is no current profile.
     */
    private static final String KEY_CURRENT_PROFILE_INDEX = "current_profile_index";
    /**
     * Written together with KEY_CC_DATA_ACCOUNT_UID by setCircleId; an empty string means no
     * circle.
     */
    private static final String KEY_CIRCLE_ID = "circle_id";
    private static final String KEY_OWNER_PROFILE_ID = "owner_profile_id";
    /**
     * A single Profile serialized on its own, apart from the two lists, so it can be read without
     * scanning them.
     */
    private static final String KEY_CURRENT_DEVICE_PROFILE = "current_device_profile";
    /**
     * Written by the organizer commit and the synchronous load. The member commit does not write
     * it, so after its clearAll the flag reads false.
     */
    private static final String KEY_IS_ORGANIZER = "is_organizer";
    /**
     * JSON array of profiles outside the circle, typed other, with default profiles already
     * filtered out by setOtherProfiles.
     */
    private static final String KEY_OTHER_PROFILES = "other_profiles";
    /**
     * Lives in workerPrefs as one JSON object that maps each profile id to {validTime,
     * profileName}.
     */
    private static final String KEY_INVITATION_EXPIRATION_DATA = "invitation_expiration_data";
    /**
     * Holds one of "trap", "middle", "no_protect" or "no_risk", as written by
     * calculateAndSaveCircleRiskLevel; a missing value reads as "no_risk".
     */
    private static final String KEY_RISK_LEVEL = "risk_level";
    /**
     * Account uid captured whenever the circle id is set, letting getCcSetup tell whether the
     * cached circle belongs to the signed-in account.
     */
    private static final String KEY_CC_DATA_ACCOUNT_UID = "cc_data_account_uid";

    /**
     * Separate file for viewed story ids. Each viewed-alert method opens it through its own
     * handle, and clearAll leaves it untouched.
     */
    private static final String PREFS_VIEWED_ALERTS = "cc_viewed_alerts";
    private static final String KEY_VIEWED_ALERT_IDS = "viewed_alert_ids";

    /**
     * Process-wide single instance, created lazily under the class lock in getInstance.
     */
    private static CaringCircleDataManager instance;
    private SharedPreferences prefs;
    private SharedPreferences workerPrefs;
    /**
     * One Gson instance both serializes and parses every profile list and the current device
     * profile, so the field mapping stays the same in both directions.
     */
    private Gson gson;
    /**
     * Application context taken in the constructor, used for the viewed-alert preferences file and
     * for the device id in the synchronous load.
     */
    private Context context;

    // Track which alerts have been auto-opened when triggered from notification
    // Format: "profileId_storyId"
    private HashSet<String> autoOpenedAlerts = new HashSet<>();

    /**
     * Resolves both preference files once. Later getInstance calls ignore their context argument
     * because the instance already exists.
     */
    private CaringCircleDataManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.workerPrefs = this.context.getSharedPreferences(PREF_NAME_WORKER, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    /**
     * Synchronized so that two threads calling it first at the same moment cannot create two
     * instances with diverging in-memory state, such as autoOpenedAlerts.
     */
    public static synchronized CaringCircleDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new CaringCircleDataManager(context);
        }
        return instance;
    }

    /**
     * Runs the whole MockCaringCircleStorage load on the caller's thread and returns only after
     * every preference write has been queued.
     */
    public static void loadMockDataOnAppStartup(Context context) {
        CaringCircleDataManager manager = getInstance(context);
        manager.loadMockDataSynchronously();
    }

    /**
     * Expiration record for one invitation. validTime is in seconds since the epoch:
     * isInvitationExpired compares it against seconds, and scheduling multiplies it by 1000.
     * profileName is the name captured when the job was scheduled.
     */
    public static class InvitationExpirationData {
        public long validTime;
        public String profileName;
        
        public InvitationExpirationData(long validTime, String profileName) {
            this.validTime = validTime;
            this.profileName = profileName;
        }
    }

    /**
     * Profiles flagged default are never stored. Otherwise this is an upsert by id. The working
     * list is the one stored under KEY_PROFILES, and the whole list is written back there.
     */
    public void saveProfile(Profile profile) {
        // Default profiles never reach KEY_PROFILES, so every refresh that commits through this
        // method also drops default profiles from the stored circle list.
        if (profile.isDefault()) {
            Log.i(TAG, "Ignoring default profile: " + profile.getId() + " - " + profile.getName());
            return;
        }

        List<Profile> profiles = getStoredCircleProfiles();

        boolean found = false;
        // Matching is by id and stops at the first hit. Example: stored [A, B] with B' saved gives
        // [A, B'], while saving a new C gives [A, B, C].
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).getId().equals(profile.getId())) {
                profiles.set(i, profile);
                found = true;
                break;
            }
        }

        if (!found) {
            profiles.add(profile);
        }

        // The whole array is reserialized and written with apply, so each call costs one full read
        // and one full write of the list.
        saveAllProfiles(profiles);
    }

    /**
     * Every call parses both JSON arrays anew, so the returned profiles are fresh objects. Editing
     * them changes nothing on disk until saveProfile or setOtherProfiles writes them back.
     */
    public List<Profile> getAllProfiles() {
        List<Profile> allProfiles = new ArrayList<>();

        String profilesJson = prefs.getString(KEY_PROFILES, null);
        if (profilesJson != null) {
            // A TypeToken is needed because Gson cannot recover the List<Profile> element type
            // from a plain class literal.
            Type type = new TypeToken<List<Profile>>(){}.getType();
            List<Profile> profiles = gson.fromJson(profilesJson, type);
            if (profiles != null) {
                for (Profile profile : profiles) {
                    // updateAlertCounts runs on each parsed profile before it is handed out, for
                    // both lists.
                    profile.updateAlertCounts();
                    List<Device> devices = profile.getDevices();
                    // A profile stored without a devices field comes back with an empty list here,
                    // so callers can iterate it directly.
                    if (devices != null) {
                        profile.setDevices(devices);
                    } else {
                        profile.setDevices(new ArrayList<>());
                    }
                }
                // Circle profiles are added first, so in the result every circle profile comes
                // before any other profile.
                allProfiles.addAll(profiles);
            }
        }

        // Other profiles are appended after the circle ones and get the same normalization.
        String otherProfilesJson = prefs.getString(KEY_OTHER_PROFILES, null);
        if (otherProfilesJson != null) {
            Type type = new TypeToken<List<Profile>>(){}.getType();
            List<Profile> otherProfiles = gson.fromJson(otherProfilesJson, type);
            if (otherProfiles != null) {
                for (Profile profile : otherProfiles) {
                    profile.updateAlertCounts();
                    List<Device> devices = profile.getDevices();
                    if (devices != null) {
                        profile.setDevices(devices);
                    } else {
                        profile.setDevices(new ArrayList<>());
                    }
                }
                allProfiles.addAll(otherProfiles);
            }
        }

        return allProfiles;
    }

    /**
     * Linear search over getAllProfiles in which the first match wins, so a circle profile shadows
     * an other profile with the same id. Null input returns null without reading preferences.
     */
    public Profile getProfileById(String profileId) {
        if (profileId == null) {
            return null;
        }
        
        List<Profile> profiles = getAllProfiles();
        for (Profile profile : profiles) {
            if (profileId.equals(profile.getId())) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Keeps the order of getAllProfiles, which is the order that the current-profile index stored
     * by setCurrentProfile refers to.
     */
    public List<Profile> getAllOrganizerProfiles() {
        // Organizer 需要讀取所有 profiles（包含 circleProfiles 和 otherProfiles）
        List<Profile> allProfiles = getAllProfiles();
        List<Profile> organizerProfiles = new ArrayList<>();
        
        for (Profile profile : allProfiles) {
            if (profile.isOrganizer()) {
                organizerProfiles.add(profile);
            }
        }
        
        return organizerProfiles;
    }

    /**
     * Reads the circle list without updateAlertCounts or device normalization, so saveProfile
     * writes back exactly what was stored plus its one change. A missing key or a JSON null gives
     * an empty mutable list.
     */
    private List<Profile> getStoredCircleProfiles() {
        String json = prefs.getString(KEY_PROFILES, null);
        if (json == null) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<List<Profile>>(){}.getType();
        List<Profile> profiles = gson.fromJson(json, type);
        return profiles != null ? profiles : new ArrayList<>();
    }

    /**
     * Replaces the whole KEY_PROFILES value. apply updates the in-memory preferences immediately
     * and writes to disk later, so a following getAllProfiles already reads the new list.
     */
    private void saveAllProfiles(List<Profile> profiles) {
        String json = gson.toJson(profiles);
        prefs.edit().putString(KEY_PROFILES, json).apply();
    }

    /**
     * There is no range check: an index beyond the organizer list is stored as given and is only
     * rejected when getCurrentProfile reads it.
     */
    public void setCurrentProfile(int index) {
        prefs.edit().putInt(KEY_CURRENT_PROFILE_INDEX, index).apply();
    }

    /**
     * Example: index 0 with one organizer profile returns that profile. Index 1 with the same data
     * returns null, and so does the default -1 after clearAll.
     */
    public Profile getCurrentProfile() {
        int index = prefs.getInt(KEY_CURRENT_PROFILE_INDEX, -1);
        if (index < 0) return null;
        
        List<Profile> profiles = getAllOrganizerProfiles();
        if (index >= profiles.size()) return null;
        
        return profiles.get(index);
    }

    /**
     * Filters getAllProfiles by isMember and keeps the order. calculateAndSaveCircleRiskLevel
     * reads its inputs from this list.
     */
    public List<Profile> getAllMemberProfiles() {
        // Member 需要讀取所有 profiles（包含 circleProfiles 和 otherProfiles）
        List<Profile> allProfiles = getAllProfiles();
        List<Profile> memberProfiles = new ArrayList<>();
        
        for (Profile profile : allProfiles) {
            if (profile.isMember()) {
                memberProfiles.add(profile);
            }
        }
        
        return memberProfiles;
    }

    /**
     * For a device-base account the call returns without contacting the server and without posting
     * a ProfileDeletedEvent, so listeners receive nothing in that case.
     */
    public void deleteProfile(final Context context, final String profileId) {
        Log.i(TAG, "deleteProfile called for profileId: " + profileId);

        // Skip Caring Circle API for device base account
        if (LicenseHelper.isDeviceBaseAccount()) {
            Log.i(TAG, "Skip Caring Circle API - Device base account");
            return;
        } else {
            CaringCircleApiService apiService = new CaringCircleApiService(context);
            // The success event is posted only after the follow-up refresh. A removal that
            // succeeded on the server is still reported as false if fetchCaringCircleData then
            // fails.
            apiService.removeProfile(profileId, new CaringCircleApiService.OnCompleteHandler() {
                @Override
                public void onSuccess(CCSResponse response) {
                    Log.i(TAG, "removeProfile API success");
                    // The refresh runs before the event is posted, so listeners that read this
                    // manager on success already see the cache without the removed profile.
                    fetchCaringCircleData(context,
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "fetchCaringCircleData after removeProfile success");
                                org.greenrobot.eventbus.EventBus.getDefault().post(
                                    new com.pelsavio.caringcircle.events.ProfileDeletedEvent(profileId, true));
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "fetchCaringCircleData after removeProfile failed");
                                org.greenrobot.eventbus.EventBus.getDefault().post(
                                    new com.pelsavio.caringcircle.events.ProfileDeletedEvent(profileId, false));
                            }
                        }
                    );
                }
                @Override
                public void onFailed(CCSResponse response) {
                    // A failed removal skips the refresh, leaves the cache as it was, and reports
                    // false.
                    Log.e(TAG, "removeProfile API failed: " + response);
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        new com.pelsavio.caringcircle.events.ProfileDeletedEvent(profileId, false));
                }
            });
        }
    }

    /**
     * Device-base accounts return silently. Every failure shown here posts a ProfileCreatedEvent
     * with success false, and the invitation URL argument is null on each path of this method.
     */
    public void createProfile(final Context context, final String profileName, final int avatarIconId) {
        Log.i(TAG, "createProfile called for profileName: " + profileName);

        // Skip Caring Circle API for device base account
        if (LicenseHelper.isDeviceBaseAccount()) {
            Log.i(TAG, "Skip Caring Circle API - Device base account");
            return;
        } else {
            String circleId = getCircleId();
            // getCircleId returns "" rather than null when nothing is stored, so the empty check
            // is the one that catches a missing circle.
            if (circleId == null || circleId.isEmpty()) {
                Log.e(TAG, "createProfile failed: no circle ID");
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    new com.pelsavio.caringcircle.events.ProfileCreatedEvent(null, false, null));
                return;
            }

            CaringCircleApiService apiService = new CaringCircleApiService(context);
            apiService.createProfile(circleId, profileName, avatarIconId, new CaringCircleApiService.OnCompleteHandler() {
                @Override
                public void onSuccess(CCSResponse response) {
                    Log.i(TAG, "createProfile API success");

                    // Only a CreateProfileResponse carries the new id. Any other success type is
                    // reported as a failure with a null id.
                    if (response instanceof com.pelsavio.caringcircle.api.data.CreateProfileResponse) {
                        com.pelsavio.caringcircle.api.data.CreateProfileResponse createResponse =
                            (com.pelsavio.caringcircle.api.data.CreateProfileResponse) response;
                        // Captured as final so both refresh runnables can report the same id,
                        // whether the refresh succeeds or fails.
                        final String profileId = createResponse.profileId;

                        Log.i(TAG, "Created profile ID: " + profileId);

                        // Refresh caring circle data after successful addProfile
                        fetchCaringCircleData(context,
                            new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "fetchCaringCircleData after createProfile success");
                                    org.greenrobot.eventbus.EventBus.getDefault().post(
                                        new com.pelsavio.caringcircle.events.ProfileCreatedEvent(profileId, true, null));
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "fetchCaringCircleData after createProfile failed");
                                    org.greenrobot.eventbus.EventBus.getDefault().post(
                                        new com.pelsavio.caringcircle.events.ProfileCreatedEvent(profileId, false, null));
                                }
                            }
                        );
                    } else {
                        Log.e(TAG, "createProfile response type error");
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                            new com.pelsavio.caringcircle.events.ProfileCreatedEvent(null, false, null));
                    }
                }
                @Override
                public void onFailed(CCSResponse response) {
                    Log.e(TAG, "createProfile API failed: " + response);
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        new com.pelsavio.caringcircle.events.ProfileCreatedEvent(null, false, null));
                }
            });
        }
    }

    // Requests a short invitation URL; the actual validTime is read from the redirect URL
    // and used to schedule the expiration notification
    public void getShortUrl(final Context context, String circleId, final String profileId,
                           final TMCHelper.OnCompleteHandler callback) {
        // The validity window is read by resolving the short URL itself before the caller's
        // callback runs. The callback therefore waits for that extra network round trip.
        Log.i(TAG, "getShortUrl called for circleId: " + circleId + ", profileId: " + profileId);

        TMCHelper helper = TMCHelper.getsInstance(context);
        helper.shortUrl(circleId, profileId, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(com.pelsavio.tmcmodule.data.Response.Response response) {
                // Schedule notification based on invitation URL's validTime
                if (response instanceof com.pelsavio.tmcmodule.data.Response.ShortUrlResponse) {
                    // Scheduling happens on the thread that runs this callback. That thread blocks
                    // in extractValidTimeFromUrl for up to 10 seconds before the caller hears of
                    // the success.
                    com.pelsavio.tmcmodule.data.Response.ShortUrlResponse urlResponse =
                        (com.pelsavio.tmcmodule.data.Response.ShortUrlResponse) response;
                    String invitationUrl = urlResponse.url;

                    // Extract validTime from URL redirect
                    long validTime = extractValidTimeFromUrl(invitationUrl);
                    Log.i(TAG, "Extracted validTime from invitation URL: " + validTime);

                    // A result of 0 covers every extraction failure. A URL whose validTime cannot
                    // be read schedules nothing but is still returned to the caller.
                    if (validTime > 0) {
                        scheduleInvitationExpirationNotification(context, profileId, validTime);
                    }
                }

                // Forward callback
                if (callback != null) {
                    // Forwarded after scheduling, even when the response type was unexpected; a
                    // null callback just drops the result.
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailed(com.pelsavio.tmcmodule.data.Response.Response response) {
                if (callback != null) {
                    // Failures skip extraction and scheduling entirely.
                    callback.onFailed(response);
                }
            }
        });
    }

    // Same as above, with a postfix for the short URL
    public void getShortUrl(final Context context, String circleId, final String profileId,
                           String postfix, final TMCHelper.OnCompleteHandler callback) {
        // Same flow as the overload without a postfix; only the TMCHelper.shortUrl call differs,
        // by passing the postfix through.
        Log.i(TAG, "getShortUrl called with postfix for circleId: " + circleId +
              ", profileId: " + profileId + ", postfix: " + postfix);

        TMCHelper helper = TMCHelper.getsInstance(context);
        helper.shortUrl(circleId, profileId, postfix, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(com.pelsavio.tmcmodule.data.Response.Response response) {
                // Schedule notification based on invitation URL's validTime
                if (response instanceof com.pelsavio.tmcmodule.data.Response.ShortUrlResponse) {
                    com.pelsavio.tmcmodule.data.Response.ShortUrlResponse urlResponse =
                        (com.pelsavio.tmcmodule.data.Response.ShortUrlResponse) response;
                    String invitationUrl = urlResponse.url;

                    // Extract validTime from URL redirect
                    long validTime = extractValidTimeFromUrl(invitationUrl);
                    Log.i(TAG, "Extracted validTime from invitation URL: " + validTime);

                    if (validTime > 0) {
                        scheduleInvitationExpirationNotification(context, profileId, validTime);
                    }
                }

                // Forward callback
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailed(com.pelsavio.tmcmodule.data.Response.Response response) {
                if (callback != null) {
                    callback.onFailed(response);
                }
            }
        });
    }

    // Extract validTime value from the redirect location header of the short URL
    private long extractValidTimeFromUrl(final String shortUrl) {
        // Returns the validTime read from the redirect target, or 0 for any failure. Failures are:
        // empty input, a non-3xx status, no Location header, a missing or unparsable parameter, a
        // network error, or a wait longer than 10 seconds.
        if (shortUrl == null || shortUrl.isEmpty()) {
            Log.w(TAG, "extractValidTimeFromUrl: URL is null or empty");
            return 0;
        }

        try {
            // A one-element array lets the worker thread hand back a value, since the anonymous
            // class can only capture effectively final locals.
            final long[] validTimeHolder = new long[1];
            // The request runs on its own thread because Android rejects network I/O on the main
            // thread; the caller still waits for it below.
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        java.net.URL url = new java.net.URL(shortUrl);
                        // Redirects are turned off below, so this code inspects the 3xx response
                        // itself, with its Location header, instead of the final page.
                        connection = (HttpURLConnection) url.openConnection();

                        // Configure connection
                        connection.setInstanceFollowRedirects(false); // Don't auto-redirect
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(5000); // 5 seconds
                        connection.setReadTimeout(5000);

                        // getResponseCode sends the request. The 5 second connect and read
                        // timeouts bound how long this can hang.
                        int responseCode = connection.getResponseCode();
                        Log.i(TAG, "Short URL response code: " + responseCode);

                        // Check if it's a redirect (3xx)
                        if (responseCode >= 300 && responseCode < 400) {
                            // Example: a Location ending in ?validTime=5000 yields 5000, which the
                            // callers treat as seconds since the epoch.
                            String location = connection.getHeaderField("Location");
                            Log.i(TAG, "Redirect URL: " + location);

                            if (location != null && !location.isEmpty()) {
                                // Uri.getQueryParameter decodes the parameter and returns null
                                // when it is absent; the check below covers that case.
                                Uri uri = Uri.parse(location);
                                String validTimeStr = uri.getQueryParameter("validTime");

                                if (validTimeStr != null && !validTimeStr.isEmpty()) {
                                    // A non-numeric value throws NumberFormatException, which is
                                    // caught below and leaves the holder at 0.
                                    validTimeHolder[0] = Long.parseLong(validTimeStr);
                                    Log.i(TAG, "Successfully extracted validTime: " + validTimeHolder[0] + " from redirect URL");
                                } else {
                                    Log.w(TAG, "validTime parameter not found in redirect URL: " + location);
                                }
                            } else {
                                Log.w(TAG, "No Location header found in redirect response");
                            }
                        } else {
                            Log.w(TAG, "URL is not a redirect, response code: " + responseCode);
                        }

                    } catch (NumberFormatException e) {
                        Log.e(TAG, "Failed to parse validTime", e);
                    } catch (java.net.MalformedURLException e) {
                        Log.e(TAG, "Invalid URL: " + shortUrl, e);
                    } catch (java.io.IOException e) {
                        Log.e(TAG, "Network error while following redirect", e);
                    } catch (Exception e) {
                        Log.e(TAG, "Error extracting validTime from URL: " + shortUrl, e);

                    } finally {
                        // The disconnect runs on every path, success or exception, and releases
                        // the connection.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            });

            // join(10000) waits at most 10 seconds. If the thread is still running by then, the
            // holder is read as it stands, normally 0, and the thread carries on in the
            // background.
            thread.start();
            thread.join(10000); // Wait for max 10 seconds for redirect extraction

            return validTimeHolder[0];

        } catch (InterruptedException e) {
            // An interrupt on the waiting thread ends the wait early and reports 0.
            Log.e(TAG, "Thread interrupted while extracting validTime", e);
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "Error creating thread for validTime extraction", e);
            return 0;
        }
    }

    /**
     * Clears only the circle cache file; worker invitation data and viewed-alert ids sit in other
     * files and are kept. It also removes the stored account uid, so getCcSetup reports UNKNOWN
     * until setCircleId runs again.
     */
    public void clearAll() {
        prefs.edit().clear().apply();
    }

    /**
     * getCircleId never yields null, so this is effectively a non-empty test. The 404 no-group
     * path stores "" and makes it false.
     */
    public boolean hasCircle() {
        String circleId = getCircleId();
        return circleId != null && !circleId.isEmpty();
    }

    /**
     * Defaults to false when nothing is stored, which is also its state after a member commit.
     */
    public boolean isOrganizer() {
        return prefs.getBoolean(KEY_IS_ORGANIZER, false);
    }

    /**
     * Check if current device is in any circle profile (organizer or member),
     * skipping profiles of type "other"
     */
    public boolean isDeviceInCircle(Context context) {
        // Device ids come from Utils.guidGenerate, the same id the refresh matches against
        // deviceUniqueId, so a device listed under a circle profile is found here.
        String currentUdid = Utils.guidGenerate(context);

        // Check in all profiles (includes otherProfiles and circleProfiles)
        List<Profile> allProfiles = getAllProfiles();
        for (Profile profile : allProfiles) {
            // Skip other type profiles
            if (TextUtils.equals(profile.getType(), "other")) {
                // Other profiles are skipped even if they list this device, so only circle
                // profiles count.
                continue;
            }

            if (profile.getDevices() != null) {
                for (Device device : profile.getDevices()) {
                    // Returns on the first match; a profile with a null device list is skipped by
                    // the check above.
                    if (device.getDeviceId().equals(currentUdid)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Check if current device is in a Member profile (not organizer)
     *
     * @param context Application context
     * @return true if device is in a Member profile (regardless of deviceCount)
     */
    public boolean isDeviceInMemberProfile(Context context) {
        // Same device-id search as isDeviceInCircle, but limited to getAllMemberProfiles, so the
        // owner profile counts only when it was typed member.
        String currentUdid = com.pelsavio.util.Utils.guidGenerate(context);

        // Check in member profiles only
        List<Profile> memberProfiles = getAllMemberProfiles();
        for (Profile profile : memberProfiles) {
            if (profile.getDevices() != null) {
                for (Device device : profile.getDevices()) {
                    if (device.getDeviceId().equals(currentUdid)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Falls back to "no_risk" whenever the value was never computed, for example after a member
     * commit or the no-group path, since both clear the file and skip the calculation.
     */
    public String getRiskLevel() {
        return prefs.getString(KEY_RISK_LEVEL, "no_risk");
    }

    /**
     * The seat count comes from LicenseHelper on each call rather than from the cache.
     */
    public int getMaxProfiles() {
        return LicenseHelper.getMaxSeats();
    }

    /**
     * Get total device count from organizer and member profiles
     * This counts all devices of those profiles, not just protected devices
     *
     * @return Total number of devices from organizer and member profiles
     */
    public int getTotalDeviceCount() {
        // Sums getDeviceCount over organizer and member profiles, leaving out type other.
        // getAllProfiles never returns null, so the null check always passes.
        int totalCount = 0;

        List<Profile> profiles = getAllProfiles();
        if (profiles != null) {
            for (Profile profile : profiles) {
                if (profile.isOrganizer() || profile.isMember()) {
                    totalCount += profile.getDeviceCount();
                }
            }
        }

        return totalCount;
    }

    /**
     * Check if current account has exceeded maximum device limit
     * Overseat condition: totalDeviceCount >= maxSeats
     *
     * @return true if overseat status, false otherwise
     */
    public boolean isOverseat() {
        // Example: 3 devices with 3 seats gives true because the test is >=, while 2 devices with
        // 3 seats gives false.
        int totalDeviceCount = getTotalDeviceCount();
        int maxSeats = LicenseHelper.getMaxSeats();
        boolean isOverseat = totalDeviceCount >= maxSeats;

        Log.i(TAG, "isOverseat: totalDevices=" + totalDeviceCount +
              ", maxSeats=" + maxSeats + ", overseat=" + isOverseat);

        return isOverseat;
    }

    /**
     * Check if invitation URL has expired for a specific profile
     * @param profileId Profile ID to check
     * @return true if invitation has expired, false otherwise
     */
    public boolean isInvitationExpired(String profileId) {
        // validTime is in seconds, so the current time is divided by 1000 before comparing.
        // Example: at 1000 s, validTime 999 is expired, but validTime 1000 is not, because the
        // test is strictly greater.
        InvitationExpirationData data = getInvitationExpirationData(profileId);
        if (data == null) {
            // No expiry data means no invitation generated yet
            return false;
        }

        // Get current time (in seconds since epoch)
        long currentTimeSeconds = System.currentTimeMillis() / 1000;

        // Check if current time has passed validTime
        boolean isExpired = currentTimeSeconds > data.validTime;

        Log.i(TAG, "isInvitationExpired for profile " + profileId +
              ": currentTime=" + currentTimeSeconds + ", validTime=" + data.validTime +
              ", expired=" + isExpired);

        return isExpired;
    }

    /**
     * Also records the account uid from the current token in the same edit, binding the cached
     * circle to that account for getCcSetup. Passing "" still writes the uid.
     */
    public void setCircleId(String circleId) {
        prefs.edit()
            .putString(KEY_CIRCLE_ID, circleId)
            .putString(KEY_CC_DATA_ACCOUNT_UID, LicenseHelper.getAccountBusinessEntityUidFromToken())
            .apply();
    }

    /**
     * Gives one of three states. UNKNOWN when no account uid is given, or the cache was filled for
     * another account or has been cleared since. NO_GROUP when the cache belongs to this account
     * but has no circle id. HAS_GROUP otherwise.
     */
    public CcSetup getCcSetup(String accountUid) {
        if (TextUtils.isEmpty(accountUid)) {
            return CcSetup.UNKNOWN;
        }

        String ccDataAccountUid = prefs.getString(KEY_CC_DATA_ACCOUNT_UID, "");
        if (!TextUtils.equals(ccDataAccountUid, accountUid)) {
            return CcSetup.UNKNOWN;
        }

        String circleId = getCircleId();
        if (TextUtils.isEmpty(circleId)) {
            return CcSetup.NO_GROUP;
        } else {
            return CcSetup.HAS_GROUP;
        }
    }

    /**
     * Returns an empty string rather than null when nothing is stored.
     */
    public String getCircleId() {
        return prefs.getString(KEY_CIRCLE_ID, "");
    }

    public void setOwnerProfileId(String ownerProfileId) {
        prefs.edit().putString(KEY_OWNER_PROFILE_ID, ownerProfileId).apply();
    }

    /**
     * Returns an empty string when no owner has been stored, including after any commit whose
     * owner id was empty.
     */
    public String getOwnerProfileId() {
        return prefs.getString(KEY_OWNER_PROFILE_ID, "");
    }

    /**
     * Get owner profile name by ownerProfileId
     * @return Owner profile name, or null if not found
     */
    public String getOwnerProfileName() {
        // Resolves through getProfileById, so the owner is found in either list; a null or empty
        // name counts as not found.
        String ownerProfileId = getOwnerProfileId();
        if (ownerProfileId == null || ownerProfileId.isEmpty()) {
            return null;
        }

        Profile ownerProfile = getProfileById(ownerProfileId);
        if (ownerProfile != null && ownerProfile.getName() != null && !ownerProfile.getName().isEmpty()) {
            return ownerProfile.getName();
        }

        return null;
    }

    /**
     * Null clears the stored profile rather than writing the JSON literal null, so
     * getCurrentDeviceProfile returns null in both cases.
     */
    public void setCurrentDeviceProfile(Profile profile) {
        if (profile == null) {
            prefs.edit().remove(KEY_CURRENT_DEVICE_PROFILE).apply();
            Log.i(TAG, "setCurrentDeviceProfile: Cleared current device profile");
            return;
        }

        String json = gson.toJson(profile);
        prefs.edit().putString(KEY_CURRENT_DEVICE_PROFILE, json).apply();
        Log.i(TAG, "setCurrentDeviceProfile: Saved profile ID=" + profile.getId() +
              ", name=" + profile.getName() + ", type=" + profile.getType());
    }

    /**
     * A corrupt value is logged and treated as absent instead of throwing.
     */
    public Profile getCurrentDeviceProfile() {
        String json = prefs.getString(KEY_CURRENT_DEVICE_PROFILE, null);
        if (json == null || json.isEmpty()) {
            return null;
        }

        try {
            return gson.fromJson(json, Profile.class);
        } catch (Exception e) {
            Log.e(TAG, "getCurrentDeviceProfile: Failed to parse profile JSON", e);
            return null;
        }
    }

    /**
     * Null input stores an empty array. Example: 3 profiles of which 1 is default stores 2 and
     * logs 2 of 3.
     */
    public void setOtherProfiles(List<Profile> profiles) {
        List<Profile> filteredProfiles = new ArrayList<>();
        if (profiles != null) {
            for (Profile profile : profiles) {
                if (!profile.isDefault()) {
                    filteredProfiles.add(profile);
                } else {
                    Log.i(TAG, "setOtherProfiles: Ignoring default profile: " +
                          profile.getId() + " - " + profile.getName());
                }
            }
        }

        // Replaces the whole list; other profiles have no per-profile upsert.
        String json = gson.toJson(filteredProfiles);
        prefs.edit().putString(KEY_OTHER_PROFILES, json).apply();
        Log.i(TAG, "setOtherProfiles: Saved " + filteredProfiles.size() +
              " profiles (filtered from " + (profiles != null ? profiles.size() : 0) + " total)");
    }

    /**
     * Unlike getAllProfiles, this returns only other profiles and leaves a missing device list as
     * null; updateAlertCounts still runs on each profile.
     */
    public List<Profile> getOtherProfiles() {
        String json = prefs.getString(KEY_OTHER_PROFILES, null);
        if (json == null) {
            return new ArrayList<>();
        }

        Type type = new TypeToken<List<Profile>>(){}.getType();
        List<Profile> profiles = gson.fromJson(json, type);
        if (profiles != null) {
            for (Profile profile : profiles) {
                profile.updateAlertCounts();
            }
        }
        return profiles != null ? profiles : new ArrayList<>();
    }

    /**
     * Parses the full list just to test for emptiness. The null check cannot fail because
     * getOtherProfiles never returns null.
     */
    public boolean hasOtherProfiles() {
        List<Profile> otherProfiles = getOtherProfiles();
        return otherProfiles != null && !otherProfiles.isEmpty();
    }

    /**
     * Adds profiles only when no profile of either kind is stored, so a call made while data is
     * present does nothing. A count of 0 or less adds none.
     */
    public static void createTestOtherProfiles(Context context, int count) {
        CaringCircleDataManager manager = getInstance(context);

        List<Profile> existing = manager.getAllProfiles();
        if (existing.isEmpty()) {
            int[] testIconIds = {2, 7, 5, 1, 4, 3, 6, 8, 10, 9};

            for (int i = 1; i <= count; i++) {
                String name = "Profile " + i;
                // Icons cycle through the ten entries. Example: with count 12, profile 11 gets
                // testIconIds[0] and profile 12 gets testIconIds[1].
                int iconId = testIconIds[(i - 1) % testIconIds.length];
                Profile profile = Profile.createOther(name, iconId);
                // saveProfile skips any profile flagged default, so a created profile that is
                // default never appears.
                manager.saveProfile(profile);
            }
        }
    }

    /**
     * Public entry point. The retry counter starts at 0 and only the 404 retry path raises it.
     */
    public void fetchCaringCircleData(final Context context,
                                      final Runnable onCompleted,
                                      final Runnable onFailed) {
        // Start with retry count 0
        fetchCaringCircleData(context, onCompleted, onFailed, 0);
    }

    /**
     * Internal method with retry mechanism
     * @param retryCount Current retry attempt (0-indexed)
     */
    private void fetchCaringCircleData(final Context context,
                                       final Runnable onCompleted,
                                       final Runnable onFailed,
                                       final int retryCount) {
        // Skip Caring Circle API for device base account
        if (LicenseHelper.isDeviceBaseAccount()) {
            // Each of the three guards reports through onFailed without contacting the server.
            // None of them clears the cache, so existing data stays readable.
            Log.i(TAG, "Skip Caring Circle API - Device base account");
            if (onFailed != null) {
                onFailed.run();
            }
            return;
        }

        // Skip Caring Circle API if license not yet transferred to current account
        if (!LicenseHelper.isLicenseTransferredToCurrentAccount()) {
            Log.i(TAG, "Skip Caring Circle API - license not transferred to current account yet");
            if (onFailed != null) {
                onFailed.run();
            }
            return;
        }

        // The login flag comes from SharedPrefHelper; until it is set, a refresh counts as a
        // failure and is not retried.
        if (!SharedPrefHelper.getUserLoginCompleted()) {
            Log.e(TAG, "call fetchCaringCircleData before userLogin completed, skip");
            if (onFailed != null) {
                onFailed.run();
            }
            return;
        }

        // Make Caring Circle API calls with data staging pattern
        final Context appContext = context;

        // The circle response carries two lists: circle.profiles, with everyone in the circle plus
        // the owner id, and a top-level profiles list of profiles outside the circle.
        TMCHelper helper = TMCHelper.getsInstance(appContext);
        helper.getCaringCircle(new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(com.pelsavio.tmcmodule.data.Response.Response response) {
                if (response instanceof GetCaringCircleResponse) {
                    GetCaringCircleResponse caringCircleResponse = (GetCaringCircleResponse) response;
                    // This id decides both which profile is the current device profile and whether
                    // this device is the organizer.
                    String udId = Utils.guidGenerate(appContext);

                    // Stage all profile data separately, don't write to SharedPreferences yet
                    StagedData stagedData = new StagedData();
                    List<Profile> organizerProfiles = new ArrayList<>();
                    String currentDeviceProfileId = null;

                    // Without a circle, the circle fields keep their StagedData defaults, so the
                    // device is treated as a member and the commit stores an empty circle id.
                    if (caringCircleResponse.circle != null && caringCircleResponse.circle.profiles != null) {
                        // First, find which profile belongs to current device
                        for (GetCaringCircleResponse.ProfileData profileData : caringCircleResponse.circle.profiles) {
                            if (profileData.devices != null) {
                                for (GetCaringCircleResponse.DeviceData deviceData : profileData.devices) {
                                    // First match wins: the scan stops at the first profile that
                                    // lists this device, even if a later profile lists it too.
                                    if (deviceData.deviceUniqueId.equals(udId)) {
                                        currentDeviceProfileId = profileData.profileId;
                                        break;
                                    }
                                }
                            }
                            if (currentDeviceProfileId != null) break;
                        }

                        // Stage circle profiles (all profiles in the caring circle)
                        boolean isOrganizer = false;
                        // isOrganizer becomes true only when the owner profile itself lists this
                        // device; being in any other profile keeps the device a member.
                        for (GetCaringCircleResponse.ProfileData profileData : caringCircleResponse.circle.profiles) {
                            // Determine profile type: owner (organizer) or member
                            String profileType;
                            // Example: owner P1 lists this device and P2 does not, so P1 is typed
                            // organizer and P2 member. If this device sat only in P2, P1 would be
                            // typed member as well.
                            if (profileData.profileId.equals(caringCircleResponse.circle.ownerProfileId)) {
                                // Debug: Log owner profile details
                                int deviceCount = (profileData.devices != null) ? profileData.devices.size() : 0;
                                Log.i(TAG, "[DEBUG] Owner profile detected: profileId=" + profileData.profileId +
                                    ", profileName=" + profileData.name + ", deviceCount=" + deviceCount +
                                    ", currentDeviceId=" + udId);

                                // Check if current device is in owner profile
                                boolean isCurrentDevice = false;
                                if (profileData.devices != null) {
                                    for (GetCaringCircleResponse.DeviceData deviceData : profileData.devices) {
                                        Log.i(TAG, "[DEBUG] Checking device: deviceUniqueId=" + deviceData.deviceUniqueId +
                                            ", deviceName=" + deviceData.deviceName +
                                            ", matches current device=" + deviceData.deviceUniqueId.equals(udId));
                                        if (deviceData.deviceUniqueId.equals(udId)) {
                                            isCurrentDevice = true;
                                            isOrganizer = true;
                                            break;
                                        }
                                    }
                                }
                                profileType = isCurrentDevice
                                    ? "organizer"
                                    : "member";
                                Log.i(TAG, "[DEBUG] Owner profile type decision: isCurrentDevice=" + isCurrentDevice +
                                    ", profileType=" + profileType);
                            } else {
                                // All non-owner profiles are member type
                                profileType = "member";
                            }

                            int iconId = profileData.profilePhotoId;
                            Profile profile = new Profile(profileData.name, iconId, profileType);
                            profile.setId(profileData.profileId);
                            profile.setIsDefault(profileData.isDefault); // Set auto-generated default flag

                            // Parse CCS fields
                            profile.setInvited(profileData.devices == null || profileData.devices.isEmpty()); // Invited if no devices
                            // A missing or unparsable circleInvolveTime becomes the current time;
                            // see parseISO8601ToTimestamp.
                            profile.setJoinTimestamp(parseISO8601ToTimestamp(profileData.circleInvolveTime));
                            // Alert lists start empty. In this method only the organizer branch
                            // fills them from the scam-risk responses, so a member commit stores
                            // profiles with no alerts.
                            profile.setRecentAlerts(new ArrayList<>()); // Initialize as empty
                            profile.setReadAlerts(new ArrayList<>()); // Initialize as empty

                            // Each DeviceData becomes a Device with its three permission flags. A
                            // profile without devices gets an empty list and was marked invited
                            // above.
                            List<Device> devices = new ArrayList<>();
                            if (profileData.devices != null) {
                                for (GetCaringCircleResponse.DeviceData deviceData : profileData.devices) {
                                    boolean callBlock = deviceData.hasCallBlockPermission();
                                    boolean smsBlock = deviceData.hasSmsPermission();
                                    boolean webGuard = deviceData.hasWebguard();
                                    devices.add(new Device(deviceData.deviceUniqueId,
                                            deviceData.deviceName,
                                            callBlock, smsBlock, webGuard));
                                }
                            }
                            profile.setDevices(devices);

                            // Staged in response order, which becomes the stored order because the
                            // commit saves the profiles one by one into an empty list.
                            stagedData.circleProfiles.add(profile);

                            // Store current device profile direct reference
                            if (profileData.profileId.equals(currentDeviceProfileId)) {
                                // The same Profile object is referenced both from the list and
                                // from this field. Scam-risk alerts added later therefore also
                                // appear in the serialized current device profile.
                                stagedData.currentDeviceProfile = profile;
                                Log.i(TAG, "fetchCaringCircleData: Found current device profile - ID=" +
                                      profile.getId() + ", name=" + profile.getName() +
                                      ", type=" + profile.getType());
                            }

                            // Track organizer profiles for current index
                            if (profile.isOrganizer()) {
                                // The index is the number of organizer profiles staged before this
                                // one. getCurrentProfile later uses it as a position in
                                // getAllOrganizerProfiles.
                                if (profileData.profileId.equals(currentDeviceProfileId)) {
                                    stagedData.currentProfileIndex = organizerProfiles.size();
                                }
                                organizerProfiles.add(profile);
                            }
                        }

                        // Update maxProfiles based on current license
                        stagedData.maxProfiles = LicenseHelper.getMaxSeats();

                        // Stage circle info
                        stagedData.circleId = caringCircleResponse.circle.caringCircleId;
                        // A missing owner id is staged as "", which the organizer commit then
                        // leaves unwritten.
                        stagedData.ownerProfileId = caringCircleResponse.circle.ownerProfileId != null
                                ? caringCircleResponse.circle.ownerProfileId
                                : "";
                        stagedData.isOrganizer = isOrganizer;

                        Log.i(TAG, "fetchCaringCircleData: staged " + stagedData.circleProfiles.size() +
                               " circle profiles, isOrganizer = " + isOrganizer);
                    }

                    // Stage "others" profiles (non-circle profiles)
                    if (caringCircleResponse.profiles != null && !caringCircleResponse.profiles.isEmpty()) {
                        // Other profiles are all typed other, regardless of owner or device, and
                        // play no part in finding the current device profile.
                        for (GetCaringCircleResponse.ProfileData profileData : caringCircleResponse.profiles) {
                            // Use "other" type for non-circle profiles
                            int iconId = profileData.profilePhotoId;
                            Profile profile = new Profile(profileData.name, iconId, "other");
                            profile.setId(profileData.profileId);
                            profile.setIsDefault(profileData.isDefault); // Set auto-generated default flag

                            // Parse CCS fields
                            profile.setInvited(profileData.devices == null || profileData.devices.isEmpty()); // Invited if no devices
                            profile.setJoinTimestamp(parseISO8601ToTimestamp(profileData.circleInvolveTime));
                            profile.setRecentAlerts(new ArrayList<>()); // Initialize as empty
                            profile.setReadAlerts(new ArrayList<>()); // Initialize as empty

                            List<Device> devices = new ArrayList<>();
                            if (profileData.devices != null) {
                                for (GetCaringCircleResponse.DeviceData deviceData : profileData.devices) {
                                    boolean callBlock = deviceData.hasCallBlockPermission();
                                    boolean smsBlock = deviceData.hasSmsPermission();
                                    boolean webGuard = deviceData.hasWebguard();
                                    devices.add(new Device(deviceData.deviceUniqueId,
                                            deviceData.deviceName,
                                            callBlock, smsBlock, webGuard));
                                }
                            }
                            profile.setDevices(devices);

                            stagedData.otherProfiles.add(profile);
                        }
                    }
                    Log.i(TAG, "fetchCaringCircleData: staged " + stagedData.otherProfiles.size() +
                           " other profiles");

                    // Fetch Scam Risk data only if current device is organizer
                    if (stagedData.isOrganizer) {
                        Log.i(TAG, "fetchCaringCircleData: Device is organizer, fetching scam risk data for circle members");
                        // The organizer path hands the staged data on; the cache is rewritten only
                        // once both scam-risk requests have answered.
                        fetchScamRiskDataForCircle(appContext, stagedData, onCompleted, onFailed);
                    } else {
                        // The member commit happens right away. It follows the same
                        // clear-then-write sequence as the organizer commit, but without
                        // is_organizer, risk level or viewed-alert cleanup.
                        Log.i(TAG, "fetchCaringCircleData: Device is member, skipping circle scam risk fetch (will use getActiveScamRisk for own alerts)");

                        // Commit staged data to SharedPreferences for member
                        clearAll();

                        // Save circle profiles via saveProfile
                        for (Profile profile : stagedData.circleProfiles) {
                            // After clearAll, saveProfile builds KEY_PROFILES from an empty list,
                            // so the stored order follows the response; default profiles are
                            // dropped here.
                            saveProfile(profile);
                        }
                        // Save others profiles under their own key
                        setOtherProfiles(stagedData.otherProfiles);

                        // The index stays -1 unless an organizer-typed profile held this device,
                        // and in that case no index is written.
                        if (stagedData.currentProfileIndex >= 0) {
                            setCurrentProfile(stagedData.currentProfileIndex);
                        }
                        // Writes the circle id and the account uid even when the circle was
                        // absent, so getCcSetup can then report NO_GROUP.
                        setCircleId(stagedData.circleId);
                        setOwnerProfileId(stagedData.ownerProfileId);
                        // Null when this device was not found, which removes any stored current
                        // device profile.
                        setCurrentDeviceProfile(stagedData.currentDeviceProfile);

                        Log.i(TAG, "fetchCaringCircleData: Member - committed " + stagedData.circleProfiles.size() +
                               " circle profiles and " + stagedData.otherProfiles.size() + " other profiles");

                        // Post event to notify UI (Organizer path posts event in fetchScamRiskDataForCircle)
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                                new com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent(true));
                        Log.i(TAG, "fetchCaringCircleData: Posted CaringCircleDataUpdatedEvent(true) for member/no-circle path");

                        if (onCompleted != null) {
                            onCompleted.run();
                        }
                    }
                }
            }

            @Override
            public void onFailed(com.pelsavio.tmcmodule.data.Response.Response error) {
                // After successful addProfile, backend may need time to provision the circle.
                // If getCaringCircle returns 404, retry a few times with delay.
                int httpCode = -1;
                // Only ErrorResponse exposes an HTTP code; any other failure type keeps -1 and
                // falls through to onFailed.
                if (error instanceof ErrorResponse) {
                    httpCode = ((ErrorResponse) error).getErrorCode();
                }

                // Retry schedule with MAX_CIRCLE_PROVISION_RETRY 2. Call 0 fails with 404, so
                // retry 1 runs after 1000 ms; if that fails with 404, retry 2 runs after 2000 ms.
                // A third 404 has retryCount 2, which is not below 2, and goes to the no-group
                // path, so there are at most three requests.
                if (httpCode == 404 && retryCount < MAX_CIRCLE_PROVISION_RETRY) {
                    Log.i(TAG, "getCaringCircle returned 404 (circle not provisioned yet), retry " +
                          (retryCount + 1) + "/" + MAX_CIRCLE_PROVISION_RETRY);
                    // The retry is posted to the main looper, so it runs on the main thread
                    // whatever thread delivered this failure, and all three guards above are
                    // checked again.
                    new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                fetchCaringCircleData(appContext, onCompleted, onFailed, retryCount + 1);
                            }
                        }, (retryCount + 1) * 1000L);
                    return;
                }

                // 404 after all retries = "No Group" state (valid business state, not a failure)
                if (httpCode == 404) {
                    // A final 404 counts as success. The cache is emptied, the circle id is stored
                    // as "" with the current account uid, and listeners get a true update event.
                    Log.i(TAG, "[CCDATA] path=D404 no group (404 after retries) -> clear cache, report success");
                    clearAll();
                    setCircleId("");
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                            new com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent(true));
                    if (onCompleted != null) {
                        onCompleted.run();
                    }
                    return;
                }

                // Any other error leaves the cache untouched and posts no update event.
                if (onFailed != null) {
                    onFailed.run();
                }
            }
        });
    }

    // Only called when current device is organizer
    private void fetchScamRiskDataForCircle(final Context context, final StagedData stagedData,
                                            final Runnable onCompleted, final Runnable onFailed) {
        // Get businessEntityUID from license
        String businessEntityUID = LicenseHelper.getBusinessEntityUID();
        // Without a business entity uid, the staged data is discarded and the cache keeps its
        // previous contents. No event is posted, and onCompleted still runs.
        if (businessEntityUID == null || businessEntityUID.isEmpty()) {
            Log.e(TAG, "fetchScamRiskDataForCircle: businessEntityUID is null or empty, skipping scam risk fetch");
            if (onCompleted != null) {
                onCompleted.run();
            }
            return;
        }

        // Passed to both scam-risk requests, together with the same consumeTime.
        boolean isNcp = LicenseHelper.isDeviceBaseAccount();
        // Captured once, so the active and read requests carry the same timestamp.
        long consumeTime = System.currentTimeMillis();

        // Track completion of both APIs
        final boolean[] activeCompleted = {false};
        final boolean[] readCompleted = {false};
        // The one-element arrays let both anonymous callbacks set flags that maybeCommit can see;
        // whichever callback arrives second triggers the commit or the failure report.
        final boolean[] hasError = {false};

        // Simple checker: when all done, commit or cancel
        Runnable maybeCommit = new Runnable() {
            @Override
            public void run() {
                // The first callback to finish returns here; the check needs both flags, whichever
                // request came back first.
                if (!(activeCompleted[0] && readCompleted[0])) {
                    return; // Wait for completion
                }

                // A failure from either request discards the staged data for both, so the cache
                // keeps the previous refresh and listeners get a false event.
                if (hasError[0]) {
                    // Error: post false event and call onFailed
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        new com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent(false));
                    Log.i(TAG, "Posted CaringCircleDataUpdatedEvent(false)");
                    if (onFailed != null) {
                        onFailed.run();
                    }
                    return;
                }

                // Success: commit all staged renew data to SharedPreferences
                Log.i(TAG, "fetchScamRiskDataForCircle: Both APIs completed, committing staged data to SharedPreferences");

                // Clear old data first
                clearAll();

                // Write circle profiles first
                for (Profile profile : stagedData.circleProfiles) {
                    // saveProfile merges only into the list stored under KEY_PROFILES, and
                    // clearAll has just run, so that list holds circle profiles only.
                    saveProfile(profile);
                }

                // Write others profiles (with recentAlerts/readAlerts)
                setOtherProfiles(stagedData.otherProfiles);

                // Write current profile index
                if (stagedData.currentProfileIndex >= 0) {
                    // -1 means the device was not in an organizer profile; clearAll has already
                    // removed the previous index.
                    setCurrentProfile(stagedData.currentProfileIndex);
                }

                // Write circle info
                setCircleId(stagedData.circleId);
                // An empty owner id is not written, and getOwnerProfileId returns "" for it anyway
                // after clearAll.
                if (!stagedData.ownerProfileId.isEmpty()) {
                    setOwnerProfileId(stagedData.ownerProfileId);
                }

                // Write is_organizer
                prefs.edit().putBoolean(KEY_IS_ORGANIZER, stagedData.isOrganizer).apply();

                // Write current device profile
                setCurrentDeviceProfile(stagedData.currentDeviceProfile);

                Log.i(TAG, "fetchScamRiskDataForCircle: Committed " + stagedData.circleProfiles.size() + " circle profiles and " +
                        stagedData.otherProfiles.size() + " other profiles");

                // Calculate and save circle risk level after committing data
                calculateAndSaveCircleRiskLevel();

                // Clean up viewed status for alerts that no longer exist
                cleanupNonExistentViewedAlerts();

                // Post success event
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    new com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent(true));
                // Listeners are notified only after the risk level and the viewed-alert cleanup,
                // so both are current when they read.
                Log.i(TAG, "Posted CaringCircleDataUpdatedEvent(true)");

                // Call onCompleted if provided
                if (onCompleted != null) {
                    onCompleted.run();
                }
            }
        };

        // Call both APIs
        Log.i(TAG, "fetchScamRiskDataForCircle: Calling getActiveScamRiskCircle and getReadScamRiskCircle");
        final String locale = Utils.getLocaleForFacade();

        // Call getActiveScamRiskCircle
        TMCHelper helper = TMCHelper.getsInstance(context);
        // Both requests go out back to back without waiting for each other, and their callbacks
        // may come in either order.
        helper.getActiveScamRiskCircle(businessEntityUID, locale, isNcp, consumeTime, TMCHelper.REQUEST_PRIORITY_NORMAL, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                Log.i(TAG, "fetchScamRiskDataForCircle: getActiveScamRiskCircle succeeded");
                // A success with another response type adds no alerts but still counts as
                // completed.
                if (response instanceof GetActiveScamRiskCircleResponse) {
                    GetActiveScamRiskCircleResponse activeResponse = (GetActiveScamRiskCircleResponse) response;
                    // Update staged profiles' recentAlerts
                    if (activeResponse.members != null) {
                        Log.i(TAG, "fetchScamRiskDataForCircle: [getActiveScamRiskCircle] Processing " +
                               activeResponse.members.size() + " members");

                        int updatedCount = 0;
                        int totalAlerts = 0;

                        for (GetActiveScamRiskCircleResponse.MemberStory member : activeResponse.members) {
                            // Members are matched to staged profiles by id across both the circle
                            // and the other lists; unknown ids are logged and skipped.
                            Profile profile = findProfileInStaged(stagedData, member.profileId);
                            if (profile != null) {
                                int alertCount = (member.intents != null) ? member.intents.size() : 0;
                                // Replaces rather than appends: each matched profile's
                                // recentAlerts becomes this member's intents, and a null intents
                                // list becomes an empty one.
                                profile.setRecentAlerts(member.intents != null ? member.intents : new ArrayList<>());

                                Log.i(TAG, "fetchScamRiskDataForCircle: [getActiveScamRiskCircle] ✓ Profile '" +
                                       (profile.getName() != null ? profile.getName() : "Unknown") + "' (ID: " +
                                       member.profileId + ") <- " + alertCount + " recentAlerts (staged)");

                                totalAlerts += alertCount;
                                updatedCount++;
                            } else {
                                Log.w(TAG, "fetchScamRiskDataForCircle: [getActiveScamRiskCircle] ✗ Profile not found in staged data for profileId: " +
                                       member.profileId + ", ignoring");
                            }
                        }

                        Log.i(TAG, "fetchScamRiskDataForCircle: [getActiveScamRiskCircle] Summary: " + updatedCount +
                               " profiles updated, " + totalAlerts + " total recentAlerts added");
                    } else {
                        Log.i(TAG, "fetchScamRiskDataForCircle: [getActiveScamRiskCircle] No members in response");
                    }
                }
                // Completion is marked after the staging work, so when maybeCommit runs the
                // commit, this response's alerts are already in place.
                activeCompleted[0] = true;
                maybeCommit.run();
            }

            @Override
            public void onFailed(Response response) {
                Log.e(TAG, "fetchScamRiskDataForCircle: getActiveScamRiskCircle failed - " + response);
                // hasError is set before the completion flag, so the commit check sees the error
                // if this is the second callback.
                hasError[0] = true;
                activeCompleted[0] = true;
                maybeCommit.run();
            }
        });

        // Call getReadScamRiskCircle
        helper.getReadScamRiskCircle(businessEntityUID, locale, isNcp, consumeTime, TMCHelper.REQUEST_PRIORITY_NORMAL, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                Log.i(TAG, "fetchScamRiskDataForCircle: getReadScamRiskCircle succeeded");
                // The read endpoint's reply is also handled as a GetActiveScamRiskCircleResponse,
                // with the same member and intents layout.
                if (response instanceof GetActiveScamRiskCircleResponse) {
                    GetActiveScamRiskCircleResponse readResponse = (GetActiveScamRiskCircleResponse) response;
                    // Update staged profiles' readAlerts
                    if (readResponse.members != null) {
                        Log.i(TAG, "fetchScamRiskDataForCircle: [getReadScamRiskCircle] Processing " +
                               readResponse.members.size() + " members");

                        int updatedCount = 0;
                        int totalAlerts = 0;

                        for (GetActiveScamRiskCircleResponse.MemberStory member : readResponse.members) {
                            Profile profile = findProfileInStaged(stagedData, member.profileId);
                            if (profile != null) {
                                int alertCount = (member.intents != null) ? member.intents.size() : 0;
                                // Fills readAlerts independently of recentAlerts, so a profile can
                                // end up with either list, both, or neither populated.
                                profile.setReadAlerts(member.intents != null ? member.intents : new ArrayList<>());

                                Log.i(TAG, "fetchScamRiskDataForCircle: [getReadScamRiskCircle] ✓ Profile '" +
                                       (profile.getName() != null ? profile.getName() : "Unknown") + "' (ID: " +
                                       member.profileId + ") <- " + alertCount + " readAlerts (staged)");

                                totalAlerts += alertCount;
                                updatedCount++;
                            } else {
                                Log.w(TAG, "fetchScamRiskDataForCircle: [getReadScamRiskCircle] ✗ Profile not found in staged data for profileId: " +
                                       member.profileId + ", ignoring");
                            }
                        }

                        Log.i(TAG, "fetchScamRiskDataForCircle: [getReadScamRiskCircle] Summary: " + updatedCount +
                               " profiles updated, " + totalAlerts + " total readAlerts added");
                    } else {
                        Log.i(TAG, "fetchScamRiskDataForCircle: [getReadScamRiskCircle] No members in response");
                    }
                }
                readCompleted[0] = true;
                maybeCommit.run();
            }

            @Override
            public void onFailed(Response response) {
                Log.e(TAG, "fetchScamRiskDataForCircle: getReadScamRiskCircle failed - " + response);
                hasError[0] = true;
                readCompleted[0] = true;
                maybeCommit.run();
            }
        });
    }

    // Find profile in staged data by profileId
    private Profile findProfileInStaged(StagedData stagedData, String profileId) {
        // Searches circle profiles before other profiles and returns the first id match. A null or
        // empty id, or null staged data, gives null.
        if (profileId == null || profileId.isEmpty() || stagedData == null) {
            return null;
        }

        // Check circle profiles
        for (Profile profile : stagedData.circleProfiles) {
            if (profileId.equals(profile.getId())) {
                return profile;
            }
        }

        // Check other profiles
        for (Profile profile : stagedData.otherProfiles) {
            if (profileId.equals(profile.getId())) {
                return profile;
            }
        }

        return null;
    }

    /**
     * The same lookup as getProfileById over getAllProfiles, but it also rejects an empty id. The
     * null check on the list cannot trigger, because getAllProfiles always builds a list.
     */
    private Profile findProfileById(String profileId) {
        if (profileId == null || profileId.isEmpty()) {
            return null;
        }

        List<Profile> profiles = getAllProfiles();
        if (profiles == null) {
            return null;
        }

        for (Profile profile : profiles) {
            if (profileId.equals(profile.getId())) {
                return profile;
            }
        }

        return null;
    }

    /**
     * Parse ISO 8601 formatted date string to timestamp (milliseconds since epoch)
     * Example: "2023-01-15T08:30:00Z" -> 1673771400000L
     * @param iso8601String ISO 8601 formatted date string (UTC)
     * @return Timestamp in milliseconds, or current time if parsing fails
     */
    private long parseISO8601ToTimestamp(String iso8601String) {
        // Every failure maps to the current time rather than to an error, so a profile with no
        // join time looks as if it joined at refresh time.
        if (iso8601String == null || iso8601String.isEmpty()) {
            return System.currentTimeMillis();
        }

        try {
            // ISO 8601 format: yyyy-MM-ddTHH:mm:ssZ
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            // The pattern expects a literal Z and no fractional seconds, so a value with
            // milliseconds or a numeric offset fails and falls back to now. A new formatter per
            // call means no SimpleDateFormat instance is shared between threads.
            sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            java.util.Date date = sdf.parse(iso8601String);
            return date != null ? date.getTime() : System.currentTimeMillis();
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse ISO 8601 date: " + iso8601String, e);
            return System.currentTimeMillis();
        }
    }

    /**
     * Calculate circle risk level from all member profiles
     * Priority: TRAP > MIDDLE > NOT_PROTECTED > NO_RISK
     * - Uses profile.getAlertLevel() for each member
     * - Saves result to prefs as "risk_level"
     */
    private void calculateAndSaveCircleRiskLevel() {
        // Runs after the commit because it reads member profiles back from preferences.
        // getAllMemberProfiles never returns null, so an empty circle simply stays no_risk.
        java.util.List<Profile> members = getAllMemberProfiles();
        String circleRiskLevel = "no_risk";  // Default

        if (members != null && !members.isEmpty()) {
            boolean hasTrap = false;
            boolean hasMiddle = false;
            boolean hasNotProtected = false;

            // Iterate through all member profiles
            for (int i = 0; i < members.size(); i++) {
                Profile member = members.get(i);
                String memberRiskLevel = member.getAlertLevel();

                // Only trap stops the scan early. middle and not_protected are just noted, so a
                // later member may still raise the level to trap.
                if ("trap".equals(memberRiskLevel)) {
                    hasTrap = true;
                    break;  // TRAP is highest priority, can exit immediately
                } else if ("middle".equals(memberRiskLevel)) {
                    hasMiddle = true;
                } else if ("not_protected".equals(memberRiskLevel)) {
                    hasNotProtected = true;
                }
            }

            // Apply priority rules
            if (hasTrap) {
                // Example: member levels [middle, not_protected] give middle, [not_protected]
                // alone gives no_protect, and members matching none of the three strings give
                // no_risk.
                circleRiskLevel = "trap";
            } else if (hasMiddle) {
                circleRiskLevel = "middle";
            } else if (hasNotProtected) {
                // The stored string for this case is no_protect, which differs from the
                // not_protected value read from each member.
                circleRiskLevel = "no_protect";
            } else {
                circleRiskLevel = "no_risk";
            }
        }

        // Save to prefs
        prefs.edit().putString(KEY_RISK_LEVEL, circleRiskLevel).apply();
        Log.i(TAG, "calculateAndSaveCircleRiskLevel: Circle risk level = " + circleRiskLevel +
              " (based on " + (members != null ? members.size() : 0) + " members)");
    }

    /**
     * Mark an alert as viewed to the end
     *
     * @param storyId The storyId of the alert that was viewed to the end
     */
    public void markAlertAsViewedToEnd(final String storyId) {
        // Null or empty ids are ignored, so no blank entry enters the set.
        if (storyId == null || storyId.isEmpty()) {
            Log.w(TAG, "markAlertAsViewedToEnd: storyId is null or empty");
            return;
        }

        // Use SharedPreferences to store viewed alert storyIds
        SharedPreferences prefs = context.getSharedPreferences(PREFS_VIEWED_ALERTS, Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be modified, so a copy is updated and written
        // back; adding an id that is already present leaves the size unchanged.
        Set<String> viewedAlertIds = prefs.getStringSet(KEY_VIEWED_ALERT_IDS, new HashSet<String>());

        // Add this alert to viewed set
        Set<String> updatedSet = new HashSet<>(viewedAlertIds);
        updatedSet.add(storyId);
        prefs.edit().putStringSet(KEY_VIEWED_ALERT_IDS, updatedSet).apply();

        Log.i(TAG, "markAlertAsViewedToEnd: storyId=" + storyId + ", total viewed=" + updatedSet.size());
    }

    /**
     * Check if an alert has been viewed to the end
     *
     * @param storyId The storyId of the alert
     * @return true if the alert has been viewed to the end, false otherwise
     */
    public boolean isAlertViewedToEnd(final String storyId) {
        // Read-only check. A missing set counts as empty, so unknown ids return false.
        if (storyId == null || storyId.isEmpty()) {
            return false;
        }

        SharedPreferences prefs = context.getSharedPreferences(PREFS_VIEWED_ALERTS, Context.MODE_PRIVATE);
        Set<String> viewedAlertIds = prefs.getStringSet(KEY_VIEWED_ALERT_IDS, new HashSet<String>());

        boolean isViewed = viewedAlertIds.contains(storyId);
        Log.i(TAG, "isAlertViewedToEnd: storyId=" + storyId + ", isViewed=" + isViewed);
        return isViewed;
    }

    /**
     * Clear viewed status for a specific alert
     *
     * @param storyId The storyId of the alert
     */
    public void clearViewedStatus(final String storyId) {
        if (storyId == null || storyId.isEmpty()) {
            Log.w(TAG, "clearViewedStatus: storyId is null or empty");
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences(PREFS_VIEWED_ALERTS, Context.MODE_PRIVATE);
        Set<String> viewedAlertIds = prefs.getStringSet(KEY_VIEWED_ALERT_IDS, new HashSet<String>());

        // Remove this alert from viewed set
        Set<String> updatedSet = new HashSet<>(viewedAlertIds);
        // Removing an id that is not present still rewrites the same set.
        updatedSet.remove(storyId);
        prefs.edit().putStringSet(KEY_VIEWED_ALERT_IDS, updatedSet).apply();

        Log.i(TAG, "clearViewedStatus: storyId=" + storyId + ", remaining viewed=" + updatedSet.size());
    }

    /**
     * Clean up preferences for alerts that no longer exist
     * This method removes viewed status for alerts that are no longer present in any profile's
     * alert lists (recentAlerts + readAlerts).
     * Should be called after CCData is updated to ensure SharedPref doesn't contain
     * records of non-existent or deleted cards.
     */
    public void cleanupNonExistentViewedAlerts() {
        // Use SharedPreferences to store viewed alert storyIds
        SharedPreferences prefs = context.getSharedPreferences(PREFS_VIEWED_ALERTS, Context.MODE_PRIVATE);
        // Runs after the organizer commit, using the freshly stored alert lists. It only prunes
        // the viewed set and never touches profiles.
        Set<String> viewedAlertIds = prefs.getStringSet(KEY_VIEWED_ALERT_IDS, new HashSet<String>());

        // With no alert marked as viewed there is nothing to do, and the profiles are not even
        // read.
        if (viewedAlertIds.isEmpty()) {
            return; // Nothing to clean up
        }

        // Collect all storyIds from all profiles (recentAlerts + readAlerts)
        Set<String> existingStoryIds = new HashSet<>();
        // Collects story ids from the recent and read alerts of every profile in both lists; null
        // or empty story ids are ignored.
        List<Profile> allProfiles = getAllProfiles();
        for (Profile profile : allProfiles) {
            // Add recent alerts storyIds
            if (profile.getRecentAlerts() != null) {
                for (com.pelsavio.tmcmodule.data.Response.base.Story story : profile.getRecentAlerts()) {
                    if (story.storyId != null && !story.storyId.isEmpty()) {
                        existingStoryIds.add(story.storyId);
                    }
                }
            }
            // Add read alerts storyIds
            if (profile.getReadAlerts() != null) {
                for (com.pelsavio.tmcmodule.data.Response.base.Story story : profile.getReadAlerts()) {
                    if (story.storyId != null && !story.storyId.isEmpty()) {
                        existingStoryIds.add(story.storyId);
                    }
                }
            }
        }

        // Find and remove preferences for alerts that no longer exist (does NOT remove alerts from CCData)
        Set<String> updatedViewedSet = new HashSet<>(viewedAlertIds);

        int removedCount = 0;

        // Remove viewed status for non-existent alerts
        for (String storyId : viewedAlertIds) {
            // Example: viewed {a, b} with existing {b, c} removes a, so {b} is written and
            // removedCount is 1.
            if (!existingStoryIds.contains(storyId)) {
                updatedViewedSet.remove(storyId);
                removedCount++;
            }
        }

        // Save updated sets
        if (removedCount > 0) {
            // Written only when something was removed, which avoids a needless preference write.
            prefs.edit()
                .putStringSet(KEY_VIEWED_ALERT_IDS, updatedViewedSet)
                .apply();

            Log.i(TAG, "cleanupNonExistentViewedAlerts: removed " + removedCount +
                  " non-existent alerts, remaining=" + updatedViewedSet.size());
        } else {
            Log.i(TAG, "cleanupNonExistentViewedAlerts: no cleanup needed");
        }
    }


    /**
     * Loads from MockCaringCircleStorage on a new thread after a random pause of 200 to 499 ms,
     * then runs processCaringCircleResponse on that same thread.
     */
    private void fetchMockCaringCircleData(final Context context, final Runnable onCompleted, final Runnable onFailed) {
        Log.i(TAG, "fetchMockCaringCircleData: loading mock data from storage");

        // Simulate async API call
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Simulate API delay
                    Thread.sleep(new Random().nextInt(300) + 200);

                    // Get mock data from storage
                    GetCaringCircleResponse mockData = MockCaringCircleStorage.getInstance().getCurrentResponse();

                    // Process like normal API response
                    processCaringCircleResponse(context, mockData, onCompleted, onFailed);

                } catch (InterruptedException e) {
                    Log.e(TAG, "fetchMockCaringCircleData interrupted: " + e.getMessage());
                    // An interrupt during the pause ends the load with onFailed and no event.
                    if (onFailed != null) onFailed.run();
                }
            }
        }).start();
    }

    // Process GetCaringCircleResponse using common logic
    private void processCaringCircleResponse(Context context, GetCaringCircleResponse caringCircleResponse,
                                            final Runnable onCompleted, final Runnable onFailed) {
        // Builds staged data like the network refresh does, but always goes on to
        // fetchScamRiskDataForCircle, whatever role this device has.
        String udId = Utils.guidGenerate(context);
        StagedData stagedData = new StagedData();
        List<Profile> organizerProfiles = new ArrayList<>();
        String currentDeviceProfileId = null;
        boolean isOrganizer = false;

        if (caringCircleResponse.circle != null && caringCircleResponse.circle.profiles != null) {
            // Find profile for current device
            for (GetCaringCircleResponse.ProfileData profileData : caringCircleResponse.circle.profiles) {
                if (profileData.devices != null) {
                    for (GetCaringCircleResponse.DeviceData deviceData : profileData.devices) {
                        if (deviceData.deviceUniqueId.equals(udId)) {
                            currentDeviceProfileId = profileData.profileId;
                            break;
                        }
                    }
                }
                if (currentDeviceProfileId != null) break;
            }

            // Stage circle profiles
            for (GetCaringCircleResponse.ProfileData profileData : caringCircleResponse.circle.profiles) {
                // Determine profile type: owner (organizer) or member
                String profileType;
                // The owner profile is typed organizer only when it lists this device, and that
                // also sets isOrganizer.
                if (profileData.profileId.equals(caringCircleResponse.circle.ownerProfileId)) {
                    // Check if current device is in owner profile
                    boolean isCurrentDevice = false;
                    if (profileData.devices != null) {
                        for (GetCaringCircleResponse.DeviceData deviceData : profileData.devices) {
                            if (deviceData.deviceUniqueId.equals(udId)) {
                                isCurrentDevice = true;
                                break;
                            }
                        }
                    }
                    profileType = isCurrentDevice
                        ? "organizer"
                        : "member";
                    if (isCurrentDevice) {
                        isOrganizer = true;
                    }
                } else {
                    // All non-owner profiles are member type
                    profileType = "member";
                }

                int iconId = profileData.profilePhotoId;
                Profile profile = new Profile(profileData.name, iconId, profileType);
                profile.setId(profileData.profileId);
                profile.setIsDefault(profileData.isDefault); // Set auto-generated default flag

                // Parse CCS fields
                profile.setInvited(profileData.devices == null || profileData.devices.isEmpty()); // Invited if no devices
                profile.setJoinTimestamp(parseISO8601ToTimestamp(profileData.circleInvolveTime));
                profile.setRecentAlerts(new ArrayList<>()); // Initialize as empty
                profile.setReadAlerts(new ArrayList<>()); // Initialize as empty

                // Device lists are set only when non-empty. An empty or missing list leaves the
                // profile's own devices value, and getAllProfiles replaces a null list with an
                // empty one on read.
                if (profileData.devices != null && !profileData.devices.isEmpty()) {
                    List<Device> devices = new ArrayList<>();
                    for (GetCaringCircleResponse.DeviceData deviceData : profileData.devices) {
                        boolean callBlock = deviceData.hasCallBlockPermission();
                        boolean smsBlock = deviceData.hasSmsPermission();
                        boolean webGuard = deviceData.hasWebguard();
                        devices.add(new Device(deviceData.deviceUniqueId, deviceData.deviceName,
                                callBlock, smsBlock, webGuard));
                    }
                    profile.setDevices(devices);
                }

                if (profile.isOrganizer()) {
                    organizerProfiles.add(profile);
                    if (profile.getId().equals(currentDeviceProfileId)) {
                        isOrganizer = true;
                    }
                }

                stagedData.circleProfiles.add(profile);

                // Here the index is the position among all staged circle profiles, not among
                // organizer profiles as in fetchCaringCircleData, and it is set for any profile
                // that holds this device.
                if (profile.getId().equals(currentDeviceProfileId)) {
                    stagedData.currentProfileIndex = stagedData.circleProfiles.size() - 1;
                }
            }

            stagedData.circleId = caringCircleResponse.circle.caringCircleId;
            // The owner id is copied as received, without the empty-string default that
            // fetchCaringCircleData applies.
            stagedData.ownerProfileId = caringCircleResponse.circle.ownerProfileId;
        }

        // Stage "others" profiles
        if (caringCircleResponse.profiles != null) {
            // Other profiles are staged the same way as in fetchCaringCircleData, and this also
            // runs when the list is empty.
            for (GetCaringCircleResponse.ProfileData profileData : caringCircleResponse.profiles) {
                // Use "other" type for non-circle profiles
                int iconId = profileData.profilePhotoId;
                Profile profile = new Profile(profileData.name, iconId, "other");
                profile.setId(profileData.profileId);
                profile.setIsDefault(profileData.isDefault); // Set auto-generated default flag

                // Parse CCS fields
                profile.setInvited(profileData.devices == null || profileData.devices.isEmpty()); // Invited if no devices
                profile.setJoinTimestamp(parseISO8601ToTimestamp(profileData.circleInvolveTime));
                profile.setRecentAlerts(new ArrayList<>()); // Initialize as empty
                profile.setReadAlerts(new ArrayList<>()); // Initialize as empty

                if (profileData.devices != null && !profileData.devices.isEmpty()) {
                    List<Device> devices = new ArrayList<>();
                    for (GetCaringCircleResponse.DeviceData deviceData : profileData.devices) {
                        boolean callBlock = deviceData.hasCallBlockPermission();
                        boolean smsBlock = deviceData.hasSmsPermission();
                        boolean webGuard = deviceData.hasWebguard();
                        devices.add(new Device(deviceData.deviceUniqueId, deviceData.deviceName,
                                callBlock, smsBlock, webGuard));
                    }
                    profile.setDevices(devices);
                }

                stagedData.otherProfiles.add(profile);
            }
        }

        // Set remaining StagedData fields before scam risk fetch
        stagedData.isOrganizer = isOrganizer;
        // currentDeviceProfile is left null here, so the commit clears any stored current device
        // profile.
        stagedData.maxProfiles = LicenseHelper.getMaxSeats();

        // Fetch scam risk data and commit only on success
        fetchScamRiskDataForCircle(context, stagedData, onCompleted, onFailed);
    }

    /**
     * Creates a profile in MockCaringCircleStorage and then refreshes through the real
     * fetchCaringCircleData, so the refresh guards and the network call still apply.
     */
    private void createMockProfile(final Context context, final String profileName, final int avatarIconId) {
        Log.i(TAG, "createMockProfile: creating mock profile - " + profileName);

        final String circleId = getCircleId();
        // Checked before the thread starts, so a missing circle fails at once.
        if (circleId == null || circleId.isEmpty()) {
            Log.e(TAG, "createMockProfile failed: no circle ID");
            org.greenrobot.eventbus.EventBus.getDefault().post(
                new com.pelsavio.caringcircle.events.ProfileCreatedEvent(null, false, null));
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Simulate API delay
                    Thread.sleep(new Random().nextInt(300) + 200);

                    // Add profile to mock storage
                    MockCaringCircleStorage storage = MockCaringCircleStorage.getInstance();
                    // A null id from storage means creation failed; the event reports failure and
                    // no refresh runs.
                    final String newProfileId = storage.addProfile(profileName, avatarIconId);

                    if (newProfileId == null) {
                        Log.e(TAG, "createMockProfile: storage.addProfile failed");
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                            new com.pelsavio.caringcircle.events.ProfileCreatedEvent(null, false, null));
                        return;
                    }

                    Log.i(TAG, "createMockProfile: profile created with ID - " + newProfileId);

                    // Simulate another API delay for generateInvitation
                    Thread.sleep(new Random().nextInt(300) + 200);

                    // Generate mock invitation URL
                    final String invitationUrl = storage.generateMockShortUrl(circleId, newProfileId);
                    // The generated URL travels only in the success event; a failed refresh
                    // reports the id without it.
                    Log.i(TAG, "createMockProfile: generated invitation URL - " + invitationUrl);

                    // Refresh all data
                    fetchCaringCircleData(context,
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "createMockProfile: fetchCaringCircleData after createProfile success");
                                org.greenrobot.eventbus.EventBus.getDefault().post(
                                    new com.pelsavio.caringcircle.events.ProfileCreatedEvent(newProfileId, true, invitationUrl));
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "createMockProfile: fetchCaringCircleData after createProfile failed");
                                org.greenrobot.eventbus.EventBus.getDefault().post(
                                    new com.pelsavio.caringcircle.events.ProfileCreatedEvent(newProfileId, false, null));
                            }
                        }
                    );

                } catch (InterruptedException e) {
                    Log.e(TAG, "createMockProfile interrupted: " + e.getMessage());
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        new com.pelsavio.caringcircle.events.ProfileCreatedEvent(null, false, null));
                }
            }
        }).start();
    }

    /**
     * Removes the profile from MockCaringCircleStorage after a random pause of 200 to 499 ms, then
     * refreshes through fetchCaringCircleData before posting ProfileDeletedEvent.
     */
    private void deleteMockProfile(final Context context, final String profileId) {
        Log.i(TAG, "deleteMockProfile: deleting mock profile - " + profileId);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Simulate API delay
                    Thread.sleep(new Random().nextInt(300) + 200);

                    // Remove profile from mock storage
                    MockCaringCircleStorage storage = MockCaringCircleStorage.getInstance();
                    boolean success = storage.removeProfile(profileId);

                    // A false result from storage ends the flow with a failure event and no
                    // refresh.
                    if (!success) {
                        Log.e(TAG, "deleteMockProfile: storage.removeProfile failed");
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                            new com.pelsavio.caringcircle.events.ProfileDeletedEvent(profileId, false));
                        return;
                    }

                    Log.i(TAG, "deleteMockProfile: profile deleted - " + profileId);

                    // Refresh all data
                    fetchCaringCircleData(context,
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "deleteMockProfile: fetchCaringCircleData after removeProfile success");
                                org.greenrobot.eventbus.EventBus.getDefault().post(
                                    new com.pelsavio.caringcircle.events.ProfileDeletedEvent(profileId, true));
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "deleteMockProfile: fetchCaringCircleData after removeProfile failed");
                                org.greenrobot.eventbus.EventBus.getDefault().post(
                                    new com.pelsavio.caringcircle.events.ProfileDeletedEvent(profileId, false));
                            }
                        }
                    );

                } catch (InterruptedException e) {
                    Log.e(TAG, "deleteMockProfile interrupted: " + e.getMessage());
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        new com.pelsavio.caringcircle.events.ProfileDeletedEvent(profileId, false));
                }
            }
        }).start();
    }

    /**
     * Fetch Mock Scam Risk data and update profiles (same pattern as Real API)
     * Uses data staging pattern: commits to SharedPreferences only on success
     */
    private void fetchMockScamRiskDataForCircle(final Context context, final StagedData stagedData,
                                                 final Runnable onCompleted, final Runnable onFailed) {
        // A single-thread version of fetchScamRiskDataForCircle. Both responses are read one after
        // the other, so no completion flags are needed, and any exception is reported as a
        // failure.
        Log.i(TAG, "fetchMockScamRiskDataForCircle: Getting mock Scam Risk data");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Simulate API delay
                    Thread.sleep(new Random().nextInt(300) + 200);

                    // Get mock data from Storage
                    MockCaringCircleStorage storage = MockCaringCircleStorage.getInstance();

                    // Either response may be null. A null one is skipped while the other still
                    // applies, so missing data means no alerts rather than an error.
                    com.pelsavio.tmcmodule.data.Response.GetActiveScamRiskCircleResponse activeResponse =
                        storage.getMockActiveScamRiskCircle();
                    com.pelsavio.tmcmodule.data.Response.GetActiveScamRiskCircleResponse readResponse =
                        storage.getMockReadScamRiskCircle();

                    // Process Active response (same logic as Real API) - update stagedProfiles
                    if (activeResponse != null && activeResponse.members != null) {
                        Log.i(TAG, "fetchMockScamRiskDataForCircle: [Active] Processing " +
                               activeResponse.members.size() + " members");

                        int totalAlerts = 0;
                        int updatedCount = 0;

                        for (com.pelsavio.tmcmodule.data.Response.GetActiveScamRiskCircleResponse.MemberStory member : activeResponse.members) {
                            // Matching and replacement follow fetchScamRiskDataForCircle: an id
                            // lookup over circle then other profiles, with intents replacing the
                            // list.
                            Profile profile = findProfileInStaged(stagedData, member.profileId);

                            if (profile != null) {
                                int alertCount = (member.intents != null) ? member.intents.size() : 0;
                                profile.setRecentAlerts(member.intents != null ? member.intents : new ArrayList<>());

                                Log.i(TAG, "fetchMockScamRiskDataForCircle: [Active] Profile '" +
                                       (profile.getName() != null ? profile.getName() : "Unknown") +
                                       "' <- " + alertCount + " recentAlerts");

                                totalAlerts += alertCount;
                                updatedCount++;
                            } else {
                                Log.w(TAG, "fetchMockScamRiskDataForCircle: [Active] Profile not found for profileId: " +
                                       member.profileId);
                            }
                        }

                        Log.i(TAG, "fetchMockScamRiskDataForCircle: [Active] Summary: " + updatedCount +
                               " profiles updated, " + totalAlerts + " total recentAlerts");
                    }

                    // Process Read response (same logic as Real API) - update stagedProfiles
                    if (readResponse != null && readResponse.members != null) {
                        Log.i(TAG, "fetchMockScamRiskDataForCircle: [Read] Processing " +
                               readResponse.members.size() + " members");

                        int totalAlerts = 0;
                        int updatedCount = 0;

                        for (com.pelsavio.tmcmodule.data.Response.GetActiveScamRiskCircleResponse.MemberStory member : readResponse.members) {
                            Profile profile = findProfileInStaged(stagedData, member.profileId);

                            if (profile != null) {
                                int alertCount = (member.intents != null) ? member.intents.size() : 0;
                                profile.setReadAlerts(member.intents != null ? member.intents : new ArrayList<>());

                                Log.i(TAG, "fetchMockScamRiskDataForCircle: [Read] Profile '" +
                                       (profile.getName() != null ? profile.getName() : "Unknown") +
                                       "' <- " + alertCount + " readAlerts");

                                totalAlerts += alertCount;
                                updatedCount++;
                            } else {
                                Log.w(TAG, "fetchMockScamRiskDataForCircle: [Read] Profile not found for profileId: " +
                                       member.profileId);
                            }
                        }

                        Log.i(TAG, "fetchMockScamRiskDataForCircle: [Read] Summary: " + updatedCount +
                               " profiles updated, " + totalAlerts + " total readAlerts");
                    }

                    // Success: commit all staged data to SharedPreferences (same as Real API)
                    Log.i(TAG, "fetchMockScamRiskDataForCircle: Committing staged data to SharedPreferences");

                    // Clear old data first
                    clearAll();

                    // Write circle profiles first
                    for (Profile profile : stagedData.circleProfiles) {
                        // The commit order mirrors fetchScamRiskDataForCircle. It clears, then
                        // writes circle profiles, other profiles, the index, circle info, the
                        // organizer flag and the current device profile, and finally updates the
                        // risk level and cleans up viewed alerts.
                        saveProfile(profile);
                    }

                    // Write others profiles (with recentAlerts/readAlerts)
                    setOtherProfiles(stagedData.otherProfiles);

                    // Write current profile index
                    if (stagedData.currentProfileIndex >= 0) {
                        setCurrentProfile(stagedData.currentProfileIndex);
                    }

                    // Write circle info
                    setCircleId(stagedData.circleId);
                    if (!stagedData.ownerProfileId.isEmpty()) {
                        setOwnerProfileId(stagedData.ownerProfileId);
                    }

                    // Write is_organizer
                    prefs.edit().putBoolean(KEY_IS_ORGANIZER, stagedData.isOrganizer).apply();

                    // Write current device profile
                    setCurrentDeviceProfile(stagedData.currentDeviceProfile);

                    Log.i(TAG, "fetchMockScamRiskDataForCircle: Committed " + stagedData.circleProfiles.size() +
                           " circle profiles and " + stagedData.otherProfiles.size() + " other profiles");

                    // Calculate and save circle risk level after committing data
                    calculateAndSaveCircleRiskLevel();

                    // Clean up viewed status for alerts that no longer exist
                    cleanupNonExistentViewedAlerts();

                    // Post success event
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        new com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent(true));
                    Log.i(TAG, "Posted CaringCircleDataUpdatedEvent(true)");

                    // Call onCompleted if provided
                    if (onCompleted != null) {
                        onCompleted.run();
                    }

                } catch (Exception e) {
                    // Error: post false event and call onFailed (same as Real API)
                    Log.e(TAG, "fetchMockScamRiskDataForCircle failed: " + e.getMessage(), e);
                    // The failure path posts a false update event before calling onFailed, in the
                    // same order as the network version.
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        new com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent(false));
                    Log.i(TAG, "Posted CaringCircleDataUpdatedEvent(false)");

                    if (onFailed != null) {
                        onFailed.run();
                    }
                }
            }
        }).start();
    }

    /**
     * Runs entirely on the caller's thread; a null response leaves the cache untouched.
     */
    private void loadMockDataSynchronously() {
        Log.i(TAG, "loadMockDataSynchronously: Loading mock data synchronously");

        MockCaringCircleStorage storage = MockCaringCircleStorage.getInstance();
        GetCaringCircleResponse mockResponse = storage.getCurrentResponse();

        if (mockResponse == null) {
            Log.w(TAG, "loadMockDataSynchronously: Mock response is null");
            return;
        }

        // Process the mock response synchronously (blocking)
        processCaringCircleResponseSync(mockResponse);

        Log.i(TAG, "loadMockDataSynchronously: Mock data loaded successfully");
    }


    /**
     * Process a caring circle response synchronously and save it, with mock scam risk alerts
     */

    private void processCaringCircleResponseSync(GetCaringCircleResponse caringCircleResponse) {
        // Clear old data
        clearAll();

        // Unlike the staged flows, this one clears the cache before parsing starts and writes
        // profiles directly, without StagedData.
        String udId = Utils.guidGenerate(context);
        List<Profile> circleProfiles = new ArrayList<>();
        List<Profile> otherProfiles = new ArrayList<>();
        boolean isOrganizer = false;
        Profile currentDeviceProfile = null;

        // Process circle profiles first
        if (caringCircleResponse.circle != null && caringCircleResponse.circle.profiles != null) {
            for (GetCaringCircleResponse.ProfileData profileData : caringCircleResponse.circle.profiles) {
                // Determine profile type based on owner and devices
                String profileType = "member";
                // Same owner rule as the refresh: the owner profile is organizer only when it
                // lists this device.
                if (profileData.profileId.equals(caringCircleResponse.circle.ownerProfileId)) {
                    // Owner profile is organizer if it has current device
                    boolean hasCurrentDevice = false;
                    if (profileData.devices != null) {
                        for (GetCaringCircleResponse.DeviceData deviceData : profileData.devices) {
                            if (deviceData.deviceUniqueId.equals(udId)) {
                                hasCurrentDevice = true;
                                isOrganizer = true;
                                break;
                            }
                        }
                    }
                    profileType = hasCurrentDevice ? "organizer" : "member";
                }

                int iconId = profileData.profilePhotoId;
                Profile profile = new Profile(profileData.name, iconId, profileType);

                profile.setId(profileData.profileId);
                profile.setIsDefault(profileData.isDefault); // Set auto-generated default flag
                profile.setInvited(profileData.devices == null || profileData.devices.isEmpty()); // Invited if no devices
                profile.setJoinTimestamp(parseISO8601ToTimestamp(profileData.circleInvolveTime));
                profile.setRecentAlerts(new ArrayList<>());
                profile.setReadAlerts(new ArrayList<>());

                List<Device> devices = new ArrayList<>();
                if (profileData.devices != null && !profileData.devices.isEmpty()) {
                    for (GetCaringCircleResponse.DeviceData deviceData : profileData.devices) {
                        boolean callBlock = deviceData.hasCallBlockPermission();
                        boolean smsBlock = deviceData.hasSmsPermission();
                        boolean webGuard = deviceData.hasWebguard();

                        // Check if this is current device
                        if (deviceData.deviceUniqueId.equals(udId)) {
                            Log.i(TAG, "processCaringCircleResponseSync: Found current device profile - ID=" +
                                  profile.getId() + ", name=" + profile.getName() +
                                  ", type=" + profile.getType());
                            // The loop does not stop at a match, so if several circle profiles
                            // list this device, the last one becomes the current device profile.
                            currentDeviceProfile = profile;
                        }

                        devices.add(new Device(deviceData.deviceUniqueId, deviceData.deviceName,
                                    callBlock, smsBlock, webGuard));
                    }
                }
                // Assign devices to profile (even if empty list)
                profile.setDevices(devices);

                circleProfiles.add(profile);
            }
        }

        // Process other profiles
        if (caringCircleResponse.profiles != null && !caringCircleResponse.profiles.isEmpty()) {
            // Other profiles are stored without alerts, because the scam-risk responses below are
            // applied to circle profiles only.
            for (GetCaringCircleResponse.ProfileData profileData : caringCircleResponse.profiles) {
                // Use "other" type for non-circle profiles
                int iconId = profileData.profilePhotoId;
                Profile profile = new Profile(profileData.name, iconId, "other");

                profile.setId(profileData.profileId);
                profile.setIsDefault(profileData.isDefault); // Set auto-generated default flag
                profile.setInvited(profileData.devices == null || profileData.devices.isEmpty()); // Invited if no devices
                profile.setJoinTimestamp(parseISO8601ToTimestamp(profileData.circleInvolveTime));
                profile.setRecentAlerts(new ArrayList<>());
                profile.setReadAlerts(new ArrayList<>());

                List<Device> devices = new ArrayList<>();
                if (profileData.devices != null && !profileData.devices.isEmpty()) {
                    for (GetCaringCircleResponse.DeviceData deviceData : profileData.devices) {
                        boolean callBlock = deviceData.hasCallBlockPermission();
                        boolean smsBlock = deviceData.hasSmsPermission();
                        boolean webGuard = deviceData.hasWebguard();

                        devices.add(new Device(deviceData.deviceUniqueId, deviceData.deviceName,
                                    callBlock, smsBlock, webGuard));
                    }
                }
                // Assign devices to profile (even if empty list)
                profile.setDevices(devices);

                otherProfiles.add(profile);
            }
        }

        // Add scam risk intents from mock data
        MockCaringCircleStorage storage = MockCaringCircleStorage.getInstance();
        GetActiveScamRiskCircleResponse activeResponse = storage.getMockActiveScamRiskCircle();
        GetActiveScamRiskCircleResponse readResponse = storage.getMockReadScamRiskCircle();

        // Process Active response - update circleProfiles
        if (activeResponse != null && activeResponse.members != null) {
            Log.i(TAG, "processCaringCircleResponseSync: [Active] Processing " +
                   activeResponse.members.size() + " members");
            for (GetActiveScamRiskCircleResponse.MemberStory member : activeResponse.members) {
                Profile profile = null;
                // Looks up ids among circle profiles only. The first match is updated, and members
                // without a match are ignored silently.
                for (Profile p : circleProfiles) {
                    if (p.getId().equals(member.profileId)) {
                        profile = p;
                        break;
                    }
                }
                if (profile != null) {
                    // Only update recentAlerts, keep existing readAlerts
                    profile.setRecentAlerts(member.intents != null ? member.intents : new ArrayList<>());
                    Log.i(TAG, "processCaringCircleResponseSync: [Active] Profile '" +
                           profile.getName() + "' <- " +
                           (member.intents != null ? member.intents.size() : 0) + " recentAlerts");
                }
            }
        }

        // Process Read response - update circleProfiles
        if (readResponse != null && readResponse.members != null) {
            Log.i(TAG, "processCaringCircleResponseSync: [Read] Processing " +
                   readResponse.members.size() + " members");
            for (GetActiveScamRiskCircleResponse.MemberStory member : readResponse.members) {
                Profile profile = null;
                for (Profile p : circleProfiles) {
                    if (p.getId().equals(member.profileId)) {
                        profile = p;
                        break;
                    }
                }
                if (profile != null) {
                    // Only update readAlerts, keep existing recentAlerts
                    profile.setReadAlerts(member.intents != null ? member.intents : new ArrayList<>());
                    Log.i(TAG, "processCaringCircleResponseSync: [Read] Profile '" +
                           profile.getName() + "' <- " +
                           (member.intents != null ? member.intents.size() : 0) + " readAlerts");
                }
            }
        }

        // Save all data to SharedPreferences
        for (Profile profile : circleProfiles) {
            // saveProfile drops default profiles and writes into the list that was cleared at the
            // start.
            saveProfile(profile);
        }

        // Save other profiles (single list)
        setOtherProfiles(otherProfiles);

        // Save CCD fields
        if (caringCircleResponse.circle != null) {
            // The circle id and account uid are written only when the response has a circle, and
            // the owner id only when it is non-empty.
            setCircleId(caringCircleResponse.circle.caringCircleId);
            if (caringCircleResponse.circle.ownerProfileId != null &&
                !caringCircleResponse.circle.ownerProfileId.isEmpty()) {
                setOwnerProfileId(caringCircleResponse.circle.ownerProfileId);
            }
        }

        // Save is_organizer and current device profile
        prefs.edit().putBoolean(KEY_IS_ORGANIZER, isOrganizer).apply();
        // Null when this device was in no circle profile, which clears the stored value. The
        // current profile index and the risk level are not written here, so they read their
        // defaults.
        setCurrentDeviceProfile(currentDeviceProfile);

        Log.i(TAG, "processCaringCircleResponseSync: Saved " + circleProfiles.size() +
              " circle profiles and " + otherProfiles.size() + " other profiles with alerts");
    }

    /**
     * A read-modify-write of the JSON object in workerPrefs: the entry for profileId is replaced
     * and the others are kept. Example: {} with (p1, 5000, A) becomes
     * {"p1":{"validTime":5000,"profileName":"A"}}. A JSON error is logged and nothing is written.
     */
    public void saveInvitationExpirationData(String profileId, long validTime, String profileName) {
        try {
            String dataStr = workerPrefs.getString(KEY_INVITATION_EXPIRATION_DATA, "{}");
            org.json.JSONObject json = new org.json.JSONObject(dataStr);
            
            org.json.JSONObject profileData = new org.json.JSONObject();
            profileData.put("validTime", validTime);
            profileData.put("profileName", profileName);
            
            // put replaces any existing entry, so rescheduling the same profile keeps one record.
            json.put(profileId, profileData);
            
            workerPrefs.edit().putString(KEY_INVITATION_EXPIRATION_DATA, json.toString()).apply();
            Log.i(TAG, "Saved invitation expiration data for profile: " + profileId + ", validTime: " + validTime + ", name: " + profileName);
        } catch (org.json.JSONException e) {
            Log.e(TAG, "Failed to save invitation expiration data", e);
        }
    }

    /**
     * Returns null when the profile has no entry or the stored JSON cannot be read;
     * isInvitationExpired treats both cases as no invitation.
     */
    public InvitationExpirationData getInvitationExpirationData(String profileId) {
        try {
            String dataStr = workerPrefs.getString(KEY_INVITATION_EXPIRATION_DATA, "{}");
            org.json.JSONObject json = new org.json.JSONObject(dataStr);
            
            if (json.has(profileId)) {
                org.json.JSONObject profileData = json.getJSONObject(profileId);
                long validTime = profileData.getLong("validTime");
                // org.json removes a key that is put with a null value. An entry saved with a null
                // name therefore lacks profileName, getString throws, and this method returns
                // null.
                String profileName = profileData.getString("profileName");
                return new InvitationExpirationData(validTime, profileName);
            }
        } catch (org.json.JSONException e) {
            Log.e(TAG, "Failed to get invitation expiration data", e);
        }
        return null;
    }

    /**
     * Rewrites the object only when the profile had an entry.
     */
    public void removeInvitationExpirationData(String profileId) {
        try {
            String dataStr = workerPrefs.getString(KEY_INVITATION_EXPIRATION_DATA, "{}");
            org.json.JSONObject json = new org.json.JSONObject(dataStr);
            
            if (json.has(profileId)) {
                json.remove(profileId);
                workerPrefs.edit().putString(KEY_INVITATION_EXPIRATION_DATA, json.toString()).apply();
                Log.i(TAG, "Removed invitation expiration data for profile: " + profileId);
            }
        } catch (org.json.JSONException e) {
            Log.e(TAG, "Failed to remove invitation expiration data", e);
        }
    }

    /**
     * Requires the profile to be in the cache; otherwise nothing is saved or scheduled. The work
     * fires three hours before validTime, or one minute after scheduling in debug builds.
     */
    private void scheduleInvitationExpirationNotification(Context context, String profileId, long validTime) {
        // Get profile name for notification
        Profile profile = getProfileById(profileId);
        if (profile == null) {
            Log.w(TAG, "Profile not found for scheduling notification: " + profileId);
            return;
        }
        
        String profileName = profile.getName();
        Log.i(TAG, "Scheduling invitation expiration notification for profile: " + profileName + " (" + profileId + ")");
        
        long triggerTime;
        long delay;
        
        // Check if DebugMode is enabled
        if (Utils.isDebugBuild()) {
            // Debug mode: trigger in 1 minute (for testing)
            Log.i(TAG, "DEBUG MODE: Notification will trigger in 1 minute");
            // Debug builds skip the past-time check, so even an already expired invitation with a
            // positive validTime gets a job a minute from now.
            delay = 1 * 60 * 1000;
        } else {
            // Production mode: schedule at validTime - 3 hours
            triggerTime = validTime * 1000L;
            long threeHoursInMillis = 3L * 60 * 60 * 1000;
            // Example: validTime 100000 s is 100000000 ms. Subtracting 10800000 ms gives a trigger
            // at 89200000 ms, and the delay is that minus the current time.
            triggerTime = triggerTime - threeHoursInMillis;
            
            long currentTime = System.currentTimeMillis();
            delay = triggerTime - currentTime;
            
            Log.i(TAG, "Current time: " + currentTime + ", Trigger time: " + triggerTime + ", Delay: " + delay + " ms");
            
            // An invitation less than three hours from expiry, or already expired, gets neither a
            // job nor saved expiration data.
            if (delay <= 0) {
                Log.w(TAG, "Trigger time has already passed, skip scheduling notification");
                return;
            }
        }
        
        // Save expiration data to SharedPreferences
        saveInvitationExpirationData(profileId, validTime, profileName);
        
        // Cancel any existing work for this profile
        String workName = "invitation_expire_" + profileId;
        // Cancelling first and then enqueueing with REPLACE keeps at most one pending expiration
        // job per profile, named invitation_expire_ plus the profile id.
        WorkManager.getInstance(context).cancelUniqueWork(workName);
        Log.i(TAG, "Cancelled existing work: " + workName);
        
        // Only the profile id is passed as input; the name and validTime stay in workerPrefs under
        // the same id.
        Data inputData = new Data.Builder()
            .putString("profile_id", profileId)
            .build();
        
        // Create new work request
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(InvitationExpirationWorker.class)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .build();
        
        WorkManager.getInstance(context).enqueueUniqueWork(
            workName,
            ExistingWorkPolicy.REPLACE,
            workRequest
        );
        // The logged minutes use integer division, so for example 90000 ms shows as 1 minute.
        Log.i(TAG, "Scheduled invitation expiration notification for profile: " + profileName + ", will trigger in " + (delay / 1000 / 60) + " minutes");
    }
    
    /**
     * Check if an alert has been auto-opened when triggered from notification
     *
     * @param profileId The profile ID
     * @param storyId The story ID
     * @return true if the alert has been auto-opened, false otherwise
     */
    public boolean hasAlertBeenAutoOpened(String profileId, String storyId) {
        // Held only in memory on the singleton, so the record resets when the process restarts;
        // null ids become the text null inside the key.
        String key = profileId + "_" + storyId;
        return autoOpenedAlerts.contains(key);
    }

    /**
     * Mark an alert as auto-opened when triggered from notification
     *
     * @param profileId The profile ID
     * @param storyId The story ID
     */
    public void markAlertAsAutoOpened(String profileId, String storyId) {
        // Adding a key that is already present has no effect on the set.
        String key = profileId + "_" + storyId;
        autoOpenedAlerts.add(key);
        Log.i(TAG, "Marked alert as auto-opened: " + key);
    }

    // Temporary storage to stage renew data before committing to SharedPreferences
    private static class StagedData {
        /**
         * Holds everything one refresh needs and keeps it out of preferences until the commit, so
         * a failed scam-risk request leaves the earlier cache in place.
         */
        List<Profile> circleProfiles = new ArrayList<>();
        List<Profile> otherProfiles = new ArrayList<>();
        /**
         * -1 marks that no organizer profile holds this device; the commit then writes no index.
         */
        int currentProfileIndex = -1;
        int maxProfiles = 6;
        /**
         * These empty defaults are what the member commit stores when the response has no circle.
         */
        String circleId = "";
        String ownerProfileId = "";
        boolean isOrganizer = false;
        /**
         * Stays null when no circle profile lists this device, and the commit then removes the
         * stored current device profile.
         */
        Profile currentDeviceProfile = null;
    }

    /**
     * @deprecated Max seats are now managed by LicenseHelper.getMaxSeats()
     */
    @Deprecated
    public void setMaxProfiles(int maxProfiles) {
        // No-op: max seats are now derived from license
    }
}
