/*
 * Encrypts and decrypts strings with AES/CBC using manual padding and Base64 text, and hex-encodes
 * SHA-1 digests. encrypt pads the text with pkcs7padding, zero-fills it to the block size,
 * encrypts with NoPadding and Base64-encodes, picking java.util or android.util Base64 by
 * VersionUtils.isAndroidO(). decrypt reverses these steps and strips the padding with unpad. The
 * IV is hex text converted by toByteArray, and failures inside the try blocks are logged and give
 * null.
 */
package com.pelsavio.util;

import com.pelsavio.tmmssuite.encrypt.TmEncrypt;
import com.pelsavio.tmmssuite.keyinfo.KeyInfoWrapper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {

    /**
     * One eagerly created instance, handed out by build.
     */
    private static EncryptionUtils instance = new EncryptionUtils();
    private String TAG = getClass().getSimpleName();
    private EncryptionUtils() {

    }

    public static EncryptionUtils build() {
        return instance;
    }

    /**
     * Two hex digits make one byte, so "0a1f" gives {0x0a, 0x1f}, and the array is half the string
     * length, rounded down.
     */
    static public byte[] toByteArray(String str) {//hex char to byte char
        str = str.toLowerCase();
        byte[] baKeyword = new byte[str.length()>>1];
        for (int i = 0, j = 0; i < str.length(); i++) {
            // i runs over the whole string while j advances two digits per byte, so the loop ends
            // here once the last pair has been read.
            if (j > str.length() - 1) return baKeyword;
            baKeyword[i] = (byte) (((byte) (Character.digit(str.charAt(j++), 16) & 0xff) << 4) | ((byte) (Character.digit(str.charAt(j++), 16) & 0xff)));
        }
        System.out.println(baKeyword.length);
        return baKeyword;
    }

    /**
     * Appends characters whose code equals the pad count, so the UTF-8 byte length becomes a
     * multiple of 16: a 10-byte string gains six chars of code 6, and a 16-byte string a full
     * block of sixteen chars of code 16.
     */
    public static String pkcs7padding(String str){//PKCS7Padding
        int stringlen = str.length();

        try{
            byte[] unpad = str.getBytes("UTF-8");
            System.out.println(unpad.length);
            stringlen = unpad.length;

        }
        catch (UnsupportedEncodingException e) {
        }

        // justify runs from 1 to 16 and is never 0, so aligned input still gains a block, which
        // gives unpad a count to find.
        int justify = (16-(stringlen%16));
        String strTmp="";
        for (int i=0; i<justify;i++) {
            strTmp += (char)justify;
        }
        str += strTmp;

        return str;
    }
    /**
     * encryption：AES/CBC, key and IV are decrypted first
     */
    public String encrypt(String Data,String sKey,String sIv) throws Exception {
        // Key and IV go through TmEncrypt.decryptStr first; the one-argument encrypt reads them
        // from KeyInfoWrapper unchanged.
        sKey=TmEncrypt.decryptStr(sKey);
        sIv=TmEncrypt.decryptStr(sIv);
        try{
            Data=pkcs7padding(Data);

            byte[] iv = toByteArray(sIv);

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = Data.getBytes();
            int plaintextLength = dataBytes.length;
            // Rounds the length up to the next multiple of blockSize (16 for AES), e.g. 20 to 32;
            // the new array's extra bytes stay zero.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            // The key is the UTF-8 bytes of the key string, so it must be 16, 24 or 32 bytes long;
            // otherwise init throws and the method returns null.
            SecretKeySpec keyspec = new SecretKeySpec(sKey.getBytes("utf-8"), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv);

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            byte[] encrypted = cipher.doFinal(plaintext);

            // android.util.Base64.DEFAULT inserts line breaks in long output while the java.util
            // basic encoder does not, so long ciphertexts are encoded differently in the two
            // branches.
            if (VersionUtils.isAndroidO()) {
                return Base64.getEncoder().encodeToString(encrypted);
            } else {
                return android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);
            }

        }catch (Exception ex){
            Log.e(TAG, ex.getMessage());
            return null;
        }

    }

    /**
     * encryption：AES/CBC
     */
    public String encrypt(String Data) throws Exception {
        String sKey = KeyInfoWrapper.getKey();
        String sIv = KeyInfoWrapper.getIV();
        try {
            Data = pkcs7padding(Data);

            byte[] iv = toByteArray(sIv);

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = Data.getBytes();
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            SecretKeySpec keyspec = new SecretKeySpec(sKey.getBytes("utf-8"), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv);

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            byte[] encrypted = cipher.doFinal(plaintext);

            if (VersionUtils.isAndroidO()) {
                return Base64.getEncoder().encodeToString(encrypted);
            } else {
                return android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);
            }

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            return null;
        }

    }


    /**
     * decryption：AES/CBC
     */
    public String decrypt(String strData) throws Exception {
        // Bad Base64, ciphertext whose length is not a multiple of 16 (NoPadding throws then) or a
        // wrong key size all end in the catch and return null; the text is built with the default
        // charset.
        try {

            String sKey = KeyInfoWrapper.getKey();
            String sIv = KeyInfoWrapper.getIV();

            byte[] strDataBytes = null;
            if (VersionUtils.isAndroidO()) {
                strDataBytes = Base64.getDecoder().decode(strData);
            } else {
                strDataBytes = android.util.Base64.decode(strData, android.util.Base64.DEFAULT);
            }

            byte[] iv = toByteArray(sIv);

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

            SecretKeySpec keyspec = new SecretKeySpec(sKey.getBytes("utf-8"), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv);

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

            byte[] decrypted = cipher.doFinal(strDataBytes);
            String clear = new String(unpad(decrypted));

            return clear;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }

    }

    /**
     * Removes PKCS7 padding when the last byte n is 1 to 16 and the last n bytes all equal n;
     * otherwise trailing zero bytes are removed. A tail of 03 03 03 loses three bytes, and a tail
     * of 41 00 00 loses the two zeros; empty input stays empty.
     */
    private static byte[] unpad(byte[] data) {
        int len = data.length;
        int n = len > 0 ? data[len - 1] : 0;
        boolean pkcs7 = n >= 1 && n <= 16 && n <= len;
        for (int i = len - n; pkcs7 && i < len; i++) {
            pkcs7 = data[i] == n;
        }
        if (pkcs7) {
            len -= n;
        } else {
            while (len > 0 && data[len - 1] == 0) len--;
        }
        return Arrays.copyOf(data, len);
    }

    /**
     * Lowercase hex with two characters per byte; an empty array gives null, not "".
     */
    public String hexadecimalStringFromData(byte[] data)
    {
        int dataLength = data.length;
        if (dataLength == 0)
            return null;
        String hexadecimalString = new String();
        for (int i = 0; i < dataLength; i++)
        {
            hexadecimalString += String.format("%02x", data[i]);
        }
        return hexadecimalString;
    }
    /**
     * Hashes the ISO-8859-1 bytes of input, where characters outside that set are replaced by '?',
     * and returns 40 lowercase hex characters.
     */
    public String SHA1(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest mDigest = MessageDigest.getInstance("SHA-1");

        byte[] inputBytes = input.getBytes("iso-8859-1");
        mDigest.update(inputBytes, 0, inputBytes.length);
        byte[] sha1hash = mDigest.digest();

        return hexadecimalStringFromData(sha1hash);
    }




}
