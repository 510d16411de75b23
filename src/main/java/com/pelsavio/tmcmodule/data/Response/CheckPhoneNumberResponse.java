/*
 * Represents a phone-number check result with an arbiter, a creation time, an event id and numbers
 * keyed by their raw text. parseJson reads each key only when it is present and not JSON null, and
 * it delegates array elements to PhoneNumber.parseJson. toJSON writes arbiter, eventId and the
 * numbers as an array, and toString prints that JSON.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.PhoneNumber;
import com.pelsavio.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckPhoneNumberResponse implements Response {
    static final String TAG = CheckPhoneNumberResponse.class.getSimpleName();
    static final String FIELD_ARBITER = "arbiter";public String arbiter = "";
    static final String FIELD_CREATE_DATE = "createDate";public long createDate = 0;
    static final String FIELD_EVENT_ID ="eventId";public String eventId = "";
    static final String FIELD_PHONE_NUMBER ="phoneNumber";public HashMap<String,PhoneNumber> phoneNumber = new HashMap<>();

    public static CheckPhoneNumberResponse parseJson(JSONObject jsonObject) {
        CheckPhoneNumberResponse f = new CheckPhoneNumberResponse();
        try {
            // The extra isNull test means an explicit null value leaves the default ("" or 0) in
            // place and never reaches getString or getLong.
            if (jsonObject.has(FIELD_ARBITER)&&!jsonObject.isNull(FIELD_ARBITER)) f.arbiter = jsonObject.getString(FIELD_ARBITER);
            if (jsonObject.has(FIELD_CREATE_DATE)&&!jsonObject.isNull(FIELD_CREATE_DATE)) f.createDate = jsonObject.getLong(FIELD_CREATE_DATE);
            if (jsonObject.has(FIELD_EVENT_ID)&&!jsonObject.isNull(FIELD_EVENT_ID))f.eventId = jsonObject.getString(FIELD_EVENT_ID);
            // A null or missing phoneNumber key leaves the empty map from the field initializer.
            // Only a real array replaces it.
            if (jsonObject.has(FIELD_PHONE_NUMBER)&&!jsonObject.isNull(FIELD_PHONE_NUMBER)){
                JSONArray numbers = jsonObject.getJSONArray(FIELD_PHONE_NUMBER);
                f.phoneNumber = new HashMap<>();
                for (int i = 0; i <numbers.length(); i++){
                    PhoneNumber p = PhoneNumber.parseJson(numbers.getJSONObject(i));
                    // A number that appears twice in the array keeps only its last parsed entry.
                    f.phoneNumber.put(p.rawPhoneNumber,p);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    /**
     * Values are written without null checks. If a map value is null, its toJSON call throws, the
     * catch logs it, and the method returns whatever JSON was built before that point.
     */
    public JSONObject toJSON(){
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_ARBITER , arbiter);
            json.put(FIELD_EVENT_ID , eventId);

            JSONArray phoneNumbers = new JSONArray();
            for (String key : phoneNumber.keySet()){
                phoneNumbers.put(phoneNumber.get(key).toJSON());
            }
            json.put(FIELD_PHONE_NUMBER, phoneNumbers);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed "+ e);
            e.printStackTrace();
        }
        return json;
    }

    public String toString() {
        return toJSON().toString();
    }
}
