package com.pelsavio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.pelsavio.callblock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The rules behind link checks, time labels, and the country and language the app works in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {
    private Context ctx;
    private Locale saved;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        Global.sharedContext = ctx;
        saved = Locale.getDefault();
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    @Test
    public void detectsLinksInMessages() {
        assertTrue(Utils.containUrl("Your parcel is held, pay at http://parcel-fee.example/pay now"));
        assertTrue(Utils.containUrl("login at secure-bank.example.com to unlock"));
        assertFalse(Utils.containUrl("See you at 5, bring the cake"));
        assertTrue(Utils.isUrl(" www.example.com/a?b=1 "));
        assertFalse(Utils.isUrl("open www.example.com please"));
        assertEquals("sub.example.com", Utils.getHost("https://Sub.Example.com:8080/x"));
        assertEquals("example.com", Utils.getHost("example.com/path"));
        assertNull(Utils.getHost(""));
    }

    @Test
    public void timeStringsByAge() {
        long now = System.currentTimeMillis();
        assertEquals(ctx.getString(R.string.time_format_now), Utils.getTimeString(new Date(now - 30_000)));
        assertEquals(ctx.getString(R.string.time_format_minute), Utils.getTimeString(new Date(now - 90_000)));
        assertEquals(ctx.getString(R.string.time_format_minutes, "30"), Utils.getTimeString(new Date(now - 30 * 60_000L)));
        assertEquals(ctx.getString(R.string.time_format_hours, "5"), Utils.getTimeString(new Date(now - 5 * 3_600_000L)));
        assertEquals(ctx.getString(R.string.time_format_days, "10"), Utils.getTimeString(new Date(now - 10 * 86_400_000L)));
        Date old = new Date(now - 400 * 86_400_000L);
        assertEquals(new SimpleDateFormat(ctx.getString(R.string.time_format_any), Locale.getDefault()).format(old),
                Utils.getTimeString(old));
        assertEquals("1:05", Utils.getTimeString(65_000));
        assertEquals("1:02:05", Utils.getTimeString(3_725_000));
        Calendar a = Calendar.getInstance();
        a.set(2024, Calendar.MARCH, 1, 10, 5);
        Calendar b = (Calendar) a.clone();
        b.set(Calendar.MINUTE, 55);
        assertTrue(Utils.inSameHour(a.getTime(), b.getTime()));
        b.set(Calendar.HOUR_OF_DAY, 11);
        assertFalse(Utils.inSameHour(a.getTime(), b.getTime()));
        assertTrue(Utils.inSameDay(a.getTime(), b.getTime()));
    }

    @Test
    public void countryFromSimUntilUserChoosesOne() {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("jp");
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals(81, Utils.getCountryCode());
        assertEquals("81", SharedPrefHelper.getSimCardCountryCode()); // settings shows it as chosen
        assertTrue(Utils.isJPRegion());
        assertTrue(Utils.isSupportSim()); // JP is in the default supported list

        SharedPrefHelper.setSimCardCountryCode("886"); // picked in settings
        assertEquals(886, Utils.getCountryCode());

        shadowOf(tm).setSimCountryIso("kr");
        assertFalse(Utils.isSupportSim());
    }

    @Test
    public void languageKeysForTheBackend() {
        Locale.setDefault(Locale.JAPAN);
        assertEquals("ja-JP", Utils.getLocaleForFacade());
        Locale.setDefault(new Locale("de", "AT"));
        assertEquals("de-DE", Utils.getLocaleForFacade());
        assertEquals("de-AT", Utils.getCleanDeviceLocaleTag());
        Locale.setDefault(Locale.forLanguageTag("zh-Hant-TW"));
        assertEquals("zh-TW", Utils.getLocaleForFacade());
        assertEquals("zh-TW", Utils.getCleanDeviceLocaleTag());
        Locale.setDefault(Locale.UK);
        assertEquals("en-US", Utils.getLocaleForFacade());
    }

    @Test
    public void pictureForMmsIsScaledToFit800() throws Exception {
        File photo = new File(ctx.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1500, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap scaled = Utils.getBitmapFormUri(ctx, Uri.fromFile(photo));
        assertEquals(750, scaled.getWidth()); // sampled by 2, the first power of two that fits
        assertEquals(500, scaled.getHeight());
    }
}
