/*
 * Serializable record of one message: uri as a string, name, address, body, int type, date,
 * severity result, sub-category and read flag. compareTo sorts instances newest first, and toJSON
 * gives the JSON view that toString returns.
 */
package com.pelsavio.callblock.model;

import android.net.Uri;

import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class MessageHistoryItem implements Serializable,Comparable<MessageHistoryItem> {
    public String uri;
    public String name;
    public String address;
    public String message;
    public int type;
    public Date date;

    public CheckSMSMessageResponse.Severity result;
    public CheckSMSMessageResponse.SubCategory subCategory;
    public boolean read;

    /**
     * uri must be non-null, since it is stored through toString.
     */
    public MessageHistoryItem(Uri uri, String name, String address, String message, int type, CheckSMSMessageResponse.Severity result, CheckSMSMessageResponse.SubCategory subCategory, Date date, boolean read) {
        this.uri = uri.toString();
        this.name = name;
        this.address = address;
        this.message = message;
        this.type = type;
        this.date = date;
        this.result = result;
        this.subCategory = subCategory;
        this.read = read;
    }

    public MessageHistoryItem(String uri, String name, String address, String message, int type, CheckSMSMessageResponse.Severity result, CheckSMSMessageResponse.SubCategory subCategory, Date date, boolean read) {
        this.uri = uri;
        this.name = name;
        this.address = address;
        this.message = message;
        this.type = type;
        this.date = date;
        this.result = result;
        this.subCategory = subCategory;
        this.read = read;
    }

    /**
     * Without a sub-category, which is then none.
     */
    public MessageHistoryItem(String uri, String name, String address, String message, int type, CheckSMSMessageResponse.Severity result, Date date, boolean read) {
        this(uri, name, address, message, type, result, CheckSMSMessageResponse.SubCategory.none, date, read);
    }

    /**
     * The Date and the two enum values are passed to put as objects, without conversion here. Any
     * exception is ignored silently, and what was put so far is returned. A null name, address or
     * message drops that key.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uri", this.uri);
            jsonObject.put("name", this.name);
            jsonObject.put("address", this.address);
            jsonObject.put("message", this.message);
            jsonObject.put("type", this.type);
            jsonObject.put("date", this.date);
            jsonObject.put("result", this.result);
            jsonObject.put("subCategory", this.subCategory);
            jsonObject.put("read", this.read);
        }
        catch (Exception e) {
        }

        return jsonObject;
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }

    /**
     * Orders by date, newest first. With this at 2000 ms and msg at 1000 ms the result is -1, so
     * this sorts first. Using < and > avoids casting a long difference to int. A null date on
     * either side throws.
     */
    @Override
    public int compareTo(MessageHistoryItem msg) {
        if (date.getTime() > msg.date.getTime()){
            return -1;
        }
        else if (date.getTime() < msg.date.getTime()) {
            return 1;
        }
        else {
            return 0;
        }
    }
}
