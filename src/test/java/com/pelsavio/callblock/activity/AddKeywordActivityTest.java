package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.widget.EditText;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse.Severity;
import com.pelsavio.util.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user adds a block and an approve keyword; incoming messages are filed by them. */
@RunWith(RobolectricTestRunner.class)
public class AddKeywordActivityTest {
    private Application app;

    private void add(String action, String keyword) {
        AddKeywordActivity screen = Robolectric.buildActivity(AddKeywordActivity.class, new Intent(action)).setup().get();
        ((EditText) screen.findViewById(R.id.etInput)).setText(keyword);
        screen.findViewById(R.id.btnAdd).performClick();
    }

    private Severity deliver(String from, String body) throws Exception {
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{TestPhone.deliverPdu(from, body)}).putExtra("format", "3gpp"));
        MessageHistoryItem item = TestPhone.await(() -> {
            for (MessageHistoryItem m : SMSHistoryDBHelper.getInstance().readMessageHistoryList()) {
                if (from.equals(m.address)) return m;
            }
            return null;
        });
        return item.result;
    }

    @Test
    public void keywordsFileIncomingMessages() throws Exception {
        app = TestPhone.grantAll();
        TestPhone.register();
        SharedPrefHelper.setLicenseState(LicenseState.State.LICENSE_TRIAL.name()); // a phone in its trial
        add(AddKeywordActivity.ACTION_BLOCK, "lottery");
        add(AddKeywordActivity.ACTION_APPROVE, "school bus");

        assertEquals(Severity.malicious, deliver("+14155550141", "Claim your lottery prize today"));
        // approval beats what the cloud says ("redelivery fee" is judged phishing)
        assertEquals(Severity.safe, deliver("+14155550142", "The school bus redelivery fee is due"));
    }
}
