package com.pelsavio.caringcircle;

import com.pelsavio.tmcmodule.data.Response.GetActiveScamRiskCircleResponse;
import com.pelsavio.tmcmodule.data.Response.GetCaringCircleResponse;
import com.pelsavio.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mock storage for Caring Circle data
 * Stores mock response in memory and provides CRUD operations
 * Singleton pattern
 */
public class MockCaringCircleStorage {
    private static final String TAG = "MockCaringCircleStorage";

    /**
     * Created lazily in getInstance. Only getInstance is synchronized; the data methods are not.
     */
    private static MockCaringCircleStorage instance;

    // Current mock response
    private GetCaringCircleResponse currentResponse;

    // Current scenario
    private int currentScenario;

    // Initialization flag
    private boolean isInitialized = false;

    // Random generator for generating IDs
    private Random random = new Random();

    // Track read alerts per profile: Map<profileId, Set<storyId>>
    private Map<String, Set<String>> readAlerts = new HashMap<>();

    private MockCaringCircleStorage() {
        // Private constructor for singleton
    }

    /**
     * Get singleton instance
     */
    public static synchronized MockCaringCircleStorage getInstance() {
        if (instance == null) {
            instance = new MockCaringCircleStorage();
        }
        return instance;
    }

    /**
     * Initialize with default scenario
     * Resets to scenario 9
     */
    public void initialize() {
        Log.i(TAG, "RESET_ON_START=true, resetting to scenario 9");
        // Always resets, even when already initialized, dropping added profiles, circles, devices
        // and read marks.
        resetToScenario(9); // Default to scenario 9
    }

    /**
     * Reset data to a specific scenario
     * @param scenario Scenario number
     */
    public void resetToScenario(int scenario) {
        Log.i(TAG, "Resetting to scenario " + scenario);
        currentScenario = scenario;
        // Replaces the whole response. Callers still holding the old object keep seeing the old
        // data.
        currentResponse = MockCaringCircleDataGenerator.generateMockResponse(scenario);
        // Read marks belong to the scenario's data, so they are cleared along with it.
        readAlerts.clear(); // Clear read status when resetting
        isInitialized = true;
    }

    /**
     * Mark an alert as read for a specific profile
     * @param profileId Profile ID
     * @param storyId Story ID
     */
    public void markAlertAsRead(String profileId, String storyId) {
        Log.i(TAG, "Marking alert as read: profileId=" + profileId + ", storyId=" + storyId);
        // A set per profile makes repeat marks of the same story count once. No check is made that
        // the profile or story exists.
        if (!readAlerts.containsKey(profileId)) {
            readAlerts.put(profileId, new HashSet<>());
        }
        readAlerts.get(profileId).add(storyId);
        Log.i(TAG, "Profile " + profileId + " now has " + readAlerts.get(profileId).size() + " read alerts");
    }

    /**
     * Check if an alert is read
     * @param profileId Profile ID
     * @param storyId Story ID
     * @return true if the alert is read
     */
    private boolean isAlertRead(String profileId, String storyId) {
        return readAlerts.containsKey(profileId) && readAlerts.get(profileId).contains(storyId);
    }

    /**
     * Highest number among mem_ profile ids in the list, or max if that is larger
     */
    private int maxProfileNumber(List<GetCaringCircleResponse.ProfileData> profiles, int max) {
        if (profiles == null) {
            return max;
        }
        for (GetCaringCircleResponse.ProfileData p : profiles) {
            if (p.profileId != null && p.profileId.startsWith("mem_")) {
                try {
                    max = Math.max(max, Integer.parseInt(p.profileId.substring(4)));
                } catch (NumberFormatException ignored) {
                    // Not a numbered id
                }
            }
        }
        return max;
    }

    /**
     * Get current response
     * If not initialized, will initialize with default scenario
     */
    public GetCaringCircleResponse getCurrentResponse() {
        // The only method that initializes on demand; the others need one of the initializing
        // calls first.
        if (!isInitialized) {
            initialize();
        }
        return currentResponse;
    }

