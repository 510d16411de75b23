package com.pelsavio.tmmssuite.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.pelsavio.android.base.util.PkgUtil;
import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;

import java.util.List;

/**
 * The core layer's package helper: the base layer's PkgUtil, with the application context taken
 * from Global where callers pass none.
 */
public class PackageUtil {
    public static final Object PKGLIST_MUTEX = PkgUtil.PKGLIST_MUTEX;

    private static Context context() {
        return Global.get(AppKeys.KeyAppContext);
    }

    public static PackageManager getPackageManager() {
        return context().getPackageManager();
    }

    /**
     * Also publishes the downloaded packages under AppKeys.KeyDownloadPkgList, the list
     * PackageListReceiver keeps current.
     */
    public static List<String> getPackageList(Context context, boolean includeSystem) {
        List<String> list = PkgUtil.getPackageList(context, includeSystem);
        synchronized (PKGLIST_MUTEX) {
            if (Global.get(AppKeys.KeyDownloadPkgList) == null) {
                Global.set(AppKeys.KeyDownloadPkgList, com.pelsavio.android.base.util.Global.downloadPkgList);
            }
        }
        return list;
    }

    public static List<String> getBrowserList(boolean systemOnly) {
        return PkgUtil.getBrowserList(context(), systemOnly);
    }

    public static Resources getPkgResources(String pkgName) {
        return PkgUtil.getPkgResources(context(), pkgName);
    }

    public static String getStringByResId(String pkgName, Resources resources, String strId) {
        return PkgUtil.getStringByResId(pkgName, resources, strId);
    }

    public static boolean isSystemApp(Context context, String pkgName) {
        return PkgUtil.isSystemApp(context, pkgName);
    }
}
