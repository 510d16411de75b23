/*
 * Synchronously returns the virus list produced by ScanData.getVirusList.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry

internal class VirusListQuery {
    operator fun invoke(): List<VirusEntry> = ScanData.getVirusList()
}
