package com.pelsavio.caringcircle;

import static com.pelsavio.caringcircle.CircleTestSupport.post;
import static com.pelsavio.caringcircle.CircleTestSupport.sent;
import static com.pelsavio.caringcircle.CircleTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.MainTestSupport;
import com.pelsavio.callblock.activity.RedeemCodeActivity;
import com.pelsavio.caringcircle.api.CaringCircleApiService;
import com.pelsavio.caringcircle.api.data.CCSErrorResponse;
import com.pelsavio.caringcircle.api.data.CCSResponse;
import com.pelsavio.caringcircle.ui.CaringCircleMainActivity;
import com.pelsavio.caringcircle.ui.CaringCircleMemberDetailActivity;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.stub.StubServer;
import com.pelsavio.tmcmodule.data.Response.base.Story;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Caring Circle's jobs on phones without a licence (the licence server refuses every phone here):
 * the circle needs a family plan, so each job is checked up to the app's own gate.
 */
@RunWith(RobolectricTestRunner.class)
public class CaringCircleJobsTest {
    private Application app;
    private final String family = "be-family-" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        StubServer.shared().reset(); // its journal starts empty for each test
        app = CircleTestSupport.phone();
    }

    @Test
    public void organizerSettingUpACircleIsOfferedTheFamilyPlan() throws Exception {
        CircleTestSupport.expiredTrial(family);
        MainActivity home = MainTestSupport.launch(new Intent(app, MainActivity.class)).get();

        // the home card offers a subscription instead of "set up now"; its tap opens the plans
        View card = home.findViewById(R.id.includeCaringCircleEntry);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(app.getString(R.string.caring_circle_subscribe_now),
                ((TextView) card.findViewById(R.id.btnCaringCircleAction)).getText().toString());
        card.findViewById(R.id.cvCaringCircleEntry).performClick();
        Intent buy = started(app, i -> i.getComponent() != null && i.getComponent().getClassName().equals(PurchaseActivity.class.getName()));
        assertEquals(PurchaseActivity.FROM_FAMILY_CIRCLE_EXPIRE, buy.getStringExtra(PurchaseActivity.EXTRA_FROM));

        // the plans open on the family plan, priced from Google Play
        assertTrue(TestPhone.await(() -> SharedPrefHelper.getIAPPriceCacheYearly() > 0 ? true : null));
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, buy).setup().get();
        ViewPager2 plans = purchase.findViewById(R.id.vpPlans);
        RecyclerView pages = (RecyclerView) plans.getChildAt(0);
        assertTrue(TestPhone.await(() -> plans.getCurrentItem() == 1 && pages.findViewHolderForAdapterPosition(1) != null ? true : null));
        View shown = pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(app.getString(R.string.caring_circle_iap_family), ((TextView) shown.findViewById(R.id.tvPlanName)).getText().toString());
        assertFalse(CaringCircleDataManager.getInstance(app).hasCircle());
        assertTrue(sent("/ccs/.*").isEmpty());
    }

    @Test
    public void invitedPhoneRedeemingItsCodeIsRefusedByTheLicenceServer() throws Exception {
        CircleTestSupport.launched();
        // Anna's phone set up the circle and made Ben's code
        String[] circle = CircleTestSupport.circle(family, "anna-phone-" + family);
        String code = post("/facade_api/v1/operations/invitation/code",
                new JSONObject().put("circleId", circle[0]).put("profileId", circle[1])).getString("code");

        // Ben's phone: the invitation's "get started" opens the redeem screen with the code filled in
        RedeemCodeActivity redeem = Robolectric.buildActivity(RedeemCodeActivity.class,
                new Intent(app, RedeemCodeActivity.class).putExtra(RedeemCodeActivity.EXTRA_INVITE_CODE, code)).setup().get();
        assertEquals(code, ((TextView) redeem.findViewById(R.id.etRedeemCode)).getText().toString());
        redeem.findViewById(R.id.btnNext).performClick();

        // it first asks the licence server for the phone's device account, then to create one: both
        // refused, the screen takes its progress dialog down
        assertTrue(TestPhone.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing() ? true : null));
        assertEquals(List.of("/cn3/api/get_biz_entity_uid 403", "/cn3/api/create_biz_entity_uid 403"), sent("/cn3/.*biz_entity_uid"));
        // so the code is never redeemed: Ben stays on the screen, outside the circle
        assertTrue(sent(".*invitation/redeem").isEmpty());
        assertFalse(redeem.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", SharedPrefHelper.getCaringCircleInviteProfileId());
        JSONObject ben = CircleTestSupport.get("/ccs/v1/resource/cc-profiles?business_entity_uid=" + family)
                .getJSONArray("profiles").getJSONObject(1);
        assertEquals(0, ben.optJSONArray("devices") == null ? 0 : ben.getJSONArray("devices").length());
    }

    @Test
    public void organizerWithoutAFamilyPlanSeesNoMembers() throws Exception {
        String account = CircleTestSupport.signedIn();
        CircleTestSupport.launched();
        String[] circle = CircleTestSupport.circle(account, Utils.guidGenerate(app));
        // Ben's phone joined his profile and checked links from a scam text
        post("/ccs/v1/resource/circle/device", new JSONObject().put("business_entity_uid", account)
                .put("profile_id", circle[1]).put("device_unique_id", "ben-phone-" + account));
        post("/facade_api/v1/checker/url", new JSONObject().put("urls", new JSONArray().put("http://scam-shop.example/")
                .put("http://lucky-prize.example/").put("http://invest-double.example/")));

        // the family page (as a "family" notification opens it): the account's licence never came
        // to this phone, so the app doesn't fetch the circle and lists no one
        CaringCircleMainActivity main = Robolectric.buildActivity(CaringCircleMainActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.llMembers)).getChildCount());
        assertTrue(sent("/ccs/v1/resource/cc-profiles.*").isEmpty());
        assertFalse(CaringCircleDataManager.getInstance(app).hasCircle());
    }

    @Test
    public void savingTheOrganizerAfterARefreshListsEachProfileOnce() {
        CaringCircleDataManager data = CaringCircleDataManager.getInstance(app);
        // a refresh stored Carl, who is outside the circle, apart from the circle's profiles
        data.setOtherProfiles(List.of(Profile.createOther("Carl", 3)));
        // then the profile picked to own the new circle is saved as organizer
        data.saveProfile(Profile.createOrganizer("Anna", 1));
        List<String> names = new ArrayList<>();
        for (Profile p : data.getAllProfiles()) names.add(p.getName());
        assertEquals(List.of("Anna", "Carl"), names);
        assertEquals(1, data.getOtherProfiles().size());
    }

    @Test
    public void memberWithOnlyAVeryEarlyScamAlertIsNotShownSafe() throws Exception {
        Profile ben = Profile.createMember("Ben", 2);
        ben.setDevices(List.of(new Device("ben-phone", "Ben's phone", true, true, true)));
        assertEquals(Profile.ALERT_LEVEL_SAFE, ben.getAlertLevel());
        // the cloud reported a very early sign of a scam on Ben's phone
        ben.setRecentAlerts(List.of(Story.parseJson(new JSONObject().put("storyId", "s1").put("level", "veryearly"))));
        assertEquals(1, ben.getMiddleAlertCount());
        assertEquals(Profile.ALERT_LEVEL_MIDDLE, ben.getAlertLevel());
    }

    @Test
    public void memberAlertsNameTheirOwnLevel() throws Exception {
        Profile ben = Profile.createMember("Ben", 2);
        ben.setRecentAlerts(List.of(
                Story.parseJson(new JSONObject().put("storyId", "s1").put("level", "trap").put("title", "Parcel fee").put("createTime", 2)),
                Story.parseJson(new JSONObject().put("storyId", "s2").put("level", "middle").put("title", "Bank call").put("createTime", 1))));
        CaringCircleDataManager.getInstance(app).saveProfile(ben);
        CaringCircleMemberDetailActivity detail = Robolectric.buildActivity(CaringCircleMemberDetailActivity.class,
                new Intent(app, CaringCircleMemberDetailActivity.class).putExtra(CaringCircleMemberDetailActivity.EXTRA_PROFILE_ID, ben.getId())).setup().get();
        LinearLayout alerts = detail.findViewById(R.id.llRecentAlertList);
        assertEquals(app.getString(R.string.caring_circle_alert_trap_format, "parcel fee"),
                ((TextView) alerts.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(app.getString(R.string.caring_circle_alert_middle_format, "Bank call"),
                ((TextView) alerts.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void alertReadInMockModeMovesToTheMembersReadAlerts() {
        MockCaringCircleStorage mock = MockCaringCircleStorage.getInstance();
        mock.initialize(); // the mock family, where Nathan (mem_002) has one trap alert
        // the organizer opens Nathan's alert, then the circle is loaded from the mock
        mock.markAlertAsRead("mem_002", "story_mock_mem_002_trap_1");
        CaringCircleDataManager.loadMockDataOnAppStartup(app);
        Profile nathan = CaringCircleDataManager.getInstance(app).getProfileById("mem_002");
        assertEquals(0, nathan.getRecentAlerts().size());
        assertEquals(1, nathan.getReadAlerts().size());
        assertEquals("story_mock_mem_002_trap_1", nathan.getReadAlerts().get(0).storyId);
    }

    @Test
    public void removalRefusedWithANamedCodeIsAFailure() throws Exception {
        // the cloud refuses with its status and a code word, as {"code":"NotFound",...}
        HttpServer ccs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ccs.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"NotFound\",\"message\":\"profile not found\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        ccs.start();
        try {
            CaringCircleApiService api = new CaringCircleApiService(app);
            Field base = CaringCircleApiService.class.getDeclaredField("mBaseUrl");
            base.setAccessible(true);
            base.set(api, "http://127.0.0.1:" + ccs.getAddress().getPort() + "/ccs");
            CompletableFuture<CCSResponse> failure = new CompletableFuture<>();
            api.removeProfile("ben", new CaringCircleApiService.OnCompleteHandler() {
                @Override public void onSuccess(CCSResponse content) { failure.complete(null); }
                @Override public void onFailed(CCSResponse content) { failure.complete(content); }
            });
            CCSResponse result = failure.get(10, TimeUnit.SECONDS);
            assertTrue(result instanceof CCSErrorResponse);
            assertEquals(404, ((CCSErrorResponse) result).errorCode);
        } finally {
            ccs.stop(0);
        }
    }
}
