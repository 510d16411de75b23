/*
 * Contract an app module implements to report its build flavour and to hold the two mutable
 * database authority strings that BuildTypes reads and writes.
 */
package com.pelsavio.tmmssuite.common

interface BuildTypesBridge {
    var scanDBAuthority: String?
    var updateDBAuthority: String?
    val isBeta: Boolean
    val isISPBuild: Boolean
    val isApacBuild: Boolean
    val isISP_JP: Boolean
    val isJPBuild: Boolean
    val isGlobalBuild: Boolean
    val isJpGooglePlayBuild: Boolean
    val isGlobalGooglePlayBuild: Boolean
    val isNabuGooglePlayBuild: Boolean
}
