/*
 * Maps a second-number record of strings, an active flag, two long values and a PhoneStatus
 * between JSON and public fields. parseJson keeps defaults for absent or JSON-null keys, logs and
 * skips an unknown status, and returns null on any other read error. toJSON writes all seven keys.
 * parseSecondPhoneStatus applies the same lenient status conversion to a bare string.
 */
package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

public class SecondPhoneNumber {
    static final String TAG = "SecondPhoneNumber";

    static final String FIELD_PHONE         = "phone";
    static final String FIELD_COUNTRY_CODE  = "countryCode";
    static final String FIELD_AREA_CODE     = "areaCode";
    static final String FIELD_ACTIVE        = "active";
    static final String FIELD_CREARE_DATE   = "createDate";
    static final String FIELD_PHONE_STATUS  = "phoneStatus";
    static final String FIELD_EXPIRED_AT    = "expiredAt";

    public String       phone           = "";
    public String       countryCode     = "";
    public String       areaCode        = "";
    /**
     * active and phoneStatus are read from separate keys and stored independently, so their values
     * come from the JSON as given.
     */
    public boolean      active          = false;
    /**
     * createDate and expiredAt are kept as the raw longs received, with no unit or time-zone
     * conversion; 0 means the key was absent or null.
     */
    public long         createDate      = 0L;
    public PhoneStatus  phoneStatus     = PhoneStatus.idle;
    public long         expiredAt       = 0L;

    public static enum PhoneStatus {
        active,
        inactive,
        idle,
        unrent
    }

    public static SecondPhoneNumber parseJson(JSONObject json) {
        SecondPhoneNumber secondPhoneNumber = null;
        try {
            secondPhoneNumber = new SecondPhoneNumber();
            if (json.has(FIELD_PHONE)) {
                if (!json.isNull(FIELD_PHONE))
                    secondPhoneNumber.phone = json.getString(FIELD_PHONE);
            }
            if (json.has(FIELD_COUNTRY_CODE)) {
                if (!json.isNull(FIELD_COUNTRY_CODE))
                    secondPhoneNumber.countryCode = json.getString(FIELD_COUNTRY_CODE);
            }
            if (json.has(FIELD_AREA_CODE)) {
                if (!json.isNull(FIELD_AREA_CODE))
                    secondPhoneNumber.areaCode = json.getString(FIELD_AREA_CODE);
            }
            // getBoolean needs a boolean or a string it can convert; anything else fails the whole
            // parse.
            if (json.has(FIELD_ACTIVE)) {
                if (!json.isNull(FIELD_ACTIVE))
                    secondPhoneNumber.active = json.getBoolean(FIELD_ACTIVE);
            }
            if (json.has(FIELD_CREARE_DATE)) {
                if (!json.isNull(FIELD_CREARE_DATE))
                    secondPhoneNumber.createDate = json.getLong(FIELD_CREARE_DATE);
            }
            // An unknown status string is only logged. Because valueOf throws before the
            // assignment, phoneStatus keeps its idle default and parsing continues with expiredAt.
            try {
                if (json.has(FIELD_PHONE_STATUS)) {
                    if (!json.isNull(FIELD_PHONE_STATUS))
                        secondPhoneNumber.phoneStatus = PhoneStatus.valueOf(json.getString(FIELD_PHONE_STATUS));
                }
            } catch (Exception e) {
                Log.e(TAG, "parseJson failed " + e);
            }
            if (json.has(FIELD_EXPIRED_AT)) {
                if (!json.isNull(FIELD_EXPIRED_AT))
                    secondPhoneNumber.expiredAt = json.getLong(FIELD_EXPIRED_AT);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            secondPhoneNumber = null;
        }
        return secondPhoneNumber;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_PHONE, phone);
            json.put(FIELD_COUNTRY_CODE, countryCode);
            json.put(FIELD_AREA_CODE, areaCode);
            json.put(FIELD_ACTIVE, active);
            json.put(FIELD_CREARE_DATE, createDate);
            json.put(FIELD_PHONE_STATUS, phoneStatus.name());
            json.put(FIELD_EXPIRED_AT, expiredAt);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Matches by exact, case-sensitive name. Null, empty or unknown text makes valueOf throw and
     * the method returns idle, so "active" gives active but "Active" gives idle.
     */
    public static PhoneStatus parseSecondPhoneStatus(String status) {
        try {
            return PhoneStatus.valueOf(status);
        } catch (Exception e) {}
        return PhoneStatus.idle;
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }
}
