package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The messaging service's pushes, each push_type as Firebase hands it over (handleIntent). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class PushTest {
    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    private static Intent push(String type, String... extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("push_type", type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    private static List<String> titles(MainApplication app) {
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        return titles;
    }

    /** The page the notice titled title opens. */
    private static Intent openedBy(MainApplication app, String title) {
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().orElseThrow();
        return shadowOf(notice.contentIntent).getSavedIntents()[1];
    }

    @Test
    public void eachPushTypeIsHandled() throws Exception {
        MainApplication app = TestApp.start();
        CustomFirebaseMessagingService fcm = TestApp.acceptedEula();
        fcm.handleIntent(push("onboarding"));
        fcm.handleIntent(push("permissions"));
        fcm.handleIntent(push("promotion", "gcm.notification.title", "new check", "gcm.notification.body", "try it", "page", "lookup"));
        fcm.handleIntent(push("safeEngagement", "startTime", "09:00", "endTime", "21:00",
                "gcm.notification.title", "weekly report", "gcm.notification.body", "your circle is safe", "page", "family"));
        // each custom push opens its own page and popup, not the other's
        fcm.handleIntent(push("sms_filter", "gcm.notification.title", "new filter", "gcm.notification.body", "turn it on",
                "page", "sms_filter", "popup_enable", "true", "popup_title", "filter"));
        // a scam push names a story the cloud doesn't hold: nothing is shown for it
        fcm.handleIntent(push("ai_scam_detected", "story_id", "story-9", "title", "{\"en-US\":\"x\"}", "description", "{\"en-US\":\"y\"}"));
        fcm.handleIntent(push("ai_scam_intent_from_member", "profile_id", "p-1", "profile_name", "Mom", "story_id", "story-1", "level", "early"));
        fcm.handleIntent(push("pattern_update"));
        assertTrue(TestApp.runUntil(() -> !SharedPrefHelper.getLastPatternFile().isEmpty(), 10000));
        assertEquals(List.of(app.getString(R.string.notification_onboarding_title), app.getString(R.string.notification_permissions_title),
                "New check", "Weekly report", "New filter"), titles(app));
        Intent opened = openedBy(app, "New filter");
        assertEquals("sms_filter", opened.getStringExtra(MainActivity.OPEN_PAGE));
        assertEquals("family", openedBy(app, "Weekly report").getStringExtra(MainActivity.OPEN_PAGE));
        assertTrue(opened.getBooleanExtra(MainActivity.ALERT_POPUP, false));
        assertEquals("09:00", SharedPrefHelper.getSafeEngagementStartTime());
        assertTrue(SharedPrefHelper.getCCSafetyReportEnabled());
        // the member's alert is looked up in the background, as the system runs queued work,
        // beside the permission check the start scheduled
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        assertNotNull(scheduler.getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().endsWith("ScamIntentFromMemberService")).findFirst().orElse(null));
        assertEquals(JobSchedulerService.class.getName(), scheduler.getPendingJob(JobSchedulerService.JOB_ID_CHECK_PERMISSION).getService().getClassName());
    }
}
