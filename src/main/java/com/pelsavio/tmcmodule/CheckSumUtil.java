package com.pelsavio.tmcmodule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File digests as lowercase hex with two characters per byte: 32 for MD5, 64 for SHA-256.
 */
public class CheckSumUtil {

    public static String getCheckSumMD5(File file) throws NoSuchAlgorithmException, IOException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        return checksum(md, file);
    }

    public static String getCheckSumSHA256(File file) throws NoSuchAlgorithmException, IOException {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        return checksum(sha256, file);
    }

    /**
     * Reads the file in 1 KB chunks, so memory use does not grow with file size.
     */
    private static String checksum(MessageDigest digest, File file) throws IOException
    {
        //Get file input stream for reading the file content
        FileInputStream fis = new FileInputStream(file);

        //Create byte array to read data in chunks
        byte[] bytes = new byte[1024];

        //Read file data and update in message digest
        int count;
        try {
            while ((count = fis.read(bytes)) != -1) {
                digest.update(bytes, 0, count);
            }
        } finally {
            //close the stream; We don't need it now.
            fis.close();
        }

        //Get the hash's bytes
        byte[] hashBytes = digest.digest();

        //return complete hash
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hashBytes.length; i++) {
            // Adding 0x100 forces three hex digits so substring(1) keeps a leading zero. Byte 0x0A
            // gives "10a", then "0a".
            sb.append(Integer.toString((hashBytes[i] & 0xFF) + 0x100, 16).substring(1));
        }

        return sb.toString();
    }
}
