package com.pelsavio.tmmssuite.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestApp;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.ProtectionActivity;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.scan.ui.AppScanFeatureActivity;
import com.pelsavio.scan.ui.AppScanHelper;
import com.pelsavio.scan.ui.AppScanIntroActivity;
import com.pelsavio.scan.ui.AppScanResultActivity;
import com.pelsavio.scan.ui.ScanDetailActivity;
import com.pelsavio.stub.StubServer;
import com.pelsavio.tmmssuite.scan.internal.ScanSettings;
import com.pelsavio.tmmssuite.scan.internal.core.RealtimeScanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/**
 * App scan's screens and reminder in the app's own process, on a phone without a licence (CN3
 * refuses): the protection screen's App Scan row offers the purchase screen; the realtime alert of
 * an app scan set up in the onboarding opens the report and its detail; the reminder stays silent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class ScanScreensTest {

    /** The app started (ScanInitializer ran) on a freshly installed phone. */
    private static MainApplication phone() throws Exception {
        StubServer.shared();
        return TestApp.start();
    }

    @Test
    public void appScanRowOffersPurchaseInsteadOfScanScreens() throws Exception {
        MainApplication app = phone();
        ScanTestSupport.install(app, "com.fakebank.wallet", "fake bank");
        // the user opens the protection screen (as the home screen does) and taps App Scan
        Activity hub = TestApp.launch(new Intent(app, ProtectionActivity.class)).get();
        while (TestApp.nextStarted() != null) { }
        hub.findViewById(R.id.rlAppScan).performClick();
        Intent next = TestApp.nextStarted();
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("expappscan", next.getStringExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM"));
        assertNull(TestApp.nextStarted()); // neither the app scan intro nor its feature screen
        ShadowActivity.IntentForResult asked = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(736, asked.requestCode);
    }

    @Test
    public void realtimeAlertOpensReportWithThreatAndDetail() throws Exception {
        MainApplication app = phone();
        TestApp.acceptedEula();
        // the user set app scan up in the onboarding, which needs no licence
        ScanSettings.setAppScanDisclosureAccepted(true);
        AppScanHelper.INSTANCE.markSetupDone();
        ScanTestSupport.install(app, "org.example.notes", "notes");
        ScanTestSupport.install(app, "com.fakebank.wallet", "fake bank");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.fakebank.wallet")));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        String title = app.getString(R.string.realtime_scan_notification_title);
        Notification[] alert = new Notification[1];
        assertTrue(TestApp.runUntil(() -> {
            Intent started; // the system starts the service with each intent the receiver sent
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildService(RealtimeScanService.class, started).create().startCommand(0, 1);
            }
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) alert[0] = n;
            }
            return alert[0] != null;
        }, 30_000));

        // the tap opens the app (splash, then home), which shows the feature screen and the report over it
        Intent[] tap = shadowOf(alert[0].contentIntent).getSavedIntents();
        TestApp.fromLauncher();
        Robolectric.buildActivity(MainActivity.class, tap[tap.length - 1]).setup();
        Intent[] report = new Intent[1];
        assertTrue(TestApp.runUntil(() -> {
            for (Intent i; (i = TestApp.nextStarted()) != null; ) {
                if (AppScanResultActivity.class.getName().equals(i.getComponent().getClassName())) report[0] = i;
            }
            return report[0] != null;
        }, 5000));
        Activity result = TestApp.launch(report[0]).get();
        ViewGroup issues = result.findViewById(R.id.llIssueListInCard);
        assertTrue(TestApp.runUntil(() -> issues.getChildCount() == 1, 10_000));
        List<String> shown = TestApp.visibleText(result);
        assertTrue(shown.toString(), shown.contains("com.fakebank.wallet") && shown.contains(app.getString(R.string.app_remove_warning)));

        issues.getChildAt(0).performClick();
        Intent next = TestApp.nextStarted();
        assertEquals(ScanDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = TestApp.launch(next).get();
        assertEquals("com.fakebank.wallet", ((TextView) detail.findViewById(R.id.tvAppName)).getText().toString());
        assertTrue(detail.getIntent().getStringExtra(ScanDetailActivity.KEY_VIRUS_NAME).startsWith("AndroidOS_FakeBank.STUB"));
    }

    @Test
    public void featureScreenCountsZeroIssuesInThePlural() throws Exception {
        MainApplication app = phone();
        TestApp.acceptedEula();
        ScanSettings.setAppScanDisclosureAccepted(true); // app scan set up
        // the user opens app scan and scans a phone with no app of concern
        Activity screen = TestApp.launch(new Intent(app, AppScanFeatureActivity.class)).get();
        TestApp.runUntil(() -> false, 1000);
        screen.findViewById(R.id.btnScan).performClick();
        assertTrue(TestApp.runUntil(screen.findViewById(R.id.llLastScanSection)::isShown, 30_000));
        assertEquals(app.getString(R.string.app_scan_result_issues_found, 0),
                ((TextView) screen.findViewById(R.id.tvIssueNumber)).getText().toString());
    }

    @Test
    public void setupFinishesWhenNotificationsAreTurnedOnInSettingsAfterAnInstantDenial() throws Exception {
        MainApplication app = phone();
        TestApp.acceptedEula();
        ScanSettings.setAppScanDisclosureAccepted(true);
        ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
        nm.setNotificationsEnabled(false);
        ActivityController<? extends Activity> intro = TestApp.launch(new Intent(app, AppScanIntroActivity.class));
        intro.get().findViewById(R.id.btnEnable).performClick();
        while (TestApp.nextStarted() != null) { } // the system's permission request
        // the system denies at once (no dialog); its answer arrives before the screen resumes
        intro.pause();
        intro.get().onRequestPermissionsResult(1015, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        intro.resume();
        Intent[] next = new Intent[1];
        assertTrue(TestApp.runUntil(() -> (next[0] = TestApp.nextStarted()) != null, 1000));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next[0].getAction());
        // the user turns notifications on there and comes back: setup ends on the feature screen
        intro.pause().stop();
        nm.setNotificationsEnabled(true);
        intro.restart().start().resume();
        assertTrue(TestApp.runUntil(() -> (next[0] = TestApp.nextStarted()) != null, 1000));
        assertEquals(AppScanFeatureActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void reminderCheckRunsButRemindsNobody() throws Exception {
        MainApplication app = phone();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // ScanInitializer scheduled the daily reminder check; the first one comes an hour after the start
        long first = reminderWork(app).getNextScheduleTimeMillis();
        assertTrue(TestApp.runUntil(() -> reminderWork(app).getNextScheduleTimeMillis() > first, 25 * 3600_000));
        // it ran (the next one is a day on) and, without a valid licence, posted no reminder
        assertTrue(shadowOf(nm).getAllNotifications().stream()
                .noneMatch(n -> app.getString(R.string.app_scan_reminder_title).equals(n.extras.getString(Notification.EXTRA_TITLE))));
        assertNull(shadowOf(nm).getNotification(10003));
    }

    private static WorkInfo reminderWork(MainApplication app) {
        try {
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("app_scan_reminder_work").get().get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
