/*
 * Copies the bitmap pattern files bundled in the app's own APK into a Library/marsbitmap folder
 * under the app directory, but only when the bundled version is newer than the local one.
 * extractMarsBitmap drives the whole flow. It stores the folder path in bitmapPatternFolderPath
 * and reads the local version.txt. It then opens the APK to compare versions, and it clears the
 * folder and opens the APK again to extract. Versions are compared as numbers after their dots are
 * removed.
 */
package com.pelsavio.tmmssuite.scan.internal.marssdk.bitmap

import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.android.base.util.StreamUtil
import com.pelsavio.android.base.util.Utils
import com.pelsavio.tmmssuite.common.utils.ProductUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

object MarsBitmapExtractor {
    private const val TAG = "MarsBitmapExtractor"

    private const val VERSION_FILE = "version.txt"
    private const val MX_BMP_VERSION_FILE_PATENT_FOLDER = "marsbitmap"

    private const val MARS_ASSETS_ROOT = "assets"
    private const val MARS_ASSETS_PATH = "PelsaVio"

    private const val MARS_BITMAP_PATTERN_FOLDER_NAME = "marsbitmap"
    /**
     * Null until extractMarsBitmap runs; it is set even when nothing gets extracted.
     */
    internal var bitmapPatternFolderPath: String? = null

    internal fun extractMarsBitmap() {
        // check or create target pattern folders
        val libFolder =
            File("${ProductUtils.getAppDir(Global.appContext)}Library")
        if (!libFolder.exists()) {
            libFolder.mkdirs()
        }
        val bitmapPatternFolder =
            File(libFolder, MX_BMP_VERSION_FILE_PATENT_FOLDER)
        bitmapPatternFolderPath = bitmapPatternFolder.absolutePath
        Log.i(TAG, "MarsBitmapPatternFolderPath: $bitmapPatternFolderPath")

        // Stays 0 for a new folder, so any positive bundled version triggers extraction.
        var currentVersion: Long = 0L
        if (bitmapPatternFolder.exists()) {
            currentVersion =
                getPatternVersion(File(bitmapPatternFolder, VERSION_FILE))
            Log.d(TAG, "bitmap patterns exist, currentVersion: $currentVersion")
        } else {
            bitmapPatternFolder.mkdirs()
            Log.d(
                TAG,
                "bitmap patterns don't exist, create new folder, currentVersion: 0L"
            )
        }

        // Defaults to true when the APK cannot be opened.
        var needReplacePatternFile = true
        // The APK handle is closed after the comparison and opened again for extraction.
        StreamUtil.getSelfApk()?.let {
            needReplacePatternFile = shouldReplaceMxBitmapPatterns(
                currentVersion,
                it
            )
            try {
                it.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        Log.d(
            TAG,
            "bitmap patterns shouldReplacePattern?: $needReplacePatternFile"
        )
        if (needReplacePatternFile) {
            if (bitmapPatternFolder.exists()) {
                // Only direct children are deleted; File.delete does not remove non-empty
                // subfolders.
                val patternFiles = bitmapPatternFolder.listFiles()
                if (patternFiles != null && patternFiles.isNotEmpty()) {
                    for (patternFile in patternFiles) {
                        patternFile.delete()
                        Log.w(TAG, "delete old bitmap pattern: ${patternFile.name}")
                    }
                }
            }

            // Extraction also writes version.txt, so the next run compares against the bundled
            // version.
            StreamUtil.getSelfApk()?.let {
                extractMarsBitmapZip(
                    it,
                    bitmapPatternFolderPath
                )
                try {
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Scans for the first entry whose name ends with marsbitmap/version.txt, ignoring case, and
     * compares its number with currentVersion. For example, content "2.10.3" becomes 2103, which
     * replaces a local 2102. If there is no such entry, or on any read or parse error, it returns
     * true.
     */
    private fun shouldReplaceMxBitmapPatterns(
        currentVersion: Long,
        zip: ZipFile
    ): Boolean {
        try {
            val enumeration = zip.entries()
            while (enumeration.hasMoreElements()) {
                val entry = enumeration.nextElement()
                if (entry.name?.endsWith(
                        "${MX_BMP_VERSION_FILE_PATENT_FOLDER}/$VERSION_FILE",
                        true
                    ) == true
                ) {
                    var contentStr: String? = null
                    zip.getInputStream(entry).bufferedReader().use {
                        contentStr = it.readText()
                    }
                    contentStr = contentStr?.trim()
                    Log.d(
                        TAG,
                        "bitmap patterns new version file: ${entry.name}, with content: $contentStr"
                    )
                    // Non-numeric text throws NumberFormatException, and the catch below treats
                    // that as a reason to replace.
                    val newVersion = contentStr?.replace(".", "")?.toLong() ?: 0
                    Log.d(
                        TAG,
                        "bitmap patterns new version: $newVersion"
                    )
                    return newVersion > currentVersion
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return true
        }

        return true
    }

    /**
     * 将apk包中在assets/PelsaVio/marsbitmap下面的xml和txt文件拷贝到框架的专用的marsbitmap路径下面
     * @param zip apk zip file
     * @param targetFolder 框架的marsbitmap路径的绝对路径
     */
    private fun extractMarsBitmapZip(
        zip: ZipFile,
        targetFolder: String?
    ) {
        // On Android File.separator is '/', which matches zip entry names, so the startsWith check
        // can hit.
        val bitmapAssetsDir =
            "$MARS_ASSETS_ROOT${File.separator}$MARS_ASSETS_PATH${File.separator}${MARS_BITMAP_PATTERN_FOLDER_NAME}${File.separator}"
        try {
            val enumeration = zip.entries()
            while (enumeration.hasMoreElements()) {
                val entry = enumeration.nextElement()
                val entryName = entry.name
                // Only .xml files and version.txt under that prefix are taken. Nested paths are
                // flattened to their last name segment, so files with the same name overwrite each
                // other.
                if (entryName.startsWith(bitmapAssetsDir) &&(entryName.endsWith(".xml") || entryName.endsWith(VERSION_FILE))
                ) {
                    val fileName = entryName.substring(
                        entryName.lastIndexOf(File.separator) + 1
                    )
                    val fin = zip.getInputStream(entry)
                    if (fin != null) {
                        // targetFolder must already exist; extractMarsBitmap creates it before
                        // this call.
                        val destFile = File(targetFolder, fileName)
                        Log.v(TAG, "bitmap patterns extract file $entryName to ${destFile.absolutePath}")
                        try {
                            val fos = FileOutputStream(destFile)
                            try {
                                StreamUtil.copyIO(fin, fos)
                            } finally {
                                Utils.tryClose(fos)
                            }
                        } finally {
                            Utils.tryClose(fin)
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Without a version file the next run reads version 0 and extracts again.
            File(targetFolder, VERSION_FILE).delete()
        }
    }

    /**
     * Returns 0 for a missing, empty or unparsable file; for example, "1.0.5" gives 105.
     */
    private fun getPatternVersion(versionFile: File): Long {
        if (!versionFile.exists()) {
            return 0L
        }
        val content = versionFile.readText()
        if (content.isNotEmpty()) {
            return try {
                content.trim().replace(".", "").toLong()
            } catch (e: Throwable) {
                e.printStackTrace()
                0L
            }
        }
        return 0L
    }
}
