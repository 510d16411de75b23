/*
 * Awaits the deferred count and delivers it to the callback.
 */
package com.pelsavio.tmmssuite.scan.internal

import kotlinx.coroutines.Deferred

internal suspend fun realtimeScanCountCallback(
    cb: (Int) -> Unit,
    count: Deferred<Int>
) {
    cb(count.await())
}
