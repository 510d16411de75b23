/*
 * Makes random hex salts from SecureRandom bytes, where the size argument is the hex length. Bytes
 * are saltSize / 2, so 32 gives 16 bytes and an odd 33 also gives 16.
 */
package com.pelsavio.tmmssuite.core.util;

import java.security.SecureRandom;

public class SaltFactory {
    // length of the resulting hex string
    private static final int SALTSIZE = 32;

    public static String generate(int saltSize) {
        SecureRandom rand = new SecureRandom();
        byte[] salt = new byte[saltSize / 2];
        rand.nextBytes(salt);
        return HashUtil.bytes2Hex(salt);
    }

    public static String generate() {
        return generate(SALTSIZE);
    }

}
