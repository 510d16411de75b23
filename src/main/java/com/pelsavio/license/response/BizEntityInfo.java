/*
 * Parses the business entity part of a response into three strings, business entity uid, type and
 * ref id, each defaulting to empty when its key is absent. toString writes all three keys back,
 * including empty ones, so its output re-parses to the same values. Parse failures are logged and
 * swallowed; keys read before the failure keep their values.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BizEntityInfo {

    public BizEntityInfo(JSONObject json) {
        tryParseJson(json);
    }

    public BizEntityInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            tryParseJson(jsonObject);
        } catch (Exception ex) {
            Log.e("parse jsonString error " + ex.getMessage());
        }
    }

    private final static String KEY_BUSINESS_ENTITY_UID = "business_entity_uid";
    private final static String KEY_TYPE = "type";
    private final static String KEY_REF_ID = "ref_id";
    private String businessEntityUid = "";
    private String type = "";
    private String refId = "";


    public String getBusinessEntityUid() {
        return businessEntityUid;
    }

    public String getType() {
        return type;
    }

    public String getRefId() {
        return refId;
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
     * Keys are read in the order uid, type, ref id; if one read throws, the later ones keep their
     * defaults.
     */
    private void parseJson(JSONObject json) throws JSONException {

        if (json.has(KEY_BUSINESS_ENTITY_UID)) {
            businessEntityUid = json.getString(KEY_BUSINESS_ENTITY_UID);
        }
        if (json.has(KEY_TYPE)) {
            type = json.getString(KEY_TYPE);
        }
        if (json.has(KEY_REF_ID)) {
            refId = json.getString(KEY_REF_ID);
        }

    }


    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_BUSINESS_ENTITY_UID, businessEntityUid);
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_REF_ID, refId);
        } catch (Exception e) {
            // Ignore
        }

        // Always an object with all three keys, holding empty strings when nothing was parsed.
        return jsonObject.toString();
    }
}
