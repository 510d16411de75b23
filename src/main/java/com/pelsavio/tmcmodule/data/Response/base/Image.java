package com.pelsavio.tmcmodule.data.Response.base;

import org.json.JSONObject;

/**
 * The image verdict inside a ticketInfo reply. Like Video, parseJson never returns null: callers
 * read rating and tagDesc straight away, so a failed parse leaves the defaults (unknown, "").
 */
public class Image {

    final static String FIELD_STATUS = "status";
    final static String FIELD_IMAGE_ID = "imageId";
    final static String FIELD_WITH_TEXT = "withText";
    final static String FIELD_RATING = "rating";
    final static String FIELD_TAG = "tag";
    final static String FIELD_TAG_DESC = "tagDesc";
    final static String FIELD_SUMMARY = "summary";

    /**
     * Matched by exact constant name, as the rest of the app stores and compares them.
     */
    public enum Rating {
        scam,
        cautious,
        low_risk,
        unknown,
    };

    public int status;
    /**
     * Empty when the check did not get as far as the image, which callers read as "no image".
     */
    public String imageId;
    public boolean withText;
    public Rating rating;
    public String tag;
    public String tagDesc;
    public String summary;

    public Image() {
        status = 0;
        imageId = "";
        withText = false;
        rating = Rating.unknown;
        tag = "";
        tagDesc = "";
        summary = "";
    }

    public static Image parseJson(JSONObject obj) {
        Image result = new Image();
        try {
            result.status = obj.optInt(FIELD_STATUS, 0);
            result.imageId = obj.optString(FIELD_IMAGE_ID, "");
            result.withText = obj.optBoolean(FIELD_WITH_TEXT, false);
            try {
                result.rating = Rating.valueOf(obj.optString(FIELD_RATING, Rating.unknown.name()));
            } catch (Exception ex) {
                result.rating = Rating.unknown;
            }
            result.tag = obj.optString(FIELD_TAG, "");
            result.tagDesc = obj.optString(FIELD_TAG_DESC, "");
            result.summary = obj.optString(FIELD_SUMMARY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            result.put(FIELD_STATUS, status);
            result.put(FIELD_IMAGE_ID, imageId);
            result.put(FIELD_WITH_TEXT, withText);
            result.put(FIELD_RATING, rating.name());
            result.put(FIELD_TAG, tag);
            result.put(FIELD_TAG_DESC, tagDesc);
            result.put(FIELD_SUMMARY, summary);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
