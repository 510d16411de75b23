/*
 * Waits for a deferred repack query, logs its size and passes the result on to the callback.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry
import kotlinx.coroutines.Deferred

suspend fun awaitRepackApps(deferred: Deferred<List<RepackEntry>?>,
                    callback: (list: List<RepackEntry>?) ->Unit){
    val list = deferred.await()
    // A null list is logged as size 0.
    Log.d("Repack-DB", "query list size: ${list?.size ?: 0}")
    callback(list)
}
