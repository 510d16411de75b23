/*
 * Waits for the deferred virus list, then passes it to the callback; if the deferred fails, await
 * throws and the callback is skipped.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry
import kotlinx.coroutines.Deferred

internal class VirusListAwaiter(private val cb: (List<VirusEntry>) -> Unit,
                                private val listDeferred: Deferred<List<VirusEntry>>) {
    suspend operator fun invoke() {
        cb(listDeferred.await())
    }
}
