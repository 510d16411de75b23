/*
 * Looks up one package name in ScanData synchronously and returns null when no entry is found.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.VulEntry

internal class VulPkgQuery(private val pkgName: String) {
    operator fun invoke(): VulEntry? = ScanData.getVulAppByPkg(pkgName)
}
