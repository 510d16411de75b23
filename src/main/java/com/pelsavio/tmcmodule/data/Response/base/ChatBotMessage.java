package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

/**
 * One message of a risk check ticket, in the role/content shape the check request sends.
 */
public class ChatBotMessage {
    static final String TAG = "ChatBotMessage";

    static final String FIELD_ROLE      = "role";
    static final String FIELD_CONTENT   = "content";

    public String role      = "";
    public String content   = "";

    /**
     * Missing or null keys keep "". Returns null if json is null or a value can't be read.
     */
    public static ChatBotMessage parseJson(JSONObject json) {
        ChatBotMessage message = null;
        try {
            message = new ChatBotMessage();
            if (json.has(FIELD_ROLE) && !json.isNull(FIELD_ROLE))
                message.role = json.getString(FIELD_ROLE);
            if (json.has(FIELD_CONTENT) && !json.isNull(FIELD_CONTENT))
                message.content = json.getString(FIELD_CONTENT);
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            message = null;
        }
        return message;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_ROLE, role);
            json.put(FIELD_CONTENT, content);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }
}
