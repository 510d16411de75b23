/*
 * Asks the remote rating server about one URL, using the native tmwtp library and OkHttp.
 * checkUrlFromRatingServer splits the URL into host and path with a native call and skips hosts
 * ending in file extensions. sendReq then has the native side build the request URL, fetches it,
 * and has the native side parse the XML reply into type, score and risk. The native calls leave
 * their results in static TmmsJni fields, so each call and the reads after it sit under one of two
 * locks.
 */
package com.pelsavio.tmmssuite.wtp.urlcheck;

import android.text.TextUtils;

import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.urlcheck.jni.TmmsJni;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WtpUrlJniHelper {
	private static final String LOG_TAG = "WtpUrlJniHelper";

	/**
	 * Milliseconds, applied to the connect, read and write timeouts.
	 */
	public static final int TIMEOUT_NORMAL = 5000;
	private static int sLastTimeout;
	
	/**
	 * A host ending with any of these is never sent to the server.
	 */
	private final static String[] LIST_FILE_EXTENSION = new String[] {
		".txt", ".doc", ".xls", ".rtf", ".ppt", ".xlsx", ".pptx",
		".vdx", ".hlp", ".wps", ".rtf", ".html", ".pdf", ".xml",
		".rar", ".zip", ".arj", ".gz", ".z",
		".bmp", ".gif", ".jpg", ".jpeg", ".pic", ".png", ".tif",
		".wav", ".aif", ".au", ".mp3", ".ram", ".wma", ".mmf", ".amr", ".aac", ".flac",
		".mid", ".cda", ".m4a", ".m4r", ".ogg",
		".avi", ".mpg", ".mpeg", ".mp4", ".mov", ".swf", ".rmvb", ".rm", ".wmv",
		".mkv", ".mov", ".vob", ".swf", ".flv", ".f4v",
		".int", ".sys", ".dll", ".adt", ".exe", ".c", ".asm", ".for", ".lib", ".lst",
		".msg", ".obj", ".pas", ".wki", ".bas", ".map", ".bak", ".dot", ".bat"
	};
	private static final Object LOCK_PRE_SEND = new Object();
	private static final Object LOCK_PARSE_RET = new Object();

	static {
		// A failed load is only printed, and class setup still completes.
		try {
			System.loadLibrary("tmwtp");
		} catch (UnsatisfiedLinkError e) {
		    e.printStackTrace();
		} catch (SecurityException e) {
		    e.printStackTrace();
		} catch (Exception e) { // be safe
			e.printStackTrace();
		}
	}

	private static OkHttpClient sHttpClient = null;
	/**
	 * Reuses one client while the timeout stays the same and builds a new one whenever it changes.
	 * For example, 5000 then 3000 gives two builds. It is synchronized so that concurrent callers
	 * do not interleave updates to the shared client and the last timeout.
	 */
	private static synchronized OkHttpClient getHttpClient(int timeout) {
		if (sHttpClient == null || sLastTimeout != timeout) {
			sLastTimeout = timeout;
			OkHttpClient.Builder b = new OkHttpClient.Builder();
		    sHttpClient = b
		    		.retryOnConnectionFailure(true)
		    		.connectTimeout(timeout, TimeUnit.MILLISECONDS)
		    		.readTimeout(timeout, TimeUnit.MILLISECONDS)
		    		.writeTimeout(timeout, TimeUnit.MILLISECONDS)
		    		.build();
		}
		return sHttpClient;
	}
	
	/**
	 * Only an HTTP 200 response with a body yields text; any other status gives null.
	 */
	private static String getResponseBody(Response response) throws IllegalStateException, IOException {
		if (response == null) {
			Log.e(LOG_TAG, "response is null");
			return null;
		}
		if (response.code() == HttpURLConnection.HTTP_OK) {
			ResponseBody body = response.body();
			if (body != null) {
				return body.string();
			}
		}
		return null;
	}
	
	private static WtpResult sendReq(String host, String path, int port, int timeOut, String wrsUrl) {
		if (TextUtils.isEmpty(host) || TextUtils.isEmpty(wrsUrl)) {
			return null;
		}
		
		String url = TmmsJni.getRequestURL(host, path, "" + port, wrsUrl, false);
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		WtpResult wucr = null;
		// Any failure below leaves wucr null, which the caller reports as false.
		try {
			Request.Builder b = new Request.Builder();
			Request request = b.url(url.replaceFirst("(?<!:)//", "/")).build(); //avoid change protocol://
			String xmlResponse = getResponseBody(getHttpClient(timeOut).newCall(request).execute());
			if (!TextUtils.isEmpty(xmlResponse)) {
				synchronized (LOCK_PARSE_RET) {
					// Zero means the reply parsed; the type, score and risk are then read from
					// TmmsJni while the lock is still held.
					if (TmmsJni.parseResponse(xmlResponse) == 0) {
						wucr = new WtpResult(TmmsJni.type, TmmsJni.score, TmmsJni.risk);
					}
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			Log.w(LOG_TAG, String.format(Locale.ENGLISH, "Time out to check %s:%d%s", host, port, 
					(path == null? "" : path)));
		} catch (SocketException e) {
			String errorMessage = e.getMessage();
			if(errorMessage != null) {
				Log.w(LOG_TAG, errorMessage + 
						String.format(Locale.ENGLISH, " for %s:%d%s", host, port, 
								(path == null? "" : path)));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) { // be safe
			e.printStackTrace();
		}
		return wucr;
	}

	public static boolean checkUrlFromRatingServer(String sUrl, int port, WtpUrlEntry wucEntry, String wRsUrl) {
		return checkUrlFromRatingServer(sUrl, port, wucEntry, wRsUrl, TIMEOUT_NORMAL);
	}
	
	/**
	 * Returns true, copying the rating into wucEntry, only when the server answered and its reply
	 * parsed. These all return false without sending a request: an empty URL, no host, a host
	 * ending in a listed extension, a nonzero native parse code, or a null path. to is the timeout
	 * in milliseconds.
	 */
	public static boolean checkUrlFromRatingServer(String sUrl, int port, WtpUrlEntry wucEntry, String wRsUrl, int to) {
		if (sUrl == null || sUrl.length() <= 0 || wucEntry == null) {
			return false;
		}

		String host, path;
		int nRet;
		
		synchronized (LOCK_PRE_SEND) {
			nRet = TmmsJni.getURLInfo(sUrl);
			host = TmmsJni.host;
			path = TmmsJni.path;
		}
		
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		
		// strip the port unless the host is a bracketed IPv6 literal
		if (!host.endsWith("]")) {
			// For example, a.com:8080 becomes a.com. [::1]:443, which does not end with ], becomes
			// [::1].
			int nIndex = host.lastIndexOf(":");
			if (nIndex >= 0) {
				host = host.substring(0, nIndex);
			}
		}
		
		Log.d(LOG_TAG, "checkUrlFromRatingServer host: " + host + ", path: " + path + ", port: " + port + ", WRS: " + wRsUrl + ", timeout: " + to);
		
		for (String ext : LIST_FILE_EXTENSION) {
			if (host.endsWith(ext)) {
				Log.d(LOG_TAG, "check url return false, host end with " + ext);
				return false;
			}
		}
		
		if (nRet != 0) {
			return false;
		}
		
		if (path == null) {
			return false;
		}

		long ts = System.currentTimeMillis();
		WtpResult result = sendReq(host, path, port, to, wRsUrl);
		Log.i(LOG_TAG, "checkUrlFromRatingServer cost " + (System.currentTimeMillis() - ts) + " ms for " + sUrl);
		if (result != null) {
			wucEntry.copy(result);
			return true;
		}
		return false;
	}
}
