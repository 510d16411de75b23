/*
 * Stand-in for the AES-GCM helper of the app's HBRecorder build (not served; see HBRecorder.java),
 * which decrypts the on-device model. init keeps the key and IV it is given; decrypt does not
 * decode anything: the model stays encrypted, so loading it fails on the executor's own error path.
 */
package com.hbisoft.hbrecorder;

import java.security.GeneralSecurityException;

public class AESGCM {
    public static String secretKey;
    public static String iv;

    public static void init(String keyBase64, String ivBase64) {
        secretKey = keyBase64;
        iv = ivBase64;
    }

    public static byte[] decrypt(byte[] data, String key, String iv) throws GeneralSecurityException {
        throw new GeneralSecurityException("the model key is not available in this build");
    }
}
