package com.pelsavio.tmmssuite.scan

import android.content.Context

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
import com.pelsavio.tmmssuite.scan.internal.impl.AppScanResultParserImpl
import com.pelsavio.tmmssuite.scan.internal.impl.AppScanResultRecorderImpl
import com.pelsavio.tmmssuite.scan.internal.impl.AppScanSettingsImpl
import com.pelsavio.tmmssuite.scan.internal.impl.AppScannerImpl
import com.pelsavio.tmmssuite.scan.internal.impl.EngineStatusMonitorRegisterImpl
import com.pelsavio.tmmssuite.scan.internal.impl.MarsManagerImpl
import com.pelsavio.tmmssuite.scan.internal.impl.PreInstallScannerImp
import com.pelsavio.tmmssuite.scan.internal.impl.SafeInstallPretecterImpl

import kotlin.jvm.JvmStatic

/**
 * Methods with default bodies return shared Kotlin objects, so every call and every implementation
 * gets the same instance unless it overrides them. An implementation must supply only initialize,
 * the three realtime service methods, createFileDownloader, getBillingAppRecorder and
 * getPatternUpdater. The nullable return types of createFileDownloader and getBillingAppRecorder
 * mean callers must handle null.
 */
interface MarsManager {
    /**
     * Initialize mars engine and realtime scan service.
     * @param context A Android Context instance.
     * @param scanCallbackImpl ScanCallback instance, see {@link ScanCallback}.
     * @param engineConfig Engine option, see {@link EngineConfig}.
     * @param scanSpecialCallbackImpl Specialized Scan callback.
     */
    fun initialize(context: Context,
                   scanCallbackImpl: ScanCallback,
                   engineConfig: EngineConfig,
                   scanSpecialCallbackImpl: ScanSpecialCallback?)

    /**
     * Start real time scan service.
     */
    fun startRealtimeScanService()

    /**
     * Stop real time scan service. After stopped, you can restart it by {@link startRealtimeScanService} method.
     */
    fun stopRealtimeScanService()

    /**
     * Check status of real time scan service.
     * @return true Service is running, false Service is not running.
     */
    fun isRealtimeScanServiceRunning(): Boolean

    /**
     * Get real time scan setting adapter.
     * @return AppScanSettings instance.
     */
    fun getAppScanSettings(): AppScanSettings = AppScanSettingsImpl

    /*
     * Get app scanner instance, to do APP scan.
     * @return AppScanner instance.
     */
    fun getAppScanner(): AppScanner = AppScannerImpl

    /*
     * Get engine status monitor registrar instance.
     * @return EngineStatusMonitorRegistrar instance.
     */
    fun getEngineStatusMonitorRegistrar(): EngineStatusMonitorRegistrar = EngineStatusMonitorRegisterImpl

    /**
     * Get scan result parser.
     * @return AppScanResultParser instance
     */
    fun getAppScanResultParser(): AppScanResultParser = AppScanResultParserImpl

    /**
     * Get scan result recorder.
     * @return AppScanResultRecorder instance.
     */
    fun getAppScanResultRecorder(): AppScanResultRecorder = AppScanResultRecorderImpl

    /**
     * Get FileDownloader instance.
     * @param serverAddress server address, in string.
     * @param serverPath point to server path. In string
     * @param patternId pattern id, in string.
     * @param localPath local path file name.
     * @param isZip whether the file is zipped.
     * @return FileDownloader instance.
     */
    fun createFileDownloader(serverAddress: String,
                             serverPath: String,
                             patternId: String,
                             localPath: String,
                             isZip: Boolean): FileDownloader?

    /**
     * Get pre install scanner instance.
     * @return PreInstallScanner instance.
     */
    fun getPreInstallScanner(): PreInstallScanner = PreInstallScannerImp

    /**
     * Get billing recorder to check Billing app.
     * @param context A Android Context instance.
     * @return BillingAppRecorder instance.
     */
    fun getBillingAppRecorder(context: Context): BillingAppRecorder?

    /**
     * Get pattern updater to do manual pattern update.
     * @return pattern updater instance.
     */
    fun getPatternUpdater(): PatternUpdater

    /**
     * Returns one shared object on every call, so any state it keeps is seen by every caller. An
     * implementation may override this to return something else.
     */
    fun getSafeInstallPretecter(): SafeInstallPretecter{
        return SafeInstallPretecterImpl
    }

    /**
     * MarsManager instance, definition of a singleton instance.
     */
    companion object {
        /**
         * Return the singleton instance of MarsManagerImpl.
         * @return MarsManager object.
          */
        @JvmStatic
        fun getInstance(): MarsManager {
            // MarsManagerImpl is a Kotlin object, so this always returns the same instance.
            // @JvmStatic lets Java call MarsManager.getInstance() directly instead of going
            // through Companion. Since the other getters default to shared objects too, repeated
            // lookups through this instance never create new scanners or parsers.
            return MarsManagerImpl
        }
    }


}
