/*
 * Maps a JSON object with optional "eventId" and "url" string keys to a plain holder and back.
 * parseJson copies only the keys that are present and returns null if a read throws. toJSON writes
 * both fields under the same keys, and toString prints that JSON.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class ShortUrlResponse implements Response
{
    static final String TAG = ShortUrlResponse.class.getSimpleName();
    static final String FIELD_EVENT_ID = "eventId";
    static final String FIELD_URL = "url";

    public String eventId = "";
    public String url = "";

    /**
     * A missing key keeps its "" default, so an absent field and an empty one look the same to
     * callers.
     */
    public static ShortUrlResponse parseJson(JSONObject json)
    {
        ShortUrlResponse response = new ShortUrlResponse();

        try
        {
            if(json.has(FIELD_EVENT_ID))
            {
                response.eventId = json.getString(FIELD_EVENT_ID);
            }

            if(json.has(FIELD_URL))
            {
                response.url = json.getString(FIELD_URL);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            return null;
        }
        return response;
    }

    /**
     * Errors from put are only logged, so whatever was built so far is returned instead of null.
     */
    public JSONObject toJSON()
    {
        JSONObject json = new JSONObject();

        try
        {
            json.put(FIELD_EVENT_ID, eventId);
            json.put(FIELD_URL, url);
        }
        catch (Exception e)
        {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString()
    {
        return this.toJSON().toString();
    }
}
