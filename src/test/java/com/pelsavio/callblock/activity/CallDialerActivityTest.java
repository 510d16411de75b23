package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dialer's live number check is premium (CallDialerActivity.checkNumber needs
 * LicenseState.isValidLicense()); without a licence the number is not looked up and the call
 * button dials it straight away.
 */
@RunWith(RobolectricTestRunner.class)
public class CallDialerActivityTest {

    @Test
    public void withoutLicenceNumberIsNotCheckedAndDialledDirectly() throws Exception {
        TestPhone.grantAll();
        TestPhone.register(); // a fresh install: no licence (CN3 refuses)
        CallDialerActivity dialer = Robolectric.buildActivity(CallDialerActivity.class).setup().get();
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9};
        dialer.findViewById(R.id.btn_plus).performClick();
        for (char digit : "14155550100".toCharArray()) {
            dialer.findViewById(keys[digit - '0']).performClick();
        }
        TextView number = dialer.findViewById(R.id.tvNumber);
        assertEquals("+14155550100", number.getText().toString());
        // no lookup starts: the call button is not held back for one, and no verdict is shown
        assertTrue(dialer.findViewById(R.id.btn_make_call).isClickable());
        assertEquals(View.INVISIBLE, dialer.findViewById(R.id.rlStatus).getVisibility());

        // the stand-in lists this number as a scam, yet no warning: the system dialer opens with it
        dialer.findViewById(R.id.btn_make_call).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        Intent dial = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+14155550100", dial.getDataString());
        assertEquals("", number.getText().toString());
    }
}
