/*
 * Wraps a response carrying business entity info and an error string; parsing hands the nested
 * value to BizEntityInfo, and getJsonString writes a JSON form that the String constructor reads
 * back. Parse failures are logged and swallowed.
 */
package com.pelsavio.license.response;

import android.text.TextUtils;

import com.pelsavio.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBizEntityInfoResponse implements Response {

    public GetBizEntityInfoResponse(JSONObject json) {
        tryParseJson(json);
    }

    public GetBizEntityInfoResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            tryParseJson(jsonObject);
        } catch (Exception ex) {
            Log.e("parse jsonString error " + ex.getMessage());
        }
    }

    private final static String KEY_BIZ_ENTITY_INFO = "biz_entity_info";
    private final static String KEY_ERROR = "error";

    /**
     * Null when the response has no biz_entity_info key.
     */
    BizEntityInfo bizEntityInfo = null;
    String error = "";

    public BizEntityInfo getBizEntityInfo() {
        return bizEntityInfo;
    }

    public String getError() {
        return error;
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

        if (json.has(KEY_BIZ_ENTITY_INFO)) {
            // Read as a string and re-parsed by BizEntityInfo, the same form getJsonString writes.
            bizEntityInfo = new BizEntityInfo(json.getString(KEY_BIZ_ENTITY_INFO));
        }

        if (json.has(KEY_ERROR)) {
            error = json.getString(KEY_ERROR);
        }
    }

    public String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {

            // Stored as the entity's JSON text, a string value rather than a nested object.
            if (bizEntityInfo != null)
                jsonObject.put(KEY_BIZ_ENTITY_INFO, bizEntityInfo.toString());

            // An empty error is left out, and reading back then keeps the empty default.
            if (!TextUtils.isEmpty(error)) {
                jsonObject.put(KEY_ERROR, error);
            }
        } catch (JSONException jsonException) {
            Log.e("getJsonString error " + jsonException.getMessage());
        }
        return jsonObject.toString();
    }
}
