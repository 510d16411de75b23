/*
 * Sends the app's JSON API calls to one of three backends and reports each outcome through
 * OnCompleteHandler callbacks. A call enters through a requestCommand overload. For most V3 calls
 * it first registers the push token to obtain an app ID, then wraps the work in a Runnable handed
 * to an ExecuteQueue. That Runnable picks sendRequestZoo, sendRequestTMC or sendRequestDRM to
 * build the URL, headers and certificate pins, and sendRequest makes the call over a shared OkHttp
 * client, turning transport failures into a JSON body that carries an error code. The code read
 * from the reply chooses between parsing, a delayed retry, a registered failure runner or plain
 * failure. Server addresses, pin patterns and last-resolved IPs live in static fields that the
 * constructor loads and DNS lookups refresh, and app ID writes are fenced by an epoch counter.
 */
package com.pelsavio.tmcmodule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Patterns;

import com.amazonaws.HttpMethod;
import com.pelsavio.callblock.R;
import com.pelsavio.tmcmodule.data.Response.ErrorResponse;
import com.pelsavio.tmcmodule.data.Response.RegisterMobileTokenResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmmssuite.encrypt.TMMSAesEncryption;
import com.pelsavio.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CacheControl;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is protected, so instances are created only by code that extends this class or
 * sits in its package.
 */
public class TMCHelperBase {
    public static final String TAG = "TMCHelperBase";
    public static final String VALUE_SCAN_CALL_LOG = "scan_call_log";
    public static final String VALUE_USER_KEYIN = "user_keyin";
    public static final String VALUE_CALLOUT = "callout";
    public static final String VALUE_INCIDENT = "incident";
    public static final String VALUE_INCOMING = "incoming";
    public static final String VALUE_OUT_GOING = "outgoing";
    public static final String VALUE_SAFE = "safe";
    public static final String VALUE_DANGEROUS = "dangerous";
    public static final String VALUE_TYPE_FP = "FP";
    public static final String VALUE_TYPE_FN = "FN";
    /**
     * Counter raised by invalidatePendingAppIdWrites. A registration captures it before sending
     * and may store its app ID only if the value is still the same when the reply is parsed.
     */
    private static final AtomicLong sAppIdWriteEpoch = new AtomicLong(0);
    /**
     * Guards both the epoch compare and the app ID write, so an invalidation cannot slip between
     * them. It is public, so other code can hold the same lock around its own app ID work.
     */
    public static final Object APP_ID_WRITE_LOCK = new Object();

    /**
     * Carries the reply text unparsed. Socio-feature calls get their body back as is through this
     * type, including the error JSON that sendRequest builds when the call throws.
     */
    public static final class RawResponse implements Response {
        private final String body;

        public RawResponse(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }

        @Override public String toString() {
            return body;
        }
    }

    /**
     * Chooses between sendRequestTMC and sendRequestDRM for every call except the two Zoo message
     * APIs, which always go to the Zoo server whatever this is set to.
     */
    private ServerEndPoint mServerEndPoint = ServerEndPoint.TMC;
    /**
     * Each runner fires only for requests whose priority is at least its threshold. With the
     * default of 1, REQUEST_PRIORITY_NORMAL (1) and REQUEST_PRIORITY_MAX trigger it, while LOW (0)
     * and BACKGROUND (-1) only get the failure callback.
     */
    private int mPinningFailedRunnerThreshold = 1;
    private Runnable mPinningFailedRunner = null;
    private int mServerFailedRunnerThreshold = 1;
    private Runnable mServerFailedRunner = null;
    private int mNetworkFailedRunnerThreshold = 1;
    private Runnable mNetworkFailedRunner = null;

    public enum ServerEndPoint
    {
        DRM,
        TMC
    }

    /**
     * Built once on first use and shared by every instance; getOkHttpClient derives per-call
     * clients from it.
     */
    private static OkHttpClient sharedOkHttpClient = null;

    protected Context mContext;

    /**
     * Zoo message listing runs on mFMAExecuteQueue. Everything else, including Zoo
     * reclassification, runs on mServerExecuteQueue.
     */
    private ExecuteQueue mServerExecuteQueue;
    private ExecuteQueue mFMAExecuteQueue;

    /**
     * These are static, so every constructed instance overwrites them from its resources and all
     * instances share the result. The _SERVER_IP fields also change whenever a DNS lookup or
     * isInternetAvailable resolves one of the servers.
     */
    private static String ENV;
    private static String DRM_SDK_VERSION;
    private static String DRM_SDK_VERSION3;
    private static String DRM_SERVER;
    private static String DRM_SERVER_IP;
    private static String DRM_PINNING_PATTERN;
    private static String DRM_SERVER_PATH;

    private static String TMC_SDK_VERSION;
    private static String TMC_SDK_VERSION3;
    private static String TMC_SERVER;
    private static String TMC_SERVER_IP;
    private static String TMC_PINNING_PATTERN;
    private static String TMC_SERVER_PATH;

    private static String ZOO_SDK_VERSION;
    private static String ZOO_SERVER;
    private static String ZOO_SERVER_IP;
    private static String ZOO_PINNING_PATTERN;
    private static String ZOO_SERVER_AUTH_PATH;
    private static String ZOO_SERVER_SMS_PATH;

    public static final String HEADER_KEY_MESSAGE_CHAT_PLATFORM = "X-MessageChatPlatform";
    public static final String HEADER_VALUE_MOBILE_ANDROID = "mobile_android";
    /**
     * Values are built by suffixing, e.g. HEADER_VALUE_MOBILE_ANDROID_TOKEN is
     * "mobile_android_token". registerMobileToken and updateClientInfo pass that one as the hook,
     * which V1-style header sets send as X-MessageHook.
     */
    public static final String HEADER_VALUE_MOBILE_ANDROID_LINE = HEADER_VALUE_MOBILE_ANDROID + "_line";
    public static final String HEADER_VALUE_MOBILE_ANDROID_URL = HEADER_VALUE_MOBILE_ANDROID + "_url";
    public static final String HEADER_VALUE_MOBILE_ANDROID_PHONE = HEADER_VALUE_MOBILE_ANDROID + "_phone";
    public static final String HEADER_VALUE_MOBILE_ANDROID_PHONE_PATTERN = HEADER_VALUE_MOBILE_ANDROID + "_phone_pattern";
    public static final String HEADER_VALUE_MOBILE_ANDROID_TEXT = HEADER_VALUE_MOBILE_ANDROID + "_text";
    public static final String HEADER_VALUE_MOBILE_ANDROID_NEWS = HEADER_VALUE_MOBILE_ANDROID + "_news";
    public static final String HEADER_VALUE_MOBILE_ANDROID_TOKEN = HEADER_VALUE_MOBILE_ANDROID + "_token";
    public static final String HEADER_VALUE_MOBILE_ANDROID_ARTICLES = HEADER_VALUE_MOBILE_ANDROID + "_articles";
    public static final String HEADER_KEY_MESSAGE_HOOK = "X-MessageHook";
    public static final String HEADER_KEY_TIME_ZONE = "X-TMCTimeZone";
    public static final String HEADER_KEY_APP_VERSION = "X-TMCAppVersion";
    public static final String HEADER_KEY_PACKAGE_NAME = "X-TMCPackageName";
    public static final String HEADER_KEY_DEVICE_LOCALE = "X-Device-Locale";
    public static final String HEADER_KEY_UUID = "X-TMCUuid";
    public static final String HEADER_KEY_BROWSER = "browser";
    public static final String HEADER_KEY_DEVICE_BASE = "X-Device-Base";
    public static final String HEADER_KEY_Authorization = "Authorization";
    public static final String HEADER_KEY_C3_PID = "X-Connext-Pid";
    public static final String HEADER_KEY_PLATFORM = "platform";

    public static final String HEADER_KEY_CUSTOM_CONTEXT = "X-Custom-Context";
    public static final String HEADER_KEY_TIMESTAMP = "X-Timestamp";
    public static final String HEADER_KEY_MESSAGE_OS = "X-MessageOS";
    public static final String HEADER_KEY_MESSAGE_CHAT_PLATFORM_VERSION = "X-MessageChatPlatformVersion";
    public static final String HEADER_KEY_MESSAGE_CHAT_MODE = "X-MessageChatMode";
    public static final String HEADER_KEY_APP_ID = "X-TMCAppID";
    public static final String HEADER_VALUE_1_ON_1 = "1on1";
    public static final String HEADER_KEY_FORWARDED_FOR = "X-Forwarded-For";
    public static final String HEADER_KEY_MESSAGE_CHAT_USER_ID = "X-MessageChatUserId";

