package com.pelsavio.deepfake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.MainTestSupport;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.deepfake.settings.DeepfakeSettings;
import com.pelsavio.deepfake.ui.DeepfakeHandlerActivity;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.tmmssuite.consumer.uicomponent.Switcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The deepfake inspector on a phone without a licence (CN3 refuses): both ways in offer the
 * purchase screen instead of asking for screen capture.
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
}
