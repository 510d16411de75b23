package com.pelsavio.callblock.service;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.ClientSettingsResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Every helper here uses Global.sharedContext rather than the service's own context, so the static
 * builders and notification methods can run only after that shared context has been set.
 */
public class JobSchedulerService extends JobService {
    private static final String TAG = "JobSchedulerService";

    /**
     * These IDs are the dispatch keys in onStartJob. The two promo IDs are also the PendingIntent
     * request codes in sendPermissionPromoNotification, and JOB_ID_PROMO_PERMISSION_NOTIFICATION
     * alone selects the "1d" trigger-day extra.
     */
    public final static int JOB_ID_CHECK_PERMISSION = 1001;
    public final static int JOB_ID_PROMO_PERMISSION_NOTIFICATION = 1002;
    public final static int JOB_ID_PROMO_PERMISSION_NOTIFICATION2 = 1003;
    public final static int JOB_ID_LICENSE_NOTIFICATION = 1004;

    /**
     * Cached JobInfo objects. The first three are built once per process and then returned as they
     * are. checkLicenseNotificationJob is overwritten on every call to
     * sendLicenseNotification(long).
     */
    private static JobInfo checkPermissionJob = null;
    private static JobInfo promoSMSNotificationJob = null;
    private static JobInfo promoSMSNotificationJob2 = null;
    private static JobInfo checkLicenseNotificationJob = null;

