/*
 * Runs one Target through the Mars SDK scan engine and writes the engine's answer back onto that
 * same Target instead of returning it. scan refuses to run unless the initial pattern was
 * deployed, and waits while a pattern update is in progress. It then consults the local scan
 * cache, builds a mask of local and cloud bits, a ScanTaskInfo with feedback properties and a
 * priority, and blocks on the engine. The ScanResult is then passed to private helpers that fill
 * the local, cloud, repack and vulnerability fields, followed by cache writes and EventBus posts.
 * The companion counter localScanCount is shared by every instance.
 */
package com.pelsavio.tmmssuite.scan.internal.core

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.text.TextUtils
import com.pelsavio.android.base.util.Log
import com.pelsavio.mars.marssdk.scan.ScanEngine
import com.pelsavio.mars.marssdk.scan.ScanResult
import com.pelsavio.tmmssuite.scan.constants.MarsServerConst
import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.data.event.ScanExceptionEvent
import com.pelsavio.tmmssuite.scan.data.event.ScanMissSampleEvent
import com.pelsavio.tmmssuite.scan.internal.ScanData
import com.pelsavio.tmmssuite.scan.internal.ScanSettings
import com.pelsavio.tmmssuite.scan.internal.cache.ScanCacheDB
import com.pelsavio.tmmssuite.scan.internal.event.ScanTooLongEvent
import com.pelsavio.tmmssuite.scan.internal.marssdk.MarsEngineManager
import com.pelsavio.tmmssuite.scan.internal.marssdk.MarsPatternManager
import com.pelsavio.tmmssuite.scan.internal.update.UpdatePatternStatus
import java.math.BigInteger
import org.greenrobot.eventbus.EventBus

class MarsScanner {
    /**
     * Deployment runs once per MarsScanner construction; if it returns false, every scan call on
     * this instance only logs and returns.
     */
    private val isInitPatternLoaded: Boolean = MarsPatternManager.deployInitialPattern()

    companion object {
        private const val PUA_SPY_WARE_ORIGIN: String = "Spyware"
        // 100 * 1024 * 1024 = 104,857,600 bytes; larger files never get the local scan bit, though
        // a cloud scan can still be requested.
        private const val LOCAL_SCAN_MAX_SIZE = (100 * 1024 * 1024).toLong()
        // Counts results where both engines ran and the sample was missing; it is reset to zero
        // each time it reaches 5.
        private var localScanCount: Int = 0
    }

