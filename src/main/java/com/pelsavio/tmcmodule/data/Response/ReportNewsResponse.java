/*
 * Converts a result with a creation time, an event id and a FeedbackRating between JSON and this
 * object. The rating is stored by its enum constant name, so parsing toJSON's output yields the
 * same constant again. Keys that are absent or hold JSON null are skipped and keep their defaults.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.util.Log;

import org.json.JSONObject;

public class ReportNewsResponse implements Response {
    static final String TAG = ReportNewsResponse.class.getSimpleName();

    final static String FIELD_CREATE_DATE = "createDate";
    final static String FIELD_EVENT_ID = "eventId";
    final static String FIELD_FEEDBACK_RATING = "feedbackRating";

    public long createDate;
    public String eventId;
    public TMCHelperBase.FeedbackRating feedbackRating;

    public ReportNewsResponse() {
        createDate = 0;
        eventId = "";
        // unknown is also the value used when the key is missing and when its string cannot be
        // matched.
        feedbackRating = TMCHelperBase.FeedbackRating.unknown;
    }

    public static ReportNewsResponse parseJson(JSONObject json) {
        ReportNewsResponse info = new ReportNewsResponse();
        try {
            if(json.has(FIELD_CREATE_DATE) && !json.isNull(FIELD_CREATE_DATE)) {
                info.createDate = json.getLong(FIELD_CREATE_DATE);
            }

            if(json.has(FIELD_EVENT_ID) && !json.isNull(FIELD_EVENT_ID)) {
                info.eventId = json.getString(FIELD_EVENT_ID);
            }

            // This inner try keeps a bad rating from discarding the whole response. A string that
            // names no constant, for example one that differs only in letter case, makes valueOf
            // throw. The field then falls back to unknown while createDate and eventId stay
            // filled.
            try {
                if (json.has(FIELD_FEEDBACK_RATING) && !json.isNull(FIELD_FEEDBACK_RATING)) {
                    String rating = json.getString(FIELD_FEEDBACK_RATING);
                    info.feedbackRating = TMCHelperBase.FeedbackRating.valueOf(rating);
                }
            }
            catch (Exception ex) {
                info.feedbackRating = TMCHelperBase.FeedbackRating.unknown;
            }
        }
        catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            return null;
        }
        return info;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try{
            json.put(FIELD_CREATE_DATE, this.createDate);
            json.put(FIELD_EVENT_ID, this.eventId);
            // name() gives exactly the string that valueOf accepts, which is what makes the round
            // trip work.
            json.put(FIELD_FEEDBACK_RATING, feedbackRating.name());
        }
        catch(Exception e){
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        JSONObject json = toJSON();
        return json.toString();
    }

}
