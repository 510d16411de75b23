package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkManager;

import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.ScamAlertActivityNew;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.stub.StubServer;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.Response;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** Scam alerts: a scam-detected push for a story the cloud raised, its reminder, the alert screen and reading it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class ScamAlertTest {
    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    @Before
    public void reset() {
        StubServer.shared().reset();
    }

    static List<Notification> notifications(MainApplication app) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    static AlertHelper.Alert alertIn(Notification n) {
        return (AlertHelper.Alert) shadowOf(n.contentIntent).getSavedIntents()[0].getSerializableExtra(ScamAlertActivityNew.EXTRA_ITEM);
    }

    static int reminders(MainApplication app) {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag("scam_reminder").get().size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The cloud raises a story when the user meets a scam site. */
    static void scamSiteMet(MainApplication app) throws InterruptedException {
        scamSiteMet(app, "http://scam-shop.example/win");
    }

    static void scamSiteMet(MainApplication app, String url) throws InterruptedException {
        boolean[] checked = {false};
        TMCHelper.getsInstance(app).checkURL(url, -1, new TMCHelper.OnCompleteHandler() {
            public void onSuccess(Response r) { checked[0] = true; }
            public void onFailed(Response r) { }
        });
        assertTrue(TestApp.runUntil(() -> checked[0], 10000));
    }

    @Test
    public void pushedAlertIsShownRemindedAndReadOnItsScreen() throws Exception {
        MainApplication app = TestApp.start();
        CustomFirebaseMessagingService service = TestApp.acceptedEula();
        scamSiteMet(app);

        service.handleIntent(new Intent().putExtra("push_type", "ai_scam_detected").putExtra("story_id", "story-1")
                .putExtra("title", "{\"en-US\":\"scam nearby\"}").putExtra("description", "{\"en-US\":\"a shop asks to pay first\"}"));
        assertTrue(TestApp.runUntil(() -> !notifications(app).isEmpty(), 10000));
        Notification shown = notifications(app).get(0);
        assertEquals("Scam nearby", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(TestApp.runUntil(() -> reminders(app) == 1, 5000));
        // left unopened, it is brought up again a day later
        assertTrue(TestApp.runUntil(() -> notifications(app).size() == 2, 25 * 3600_000));
        assertEquals("story-1", alertIn(notifications(app).get(1)).getStoryId());

        // the notification carries the alert to its screen; paging to its end marks it read
        AlertHelper.Alert alert = alertIn(shown);
        ScamAlertActivityNew screen = Robolectric.buildActivity(ScamAlertActivityNew.class,
                new Intent(app, ScamAlertActivityNew.class).putExtra(ScamAlertActivityNew.EXTRA_ITEM, alert)).setup().get();
        assertTrue(TestApp.visibleText(screen).toString(), TestApp.visibleText(screen).size() > 0);
        ViewPager2 pages = screen.findViewById(R.id.vpMain);
        pages.setCurrentItem(pages.getAdapter().getItemCount() - 1, false);
        assertTrue(TestApp.runUntil(() -> AlertHelper.getAlert(AlertHelper.AlertType.Read).stream()
                .anyMatch(a -> "story-1".equals(a.getStoryId())), 5000));
        assertEquals(0, AlertHelper.getRecentAlertCount());
    }

    @Test
    public void resumeCheckWaitsForALicence() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        scamSiteMet(app);
        TestApp.fromLauncher();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.pause().resume(); // back to the app: the resume check
        TestApp.runUntil(() -> false, 3000);
        // the licence server refused, so there is no account to check: the alert panel offers premium
        assertEquals(0, AlertHelper.getRecentAlertCount());
        RecyclerView pages = (RecyclerView) ((ViewPager2) home.get().findViewById(R.id.vpAlerts)).getChildAt(0);
        RecyclerView.ViewHolder recent = pages.getAdapter().createViewHolder(pages, pages.getAdapter().getItemViewType(0));
        pages.getAdapter().bindViewHolder(recent, 0);
        assertEquals(app.getString(R.string.scam_radar_alerts_desc_freemium) + " " + app.getString(R.string.scam_radar_learn_more),
                ((TextView) recent.itemView.findViewById(R.id.tvEmptyDesc)).getText().toString());
    }

    /** The cloud's scam-detected push for story-1 under the given title. */
    static Intent story1Pushed(String title) {
        return new Intent().putExtra("push_type", "ai_scam_detected").putExtra("story_id", "story-1")
                .putExtra("title", "{\"en-US\":\"" + title + "\"}").putExtra("description", "{\"en-US\":\"pay first\"}");
    }

    @Test
    public void alertPushedAfterARestartOpensItself() throws Exception {
        MainApplication app = TestApp.start();
        CustomFirebaseMessagingService service = TestApp.acceptedEula();
        scamSiteMet(app);
        service.handleIntent(story1Pushed("scam nearby"));
        assertTrue(TestApp.runUntil(() -> !notifications(app).isEmpty(), 10000));

        // the process restarts with that notification still up: its notification ids count from 1 again
        Field ids = CustomFirebaseMessagingService.class.getDeclaredField("notifications");
        ids.setAccessible(true);
        ((Map<?, ?>) ids.get(null)).clear();
        scamSiteMet(app, "http://lucky-prize.example/claim"); // the story grows
        service.handleIntent(story1Pushed("scam grows"));
        assertTrue(TestApp.runUntil(() -> notifications(app).stream()
                .anyMatch(n -> "Scam grows".equals(n.extras.getString(Notification.EXTRA_TITLE))), 10000));
        Notification grown = notifications(app).stream()
                .filter(n -> "Scam grows".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        assertEquals(2, alertIn(grown).getRedflags().size()); // the alert as it is now, not the first one
    }
}
