package com.pelsavio.android.base.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

object ZipUtil {
    private const val LOG_TAG = "ZipUtil"

    /**
     * Extracts the archive into its own directory, keeping the entries' folders. An entry whose
     * path would leave that directory is skipped. Returns false if the archive can't be read.
     */
    @JvmStatic
    fun unzip(zipPath: String): Boolean {
        val zip = File(zipPath)
        val targetDir = zip.absoluteFile.parentFile ?: return false
        val root = targetDir.canonicalPath + File.separator
        return try {
            ZipFile(zip).use { zf ->
                for (entry in zf.entries()) {
                    val dest = File(targetDir, entry.name)
                    if (!dest.canonicalPath.startsWith(root)) {
                        Log.w(LOG_TAG, "skip entry outside target: ${entry.name}")
                        continue
                    }
                    if (entry.isDirectory) {
                        dest.mkdirs()
                        continue
                    }
                    dest.parentFile?.mkdirs()
                    zf.getInputStream(entry).use { input ->
                        FileOutputStream(dest).use { output -> StreamUtil.copyIO(input, output) }
                    }
                }
            }
            true
        } catch (e: IOException) {
            Log.e(LOG_TAG, "unzip $zipPath failed: ${e.message}")
            false
        }
    }
}
