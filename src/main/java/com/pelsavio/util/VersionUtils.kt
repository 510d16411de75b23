/*
 * Wraps comparisons of Build.VERSION.SDK_INT in named checks, each true on its API level and every
 * later one, and reads the debuggable flag from a Context's application info; the checks keep no
 * state and can be called in any order.
 */
package com.pelsavio.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build

object VersionUtils {
    /**
     * The comparison is >=, so on API 30 isAndroidQ and isAndroidR both return true while
     * isAndroidS returns false.
     */
    @JvmStatic fun isAndroidJBMR2() = Build.VERSION.SDK_INT >= 18
    @JvmStatic fun isAndroidK() = Build.VERSION.SDK_INT >= 19
    @JvmStatic fun isAndroidL() = Build.VERSION.SDK_INT >= 21
    @JvmStatic fun isAndroidM() = Build.VERSION.SDK_INT >= 23
    @JvmStatic fun isAndroidN() = Build.VERSION.SDK_INT >= 24
    @JvmStatic fun isAndroidO() = Build.VERSION.SDK_INT >= 26
    @JvmStatic fun isAndroidOMR1() = Build.VERSION.SDK_INT >= 27
    @JvmStatic fun isAndroidP() = Build.VERSION.SDK_INT >= 28
    @JvmStatic fun isAndroidQ() = Build.VERSION.SDK_INT >= 29
    @JvmStatic fun isAndroidR(): Boolean = Build.VERSION.SDK_INT >= 30
    @JvmStatic fun isAndroidS(): Boolean = Build.VERSION.SDK_INT >= 31
    @JvmStatic fun isAndroidVanillaIceCream(): Boolean = Build.VERSION.SDK_INT >= 35

    /**
     * Reads FLAG_DEBUGGABLE from the app's own flags. If applicationInfo access throws, it reports
     * false.
     */
    @JvmStatic
    fun isDebug(context: Context): Boolean {
        // Used only as the value returned from the catch branch.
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
