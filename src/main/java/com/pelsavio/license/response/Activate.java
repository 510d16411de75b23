/*
 * Parses the activation part of a license response from JSON into string fields and a branch list,
 * and writes the same keys back out in toString so the result can be fed to the String constructor
 * again. Both constructors go through tryParseJson, which logs and swallows any failure, so a bad
 * input yields an object whose fields keep their empty defaults or the values read before the
 * failure. Only four fields have getters; the rest appear only in toString.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activate {

    private final static String KEY_ACTIVATION_ID = "activation_id";
    private final static String KEY_SUBSCRIPTION_EID = "subscription_eid";
    private final static String KEY_CAMPAIGN_RECORD_UID = "campaign_record_uid";
    private final static String KEY_CAMPAIGN_UID = "campaign_uid";
    private final static String KEY_PARTER_UID = "parter_uid";
    private final static String KEY_PARTER_NAME = "partner_name";
    private final static String KEY_REDEEM_ACTIVATE_TIME = "redeem_activate_time";
    private final static String KEY_BANK_NAME = "bank_name";
    private final static String KEY_BRANCH_LIST = "branch_list";

    public Activate(JSONObject json) {
        tryParseJson(json);
    }

    /**
     * Invalid JSON text fails here in the JSONObject constructor, is logged, and leaves every
     * field at its default.
     */
    public Activate(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            tryParseJson(jsonObject);
        } catch (Exception ex) {
            Log.e("parse jsonString error " + ex.getMessage());
        }
    }

    private String activationId = "";
    private String subscriptionEid = "";
    private String campaignRecordUid = "";
    private String campaignUid = "";
    private String parterUid = "";
    private String partnerName = "";
    private String redeemActivateTime = "";
    private String bankName = "";
    /**
     * Filled only by parseJson and handed out only as copies, so callers cannot change it.
     */
    private final ArrayList<String> branchList = new ArrayList<>();


    public String getSubscriptionEid() {
        return subscriptionEid;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Returns a fresh copy, so edits by the caller never reach this object.
     */
    public ArrayList<String> getBranchList() {
        return new ArrayList<>(branchList);
    }

    private void tryParseJson(JSONObject json) {
        try {
            parseJson(json);
        } catch (Exception ex) {
            Log.e("tryParseJson error " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Keys are read in this order; if any read throws, the keys after it are skipped and keep
     * their defaults.
     */
    private void parseJson(JSONObject json) throws JSONException {

        if (json.has(KEY_ACTIVATION_ID)) {
            activationId = json.getString(KEY_ACTIVATION_ID);
        }
        if (json.has(KEY_SUBSCRIPTION_EID)) {
            subscriptionEid = json.getString(KEY_SUBSCRIPTION_EID);
        }
        if (json.has(KEY_CAMPAIGN_RECORD_UID)) {
            campaignRecordUid = json.getString(KEY_CAMPAIGN_RECORD_UID);
        }
        if (json.has(KEY_CAMPAIGN_UID)) {
            campaignUid = json.getString(KEY_CAMPAIGN_UID);
        }
        if (json.has(KEY_PARTER_UID)) {
            parterUid = json.getString(KEY_PARTER_UID);
        }
        if (json.has(KEY_PARTER_NAME)) {
            partnerName = json.getString(KEY_PARTER_NAME);
        }
        if (json.has(KEY_REDEEM_ACTIVATE_TIME)) {
            redeemActivateTime = json.getString(KEY_REDEEM_ACTIVATE_TIME);
        }
        // A JSON null is skipped, so bankName keeps its empty default.
        if (json.has(KEY_BANK_NAME) && !json.isNull(KEY_BANK_NAME)) {
            bankName = json.getString(KEY_BANK_NAME);
        }

        if (json.has(KEY_BRANCH_LIST) && !json.isNull(KEY_BRANCH_LIST)) {
            JSONArray branchArray = json.getJSONArray(KEY_BRANCH_LIST);
            for (int i = 0; i < branchArray.length(); i++) {
                // Null entries are skipped, the rest are trimmed and kept only if non-empty; for
                // example [" A ", null, "", "B"] yields [A, B].
                if (branchArray.isNull(i)) {
                    continue;
                }
                String branch = branchArray.optString(i, "").trim();
                if (!branch.isEmpty()) {
                    branchList.add(branch);
                }
            }
        }
    }


    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_ACTIVATION_ID, activationId);
            jsonObject.put(KEY_SUBSCRIPTION_EID, subscriptionEid);
            jsonObject.put(KEY_CAMPAIGN_RECORD_UID, campaignRecordUid);
            jsonObject.put(KEY_CAMPAIGN_UID, campaignUid);
            jsonObject.put(KEY_PARTER_UID, parterUid);
            jsonObject.put(KEY_PARTER_NAME, partnerName);
            jsonObject.put(KEY_REDEEM_ACTIVATE_TIME, redeemActivateTime);
            jsonObject.put(KEY_BANK_NAME, bankName);
            // The branch list is written as a JSON array, matching what parseJson reads.
            jsonObject.put(KEY_BRANCH_LIST, new JSONArray(branchList));
        } catch (Exception e) {
            // Ignore
        }
        // A failed put is ignored and whatever was already added is returned.
        return jsonObject.toString();
    }
}
