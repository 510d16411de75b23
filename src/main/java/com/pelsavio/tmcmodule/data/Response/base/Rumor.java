/*
 * Maps a rumor record of mostly string fields, a confidence number and an enumerated rating
 * between JSON and public fields. parseJson fills a fresh instance key by key and keeps the
 * default for any key that is absent or JSON null. It returns null on any read error except a bad
 * rating, which is handled on its own. toJSON writes every field, with the rating as its constant
 * name, and toString returns that JSON text.
 */
package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class Rumor {
    static final String TAG = "Rumor";

    static final String FIELD_ID                = "id";
    static final String FIELD_CONFIDENCE        = "confidence";
    static final String FIELD_RUMOR             = "rumor";
    static final String FIELD_PUBLISHER_NAME    = "publisherName";
    static final String FIELD_PUBLISHER_SITE    = "publisherSite";
    static final String FIELD_URL               = "url";
    static final String FIELD_TITLE             = "title";
    static final String FIELD_REVIEW_DATE       = "reviewDate";
    static final String FIELD_IMAGE_LINK        = "imageLink";
    static final String FIELD_TEXTUAL_RATING    = "textualRating";
    static final String FIELD_RATING            = "rating";

    /**
     * These defaults double as the values for missing or null keys, so an empty id or a confidence
     * of 0.0 can mean either that the JSON said so or that the key was absent.
     */
    public String   id                  = "";
    public double   confidence          = 0.0;
    public String   rumor               = "";
    public String   publisherName       = "";
    public String   publisherSite       = "";
    public String   url                 = "";
    public String   title               = "";
    public String   reviewDate          = "";
    public String   imageLink           = "";
    public String   textualRating       = "";
    public Rating   rating              = Rating.unknown;

    /**
     * Constants are matched by exact, case-sensitive name. textualRating is a separate free-text
     * field that parseJson reads without consulting this enum.
     */
    public static enum Rating {
        fact_check,
        scam_alert,
        phishing,
        tbc,
        unknown
    }

    public static Rumor parseJson(JSONObject json) {
        Rumor rumor = null;
        try {
            rumor = new Rumor();
            if (json.has(FIELD_ID)) {
                if (!json.isNull(FIELD_ID))
                    rumor.id = json.getString(FIELD_ID);
            }
            // getDouble accepts a JSON number. A value it cannot convert throws into the outer
            // catch and the whole rumor is discarded as null, unlike a bad rating.
            if (json.has(FIELD_CONFIDENCE)) {
                if (!json.isNull(FIELD_CONFIDENCE))
                    rumor.confidence = json.getDouble(FIELD_CONFIDENCE);
            }
            if (json.has(FIELD_RUMOR)) {
                if (!json.isNull(FIELD_RUMOR))
                    rumor.rumor = json.getString(FIELD_RUMOR);
            }
            if (json.has(FIELD_PUBLISHER_NAME)) {
                if (!json.isNull(FIELD_PUBLISHER_NAME))
                    rumor.publisherName = json.getString(FIELD_PUBLISHER_NAME);
            }
            if (json.has(FIELD_PUBLISHER_SITE)) {
                if (!json.isNull(FIELD_PUBLISHER_SITE))
                    rumor.publisherSite = json.getString(FIELD_PUBLISHER_SITE);
            }
            if (json.has(FIELD_URL)) {
                if (!json.isNull(FIELD_URL))
                    rumor.url = json.getString(FIELD_URL);
            }
            if (json.has(FIELD_TITLE)) {
                if (!json.isNull(FIELD_TITLE))
                    rumor.title = json.getString(FIELD_TITLE);
            }
            // The review date stays a string exactly as received; no date parsing happens, so any
            // format passes through to toJSON unchanged.
            if (json.has(FIELD_REVIEW_DATE)) {
                if (!json.isNull(FIELD_REVIEW_DATE))
                    rumor.reviewDate = json.getString(FIELD_REVIEW_DATE);
            }
            if (json.has(FIELD_IMAGE_LINK)) {
                if (!json.isNull(FIELD_IMAGE_LINK))
                    rumor.imageLink = json.getString(FIELD_IMAGE_LINK);
            }
            if (json.has(FIELD_TEXTUAL_RATING)) {
                if (!json.isNull(FIELD_TEXTUAL_RATING))
                    rumor.textualRating = json.getString(FIELD_TEXTUAL_RATING);
            }
            // Wrapped on its own so that an unknown rating string, such as "Phishing" or "false",
            // yields Rating.unknown while the fields already read are kept.
            try {
                if (json.has(FIELD_RATING)) {
                    if (!json.isNull(FIELD_RATING))
                        rumor.rating = Rating.valueOf(json.getString(FIELD_RATING));
                }
            } catch (Exception e) {
                rumor.rating = Rating.unknown;
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            rumor = null;
        }
        return rumor;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            // Every field is written, including defaults, so the output always has all eleven keys
            // that parseJson reads.
            json.put(FIELD_ID, id);
            json.put(FIELD_CONFIDENCE, confidence);
            json.put(FIELD_RUMOR, rumor);
            json.put(FIELD_PUBLISHER_NAME, publisherName);
            json.put(FIELD_PUBLISHER_SITE, publisherSite);
            json.put(FIELD_URL, url);
            json.put(FIELD_TITLE, title);
            json.put(FIELD_REVIEW_DATE, reviewDate);
            json.put(FIELD_IMAGE_LINK, imageLink);
            json.put(FIELD_TEXTUAL_RATING, textualRating);
            json.put(FIELD_RATING, rating.name());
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
