/*
 * Wraps an Article with an optional Bitmap. Only the article goes through JSON, via
 * Article.parseJson and Article.toJSON under the article key, so imageBitmap is null after
 * parseJson.
 */
package com.pelsavio.callblock.model;

import android.graphics.Bitmap;

import com.pelsavio.tmcmodule.data.Response.base.Article;
import com.pelsavio.util.Log;

import org.json.JSONObject;

public class NewsArticleItem {
    static final String TAG = "NewsArticleItem";

    static final String FIELD_ARTICLE = "article";
    static final String FIELD_IMAGE_BITMAP = "imageBitmap";

    public Article article = null;
    public Bitmap imageBitmap = null;

    /**
     * A missing article key gives an item whose article is null; a failure while reading the
     * article returns null.
     */
    public static NewsArticleItem parseJson(JSONObject jsonObject) {
        NewsArticleItem newsArticleItem = null;
        try {
            newsArticleItem = new NewsArticleItem();

            if (jsonObject.has(FIELD_ARTICLE)) {
                newsArticleItem.article = Article.parseJson(jsonObject.getJSONObject(FIELD_ARTICLE));
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            newsArticleItem = null;
        }
        return newsArticleItem;
    }

    /**
     * A null article throws inside the try, so after logging the result is an empty object.
     */
    public JSONObject toJSON(){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(FIELD_ARTICLE, this.article.toJSON());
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
