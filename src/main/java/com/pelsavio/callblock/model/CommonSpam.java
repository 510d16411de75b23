/*
 * Model of one common spam entry, read from and written to a JSON object whose keys are the FIELD_
 * constants. parseJson copies each present, non-null key over the defaults, so missing keys keep
 * zero, empty strings or empty lists. toJSON writes every field back, and toString returns that
 * JSON text.
 */
package com.pelsavio.callblock.model;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonSpam {
    static final String TAG = "CommonSpam";

    public static final String FIELD_RANK = "rank";
    public static final String FIELD_TOP = "top";
    public static final String FIELD_TEXT = "text";
    public static final String FIELD_COUNT = "count";
    public static final String FIELD_LABEL = "label";
    public static final String FIELD_KEYWORDS = "keywords";

    /**
     * Defaults are non-null so toJSON can loop over both lists and write the strings even when
     * parseJson never set them.
     */
    public int rank = 0;
    public String top = "";
    public String text = "";
    public String count = "";
    public ArrayList<String> label = new ArrayList<String>();
    public ArrayList<String> keywords = new ArrayList<String>();

    /**
     * Returns null, after logging, when jsonObject is null or a present value has the wrong type,
     * such as a non-numeric rank or a label that is not an array. A key that is missing or holds
     * JSON null is skipped and keeps its default.
     */
    public static CommonSpam parseJson(JSONObject jsonObject) {
        CommonSpam commonSpam = null;
        try {
            commonSpam = new CommonSpam();
            if (jsonObject.has(FIELD_RANK) && !jsonObject.isNull(FIELD_RANK)) {
                commonSpam.rank = jsonObject.getInt(FIELD_RANK);
            }
            if (jsonObject.has(FIELD_TOP) && !jsonObject.isNull(FIELD_TOP)) {
                commonSpam.top = jsonObject.getString(FIELD_TOP);
            }
            if (jsonObject.has(FIELD_TEXT) && !jsonObject.isNull(FIELD_TEXT)) {
                commonSpam.text = jsonObject.getString(FIELD_TEXT);
            }
            if (jsonObject.has(FIELD_COUNT) && !jsonObject.isNull(FIELD_COUNT)) {
                commonSpam.count = jsonObject.getString(FIELD_COUNT);
            }
            if (jsonObject.has(FIELD_LABEL) && !jsonObject.isNull(FIELD_LABEL)) {
                commonSpam.label = new ArrayList<String>();
                JSONArray jsonArray = jsonObject.getJSONArray(FIELD_LABEL);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String label = jsonArray.getString(i);
                    commonSpam.label.add(label);
                }
            }
            if (jsonObject.has(FIELD_KEYWORDS) && !jsonObject.isNull(FIELD_KEYWORDS)) {
                commonSpam.keywords = new ArrayList<String>();
                JSONArray jsonArray = jsonObject.getJSONArray(FIELD_KEYWORDS);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String keyword = jsonArray.getString(i);
                    commonSpam.keywords.add(keyword);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            commonSpam = null;
        }
        return commonSpam;
    }

    /**
     * Writes label and keywords as arrays even when they are empty, so they become [] rather than
     * being left out. A failure is logged, and the object filled so far is returned.
     */
    public JSONObject toJSON(){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(FIELD_RANK, this.rank);
            jsonObject.put(FIELD_TOP, this.top);
            jsonObject.put(FIELD_TEXT, this.text);
            jsonObject.put(FIELD_COUNT, this.count);

            JSONArray labelArray = new JSONArray();
            for (String label: label) {
                labelArray.put(label);
            }
            jsonObject.put(FIELD_LABEL, labelArray);

            JSONArray keywordArray = new JSONArray();
            for (String keyword: keywords) {
                keywordArray.put(keyword);
            }
            jsonObject.put(FIELD_KEYWORDS, keywordArray);
        }
        catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }
}
