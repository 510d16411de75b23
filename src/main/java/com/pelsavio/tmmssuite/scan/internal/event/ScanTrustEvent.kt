/*
 * Carries a nullable file name and package name as one immutable value with data-class equality.
 */
package com.pelsavio.tmmssuite.scan.internal.event

data class ScanTrustEvent(val fileName: String?, val pkgName: String?)
