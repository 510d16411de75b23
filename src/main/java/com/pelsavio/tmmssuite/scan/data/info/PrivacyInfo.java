/*
 * Builds a read-only record of one app's privacy leaks for display. obtain resolves the app type
 * and loads package metadata from an installed package or an archive file, then fills in label,
 * version and icon when that metadata is found. The constructor turns the leak bitmap string into
 * LeakInfo entries: ScanUtils splits it into server, mixed and offline lists, and the protection
 * level in ScanSettings decides which lists are merged. The level is read at construction, so the
 * same bitmap can yield different leak lists under different settings.
 */
package com.pelsavio.tmmssuite.scan.data.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.pelsavio.android.base.util.Log;
import com.pelsavio.tmmssuite.scan.constants.ProtectionLevel;
import com.pelsavio.tmmssuite.scan.internal.ScanSettings;
import com.pelsavio.tmmssuite.scan.internal.utils.ScanUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivacyInfo {
    public static final String KEY_FILE_PATH = "KEY_FILE_PATH";
    public static final String KEY_PACKAGE_NAME = "KEY_PACKAGE_NAME";
    public static final String KEY_APP_NAME = "KEY_APP_NAME";
    public static final String KEY_LEAK_BITS = "KEY_LEAK_BITS";
    public static final String KEY_TYPE = "KEY_TYPE";

    public final String pkgName;
    public final String appName;
    public final String version;
    public final Drawable icon;
    /**
     * True only when package metadata was found; the short constructor leaves version and icon
     * null and this false.
     */
    public final boolean exists;
    public final AppType type;
    public final LeakInfo[] leakInfos;

    private Context cxt;

    PrivacyInfo(Context cxt, String pkgName, String appName, String leakParam, AppType type) {
        this(cxt, pkgName, appName, null, null, leakParam, type, false);
    }

    PrivacyInfo(Context cxt, String pkgName, String appName, String version, Drawable icon,
                String leakParam, AppType type, boolean exists) {
        this.cxt = cxt;
        this.pkgName = pkgName;
        this.appName = appName;
        this.version = version;
        this.icon = icon;
        this.leakInfos = retriveLeakDetails(leakParam);
        this.exists = exists;
        this.type = type;
    }

    public static PrivacyInfo obtain(Context cxt, String pkgName,
                                     String appName, String sfile, String leakParam, String sType) {
        PackageManager packageManager = cxt.getPackageManager();


        AppType type;
        try {
            // Enum.valueOf throws for a null or unknown name, so any such sType falls back to
            // NONE, for which getPackageInfo does no lookup.
            type = AppType.valueOf(sType);
        } catch (Exception e) {
            type = AppType.NONE;
        }

        PackageInfo pkgInfo = getPackageInfo(cxt, pkgName, sfile, type);
        // Without metadata there is no label, version or icon, and appName is kept as passed, even
        // when it is empty.
        if (pkgInfo == null) {
            return new PrivacyInfo(cxt, pkgName, appName, leakParam, type);
        } else {
            String version;
            Drawable icon;
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            if (type == AppType.PACKAGE) {
                // Point the archive's application info at the file so label and icon can be loaded
                appInfo.sourceDir = sfile;
                appInfo.publicSourceDir = sfile;
            }
            // The system label is used only when the caller gave no name.
            if (TextUtils.isEmpty(appName)) {
                appName = packageManager.getApplicationLabel(appInfo).toString();
            }
            version = pkgInfo.versionName;
            icon = packageManager.getApplicationIcon(appInfo);

            return new PrivacyInfo(cxt, pkgName, appName, version, icon, leakParam, type, true);
        }
    }

    /**
     * PACKAGE reads an archive at sfile, APP looks up an installed package by name, and NONE
     * returns null without a lookup. Lookup failures, such as a package that is not installed, are
     * caught and also give null.
     */
    private static PackageInfo getPackageInfo(Context cxt, String pkgName, String sfile, AppType type) {
        PackageManager packageManager = cxt.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            if (type == AppType.PACKAGE) {
                pkgInfo = packageManager.getPackageArchiveInfo(sfile, PackageManager.GET_ACTIVITIES);
            } else if (type == AppType.APP) {
                pkgInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgInfo;
    }

    /**
     * Parses entries separated by "|", each read as name@desc. An entry with no "@" is skipped,
     * including the empty entry left when an empty list is joined in, and any text after a second
     * "@" is dropped; for example "a@x||b@y" yields two LeakInfo.
     */
    private void retrivePrivacyDetailInfo(String strLeakList, List<LeakInfo> listClientLeakDetails) {
        String[] details = strLeakList.split("\\|");
        for (int j = 0; j < details.length; j++) {
            String[] detail = details[j].split("@");
            Log.d("TMMS.privacy []:" + details[j]);
            if (detail.length > 1) {
                listClientLeakDetails.add(new LeakInfo(detail[0], detail[1]));
            }
        }
    }

    /**
     * Returns null, not an empty array, for an empty bitmap. Otherwise the first non-empty list
     * wins, and the level decides which lower lists join it: with all three lists non-empty, HIGH
     * keeps server, mixed and offline, MEDIUM keeps server and mixed, and any other level keeps
     * server only. Offline entries are used at every level when the other two lists are empty.
     */
    private LeakInfo[] retriveLeakDetails(String strLeakBits) {
        if (TextUtils.isEmpty(strLeakBits)) {
            return null;
        }

        List<LeakInfo> listClientLeakDetails = new ArrayList<LeakInfo>();

        StringBuilder serverLeakList = new StringBuilder();
        StringBuilder mixLeakList = new StringBuilder();
        StringBuilder offlineLeakList = new StringBuilder();
        ScanUtils.transferPrivacyBitmapToList(strLeakBits, serverLeakList, mixLeakList, offlineLeakList);

        String strServerLeak = serverLeakList.toString();
        String strMixLeak = mixLeakList.toString();
        String strOfflineLeak = offlineLeakList.toString();

        int level = ScanSettings.getProtectionLevel().getValue();

        Log.d("TMMS.privacy info:" + strServerLeak + "," + strMixLeak + "," + strOfflineLeak);
        if (!TextUtils.isEmpty(strServerLeak)) {
            if (level == ProtectionLevel.HIGH.getValue()) {
                strServerLeak = strServerLeak + "|" + strMixLeak + "|" + strOfflineLeak;
            } else if (level == ProtectionLevel.MEDIUM.getValue()) {
                strServerLeak = strServerLeak + "|" + strMixLeak;
            }

            retrivePrivacyDetailInfo(strServerLeak, listClientLeakDetails);
        } else if (!TextUtils.isEmpty(strMixLeak)) {
            if (level == ProtectionLevel.HIGH.getValue()) {
                strMixLeak = strMixLeak + "|" + strOfflineLeak;
            }

            retrivePrivacyDetailInfo(strMixLeak, listClientLeakDetails);
        } else if (!TextUtils.isEmpty(strOfflineLeak)) {
            retrivePrivacyDetailInfo(strOfflineLeak, listClientLeakDetails);
        }

        Log.d("TMMS.privacy List:" + listClientLeakDetails);
        return listClientLeakDetails.toArray(new LeakInfo[0]);
    }

    @Deprecated
    public enum ScanType {
        REALTIME, MANUAL, NONE
    }

    @Deprecated
    public enum AppType {
        APP, PACKAGE, NONE
    }

    /**
     * One leak entry: name is the text before "@" and desc is the text after it.
     */
    public static final class LeakInfo {
        public final String name;
        public final String desc;

        LeakInfo(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }
    }
}
