/*
 * Walks a folder tree depth first, turning files into Targets and submitting them through
 * startScanTask. A Stack holds the current path, and its size limits how deep the walk goes.
 * getFileSizeTotal estimates the scan size from the usage of the containing filesystem rather than
 * from the files in the folder.
 */
package com.pelsavio.tmmssuite.scan.internal.core.host

import android.os.StatFs
import android.text.TextUtils
import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.constants.AppFileType
import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.internal.core.ScanAgentInterface
import com.pelsavio.tmmssuite.scan.internal.utils.ScanUtils
import java.io.File
import java.util.Locale
import java.util.Stack

class ScanFolderHost : ScanHost {
    private var folder: File
    /**
     * Extra bytes added to the filesystem figure in getFileSizeTotal.
     */
    private var exSize: Long = 0
    private var maxFolderDepth:Int = 100
    private var onlyApk: Boolean = false

    constructor(folder: String, onlyApk: Boolean) : super() {
        this.folder = File(folder)
        this.onlyApk = onlyApk
    }

    constructor(folder: String, onlyApk: Boolean, exSize: Long) : super() {
        this.folder = File(folder)
        this.onlyApk = onlyApk
        this.exSize = exSize
    }

    override fun getFileSizeTotal(): Long {
        var storageBytes: Long = 0
        try {
            val stat = StatFs(folder.path)
            // Used bytes = (total − available blocks) × block size. For example, 1000 blocks of
            // 4096 bytes with 400 available gives 2,457,600. If StatFs fails, only exSize is
            // returned.
            storageBytes = stat.blockCountLong * stat.blockSizeLong - stat.availableBlocksLong * stat.blockSizeLong
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("Unable to get the size of: " + folder.path)
        }

        return exSize + storageBytes
    }

    override fun getFileCount(): Int {
        throw UnsupportedOperationException()
    }

    fun setFolderDepth(depth:Int){
        maxFolderDepth = depth
    }

    /**
     * An exception anywhere in the walk ends the rest of the traversal and is logged.
     */
    override fun launch(scanAgentInterface: ScanAgentInterface) {
        val dirs = Stack<File>()
        dirs.push(folder)
        try {
            traversalDir(scanAgentInterface, dirs)
        } catch (e: Exception) {
            Log.w("Failed to traversalDir:" +e)
        }
    }

    /**
     * Works on the path at the top of the stack. Each call pops exactly what its caller pushed,
     * which keeps the stack size equal to the current depth.
     */
    private fun traversalDir(scanAgentInterface: ScanAgentInterface, dirs: Stack<File>) {
        val path = dirs.peek()

        // Paths for which isFileSystemLink returns true are neither scanned nor entered.
        if (!ScanUtils.isFileSystemLink(path)) {
            if (path.isFile) {
                val filePath = path.absolutePath
                if (!TextUtils.isEmpty(filePath) && !filePath.contains(".thumbdata")) {
                    val target = Target()
                    target.scanType = "ManualScan"
                    target.fileStep = path.length()
                    // With onlyApk set, non-.apk files leave target.file unassigned. startScanTask
                    // only submits a Target whose file is non-null.
                    if (onlyApk) {
                        if (path.name.lowercase(Locale.ENGLISH).endsWith(".apk")) {
                            target.file = path
                            target.appFileType = AppFileType.APK_FILE
                            target.origin = "Storage"
                        }
                    } else {
                        target.file = path
                        target.appFileType = AppFileType.APK_FILE
                        target.origin = "Storage"
                    }
                    startScanTask(scanAgentInterface, target)
                }
            } else if (dirs.size < maxFolderDepth && path.canRead() && path.isDirectory) { // Traverse the children of current folder
                val files = path.listFiles()
                if (files != null) {
                    for (file in files) {
                        dirs.push(file)
                        traversalDir(scanAgentInterface, dirs)
                    }
                }
            }
        }

        dirs.pop() // return to the previous
    }
}
