/*
 * Supplies fixed default answers for ScanSpecialCallback. Auto update and realtime scan are
 * reported as enabled, while the special auto-update, migration and build checks report false. It
 * provides no extra pre-install rules, returning null rules with version 0, and its result and
 * migration hooks do nothing.
 */
package com.pelsavio.tmmssuite.scan.internal.special

import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.interfaces.callback.ScanSpecialCallback

class ScanSpecialCallbackDefault : ScanSpecialCallback {
    override fun isSpecialAutoUpdateJudgingEnabled() = false

    override fun isAutoUpdateEnable(): Boolean = true
    /**
     * Because this returns true, the callback gate in RtScanReceiver never blocks a scan while
     * this default is in use.
     */
    override fun isRealtimeScanEnable(): Boolean = true
    override fun isUserStatusFitManualScanWhenMigration(): Boolean = false
    override fun isTMMSJPBuild(): Boolean = false
    override fun getPreInstallScanExtraRule(): String? = null
    override fun getPreInstallExtraRule2(): String? = null
    override fun getPreInstallExtraRule2Condition(): String? = null
    override fun getPreInstallScanExtraVersion(): Int = 0
    override fun getPreInstallExtraRule2Version(): Int = 0

    override fun shouldExecSpecialAutoUpdate(lastUpdateTime: Long): Boolean {
        return false
    }

    override fun onScanResult(appInfo: AppInfo, privacyLevel: Int) {
    }

    override fun onVirusDBMigration() {

    }
}
