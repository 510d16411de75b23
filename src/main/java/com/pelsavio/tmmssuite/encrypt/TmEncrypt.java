/*
 * Loads the tmEncrypt native library once, when the class is first used, and exposes its string
 * functions as static native methods. A failed load is only logged, so the class still loads and
 * any native method called afterwards throws UnsatisfiedLinkError.
 */
package com.pelsavio.tmmssuite.encrypt;

import com.pelsavio.tmmssuite.core.sys.Log;

public class TmEncrypt {
	static {  
        try {  
            System.loadLibrary("tmEncrypt");
            Log.d("load tmEncrypt library success");
        } catch (UnsatisfiedLinkError e) {  
        	Log.e("load tmEncrypt library failed");
        }
    }
	public native static String getEncryptedKey(String str);
	public native static String encryptStr(String str, int ransomwareCheck);
	public native static String decryptStr(String str);
}
