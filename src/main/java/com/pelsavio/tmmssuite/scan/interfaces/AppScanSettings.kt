/*
 * Declares scan and update settings: three read-only switches whose setters are separate
 * set...Enable functions instead of var properties, mutable properties for protection level, SD
 * card scan, automatic update and local cache, and getter/setter function pairs for delayed
 * pattern update and migration.
 */
package com.pelsavio.tmmssuite.scan.interfaces

import com.pelsavio.tmmssuite.scan.constants.ProtectionLevel
import com.pelsavio.tmmssuite.scan.constants.SdCardScanOption

interface AppScanSettings {
    val isAppPrivacyScanOn: Boolean
    val isRealtimeScanOn: Boolean
    val isPUACleanerScanOn: Boolean
    var protectionLevel: ProtectionLevel
    var isSDCardScanEnable: Boolean
    var isAutoUpdateEnable: Boolean
    var autoUpdateInterval: Long
    var isAutoUpdateNeedWifi: Boolean
    var isAutoScanByValidUpdateEnable: Boolean
    var isLocalScanCacheEnabled: Boolean

    /**
     * The SD scan option uses explicit get and set functions rather than a var property.
     */
    fun getSDScanOption(): SdCardScanOption
    fun setSDScanOption(value: SdCardScanOption)

    fun setPUACleanerScanEnable(value: Boolean)
    fun setAppPrivacyScanEnable(value: Boolean)
    fun setRealtimeScanEnable(value: Boolean)
    fun setMarsFeedBackEnable(value: Boolean)
    fun needDelayedAfterPatternUpdate() : Boolean
    fun setNeedDelayedAfterPatternUpdate(value : Boolean)

    fun shouldMigrate():Boolean
    fun setShouldMigrate(value : Boolean)

    /**
     * These two flags, like setMarsFeedBackEnable, are write-only here: no matching getters are
     * declared.
     */
    fun setExtraRepackScanEnabled(value: Boolean)
    fun setExtraVulScanEnabled(value: Boolean)
}
