/*
 * Turns one scanned Target into an AppInfo carrying a MarsScanResult, reports it, writes it to the
 * database and updates the shared ScanData counters. run drives the whole path: it copies the
 * target's fields, appends a scam suffix, clears findings for MDM-approved targets, marks viruses
 * and fakes, and computes the privacy level. It then attaches vulnerability and repack details,
 * notifies the agent, writes through ScanResultDBWriter, and branches into realtime handling or
 * on-demand counting. A null scanAgentInterface marks the task as realtime, and
 * Scan.callback.onTargetScanned is called last on every path that gets past the two early returns.
 */
package com.pelsavio.tmmssuite.scan.internal.core.task

import android.content.pm.PackageManager

import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.data.event.SafeInstallCompleteEvent
import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.data.info.VirusInfo
import com.pelsavio.tmmssuite.scan.data.result.MarsScanResult
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanData
import com.pelsavio.tmmssuite.scan.internal.ScanSettings
import com.pelsavio.tmmssuite.scan.internal.core.ScanAgentInterface
import com.pelsavio.tmmssuite.scan.internal.core.ScanDBResult
import com.pelsavio.tmmssuite.scan.internal.core.ScanResultDBWriter
import com.pelsavio.tmmssuite.scan.internal.database.ScanRepositoryInjector
import com.pelsavio.tmmssuite.scan.internal.marssdk.extra.RepackResultInfo
import com.pelsavio.tmmssuite.scan.internal.marssdk.extra.VulResultInfo
import com.pelsavio.tmmssuite.scan.internal.utils.ScanUtils

/**
 * Handles exactly one target per run. Passing a null agent selects realtime mode, and it also
 * turns the stop check and the agent notifications into no-ops.
 */
