/*
 * Parses one SMS verdict: a severity, a numeric severity code, a sub-category and an arbiter. Both
 * enum fields fall back to defaults when their text is not a constant name. toJSON writes all four
 * fields under the keys that parseJson reads, so its output parses back to the same values.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class CheckSMSMessageResponse implements Response {
    static final String TAG = CheckSMSMessageResponse.class.getSimpleName();

    /**
     * -1 marks that no severityCode key was present in the reply.
     */
    static final String FIELD_SEVERITY_CODE = "severityCode";public int severityCode = -1;
    static final String FIELD_SUB_CATEGORY = "subCategory";public SubCategory subCategory = SubCategory.none;
    static final String FIELD_SEVERITY= "severity";public Severity severity = Severity.unknown;
    static final String FIELD_ARBITER= "arbiter";public String arbiter = "";

    public enum SubCategory {
        health,weather,carrier,coupon,none
    }
    public enum Severity {
        safe,transaction,promotion,malicious,scam,phishing,spam,uncertain,unknown,skip,no_result
    }

    public static CheckSMSMessageResponse parseJson(JSONObject jsonObject) {
        CheckSMSMessageResponse f = new CheckSMSMessageResponse();
        try {
            // valueOf matches case-sensitively. "SAFE" or an unlisted name throws here and is
            // mapped to unknown, and the other fields still get parsed.
            try{
                if (jsonObject.has(FIELD_SEVERITY))
                    f.severity = Severity.valueOf(jsonObject.getString(FIELD_SEVERITY));
            }catch (Exception e){
                f.severity = Severity.unknown;
            }
            if (jsonObject.has(FIELD_ARBITER))
                f.arbiter = jsonObject.getString(FIELD_ARBITER);
            // This read has no inner catch. A value that getInt cannot convert makes the whole
            // result null, including a severity that was already set.
            if (jsonObject.has(FIELD_SEVERITY_CODE)) f.severityCode = jsonObject.getInt(FIELD_SEVERITY_CODE);
            // An unrecognized sub-category name falls back to none, which is also the value when
            // the key is absent.
            try{
                if (jsonObject.has(FIELD_SUB_CATEGORY))
                    f.subCategory = SubCategory.valueOf(jsonObject.getString(FIELD_SUB_CATEGORY));
            }catch (Exception e){
                f.subCategory = SubCategory.none;
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    public JSONObject toJSON(){
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_SEVERITY , severity.name());
            json.put(FIELD_ARBITER , arbiter);
            json.put(FIELD_SEVERITY_CODE , severityCode);
            json.put(FIELD_SUB_CATEGORY , subCategory.name());
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed "+ e);
            e.printStackTrace();
        }
        return json;
    }

    public String toString() { return toJSON().toString(); }
}
