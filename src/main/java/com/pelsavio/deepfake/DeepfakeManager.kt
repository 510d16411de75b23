/*
 * Abstract detection controller with start, stop and history access; getInstance always returns
 * the DeepfakeManagerImpl object.
 */
package com.pelsavio.deepfake

import android.app.Activity
import android.content.Context

import com.pelsavio.util.Global

abstract class DeepfakeManager {
    /**
     * The !! makes construction throw when Global.sharedContext is null.
     */
    var context: Context = Global.sharedContext!!
    var startTime: Long = 0

    abstract fun startDetect()
    abstract fun startDetect(activity: Activity)
    abstract fun stopDetect()
    abstract val historyManager: DeepfakeHistoryImpl

    companion object {
        @JvmStatic
        fun getInstance(): DeepfakeManager {
            return DeepfakeManagerImpl
        }
    }
}
