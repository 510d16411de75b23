/*
 * Holds the server's record linking a profile to a device as a flat set of public fields, built by
 * the static parseJson from a JSON object. parseJson copies each field from its snake_case key and
 * falls back to an empty string, or to 1 for status, when a key is absent. It returns null instead
 * of throwing when the input is null or reading fails, and toString prints every field for
 * logging.
 */
package com.pelsavio.caringcircle.api.data;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class AddDeviceResponse implements CCSResponse {

    private static final String TAG = "AddDeviceResponse";

    // Root fields
    public String profileDeviceId;     // "profile_device_id"
    public String profileId;           // "profile_id"
    public String deviceUniqueId;      // "device_unique_id"
    public int status;                 // "status"
    public String createTime;          // "create_time"
    public String modifyTime;          // "modify_time"

    /**
     * Parse AddDeviceResponse from JSONObject
     * Format: {"profile_device_id":"xxx","profile_id":"xxx","device_unique_id":"xxx","status":1,"create_time":"xxx","modify_time":"xxx"}
     */
    public static AddDeviceResponse parseJson(JSONObject json) {
        // A null input is logged and yields null, so callers must null-check the result rather
        // than catch an exception.
        if (json == null) {
            Log.e(TAG, "parseJson: json is null");
            return null;
        }

        try {
            AddDeviceResponse response = new AddDeviceResponse();

            // Parse root fields directly
            response.profileDeviceId = json.optString("profile_device_id", "");
            response.profileId = json.optString("profile_id", "");
            response.deviceUniqueId = json.optString("device_unique_id", "");
            // A missing status reads as 1, the same default the other response parsers in this
            // package use for status.
            response.status = json.optInt("status", 1);
            response.createTime = json.optString("create_time", "");
            response.modifyTime = json.optString("modify_time", "");

            Log.i(TAG, "parseJson success: profileDeviceId=" + response.profileDeviceId +
                    ", profileId=" + response.profileId +
                    ", deviceUniqueId=" + response.deviceUniqueId);

            return response;
        } catch (Exception e) {
            Log.e(TAG, "parseJson error: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "AddDeviceResponse{" +
                "profileDeviceId='" + profileDeviceId + '\'' +
                ", profileId='" + profileId + '\'' +
                ", deviceUniqueId='" + deviceUniqueId + '\'' +
                ", status=" + status +
                ", createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                '}';
    }
}
