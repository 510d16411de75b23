/*
 * Reports a new ScanStatus with the scanned, threat, privacy and cleaner PUA counts.
 */
package com.pelsavio.tmmssuite.scan.data.event

import com.pelsavio.tmmssuite.scan.constants.ScanStatus

class ScanStatusChangeEvent(
    val status: ScanStatus,
    val scannedCount: Int,
    val threatCount: Int,
    val privacyCount: Int,
    val cleanerPuaCount: Int,
)
