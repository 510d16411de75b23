/*
 * Declares per-package billing and unknown-app records: insert and delete by package name, plus
 * nullable lists of each kind.
 */
package com.pelsavio.tmmssuite.scan.interfaces

import com.pelsavio.tmmssuite.scan.data.entity.BillingAppEntry
import com.pelsavio.tmmssuite.scan.data.entity.UnknownAppEntry

interface BillingAppRecorder {
    fun deleteBillingApp(pkg: String)
    fun insertBillingApp(pkg: String, isBlillingApp: Int)
    /**
     * Flags are passed as Int rather than Boolean, with isEverKnown given alongside isUnknownApp.
     */
    fun insertUnkownApp(pkg: String, isUnknownApp: Int, isEverKnown: Int)
    fun deleteUnkownApp(pkg: String)
    val unkownApps: List<UnknownAppEntry>?
    val billingApps: List<BillingAppEntry>?
}
