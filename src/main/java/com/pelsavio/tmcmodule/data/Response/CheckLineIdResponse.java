/*
 * Maps a line-check reply to judge, rating, eventId and a map of Line entries, and turns it back
 * into JSON. parseJson reads each key only when it is present. It hands every element of the
 * "line" array to Line.parseJson and indexes the result by its originalUrl, and toJSON turns those
 * map values back into an array. Any failure other than a bad rating makes parseJson return null.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.Line;
import com.pelsavio.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckLineIdResponse implements Response {
    static final String TAG = CheckLineIdResponse.class.getSimpleName();
    static final String FIELD_JUDGE="judge";public String judge = "";
    static final String FIELD_RATING="rating";public Line.Rating rating = Line.Rating.unknown;
    static final String FIELD_EVENT_ID="event_id";public String eventId = "";
    static final String FIELD_LINE="line";public HashMap<String,Line> line = new HashMap<>();
    public static CheckLineIdResponse parseJson(JSONObject jsonObject) {
        CheckLineIdResponse f = new CheckLineIdResponse();
        try {
            if (jsonObject.has(FIELD_JUDGE)) f.judge = jsonObject.getString(FIELD_JUDGE);
            // The inner catch keeps a bad rating local. A string that matches no Line.Rating
            // constant exactly, such as a differently cased name, makes valueOf throw, and the
            // field becomes unknown instead of the whole parse failing.
            try{if (jsonObject.has(FIELD_RATING)) f.rating = Line.Rating.valueOf(jsonObject.getString(FIELD_RATING));}catch (Exception e){f.rating = Line.Rating.unknown;}
            if (jsonObject.has(FIELD_EVENT_ID)) f.eventId = jsonObject.getString(FIELD_EVENT_ID);
            if (jsonObject.has(FIELD_LINE)){
                JSONArray lines = jsonObject.getJSONArray(FIELD_LINE);
                f.line = new HashMap<>();
                for (int i = 0; i <lines.length(); i++){
                    Line l = Line.parseJson(lines.getJSONObject(i));
                    // Entries that share an originalUrl overwrite one another. Three array items
                    // that carry two distinct URLs leave two map entries, holding the last item
                    // seen for the repeated URL.
                    f.line.put(l.originalUrl,l);
                }
            }
        } catch (Exception e){
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    public JSONObject toJSON(){
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_JUDGE , judge);
            json.put(FIELD_RATING , rating.name());
            json.put(FIELD_EVENT_ID , eventId);
            JSONArray lines = new JSONArray();
            // HashMap iteration order is unspecified, so the emitted array need not follow the
            // order of the array that was parsed.
            for (String key : line.keySet()){
                lines.put(line.get(key).toJSON());
            }
            json.put(FIELD_LINE, lines);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed "+ e);
            e.printStackTrace();
        }
        return json;
    }

    public String toString() { return toJSON().toString(); }
}
