package com.pelsavio.callblock.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.firebase.provider.FirebaseInitProvider;
import com.pelsavio.callblock.BlockedWebsiteHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.activity.WtpActivity;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Web guard's accessibility events, as the system sends them, on a phone whose trial has run out
 * (CN3 grants no licence): the service takes no event in hand, so nothing is checked or blocked.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionServiceTest {

    /** The window of pkg with one leaf node of the given class and text comes to the front. */
    private static void show(DetectionService service, String pkg, String cls, String text) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(pkg);
        root.setClassName("android.widget.FrameLayout");
        AccessibilityNodeInfo leaf = AccessibilityNodeInfo.obtain();
        leaf.setPackageName(pkg);
        leaf.setClassName(cls);
        leaf.setVisibleToUser(true);
        leaf.setText(text);
        shadowOf(root).addChild(leaf);
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        service.onAccessibilityEvent(event);
    }

    @Test
    public void badLinksInBrowserAndMessagingAppGoUncheckedAfterTrial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        ShadowSettings.setCanDrawOverlays(true); // the user let the app draw its warning over other apps
        TestPhone.register(); // the app got its push token and registered with the cloud
        SharedPrefHelper.setLicenseState(LicenseState.State.LICENSE_TRIAL_EXPIRED.name());
        Utils.enableWTP(true); // switched on during the trial
        DetectionService.lastURL = null;
        DetectionService.foregroundPackageName = null;
        Robolectric.buildActivity(WtpActivity.class).setup(); // the app was opened in this process
        while (shadowOf(app).getNextStartedActivity() != null) { }
        DetectionService service = Robolectric.setupService(DetectionService.class);
        service.onServiceConnected(); // the system binds the enabled accessibility service

        show(service, "com.android.chrome", "android.widget.EditText", "https://scam-shop.example/win");
        show(service, "com.whatsapp", "android.widget.TextView", "Claim your prize at https://lucky-prize.example/claim now");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(DetectionService.foregroundPackageName); // no event was taken in hand
        assertNull(shadowOf(app).getNextStartedActivity()); // no block page
        assertFalse(BlockedWebsiteHistoryDBHelper.getInstance().isBlocked("https://scam-shop.example/win"));
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            assertTrue("warning popup shown", v.findViewById(R.id.tvUrl) == null);
        }
    }
}
