package com.pelsavio.scan.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelsavio.callblock.R
import com.pelsavio.callblock.activity.BaseAppCompatActivity
import com.pelsavio.callblock.databinding.ActivityAppScanIntroBinding
import com.pelsavio.callblock.utils.DialogUtils
import com.pelsavio.tmmssuite.scan.internal.ScanSettings
import com.pelsavio.util.Permission

/**
 * App Scan Intro Page (2-step flow)
 *
 * Step 1: Request POST_NOTIFICATIONS permission. "Not now" skips the permission and continues
 * anyway.
 * 1. If disclosure NOT yet accepted → show step 2 and the data-collection disclosure dialog on
 *    top. After user accepts → finish setup, or step 1 if notification permission is still not
 *    granted.
 * 2. If permission not yet granted but disclosure already accepted → show notification permission
 *    request (tapping Enable triggers system dialog on Android 13+, or opens settings on <13).
 * 3. If disclosure already accepted and permission granted → go to step 2 right away.
 *
 * Step 2: Scan Now! Finishing the setup opens AppScanFeatureActivity with auto-start scan.
 */
class AppScanIntroActivity : BaseAppCompatActivity() {

    companion object {
        private const val TAG = "AppScanIntro"
    }

    private lateinit var binding: ActivityAppScanIntroBinding

    /** True when step 2 (scan-now page) is shown. False for step 1 (permission page). */
    private var isShowingScanPage = false

    /** Tracks whether we opened system notification settings so we can re-check on resume. */
    private var isWaitingForNotificationSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppScanIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        binding.ivBack.setOnClickListener { onBackPressed() }

        // The disclosure is checked first. Until it is accepted, the notification state does not
        // choose the page.
        val notificationGranted =
            androidx.core.app.NotificationManagerCompat.from(this).areNotificationsEnabled()
        val disclosureAccepted =
            com.pelsavio.tmmssuite.scan.internal.ScanSettings.isAppScanDisclosureAccepted

        Log.d(
            TAG,
            "[UI] onCreate: areNotificationsEnabled=$notificationGranted, " +
                "disclosureAccepted=$disclosureAccepted",
        )

