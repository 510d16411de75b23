/*
 * Pairs a phone number string with a type string and writes them as a two-key JSON object that
 * goes inside a larger body; toString renders the same object.
 */
package com.pelsavio.tmcmodule.data.Payload.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class PhoneNumber {
    static final String TAG = PhoneNumber.class.getSimpleName();
    public static final String FIELD_SOURCE_PHONE_NUMBER = "sourcePhoneNumber";
    public static final String FIELD_TYPE = "type";

    public String sourcePhoneNumber;
    public String type;

    public PhoneNumber(String sourcePhoneNumber, String type){
        this.sourcePhoneNumber = sourcePhoneNumber;
        this.type = type;
    }

    public JSONObject toJSON() {
        JSONObject jobj = new JSONObject();
        try {
            // A null number or type is left out, since org.json drops a key whose value is null.
            jobj.put(FIELD_SOURCE_PHONE_NUMBER, this.sourcePhoneNumber);
            jobj.put(FIELD_TYPE, this.type);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return jobj;
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }
}
