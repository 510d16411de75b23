/*
 * Suspending loader that returns the license-expired scan history list directly from ScanData.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.ScanHistoryEntry

internal suspend fun licenseExpiredHistoryInfoLoader(): List<ScanHistoryEntry> {
    return ScanData.getLicenseExpiredHistoryInfo()
}
