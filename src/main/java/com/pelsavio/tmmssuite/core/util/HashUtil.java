/*
 * Hashes strings with a named MessageDigest algorithm and renders digests as hex. The salted
 * Encrypt variants append the salt to the input and pass the result to the two-argument Encrypt.
 * That method returns lowercase hex from bytes2Hex, or null on bad input. toHexString is a
 * separate converter that gives uppercase hex.
 */
package com.pelsavio.tmmssuite.core.util;

import com.pelsavio.tmmssuite.core.sys.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    public static final String HASH_SPEC_MD5 = "MD5";
    public static final String HASH_SPEC_SHA1 = "SHA-1";
    public static final String HASH_SPEC_SHA256 = "SHA-256";
    /**
     * Each hex length is two characters per digest byte; for example, SHA-256's 32 bytes give 64.
     */
    public static final int HEX_LEN_MD5 = 32;
    public static final int HEX_LEN_SHA1 = 40;
    public static final int HEX_LEN_SHA256 = 64;
    public static final int HEX_LEN_SHA384 = 96;
    public static final int HEX_LEN_SHA512 = 128;

    /**
     * The salt is appended, not prepended: pwd "a" with salt "b" hashes "ab". A null salt becomes
     * the text "null".
     */
    public static String EncryptWithSHA256Salt(String pwd, String salt) {
        String encPwd = pwd + salt;
        return Encrypt(encPwd, HASH_SPEC_SHA256);
    }

    public static String Encrypt(String origin, String salt, String encType) {
        String encPwd = origin + salt;
        return Encrypt(encPwd, encType);
    }

    public static String Encrypt(String strSrc, String encName) {
        MessageDigest md = null;
        String strDes = null;

        if (strSrc == null) {
            Log.e("src is null");
            return null;
        }

        // getBytes uses the platform default charset, so the same non-ASCII text can hash
        // differently where that charset differs.
        byte[] bt = strSrc.getBytes();
        try {
            if (encName == null || encName.equals("")) {
                Log.e("encName is null");
                return null;
            } else {
                md = MessageDigest.getInstance(encName);
                md.update(bt);
                strDes = bytes2Hex(md.digest());
                if (strDes == null || strDes.length() == 0) {
                    Log.e("result is null");
                }
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("" + e);
        }
        return strDes;
    }

    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;

        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF turns negative bytes into 0-255, so at most two digits appear. A
            // single digit such as 0x0A, which gives "a", gets a leading zero and becomes "0a".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }

        return des;
    }

    /**
     * Uppercase digit table, indexed by nibble value.
     */
    private static final byte[] HEX = "0123456789ABCDEF".getBytes();

    public static String toHexString(byte[] b) {
        byte[] sb = new byte[b.length << 1];
        for (int i = 0; i < b.length; i++) {
            // For byte 0xAB the shift sign-extends, and the mask keeps 0xA, which gives 'A'. The
            // low nibble 0xB gives 'B'. The two digits go to positions 2i and 2i+1.
            sb[i << 1] = HEX[(b[i] >> 4) & 0xF];
            sb[(i << 1) + 1] = HEX[b[i] & 0xF];
        }
        return new String(sb);
    }
}
