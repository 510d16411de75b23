/*
 * Holds stream helpers: one copies a stream through a large buffer, and the others open the
 * installed app's APK as a ZipFile and return an entry's input stream. Failures are printed and
 * turned into null returns.
 */
package com.pelsavio.android.base.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StreamUtil {
    /**
     * 1 << 20 is 1,048,576 bytes. The field is public and not final, so assigning it changes the
     * buffer used by later copies.
     */
    public static int BufferSize = 1 << 20;

    public static void copyIO(InputStream in, OutputStream out) throws IOException {
        int len;
        byte buf[] = new byte[BufferSize];
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        // Neither stream is closed; the caller keeps ownership of both.
        out.flush();
    }

    /**
     * Get zipFile of current installed apk
     */
    public static ZipFile getSelfApk() {
        String apk = Global.getAppContext().getApplicationInfo().sourceDir;
        try {
            return new ZipFile(apk);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param zf       zipFile of parent zip
     * @param fileName entry file name
     */
    public static InputStream extractStreamFromZip(ZipFile zf, String fileName) {
        ZipEntry ze = zf.getEntry(fileName);
        if (ze != null) {
            try {
                // The stream reads from zf, so zf must stay open until the stream is consumed.
                return zf.getInputStream(ze);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null is returned both for a missing entry and for a failed open.
        return null;
    }
}
