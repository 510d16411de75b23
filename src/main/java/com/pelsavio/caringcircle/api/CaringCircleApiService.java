/*
 * Sends Caring Circle requests to a server whose base URL comes from a string resource and reports
 * each outcome through an OnCompleteHandler callback. Every public operation returns at once and
 * does its work on a thread from a cached pool. On that thread it reads the business entity UID
 * from LicenseHelper, builds a URL and, for POSTs, a JSON body, gets fresh headers from
 * buildCCSHeaders, and hands them to the GET, POST or DELETE send method. The send methods fold
 * HTTP errors and network failures into a JSON string, so every operation runs the same checks in
 * order: a top-level "error" key, then a "code" other than 200, then typed parsing. Callbacks run
 * on the pool thread. The private methods at the end build the same response types from
 * MockCaringCircleStorage after a short sleep, with no network call.
 */
package com.pelsavio.caringcircle.api;

import android.content.Context;

import com.pelsavio.callblock.R;
import com.pelsavio.caringcircle.MockCaringCircleStorage;
import com.pelsavio.caringcircle.MockErrorHelper;
import com.pelsavio.caringcircle.api.data.AddDeviceResponse;
import com.pelsavio.caringcircle.api.data.CCSErrorResponse;
import com.pelsavio.caringcircle.api.data.CCSResponse;
import com.pelsavio.caringcircle.api.data.CreateProfileResponse;
import com.pelsavio.caringcircle.api.data.GetCircleResponse;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caring Circle API Service
 * Provides API operations for Caring Circle functionality
 */
public class CaringCircleApiService {
    private static final String TAG = "CaringCircleApiService";
    /**
     * Sent only as the Content-Type header value; the POST body gets its own media type string,
     * "application/json; charset=utf-8", in sendPostRequest.
     */
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf8";
    
    /**
     * Kept for Utils.guidGenerate, which the headers (device base case) and several request bodies
     * need on every call, and for the base URL lookup in the constructor.
     */
    private Context mContext;
    /**
     * Runs every request and every mock method. A cached pool reuses an idle thread or starts a
     * new one, so concurrent operations do not wait in a queue behind each other, and their
     * callbacks can arrive in any order.
     */
    private ExecutorService mExecutorService;
    /**
     * Read once in the constructor. Each PATH constant starts with '/' and is joined to this value
     * by plain string concatenation, with no separator added.
     */
    private String mBaseUrl;
    
    // Header keys
    private static final String HEADER_KEY_CONTENT_TYPE = "Content-Type";
    /**
     * The send methods copy every key that buildCCSHeaders puts into its JSONObject onto the
     * request as an HTTP header. Content-Type, Platform, X-Connext-Pid, X-Device-Locale and
     * X-Timestamp are always set. Then either X-Custom-Context and X-Device-Base, or Authorization
     * and X-Custom-Context, are added, depending on the account type.
     */
    private static final String HEADER_KEY_PLATFORM = "Platform";
    private static final String HEADER_KEY_CONNEXT_PID = "X-Connext-Pid";
    private static final String HEADER_KEY_DEVICE_LOCALE = "X-Device-Locale";
    private static final String HEADER_KEY_TIMESTAMP = "X-Timestamp";
    private static final String HEADER_KEY_CUSTOM_CONTEXT = "X-Custom-Context";
    private static final String HEADER_KEY_DEVICE_BASE = "X-Device-Base";
    private static final String HEADER_KEY_AUTHORIZATION = "Authorization";
    
    // Platform values
    private static final String PLATFORM_ANDROID = "android";
    /**
     * Used twice: as the X-Connext-Pid header value on every request, and as the product query
     * parameter in getCircle.
     */
    private static final String PRODUCT_ID_SCA0 = "SCA0";
    
    // API Paths (relative to base URL)
    private static final String PATH_RESOURCE_CC_PROFILES = "/v1/resource/cc-profiles";
    /**
     * Target of createCircle's POST.
     */
    private static final String PATH_RESOURCE_CC_PROFILE_DEVICE = "/v1/resource/cc-profile-device";
    /**
     * Shared by removeProfile, which sends a DELETE with query parameters, and moveProfile, which
     * sends a POST with a JSON body, so only the HTTP method tells the two operations apart.
     */
    private static final String PATH_RESOURCE_CIRCLE_PROFILE = "/v1/resource/circle/profile";
    /**
     * Target of createProfile's POST.
     */
    private static final String PATH_RESOURCE_CC_INVITATION = "/v1/resource/cc-invitation";
    /**
     * Target of addDevice's POST.
     */
    private static final String PATH_RESOURCE_CIRCLE_DEVICE = "/v1/resource/circle/device";

    /**
     * Needs a context that can resolve R.string.ccs_base_url. The base URL is fixed for the life
     * of this instance, so a different URL needs a new instance.
     */
    public CaringCircleApiService(Context context) {
        mContext = context;
        mExecutorService = Executors.newCachedThreadPool();
        // Every request URL below starts with this value.
        mBaseUrl = context.getString(R.string.ccs_base_url);
    }
    
    /**
     * Build CCS headers for all requests
     * @param timestamp timestamp in milliseconds
     * @return JSONObject containing all required headers
     */
    public JSONObject buildCCSHeaders(long timestamp) {
        // Every value put here is a String, because the send methods read each back with getString
        // and pass it to OkHttp's addHeader.
        JSONObject headers = new JSONObject();
        
        // A JSONException from any put skips the rest of this block. The object then holds only
        // the headers put so far, and it is still returned and sent.
        try {
            // Check if using device base account
            boolean isDeviceBase = LicenseHelper.isDeviceBaseAccount();
            
            // Required headers
            headers.put(HEADER_KEY_CONTENT_TYPE, CONTENT_TYPE_JSON);
            headers.put(HEADER_KEY_PLATFORM, PLATFORM_ANDROID);
            headers.put(HEADER_KEY_CONNEXT_PID, PRODUCT_ID_SCA0);
            // Read again for each request, so a change to the device locale shows up on the next
            // call.
            headers.put(HEADER_KEY_DEVICE_LOCALE, Utils.getCleanDeviceLocaleTag());
            // Written as decimal milliseconds. The same value feeds the token generation below, so
            // the header and the token come from one instant, and each request built later gets a
            // new one.
            headers.put(HEADER_KEY_TIMESTAMP, String.valueOf(timestamp));
            
            // Exactly one of the two branches adds X-Custom-Context, so that header appears once
            // in either case.
            if (isDeviceBase) {
                // Device Base account - use X-Device-Base and X-Custom-Context
                String deviceId = Utils.guidGenerate(mContext);
                // The token is derived from this device's ID and the same timestamp sent in
                // X-Timestamp.
                String deviceBaseToken = LicenseHelper.genDeviceBaseToken(deviceId, timestamp);
                headers.put(HEADER_KEY_CUSTOM_CONTEXT, deviceBaseToken);
                // String.valueOf(true) gives the text "true". This header appears only in the
                // device base branch, so its absence marks the other account type.
                headers.put(HEADER_KEY_DEVICE_BASE, String.valueOf(true));
            } else {
                // C3 account - use Authorization Bearer token + X-Custom-Context
                String c3AccessToken = SharedPrefHelper.getAuthToken();
                // The same UID that each operation also sends in its query string or body as
                // business_entity_uid.
                String licenseUid = LicenseHelper.getBusinessEntityUID();
                // Generate a random nonce for C3 token
                String nonce = String.format(Locale.US, "%s.%s", String.valueOf(timestamp), Utils.generateRandLengthString(20, 40));
                // The token combines this call's nonce with the license UID, so it changes on
                // every header build, not just when the account changes.
                String c3Token = LicenseHelper.genC3Token(nonce, licenseUid);
                // The stored access token and the generated token travel in two separate headers.
                // String concatenation turns a null token into the text "null" after "Bearer ".
                headers.put(HEADER_KEY_AUTHORIZATION, "Bearer " + c3AccessToken);
                headers.put(HEADER_KEY_CUSTOM_CONTEXT, c3Token);
            }
            
            // Only header names are logged, values carry tokens
            Log.i(TAG, "Built CCS headers: " + headers.names());
        } catch (JSONException e) {
            // The error is only logged. The caller gets the partial headers and carries on with
            // the request.
            Log.e(TAG, "Error building CCS headers: " + e.getMessage());
        }
        
        // Never null, so the send methods always receive an object to copy from.
        return headers;
    }
    
