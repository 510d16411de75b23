package com.pelsavio.android.base.util

import android.content.Context
import java.io.Closeable
import java.io.IOException

object Utils {
    /**
     * The app's data directory, ending with '/'.
     */
    @JvmStatic
    fun getAppDir(context: Context): String = FileUtil.getAppDir(context)

    /**
     * Closes quietly; null is ignored.
     */
    @JvmStatic
    fun tryClose(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignore: IOException) {
        }
    }
}
