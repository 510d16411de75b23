package com.pelsavio.tmmssuite.wtp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsavio.stub.StubServer;
import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.wtp.browseroper.history.BrowserHistoryCheck;
import com.pelsavio.tmmssuite.wtp.database.WtpDataBase;
import com.pelsavio.tmmssuite.wtp.setting.WtpSettings;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpUrlChecker;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpUrlEntry;
import com.pelsavio.wtp.InitialAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** Web reputation: a URL rated through the WRS server by libtmwtp is blocked or passed by its score. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WtpUrlCheckerTest {

    @Test
    public void ratesThroughWrsAndBlocksByScore() {
        StubServer.shared();
        Global.setup(new DataMap()); // as BaseApplication.initGlobal does
        Global.set(AppKeys.KeyAppContext, RuntimeEnvironment.getApplication());
        Global.performAction(new InitialAction()); // as MainApplication does: the WRS address
        WtpUrlChecker checker = WtpUrlChecker.getInstance();

        WtpUrlEntry bad = new WtpUrlEntry();
        assertTrue(checker.checkUrl(WtpUrlChecker.getURLInfo("http://www.scam-shop.example/win"), bad, true, null, false));
        assertEquals(0, bad.nBlockedType); // web reputation
        assertEquals(0x5E, bad.nResCategory);

        WtpUrlEntry good = new WtpUrlEntry();
        assertFalse(checker.checkUrl(WtpUrlChecker.getURLInfo("https://example.com/news"), good, true, null, false));
        assertEquals(91, good.nResScore);
    }

    @Test
    public void upgradeFrom2KeepsOldTableWhoseCopyFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = app.openOrCreateDatabase("wtp.db", 0, null);
        old.execSQL("CREATE TABLE TMWifiTrustedList (_id TEXT, WifiBSSID TEXT, WifiName TEXT, created INTEGER)");
        old.execSQL("INSERT INTO TMWifiTrustedList VALUES ('1', '00:11:22:33:44:55', 'Home', NULL)"); // no date: the copy fails
        old.setVersion(2);
        old.close();
        Field instance = WtpDataBase.class.getDeclaredField("INSTANCE"); // the other case may have opened an earlier app's file
        instance.setAccessible(true);
        instance.set(null, null);

        Cursor c = WtpDataBase.getInstance(app).getOpenHelper().getWritableDatabase().query("SELECT WifiName FROM TMWifiTrustedList");
        assertTrue(c.moveToFirst());
        assertEquals("Home", c.getString(0));
        c.close();
    }

    @Test
    public void appCheckSwitchAndLetThroughFlagAreKeptApart() {
        Global.setup(new DataMap());
        Global.set(AppKeys.KeyAppContext, RuntimeEnvironment.getApplication());
        WtpSettings settings = WtpSettings.getInstance();
        settings.setA11yStatus("com.whatsapp", false); // the user stops link checks in the messaging app
        settings.setA11yBlockStatus("com.whatsapp", true);
        assertFalse(settings.getA11yStatus("com.whatsapp"));
        assertTrue(settings.getA11yBlockStatus("com.whatsapp"));
    }

    @Test
    public void linksFromMessagingAppAreExpandedOrCheckedAsTheyAre() throws Exception {
        try (ServerSocket moved = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { // answers with a relative Location
            new Thread(() -> {
                try (Socket s = moved.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    while (!request.readLine().isEmpty()) { }
                    s.getOutputStream().write("HTTP/1.1 302 Found\r\nLocation: /landing\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (Exception ignored) { }
            }).start();
            String server = "http://127.0.0.1:" + moved.getLocalPort();
            assertEquals(server + "/landing", BrowserHistoryCheck.expandShortUrl(server + "/go"));
        }
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { // takes the connection, never answers
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/promo";
            String[] expanded = new String[1];
            Thread check = new Thread(() -> expanded[0] = BrowserHistoryCheck.expandShortUrl(url));
            check.setDaemon(true);
            check.start();
            check.join(20000);
            assertFalse("link check still waiting", check.isAlive());
            assertEquals(url, expanded[0]);
        }
    }
}
