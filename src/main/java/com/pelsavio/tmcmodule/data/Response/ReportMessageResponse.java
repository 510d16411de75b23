/*
 * Carries a list of message results, a creation time and an event id, converting them to and from
 * JSON. Each element of the msgs array is parsed by CheckSMSMessageResponse.parseJson and written
 * back with its toJSON, so the nested format is defined there. Every key is skipped when it is
 * absent or holds JSON null, which leaves the constructor default in place.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportMessageResponse implements Response {
    static final String TAG = ReportMessageResponse.class.getSimpleName();

    final static String FIELD_MSGS = "msgs";
    final static String FIELD_CREATE_DATE = "createDate";
    final static String FIELD_EVENT_ID = "eventId";

    public ArrayList<CheckSMSMessageResponse> msgs;
    public long createDate;
    public String eventId;

    public ReportMessageResponse() {
        msgs = new ArrayList<>();
        createDate = 0;
        eventId = "";
    }

    public static ReportMessageResponse parseJson(JSONObject json) {
        ReportMessageResponse info = new ReportMessageResponse();
        try {
            // A msgs key that is present but null leaves the list empty rather than being passed
            // to getJSONArray.
            if(json.has(FIELD_MSGS) && !json.isNull(FIELD_MSGS)) {
                JSONArray jsonArray = json.getJSONArray(FIELD_MSGS);
                for(int i=0; i<jsonArray.length(); i++) {
                    CheckSMSMessageResponse smsInfo = CheckSMSMessageResponse.parseJson(jsonArray.getJSONObject(i));
                    // Each parsed element is appended as returned, without a null check, in array
                    // order.
                    info.msgs.add(smsInfo);
                }
            }

            if(json.has(FIELD_CREATE_DATE) && !json.isNull(FIELD_CREATE_DATE)) {
                info.createDate = json.getLong(FIELD_CREATE_DATE);
            }

            if(json.has(FIELD_EVENT_ID) && !json.isNull(FIELD_EVENT_ID)) {
                info.eventId = json.getString(FIELD_EVENT_ID);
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
     * msgs is always written as an array, which is empty when there are no messages. A put failure
     * is logged and the partly built object is returned.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try{
            JSONArray smsJsonArray = new JSONArray();
            for(CheckSMSMessageResponse sms: msgs){
                smsJsonArray.put(sms.toJSON());
            }
            json.put(FIELD_MSGS, smsJsonArray);

            json.put(FIELD_CREATE_DATE, createDate);
            json.put(FIELD_EVENT_ID, eventId);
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
