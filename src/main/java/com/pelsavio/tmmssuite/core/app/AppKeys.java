package com.pelsavio.tmmssuite.core.app;

import android.content.Context;
import android.content.res.Resources;

import com.pelsavio.tmmssuite.core.base.DataKey;

import java.util.List;

/**
 * Keys of the values every module reads from Global: the application's context, contract and
 * resources (set by BaseApplication or the app's own start), the full version string, the list
 * of downloaded packages that PackageListReceiver keeps current, and the browser monitor.
 */
public class AppKeys {
    public static final DataKey<Context> KeyAppContext = new DataKey<Context>("KeyAppContext");
    public static final DataKey<Contract> KeyAppContract = new DataKey<Contract>("KeyAppContract");
    public static final DataKey<Resources> KeyAppResources = new DataKey<Resources>("KeyAppResources");
    public static final DataKey<String> KeyFullVersionString = new DataKey<String>("KeyFullVersionString", "");
    public static final DataKey<List<String>> KeyDownloadPkgList = new DataKey<List<String>>("KeyDownloadPkgList");
    public static final DataKey<Monitor> KeyBrowserMonitor = new DataKey<Monitor>("KeyBrowserMonitor");
}
