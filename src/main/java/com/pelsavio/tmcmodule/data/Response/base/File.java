package com.pelsavio.tmcmodule.data.Response.base;

import com.pelsavio.util.Log;

import org.json.JSONObject;

/**
 * One downloadable file of the phone pattern reply: its name, version and download address. This
 * name shadows java.io.File, so code that needs both must fully qualify one of them.
 */
public class File {
    static final String TAG = "File";

    static final String FIELD_NAME      = "name";
    static final String FIELD_VERSION   = "version";
    static final String FIELD_URL       = "url";

    public String name      = "";
    public String version   = "";
    public String url       = "";

    /**
     * Missing or null keys keep "". Returns null if json is null or a value can't be read.
     */
    public static File parseJson(JSONObject json) {
        File file = null;
        try {
            file = new File();
            if (json.has(FIELD_NAME) && !json.isNull(FIELD_NAME))
                file.name = json.getString(FIELD_NAME);
            if (json.has(FIELD_VERSION) && !json.isNull(FIELD_VERSION))
                file.version = json.getString(FIELD_VERSION);
            if (json.has(FIELD_URL) && !json.isNull(FIELD_URL))
                file.url = json.getString(FIELD_URL);
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(FIELD_NAME, name);
            json.put(FIELD_VERSION, version);
            json.put(FIELD_URL, url);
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
