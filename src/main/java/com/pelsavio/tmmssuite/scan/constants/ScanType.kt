/*
 * Integer codes for realtime, manual and pre-install scans; Target.scanType uses its own strings
 * instead.
 */
package com.pelsavio.tmmssuite.scan.constants

object ScanType {
    const val REALTIME = 1
    const val MANUAL = 2
    const val PRE_INSTALL = 3
}
