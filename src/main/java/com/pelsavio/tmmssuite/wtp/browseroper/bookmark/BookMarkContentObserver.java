package com.pelsavio.tmmssuite.wtp.browseroper.bookmark;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.browseroper.BrowserMonitor;
import com.pelsavio.tmmssuite.wtp.browseroper.history.BrowserHistoryCheck;

/**
 * On every bookmark provider change, sends message 2 to BrowserHistoryCheck.
 */
public class BookMarkContentObserver extends ContentObserver {

    private BrowserHistoryCheck mBrowserHistoryCheck = null;

    private Action mAction = null;

    public BookMarkContentObserver(Context ctx, Handler handler, Action action) {
        super(handler);
        Log.d("new BookMarkContentObserver");
        mAction = action;
        mBrowserHistoryCheck = BrowserHistoryCheck.getInstance(ctx, action);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.d("onChange() called " + selfChange);
        // Re-entry guard. The flag is cleared as soon as sendMsg returns, so it only blocks calls
        // that overlap the send itself, not the work the message triggers.
        if (Global.get(BrowserMonitor.KeyWtpBookMarkOnChange)) {
            Log.w("Bookmark onChanged is scanning, quit");
        } else {
            Global.set(BrowserMonitor.KeyWtpBookMarkOnChange, true);
            mBrowserHistoryCheck.sendMsg(BrowserHistoryCheck.BROWSER_HISTORY_CHECK);
            Global.set(BrowserMonitor.KeyWtpBookMarkOnChange, false);
        }
    }
}
