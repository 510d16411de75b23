/*
 * Implements PatternUpdater as a stateless facade. Every property reads or writes ScanData,
 * UpdatePatternStatus or UpdatePatternUtils, and the update actions call Scan, so any number of
 * instances share the same values. Per-call update tasks are created here and run by the caller
 * through PatternUpdataTask, while special and background updates are triggered through Scan
 * directly.
 */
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

class PatternUpdaterImpl:PatternUpdater {
    override val isAutoUpdateAvailable: Boolean
        get() = UpdatePatternUtils.isAutoUpdateAvailable()

    override fun isNetworkSuitable(context: Context) = UpdatePatternUtils.isNetworkSuitable(context)

    override val isUpdating: Boolean
        get() = UpdatePatternStatus.isUpdating.get()

    override fun createPatternUpdateTask(context: Context, isManual: Boolean): PatternUpdataTask {
       return PatternUpdataTaskImpl(context, isManual)
    }

    override fun refreshLastUpdateTime() {
        // Stamps the current system date string into the same ScanData field that the
        // lastAutoUpdateStartTime setter writes, so a later explicit set overwrites this value and
        // this call overwrites an earlier set.
        ScanData.lastAutoUpdateStartTime = ScanUtils.getSystemDateString()
    }

    override fun startSpecialUpdate() {
        Scan.startSpecialUpdate()
    }

    override fun cancelBackgroundPatternUpdate() {
        Scan.cancelBackgroundPatternUpdate()
    }

    override val patternVersion: CharSequence
        get() = ScanData.patternVersion

    override var lastAutoUpdateSucceed: Boolean
        get() = ScanData.lastAutoUpdateResult
        set(value) {
            ScanData.lastAutoUpdateResult = value
        }

    override var isUpdateNeverExecuted: Boolean
        get() = ScanData.isUpdateNeverExecuted
        set(value) {
            ScanData.isUpdateNeverExecuted = value
        }

    override var lastAutoUpdateStartTime: String
        get() = ScanData.lastAutoUpdateStartTime
        set(value) {
            ScanData.lastAutoUpdateStartTime = value
        }

    override val lastPatternUpdateTime: String
        get() = ScanData.lastPatternUpdateTime

    override val updateHistoryListLive: LiveData<List<UpdateEntry>>
        get() = ScanData.getUpdateHistoryListLive()

    override fun removeUpdateHistory(id: String) {
        ScanData.removeUpdateHistory(id)
    }

    override fun clearAllUpdateHistory() {
        ScanData.clearAllUpdateHistory()
    }

    override var isLastAutoUpdateFailedByNetwork: Boolean
        get() = ScanData.isLastAutoUpdateFailedByNetwork
        set(value) {
            ScanData.isLastAutoUpdateFailedByNetwork = value
        }

}
