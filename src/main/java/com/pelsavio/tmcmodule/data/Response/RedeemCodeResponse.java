/*
 * Maps a response of four strings, three identifiers and an access token, to and from JSON.
 * parseJson fills each field only when its key is present and otherwise keeps the empty string
 * from the constructor. toJSON writes all four back under the same keys, so toString, which prints
 * that JSON, also includes the accessToken value.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class RedeemCodeResponse implements Response {
    static final String TAG = RedeemCodeResponse.class.getSimpleName();

    final static String FIELD_EVENT_ID = "eventId";
    final static String FIELD_CIRCLE_ID = "circleId";
    final static String FIELD_PROFILE_ID = "profileId";
    final static String FIELD_ACCESS_TOKEN = "accessToken";

    public String eventId;
    public String circleId;
    public String profileId;
    public String accessToken;

    public RedeemCodeResponse() {
        eventId = "";
        circleId = "";
        profileId = "";
        accessToken = "";
    }

    /**
     * If any read throws, or json is null, the whole result is null and no partial object is
     * returned. An absent key and a malformed response are therefore told apart by an empty field
     * versus a null result.
     */
    public static RedeemCodeResponse parseJson(JSONObject json) {
        RedeemCodeResponse info = new RedeemCodeResponse();
        try {
            if(json.has(FIELD_EVENT_ID)) {
                info.eventId = json.getString(FIELD_EVENT_ID);
            }

            if(json.has(FIELD_CIRCLE_ID)) {
                info.circleId = json.getString(FIELD_CIRCLE_ID);
            }

            if(json.has(FIELD_PROFILE_ID)) {
                info.profileId = json.getString(FIELD_PROFILE_ID);
            }

            if(json.has(FIELD_ACCESS_TOKEN)) {
                info.accessToken = json.getString(FIELD_ACCESS_TOKEN);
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
     * A failure in put is logged, and the object built so far is still returned.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_EVENT_ID, this.eventId);
            json.put(FIELD_CIRCLE_ID, this.circleId);
            json.put(FIELD_PROFILE_ID, this.profileId);
            json.put(FIELD_ACCESS_TOKEN, this.accessToken);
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
