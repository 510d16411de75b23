/*
 * Holds an eventId string and a numeric createDate read from a JSON object, and writes them back
 * as JSON under the same keys. toString prints that JSON.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class UserFeedbackKeywordResponse implements Response
{
    static final String TAG = UserFeedbackKeywordResponse.class.getSimpleName();
    static final String FIELD_EVENT_ID = "eventId";
    static final String FIELD_CREATE_DATE = "createDate";

    public String eventId = "";
    public long createDate = 0;

    /**
     * An absent key keeps its default ("" or 0). A createDate that getLong cannot read as a number
     * throws, so the call returns null rather than a half-filled object.
     */
    public static UserFeedbackKeywordResponse parseJson(JSONObject json)
    {
        UserFeedbackKeywordResponse response = new UserFeedbackKeywordResponse();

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

    /**
     * Errors are only logged, so the returned object may lack keys but is not null.
     */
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
