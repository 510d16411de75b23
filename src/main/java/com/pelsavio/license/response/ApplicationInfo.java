/*
 * Parses the applications array of a license response into Application objects and rebuilds the
 * same shape in toString by nesting each application's JSON. Failures are logged and swallowed, so
 * the list holds whatever was read before an error.
 */
package com.pelsavio.license.response;

import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationInfo implements Response {

    private final static String KEY_APPLICATIONS = "applications";

    /**
     * getApplications hands out this list itself, so changes made by callers show up here and in
     * toString.
     */
    ArrayList<Application> applications = new ArrayList<>();

    public ApplicationInfo(JSONObject json) {
        tryParseJson(json);
    }

    public ApplicationInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            tryParseJson(jsonObject);
        } catch (Exception ex) {
            Log.e("parse jsonString error " + ex.getMessage());
        }
    }

    public ArrayList<Application> getApplications() {
        return applications;
    }

    private void tryParseJson(JSONObject json) {
        try {
            parseJson(json);
        } catch (Exception ex) {
            Log.e("tryParseJson error " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    private void parseJson(JSONObject json) throws JSONException {
        if (json.has(KEY_APPLICATIONS)) {
            Log.e("LicenseState", "deviceIdSame has KEY_APPLICATIONS");
            // A present key whose value is not an array throws here and leaves the list empty.
            JSONArray appArray = json.getJSONArray(KEY_APPLICATIONS);
            for (int i = 0; i < appArray.length(); i++) {
                Log.e("LicenseState", "deviceIdSame add from KEY_APPLICATIONS");
                // Each element must be an object; a non-object element stops the loop, keeping the
                // entries added before it.
                applications.add(new Application(appArray.getJSONObject(i)));
            }
            Log.e("LicenseState", "deviceIdSame applications size " + applications.size());
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray appArray = new JSONArray();
            for (Application app : applications) {
                // Each application's toString is parsed back into an object so the array holds
                // nested objects, not strings.
                appArray.put(new JSONObject(app.toString()));
            }
            jsonObject.put(KEY_APPLICATIONS, appArray);
        } catch (Exception e) {
            // Ignore
        }
        return jsonObject.toString();
    }

}
