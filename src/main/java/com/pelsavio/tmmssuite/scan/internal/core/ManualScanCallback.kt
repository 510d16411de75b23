/*
 * Callbacks for a manual scan. One reports per-item progress and the other reports status changes,
 * and both pass the running scanned, threat, privacy and cleaner counts.
 */
package com.pelsavio.tmmssuite.scan.internal.core

import com.pelsavio.tmmssuite.scan.constants.ScanStatus

interface ManualScanCallback {
    /**
     * scanningName and scanningPackage may be null.
     */
    fun onProgressChanged(
        progress: Int, scanningName: String?, scanningPackage: String?,
        scannedCount: Int, totalCount: Int,
        threatCount: Int,
        privacyCount: Int,
        cleanerPuaCount: Int
    )

    fun onScanStatusChanged(
        status: ScanStatus,
        scannedCount: Int,
        threatCount: Int,
        privacyCount: Int,
        cleanerPuaCount: Int
    )
}
