/*
 * Shows the details of one scan result, either an installed app or a file on disk, and lets the
 * user uninstall or delete it, trust it, or remove an existing trust. Callers launch it through
 * start(), which packs every value into Intent extras; onCreate reads them back into fields and
 * then builds the screen from those fields in a fixed order. parseVirusType picks the threat or
 * the privacy section from the first token of virusType, loadAppInfo fills the header, and the
 * click listeners route to the recorder calls. Trusting runs confirmation dialog, then trustApp,
 * then an optional notification-settings dialog, and finally finish; a successful trust sets the
 * shared companion appTrustedFlag.
 */
package com.pelsavio.scan.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.pelsavio.callblock.R
import com.pelsavio.callblock.activity.BaseAppCompatActivity
import com.pelsavio.callblock.databinding.ActivityScanDetailBinding
import com.pelsavio.tmmssuite.scan.data.info.PrivacyInfo
import com.pelsavio.tmmssuite.scan.data.info.VirusInfo
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.util.EventHelper
import com.pelsavio.util.Log
import java.io.File

/**
 * The type field selects the subject: 1 is an installed app looked up by packageName, and 2 is a
 * file looked up by filePath. Any other value skips every type-specific branch in loading,
 * uninstalling and trusting.
 */
class ScanDetailActivity : BaseAppCompatActivity() {

