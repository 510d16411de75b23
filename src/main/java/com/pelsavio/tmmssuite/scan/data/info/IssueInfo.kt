/*
 * Holds one scan finding as a mutable record, filled by two factory functions that copy and trim
 * fields from either a virus entry or a privacy entry. A null entry yields an instance with every
 * default.
 */
package com.pelsavio.tmmssuite.scan.data.info

import com.pelsavio.tmmssuite.scan.data.entity.PrivacyEntry
import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry

@Suppress("PropertyName")
data class IssueInfo(
    var appName: String? = null,
    var virusType: String? = null,
    var pkgName: String? = null,
    var fileType: Int = 0,

    var filePath: String? = null,

    var leakBits: String? = null,
    var virusName: String? = null,

    var newLeakBit: String? = null,
    var newLeakLevel: Int = 0,

    var privacyLevel: Int = 0,

    var behaviorBits: String? = null,
) {

    companion object {

        @JvmStatic
        fun fromVirusEntry(virusEntry: VirusEntry?): IssueInfo = IssueInfo().apply {
            virusEntry?.let { entry ->
                pkgName = entry.pkgName?.trim() ?: ""
                // Virus findings reuse the trimmed package name as the file path.
                filePath = pkgName
                fileType = entry.scanFileType
                // Keeps the text before the first " | ", so "A | B" gives "A"; a null virusInfo
                // gives an empty string.
                virusName = entry.virusInfo?.split(" | ")?.firstOrNull()?.trim() ?: ""
                // scanResultDetail holds "<virusType>:...#<appName>"
                appName = entry.scanResultDetail?.split("#")?.getOrNull(1)?.trim() ?: ""

                // Takes the part before "#", then before ":", so "Trojan:x#Foo" gives "Trojan"
                // here and "Foo" as appName.
                virusType =
                    entry.scanResultDetail?.split("#")?.firstOrNull()?.split(":")?.firstOrNull()?.trim()
                        ?: ""

                behaviorBits = entry.behaviorBitmap
            }
        }

        @JvmStatic
        fun fromPrivacyEntry(privacyEntry: PrivacyEntry?): IssueInfo = IssueInfo().apply {
            privacyEntry?.let { entry ->
                appName = entry.appName?.trim()
                pkgName = entry.pkgName?.trim()
                filePath = entry.filePath?.trim()
                fileType = entry.installType
                leakBits = entry.marsLeak
                privacyLevel = entry.privacyRiskLevel
                newLeakBit = entry.newAddLeak
                newLeakLevel = entry.newAddPrivacyLevel
            }
        }


    }
}
