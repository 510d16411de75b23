/*
 * Synchronously returns the vulnerable-app list produced by ScanData.getVulApps.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.VulEntry

internal class VulListQuery {
    operator fun invoke(): List<VulEntry> = ScanData.getVulApps()
}
