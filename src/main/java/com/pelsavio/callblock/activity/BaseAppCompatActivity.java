/*
 * AppCompat counterpart of BaseActivity, with the same intent check in both startActivity
 * overloads and the same one-time window fill on start. It passes true instead of false to
 * handleFillWindow. After super.onCreate it also sets the delegate's local night mode, so light
 * mode holds for this activity as well as by default.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.pelsavio.iap.ProxyBillingIntentGuard;
import com.pelsavio.util.Utils;

public class BaseAppCompatActivity extends AppCompatActivity {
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
        // Must follow super.onCreate, which sets up the AppCompat delegate this call uses.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    protected void onStart() {
        if (!fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(this, true, !Utils.isGestureNavigationEnabled(this));
        }

        super.onStart();
    }
}
