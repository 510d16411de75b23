/*
 * Base for plain activities that passes every started intent through
 * ProxyBillingIntentGuard.interceptIfNullBuyIntent and drops it when that returns true. It also
 * forces light mode before the superclass creates the window, and runs Utils.handleFillWindow on
 * start.
 */
package com.pelsavio.callblock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.pelsavio.iap.ProxyBillingIntentGuard;
import com.pelsavio.util.Utils;

public class BaseActivity extends Activity {
    protected boolean fillWindowHandled = false;

    @Override
    public void startActivity(Intent intent) {
        if (ProxyBillingIntentGuard.interceptIfNullBuyIntent(this, intent)) {
            return;
        }
        super.startActivity(intent);
    }
    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (ProxyBillingIntentGuard.interceptIfNullBuyIntent(this, intent)) {
            return;
        }
        super.startActivity(intent, options);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // The flag stays false while handleFillWindow returns false, so the call is retried on
        // each start until it succeeds; the third argument is true when gesture navigation is off.
        if (!fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(this, false, !Utils.isGestureNavigationEnabled(this));
        }

        super.onStart();
    }
}
