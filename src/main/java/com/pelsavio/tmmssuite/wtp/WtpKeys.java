/*
 * Declares shared, typed DataKey constants, one per piece of URL-check data: the server URL
 * function, browser package, Google Play popup and app details, blocked and checked URLs, the URL
 * entry, and browser and device flags. Each key's string is the same as its field name. Every
 * Boolean key is built with false as a second argument, while the other keys get only a name.
 */
package com.pelsavio.tmmssuite.wtp;

import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpServerUrl;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpUrlEntry;

public class WtpKeys {
	public final static DataKey<WtpServerUrl> KeyWtpServerUrlFunction = new DataKey<WtpServerUrl>("KeyWtpServerUrlFunction");
	public final static DataKey<String> KeyWtpBrowserPkgName = new DataKey<String>("KeyWtpBrowserPkgName");
	public final static DataKey<Boolean> KeyWtpGooglePlayShowPopUp = new DataKey<Boolean>("KeyWtpGooglePlayShowPopUp", false);
	public final static DataKey<Boolean> KeyWtpGooglePlayTrackUnknown = new DataKey<Boolean>("KeyWtpGooglePlayTrackUnknown", false);
	public final static DataKey<String> KeyWtpGooglePlayAppName = new DataKey<String>("KeyWtpGooglePlayAppName");
	public final static DataKey<String> KeyWtpGooglePlayAppDev = new DataKey<String>("KeyWtpGooglePlayAppDev");
	public final static DataKey<String> KeyWtpBlockUrl = new DataKey<String>("KeyWtpBlockUrl");
	public final static DataKey<String> KeyWtpCheckUrl = new DataKey<String>("KeyWtpCheckUrl");
	/**
	 * Unlike the single-String KeyWtpBlockUrl above, this key is typed as a String array.
	 */
	public final static DataKey<String[]> KeyWtpBlockUrlInfo = new DataKey<String[]>("KeyWtpBlockUrlInfo");
	public final static DataKey<WtpUrlEntry> KeyWtpUrlEntry = new DataKey<WtpUrlEntry>("KeyWtpUrlEntry");
	public final static DataKey<Boolean> KeyWtpIsChrome = new DataKey<Boolean>("KeyWtpIsChrome", false);
	public final static DataKey<Boolean> KeyWtpIsChromeBeta = new DataKey<Boolean>("KeyWtpIsChromeBeta", false);
	public final static DataKey<Boolean> KeyWtpIsSamsungS4 = new DataKey<Boolean>("KeyWtpIsSamsungS4", false);
	public final static DataKey<Boolean> KeyWtpUntested = new DataKey<Boolean>("KeyWtpUntested", false);

}
