/*
 * Runs a full manual app scan from a test screen and shows its timer, progress and results. A
 * switch is bound to the SD card scan setting. The button starts a scan only when no scan and no
 * pattern update is running. Bus subscriptions update a progress line. Any status change stops the
 * timer. On FINISHED, the virus list and privacy list are read in nested callbacks and shown as
 * one text. registerBusEvent must be called before a scan starts, since only its handler clears
 * isScanRunning.
 */
package com.pelsavio.scan

import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.android.base.util.Global
import com.pelsavio.callblock.databinding.ActivityScanTestBinding
import com.pelsavio.tmmssuite.scan.MarsManager
import com.pelsavio.tmmssuite.scan.constants.ScanStatus
import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry
import com.pelsavio.tmmssuite.scan.data.event.ScanProgressEvent
import com.pelsavio.tmmssuite.scan.data.event.ScanStatusChangeEvent
import com.pelsavio.tmmssuite.scan.interfaces.AppScanSettings
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanTestFullManualScan(private val activity: ScanTestActivity, val binding: ActivityScanTestBinding, private val busJob: Job) {

    companion object {
        private const val ANOTHER_SCAN_RUNNING = "Another scan is running, please wait"
        private const val ANOTHER_UPDATE_RUNNING = "Another update is running, please wait"
    }

    /**
     * Set true by the button and cleared on every status change event, whatever its status; the
     * timer loop polls it.
     */
    var isScanRunning: Boolean = false
    /**
     * Elapsed milliseconds, counted in 100 ms ticks, not read from a clock.
     */
    var manualScanExecuteTime: AtomicLong = AtomicLong(0)

    /**
     * Fetched on first use and then reused by the switch, the privacy list query and the button.
     */
    private val mAppScanSettings: AppScanSettings by lazy {
        MarsManager.getInstance().getAppScanSettings()
    }

    fun registerBusEvent() {
        // Observe scan progress event
        TmBus2.default.subscribe(busJob, eventType = ScanProgressEvent::class.java) { scanProgressEvent ->
            binding.countMarsFullManualScan.text =
                "Scanned Apps: ${scanProgressEvent.scannedCount}/${scanProgressEvent.totalCount} (${scanProgressEvent.scanningName})"
        }

        // Observe scan finished event
        TmBus2.default.subscribe(busJob, eventType = ScanStatusChangeEvent::class.java) { scanStatusChangeEvent ->
            isScanRunning = false

            // Other statuses only stop the timer; FINISHED shows results and ERROR_STOPPED shows a
            // failure message.
            if (scanStatusChangeEvent.status == ScanStatus.FINISHED) {
                // Read virus list result
                MarsManager.getInstance().getAppScanResultRecorder().getVirusList { rawVirusList ->
                    val virusList = ArrayList<VirusEntry>()
                    for (i in rawVirusList.indices) {
                        virusList.add(rawVirusList[i])
                    }

                    // One builder collects both lists, with all virus entries before privacy
                    // entries, each as a name line then a label line.
                    val stringBuilder = StringBuilder()
                    for (virus in virusList) {
                        stringBuilder.append(virus.pkgName).append(":\n").append(ScanTestActivity.getVirusName(virus)).append("\n")
                    }

                    // Read privacy list result
                    MarsManager.getInstance().getAppScanResultRecorder().getPrivacyList(mAppScanSettings.protectionLevel) { privacyList ->
                        for (privacy in privacyList) {
                            // Install type 1 is an installed app, anything else is shown by file path
                            stringBuilder.append(if (privacy.installType == 1) privacy.pkgName else privacy.filePath)
                                .append(":\n").append(getPrivacyRiskName(privacy.privacyRiskLevel)).append("\n")
                        }

                        // Posted with runOnUiThread so the view is written on the main thread
                        // whichever thread the callback runs on.
                        activity.runOnUiThread {
                            binding.outputMarsFullManualScan.text = stringBuilder.toString()
                        }
                    }
                }
            } else if (scanStatusChangeEvent.status == ScanStatus.ERROR_STOPPED) {
                activity.runOnUiThread {
                    binding.outputMarsFullManualScan.text = "Scan failed"
                }
            }
        }
    }

    /**
     * Maps levels 1 to 3 to labels; for example 2 gives "Privacy Risk MEDIUM", while 0 or 4 gives
     * UNKNOWN.
     */
    private fun getPrivacyRiskName(riskLevel: Int): String {
        return when (riskLevel) {
            1 -> "Privacy Risk LOW"
            2 -> "Privacy Risk MEDIUM"
            3 -> "Privacy Risk HIGH"
            else -> "Privacy Risk UNKNOWN"
        }
    }

    fun initializeViewAction() {
        // Setup SD card scan switch
        binding.scanSdCard.isChecked = mAppScanSettings.isSDCardScanEnable
        binding.scanSdCard.setOnCheckedChangeListener { _, isChecked ->
            mAppScanSettings.isSDCardScanEnable = isChecked
        }

        // Setup scan button action
        binding.actionMarsFullManualScan.setOnClickListener {
            // Checks the scanner's own flag rather than the local one, so a scan started elsewhere
            // also blocks this one.
            if (MarsManager.getInstance().getAppScanner().isScanRunning) {
                binding.timeMarsFullManualScan.text = ANOTHER_SCAN_RUNNING
                return@setOnClickListener
            }

            if (isPatternUpdating()) {
                binding.timeMarsFullManualScan.text = ANOTHER_UPDATE_RUNNING
                return@setOnClickListener
            }

            // Execute timer
            isScanRunning = true
            // Reset so each run's time starts from zero.
            manualScanExecuteTime.set(0)
            binding.outputMarsFullManualScan.text = ""
            // If Global.appScope is null no timer runs, but the scan below still starts.
            Global.appScope?.launch {
                while (isScanRunning) {
                    delay(100)
                    // Each tick adds 100 and posts a label update; after 25 ticks the label reads
                    // "Executing: 2.5s".
                    manualScanExecuteTime.set(manualScanExecuteTime.get() + 100)
                    Global.appScope?.launch(Dispatchers.Main.immediate) {
                        binding.timeMarsFullManualScan.text = "Executing: ${manualScanExecuteTime.get() / 1000.0f}s"
                    }
                }
                // Reached once a status event clears isScanRunning; the final count is shown as
                // the completed time.
                Global.appScope?.launch(Dispatchers.Main.immediate) {
                    binding.timeMarsFullManualScan.text = "Completed: ${manualScanExecuteTime.get() / 1000.0f}s"
                }
            }

            // Execute scan
            MarsManager.getInstance().getAppScanner().runManualScan()
        }
    }

    private fun isPatternUpdating(): Boolean {
        return try {
            // Any exception from the updater counts as not updating, so the scan goes ahead.
            MarsManager.getInstance().getPatternUpdater().isUpdating
        } catch (ignored: Exception) {
            false
        }
    }
}
