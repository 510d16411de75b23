/*
 * Runs a foreground service that keeps a persistent notification while real-time scanning is
 * enabled, and hands named packages to a scan task on a background thread. Callers use the
 * companion's start, stop and triggerScan, which each send an Intent with one of three actions;
 * onStartCommand then dispatches on that action. The shared isRunning flag is set in onCreate and
 * cleared on stop or destroy, so start can skip a second launch and triggerScan can start the
 * service first. A scan request looks up the package, skips system apps, wraps the APK file in a
 * Target and passes it to ScanManager.startRealTimeScanTask.
 */
package com.pelsavio.tmmssuite.scan.internal.core

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.android.base.util.PackageUtil
import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.ScanSettings
import java.io.File

/**
 * Foreground service for real-time scanning with persistent notification.
 */
class RealtimeScanService : Service() {

    companion object {
        private const val TAG = "RealtimeScanService"

        private const val ACTION_START = "action_start"
        private const val ACTION_STOP = "action_stop"
        private const val ACTION_SCAN = "action_scan"

        private const val EXTRA_PACKAGE_NAME = "extra_package_name"

        /**
         * Volatile because the service writes it on its main thread while the companion methods
         * may read it from other threads; it becomes true only once onCreate runs, so a start()
         * made before that still sends an Intent.
         */
        @Volatile
        private var isRunning = false

        /**
         * Check if service is currently running
         */
        @JvmStatic
        fun isServiceRunning(): Boolean = isRunning

        /**
         * Start the RealtimeScanService (show persistent notification)
         */
        @JvmStatic
        fun start(context: Context) {
            Log.i(TAG, "===== start() called =====")

            // Check if realtime scan is enabled in settings
            if (!ScanSettings.isRealtimeScan) {
                Log.d(TAG, "Realtime scan is disabled, not starting service")
                return
            }

            // Don't start if already running
            if (isRunning) {
                Log.d(TAG, "Service already running, skipping start")
                return
            }

            // A service launched with startForegroundService must call startForeground soon after,
            // which the ACTION_START branch does; a failure here, such as a refused background
            // start, is logged and swallowed.
            try {
                val intent = Intent(context, RealtimeScanService::class.java).apply {
                    action = ACTION_START
                }
                context.startForegroundService(intent)
                Log.i(TAG, "Starting RealtimeScanService (persistent)")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to start RealtimeScanService: ${e.message}")
            }
        }

        /**
         * Stop the RealtimeScanService
         */
        @JvmStatic
        fun stop(context: Context) {
            Log.i(TAG, "===== stop() called =====")
            try {
                val intent = Intent(context, RealtimeScanService::class.java).apply {
                    action = ACTION_STOP
                }
                // Sent with startService rather than stopService so ACTION_STOP reaches
                // onStartCommand, which clears isRunning and removes the notification; if the
                // service was not running, it is created and then stopped at once.
                context.startService(intent)
                Log.i(TAG, "Stopping RealtimeScanService")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to stop RealtimeScanService: ${e.message}")
            }
        }

        /**
         * Trigger a scan for a specific package
         */
        @JvmStatic
        fun triggerScan(context: Context, packageName: String) {
            Log.i(TAG, "===== triggerScan called =====")
            Log.i(TAG, "packageName=$packageName, isRunning=$isRunning")

            // Check if realtime scan is enabled in settings
            if (!ScanSettings.isRealtimeScan) {
                Log.w(TAG, "Realtime scan is disabled in settings, skipping")
                return
            }

            // Start service if not running
            if (!isRunning) {
                Log.i(TAG, "Service not running, starting first...")
                start(context)
            }

            // Send scan command via startForegroundService
            try {
                val intent = Intent(context, RealtimeScanService::class.java).apply {
                    action = ACTION_SCAN
                    putExtra(EXTRA_PACKAGE_NAME, packageName)
                }
                // This also uses startForegroundService, which is why the ACTION_SCAN branch calls
                // startForeground again.
                context.startForegroundService(intent)
                Log.i(TAG, "Triggered scan for: $packageName")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to trigger scan: ${e.message}")
                // Fallback: direct scan
                Log.i(TAG, "Falling back to direct scan...")
                // The fallback runs the scan on the caller's thread through Scan.doRealtimeScan,
                // without the service or its notification.
                Scan.doRealtimeScan(packageName)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "===== RealtimeScanService.onCreate =====")
        // The channel must exist before any startForeground call posts the notification on it.
        createNotificationChannel()
        isRunning = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "===== onStartCommand =====")
        val action = intent?.action
        Log.i(TAG, "action=${intent?.action}, flags=$flags, startId=$startId")

        // A null intent, as when the system recreates a sticky service, has no action and falls
        // through to the default branch.
        when (action) {
            ACTION_START -> {
                Log.i(TAG, "ACTION_START received")
                startForegroundWithNotification()
                return START_STICKY
            }
            ACTION_STOP -> {
                Log.i(TAG, "ACTION_STOP received")
                stopSelfSafely()
                // START_NOT_STICKY keeps the system from recreating the service after an explicit
                // stop.
                return START_NOT_STICKY
            }
            ACTION_SCAN -> {
                val packageName = intent?.getStringExtra(EXTRA_PACKAGE_NAME)
                Log.i(TAG, "ACTION_SCAN received for: $packageName")
                // Ensure we're in foreground before scanning
                startForegroundWithNotification()
                // A missing or empty package name still moves the service into the foreground, but
                // no scan is started.
                if (!packageName.isNullOrEmpty()) {
                    doScanAsync(packageName)
                }
                return START_STICKY
            }
        }

        // Default: start as foreground service
        Log.i(TAG, "Default action, starting foreground")
        startForegroundWithNotification()
        return START_STICKY
    }

