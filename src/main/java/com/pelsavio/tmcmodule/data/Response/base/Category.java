package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

/**
 * The category pair of a phone number, e.g. {"main": "warning", "sub": "scam"}. Not to be confused
 * with TMCHelperBase.Category (message feedback) or CheckSMSMessageResponse.SubCategory.
 */
public class Category {
    static final String TAG = "Category";

    static final String FIELD_MAIN  = "main";
    static final String FIELD_SUB   = "sub";

    public static enum MainCategory {
        normal,
        warning
    }

    /**
     * empty means "no subcategory": reports leave the category out, and an unknown name read from
     * a reply falls back to it, so sub is never null for the switches in CallHelper.
     */
    public static enum SubCategory {
        empty,
        gov_and_school,
        health_facility,
        catering,
        travel_and_transport,
        business,
        annoying,
        advertisement,
        scam,
        ai_scam,
        one_time_code
    }

    public MainCategory main    = MainCategory.normal;
    public SubCategory  sub     = SubCategory.empty;

    /**
     * Names are matched exactly; an unknown main keeps normal and an unknown sub keeps empty.
     */
    public static Category parseJson(JSONObject json) {
        Category category = new Category();
        try {
            category.main = MainCategory.valueOf(json.getString(FIELD_MAIN));
        } catch (Exception e) {
            category.main = MainCategory.normal;
        }
        try {
            category.sub = SubCategory.valueOf(json.getString(FIELD_SUB));
        } catch (Exception e) {
            category.sub = SubCategory.empty;
        }
        return category;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_MAIN, main.name());
            json.put(FIELD_SUB, sub.name());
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
