/*
 * Integer flags grouped by purpose: data validity, update trigger, and a normal privacy state.
 */
package com.pelsavio.tmmssuite.scan.constants

object ScanConst {
    const val DATA_VALID = 0
    const val DATA_PURGED = 1
    const val ScheduleUpdate = 1
    const val ManualUpdate = 2

    const val MARS_PRIVACY_NORMAL = 0
}
