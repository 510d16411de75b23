/*
 * Looks up names and string values of resources in the system-wide Resources, falling back to the
 * id in hex when the id is unknown.
 */
package com.pelsavio.mars.marssdk.scan;

import android.content.res.Resources;
import android.util.TypedValue;

public class ResourceParser {
    private static final String TAG = "ResourceParser";

    private static Resources systemRes = Resources.getSystem();

    public static String getResourceName(int resourseID) {
        String name = null;

        try {
            name = systemRes.getResourceName(resourseID);
        } catch (Resources.NotFoundException e) {
            // An unknown id becomes lowercase hex, e.g. 255 gives ff; any other exception leaves
            // null.
            name = String.format("%x", resourseID);
        } catch (Exception e) {
        }

        return name;
    }

    public static String getResourceValue(int resourseID) {
        String value = null;
        TypedValue typedValue = new TypedValue();

        try {
            systemRes.getValue(resourseID, typedValue, true);

            if(typedValue.string != null) {
                value = typedValue.string.toString();
            }
        } catch (Resources.NotFoundException e) {
            // An unknown id gives @ plus hex, e.g. @ff for 255. A resource whose value is not a
            // string also gives null.
            value = String.format("@%x", resourseID);
        } catch (Exception e) {
        }

        return value;
    }
}