    /**
     * Perform scan asynchronously in a background thread
     */
    private fun doScanAsync(packageName: String) {
        Log.i(TAG, "doScanAsync: starting thread for $packageName")
        // Each request gets its own thread with no queue, so several scans can run at once;
        // exceptions are caught so they cannot crash the process.
        Thread {
            try {
                doScan(packageName)
            } catch (e: Exception) {
                Log.e(TAG, "Error during scan: ${e.message}")
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Perform scan for a specific package using the ScanManager method
     */
    private fun doScan(packageName: String) {
        try {
            Log.i(TAG, "===== doScan: $packageName =====")
            // Uses the global application context rather than this service; if it is null, pm and
            // packageInfo are null and the method returns early.
            val context = Global.appContext
            val pm = context?.packageManager
            Log.i(TAG, "PackageManager: ${if (pm != null) "OK" else "NULL"}")
            // An unknown package throws NameNotFoundException, which is caught below;
            // GET_SIGNATURES makes the PackageInfo stored in the Target carry signing data.
            val packageInfo = pm?.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            Log.i(TAG, "PackageInfo: ${if (packageInfo != null) "OK" else "NULL"}")
            val applicationInfo = packageInfo?.applicationInfo
            if (packageInfo == null || applicationInfo == null) {
                Log.w(TAG, "PackageInfo or ApplicationInfo is null for: $packageName")
                return
            }

            // System apps are skipped; only other installed apps are scanned.
            val isSystem = PackageUtil.isSystemApp(packageInfo.applicationInfo)
            Log.i(TAG, "isSystemApp=$isSystem, sourceDir=${packageInfo.applicationInfo!!.sourceDir}")

            // Exclude system apps
            if (!isSystem) {
                // sourceDir is the path of the app's base APK, which becomes the file to scan.
                val file = File(packageInfo.applicationInfo!!.sourceDir)
                val target = Target()
                target.file = file
                target.packageInfo = packageInfo
                target.scanType = "RealTimeScan"

                // Use ScanManager directly
                Log.i(TAG, ">>> Calling ScanManager.startRealTimeScanTask for: ${file.absolutePath}")
                ScanManager.startRealTimeScanTask(target)
                Log.i(TAG, "ScanManager.startRealTimeScanTask called successfully")
            } else {
                Log.i(TAG, "Skipping system app: $packageName")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "Package not found: $packageName")
        } catch (e: Exception) {
            Log.e(TAG, "Error scanning package: ${e.message}")
            e.printStackTrace()
        }
    }

    private fun createNotificationChannel() {
        Scan.callback.createRealtimeScanNotificationChannel(this)
    }

    private fun startForegroundWithNotification() {
        // If the callback returns no notification, the method returns without calling
        // startForeground at all.
        val notificationId = Scan.callback.getRealtimeScanNotificationId()
        val notification = Scan.callback.getRealtimeScanNotification(this)

        if (notification == null) {
            Log.e(TAG, "Failed to get notification from callback")
            return
        }

        // Start foreground with notification
        try {
            // On Android 14 and later a foreground service type is passed, here special use;
            // Android 10 to 13 pass 0 for no type, and older versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 14+: special-use foreground service type
                startForeground(
                    notificationId, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    notificationId, notification,
                    0
                )
            } else {
                startForeground(notificationId, notification)
            }
            Log.i(TAG, "Started foreground with persistent notification")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start foreground: ${e.message}")
        }
    }

    /**
     * isRunning is cleared first so that a later start() sends a fresh ACTION_START instead of
     * skipping; STOP_FOREGROUND_REMOVE also removes the persistent notification.
     */
    private fun stopSelfSafely() {
        Log.i(TAG, "stopSelfSafely called")
        isRunning = false
        try {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping foreground: ${e.message}")
        }
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag here covers shutdowns that did not come through ACTION_STOP.
        isRunning = false
        Log.i(TAG, "RealtimeScanService destroyed")
    }
}
