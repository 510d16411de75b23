/*
 * Holds one detection record; when omitted, isScam defaults to false and scamCategory to null.
 */
package com.pelsavio.tmmssuite.scan.data.entity

data class VirusEntry(
    val id: String,
    val virusInfo: String?,
    val pkgName: String?,
    val scanFileType: Int,
    val scanResultDetail: String?,
    val behaviorBitmap: String?,
    val isScam: Boolean = false,
    val scamCategory: String? = null
)
