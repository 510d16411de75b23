/*
 * Maps a result object whose score and categories sit two levels deep, under results and then wcs,
 * onto flat fields, and rebuilds that nesting in toJSON. parseJson checks only that a key is
 * present, not whether it holds JSON null, and any read error makes it return null. toJSON always
 * writes the full nested shape, so fields missing from the input come back as their defaults.
 */
package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Results {
    static final String TAG = "Results";

    static final String FIELD_URL           = "url";
    static final String FIELD_RESULTS       = "results";
    static final String FIELD_PREPROCESSOR  = "preprocessor";
    static final String FIELD_WCS           = "wcs";
    static final String FIELD_SCORE         = "score";
    static final String FIELD_CATEGORIES    = "categories";
    static final String FIELD_SEVERITY      = "severity";

    public String               url             = "";
    public String               preprocessor    = "";
    public int                  score           = 0;
    public ArrayList<Integer>   categories      = new ArrayList<Integer>();
    public String               severity        = "";

    public static Results parseJson(JSONObject json) {
        Results results = null;
        try {
            results = new Results();
            if (json.has(FIELD_URL)) {
                results.url = json.getString(FIELD_URL);
            }
            // Each level is entered only when its key exists, so a missing results or wcs object
            // leaves preprocessor, score and categories at their defaults. A present key holding
            // something other than an object fails the parse.
            if (json.has(FIELD_RESULTS)) {
                JSONObject resultsJson = json.getJSONObject(FIELD_RESULTS);
                if (resultsJson.has(FIELD_PREPROCESSOR)) {
                    results.preprocessor = resultsJson.getString(FIELD_PREPROCESSOR);
                }
                if (resultsJson.has(FIELD_WCS)) {
                    JSONObject wcsJson = resultsJson.getJSONObject(FIELD_WCS);
                    if (wcsJson.has(FIELD_SCORE)) {
                        results.score = wcsJson.getInt(FIELD_SCORE);
                    }
                    if (wcsJson.has(FIELD_CATEGORIES)) {
                        // The list is replaced, not appended to, so a parse yields exactly the
                        // array's integers in order. An element that getInt cannot convert throws,
                        // and the whole result becomes null.
                        results.categories = new ArrayList<Integer>();
                        JSONArray categoriesJson = wcsJson.getJSONArray(FIELD_CATEGORIES);
                        for (int i=0; i<categoriesJson.length(); i++) {
                            results.categories.add(categoriesJson.getInt(i));
                        }
                    }
                }
            }
            if (json.has(FIELD_SEVERITY)) {
                results.severity = json.getString(FIELD_SEVERITY);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            results = null;
        }
        return results;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_URL, url);
            // Builds the inner objects first and attaches them, giving {url, results:
            // {preprocessor, wcs: {score, categories}}, severity}, the shape parseJson expects.
            JSONObject resultsJson = new JSONObject();
            resultsJson.put(FIELD_PREPROCESSOR, preprocessor);
            JSONObject wcsJson = new JSONObject();
            wcsJson.put(FIELD_SCORE, score);
            JSONArray categoriesJson = new JSONArray();
            for(int i=0; i<categories.size(); i++) {
                categoriesJson.put(categories.get(i));
            }
            wcsJson.put(FIELD_CATEGORIES, categoriesJson);
            resultsJson.put(FIELD_WCS, wcsJson);
            json.put(FIELD_RESULTS, resultsJson);
            json.put(FIELD_SEVERITY, severity);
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
