/*
 * Exposes the build-flavour flags and the scan and update database authorities as static calls,
 * each forwarding to the one BuildTypesBridge given to initialize. The bridge must be installed
 * first: any getter or setter used before that reads an uninitialized lateinit property and
 * throws.
 */
package com.pelsavio.tmmssuite.common

import kotlin.jvm.JvmStatic

object BuildTypes {
    /**
     * Replaced wholesale on each initialize call, and only that method can assign it because the
     * setter is private.
     */
    lateinit var bridge: BuildTypesBridge
        private set

    @JvmStatic
    fun isISPBuild(): Boolean {
        return bridge.isISPBuild
    }

    @JvmStatic
    fun isApacBuild(): Boolean {
        return bridge.isApacBuild
    }

    @JvmStatic
    fun isISP_JP(): Boolean {
        return bridge.isISP_JP
    }

    @JvmStatic
    fun isJPBuild(): Boolean {
        return bridge.isJPBuild
    }

    @JvmStatic
    fun isGlobalBuild(): Boolean {
        return bridge.isGlobalBuild
    }

    @JvmStatic
    fun isJpGooglePlayBuild(): Boolean {
        return bridge.isJpGooglePlayBuild
    }

    @JvmStatic
    fun isGlobalGooglePlayBuild(): Boolean {
        return bridge.isGlobalGooglePlayBuild
    }

    @JvmStatic
    fun isNabuGooglePlayBuild(): Boolean {
        return bridge.isNabuGooglePlayBuild
    }

    @JvmStatic
    fun getScanDBAuthority(): String? {
        return bridge.scanDBAuthority
    }

    @JvmStatic
    fun setScanDBAuthority(authority: String?) {
        bridge.scanDBAuthority = authority
    }

    @JvmStatic
    fun getUpdateDBAuthority(): String? {
        return bridge.updateDBAuthority
    }

    @JvmStatic
    fun setUpdateDBAuthority(authority: String?) {
        bridge.updateDBAuthority = authority
    }

    @JvmStatic
    fun isBeta(): Boolean {
        return bridge.isBeta
    }

    @JvmStatic
    fun initialize(bridge: BuildTypesBridge) {
        this.bridge = bridge
    }
}
