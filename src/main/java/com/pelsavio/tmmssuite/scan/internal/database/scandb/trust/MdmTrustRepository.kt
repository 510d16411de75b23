/*
 * Wraps MdmTrustDao and upper-cases every certificate hash it is given with the English locale, so
 * stored and queried hashes share one case. Inserts and deletes are launched on the IO dispatcher
 * in the application scope and return before the row changes. isTrusted and getTrustList run on
 * the caller's thread and block it. getInstance hands out one shared repository.
 */
package com.pelsavio.tmmssuite.scan.internal.database.scandb.trust

import androidx.lifecycle.LiveData
import com.pelsavio.android.base.util.Log
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.data.entity.MdmTrustEntry
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MdmTrustRepository(
    private val trustDao: MdmTrustDao) {

    fun getTrustList(): List<MdmTrustEntry> {
        return trustDao.getTrustList() ?: emptyList()
    }

    fun getTrustLiveData(): LiveData<List<MdmTrustEntry>> {
        return trustDao.getLiveData()
    }

    fun insert(pkgName: String, certHash: String, verCode: Int) {
        appScope().launch(Dispatchers.IO) {
            // The triple is checked first, so an entry that is already stored is not written
            // again.
            if (!isTrusted(pkgName, certHash, verCode)) {
                // A hash passed as "ab12" is stored as "AB12", which is the form the lookups and
                // deletes below search for.
                val entry = MdmTrustEntry(pkgName, certHash.uppercase(Locale.ENGLISH), verCode)
                trustDao.insert(entry)
                Log.d(LOG_TAG, "insert item: $entry")
            }
        }
    }

    fun isTrusted(pkgName: String, certHash: String, verCode: Int): Boolean {
        // An empty package name or hash yields false without touching the database.
        val entry =
            if (pkgName.isEmpty() || certHash.isEmpty()) null
            else trustDao.query(pkgName, certHash.uppercase(Locale.ENGLISH), verCode)
        Log.d(LOG_TAG, "[$pkgName, $certHash, $verCode] isTrusted : $entry")
        return entry != null
    }

    fun isTrusted(pkgName: String): Boolean {
        val entry =
            if (pkgName.isEmpty()) null
            else trustDao.query(pkgName)
        Log.d(LOG_TAG, "isTrusted : $entry")
        return entry != null
    }

    fun deleteAllData() {
        appScope().launch(Dispatchers.IO) {
            trustDao.deleteAll()
        }
    }

    fun deleteByPkgName(pkgName: String?) {
        // A null or empty name returns at once, so no coroutine is started.
        if (pkgName.isNullOrEmpty()) return
        appScope().launch(Dispatchers.IO) {
            trustDao.deleteByPkgName(pkgName)
        }
    }

    fun deleteByCert(certHash: String) {
        if (certHash.isNotEmpty()) {
            appScope().launch(Dispatchers.IO) {
                // The DAO matches the hash exactly, so upper-casing here is what lets it find rows
                // stored by insert.
                trustDao.deleteByCert(certHash.uppercase(Locale.ENGLISH))
            }
        }
    }

    fun delete(pkgName: String, certHash: String, verCode: Int) {
        if (certHash.isNotEmpty()) {
            appScope().launch(Dispatchers.IO) {
                trustDao.delete(pkgName, certHash.uppercase(Locale.ENGLISH), verCode)
            }
        }
    }

    companion object {

        private const val LOG_TAG = "MdmTrustRepository"

        private var instance: MdmTrustRepository? = null
        private val lock = Any()

        @Synchronized
        fun getInstance(trustDao: MdmTrustDao): MdmTrustRepository {
            // The DAO from the first call is kept. Later calls ignore their argument and return
            // that same instance.
            if (instance == null) {
                synchronized(lock) {
                    instance = MdmTrustRepository(trustDao)
                }
            }
            return instance!!
        }
    }

}
