package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.MainActivity.State;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.fragment.MainTabFragmentBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home screen: its cards, then each tab of the bottom bar and back home. */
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
}
