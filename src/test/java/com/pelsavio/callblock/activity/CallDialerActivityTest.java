package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dialer checks the number live as it is typed and asks before calling a scam number. */
@RunWith(RobolectricTestRunner.class)
public class CallDialerActivityTest {

    @Test
    public void scamNumberIsFlaggedWhileDialling() throws Exception {
        TestPhone.grantAll();
        TestPhone.register();
        SharedPrefHelper.setLicenseState(LicenseState.State.LICENSE_TRIAL.name()); // a phone in its trial
        CallDialerActivity dialer = Robolectric.buildActivity(CallDialerActivity.class).setup().get();
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9};
        dialer.findViewById(R.id.btn_plus).performClick();
        for (char digit : "14155550100".toCharArray()) {
            dialer.findViewById(keys[digit - '0']).performClick();
        }
        TextView status = dialer.findViewById(R.id.tvStatus);
        String scam = dialer.getString(R.string.callblock_popup_status_scam);
        assertNotNull(TestPhone.await(() -> scam.contentEquals(status.getText()) ? true : null));

        dialer.findViewById(R.id.btn_make_call).performClick();
        assertEquals(dialer.getString(R.string.callblock_popup_call_scam_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
    }
}
