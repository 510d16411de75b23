/*
 * Wraps a single code string in a one-key JSON body, e.g. code ABC gives {"code":"ABC"}; toString
 * returns that text.
 */
package com.pelsavio.tmcmodule.data.Payload;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class RedeemCodePayload implements Payload{
    static final String TAG = RedeemCodePayload.class.getSimpleName();
    public static final String FIELD_CODE = "code";

    String code;

    public RedeemCodePayload(String code) {
        this.code = code;
    }

    public JSONObject toJSON() {
        JSONObject data = new JSONObject();
        try {
            // A null code yields an empty object, since org.json drops keys with null values.
            data.put(FIELD_CODE, code);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }
}
