/*
 * Fetches all repack entries from ScanData; the result may be null.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry

suspend fun repackAppsListDeferred(): List<RepackEntry>? {
    return ScanData.getRepackApps()
}
