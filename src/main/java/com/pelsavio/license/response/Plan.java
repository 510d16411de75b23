/*
 * Holds one plan's uid, period unit, period value and period rule, read from a JSON object and
 * written back as JSON by toString. Fields start at defaults: empty strings, value 0 and rule 1.
 * Each field is replaced only when its key is present. A parse error is logged and leaves the
 * remaining fields at their defaults.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Plan {

    private static final String KEY_PLAN_UID = "plan_uid";
    private static final String KEY_PLAN_PERIOD_UNIT = "plan_period_unit";
    private static final String KEY_PLAN_PERIOD_VALUE = "plan_period_value";
    private static final String KEY_PLAN_PERIOD_RULE = "plan_period_rule";

    private String planUid = "";
    private String planPeriodUnit = "";
    private int planPeriodValue = 0;
    /**
     * Defaults to 1 rather than 0, so a plan with no plan_period_rule key reports rule 1.
     */
    private int planPeriodRule = 1;

    public Plan(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            tryParseJson(jsonObject);
        } catch (Exception e) {
            Log.e("parse jsonString error " + e.getMessage());
        }
    }

    public Plan(JSONObject jsonObject) {
        tryParseJson(jsonObject);
    }

    public String getPlanUid() {
        return planUid;
    }

    public String getPlanPeriodUnit() {
        return planPeriodUnit;
    }

    public int getPlanPeriodValue() {
        return planPeriodValue;
    }

    public int getPlanPeriodRule() {
        return planPeriodRule;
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
     * Keys are read in this order. getInt throws on a value that is not numeric, such as
     * "plan_period_value": "abc", which stops parsing so plan_period_rule keeps its default. A
     * numeric string such as "12" is accepted as 12.
     */
    private void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_PLAN_UID)) {
            planUid = jsonObject.getString(KEY_PLAN_UID);
        }
        if (jsonObject.has(KEY_PLAN_PERIOD_UNIT)) {
            planPeriodUnit = jsonObject.getString(KEY_PLAN_PERIOD_UNIT);
        }
        if (jsonObject.has(KEY_PLAN_PERIOD_VALUE)) {
            planPeriodValue = jsonObject.getInt(KEY_PLAN_PERIOD_VALUE);
        }
        if (jsonObject.has(KEY_PLAN_PERIOD_RULE)) {
            planPeriodRule = jsonObject.getInt(KEY_PLAN_PERIOD_RULE);
        }
    }

    /**
     * All four keys are written every time, defaults included. The output can be fed back to the
     * String constructor to rebuild the same field values.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_PLAN_UID, planUid);
            jsonObject.put(KEY_PLAN_PERIOD_UNIT, planPeriodUnit);
            jsonObject.put(KEY_PLAN_PERIOD_VALUE, planPeriodValue);
            jsonObject.put(KEY_PLAN_PERIOD_RULE, planPeriodRule);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }
}
