/*
 * Declares a store of scan results: repackaged-app, virus, privacy, trust, MDM-trust and
 * scan-history records, plus counters and times, of which only latest scan time, scanned count and
 * realtime issue count have setters. Each record kind is offered through some mix of LiveData to
 * observe, a direct List return and a callback overload, and the mix differs by kind, so callers
 * choose blocking or asynchronous access where both exist. The only concrete body is the
 * deprecated realtime-count overload, which forwards to its protectionLevel variant.
 */
package com.pelsavio.tmmssuite.scan.interfaces

import androidx.lifecycle.LiveData
import com.pelsavio.tmmssuite.scan.constants.ProtectionLevel
import com.pelsavio.tmmssuite.scan.data.entity.MdmTrustEntry
import com.pelsavio.tmmssuite.scan.data.entity.PrivacyEntry
import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry
import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry
import com.pelsavio.tmmssuite.scan.data.entity.ScanTrustEntry
import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry

interface AppScanResultRecorder {
    fun getAllRepackLiveData(): LiveData<List<RepackEntry>>
    fun getRepackApps(): List<RepackEntry>
    /**
     * Callback twin of the List-returning getRepackApps above; the list arrives through cb instead
     * of the return value.
     */
    fun getRepackApps(cb: (List<RepackEntry>) -> Unit)
    fun removeRepackRecord(pkg: String)

    fun getVirusCount(): Int
    fun getIssuesCount(): Int
    fun getLatestScanTime(): Long
    fun getLatestManualScanTime(): Long
    fun getLatestScannedCount(): Int
    fun getRealtimeIssuesCount(): Int
    fun getCleanerPuaCount(): Int
    fun getHighPrivacyRiskCount(): Int
    fun getMediumPrivacyRiskCount(): Int
    fun getLowPrivacyRiskCount(): Int
    fun getCurrentPrivacyRiskCount(): Int
    fun setLatestScanTime(value: Long)
    fun setLatestScannedCount(value: Int)
    fun setRealtimeIssuesCount(value: Int)
    fun getLicenseExpiredHistoryInfo(cb: (List<ScanHistoryEntry>) -> Unit)
    fun getScanHistoryListByProtectLevelLive(value: Int): LiveData<List<ScanHistoryEntry>>
    fun queryScanHistoryById(historyId: String): ScanHistoryEntry?
    fun getScanHistoryIncludePurgedBetween(leftTimeWindow: Long, rightTimeWindow: Long): List<ScanHistoryEntry>?
    @Deprecated("Use a method with a protectionLevel parameter instead", ReplaceWith("getRealtimeScanCountLast30Days(callback: (Int) -> Unit, protectionLevel: Int)"))
    fun getRealtimeScanCountLast30Days(callback: (count: Int) -> Unit) = getRealtimeScanCountLast30Days(callback, Int.MIN_VALUE)
    fun getRealtimeScanCountLast30Days(callback: (count: Int) -> Unit, protectionLevel: Int)
    /**
     * Differs from insertScanHistoryLog below only by the extra newAddLeak and newAddPrivacyLevel
     * arguments.
     */
    fun insertScanHistory(pkgName: String?, appName: String?, filePath: String?, scanTime: Long, appType: Int, scanType: Int, privacyLeak: String?, privacyRiskLevel: Int, virusName: String?, newAddLeak: String?, newAddPrivacyLevel: Int, behaviorLeak: String?)
    fun insertScanHistoryLog(pkgName: String?, appName: String?, filePath: String?, scanTime: Long, appType: Int, scanType: Int, privacyLeak: String?, privacyRiskLevel: Int, virusName: String?, behaviorLeak: String?)
    fun purgeAllScanHistoryData()
    /**
     * Takes a nullable id, whereas queryScanHistoryById requires a non-null one.
     */
    fun purgeScanHistoryDataById(historyId: String?)
    fun deleteHistoryBeforeDate(time: Long)

    fun getPrivacyLiveData(): LiveData<List<PrivacyEntry>>

    fun getPrivacyList(level: ProtectionLevel): List<PrivacyEntry>
    fun getPrivacyList(level: ProtectionLevel, cb: (List<PrivacyEntry>) -> Unit)

    fun getTrustLiveData(): LiveData<List<ScanTrustEntry>>
    fun getTrustList(cb: (List<ScanTrustEntry>) -> Unit)
    fun removeTrustByFilePath(file: String)
    fun removeTrustByPackage(pkgName: String?)
    fun clearAllTrust()
    /**
     * Answers through cb rather than a return value, unlike the synchronous isMdmTrust checks
     * below.
     */
    fun isInTrust(pkgName: String, filePath: String, cb: (Boolean) -> Unit)
    fun getVirusList(): List<VirusEntry>
    fun getVirusList(cb: (List<VirusEntry>) -> Unit)
    /**
     * Short form of the addAppTrust overload below, which adds isMalware, behaviorLeak and
     * virusName.
     */
    fun addAppTrust(pkgName: String?, appName: String?, versionCode: Int?, versionName: String?, filePath: String?, privacyLeak: String?, privacyLevel: Int?)
    /**
     * filePath is the only non-null text argument, while pkg and name may be null; the overload
     * below adds isMalware, behaviorLeak and virusName.
     */
    fun addFileTrust(pkg: String?, name: String?, filePath: String, privacyLeak: String?, privacyLevel: Int)
    fun removePrivacyRecord(pkg: String, lv: Int)
    fun clearAllPrivacyRecords()
    fun clearAllVirusRecords()
    fun removeVirusRecord(pkg: String)
    fun rewriteVirusPrivacyCountByDB()
    fun clearAllHistory()
    fun clearAllUpdateHistory()
    fun refreshDataWhenAppVersionUpdate()
    fun addAppTrust(isMalware: Boolean, pkgName: String?, appName: String?, versionCode: Int?, versionName: String?, filePath: String?, privacyLeak: String?, privacyLevel: Int?, behaviorLeak: String?, virusName: String?)
    fun addFileTrust(isMalware: Boolean, pkg: String?, name: String?, filePath: String, privacyLeak: String?, privacyLevel: Int, behaviorLeak: String?, virusName: String?)

    // mdm trust list
    fun getMdmTrustLiveData(): LiveData<List<MdmTrustEntry>>
    /**
     * Takes the same package, certificate hash and version code triple that insertMdmTrust and
     * deleteMdmTrust take; the next overload checks by package alone.
     */
    fun isMdmTrust(pkg: String, certHash: String, verCode: Int): Boolean
    fun isMdmTrust(pkg: String): Boolean
    fun getMdmTrustList(): List<MdmTrustEntry>
    fun insertMdmTrust(pkg: String, certHash: String, verCode: Int)
    fun deleteMdmTrust(pkg: String, certHash: String, verCode: Int)
    fun clearMdmTrust()
}
