/*
 * Wraps UpdateDao so that writes run as fire-and-forget coroutines on the IO dispatcher in
 * appScope. Reads run on the caller's thread or through LiveData. One shared instance is kept,
 * built from the first dao passed in.
 */
package com.pelsavio.tmmssuite.scan.internal.database.updatedb

import androidx.lifecycle.LiveData
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.data.entity.UpdateEntry
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateRepository(private val updateDao: UpdateDao) {

    /**
     * Each call makes a new row with a random UUID as _id and the current epoch milliseconds as
     * its creation time. The method returns before the row is written, and a failed insert is not
     * reported to the caller.
     */
    fun insert(updateType: Int, result: String?) {
        appScope().launch(Dispatchers.IO) {
            val updateEntry = UpdateEntry(
                UUID.randomUUID().toString(),
                updateType,
                result,
                Date().time
            )
            updateDao.insert(updateEntry)
        }
    }

    /**
     * A null or empty id returns at once without launching a coroutine.
     */
    fun deleteById(id: String?) {
        if (!id.isNullOrEmpty()) {
            appScope().launch(Dispatchers.IO) { updateDao.deleteById(id) }
        }
    }

    fun deleteAll() {
        appScope().launch(Dispatchers.IO) { updateDao.deleteAll() }
    }

    /**
     * Runs the query on the calling thread, so Room rejects calls from the main thread unless
     * main-thread queries are allowed. A null result becomes an empty list.
     */
    fun getAllUpdateInfo(): List<UpdateEntry> {
        return updateDao.getAllUpdateInfo() ?: emptyList()
    }

    fun getAllUpdateInfoLive(): LiveData<List<UpdateEntry>> {
        return updateDao.getAllUpdateInfoLive()
    }

    companion object {
        private val lock = Any()
        private var INSTANCE: UpdateRepository? = null

        /**
         * Only the first call builds the repository; later calls return that same instance and
         * ignore the dao they pass.
         */
        @Synchronized
        fun getInstance(updateDao: UpdateDao): UpdateRepository {
            if (INSTANCE == null) {
                synchronized(lock) {
                    INSTANCE = UpdateRepository(updateDao)
                }
            }
            return INSTANCE!!
        }
    }
}
