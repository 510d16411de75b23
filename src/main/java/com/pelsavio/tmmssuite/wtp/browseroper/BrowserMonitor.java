package com.pelsavio.tmmssuite.wtp.browseroper;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.app.more.AbstractMonitor;
import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.browseroper.bookmark.BookMarkContentObserver;
import com.pelsavio.tmmssuite.wtp.browseroper.history.BrowserHistoryCheck;
import com.pelsavio.tmmssuite.wtp.browseroper.history.ChromeHistoryObserver;
import com.pelsavio.tmmssuite.wtp.browseroper.history.KindleBrowserCheck;
import com.pelsavio.tmmssuite.wtp.browseroper.history.SamsungGalaxyS4BrowserCheck;

/**
 * Watches browser history and bookmark providers, or uses BrowserHistoryCheck instead when
 * WTPService is available. doAction runs the Action that matches the KeyActionType code.
 */
public class BrowserMonitor extends AbstractMonitor {

  public static final String NAME = "BrowserMonitor";
  /**
   * These codes are the doAction switch cases, so they must stay distinct. Each one selects the
   * Action stored in mData under the key of the same name.
   */
  public static final int WtpHistoryBlockedAction = 0x1;
  public static final int WtpHistoryCheckAction = 0x2;
  public static final int WtpAccessibilityDestroyedAction = 0x14;
  public static final int ShowToastAction = 0x1E;
  public static final int ShowOrHidePopUpAction = 40;

  public static final DataKey<Action> KeyWtpHistoryBlockedAction = new DataKey<Action>(
      "KeyWtpHistoryBlockedAction");
  public static final DataKey<Action> KeyWtpHistoryCheckAction = new DataKey<Action>(
      "KeyWtpHistoryCheckAction");
  public static final DataKey<Action> KeyWtpAccessibilityDestroyedAction = new DataKey<Action>(
      "KeyWtpAccessibilityDestroyedAction");
  public static final DataKey<Action> KeyShowToastAction = new DataKey<Action>(
      "KeyShowToastAction");
  public static final DataKey<Action> KeyShowOrHidePopUpAction = new DataKey<Action>(
      "KeyShowOrHidePopUpAction");
  public static final DataKey<Boolean> KeyWtpBookMarkOnChange = new DataKey<Boolean>(
      "KeyWtpBookMarkOnChange", false);
  /**
   * The default of 0 matches no case, so a DataMap without a type performs nothing.
   */
  public static final DataKey<Integer> KeyActionType = new DataKey<Integer>("KeyActionType", 0);

  public static final String BROWSER_URI = "content://browser/bookmarks";
  public static final String CHROME_HISTORY_URI = "content://com.android.chrome.browser/bookmarks";
  public static final String CHROME9_HISTORY_URI = "content://com.android.chrome.browser/history";
  public static final String CHROME_BETA_HISTORY_URI = "content://com.chrome.beta.browser/bookmarks";

  public static final String LicenseCheck4Wtp = "LicenseCheck4Wtp";
  public static final String LicenseCheck4Im = "LicenseCheck4Im";

  public static final Object sSyncObj = new Object();

  public static Uri browserHistoryUri = null;

  private ContentResolver mContentResolver = null;
  private BookMarkContentObserver mBookMarkCO = null;
  private ChromeHistoryObserver mChromeHistoryObserver = null;
  private ChromeHistoryObserver mChromeBetaHistoryObserver = null;
  private ChromeHistoryObserver mChrome9HistoryObserver = null;

  static {
    // A failed load is only printed, so the class still initializes.
    try {
      System.loadLibrary("tmwtp");
    } catch (java.lang.UnsatisfiedLinkError ex) {
      ex.printStackTrace();
    } catch (java.lang.SecurityException ex) {
      ex.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public BrowserMonitor() {
    super();
    Log.d("new BrowserMonitor");
  }

  /**
   * The order decides the result: a manufacturer match wins over the S4 check, and BROWSER_URI is
   * the fallback.
   */
  public static Uri getBrowserHistoryUri() {
    Uri BrowserHistoryUri;
    Context context = Global.get(AppKeys.KeyAppContext);
    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
      BrowserHistoryUri = Uri.parse("content://com.android.browser.history/history");
    } else if (SamsungGalaxyS4BrowserCheck.isSamsungGalaxyS4(context)) {
      // Samsung Galaxy S4
      BrowserHistoryUri = Uri.parse("content://com.sec.android.app.sbrowser.browser/history");
    } else {
      BrowserHistoryUri = Uri.parse(BROWSER_URI);
    }
    return BrowserHistoryUri;
  }

  @Override
  public void initialize() {
    super.initialize();
    Log.d("initialize");
    mData.set(KeyName, NAME);
    // Cleared on every initialize so a stale bookmark-change flag is not carried over.
    Global.set(KeyWtpBookMarkOnChange, false);
  }

  @Override
  protected boolean doStart() {
    // With WTPService available, no content observers are registered here.
    if (WTPService.isAvailable()) {
      BrowserHistoryCheck.getInstance(Global.get(AppKeys.KeyAppContext), getRuntimeCallback());
    } else {
      Context context = Global.get(AppKeys.KeyAppContext);
      mContentResolver = context.getContentResolver();

      Uri BrowserHistoryKindleUri = KindleBrowserCheck.getBroserHistoryProvider(context);

      mBookMarkCO = new BookMarkContentObserver(context, new Handler(), getRuntimeCallback());
      // Stored statically even when the Kindle provider is the one actually registered below.
      browserHistoryUri = getBrowserHistoryUri();

      // A non-null Kindle provider takes precedence over the device URI. Passing true also reports
      // changes to descendant URIs.
      mContentResolver.registerContentObserver(BrowserHistoryKindleUri == null ? browserHistoryUri : BrowserHistoryKindleUri,
          true, mBookMarkCO);

      mChromeBetaHistoryObserver = new ChromeHistoryObserver(context, new Handler(), getRuntimeCallback(), true);
      mContentResolver.registerContentObserver(Uri.parse(CHROME_BETA_HISTORY_URI),
          true, mChromeBetaHistoryObserver);
    }

    return true;
  }

  @Override
  protected boolean doStop() {
    return false;
  }

  public boolean checkCustomizedCheckPoint(String strCheckPoint) {
    return check(strCheckPoint);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void doAction(DataMap data) {
    // Unknown codes leave action null, and nothing runs.
    int nType = data.get(KeyActionType);
    Action action = null;

    switch (nType) {
      case WtpHistoryBlockedAction: {
        action = mData.get(KeyWtpHistoryBlockedAction);
        break;
      }
      case WtpHistoryCheckAction: {
        action = mData.get(KeyWtpHistoryCheckAction);
        break;
      }
      case WtpAccessibilityDestroyedAction: {
        action = mData.get(KeyWtpAccessibilityDestroyedAction);
        break;
      }
      case ShowToastAction: {
        action = mData.get(KeyShowToastAction);
        break;
      }
      case ShowOrHidePopUpAction: {
        action = mData.get(KeyShowOrHidePopUpAction);
        break;
      }
    }

    if (action != null) {
      // The data is attached only for this perform call and detached right after it.
      action.setData(data);
      action.perform();
      action.detachData();
    }
  }

}
