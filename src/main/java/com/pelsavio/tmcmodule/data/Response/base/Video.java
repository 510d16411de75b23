/*
 * Holds a video url, a rating and a summary, read from and written to JSON under the keys
 * videoUrl, rating and summary; parseJson always returns a Video and never null.
 */
package com.pelsavio.tmcmodule.data.Response.base;

import org.json.JSONObject;

public class Video {

    final static String FIELD_URL = "videoUrl";
    final static String FIELD_RATING = "rating";
    final static String FIELD_SUMMARY = "summary";

    public enum Rating {
        scam,
        cautious,
        safe,
        unknown,
    };
    
    public String url;
    public Rating rating;
    public String summary;
    
    public Video() {
    	url = "";
    	rating = Rating.unknown;
    	summary = "";
    }

    /**
     * optString supplies defaults for missing keys, and a missing rating defaults to "unknown".
     * Rating text that isn't an exact constant name, such as "Scam", also becomes unknown. If obj
     * is null, the outer catch prints the trace and the constructor defaults are returned.
     */
    public static Video parseJson(JSONObject obj) {
        Video result = new Video();
        try {
            result.url = obj.optString(FIELD_URL, "");
            String ratingStr = obj.optString(FIELD_RATING, Rating.unknown.name());
            
            try {
            	result.rating = Rating.valueOf(ratingStr);
            } catch(Exception ex) {
            	result.rating = Rating.unknown;
            }
            
            result.summary = obj.optString(FIELD_SUMMARY, "");
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        return result;
    }
    
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();

        try {
            result.put(FIELD_URL, url);
            result.put(FIELD_RATING, rating.name());
            result.put(FIELD_SUMMARY, summary);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        return result;
    }

    @Override
    public String toString() {
    	return toJSON().toString();
    }
}
