package com.pelsavio.callblock.utils.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.Telephony;

import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse.Severity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scanning the messages already in the phone's inbox. Checking them in the cloud is premium
 * (LoadSMSTask.getSubList queues only with LicenseState.isValidLicense()): without a licence the
 * inbox is listed, each unknown sender under UNKNOWN, and nothing is checked or stored.
 */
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
    public void withoutLicenceInboxIsListedUnchecked() throws Exception {
        Application app = TestPhone.grantAll();
        TestPhone.register(); // a fresh install: no licence (CN3 refuses)
        Uri gift = inbox(app, "+14155550131", "Congratulations, you have won a gift card");
        Uri lunch = inbox(app, "+14155550132", "Lunch at noon?");

        LoadSystemSMSTask task = LoadSystemSMSTask.getInstance();
        task.execute();
        assertNotNull(TestPhone.await(() -> task.isDone() ? true : null));

        MessageThreadItem scam = task.getThreadByAddress("+14155550131", LoadSMSTask.DataSet.UNKNOWN);
        assertNotNull(scam);
        assertEquals("Congratulations, you have won a gift card", scam.lastMessage);
        assertEquals(Severity.unknown, scam.lastMessageResult);
        assertNull(task.getThreadByAddress("+14155550131", LoadSMSTask.DataSet.JUNK));
        assertNotNull(task.getThreadByAddress("+14155550132", LoadSMSTask.DataSet.UNKNOWN));
        // no verdict is kept for either message
        assertNull(SMSHistoryDBHelper.getInstance().getHistory(gift));
        assertNull(SMSHistoryDBHelper.getInstance().getHistory(lunch));
    }
}
