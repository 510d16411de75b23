/*
 * Reads and writes a single integer setting, onboard, which defaults to 0 when the reply omits it.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class ClientSettingsResponse implements Response {
    static final String TAG = ClientSettingsResponse.class.getSimpleName();

    static final String FIELD_ONBOARD = "onboard";public int onboard = 0;

    public static ClientSettingsResponse parseJson(JSONObject jsonObject) {
        ClientSettingsResponse f = new ClientSettingsResponse();
        try {
            // A value that getInt cannot convert throws, and the method returns null instead of
            // the 0 default.
            if (jsonObject.has(FIELD_ONBOARD)) f.onboard = jsonObject.getInt(FIELD_ONBOARD);
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    public JSONObject toJSON(){
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_ONBOARD, onboard);

        } catch (Exception e) {
            Log.e(TAG, "toJSON failed "+ e);
            e.printStackTrace();
        }
        return json;
    }

    public String toString() {
        return toJSON().toString();
    }
}
