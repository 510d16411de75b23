/*
 * Converts an event id and a message id between JSON and this object. parseJson overwrites only
 * the keys that are present and returns null on any exception, a null argument included. toJSON
 * always writes both keys and logs a failure rather than throwing, and toString prints that JSON.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class SecondPhoneReplyResponse implements Response {
    static final String TAG = SecondPhoneReplyResponse.class.getSimpleName();

    final static String FIELD_EVENT_ID = "eventId";
    final static String FIELD_MSG_ID = "msgId";

    public String eventId;
    public String msgId;

    public SecondPhoneReplyResponse() {
        eventId = "";
        msgId = "";
    }

    public static SecondPhoneReplyResponse parseJson(JSONObject json) {
        SecondPhoneReplyResponse info = new SecondPhoneReplyResponse();
        try {
            if(json.has(FIELD_EVENT_ID)) {
                info.eventId = json.getString(FIELD_EVENT_ID);
            }

            // Only has is checked, so a msgId that is present but JSON null still reaches
            // getString.
            if(json.has(FIELD_MSG_ID)) {
                info.msgId = json.getString(FIELD_MSG_ID);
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
        try {
            json.put(FIELD_EVENT_ID, this.eventId);
            json.put(FIELD_MSG_ID, this.msgId);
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