    /**
     * requestCommand exempts this API from its app-ID pre-registration check. That exemption is
     * what lets registerMobileToken, which uses it, get through without recursing.
     */
    public static final String REQUEST_CLIENT_INFORMATION = "client.information";
    public static final String REQUEST_REPORT_MESSAGE = "checker/sms.feedback";
    public static final String REQUEST_REPORT_NEWS = "checker/article.feedback";
    public static final String REQUEST_REPORT_URL = "checker/url.feedback";
    public static final String REQUEST_REPORT_PHONE_NUMBER = "checker/phoneNumber.feedback";
    public static final String REQUEST_CHECK_SMS = "checker/sms";
    public static final String REQUEST_REPORT_BOT = "checker/chatbot.feedback";
    public static final String REQUEST_CHECK_NEWS = "checker/article";
    public static final String REQUEST_CHECK_URL = "checker/url";
    public static final String REQUEST_CHECK_LINE = "checks.mobile.line";
    public static final String REQUEST_CHECK_BOTS = "riskCheck";
    public static final String REQUEST_CHECK_IMAGE_BOTS = "imageCheck";
    public static final String REQUEST_CHECK_BOTS_RESULT = "ticketInfo";
    public static final String REQUEST_CHECK_PHONE_NUMBER = "checker/phoneNumber";
    public static final String REQUEST_VALIDATE_PHONE = "client.validatePhone";
    public static final String REQUEST_SFEED_CALL = "sfeed/call";
    public static final String REQUEST_SFEED_GENERIC = "sfeed/generic";

    public static final String REQUEST_REPORT_TEXT = "reports.text";
    public static final String REQUEST_REPORT_EVENT_ID = "reports.event_id";

    public static final String REQUEST_INVITATION_CODE_GENERATE = "operations/invitation/code";
    public static final String REQUEST_INVITATION_CODE_REDEEM = "operations/invitation/redeem";

    public static final String REQUEST_SHORT_URL = "operations/shortUrl";

    public static final String REQUEST_BIND_PHONE = "client.bindPhone";
    public static final String REQUEST_CARING_CIRCLE = "circle";
    /**
     * Constants containing %s or %d are format patterns that the caller fills in before passing
     * the result as reqApi.
     */
    public static final String REQUEST_2ND_PHONE = "secondPhone/%s";
    public static final String REQUEST_2ND_PHONE_ACTIVE = "secondPhone/active";
    public static final String REQUEST_2ND_PHONE_INFO = "secondPhone/info";
    public static final String REQUEST_2ND_PHONE_EXTEND = "secondPhone/extend";
    public static final String REQUEST_2ND_PHONE_SMS_REPLY = "secondPhone/smsReply";
    public static final String REQUEST_2ND_PHONE_HISTORY = "secondPhone/smsHistory/%s";
    public static final String REQUEST_APP_EVENT_WEEKLY = "facade_api/v3/appEvent/weekly";
    public static final String REQUEST_ZOO_AUTH = "sso/zoocli/auth";
    public static final String REQUEST_ZOO_MSGS = "msgs";
    public static final String REQUEST_ZOO_MSGS_RECLASS = "msgs/reclassify";
    public static final String REQUEST_CLIENT_SETTINGS = "client.settings";
    public static final String REQUEST_ACCOUNT_LOGIN = "account/login";
    public static final String REQUEST_SCAM_INTENT_ACTIVE = "facade_api/v3/scamIntent/active";
    public static final String REQUEST_SCAM_INTENT_READ = "facade_api/v3/scamIntent/read";
    public static final String REQUEST_SCAM_INTENT_CIRCLE_ACTIVE = "facade_api/v3/scamIntent/circle/active";
    public static final String REQUEST_SCAM_INTENT_CIRCLE_READ = "facade_api/v3/scamIntent/circle/read";

    public static final String REQUEST_USER_SUGGESTIONS = "userSuggestions";

    public static final String REQUEST_USER_FEEDBACK_REGISTER = "userFeedback.register";
    public static final String REQUEST_USER_FEEDBACK_DEEPFAKE = "userFeedback.deepfake";
    public static final String REQUEST_USER_FEEDBACK_SCAM_CHECK_IMAGE = "userFeedback.scamCheckImage";
    public static final String REQUEST_USER_FEEDBACK_SCAM_CHECK_VIDEO = "userFeedback.scamCheckVideo";
    public static final String REQUEST_USER_FEEDBACK_KEYWORDS = "userFeedback.keywords";
    public static final String REQUEST_USER_FEEDBACK_SURVEYS = "userFeedback.surveys";

    /**
     * Any reqApi starting with this prefix skips app-ID registration, is sent to the server root
     * instead of the versioned path, receives the authorization and C3 headers, and has its reply
     * returned raw with no status handling.
     */
    public static final String REQUEST_SOCIO_FEATURE_PREFIX = "facade_api/v3/poc/socio/";
    public static final String REQUEST_ARTICLES = "articles?lastSyncTimestamp=%d&count=%d&inDays=%d&country=%s";

    public static final String HEADER_VALUE_ANDROID = "android";
    public static final String REQUEST_DOWNLOAD_PATTERN = "operations/phonePatterns?country=%s";

    /**
     * Compared against the failure-runner thresholds, and passed to ExecuteQueue.run together with
     * the request's start time.
     */
    public static final int REQUEST_PRIORITY_MAX = Integer.MAX_VALUE;
    public static final int REQUEST_PRIORITY_NORMAL = 1;
    public static final int REQUEST_PRIORITY_LOW = 0;
    public static final int REQUEST_PRIORITY_BACKGROUND = -1;


    /**
     * Builds the prefixed path, e.g. feature "contacts" becomes facade_api/v3/poc/socio/contacts,
     * which sendRequestTMC appends directly to TMC_SERVER. requestCommand returns every socio
     * reply through onSuccess, even a body like {"code": ERROR_CONNECTION} produced after a
     * transport failure. Callers must therefore inspect the RawResponse themselves.
     */
    public void requestSocioFeature(String feature, boolean isBrowser, String payload, HttpMethod method, int priority, OnCompleteHandler onCompleteHandler) {

        String command = REQUEST_SOCIO_FEATURE_PREFIX + feature;

        requestCommand("socioFeature."+feature, "", command, isBrowser, new Date().getTime(), ApiVersion.V3, "", payload, method, priority, onCompleteHandler, body -> new RawResponse(body));
    }

    public enum Feature {
        secondPhone;
    }

    public String getAppId(){
        return SharedPrefHelper.getAppId();
    }

    public void setServerEndPoint(ServerEndPoint serverEndPoint) {
        mServerEndPoint = serverEndPoint;
    }

    /**
     * The single-argument setters use a threshold of 1, so the runner fires from
     * REQUEST_PRIORITY_NORMAL upward.
     */
    public void setPinningFailedRunner(Runnable r) {
        setPinningFailedRunner(r, 1);
    }

    public void setPinningFailedRunner(Runnable r, int threshold) {
        mPinningFailedRunner = r;
        mPinningFailedRunnerThreshold = threshold;
    }

    public Runnable getPinningFailedRunner() {
        return mPinningFailedRunner;
    }

    public void setServerFailedRunner(Runnable r) {
        setServerFailedRunner(r, 1);
    }

    public void setServerFailedRunner(Runnable r, int threshold) {
        mServerFailedRunner = r;
        mServerFailedRunnerThreshold = threshold;
    }

    public Runnable getServerFailedRunner() {
        return mServerFailedRunner;
    }

    public void setNetworkFailedRunner(Runnable r) {
        mNetworkFailedRunner = r;
        setNetworkFailedRunner(r, 1);
    }

    public void setNetworkFailedRunner(Runnable r, int threshold) {
        mNetworkFailedRunner = r;
        mNetworkFailedRunnerThreshold = threshold;
    }

    public Runnable getNetworkFailedRunner() {
        return mNetworkFailedRunner;
    }

    public static final String FIELD_SETTINGS = "settings";
    public static final String FIELD_METADATA = "metadata";
    public static final String FIELD_APP_NAME = "appName";
    public static final String FIELD_TOKEN = "token";
    public static final String FIELD_CLIENT_ID = "clientId";
    public static final String FIELD_PHONE_PATTERN_VERSION = "phonePatternVersion";
    public static final String FIELD_LOCALE = "locale";
    public static final String FIELD_COUNTRY_CODE = "countryCode";
    public static final String FIELD_PHONE_NUMBER = "phoneNumber";
    public static final String FIELD_SIM_CARD_COUNTRY_CODE = "simCardCountryCode";
    public static final String FIELD_BUSINESS_ENTITY_ID = "businessEntityID";
    public static final String FIELD_TICKET_ID = "ticketId";
    public static final String FIELD_FEEDBACK = "feedback";
    public static final String FIELD_FEEDBACK_TYPE = "feedbackType";
    public static final String FIELD_FEEDBACK_RATING = "feedbackRating";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_SOURCE_PHONE_NUMBER = "sourcePhoneNumber";
    public static final String FIELD_INFO_LIST = "infoList";
    public static final String FIELD_IS_CONTACT = "isContact";
    public static final String FIELD_IS_ANSWERED = "isAnswered";
    public static final String FIELD_RING_DURATION = "ringDuration";
    public static final String FIELD_CALL_DURATION = "callDuration";
    public static final String FIELD_CALL_DIRECTION = "callDirection";
    public static final String FIELD_AREA_CODE = "areaCode";
    public static final String FIELD_ALLOWED_KEYWORDS = "allowedKeywords";
    public static final String FIELD_BLOCKED_KEYWORDS = "blockedKeywords";

    public static final String VALUE_FCM_TREND_CHECK_MOBILE = "fcm_trend_check_mobile";
    public static final String FIELD_RESPONSE_CODE = "code";
    public static final String FIELD_RESPONSE_ERROR_CODE = "errorCode";

