/*
 * Stores and looks up trust entries for apps and files through ScanTrustDao, with a single shared
 * instance handed out by getInstance. Deletes and inserts run as fire-and-forget coroutines on the
 * IO dispatcher. Queries, list reads and the upgrade update run on the caller's thread. Each
 * insert first reads any existing row so it can keep that row's id and trustedDate, then writes a
 * full entry and posts a ScanTrustEvent on TmBus2 naming the file path or the package. Null or
 * empty keys short-circuit: deletes do nothing and queries return null.
 */
package com.pelsavio.tmmssuite.scan.internal.database.scandb.trust

import androidx.lifecycle.LiveData
import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.android.base.util.Log
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.data.entity.ScanTrustEntry
import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.internal.event.ScanTrustEvent
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanTrustRepository(private val trustDao: ScanTrustDao) {

    /**
     * Returns at once; the wipe finishes later on the IO dispatcher, so a read made right after
     * may still see old rows.
     */
    fun deleteAllData() {
        appScope().launch(Dispatchers.IO) { trustDao.deleteAll() }
    }

    fun deleteByPkgName(pkgName: String?) {
        if (!pkgName.isNullOrEmpty()) {
            appScope().launch(Dispatchers.IO) {
                // trust type 1: app entries
                trustDao.deleteByPkgName(pkgName, 1)
            }
        }
    }

    fun deleteByFilePath(filePath: String?) {
        if (!filePath.isNullOrEmpty()) {
            appScope().launch(Dispatchers.IO) {
                trustDao.deleteByFilePath(filePath)
            }
        }
    }

    /**
     * Runs the DAO query on the calling thread, so it should not be called from the main thread. A
     * null or empty name returns null without touching the database, which makes isTrustAppExist
     * false.
     */
    fun queryByPkgName(pkgName: String?): ScanTrustEntry? {
        if (!pkgName.isNullOrEmpty()) {
            return trustDao.queryByPkgName(pkgName, 1)
        }
        return null
    }

    fun queryByFilePath(filePath: String?): ScanTrustEntry? {
        if (!filePath.isNullOrEmpty()) {
            return trustDao.queryFile(filePath)
        }
        return null
    }

    fun isTrustAppExist(pkgName: String?): Boolean {
        return queryByPkgName(pkgName) != null
    }

    fun isTrustFileExist(filePath: String?): Boolean {
        return queryByFilePath(filePath) != null
    }

    /**
     * Gives a new random UUID when there is no stored row or its id is null. Otherwise it reuses
     * the stored id, so a repeat insert targets the same entry.
     */
    private fun getId(entry: ScanTrustEntry?): String {
        if (entry?.id == null)
            return UUID.randomUUID().toString()
        return entry.id
    }

    fun insertFileItem(pkgName: String?, appName: String?, filePath: String,
                       privacyLeak: String?, privacyRiskLevel: Int, behaviorLeak: String?,
                       virusName: String?) {
        appScope().launch(Dispatchers.IO) {
            val dbEntry = trustDao.queryFile(filePath)
            val id = getId(dbEntry)
            // Keeps the first trust time across repeats: a file trusted again keeps the original
            // trustedDate, and only a new file gets the current time.
            val trustedDate = dbEntry?.trustedDate ?: System.currentTimeMillis()

            // trust type 2: file entries
            val entry = ScanTrustEntry(id, pkgName ?: "", appName ?: "",
                    TRUST_DEFAULT_VERSION_CODE, TRUST_DEFAULT_VERSION_NAME, filePath,
                    privacyLeak ?: "", privacyRiskLevel,
                    TRUST_DEFAULT_NEW_LEAK, TRUST_DEFAULT_NEW_LEVEL,
                    2, behaviorLeak, virusName, trustedDate)

            trustDao.insert(entry)
            // The event carries the path and a null package; insertAppItem posts the opposite
            // pairing.
            TmBus2.default.post(event = ScanTrustEvent(filePath, null))
            Log.d(LOG_TAG, "insert file item: $filePath")
        }
    }

    fun insertAppItem(pkgName: String?, appName: String?, versionCode: Int?,
                      versionName: String?, filePath: String?,
                      privacyLeak: String?, privacyRiskLevel: Int?,
                      behaviorLeak: String?, virusName: String?) {
        appScope().launch(Dispatchers.IO) {
            // A null versionCode is looked up as 0, which matches the TRUST_DEFAULT_VERSION_CODE
            // stored below. Trusting the same package with a different code finds no row, gets a
            // fresh id, and is stored as a separate entry.
            val dbEntry = trustDao.queryApp(pkgName, versionCode ?: 0, 1)
            val id = getId(dbEntry)
            val trustedDate = dbEntry?.trustedDate ?: System.currentTimeMillis()

            val entry = ScanTrustEntry(id, pkgName ?: "", appName ?: "",
                    versionCode ?: TRUST_DEFAULT_VERSION_CODE, versionName, filePath,
                    privacyLeak ?: "", privacyRiskLevel ?: TRUST_DEFAULT_NEW_LEVEL,
                    TRUST_DEFAULT_NEW_LEAK, TRUST_DEFAULT_NEW_LEVEL,
                    1, behaviorLeak, virusName, trustedDate)

            trustDao.insert(entry)
            TmBus2.default.post(event = ScanTrustEvent(null, pkgName))
            Log.d(LOG_TAG, "insert app item:$filePath; versionName:$versionName")
        }
    }

    fun insertFileItem(appInfo: AppInfo) {
        insertFileItem(appInfo.pkgName, appInfo.appName, appInfo.filePath,
                appInfo.marsResult.marsLeakBitmap, appInfo.marsResult.marsPrivacyRiskLevel,
                appInfo.behaviorBitmap, appInfo.virusName)
    }

    private fun updateAppUpgradeItem(filePath: String, versionCode: Int, privacyLeak: String?,
                                     privacyRiskLevel: Int, newAddLeak: String?,
                                     newAddPrivacyLevel: Int, behaviorLeak: String?,
                                     virusName: String?) {
        // Returns silently when no entry exists for this path. This method does not start a
        // coroutine, so the read and the write both block the caller.
        val oldEntry = queryByFilePath(filePath) ?: return

        // Keeps the id, names, versionName and trustedDate from the old entry. It replaces the
        // versionCode, the leak data and the newly added leak fields, and always sets trust type
        // 1.
        val newEntry = ScanTrustEntry(oldEntry.id, oldEntry.pkgName, oldEntry.appName,
                versionCode, oldEntry.versionName, filePath, privacyLeak ?: "",
                privacyRiskLevel, newAddLeak ?: "", newAddPrivacyLevel,
                1, behaviorLeak, virusName, oldEntry.trustedDate)

        trustDao.insert(newEntry)
        Log.d(LOG_TAG, "insert app upgrade item:${newEntry.pkgName}; FilePath:$filePath; versionName:${newEntry.versionName}")
    }

    fun updateAppUpgradeItem(appInfo: AppInfo) {
        updateAppUpgradeItem(appInfo.filePath, appInfo.version.toInt(),
                appInfo.marsResult.marsLeakBitmap, appInfo.marsResult.marsPrivacyRiskLevel,
                appInfo.marsResult.marsUpdateLeakBitmap,
                appInfo.marsResult.marsUpdatePrivacyRiskLevel,
                appInfo.behaviorBitmap, appInfo.virusName)
    }

    fun getTrustList(): List<ScanTrustEntry> {
        // A null result from the DAO becomes an empty list, so callers never receive null.
        return trustDao.getTrustList() ?: emptyList()
    }

    fun getTrustLiveData(): LiveData<List<ScanTrustEntry>> {
        return trustDao.getTrustLiveData()
    }

    companion object {
        private const val TRUST_DEFAULT_VERSION_CODE = 0
        private const val TRUST_DEFAULT_VERSION_NAME = ""
        private const val TRUST_DEFAULT_NEW_LEAK = ""
        private const val TRUST_DEFAULT_NEW_LEVEL = 0
        private const val LOG_TAG = "ScanTrustRepository"

        private var instance: ScanTrustRepository? = null
        private val lock = Any()

        /**
         * Only the first call's trustDao is used; any DAO passed on later calls is ignored once
         * the instance exists.
         */
        @Synchronized
        fun getInstance(trustDao: ScanTrustDao): ScanTrustRepository {
            if (instance == null) {
                synchronized(lock) {
                    instance = ScanTrustRepository(trustDao)
                }
            }
            return instance!!
        }
    }
}
