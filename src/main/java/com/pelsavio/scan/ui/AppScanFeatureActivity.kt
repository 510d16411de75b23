/*
 * Runs the app-scan screen: a header with a scan/stop button, a last-scan card listing up to two
 * issues, and switches for scan and notification settings. Scan progress, status, realtime results
 * and app removals arrive as TmBus2 events bound to busJob and are applied on the UI thread. When
 * a scan finishes or stops, refreshIssueListAndUI rebuilds issueList from the virus, privacy and
 * trust lists of MarsManager's result recorder, then updateUI redraws every section. The shared
 * state is issueList, isScanning and currentIssueCount, and onResume reconciles isScanning with
 * AppScanHelper.isScanning(). Switch settings are stored through AppScanHelper, and
 * updateSwitchStates detaches the listeners before it sets the checked state.
 */
package com.pelsavio.scan.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.callblock.R
import com.pelsavio.callblock.activity.BaseAppCompatActivity
import com.pelsavio.callblock.databinding.ActivityAppScanFeatureBinding
import com.pelsavio.scan.RealtimeScanResultEvent
import com.pelsavio.scan.ScanAppRemovedEvent
import com.pelsavio.tmmssuite.scan.MarsManager
import com.pelsavio.tmmssuite.scan.constants.ScanStatus
import com.pelsavio.tmmssuite.scan.data.event.ScanProgressEvent
import com.pelsavio.tmmssuite.scan.data.event.ScanStatusChangeEvent
import com.pelsavio.tmmssuite.scan.data.info.IssueInfo
import com.pelsavio.tmmssuite.scan.data.info.VirusInfo
import com.pelsavio.util.EventHelper
import com.pelsavio.util.Permission
import com.pelsavio.util.Utils
import java.util.Date
import kotlinx.coroutines.CompletableJob

/**
 * App Scan Activity with three states:
 * 1. Initial State - Header (never scanned), Scan Button, Setting List
 * 2. Result State - Header (has results), Scan Card, Setting List  
 * 3. Scanning State - Header, Progress indicator, issue badge
 */
class AppScanFeatureActivity : BaseAppCompatActivity() {

    // Data class to store issue item data
    data class IssueItem(
        val packageName: String,
        val appName: String,
        val detectedResult: String,
        var isRemoved: Boolean = false,
        val virusName: String? = null,
        val virusType: String? = null,
        val leakBits: String? = null,
        val behaviorBits: String? = null,
        val filePath: String? = null,
        val installType: Int = 1
    )

    /**
     * EXTRA_AUTO_START_SCAN is read once in onCreate and acted on only at the first onResume where
     * no scan is running.
     */
    companion object {
        private const val TAG = "AppScanFeatureActivity"
        const val EXTRA_AUTO_START_SCAN = "extra_auto_start_scan"
    }

    /**
     * Inflated in onCreate before any listener or bus handler can touch the views.
     */
    private lateinit var binding: ActivityAppScanFeatureBinding

    /**
     * Rebuilt by refreshIssueListAndUI and cleared by enterScanningState. Virus entries come
     * first, then privacy entries, then carried-over items now marked removed. It is changed only
     * inside runOnUiThread blocks or the recorder callbacks.
     */
    private val issueList = mutableListOf<IssueItem>()
    /**
     * The screen's own record of whether a scan is running. It gates the progress, badge and
     * header updates, and onResume compares it with AppScanHelper.isScanning().
     */
    private var isScanning = false

    /**
     * Live sum of threatCount + privacyCount from non-terminal status events, shown in the
     * scanning badge and reset to 0 when a scan starts.
     */
    private var currentIssueCount = 0

    /**
     * One-shot flag: cleared before startInPlaceScan runs, so a later onResume does not start a
     * second scan.
     */
    private var shouldAutoStartScan = false
    /**
     * Set when the user turns realtime scan on without notification permission. The setting is
     * stored only once applyPendingRealtimeScanEnable sees that permission has been granted.
     */
    private var pendingEnableRealtimeScan = false

    /**
     * Every subscription in registerBusEvents is tied to this job, and onDestroy releases it so
     * the handlers stop reaching a destroyed activity.
     */
    private val busJob: CompletableJob = TmBus2.createHoldJob()

    /**
     * Holds labels from successful lookups, so an app that is later uninstalled still shows its
     * name instead of its package string.
     */
    private val appNameCache = mutableMapOf<String, String>()

