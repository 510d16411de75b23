/*
 * Wraps one UpdatePatternTask, created with the given context and manual flag, and forwards
 * startUpdate and cancelUpdate to it, so each instance controls exactly that one task.
 */
package com.pelsavio.tmmssuite.scan.internal.impl

import android.content.Context

import com.pelsavio.tmmssuite.scan.interfaces.PatternUpdataTask
import com.pelsavio.tmmssuite.scan.internal.update.UpdatePatternTask

class PatternUpdataTaskImpl(context: Context, isManual: Boolean) : PatternUpdataTask {
    private val mUpdateTask = UpdatePatternTask(context, isManual)
    override fun cancelUpdate(insertHistory: Boolean) {
        mUpdateTask.cancelUpdate(insertHistory)
    }

    override fun startUpdate() {
        mUpdateTask.startUpdate()
    }

}
