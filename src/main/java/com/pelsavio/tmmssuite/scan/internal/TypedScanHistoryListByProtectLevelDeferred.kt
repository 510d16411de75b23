/*
 * Fetches scan history for a protect level and keeps only entries of the requested type: VIRUS
 * keeps entries with a non-empty virusName, PRIVACY keeps the rest.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.constants.HistoryType
import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry

suspend fun typedScanHistoryListByProtectLevelDeferred(protectLevel: Int, type: HistoryType): ArrayList<ScanHistoryEntry> {
    val list = ScanData.getScanHistoryListByProtectLevel(protectLevel)
    val typedList = ArrayList<ScanHistoryEntry>()
    // A null query result gives an empty list, never null.
    list?.apply {
        this.forEach {
            if (type == HistoryType.VIRUS) {
                if (!it.virusName.isNullOrEmpty()) {
                    typedList.add(it)
                }
            } else if (type == HistoryType.PRIVACY) {
                if (it.virusName.isNullOrEmpty()) {
                    typedList.add(it)
                }
            }
        }
    }
    return typedList
}
