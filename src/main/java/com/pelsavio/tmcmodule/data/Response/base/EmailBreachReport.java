package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The breaches found for an e-mail address named in a checked text. A new report is empty, so
 * toJSON works on the default that CheckTextResponse starts with.
 */
public class EmailBreachReport {
    static final String TAG = "EmailBreachReport";

    static final String FIELD_EMAIL     = "email";
    static final String FIELD_BREACHES  = "breaches";

    public String               email       = "";
    public ArrayList<Breach>    breaches    = new ArrayList<Breach>();

    /**
     * A breach entry that is not an object, or a null json, makes the whole report null.
     */
    public static EmailBreachReport parseJson(JSONObject json) {
        EmailBreachReport report = null;
        try {
            report = new EmailBreachReport();
            if (json.has(FIELD_EMAIL) && !json.isNull(FIELD_EMAIL))
                report.email = json.getString(FIELD_EMAIL);
            if (json.has(FIELD_BREACHES) && !json.isNull(FIELD_BREACHES)) {
                JSONArray array = json.getJSONArray(FIELD_BREACHES);
                for (int i = 0; i < array.length(); i++) {
                    report.breaches.add(Breach.parseJson(array.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            report = null;
        }
        return report;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_EMAIL, email);
            JSONArray array = new JSONArray();
            for (Breach breach : breaches) {
                array.put(breach.toJSON());
            }
            json.put(FIELD_BREACHES, array);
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
