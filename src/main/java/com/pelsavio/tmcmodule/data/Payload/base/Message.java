/*
 * Represents one message with its text, its sender and, optionally, how it was filtered or which
 * app it came from, and turns it into JSON. Each constructor fills a different subset of fields.
 * Optional fields left unset stay empty and are then omitted from the JSON. toJSON ensures a text
 * key is present even when text is null.
 */
package com.pelsavio.tmcmodule.data.Payload.base;

import android.text.TextUtils;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class Message {
    static final String TAG = Message.class.getSimpleName();
    public static final String FIELD_TEXT = "text";
    public static final String FIELD_SENDER = "sender";
    public static final String FIELD_FILTER_BY = "filterBy";
    public static final String FIELD_APP_NAME = "appName";
    public static final String FIELD_PACKAGE_NAME = "packageName";

    public String text;
    public String sender;
    public String filterBy = "";
    public String appName = "";
    public String packageName = "";

    public Message(String text, String sender)
    {
        this.text = text;
        this.sender = sender;
    }

    public Message(String text, String sender, FilterBy filterBy)
    {
        this.text = text;
        this.sender = sender;
        // Stores the enum constant's name, e.g. FilterBy.smartfilter becomes "smartfilter".
        this.filterBy = filterBy.name();
    }

    public Message(String text, String sender, String appName, String packageName) {
        this.text = text;
        this.sender = sender;
        this.appName = appName;
        this.packageName = packageName;
    }

    public enum FilterBy {
        contact,smartfilter,fbn,keyword,unknown
    }

    public JSONObject toJSON()
    {
        JSONObject message = new JSONObject();
        try
        {
            message.put(FIELD_TEXT, text);
            // TextUtils.isEmpty treats null and "" alike, so empty optional fields are omitted.
            // For example, Message("hi", "", "App", "com.x") gives
            // {"text":"hi","appName":"App","packageName":"com.x"}.
            if(!TextUtils.isEmpty(sender))
                message.put(FIELD_SENDER, sender);
            if (!TextUtils.isEmpty(filterBy)) {
                message.put(FIELD_FILTER_BY, filterBy);
            }

            if (!TextUtils.isEmpty(appName)) {
                message.put(FIELD_APP_NAME, appName);
            }

            if (!TextUtils.isEmpty(packageName)) {
                message.put(FIELD_PACKAGE_NAME, packageName);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }

        try
        {
            // A null text is dropped by the first put, since org.json removes a key mapped to
            // null, so this step restores it as an empty string.
            if (!message.has(FIELD_TEXT)) {
                message.put(FIELD_TEXT, "");
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }

        return message;
    }

    @Override
    public String toString()
    {
        return this.toJSON().toString();
    }
}
