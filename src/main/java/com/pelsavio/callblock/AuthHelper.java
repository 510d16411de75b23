/*
 * Runs OpenID Connect sign-in and sign-out through the AppAuth library, keeping the current
 * AuthState, the service configuration and the prepared authorization request in static fields.
 * The private constructor, run by getInstance or setPrefillEmail, builds config and mAuthRequest
 * from string resources and restores AuthState from preferences; the static methods depend on
 * those fields. Sign-in either launches AuthActivity and later exchanges the returned code in
 * handleAuthorizationResponse, or exchanges an existing access token in signInWithAccessToken.
 * Both paths update mAuthState, persist it, and load the token's email claims into userInfo.
 * endSession starts logout, and handleEndSessionResponse clears the stored account data when
 * logout succeeds.
 */
package com.pelsavio.callblock;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.pelsavio.callblock.activity.AuthActivity;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.callblock.customview.CommonDialog;
import com.pelsavio.callblock.sociofeature.SocioFeatureManager;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.EndSessionRequest;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthHelper {
    private static final String TAG = AuthHelper.class.getSimpleName();
    public static final int RC_AUTH = 100;
    public static final int RC_END_SESSION = 101;
    public static final int RC_AUTH_FROM_CARING_CIRCLE_DIALOG = 102;

    /**
     * Callback for flows that end with an AuthState; onComplete receives the shared mAuthState
     * object itself, not a copy made here.
     */
    public interface OnAuthStateReadyHandler {
        void onComplete(AuthState authState);
        void onFailed();
    }

    public interface OnUserInfoReadyHandler {
        void onComplete(JSONObject jsonObject);
        void onFailed();
    }

    /**
     * Shared session state. It is replaced on restore, when claim parsing fails and on sign-out,
     * and updated in place after each token exchange.
     */
    public static AuthState mAuthState;
    private static AuthHelper mInstance = null;

    /**
     * Creating the instance is what fills the static config, request and state, so this must run
     * before the static sign-in methods.
     */
    public static AuthHelper getInstance() {
        if(mInstance == null){
            mInstance = new AuthHelper();
        }
        return mInstance;
    }
    /**
     * Set by performAuthorization and signInWithAccessToken; handleAuthorizationResponse reuses it
     * for the code exchange.
     */
    private static AuthorizationService mAuthService;
    private static AuthorizationServiceConfiguration config;
    private static AuthorizationRequest mAuthRequest;
    private static JSONObject userInfo;
    /**
     * Read only by the constructor, so a new value takes effect only when setPrefillEmail rebuilds
     * the instance.
     */
    private static String prefillEmail = "";
    private static AlertDialog confirmDialog;
    private AuthHelper() {
        // All four endpoints are formed by appending an endpoint resource path to the same base
        // URL resource.
        config = new AuthorizationServiceConfiguration(
                Uri.parse(Global.sharedContext.getString(R.string.oidc_base_url) +
                        Global.sharedContext.getString(R.string.oidc_auth_endpoint)),
                Uri.parse(Global.sharedContext.getString(R.string.oidc_base_url) +
                        Global.sharedContext.getString(R.string.oidc_token_endpoint)),
                Uri.parse(Global.sharedContext.getString(R.string.oidc_base_url) +
                        Global.sharedContext.getString(R.string.oidc_registration_endpoint)),
                Uri.parse(Global.sharedContext.getString(R.string.oidc_base_url) +
                        Global.sharedContext.getString(R.string.oidc_end_session_endpoint)));

        JSONObject hintJSON = new JSONObject();
        try {
            // The login hint is sent as a JSON string of these keys rather than a plain address;
            // the email key is added only when a prefill email is set.
            hintJSON.put("login_flow_id", "normal_signup_tmc");
            hintJSON.put("default_page", "sign_up");
            if (!TextUtils.isEmpty(prefillEmail)) {
                hintJSON.put("email", prefillEmail);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        mAuthRequest = new AuthorizationRequest.Builder(config,
                Global.sharedContext.getString(R.string.oidc_client_id),
                "code",
                Uri.parse(Global.sharedContext.getString(R.string.oidc_redirect_uri)))
                .setScope(Global.sharedContext.getString(R.string.oidc_scope))
                .setLoginHint(hintJSON.toString())
                .build();
        // Stored state is kept only when it is authorized; if so, the email claims of its access
        // token are loaded into userInfo at once.
        mAuthState = restoreAuthState();
        if(mAuthState.isAuthorized()){
            extractEmailFromToken(mAuthState.getAccessToken());
        }
    }
    /**
     * Exchanges an access token obtained elsewhere for tokens from this provider, using the
     * token-exchange grant with the token as subject_token. The outcome is reported to
     * authReadyHandler asynchronously.
     */
    public static void signInWithAccessToken(Context context, String accessToken, OnAuthStateReadyHandler authReadyHandler) {
        String clientID = Global.sharedContext.getString(R.string.oidc_client_id);

        TokenRequest request = new TokenRequest.Builder(
                config,
                clientID)
                .setGrantType("urn:ietf:params:oauth:grant-type:token-exchange")
                .setAdditionalParameters(Map.of("subject_token", accessToken,
                        "subject_token_type", "urn:ietf:params:oauth:token-type:access_token"))
                .build();
        Log.d(TAG, "performAuthorization");
        mAuthService = new AuthorizationService(context);
        // A new service is created on each call and kept in mAuthService.
        mAuthService.performTokenRequest(
                request, (response, ex) -> {
                    if (response != null) {
                        Log.d("AppAuth",
                                "Token exchange response received; expiresIn=" + response.accessTokenExpirationTime);
                        Log.d(TAG, "onTokenRequestCompleted");
                        SharedPrefHelper.setAuthToken(response.accessToken);
                        SocioFeatureManager socioFeatureManager = SocioFeatureManager.getInstance(Global.sharedContext);
                        // The shared state is updated and then persisted whether or not it ends up
                        // authorized.
                        mAuthState.update(response, ex);
                        Log.d(TAG, "AuthState: " + mAuthState.isAuthorized());
                        SharedPrefHelper.setAuthState(mAuthState.jsonSerializeString());
                        if (mAuthState.isAuthorized()) {
                            extractEmailFromToken(mAuthState.getAccessToken());
                            // The helper is handed the token read back from preferences, which was
                            // set from this response a few lines earlier.
                            TMCHelper.getsInstance(Global.sharedContext).setAuthorization(SharedPrefHelper.getAuthToken());
                            socioFeatureManager.onAuthenticationSessionChanged();
                        }
                        // onComplete runs for any non-null response, even when the state is not
                        // authorized, so the handler must check the state itself.
                        authReadyHandler.onComplete(mAuthState);
                    }else {
                        Log.e("AppAuth", "Token exchange failed");
                        authReadyHandler.onFailed();
                    }
                });
    }

    /**
     * Reads claims from the middle of three dot-separated JWT parts, mapping the base64url
     * characters - and _ to + and / before decoding. The claims replace userInfo only when they
     * contain email. Invalid JSON resets mAuthState to a new, empty state. A null token, or one
     * with any other part count, changes nothing. Callers pass the access token here.
     */
    public static void extractEmailFromToken(String idToken) {
        if(idToken != null) {
            String[] split = idToken.split("\\.");
            if (split.length == 3) {
                String payloadB64 = split[1];
                payloadB64 = payloadB64.replace('-', '+').replace('_', '/');
                try {
                    String payload = new String(Base64.decode(payloadB64, Base64.DEFAULT));
                    JSONObject uinfo = new JSONObject(payload);
                    if (uinfo.has("email")) {
                        userInfo = uinfo;
                    }
                } catch (JSONException e) {
                    mAuthState = new AuthState();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates a TokenResponse object from an existing access token.
     *
     * The token expiration is set to 10 years from now, whether or not
     * the JWT token has an 'exp' claim.
     * 
     * @param accessToken The JWT access token
     * @return TokenResponse with the access token and the extended expiration time
     */
    public static TokenResponse createFakeTokenResponse(String accessToken) {
        // 3650 days is 3650 × 86,400,000 = 315,360,000,000 ms, so the token expires that long
        // after the call; the long literals keep the product from overflowing int.
        try {
            // Default expiration: 10 years from now
            long expirationTime = System.currentTimeMillis() + (3650L * 24 * 60 * 60 * 1000L); // 10 years
            
            // Try to read the expiration from the JWT
            try {
                String[] split = accessToken.split("\\.");
                if (split.length == 3) {
                    // Despite its name, this holds the middle, payload segment of the token.
                    String headerB64 = split[1];
                    headerB64 = headerB64.replace('-', '+').replace('_', '/');
                    String payload = new String(android.util.Base64.decode(headerB64, android.util.Base64.DEFAULT));
                    JSONObject payloadJson = new JSONObject(payload);
                    
                    if (payloadJson.has("exp")) {
                        long exp = payloadJson.getLong("exp");
                        // Keep our extended time regardless of JWT expiration
                        expirationTime = System.currentTimeMillis() + (3650L * 24 * 60 * 60 * 1000L); // 10 years
                        Log.d(TAG, "Original JWT exp: " + exp + ", extended to 10 years from now");
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "Failed to parse JWT exp, using 10 year default", e);
            }
            
            String clientID = Global.sharedContext.getString(R.string.oidc_client_id);
            // The request is built only because TokenResponse.Builder needs one; it is never sent.
            TokenRequest request = new TokenRequest.Builder(
                    config,
                    clientID)
                    .setGrantType("urn:ietf:params:oauth:grant-type:token-exchange")
                    .build();
            
            TokenResponse tokenResponse = new TokenResponse.Builder(request)
                    .setAccessToken(accessToken)
                    .setAccessTokenExpirationTime(expirationTime)
                    .setTokenType("Bearer")
                    .build();
            
            Log.d(TAG, "Created fake TokenResponse with expiration: " + expirationTime);
            return tokenResponse;
        } catch (Exception e) {
            Log.e(TAG, "Failed to create fake TokenResponse", e);
            // Any exception while building the request or response makes this return null.
            return null;
        }
    }

    /**
     * Only checks that an access token is present; as a side effect it refreshes userInfo from
     * that token.
     */
    public static boolean isAuthorized() {
        if(mAuthState != null && mAuthState.getAccessToken() != null) {
            extractEmailFromToken(mAuthState.getAccessToken());
            Log.d(TAG, "isAuthorized: true");
            return true;
        }else{
            Log.d(TAG, "isAuthorized: false");
            return false;
        }
    }

    /**
     * Hands back the current state synchronously, even when it is null or not authorized.
     */
    public static void getAuthState(OnAuthStateReadyHandler authReadyHandler) {
        authReadyHandler.onComplete(mAuthState);
    }

    /**
     * Returns the stored state only when it deserializes and is authorized. An empty string, a
     * parse failure or an unauthorized state each give a new, empty AuthState, never null.
     */
    private static AuthState restoreAuthState() {
        String jsonString = SharedPrefHelper.getAuthState();
        Log.d(TAG, "restoreAuthState: present=" + !jsonString.isEmpty());
        if (jsonString.isEmpty()) {
            return new AuthState();
        }
        try {
            AuthState authState = AuthState.jsonDeserialize(jsonString);
            if (authState.isAuthorized()) {
                return authState;
            } else {
                return new AuthState();
            }
        } catch (Exception e) {
            // Corrupted or incompatible stored state: fall back to a fresh AuthState
            Log.e(TAG, "Failed to parse stored auth state - discarding", e);
            return new AuthState();
        }
    }
    public static void performAuthorization(Context context) {
        performAuthorization(context, RC_AUTH);
    }

    /**
     * Launches AuthActivity instead of the library's own authorization intent, passing the request
     * URI as data and the redirect URI as an extra. The context must be an Activity, since it is
     * cast without a check.
     */
    public static void performAuthorization(Context context, int requestCode) {
        Log.d(TAG, "performAuthorization with requestCode: " + requestCode);

        // handleAuthorizationResponse later uses this service for the code exchange, so this
        // method must run before it.
        mAuthService = new AuthorizationService(context);

        Uri testUri = mAuthRequest.toUri();

        Intent testPostAuthorizationIntent = new Intent(context, AuthActivity.class);
        testPostAuthorizationIntent.putExtra("KEY_REDIRECT_URI", mAuthRequest.redirectUri.toString());
        testPostAuthorizationIntent.putExtra("KEY_APPLY_ALLOW_LIST", true);
        testPostAuthorizationIntent.setData(testUri);
        ((Activity) context).startActivityForResult(testPostAuthorizationIntent, requestCode);
    }

    /**
     * Rebuilding the instance is what puts the email into the login hint; it also restores
     * mAuthState from preferences again.
     */
    public static void setPrefillEmail(String email) {
        prefillEmail = email;
        mInstance = new AuthHelper();
    }

    /**
     * Returns an empty string, never null, when no claims are loaded or the email claim cannot be
     * read.
     */
    public static String getAccountEmail() {
        if(userInfo != null) {
            String email = "";
            try {
                email = userInfo.getString("email");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return email;
        }else{
            Log.d(TAG, "data not ready, userInfo is null");
            return "";
        }
    }

    public static void handleAuthorizationResponse(Intent intent, OnAuthStateReadyHandler authReadyHandler) {
        Log.d(TAG, "handleAuthorizationResponse");
        String uriString;
        // When the intent has extras, the redirect URI comes from its data; otherwise the result
        // saved in shared preferences is used.
        if(intent != null && intent.getExtras() != null) {
            uriString =intent.getDataString();
        } else {
            uriString = SharedPrefHelper.getAuthResult();
        }
        // Building from mAuthRequest ties the response to that request, so the exchange request
        // reuses its client ID, redirect URI and code verifier.
        final AuthorizationResponse authResponse = new AuthorizationResponse.Builder(mAuthRequest)
                .fromUri(Uri.parse(uriString))
                .build();
        AuthorizationException exception = intent != null? AuthorizationException.fromIntent(intent): null;

        // Only a response that carries a code is exchanged; any other case, including an error in
        // the intent, ends in onFailed.
        if(authResponse != null && authResponse.authorizationCode != null) {
            Log.d(TAG, "Received AuthorizationResponse.");
            mAuthService.performTokenRequest(
                    authResponse.createTokenExchangeRequest(),
                    new AuthorizationService.TokenResponseCallback() {
                        @Override
                        public void onTokenRequestCompleted(TokenResponse tokenResponse,
                                                            AuthorizationException ex) {
                            Log.d(TAG, "onTokenRequestCompleted");
                            if(tokenResponse != null) {
                                Log.d(TAG, "Token exchange completed");
                                SharedPrefHelper.setAuthToken(tokenResponse.accessToken);
                            }else{
                                Log.d(TAG, "Token Exchange failed");
                            }

                            SocioFeatureManager socioFeatureManager = SocioFeatureManager.getInstance(Global.sharedContext);
                                // update also runs when tokenResponse is null, so a failed
                                // exchange records ex in the state, which is then persisted as not
                                // authorized.
                                mAuthState.update(tokenResponse, ex);
                                Log.d(TAG, "AuthState: " + mAuthState.isAuthorized());
                                SharedPrefHelper.setAuthState(mAuthState.jsonSerializeString());
                                if(mAuthState.isAuthorized()) {
                                    extractEmailFromToken(mAuthState.getAccessToken());
                                    TMCHelper.getsInstance(Global.sharedContext).setAuthorization(SharedPrefHelper.getAuthToken());
                                    socioFeatureManager.onAuthenticationSessionChanged();
                                    // Both result callbacks are empty, so the outcome of userLogin
                                    // never reaches authReadyHandler.
                                    LicenseHelper.userLogin(LicenseHelper.isDeviceBaseAccount(), new TMCHelper.OnCompleteHandler() {
                                        @Override
                                        public void onFailed(Response response) {

                                        }

                                        @Override
                                        public void onSuccess(Response response) {

                                        }
                                    });
                                }
                                // Called after every token exchange, successful or not; only the
                                // no-code path calls onFailed.
                                authReadyHandler.onComplete(mAuthState);
                        }
                    });
        }else{
            Log.d(TAG, "Authorization Response is null");
            if(exception != null) {
                Log.d(TAG, "Authorization Exception received");
            }
            authReadyHandler.onFailed();
        }
    }

    public static void handleEndSessionResponse(Intent intent, String from) {
        Log.d(TAG, "handleEndSessionResponse from " + from);

        // A result without an AuthorizationException counts as success; on failure nothing is
        // cleared.
        final AuthorizationException exception = AuthorizationException.fromIntent(intent);
        if(exception != null) {
            Log.d(TAG, "End Session failed");
        }else{
            Log.d(TAG, "End Session success");
            mAuthState = new AuthState();
            userInfo = null;
            SharedPrefHelper.setAuthState(mAuthState.jsonSerializeString());
            SharedPrefHelper.setAuthToken("");
            TMCHelper.getsInstance(Global.sharedContext).setAuthorization("");
            SharedPrefHelper.setBusinessEntityUID("");
            // Invalidating pending writes and clearing the App ID happen together under
            // APP_ID_WRITE_LOCK, relative to any other code that holds that lock.
            synchronized (TMCHelperBase.APP_ID_WRITE_LOCK) {
                TMCHelperBase.invalidatePendingAppIdWrites();
                SharedPrefHelper.setAppId("");
            }
            Log.i(TAG, "Cleared TMC App ID (TMCModule + app mirror) on sign-out");
            SharedPrefHelper.setFirebaseTokenSent(false);
            SharedPrefHelper.setUserLoginCompleted(false);
            SocioFeatureManager socioFeatureManager = SocioFeatureManager.getInstance(Global.sharedContext);
            socioFeatureManager.clearProfileOnSignOut();
            socioFeatureManager.reprobeDeviceProfileOnceAfterSignOut();

            // Redirect to SplashActivity to reset the app state after successful logout
            Intent splashIntent = new Intent(Global.sharedContext, SplashActivity.class);
            // CLEAR_TASK removes the existing activities so the app starts again at the splash
            // screen; NEW_TASK is needed to start an activity from a non-activity context.
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Global.sharedContext.startActivity(splashIntent);
        }
    }

    /**
     * Shows a non-cancelable confirmation. Only the action button calls endSession, which needs
     * the context to be an Activity.
     */
    public static void performSignOut(Context context) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialogContent = new CommonDialog(context);
        dialogContent.setTitle(Global.sharedContext.getString(R.string.setting_account_signout_title));
        dialogContent.setMessage(Global.sharedContext.getString(R.string.setting_account_signout_desc));
        dialogContent.setBtnAction(Global.sharedContext.getString(R.string.setting_account_signout), (View v) -> {
            endSession((Activity) context, "Sign Out Dialog");

            if(confirmDialog!=null && confirmDialog.isShowing()){
                confirmDialog.dismiss();
            }
        });
        dialogContent.setBtnCancel(Global.sharedContext.getString(R.string.cancel), (View v) -> {
            if(confirmDialog!=null && confirmDialog.isShowing()){
                confirmDialog.dismiss();
            }
        });
        mBuilder.setView(dialogContent.getRootView());
        mBuilder.setCancelable(false);
        // Kept in a static field so either button's handler can dismiss the dialog that was shown
        // last.
        confirmDialog = mBuilder.show();
    }

    /**
     * Sends the stored ID token as a hint and the sign-in redirect URI as the post-logout target.
     * The calling activity receives the result under RC_END_SESSION.
     */
    public static void endSession(Activity activity, String from) {
        Log.e(TAG, "endSession from " + from);
        EndSessionRequest endSessionRequest = new EndSessionRequest.Builder(config)
                .setPostLogoutRedirectUri(Uri.parse(Global.sharedContext.getString(R.string.oidc_redirect_uri)))
                .setIdTokenHint(mAuthState.getIdToken())
                .build();

        AuthorizationService authService = new AuthorizationService(activity);
        Intent endSessionIntent = authService.getEndSessionRequestIntent(endSessionRequest);
        activity.startActivityForResult(endSessionIntent, RC_END_SESSION);

    }

    /**
     * Clears all of this app's data, not just shared preferences. It first calls the hidden
     * two-argument clearApplicationUserData by reflection, with a proxy as the observer. If
     * reflection fails, it falls back to the public no-argument method, logging any error.
     */
    public static void cleanupSharedPref(Context context) {
        try {
            ActivityManager am = (ActivityManager)  context.getSystemService(Context.ACTIVITY_SERVICE);
            Class<?> IPackageDataObserver = Class.forName("android.content.pm.IPackageDataObserver");
            Method method = am.getClass().getMethod("clearApplicationUserData", String.class, IPackageDataObserver);
            method.invoke( am, context.getPackageName(), Proxy.newProxyInstance( IPackageDataObserver.getClassLoader(), new Class[] { IPackageDataObserver }, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] m_args) throws Throwable {
                    // The observer ignores every callback and returns null.
                    return null;
                }
            }));
        } catch (SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            e.printStackTrace();
            try {
                // clearing app data
                ((ActivityManager) Global.sharedContext.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
