package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

/**
 * A NewsGuard rating of one source named in a checked text, keyed by its identifier (the site).
 */
public class NewsGuard {
    static final String TAG = "NewsGuard";

    static final String FIELD_IDENTIFIER    = "identifier";
    static final String FIELD_RATING        = "rating";
    static final String FIELD_SCORE         = "score";

    public String identifier    = "";
    public String rating        = "";
    public double score         = 0.0;

    /**
     * Missing or null keys keep their defaults. Returns null if json is null or a value can't be
     * read, e.g. a score that is not a number.
     */
    public static NewsGuard parseJson(JSONObject json) {
        NewsGuard newsGuard = null;
        try {
            newsGuard = new NewsGuard();
            if (json.has(FIELD_IDENTIFIER) && !json.isNull(FIELD_IDENTIFIER))
                newsGuard.identifier = json.getString(FIELD_IDENTIFIER);
            if (json.has(FIELD_RATING) && !json.isNull(FIELD_RATING))
                newsGuard.rating = json.getString(FIELD_RATING);
            if (json.has(FIELD_SCORE) && !json.isNull(FIELD_SCORE))
                newsGuard.score = json.getDouble(FIELD_SCORE);
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            newsGuard = null;
        }
        return newsGuard;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_IDENTIFIER, identifier);
            json.put(FIELD_RATING, rating);
            json.put(FIELD_SCORE, score);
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
