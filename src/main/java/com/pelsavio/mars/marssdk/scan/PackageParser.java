package com.pelsavio.mars.marssdk.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Reads what the engine needs to know about an installed app from the PackageManager. setContext
 * must run first (ScanEngine's constructor does it).
 */
public class PackageParser {
    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Throws PackageManager.NameNotFoundException for a package that is not installed.
     */
    public static PackageInfo getPackageInfo(String pkgName) throws PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        android.content.pm.PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        PackageInfo info = new PackageInfo();
        info.setPkgName(pi.packageName);
        info.setVersionCode(pi.versionCode);
        info.setVersionName(pi.versionName);
        ApplicationInfo ai = pi.applicationInfo;
        if (ai != null) {
            info.setAppLabel(String.valueOf(pm.getApplicationLabel(ai)));
            if (ai.sourceDir != null) info.setSize(new File(ai.sourceDir).length());
        }
        info.setPkgInstaller(pm.getInstallerPackageName(pkgName));
        // The signing certificate's SHA-1 in upper-case hex; none when the app has no signature.
        if (pi.signatures != null && pi.signatures.length > 0) {
            info.setPubkeySha1(sha1(pi.signatures[0]));
            info.setV1Sign(true);
        }
        return info;
    }

    private static String sha1(Signature signature) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())) {
                sb.append(String.format(Locale.US, "%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
