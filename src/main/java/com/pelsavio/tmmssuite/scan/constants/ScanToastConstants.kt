/*
 * Intent action strings for showing a toast or a scan, plus two extra keys for the app name and
 * the action.
 */
package com.pelsavio.tmmssuite.scan.constants

object ScanToastConstants {

    const val ACTION_SHOW_TOAST = "com.pelsavio.tmmssuite.antimalware.show_toast"
    const val ACTION_SHOW_SCAN = "com.pelsavio.tmmssuite.antimalware.show_scan"
    const val APPNAME = "appname"
    const val ACTION = "action"
}
