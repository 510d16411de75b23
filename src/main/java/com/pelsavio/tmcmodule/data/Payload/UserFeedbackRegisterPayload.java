/*
 * Builds the JSON body that registers an email for a named feature, using the keys feature and
 * email; toString renders the same object.
 */
package com.pelsavio.tmcmodule.data.Payload;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class UserFeedbackRegisterPayload implements Payload
{
    static final String TAG = UserFeedbackRegisterPayload.class.getSimpleName();
    public static final String FIELD_FEATURE = "feature";
    public static final String FIELD_EMAIL = "email";

    /**
     * The constructor always replaces this empty string with its argument, null included.
     */
    String feature = new String();
    String email;

    public UserFeedbackRegisterPayload(String feature, String email) {
        this.feature = feature;
        this.email = email;
    }

    public JSONObject toJSON() {
        JSONObject data = new JSONObject();
        try {
            // Null values are left out, since org.json drops a key mapped to null.
            data.put(FIELD_FEATURE, feature);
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
