/*
 * Shows the result screen of an app scan: a header with the count of live issues, a card of threat
 * and privacy-risk rows, and a list of the other installed non-system apps. onCreate reads the
 * launch extras, sets up the safe-app list and shows the last scan time. onResume then runs
 * reloadThreats, and loadThreats fills threatList through three nested recorder callbacks (virus,
 * privacy, trust). The last callback calls updateUI on the UI thread, which redraws the header,
 * the issue rows and the safe-app list. threatList and isLoading are shared by these steps, and
 * isLoading keeps a second load from starting while one is in flight.
 */
package com.pelsavio.scan.ui

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.pelsavio.callblock.R
import com.pelsavio.callblock.activity.BaseAppCompatActivity
import com.pelsavio.callblock.databinding.ActivityAppScanResultBinding
import com.pelsavio.callblock.databinding.ItemSafeAppBinding
import com.pelsavio.callblock.databinding.ItemScanThreatBinding
import com.pelsavio.tmmssuite.scan.MarsManager
import com.pelsavio.tmmssuite.scan.data.info.IssueInfo
import com.pelsavio.tmmssuite.scan.data.info.VirusInfo
import com.pelsavio.util.EventHelper
import com.pelsavio.util.Utils
import java.util.Date

/**
 * 风险清单页面
 * 显示威胁应用列表，提供卸载和详情操作
 * 支持 MARS 威胁 + 隐私风险应用
 */
class AppScanResultActivity : BaseAppCompatActivity() {

    /**
     * Bound in onCreate before any other method touches a view, so every later method assumes it
     * is initialized.
     */
    private lateinit var binding: ActivityAppScanResultBinding
    private var threatCount = 0
    private var privacyCount = 0
    /**
     * Decides where Back leads: true just closes this screen, false opens the feature page first.
     */
    private var fromViewReport = false
    /**
     * Filled only by the loadThreats callbacks. It holds malware records first, then privacy-risk
     * records, and that order is the row order in populateIssueList.
     */
    private val threatList = mutableListOf<ThreatItem>()
    private val safeAppsList = mutableListOf<SafeAppItem>()
    /**
     * Set while a load chain is running and cleared on the UI thread when the chain ends or
     * throws. onResume checks it so that resuming during a load does not start a second chain.
     */
    private var isLoading: Boolean = false

    /**
     * Describes one issue row. For malware, threatType is the display text and virusType the
     * category. For privacy rows, threatType is empty and virusType is HIGH_PRIVACY or
     * PRIVACY_APP_INFO. isRemoved is the only mutable field and is flipped by refreshThreatList.
     */
    data class ThreatItem(
        val packageName: String,
        val appName: String,
        val threatType: String,
        val isMalware: Boolean,
        val virusName: String? = null,
        val virusType: String? = null,
        val leakBits: String? = null,
        val filePath: String? = null,
        val installType: Int = 1,
        val behaviorBits: String? = null,
        var isRemoved: Boolean = false
    )

    data class SafeAppItem(
        val packageName: String,
        val appName: String
    )

    companion object {
        /**
         * Intent extra keys read in onCreate. When an extra is missing, the count defaults to 0
         * and the flag to false.
         */
        const val EXTRA_THREAT_COUNT = "extra_threat_count"
        const val EXTRA_PRIVACY_COUNT = "extra_privacy_count"
        const val EXTRA_FROM_VIEW_REPORT = "extra_from_view_report"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppScanResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        threatCount = intent.getIntExtra(EXTRA_THREAT_COUNT, 0)
        privacyCount = intent.getIntExtra(EXTRA_PRIVACY_COUNT, 0)
        fromViewReport = intent.getBooleanExtra(EXTRA_FROM_VIEW_REPORT, false)

        setupToolbar()
        // Must run before the first updateSafeAppsList call, because the divider decoration is
        // attached once here and not again when adapters are replaced.
        setupNewUI()
        loadSafeApps()
        updateScanTime()
    }

