/*
 * Holds one immutable result record; Kotlin generates equals, hashCode, toString and copy from all
 * twelve constructor properties.
 */
package com.pelsavio.tmmssuite.scan.internal.marssdk.extra

/**
 * Only the two bitmap strings may be null; every other field must be supplied non-null.
 */
data class RepackResultInfo(
    val repackIsOriginal: Int,
    val repackOriSHA1: String,
    val repackOriLabel: String,
    val repackOriUrl: String,
    val repackOriWebsite: String,
    val repackOriCategory: Int,
    val repackOriPackageName: String,
    val marsResultCode: Int,
    val marsLeakBitmap: String?,
    val masPrivacyRiskLevel: Int,
    val marsTimestamp: Long,
    val marsBehaviorBitmap: String?
)
