/*
 * Downloads the Mars bitmap pattern package through a lazily built SpecialDownloader and then
 * reloads the parser. Because start is synchronized, concurrent calls run one after another.
 */
package com.pelsavio.tmmssuite.scan.internal.marssdk.bitmap

import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.common.TmmsConfig
import com.pelsavio.tmmssuite.common.TmmsVersion
import com.pelsavio.tmmssuite.scan.internal.marssdk.SpecialDownloader

object UpdateMarsBitmapAgent {
    private val specialDownloader by lazy {
        SpecialDownloader(
            TmmsConfig.marsPatternSpecialServer,
            TmmsConfig.marsPatternSpecialPath,
            TmmsConfig.marsBitmapPatternId,
            MarsBitmapExtractor.bitmapPatternFolderPath + TMP_PATTERN_NAME,
            true
        ).apply {
            setEngineVersion(TmmsVersion.getRetailVer())
        }
    }

    private const val TMP_PATTERN_NAME = "/marsbitmap.zip"

    @Synchronized
    fun start() {
        Log.d("Special Update (START) - Mars Bitmap Pattern")
        try {
            // The current version is empty before the first load. reloadData returns before
            // parsing, so the true log only means a reload started.
            specialDownloader.setCurrentVersion(MarsBitmapPatternParser.version)
            specialDownloader.exec()
            MarsBitmapPatternParser.instance.reloadData()
            Log.d("Special Update (END) - Mars Bitmap Pattern, true")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("Special Update (END) - Mars Bitmap Pattern, false")
        }
    }
}
