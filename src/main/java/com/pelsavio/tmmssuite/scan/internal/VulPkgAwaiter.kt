/*
 * Awaits one deferred vulnerability entry and passes it to the callback, logging it alongside
 * pkgName first.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.data.entity.VulEntry
import kotlinx.coroutines.Deferred

internal class VulPkgAwaiter(
        private val listDeferred: Deferred<VulEntry>,
        private val pkgName: String,
        private val cb: (VulEntry) -> Unit) {

    suspend operator fun invoke() {
        val result = listDeferred.await()
        // Only this log reads pkgName, because the lookup itself is already bound into the
        // deferred.
        Log.d("Vul-DB", "query{$pkgName}: $result")
        cb(result)
    }
}
