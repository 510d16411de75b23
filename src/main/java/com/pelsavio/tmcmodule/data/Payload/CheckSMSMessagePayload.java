/*
 * Builds the JSON body carrying a list of message texts and senders, tagged with the SIM country
 * code and, for sources other than SMS, a notification type. Messages come in through the
 * constructor or are appended with addMessage before toJSON is called. toString rebuilds the
 * object on every call, so later additions show up.
 */
package com.pelsavio.tmcmodule.data.Payload;

import android.text.TextUtils;

import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckSMSMessagePayload implements Payload
{
    static final String TAG = CheckSMSMessagePayload.class.getSimpleName();
    public static final String FIELD_SIM_CARD_COUNTRY_CODE = "simCardCountryCode";
    public static final String FIELD_MSGS = "msgs";
    public static final String FIELD_TYPE = "type";
    public static final String TYPE_SMS = "SMS";
    public static final String TYPE_NOTIFICATION = "notification";

    String simCardCountryCode = "";
    String type = TYPE_SMS;
    ArrayList<Message> messages = new ArrayList<Message>();

    /**
     * This two-argument form defaults the type to SMS, so toJSON writes no type key.
     */
    public CheckSMSMessagePayload(String simCardCountryCode, ArrayList<Message> messages)
    {
        this(simCardCountryCode, messages, TYPE_SMS);
    }

    public CheckSMSMessagePayload(String simCardCountryCode, ArrayList<Message> messages, String type)
    {
        this.simCardCountryCode = simCardCountryCode;
        // The list is held by reference, so addMessage also grows the caller's list.
        this.messages = messages;
        this.type = type;
    }

    public void addMessage(String text, String sender)
    {
        messages.add(new Message(text, sender));
    }

    public JSONObject toJSON()
    {
        JSONObject data = new JSONObject();
        JSONArray messageArray = new JSONArray();
        try
        {
            data.put(FIELD_SIM_CARD_COUNTRY_CODE,simCardCountryCode);
            // type is SMS by default and left out; any other type is sent as notification
            if (!TextUtils.equals(type, TYPE_SMS))
            {
                // Any other value, null included because TextUtils.equals is null-safe, is sent as
                // the fixed string notification rather than the stored type.
                data.put(FIELD_TYPE, TYPE_NOTIFICATION);
            }
            for (Message message : messages)
            {
                // Each message adds its own keys through Message.toJSON, so the array can mix
                // objects with different key sets.
                messageArray.put(message.toJSON());
            }
            data.put(FIELD_MSGS, messageArray);
        }
        catch (Exception e)
        {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public String toString()
    {
        return this.toJSON().toString();
    }
}
