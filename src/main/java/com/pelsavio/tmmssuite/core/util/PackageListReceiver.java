/*
 * Keeps the shared download-package list held in Global in step with package broadcasts. On an add
 * broadcast it appends the package if it is new and not a system app. On a remove broadcast it
 * drops the package only when the package manager can no longer find it at all. Every read and
 * change of the list happens while holding PackageUtil.PKGLIST_MUTEX, so other code touching the
 * list must lock the same object.
 */
package com.pelsavio.tmmssuite.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;

import java.util.List;

public class PackageListReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A broadcast without an action or data URI carries no package name, so it is ignored.
        if (context == null || intent == null || intent.getAction() == null
            || intent.getData() == null) {
            return;
        }
        String action = intent.getAction();
        Uri uri = intent.getData();
        // For a "package:com.example.app" URI the scheme-specific part is "com.example.app".
        String pkgName = uri.getSchemeSpecificPart();
        synchronized (PackageUtil.PKGLIST_MUTEX) {
            // If the list has not been put into Global yet, the broadcast changes nothing.
            List pkgList = Global.get(AppKeys.KeyDownloadPkgList);
            if (pkgList != null && pkgName != null) {
                if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    if (!pkgList.contains(pkgName)
                        && !PackageUtil.isSystemApp(context, pkgName)) {
                        pkgList.add(pkgName);
                    }
                }
                if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    // A remove that is half of an update in place is skipped, so the package stays
                    // listed across the reinstall.
                    if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        Log.d("For replacing, ignore it.");
                    } else {
                        try {
                            PackageManager pm = PackageUtil
                                .getPackageManager();
                            // If this lookup succeeds with the flags given, some record of the
                            // package is still present, so it is logged and kept in the list.
                            pm.getPackageInfo(
                                pkgName,
                                8704);

                            Log.e("Partly uninstalled app package name: "
                                + pkgName);
                        }
                        catch (PackageManager.NameNotFoundException e) {
                            // Only a package the manager cannot find is taken out of the list.
                            pkgList.remove(pkgName);

                            Log.e("Uninstalled app package name: "
                                + pkgName);
                        }
                    }
                }
            }
        }
    }
}
