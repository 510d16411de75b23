/*
 * Maps a phone-number lookup record between a JSONObject and public fields, in both directions.
 * parseJson starts from a fresh instance whose defaults (empty strings, empty lists,
 * Rating.unknown) stand for any key that is absent or JSON null, and copies each key that is
 * present. toJSON writes every field back, with tags and rating as enum names and categories
 * through Category.toJSON. A failure outside the separately guarded tag and rating steps makes
 * parseJson return null rather than a partial object, and toString returns the toJSON text.
 */
package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneNumber {
    static final String TAG = "PhoneNumber";

    static final String FIELD_RAW_PHONE_NUMBER  = "rawPhoneNumber";
    static final String FIELD_DISPLAY_NAME      = "displayName";
    static final String FIELD_DISPLAY_TAG       = "displayTag";
    static final String FIELD_CATEGORY          = "category";
    static final String FIELD_COUNTRY_CODE      = "countryCode";
    static final String FIELD_PRIMARY_NUMBER    = "primaryNumber";
    static final String FIELD_AREA_CODE         = "areaCode";
    static final String FIELD_RATING            = "rating";
    static final String FIELD_COUNTRY           = "country";
    static final String FIELD_STATE             = "state";

    /**
     * These defaults are what a caller sees for keys missing from, or null in, the parsed JSON,
     * and toJSON writes them out as they are, so a round trip turns a missing key into an empty
     * string or an empty array.
     */
    public String               rawPhoneNumber   = "";
    public String               displayName      = "";
    public ArrayList<Tag>       displayTag       = new ArrayList<Tag>();
    public ArrayList<Category>  category         = new ArrayList<Category>();
    public String               countryCode      = "";
    public String               primaryNumber    = "";
    public String               areaCode         = "";
    public Rating               rating           = Rating.unknown;
    public String               country          = "";
    public String               state            = "";

    public static enum Rating {
        safe,
        noise,
        scam,
        no_result,
        unknown
    }

    /**
     * Each constant carries a power of sixteen (1, 16, 256, 4096, 65536) through getValue, but
     * parseJson and toJSON match tags by constant name only, so these numbers never reach the JSON
     * here.
     */
    public static enum Tag {
        no_incoming_call(1),
        spoofing_reported(16),
        community(256),
        community_internal(4096),
        international(65536);

        private final int value;

        Tag(int value) {
            this.value = value;
        }

        public int getValue() { return this.value; }
    }

    public static PhoneNumber parseJson(JSONObject json) {
        PhoneNumber phoneNumber = null;
        try {
            phoneNumber = new PhoneNumber();
            if (json.has(FIELD_RAW_PHONE_NUMBER)) {
                if (!json.isNull(FIELD_RAW_PHONE_NUMBER))
                    phoneNumber.rawPhoneNumber = json.getString(FIELD_RAW_PHONE_NUMBER);
            }
            if (json.has(FIELD_DISPLAY_NAME)) {
                if (!json.isNull(FIELD_DISPLAY_NAME))
                    phoneNumber.displayName = json.getString(FIELD_DISPLAY_NAME);
            }
            // Tag strings must equal a constant name exactly. valueOf throws on any other text and
            // the inner catch swallows it, which keeps the tags added before the bad entry and
            // drops that entry and everything after it: for ["community", "x", "international"]
            // only community is kept.
            if (json.has(FIELD_DISPLAY_TAG)) {
                if (!json.isNull(FIELD_DISPLAY_TAG)) {
                    try {
                        JSONArray arrJson = json.getJSONArray(FIELD_DISPLAY_TAG);
                        for (int i=0; i<arrJson.length(); i++) {
                            phoneNumber.displayTag.add(Tag.valueOf(arrJson.getString(i)));
                        }
                    } catch (Exception e){}
                }
            }
            // Unlike tags, an error from getJSONArray or getJSONObject here, such as an entry that
            // is not an object, escapes to the outer catch, so the whole parse yields null.
            if (json.has(FIELD_CATEGORY)) {
                if (!json.isNull(FIELD_CATEGORY)) {
                    JSONArray arrJson = json.getJSONArray(FIELD_CATEGORY);
                    for (int i=0; i<arrJson.length(); i++) {
                        JSONObject categoryJson = arrJson.getJSONObject(i);
                        phoneNumber.category.add(Category.parseJson(categoryJson));
                    }
                }
            }
            if (json.has(FIELD_COUNTRY_CODE)) {
                if (!json.isNull(FIELD_COUNTRY_CODE))
                    phoneNumber.countryCode = json.getString(FIELD_COUNTRY_CODE);
            }
            if (json.has(FIELD_PRIMARY_NUMBER)) {
                if (!json.isNull(FIELD_PRIMARY_NUMBER))
                    phoneNumber.primaryNumber = json.getString(FIELD_PRIMARY_NUMBER);
            }
            if (json.has(FIELD_AREA_CODE)) {
                if (!json.isNull(FIELD_AREA_CODE))
                    phoneNumber.areaCode = json.getString(FIELD_AREA_CODE);
            }
            // An unrecognised rating string, such as "Safe" with a capital letter, falls back to
            // Rating.unknown instead of failing the parse.
            try {
                if (json.has(FIELD_RATING)) {
                    if (!json.isNull(FIELD_RATING))
                        phoneNumber.rating = Rating.valueOf(json.getString(FIELD_RATING));
                }
            } catch (Exception e) {
                phoneNumber.rating = Rating.unknown;
            }
            if (json.has(FIELD_COUNTRY)) {
                if (!json.isNull(FIELD_COUNTRY))
                    phoneNumber.country = json.getString(FIELD_COUNTRY);
            }
            if (json.has(FIELD_STATE)) {
                if (!json.isNull(FIELD_STATE))
                    phoneNumber.state = json.getString(FIELD_STATE);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            // Returning null rather than the partly filled instance lets a caller tell a failed
            // parse from a record that simply had no keys.
            phoneNumber = null;
        }
        return phoneNumber;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_RAW_PHONE_NUMBER, rawPhoneNumber);
            json.put(FIELD_DISPLAY_NAME, displayName);
            JSONArray arrJson = new JSONArray();
            for(int i=0; i<displayTag.size(); i++) {
                arrJson.put(displayTag.get(i).name());
            }
            // The tag and category arrays are always written, empty when the lists are empty, so
            // the output carries every key that parseJson reads.
            json.put(FIELD_DISPLAY_TAG, arrJson);
            arrJson = new JSONArray();
            for(int i=0; i<category.size(); i++) {
                arrJson.put(category.get(i).toJSON());
            }
            json.put(FIELD_CATEGORY, arrJson);
            json.put(FIELD_COUNTRY_CODE, countryCode);
            json.put(FIELD_PRIMARY_NUMBER, primaryNumber);
            json.put(FIELD_AREA_CODE, areaCode);
            json.put(FIELD_RATING, rating.name());
            json.put(FIELD_COUNTRY, country);
            json.put(FIELD_STATE, state);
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
