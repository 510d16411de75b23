/*
 * Exposes stored scan results (virus, repack, privacy, trust, MDM trust and history records plus
 * running counters) by forwarding each call to ScanData, except two maintenance calls that go to
 * Scan. The object keeps no state of its own, and every getter reads ScanData at the moment it is
 * called, so two reads can differ if something writes in between. Several lists are offered in up
 * to three shapes: a direct return, a callback, and a LiveData. Setters for counters and times
 * write straight into ScanData, and this object checks nothing on the way.
 */
package com.pelsavio.tmmssuite.scan.internal.impl

import androidx.lifecycle.LiveData
import com.pelsavio.tmmssuite.scan.constants.ProtectionLevel
import com.pelsavio.tmmssuite.scan.data.entity.MdmTrustEntry
import com.pelsavio.tmmssuite.scan.data.entity.PrivacyEntry
import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry
import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry
import com.pelsavio.tmmssuite.scan.data.entity.ScanTrustEntry
import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry
import com.pelsavio.tmmssuite.scan.interfaces.AppScanResultRecorder
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanData

internal object AppScanResultRecorderImpl : AppScanResultRecorder {

    /**
     * The callback comes first and the protection level second, matching ScanData's order; the
     * count reaches the caller only through the callback, never as a return value.
     */
    override fun getRealtimeScanCountLast30Days(
        callback: (Int) -> Unit,
        protectionLevel: Int
    ) {
        ScanData.getRealtimeScanCountLast30Days(
            callback,
            protectionLevel
        )
    }

    override fun rewriteVirusPrivacyCountByDB() {
        Scan.rewriteVirusPrivacyCountByDB()
    }

    override fun refreshDataWhenAppVersionUpdate() {
        Scan.onAppVersionUpdate()
    }

    override fun addAppTrust(
        pkgName: String?,
        appName: String?,
        versionCode: Int?,
        versionName: String?,
        filePath: String?,
        leakBits: String?,
        privacyLevel: Int?
    ) {
        // Short form for a non-malware entry: isMalware is fixed to false and the behaviour leak
        // and virus name are passed as null, so a malware entry needs the full overload below.
        ScanData.addAppTrust(
            false,
            pkgName,
            appName,
            versionCode,
            versionName,
            filePath,
            leakBits,
            privacyLevel,
            null,
            null
        )
    }

    override fun addAppTrust(
        isMalware: Boolean,
        pkgName: String?,
        appName: String?,
        versionCode: Int?,
        versionName: String?,
        filePath: String?,
        leakBits: String?,
        privacyLevel: Int?,
        behaviorLeak: String?,
        virusName: String?
    ) {
        ScanData.addAppTrust(
            isMalware,
            pkgName,
            appName,
            versionCode,
            versionName,
            filePath,
            leakBits,
            privacyLevel,
            behaviorLeak,
            virusName
        )
    }

    override fun addFileTrust(
        pkg: String?,
        name: String?,
        filePath: String,
        privacyLeak: String?,
        privacyLevel: Int
    ) {
        // Same defaults as the short addAppTrust: false for isMalware, null for behaviour leak and
        // virus name. Unlike the app variant, filePath must be non-null and privacyLevel is a
        // plain Int.
        ScanData.addFileTrust(
            false,
            pkg,
            name,
            filePath,
            privacyLeak,
            privacyLevel,
            null,
            null
        )
    }

    override fun addFileTrust(
        isMalware: Boolean,
        pkg: String?,
        name: String?,
        filePath: String,
        privacyLeak: String?,
        privacyLevel: Int,
        behaviorLeak: String?,
        virusName: String?
    ) {
        ScanData.addFileTrust(
            isMalware,
            pkg,
            name,
            filePath,
            privacyLeak,
            privacyLevel,
            behaviorLeak,
            virusName
        )
    }

    override fun removeTrustByPackage(pkgName: String?) {
        ScanData.removeTrustByPackage(pkgName)
    }

    /**
     * Counters like this one are read from ScanData on each call and never cached here.
     */
    override fun getVirusCount(): Int {
        return ScanData.virusCount
    }

