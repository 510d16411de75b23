/*
 * Converts between byte arrays and uppercase hex text, and reads an app asset file whose joined
 * text it passes to TmEncrypt.decryptStr. It also offers logging helpers that list security
 * provider keys, make and log a random salt, and print the current call stack. The hex methods
 * pair up: toHex(toByte("0aFF")) gives "0AFF", since parsing accepts either case but output uses
 * only the digits in HEX. The asset reader catches every failure, prints it and returns an empty
 * string.
 */
package com.pelsavio.tmmssuite.encrypt;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Iterator;
import java.util.Set;

public class Util {

	private static final String HEX = "0123456789ABCDEF";
	
	/**
	 * Reads two characters per byte, so an odd trailing character is dropped. "7F80" gives {127,
	 * -128}, since Integer.valueOf("80", 16) is 128 and byteValue wraps it. A non-hex pair throws
	 * NumberFormatException.
	 */
	public static byte[] toByte(String hexString) {
		int len = hexString.length()/2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
		return result;
	}
	
	public static String toHex(byte[] buf) {
		if(buf == null) return "";
		StringBuffer result = new StringBuffer(2*buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}
	
	/**
	 * Masking after the shift keeps the index in 0..15 for negative bytes: -1 shifts to -1, and -1
	 * & 0x0f is 15, so the byte appends "FF".
	 */
	public static void appendHex(StringBuffer sb, byte b) {
		sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
	}
	
	public static String getTmDecrypt(String filePath){
		InputStream is = null;
		BufferedInputStream bis = null;
		DataInputStream dis = null;
		String value = "";
		try{
			is = Global.get(AppKeys.KeyAppContext).getAssets().open(filePath);
			bis = new BufferedInputStream(is);
			dis = new DataInputStream(bis);
	
			StringBuilder sb = new StringBuilder();
			// Lines are joined with no separator, so line breaks in the asset are not part of the
			// text handed to decryptStr.
			while (dis.available() != 0) {
				// 逐行读取配置文件
				sb.append(dis.readLine());
			}
			value = TmEncrypt.decryptStr(sb.toString());
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		finally{			
			// Each stream is closed in its own try, so a failure closing one still lets the others
			// close.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {					
					e.printStackTrace();
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {					
					e.printStackTrace();
				}
			}
			if (dis != null) {
				try {
					dis.close();
				} catch (Exception e) {					
					e.printStackTrace();
				}
			}
		}
		
		return value;
	}
	
	/**
	 * Provider extends Properties, so keySet holds each provider's property names, which are
	 * logged one per line between the two marker lines.
	 */
	public static void listSecurityProviders() {
	    Log.e("============ listSecurityProviders begin ============");
	    Provider[] providers = Security.getProviders();
	    for (Provider provider : providers) {
	    	Set<Object> sets = provider.keySet();
	    	Iterator it = sets.iterator();
	    	while(it.hasNext()) {
	    		Object val = it.next();
	    		Log.w("" + val);
	    	}
	    }
	    Log.e("============ listSecurityProviders end ============");
	}
	
	/**
	 * A negative length throws NegativeArraySizeException, while zero returns an empty array and
	 * logs an empty hex string.
	 */
	public static byte[] createSecureRandomSalt(int length) {
		byte[] salt = new byte[length];
		
		SecureRandom random = new SecureRandom();
		random.nextBytes(salt);

		Log.w("createSecureRandomSalt: " + Util.toHex(salt));
		
		return salt;
	}
	
	/**
	 * Prints the current call stack to standard error and then returns normally, since the
	 * exception is caught at once.
	 */
	public static void printStackTrace() {
		try {
			// throwing null raises a NullPointerException, whose trace shows the current stack
			throw null;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
