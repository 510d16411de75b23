/*
 * Builds the JSON body that pairs a circle id with a profile id; toString renders the same object
 * as text.
 */
package com.pelsavio.tmcmodule.data.Payload;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class InvitationCodePayload implements Payload {
    static final String TAG = InvitationCodePayload.class.getSimpleName();
    public static final String FIELD_CIRCLE_ID = "circleId";
    public static final String FIELD_PROFILE_ID = "profileId";

    String circleId;
    String profileId;

    public InvitationCodePayload(String circleId, String profileId) {
        this.circleId = circleId;
        this.profileId = profileId;
    }

    public JSONObject toJSON() {
        JSONObject data = new JSONObject();
        try {
            // A null id is left out rather than sent, since org.json drops a key mapped to null.
            // On failure the object built so far is returned.
            data.put(FIELD_CIRCLE_ID, circleId);
            data.put(FIELD_PROFILE_ID, profileId);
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
