package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

/**
 * One LINE account or link judged by checks.mobile.line, keyed by the address it was sent as.
 */
public class Line {
    static final String TAG = "Line";

    static final String FIELD_ORIGINAL_URL  = "originalUrl";
    static final String FIELD_RATING        = "rating";

    /**
     * Read by exact constant name; anything else falls back to unknown.
     */
    public enum Rating {
        safe,
        malicious,
        scam,
        phishing,
        unknown,
    };

    public String originalUrl   = "";
    public Rating rating        = Rating.unknown;

    /**
     * An unrecognised rating reads as unknown. Any other failure, including a null json, returns
     * null.
     */
    public static Line parseJson(JSONObject json) {
        Line line = null;
        try {
            line = new Line();
            if (json.has(FIELD_ORIGINAL_URL) && !json.isNull(FIELD_ORIGINAL_URL))
                line.originalUrl = json.getString(FIELD_ORIGINAL_URL);
            try {
                if (json.has(FIELD_RATING) && !json.isNull(FIELD_RATING))
                    line.rating = Rating.valueOf(json.getString(FIELD_RATING));
            } catch (Exception e) {
                line.rating = Rating.unknown;
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            line = null;
        }
        return line;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_ORIGINAL_URL, originalUrl);
            json.put(FIELD_RATING, rating.name());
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
