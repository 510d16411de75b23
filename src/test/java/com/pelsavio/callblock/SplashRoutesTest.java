package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.pelsavio.callblock.activity.EulaActivity;
import com.pelsavio.callblock.activity.ForceUpgradeActivity;
import com.pelsavio.callblock.activity.PromoActivity;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** Where a first start goes: an install referrer or an app link with a code, and a forced upgrade. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class SplashRoutesTest {
    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    private static Intent launcher(Application app) {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Google Play on the phone, whose referrer service tells the app how it was installed. */
    private static void playStore(Application app, String referrer) {
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo play = new PackageInfo();
        play.packageName = service.getPackageName();
        play.setLongVersionCode(83_000_000);
        shadowOf(app.getPackageManager()).installPackage(play);
        shadowOf(app.getPackageManager()).addOrUpdateService(new android.content.pm.ServiceInfo() {{
            packageName = service.getPackageName();
            name = service.getClassName();
        }});
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                return details;
            }
        });
    }

    @Test
    public void referrerWithRedeemCodeOpensTheRedeemEula() throws Exception {
        // the referrer as a URL-encoded link hands it over
        MainApplication app = TestApp.start(a -> playStore(a, "utm_source%3Dpartner%26redeem_code%3DPROMO1"));
        assertTrue(TestApp.runUntil(() -> "partner".equals(SharedPrefHelper.getUtmSource()), 10000));
        Activity eula = TestApp.follow(launcher(app), 8000);
        Button redeem = eula.findViewById(R.id.btnRedeemTrial);
        assertTrue(redeem.isShown());
        assertEquals(app.getString(R.string.eula_get_started_reedeem_ui), redeem.getText().toString());
    }

    @Test
    public void appLinkWithInviteCodeOpensTheInvitedEula() throws Exception {
        MainApplication app = TestApp.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.link.example/scam-check/global?ccInviteCode=CC42"));
        Activity eula = TestApp.follow(TestApp.resolved(link), 8000);
        assertEquals("CC42", SharedPrefHelper.getCCInviteCode());
        assertEquals(app.getString(R.string.eula_get_started_invited), ((Button) eula.findViewById(R.id.btnFreeTrial)).getText().toString());
    }

    @Test
    public void aNewerVersionOnSaleForcesTheUpgrade() throws Exception {
        MainApplication app = TestApp.start();
        // what remote config holds: the check on, the lowest version allowed, the store page to read
        SharedPrefHelper.setEnableForceUpgradeFeature(true);
        SharedPrefHelper.setForceUpgradeVersion("2650");
        SharedPrefHelper.setForceUpgradeAppInfoLink("http://127.0.0.1:18080/store/apps/details?id=" + app.getPackageName());
        SharedPrefHelper.setRemoteConfigDone(true);
        assertTrue(TestApp.follow(launcher(app), 8000) instanceof ForceUpgradeActivity);
    }

    @Test
    public void anUpgradeFromTheOldEulaShowsWhatIsNewThenTheNewEula() throws Exception {
        // the version before, as it stored itself
        MainApplication app = TestApp.start(a -> a.getSharedPreferences("tmc_module_pref", Context.MODE_PRIVATE).edit()
                .putString("app_version", "2.0.2200.1202200").commit());
        assertTrue(SharedPrefHelper.getShouldShowCCPromoteDialogAfterUpgrade()); // the start ran its upgrade
        // accepted in a version before the second EULA, which had fetched remote config too
        SharedPrefHelper.setEulaAccepted(true);
        SharedPrefHelper.setRemoteConfigDone(true);
        Activity promo = TestApp.follow(launcher(app), 8000);
        assertTrue(promo.toString(), promo instanceof PromoActivity);
        promo.findViewById(R.id.btnContinue).performClick();
        assertEquals(EulaActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