    /**
     * Maps a virus type to its row label. For example, "PUA" gives the advice title, a null or
     * unknown type gives the remove warning, and "Threat" with a ransomware name gives the ransom
     * warning and the remove warning joined by a space.
     */
    private fun getDisplayLabel(virusType: String?, virusName: String?): String {
        return when (virusType) {
            "Threat" -> if (VirusInfo.isRansomware(virusName))
                getString(R.string.ransom_warning) + " " + getString(R.string.app_remove_warning)
            else
                getString(R.string.app_remove_warning)
            "PUA",
            "Fake",
            "SCAM" -> getString(R.string.advice_scan_results_title)
            else -> getString(R.string.app_remove_warning)
        }
    }

    /**
     * Subscribes to the bus before the first onResume, so status events sent while the screen is
     * visible are not missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAppScanFeatureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Hide the Action Bar (white header)
        supportActionBar?.hide()

        setupClickListeners()

        setupSwitches()

        registerBusEvents()

        // A null intent or a missing extra both give false.
        shouldAutoStartScan = intent?.getBooleanExtra(EXTRA_AUTO_START_SCAN, false) ?: false

    }

    /**
     * Releasing the job here ends every bus subscription made in registerBusEvents.
     */
    override fun onDestroy() {
        super.onDestroy()
        TmBus2.release(busJob)
    }

    /**
     * The handlers may run off the main thread, so each view update is wrapped in runOnUiThread.
     */
    private fun registerBusEvents() {
        TmBus2.default.subscribe(busJob, eventType = ScanProgressEvent::class.java) { event ->
            Log.d(TAG, "[Scan] ScanProgressEvent: progress=${event.progress}")
            runOnUiThread {
                updateScanningProgress(event.progress)
            }
        }
        TmBus2.default.subscribe(busJob, eventType = ScanStatusChangeEvent::class.java) { event ->
            Log.d(TAG, "[Scan] ScanStatusChangeEvent: status=${event.status}, threatCount=${event.threatCount}, privacyCount=${event.privacyCount}")
            runOnUiThread {
                // FINISHED and ERROR_STOPPED leave the scanning state. Any other status only
                // refreshes the badge, for example 2 threats + 1 privacy issue shows "3".
                when (event.status) {
                    ScanStatus.FINISHED -> {
                        onScanComplete(event.threatCount, event.privacyCount, event.scannedCount)
                    }
                    ScanStatus.ERROR_STOPPED -> {
                        onScanStopped()
                    }
                    else -> {
                        currentIssueCount = event.threatCount + event.privacyCount
                        updateScanningBadge()
                    }
                }
            }
        }
        TmBus2.default.subscribe(busJob, eventType = RealtimeScanResultEvent::class.java) { event ->
            Log.d(TAG, "[Scan] RealtimeScanResultEvent: pkgName=${event.pkgName}, type=${event.resultType}")
            // Results of type "safe" are ignored. Any other result stamps the last scan time (this
            // is done on the handler's thread) and reloads the list.
            if (event.resultType != "safe") {
                AppScanHelper.setLastScanTime(System.currentTimeMillis())
                runOnUiThread {
                    refreshIssueListAndUI()
                }
            }
        }
        // Only the first item with a matching package is flagged, and a package not in the list
        // changes nothing. The recorder is not re-read here.
        TmBus2.default.subscribe(busJob, eventType = ScanAppRemovedEvent::class.java) { event ->
            Log.d(TAG, "[Scan] ScanAppRemovedEvent: pkgName=${event.pkgName}")
            runOnUiThread {
                val item = issueList.firstOrNull { it.packageName == event.pkgName }
                if (item != null) {
                    item.isRemoved = true
                    updateUI()
                }
            }
        }
    }