    public static final String FIELD_CLIENT_COUNTRY = "client_country";
    public static final String FIELD_LINE_ACCOUNT = "line_account";
    public static final String FIELD_DEVICE_ID = "device_id";
    public static final String FIELD_EVENT_ID = "event_id";
    public static final String FIELD_CLIENT_IP = "client_ip";
    public static final String FIELD_RECEIVE_TS = "receive_ts";
    public static final String FIELD_TO = "to";
    public static final String FIELD_FROM = "from";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_MESSAGES = "messages";
    public static final String FIELD_MESSAGE = "message";
    public static final String FIELD_ID = "id";
    public static final String FIELD_URL = "url";
    public static final String FIELD_URLS = "urls";
    public static final String FIELD_DISPLAT_NAME = "displayName";
    public static final String FIELD_STORY_ID = "storyID";
    public static final String FIELD_SENDER = "sender";
    public static final String FIELD_TEXT = "text";
    public static final String FIELD_MSG = "msg";
    public static final String FIELD_MSGS = "msgs";
    public static final String FIELD_ARTICLE = "article";
    public static final String FIELD_CODE = "code";
    public static final String FIELD_CATEGORY = "category";
    public static final String FIELD_FEEDBACK_CATEGORY= "feedbackCategory";
    public static final String FIELD_CLASSIFICATION = "classification";
    public static final String FIELD_PHONE = "phone";
    public static final String FIELD_MEMBER_PROFILE_UUID = "memberProfileUuid";

    public enum FeedbackStatus
    {
        positive,
        negative
    }

    public enum FeedbackRating
    {
        safe,
        dangerous,
        unknown
    }

    public enum Category
    {
        transaction,
        health,
        weather,
        carrier,
        coupons,
        promotions,
        none
    }

    /**
     * These setters write straight into SharedPrefHelper. The send helpers and getC3Token read
     * those values when the queued Runnable builds its headers, so a change also affects requests
     * already queued but not yet sent.
     */
    public void setUserId(String userId) {
        SharedPrefHelper.setUserId(userId);
    }

    public void setBusinessEntityUID(String businessEntityUID) {
        SharedPrefHelper.setBusinessEntityUID(businessEntityUID);
    }

    public void setIsDeviceBaseAccount(boolean isDeviceBaseAccount) {
        SharedPrefHelper.setIsDeviceBaseAccount(isDeviceBaseAccount);
    }

    public void setLocale(String locale) {
        SharedPrefHelper.setLocale(locale);
    }

    public void setCountryCode(String countryCode) {
        SharedPrefHelper.setCountryCode(countryCode);
    }

    public void setAuthorization(String authorization) {
        SharedPrefHelper.setAuthorization(authorization);
    }

    public String getAuthorization() {
        return SharedPrefHelper.getAuthorization();
    }

    /**
     * Combines the package name, stored user ID, device-base flag and business entity UID with the
     * given timestamp. sendRequestTMC passes the same timestamp it sends as X-Timestamp, so the
     * token and the header agree.
     */
    public String getC3Token(long timestamp){

        return Utils.genC3Token(mContext.getApplicationContext().getPackageName(),
                SharedPrefHelper.getUserId(),
                timestamp,
                SharedPrefHelper.getIsDeviceBaseAccount(),
                SharedPrefHelper.getBusinessEntityUID());
    }

    public void setAppVersion(String appVersion) {
        SharedPrefHelper.setAppVersion(appVersion);
    }

    /**
     * Selects the path form and header set in the send helpers. Only V3 triggers app-ID
     * pre-registration. In the TMC helper, SCAM_RISK_V3 shares V3's headers but goes to the server
     * root; the DRM helper treats it like V1.
     */
    public enum ApiVersion
    {
        V1,
        V2,
        V3,
        SCAM_RISK_V3
    }

    /**
     * If the parser returns null, requestCommand reports ERROR_PARSING_JSON. A thrown
     * JSONException is caught there and reported as ERROR_UNKNOWN with its message.
     */
    protected interface ParsingFunction {
        Response onParsing(String jsonString) throws JSONException;
    }

    public interface OnCompleteHandler {
        void onFailed(Response response);

        void onSuccess(Response response);
    }

