/*
 * Hex-encodes message digests. Encrypt hashes a string's default-charset bytes with the named
 * MessageDigest algorithm and returns lowercase hex from bytes2Hex. It returns null for a null
 * input, an empty or null name, or an unknown algorithm; toHexString gives uppercase hex through
 * the HEX table.
 */
package com.pelsavio.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    public static final String TAG = "HashUtil";

    private final static byte[] HEX = "0123456789ABCDEF".getBytes();

    public static final String HASH_SPEC_MD5    = "MD5";
    public static final String HASH_SPEC_SHA1   = "SHA-1";
    public static final String HASH_SPEC_SHA256 = "SHA-256";

    /**
     * Hex lengths are two characters per digest byte, e.g. SHA-1's 20 bytes give 40.
     */
    public static final int HEX_LEN_MD5 = 32;
    public static final int HEX_LEN_SHA1 = 40;
    public static final int HEX_LEN_SHA256 = 64;
    public static final int HEX_LEN_SHA384 = 96;
    public static final int HEX_LEN_SHA512 = 128;

    public static String Encrypt(String strSrc, String encName) {
        MessageDigest md = null;
        String strDes = null;

        if(null == strSrc)
        {
            Log.e(TAG, "src is null");
            return null;
        }

        byte[] bt = strSrc.getBytes();

        try {
            if (encName == null || encName.equals("")) {
                Log.e(TAG, "encName is null");
                return null;
            } else {
                md = MessageDigest.getInstance(encName);
                md.update(bt);
                strDes = bytes2Hex(md.digest()); // to HexString
                if(null == strDes || 0 == strDes.length())
                {
                    Log.e(TAG, "result is null");
                }
                // Logs both the input and the digest, though only while Log is debuggable.
                Log.d(TAG, "encrypt using " + encName + " from " + strSrc + " to " + strDes);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, ""+e);
            return null;
        }

        return strDes;
    }

    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String Tmp = null;

        for (int i = 0; i < bts.length; i++) {
            // Masking keeps the value in 0..255, so a negative byte doesn't become eight hex
            // digits; a one-digit result gets a leading zero, e.g. 0x0A becomes "0a".
            Tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (Tmp.length() == 1) {
                des += "0";
            }
            des += Tmp;
        }

        return des;
    }

    /**
     * Each byte's high and low nibble index HEX, so 0xAF becomes "AF".
     */
    public static String toHexString(byte[] dig)
    {
        byte[] digChars = new byte[dig.length << 1];
        for(int i = 0;i < dig.length; i ++)
        {
            digChars[i << 1] = HEX[(dig[i] >> 4) & 0x0f];
            digChars[(i << 1) + 1] = HEX[dig[i] & 0x0f];
        }
        return new String(digChars);
    }
}
