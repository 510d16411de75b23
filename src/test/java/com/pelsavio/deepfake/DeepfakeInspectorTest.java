package com.pelsavio.deepfake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.hbisoft.hbrecorder.StopEvent;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestApp;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.MainTestSupport;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.deepfake.settings.DeepfakeSettings;
import com.pelsavio.deepfake.ui.DeepfakeHandlerActivity;
import com.pelsavio.deepfake.ui.DeepfakeResultActivity;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.tmmssuite.consumer.uicomponent.Switcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The deepfake inspector on a phone without a licence (CN3 refuses): both ways in offer the
 * purchase screen instead of asking for screen capture; the history of earlier sessions still opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepfakeInspectorTest {
    private static final String FROM = "com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestPhone.grantAll();
        // on a phone Firebase's own init provider does this before the app starts
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        shadowOf(app).grantPermissions("android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION");
    }

    @Test
    public void quickDetectOffersPurchaseInsteadOfRecording() throws Exception {
        TestPhone.register();
        Robolectric.buildActivity(SplashActivity.class).create(); // the process was started from the launcher
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // the floating button's (and the result notification's "next") way in
        DeepfakeSettings.startQuickDetect();
        Intent entry = shadowOf(app).getNextStartedActivity();
        DeepfakeHandlerActivity handler = Robolectric.buildActivity(DeepfakeHandlerActivity.class, entry).setup().get();
        List<Integer> codes = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = shadowOf(handler).getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode == 736) {
                assertEquals(PurchaseActivity.class.getName(), r.intent.getComponent().getClassName());
                assertEquals("expdeepfake", r.intent.getStringExtra(FROM));
            }
            codes.add(r.requestCode);
        }
        assertTrue(codes.toString(), codes.contains(736) && !codes.contains(777)); // no screen-capture consent asked
        assertTrue(handler.isFinishing());
        assertFalse(DeepfakeSettings.isRecording());
    }

    @Test
    public void homeTabOffersPurchaseAndKeepsInspectorOff() throws Exception {
        MainActivity main = MainTestSupport.launch(new Intent(app, MainActivity.class)).get();
        main.findViewById(R.id.btnDeepfake).performClick();
        assertEquals(MainActivity.State.DEEPFAKE, main.currentState());
        assertFalse(((Switcher) main.findViewById(R.id.deepfake_switcher)).isChecked());
        while (shadowOf(app).getNextStartedActivity() != null) { } // what the home screen opened before
        main.findViewById(R.id.btn_detection).performClick();
        MainTestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("expdeepfake", next.getStringExtra(FROM));
        assertFalse(DeepfakeSettings.isRecording());
    }

    @Test
    public void tappedDetectedHistoryRowOpensItsResultAndOtherRowsDoNot() throws Exception {
        DeepfakeHistoryImpl history = DeepfakeManager.getInstance().getHistoryManager();
        Thread sessions = new Thread(() -> { // as the recorder's Start/Stop/Detected events write them
            history.insertHistory(1000L, 1000L, 0, 0);
            history.updateLastHistory(2000L, 0, "", 0);
            history.insertHistory(3000L, 3000L, 0, 0);
            history.updateLastHistory(4000L, 4000L, "aW1hZ2U=", 1);
        });
        sessions.start();
        sessions.join();
        MainActivity main = MainTestSupport.launch(new Intent(app, MainActivity.class)).get();
        main.findViewById(R.id.btnDeepfake).performClick();
        RecyclerView list = main.findViewById(R.id.rv_deepfake_history);
        MainTestSupport.until(() -> list.getChildCount() == 2);
        while (shadowOf(app).getNextStartedActivity() != null) { }

        tapTitle(list.getChildAt(1)); // the older session, nothing found
        assertNull(shadowOf(app).getNextStartedActivity());
        tapTitle(list.getChildAt(0));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(DeepfakeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(4000L, result.getLongExtra(DeepfakeResultActivity.EXTRA_DATE, 0));
        assertEquals("aW1hZ2U=", result.getStringExtra(DeepfakeResultActivity.EXTRA_IMAGE));
    }

    /** A session ends; the user taps the stop button of the stopped notification to be rid of it. */
    @Test
    public void stopButtonOfStoppedNotificationRemovesIt() throws Exception {
        DeepfakeManager manager = DeepfakeManager.getInstance();
        Thread session = new Thread(() -> { // the recorder's start row, then its StopEvent
            manager.getHistoryManager().insertHistory(1000L, 1000L, 0, 0);
            EventBus.getDefault().post(new StopEvent(2000L));
        });
        session.start();
        session.join();
        ShadowNotificationManager shown = shadowOf(manager.getContext().getSystemService(NotificationManager.class));
        int id = DeepfakeManagerImpl.INSTANCE.getDEEPFAKE_RESULT_NOTIFICATION_ID();
        Notification stopped = TestPhone.await(() -> shown.getNotification(id));
        assertEquals(app.getString(R.string.deepfake_notification_stopped_manually),
                stopped.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Notification.Action stop = stopped.actions[0];
        assertEquals(app.getString(R.string.deepfake_notification_auto_stop_stop), stop.title.toString());
        // what the system hands the app's receiver for the tap
        new DeepfakeManagerImpl.NotificationReceiver().onReceive(app, shadowOf(stop.actionIntent).getSavedIntent());
        assertNull(shown.getNotification(id));
    }

    /** A finger's tap on the middle of the row's title. */
    private static void tapTitle(View row) {
        TextView title = row.findViewById(R.id.tv_title);
        Rect at = new Rect();
        title.getDrawingRect(at);
        ((ViewGroup) row).offsetDescendantRectToMyCoords(title, at);
        TestApp.touch(row, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY());
        TestApp.touch(row, MotionEvent.ACTION_UP, at.centerX(), at.centerY());
        ShadowLooper.idleMainLooper();
    }
}
