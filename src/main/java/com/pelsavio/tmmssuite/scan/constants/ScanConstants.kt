/*
 * Top-level constants: a fixed list of candidate mount paths for removable storage, and integer
 * codes for why an update ran.
 */
package com.pelsavio.tmmssuite.scan.constants

/**
 * Entries are plain absolute path strings, and nothing here checks that any of them exist.
 */
val preDefinedSdPathList = arrayOf("/storage/sdcard0",
        "/storage/sdcard1",
        "/storage/sdcard2",
        "/storage/external_SD",
        "/storage/extSdCard",
        "/storage/ext_sd",
        "/storage/removable/sdcard1",
        "/removable/MicroSD",
        "/mnt/udisk",
        "/mnt/sdcard-ext",
        "/mnt/sdcard/ext_sd",
        "/mnt/sdcard/SD_CARD",
        "/mnt/sdcard/extra_sd",
        "/mnt/external_sd",
        "/mnt/ext_card",
        "/mnt/extrasd_bind",
        "/mnt/ext_sdcard"
)

const val UPDATE_REASON_DEFAULT = 1
const val UPDATE_REASON_NETWORK_AVAILABLE = 2
