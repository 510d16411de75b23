/*
 * Holds a rating, an integer score, a url string and a list of integer category codes, and
 * converts them to and from JSON. parseJson starts from the constructor's defaults and replaces
 * only keys that are present and not JSON null. toJSON writes all four keys back, with the rating
 * as its constant name, so the two methods round-trip.
 */
package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class URL {
	static final String TAG = URL.class.getSimpleName();
    final static String FIELD_RATING = "rating";
    final static String FIELD_SCORE = "score";
    final static String FIELD_URL = "url";
    final static String FIELD_CATEGORIES = "categories";
    
	/**
	 * Constant names are lowercase and are the exact text used in JSON, since parsing uses valueOf
	 * and writing uses name().
	 */
	public enum Rating {
    	safe,
    	malicious,
    	scam,
    	phishing,
    	unknown,
    };
    
    public Rating rating;
    public int score;
    public String url;
    public ArrayList<Integer> categories;
    
    public URL() {
    	rating = Rating.unknown;
    	score = 0;
    	url = "";
    	categories = new ArrayList<Integer>();
    }

    public static URL parseJson(JSONObject obj) {
    	URL result = null;

        try {
        	result = new URL();
            
        	// an unrecognised rating falls back to unknown
        	try{
        		// valueOf is case-sensitive: "phishing" gives phishing, but "Phishing" throws and
        		// is caught, leaving unknown.
        		if(obj.has(FIELD_RATING) && !obj.isNull(FIELD_RATING)){
        			result.rating = Rating.valueOf(obj.getString(FIELD_RATING));
        		}
        	}catch(Exception e){
        		result.rating = Rating.unknown;
        	}
        	if(obj.has(FIELD_SCORE) && !obj.isNull(FIELD_SCORE)){
        		result.score = obj.getInt(FIELD_SCORE);
        	}
        	if(obj.has(FIELD_URL) && !obj.isNull(FIELD_URL)){
        		result.url = obj.getString(FIELD_URL);
        	}
        	// Elements are appended to the constructor's empty list in JSON order. An element that
        	// getInt can't read throws to the outer catch, so the whole result becomes null.
        	if(obj.has(FIELD_CATEGORIES) && !obj.isNull(FIELD_CATEGORIES)){
        		JSONArray array = obj.getJSONArray(FIELD_CATEGORIES);
        		for(int i=0;i<array.length();i++){
        			result.categories.add(array.getInt(i));
        		}
        	}
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }
    
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();

        try {
            result.put(FIELD_RATING, rating.name());
            result.put(FIELD_SCORE, score);
            result.put(FIELD_URL, url);
            
            JSONArray array = new JSONArray(); 
            for(int i=0;i<categories.size();i++){
            	array.put(categories.get(i));
            }
            result.put(FIELD_CATEGORIES, array);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        
        return result;
    }

    @Override
    public String toString() {
    	return toJSON().toString();
    }
}
