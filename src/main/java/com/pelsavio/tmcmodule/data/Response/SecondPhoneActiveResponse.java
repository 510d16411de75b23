/*
 * Reads an event id and a secondPhone string from JSON and writes them back under the same keys.
 * parseJson keeps the constructor's empty strings for absent keys and returns null on any
 * exception, including a null argument. toJSON logs put failures and returns what it built, and
 * toString prints that JSON.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class SecondPhoneActiveResponse implements Response {
    static final String TAG = SecondPhoneActiveResponse.class.getSimpleName();

    final static String FIELD_EVENT_ID = "eventId";
    final static String FIELD_SECOND_PHONE = "secondPhone";

    public String eventId;
    public String secondPhone;

    public SecondPhoneActiveResponse() {
        eventId = "";
        secondPhone = "";
    }

    /**
     * Only has is checked here, so a key whose value is JSON null is still passed to getString.
     */
    public static SecondPhoneActiveResponse parseJson(JSONObject json) {
        SecondPhoneActiveResponse info = new SecondPhoneActiveResponse();
        try {
            if(json.has(FIELD_EVENT_ID)) {
                info.eventId = json.getString(FIELD_EVENT_ID);
            }

            if(json.has(FIELD_SECOND_PHONE)) {
                info.secondPhone = json.getString(FIELD_SECOND_PHONE);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            return null;
        }
        return info;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try{
            json.put(FIELD_EVENT_ID, eventId);
            json.put(FIELD_SECOND_PHONE, secondPhone);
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
