/*
 * Maps a trend snapshot to and from JSON under the keys createDate and textList. The snapshot is a
 * creation-date string plus a list of trend entries. parseJson builds each entry through
 * TrendItem.parseJson and returns null for the whole snapshot if any read throws. toJSON nests the
 * toJSON output of each entry, and toString prints the result.
 */
package com.pelsavio.callblock.model;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendItemList {
    static final String TAG = TrendItemList.class.getSimpleName();

    public static final String FIELD_CREATE_DATE = "createDate";
    public static final String FIELD_TEXT_LIST = "textList";

    /**
     * Kept as the raw JSON string with no date parsing; an absent key leaves it empty.
     */
    public String createDate = "";
    public ArrayList<TrendItem> textList = new ArrayList<TrendItem>();

    public static TrendItemList parseJson(JSONObject json) {
        TrendItemList item = new TrendItemList();

        try {
            if (json.has(FIELD_CREATE_DATE) && !json.isNull(FIELD_CREATE_DATE)) {
                item.createDate = json.getString(FIELD_CREATE_DATE);
            }

            if (json.has(FIELD_TEXT_LIST) && !json.isNull(FIELD_TEXT_LIST)) {
                // The default list is replaced only when textList is present and not JSON null,
                // e.g. {"createDate":"x"} keeps an empty list.
                item.textList = new ArrayList<TrendItem>();
                JSONArray array = json.getJSONArray(FIELD_TEXT_LIST);
                for (int ii=0; ii<array.length(); ii++) {
                    // An entry that fails to parse comes back null and is skipped, so textList
                    // holds no nulls. A non-object entry throws instead and nulls the whole list.
                    TrendItem trendItem = TrendItem.parseJson(array.getJSONObject(ii));
                    if (trendItem != null) {
                        item.textList.add(trendItem);
                    }
                }
            }
        } catch (Exception e) {
            // parse failed
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();

            // Null tells the caller that parsing failed; a partly filled snapshot is never
            // returned.
            item = null;
        }

        return item;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        try {
            json.put(FIELD_CREATE_DATE, createDate);

            JSONArray array = new JSONArray();
            for (TrendItem item : textList) {
                // Each entry serializes itself, so a failure inside one entry is logged in
                // TrendItem and its partial JSON is still added here.
                array.put(item.toJSON());
            }
            json.put(FIELD_TEXT_LIST, array);
        } catch (Exception e) {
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
