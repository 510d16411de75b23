/*
 * Several AES helpers that share little beyond hex and Base64 encoding. The seed-named encrypt and
 * decrypt ignore their seed and use one static key, decoded once from SALT_FILE, in CBC mode with
 * the fixed iv array. The byte-key encrypt uses the same mode with the all-zero array. The C3 pair
 * uses a caller-supplied hex key and a fresh random IV written in front of the ciphertext. The
 * AkPortal pair uses keyString with Base64 output.
 */
package com.pelsavio.tmmssuite.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.pelsavio.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TMMSAesEncryption {
    private final static String SALT_FILE = "PelsaVio/marskey";
    static final String TAG = "TMMSAesEncryption";

    private static byte[] iv = new byte[] { 0x1, 0x02, 0x03, 0x04, 0x05, 0x06,
            0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f, 0x10 };
    private static byte[] zeroIv = new byte[] { 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0 };

    private static byte[] key = null;
    private static String keyString = "";

    /**
     * Synchronized, so concurrent first calls load the key only once; after that the key field is
     * reused.
     */
    private static synchronized void setKey(){
        if(key != null){
            return;
        }
        key = Util.toByte(Util.getTmDecrypt(SALT_FILE));
    }
    // the first argument is not used; the key is loaded from SALT_FILE
    public static String encrypt(String seed, String value) {
        byte[] raw = null;
        byte[] encrypted = null;
        try {
            setKey();
            raw = key;
            encrypted = encrypt(raw, value.getBytes());

            if (encrypted == null || encrypted.length == 0) {
                System.out.println("encrypt completed, null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Util.toHex(encrypted);
    }
    /**
     * Decrypts with the same key and iv array as the seed-named encrypt. Any failure, including a
     * wrong key, is printed and gives null.
     */
    public static String decrypt(String seed, String encryptedHex) {
        byte[] raw;
        byte[] original = null;
        try {
            setKey();
            raw = key;
            original = decrypt(raw, Util.toByte(encryptedHex));
            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] encrypt(final byte[] raw, final byte[] clear) throws Exception {
        byte[] encrypted = null;
        try {
            final SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            encrypted = cipher.doFinal(clear);
            if (encrypted == null || encrypted.length == 0) {
                System.out.println("do encrypt result is null");
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Unlike the seed-named encrypt, the caller supplies the key and the all-zero IV array is
     * used. A given key and text therefore always give the same hex output.
     */
    public static String encrypt(byte[] rawKey, String data) {
        byte[] encrypted = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(zeroIv));
            encrypted = cipher.doFinal(data.getBytes());
            if (encrypted == null || encrypted.length == 0) {
                System.out.println("do encrypt result is null");
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return Util.toHex(encrypted);
    }

    /**
     * Errors are caught here and give null, so the throws clause never comes into play.
     */
    private static byte[] decrypt(final byte[] raw, final byte[] encrypted) throws Exception {
        try {
            final SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));

            return cipher.doFinal(encrypted);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Encrypts the UTF-8 bytes with a key made from the bytes of keyString and returns Base64
     * text. Any failure gives null.
     */
    public static String encryptForAkPortal(String data) {
        try {
            Cipher aesCipher =  Cipher.getInstance("");
            aesCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyString.getBytes(), "AES"));
            return Base64.encodeToString(aesCipher.doFinal(data.getBytes("UTF-8")), 3);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This is the inverse of encryptForAkPortal and uses the same key and Base64 flags. Any
     * failure gives null.
     */
    public static String decryptForAkPortal(String rawData) {
        try {
            Cipher aesCipher =  Cipher.getInstance("");
            aesCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyString.getBytes(), "AES"));
            return new String(aesCipher.doFinal(Base64.decode(rawData, 3)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For a 5-byte input, padding fills one 16-byte block, so the result is 32 hex characters of
     * IV followed by 32 of ciphertext, 64 in all. On failure the result is null.
     */
    public static String encryptForC3(String rawData, String key) {
        String result = null;
        try {
            byte[] raw = rawData.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(hexStringToByteArray(key), "AES");
            final SecureRandom secureRandom = new SecureRandom();
            final byte[] ivBytes = new byte[16];
            // A new random IV is made on each call, so equal inputs give different outputs;
            // decryptForC3 reads the IV back from the front.
            secureRandom.nextBytes(ivBytes);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            byte[] encrypted = cipher.doFinal(raw);
            return byteArrayToHexString(ivBytes) + byteArrayToHexString(encrypted);
        } catch (Exception e) {
            Log.e(TAG, "encryptForC3 error = " + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Empty input and any failure both return "". Callers therefore cannot tell a failure from an
     * empty plaintext by the result.
     */
    public static String decryptForC3(String encrypted, String key) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        String result = "";
        try {
            byte[] raw = TMMSAesEncryption.hexStringToByteArray(key);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // The first 32 hex characters are the 16-byte IV that encryptForC3 put in front.
            String iv = encrypted.substring(0, 32);
            IvParameterSpec ivspec = new IvParameterSpec(hexStringToByteArray(iv));

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);

            byte[] originalBytes = cipher.doFinal(hexStringToByteArray(encrypted.replace(iv, "")));
            result = new String(originalBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each pair of hex digits becomes one byte; for example "1f" gives (1 << 4) + 15 = 31.
     */
    public static byte[] hexStringToByteArray(String s) {
        int sl = s.length();
        byte[] data = new byte[sl/2];
        for (int i=0 ; i<sl ; i+=2) {
            data[i/2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    final protected static char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
    public static String byteArrayToHexString(byte[] bytes){
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns a negative byte into 0 to 255; for example byte -1 gives
            // 255, written "ff".
            int v = bytes[j] & 0xFF;
            hexChars[j*2] = hexArray[v/16];
            hexChars[j*2 + 1] = hexArray[v%16];
        }
        return new String(hexChars);
    }
}
