/*
 * Makes sure an initial pattern file is in the pattern folder before the engine starts, copying
 * one out of the app's own APK when none is found. deployInitialPattern first scans the folder,
 * where a size check on one specific file can wipe the folder and force a fresh copy. If no
 * pattern file is present, it lists the bundled assets and copies the first name that matches
 * through copyAssets. It returns true only when a pattern file was already there or a copy
 * succeeded.
 */
package com.pelsavio.tmmssuite.scan.internal.marssdk

import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.android.base.util.StreamUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

object MarsPatternManager {
    private const val LOG_TAG = "MarsPatternManager"
    private const val PATTERN_NAME = "msdkaos.ptn"
    private const val PATTERN_NAME_INIT = "msdkaosl"
    private const val ASSETS_PATH = "PelsaVio"
    private const val ASSETS_ROOT = "assets"

    @JvmStatic
    fun deployInitialPattern(): Boolean {
        Log.d(LOG_TAG, "try to deploy initial pattern")
        // Set to true either by finding a matching file in the folder or by a successful copy.
        var patternExist = false
        val patternFolder = PatternFolderConst.patternFolder
        // With no folder path, nothing is created or copied.
        if (patternFolder == null) {
            Log.e(LOG_TAG, "pattern folder is null")
            return false
        }
        val folderFile = File(patternFolder)
        if (!folderFile.exists()) {
            folderFile.mkdirs()
        } else {
            // a broken initial pattern clears the folder and stops the check
            run checkFiles@{
                // return@checkFiles leaves the run block, so the remaining files are not examined
                // and patternExist stays false, which forces a fresh copy.
                folderFile.listFiles()?.forEach {
                    if (it.isFile) {
                        val fileName = it.name.lowercase(Locale.ENGLISH)
                        if (it.name.lowercase(Locale.ENGLISH) == "msdkaosl.100") {
                            // Only this exact byte length passes; any other size clears the whole
                            // folder.
                            if(it.length() != 259071L){
                                Log.e(LOG_TAG, "msdkaos 100 check fail, clear folder.")
                                patternExist = false
                                try{
                                    folderFile.deleteRecursively()
                                    folderFile.mkdirs()
                                }catch (e:IOException){
                                    e.printStackTrace()
                                }
                                return@checkFiles
                            }else{
                                Log.v(LOG_TAG, "msdkaos 100 check pass.")
                            }
                        }
                        // Names are compared in lowercase, so for example "MSDKAOS.PTN" counts as
                        // an existing pattern.
                        if (fileName.startsWith("msdkaos") || fileName.startsWith(PATTERN_NAME_INIT)) {
                            patternExist = true
                        }
                    }
                }
            }
        }
        Log.v(LOG_TAG,"deployInitialPattern patternExist: $patternExist")
        if (patternExist) return true
        val context = Global.appContext!!

        context.assets?.let { assets ->
            val patternFiles: Array<String>? = try {
                // A listing error returns false, while null assets or a null list fall through
                // with patternExist still false.
                assets.list(ASSETS_PATH)
            } catch (e: IOException) {
                Log.e(LOG_TAG, "Can't list assets path, $e")
                return false
            }
            patternFiles?.forEach { patternFile ->
                if (!patternExist && (patternFile.startsWith(PATTERN_NAME)||patternFile.startsWith(PATTERN_NAME_INIT)))
                    patternExist = copyAssets(
                        patternFile,
                        patternFolder,
                        patternFile
                    )
            }
        }


        if (!patternExist) Log.e(LOG_TAG, "Deploy pattern file error, patternExist: $patternExist")
        return patternExist
    }

    /**
     * Reads the asset as the zip entry "assets/PelsaVio/<name>" inside the app's own APK and
     * writes it to dstPath/dstName.
     */
    private fun copyAssets(assetsFileName: String, dstPath: String, dstName: String): Boolean {
        var result = false
        // The APK handle is closed at the end on every path after this check.
        val zip = StreamUtil.getSelfApk()
        if (zip == null) {
            Log.e(LOG_TAG, "Deploy pattern file error: zip is null")
            return false
        }
        var `in` : InputStream? = null
        var out : OutputStream? = null
        var closeOutputOk = true
        try {
            `in` = StreamUtil.extractStreamFromZip(
                zip,
                ASSETS_ROOT + File.separator + ASSETS_PATH + File.separator + assetsFileName
            )
            if (`in` != null) {
                val out_file = File(dstPath, dstName)
                // createNewFile returns false when the file already exists, so an existing file is
                // never overwritten and the copy counts as failed.
                if (out_file.createNewFile()) {
                    Log.i(LOG_TAG, "Deploy pattern: " + out_file.absolutePath)
                    out = FileOutputStream(out_file)
                    StreamUtil.copyIO(`in`, out)
                    result = true
                } else {
                    Log.e(LOG_TAG, "Deploy pattern file error: in is null")
                }
            }
        } catch (e: IOException) {
            Log.e(LOG_TAG, "Deploy pattern file error, $e")
        } finally {
            if(`in` != null) {
                try {
                    `in` .close()
                } catch (el: IOException) {
                    Log.e(LOG_TAG, "Close input file error, $el");
                    // A failed input close also makes the copy count as failed.
                    result = false
                }
            }
            if(out != null) {
                try {
                    out .close()
                } catch (e: IOException) {
                    closeOutputOk = false
                    Log.e(LOG_TAG, "Close output file error, $e")
                }
            }
        }


        // The copy counts only if the output stream also closed cleanly, even when copyIO
        // finished.
        if(!closeOutputOk){
            result = false
        }
        try { zip.close() }catch (e: IOException) {	e.printStackTrace(); }
        return result
    }
}
