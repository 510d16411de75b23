package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.service.DetectionService;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.wtp.CategoryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * The web guard screen on a phone without a licence (CN3 refuses): its switch and its rows for the
 * blocked and approved site lists and the history each lead to the purchase screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class WebGuardScreensTest {
    private Application app;
    private WtpActivity wtp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        // the user turned on the app's accessibility service and let it draw over other apps
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + DetectionService.class.getName());
        ShadowSettings.setCanDrawOverlays(true);
        wtp = Robolectric.buildActivity(WtpActivity.class).setup().get(); // as the protection screen opens it
        while (shadowOf(app).getNextStartedActivity() != null) { } // what the screen opened by itself
    }

    /** Taps the view and checks that the app asked for the purchase screen, and for nothing else. */
    private void tapOpensPurchase(int id) {
        wtp.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity()); // not the screen behind the tap
        ShadowActivity.IntentForResult asked = shadowOf(wtp).getNextStartedActivityForResult();
        assertEquals(736, asked.requestCode); // its result tells the screen whether a licence came
    }

    @Test
    public void switchOffersPurchaseAndWebGuardStaysOff() {
        TextView status = wtp.findViewById(R.id.tvStatus);
        assertEquals(app.getString(R.string.off), status.getText().toString());
        tapOpensPurchase(R.id.ivStatus);
        assertEquals(app.getString(R.string.off), status.getText().toString());
        assertFalse(SharedPrefHelper.getEnableWTP());
        assertFalse(CategoryManager.getInstanse().blockEnabled());
    }

    @Test
    public void siteListsAndHistoryOfferPurchase() {
        for (int row : new int[] {R.id.rlBlockedWebsites, R.id.rlApprovedWebsites, R.id.rlHistory}) {
            tapOpensPurchase(row);
        }
    }
}
