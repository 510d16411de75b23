/*
 * Holds one story record as public fields and converts it to and from a JSON object whose keys are
 * the FIELD_ constants. parseJson fills a new Story from whichever keys are present and leaves the
 * defaults for absent ones. toJSON writes every field back under the same keys, and toString
 * returns that JSON as text. The level travels as its lowercase display name, so getDisplayName
 * and Level.withName are the two sides of that mapping.
 */
package com.pelsavio.tmcmodule.data.Response.base;

import android.text.TextUtils;

import com.pelsavio.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Story implements Serializable {
	static final String TAG = Story.class.getSimpleName();
	
    final static String FIELD_ID          = "id";
    final static String FIELD_STORY_ID    = "storyId";
    final static String FIELD_LEVEL       = "level";
    final static String FIELD_TITLE       = "title";
    final static String FIELD_CREATE_TIME = "createTime";
    final static String FIELD_UPDATE_TIME = "updateTime";
    final static String FIELD_REASON = "reason";
    final static String FIELD_REDFLAGS = "redflags";
    final static String FIELD_SAFETYTIPS = "safetytips";
	
    private static final long serialVersionUID = 1L;

    /**
     * Each constant carries the lowercase text used for it in JSON; None carries the empty string
     * and also stands for any text that matches no other constant.
     */
    public enum Level {
        None(""), VeryEarly("veryearly"), Early("early"), Middle("middle"), Trap("trap");
        
        private String displayName = "";
        Level(String displayName) {
        	this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Lowercases the input before comparing, so "EARLY" becomes "early" and returns Early.
         * Null returns None without a lookup, and unmatched text such as "late" also returns None,
         * so the method never returns null.
         */
        public static Level withName(String name) {
            if (name == null) {
                return None;
            }
            
            name = name.toLowerCase();
            
            for (Level element : values()) {
                if (TextUtils.equals(name, element.displayName)) {
                	return element;
                }
            }
            
            return None;
        }
    }
    
    /**
     * These defaults are what a parsed Story keeps for any key missing from the JSON: empty
     * strings, Level.None, zero times and empty lists, rather than null.
     */
    public String id = "";
    public String storyId = "";
    public String title = "";
    public Level  level = Level.None;
    public long createTime = 0;
    public long updateTime = 0;
    public String reason = "";
    public ArrayList<String> redflags = new ArrayList<>();
    public ArrayList<String> safetytips = new ArrayList<>();

    /**
     * Returns null after logging when any read outside the level block throws, for example when
     * obj is null or redflags holds something other than an array, so a half-filled Story is not
     * returned.
     */
    static public Story parseJson(JSONObject obj) {
        Story result = null;

        try {
            result = new Story();
            
            if (obj.has(FIELD_ID)) {
                result.id = obj.getString(FIELD_ID);
            }
            
            if (obj.has(FIELD_STORY_ID)) {
                result.storyId = obj.getString(FIELD_STORY_ID);
            }
            
            if (obj.has(FIELD_TITLE)) {
                result.title = obj.getString(FIELD_TITLE);
                Log.d(TAG, "Parsed title: " + result.title);
            }
            
            // The level read has its own catch so that a bad level value only resets level to None
            // instead of discarding the whole story.
            try {
                if (obj.has(FIELD_LEVEL)) {
                    result.level = Level.withName(obj.getString(FIELD_LEVEL));
                }
            } catch (Exception e) {
                Log.e(TAG, "Error parsing level: " + e.getMessage());
                result.level = Level.None;
            }
            
            // A time that can't be read as a long throws to the outer catch, which makes the whole
            // result null.
            if (obj.has(FIELD_CREATE_TIME)) {
                result.createTime = obj.getLong(FIELD_CREATE_TIME);
            }
            
            if (obj.has(FIELD_UPDATE_TIME)) {
                result.updateTime = obj.getLong(FIELD_UPDATE_TIME);
            }
            
            if(obj.has(FIELD_REASON)){
            	result.reason = obj.getString(FIELD_REASON);
            }
            
            if(obj.has(FIELD_REDFLAGS)){
            	JSONArray array = obj.getJSONArray(FIELD_REDFLAGS);
            	// The list is replaced rather than appended to, and each element is read with
            	// getString in JSON order; an empty array gives an empty list.
            	result.redflags = new ArrayList<>();
            	for(int i=0;i<array.length();i++){
            		result.redflags.add(array.getString(i));
            	}
            }
            if(obj.has(FIELD_SAFETYTIPS)){
            	JSONArray array = obj.getJSONArray(FIELD_SAFETYTIPS);
            	result.safetytips = new ArrayList<>();
            	for(int i=0;i<array.length();i++){
            		result.safetytips.add(array.getString(i));
            	}
            }
            
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }  
    
    /**
     * Writes all nine keys, including empty strings and empty arrays. The level goes out as its
     * display name, which withName maps back: Early becomes "early", and None becomes "", which
     * returns None. If a put throws, the error is logged and the object built so far is returned.
     */
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();

        try {
            result.put(FIELD_ID, this.id);
            result.put(FIELD_STORY_ID, this.storyId);
            result.put(FIELD_TITLE, this.title);
            result.put(FIELD_LEVEL, this.level.getDisplayName());
            result.put(FIELD_CREATE_TIME, this.createTime);
            result.put(FIELD_UPDATE_TIME, this.updateTime);
            
            result.put(FIELD_REASON, this.reason);
            
            JSONArray redflags = new JSONArray();
            for(String text : this.redflags){
            	redflags.put(text);
            }
            result.put(FIELD_REDFLAGS, redflags);
            JSONArray safetytips = new JSONArray();
            for(String text : this.safetytips){
            	safetytips.put(text);
            }
            result.put(FIELD_SAFETYTIPS, safetytips);
            
            return result;
            
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Builds a new JSON object on each call, so the text reflects the current field values.
     */
    @Override
    public String toString() {
       return toJSON().toString();
    }
}
