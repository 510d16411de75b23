package com.pelsavio.tmcmodule;

import com.pelsavio.license.LicenseHelper;

/**
 * The helpers the cloud client calls by their short name. Tokens come from LicenseHelper and the
 * locale tag from the app's Utils, so TMC requests are signed and tagged the same way as the
 * licence requests.
 */
public class Utils {

    /**
     * The X-Custom-Context value. A device-based client sends "timestamp.uuid" under the
     * device-base key; a signed-in one sends "timestamp.uuid" encrypted with the key of its
     * business entity UID, which must then be set (a null UID makes sha256 throw). The package
     * name is the app's own, which genDeviceBaseToken reads itself.
     */
    public static String genC3Token(String packageName, String uuid, long timestamp,
                                    boolean isDeviceBase, String businessEntityUID) {
        if (isDeviceBase) {
            return LicenseHelper.genDeviceBaseToken(uuid, timestamp);
        }
        return LicenseHelper.genC3Token(timestamp + "." + uuid, businessEntityUID);
    }

    public static String getCleanDeviceLocaleTag() {
        return com.pelsavio.util.Utils.getCleanDeviceLocaleTag();
    }

    /**
     * Dotted IPv4 text to its 4 bytes, e.g. "127.0.0.1" to {127, 0, 0, 1}, without a DNS lookup.
     * Anything else throws, which the DNS fallback treats as "no cached address".
     */
    public static byte[] ip2bytes(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("not an IPv4 address: " + ip);
        }
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            int value = Integer.parseInt(parts[i]);
            if (value < 0 || value > 255) {
                throw new IllegalArgumentException("not an IPv4 address: " + ip);
            }
            bytes[i] = (byte) value;
        }
        return bytes;
    }
}
