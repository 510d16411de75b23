/*
 * Parses a JSON reply that holds a "plan_info" array into a list of PlanInfo objects. It can also
 * write that list, plus any non-empty error, back out as JSON text. Both constructors go through
 * tryParseJson, which logs and swallows every exception. So a malformed reply yields an object
 * holding whatever entries were added before the failure, instead of throwing.
 */
package com.pelsavio.license.response;

import android.text.TextUtils;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPlanInfoResponse implements Response {
    private static final String KEY_PLAN_INFO = "plan_info";
    private static final String KEY_ERROR = "error";

    ArrayList<PlanInfo> planInfo = new ArrayList<>();
    String error = "";

    /**
     * This outer catch covers text that is not a JSON object at all; in that case the plan list
     * stays empty.
     */
    public GetPlanInfoResponse(String jsonString) {
        try {
            JSONObject subscriptionResponse = new JSONObject(jsonString);
            tryParseJson(subscriptionResponse);
        } catch (Exception e) {
            Log.e("parse jsonString error " + e.getMessage());
        }
    }

    public GetPlanInfoResponse(JSONObject jsonObject) {
        tryParseJson(jsonObject);
    }

    public ArrayList<PlanInfo> getPlanInfo() {
        return planInfo;
    }

    public String getError() {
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
     * Each array element is read as a string and passed to the PlanInfo String constructor, which
     * parses it again. A missing key leaves the list empty.
     */
    private void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_PLAN_INFO)) {
            JSONArray jsonArray = jsonObject.getJSONArray(KEY_PLAN_INFO);
            for (int i = 0; i < jsonArray.length(); i++) {
                planInfo.add(new PlanInfo(jsonArray.getString(i)));
            }
        }
    }

    /**
     * The plan_info key is always written, even for an empty list, because the list is non-null
     * from construction. The error key is added only when it holds text.
     */
    public String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (planInfo != null) {
                JSONArray jsonArray = new JSONArray();
                for (PlanInfo info : planInfo) {
                    jsonArray.put(info);
                }
                jsonObject.put(KEY_PLAN_INFO, jsonArray);
            }
            if (!TextUtils.isEmpty(error)) {
                jsonObject.put(KEY_ERROR, error);
            }
        } catch (JSONException e) {
            Log.e("getJsonString error " + e.getMessage());
        }

        return jsonObject.toString();
    }
}
