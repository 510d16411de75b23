package com.pelsavio.tmmssuite.scan.internal.receiver

/**
 * Package removed event for internal use
 */
class ScanPackageRemovedEvent(val pkgName: String)
