package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Telephony;
import android.widget.EditText;
import android.widget.ListView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SMS client: the SMS tab's message list, a conversation opened from it and a reply sent. */
@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {

    @Test
    public void threadOpensAndReplyIsSent() throws Exception {
        Application app = TestPhone.grantAll();
        TestPhone.register();
        ContentValues sms = new ContentValues();
        sms.put(Telephony.Sms.ADDRESS, "+14155550161");
        sms.put(Telephony.Sms.BODY, "Are you coming tonight?");
        app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, sms);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_GOTO_STATE, MainActivity.State.SMSFILTER)).setup().get();
        main.findViewById(R.id.rlAllMessages).performClick();
        SMSListActivity list = Robolectric.buildActivity(SMSListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView threads = list.findViewById(R.id.lvMessages);
        assertNotNull(TestPhone.await(() -> threads.getAdapter().getCount() > 0 ? true : null));

        threads.performItemClick(threads.getAdapter().getView(0, null, threads), 0, 0);
        SendMessageActivity chat = Robolectric.buildActivity(SendMessageActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.etMessage)).setText("On my way");
        chat.findViewById(R.id.ivSend).performClick();

        // as the default SMS app the client files the reply in the phone's SMS store, then hands it
        // to the radio (Robolectric has no SMS service behind SmsManager, so that step ends here)
        assertNotNull(TestPhone.await(() -> {
            try (Cursor out = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null,
                    "address=? AND body=? AND type<>?", new String[]{"+14155550161", "On my way",
                            String.valueOf(Telephony.Sms.MESSAGE_TYPE_INBOX)}, null)) {
                return out.moveToFirst() ? true : null;
            }
        }));
    }
}
