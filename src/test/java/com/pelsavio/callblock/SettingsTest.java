package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsavio.callblock.activity.AboutPageActivity;
import com.pelsavio.callblock.activity.SettingActivity;
import com.pelsavio.callblock.activity.ThirdPartyLicenseActivity;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the region, the account, and About. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class SettingsTest {
    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    /** The first visible view of its kind under root, showing text when text is given. */
    static <T extends View> T find(View root, Class<T> cls, String text) {
        if (root.getVisibility() == View.VISIBLE && cls.isInstance(root) && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText()))) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void regionAccountAndAbout() throws Exception {
        MainApplication app = TestApp.start();
        TestApp.acceptedEula();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // no licence from the cloud: the account offers to sign in
        assertEquals(app.getString(R.string.setting_account_sign_in), ((TextView) settings.findViewById(R.id.tvAccountDisplay)).getText().toString());

        settings.findViewById(R.id.rlRegion).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(menu, EditText.class, null).setText("Japan");
        TestApp.runUntil(() -> false, 500);
        ListView regions = find(menu, ListView.class, null);
        for (int i = 0; i < regions.getAdapter().getCount(); i++) { // the rows as the list shows them
            View row = regions.getAdapter().getView(i, null, regions);
            TextView name = find(row, TextView.class, "Japan");
            if (name != null) tap(name);
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(find(confirm.getWindow().getDecorView(), TextView.class, app.getString(R.string.change_country_dialog_yes)));
        assertEquals("81", SharedPrefHelper.getSimCardCountryCode());
        assertEquals("Japan", ((TextView) settings.findViewById(R.id.tvRegion)).getText().toString());

        settings.findViewById(R.id.rlAbout).performClick();
        Activity about = TestApp.launch(TestApp.nextStarted()).get();
        assertTrue(about instanceof AboutPageActivity);
        assertTrue(((TextView) about.findViewById(R.id.tvVersion)).getText().toString().contains("2.0.2649.1202649"));
        about.findViewById(R.id.tv3rdPartyLink).performClick();
        assertEquals(ThirdPartyLicenseActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
