/*
 * Collects the result of a free-text check: judge, rating and event id strings, a nested email
 * breach report, and keyed maps of URL, NewsGuard and Text entries. parseJson takes each part only
 * when its key exists and delegates to the parseJson of each base type. Map keys come from each
 * entry's url, identifier or id. toJSON writes all seven keys back, turning every map into an
 * array of its values.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.EmailBreachReport;
import com.pelsavio.tmcmodule.data.Response.base.NewsGuard;
import com.pelsavio.tmcmodule.data.Response.base.Text;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckTextResponse implements Response {
    static final String TAG = CheckTextResponse.class.getSimpleName();

    static final String FIELD_JUDGE = "judge";public String judge = "";
    /**
     * Unlike the other responses, the rating is kept as a plain string with no enum mapping, so
     * any value is stored exactly as received.
     */
    static final String FIELD_RATING = "rating";public String rating = "";
    static final String FIELD_EVENT_ID = "event_id";public String eventId = "";
    /**
     * Starts as an empty instance, so toJSON has an object to serialize when the reply lacks the
     * key.
     */
    static final String FIELD_EMAIL_BREACH_REPORT = "email_breach_report";public EmailBreachReport emailBreachReport = new EmailBreachReport();
    static final String FIELD_URLS = "urls";public HashMap<String, URL> urls = new HashMap<>();
    static final String FIELD_NEWS_GUARD = "newsguard";public HashMap<String, NewsGuard> newsguard = new HashMap<>();
    static final String FIELD_TEXT = "text";public HashMap<String, Text> text = new HashMap<>();

    public static CheckTextResponse parseJson(JSONObject jsonObject) {
        CheckTextResponse f = new CheckTextResponse();
        try {
            if (jsonObject.has(FIELD_JUDGE)) f.judge = jsonObject.getString(FIELD_JUDGE);
            if (jsonObject.has(FIELD_RATING)) f.rating = jsonObject.getString(FIELD_RATING);
            if (jsonObject.has(FIELD_EVENT_ID)) f.eventId = jsonObject.getString(FIELD_EVENT_ID);
            if (jsonObject.has(FIELD_EMAIL_BREACH_REPORT)) {
                // The key must hold a JSON object. An array or a string there makes getJSONObject
                // throw, and the whole parse returns null.
                f.emailBreachReport = EmailBreachReport.parseJson(jsonObject.getJSONObject(FIELD_EMAIL_BREACH_REPORT));
            }
            if (jsonObject.has(FIELD_URLS)) {
                JSONArray urls = jsonObject.getJSONArray(FIELD_URLS);
                f.urls = new HashMap<>();
                for (int i = 0; i < urls.length(); i++) {
                    URL u = URL.parseJson(urls.getJSONObject(i));
                    // Repeated url values overwrite each other, so the map holds at most one entry
                    // per address.
                    f.urls.put(u.url, u);
                }
            }
            if (jsonObject.has(FIELD_NEWS_GUARD)) {
                JSONArray newsguard = jsonObject.getJSONArray(FIELD_NEWS_GUARD);
                f.newsguard = new HashMap<>();
                for (int i = 0; i < newsguard.length(); i++) {
                    NewsGuard n = NewsGuard.parseJson(newsguard.getJSONObject(i));
                    // NewsGuard entries are indexed by identifier. A repeated identifier keeps the
                    // last entry.
                    f.newsguard.put(n.identifier, n);
                }
            }
            if (jsonObject.has(FIELD_TEXT)) {
                JSONArray text = jsonObject.getJSONArray(FIELD_TEXT);
                f.text = new HashMap<>();
                for (int i = 0; i < text.length(); i++) {
                    Text t = Text.parseJson(text.getJSONObject(i));
                    // Text entries are indexed by id, with the same rule that the last entry wins.
                    f.text.put(t.id, t);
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
            json.put(FIELD_JUDGE, judge);
            json.put(FIELD_RATING, rating);
            json.put(FIELD_EVENT_ID, eventId);
            // This calls toJSON on the current report without a null check. A null report throws
            // to the catch, and the URL, NewsGuard and text arrays are then left out.
            json.put(FIELD_EMAIL_BREACH_REPORT, emailBreachReport.toJSON());

            JSONArray urls = new JSONArray();
            // The array order follows HashMap iteration, not the order in the parsed input.
            for (String url : this.urls.keySet()) {
                urls.put(this.urls.get(url).toJSON());
            }
            json.put(FIELD_URLS, urls);

            JSONArray newsguard = new JSONArray();
            for (String n : this.newsguard.keySet()) {
                newsguard.put(this.newsguard.get(n).toJSON());
            }
            json.put(FIELD_NEWS_GUARD, newsguard);

            JSONArray text = new JSONArray();
            for (String t : this.text.keySet()) {
                text.put(this.text.get(t).toJSON());
            }
            json.put(FIELD_TEXT, text);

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