    companion object {
        private const val TAG = "ScanDetailActivity"
        const val KEY_VIRUS_NAME = "KEY_VIRUS_NAME"
        const val KEY_PACKAGE_NAME = "KEY_PACKAGE_NAME"
        const val KEY_APP_NAME = "KEY_APP_NAME"
        const val KEY_LEAK_BITS = "KEY_LEAK_BITS"
        const val KEY_BEHAVIOR_BITS = "KEY_BEHAVIOR_BITS"
        const val KEY_FILE_PATH = "KEY_FILE_PATH"
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_VIRUS_TYPE = "KEY_VIRUS_TYPE"
        const val KEY_PRIVACY_LEVEL = "KEY_PRIVACY_LEVEL"
        const val PRIVACY_APP_INFO = "PRIVACY_APP_INFO"
        const val PRIVACY_HIGH = "HIGH_PRIVACY"
        const val KEY_FROM_APPROVE_LIST = "KEY_FROM_APPROVE_LIST"
        const val KEY_FROM_REALTIME = "KEY_FROM_REALTIME"

        // 标记是否有应用被信任过
        var appTrustedFlag = false

        /**
         * Every argument is stored under its KEY_ constant, and parseIntent reads each one back
         * under the same key. Renaming a key here without renaming it there silently loses that
         * value. behaviorBits, privacyLevel and both from-flags have defaults, so most callers
         * leave them out.
         */
        fun start(
            context: Context,
            virusName: String?,
            packageName: String?,
            appName: String?,
            leakBits: String?,
            behaviorBits: String? = null,
            filePath: String?,
            type: Int,
            virusType: String?,
            privacyLevel: Int = -1,
            fromApproveList: Boolean = false,
            fromRealtime: Boolean = false
        ) {
            val intent = Intent(context, ScanDetailActivity::class.java).apply {
                putExtra(KEY_VIRUS_NAME, virusName)
                putExtra(KEY_PACKAGE_NAME, packageName)
                putExtra(KEY_APP_NAME, appName)
                putExtra(KEY_LEAK_BITS, leakBits)
                putExtra(KEY_BEHAVIOR_BITS, behaviorBits)
                putExtra(KEY_FILE_PATH, filePath)
                putExtra(KEY_TYPE, type)
                putExtra(KEY_VIRUS_TYPE, virusType)
                putExtra(KEY_PRIVACY_LEVEL, privacyLevel)
                putExtra(KEY_FROM_APPROVE_LIST, fromApproveList)
                putExtra(KEY_FROM_REALTIME, fromRealtime)
            }
            // The activity is started with the caller's context and no extra flags.
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityScanDetailBinding

    private var virusName: String? = null
    private var packageName: String? = null
    private var appName: String? = null
    private var leakBits: String? = null
    private var behaviorBits: String? = null
    private var filePath: String? = null
    /**
     * 0 is also the fallback when the KEY_TYPE extra is absent, so a missing type leaves the
     * header and both buttons without any type-specific action.
     */
    private var type: Int = 0
    private var virusType: String? = null
    /**
     * -1 means no privacy level was given. trustApp passes it on unchanged unless virusName is
     * non-empty.
     */
    private var privacyLevel: Int = -1
    /**
     * Derived from virusName in parseIntent. parseVirusType and the file risk label both read it,
     * so it must be set before they run.
     */
    private var isRansom: Boolean = false
    private var isPUA: Boolean = false
    private var isHighPrivacy: Boolean = false
    private var isFakeApp: Boolean = false
    private var isScam: Boolean = false
    private var fromApproveList: Boolean = false
    private var isFromRealtime: Boolean = false

    /**
     * The order of the steps matters. parseIntent fills every field the later steps read, and
     * parseVirusType must run after it because it relies on isRansom and type. The screen event is
     * sent last, tagged with the raw virusType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        parseIntent()
        initViews()
        parseVirusType()
        loadAppInfo()
        setupClickListeners()
        Log.d(TAG, "[Event] onCreate - sending EV_Screen_AppScan_ScanResultDetails (result=${virusType ?: ""})")
        EventHelper.getInstanse().sendEvent(
            EventHelper.getInstanse().createEvent("EV_Screen_AppScan_ScanResultDetails")
                .addAttribute("result", virusType ?: "")
        )
    }

    /**
     * A null intent leaves every field at its declared default. isRansom is still computed
     * afterwards, from a null virusName in that case.
     */
    private fun parseIntent() {
        intent?.let {
            virusName = it.getStringExtra(KEY_VIRUS_NAME)
            packageName = it.getStringExtra(KEY_PACKAGE_NAME)
            appName = it.getStringExtra(KEY_APP_NAME)
            leakBits = it.getStringExtra(KEY_LEAK_BITS)
            behaviorBits = it.getStringExtra(KEY_BEHAVIOR_BITS)
            filePath = it.getStringExtra(KEY_FILE_PATH)
            type = it.getIntExtra(KEY_TYPE, 0)
            virusType = it.getStringExtra(KEY_VIRUS_TYPE)
            privacyLevel = it.getIntExtra(KEY_PRIVACY_LEVEL, -1)
            fromApproveList = it.getBooleanExtra(KEY_FROM_APPROVE_LIST, false)
            isFromRealtime = it.getBooleanExtra(KEY_FROM_REALTIME, false)
        }
        isRansom = VirusInfo.isRansomware(virusName)
    }

    private fun initViews() {
        binding.ivBack.setOnClickListener { finish() }
    }

    /**
     * Only the text before the first ';' chooses the layout; for example, "PUA;extra" takes the
     * PUA branch. A null virusType, or a token matching no branch, leaves the layout as inflated.
     * The two checks after the when run last, so they override whatever the branch set.
     */
    private fun parseVirusType() {
        virusType?.let { vt ->
            vt.split(";").firstOrNull()?.let { mainType ->
                when (mainType) {
                    "PUA" -> {
                        isPUA = true
                        showThreatSection()
                        binding.tvThreatDesc.text = getString(R.string.scan_result_pua_desc)
                        binding.tvRiskLabel.text = getString(R.string.advice_scan_results_title)
                        binding.tvRiskLabel.setTextColor(getColor(R.color.colorWarningOrange))
                        binding.btnTrust.visibility = View.VISIBLE
                        // PUA Cleaner 细化描述
                        if (isPUACleaner()) {
                            val title = getString(R.string.scan_result_pua_cleaner_desc_title)
                            val detail = getString(R.string.scan_result_pua_cleaner_desc_detail)
                            binding.tvThreatDesc.text = Html.fromHtml("$title<br/><br/>$detail", Html.FROM_HTML_MODE_COMPACT)
                        }
                    }
                    "Fake" -> {
                        isFakeApp = true
                        showThreatSection()
                        binding.tvRiskLabel.text = getString(R.string.advice_scan_results_title)
                        binding.tvRiskLabel.setTextColor(getColor(R.color.colorWarningOrange))
                        binding.tvThreatDesc.text = getString(R.string.scan_result_fake_desc)
                        binding.btnTrust.visibility = View.GONE
                    }
                    "SCAM" -> {
                        // Unlike the PUA branch, SCAM always uses the title-plus-detail HTML
                        // description and never offers trusting.
                        isScam = true
                        showThreatSection()
                        binding.tvRiskLabel.text = getString(R.string.advice_scan_results_title)
                        binding.tvRiskLabel.setTextColor(getColor(R.color.colorWarningOrange))
                        binding.btnTrust.visibility = View.GONE
                        // SCAM 细化描述
                        val title = getString(R.string.scan_result_scam_desc_title)
                        val detail = getString(R.string.scan_result_scam_desc_detail)
                        binding.tvThreatDesc.text = Html.fromHtml("$title<br/><br/>$detail", Html.FROM_HTML_MODE_COMPACT)
                    }
                    "Threat" -> {
                        showThreatSection()
                        // A ransomware name prefixes the removal warning and swaps in the ransom
                        // description. Otherwise the threat description is parsed as HTML.
                        if (isRansom) {
                            binding.tvRiskLabel.text = "${getString(R.string.ransom_warning)} ${getString(R.string.app_remove_warning)}"
                            binding.tvThreatDesc.text = getString(R.string.scan_result_ransom_desc)
                        } else {
                            binding.tvRiskLabel.text = getString(R.string.app_remove_warning)
                            binding.tvThreatDesc.text = Html.fromHtml(
                                getString(R.string.scan_result_threat_desc),
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        }
                        binding.btnTrust.visibility = View.GONE
                    }
                    "PRIVACY_APP_INFO" -> {
                        // Privacy results hide the risk label and the uninstall button and keep
                        // only trusting. This branch and the PRIVACY_HIGH branch differ only in
                        // setting isHighPrivacy.
                        showPrivacySection()
                        binding.tvRiskLabel.visibility = View.GONE
                        binding.btnUninstall.visibility = View.GONE
                        binding.btnTrust.visibility = View.VISIBLE
                        setPrivacyAdapter()
                    }
                    PRIVACY_HIGH -> {
                        isHighPrivacy = true
                        showPrivacySection()
                        binding.tvRiskLabel.visibility = View.GONE
                        binding.btnUninstall.visibility = View.GONE
                        binding.btnTrust.visibility = View.VISIBLE
                        setPrivacyAdapter()
                    }
                }
            }
        }

        // 文件类型的 riskLabel
        if (type == 2 && !isPUA && !isHighPrivacy && !isFakeApp) {
            // Files replace the app-oriented label with the file wording, except for PUA,
            // high-privacy and Fake results, which keep their own label. SCAM is not excluded, so
            // a SCAM file ends up with the file removal warning. Ransom files get the same prefix
            // as in the Threat branch.
            binding.tvRiskLabel.text = if (isRansom) {
                "${getString(R.string.ransom_warning)} ${getString(R.string.file_remove_warning)}"
            } else {
                getString(R.string.file_remove_warning)
            }
        }

        // fromApproveList: 只显示移除信任
        if (fromApproveList) {
            // Opened from the approve list, the screen offers only one action. The trust button is
            // relabeled, and its listener calls removeTrust instead of showing the dialog.
            binding.btnUninstall.visibility = View.GONE
            binding.btnTrust.visibility = View.VISIBLE
            binding.btnTrust.text = getString(R.string.scan_detail_trust_removed)
        }
    }

    /**
     * The two sections are mutually exclusive; each helper shows one and hides the other.
     */
    private fun showThreatSection() {
        binding.llThreatInfo.visibility = View.VISIBLE
        binding.llPrivacyInfo.visibility = View.GONE
    }

    private fun showPrivacySection() {
        binding.llThreatInfo.visibility = View.GONE
        binding.llPrivacyInfo.visibility = View.VISIBLE
    }

    /**
     * 判断是否为 FakeAdAlertCleaner 类型的 PUA
     */
    private fun isPUACleaner(): Boolean {
        // Lowercasing makes the prefix match case-insensitive. A null virusName yields false.
        // shouldInstructCloseNotification repeats the same test inline.
        return virusName?.lowercase()?.startsWith("androidos_fakeadalertcleaner") == true
    }

    /**
     * Any exception, such as the package no longer being installed, falls to the catch. The catch
     * shows the first non-null of appName, packageName and filePath and hides the version.
     */
    private fun loadAppInfo() {
        try {
            val pm = packageManager
            when (type) {
                1 -> { // APP 类型
                    packageName?.let { pkg ->
                        val pkgInfo = pm.getPackageInfo(pkg, 0)
                        val appInfo = pkgInfo.applicationInfo
                        if (appInfo != null) {
                            // A name passed in by the caller wins over the system label, in both
                            // the app and the file branch.
                            binding.tvAppName.text = appName ?: pm.getApplicationLabel(appInfo).toString()
                            binding.tvAppVersion.text = pkgInfo.versionName ?: ""
                            binding.ivAppIcon.setImageDrawable(pm.getApplicationIcon(appInfo))
                        }
                    }
                }
                2 -> { // FILE 类型
                    filePath?.let { path ->
                        val pkgInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES)
                        if (pkgInfo?.applicationInfo != null) {
                            val appInfo = pkgInfo.applicationInfo!!
                            // Pointing both source paths at the archive lets PackageManager load
                            // the label and icon from the uninstalled APK file.
                            appInfo.sourceDir = path
                            appInfo.publicSourceDir = path
                            binding.tvAppName.text = appName ?: pm.getApplicationLabel(appInfo).toString()
                            binding.tvAppVersion.text = pkgInfo.versionName ?: ""
                            binding.ivAppIcon.setImageDrawable(pm.getApplicationIcon(appInfo))
                        } else {
                            // When the file cannot be parsed as a package, the path itself becomes
                            // the displayed name.
                            binding.tvAppName.text = appName ?: path
                            binding.tvAppVersion.visibility = View.GONE
                        }
                    }
                }
            }
        } catch (e: Exception) {
            binding.tvAppName.text = appName ?: packageName ?: filePath ?: ""
            binding.tvAppVersion.visibility = View.GONE
        }
    }

    /**
     * The last argument tells PrivacyInfo whether the subject is an installed app or a package
     * file. If obtain returns null or has no leakInfos, no adapter is set and the list stays
     * empty.
     */
    private fun setPrivacyAdapter() {
        // type == 1 (APP) → "APP"; 其他 → "PACKAGE"
        val privacyInfo = if (type == 1) {
            PrivacyInfo.obtain(this, packageName, appName, filePath, leakBits, "APP")
        } else {
            PrivacyInfo.obtain(this, packageName, appName, filePath, leakBits, "PACKAGE")
        }
        privacyInfo?.leakInfos?.let { leaks ->
            binding.lvPrivacy.adapter = PrivacyAdapter(leaks, this)
        }
    }

    private fun setupClickListeners() {
        // For apps, the system uninstall screen is only requested, and the outcome is not awaited.
        // For files, the scan record is removed only when the file existed and deletion succeeded.
        // finish() runs in every case, including when nothing was done.
        binding.btnUninstall.setOnClickListener {
            when (type) {
                1 -> {
                    android.util.Log.d(TAG, "[Event] uninstallApp - sending EV_AppScan_Uninstall")
                    EventHelper.getInstanse().sendEvent(
                        EventHelper.getInstanse().createEvent("EV_AppScan_Uninstall")
                    )
                    packageName?.let {
                        val intent = Intent(Intent.ACTION_DELETE)
                        intent.data = Uri.parse("package:$it")
                        startActivity(intent)
                    }
                }
                2 -> {
                    filePath?.let { path ->
                        val file = File(path)
                        if (file.exists() && file.delete()) {
                            com.pelsavio.tmmssuite.scan.MarsManager.getInstance()
                                .getAppScanResultRecorder().removeVirusRecord(path)
                            android.widget.Toast.makeText(this, "File deleted", android.widget.Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            finish()
        }

        // The same button adds trust from scan results and removes it from the approve list.
        // parseVirusType has already set the matching label.
        binding.btnTrust.setOnClickListener {
            // fromApproveList 时只是 removeTrust，不需要确认弹窗
            if (fromApproveList) {
                removeTrust()
                finish()
            } else {
                // 从正常扫描结果点进来，显示添加信任确认弹窗
                showTrustConfirmationDialog()
            }
        }
    }

    /**
     * 添加信任确认弹窗
     */
    private fun showTrustConfirmationDialog() {
        // Used in both the title and the message, falling back from appName to packageName.
        val displayName = appName ?: packageName ?: ""

        // 使用自定义 Dialog 样式
        val dialog = android.app.Dialog(this, R.style.Dialog)
        val view = layoutInflater.inflate(R.layout.dialog_trust_app, null)

        val tvTitle = view.findViewById<TextView>(R.id.tvDialogTitle)
        val tvMessage = view.findViewById<TextView>(R.id.tvDialogMessage)
        tvTitle.text = getString(R.string.scan_detail_trust_dialog_title, displayName)
        tvMessage.text = getString(R.string.scan_detail_trust_dialog_message, displayName)

        // trustApp catches its own failures, so the notification check and finish still run after
        // a failed trust.
        view.findViewById<View>(R.id.btnConfirm).setOnClickListener {
            dialog.dismiss()
            trustApp()
            if (shouldInstructCloseNotification()) {
                showCloseNotificationDialog()
            } else {
                finish()
            }
        }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
            // 用户取消，不做任何操作，留在当前结果页
        }
        dialog.setContentView(view)
        // The window spans the screen width and sits at the bottom. The transparent window
        // background lets the custom layout's own background show.
        dialog.window?.apply {
            setLayout(
                android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(android.view.Gravity.BOTTOM)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.show()
    }

    /**
     * 执行添加信任列表操作
     */
    private fun trustApp() {
        Log.i(TAG, "trustApp: packageName=$packageName, type=$type")
        Log.d(TAG, "[Event] trustApp - sending EV_AppScan_Trust")
        EventHelper.getInstanse().sendEvent(
            EventHelper.getInstanse().createEvent("EV_AppScan_Trust")
        )
        try {
            // Any detected virus name forces the malware level. Otherwise the level the caller
            // passed in is stored, -1 when none was given. The same virus-present test is the
            // first recorder argument in both branches.
            val state = if (!virusName.isNullOrEmpty()) Scan.PRIVACY_LEVEL_4_MALWARE else privacyLevel
            when (type) {
                1 -> {
                    // A null packageName becomes "", and the lookup of that name throws. The catch
                    // then shows the failure toast, and appTrustedFlag stays false.
                    val pkgInfo = packageManager.getPackageInfo(packageName ?: "", 0)
                    // The installed version code and name are stored with the trust entry. The
                    // source path prefers the filePath given by the caller, then the installed
                    // APK's sourceDir.
                    com.pelsavio.tmmssuite.scan.MarsManager.getInstance().getAppScanResultRecorder().addAppTrust(
                        !virusName.isNullOrEmpty(), packageName, appName, pkgInfo.versionCode,
                        pkgInfo.versionName, filePath ?: pkgInfo.applicationInfo?.sourceDir,
                        leakBits, state, behaviorBits, virusName
                    )
                    Log.i(TAG, "App trusted: $packageName")
                }
                2 -> {
                    // File trust stores no version data, and a null filePath is recorded as "".
                    com.pelsavio.tmmssuite.scan.MarsManager.getInstance().getAppScanResultRecorder().addFileTrust(
                        !virusName.isNullOrEmpty(), packageName, appName, filePath ?: "",
                        leakBits, state, behaviorBits, virusName
                    )
                    Log.i(TAG, "File trusted: $filePath")
                }
            }
            // The success toast and appTrustedFlag are reached only when the when block finished
            // without throwing.
            val targetName = appName ?: packageName ?: ""
            android.widget.Toast.makeText(this, getString(R.string.scan_detail_app_trusted, targetName), android.widget.Toast.LENGTH_SHORT).show()
            appTrustedFlag = true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to trust app: ${e.message}")
            e.printStackTrace()
            android.widget.Toast.makeText(this, "Failed to add to trusted list", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Failures are only logged, and the caller finishes the activity either way.
     */
    private fun removeTrust() {
        Log.i(TAG, "removeTrust: packageName=$packageName, type=$type")
        try {
            when (type) {
                1 -> {
                    com.pelsavio.tmmssuite.scan.MarsManager.getInstance()
                        .getAppScanResultRecorder().removeTrustByPackage(packageName)
                    Log.i(TAG, "Trust removed for package: $packageName")
                }
                2 -> {
                    filePath?.let { path ->
                        com.pelsavio.tmmssuite.scan.MarsManager.getInstance()
                            .getAppScanResultRecorder().removeTrustByFilePath(path)
                        Log.i(TAG, "Trust removed for file: $filePath")
                    }
                }
            }
            // The confirmation toast uses the same string as the relabeled trust button.
            android.widget.Toast.makeText(this, R.string.scan_detail_trust_removed, android.widget.Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to remove trust: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * The notification dialog is only offered on Android 10 (Q) and later. Here the whole
     * virusType must equal "PUA", whereas parseVirusType compares only the first ';' token; for
     * example, "PUA;x" returns false here.
     */
    private fun shouldInstructCloseNotification(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        if (virusType != "PUA") return false
        if (behaviorBits.isNullOrEmpty()) return false

        // The parser writes the behavior tokens decoded from behaviorBits into the builder. The
        // checks below are plain substring searches on that text.
        val tokenBuilder = StringBuilder()
        com.pelsavio.tmmssuite.scan.MarsManager.getInstance().getAppScanResultParser()
            .transferBehaviorBitmapToList(behaviorBits, tokenBuilder)
        val tokens = tokenBuilder.toString()

        // Cleaner-type PUA qualifies on either the dynamic or the static notification token. Other
        // PUA needs the dynamic one.
        return if (virusName?.lowercase()?.startsWith("androidos_fakeadalertcleaner") == true) {
            tokens.contains("dynamic_scan_notification") || tokens.contains("static_scan_notification")
        } else {
            tokens.contains("dynamic_scan_notification")
        }
    }

    /**
     * showCloseNotificationDialog — 引导用户关闭应用通知
     */
    private fun showCloseNotificationDialog() {
        // 使用自定义 Dialog 样式
        val dialog = android.app.Dialog(this, R.style.Dialog)
        // Shown right after a successful or failed trust, in place of the finish() the confirm
        // button would otherwise call.
        val view = layoutInflater.inflate(R.layout.dialog_close_notification, null)

        val title = view.findViewById<TextView>(R.id.tvDialogTitle)
        val desc = view.findViewById<TextView>(R.id.tvDialogMessage)
        title.text = getString(R.string.close_notification_title)
        desc.text = getString(R.string.close_notification_desc, appName ?: packageName ?: "")

        // Opens the system notification settings for packageName, the app just trusted, then
        // closes this screen.
        view.findViewById<View>(R.id.btnGoToSettings).setOnClickListener {
            dialog.dismiss()
            val intent = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
            finish()
        }
        view.findViewById<View>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.setContentView(view)
        dialog.window?.apply {
            setLayout(
                android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(android.view.Gravity.BOTTOM)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Back and outside taps cannot dismiss it. Both buttons dismiss it and call finish(), so
        // the screen always closes from here.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * The adapter wraps the leakInfos array without copying it; rows follow array order and ids
     * equal positions.
     */
    private inner class PrivacyAdapter(
        private val leakInfos: Array<PrivacyInfo.LeakInfo>,
        private val context: Context
    ) : BaseAdapter() {

        override fun getCount(): Int = leakInfos.size
        override fun getItem(position: Int): Any = leakInfos[position]
        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Every row uses the same layout, so a recycled convertView is reused as is and only its
         * two texts are rewritten.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: LayoutInflater.from(context)
                .inflate(R.layout.item_scan_detail_privacy, parent, false)

            val leakInfo = leakInfos[position]
            val titleText = view.findViewById<TextView>(R.id.tvTitle)
            val contentText = view.findViewById<TextView>(R.id.tvContent)

            titleText.text = leakInfo.name
            contentText.text = leakInfo.desc
            return view
        }
    }
}
