/*
 * Watches browsing by reading the newest rows of a browser history content provider, or by taking
 * a URL and package passed in a message, and sends each URL to a URL checker. Every result is
 * handed to the shared Action as a DataMap describing a block or a plain check. Public send
 * methods post messages to one background HandlerThread, where MyHandler dispatches them to the
 * singleton, so getInstance must run before anything is sent. Fields holding the last URL,
 * timestamps and the last blocked URL persist between calls and suppress repeated checks and
 * repeated block actions inside short time windows.
 */
package com.pelsavio.tmmssuite.wtp.browseroper.history;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.core.util.PackageUtil;
import com.pelsavio.tmmssuite.core.util.UnicodeUtil;
import com.pelsavio.tmmssuite.wtp.WtpKeys;
import com.pelsavio.tmmssuite.wtp.browseroper.BrowserMonitor;
import com.pelsavio.tmmssuite.wtp.browseroper.IMAccessibility;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpUrlChecker;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpUrlEntry;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpUrlInfo;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpUrlJniHelper;

import java.net.HttpURLConnection;
import java.net.IDN;
import java.net.URL;
import java.util.List;
import java.util.Locale;

public class BrowserHistoryCheck {
	/**
	 * Message codes handled by MyHandler: the first three choose which history provider is
	 * queried, while WTP_CHECK and the two SAFE_IM codes carry URL and PKG_NAME in the message
	 * Bundle.
	 */
	public final static int CHROME_HISTORY_CHECK 		= 1;
	public final static int BROWSER_HISTORY_CHECK 		= 2;
	public final static int CHROME_BETA_HISTORY_CHECK	= 3;
	public final static int WTP_CHECK                   = 4;
	public final static int SAFE_IM_BLOCKED = 5;
	public final static int SAFE_IM_CHECKED = 6;

	/**
	 * Column indexes into HISTORY_PROJECTION for stock browser queries; Chrome queries use
	 * chromeProject instead, where url is column 0 and date is column 1.
	 */
	private final static int HISTORY_PROJECTION_URL_INDEX = 1;
	private static final int HISTORY_PROJECTION_DATE_INDEX = 3;
	private static final String HTTP_PREFIX = "http://";
	private static final String HTTPS_PREFIX = "https://";

	
	/**
	 * Further message codes: ShowToast carries PKG_NAME, ShowPopUpWindow carries APP_NAME,
	 * APP_DEV, SHOW_POPUP and TRACK, and the destroyed code carries nothing.
	 */
	public final static int WTP_AccessibilityDestroyed = 50;
	public final static int ShowToast = 60;
	public final static int ShowPopUpWindow = 70;
	
	private static final String DEFAULT_BROWSER_PACKAGE = "com.android.browser";
	private static final String DEFAULT_BROWSER_CLASS="com.android.browser.Browser";
	private static final String DEFAULT_BROWSER_ACTIVITY="com.android.browser.BrowserActivity";
	private static final String HTC_SENSE_BROWSER_PACKAGE = "com.htc.sense.browser";
	private static final String HTC_SENSE_BROWSER_ACTIVITY = "com.htc.sense.browser.BrowserActivity";
	private static final String SAMSUNG_GALAXY_S4_BROWSER_ACTIVITY = "com.sec.android.app.sbrowser.SBrowserMainActivity";
	public static final String SAMSUNG_GALAXY_S4_BROWSER_PACKAGE = "com.sec.android.app.sbrowser";
	
	/**
	 * Replaced by checkPackage when the singleton is first created.
	 */
	public static ComponentName defaultBrowser = new ComponentName(DEFAULT_BROWSER_PACKAGE, DEFAULT_BROWSER_ACTIVITY);
	/**
	 * Set only by checkPackage; turns on the repeated-URL skip in checkBlock and is the default S4
	 * flag reported by checkURL.
	 */
	private static boolean isSamsungS4 = false;
	
	private static Handler mHandler = null;

	private static BrowserHistoryCheck sInstance = null;
	
	private WtpUrlChecker wtpUrlCheckerImpl;
	/**
	 * Assigned in getInstance right after the constructor; checkBlock queries through it.
	 */
	private static ContentResolver contentResolver = null; 

