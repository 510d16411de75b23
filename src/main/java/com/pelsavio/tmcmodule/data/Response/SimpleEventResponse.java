/*
 * Wraps one eventId string, read from and written back to a JSON object under "eventId". parseJson
 * keeps the empty-string default when the key is absent and returns null if reading it throws.
 * toJSON logs any failure and still returns the object it built, and toString prints that JSON.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class SimpleEventResponse implements Response
{
    static final String TAG = SimpleEventResponse.class.getSimpleName();
    static final String FIELD_EVENT_ID = "eventId";

    public String eventId = "";

    public static SimpleEventResponse parseJson(JSONObject json)
    {
        SimpleEventResponse response = new SimpleEventResponse();

        try
        {
            if(json.has(FIELD_EVENT_ID))
            {
                response.eventId = json.getString(FIELD_EVENT_ID);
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

    public JSONObject toJSON()
    {
        JSONObject json = new JSONObject();

        try
        {
            json.put(FIELD_EVENT_ID, eventId);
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
