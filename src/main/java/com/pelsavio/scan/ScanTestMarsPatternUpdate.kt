/*
 * Drives the pattern-update section of the scan test screen. A button click first refuses to start
 * if an update or an app scan is already running. Otherwise it starts the update task and launches
 * a coroutine that adds 100 ms to a shared elapsed-time counter on each tick while the executing
 * flag is set. The bus subscriber clears that flag when an UpdatePatternResultEvent arrives, which
 * ends the loop and shows the completed time. This means registerBusEvent must be active for the
 * timer to stop.
 */
package com.pelsavio.scan

import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.android.base.util.Global
import com.pelsavio.callblock.databinding.ActivityScanTestBinding
import com.pelsavio.tmmssuite.scan.MarsManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Handles MARS pattern update UI and bus events.
 */
class ScanTestMarsPatternUpdate(
    private val activity: ScanTestActivity,
    private val binding: ActivityScanTestBinding,
    private val busJob: Job
) {
    companion object {
        private const val READY = "Ready"
        private const val ANOTHER_UPDATE_RUNNING = "Another update is running, please wait"
        private const val ANOTHER_SCAN_RUNNING = "Another scan is running, please wait"
    }

    private val isPatternUpdateExecuting = AtomicBoolean(false)
    private val updateExecuteTime = AtomicLong(0)

    /**
     * Created on first use by a click that passes the busy checks, then reused by every later
     * click.
     */
    private val updatePatternTask by lazy {
        MarsManager.getInstance().getPatternUpdater()
            .createPatternUpdateTask(activity.baseContext, true)
    }

    private fun updatePattern() {
        updatePatternTask.startUpdate()
    }

    fun registerBusEvent() {
        // Runs for as long as busJob lives; clearing the flag here is what lets the click's timing
        // loop exit.
        TmBus2.default.subscribe(busJob, eventType = UpdatePatternResultEvent::class.java) { resultEvent ->
            isPatternUpdateExecuting.set(false)
            // The result code is written only when the status is not showing a busy message; if a
            // busy message is showing, the status is reset to Ready instead.
            if (binding.statusMarsPatternUpdate.text != ANOTHER_UPDATE_RUNNING &&
                binding.statusMarsPatternUpdate.text != ANOTHER_SCAN_RUNNING
            ) {
                binding.outputMarsPatternUpdate.text =
                    "updated:${resultEvent.patternUpdated}, code:${resultEvent.resultCode}"
            } else {
                binding.statusMarsPatternUpdate.text = READY
            }
        }
    }

    fun initializeViewAction() {
        if (isPatternUpdating()) {
            binding.statusMarsPatternUpdate.text = ANOTHER_UPDATE_RUNNING
        } else if (MarsManager.getInstance().getAppScanner().isScanRunning) {
            binding.statusMarsPatternUpdate.text = ANOTHER_SCAN_RUNNING
        } else {
            binding.statusMarsPatternUpdate.text = READY
        }
        binding.actionMarsPatternUpdate.setOnClickListener {
            if (isPatternUpdating()) {
                binding.statusMarsPatternUpdate.text = ANOTHER_UPDATE_RUNNING
                return@setOnClickListener
            }
            if (MarsManager.getInstance().getAppScanner().isScanRunning) {
                binding.statusMarsPatternUpdate.text = ANOTHER_SCAN_RUNNING
                return@setOnClickListener
            }
            updatePattern()
            isPatternUpdateExecuting.set(true)
            // Resetting the counter makes each run's timer start from zero rather than adding to
            // the previous run's total.
            updateExecuteTime.set(0)
            binding.outputMarsPatternUpdate.text = ""
            Global.appScope?.launch {
                while (isPatternUpdateExecuting.get()) {
                    delay(100)
                    // Example: after 15 ticks the counter is 1500, shown as "Executing: 1.5s".
                    updateExecuteTime.set(updateExecuteTime.get() + 100)
                    // Text view changes are dispatched to Dispatchers.Main.immediate, not made
                    // from the loop's own context.
                    Global.appScope?.launch(Dispatchers.Main.immediate) {
                        binding.statusMarsPatternUpdate.text =
                            "Executing: " + updateExecuteTime.get() / 1000.0F + "s"
                    }
                }
                // Reached once the flag is cleared, so the last tick count is shown as the final
                // time.
                Global.appScope?.launch(Dispatchers.Main.immediate) {
                    binding.statusMarsPatternUpdate.text =
                        "Completed: " + updateExecuteTime.get() / 1000.0F + "s"
                }
            }
        }
    }

    /**
     * Any exception while querying the updater counts as not updating, so the click goes on to the
     * scan check.
     */
    private fun isPatternUpdating(): Boolean {
        return try {
            MarsManager.getInstance().getPatternUpdater().isUpdating
        } catch (e: Exception) {
            false
        }
    }
}