    private fun setupToolbar() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupNewUI() {
        // Setup safe apps list
        binding.rvSafeApps.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)

        // Converts 16 dp to pixels and truncates. At a density of 2.75 this gives 44 px, used for
        // both the start and end inset.
        val insetStart = (16 * resources.displayMetrics.density).toInt()
        val decoration = MaterialDividerItemDecoration(
            this,
            MaterialDividerItemDecoration.VERTICAL
        ).apply {
            setDividerInsetStart(insetStart)
            setDividerInsetEnd(insetStart)
            dividerColor = ContextCompat.getColor(
                this@AppScanResultActivity,
                com.pelsavio.callblock.R.color.sysColorStrokeDivider
            )
            // Leaves the last row without a divider, so the list ends without a trailing line.
            setLastItemDecorated(false)
        }
        binding.rvSafeApps.addItemDecoration(decoration)
    }

    private fun updateScanTime() {
        val lastScanTime = AppScanHelper.getLastScanTime()
        // A stored time of 0 or less means there is no scan to report, so the label is hidden
        // instead of showing a placeholder date.
        if (lastScanTime > 0) {
            binding.tvScanTime.text = Utils.getTimeString(Date(lastScanTime))
        } else {
            binding.tvScanTime.visibility = View.GONE
        }
    }

    /**
     * Maps a scan category to the subtitle text of a malware row. With "Threat" and a name that
     * VirusInfo treats as ransomware, the result is the ransom warning and the remove warning
     * joined by a space. "PUA", "Fake" and "SCAM" get the advice title. Any other category,
     * including unknown ones, gets the plain remove warning.
     */
    private fun getDisplayLabel(virusType: String?, virusName: String?): String {
        return when (virusType) {
            "Threat" -> {
                if (VirusInfo.isRansomware(virusName)) {
                    "${getString(R.string.ransom_warning)} ${getString(R.string.app_remove_warning)}"
                } else {
                    getString(R.string.app_remove_warning)
                }
            }
            "PUA", "Fake", "SCAM" -> getString(R.string.advice_scan_results_title)
            else -> getString(R.string.app_remove_warning)
        }
    }

    private fun loadThreats() {
        // A call made while a chain is still running returns at once, which prevents two chains
        // from appending to threatList at the same time.
        if (isLoading) return
        isLoading = true
        Log.d("AppScanResultActivity", "[TMC-2172] loadThreats() called, isLoading set to true")

        try {
            // The list is cleared before the first callback appends, so each load rebuilds it from
            // the recorder.
            threatList.clear()
            MarsManager.getInstance().getAppScanResultRecorder().getVirusList { records ->
                Log.d("AppScanResultActivity", "[TMC-2172] getVirusList callback, virusList.size=${records.size}")
                records.forEach { record ->
                    val issueInfo = IssueInfo.fromVirusEntry(record)
                    // Records without a package name are dropped, because the row, its icon and
                    // its uninstall action all need one.
                    val pkgName = issueInfo.pkgName ?: return@forEach

                    // A missing category is treated as "Threat", so such records get the
                    // remove-warning subtitle and are shown as malware.
                    val displayLabel = issueInfo.virusType ?: "Threat"
                    val mainText = getDisplayLabel(displayLabel, issueInfo.virusName)
                    threatList.add(
                        ThreatItem(
                            packageName = pkgName,
                            appName = getAppName(pkgName),
                            threatType = mainText,
                            isMalware = true,
                            virusName = issueInfo.virusName,
                            virusType = displayLabel,
                            leakBits = issueInfo.leakBits,
                            filePath = issueInfo.filePath,
                            installType = issueInfo.fileType,
                            behaviorBits = issueInfo.behaviorBits
                        )
                    )
                }

                val appScanSettings = MarsManager.getInstance().getAppScanSettings()
                // The privacy query is nested inside the virus callback, and the trust query
                // inside this one. threatList is therefore complete only in the innermost
                // callback, which is why updateUI is triggered from there.
                MarsManager.getInstance().getAppScanResultRecorder().getPrivacyList(appScanSettings.protectionLevel) { privacyRecords ->
                    Log.d("AppScanResultActivity", "[TMC-2172] getPrivacyList callback, privacyList.size=${privacyRecords.size}")
                    privacyRecords.forEach { record ->
                        Log.d("AppScanResultActivity", "[TMC-2172] privacyList item: pkgName=${record.pkgName}, filePath=${record.filePath}, installType=${record.installType}")
                    }
                    MarsManager.getInstance().getAppScanResultRecorder().getTrustList { trustRecords ->
                        Log.d("AppScanResultActivity", "[TMC-2172] getTrustList callback, trustList.size=${trustRecords.size}")
                        // Trust records are matched by package name only. A privacy record keyed
                        // by file path is skipped only if its path equals some trusted package
                        // name.
                        val trustedIdentifiers = trustRecords.map { it.pkgName }.toSet()
                        val processedIdentifiers = mutableSetOf<String>()
                        privacyRecords.forEach { record ->
                            // installType 1: identified by package name, otherwise by file path
                            val identifier = if (record.installType == 1) {
                                record.pkgName
                            } else {
                                record.filePath
                            } ?: return@forEach

                            if (identifier in trustedIdentifiers) {
                                Log.d("AppScanResultActivity", "[TMC-2172] Skipping trusted: $identifier")
                                return@forEach
                            }
                            // When the same identifier appears more than once, only the first
                            // record is kept. Its risk level and leak data are the ones shown.
                            if (identifier in processedIdentifiers) {
                                Log.d("AppScanResultActivity", "[TMC-2172] Skipping duplicate: $identifier")
                                return@forEach
                            }
                            processedIdentifiers.add(identifier)

                            // Risk level 3 or above is labelled HIGH_PRIVACY, so level 3 is high
                            // and level 2 is PRIVACY_APP_INFO. populateIssueList treats both
                            // labels as privacy rows.
                            val threatType = if (record.privacyRiskLevel >= 3) {
                                "HIGH_PRIVACY"
                            } else {
                                "PRIVACY_APP_INFO"
                            }
                            threatList.add(
                                ThreatItem(
                                    packageName = identifier,
                                    appName = getAppName(identifier),
                                    threatType = "",
                                    isMalware = false,
                                    virusName = null,
                                    virusType = threatType,
                                    leakBits = record.marsLeak,
                                    filePath = record.filePath,
                                    installType = record.installType
                                )
                            )
                            Log.d("AppScanResultActivity", "[TMC-2172] Added to threatList: $identifier")
                        }
                        Log.d("AppScanResultActivity", "[TMC-2172] Final threatList.size=${threatList.size}")

                        // The recorder callbacks may run off the main thread, so clearing the flag
                        // and touching views are posted to the UI thread together.
                        runOnUiThread {
                            isLoading = false
                            updateUI()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // If the call chain throws, the flag is cleared so that a later onResume can start a
            // new load.
            isLoading = false
            e.printStackTrace()
        }
    }

    private fun loadSafeApps() {
        try {
            val installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

            val userApps = installedApps.filter { appInfo ->
                appInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the launcher label of an installed package. For an unknown package or a file path,
     * the lookup throws and the input string itself is returned.
     */
    private fun getAppName(packageName: String): String {
        return try {
            val appInfo = packageManager.getApplicationInfo(packageName, 0)
            packageManager.getApplicationLabel(appInfo).toString()
        } catch (e: Exception) {
            packageName
        }
    }

    private fun updateUI() {
        // Removed rows stay in the list but are left out of this count. The header can therefore
        // show 0 while the issue card is still visible with only removed rows.
        val activeThreatCount = threatList.count { !it.isRemoved }

        val appScanCount = AppScanHelper.getLastAppCount()
        binding.tvResultNumber.text = activeThreatCount.toString()
        // Only exactly 1 uses the singular label. Zero and all larger counts use the plural.
        binding.tvResultLabel.text = if (activeThreatCount == 1) {
            getString(R.string.app_scan_result_issue_found_label)
        } else {
            getString(R.string.app_scan_result_issues_found_label)
        }
        binding.tvResultLabel.visibility = View.VISIBLE
        if (activeThreatCount == 0) {
            binding.llIssuesInfo.setBackgroundResource(R.drawable.bg_no_issues_found)
            binding.ivIssueFoundDecor.setImageResource(R.drawable.img_app_scan_no_issue)
            binding.ivIssueFoundDecor.visibility = View.VISIBLE
        } else {
            binding.llIssuesInfo.setBackgroundResource(R.drawable.bg_issues_found)
            binding.ivIssueFoundDecor.setImageResource(R.drawable.img_app_scan_issue_found)
            binding.ivIssueFoundDecor.visibility = View.VISIBLE
        }
        binding.tvAppsChecked.text = if (appScanCount == 1) {
            getString(R.string.app_scan_result_app_checked, appScanCount)
        } else {
            getString(R.string.app_scan_result_apps_checked, appScanCount)
        }

        // The card depends on the list size, not on the active count, so rows marked removed are
        // still shown with their removed subtitle.
        if (threatList.isNotEmpty()) {
            binding.cardIssuesSection.visibility = View.VISIBLE
            populateIssueList()
        } else {
            binding.cardIssuesSection.visibility = View.GONE
        }
        // Runs after the threat rows are built, so that apps now in threatList are left out of the
        // safe list.
        updateSafeAppsList()
    }

    /**
     * Rebuilds the safe-app list from scratch on each call: non-system installed apps that are
     * neither in threatList nor in the excluded set. Threat rows keyed by file path match no
     * package name, so they exclude nothing here.
     */
    private fun updateSafeAppsList() {
        safeAppsList.clear()

        // 排除 FraudBuster 应用
        val excludedPackages = setOf("com.pelsavio.fraudbuster", "com.pelsavio.fraudbusterlite")

        try {
            val threatPackages = threatList.map { it.packageName }.toSet()
            val installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

            installedApps.filter { appInfo ->
                appInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0 &&
                        appInfo.packageName !in threatPackages &&
                        appInfo.packageName !in excludedPackages  // 排除 FraudBuster 应用
            }.forEach { appInfo ->
                safeAppsList.add(
                    SafeAppItem(
                        packageName = appInfo.packageName,
                        appName = packageManager.getApplicationLabel(appInfo).toString()
                    )
                )
            }
            // Sorting on the lowercased label makes the order ignore case, so "apple" and "Banana"
            // sort alphabetically.
            safeAppsList.sortBy { it.appName.lowercase() }

            // A new adapter is set on every call instead of notifying the old one. The list object
            // is the same one that is cleared and refilled above.
            binding.rvSafeApps.adapter = SafeAppAdapter(safeAppsList)
            // Only the safe-app section is hidden when no apps remain; the issue card is
            // controlled separately in updateUI.
            binding.llNoRisksSection.visibility = if (safeAppsList.isEmpty()) View.GONE else View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun populateIssueList() {
        // Clears the old rows first, because this method is called on every updateUI and would
        // otherwise add duplicate rows.
        binding.llIssueListInCard.removeAllViews()
        threatList.forEachIndexed { index, item ->
            val itemView = layoutInflater.inflate(R.layout.item_scan_threat, binding.llIssueListInCard, false)

            // Icon
            val ivAppIcon = itemView.findViewById<ImageView>(R.id.ivAppIcon)
            try {
                val icon = packageManager.getApplicationIcon(item.packageName)
                ivAppIcon.setImageDrawable(icon)
            } catch (e: Exception) {
                ivAppIcon.setImageResource(R.drawable.icon_step_appscan)
            }

            // App name
            itemView.findViewById<TextView>(R.id.tvAppName).text = item.appName

            // 根据 virusType 区分隐私风险应用
            val isPrivacyRisk = item.virusType == "HIGH_PRIVACY" || item.virusType == "PRIVACY_APP_INFO"

            // Subtitle based on status
            val tvThreatType = itemView.findViewById<TextView>(R.id.tvThreatType)
            // Three row states. A removed app shows the removed text in the secondary colour. A
            // privacy row hides the subtitle. A malware row shows its warning text in red.
            if (item.isRemoved) {
                tvThreatType.text = getString(R.string.app_scan_feature_app_removed)
                tvThreatType.setTextColor(getColor(R.color.sysColorTextSecondary))
                tvThreatType.visibility = View.VISIBLE
            } else if (isPrivacyRisk) {
                // 隐私风险应用不显示 threatType 文字，隐藏副标题
                tvThreatType.visibility = View.GONE
            } else {
                tvThreatType.text = item.threatType
                tvThreatType.setTextColor(getColor(R.color.red))
                tvThreatType.visibility = View.VISIBLE
            }

            // Uninstall button - 根据应用状态和风险类型控制显示
            val tvUninstall = itemView.findViewById<TextView>(R.id.btnUninstall)
            // Only a live malware row offers uninstall. Privacy rows and removed rows hide the
            // button.
            if (item.isRemoved || isPrivacyRisk) {
                // 已卸载的应用或隐私风险应用不显示 Uninstall 按钮
                tvUninstall.visibility = View.GONE
            } else {
                tvUninstall.visibility = View.VISIBLE
                tvUninstall.setOnClickListener { uninstallApp(item.packageName) }
            }

            // Details button
            val tvDetails = itemView.findViewById<TextView>(R.id.tvDetails)
            tvDetails.paintFlags = tvDetails.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // Details and whole-row clicks open the same detail page and are turned off only for
            // removed rows. Privacy rows keep both.
            if (item.isRemoved) {
                // 已卸载的应用不显示 Details 按钮
                tvDetails.visibility = View.GONE
            } else {
                // 未卸载的应用显示 Details 按钮
                tvDetails.visibility = View.VISIBLE
                tvDetails.setOnClickListener { openDetailPage(item) }
            }

            // 已卸载的应用禁用点击
            if (!item.isRemoved) {
                itemView.setOnClickListener {
                    openDetailPage(item)
                }
            }

            // Add divider before every item except the first
            if (binding.llIssueListInCard.childCount > 0) {
                val divider = View(this@AppScanResultActivity)
                // 1 dp in pixels, truncated. At a density of 2.75 this is 2 px.
                val dividerHeight = (1 * resources.displayMetrics.density).toInt()
                divider.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dividerHeight
                )
                divider.setBackgroundColor(getColor(R.color.sysColorStrokeDivider))
                binding.llIssueListInCard.addView(divider)
            }

            binding.llIssueListInCard.addView(itemView)
        }
    }

    /**
     * Binds each safe app's label and icon. If the icon cannot be loaded, the generic scan icon is
     * used, for example when the app was uninstalled after the list was built.
     */
    inner class SafeAppAdapter(private val items: List<SafeAppItem>) :
        RecyclerView.Adapter<SafeAppAdapter.ViewHolder>() {
        
        inner class ViewHolder(val binding: ItemSafeAppBinding) : RecyclerView.ViewHolder(binding.root)
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemSafeAppBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }
        
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.tvAppName.text = item.appName
            
            try {
                val icon = packageManager.getApplicationIcon(item.packageName)
                holder.binding.ivAppIcon.setImageDrawable(icon)
            } catch (e: Exception) {
                holder.binding.ivAppIcon.setImageResource(R.drawable.icon_step_appscan)
            }
        }
        
        override fun getItemCount() = items.size
    }

    /**
     * Binds threat rows in a RecyclerView. A row click goes to the details callback and the button
     * goes to the uninstall callback. Unlike populateIssueList, it does not hide the subtitle or
     * buttons by row state.
     */
    inner class ThreatAdapter(
        private val items: List<ThreatItem>,
        private val onUninstallClick: (ThreatItem) -> Unit,
        private val onDetailsClick: (ThreatItem) -> Unit
    ) : RecyclerView.Adapter<ThreatAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: ItemScanThreatBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemScanThreatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            
            // App name
            holder.binding.tvAppName.text = item.appName
            
            // Threat type
            holder.binding.tvThreatType.text = item.threatType
            
            // Icon
            try {
                val icon = packageManager.getApplicationIcon(item.packageName)
                holder.binding.ivAppIcon.setImageDrawable(icon)
            } catch (e: Exception) {
                holder.binding.ivAppIcon.setImageResource(R.drawable.icon_step_appscan)
            }
            
            // Details button click
            holder.itemView.setOnClickListener {
                onDetailsClick(item)
            }
            
            // Uninstall button
            holder.binding.btnUninstall.setOnClickListener {
                onUninstallClick(item)
            }
        }

        override fun getItemCount() = items.size
    }

    private fun uninstallApp(packageName: String) {
        Log.d("AppScanResultActivity", "[Event] uninstallApp - sending EV_AppScan_Uninstall")
        // The analytics event is sent before the system dialog is launched, so it is recorded even
        // if startActivity throws.
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_AppScan_Uninstall"))
        try {
            // ACTION_DELETE with a package: URI asks the system to show its uninstall confirmation
            // for that package. The row itself is not changed here.
            val intent = android.content.Intent(android.content.Intent.ACTION_DELETE).apply {
                data = android.net.Uri.parse("package:$packageName")
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openDetailPage(item: ThreatItem) {
        // Passes every field that can identify the issue. Privacy rows send a null virusName and
        // behaviorBits, and their category in the last argument.
        ScanDetailActivity.start(
            this,
            item.virusName,
            item.packageName,
            item.appName,
            item.leakBits,
            item.behaviorBits,
            item.filePath,
            item.installType,
            item.virusType
        )
    }

    override fun onResume() {
        super.onResume()
        Log.d("AppScanResultActivity", "[Event] onResume - sending EV_Screen_AppScan_ScanResult")
        EventHelper.getInstanse().setPage("EV_Screen_AppScan_ScanResult")

        // Resets the flag that ScanDetailActivity sets, so it is consumed once each time this
        // screen comes back to the front.
        if (ScanDetailActivity.appTrustedFlag) {
            ScanDetailActivity.appTrustedFlag = false
        }

        // Each return to the screen, for example after the uninstall dialog or the detail page,
        // reloads the results unless a load is already running.
        if (!isLoading) {
            reloadThreats()
        }
    }

    private fun reloadThreats() {
        // Forces the flag off so that the loadThreats guard does not block this explicit reload.
        isLoading = false
        threatList.clear()
        loadThreats()
        // Runs right after loadThreats returns, so it sees threatList as the callbacks have left
        // it by then. updateUI repeats it once the chain completes.
        updateSafeAppsList()
    }

    /**
     * Marks each row removed or present according to whether its package is still installed. Only
     * when some row changes does it store the new active count and redraw.
     */
    private fun refreshThreatList() {
        var hasChanges = false
        threatList.forEach { item ->
            val newState = !isAppInstalled(item.packageName)
            if (item.isRemoved != newState) {
                item.isRemoved = newState
                hasChanges = true
            }
        }

        if (hasChanges) {
            val activeCount = threatList.count { !it.isRemoved }
            AppScanHelper.setThreatCount(activeCount)
            updateUI()  // 更新 UI 显示（包括 Remove → Removed 等）
        }
    }

    /**
     * getPackageInfo throws for a name that is not installed, and a file path never matches a
     * package, so such identifiers read as not installed.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun navigateToFeaturePage() {
        val intent = android.content.Intent(this, AppScanFeatureActivity::class.java)
        startActivity(intent)
        // finish() after starting the feature page keeps this screen from staying on the back
        // stack under it.
        finish()
    }

    override fun onBackPressed() {
        if (fromViewReport) {
            finish()
        } else {
            navigateToFeaturePage()
        }
    }
}
