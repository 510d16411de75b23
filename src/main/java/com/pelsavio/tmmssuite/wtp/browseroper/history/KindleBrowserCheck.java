package com.pelsavio.tmmssuite.wtp.browseroper.history;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelsavio.tmmssuite.core.sys.Log;

public class KindleBrowserCheck {

    private static final String KINDLE_BROWSER_PKNAME = "com.amazon.cloud9";

    private static boolean checked = false;
    private static boolean cacheValue = false;

    /**
     * Computed once per process and cached in statics, even when the lookup threw. Later installs
     * or removals never change the result. It is true only when "com.android.browser" is absent
     * and KINDLE_BROWSER_PKNAME is installed.
     */
    public static boolean isKindleBrowser(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        if (!checked) {
            try {
                pm.getPackageInfo("com.android.browser", PackageManager.GET_SERVICES);
            } catch (PackageManager.NameNotFoundException e1) {
                try {
                    if (pm.getPackageInfo(KINDLE_BROWSER_PKNAME, PackageManager.GET_SERVICES) != null) {
                        cacheValue = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                checked = true;
            }
        }
        return cacheValue;
    }

    public static ComponentName getKindleBrowserComponent(Context ctx) {
        if (!isKindleBrowser(ctx)) {
            return null;
        }
        Intent i = null;
        try {
            i = ctx.getPackageManager().getLaunchIntentForPackage(KINDLE_BROWSER_PKNAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (i == null) {
            return null;
        }
        Log.d("Kindle browser component:" + i.getComponent());
        return i.getComponent();
    }

    public static Uri getBroserHistoryProvider(Context ctx) {
        if (!isKindleBrowser(ctx)) {
            return null;
        }
        return Uri.parse("content://" + KINDLE_BROWSER_PKNAME + "/pages");
    }
}
