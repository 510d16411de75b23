/*
 * Parses lines of a vold fstab file, whose contents come from running the command that getCommand
 * returns, to find storage mount points and their sysfs device paths. Each parser trims the line,
 * accepts only lines that begin with dev_mount, and reads the mount point as the third
 * space-separated field. Lines that do not fit return null. parseVoldConf finds mount points other
 * than the primary external storage, and the other two look up the sysfs path for a given mount
 * point or for the primary one.
 */
package com.pelsavio.tmmssuite.core.util;

import android.os.Environment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetExternalStoragePath {

    public static final String COMMAND_GET_MOUNTPOINT = "cat /etc/vold.fstab";
    protected static final String MOUNTPOINT_KEYWORD = "dev_mount";

    /**
     * Example: "dev_mount sdcard /mnt/extsd auto /devices/x" yields "/mnt/extsd", unless that
     * equals the primary external storage path.
     */
    public static String parseVoldConf(String line) {
        String info = line.trim();
        if (info.startsWith(MOUNTPOINT_KEYWORD)) {
            // Splitting on a single space means repeated spaces create empty fields and shift the
            // mount point away from index 2.
            String[] parts = info.split(" ");
            if (parts.length >= 3) {
                String mountpoint = parts[2];
                if (!mountpoint.equals(Environment.getExternalStorageDirectory().toString()))
                    return mountpoint;
            }
        }
        return null;
    }

    public static String getMountpointSysfsPath(String line, String mountpoint) {
        String info = line.trim();
        if (info.startsWith(MOUNTPOINT_KEYWORD)) {
            String[] parts = info.split(" ");
            if (parts.length >= 3) {
                if (parts[2].equals(mountpoint))
                    return getSysfsPath(info);
            }
        }
        return null;
    }

    public static String getExternalStorageSysfsPath(String line) {
        String info = line.trim();
        if (info.startsWith(MOUNTPOINT_KEYWORD)) {
            String[] parts = info.split(" ");
            if (parts.length >= 3) {
                if (parts[2].equals(Environment.getExternalStorageDirectory().toString()))
                    return getSysfsPath(info);
            }
        }
        return null;
    }

    public static String getSysfsPath(String line) {
        String info = line.trim();
        // Matches dev_mount and the next three whitespace-ended fields. For "dev_mount sdcard
        // /mnt/sdcard auto /devices/mmc" the match runs through "auto ", which leaves
        // "/devices/mmc".
        String regexPattern = "dev_mount\\s([^\\s]+\\s){3}";
        Pattern pattern = Pattern.compile(regexPattern);

        Matcher matcher = pattern.matcher(info);
        if (matcher.find()) {
            return info.replaceFirst(matcher.group(0), "");
        }
        // Returns null when fewer than four fields follow dev_mount, for example "dev_mount a b
        // c".
        return null;
    }

    public static String getCommand() {
        return COMMAND_GET_MOUNTPOINT;
    }
}
