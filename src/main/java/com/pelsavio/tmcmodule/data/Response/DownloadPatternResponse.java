/*
 * Carries a list of File descriptors from a pattern-download reply. parseJson turns each element
 * of "files" into a File through File.parseJson. toJSON emits them back under the same key.
 */
package com.pelsavio.tmcmodule.data.Response;

import com.pelsavio.tmcmodule.data.Response.base.File;
import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadPatternResponse implements Response {
    static final String TAG = DownloadPatternResponse.class.getSimpleName();

    static final String FIELD_FILES = "files";public ArrayList<File> files = new ArrayList<>();

    public static DownloadPatternResponse parseJson(JSONObject jsonObject) {
        DownloadPatternResponse f = new DownloadPatternResponse();
        try {
            if (jsonObject.has(FIELD_FILES)) {
                JSONArray files = jsonObject.getJSONArray(FIELD_FILES);
                // A list is used instead of a keyed map, so array order and duplicate entries are
                // both kept. An element that cannot be read as an object aborts the parse and
                // returns null.
                f.files = new ArrayList<>();
                for (int i = 0; i < files.length(); i++) {
                    File file = File.parseJson(files.getJSONObject(i));
                    f.files.add(file);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseJson failed " + e);
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            JSONArray files = new JSONArray();
            // Each File is serialized without a null check. A null element throws, and after the
            // catch the returned object lacks the files key.
            for (File f : this.files) {
                files.put(f.toJSON());
            }
            json.put(FIELD_FILES, files);
        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }
        return json;
    }

    public String toString() {
        return toJSON().toString();
    }
}
