/*
 * Wraps the response to a redeem-code activation: an error string, a status code and the nested
 * activate and plan objects, each parsed by its own class from the matching key. Parsing failures
 * are logged and swallowed, leaving defaults.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveRedeemCodeResponse implements Response {

    public ActiveRedeemCodeResponse(JSONObject json) {
        tryParseJson(json);
    }

    public ActiveRedeemCodeResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            tryParseJson(jsonObject);
        } catch (Exception ex) {
            Log.e("parse jsonString error " + ex.getMessage());
        }
    }

    private final static String KEY_ERROR = "error";
    private final static String KEY_ACTIVATE = "activate";

    private final static String KEY_PLAN = "plan";
    private final static String KEY_STATUS_CODE = "status_code";

    String error = "";

    /**
     * Stays 200 when the response has no status_code key.
     */
    int statusCode = 200;

    /**
     * Both stay null when their key is absent, so callers must check before use.
     */
    Activate activate = null;
    Plan plan = null;

    public String getError() {
        return error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Activate getActivate() {
        return activate;
    }

    public Plan getPlan() {
        return plan;
    }

    private void tryParseJson(JSONObject json) {
        try {
            parseJson(json);
        } catch (Exception ex) {
            Log.e("tryParseJson error " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    private void parseJson(JSONObject json) throws JSONException {

        if (json.has(KEY_ERROR)) {
            error = json.getString(KEY_ERROR);
        }
        if (json.has(KEY_STATUS_CODE)) {
            statusCode = json.getInt(KEY_STATUS_CODE);
        }
        if (json.has(KEY_ACTIVATE)) {
            // The value is read as a string and parsed again by the Activate String constructor,
            // which logs and ignores bad input.
            activate = new Activate(json.getString(KEY_ACTIVATE));
        }

        if (json.has(KEY_PLAN)) {
            plan = new Plan(json.getString(KEY_PLAN));
        }

    }

}
