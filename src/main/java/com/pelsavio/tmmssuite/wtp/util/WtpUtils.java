/*
 * Provides static helpers for URLs and packages: it classifies a URL's scheme, normalizes or adds
 * a scheme, looks up string resources of another package, and finds the home-screen package. The
 * launcher result is cached in a public static field once a preferred home activity is found.
 * Later calls then return that value without querying the package manager.
 */
package com.pelsavio.tmmssuite.wtp.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WtpUtils {
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";

    public static String PKG_NAME_SYSTEMUI = "";
    /**
     * Empty means not yet found; getLauncherPackageName fills it and returns it directly while it
     * is non-empty.
     */
    public static String DEFAULT_LAUNCHER = "";

    public static String getProtocolType(String url) {
        String protocolType = "default";

        if (url == null) {
            return protocolType;
        }

        url = url.trim();

        if (TextUtils.isEmpty(url)) {
            return protocolType;
        }

        url = url.toLowerCase(Locale.ENGLISH);

        if (url.startsWith(HTTPS_PREFIX)) {
            protocolType = "https";
        } else if (url.startsWith(HTTP_PREFIX)) {
            protocolType = "http";
        }

        return protocolType;
    }

    public static String createUrlWithProtocol(String url) {
        if (url == null) {
            // Null or blank input returns the literal "default", not a URL.
            return "default";
        }

        url = url.trim();

        if (TextUtils.isEmpty(url)) {
            return "default";
        }

        String lowerUrl = url.toLowerCase(Locale.ENGLISH);

        // get index of ://
        int idx = lowerUrl.indexOf("://");

        if (idx > 0 && idx <= 5) {
            // lower-case the protocol name, keep the rest as is
            String urlWithProtocol = lowerUrl.substring(0, idx);
            String newUrl = url.substring(idx);
            return urlWithProtocol + newUrl;
        }

        // add http protocol
        return HTTP_PREFIX + url;
    }

    public static String getStringByResId(String pkgName, Resources pkgResource, String strId) {
        if (pkgResource == null || pkgName == null)
            return null;

        int memId = pkgResource.getIdentifier(strId, "string", pkgName);
        // getIdentifier returns 0 when the package has no string resource of that name.
        if (memId == 0) {
            return null;
        }
        return pkgResource.getString(memId);
    }

    public static Resources getPkgResources(Context context, String pkgName) {
        // A missing package (NameNotFoundException) returns null with nothing printed; any other
        // exception is printed and also yields null.
        try {
            return context.getApplicationContext().getPackageManager()
                    .getResourcesForApplication(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 주어진 Context를 이용하여 Launcher Package Name를 얻어오는 메소드
     *
     * @param ctx Launcher Package Name을 얻어오기 위한 검색을 수행할 Context
     */
    public static String getLauncherPackageName(Context ctx) {
        if (!TextUtils.isEmpty(DEFAULT_LAUNCHER)) {
            return DEFAULT_LAUNCHER;
        }
        try {
            ArrayList<IntentFilter> intentList = new ArrayList<IntentFilter>();
            ArrayList<ComponentName> cnList = new ArrayList<ComponentName>();
            if (ctx != null) {
                PackageManager pm = ctx.getPackageManager();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.addCategory(Intent.CATEGORY_DEFAULT);

                // 플랫폼에 등록된 모든 launcher 목록을 얻어오는 부분
                List<ResolveInfo> allHomeList = pm.queryIntentActivities(i,
                        PackageManager.MATCH_DEFAULT_ONLY);

                // Asks each home candidate's package for its preferred activities; the first
                // filter having MAIN, HOME and DEFAULT decides the result.
                for (ResolveInfo info : allHomeList) {
                    // android 플랫폼에서 제공해주는 Launcher 정보를 얻어오는 부분
                    String launcher = info.activityInfo.packageName;
                    if (!TextUtils.isEmpty(launcher)) {
                        pm.getPreferredActivities(intentList, cnList, launcher);

                        // cnList and intentList are read in parallel, so index j of one pairs with
                        // index j of the other.
                        final int filterCount = cnList.size();
                        if (filterCount > 0) {
                            for (int j = 0; j < filterCount; j++) {
                                IntentFilter aFilter = intentList.get(j);
                                if (aFilter.hasAction(Intent.ACTION_MAIN)
                                        && aFilter.hasCategory(Intent.CATEGORY_HOME)
                                        && aFilter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                                    // 기본 Launcher로 설정된 package name을 반환한다.
                                    Log.i("launcher pkgname launcher:" + launcher);
                                    // The cached name comes from the matching ComponentName, not
                                    // from the launcher variable logged above.
                                    DEFAULT_LAUNCHER = cnList.get(j).getPackageName();
                                    return DEFAULT_LAUNCHER;
                                }
                            }
                        }
                    }
                }

                // 기본 Launcher가 없으면 목록의 첫번째 것
                if (allHomeList.size() > 0) {
                    // This fallback is not cached, so each later call queries the package manager
                    // again.
                    return allHomeList.get(0).activityInfo.packageName;
                }
            } else {
                return null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
