/*
 * Converts a phone-binding reply between JSON and two fields. parseJson copies eventId and
 * cooldown when their keys exist, and toJSON writes both back under the same keys, which toString
 * reuses.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class BindPhoneResponse implements Response {
    static final String TAG = BindPhoneResponse.class.getSimpleName();
    static final String FIELD_EVENT_ID= "eventId";public String eventId = "";
    static final String FIELD_COOL_DOWN="cooldown";public long cooldown = 0;

    /**
     * A missing key leaves the default value ("" or 0). A present value that cannot be read as the
     * expected type throws, and the catch then returns null instead of a partial object.
     */
    public static BindPhoneResponse parseJson(JSONObject jsonObject) {
        BindPhoneResponse f = new BindPhoneResponse();
        try {
            if (jsonObject.has(FIELD_EVENT_ID))f.eventId = jsonObject.getString(FIELD_EVENT_ID);
            if (jsonObject.has(FIELD_COOL_DOWN))f.cooldown = jsonObject.getLong(FIELD_COOL_DOWN);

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
            json.put(FIELD_EVENT_ID , eventId);
            json.put(FIELD_COOL_DOWN , cooldown);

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
