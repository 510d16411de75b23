/*
 * Models a circle of profiles and their devices as it is read from and written to JSON. The
 * top-level response holds an event identifier, an optional CircleData and a list of ProfileData.
 * CircleData carries its own profile list, and each ProfileData carries DeviceData entries.
 * Parsing runs top-down, with each parseJson reading optional keys with defaults and handing array
 * elements to the next level. toJSON mirrors this. Nested parsers return null on an exception and
 * their callers drop null entries, while the top-level parser turns any exception into a null
 * response.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCaringCircleResponse implements Response {
    static final String TAG = "GetCaringCircleResponse";

    /**
     * The key is eventId with a lowercase d, unlike the eventID key read by the scam-risk
     * responses.
     */
    static final String FIELD_EVENT_ID = "eventId";
    static final String FIELD_CIRCLE = "circle";
    static final String FIELD_PROFILES = "profiles";

    public String eventId = "";
    /**
     * Stays null unless a circle key is parsed, and is also null if that nested object fails to
     * parse. toJSON then omits the key.
     */
    public CircleData circle = null;
    public List<ProfileData> profiles = new ArrayList<ProfileData>();

    public GetCaringCircleResponse() {
    }

    /**
     * Describes the circle itself. Its profiles list is filled only from the circle object's own
     * profiles key, independent of the top-level profiles list.
     */
    public static class CircleData implements Serializable {
        public String caringCircleId = "";
        public String name = "";
        public String ownerProfileId = "";
        public String ownerProfileName = "";
        public String createTime = "";
        /**
         * Defaults to 1 both here and when parseJson finds no status key, so an absent value and
         * an explicit 1 cannot be told apart after parsing.
         */
        public int status = 1;
        public List<ProfileData> profiles = new ArrayList<ProfileData>();

        public CircleData() {
        }

        /**
         * Keys are literal strings that must match those read in parseJson, so renaming a key
         * means changing both methods. Each profile is serialised through ProfileData.toJSON, so
         * nested devices are included.
         */
        public JSONObject toJSON() {
            JSONObject result = new JSONObject();
            try {
                result.put("caringCircleId", this.caringCircleId);
                result.put("name", this.name);
                result.put("ownerProfileId", this.ownerProfileId);
                result.put("ownerProfileName", this.ownerProfileName);
                result.put("createTime", this.createTime);
                result.put("status", this.status);

                JSONArray jsonArr = new JSONArray();
                for (ProfileData p : this.profiles) {
                    jsonArr.put(p.toJSON());
                }
                result.put("profiles", jsonArr);
            } catch (Exception e) {
                Log.e(TAG, "CircleData toJSON failed " + e);
            }
            return result;
        }

        /**
         * Scalars use opt readers with defaults, so missing keys never fail. The method returns
         * null instead of a partial object when reading the profiles array throws, or when json
         * itself is null.
         */
        public static CircleData parseJson(JSONObject json) {
            try {
                CircleData data = new CircleData();
                data.caringCircleId = json.optString("caringCircleId", "");
                data.name = json.optString("name", "");
                data.ownerProfileId = json.optString("ownerProfileId", "");
                data.ownerProfileName = json.optString("ownerProfileName", "");
                data.createTime = json.optString("createTime", "");
                data.status = json.optInt("status", 1);

                // has is true for an explicit JSON null here, and getJSONArray then throws, so a
                // null profiles value makes the whole circle null. ProfileData avoids this for
                // devices with isNull.
                if (json.has("profiles")) {
                    JSONArray jsonArray = json.getJSONArray("profiles");
                    data.profiles = new ArrayList<ProfileData>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ProfileData profile = ProfileData.parseJson(jsonArray.getJSONObject(i));
                        // Profiles that fail to parse are dropped, so the circle's list can be
                        // shorter than the JSON array.
                        if (profile != null) {
                            data.profiles.add(profile);
                        }
                    }
                }
                return data;
            } catch (Exception e) {
                Log.e(TAG, "CircleData parseJson failed " + e);
            }
            return null;
        }
    }

    /**
     * One member profile. It is used both in the top-level profiles list and inside
     * CircleData.profiles, and it carries its own list of devices.
     */
    public static class ProfileData implements Serializable {
        public String profileId = "";
        public String name = "";
        public String businessEntityUid = "";
        public boolean isDefault = false;
        public int profilePhotoId = 0;
        public String profilePhotoUrl = "";
        public int status = 1;
        public String circleInvolveTime = "";
        public String createTime = "";
        public String modifyTime = "";
        public List<DeviceData> devices = new ArrayList<DeviceData>();

        public ProfileData() {
        }

        public JSONObject toJSON() {
            JSONObject result = new JSONObject();
            try {
                result.put("profileId", this.profileId);
                result.put("name", this.name);
                result.put("businessEntityUid", this.businessEntityUid);
                result.put("isDefault", this.isDefault);
                result.put("profilePhotoId", this.profilePhotoId);
                result.put("profilePhotoUrl", this.profilePhotoUrl);
                result.put("status", this.status);
                result.put("circleInvolveTime", this.circleInvolveTime);
                result.put("createTime", this.createTime);
                result.put("modifyTime", this.modifyTime);

                JSONArray jsonArr = new JSONArray();
                for (DeviceData d : this.devices) {
                    jsonArr.put(d.toJSON());
                }
                result.put("devices", jsonArr);
            } catch (Exception e) {
                Log.e(TAG, "ProfileData toJSON failed " + e);
            }
            return result;
        }

        /**
         * Scalars are read with opt methods and defaults, so absent keys do not throw. An
         * exception from reading the devices array, or a null json, makes this return null, and
         * callers drop it.
         */
        public static ProfileData parseJson(JSONObject json) {
            try {
                ProfileData data = new ProfileData();
                data.profileId = json.optString("profileId", "");
                data.name = json.optString("name", "");
                data.businessEntityUid = json.optString("businessEntityUid", "");
                data.isDefault = json.optBoolean("isDefault", false);
                data.profilePhotoId = json.optInt("profilePhotoId", 0);
                data.profilePhotoUrl = json.optString("profilePhotoUrl", "");
                data.status = json.optInt("status", 1);
                data.circleInvolveTime = json.optString("circleInvolveTime", "");
                data.createTime = json.optString("createTime", "");
                data.modifyTime = json.optString("modifyTime", "");

                // An absent key and an explicit JSON null both give a fresh empty list, so devices
                // is never null after a successful parse.
                if (json.has("devices") && !json.isNull("devices")) {
                    JSONArray jsonArray = json.getJSONArray("devices");
                    data.devices = new ArrayList<DeviceData>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Elements go through DeviceData.parseJson, and a null result is skipped
                        // rather than stored.
                        DeviceData device = DeviceData.parseJson(jsonArray.getJSONObject(i));
                        if (device != null) {
                            data.devices.add(device);
                        }
                    }
                } else {
                    data.devices = new ArrayList<DeviceData>();
                }
                return data;
            } catch (Exception e) {
                Log.e(TAG, "ProfileData parseJson failed " + e);
            }
            return null;
        }
    }

    /**
     * One device of a profile. Its settings int is a bit field decoded by the has methods.
     */
    public static class DeviceData implements Serializable {
        public String deviceUniqueId = "";
        public String deviceName = "";
        public String osType = "";
        public String locale = "";
        public int countryId = 0;
        /**
         * Bits 0 to 15 are decoded by the has methods below. The field is stored and serialised as
         * a plain int, so any higher bits pass through untouched.
         */
        public int settings = 0;

        public DeviceData() {
        }

        /**
         * Each has method tests one bit of settings. For example, settings = 5 (binary 101) makes
         * hasOnboarding and hasSmsFeedback true and hasSmsPermission false.
         */
        public boolean hasOnboarding() { return (settings & (1 << 0)) != 0; }
        public boolean hasSmsPermission() { return (settings & (1 << 1)) != 0; }
        public boolean hasSmsFeedback() { return (settings & (1 << 2)) != 0; }
        public boolean hasCallBlockPermission() { return (settings & (1 << 3)) != 0; }
        public boolean hasWebguard() { return (settings & (1 << 4)) != 0; }
        public boolean hasKeyword() { return (settings & (1 << 5)) != 0; }
        public boolean hasSmartFilterUnknown() { return (settings & (1 << 6)) != 0; }
        public boolean hasSmartFilterMsgLink() { return (settings & (1 << 7)) != 0; }
        public boolean hasSmartFilterEmail() { return (settings & (1 << 8)) != 0; }
        public boolean hasSmartFilterShortCode() { return (settings & (1 << 9)) != 0; }
        public boolean hasSecondPhone() { return (settings & (1 << 10)) != 0; }
        public boolean hasAutoBlockUnknown() { return (settings & (1 << 11)) != 0; }
        public boolean hasAutoBlockScam() { return (settings & (1 << 12)) != 0; }
        public boolean hasDefaultSms() { return (settings & (1 << 13)) != 0; }
        public boolean hasDefaultCallerApp() { return (settings & (1 << 14)) != 0; }
        public boolean hasReadNotification() { return (settings & (1 << 15)) != 0; }

        /**
         * Writes settings as the raw int, so the bit layout read by the has methods is carried
         * over unchanged.
         */
        public JSONObject toJSON() {
            JSONObject result = new JSONObject();
            try {
                result.put("deviceUniqueId", this.deviceUniqueId);
                result.put("deviceName", this.deviceName);
                result.put("osType", this.osType);
                result.put("locale", this.locale);
                result.put("countryId", this.countryId);
                result.put("settings", this.settings);
            } catch (Exception e) {
                Log.e(TAG, "DeviceData toJSON failed " + e);
            }
            return result;
        }

        /**
         * countryId and settings default to 0 when absent, and a settings of 0 makes every has
         * method return false.
         */
        public static DeviceData parseJson(JSONObject json) {
            try {
                DeviceData data = new DeviceData();
                data.deviceUniqueId = json.optString("deviceUniqueId", "");
                data.deviceName = json.optString("deviceName", "");
                data.osType = json.optString("osType", "");
                data.locale = json.optString("locale", "");
                data.countryId = json.optInt("countryId", 0);
                data.settings = json.optInt("settings", 0);
                return data;
            } catch (Exception e) {
                Log.e(TAG, "DeviceData parseJson failed " + e);
            }
            return null;
        }
    }

    public static GetCaringCircleResponse parseJson(JSONObject json) {
        GetCaringCircleResponse result = new GetCaringCircleResponse();
        try {
            result.eventId = json.optString(FIELD_EVENT_ID, "");

            // The nested circle parses on its own. If it fails, circle becomes null but parsing of
            // the top-level profiles continues.
            if (json.has(FIELD_CIRCLE)) {
                result.circle = CircleData.parseJson(json.getJSONObject(FIELD_CIRCLE));
            }

            // These top-level profiles are stored separately from circle.profiles, even if the
            // JSON repeats the same profiles in both places.
            if (json.has(FIELD_PROFILES)) {
                JSONArray jsonArray = json.getJSONArray(FIELD_PROFILES);
                result.profiles = new ArrayList<ProfileData>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ProfileData profile = ProfileData.parseJson(jsonArray.getJSONObject(i));
                    if (profile != null) {
                        result.profiles.add(profile);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            // A failure here, for example a circle value that is not an object, discards the whole
            // response, including any profiles already parsed.
            result = null;
        }
        return result;
    }

    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            result.put(FIELD_EVENT_ID, this.eventId);

            // The circle key is written only when a circle is present. This matches parseJson,
            // which leaves circle null when the key is absent.
            if (this.circle != null) {
                result.put(FIELD_CIRCLE, this.circle.toJSON());
            }

            JSONArray jsonArr = new JSONArray();
            for (ProfileData profile : this.profiles) {
                jsonArr.put(profile.toJSON());
            }
            result.put(FIELD_PROFILES, jsonArr);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return result;
    }

    public String toString() {
        return this.toJSON().toString();
    }

    /**
     * May return null when the JSON had no circle key or the circle failed to parse, so callers
     * must check before use.
     */
    public CircleData getCircle() {
        return this.circle;
    }
}