    /**
     * Blocks the calling thread for the whole scan, including the pattern-update wait and the
     * engine call; nothing is returned, all output lands on source.
     */
    fun scan(
        source: Target,
        canCloudScan: Boolean,
        singleScan: Boolean
    ) {
        if (!isInitPatternLoaded) {
            Log.e("Mars SDK init pattern not loaded.")
            return
        }

        var patternAliveTimes = 0
        // Polls every 500 ms; after 3600 polls (about 30 minutes) the scan is abandoned with
        // nothing written to source.
        while (UpdatePatternStatus.isUpdating.get()) {
            Thread.sleep(500)
            if (++patternAliveTimes > 60 * 60) {
                return
            }
        }

        val pkgFile = source.file
        val pi = source.packageInfo
        val origin = source.origin
        // With the cache disabled, taskID stays null, which later lets the engine's key be saved
        // as the task key.
        val taskID = if (ScanSettings.isLocalScanCacheEnabled) {
            ScanCacheDB.instance.getTaskKey(source)
        } else {
            null
        }

        // When the cache supplies a result, the local bit is left out below, so at most a cloud
        // scan runs.
        val isAppCacheApplied = if (ScanSettings.isLocalScanCacheEnabled) {
            ScanCacheDB.instance.tryToApplyLocalScanCache(source)
        } else {
            false
        }

        Log.d("ScanCache-test get-]]-${pkgFile?.absoluteFile}-->$isAppCacheApplied")

        // bit 1: local scan, bit 2: cloud scan
        var maskFlag = if (!isAppCacheApplied && (pkgFile?.length() ?: Long.MAX_VALUE) <= LOCAL_SCAN_MAX_SIZE) {
            // A null file counts as Long.MAX_VALUE bytes and so never gets this bit; e.g. an
            // uncached 50 MiB file gets LOCAL_SCAN, a 150 MiB file gets 0.
            ScanEngine.LOCAL_SCAN
        } else {
            0
        }
        // The cloud bit is added regardless of size or cache, and the target is marked as
        // cloud-scanned before the engine runs.
        if (canCloudScan) {
            maskFlag = maskFlag or ScanEngine.MARS_SCAN
            source.isCloudScan = true
        }

        var result: ScanResult? = null
        // With mask 0 (cache applied or file too large, and no cloud), the engine is skipped,
        // result stays null, cost logs as -1 and no post-processing below runs.
        if (maskFlag != 0) {
            // The third argument is true for every origin except "Storage"; the last passes only
            // the part of any earlier local virus name before its first comma.
            val taskInfo = ScanEngine.ScanTaskInfo(
                pkgFile?.absolutePath,
                pi?.packageName,
                origin != "Storage",
                taskID,
                ScanSettings.isMarsFeedbackEnabled,
                getBaseVirusName(source.marsSdkLocalVirus)
            )
            applyFbBitmap(source, taskInfo)

            // Batch scans read the shared ScanData.scannerPriorityCount and decrement it each
            // call, so counts 3, 2, 1, 0 give priorities 3, 2, 1, 0; once the counter goes
            // negative the priority is clamped to 0 while the counter keeps falling.
            val prio = if (singleScan) {
                0
            } else {
                val count = ScanData.scannerPriorityCount
                ScanData.scannerPriorityCount -= 1
                if (count < 0) 0 else count
            }
            Log.i("Scanner-START  ${pkgFile?.absoluteFile}, priority:$prio, scanType:$maskFlag")
            val engine = MarsEngineManager.getEngine()
            // A null engine from MarsEngineManager leaves result null, so the scan ends as if
            // nothing ran.
            result = engine?.scanFileBlocked(
                taskInfo,
                prio,
                maskFlag
            )
        }

        val cost = result?.getScanTime() ?: -1
        Log.i("Scanner-END  ${pkgFile?.absoluteFile}, cost:$cost ms, result:$result")
        // The event is posted only for cloud scans that succeeded and took over 90,000 ms.
        if (cost > 90 * 1000 && result?.isMarsScanned() == true && result.marsScanSuccess()) {
            EventBus.getDefault().post(ScanTooLongEvent(cost))
        }
        if (result != null) {
            // Exceptions while filling the target, such as a non-numeric value passed to toInt,
            // are printed and swallowed so the cache, event, repack and vulnerability steps still
            // run.
            try {
                updateTargetScanResult(
                    source,
                    result,
                    taskID
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The engine's key is saved only when no key came from the cache, so an existing task
            // key is never overwritten here.
            if (taskID.isNullOrEmpty() && !result.key.isNullOrEmpty()) {
                ScanCacheDB.instance.saveTaskKey(
                    source,
                    result.key
                )
            }

            if (pi != null) {
                // Replaces packageInfo with a new object holding only the name, version fields,
                // first-install time and a fresh ApplicationInfo whose sourceDir is the scanned
                // file's path.
                source.packageInfo = PackageInfo().apply {
                    applicationInfo = ApplicationInfo()
                    packageName = pi.packageName
                    versionCode = pi.versionCode
                    versionName = pi.versionName
                    firstInstallTime = pi.firstInstallTime
                    applicationInfo?.sourceDir = pkgFile?.absolutePath
                }
            }

            if (result.scanException()) {
                EventBus.getDefault().post(
                    ScanExceptionEvent(
                        result.pkgName,
                        result.versionCode
                    )
                )
            }

            // Only results from an actual local engine run are cached; results from cache or cloud
            // alone are not saved here.
            if (result.isLocalScanned()) {
                ScanCacheDB.instance.saveLocalScanCache(source)
            }

            if (result.isLocalScanned() && result.isMarsScanned() && result.isMissingSample()) {
                // The event fires on every fifth such result: counts 1 to 4 do nothing, the fifth
                // posts and resets.
                if (++Companion.localScanCount >= 5) {
                    EventBus.getDefault().post(
                        ScanMissSampleEvent()
                    )
                    Companion.localScanCount = 0
                }
            }

            source.marsSdkScanTime = cost
            saveRepackAppResult(
                source,
                result
            )
            saveVulAppResult(
                source,
                result
            )
        }
    }

    /**
     * Does nothing unless the extra repack scan setting is on. A missing key 8210 yields 0, while
     * a non-numeric value leaves the previous repackIsOriginal unchanged; the remaining fields are
     * copied only when it equals -1, with missing strings stored as "".
     */
    private fun saveRepackAppResult(
        target: Target,
        result: ScanResult
    ) {
        if (ScanSettings.isExtraRepackScanEnabled) {
            var sdkVResult: String?
            try {
                sdkVResult = result.getValueByKey("8210")
                target.repackIsOriginal = sdkVResult?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            if (target.repackIsOriginal == -1) {
                try {
                    sdkVResult = result.getValueByKey("8206")
                    target.repackOriCategory = sdkVResult?.toInt() ?: 0
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                sdkVResult = result.getValueByKey("8207")
                target.repackOriPackageName = sdkVResult ?: ""
                sdkVResult = result.getValueByKey("8202")
                target.repackOriLabel = sdkVResult ?: ""
                sdkVResult = result.getValueByKey("8204")
                target.repackOriUrl = sdkVResult ?: ""
                sdkVResult = result.getValueByKey("8205")
                target.repackOriWebsite = sdkVResult ?: ""
                sdkVResult = result.getValueByKey("8201")
                target.repackOriSHA1 = sdkVResult ?: ""
            }
        }
    }

    /**
     * Does nothing unless the extra vulnerability scan setting is on. vulRisk from key 8302
     * defaults to 0, and the four detail fields are copied only when it exceeds 100, e.g. 101
     * copies them but 100 leaves them as they were.
     */
    private fun saveVulAppResult(
        target: Target,
        result: ScanResult
    ) {
        if (ScanSettings.isExtraVulScanEnabled) {
            var sdkVResult: String?
            try {
                sdkVResult = result.getValueByKey("8302")
                target.vulRisk = sdkVResult?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            if (target.vulRisk > 100) {
                sdkVResult = result.getValueByKey("8301")
                target.vulBitmap = sdkVResult ?: ""
                sdkVResult = result.getValueByKey("8305")
                target.vulHighList = sdkVResult ?: ""
                sdkVResult = result.getValueByKey("8306")
                target.vulMediumList = sdkVResult ?: ""
                sdkVResult = result.getValueByKey("8307")
                target.vulLowList = sdkVResult ?: ""
            }
        }
    }

    private fun updateTargetScanResult(
        target: Target,
        scanResult: ScanResult,
        taskID: String?
    ) {
        // An empty or null engine key falls back to the cached taskID. Local results are applied
        // before cloud ones, so a successful cloud scan overwrites the major and minor types and
        // marsCode set from the local result.
        target.rawMarsKey = scanResult.key
        if (scanResult.key.isNullOrEmpty()) {
            target.rawMarsKey = taskID
        }
        target.rawMarsResult = scanResult.toString()

        // 本地的扫描结果
        if (scanResult.isLocalScanned()) {
            updateTargetLocalScanResult(target, scanResult)
        }

        // 云端的扫描结果
        if (scanResult.isMarsScanned()) {
            updateTargetCloudScanResult(target, scanResult)
        }
    }

    /**
     * Has three outcomes: a missing sample gives NotFound plus the a501 code and returns early; a
     * successful scan fills the virus, scam and risk fields; anything else gives InternalError and
     * changes nothing more.
     */
    private fun updateTargetCloudScanResult(
        target: Target,
        scanResult: ScanResult
    ) {
        // 未知文件
        if (scanResult.isMissingSample()) {
            target.marsQueryStatus = MarsServerConst.Status_NotFound

            val unknownCode = scanResult.getValueByKey("a501")?.toInt() ?: 0
            target.marsUnknownCode = unknownCode
            return
        }

        // 云端认知的文件
        if (scanResult.marsScanSuccess()) {
            //  8102=>VIRUSTYPE  	扫描到的威胁的分类，具体值与localviruscode 字段下表相同
            val scanViCode = scanResult.getValueByKey("8102")?.toInt() ?: null
            val scanVn = scanResult.getValueByKey("8103")
            val a113 = scanResult.getValueByKey("a113")
            val minorVirusType = scanResult.getValueByKey("8105")
            var billingOriCategory = scanResult.getValueByKey("a114")?.toInt() ?: null
            val majorVirusType = scanResult.getValueByKey("8104")
            target.marsVirusMajorType = majorVirusType
            target.marsVirusMinorType = minorVirusType
            // Defaults to "0" and becomes "1" only when a113 has bit 0 set.
            target.billingOriCategory = "0"

            //is billing and is original app
            if (!a113.isNullOrEmpty() && BigInteger(a113).testBit(0)) {
                target.billingOriCategory = "1"
                if (billingOriCategory == -1 && (scanViCode == MarsServerConst.Value_VirusTypeThreat || scanViCode == MarsServerConst.Value_VirusTypePUA)) {
                    target.billingOriLabel = scanResult.getValueByKey("a110")
                    val oriUrl = scanResult.getValueByKey("a111")
                    val oriWebsite = scanResult.getValueByKey("a112")
                    if (oriUrl != null && oriUrl.length > 0) {
                        target.billingOriUrl = oriUrl
                    }
                    if (oriWebsite != null && oriWebsite.length > 0) {
                        target.billingOriWebsite = oriWebsite
                    }
                } else {
                    billingOriCategory = 0
                }
                target.billingIsOriginal = billingOriCategory
            }

            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            //文件类型
            if (billingOriCategory == -1) {
                target.marsVirusName = (scanVn + ",Fake")
            } else if (scanViCode == MarsServerConst.Value_VirusTypeThreat) {
                target.marsVirusName = scanVn
                saveMinorVirusType(minorVirusType, target, "|", (scanVn + ",Threat")) { t, name -> t.marsVirusName = name }
            } else if (scanViCode == MarsServerConst.Value_VirusTypePUA) {
                target.marsVirusName = (scanVn + ",PUA")
                saveMinorVirusType(minorVirusType, target, "|", (scanVn + ",PUA")) { t, name -> t.marsVirusName = name }
            } else {
                target.marsVirusName = scanVn
            }

            // True only when key 8106 is exactly "1"; TextUtils.equals also returns false for
            // null.
            target.isScam = TextUtils.equals(scanResult.getValueByKey("8106"), "1")
            target.scamCategory = scanResult.getValueByKey("8603") ?: ""

            target.marsLeakBitmap = scanResult.getValueByKey("8110")
            target.marsBehaviorBitmap = scanResult.getValueByKey("8112")
            // 风险等级
            val marsRiskLevel = scanResult.getValueByKey("a102")?.toInt() ?: 0
            target.marsRiskLevel = marsRiskLevel
            target.marsQueryStatus = MarsServerConst.Status_Success

            // An absent key 8102 gives marsCode 0.
            target.marsCode = scanViCode ?: 0
        } else {
            target.marsQueryStatus = MarsServerConst.Status_InternalError
        }
    }

    /**
     * A non-empty name with major type "Spyware" or "PUA" gives the PUA code, e.g. "Foo,PUA". Any
     * other major type gives the threat code, and minor types split on "," such as "RANSOM,OTHERS"
     * give "Foo,Threat,RANSOM". An empty name gives code 100 and leaves marsSdkLocalVirus
     * unchanged.
     */
    private fun updateTargetLocalScanResult(
        target: Target,
        scanResult: ScanResult
    ) {
        // 病毒名字
        val mLocalVirusName = scanResult.getValueByKey("localvirusname")
        // PUP
        val mLocalMajorType = scanResult.getValueByKey("localmajortype")
        // "RANSOM|PREMIUM|OTHERS"
        val mLocalMinorType = scanResult.getValueByKey("localminortype")
        target.marsVirusMajorType = mLocalMajorType
        target.marsVirusMinorType = mLocalMinorType

        val virusCode = when {
            !mLocalVirusName.isNullOrEmpty() -> {
                if (PUA_SPY_WARE_ORIGIN.equals(mLocalMajorType) ||
                    "PUA".equals(mLocalMajorType)
                ) {
                    target.marsSdkLocalVirus = (mLocalVirusName + ",PUA")
                    MarsServerConst.Value_VirusTypePUA
                } else {
                    target.marsSdkLocalVirus = (mLocalVirusName + ",Threat")
                    saveMinorVirusType(mLocalMinorType, target, ",", (mLocalVirusName + ",Threat")) { t, name -> t.marsSdkLocalVirus = name }
                    MarsServerConst.Value_VirusTypeThreat
                }
            }
            else -> 100
        }
        target.marsCode = virusCode
    }

    /**
     * Calls setter only for the first exact, case-sensitive "RANSOM" entry; otherwise the value
     * the caller already set stays in place.
     */
    private fun saveMinorVirusType(mLocalMinorType: String?, target: Target, splitToken: String, scanVn: String, setter: (t: Target, name: String) -> Unit) {
        // To get more info for RANSOM
        if (!mLocalMinorType.isNullOrEmpty()) {
            val minorTypeList = mLocalMinorType.split(splitToken)
            for (type in minorTypeList) {
                if ("RANSOM".equals(type)) {
                    setter(target, (scanVn + "," + type))
                    break
                }
            }
        }
    }

    /**
     * Builds the bitmap by OR-ing flags for a trusted target, origin "Installed" and scan type
     * "RealTimeScan", then stores it as a decimal string under ff11 and the fixed "21" under ff12.
     */
    private fun applyFbBitmap(
        task: Target,
        taskInfo: ScanEngine.ScanTaskInfo
    ) {
        var mFbBitmap = if (task.trusted) {
            MarsServerConst.Value_FB_Trust
        } else {
            0
        }
        if (task.origin == "Installed") {
            mFbBitmap = mFbBitmap or MarsServerConst.Value_FB_Installed
        }
        if (task.scanType == "RealTimeScan") {
            mFbBitmap = mFbBitmap or MarsServerConst.Value_FB_RtScan
        }
        taskInfo.setProperty("ff11", mFbBitmap.toString())
        taskInfo.setProperty(
            "ff12",
            "21"
        )

        Log.i("Mars query Bitmap:$mFbBitmap ;Mask:21")
    }

    /**
     * Returns the text before the first comma with surrounding spaces and control characters
     * trimmed, e.g. "Foo.A ,Threat" gives "Foo.A"; null stays null.
     */
    private fun getBaseVirusName(virus: String?): String? {
        val token = ","
        return if (virus == null) {
            virus
        } else {
            virus.splitToSequence(token).toList().takeIf { it.isNotEmpty() }?.get(0)?.trim { it <= ' ' } ?: virus
        }
    }
}
