/*
 * Event marking the start of safe install for a file id; the path may be null.
 */
package com.pelsavio.tmmssuite.scan.data.event

class SafeInstallStartEvent(
    val filePath: String?,
    val fileId: Long,
)
