/*
 * Awaits a deferred ArrayList of history entries and passes it to the callback, which receives it
 * as a plain List.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry
import kotlinx.coroutines.Deferred

suspend fun awaitTypedScanHistoryListByProtectLevel(callback: (list: List<ScanHistoryEntry>) -> Unit,
                                            deferred: Deferred<ArrayList<ScanHistoryEntry>>) {
    val list = deferred.await()
    callback(list)
}
