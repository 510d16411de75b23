package com.pelsavio.callblock.sso;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pelsavio.util.SharedPrefHelper;

/**
 * Provider that exposes the OIDC authentication token of this app to other
 * apps for SSO.
 *
 * Other apps can query this provider to retrieve the shared OIDC access token.
 *
 * Provider URI: content://com.pelsavio.fraudbuster.provider.sso/oidc
 */
public class AuthTokenProvider extends ContentProvider {

    private static final String TAG = "AuthTokenProvider";

    public static final String AUTHORITY = "com.pelsavio.fraudbuster.provider.sso";
    public static final String COLUMN_TOKEN = "oidcstate";
    public static final Uri CONTENT_URI_OIDC = Uri.parse("content://" + AUTHORITY + "/oidc");

    private static final int CODE_OIDC = 1;

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(AUTHORITY, "oidc", CODE_OIDC);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs,
                        String sortOrder) {
        int code = sUriMatcher.match(uri);

        if (code == CODE_OIDC) {
            return queryOIDC();
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor queryOIDC() {
        // Create cursor with OIDC token column
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_TOKEN});

        // Get the current OIDC access token
        String token = SharedPrefHelper.getAuthToken();

        // Return an empty string instead of a null token
        if (token == null) {
            token = "";
        }

        cursor.addRow(new Object[]{token});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = sUriMatcher.match(uri);

        if (code == CODE_OIDC) {
            return insertOIDC(uri, values);
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Uri insertOIDC(Uri uri, ContentValues values) {
        // Allow other apps to set OIDC token
        if (values != null && values.containsKey(COLUMN_TOKEN)) {
            String newToken = values.getAsString(COLUMN_TOKEN);

            if (!TextUtils.isEmpty(newToken)) {
                // Store the new token
                SharedPrefHelper.setAuthToken(newToken);

                // Notify observers that data has changed
                getContext().getContentResolver().notifyChange(uri, null);

                return uri;
            }
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        int code = sUriMatcher.match(uri);

        if (code == CODE_OIDC) {
            return updateOIDC(uri, values);
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private int updateOIDC(Uri uri, ContentValues values) {
        // Allow other apps to update OIDC token
        if (values != null && values.containsKey(COLUMN_TOKEN)) {
            String newToken = values.getAsString(COLUMN_TOKEN);

            if (!TextUtils.isEmpty(newToken)) {
                // Store the new token
                SharedPrefHelper.setAuthToken(newToken);

                // Notify observers that data has changed
                getContext().getContentResolver().notifyChange(uri, null);

                return 1; // One row updated
            }
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        int code = sUriMatcher.match(uri);

        if (code == CODE_OIDC) {
            return "vnd.android.cursor.item/vnd.pelsavio.sso.oidc";
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Delete operation not supported
        throw new UnsupportedOperationException("Delete operation is not supported");
    }
}