	private boolean isChromeBeta;
	/**
	 * HISTORY_PROJECTION is static, so it is initialised before this instance field even though it
	 * is declared below; the result is "date<= ?".
	 */
	private final String SELECTION = HISTORY_PROJECTION[HISTORY_PROJECTION_DATE_INDEX]+ "<= ?";
	private final static String [] HISTORY_PROJECTION = new String[] {
											"_id", // 0
											"url", // 1
											"visits", // 2
											"date", // 3
											"bookmark", // 4
											"title", // 5
											"favicon", // 6
											"thumbnail",
											"touch_icon",
											"user_entered",
										};

	
	/**
	 * CHROME_HISTORY_CHECK queries both chrome9Uri and chromeUri; the beta code queries only
	 * chromeBetaUri.
	 */
	private static Uri chromeBetaUri = Uri.parse("content://com.chrome.beta.browser/bookmarks");
	private static Uri chromeUri = Uri.parse("content://com.android.chrome.browser/bookmarks");
	private static Uri chrome9Uri = Uri.parse("content://com.android.chrome.browser/history");
	private final String [] chromeProject = new String[] {
											"url",
											"date",
											};
	/**
	 * Newest rows first, so the first cursor row is the latest visit.
	 */
	private final String defaultOrder = HISTORY_PROJECTION[HISTORY_PROJECTION_DATE_INDEX]+" desc";
	private Context mContext = null;

	/**
	 * Set by checkURL when it reports a block; checkBlock reads it at the top of each loop pass to
	 * stop after a block.
	 */
	private boolean hasBlock;
	/**
	 * Timestamp of the first (newest) row in checkBlock; 0 means no row has been handled yet in
	 * the current call.
	 */
	private long firstTimeStamp;
	private Cursor csr;
	private long currentTime;
	/**
	 * Last URL that was blocked and the wall-clock time of that block, used to drop a repeat block
	 * of the same URL and by the S4 skip in checkBlock.
	 */
	private String lastRecordURL = "";
	private long lastRecordTime = 0;
	
	private Action mAction = null;
	/**
	 * lastURL is the last URL checked, lastTS its history timestamp and lastTime the wall-clock
	 * time of that check; together they form the duplicate filter in checkURL.
	 */
	private String lastURL;
	private long lastTime = 0;
	private long lastTS = 0;
	
	/**
	 * Reused argument array for the single "?" in the history selection.
	 */
	private String [] selections = new String[1];
	
	/**
	 * Runs on the background thread and forwards each message code to sInstance, so it relies on
	 * sInstance being set by getInstance.
	 */
	private static class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHROME_HISTORY_CHECK:
				{
					// Set before the queries because checkURL copies isChromeBeta into the
					// DataMap; the value stays until the next Chrome message changes it.
					sInstance.setIsChromeBeta(false);
					// Both URIs are queried in turn; an empty result from the first does not stop
					// the second.
					sInstance.checkBlock(true, chrome9Uri);
					sInstance.checkBlock(true, chromeUri);
				}
				break;

			case BROWSER_HISTORY_CHECK:
				{
					// The uri argument is ignored for the stock browser, which always reads
					// BrowserMonitor.browserHistoryUri.
					sInstance.checkBlock(false, null);
				}
				break;

			case CHROME_BETA_HISTORY_CHECK:
				{
					sInstance.setIsChromeBeta(true);
					sInstance.checkBlock(true, chromeBetaUri);
				}
				break;
			// The URL comes straight from the browser, so no history query is made; isBrowser true
			// turns on the duplicate filter.
			case WTP_CHECK:{
				String url  = msg.getData().getString("URL");
				String pkgName = msg.getData().getString("PKG_NAME");
				sInstance.checkBlock2(url, pkgName, true);	
				}
				break;
			case WTP_AccessibilityDestroyed:
				sInstance.onAccessibilityDestroyed();
				break;
			case ShowToast:
			{
				String pkgName = msg.getData().getString("PKG_NAME");
				sInstance.onShowToast(pkgName);
			}
				break;
			case ShowPopUpWindow:
				
