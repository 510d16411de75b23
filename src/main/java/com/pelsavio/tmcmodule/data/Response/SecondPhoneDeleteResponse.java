/*
 * Wraps a single event id, reading it from JSON and writing it back. An absent key leaves the
 * empty string, and any exception during parsing, a null argument included, yields null instead of
 * an object.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class SecondPhoneDeleteResponse implements Response  {
    static final String TAG = SecondPhoneDeleteResponse.class.getSimpleName();

    final static String FIELD_EVENT_ID = "eventId";

    public String eventId;

    public SecondPhoneDeleteResponse() {
        eventId = "";
    }

    public static SecondPhoneDeleteResponse parseJson(JSONObject json) {
        SecondPhoneDeleteResponse info = new SecondPhoneDeleteResponse();
        try {
            if(json.has(FIELD_EVENT_ID)) {
                info.eventId = json.getString(FIELD_EVENT_ID);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            return null;
        }
        return info;
    }

    /**
     * The output always contains the eventId key, so toString shows it even when it is empty.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try{
            json.put(FIELD_EVENT_ID, eventId);
        }
        catch(Exception e){
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        JSONObject json = toJSON();
        return json.toString();
    }
}
