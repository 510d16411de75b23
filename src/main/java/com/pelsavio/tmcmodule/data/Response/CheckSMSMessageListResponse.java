/*
 * Wraps a list of per-message results stored under "msgs". parseJson passes each array element, in
 * order, to CheckSMSMessageResponse.parseJson. toJSON returns a bare JSONArray rather than an
 * object with a msgs key, so toString prints an array.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckSMSMessageListResponse implements Response {
    static final String TAG = CheckSMSMessageListResponse.class.getSimpleName();

    public static final String FIELD_MSGS = "msgs";public ArrayList<CheckSMSMessageResponse> msgs = new ArrayList<>();

    public static CheckSMSMessageListResponse parseJson(JSONObject jsonObject) {
        CheckSMSMessageListResponse f = new CheckSMSMessageListResponse();
        try {
            if (jsonObject.has(FIELD_MSGS)){
                JSONArray msgs = jsonObject.getJSONArray(FIELD_MSGS);
                for (int i = 0; i <msgs.length(); i++){
                    // CheckSMSMessageResponse.parseJson returns null when an element fails. That
                    // null is added as is, so the list holds one slot for every input element.
                    f.msgs.add(CheckSMSMessageResponse.parseJson(msgs.getJSONObject(i)));
                }
            }
        } catch (Exception e){
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    public JSONArray toJSON(){
        JSONArray msgs = new JSONArray();
        try {
            for (CheckSMSMessageResponse msg : this.msgs){
                // Null slots from failed element parses are skipped here, so the output array can
                // be shorter than msgs.
                if (msg != null) {
                    msgs.put(msg.toJSON());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed "+ e);
            e.printStackTrace();
        }
        return msgs;
    }

    public String toString() {
        return toJSON().toString();
    }
}
