/*
 * Maps one trend entry between public fields and a JSON object with the keys text, label and
 * keywords. parseJson fills a new instance key by key and leaves the default for any key that is
 * absent or JSON null. It returns null if any read throws. toJSON writes all three keys back, with
 * the two lists as JSON arrays, and toString prints that JSON.
 */
package com.pelsavio.callblock.model;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendItem {
    static final String TAG = TrendItem.class.getSimpleName();

    public static final String FIELD_TEXT = "text";
    public static final String FIELD_LABEL = "label";
    public static final String FIELD_KEYWORDS = "keywords";

    /**
     * The defaults mean an absent key never leaves a field null, e.g. {"text":"a"} gives an empty
     * label list and an empty keywords list.
     */
    public String text = "";
    public ArrayList<String> label = new ArrayList<String>();
    public ArrayList<String> keywords = new ArrayList<String>();

    public static TrendItem parseJson(JSONObject json) {
        TrendItem item = new TrendItem();

        try {
            if (json.has(FIELD_TEXT) && !json.isNull(FIELD_TEXT)) {
                item.text = json.getString(FIELD_TEXT);
            }

            if (json.has(FIELD_LABEL) && !json.isNull(FIELD_LABEL)) {
                // A wrong-typed value, such as a plain string under label, makes getJSONArray
                // throw, so the whole item comes back null rather than partly filled.
                item.label = new ArrayList<String>();
                JSONArray array = json.getJSONArray(FIELD_LABEL);
                for (int ii=0; ii<array.length(); ii++) {
                    item.label.add(array.getString(ii));
                }
            }

            if (json.has(FIELD_KEYWORDS) && !json.isNull(FIELD_KEYWORDS)) {
                item.keywords = new ArrayList<String>();
                JSONArray array = json.getJSONArray(FIELD_KEYWORDS);
                for (int ii=0; ii<array.length(); ii++) {
                    item.keywords.add(array.getString(ii));
                }
            }
        } catch (Exception e) {
            // parse failed
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();

            // Null rather than the partly filled item lets TrendItemList.parseJson skip this
            // entry.
            item = null;
        }

        return item;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        try {
            json.put(FIELD_TEXT, text);

            JSONArray labelArray = new JSONArray();
            for (String item : label) {
                labelArray.put(item);
            }
            json.put(FIELD_LABEL, labelArray);

            JSONArray keywordsArray = new JSONArray();
            for (String item : keywords) {
                keywordsArray.put(item);
            }
            json.put(FIELD_KEYWORDS, keywordsArray);
        } catch (Exception e) {
            // On failure the object is still returned, holding whatever keys were put before the
            // exception.
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        JSONObject json = toJSON();
        // Prints the toJSON output, so an empty item prints an empty text string and two empty
        // arrays.
        return json.toString();
    }
}
