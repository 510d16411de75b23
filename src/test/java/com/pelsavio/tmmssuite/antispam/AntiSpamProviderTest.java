package com.pelsavio.tmmssuite.antispam;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.pelsavio.tmmssuite.antispam.provider.AntiSpamProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The block list behind the manifest's AntiSpamProvider: a cursor a client holds still reads after
 * another number is added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AntiSpamProviderTest {

    @Test
    public void heldCursorStillReadsAfterAnInsert() {
        AntiSpamProvider provider = Robolectric.setupContentProvider(AntiSpamProvider.class);
        ContentValues values = new ContentValues();
        values.put("UserName", "Ann");
        values.put("UserNumber", "0912345678");
        values.put("CheckNumber", "0912345678");
        provider.insert(AntiSpamProvider.URI_BLACK_LIST, values);
        Cursor cursor = provider.query(AntiSpamProvider.URI_BLACK_LIST, null, null, null, null);
        values.put("UserNumber", "0987654321");
        values.put("CheckNumber", "0987654321");
        provider.insert(AntiSpamProvider.URI_BLACK_LIST, values);
        assertEquals(2, cursor.getCount());
        cursor.close();
    }
}
