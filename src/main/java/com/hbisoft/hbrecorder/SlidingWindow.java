/*
 * Keeps the most recent boolean results, up to windowSize of them, and reports whether at least
 * triggerSize are true. addResult drops the oldest entry once the window is full, and reset
 * empties it.
 */
package com.hbisoft.hbrecorder;

import android.util.Log;

import java.util.ArrayList;

public class SlidingWindow {
    private static final String TAG = "SlidingWindow";
    private final int windowSize;
    private final int triggerSize;
    private final ArrayList<Boolean> results;

    public SlidingWindow(int windowSize, int triggerSize) {
        this.windowSize = windowSize;
        this.triggerSize = triggerSize;
        this.results = new ArrayList<>(windowSize);
    }

    public void reset() {
        Log.d(TAG, "Reset sliding window");
        this.results.clear();
    }

    public void addResult(boolean isIllegalEvent) {
        if (this.results.size() == this.windowSize)
            this.results.remove(0); // remove oldest item

        this.results.add(isIllegalEvent);
    }

    /**
     * Counts whatever is currently held, so the condition can fire before the window fills. With a
     * trigger of 4, [true, true, false, true, true] gives 4 and returns true.
     */
    public boolean checkCondition() {
        int numOfTrue = 0;
        for (boolean result : results) {
            if (result) {
                numOfTrue += 1;
            }
        }

        Log.d(TAG, "[SYSTEM STATUS] #True: " + numOfTrue + ", Response triggered: " + (numOfTrue >= triggerSize?"YES":"NO"));
        Log.d(TAG, "[SLIDING WINDOWS] " + results.toString());
        return numOfTrue >= triggerSize;
    }
}
