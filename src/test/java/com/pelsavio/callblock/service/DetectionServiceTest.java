package com.pelsavio.callblock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.pelsavio.callblock.BlockedWebsiteHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.activity.WtpActivity;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Web guard: the accessibility events of a browser and of a messaging app, as the system sends them. */
@RunWith(RobolectricTestRunner.class)
public class DetectionServiceTest {
    private Application app;
    private DetectionService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the providers the system starts with the process
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        ShadowSettings.setCanDrawOverlays(true); // the user let the app draw its warning over other apps
        TestPhone.register(); // the app got its push token and registered with the cloud
        SharedPrefHelper.setLicenseState(LicenseState.State.LICENSE_TRIAL.name());
        Utils.enableWTP(true); // the user switched the web guard on
        DetectionService.lastURL = null;
        service = Robolectric.setupService(DetectionService.class);
        service.onServiceConnected(); // the system binds the enabled accessibility service
    }

    /** The window of pkg with one leaf node of the given class and text. */
    private void showWindow(String pkg, String cls, String text) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(pkg);
        root.setClassName("android.widget.FrameLayout");
        AccessibilityNodeInfo leaf = AccessibilityNodeInfo.obtain();
        leaf.setPackageName(pkg);
        leaf.setClassName(cls);
        leaf.setText(text);
        leaf.setVisibleToUser(true);
        shadowOf(root).addChild(leaf);
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        service.onAccessibilityEvent(event);
    }

    @Test
    public void browserBlocksBadUrlAndPassesGoodOne() throws Exception {
        // each address-bar change is checked in turn: the good page first, then the bad one
        showWindow("com.android.chrome", "android.widget.EditText", "https://news.example/today");
        showWindow("com.android.chrome", "android.widget.EditText", "https://scam-shop.example/win");
        Intent page = TestPhone.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull(page);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("com.android.chrome", page.getPackage());
        assertTrue(page.getDataString(), page.getDataString().startsWith(app.getString(R.string.wrs_block_page_score))
                && page.getDataString().endsWith("domain=scam-shop.example/win"));
        assertNull(shadowOf(app).getNextStartedActivity()); // no block page for the good one
        assertTrue(BlockedWebsiteHistoryDBHelper.getInstance().isBlocked("https://scam-shop.example/win"));
        assertFalse(BlockedWebsiteHistoryDBHelper.getInstance().isBlocked("https://news.example/today"));
    }

    @Test
    public void linkInMessagingAppGetsWarningPopup() throws Exception {
        Robolectric.buildActivity(WtpActivity.class).setup(); // the app was opened in this process
        showWindow("com.whatsapp", "android.widget.TextView", "Claim your prize at https://lucky-prize.example/claim now");
        TextView url = TestPhone.await(() -> {
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
                TextView t = v.findViewById(R.id.tvUrl);
                if (t != null && t.getText().toString().contains("lucky-prize.example")) return t;
            }
            return null;
        });
        assertNotNull(url);
    }
}
