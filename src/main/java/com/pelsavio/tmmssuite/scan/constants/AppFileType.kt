/*
 * Integer codes for an installed app versus an APK file; Target.appFileType defaults to INSTALLED.
 */
package com.pelsavio.tmmssuite.scan.constants

object AppFileType {
    const val INSTALLED = 1
    const val APK_FILE = 2
}