        if (!disclosureAccepted) {
            // Disclosure not yet accepted: show scan page first, then disclosure dialog
            showScanPage()
            showDataCollectionDisclosure()
        } else if (notificationGranted) {
            // Both already done: go directly to scan page
            showScanPage()
        } else {
            // Disclosure accepted, notification not yet granted: request permission
            showNotificationPage()
        }
    }

    /** Step 1: request POST_NOTIFICATIONS permission. */
    private fun showNotificationPage() {
        isShowingScanPage = false
        binding.ivIllustration.setImageResource(R.drawable.img_allow_app_scan_nowording)
        binding.tvTitle.setText(R.string.app_scan_intro_title)
        binding.tvDesc.setText(R.string.app_scan_intro_desc)
        binding.btnEnable.setText(R.string.app_scan_intro_enable)
        binding.tvNotNow.visibility = View.VISIBLE
        binding.btnEnable.setOnClickListener { requestNotificationPermission() }
        // Allow skipping notification permission and continue anyway
        binding.tvNotNow.setOnClickListener {
            Log.d(TAG, "[Permission] User clicked 'Not now', skipping notification permission")
            navigateToSetupDone()
        }
    }

    /** Step 2: show Scan Now screen. */
    private fun showScanPage() {
        isShowingScanPage = true
        binding.ivIllustration.setImageResource(R.drawable.img_app_scan_now)
        binding.tvTitle.setText(R.string.app_scan_setup_done_title)
        binding.tvDesc.setText(R.string.app_scan_setup_done_desc)
        binding.btnEnable.setText(R.string.app_scan_setup_done_scan_now)
        binding.tvNotNow.visibility = View.GONE
        binding.btnEnable.setOnClickListener {
            // Both conditions are checked again at tap time, because the dialog or system settings
            // can change them while this page is shown.
            if (!ScanSettings.isAppScanDisclosureAccepted) {
                // Disclosure not accepted yet; show it again
                showDataCollectionDisclosure()
            } else if (
                androidx.core.app.NotificationManagerCompat.from(this).areNotificationsEnabled()
            ) {
                navigateToSetupDone()
            } else {
                // Disclosure accepted but notification permission was denied — go back to step 1
                showNotificationPage()
            }
        }
    }

    private fun requestNotificationPermission() {
        Log.d(TAG, "[Permission] requestNotificationPermission called, SDK=${Build.VERSION.SDK_INT}")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.d(
                TAG,
                "[Permission] Requesting POST_NOTIFICATIONS permission via Permission.grantPermission()...",
            )
            // Request code 1015 must match the check in onRequestPermissionsResult and the
            // getPermissionRequestedTime lookup.
            Permission.grantPermission(this, Permission.REQUEST_CODE_NOTIFICATION)
        } else {
            Log.d(TAG, "[Permission] Opening notification settings")
            openNotificationSettings()
        }
    }

    private fun openNotificationSettings() {
        // This is set before startActivity so that the onResume on return from settings sees it.
        isWaitingForNotificationSettings = true
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        val notificationGranted =
            androidx.core.app.NotificationManagerCompat.from(this).areNotificationsEnabled()

        Log.d(
            TAG,
            "[Permission] onResume: areNotificationsEnabled=$notificationGranted, " +
                "isWaitingForNotificationSettings=$isWaitingForNotificationSettings, " +
                "isShowingScanPage=$isShowingScanPage",
        )

        if (isWaitingForNotificationSettings) {
            // The flag is cleared before the check, so a later resume cannot navigate a second
            // time. If permission is still off, the current page stays.
            isWaitingForNotificationSettings = false
            if (notificationGranted) {
                Log.d(
                    TAG,
                    "[Permission] Notification permission granted after settings, finishing setup",
                )
                navigateToSetupDone()
            } else {
                Log.d(
                    TAG,
                    "[Permission] Notification permission still not granted after settings",
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(TAG, "[Permission] onRequestPermissionsResult: requestCode=$requestCode")
        if (requestCode == Permission.REQUEST_CODE_NOTIFICATION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "[Permission] Notification permission granted, finishing setup")
                navigateToSetupDone()
            } else {
                // The elapsed time is measured from the time Permission recorded for request 1015.
                // A denial under 500 ms is taken as no dialog having been shown.
                val timeDiff =
                    System.currentTimeMillis() -
                        Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_NOTIFICATION)
                Log.d(TAG, "[Permission] Notification permission denied, timeDiff=$timeDiff")
                // A near-instant denial means the system dialog was not shown; open the settings page
                if (timeDiff < 500) {
                    // This is set before leaving so the onResume on return finishes setup if the
                    // permission was turned on there.
                    // Posted so it runs after the onResume that follows this callback.
                    binding.root.post {
                        isWaitingForNotificationSettings = true
                        Permission.openPermissionPage(this, requestCode, true)
                    }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Data Collection Disclosure
    // -------------------------------------------------------------------------

    /**
     * Shows "Data Collection Reminder" bottom-sheet dialog.
     * - Accept -> sets ScanSettings.setAppScanDisclosureAccepted(true), then continues to
     *   notification permission logic.
     * - Deny -> sets ScanSettings.setAppScanDisclosureAccepted(false).
     */
    private fun showDataCollectionDisclosure() {
        val context: Context = this
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.appscan_disclosure_dialog, null)
        val dialog = BottomSheetDialog(context, R.style.SheetDialog_560)
        dialog.setContentView(dialogView)
        // The dialog cannot be cancelled or dragged, so only Accept or Deny can close it. Each
        // button dismisses it itself.
        dialog.setCancelable(false)
        DialogUtils.lockBottomSheetDialogDrag(dialog)

        val btnAccept = dialogView.findViewById<Button>(R.id.btnAccept)
        val btnDeny = dialogView.findViewById<Button>(R.id.btnDeny)

        btnAccept.setOnClickListener {
            dialog.dismiss()
            ScanSettings.isAppScanDisclosureAccepted = true
            Log.d(TAG, "[Disclosure] User accepted — isAppScanDisclosureAccepted = true")
            // After accepting disclosure, finish setup or ask for notification permission
            if (
                androidx.core.app.NotificationManagerCompat.from(this).areNotificationsEnabled()
            ) {
                navigateToSetupDone()
            } else {
                showNotificationPage()
            }
        }

        // After a denial the user stays on the scan page. Tapping Scan Now shows this dialog
        // again, because acceptance is checked again on click.
        btnDeny.setOnClickListener {
            dialog.dismiss()
            ScanSettings.isAppScanDisclosureAccepted = false
            Log.d(
                TAG,
                "[Disclosure] User declined — isAppScanDisclosureAccepted = false, realtime scan blocked",
            )
        }

        dialog.show()
        Log.d(TAG, "[Disclosure] Showing data collection disclosure dialog")
    }

    private fun navigateToSetupDone() {
        // markSetupDone runs first so app scan is flagged enabled. enableAppScan then starts the
        // real-time service if the preference and notifications allow it.
        AppScanHelper.markSetupDone()
        AppScanHelper.enableAppScan()

        // Go to the AppScanFeatureActivity and auto-start a scan
        val intent =
            Intent(this, AppScanFeatureActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // The extra is keyed by a plain string literal, so the receiving activity must use
                // the same literal.
                putExtra("extra_auto_start_scan", true)
            }
        startActivity(intent)
        // This activity is finished so Back from the feature screen does not return to the intro.
        finish()
    }
}
