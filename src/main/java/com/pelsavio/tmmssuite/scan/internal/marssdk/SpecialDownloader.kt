/*
 * Runs one blocking pattern download through the scan engine and keeps track of the installed
 * pattern version. A caller builds a SpecialDownloader, may set the engine and current versions,
 * and then calls exec, which sends those values as task parameters. On success exec may unzip the
 * saved file and replaces currentVersion with the version the engine reports. A later exec on the
 * same instance therefore sends the new version.
 */
package com.pelsavio.tmmssuite.scan.internal.marssdk

import android.text.TextUtils
import com.pelsavio.android.base.util.FileUtil
import com.pelsavio.android.base.util.Log
import com.pelsavio.android.base.util.ZipUtil
import com.pelsavio.mars.marssdk.scan.PTaskResult
import com.pelsavio.mars.marssdk.scan.ScanEngine
import org.json.JSONException
import org.json.JSONObject

class SpecialDownloader(serverAddress: String, serverPath: String, patternId: String,
                         localPath: String, isZip: Boolean) {
    private val serverAddress = serverAddress
    private val serverPath = serverPath
    private val localPath = localPath
    private val patternId = patternId
    private val isZip = isZip
    /**
     * Both fields start as null and are sent as they are until the setters are called.
     */
    private var currentVersion: String? = null
    private var engineVer: String? = null

    fun exec(): Boolean {
        val taskInfo = ScanEngine.PTaskInfo()
        taskInfo.setType("downloadPattern.ams")
        taskInfo.setStringParam("url", serverAddress)
        taskInfo.setStringParam("path", serverPath)
        taskInfo.setStringParam("pattern_id", patternId)
        taskInfo.setStringParam("engine_version", engineVer)
        taskInfo.setStringParam("pattern_version", currentVersion)
        taskInfo.setStringParam("save_pattern_path", localPath)
        taskInfo.setStringParam("param_others", "abc=1")
        // Blocks the calling thread until the task finishes; if there is no engine the result is
        // null and exec returns false.
        var result: PTaskResult? = MarsEngineManager.getEngine()?.triggerPTaskBlocked(taskInfo)
        if (result != null) {
            val errno = result.errno
            Log.w(TAG, "download $patternId, errno: $errno, msg: ${result.errmsg}")
            if (errno == RET_SUCCESS) {
                // The downloaded archive at localPath is passed to unzip and then deleted.
                if (isZip) {
                    ZipUtil.unzip(localPath)
                    FileUtil.deleteFile(localPath)
                }
                var version = getVersion(result)
                if (!TextUtils.isEmpty(version)) {
                    Log.i(TAG, "Succeeded updating pattern $patternId to $version")
                    setCurrentVersion(version)
                }
                // Success is reported even when no version could be read; currentVersion then
                // stays unchanged.
                return true
            }
        }
        return false
    }

    /**
     * Parses result[ptn_info] as JSON and returns full.version, e.g. {"full":{"version":"1.2"}}
     * gives "1.2". A missing full object or invalid JSON gives null, while a missing version key
     * gives an empty string.
     */
    private fun getVersion(result: PTaskResult?): String? {
        if (result != null && result.errno == RET_SUCCESS) {
            val resultMap = result.result
            if (resultMap != null) {
                val ptnInfo = resultMap[KEY_PTN_INFO]
                Log.d(TAG, "ptnInfo: $ptnInfo")
                if (!ptnInfo.isNullOrEmpty()) {
                    try {
                        val jsonResult = JSONObject(ptnInfo)
                        val versionJson = jsonResult.getJSONObject(KEY_FULL)
                        return versionJson.optString(KEY_VERSION)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return null
    }

    fun setEngineVersion(ver: String?) {
        engineVer = ver
    }

    fun setCurrentVersion(ver: String?) {
        currentVersion = ver
    }

    companion object {
        private const val TAG = "SpecialDownloader"
        private const val RET_SUCCESS = 0
        private const val RET_NO_UPDATE = 1
        private const val RET_FAILED = 2
        private const val KEY_PTN_INFO = "ptn_info"
        private const val KEY_FULL = "full"
        private const val KEY_VERSION = "version"
    }
}
