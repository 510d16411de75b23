/*
 * Takes engine and current file versions, both nullable, through setters and reports the download
 * outcome as a Boolean.
 */
package com.pelsavio.tmmssuite.scan.interfaces

interface FileDownloader {

    fun setEngineVersion(ver: String?)
    fun setCurrentFileVersion(ver: String?)
    fun execDownload(): Boolean
}
