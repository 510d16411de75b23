/*
 * Builds the ScanHost that a scan walks and hands it the scan agent. A non-empty testFolder gives
 * a single folder host; otherwise installed packages are scanned, and when
 * ScanSettings.isSdCardScan is set they are wrapped in a CompositeHost with folder hosts for
 * storage roots. Roots are deduplicated through sdPathList and sdUsedSizeList, which
 * getSdCardScanHost clears and then fills in order while needAddSdCardHost reads and extends them.
 * Both the host and the extra mount point are lazy, so they are built on the first startScanHost
 * call and reused by later calls.
 */
package com.pelsavio.tmmssuite.scan.internal.core.host

import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.pelsavio.android.base.util.GetExternalStoragePath
import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.common.featurelocker.BaseFeatureLocker
import com.pelsavio.tmmssuite.common.utils.ProductUtils
import com.pelsavio.tmmssuite.scan.constants.preDefinedSdPathList
import com.pelsavio.tmmssuite.scan.internal.ScanSettings
import com.pelsavio.tmmssuite.scan.internal.core.ScanAgentInterface
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

internal class ScanHostTask(private val onlyApk: Boolean, private val testFolder: String?) {

    /**
     * Used sizes of storage roots already added; a candidate root with a matching used size is
     * treated as the same storage seen through another path.
     */
    private val sdUsedSizeList: MutableList<Long> = ArrayList()
    /**
     * Paths already added; also used as prefixes, so a folder under an added root is rejected.
     */
    private val sdPathList: MutableList<String> = ArrayList()

    // Extra storage mount point read from the system, or null if none with files is found
    private val externalStorageMountPoint: ExternalStorage? by lazy {
        // Starts non-null so the loop can fill in path; it is replaced by null at the end when no
        // usable mount is found.
        var externalStorage: ExternalStorage? = ExternalStorage()
        var brSysInfo: BufferedReader? = null
        var process: Process? = null
        var extStorageSysfsPath: String? = null
        var mountSysfsPath: String? = null
        try {
            val extStoragePath = Environment.getExternalStorageDirectory().toString()
            process = Runtime.getRuntime().exec(GetExternalStoragePath.getCommand())

            val isr = InputStreamReader(process!!.inputStream)
            brSysInfo = BufferedReader(isr)
            var s = brSysInfo.readLine()
            while (s != null) {
                // Reads command output until both the mount path and the external storage sysfs
                // path are known, each taken from the first line that yields one; mountSysfsPath
                // is recomputed on every line while path is still null.
                if (externalStorage?.path == null || extStorageSysfsPath == null) {
                    if (externalStorage?.path == null) {
                        externalStorage!!.path = GetExternalStoragePath.parseVoldConf(s)
                        mountSysfsPath = GetExternalStoragePath.getMountpointSysfsPath(s, externalStorage.path)
                    }
                    if (extStorageSysfsPath == null) extStorageSysfsPath = GetExternalStoragePath.getExternalStorageSysfsPath(s)

                    s = brSysInfo.readLine()
                } else break
            }
            Log.d("mountpoint : " + externalStorage!!.path)
            Log.d("mountpoint sysfspath : $mountSysfsPath")
            Log.d("external storage sysfspath : $extStorageSysfsPath")

            // A matching sysfs path means the mount is the same device as primary external
            // storage, so it is dropped. A path under the primary path plus "/" is only flagged:
            // with primary "/storage/emulated/0", "/storage/emulated/0/ext" becomes a subfolder.
            if (mountSysfsPath != null && mountSysfsPath == extStorageSysfsPath) {
                Log.d("mountpoint[" + externalStorage!!.path + "] has same physical device with external storage, return null")
                externalStorage.path = null
            } else if (externalStorage.path != null && externalStorage.path!!.startsWith(extStoragePath + "/")) {
                Log.d("mountpoint[" + externalStorage.path + "] is a child folder in external storage[" + extStoragePath + "]")
                externalStorage.mountedAsSubFolder = true
            }

            brSysInfo.close()
            process.destroy()

            if (externalStorage.path != null) {
                // listFiles gives null for a non-directory or unreadable path; null and empty both
                // count as no files.
                if (File(externalStorage.path!!).listFiles().isNullOrEmpty()) {
                    Log.e(externalStorage.path + " has no files")
                    externalStorage = null
                }
            } else externalStorage = null

            externalStorage
        } catch (e: Throwable) {
            brSysInfo?.close()
            process?.destroy()
            throw e
        }
    }

    private val scanHost: ScanHost by lazy {
        Log.i("ScanSettings.isSdCardScan: " + ScanSettings.isSdCardScan + ", testFolder: " + testFolder)

        if (!testFolder.isNullOrEmpty()) {
            ScanFolderHost(testFolder, true)
        } else {
            val host = ScanInstalledApkHost()
            if (ScanSettings.isSdCardScan) {
                getSdCardScanHost(host)
            } else {
                host
            }
        }
    }

