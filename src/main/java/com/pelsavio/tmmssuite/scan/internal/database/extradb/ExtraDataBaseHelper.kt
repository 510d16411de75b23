/*
 * Removes an uninstalled package's rows from the repack and vul tables and reports each removal
 * through Scan.callback.
 */
package com.pelsavio.tmmssuite.scan.internal.database.extradb

import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry
import com.pelsavio.tmmssuite.scan.data.entity.VulEntry
import com.pelsavio.tmmssuite.scan.internal.Scan

internal object ExtraDataBaseHelper {
    fun onAppRemoved(packageName: String?) {
        val repackDao = ExtraDataBase.getInstance().repackDao()
        // Null or empty names skip both lookups, so nothing is deleted or reported.
        val repack: RepackEntry? =if (packageName.isNullOrEmpty()) null else repackDao.getRepackAppByPkg(packageName)
        // Delete and callback happen only when a row exists, so a package in both tables triggers
        // both callbacks.
        if (repack != null && packageName != null) {
            ExtraDataBase.getInstance().repackDao().deleteByPkg(packageName)
            Scan.callback.onRepackAppRemoved(packageName)
        }

        val vulAppDao = ExtraDataBase.getInstance().vulDao()
        val vulApp: VulEntry? = if(packageName.isNullOrEmpty()) null else vulAppDao.queryVulAppByPkg(packageName)
        if (vulApp != null && packageName != null) {
            ExtraDataBase.getInstance().vulDao().deleteByPkg(packageName)
            Scan.callback.onVulAppRemoved(packageName)
        }
    }
}
