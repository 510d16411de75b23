/*
 * Builds "appScanResult" feedback events from scan results and passes each one to
 * DetectionService.feedbackAddLineWithJson. There are two entry points. The batch path reads the
 * virus and privacy lists from MarsManager's recorder. The realtime path reports a single package.
 * Every result becomes a ScanResultItem, and the items are serialized into one JSON array string
 * carried inside a "result" attribute, next to the scanType and protectionLevel attributes.
 * Manual-scan feedback is throttled by a SharedPreferences timestamp, and each package lookup goes
 * through Global.sharedContext's PackageManager, falling back to null or "" when the context is
 * absent or the call throws.
 */
package com.pelsavio.scan

import android.content.Context
import android.content.pm.PackageInfo
import com.pelsavio.callblock.service.DetectionService
import com.pelsavio.tmmssuite.scan.MarsManager
import com.pelsavio.tmmssuite.scan.constants.ProtectionLevel
import com.pelsavio.tmmssuite.scan.data.entity.PrivacyEntry
import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry
import com.pelsavio.util.EventHelper
import com.pelsavio.util.Global
import com.pelsavio.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

object ScanFeedbackHelper {

    private const val TAG = "ScanFeedbackHelper"
    private const val PREF_NAME = "scan_feedback_pref"
    private const val KEY_LAST_MANUAL_SCAN_FEEDBACK_TIME = "last_manual_scan_feedback_time"
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, the minimum gap between two manual-scan feedback sends.
     */
    private const val FEEDBACK_INTERVAL_MS = 24 * 60 * 60 * 1000L // 24 hours
    /**
     * Written as "eventName" in every payload that createEventData builds, whichever entry point
     * calls it.
     */
    private const val EVENT_NAME = "appScanResult"

    /**
     * These strings become the "v" of the scanType attribute; createAttr cuts values to 30
     * characters, and none of these reach that length.
     */
    object ScanType {
        const val AUTO = "auto"
        const val MANUAL = "manual"
        const val REGULAR = "regular"
        const val INSTALLED = "installed"
    }

    /**
     * Feedback summary event for any scan type
     *
     * @param scanType scan type: auto/manual/regular/installed
     * @param protectionLevel protection level captured at scan time
     */
    @JvmStatic
    fun feedbackAppScanResult(
        scanType: String,
        protectionLevel: ProtectionLevel
    ) {
        Log.d(TAG, "feedbackAppScanResult: scanType=$scanType, protectionLevel=${protectionLevel.value}")

        // Only manual scans are throttled; auto, regular and installed scan types always go on to
        // build and send feedback.
        if (scanType == ScanType.MANUAL && !canSendManualScanFeedback()) {
            Log.d(TAG, "feedbackAppScanResult: Manual scan feedback skipped (within 24 hours)")
            return
        }

        val recorder = MarsManager.getInstance().getAppScanResultRecorder()

        // The privacy list is requested only inside the virus callback, and the event is built in
        // the innermost callback, so both lists are available when the payload is assembled.
        recorder.getVirusList { virusList ->
            recorder.getPrivacyList(protectionLevel) { privacyList ->
                try {
                    val virusItems = virusList.map { convertToResultItem(it) }
                    val privacyItems = privacyList.map { convertPrivacyToResultItem(it) }
                    // Virus items come first and privacy items follow; a package found in both
                    // lists appears twice in the result array.
                    val allItems = virusItems + privacyItems
                    
                    val eventData = createEventData(
                        scanType = scanType,
                        protectionLevel = protectionLevel.value,
                        resultItems = allItems
                    )
                    
                    Log.d(TAG, "feedbackAppScanResult eventData: $eventData")
                    DetectionService.feedbackAddLineWithJson(eventData)
                    
                    // The timestamp is recorded only after the send call returns without throwing.
                    if (scanType == ScanType.MANUAL) {
                        updateLastManualScanFeedbackTime()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "feedbackAppScanResult failed: $e")
                }
            }
        }
    }

    private fun canSendManualScanFeedback(): Boolean {
        // Without a context the preference cannot be read, so the throttle is bypassed and
        // feedback is allowed.
        val context = Global.sharedContext ?: return true
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The default of 0 makes elapsed roughly the current epoch time, so the first manual
        // feedback is always allowed. If the stored time is 1,000,000 and now is 87,400,000,
        // elapsed is exactly 86,400,000 and the >= check lets it through. If the clock has moved
        // backwards, elapsed is negative and sending stays blocked.
        val lastTime = prefs.getLong(KEY_LAST_MANUAL_SCAN_FEEDBACK_TIME, 0L)
        val elapsed = System.currentTimeMillis() - lastTime
        Log.d(TAG, "canSendManualScanFeedback: lastFeedbackTime=$lastTime, elapsed=${elapsed/1000/60}min")
        return elapsed >= FEEDBACK_INTERVAL_MS
    }

