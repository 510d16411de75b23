/*
 * Small Android helpers that locate the app's data directory, measure used space on a mounted
 * volume, and trim locale strings that carry a script suffix.
 */
package com.pelsavio.tmmssuite.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StatFs;
import android.text.TextUtils;

import com.pelsavio.android.base.util.Log;

public class ProductUtils {

	public static String getAppDir(Context ctx) {
		String dir = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			String packageName = ctx.getPackageName();
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			dir = packageInfo.applicationInfo.dataDir;
		} catch (Exception ignore) {
			// Any failure reading package info falls back to the parent of the files directory;
			// either way the result gets a trailing slash.
			dir = ctx.getFilesDir().getParent();
		}

		if (!dir.endsWith("/")) {
			dir += "/";
		}

		return dir;
	}

	public static long getSDUsedSize(String path) {
		long usedSize = 0; 
		try {      
			StatFs stat = new StatFs(path);
			// Casting the block difference to long makes the multiplication 64-bit, so large
			// volumes don't overflow int; any exception leaves the result 0.
			usedSize = (long) (stat.getBlockCount() - stat.getAvailableBlocks()) 
					* stat.getBlockSize();
			Log.i(path + ", SD card used size: " + usedSize);
		} catch (Exception e) {
		}
		return usedSize;
	}

	/**
	 * @param locale format like zh_CN_#Hans
	 * @return format like zh_CN
	 */
	public static String getLocaleFormat(String locale) {
		if (!TextUtils.isEmpty(locale) && locale.length() > 5) {
			return locale.substring(0, 5);
		}
		return locale;
	}

	/**
	 * Format like zh_CN_#Hans to zh_CN
	 */
	public static String getSimpleLocale(String locale) {
		if (!TextUtils.isEmpty(locale)) {
			int index = locale.indexOf("_#");
			// Requiring index > 0 keeps a string that starts with "_#" intact.
			if (index > 0) {
				return locale.substring(0, index);
			}
		}
		return locale;
	}
}
