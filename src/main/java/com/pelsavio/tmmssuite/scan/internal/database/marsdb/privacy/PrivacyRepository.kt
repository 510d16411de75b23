/*
 * Stores, looks up and deletes per-app privacy scan results through a privacy DAO, keyed either by
 * package name or by file path. Inserts and the path, package and id deletes check whether the
 * caller is on the main thread; if so they hand the work to an app-wide coroutine on the IO
 * dispatcher, otherwise they run in place. Reads and deleteAllData run synchronously on the
 * caller's thread. One shared instance is obtained through getInstance, which keeps the DAO from
 * its first call.
 */
package com.pelsavio.tmmssuite.scan.internal.database.marsdb.privacy

import android.database.SQLException
import androidx.lifecycle.LiveData
import com.pelsavio.android.base.util.Log
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.data.entity.PrivacyEntry
import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.internal.utils.ScanUtils
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrivacyRepository private constructor(private val privacyDao: PrivacyDao) {

    val count: Int
        get() {
            return privacyDao.getCount()
        }

    /**
     * A SQLException maps to 0, so a failed query looks the same as a level with no entries.
     */
    fun getCountByPrivacyLevel(privacyLevel: Int): Int {
        return try {
            privacyDao.getCountByPrivacyLevel(privacyLevel)
        } catch (e: SQLException) {
            0
        }
    }

    fun deleteAllData() {
        privacyDao.deleteAll()
    }

    /**
     * From the main thread this returns before the delete has run, so an immediate read may still
     * find the row.
     */
    fun deleteDataByPkgName(pkgName: String?) {
        if (ScanUtils.isCurrentMain()) {
            appScope().launch(Dispatchers.IO) {
                internalDeleteDataByPkgName(pkgName)
            }
        } else {
            internalDeleteDataByPkgName(pkgName)
        }
    }

    /**
     * Unlike the package and id variants, the empty check runs before dispatch, and a SQLException
     * from this delete is not caught.
     */
    fun deleteDataByFilePath(filePath: String?) {
        if (filePath.isNullOrEmpty()) {
            return
        }
        if (ScanUtils.isCurrentMain()) {
            appScope().launch(Dispatchers.IO) {
                privacyDao.deleteByFilePath(filePath)
            }
        } else {
            privacyDao.deleteByFilePath(filePath)
        }
    }

    /**
     * Null or empty names are ignored, and SQL failures are only printed, never passed to the
     * caller.
     */
    private fun internalDeleteDataByPkgName(pkgName: String?) {
        if (pkgName.isNullOrEmpty()) {
            return
        }
        try {
            privacyDao.deleteByPkgName(pkgName)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    fun deleteDataById(id: String?) {
        if (ScanUtils.isCurrentMain()) {
            appScope().launch(Dispatchers.IO) {
                internalDeleteDataById(id)
            }
        } else {
            internalDeleteDataById(id)
        }
    }

    private fun internalDeleteDataById(id: String?) {
        if (id.isNullOrEmpty()) {
            return
        }
        try {
            privacyDao.deleteById(id)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    /**
     * A null or empty path returns false without touching the database.
     */
    fun isFilePathExist(filePath: String?): Boolean {
        var entry: PrivacyEntry? = null
        if (!filePath.isNullOrEmpty()) {
            entry = privacyDao.queryByFilePath(filePath)
        }
        return entry != null
    }

    fun isPackageExist(pkgName: String?): Boolean {
        var entry: PrivacyEntry? = null
        if (!pkgName.isNullOrEmpty()) {
            entry = privacyDao.queryByPkgName(pkgName)
        }
        return entry != null
    }

    /**
     * Returns -1 when no row matches; the name reaches the DAO unchecked even if it is null or
     * empty.
     */
    fun getPackageLeakLevel(pkgName: String?): Int {
        val entry = privacyDao.queryByPkgName(pkgName)
        if (entry != null) {
            return entry.privacyRiskLevel
        }
        return -1
    }

    fun insert(appInfo: AppInfo) {
        if (ScanUtils.isCurrentMain()) {
            appScope().launch(Dispatchers.IO) {
                internalInsert(appInfo)
            }
        } else {
            internalInsert(appInfo)
        }
    }

    /**
     * Looks up any existing entry first: external files by file path, installed packages by
     * package name.
     */
    private fun internalInsert(appInfo: AppInfo) {
        try {
            val entry = if (appInfo.isExternal) {
                privacyDao.queryByFilePath(appInfo.filePath)
            } else {
                privacyDao.queryByPkgName(appInfo.pkgName)
            }
            // Application type: 2 for external files, 1 for installed packages
            val privacyEntry = if (entry != null) {
                // Reuses the found entry's id so a rescanned app keeps its stored id; new apps get
                // a random UUID instead.
                PrivacyEntry(
                    entry.id, appInfo.pkgName, appInfo.appName, appInfo.filePath,
                    if (appInfo.isExternal) 2 else 1,
                    appInfo.marsResult.marsResultCode, appInfo.marsResult.marsLeakBitmap,
                    appInfo.marsResult.marsPrivacyRiskLevel, appInfo.virusName,
                    appInfo.marsResult.marsUpdateLeakBitmap, appInfo.marsResult.marsUpdatePrivacyRiskLevel
                )
            } else {
                PrivacyEntry(
                    UUID.randomUUID().toString(), appInfo.pkgName, appInfo.appName, appInfo.filePath,
                    if (appInfo.isExternal) 2 else 1,
                    appInfo.marsResult.marsResultCode, appInfo.marsResult.marsLeakBitmap,
                    appInfo.marsResult.marsPrivacyRiskLevel, appInfo.virusName,
                    appInfo.marsResult.marsUpdateLeakBitmap, appInfo.marsResult.marsUpdatePrivacyRiskLevel
                )
            }

            privacyDao.insert(privacyEntry)
            // Logs the total row count, which costs an extra count query after every insert.
            Log.i(LOG_TAG, "insert new entry:" + privacyDao.getCount())
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    fun getPrivacyList(): List<PrivacyEntry> {
        // A null result from the DAO becomes an empty list, so callers never receive null.
        return privacyDao.getAllPrivacyList() ?: emptyList()
    }

    fun getPrivacyLiveData(level: Int): LiveData<List<PrivacyEntry>> {
        return privacyDao.getAllPrivacyLiveData(level)
    }

    companion object {

        private const val LOG_TAG = "PrivacyRepository"

        private var instance: PrivacyRepository? = null
        private val lock = Any()

        /**
         * The DAO passed on the first call wins; DAOs passed in later calls are ignored. The outer
         * lock on the companion already serializes callers, and the inner lock is nested inside
         * it.
         */
        fun getInstance(privacyDao: PrivacyDao): PrivacyRepository {
            synchronized(this) {
                if (instance == null) {
                    synchronized(lock) {
                        instance = PrivacyRepository(privacyDao)
                    }
                }
                return instance!!
            }
        }
    }
}