    private fun updateLastManualScanFeedbackTime() {
        // With no context nothing is stored, but canSendManualScanFeedback also returns true in
        // that case, so manual feedback is never throttled.
        val context = Global.sharedContext ?: return
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // apply() writes asynchronously; the logged value comes from a second currentTimeMillis
        // call and may differ slightly from the stored one.
        prefs.edit().putLong(KEY_LAST_MANUAL_SCAN_FEEDBACK_TIME, System.currentTimeMillis()).apply()
        Log.d(TAG, "updateLastManualScanFeedbackTime: updated to ${System.currentTimeMillis()}")
    }

    @JvmStatic
    fun feedbackRealtimeScanResult(
        pkgName: String,
        appName: String,
        threatType: String,
        virusName: String?,
        protectionLevel: ProtectionLevel,
        privacyLevel: Int? = null,
        isScam: Int = 0,
        scamCategory: String? = null
    ) {
        Log.d(TAG, "feedbackRealtimeScanResult: pkg=$pkgName, threat=$threatType, privacyLevel=$privacyLevel, isScam=$isScam")
        
        // EV_AppScan_Scan event
        Log.d(TAG, "[Event] feedbackRealtimeScanResult - sending EV_AppScan_Scan (scan_type=realtime_scan)")
        // This event is sent before the try block, so it goes out even if building or sending the
        // feedback payload fails later.
        val event = EventHelper.getInstanse().createEvent("EV_AppScan_Scan")
            .addAttribute("scan_type", "realtime_scan")
        EventHelper.getInstanse().sendEvent(event)
        
        try {
            val pkgInfo = getPackageInfo(pkgName)
            // Times are formatted in the device's default time zone with no offset, for example
            // "2020-01-31T14:05:09".
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            
            val filePath = try {
                Global.sharedContext?.packageManager?.getApplicationInfo(pkgName, 0)?.sourceDir
            } catch (e: Exception) { null }
            
            // Only 1, 2 and 3 get labels; null or any other value gives null, which toJson writes
            // as "".
            val privacyLevelStr = when (privacyLevel) {
                3 -> "high"
                2 -> "medium"
                1 -> "low"
                else -> null
            }
            
            // isExternal is fixed to false for realtime results, unlike convertToResultItem, which
            // derives it from the entry.
            val resultItem = ScanResultItem(
                appName = appName,
                packageName = pkgName,
                version = pkgInfo?.versionName,
                installTime = pkgInfo?.let { sdf.format(Date(it.firstInstallTime)) },
                updateTime = pkgInfo?.let { sdf.format(Date(it.lastUpdateTime)) },
                source = getInstallerSource(pkgName),
                threatType = threatType,
                virusName = virusName,
                privacyLevel = privacyLevelStr,
                filePath = filePath,
                isExternal = false,
                isScam = isScam,
                scamCategory = scamCategory?.take(50)
            )
            
            val eventData = createEventData(
                scanType = ScanType.INSTALLED,
                protectionLevel = protectionLevel.value,
                resultItems = listOf(resultItem)
            )
            
            Log.d(TAG, "feedbackRealtimeScanResult eventData: $eventData")
            DetectionService.feedbackAddLineWithJson(eventData)
        } catch (e: Exception) {
            Log.e(TAG, "feedbackRealtimeScanResult failed: $e")
        }
    }

    private fun createEventData(
        scanType: String,
        protectionLevel: Int,
        resultItems: List<ScanResultItem>
    ): JSONObject {
        // The resulting shape is
        // {"eventName":"appScanResult","attrs":[{"k":"scanType","v":"manual"},{"k":"protectionLevel","v":"<level>"},{"k":"result","v":"[{...},...]"}]}.
        return JSONObject().apply {
            put("eventName", EVENT_NAME)
            val attrsArray = JSONArray().apply {
                put(createAttr("scanType", scanType))
                put(createAttr("protectionLevel", protectionLevel.toString()))
                put(createResultAttr(resultItems))
            }
            put("attrs", attrsArray)
        }
    }

    /**
     * Keys are cut to 15 characters and values to 30; "protectionLevel" is exactly 15 characters,
     * so it survives whole.
     */
    private fun createAttr(key: String, value: String): JSONObject {
        return JSONObject().apply {
            put("k", key.take(15))
            put("v", value.take(30))
        }
    }

    /**
     * This builds its attribute directly rather than through createAttr, so the result value is
     * not truncated. Because the array is stored via toString(), the items arrive as a JSON string
     * nested inside the outer JSON.
     */
    private fun createResultAttr(resultItems: List<ScanResultItem>): JSONObject {
        val resultArray = JSONArray()
        resultItems.forEach { resultArray.put(it.toJson()) }
        
        return JSONObject().apply {
            put("k", "result")
            put("v", resultArray.toString())
        }
    }

