/*
 * Holds a plan's uid, channel type, sub-channel type, merchant and a list of PlanDetails, read
 * from a JSON object and written back by toString. Each plan_details element is handed to the
 * PlanDetails JSONObject constructor, which parses its own fields. Errors are logged and
 * swallowed, and fields already read are kept.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanInfo {
    private static final String KEY_PLAN_UID = "plan_uid";
    private static final String KEY_CHANNEL_TYPE = "channel_type";
    private static final String KEY_SUB_CHANNEL_TYPE = "sub_channel_type";
    private static final String KEY_MERCHANT = "merchant";
    private static final String PLAN_DETAILS = "plan_details";

    private String planUid = "";
    private String channelType = "";
    private String subChannelType = "";
    private String merchant = "";
    private ArrayList<PlanDetails> planDetails = new ArrayList<>();



    public PlanInfo(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            tryParseJson(jsonObject);
        } catch (Exception e) {
            Log.e("parse jsonString error " + e.getMessage());
        }
    }

    public PlanInfo(JSONObject jsonObject) {
        tryParseJson(jsonObject);
    }

    public String getPlanUid() {
        return planUid;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getSubChannelType() {
        return subChannelType;
    }

    public String getMerchant() {
        return merchant;
    }


    public ArrayList<PlanDetails> getPlanDetails() {
        return planDetails;
    }

    private void tryParseJson(JSONObject jsonObject) {
        try {
            parseJson(jsonObject);
        } catch (Exception e) {
            Log.e("tryParseJson error " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_PLAN_UID)) {
            planUid = jsonObject.getString(KEY_PLAN_UID);
        }
        if (jsonObject.has(KEY_CHANNEL_TYPE)) {
            channelType = jsonObject.getString(KEY_CHANNEL_TYPE);
        }
        if (jsonObject.has(KEY_SUB_CHANNEL_TYPE)) {
            subChannelType = jsonObject.getString(KEY_SUB_CHANNEL_TYPE);
        }
        if (jsonObject.has(KEY_MERCHANT)) {
            merchant = jsonObject.getString(KEY_MERCHANT);
        }
        // The list is replaced only when the key exists; otherwise the empty list from
        // construction remains. An element that is not a JSON object throws, so entries before it
        // stay in the new list and later ones are dropped.
        if (jsonObject.has(PLAN_DETAILS)) {
            planDetails = new ArrayList<>();
            JSONArray jsonObjCode = jsonObject.getJSONArray(PLAN_DETAILS);
            for (int i = 0; i < jsonObjCode.length(); i++)
                planDetails.add(new PlanDetails(jsonObjCode.getJSONObject(i)));
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_PLAN_UID, planUid);
            jsonObject.put(KEY_CHANNEL_TYPE, channelType);
            jsonObject.put(KEY_SUB_CHANNEL_TYPE, subChannelType);
            jsonObject.put(KEY_MERCHANT, merchant);
            // plan_details is left out when the list is empty. Parsing that output gives back the
            // same empty list.
            if (planDetails != null && !planDetails.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (PlanDetails planDetail : planDetails) {
                    // Each detail's JSON text is parsed back into a JSONObject so the array holds
                    // nested objects rather than quoted strings. PlanDetails's own parser can then
                    // read them again.
                    jsonArray.put(new JSONObject(planDetail.toString()));
                }
                jsonObject.put(PLAN_DETAILS, jsonArray);
            }
        } catch (Exception e) {
            Log.e("PlanInfo toString error: " + e.getMessage());
        }
        return jsonObject.toString();
    }
}