    /**
     * Add a new profile
     * Store the new profile in the mock data
     * @param profileName Profile name
     * @param profilePhotoId Profile photo ID
     * @return New profile ID
     */
    public String addProfile(String profileName, int profilePhotoId) {
        Log.i(TAG, "Adding new profile: " + profileName);

        // Mutators do not initialize on demand the way getCurrentResponse does. Until initialize,
        // resetToScenario or getCurrentResponse has run, this returns null.
        if (currentResponse == null) {
            Log.e(TAG, "Cannot add profile: response not initialized");
            return null;
        }

        try {
            // Generate new profile ID: mem_001, mem_002, etc.
            int currentCount = 0;
            if (currentResponse.circle != null && currentResponse.circle.profiles != null) {
                currentCount = currentResponse.circle.profiles.size();
            }
            if (currentResponse.profiles != null) {
                currentCount += currentResponse.profiles.size();
            }
            currentCount = maxProfileNumber(currentResponse.profiles, maxProfileNumber(
                    currentResponse.circle != null ? currentResponse.circle.profiles : null, currentCount));
            // The number is one past the larger of the total list size and the highest existing
            // mem_ number. For example, 2 circle profiles plus 1 other profile give mem_004.
            String newProfileId = "mem_" + String.format("%03d", currentCount + 1);

            // Create new profile data
            JSONObject newProfileJson = new JSONObject();
            newProfileJson.put("profileId", newProfileId);
            newProfileJson.put("name", profileName);
            newProfileJson.put("businessEntityUid", "mock_business_uid");
            newProfileJson.put("isDefault", false);
            newProfileJson.put("profilePhotoId", profilePhotoId);
            newProfileJson.put("profilePhotoUrl", "");
            newProfileJson.put("status", 1); // Active
            // Each call reads the clock again, so the three times can differ by a second when a
            // second boundary passes.
            newProfileJson.put("circleInvolveTime", getCurrentISO8601Time());
            newProfileJson.put("createTime", getCurrentISO8601Time());
            newProfileJson.put("modifyTime", getCurrentISO8601Time());
            newProfileJson.put("devices", new JSONArray()); // No devices initially

            // The profile is parsed before the circle is checked. With no circle, nothing is
            // stored and null is returned.
            GetCaringCircleResponse.ProfileData newProfile = GetCaringCircleResponse.ProfileData.parseJson(newProfileJson);

            // Add to response
            if (currentResponse.circle == null) {
                // Cannot add profile to non-existent circle
                Log.e(TAG, "Cannot add profile: no circle exists");
                return null;
            }

            // Add to circle profiles
            if (currentResponse.circle.profiles == null) {
                currentResponse.circle.profiles = new ArrayList<>();
            }
            currentResponse.circle.profiles.add(newProfile);

            // If this is the first profile, set it as the circle owner
            if (currentResponse.circle.ownerProfileId == null || currentResponse.circle.ownerProfileId.isEmpty()) {
                // createCircle stores an empty owner id, so the first profile added after it
                // becomes owner. Later adds leave the owner unchanged.
                currentResponse.circle.ownerProfileId = newProfileId;
                currentResponse.circle.ownerProfileName = profileName;
                Log.i(TAG, "Set circle owner to: " + newProfileId + " (" + profileName + ")");
            }

            Log.i(TAG, "Profile added successfully to circle: " + newProfileId);
            return newProfileId;

        } catch (Exception e) {
            Log.e(TAG, "Failed to add profile: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Remove a profile
     * Remove the profile from the mock data
     * @param profileId Profile ID to remove
     * @return true if successful
     */
    public boolean removeProfile(String profileId) {
        Log.i(TAG, "Removing profile: " + profileId);

        if (currentResponse == null) {
            Log.e(TAG, "Cannot remove profile: response not initialized");
            return false;
        }

        // Remove from circle.profiles
        if (currentResponse.circle != null && currentResponse.circle.profiles != null) {
            // The circle list is searched first and only the first match is removed. If the id
            // also sits in the other list, that copy stays. Owner fields and read marks are left
            // unchanged.
            for (int i = 0; i < currentResponse.circle.profiles.size(); i++) {
                if (currentResponse.circle.profiles.get(i).profileId.equals(profileId)) {
                    currentResponse.circle.profiles.remove(i);
                    Log.i(TAG, "Profile removed successfully from circle: " + profileId);
                    return true;
                }
            }
        }

        // Also remove from profiles array
        if (currentResponse.profiles != null) {
            for (int i = 0; i < currentResponse.profiles.size(); i++) {
                if (currentResponse.profiles.get(i).profileId.equals(profileId)) {
                    currentResponse.profiles.remove(i);
                    Log.i(TAG, "Profile removed successfully from other profiles: " + profileId);
                    return true;
                }
            }
        }

        Log.w(TAG, "Profile not found: " + profileId);
        return false;
    }

    /**
     * Create a new circle
     * Modify the mock data to include the new circle
     * @param circleName Circle name
     * @return Circle ID
     */
    public String createCircle(String circleName) {
        Log.i(TAG, "Mock createCircle: " + circleName);

        if (currentResponse == null) {
            Log.e(TAG, "Cannot create circle: response not initialized");
            return null;
        }

        try {
            // Check if circle already exists
            if (currentResponse.circle != null) {
                // An existing circle is kept: its id is returned and circleName is ignored, so a
                // response holds at most one circle.
                Log.w(TAG, "Circle already exists: " + currentResponse.circle.caringCircleId);
                return currentResponse.circle.caringCircleId;
            }

            // Generate new circle ID
            String newCircleId = "circle_mock_" + generateRandomString(8);
            String currentTime = getCurrentISO8601Time();

            // Create circle data
            JSONObject circleJson = new JSONObject();
            circleJson.put("caringCircleId", newCircleId);
            circleJson.put("name", circleName);
            // Empty strings, not absent keys, so the owner checks in addProfile and moveProfile
            // see an empty id and fill it.
            circleJson.put("ownerProfileId", ""); // Will be set when profile is added
            circleJson.put("ownerProfileName", ""); // Will be set when profile is added
            circleJson.put("createTime", currentTime);
            circleJson.put("status", 1); // Active
            circleJson.put("profiles", new JSONArray()); // Empty profiles array initially

            // Parse and add to response
            currentResponse.circle = GetCaringCircleResponse.CircleData.parseJson(circleJson);

            Log.i(TAG, "Circle created successfully: " + newCircleId);
            return newCircleId;

        } catch (Exception e) {
            Log.e(TAG, "Failed to create circle: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Add a device to a profile
     * Modify the mock data to add the device to the specified profile
     * @param profileId Profile ID
     * @param deviceId Device ID
     * @param deviceName Device name
     * @return true if successful
     */
    public boolean addDevice(String profileId, String deviceId, String deviceName) {
        Log.i(TAG, "Mock addDevice: profileId=" + profileId + ", deviceId=" + deviceId);

        if (currentResponse == null) {
            Log.e(TAG, "Cannot add device: response not initialized");
            return false;
        }

        try {
            // Find profile in circle.profiles
            if (currentResponse.circle != null && currentResponse.circle.profiles != null) {
                // Circle profiles are searched before the other list, and the first profile with
                // this id gets the device. deviceId is not checked against existing devices, so
                // adding it twice gives two entries.
                for (GetCaringCircleResponse.ProfileData profile : currentResponse.circle.profiles) {
                    if (profile.profileId.equals(profileId)) {
                        // Create new device
                        JSONObject deviceJson = new JSONObject();
                        deviceJson.put("deviceUniqueId", deviceId);
                        deviceJson.put("deviceName", deviceName);
                        deviceJson.put("osType", "iOS"); // Mock OS type
                        deviceJson.put("locale", "en_US"); // Mock locale
                        deviceJson.put("countryId", 1); // Mock country
                        deviceJson.put("settings", 26); // Mock settings

                        GetCaringCircleResponse.DeviceData newDevice = GetCaringCircleResponse.DeviceData.parseJson(deviceJson);

                        // Add to profile's devices
                        if (profile.devices == null) {
                            profile.devices = new ArrayList<>();
                        }
                        profile.devices.add(newDevice);

                        Log.i(TAG, "Device added successfully to profile: " + profileId);
                        return true;
                    }
                }
            }

            // Also check profiles array
            if (currentResponse.profiles != null) {
                // Builds the same device JSON as the circle branch; keep both in step.
                for (GetCaringCircleResponse.ProfileData profile : currentResponse.profiles) {
                    if (profile.profileId.equals(profileId)) {
                        // Create new device
                        JSONObject deviceJson = new JSONObject();
                        deviceJson.put("deviceUniqueId", deviceId);
                        deviceJson.put("deviceName", deviceName);
                        deviceJson.put("osType", "iOS");
                        deviceJson.put("locale", "en_US");
                        deviceJson.put("countryId", 1);
                        deviceJson.put("settings", 26);

                        GetCaringCircleResponse.DeviceData newDevice = GetCaringCircleResponse.DeviceData.parseJson(deviceJson);

                        // Add to profile's devices
                        if (profile.devices == null) {
                            profile.devices = new ArrayList<>();
                        }
                        profile.devices.add(newDevice);

                        Log.i(TAG, "Device added successfully to profile: " + profileId);
                        return true;
                    }
                }
            }

            Log.w(TAG, "Profile not found: " + profileId);
            return false;

        } catch (Exception e) {
            Log.e(TAG, "Failed to add device: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Move an accepted profile from other profiles to the circle
     * @param circleId Circle ID
     * @param profileId Profile ID to move
     * @return true if successful
     */
    public boolean moveProfile(String circleId, String profileId) {
        Log.i(TAG, "Mock moveProfile: circleId=" + circleId + ", profileId=" + profileId);

        // Only profiles from the separate profiles list can be moved. circleId is only logged, and
        // the target is always the single circle in currentResponse.
        if (currentResponse == null || currentResponse.profiles == null) {
            Log.e(TAG, "Cannot move profile: response not initialized");
            return false;
        }

        if (currentResponse.circle == null) {
            Log.e(TAG, "Cannot move profile: no circle exists");
            return false;
        }

        // Find and remove from profiles array
        GetCaringCircleResponse.ProfileData profileToMove = null;
        for (int i = 0; i < currentResponse.profiles.size(); i++) {
            GetCaringCircleResponse.ProfileData profile = currentResponse.profiles.get(i);
            if (profile.profileId.equals(profileId)) {
                // Only the first match is taken. It is removed from the list after the circle was
                // checked above.
                profileToMove = currentResponse.profiles.remove(i);
                break;
            }
        }

        if (profileToMove == null) {
            Log.w(TAG, "Profile not found in other profiles: " + profileId);
            return false;
        }

        // Add to circle.profiles
        if (currentResponse.circle.profiles == null) {
            currentResponse.circle.profiles = new ArrayList<>();
        }
        // The moved object is added as is, together with its devices.
        currentResponse.circle.profiles.add(profileToMove);

        // Set as owner if no owner exists
        if (currentResponse.circle.ownerProfileId == null || currentResponse.circle.ownerProfileId.isEmpty()) {
            // Same owner rule as addProfile: the first profile to arrive in a circle without an
            // owner becomes its owner.
            currentResponse.circle.ownerProfileId = profileId;
            currentResponse.circle.ownerProfileName = profileToMove.name;
            Log.i(TAG, "Set circle owner to: " + profileId + " (" + profileToMove.name + ")");
        }

        Log.i(TAG, "Profile moved to circle successfully: " + profileId);
        return true;
    }

    /**
     * Generate mock short URL
     * @param circleId Circle ID
     * @param profileId Profile ID
     * @return Mock short URL
     */
    public String generateMockShortUrl(String circleId, String profileId) {
        // Format: https://mock.url/ followed by 8 random characters
        String shortUrl = "https://mock.url/" + generateRandomString(8);
        // circleId and profileId do not change the result; every call yields a new random
        // 8-character path.
        Log.i(TAG, "Generated mock short URL: " + shortUrl);
        return shortUrl;
    }

    /**
     * Get current time in ISO 8601 format
     */
    private String getCurrentISO8601Time() {
        // Locale.US keeps the digits ASCII whatever the device locale is. The 'Z' is literal text
        // and is only correct because the zone is set to UTC next. A new formatter per call avoids
        // sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    /**
     * Generate random alphanumeric string
     * @param length String length
     * @return Random string
     */
    private String generateRandomString(int length) {
        // 62 symbols, so 8 characters give 62^8 possible values, all drawn from the one shared
        // Random.
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Get mock active scam risk circle data
     * Generate mock data based on current scenario
     * @return GetActiveScamRiskCircleResponse object
     */
    public GetActiveScamRiskCircleResponse getMockActiveScamRiskCircle() {
        Log.i(TAG, "getMockActiveScamRiskCircle for scenario " + currentScenario);

        // Return empty for scenarios without alerts
        if (currentScenario != 8 && currentScenario != 9 && currentScenario != 10) {
            // Other scenarios get an empty members list, not null. Null is returned only when
            // building the JSON throws.
            GetActiveScamRiskCircleResponse response = new GetActiveScamRiskCircleResponse();
            response.members = new ArrayList<>();
            return response;
        }

        // Build JSON based on scenario
        try {
            JSONObject json = new JSONObject();
            JSONArray members = new JSONArray();

            // Only return member data with active alerts for specific scenarios
            if (currentScenario == 8) {
                // 2 members with 4 middle-level alerts
                members.put(createMemberStoryJSON("mem_001", 1, "middle"));
                members.put(createMemberStoryJSON("mem_002", 3, "middle"));
            } else if (currentScenario == 9) {
                // 3 members with 4 alerts, one of them trap-level
                members.put(createMemberStoryJSON("mem_001", 1, "middle"));
                members.put(createMemberStoryJSON("mem_002", 1, "trap"));
                members.put(createMemberStoryJSON("mem_003", 2, "middle"));
            } else if (currentScenario == 10) {
                // 3 members with 17 alerts
                members.put(createMemberStoryJSON("mem_001", 7, "trap"));
                members.put(createMemberStoryJSON("mem_002", 6, "trap"));
                members.put(createMemberStoryJSON("mem_003", 4, "middle"));
            }

            json.put("members", members);
            return GetActiveScamRiskCircleResponse.parseJson(json);
        } catch (Exception e) {
            Log.e(TAG, "Failed to generate mock active scam risk data: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Get mock read scam risk circle data
     * Generate mock data based on current scenario
     * @return GetActiveScamRiskCircleResponse object
     */
    public GetActiveScamRiskCircleResponse getMockReadScamRiskCircle() {
        Log.i(TAG, "getMockReadScamRiskCircle for scenario " + currentScenario);

        // Return empty for scenarios without alerts
        if (currentScenario != 8 && currentScenario != 9 && currentScenario != 10) {
            GetActiveScamRiskCircleResponse response = new GetActiveScamRiskCircleResponse();
            response.members = new ArrayList<>();
            return response;
        }

        // Build JSON based on scenario
        try {
            JSONObject json = new JSONObject();
            JSONArray members = new JSONArray();

            // Only return member data with read alerts for specific scenarios
            if (currentScenario == 8) {
                // The same 2 members and 4 middle-level alerts as the active list
                members.put(createMemberStoryJSON("mem_001", 1, "middle", true));
                // Same profiles, counts and levels as the active list, so the read stories carry
                // the same storyIds; each list keeps only the stories that belong in it.
                members.put(createMemberStoryJSON("mem_002", 3, "middle", true));
            } else if (currentScenario == 9) {
                members.put(createMemberStoryJSON("mem_001", 1, "middle", true));
                members.put(createMemberStoryJSON("mem_002", 1, "trap", true));
                members.put(createMemberStoryJSON("mem_003", 2, "middle", true));
            } else if (currentScenario != 9 && currentScenario == 10) {
                // The same 3 members and 17 alerts as the active list
                members.put(createMemberStoryJSON("mem_001", 7, "trap", true));
                members.put(createMemberStoryJSON("mem_002", 6, "trap", true));
                members.put(createMemberStoryJSON("mem_003", 4, "middle", true));
            }

            json.put("members", members);
            // Until an alert is marked read, its member's intents array here is empty.
            GetActiveScamRiskCircleResponse response = GetActiveScamRiskCircleResponse.parseJson(json);

            return response;
        } catch (Exception e) {
            Log.e(TAG, "Failed to generate mock read scam risk data: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Helper method to create member story JSON
     * @param profileId Profile ID
     * @param alertCount Number of alerts to generate
     * @param alertType Alert type: "trap" or "middle"
     * @return JSONObject with member data
     */
    private JSONObject createMemberStoryJSON(String profileId, int alertCount, String alertType) throws Exception {
        return createMemberStoryJSON(profileId, alertCount, alertType, false);
    }

    /**
     * Helper method to create member story JSON
     * @param profileId Profile ID
     * @param alertCount Number of alerts to generate
     * @param alertType Alert type: "trap" or "middle"
     * @param onlyRead true keeps only the alerts marked read, false only the unread ones
     * @return JSONObject with member data
     */
    private JSONObject createMemberStoryJSON(String profileId, int alertCount, String alertType, boolean onlyRead) throws Exception {
        JSONObject member = new JSONObject();
        member.put("profileId", profileId);

        JSONArray intents = new JSONArray();
        // Generate the alerts, each in the active or the read list as its read mark says
        for (int i = 1; i <= alertCount; i++) {
            // Stories are numbered from 1 to alertCount. A count of zero or less gives an empty
            // intents array.
            JSONObject story = createMockStoryJSON(i, alertType, profileId);
            if (isAlertRead(profileId, story.getString("storyId")) == onlyRead) {
                intents.put(story);
            }
        }

        Log.i(TAG, "createMemberStoryJSON: profileId=" + profileId +
                    ", alertCount=" + alertCount + ", alertType=" + alertType +
                    ", onlyRead=" + onlyRead + ", generated " + intents.length() + " stories");

        member.put("intents", intents);

        return member;
    }

    /**
     * Helper method to create a mock story JSON object
     * Delegates to createMockStoryJSON(int, String, String) with null profileId
     */
    private JSONObject createMockStoryJSON(int index, String alertType) throws Exception {
        return createMockStoryJSON(index, alertType, null);
    }

    /**
     * Helper method to create a mock story JSON object with profile-specific storyId
     * @param index Story index
     * @param alertType Alert type: trap, middle, or early
     * @param profileId Profile ID (used to generate unique storyId per profile)
     */
    private JSONObject createMockStoryJSON(int index, String alertType, String profileId) throws Exception {
        JSONObject story = new JSONObject();

        // Generate storyId - include profileId when given to ensure uniqueness,
        // otherwise append a random suffix
        String storyId;
        if (profileId != null) {
            // Depends only on profile id, level and index, so the same story gets the same id in
            // the active and read lists and after a reset. For example, mem_002, trap and 1 give
            // story_mock_mem_002_trap_1.
            storyId = "story_mock_" + profileId + "_" + alertType + "_" + index;
        } else {
            // Without a profile id, a 6-character random suffix makes each call give a new id.
            storyId = "story_mock_" + alertType + "_" + index + "_" + generateRandomString(6);
        }
        // The intent id is the story id with an "intent-" prefix, e.g.
        // intent-story_mock_mem_001_middle_1.
        story.put("id", "intent-" + storyId);
        story.put("storyId", storyId);
        // The same value is written under both key spellings, so a reader of either key finds it.
        story.put("storyID", storyId);

        // Generate different story names based on level
        String[] storyNames;
        String[] titles;

        // Comparing against the constant means a null alertType falls through to the early branch
        // instead of throwing.
        if ("trap".equals(alertType)) {
            // Trap level alerts - 8 different scenarios
            storyNames = new String[]{"JP_ROMANCE", "JP_BANK_IMPERSONATION", "JP_GOV_IMPERSONATION", "JP_INVESTMENT",
                                     "TW_LOAN", "TW_FAKE_BUYER", "TW_DATING", "US_LOAN"};
            titles = new String[]{"Romance Scam", "Bank Impersonation", "Government Impersonation", "Investment Scam",
                                 "Loan Scam", "Fake Buyer Scam", "Dating Scam", "Loan Scam"};
        } else if ("middle".equals(alertType)) {
            // Middle level alerts - 6 different scenarios
            storyNames = new String[]{"JP_DELIVERY", "JP_BILLING", "JP_SHOPPING", "JP_PRIZE",
                                     "TW_LOAN", "TW_FAKE_BUYER"};
            titles = new String[]{"Delivery Scam", "Billing Scam", "Shopping Scam", "Prize Scam",
                                 "Loan Scam", "Fake Buyer Scam"};
        } else {
            // Early level alerts
            storyNames = new String[]{"JP_DELIVERY", "JP_BILLING", "JP_ROMANCE"};
            titles = new String[]{"Delivery Scam", "Billing Scam", "Romance Scam"};
        }

        // Index starts at 1, so the first story takes element 1, not 0, and the list wraps. With
        // the 6 middle names, index 1 gives JP_BILLING and index 6 gives JP_DELIVERY. storyNames
        // and titles must keep the same length and order, since one index reads both.
        int storyIndex = index % storyNames.length;
        String storyName = storyNames[storyIndex];
        String title = titles[storyIndex];

        story.put("storyName", storyName);
        story.put("title", title);
        // Set level field
        if ("trap".equals(alertType)) {
            story.put("level", "trap");
        } else if ("middle".equals(alertType)) {
            story.put("level", "middle");
        } else {
            story.put("level", "early");
        }

        // Timestamps
        long currentTime = System.currentTimeMillis() / 1000;
        // Epoch seconds, not milliseconds; index 3 gives a time three hours before now.
        long createTime = currentTime - (index * 3600); // Each story 1 hour apart
        story.put("createTime", createTime);
        story.put("updateTime", createTime);

        // Reason
        String reason;
        if ("trap".equals(alertType)) {
            reason = "Multiple high-risk activities detected: visited suspicious links, received scam calls, and shared personal information";
        } else if ("middle".equals(alertType)) {
            reason = "Suspicious activity detected: clicked on suspicious link or received scam message";
        } else {
            reason = "Potential scam activity detected";
        }
        story.put("reason", reason);

        // Red flags
        JSONArray redflags = new JSONArray();
        if ("trap".equals(alertType)) {
            redflags.put("Urgent request for money transfer");
            redflags.put("Claims of legal trouble or arrest");
            redflags.put("Requests personal financial information");
            redflags.put("Pressure to act immediately");
        } else if ("middle".equals(alertType)) {
            redflags.put("Unsolicited offer seems too good to be true");
            redflags.put("Requests sensitive personal information");
            redflags.put("Creates sense of urgency");
        } else {
            redflags.put("Unexpected communication");
            redflags.put("Generic greeting (not personalized)");
            redflags.put("Contains suspicious links or attachments");
        }
        story.put("redflags", redflags);

        // Safety tips
        JSONArray safetytips = new JSONArray();
        if ("trap".equals(alertType)) {
            safetytips.put("Do NOT transfer any money");
            safetytips.put("Contact local law enforcement");
            safetytips.put("Verify directly with the organization through official channels");
            safetytips.put("Never share passwords or account details");
        } else if ("middle".equals(alertType)) {
            safetytips.put("Verify sender identity before responding");
            safetytips.put("Do not click on suspicious links");
            safetytips.put("Check with official sources");
            safetytips.put("Be cautious of unsolicited requests");
        } else {
            safetytips.put("Verify sender through official channels");
            safetytips.put("Be cautious with links and attachments");
            safetytips.put("Do not share personal information");
        }
        story.put("safetytips", safetytips);

        // Reasons array - specific reasons for triggering this alert
        JSONArray reasons = new JSONArray();
        // Odd indexes get 3 reasons and even ones get 2: index 1 gives 3, index 2 gives 2.
        int reasonCount = (index % 2) + 2; // 2-3 reasons per alert
        for (int i = 0; i < reasonCount; i++) {
            JSONObject reasonObj = new JSONObject();
            // Carries the raw alertType, while the story level maps anything but trap and middle
            // to early. With any other type these two values differ.
            reasonObj.put("level", alertType);
            // Reason i sits i hours before the story. For index 1 there are three reasons, at
            // createTime, createTime - 3600 and createTime - 7200.
            reasonObj.put("timestamp", createTime - (i * 3600)); // Each reason 1 hour apart

            // Create localized word object
            JSONObject word = new JSONObject();
            // The first reason names the story title. The en-US text lower-cases it, while the
            // other languages use it as is.
            if (i == 0) {
                word.put("en-US", "Visited links inside scam texts related to " + title.toLowerCase());
                word.put("zh-TW", "訪問了與" + title + "相關的詐騙文字中的連結");
                word.put("ja-JP", title + "に関する詐欺テキスト内のリンクにアクセスしました");
            } else if (i == 1) {
                word.put("en-US", "Received multiple suspicious calls from unknown numbers");
                word.put("zh-TW", "接到多個來自未知號碼的可疑電話");
                word.put("ja-JP", "不明な番号から複数の疑わしい電話を受けました");
            } else {
                word.put("en-US", "Downloaded suspicious apps or files mentioned in scam messages");
                word.put("zh-TW", "下載了詐騙訊息中提到的可疑應用程式或檔案");
                word.put("ja-JP", "詐欺メッセージで言及された疑わしいアプリやファイルをダウンロードしました");
            }
            reasonObj.put("word", word);

            reasons.put(reasonObj);
        }
        story.put("reasons", reasons);

        return story;
    }
}
