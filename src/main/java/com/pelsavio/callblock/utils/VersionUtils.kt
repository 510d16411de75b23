package com.pelsavio.callblock.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build

object VersionUtils {
    val isAndroidJBMR2 = Build.VERSION.SDK_INT >= 18
    val isAndroidK = Build.VERSION.SDK_INT >= 19
    val isAndroidL = Build.VERSION.SDK_INT >= 21
    val isAndroidM = Build.VERSION.SDK_INT >= 23
    val isAndroidN = Build.VERSION.SDK_INT >= 24
    val isAndroidO = Build.VERSION.SDK_INT >= 26
    val isAndroidOMR1 = Build.VERSION.SDK_INT >= 27
    val isAndroidP = Build.VERSION.SDK_INT >= 28
    val isAndroidQ = Build.VERSION.SDK_INT >= 29
    val isAndroidR : Boolean  = Build.VERSION.SDK_INT >= 30

    /**
     * Reads FLAG_DEBUGGABLE from the app's own flags. If applicationInfo access throws, it reports
     * false.
     */
    fun isDebug(context: Context): Boolean {
        val DEBUG = false
        return try {
            val flags = context.applicationInfo.flags
            // The infix `and` binds tighter than `!=`, so this is (flags and FLAG_DEBUGGABLE) !=
            // 0.
            flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            DEBUG
        }
    }
}
