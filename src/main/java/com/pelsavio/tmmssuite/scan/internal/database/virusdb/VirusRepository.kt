/*
 * Wraps a VirusDao so callers can count, list, add and remove stored virus entries without
 * handling database errors. Each DAO call catches SQLiteException and IllegalStateException and
 * turns them into a fallback value (0, false, an empty list or null) or simply drops them. Each
 * public write method checks ScanUtils.isCurrentMain(). When that is true, it launches the private
 * worker on Dispatchers.IO in appScope(); otherwise the worker runs on the caller's thread.
 * Inserts keep one id per package name by reusing the id of an existing row.
 */
package com.pelsavio.tmmssuite.scan.internal.database.virusdb

import android.database.sqlite.SQLiteException
import androidx.lifecycle.LiveData
import com.pelsavio.android.base.util.Log
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry
import com.pelsavio.tmmssuite.scan.internal.utils.ScanUtils
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor is private, so getInstance is the only way to obtain a repository.
 */
class VirusRepository private constructor(private val virusDao: VirusDao) {
    companion object {
        private const val LOG_TAG = "VirusRepository"

        // For Singleton instantiation
        private var instance: VirusRepository? = null

        private val lock = Any()

        /**
         * Only the first call's virusDao is used; later calls return the stored instance and
         * ignore their argument.
         */
        @Synchronized
        fun getInstance(virusDao: VirusDao): VirusRepository {
            if (instance == null) {
                synchronized(lock) {
                    instance = VirusRepository(virusDao)
                }
            }
            return instance!!
        }

    }

    /**
     * An empty table and a caught exception both give 0, so callers cannot tell them apart.
     */
    val count: Int
        get() {
            try {
                return virusDao.getCount()
            } catch (e: SQLiteException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            return 0
        }

    /**
     * Reads the whole list on every access and counts entries whose virusInfo contains
     * AndroidOS_FakeAdAlertCleaner, ignoring case. Entries with null virusInfo and a null list add
     * nothing. For example, infos "androidos_fakeadalertcleaner.A", null and "Other" give 1.
     */
    val cleanerPuaCount: Int
        get() {
            var cleanerCount = 0
            try {
                val virusList = virusDao.getAllVirusList()
                virusList?.let {
                    for (i in virusList.indices) {
                        val virusInfo = virusList[i].virusInfo
                        if (virusInfo?.contains("AndroidOS_FakeAdAlertCleaner", true) == true) {
                            cleanerCount++
                        }
                    }
                }
            } catch (e: SQLiteException) {
                e.printStackTrace()
                return 0
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                return 0
            }
            return cleanerCount
        }

    /**
     * When ScanUtils.isCurrentMain() is true, the method returns before the rows are deleted, so
     * an immediate read may still see them.
     */
    fun deleteAllData() {
        if (ScanUtils.isCurrentMain()) {
            appScope().launch(Dispatchers.IO) {
                internalDeleteAllData()
            }
        } else {
            internalDeleteAllData()
        }
    }

    private fun internalDeleteAllData() {
        try {
            virusDao.deleteAll()
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun deleteDataByPkgName(pkgName: String?) {
        if (ScanUtils.isCurrentMain()) {
            appScope().launch(Dispatchers.IO) {
                internalDeleteDataByPkgName(pkgName)
            }
        } else {
            internalDeleteDataByPkgName(pkgName)
        }

    }

    private fun internalDeleteDataByPkgName(pkgName: String?) {
        try {
            // Null or empty names are ignored rather than passed to the DAO.
            if (!pkgName.isNullOrEmpty()) {
                virusDao.deleteByPkgName(pkgName)
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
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
        try {
            if (!id.isNullOrEmpty()) {
                virusDao.deleteById(id)
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Gives true only when a non-empty name has a stored row; null, empty names and caught errors
     * all give false. Unlike the write methods, it always queries on the caller's thread and
     * prints nothing on error.
     */
    fun isExist(pkgName: String?): Boolean {
        return try {
            (if (!pkgName.isNullOrEmpty()) {
                virusDao.queryByPkgName(pkgName)
            } else {
                null
            }) != null
        } catch (e: SQLiteException) {
            false
        } catch (e: IllegalStateException) {
            false
        }
    }

    /**
     * Uses the same dispatch as the delete methods; isScam and scamCategory default to false and
     * null.
     */
    fun insert(
        malwareInfo: String?,
        pkgName: String?,
        scanFileType: Int,
        scanResultDetail: String?,
        behaviorBitmap: String?,
        isScam: Boolean = false,
        scamCategory: String? = null
    ) {
        if (ScanUtils.isCurrentMain()) {
            appScope().launch(Dispatchers.IO) {
                internalInsert(malwareInfo, pkgName, scanFileType, scanResultDetail, behaviorBitmap, isScam, scamCategory)
            }
        } else {
            internalInsert(malwareInfo, pkgName, scanFileType, scanResultDetail, behaviorBitmap, isScam, scamCategory)
        }
    }

    private fun internalInsert(
        malwareInfo: String?,
        pkgName: String?,
        scanFileType: Int,
        scanResultDetail: String?,
        behaviorBitmap: String?,
        isScam: Boolean = false,
        scamCategory: String? = null
    ) {
        try {
            // Entries without a package name are not stored at all.
            if (!pkgName.isNullOrEmpty()) {
                val virus = virusDao.queryByPkgName(pkgName)
                // An existing row's id is carried into the new entry, so repeated inserts for one
                // package keep the same id. A package seen for the first time gets a random UUID.
                val virusEntry = if (virus == null) {
                    VirusEntry(
                        UUID.randomUUID().toString(),
                        malwareInfo,
                        pkgName,
                        scanFileType,
                        scanResultDetail,
                        behaviorBitmap,
                        isScam,
                        scamCategory
                    )
                } else {
                    VirusEntry(virus.id, malwareInfo, pkgName, scanFileType, scanResultDetail, behaviorBitmap, isScam, scamCategory)
                }
                virusDao.insert(virusEntry)
                // The logged count comes from a second query made after the insert.
                Log.i(LOG_TAG, "insert new entry:" + virusDao.getCount())
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * A null DAO result and a caught error both yield an empty list, so this never returns null.
     */
    fun getVirusList(): List<VirusEntry> {
        var virusList: List<VirusEntry> = emptyList()
        try {
            val tmpList: List<VirusEntry>? = virusDao.getAllVirusList()
            if (tmpList != null) {
                virusList = tmpList
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return virusList
    }

    /**
     * Returns null when obtaining the LiveData throws one of the caught exceptions, so callers
     * must handle null.
     */
    fun getVirusLiveData(): LiveData<List<VirusEntry>>? {
        try {
            return virusDao.getAllVirusLiveData()
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return null
    }
}
