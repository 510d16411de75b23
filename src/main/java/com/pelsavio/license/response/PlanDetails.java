/*
 * Holds one plan detail entry: a replaceable flag, a component type, a list of component value
 * strings, and a dimension type, unit and value. It is read from a JSON object and written back by
 * toString. Parsing uses the opt accessors rather than has/get, so missing or mistyped keys fall
 * back to false, 0 or an empty list instead of throwing. The try/catch in tryParseJson is
 * therefore a guard only.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlanDetails {

    private static final String KEY_IS_REPLACEABLE = "is_replaceable";
    private static final String KEY_PLAN_COMPONENT_TYPE = "plan_component_type";
    private static final String KEY_PLAN_COMPONENT_VALUE = "plan_component_value";
    private static final String KEY_PLAN_DIMENSION_TYPE = "plan_dimension_type";
    private static final String KEY_PLAN_DIMENSION_UNIT = "plan_dimension_unit";
    private static final String KEY_PLAN_DIMENSION_VALUE = "plan_dimension_value";

    private boolean isReplaceable = false;
    private int planComponentType = 0;
    private ArrayList<String> planComponentValue = new ArrayList<>();
    private int planDimensionType = 0;
    private int planDimensionUnit = 0;
    private int planDimensionValue = 0;

    public PlanDetails(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            tryParseJson(jsonObject);
        } catch (Exception e) {
            Log.e("parse jsonString error " + e.getMessage());
        }
    }

    public PlanDetails(JSONObject jsonObject) {
        tryParseJson(jsonObject);
    }

    public ArrayList<String> getPlanComponentValue() {
        return planComponentValue;
    }

    public int getPlanDimensionValue() {
        return planDimensionValue;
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
     * Every field is assigned unconditionally, so a missing key resets it to its default. optInt
     * coerces where it can: "plan_dimension_value": "30" gives 30, while "thirty" gives 0. The
     * component list is rebuilt fresh each time. A non-array value under plan_component_value
     * leaves the list empty. optString turns each element into text, so [5, "a"] becomes ["5",
     * "a"].
     */
    private void parseJson(JSONObject jsonObject) {
        isReplaceable = jsonObject.optBoolean(KEY_IS_REPLACEABLE, false);
        planComponentType = jsonObject.optInt(KEY_PLAN_COMPONENT_TYPE, 0);
        planComponentValue = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(KEY_PLAN_COMPONENT_VALUE);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                planComponentValue.add(jsonArray.optString(i));
            }
        }
        planDimensionType = jsonObject.optInt(KEY_PLAN_DIMENSION_TYPE, 0);
        planDimensionUnit = jsonObject.optInt(KEY_PLAN_DIMENSION_UNIT, 0);
        planDimensionValue = jsonObject.optInt(KEY_PLAN_DIMENSION_VALUE, 0);
    }

    /**
     * All six keys are always written, so passing this output to the String constructor restores
     * the same values.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_IS_REPLACEABLE, isReplaceable);
            jsonObject.put(KEY_PLAN_COMPONENT_TYPE, planComponentType);
            JSONArray jsonArray = new JSONArray();
            for (String componentValue : planComponentValue) {
                jsonArray.put(componentValue);
            }
            jsonObject.put(KEY_PLAN_COMPONENT_VALUE, jsonArray);
            jsonObject.put(KEY_PLAN_DIMENSION_TYPE, planDimensionType);
            jsonObject.put(KEY_PLAN_DIMENSION_UNIT, planDimensionUnit);
            jsonObject.put(KEY_PLAN_DIMENSION_VALUE, planDimensionValue);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }
}
