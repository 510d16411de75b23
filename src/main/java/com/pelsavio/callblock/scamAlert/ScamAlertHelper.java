/*
 * Reads and replaces the account's emergency contact list on a remote server over OkHttp, and
 * hands results to callbacks on the main thread. Both calls get their headers from
 * getAuthorizedRequestBuilder, which signs the payload with the stored auth token and a
 * millisecond timestamp; if that builder cannot be made, the caller gets onError and no request is
 * sent. getSagaContacts parses the contactList array into EmergencyContact objects and saves a
 * non-empty result to CallblockSettings. updateSagaContacts posts CallblockSettings.contactsRaw()
 * back to the same path. OkHttp runs its callbacks off the UI thread, so mainHandler moves each
 * result back to the main thread.
 */
package com.pelsavio.callblock.scamAlert;

import android.os.Handler;
import android.os.Looper;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.util.EncryptionUtils;
import com.pelsavio.util.Global;
import com.pelsavio.util.HashUtil;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScamAlertHelper {
    private static final String private_key = "!CRYPT!5235399ACE0D4EA8B1058FF04779C7AD7771E4A846103B3C3FFCE087F8DDD5F31004E8951EC1A375AE3406E2C32";

    private static final String private_iv = "!CRYPT!52398EB5601C3841DBAFB048DF0C86DD41EC117DA32CF278C895A3A2443E5A4AE4B48FA694B5730C2CF1B677362";
    private static final String TAG = "ScamAlertHelper";
    /**
     * Resolved once when the class is initialised, so Global.sharedContext must already be set
     * before ScamAlertHelper is first touched, and the address is fixed from then on.
     */
    private static final String BASE_URL = Global.sharedContext.getString(R.string.tmc_server_address);
    private static final String CONTACTS_PATH = "/facade_api/v3/account/contacts";
    public static final String SAGA_API_KEY = private_key;

    public static final String SAGA_API_IV = private_iv;
    /**
     * Captured when this helper is constructed; a token stored in SharedPrefHelper afterwards is
     * not seen by this instance.
     */
    private String authToken = SharedPrefHelper.getAuthToken();
    private OkHttpClient client = new OkHttpClient();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both methods are always invoked on the main thread through mainHandler.
     */
    public interface ContactCallback {
        void onSuccess(ArrayList<EmergencyContact> contacts);
        void onError(String error);
    }
    public void getSagaContacts(final ContactCallback callback) {
        String requestUrl = BASE_URL + CONTACTS_PATH;
        // A GET carries no body, so the signature is computed over an empty payload.
        Request.Builder builder = getAuthorizedRequestBuilder("");
        if (builder == null) {
            mainHandler.post(() -> callback.onError("Failed to build request"));
            return;
        }
        Request request = builder
                .url(requestUrl)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // separate close.
                    String responseBody = response.body().string();
                    Log.d("_Callblock", "processResponseBody : " + responseBody);
                    try {
                        ArrayList<EmergencyContact> contactsArray = new ArrayList<>();
                        JSONObject root = new JSONObject(responseBody);
                        JSONArray contacts = root.optJSONArray("contactList");
                        // A missing or empty contactList leaves the saved contacts untouched but
                        // still reports success with an empty list.
                        if (contacts != null && contacts.length() != 0) {
                            for (int i = 0; i < contacts.length(); i++) {
                                contactsArray.add(EmergencyContact.fromJson(contacts.getJSONObject(i)));
                            }
                            Log.d("_Callblock", "contactsArray size : " + contactsArray.size());
                            CallblockSettings.setContacts(contactsArray);
                        } else {
                            Log.d("_Callblock", "contacts is empty");
                        }
                        mainHandler.post(() -> callback.onSuccess(contactsArray));
                    } catch (JSONException e) {
                        // One malformed entry aborts the whole parse: entries already read are
                        // dropped and CallblockSettings is not written.
                        mainHandler.post(() -> callback.onError("JSON parsing error: " + e.getMessage()));
                    }
                } else {
                    // Closing frees the connection; the status code is still readable afterwards,
                    // so the error message below keeps it.
                    response.close();
                    mainHandler.post(() -> callback.onError("Server error: " + response.code()));
                }
            }
        });
    }

    public interface RegisterCallback {
        void onSuccess(String message);
        void onError(String error);
    }

    public void updateSagaContacts(final RegisterCallback callback) {
        String requestUrl = BASE_URL + CONTACTS_PATH;
        Map<String, Object> params = new HashMap<>();
        // Sends whatever CallblockSettings currently holds, so local edits must be stored there
        // before this call to reach the server.
        params.put("contactList", CallblockSettings.contactsRaw());
        JSONObject jsonBody = new JSONObject(params);
        long timestamp = new Date().getTime();
        String jsonStr = jsonBody.toString();
        String authToken1 = "Bearer " + authToken;
        String signStr = (
                authToken1 +
                        jsonStr +
                        Long.toString(timestamp) +
                        CONTACTS_PATH
        );
        String encStr, sha256 = "";
        try {
            sha256 = HashUtil.Encrypt(signStr, "SHA-256");
            Log.d("_Callblock", "sha256 : " + sha256);
            encStr = EncryptionUtils.build().encrypt(sha256, SAGA_API_KEY, SAGA_API_IV);
            Log.d("_Callblock", "encStr : " + encStr);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The same jsonStr is passed to getAuthorizedRequestBuilder below, so the signature covers
        // exactly the bytes that are posted.
        RequestBody body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonStr
        );

        Request.Builder builder = getAuthorizedRequestBuilder(jsonStr);
        if (builder == null) {
            mainHandler.post(() -> callback.onError("Failed to build request"));
            return;
        }
        Request request = builder
                .url(requestUrl)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status is needed here, so the body is closed unread.
                response.close();
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callback.onSuccess("Contact updated successfully"));
                } else {
                    mainHandler.post(() -> callback.onError("Server error: " + response.code()));
                }
            }
        });
    }

    /**
     * Returns a builder with authentication and signing headers but no URL or method; callers add
     * those. The signature is the SHA-256 of "Bearer <token>" + payload + timestamp +
     * CONTACTS_PATH, encrypted with SAGA_API_KEY and SAGA_API_IV. For example, token abc, an empty
     * payload and timestamp 1700 give the string "Bearer abc1700/facade_api/v3/account/contacts".
     * Any exception while hashing, encrypting or building headers returns null instead of
     * propagating.
     */
    private Request.Builder getAuthorizedRequestBuilder(String payload) {
        try {
            // The clock is read once and reused for both the signed string and the x-mob-timestamp
            // header, so the server can rebuild the exact string that was hashed.
            long timestamp = new Date().getTime();
            String jsonStr = payload;
            String authToken = "Bearer " + this.authToken;

            String signStr = (
                    authToken +
                            jsonStr +
                            Long.toString(timestamp) +
                            CONTACTS_PATH
            );
            String encStr, sha256 = "";
            sha256 = HashUtil.Encrypt(signStr, "SHA-256");
            Log.d("_Callblock", "sha256 : " + sha256);
            encStr = EncryptionUtils.build().encrypt(sha256, SAGA_API_KEY, SAGA_API_IV);
            Log.d("_Callblock", "encStr : " + encStr);
            // X-Custom-Context takes its own new Date() reading, joined by a dot to a generated
            // random string, so its time is independent of the signed timestamp. The X-TMC headers
            // read user, app and version values from the tmcmodule SharedPrefHelper at the moment
            // each request is built.
            return new Request.Builder()
                    .addHeader("Authorization", authToken)
                    .addHeader("x-mob-uuid", Utils.guidGenerate(Global.sharedContext))
                    .addHeader("x-mob-timestamp", Long.toString(timestamp))
                    .addHeader("x-mob-signature", encStr)
                    .addHeader("Content-Type", "application/json;charset=utf8")
                    .addHeader("X-Connext-Pid", "SCA0")
                    .addHeader("X-Custom-Context", LicenseHelper.genC3Token(
                            String.format(
                                    Locale.US,
                                    "%s.%s",
                                    String.valueOf(new Date().getTime()),
                                    Utils.generateRandLengthString(20, 40)
                            ),
                            LicenseHelper.getBusinessEntityUID()))
                    .addHeader("Platform", "android")
                    .addHeader("X-TMCUuid", com.pelsavio.tmcmodule.SharedPrefHelper.getUserId())
                    .addHeader("X-TMCAppID", com.pelsavio.tmcmodule.SharedPrefHelper.getAppId())
                    .addHeader("X-TMCTimeZone", TimeZone.getDefault().getID())
                    .addHeader("X-TMCAppVersion", com.pelsavio.tmcmodule.SharedPrefHelper.getAppVersion())
                    .addHeader("X-TMCPackageName", Global.sharedContext.getPackageName());
        } catch (Exception e) {
            Log.d(TAG, "getAuthorizedRequestBuilder failed : " + e);
            return null;
        }
    }
}
