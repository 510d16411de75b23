package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.Settings;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.activity.AddVirtualPhoneActivity;
import com.pelsavio.callblock.activity.BlockedWebsiteActivity;
import com.pelsavio.callblock.activity.EulaOnboardingActivity;
import com.pelsavio.callblock.activity.ForceUpgradeActivity;
import com.pelsavio.callblock.activity.KeywordFilterActivity;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.OnBoardPermissionAppScanActivity;
import com.pelsavio.callblock.activity.OnBoardPermissionCallblockActivity;
import com.pelsavio.callblock.activity.OnBoardPermissionSMSActivity;
import com.pelsavio.callblock.activity.OnBoardPermissionWTPActivity;
import com.pelsavio.callblock.activity.OverlayTutorialActivity;
import com.pelsavio.callblock.activity.PermissionEntryActivity;
import com.pelsavio.callblock.activity.PromoActivity;
import com.pelsavio.callblock.activity.RedeemCodeActivity;
import com.pelsavio.callblock.activity.ScamTypeActivity;
import com.pelsavio.callblock.activity.SecondPhoneSurveyActivity;
import com.pelsavio.callblock.activity.SettingActivity;
import com.pelsavio.callblock.activity.WtpActivity;
import com.pelsavio.callblock.fragment.CallBlockFragment;
import com.pelsavio.callblock.fragment.LookupFragment;
import com.pelsavio.callblock.fragment.MessagesFolderFragment;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.service.DetectionService;
import com.pelsavio.callblock.sociofeature.SocioFeatureIntroActivity;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.caringcircle.ui.CaringCirclePromoteDialog;
import com.pelsavio.deepfake.ui.DeepfakeResultActivity;
import com.pelsavio.scan.ui.AppScanFeatureActivity;
import com.pelsavio.scan.ui.AppScanHelper;
import com.pelsavio.stub.StubServer;
import com.pelsavio.tmmssuite.scan.ScanTestSupport;
import com.pelsavio.tmmssuite.scan.internal.ScanSettings;
import com.pelsavio.util.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The screens a new user meets show a word on every control and row. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class ScreenLabelsTest {
    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    /** The view of MainActivity's tab of the given fragment type. */
    private static View tab(AppCompatActivity main, Class<?> type) {
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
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
        blank.put("home", TestApp.blankLabels(main.findViewById(R.id.rlHome))); // the alert tabs and empty pages, the news card
        blank.put("keyword filter", TestApp.blankLabels(keywords.getWindow().getDecorView()));
        Map<String, Runnable> dialogs = Map.of(
                "caller detail", () -> DialogUtils.showCallerDetailMenu(main, new ContactItem("Pat", "+14155550151", "", 0), "", "", 0, null),
                "sign-out", () -> AuthHelper.performSignOut(main),
                "unblock", () -> DialogUtils.showUnblockNumberDialog(main, "+14155550151", null),
                "duplicate keyword", () -> DialogUtils.showErrorDialog(main, DialogUtils.ErrorType.DUPLICATE_KEYWORD),
                "web guard permissions", () -> DialogUtils.showPermissionInfoDialog(main, Permission.Feature.WTP_Onboard, true, false, null),
                "scam check tutorial", () -> DialogUtils.showScamCheckTutorialDialog(main, false, null, null),
                "suggestion reply", () -> DialogUtils.showUserSuggestionReply(main, "Thanks, we fixed it."),
                "report call", () -> DialogUtils.showReportCallDialog(main, new ContactItem("Pat", "+14155550151", "", 0), "", 0, null));
        for (Map.Entry<String, Runnable> dialog : dialogs.entrySet()) {
            dialog.getValue().run();
            TestApp.runUntil(() -> false, 500);
            blank.put(dialog.getKey(), TestApp.blankLabels(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            if (dialog.getKey().equals("caller detail")) { // a number not blocked: Unblock, Mute and Unmute hide with their icons
                for (int icon : new int[]{R.id.ivUnBlock, R.id.ivMute, R.id.ivUnmute}) assertFalse(ShadowDialog.getLatestDialog().findViewById(icon).isShown());
                View block = ShadowDialog.getLatestDialog().findViewById(R.id.btnBlock); // the action buttons share one toolbar row
                assertEquals(block.getTop(), ShadowDialog.getLatestDialog().findViewById(R.id.btnCall).getTop());
            }
            if (dialog.getKey().equals("web guard permissions")) { // two of the four rows: the others hide with their icon and text
                for (int item : new int[]{R.id.ivPermissionItem3, R.id.tvPermissionItem3, R.id.ivPermissionItem4, R.id.tvPermissionItem4}) assertFalse(ShadowDialog.getLatestDialog().findViewById(item).isShown());
            }
            if (dialog.getKey().equals("scam check tutorial")) { // tapping a row checks the radio button inside it
                for (int row : new int[]{R.id.llCheck1, R.id.llCheck2, R.id.llCheck3}) {
                    ViewGroup check = ShadowDialog.getLatestDialog().findViewById(row);
                    check.performClick();
                    assertTrue(check.getChildCount() == 1 && ((RadioButton) check.getChildAt(0)).isChecked());
                }
            }
            if (dialog.getKey().equals("report call")) assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.spSubCategory).isShown()); // until yes or no
        }
        main.findViewById(R.id.btnLookup).performClick(); // Scam Check: a prompt hides the prompt panel
        TestApp.runUntil(() -> false, 500);
        View lookup = tab((AppCompatActivity) main, LookupFragment.class);
        blank.put("Scam Check", TestApp.blankLabels(lookup));
        lookup.findViewById(R.id.tvActionPanelAction3).performClick();
        assertFalse(lookup.findViewById(R.id.tvActionPanelAction1).isShown());
        blank.values().removeIf(List::isEmpty);
        assertEquals(Map.of(), blank);
    }

    @Test
    public void cardsShowAWordAndHideWithTheirContainer() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        TestApp.fromLauncher();
        Map<String, List<String>> blank = new TreeMap<>();
        ActivityController<? extends Activity> main = TestApp.launch(new Intent(app, MainActivity.class)
                .putExtra(MainActivity.EXTRA_GOTO_STATE, MainActivity.State.CALLBLOCK));
        TestApp.runUntil(() -> false, 1000);
        View callBlock = tab((AppCompatActivity) main.get(), CallBlockFragment.class);
        blank.put("call block", TestApp.blankLabels(callBlock));
        assertFalse(callBlock.findViewById(R.id.vpMain).isShown()); // its permission page: the tabs hide
        // the web guard's service and overlay allowed, two sites blocked, app scan set up and a fake bank app installed
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + DetectionService.class.getName());
        ShadowSettings.setCanDrawOverlays(true);
        BlockedWebsiteDBHelper.getInstance().addBlocked(new ArrayList<>(List.of("scam.example", "phish.example")));
        ScanSettings.setAppScanDisclosureAccepted(true);
        AppScanHelper.INSTANCE.markSetupDone();
        ScanTestSupport.install(app, "com.fakebank.wallet", "fake bank");
        Activity unscanned = TestApp.launch(new Intent(app, AppScanFeatureActivity.class)).get();
        TestApp.runUntil(() -> false, 1000);
        blank.put("app scan before a scan", TestApp.blankLabels(unscanned.getWindow().getDecorView()));
        for (Intent screen : new Intent[]{new Intent(app, WtpActivity.class), new Intent(app, BlockedWebsiteActivity.class),
                new Intent(app, SecondPhoneSurveyActivity.class), new Intent(app, RedeemCodeActivity.class),
                new Intent(app, AppScanFeatureActivity.class).putExtra(AppScanFeatureActivity.EXTRA_AUTO_START_SCAN, true)}) {
            Activity activity = TestApp.launch(screen).get();
            View scanned = activity.findViewById(R.id.llLastScanSection); // app scan: until its scan ends and its trust list is counted
            TextView trusted = activity.findViewById(R.id.tvTrustedAppsCount);
            TestApp.runUntil(() -> scanned != null && scanned.isShown() && trusted.length() > 0, scanned == null ? 1000 : 30000);
            View answers = activity.findViewById(R.id.lvSelections); // the survey: its first page
            blank.put(activity.getClass().getSimpleName(), TestApp.blankLabels(answers != null ? (View) answers.getParent() : activity.getWindow().getDecorView()));
            View emptyDesc = activity.findViewById(R.id.tvEmptyDesc); // blocked websites: the empty list's word, beside two rows
            if (emptyDesc != null && emptyDesc.isShown()) blank.get(activity.getClass().getSimpleName()).add("tvEmptyDesc");
        }
        // back from granting what call block asks, no call yet: its tabs, and recent calls with its empty word
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CALL_LOG);
        TestPhone.stores();
        main.pause().resume();
        TestApp.runUntil(() -> false, 1000);
        blank.put("call block, set up", TestApp.blankLabels(callBlock));
        // the permission page hides, the alert-contact card with rlAlertContact (no alert service here), the news tag and status with cvNews and rlStatus
        for (int id : new int[]{R.id.tvPermissionTitle, R.id.btnPermissionSetup, R.id.cvAlertContact, R.id.tvNewsTag, R.id.tvStatusProtected})
            assertFalse(callBlock.findViewById(id).isShown());
        assertTrue(TestApp.visibleText(main.get()).contains(app.getString(R.string.main_callblock_recent_call_empty_desc)));
        // lists with no row laid out here: the call-block tabs' (empty on a new phone)
        blank.get("call block, set up").removeAll(List.of("lvRecentCalls", "lvBlockList"));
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
                DeepfakeResultActivity.class, AddVirtualPhoneActivity.class, OnBoardPermissionCallblockActivity.class,
                OnBoardPermissionWTPActivity.class, OnBoardPermissionSMSActivity.class, OnBoardPermissionAppScanActivity.class,
                OverlayTutorialActivity.class, ScamTypeActivity.class}) { // ScamTypeActivity: all its pages; the last one, for permissions, hides rlContainer
            Activity activity = TestApp.launch(new Intent(app, screen)).get();
            TestApp.runUntil(() -> false, 1000);
            blank.put(screen.getSimpleName(), TestApp.blankLabels(activity.getWindow().getDecorView()));
        }
        Activity host = TestApp.launch(new Intent(app, SettingActivity.class)).get();
        host.findViewById(R.id.rlRegion).performClick(); // the region list, then a search with no match
        TestApp.runUntil(() -> false, 1000);
        Dialog regions = ShadowDialog.getLatestDialog();
        blank.put("regions", TestApp.blankLabels(regions.getWindow().getDecorView()));
        ((EditText) regions.findViewById(R.id.etSearchBox)).setText("Zz");
        assertTrue(regions.findViewById(R.id.tvEmptySearchTitle).isShown());
        blank.put("no region found", TestApp.blankLabels(regions.getWindow().getDecorView()));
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

    @Test
    public void smsFilterListAndConversationShowAWord() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        Map<String, List<String>> blank = new TreeMap<>();
        // the SMS filter tab, its list of all messages with one conversation, and the conversation
        TestApp.smsApp();
        TestPhone.stores();
        ContentValues sms = new ContentValues();
        sms.put(Telephony.Sms.ADDRESS, "+14155550161");
        sms.put(Telephony.Sms.BODY, "Are you coming tonight?");
        app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, sms);
        while (TestApp.nextStarted() != null) ;
        AppCompatActivity main = (AppCompatActivity) TestApp.launch(new Intent(app, MainActivity.class)
                .putExtra(MainActivity.EXTRA_GOTO_STATE, MainActivity.State.SMSFILTER)).get();
        TestApp.runUntil(() -> false, 1000);
        View smsFilter = tab(main, SMSFilterFragment.class);
        blank.put("SMS filter", TestApp.blankLabels(smsFilter));
        for (int id : new int[]{R.id.tvPermissionTitle, R.id.rlPermItemReadSMS, R.id.btnPermissionSetup,
                R.id.ivAllSMSMessagesSimple, R.id.ivDetectedOtherMessagingSimple}) {
            assertFalse(smsFilter.findViewById(id).isShown()); // the default SMS app: no permission page, no filter-on rows
        }
        main.findViewById(R.id.rlAllMessages).performClick();
        AppCompatActivity list = (AppCompatActivity) TestApp.launch(TestApp.nextStarted()).get();
        ListView threads = list.findViewById(R.id.lvMessages);
        assertTrue(TestApp.runUntil(() -> threads.getChildCount() > 0, 5000));
        blank.put("messages", TestApp.blankLabels(list.getSupportFragmentManager().findFragmentById(R.id.flContainer).getView()));
        assertFalse(list.findViewById(R.id.ivEmptyDesc).isShown()); // no "No messages" over a conversation
        threads.performItemClick(threads.getChildAt(0), 0, 0);
        Activity chat = TestApp.launch(TestApp.nextStarted()).get();
        RecyclerView history = chat.findViewById(R.id.rvMessageHistoryContainer);
        assertTrue(TestApp.runUntil(() -> history.getChildCount() > 0, 5000)); // the message's bubble
        blank.put("conversation", TestApp.blankLabels(chat.getWindow().getDecorView()));
        // reporting the message: the category label and spinner show only once "No" is tapped
        DialogUtils.showReportMessageCategoryDialog(chat, "Are you coming tonight?", "+14155550161", null, null, null);
        TestApp.runUntil(() -> false, 500);
        Dialog report = ShadowDialog.getLatestDialog();
        assertFalse(report.findViewById(R.id.tvCategory).isShown() || report.findViewById(R.id.spSubCategory).isShown());
        report.findViewById(R.id.btnIsScamNo).performClick();
        TestApp.runUntil(() -> false, 500);
        blank.put("report SMS", TestApp.blankLabels(report.getWindow().getDecorView()));
        blank.values().removeIf(List::isEmpty);
        assertEquals(Map.of(), blank);
    }
}
