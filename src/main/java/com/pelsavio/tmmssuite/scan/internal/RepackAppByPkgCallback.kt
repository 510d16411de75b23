/*
 * Awaits the repack lookup for a package name, logs the package and the result under the Repack-DB
 * tag, then forwards the entry to the callback.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry
import kotlinx.coroutines.Deferred

internal suspend fun repackAppByPkgCallback(
    listDeferred: Deferred<RepackEntry>,
    pkgName: String,
    cb: (RepackEntry) -> Unit
) {
    val it = listDeferred.await()
    Log.d("Repack-DB", "query{$pkgName}: $it")
    cb(it)
}
