/*
 * Callbacks through which scanning reports targets, results, Mars errors and timing to the agent,
 * and checks its health and stop state.
 */
package com.pelsavio.tmmssuite.scan.internal.core

interface ScanAgentInterface {
    fun isMarsHealthy(): Boolean

    fun isStopping(): Boolean

    fun onOneTargetScanFinished(
        name: String?,
        pkgName: String?,
        virusName: String?,
        leakLevel: Int?,
        fileLength: Long?
    )

    fun onMarsSDKError()

    fun increaseScanCostTime(scanTime: Long?)

    fun onScanTargetAdded()
}
