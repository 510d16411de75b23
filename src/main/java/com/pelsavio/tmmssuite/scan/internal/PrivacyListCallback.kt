/*
 * Suspends until the deferred privacy entry list completes, then passes it to the callback; await
 * rethrows any failure first.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.PrivacyEntry
import kotlinx.coroutines.Deferred

internal suspend fun privacyListCallback(
    cb: (List<PrivacyEntry>) -> Unit,
    listDeferred: Deferred<List<PrivacyEntry>>
) {
    cb(listDeferred.await())
}
