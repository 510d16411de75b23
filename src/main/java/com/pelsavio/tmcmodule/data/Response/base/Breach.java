package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

/**
 * One data breach an address was found in. snake_case keys, as in the breach search reply.
 */
public class Breach {
    static final String TAG = "Breach";

    static final String FIELD_NAME          = "name";
    static final String FIELD_DOMAIN        = "domain";
    static final String FIELD_BREACH_DATE   = "breach_date";

    public String name          = "";
    public String domain        = "";
    public String breachDate    = "";

    /**
     * Missing or null keys keep "". Returns null if json is null or a value can't be read.
     */
    public static Breach parseJson(JSONObject json) {
        Breach breach = null;
        try {
            breach = new Breach();
            if (json.has(FIELD_NAME) && !json.isNull(FIELD_NAME))
                breach.name = json.getString(FIELD_NAME);
            if (json.has(FIELD_DOMAIN) && !json.isNull(FIELD_DOMAIN))
                breach.domain = json.getString(FIELD_DOMAIN);
            if (json.has(FIELD_BREACH_DATE) && !json.isNull(FIELD_BREACH_DATE))
                breach.breachDate = json.getString(FIELD_BREACH_DATE);
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            breach = null;
        }
        return breach;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_NAME, name);
            json.put(FIELD_DOMAIN, domain);
            json.put(FIELD_BREACH_DATE, breachDate);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }
}
