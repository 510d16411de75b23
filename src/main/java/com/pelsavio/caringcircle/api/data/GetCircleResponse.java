/*
 * Holds the profiles and caring circles returned by the server as two lists of plain data objects,
 * built by the static parseJson. Parsing descends level by level: each top-level array goes to a
 * helper that parses its list and calls the matching per-object parser for each element. Profiles
 * parse their own devices array, and circles reuse the profile parser for their nested profiles,
 * so a profile has the same shape at both levels. A bad element drops that object or ends its
 * list, and only a failure while reading the root makes parseJson return null. getDefaultProfile
 * and getFirstCaringCircle read the top-level lists afterwards.
 */
package com.pelsavio.caringcircle.api.data;

import com.pelsavio.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCircleResponse implements CCSResponse {

    private static final String TAG = "GetCircleResponse";
    
    public List<ProfileData> profiles;
    public List<CaringCircleData> caringCircles;

    /**
     * Both lists start empty, so a reply missing either key still gives non-null lists; the size()
     * calls in the success log depend on this.
     */
    public GetCircleResponse() {
        profiles = new ArrayList<>();
        caringCircles = new ArrayList<>();
    }

    /**
     * Parse get_circle format from JSONObject
     * Expected format: {"profiles":[...], "caring_circles":[...]}
     * @param json JSONObject containing get_circle response
     * @return GetCircleResponse object or null if parsing fails
     */
    public static GetCircleResponse parseJson(JSONObject json) {
        if (json == null) {
            Log.e(TAG, "parseJson: json is null");
            return null;
        }

        try {
            GetCircleResponse response = new GetCircleResponse();
            
            // Parse profiles array
            if (json.has("profiles")) {
                JSONArray profilesArray = json.getJSONArray("profiles");
                response.profiles = parseProfilesArray(profilesArray);
            }
            
            // Parse caring_circles array
            if (json.has("caring_circles")) {
                JSONArray circlesArray = json.getJSONArray("caring_circles");
                response.caringCircles = parseCaringCirclesArray(circlesArray);
            }

            Log.i(TAG, "parseJson success: profiles=" + response.profiles.size() +
                    ", circles=" + response.caringCircles.size());
            return response;
        } catch (Exception e) {
            Log.e(TAG, "parseJson error: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shared by the top level and by parseCaringCircleObject. Example: for [{...}, 5, {...}], the
     * second element makes getJSONObject throw, so the list holds only the first profile.
     */
    private static List<ProfileData> parseProfilesArray(JSONArray jsonArray) {
        List<ProfileData> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ProfileData profile = parseProfileObject(jsonObject);
                if (profile != null) {
                    list.add(profile);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseProfilesArray error: " + e.getMessage());
        }
        return list;
    }

    /**
     * Returns null when reading throws, and the caller skips such entries. A "devices" value that
     * is not an array throws here, so that profile is dropped entirely rather than kept without
     * devices.
     */
    private static ProfileData parseProfileObject(JSONObject json) {
        try {
            ProfileData profile = new ProfileData();
            profile.profileId = json.optString("profile_id", "");
            profile.name = json.optString("name", "");
            profile.businessEntityUid = json.optString("business_entity_uid", "");
            profile.isDefault = json.optBoolean("is_default", false);
            profile.profilePhotoId = json.optInt("profile_photo_id", 0);
            profile.profilePhotoUrl = json.optString("profile_photo_url", "");
            // status defaults to 1 and both booleans default to false when their keys are absent.
            profile.status = json.optInt("status", 1);
            profile.isCircleAdmin = json.optBoolean("is_circle_admin", false);
            profile.circleInvolveTime = json.optString("circle_involve_time", "");
            profile.createTime = json.optString("create_time", "");
            profile.modifyTime = json.optString("modify_time", "");

            // Parse devices array within profile
            if (json.has("devices")) {
                JSONArray devicesArray = json.getJSONArray("devices");
                profile.devices = parseDevicesArray(devicesArray);
            } else {
                // An absent "devices" key still gives an empty list, so callers can iterate the
                // devices of parsed profiles without a null check.
                profile.devices = new ArrayList<>();
            }

            return profile;
        } catch (Exception e) {
            Log.e(TAG, "parseProfileObject error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Applies the same skip-or-truncate behaviour as parseProfilesArray to one profile's devices.
     */
    private static List<DeviceData> parseDevicesArray(JSONArray jsonArray) {
        List<DeviceData> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DeviceData device = parseDeviceObject(jsonObject);
                if (device != null) {
                    list.add(device);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseDevicesArray error: " + e.getMessage());
        }
        return list;
    }

    private static DeviceData parseDeviceObject(JSONObject json) {
        try {
            DeviceData device = new DeviceData();
            device.deviceUniqueId = json.optString("device_unique_id", "");
            device.deviceName = json.optString("device_name", "");
            device.osType = json.optString("os_type", "");
            device.locale = json.optString("locale", "");
            device.browser = json.optString("browser", "");
            // country_id falls back to 0, and every string falls back to empty, when its key is
            // absent.
            device.countryId = json.optInt("country_id", 0);
            return device;
        } catch (Exception e) {
            Log.e(TAG, "parseDeviceObject error: " + e.getMessage());
            return null;
        }
    }

    private static List<CaringCircleData> parseCaringCirclesArray(JSONArray jsonArray) {
        List<CaringCircleData> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CaringCircleData circle = parseCaringCircleObject(jsonObject);
                if (circle != null) {
                    list.add(circle);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseCaringCirclesArray error: " + e.getMessage());
        }
        return list;
    }

    /**
     * Circle fields are read first, then the nested profiles through parseProfilesArray, so each
     * member profile also carries its own devices list.
     */
    private static CaringCircleData parseCaringCircleObject(JSONObject json) {
        try {
            CaringCircleData circle = new CaringCircleData();
            circle.caringCircleId = json.optString("caring_circle_id", "");
            circle.name = json.optString("name", "");
            circle.createTime = json.optString("create_time", "");
            circle.modifyTime = json.optString("modify_time", "");
            circle.status = json.optInt("status", 1);

            // Parse profiles array within circle
            if (json.has("profiles")) {
                JSONArray profilesArray = json.getJSONArray("profiles");
                circle.profiles = parseProfilesArray(profilesArray);
            } else {
                // Empty rather than null when the circle has no "profiles" key, matching the
                // devices handling in parseProfileObject.
                circle.profiles = new ArrayList<>();
            }

            return circle;
        } catch (Exception e) {
            Log.e(TAG, "parseCaringCircleObject error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Get default profile
     * @return Default ProfileData or null if not found
     */
    public ProfileData getDefaultProfile() {
        // Scans in list order and returns the first profile flagged is_default. If several are
        // flagged, the later ones are never returned; if none is flagged, the result is null.
        if (profiles != null) {
            for (ProfileData profile : profiles) {
                if (profile.isDefault) {
                    return profile;
                }
            }
        }
        return null;
    }

    /**
     * Get first caring circle
     * @return First CaringCircleData or null if not found
     */
    public CaringCircleData getFirstCaringCircle() {
        // Nothing here sorts the circles, so "first" means the first element of caring_circles as
        // it arrived in the reply.
        if (caringCircles != null && !caringCircles.isEmpty()) {
            return caringCircles.get(0);
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints only the list sizes and treats a null list as 0, since the public list fields can
        // be reassigned to null.
        return "GetCircleResponse{" +
                "profiles=" + (profiles != null ? profiles.size() : 0) +
                ", caringCircles=" + (caringCircles != null ? caringCircles.size() : 0) +
                '}';
    }

    // ProfileData class
    public static class ProfileData implements Serializable {
        public String profileId;
        public String name;
        public String businessEntityUid;
        public boolean isDefault;
        public int profilePhotoId;
        public String profilePhotoUrl;
        public int status;
        public boolean isCircleAdmin;
        public String circleInvolveTime;
        public String createTime;
        public String modifyTime;
        /**
         * Never null for profiles built by parseProfileObject, which assigns an empty list when
         * the key is missing.
         */
        public List<DeviceData> devices;
    }

    // DeviceData class
    public static class DeviceData implements Serializable {
        public String deviceUniqueId;
        public String deviceName;
        public String osType;
        public String locale;
        public String browser;
        public int countryId;
    }

    // CaringCircleData class
    public static class CaringCircleData implements Serializable {
        public String caringCircleId;
        public String name;
        public String createTime;
        public String modifyTime;
        public int status;
        /**
         * Profiles nested in a circle, parsed the same way as top-level ones; an empty list rather
         * than null when the key is absent.
         */
        public List<ProfileData> profiles;
    }
}
