/*
 * Awaits the deferred vulnerable-app list, then logs its size under the Vul-DB tag before passing
 * the list to the callback.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.data.entity.VulEntry
import kotlinx.coroutines.Deferred

internal class VulListAwaiter(private val listDeferred: Deferred<List<VulEntry>>,
                              private val cb: (List<VulEntry>) -> Unit) {

    suspend operator fun invoke() {
        val result = listDeferred.await()
        // The log runs before the callback, so the size is recorded even if the callback throws.
        Log.d("Vul-DB", "query list size: ${result?.size ?: 0}")
        cb(result)
    }
}
