/*
 * Reads a result with an event id, a creation time and an app id from JSON and writes it back. On
 * input the app id can come from two places, but toJSON writes it only at the top level. A reparse
 * of toJSON's output therefore always takes the top-level branch.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class RegisterMobileTokenResponse implements Response {
    static final String TAG = RegisterMobileTokenResponse.class.getSimpleName();

    final static String FIELD_EVENT_ID = "eventId";
    final static String FIELD_CREATE_DATE = "createDate";
    final static String FIELD_APP_ID = "appId";
    /**
     * Used only in parseJson, where its value is read as a nested object; toJSON never writes it.
     */
    final static String FIELD_CLIENT_INFO = "clientInfo";


    public String eventId;
    public long createDate;
    public String appId;

    public RegisterMobileTokenResponse() {
        eventId = "";
        createDate = 0;
        appId = "";
    }

    /**
     * Any exception, such as clientInfo not being a JSON object, makes the method return null and
     * drops the fields already read.
     */
    public static RegisterMobileTokenResponse parseJson(JSONObject json) {
        RegisterMobileTokenResponse info = new RegisterMobileTokenResponse();
        try {
            if(json.has(FIELD_EVENT_ID)) {
                info.eventId = json.getString(FIELD_EVENT_ID);
            }

            if(json.has(FIELD_CREATE_DATE)) {
                info.createDate = json.getLong(FIELD_CREATE_DATE);
            }

            // Without a top-level appId, fall back to the appId inside clientInfo.
            if(json.has(FIELD_APP_ID)) {
                // A top-level appId wins even when clientInfo also carries one, and even when the
                // top-level value is empty.
                info.appId = json.getString(FIELD_APP_ID);
            }
            else if (json.has(FIELD_CLIENT_INFO)) {
                JSONObject clientInfo = json.getJSONObject(FIELD_CLIENT_INFO);
                if(clientInfo.has(FIELD_APP_ID)) {
                    info.appId = clientInfo.getString(FIELD_APP_ID);
                }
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
            json.put(FIELD_EVENT_ID, this.eventId);
            json.put(FIELD_CREATE_DATE, this.createDate);
            json.put(FIELD_APP_ID, this.appId);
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
