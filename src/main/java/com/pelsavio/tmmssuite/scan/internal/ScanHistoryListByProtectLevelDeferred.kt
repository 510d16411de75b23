/*
 * Fetches the scan-history entries for one protect level from ScanData; the list may be null.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry

suspend fun scanHistoryListByProtectLevelDeferred(protectLevel: Int): List<ScanHistoryEntry>? {
    return ScanData.getScanHistoryListByProtectLevel(protectLevel)
}