    override fun getCleanerPuaCount(): Int {
        return ScanData.cleanerPuaCount
    }

    override fun getVirusList(): List<VirusEntry> {
        return ScanData.getVirusList()
    }

    /**
     * The list reaches the caller only through cb; the overload above returns it directly instead.
     */
    override fun getVirusList(cb: (List<VirusEntry>) -> Unit) {
        ScanData.getVirusList(cb)
    }

    override fun getIssuesCount(): Int {
        return ScanData.issuesCount
    }

    override fun removeVirusRecord(pkg: String) {
        ScanData.removeVirusRecord(pkg)
    }

    override fun getRepackApps(): List<RepackEntry> {
        return ScanData.getRepackApps()
    }

    override fun getRepackApps(cb: (List<RepackEntry>) -> Unit) {
        ScanData.getRepackApps(cb)
    }

    override fun getAllRepackLiveData(): LiveData<List<RepackEntry>> {
        return ScanData.getAllRepackLiveData()
    }

    override fun removeRepackRecord(pkg: String) {
        ScanData.deleteRepackAppByPath(pkg)
    }

    override fun getTrustList(cb: (List<ScanTrustEntry>) -> Unit) {
        ScanData.getTrustList(cb)
    }

    override fun getTrustLiveData(): LiveData<List<ScanTrustEntry>> {
        return ScanData.getTrustLiveData()
    }

    override fun getPrivacyList(
        level: ProtectionLevel,
        cb: (List<PrivacyEntry>) -> Unit
    ) {
        ScanData.getPrivacyList(level, cb)
    }

    /**
     * Synchronous twin of the callback form above. Both take the ProtectionLevel enum, while
     * removePrivacyRecord and the history LiveData query take a plain Int level.
     */
    override fun getPrivacyList(level: ProtectionLevel): List<PrivacyEntry> {
        return ScanData.getPrivacyList(level)
    }

    override fun getPrivacyLiveData(): LiveData<List<PrivacyEntry>> {
        return ScanData.getPrivacyLiveData()
    }

    override fun removePrivacyRecord(pkg: String, lv: Int) {
        ScanData.removePrivacyRecord(pkg, lv)
    }

    override fun getLatestScannedCount(): Int {
        return ScanData.latestScannedCount
    }

    override fun getRealtimeIssuesCount(): Int {
        return ScanData.realtimeIssuesCount
    }

    /**
     * Overwrites the stored count with any Int, negatives included; no range check happens here.
     */
    override fun setRealtimeIssuesCount(value: Int) {
        ScanData.realtimeIssuesCount = value
    }

    override fun insertScanHistoryLog(
        pkgName: String?,
        appName: String?,
        filePath: String?,
        scanTime: Long,
        appType: Int,
        scanType: Int,
        privacyLeak: String?,
        privacyRiskLevel: Int,
        virusName: String?,
        behaviorLeak: String?
    ) {
        // Takes no newly added leak or level, unlike insertScanHistory below. The two go to
        // separate ScanData methods; neither calls the other.
        ScanData.insertScanHistoryLog(
            pkgName, appName, filePath, scanTime, appType,
            scanType, privacyLeak, privacyRiskLevel, virusName, behaviorLeak
        )
    }

    override fun insertScanHistory(
        pkgName: String?, appName: String?, filePath: String?,
        scanTime: Long, appType: Int, scanType: Int, privacyLeak: String?,
        privacyRiskLevel: Int, virusName: String?,
        newAddLeak: String?, newAddPrivacyLevel: Int, behaviorLeak: String?
    ) {
        ScanData.insertScanHistory(
            pkgName, appName, filePath, scanTime,
            appType, scanType, privacyLeak, privacyRiskLevel, virusName,
            newAddLeak, newAddPrivacyLevel, behaviorLeak
        )
    }

    override fun queryScanHistoryById(id: String): ScanHistoryEntry? {
        return ScanData.queryScanHistoryById(id)
    }

    override fun getScanHistoryIncludePurgedBetween(
        leftTimeWindow: Long,
        rightTimeWindow: Long
    ): List<ScanHistoryEntry> {
        // Both bounds are forwarded unchanged in left-then-right order. Nothing here checks that
        // the left bound is not after the right one.
        return ScanData.getScanHistoryIncludePurgedBetween(leftTimeWindow, rightTimeWindow)
    }

