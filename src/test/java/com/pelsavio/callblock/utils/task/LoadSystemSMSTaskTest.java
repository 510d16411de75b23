package com.pelsavio.callblock.utils.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.Telephony;

import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse.Severity;
import com.pelsavio.util.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scanning the messages already in the phone's inbox: each is checked once and filed. */
@RunWith(RobolectricTestRunner.class)
public class LoadSystemSMSTaskTest {

    private static Uri inbox(Application app, String from, String body) {
        ContentValues sms = new ContentValues();
        sms.put(Telephony.Sms.ADDRESS, from);
        sms.put(Telephony.Sms.BODY, body);
        sms.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX);
        return app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, sms);
    }

    @Test
    public void inboxIsCheckedAndJunkFiled() throws Exception {
        Application app = TestPhone.grantAll();
        TestPhone.register();
        SharedPrefHelper.setLicenseState(LicenseState.State.LICENSE_TRIAL.name()); // a phone in its trial
        Uri gift = inbox(app, "+14155550131", "Congratulations, you have won a gift card");
        Uri lunch = inbox(app, "+14155550132", "Lunch at noon?");

        LoadSystemSMSTask.getInstance().execute();

        MessageHistoryItem scam = TestPhone.await(() -> SMSHistoryDBHelper.getInstance().getHistory(gift));
        assertNotNull(scam);
        assertEquals(Severity.scam, scam.result);
        assertEquals(Severity.safe, TestPhone.await(() -> SMSHistoryDBHelper.getInstance().getHistory(lunch)).result);
        MessageThreadItem junk = TestPhone.await(() -> LoadSystemSMSTask.getInstance().getThreadByAddress(
                "+14155550131", LoadSMSTask.DataSet.JUNK));
        assertNotNull(junk);
    }
}
