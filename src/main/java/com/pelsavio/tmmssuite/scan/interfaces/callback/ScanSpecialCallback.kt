package com.pelsavio.tmmssuite.scan.interfaces.callback

import com.pelsavio.tmmssuite.scan.data.info.AppInfo

interface ScanSpecialCallback {

    fun onScanResult(requestAppInfo: AppInfo, level: Int)

    fun isRealtimeScanEnable(): Boolean

    fun isAutoUpdateEnable(): Boolean

    fun onVirusDBMigration()

    fun getPreInstallScanExtraRule(): String?

    /**
     * Each extra rule String comes with its own Int version, fetched by a separate call.
     */
    fun getPreInstallScanExtraVersion(): Int

    fun getPreInstallExtraRule2(): String?

    fun getPreInstallExtraRule2Condition(): String?

    fun getPreInstallExtraRule2Version(): Int

    /**
     * Only the last pattern update time is passed; the rest of the decision belongs to the
     * implementation.
     */
    fun shouldExecSpecialAutoUpdate(lastPatternUpdateTime: Long): Boolean

    fun isSpecialAutoUpdateJudgingEnabled(): Boolean

    fun isTMMSJPBuild(): Boolean

    /**
     * The judgement of user status used for triggering a manual scan during migration.
     *
     * @return true means the user status fits a manual scan during migration.
     */
    fun isUserStatusFitManualScanWhenMigration(): Boolean
}
