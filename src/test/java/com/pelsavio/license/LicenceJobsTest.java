package com.pelsavio.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.pelsavio.callblock.FirebaseHostsStandIn;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestApp;
import com.pelsavio.callblock.activity.AboutPageActivity;
import com.pelsavio.callblock.activity.AuthActivity;
import com.pelsavio.callblock.activity.EulaActivity;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.RedeemCodeActivity;
import com.pelsavio.callblock.activity.SettingActivity;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.caringcircle.CircleTestSupport;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.event.LicenseEvent;
import com.pelsavio.license.event.SignInActionEvent;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The licence (CN3 always refuses), Google Play billing (never paid) and the log upload, each from
 * the screen where the user starts it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
@Config(shadows = {FirebaseHostsStandIn.Installations.class, FirebaseHostsStandIn.RemoteConfig.class})
public class LicenceJobsTest {
    private static final String BIZ = "7100000042";

    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    @Before
    public void freshServer() {
        StubServer.shared().reset(); // its journal starts empty for each test
    }

    private static String header(JSONObject request, String name) throws Exception {
        JSONObject headers = request.getJSONObject("headers");
        for (java.util.Iterator<String> it = headers.keys(); it.hasNext(); ) {
            String key = it.next();
            if (key.equalsIgnoreCase(name)) return headers.getString(key);
        }
        return null;
    }

