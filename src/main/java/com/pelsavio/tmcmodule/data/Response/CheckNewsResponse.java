/*
 * Holds the result of a news or message check: a rumor rating, an event id, three keyed
 * collections (URLs, rumors and phone numbers) and an SMS severity. parseJson fills each part only
 * when its key exists. It passes array elements to the matching base type's parseJson and keys
 * each map by that element's own identifier. toJSON rebuilds the rating, eventId and the three
 * arrays under the same keys that parseJson reads.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.tmcmodule.data.Response.base.Rumor;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckNewsResponse implements Response {

    static final String TAG = CheckNewsResponse.class.getSimpleName();

    /**
     * Starts as unknown, so a reply without a rating reads the same as one whose rating could not
     * be matched.
     */
    static final String FIELD_RATING ="rating";public Rumor.Rating rating = Rumor.Rating.unknown;
    static final String FIELD_EVENT_ID ="eventId";public String eventId = "";
    static final String FIELD_URLS ="urls";public HashMap<String,URL> urls = new HashMap<>();
    static final String FIELD_RUMOR ="rumor";public HashMap<String,Rumor> news = new HashMap<>();
    static final String FIELD_PHONENUMBER ="phoneNumber";public HashMap<String,PhoneNumber> phoneNumber = new HashMap<>();
    /**
     * A reply that lacks smsSeverity keeps the default safe. The enum's names are the exact
     * strings valueOf accepts below.
     */
    static final String FIELD_SMS_SEVERITY ="smsSeverity";public SMSSeverity severity = SMSSeverity.safe;
    public enum SMSSeverity {
        safe,transaction,malicious,scam,phishing,spam,uncertain,unknown
    }

    public static CheckNewsResponse parseJson(JSONObject jsonObject) {
        CheckNewsResponse f = new CheckNewsResponse();
        try {
            // The nested try turns an unmatched rating name into unknown without touching the rest
            // of the parse.
            try{if (jsonObject.has(FIELD_RATING)) f.rating = Rumor.Rating.valueOf(jsonObject.getString(FIELD_RATING));}catch (Exception e){f.rating = Rumor.Rating.unknown;}
            if (jsonObject.has(FIELD_EVENT_ID)) f.eventId = jsonObject.getString(FIELD_EVENT_ID);
            if (jsonObject.has(FIELD_URLS)){
                JSONArray urls = jsonObject.getJSONArray(FIELD_URLS);
                f.urls = new HashMap<>();
                for (int i = 0; i <urls.length(); i++){
                    URL u = URL.parseJson(urls.getJSONObject(i));
                    // URLs are keyed by their url text. A repeated address keeps only the last
                    // parsed entry.
                    f.urls.put(u.url,u);
                }
            }
            if (jsonObject.has(FIELD_RUMOR)){
                JSONArray rumors = jsonObject.getJSONArray(FIELD_RUMOR);
                f.news = new HashMap<>();
                for (int i = 0; i <rumors.length(); i++){
                    Rumor r = Rumor.parseJson(rumors.getJSONObject(i));
                    // Rumors are keyed by id. Two rumors with the same id collapse into one entry.
                    f.news.put(r.id,r);
                }
            }
            if (jsonObject.has(FIELD_PHONENUMBER)){
                JSONArray phoneNumbers = jsonObject.getJSONArray(FIELD_PHONENUMBER);
                f.phoneNumber = new HashMap<>();
                for (int i = 0; i <phoneNumbers.length(); i++){
                    PhoneNumber p = PhoneNumber.parseJson(phoneNumbers.getJSONObject(i));
                    // Keyed by the raw number string, so the same digits written with different
                    // formatting stay as separate entries.
                    f.phoneNumber.put(p.rawPhoneNumber,p);
                }
            }
            // This valueOf has no inner catch. An unmatched name, for example "Spam", throws to
            // the outer catch, and parseJson returns null even when the urls, rumors and numbers
            // were already read.
            if (jsonObject.has(FIELD_SMS_SEVERITY)){
                f.severity = CheckNewsResponse.SMSSeverity.valueOf(jsonObject.getString(FIELD_SMS_SEVERITY));
            }

        } catch (Exception e){
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    /**
     * Each collection becomes a JSONArray of its values' toJSON output, in HashMap order. An empty
     * map still produces an empty array under its key.
     */
    public JSONObject toJSON(){
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_RATING , rating.name());
            json.put(FIELD_EVENT_ID , eventId);
            JSONArray urls = new JSONArray();
            for (String key : this.urls.keySet()){
                urls.put(this.urls.get(key).toJSON());
            }
            json.put(FIELD_URLS, urls);
            JSONArray rumors = new JSONArray();
            for (String key : this.news.keySet()){
                rumors.put(this.news.get(key).toJSON());
            }
            json.put(FIELD_RUMOR, rumors);
            JSONArray phoneNumbers = new JSONArray();
            for (String key : this.phoneNumber.keySet()){
                phoneNumbers.put(this.phoneNumber.get(key).toJSON());
            }
            json.put(FIELD_PHONENUMBER, phoneNumbers);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed "+ e);
            e.printStackTrace();
        }
        return json;
    }

    public String toString() {
        return toJSON().toString();
    }
}
