/*
 * Shows the bundled third-party license HTML from the app's assets in a WebView with scrolling
 * enabled, and titles the action bar.
 */
package com.pelsavio.callblock.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.pelsavio.callblock.R;

public class ThirdPartyLicenseActivity extends BaseAppCompatActivity{
    private final String LICENSE_FILE_PATH = "file:///android_asset/3plinfo.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_license);

        // Any exception here, such as a missing view, leaves the screen without content instead of
        // crashing.
        try {
            WebView wv = findViewById(R.id.wv_license);
            wv.setVerticalScrollBarEnabled(true);
            wv.setHorizontalScrollBarEnabled(true);
            wv.loadUrl(LICENSE_FILE_PATH);
            getSupportActionBar().setTitle(getString(R.string.about_third_party_license_title));
        } catch (Exception e) {}
    }
}
