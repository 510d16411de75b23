/*
 * Reads a user suggestion record, nested under a userSuggestion object, together with a top-level
 * eventId into flat public fields, and toJSON rebuilds the same two-level shape. Every key is
 * optional on input and keeps its field default when absent. A present value that its getter
 * cannot convert throws, which turns the whole response into null.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class GetUserSuggestionResponse implements Response {
    static final String TAG = "GetUserSuggestionResponse";

    /**
     * eventId uses a lowercase d, the same key spelling as the caring circle response.
     */
    static final String FIELD_EVENT_ID = "eventId";
    static final String FIELD_USER_SUGGESTION   = "userSuggestion";
    static final String FIELD_APP_ID = "appId";
    static final String FIELD_SK = "sk";
    static final String FIELD_DAY_TAG = "dayTag";
    static final String FIELD_PLATFORM = "platform";
    static final String FIELD_APP_VERSION = "appVersion";
    static final String FIELD_SETTING = "setting";
    static final String FIELD_EMAIL = "email";
    static final String FIELD_CONTENT = "content";
    static final String FIELD_CREATE_DATE = "createDate";
    static final String FIELD_REPLIED = "replied";
    static final String FIELD_REPLY_MSG = "replyMsg";
    static final String FIELD_REPLIED_DATE = "repliedDate";


    public String eventId = "";

    public String appId = "";
    public String sk = "";
    public String dayTag = "";
    public String platform = "";
    public String appVersion = "";
    /**
     * setting, createDate and repliedDate are longs read with getLong, and each stays 0 when its
     * key is absent.
     */
    public long setting = 0;
    public String email = "";
    public String content = "";
    public long createDate = 0;
    public boolean replied = false;
    public String replyMsg = "";
    public long repliedDate = 0;

    public GetUserSuggestionResponse() {
    }

    public static GetUserSuggestionResponse parseJson(JSONObject json) {
        GetUserSuggestionResponse result = new GetUserSuggestionResponse();
        try {
            if (json.has(FIELD_EVENT_ID)) {
                result.eventId = json.getString(FIELD_EVENT_ID);
            }

            // Without a userSuggestion object only eventId is filled, and every other field keeps
            // its default.
            if (json.has(FIELD_USER_SUGGESTION)) {
                JSONObject userSuggestionJson = json.getJSONObject(FIELD_USER_SUGGESTION);
                // Each key is checked with has before reading, because the org.json get methods
                // throw on a missing key, and one missing key would otherwise null the whole
                // response.
                if (userSuggestionJson.has(FIELD_APP_ID)) {
                    result.appId = userSuggestionJson.getString(FIELD_APP_ID);
                }
                if (userSuggestionJson.has(FIELD_SK)) {
                    result.sk = userSuggestionJson.getString(FIELD_SK);
                }
                if (userSuggestionJson.has(FIELD_DAY_TAG)) {
                    result.dayTag = userSuggestionJson.getString(FIELD_DAY_TAG);
                }
                if (userSuggestionJson.has(FIELD_PLATFORM)) {
                    result.platform = userSuggestionJson.getString(FIELD_PLATFORM);
                }
                if (userSuggestionJson.has(FIELD_APP_VERSION)) {
                    result.appVersion = userSuggestionJson.getString(FIELD_APP_VERSION);
                }
                if (userSuggestionJson.has(FIELD_SETTING)) {
                    result.setting = userSuggestionJson.getLong(FIELD_SETTING);
                }
                if (userSuggestionJson.has(FIELD_EMAIL)) {
                    result.email = userSuggestionJson.getString(FIELD_EMAIL);
                }
                if (userSuggestionJson.has(FIELD_CONTENT)) {
                    result.content = userSuggestionJson.getString(FIELD_CONTENT);
                }
                if (userSuggestionJson.has(FIELD_CREATE_DATE)) {
                    result.createDate = userSuggestionJson.getLong(FIELD_CREATE_DATE);
                }
                if (userSuggestionJson.has(FIELD_REPLIED)) {
                    // getBoolean accepts a JSON boolean or the strings true and false. Any other
                    // value throws, and the parse yields null.
                    result.replied = userSuggestionJson.getBoolean(FIELD_REPLIED);
                }
                if (userSuggestionJson.has(FIELD_REPLY_MSG)) {
                    result.replyMsg = userSuggestionJson.getString(FIELD_REPLY_MSG);
                }
                if (userSuggestionJson.has(FIELD_REPLIED_DATE)) {
                    result.repliedDate = userSuggestionJson.getLong(FIELD_REPLIED_DATE);
                }

            }
        } catch(Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            // Fields read before the failing key are discarded along with the rest of the
            // response.
            result = null;
        }
        return result;
    }

    /**
     * Writes every field, defaults included, so the output contains a full userSuggestion object
     * even when the parsed input lacked it.
     */
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            result.put(FIELD_EVENT_ID, this.eventId);
            JSONObject userSuggestionJson = new JSONObject();
            userSuggestionJson.put(FIELD_APP_ID, this.appId);
            userSuggestionJson.put(FIELD_SK, this.sk);
            userSuggestionJson.put(FIELD_DAY_TAG, this.dayTag);
            userSuggestionJson.put(FIELD_PLATFORM, this.platform);
            userSuggestionJson.put(FIELD_APP_VERSION, this.appVersion);
            userSuggestionJson.put(FIELD_SETTING, this.setting);
            userSuggestionJson.put(FIELD_EMAIL, this.email);
            userSuggestionJson.put(FIELD_CONTENT, this.content);
            userSuggestionJson.put(FIELD_CREATE_DATE, this.createDate);
            userSuggestionJson.put(FIELD_REPLIED, this.replied);
            userSuggestionJson.put(FIELD_REPLY_MSG, this.replyMsg);
            userSuggestionJson.put(FIELD_REPLIED_DATE, this.repliedDate);
            result.put(FIELD_USER_SUGGESTION, userSuggestionJson);

        } catch(Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return result;
    }

    public String toString() {
        return this.toJSON().toString();
    }
}