    /**
     * Guards the first-time snapshot in checkAndSendSettings. The flags below hold the values last
     * reported and live only as long as the process. After a restart, the first call records the
     * current values, so nothing is reported unless forceSend is set or a value changes between
     * the snapshot and the comparison.
     */
    private static boolean permissionInit = false;
    private static boolean notificationPermission = false;
    private static boolean smsPermission = false;
    private static boolean callblockPermission = false;
    private static boolean webguardPermission = false;
    private static boolean keywordEnabled = false;
    private static boolean smartFilterUnknownEnabled = false;
    private static boolean smartFilterMsgLinkEnabled = false;
    private static boolean smartFilterEmailEnabled = false;
    private static boolean smartFilterShortCodeEnabled = false;
    private static boolean secondPhoneEnabled = false;
    private static boolean smartBlockUnknownEnabled = false;
    private static boolean smartBlockSpamEnabled = false;
    private static boolean setupDefaultSms = false;
    private static boolean setupDefaultCaller = false;
    private static boolean setupReadNotification = false;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "JobSchedulerService onStartJob");
        // Returning here also skips the reschedule at the end, so the permission-check chain stops
        // until something else schedules the job again.
        if (Global.sharedContext == null) {
            Log.e(TAG, "context is null, the app may be terminated, skip all");
            return false;
        }

        if (jobParameters != null) {
            Log.d(TAG, "jobId = " + jobParameters.getJobId());
            switch (jobParameters.getJobId()) {
                case JOB_ID_CHECK_PERMISSION:
                    // Settings are reported only after the permission page is done. forceSend is
                    // false, so the report goes out only when one of the tracked flags differs
                    // from the snapshot.
                    if (SharedPrefHelper.getPermissionPageDone()) {
                        checkAndSendSettings(false);
                    }
                    // The need-check flag is cleared before the notification is posted, so each
                    // missing-permission notification appears once until the flag is set again.
                    // The break skips the SMS check, which gives at most one notification per run;
                    // the SMS check then happens on a later run about a minute later.
                    if (SharedPrefHelper.getNeedCheckCallPermission() && !Permission.checkPermission(Permission.Feature.CallBlock)) {
                        SharedPrefHelper.setNeedCheckCallPermission(false);
                        sendPermissionNotification(MainActivity.State.CALLBLOCK);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                                .createEvent("EV_Background_Check")
                                .addAttribute("result", "No_Call_Permission"));
                        break;
                    }
                    if (SharedPrefHelper.getNeedCheckSMSPermission() && !Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                        SharedPrefHelper.setNeedCheckSMSPermission(false);
                        sendPermissionNotification(MainActivity.State.SMSFILTER);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                                .createEvent("EV_Background_Check")
                                .addAttribute("result", "No_SMS_Permission"));
                        break;
                    }
                    break;
                // Both promo jobs share this handler. The promo is posted when any one of the four
                // feature permissions is missing. The job ID only changes the request code and the
                // trigger-day extra.
                case JOB_ID_PROMO_PERMISSION_NOTIFICATION:
                case JOB_ID_PROMO_PERMISSION_NOTIFICATION2:
                    if (!Permission.checkPermission(Permission.Feature.CallBlock)
                            || !Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)
                            || !Permission.checkPermission(Permission.Feature.SMSFilter)
                            || !Permission.checkPermission(Permission.Feature.Contact)) {
                        sendPermissionPromoNotification(jobParameters.getJobId());
                    }
                    break;
                case JOB_ID_LICENSE_NOTIFICATION:
                    // Posts the reminder for the current day count, then replaces the pending
                    // license job with one for the next threshold.
                    sendLicenseNotification(jobParameters.getJobId());

                    // The expiry time is parsed from the license response stored in preferences.
                    // Both the next-show time and the new job are derived from it.
                    GetLicenseResponse response = new GetLicenseResponse(SharedPrefHelper.getLicenseResponse());
                    JobScheduler jobSchedulerTemp = (JobScheduler) Global.sharedContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    // Cancelling first means that no license job stays pending when the builder
                    // below returns null, which happens when the stored offset is
                    // Integer.MIN_VALUE.
                    jobSchedulerTemp.cancel(JOB_ID_LICENSE_NOTIFICATION);

                    // The next time is recomputed and written back before the job is built.
                    // sendLicenseNotification(long) then finds a non-zero stored time and uses it,
                    // instead of keeping the time of the reminder that just ran.
                    long nextTime = JobSchedulerService.calculateNextLicenseNotificationTime(response.getExpireTime());
                    SharedPrefHelper.setNextLicenseNotificationTime(nextTime);
                    JobInfo job = JobSchedulerService.sendLicenseNotification(response.getExpireTime());
                    if (job != null) {
                        jobSchedulerTemp.schedule(job);
                    }
                    break;

                default:
                    break;
            }
        } else {
            Log.e(TAG, "jobParameters is null");
        }

        // Runs after every dispatch, whatever job ran and even when jobParameters is null.
        // Scheduling with the same ID replaces any pending check-permission job, so only one chain
        // exists.
        JobScheduler jobScheduler = (JobScheduler) Global.sharedContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(checkPermissionJob());

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    /**
     * Built lazily with a one-minute minimum latency and no periodic setting. Repetition comes
     * from onStartJob scheduling it again after each run. The latency counts from each schedule
     * call, so reusing the cached JobInfo gives a fresh one-minute delay every time.
     */
    public static JobInfo checkPermissionJob() {
        if (JobSchedulerService.checkPermissionJob == null) {
            ComponentName jobserviceName = new ComponentName(Global.sharedContext, JobSchedulerService.class);
            JobInfo.Builder jobInfo = new JobInfo.Builder(JOB_ID_CHECK_PERMISSION, jobserviceName);
            jobInfo.setMinimumLatency(60 * 1000); // 1min
            JobSchedulerService.checkPermissionJob = jobInfo.build();
        }

        return JobSchedulerService.checkPermissionJob;
    }

    /**
     * Built once per process. The delay is one minute in debug builds and 24 hours otherwise. The
     * logged show time is computed only on the first build; later calls return the same JobInfo,
     * and its latency counts from whenever it is scheduled.
     */
    public static JobInfo sendPromoSMSNotification() {
        if (promoSMSNotificationJob == null) {
            ComponentName jobserviceName = new ComponentName(Global.sharedContext, JobSchedulerService.class);
            JobInfo.Builder jobInfo = new JobInfo.Builder(JOB_ID_PROMO_PERMISSION_NOTIFICATION, jobserviceName);
            int delay = 60 * 1000;
            if (!Utils.isDebugBuild()) {
                delay = 24* 60 * 60 * 1000; // 24h
            }

            Calendar calendarStart = Calendar.getInstance();
            calendarStart.add(Calendar.MILLISECOND, delay);

            Log.i(TAG, "sendPromoSMSNotification attempt to show at " + calendarStart.getTime());

            jobInfo.setMinimumLatency(delay);
            promoSMSNotificationJob = jobInfo.build();
        }

        return promoSMSNotificationJob;
    }

    /**
     * Builds the license-reminder job from the stored next-show time. Its latency is that time
     * minus now, with 0 as the lowest value. Example: a stored time two hours ahead gives a
     * latency of 7,200,000 ms, while a time already past gives 0, so the job may run as soon as
     * the scheduler allows.
     */
    public static JobInfo sendLicenseNotification(long expireTime) {

        Log.i(TAG, "sendLicenseNotification next : " + SharedPrefHelper.getNextLicenseNotificationToShow());

        // Integer.MIN_VALUE as the stored offset means no further reminder is wanted, and the
        // caller then schedules nothing.
        if (SharedPrefHelper.getNextLicenseNotificationToShow() ==  Integer.MIN_VALUE) {
            return null;
        }

        long currentTimeMillis = new Date().getTime();

        long nextNotificationTime = SharedPrefHelper.getNextLicenseNotificationTime();
        // A stored 0 means no time has been fixed yet. The computed time is persisted so later
        // calls reuse the same random minute instead of picking a new one.
        if (nextNotificationTime == 0) {
            // First time need to calculate.
            nextNotificationTime = JobSchedulerService.calculateNextLicenseNotificationTime(expireTime);
            SharedPrefHelper.setNextLicenseNotificationTime(nextNotificationTime);
        }

        long timeInterval = (nextNotificationTime - currentTimeMillis);

        ComponentName jobServiceName = new ComponentName(Global.sharedContext, JobSchedulerService.class);
        JobInfo.Builder jobInfo = new JobInfo.Builder(JOB_ID_LICENSE_NOTIFICATION, jobServiceName);

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(nextNotificationTime);

        // The clamp keeps setMinimumLatency from receiving a negative delay when the target moment
        // has already passed.
        if (timeInterval < 0) {
            timeInterval = 0;
        }

        Log.i(TAG, "sendLicenseNotification attempt to show at " + calendarNow.getTime());
        Log.i(TAG, "sendLicenseNotification nextNotificationTime " + nextNotificationTime);
        Log.i(TAG, "sendLicenseNotification now " + currentTimeMillis);
        Log.i(TAG, "sendLicenseNotification timeInterval " + timeInterval);

        jobInfo.setMinimumLatency(timeInterval);
        // Stored in the static field on every call, but each call builds a new JobInfo rather than
        // reusing the cached one.
        checkLicenseNotificationJob = jobInfo.build();
        return checkLicenseNotificationJob;
    }

    /**
     * Subtracts the stored day offset, in days, from the expiry, then moves the result to the noon
     * hour. Example: expiry 10th at 09:30 with offset 3 gives the 7th at 09:30; hour 9 is not
     * above 13, so the result is the 7th at 12:mm. A negative offset such as -7 lands seven days
     * after expiry. Seconds and milliseconds of the original time are kept.
     */
    public static long calculateNextLicenseNotificationTime(long expireTime) {
        // 86,400,000 ms per day. This fits in an int, and the product with the offset is widened
        // to long by the multiplication.
        long oneDay = 60 * 60 * 1000 * 24;
        long nextThreshold = SharedPrefHelper.getNextLicenseNotificationToShow() * oneDay;
        long nextNotification = expireTime - nextThreshold;

        long result = nextNotification;

        Log.i(TAG, "sendLicenseNotification calculateNextLicenseNotificationTime licenseExpireTime " + expireTime);
        Log.i(TAG, "sendLicenseNotification calculateNextLicenseNotificationTime SharedPrefHelper.getNextLicenseNotificationToShow() "
                + SharedPrefHelper.getNextLicenseNotificationToShow());
        Log.i(TAG, "sendLicenseNotification calculateNextLicenseNotificationTime nextThreshold " + nextThreshold);
        Log.i(TAG, "sendLicenseNotification calculateNextLicenseNotificationTime before " + result);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(result);
        // Only hours 14 through 23 roll to the next day. Example: 7th at 18:45 becomes the 8th at
        // 12:mm.
        if (calendar.get(Calendar.HOUR_OF_DAY) > 13) {
            // Show at next day 12:00pm + random minutes
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            // Picks a random minute so that reminders spread across the noon hour instead of all
            // landing exactly at 12:00.
            calendar.set(Calendar.MINUTE, Math.abs(new Random().nextInt()) % 60); // simple way to round off a negative to a positive int
            result = calendar.getTimeInMillis();
        } else if (calendar.get(Calendar.HOUR_OF_DAY) <= 13) {
            // Show at 12:00pm + random minutes
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            // Same-day case. A time before noon moves forward to 12:mm, and a time between 12:00
            // and 13:59 moves to 12:mm as well, which can be slightly earlier than the computed
            // time.
            calendar.set(Calendar.MINUTE, Math.abs(new Random().nextInt()) % 60); // simple way to round off a negative to a positive int
            result = calendar.getTimeInMillis();
        }

        Log.i(TAG, "sendLicenseNotification calculateNextLicenseNotificationTime result " + result);
        return result;
    }

    /**
     * Same pattern as the first promo builder, with a delay of three minutes in debug builds and
     * 72 hours otherwise. Its job ID makes the promo carry the "3d" trigger-day extra.
     */
    public static JobInfo sendPromoSMSNotification2() {
        if (promoSMSNotificationJob2 == null) {
            ComponentName jobserviceName = new ComponentName(Global.sharedContext, JobSchedulerService.class);
            JobInfo.Builder jobInfo = new JobInfo.Builder(JOB_ID_PROMO_PERMISSION_NOTIFICATION2, jobserviceName);
            int delay = 60 * 1000 * 3;
            if (!Utils.isDebugBuild()) {
                delay = 72* 60 * 60 * 1000; // 72h
            }

            Calendar calendarStart = Calendar.getInstance();
            calendarStart.add(Calendar.MILLISECOND, delay);

            Log.i(TAG, "sendPromoSMSNotification2 attempt to show at " + calendarStart.getTime());

            jobInfo.setMinimumLatency(delay);
            promoSMSNotificationJob2 = jobInfo.build();
        }

        return promoSMSNotificationJob2;
    }

    /**
     * Tracks fifteen permission and feature flags. Each call compares the stored snapshot with
     * fresh reads and reports the whole set when any flag differs or forceSend is true.
     */
    public static void checkAndSendSettings(boolean forceSend) {
        // The first call per process only records the snapshot. The comparison that follows
        // immediately normally finds no change.
        if (!permissionInit) {
            Log.d(TAG, "permission init");
            permissionInit = true;
            // init permission and feature status
            notificationPermission = Permission.areNotificationsEnabled();
            smsPermission = Permission.checkPermission(Permission.Feature.SMSFilter_Necessary);
            callblockPermission = Permission.checkPermission(Permission.Feature.CallBlock);
            webguardPermission = Permission.checkPermission(Permission.Feature.WTP);
            // Keyword filtering counts as enabled when the approve and block keyword counts
            // together exceed zero.
            keywordEnabled = KeywordDBHelper.getInstance().getApproveCount() + KeywordDBHelper.getInstance().getBlockCount() > 0;
            smartFilterUnknownEnabled = SharedPrefHelper.getFilterUnknown();
            smartFilterMsgLinkEnabled = SharedPrefHelper.getFilterLink();
            smartFilterEmailEnabled = SharedPrefHelper.getFilterEmail();
            smartFilterShortCodeEnabled = SharedPrefHelper.getFilterShortCode();
            secondPhoneEnabled = SharedPrefHelper.getVirtualPhoneNumber() != "";
            smartBlockUnknownEnabled = SharedPrefHelper.getFilterUnknownCaller();
            smartBlockSpamEnabled = SharedPrefHelper.getFilterSuspiciousCaller();
            setupDefaultSms = Permission.checkPermission(Permission.Feature.SMSFilter);
            setupDefaultCaller = Permission.checkPermission(Permission.Feature.CallBlock);

            // This check uses a request-code constant instead of a Feature value, so it goes
            // through a different checkPermission overload than the other flags.
            setupReadNotification = Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER);
        }

        // Each check is read once here for the comparison and again in the body for storage, so a
        // value that changes between the two reads is stored in its newer form.
        if (notificationPermission != Permission.areNotificationsEnabled() ||
                smsPermission != Permission.checkPermission(Permission.Feature.SMSFilter_Necessary) ||
                callblockPermission != Permission.checkPermission(Permission.Feature.CallBlock) ||
                webguardPermission != Permission.checkPermission(Permission.Feature.WTP) ||
                keywordEnabled != (KeywordDBHelper.getInstance().getApproveCount() + KeywordDBHelper.getInstance().getBlockCount() > 0) ||
                smartFilterUnknownEnabled != SharedPrefHelper.getFilterUnknown() ||
                smartFilterMsgLinkEnabled != SharedPrefHelper.getFilterLink() ||
                smartFilterEmailEnabled != SharedPrefHelper.getFilterEmail() ||
                smartFilterShortCodeEnabled != SharedPrefHelper.getFilterShortCode() ||
                secondPhoneEnabled != (SharedPrefHelper.getVirtualPhoneNumber() != "") ||
                smartBlockUnknownEnabled != SharedPrefHelper.getFilterUnknownCaller() ||
                smartBlockSpamEnabled != SharedPrefHelper.getFilterSuspiciousCaller() ||
                setupDefaultSms != Permission.checkPermission(Permission.Feature.SMSFilter) ||
                setupDefaultCaller != Permission.checkPermission(Permission.Feature.CallBlock) ||
                setupReadNotification != Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER) ||
                forceSend) {
            // The snapshot is updated before the request is sent. A failed report is therefore not
            // repeated by a later unforced call unless some flag changes again.
            notificationPermission = Permission.areNotificationsEnabled();
            smsPermission = Permission.checkPermission(Permission.Feature.SMSFilter_Necessary);
            callblockPermission = Permission.checkPermission(Permission.Feature.CallBlock);
            webguardPermission = Permission.checkPermission(Permission.Feature.WTP);
            keywordEnabled = KeywordDBHelper.getInstance().getApproveCount() + KeywordDBHelper.getInstance().getBlockCount() > 0;
            smartFilterUnknownEnabled = SharedPrefHelper.getFilterUnknown();
            smartFilterMsgLinkEnabled = SharedPrefHelper.getFilterLink();
            smartFilterEmailEnabled = SharedPrefHelper.getFilterEmail();
            smartFilterShortCodeEnabled = SharedPrefHelper.getFilterShortCode();
            secondPhoneEnabled = SharedPrefHelper.getVirtualPhoneNumber() != "";
            smartBlockUnknownEnabled = SharedPrefHelper.getFilterUnknownCaller();
            smartBlockSpamEnabled = SharedPrefHelper.getFilterSuspiciousCaller();
            setupDefaultSms = Permission.checkPermission(Permission.Feature.SMSFilter);
            setupDefaultCaller = Permission.checkPermission(Permission.Feature.CallBlock);

            setupReadNotification = Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER);

            Log.d(TAG, "notificationPermission = " + notificationPermission);
            Log.d(TAG, "smsPermission = " + smsPermission);
            Log.d(TAG, "callblockPermission = " + callblockPermission);
            Log.d(TAG, "webguardPermission = " + webguardPermission);
            Log.d(TAG, "keywordEnabled = " + keywordEnabled);
            Log.d(TAG, "smartFilterUnknownEnabled = " + smartFilterUnknownEnabled);
            Log.d(TAG, "smartFilterMsgLinkEnabled = " + smartFilterMsgLinkEnabled);
            Log.d(TAG, "smartFilterEmailEnabled = " + smartFilterEmailEnabled);
            Log.d(TAG, "smartFilterShortCodeEnabled = " + smartFilterShortCodeEnabled);
            Log.d(TAG, "secondPhoneEnabled = " + secondPhoneEnabled);
            Log.d(TAG, "smartBlockUnknownEnabled = " + smartBlockUnknownEnabled);
            Log.d(TAG, "smartBlockSpamEnabled = " + smartBlockSpamEnabled);
            Log.d(TAG, "setupDefaultSms = " + setupDefaultSms);
            Log.d(TAG, "setupDefaultCaller = " + setupDefaultCaller);
            Log.d(TAG, "setupReadNotification = " + setupReadNotification);

            // Sends all fifteen current flags plus the fixed value 1. The result arrives
            // asynchronously through the handler.
            TMCHelper.getsInstance(Global.sharedContext).clientSettings(notificationPermission,
                    smsPermission,
                    callblockPermission,
                    webguardPermission,
                    keywordEnabled,
                    smartFilterUnknownEnabled,
                    smartFilterMsgLinkEnabled,
                    smartFilterEmailEnabled,
                    smartFilterShortCodeEnabled,
                    secondPhoneEnabled,
                    smartBlockUnknownEnabled,
                    smartBlockSpamEnabled,
                    setupDefaultSms,
                    setupDefaultCaller,
                    setupReadNotification,
                    1,
                    new TMCHelper.OnCompleteHandler() {
                        // Both callbacks only log. The stored snapshot has already changed, and
                        // nothing here retries or alters it.
                        public void onSuccess(Response response) {
                            ClientSettingsResponse settingsResponse = (ClientSettingsResponse) response;
                            Log.i(TAG, "clientSettings success");
                        }

                        public void onFailed(Response response) {
                            Log.e(TAG, "clientSettings failed");
                        }
                    });

        } else {
            Log.d(TAG, "permission not changed");
        }
    }

    /**
     * Posts a notification that opens a two-activity stack: the splash screen starts a new,
     * cleared task, and the main screen opens on top with the target state and a source tag. The
     * request code is the hash of the state name, so the CALLBLOCK and SMSFILTER notifications
     * keep separate PendingIntents and do not overwrite each other's extras.
     */
    private void sendPermissionNotification(MainActivity.State gotoState) {
        Log.i(TAG, "sendPermissionNotification " + gotoState.name());

        Intent splashIntent = new Intent(Global.sharedContext, SplashActivity.class);
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Intent mainIntent = new Intent(Global.sharedContext, MainActivity.class);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE", gotoState);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM", "From_Permission_Notification");
        Intent[] intents = {splashIntent, mainIntent};
        PendingIntent pendingIntent;
        // From Android S on, the PendingIntent is made mutable and updated in place. Earlier
        // versions use a one-shot PendingIntent, which can be sent only once.
        if (VersionUtils.isAndroidS()) {
            pendingIntent = PendingIntent.getActivities(Global.sharedContext, gotoState.name().hashCode(), intents, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivities(Global.sharedContext, gotoState.name().hashCode(), intents, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Utils.sendLocalNotification(Global.sharedContext.getString(R.string.notification_permissions_title), Global.sharedContext.getString(R.string.notification_permissions_desc), pendingIntent);
    }

    /**
     * Does nothing when the stored preference says the promo should no longer be shown. Otherwise
     * it opens the splash screen, then the main screen with reset-permission routing and a
     * trigger-day tag.
     */
    private void sendPermissionPromoNotification(int jobID) {
        Log.i(TAG, "sendPermissionPromoNotification");
        if (!SharedPrefHelper.getShowPermissionPromoNotification()) {
            Log.i(TAG, "sendPermissionPromoNotification skip becaure item already clicked");
            return;
        }

        Intent splashIntent = new Intent(Global.sharedContext, SplashActivity.class);
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Intent mainIntent = new Intent(Global.sharedContext, MainActivity.class);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM", "From_SMS_Promo_Notification");
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.GOTO_ACTIVITY", "From_Reset_Permission");
        // Only the first promo ID maps to "1d"; any other ID, including the second promo's, maps
        // to "3d".
        mainIntent.putExtra("From_SMS_Promo_Trigger_Day", jobID == JOB_ID_PROMO_PERMISSION_NOTIFICATION ? "1d" : "3d");

        Intent[] intents = {splashIntent, mainIntent};
        PendingIntent pendingIntent = null;
        // Each promo has its job ID as request code, and FLAG_UPDATE_CURRENT puts this run's
        // extras into a matching PendingIntent that already exists.
        if (VersionUtils.isAndroidS()) {
            pendingIntent = PendingIntent.getActivities(Global.sharedContext, jobID, intents, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivities(Global.sharedContext, jobID, intents, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Utils.sendLocalNotification("", Global.sharedContext.getString(R.string.notification_permission_promo), pendingIntent);
    }

    /**
     * Works out whole days until expiry, with truncation toward zero, and maps that count to one
     * reminder offset. Along the way it sets a shown flag for each threshold reached. Example: a
     * trial that expired 4 days 6 hours ago gives day = -4. The steps then set 3, 1, 0, -1 and -3
     * in turn, and -7 does not match, so -3 is shown.
     */
    private void sendLicenseNotification(int jobID) {
        Log.i(TAG, "sendLicenseNotification");

        GetLicenseResponse response = new GetLicenseResponse(SharedPrefHelper.getLicenseResponse());

        long currentTimeMillis = new Date().getTime();

        // Integer division truncates toward zero. Twelve hours before expiry and twelve hours
        // after expiry both give day = 0.
        int day = (int) ((response.getExpireTime() - currentTimeMillis) / (86400000L)); // 86400000L one day

        int notificationToShow = 0;

        // A trial with more than three days left, and any unexpired paid license, starts at -30,
        // which later selects the 30-day expired texts.
        if (LicenseState.isTrialLicense()) {
            if (day <= 3) {
                SharedPrefHelper.setLicenseNotification3dShown(true);
                notificationToShow = 3;
            } else {
                notificationToShow = -30;
            }

            if (day <= 1) {
                SharedPrefHelper.setLicenseNotification1dShown(true);
                notificationToShow = 1;
            }

            // day <= 0 also holds for up to a day before expiry because of truncation, so a
            // negative raw difference is required to treat the license as expired.
            if (day <= 0 && (response.getExpireTime() - currentTimeMillis) < 0) {
                SharedPrefHelper.setLicenseNotificationExpiredShown(true);
                notificationToShow = 0;
            }
        } else {
            if (day <= 0 && (response.getExpireTime() - currentTimeMillis) < 0) {
                SharedPrefHelper.setLicenseNotificationExpiredShown(true);
                notificationToShow = 0;
            } else {
                notificationToShow = -30;
            }
        }

        // The thresholds are checked from shallow to deep, so the deepest one that matches sets
        // the final offset, and every lighter threshold's shown flag is set along the way.
        if (day <= -1) {
            SharedPrefHelper.setLicenseNotificationExpired1dShown(true);
            notificationToShow = -1;
        }

        if (day <= -3) {
            SharedPrefHelper.setLicenseNotificationExpired3dShown(true);
            notificationToShow = -3;
        }

        if (day <= -7) {
            SharedPrefHelper.setLicenseNotificationExpired7dShown(true);
            notificationToShow = -7;
        }

        if (day <= -10) {
            SharedPrefHelper.setLicenseNotificationExpired10dShown(true);
            notificationToShow = -10;
        }

        if (day <= -30) {
            SharedPrefHelper.setLicenseNotificationExpired30dShown(true);
            notificationToShow = -30;
        }

        Log.i(TAG, "sendLicenseNotification notificationToShow : " + notificationToShow);

        Permission.Feature expiredFeature = Permission.Feature.None;

        // Every listed offset sets SMSFilter_Necessary when that permission is granted and leaves
        // None otherwise. This method never passes CallBlock.
        if (notificationToShow == -30) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                // SMS expired
                expiredFeature = Permission.Feature.SMSFilter_Necessary;
            }
        } else if (notificationToShow == -10) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                // SMS expired
                expiredFeature = Permission.Feature.SMSFilter_Necessary;
            }
        } else if (notificationToShow == -7) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                // SMS expired
                expiredFeature = Permission.Feature.SMSFilter_Necessary;
            }
        } else if (notificationToShow == -3) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                // SMS expired
                expiredFeature = Permission.Feature.SMSFilter_Necessary;
            }
        } else if (notificationToShow == -1) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                // SMS expired
                expiredFeature = Permission.Feature.SMSFilter_Necessary;
            }
        } else if (notificationToShow == 0) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                // SMS expired
                expiredFeature = Permission.Feature.SMSFilter_Necessary;
            }
        } else if (notificationToShow == 1) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                expiredFeature = Permission.Feature.SMSFilter_Necessary;
            }
        } else if (notificationToShow == 3) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                expiredFeature = Permission.Feature.SMSFilter_Necessary;
            }
        } else {
            Log.e(TAG, "sendLicenseNotification nothing to show here");
            return;
        }

        sendLicenseNotificationInternal(notificationToShow, expiredFeature);
    }

    /**
     * Public and static, so it can post a license reminder outside a job run. It chooses a title
     * and content resource plus a purchase-screen source tag from the offset, and for trials also
     * from the feature.
     */
    public static void sendLicenseNotificationInternal(int notificationToShow, Permission.Feature expiredFeature) {
        int title, content;
        Intent purchaseIntent = new Intent(Global.sharedContext, PurchaseActivity.class);
        // For a paid license, the texts depend only on the offset and expiredFeature is ignored.
        // Offsets 1 and 3 have no paid text, so the method returns without posting.
        if (!LicenseState.isTrialLicense()) {
            purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "paidlicensenoti");
            if (notificationToShow == -30) {
                title = R.string.license_notification_full_expired_30d_title;
                content = R.string.license_notification_full_expired_30d_desc;
            } else if (notificationToShow == -10) {
                title = R.string.license_notification_full_expired_10d_title;
                content = R.string.license_notification_full_expired_10d_desc;
            } else if (notificationToShow == -7) {
                title = R.string.license_notification_full_expired_7d_title;
                content = R.string.license_notification_full_expired_7d_desc;
            } else if (notificationToShow == -3) {
                title = R.string.license_notification_full_expired_3d_title;
                content = R.string.license_notification_full_expired_3d_desc;
            } else if (notificationToShow == -1) {
                title = R.string.license_notification_full_expired_1d_title;
                content = R.string.license_notification_full_expired_1d_desc;
            } else if (notificationToShow == 0) {
                title = R.string.license_notification_full_0d_title;
                content = R.string.license_notification_full_0d_desc;
            } else {
                Log.e(TAG, "sendLicenseNotification nothing to show here");
                return;
            }
        } else {
            // Every handled trial branch overwrites this default source tag with one that names
            // the feature, or the general case when the feature is not SMS or call-block.
            purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "licensenoti");
            if (notificationToShow == -30) {
                title = R.string.license_notification_expired_title;
                switch (expiredFeature) {
                    case SMSFilter_Necessary:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS");
                        content = R.string.license_notification_expired_sms_desc;
                        break;
                    case CallBlock:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK");
                        content = R.string.license_notification_expired_call_desc;
                        break;
                    default:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_GENERAL");
                        content = R.string.license_notification_expired_general_desc;
                        break;
                }
            } else if (notificationToShow == -10) {
                title = R.string.license_notification_expired_title;
                switch (expiredFeature) {
                    case SMSFilter_Necessary:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS");
                        content = R.string.license_notification_expired_sms_desc;
                        break;
                    case CallBlock:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK");
                        content = R.string.license_notification_expired_call_desc;
                        break;
                    default:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_GENERAL");
                        content = R.string.license_notification_expired_general_desc;
                        break;
                }
            } else if (notificationToShow == -7) {
                title = R.string.license_notification_expired_title;
                switch (expiredFeature) {
                    case SMSFilter_Necessary:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS");
                        content = R.string.license_notification_expired_sms_desc;
                        break;
                    case CallBlock:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK");
                        content = R.string.license_notification_expired_call_desc;
                        break;
                    default:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_GENERAL");
                        content = R.string.license_notification_expired_general_desc;
                        break;
                }
            } else if (notificationToShow == -3) {
                title = R.string.license_notification_expired_title;
                switch (expiredFeature) {
                    case SMSFilter_Necessary:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS");
                        content = R.string.license_notification_expired_sms_desc;
                        break;
                    case CallBlock:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK");
                        content = R.string.license_notification_expired_call_desc;
                        break;
                    default:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_GENERAL");
                        content = R.string.license_notification_expired_general_desc;
                        break;
                }
            } else if (notificationToShow == -1) {
                title = R.string.license_notification_expired_title;
                switch (expiredFeature) {
                    case SMSFilter_Necessary:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS");
                        content = R.string.license_notification_expired_sms_desc;
                        break;
                    case CallBlock:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK");
                        content = R.string.license_notification_expired_call_desc;
                        break;
                    default:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_GENERAL");
                        content = R.string.license_notification_expired_general_desc;
                        break;
                }
            } else if (notificationToShow == 0) {
                title = R.string.license_notification_expired_title;
                switch (expiredFeature) {
                    case SMSFilter_Necessary:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS");
                        content = R.string.license_notification_expired_sms_desc;
                        break;
                    case CallBlock:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK");
                        content = R.string.license_notification_expired_call_desc;
                        break;
                    default:
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_GENERAL");
                        content = R.string.license_notification_expired_general_desc;
                        break;
                }
            } else if (notificationToShow == 1) {
                // Positive offsets are the pre-expiry reminders, so they use the before-expire
                // title instead of the expired one.
                title = R.string.license_notification_before_expire_title;
                switch (expiredFeature) {
                    case SMSFilter_Necessary:
                        content = R.string.license_notification_before_expire_sms_desc;
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS");
                        break;
                    case CallBlock:
                        content = R.string.license_notification_before_expire_call_desc;
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK");
                        break;
                    default:
                        content = R.string.license_notification_before_expire_general_desc;
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_GENERAL");
                        break;
                }
            } else if (notificationToShow == 3) {
                title = R.string.license_notification_before_expire_title;
                switch (expiredFeature) {
                    case SMSFilter_Necessary:
                        content = R.string.license_notification_before_expire_sms_desc;
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS");
                        break;
                    case CallBlock:
                        content = R.string.license_notification_before_expire_call_desc;
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK");
                        break;
                    default:
                        content = R.string.license_notification_before_expire_general_desc;
                        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_GENERAL");
                        break;
                }
            } else {
                Log.e(TAG, "sendLicenseNotification nothing to show here");
                return;
            }
        }

        sendLicenseNotificationInternal2(title, content, notificationToShow, purchaseIntent);
    }

    /**
     * Adds the day offset as an extra to the purchase intent and posts a notification that opens
     * splash, then main, then purchase. The fixed request code is shared by all license reminders,
     * so with FLAG_UPDATE_CURRENT each new reminder replaces the extras of an existing license
     * PendingIntent.
     */
    private static void sendLicenseNotificationInternal2(int titleText, int contentText, int notificationToShow, Intent purchaseIntent) {
        purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_DAYS", notificationToShow);

        Intent splashIntent = new Intent(Global.sharedContext, SplashActivity.class);
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        Intent mainIntent = new Intent(Global.sharedContext, MainActivity.class);

        // The order of this array is the back stack: the purchase screen shows on top, and back
        // navigation returns to the main screen.
        Intent[] intents = {splashIntent, mainIntent, purchaseIntent};
        PendingIntent pendingIntent = null;
        if (VersionUtils.isAndroidS()) {
            pendingIntent = PendingIntent.getActivities(Global.sharedContext, 108, intents, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Below Android S the license PendingIntent is not one-shot, unlike the permission
            // notifications, so it can be sent more than once.
            pendingIntent = PendingIntent.getActivities(Global.sharedContext, 108, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The resource IDs are resolved to text here with the shared context, just before posting.
        Utils.sendLocalNotification(Global.sharedContext.getString(titleText), Global.sharedContext.getString(contentText), pendingIntent);
    }


}
