/*
 * Maps an SMS history record between JSON and public fields, reusing the Severity and SubCategory
 * enums of CheckSMSMessageResponse, and orders records by createDate. parseJson keeps defaults for
 * absent or JSON-null keys and turns an unknown severity or sub-category into unknown or none. Any
 * other read error makes it return null. toJSON writes all nine keys, with enums as constant
 * names, so the output parses back to the same values.
 */
package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.util.Log;

import org.json.JSONObject;

public class SmsHistory implements Comparable<SmsHistory> {
    static final String TAG = "SmsHistory";

    static final String FIELD_PHONE         = "phone";
    static final String FIELD_MSG_ID        = "msgId";
    static final String FIELD_FROM          = "from";
    static final String FIELD_TO            = "to";
    static final String FIELD_CONTENT       = "content";
    static final String FIELD_SEVERITY      = "severity";
    static final String FIELD_SUB_CATEGORY  = "subCategory";
    static final String FIELD_ARBITER       = "arbiter";
    static final String FIELD_CREATE_DATE   = "createDate";

    public String                       phone           = "";
    public String                       msgId           = "";
    public String                       from            = "";
    public String                       to              = "";
    public String                       content         = "";
    /**
     * These defaults come from CheckSMSMessageResponse's enums, and they are also what an
     * unreadable severity or sub-category string falls back to.
     */
    public CheckSMSMessageResponse.Severity      severity        = CheckSMSMessageResponse.Severity.unknown;
    public CheckSMSMessageResponse.SubCategory   subCategory     = CheckSMSMessageResponse.SubCategory.none;
    public String                       arbiter         = "";
    public long                         createDate      = 0L;

    public static SmsHistory parseJson(JSONObject json) {
        SmsHistory smsHistory = null;
        try {
            smsHistory = new SmsHistory();
            if (json.has(FIELD_PHONE)) {
                if (!json.isNull(FIELD_PHONE))
                    smsHistory.phone = json.getString(FIELD_PHONE);
            }
            if (json.has(FIELD_MSG_ID)) {
                if (!json.isNull(FIELD_MSG_ID))
                    smsHistory.msgId = json.getString(FIELD_MSG_ID);
            }
            if (json.has(FIELD_FROM)) {
                if (!json.isNull(FIELD_FROM))
                    smsHistory.from = json.getString(FIELD_FROM);
            }
            if (json.has(FIELD_TO)) {
                if (!json.isNull(FIELD_TO))
                    smsHistory.to = json.getString(FIELD_TO);
            }
            if (json.has(FIELD_CONTENT)) {
                if (!json.isNull(FIELD_CONTENT))
                    smsHistory.content = json.getString(FIELD_CONTENT);
            }
            // Severity and sub-category each get their own try. A bad value in one, such as a case
            // variant of a valid name that valueOf rejects, resets only that field and leaves the
            // other field and the remaining keys to be read.
            try {
                if (json.has(FIELD_SEVERITY)) {
                    if (!json.isNull(FIELD_SEVERITY))
                        smsHistory.severity = CheckSMSMessageResponse.Severity.valueOf(json.getString(FIELD_SEVERITY));
                }
            } catch (Exception e) {
                smsHistory.severity = CheckSMSMessageResponse.Severity.unknown;
            }
            try {
                if (json.has(FIELD_SUB_CATEGORY)) {
                    if (!json.isNull(FIELD_SUB_CATEGORY))
                        smsHistory.subCategory = CheckSMSMessageResponse.SubCategory.valueOf(json.getString(FIELD_SUB_CATEGORY));
                }
            } catch (Exception e) {
                smsHistory.subCategory = CheckSMSMessageResponse.SubCategory.none;
            }
            if (json.has(FIELD_ARBITER)) {
                if (!json.isNull(FIELD_ARBITER))
                    smsHistory.arbiter = json.getString(FIELD_ARBITER);
            }
            // A createDate that getLong cannot read fails the whole record, which matters because
            // compareTo orders by this value.
            if (json.has(FIELD_CREATE_DATE)) {
                if (!json.isNull(FIELD_CREATE_DATE))
                    smsHistory.createDate = json.getLong(FIELD_CREATE_DATE);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            smsHistory = null;
        }
        return smsHistory;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_PHONE, phone);
            json.put(FIELD_MSG_ID, msgId);
            json.put(FIELD_FROM, from);
            json.put(FIELD_TO, to);
            json.put(FIELD_CONTENT, content);
            json.put(FIELD_SEVERITY, severity.name());
            json.put(FIELD_SUB_CATEGORY, subCategory.name());
            json.put(FIELD_ARBITER, arbiter);
            json.put(FIELD_CREATE_DATE, createDate);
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

    @Override
    public int compareTo(SmsHistory other) {
        // Compares createDate directly instead of subtracting, which avoids long overflow and int
        // truncation. Dates 5 and 3 give 1, dates 3 and 5 give -1, and equal dates give 0 whatever
        // the other fields hold, so sorting puts the smallest createDate first.
        if (createDate > other.createDate) {
            return 1;
        } else if (createDate < other.createDate) {
            return -1;
        }
        return 0;
    }
}
