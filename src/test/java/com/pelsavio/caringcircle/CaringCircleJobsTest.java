package com.pelsavio.caringcircle;

import static com.pelsavio.caringcircle.CircleTestSupport.next;
import static com.pelsavio.caringcircle.CircleTestSupport.post;
import static com.pelsavio.caringcircle.CircleTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.caringcircle.ui.CaringCircleCreateProfileActivity;
import com.pelsavio.caringcircle.ui.CaringCircleInviteActivity;
import com.pelsavio.caringcircle.ui.CaringCircleInviteMethodActivity;
import com.pelsavio.caringcircle.ui.CaringCircleInviteQRCodeActivity;
import com.pelsavio.caringcircle.ui.CaringCircleInvitedIntroActivity;
import com.pelsavio.caringcircle.ui.CaringCircleMainActivity;
import com.pelsavio.caringcircle.ui.CaringCircleMemberDetailActivity;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.RedeemCodeResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Caring Circle's jobs against the stand-in cloud (CCS and TMC circle requests). */
@RunWith(RobolectricTestRunner.class)
public class CaringCircleJobsTest {
    private Application app;
    private final String family = "be-family-" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        app = CircleTestSupport.phone();
        CircleTestSupport.launched();
    }

    @Test
    public void organizerCreatesCircleAndInvitesMemberByCodeLinkAndQr() throws Exception {
        CircleTestSupport.signedInFamilyPlan(family);
        CaringCircleDataManager data = CaringCircleDataManager.getInstance(app);

        // the home card's "set up now" with no profiles yet
        CaringCircleCreateProfileActivity create = Robolectric.buildActivity(CaringCircleCreateProfileActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.etName)).setText("Anna");
        create.findViewById(R.id.btnNext).performClick();
        CaringCircleInviteActivity invite = next(app, CaringCircleInviteActivity.class);
        assertTrue(data.hasCircle());
        assertEquals("Anna", data.getCurrentProfile().getName());

        // a new member, named in the add-member sheet
        invite.findViewById(R.id.rlAddMemberEmpty).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etMemberName)).setText("Ben");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareInvitation).performClick();
        CaringCircleInviteMethodActivity method = next(app, CaringCircleInviteMethodActivity.class);
        assertEquals("Ben", data.getAllMemberProfiles().get(0).getName());

        // the QR code carries the invitation code and its link
        method.findViewById(R.id.cardQRCode).performClick();
        CaringCircleInviteQRCodeActivity qr = next(app, CaringCircleInviteQRCodeActivity.class);
        String code = qr.getIntent().getStringExtra(CaringCircleInviteQRCodeActivity.EXTRA_INVITATION_CODE);
        assertTrue(code, code.matches("[0-9]{6}"));
        assertTrue(qr.getIntent().getStringExtra(CaringCircleInviteQRCodeActivity.EXTRA_DOWNLOAD_URL).startsWith("http://127.0.0.1:"));

        // the message way shares a text with a fresh code and link
        CaringCircleInviteMethodActivity again = Robolectric.buildActivity(CaringCircleInviteMethodActivity.class, method.getIntent()).setup().get();
        again.findViewById(R.id.cardMessage).performClick();
        Intent chooser = started(app, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http://127.0.0.1:"));
    }

    @Test
    public void invitedPhoneJoinsWithItsCode() throws Exception {
        // Anna's phone set up the circle and made Ben's code
        String[] circle = CircleTestSupport.circle(family, "anna-phone-" + family);
        String code = post("/facade_api/v1/operations/invitation/code",
                new JSONObject().put("circleId", circle[0]).put("profileId", circle[1])).getString("code");

        // Ben's phone redeems it; the redeem screen first asks the licence server (which refuses
        // here) for the phone's account, so what it keeps from the cloud's reply is set as it does
        RedeemCodeResponse[] redeemed = new RedeemCodeResponse[1];
        TMCHelper.getsInstance(app).redeemInvitationCode(code, true, System.currentTimeMillis(), Integer.MAX_VALUE,
                new TMCHelper.OnCompleteHandler() {
                    @Override public void onSuccess(Response r) { redeemed[0] = (RedeemCodeResponse) r; }
                    @Override public void onFailed(Response r) { }
                });
        assertEquals(circle[1], TestPhone.await(() -> redeemed[0]).profileId);
        SharedPrefHelper.setCaringCircleInviteId(redeemed[0].circleId);
        SharedPrefHelper.setCaringCircleInviteProfileId(redeemed[0].profileId);
        SharedPrefHelper.setAuthToken(redeemed[0].accessToken);
        AuthHelper.getInstance();
        AuthHelper.mAuthState.update(AuthHelper.createFakeTokenResponse(redeemed[0].accessToken), null);

        // the invitation screen the redeem opens: Ben joins, and his phone is now in his profile
        CaringCircleInvitedIntroActivity intro = Robolectric.buildActivity(CaringCircleInvitedIntroActivity.class).setup().get();
        intro.findViewById(R.id.btnJoinCircle).performClick();
        assertTrue(TestPhone.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? true : null));
        JSONObject ben = CircleTestSupport.get("/ccs/v1/resource/cc-profiles?business_entity_uid=" + family)
                .getJSONArray("profiles").getJSONObject(1);
        assertEquals(Utils.guidGenerate(app), ben.getJSONArray("devices").getJSONObject(0).getString("device_unique_id"));
    }

    @Test
    public void organizerOpensMemberDetailWithAlerts() throws Exception {
        CircleTestSupport.signedInFamilyPlan(family);
        String[] circle = CircleTestSupport.circle(family, Utils.guidGenerate(app));
        // Ben's phone joined his profile
        post("/ccs/v1/resource/circle/device", new JSONObject().put("business_entity_uid", family)
                .put("profile_id", circle[1]).put("device_unique_id", "ben-phone-" + family));
        // links from a scam text that Ben's phone checked make his alert
        post("/facade_api/v1/checker/url", new JSONObject().put("urls", new JSONArray().put("http://scam-shop.example/")
                .put("http://lucky-prize.example/").put("http://invest-double.example/").put("http://account-verify.example/")
                .put("http://parcel-redelivery.example/")));

        // the dashboard lists Anna (you) and Ben, whose row opens his page
        CaringCircleMainActivity main = Robolectric.buildActivity(CaringCircleMainActivity.class).setup().get();
        LinearLayout rows = main.findViewById(R.id.llMembers);
        assertTrue(TestPhone.await(() -> rows.getChildCount() >= 2 ? true : null));
        rows.getChildAt(1).performClick();
        CaringCircleMemberDetailActivity detail = next(app, CaringCircleMemberDetailActivity.class);
        assertEquals(circle[1], detail.getIntent().getStringExtra(CaringCircleMemberDetailActivity.EXTRA_PROFILE_ID));
        LinearLayout alerts = detail.findViewById(R.id.llRecentAlertList);
        assertTrue(alerts.getChildCount() > 0);
    }
}
