/*
 * Event that carries the package name of a removed app.
 */
package com.pelsavio.scan

data class ScanAppRemovedEvent(
    val pkgName: String
)
