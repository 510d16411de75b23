/*
 * Awaits the repack lookup for a file path, logs the path and the result under the Repack-DB tag,
 * then forwards the entry to the callback.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry
import kotlinx.coroutines.Deferred

internal suspend fun repackAppByPathCallback(
    listDeferred: Deferred<RepackEntry>,
    filePath: String,
    cb: (RepackEntry) -> Unit
) {
    val it = listDeferred.await()
    Log.d("Repack-DB", "query{$filePath}: $it")
    cb(it)
}
