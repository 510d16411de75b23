/*
 * Shows a screen for trying out the scan module by hand. A radio group is kept in step with the
 * protection level in MarsManager's AppScanSettings. Three helper objects handle the pattern
 * update, the full manual scan and the realtime scan; they share the view binding and one bus hold
 * job. That job is created with the activity and released in onDestroy. The screen also shows the
 * overlay permission status, refreshed on each resume, and sample outputs of Utils.getTimeString
 * for fixed time offsets.
 */
package com.pelsavio.scan

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.callblock.databinding.ActivityScanTestBinding
import com.pelsavio.tmmssuite.scan.MarsManager
import com.pelsavio.tmmssuite.scan.constants.ProtectionLevel
import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry
import com.pelsavio.tmmssuite.scan.interfaces.AppScanSettings
import com.pelsavio.util.Utils

import java.util.Date

class ScanTestActivity : AppCompatActivity() {
    companion object {
        /**
         * Returns the text before the first "|" in virusInfo, or null if virusInfo is null. split
         * always yields at least one element, so "Trojan|x" gives "Trojan" and "Trojan" gives
         * "Trojan".
         */
        fun getVirusName(virus: VirusEntry): String? {
            try {
                virus.virusInfo?.split("|")?.let {
                    return it[0]
                }
            } catch (_: Exception) {
            }
            return null
        }
    }

    private lateinit var binding: ActivityScanTestBinding
    /**
     * These three are assigned in onCreate and must not be touched before it runs.
     */
    private lateinit var patternUpdate: ScanTestMarsPatternUpdate
    private lateinit var fullManualScan: ScanTestFullManualScan
    private lateinit var realtimeScan: ScanTestRealtimeScan
    private var protectionLevel: ProtectionLevel = ProtectionLevel.HIGH
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        // The radio button is checked before the listener is attached, so setting the initial
        // state does not write the level back into the settings.
        when ( mAppScanSettings.protectionLevel) {
            ProtectionLevel.HIGH -> binding.levelGroup.check(binding.levelHigh.id)
            ProtectionLevel.MEDIUM -> binding.levelGroup.check(binding.levelMedium.id)
            ProtectionLevel.LOW -> binding.levelGroup.check(binding.levelLow.id)
        }
        binding.levelGroup.setOnCheckedChangeListener { _, checkedId ->
            updateProtectionLevel(checkedId)
        }

        // busJob is already set here because property initializers run at construction, before
        // onCreate. All three helpers get the same job.
        patternUpdate = ScanTestMarsPatternUpdate(this, binding, busJob)
        fullManualScan = ScanTestFullManualScan(this, binding, busJob)
        realtimeScan = ScanTestRealtimeScan(this, binding, busJob)
        patternUpdate.registerBusEvent()
        patternUpdate.initializeViewAction()
        fullManualScan.registerBusEvent()
        fullManualScan.initializeViewAction()
        // The realtime helper only registers bus events; unlike the other two, it gets no
        // initializeViewAction call.
        realtimeScan.registerBusEvent()

        // Overlay permission UI
        binding.overlayPermissionRow.setOnClickListener {
            requestOverlayPermission()
        }
        updateOverlayPermissionStatus()
        displayTimeFormatStrings()
    }

    private fun displayTimeFormatStrings() {
        // Each sample subtracts an offset in milliseconds from now. For example, 1 day is
        // 24*60*60*1000 = 86,400,000. The trailing 1000L makes the last multiply a Long, so 40
        // days (3,456,000,000) does not overflow Int.
        val now = System.currentTimeMillis()
        val sb = StringBuilder()
        sb.appendLine("• Just now: " + Utils.getTimeString(Date(now)))
        sb.appendLine("• 1 minute: " + Utils.getTimeString(Date(now - 1 * 60 * 1000L)))
        sb.appendLine("• 30 minutes: " + Utils.getTimeString(Date(now - 30 * 60 * 1000L)))
        sb.appendLine("• 1 hour: " + Utils.getTimeString(Date(now - 60 * 60 * 1000L)))
        sb.appendLine("• 5 hours: " + Utils.getTimeString(Date(now - 5 * 60 * 60 * 1000L)))
        sb.appendLine("• 1 day: " + Utils.getTimeString(Date(now - 24 * 60 * 60 * 1000L)))
        sb.appendLine("• 10 days: " + Utils.getTimeString(Date(now - 10 * 24 * 60 * 60 * 1000L)))
        sb.appendLine("• 29 days: " + Utils.getTimeString(Date(now - 29 * 24 * 60 * 60 * 1000L)))
        sb.appendLine("• 30 days: " + Utils.getTimeString(Date(now - 30 * 24 * 60 * 60 * 1000L)))
        sb.appendLine("• 31 days: " + Utils.getTimeString(Date(now - 31 * 24 * 60 * 60 * 1000L)))
        sb.appendLine("• 40 days: " + Utils.getTimeString(Date(now - 40 * 24 * 60 * 60 * 1000L)))
        binding.outputTimeFormatStrings.text = sb.toString()
    }

    /**
     * Re-reads the permission here because the user may come back from the system overlay settings
     * screen with it changed.
     */
    override fun onResume() {
        super.onResume()
        updateOverlayPermissionStatus()
    }

    private fun updateOverlayPermissionStatus() {
        val hasPermission = Settings.canDrawOverlays(this)
        if (hasPermission) {
            binding.overlayPermissionStatus.text = "Granted (Tap to manage)"
            binding.overlayPermissionStatus.setTextColor(Color.parseColor("#4CAF50"))
        } else {
            binding.overlayPermissionStatus.text = "Denied (Tap to grant)"
            binding.overlayPermissionStatus.setTextColor(Color.parseColor("#F44336"))
        }
    }

    private fun requestOverlayPermission() {
        // The package: URI opens the overlay settings page for this app rather than the general
        // list.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
        startActivity(intent)
    }

    /**
     * An id that matches none of the three buttons leaves the setting unchanged.
     */
    private fun updateProtectionLevel(checkedId: Int) {
        when (checkedId) {
            binding.levelHigh.id -> mAppScanSettings.protectionLevel = ProtectionLevel.HIGH
            binding.levelMedium.id -> mAppScanSettings.protectionLevel = ProtectionLevel.MEDIUM
            binding.levelLow.id -> mAppScanSettings.protectionLevel = ProtectionLevel.LOW
        }
    }

    /**
     * Fetched on first use, which is the when check in onCreate.
     */
    private val mAppScanSettings: AppScanSettings by lazy {
        MarsManager.getInstance().getAppScanSettings()
    }

    private val busJob = TmBus2.createHoldJob()

    override fun onDestroy() {
        super.onDestroy()
        // Releases the hold job shared with the three helpers.
        TmBus2.release(busJob)
    }
}
