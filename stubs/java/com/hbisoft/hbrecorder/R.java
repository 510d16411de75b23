/*
 * Stand-in for the R class of the HBRecorder library (not served; see HBRecorder.java). Its one
 * resource the app names, app_name, is the app's own string.
 */
package com.hbisoft.hbrecorder;

public final class R {
    public static final class string {
        public static int app_name = com.pelsavio.callblock.R.string.app_name;
    }
}
