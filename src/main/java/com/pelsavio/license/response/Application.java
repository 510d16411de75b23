/*
 * Holds one application entry of a license response, which here is only its device, read from the
 * device key and parsed by Device. toString nests the device's own JSON as an object under the
 * same key.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Application {


    private final static String KEY_DEVICE = "device";
    /**
     * Stays null when the device key is missing.
     */
    private Device device;

    public Application(JSONObject json) {
        Log.e("LicenseState", "deviceIdSame Application  parse " + json);
        tryParseJson(json);
    }

    public Application(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            tryParseJson(jsonObject);
        } catch (Exception ex) {
            Log.e("parse jsonString error " + ex.getMessage());
        }
    }

    public Device getDevice() {
        return device;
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
        if (json.has(KEY_DEVICE)) {
            device = new Device(json.getString(KEY_DEVICE));
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With no device parsed, this line throws, the exception is ignored and {} is
            // returned.
            jsonObject.put(KEY_DEVICE, new JSONObject(device.toString()));
        } catch (Exception e) {
            // Ignore
        }
        return jsonObject.toString();
    }

}
