package com.pelsavio.scan

import com.pelsavio.tmmssuite.scan.constants.ScanPatternUpdateCode

/**
 * Event: Pattern update completed
 */
data class UpdatePatternResultEvent(
    val patternUpdated: Boolean,
    val isError: Boolean,
    val resultCode: ScanPatternUpdateCode
)
