/*
 * Runs one deepfake detection session on the app side by listening for the recorder's StartEvent,
 * StopEvent and DetectedEvent over EventBus, and by handling taps on its notification buttons
 * through a broadcast receiver registered when the object is created. A StartEvent opens a history
 * row, posts the "detecting" notification and starts a main-thread timer that checks the
 * permission and the elapsed time once a second. A StopEvent or DetectedEvent updates that same
 * last history row, cancels the timer and replaces the notification with a result. The shared
 * timeout flag is what lets the stop handler tell an automatic stop from a manual one. Every
 * notification uses one ID, so only one is shown at a time.
 */
package com.pelsavio.deepfake

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.hbisoft.hbrecorder.DetectedEvent
import com.hbisoft.hbrecorder.R
import com.hbisoft.hbrecorder.StartEvent
import com.hbisoft.hbrecorder.StopEvent
import com.pelsavio.callblock.activity.MainActivity
import com.pelsavio.util.VersionUtils
import com.pelsavio.deepfake.database.entity.DeepfakeHistoryEntry
import com.pelsavio.deepfake.settings.DeepfakeSettings
import com.pelsavio.deepfake.ui.DeepfakeFloatingButtonView
import com.pelsavio.deepfake.ui.DeepfakeResultActivity
import com.pelsavio.util.EventHelper
import com.pelsavio.util.Log
import com.pelsavio.util.SharedPrefHelper

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Being a Kotlin object, the init block runs once on first access, so the EventBus subscription
 * and the receiver are registered once per process.
 */
object DeepfakeManagerImpl : DeepfakeManager() {
    val TAG: String = "DeepfakeManager"

    /**
     * Set only by the timer just before it calls stopDetect; the StopEvent handler reads it to
     * pick the auto-stop text over the manual one, then resets it to false.
     */
    var timeout = false
    /**
     * Assigned in init; every delayed check is posted here, so removeCallbacksAndMessages(null) on
     * it cancels the whole pending timer chain.
     */
    lateinit var inspector: Handler
    override fun startDetect() {
        // The no-argument overload is also what the notification's "next" button calls, since a
        // broadcast receiver has no Activity to pass.
        DeepfakeSettings.startQuickDetect()
    }

    override fun startDetect(activity: Activity) {
        DeepfakeSettings.startQuickDetect(activity)
    }

    override fun stopDetect() {
        DeepfakeSettings.stopDetect()
    }


    /**
     * Always returns the same DeepfakeHistoryImpl object, so the insert on start and the updates
     * on stop and detection act on one shared history store.
     */
    override val historyManager: DeepfakeHistoryImpl
        get() = DeepfakeHistoryImpl

