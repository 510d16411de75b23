/*
 * Handles the app's calls to a licensing web service. Each public instance method builds an
 * optional JSON payload and hands it to httpGet or httpPost, which run sendRequest on an AsyncTask
 * background thread. sendRequest picks device-based or bearer-token headers, pins certificates,
 * and returns the raw body, or an empty string on any failure; each method then parses that body
 * for the caller's OnResponse. getLicense is the main writer of shared state: license JSON,
 * entitlement ids and feature flags go into SharedPrefHelper, and registerSeat, notifyTransaction,
 * isLicenseTransferredToCurrentAccount and the feature getters read them back later.
 */
package com.pelsavio.license;

import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;

import com.amazonaws.HttpMethod;
import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.MockConfig;
import com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent;
import com.pelsavio.caringcircle.events.CaringCircleFeatureUnavailableEvent;
import com.pelsavio.license.response.ActiveRedeemCodeResponse;
import com.pelsavio.license.response.GetBizEntityInfoResponse;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.license.response.GetPlanInfoResponse;
import com.pelsavio.license.response.GetSubscriptionInfoResponse;
import com.pelsavio.license.response.PlanDetails;
import com.pelsavio.license.response.TransferSubscriptionResponse;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmmssuite.encrypt.TMMSAesEncryption;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CacheControl;
import okhttp3.CertificatePinner;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds no license data in its own fields beyond the singleton and two public static values;
 * persistent state lives in SharedPrefHelper and TMCHelper.
 */
public class LicenseHelper {
    static final String LOG_TAG = LicenseHelper.class.getSimpleName();

    /**
     * These endpoint strings are built at class load from string resources through
     * Global.sharedContext, so that context must be set before LicenseHelper is first touched, or
     * static initialization fails. Every URL is domain + path + a fixed suffix.
     */
    private static final String domain = Global.sharedContext.getString(R.string.cn3_domain);
    private static final String path = Global.sharedContext.getString(R.string.cn3_path);
    private static final String createBizEntityUidURL = domain + path + "create_biz_entity_uid";
    private static final String getBizEntityUidURL = domain + path + "get_biz_entity_uid";
    private static final String getLicenseURL = domain + path + "get_license";
    /**
     * getPlanInfo appends planType verbatim after "plan=" with no encoding, so callers must pass a
     * value that is already URL-safe.
     */
    private static final String getPlanInfoURL = domain + path + "get_plan?plan=";
    private static final String createSubscriptionURL = domain + path + "create_subscription";
    private static final String registerSeatURL = domain + path + "register_seat";
    private static final String getSubInfoByOrderIdURL = domain + path + "get_subsinfo_by_orderid";
    private static final String iapTransactionURL = domain + path + "iap_transaction?p=google";
    private static final String activateRedeemCodeURL = domain + path + "activate_redeem_code";
    private static final String transferSubscriptionURL = domain + path + "transfer_subscription_to_another_biz_entity_uid";
    private static final String initAndStartTrialURL = domain + path + "init_and_start_trial";
    private static LicenseHelper mInstance;

    public static boolean forceAuthedResult = true;
    public static LicenseState.State forceState = MockConfig.FAKE_LICENSE_STATE;

    /**
     * Creates the instance on first call and returns the same object on every later call.
     */
    public static LicenseHelper getInstance() {
        if (mInstance == null) {
            mInstance = new LicenseHelper();
        }
        return mInstance;
    }

    /**
     * Persists the raw license JSON and a property derived from it. The plan uid is only
     * overwritten when the response carries plan info, so a response without it leaves the
     * previous uid in place.
     */
    private static void saveLicenseInfo(GetLicenseResponse getLicenseResponse) {
        SharedPrefHelper.setLicenseResponse(getLicenseResponse.getJsonString());
        SharedPrefHelper.setLicenseProperty(EventHelper.parseLicenseProperty(getLicenseResponse));
        if (getLicenseResponse.getPlanInfo() != null) {
            SharedPrefHelper.setPlanUid(getLicenseResponse.getPlanInfo().getPlanUid());
        }
    }

    /**
     * Runs synchronously on the caller's thread with no network access. The callback gets null
     * when nothing is cached; otherwise it gets a response rebuilt from the JSON that
     * saveLicenseInfo stored.
     */
    public static void getCachedLicenseInfo(OnResponse onResponse) {
        String licenseResponse = SharedPrefHelper.getLicenseResponse();
        if (TextUtils.isEmpty(licenseResponse)) {
            if (onResponse != null) {
                onResponse.onResponse(null);
            }
            return;
        }

        GetLicenseResponse getLicenseResponse = new GetLicenseResponse(licenseResponse);
        if (onResponse != null) {
            onResponse.onResponse(getLicenseResponse);
        }
    }

    LicenseHelper() {
        Log.e(LOG_TAG, "LicenseHelper init");
    }

