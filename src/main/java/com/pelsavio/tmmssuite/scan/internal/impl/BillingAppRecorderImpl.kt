/*
 * Implements BillingAppRecorder by forwarding every read, insert and delete to one
 * BillingRepository built from the billing-app and unknown-app DAOs of the MarsDataBase instance.
 * The constructor wires the DAOs into the repository once. After that, each member is a one-line
 * delegation with no state of its own, so list contents, null results and storage behaviour are
 * whatever BillingRepository gives.
 */
package com.pelsavio.tmmssuite.scan.internal.impl

import android.content.Context

import com.pelsavio.tmmssuite.scan.data.entity.BillingAppEntry
import com.pelsavio.tmmssuite.scan.data.entity.UnknownAppEntry
import com.pelsavio.tmmssuite.scan.interfaces.BillingAppRecorder
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.MarsDataBase
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.billing.BillingRepository

class BillingAppRecorderImpl(context: Context) : BillingAppRecorder {
   /**
    * The database is obtained with applicationContext rather than the context passed in, so it
    * does not reference a short-lived component such as an Activity.
    */
   private val database = MarsDataBase.getInstance(context.applicationContext)
   private val mBillingRepository : BillingRepository

    init {
        val billingAppDao = database.billingAppDao()
        val unknownAppDao = database.unknownAppDao()
        mBillingRepository = BillingRepository.getInstance(billingAppDao,unknownAppDao)
    }


    override val billingApps: List<BillingAppEntry>?
        get() = mBillingRepository.getBillingAppList()

    override fun insertBillingApp(pkg: String, isBlillingApp: Int) {
        mBillingRepository.insertBillingApp(pkg, isBlillingApp)
    }

    override fun deleteBillingApp(pkg: String) {
        mBillingRepository.deleteBillingAppByPkgName(pkg)
    }

    override val unkownApps: List<UnknownAppEntry>?
        get() = mBillingRepository.getUnknownAppList()

    override fun insertUnkownApp(pkg: String, isUnknownApp: Int, isEverKnown: Int) {
        mBillingRepository.insertUnknownApp(pkg, isUnknownApp, isEverKnown)
    }

    override fun deleteUnkownApp(pkg: String) {
        mBillingRepository.deleteUnknownAppByPkgName(pkg)
    }
}
