/*
 * Builds the JSON body that names a circle and a profile, with an optional postfix; toString
 * renders the same object as text.
 */
package com.pelsavio.tmcmodule.data.Payload;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class ShortUrlPayload implements Payload {
    static final String TAG = ShortUrlPayload.class.getSimpleName();
    public static final String FIELD_CIRCLE_ID = "circleId";
    public static final String FIELD_PROFILE_ID = "profileId";
    public static final String FIELD_POSTFIX = "postfix";

    String circleId;
    String profileId;
    /**
     * Starts empty, so the two-argument constructor leaves no postfix to send.
     */
    String postfix = "";

    public ShortUrlPayload(String circleId, String profileId) {
        this.circleId = circleId;
        this.profileId = profileId;
    }

    public ShortUrlPayload(String circleId, String profileId, String postfix) {
        this.circleId = circleId;
        this.profileId = profileId;
        // A null or empty postfix passed here also means no postfix key is written.
        this.postfix = postfix;
    }


    public JSONObject toJSON() {
        JSONObject data = new JSONObject();
        try {
            data.put(FIELD_CIRCLE_ID, circleId);
            data.put(FIELD_PROFILE_ID, profileId);
            // Example: postfix "" gives only circleId and profileId, while postfix "x" adds
            // "postfix":"x". The null check comes first, so isEmpty is never called on null.
            if (postfix != null && !postfix.isEmpty()) {
                data.put(FIELD_POSTFIX, postfix);
            }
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
