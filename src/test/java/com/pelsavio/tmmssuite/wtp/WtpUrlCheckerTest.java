package com.pelsavio.tmmssuite.wtp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelsavio.stub.StubServer;
import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpUrlChecker;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpUrlEntry;
import com.pelsavio.wtp.InitialAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
