/*
 * Holds an invitation-code result with an event id, a code, an expiry number and a url, and
 * converts it both ways between JSON and this object. parseJson starts from the constructor's
 * defaults and overwrites only the keys that are present, so an absent key leaves an empty string
 * or 0. toJSON always writes all four keys, and toString prints that JSON.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class InvitationCodeResponse implements Response {
    static final String TAG = InvitationCodeResponse.class.getSimpleName();

    final static String FIELD_EVENT_ID = "eventId";
    final static String FIELD_CODE = "code";
    final static String FIELD_EXPIRES_AT = "expiresAt";
    final static String FIELD_URL = "url";

    public String eventId;
    public String code;
    public long expiresAt;
    public String url;

    public InvitationCodeResponse() {
        eventId = "";
        code = "";
        expiresAt = 0;
        url = "";
    }

    /**
     * Any exception while reading makes this return null instead of a partly filled object, so
     * callers must check for null. That includes a null json argument and a value of the wrong
     * type, such as a non-numeric expiresAt.
     */
    public static InvitationCodeResponse parseJson(JSONObject json) {
        InvitationCodeResponse info = new InvitationCodeResponse();
        try {
            if(json.has(FIELD_EVENT_ID)) {
                info.eventId = json.getString(FIELD_EVENT_ID);
            }

            if(json.has(FIELD_CODE)) {
                info.code = json.getString(FIELD_CODE);
            }

            if(json.has(FIELD_EXPIRES_AT)) {
                info.expiresAt = json.getLong(FIELD_EXPIRES_AT);
            }

            if(json.has(FIELD_URL)) {
                info.url = json.getString(FIELD_URL);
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
     * Errors during put are only logged, so the returned object may lack the keys after the
     * failing one.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try{
            json.put(FIELD_EVENT_ID, eventId);
            json.put(FIELD_CODE, code);
            json.put(FIELD_EXPIRES_AT, expiresAt);
            json.put(FIELD_URL, url);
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
