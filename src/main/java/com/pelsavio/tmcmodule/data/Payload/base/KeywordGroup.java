/*
 * Holds a list of keywords and an int category and writes them as JSON: the keywords as an array
 * and the category as a number. The fields are public and mutable, so toJSON reflects any change
 * made after construction.
 */
package com.pelsavio.tmcmodule.data.Payload.base;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeywordGroup {
    static final String TAG = KeywordGroup.class.getSimpleName();

    public static final String FIELD_KEYWORD_GROUP = "keywordGroup";
    public static final String FIELD_TYPE = "type";
    /**
     * Category codes; the constructor accepts any int without checking it against these.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_JUNK = 1;
    public static final int TYPE_TRANSACTIONS = 2;
    public static final int TYPE_PROMOTIONS = 3;

    public ArrayList<String> keywordGroup = new ArrayList<String>();
    public int type = 0;

    public KeywordGroup(ArrayList<String> kws, int type) {
        this.keywordGroup = kws;
        this.type = type;
    }

    public JSONObject toJSON() {
        JSONObject jobj = new JSONObject();
        try {
            JSONArray jarr = new JSONArray();
            // Example: keywords a and b with TYPE_JUNK give {"keywordGroup":["a","b"],"type":1}. A
            // null list throws before either put, so the caught result is empty.
            for (String kw : this.keywordGroup) {
                jarr.put(kw);
            }
            jobj.put(FIELD_KEYWORD_GROUP, jarr);
            jobj.put(FIELD_TYPE, this.type);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return jobj;
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }
}
