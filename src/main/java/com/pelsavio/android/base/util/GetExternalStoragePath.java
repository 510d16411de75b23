/*
 * Parses "dev_mount" lines from vold.fstab, whose third space-separated field is a mount point.
 * The lookups either return that mount point or strip the leading fields to get the sysfs path.
 * Fields must be separated by single spaces, because split(" ") turns runs of spaces into empty
 * fields and shifts the index.
 */
package com.pelsavio.android.base.util;

import android.os.Environment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetExternalStoragePath {
	public static final String COMMAND_GET_MOUNTPOINT = "cat /etc/vold.fstab";
	protected static final String MOUNTPOINT_KEYWORD = "dev_mount";

	public static String parseVoldConf(String entry) {
		String path = null;
		entry = entry.trim();
		if (entry.startsWith(MOUNTPOINT_KEYWORD)) {
			String[] elements = entry.split(" ");

			if (elements.length >= 3) {
				path = elements[2];

				// The primary external storage directory is excluded here, so only other mount
				// points are returned.
				if (path.equals(Environment.getExternalStorageDirectory()
						.toString())) {
					path = null;
				}
			}
		}
		return path;
	}

	public static String getMountpointSysfsPath(String entry, String mountpoint) {
		entry = entry.trim();
		if (entry.startsWith(MOUNTPOINT_KEYWORD)) {
			String[] elements = entry.split(" ");

			if (elements.length >= 3) {
				if (elements[2].equals(mountpoint)) {
					return getSysfsPath(entry);
				}
			}
		}
		return null;
	}

	public static String getExternalStorageSysfsPath(String entry) {
		entry = entry.trim();
		if (entry.startsWith(MOUNTPOINT_KEYWORD)) {
			String[] elements = entry.split(" ");

			if (elements.length >= 3) {
				if (elements[2].equals(Environment
						.getExternalStorageDirectory().toString())) {
					return getSysfsPath(entry);
				}
			}
		}
		return null;
	}

	public static String getSysfsPath(String entry) {
		entry = entry.trim();
		// Matches "dev_mount" plus the next three space-terminated fields. For "dev_mount sdcard
		// /mnt/sdcard auto /devices/x", removing that prefix leaves "/devices/x". An entry with
		// fewer fields returns null.
		Pattern pattern = Pattern.compile("dev_mount\\s([^\\s]+\\s){3}");
		Matcher matcher = pattern.matcher(entry);
		if (matcher.find()) {
			return entry.replaceFirst(matcher.group(0), "");
		}
		return null;
	}

	/**
	 * Returns only the shell command text; running it and feeding each output line to the parsers
	 * above is left to callers.
	 */
	public static String getCommand() {
		return COMMAND_GET_MOUNTPOINT;
	}
}
