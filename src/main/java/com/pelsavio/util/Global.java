/*
 * Holds one Context in a static field, starting as null.
 */
package com.pelsavio.util;

import android.content.Context;

public class Global {
    public static Context sharedContext = null;
}
