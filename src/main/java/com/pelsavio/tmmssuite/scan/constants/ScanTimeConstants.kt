/*
 * Schedule intervals counted in days: 1 for daily, 7 for weekly, 30 for monthly.
 */
package com.pelsavio.tmmssuite.scan.constants

object ScanTimeConstants {
    const val  SCHEDULE_WEEKLY = 7
    const val SCHEDULE_DAILY = 1
    const val SCHEDULE_MONTHLY = 30
}