    /**
     * Fetches the license's circle with profiles and devices included. The handler gets a
     * GetCircleResponse through onSuccess, or a CCSErrorResponse through onFailed. A null handler
     * is allowed; the request still runs and only the logs record the result.
     */
    public void getCircle(final OnCompleteHandler onCompleteHandler) {
        // The blocking network call inside sendGetRequest must stay off the caller's thread, so
        // the whole sequence runs as one pool task.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get business entity UID from license
                    String businessEntityUID = LicenseHelper.getBusinessEntityUID();
                    
                    // The UID is appended to the query text exactly as returned, with no encoding
                    // step.
                    Log.i(TAG, "getCircle called with businessEntityUid: " + businessEntityUID);
                    
                    // Build URL with relative path
                    String url = mBaseUrl + PATH_RESOURCE_CC_PROFILES 
                            + "?business_entity_uid=" + businessEntityUID 
                            + "&include_profiles=true&include_devices=true"
                            + "&product=" + PRODUCT_ID_SCA0;
                    
                    // With UID u1 the URL is the base followed by
                    // /v1/resource/cc-profiles?business_entity_uid=u1&include_profiles=true&include_devices=true&product=SCA0.
                    Log.i(TAG, "getCircle URL: " + url);
                    
                    // Build headers
                    long timestamp = System.currentTimeMillis();
                    // Headers are built on the pool thread right before sending, so X-Timestamp
                    // and the tokens match the moment of this request.
                    JSONObject headers = buildCCSHeaders(timestamp);
                    
                    // Send GET request
                    String result = sendGetRequest(url, headers);
                    
                    // Parse result
                    JSONObject resultsJson = new JSONObject(result);
                    
                    // Check for error response
                    if (resultsJson.has("error")) {
                        // "error" is checked before "code", so a body carrying both is reported
                        // from its error object and its code is never read.
                        CCSErrorResponse errorResponse = CCSErrorResponse.parseErrorResponse(resultsJson);
                        Log.e(TAG, "getCircle failed with error: " + errorResponse.toString());
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Check response code
                    int code = resultsJson.optInt("code", 200);
                    // A missing "code" counts as 200, so a plain success body passes. Any other
                    // number fails here: the -2 or -3 the send methods write for network or SSL
                    // failures, an HTTP status such as 404 folded in by them, and also a 201 sent
                    // by the server. Example: an unknown host gives {"code":-2,...}, and the
                    // handler gets onFailed with code -2.
                    if (code != 200) {
                        Log.e(TAG, "getCircle failed with code: " + code);
                        if (onCompleteHandler != null) {
                            // A body with a bad code but no "message" gives an error with an empty
                            // message, not a null one.
                            CCSErrorResponse errorResponse = new CCSErrorResponse(code, resultsJson.optString("message", ""));
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Parse response
                    GetCircleResponse response = GetCircleResponse.parseJson(resultsJson);
                    // Only a null from parseJson counts as a parse failure. Whatever it returns
                    // otherwise goes to the handler unchecked.
                    if (response != null) {
                        Log.i(TAG, "getCircle success");
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onSuccess(response);
                        }
                    } else {
                        Log.e(TAG, "getCircle failed to parse response");
                        if (onCompleteHandler != null) {
                            // This class uses -4 for a response it could not parse, -1 for an
                            // exception, -2 for a network error and -3 for an SSL peer failure.
                            // Other codes come from the server or from the HTTP status.
                            CCSErrorResponse errorResponse = new CCSErrorResponse(-4);
                            onCompleteHandler.onFailed(errorResponse);
                        }
                    }
                    
                } catch (Exception e) {
                    // This catch is also reached when the body is not JSON. That covers an empty
                    // 2xx body, or a non-2xx body that contains a quoted "error" or "code" (the
                    // send method parses it). It is reached too when the handler's own onSuccess
                    // throws, and that handler then gets onFailed as well. e.getMessage() may be
                    // null.
                    Log.e(TAG, "getCircle error: " + e.getMessage());
                    // Goes to standard error in addition to the tagged log line above.
                    e.printStackTrace();
                    if (onCompleteHandler != null) {
                        // Every exception becomes code -1 here, including a JSONException thrown
                        // out of a send method or out of errorBodyWithStatus.
                        CCSErrorResponse errorResponse = new CCSErrorResponse(-1, e.getMessage());
                        onCompleteHandler.onFailed(errorResponse);
                    }
                }
            }
        });
    }
    
    /**
     * Creates a circle for this device and, when given, either a new profile or an existing one.
     * On success the handler receives a GetCircleResponse, the same type getCircle delivers.
     */
    public void createCircle(final String profileId, final String profileName, final Integer profilePhotoId,
                            final String circleName, final OnCompleteHandler onCompleteHandler) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get business entity UID from license and device unique ID
                    String businessEntityUID = LicenseHelper.getBusinessEntityUID();
                    // The ID comes from the same generator used for X-Device-Base requests, so
                    // this device's identity in the body matches the one behind its header token.
                    String deviceUniqueId = Utils.guidGenerate(mContext);
                    
                    Log.i(TAG, "createCircle called with businessEntityUid: " + businessEntityUID 
                        + ", deviceUniqueId: " + deviceUniqueId
                        + ", profileId: " + profileId + ", profileName: " + profileName);
                    
                    // Build URL with relative path
                    String url = mBaseUrl + PATH_RESOURCE_CC_PROFILE_DEVICE;
                    
                    Log.i(TAG, "createCircle URL: " + url);
                    
                    // Build headers
                    long timestamp = System.currentTimeMillis();
                    JSONObject headers = buildCCSHeaders(timestamp);
                    
                    // Build body
                    JSONObject body = new JSONObject();
                    body.put("business_entity_uid", businessEntityUID);
                    body.put("device_unique_id", deviceUniqueId);

                    // A photo ID is sent only together with a non-empty profile_name. A photo ID
                    // passed with an empty or null name is dropped from the body.
                    if (profileName != null && !profileName.isEmpty()) {
                        body.put("profile_name", profileName);
                        if (profilePhotoId != null) {
                            body.put("profile_photo_id", profilePhotoId);
                        }
                    }

                    // Checked on its own, so a body can carry both profile_name and profile_id;
                    // the server decides which applies. The local createCircleMock instead uses
                    // the name first and ignores the ID when both are given.
                    if (profileId != null && !profileId.isEmpty()) {
                        body.put("profile_id", profileId);
                    }

                    // Left out when null or empty. The request then has no circle_name, while
                    // createCircleMock falls back to "Mock Circle".
                    if (circleName != null && !circleName.isEmpty()) {
                        body.put("circle_name", circleName);
                    }
                    
                    // The full body is logged, including the device and business entity IDs.
                    Log.i(TAG, "Request body: " + body.toString());
                    
                    // Send POST request
                    String result = sendPostRequest(url, headers, body);
                    
                    // Parse result
                    JSONObject resultsJson = new JSONObject(result);
                    
                    // Check for error response
                    if (resultsJson.has("error")) {
                        // Same error-first order as in getCircle: a top-level "error" object
                        // decides the failure before any "code" is read.
                        CCSErrorResponse errorResponse = CCSErrorResponse.parseErrorResponse(resultsJson);
                        Log.e(TAG, "createCircle failed with error: " + errorResponse.toString());
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Check response code
                    int code = resultsJson.optInt("code", 200);
                    // A network or HTTP failure arrives here as a JSON code from sendPostRequest,
                    // not as an exception. It is reported with that code, for example -2 for an IO
                    // failure.
                    if (code != 200) {
                        Log.e(TAG, "createCircle failed with code: " + code);
                        if (onCompleteHandler != null) {
                            CCSErrorResponse errorResponse = new CCSErrorResponse(code, resultsJson.optString("message", ""));
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Parse response
                    GetCircleResponse response = GetCircleResponse.parseJson(resultsJson);
                    // Parsed with GetCircleResponse rather than a type of its own, so the handler
                    // can treat the result like a getCircle result.
                    if (response != null) {
                        Log.i(TAG, "createCircle success");
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onSuccess(response);
                        }
                    } else {
                        Log.e(TAG, "createCircle failed to parse response");
                        if (onCompleteHandler != null) {
                            // -4 marks a 2xx body with no error and no bad code that
                            // GetCircleResponse could not turn into a response.
                            CCSErrorResponse errorResponse = new CCSErrorResponse(-4);
                            onCompleteHandler.onFailed(errorResponse);
                        }
                    }
                    
                } catch (Exception e) {
                    Log.e(TAG, "createCircle error: " + e.getMessage());
                    e.printStackTrace();
                    if (onCompleteHandler != null) {
                        // Any exception, including an interrupted or failed parse of the response
                        // body, reaches the handler as code -1 with the exception's message, which
                        // may be null.
                        CCSErrorResponse errorResponse = new CCSErrorResponse(-1, e.getMessage());
                        onCompleteHandler.onFailed(errorResponse);
                    }
                }
            }
        });
    }
    
    /**
     * Posts a new profile into an existing circle. The handler receives a CreateProfileResponse, a
     * different type from the circle-shaped results of createCircle and moveProfile.
     */
    public void createProfile(final String caringCircleId, final String profileName, final Integer profilePhotoId,
                             final OnCompleteHandler onCompleteHandler) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get business entity UID from license and device unique ID
                    String businessEntityUID = LicenseHelper.getBusinessEntityUID();
                    // Sent in the body on every call, so the profile request is tied to this
                    // device as well as to the license.
                    String deviceUniqueId = Utils.guidGenerate(mContext);
                    
                    Log.i(TAG, "createProfile called with businessEntityUid: " + businessEntityUID 
                        + ", deviceUniqueId: " + deviceUniqueId
                        + ", caringCircleId: " + caringCircleId + ", profileName: " + profileName);
                    
                    // Build URL with relative path
                    String url = mBaseUrl + PATH_RESOURCE_CC_INVITATION;
                    
                    Log.i(TAG, "createProfile URL: " + url);
                    
                    // Build headers
                    long timestamp = System.currentTimeMillis();
                    JSONObject headers = buildCCSHeaders(timestamp);
                    
                    // Build body
                    JSONObject body = new JSONObject();
                    body.put("business_entity_uid", businessEntityUID);
                    body.put("device_unique_id", deviceUniqueId);
                    // Both values are put without checks. An org.json put with a null value
                    // removes the key instead of writing null, so a null circle ID or name is
                    // simply left out of the body.
                    body.put("caring_circle_id", caringCircleId);
                    body.put("profile_name", profileName);
                    // Unlike createCircle, the photo ID here does not depend on the name being
                    // non-empty; only null leaves it out.
                    if (profilePhotoId != null) {
                        body.put("profile_photo_id", profilePhotoId);
                    }
                    
                    Log.i(TAG, "Request body: " + body.toString());
                    
                    // Send POST request
                    String result = sendPostRequest(url, headers, body);
                    
                    // Parse result
                    JSONObject resultsJson = new JSONObject(result);
                    
                    // Check for error response
                    if (resultsJson.has("error")) {
                        // Error bodies take the same path in all five network operations, so a
                        // change to CCSErrorResponse parsing affects them all alike.
                        CCSErrorResponse errorResponse = CCSErrorResponse.parseErrorResponse(resultsJson);
                        Log.e(TAG, "createProfile failed with error: " + errorResponse.toString());
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Check response code
                    int code = resultsJson.optInt("code", 200);
                    if (code != 200) {
                        Log.e(TAG, "createProfile failed with code: " + code);
                        if (onCompleteHandler != null) {
                            CCSErrorResponse errorResponse = new CCSErrorResponse(code, resultsJson.optString("message", ""));
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Parse response
                    CreateProfileResponse response = CreateProfileResponse.parseJson(resultsJson);
                    // Only this operation parses with CreateProfileResponse; a null result becomes
                    // the -4 failure below.
                    if (response != null) {
                        Log.i(TAG, "createProfile success");
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onSuccess(response);
                        }
                    } else {
                        Log.e(TAG, "createProfile failed to parse response");
                        if (onCompleteHandler != null) {
                            CCSErrorResponse errorResponse = new CCSErrorResponse(-4);
                            onCompleteHandler.onFailed(errorResponse);
                        }
                    }
                    
                } catch (Exception e) {
                    Log.e(TAG, "createProfile error: " + e.getMessage());
                    e.printStackTrace();
                    if (onCompleteHandler != null) {
                        CCSErrorResponse errorResponse = new CCSErrorResponse(-1, e.getMessage());
                        onCompleteHandler.onFailed(errorResponse);
                    }
                }
            }
        });
    }
    
    /**
     * Deletes a profile using query parameters only, with no body. On success the handler receives
     * a CCSResponse with no data, so it learns only that the call succeeded.
     */
    public void removeProfile(final String profileId, final OnCompleteHandler onCompleteHandler) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get business entity UID from license
                    String businessEntityUID = LicenseHelper.getBusinessEntityUID();
                    
                    Log.i(TAG, "removeProfile called with businessEntityUid: " + businessEntityUID
                        + ", profileId: " + profileId);
                    
                    // Build URL with relative path and query parameters
                    StringBuilder urlBuilder = new StringBuilder();
                    // Values are appended as given. StringBuilder.append turns a null into the
                    // text "null", so a null profile ID is sent as profile_id=null and is not
                    // rejected here.
                    urlBuilder.append("?business_entity_uid=").append(businessEntityUID);
                    urlBuilder.append("&profile_id=").append(profileId);
                    
                    // With UID u1 and profile p9 the URL is the base followed by
                    // /v1/resource/circle/profile?business_entity_uid=u1&profile_id=p9.
                    String url = mBaseUrl + PATH_RESOURCE_CIRCLE_PROFILE + urlBuilder.toString();
                    
                    Log.i(TAG, "removeProfile URL: " + url);
                    
                    // Build headers
                    long timestamp = System.currentTimeMillis();
                    // DELETE requests still carry the Content-Type header from buildCCSHeaders,
                    // even though there is no body.
                    JSONObject headers = buildCCSHeaders(timestamp);
                    
                    // Send DELETE request
                    String result = sendDeleteRequest(url, headers);

                    // Parse result
                    JSONObject resultsJson = new JSONObject(result);
                    
                    // Check for error response
                    if (resultsJson.has("error")) {
                        CCSErrorResponse errorResponse = CCSErrorResponse.parseErrorResponse(resultsJson);
                        Log.e(TAG, "removeProfile failed with error: " + errorResponse.toString());
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Check response code
                    int code = resultsJson.optInt("code", 200);
                    // An empty 2xx body never gets this far: new JSONObject("") throws, and the
                    // catch reports code -1 even though the server returned success.
                    if (code != 200) {
                        Log.e(TAG, "removeProfile failed with code: " + code);
                        if (onCompleteHandler != null) {
                            CCSErrorResponse errorResponse = new CCSErrorResponse(code, resultsJson.optString("message", ""));
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Apart from "error" and "code", the body of a successful delete is not read.
                    Log.i(TAG, "removeProfile success");
                    if (onCompleteHandler != null) {
                        // Create empty response for success
                        CCSResponse response = new CCSResponse() {};
                        // The anonymous subclass holds no fields from the response, so handlers
                        // must not expect a typed result from this operation.
                        onCompleteHandler.onSuccess(response);
                    }
                    
                } catch (Exception e) {
                    Log.e(TAG, "removeProfile error: " + e.getMessage());
                    e.printStackTrace();
                    if (onCompleteHandler != null) {
                        CCSErrorResponse errorResponse = new CCSErrorResponse(-1, e.getMessage());
                        onCompleteHandler.onFailed(errorResponse);
                    }
                }
            }
        });
    }
    
    /**
     * Registers this device, identified by Utils.guidGenerate, under the given profile. The
     * handler receives an AddDeviceResponse on success.
     */
    public void addDevice(final String profileId, final OnCompleteHandler onCompleteHandler) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get business entity UID from license and device unique ID
                    String businessEntityUID = LicenseHelper.getBusinessEntityUID();
                    // Generated fresh on each call; whatever Utils.guidGenerate returns for this
                    // context is what the server records for the device.
                    String deviceUniqueId = Utils.guidGenerate(mContext);
                    
                    Log.i(TAG, "addDevice called with businessEntityUid: " + businessEntityUID 
                        + ", profileId: " + profileId + ", deviceUniqueId: " + deviceUniqueId);
                    
                    // Build URL with relative path
                    String url = mBaseUrl + PATH_RESOURCE_CIRCLE_DEVICE;
                    
                    Log.i(TAG, "addDevice URL: " + url);
                    
                    // Build headers
                    long timestamp = System.currentTimeMillis();
                    JSONObject headers = buildCCSHeaders(timestamp);
                    
                    // Build body
                    JSONObject body = new JSONObject();
                    body.put("business_entity_uid", businessEntityUID);
                    // A null profileId is left out of the body, because an org.json put with null
                    // removes the key.
                    body.put("profile_id", profileId);
                    body.put("device_unique_id", deviceUniqueId);
                    
                    Log.i(TAG, "Request body: " + body.toString());
                    
                    // Send POST request
                    String result = sendPostRequest(url, headers, body);
                    
                    // Parse result
                    JSONObject resultsJson = new JSONObject(result);
                    
                    // Check for error response
                    if (resultsJson.has("error")) {
                        // Error handling matches the other POST operations: the "error" key first,
                        // then "code", then parsing.
                        CCSErrorResponse errorResponse = CCSErrorResponse.parseErrorResponse(resultsJson);
                        Log.e(TAG, "addDevice failed with error: " + errorResponse.toString());
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Check response code
                    int code = resultsJson.optInt("code", 200);
                    if (code != 200) {
                        Log.e(TAG, "addDevice failed with code: " + code);
                        if (onCompleteHandler != null) {
                            CCSErrorResponse errorResponse = new CCSErrorResponse(code, resultsJson.optString("message", ""));
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Parse response
                    AddDeviceResponse response = AddDeviceResponse.parseJson(resultsJson);
                    // A null from AddDeviceResponse.parseJson is reported as -4, the same as in
                    // the other typed operations.
                    if (response != null) {
                        Log.i(TAG, "addDevice success");
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onSuccess(response);
                        }
                    } else {
                        Log.e(TAG, "addDevice failed to parse response");
                        if (onCompleteHandler != null) {
                            CCSErrorResponse errorResponse = new CCSErrorResponse(-4);
                            onCompleteHandler.onFailed(errorResponse);
                        }
                    }
                    
                } catch (Exception e) {
                    Log.e(TAG, "addDevice error: " + e.getMessage());
                    e.printStackTrace();
                    if (onCompleteHandler != null) {
                        CCSErrorResponse errorResponse = new CCSErrorResponse(-1, e.getMessage());
                        onCompleteHandler.onFailed(errorResponse);
                    }
                }
            }
        });
    }
    
    /**
     * Moves an existing profile into the given circle with a POST. It shares its path with
     * removeProfile but sends a JSON body instead of query parameters.
     */
    public void moveProfile(final String caringCircleId, final String profileId, final OnCompleteHandler onCompleteHandler) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get business entity UID from license
                    String businessEntityUID = LicenseHelper.getBusinessEntityUID();
                    
                    Log.i(TAG, "moveProfile called with businessEntityUid: " + businessEntityUID 
                        + ", caringCircleId: " + caringCircleId + ", profileId: " + profileId);
                    
                    // Build URL with relative path
                    String url = mBaseUrl + PATH_RESOURCE_CIRCLE_PROFILE;
                    
                    // The URL has no query string; the circle and profile IDs go in the body built
                    // below.
                    Log.i(TAG, "moveProfile URL: " + url);
                    
                    // Build headers
                    long timestamp = System.currentTimeMillis();
                    JSONObject headers = buildCCSHeaders(timestamp);
                    
                    // Build body
                    JSONObject body = new JSONObject();
                    body.put("business_entity_uid", businessEntityUID);
                    // An org.json put with a null circle ID or profile ID removes the key, so the
                    // body is sent without it.
                    body.put("caring_circle_id", caringCircleId);
                    body.put("profile_id", profileId);
                    
                    Log.i(TAG, "Request body: " + body.toString());
                    
                    // Send POST request
                    String result = sendPostRequest(url, headers, body);
                    
                    // Parse result
                    JSONObject resultsJson = new JSONObject(result);
                    
                    // Check for error response
                    if (resultsJson.has("error")) {
                        CCSErrorResponse errorResponse = CCSErrorResponse.parseErrorResponse(resultsJson);
                        Log.e(TAG, "moveProfile failed with error: " + errorResponse.toString());
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Check response code
                    int code = resultsJson.optInt("code", 200);
                    if (code != 200) {
                        Log.e(TAG, "moveProfile failed with code: " + code);
                        if (onCompleteHandler != null) {
                            CCSErrorResponse errorResponse = new CCSErrorResponse(code, resultsJson.optString("message", ""));
                            onCompleteHandler.onFailed(errorResponse);
                        }
                        return;
                    }
                    
                    // Parse response - moveProfile returns a full GetCircleResponse
                    GetCircleResponse response = GetCircleResponse.parseJson(resultsJson);
                    // A successful move yields a GetCircleResponse, so the handler can refresh its
                    // circle view from the same type that getCircle returns.
                    if (response != null) {
                        Log.i(TAG, "moveProfile success");
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onSuccess(response);
                        }
                    } else {
                        Log.e(TAG, "moveProfile failed to parse response");
                        if (onCompleteHandler != null) {
                            CCSErrorResponse errorResponse = new CCSErrorResponse(-4);
                            onCompleteHandler.onFailed(errorResponse);
                        }
                    }
                    
                } catch (Exception e) {
                    Log.e(TAG, "moveProfile error: " + e.getMessage());
                    e.printStackTrace();
                    if (onCompleteHandler != null) {
                        CCSErrorResponse errorResponse = new CCSErrorResponse(-1, e.getMessage());
                        // The network and HTTP failures handled inside sendPostRequest never reach
                        // this catch; only exceptions such as parse failures of the returned text
                        // do.
                        onCompleteHandler.onFailed(errorResponse);
                    }
                }
            }
        });
    }
    
    /**
     * Send GET request with headers
     * @param url Request URL
     * @param headers Request headers
     * @return Response string
     */
    private String sendGetRequest(String url, JSONObject headers) throws IOException, JSONException {
        // Assigned only in the catch blocks. Both the success and the HTTP-error paths return from
        // inside the try.
        String result;
        // A new client with OkHttp's default settings, timeouts included, is built for every
        // request; no client is kept on the instance.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        try{
            // FORCE_NETWORK makes every GET go to the server, never to a cached response.
            Request.Builder builder = new Request.Builder().cacheControl(CacheControl.FORCE_NETWORK).url(url);

            if (headers != null) {
                // JSONObject keys are unique, so each header name is added once. getString cannot
                // miss here, because it only reads keys returned by the iterator.
                Iterator<String> keys = headers.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = headers.getString(key);
                    builder.addHeader(key, value);
                }
            }

            // Only the header names are logged, because the values carry tokens.
            Log.i(TAG,"Sending GET request with headers: " + headers.names());
            Call okHttpCall = okHttpClient.newCall(builder.build());
            // execute blocks the current thread until the response arrives or an IOException is
            // thrown, which is why every caller runs this on the pool.
            Response okResponse = okHttpCall.execute();
            int statusCode = okResponse.code();
            // string() reads the whole body into memory and closes it. Every status, error
            // statuses included, is read this way before the range check below.
            result = okResponse.body().string();
            Log.i(TAG,"HTTP status code: " + statusCode);
            // The full response body is logged on every call, successful or not.
            Log.i(TAG,"Request result: " + result);

            // Check if HTTP response is successful
            if (statusCode >= 200 && statusCode < 300) {
                // HTTP success, return the body (should be JSON)
                return result;
            } else {
                // HTTP error - the response body may already carry error details
                Log.w(TAG,"HTTP error response: " + statusCode);

                // If response body already looks like an error JSON, return it
                if (result.contains("\"error\"") || result.contains("\"code\"")) {
                    // This is a substring test; errorBodyWithStatus then parses the body.
                    return errorBodyWithStatus(result, statusCode);
                }

                // Otherwise, create a custom error response
                JSONObject errorJson = new JSONObject();
                // Used when the non-2xx body is not recognised as JSON. A 404 with body "nf"
                // becomes {"code":404,"message":"HTTP error: 404, body: nf"}, and the caller
                // reports onFailed with 404.
                errorJson.put("code", statusCode);
                errorJson.put("message", "HTTP error: " + statusCode + ", body: " + result);
                return errorJson.toString();
            }

        } catch (SSLPeerUnverifiedException e) {
            // SSLPeerUnverifiedException and UnknownHostException are both IOException subclasses.
            // Their catches must come before the IOException catch, because Java rejects a
            // subclass catch placed after its superclass.
            Log.e(TAG,"SSL error: " + e);
            e.printStackTrace();
            JSONObject errorJson = new JSONObject();
            // -3 separates a failed SSL peer check from plain connection failures in the code the
            // caller sees.
            errorJson.put("code", -3);
            errorJson.put("message", e.getMessage());
            result = errorJson.toString();
        } catch (UnknownHostException e){
            Log.e(TAG,"Connection error (unknown host): " + e);
            e.printStackTrace();
            JSONObject errorJson = new JSONObject();
            // An unknown host and any other IO failure both become -2; only the log line tells
            // them apart.
            errorJson.put("code", -2);
            errorJson.put("message", e.getMessage());
            result = errorJson.toString();
        } catch (IOException e){
            Log.e(TAG,"Connection error (IO): " + e);
            e.printStackTrace();
            JSONObject errorJson = new JSONObject();
            errorJson.put("code", -2);
            errorJson.put("message", e.getMessage());
            // A JSONException thrown from errorBodyWithStatus in the try is not an IOException, so
            // it skips these catches and propagates to the caller's catch, which reports -1.
            result = errorJson.toString();
        }
        
        // Reached only after one of the catches; the caller parses this synthesized JSON just as
        // it would a server body.
        return result;
    }
    
    /**
     * Send POST request with headers and body
     * @param url Request URL
     * @param headers Request headers
     * @param body Request body
     * @return Response string
     */
    private String sendPostRequest(String url, JSONObject headers, JSONObject body) throws IOException, JSONException {
        // Assigned only in the catch blocks; the 2xx and non-2xx paths return directly from the
        // try.
        String result;

        // Built per request with default OkHttp settings, like the GET and DELETE senders.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        try{
            // Build request body
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());

            // FORCE_NETWORK stops the client from answering from cache. post attaches the JSON
            // body built above.
            Request.Builder builder = new Request.Builder().cacheControl(CacheControl.FORCE_NETWORK).url(url).post(requestBody);

            // Add headers
            if (headers != null) {
                Iterator<String> keys = headers.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = headers.getString(key);
                    // Headers come only from the given JSONObject, so every POST sends exactly the
                    // set buildCCSHeaders produced for it.
                    builder.addHeader(key, value);
                }
            }

            Log.i(TAG,"Sending POST request with headers: " + headers.names());
            // The body is logged here a second time, after the caller's own log of the same body.
            Log.i(TAG,"Request body: " + body.toString());
            Call okHttpCall = okHttpClient.newCall(builder.build());
            Response okResponse = okHttpCall.execute();
            int statusCode = okResponse.code();
            // Read before the status check so that error bodies can be inspected for JSON error
            // details below.
            result = okResponse.body().string();
            Log.i(TAG,"HTTP status code: " + statusCode);
            Log.i(TAG,"Request result: " + result);

            // Check if HTTP response is successful
            if (statusCode >= 200 && statusCode < 300) {
                // HTTP success, return the body (should be JSON)
                return result;
            } else {
                // HTTP error - the response body may already carry error details
                Log.w(TAG,"HTTP error response: " + statusCode);

                // If response body already looks like an error JSON, return it
                if (result.contains("\"error\"") || result.contains("\"code\"")) {
                    // The substring test also matches a body where "error" or "code" appears only
                    // inside a string. errorBodyWithStatus then throws if the text is not JSON,
                    // and the caller reports -1.
                    return errorBodyWithStatus(result, statusCode);
                }

                // Otherwise, create a custom error response
                JSONObject errorJson = new JSONObject();
                errorJson.put("code", statusCode);
                errorJson.put("message", "HTTP error: " + statusCode + ", body: " + result);
                // Carries the HTTP status as the code, so the caller's code check fails with the
                // real status rather than reading an absent code as 200.
                return errorJson.toString();
            }

        } catch (SSLPeerUnverifiedException e) {
            Log.e(TAG,"SSL error: " + e);
            e.printStackTrace();
            JSONObject errorJson = new JSONObject();
            errorJson.put("code", -3);
            errorJson.put("message", e.getMessage());
            // The SSL failure message goes to the handler through the caller's code check as code
            // -3.
            result = errorJson.toString();
        } catch (UnknownHostException e){
            Log.e(TAG,"Connection error (unknown host): " + e);
            e.printStackTrace();
            JSONObject errorJson = new JSONObject();
            errorJson.put("code", -2);
            errorJson.put("message", e.getMessage());
            // An unknown host is reported as -2, the same code as any other IO failure.
            result = errorJson.toString();
        } catch (IOException e){
            Log.e(TAG,"Connection error (IO): " + e);
            e.printStackTrace();
            JSONObject errorJson = new JSONObject();
            errorJson.put("code", -2);
            errorJson.put("message", e.getMessage());
            result = errorJson.toString();
        }
        
        // The caller cannot tell this synthesized JSON from a server reply except by its negative
        // code.
        return result;
    }
    
    /**
     * Send DELETE request with headers
     * @param url Request URL
     * @param headers Request headers
     * @return Response string
     */
    private String sendDeleteRequest(String url, JSONObject headers) throws IOException, JSONException {
        // Set only by the catch blocks; the other paths return inside the try.
        String result;
        
        // A new client with default settings for each DELETE, as in the other send methods.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        try {
            // delete() with no argument sends the DELETE without a request body; all parameters
            // travel in the URL.
            Request.Builder builder = new Request.Builder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .url(url)
                    .delete();
            
            // Add headers
            if (headers != null) {
                Iterator<String> keys = headers.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = headers.getString(key);
                    // Each header is copied as a string, as in the GET and POST senders.
                    builder.addHeader(key, value);
                }
            }
            
            // Header values are not logged; the removeProfile caller has already logged the full
            // URL with its query parameters.
            Log.i(TAG,"Sending DELETE request with headers: " + headers.names());
            Call okHttpCall = okHttpClient.newCall(builder.build());
            Response okResponse = okHttpCall.execute();
            int statusCode = okResponse.code();
            // The body is read for every status, so a JSON error body on a failed delete can be
            // returned to removeProfile.
            result = okResponse.body().string();
            Log.i(TAG,"HTTP status code: " + statusCode);
            Log.i(TAG,"Request result: " + result);
            
            // Check if HTTP response is successful
            if (statusCode >= 200 && statusCode < 300) {
                // HTTP success, return the body (should be JSON)
                return result;
            } else {
                // HTTP error - the response body may already carry error details
                Log.w(TAG,"HTTP error response: " + statusCode);
                
                // If response body already looks like an error JSON, return it
                if (result.contains("\"error\"") || result.contains("\"code\"")) {
                    // A JSON error body that has no top-level "error" and no numeric "code" gets
                    // the HTTP status as its code, so removeProfile reports a failure rather than
                    // the empty success response.
                    return errorBodyWithStatus(result, statusCode);
                }
                
                // Otherwise, create a custom error response
                JSONObject errorJson = new JSONObject();
                errorJson.put("code", statusCode);
                errorJson.put("message", "HTTP error: " + statusCode + ", body: " + result);
                // A non-JSON error body is wrapped, so removeProfile's code check sees the HTTP
                // status, for example 403, and calls onFailed.
                return errorJson.toString();
            }
            
        } catch (SSLPeerUnverifiedException e) {
            Log.e(TAG,"SSL error: " + e);
            e.printStackTrace();
            JSONObject errorJson = new JSONObject();
            errorJson.put("code", -3);
            errorJson.put("message", e.getMessage());
            // Handed back as text like every other outcome; removeProfile then reports -3.
            result = errorJson.toString();
        } catch (UnknownHostException e){
            Log.e(TAG,"Connection error (unknown host): " + e);
            e.printStackTrace();
            JSONObject errorJson = new JSONObject();
            errorJson.put("code", -2);
            errorJson.put("message", e.getMessage());
            result = errorJson.toString();
        } catch (IOException e){
            Log.e(TAG,"Connection error (IO): " + e);
            e.printStackTrace();
            JSONObject errorJson = new JSONObject();
            errorJson.put("code", -2);
            errorJson.put("message", e.getMessage());
            // Both -2 cases end in removeProfile's code check as a failure with the exception's
            // message, which may be null.
            result = errorJson.toString();
        }
        
        return result;
    }

    /**
     * An error body that has no top-level "error" and no numeric "code" gets the HTTP status as its
     * code, which the caller would otherwise read as 200. A body that is not JSON throws
     * JSONException to the caller.
     */
    private static String errorBodyWithStatus(String result, int statusCode) throws JSONException {
        // Parses the whole body. Example with status 400: {"code":"E12"} has a string code, so it
        // becomes {"code":400}; {"code":409,"message":"x"} keeps 409; a body with an "error" key
        // is returned unchanged.
        JSONObject bodyJson = new JSONObject(result);
        // opt returns null for a missing key, and null is not a Number, so a missing code and a
        // non-numeric code are both replaced.
        if (!bodyJson.has("error") && !(bodyJson.opt("code") instanceof Number)) {
            bodyJson.put("code", statusCode);
        }
        // The result is re-serialized JSON, not the original text, though the keys and values it
        // carries are the same apart from a replaced code.
        return bodyJson.toString();
    }
    
    /**
     * Both callbacks take the CCSResponse base type. Successes arrive as GetCircleResponse,
     * CreateProfileResponse, AddDeviceResponse or an empty anonymous CCSResponse, and failures as
     * CCSErrorResponse, so implementations cast according to the operation they started. Both run
     * on a pool thread, so any code that touches Android views must post back to the main thread.
     */
    public interface OnCompleteHandler {
        /**
         * Called at most once per operation, except that an exception thrown from inside it is
         * caught by the same try and then triggers onFailed as well.
         */
        void onSuccess(CCSResponse content);
        /**
         * Receives a CCSErrorResponse whose code is either from the server or one of the negative
         * values this class produces.
         */
        void onFailed(CCSResponse content);
    }

    // ======== Mock Implementation Methods ========

    private void createCircleMock(final String profileId, final String profileName, final Integer profilePhotoId,
                                   final String circleName, final OnCompleteHandler onCompleteHandler) {
        // Creates a circle in MockCaringCircleStorage, with the same parameters and callback
        // contract as createCircle, and without any network call.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // After this log the thread sleeps 200 to 499 ms: nextInt(300) gives 0 to 299,
                    // plus 200. An interrupt during the sleep lands in the catch and is reported
                    // as -1.
                    Log.i(TAG, "Mock createCircle called");
                    
                    // Simulate API delay
                    Thread.sleep(new Random().nextInt(300) + 200);
                    
                    // Check if should return error
                    if (MockErrorHelper.shouldReturnError("createCircle")) {
                        // The error type is fixed at 1, so every injected failure here uses the
                        // same scenario from MockErrorHelper.
                        int errorType = 1;
                        String errorJson = MockErrorHelper.generateErrorResponse(errorType);
                        
                        Log.w(TAG, "Mock createCircle - Returning error: " + 
                            MockErrorHelper.getScenarioDescription(errorType));
                        Log.i(TAG, "Error JSON: " + errorJson);
                        
                        // The generated text is parsed and checked in the same order as a real
                        // server reply, so handlers see the same kinds of CCSErrorResponse.
                        JSONObject resultsJson = new JSONObject(errorJson);
                        
                        // Check for error response
                        if (resultsJson.has("error")) {
                            CCSErrorResponse errorResponse = CCSErrorResponse.parseErrorResponse(resultsJson);
                            Log.e(TAG, "Mock createCircle failed with error: " + errorResponse.toString());
                            if (onCompleteHandler != null) {
                                onCompleteHandler.onFailed(errorResponse);
                            }
                            return;
                        }
                        
                        // Check response code
                        int code = resultsJson.optInt("code", 200);
                        // If the generated JSON has neither an "error" key nor a code other than
                        // 200, both checks pass and execution falls through to the storage path as
                        // if no error had been requested.
                        if (code != 200) {
                            Log.e(TAG, "Mock createCircle failed with code: " + code);
                            if (onCompleteHandler != null) {
                                CCSErrorResponse errorResponse = new CCSErrorResponse(code, resultsJson.optString("message", ""));
                                onCompleteHandler.onFailed(errorResponse);
                            }
                            return;
                        }
                    }
                    
                    // Create circle in storage
                    MockCaringCircleStorage storage = MockCaringCircleStorage.getInstance();
                    // A null circle name falls back to "Mock Circle"; an empty name is passed
                    // through as given.
                    String caringCircleId = storage.createCircle(circleName != null ? circleName : "Mock Circle");
                    
                    // A null ID from storage is reported as code -1 with a fixed message.
                    if (caringCircleId != null) {
                        // Determine the profile to use: 
                        // 1. If profileName is provided, create a new profile
                        // 2. Else if profileId is provided, move that existing profile into the circle
                        // 3. Otherwise, no profile
                        String resultProfileId = null;
                        
                        // A non-empty name wins: a new profile is created even when profileId is
                        // also given, and that ID is then ignored.
                        if (profileName != null && !profileName.isEmpty()) {
                            // Create new profile with the given name
                            int photoId = (profilePhotoId != null) ? profilePhotoId : 1;
                            resultProfileId = storage.addProfile(profileName, photoId);
                            Log.i(TAG, "Mock createCircle: created new profile " + resultProfileId);
                        } else if (profileId != null && !profileId.isEmpty()) {
                            // Move existing profile into the circle
                            storage.moveProfile(caringCircleId, profileId);
                            // The given ID is used as the result profile right after the move
                            // call, and the device below is attached to it.
                            resultProfileId = profileId;
                            Log.i(TAG, "Mock createCircle: moved existing profile " + profileId);
                        }
                        
                        // Add the current device to the profile
                        if (resultProfileId != null) {
                            String deviceUniqueId = Utils.guidGenerate(mContext);
                            storage.addDevice(resultProfileId, deviceUniqueId, "Mock Device");
                            Log.i(TAG, "Mock createCircle: added device " + deviceUniqueId + " to profile " + resultProfileId);
                        }
                        
                        // Build response
                        JSONObject circleJson = new JSONObject();
                        // The reply is built as JSON and parsed with GetCircleResponse, so
                        // handlers receive the same type as from the network path.
                        circleJson.put("code", 200);
                        
                        JSONArray circles = new JSONArray();
                        JSONObject circle = new JSONObject();
                        circle.put("caring_circle_id", caringCircleId);
                        circle.put("name", circleName != null ? circleName : "Mock Circle");
                        // Two separate calls make these times; they can differ by a second if a
                        // second boundary falls between them.
                        circle.put("create_time", getCurrentISO8601Time());
                        circle.put("modify_time", getCurrentISO8601Time());
                        circle.put("status", 1);
                        // Both profile arrays stay empty even when a profile was created or moved
                        // above, so the reply describes only the circle itself.
                        circle.put("profiles", new JSONArray());
                        circles.put(circle);
                        circleJson.put("caring_circles", circles);
                        circleJson.put("profiles", new JSONArray());
                        
                        GetCircleResponse response = GetCircleResponse.parseJson(circleJson);
                        Log.i(TAG, "Mock createCircle success: " + caringCircleId);
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onSuccess(response);
                        }
                    } else {
                        Log.e(TAG, "Mock createCircle failed");
                        if (onCompleteHandler != null) {
                            CCSErrorResponse errorResponse = new CCSErrorResponse(-1, "Mock create circle failed");
                            onCompleteHandler.onFailed(errorResponse);
                        }
                    }
                    
                } catch (Exception e) {
                    // Unlike the network methods, this catch prints no stack trace; only the
                    // message is logged.
                    Log.e(TAG, "Mock createCircle error: " + e.getMessage());
                    if (onCompleteHandler != null) {
                        CCSErrorResponse errorResponse = new CCSErrorResponse(-1, e.getMessage());
                        onCompleteHandler.onFailed(errorResponse);
                    }
                }
            }
        });
    }

    /**
     * Formats the current time in UTC to whole seconds with a literal trailing Z, for example
     * "yyyy-MM-ddTHH:mm:ssZ" with the fields filled in.
     */
    private String getCurrentISO8601Time() {
        // A new SimpleDateFormat is made on each call; that class is not thread-safe, and this
        // method runs on several pool threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    /**
     * Adds this device to a profile in MockCaringCircleStorage and replies with an
     * AddDeviceResponse, using the same callback contract as addDevice.
     */
    private void addDeviceMock(final String profileId, final OnCompleteHandler onCompleteHandler) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "Mock addDevice called");
                    
                    // Simulate API delay
                    Thread.sleep(new Random().nextInt(300) + 200);
                    
                    // Check if should return error
                    if (MockErrorHelper.shouldReturnError("addDevice")) {
                        // Fixed at 1, as in the other mock methods.
                        int errorType = 1;
                        String errorJson = MockErrorHelper.generateErrorResponse(errorType);
                        
                        Log.w(TAG, "Mock addDevice - Returning error: " + 
                            MockErrorHelper.getScenarioDescription(errorType));
                        Log.i(TAG, "Error JSON: " + errorJson);
                        
                        JSONObject resultsJson = new JSONObject(errorJson);
                        
                        // Check for error response
                        if (resultsJson.has("error")) {
                            CCSErrorResponse errorResponse = CCSErrorResponse.parseErrorResponse(resultsJson);
                            Log.e(TAG, "Mock addDevice failed with error: " + errorResponse.toString());
                            if (onCompleteHandler != null) {
                                onCompleteHandler.onFailed(errorResponse);
                            }
                            return;
                        }
                        
                        // Check response code
                        int code = resultsJson.optInt("code", 200);
                        // A generated error with code 200 and no "error" key falls through to the
                        // storage path below.
                        if (code != 200) {
                            Log.e(TAG, "Mock addDevice failed with code: " + code);
                            if (onCompleteHandler != null) {
                                CCSErrorResponse errorResponse = new CCSErrorResponse(code, resultsJson.optString("message", ""));
                                onCompleteHandler.onFailed(errorResponse);
                            }
                            return;
                        }
                    }
                    
                    // Use this device's unique ID
                    String deviceUniqueId = Utils.guidGenerate(mContext);
                    
                    // Add device to storage
                    MockCaringCircleStorage storage = MockCaringCircleStorage.getInstance();
                    // The storage call's boolean decides between success and the fixed -1 failure.
                    if (storage.addDevice(profileId, deviceUniqueId, "Mock Device")) {
                        // Build response
                        JSONObject deviceJson = new JSONObject();
                        deviceJson.put("code", 200);
                        // The ID is "mock_pd_" plus the current milliseconds; at 1234 ms it is
                        // "mock_pd_1234", so two adds in the same millisecond get the same ID.
                        deviceJson.put("profile_device_id", "mock_pd_" + System.currentTimeMillis());
                        deviceJson.put("profile_id", profileId);
                        deviceJson.put("device_unique_id", deviceUniqueId);
                        deviceJson.put("status", 1);
                        deviceJson.put("create_time", getCurrentISO8601Time());
                        deviceJson.put("modify_time", getCurrentISO8601Time());
                        
                        // Built from the same fields the network reply is parsed for, so handlers
                        // can read the result the same way in both cases.
                        AddDeviceResponse response = AddDeviceResponse.parseJson(deviceJson);
                        Log.i(TAG, "Mock addDevice success");
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onSuccess(response);
                        }
                    } else {
                        Log.e(TAG, "Mock addDevice failed");
                        if (onCompleteHandler != null) {
                            CCSErrorResponse errorResponse = new CCSErrorResponse(-1, "Mock add device failed");
                            onCompleteHandler.onFailed(errorResponse);
                        }
                    }
                    
                } catch (Exception e) {
                    // An interrupt during the sleep or a JSON failure ends here as code -1.
                    Log.e(TAG, "Mock addDevice error: " + e.getMessage());
                    if (onCompleteHandler != null) {
                        CCSErrorResponse errorResponse = new CCSErrorResponse(-1, e.getMessage());
                        onCompleteHandler.onFailed(errorResponse);
                    }
                }
            }
        });
    }

    /**
     * Moves a profile in MockCaringCircleStorage and replies with a circle-shaped
     * GetCircleResponse, like moveProfile.
     */
    private void moveProfileMock(final String caringCircleId, final String profileId, final OnCompleteHandler onCompleteHandler) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "Mock moveProfile called");
                    
                    // Simulate API delay
                    Thread.sleep(new Random().nextInt(300) + 200);
                    
                    // Check if should return error
                    if (MockErrorHelper.shouldReturnError("moveProfile")) {
                        // The same fixed error scenario as the other mock methods.
                        int errorType = 1;
                        String errorJson = MockErrorHelper.generateErrorResponse(errorType);
                        
                        Log.w(TAG, "Mock moveProfile - Returning error: " + 
                            MockErrorHelper.getScenarioDescription(errorType));
                        Log.i(TAG, "Error JSON: " + errorJson);
                        
                        JSONObject resultsJson = new JSONObject(errorJson);
                        
                        // Check for error response
                        if (resultsJson.has("error")) {
                            CCSErrorResponse errorResponse = CCSErrorResponse.parseErrorResponse(resultsJson);
                            Log.e(TAG, "Mock moveProfile failed with error: " + errorResponse.toString());
                            if (onCompleteHandler != null) {
                                onCompleteHandler.onFailed(errorResponse);
                            }
                            return;
                        }
                        
                        // Check response code
                        int code = resultsJson.optInt("code", 200);
                        // A non-200 code in the generated error is reported with the message from
                        // the generated JSON, or with an empty string if it has none.
                        if (code != 200) {
                            Log.e(TAG, "Mock moveProfile failed with code: " + code);
                            if (onCompleteHandler != null) {
                                CCSErrorResponse errorResponse = new CCSErrorResponse(code, resultsJson.optString("message", ""));
                                onCompleteHandler.onFailed(errorResponse);
                            }
                            return;
                        }
                    }
                    
                    // Move profile in storage
                    MockCaringCircleStorage storage = MockCaringCircleStorage.getInstance();
                    // Only a true result from storage leads to the success reply; false gives the
                    // fixed -1 failure below.
                    if (storage.moveProfile(caringCircleId, profileId)) {
                        // Build response with updated circle
                        JSONObject circleJson = new JSONObject();
                        circleJson.put("code", 200);
                        
                        JSONArray circles = new JSONArray();
                        JSONObject circle = new JSONObject();
                        circle.put("caring_circle_id", caringCircleId);
                        // The reply always names the circle "Mock Circle", whatever name the
                        // circle was stored under.
                        circle.put("name", "Mock Circle");
                        circle.put("create_time", getCurrentISO8601Time());
                        circle.put("modify_time", getCurrentISO8601Time());
                        circle.put("status", 1);
                        circle.put("profiles", new JSONArray());
                        circles.put(circle);
                        circleJson.put("caring_circles", circles);
                        // The profile lists stay empty, so the reply does not show the moved
                        // profile.
                        circleJson.put("profiles", new JSONArray());
                        
                        GetCircleResponse response = GetCircleResponse.parseJson(circleJson);
                        Log.i(TAG, "Mock moveProfile success");
                        if (onCompleteHandler != null) {
                            onCompleteHandler.onSuccess(response);
                        }
                    } else {
                        Log.e(TAG, "Mock moveProfile failed");
                        if (onCompleteHandler != null) {
                            CCSErrorResponse errorResponse = new CCSErrorResponse(-1, "Mock move profile failed");
                            onCompleteHandler.onFailed(errorResponse);
                        }
                    }
                    
                } catch (Exception e) {
                    // Reports the exception message, which may be null, with code -1, as in the
                    // network methods.
                    Log.e(TAG, "Mock moveProfile error: " + e.getMessage());
                    if (onCompleteHandler != null) {
                        CCSErrorResponse errorResponse = new CCSErrorResponse(-1, e.getMessage());
                        onCompleteHandler.onFailed(errorResponse);
                    }
                }
            }
        });
    }
}