    /**
     * Always sends device-based headers, whatever the login state. The raw body goes straight into
     * GetBizEntityInfoResponse, even when it is empty after a network failure, and the callback
     * runs on the background thread.
     */
    public void getBizEntityUid(final OnResponse onResponse) {
        httpGet(getBizEntityUidURL, true, new OnResult() {
            @Override
            public void onResult(String response) {
                Log.e(LOG_TAG, "getBizEntityUid response : " + response);
                GetBizEntityInfoResponse l_response = new GetBizEntityInfoResponse(response);
                if (onResponse != null) {
                    onResponse.onResponse(l_response);
                }
            }
        });
    }

    /**
     * Works like getBizEntityUid but uses POST with a null payload, which sendRequest sends as
     * "{}".
     */
    public void createBizEntityUid(final OnResponse onResponse) {
        httpPost(createBizEntityUidURL, null, true, new OnResult() {
            @Override
            public void onResult(String response) {
                Log.e(LOG_TAG, "createBizEntityUid response : " + response);
                GetBizEntityInfoResponse l_response = new GetBizEntityInfoResponse(response);
                if (onResponse != null) {
                    onResponse.onResponse(l_response);
                }
            }
        });
    }

    /**
     * Default variant: when the request yields an empty body it falls back to the cached license,
     * and it starts a CaringCircleDataManager fetch when the plan includes that feature.
     */
    public void getLicense(final OnResponse onResponse) {
        getLicense(onResponse, true, true);
    }

    /**
     * Strict variant for callers that need a live answer. It has no cache fallback, so the
     * callback gets null on an empty body, and it never starts a CaringCircleDataManager fetch.
     */
    public void getLicenseFresh(final OnResponse onResponse) {
        getLicense(onResponse, false, false);
    }

