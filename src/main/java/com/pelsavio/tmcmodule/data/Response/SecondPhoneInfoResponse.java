/*
 * Converts an event id and a list of SecondPhoneNumber entries between JSON and this object.
 * SecondPhoneNumber.parseJson and its toJSON handle each element, so the entry format is defined
 * there. Absent keys are skipped, while any exception, a null argument included, makes parseJson
 * return null.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.SecondPhoneNumber;
import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondPhoneInfoResponse implements Response {
    static final String TAG = SecondPhoneInfoResponse.class.getSimpleName();

    final static String FIELD_EVENT_ID = "eventId";
    final static String FIELD_PHONE_LIST = "phoneList";


    public String eventId;
    public ArrayList<SecondPhoneNumber> phoneList;

    public SecondPhoneInfoResponse() {
        eventId = "";
        phoneList = new ArrayList<>();
    }

    public static SecondPhoneInfoResponse parseJson(JSONObject json) {
        SecondPhoneInfoResponse info = new SecondPhoneInfoResponse();
        try {

            if(json.has(FIELD_EVENT_ID)) {
                info.eventId = json.getString(FIELD_EVENT_ID);
            }

            // The list is reset before reading, so even without a phoneList key the result has an
            // empty, non-null list.
            info.phoneList = new ArrayList<>();
            if(json.has(FIELD_PHONE_LIST)) {
                JSONArray numbers = json.getJSONArray(FIELD_PHONE_LIST);
                for (int i = 0; i < numbers.length(); i++) {
                    // A failing element, or a phoneList that is not an array of objects, ends the
                    // parse with null and drops the entries already read.
                    SecondPhoneNumber number = SecondPhoneNumber.parseJson(numbers.getJSONObject(i));
                    info.phoneList.add(number);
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

            JSONArray jsonArray = new JSONArray();
            // Entries are written in list order. A put failure is logged and the partly built
            // object is returned.
            for(SecondPhoneNumber item: phoneList){
                jsonArray.put(item.toJSON());
            }
            json.put(FIELD_PHONE_LIST, jsonArray);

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
