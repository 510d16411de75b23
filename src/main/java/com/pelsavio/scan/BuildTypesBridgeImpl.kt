/*
 * Gives a fixed set of build flags that mark this as a global Google Play build, with every other
 * build flag false. It also holds the scan and update database provider authorities. Both
 * authorities live in the companion object, so every instance reads and writes the same values.
 */
package com.pelsavio.scan

import com.pelsavio.tmmssuite.common.BuildTypesBridge

/**
 * BuildTypesBridgeImpl - implementation of BuildTypesBridge with fixed build flags
 * and changeable content provider authorities.
 */
class BuildTypesBridgeImpl : BuildTypesBridge {

    /**
     * Setting null is ignored and keeps the current authority; a non-null value replaces it for
     * every instance.
     */
    override var scanDBAuthority: String?
        get() = Companion.scanDBAuthority
        set(authority) {
            authority?.let { Companion.scanDBAuthority = it }
        }

    override var updateDBAuthority: String?
        get() = Companion.updateDBAuthority
        set(authority) {
            authority?.let { Companion.updateDBAuthority = it }
        }

    override val isBeta: Boolean
        get() = false

    override val isGlobalBuild: Boolean
        get() = true

    override val isNabuGooglePlayBuild: Boolean
        get() = false

    override val isApacBuild: Boolean
        get() = false

    override val isJpGooglePlayBuild: Boolean
        get() = false

    override val isGlobalGooglePlayBuild: Boolean
        get() = true

    override val isJPBuild: Boolean
        get() = false

    override val isISPBuild: Boolean
        get() = false

    override val isISP_JP: Boolean
        get() = false

    companion object {
        private var scanDBAuthority = "com.pelsavio.fraudbuster.scan.provider"
        private var updateDBAuthority = "com.pelsavio.fraudbuster.update.provider"
    }
}
