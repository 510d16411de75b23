package com.pelsavio.tmmssuite.scan.internal.impl

import com.pelsavio.tmmssuite.scan.constants.ProtectionLevel
import com.pelsavio.tmmssuite.scan.constants.SdCardScanOption
import com.pelsavio.tmmssuite.scan.interfaces.AppScanSettings
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanSettings

/**
 * Facade over ScanSettings. Only setRealtimeScanEnable does more than store a value.
 */
internal object AppScanSettingsImpl : AppScanSettings {
    /**
     * Public name differs: reads ScanSettings.isScanDelayedAfterPatternUpdate.
     */
    override fun needDelayedAfterPatternUpdate(): Boolean {
        return ScanSettings.isScanDelayedAfterPatternUpdate()
    }

    override fun setNeedDelayedAfterPatternUpdate(value: Boolean) {
        ScanSettings.setScanDelayedAfterPatternUpdate(value)
    }

    override fun isRealtimeScanOn(): Boolean {
        return ScanSettings.isRealtimeScan()
    }

    /**
     * The flag is persisted first, then the realtime scan service is started or stopped to match
     * it, so the stored setting and the running service are changed together.
     */
    override fun setRealtimeScanEnable(value: Boolean) {
        ScanSettings.setRealtimeScan(value)

        if (value) {
            Scan.startRealtimeScanService()
        } else {
            Scan.stopRealtimeScanService()
        }
    }

    override fun isLocalScanCacheEnabled(): Boolean {
        return ScanSettings.isLocalScanCacheEnabled()
    }

    override fun setLocalScanCacheEnabled(value: Boolean) {
        ScanSettings.setLocalScanCacheEnabled(value)
    }

    override fun getProtectionLevel(): ProtectionLevel {
        return ScanSettings.getProtectionLevel()
    }

    override fun setProtectionLevel(value: ProtectionLevel) {
        ScanSettings.setProtectionLevel(value)
    }

    /**
     * Name differs from the target: setMarsFeedBackEnable writes setMarsFeedbackEnabled.
     */
    override fun setMarsFeedBackEnable(value: Boolean) {
        ScanSettings.setMarsFeedbackEnabled(value)
    }

    override fun isAppPrivacyScanOn(): Boolean {
        return ScanSettings.isAppPrivacyScan()
    }

    override fun setAppPrivacyScanEnable(value: Boolean) {
        ScanSettings.setAppPrivacyScan(value)
    }

    override fun isPUACleanerScanOn(): Boolean {
        return ScanSettings.isPUACleanerScan()
    }

    override fun setPUACleanerScanEnable(value: Boolean) {
        ScanSettings.setPUACleanerScan(value)
    }

    override fun setSDCardScanEnable(value: Boolean) {
        ScanSettings.setSdCardScan(value)
    }

    override fun isSDCardScanEnable(): Boolean {
        return ScanSettings.isSdCardScan()
    }

    override fun getSDScanOption(): SdCardScanOption {
        return ScanSettings.getSdCardScanOption()
    }

    override fun setSDScanOption(value: SdCardScanOption) {
        ScanSettings.setSdCardScanOption(value)
    }

    override fun shouldMigrate(): Boolean {
        return ScanSettings.getShouldMigrate()
    }

    override fun setShouldMigrate(value: Boolean) {
        ScanSettings.setShouldMigrate(value)
    }

    override fun setAutoScanByValidUpdateEnable(value: Boolean) {
        ScanSettings.setAutoScanByValidUpdate(value)
    }

    override fun isAutoScanByValidUpdateEnable(): Boolean {
        return ScanSettings.isAutoScanByValidUpdate()
    }

    /**
     * Maps to setAutoUpdateNeedsWiFi; the getter below reads isAutoUpdateNeedsWiFi.
     */
    override fun setAutoUpdateNeedWifi(value: Boolean) {
        ScanSettings.setAutoUpdateNeedsWiFi(value)
    }

    override fun isAutoUpdateNeedWifi(): Boolean {
        return ScanSettings.isAutoUpdateNeedsWiFi()
    }

    override fun getAutoUpdateInterval(): Long {
        return ScanSettings.getAutoUpdateInterval()
    }

    override fun setAutoUpdateInterval(value: Long) {
        return ScanSettings.setAutoUpdateInterval(value)
    }

    override fun setAutoUpdateEnable(value: Boolean) {
        ScanSettings.setAutoUpdate(value)
    }

    override fun isAutoUpdateEnable(): Boolean {
        return ScanSettings.isAutoUpdate()
    }

    override fun setExtraRepackScanEnabled(value: Boolean) {
        ScanSettings.setExtraRepackScanEnabled(value)
    }

    override fun setExtraVulScanEnabled(value: Boolean) {
        ScanSettings.setExtraVulScanEnabled(value)
    }

}