    /**
     * Handles three cases. If the helper is scanning but this screen is not, it enters the
     * scanning state. If this screen thinks it is scanning but the scan ended while paused, it
     * leaves that state and reloads. If neither is scanning, it may auto-start a scan or just
     * reloads. When both are scanning, nothing changes.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "[Event] onResume - sending EV_Screen_AppScan")
        EventHelper.getInstanse().setPage("EV_Screen_AppScan")

        // Runs before the status and switch refresh, so a realtime enable that was waiting for
        // permission granted in the settings screen already shows as on.
        applyPendingRealtimeScanEnable()
        updateRealtimeStatus()
        updateSwitchStates()

        val scanInProgress = AppScanHelper.isScanning()

        if (scanInProgress && !isScanning) {
            isScanning = true
            currentIssueCount = 0
            enterScanningState()
            // Initialize progress from AppScanner
            try {
                // Progress events sent while the screen was in the background were not shown, so
                // the current value is read directly. On failure the text keeps the 0% set by
                // enterScanningState.
                val currentProgress = MarsManager.getInstance().getAppScanner().scanProgress
                updateScanningProgress(currentProgress)
            } catch (e: Exception) {
                Log.e(TAG, "Error getting scan progress", e)
            }
        } else if (!scanInProgress && isScanning) {
            exitScanningState()
            refreshIssueListAndUI()
        } else if (!isScanning) {
            if (shouldAutoStartScan) {
                shouldAutoStartScan = false
                startInPlaceScan()
                // Returns early because enterScanningState has just cleared the list, and a reload
                // would redraw result sections the scan has hidden.
                return
            }
            refreshIssueListAndUI()
        }
    }

    /**
     * Reads the recorder through three nested callbacks (virus list, privacy list at the current
     * protection level, trust list) and updates the UI only in the innermost one. Items in the
     * previous list that are missing now and not trusted are kept as removed. For example, old A
     * and B with new results holding only A: B is appended with isRemoved = true.
     */
    private fun refreshIssueListAndUI() {
        // Snapshot taken before clearing, so earlier items can be carried over at the end of the
        // callback chain.
        val oldListByPackage = issueList.associateBy { it.packageName }
        issueList.clear()

        try {
            MarsManager.getInstance().getAppScanResultRecorder().getVirusList { virusEntries ->
                for (entry in virusEntries) {
                    val virusInfo = IssueInfo.fromVirusEntry(entry)
                    // Virus entries without a package name are skipped.
                    val packageName = virusInfo.pkgName ?: continue
                    val isRemoved = !isAppInstalled(packageName)
                    issueList.add(IssueItem(
                        packageName = packageName,
                        appName = getAppName(packageName),
                        detectedResult = getDisplayLabel(virusInfo.virusType ?: "Threat", virusInfo.virusName),
                        isRemoved = isRemoved,
                        virusName = virusInfo.virusName,
                        virusType = virusInfo.virusType ?: "Threat",
                        behaviorBits = virusInfo.behaviorBits,
                        filePath = virusInfo.filePath,
                        installType = virusInfo.fileType
                    ))
                }

                val settings = MarsManager.getInstance().getAppScanSettings()
                MarsManager.getInstance().getAppScanResultRecorder().getPrivacyList(settings.protectionLevel) { privacyEntries ->
                    MarsManager.getInstance().getAppScanResultRecorder().getTrustList { trustEntries ->
                        val trustedPkgNames = trustEntries.map { it.pkgName }.toSet()

                        for (entry in privacyEntries) {
                            // Install type 1 is identified by package name, and other types by
                            // file path. The identifier is also what is later passed to
                            // isAppInstalled and getAppName.
                            val identifier = if (entry.installType == 1)
                                entry.pkgName else entry.filePath
                            // Entries with no identifier, or whose identifier is in the trust
                            // list, are left out.
                            if (identifier == null || identifier in trustedPkgNames) continue
                            val isRemoved = !isAppInstalled(identifier)
                            // Risk level 3 or above counts as high privacy. For example, level 2
                            // gives "PRIVACY_APP_INFO". populateIssueList recognises privacy rows
                            // by these two strings.
                            val virusType = if (entry.privacyRiskLevel >= 3)
                                "HIGH_PRIVACY" else "PRIVACY_APP_INFO"
                            issueList.add(IssueItem(
                                packageName = identifier,
                                appName = getAppName(identifier),
                                detectedResult = "",
                                filePath = entry.filePath,
                                isRemoved = isRemoved,
                                virusType = virusType,
                                leakBits = entry.marsLeak,
                                installType = entry.installType
                            ))
                        }

                        // Carries over issues that no longer appear in any list, so the user still
                        // sees them as removed rather than having them vanish.
                        for ((_, oldItem) in oldListByPackage) {
                            // Matches on packageName, which for privacy items may hold a file
                            // path.
                            if (issueList.any { it.packageName == oldItem.packageName }) continue
                            if (oldItem.packageName in trustedPkgNames) continue
                            oldItem.isRemoved = true
                            issueList.add(oldItem)
                        }

                        // The recorder callback's thread is not fixed, so the redraw is posted to
                        // the UI thread.
                        runOnUiThread { updateUI() }
                    }
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously in this call chain land here. The UI is redrawn
            // with whatever issueList holds, possibly nothing.
            Log.e(TAG, "Error refreshing issue list", e)
            runOnUiThread { updateUI() }
        }
    }

    /**
     * The scan button goes through startScan, so the same button both starts and stops a scan.
     */
    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.btnScan.setOnClickListener {
            startScan()
        }

        binding.btnViewReport.setOnClickListener {
            viewReport()
        }

        binding.rlTrustedApps.setOnClickListener {
            openTrustedApps()
        }
    }

    /**
     * On Android 13 and above, permission is requested at runtime through the Permission helper.
     * On older versions the app notification settings screen is opened instead.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Permission.grantPermission(this, Permission.REQUEST_CODE_NOTIFICATION)
        } else {
            openNotificationSettings()
        }
    }

    /**
     * Only the notification request code is handled here, and the switches are resynced whether or
     * not the permission was granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Permission.REQUEST_CODE_NOTIFICATION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "[Permission] Notification permission granted")
            } else {
                val timeDiff = System.currentTimeMillis() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_NOTIFICATION)
                Log.d(TAG, "[Permission] Notification permission denied, timeDiff=$timeDiff")
                // A denial under 500 ms after the recorded request time opens the permission page.
                // For example, 200 ms opens it and 3000 ms does not.
                if (timeDiff < 500) {
                    Permission.openPermissionPage(this, requestCode, true)
                }
            }
            // If permission was granted, the pending realtime enable is stored here. If it was
            // denied, updateSwitchStates puts the switch back to the stored value.
            applyPendingRealtimeScanEnable()
            updateRealtimeStatus()
            updateSwitchStates()
        }
    }

    /**
     * Tries the per-app notification settings screen first, and falls back to the app details
     * screen if starting that intent throws.
     */
    private fun openNotificationSettings() {
        try {
            val intent = Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("android.provider.extra.APP_PACKAGE", packageName)
            }
            startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:$packageName")
            }
            startActivity(intent)
        }
    }

    /**
     * Runs from onCreate and again at the end of each updateSwitchStates, which re-attaches the
     * listeners after they were detached. The dangerous-app switch is always on and cannot be
     * toggled.
     */
    private fun setupSwitches() {

        binding.switchDangerous.isChecked = true
        binding.switchDangerous.isClickable = false

        binding.switchRealtime.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !isNotificationPermissionGranted()) {
                pendingEnableRealtimeScan = true
                // Safe to call from inside this listener because updateSwitchStates detaches the
                // listeners before changing isChecked, so this handler is not re-entered.
                updateSwitchStates()
                requestNotificationPermission()
                return@setOnCheckedChangeListener
            }
            pendingEnableRealtimeScan = false
            AppScanHelper.setRealtimeScanEnabled(isChecked)
        }

        binding.switchPua.setOnCheckedChangeListener { _, isChecked ->
            AppScanHelper.setPuaNotifyEnabled(isChecked)
        }

        binding.switchPrivacy.setOnCheckedChangeListener { _, isChecked ->
            AppScanHelper.setPrivacyNotifyEnabled(isChecked)
        }
    }

    /**
     * On success the label is cached and returned. On failure it falls back to the cached label,
     * then to the identifier itself. For example, an uninstalled app seen earlier keeps its name,
     * and one never seen shows its package string.
     */
    private fun getAppName(packageName: String): String {
        return try {
            val pm = packageManager
            val appInfo = pm.getApplicationInfo(packageName, 0)
            val name = pm.getApplicationLabel(appInfo).toString()
            appNameCache[packageName] = name
            name
        } catch (e: Exception) {
            appNameCache[packageName] ?: packageName
        }
    }

    /**
     * Any exception from the package lookup counts as not installed.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Redraws every section from the current issueList and the helper's stored state. The
     * last-scan section also rebuilds the issue rows.
     */
    private fun updateUI() {
        updateHeaderSection()
        updateLastScanSection()
        updateRealtimeStatus()
        updateSwitchStates()
        updateTrustedAppsCount()
    }

    private fun isNotificationPermissionGranted(): Boolean {
        return AppScanHelper.isNotificationPermissionGranted(this)
    }

    /**
     * Skipped while scanning so the stop-button look is kept. The first matching case wins: never
     * scanned, then active issues, then a stale scan, then a recent clean scan. For example, a
     * scan 30 days ago with one active issue shows the issues text, not the stale text.
     */
    private fun updateHeaderSection() {
        if (isScanning) return

        val lastScanTime = AppScanHelper.getLastScanTime()
        val activeIssueCount = issueList.count { !it.isRemoved }

        // Check if last scan is more than 21 days ago
        val daysSinceLastScan = if (lastScanTime > 0) {
            ((System.currentTimeMillis() - lastScanTime) / (1000 * 60 * 60 * 24)).toInt()
        } else 0
        // Days are counted with integer division, so 22.5 days counts as 22 and is stale, while
        // exactly 21 days is not.
        val isLastScanTooLong = daysSinceLastScan > 21

        // Unified header section
        when {
            // Scenario 1: Never scanned
            lastScanTime == 0L -> {
                binding.tvHeaderDesc.text = getString(R.string.app_scan_feature_header_desc_first_time)
                binding.btnScan.text = getString(R.string.app_scan_feature_scan_now)
                setScanButtonStyle(true)
            }
            // Scenario 2: Has active issues (not removed)
            activeIssueCount > 0 -> {
                binding.tvHeaderDesc.text = getString(R.string.app_scan_feature_header_desc_issues)
                binding.btnScan.text = getString(R.string.app_scan_feature_scan_again)
                setScanButtonStyle(true)
            }
            // Scenario 3: Last scan more than 21 days ago
            isLastScanTooLong -> {
                binding.tvHeaderDesc.text = getString(R.string.app_scan_feature_header_desc)
                binding.btnScan.text = getString(R.string.app_scan_feature_scan_now)
                setScanButtonStyle(true)
            }
            // Scenario 4: No active issues, recent scan
            else -> {
                binding.tvHeaderDesc.text = getString(R.string.app_scan_feature_header_desc_recent)
                binding.btnScan.text = getString(R.string.app_scan_feature_scan_again)
                setScanButtonStyle(false)
            }
        }
    }

    /**
     * Primary is the filled blue button with white text. Otherwise it is the gray outline with the
     * primary text color.
     */
    private fun setScanButtonStyle(isPrimary: Boolean) {
        if (isPrimary) {
            binding.btnScan.setBackgroundResource(R.drawable.btn_common_blue)
            binding.btnScan.setTextColor(getColor(android.R.color.white))
        } else {
            binding.btnScan.setBackgroundResource(R.drawable.btn_outline_gray)
            binding.btnScan.setTextColor(getColor(R.color.sysColorTextPrimary))
        }
    }

    /**
     * Hidden if no scan was ever recorded. Otherwise it shows the relative scan time and either
     * the zero-issue panel or the N-issue panel. The singular string is chosen only when the count
     * is exactly 1.
     */
    private fun updateLastScanSection() {
        val lastScanTime = AppScanHelper.getLastScanTime()
        val now = System.currentTimeMillis()
        // diffDays is only logged and does not affect what is shown.
        val diffDays = (now - lastScanTime) / (1000 * 60 * 60 * 24)
        Log.d(TAG, "[TMC-2329] updateLastScanSection: lastScanTime=$lastScanTime, now=$now, diffMs=${now - lastScanTime}, diffDays=$diffDays")
        if (lastScanTime == 0L) {
            binding.llLastScanSection.visibility = View.GONE
            return
        }
        binding.llLastScanSection.visibility = View.VISIBLE

        val lastScanDate = Date(lastScanTime)
        val relativeTime = Utils.getTimeString(lastScanDate)
        Log.d(TAG, "[TMC-2329] relativeTime result: '$relativeTime'")
        binding.tvLastScanTime.text = getString(R.string.app_scan_feature_last_scan, relativeTime)

        val activeIssueCount = issueList.count { !it.isRemoved }
        val lastAppCount = AppScanHelper.getLastAppCount()

        // Removed items are not counted. For example, a list of two removed apps shows the
        // zero-issue panel, yet populateIssueList still draws both rows as removed.
        if (activeIssueCount == 0) {
            binding.llZeroIssues.visibility = View.VISIBLE
            binding.llNIssues.visibility = View.GONE
            binding.tvIssueNumber.text = getString(R.string.app_scan_result_issues_found, 0)
            binding.tvIssueLabel.visibility = View.GONE
            binding.tvAppCountZero.text = if (lastAppCount == 1) {
                getString(R.string.app_scan_result_app_checked, lastAppCount)
            } else {
                getString(R.string.app_scan_result_apps_checked, lastAppCount)
            }
        } else {
            binding.llZeroIssues.visibility = View.GONE
            binding.llNIssues.visibility = View.VISIBLE
            binding.tvIssueCount.text = if (activeIssueCount == 1) {
                getString(R.string.app_scan_result_issue_found, activeIssueCount)
            } else {
                getString(R.string.app_scan_result_issues_found, activeIssueCount)
            }
            binding.tvAppCount.text = if (lastAppCount == 1) {
                "(" + getString(R.string.app_scan_result_app_checked, lastAppCount) + ")"
            } else {
                "(" + getString(R.string.app_scan_result_apps_checked, lastAppCount) + ")"
            }
        }

        populateIssueList()
    }

    /**
     * Draws the first two items in list order, removed or not. A divider goes before every row
     * except the first, because childCount is checked before the row is added.
     */
    private fun populateIssueList() {
        binding.llIssueListInCard.removeAllViews()

        if (issueList.isEmpty()) {
            binding.llIssueListInCard.visibility = View.GONE
            return
        }
        binding.llIssueListInCard.visibility = View.VISIBLE

        val maxItems = 2
        val itemsToShow = issueList.take(maxItems)

        for (item in itemsToShow) {
            val itemView = layoutInflater.inflate(R.layout.item_scan_threat, binding.llIssueListInCard, false)

            val ivAppIcon = itemView.findViewById<ImageView>(R.id.ivAppIcon)
            try {
                val icon = packageManager.getApplicationIcon(item.packageName)
                ivAppIcon.setImageDrawable(icon)
            } catch (e: Exception) {
                // Falls back to the default icon when the identifier no longer resolves, such as
                // an uninstalled app or a file-path identifier.
                ivAppIcon.setImageResource(R.drawable.icon_step_appscan)
            }

            itemView.findViewById<TextView>(R.id.tvAppName).text = item.appName

            // Relies on the two type strings assigned in refreshIssueListAndUI.
            val isPrivacyIssue = item.virusType == "HIGH_PRIVACY" ||
                    item.virusType == "PRIVACY_APP_INFO"

            val tvThreatType = itemView.findViewById<TextView>(R.id.tvThreatType)
            // The removed label takes precedence, so a removed privacy item still shows "removed".
            when {
                item.isRemoved -> {
                    tvThreatType.text = getString(R.string.app_scan_feature_app_removed)
                    tvThreatType.setTextColor(getColor(R.color.sysColorTextSecondary))
                    tvThreatType.visibility = View.VISIBLE
                }
                isPrivacyIssue -> {
                    tvThreatType.visibility = View.GONE
                }
                else -> {
                    tvThreatType.text = item.detectedResult
                    tvThreatType.setTextColor(getColor(R.color.red))
                    tvThreatType.visibility = View.VISIBLE
                }
            }

            val btnUninstall = itemView.findViewById<TextView>(R.id.btnUninstall)
            // Uninstall is offered only for installed, non-privacy items.
            if (item.isRemoved || isPrivacyIssue) {
                btnUninstall.visibility = View.GONE
            } else {
                btnUninstall.visibility = View.VISIBLE
                btnUninstall.setOnClickListener {
                    uninstallApp(item.packageName)
                }
            }

            val tvDetails = itemView.findViewById<TextView>(R.id.tvDetails)
            tvDetails.paintFlags = tvDetails.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
            if (item.isRemoved) {
                tvDetails.visibility = View.GONE
            } else {
                tvDetails.visibility = View.VISIBLE
                tvDetails.setOnClickListener { openScanDetail(item) }
            }

            // Removed items get no click handler, so they cannot open the detail screen.
            if (!item.isRemoved) {
                itemView.setOnClickListener { openScanDetail(item) }
            }

            // The divider is 1dp converted to pixels and truncated. For example, a density of 2.75
            // gives 2 px.
            if (binding.llIssueListInCard.childCount > 0) {
                val divider = View(this)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (1 * resources.displayMetrics.density).toInt()
                )
                divider.layoutParams = params
                divider.setBackgroundColor(getColor(R.color.sysColorStrokeDivider))
                binding.llIssueListInCard.addView(divider)
            }

            binding.llIssueListInCard.addView(itemView)
        }
    }

    /**
     * Sends the uninstall analytics event, then asks the system to uninstall the package. If
     * starting that intent throws, the error is only logged.
     */
    private fun uninstallApp(packageName: String) {
        Log.d(TAG, "[Event] uninstallApp - sending EV_AppScan_Uninstall")
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_AppScan_Uninstall"))
        try {
            val intent = Intent(Intent.ACTION_DELETE).apply {
                data = Uri.parse("package:$packageName")
            }
            startActivity(intent)
        } catch (e: Exception) {
            Log.e(TAG, "Error uninstalling app", e)
        }
    }

    /**
     * Passes all item fields as extras, with KEY_FROM_REALTIME set to false to mark this screen as
     * the source.
     */
    private fun openScanDetail(item: IssueItem) {
        val intent = Intent(this, ScanDetailActivity::class.java).apply {
            putExtra("KEY_PACKAGE_NAME", item.packageName)
            putExtra("KEY_APP_NAME", item.appName)
            putExtra("KEY_VIRUS_NAME", item.virusName)
            putExtra("KEY_VIRUS_TYPE", item.virusType)
            putExtra("KEY_LEAK_BITS", item.leakBits)
            putExtra("KEY_BEHAVIOR_BITS", item.behaviorBits)
            putExtra("KEY_FILE_PATH", item.filePath)
            putExtra("KEY_TYPE", item.installType)
            putExtra("KEY_FROM_REALTIME", false)
        }
        startActivity(intent)
    }

    private fun updateRealtimeStatus() {
        binding.tvRealtimeScanDesc.text = getString(R.string.app_scan_feature_realtime_scan_desc)
        AppScanHelper.applyRealtimeScanState()
    }

    /**
     * Returns true only when a pending enable was actually stored. The callers ignore the result.
     */
    private fun applyPendingRealtimeScanEnable(): Boolean {
        if (pendingEnableRealtimeScan && isNotificationPermissionGranted()) {
            pendingEnableRealtimeScan = false
            AppScanHelper.setRealtimeScanEnabled(true)
            return true
        }
        return false
    }

    /**
     * Listeners are removed first so that setting isChecked from stored values does not write
     * settings back or trigger a permission request. setupSwitches then re-attaches them.
     */
    private fun updateSwitchStates() {
        binding.switchRealtime.setOnCheckedChangeListener(null)
        binding.switchPua.setOnCheckedChangeListener(null)
        binding.switchPrivacy.setOnCheckedChangeListener(null)

        binding.switchDangerous.isChecked = true
        binding.switchDangerous.isClickable = false

        binding.switchRealtime.isChecked = AppScanHelper.isRealtimeScanEnabled()
        binding.switchPua.isChecked = AppScanHelper.isPuaNotifyEnabled()
        binding.switchPrivacy.isChecked = AppScanHelper.isPrivacyNotifyEnabled()

        setupSwitches()
    }

    /**
     * The count arrives through a callback and is posted to the UI thread before the view is set.
     */
    private fun updateTrustedAppsCount() {
        AppScanHelper.getTrustedAppsCount { count ->
            runOnUiThread {
                binding.tvTrustedAppsCount.text = count.toInt().toString()
            }
        }
    }

    /**
     * Acts as a toggle: while scanning the button stops the scan, and otherwise it starts one.
     */
    private fun startScan() {
        if (isScanning) {
            stopScan()
            return
        }

        startInPlaceScan()
    }

    /**
     * Sets the flag and resets the badge count before switching the UI. If the helper already has
     * a scan running, it is stopped and the new one is started 500 ms later, posted on the root
     * view.
     */
    private fun startInPlaceScan() {
        Log.d(TAG, "[Scan] Starting in-place scan")
        isScanning = true
        currentIssueCount = 0

        Log.d(TAG, "[Event] startInPlaceScan - sending EV_AppScan_Scan (scan_type=manually_scan)")
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_AppScan_Scan")
            .addAttribute("scan_type", "manually_scan"))
        enterScanningState()

        if (AppScanHelper.isScanning()) {
            Log.d(TAG, "[Scan] Stopping existing scan first")
            AppScanHelper.stopManualScan()
            binding.root.postDelayed({
                AppScanHelper.startManualScan()
            }, 500)
            return
        }
        AppScanHelper.startManualScan()
    }

    /**
     * Resets the UI right away instead of waiting for a status event. If an ERROR_STOPPED event
     * follows, onScanStopped runs a second time.
     */
    private fun stopScan() {
        Log.d(TAG, "[Scan] Stopping scan")
        AppScanHelper.stopManualScan()
        onScanStopped()
    }

    /**
     * Clears the list and hides the result sections but does not set isScanning, so callers set
     * that first.
     */
    private fun enterScanningState() {
        issueList.clear()
        binding.llIssueListInCard.removeAllViews()
        binding.llIssueListInCard.visibility = View.GONE
        binding.llLastScanSection.visibility = View.GONE
        binding.tvHeaderDesc.visibility = View.GONE
        binding.llScanningProgress.visibility = View.VISIBLE
        binding.tvScanningProgress.text = getString(R.string.app_scan_scanning_progress, 0)
        binding.tvScanningBadge.visibility = View.GONE
        binding.btnScan.text = getString(R.string.app_scan_stop_scan)
        binding.btnScan.setBackgroundResource(R.drawable.btn_outline_gray_f5)
        binding.btnScan.setTextColor(getColor(R.color.sysColorTextPrimary))
    }

    /**
     * The flag is cleared before updateHeaderSection, which would otherwise return early. That
     * call also sets the button text and style for the result state.
     */
    private fun exitScanningState() {
        isScanning = false
        binding.tvHeaderDesc.visibility = View.VISIBLE
        binding.llScanningProgress.visibility = View.GONE
        binding.btnScan.setBackgroundResource(R.drawable.btn_common_blue)
        binding.btnScan.setTextColor(getColor(android.R.color.white))
        updateHeaderSection()
    }

    /**
     * Ignored when not scanning, so late progress events cannot overwrite the result view.
     */
    private fun updateScanningProgress(progress: Int) {
        if (!isScanning) return
        binding.tvScanningProgress.text = getString(R.string.app_scan_scanning_progress, progress)
    }

    /**
     * Also ignored when not scanning, and hidden when the count is 0.
     */
    private fun updateScanningBadge() {
        if (!isScanning) return
        if (currentIssueCount > 0) {
            binding.tvScanningBadge.visibility = View.VISIBLE
            binding.tvScanningBadge.text = currentIssueCount.toString()
        } else {
            binding.tvScanningBadge.visibility = View.GONE
        }
    }

    /**
     * Stores the issue total and scanned-app count before leaving the scanning state, so the
     * header and card read the new scan time and counts.
     */
    private fun onScanComplete(threatCount: Int, privacyCount: Int, appCount: Int) {
        Log.d(TAG, "[Scan] Scan complete: threats=$threatCount, privacy=$privacyCount, apps=$appCount")
        val oldTime = AppScanHelper.getLastScanTime()
        AppScanHelper.recordScanComplete(threatCount + privacyCount, appCount)
        val newTime = AppScanHelper.getLastScanTime()
        Log.d(TAG, "[TMC-2329] recordScanComplete: before=$oldTime, after=$newTime, now=${System.currentTimeMillis()}")
        exitScanningState()
        refreshIssueListAndUI()
    }

    private fun onScanStopped() {
        Log.d(TAG, "[Scan] Scan stopped")
        exitScanningState()
        refreshIssueListAndUI()
    }

    /**
     * Passes the helper's stored threat count, a privacy count of 0 and a flag showing the report
     * was opened from this screen.
     */
    private fun viewReport() {
        val totalIssues = AppScanHelper.getThreatCount()
        val intent = Intent(this, AppScanResultActivity::class.java).apply {
            putExtra("extra_threat_count", totalIssues)
            putExtra("extra_privacy_count", 0)
            putExtra("extra_from_view_report", true)
        }
        startActivity(intent)
    }

    private fun openTrustedApps() {
        val intent = Intent(this, TrustAppListActivity::class.java)
        startActivity(intent)
    }

}
