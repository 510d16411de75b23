/*
 * Holds a URL-check result: an arbiter, an event id, and URL entries keyed by their url text.
 * parseJson reads the keys that are present and builds each entry with URL.parseJson. toJSON
 * writes the same three keys back.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckURLResponse implements Response {
    static final String TAG = CheckURLResponse.class.getSimpleName();

    static final String FIELD_ARBITER = "arbiter";public String arbiter = "";
    static final String FIELD_EVENT_ID = "eventId";public String eventId = "";
    static final String FIELD_URLS = "urls";public HashMap<String, URL> urls = new HashMap<>();

    /**
     * No JSON key is bound to this field. Neither parseJson nor toJSON touches it, so it stays 0
     * unless assigned directly.
     */
    public long createDate = 0;

    public static CheckURLResponse parseJson(JSONObject jsonObject) {
        CheckURLResponse f = new CheckURLResponse();
        try {
            // A missing key keeps the empty-string default. A failed read anywhere in the try
            // makes the method return null.
            if (jsonObject.has(FIELD_ARBITER)) f.arbiter = jsonObject.getString(FIELD_ARBITER);
            if (jsonObject.has(FIELD_EVENT_ID)) f.eventId = jsonObject.getString(FIELD_EVENT_ID);
            if (jsonObject.has(FIELD_URLS)) {
                JSONArray urls = jsonObject.getJSONArray(FIELD_URLS);
                f.urls = new HashMap<>();
                for (int i = 0; i < urls.length(); i++) {
                    URL u = URL.parseJson(urls.getJSONObject(i));
                    // Keying by url collapses duplicates. Two entries for the same address leave
                    // one, the later one.
                    f.urls.put(u.url, u);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_ARBITER, arbiter);
            json.put(FIELD_EVENT_ID, eventId);

            JSONArray urls = new JSONArray();
            // The arbiter and eventId keys are always written, even when empty. The urls array is
            // built in HashMap order.
            for (String url : this.urls.keySet()) {
                urls.put(this.urls.get(url).toJSON());
            }
            json.put(FIELD_URLS, urls);

        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return json;
    }

    public String toString() {
        return toJSON().toString();
    }
}
