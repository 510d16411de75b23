/*
 * Event carrying a pre-install popup's nullable app and developer names plus show and track flags.
 */
package com.pelsavio.tmmssuite.scan.data.event

class PreInstallPopupEvent(
    val appName: String?,
    val devName: String?,
    val show: Boolean,
    val track: Boolean,
)
