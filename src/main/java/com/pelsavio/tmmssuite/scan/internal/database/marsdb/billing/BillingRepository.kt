/*
 * Stores one row per package name for billing flags and for unknown-app flags, each through its
 * own DAO. The insert and delete methods return at once and do their work later in a coroutine on
 * the IO dispatcher. The list getters run on the caller's thread. A single shared instance comes
 * from getInstance.
 */
package com.pelsavio.tmmssuite.scan.internal.database.marsdb.billing

import com.pelsavio.android.base.util.Log
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.data.entity.BillingAppEntry
import com.pelsavio.tmmssuite.scan.data.entity.UnknownAppEntry
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingRepository private constructor(
    private val billingAppDao: BillingAppDao,
    private val unknownAppDao: UnknownAppDao
) {

    /**
     * The lookup and insert run later, so a read made right after this returns may not see the row
     * yet, and two quick calls for one package may finish in either order.
     */
    fun insertBillingApp(pkgName: String, isBilling: Int) {
        appScope().launch(Dispatchers.IO) {
            // Reuse the existing id so the insert replaces the stored row
            var uuidString = billingAppDao.queryByPkgName(pkgName)?.id
            // A package with no stored row gets a fresh random UUID as its id.
            if (uuidString == null)
                uuidString = UUID.randomUUID().toString()

            val billingAppEntry = BillingAppEntry(
                uuidString,
                pkgName,
                isBilling
            )
            try {
                billingAppDao.insert(billingAppEntry)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun deleteBillingAppByPkgName(pkgName: String) {
        appScope().launch(Dispatchers.IO) {
            try {
                billingAppDao.deleteByPkgName(pkgName)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun insertUnknownApp(pkgName: String, isUnknownApp: Int, isEverKnown: Int) {
        appScope().launch(Dispatchers.IO) {
            // Reuse the existing id so the insert replaces the stored row
            var uuidString = unknownAppDao.queryByPkgName(pkgName)?.id
            if (uuidString == null)
                uuidString = UUID.randomUUID().toString()

            val unknownAppEntry = UnknownAppEntry(
                uuidString,
                pkgName,
                isUnknownApp,
                isEverKnown
            )
            try {
                unknownAppDao.insert(unknownAppEntry)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun deleteUnknownAppByPkgName(pkgName: String) {
        appScope().launch(Dispatchers.IO) {
            try {
                unknownAppDao.deleteByPkgName(pkgName)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Any throwable gives an empty list, so an empty result can mean either no rows or a failed
     * query.
     */
    fun getBillingAppList(): List<BillingAppEntry> =
        try {
            billingAppDao.getBillingAppList()
        } catch (e: Throwable) {
            e.printStackTrace()
            listOf()
        }

    fun getUnknownAppList(): List<UnknownAppEntry> =
        try {
            unknownAppDao.getUnknownAppList()
        } catch (e: Throwable) {
            e.printStackTrace()
            listOf()
        }

    companion object {

        private const val LOG_TAG = "BillingRepository"

        /**
         * Volatile, so a thread taking the lock-free read in getInstance sees an instance another
         * thread has fully set.
         */
        @Volatile
        private var instance: BillingRepository? = null

        /**
         * The first caller's DAOs are kept, and the arguments of every later call are ignored.
         */
        fun getInstance(billingAppDao: BillingAppDao, unknownAppDao: UnknownAppDao):
                BillingRepository {
            Log.d(LOG_TAG, "Getting the repository")
            // The second null check inside the lock means two threads racing past the first check
            // build only one repository.
            return instance ?: synchronized(this) {
                instance
                    ?: BillingRepository(billingAppDao, unknownAppDao)
                        .also {
                            instance = it
                            Log.d(LOG_TAG, "Made new repository")
                        }
            }
        }
    }
}
