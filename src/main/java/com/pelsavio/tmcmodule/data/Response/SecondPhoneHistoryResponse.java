/*
 * Converts an event id, a hasNext flag and a list of SmsHistory entries between JSON and this
 * object. Each element of the smsHistory array is parsed by SmsHistory.parseJson and written back
 * by its toJSON, so the entry format is defined in that class. Absent keys keep the constructor
 * defaults: an empty string, false and an empty list.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.SmsHistory;
import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondPhoneHistoryResponse implements Response {
    static final String TAG = SecondPhoneHistoryResponse.class.getSimpleName();

    final static String FIELD_EVENT_ID = "eventId";
    final static String FIELD_HAS_NEXT = "hasNext";
    final static String FIELD_SMS_HISTORY = "smsHistory";

    public String eventId;
    public boolean hasNext;
    public ArrayList<SmsHistory> smsHistory;

    public SecondPhoneHistoryResponse() {
        eventId = "";
        hasNext = false;
        smsHistory = new ArrayList<>();
    }

    public static SecondPhoneHistoryResponse parseJson(JSONObject json) {
        SecondPhoneHistoryResponse info = new SecondPhoneHistoryResponse();
        try {
            if(json.has(FIELD_EVENT_ID)) {
                info.eventId = json.getString(FIELD_EVENT_ID);
            }

            if(json.has(FIELD_HAS_NEXT)) {
                // A value here that cannot be read as a boolean throws, and the whole parse then
                // returns null.
                info.hasNext = json.getBoolean(FIELD_HAS_NEXT);
            }

            if(json.has(FIELD_SMS_HISTORY)) {
                JSONArray histories = json.getJSONArray(FIELD_SMS_HISTORY);
                // The list is replaced only when the key exists; otherwise the empty list from the
                // constructor remains. A failing element makes the method return null, so there is
                // never a partial history.
                info.smsHistory = new ArrayList<>();
                for (int i = 0; i < histories.length(); i++) {
                    SmsHistory history = SmsHistory.parseJson(histories.getJSONObject(i));
                    info.smsHistory.add(history);
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            return null;
        }
        return info;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try{
            json.put(FIELD_EVENT_ID, eventId);
            json.put(FIELD_HAS_NEXT, hasNext);

            JSONArray jsonArray = new JSONArray();
            // ArrayList keeps insertion order, so entries are written in the order they were
            // parsed, unlike in the map-based responses.
            for(SmsHistory item: smsHistory){
                jsonArray.put(item.toJSON());
            }
            json.put(FIELD_SMS_HISTORY, jsonArray);
        }
        catch(Exception e){
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        JSONObject json = toJSON();
        return json.toString();
    }
}
