/*
 * Suspends until the deferred scan-history query finishes, then passes its result, which may be
 * null, straight to the callback.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry
import kotlinx.coroutines.Deferred

suspend fun awaitScanHistoryListByProtectLevel(callback: (list: List<ScanHistoryEntry>?) -> Unit, deferred: Deferred<List<ScanHistoryEntry>?>) {
    val list = deferred.await()
    callback(list)
}
