/*
 * Pushes this app's OIDC access token into its own SSO content provider, and scans installed
 * packages for SSO providers to collect the tokens they expose. Both public methods walk the
 * installed-package list requested with GET_PROVIDERS and pick providers by their authority
 * string. Each chosen provider is addressed at the path oidc under its authority, and only the
 * single column named by AuthTokenProvider.COLUMN_TOKEN is read or written. updateOIDCAccessToken
 * writes through the ContentResolver, getOIDCTokens only reads, and logAllOIDCTokens runs that
 * scan and logs token lengths. No state is kept between calls, so each call rescans the package
 * list.
 */
package com.pelsavio.callblock.sso;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for managing OIDC SSO operations between this app and other
 * Trend Micro apps.
 */
public class SsoUtils {

    private static final String LOG_TAG = "SsoUtils";

    /**
     * Update OIDC access token to provider so other apps can read it.
     *
     * @param context Application context
     * @param accessToken The OIDC access token from authentication
     */
    public static void updateOIDCAccessToken(Context context, String accessToken) {
        // Null and empty tokens both end the call here, so an empty value never reaches a provider
        // and whatever it already stores is left as it was.
        if (TextUtils.isEmpty(accessToken)) {
            Log.d(LOG_TAG, "updateOIDCAccessToken: token is empty, skipping update");
            return;
        }

        // One ContentValues holding only the token column is built once and reused for every
        // matching provider, whether it goes out by update or by insert.
        ContentValues cv = new ContentValues();
        cv.put(AuthTokenProvider.COLUMN_TOKEN, accessToken);

        // GET_PROVIDERS makes PackageManager fill each PackageInfo.providers array; without that
        // flag the arrays stay null and no provider would ever match.
        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS)) {
            ProviderInfo[] providerInfos = packageInfo.providers;
            if (providerInfos == null) continue;

            // A provider qualifies only when all three checks pass: its authority contains this
            // app's package name, the authority ends with .provider.sso, and the declaring package
            // equals this app's package. The last check keeps another package, whose authority
            // merely embeds our package name, from receiving the token. Every one of this app's
            // providers that matches is written.
            for (ProviderInfo info : providerInfos) {
                // Look for our own SSO provider
                if (info.authority != null && info.authority.contains(context.getPackageName())
                        && info.authority.endsWith(".provider.sso")
                        && context.getPackageName().equals(info.packageName)) {
                    // The URI is built from the authority the package declared, not from
                    // AuthTokenProvider.AUTHORITY, so it follows whatever authority the provider
                    // is registered under.
                    Uri myProviderUri = Uri.parse("content://" + info.authority + "/oidc");
                    Log.i(LOG_TAG, "Found our SSO provider: " + myProviderUri.toString());

                    try {
                        // The query only decides between update and insert: a first row means the
                        // provider already holds a record and gets update, while an empty cursor
                        // leads to insert. A null cursor skips the write entirely, so nothing is
                        // stored for that provider.
                        Cursor cursor = context.getContentResolver().query(myProviderUri,
                                new String[]{AuthTokenProvider.COLUMN_TOKEN}, null, null, null);

                        if (cursor != null) {
                            try {
                                if (cursor.moveToNext()) {
                                    // Provider has a record - update it
                                    int updated = context.getContentResolver().update(myProviderUri, cv, null, null);
                                    Log.d(LOG_TAG, "Updated OIDC token in provider: " + myProviderUri
                                            + ", update count: " + updated);
                                } else {
                                    // Provider returned empty result - insert as new record
                                    Uri inserted = context.getContentResolver().insert(myProviderUri, cv);
                                    Log.d(LOG_TAG, "Inserted OIDC token to provider: " + myProviderUri
                                            + ", result uri: " + inserted);
                                }
                            } finally {
                                // Closed in finally so the cursor is released even when update or
                                // insert throws.
                                cursor.close();
                            }
                        }

                    } catch (Exception e) {
                        // A failure for one provider is logged, and the loop goes on with the
                        // remaining providers.
                        Log.e(LOG_TAG, "Error updating OIDC token to provider", e);
                    }
                }
            }
        }
    }

    /**
     * Scan for all OIDC tokens from other Trend Micro apps.
     * This method looks for any providers with "trend" in the authority and ".provider.sso" suffix.
     * NOTE: Apps must have the same signature to access each other's SSO providers.
     *
     * @param context Application context
     * @return List of found tokens
     */
    public static List<String> getOIDCTokens(Context context) {
        // Tokens are appended in the order PackageManager returns packages and their providers;
        // duplicates are kept, and this app's own provider is included when its authority matches.
        List<String> foundTokens = new ArrayList<>();

        try {
            List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);

            for (PackageInfo packageInfo : packageInfoList) {
                ProviderInfo[] providerInfos = packageInfo.providers;
                if (providerInfos == null) continue;

                // An authority qualifies by substring and suffix alone: it must be non-empty,
                // contain the text trend and end with .provider.sso; the declaring package is not
                // checked here.
                for (ProviderInfo info : providerInfos) {
                    // Look for providers from Trend Micro apps with ".provider.sso" suffix
                    if (!TextUtils.isEmpty(info.authority)
                            && info.authority.contains("trend")
                            && info.authority.endsWith(".provider.sso")) {

                        // Try to query the provider
                        Uri testUri = Uri.parse("content://" + info.authority + "/oidc");
                        try {
                            // Each provider is queried inside its own try, so one provider that
                            // refuses or fails does not stop the scan of the rest.
                            Cursor cursor = context.getContentResolver().query(testUri,
                                    new String[]{AuthTokenProvider.COLUMN_TOKEN},
                                    null, null, null);

                            if (cursor != null) {
                                try {
                                    // Only the first row is read, so a provider returning several
                                    // rows contributes at most one token.
                                    if (cursor.moveToNext()) {
                                        int columnIndex = cursor.getColumnIndex(AuthTokenProvider.COLUMN_TOKEN);
                                        // getColumnIndex returns -1 when the cursor lacks the
                                        // column, and such results are skipped without a log line.
                                        if (columnIndex >= 0) {
                                            String token = cursor.getString(columnIndex);
                                            if (!TextUtils.isEmpty(token)) {
                                                // The [OUR APP] tag uses the same package-name
                                                // substring test as updateOIDCAccessToken but
                                                // without the package check; it only marks the log
                                                // line and does not change what is collected.
                                                String ourApp = info.authority.contains(context.getPackageName())
                                                    ? " [OUR APP]" : "";
                                                // Only the token length is logged, never its value.
                                                Log.d(LOG_TAG, "Found OIDC token from " + testUri
                                                    + ourApp + ", token length: " + token.length());
                                                foundTokens.add(token);
                                            } else {
                                                Log.d(LOG_TAG, "Empty token from " + testUri);
                                            }
                                        }
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                        } catch (SecurityException e) {
                            // SecurityException is told apart from other errors because a provider
                            // guarded by a permission this app lacks refuses the query this way;
                            // both cases are logged only at debug level.
                            Log.d(LOG_TAG, "Permission denied accessing " + testUri
                                + " - apps may not have same signature");
                        } catch (Exception e) {
                            // Provider can't be queried
                            Log.d(LOG_TAG, "Error querying " + testUri + ": " + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure outside the per-provider handling, such as from getInstalledPackages, ends
            // the scan early but still returns the tokens gathered so far instead of throwing.
            Log.e(LOG_TAG, "Error scanning for SSO providers", e);
        }

        Log.i(LOG_TAG, "Total OIDC tokens found: " + foundTokens.size());
        return foundTokens;
    }

    /**
     * Log all OIDC tokens from other apps
     */
    public static void logAllOIDCTokens(Context context) {
        Log.i(LOG_TAG, "========== Scanning for OIDC Tokens ==========");
        List<String> tokens = getOIDCTokens(context);

        if (tokens.isEmpty()) {
            Log.i(LOG_TAG, "No OIDC tokens found from other Trend Micro apps");
        } else {
            // Positions are logged 1-based with each token's length; the token text itself is
            // never written to the log.
            for (int i = 0; i < tokens.size(); i++) {
                String token = tokens.get(i);
                Log.i(LOG_TAG, "Token #" + (i + 1) + ": length=" + token.length());
            }
        }
        Log.i(LOG_TAG, "========== End of OIDC Token Scan ==========");
    }
}
