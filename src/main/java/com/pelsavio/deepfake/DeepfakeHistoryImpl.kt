/*
 * Gives access to deepfake detection history through a singleton that obtains its
 * DeepfakeRepository once, when the object is first used, from DeepfakeInjector with
 * Global.sharedContext. Each method forwards straight to the repository. The two history queries
 * return LiveData for observers, and the other calls return their results directly.
 */
package com.pelsavio.deepfake

import androidx.lifecycle.LiveData

import com.pelsavio.deepfake.database.DeepfakeRepository
import com.pelsavio.deepfake.database.entity.DeepfakeHistoryEntry
import com.pelsavio.util.Global

object DeepfakeHistoryImpl {
    /**
     * Assigned in init, so every call shares one repository for the life of the process.
     */
    private var mRepository: DeepfakeRepository

    init {
        mRepository = DeepfakeInjector.provideRepository(Global.sharedContext)
    }

    fun getDeepfakeHistory(): LiveData<List<DeepfakeHistoryEntry>> {
        return mRepository.getHistory()
    }

    fun getDeepfakeHistory(limit: Int): LiveData<List<DeepfakeHistoryEntry>> {
        return mRepository.getLastNHistory(limit)
    }

    fun purgeHistory() {
        mRepository.purgeHistory()
    }

    fun getHistoryIncludePurgedBetween(leftTimeWindow: Long, rightTimeWindow: Long): List<DeepfakeHistoryEntry> {
        // Delegates to the three-argument overload with result fixed at -1 and the same window
        // bounds.
        return getHistoryIncludePurgedBetween(-1, leftTimeWindow, rightTimeWindow)
    }

    fun getHistoryIncludePurgedBetween(result: Int, leftTimeWindow: Long, rightTimeWindow: Long): List<DeepfakeHistoryEntry> {
        return mRepository.getHistoryIncludePurgedBetween(result, leftTimeWindow, rightTimeWindow)
    }

    fun deleteHistoryBeforeDate(dateCreated: Long) {
        mRepository.deleteHistoryBeforeDate(dateCreated)
    }

    fun insertHistory(start: Long, end: Long, occur: Long, result: Int): DeepfakeHistoryEntry {
        // Inserts with an empty image argument; updateLastHistory is the call that supplies an
        // image.
        return mRepository.insertHistory(start, end, occur, "", result)
    }

    fun updateLastHistory(end: Long, occur: Long, image: String, result: Int): DeepfakeHistoryEntry {
        return mRepository.updateLastHistory(end, occur, image, result)
    }

    fun getLastHistory(): DeepfakeHistoryEntry? {
        return mRepository.getLastHistory()
    }
}
