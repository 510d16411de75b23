package com.pelsavio.callblock.service;

import static com.pelsavio.caringcircle.CircleTestSupport.post;
import static com.pelsavio.caringcircle.CircleTestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.CircleTestSupport;
import com.pelsavio.caringcircle.worker.InvitationExpirationWorker;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.MemberAlertReminderWorker;
import com.pelsavio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The Caring Circle pushes an organizer's phone gets. The phone is signed in, but the licence
 * server refused it the family plan: the app reads the circle from the cloud only once the
 * account's licence is on the phone, so each push stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class CaringCirclePushTest {
    private Application app;
    private String family;
    private String ben;

    @Before
    public void setUp() throws Exception {
        StubServer.shared().reset(); // its journal starts empty for each test
        app = CircleTestSupport.phone();
        family = CircleTestSupport.signedIn();
        ben = CircleTestSupport.circle(family, Utils.guidGenerate(app))[1];
    }

    private void benJoins() throws Exception {
        post("/ccs/v1/resource/circle/device", new JSONObject().put("business_entity_uid", family)
                .put("profile_id", ben).put("device_unique_id", "ben-phone-" + family));
    }

    /** Firebase hands the app a data push as its messaging service's intent. */
    private void push(String... extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Robolectric.setupService(CustomFirebaseMessagingService.class).handleIntent(intent);
    }

    private Notification shown(String title) {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        return null;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    @Test
    public void memberJoinedPushIsNotShownWithoutTheFamilyPlan() throws Exception {
        benJoins();
        push("push_type", "circleMemberJoin", "name", "Ben");
        // the app would fetch the circle to find Ben's page; without the licence it skips the fetch
        assertTrue(TestPhone.await(() -> logged("CircleMemberJoin: fetchCaringCircleData failed") ? true : null));
        assertNull(shown(app.getString(R.string.cc_member_join_notification_title)));
        assertTrue(sent("/ccs/v1/resource/cc-profiles.*").isEmpty());
    }

    @Test
    public void scamIntentPushQueuesItsJobButAlertsNoOne() throws Exception {
        benJoins();
        // Ben's phone checked links from a scam text; the cloud pushes the story it opened
        post("/facade_api/v1/checker/url", new JSONObject().put("urls", new JSONArray().put("http://scam-shop.example/")
                .put("http://lucky-prize.example/").put("http://invest-double.example/")));
        JSONArray members = CircleTestSupport.get("/facade_api/v3/scamIntent/circle/active/" + family).getJSONArray("members");
        String story = members.getJSONObject(1).getJSONArray("intents").getJSONObject(0).getString("storyId");
        push("push_type", "ai_scam_intent_from_member", "profile_id", ben, "profile_name", "Ben", "story_id", story, "level", "trap");

        // the job the push queued, run with its work item as the system runs it
        assertNotNull(shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(1001));
        Robolectric.setupService(ScamIntentFromMemberService.class).onHandleWork(new Intent(app, ScamIntentFromMemberService.class)
                .putExtra("profileId", ben).putExtra("profileName", "Ben").putExtra("storyName", story).putExtra("level", "trap"));
        // the circle isn't fetched, so Ben is no one the phone knows: no alert and no reminder
        assertTrue(logged("Profile NOT found: " + ben));
        assertNull(shown(app.getString(R.string.cc_alert_notification_title, "Ben")));
        assertEquals(0, CircleTestSupport.queued(app, MemberAlertReminderWorker.class));
        assertTrue(sent("/ccs/v1/resource/cc-profiles.*").isEmpty());
    }

    @Test
    public void invitationLinkAndItsReminderWaitForTheFamilyPlan() throws Exception {
        CaringCircleDataManager data = CaringCircleDataManager.getInstance(app);
        boolean[] refused = new boolean[1];
        // the organizer's phone reads its circle before it asks for Ben's invitation link
        data.fetchCaringCircleData(app, () -> data.getShortUrl(app, data.getCircleId(), ben, null), () -> refused[0] = true);
        assertTrue(TestPhone.await(() -> refused[0] ? true : null));
        assertTrue(sent(".*operations/shortUrl").isEmpty());
        assertEquals(0, CircleTestSupport.queued(app, InvitationExpirationWorker.class));
    }
}
