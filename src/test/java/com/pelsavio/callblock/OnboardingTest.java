package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.OnBoardPermissionBaseActivity;
import com.pelsavio.callblock.activity.ProtectionActivity;
import com.pelsavio.callblock.activity.TranslucentTutorialActivity;
import com.pelsavio.callblock.service.ShowTutorialService;
import com.pelsavio.callblock.flow.FlowManager;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Permission onboarding after the EULA, a refused permission's tutorial, and the protection hub. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class OnboardingTest {
    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    @Test
    public void stepsNotNowOrDoneLeadHome() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        TestApp.smsApp(); // the user made the app the SMS app before
        TestApp.fromLauncher(); // the splash led to the EULA, which the user accepted
        FlowManager.startFirstIncompleteFlow(app);
        List<String> steps = new ArrayList<>();
        Activity screen = TestApp.launch(TestApp.nextStarted()).get();
        while (screen instanceof OnBoardPermissionBaseActivity) {
            steps.add(screen.getClass().getSimpleName());
            TestApp.runUntil(() -> false, 1000); // the user reads the step
            screen.findViewById(R.id.tvLater).performClick(); // not now
            Intent[] next = new Intent[1];
            if (!TestApp.runUntil(() -> (next[0] = TestApp.nextStarted()) != null, 3000)) {
                screen.findViewById(R.id.btnAction).performClick(); // the last step ends on its summary: go on
                assertTrue(steps.toString(), TestApp.runUntil(() -> (next[0] = TestApp.nextStarted()) != null, 3000));
            }
            screen = TestApp.launch(next[0]).get();
        }
        // the SMS filter's step is passed over: its permissions are held already
        assertEquals(List.of("OnBoardPermissionWTPActivity", "OnBoardPermissionAppScanActivity"), steps.subList(steps.size() - 2, steps.size()));
        assertTrue(screen.toString(), screen instanceof MainActivity);
        assertTrue(SharedPrefHelper.getHomeIntroPageDone());
    }

    @Test
    public void protectionHubShowsEachProtection() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        TestApp.smsApp();
        ProtectionActivity hub = Robolectric.buildActivity(ProtectionActivity.class).setup().get();
        assertEquals(app.getString(R.string.protection_sms_desc_default_sms), ((TextView) hub.findViewById(R.id.tvSMSDesc)).getText().toString());
        assertEquals(app.getString(R.string.protection_wtp_desc), ((TextView) hub.findViewById(R.id.tvWTPDesc)).getText().toString());
        hub.findViewById(R.id.btnWTPSetupAction).performClick(); // web guard is off: its setup begins
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedNotificationsOpenTheirSettingsWithATutorial() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        TestApp.fromLauncher();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (TestApp.nextStarted() != null) ;
        home.findViewById(R.id.cvNotification).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // refused for good before: the system answers at once, and the app sends the user to its settings
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, TestApp.nextStarted().getAction());
        Intent service = shadowOf(app).getNextStartedService();
        while (!service.getComponent().getClassName().equals(ShowTutorialService.class.getName())) service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ShowTutorialService.class, service).create().startCommand(0, 1);
        Intent[] tutorial = new Intent[1];
        assertTrue(TestApp.runUntil(() -> (tutorial[0] = TestApp.nextStarted()) != null && tutorial[0].getComponent() != null, 5000));
        Activity screen = TestApp.launch(tutorial[0]).get();
        assertTrue(screen instanceof TranslucentTutorialActivity);
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(SettingsTest.find(shown, TextView.class, app.getString(R.string.permission_notification_dialog_desc)));
    }
}
