/*
 * Computes two folder paths lazily on first read and caches them; each yields an empty string when
 * no base directory is found.
 */
package com.pelsavio.tmmssuite.scan.internal.marssdk

import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Utils
import java.io.File

object PatternFolderConst {
    private const val PATTERN_FOLDER = "Library/pattern"
    private const val PATTERN_TEMP_FOLDER = "mars_sdk"

    val patternFolder: String by lazy {
        // Throws if Global.appContext is still null on first read.
        val appContext = Global.appContext!!
        val appDir = Utils.getAppDir(appContext)
        if (!appDir.isNullOrEmpty()) {
            File(appDir, PATTERN_FOLDER).absolutePath
        } else {
            ""
        }
    }

    val patternTempFolder: String by lazy {
        val appContext = Global.appContext

        // External cache is preferred; internal cache is the fallback.
        val tmpDir = appContext?.externalCacheDir ?: Global.appContext?.cacheDir
        tmpDir?.let{
            File(tmpDir.absolutePath, PATTERN_TEMP_FOLDER).absolutePath
        } ?: ""
    }
}
