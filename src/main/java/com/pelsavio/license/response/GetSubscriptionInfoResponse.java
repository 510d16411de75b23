/*
 * Parses a JSON reply into a list of SubscriptionInfo entries and an error string. Parsing goes
 * through tryParseJson, which logs and swallows exceptions. A reply that fails partway therefore
 * keeps the entries and the error read before the failure.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSubscriptionInfoResponse implements Response {
    private static final String KEY_SUBSCRIPTION_INFO_ARY = "subcription_info_ary";
    private static final String KEY_ERROR = "error";
    private static final String KEY_RAW_STATUS_CODE = "raw_status_code";

    ArrayList<SubscriptionInfo> subcriptionInfoAry = new ArrayList<>();
    String error = "";

    public GetSubscriptionInfoResponse(String jsonString) {
        try {
            JSONObject subscriptionResponse = new JSONObject(jsonString);
            tryParseJson(subscriptionResponse);
        } catch (Exception e) {
            Log.e("parse jsonString error " + e.getMessage());
        }
    }

    public GetSubscriptionInfoResponse(JSONObject jsonObject) {
        tryParseJson(jsonObject);
    }
    public ArrayList<SubscriptionInfo> getSubcriptionInfoAry() {
       return subcriptionInfoAry;
    }

    public String getError(){
       return error;
    }

    private void tryParseJson(JSONObject jsonObject) {
        try {
            parseJson(jsonObject);
        } catch (Exception e) {
            Log.e("tryParseJson error " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each array element must be a JSON object; one that is not throws, which ends the loop and
     * skips the error keys below. When both error and raw_status_code are present, raw_status_code
     * is read last, so its value is what error ends up holding.
     */
    private void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_SUBSCRIPTION_INFO_ARY)) {
            JSONArray jsonArray = jsonObject.getJSONArray(KEY_SUBSCRIPTION_INFO_ARY);
            for (int i = 0; i < jsonArray.length(); i++)
                subcriptionInfoAry.add(new SubscriptionInfo(jsonArray.getJSONObject(i)));
        }
        if (jsonObject.has(KEY_ERROR)){
            error = jsonObject.getString(KEY_ERROR);
        }

        if (jsonObject.has(KEY_RAW_STATUS_CODE)){
            error = jsonObject.getString(KEY_RAW_STATUS_CODE);
        }

    }
}
