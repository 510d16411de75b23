/*
 * Stand-in for Google Tag Manager's install-referrer receiver (play-services-tagmanager, not served); it takes the referrer broadcast and reports nothing.
 */
package com.google.android.gms.tagmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
