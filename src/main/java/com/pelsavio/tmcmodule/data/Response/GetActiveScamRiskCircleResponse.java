/*
 * Converts a JSON payload into a list of members, each pairing a profile identifier with its list
 * of Story intents, plus an event identifier, and writes the same shape back out. The top-level
 * parseJson walks the members array and hands each element to MemberStory.parseJson, which in turn
 * hands each intent to Story.parseJson. toJSON runs the same chain in the other direction through
 * MemberStory.toJSON and Story.toJSON. A parse failure at either level is caught and logged, and
 * the failing parser returns null. The caller skips a null member rather than storing it.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.Story;
import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetActiveScamRiskCircleResponse implements Response {
    static final String TAG = "GetActiveScamRiskCircleResponse";

    static final String FIELD_MEMBERS   = "members";
    static final String FIELD_INTENTS   = "intents";
    static final String FIELD_PROFILE_ID = "profileId";
    static final String FIELD_EVENT_ID = "eventID";

    /**
     * Initialised to an empty list, so a response built without parsing, or parsed from JSON
     * without a members key, still iterates without null checks.
     */
    public ArrayList<MemberStory>  members = new ArrayList<MemberStory>();
    public String eventID = "";

    public GetActiveScamRiskCircleResponse() {
    }

    public static class MemberStory {
        public String profileId = "";
        public ArrayList<Story> intents = new ArrayList<Story>();

        /**
         * Builds one member from a JSON object. A missing profileId gives an empty string, and a
         * missing intents key leaves the empty list. Any exception, such as an intents value that
         * is not an array, makes the whole member null, and the outer parser then drops it.
         */
        public static MemberStory parseJson(JSONObject json) {
            MemberStory result = new MemberStory();

            try {
                result.profileId = json.optString(FIELD_PROFILE_ID, "");

                if (json.has(FIELD_INTENTS)) {
                    JSONArray jsonArray = json.getJSONArray(FIELD_INTENTS);
                    result.intents = new ArrayList<Story>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Story story = Story.parseJson(jsonArray.getJSONObject(i));
                        // Story entries that fail to parse come back null and are left out, so the
                        // list can be shorter than the JSON array.
                        if (story != null)
                            result.intents.add(story);
                    }
                }

            } catch(Exception e) {
                Log.e(TAG, "MemberStory parseJson failed " + e);
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        /**
         * Writes profileId first and then the intents array, which is empty when there are no
         * intents. If an exception interrupts this, the partly filled object is still returned
         * after logging.
         */
        public JSONObject toJSON() {
            JSONObject result = new JSONObject();

            try {
                result.put(GetActiveScamRiskCircleResponse.FIELD_PROFILE_ID, this.profileId);

                JSONArray jsonArr = new JSONArray();
                for (Story story : this.intents) {
                    jsonArr.put(story.toJSON());
                }
                result.put(GetActiveScamRiskCircleResponse.FIELD_INTENTS, jsonArr);
            } catch(Exception e) {
                Log.e(TAG, "MemberStory toJSON failed " + e);
                e.printStackTrace();
            }

            return result;
        }
    }

    public static GetActiveScamRiskCircleResponse parseJson(JSONObject json) {
        GetActiveScamRiskCircleResponse result = new GetActiveScamRiskCircleResponse();

        Log.e(TAG, "dbg: json" + json);
        try {
            // Without a members key the list keeps its empty initial value rather than becoming
            // null.
            if (json.has(FIELD_MEMBERS)) {
                JSONArray jsonArray = json.getJSONArray(FIELD_MEMBERS);
                result.members = new ArrayList<MemberStory>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    MemberStory memberStory = MemberStory.parseJson(jsonArray.getJSONObject(i));
                    // Members whose own parse failed are skipped, so for a three-element array
                    // with one bad entry the list holds two members.
                    if (memberStory != null) {
                        result.members.add(memberStory);
                    }
                }
            }
            // A missing eventID leaves the empty-string default. The key is spelled eventID with
            // capital ID, and toJSON writes it back under the same key.
            if (json.has(FIELD_EVENT_ID) ) {
                result.eventID = json.getString(FIELD_EVENT_ID);
            }

        } catch(Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            // A failure anywhere, even after some members were parsed, discards the partial
            // result, and the caller receives null.
            result = null;
        }
        return result;
    }

    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            JSONArray json_array = new JSONArray();
            for (MemberStory member : this.members) {
                json_array.put(member.toJSON());
            }
            result.put(FIELD_MEMBERS, json_array);
            result.put(FIELD_EVENT_ID, this.eventID);

        } catch(Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The string form is the JSON text produced by toJSON, so it uses the same keys as the parsed
     * input.
     */
    public String toString() {
        return this.toJSON().toString();
    }
}
