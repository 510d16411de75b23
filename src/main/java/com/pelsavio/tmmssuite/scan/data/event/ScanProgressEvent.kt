/*
 * Scan progress snapshot: the current item's nullable name and package, plus progress and running
 * counts.
 */
package com.pelsavio.tmmssuite.scan.data.event

class ScanProgressEvent(
    val progress: Int,
    val scanningName: String?,
    val scanningPackage: String?,
    val scannedCount: Int,
    val totalCount: Int,
    val threatCount: Int,
    val privacyCount: Int,
    val cleanerPuaCount: Int,
)
