/*
 * Builds canned caring-circle replies so the app can run without a server. generateMockResponse
 * picks one of twelve numbered scenario builders. Each builder assembles a JSONObject with an
 * eventId, a top-level profiles array and, for scenarios 4 to 12, a circle object, and the result
 * is handed to GetCaringCircleResponse.parseJson. Every profile and device entry comes from the
 * shared helpers createProfileJSON and createDeviceJSON, which fill fixed placeholder fields and
 * fresh UTC timestamps. The static MOCK_DEVICE_ID is read while a scenario is built, so
 * setMockDeviceId has to run before generateMockResponse for a new id to appear in the output.
 */
package com.pelsavio.caringcircle;

import com.pelsavio.tmcmodule.data.Response.GetCaringCircleResponse;
import com.pelsavio.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class MockCaringCircleDataGenerator {
    private static final String TAG = "MockDataGenerator";

    /**
     * Device id that scenarios 4 to 12 place into one profile's device list. It is not final and
     * is read at build time, so changing it affects only responses generated afterwards.
     */
    private static String MOCK_DEVICE_ID = "mock_device_current_001";

    /**
     * Replaces the shared id for all later calls. Responses already built keep the old value,
     * because the string was copied into their JSON when they were generated.
     */
    public static void setMockDeviceId(String deviceId) {
        MOCK_DEVICE_ID = deviceId;
        Log.i(TAG, "MOCK_DEVICE_ID set to: " + deviceId);
    }

    /**
     * Returns the parsed response for scenarios 1 to 12, or null when building or parsing throws,
     * so callers must check for null. For example, scenario 7 builds the circle with mixed device
     * settings, while scenario 0 or 13 logs a warning and builds scenario 1 instead.
     */
    public static GetCaringCircleResponse generateMockResponse(int scenario) {
        Log.i(TAG, "Generating mock response for scenario " + scenario);
        
        try {
            JSONObject jsonObject;
            
            switch (scenario) {
                case 1:
                    jsonObject = generateScenario1_NoCircle();
                    break;
                case 2:
                    jsonObject = generateScenario2_NoCircleWith4OtherProfiles();
                    break;
                case 3:
                    jsonObject = generateScenario3_NoCircleWith10OtherProfiles();
                    break;
                case 4:
                    jsonObject = generateScenario4_CircleWithOrganizerOnly();
                    break;
                case 5:
                    jsonObject = generateScenario5_CircleWithInvitedMember();
                    break;
                case 6:
                    jsonObject = generateScenario6_CircleWithSafeMembers();
                    break;
                case 7:
                    jsonObject = generateScenario7_CircleWithNotProtectedMembers();
                    break;
                case 8:
                    jsonObject = generateScenario8_CircleWithMiddleStage();
                    break;
                case 9:
                    jsonObject = generateScenario9_CircleWithTrapStage();
                    break;
                case 10:
                    jsonObject = generateScenario10_CircleWithMultipleDevices();
                    break;
                case 11:
                    jsonObject = generateScenario11_CurrentDeviceIsMember();
                    break;
                case 12:
                    jsonObject = generateScenario12_CurrentDeviceInOtherProfile();
                    break;
                // Any number outside 1 to 12, including negatives, falls back to the no-circle
                // reply rather than failing.
                default:
                    Log.w(TAG, "Unknown scenario " + scenario + ", defaulting to scenario 1");
                    jsonObject = generateScenario1_NoCircle();
                    break;
            }
            
            // parseJson runs inside the try, so an exception it throws on these payloads is logged
            // and turned into a null return instead of reaching the caller.
            return GetCaringCircleResponse.parseJson(jsonObject);
        } catch (Exception e) {
            Log.e(TAG, "Failed to generate mock response for scenario " + scenario, e);
            return null;
        }
    }

    /**
     * Smallest reply: an empty top-level profiles array and no circle key at all. Scenarios 1 to 3
     * all express having no circle this way.
     */
    private static JSONObject generateScenario1_NoCircle() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_001");
        json.put("profiles", new JSONArray());
        return json;
    }

    /**
     * No circle, but four entries in the top-level profiles array. Each has an empty devices array
     * because the three-argument helper passes null for devices.
     */
    private static JSONObject generateScenario2_NoCircleWith4OtherProfiles() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_002");
        JSONArray profiles = new JSONArray();
        profiles.put(createProfileJSON("profile_001", "Angelina", 5));
        profiles.put(createProfileJSON("profile_002", "Nathan", 2));
        profiles.put(createProfileJSON("profile_003", "大谷翔平", 4));
        profiles.put(createProfileJSON("profile_004", "William", 3));
        json.put("profiles", profiles);
        return json;
    }

    /**
     * Same shape as scenario 2 but with ten top-level profiles, ids profile_001 to profile_010 in
     * order, each using a different photo id from 1 to 10.
     */
    private static JSONObject generateScenario3_NoCircleWith10OtherProfiles() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_003");
        JSONArray profiles = new JSONArray();
        profiles.put(createProfileJSON("profile_001", "Dora", 1));
        profiles.put(createProfileJSON("profile_002", "William", 3));
        profiles.put(createProfileJSON("profile_003", "Johnson", 8));
        profiles.put(createProfileJSON("profile_004", "Angelina", 5));
        profiles.put(createProfileJSON("profile_005", "大谷翔平", 4));
        profiles.put(createProfileJSON("profile_006", "Teddy", 7));
        profiles.put(createProfileJSON("profile_007", "Nathan", 2));
        profiles.put(createProfileJSON("profile_008", "Emma", 6));
        profiles.put(createProfileJSON("profile_009", "Oliver", 9));
        profiles.put(createProfileJSON("profile_010", "Sophia", 10));
        json.put("profiles", profiles);
        return json;
    }

    /**
     * First circle scenario. Top-level profiles stays empty and circle.profiles holds only the
     * owner, whose single device carries MOCK_DEVICE_ID. As in every circle scenario,
     * ownerProfileId (org_001) matches a profileId inside circle.profiles.
     */
    private static JSONObject generateScenario4_CircleWithOrganizerOnly() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_004");
        json.put("profiles", new JSONArray());

        JSONObject circle = new JSONObject();
        circle.put("caringCircleId", "circle_test_004");
        circle.put("name", "Dora's Circle");
        circle.put("ownerProfileId", "org_001");
        circle.put("ownerProfileName", "Dora");
        // Taken at build time, so repeated calls produce different createTime values.
        circle.put("createTime", getCurrentISO8601Time());
        circle.put("status", 1);

        JSONArray profiles = new JSONArray();
        JSONArray deviceArray = new JSONArray();
        deviceArray.put(createDeviceJSON(MOCK_DEVICE_ID, "Mock Phone", 7));
        profiles.put(createProfileJSON("org_001", "Dora", 1, deviceArray));
        circle.put("profiles", profiles);

        json.put("circle", circle);
        return json;
    }

    /**
     * Adds a second circle profile, mem_001, alongside the owner. Its devices array is empty, so
     * that profile has no device at all.
     */
    private static JSONObject generateScenario5_CircleWithInvitedMember() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_005");
        json.put("profiles", new JSONArray());

        JSONObject circle = new JSONObject();
        circle.put("caringCircleId", "circle_test_005");
        circle.put("name", "Dora's Circle");
        circle.put("ownerProfileId", "org_001");
        circle.put("ownerProfileName", "Dora");
        circle.put("createTime", getCurrentISO8601Time());
        circle.put("status", 1);

        JSONArray profiles = new JSONArray();
        JSONArray orgDeviceArray = new JSONArray();
        orgDeviceArray.put(createDeviceJSON(MOCK_DEVICE_ID, "Mock Phone", 7));
        profiles.put(createProfileJSON("org_001", "Dora", 1, orgDeviceArray));
        profiles.put(createProfileJSON("mem_001", "Angelina", 3, new JSONArray()));
        circle.put("profiles", profiles);

        json.put("circle", circle);
        return json;
    }

    /**
     * Five circle profiles with one device each. The four members' devices use settings 26, and
     * the owner's MOCK_DEVICE_ID device uses 7. Here and in scenarios 7 to 10 the owner is
     * appended last, whereas scenarios 4 and 5 add it first.
     */
    private static JSONObject generateScenario6_CircleWithSafeMembers() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_006");
        json.put("profiles", new JSONArray());

        JSONObject circle = new JSONObject();
        circle.put("caringCircleId", "circle_test_006");
        circle.put("name", "Dora's Circle");
        circle.put("ownerProfileId", "org_001");
        circle.put("ownerProfileName", "Dora");
        circle.put("createTime", getCurrentISO8601Time());
        circle.put("status", 1);

        JSONArray profiles = new JSONArray();
        
        JSONArray nathanDevices = new JSONArray();
        nathanDevices.put(createDeviceJSON("device_nathan_001", "iPhone 16/Nathan's phone", 26));
        profiles.put(createProfileJSON("mem_001", "Nathan", 2, nathanDevices));

        JSONArray angelinaDevices = new JSONArray();
        angelinaDevices.put(createDeviceJSON("device_angelina_001", "iPhone 16/Angelina's phone", 26));
        profiles.put(createProfileJSON("mem_002", "Angelina", 5, angelinaDevices));

        JSONArray ohtaniDevices = new JSONArray();
        ohtaniDevices.put(createDeviceJSON("device_ohtani_001", "iPhone 16/大谷翔平's phone", 26));
        profiles.put(createProfileJSON("mem_003", "大谷翔平", 4, ohtaniDevices));

        JSONArray williamDevices = new JSONArray();
        williamDevices.put(createDeviceJSON("device_william_001", "iPhone 16/William's phone", 26));
        profiles.put(createProfileJSON("mem_004", "William", 3, williamDevices));

        JSONArray doraDevices = new JSONArray();
        doraDevices.put(createDeviceJSON(MOCK_DEVICE_ID, "Mock Phone", 7));
        profiles.put(createProfileJSON("org_001", "Dora", 1, doraDevices));

        circle.put("profiles", profiles);

        json.put("circle", circle);
        return json;
    }

    /**
     * Mixes member device states: single devices with settings 8, 0, 10 and 26, plus member
     * mem_002 with no devices. This lets code that reads settings values and code that handles
     * empty device lists be exercised in one reply.
     */
    private static JSONObject generateScenario7_CircleWithNotProtectedMembers() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_007");
        json.put("profiles", new JSONArray());

        JSONObject circle = new JSONObject();
        circle.put("caringCircleId", "circle_test_007");
        circle.put("name", "Dora's Circle");
        circle.put("ownerProfileId", "org_001");
        circle.put("ownerProfileName", "Dora");
        circle.put("createTime", getCurrentISO8601Time());
        circle.put("status", 1);

        JSONArray profiles = new JSONArray();

        JSONArray angelinaDevices = new JSONArray();
        angelinaDevices.put(createDeviceJSON("device_angelina_001", "iPhone 16/Angelina's phone", 8));
        profiles.put(createProfileJSON("mem_001", "Angelina", 9, angelinaDevices));

        profiles.put(createProfileJSON("mem_002", "Shohei Ohtani", 5, new JSONArray()));

        JSONArray ohtaniDevices = new JSONArray();
        ohtaniDevices.put(createDeviceJSON("device_ohtani_001", "iPhone 16/大谷翔平's phone", 0));
        profiles.put(createProfileJSON("mem_003", "大谷翔平", 4, ohtaniDevices));

        JSONArray nathanDevices = new JSONArray();
        nathanDevices.put(createDeviceJSON("device_nathan_001", "iPhone 16/Nathan's phone", 10));
        profiles.put(createProfileJSON("mem_004", "Nathan", 2, nathanDevices));

        JSONArray williamDevices = new JSONArray();
        williamDevices.put(createDeviceJSON("device_william_001", "iPhone 16/William's phone", 26));
        profiles.put(createProfileJSON("mem_005", "William", 3, williamDevices));

        JSONArray doraDevices = new JSONArray();
        doraDevices.put(createDeviceJSON(MOCK_DEVICE_ID, "Mock Phone", 7));
        profiles.put(createProfileJSON("org_001", "Dora", 1, doraDevices));

        circle.put("profiles", profiles);

        json.put("circle", circle);
        return json;
    }

    /**
     * Same layout as scenario 6, except the third member's only device has settings 2 instead of
     * 26.
     */
    private static JSONObject generateScenario8_CircleWithMiddleStage() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_008");
        json.put("profiles", new JSONArray());

        JSONObject circle = new JSONObject();
        circle.put("caringCircleId", "circle_test_008");
        circle.put("name", "Dora's Circle");
        circle.put("ownerProfileId", "org_001");
        circle.put("ownerProfileName", "Dora");
        circle.put("createTime", getCurrentISO8601Time());
        circle.put("status", 1);

        JSONArray profiles = new JSONArray();

        JSONArray nathanDevices = new JSONArray();
        nathanDevices.put(createDeviceJSON("device_nathan_001", "iPhone 16/Nathan's phone", 26));
        profiles.put(createProfileJSON("mem_001", "Nathan", 2, nathanDevices));

        JSONArray ohtaniDevices = new JSONArray();
        ohtaniDevices.put(createDeviceJSON("device_ohtani_001", "iPhone 16/大谷翔平's phone", 26));
        profiles.put(createProfileJSON("mem_002", "大谷翔平", 4, ohtaniDevices));

        JSONArray angelinaDevices = new JSONArray();
        angelinaDevices.put(createDeviceJSON("device_angelina_001", "iPhone 16/Angelina's phone", 2));
        profiles.put(createProfileJSON("mem_003", "Angelina", 4, angelinaDevices));

        JSONArray williamDevices = new JSONArray();
        williamDevices.put(createDeviceJSON("device_william_001", "iPhone 16/William's phone", 26));
        profiles.put(createProfileJSON("mem_004", "William", 3, williamDevices));

        JSONArray doraDevices = new JSONArray();
        doraDevices.put(createDeviceJSON(MOCK_DEVICE_ID, "Mock Phone", 7));
        profiles.put(createProfileJSON("org_001", "Dora", 1, doraDevices));

        circle.put("profiles", profiles);

        json.put("circle", circle);
        return json;
    }

    /**
     * Six members plus the owner. Members mem_004 and mem_005 have empty devices arrays, mem_003's
     * device uses settings 16, and the other member devices use 26.
     */
    private static JSONObject generateScenario9_CircleWithTrapStage() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_009");
        json.put("profiles", new JSONArray());

        JSONObject circle = new JSONObject();
        circle.put("caringCircleId", "circle_test_009");
        circle.put("name", "Dora's Circle");
        circle.put("ownerProfileId", "org_001");
        circle.put("ownerProfileName", "Dora");
        circle.put("createTime", getCurrentISO8601Time());
        circle.put("status", 1);

        JSONArray profiles = new JSONArray();

        JSONArray angelinaDevices = new JSONArray();
        angelinaDevices.put(createDeviceJSON("device_angelina_001", "iPhone 16/Angelina's phone", 26));
        profiles.put(createProfileJSON("mem_001", "Angelina", 7, angelinaDevices));

        JSONArray nathanDevices = new JSONArray();
        nathanDevices.put(createDeviceJSON("device_nathan_001", "iPhone 16/Nathan's phone", 26));
        profiles.put(createProfileJSON("mem_002", "Nathan", 2, nathanDevices));

        JSONArray ohtaniDevices = new JSONArray();
        ohtaniDevices.put(createDeviceJSON("device_ohtani_001", "iPhone 16/大谷翔平's phone", 16));
        profiles.put(createProfileJSON("mem_003", "大谷翔平", 4, ohtaniDevices));

        profiles.put(createProfileJSON("mem_004", "William", 3, new JSONArray()));
        profiles.put(createProfileJSON("mem_005", "Rachel", 5, new JSONArray()));

        JSONArray shoheiDevices = new JSONArray();
        shoheiDevices.put(createDeviceJSON("device_shohei_001", "iPhone 16/Shohei's phone", 26));
        profiles.put(createProfileJSON("mem_006", "Shohei", 6, shoheiDevices));

        JSONArray doraDevices = new JSONArray();
        doraDevices.put(createDeviceJSON(MOCK_DEVICE_ID, "Mock Phone", 7));
        profiles.put(createProfileJSON("org_001", "Dora", 1, doraDevices));

        circle.put("profiles", profiles);

        json.put("circle", circle);
        return json;
    }

    /**
     * Several devices per profile: mem_001 has three, mem_002 two and mem_003 three, and settings
     * differ between devices of the same profile. Members mem_004 and mem_005 have none.
     */
    private static JSONObject generateScenario10_CircleWithMultipleDevices() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_010");
        json.put("profiles", new JSONArray());

        JSONObject circle = new JSONObject();
        circle.put("caringCircleId", "circle_test_010");
        circle.put("name", "Dora's Circle");
        circle.put("ownerProfileId", "org_001");
        circle.put("ownerProfileName", "Dora");
        circle.put("createTime", getCurrentISO8601Time());
        circle.put("status", 1);

        JSONArray profiles = new JSONArray();

        JSONArray angelinaDevices = new JSONArray();
        angelinaDevices.put(createDeviceJSON("device_angelina_001", "iPhone 16/Angelina's iPhone", 26));
        angelinaDevices.put(createDeviceJSON("device_angelina_002", "iPad Pro/Angelina's iPad", 8));
        angelinaDevices.put(createDeviceJSON("device_angelina_003", "iPhone 12/Old iPhone", 0));
        profiles.put(createProfileJSON("mem_001", "Angelina", 2, angelinaDevices));

        JSONArray nathanDevices = new JSONArray();
        nathanDevices.put(createDeviceJSON("device_nathan_001", "iPhone 16 Pro/Nathan's phone", 26));
        nathanDevices.put(createDeviceJSON("device_nathan_002", "iPad Air/Work tablet", 18));
        profiles.put(createProfileJSON("mem_002", "Nathan", 2, nathanDevices));

        JSONArray ohtaniDevices = new JSONArray();
        ohtaniDevices.put(createDeviceJSON("device_ohtani_001", "iPhone 16/Main phone", 26));
        ohtaniDevices.put(createDeviceJSON("device_ohtani_002", "iPhone 14/Secondary phone", 10));
        ohtaniDevices.put(createDeviceJSON("device_ohtani_003", "iPad Mini/Tablet", 16));
        profiles.put(createProfileJSON("mem_003", "大谷翔平", 4, ohtaniDevices));

        profiles.put(createProfileJSON("mem_004", "William", 3, new JSONArray()));
        profiles.put(createProfileJSON("mem_005", "Shohei Ohtani", 5, new JSONArray()));

        JSONArray doraDevices = new JSONArray();
        doraDevices.put(createDeviceJSON(MOCK_DEVICE_ID, "Mock Phone", 7));
        profiles.put(createProfileJSON("org_001", "Dora", 1, doraDevices));

        circle.put("profiles", profiles);

        json.put("circle", circle);
        return json;
    }

    /**
     * MOCK_DEVICE_ID sits under member mem_001 rather than the owner org_001. Here the owner
     * profile holds an ordinary member device instead.
     */
    private static JSONObject generateScenario11_CurrentDeviceIsMember() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_011");
        json.put("profiles", new JSONArray());

        JSONObject circle = new JSONObject();
        circle.put("caringCircleId", "circle_test_011");
        circle.put("name", "Angelina's Circle");
        circle.put("ownerProfileId", "org_001");
        circle.put("ownerProfileName", "Angelina");
        circle.put("createTime", getCurrentISO8601Time());
        circle.put("status", 1);

        JSONArray profiles = new JSONArray();

        JSONArray angelinaDevices = new JSONArray();
        angelinaDevices.put(createDeviceJSON("device_angelina_001", "iPhone 16/Angelina's phone", 26));
        profiles.put(createProfileJSON("org_001", "Angelina", 5, angelinaDevices));

        JSONArray nathanDevices = new JSONArray();
        nathanDevices.put(createDeviceJSON(MOCK_DEVICE_ID, "Mock Phone", 26));
        profiles.put(createProfileJSON("mem_001", "Nathan", 2, nathanDevices));

        JSONArray ohtaniDevices = new JSONArray();
        ohtaniDevices.put(createDeviceJSON("device_ohtani_001", "iPhone 16/大谷翔平's phone", 26));
        profiles.put(createProfileJSON("mem_002", "大谷翔平", 4, ohtaniDevices));

        circle.put("profiles", profiles);

        json.put("circle", circle);
        return json;
    }

    /**
     * The only scenario where a circle and a non-empty top-level profiles array appear together.
     * MOCK_DEVICE_ID appears only in the top-level list, under other_001, and never in
     * circle.profiles.
     */
    private static JSONObject generateScenario12_CurrentDeviceInOtherProfile() throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventId", "mock_event_012");

        JSONObject circle = new JSONObject();
        circle.put("caringCircleId", "circle_test_012");
        circle.put("name", "Angelina's Circle");
        circle.put("ownerProfileId", "org_001");
        circle.put("ownerProfileName", "Angelina");
        circle.put("createTime", getCurrentISO8601Time());
        circle.put("status", 1);

        JSONArray circleProfiles = new JSONArray();

        JSONArray angelinaDevices = new JSONArray();
        angelinaDevices.put(createDeviceJSON("device_angelina_001", "iPhone 16/Angelina's phone", 26));
        circleProfiles.put(createProfileJSON("org_001", "Angelina", 5, angelinaDevices));

        JSONArray williamDevices = new JSONArray();
        williamDevices.put(createDeviceJSON("device_william_001", "iPhone 16/William's phone", 26));
        circleProfiles.put(createProfileJSON("mem_001", "William", 3, williamDevices));

        circle.put("profiles", circleProfiles);
        json.put("circle", circle);

        // The top-level profiles key is written after the circle here but first in the other
        // scenarios. JSONObject lookups are by key, so the order of these put calls does not
        // matter to the parser.
        JSONArray otherProfiles = new JSONArray();

        JSONArray nathanDevices = new JSONArray();
        nathanDevices.put(createDeviceJSON(MOCK_DEVICE_ID, "Mock Phone", 26));
        otherProfiles.put(createProfileJSON("other_001", "Nathan", 2, nathanDevices));

        JSONArray ohtaniDevices = new JSONArray();
        ohtaniDevices.put(createDeviceJSON("device_ohtani_001", "iPhone 16/大谷翔平's phone", 26));
        otherProfiles.put(createProfileJSON("other_002", "大谷翔平", 4, ohtaniDevices));

        json.put("profiles", otherProfiles);
        return json;
    }

    /**
     * Shortcut for profiles without devices: passing null makes the four-argument overload store
     * an empty array.
     */
    private static JSONObject createProfileJSON(String profileId, String name, int profilePhotoId) throws Exception {
        return createProfileJSON(profileId, name, profilePhotoId, null);
    }

    /**
     * Every profile gets the same placeholder businessEntityUid, isDefault false, status 1 and an
     * empty photo URL; only id, name, photo id and devices vary. The three timestamps come from
     * separate calls, so they can differ by one second if a second boundary passes between calls.
     */
    private static JSONObject createProfileJSON(String profileId, String name, int profilePhotoId, 
                                                  JSONArray devices) throws Exception {
        JSONObject profile = new JSONObject();
        profile.put("profileId", profileId);
        profile.put("name", name);
        profile.put("businessEntityUid", "mock_business_uid");
        profile.put("isDefault", false);
        profile.put("profilePhotoId", profilePhotoId);
        profile.put("profilePhotoUrl", "");
        profile.put("status", 1);
        profile.put("circleInvolveTime", getCurrentISO8601Time());
        profile.put("createTime", getCurrentISO8601Time());
        profile.put("modifyTime", getCurrentISO8601Time());
        
        // Makes sure the devices key is always present, even for profiles built through the null
        // overload.
        if (devices != null) {
            profile.put("devices", devices);
        } else {
            profile.put("devices", new JSONArray());
        }
        
        return profile;
    }

    /**
     * Only id, name and settings vary. osType, locale and countryId are the same for every mock
     * device, and settings is stored unchanged as an int.
     */
    private static JSONObject createDeviceJSON(String deviceUniqueId, String deviceName, int settings) throws Exception {
        JSONObject device = new JSONObject();
        device.put("deviceUniqueId", deviceUniqueId);
        device.put("deviceName", deviceName);
        device.put("osType", "iOS");
        device.put("locale", "en_US");
        device.put("countryId", 1);
        device.put("settings", settings);
        return device;
    }

    /**
     * A new SimpleDateFormat per call means no instance is shared between threads, since the class
     * is not thread-safe. The time zone is set to UTC so the literal Z suffix in the pattern
     * matches the printed time. Output has whole-second precision with no fractional part.
     */
    private static String getCurrentISO8601Time() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }
}
