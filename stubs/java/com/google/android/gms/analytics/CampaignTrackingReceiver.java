/*
 * Stand-in for the campaign (install referrer) receiver of Google Analytics (play-services-analytics), whose served versions need unserved -impl artifacts; it takes the referrer broadcast and reports nothing.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
