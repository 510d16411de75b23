/*
 * Supplies installed application packages as scan targets. The package list is built lazily, on
 * first use by getFileSizeTotal, getFileCount or launch, from the package names PackageUtil
 * returns, with system apps included only when the engine config enables scanSystemApp. All three
 * then share that list, so the count and size total cover the same packages that launch walks,
 * although launch skips any whose APK file has since disappeared. Each launched package becomes a
 * ManualScan Target carrying its APK file and PackageInfo, passed to startScanTask.
 */
package com.pelsavio.tmmssuite.scan.internal.core.host

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.GET_SIGNATURES
import android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.android.base.util.PackageUtil
import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.internal.core.ScanAgentInterface
import com.pelsavio.tmmssuite.scan.internal.marssdk.MarsEngineManager
import java.io.File

internal class ScanInstalledApkHost : ScanHost() {
    /**
     * Duplicate names are removed and null names skipped; with no app context the list stays empty
     * and is cached that way.
     */
    private val packages: List<PackageInfo> by lazy {
        val list = ArrayList<PackageInfo>()

        Log.d("[ScanDebug] ScanInstalledApkHost: Starting to get package list")
        Log.d("[ScanDebug] MarsEngineManager.config: ${MarsEngineManager.config}")
        Log.d("[ScanDebug] scanSystemApp: ${MarsEngineManager.config?.scanSystemApp ?: false}")

        Global.appContext?.apply {
            val packageManager = packageManager
            val packagelist = PackageUtil.getPackageList(this, MarsEngineManager.config?.scanSystemApp ?: false)

            Log.d("[ScanDebug] PackageUtil.getPackageList returned: ${packagelist?.size ?: 0} packages")
            packagelist?.take(10)?.forEach {
                Log.d("[ScanDebug] Sample package: $it")
            }

            packagelist?.apply {
                Log.d("[ScanDebug] Processing ${size} packages")
                for (pn in distinct()) {
                    if (pn != null) {
                        addPackagesInfo(pn, packageManager, list)
                    }
                }
                Log.d("[ScanDebug] Final package list size: ${list.size}")
                return@lazy list
            }
        }

        Log.e("[ScanDebug] Global.appContext is null!")
        list
    }

    /**
     * Requests signing certificates on P and later, signatures before that. Packages without
     * applicationInfo or sourceDir are left out, which the !! uses on applicationInfo elsewhere
     * rely on. A lookup failure, such as a package removed after listing, is logged and skipped.
     */
    private fun addPackagesInfo(pkgName: String, packageManager: PackageManager?, packages: ArrayList<PackageInfo>) {
        try {
            val pkgInfo = packageManager?.getPackageInfo(
                pkgName,
                if (SDK_INT >= Build.VERSION_CODES.P) GET_SIGNING_CERTIFICATES else GET_SIGNATURES
            )
            pkgInfo?.applicationInfo?.run {
                if (sourceDir != null)
                    packages.add(pkgInfo)
            }
        } catch (e: Exception) {
            Log.w("Ignore uninstalled package: $pkgName, Exception: $e")
        }
    }

    /**
     * File.length returns 0 for a missing APK, so such packages add nothing.
     */
    override fun getFileSizeTotal(): Long {
        var sum: Long = 0
        packages.forEach { pi ->
            val sourceDir = pi.applicationInfo!!.sourceDir
            sum += File(sourceDir).length()
        }
        return sum
    }

    override fun getFileCount(): Int = packages.size

    override fun launch(scanAgentInterface: ScanAgentInterface) {
        packages.forEach { packageInfo ->
            val target = Target()
            target.apply {
                scanType = "ManualScan"
                val sourceDir = packageInfo.applicationInfo!!.sourceDir
                val file  = File(sourceDir)
                // An APK removed after the list was built is skipped here, though getFileCount
                // still counts it.
                if (!file.exists()) {
                    return@forEach
                }
                this.file = file
                this.packageInfo = packageInfo
            }
            startScanTask(scanAgentInterface, target)
        }
    }
}
