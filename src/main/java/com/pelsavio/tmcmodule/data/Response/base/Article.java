package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

/**
 * One news article of the articles reply. Every field starts non-null, so a key that is absent or
 * JSON null leaves its default. reviewTime is in milliseconds.
 */
public class Article {
    static final String TAG = "Article";

    static final String FIELD_TITLE             = "title";
    static final String FIELD_URL               = "url";
    static final String FIELD_IMAGE_URL         = "imageUrl";
    static final String FIELD_PUBLISHER_SITE    = "publisherSite";
    static final String FIELD_META_DESCRIPTION  = "metaDescription";
    static final String FIELD_REVIEW_TIME       = "reviewTime";

    public String   title           = "";
    public String   url             = "";
    public String   imageUrl        = "";
    public String   publisherSite   = "";
    public String   metaDescription = "";
    public long     reviewTime      = 0L;

    /**
     * Returns null if a present value has the wrong type, e.g. a reviewTime that is not a number.
     */
    public static Article parseJson(JSONObject json) {
        Article article = null;
        try {
            article = new Article();
            if (json.has(FIELD_TITLE) && !json.isNull(FIELD_TITLE))
                article.title = json.getString(FIELD_TITLE);
            if (json.has(FIELD_URL) && !json.isNull(FIELD_URL))
                article.url = json.getString(FIELD_URL);
            if (json.has(FIELD_IMAGE_URL) && !json.isNull(FIELD_IMAGE_URL))
                article.imageUrl = json.getString(FIELD_IMAGE_URL);
            if (json.has(FIELD_PUBLISHER_SITE) && !json.isNull(FIELD_PUBLISHER_SITE))
                article.publisherSite = json.getString(FIELD_PUBLISHER_SITE);
            if (json.has(FIELD_META_DESCRIPTION) && !json.isNull(FIELD_META_DESCRIPTION))
                article.metaDescription = json.getString(FIELD_META_DESCRIPTION);
            if (json.has(FIELD_REVIEW_TIME) && !json.isNull(FIELD_REVIEW_TIME))
                article.reviewTime = json.getLong(FIELD_REVIEW_TIME);
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            article = null;
        }
        return article;
    }

    /**
     * Written in the shape parseJson reads, so the cached news list parses back unchanged.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_TITLE, title);
            json.put(FIELD_URL, url);
            json.put(FIELD_IMAGE_URL, imageUrl);
            json.put(FIELD_PUBLISHER_SITE, publisherSite);
            json.put(FIELD_META_DESCRIPTION, metaDescription);
            json.put(FIELD_REVIEW_TIME, reviewTime);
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
