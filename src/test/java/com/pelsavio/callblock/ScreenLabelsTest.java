package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.activity.AddVirtualPhoneActivity;
import com.pelsavio.callblock.activity.EulaOnboardingActivity;
import com.pelsavio.callblock.activity.ForceUpgradeActivity;
import com.pelsavio.callblock.activity.KeywordFilterActivity;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.PermissionEntryActivity;
import com.pelsavio.callblock.activity.PromoActivity;
import com.pelsavio.callblock.activity.SettingActivity;
import com.pelsavio.callblock.activity.WtpActivity;
import com.pelsavio.callblock.fragment.MessagesFolderFragment;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.sociofeature.SocioFeatureIntroActivity;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.caringcircle.ui.CaringCirclePromoteDialog;
import com.pelsavio.deepfake.ui.DeepfakeResultActivity;
import com.pelsavio.stub.StubServer;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The screens a new user meets show a word on every control and row. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class ScreenLabelsTest {
    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    @Test
    public void mainTabsAndDialogsShowAWord() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        TestApp.fromLauncher();
        Activity main = TestApp.launch(new Intent(app, MainActivity.class)).get();
        Activity keywords = TestApp.launch(new Intent(app, KeywordFilterActivity.class)).get();
        TestApp.runUntil(() -> false, 1000);
        Map<String, List<String>> blank = new TreeMap<>();
        blank.put("tabs", TestApp.blankLabels(main.findViewById(R.id.llBottom)));
        blank.put("keyword filter", TestApp.blankLabels(keywords.getWindow().getDecorView()));
        Map<String, Runnable> dialogs = Map.of(
                "caller detail", () -> DialogUtils.showCallerDetailMenu(main, new ContactItem("Pat", "+14155550151", "", 0), "", "", 0, null),
                "sign-out", () -> AuthHelper.performSignOut(main),
                "unblock", () -> DialogUtils.showUnblockNumberDialog(main, "+14155550151", null),
                "duplicate keyword", () -> DialogUtils.showErrorDialog(main, DialogUtils.ErrorType.DUPLICATE_KEYWORD));
        for (Map.Entry<String, Runnable> dialog : dialogs.entrySet()) {
            dialog.getValue().run();
            TestApp.runUntil(() -> false, 500);
            blank.put(dialog.getKey(), TestApp.blankLabels(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        blank.values().removeIf(List::isEmpty);
        assertEquals(Map.of(), blank);
    }

    @Test
    public void everyControlAndRowShowsAWord() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        Map<String, List<String>> blank = new TreeMap<>();
        for (Class<?> screen : new Class<?>[]{ForceUpgradeActivity.class, EulaOnboardingActivity.class, PromoActivity.class,
                PermissionEntryActivity.class, SocioFeatureIntroActivity.class, SettingActivity.class, WtpActivity.class,
                DeepfakeResultActivity.class, AddVirtualPhoneActivity.class}) {
            Activity activity = TestApp.launch(new Intent(app, screen)).get();
            TestApp.runUntil(() -> false, 1000);
            blank.put(screen.getSimpleName(), TestApp.blankLabels(activity.getWindow().getDecorView()));
        }
        Activity host = TestApp.launch(new Intent(app, SettingActivity.class)).get();
        DialogUtils.show2ndPhoneJoinWaitingForm(host);
        TestApp.runUntil(() -> false, 1000);
        Dialog form = ShadowDialog.getLatestDialog();
        blank.put("waiting form", TestApp.blankLabels(form.getWindow().getDecorView()));
        DialogUtils.showReportDeepfakeImageDialog(host, "", null);
        TestApp.runUntil(() -> false, 1000);
        blank.put("deepfake report", TestApp.blankLabels(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        AppCompatActivity main = (AppCompatActivity) host;
        MessagesFolderFragment folders = new MessagesFolderFragment(MessagesFolderFragment.Type.PHONE);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, folders).commitNow();
        CaringCirclePromoteDialog promote = CaringCirclePromoteDialog.newInstance();
        promote.show(main.getSupportFragmentManager(), null);
        TestApp.runUntil(() -> false, 1000);
        blank.put("SMS folders", TestApp.blankLabels(folders.getView()));
        blank.put("Caring Circle promotion", TestApp.blankLabels(promote.getDialog().getWindow().getDecorView()));
        blank.values().removeIf(List::isEmpty);
        // only the licence lines, which Settings fills once the cloud names a licence
        assertEquals(Map.of("SettingActivity", List.of("tvLicenseTitle", "tvLicenseDesc")), blank);
    }
}
