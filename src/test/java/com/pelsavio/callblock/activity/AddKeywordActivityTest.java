package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Telephony;
import android.widget.EditText;

import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse.Severity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user adds a block and an approve keyword; filing incoming messages by them is premium. */
@RunWith(RobolectricTestRunner.class)
public class AddKeywordActivityTest {
    private Application app;

    private void add(String action, String keyword) {
        AddKeywordActivity screen = Robolectric.buildActivity(AddKeywordActivity.class, new Intent(action)).setup().get();
        ((EditText) screen.findViewById(R.id.etInput)).setText(keyword);
        screen.findViewById(R.id.btnAdd).performClick();
        assertTrue(screen.isFinishing()); // back to the keyword list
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
    public void keywordsAreKeptButFileNothingWithoutLicence() throws Exception {
        app = TestPhone.grantAll();
        TestPhone.register(); // a fresh install: no licence (CN3 refuses)
        add(AddKeywordActivity.ACTION_BLOCK, "lottery");
        add(AddKeywordActivity.ACTION_APPROVE, "school bus");
        assertTrue(KeywordDBHelper.getInstance().isKeywordBlocked("lottery"));
        assertTrue(KeywordDBHelper.getInstance().isKeywordApproved("school bus"));

        // SmsReceiver applies keywords only after the cloud check, which needs
        // LicenseState.isValidLicense(): the message stays unchecked, not blocked
        assertEquals(Severity.no_result, deliver("+14155550141", "Claim your lottery prize today"));
    }

    @Test
    public void keywordOnBothListsIsRemovedFromOneOnly() {
        app = TestPhone.grantAll();
        add(AddKeywordActivity.ACTION_BLOCK, "parcel");
        add(AddKeywordActivity.ACTION_APPROVE, "parcel");
        KeywordDBHelper.getInstance().removeKeyword("parcel", KeywordDBHelper.SortInto.JUNK.ordinal());
        assertFalse(KeywordDBHelper.getInstance().isKeywordBlocked("parcel"));
        assertTrue(KeywordDBHelper.getInstance().isKeywordApproved("parcel"));
    }

    @Test
    public void blockListStaysReadableWhileANumberIsMuted() {
        app = TestPhone.grantAll();
        KeywordDBHelper keywords = KeywordDBHelper.getInstance();
        add(AddKeywordActivity.ACTION_BLOCK, "parcel");
        try (Cursor list = keywords.readBlockKeywordTable()) { // a reader holds the list open
            keywords.addKeyword("+14155550170", KeywordDBHelper.FilterBy.PHONE_NUMBER.ordinal(),
                    KeywordDBHelper.SortInto.MUTE.ordinal()); // meanwhile the user mutes a number
            assertTrue(list.moveToFirst());
        }
    }

    @Test
    public void upgradeFromVersionOneKeepsApprovedAndBlockedKeywords() {
        SQLiteDatabase db = SQLiteDatabase.create(null); // keyword.db as version 1 left it: no keyword_group
        db.execSQL("create table keyword(keyword char,filter_by tinyint,type tinyint,date char)");
        db.execSQL("insert into keyword values('school bus',0,0,'1'),('lottery',0,1,'2'),('+14155550142',1,1,'3')");
        KeywordDBHelper.getInstance().onUpgrade(db, 1, 3);
        // approve and block keywords keep their type; the number sorted into JUNK becomes MUTE
        assertEquals("0,1,2", DatabaseUtils.stringForQuery(db,
                "select group_concat(type) from (select type from keyword order by date)", null));
    }
}
