package com.pelsavio.callblock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Telephony;

import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse.Severity;
import com.pelsavio.util.SharedPrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Incoming SMS as the radio delivers them to the default SMS app, judged by the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestPhone.grantAll();
        TestPhone.register();
        // a phone in its trial period: the filter checks messages in the cloud
        SharedPrefHelper.setLicenseState(LicenseState.State.LICENSE_TRIAL.name());
    }

    private MessageHistoryItem deliver(String from, String body) throws Exception {
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{TestPhone.deliverPdu(from, body)})
                .putExtra("format", "3gpp"));
        return TestPhone.await(() -> {
            for (MessageHistoryItem item : SMSHistoryDBHelper.getInstance().readMessageHistoryList()) {
                if (from.equals(item.address)) return item;
            }
            return null;
        });
    }

    private static boolean listed(LoadSMSTask.DataSet set, String address) {
        for (MessageThreadItem thread : LoadSystemSMSTask.getInstance().getData(set)) {
            if (address.equals(thread.address)) return true;
        }
        return false;
    }

    @Test
    public void phishingFromUnknownSenderIsFiledAsJunk() throws Exception {
        MessageHistoryItem item = deliver("+14155550123", "Your parcel is held, pay the redelivery fee today");
        assertNotNull(item);
        assertEquals(Severity.phishing, item.result);
        assertEquals(true, listed(LoadSMSTask.DataSet.JUNK, "+14155550123"));
    }

    @Test
    public void safeMessageIsFiledWithNotificationAndContactAsKnown() throws Exception {
        MessageHistoryItem safe = deliver("+14155550124", "See you at six at the station");
        assertEquals(Severity.safe, safe.result);
        assertNotNull(TestPhone.await(() -> shadowOf(app.getSystemService(NotificationManager.class))
                .getAllNotifications().isEmpty() ? null : true));
        assertEquals(true, listed(LoadSMSTask.DataSet.UNKNOWN, "+14155550124"));

        ContentValues mom = new ContentValues();
        mom.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "+14155550177");
        mom.put(ContactsContract.PhoneLookup.DISPLAY_NAME, "Mom");
        app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, mom);
        MessageHistoryItem known = deliver("+14155550177", "Dinner is ready");
        assertEquals(Severity.skip, known.result);
        assertEquals("Mom", known.name);
        assertEquals(true, listed(LoadSMSTask.DataSet.KNOWN, "+14155550177"));
    }
}
