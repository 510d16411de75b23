/*
 * Holds a record of one confidence number and ten string fields and converts it to and from a flat
 * JSON object. The constructor sets every string to empty and confidence to zero. parseJson then
 * overwrites only the fields whose keys are present, and toJSON writes all eleven keys back;
 * toString returns that JSON as text.
 */
package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class Text {
	static final String TAG = Text.class.getSimpleName();
    /**
     * JSON keys use snake_case while the matching fields use camelCase; for example,
     * publisher_name fills publisherName.
     */
    final static String FIELD_ID = "id";
    final static String FIELD_CONFIDENCE = "confidence";
    final static String FIELD_RUMOR = "rumor";
    final static String FIELD_PUBLISHER_NAME = "publisher_name";
    final static String FIELD_PUBLISHER_SITE = "publisher_site";
    final static String FIELD_URL = "url";
    final static String FIELD_TITLE = "title";
    final static String FIELD_REVIEW_DATE = "review_date";
    final static String FIELD_IMAGE_LINK = "image_link";
    final static String FIELD_TEXTUAL_RATING = "textual_rating";
    final static String FIELD_RATING = "rating";

    public String id;
    public double confidence;
    public String rumor;
    public String publisherName;
    public String publisherSite;
    public String url;
    public String title;
    public String reviewDate;
    public String imageLink;
    public String textualRating;
    public String rating;
    
    /**
     * Starting every field at empty or zero means a parsed Text has no null fields for keys the
     * JSON lacks. It also means that toJSON, which writes each field, emits an empty string for
     * such a key instead of dropping it.
     */
    public Text() {
    	id = "";
    	confidence = 0;
    	rumor = "";
    	publisherName = "";
    	publisherSite = "";
    	url = "";
    	title = "";
    	reviewDate = "";
    	imageLink = "";
    	textualRating = "";
    	rating = "";
    }

    /**
     * Returns null after logging if obj is null or any present key can't be read. For example,
     * {"id":"a1","confidence":0.8} yields id "a1", confidence 0.8 and every other field empty.
     */
    public static Text parseJson(JSONObject obj) {
    	Text result = null;

        try {
        	result = new Text();
            
            if(obj.has(FIELD_ID)){
            	result.id = obj.getString(FIELD_ID);
            }
            // An absent confidence key leaves the value at zero, so a zero here can't be told
            // apart from a missing value.
            if(obj.has(FIELD_CONFIDENCE)){
            	result.confidence = obj.getDouble(FIELD_CONFIDENCE);
            }
            if(obj.has(FIELD_RUMOR)){
            	result.rumor = obj.getString(FIELD_RUMOR);
            }
            if(obj.has(FIELD_PUBLISHER_NAME)){
            	result.publisherName = obj.getString(FIELD_PUBLISHER_NAME);
            }
            if(obj.has(FIELD_PUBLISHER_SITE)){
            	result.publisherSite = obj.getString(FIELD_PUBLISHER_SITE);
            }
            if(obj.has(FIELD_URL)){
            	result.url = obj.getString(FIELD_URL);
            }
            if(obj.has(FIELD_TITLE)){
            	result.title = obj.getString(FIELD_TITLE);
            }
            if(obj.has(FIELD_REVIEW_DATE)){
            	result.reviewDate = obj.getString(FIELD_REVIEW_DATE);
            }
            if(obj.has(FIELD_IMAGE_LINK)){
            	result.imageLink = obj.getString(FIELD_IMAGE_LINK);
            }
            if(obj.has(FIELD_TEXTUAL_RATING)){
            	result.textualRating = obj.getString(FIELD_TEXTUAL_RATING);
            }
            if(obj.has(FIELD_RATING)){
            	result.rating = obj.getString(FIELD_RATING);
            }
            
            
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }
    
    /**
     * put with a double throws for NaN or infinite values. Writing then stops at the confidence
     * key, so the logged object returned holds only id and lacks every later key.
     */
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();

        try {
            result.put(FIELD_ID, this.id);
            result.put(FIELD_CONFIDENCE, this.confidence);
            result.put(FIELD_RUMOR, this.rumor);
            result.put(FIELD_PUBLISHER_NAME, this.publisherName);
            result.put(FIELD_PUBLISHER_SITE, this.publisherSite);
            result.put(FIELD_URL, this.url);
            result.put(FIELD_TITLE, this.title);
            result.put(FIELD_REVIEW_DATE, this.reviewDate);
            result.put(FIELD_IMAGE_LINK, this.imageLink);
            result.put(FIELD_TEXTUAL_RATING, this.textualRating);
            result.put(FIELD_RATING, this.rating);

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
