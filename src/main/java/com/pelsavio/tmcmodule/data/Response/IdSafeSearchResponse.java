/*
 * Maps a breach search result JSON object, whose keys are snake_case, to a list of Breach entries
 * plus a count, two flags and a last-breach date, and serialises the same fields back. Breach
 * parsing and output are handed to Breach.parseJson and Breach.toJSON. Any exception during
 * parsing returns null, while toJSON logs and returns what it built.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.Breach;
import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdSafeSearchResponse {
    static final String TAG = "IdSafeSearchResponse";

    /**
     * Keys are snake_case, unlike the camelCase keys of the other responses in this package.
     */
    static final String FIELD_BREACHES                  = "breaches";
    static final String FIELD_BREACHES_COUNT            = "breaches_count";
    static final String FIELD_IS_MONITORED              = "is_monitored";
    static final String FIELD_IS_VERIFIED               = "is_verified";
    static final String FIELD_LAST_BREACH_DATE          = "last_breach_date";


    public ArrayList<Breach> breaches = new ArrayList<Breach>();
    /**
     * Read from its own key rather than computed from breaches, so it can differ from
     * breaches.size().
     */
    public int breachesCount = 0;
    public boolean isMonitored = false;
    public boolean isVerified = false;
    public String lastBreachDate = "";

    public IdSafeSearchResponse() {
    }

    public static IdSafeSearchResponse parseJson(JSONObject json) {
        IdSafeSearchResponse result = new IdSafeSearchResponse();
        try {
            if (json.has(FIELD_BREACHES)) {
                result.breaches = new ArrayList<Breach>();
                JSONArray breachesArray = json.getJSONArray(FIELD_BREACHES);
                for (int i = 0; i < breachesArray.length(); i++) {
                    // Each parsed Breach is added as returned, without a null check, so the list
                    // length equals the JSON array length.
                    Breach breach = Breach.parseJson(breachesArray.getJSONObject(i));
                    result.breaches.add(breach);
                }
            }

            // A missing count leaves 0. A value that getInt cannot convert throws, and the whole
            // parse returns null.
            if (json.has(FIELD_BREACHES_COUNT)) {
                result.breachesCount = json.getInt(FIELD_BREACHES_COUNT);
            }

            if (json.has(FIELD_IS_MONITORED)) {
                result.isMonitored = json.getBoolean(FIELD_IS_MONITORED);
            }

            if (json.has(FIELD_IS_VERIFIED)) {
                result.isVerified = json.getBoolean(FIELD_IS_VERIFIED);
            }

            if (json.has(FIELD_LAST_BREACH_DATE)) {
                result.lastBreachDate = json.getString(FIELD_LAST_BREACH_DATE);
            }


        } catch(Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            // Breaches already parsed are discarded together with the response.
            result = null;
        }
        return result;
    }

    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            JSONArray breachesArray = new JSONArray();
            // Iterates by index, so output order matches list order, which after parsing is the
            // input array order.
            for (int i = 0; i < this.breaches.size(); i++) {
                breachesArray.put(this.breaches.get(i).toJSON());
            }
            result.put(FIELD_BREACHES, breachesArray);
            // Writes the stored count as is, not recomputed from the list, so a round trip
            // preserves whatever the input said.
            result.put(FIELD_BREACHES_COUNT, this.breachesCount);
            result.put(FIELD_IS_MONITORED, this.isMonitored);
            result.put(FIELD_IS_VERIFIED, this.isVerified);
            result.put(FIELD_LAST_BREACH_DATE, this.lastBreachDate);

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