    private fun convertToResultItem(entry: VirusEntry): ScanResultItem {
        // Only the text before the first colon is matched, so "PUA:xyz" gives "pua" and a bare
        // "SCAM" gives "scam". A null detail or any other prefix falls to "malware".
        val threatType = when(entry.scanResultDetail?.substringBefore(":")) {
            "PUA" -> "pua"
            "Fake" -> "fake"
            "SCAM" -> "scam"
            else -> "malware"
        }
        
        val pkgInfo = getPackageInfo(entry.pkgName)
        val appName = getAppNameFromPackage(entry.pkgName).trim()
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        // Only scanFileType 2 marks the item as external; every other value gives false.
        val isExternal = entry.scanFileType == 2
        val filePath = try {
            // A null pkgName is passed as "", and any exception from the lookup leaves filePath
            // null.
            Global.sharedContext?.packageManager?.getApplicationInfo(entry.pkgName ?: "", 0)?.sourceDir
        } catch (e: Exception) { null }
        
        return ScanResultItem(
            appName = appName,
            packageName = entry.pkgName ?: "",
            version = pkgInfo?.versionName,
            installTime = pkgInfo?.let { sdf.format(Date(it.firstInstallTime)) },
            updateTime = pkgInfo?.let { sdf.format(Date(it.lastUpdateTime)) },
            source = getInstallerSource(entry.pkgName),
            threatType = threatType,
            virusName = entry.virusInfo,
            leakBits = entry.behaviorBitmap,
            filePath = filePath,
            isExternal = isExternal,
            isScam = if (entry.isScam) 1 else 0,
            scamCategory = entry.scamCategory?.take(50)
        )
    }

    private fun getAppNameFromPackage(pkgName: String?): String {
        if (pkgName.isNullOrEmpty()) return ""
        return try {
            // This return exits the whole function with "", not just the try expression.
            val context = Global.sharedContext ?: return ""
            val pm = context.packageManager
            val appInfo = pm.getApplicationInfo(pkgName, 0)
            pm.getApplicationLabel(appInfo).toString().trim()
        } catch (e: Exception) { 
            Log.w(TAG, "getAppNameFromPackage failed for $pkgName: $e")
            ""
        }
    }

    private fun getPackageInfo(pkgName: String?): PackageInfo? {
        return try {
            // Returns null for a null or empty name, a missing context, or a package lookup that
            // throws.
            if (pkgName.isNullOrEmpty()) null else Global.sharedContext?.packageManager?.getPackageInfo(pkgName, 0)
        } catch (e: Exception) { null }
    }

    private fun getInstallerSource(pkgName: String?): String? {
        return try {
            // A null result from the PackageManager passes through unchanged, and toJson then
            // writes it as "".
            if (pkgName.isNullOrEmpty()) null else Global.sharedContext?.packageManager?.getInstallerPackageName(pkgName)
        } catch (e: Exception) { null }
    }

    private fun convertPrivacyToResultItem(entry: PrivacyEntry): ScanResultItem {
        // The entry's own appName is preferred; a null or empty value falls back to the
        // PackageManager label.
        val appName = entry.appName?.takeIf { it.isNotEmpty() } ?: getAppNameFromPackage(entry.pkgName)
        val trimmedAppName = appName.trim()
        // This uses the same 1 to 3 mapping as feedbackRealtimeScanResult; other values give null.
        val privacyLevel = when (entry.privacyRiskLevel) {
            1 -> "low"
            2 -> "medium"
            3 -> "high"
            else -> null
        }
        
        val pkgInfo = getPackageInfo(entry.pkgName)
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val filePath = try {
            Global.sharedContext?.packageManager?.getApplicationInfo(entry.pkgName ?: "", 0)?.sourceDir
        } catch (e: Exception) { null }
        
        // Privacy items leave isScam and scamCategory at their defaults of 0 and null, and set
        // virusName to "" rather than null.
        return ScanResultItem(
            appName = trimmedAppName,
            packageName = entry.pkgName ?: "",
            version = pkgInfo?.versionName,
            installTime = pkgInfo?.let { sdf.format(Date(it.firstInstallTime)) },
            updateTime = pkgInfo?.let { sdf.format(Date(it.lastUpdateTime)) },
            source = getInstallerSource(entry.pkgName),
            threatType = "privacy_risk",
            virusName = "",
            privacyLevel = privacyLevel,
            leakBits = entry.marsLeak,
            filePath = filePath,
            isExternal = false
        )
    }

    data class ScanResultItem(
        val appName: String,
        val packageName: String,
        val version: String? = null,
        val installTime: String? = null,
        val updateTime: String? = null,
        val source: String? = null,
        val threatType: String? = null,
        val virusName: String? = null,
        val privacyLevel: String? = null,
        val leakBits: String? = null,
        val filePath: String? = null,
        val isExternal: Boolean = false,
        val isScam: Int = 0,
        val scamCategory: String? = null
    ) {
        /**
         * Every key is always written, and nulls become "", so a consumer cannot tell a null field
         * from an empty one. isExternal is written as a boolean and isScam as an integer.
         */
        fun toJson(): JSONObject = JSONObject().apply {
            put("appName", appName)
            put("packageName", packageName)
            put("version", version ?: "")
            put("installTime", installTime ?: "")
            put("updateTime", updateTime ?: "")
            put("source", source ?: "")
            put("threatType", threatType ?: "")
            put("virusName", virusName ?: "")
            put("privacyLevel", privacyLevel ?: "")
            put("leakBits", leakBits ?: "")
            put("filePath", filePath ?: "")
            put("isExternal", isExternal)
            put("isScam", isScam)
            put("scamCategory", scamCategory ?: "")
        }
    }
}