    init {
        // Registering here is what makes the three @Subscribe handlers below receive events;
        // nothing in this object unregisters it.
        EventBus.getDefault().register(this)
        // Bound to the main looper, so the status checks run on the main thread even though the
        // EventBus handlers that start and stop them run on background threads.
        inspector = Handler(Looper.getMainLooper())

        // The four actions match the Intents built for the notification buttons, so a tap reaches
        // NotificationReceiver.
        val intentFilter = IntentFilter()
        intentFilter.addAction(NOTIFICATION_DETAIL_ACTION)
        intentFilter.addAction(NOTIFICATION_STOP_ACTION)
        intentFilter.addAction(NOTIFICATION_NEXT_ACTION)
        intentFilter.addAction(NOTIFICATION_DISMISS_ACTION)

        // Not exported, so only broadcasts from inside the app reach this receiver; the buttons'
        // Intents carry just an action and no component.
        ContextCompat.registerReceiver(context, NotificationReceiver(), intentFilter,
                                       ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Called from the StartEvent handler; the first check runs one second after this call.
     */
    fun startInspector() {
        inspectStatus()
    }

    /**
     * Each run schedules at most one next run, so a single chain of one-second checks exists per
     * session. For example, with AUTO_STOP_TIME at 60 000 ms and a start at time 0, the checks
     * near 1 s through 59 s reschedule, and the first check with 60 000 ms or more elapsed stops
     * detection.
     */
    fun inspectStatus() {
        inspector.postDelayed({
                                  if (DeepfakeSettings.checkDeepfakePermission()) {
                                      // startTime is set by the StartEvent handler before
                                      // startInspector, so the elapsed time counts from the
                                      // recorder's reported start date, not from when the check
                                      // was posted.
                                      if (Date().time - startTime >= DeepfakeSettings.AUTO_STOP_TIME) {
                                          // stop detection after over 60 seconds
                                          timeout = true
                                          stopDetect()
                                      } else {
                                          // check again in one second
                                          inspectStatus()
                                      }
                                  } else {
                                      // permission lost: stop detection and hide the floating button
                                      stopDetect()
                                      // The setting is cleared before dismissing, so the floating
                                      // button is not shown again while the permission is missing.
                                      if (DeepfakeSettings.getShowFloatingButton()) {
                                          DeepfakeSettings.setShowFloatingButton(false)
                                          DeepfakeFloatingButtonView.getInstance()
                                                  .dismiss()
                                      }
                                  }
                              }, 1000)
    }

    /**
     * BACKGROUND mode keeps the history write off the main thread when the event is posted from
     * it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: StartEvent) {
        Log.d(TAG, "onMessageEvent StartEvent")
        // Opens a new history row whose two dates are both the start date; the stop and detected
        // handlers later change this last row instead of adding one.
        historyManager.insertHistory(event.date, event.date,
                                     0, 0)
        startTime = event.date
        // Clears any earlier result notification first, so a left-over "stopped" or "detected"
        // message does not linger over the new session.
        cancelAllNotification()
        sendStartNotification()
        startInspector()

        // Saves the start time and last-used-feature data to shared preferences and sends the
        // start analytics event, so these reflect every session that actually began.
        SharedPrefHelper.setLastDeepfakeTime(startTime)
        EventHelper.getInstanse().sendEvent(
                EventHelper.getInstanse().createEvent("EV_Deepfake_Start")
        )
        SharedPrefHelper.setLastUsedFeature("deepfake")
        SharedPrefHelper.setLastUsedFeatureTime(Date().time)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: StopEvent) {
        Log.d(TAG, "onMessageEvent StopEvent")
        // Closes the last history row with the stop date, an empty image and 0, where the detected
        // handler writes the image and 1.
        historyManager.updateLastHistory(event.date, 0,
                                         "", 0)
        // Stopping the timer here keeps a check that is still pending from calling stopDetect
        // again after the session has ended.
        inspector.removeCallbacksAndMessages(null)
        cancelAllNotification()
        // Timed-out and manual stops both show the same two buttons; only the body text differs.
        if (timeout) {
            sendAutoStopNotification()
        } else {
            sendManuelStopNotification()
        }

        // Resetting it here keeps the next session's manual stop from being reported as a timeout.
        timeout = false
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: DetectedEvent) {
        Log.d(TAG, "onMessageEvent DetectedEvent")
        // Passes the event date as both dates, plus the encoded image and 1, into the last history
        // row; the detail button later reads this row back.
        historyManager.updateLastHistory(event.date, event.date,
                                         event.encodedImage, 1)
        // A detection ends the session's timer just like a stop, so no auto-stop follows a
        // detection.
        inspector.removeCallbacksAndMessages(null)
        cancelAllNotification()
        sendDetectedNotification()

        EventHelper.getInstanse().sendEvent(
                EventHelper.getInstanse().createEvent("EV_Deepfake_Detect")
        )
    }

    /**
     * Shown while detection runs; its only button is dismiss, which just removes the notification.
     */
    private fun sendStartNotification() {
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O; creating a channel with an ID that already exists
        // keeps its importance, so repeating this on every call is harmless.
        if (VersionUtils.isAndroidO()) {
            val channelBadge = NotificationChannel("TMMS_NOTIFICATION_CHANNEL_SHOW_BADGE",
                                                   context.getString(R.string.app_name),
                                                   NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channelBadge)
        }

        val notificationBuilder = NotificationCompat.Builder(context,
                                                             "TMMS_NOTIFICATION_CHANNEL_SHOW_BADGE")
        notificationBuilder.setSmallIcon(com.pelsavio.callblock.R.drawable.icon_tmcm_notification)
        notificationBuilder.setContentTitle(
                context.getString(com.pelsavio.callblock.R.string.deepfake_notification_start_detect_title)
        )
        notificationBuilder.setContentText(
                context.getString(com.pelsavio.callblock.R.string.deepfake_notification_start_detect_desc)
        )

        // add dismiss button
        val dismissIntent =
                Intent(NOTIFICATION_DISMISS_ACTION)
        val dismissPendingIntent =
                PendingIntent.getBroadcast(context, REQUEST_DISMISS,
                                           dismissIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val dismissAction = NotificationCompat.Action.Builder(0,
                                                              context.getString(com.pelsavio.callblock.R.string.deepfake_notification_start_detect_dismiss)
                ,
                                                              dismissPendingIntent).build()
        notificationBuilder.addAction(dismissAction)

        val notification = notificationBuilder.build()
        // Assigning the field keeps the notification from being removed by the user's clear-all;
        // it is removed only by the cancel calls here or by a button.
        notification.flags = Notification.FLAG_NO_CLEAR
        // Every notification posts under DEEPFAKE_RESULT_NOTIFICATION_ID, so each one replaces
        // whatever deepfake notification was shown.
        notificationManager.notify(DEEPFAKE_RESULT_NOTIFICATION_ID, notification)
    }

    /**
     * Offers "detail", which opens the stored result, and "next", which starts another detection.
     */
    private fun sendDetectedNotification() {
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (VersionUtils.isAndroidO()) {
            val channelBadge = NotificationChannel("TMMS_NOTIFICATION_CHANNEL_SHOW_BADGE",
                                                   context.getString(R.string.app_name),
                                                   NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channelBadge)
        }

        val notificationBuilder = NotificationCompat.Builder(context,
                                                             "TMMS_NOTIFICATION_CHANNEL_SHOW_BADGE")
        notificationBuilder.setSmallIcon(com.pelsavio.callblock.R.drawable.icon_tmcm_notification)
        notificationBuilder.setContentTitle(
                context.getString(com.pelsavio.callblock.R.string.deepfake_notification_stop_title)
        )
        notificationBuilder.setContentText(
                context.getString(com.pelsavio.callblock.R.string.deepfake_notification_detected)
        )

        // add check detail button
        val detailIntent =
                Intent(NOTIFICATION_DETAIL_ACTION)
        val detailPendingIntent =
                PendingIntent.getBroadcast(context, REQUEST_DETAIL,
                                           detailIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val detailAction = NotificationCompat.Action.Builder(0,
                                                             context.getString(com.pelsavio.callblock.R.string.deepfake_notification_detected_stop)
                ,
                                                             detailPendingIntent).build()
        notificationBuilder.addAction(detailAction)

        // add next detection button
        val nextIntent =
                Intent(NOTIFICATION_NEXT_ACTION)
        val nextPendingIntent =
                PendingIntent.getBroadcast(context, REQUEST_NEXT,
                                           nextIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val nextAction = NotificationCompat.Action.Builder(0,
                                                           context.getString(com.pelsavio.callblock.R.string.deepfake_notification_detected_next)
                ,
                                                           nextPendingIntent).build()
        notificationBuilder.addAction(nextAction)

        val notification = notificationBuilder.build()
        notification.flags = Notification.FLAG_NO_CLEAR
        notificationManager.notify(DEEPFAKE_RESULT_NOTIFICATION_ID, notification)
    }

    /**
     * Used for a stop that did not come from the timer; its stop and next buttons reuse the same
     * request codes as the auto-stop notification, so the same PendingIntents are updated.
     */
    fun sendManuelStopNotification() {
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (VersionUtils.isAndroidO()) {
            val channelBadge = NotificationChannel("TMMS_NOTIFICATION_CHANNEL_SHOW_BADGE",
                                                   context.getString(R.string.app_name),
                                                   NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channelBadge)
        }

        val notificationBuilder = NotificationCompat.Builder(context,
                                                             "TMMS_NOTIFICATION_CHANNEL_SHOW_BADGE")
        notificationBuilder.setSmallIcon(com.pelsavio.callblock.R.drawable.icon_tmcm_notification)
        notificationBuilder.setContentTitle(
                context.getString(com.pelsavio.callblock.R.string.deepfake_notification_stop_title)
        )
        notificationBuilder.setContentText(
                context.getString(com.pelsavio.callblock.R.string.deepfake_notification_stopped_manually)
        )

        // add stop button
        val stopIntent =
                Intent(NOTIFICATION_STOP_ACTION)
        val stopPendingIntent =
                PendingIntent.getBroadcast(context, REQUEST_STOP,
                                           stopIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val stopAction = NotificationCompat.Action.Builder(0,
                                                           context.getString(com.pelsavio.callblock.R.string.deepfake_notification_auto_stop_stop)
                ,
                                                           stopPendingIntent).build()
        notificationBuilder.addAction(stopAction)

        // add next detection button
        val nextIntent =
                Intent(NOTIFICATION_NEXT_ACTION)
        val nextPendingIntent =
                PendingIntent.getBroadcast(context, REQUEST_NEXT,
                                           nextIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val nextAction = NotificationCompat.Action.Builder(0,
                                                           context.getString(com.pelsavio.callblock.R.string.deepfake_notification_auto_stop_next)
                ,
                                                           nextPendingIntent).build()
        notificationBuilder.addAction(nextAction)

        val notification = notificationBuilder.build()
        notification.flags = Notification.FLAG_NO_CLEAR
        notificationManager.notify(DEEPFAKE_RESULT_NOTIFICATION_ID, notification)
    }

    /**
     * Same layout and buttons as the manual stop notification; only the body text string differs.
     */
    private fun sendAutoStopNotification() {
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (VersionUtils.isAndroidO()) {
            val channelBadge = NotificationChannel("TMMS_NOTIFICATION_CHANNEL_SHOW_BADGE",
                                                   context.getString(R.string.app_name),
                                                   NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channelBadge)
        }

        val notificationBuilder = NotificationCompat.Builder(context,
                                                             "TMMS_NOTIFICATION_CHANNEL_SHOW_BADGE")
        notificationBuilder.setSmallIcon(com.pelsavio.callblock.R.drawable.icon_tmcm_notification)
        notificationBuilder.setContentTitle(
                context.getString(com.pelsavio.callblock.R.string.deepfake_notification_stop_title)
        )
        notificationBuilder.setContentText(
                context.getString(com.pelsavio.callblock.R.string.deepfake_notification_auto_stop)
        )

        // add stop button
        val stopIntent =
                Intent(NOTIFICATION_STOP_ACTION)
        val stopPendingIntent =
                PendingIntent.getBroadcast(context, REQUEST_STOP,
                                           stopIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val stopAction = NotificationCompat.Action.Builder(0,
                                                           context.getString(com.pelsavio.callblock.R.string.deepfake_notification_auto_stop_stop)
                ,
                                                           stopPendingIntent).build()
        notificationBuilder.addAction(stopAction)

        // add next detection button
        val nextIntent =
                Intent(NOTIFICATION_NEXT_ACTION)
        val nextPendingIntent =
                PendingIntent.getBroadcast(context, REQUEST_NEXT,
                                           nextIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val nextAction = NotificationCompat.Action.Builder(0,
                                                           context.getString(com.pelsavio.callblock.R.string.deepfake_notification_auto_stop_next)
                ,
                                                           nextPendingIntent).build()
        notificationBuilder.addAction(nextAction)

        val notification = notificationBuilder.build()
        notification.flags = Notification.FLAG_NO_CLEAR
        notificationManager.notify(DEEPFAKE_RESULT_NOTIFICATION_ID, notification)
    }

    private fun cancelAllNotification() {
        cancelNotification(DEEPFAKE_RESULT_NOTIFICATION_ID)
    }

    /**
     * Cancelling an ID that is not currently shown does nothing, so this can be called before
     * every post.
     */
    private fun cancelNotification(id: Int) {
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(id)
    }

    class NotificationReceiver : BroadcastReceiver() {
        /**
         * Several actions are checked in separate ifs, but each broadcast carries one action, so
         * at most one branch runs.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.equals(action, NOTIFICATION_DETAIL_ACTION)) {
                cancelAllNotification()
                // A new thread keeps the history lookup and activity launches off the receiver's
                // thread, which is the main thread.
                Thread {
                    // MainActivity is opened on its deepfake screen only when no live instance
                    // exists, so the result screen has the app beneath it.
                    if (MainActivity.getInstance() == null || MainActivity.getInstance().isFinishing) {
                        val mainIntent = Intent(context, MainActivity::class.java)
                        // NEW_TASK is needed because the receiver's context is not an Activity;
                        // SINGLE_TOP avoids stacking a second copy if one is already on top.
                        val flag = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        mainIntent.flags = flag

                        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE",
                                               MainActivity.State.DEEPFAKE)
                        context.startActivity(mainIntent)
                    }

                    // Reads the row the DetectedEvent handler just filled; the non-null assertion
                    // below throws if no history entry exists.
                    val entry: DeepfakeHistoryEntry? = historyManager.getLastHistory()
                    val resultIntent = Intent(context, DeepfakeResultActivity::class.java)
                    // The occur date and stored image are the only data the result screen
                    // receives.
                    resultIntent.putExtra("com.pelsavio.deepfake.ui.DeepfakeResultActivity.EXTRA_DATE", entry!!.occur)
                    resultIntent.putExtra("com.pelsavio.deepfake.ui.DeepfakeResultActivity.EXTRA_IMAGE", entry.image)
                    resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    context.startActivity(resultIntent)
                }.start()
            }
            // Only the stopped notifications offer this button, so it only removes the
            // notification. No detection call is made here.
            if (TextUtils.equals(action, NOTIFICATION_STOP_ACTION)) {
                cancelAllNotification()
            }
            if (TextUtils.equals(action, NOTIFICATION_NEXT_ACTION)) {
                cancelAllNotification()
                // Starts a new quick detection; a new StartEvent from the recorder then opens a
                // fresh history row and notification.
                startDetect()
            }
            if (TextUtils.equals(action, NOTIFICATION_DISMISS_ACTION)) {
                // Only the "detecting" notification has this button, and like the stop button it
                // makes no detection call.
                cancelAllNotification()
            }
        }
    }

    /**
     * Action strings must match between the Intents built above and the IntentFilter in init, or
     * taps are dropped.
     */
    const val NOTIFICATION_DETAIL_ACTION =
            "com.pelsavio.deepfake.DeepfakeManagerImpl.NOTIFICATION_DETAIL_ACTION"
    const val NOTIFICATION_STOP_ACTION =
            "com.pelsavio.deepfake.DeepfakeManagerImpl.NOTIFICATION_STOP_ACTION"
    const val NOTIFICATION_NEXT_ACTION =
            "com.pelsavio.deepfake.DeepfakeManagerImpl.NOTIFICATION_NEXT_ACTION"
    const val NOTIFICATION_DISMISS_ACTION =
            "com.pelsavio.deepfake.DeepfakeManagerImpl.NOTIFICATION_DISMISS_ACTION"
    /**
     * Request codes 0 to 3, one per action, so each action keeps its own PendingIntent.
     */
    const val REQUEST_DETAIL = 0
    const val REQUEST_NEXT = 1
    const val REQUEST_STOP = 2
    const val REQUEST_DISMISS = 3

    /**
     * One slot for all deepfake notifications; cancelAllNotification cancels only this ID.
     */
    val DEEPFAKE_RESULT_NOTIFICATION_ID: Int = 26421
}
