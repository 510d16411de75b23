package com.pelsavio.callblock;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;

import com.pelsavio.callblock.sso.AuthTokenProvider;
import com.pelsavio.callblock.sso.SsoUtils;
import com.pelsavio.util.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The SSO token provider that apps of the same signer share the sign-in token through. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
public class SsoTokenProviderTest {

    @Test
    public void tokenIsSharedBothWays() throws Exception {
        MainApplication app = TestApp.start();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            if (info.name.equals(AuthTokenProvider.class.getName())) Robolectric.buildContentProvider(AuthTokenProvider.class).create(info);
        }
        // the app signed in: its token goes to every SSO provider of its own
        SsoUtils.updateOIDCAccessToken(app, "token-from-sign-in");
        assertEquals("token-from-sign-in", SharedPrefHelper.getAuthToken());
        // a sibling app reads it, and later hands over a refreshed one
        try (Cursor c = app.getContentResolver().query(AuthTokenProvider.CONTENT_URI_OIDC, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("token-from-sign-in", c.getString(c.getColumnIndexOrThrow(AuthTokenProvider.COLUMN_TOKEN)));
        }
        ContentValues refreshed = new ContentValues();
        refreshed.put(AuthTokenProvider.COLUMN_TOKEN, "token-refreshed");
        assertEquals(1, app.getContentResolver().update(AuthTokenProvider.CONTENT_URI_OIDC, refreshed, null, null));
        assertEquals("token-refreshed", SharedPrefHelper.getAuthToken());
    }
}
