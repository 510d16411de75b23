/*
 * Holds a device's unique id parsed from the device_unique_id key, with toString writing that key
 * back so the output can be parsed again by the String constructor. Parse errors are logged and
 * swallowed, leaving the id empty.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Device {


    private final static String KEY_DEVICE_UNIQUE_ID = "device_unique_id";
    /**
     * Empty until parseJson finds the key; getDeviceUniqueId can return this empty string.
     */
    private String deviceUniqueId = "";


    public Device(JSONObject json) {
        tryParseJson(json);
    }

    public Device(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            tryParseJson(jsonObject);
        } catch (Exception ex) {
            Log.e("parse jsonString error " + ex.getMessage());
        }
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }


    private void tryParseJson(JSONObject json) {
        try {
            parseJson(json);
        } catch (Exception ex) {
            Log.e("tryParseJson error " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    private void parseJson(JSONObject json) throws JSONException {

        if (json.has(KEY_DEVICE_UNIQUE_ID)) {
            deviceUniqueId = json.getString(KEY_DEVICE_UNIQUE_ID);
        }

    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is always written, even when the id is empty.
            jsonObject.put(KEY_DEVICE_UNIQUE_ID, deviceUniqueId);
        } catch (Exception e) {
            // Ignore
        }
        return jsonObject.toString();
    }

}
