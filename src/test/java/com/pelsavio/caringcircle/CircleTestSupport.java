package com.pelsavio.caringcircle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;

import com.google.firebase.FirebaseApp;
import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.iap.IAPHelper;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;

/** A phone started from its launcher earlier, its circle and the other phones of the family. */
public final class CircleTestSupport {
    private CircleTestSupport() {}

    public static Application phone() throws Exception {
        Application app = TestPhone.grantAll();
        // each test is a new phone; the data manager singleton outlives Robolectric's application
        Field dataManager = CaringCircleDataManager.class.getDeclaredField("instance");
        dataManager.setAccessible(true);
        dataManager.set(null, null);
        // and so does the billing client, which the app's start connects afresh
        Field billing = IAPHelper.class.getDeclaredField("mInstance");
        billing.setAccessible(true);
        billing.set(null, null);
        IAPHelper.getInstance();
        // on a phone the libraries' start-up providers do this before the app starts
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, new Configuration.Builder().build());
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        TestPhone.register();
        return app;
    }

    /** The user opened the app from the launcher, through its splash screen. */
    public static void launched() {
        Robolectric.buildActivity(SplashActivity.class).create();
    }

    /** Where the stand-in's sign-in page at authorizeUrl sends the browser back: the redirect URI with the code. */
    public static Uri signInPage(String authorizeUrl) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(authorizeUrl).openConnection();
        page.setInstanceFollowRedirects(false);
        return Uri.parse(page.getHeaderField("Location"));
    }

    /**
     * A phone signed in to Anna's account with the token the stand-in's sign-in issues (the licence
     * server refused it a licence); returns the account's id.
     */
    public static String signedIn() throws Exception {
        String oidc = "http://127.0.0.1:" + StubServer.shared().port() + "/oidc/";
        String code = signInPage(oidc + "authorize?client_id=app&redirect_uri=app:/back&login_hint=anna@example.com").getQueryParameter("code");
        HttpURLConnection c = (HttpURLConnection) new URL(oidc + "token").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("grant_type=authorization_code&code=" + code).getBytes(StandardCharsets.UTF_8));
        }
        String token = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("access_token");
        SharedPrefHelper.setAuthToken(token);
        AuthHelper.getInstance();
        AuthHelper.mAuthState.update(AuthHelper.createFakeTokenResponse(token), null);
        return LicenseHelper.getBusinessEntityUID();
    }

    /** A phone whose device account had a free trial from an earlier licence check; it has run out. */
    public static void expiredTrial(String businessEntity) {
        SharedPrefHelper.setBusinessEntityUID(businessEntity);
        SharedPrefHelper.setLicenseResponse("{\"business_entity_uid\":\"" + businessEntity + "\",\"plan_type\":\"FreeTrial\","
                + "\"is_expired\":true,\"expire_time\":" + (System.currentTimeMillis() - 86_400_000L) + "}");
        SharedPrefHelper.setLicenseState(LicenseState.State.LICENSE_TRIAL_EXPIRED.name());
    }

    /** The requests the stand-in server answered on paths matching pathRegex. */
    public static List<String> sent(String pathRegex) throws Exception {
        List<String> found = new ArrayList<>();
        for (JSONObject request : requests(pathRegex)) found.add(request.getString("path") + " " + request.getInt("status"));
        return found;
    }

    /** The same requests whole (method, path, headers, body, status), oldest first. */
    public static List<JSONObject> requests(String pathRegex) throws Exception {
        JSONArray all = get("/stub/requests").getJSONArray("requests");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("path").matches(pathRegex)) found.add(all.getJSONObject(i));
        }
        return found;
    }

    /** A request another phone of the family sends to the cloud (CCS or TMC); a GET without a body. */
    public static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.shared().port() + path).openConnection();
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    public static JSONObject get(String path) throws Exception {
        return post(path, null);
    }

    /** A circle owned by the phone deviceId, with a member profile "Ben"; returns {circleId, benId}. */
    public static String[] circle(String businessEntity, String deviceId) throws Exception {
        JSONObject circle = post("/ccs/v1/resource/cc-profile-device", new JSONObject().put("business_entity_uid", businessEntity)
                .put("device_unique_id", deviceId).put("profile_name", "Anna")).getJSONArray("caring_circles").getJSONObject(0);
        String circleId = circle.getString("caring_circle_id");
        JSONObject ben = post("/ccs/v1/resource/cc-invitation", new JSONObject().put("business_entity_uid", businessEntity)
                .put("device_unique_id", deviceId).put("caring_circle_id", circleId).put("profile_name", "Ben"));
        return new String[]{circleId, ben.getString("profile_id")};
    }

    /** How many items of this worker class the app has queued with WorkManager. */
    public static long queued(Application app, Class<? extends Worker> worker) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag(worker.getName()).get().stream()
                .filter(info -> info.getState() == WorkInfo.State.ENQUEUED).count();
    }

    /** The next activity the app starts that matches (others it starts meanwhile are passed over). */
    public static Intent started(Application app, Predicate<Intent> which) throws InterruptedException {
        Intent intent = TestPhone.await(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && which.test(i) ? i : null;
        });
        assertNotNull(intent);
        return intent;
    }

    public static <T extends Activity> T next(Application app, Class<T> screen) throws InterruptedException {
        Intent intent = started(app, i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
