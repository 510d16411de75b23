package com.pelsavio.tmmssuite.scan.internal.impl

import android.content.Context

import androidx.lifecycle.LiveData

import com.pelsavio.tmmssuite.scan.data.entity.UpdateEntry
import com.pelsavio.tmmssuite.scan.interfaces.PatternUpdataTask
import com.pelsavio.tmmssuite.scan.interfaces.PatternUpdater
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanData
import com.pelsavio.tmmssuite.scan.internal.update.UpdatePatternStatus
import com.pelsavio.tmmssuite.scan.internal.update.UpdatePatternUtils
import com.pelsavio.tmmssuite.scan.internal.utils.ScanUtils

/**
 * Keeps no fields. Every instance reads and writes the same ScanData, UpdatePatternStatus and Scan
 * state.
 */
class PatternUpdaterImpl:PatternUpdater {
    override fun isAutoUpdateAvailable()= UpdatePatternUtils.isAutoUpdateAvailable()

    override fun isNetworkSuitable(context: Context) = UpdatePatternUtils.isNetworkSuitable(context)

    /**
     * Reads the shared flag at call time, and the value may change right after returning.
     */
    override fun isUpdating() = UpdatePatternStatus.isUpdating().get()

    override fun createPatternUpdateTask(context: Context, isManual: Boolean): PatternUpdataTask {
       return PatternUpdataTaskImpl(context, isManual)
    }

    override fun refreshLastUpdateTime() {
        // Stores the current system date string through the same setter as
        // setLastAutoUpdateStartTime.
        ScanData.setLastAutoUpdateStartTime(ScanUtils.getSystemDateString())
    }

    override fun startSpecialUpdate() {
        Scan.startSpecialUpdate()
    }

    override fun cancelBackgroundPatternUpdate() {
        Scan.cancelBackgroundPatternUpdate()
    }

    override fun getPatternVersion(): CharSequence  = ScanData.getPatternVersion()

    override fun setLastAutoUpdateStartTime(value: String) {
        ScanData.setLastAutoUpdateStartTime(value)
    }

    /**
     * Written as LastAutoUpdateResult. getLastAutoUpdateSucceed reads the same stored value back.
     */
    override fun setLastAutoUpdateSucceed(value: Boolean) {
        ScanData.setLastAutoUpdateResult(value)
    }

    override fun setUpdateNeverExecuted(value: Boolean) {
        ScanData.setUpdateNeverExecuted(value)
    }

    override fun isUpdateNeverExecuted(): Boolean {
        return ScanData.isUpdateNeverExecuted()
    }

    override fun getLastAutoUpdateStartTime(): String {
        return ScanData.getLastAutoUpdateStartTime()
    }

    override fun getLastPatternUpdateTime(): String {
        return ScanData.getLastPatternUpdateTime()
    }

    override fun getUpdateHistoryListLive(): LiveData<MutableList<UpdateEntry>> {
        return ScanData.getUpdateHistoryListLive()
    }

    override fun removeUpdateHistory(id: String?) {
        ScanData.removeUpdateHistory(id)
    }

    override fun clearAllUpdateHistory() {
        ScanData.clearAllUpdateHistory()
    }

    override fun getLastAutoUpdateSucceed(): Boolean {
        return ScanData.getLastAutoUpdateResult()
    }

    override fun isLastAutoUpdateFailedByNetwork(): Boolean {
        return ScanData.isLastAutoUpdateFailedByNetwork()
    }

    override fun setLastAutoUpdateFailedByNetwork(value: Boolean) {
        ScanData.setLastAutoUpdateFailedByNetwork(value)
    }

}
