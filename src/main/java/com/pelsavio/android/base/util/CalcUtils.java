/*
 * Computes an HMAC-SHA1 of data under a key and returns it as Base64 text with its last character
 * dropped, then URL-encoded for use in a query string. The String overload turns both arguments
 * into bytes, delegates to the byte overload, and returns an empty string instead of throwing.
 */
package com.pelsavio.android.base.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CalcUtils {
	public static String calculateRFC2104HMAC(byte[] key, byte[] data)
		      throws GeneralSecurityException, UnsupportedEncodingException {
		    Mac mac = Mac.getInstance("HmacSHA1");
		    mac.init(new SecretKeySpec(key, "HmacSHA1"));
		    byte[] rawHmac = mac.doFinal(data);
		    String result = Base64.encodeToString(rawHmac, 0, rawHmac.length, Base64.DEFAULT);
		    // Base64.DEFAULT ends its output with a newline, which the substring removes: a
		    // 20-byte digest gives 28 Base64 characters plus that newline. URL encoding then
		    // escapes any '+', '/' and '=' characters.
		    return URLEncoder.encode(result.substring(0, result.length()-1), "UTF-8");
		  }
	
	public static String calculateRFC2104HMAC(String key, String text) {
		try {
			// The key uses the platform default charset, while the text is always encoded as
			// UTF-8.
			return calculateRFC2104HMAC(key.getBytes(), text.getBytes(StandardCharsets.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return "";
	}
}
