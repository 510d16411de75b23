/*
 * Event that carries a package's realtime scan result and an optional threat name.
 */
package com.pelsavio.scan

data class RealtimeScanResultEvent(
    val pkgName: String,
    val resultType: String,
    val threatName: String? = null
)
