package com.pelsavio.tmmssuite.scan.internal.special

import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.interfaces.callback.ScanSpecialCallback

/**
 * Fallback callback. Realtime scan and auto update report enabled, every other switch is false,
 * extra rules are null and rule versions are 0.
 */
class ScanSpecialCallbackDefault : ScanSpecialCallback {
    override fun isSpecialAutoUpdateJudgingEnabled() = false

    override val isAutoUpdateEnable: Boolean
        get() = true
    override val isRealtimeScanEnable: Boolean
        get() = true
    override val isUserStatusFitManualScanWhenMigration: Boolean
        get() = false
    override val isTMMSJPBuild: Boolean
        get() = false
    override val preInstallScanExtraRule: String?
        get() = null
    override val preInstallExtraRule2: String?
        get() = null
    override val preInstallExtraRule2Condition: String?
        get() = null
    override val preInstallScanExtraVersion: Int
        get() = 0
    override val preInstallExtraRule2Version: Int
        get() = 0

    override fun shouldExecSpecialAutoUpdate(lastUpdateTime: Long): Boolean {
        return false
    }

    /**
     * Scan results and virus DB migration are ignored here.
     */
    override fun onScanResult(appInfo: AppInfo, privacyLevel: Int) {
    }

    override fun onVirusDBMigration() {

    }
}
