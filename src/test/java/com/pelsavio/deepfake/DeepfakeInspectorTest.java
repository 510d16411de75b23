package com.pelsavio.deepfake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.hbisoft.hbrecorder.DetectedEvent;
import com.hbisoft.hbrecorder.StartEvent;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.deepfake.database.entity.DeepfakeHistoryEntry;
import com.pelsavio.deepfake.settings.DeepfakeSettings;
import com.pelsavio.deepfake.ui.DeepfakeHandlerActivity;
import com.pelsavio.deepfake.ui.DeepfakeResultActivity;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.SharedPrefHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The deepfake inspector: started from its entry screen, its history, and a reported result. */
@RunWith(RobolectricTestRunner.class)
public class DeepfakeInspectorTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestPhone.grantAll();
        // on a phone Firebase's own init provider does this before the app starts
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        shadowOf(app).grantPermissions("android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION");
        TestPhone.register();
        // the process was started from the launcher, through the splash screen; a phone in its trial
        Robolectric.buildActivity(SplashActivity.class).create();
        SharedPrefHelper.setLicenseState(LicenseState.State.LICENSE_TRIAL.name());
    }

    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    /** The history is Room's: read off the main thread, as the app does. */
    private static DeepfakeHistoryEntry last(int result) {
        try {
            DeepfakeHistoryEntry e = DB.submit(() -> DeepfakeManager.getInstance().getHistoryManager().getLastHistory()).get();
            return e != null && e.getResult() == result ? e : null;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Waits for the inspector's one notification to show this text. */
    private boolean notified(int text) throws InterruptedException {
        String expected = app.getString(text);
        return TestPhone.await(() -> {
            Notification n = shadowOf(app.getSystemService(NotificationManager.class))
                    .getNotification(DeepfakeManagerImpl.INSTANCE.getDEEPFAKE_RESULT_NOTIFICATION_ID());
            return n != null && expected.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))) ? true : null;
        }) != null;
    }

    @Test
    public void startedInspectorRecordsThenStopsOnTheUnreadableModel() throws Exception {
        // the floating button's way in: the entry screen asks for screen-capture consent
        DeepfakeSettings.startQuickDetect();
        Intent entry = shadowOf(app).getNextStartedActivity();
        DeepfakeHandlerActivity handler = Robolectric.buildActivity(DeepfakeHandlerActivity.class, entry).setup().get();
        Intent consent = shadowOf(handler).getNextStartedActivityForResult().intent;
        shadowOf(handler).receiveResult(consent, Activity.RESULT_OK, new Intent());
        assertTrue(handler.isFinishing());

        // the session gets its history row; the encrypted model can't be read, so recording stops
        assertNotNull(TestPhone.await(() -> DeepfakeSettings.isRecording() ? null : last(0)));
        assertTrue(notified(R.string.deepfake_notification_stopped_manually));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("HBRecorderOnError Failed to load model")));
    }

    @Test
    public void detectionIsKeptInHistoryAndReportedAsReal() throws Exception {
        File frame = new File(app.getFilesDir(), "frame.png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DeepfakeManager.getInstance();
        // the recorder's events for a session in which a frame was flagged
        EventBus.getDefault().post(new StartEvent(1_000L));
        TestPhone.await(() -> last(0));
        EventBus.getDefault().post(new DetectedEvent(5_000L, frame.getName()));
        DeepfakeHistoryEntry entry = TestPhone.await(() -> last(1));
        assertEquals(5_000L, entry.getOccur());
        assertTrue(notified(R.string.deepfake_notification_detected));

        // the detected row opens the result screen, whose report marks the image as real
        Intent show = new Intent(app, DeepfakeResultActivity.class)
                .putExtra(DeepfakeResultActivity.EXTRA_DATE, entry.getOccur())
                .putExtra(DeepfakeResultActivity.EXTRA_IMAGE, entry.getImage());
        DeepfakeResultActivity result = Robolectric.buildActivity(DeepfakeResultActivity.class, show).setup().get();
        result.findViewById(R.id.tv_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReal).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
        assertEquals(app.getString(R.string.report_message_reported_title), title.getText().toString());
    }
}
