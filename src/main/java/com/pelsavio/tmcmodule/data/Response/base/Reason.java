/*
 * Holds a level, a timestamp and a string-to-string word map, and converts them to and from JSON.
 * It is Serializable with a fixed serialVersionUID. parseJson resolves the level through
 * Level.withName, which ignores case, while toJSON writes the constant name, so "Early" written
 * out reads back as Early. Any error other than a bad level makes parseJson return null.
 */
package com.pelsavio.tmcmodule.data.Response.base;

import android.text.TextUtils;

import com.pelsavio.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class Reason implements Serializable {
    static final String TAG = "Reason";
     private static final long serialVersionUID = 1;

     static final String FIELD_LEVEL      = "level";
     static final String FIELD_TIMESTAMP  = "timestamp";
     static final String FIELD_WORD       = "word";

    public Level                    level     = Level.None;
    public long                     timestamp = 0L;
    public HashMap<String, String>  word      = new HashMap<String, String>();


     /**
      * Each level pairs with a lower-case display name; None's empty display name matches only an
      * empty input string.
      */
     public static enum Level {
         None(""), Early("early"), Middle("middle"), Trap("trap");

         private String displayName;

         Level(String name) {
             displayName = name;
         }

         /**
          * Lower-cases the input and compares it with each display name, so "TRAP" and "trap" both
          * give Trap, while null or unmatched text gives None. The "None" that toJSON writes
          * lower-cases to "none", which matches no display name and so also comes back as None.
          */
         public static Level withName(String name) {
             if(name == null)
                 return Level.None;

             String lowName = name.toLowerCase();
             for(Level level : Level.values()) {
                 if (TextUtils.equals(lowName, level.displayName) ) {
                     return level;
                 }
             }
             return Level.None;
         }

         public String getDisplayName() {
             return this.displayName;
         }
     }


    public static Reason parseJson(JSONObject json) {
        Reason reason = null;
        try {
            reason = new Reason();
            // A level that getString cannot read is logged and set to None, and the parse goes on
            // with the remaining keys.
            if (json.has(FIELD_LEVEL)) { // level
                try {
                    String levelStr = json.getString(FIELD_LEVEL);
                    Log.d(TAG, "Parsing level: " + levelStr);
                    reason.level = Level.withName(levelStr);
                    Log.d(TAG, "Parsed level: " + reason.level.name());
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing level: " + e.getMessage());
                    reason.level = Level.None; 
                }
            }
            // Timestamp and word have no inner catch: a timestamp getLong cannot convert, or a
            // word value that is not an object, ends the parse with null.
            if (json.has(FIELD_TIMESTAMP)) {
                reason.timestamp = json.getLong(FIELD_TIMESTAMP);
            }
            if (json.has(FIELD_WORD)) {
                JSONObject wordJson = json.getJSONObject(FIELD_WORD);
                Iterator<?> wordIter = wordJson.keys();
                while(wordIter.hasNext()) {
                    // Each key/value pair of the word object goes into the map as strings; a value
                    // getString cannot read fails the whole parse.
                    String key = (String)wordIter.next();
                    String value = wordJson.getString(key);
                    reason.word.put(key, value);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            reason = null;
        }
        return reason;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_LEVEL, level.name());
            json.put(FIELD_TIMESTAMP, timestamp);
            JSONObject wordJson = new JSONObject();
            for(String key : word.keySet()) {
                wordJson.put(key, word.get(key));
            }
            json.put(FIELD_WORD, wordJson);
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
