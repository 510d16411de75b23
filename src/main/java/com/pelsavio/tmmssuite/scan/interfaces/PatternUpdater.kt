/*
 * Declares pattern update state and control: update flags, pattern version, last update times as
 * Strings and a LiveData update history, plus a network check, special and background updates,
 * history removal and creation of PatternUpdataTask objects.
 */
package com.pelsavio.tmmssuite.scan.interfaces

import android.content.Context
import androidx.lifecycle.LiveData
import com.pelsavio.tmmssuite.scan.data.entity.UpdateEntry

interface PatternUpdater {

    var lastAutoUpdateStartTime: String
    var isLastAutoUpdateFailedByNetwork: Boolean
    val isAutoUpdateAvailable : Boolean
    var isUpdateNeverExecuted: Boolean
    val isUpdating: Boolean
    val patternVersion: CharSequence
    val lastPatternUpdateTime: String
    val updateHistoryListLive: LiveData<List<UpdateEntry>>
    var lastAutoUpdateSucceed : Boolean

    fun refreshLastUpdateTime()
    fun isNetworkSuitable(context: Context): Boolean
    fun startSpecialUpdate()
    /**
     * isManual defaults to true, so a call that omits it gets the manual variant; a Context is
     * always required.
     */
    fun createPatternUpdateTask(context: Context, isManual : Boolean = true) : PatternUpdataTask
    fun clearAllUpdateHistory()
    fun cancelBackgroundPatternUpdate()
    fun removeUpdateHistory(id: String)
}
