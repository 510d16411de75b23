/*
 * Stand-in for ViewBinderHelper of the swipe-reveal-layout library (not served). It keeps the
 * open/closed state of each swipe row by id and saves it to, and restores it from, a Bundle.
 */
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {
    private static final String BUNDLE_MAP_KEY = "ViewBinderHelper_Bundle_Map_Key";

    private final Map<String, Integer> mapStates = new HashMap<>();

    public void saveStates(Bundle outState) {
        if (outState == null) return;
        Bundle statesBundle = new Bundle();
        for (Map.Entry<String, Integer> entry : mapStates.entrySet()) {
            statesBundle.putInt(entry.getKey(), entry.getValue());
        }
        outState.putBundle(BUNDLE_MAP_KEY, statesBundle);
    }

    public void restoreStates(Bundle inState) {
        if (inState == null || !inState.containsKey(BUNDLE_MAP_KEY)) return;
        Bundle statesBundle = inState.getBundle(BUNDLE_MAP_KEY);
        mapStates.clear();
        for (String key : statesBundle.keySet()) {
            mapStates.put(key, statesBundle.getInt(key));
        }
    }
}
