/*
 * Hosts a sign-in web page in a WebView and hands back the URL it is finally redirected to. The
 * caller passes the start URL as the intent's data and a redirect prefix under KEY_REDIRECT_URI.
 * onCreate sets up the WebView and clears cookies. Only inside the cookie-clearing callback does
 * it load the start URL and show a progress dialog, which the first onPageFinished dismisses. When
 * a navigation starts with the prefix, the URL is stored in shared preferences and returned as the
 * activity result before the screen closes.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;

public class AuthActivity extends BaseAppCompatActivity {
	public static final String KEY_REDIRECT_URI = "KEY_REDIRECT_URI";
	public static final String KEY_APPLY_ALLOW_LIST = "KEY_APPLY_ALLOW_LIST";
	/**
	 * Empty means no prefix was passed; shouldOverrideUrlLoading then never intercepts a
	 * navigation and the flow cannot finish by redirect.
	 */
	private String redirectUri = "";
	private boolean applyAllowList = false;
	private WebView webView;
	private TextView tvCancel;

	public AuthActivity() {
	}

    /**
     * Set by the first onPageFinished so the progress dialog is dismissed once, not again on later
     * page loads or redirects.
     */
    boolean everload =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the layout cannot be inflated, an error dialog that finishes the activity is shown
		// and onCreate returns before any view is looked up.
		try {
			setContentView(R.layout.activity_auth);
		} catch (Exception e) {
			Log.e("AuthActivity", "[onCreate] Failed to inflate WebView: " + e.getMessage());
			runOnUiThread(() -> {
				DialogUtils.showErrorDialog(this, DialogUtils.ErrorType.NETWORK, () -> finish());
			});
			return;
		}
		getSupportActionBar().hide();

		webView = findViewById(R.id.auth_web_view);
		tvCancel = findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(v -> finish());

		if (getIntent() != null && getIntent().getExtras() != null) {
			redirectUri = getIntent().getExtras().getString(KEY_REDIRECT_URI, "");
			applyAllowList = getIntent().getExtras().getBoolean(KEY_APPLY_ALLOW_LIST, false);
		}
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		String userAgent = "Mozilla/5.0 (Linux; Android 12; Pixel 4a) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/100.0.4896.79 Mobile Safari/537.36";
		webView.getSettings().setUserAgentString(userAgent);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Matching is a plain prefix test on the full URL, so a URL made of the prefix
				// followed by a query string ends the flow; returning true keeps the WebView from
				// loading it.
				if (!redirectUri.isEmpty() && request.getUrl().toString().startsWith(redirectUri)) {
					// Store the returned URL for later parsing
					SharedPrefHelper.setAuthResult(request.getUrl().toString());
					// Hand the returned URL back to the caller
					AuthActivity.this.setResult(RESULT_OK, new Intent().setData(request.getUrl()));
					AuthActivity.this.finish();
					return true;
				}
				return super.shouldOverrideUrlLoading(view, request);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(everload==false){
					ProgressDialogUtil.dismissProgressDlg();
					everload=true;
				}
			}
		});

		// Loading starts inside the callback so it follows the cookie clearing, and the page opens
		// without an earlier session; without a data URL in the intent nothing is loaded and no
		// progress dialog appears.
		CookieManager.getInstance().removeAllCookies(success -> {
			String url;
			if (getIntent().getData() != null) {
				url = getIntent().getData().toString();
			} else {
				url = null;
			}

			if (url == null) {
				return; // Ensure this null value is never used
			}

			runOnUiThread(() -> {
				webView.loadUrl(url);
				webView.requestFocus(View.FOCUS_DOWN);
				ProgressDialogUtil.showProgressDlg(AuthActivity.this);
			});
		});
		CookieManager.getInstance().flush();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventHelper.getInstanse().setPage("EV_Screen_Sign_In");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result of the sign-out request
		switch(requestCode) {
			case AuthHelper.RC_END_SESSION:
				if (resultCode == RESULT_OK) {
					AuthHelper.handleEndSessionResponse(data, "AuthActivity");
					AuthHelper.cleanupSharedPref(this);
				} else {
					MainActivity.processSignOut = false;
				}
		}
	}
}
