/*
 * Opens an APK as a zip archive and reports whether it holds a file of the given name directly
 * under assets/. It returns false for a null path and when the archive cannot be read.
 */
package com.pelsavio.tmmssuite.core.util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CheckAssertsFileExist {
    private static final String APK_FILE_PREFIX = "assets/";

    public boolean checkExist(String appPath, String check_file_name) {
        if (appPath == null) {
            return false;
        }
        boolean ret = false;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(appPath);
            for (Enumeration entries = zipFile.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // The name after the prefix must match exactly: check_file_name "a.txt" matches
                // "assets/a.txt", while "assets/sub/a.txt" needs "sub/a.txt".
                if (entryName.startsWith(APK_FILE_PREFIX)
                        && entryName.substring(APK_FILE_PREFIX.length()).equals(check_file_name)) {
                    ret = true;
                    break;
                }
            }
            // Closes the archive on the normal path, whether or not a match was found.
            zipFile.close();
        } catch (Exception e) {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            e.printStackTrace();
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return ret;
    }
}
