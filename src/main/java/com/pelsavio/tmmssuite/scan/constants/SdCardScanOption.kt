package com.pelsavio.tmmssuite.scan.constants

/**
 * An enum for SDCard Scan options, define type of files in SD card need to be scanned.
 */
enum class SdCardScanOption(val value: Int) { /** Scan options when performing SDCard scan. */
    // Scan all files in SD card
    ALL_FILES(1),
    // Only scan APKs in SD card
    ONLY_APKS(2)
}
