/*
 * Decides whether a URL is blocked and records the verdict in a WtpUrlEntry. getURLInfo first
 * turns a raw URL into the form that checkUrl takes. The checks then run in order: exception lists
 * and blocklists, the URL cache, and the rating server, with the block checker judging any rating
 * data found. One lazily created instance owns the cacher and block checker, so all callers share
 * one cache. An nBlockedType of -1 means the URL passes.
 */
package com.pelsavio.tmmssuite.wtp.urlcheck;

import android.text.TextUtils;

import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.WtpKeys;
import com.pelsavio.tmmssuite.wtp.blocklogic.WildCardCheck;
import com.pelsavio.tmmssuite.wtp.blocklogic.WtpBlockChecker;
import com.pelsavio.tmmssuite.wtp.database.WtpBWEntry;
import com.pelsavio.tmmssuite.wtp.info.WtpPcConsts;
import com.pelsavio.tmmssuite.wtp.setting.WtpSettings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class WtpUrlChecker {

	protected WtpUrlCacher	m_urlCacher = null;
	protected WtpBlockChecker m_blockChecker = null;
	protected WildCardCheck bwCheck = WildCardCheck.getInstance();
	private WtpSettings wtppcSetting = WtpSettings.getInstance();

	private WtpUrlChecker() {
		m_urlCacher = new WtpUrlCacher();
		m_blockChecker = new WtpBlockChecker();
	}

	private static WtpUrlChecker sInstance = null;

	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static WtpUrlChecker getInstance() {
		if (sInstance == null) {
			sInstance = new WtpUrlChecker();
		}
		return sInstance;
	}

	public static WtpUrlInfo getURLInfo(String sUrl) {
		WtpUrlInfo wtpUrlInfo = new WtpUrlInfo();
		wtpUrlInfo.url = sUrl;
		wtpUrlInfo.fullUrl = sUrl;
		try {
			URL url = new URL(sUrl);
			if(stringStartsWithIgnoreCase(wtpUrlInfo.fullUrl, "http://")) {
				wtpUrlInfo.fullUrl = wtpUrlInfo.fullUrl.substring(7);  // remove "http://"
			} else if(stringStartsWithIgnoreCase(wtpUrlInfo.fullUrl, "https://")) {
				wtpUrlInfo.fullUrl = wtpUrlInfo.fullUrl.substring(8);  // remove "https://"
			}

			wtpUrlInfo.port = url.getPort();
			if (wtpUrlInfo.port == -1) { // no port is set
				wtpUrlInfo.port = url.getDefaultPort();
				// getDefaultPort gives -1 for a protocol with no known default, so the port is
				// taken from the scheme prefix instead.
				if (wtpUrlInfo.port == -1) { // no default port
					if (stringStartsWithIgnoreCase(sUrl, "https://"))
						wtpUrlInfo.port = 443;
					else
						wtpUrlInfo.port = 80;
				}
				// Both branches set this flag, so it is true whenever the URL parses.
				wtpUrlInfo.specifiedPort = true;
			} else {
				wtpUrlInfo.url = url.getHost() + url.getPath();
				wtpUrlInfo.specifiedPort = true;
			}
			
			if(stringStartsWithIgnoreCase(wtpUrlInfo.url, "http://")) {
				wtpUrlInfo.url = wtpUrlInfo.url.substring(7);  // remove "http://"
			} else if(stringStartsWithIgnoreCase(wtpUrlInfo.url, "https://")) {
				wtpUrlInfo.url = wtpUrlInfo.url.substring(8);  // remove "https://"
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return wtpUrlInfo;
	}

	// String.startsWith compares unicode directly, so lower case both sides for the check
	private static boolean stringStartsWithIgnoreCase(String stringInput, String stringPrefix) {
		return (stringInput.toLowerCase(Locale.ENGLISH).startsWith(stringPrefix.toLowerCase()));
	}


	/**
	 * Returns true only when the URL is on both the PC and WRS exception lists. Otherwise it
	 * returns false, and nBlockedType may be set. It becomes PC_BLACK when PC is on, there is no
	 * PC exception and the PC blocklist matches. Failing that, it becomes SS_BLACK under the same
	 * rule for the content shield. The exception flags are only ever set here, never cleared.
	 */
	private boolean checkBlackAndExceptionList(String sUrl, WtpUrlEntry wtpUrlEntry, String urlIdn){
		if(wtpUrlEntry != null && !TextUtils.isEmpty(sUrl)) {
			
			//PC exception check
			if (bwCheck.isMatchType(WtpBWEntry.TYPE_PC_WHITE, sUrl, urlIdn)) {
				wtpUrlEntry.bPCException = true;
				Log.d("PC exception: " + sUrl);
			}
			//WRS exception check
			if (bwCheck.isMatchType(WtpBWEntry.TYPE_SS_WHITE, sUrl, urlIdn)) {
				wtpUrlEntry.bWRSException = true;
				Log.d("WRS exception: " + sUrl);
			}
			if (wtpUrlEntry.bPCException && wtpUrlEntry.bWRSException) {
				return true;
			}
			//Check PC blacklist
			if (wtppcSetting.get(WtpSettings.KeyPcStatus) &&
						!wtpUrlEntry.bPCException &&
						bwCheck.isMatchType(WtpBWEntry.TYPE_PC_BLACK, sUrl, urlIdn)) {
					wtpUrlEntry.nBlockedType = WtpPcConsts.PC_BLACK;
					Log.d("PC blocklist: " + sUrl);
					return false;
			}
			
			//Check SS blacklist
			if (wtppcSetting.getContentShieldStatus() &&
						!wtpUrlEntry.bWRSException &&
						bwCheck.isMatchType(WtpBWEntry.TYPE_SS_BLACK, sUrl, urlIdn)) {
					wtpUrlEntry.nBlockedType = WtpPcConsts.SS_BLACK;
			}
			
			
		}
		return false;
	}

	/**
	 * Recomputes the verdict of an existing entry. It first clears the verdict and exception
	 * flags, then applies the lists. If neither a double exception nor a blocklist decides, it
	 * reloads rating data from the cache, with the port counted as specified, and lets the block
	 * checker decide. The cache lookup's boolean result is not checked.
	 */
	public void updateEntry( String fullUrl, WtpUrlEntry wtpUrlEntry, int port, boolean bFilterUntested) {
		wtpUrlEntry.nBlockedType = -1;
		wtpUrlEntry.bPCException = false;
		wtpUrlEntry.bWRSException = false;
		if (checkBlackAndExceptionList(fullUrl, wtpUrlEntry, null)) {
			wtpUrlEntry.nBlockedType = -1;
			return;
		}
		if (wtpUrlEntry.nBlockedType == WtpPcConsts.PC_BLACK || wtpUrlEntry.nBlockedType == WtpPcConsts.SS_BLACK) {//blocklist block
			return;
		}
		this.m_urlCacher.checkUrl(fullUrl, port, true, wtpUrlEntry);
		boolean bRet = this.m_blockChecker.checkBothByOneFunction(wtpUrlEntry, bFilterUntested);
		if (!bRet)
			wtpUrlEntry.nBlockedType = -1;
	}
	
	/**
	 * Returns true when blocked, with the reason in wuEntry.nBlockedType. The built-in demo URL is
	 * always reported as a WRS block with fixed rating values. The rating server is asked only on
	 * a cache miss, or when bCheckCache is false, and only if bCheckWrs is set. A server answer is
	 * cached before it is judged, so passing URLs are cached too. Unlike updateEntry, the
	 * exception flags are not reset first.
	 */
	public boolean checkUrl(WtpUrlInfo wtpUrlInfo, WtpUrlEntry wuEntry, boolean bUse4Browser, String urlIDN, int timeOut, boolean bCheckCache, boolean bCheckWrs, boolean bFilterUntested) {
		boolean bRet = false;
		
		if(wtpUrlInfo == null || wtpUrlInfo.isEmpty() || wuEntry == null) {
			Log.w("In checkUrl, parameter error");
			return false;
		}
		
		if (!TextUtils.isEmpty(wtpUrlInfo.url) && wtpUrlInfo.url.contains("vendor.example/tmms-c/FeatureDemo")) {
			Log.i("feature demo test url:" + wtpUrlInfo.url);
			wuEntry.nBlockedType = WtpPcConsts.WRS;
			wuEntry.nResRisk = 1;
			wuEntry.nResScore = 49;
			wuEntry.nResCategory = 49;
			return true;
		}

		if (checkBlackAndExceptionList(wtpUrlInfo.fullUrl, wuEntry, urlIDN)){
			Log.i("In checkUrl, Both exception list contains the Url" + wtpUrlInfo.fullUrl );
			return false;
		}

		
		if (wuEntry.nBlockedType == WtpPcConsts.PC_BLACK) {//blocklist block
			Log.d(wtpUrlInfo.fullUrl + "in black list of PC");
			return true;
		} else if (wuEntry.nBlockedType == WtpPcConsts.SS_BLACK) {
			Log.d(wtpUrlInfo.fullUrl + "in black list of WRS");
			return true;
		}
		
		if (bCheckCache && this.m_urlCacher.checkUrl(wtpUrlInfo.url, wtpUrlInfo.port, wtpUrlInfo.specifiedPort, wuEntry)) {
			Log.d(wtpUrlInfo.url  + ", port: " + wtpUrlInfo.port + " is in cache, " + wuEntry);
			
			bRet = this.m_blockChecker.checkBothByOneFunction(wuEntry, bFilterUntested);
		} else if (bCheckWrs) {
			/* there is no cached entry, try query from the server */
			WtpServerUrl wtpServerUrl = Global.get(WtpKeys.KeyWtpServerUrlFunction);
			if (WtpUrlJniHelper.checkUrlFromRatingServer(wtpUrlInfo.url, wtpUrlInfo.port, wuEntry, wtpServerUrl.getWtpServerUrl(bUse4Browser), timeOut)) {
				this.m_urlCacher.addUrl(wtpUrlInfo.url, wtpUrlInfo.port, wtpUrlInfo.specifiedPort, wuEntry);
				if (this.m_blockChecker.checkBothByOneFunction(wuEntry, bFilterUntested)) {
					bRet = true;
					Log.d(wtpUrlInfo.url  + " is blocked, from server " + wuEntry);
				}
			}		
		}	

		// Covers every pass, including server failure and both lookups disabled, so a blocked type
		// set earlier in the entry does not survive.
		if (!bRet) {//pass check
			wuEntry.nBlockedType = -1;
		}
		
		return bRet;
	}
	
	/**
	 * Default check: 5000 ms server timeout, with both the cache and the server lookup enabled.
	 */
	public boolean checkUrl(WtpUrlInfo wtpUrlInfo, WtpUrlEntry wuEntry, boolean bUse4Browser, String urlIDN, boolean bFilterUntested) {
		return checkUrl(wtpUrlInfo, wuEntry, bUse4Browser, urlIDN, WtpUrlJniHelper.TIMEOUT_NORMAL, true, true, bFilterUntested);
	}
}
