/*
 * Holds a profile returned by the server together with the devices attached to it, built by the
 * static parseJson from a JSON object. parseJson copies the root fields with per-key defaults.
 * When a "devices" key exists, it hands that array to parseDevicesArray, which calls
 * parseDeviceObject for each element and collects the results. A null input, or any exception
 * while reading the root, returns null, while errors inside the device list only shorten that
 * list. DeviceData has the same fields as GetCircleResponse.DeviceData but is a separate type, so
 * values of one cannot be assigned to the other.
 */
package com.pelsavio.caringcircle.api.data;

import com.pelsavio.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateProfileResponse implements CCSResponse {

    private static final String TAG = "CreateProfileResponse";

    // Root fields
    public String profileId;           // "profile_id"
    public String name;                // "name"
    public String businessEntityUid;   // "business_entity_uid"
    public boolean isDefault;          // "is_default"
    public int profilePhotoId;         // "profile_photo_id"
    public String profilePhotoUrl;     // "profile_photo_url"
    public int status;                 // "status"
    public String createTime;          // "create_time"
    public String modifyTime;          // "modify_time"

    // Device fields (same as DeviceData from GetCircleResponse)
    public List<DeviceData> devices = new ArrayList<>();

    /**
     * Parse CreateProfileResponse from JSONObject
     * Format: {"profile_id":"xxx","name":"xxx","business_entity_uid":"xxx","is_default":true,"profile_photo_id":0,"profile_photo_url":"","status":1,"create_time":"xxx","modify_time":"xxx","devices":[...]}
     */
    public static CreateProfileResponse parseJson(JSONObject json) {
        if (json == null) {
            Log.e(TAG, "parseJson: json is null");
            return null;
        }

        try {
            CreateProfileResponse response = new CreateProfileResponse();

            // Parse root fields
            response.profileId = json.optString("profile_id", "");
            response.name = json.optString("name", "");
            response.businessEntityUid = json.optString("business_entity_uid", "");
            response.isDefault = json.optBoolean("is_default", false);
            response.profilePhotoId = json.optInt("profile_photo_id", 0);
            response.profilePhotoUrl = json.optString("profile_photo_url", "");
            response.status = json.optInt("status", 1);
            response.createTime = json.optString("create_time", "");
            response.modifyTime = json.optString("modify_time", "");

            // Parse devices array
            if (json.has("devices")) {
                JSONArray devicesArray = json.getJSONArray("devices");
                response.devices = parseDevicesArray(devicesArray);
            }

            Log.i(TAG, "parseJson success: profileId=" + response.profileId);
            return response;
        } catch (Exception e) {
            Log.e(TAG, "parseJson error: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parse devices array
     */
    private static List<DeviceData> parseDevicesArray(JSONArray jsonArray) {
        // Elements are read in order. The first element that is not an object throws, which ends
        // the loop but keeps the devices already added, so one bad entry truncates the list rather
        // than emptying it.
        List<DeviceData> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DeviceData dev = parseDeviceObject(jsonObject);
                // The null check drops any device whose reading failed instead of storing a null
                // entry.
                if (dev != null) {
                    list.add(dev);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseDevicesArray error: " + e.getMessage());
        }
        return list;
    }

    /**
     * Parse single device object
     */
    private static DeviceData parseDeviceObject(JSONObject json) {
        try {
            DeviceData dev = new DeviceData();
            // Every device key is optional: strings default to empty and country_id defaults to 0.
            dev.deviceUniqueId = json.optString("device_unique_id", "");
            dev.deviceName = json.optString("device_name", "");
            dev.osType = json.optString("os_type", "");
            dev.locale = json.optString("locale", "");
            dev.browser = json.optString("browser", "");
            dev.countryId = json.optInt("country_id", 0);
            return dev;
        } catch (Exception e) {
            Log.e(TAG, "parseDeviceObject error: " + e.getMessage());
            return null;
        }
    }

    @Override
    public String toString() {
        // Devices, photo, status and timestamp fields are not printed; only the identifying root
        // fields are.
        return "CreateProfileResponse{" +
                "profileId='" + profileId + '\'' +
                ", name='" + name + '\'' +
                ", businessEntityUid='" + businessEntityUid + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }

    /**
     * Serializable so the devices list can be serialized along with the response, whose interface
     * extends Serializable.
     */
    public static class DeviceData implements Serializable {
        public String deviceUniqueId;
        public String deviceName;
        public String osType;
        public String locale;
        public String browser;
        public int countryId;
    }
}
