package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelsavio.callblock.model.NotificationHistoryItem;
import com.pelsavio.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** A checked notification is stored and read back; rows past the 90-day retention are hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the helper only needs Global.sharedContext
public class NotificationHistoryDBHelperTest {

    @Test
    public void storesAndReadsBackWithinRetention() {
        Global.sharedContext = RuntimeEnvironment.getApplication();
        NotificationHistoryDBHelper db = NotificationHistoryDBHelper.getInstance();
        long now = System.currentTimeMillis();
        long id = db.addHistory(new NotificationHistoryItem("+15550100", "Chat", "com.example.chat",
                "Your parcel is held, pay here", now, "scam", "none"));
        db.addHistory(new NotificationHistoryItem("old", "Chat", "com.example.chat", "old text",
                now - NotificationHistoryDBHelper.RETENTION_MS - 1000, "safe", "none"));

        ArrayList<NotificationHistoryItem> recent = db.getRecent();
        assertEquals(1, recent.size());
        assertEquals(1, db.getRecentCount());
        assertEquals("Your parcel is held, pay here", recent.get(0).content);
        assertEquals("scam", db.getById(id).severity);
    }
}
