/*
 * Converts a result between JSON and this object; it holds an arbiter string, a creation time, an
 * event id, a map of URL entries and a FeedbackRating. parseJson skips absent or null keys and
 * turns the urls array into a map keyed by each entry's url. It handles the rating in its own try,
 * so a bad rating falls back alone. toJSON reverses each step and writes the rating by its
 * constant name, so its output parses back to the same constant.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportURLResponse implements Response {
    static final String TAG = ReportURLResponse.class.getSimpleName();

    final static String FIELD_ARBITER = "arbiter";
    final static String FIELD_CREATE_DATE = "createDate";
    final static String FIELD_EVENT_ID = "eventId";
    final static String FIELD_URLS = "urls";
    final static String FIELD_FEEDBACK_RATING = "feedbackRating";

    public String arbiter;
    public long createDate;
    public String eventId;
    public HashMap<String, URL> urls;
    /**
     * Unlike the other fields this one is package-private, so code outside this package can see
     * the rating only through toJSON or toString.
     */
    TMCHelperBase.FeedbackRating  feedbackRating;

    public ReportURLResponse() {
        arbiter = "";
        createDate = 0;
        eventId = "";
        urls = new HashMap<>();
        feedbackRating = TMCHelperBase.FeedbackRating.unknown;
    }

    public static ReportURLResponse parseJson(JSONObject json) {
        ReportURLResponse info = new ReportURLResponse();
        try {
            if(json.has(FIELD_ARBITER) && !json.isNull(FIELD_ARBITER)) {
                info.arbiter = json.getString(FIELD_ARBITER);
            }

            if(json.has(FIELD_CREATE_DATE) && !json.isNull(FIELD_CREATE_DATE)) {
                info.createDate = json.getLong(FIELD_CREATE_DATE);
            }

            if(json.has(FIELD_EVENT_ID) && !json.isNull(FIELD_EVENT_ID)) {
                info.eventId = json.getString(FIELD_EVENT_ID);
            }

            // When urls is missing or null, the map stays the empty one from the constructor,
            // which toJSON then writes as an empty array.
            if(json.has(FIELD_URLS) && !json.isNull(FIELD_URLS)) {
                JSONArray urlsJSON = json.getJSONArray(FIELD_URLS);
                info.urls = new HashMap<>();
                for (int i = 0; i < urlsJSON.length(); i++) {
                    URL url = URL.parseJson(urlsJSON.getJSONObject(i));
                    // A duplicate url value overwrites the earlier entry, so of two elements with
                    // the same url only the last survives.
                    info.urls.put(url.url, url);
                }
            }

            // A rating that names no constant only resets this field to unknown. Errors elsewhere,
            // such as a urls value that is not an array, still make the method return null.
            try {
                if (json.has(FIELD_FEEDBACK_RATING) && !json.isNull(FIELD_FEEDBACK_RATING)) {
                    String rating = json.getString(FIELD_FEEDBACK_RATING);
                    info.feedbackRating = TMCHelperBase.FeedbackRating.valueOf(rating);
                }
            }
            catch (Exception ex) {
                info.feedbackRating = TMCHelperBase.FeedbackRating.unknown;
            }
        }
        catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            return null;
        }
        return info;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try{
            json.put(FIELD_ARBITER, this.arbiter);
            json.put(FIELD_CREATE_DATE, this.createDate);
            json.put(FIELD_EVENT_ID, this.eventId);

            JSONArray jsonArray = new JSONArray();
            // Entries come out in HashMap order, not the parsed order. If one entry's toJSON
            // throws, the catch leaves both urls and feedbackRating out of the result, because
            // they are written after this loop.
            for(String key: urls.keySet()){
                jsonArray.put(urls.get(key).toJSON());
            }
            json.put(FIELD_URLS, jsonArray);
            json.put(FIELD_FEEDBACK_RATING, feedbackRating.name());
        }
        catch(Exception e){
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        JSONObject json = toJSON();
        return json.toString();
    }
}
