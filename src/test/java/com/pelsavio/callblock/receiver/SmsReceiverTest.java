package com.pelsavio.callblock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.app.role.RoleManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.View;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse.Severity;
import com.pelsavio.util.SharedPrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Incoming SMS as the radio delivers them to the default SMS app, on a phone without a licence. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestPhone.grantAll();
        TestPhone.register(); // a fresh install: no licence (CN3 refuses)
    }

    private MessageHistoryItem deliver(String from, String body) throws Exception {
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{TestPhone.deliverPdu(from, body)})
                .putExtra("format", "3gpp"));
        return filed(from);
    }

    private static MessageHistoryItem filed(String from) throws Exception {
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

    /**
     * SmsReceiver.handleMessageInternal checks nothing without LicenseState.isValidLicense(): no
     * cloud check, contact or keyword sort; the message is kept as no_result under UNKNOWN and
     * notified as it is, with no verdict row.
     */
    @Test
    public void withoutLicencePhishingIsNotCheckedButFiledAndNotified() throws Exception {
        String body = "Your parcel is held, pay the redelivery fee today";
        MessageHistoryItem item = deliver("+14155550123", body);
        assertNotNull(item);
        assertEquals(Severity.no_result, item.result);
        assertEquals(body, item.message);
        Notification shown = TestPhone.await(() -> {
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (body.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT))) return n;
            }
            return null;
        });
        assertNotNull(shown);
        View expanded = shown.bigContentView.apply(app, null);
        assertEquals(View.GONE, expanded.findViewById(R.id.rlStatusContainer).getVisibility());
        assertEquals(true, listed(LoadSMSTask.DataSet.UNKNOWN, "+14155550123"));
        assertEquals(false, listed(LoadSMSTask.DataSet.JUNK, "+14155550123"));
    }

    /**
     * Another app is the default SMS app: it stores the two messages of one broadcast, from two
     * senders, and this app reads each one back from the phone's SMS store.
     */
    @Test
    public void notDefaultAppFilesEachSenderWithItsOwnMessage() throws Exception {
        shadowOf(app.getSystemService(RoleManager.class)).removeHeldRole(RoleManager.ROLE_SMS);
        String[][] sms = {{"+14155550125", "Lunch at noon?"}, {"+14155550126", "Running late, ten minutes"}};
        Object[] pdus = new Object[sms.length];
        for (int i = 0; i < sms.length; i++) {
            ContentValues row = new ContentValues();
            row.put("address", sms[i][0]);
            row.put("body", sms[i][1]);
            row.put("date", System.currentTimeMillis() + i);
            app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, row);
            pdus[i] = TestPhone.deliverPdu(sms[i][0], sms[i][1]);
        }
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", pdus).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (String[] m : sms) {
            MessageHistoryItem item = filed(m[0]);
            assertNotNull(m[0], item);
            assertEquals(m[1], item.message);
        }
    }

    /**
     * A second MMS is stored before the first one's download is handed to MmsReceiver: the first
     * is filed under its own URI with its own sender and text.
     */
    @Test
    public void downloadedMmsIsFiledWithItsOwnSenderAndText() throws Exception {
        String[][] mms = {{"+14155550127", "Photos from the trip"}, {"+14155550128", "Party at eight"}};
        Uri[] stored = new Uri[mms.length];
        for (int i = 0; i < mms.length; i++) {
            ContentValues row = new ContentValues();
            row.put("thread_id", Telephony.Threads.getOrCreateThreadId(app, mms[i][0]));
            row.put("date", System.currentTimeMillis() / 1000 + i);
            row.put("read", 0);
            row.put("msg_box", Telephony.Mms.MESSAGE_BOX_INBOX);
            stored[i] = app.getContentResolver().insert(Telephony.Mms.Inbox.CONTENT_URI, row);
            ContentValues text = new ContentValues();
            text.put("mid", ContentUris.parseId(stored[i]));
            text.put("ct", "text/plain");
            text.put("text", mms[i][1]);
            text.putNull("fn");
            app.getContentResolver().insert(Telephony.Mms.Part.CONTENT_URI, text);
        }
        new MmsReceiver().onMessageReceived(app, stored[0]);
        MessageHistoryItem item = filed(mms[0][0]);
        assertNotNull(item);
        assertEquals(mms[0][1], item.message);
        assertEquals(stored[0].toString(), item.uri);
    }

    /** The phone's dark theme follows its schedule (night mode automatic), and it is night now. */
    @Test
    @Config(qualifiers = "night")
    public void scheduledDarkThemeGetsTheDarkNotification() throws Exception {
        app.getSystemService(UiModeManager.class).setNightMode(UiModeManager.MODE_NIGHT_AUTO);
        String body = "See you at the station at seven";
        deliver("+14155550124", body);
        Notification shown = TestPhone.await(() -> shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()
                .stream().filter(n -> body.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT))).findFirst().orElse(null));
        assertNotNull(shown);
        assertEquals(R.layout.notification_receive_sms_dark, shown.contentView.getLayoutId());
        assertEquals(R.layout.notification_receive_sms_expand_dark, shown.bigContentView.getLayoutId());
    }
}
