/*
 * Counts realtime-scan records, including purged ones, from the scan history repository within a
 * rolling window, and returns zero on any failure.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.internal.database.ScanRepositoryInjector

// Int.MIN_VALUE means no protection level filter; looks back 30 days (2592000000 ms)
internal fun realtimeScanCounter(protectLevel: Int): Int {
    // runCatching wraps both the repository lookup and the filtering, so any exception is printed
    // and yields 0 instead of propagating.
    val nCount = kotlin.runCatching {
        (if (protectLevel != Int.MIN_VALUE) {
            // Either branch may return null; the elvis after the if turns that into an empty list,
            // so the count becomes 0.
            ScanRepositoryInjector.provideScanHistoryRepository()
                .getScanHistoryIncludePurgedAfterDateByProtectLevel(
                    System.currentTimeMillis() - 2592000000L,
                    protectLevel
                )
        } else {
            ScanRepositoryInjector.provideScanHistoryRepository()
                .getScanHistoryIncludePurgedAfterDate(System.currentTimeMillis() - 2592000000L)
        } ?: emptyList()).filter {
            // scan type 1 is a realtime scan
            it.scanType == 1
        }.count()
    }.getOrElse {
        it.printStackTrace()
        0
    }
    return nCount
}
