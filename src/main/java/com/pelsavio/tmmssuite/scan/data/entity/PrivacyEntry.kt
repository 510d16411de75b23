/*
 * Holds one app's privacy scan record, with leak strings, risk levels and their newly added
 * counterparts.
 */
package com.pelsavio.tmmssuite.scan.data.entity

data class PrivacyEntry(
    val id: String,
    val pkgName: String?,
    val appName: String?,
    val filePath: String?,
    val installType: Int,
    val resultCode: Int,
    val marsLeak: String?,
    val privacyRiskLevel: Int,
    val virusName: String?,
    val newAddLeak: String?,
    val newAddPrivacyLevel: Int
) {
    // Entries are identified by id alone
    override fun equals(other: Any?): Boolean {
        // Null or any object that is not a PrivacyEntry gives false.
        if ((other is PrivacyEntry) && (other.id == id || other.id == id)) {
             return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Agrees with equals: entries sharing an id hash alike, so a set keeps only one.
        return id.hashCode()
    }
}
