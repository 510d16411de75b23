package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.lang.reflect.Constructor;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** JobSchedulerService's jobs as the system runs them, and the reminders WorkManager runs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class SchedulingTest {
    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    /** The parameters the system hands a job service for jobId (the widest hidden constructor). */
    static JobParameters job(int jobId) throws Exception {
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) widest = c;
        }
        Object[] args = new Object[widest.getParameterCount()];
        boolean idSet = false;
        for (int i = 0; i < args.length; i++) {
            Class<?> t = widest.getParameterTypes()[i];
            if (t == int.class) { args[i] = idSet ? 0 : jobId; idSet = true; }
            else if (t == boolean.class) args[i] = false;
        }
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }

    static List<Notification> notifications(MainApplication app) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void permissionJobsRemindAndRearm() throws Exception {
        MainApplication app = TestApp.start();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        assertTrue(TestApp.runUntil(() -> scheduler.getPendingJob(JobSchedulerService.JOB_ID_CHECK_PERMISSION) != null, 5000));
        JobSchedulerService service = Robolectric.buildService(JobSchedulerService.class).create().get();
        scheduler.cancelAll();

        SharedPrefHelper.setNeedCheckCallPermission(true);
        service.onStartJob(job(JobSchedulerService.JOB_ID_CHECK_PERMISSION));
        assertFalse(SharedPrefHelper.getNeedCheckCallPermission()); // told once until it is asked again
        SharedPrefHelper.setNeedCheckSMSPermission(true);
        service.onStartJob(job(JobSchedulerService.JOB_ID_CHECK_PERMISSION));
        Notification lost = notifications(app).get(0);
        assertEquals(app.getString(R.string.notification_permissions_title), lost.extras.getString(Notification.EXTRA_TITLE));
        // each notice opens its own page
        assertEquals(MainActivity.State.CALLBLOCK, shadowOf(lost.contentIntent).getSavedIntents()[1].getSerializableExtra(MainActivity.EXTRA_GOTO_STATE));
        assertEquals(MainActivity.State.SMSFILTER, shadowOf(notifications(app).get(1).contentIntent).getSavedIntents()[1].getSerializableExtra(MainActivity.EXTRA_GOTO_STATE));
        service.onStartJob(job(JobSchedulerService.JOB_ID_PROMO_PERMISSION_NOTIFICATION));
        String promoText = app.getString(R.string.notification_permission_promo);
        Notification promo = notifications(app).stream().filter(n -> promoText.equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().orElseThrow();
        assertEquals("1d", shadowOf(promo.contentIntent).getSavedIntents()[1].getStringExtra("From_SMS_Promo_Trigger_Day"));
        assertNotNull(scheduler.getPendingJob(JobSchedulerService.JOB_ID_CHECK_PERMISSION)); // each run re-arms the check
    }

    @Test
    public void reminderOfTheFirstProtectionStillOff() throws Exception {
        MainApplication app = TestApp.start();
        Utils.scheduleNotifications(app, false);
        // day 0's reminder comes an hour later: web guard is the first protection still off
        assertTrue(TestApp.runUntil(() -> !notifications(app).isEmpty(), 2 * 3600_000));
        assertEquals(app.getString(R.string.notification_webguard_not_enabled_title_d0),
                notifications(app).get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void regionalAlertWaitsForALicence() throws Exception {
        MainApplication app = TestApp.start();
        Utils.scheduleRegionalAlertNotifications(app, false);
        TestApp.runUntil(() -> false, 25 * 3600_000);
        assertTrue(notifications(app).isEmpty()); // the licence server refused: no regional alert
        assertFalse(RegionalAlertHelper.hasRegionalAlertsInRecent());
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("RegionalAlertWorker_d1").get().get(0).getState());
    }
}
