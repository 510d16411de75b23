package com.pelsavio.callblock.service;

import static com.pelsavio.caringcircle.CircleTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.pelsavio.caringcircle.ui.CaringCircleMemberDetailActivity;
import com.pelsavio.caringcircle.worker.InvitationExpirationWorker;
import com.pelsavio.util.MemberAlertReminderWorker;
import com.pelsavio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Caring Circle pushes an organizer's phone gets, and the reminders they leave behind. */
@RunWith(RobolectricTestRunner.class)
public class CaringCirclePushTest {
    private Application app;
    private final String family = "be-push-" + System.nanoTime();
    private String ben;

    @Before
    public void setUp() throws Exception {
        app = CircleTestSupport.phone();
        CircleTestSupport.signedInFamilyPlan(family);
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

    private Notification shown(String title) throws InterruptedException {
        return TestPhone.await(() -> {
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
            }
            return null;
        });
    }

    @Test
    public void memberJoinedPushOpensTheMembersPage() throws Exception {
        benJoins();
        push("push_type", "circleMemberJoin", "name", "Ben");
        Notification n = shown(app.getString(R.string.cc_member_join_notification_title));
        assertNotNull(n);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(CaringCircleMemberDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ben, open.getStringExtra(CaringCircleMemberDetailActivity.EXTRA_PROFILE_ID));
    }

    @Test
    public void scamIntentPushAlertsThenRemindsADayLater() throws Exception {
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
        assertNotNull(shown(app.getString(R.string.cc_alert_notification_title, "Ben")));

        // a day later, with the alert still unopened
        CircleTestSupport.runQueuedWork(app, MemberAlertReminderWorker.class);
        assertNotNull(shown(app.getString(R.string.cc_member_alert_reminder_title, "Ben")));
    }

    @Test
    public void unansweredInvitationRemindsBeforeItExpires() throws Exception {
        CaringCircleDataManager data = CaringCircleDataManager.getInstance(app);
        String[] link = new String[1];
        data.fetchCaringCircleData(app, () -> data.getShortUrl(app, data.getCircleId(), ben, new com.pelsavio.tmcmodule.TMCHelper.OnCompleteHandler() {
            @Override public void onSuccess(com.pelsavio.tmcmodule.data.Response.Response r) { link[0] = "ok"; }
            @Override public void onFailed(com.pelsavio.tmcmodule.data.Response.Response r) { }
        }), null);
        assertNotNull(TestPhone.await(() -> link[0]));

        // the link is valid for a day; three hours before it runs out Ben still has no phone in
        CircleTestSupport.runQueuedWork(app, InvitationExpirationWorker.class);
        assertNotNull(shown(app.getString(R.string.caring_circle_invitation_expire_title, "Ben")));
    }
}