class PostScanTask(
    private var scanAgentInterface: ScanAgentInterface?,
    private val target: Target?
) : Runnable {

    /**
     * Fixed at construction from whether an agent was given; later branches test this flag rather
     * than the agent itself.
     */
    private val rtScan = scanAgentInterface == null

    companion object {
        private const val LOG_TAG = "PostScanTask"
    }

    override fun run() {
        Log.i(LOG_TAG, "start post-scan task...")

        // The private helpers dereference target with !!, relying on this early return because run
        // is their only caller.
        if (target == null) {
            Log.e(LOG_TAG, "target is null, post-scan task skip")
            return
        }

        // Only an on-demand agent can stop the task; with a null agent the safe call yields null,
        // which is not true, so realtime tasks always continue.
        if (scanAgentInterface?.isStopping() == true) {
            Log.e(LOG_TAG, "Stop post-scan task due to ScanAgent is stopping.")
            return
        }

        // parse AppInfo entity
        val appInfo = AppInfo()
        appInfo.rawMarsKey = target.rawMarsKey
        appInfo.rawMarsResult = target.rawMarsResult
        appInfo.isCloudScan = target.isCloudScan
        // External means the origin is exactly "Storage"; any other origin, including null, counts
        // as not external.
        appInfo.isExternal = ("Storage" == target.origin)
        appInfo.pkgInfo = target.packageInfo
        appInfo.pkgName = appInfo.pkgInfo?.packageName
        // Holds the versionCode as text here; the realtime storage path later overwrites it with
        // the archive's versionName.
        appInfo.version = appInfo.pkgInfo?.versionCode?.toString()
        appInfo.virusName =
            ScanUtils.getVirusName(
                target.marsCode,
                target.marsVirusName,
                target.marsSdkLocalVirus
            )
        appInfo.behaviorBitmap = target.marsBehaviorBitmap
        appInfo.virusMajorType = target.marsVirusMajorType
        appInfo.virusMinorType = target.marsVirusMinorType
        appInfo.isScam = target.isScam
        appInfo.scamCategory = target.scamCategory

        // A scam target whose name VirusInfo does not already flag as a scam is renamed to its
        // base name, or AndroidOS_Scam when there is no base name, with ",SCAM" appended. This
        // runs before the MDM filter, so an approved target still loses the name.
        if (appInfo.isScam) {
            if (!VirusInfo(appInfo.virusName).isScam) {
                appInfo.virusName = (VirusInfo(appInfo.virusName).baseName
                    ?: "AndroidOS_Scam") + ",SCAM"
            }
        }

        val marsResult = MarsScanResult()
        marsResult.marsResultCode = target.marsCode
        marsResult.marsResultStatus = target.marsQueryStatus
        marsResult.unknownCode = target.marsUnknownCode
        marsResult.isOri = target.billingIsOriginal
        marsResult.repackOriCategory = target.billingOriCategory
        marsResult.marsLeakBitmap = target.marsLeakBitmap
        marsResult.marsBehaviorBitmap = target.marsBehaviorBitmap
        marsResult.marsPrivacyRiskLevel = target.marsRiskLevel
        marsResult.isScam = target.isScam
        marsResult.scamCategory = target.scamCategory
        appInfo.marsResult = marsResult

        // MDM Trust filter
        val mdmApproved = isTargetMdmTrusted(target)
        // Approval wipes the virus name and the repack, privacy and leak fields, so the virus
        // check below fails and on-demand counting is skipped for this target.
        if (mdmApproved) {
            Log.i(LOG_TAG, "mdm approved: $target")
            appInfo.virusName = null
            appInfo.marsResult.isOri = 0  // Clear repack
            appInfo.marsResult.marsPrivacyRiskLevel = 0  // Clear privacy
            appInfo.marsResult.marsUpdatePrivacyRiskLevel = 0
            appInfo.marsResult.marsLeakBitmap = ""  // Clear leak details
            appInfo.marsResult.marsUpdateLeakBitmap = ""
        }

        // isVirus comes only from a non-empty name. Billing isOri -1 additionally marks the app as
        // fake and copies the original app's URL, website and label from the billing fields.
        if (!appInfo.virusName.isNullOrEmpty()) {
            appInfo.isVirus = true
            if (appInfo.marsResult.isOri == -1) {
                appInfo.isFake = true
                appInfo.marsResult.repackOriUrl = target.billingOriUrl
                appInfo.marsResult.repackOriUrlWeb = target.billingOriWebsite
                appInfo.marsResult.repackOriLabel = target.billingOriLabel
            }
        }
        val file = target.file
        appInfo.filePath = file?.absolutePath
        // A target without a file reports size 0 and a null path.
        appInfo.fileSize = file?.length() ?: 0L
        // Both names fall back to the package name when no label is found; for target.appName a
        // missing package gives an empty string.
        appInfo.appName = ScanUtils.getAppName(appInfo.pkgName) ?: appInfo.pkgName
        val targetPackageName = target.packageInfo?.packageName ?: ""
        target.appName = ScanUtils.getAppName(targetPackageName) ?: targetPackageName

        // MDM-approved targets are flagged trusted even though they are not in the trust list.
        val trusted = mdmApproved || isTargetTrusted(target)
        appInfo.bTrusted = trusted

        // Mars support app privacy check
        // MDM approved scan targets do not really belong to trusted source list,
        // in order to skip privacy (but the others are not skipped), we need a flag to distinguish these 2 cases.
        val privacyLevel = if (mdmApproved) 0 else applyPrivacyLevel(appInfo)
        Log.d("PostScanTask - $targetPackageName - Privacy.LEVEL:$privacyLevel, mdmApproved:$mdmApproved")

        // On-demand results reach the UI here, before the database write and before the
        // vulnerability and repack details are attached.
        if (!rtScan) {
            // 对于非实时扫描，通知上层，边扫边显示结果
            Scan.specialCb.onScanResult(appInfo, privacyLevel)
        }

        // MDM approved scan targets do not really belong to trusted source list,
        // in order to skip repack (but the others are not skipped), we need a flag to distinguish these 2 cases.

        // if the vulnerability risk > 100, means found vul.
        if (!mdmApproved && target.vulRisk > 100) {
            appInfo.vulInfo = VulResultInfo(
                target.vulRisk,
                target.vulBitmap,
                target.vulHighList,
                target.vulMediumList,
                target.vulLowList,
                target.marsCode,
                target.marsLeakBitmap,
                target.marsRiskLevel,
                System.currentTimeMillis(),
                target.marsBehaviorBitmap
            )
        }

        // if the repack is true (-1), or inconclusive repack (0), means found repack.
        if (!mdmApproved && (target.repackIsOriginal == -1 || target.repackIsOriginal == 0)) {
            appInfo.repackInfo = RepackResultInfo(
                target.repackIsOriginal,
                target.repackOriSHA1,
                target.repackOriLabel,
                target.repackOriUrl,
                target.repackOriWebsite,
                target.repackOriCategory,
                target.repackOriPackageName,
                target.marsCode,
                target.marsLeakBitmap,
                target.marsRiskLevel,
                System.currentTimeMillis(),
                target.marsBehaviorBitmap
            )
        }

        // Runs in both modes; with no agent, as in realtime, it only logs.
        notifyScanAgent(appInfo)

        // The writer's result (trust status, privacy upgrade, history id) is used only in the
        // realtime branch.
        val writerResult = ScanResultDBWriter(target, appInfo, rtScan).write()
        // On-demand MDM-approved targets skip all counters but still reach onTargetScanned below.
        if (rtScan) {
            handlingRealtimeScan(appInfo, writerResult, privacyLevel)
        } else if (!mdmApproved) {
            // on-demand scan: count untrusted viruses, otherwise count privacy risks
            if (appInfo.isVirus) {
                val trustRepo = ScanRepositoryInjector.provideScanTrustRepository()
                // External files are checked against the trusted file paths, installed apps
                // against trusted package names.
                val notTrusted = if (appInfo.isExternal) {
                    !trustRepo.isTrustFileExist(appInfo.filePath)
                } else {
                    !trustRepo.isTrustAppExist(appInfo.pkgName)
                }
                if (notTrusted) {
                    ++ScanData.virusCount
                    // PUA独立计数
                    if (appInfo.virusName?.contains("AndroidOS_FakeAdAlertCleaner", true) == true) {
                        // A cleaner PUA is counted twice, once in virusCount and once in its own
                        // counter.
                        ++ScanData.cleanerPuaCount
                    }
                }
            } else {
                // Non-virus targets are counted by privacy level, as installType 2 (file path)
                // when external and 1 (package name) otherwise.
                updatePrivacyCount(
                    privacyLevel, if (appInfo.isExternal) 2 else 1,
                    (if (appInfo.isExternal) appInfo.filePath else appInfo.pkgName)!!
                )
            }
        }
        Scan.callback.onTargetScanned(appInfo, rtScan)

        Log.i(LOG_TAG, "post-scan task complete.")
    }

    /**
     * installType 1 checks the app trust list and 2 the file list; any other value counts as
     * untrusted. Levels outside 1 to 3, such as 0, change no counter.
     */
    private fun updatePrivacyCount(privacyLevel: Int, installType: Int, pathOrPkg: String) {
        val trustRepo = ScanRepositoryInjector.provideScanTrustRepository()
        val notTrusted = when (installType) {
            1 -> !trustRepo.isTrustAppExist(pathOrPkg)
            2 -> !trustRepo.isTrustFileExist(pathOrPkg)
            else -> true
        }
        if (notTrusted) {
            when (privacyLevel) {
                1 -> {
                    ++ScanData.lowPrivacyRiskCount
                }
                2 -> {
                    ++ScanData.mediumPrivacyRiskCount
                }
                3 -> {
                    ++ScanData.highPrivacyRiskCount
                }
            }
        }
    }

    /**
     * Storage targets with a non-negative fileId only post a SafeInstallCompleteEvent. All other
     * targets go to the threat callback when they have a virus name, and otherwise to the privacy,
     * repack, vulnerability or no-issue callbacks.
     */
    private fun handlingRealtimeScan(
        appInfo: AppInfo,
        writerResult: ScanDBResult,
        privacyLevel: Int
    ) {
        // This path skips virusCount and every realtime callback; the result reaches listeners
        // only through the posted event.
        if (target!!.origin == "Storage" && target.fileId >= 0L) {
            // A cleaner PUA adds to the realtime issue count only while the cleaner scan setting
            // is on; other viruses always add.
            if (appInfo.isVirus) {
                // PUA开关off的时候，但是Cleaner依然开着，需要回调
                if (appInfo.virusName?.contains("AndroidOS_FakeAdAlertCleaner", true) == true) {
                    if (ScanSettings.isPUACleanerScan) {
                        ++ScanData.realtimeIssuesCount
                    }
                } else {
                    ++ScanData.realtimeIssuesCount
                }
            }

            // Package details, including the label, are read from the archive itself, so the
            // package need not be installed. If reading fails, the label keeps its earlier value,
            // and the event is still posted.
            try {
                val context = Global.appContext
                val pm = context?.packageManager
                if (pm != null) {
                    val pi = pm.getPackageArchiveInfo(appInfo.filePath, 0)
                    pi?.let {
                        appInfo.pkgName = it.packageName
                        appInfo.version = it.versionName
                        it.applicationInfo?.let { ai ->
                            ai.sourceDir = appInfo.filePath
                            // Pointing both source dirs at the archive lets getApplicationLabel
                            // load the label from that file.
                            ai.publicSourceDir = appInfo.filePath
                            appInfo.appName = pm.getApplicationLabel(ai).toString()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            Scan.bus.post(event = SafeInstallCompleteEvent(target.fileId, appInfo))
            // Resetting fileId happens after posting, so the event still carries the original id.
            target.fileId = 0L
            return
        }

        if (appInfo.virusName.isNullOrEmpty()) {
            // 非恶意软件，检查是否有隐私风险
            if (privacyLevel > 0 && ScanSettings.isAppPrivacyScan) {
                // A trusted app whose privacy level did not rise on upgrade is treated as having
                // no privacy issue and falls through to the repack and vulnerability checks.
                if (writerResult.inTrustedList && !writerResult.isHigherPrivacyByAppUpgrade) {
                    // 但是app在信任列表中并且本次扫描隐私风险级别没有升级，跳过后续扫描
                    onNoVirusOrPrivacyIssue(appInfo)
                } else {
                    // app不在信任列表中，或者app在信任列表中但是扫描隐私风险级别有升级，需要回调
                    if (Scan.callback.onPrivacyFoundByRealtimeScan(
                            appInfo, privacyLevel,
                            writerResult.isHigherPrivacyByAppUpgrade, writerResult.historyId
                        )
                    ) {
                        // The counters move only when the callback returns true.
                        ++ScanData.realtimeIssuesCount
                        updatePrivacyCount(
                            privacyLevel, if (appInfo.isExternal) 2 else 1,
                            (if (appInfo.isExternal) appInfo.filePath else appInfo.pkgName)!!
                        )
                    }
                }
            } else {
                // app privacy开关关闭或者没有风险，
                // 没有Virus/隐私风险，剩下就是漏洞/Repack
                onNoVirusOrPrivacyIssue(appInfo)
            }
        } else {
            // 恶意软件/可疑恶意软件，需要回调
            ++ScanData.virusCount
            // Cleaner PUAs always add to virusCount and cleanerPuaCount, but they add a realtime
            // issue only while the cleaner setting is on.
            if (appInfo.virusName?.contains("AndroidOS_FakeAdAlertCleaner", true) == true) {
                ++ScanData.cleanerPuaCount
                // PUA开关off的时候，但是Cleaner依然开着，需要回调
                if (ScanSettings.isPUACleanerScan) {
                    ++ScanData.realtimeIssuesCount
                }
            } else {
                ++ScanData.realtimeIssuesCount
            }

            // Fakes go to the fake callback regardless of the cleaner setting, with no separate
            // threat callback.
            if (appInfo.isFake) {
                Scan.callback.onFakeTargetFoundByRealtimeScan(appInfo, writerResult.historyId)
            } else {
                val isRansomware = appInfo.virusName?.let { VirusInfo.isRansomware(it) } ?: false
                // With the cleaner setting off, a cleaner PUA is reported as repack, vulnerability
                // or no issue instead of as a threat.
                if (appInfo.virusName?.contains("AndroidOS_FakeAdAlertCleaner", true) == true) {
                    if (ScanSettings.isPUACleanerScan) {
                        Scan.callback.onThreatFoundByRealtimeScan(
                            appInfo, isRansomware, VirusInfo.getThreatType(appInfo),
                            writerResult.historyId
                        )
                    } else {
                        onNoVirusOrPrivacyIssue(appInfo)
                    }
                } else {
                    Scan.callback.onThreatFoundByRealtimeScan(
                        appInfo, isRansomware, VirusInfo.getThreatType(appInfo),
                        writerResult.historyId
                    )
                }
            }
        }
    }

    /**
     * Picks exactly one callback in order: repack, then vulnerability, then no issue. Each of the
     * first two needs both its details and its setting enabled.
     */
    private fun onNoVirusOrPrivacyIssue(appInfo: AppInfo) {
        if (appInfo.repackInfo != null && ScanSettings.isExtraRepackScanEnabled) {
            Scan.callback.onRepackByRealtimeScan(appInfo)
        } else if (appInfo.vulInfo != null && ScanSettings.isExtraVulScanEnabled) {
            Scan.callback.onVulnerabilityByRealtimeScan(appInfo)
        } else {
            // 最后需要回调，APP没有所有的风险（没有病毒/隐私风险/漏洞/Repack）
            Scan.callback.onNoIssueByRealtimeScan(appInfo)
        }
    }

    private fun notifyScanAgent(appInfo: AppInfo) {
        // External files are shown by path, installed apps by label.
        val displayName = if (appInfo.isExternal) appInfo.filePath else appInfo.appName
        scanAgentInterface?.onOneTargetScanFinished(
            displayName,
            appInfo.pkgName,
            appInfo.virusName,
            appInfo.marsResult.marsPrivacyRiskLevel,
            appInfo.fileSize
        )

        // update scan cost time
        scanAgentInterface?.increaseScanCostTime(target!!.marsSdkScanTime)

        Log.d(
            LOG_TAG, "finished one target :" + displayName + ", virus_name:"
                    + appInfo.virusName + ", privacyLevel:"
                    + appInfo.marsResult.marsPrivacyRiskLevel
        )
    }

    /**
     * Splits the leak bitmap into high, medium and low text buffers and converts them to a level
     * of 0 to 3, with 3 for high as the log mapping shows. It then stores that level on marsResult
     * together with the bitmap, the Mars code and the current time.
     */
    private fun applyPrivacyLevel(appInfo: AppInfo): Int {
        val marsLeakBitmap = target!!.marsLeakBitmap
        val strHighBuf = StringBuilder()
        val strMidBuf = StringBuilder()
        val strLowBuf = StringBuilder()
        ScanUtils.transferPrivacyBitmapToList(
            marsLeakBitmap, strHighBuf, strMidBuf,
            strLowBuf
        )
        val strHigh = strHighBuf.toString()
        val strMid = strMidBuf.toString()
        val strLow = strLowBuf.toString()
        val packageName = target?.packageInfo?.packageName ?: "unknown"
        Log.d(LOG_TAG, "[PrivacyDebug] Package: $packageName")
        Log.d(LOG_TAG, "[PrivacyDebug] marsLeakBitmap: $marsLeakBitmap")
        Log.d(LOG_TAG, "[PrivacyDebug] HIGH (300): $strHigh")
        Log.d(LOG_TAG, "[PrivacyDebug] MEDIUM (250): $strMid")
        Log.d(LOG_TAG, "[PrivacyDebug] LOW (200): $strLow")
        val privacyLevel = ScanUtils.convertMarsPrivacyBufToLevel(strHigh, strMid, strLow)
        val levelName = when (privacyLevel) {
            1 -> "LOW_RISK (1)"
            2 -> "MEDIUM_RISK (2)"
            3 -> "HIGH_RISK (3)"
            else -> "NONE (0)"
        }
        Log.d(LOG_TAG, "[PrivacyDebug] Final Risk Level: $levelName")

        appInfo.marsResult.marsPrivacyRiskLevel = privacyLevel
        appInfo.marsResult.marsLeakBitmap = target.marsLeakBitmap
        appInfo.marsResult.marsResultCode = target.marsCode
        appInfo.marsResult.marsTimestamp = System.currentTimeMillis()

        return privacyLevel
    }

    // MDM approval is matched by package name, certificate hash (taken from the raw Mars key) and version code.
    private fun isTargetMdmTrusted(target: Target): Boolean {
        val mdmTrustRepo = ScanRepositoryInjector.provideMdmTrustRepository()

        // Returns false unless packageInfo, its package name and rawMarsKey are all present, and
        // the key contains "pk=" (matched case-insensitively) followed later by ":". The hash is
        // the text between them; for example "pk=ab12:x" gives "ab12".
        target.packageInfo?.let { pkgInfo ->
            pkgInfo.packageName?.let {
                target.rawMarsKey?.let { key ->
                    Log.d(LOG_TAG, "${pkgInfo.packageName}, rawMarsKey: ${target.rawMarsKey}")
                    val pkBeginStartIndex = 3 // "pk=".length
                    val pkBeginIndex = key.indexOf("pk=", 0, true)
                    if (pkBeginIndex >= 0) {
                        val pkEndIndex = key.indexOf(":", pkBeginIndex + pkBeginStartIndex)
                        if (pkEndIndex >= 0) {
                            val certHash = key.substring(pkBeginIndex + pkBeginStartIndex, pkEndIndex)
                            Log.d(LOG_TAG, "${pkgInfo.packageName}, certHash: $certHash")
                            // The trust lookup needs package name, certificate hash and
                            // versionCode together, so a new version of an approved app is checked
                            // on its own.
                            return mdmTrustRepo.isTrusted(pkgInfo.packageName, certHash, pkgInfo.versionCode)
                        }
                    }
                }
            }
        }

        return false
    }

    private fun isTargetTrusted(target: Target): Boolean {
        val trustRepo = ScanRepositoryInjector.provideScanTrustRepository()
        // Installed apps are matched by package name, and they are untrusted when there is no
        // packageInfo; every other origin is matched by file path, which may be null.
        return if (target.origin == "Installed") {
            target.packageInfo?.let {
                trustRepo.isTrustAppExist(it.packageName)
            } ?: false
        } else {
            trustRepo.isTrustFileExist(target.file?.absolutePath)
        }
    }
}
