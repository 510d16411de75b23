/*
 * Keeps the scan process alive as a service, promoted to the foreground with the manual-scan
 * notification when it is started with the foreground extra set to true. launchWithScanStart picks
 * between a foreground and a plain start. stopWhenScanComplete posts a stop event, and the
 * subscription made in onCreate turns that event into a delayed stopSelf. The bus job created with
 * each instance ties that subscription to the service's life and is released in onDestroy.
 */
package com.pelsavio.tmmssuite.scan.internal.core

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.pelsavio.android.base.bus.TmBus
import com.pelsavio.android.base.bus.TmBus2
import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.internal.Scan
import kotlinx.coroutines.CompletableJob

class ScanGuardService : Service() {

    private val busJob: CompletableJob = TmBus2.createHoldJob()

    override fun onCreate() {
        TmBus2.default.subscribe(busJob, eventType = StopScanGuardServiceEvent::class.java) {
            stopGuard()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as on a START_STICKY restart, reads as false, so the service then runs
        // without going to the foreground.
        val startAsForeground = intent?.getBooleanExtra(FOREGROUND, false) ?: false
        if (startAsForeground) {
            startGuard()
        }
        return START_STICKY
    }

    private fun startGuard() {
        val id = Scan.callback.getManualScanNotificationId()
        val notification = Scan.callback.getManualScanNotification(this)
        // A non-positive id or a missing notification skips startForeground and only logs the id
        // and whether the notification was null.
        if (id > 0 && notification != null) {
            startForeground(id, notification)
        } else {
            Log.e("ScanGuardService, $id, ${notification == null}")
        }
    }

    private fun stopGuard() {
        // Stop on the main thread after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            stopSelf()
            try {
                // Passing false keeps the notification posted; onDestroy later calls
                // stopForeground(true), which removes it.
                stopForeground(false)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }, 500L)
    }

    override fun onDestroy() {
        super.onDestroy()
        TmBus2.release(busJob)
        try {
            stopForeground(true)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {

        @JvmStatic
        fun launchWithScanStart(context: Context) {
            val intent = Intent(context, ScanGuardService::class.java)
            val id = Scan.callback.getManualScanNotificationId()
            try {
                // This uses the same rule as startGuard (positive id and non-null notification), so a
                // foreground start always comes with a FOREGROUND extra of true. An
                // IllegalStateException from either start call is printed and swallowed.
                if (id > 0 && Scan.callback.getManualScanNotification(context) != null) {
                    intent.putExtra(FOREGROUND, true)
                    context.startForegroundService(intent)
                } else {
                    intent.putExtra(FOREGROUND, false)
                    context.startService(intent)
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun stopWhenScanComplete() {
            // The service's own subscription is on TmBus2; the same event is also posted to TmBus.
            TmBus.default.post(StopScanGuardServiceEvent())
            TmBus2.default.post(event = StopScanGuardServiceEvent())
        }

        private const val FOREGROUND = "foreground"
    }
}
