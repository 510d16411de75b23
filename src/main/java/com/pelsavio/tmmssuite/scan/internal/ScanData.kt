/*
 * Acts as the scan module's single access point for persisted scan results and their bookkeeping.
 * Scalar results live in one key-value store: virus and privacy-risk counters, scan times and
 * update status. Entry lists for viruses, privacy risks, trust, updates and history come from
 * repositories supplied by ScanRepositoryInjector, and repackaged and vulnerable apps come from
 * ExtraDataBase. Trust and removal methods keep counters and lists in step: trusting an entry
 * decrements its counter and untrusting it increments the counter again, so callers must go
 * through these methods rather than the repositories for counts to match. Most reads come in a
 * blocking form and a callback form that queries on the IO dispatcher and delivers the result on
 * the main thread.
 */
package com.pelsavio.tmmssuite.scan.internal

import androidx.lifecycle.LiveData
import com.tencent.mmkv.MMKV
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.constants.HistoryType
import com.pelsavio.tmmssuite.scan.constants.ProtectionLevel
import com.pelsavio.tmmssuite.scan.constants.SdCardScanOption
import com.pelsavio.tmmssuite.scan.data.entity.MdmTrustEntry
import com.pelsavio.tmmssuite.scan.data.entity.PrivacyEntry
import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry
import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry
import com.pelsavio.tmmssuite.scan.data.entity.ScanTrustEntry
import com.pelsavio.tmmssuite.scan.data.entity.UpdateEntry
import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry
import com.pelsavio.tmmssuite.scan.data.entity.VulEntry
import com.pelsavio.tmmssuite.scan.internal.database.ScanRepositoryInjector
import com.pelsavio.tmmssuite.scan.internal.database.extradb.ExtraDataBase
import com.pelsavio.tmmssuite.scan.internal.marssdk.MarsEngineManager
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object ScanData {

    /**
     * One MMKV instance under the ID "scan_kv_data" backs every persisted property below; the !!
     * makes first access to this object throw if the store cannot be opened, so MMKV must be
     * initialized before anything here is touched.
     */
    private val mmkv: MMKV = MMKV.mmkvWithID("scan_kv_data")!!

    //////////////////// Engine ////////////////////

    internal const val MARS_PRIORITY_INIT = 3000
    /**
     * Held only in memory, not in the store, so it starts at zero in each process; AtomicInteger
     * lets several threads update it without a lock.
     */
    internal var manualScanCount = AtomicInteger(0)


    //////////////////// Result ////////////////////
    @JvmStatic
    var patternVersion: String = ""
        get() = MarsEngineManager.engineInstance?.patternVersion ?: "1.100.00"
        /**
         * The getter ignores the backing field and the setter is private, so each read asks the
         * engine directly and falls back to a fixed default string while MarsEngineManager has no
         * engine instance.
         */
        private set


    /**
     * Read live from the engine on every access, with a fixed default returned while no engine
     * instance exists.
     */
    @JvmStatic
    var engineVersion: String = ""
        get() = MarsEngineManager.engineInstance?.engineVersion ?: "0.000.00"
        private set

    /**
     * Reads and writes go straight to the store, so the ++ and -- used on it elsewhere are
     * separate read and write steps, not atomic across threads; nothing bounds the value below
     * zero.
     */
    @JvmStatic
    var virusCount: Int
        get() = mmkv.decodeInt("virus_count", 0)
        set(count) { mmkv.encode("virus_count", count) }


    /**
     * Counter for privacy risk level 3, the numbering used by removePrivacyRecord and the trust
     * methods.
     */
    @JvmStatic
    var highPrivacyRiskCount: Int
        get() = mmkv.decodeInt("high_privacy_risk_count", 0)
        set(count) { mmkv.encode("high_privacy_risk_count", count) }


    /**
     * Counter for privacy risk level 2.
     */
    @JvmStatic
    var mediumPrivacyRiskCount: Int
        get() = mmkv.decodeInt("medium_privacy_risk_count", 0)
        set(count) { mmkv.encode("medium_privacy_risk_count", count) }


    /**
     * Counter for privacy risk level 1.
     */
    @JvmStatic
    var lowPrivacyRiskCount: Int
        get() = mmkv.decodeInt("low_privacy_risk_count", 0)
        set(count) { mmkv.encode("low_privacy_risk_count", count) }


    /**
     * Counts virus entries whose name contains "AndroidOS_FakeAdAlertCleaner", ignoring case; it
     * is a subset of virusCount, and issuesCount subtracts it when the PUA cleaner scan setting is
     * off.
     */
    @JvmStatic
    var cleanerPuaCount: Int
        get() = mmkv.decodeInt("cleaner_pua_count", 0)
        set(count) { mmkv.encode("cleaner_pua_count", count) }


    /**
     * Higher protection levels add risk tiers cumulatively: LOW counts only high risks, MEDIUM
     * adds medium, HIGH adds low. With high=2, medium=3 and low=5, MEDIUM yields 5 and HIGH yields
     * 10. The result is 0 whenever app privacy scan is disabled, whatever the stored counters
     * hold.
     */
    @JvmStatic
    fun getPrivacyRiskCount(level: ProtectionLevel): Int {
        var count = 0
        if (!ScanSettings.isAppPrivacyScan) {
            return count
        }
        when (level) {
            ProtectionLevel.LOW -> {
                count = highPrivacyRiskCount
            }
            ProtectionLevel.MEDIUM -> {
                count = highPrivacyRiskCount + mediumPrivacyRiskCount
            }
            ProtectionLevel.HIGH -> {
                count = highPrivacyRiskCount + mediumPrivacyRiskCount + lowPrivacyRiskCount
            }
        }
        return count
    }

    /**
     * Viruses, plus privacy risks for the current level when privacy scan is on, minus cleaner PUA
     * entries when the PUA cleaner scan is off. With virusCount 4, cleanerPuaCount 1 and a current
     * privacy risk of 3: both settings off gives 4 + 0 - 1 = 3, and both on gives 4 + 3 - 0 = 7.
     */
    @JvmStatic
    val issuesCount: Int
        get() = virusCount + (if (ScanSettings.isAppPrivacyScan) currentPrivacyRiskCount else 0) - if (!ScanSettings.isPUACleanerScan) cleanerPuaCount else 0

    /**
     * Stored on its own and not derived from the counters above; it changes only when written.
     */
    @JvmStatic
    var realtimeIssuesCount: Int
        get() = mmkv.decodeInt("realtime_issues_count", 0)
        set(count) { mmkv.encode("realtime_issues_count", count) }

    /**
     * Uses the protection level in ScanSettings at the moment of reading, so changing the level
     * changes this value without touching any stored counter.
     */
    @JvmStatic
    val currentPrivacyRiskCount: Int
        get() = getPrivacyRiskCount(ScanSettings.protectionLevel)

    /**
     * 0 until a scan time has been written.
     */
    @JvmStatic
    var latestScanTime: Long
        get() = mmkv.decodeLong("latest_scan_time", 0)
        set(value) { mmkv.encode("latest_scan_time", value) }

    /**
     * Defaults to latestScanTime when nothing has been stored, so it reads the same as the last
     * scan time until written for the first time.
     */
    @JvmStatic
    var latestManualScanTime: Long
        get() = mmkv.decodeLong("latest_manual_scan_time", latestScanTime)
        set(value) { mmkv.encode("latest_manual_scan_time", value) }

    @JvmStatic
    var latestScannedCount: Int
        get() = mmkv.decodeInt("latest_scanned_count", 0)
        set(value) { mmkv.encode("latest_scanned_count", value) }

    /**
     * Internal only; 0 when never written.
     */
    internal var latestInexactManualScannedCountForRestore: Int
        get() = mmkv.decodeInt("latest_inexact_m_scanned_count_for_restore", 0)
        set(value) { mmkv.encode("latest_inexact_m_scanned_count_for_restore", value) }

    /**
     * Kept as a string; "0" is returned both when the key is absent and when the store hands back
     * null.
     */
    @JvmStatic
    var lastPatternUpdateTime: String
        get() = mmkv.decodeString("last_pattern_update_time", "0") ?: "0"
        set(value) { mmkv.encode("last_pattern_update_time", value) }

    /**
     * Starts at MARS_PRIORITY_INIT, 3000, until a value has been stored.
     */
    internal var scannerPriorityCount: Int
        get() = mmkv.decodeInt("scanner_priority_count", MARS_PRIORITY_INIT)
        set(value) { mmkv.encode("scanner_priority_count", value) }

    /**
     * Defaults to true, so a fresh store reports that no update has run until something writes
     * false.
     */
    @JvmStatic
    var isUpdateNeverExecuted: Boolean
        get() = mmkv.decodeBool("is_update_never_executed", true)
        set(value) { mmkv.encode("is_update_never_executed", value) }

    /**
     * String valued, with the same "0" default handling as lastPatternUpdateTime.
     */
    @JvmStatic
    var lastAutoUpdateStartTime: String
        get() = mmkv.decodeString("last_auto_update_start_time", "0") ?: "0"
        set(value) { mmkv.encode("last_auto_update_start_time", value) }
    /**
     * Defaults to true, so the absence of a record reads as a successful update.
     */
    @JvmStatic
    var lastAutoUpdateResult: Boolean
        get() = mmkv.decodeBool("last_auto_update_result", true)
        set(value) { mmkv.encode("last_auto_update_result", value) }
    /**
     * Defaults to false, so no network failure is reported until one is written.
     */
    @JvmStatic
    var isLastAutoUpdateFailedByNetwork: Boolean
        get() = mmkv.decodeBool("is_last_auto_update_failed_by_network", false)
        set(value) { mmkv.encode("is_last_auto_update_failed_by_network", value) }

    /**
     * The query runs on the IO dispatcher inside appScope, and a second coroutine on
     * Dispatchers.Main.immediate awaits the deferred and passes the list to cb. The other callback
     * overloads below follow the same shape, except isInTrust, which posts with Dispatchers.Main.
     * In all of them cb runs on the main thread.
     */
    @JvmStatic
    fun getVirusList(cb: (List<VirusEntry>) -> Unit) {
        appScope().launch(Dispatchers.IO) {
            val job = async(Dispatchers.IO) { getVirusList() }
            appScope().launch(Dispatchers.Main.immediate) { cb(job.await()) }
        }
    }

    /**
     * Blocking; builds a new list of stored virus entries. Trusted entries are left out, and
     * cleaner PUA entries are also left out when the PUA cleaner scan is off.
     */
    @JvmStatic
    fun getVirusList(): List<VirusEntry> {
        val scanTrustRepo = ScanRepositoryInjector.provideScanTrustRepository()
        val allVirusList = ScanRepositoryInjector.provideVirusRepository().getVirusList()
        val virusList = ArrayList<VirusEntry>()

        //filter out trusted entries
        for (entry in allVirusList) {
            // scanFileType 1 checks the app trust list and 2 the file trust list, while any other
            // value falls back to the app trust list; pkgName is the lookup key in every branch.
            val type = entry.scanFileType
            val isTrust = when (type) {
                1 -> scanTrustRepo.isTrustAppExist(entry.pkgName)
                2 -> scanTrustRepo.isTrustFileExist(entry.pkgName)
                else -> scanTrustRepo.isTrustAppExist(entry.pkgName)
            }
            if (!isTrust) {
                val virusInfo = entry.virusInfo
                // Case-insensitive substring match; a null virusInfo counts as not a cleaner risk,
                // so such entries are always kept once past the trust check.
                val isCleanRisk = virusInfo?.contains("AndroidOS_FakeAdAlertCleaner", true) ?: false
                // Cleaner-risk entries stay only when the PUA cleaner scan is enabled, matching
                // how issuesCount subtracts cleanerPuaCount in the opposite case.
                if (!isCleanRisk || ScanSettings.isPUACleanerScan) {
                    virusList.add(entry)
                }
            }
        }

        return virusList
    }

    /**
     * Passes the repository's LiveData through unchanged, with no trust or cleaner filtering,
     * unlike getVirusList.
     */
    @JvmStatic
    fun getVirusLiveDate(): LiveData<List<VirusEntry>>? {
        return ScanRepositoryInjector.provideVirusRepository().getVirusLiveData()
    }

    /**
     * Finds the first stored entry with this pkgName, deletes by package, and decrements
     * virusCount, plus cleanerPuaCount when its virusInfo names the cleaner risk. If nothing
     * matches, neither the repository nor any counter changes.
     */
    @JvmStatic
    fun removeVirusRecord(pkgName: String?) {
        // Reads the full unfiltered list, so a trusted entry can also be matched and removed here.
        val allVirusList = ScanRepositoryInjector.provideVirusRepository().getVirusList()
        for (i in allVirusList.indices) {
            val entry = allVirusList[i]
            if (entry.pkgName == pkgName) {
                ScanRepositoryInjector.provideVirusRepository().deleteDataByPkgName(pkgName)
                virusCount--
                entry.virusInfo?.let {
                    if (it.contains("AndroidOS_FakeAdAlertCleaner", true))
                        cleanerPuaCount--
                }
                // Stops at the first match, so the counters drop by at most one per call.
                break
            }
        }
    }

    @JvmStatic
    fun clearAllVirusRecords() {
        // Empties the virus repository and resets both counters derived from it, so issuesCount
        // loses its virus part.
        ScanRepositoryInjector.provideVirusRepository().deleteAllData()
        virusCount = 0
        cleanerPuaCount = 0
    }

    @JvmStatic
    fun getPrivacyLiveData(): LiveData<List<PrivacyEntry>> {
        // The protection level's value is read once, when this is called, and passed as an
        // argument; the returned LiveData keeps that level if the setting changes later.
        return ScanRepositoryInjector.providePrivacyRepository()
            .getPrivacyLiveData(ScanSettings.protectionLevel.value)
    }

    @JvmStatic
    fun removePrivacyRecord(filePath: String?, privacyLevel: Int) {
        // privacyLevel uses 1 low, 2 medium, 3 high. The delete runs first whatever the level, and
        // any other level deletes the record without touching a counter.
        ScanRepositoryInjector.providePrivacyRepository().deleteDataByFilePath(filePath)
        when (privacyLevel) {
            1 -> {
                lowPrivacyRiskCount--
            }
            2 -> {
                mediumPrivacyRiskCount--
            }
            3 -> {
                highPrivacyRiskCount--
            }
        }
    }

    @JvmStatic
    fun getPrivacyList(level: ProtectionLevel, cb: (List<PrivacyEntry>) -> Unit) {
        // Same IO-then-main callback shape as getVirusList(cb), with level passed through to the
        // blocking overload.
        appScope().launch(Dispatchers.IO) {
            val job = async(Dispatchers.IO) { getPrivacyList(level) }
            appScope().launch(Dispatchers.Main.immediate) { cb(job.await()) }
        }
    }

    @JvmStatic
    fun getPrivacyList(level: ProtectionLevel): List<PrivacyEntry> {
        // When app privacy scan is off, an empty list is returned without querying. Otherwise
        // trusted entries are skipped and entries at or above the cut-off are kept: LOW keeps
        // level 3, MEDIUM keeps 2–3, HIGH keeps 1–3, the same tiers getPrivacyRiskCount sums.
        if (ScanSettings.isAppPrivacyScan) {
            val records = ScanRepositoryInjector.providePrivacyRepository().getPrivacyList()
            val privacyList = ArrayList<PrivacyEntry>()

            //filter trusted
            for (entry in records) {
                val scanTrustRepo = ScanRepositoryInjector.provideScanTrustRepository()
                // installType 1 checks app trust by package and 2 checks file trust by path; any
                // other install type is never treated as trusted.
                val type = entry.installType
                val isTrust = when (type) {
                    1 -> scanTrustRepo.isTrustAppExist(entry.pkgName)
                    2 -> scanTrustRepo.isTrustFileExist(entry.filePath)
                    else -> false
                }
                if (isTrust) {
                    continue
                }

                // risk level: 1 low, 2 medium, 3 high
                val riskLevel = entry.privacyRiskLevel
                // For example, an entry at level 2 is dropped under LOW but kept under MEDIUM and
                // HIGH; levels outside 1 to 3 are never kept.
                when (level) {
                    ProtectionLevel.LOW -> {
                        if (riskLevel == 3) privacyList.add(entry)
                    }
                    ProtectionLevel.MEDIUM -> {
                        if (riskLevel == 2 || riskLevel == 3) privacyList.add(
                            entry
                        )
                    }
                    ProtectionLevel.HIGH -> {
                        if (riskLevel == 1 || riskLevel == 2 || riskLevel == 3) privacyList.add(
                            entry
                        )
                    }
                }
            }

            return privacyList
        }

        return emptyList()
    }

    @JvmStatic
    fun clearAllPrivacyRecords() {
        ScanRepositoryInjector.providePrivacyRepository().deleteAllData()
        // Resets all three privacy counters alongside the repository, so currentPrivacyRiskCount
        // reads 0 afterwards.
        highPrivacyRiskCount = 0
        mediumPrivacyRiskCount = 0
        lowPrivacyRiskCount = 0
    }

    //////////////////// Protect Update History ////////////////////

    @JvmStatic
    fun getUpdateHistoryList(cb: (List<UpdateEntry>) -> Unit) {
        // Callback form of getUpdateHistoryList, delivered on the main thread.
        appScope().launch(Dispatchers.IO) {
            val job = async(Dispatchers.IO) { getUpdateHistoryList() }
            appScope().launch(Dispatchers.Main.immediate) { cb(job.await()) }
        }
    }

    @JvmStatic
    fun getUpdateHistoryList(): List<UpdateEntry> {
        // Blocking; returns the update records as the repository provides them, with no filtering.
        return ScanRepositoryInjector.provideUpdateRepository().getAllUpdateInfo()
    }

    @JvmStatic
    fun getUpdateHistoryListLive(): LiveData<List<UpdateEntry>> {
        return ScanRepositoryInjector.provideUpdateRepository().getAllUpdateInfoLive()
    }

    @JvmStatic
    fun removeUpdateHistory(id: String?) {
        // Returns the Unit result of deleteById; no counter depends on update history.
        return ScanRepositoryInjector.provideUpdateRepository().deleteById(id)
    }

    @JvmStatic
    fun clearAllUpdateHistory() {
        ScanRepositoryInjector.provideUpdateRepository().deleteAll()
    }

    /////////////////// Scan Trust History ////////////////////

    @JvmStatic
    fun getTrustList(cb: (List<ScanTrustEntry>) -> Unit) {
        // Callback form of getTrustList, delivered on the main thread.
        appScope().launch(Dispatchers.IO) {
            val job = async(Dispatchers.IO) { getTrustList() }
            appScope().launch(Dispatchers.Main.immediate) {
                cb(job.await())
            }
        }
    }

    @JvmStatic
    fun clearAllTrust() {
        // Clears only the trust repository; unlike removeTrustByPackage and removeTrustByFilePath,
        // it restores no counters, so counts keep the decrements applied when the entries were
        // trusted.
        ScanRepositoryInjector.provideScanTrustRepository().deleteAllData()
    }

    @JvmStatic
    fun removeTrustByPackage(pkgName: String?) {
        // Reverses addAppTrust on the IO dispatcher. It reads the trust row, restores the counter
        // the trust decremented, then deletes the row. A malware row restores virusCount, plus
        // cleanerPuaCount for the cleaner name; any other row restores the privacy counter for its
        // level. With no row, level is null, so no counter changes, but the delete still runs.
        appScope().launch(Dispatchers.IO) {
            val scanTrustRepo = ScanRepositoryInjector.provideScanTrustRepository()
            // Must be read before deleteByPkgName, because the level and virus name come from the
            // row being removed.
            val trustItem = scanTrustRepo.queryByPkgName(pkgName)
            var level = trustItem?.privacyRiskLevel
            val virusName = trustItem?.virusName
            // -120 marks a trusted malware entry
            if (level == Scan.PRIVACY_LEVEL_4_MALWARE) {
                virusCount++
                virusName?.apply {
                    if (this.contains("AndroidOS_FakeAdAlertCleaner", true))
                        cleanerPuaCount++
                }
            } else {
                // Levels 3, 2 and 1 restore the high, medium and low counters; any other level
                // leaves them alone.
                level = scanTrustRepo.queryByPkgName(pkgName)?.privacyRiskLevel
                when (level) {
                    3 -> {
                        highPrivacyRiskCount++
                    }
                    2 -> {
                        mediumPrivacyRiskCount++
                    }
                    1 -> {
                        lowPrivacyRiskCount++
                    }
                }
            }

            // Deletion comes last, after the counters; the caller has already returned by then
            // because the whole body is launched on appScope.
            scanTrustRepo.deleteByPkgName(pkgName)

        }
    }

    @JvmStatic
    fun removeTrustByFilePath(filePath: String?) {
        // Reverses addFileTrust on the IO dispatcher. Counters are restored only when SD card scan
        // is on and either all files are scanned or the path ends in "apk", ignoring case.
        // Otherwise the row is removed and no count returns. For example, a trusted "doc.pdf"
        // under the APK-only option just leaves the trust list.
        appScope().launch(Dispatchers.IO) {
            val scanTrustRepo = ScanRepositoryInjector.provideScanTrustRepository()
            if (ScanSettings.isSdCardScan) {
                if (ScanSettings.sdCardScanOption == SdCardScanOption.ALL_FILES
                    || filePath?.endsWith("apk", true) == true
                ) {
                    val filePathItem = scanTrustRepo.queryByFilePath(filePath)
                    val virusName = filePathItem?.virusName
                    var level = filePathItem?.privacyRiskLevel
                    // -120 marks a trusted malware entry
                    if (level == Scan.PRIVACY_LEVEL_4_MALWARE) {
                        virusCount++
                        virusName?.apply {
                            if (this.contains("AndroidOS_FakeAdAlertCleaner", true))
                                cleanerPuaCount++
                        }
                    } else {
                        // Levels 3, 2 and 1 restore the high, medium and low counters; other
                        // levels leave them unchanged.
                        level = filePathItem?.privacyRiskLevel
                        when (level) {
                            3 -> {
                                highPrivacyRiskCount++
                            }
                            2 -> {
                                mediumPrivacyRiskCount++
                            }
                            1 -> {
                                lowPrivacyRiskCount++
                            }
                        }
                    }
                }
            }

            // Runs whether or not any counter was adjusted above.
            scanTrustRepo.deleteByFilePath(filePath)
        }
    }

    @JvmStatic
    fun getTrustList(): List<ScanTrustEntry> {
        // Blocking; returns every trust row, both app and file.
        return ScanRepositoryInjector.provideScanTrustRepository().getTrustList()
    }

    @JvmStatic
    fun getTrustLiveData(): LiveData<List<ScanTrustEntry>> {
        return ScanRepositoryInjector.provideScanTrustRepository().getTrustLiveData()
    }


    @JvmStatic
    fun addAppTrust(
        isMalware: Boolean,
        pkg: String?,
        name: String?,
        versionCode: Int?,
        versionName: String?,
        filePath: String?,
        privacyLeak: String?,
        privacyLevel: Int?,
        behaviorLeak: String?,
        virusName: String?
    ) {
        // Inserts the trust row, then decrements the matching counter so the counts drop as the
        // entry leaves the filtered lists. Runs on the caller's thread. A null or out-of-range
        // privacyLevel on a non-malware entry leaves the counters unchanged.
        ScanRepositoryInjector.provideScanTrustRepository().insertAppItem(
            pkg,
            name,
            versionCode,
            versionName,
            filePath,
            privacyLeak,
            privacyLevel,
            behaviorLeak,
            virusName
        )

        // removeTrustByPackage restores virusCount only when the stored privacyLevel equals
        // Scan.PRIVACY_LEVEL_4_MALWARE, so for a malware entry privacyLevel must carry that value
        // if this decrement is to be undone later.
        if (isMalware) {
            virusCount--
            virusName?.apply {
                if (this.contains("AndroidOS_FakeAdAlertCleaner", true))
                    cleanerPuaCount--
            }
        } else {
            when (privacyLevel) {
                3 -> {
                    highPrivacyRiskCount--
                }
                2 -> {
                    mediumPrivacyRiskCount--
                }
                1 -> {
                    lowPrivacyRiskCount--
                }
            }
        }
    }

    @JvmStatic
    fun isInTrust(pkg: String?, filePath: String?): Boolean {
        // True when the package is app-trusted or the path is file-trusted; both lookups run every
        // time.
        val trustRepo = ScanRepositoryInjector.provideScanTrustRepository()
        val appTrust = trustRepo.isTrustAppExist(pkg)
        val fileTrust = trustRepo.isTrustFileExist(filePath)
        return appTrust || fileTrust
    }

    @JvmStatic
    fun isInTrust(pkg: String?, filePath: String?, cb: (Boolean) -> Unit) {
        // The repository is fetched on the caller's thread and the lookups run on IO. The result
        // is posted with Dispatchers.Main rather than Main.immediate, so cb is always dispatched,
        // never run inline.
        val trustRepo = ScanRepositoryInjector.provideScanTrustRepository()
        appScope().launch(Dispatchers.IO) {
            val appTrust = trustRepo.isTrustAppExist(pkg)
            val fileTrust = trustRepo.isTrustFileExist(filePath)
            appScope().launch(Dispatchers.Main) { cb(appTrust || fileTrust) }
        }
    }

    @JvmStatic
    fun addFileTrust(
        isMalware: Boolean,
        pkg: String?,
        name: String?,
        filePath: String,
        privacyLeak: String?,
        privacyLevel: Int,
        behaviorLeak: String?,
        virusName: String?
    ) {
        // Same counter handling as addAppTrust, including the malware-level requirement, but the
        // row goes through insertFileItem, and removeTrustByFilePath reverses it.
        ScanRepositoryInjector.provideScanTrustRepository().insertFileItem(
            pkg, name, filePath, privacyLeak, privacyLevel, behaviorLeak, virusName
        )

        if (isMalware) {
            virusCount--
            virusName?.apply {
                if (contains("AndroidOS_FakeAdAlertCleaner", true))
                    cleanerPuaCount--
            }
        } else {
            when (privacyLevel) {
                3 -> {
                    highPrivacyRiskCount--
                }
                2 -> {
                    mediumPrivacyRiskCount--
                }
                1 -> {
                    lowPrivacyRiskCount--
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @JvmStatic
    fun getMdmTrustLiveData(): LiveData<List<MdmTrustEntry>> {
        // MDM trust uses its own repository; none of the MDM methods read or change the scan
        // counters.
        return ScanRepositoryInjector.provideMdmTrustRepository().getTrustLiveData()
    }

    @JvmStatic
    fun getMdmTrustList(): List<MdmTrustEntry> {
        return ScanRepositoryInjector.provideMdmTrustRepository().getTrustList()
    }

    @JvmStatic
    fun isMdmTrust(pkg: String, certHash: String, verCode: Int): Boolean {
        // Matches on package, certificate hash and version code together; the single-argument
        // overload below checks the package alone.
        return ScanRepositoryInjector.provideMdmTrustRepository()
            .isTrusted(pkg, certHash, verCode)
    }

    @JvmStatic
    fun isMdmTrust(pkg: String): Boolean {
        return ScanRepositoryInjector.provideMdmTrustRepository().isTrusted(pkg)
    }

    @JvmStatic
    fun insertMdmTrust(pkg: String, certHash: String, verCode: Int) {
        // The delete below takes the same three values used here.
        ScanRepositoryInjector.provideMdmTrustRepository().insert(pkg, certHash, verCode)
    }

    @JvmStatic
    fun deleteMdmTrust(pkg: String, certHash: String, verCode: Int) {
        ScanRepositoryInjector.provideMdmTrustRepository().delete(pkg, certHash, verCode)
    }

    @JvmStatic
    fun clearMdmTrust() {
        // Clears only MDM trust; scan trust rows are untouched.
        ScanRepositoryInjector.provideMdmTrustRepository().deleteAllData()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @JvmStatic
    fun getRealtimeScanCountLast30Days(cb: (Int) -> Unit, protectLevel: Int) {
        // cb comes before protectLevel in the parameter list; the count is computed by the
        // repository and delivered on the main thread.
        appScope().launch(Dispatchers.IO) {
            val count = async(Dispatchers.IO) {
                ScanRepositoryInjector.provideScanHistoryRepository()
                    .getRealtimeScanCountLast30Days(protectLevel)
            }
            appScope().launch(Dispatchers.Main.immediate) { cb(count.await()) }
        }
    }

    @JvmStatic
    fun getScanHistoryListByProtectLevel(protectLevel: Int, cb: (List<ScanHistoryEntry>) -> Unit) {
        appScope().launch(Dispatchers.IO) {
            // Callback form of the blocking overload below.
            val job = async(Dispatchers.IO) { getScanHistoryListByProtectLevel(protectLevel) }
            appScope().launch(Dispatchers.Main.immediate) { cb(job.await()) }
        }
    }

    @JvmStatic
    fun getTypedScanHistoryListByProtectLevel(
        protectLevel: Int,
        type: HistoryType,
        cb: (List<ScanHistoryEntry>) -> Unit
    ) {
        appScope().launch(Dispatchers.IO) {
            // Has no blocking overload in this object; the repository is queried directly on IO.
            val job = async(Dispatchers.IO) {
                ScanRepositoryInjector.provideScanHistoryRepository()
                    .getTypedScanHistoryListByProtectLevel(protectLevel, type)
            }
            appScope().launch(Dispatchers.Main.immediate) { cb(job.await()) }
        }
    }

    @JvmStatic
    fun getScanHistoryListByProtectLevel(protectLevel: Int): List<ScanHistoryEntry> {
        // Blocking; protectLevel is passed to the repository unchanged.
        return ScanRepositoryInjector.provideScanHistoryRepository()
            .getScanHistoryListByProtectLevel(protectLevel)
    }

    @JvmStatic
    fun getScanHistoryListByProtectLevelLive(protectLevel: Int): LiveData<List<ScanHistoryEntry>> {
        return ScanRepositoryInjector.provideScanHistoryRepository()
            .getScanHistoryListByProtectLevelLive(protectLevel)
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // license expired scan history records
    @JvmStatic
    fun getLicenseExpiredHistoryInfo(cb: (List<ScanHistoryEntry>) -> Unit) {
        appScope().launch(Dispatchers.IO) {
            // Callback form of getLicenseExpiredHistoryInfo, delivered on the main thread.
            val job = async(Dispatchers.IO) { getLicenseExpiredHistoryInfo() }
            appScope().launch(Dispatchers.Main.immediate) { cb(job.await()) }
        }
    }

    @JvmStatic
    fun getLicenseExpiredHistoryInfo(): List<ScanHistoryEntry> {
        return ScanRepositoryInjector.provideScanHistoryRepository()
            .getLicenseExpiredHistoryInfo()
    }

    @JvmStatic
    fun getLicenseExpiredHistoryInfoLive(): LiveData<List<ScanHistoryEntry>> {
        return ScanRepositoryInjector.provideScanHistoryRepository()
            .getLicenseExpiredHistoryInfoLive()
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // scan history record purge
    @JvmStatic
    fun purgeAllScanHistoryData() {
        // Calls the repository's purge operation, a different call from the deleteAllData used by
        // clearAllHistory.
        ScanRepositoryInjector.provideScanHistoryRepository().purgeAllData()
    }

    @JvmStatic
    fun purgeScanHistoryDataByIds(ids: Array<String>) {
        ScanRepositoryInjector.provideScanHistoryRepository().purgeDataByIds(ids)
    }

    @JvmStatic
    fun purgeScanHistoryDataById(id: String?) {
        ScanRepositoryInjector.provideScanHistoryRepository().purgeDataById(id)
    }

    @JvmStatic
    fun queryScanHistoryById(id: String?): ScanHistoryEntry? {
        return ScanRepositoryInjector.provideScanHistoryRepository().queryById(id)
    }

    @JvmStatic
    fun getScanHistoryIncludePurgedBetween(
        startTime: Long,
        endTime: Long
    ): List<ScanHistoryEntry> {
        // Both bounds go to the repository unchanged.
        return ScanRepositoryInjector.provideScanHistoryRepository()
            .getScanHistoryIncludePurgedBetween(startTime, endTime)
    }

    @JvmStatic
    fun insertScanHistoryLog(
        pkgName: String?, appName: String?, filePath: String?, scanTime: Long,
        appType: Int, scanType: Int, privacyLeak: String?,
        privacyRiskLevel: Int,
        virusName: String?, behaviorLeak: String?
    ) {
        // Arguments are forwarded in order; unlike insertScanHistory, there are no newAddLeak or
        // newAddPrivacyLevel values.
        ScanRepositoryInjector.provideScanHistoryRepository().insertLog(
            pkgName,
            appName,
            filePath,
            scanTime,
            appType,
            scanType,
            privacyLeak,
            privacyRiskLevel,
            virusName,
            behaviorLeak
        )
    }

    @JvmStatic
    fun insertScanHistory(
        pkgName: String?, appName: String?, filePath: String?,
        scanTime: Long,
        appType: Int, scanType: Int,
        privacyLeak: String?,
        privacyRiskLevel: Int,
        virusName: String?,
        newAddLeak: String?,
        newAddPrivacyLevel: Int,
        behaviorLeak: String?
    ) {
        // Forwards every argument in the same order to the repository; no counter here is updated
        // by inserting history.
        ScanRepositoryInjector.provideScanHistoryRepository().insert(
            pkgName,
            appName,
            filePath,
            scanTime,
            appType,
            scanType,
            privacyLeak,
            privacyRiskLevel,
            virusName,
            newAddLeak,
            newAddPrivacyLevel,
            behaviorLeak
        )
    }

    @JvmStatic
    fun deleteHistoryBeforeDate(time: Long) {
        // The time is passed on unchanged; no counter is affected.
        ScanRepositoryInjector.provideScanHistoryRepository()
            .deleteHistoryBeforeDate(time)
    }

    @JvmStatic
    fun deleteHistoryById(id: String?) {
        ScanRepositoryInjector.provideScanHistoryRepository().deleteDataById(id)
    }

    @JvmStatic
    fun deleteHistoryByIds(ids: Array<String?>?) {
        ScanRepositoryInjector.provideScanHistoryRepository().deleteDataByIds(ids)
    }

    @JvmStatic
    fun clearAllHistory() {
        ScanRepositoryInjector.provideScanHistoryRepository().deleteAllData()
    }

    //delete all typed scan history
    @JvmStatic
    fun clearAllTypedHistory(type: HistoryType) {
        // Runs on IO. It reads all history, collects ids by whether virusName is set, and deletes
        // them in one call: VIRUS takes rows with a virus name and PRIVACY takes rows without. Any
        // other HistoryType, or a null history, yields an empty id array.
        appScope().launch(Dispatchers.IO) {
            val history = ScanRepositoryInjector.provideScanHistoryRepository().getAllHistory()
            val ids = ArrayList<String>()
            history?.forEach {
                if (type == HistoryType.VIRUS) {
                    if (!it.virusName.isNullOrEmpty()) ids.add(it.id)
                } else if (type == HistoryType.PRIVACY) {
                    if (it.virusName.isNullOrEmpty()) ids.add(it.id)
                }
            }
            ScanRepositoryInjector.provideScanHistoryRepository().deleteDataByIds(ids.toTypedArray())
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    @JvmStatic
    fun getAllRepackLiveData(): LiveData<List<RepackEntry>> =
        ExtraDataBase.getInstance().repackDao().getAllRepackLiveData()

    /**
     * Repackaged-app entries come from ExtraDataBase's repack DAO instead of
     * ScanRepositoryInjector, and no counter here tracks them.
     */
    @JvmStatic
    fun getRepackApps(cb: (List<RepackEntry>) -> Unit) {
        appScope().launch(Dispatchers.IO) {
            val job = async(Dispatchers.IO) {
                getRepackApps()
            }
            appScope().launch(Dispatchers.Main.immediate) {
                cb(job.await())
            }
        }
    }

    @JvmStatic
    fun getRepackApps(): List<RepackEntry> {
        // Blocking read of every repack entry.
        return ExtraDataBase.getInstance().repackDao().getAllRepackApps()
    }

    @JvmStatic
    fun getRepackAppByPkg(pkgName: String, cb: (RepackEntry?) -> Unit) {
        // Callback form; cb may receive null when no entry has this package.
        appScope().launch(Dispatchers.IO) {
            val job = async(Dispatchers.IO) {
                getRepackAppByPkg(pkgName)
            }
            appScope().launch(Dispatchers.Main.immediate) {
                cb(job.await())
            }
        }
    }


    @JvmStatic
    fun getRepackAppByPkg(pkgName: String): RepackEntry? =
        ExtraDataBase.getInstance().repackDao().getRepackAppByPkg(pkgName)


    @JvmStatic
    fun getRepackAppByPath(filePath: String, cb: (RepackEntry?) -> Unit) {
        // Callback form of the path lookup, delivered on the main thread.
        appScope().launch(Dispatchers.IO) {
            val asyncJob = async(Dispatchers.IO) {
                getRepackAppByPath(filePath)
            }
            appScope().launch(Dispatchers.Main.immediate) {
                cb.invoke(asyncJob.await())
            }
        }
    }


    @JvmStatic
    fun getRepackAppByPath(filePath: String): RepackEntry? =
        ExtraDataBase.getInstance().repackDao().getRepackAppByPath(filePath)

    @JvmStatic
    fun deleteRepackAppByPkg(pkgName: String) {
        // Fire-and-forget on IO with no completion callback; the call returns before the row is
        // gone, so a read issued straight after may still see it.
        appScope().launch(Dispatchers.IO) {
            ExtraDataBase.getInstance().repackDao().deleteByPkg(pkgName)
        }
    }

    @JvmStatic
    fun deleteRepackAppByPath(filePath: String) {
        // Same fire-and-forget deletion, keyed by file path.
        appScope().launch(Dispatchers.IO) {
            ExtraDataBase.getInstance().repackDao().deleteByFilePath(filePath)
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////
    @JvmStatic
    fun getVulApps(cb: (List<VulEntry>) -> Unit) {
        // Vulnerable-app entries also come from ExtraDataBase, through its vul DAO, and no counter
        // here tracks them.
        appScope().launch(Dispatchers.IO) {
            val job = async(Dispatchers.IO) {
                getVulApps()
            }
            appScope().launch(Dispatchers.Main.immediate) {
                cb(job.await())
            }
        }
    }


    @JvmStatic
    fun getVulApps(): List<VulEntry> {
        // Blocking read of every vulnerable-app entry.
        return ExtraDataBase.getInstance().vulDao().getAllVulApps()
    }


    @JvmStatic
    fun getVulAppByPkg(pkgName: String, cb: (VulEntry?) -> Unit) {
        // Callback form; cb may receive null when no entry has this package.
        appScope().launch(Dispatchers.IO) {
            val asyncJob = async(Dispatchers.IO) {
                getVulAppByPkg(pkgName)
            }
            appScope().launch(Dispatchers.Main.immediate) {
                cb.invoke(asyncJob.await())
            }
        }
    }

    @JvmStatic
    fun getVulAppByPkg(pkgName: String): VulEntry? {
        return ExtraDataBase.getInstance().vulDao().queryVulAppByPkg(pkgName)
    }

    @JvmStatic
    fun getVulAppByPath(filePath: String, cb: (VulEntry?) -> Unit) {
        // Callback form of the path lookup, delivered on the main thread.
        appScope().launch(Dispatchers.IO) {
            val asyncJob = async(Dispatchers.IO) {
                getVulAppByPath(filePath)
            }
            appScope().launch(Dispatchers.Main.immediate) {
                cb.invoke(asyncJob.await())
            }
        }
    }

    @JvmStatic
    fun getVulAppByPath(filePath: String): VulEntry? {
        return ExtraDataBase.getInstance().vulDao().queryVulAppByPath(filePath)
    }

    @JvmStatic
    fun deleteVulAppByPkg(pkgName: String) {
        // Launched on IO without waiting, so the entry may still be readable right after this
        // returns.
        appScope().launch(Dispatchers.IO) {
            ExtraDataBase.getInstance().vulDao().deleteByPkg(pkgName)
        }
    }

    @JvmStatic
    fun deleteVulAppByPath(filePath: String) {
        // Same fire-and-forget deletion as deleteVulAppByPkg, keyed by file path.
        appScope().launch(Dispatchers.IO) {
            ExtraDataBase.getInstance().vulDao().deleteByPath(filePath)
        }
    }
}
