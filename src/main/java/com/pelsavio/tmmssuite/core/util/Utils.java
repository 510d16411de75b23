package com.pelsavio.tmmssuite.core.util;

import android.content.Context;

import com.pelsavio.android.base.util.FileUtil;

public class Utils {
    /**
     * The app's data directory, ending with '/'.
     */
    public static String getAppDir(Context context) {
        return FileUtil.getAppDir(context);
    }

    /**
     * Blocks the calling thread; an interrupt just ends the wait early.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
