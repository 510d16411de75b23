/*
 * Carries a timestamp and an event id between JSON and this object, and derives a success flag
 * from them. Both parseJson and toJSON use the key "eventID" with a capital D, so output from
 * toJSON parses back into the same fields.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class MarkScamRiskAsReadResponse implements Response {
    static final String TAG = MarkScamRiskAsReadResponse.class.getSimpleName();

    final static String FIELD_TIMESTAMP = "timestamp";
    final static String FIELD_EVENT_ID = "eventID";

    public long timestamp;
    public String eventID;

    public MarkScamRiskAsReadResponse() {
        timestamp = 0;
        eventID = "";
    }

    /**
     * A missing key keeps its default. Any read error, such as a non-numeric timestamp, or a null
     * argument returns null.
     */
    public static MarkScamRiskAsReadResponse parseJson(JSONObject json) {
        MarkScamRiskAsReadResponse info = new MarkScamRiskAsReadResponse();
        try {
            if(json.has(FIELD_TIMESTAMP)) {
                info.timestamp = json.getLong(FIELD_TIMESTAMP);
            }

            if(json.has(FIELD_EVENT_ID)) {
                info.eventID = json.getString(FIELD_EVENT_ID);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            return null;
        }
        return info;
    }

    /**
     * Both fields must have been filled: {"timestamp":0,"eventID":"a"} gives false, and so does a
     * positive timestamp with an empty or absent eventID.
     */
    public boolean isSuccess() {
        return (timestamp > 0 && !eventID.isEmpty());
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try{
            json.put(FIELD_TIMESTAMP, this.timestamp);
            json.put(FIELD_EVENT_ID, this.eventID);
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