    private void getLicense(final OnResponse onResponse, final boolean allowCachedFallback,
                            final boolean fetchCircleData) {
        // Device-based headers are used exactly when isDeviceBaseAccount reports no authorized
        // user at the moment of the call.
        httpGet(getLicenseURL, isDeviceBaseAccount(), new OnResult() {
            @Override
            public void onResult(String response) {
                Log.e(LOG_TAG, "getLicense response : " + response);
                GetLicenseResponse l_response = null;
                // An empty body means sendRequest caught an exception or the server sent nothing;
                // both cases go to the fallback branches below.
                if (!TextUtils.isEmpty(response)) {
                    l_response = new GetLicenseResponse(response);
                    // Shared state is written only when the parsed response has no error. An error
                    // response is still passed to the callback but leaves prefs unchanged.
                    if (TextUtils.isEmpty(l_response.getError())) {
                        saveLicenseInfo(l_response);
                        SharedPrefHelper.setSubscriptionEid(l_response.getSubscriptionEid());
                        SharedPrefHelper.setEntitlementEid(l_response.getEntitlementEid());
                        SharedPrefHelper.setEntitlementDimensionEid(l_response.getEntitlementDimensionEid());
                        // registerSeat and notifyTransaction later read these entitlement and
                        // subscription values from prefs, so they reflect the last successful
                        // getLicense.
                        SharedPrefHelper.setLicenseActivationKey(l_response.getLicenseActivationKey());

                        // Flags start false and maxSeats starts at 0, so a response without plan
                        // info clears every feature and the seat count. Example: components
                        // [CARING_CIRCLE, TMC] with dimension value 5 give caring circle true,
                        // alert service and app scan false, and maxSeats 5. If several plan
                        // details contain TMC, the last one scanned sets maxSeats.
                        boolean containAlertService = false;
                        boolean containCaringCircleFeature = false;
                        boolean containAppScanFeature = false;
                        int maxSeats = 0;
                        if (l_response.getPlanInfo() != null) {
                            for (PlanDetails planDetails : l_response.getPlanInfo().getPlanDetails()) {
                                for (String planComponentValue : planDetails.getPlanComponentValue()) {
                                    if (TextUtils.equals(planComponentValue, "FRAUD_MONITOR_ALERT_SERVICE")) {
                                        containAlertService = true;
                                    }
                                    if (TextUtils.equals(planComponentValue, "CARING_CIRCLE")) {
                                        containCaringCircleFeature = true;
                                    }
                                    if (TextUtils.equals(planComponentValue, "APP_SCAN")) {
                                        containAppScanFeature = true;
                                    }
                                    if (TextUtils.equals(planComponentValue, "TMC")) {
                                        maxSeats = planDetails.getPlanDimensionValue();
                                    }
                                }
                            }
                        }

                        // This must be read before the setter below overwrites it. In the reverse
                        // order the true-to-false change could not be seen and the unavailable
                        // event would never be posted.
                        boolean hadCaringCircleFeature = SharedPrefHelper.getContainCaringCircleFeature();
                        SharedPrefHelper.setContainAlertService(containAlertService);
                        SharedPrefHelper.setContainCaringCircleFeature(containCaringCircleFeature);
                        SharedPrefHelper.setContainAppScanFeature(containAppScanFeature);
                        SharedPrefHelper.setMaxSeats(maxSeats);

                        // Posted only when the feature changes from present to absent, not on
                        // every response that lacks it.
                        if (hadCaringCircleFeature && !containCaringCircleFeature) {
                            Log.d(LOG_TAG, "Caring Circle feature is no longer available, posting CaringCircleFeatureUnavailableEvent");
                            EventBus.getDefault().post(new CaringCircleFeatureUnavailableEvent());
                        }

                        // The success and failure runnables only log. onResponse is called right
                        // after this without waiting for the fetch, so the fetch outcome never
                        // reaches the caller.
                        if (containCaringCircleFeature && fetchCircleData) {
                            CaringCircleDataManager.getInstance(Global.sharedContext).fetchCaringCircleData(
                                    Global.sharedContext,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG, "Caring Circle data fetch success after getLicense");
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.e(LOG_TAG, "Caring Circle data fetch failed after getLicense");
                                        }
                                    }
                            );
                        } else if (containCaringCircleFeature && fetchCircleData && SharedPrefHelper.getAppId().isEmpty()) {
                            Log.d(LOG_TAG, "Caring Circle feature detected but userLogin not yet executed, will fetch after userLogin");
                        } else if (!containCaringCircleFeature && !SharedPrefHelper.getAppId().isEmpty()) {
                            // Reached when the plan lacks the feature and an app id is already
                            // stored, regardless of fetchCircleData. It fires on every such
                            // response, not only when the feature changes.
                            Log.d(LOG_TAG, "No Caring Circle feature after getLicense, posting CaringCircleDataUpdatedEvent(false)");
                            EventBus.getDefault().post(new CaringCircleDataUpdatedEvent(false));
                        }
                    }
                    // The callback gets the parsed response even when getError() is non-empty, so
                    // callers must check the error themselves.
                    if (onResponse != null) {
                        onResponse.onResponse(l_response);
                    }
                } else if (allowCachedFallback) {
                    // Rebuilds a response from the cached JSON and passes it on unchecked, even if
                    // no license was ever saved.
                    l_response = new GetLicenseResponse(SharedPrefHelper.getLicenseResponse());
                    if (onResponse != null) {
                        onResponse.onResponse(l_response);
                    }
                } else if (onResponse != null) {
                    Log.e(LOG_TAG, "getLicenseFresh returned an empty response; refusing to use cached license data");
                    onResponse.onResponse(null);
                }
            }
        });
    }

    /**
     * The body goes into GetPlanInfoResponse unchecked, including the empty body left by a failed
     * request.
     */
    public void getPlanInfo(String planType, final OnResponse onResponse) {
        httpGet(getPlanInfoURL + planType, isDeviceBaseAccount(), new OnResult() {
            @Override
            public void onResult(String response) {
                Log.e(LOG_TAG, "getPlanInfo response : " + response);
                GetPlanInfoResponse l_response = new GetPlanInfoResponse(response);

                if (onResponse != null) {
                    onResponse.onResponse(l_response);
                }
            }
        });
    }

    /**
     * If building the JSON throws, payload stays null and sendRequest sends "{}" instead. The
     * reply must be a JSON object holding a "license_info" object. Anything else, including the
     * empty body from a failed request, ends in the catch and the callback gets null.
     */
    public void createSubscription(long planUid, final OnResponse onResponse) {
        String payload = null;
        try {
            JSONObject object = new JSONObject();
            object.put("plan_uid", planUid);
            payload = object.toString();
        } catch (Exception e) {
        }
        httpPost(createSubscriptionURL, payload, isDeviceBaseAccount(), new OnResult() {
            @Override
            public void onResult(String response) {
                Log.e(LOG_TAG, "createSubscription response : " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    GetLicenseResponse l_response = new GetLicenseResponse(object.getJSONObject("license_info"));
                    if (onResponse != null) {
                        onResponse.onResponse(l_response);
                    }
                } catch (Exception e) {
                    Log.d(LOG_TAG, "createSubscription error : " + e.getMessage());
                    if (onResponse != null) {
                        onResponse.onResponse(null);
                    }
                }
            }
        });
    }

    /**
     * Builds the payload from the business entity uid (taken from the JWT or its cached copy), the
     * entitlement ids saved by the last successful getLicense, and a device block.
     * Settings.Global.getString returns null when the device-name setting is absent, so the name
     * falls back to "".
     */
    public void registerSeat(String subscriptionEid, final OnResponse onResponse) {
        String payload = null;
        try {
            JSONObject object = new JSONObject();
            object.put("pid", "SCA0");
            object.put("subscription_eid", subscriptionEid);
            object.put("business_entity_uid", getBusinessEntityUID());
            object.put("entitlement_eid", SharedPrefHelper.getEntitlementEid());
            object.put("entitlement_dimension_eid", SharedPrefHelper.getEntitlementDimensionEid());
            JSONObject device = new JSONObject();
            String deviceName = Settings.Global.getString(Global.sharedContext.getContentResolver(), Settings.Global.DEVICE_NAME);
            if (deviceName == null) {
                deviceName = "";
            }
            device.put("device_unique_id", Utils.guidGenerate(Global.sharedContext));
            device.put("device_name", deviceName);
            device.put("os_type", "Android");
            device.put("locale", Utils.getCleanDeviceLocaleTag());
            object.put("device", device);
            payload = object.toString();
        } catch (Exception e) {
        }
        httpPost(registerSeatURL, payload, isDeviceBaseAccount(), new OnResult() {
            @Override
            public void onResult(String response) {
                // The server body is only logged. The callback always gets null, so callers learn
                // that the call finished but not its outcome.
                Log.e(LOG_TAG, "registerSeat response : " + response);
                try {
                    if (onResponse != null) {
                        onResponse.onResponse(null);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The order number is never sent in clear. genC3Token encrypts it with a value derived from
     * the business entity uid, the same helper sendRequest uses for its account context header.
     */
    public void getSubscriptionInfoByOrderNumber(String orderNumber, final OnResponse onResponse) {
        Log.e(LOG_TAG, "getSubscriptionInfoByOrderNumber orderId : " + orderNumber);

        String payload = null;
        try {
            JSONObject object = new JSONObject();
            object.put("order_id", genC3Token(orderNumber, getBusinessEntityUID()));
            payload = object.toString();
        } catch (Exception e) {
        }
        httpPost(getSubInfoByOrderIdURL, payload, isDeviceBaseAccount(), new OnResult() {
            @Override
            public void onResult(String response) {
                Log.e(LOG_TAG, "getSubscriptionInfoByOrderNumber response : " + response);
                try {
                    // If the response constructor throws, the exception is swallowed and the
                    // callback is never called; callers must not wait on a reply in that case.
                    GetSubscriptionInfoResponse l_response = new GetSubscriptionInfoResponse(response);
                    if (onResponse != null) {
                        onResponse.onResponse(l_response);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sends a purchase token with the package name, product id and the subscription eid saved by
     * getLicense. The response is parsed but the callback always gets null, and only when parsing
     * does not throw.
     */
    public void notifyTransaction(String token, String productId, final OnResponse onResponse) {
        Log.e(LOG_TAG, "notifyTransaction token : " + token);
        String payload = null;
        try {
            JSONObject object = new JSONObject();
            object.put("packageName", Global.sharedContext.getPackageName());
            object.put("productId", productId);
            object.put("token", token);
            object.put("subscriptionEid", SharedPrefHelper.getSubscriptionEid());

            payload = object.toString();
        } catch (Exception e) {
        }
        httpPost(iapTransactionURL, payload, isDeviceBaseAccount(), new OnResult() {
            @Override
            public void onResult(String response) {
                Log.e(LOG_TAG, "notifyTransaction response : " + response);
                try {
                    GetSubscriptionInfoResponse l_response = new GetSubscriptionInfoResponse(response);
                    if (onResponse != null) {
                        onResponse.onResponse(null);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same reply handling as getSubscriptionInfoByOrderNumber: if ActiveRedeemCodeResponse throws
     * while parsing, the callback is skipped.
     */
    public void activeRedeemCode(String code, final OnResponse onResponse) {
        Log.e(LOG_TAG, "activeRedeemCode code : " + code);
        String payload = null;
        try {
            JSONObject object = new JSONObject();
            object.put("redeem_code", code);
            payload = object.toString();
        } catch (Exception e) {
        }
        httpPost(activateRedeemCodeURL, payload, isDeviceBaseAccount(), new OnResult() {
            @Override
            public void onResult(String response) {
                Log.e(LOG_TAG, "activeRedeemCode response : " + response);
                try {
                    ActiveRedeemCodeResponse l_response = new ActiveRedeemCodeResponse(response);
                    if (onResponse != null) {
                        onResponse.onResponse(l_response);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * toBizId is parsed with Long.valueOf on the calling thread before any request is queued. An
     * empty or non-numeric business entity uid throws NumberFormatException to the caller.
     * sendRequest recognises this URL and builds device-based headers from
     * LicenseState.restoreFromDeviceUid, ignoring the isDeviceBase argument.
     */
    public void transferSubscription(long fromBizId, String subscriptionEid, final OnResponse onResponse) {
        long toBizId = Long.valueOf(getBusinessEntityUID());
        Log.e(LOG_TAG, "transferSubscription from : "+fromBizId+" to : "+toBizId +
                " subscriptionEid : "+subscriptionEid);

        String payload = null;
        try {
            JSONObject object = new JSONObject();
            object.put("from_biz_entity_uid", fromBizId);
            object.put("to_biz_entity_uid", toBizId);
            object.put("subscription_eid", subscriptionEid);
            payload = object.toString();
        } catch (Exception e) {
        }
        httpPost(transferSubscriptionURL, payload, isDeviceBaseAccount(), new OnResult() {
            @Override
            public void onResult(String response) {
                Log.e(LOG_TAG, "transferSubscription response : " + response);
                try {
                    TransferSubscriptionResponse l_response = new TransferSubscriptionResponse(response);
                    if (onResponse != null) {
                        onResponse.onResponse(l_response);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The payload carries the product id constant, a fixed product version and the same device
     * block as registerSeat; unlike the other methods, payload and parse failures are logged here.
     * The whole reply is parsed as a license, not as a nested "license_info" object as in
     * createSubscription.
     */
    public void initAndStartTrial(final OnResponse onResponse) {
        Log.e(LOG_TAG, "initAndStartTrial");
        String payload = null;
        try {
            JSONObject object = new JSONObject();
            object.put("pid", "SCA0");
            if (!TextUtils.isEmpty("2.0.2649.1202649")) {
                object.put("product_version", "2.0.2649.1202649");
            }
            JSONObject device = new JSONObject();
            String deviceName = Settings.Global.getString(Global.sharedContext.getContentResolver(), Settings.Global.DEVICE_NAME);
            if (deviceName == null) {
                deviceName = "";
            }
            device.put("device_unique_id", Utils.guidGenerate(Global.sharedContext));
            device.put("device_name", deviceName);
            device.put("os_type", "Android");
            device.put("locale", Utils.getCleanDeviceLocaleTag());
            object.put("device", device);
            payload = object.toString();
        } catch (Exception e) {
            Log.e(LOG_TAG, "initAndStartTrial create payload error : " + e.getMessage());
        }
        httpPost(initAndStartTrialURL, payload, isDeviceBaseAccount(), new OnResult() {
            @Override
            public void onResult(String response) {
                Log.e(LOG_TAG, "initAndStartTrial response : " + response);
                try {
                    GetLicenseResponse l_response = new GetLicenseResponse(response);
                    if (onResponse != null) {
                        onResponse.onResponse(l_response);
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "initAndStartTrial parse response error : " + e.getMessage());
                }
            }
        });
    }

    /**
     * AsyncTask.execute uses AsyncTask's shared serial executor, so requests queue one after
     * another. onResult, and therefore every OnResponse in this class, runs on that background
     * thread, not on the main thread.
     */
    private void httpGet(final String url, final boolean isDeviceBase, final OnResult onResult) {
        Log.e(LOG_TAG, "httpGet : " + url + " isDeviceBase : " + isDeviceBase);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String response = sendRequest(url, isDeviceBase, HttpMethod.GET, null);
                onResult.onResult(response);
            }
        });
    }

    /**
     * Same threading as httpGet. A null payload is replaced by "{}" inside sendRequest.
     */
    private void httpPost(final String url, final String payload, final boolean isDeviceBase, final OnResult onResult) {
        Log.e(LOG_TAG, "httpPost : " + url + " payload : " + payload + " isDeviceBase : " + isDeviceBase);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String response = sendRequest(url, isDeviceBase, HttpMethod.POST, payload);
                onResult.onResult(response);
            }
        });
    }

    /**
     * Blocking call, so it must stay off the main thread. It returns the body text for any HTTP
     * status, because OkHttp's execute does not throw on error codes, and it returns "" when the
     * call throws.
     */
    private String sendRequest(final String url, final boolean isDeviceBase, HttpMethod httpMethod, String requestPayload) {
        String response = "";
        // A new pinner and client are built on every call. Hosts matching the pattern must present
        // a chain containing one of these public-key hashes, or execute throws
        // SSLPeerUnverifiedException, which is handled below.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("*.mustcheck.com", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                .add("*.mustcheck.com", "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE=")
                .add("*.mustcheck.com", "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k=")
                .add("*.mustcheck.com", "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=")
                .build();
        OkHttpClient client = new OkHttpClient.Builder().certificatePinner(certificatePinner).build();
        Request.Builder requestBuilder = new Request.Builder();
        // FORCE_NETWORK bypasses any HTTP cache, so license data always comes from the server.
        requestBuilder.cacheControl(CacheControl.FORCE_NETWORK).url(url);

        // This check comes before isDeviceBase, so the transfer endpoint always gets device-based
        // headers built from LicenseState.restoreFromDeviceUid, not from this device's guid.
        if (TextUtils.equals(url, transferSubscriptionURL)) {
            long timestamp = new Date().getTime();
            String deviceBaseToken = LicenseHelper.genDeviceBaseToken(LicenseState.restoreFromDeviceUid, timestamp);
            requestBuilder.addHeader("X-Device-Base", Boolean.toString(true));
            requestBuilder.addHeader("X-Timestamp", Long.toString(timestamp));
            requestBuilder.addHeader("X-Custom-Context", deviceBaseToken);
        } else if (isDeviceBase) {
            // One Date reading feeds both X-Timestamp and the token built by genDeviceBaseToken,
            // so the two values always match.
            long timestamp = new Date().getTime();
            String machineId = Utils.guidGenerate(Global.sharedContext);
            String deviceBaseToken = LicenseHelper.genDeviceBaseToken(machineId, timestamp);
            requestBuilder.addHeader("X-Device-Base", Boolean.toString(isDeviceBase));
            requestBuilder.addHeader("X-Timestamp", Long.toString(timestamp));
            requestBuilder.addHeader("X-Custom-Context", deviceBaseToken);
        } else {
            // Account mode sends the stored JWT as a bearer token plus a context token. That token
            // encrypts millisecond time joined by a dot to Utils.generateRandLengthString(20, 40),
            // shaped like "1000.abc...", keyed from the business entity uid.
            requestBuilder.addHeader("Authorization", "Bearer " + SharedPrefHelper.getAuthToken());
            String token = LicenseHelper.genC3Token(String.format(Locale.US, "%s.%s",
                    String.valueOf(new Date().getTime()), Utils.generateRandLengthString(20, 40)), getBusinessEntityUID());
            requestBuilder.addHeader("X-Custom-Context", token);
        }
        requestBuilder.addHeader("Content-Type", "application/json;charset=utf8");
        requestBuilder.addHeader("Platform", "android");
        requestBuilder.addHeader("X-Connext-Pid", "SCA0");
        requestBuilder.addHeader("X-Device-Locale", Utils.getCleanDeviceLocaleTag());

        String body = "";
        // A null payload becomes "{}". The body is only attached for PUT, POST and DELETE; the GET
        // branch ignores it.
        if (requestPayload == null) {
            body = (new JSONObject()).toString();
        } else {
            body = requestPayload;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        // Any other HttpMethod leaves the builder at OkHttp's default method, which is GET.
        if (httpMethod == HttpMethod.PUT) {
            requestBuilder.put(requestBody);
        } else if (httpMethod == HttpMethod.POST) {
            requestBuilder.post(requestBody);
        } else if (httpMethod == HttpMethod.GET) {
            requestBuilder.get();
        } else if (httpMethod == HttpMethod.DELETE) {
            requestBuilder.delete(requestBody);
        }
        try {
            Request request = requestBuilder.build();
            JSONObject requestHeaders = new JSONObject();
            // Copies the request headers for logging with the Authorization value masked.
            for (int i = 0; i < request.headers().size(); i++) {
                String headerName = request.headers().name(i);
                // Never write the bearer token to the log
                String headerValue = TextUtils.equals(headerName, "Authorization") ? "***" : request.headers().value(i);
                requestHeaders.put(headerName, headerValue);
            }
            Log.d(LOG_TAG, "sendRequest : " + url + " httpMethod : " + httpMethod +
                    " header : " + requestHeaders + " payload : " + body);
            Response okHttpResponse = client.newCall(request).execute();
            response = okHttpResponse.body().string();

            Headers responseHeaders = okHttpResponse.headers();
            JSONObject response_header = new JSONObject();
            for (int i = 0; i < responseHeaders.size(); i++) {
                response_header.put(responseHeaders.name(i), responseHeaders.value(i));
            }
            Log.d(LOG_TAG, "sendRequest : " + url + " httpMethod : " + httpMethod + " response header : " + response_header);
        } catch (SSLPeerUnverifiedException e) {
            Log.e(LOG_TAG, "sendRequest error : " + e.getMessage());
            if (TMCHelper.getsInstance(Global.sharedContext).getPinningFailedRunner() != null) {
                TMCHelper.getsInstance(Global.sharedContext).getPinningFailedRunner().run();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "sendRequest error : " + e.getMessage());
            if (TMCHelper.getsInstance(Global.sharedContext).getNetworkFailedRunner() != null) {
                TMCHelper.getsInstance(Global.sharedContext).getNetworkFailedRunner().run();
            }
        }
        return response;
    }

    /**
     * Hashes bizEntId with sha256, keeps the first 32 hex characters (the first 16 digest bytes),
     * and passes them with random to encryptForC3. bizEntId must be non-null; otherwise sha256
     * rethrows the failure as RuntimeException.
     */
    public static String genC3Token(String random, String bizEntId) {
        return TMMSAesEncryption.encryptForC3(random, sha256(bizEntId).substring(0, 32));
    }

    /**
     * Concatenates the SHA-256 (32 bytes) and SHA-1 (20 bytes) digests of package name + product
     * id constant, takes the MD5 of those 52 bytes, hex-encodes it and rotates it by a shift
     * derived from the timestamp. The result becomes bizEntId for genC3Token over
     * "timestamp.machineId". The hashed part is the same on every install of the package; only the
     * timestamp and machineId vary. Any digest failure returns "", which callers send as the
     * header value.
     */
    public static String genDeviceBaseToken(String machineId, long timestamp) {
        String packageName = Global.sharedContext.getPackageName();
        String timeString = Long.toString(timestamp);
        String in = packageName + "SCA0";
        byte[] rawData = null;

        byte[] sha = null;
        byte[] sha1 = null;
        byte[] md5 = null;

        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha = sha256.digest(in.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(LOG_TAG, "genDeviceBaseToken sha256 error "  + e.getMessage());
        }

        try {
            MessageDigest sha1Instance = MessageDigest.getInstance("SHA-1");
            sha1 = sha1Instance.digest(in.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(LOG_TAG, "genDeviceBaseToken sha1 error "  + e.getMessage());
        }

        if (sha == null) {
            Log.e(LOG_TAG, "genDeviceBaseToken sha256 is null");
            return "";
        }

        if (sha1 == null) {
            Log.e(LOG_TAG, "genDeviceBaseToken sha1 is null");
            return "";
        }

        rawData = new byte[sha.length + sha1.length];
        System.arraycopy(sha, 0, rawData, 0, sha.length);
        System.arraycopy(sha1, 0, rawData, sha.length, sha1.length);
        // 32 + 20 = 52, so this check only fails if a digest returns an unexpected length.
        if (rawData.length != 52) {
            Log.e(LOG_TAG, "genDeviceBaseToken wrong combine length : " + rawData.length);
            return "";
        }

        try {
            MessageDigest md5Instance = MessageDigest.getInstance("MD5");
            md5 = md5Instance.digest(rawData);
        } catch (Exception e) {
            Log.e(LOG_TAG, "genDeviceBaseToken md5 error "  + e.getMessage());
        }

        if (md5 == null) {
            Log.e(LOG_TAG, "genDeviceBaseToken md5 is null");
            return "";
        }
        String md5Hex = TMMSAesEncryption.byteArrayToHexString(md5);
        char []charArray = timeString.toCharArray();
        // Sums the character codes of the decimal timestamp. Example "1000": 49 + 48 + 48 + 48 =
        // 193; 193 % 9 = 4, plus 1 gives 5, so the shift is always between 1 and 9.
        int sum = 0;
        for (char c : charArray) {
            sum = sum + c;
        }

        sum = sum%9 + 1;

        // Rotates right by the shift: with a shift of 5, the last 5 hex characters move to the
        // front and the rest follow in order.
        String rotatedMd5Hex = md5Hex.substring(md5Hex.length() - sum)
                + md5Hex.substring(0, md5Hex.length() - sum);

        String customContent = timeString + "." + machineId;

        return genC3Token(customContent, rotatedMd5Hex);
    }

    /**
     * Reads the BusinessEntityUID claim from the stored auth JWT. On success it mirrors the value
     * into prefs and TMCHelper; on any exception it returns the cached copy instead.
     */
    public static String getBusinessEntityUID() {
        String businessEntUid = "";
        try {
            JWT jwt = new JWT(SharedPrefHelper.getAuthToken());
            Map<String, Claim> claimMap = jwt.getClaims();
            Claim claim = claimMap.get("BusinessEntityUID");
            // A missing claim leaves claim null, so this line throws and control goes to the cache
            // fallback below.
            businessEntUid = claim.asString();
            if (!TextUtils.isEmpty(businessEntUid)) {
                SharedPrefHelper.setBusinessEntityUID(businessEntUid);
                TMCHelper.getsInstance(Global.sharedContext).setBusinessEntityUID(businessEntUid);
            }
        } catch (Exception e) {
            // The error is only logged when no cached value exists either, so an undecodable token
            // with a cached uid fails quietly.
            if (TextUtils.isEmpty(SharedPrefHelper.getBusinessEntityUID())) {
                Log.e(LOG_TAG, "getBusinessEntityUID error : " + e.getMessage());
            }
            businessEntUid = SharedPrefHelper.getBusinessEntityUID();
        }
        return businessEntUid;
    }

    /**
     * Returns the lowercase hex form of the SHA-256 digest, padding each byte to two digits: byte
     * 0x0a gives "a", padded to "0a". The output is therefore always 64 characters. Any exception,
     * including null input, is rethrown unchecked.
     */
    public static String sha256(final String base) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            final byte[] hash = digest.digest(base.getBytes("UTF-8"));
            final StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                final String hex = Integer.toHexString(0xff & hash[i]);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            return hexString.toString();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns the inverse of AuthHelper.isAuthorized, not of this class's isAuthorized. Each call
     * also pushes the result into TMCHelper, so a simple check updates that module's mode.
     */
    public static boolean isDeviceBaseAccount() {
        boolean isDeviceBaseAccount = !AuthHelper.isAuthorized();
        TMCHelper.getsInstance(Global.sharedContext).setIsDeviceBaseAccount(isDeviceBaseAccount);
        return isDeviceBaseAccount;
    }

    /**
     * Unlike getBusinessEntityUID, this has no cache fallback and writes nothing. It reads only
     * the current token and returns "" when the token is absent or undecodable, or when the claim
     * is missing or null.
     */
    public static String getAccountBusinessEntityUidFromToken() {
        final String authToken = SharedPrefHelper.getAuthToken();
        if (TextUtils.isEmpty(authToken)) {
            return "";
        }

        try {
            final JWT jwt = new JWT(authToken);
            final Claim claim = jwt.getClaims().get("BusinessEntityUID");
            if (claim == null) {
                return "";
            }
            final String businessEntUid = claim.asString();
            return businessEntUid == null ? "" : businessEntUid;
        } catch (Exception e) {
            Log.e(LOG_TAG, "getAccountBusinessEntityUidFromToken error : " + e.getMessage());
            return "";
        }
    }

    /**
     * Device-based accounts always count as transferred. For signed-in accounts, the cached
     * license's business entity uid must be non-empty and equal the token's: license "42" with
     * token "42" gives true, while token "43" gives false. A missing token uid, a missing cache or
     * a parse failure all give false.
     */
    public static boolean isLicenseTransferredToCurrentAccount() {
        if (isDeviceBaseAccount()) {
            return true;
        }

        final String accountBusinessEntityUid = getAccountBusinessEntityUidFromToken();
        if (TextUtils.isEmpty(accountBusinessEntityUid)) {
            Log.e(LOG_TAG, "[DEBUG] isLicenseTransferredToCurrentAccount: account business entity UID unavailable from session token");
            return false;
        }

        final String cachedLicenseJson = SharedPrefHelper.getLicenseResponse();
        if (TextUtils.isEmpty(cachedLicenseJson)) {
            return false;
        }

        try {
            final GetLicenseResponse getLicenseResponse = new GetLicenseResponse(cachedLicenseJson);
            final String licenseBusinessEntityUid = getLicenseResponse.getBusinessEntityUid();
            final boolean transferred = !TextUtils.isEmpty(licenseBusinessEntityUid)
                    && TextUtils.equals(licenseBusinessEntityUid, accountBusinessEntityUid);
            Log.d(LOG_TAG, "[DEBUG] isLicenseTransferredToCurrentAccount: licenseBizEntityUid=" +
                    licenseBusinessEntityUid + ", accountBizEntityUid=" + accountBusinessEntityUid +
                    ", transferred=" + transferred);
            return transferred;
        } catch (Exception e) {
            Log.e(LOG_TAG, "isLicenseTransferredToCurrentAccount error : " + e.getMessage());
            return false;
        }
    }

    /**
     * True whenever getBusinessEntityUID yields a non-empty value. Because that falls back to the
     * cached uid, this can stay true after the token stops decoding.
     */
    public static boolean isAuthorized() {
        return !TextUtils.isEmpty(getBusinessEntityUID());
    }

    public static boolean hasAppScanFeature() {
        return true;
    }

    /**
     * Returns the flag saved by the last successful getLicense; this method makes no network call.
     */
    public static boolean hasCaringCircleFeature() {
        return SharedPrefHelper.getContainCaringCircleFeature();
    }

    /**
     * Returns the TMC dimension value saved by the last successful getLicense, or the 0 it stores
     * when no TMC component exists.
     */
    public static int getMaxSeats() {
        return SharedPrefHelper.getMaxSeats();
    }

    /**
     * Wraps TMCHelper.userLogin to add a completion flag and a data fetch before forwarding.
     * callback is dereferenced on both paths, so it must be non-null.
     */
    public static void userLogin(boolean isDeviceAccount, final TMCHelper.OnCompleteHandler callback) {
        Log.d(LOG_TAG, "[DEBUG] LicenseHelper.userLogin called, isDeviceAccount=" + isDeviceAccount);
        TMCHelper.getsInstance(Global.sharedContext).userLogin(isDeviceAccount, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(com.pelsavio.tmcmodule.data.Response.Response result) {
                Log.d(LOG_TAG, "[DEBUG] LicenseHelper.userLogin onSuccess callback triggered");
                // Mark userLogin as completed successfully
                SharedPrefHelper.setUserLoginCompleted(true);
                Log.d(LOG_TAG, "[DEBUG] setUserLoginCompleted(true) executed");

                // After userLogin succeeds, fetch Caring Circle data if the feature is available
                Log.d(LOG_TAG, "[DEBUG] hasCaringCircleFeature() = " + hasCaringCircleFeature());
                // The feature flag comes from an earlier getLicense, so nothing is fetched if no
                // license with that component was saved. The fetch runnables only log, and the
                // caller's onSuccess runs right after the fetch starts, not after it completes.
                if (hasCaringCircleFeature()) {
                    Log.d(LOG_TAG, "userLogin success, fetching Caring Circle data");
                    CaringCircleDataManager.getInstance(Global.sharedContext).fetchCaringCircleData(
                            Global.sharedContext,
                            new java.lang.Runnable() {
                                @Override
                                public void run() {
                                    Log.d(LOG_TAG, "Caring Circle data fetch success after userLogin");
                                }
                            },
                            new java.lang.Runnable() {
                                @Override
                                public void run() {
                                    Log.e(LOG_TAG, "Caring Circle data fetch failed after userLogin");
                                }
                            }
                    );
                }
                Log.d(LOG_TAG, "[DEBUG] Calling original callback.onSuccess()");
                callback.onSuccess(result);  // Call original callback
                Log.d(LOG_TAG, "[DEBUG] Original callback.onSuccess() completed");
            }

            @Override
            public void onFailed(com.pelsavio.tmcmodule.data.Response.Response result) {
                Log.d(LOG_TAG, "[DEBUG] LicenseHelper.userLogin onFailed callback triggered");
                callback.onFailed(result);  // Call original callback
            }
        });
    }

    /**
     * Each method passes a specific subclass here, such as GetLicenseResponse from getLicense, or
     * null in the failure cases described above.
     */
    public interface OnResponse {
        void onResponse(com.pelsavio.license.response.Response response);
    }

    /**
     * Receives the raw response body, or "" after any failure inside sendRequest.
     */
    interface OnResult {
        void onResult(String response);
    }
}
