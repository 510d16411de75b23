/*
 * Parses an eventId and a numeric createDate from a JSON object into public fields, and serializes
 * them back under the same keys. A failed parse returns null. A failed serialization is logged and
 * returns the object built so far, which toString prints.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class UserSuggestionResponse implements Response
{
    /**
     * The fully qualified name resolves to this same class, so the tag is its simple name.
     */
    static final String TAG = com.pelsavio.tmcmodule.data.Response.UserSuggestionResponse.class.getSimpleName();
    static final String FIELD_EVENT_ID = "eventId";
    static final String FIELD_CREATE_DATE = "createDate";

    public String eventId = "";
    public long createDate = 0;

    /**
     * With no "createDate" key, createDate stays 0. A key holding text that is not a number makes
     * getLong throw, which turns the result into null.
     */
    public static UserSuggestionResponse parseJson(JSONObject json)
    {
        UserSuggestionResponse response = new UserSuggestionResponse();

        try
        {
            if(json.has(FIELD_EVENT_ID))
            {
                response.eventId = json.getString(FIELD_EVENT_ID);
            }

            if(json.has(FIELD_CREATE_DATE))
            {
                response.createDate = json.getLong(FIELD_CREATE_DATE);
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
            json.put(FIELD_CREATE_DATE, createDate);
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
