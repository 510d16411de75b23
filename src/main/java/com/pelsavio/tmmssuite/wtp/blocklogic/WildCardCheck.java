/*
 * Answers whether a URL matches any stored wildcard pattern of a type. It splits the URL into
 * domain and path, then tests each pattern from PatternSync in turn, which must fully match both
 * parts.
 */
package com.pelsavio.tmmssuite.wtp.blocklogic;

import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.blocklogic.WildCardPatternGeneration.URLPattern;

public class WildCardCheck {
	private static WildCardCheck mInstance = null;

	private PatternSync patternSync = null;

	private WildCardCheck() {
		patternSync = PatternSync.getInstance();
	}

	public static synchronized WildCardCheck getInstance() {
		if (mInstance == null)
			mInstance = new WildCardCheck();
		return mInstance;
	}

	public synchronized boolean isMatchType(int type, String url1, String url2) {
		// The second URL is checked only when the first does not match.
		return isMatchType(type, url1) || isMatchType(type, url2);
	}

	public synchronized boolean isMatchType(int type, String url) {
		if (url == null || url.length() == 0)
			return false;

		String[] urlComponents = WildCardPatternGeneration.splitURL(url);
		boolean result = false;
		// Locks PatternSync because getPatternListByType returns the live list, which its mutators
		// change under this same lock.
		synchronized (patternSync) {
			for (URLPattern pattern : patternSync.getPatternListByType(type)) {
				if (pattern.domain.matcher(urlComponents[0]).matches()
						&& pattern.path.matcher(urlComponents[1]).matches()) {
					Log.d("match type " + type + " for pattern " + pattern);
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
