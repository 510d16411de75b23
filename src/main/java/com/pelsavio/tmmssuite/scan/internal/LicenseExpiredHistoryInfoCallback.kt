/*
 * Suspends until the deferred list of license-expired history entries completes, then hands that
 * list to the callback.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry
import kotlinx.coroutines.Deferred

internal suspend fun licenseExpiredHistoryInfoCallback(
    cb: (List<ScanHistoryEntry>) -> Unit,
    listDeferred: Deferred<List<ScanHistoryEntry>>
) {
    // If the deferred failed, await rethrows its exception and cb is not invoked.
    cb(listDeferred.await())
}