    override fun getLatestScanTime(): Long {
        return ScanData.latestScanTime
    }

    override fun getLatestManualScanTime(): Long {
        return ScanData.latestManualScanTime
    }

    override fun getCurrentPrivacyRiskCount(): Int {
        return ScanData.currentPrivacyRiskCount
    }

    override fun getHighPrivacyRiskCount(): Int {
        return ScanData.highPrivacyRiskCount
    }

    override fun getMediumPrivacyRiskCount(): Int {
        return ScanData.mediumPrivacyRiskCount
    }

    override fun getLowPrivacyRiskCount(): Int {
        return ScanData.lowPrivacyRiskCount
    }

    override fun purgeScanHistoryDataById(historyId: String?) {
        ScanData.purgeScanHistoryDataById(historyId)
    }

    override fun removeTrustByFilePath(filePath: String) {
        ScanData.removeTrustByFilePath(filePath)
    }

    override fun isInTrust(
        pkgName: String,
        filePath: String,
        cb: (isInTrust: Boolean) -> Unit
    ) {
        // The answer arrives only through cb, unlike isMdmTrust below, which returns a Boolean
        // directly.
        ScanData.isInTrust(pkgName, filePath, cb)
    }

    override fun getScanHistoryListByProtectLevelLive(value: Int): LiveData<List<ScanHistoryEntry>> {
        return ScanData.getScanHistoryListByProtectLevelLive(value)
    }

    override fun purgeAllScanHistoryData() {
        ScanData.purgeAllScanHistoryData()
    }

    override fun getLicenseExpiredHistoryInfo(cb: (List<ScanHistoryEntry>) -> Unit) {
        ScanData.getLicenseExpiredHistoryInfo(cb)
    }

    override fun setLatestScannedCount(value: Int) {
        // Like setLatestScanTime below, this writes ScanData directly. Nothing here ties the
        // scanned count to the scan time, so setting one leaves the other as it was.
        ScanData.latestScannedCount = value
    }

    override fun setLatestScanTime(value: Long) {
        ScanData.latestScanTime = value
    }

    override fun clearAllTrust() {
        // Each clear method here maps to exactly one ScanData call, and none of them calls
        // another.
        ScanData.clearAllTrust()
    }

    override fun clearAllHistory() {
        ScanData.clearAllHistory()
    }

    override fun clearAllPrivacyRecords() {
        ScanData.clearAllPrivacyRecords()
    }

    override fun clearAllVirusRecords() {
        ScanData.clearAllVirusRecords()
    }

    override fun clearAllUpdateHistory() {
        ScanData.clearAllUpdateHistory()
    }

    override fun clearMdmTrust() {
        ScanData.clearMdmTrust()
    }

    override fun deleteHistoryBeforeDate(time: Long) {
        // The Long is passed on unchanged. Its unit, and whether the boundary itself is deleted,
        // are decided by ScanData.
        ScanData.deleteHistoryBeforeDate(time)
    }

    override fun isMdmTrust(pkg: String): Boolean {
        // Matches on the package alone. The overload below also takes certificate hash and version
        // code, the same three arguments that insertMdmTrust and deleteMdmTrust use.
        return ScanData.isMdmTrust(pkg)
    }

    override fun isMdmTrust(pkg: String, certHash: String, verCode: Int): Boolean {
        return ScanData.isMdmTrust(pkg, certHash, verCode)
    }

    override fun insertMdmTrust(pkg: String, certHash: String, verCode: Int) {
        ScanData.insertMdmTrust(pkg, certHash, verCode)
    }

    override fun deleteMdmTrust(pkg: String, certHash: String, verCode: Int) {
        ScanData.deleteMdmTrust(pkg, certHash, verCode)
    }

    override fun getMdmTrustList(): List<MdmTrustEntry> {
        return ScanData.getMdmTrustList()
    }

    override fun getMdmTrustLiveData(): LiveData<List<MdmTrustEntry>> {
        return ScanData.getMdmTrustLiveData()
    }
}
