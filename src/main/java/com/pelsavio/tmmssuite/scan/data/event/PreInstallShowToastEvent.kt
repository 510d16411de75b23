/*
 * Event naming, by a required package name, the app a pre-install toast concerns.
 */
package com.pelsavio.tmmssuite.scan.data.event

class PreInstallShowToastEvent(
    val pkgName: String,
)