    private static String toastText() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage)).getText().toString();
    }

    /** The texts of the views with this id under root that are shown. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) found.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    private static List<String> allText(View root) {
        List<String> found = new ArrayList<>();
        if (root instanceof TextView) found.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(allText(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    /** Whether the app logged a line containing text (its record of what Google Play answered). */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    /** The first request on a path matching pathRegex, once there is one. */
    private static JSONObject awaitRequest(String pathRegex) throws Exception {
        List<JSONObject>[] found = new List[1];
        TestApp.runUntil(() -> {
            try {
                return !(found[0] = CircleTestSupport.requests(pathRegex)).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 20000);
        return found[0].get(0);
    }

    @Test
    public void freeTrialAfterTheEulaIsRefusedAndShown() throws Exception {
        MainApplication app = TestApp.start();
        Activity eula = TestApp.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 8000);
        assertTrue(eula instanceof EulaActivity);
        eula.findViewById(R.id.btnFreeTrial).performClick();
        Activity entry = TestApp.launch(TestApp.nextStarted()).get(); // how the user wants to start
        entry.findViewById(R.id.tvTryNow).performClick();
        String refused = app.getString(R.string.error_dialog_server_failed_desc);
        assertTrue(TestApp.runUntil(() -> refused.equals(toastText()), 20000));

        JSONObject trial = CircleTestSupport.requests("/cn3/.*init_and_start_trial").get(0);
        assertEquals(403, trial.getInt("status"));
        assertEquals("SCA0", new JSONObject(trial.getString("body")).getString("pid"));
        assertEquals("true", header(trial, "X-Device-Base"));
        assertEquals("", SharedPrefHelper.getLicenseResponse()); // no trial, and the refusal is not kept
        assertEquals(LicenseState.State.NOT_SIGN_IN.name(), SharedPrefHelper.getLicenseState()); // as before: none
        assertFalse(entry.isFinishing());
    }

    @Test
    public void signInOnTheEulaGoesOnOnceNotificationsAreAnswered() throws Exception {
        MainApplication app = TestApp.start();
        Activity eula = TestApp.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 8000);
        assertTrue(eula instanceof EulaActivity);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        CircleTestSupport.signedIn();
        // the signed-in account's licence is announced: the EULA first asks to allow notifications
        EventBus.getDefault().post(new LicenseEvent(LicenseEvent.LicenseType.TRIAL, false, false, "Sign in"));
        assertTrue(TestApp.runUntil(() -> shadowOf(eula).getLastRequestedPermission() != null, 5000));
        ShadowActivity.PermissionsRequest asked = shadowOf(eula).getLastRequestedPermission();
        eula.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // answered, the sign-in goes on to log the account in: the EULA counts as accepted
        assertTrue(SharedPrefHelper.getV2EulaAccepted());
    }

    /**
     * The user signs in on the page that screen opened, but the page's code was taken already (the
     * page sent the browser back twice): the server no longer takes it.
     */
    private static void signInWithAUsedCode(Activity screen) throws Exception {
        Intent signIn = TestApp.nextStarted();
        AuthActivity auth = (AuthActivity) TestApp.launch(signIn).get();
        Uri back = CircleTestSupport.signInPage(signIn.getDataString());
        HttpURLConnection used = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.shared().port() + "/oidc/token").openConnection();
        used.setDoOutput(true);
        used.getOutputStream().write(("grant_type=authorization_code&code=" + back.getQueryParameter("code")).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, used.getResponseCode());
        WebView page = auth.findViewById(R.id.auth_web_view);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> back));
        shadowOf(screen).receiveResult(signIn, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
    }

    /** The refused token exchange ends the wait with the error, signed out, and no licence is asked for. */
    private static void signInEndsWithTheError(MainApplication app) throws Exception {
        String refused = app.getString(R.string.error_dialog_server_failed_desc);
        assertTrue(TestApp.runUntil(() -> refused.equals(toastText()), 10000));
        assertFalse(ProgressDialogUtil.isProgressDlgShow());
        assertTrue(SharedPrefHelper.getAuthToken().isEmpty());
        assertTrue(CircleTestSupport.requests("/cn3/.*").isEmpty());
    }

    @Test
    public void restoreSignInOnTheEulaWithAUsedCodeEndsWithTheError() throws Exception {
        MainApplication app = TestApp.start();
        Activity eula = TestApp.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 8000);
        assertTrue(eula instanceof EulaActivity);
        // the device's subscription belongs to Anna's account: the EULA asks her to sign in to restore it
        LicenseState.restoreAccount = "anna@example.com";
        try {
            EventBus.getDefault().post(new SignInActionEvent());
            ShadowDialog.getLatestDialog().findViewById(R.id.btnAction).performClick();
        } finally {
            LicenseState.restoreAccount = "";
        }
        signInWithAUsedCode(eula);
        signInEndsWithTheError(app);
    }

    @Test
    public void alreadyPurchasedSignInAfterTheEulaWithAUsedCodeEndsWithTheError() throws Exception {
        MainApplication app = TestApp.start();
        Activity eula = TestApp.follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 8000);
        eula.findViewById(R.id.btnFreeTrial).performClick();
        Activity entry = TestApp.launch(TestApp.nextStarted()).get(); // how the user wants to start
        entry.findViewById(R.id.cardAlreadyPurchased).performClick();
        signInWithAUsedCode(entry);
        signInEndsWithTheError(app);
    }

    @Test
    public void plansShowPlayPricesAndAPurchaseStaysUnpaid() throws Exception {
        TestApp.start();
        TestApp.acceptedEula();
        CircleTestSupport.expiredTrial(BIZ);
        TestApp.fromLauncher();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlIAP).performClick();
        Intent buy = TestApp.nextStarted();
        assertEquals("expsettings", buy.getStringExtra(PurchaseActivity.EXTRA_FROM));
        Activity purchase = TestApp.launch(buy).get();
        View plans = purchase.findViewById(R.id.vpPlans);
        assertTrue(TestApp.runUntil(() -> !texts(plans, R.id.tvPrice).isEmpty(), 3000));
        // the annual plans, priced from Google Play's product details; the individual one shows first
        assertEquals(4, ((ViewPager2) plans).getAdapter().getItemCount());
        assertEquals(List.of("USD39.99/year"), texts(plans, R.id.tvPrice));

        ViewGroup firstCard = (ViewGroup) plans.findViewById(R.id.btnAction).getParent();
        assertEquals(purchase.getString(R.string.caring_circle_iap_individual), ((TextView) firstCard.findViewById(R.id.tvPlanName)).getText().toString());
        firstCard.findViewById(R.id.btnAction).performClick();
        TestApp.runUntil(() -> false, 3000);
        // Google Play took the order and left the payment pending: the app stays on its plans and grants nothing
        assertTrue(logged("subscription launchBillingFlow code=0"));
        assertTrue(logged("Purchase not completed yet"));
        assertFalse(purchase.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
        assertEquals(LicenseState.State.LICENSE_TRIAL_EXPIRED.name(), SharedPrefHelper.getLicenseState());
        assertTrue(CircleTestSupport.requests("/cn3/.*iap_transaction.*").isEmpty());
    }

    @Test
    public void redeemingACodeIsRefusedAndShown() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        CircleTestSupport.expiredTrial(BIZ);
        TestApp.fromLauncher();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlRedeemCode).performClick();
        RedeemCodeActivity redeem = (RedeemCodeActivity) TestApp.launch(TestApp.nextStarted()).get();
        ((TextView) redeem.findViewById(R.id.etRedeemCode)).setText("PROMO2024AB");
        redeem.findViewById(R.id.btnNext).performClick();
        assertTrue(TestApp.runUntil(() -> redeem.findViewById(R.id.rlError).getVisibility() == View.VISIBLE, 20000));
        assertEquals(app.getString(R.string.redeem_page_code_error), ((TextView) redeem.findViewById(R.id.tvErrorMessage)).getText().toString());

        JSONObject activate = CircleTestSupport.requests("/cn3/.*activate_redeem_code").get(0);
        assertEquals("PROMO2024AB", new JSONObject(activate.getString("body")).getString("redeem_code"));
        assertEquals(403, activate.getInt("status"));
        assertEquals(LicenseState.State.LICENSE_TRIAL_EXPIRED.name(), SharedPrefHelper.getLicenseState());
    }

    /** The licence events the app announces. */
    public static class Announced {
        final List<LicenseEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(LicenseEvent event) {
            events.add(event);
        }
    }

    @Test
    public void upkeepOnResumeAsksCn3AndKeepsTheCachedLicenceWhenRefused() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        CircleTestSupport.expiredTrial(BIZ);
        String cached = SharedPrefHelper.getLicenseResponse();
        Announced announced = new Announced();
        EventBus.getDefault().register(announced);
        try {
            TestApp.fromLauncher();
            TestApp.launch(new Intent(app, MainActivity.class)); // the home screen comes to the front
            // the check runs on the app's background tasks
            for (int i = 0; i < 200 && announced.events.stream().noneMatch(e -> "Activity Resume".equals(e.from)); i++) Thread.sleep(100);
        } finally {
            EventBus.getDefault().unregister(announced);
        }
        LicenseEvent resumed = announced.events.stream().filter(e -> "Activity Resume".equals(e.from)).findFirst()
                .orElseThrow(() -> new AssertionError("no licence check on resume"));
        // refused, the app falls back on the licence it holds: the expired trial stands
        assertEquals(LicenseEvent.LicenseType.TRIAL, resumed.type);
        assertTrue(resumed.expired);
        assertEquals(cached, SharedPrefHelper.getLicenseResponse());
        assertEquals(LicenseState.State.LICENSE_TRIAL_EXPIRED.name(), SharedPrefHelper.getLicenseState());

        JSONObject check = CircleTestSupport.requests("/cn3/.*get_license").get(0);
        assertEquals("GET", check.getString("method"));
        assertEquals(403, check.getInt("status"));
        assertEquals("true", header(check, "X-Device-Base"));
        assertFalse(header(check, "X-Custom-Context").isEmpty());
        assertTrue(Math.abs(Long.parseLong(header(check, "X-Timestamp")) - System.currentTimeMillis()) < 120_000);
    }

    @Test
    public void signInFromSettingsGivesTheAccountAnIdForItsLicence() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        TestApp.fromLauncher();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlAccount).performClick();
        Intent signIn = TestApp.nextStarted();
        AuthActivity auth = (AuthActivity) TestApp.launch(signIn).get();
        // the sign-in page sends its web view back to the app's redirect URI with the code
        Uri back = CircleTestSupport.signInPage(signIn.getDataString());
        WebView page = auth.findViewById(R.id.auth_web_view);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() { return back; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        shadowOf(settings).receiveResult(signIn, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());

        // the code is exchanged for the account's token, and its licence is asked for with the account's id: refused
        JSONObject check = awaitRequest("/cn3/.*get_license");
        String account = LicenseHelper.getBusinessEntityUID();
        assertTrue(account.matches("\\d+"));
        assertEquals("Bearer " + SharedPrefHelper.getAuthToken(), header(check, "Authorization"));
        assertEquals(403, check.getInt("status"));
        // the home screen's licence upkeep runs for the account and is refused too
        TestApp.launch(new Intent(app, MainActivity.class));
        assertTrue(TestApp.runUntil(() -> logged("[doEC] getState result: ERROR"), 20000));
        // a subscription transfer to the account (a restore's step) goes out, refused
        LicenseHelper.getInstance().transferSubscription(Long.parseLong(BIZ), "sub-1", null);
        JSONObject transfer = awaitRequest("/cn3/.*transfer_subscription.*");
        assertEquals(Long.parseLong(account), new JSONObject(transfer.getString("body")).getLong("to_biz_entity_uid"));
        assertEquals(403, transfer.getInt("status"));
    }

    @Test
    public void signInDeclinedOnThePageLeavesTheAppSignedOut() throws Exception {
        TestApp.start();
        TestApp.acceptedEula();
        TestApp.fromLauncher();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlAccount).performClick();
        Intent signIn = TestApp.nextStarted();
        Activity auth = TestApp.launch(signIn).get();
        // the user declines: the page sends the web view back with an error and no code
        Uri declined = Uri.parse(settings.getString(R.string.oidc_redirect_uri) + "?error=access_denied");
        WebView page = auth.findViewById(R.id.auth_web_view);
        // the app's page handler asks the request for its URL only
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> declined));
        shadowOf(settings).receiveResult(signIn, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertEquals(settings.getString(R.string.error_dialog_server_failed_desc), toastText());
        assertTrue(SharedPrefHelper.getAuthToken().isEmpty());
    }

    @Test
    public void manageSubscriptionAndDeleteAccountFromSettings() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        // signed in; the account's free trial has run out and nothing was bought
        CircleTestSupport.expiredTrial(CircleTestSupport.signedIn());
        TestApp.fromLauncher();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestApp.runUntil(() -> false, 500);
        assertEquals("anna@example.com", ((TextView) settings.findViewById(R.id.tvAccountDisplay)).getText().toString());

        // no subscription to manage: the row is gone and the plans are offered instead
        assertEquals(app.getString(R.string.setting_account_license_holder_expired),
                ((TextView) settings.findViewById(R.id.tvLicenseTitle)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.rlMgmtSubscription).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rlIAP).getVisibility());

        // deleting the account needs no licence
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rlDeleteAccount).getVisibility());
        settings.findViewById(R.id.rlDeleteAccount).performClick();
        Intent page = TestApp.nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(app.getString(R.string.delete_account_url), page.getDataString());
    }

    @Test
    public void collectLogFromAboutUploadsTheLogs() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        TestApp.fromLauncher();
        AboutPageActivity about = Robolectric.buildActivity(AboutPageActivity.class).setup().get();
        about.findViewById(R.id.tvCollectLog).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(allText(dialog).contains(app.getString(R.string.send_autofeedback_debug_log_alert_dialog_title)));
        JSONObject upload = awaitRequest("/api/v1/logrepo");
        assertEquals("PUT", upload.getString("method"));
        assertEquals(200, upload.getInt("status")); // the log repository took it
        assertTrue(upload.getString("body").contains("\"type\":\"Manual\""));
    }
}
