/*
 * Stand-in for OpenCV's Android loader (org.opencv:opencv, whose natives are Android-only): on the
 * JVM the OpenCV classes come from org.openpnp:opencv, whose Linux natives nu.pattern.OpenCV loads.
 */
package org.opencv.android;

public class OpenCVLoader {
    public static boolean initLocal() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
