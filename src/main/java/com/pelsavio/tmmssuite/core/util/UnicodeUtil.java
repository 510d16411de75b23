/*
 * Returns null or empty input as is; any other string is passed through one regex replacement and
 * the result returned.
 */
package com.pelsavio.tmmssuite.core.util;

import android.text.TextUtils;

public class UnicodeUtil {
	
	public static String deleteControlCharacters(String s) {
		if (TextUtils.isEmpty(s)) return s;
		String str = s;
		str = str.replaceAll("", "");
		return str;
	}
	
}
