package com.pelsavio.tmmssuite.wtp.browseroper.history;

import android.content.Context;
import android.content.pm.PackageManager;

public class SamsungGalaxyS4BrowserCheck {
    /**
     * True whenever the sbrowser package is installed, whatever the device model. Any lookup error
     * yields false.
     */
    public static boolean isSamsungGalaxyS4(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            if (pm.getPackageInfo("com.sec.android.app.sbrowser", PackageManager.GET_SERVICES) != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
