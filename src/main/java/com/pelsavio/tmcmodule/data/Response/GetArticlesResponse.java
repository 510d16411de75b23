/*
 * Parses a JSON object carrying a sync timestamp and a list of Article entries, and writes them
 * back under the same keys. Each array element goes through Article.parseJson. Any exception while
 * reading discards the response and returns null.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.Article;
import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetArticlesResponse implements Response {
    static final String TAG = "GetArticlesResponse";

    static final String FIELD_LAST_SYNC_TIMESTAMP = "lastSyncTimestamp";
    static final String FIELD_ARTICLES = "articles";


    public long lastSyncTimestamp = 0;
    public ArrayList<Article>  articles = new ArrayList<Article>();

    public GetArticlesResponse() {
    }

    public static GetArticlesResponse parseJson(JSONObject json) {
        GetArticlesResponse result = new GetArticlesResponse();
        try {
            // A missing timestamp leaves 0. getLong throws on a value it cannot read as a long,
            // and the whole parse then yields null.
            if (json.has(FIELD_LAST_SYNC_TIMESTAMP)) {
                result.lastSyncTimestamp = json.getLong(FIELD_LAST_SYNC_TIMESTAMP);
            }

            if (json.has(FIELD_ARTICLES)) {
                JSONArray jsonArray = json.getJSONArray(FIELD_ARTICLES);
                result.articles = new ArrayList<Article>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The returned Article is added as is, with no null filter, so the list length
                    // equals the JSON array length.
                    Article article = Article.parseJson(jsonArray.getJSONObject(i));
                    result.articles.add(article);
                }
            }


        } catch(Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Emits lastSyncTimestamp and an articles array even when the list is empty, so a round trip
     * through parseJson restores both fields.
     */
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            result.put(FIELD_LAST_SYNC_TIMESTAMP, this.lastSyncTimestamp);
            JSONArray json_array = new JSONArray();
            for (Article article : this.articles) {
                json_array.put(article.toJSON());
            }
            result.put(FIELD_ARTICLES, json_array);

        } catch(Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return result;
    }

    public String toString() {
        return this.toJSON().toString();
    }
}
