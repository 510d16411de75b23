/*
 * Maps the scan settings interface onto ScanSettings, reading and writing each flag or value on
 * every access; no copy is kept here. Only the real-time switch does more than store a value: it
 * also starts or stops the real-time scan service through Scan. Every other setter, including the
 * privacy, PUA, SD-card and auto-update ones, just stores the value. Any reaction to those values
 * must come from code that reads ScanSettings.
 */
package com.pelsavio.tmmssuite.scan.internal.impl

import com.pelsavio.tmmssuite.scan.constants.ProtectionLevel
import com.pelsavio.tmmssuite.scan.constants.SdCardScanOption
import com.pelsavio.tmmssuite.scan.interfaces.AppScanSettings
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanSettings

internal object AppScanSettingsImpl : AppScanSettings {
    override fun needDelayedAfterPatternUpdate(): Boolean {
        return ScanSettings.isScanDelayedAfterPatternUpdate
    }

    override fun setNeedDelayedAfterPatternUpdate(value: Boolean) {
        ScanSettings.isScanDelayedAfterPatternUpdate = value
    }

    /**
     * Read-only here. setRealtimeScanEnable is the only setter in this object that also drives the
     * service.
     */
    override val isRealtimeScanOn: Boolean
        get() = ScanSettings.isRealtimeScan

    override fun setRealtimeScanEnable(value: Boolean) {
        // The flag is stored before the service call, so anything reading ScanSettings while the
        // service starts or stops already sees the new value.
        ScanSettings.isRealtimeScan = value

        if (value) {
            Scan.startRealtimeScanService()
        } else {
            Scan.stopRealtimeScanService()
        }
    }

    override var isLocalScanCacheEnabled: Boolean
        get() = ScanSettings.isLocalScanCacheEnabled
        set(value) {
            ScanSettings.isLocalScanCacheEnabled = value
        }

    override var protectionLevel: ProtectionLevel
        get() = ScanSettings.protectionLevel
        set(value) {
            ScanSettings.protectionLevel = value
        }

    override fun setMarsFeedBackEnable(value: Boolean) {
        ScanSettings.isMarsFeedbackEnabled = value
    }

    override val isAppPrivacyScanOn: Boolean
        get() = ScanSettings.isAppPrivacyScan

    override fun setAppPrivacyScanEnable(value: Boolean) {
        // Stores the flag only; no scan is started or stopped here.
        ScanSettings.isAppPrivacyScan = value
    }

    override val isPUACleanerScanOn: Boolean
        get() = ScanSettings.isPUACleanerScan

    override fun setPUACleanerScanEnable(value: Boolean) {
        ScanSettings.isPUACleanerScan = value
    }

    override var isSDCardScanEnable: Boolean
        get() = ScanSettings.isSdCardScan
        set(value) {
            ScanSettings.isSdCardScan = value
        }

    override fun getSDScanOption(): SdCardScanOption {
        return ScanSettings.sdCardScanOption
    }

    override fun setSDScanOption(value: SdCardScanOption) {
        ScanSettings.sdCardScanOption = value
    }

    override fun shouldMigrate(): Boolean {
        // A stored flag. This object never changes it on its own; only callers of setShouldMigrate
        // do.
        return ScanSettings.shouldMigrate
    }

    override fun setShouldMigrate(value: Boolean) {
        ScanSettings.shouldMigrate = value
    }

    override var isAutoScanByValidUpdateEnable: Boolean
        get() = ScanSettings.isAutoScanByValidUpdate
        set(value) {
            ScanSettings.isAutoScanByValidUpdate = value
        }

    override var isAutoUpdateNeedWifi: Boolean
        get() = ScanSettings.isAutoUpdateNeedsWiFi
        set(value) {
            ScanSettings.isAutoUpdateNeedsWiFi = value
        }

    override var autoUpdateInterval: Long
        get() = ScanSettings.autoUpdateInterval
        set(value) {
            // The Long is stored unchanged; its unit and any lower bound are not checked here.
            ScanSettings.autoUpdateInterval = value
        }

    override var isAutoUpdateEnable: Boolean
        get() = ScanSettings.isAutoUpdate
        set(value) {
            ScanSettings.isAutoUpdate = value
        }

    override fun setExtraRepackScanEnabled(value: Boolean) {
        ScanSettings.isExtraRepackScanEnabled = value
    }

    override fun setExtraVulScanEnabled(value: Boolean) {
        ScanSettings.isExtraVulScanEnabled = value
    }

}
