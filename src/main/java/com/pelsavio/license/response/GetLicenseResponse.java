/*
 * Parses a license lookup response into status, expiry, renewal, plan and application fields, then
 * answers derived questions such as whether the plan is paid and active, whether a caring circle
 * component is present and the largest seat count. Both constructors go through tryParseJson,
 * which logs and swallows failures, so fields not yet read keep defaults. getJsonString writes a
 * JSON form whose nested parts use the same shapes parseJson reads, so its output can be parsed
 * again by the String constructor.
 */
package com.pelsavio.license.response;

import android.text.TextUtils;

import com.pelsavio.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLicenseResponse implements Response {

    public static final String LICENSE_STATUS_SUCCESS = "success";
    /**
     * The default status until get_license_status is read.
     */
    public static final String LICENSE_STATUS_NONE = "no any subscription";

    /**
     * Matched by exact name against plan_type; valueOf is case-sensitive, so only these four
     * spellings parse.
     */
    public enum PlanType {
        Paid,
        FreeTrial,
        Free,
        non
    }

    /**
     * Matched by exact name against converted_cessp_type; an unknown name leaves none.
     */
    public enum ConvertedCesspType {
        subscribe,
        cancel,
        grace_period,
        expired,
        none,
    }

    public GetLicenseResponse(JSONObject json) {
        tryParseJson(json);
    }

    public GetLicenseResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            tryParseJson(jsonObject);
        } catch (Exception ex) {
            Log.e("parse jsonString error " + ex.getMessage());
        }
    }

    private final static String KEY_GET_LICENSE_STATUS = "get_license_status";
    private final static String KEY_IS_EXPIRED = "is_expired";
    private final static String KEY_AUTO_RENEW = "auto_renew";

    private final static String KEY_CONVERTED_CESSP_TYPE = "converted_cessp_type";
    private final static String KEY_PURCHASE_TYPE = "purchase_type";
    private final static String KEY_LICENSE_ACTIVATION_KEY = "license_activation_key";
    private final static String KEY_EXPIRE_TIME = "expire_time";
    private final static String KEY_SUBSCRIPTION_EID = "subscription_eid";
    private final static String KEY_ENTITLEMENT_EID = "entitlement_eid";
    private final static String KEY_ENTITLEMENT_DIMENSION_EID = "entitlement_dimension_eid";
    private final static String KEY_BUSINESS_ENTITY_UID = "business_entity_uid";
    private final static String KEY_PLAN_TYPE = "plan_type";
    private final static String KEY_PLAN_INFO = "plan_info";
    private final static String KEY_APPLICATIONS_INFO = "applications_info";
    private final static String KEY_ERROR = "error";

    /**
     * Defaults describe a response with no keys: status none, not expired, no auto renew,
     * converted cessp type none, Free plan, expire time 0 and null plan and application info.
     */
    String getLicenseStatus = LICENSE_STATUS_NONE;
    boolean isExpired = false;
    boolean autoRenew = false;
    ConvertedCesspType convertedCesspType = ConvertedCesspType.none;
    String purchaseType = "";

    String licenseActivationKey = "";
    long expireTime = 0;
    String subscriptionEid = "";
    String entitlementEid = "";
    String entitlementDimensionEid = "";
    String businessEntityUid = "";
    PlanType planType = PlanType.Free;
    PlanInfo planInfo = null;
    ApplicationInfo applicationInfo = null;
    String error = "";

    public String getLicenseStatus() {
        return getLicenseStatus;
    }

    public PlanType getPlanType() {
        return planType;
    }

    public PlanInfo getPlanInfo() {
        return planInfo;
    }

    public boolean getIsExpired() {
        return isExpired;
    }

    public boolean getIsAutoRenew() {
        return autoRenew;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getSubscriptionEid() {
        return subscriptionEid;
    }

    public String getEntitlementEid() {
        return entitlementEid;
    }

    public String getEntitlementDimensionEid() {
        return entitlementDimensionEid;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    /**
     * Both checks log the current value first and compare against one enum constant; with the
     * default none, both return false.
     */
    public boolean isGracePeriod() {
        Log.e("convertedCesspType = " + convertedCesspType);
        return convertedCesspType == ConvertedCesspType.grace_period;
    }

    public boolean isCESSP() {
        Log.e("convertedCesspType = " + convertedCesspType);
        return convertedCesspType == ConvertedCesspType.subscribe;
    }

    public String getLicenseActivationKey() {
        return licenseActivationKey;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getError() {
        return error;
    }

    public String getBusinessEntityUid() {
        return businessEntityUid;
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
     * Keys are read in this order and a throwing read stops the rest; the converted cessp read
     * alone has its own try.
     */
    private void parseJson(JSONObject json) throws JSONException {

        if (json.has(KEY_GET_LICENSE_STATUS)) {
            getLicenseStatus = json.getString(KEY_GET_LICENSE_STATUS);
        }
        if (json.has(KEY_IS_EXPIRED)) {
            isExpired = json.getBoolean(KEY_IS_EXPIRED);
        }
        if (json.has(KEY_AUTO_RENEW)) {
            autoRenew = json.getBoolean(KEY_AUTO_RENEW);
        }
        // Wrapped separately so an unknown name, for example "paused", is logged and leaves none
        // while parsing goes on.
        try {
            if (json.has(KEY_CONVERTED_CESSP_TYPE)) {
                convertedCesspType = ConvertedCesspType.valueOf(json.getString(KEY_CONVERTED_CESSP_TYPE));
            }
        }catch (Exception jsonException) {
            Log.e("getJsonString error " + jsonException.getMessage());
        }
        if (json.has(KEY_PURCHASE_TYPE)) {
            purchaseType = json.getString(KEY_PURCHASE_TYPE);
        }
        if (json.has(KEY_LICENSE_ACTIVATION_KEY)) {
            licenseActivationKey = json.getString(KEY_LICENSE_ACTIVATION_KEY);
        }
        if (json.has(KEY_EXPIRE_TIME)) {
            expireTime = json.getLong(KEY_EXPIRE_TIME);
        }
        if (json.has(KEY_SUBSCRIPTION_EID)) {
            subscriptionEid = json.getString(KEY_SUBSCRIPTION_EID);
        }
        if (json.has(KEY_ENTITLEMENT_EID)) {
            entitlementEid = json.getString(KEY_ENTITLEMENT_EID);
        }
        if (json.has(KEY_ENTITLEMENT_DIMENSION_EID)) {
            entitlementDimensionEid = json.getString(KEY_ENTITLEMENT_DIMENSION_EID);
        }
        if (json.has(KEY_BUSINESS_ENTITY_UID)) {
            businessEntityUid = json.getString(KEY_BUSINESS_ENTITY_UID);
        }


        // valueOf throws on an unknown name, for example "Basic"; tryParseJson catches it,
        // planType stays Free and plan_info, applications_info and error are not read.
        if (json.has(KEY_PLAN_TYPE)) {
            planType = PlanType.valueOf(json.getString(KEY_PLAN_TYPE));
        }

        if (json.has(KEY_PLAN_INFO)) {
            // plan_info is read as a string and re-parsed by PlanInfo, while applications_info
            // below must be a nested object, matching how getJsonString writes each.
            planInfo = new PlanInfo(json.getString(KEY_PLAN_INFO));
        }

        if (json.has(KEY_APPLICATIONS_INFO)) {
            applicationInfo = new ApplicationInfo(json.getJSONObject(KEY_APPLICATIONS_INFO));
        }
        if (json.has(KEY_ERROR)) {
            error = json.getString(KEY_ERROR);
        }
    }

    /**
     * True only for a Paid plan that is not expired; FreeTrial and Free always give false.
     */
    public boolean isPaidAndActive() {
        return planType == PlanType.Paid && !isExpired;
    }

    /**
     * Scans plan details for a component value containing CARING_CIRCLE; with no plan info or
     * details it returns false.
     */
    public boolean hasCaringCircleFeature() {
        if (planInfo != null && planInfo.getPlanDetails() != null) {
           for (PlanDetails detail : planInfo.getPlanDetails()) {
                if (detail.getPlanComponentValue().contains("CARING_CIRCLE")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the largest dimension value among details whose component value contains TMC; for
     * matching values 3 and 5 it returns 5, and 0 when none match or no plan info exists.
     */
    public int getMaxSeats() {
        int seats = 0;
        if (planInfo != null && planInfo.getPlanDetails() != null) {
            for (PlanDetails detail : planInfo.getPlanDetails()) {
                if (detail.getPlanComponentValue().contains("TMC")) {
                    seats = Math.max(seats, detail.getPlanDimensionValue());
                }
            }
        }
        return seats;
    }

    /**
     * Status, expiry, renewal, converted cessp type, activation key, expire time, the three eids
     * and plan type are always written; purchase type, business entity uid and error only when
     * non-empty, plan and application info only when non-null.
     */
    public String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(KEY_GET_LICENSE_STATUS, getLicenseStatus);
            jsonObject.put(KEY_IS_EXPIRED, isExpired);
            jsonObject.put(KEY_AUTO_RENEW, autoRenew);
            // Written with name() so valueOf reads it back on parse.
            jsonObject.put(KEY_CONVERTED_CESSP_TYPE, convertedCesspType.name());

            if (!TextUtils.isEmpty(purchaseType)) {
                jsonObject.put(KEY_PURCHASE_TYPE, purchaseType);
            }

            jsonObject.put(KEY_LICENSE_ACTIVATION_KEY, licenseActivationKey);
            jsonObject.put(KEY_EXPIRE_TIME, expireTime);
            jsonObject.put(KEY_SUBSCRIPTION_EID, subscriptionEid);
            jsonObject.put(KEY_ENTITLEMENT_EID, entitlementEid);
            jsonObject.put(KEY_ENTITLEMENT_DIMENSION_EID, entitlementDimensionEid);

            if (!TextUtils.isEmpty(businessEntityUid)) {
                jsonObject.put(KEY_BUSINESS_ENTITY_UID, businessEntityUid);
            }

            jsonObject.put(KEY_PLAN_TYPE, planType.toString());

            if (planInfo != null)
                jsonObject.put(KEY_PLAN_INFO, planInfo.toString());

            if (applicationInfo != null) {
                // Re-parsed into an object because parseJson reads this key with getJSONObject.
                jsonObject.put(KEY_APPLICATIONS_INFO, new JSONObject(applicationInfo.toString()));
            }

            if (!TextUtils.isEmpty(error)) {
                jsonObject.put(KEY_ERROR, error);
            }
        } catch (JSONException jsonException) {
            // A failed put is logged and the keys added before it are still returned.
            Log.e("getJsonString error " + jsonException.getMessage());
        }
        return jsonObject.toString();
    }
}
