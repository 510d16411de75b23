/*
 * Holds fixed version constants; getFullVerString joins VERSION_NO and BUILD_NO with a dot, giving
 * "2.0.2649".
 */
package com.pelsavio.callblock;

public class VersionInfo {
    public final static String VERSION_NO = "2.0";
    public final static String BUILD_NO = "2649";
    public final static String FIX_BUILD_NO = "1";

    public static String getFullVerString() {
        return VERSION_NO + "." + BUILD_NO;
    }

    public static String getVersionNo() {
        return VERSION_NO;
    }
}
