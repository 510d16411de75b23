/*
 * Fetches the repack entry for one package name from ScanData, possibly null.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry

suspend fun repackAppByPkgListDeferred(pkg: String): RepackEntry? {
    return ScanData.getRepackAppByPkg(pkg)
}
