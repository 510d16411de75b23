/*
 * Wraps a ScanHistoryDao to read, insert, purge and delete scan history rows, and shares one
 * repository through getInstance. Reads and insert run on the caller's thread and return DAO
 * results directly. Purge, delete and insertLog launch on Dispatchers.IO in the app scope and
 * return before the work finishes. Several list queries pass the current ScanSettings privacy or
 * PUA-cleaner flags, so their results follow the user's settings at the moment of the call.
 */
package com.pelsavio.tmmssuite.scan.internal.database.scandb.history

import androidx.lifecycle.LiveData
import com.pelsavio.android.base.util.Log
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.constants.HistoryType
import com.pelsavio.tmmssuite.scan.constants.ScanType
import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry
import com.pelsavio.tmmssuite.scan.internal.ScanSettings
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanHistoryRepository(private val scanHistoryDao: ScanHistoryDao) {

    /**
     * Re-queried on every read, on the caller's thread; no value is cached.
     */
    val count: Int
        get() = scanHistoryDao.count()

    fun queryByPkgName(pkgName: String?): ScanHistoryEntry? {
        // A null package name returns null without touching the DAO, whereas queryById below
        // passes null straight through.
        return scanHistoryDao.queryByPkgName(pkgName ?: return null)
    }

    fun queryById(id: String?): ScanHistoryEntry? {
        return scanHistoryDao.queryById(id)
    }

    fun purgeAllData() {
        // The caller gets control back before rows are purged, so an immediate read may still see
        // them.
        appScope().launch(Dispatchers.IO) {
            scanHistoryDao.purgeAll()
        }
    }

    fun purgeDataById(id: String?) {
        appScope().launch(Dispatchers.IO) {
            scanHistoryDao.purgeById(id)
        }
    }

    fun purgeDataByIds(ids: Array<String>) {
        appScope().launch(Dispatchers.IO) {
            // An exception from one id ends the loop: ids already handled stay purged, the rest
            // are skipped, and the error is only printed.
            try {
                for (id in ids) {
                    scanHistoryDao.purgeById(id)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun deleteAllData() {
        appScope().launch(Dispatchers.IO) {
            scanHistoryDao.deleteAll()
        }
    }

    fun deleteHistoryBeforeDate(time: Long) {
        appScope().launch(Dispatchers.IO) {
            scanHistoryDao.deleteHistoryBeforeDate(time)
        }
    }

    fun deleteDataById(id: String?) {
        appScope().launch(Dispatchers.IO) {
            scanHistoryDao.deleteById(id)
        }
    }

    fun deleteDataByIds(ids: Array<out String?>?) {
        // Null or empty input returns early, so no coroutine is launched.
        if (ids == null || ids.isEmpty()) {
            return
        }
        appScope().launch(Dispatchers.IO) {
            try {
                for (id in ids) {
                    scanHistoryDao.deleteById(id)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun insertLog(pkgName: String?, appName: String?, filePath: String?, scanTime: Long,
                  appType: Int, scanType: Int, privacyLeak: String?, privacyRiskLevel: Int, virusName: String?,
                  behaviorLeak: String?) {
        // Unlike insert, no id is generated here, and the added-leak fields are fixed to an empty
        // string and zeros.
        val entry = ScanHistoryEntry(pkgName, appName, filePath, scanTime,
                appType, scanType, privacyLeak, privacyRiskLevel, virusName,
                "", 0, 0, behaviorLeak)
        appScope().launch(Dispatchers.IO) {
            scanHistoryDao.insert(entry)
        }
        // Runs right after the launch is scheduled, so this line can be logged before the row is
        // stored.
        Log.i(LOG_TAG, "insert safe install history Log:" + entry.id)
    }

    fun insert(pkgName: String?, appName: String?, filePath: String?, scanTime: Long,
               appType: Int, scanType: Int, privacyLeak: String?, privacyRiskLevel: Int,
               virusName: String?, newAddLeak: String?, newAddPrivacyLevel: Int, behaviorLeak: String?): String {
        // The random UUID is returned so the caller can later find this row with queryById; the
        // insert itself blocks the calling thread.
        val id = UUID.randomUUID().toString()
        val entry = ScanHistoryEntry(id, pkgName, appName, filePath, scanTime,
                appType, scanType, privacyLeak, privacyRiskLevel, virusName,
                newAddLeak, newAddPrivacyLevel, 0, behaviorLeak)
        scanHistoryDao.insert(entry)
        Log.i(LOG_TAG, "insert history Log:" + entry.id)
        return id
    }

    fun getScanHistoryIncludePurgedAfterDateByProtectLevel(time: Long, protectLevel: Int): List<ScanHistoryEntry> {
        return scanHistoryDao.getScanRiskyHistoryIncludePurgedByProtectLevel(time, protectLevel)
    }

    @Deprecated("Use a method with a protectionLevel parameter instead")
    fun getScanHistoryIncludePurgedAfterDate(time: Long): List<ScanHistoryEntry> {
        return scanHistoryDao.getScanHistoryIncludePurged(time)
    }

    fun getScanHistoryIncludePurgedBetween(startTime: Long, endTime: Long): List<ScanHistoryEntry> {
        val resultData = ArrayList<ScanHistoryEntry>()
        val historyList = scanHistoryDao.getScanHistoryIncludePurgedBetween(startTime, endTime)
        if (historyList != null) {
            for (i in historyList.indices) {
                val entry = historyList[i]
                // Entries whose virus name contains this name, ignoring case, are kept only while
                // the PUA cleaner scan setting is on; all others pass, including those with no
                // virus name. For example, "androidos_fakeadalertcleaner.a" is dropped when the
                // setting is off.
                if (entry.virusName != null &&
                        entry.virusName!!.contains("AndroidOS_FakeAdAlertCleaner", true)) {
                    if (ScanSettings.isPUACleanerScan) {
                        resultData.add(entry)
                    }
                } else {
                    resultData.add(entry)
                }
            }
        }
        return resultData
    }

    fun getScanHistoryIncludePurgedByProtectLevel(time: Long, protectLevel: Int): List<ScanHistoryEntry> {
        // Get privacy enabled status, only show privacy if enabled.
        val privacyEnabled = ScanSettings.isAppPrivacyScan
        // The privacy flag is read at call time, so changing the setting changes what later calls
        // return.
        return scanHistoryDao.getScanHistoryIncludePurgedByProtectLevel(time, protectLevel, 0, privacyEnabled)
    }

    fun getScanHistoryListByProtectLevel(protectLevel: Int): List<ScanHistoryEntry> {
        // Get privacy enabled status, only show privacy if enabled.
        val privacyEnabled = ScanSettings.isAppPrivacyScan
        // The fixed 3 and 0 arguments match those passed by the live variant and the
        // license-expired queries.
        return scanHistoryDao.getScanHistoryListByProtectLevel(protectLevel,
                3,
                0, privacyEnabled)
    }

    fun getScanHistoryListByProtectLevelLive(protectLevel: Int): LiveData<List<ScanHistoryEntry>> {
        // Get privacy enabled status, only show privacy if enabled.
        val privacyEnabled = ScanSettings.isAppPrivacyScan
        // The privacy flag is captured once here; the returned LiveData keeps querying with that
        // value even if the setting changes later.
        return scanHistoryDao.getScanHistoryListByProtectLevelLive(protectLevel,
                3,
                0, privacyEnabled)
    }

    fun getLicenseExpiredHistoryInfo(): List<ScanHistoryEntry> {
        return scanHistoryDao.getLicenseExpiredHistoryList(
                3,
                0)
    }

    fun getLicenseExpiredHistoryInfoLive(): LiveData<List<ScanHistoryEntry>> {
        return scanHistoryDao.getLicenseExpiredHistoryListLive(
                3,
                0)
    }

    fun getAllHistory(): List<ScanHistoryEntry> {
        return scanHistoryDao.getAllHistory()
    }

    fun getTypedScanHistoryListByProtectLevel(protectLevel: Int, type: HistoryType): List<ScanHistoryEntry> {
        // The two types never overlap. A row with both a virus name and a privacy leak counts only
        // as VIRUS, and a row with neither matches no type.
        return getScanHistoryListByProtectLevel(protectLevel).filter {
            when (type) {
                HistoryType.VIRUS -> it.virusName != null
                HistoryType.PRIVACY -> it.virusName == null && it.privacyLeak != null
            }
        }
    }

    /**
     * Realtime scans recorded in the last 30 days; Int.MIN_VALUE (the deprecated overload) counts
     * them at any protection level.
     */
    fun getRealtimeScanCountLast30Days(protectLevel: Int): Int {
        // The 30L makes the product Long. The result, 2,592,000,000 ms, exceeds Int.MAX_VALUE, so
        // Int arithmetic would wrap to a negative value.
        val since = System.currentTimeMillis() - 30L * 24 * 3600 * 1000
        val history = if (protectLevel == Int.MIN_VALUE) {
            // Skips the protection-level and privacy-setting filters used by the other branch.
            scanHistoryDao.getScanHistoryIncludePurged(since)
        } else {
            getScanHistoryIncludePurgedByProtectLevel(since, protectLevel)
        }
        // Counts only rows whose scanType equals ScanType.REALTIME.
        return history.count { it.scanType == ScanType.REALTIME }
    }

    companion object {
        private const val LOG_TAG = "ScanHistoryRepository"
        /**
         * Holds the single repository, which is created on the first getInstance call.
         */
        private var instance: ScanHistoryRepository? = null
        private val lock = Any()

        /**
         * Only the first call's DAO is used; later calls return the existing instance and ignore
         * their argument.
         */
        @Synchronized
        fun getInstance(scanHistoryDao: ScanHistoryDao): ScanHistoryRepository {
            if (instance == null) {
                synchronized(lock, {
                    instance = ScanHistoryRepository(scanHistoryDao)
                })
            }
            return instance!!
        }
    }
}