    /**
     * Returns null instead of throwing on null or malformed text, so requestCommand treats an
     * unparsable reply as having no code field and keeps its default of 200.
     */
    protected JSONObject getJson(String jsonString) {
        try {
            return new JSONObject(jsonString);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same null-on-failure contract as getJson, for replies whose top level is an array.
     */
    protected JSONArray getJsonArray(String jsonString) {
        try {
            return new JSONArray(jsonString);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The shorter overloads fill in missing arguments: isBrowser false, timestamp now, authToken
     * null and tryCount 0. They all end in the full overload that takes a try count.
     */
    protected void requestCommand(final String tag,
                                  final String inputData,
                                  final String reqApi,
                                  ApiVersion apiVersion,
                                  String hook,
                                  String data,
                                  HttpMethod method,
                                  int priority,
                                  final TMCHelperBase.OnCompleteHandler onCompleteHandler,
                                  final ParsingFunction parsingFunction) {
        requestCommand(tag, inputData, reqApi, false, new Date().getTime(), apiVersion, hook, data, method, priority, onCompleteHandler, parsingFunction);
    }

    protected void requestCommand(final String tag,
                                  final String inputData,
                                  final String reqApi,
                                  boolean isBrowser,
                                  ApiVersion apiVersion,
                                  String hook,
                                  String data,
                                  HttpMethod method,
                                  int priority,
                                  final TMCHelperBase.OnCompleteHandler onCompleteHandler,
                                  final ParsingFunction parsingFunction) {
        requestCommand(tag, inputData, reqApi, isBrowser, new Date().getTime(), apiVersion, null, hook, data, method, priority, onCompleteHandler, parsingFunction);
    }

    protected void requestCommand(final String tag,
                                  final String inputData,
                                  final String reqApi,
                                  boolean isBrowser,
                                  long timestamp,
                                  ApiVersion apiVersion,
                                  String hook,
                                  String data,
                                  HttpMethod method,
                                  int priority,
                                  final TMCHelperBase.OnCompleteHandler onCompleteHandler,
                                  final ParsingFunction parsingFunction) {
        requestCommand(tag, inputData, reqApi, isBrowser, timestamp, apiVersion, null, hook, data, method, priority, onCompleteHandler, parsingFunction);
    }

    protected void requestCommand(final String tag,
                                  final String inputData,
                                  final String reqApi,
                                  boolean isBrowser,
                                  long timestamp,
                                  ApiVersion apiVersion,
                                  String authToken,
                                  String hook,
                                  String data,
                                  HttpMethod method,
                                  int priority,
                                  final TMCHelperBase.OnCompleteHandler onCompleteHandler,
                                  final ParsingFunction parsingFunction) {
        requestCommand(tag, inputData, reqApi, isBrowser, timestamp, apiVersion, authToken, hook, data, method, priority, onCompleteHandler, parsingFunction, 0);
    }

    /**
     * tryCount counts the attempts already made. Each retry re-enters here with tryCount + 1, so
     * it passes through the app-ID check and the queue again, with a fresh start time.
     */
    protected void requestCommand(final String tag,
                                  final String inputData,
                                  final String reqApi,
                                  boolean isBrowser,
                                  long timestamp,
                                  ApiVersion apiVersion,
                                  String authToken,
                                  String hook,
                                  String data,
                                  HttpMethod method,
                                  int priority,
                                  final TMCHelperBase.OnCompleteHandler onCompleteHandler,
                                  final ParsingFunction parsingFunction,
                                  int tryCount) {
        // Copied into finals so the anonymous Runnables and callbacks below can capture them.
        final int retryCount = tryCount;
        final long requestStartedAt = SystemClock.elapsedRealtime();
        Log.d(TAG, "apiName:" + inputData);
        Log.i(TAG, "requestCommand : " + tag);
        // V3 calls need an app ID for the X-TMCAppID header. When none is stored, the push token
        // is registered first, and this same call is replayed from onSuccess with its retry count
        // unchanged. client.information calls are exempt because registration itself uses that
        // API, and socio-feature calls are exempt as well.
        if(ApiVersion.V3 == apiVersion && !REQUEST_CLIENT_INFORMATION.equalsIgnoreCase(reqApi) && !reqApi.startsWith(REQUEST_SOCIO_FEATURE_PREFIX)) {
            if (android.text.TextUtils.isEmpty(SharedPrefHelper.getAppId())) {
                String pushToken = SharedPrefHelper.getPushToken();
                // Registration cannot run without a push token, so the call fails at once with
                // ERROR_CONNECTION and nothing is queued.
                if (!pushToken.isEmpty()) {
                    registerMobileToken(SharedPrefHelper.getPushToken(), SharedPrefHelper.getLocale(), SharedPrefHelper.getCountryCode(), priority, new TMCHelper.OnCompleteHandler() {
                        @Override
                        public void onSuccess(Response response) {
                            RegisterMobileTokenResponse result = (RegisterMobileTokenResponse) response;

                            Log.i(TAG, "registerMobileToken success");
                            Log.d(TAG, "registerMobileToken success response = " + result.toString());

                            // Replays the original request. If an epoch change discarded the
                            // returned app ID, the stored app ID is still empty, so this replay
                            // starts another registration.
                            requestCommand(tag, inputData, reqApi, isBrowser, timestamp, apiVersion, authToken, hook, data, method, priority, onCompleteHandler, parsingFunction, retryCount);
                        }

                        @Override
                        public void onFailed(Response errorResponse) {
                            Log.e(TAG, "registerMobileToken failed");
                            if (null != onCompleteHandler) {
                                onCompleteHandler.onFailed(errorResponse);
                            }
                        }
                    });
                }else{
                    Log.e(TAG, "requestCommand push token is empty");
                    if (onCompleteHandler != null) {
                        onCompleteHandler.onFailed(new ErrorResponse(ErrorResponse.ERROR_CONNECTION));
                    }
                    return;
                }
                // Returns once registration has started; the request itself goes ahead only
                // through the replay in onSuccess.
                return;
            }
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    String response = null;
                    // Only the two Zoo message APIs go to the Zoo server. Everything else follows
                    // mServerEndPoint, and the DRM branch also takes any unexpected value.
                    if (REQUEST_ZOO_MSGS.equalsIgnoreCase(reqApi) || REQUEST_ZOO_MSGS_RECLASS.equalsIgnoreCase(reqApi)) {
                        response = sendRequestZoo(reqApi, authToken, data, method);
                    } else {
                        switch (mServerEndPoint) {
                            case TMC:
                                response = sendRequestTMC(reqApi, isBrowser, apiVersion, hook, data, timestamp, method);
                                break;
                            case DRM:
                            default:
                                response = sendRequestDRM(reqApi, apiVersion, hook, data, method);
                        }
                    }
                    // The HTTP status is never read; the code comes from the body. It starts at
                    // 200, takes the body's code field unless the API is invitation-code
                    // generation, and errorCode overrides both. Example:
                    // {"code":200,"errorCode":404} yields 404, and a reply that is not JSON keeps
                    // 200 and goes on to parsing.
                    JSONObject json = getJson(response);
                    int code = 200;

                    if (!reqApi.equals(REQUEST_INVITATION_CODE_GENERATE) && json != null && !json.isNull(FIELD_RESPONSE_CODE)) {
                        code = json.getInt(FIELD_RESPONSE_CODE);
                    }
                    if (json != null && !json.isNull(FIELD_RESPONSE_ERROR_CODE)) {
                        code = json.getInt(FIELD_RESPONSE_ERROR_CODE);
                    }

                    // Socio replies skip all status handling and always succeed with the raw text,
                    // even when code holds an error value.
                    if (reqApi.startsWith(REQUEST_SOCIO_FEATURE_PREFIX)) {
                        onCompleteHandler.onSuccess(new RawResponse(response));
                        return;

                    }

                    if (code != 200) {
                        Log.e(TAG, "requestCommand failed : " + tag + " error code : " + code + " priority : " + priority);
                    }
                    // Outcomes by code: 200 goes on to parsing, ERROR_SSL fails at once,
                    // ERROR_CONNECTION retries, the listed HTTP-style codes fail without retry,
                    // and any other code retries unless skipErrorHandling exempts the API.
                    switch (code) {
                        case 200: {
                        }
                        break;
                        case ErrorResponse.ERROR_SSL:
                            // A pinning failure is never retried. The runner fires only for
                            // priorities at or above its threshold, and the handler receives
                            // ERROR_SSL either way.
                            if (null != mPinningFailedRunner && priority >= mPinningFailedRunnerThreshold) {
                                mPinningFailedRunner.run();
                                onCompleteHandler.onFailed(new ErrorResponse(ErrorResponse.ERROR_SSL));
                                return;
                            } else {
                                onCompleteHandler.onFailed(new ErrorResponse(ErrorResponse.ERROR_SSL));
                                return;
                            }
                        case ErrorResponse.ERROR_CONNECTION:
                            // Up to three retries, 2 s apart, so a call starting at tryCount 0 is
                            // attempted four times before the network runner and ERROR_CONNECTION
                            // are reached. Each retry is posted to the main looper and re-enters
                            // requestCommand, which queues it again.
                            if (retryCount >= 3) {
                                if (null != mNetworkFailedRunner && priority >= mNetworkFailedRunnerThreshold) {
                                    mNetworkFailedRunner.run();
                                    onCompleteHandler.onFailed(new ErrorResponse(ErrorResponse.ERROR_CONNECTION));
                                    return;
                                } else {
                                    onCompleteHandler.onFailed(new ErrorResponse(ErrorResponse.ERROR_CONNECTION));
                                    return;
                                }
                            } else {
                                Handler h = new Handler(Looper.getMainLooper());
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestCommand(tag, inputData, reqApi, isBrowser, timestamp, apiVersion, authToken, hook, data, method, priority, onCompleteHandler, parsingFunction, retryCount + 1);
                                    }
                                }, 2000);
                                return;
                            }
                        case 400:
                        case 401:
                        case 403:
                        case 404:
                        case 420:
                        case 500:
                        case 503: {
                            // These codes never retry. skipErrorHandling only suppresses the
                            // server runner here, and the handler still gets onFailed with the
                            // code. Example: REQUEST_2ND_PHONE_INFO answered with 404 fails
                            // without running mServerFailedRunner.
                            if (null != mServerFailedRunner && priority >= mServerFailedRunnerThreshold) {
                                if (!skipErrorHandling(reqApi, code)){
                                    mServerFailedRunner.run();
                                }
                                onCompleteHandler.onFailed(new ErrorResponse(code));
                                return;
                            } else {
                                onCompleteHandler.onFailed(new ErrorResponse(code));
                                return;
                            }
                        }
                        default:
                            // Unlisted codes retry every 5 s, up to three times, but an API that
                            // skipErrorHandling exempts fails at once. Example: REQUEST_BIND_PHONE
                            // answered with 409, a code not in the list above, fails on its first
                            // attempt with "<tag> stop with status code : 409".
                            if(retryCount < 3 && !skipErrorHandling(reqApi, code)) {
                                Handler h = new Handler(Looper.getMainLooper());
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestCommand(tag, inputData, reqApi, isBrowser, timestamp, apiVersion, authToken, hook, data, method, priority, onCompleteHandler, parsingFunction, retryCount + 1);
                                    }
                                }, 5000);
                                return;
                            }else{
                                onCompleteHandler.onFailed(new ErrorResponse(code, tag + " stop with status code : " + code));
                                return;
                            }
                    }
                    // Reached only for code 200. Without a parser the call succeeds with a null
                    // response.
                    if (null != parsingFunction) {
                        Response response2 = parsingFunction.onParsing(response);
                        if (null != response2) {
                            Log.i(TAG, tag + " success");
                            onCompleteHandler.onSuccess(response2);
                        } else {
                            Log.i(TAG, tag + " failed " + json);
                            onCompleteHandler.onFailed(new ErrorResponse(ErrorResponse.ERROR_PARSING_JSON));
                        }
                    } else {
                        Log.i(TAG, tag + " success");
                        onCompleteHandler.onSuccess(null);
                    }
                } catch (IllegalAccessException e) {
                    Log.e(TAG, tag + " error: e=" + e);
                    onCompleteHandler.onFailed(new ErrorResponse(ErrorResponse.ERROR_SSL, e.getMessage()));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, tag + " error: e=" + e);
                    onCompleteHandler.onFailed(new ErrorResponse(ErrorResponse.ERROR_UNKNOWN, e.getMessage()));
                }
            }
        };
        // Only REQUEST_ZOO_MSGS uses the FMA queue. requestStartedAt is when this call entered
        // requestCommand, so a replayed or retried call carries a later start time than the first
        // attempt.
        if(REQUEST_ZOO_MSGS.equalsIgnoreCase(reqApi)) {
            mFMAExecuteQueue.run(priority, requestStartedAt, r);
        }
        else {
            mServerExecuteQueue.run(priority, requestStartedAt, r);
        }
    }

    /**
     * Loads every server address, path, version and pin pattern from string resources into the
     * static fields, and seeds each server IP from the preference cache.
     * SharedPrefHelper.setContext must run before the getServerIpCache calls. Debug logging is on
     * only when the is_debug_build string parses as true through Boolean.valueOf, which ignores
     * case.
     */
    protected TMCHelperBase(Context context) {
        mContext = context;

        Log.setDebuggable(Boolean.valueOf(mContext.getResources().getString(R.string.is_debug_build)));
        SharedPrefHelper.setContext(mContext);
        ENV = mContext.getString(R.string.env);
        DRM_PINNING_PATTERN = mContext.getString(R.string.drm_pinning_pattern);
        DRM_SERVER = mContext.getString(R.string.drm_server_address);
        DRM_SERVER_PATH = mContext.getString(R.string.drm_server_path);
        DRM_SDK_VERSION = mContext.getString(R.string.drm_version);
        DRM_SDK_VERSION3 = mContext.getString(R.string.drm_version_v3);
        DRM_SERVER_IP = SharedPrefHelper.getServerIpCache(DRM_SERVER);

        TMC_PINNING_PATTERN = mContext.getString(R.string.tmc_pinning_pattern);
        TMC_SERVER = mContext.getString(R.string.tmc_server_address);
        TMC_SERVER_PATH = mContext.getString(R.string.tmc_server_path);
        TMC_SDK_VERSION = mContext.getString(R.string.tmc_version);
        TMC_SDK_VERSION3 = mContext.getString(R.string.tmc_version_v3);
        TMC_SERVER_IP = SharedPrefHelper.getServerIpCache(TMC_SERVER);

        ZOO_PINNING_PATTERN = mContext.getString(R.string.zoo_pinning_pattern);
        ZOO_SERVER = mContext.getString(R.string.zoo_server_address);
        ZOO_SERVER_AUTH_PATH = mContext.getString(R.string.zoo_server_auth_path);
        ZOO_SERVER_SMS_PATH = mContext.getString(R.string.zoo_server_sms_path);
        ZOO_SDK_VERSION = mContext.getString(R.string.zoo_version);
        ZOO_SERVER_IP = SharedPrefHelper.getServerIpCache(ZOO_SERVER);

        mServerExecuteQueue = new ExecuteQueue("ServerExecuteQueue");
        mFMAExecuteQueue = new ExecuteQueue("FMAExecuteQueue");
        Log.i(TAG, "Load TMC module env : " + ENV);
    }

    /**
     * Each branch compares reqApi to a different constant, so at most one later branch replaces
     * the bind-phone result. Returns true for sfeed/generic and weekly app events with any code,
     * and for specific codes elsewhere: bind phone 400, 403, 404 and 409; validate phone 400;
     * second-phone activation 400, 403 and 404; second-phone info 404.
     */
    private boolean skipErrorHandling(String reqApi, int code) {
        boolean shouldSkip = TextUtils.equals(reqApi, TMCHelperBase.REQUEST_BIND_PHONE)
                && (code == 400 || code == 403 || code == 404
                || code == 409);
        if(TextUtils.equals(reqApi, TMCHelperBase.REQUEST_VALIDATE_PHONE)){
            shouldSkip = code == 400;
        }
        if(TextUtils.equals(reqApi, TMCHelperBase.REQUEST_2ND_PHONE_ACTIVE)){
            shouldSkip = code == 400 || code == 403 || code == 404;
        }
        if(TextUtils.equals(reqApi, TMCHelperBase.REQUEST_2ND_PHONE_INFO)){
            shouldSkip = code == 404;
        }
        if (TextUtils.equals(reqApi, REQUEST_SFEED_GENERIC)) {
            shouldSkip = true;
        }
        if (TextUtils.equals(reqApi, REQUEST_APP_EVENT_WEEKLY)) {
            shouldSkip = true;
        }
        return shouldSkip;
    }

    /**
     * Read under the lock so the captured value lines up with a concurrent invalidation.
     */
    public static long getAppIdWriteEpoch() {
        synchronized (APP_ID_WRITE_LOCK) {
            return sAppIdWriteEpoch.get();
        }
    }

    /**
     * Advances the epoch and clears the stored app ID in one locked step, so registrations already
     * in flight cannot write their app ID afterwards.
     */
    public static void invalidatePendingAppIdWrites() {
        synchronized (APP_ID_WRITE_LOCK) {
            sAppIdWriteEpoch.incrementAndGet();
            SharedPrefHelper.setAppId("");
        }
    }

    /**
     * Example: a registration captures epoch 0, then invalidatePendingAppIdWrites raises it to 1.
     * When the reply arrives, commit(0, id) sees 0 != 1 and drops the ID, leaving the cleared
     * value in place.
     */
    private static void commitAppIdForSession(long sessionEpoch, String appId) {
        synchronized (APP_ID_WRITE_LOCK) {
            if (sessionEpoch != sAppIdWriteEpoch.get()) {
                return;
            }
            SharedPrefHelper.setAppId(appId);
        }
    }

    /**
     * Stores the push token before sending, so later V3 calls can register on their own. The epoch
     * is captured here, before the request is queued, so an invalidation at any point up to
     * parsing discards this result. The call itself goes through requestCommand as
     * client.information, which exempts it from the pre-registration check.
     */
    public void registerMobileToken(final String token, String locale, String countryCode, int priority, final TMCHelper.OnCompleteHandler onCompleteHandler){
        SharedPrefHelper.setPushToken(token);
        final long appIdWriteEpoch = getAppIdWriteEpoch();

        requestCommand("registerMobileToken", "",
                REQUEST_CLIENT_INFORMATION,
                ApiVersion.V3,
                HEADER_VALUE_MOBILE_ANDROID_TOKEN,
                createRegisterMobileTokenPayload(token, locale, countryCode).toString(),
                HttpMethod.POST,
                priority, onCompleteHandler, new ParsingFunction()
                {
                    @Override
                    public Response onParsing(String jsonString) {
                        // An empty appId in the reply leaves the stored one untouched. The parsed
                        // response is returned either way, so the caller still gets onSuccess.
                        RegisterMobileTokenResponse response = RegisterMobileTokenResponse.parseJson(getJson(jsonString));
                        if (!TextUtils.isEmpty(response.appId)) {
                            commitAppIdForSession(appIdWriteEpoch, response.appId);
                        }
                        return response;
                    }
                });
    }

    /**
     * Same flow and epoch fencing as registerMobileToken, but sent as PATCH, with the stored user
     * ID as clientId and the phone pattern version added to the body.
     */
    public void updateClientInfo(final String token, final String phonePatternVersion, final String locale, final String countryCode, int priority, final TMCHelper.OnCompleteHandler onCompleteHandler){
        SharedPrefHelper.setPushToken(token);
        final long appIdWriteEpoch = getAppIdWriteEpoch();

        requestCommand("updateClientInfo", "",
                REQUEST_CLIENT_INFORMATION,
                ApiVersion.V3,
                HEADER_VALUE_MOBILE_ANDROID_TOKEN,
                createUpdateClientInfoPayload(token, SharedPrefHelper.getUserId(), phonePatternVersion, locale, countryCode).toString(),
                HttpMethod.PATCH,
                priority, onCompleteHandler, new ParsingFunction()
                {
                    @Override
                    public Response onParsing(String jsonString) {
                        RegisterMobileTokenResponse response = RegisterMobileTokenResponse.parseJson(getJson(jsonString));
                        if (!TextUtils.isEmpty(response.appId)) {
                            commitAppIdForSession(appIdWriteEpoch, response.appId);
                        }
                        return response;
                    }
                });
    }

    /**
     * Android's JSONObject.put removes a key whose value is null, so a null locale or country code
     * is simply left out. On an error, the partly filled object is still returned.
     */
    private JSONObject createRegisterMobileTokenPayload(String token, String locale, String countryCode) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put(FIELD_APP_NAME, VALUE_FCM_TREND_CHECK_MOBILE);
            jsonBody.put(FIELD_TOKEN, token);
            jsonBody.put(FIELD_LOCALE, locale);
            jsonBody.put(FIELD_COUNTRY_CODE, countryCode);
            Log.d(TAG, "createRegisterMobileTokenPayload " + jsonBody);
        } catch (Exception e) {
            Log.e(TAG, "createRegisterMobileTokenPayload failed " + e );
        }
        return jsonBody;
    }

    private JSONObject createUpdateClientInfoPayload(String token, String clientId, String phonePatternVersion, String locale, String countryCode) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put(FIELD_APP_NAME, VALUE_FCM_TREND_CHECK_MOBILE);
            jsonBody.put(FIELD_TOKEN, token);
            jsonBody.put(FIELD_CLIENT_ID, clientId);
            jsonBody.put(FIELD_PHONE_PATTERN_VERSION, phonePatternVersion);
            jsonBody.put(FIELD_LOCALE, locale);
            jsonBody.put(FIELD_COUNTRY_CODE, countryCode);

            Log.d(TAG, "createUpdateClientInfoPayload " + jsonBody);
        } catch (Exception e) {
            Log.e(TAG, "createUpdateClientInfoPayload failed " + e );
        }
        return jsonBody;
    }

    /**
     * The URL is ZOO_SERVER plus the auth or SMS path, ZOO_SDK_VERSION, '/' and reqApi; the auth
     * path is chosen only for sso/zoocli/auth. The only header is the bearer authorization built
     * from authToken.
     */
    private String sendRequestZoo(String reqApi, String authToken, String data, HttpMethod method) throws IllegalAccessException {
        Log.i(TAG, "sendRequestZoo");
        String path = null;
        path = (REQUEST_ZOO_AUTH.equalsIgnoreCase(reqApi))?
                    ZOO_SERVER + ZOO_SERVER_AUTH_PATH + ZOO_SDK_VERSION + '/' + reqApi:
                    ZOO_SERVER + ZOO_SERVER_SMS_PATH + ZOO_SDK_VERSION + '/' + reqApi;

        JSONObject headers = new JSONObject();
        try {
            headers.put(HEADER_KEY_Authorization, String.format("bearer %s", authToken));
        } catch (Exception e) {
            Log.e(TAG, "sendRequest create header error : " + e);
        }

        Log.d(TAG, "sendRequest path : " + path);

        // The pins apply to hosts matching ZOO_PINNING_PATTERN. If a certificate chain matches
        // none of the four, OkHttp throws SSLPeerUnverifiedException, which sendRequest turns into
        // ERROR_SSL.
        CertificatePinner pinner = new CertificatePinner.Builder()
                .add(ZOO_PINNING_PATTERN, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                .add(ZOO_PINNING_PATTERN, "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE=")
                .add(ZOO_PINNING_PATTERN, "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k=")
                .add(ZOO_PINNING_PATTERN, "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=")
                .build();

        return sendRequest(ZOO_SERVER, path, headers, data, method, pinner);
    }

    /**
     * V3 uses the V3 version string, while V1, V2 and any other value keep DRM_SDK_VERSION. The
     * URL form is DRM_SERVER + DRM_SERVER_PATH + version + '/' + reqApi.
     */
    private String sendRequestDRM(String reqApi, ApiVersion apiVersion, String hook, String data, HttpMethod method) throws IllegalAccessException {
        Log.i(TAG, "sendRequestDRM");
        String strApiVersion = DRM_SDK_VERSION;
        switch (apiVersion)
        {
            case V1:
            case V2:
                break;
            case V3:
                strApiVersion = DRM_SDK_VERSION3;
                break;
        }

        String path = DRM_SERVER + DRM_SERVER_PATH + strApiVersion + '/' + reqApi;
        JSONObject headers = new JSONObject();
        try {
            // V3 sends the package name, the app ID (or the user ID when no app ID is stored), the
            // time zone and the app version. Every other version sends the chat-style headers,
            // including X-Forwarded-For from getPublicIP, a blocking network call made on the
            // request thread.
            switch (apiVersion)
            {
                case V3:
                    headers.put(HEADER_KEY_PACKAGE_NAME, mContext.getApplicationContext().getPackageName());
                    if(!TextUtils.isEmpty(SharedPrefHelper.getAppId())) {
                        headers.put(HEADER_KEY_APP_ID, SharedPrefHelper.getAppId());
                    }else {
                        headers.put(HEADER_KEY_APP_ID, SharedPrefHelper.getUserId());
                    }
                    headers.put(HEADER_KEY_TIME_ZONE, TimeZone.getDefault().getID());
                    headers.put(HEADER_KEY_APP_VERSION, SharedPrefHelper.getAppVersion());
                    break;

                case V1:
                default:
                    headers.put(HEADER_KEY_MESSAGE_CHAT_PLATFORM, HEADER_VALUE_MOBILE_ANDROID);
                    if (null != hook && !hook.isEmpty()) {
                        headers.put(HEADER_KEY_MESSAGE_HOOK, hook);
                    }
                    headers.put(HEADER_KEY_MESSAGE_CHAT_USER_ID, SharedPrefHelper.getUserId());
                    headers.put(HEADER_KEY_FORWARDED_FOR, getPublicIP());
                    headers.put(HEADER_KEY_MESSAGE_OS, HEADER_VALUE_ANDROID);
                    headers.put(HEADER_KEY_MESSAGE_CHAT_PLATFORM_VERSION, SharedPrefHelper.getAppVersion());
                    headers.put(HEADER_KEY_MESSAGE_CHAT_MODE, HEADER_VALUE_1_ON_1);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "sendRequest create header error : " + e);
        }

        Log.d(TAG, "sendRequest path : " + path);

        CertificatePinner pinner = new CertificatePinner.Builder()
                .add(DRM_PINNING_PATTERN, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                .add(DRM_PINNING_PATTERN, "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE=")
                .add(DRM_PINNING_PATTERN, "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k=")
                .add(DRM_PINNING_PATTERN, "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=")
                .build();

        return sendRequest(DRM_SERVER, path, headers, data, method, pinner);
    }

    private String sendRequestTMC(String reqApi, boolean isBrowser, ApiVersion apiVersion, String hook, String data, long timestamp, HttpMethod method) throws IllegalAccessException {
        Log.i(TAG, "sendRequestTMC");

        String path = TMC_SERVER;
        String strApiVersion = TMC_SDK_VERSION;
        // Path forms: V1 and V2 use TMC_SERVER + TMC_SERVER_PATH + TMC_SDK_VERSION + '/' + reqApi.
        // V3 swaps in TMC_SDK_VERSION3, except socio calls, which like SCAM_RISK_V3 go to
        // TMC_SERVER + "/" + reqApi.
        switch (apiVersion)
        {
            case V1:
                path += TMC_SERVER_PATH + strApiVersion + '/' + reqApi;
                break;
            case SCAM_RISK_V3:
                path += "/" + reqApi;
                break;
            case V2:
                path += TMC_SERVER_PATH + strApiVersion + '/' + reqApi;
                break;
            case V3:
                strApiVersion = TMC_SDK_VERSION3;
                if (reqApi.startsWith(REQUEST_SOCIO_FEATURE_PREFIX)) {
                    path += "/" + reqApi;
                }
                else
                {
                    path += TMC_SERVER_PATH + strApiVersion + '/' + reqApi;
                }
                break;
        }

        JSONObject headers = new JSONObject();
        try {
            switch (apiVersion)
            {
                case SCAM_RISK_V3:
                case V3:
                    headers.put(HEADER_KEY_PACKAGE_NAME, mContext.getApplicationContext().getPackageName());
                    if(!TextUtils.isEmpty(SharedPrefHelper.getAppId())) {
                        headers.put(HEADER_KEY_APP_ID, SharedPrefHelper.getAppId());
                    }else {
                        headers.put(HEADER_KEY_APP_ID, SharedPrefHelper.getUserId());
                    }
                    headers.put(HEADER_KEY_TIME_ZONE, TimeZone.getDefault().getID());
                    headers.put(HEADER_KEY_APP_VERSION, SharedPrefHelper.getAppVersion());

                    // APIs outside the listed set get only the four base headers and leave the
                    // switch here; invitation redeem also gets the C3 headers, without
                    // Authorization. The listed APIs, plus anything starting with the socio or
                    // scam-intent prefixes, fall through to receive the Authorization, UUID, C3
                    // token and timestamp headers.
                    if(!reqApi.equals(REQUEST_ACCOUNT_LOGIN)
                            && !reqApi.equals(REQUEST_SFEED_CALL)
                            && !reqApi.equals(REQUEST_SFEED_GENERIC)
                            && !reqApi.equals(REQUEST_SHORT_URL)
                            && !reqApi.equals(REQUEST_INVITATION_CODE_GENERATE)
                            && !reqApi.equals(REQUEST_CARING_CIRCLE)
                            && !reqApi.equals(REQUEST_APP_EVENT_WEEKLY)
                            && !reqApi.startsWith(REQUEST_SOCIO_FEATURE_PREFIX)
                            && !reqApi.startsWith(REQUEST_SCAM_INTENT_ACTIVE)
                            && !reqApi.startsWith(REQUEST_SCAM_INTENT_READ)
                            && !reqApi.startsWith(REQUEST_SCAM_INTENT_CIRCLE_ACTIVE)
                            && !reqApi.startsWith(REQUEST_SCAM_INTENT_CIRCLE_READ)) {
                        if(reqApi.equals(REQUEST_INVITATION_CODE_REDEEM)){
                            headers.put(HEADER_KEY_UUID, SharedPrefHelper.getUserId());
                            headers.put(HEADER_KEY_CUSTOM_CONTEXT, getC3Token(timestamp));
                            headers.put(HEADER_KEY_C3_PID, "SCA0");
                            headers.put(HEADER_KEY_PLATFORM, "android");
                            headers.put(HEADER_KEY_TIMESTAMP, timestamp);
                            headers.put(HEADER_KEY_DEVICE_BASE, Boolean.toString(true));
                            headers.put(HEADER_KEY_DEVICE_LOCALE, Utils.getCleanDeviceLocaleTag());
                        }
                        break;
                    }

                    String authorization = getAuthorization();
                    // Authorization is always sent, except for the socio contacts call, which
                    // omits it when no token is stored. Every other call sends the Bearer header
                    // whatever getAuthorization returns.
                    if (!reqApi.equals(REQUEST_SOCIO_FEATURE_PREFIX + "contacts") || !TextUtils.isEmpty(authorization)) {
                        headers.put(HEADER_KEY_Authorization, "Bearer " + authorization);
                    }

                    headers.put(HEADER_KEY_UUID, SharedPrefHelper.getUserId());
                    headers.put(HEADER_KEY_CUSTOM_CONTEXT, getC3Token(timestamp));
                    headers.put(HEADER_KEY_C3_PID, "SCA0");
                    headers.put(HEADER_KEY_PLATFORM, "android");
                    // The timestamp goes in as a long; sendRequest reads header values with
                    // getString, which converts it to text.
                    headers.put(HEADER_KEY_TIMESTAMP, timestamp);

                    // Browser-flagged calls also present as device-based, with a browser name and
                    // the device locale.
                    if(isBrowser) {
                        headers.put(HEADER_KEY_DEVICE_BASE, Boolean.toString(true));
                        headers.put(HEADER_KEY_BROWSER, "Chrome");
                        headers.put(HEADER_KEY_DEVICE_LOCALE, Utils.getCleanDeviceLocaleTag());
                    }
                    break;

                case V1:
                default:
                    headers.put(HEADER_KEY_MESSAGE_CHAT_PLATFORM, HEADER_VALUE_MOBILE_ANDROID);
                    if (null != hook && !hook.isEmpty()){
                        headers.put(HEADER_KEY_MESSAGE_HOOK, hook);
                    }
                    headers.put(HEADER_KEY_MESSAGE_CHAT_USER_ID, SharedPrefHelper.getUserId());
                    headers.put(HEADER_KEY_FORWARDED_FOR, getPublicIP());
                    headers.put(HEADER_KEY_MESSAGE_OS, HEADER_VALUE_ANDROID);
                    headers.put(HEADER_KEY_MESSAGE_CHAT_PLATFORM_VERSION, SharedPrefHelper.getAppVersion());
                    headers.put(HEADER_KEY_MESSAGE_CHAT_MODE, HEADER_VALUE_1_ON_1);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "sendRequest create header error : " + e);
        }

        CertificatePinner pinner = new CertificatePinner.Builder()
                .add(TMC_PINNING_PATTERN, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                .add(TMC_PINNING_PATTERN, "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE=")
                .add(TMC_PINNING_PATTERN, "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k=")
                .add(TMC_PINNING_PATTERN, "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=")
                .build();
        // The chatbot APIs replace the path built above with fixed /chatbot_api/v1 routes on
        // TMC_SERVER, and keep the headers chosen above. For ticketInfo, the data string is the
        // ticket ID appended to the path, and the request body becomes empty.
        String json = data;
        if(reqApi == REQUEST_CHECK_BOTS) {
            path =TMC_SERVER + "/chatbot_api/v1/riskCheck";
        }else if(reqApi == REQUEST_CHECK_IMAGE_BOTS){
            path =TMC_SERVER + "/chatbot_api/v1/imageCheck";
        } else if (reqApi == REQUEST_CHECK_BOTS_RESULT) {
            path =TMC_SERVER + "/chatbot_api/v1/ticketInfo/"+data;
            json = "";
        }else if (reqApi == REQUEST_REPORT_BOT) {
            path =TMC_SERVER + "/chatbot_api/v1/feedback";
        }else if (reqApi == REQUEST_USER_FEEDBACK_SCAM_CHECK_IMAGE) {
            path =TMC_SERVER + "/chatbot_api/v1/imageFeedback";
        }else if (reqApi == REQUEST_USER_FEEDBACK_SCAM_CHECK_VIDEO) {
            path =TMC_SERVER + "/chatbot_api/v1/videoFeedback";
        }
        Log.d(TAG, "sendRequest path : " + path);
        return sendRequest(TMC_SERVER, path, headers, json, method, pinner);
    }

    /**
     * The first call fixes the DNS resolver, 10 s connect and read timeouts, and a pool of up to
     * five idle connections kept for five minutes. Every call, the first included, returns a
     * client derived through newBuilder with the caller's pinner. The three endpoints therefore
     * keep separate pins while sharing the same connection pool.
     */
    private synchronized OkHttpClient getOkHttpClient(String server, CertificatePinner certificatePinner){
        if (sharedOkHttpClient == null) {
            Log.d(TAG, "Creating shared OkHttpClient with connection pooling");
            sharedOkHttpClient = new OkHttpClient.Builder()
                    .certificatePinner(certificatePinner)
                    .connectionPool(new ConnectionPool(5, 5, TimeUnit.MINUTES)) // Max 5 idle connections for 5 minutes
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .dns(new Dns()    {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            // Resolution order: InetAddress.getByName, then Dns.SYSTEM, then the
                            // last IP remembered for the matching server, then a final Dns.SYSTEM
                            // lookup whose exception reaches OkHttp. A server matches when its
                            // configured address string contains the hostname, and the servers are
                            // checked in the order DRM, TMC, Zoo.
                            InetAddress address = null;
                            try {
                                address = InetAddress.getByName(hostname);
                            } catch (UnknownHostException e) {
                                Log.e(TAG, "DNS lookup failed for hostname " + hostname);
                            }
                            if (address != null && !TextUtils.isEmpty(address.getHostAddress())) {
                                Log.d(TAG, "DNS lookup success for hostname " + hostname + " IP: " + address.getHostAddress());

                                // A successful lookup refreshes both the static IP field and the
                                // preference cache, which the constructor reads when the next
                                // instance is created.
                                if(DRM_SERVER != null && DRM_SERVER.contains(hostname)) {
                                    DRM_SERVER_IP = address.getHostAddress();
                                    SharedPrefHelper.setServerIpCache(DRM_SERVER, address.getHostAddress());
                                } else {
                                    if (TMC_SERVER != null && TMC_SERVER.contains(hostname)) {
                                        TMC_SERVER_IP = address.getHostAddress();
                                        SharedPrefHelper.setServerIpCache(TMC_SERVER, address.getHostAddress());
                                    } else {
                                        if (ZOO_SERVER != null && ZOO_SERVER.contains(hostname)) {
                                            ZOO_SERVER_IP = address.getHostAddress();
                                            SharedPrefHelper.setServerIpCache(ZOO_SERVER, address.getHostAddress());
                                        }
                                    }
                                }

                                List<InetAddress> inetAddresses = new ArrayList<>();
                                inetAddresses.add(address);
                                return inetAddresses;
                            } else {
                                List<InetAddress> inetAddresses = new ArrayList<>();

                                List<InetAddress> systemDns = null;
                                try {
                                    systemDns = Dns.SYSTEM.lookup(hostname);
                                } catch (UnknownHostException e) {
                                    Log.e(TAG, "System DNS lookup failed for hostname " + hostname);
                                }

                                // Any error while building an address from a cached IP, such as a
                                // malformed cached string, falls back to the system lookup.
                                try {
                                    if (systemDns == null || systemDns.isEmpty()) {
                                        if (DRM_SERVER != null && DRM_SERVER.contains(hostname)) {
                                            if (!TextUtils.isEmpty(DRM_SERVER_IP)) {
                                                Log.e(TAG, "DNS lookup failed for " + hostname + " use cached IP: " + DRM_SERVER_IP);
                                                inetAddresses.add(InetAddress.getByAddress(Utils.ip2bytes(DRM_SERVER_IP)));
                                                return inetAddresses;
                                            }
                                        }

                                        if (TMC_SERVER != null && TMC_SERVER.contains(hostname)) {
                                            if (!TextUtils.isEmpty(TMC_SERVER_IP)) {
                                                Log.e(TAG, "DNS lookup failed for " + hostname + " use cached IP: " + TMC_SERVER_IP);
                                                inetAddresses.add(InetAddress.getByAddress(Utils.ip2bytes(TMC_SERVER_IP)));
                                                return inetAddresses;
                                            }
                                        }
                                        if (ZOO_SERVER != null && ZOO_SERVER.contains(hostname)) {
                                            if (!TextUtils.isEmpty(ZOO_SERVER_IP)) {
                                                Log.e(TAG, "DNS lookup failed for " + hostname + " use cached IP: " + ZOO_SERVER_IP);
                                                inetAddresses.add(InetAddress.getByAddress(Utils.ip2bytes(ZOO_SERVER_IP)));
                                                return inetAddresses;
                                            }
                                        }

                                        return Dns.SYSTEM.lookup(hostname);
                                    } else {
                                        Log.d(TAG, "System DNS lookup success for hostname " + hostname);
                                        inetAddresses.addAll(systemDns);
                                        return inetAddresses;
                                    }
                                } catch (Exception e) {
                                    return Dns.SYSTEM.lookup(hostname);
                                }
                            }
                        }
                    })
                    .build();
        }
        return sharedOkHttpClient.newBuilder().certificatePinner(certificatePinner).build();
    }

    /**
     * Makes the call synchronously and returns the body text. When the call throws, it returns
     * {"code": ERROR_SSL} or {"code": ERROR_CONNECTION} instead, so requestCommand handles
     * transport failures through the same code field as server replies.
     */
    private String sendRequest(String server, String path, JSONObject header, String data, HttpMethod method, CertificatePinner certificatePinner) throws IllegalAccessException {
        String result = new String();
        // Socio paths contain this segment; their headers, payload and reply are kept out of the
        // debug log.
        boolean redactLog = path != null && path.contains("/poc/socio/");

        OkHttpClient client = getOkHttpClient(server, certificatePinner);

        try {
            URL url = new URL(path);
            Log.d(TAG, "sendRequest to url : " + url.toString());
            Request.Builder builder = new Request.Builder().cacheControl(CacheControl.FORCE_NETWORK).url(url);
            // A null body is sent as "{}".
            if (null == data) {
                data = new JSONObject().toString();
            }
            if(null != header) {
                // The hasNext check lets the do-while run only on a non-empty header object, and
                // each value is read with getString.
                if (header.keys().hasNext()) {
                    Iterator<?> iterator = header.keys();

                    do {
                        String key = (String) iterator.next();
                        String value = header.getString(key);
                        builder.addHeader(key, value);
                    } while (iterator.hasNext());
                }
            }
            builder.addHeader("Content-Type", String.format("application/json"));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);

            // Header values carry credentials, so only their names are logged
            Log.d(TAG, "sendRequest header " + (redactLog ? "<redacted>" : header.names()));
            // GET sends no body, while PUT, POST, DELETE and PATCH send the JSON body. Any other
            // method sets none, so the builder's default, GET, applies.
            if (method == HttpMethod.PUT) {
                builder.put(requestBody);
            } else if (method == HttpMethod.POST) {
                builder.post(requestBody);
            } else if (method == HttpMethod.GET) {
                builder.get();
            } else if (method == HttpMethod.DELETE) {
                builder.delete(requestBody);
            } else if (method == HttpMethod.PATCH) {
                builder.patch(requestBody);
            }

            Log.d(TAG, "sendRequest " + method.name() + " with payload : " + (redactLog ? "<redacted>" : data.toString()));

            Request request = builder.build();

            // execute blocks the queue thread. The body is read whatever the HTTP status, because
            // status handling relies on the code field inside it.
            okhttp3.Response response = client.newCall(request).execute();

            result = response.body().string();
            Log.d(TAG, "sendRequest sent result : " + (redactLog ? "<redacted>" : result));
        } catch (SSLPeerUnverifiedException e) {
            Log.e(TAG, "sendRequest error : " + e);
            e.printStackTrace();
            try {
                JSONObject json = new JSONObject();
                json.put(FIELD_RESPONSE_CODE, ErrorResponse.ERROR_SSL);
                result = json.toString();
            } catch (Exception ex) {
            }
        } catch (UnknownHostException e) {
            Log.e(TAG, "sendRequest error : " + e);
            e.printStackTrace();
            networkConnectionCheck();
            try {
                JSONObject json = new JSONObject();
                json.put(FIELD_RESPONSE_CODE, ErrorResponse.ERROR_CONNECTION);
                result = json.toString();
            } catch (Exception ex) {
            }
        } catch (Exception e) {
            Log.e(TAG, "sendRequest error : " + e);
            e.printStackTrace();
            try {
                JSONObject json = new JSONObject();
                json.put(FIELD_RESPONSE_CODE, ErrorResponse.ERROR_CONNECTION);
                result = json.toString();
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * Each pair of hex digits becomes one byte, high digit first: "0aff" gives {0x0A, (byte)
     * 0xFF}. An odd-length string makes charAt(i+1) throw, and a non-hex character contributes -1
     * from Character.digit.
     */
    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * Picks the key by account type. Device-based accounts derive a 32-character key from txid and
     * timestamp through genKeyForDeviceBased. Business accounts use the first 32 hex characters of
     * the SHA-256 of the business entity UID. The key and data then go to
     * TMMSAesEncryption.encryptForC3.
     */
    public static String encryptPayload(String data, String txid, long timestamp) {

        String hashed;

        if (SharedPrefHelper.getIsDeviceBaseAccount()) {
            hashed = genKeyForDeviceBased(txid, timestamp);
        } else {
            // Business base
            String businessEntityUID = SharedPrefHelper.getBusinessEntityUID();

            // A short UID is only logged, and hashing continues. A null UID makes sha256 throw,
            // which the catch below turns into an empty key.
            if (businessEntityUID == null || businessEntityUID.length() < 16) {
                Log.e(TAG, "Error: s1 is null or its length is less than 16 characters.");
            }

            try {
                String sha256hash = sha256(businessEntityUID);

                if (sha256hash.length() < 32) {
                    Log.e(TAG, "Error: SHA-256 hash length is less than 32 characters.");

                }
                // sha256 returns 64 hex characters, so this keeps the first half.
                hashed = sha256hash.substring(0, 32);
            } catch (Exception e) {
                Log.e(TAG, "Error computing SHA-256 hash", e);
                hashed = "";
            }
        }

        String cipherText = TMMSAesEncryption.encryptForC3(data, hashed);
        return cipherText;
    }

    /**
     * Hashes txid + "SCA0" with SHA-256 (32 bytes) and SHA-1 (20 bytes) and joins them into 52
     * bytes. The MD5 of those bytes, as 32 hex characters, is rotated by a timestamp-derived
     * offset, and the first 32 hex characters of the SHA-256 of the rotated text are returned. Any
     * digest failure or unexpected length returns an empty string.
     */
    private static String genKeyForDeviceBased(String txid, long timestamp)  {
        String timestampString = Long.toString(timestamp);
        String ab = txid + "SCA0";
        byte[] sha256 = null;
        byte[] sha1 = null;
        try {
            MessageDigest sha256Digst = MessageDigest.getInstance("SHA-256");
            sha256 = sha256Digst.digest(ab.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(TAG, "encryptPayload sha256 error " + e.getMessage());
        }

        try {
            MessageDigest sha1Digst = MessageDigest.getInstance("SHA-1");
            sha1 = sha1Digst.digest(ab.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(TAG, "encryptPayload sha1 error " + e.getMessage());
        }

        if (sha256 == null) {
            Log.e(TAG, "encryptPayload sha256 is null");
            return "";
        }

        if (sha1 == null) {
            Log.e(TAG, "encryptPayload sha1 is null");
            return "";
        }

        byte[] combined = new byte[sha256.length + sha1.length];
        System.arraycopy(sha256, 0, combined, 0        , sha256.length);
        System.arraycopy(sha1, 0, combined, sha256.length, sha1.length);

        // 32 + 20 = 52, the only length these two digests produce together.
        if (combined.length != 52) {
            Log.e(TAG, "encryptPayload wrong combine length : " + combined.length);
            return "";
        }

        byte[] md5hash = null;

        try {
            MessageDigest md5Digst = MessageDigest.getInstance("MD5");
            md5hash = md5Digst.digest(combined);
        } catch (Exception e) {
            Log.e(TAG, "encryptPayload md5 error " + e.getMessage());
        }

        if (md5hash == null) {
            Log.e(TAG, "encryptPayload md5 is null");
            return "";
        }

        String md5 = TMMSAesEncryption.byteArrayToHexString(md5hash);

        // Rotate the MD5 hex right by an offset (1..9) derived from the timestamp digits
        char[] chars = timestampString.toCharArray();
        // Example: timestamp 123 has character codes 49 + 50 + 51 = 150, and 150 % 9 = 6, plus 1
        // gives 7, so the last 7 hex characters move to the front. A 13-digit millisecond
        // timestamp is handled the same way.
        int reseed = 0;
        for (int c : chars) {
            reseed += c;
        }

        reseed = reseed % 9 + 1;

        String shifted = md5.substring(md5.length() - reseed) + md5.substring(0, md5.length() - reseed);

        String sha256Key = sha256(shifted).substring(0, 32);

        return sha256Key;
    }

    /**
     * Returns lowercase hex, padding each single-digit byte with '0', so the result is always 64
     * characters. A null input or a missing algorithm surfaces as a RuntimeException.
     */
    public static String sha256(final String base) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            final byte[] hash = digest.digest(base.getBytes("UTF-8"));
            final StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                final String hex = Integer.toHexString(0xff & hash[i]);
                if(hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Asks an external web service for the device's public address and returns it only when the
     * whole reply matches Patterns.IP_ADDRESS. Any I/O error, or any other reply, gives an empty
     * string. The call blocks the calling thread.
     */
    protected static String getPublicIP() {
        String ip = "";
        HttpURLConnection con = null;
        BufferedReader in = null;
        try {
            String url = "https://ipinfo.io/ip";
            URL obj = new URL(url);
            con = (HttpURLConnection) obj.openConnection();

            // optional default is GET
            con.setRequestMethod("GET");

            // Lines are joined without separators, so a trailing newline in the reply does not
            // break the IP match.
            StringBuffer response = new StringBuffer();
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            //print result
            Log.d(TAG, "getPublicIP response : " + response.toString());
            if(Patterns.IP_ADDRESS.matcher(response.toString()).matches())
            {
                ip = response.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
        Log.d(TAG, "getPublicIP result : " + ip);
        return ip;
    }

    /**
     * SHA-256 over the salt followed by the password bytes in the platform default charset,
     * returned as 64 lowercase hex characters. Adding 0x100 and dropping the first character keeps
     * leading zeros: byte 0x05 becomes "105" and then "05". Returns null only if SHA-256 is
     * unavailable.
     */
    public static String getPwdWithSalt(String pwd, byte[] salt) {
        String generatedPassword = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt);
            byte[] bytes = md.digest(pwd.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i< bytes.length ;i++) {
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            generatedPassword = sb.toString();
        }
        catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return generatedPassword;
    }

    public void networkConnectionCheck() {
        Log.e(TAG, "=========== Network Connection Check =========");
        Log.e(TAG, "Network Connected : " + isNetworkConnected());
        isInternetAvailable("google.com");
        isInternetAvailable("aws.amazon.com");
        isInternetAvailable("www.vendor.example");
        isInternetAvailable(DRM_SERVER.replace("https://", ""));
        isInternetAvailable(TMC_SERVER.replace("https://", ""));
        isInternetAvailable(ZOO_SERVER.replace("https://", ""));

        Log.e(TAG, "=========== Network Connection Check END =========");
    }

    /**
     * Uses the active network's connected state; having no active network counts as disconnected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Tests name resolution only and opens no connection. The result is true whenever getByName
     * returns and false when it throws. On success, each server whose address string contains host
     * takes this IP as its cached static value.
     */
    public boolean isInternetAvailable(String host) {
        boolean result = false;
        try {
            InetAddress address = InetAddress.getByName(host);
            boolean equals = address.equals("");
            result = !equals;
            if(!equals) {
                Log.e(TAG, "Is Internet Available to " + host + " : " + result + " IP : " + address.getHostAddress());
                if(DRM_SERVER.contains(host)){
                    DRM_SERVER_IP = address.getHostAddress();
                }
                if(TMC_SERVER.contains(host)){
                    TMC_SERVER_IP = address.getHostAddress();
                }
                if(ZOO_SERVER.contains(host)){
                    ZOO_SERVER_IP = address.getHostAddress();
                }
            }
        } catch (Exception e) {
            result = false;
        }
        if(!result)
        {
            Log.e(TAG, "Is Internet Available to " + host + " : " + result);
        }
        return result;
    }
}