				sInstance.onShowOrHidePopUpWindow(msg.getData().getString("APP_NAME"),msg.getData().getString("APP_DEV") ,msg.getData().getBoolean("SHOW_POPUP"), msg.getData().getBoolean("TRACK"));
				break;
			// Same path as WTP_CHECK but with isBrowser false, so checkURL skips block suppression
			// and reports each block.
			case SAFE_IM_BLOCKED: {
				String url  = msg.getData().getString("URL");
				String pkgName = msg.getData().getString("PKG_NAME");
				sInstance.checkBlock2(url, pkgName, false);
				break;
			}
			// No URL lookup here; the URL is only reported as checked.
			case SAFE_IM_CHECKED: {
				String url  = msg.getData().getString("URL");
				String pkgName = msg.getData().getString("PKG_NAME");
				sInstance.recordImChecked(url, pkgName);
				break;
			}
			}
			super.handleMessage(msg);
		}
		
	}
	
	/**
	 * Starts a HandlerThread whose looper serves MyHandler, so queued checks run one at a time in
	 * the order they were sent.
	 */
	private BrowserHistoryCheck(Context context, Action action) {
		mContext = context;
		wtpUrlCheckerImpl = WtpUrlChecker.getInstance();
		mAction = action;
		
		HandlerThread mThread = new HandlerThread("BrowserHistoryCheck");
		mThread.start();
		mHandler = new MyHandler(mThread.getLooper());
	}

	/**
	 * The first call builds the instance, picks the default browser and stores the content
	 * resolver; later calls ignore both arguments and return the same instance.
	 */
	public static synchronized BrowserHistoryCheck getInstance(Context context, Action action) {
		if(sInstance == null) {
			sInstance = new BrowserHistoryCheck(context, action);
			checkPackage(context);
			contentResolver = context.getContentResolver();
		}
		return sInstance;
	}
	
	/**
	 * Returns null until getInstance has been called.
	 */
	public static synchronized BrowserHistoryCheck getCurrentInstance() {
		return sInstance;
	}

	/**
	 * Starts from the Kindle helper's component, then scans installed packages and stops at the
	 * first whose application class is the stock Browser class or whose package is the Sony or HTC
	 * Sense browser. A Samsung S4 match overrides all of that, and a still-null result falls back
	 * to com.android.browser.
	 */
	private static void checkPackage(Context context) {
		defaultBrowser = KindleBrowserCheck.getKindleBrowserComponent(context);
		try
		{			
			PackageManager pkgManager = context.getPackageManager();
			List<String> pkgs = PackageUtil.getPackageList(context, true);
			
			for (int i = 0; ((pkgs != null) && (i < pkgs.size())); i++)
			{
				ApplicationInfo info = null;
				
				try
				{
					// A package whose info cannot be read is skipped; the scan continues with the
					// next one.
					info = pkgManager.getApplicationInfo(pkgs.get(i), 0);
				}
				catch (Exception ex)
				{
					info = null;
				}
				
				if ((info != null) && (info.className != null))
				{
					// find stock browser activity
					if (info.className.compareToIgnoreCase(DEFAULT_BROWSER_CLASS) == 0)
					{
						defaultBrowser = new ComponentName(info.packageName, DEFAULT_BROWSER_ACTIVITY);
						break;
					}
					if (info.packageName.compareToIgnoreCase("com.sony.nfx.app.browser") == 0)
					{
						defaultBrowser = new ComponentName(info.packageName, DEFAULT_BROWSER_ACTIVITY);
						break;
					}					
					else if (info.packageName.compareToIgnoreCase(HTC_SENSE_BROWSER_PACKAGE) == 0)
					{
						defaultBrowser = new ComponentName(info.packageName, HTC_SENSE_BROWSER_ACTIVITY);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("catch an exception : " + e.getMessage());
		}
		// Runs after the scan, so a Galaxy S4 always wins over any package found above.
		if(SamsungGalaxyS4BrowserCheck.isSamsungGalaxyS4(context)) {
			defaultBrowser = new ComponentName(SAMSUNG_GALAXY_S4_BROWSER_PACKAGE, SAMSUNG_GALAXY_S4_BROWSER_ACTIVITY);
			isSamsungS4 = true;
			Log.d("check package found that is samsung galaxy s4, return its component");
		}
		// Reached when the Kindle helper returned null and nothing in the scan matched.
		if (defaultBrowser == null) {
			defaultBrowser = new ComponentName(DEFAULT_BROWSER_PACKAGE, DEFAULT_BROWSER_ACTIVITY); 
		}
		Log.d("The checked package name is " + defaultBrowser.getPackageName());
	}

	/**
	 * pkgName must be non-null. For com.android.browser the answer depends only on the device
	 * maker (true for oppo, vivo, HUAWEI); any other package counts as Chrome-like unless it is
	 * the S4 or HTC Sense browser, so "org.mozilla.firefox" gives true.
	 */
	public static boolean isChromeLike(String pkgName){
		if(pkgName.equalsIgnoreCase(DEFAULT_BROWSER_PACKAGE)){
			//"com.android.browser"
			return (Build.MANUFACTURER.equalsIgnoreCase("oppo")||
					Build.MANUFACTURER.equalsIgnoreCase("vivo")||
					Build.MANUFACTURER.equalsIgnoreCase("HUAWEI"));
		}else{
        return(!pkgName.equalsIgnoreCase(SAMSUNG_GALAXY_S4_BROWSER_PACKAGE) &&
			!pkgName.equalsIgnoreCase(HTC_SENSE_BROWSER_PACKAGE));
		}
	}
	public static boolean isBlockPage(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		
		url = url.trim();
		// Tested before the host rules so this path returns false even though its host would
		// match.
		if (url.contains("pelsavio.com/tmms-c/FeatureDemo")) {
			return false;
		}
		
		if (url.startsWith("file://") && url.contains("/.tmms_files/")) {
			return true;
		}

		String host = getUrlHost(url);
		if (host.endsWith(".pelsavio.com")) {
			return true;
		}

		if (host.equals("addme.tm") || host.endsWith(".addme.tm")) {
			return true;
		}
		
		return false;
	}

	private static String getUrlHost(String url) {
		String url2Parse = url.indexOf("://") > 0 ? url : HTTP_PREFIX + url;
		String host = null;
		try {
			host = Uri.parse(url2Parse).getHost();
		} catch (Exception e) {
			host = null;
		}
		return host == null ? "" : host.toLowerCase(Locale.ENGLISH);
	}

	public static String convertIDN(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			String urlPath = "";
			String scheme = "";
			String url2Proc = url;
			
			int position = url2Proc.indexOf("://");
			if (position > 0) {
				scheme = url2Proc.substring(0, position + 3);
				url2Proc = url.substring(position + 3);
			}

			// The host part ends at the first slash, so any port or user info stays in the text
			// given to IDN.toASCII.
			position = url2Proc.indexOf("/");
			if (position > 0) {
				urlPath = url2Proc.substring(position);
				url2Proc = url2Proc.substring(0, position);
			}

			return scheme + IDN.toASCII(url2Proc) + urlPath;
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("Failed to convert IDN: " + url);
		}
		return null;
	}
	
	public static String expandShortUrl(String oriUrl)
	{
		String result = oriUrl;
		try{
			URL url = new URL(oriUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setInstanceFollowRedirects(false);
			connection.setConnectTimeout(WtpUrlJniHelper.TIMEOUT_NORMAL);
			connection.setReadTimeout(WtpUrlJniHelper.TIMEOUT_NORMAL);
			result = connection.getHeaderField("Location");
			connection.disconnect();
			if (!TextUtils.isEmpty(result)) {
				result = new URL(url, result).toString(); // a relative Location names a page on the same server
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		if(TextUtils.isEmpty(result)){
			result = oriUrl;
		}
		Log.i("OriUrl: " + oriUrl + ", Expanded: " + result);
		return result;
	}

	public static boolean isSupportedProtocol(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		
		String url2Chk = url.toLowerCase(Locale.ENGLISH);
		if (url.contains("://")) {
			if (!(url2Chk.startsWith(HTTP_PREFIX) || url2Chk.startsWith(HTTPS_PREFIX))) {
				return false;
			}
		}

		return true;
	}

	public static String createUrlWithProtocol(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}

		String url2Chk = url.toLowerCase(Locale.ENGLISH);
		if (!(url2Chk.startsWith(HTTP_PREFIX) || url2Chk.startsWith(HTTPS_PREFIX))) {
			url = HTTP_PREFIX + url;
		} else {
			// Convert protocol part to lower case
			int position = url2Chk.indexOf("://");
			String protocolPart = url2Chk.substring(0, position);
			url = protocolPart + url.substring(position);
		}
		return url;
	}

	/**
	 * For the codes that need no data: the three history checks and the destroyed notice.
	 */
	public void sendMsg(int msgType){
		mHandler.sendEmptyMessage(msgType);
	}
	
	public void sendMsg2(int msgType, String url, String browserPkg ){
		sendMsg2(msgType, url, browserPkg, 0);
	}
	
	/**
	 * The Bundle keys URL and PKG_NAME are the ones MyHandler reads; a delay of zero or less sends
	 * at once.
	 */
	public void sendMsg2(int msgType,String url, String browserPkg, long delay) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = msgType;	
		bundle.putString("URL", url);
		bundle.putString("PKG_NAME", browserPkg);
		msg.setData(bundle);
		if(delay>0)
		    mHandler.sendMessageDelayed(msg, delay);
		else
			mHandler.sendMessage(msg);
	}

	public void sendAccessibilityDestroyed() {
		mHandler.sendEmptyMessage(WTP_AccessibilityDestroyed);
	}
	
	public void sendShowToast(String pkgName) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = ShowToast;
		bundle.putString("PKG_NAME", pkgName);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	public void sendPopUpWindow(String appName, String appDev,boolean showPopup, boolean track) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = ShowPopUpWindow;
		bundle.putString("APP_NAME", appName);
		bundle.putString("APP_DEV", appDev);
		bundle.putBoolean("SHOW_POPUP", showPopup);
		bundle.putBoolean("TRACK", track);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	private void onAccessibilityDestroyed() {
		DataMap dm = new DataMap();
		dm.set(BrowserMonitor.KeyActionType, BrowserMonitor.WtpAccessibilityDestroyedAction);
		// The Action is shared, so setting, performing and detaching its data happen under
		// BrowserMonitor.sSyncObj to keep each DataMap paired with its own perform call.
		synchronized(BrowserMonitor.sSyncObj) {
			mAction.setData(dm);
			mAction.perform();
			mAction.detachData();
		}
		
		dm.del(BrowserMonitor.KeyActionType);
	}
	
	private void onShowToast(String pkgName) {
		DataMap dm = new DataMap();
		dm.set(BrowserMonitor.KeyActionType, BrowserMonitor.ShowToastAction);
		dm.set(WtpKeys.KeyWtpBrowserPkgName, pkgName);
		synchronized(BrowserMonitor.sSyncObj) {
			mAction.setData(dm);
			mAction.perform();
			mAction.detachData();
		}
		dm.del(BrowserMonitor.KeyActionType);
	}
	
	private void onShowOrHidePopUpWindow(String appName, String appDev,boolean showPopup, boolean track) {
		DataMap dm = new DataMap();
		dm.set(BrowserMonitor.KeyActionType, BrowserMonitor.ShowOrHidePopUpAction);
		dm.set(WtpKeys.KeyWtpGooglePlayAppName, appName);
		dm.set(WtpKeys.KeyWtpGooglePlayAppDev, appDev);
		dm.set(WtpKeys.KeyWtpGooglePlayShowPopUp, showPopup);
		dm.set(WtpKeys.KeyWtpGooglePlayTrackUnknown, track);
		
		synchronized(BrowserMonitor.sSyncObj) {
			mAction.setData(dm);
			mAction.perform();
			mAction.detachData();
		}
		dm.del(BrowserMonitor.KeyActionType);
	}
	
	/**
	 * The URL's timestamp and the current time are both set to now, because there is no history
	 * row. It always returns true; the outcome goes only to the Action. isBrowser becomes
	 * needTrafficControl in checkURL.
	 */
	public boolean checkBlock2(String url, String browserPkg, boolean isBrowser) {

		firstTimeStamp = currentTime =  System.currentTimeMillis();
		
		String decodeUrl = UnicodeUtil.deleteControlCharacters(url);
		checkURL(decodeUrl, firstTimeStamp, true, currentTime, browserPkg, isBrowser);
		
		return true;
	}
	
	/**
	 * Unlike the other paths, this returns the checker's verdict directly, without reporting to
	 * the Action or touching the duplicate-filter fields.
	 */
	public boolean checkIMBlock(String url, String browserPkg) {	
		String decodeUrl = UnicodeUtil.deleteControlCharacters(url);
		String decodeUrlWithProtocol = createUrlWithProtocol(decodeUrl);
		WtpUrlInfo wtpUrl = WtpUrlChecker.getURLInfo(decodeUrlWithProtocol);
		WtpUrlEntry wtpUrlEntry = new WtpUrlEntry();
		return wtpUrlCheckerImpl.checkUrl(wtpUrl, wtpUrlEntry, false, decodeUrlWithProtocol, true);
	}

	/**
	 * Returns false when no BrowserMonitor is registered in Global.
	 */
	public boolean checkLicense(String name){
		BrowserMonitor browserMonitor = (BrowserMonitor) Global.get(AppKeys.KeyBrowserMonitor);
		if(browserMonitor!=null)
		     return browserMonitor.checkCustomizedCheckPoint(name);
		else return false;
	}
	
	private void setIsChromeBeta(boolean isChromeBeta) {
		this.isChromeBeta = isChromeBeta;
	}
	
	/**
	 * Reads history rows dated up to now, newest first, and looks at no more than two rows. It
	 * returns false only when the query finds no rows; every other path, including exceptions,
	 * returns true.
	 */
	public boolean checkBlock (boolean isChrome, Uri uri) {
		if ((isChrome) && uri == null ) return true;
		currentTime =  System.currentTimeMillis();
		try {
			// The 100 ms margin lets rows dated slightly after the clock reading still match "date
			// <= ?".
			selections[0] = String.valueOf(currentTime+100);
			if (isChrome) {
				csr = contentResolver.query(uri, chromeProject, "date <= ?", selections, "date desc");
			} else {
				csr = contentResolver.query(BrowserMonitor.browserHistoryUri, HISTORY_PROJECTION, SELECTION, selections, defaultOrder);
			}
			if (csr == null || csr.getCount() < 1) return false;

			csr.moveToFirst();
			String url2;
			long timestamp ;
			int cnt = 0;

			firstTimeStamp = 0L;
			hasBlock = false;

			do {
				// A block reported while checking the first row stops the loop before the second
				// row, and the reset leaves the flag clear for the next call.
				if (hasBlock) {
					hasBlock = false;
					break;
				}
				
				if (isChrome) {
					url2 = csr.getString(0);
				} else {
					url2 = csr.getString(HISTORY_PROJECTION_URL_INDEX);
				}
				
				if (isChrome) {
					timestamp = csr.getLong(1);
				} else {
					timestamp = csr.getLong(HISTORY_PROJECTION_DATE_INDEX);
				}
				
				String url = UnicodeUtil.deleteControlCharacters(url2);

				Log.d("get URL " + url + " timestamp: " + timestamp);
				// On an S4 stock browser (other than model SM-N900), a row equal to the last
				// blocked URL and more than 1200 ms old ends the loop without a check. Example:
				// blocked at t, row stamped t, clock at t+1500 gives a skip.
				if (isSamsungS4) {
					if (!isChrome && "SM-N900".equals(Build.MODEL) == false) {
					    if(url.equalsIgnoreCase(lastRecordURL)) {
					        if(Math.abs(System.currentTimeMillis()-timestamp) > 1200) {
					       	   Log.d("current url has been blocked ");
					           break;
					        }
					    }
					}
				}
				
				// For some case, two entries with the same time stamp in the front of the results
				if (firstTimeStamp == 0L) {
					firstTimeStamp = timestamp;
                                        
                    // False means a block page or a duplicate inside the filter window, and then
                    // the second row is not looked at.
                    boolean bBlock = checkURL(url, timestamp, isChrome, currentTime, null, true);
                    if(bBlock == false) 
                    {
				        break;
                    }
				} else {
					// start check second url
					if ((Math.abs(firstTimeStamp - timestamp) > 3) || url.startsWith("file:")) {
						// third case for normal recording
					} else {
						// second case for punny url
						Log.e("punny url case, check the second url : " + url + " in database");
						checkURL(url, timestamp, isChrome, currentTime, null, true);
					}
				}
				cnt++;
			} while (csr != null && csr.moveToNext() && cnt < 2);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cleared after closing so a later call never reuses a closed cursor.
			if (csr != null) {
				csr.close();
				csr = null;
			}
		}
		return true;
	}
	
	/**
	 * Reports the URL as tested and not blocked without any lookup.
	 */
	private void recordImChecked(String url, String browserPkg) {
		DataMap dm = new DataMap();
		dm.set(WtpKeys.KeyWtpBrowserPkgName, browserPkg);
		dm.set(WtpKeys.KeyWtpUntested, false);
		dm.set(WtpKeys.KeyWtpCheckUrl, url);
		dm.set(BrowserMonitor.KeyActionType, BrowserMonitor.WtpHistoryCheckAction);
		synchronized(BrowserMonitor.sSyncObj) {
			mAction.setData(dm);
			mAction.perform();
			mAction.detachData();
		}
		dm.del(WtpKeys.KeyWtpBrowserPkgName);
		dm.del(WtpKeys.KeyWtpUntested);
		dm.del(WtpKeys.KeyWtpCheckUrl);
		dm.del(BrowserMonitor.KeyActionType);
		dm.del(WtpKeys.KeyWtpBlockUrl);
	}
	
	/**
	 * Returns true for empty input and after every completed lookup, blocked or not. It returns
	 * false only when the URL is skipped as a block page, as a non-http(s) URL containing this
	 * app's package name, or as a duplicate.
	 */
	private boolean checkURL(String url, long timestamp, boolean isChrome, long currentTime, String browserPkg, boolean needTrafficControl) {
		Log.w("checkURL : " + url);
		if(url==null || url.length() <= 0)
			return true;

		if ((!isSupportedProtocol(url) && url.contains(mContext.getPackageName())) || isBlockPage(url)) {
			Log.i("showing block page");
			return false;
		}
		
		String decodeUrl = null;
		String decodeUrlWithProtocol = createUrlWithProtocol(url);
		
		Log.d("lastURL: " + lastURL + ", lastTS: " + lastTS);
		boolean isIM =  IMAccessibility.isIM(browserPkg);
		String idn = null;
		// For non-IM sources the host is converted to punycode, and when that changes the URL, the
		// parsed form of the Unicode URL is passed to the checker as idn. IM URLs instead get one
		// redirect hop expanded and skip the duplicate filter.
		if (!isIM) {
			decodeUrl = convertIDN(decodeUrlWithProtocol);
			Log.d("after converted: " + decodeUrl);
			if(TextUtils.isEmpty(decodeUrl)){
				decodeUrl = decodeUrlWithProtocol;
			}
			if(!decodeUrl.equals(decodeUrlWithProtocol)){
				WtpUrlInfo idnWtpUrl = WtpUrlChecker.getURLInfo(decodeUrlWithProtocol);
				idn = idnWtpUrl.url;
			}
			if (needTrafficControl) {

				if(this.lastURL != null) {
					// Same URL ignoring case, history times under 1000 ms apart and the last check
					// under 1800 ms ago means the URL is dropped. lastTime is refreshed, so a
					// steady stream of repeats keeps being dropped. Example: lastTS 5000,
					// timestamp 5400, lastTime 10000, now 11000 gives ignored.
					if((decodeUrl.compareToIgnoreCase(this.lastURL)==0)&&(Math.abs(this.lastTS- timestamp)<1000)){
						if (Math.abs(currentTime - this.lastTime)<1800) {
							Log.i("ignore duplicate URL");
							this.lastTime = currentTime;
							return false;
						}
					}
				}
			}
		}else{
			decodeUrl = expandShortUrl(decodeUrlWithProtocol);
		}

		// Updated before the lookup, so the next call filters against this URL even if the lookup
		// throws.
		this.lastURL = decodeUrl;
		this.lastTS = timestamp;
		
		Log.i("check url by wrs server or cache: " + decodeUrl);
		WtpUrlInfo wtpUrl = WtpUrlChecker.getURLInfo(decodeUrl);
		WtpUrlEntry wtpUrlEntry = new WtpUrlEntry();
		boolean blocked = wtpUrlCheckerImpl.checkUrl(wtpUrl, wtpUrlEntry, !isIM, idn, isIM);

		this.lastTime = System.currentTimeMillis();
		
		DataMap dm = new DataMap();
		dm.set(WtpKeys.KeyWtpBrowserPkgName, browserPkg);
		dm.set(WtpKeys.KeyWtpUntested, wtpUrlEntry.isUntested());
		dm.set(WtpKeys.KeyWtpCheckUrl, decodeUrl);
		// When a package is known, the Chrome and S4 flags come from it; otherwise they come from
		// the caller's isChrome and the detected device.
		boolean isS4 = isSamsungS4;
		if (!TextUtils.isEmpty(browserPkg)) {
			isChrome = isChromeLike(browserPkg);
			isS4 = browserPkg.equalsIgnoreCase(SAMSUNG_GALAXY_S4_BROWSER_PACKAGE);
		}
		dm.set(WtpKeys.KeyWtpIsChrome, isChrome);
		dm.set(WtpKeys.KeyWtpIsChromeBeta, isChromeBeta);
		dm.set(WtpKeys.KeyWtpIsSamsungS4, isS4);
		dm.set(WtpKeys.KeyWtpUrlEntry, wtpUrlEntry);
		// A block needs both the checker's return value and the entry's own state.
		if (blocked && wtpUrlEntry.isBlocked()) {
			long currentTime2 = this.lastTime;
			Log.d("lastRecordTime: " + lastRecordTime + "  lastRecordURL: " + lastRecordURL + "  current url:" + decodeUrl + " currentTime: " + currentTime2);
			// With traffic control on, the same URL blocked again within 2300 ms gets no action
			// type in the DataMap. Example: block at 10000 and again at 11500 of the same URL
			// leaves the second one without a block action.
			if ((!needTrafficControl) || ((currentTime2 - lastRecordTime > 2300) || (decodeUrl.compareToIgnoreCase(lastRecordURL) != 0))) {
				Log.w("block action: " + decodeUrl);
				hasBlock = true;
				dm.set(BrowserMonitor.KeyActionType, BrowserMonitor.WtpHistoryBlockedAction);
				dm.set(WtpKeys.KeyWtpBlockUrl, decodeUrl);
			}
			// Updated even when the block action was suppressed, so repeats arriving under 2300 ms
			// apart keep being suppressed.
			lastRecordTime = currentTime2;
			lastRecordURL = decodeUrl;
		} else {
			dm.set(BrowserMonitor.KeyActionType, BrowserMonitor.WtpHistoryCheckAction);
		}

		synchronized (BrowserMonitor.sSyncObj) {
			mAction.setData(dm);
			mAction.perform();
			mAction.detachData();
		}
		
		dm.del(WtpKeys.KeyWtpBrowserPkgName);
		dm.del(WtpKeys.KeyWtpUntested);
		dm.del(WtpKeys.KeyWtpCheckUrl);
		dm.del(WtpKeys.KeyWtpUrlEntry);
		dm.del(WtpKeys.KeyWtpIsChrome);
		dm.del(WtpKeys.KeyWtpIsChromeBeta);
		dm.del(BrowserMonitor.KeyActionType);
		dm.del(WtpKeys.KeyWtpBlockUrl);
		return true;
	}
}
