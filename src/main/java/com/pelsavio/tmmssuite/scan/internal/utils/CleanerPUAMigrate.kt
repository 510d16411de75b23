/*
 * Counts, on an IO coroutine, the scanned virus entries whose info mentions the FakeAdAlertCleaner
 * detection and stores that count in ScanData.cleanerPuaCount; doMigrate returns before the count
 * is written.
 */
package com.pelsavio.tmmssuite.scan.internal.utils

import com.pelsavio.android.base.util.Log
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.internal.ScanData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CleanerPUAMigrate {
    @JvmStatic
    fun doMigrate() {
        appScope().launch(Dispatchers.IO) {
            var cleanerPuaCount = 0
            ScanData.getVirusList().forEach {
                // The match is a case-insensitive substring test, and an entry with null virusInfo
                // is skipped because null never equals true.
                if(it.virusInfo?.contains("AndroidOS_FakeAdAlertCleaner", true) == true) {
                    cleanerPuaCount++
                }
            }
            Log.e("cleaner_pua_migrate, size: $cleanerPuaCount")
            ScanData.cleanerPuaCount = cleanerPuaCount
        }
    }
}
