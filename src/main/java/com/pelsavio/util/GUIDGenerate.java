/*
 * Keeps one device identifier per install in private shared preferences. getIMEI returns the
 * stored value when present; otherwise it reads ANDROID_ID, swaps in a random number when that is
 * empty or equals one rejected constant, and stores the result. guidGenerate returns the SHA-1 hex
 * of that value through HashUtil.
 */
package com.pelsavio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Random;

public class GUIDGenerate {
    public static final String LICENSE_SHARED = "LICENSE_SHARED";
    public static final String KEY_IMEI_VALUE = "KEY_IMEI_VALUE";

    public static final String DEFAULT_VALUE = "N/A";


    public static String guidGenerate(Context appContext) {
        String imei = GUIDGenerate.getIMEI(appContext);
        imei = (imei != null) ? HashUtil.Encrypt(imei, "SHA-1"): null;

        return imei;
    }

    public static String getIMEI(Context appContext) {
        // Get shared preferences
        SharedPreferences prefs = appContext.getSharedPreferences(LICENSE_SHARED, Context.MODE_PRIVATE);
        // Get IMEI value
        String value = prefs.getString(KEY_IMEI_VALUE, DEFAULT_VALUE);
        // Check value
        if (value != null && !value.equals(DEFAULT_VALUE) && value.trim().length() != 0)
            return value;

        // Get device id
        value = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("GUIDGenerate", "Device Id(AndroidID) : " + value);

        // An empty ANDROID_ID, or one equal to this constant, ignoring case, is not used.
        if(TextUtils.isEmpty(value) || "9774d56d682e549c".equalsIgnoreCase(value))
        {
            Log.e("GUIDGenerate", "Illegal AndroidID: " + value);
            //Generate random value
            Random RNG = new Random(System.currentTimeMillis());
            // The seed is the current time; the remainder keeps the value below 10^16 in
            // magnitude, and it can be negative because nextLong can be.
            value = Long.valueOf((RNG.nextLong()) % 10000000000000000L).toString();
            Log.d("GUIDGenerate", "Device Id(Random): " + value);
        }

        // Storing the value makes later calls return it instead of reading or generating a new
        // one.
        GUIDGenerate.setIMEI(appContext, value);

        return value;

    }

    public static void setIMEI(Context appContext, String value) {
        // Get shared preferences
        SharedPreferences prefs = appContext.getSharedPreferences(LICENSE_SHARED, Context.MODE_PRIVATE);
        // Set IMEI value
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putString(KEY_IMEI_VALUE, value);
        // commit writes synchronously before returning.
        prefsPrivateEditor.commit();
    }
}
