/*
 * Suspends until the deferred trust-list query finishes and passes its non-null list to the
 * callback.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.ScanTrustEntry
import kotlinx.coroutines.Deferred

suspend fun awaitTrustList(callback: (list: List<ScanTrustEntry>) ->Unit, deferred: Deferred<List<ScanTrustEntry>>){
    val list = deferred.await()
    callback(list)
}
