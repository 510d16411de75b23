/*
 * Reads an optional error string and status code from a transfer reply. statusCode starts at 200.
 * A reply without status_code, or text that fails to parse as JSON, therefore reports 200 with an
 * empty error.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferSubscriptionResponse implements Response {
    private static final String KEY_ERROR = "error";
    private static final String KEY_STATUS_CODE = "status_code";

    String error =  "";
    int statusCode = 200;

    public TransferSubscriptionResponse(String jsonString) {
        try {
            JSONObject subscriptionResponse = new JSONObject(jsonString);
            tryParseJson(subscriptionResponse);
        } catch (Exception e) {
            Log.e("parse jsonString error " + e.getMessage());
        }
    }

    public TransferSubscriptionResponse(JSONObject jsonObject) {
        tryParseJson(jsonObject);
    }

    public String getError() {return error;}

    public int getStatusCode() {return statusCode;}

    private void tryParseJson(JSONObject jsonObject) {
        try {
            parseJson(jsonObject);
        } catch (Exception e) {
            Log.e("tryParseJson error " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * error is read before status_code. A status_code that getInt cannot read, such as "ok", still
     * leaves the parsed error set, with statusCode at 200.
     */
    private void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_ERROR)) {
            error = jsonObject.getString(KEY_ERROR);
        }
        if (jsonObject.has(KEY_STATUS_CODE)) {
            statusCode = jsonObject.getInt(KEY_STATUS_CODE);
        }
    }
}
