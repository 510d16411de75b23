package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

/**
 * Reply to riskCheck and imageCheck: the ticket to poll with ticketInfo. ticketId stays null when
 * the reply carries none, which callers treat as a failed check.
 */
public class ChatBotResponse implements Response
{
    static final String TAG = ChatBotResponse.class.getSimpleName();
    static final String FIELD_EVENT_ID = "eventId";
    static final String FIELD_TICKET_ID = "ticketId";

    public String eventId;
    public String ticketId;

    public String getTicketId()
    {
        return ticketId;
    }

    /**
     * Returns null if json is null or a present key can't be read as a string.
     */
    public static ChatBotResponse parseJson(JSONObject json)
    {
        ChatBotResponse response = new ChatBotResponse();

        try
        {
            if(json.has(FIELD_EVENT_ID) && !json.isNull(FIELD_EVENT_ID))
            {
                response.eventId = json.getString(FIELD_EVENT_ID);
            }

            if(json.has(FIELD_TICKET_ID) && !json.isNull(FIELD_TICKET_ID))
            {
                response.ticketId = json.getString(FIELD_TICKET_ID);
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
            json.put(FIELD_TICKET_ID, ticketId);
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
