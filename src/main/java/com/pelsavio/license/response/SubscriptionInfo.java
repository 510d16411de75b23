/*
 * Holds one subscription record parsed from a JSON object: entity id, caid, email, phone and
 * country code, product name, subscription eid, end value, expired and auto-renew flags, channel
 * type and device uid. Each field keeps its default (0, empty string or false) unless its key is
 * present. Parsing stops at the first value of an unreadable type. The exception is logged and
 * swallowed, so every key after that point keeps its default.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionInfo implements Response {
    /**
     * The constant is named ID but the JSON key is business_entity_uid. It fills
     * businessEntityUid, which getBusinessEntityId returns.
     */
    private static final String KEY_BUSINESS_ENTITY_ID = "business_entity_uid";
    private static final String KEY_CAID = "caid";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PHONE_COUNTRY_CODE = "phone_country_code";
    private static final String KEY_PRODUCT_NAME = "product_name";
    private static final String KEY_SUBSCRIPTION_EID = "subscription_eid";
    private static final String KEY_SUBSCRIPTION_END_DATE = "subscription_end_date";
    private static final String KEY_SUBSCRIPTION_EXPIRED = "subscription_expired";
    private static final String KEY_AUTO_RENEW = "auto_renew";
    private static final String KEY_CHANNEL_TYPE = "channel_type";
    private static final String KEY_DEVICE_UID = "device_uid";


    long businessEntityUid = 0;
    String caid = "";
    String email = "";
    String phone = "";
    String phoneCountryCode = "";
    String productName = "";
    String subscriptionEid = "";
    long subscriptionEndDate = 0;
    boolean subscriptionExpired = false;
    boolean autoRenew = false;
    String channelType = "";
    String deviceUid = "";


    public SubscriptionInfo(String jsonString) {
        try {
            JSONObject subscriptionResponse = new JSONObject(jsonString);
            tryParseJson(subscriptionResponse);
        } catch (Exception e) {
            Log.e("parse jsonString error " + e.getMessage());
        }
    }

    public SubscriptionInfo(JSONObject jsonObject) {
        tryParseJson(jsonObject);
    }

    public long getBusinessEntityId() {
        return businessEntityUid;
    }

    public String getSubscriptionEid() {
        return subscriptionEid;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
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
     * Keys are read in the order declared above, so a bad value midway leaves everything after it
     * unset. getString also accepts numbers and returns their text, so "phone": 5551234 is stored
     * as "5551234".
     */
    private void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(KEY_BUSINESS_ENTITY_ID)) {
            businessEntityUid = jsonObject.getLong(KEY_BUSINESS_ENTITY_ID);
        }
        if (jsonObject.has(KEY_CAID)) {
            caid = jsonObject.getString(KEY_CAID);
        }
        if (jsonObject.has(KEY_EMAIL)) {
            email = jsonObject.getString(KEY_EMAIL);
        }
        if (jsonObject.has(KEY_PHONE)) {
            phone = jsonObject.getString(KEY_PHONE);
        }
        if (jsonObject.has(KEY_PHONE_COUNTRY_CODE)) {
            phoneCountryCode = jsonObject.getString(KEY_PHONE_COUNTRY_CODE);
        }
        if (jsonObject.has(KEY_PRODUCT_NAME)) {
            productName = jsonObject.getString(KEY_PRODUCT_NAME);
        }
        if (jsonObject.has(KEY_SUBSCRIPTION_EID)) {
            subscriptionEid = jsonObject.getString(KEY_SUBSCRIPTION_EID);
        }
        // getLong accepts a number or a numeric string and truncates a fractional value, so 12.7
        // becomes 12. The value is stored as-is with no unit conversion.
        if (jsonObject.has(KEY_SUBSCRIPTION_END_DATE)) {
            subscriptionEndDate = jsonObject.getLong(KEY_SUBSCRIPTION_END_DATE);
        }
        // getBoolean accepts true or false, or the strings "true" and "false" in any case. Any
        // other value throws and ends parsing here.
        if (jsonObject.has(KEY_SUBSCRIPTION_EXPIRED)) {
            subscriptionExpired = jsonObject.getBoolean(KEY_SUBSCRIPTION_EXPIRED);
        }
        if (jsonObject.has(KEY_AUTO_RENEW)) {
            autoRenew = jsonObject.getBoolean(KEY_AUTO_RENEW);
        }
        if (jsonObject.has(KEY_CHANNEL_TYPE)) {
            channelType = jsonObject.getString(KEY_CHANNEL_TYPE);
        }
        if (jsonObject.has(KEY_DEVICE_UID)) {
            deviceUid = jsonObject.getString(KEY_DEVICE_UID);
        }
    }
}
