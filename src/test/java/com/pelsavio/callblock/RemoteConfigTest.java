package com.pelsavio.callblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.pelsavio.callblock.activity.KeywordFilterActivity;
import com.pelsavio.callblock.activity.ProtectionActivity;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.time.Instant;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

/** Remote config fetched on the first screen, and its time bomb. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
@Config(shadows = {FirebaseHostsStandIn.Installations.class, FirebaseHostsStandIn.RemoteConfig.class})
public class RemoteConfigTest {
    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    @Test
    public void configIsFetchedAndAPassedTimeBombEndsPremium() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")); // a phone set to Tokyo
        try {
            Robolectric.buildActivity(SplashActivity.class).setup(); // the first screen fetches the config
            assertTrue(TestApp.runUntil(SharedPrefHelper::getRemoteConfigDone, 10000));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals(Instant.parse("2099-12-31T00:00:00Z").toEpochMilli(), SharedPrefHelper.getTimeBomb()); // its UTC time
        assertTrue(SharedPrefHelper.getEnableForceUpgradeFeature());
        // the keyword screen offers the fetched config's trending keywords
        KeywordFilterActivity keywords = Robolectric.buildActivity(KeywordFilterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, keywords.findViewById(R.id.rlTrendContainer).getVisibility());
        assertTrue(TestApp.visibleText(keywords).stream().anyMatch(t -> t.contains("you have won a gift card")));
        assertFalse(Utils.isOverTimeBomb());

        SharedPrefHelper.setTimeBomb(System.currentTimeMillis() - 60_000); // a later config: the deadline has passed
        Robolectric.buildActivity(ProtectionActivity.class).setup();
        assertFalse(SharedPrefHelper.getIsPremium());
        // the version-control popup over the screen
        assertEquals(app.getString(R.string.vc_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
