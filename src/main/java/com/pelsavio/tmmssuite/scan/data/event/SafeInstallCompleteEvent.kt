/*
 * Event pairing a file id with its AppInfo when safe install completes.
 */
package com.pelsavio.tmmssuite.scan.data.event

import com.pelsavio.tmmssuite.scan.data.info.AppInfo

class SafeInstallCompleteEvent(
    val fileId: Long,
    val info: AppInfo,
)
