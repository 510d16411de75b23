/*
 * Sends requests to the socio endpoints through the shared TMCHelper and returns results as plain
 * maps. Each public call picks an endpoint and a body. Then post or get checks that an app id is
 * stored, copies the saved auth token into TMCHelper and issues the request. The success and
 * failure callbacks both feed complete, which parses the body as JSON. A non-empty "error" field
 * becomes a SocioFeatureException; otherwise the JSON becomes nested Maps and Lists. onFailure is
 * posted to the main looper, but onSuccess runs on whatever thread TMCHelper calls back on.
 */
package com.pelsavio.callblock.sociofeature;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amazonaws.HttpMethod;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SocioFeatureApiClient {

    private static final String TAG = "SocioFeatureApiClient";
    /**
     * Requests pass only the relative endpoint to TMCHelper; this prefix appears only in log
     * lines.
     */
    private static final String SOCIO_PATH = "/facade_api/v3/poc/socio/";

    /**
     * Created lazily in getInstance; the client holds no other state, so one instance serves every
     * caller.
     */
    private static SocioFeatureApiClient instance;

    /**
     * onSuccess receives the whole parsed response object; onFailure receives an argument or
     * app-id error, a SocioFeatureException, or any exception thrown while a POST is built.
     */
    public interface Callback {
        void onSuccess(Map<String, Object> response);

        void onFailure(Exception error);
    }

    public static synchronized SocioFeatureApiClient getInstance() {
        if (instance == null) {
            instance = new SocioFeatureApiClient();
        }
        return instance;
    }

    /**
     * A null or empty bankId is reported on the main looper and nothing is sent; otherwise the id
     * is escaped with encode and sent as a query parameter.
     */
    public void getBankBranchList(String bankId, Callback callback) {
        if (TextUtils.isEmpty(bankId)) {
            fail(callback, new IllegalArgumentException("bankId is required"));
            return;
        }
        get("bankBranchList?bankId=" + encode(bankId), callback);
    }

    /** {@code POST /facade_api/v3/poc/socio/init} with the given bank id. */
    public void init(String bankId, Callback callback) {
        post("init", Collections.singletonMap("bankId", bankId), callback);
    }

    /**
     * Sends the caller's map as the JSON body to the same "init" endpoint that init uses.
     */
    public void recordConsent(Map<String, Object> request, Callback callback) {
        post("init", request, callback);
    }

    public void submitPersonalInfo(Map<String, Object> request, Callback callback) {
        post("personalInfo", request, callback);
    }

    public void getPersonalInfo(Callback callback) {
        get("personalInfo", callback);
    }

    public void sendOtp(Map<String, Object> request, Callback callback) {
        post("sendCode", request, callback);
    }

    public void verifyOtp(Map<String, Object> request, Callback callback) {
        post("validateCode", request, callback);
    }

    public void submitTrustedContact(Map<String, Object> request, Callback callback) {
        post("contacts", request, callback);
    }

    public void getTrustedContacts(Callback callback) {
        get("contacts", callback);
    }

    /**
     * Same bankId guard as getBankBranchList, but here the id travels in the JSON body rather than
     * the query string.
     */
    public void transferSocioDataToAccount(String bankId, Callback callback) {
        if (TextUtils.isEmpty(bankId)) {
            fail(callback, new IllegalArgumentException("bankId is required"));
            return;
        }
        post("transfer", Collections.singletonMap("bankId", bankId), callback);
    }

    private static String currentAppId() {
        return SharedPrefHelper.getAppId();
    }

    private static boolean isDeviceBaseAccount() {
        return LicenseHelper.isDeviceBaseAccount();
    }

    /**
     * Made locally with statusCode 0 and cooldown 0, the same values used for a response that
     * cannot be processed.
     */
    private static SocioFeatureException appIdNotReady() {
        return new SocioFeatureException("Socio API requires registered appId", 0, 0L);
    }

    /**
     * Hides everything after the first '?', so query values never reach the log; e.g.
     * "bankBranchList?bankId=B1" becomes "bankBranchList?<redacted>", and "contacts" is returned
     * unchanged.
     */
    private static String redactPath(String endpoint) {
        int idx = endpoint.indexOf('?');
        if (idx < 0) {
            return endpoint;
        }
        return (endpoint.substring(0, idx) + "?<redacted>");
    }

    /**
     * Pushes the saved token into TMCHelper only when it is non-empty; when none is saved,
     * whatever authorization TMCHelper already holds stays in place.
     */
    private static void syncAuthorization() {
        String authKey = SharedPrefHelper.getAuthToken();
        if (!TextUtils.isEmpty(authKey)) {
            TMCHelper.getsInstance(Global.sharedContext).setAuthorization(authKey);
        }
    }

    /**
     * The app-id check runs first and reports through fail, so nothing is sent without a
     * registered app id.
     */
    private void post(String endpoint, Map<String, Object> jsonBody, Callback callback) {
        if (TextUtils.isEmpty(currentAppId())) {
            Log.e(TAG, "[SOCIO_API] blocked: appId is not ready endpoint=" + redactPath(endpoint));
            fail(callback, appIdNotReady());
            return;
        }
        try {
            syncAuthorization();
            // Converts the body one entry at a time, with nested Maps and Lists turned into JSON
            // by toJsonValue; a null body is sent as "{}".
            JSONObject json = new JSONObject();
            if (jsonBody != null) {
                for (Map.Entry<String, Object> entry : jsonBody.entrySet()) {
                    json.put(entry.getKey(), toJsonValue(entry.getValue()));
                }
            }
            Log.i(TAG, "[SOCIO_API] INPUT method=POST path=" + SOCIO_PATH + redactPath(endpoint));
            TMCHelper.getsInstance(Global.sharedContext).requestSocioFeature(
                    endpoint,
                    isDeviceBaseAccount(),
                    json.toString(),
                    HttpMethod.POST,
                    Integer.MAX_VALUE,
                    new TMCHelper.OnCompleteHandler() {
                        @Override
                        public void onSuccess(Response response) {
                            // The success response is cast to RawResponse to read its raw body
                            // text.
                            complete(callback, SOCIO_PATH + endpoint, "POST",
                                    ((TMCHelperBase.RawResponse) response).getBody());
                        }

                        @Override
                        public void onFailed(Response response) {
                            // A failed request is parsed the same way: if its string form is JSON
                            // with an error field, the server's errorCode and cooldown reach the
                            // caller; a null response becomes an empty body and a processing
                            // error.
                            complete(callback, SOCIO_PATH + endpoint, "POST",
                                    response == null ? "" : response.toString());
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending the request, including a JSONException from
            // a top-level put, reaches onFailure here.
            fail(callback, e);
        }
    }

    /**
     * Unlike post, this request is not wrapped in try/catch, so an exception from
     * syncAuthorization or requestSocioFeature reaches the caller instead of onFailure.
     */
    private void get(String endpoint, Callback callback) {
        if (TextUtils.isEmpty(currentAppId())) {
            Log.e(TAG, "[SOCIO_API] blocked: appId is not ready endpoint=" + redactPath(endpoint));
            fail(callback, appIdNotReady());
            return;
        }
        syncAuthorization();
        Log.i(TAG, "[SOCIO_API] INPUT method=GET path=" + SOCIO_PATH + redactPath(endpoint));
        TMCHelper.getsInstance(Global.sharedContext).requestSocioFeature(
                endpoint,
                isDeviceBaseAccount(),
                null,
                HttpMethod.GET,
                Integer.MAX_VALUE,
                new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response response) {
                        complete(callback, SOCIO_PATH + endpoint, "GET",
                                ((TMCHelperBase.RawResponse) response).getBody());
                    }

                    @Override
                    public void onFailed(Response response) {
                        complete(callback, SOCIO_PATH + endpoint, "GET",
                                response == null ? "" : response.toString());
                    }
                });
    }

    private void complete(Callback callback, String path, String method, String body) {
        try {
            if (TextUtils.isEmpty(body)) {
                throw new IllegalStateException("Empty socioFeature response");
            }
            JSONObject response = new JSONObject(body);
            // An error counts only when the key exists, is not JSON null and has a non-empty
            // string value; e.g. {"error":"","data":1} is handled as success.
            if (response.has("error") && !response.isNull("error") &&
                    !TextUtils.isEmpty(response.optString("error"))) {
                // errorCode and cooldown read as 0 when missing or not numeric.
                int statusCode = response.optInt("errorCode", 0);
                long cooldownSeconds = response.optLong("cooldown", 0L);
                Log.e(TAG, "[SOCIO_API] OUTPUT method=" + method + " path=" + redactPath(path)
                        + " status=" + statusCode + " cooldown=" + cooldownSeconds + " error");
                throw new SocioFeatureException("Socio request failed", statusCode, cooldownSeconds);
            }
            Log.i(TAG, "[SOCIO_API] OUTPUT method=" + method + " path=" + redactPath(path)
                    + " status=200");
            // onSuccess is called inside the try, so an exception thrown by the caller's handler
            // is caught below and reported to onFailure as a processing error.
            callback.onSuccess(toMap(response));
        } catch (SocioFeatureException e) {
            // Server errors keep their statusCode and cooldownSeconds.
            fail(callback, e);
        } catch (Exception e) {
            Log.e(TAG, "socio response parse failed");
            // Every other exception, JSON parse errors included, is replaced by a generic
            // exception with zeros, and the original cause is not passed on.
            fail(callback, new SocioFeatureException("Unable to process socio response", 0, 0L));
        }
    }

    /**
     * Builds a HashMap, so the key order of the JSON object is not kept; values are unwrapped
     * recursively.
     */
    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, unwrap(json.opt(key)));
        }
        return map;
    }

    private static Object toJsonValue(Object value) {
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Object entryObject : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) entryObject;
                try {
                    // Keys go through String.valueOf, so a null key becomes "null"; an entry whose
                    // put throws is dropped, and the rest of the map is still sent.
                    json.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
                } catch (Exception ignored) {
                }
            }
            return json;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        // Strings, numbers, booleans and other values are returned unchanged for JSONObject to
        // store.
        return value;
    }

    private static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.opt(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null, so callers check for plain null; strings, numbers and
        // booleans come back unchanged.
        return value == JSONObject.NULL ? null : value;
    }

    private static String encode(String value) {
        // Replaces % first, so the %xx sequences added by the later replacements are not escaped
        // again; e.g. "a b&c" becomes "a%20b%26c". Other characters are left as they are.
        return value.replace("%", "%25").replace(" ", "%20").replace("&", "%26").replace("?", "%3F");
    }

    private static void fail(Callback callback, Exception error) {
        if (callback != null) {
            // The Handler is bound to the main looper, so onFailure runs on the main thread even
            // when fail is called from a network thread; a null callback drops the error.
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(error));
        }
    }

    /**
     * statusCode comes from the response's errorCode and cooldownSeconds from its cooldown field;
     * instances made locally carry 0 for both.
     */
    public static class SocioFeatureException extends Exception {
        public final int statusCode;
        public final long cooldownSeconds;

        public SocioFeatureException(String message, int statusCode, long cooldownSeconds) {
            super(message);
            this.statusCode = statusCode;
            this.cooldownSeconds = cooldownSeconds;
        }
    }

}
