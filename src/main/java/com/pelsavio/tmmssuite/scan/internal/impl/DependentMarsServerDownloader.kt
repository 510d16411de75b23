/*
 * Adapts SpecialDownloader to the FileDownloader interface. The constructor arguments go unchanged
 * into a single SpecialDownloader, and each interface method forwards to it; setCurrentFileVersion
 * maps onto setCurrentVersion.
 */
package com.pelsavio.tmmssuite.scan.internal.impl

import com.pelsavio.tmmssuite.scan.interfaces.FileDownloader
import com.pelsavio.tmmssuite.scan.internal.marssdk.SpecialDownloader

class DependentMarsServerDownloader(serverAddress: String, serverPath: String, patternId: String, localPath: String, isZip: Boolean) : FileDownloader {
    private val mDownloader = SpecialDownloader(serverAddress, serverPath, patternId, localPath, isZip)
    override fun execDownload()=mDownloader.exec()

    override fun setEngineVersion(ver: String?) {
        mDownloader.setEngineVersion(ver)
    }

    override fun setCurrentFileVersion(ver: String?) {
        mDownloader.setCurrentVersion(ver)
    }

}
