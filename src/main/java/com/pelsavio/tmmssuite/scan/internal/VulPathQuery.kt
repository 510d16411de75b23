/*
 * Looks up one file path in ScanData synchronously and returns null when no entry is found.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.VulEntry

internal class VulPathQuery(private val filePath: String) {
    operator fun invoke(): VulEntry? = ScanData.getVulAppByPath(filePath)
}