    /**
     * Order matters: each root registered here changes what needAddSdCardHost accepts later, so
     * the default root must be registered before the predefined and app-specific roots are
     * checked.
     */
    private fun getSdCardScanHost(installedHost: ScanInstalledApkHost): ScanHost {
        sdUsedSizeList.clear()
        sdPathList.clear()

        val host = CompositeHost()
        host.appendHost(installedHost)

        val defaultSdPath = Environment.getExternalStorageDirectory().toString()
        Log.d("default sd card: $defaultSdPath")

        var extraSdStorage: ExternalStorage? = null
        try {
            // Only IOException is caught here; any other failure from the mount point lookup
            // propagates out of scanHost.
            extraSdStorage = externalStorageMountPoint
            Log.d("extraStorageMountPoint: $extraSdStorage")
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // check huawei internal storage
        if (extraSdStorage == null && Build.MODEL == "u8800") {
            // Only consulted when no extra storage was found on that model; its used size and path
            // are registered so later candidates matching them are skipped.
            val hwInternalMountPoint = BaseFeatureLocker.getMountPoint4HW()
            if (hwInternalMountPoint != null) {
                Log.d("HWInternalMountPoint: $hwInternalMountPoint")
                sdUsedSizeList.add(ProductUtils.getSDUsedSize(hwInternalMountPoint))
                sdPathList.add(hwInternalMountPoint)
                Log.i("Add Dir: $hwInternalMountPoint")
                host.appendHost(ScanFolderHost(hwInternalMountPoint, onlyApk))
            }
        }

        // A separate mount gets its own folder host.
        if (extraSdStorage != null && !extraSdStorage.mountedAsSubFolder) {
            sdUsedSizeList.add(ProductUtils.getSDUsedSize(extraSdStorage.path))
            extraSdStorage.path?.let {
                sdPathList.add(it)
            }
            Log.i("Add Dir: " + extraSdStorage.path!!)
            host.appendHost(ScanFolderHost(extraSdStorage.path!!, onlyApk))
        }
        // A mount inside the default root gets no host of its own; its used size is registered and
        // passed to the default root's host.
        val extUsedSize: Long = when {
            extraSdStorage != null && extraSdStorage.mountedAsSubFolder -> {
                ProductUtils.getSDUsedSize(extraSdStorage.path).also {
                    sdUsedSizeList.add(it)
                }
            }
            else -> 0
        }

        // The default root is always added, without the duplicate checks applied to other roots.
        sdUsedSizeList.add(ProductUtils.getSDUsedSize(defaultSdPath))
        sdPathList.add(defaultSdPath)
        Log.i("Add Dir: $defaultSdPath")
        host.appendHost(ScanFolderHost(defaultSdPath, onlyApk, extUsedSize))

        // scan the predefined sd dirs if the space isn't included in the sd card
        preDefinedSdPathList.forEach {
            if (needAddSdCardHost(it)) {
                Log.i("Add Dir: $it")
                host.appendHost(ScanFolderHost(it, onlyApk))
            }
        }

        // Add the storage roots of the app specific external directories
        (Global.appContext as Context).getExternalFilesDirs(null).forEach {
            it?.let {
                if (!TextUtils.isEmpty(it.path)) {
                    // Splitting at "/Android/data" keeps the storage root:
                    // "/storage/sd1/Android/data/pkg/files" gives ["/storage/sd1", "/pkg/files"],
                    // and element 0 is the root.
                    val path = it.path.split("/Android/data").let { parts ->
                        if (parts.isNotEmpty()) {
                            val nonEmptyIndex = parts.indexOfLast { it.isNotEmpty() }
                            if (nonEmptyIndex >= 0) parts.subList(0, nonEmptyIndex + 1) else emptyList()
                        } else {
                            emptyList()
                        }
                    }[0]
                    if (needAddSdCardHost(path)) {
                        Log.d("Add ExternalFilesDir: $path")
                        host.appendHost(ScanFolderHost(path, onlyApk))
                    }
                }
            }
        }
        return host
    }

    /**
     * The first call builds the host, which reads storage state and the package list.
     */
    fun startScanHost(scanAgent: ScanAgentInterface) {
        scanHost.launch(scanAgent)
    }

    /**
     * Rejects null, a zero used size, a used size or path already registered, or a path under a
     * registered root; otherwise registers it. With "/storage/emulated/0" added,
     * "/storage/emulated/0/DCIM" is rejected, while "/storage/emulated/01" passes the prefix test
     * because "/" is appended.
     */
    private fun needAddSdCardHost(sdPath: String?): Boolean {
        sdPath ?: return false

        val usedSize = ProductUtils.getSDUsedSize(sdPath)
        if (usedSize != 0L &&
            !sdUsedSizeList.contains(usedSize) && !sdPathList.contains(sdPath)) {

            sdPathList.forEach {
                if (sdPath.startsWith(it+"/")) {
                    Log.e("$sdPath has already been added.$it sdpath:$sdPath")
                    return false
                }
            }

            sdUsedSizeList.add(usedSize)
            sdPathList.add(sdPath)
            return true
        }
        //Don't do redundant scan
        Log.e("$sdPath has already been added, usedSize: $usedSize")
        return false
    }


    /**
     * Result of the mount point lookup: the mount path and whether it lies inside primary external
     * storage.
     */
    private inner class ExternalStorage {
        var path: String? = null
        var mountedAsSubFolder: Boolean = false

        override fun toString() =
            "$path, is subfolder: $mountedAsSubFolder"
    }
}
