/*
 * Converts a result string and a list of URL entries between JSON and this object. The entries are
 * held in a map keyed by each entry's url field. parseJson builds the map from the urls array
 * through URL.parseJson, and toJSON turns the map back into an array using each entry's toJSON.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportEventIdResponse implements Response {
    static final String TAG = ReportEventIdResponse.class.getSimpleName();

    final static String FIELD_RESULT = "result";
    final static String FIELD_URLS = "urls";

    public String result = "";
    public HashMap<String, URL> urls = new HashMap<>();

    public ReportEventIdResponse() {
        result = "";
        urls = new HashMap<>();
    }

    /**
     * Any exception, including a bad element in urls, makes the whole parse return null.
     */
    public static ReportEventIdResponse parseJson(JSONObject json) {
        ReportEventIdResponse info = new ReportEventIdResponse();
        try {
            if(json.has(FIELD_RESULT)) {
                info.result = json.getString(FIELD_RESULT);
            }

            if(json.has(FIELD_URLS)) {
                JSONArray urlsJSON = json.getJSONArray(FIELD_URLS);
                info.urls = new HashMap<>();
                for (int i = 0; i < urlsJSON.length(); i++) {
                    URL url = URL.parseJson(urlsJSON.getJSONObject(i));
                    // Entries that share the same url collapse: of two elements with equal url
                    // only the later one is kept, so the map can be smaller than the array.
                    info.urls.put(url.url, url);
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            return null;
        }
        return info;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_RESULT, this.result);
            JSONArray jsonArray = new JSONArray();
            // HashMap iteration order is unspecified, so the array written here need not match the
            // order in which the entries were parsed.
            for(String key: urls.keySet()){
                jsonArray.put(urls.get(key).toJSON());
            }
            json.put(FIELD_URLS, jsonArray);
        }
        catch (Exception e) {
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
