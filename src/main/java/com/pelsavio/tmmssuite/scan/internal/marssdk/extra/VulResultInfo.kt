/*
 * Holds one immutable result record whose equality and copy come from all ten constructor
 * properties.
 */
package com.pelsavio.tmmssuite.scan.internal.marssdk.extra

/**
 * Only the two bitmap strings accept null.
 */
data class VulResultInfo(
    val vulRisk: Int,
    val vulBitmap: String,
    val vulHighList: String,
    val vulMediumList: String,
    val vulLowList: String,
    val marsResultCode: Int,
    val marsLeakBitmap: String?,
    val masPrivacyRiskLevel: Int,
    val marsTimestamp: Long,
    val marsBehaviorBitmap: String?
)
