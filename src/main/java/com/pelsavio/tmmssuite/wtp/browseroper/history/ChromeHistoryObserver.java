package com.pelsavio.tmmssuite.wtp.browseroper.history;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.sys.Log;

/**
 * History observer that sends message 3 when built with isBetaChrome and message 1 otherwise.
 */
public class ChromeHistoryObserver extends ContentObserver {

    public static boolean s_HistoryCleaning = false;

    private BrowserHistoryCheck mBrowserHistoryCheck = null;
    private boolean mIsBetaChrome;

    private Action mAction = null;

    public ChromeHistoryObserver(Context ctx, Handler handler, Action action, boolean isBetaChrome) {
        super(handler);
        mAction = action;
        mBrowserHistoryCheck = BrowserHistoryCheck.getInstance(ctx, action);
        mIsBetaChrome = isBetaChrome;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.d("Chrome browser history onChange() called " + selfChange);
        // Changes that arrive while s_HistoryCleaning is set are dropped; nothing queues them for
        // later.
        if (s_HistoryCleaning) {
            return;
        }
        if (mIsBetaChrome) {
            mBrowserHistoryCheck.sendMsg(BrowserHistoryCheck.CHROME_BETA_HISTORY_CHECK);
        } else {
            mBrowserHistoryCheck.sendMsg(BrowserHistoryCheck.CHROME_HISTORY_CHECK);
        }
    }
}
