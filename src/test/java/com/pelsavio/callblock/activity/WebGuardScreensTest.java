package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.pelsavio.callblock.ApprovedWebsiteDBHelper;
import com.pelsavio.callblock.BlockedWebsiteDBHelper;
import com.pelsavio.callblock.BlockedWebsiteHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.BlockedWebsiteAdapter;
import com.pelsavio.callblock.service.DetectionService;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.wtp.CategoryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The web guard screens: the on/off switch, the blocked and approved site lists and the history. */
@RunWith(RobolectricTestRunner.class)
public class WebGuardScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        SharedPrefHelper.setLicenseState(LicenseState.State.LICENSE_TRIAL.name());
        // the user turned on the app's accessibility service and let it draw over other apps
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + DetectionService.class.getName());
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Opens the screen that a tap on the given row of the web guard screen starts. */
    private <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        from.findViewById(row).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the row of the site in edit mode (other tests of this process may have left rows). */
    private static void tick(Activity a, ListView lv, String site) {
        tap(a, R.id.tvEdit);
        BlockedWebsiteAdapter adapter = (BlockedWebsiteAdapter) lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).url.contains(site)) {
                adapter.getView(i, null, lv).findViewById(R.id.cbSelected).performClick();
                return;
            }
        }
        throw new AssertionError(site + " not listed");
    }

    /** Adds a site through the add sheet, then removes it in edit mode. */
    private static void addAndRemove(Activity list, int listId, String site, Runnable stored, Runnable gone) {
        int before = ((ListView) list.findViewById(listId)).getAdapter().getCount();
        tap(list, R.id.btnAdd);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etUrl)).setText(site);
        sheet.findViewById(R.id.btnAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        stored.run();
        ListView lv = list.findViewById(listId);
        assertEquals(before + 1, lv.getAdapter().getCount());

        tick(list, lv, site);
        tap(list, R.id.tvDelete);
        gone.run();
        assertEquals(before, ((ListView) list.findViewById(listId)).getAdapter().getCount());
    }

    @Test
    public void switchTurnsWebGuardOnAndOff() {
        WtpActivity wtp = Robolectric.buildActivity(WtpActivity.class).setup().get();
        TextView status = wtp.findViewById(R.id.tvStatus);
        assertEquals(app.getString(R.string.off), status.getText().toString());
        tap(wtp, R.id.ivStatus);
        assertEquals(app.getString(R.string.on), status.getText().toString());
        assertTrue(SharedPrefHelper.getEnableWTP() && CategoryManager.getInstanse().blockEnabled());
        tap(wtp, R.id.ivStatus);
        assertEquals(app.getString(R.string.off), status.getText().toString());
        assertFalse(CategoryManager.getInstanse().blockEnabled());
    }

    @Test
    public void blockedAndApprovedListsAddAndRemove() {
        WtpActivity wtp = Robolectric.buildActivity(WtpActivity.class).setup().get();
        BlockedWebsiteDBHelper blocked = BlockedWebsiteDBHelper.getInstance();
        addAndRemove(open(wtp, R.id.rlBlockedWebsites, BlockedWebsiteActivity.class), R.id.lvBlockedList, "casino.example",
                () -> assertTrue(blocked.isBlocked("http://casino.example/")),
                () -> assertFalse(blocked.isBlocked("http://casino.example/")));
        ApprovedWebsiteDBHelper approved = ApprovedWebsiteDBHelper.getInstance();
        addAndRemove(open(wtp, R.id.rlApprovedWebsites, ApprovedWebsiteActivity.class), R.id.lvApprovedList, "school.example",
                () -> assertTrue(approved.isApproved("https://school.example/a")),
                () -> assertFalse(approved.isApproved("https://school.example/a")));
    }

    @Test
    public void historyListsBlockedSiteAndApprovesIt() {
        String url = "https://invest-double.example/offer";
        BlockedWebsiteHistoryDBHelper.getInstance().addBlockedHistory(url); // as the block page does
        WtpActivity wtp = Robolectric.buildActivity(WtpActivity.class).setup().get();
        WebsiteHistoryActivity history = open(wtp, R.id.rlHistory, WebsiteHistoryActivity.class);
        tick(history, history.findViewById(R.id.lvBlockList), url);
        tap(history, R.id.tvApprove);
        assertTrue(ApprovedWebsiteDBHelper.getInstance().isApproved(url));
        assertEquals(ApprovedWebsiteActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
