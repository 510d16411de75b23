/*
 * Listens for realtime scan result events and formats each one as a single line in the output
 * view, choosing wording by resultType. Each new event replaces the previous text.
 */
package com.pelsavio.scan

import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.callblock.databinding.ActivityScanTestBinding
import kotlinx.coroutines.Job

/**
 * Handles realtime scan UI and bus events.
 */
class ScanTestRealtimeScan(
    private val activity: ScanTestActivity,
    private val binding: ActivityScanTestBinding,
    private val busJob: Job
) {
    fun registerBusEvent() {
        // Null threatName falls back to a label, so "fake" with no name gives "pkg: Fake App -
        // Unknown". Unrecognised types show the raw resultType.
        TmBus2.default.subscribe(busJob, eventType = RealtimeScanResultEvent::class.java) { resultEvent ->
            binding.outputRealtimeScan.text = when (resultEvent.resultType) {
                "threat" -> "${resultEvent.pkgName}: Threat - ${resultEvent.threatName ?: "Unknown"}"
                "privacy" -> "${resultEvent.pkgName}: ${resultEvent.threatName ?: "Privacy Risk"}"
                "fake" -> "${resultEvent.pkgName}: Fake App - ${resultEvent.threatName ?: "Unknown"}"
                "safe" -> "${resultEvent.pkgName}: Safe"
                else -> "${resultEvent.pkgName}: ${resultEvent.resultType}"
            }
        }
    }
}
