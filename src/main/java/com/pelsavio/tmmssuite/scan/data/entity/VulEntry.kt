/*
 * Holds one scanned app's risk record: file, package, name, risk level, severity lists and mars
 * results.
 */
package com.pelsavio.tmmssuite.scan.data.entity

/**
 * As a data class, entries with equal fields compare equal; only the two mars bitmaps are
 * nullable.
 */
data class VulEntry(
        val filePath: String
        , val pkgName: String
        , val appName: String
        , val appFileType: Int
        , val risk: Int
        , val bitmap: String
        , val highList: String
        , val mediumList: String
        , val lowList: String
        , val marsResultCode: Int
        , val marsPrivacyRiskLevel: Int
        , val marsLeakBitmap: String?
        , val marsTimestamp: Long
        , val marsBehaviorBitmap: String?
)
