/*
 * Builds the JSON body for a free-text suggestion with an email, under the keys content and email;
 * toString renders the same object.
 */
package com.pelsavio.tmcmodule.data.Payload;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class UserSuggestionPayload implements Payload
{
    static final String TAG = UserSuggestionPayload.class.getSimpleName();
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_EMAIL = "email";

    /**
     * The constructor always overwrites this empty string, so a null argument leaves content null.
     */
    String content = new String();
    String email;

    public UserSuggestionPayload(String content, String email) {
        this.content = content;
        this.email = email;
    }

    public JSONObject toJSON() {
        JSONObject data = new JSONObject();
        try {
            // A null content or email is left out of the object rather than sent as null.
            data.put(FIELD_CONTENT, content);
            data.put(FIELD_EMAIL, email);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }
}
