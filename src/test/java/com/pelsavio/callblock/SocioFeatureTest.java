package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.sociofeature.SocioFeatureEditActivity;
import com.pelsavio.callblock.sociofeature.SocioFeatureEditModal;
import com.pelsavio.callblock.sociofeature.SocioFeatureIntroActivity;
import com.pelsavio.callblock.sociofeature.SocioFeatureManager;
import com.pelsavio.callblock.sociofeature.SocioFeatureTrustedContactActivity;
import com.pelsavio.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Bank-account protection (Socio): a partner bank's code, consent, personal info and the phone check. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class SocioFeatureTest {
    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    private static Activity next() throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(TestApp.runUntil(() -> (next[0] = TestApp.nextStarted()) != null, 10000));
        return TestApp.launch(next[0]).get();
    }

    @Test
    public void bankCodeLeadsThroughConsentInfoAndPhoneCheck() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        SocioFeatureManager socio = SocioFeatureManager.getInstance(app);
        boolean[] checked = {false};
        socio.checkAndPersistBankEligibilityForRedeemCode("0001", () -> checked[0] = true); // the code names a partner bank
        assertTrue(TestApp.runUntil(() -> checked[0], 10000));
        assertTrue(socio.isEligible());
        assertEquals("Sample Bank", socio.getRedeemBankName());

        TestApp.fromLauncher();
        TestApp.launch(new Intent(app, SocioFeatureIntroActivity.class)).get().findViewById(R.id.btnSocioIntroNext).performClick();
        Activity consent = next();
        ((CheckBox) consent.findViewById(R.id.cbSocioConsent)).setChecked(true);
        consent.findViewById(R.id.btnSocioConsentAgree).performClick();
        Activity info = next();
        ((EditText) info.findViewById(R.id.etSocioLastName)).setText("ヤマダ");
        ((EditText) info.findViewById(R.id.etSocioFirstName)).setText("タロウ");
        ((EditText) info.findViewById(R.id.etSocioDob)).setText("1980/01/01");
        ((EditText) info.findViewById(R.id.etSocioPhone)).setText("09012345678");
        ((EditText) info.findViewById(R.id.etSocioPostal)).setText("100-0001");
        info.findViewById(R.id.btnSocioPersonalNext).performClick();
        Activity otp = next();
        TestApp.runUntil(() -> false, 2000); // the code is texted to the phone: its last six digits here
        ((EditText) otp.findViewById(R.id.etSocioOtpCode)).setText("345678");
        otp.findViewById(R.id.btnSocioOtpVerify).performClick();
        assertTrue(next() instanceof SocioFeatureTrustedContactActivity);
        assertTrue(socio.isPhoneNumberAlreadyVerified("09012345678"));
    }

    @Test
    public void editTheCloudDidNotTakeLeavesTheSavedInfoAsItWas() throws Exception {
        MainApplication app = TestApp.start(); // not yet registered with the cloud: its submissions fail
        SocioFeatureManager socio = SocioFeatureManager.getInstance(app);
        socio.savePersonalInfo("ヤマダ", "タロウ", "1980/01/01", "09012345678", "1000001");
        socio.setPhoneNumber("09012345678");
        socio.saveTrustedContact("ヤマダ", "ハナコ", "09087654321");
        AppCompatActivity edit = (AppCompatActivity) TestApp.launch(new Intent(app, SocioFeatureEditActivity.class)).get();

        SocioFeatureEditModal.show(edit, SocioFeatureEditModal.TYPE_YOUR_INFO, null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        field(sheet, "ヤマダ").setText("スズキ");
        sheet.findViewById(R.id.btnSocioEditModalUpdate).performClick();
        assertTrue(TestApp.runUntil(() -> socio.getPersonalLastName().equals("ヤマダ"), 5000));
        assertTrue(sheet.isShowing()); // the edit stays in the sheet to try again

        SocioFeatureEditModal.show(edit, SocioFeatureEditModal.TYPE_TRUSTED_CONTACT, null);
        sheet = ShadowDialog.getLatestDialog();
        field(sheet, "ハナコ").setText("ジロウ");
        sheet.findViewById(R.id.btnSocioEditModalUpdate).performClick();
        assertTrue(TestApp.runUntil(() -> socio.getTrustedContactFirstName().equals("ハナコ"), 5000));
    }

    private static EditText field(Dialog sheet, String text) {
        ArrayList<View> found = new ArrayList<>();
        sheet.findViewById(R.id.llSocioEditModalFields).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (EditText) found.get(0);
    }
}
