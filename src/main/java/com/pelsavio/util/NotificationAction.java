/*
 * Plain mutable holder grouping an optional icon resource, a text and a PendingIntent.
 */
package com.pelsavio.util;

import android.app.PendingIntent;

public class NotificationAction {
    public Integer icon;
    public String desc;
    public PendingIntent jumper;
}
