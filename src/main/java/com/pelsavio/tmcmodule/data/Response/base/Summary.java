/*
 * Holds a key and value pair and converts it to and from a JSON object with the keys "key" and
 * "value".
 */
package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class Summary {
	static final String TAG = Summary.class.getSimpleName();
	
    final static String FIELD_VALUE = "value";
    final static String FIELD_KEY = "key";
    
    public String value;
    public String key;

    /**
     * Both keys are required: if either is missing or can't be read as a string, getString throws,
     * and the method logs the error and returns null.
     */
    public static Summary parseJson(JSONObject obj) {
    	Summary result = null;

        try {
        	result = new Summary();
            
            result.value = obj.getString(FIELD_VALUE);
            result.key = obj.getString(FIELD_KEY);
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }
    
    /**
     * Fields start as null, and org.json drops a key whose put value is null, so an unparsed
     * Summary serializes to an empty object.
     */
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();

        try {
            result.put(FIELD_VALUE, this.value);
            result.put(FIELD_KEY, this.key);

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
