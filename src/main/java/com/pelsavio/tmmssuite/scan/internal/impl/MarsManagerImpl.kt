/*
 * Singleton entry point that implements MarsManager by handing out the scan subsystem's components
 * and routing lifecycle calls to the internal Scan object. The seven getters at the top call the
 * interface's default implementations unchanged. getBillingAppRecorder caches one instance, while
 * getPatternUpdater and createFileDownloader build a new object on every call.
 */
package com.pelsavio.tmmssuite.scan.internal.impl

import android.content.Context

import com.pelsavio.tmmssuite.scan.MarsManager
import com.pelsavio.tmmssuite.scan.data.config.EngineConfig
import com.pelsavio.tmmssuite.scan.interfaces.AppScanResultParser
import com.pelsavio.tmmssuite.scan.interfaces.AppScanResultRecorder
import com.pelsavio.tmmssuite.scan.interfaces.AppScanSettings
import com.pelsavio.tmmssuite.scan.interfaces.AppScanner
import com.pelsavio.tmmssuite.scan.interfaces.BillingAppRecorder
import com.pelsavio.tmmssuite.scan.interfaces.EngineStatusMonitorRegistrar
import com.pelsavio.tmmssuite.scan.interfaces.FileDownloader
import com.pelsavio.tmmssuite.scan.interfaces.PatternUpdater
import com.pelsavio.tmmssuite.scan.interfaces.PreInstallScanner
import com.pelsavio.tmmssuite.scan.interfaces.SafeInstallPretecter
import com.pelsavio.tmmssuite.scan.interfaces.callback.ScanCallback
import com.pelsavio.tmmssuite.scan.interfaces.callback.ScanSpecialCallback
import com.pelsavio.tmmssuite.scan.internal.Scan

object MarsManagerImpl : MarsManager {

    override fun getAppScanResultParser(): AppScanResultParser {
        return super.getAppScanResultParser()
    }

    override fun getAppScanResultRecorder(): AppScanResultRecorder {
        return super.getAppScanResultRecorder()
    }

    override fun getAppScanSettings(): AppScanSettings {
        return super.getAppScanSettings()
    }

    override fun getAppScanner(): AppScanner {
        return super.getAppScanner()
    }

    override fun getEngineStatusMonitorRegistrar(): EngineStatusMonitorRegistrar {
        return super.getEngineStatusMonitorRegistrar()
    }

    override fun getPreInstallScanner(): PreInstallScanner {
        return super.getPreInstallScanner()
    }

    override fun getSafeInstallPretecter(): SafeInstallPretecter {
        return super.getSafeInstallPretecter()
    }

    /**
     * Holds the lazily built recorder that all callers share. It is a public var, so code outside
     * this object can replace it or reset it to null.
     */
    var mBillingAppHelper: BillingAppRecorder?=null
    override fun getBillingAppRecorder(context: Context): BillingAppRecorder {
        // Locking on this object makes the null check and the assignment one step, so concurrent
        // first calls create only one BillingAppRecorderImpl. Only the first caller's context is
        // used; contexts passed on later calls are ignored.
        synchronized(this) {
            if (mBillingAppHelper==null) {
                mBillingAppHelper = BillingAppRecorderImpl(context)
            }
            return mBillingAppHelper!!
        }
    }

    override fun getPatternUpdater(): PatternUpdater {
         // PatternUpdaterImpl has no fields of its own and keeps its state in ScanData and
         // UpdatePatternStatus, so separate instances returned here see the same values.
         return PatternUpdaterImpl()
    }

    override fun createFileDownloader(serverAddress: String, serverPath: String, patternId: String, localPath: String, isZip: Boolean): FileDownloader {
        return DependentMarsServerDownloader(serverAddress, serverPath, patternId, localPath, isZip)
    }

    override fun initialize(context: Context, scanCallbackImpl: ScanCallback, engineConfig: EngineConfig, scanSpecialCallbackImpl: ScanSpecialCallback?) {
        Scan.initialize(context, scanCallbackImpl, engineConfig)
        // A null special callback leaves Scan.specialCb as it was, so passing null does not clear
        // a callback set by an earlier initialize call.
        scanSpecialCallbackImpl?.also { Scan.specialCb = it }
    }

    override fun startRealtimeScanService() {
        Scan.startRealtimeScanService()
    }

    override fun stopRealtimeScanService() {
        Scan.stopRealtimeScanService()
    }

    override fun isRealtimeScanServiceRunning(): Boolean {
        return Scan.isRealtimeScanServiceRunning()
    }
}
