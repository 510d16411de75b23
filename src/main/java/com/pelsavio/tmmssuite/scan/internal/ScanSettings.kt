/*
 * Keeps the scan feature's settings in an MMKV store of their own, so every persisted property
 * reads from and writes straight to that store, with no copy held in this object. Each getter
 * supplies its own default when the key has never been written. The enum-valued settings are
 * stored as their int value and mapped back on read, with a fallback for anything unrecognised. A
 * few fields are kept only in memory and start over with each process. The private constants at
 * the end name the stored entries.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.tencent.mmkv.MMKV
import com.pelsavio.tmmssuite.common.BuildTypes
import com.pelsavio.tmmssuite.scan.constants.ProtectionLevel
import com.pelsavio.tmmssuite.scan.constants.SdCardScanOption

object ScanSettings {

    /**
     * Every persisted property below shares this one store, so a write from any caller is seen by
     * the next read anywhere in the process.
     */
    private val mmkv = MMKV.mmkvWithID("scan_kv_settings")!!

    @JvmStatic
    var protectionLevel: ProtectionLevel
        get() {
            // Any stored int that matches none of the three levels, including a value never
            // written, reads back as MEDIUM rather than failing.
            return when (mmkv.decodeInt(KEY_PROTECTION_LEVEL)) {
                ProtectionLevel.HIGH.value -> ProtectionLevel.HIGH
                ProtectionLevel.MEDIUM.value -> ProtectionLevel.MEDIUM
                ProtectionLevel.LOW.value -> ProtectionLevel.LOW
                else -> ProtectionLevel.MEDIUM
            }
        }
        set(value) { mmkv.encode(KEY_PROTECTION_LEVEL, value.value) }

    @JvmStatic
    var isRealtimeScan: Boolean
        get() = mmkv.decodeBool(KEY_IS_REALTIME_SCAN, true)
        set(value) { mmkv.encode(KEY_IS_REALTIME_SCAN, value) }

    @JvmStatic
    var isAppScanDisclosureAccepted: Boolean
        get() = mmkv.decodeBool(KEY_IS_APP_SCAN_DISCLOSURE_ACCEPTED, false)
        set(value) { mmkv.encode(KEY_IS_APP_SCAN_DISCLOSURE_ACCEPTED, value) }

    @JvmStatic
    var isAppPrivacyScan: Boolean
        get() = mmkv.decodeBool(KEY_IS_APP_PRIVACY_SCAN, true)
        set(value) { mmkv.encode(KEY_IS_APP_PRIVACY_SCAN, value) }

    /**
     * Unlike the other flags, the default here depends on the build, so a fresh install gets a
     * different answer per build type until a value is written.
     */
    @JvmStatic
    var isPUACleanerScan: Boolean
        get() {
            // PUA cleaner scan is on by default for JP builds
            val enabledDefault = BuildTypes.isJPBuild()
            return mmkv.decodeBool(KEY_IS_PUA_CLEANER_SCAN, enabledDefault)
        }
        set(value) { mmkv.encode(KEY_IS_PUA_CLEANER_SCAN, value) }

    @JvmStatic
    var isSdCardScan: Boolean
        get() = mmkv.decodeBool(KEY_IS_SD_CARD_SCAN, false)
        set(value) { mmkv.encode(KEY_IS_SD_CARD_SCAN, value) }

    @JvmStatic
    var sdCardScanOption: SdCardScanOption
        get() {
            // An unknown stored int reads as ONLY_APKS, the narrower of the two options.
            return when (mmkv.decodeInt(KEY_SD_CARD_SCAN_OPTION)) {
                SdCardScanOption.ALL_FILES.value -> SdCardScanOption.ALL_FILES
                SdCardScanOption.ONLY_APKS.value -> SdCardScanOption.ONLY_APKS
                else -> SdCardScanOption.ONLY_APKS
            }
        }
        set(value) { mmkv.encode(KEY_SD_CARD_SCAN_OPTION, value.value) }

    @JvmStatic
    var isAutoUpdate: Boolean
        get() = mmkv.decodeBool(KEY_IS_AUTO_UPDATE, true)
        set(value) { mmkv.encode(KEY_IS_AUTO_UPDATE, value) }

    @JvmStatic
    var isAutoScanByValidUpdate: Boolean
        get() = mmkv.decodeBool(KEY_IS_AUTO_SCAN_BY_VALID_UPDATE, true)
        set(value) { mmkv.encode(KEY_IS_AUTO_SCAN_BY_VALID_UPDATE, value) }

    @JvmStatic
    var isLocalScanCacheEnabled: Boolean
        get() = mmkv.decodeBool(KEY_IS_LOCAL_SCAN_CACHE_ENABLED, true)
        set(value) { mmkv.encode(KEY_IS_LOCAL_SCAN_CACHE_ENABLED, value) }

    /**
     * Held only in memory, not in MMKV, so it returns to false whenever the process restarts.
     */
    @JvmStatic
    var isMarsFeedbackEnabled = false

    @JvmStatic
    var isAutoUpdateNeedsWiFi: Boolean
        get() = mmkv.decodeBool(KEY_IS_AUTO_UPDATE_NEEDS_WIFI, false)
        set(value) { mmkv.encode(KEY_IS_AUTO_UPDATE_NEEDS_WIFI, value) }

    @JvmStatic
    var autoUpdateInterval: Long
        get() {
            // The default is in milliseconds: 24 * 3600 * 1000 = 86,400,000 (one day) for the
            // build the callback identifies, otherwise seven days, 604,800,000.
            val default = if (Scan.specialCb.isTMMSJPBuild()) 24 * 3600 * 1000L else 7 * 24 * 3600 * 1000L
            return mmkv.decodeLong(KEY_AUTO_UPDATE_INTERVAL, default)
        }
        set(value) {
            // Values under 10,000 throw before anything is stored, so a call with 5,000 leaves the
            // previous interval in place.
            if (value < 10000) {
                throw IllegalArgumentException("autoUpdateInterval's value cannot less than 10,000, trying to set $value")
            }
            mmkv.encode(KEY_AUTO_UPDATE_INTERVAL, value)
        }

    @JvmStatic
    var shouldMigrate: Boolean
        get() = mmkv.decodeBool(KEY_SHOULD_MIGRATE, true)
        set(value) { mmkv.encode(KEY_SHOULD_MIGRATE, value) }

    @JvmStatic
    var isExtraRepackScanEnabled: Boolean
        get() = mmkv.decodeBool(KEY_IS_EXTRA_REPACK_SCAN_ENABLED, false)
        set(value) { mmkv.encode(KEY_IS_EXTRA_REPACK_SCAN_ENABLED, value) }

    @JvmStatic
    var isExtraVulScanEnabled: Boolean
        get() = mmkv.decodeBool(KEY_IS_EXTRA_VUL_SCAN_ENABLED, false)
        set(value) { mmkv.encode(KEY_IS_EXTRA_VUL_SCAN_ENABLED, value) }

    @JvmStatic
    var isScanDelayedAfterPatternUpdate: Boolean
        get() = mmkv.decodeBool(KEY_IS_SCAN_DELAYED_AFTER_PATTERN_UPDATE, false)
        set(value) { mmkv.encode(KEY_IS_SCAN_DELAYED_AFTER_PATTERN_UPDATE, value) }

    /**
     * Internal and in-memory only, null until set within this process.
     */
    internal var preoprScanFolder: String? = null

    /**
     * In-memory flag, reset to false with each new process, not persisted.
     */
    internal var isPatternInitialUpdateRunning = false

    @JvmStatic
    var isPreInstallScanVerboseLogEnabled: Boolean
        get() = mmkv.decodeBool(KEY_IS_PREINSTALL_SCAN_VERBOSE_LOG_ENABLED, false)
        set(value) { mmkv.encode(KEY_IS_PREINSTALL_SCAN_VERBOSE_LOG_ENABLED, value) }

    /**
     * These strings are the stored keys; renaming one leaves a value saved under the old name
     * unread, and the getter falls back to its default.
     */
    private const val KEY_PROTECTION_LEVEL = "protection_level"
    private const val KEY_IS_REALTIME_SCAN = "is_realtime_scan"
    private const val KEY_IS_APP_SCAN_DISCLOSURE_ACCEPTED = "is_app_scan_disclosure_accepted"
    private const val KEY_IS_APP_PRIVACY_SCAN = "is_app_privacy_scan"
    private const val KEY_IS_PUA_CLEANER_SCAN = "is_pua_cleaner_scan"
    private const val KEY_IS_SD_CARD_SCAN = "is_sd_card_scan"
    private const val KEY_SD_CARD_SCAN_OPTION = "sd_card_scan_option"
    private const val KEY_IS_AUTO_UPDATE = "is_auto_update"
    private const val KEY_IS_AUTO_SCAN_BY_VALID_UPDATE = "is_auto_scan_by_valid_update"
    private const val KEY_IS_LOCAL_SCAN_CACHE_ENABLED = "is_local_scan_cache_enabled"
    private const val KEY_AUTO_UPDATE_INTERVAL = "auto_update_interval"
    private const val KEY_SHOULD_MIGRATE = "should_migrate"
    private const val KEY_IS_AUTO_UPDATE_NEEDS_WIFI = "is_auto_update_needs_wifi"

    private const val KEY_IS_EXTRA_REPACK_SCAN_ENABLED = "is_extra_repack_scan_enabled"

    private const val KEY_IS_EXTRA_VUL_SCAN_ENABLED = "is_extra_vul_scan_enabled"

    private const val KEY_IS_SCAN_DELAYED_AFTER_PATTERN_UPDATE = "is_scan_delayed_after_pattern_update"

    private const val KEY_IS_PREINSTALL_SCAN_VERBOSE_LOG_ENABLED = "isPreInstallScanVerboseLogEnabled"

}
