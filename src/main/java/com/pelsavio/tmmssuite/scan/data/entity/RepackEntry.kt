/*
 * Read-only record pairing a scanned file with its original app's hash, label, links, package and
 * category, plus result, risk, leak and behavior values and a timestamp.
 */
package com.pelsavio.tmmssuite.scan.data.entity

data class RepackEntry(
    val filePath: String,
    val pkgName: String?,
    val appName: String?,
    val appFileType: Int,
    val originalSHA1: String,
    val originalLabel: String,
    val originalUrl: String,
    val originalWebsite: String,
    val originalPkgName: String,
    val originalCategory: Int,
    val isOriginal: Int,
    val marsResultCode: Int,
    val marsPrivacyRiskLevel: Int,
    val marsLeakBitmap: String?,
    val marsTimestamp: Long,
    val marsBehaviorBitmap: String?
)
