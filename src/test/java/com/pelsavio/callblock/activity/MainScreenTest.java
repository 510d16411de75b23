package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestApp;
import com.pelsavio.callblock.activity.MainActivity.State;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.fragment.MainTabFragmentBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home screen: its cards, each tab of the bottom bar and back home; the news from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void homeCardsAndTabs() throws Exception {
        MainActivity a = MainTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        assertEquals(State.HOME, a.currentState());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlHome).getVisibility());
        // notifications are not allowed yet, so the card asking for them shows; without a licence
        // the protection checklist card stays hidden
        assertEquals(View.VISIBLE, a.findViewById(R.id.cvNotification).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rlPermissionSetup).getVisibility());

        ContentPagerView pager = a.findViewById(R.id.vpMain);
        SelectFragmentAdapter tabs = (SelectFragmentAdapter) pager.getAdapter();
        int[] buttons = {R.id.btnLookup, R.id.btnDeepfake, R.id.btnSMSFilter, R.id.btnCallBlock};
        State[] states = {State.LOOKUP, State.DEEPFAKE, State.SMSFILTER, State.CALLBLOCK};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(states[i], a.currentState());
            assertEquals(i, pager.getCurrentItem());
            assertEquals(View.GONE, a.findViewById(R.id.rlHome).getVisibility());
            for (int j = 0; j < tabs.getCount(); j++) {
                assertEquals(i == j, ((MainTabFragmentBase) tabs.getItem(j)).isFocused());
            }
        }
        a.findViewById(R.id.btnHome).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(State.HOME, a.currentState());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlHome).getVisibility());
        assertTrue(a.findViewById(R.id.llToolbar).isShown());
    }

    @Test
    public void newsFromTheCloudShownListedAndOpened() throws Exception {
        MainActivity a = MainTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        // the home screen fetches the articles; each one comes in with its picture
        TextView headline = a.findViewById(R.id.tvMainNewsArticleTitle);
        MainTestSupport.until(() -> a.findViewById(R.id.ivNewsCenter).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.llMainNewsSection).getVisibility() == View.VISIBLE);
        assertTrue(headline.getText().toString(), headline.getText().toString().matches("Five signs of a parcel scam|Protect your accounts.*"));

        a.findViewById(R.id.ivNewsCenter).performClick();
        assertEquals(State.NEWS, a.currentState());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListAdapter rows = ((ListView) sheet.findViewById(R.id.lvNews)).getAdapter();
        View parcel = null;
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, null);
            if ("Five signs of a parcel scam".contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) parcel = row;
        }
        parcel.findViewById(R.id.cvRootView).performClick();
        assertEquals("http://news.example/parcel-scam/?utm_source=tmc_mobile_android", TestApp.nextStarted().getDataString());
        sheet.findViewById(R.id.ivClose).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(State.HOME, a.currentState());
    }
}
