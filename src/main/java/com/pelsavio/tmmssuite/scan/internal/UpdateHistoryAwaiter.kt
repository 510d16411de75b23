/*
 * Waits for the deferred update list, then passes it to the callback; if the deferred fails, await
 * throws and the callback is skipped.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.UpdateEntry
import kotlinx.coroutines.Deferred

internal class UpdateHistoryAwaiter(private val cb: (List<UpdateEntry>) -> Unit,
                           private val listDeferred: Deferred<List<UpdateEntry>>) {
    suspend operator fun invoke() {
        cb(listDeferred.await())
    }
}
