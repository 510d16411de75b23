package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry

/**
 * Looks up the repack entry for a file path through ScanData; the result may be null.
 */
internal suspend fun repackAppByPathLoader(filePath: String): RepackEntry? {
    return ScanData.getRepackAppByPath(filePath)
}
