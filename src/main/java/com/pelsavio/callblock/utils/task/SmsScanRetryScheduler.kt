/*
 * Runs LoadSystemSMSTask from a main-thread handler once the app is in the foreground, has an
 * internet-capable network and holds the SMS filter permission. Triggers come from the network
 * callback set up in register and from onAppForegrounded; both go through scheduleTrigger, which
 * refills the retry budgets and queues a debounced run. Every run is posted with one shared token,
 * so at most one run is pending at a time. Call register first, because hasNetwork reports no
 * network until the ConnectivityManager is stored.
 */
package com.pelsavio.callblock.utils.task

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.pelsavio.util.Log
import com.pelsavio.util.Permission

/**
 * Re-triggers LoadSystemSMSTask while the app is in the foreground.
 *
 * When there is no network yet, or the task is still running, the trigger is
 * re-posted 15 seconds later within a limited budget. The budget is reset and
 * a new trigger is scheduled whenever the app is foregrounded or the network
 * becomes available.
 */
object SmsScanRetryScheduler {
    private val TAG: String get() = this::class.java.simpleName

    /**
     * Guards registered and both budget counters; the handler posts themselves are not under this
     * lock.
     */
    private val LOCK = Any()

    private val MAIN: Handler = Handler(Looper.getMainLooper())
    /**
     * Tags every posted run so removeCallbacksAndMessages(TOKEN) cancels only this scheduler's
     * pending run.
     */
    private val TOKEN = Any()
    /**
     * Post-decremented against zero, so a value of 3 allows three reposts (3, 2, 1) and the fourth
     * check while the task is RUNNING gives up.
     */
    private var runningRepostsLeft = 0
    /**
     * A value of 4 allows four re-checks 15 s apart, so the last check happens 3 + 60 = 63 s after
     * the trigger.
     */
    private var readinessRetriesLeft = 0
    private var connectivityManager: ConnectivityManager? = null

    private var registered = false

    /**
     * Volatile because lifecycle callers write it and runTriggerScan reads it on the main thread.
     */
    @Volatile
    private var foreground = false

    private val triggerScan: Runnable = Runnable { runTriggerScan() }

    @JvmStatic
    fun register(context: Context) {
        synchronized(LOCK) {
            // The flag is set before the ConnectivityManager lookup, so a failed lookup still
            // makes every later call return here.
            if (registered) return
            registered = true
        }

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm == null) {
            Log.e(TAG, "ConnectivityManager unavailable, retry trigger disabled")
            return
        }
        connectivityManager = cm

        // Listen for network returning after an outage
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        try {
            // onAvailable need not run on the main thread; scheduleTrigger posts to MAIN, so the
            // scan itself always starts on the main looper.
            cm.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    Log.i(TAG, "network available, scheduling retry scan")
                    scheduleTrigger()
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "registerNetworkCallback failed : ${e.message}")
        }

    }

    @JvmStatic
    fun onAppForegrounded() {
        // Set before scheduling so that the debounced run sees the app as foregrounded.
        foreground = true
        scheduleTrigger()
    }

    @JvmStatic
    fun onAppBackgrounded() {
        // Any pending run stays queued and returns early when it fires.
        foreground = false
    }

    private fun scheduleTrigger() {
        synchronized(LOCK) {
            runningRepostsLeft = MAX_RUNNING_REPOSTS
            readinessRetriesLeft = MAX_READINESS_RETRIES
        }
        // Debounce: any new trigger resets the schedule
        MAIN.removeCallbacksAndMessages(TOKEN)
        // If the app is foregrounded at uptime T and the network arrives at T+1000, the run moves
        // to T+4000.
        MAIN.postAtTime(triggerScan, TOKEN, SystemClock.uptimeMillis() + DEBOUNCE_MS)
    }

    /**
     * Unlike scheduleTrigger, this keeps the current budgets, so each repost uses up retries.
     */
    private fun repost(delayMs: Long) {
        MAIN.removeCallbacksAndMessages(TOKEN)
        MAIN.postAtTime(triggerScan, TOKEN, SystemClock.uptimeMillis() + delayMs)
    }


    private fun hasNetwork(): Boolean {
        val cm = connectivityManager ?: return false
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private fun runTriggerScan() {
        if (!foreground) {
            Log.d(TAG, "app not in foreground, skip retry scan")
            return
        }
        if (!hasNetwork()) {
            val shouldRetry = synchronized(LOCK) {
                // The counter keeps decreasing once exhausted, which is harmless because any value
                // at or below zero is false.
                readinessRetriesLeft-- > 0
            }
            if (shouldRetry) {
                Log.d(TAG, "no network yet, re-check in ${RETRY_DELAY_MS / 1000} s")
                repost(RETRY_DELAY_MS)
            } else {
                Log.d(TAG, "no network, skip retry scan")
            }
            return
        }
        if (!Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
            Log.d(TAG, "SMS filter permission missing, skip retry scan")
            return
        }

        val task = LoadSystemSMSTask.getInstance()
        // Only a RUNNING task is deferred; in any other status the task is executed.
        if (task.status == AsyncTask.Status.RUNNING) {
            val shouldRepost = synchronized(LOCK) { runningRepostsLeft-- > 0 }
            if (shouldRepost) {
                Log.d(TAG, "scan RUNNING, re-post")
                repost(RUNNING_REPOST_DELAY_MS)
            } else {
                Log.d(TAG, "scan RUNNING, repost budget exhausted")
            }
            return
        }

        Log.i(TAG, "executing retry scan")
        task.execute()
    }

    private const val MAX_RUNNING_REPOSTS = 3
    private const val MAX_READINESS_RETRIES = 4
    private const val RUNNING_REPOST_DELAY_MS = 15_000L
    private const val DEBOUNCE_MS = 3_000L
    private const val RETRY_DELAY_MS = 15_000L
}
