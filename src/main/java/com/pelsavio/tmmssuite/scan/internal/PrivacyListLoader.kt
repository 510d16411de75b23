/*
 * Fetches the privacy entry list for the given protection level by delegating directly to
 * ScanData.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.constants.ProtectionLevel
import com.pelsavio.tmmssuite.scan.data.entity.PrivacyEntry

internal suspend fun privacyListLoader(level: ProtectionLevel): List<PrivacyEntry> {
    return ScanData.getPrivacyList(level)
}
