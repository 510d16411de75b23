/*
 * JSON model of a dated list of CommonSpam entries under the createDate and textList keys.
 * parseJson and toJSON handle the two list-level fields and hand each entry to
 * CommonSpam.parseJson or CommonSpam.toJSON.
 */
package com.pelsavio.callblock.model;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonSpamList {
    static final String TAG = "CommonSpamList";

    public static final String FIELD_CREATE_DATE = "createDate";
    public static final String FIELD_TEXT_LIST = "textList";

    public String createDate = "";
    public ArrayList<CommonSpam> textList = new ArrayList<CommonSpam>();

    /**
     * Returns null if jsonObject is null, or if textList is not an array or holds a non-object
     * element. When one entry fails inside CommonSpam.parseJson, that call returns null and the
     * null is stored in textList instead of failing the whole list.
     */
    public static CommonSpamList parseJson(JSONObject jsonObject) {
        CommonSpamList commonSpamList = null;
        try {
            commonSpamList = new CommonSpamList();
            if (jsonObject.has(FIELD_CREATE_DATE) && !jsonObject.isNull(FIELD_CREATE_DATE)){
                commonSpamList.createDate = jsonObject.getString(FIELD_CREATE_DATE);
            }
            if (jsonObject.has(FIELD_TEXT_LIST) && !jsonObject.isNull(FIELD_TEXT_LIST)) {
                commonSpamList.textList = new ArrayList<CommonSpam>();
                JSONArray jsonArray = jsonObject.getJSONArray(FIELD_TEXT_LIST);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    commonSpamList.textList.add(CommonSpam.parseJson(item));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            commonSpamList = null;
        }
        return commonSpamList;
    }

    /**
     * A null entry in textList throws inside the loop. The error is logged, and the object then
     * holds only createDate.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(FIELD_CREATE_DATE, this.createDate);

            JSONArray jsonArray = new JSONArray();
            for (CommonSpam item: this.textList) {
                jsonArray.put(item.toJSON());
            }
            jsonObject.put(FIELD_TEXT_LIST, jsonArray);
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
