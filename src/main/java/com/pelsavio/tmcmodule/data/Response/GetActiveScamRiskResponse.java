/*
 * Holds a flat list of Story intents and an event identifier parsed from a JSON object, and
 * serialises them back with the same keys. parseJson hands each array element to Story.parseJson
 * and skips null results. Any exception discards the whole response and returns null. toJSON logs
 * a failure and returns whatever it had built up to that point.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.Story;
import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetActiveScamRiskResponse implements Response {
    static final String TAG = "GetActiveScamRiskResponse";

    static final String FIELD_INTENTS   = "intents";
    static final String FIELD_EVENT_ID = "eventID";

    public ArrayList<Story>  intents = new ArrayList<Story>();
    public String eventID = "";

    public GetActiveScamRiskResponse() {
    }

    public static GetActiveScamRiskResponse parseJson(JSONObject json) {
        GetActiveScamRiskResponse result = new GetActiveScamRiskResponse();

        Log.e(TAG, "dbg: json" + json);
        try {
            // Without an intents key the list stays empty, not null, so callers can iterate it
            // directly.
            if (json.has(FIELD_INTENTS)) {
                JSONArray jsonArray = json.getJSONArray(FIELD_INTENTS);
                result.intents = new ArrayList<Story>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Story intent = Story.parseJson(jsonArray.getJSONObject(i));
                    // A Story that failed to parse is skipped, so the list can be shorter than the
                    // JSON array.
                    if (intent != null) {
                        result.intents.add(intent);
                    }
                }
            }
            if (json.has(FIELD_EVENT_ID) ) {
                result.eventID = json.getString(FIELD_EVENT_ID);
            }

        } catch(Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            // Partial progress is thrown away, and callers get null rather than a half-filled
            // response.
            result = null;
        }
        return result;
    }

    /**
     * Writes the intents array first, empty when there are none, followed by eventID under the
     * same capitalised key that parseJson reads.
     */
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            JSONArray json_array = new JSONArray();
            for (Story intent : this.intents) {
                json_array.put(intent.toJSON());
            }
            result.put(FIELD_INTENTS, json_array);
            result.put(FIELD_EVENT_ID, this.eventID);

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
