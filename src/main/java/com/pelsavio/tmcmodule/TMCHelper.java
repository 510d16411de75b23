/*
 * Builds request bodies and path strings for scam checks, user feedback, account binding,
 * second-phone, invitation and scam-risk server calls. Each public method hands the result to
 * requestCommand, inherited from TMCHelperBase, together with a ParsingFunction that turns the raw
 * reply text into a typed Response through getJson and a parseJson factory. The usual path is:
 * gather the inputs, build JSON with a private create...Payload helper or a Payload class, then
 * call requestCommand with a command label, a path string, an ApiVersion, an HTTP method, the
 * caller's priority and the handler. One lazily created instance from getsInstance holds the
 * Context (mContext) that every call uses. The ...Mock methods skip requestCommand: they build
 * fake responses on a new background thread and call onSuccess there.
 */
package com.pelsavio.tmcmodule;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.amazonaws.HttpMethod;
import com.pelsavio.tmcmodule.data.Payload.CheckPhoneNumberPayload;
import com.pelsavio.tmcmodule.data.Payload.CheckSMSMessagePayload;
import com.pelsavio.tmcmodule.data.Payload.InvitationCodePayload;
import com.pelsavio.tmcmodule.data.Payload.RedeemCodePayload;
import com.pelsavio.tmcmodule.data.Payload.ShortUrlPayload;
import com.pelsavio.tmcmodule.data.Payload.UserFeedbackRegisterPayload;
import com.pelsavio.tmcmodule.data.Payload.UserSuggestionPayload;
import com.pelsavio.tmcmodule.data.Payload.base.KeywordGroup;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Payload.base.PhoneNumber;
import com.pelsavio.tmcmodule.data.Response.BindPhoneResponse;
import com.pelsavio.tmcmodule.data.Response.ChatBotResponse;
import com.pelsavio.tmcmodule.data.Response.CheckLineIdResponse;
import com.pelsavio.tmcmodule.data.Response.CheckNewsResponse;
import com.pelsavio.tmcmodule.data.Response.CheckPhoneNumberResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageListResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.CheckURLResponse;
import com.pelsavio.tmcmodule.data.Response.ClientSettingsResponse;
import com.pelsavio.tmcmodule.data.Response.DownloadPatternResponse;
import com.pelsavio.tmcmodule.data.Response.GetActiveScamRiskCircleResponse;
import com.pelsavio.tmcmodule.data.Response.GetActiveScamRiskResponse;
import com.pelsavio.tmcmodule.data.Response.GetArticlesResponse;
import com.pelsavio.tmcmodule.data.Response.GetCaringCircleResponse;
import com.pelsavio.tmcmodule.data.Response.GetUserSuggestionResponse;
import com.pelsavio.tmcmodule.data.Response.InvitationCodeResponse;
import com.pelsavio.tmcmodule.data.Response.MarkScamRiskAsReadResponse;
import com.pelsavio.tmcmodule.data.Response.RedeemCodeResponse;
import com.pelsavio.tmcmodule.data.Response.ReportEventIdResponse;
import com.pelsavio.tmcmodule.data.Response.ReportMessageResponse;
import com.pelsavio.tmcmodule.data.Response.ReportNewsResponse;
import com.pelsavio.tmcmodule.data.Response.ReportURLResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneActiveResponse;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneDeleteResponse;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneHistoryResponse;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneInfoResponse;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneReplyResponse;
import com.pelsavio.tmcmodule.data.Response.ShortUrlResponse;
import com.pelsavio.tmcmodule.data.Response.SimpleEventResponse;
import com.pelsavio.tmcmodule.data.Response.TicketInfoResponse;
import com.pelsavio.tmcmodule.data.Response.UserFeedbackKeywordResponse;
import com.pelsavio.tmcmodule.data.Response.UserSuggestionResponse;
import com.pelsavio.tmcmodule.data.Response.ValidatePhoneResponse;
import com.pelsavio.tmcmodule.data.Response.base.Story;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of TMCHelperBase that adds endpoint-specific wrappers. requestCommand, getJson,
 * encryptPayload, getPublicIP, mContext and REQUEST_PRIORITY_NORMAL all come from the base class
 * and are used here without being redefined.
 */
public class TMCHelper extends TMCHelperBase {
    /**
     * Log tag shared by every debug and error line in this class, including the ones written
     * inside anonymous parsers and mock threads.
     */
    public static final String TAG = "TMCHelper";
    /**
     * Holds the one instance created by getsInstance; it stays null until the first call.
     */
    private static TMCHelper sInstance = null;

    // Mock scenario used by getCaringCircleMock (1-10)
    private static final int MOCK_SCENARIO = 9;

    /**
     * Creates the instance on the first call and returns that same object afterwards. Only the
     * Context from the first call reaches the base constructor; later arguments are ignored.
     * Passing a long-lived (application) Context on first use therefore keeps a short-lived screen
     * from being held for the life of the process.
     */
    public static TMCHelper getsInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TMCHelper(context);
        }
        return sInstance;
    }

    /**
     * Private so getsInstance is the only way to get an instance; the Context goes straight to
     * TMCHelperBase, which exposes it as mContext.
     */
    private TMCHelper(Context context) {
        super(context);
    }

    /**
     * Convenience overload that fixes the source type to the literal "SMS"; every other argument
     * passes through unchanged to the five-argument form.
     */
    public void checkSMSMessage(String country, ArrayList<Message> messages, int priority, OnCompleteHandler handler) {
        checkSMSMessage(country, messages, "SMS", priority, handler);
    }

    public void checkSMSMessage(String country, ArrayList<Message> messages, String sourceType, int priority, OnCompleteHandler handler) {
        // CheckSMSMessagePayload turns the country, the message list and the source type into the
        // JSON text sent as the body.
        String payload = new CheckSMSMessagePayload(country, messages, sourceType).toString();
        // V3 POST to checker/sms with an empty source tag. The reply is parsed as a
        // CheckSMSMessageListResponse, the list form, whether one message or many were sent.
        requestCommand(
                "checkSMSMessage",
                "",
                "checker/sms",
                ApiVersion.V3,
                "",
                payload,
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        // getJson turns the raw reply string into JSON before the response class
                        // parses it. Every non-null ParsingFunction in this class uses the same
                        // two steps, so a change to getJson affects all of them.
                        return CheckSMSMessageListResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Builds the body with createReportTextPayload, which maps the severity to a type and
     * feedbackRating pair, and posts it as a V2 request to reports.text. The last argument is
     * null, so unlike the other calls no Response subclass or parser is named for the reply.
     */
    public void reportText(String message, String sender, CheckSMSMessageResponse.Severity severity, int priority, OnCompleteHandler handler) {
        requestCommand(
                "reportText",
                "",
                "reports.text",
                ApiVersion.V2,
                "mobile_android_text",
                createReportTextPayload(message, sender, severity).toString(),
                HttpMethod.POST,
                priority,
                handler,
                null
        );
    }

    public void checkURL(String url, int priority, OnCompleteHandler handler) {
        // createCheckURLPayload wraps the single URL in a one-element urls array; for example
        // "a.com" becomes {"urls":["a.com"]}.
        JSONObject jsonObject = createCheckURLPayload(url);
        // V3 POST to checker/url with source tag mobile_android_url; the reply is parsed as a
        // CheckURLResponse.
        requestCommand(
                "checkURL",
                "",
                "checker/url",
                ApiVersion.V3,
                "mobile_android_url",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return CheckURLResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Adds the device's network and SIM operator details to a phone-number check. If the telephony
     * service is not available, all three fields stay empty strings rather than null, so the
     * payload constructor gets non-null values in every case.
     */
    public void checkPhone(String country, ArrayList<PhoneNumber> numbers, int priority, OnCompleteHandler handler) {
        String carrier = "";
        String networkOperatorName = "";
        String simCardCountryCode = "";
        // getSystemService may return null, which is why the operator lookups below sit inside a
        // null check.
        TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            // networkOperatorName is filled from getNetworkOperator(), the numeric MCC+MNC string
            // of the registered network, and carrier from getNetworkOperatorName(), its alphabetic
            // name. They reach the payload in that order.
            networkOperatorName = telephonyManager.getNetworkOperator();
            carrier = telephonyManager.getNetworkOperatorName();
            // getSimOperator() returns the SIM's MCC+MNC digits, which are stored under the name
            // simCardCountryCode.
            simCardCountryCode = telephonyManager.getSimOperator();
            // Each of the three values is replaced by an empty string when null, so the payload
            // never receives null for these fields.
            if(null == simCardCountryCode)
                simCardCountryCode = "";
            if(null == networkOperatorName)
                networkOperatorName = "";
            if(null ==  carrier)
                carrier = "";
        }
        // CheckPhoneNumberPayload takes its arguments in this order: country, numbers, then the
        // network operator code, the carrier name and the SIM operator code.
        String payload = new CheckPhoneNumberPayload(country, numbers, networkOperatorName, carrier, simCardCountryCode).toString();
        // V3 POST to checker/phoneNumber with source tag mobile_android_phone; the reply is parsed
        // as a CheckPhoneNumberResponse.
        requestCommand(
                "checkPhone",
                "",
                "checker/phoneNumber",
                ApiVersion.V3,
                "mobile_android_phone",
                payload,
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return CheckPhoneNumberResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Single-number form: it wraps one PhoneNumber built from the number and display name in a new
     * list and delegates. The operator lookup in the list form still runs.
     */
    public void checkPhone(String country, String number, String displayName, int priority, OnCompleteHandler handler) {
        ArrayList<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();
        phoneNumbers.add(new PhoneNumber(number, displayName));
        checkPhone(country, phoneNumbers, priority, handler);
    }

    /**
     * Overload without the isContact flag. It passes null, so createFeedbackPhoneTimePayload
     * leaves the isContact key out entirely instead of sending false.
     */
    public void feedbackPhoneTime(boolean config, String simCardCountryCode, String phoneNumber, String callDirection, boolean isAnswer,
                                  long ringDuration, long callDuration, long timestamp, int priority, OnCompleteHandler handler) {
        feedbackPhoneTime(config, simCardCountryCode, phoneNumber, callDirection, isAnswer, ringDuration, callDuration, null, timestamp, priority, handler);
    }

    public void feedbackPhoneTime(boolean config, String simCardCountryCode, String phoneNumber, String callDirection, boolean isAnswer,
                                  long ringDuration, long callDuration, Boolean isContact, long timestamp, int priority, OnCompleteHandler handler) {
        // The call record is encrypted inside createFeedbackPhoneTimePayload with this timestamp.
        // The same timestamp is then handed to requestCommand, so both steps work from one value.
        JSONObject jsonObject = createFeedbackPhoneTimePayload(simCardCountryCode, phoneNumber,
                callDirection, isAnswer, ringDuration, callDuration, isContact, timestamp);
        // Uses the requestCommand overload that also takes the config flag and a timestamp. The
        // path is sfeed/call and the reply is read as a SimpleEventResponse.
        requestCommand(
                "feedbackPhoneTime",
                "",
                "sfeed/call",
                config,
                timestamp,
                ApiVersion.V3,
                "",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return SimpleEventResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Builds an event record, encrypts it and posts it to sfeed/generic under the command label
     * addLine. The profile, group and creator attributes are added only when non-empty and are
     * shortened by addAttribute. None of the three strings may be null: the payload builder calls
     * isEmpty on each, a null throws inside its try block, and the request then carries an empty
     * JSON object.
     */
    public void feedbackAddLine(boolean config, String eventName, String eventProfileName, String eventGroupName,
                                String eventCreator, long timestamp, int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createFeedbackAddLinePayload(eventName, eventProfileName,
             eventGroupName, eventCreator, timestamp);
        // Same sfeed/generic path, timestamp handling and SimpleEventResponse parser as
        // feedbackAddLineWithJson, so both kinds of event arrive under one label.
        requestCommand(
                "addLine",
                "",
                "sfeed/generic",
                config,
                timestamp,
                ApiVersion.V3,
                "",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return SimpleEventResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * For callers that already hold the event as JSON. The object is encrypted as it is, with no
     * attribute shortening, and sent with the same addLine label and path as feedbackAddLine.
     */
    public void feedbackAddLineWithJson(boolean config, JSONObject jsonObject, long timestamp, int priority, OnCompleteHandler handler) {
        // The caller's timestamp feeds both the encryption here and the requestCommand call below.
        JSONObject payload = createFeedbackAddLinePayloadFromJson(jsonObject, timestamp);
        requestCommand(
                "addLine",
                "",
                "sfeed/generic",
                config,
                timestamp,
                ApiVersion.V3,
                "",
                payload.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return SimpleEventResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Sends the caller's JSON unencrypted as a PUT under ApiVersion.SCAM_RISK_V3. Unlike the sfeed
     * calls, the timestamp is not supplied by the caller but read from the clock when the call is
     * made.
     */
    public void putAppEventWeekly(boolean config, JSONObject jsonObject, int priority, OnCompleteHandler handler) {
        requestCommand(
                "putAppEventWeekly",
                "",
                "facade_api/v3/appEvent/weekly",
                config,
                new Date().getTime(),  // use gmt timestamp
                ApiVersion.SCAM_RISK_V3,
                "",
                jsonObject.toString(),
                HttpMethod.PUT,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return SimpleEventResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    public void checkNews(String country, String articleUrl, int priority, OnCompleteHandler handler) {
        // createCheckNewsPayload puts the URL in a one-element article array next to
        // simCardCountryCode, which is set to the country argument.
        JSONObject jsonObject = createCheckNewsPayload(country, articleUrl);
        // V3 POST to checker/article with source tag mobile_android_news; the reply is parsed as a
        // CheckNewsResponse.
        requestCommand(
                "checkNews",
                "",
                "checker/article",
                ApiVersion.V3,
                "mobile_android_news",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return CheckNewsResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Forwards a JSON string built by the caller, unchanged, as the body of a riskCheck POST. The
     * second requestCommand argument is chatbot_api here, where most calls in this class pass an
     * empty string.
     */
    public void checkBots(String jsonStr, int priority, OnCompleteHandler handler) {
        requestCommand(
                "checkBots",
                "chatbot_api",
                "riskCheck",
                ApiVersion.V3,
                "",
                jsonStr,
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) throws JSONException {
                        // The full reply text is logged at debug level before parsing; a
                        // JSONException from parsing leaves onParsing, as its throws clause
                        // allows.
                        Log.d(TAG, "checkBots result: " + result);
                        return ChatBotResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Same request shape as checkBots, including the checkBots command label and log text, but
     * sent to imageCheck. The caller's JSON string is the body as given.
     */
    public void checkBotsImage(String jsonStr, int priority, OnCompleteHandler handler) {
        requestCommand(
                "checkBots",
                "chatbot_api",
                "imageCheck",
                ApiVersion.V3,
                "",
                jsonStr,
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) throws JSONException {
                        Log.d(TAG, "checkBots result: " + result);
                        return ChatBotResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Fetches a ticket's result with a GET on ticketInfo. The ticket id goes in the body slot of
     * requestCommand rather than into the path string, and the reply is parsed as a
     * TicketInfoResponse.
     */
    public void getCheckBotsResult(String ticketId, int priority, OnCompleteHandler handler) {
        requestCommand(
                "ticketInfo",
                "chatbot_api",
                "ticketInfo",
                ApiVersion.V3,
                "",
                ticketId,
                HttpMethod.GET,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) throws JSONException {
                        Log.d(TAG, "checkBots result: " + result);
                        return TicketInfoResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * V2 check of a single account. createCheckLineIDPayload wraps it as
     * {"messages":[{"line_account":account}]}.
     */
    public void checkLineId(String account, int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createCheckLineIDPayload(account);
        // Posts to checks.mobile.line with source tag mobile_android_line; the reply is parsed as
        // a CheckLineIdResponse.
        requestCommand(
                "checkLineId",
                "",
                "checks.mobile.line",
                ApiVersion.V2,
                "mobile_android_line",
                jsonObject.toString(),
                HttpMethod.POST, priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return CheckLineIdResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Posts the event id with the enum name of the rating. The rating must not be null:
     * rating.name() runs inside the payload builder's try block, so a null would leave
     * feedbackRating out of the body.
     */
    public void reportEventId(String eventId, FeedbackRating rating, int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createReportEventIdPayload(eventId, rating);
        // V2 POST to reports.event_id with source tag mobile_android; the reply is parsed as a
        // ReportEventIdResponse.
        requestCommand(
                "reportEvent",
                "",
                "reports.event_id",
                ApiVersion.V2,
                "mobile_android",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return ReportEventIdResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Each message is turned into JSON by Message.toJSON, in list order. feedbackCategory is added
     * only when the category is not Category.none.
     */
    public void reportMessage(String country, ArrayList<Message> messages, FeedbackRating rating, Category category, int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createReportMessagePayload(messages, country, rating, category);
        // V3 POST to checker/sms.feedback; the reply is parsed as a ReportMessageResponse.
        requestCommand(
                "reportMessage",
                "",
                "checker/sms.feedback",
                ApiVersion.V3,
                "mobile_android",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return ReportMessageResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Every URL in the list goes into one urls array, in list order, together with the rating's
     * enum name.
     */
    public void reportURL(ArrayList<String> urls, FeedbackRating rating, int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createReportURLPayload(urls, rating);
        requestCommand(
                "reportURL",
                "",
                "checker/url.feedback",
                ApiVersion.V3,
                "mobile_android",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return ReportURLResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Wraps one URL in a new list and delegates to the list form.
     */
    public void reportURL(String url, FeedbackRating rating, int priority, OnCompleteHandler handler) {
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(url);
        reportURL(urls, rating, priority, handler);
    }

    /**
     * Posts a report on a phone number. createReportPhoneNumberPayload derives feedbackRating from
     * the sub-category, so the caller gives no rating. The reply is parsed with
     * ReportEventIdResponse.
     */
    public void reportPhoneNumber(String phoneNumber, String type, String simCardCountryCode, String displayName,
                                  com.pelsavio.tmcmodule.data.Response.base.Category.SubCategory subCategory,
                                  int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createReportPhoneNumberPayload(phoneNumber, type,
                simCardCountryCode, displayName, subCategory);
        // V3 POST to checker/phoneNumber.feedback with source tag mobile_android_phone.
        requestCommand(
                "reportPhoneNumber",
                "",
                "checker/phoneNumber.feedback",
                ApiVersion.V3,
                "mobile_android_phone",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return ReportEventIdResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * The text is sent under the key content, not text, together with the rating's enum name.
     */
    public void reportNews(String text, FeedbackRating rating, int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createReportNewsPayload(text, rating);
        requestCommand(
                "reportNews",
                "",
                "checker/article.feedback",
                ApiVersion.V3,
                "mobile_android",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return ReportNewsResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Sends chatbot feedback: the ticket id, plus the status enum's name under the key feedback.
     * It is posted through chatbot_api with the command label feedback, and the reply is parsed as
     * a ReportMessageResponse.
     */
    public void reportChatBot(String ticketId, FeedbackStatus status, int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createFeedbackChatbotPayload(ticketId, status);
        requestCommand(
                "feedback",
                "chatbot_api",
                "checker/chatbot.feedback",
                ApiVersion.V3,
                "mobile_android",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return ReportMessageResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    public void updateCallerPattern(String country, int priority, OnCompleteHandler handler) {
        // The country is inserted as given, with no encoding; for example "TW" gives
        // operations/phonePatterns?country=TW.
        String commandUrl = String.format(Locale.US, "operations/phonePatterns?country=%s", country);
        // A GET with a null body; the reply is parsed as a DownloadPatternResponse.
        requestCommand(
                "updateCallerPattern",
                "",
                commandUrl,
                ApiVersion.V3,
                "mobile_android_phone_pattern",
                null,
                HttpMethod.GET,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return DownloadPatternResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Packs fifteen feature switches into one integer settings field (see
     * createClientSettingsPayload) and sends it with PUT to client.settings.
     */
    public void clientSettings(boolean calllerId,
                               boolean smsChecker,
                               boolean pushNotification,
                               boolean block,
                               boolean textAnalysis,
                               boolean phoneCallLog,
                               boolean allowlist,
                               boolean callerPattern,
                               boolean checkerHistory,
                               boolean communityKeyword,
                               boolean stickerCode,
                               boolean scamReminder,
                               boolean linePage,
                               boolean userProfile,
                               boolean uploadPrivacy,
                               int priority,
                               OnCompleteHandler handler) {
        JSONObject jsonObject = createClientSettingsPayload(calllerId, smsChecker, pushNotification, block, textAnalysis, phoneCallLog,
                allowlist, callerPattern, checkerHistory, communityKeyword, stickerCode, scamReminder, linePage, userProfile, uploadPrivacy);
        // The reply is parsed as a ClientSettingsResponse; the body holds only the settings
        // integer.
        requestCommand(
                "clientSettings",
                "",
                "client.settings",
                ApiVersion.V3,
                "",
                jsonObject.toString(),
                HttpMethod.PUT,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return ClientSettingsResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    public void getArticles(String country, long timestamp, int maxArticle, int maxDay,
                               int priority,
                               OnCompleteHandler handler) {
        // Locale.US keeps the %d values in ASCII digits whatever the device locale. For timestamp
        // 0, maxArticle 20, maxDay 7 and country "US" the path becomes
        // articles?lastSyncTimestamp=0&count=20&inDays=7&country=US. The country string is
        // inserted as given.
        String commandUrl = String.format(Locale.US, "articles?lastSyncTimestamp=%d&count=%d&inDays=%d&country=%s",
                timestamp, maxArticle, maxDay, country);

        // GET with a null body and source tag mobile_android_articles; the reply is parsed as a
        // GetArticlesResponse.
        requestCommand(
                "getArticles",
                "",
                commandUrl,
                ApiVersion.V3,
                "mobile_android_articles",
                null,
                HttpMethod.GET,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return GetArticlesResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * UserSuggestionPayload turns the content and email into the body. This POST and the GET in
     * getUserSuggestion use the same userSuggestions path.
     */
    public void userSuggestion(String content, String email, int priority, OnCompleteHandler handler) {
        String payload = new UserSuggestionPayload(content, email).toString();
        requestCommand(
                "userSuggestion",
                "",
                "userSuggestions",
                ApiVersion.V3,
                "",
                payload,
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return UserSuggestionResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * GET on the same userSuggestions path as userSuggestion, with no body; the reply is read as a
     * GetUserSuggestionResponse.
     */
    public void getUserSuggestion(int priority, OnCompleteHandler handler) {
        requestCommand(
                "getUserSuggestion",
                "",
                "userSuggestions",
                ApiVersion.V3,
                "",
                null,
                HttpMethod.GET,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return GetUserSuggestionResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * The comment string is sent as the PUT body exactly as given, with no JSON wrapping here, so
     * the caller supplies the full body text.
     */
    public void userFeedbackSurvey(String commentString, int priority, OnCompleteHandler handler) {
        requestCommand(
                "userFeedbackSurvey",
                "",
                "userFeedback.surveys",
                ApiVersion.V3,
                "",
                commentString,
                HttpMethod.PUT,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return UserSuggestionResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * feature.name() sends the enum constant's name, so renaming a Feature constant changes what
     * the server receives.
     */
    public void userFeedbackRegister(Feature feature, String email, int priority, OnCompleteHandler handler) {
        String payload = new UserFeedbackRegisterPayload(feature.name(), email).toString();
        requestCommand(
                "userFeedbackRegister",
                "",
                "userFeedback.register",
                ApiVersion.V3,
                "",
                payload,
                HttpMethod.PUT,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return UserSuggestionResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Both group lists are turned into JSON with KeywordGroup.toJSON and stored under
     * allowedKeywords and blockedKeywords. Neither list may be null.
     */
    public void userFeedbackKeyword(ArrayList<KeywordGroup> allowedGroupArray, ArrayList<KeywordGroup> blockedGroupArray,
                                    int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createUserFeedbackKeywordPayload(allowedGroupArray, blockedGroupArray);
        requestCommand(
                "userFeedbackKeyword",
                "",
                "userFeedback.keywords",
                ApiVersion.V3,
                "",
                jsonObject.toString(),
                HttpMethod.PUT,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return UserFeedbackKeywordResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Sends an image that the caller has already encoded as Base64 text, with a label. The reply
     * is parsed with UserFeedbackKeywordResponse.
     */
    public void userFeedbackDeepfake(String base64String, String label,
                                    int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createUserFeedbackDeepfakePayload(base64String, label);
        requestCommand(
                "userFeedbackDeepfake",
                "",
                "userFeedback.deepfake",
                ApiVersion.V3,
                "",
                jsonObject.toString(),
                HttpMethod.PUT,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return UserFeedbackKeywordResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Uses the requestCommand overload that takes the config flag but no timestamp. The body is
     * the empty JSON object "{}" and the priority is fixed at -1 instead of coming from the
     * caller.
     */
    public void userLogin(boolean config, OnCompleteHandler handler) {
        requestCommand(
                "UserLogin",
                "",
                "account/login",
                config,
                ApiVersion.V3,
                "",
                "{}",
                HttpMethod.POST,
                -1,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return UserFeedbackKeywordResponse.parseJson(getJson(result));
                    }
                }
        );
    }
    /**
     * Image feedback reuses the checkBots command label and chatbot_api. The body holds the ticket
     * id and the rating name, and the path is userFeedback.scamCheckImage.
     */
    public void userFeedbackScamCheckImage(String ticketId, FeedbackRating rating, int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createFeedbackScamCheckImagePayload(ticketId, rating);
        requestCommand(
                "checkBots",
                "chatbot_api",
                "userFeedback.scamCheckImage",
                ApiVersion.V3,
                "",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return UserFeedbackKeywordResponse.parseJson(getJson(result));
                    }
                }
        );
    }
    /**
     * Video feedback adds the caller's URLs to the body; a null list is sent as an empty urls
     * array rather than left out.
     */
    public void userFeedbackScamCheckVideo(String ticketId, FeedbackRating rating, ArrayList<String> urls,
        int priority, OnCompleteHandler handler) {
        JSONObject jsonObject = createFeedbackScamCheckVideoPayload(ticketId, rating, urls);
        requestCommand(
                "videoFeedback",
                "chatbot_api",
                "userFeedback.scamCheckVideo",
                ApiVersion.V3,
                "",
                jsonObject.toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return UserFeedbackKeywordResponse.parseJson(getJson(result));
                    }
                }
        );
    }
    /**
     * Posts the number under the key phone to client.bindPhone; BindPhoneResponse parses the
     * reply.
     */
    public void bindPhone(String phoneNumber, int priority, OnCompleteHandler handler) {
        requestCommand(
                "bindPhone",
                "",
                "client.bindPhone",
                ApiVersion.V3,
                "",
                createBindPhonePayload(phoneNumber).toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return BindPhoneResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Posts {"code":code} to client.validatePhone and parses a ValidatePhoneResponse.
     */
    public void validatePhone(String code, int priority, OnCompleteHandler handler) {
        requestCommand(
                "validatePhone",
                "",
                "client.validatePhone",
                ApiVersion.V3,
                "",
                createValidatePhonePayload(code).toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return ValidatePhoneResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * The body uses the keys countryCode and areaCode; the reply is parsed as a
     * SecondPhoneActiveResponse.
     */
    public void secondPhoneActive(String country, String areaCode, int priority, OnCompleteHandler handler) {
        requestCommand(
                "secondPhoneActive",
                "",
                "secondPhone/active",
                ApiVersion.V3,
                "",
                createSecondPhoneActivePayload(country, areaCode).toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return SecondPhoneActiveResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Plain GET with no body or parameters; the reply is parsed as a SecondPhoneInfoResponse.
     */
    public void secondPhoneInfo(int priority, OnCompleteHandler handler) {
        requestCommand(
                "secondPhoneInfo",
                "",
                "secondPhone/info",
                ApiVersion.V3,
                "",
                null,
                HttpMethod.GET,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return SecondPhoneInfoResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    public void secondPhoneHistory(String iccid, int priority, OnCompleteHandler handler) {
        // The iccid passes through TextUtils.htmlEncode before it goes into the path; that call
        // replaces characters such as &, <, > and quotes with HTML entities. An all-digit iccid is
        // unchanged, so "8988" gives secondPhone/smsHistory/8988.
        String commandUrl = String.format(Locale.US, "secondPhone/smsHistory/%s", TextUtils.htmlEncode(iccid));
        requestCommand(
                "secondPhoneHistory",
                "",
                commandUrl,
                ApiVersion.V3,
                "",
                null,
                HttpMethod.GET,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return SecondPhoneHistoryResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Posts from, to and message as given to secondPhone/smsReply; SecondPhoneReplyResponse parses
     * the reply.
     */
    public void secondPhoneReply(String from, String to, String message, int priority, OnCompleteHandler handler) {
        requestCommand(
                "secondPhoneReply",
                "",
                "secondPhone/smsReply",
                ApiVersion.V3,
                "",
                createSecondPhoneReplyPayload(from, to, message).toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return SecondPhoneReplyResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    public void inactiveSecondPhone(String iccid, int priority, OnCompleteHandler handler) {
        // Builds secondPhone/<iccid> with the iccid inserted directly, then sends an HTTP DELETE
        // with no body; the reply is parsed as a SecondPhoneDeleteResponse.
        String commandUrl = String.format(Locale.US, "secondPhone/%s", iccid);
        requestCommand(
                "inactiveSecondPhone",
                "",
                commandUrl,
                ApiVersion.V3,
                "",
                null,
                HttpMethod.DELETE,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return SecondPhoneDeleteResponse.parseJson(getJson(result));
                    }
                }
        );
    }


    /**
     * Posts to secondPhone/extend with the iccid in the body under the key phone, and parses a
     * SimpleEventResponse.
     */
    public void extendSecondPhone(String iccid, int priority, OnCompleteHandler handler) {
        requestCommand(
                "extendSecondPhone",
                "",
                String.format(Locale.US, "secondPhone/extend", TextUtils.htmlEncode(iccid)),
                ApiVersion.V3,
                "",
                createSecondPhoneExtendPayload(iccid).toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return SimpleEventResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Two-id form of the short-URL request: ShortUrlPayload builds the body and ShortUrlResponse
     * parses the reply.
     */
    public void shortUrl(String circleId, String profileId, int priority, OnCompleteHandler handler){
        requestCommand(
                "shortUrl",
                "",
                "operations/shortUrl",
                ApiVersion.V3,
                "",
                new ShortUrlPayload(circleId, profileId).toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return ShortUrlResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Same as the two-id form, but the postfix goes to the three-argument ShortUrlPayload
     * constructor.
     */
    public void shortUrl(String circleId, String profileId, String postfix, int priority, OnCompleteHandler handler){
        requestCommand(
                "shortUrl",
                "",
                "operations/shortUrl",
                ApiVersion.V3,
                "",
                new ShortUrlPayload(circleId, profileId, postfix).toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return ShortUrlResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Passes false for the config flag and the current clock time as the timestamp, so the caller
     * chooses neither. The body comes from InvitationCodePayload.
     */
    public void generateInvitationCode(String circleId, String profileId, int priority, OnCompleteHandler handler){
        requestCommand(
                "generateInvitationCode",
                "",
                "operations/invitation/code",
                false,
                new Date().getTime(),  // use gmt timestamp
                ApiVersion.V3,
                "",
                new InvitationCodePayload(circleId, profileId).toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return InvitationCodeResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Mock implementation of getActiveScamRisk for debugging
     * Returns test data asynchronously from a background thread
     */
    public void getActiveScamRiskMock(String businessEntityId, String locale, OnCompleteHandler onCompleteHandler) {
        // Execute asynchronously to simulate real network behavior
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a newly started thread, so onSuccess is called off the caller's thread.
                // Any exception, including an interrupt during the sleep, is only logged, and the
                // handler is not called at all in that case.
                try {
                    // Simulate network latency (100-300ms)
                    Thread.sleep(100 + new Random().nextInt(200));

                    // Create mock response
                    GetActiveScamRiskResponse response = new GetActiveScamRiskResponse();
                    // generateRandomString(8) gives eight characters drawn from A-Z and 0-9, so
                    // the id is mock_event_ followed by those eight characters.
                    response.eventID = "mock_event_" + generateRandomString(8);

                    // Create mock intents/alerts
                    response.intents = new ArrayList<>();

                    // Alert 1: Critical trap level
                    long currentTime = System.currentTimeMillis();
                    // createMockAlert adds an intent- prefix to the id and turns the millisecond
                    // time into seconds: currentTime - 3600000 ms becomes a createTime 3600 s
                    // earlier.
                    Story alert1 = createMockAlert(
                        "scam_001",
                        "Suspicious call claiming to be from tax office",
                        Story.Level.Trap,
                        currentTime - 3600000, // 1 hour ago
                        "Caller claimed to be from government agency and requested immediate payment",
                        createCommonRedFlags(Story.Level.Trap),
                        createCommonSafetyTips(Story.Level.Trap)
                    );
                    response.intents.add(alert1);

                    // Alert 2: Medium middle level
                    Story alert2 = createMockAlert(
                        "scam_002",
                        "Package delivery scam message",
                        Story.Level.Middle,
                        currentTime - 7200000, // 2 hours ago
                        "Message contains suspicious link claiming failed delivery",
                        createCommonRedFlags(Story.Level.Middle),
                        createCommonSafetyTips(Story.Level.Middle)
                    );
                    response.intents.add(alert2);

                    // Two alerts are added above, so this line logs a count of 2.
                    Log.d(TAG, "getActiveScamRiskMock: returned " + response.intents.size() + " alerts");

                    // Call success callback
                    if (onCompleteHandler != null) {
                        onCompleteHandler.onSuccess(response);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "getActiveScamRiskMock failed: " + e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Mock implementation of getActiveScamRiskCircle for debugging
     * Returns empty response asynchronously from a background thread
     */
    public void getActiveScamRiskCircleMock(String businessEntityId, String locale, OnCompleteHandler onCompleteHandler) {
        // Execute asynchronously to simulate real network behavior
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same pattern as getActiveScamRiskMock: a random 100 to 299 ms sleep, then a
                // response on this background thread, with exceptions only logged.
                try {
                    // Simulate network latency (100-300ms)
                    Thread.sleep(100 + new Random().nextInt(200));

                    // Create empty mock response
                    GetActiveScamRiskCircleResponse response = new GetActiveScamRiskCircleResponse();
                    // Same random eight-character event id as the other mocks. members is an empty
                    // list rather than null, so callers can iterate it directly.
                    response.eventID = "mock_event_" + generateRandomString(8);
                    response.members = new ArrayList<>();

                    Log.d(TAG, "getActiveScamRiskCircleMock: returned empty response (device account has no circle members)");

                    // Call success callback
                    if (onCompleteHandler != null) {
                        onCompleteHandler.onSuccess(response);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "getActiveScamRiskCircleMock failed: " + e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Mock implementation of generateInvitationCode for debugging
     * Returns random invitation code without requiring backend support
     */
    public void generateInvitationCodeMock(String circleId, String profileId, OnCompleteHandler onCompleteHandler) {
        // Execute asynchronously to simulate real network behavior
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The sleep is 200 + nextInt(300), so it lasts from 200 to 499 ms.
                try {
                    // Simulate network latency (200-500ms)
                    Thread.sleep(200 + new Random().nextInt(300));

                    // Generate random invitation code
                    String randomCode = generateRandomString(8);
                    String randomUrl = "https://invite.example/download?code=" + randomCode;

                    // Create mock response
                    InvitationCodeResponse response = new InvitationCodeResponse();
                    response.eventId = "mock_event_" + generateRandomString(8);
                    response.code = randomCode;
                    response.url = randomUrl;
                    // expiresAt is in seconds: the current milliseconds divided by 1000, plus
                    // 86400, which is one day later.
                    response.expiresAt = System.currentTimeMillis() / 1000 + 86400; // 24 hours from now

                    Log.d(TAG, "generateInvitationCodeMock: code=" + randomCode + ", url=" + randomUrl);

                    // Call success callback
                    if (onCompleteHandler != null) {
                        onCompleteHandler.onSuccess(response);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "generateInvitationCodeMock failed: " + e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Generate random alphanumeric string
     */
    private String generateRandomString(int length) {
        // Thirty-six possible characters. Each position is picked on its own with
        // random.nextInt(36), so characters can repeat, and a length of 0 gives an empty string.
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder result = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            result.append(characters.charAt(random.nextInt(characters.length())));
        }
        return result.toString();
    }

    /**
     * Posts the code through RedeemCodePayload with the caller's config flag and timestamp;
     * RedeemCodeResponse parses the reply.
     */
    public void redeemInvitationCode(String invitationCode, boolean config, long timestamp, int priority, OnCompleteHandler handler){
        requestCommand(
                "redeemInvitationCode",
                "",
                "operations/invitation/redeem",
                config,
                timestamp,
                ApiVersion.V3,
                "",
                new RedeemCodePayload(invitationCode).toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return RedeemCodeResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    public void getActiveScamRisk(String businessEntityId, String locale, boolean config, long timestamp, int priority, OnCompleteHandler handler) {
        // businessEntityId and locale are inserted into the path and query without encoding, so
        // callers pass URL-safe values. For example, "abc" and "en-US" give
        // "facade_api/v3/scamIntent/active/abc?locale=en-US".
        requestCommand(
                "getActiveScamRisk",
                "",
                "facade_api/v3/scamIntent/active/" + businessEntityId + "?locale=" + locale,
                config,
                timestamp,
                ApiVersion.SCAM_RISK_V3,
                "",
                null,
                HttpMethod.GET,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return GetActiveScamRiskResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Same path pattern as getActiveScamRisk but under scamIntent/read. The reply is parsed with
     * the same GetActiveScamRiskResponse type, so active and read lists share one model.
     */
    public void getReadScamRisk(String businessEntityId, String locale, boolean config, long timestamp, int priority, OnCompleteHandler handler) {
        requestCommand(
                "getReadScamRisk",
                "",
                "facade_api/v3/scamIntent/read/" + businessEntityId + "?locale=" + locale,
                config,
                timestamp,
                ApiVersion.SCAM_RISK_V3,
                "",
                null,
                HttpMethod.GET,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return GetActiveScamRiskResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Circle form of the active query: the path adds circle/ and the reply is parsed as a
     * GetActiveScamRiskCircleResponse.
     */
    public void getActiveScamRiskCircle(String businessEntityId, String locale, boolean config, long timestamp, int priority, OnCompleteHandler handler) {
        requestCommand(
                "getActiveScamRiskCircle",
                "",
                "facade_api/v3/scamIntent/circle/active/" + businessEntityId + "?locale=" + locale,
                config,
                timestamp,
                ApiVersion.SCAM_RISK_V3,
                "",
                null,
                HttpMethod.GET,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return GetActiveScamRiskCircleResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Circle form of the read query; it shares the circle response type with
     * getActiveScamRiskCircle.
     */
    public void getReadScamRiskCircle(String businessEntityId, String locale, boolean config, long timestamp, int priority, OnCompleteHandler handler) {
        requestCommand(
                "getReadScamRiskCircle",
                "",
                "facade_api/v3/scamIntent/circle/read/" + businessEntityId + "?locale=" + locale,
                config,
                timestamp,
                ApiVersion.SCAM_RISK_V3,
                "",
                null,
                HttpMethod.GET,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return GetActiveScamRiskCircleResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Marks one story as read by posting businessEntityID and storyID. The JSON keys end in a
     * capital ID, so a key spelled differently would not match what is sent here.
     */
    public void readScamRisk(String entityId, String storyId, boolean config, long timestamp, int priority, OnCompleteHandler handler) {
        requestCommand(
                "readScamRisk",
                "",
                "facade_api/v3/scamIntent/read",
                config,
                timestamp,
                ApiVersion.SCAM_RISK_V3,
                "",
                createMarkScamIntentAsReadPayload(entityId, storyId).toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return MarkScamRiskAsReadResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Circle form of readScamRisk that also names the member profile through memberProfileUuid;
     * the reply type is the same MarkScamRiskAsReadResponse.
     */
    public void readScamRiskCircle(String entityId, String memberProfileUuid, String storyId, boolean config, long timestamp, int priority, OnCompleteHandler handler) {
        requestCommand(
                "readScamRiskCircle",
                "",
                "facade_api/v3/scamIntent/circle/read",
                config,
                timestamp,
                ApiVersion.SCAM_RISK_V3,
                "",
                createMarkScamIntentCircleAsReadPayload(entityId, memberProfileUuid, storyId).toString(),
                HttpMethod.POST,
                priority,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) {
                        return MarkScamRiskAsReadResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Get Caring Circle information
     */
    public void getCaringCircle(OnCompleteHandler handler) {
        // Takes no priority or config from the caller: config is false, the timestamp is the
        // current clock time, and the priority is REQUEST_PRIORITY_NORMAL from the base class.
        requestCommand(
                "getCaringCircle",
                "",
                "circle",
                false,
                new Date().getTime(),  // use GMT timestamp
                ApiVersion.V3,
                "",
                null,
                HttpMethod.GET,
                REQUEST_PRIORITY_NORMAL,
                handler,
                new ParsingFunction() {
                    @Override
                    public Response onParsing(String result) throws JSONException {
                        // Logs the raw reply before parsing; a JSONException from
                        // GetCaringCircleResponse propagates out of onParsing.
                        Log.d(TAG, "getCaringCircle result: " + result);
                        return GetCaringCircleResponse.parseJson(getJson(result));
                    }
                }
        );
    }

    /**
     * Mock implementation for getCaringCircle
     * Returns different test scenarios based on MOCK_SCENARIO constant
     */
    public void getCaringCircleMock(OnCompleteHandler onCompleteHandler) {
        // Execute asynchronously to simulate real network behavior
        new Thread(new Runnable() {
            // Unlike the other mocks there is no sleep and no try block, so the response is built
            // at once on the new thread, and an exception there is not caught in this method. The
            // device id is looked up on that thread as well.
            @Override
            public void run() {
                // The current device id is used for the owner's device
                String currentBusinessEntityId = getCurrentDeviceId();

                // Create mock response based on scenario
                GetCaringCircleResponse response = createMockCaringCircleResponse(
                    MOCK_SCENARIO,
                    currentBusinessEntityId
                );

                // Call success callback
                if (onCompleteHandler != null) {
                    // onSuccess runs on the background thread, so a handler that touches the UI
                    // has to switch threads itself.
                    onCompleteHandler.onSuccess(response);
                }
            }
        }).start();
    }

    /**
     * Get current device unique ID for testing
     * This tries to use the real device ID if available, otherwise returns a mock ID
     */
    private String getCurrentDeviceId() {
        // Looks up Utils.guidGenerate(Context) by reflection and invokes it with a null receiver,
        // which works for a static method. A missing class or method, a failure inside the call,
        // or a non-String result all land in the catch, which returns the fixed fallback id.
        try {
            // Look up Utils.guidGenerate by reflection
            Class<?> utilsClass = Class.forName("com.pelsavio.util.Utils");
            java.lang.reflect.Method getGuidMethod = utilsClass.getMethod("guidGenerate", Context.class);
            String deviceId = (String)getGuidMethod.invoke(null, mContext);
            return deviceId;
        } catch (Exception e) {
            // If Utils class not available or method fails, return a mock ID
            Log.e(TAG, "Failed to get current device ID, using default: " + e);
            return "MOCK_CURRENT_DEVICE";
        }
    }

    /**
     * Helper method to create mock Alert data with specific details
     */
    private Story createMockAlert(String storyId, String title, Story.Level level,
                                  long timestamp, String reason, ArrayList<String> redflags, ArrayList<String> safetyTips) {
        // Timestamps arrive in milliseconds and are stored in seconds in both createTime and
        // updateTime; for example 7,200,000 ms becomes 7,200. Null flag or tip lists are replaced
        // with empty lists, so the story never holds null for them.
        Story story = new Story();
        story.id = "intent-" + storyId;
        story.storyId = storyId;
        story.title = title;
        story.level = level;
        story.createTime = timestamp / 1000;
        story.updateTime = timestamp / 1000;
        story.reason = reason;
        story.redflags = redflags != null ? redflags : new ArrayList<>();
        story.safetytips = safetyTips != null ? safetyTips : new ArrayList<>();
        return story;
    }

    /**
     * Helper method to create scheme-specific redflags based on alert level
     */
    private ArrayList<String> createCommonRedFlags(Story.Level level) {
        ArrayList<String> redflags = new ArrayList<>();
        // Covers Trap, Middle, VeryEarly and Early, with VeryEarly and Early sharing the same
        // three entries. A level not listed leaves the list empty, and a null level throws from
        // the switch.
        switch (level) {
            case Trap:
                redflags.add("Urgent request for money transfer");
                redflags.add("Claims of legal trouble or arrest");
                redflags.add("Requests personal financial information");
                redflags.add("Pressure to act immediately");
                break;
            case Middle:
                redflags.add("Unsolicited offer seems too good to be true");
                redflags.add("Requests sensitive personal information");
                redflags.add("Creates sense of urgency");
                break;
            case VeryEarly:
            case Early:
                redflags.add("Unexpected communication");
                redflags.add("Generic greeting (not personalized)");
                redflags.add("Contains suspicious links or attachments");
                break;
        }
        return redflags;
    }

    /**
     * Helper method to create scheme-specific safety tips based on alert level
     */
    private ArrayList<String> createCommonSafetyTips(Story.Level level) {
        ArrayList<String> safetyTips = new ArrayList<>();
        // Same level grouping as createCommonRedFlags: Trap and Middle get four tips each,
        // VeryEarly and Early share three, and any other level returns an empty list.
        switch (level) {
            case Trap:
                safetyTips.add("Do NOT transfer any money");
                safetyTips.add("Contact local law enforcement");
                safetyTips.add("Verify directly with the organization through official channels");
                safetyTips.add("Never share passwords or account details");
                break;
            case Middle:
                safetyTips.add("Verify sender identity before responding");
                safetyTips.add("Do not click on suspicious links");
                safetyTips.add("Check with official sources");
                safetyTips.add("Be cautious of unsolicited requests");
                break;
            case VeryEarly:
            case Early:
                safetyTips.add("Verify sender through official channels");
                safetyTips.add("Be cautious with links and attachments");
                safetyTips.add("Do not share personal information");
                break;
        }
        return safetyTips;
    }

    /**
     * Helper method to create Alert with a default reason and level-based content
     */
    private Story createMockAlert(String storyId, String title, Story.Level level, long timestamp) {
        // Shorter overload that supplies a fixed reason and takes the flags and tips from the
        // level.
        return createMockAlert(
            storyId,
            title,
            level,
            timestamp,
            "Suspicious activity detected based on message content and sender patterns",
            createCommonRedFlags(level),
            createCommonSafetyTips(level)
        );
    }

    /**
     * Helper method to create mock ProfileData
     */
    private GetCaringCircleResponse.ProfileData createMockProfile(String profileId, String name, int profilePhotoId) {
        // Profiles start with status 1, isDefault false, and a businessEntityUid of mock_beid_
        // plus the profile id. createTime is one day (86,400,000 ms) before now and modifyTime is
        // now, both as millisecond strings. devices is a new mutable list because the scenarios
        // add devices to it afterwards.
        GetCaringCircleResponse.ProfileData profile = new GetCaringCircleResponse.ProfileData();
        profile.profileId = profileId;
        profile.name = name;
        profile.profilePhotoId = profilePhotoId;
        profile.isDefault = false;
        profile.status = 1;
        profile.businessEntityUid = "mock_beid_" + profileId;
        profile.createTime = String.valueOf(System.currentTimeMillis() - 86400000);
        profile.modifyTime = String.valueOf(System.currentTimeMillis());
        profile.devices = new ArrayList<>();
        return profile;
    }

    /**
     * Helper method to create mock DeviceData
     */
    private GetCaringCircleResponse.DeviceData createMockDevice(String deviceUniqueId, String deviceName,
                                                                 boolean mustCheckNews, boolean weekReport, boolean caringCircle) {
        // Every mock device gets the same os, locale and country values; only the id, the name and
        // the three flags vary.
        GetCaringCircleResponse.DeviceData device = new GetCaringCircleResponse.DeviceData();
        device.deviceUniqueId = deviceUniqueId;
        device.deviceName = deviceName;
        device.osType = "iOS";
        device.locale = "en-US";
        device.countryId = 1;

        // Build settings bitmask
        int settings = 0x0001;  // always set
        if (mustCheckNews) settings |= 0x0008;       // mustcheck_news
        if (weekReport) settings |= 0x0002;           // week_report
        if (caringCircle) settings |= 0x0010;         // caring_circle

        // Worked values: all three flags true give 0x1|0x8|0x2|0x10 = 0x1B = 27, all false leave
        // 1, and weekReport alone gives 3.
        device.settings = settings;
        return device;
    }

    /**
     * Create different mock scenarios
     * @param scenario 1-10 selects the scenario
     * @param currentBusinessEntityId current device business entity id
     */
    private GetCaringCircleResponse createMockCaringCircleResponse(int scenario, String currentBusinessEntityId) {
        GetCaringCircleResponse response = new GetCaringCircleResponse();
        // The event id includes the current millisecond time, so successive mock responses usually
        // differ.
        response.eventId = "event_mock_" + System.currentTimeMillis();

        Log.d(TAG, "createMockCaringCircleResponse: scenario=" + scenario + ", currentDeviceId=" + currentBusinessEntityId);

        // Scenarios 1, 2, 3 and any number outside 1-10 leave circle null. Scenarios 4 to 10 build
        // a circle whose owner profile org_001 holds a device with the current device id, so the
        // running device appears as that owner. response.profiles is set to a non-null list in
        // every branch, and it has entries only in 2 and 3.
        switch (scenario) {
            case 1:  // A: 什么都没有
                response.circle = null;
                response.profiles = new ArrayList<>();
                break;

            case 2:  // B: 只有申請記錄（未激活）
                response.circle = null;
                response.profiles = new ArrayList<>();
                // Standalone profiles outside any circle: four here, each with no devices.
                response.profiles.add(createMockProfile("profile_001", "Angelina", 5));
                response.profiles.add(createMockProfile("profile_002", "Nathan", 2));
                response.profiles.add(createMockProfile("profile_003", "大谷翔平", 4));
                response.profiles.add(createMockProfile("profile_004", "William", 3));
                break;

            case 3:  // C: 有hasProfiles但都沒激活
                response.circle = null;
                response.profiles = new ArrayList<>();
                // Six standalone profiles, again with no devices.
                response.profiles.add(createMockProfile("profile_001", "Dora", 1));
                response.profiles.add(createMockProfile("profile_002", "William", 3));
                response.profiles.add(createMockProfile("profile_003", "Johnson", 8));
                response.profiles.add(createMockProfile("profile_004", "Angelina", 5));
                response.profiles.add(createMockProfile("profile_005", "大谷大谷大谷大谷翔平", 4));
                response.profiles.add(createMockProfile("profile_006", "Teddy", 7));
                break;

            case 4:  // D: only org 沒有其他people的
            {
                // Only the owner profile is in the circle; its single device has all three flags,
                // so its settings value is 27.
                response.circle = new GetCaringCircleResponse.CircleData();
                response.circle.caringCircleId = "circle_test_004";
                response.circle.name = "My Family";
                response.circle.ownerProfileId = "org_001";
                response.circle.ownerProfileName = "Dora";
                response.circle.status = 1;
                response.circle.createTime = String.valueOf(System.currentTimeMillis() - 86400000);
                response.circle.profiles = new ArrayList<>();

                // Current user profile (org) - use currentDeviceId for testing
                GetCaringCircleResponse.ProfileData org = createMockProfile("org_001", "Dora", 1);
                org.circleInvolveTime = String.valueOf(System.currentTimeMillis());
                org.devices.add(createMockDevice(currentBusinessEntityId, "Dora's iPhone 16", true, true, true));
                response.circle.profiles.add(org);

                response.profiles = new ArrayList<>();
                break;
            }

            case 5:  // E: org + 一個 people 未激活
            {
                response.circle = new GetCaringCircleResponse.CircleData();
                response.circle.caringCircleId = "circle_test_005";
                response.circle.name = "My Family";
                response.circle.ownerProfileId = "org_001";
                response.circle.ownerProfileName = "Dora";
                response.circle.status = 1;
                response.circle.createTime = String.valueOf(System.currentTimeMillis() - 86400000);
                response.circle.profiles = new ArrayList<>();

                // Current user profile (org) - use currentDeviceId for testing
                GetCaringCircleResponse.ProfileData org = createMockProfile("org_001", "Dora", 1);
                org.circleInvolveTime = String.valueOf(System.currentTimeMillis());
                org.devices.add(createMockDevice(currentBusinessEntityId, "Dora's iPhone 16", true, true, true));
                response.circle.profiles.add(org);

                // 未激活的 member (status=0)
                GetCaringCircleResponse.ProfileData member1 = createMockProfile("mem_001", "Angelina", 3);
                member1.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 5000000);
                // The member's default status of 1 is overridden with 0, and the member gets no
                // devices, unlike the owner.
                member1.status = 0;
                response.circle.profiles.add(member1);

                response.profiles = new ArrayList<>();
                break;
            }

            case 6:  // F: org + 多个people都激活
            {
                // Four members, each with one fully enabled device, and then the owner; the owner
                // is added last, after the members.
                response.circle = new GetCaringCircleResponse.CircleData();
                response.circle.caringCircleId = "circle_test_006";
                response.circle.name = "My Family";
                response.circle.ownerProfileId = "org_001";
                response.circle.ownerProfileName = "Dora";
                response.circle.status = 1;
                response.circle.createTime = String.valueOf(System.currentTimeMillis() - 86400000);
                response.circle.profiles = new ArrayList<>();

                // Member 1: Nathan
                GetCaringCircleResponse.ProfileData member1 = createMockProfile("mem_001", "Nathan", 2);
                // circleInvolveTime steps back one hour per member (3,600,000 ms each), so the
                // members join in descending order. The owner's offset of 10,000,000 ms falls
                // between the third member (10,800,000) and the fourth (14,400,000).
                member1.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 3600000);
                member1.devices.add(createMockDevice("device_nathan_001", "iPhone 16/Nathan's phone", true, true, true));
                response.circle.profiles.add(member1);

                // Member 2: Angelina
                GetCaringCircleResponse.ProfileData member2 = createMockProfile("mem_002", "Angelina", 5);
                member2.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 7200000);
                member2.devices.add(createMockDevice("device_angelina_001", "iPhone 16/Angelina's phone", true, true, true));
                response.circle.profiles.add(member2);

                // Member 3: 大谷翔平
                GetCaringCircleResponse.ProfileData member3 = createMockProfile("mem_003", "大谷翔平", 4);
                member3.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 10800000);
                member3.devices.add(createMockDevice("device_ohtani_001", "iPhone 16/大谷翔平's phone", true, true, true));
                response.circle.profiles.add(member3);

                // Member 4: William
                GetCaringCircleResponse.ProfileData member4 = createMockProfile("mem_004", "William", 3);
                member4.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 14400000);
                member4.devices.add(createMockDevice("device_william_001", "iPhone 16/William's phone", true, true, true));
                response.circle.profiles.add(member4);

                // Member 5: Dora (owner/org)
                GetCaringCircleResponse.ProfileData org = createMockProfile("org_001", "Dora", 1);
                org.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 10000000);
                org.devices.add(createMockDevice(currentBusinessEntityId, "Dora's iPhone 16", true, true, true)); // 当前设备
                response.circle.profiles.add(org);

                response.profiles = new ArrayList<>();
                break;
            }

            case 7:  // G
            {
                // Mixed flags: one member has no device at all, one device has every flag off
                // (settings 1), and the last member before the owner has all flags on (27).
                response.circle = new GetCaringCircleResponse.CircleData();
                response.circle.caringCircleId = "circle_test_007";
                response.circle.name = "My Family";
                response.circle.ownerProfileId = "org_001";
                response.circle.ownerProfileName = "Dora";
                response.circle.status = 1;
                response.circle.createTime = String.valueOf(System.currentTimeMillis() - 86400000);
                response.circle.profiles = new ArrayList<>();

                // Member 1: Angelina
                GetCaringCircleResponse.ProfileData member1 = createMockProfile("mem_001", "Angelina", 9);
                member1.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 3600000);
                // mustCheckNews alone gives settings 0x1|0x8 = 9.
                member1.devices.add(createMockDevice("device_angelina_001", "iPhone 16/Angelina's phone", true, false, false));
                response.circle.profiles.add(member1);

                // Member 2: Shohei Ohtani (没有devices)
                GetCaringCircleResponse.ProfileData member2 = createMockProfile("mem_002", "Shohei Ohtani", 5);
                member2.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 7200000);
                // The profile is added without a device, so its devices list stays empty rather
                // than null.
                response.circle.profiles.add(member2);

                // Member 3: 大谷翔平
                GetCaringCircleResponse.ProfileData member3 = createMockProfile("mem_003", "大谷翔平", 4);
                member3.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 10800000);
                member3.devices.add(createMockDevice("device_ohtani_001", "iPhone 16/大谷翔平's phone", false, false, false));
                response.circle.profiles.add(member3);

                // Member 4: Nathan
                GetCaringCircleResponse.ProfileData member4 = createMockProfile("mem_004", "Nathan", 2);
                member4.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 14400000);
                // mustCheckNews and weekReport without caringCircle give 0x1|0x8|0x2 = 11.
                member4.devices.add(createMockDevice("device_nathan_001", "iPhone 16/Nathan's phone", true, true, false));
                response.circle.profiles.add(member4);

                // Member 5: William
                GetCaringCircleResponse.ProfileData member5 = createMockProfile("mem_005", "William", 3);
                member5.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 18000000);
                member5.devices.add(createMockDevice("device_william_001", "iPhone 16/William's phone", true, true, true));
                response.circle.profiles.add(member5);

                // Org: Dora (当前设备)
                GetCaringCircleResponse.ProfileData org = createMockProfile("org_001", "Dora", 1);
                org.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 10000000);
                org.devices.add(createMockDevice(currentBusinessEntityId, "Dora's iPhone 16", true, true, true));
                response.circle.profiles.add(org);

                response.profiles = new ArrayList<>();
                break;
            }

            case 8:  // H
            case 9:  // I
            {
                response.circle = new GetCaringCircleResponse.CircleData();
                // Cases 8 and 9 share this block. The number is padded to three digits, so with
                // MOCK_SCENARIO 9 the id is circle_test_009, and with 8 it is circle_test_008.
                response.circle.caringCircleId = "circle_test_" + String.format("%03d", scenario);
                response.circle.name = "My Family";
                response.circle.ownerProfileId = "org_001";
                response.circle.ownerProfileName = "Dora";
                response.circle.status = 1;
                response.circle.createTime = String.valueOf(System.currentTimeMillis() - 86400000);
                response.circle.profiles = new ArrayList<>();

                // Member 1: Nathan
                GetCaringCircleResponse.ProfileData member1 = createMockProfile("mem_001", "Nathan", 2);
                member1.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 3600000);
                member1.devices.add(createMockDevice("device_nathan_001", "iPhone 16/Nathan's phone", true, true, true));
                response.circle.profiles.add(member1);

                // Member 2: 大谷翔平
                GetCaringCircleResponse.ProfileData member2 = createMockProfile("mem_002", "大谷翔平", 4);
                member2.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 7200000);
                member2.devices.add(createMockDevice("device_ohtani_001", "iPhone 16/大谷翔平's phone", true, true, true));
                response.circle.profiles.add(member2);

                // Member 3: Angelina
                GetCaringCircleResponse.ProfileData member3 = createMockProfile("mem_003", "Angelina", 7);
                member3.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 10800000);
                // weekReport alone gives settings 0x1|0x2 = 3; the next member, with caringCircle
                // alone, gets 0x1|0x10 = 17.
                member3.devices.add(createMockDevice("device_angelina_001", "iPhone 16/Angelina's phone", false, true, false));
                response.circle.profiles.add(member3);

                // Member 4: William
                GetCaringCircleResponse.ProfileData member4 = createMockProfile("mem_004", "William", 3);
                member4.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 14400000);
                member4.devices.add(createMockDevice("device_william_001", "iPhone 16/William's phone", false, false, true));
                response.circle.profiles.add(member4);

                // Member 5: Shohei Ohtani (没有devices)
                GetCaringCircleResponse.ProfileData member5 = createMockProfile("mem_005", "Shohei Ohtani", 5);
                member5.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 18000000);
                response.circle.profiles.add(member5);

                // Org: Dora (当前设备)
                GetCaringCircleResponse.ProfileData org = createMockProfile("org_001", "Dora", 1);
                org.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 10000000);
                org.devices.add(createMockDevice(currentBusinessEntityId, "Dora's iPhone 16", true, true, true));
                response.circle.profiles.add(org);

                response.profiles = new ArrayList<>();
                break;
            }

            case 10:  // J: 多成员多设备复杂场景
            {
                // Several devices per member. A device shown as not activated is simply one whose
                // three flags are all false, giving settings 1.
                response.circle = new GetCaringCircleResponse.CircleData();
                response.circle.caringCircleId = "circle_test_010";
                response.circle.name = "My Family";
                response.circle.ownerProfileId = "org_001";
                response.circle.ownerProfileName = "Dora";
                response.circle.status = 1;
                response.circle.createTime = String.valueOf(System.currentTimeMillis() - 86400000);
                response.circle.profiles = new ArrayList<>();

                // Member 1: Angelina (多设备场景)
                GetCaringCircleResponse.ProfileData member1 = createMockProfile("mem_001", "Angelina", 2);
                member1.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 3600000);
                // 主力设备：全部开启
                member1.devices.add(createMockDevice("device_angelina_001", "iPhone 16/Angelina's iPhone", true, true, true));
                // mustCheckNews only: 0x1|0x8 = 9.
                member1.devices.add(createMockDevice("device_angelina_002", "iPad Pro/Angelina's iPad", true, false, false));
                // 旧设备：未激活
                member1.devices.add(createMockDevice("device_angelina_003", "iPhone 12/Old iPhone", false, false, false));
                response.circle.profiles.add(member1);

                // Member 2: Nathan (多设备场景)
                GetCaringCircleResponse.ProfileData member2 = createMockProfile("mem_002", "Nathan", 2);
                member2.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 7200000);
                // 主力设备：全部开启
                member2.devices.add(createMockDevice("device_nathan_001", "iPhone 16 Pro/Nathan's phone", true, true, true));
                // 工作设备：只开启周报和家庭圈
                member2.devices.add(createMockDevice("device_nathan_002", "iPad Air/Work tablet", false, true, true));
                response.circle.profiles.add(member2);

                // Member 3: 大谷翔平 (多设备场景)
                GetCaringCircleResponse.ProfileData member3 = createMockProfile("mem_003", "大谷翔平", 4);
                member3.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 10800000);
                // 主力设备：全部开启
                member3.devices.add(createMockDevice("device_ohtani_001", "iPhone 16/Main phone", true, true, true));
                // mustCheckNews and weekReport without caringCircle: 0x1|0x8|0x2 = 11.
                member3.devices.add(createMockDevice("device_ohtani_002", "iPhone 14/Secondary phone", true, true, false));
                // 平板：只开启家庭圈
                member3.devices.add(createMockDevice("device_ohtani_003", "iPad Mini/Tablet", false, false, true));
                response.circle.profiles.add(member3);

                // Member 4: William
                GetCaringCircleResponse.ProfileData member4 = createMockProfile("mem_004", "William", 3);
                member4.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 14400000);
                // 手机：只开启家庭圈
                member4.devices.add(createMockDevice("device_william_001", "iPhone 15/William's phone", false, false, true));
                // 备用手机：未激活
                member4.devices.add(createMockDevice("device_william_002", "Android Phone/Backup phone", false, false, false));
                // The member ends with two devices, settings 17 and 1, in that order.
                response.circle.profiles.add(member4);

                // Member 5: Shohei Ohtani (没有devices)
                GetCaringCircleResponse.ProfileData member5 = createMockProfile("mem_005", "Shohei Ohtani", 5);
                member5.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 18000000);
                response.circle.profiles.add(member5);

                // Org: Dora (当前设备)
                GetCaringCircleResponse.ProfileData org = createMockProfile("org_001", "Dora", 1);
                org.circleInvolveTime = String.valueOf(System.currentTimeMillis() - 10000000);
                // 主力设备：全部开启
                org.devices.add(createMockDevice(currentBusinessEntityId, "Dora's iPhone 16 Pro", true, true, true));
                response.circle.profiles.add(org);

                response.profiles = new ArrayList<>();
                break;
            }

            // Any scenario outside 1-10 ends here and gives the same result as scenario 1.
            default:
                // 默认返回空数据
                response.circle = null;
                response.profiles = new ArrayList<>();
                break;
        }

        Log.d(TAG, "getCaringCircle mock response: " + response.toString());
        return response;
    }

    /**
     * Builds {"msg":text} and adds sender only when it is neither null nor empty, so a blank
     * sender is left out rather than sent as an empty string.
     */
    private JSONObject createCheckSMSMessagePayload(String text, String sender) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("msg", text);
            if (null != sender && !sender.isEmpty())
                jsonObject.put("sender", sender);

            Log.d(TAG, "createCheckSMSMessagePayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createCheckSMSMessagePayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Wraps one message in a classification array with its receive time and a type taken from the
     * severity. It also adds a metadata object with the value of getPublicIP, the country and the
     * device id.
     */
    private JSONObject createReportSMSMessagePayload(String text, long ts, String sender, CheckSMSMessageResponse.Severity tag, String country, String deviceId) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (null != sender && !sender.isEmpty())
                jsonObject.put("sender", sender);

            JSONArray classificationArray = new JSONArray();
            JSONObject msgObject = new JSONObject();
            msgObject.put("receive_ts", ts);
            // safe maps to FP and scam maps to FN; any other severity writes no type. A null
            // severity throws inside the try, and the JSONObject is returned with only the fields
            // written before that point.
            switch (tag) {
                case safe:
                    msgObject.put("type", "FP");
                    break;
                case scam:
                    msgObject.put("type", "FN");
                    break;
            }
            msgObject.put("msg", text);
            classificationArray.put(msgObject);
            jsonObject.put("classification", classificationArray);

            JSONObject metaData = new JSONObject();
            metaData.put("client_ip", getPublicIP());
            metaData.put("client_country", country);
            metaData.put("device_id", deviceId);
            jsonObject.put("metadata", metaData);

            Log.d(TAG, "createCheckSMSMessagePayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createCheckSMSMessagePayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Same severity mapping as the SMS report, plus feedbackRating: safe gives type FP with rating
     * safe, and scam gives type FN with rating dangerous.
     */
    private JSONObject createReportTextPayload(String text, String sender, CheckSMSMessageResponse.Severity tag) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (null != sender && !sender.isEmpty())
                jsonObject.put("sender", sender);
            switch (tag) {
                case safe:
                    jsonObject.put("type", "FP");
                    jsonObject.put("feedbackRating", "safe");
                    break;
                case scam:
                    jsonObject.put("type", "FN");
                    jsonObject.put("feedbackRating", "dangerous");
                    break;
            }

            // The text goes into a one-element messages array as {"text":...}; the sender, when
            // present, sits at the top level beside it.
            JSONArray msgArray = new JSONArray();
            JSONObject msgObject = new JSONObject();
            msgObject.put("text", text);
            msgArray.put(msgObject);
            jsonObject.put("messages", msgArray);

            Log.d(TAG, "createReportTextPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createReportTextPayload failed " + e);
        }

        return jsonObject;
    }

    private JSONObject createCheckURLPayload(String text) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray array = new JSONArray();
            array.put(text);
            jsonObject.put("urls", array);

            Log.d(TAG, "createCheckURLPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createCheckURLPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Builds {simCardCountryCode, infoList:[{phoneNumber, callDirection, isAnswered, ringDuration,
     * callDuration, isContact?}]}, logs it in plain form, then encrypts it with the package name
     * and the timestamp. Only the encrypted string is sent, under the key content.
     */
    private JSONObject createFeedbackPhoneTimePayload(String country, String number, String callType,
                                                      boolean isAnswer, long ringTime, long callTime, Boolean isContact, long timestamp) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject msgObject = new JSONObject();
            msgObject.put("simCardCountryCode", country);
            JSONArray msgArray = new JSONArray();
            JSONObject phoneCallObject = new JSONObject();
            phoneCallObject.put("phoneNumber", number);
            phoneCallObject.put("callDirection", callType);
            phoneCallObject.put("isAnswered", isAnswer);
            phoneCallObject.put("ringDuration", ringTime);
            phoneCallObject.put("callDuration", callTime);
            // A null isContact, as passed by the shorter feedbackPhoneTime overload, leaves the
            // key out instead of writing false.
            if (isContact != null) {
                phoneCallObject.put("isContact", isContact.booleanValue());
            }
            msgArray.put(phoneCallObject);
            msgObject.put("infoList", msgArray);
            Log.d(TAG, "createFeedbackPhoneTimePayload " + msgObject.toString());
            // If encryptPayload throws, the catch returns jsonObject without content, so the
            // request body becomes {}.
            String encrypted = encryptPayload(msgObject.toString(), mContext.getPackageName(), timestamp);
            Log.d(TAG, "createFeedbackPhoneTimePayload encrypted " + encrypted);
            jsonObject.put("content", encrypted);
        } catch (Exception e) {
            Log.e(TAG, "createFeedbackPhoneTimePayload failed " + e);
        }

        return jsonObject;
    }

    private JSONObject createFeedbackAddLinePayload(String eventName, String profileName, String groupName,
                                                    String creator, long timestamp) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject tempObject = new JSONObject();
            tempObject.put("eventName", eventName);
            JSONArray array = new JSONArray();
            // Empty attribute values are skipped, so an event with all three empty sends an attrs
            // array of length zero.
            if (!profileName.isEmpty())
                array.put(addAttribute("profileName", profileName));
            if (!groupName.isEmpty())
                array.put(addAttribute("groupName", groupName));
            if (!creator.isEmpty())
                array.put(addAttribute("creator", creator));

            tempObject.put("attrs", array);
            Log.d(TAG, "createFeedbackAddLinePayload: " + tempObject.toString());
            // The key-value list is encrypted together with the event name, using the package name
            // and the caller's timestamp, and only the result is sent, under content.
            String encrypted = encryptPayload(tempObject.toString(), mContext.getPackageName(), timestamp);
            Log.d(TAG, "createFeedbackAddLinePayload encrypted: " + encrypted);
            jsonObject.put("content", encrypted);
        } catch (Exception e) {
            Log.e(TAG, "createFeedbackAddLinePayload failed: " + e);
        }

        return jsonObject;
    }

    /**
     * The caller's object is turned into a string and encrypted whole. The returned object holds
     * only content, or nothing if encryption threw.
     */
    private JSONObject createFeedbackAddLinePayloadFromJson(JSONObject jsonObject, long timestamp) {
        JSONObject tempObject = new JSONObject();

        try {
            Log.d(TAG, "createFeedbackAddLinePayloadFromJson: " + jsonObject.toString());
            String encrypted = encryptPayload(jsonObject.toString(), mContext.getPackageName(), timestamp);
            Log.d(TAG, "createFeedbackAddLinePayloadFromJson encrypted: " + encrypted);
            tempObject.put("content", encrypted);
        } catch (Exception e) {
            Log.e(TAG, "createFeedbackAddLinePayloadFromJson failed: " + e);
        }

        return tempObject;
    }

    /**
     * Shortens keys to 15 characters and values to 30 before building {"k":...,"v":...}. For
     * example a 40-character value keeps its first 30 characters, while the key profileName, which
     * has 11, is kept whole. Null key or value throws JSONException's caller into its catch
     * through a NullPointerException.
     */
    private JSONObject addAttribute(String key, String value) throws JSONException {
        String kString = key;
        String vString = value;
        int maxLength = 15;

        if (kString.length() > maxLength)
            kString = kString.substring(0, maxLength);

        // maxLength is reused for the value limit once the key has been cut.
        maxLength = 30;
        if (vString.length() > maxLength)
            vString = vString.substring(0, maxLength);

        JSONObject tempObject = new JSONObject();
        tempObject.put("k", kString);
        tempObject.put("v", vString);
        return tempObject;
    }

    /**
     * Produces {"article":[url],"simCardCountryCode":country}; the URL is a single array entry
     * even though the key holds an array.
     */
    private JSONObject createCheckNewsPayload(String country, String url) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray array = new JSONArray();
            array.put(url);
            jsonObject.put("article", array);
            jsonObject.put("simCardCountryCode", country);
            Log.d(TAG, "createCheckNewsPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createCheckNewsPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Produces {"messages":[{"line_account":account}]}, one account per request.
     */
    private JSONObject createCheckLineIDPayload(String account) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject accountObject = new JSONObject();
            accountObject.put("line_account", account);

            JSONArray array = new JSONArray();
            array.put(accountObject);
            jsonObject.put("messages", array);

            Log.d(TAG, "createCheckNewsPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createCheckNewsPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Produces {"messages":[{"text":text}]}, the same shape createReportTextPayload uses for its
     * messages array.
     */
    private JSONObject createCheckTextPayload(String text) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject messageObject = new JSONObject();
            messageObject.put("text", text);
            JSONArray array = new JSONArray();
            array.put(messageObject);
            jsonObject.put("messages", array);

            Log.d(TAG, "createCheckTextPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createCheckTextPayload failed " + e);
        }
        return jsonObject;
    }

    /**
     * The rating is sent as its enum constant name via rating.name().
     */
    private JSONObject createReportEventIdPayload(String eventId, FeedbackRating rating) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("event_id", eventId);
            jsonObject.put("feedbackRating", rating.name());
            Log.d(TAG, "createReportEventIdPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createReportEventIdPayload failed " + e);
        }

        return jsonObject;
    }

    private JSONObject createReportMessagePayload(ArrayList<Message> messages,
                                                  String country, FeedbackRating rating, Category category) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray msgArray = new JSONArray();
            // Walks the list with an explicit iterator. A null list throws inside the try, and the
            // payload comes back with none of its keys.
            Iterator<Message> iter = messages.iterator();
            while (iter.hasNext()) {
                Message msg = iter.next();
                msgArray.put(msg.toJSON());
            }
            jsonObject.put("msgs", msgArray);
            jsonObject.put("simCardCountryCode", country);
            jsonObject.put("feedbackRating", rating.name());
            if (category != Category.none) {
                jsonObject.put("feedbackCategory", category.name());
            }
            Log.d(TAG, "createReportMessagePayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createReportMessagePayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * A null rating throws after urls is written, so that payload would go out with urls but no
     * feedbackRating.
     */
    private JSONObject createReportURLPayload(ArrayList<String> urls, FeedbackRating rating) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray urlArray = new JSONArray();
            Iterator<String> iter = urls.iterator();
            while (iter.hasNext()) {
                urlArray.put(iter.next());
            }
            jsonObject.put("urls", urlArray);
            jsonObject.put("feedbackRating", rating.name());
            Log.d(TAG, "createReportURLPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createReportURLPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Derives feedbackRating from the sub-category. ratingStr starts as scam, so SubCategory.empty
     * sends rating scam with no category array. Otherwise one Category object is built:
     * advertisement and annoying give main warning with rating noise; scam and ai_scam give
     * warning with scam; the five listed normal kinds and any unlisted sub-category give normal
     * with safe.
     */
    private JSONObject createReportPhoneNumberPayload(String phoneNumber, String type, String country, String displayName,
                                                      com.pelsavio.tmcmodule.data.Response.base.Category.SubCategory subCategory) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", type);
            jsonObject.put("sourcePhoneNumber", phoneNumber);
            jsonObject.put("simCardCountryCode", country);
            // Default rating used when no sub-category is chosen.
            String ratingStr = com.pelsavio.tmcmodule.data.Response.base.PhoneNumber.Rating.scam.name();

            if (subCategory != com.pelsavio.tmcmodule.data.Response.base.Category.SubCategory.empty) {
                com.pelsavio.tmcmodule.data.Response.base.Category newSubCategory =
                        new com.pelsavio.tmcmodule.data.Response.base.Category();
                JSONArray subCategoryArray = new JSONArray();
                newSubCategory.sub = subCategory;
                switch (subCategory) {
                    case advertisement:
                        newSubCategory.main = com.pelsavio.tmcmodule.data.Response.base.Category.MainCategory.warning;
                        ratingStr = com.pelsavio.tmcmodule.data.Response.base.PhoneNumber.Rating.noise.name();
                        break;
                    case health_facility:
                    case catering:
                    case gov_and_school:
                    case travel_and_transport:
                    case business:
                        newSubCategory.main = com.pelsavio.tmcmodule.data.Response.base.Category.MainCategory.normal;
                        ratingStr = com.pelsavio.tmcmodule.data.Response.base.PhoneNumber.Rating.safe.name();
                        break;
                    case annoying:
                        newSubCategory.main = com.pelsavio.tmcmodule.data.Response.base.Category.MainCategory.warning;
                        ratingStr = com.pelsavio.tmcmodule.data.Response.base.PhoneNumber.Rating.noise.name();
                        break;
                    case scam:
                        newSubCategory.main = com.pelsavio.tmcmodule.data.Response.base.Category.MainCategory.warning;
                        ratingStr = com.pelsavio.tmcmodule.data.Response.base.PhoneNumber.Rating.scam.name();
                        break;
                    case ai_scam:
                        newSubCategory.main = com.pelsavio.tmcmodule.data.Response.base.Category.MainCategory.warning;
                        ratingStr = com.pelsavio.tmcmodule.data.Response.base.PhoneNumber.Rating.scam.name();
                        break;
                    default:
                        newSubCategory.main = com.pelsavio.tmcmodule.data.Response.base.Category.MainCategory.normal;
                        ratingStr = com.pelsavio.tmcmodule.data.Response.base.PhoneNumber.Rating.safe.name();
                        break;
                }
                // The category is sent as a one-element array holding the Category's JSON form.
                subCategoryArray.put(newSubCategory.toJSON());
                jsonObject.put("category", subCategoryArray);
                jsonObject.put("feedbackRating", ratingStr);
            }
            // Written after the branch so the key is present whether or not a sub-category was
            // given; when the branch already wrote it, this put replaces it with the same
            // ratingStr.
            jsonObject.put("feedbackRating", ratingStr);
            // displayName is added only when TextUtils.isEmpty is false, meaning it is neither
            // null nor zero length.
            if(!TextUtils.isEmpty(displayName))
                jsonObject.put("displayName", displayName);
            Log.d(TAG, "createReportPhoneNumberPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createReportPhoneNumberPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Report text goes under content and the rating under feedbackRating as the enum name.
     */
    private JSONObject createReportNewsPayload(String text, FeedbackRating rating) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("content", text);
            jsonObject.put("feedbackRating", rating.name());
            Log.d(TAG, "createReportNewsPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createReportNewsPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * The status enum's name goes under feedback, next to ticketId.
     */
    private JSONObject createFeedbackChatbotPayload(String ticketId, FeedbackStatus status) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ticketId", ticketId);
            jsonObject.put("feedback", status.name());
            Log.d(TAG, "createReportChatBotPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createReportChatBotPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Same two fields as the video form, without the urls array.
     */
    private JSONObject createFeedbackScamCheckImagePayload(String ticketId, FeedbackRating rating) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ticketId", ticketId);
            jsonObject.put("feedbackRating", rating.name());
            Log.d(TAG, "createFeedbackScamCheckImagePayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createFeedbackScamCheckImagePayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * urls may be null; the urls key is still written, as an empty array.
     */
    private JSONObject createFeedbackScamCheckVideoPayload(String ticketId, FeedbackRating rating, ArrayList<String> urls) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ticketId", ticketId);
            jsonObject.put("feedbackRating", rating.name());
            JSONArray urlArray = new JSONArray();
            if(urls != null) {
                Iterator<String> iter = urls.iterator();
                while (iter.hasNext()) {
                    urlArray.put(iter.next());
                }
            }
            jsonObject.put("urls", urlArray);
            Log.d(TAG, "createFeedbackScamCheckVideoPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createFeedbackScamCheckVideoPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Neither list may be null: the enhanced for loop throws on null, the catch absorbs it, and
     * any key not yet written stays out of the body.
     */
    private JSONObject createUserFeedbackKeywordPayload(ArrayList<KeywordGroup> allowedKeywordArray, ArrayList<KeywordGroup> blockedKeywordArray) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray allowedKeywordJsonArray = new JSONArray();
            for(KeywordGroup group: allowedKeywordArray) {
                allowedKeywordJsonArray.put(group.toJSON());
            }
            jsonObject.put("allowedKeywords", allowedKeywordJsonArray);

            JSONArray blockedKeywordJsonArray = new JSONArray();
            for(KeywordGroup group: blockedKeywordArray) {
                blockedKeywordJsonArray.put(group.toJSON());
            }
            jsonObject.put("blockedKeywords", blockedKeywordJsonArray);
            Log.d(TAG, "createUserFeedbackKeywordPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createUserFeedbackKeywordPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * comment is written as an empty string on every call. The image text is placed as given, so
     * the debug log line contains the full Base64 data.
     */
    private JSONObject createUserFeedbackDeepfakePayload(String base64image, String label) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("base64image", base64image);
            jsonObject.put("label", label);
            jsonObject.put("comment", "");
            Log.d(TAG, "createUserFeedbackDeepfakePayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createUserFeedbackDeepfakePayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Maps each switch to one bit of an int: callerId 0x1, smsChecker 0x2, pushNotification 0x8,
     * and so on up to uploadPrivacy 0x8000, with 0x4 forced on. For example callerId and
     * smsChecker alone give 0x1|0x2|0x4 = 7, and all fifteen true give 0xFFFF = 65535, which fits
     * in the int with no sign bit set.
     */
    private JSONObject createClientSettingsPayload(boolean callerId,
                                                   boolean smsChecker,
                                                   boolean pushNotification,
                                                   boolean block,
                                                   boolean textAnalysis,
                                                   boolean callLog,
                                                   boolean allowList,
                                                   boolean callerPattern,
                                                   boolean checkHistory,
                                                   boolean communityKeyword,
                                                   boolean stickerCode,
                                                   boolean scamReminder,
                                                   boolean linePage,
                                                   boolean userProfile,
                                                   boolean uploadPrivacy) {
        JSONObject jsonObject = new JSONObject();
        int flag = 0;

        if(callerId)  flag |= 0x1;
        if(smsChecker)  flag |= 0x2;
        // bit 0x4 is always set
        flag |= 0x4;
        if(pushNotification)  flag |= 0x8;
        if(block)  flag |= 0x10;
        if(textAnalysis)  flag |= 0x20;
        if(callLog)  flag |= 0x40;
        if(allowList)  flag |= 0x80;
        if(callerPattern)  flag |= 0x100;
        if(checkHistory)  flag |= 0x200;
        if(communityKeyword)  flag |= 0x400;
        if(stickerCode)  flag |= 0x800;
        if(scamReminder)  flag |= 0x1000;
        if(linePage)  flag |= 0x2000;
        if(userProfile)  flag |= 0x4000;
        if(uploadPrivacy)  flag |= 0x8000;
        try {
            // The flag is sent as one number under settings, so the server has to read it with the
            // same bit positions.
            jsonObject.put("settings", flag);
            Log.d(TAG, "createClientSettingsPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createClientSettingsPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Produces {"phone":phoneNumber}.
     */
    private JSONObject createBindPhonePayload(String phoneNumber) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("phone", phoneNumber);
            Log.d(TAG, "createBindPhonePayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createBindPhonePayload failed " + e);
        }

        return jsonObject;
    }

    private JSONObject createValidatePhonePayload(String code) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("code", code);
            // The verification code is not logged
            Log.d(TAG, "createValidatePhonePayload");
        } catch (Exception e) {
            Log.e(TAG, "createValidatePhonePayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Produces {"countryCode":country,"areaCode":areaCode}; both strings are placed as given.
     */
    private JSONObject createSecondPhoneActivePayload(String country, String areaCode) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("countryCode", country);
            jsonObject.put("areaCode", areaCode);
            Log.d(TAG, "createSecondPhoneActivePayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createSecondPhoneActivePayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Produces {"from":...,"to":...,"message":...} with the values as given.
     */
    private JSONObject createSecondPhoneReplyPayload(String from, String to, String message) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("from", from);
            jsonObject.put("to", to);
            jsonObject.put("message", message);
            Log.d(TAG, "createSecondPhoneReplyPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createSecondPhoneReplyPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * The iccid is sent under the key phone, not iccid.
     */
    private JSONObject createSecondPhoneExtendPayload(String iccid) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("phone", iccid);
            Log.d(TAG, "createSecondPhoneExtendPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createSecondPhoneExtendPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Produces {"businessEntityID":...,"storyID":...}, with a capital ID in both keys.
     */
    private JSONObject createMarkScamIntentAsReadPayload(String businessEntityId, String storyId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("businessEntityID", businessEntityId);
            jsonObject.put("storyID", storyId);
            Log.d(TAG, "createMarkScamIntentAsReadPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createMarkScamIntentAsReadPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Same keys as the single-story form plus memberProfileUuid, which picks the circle member.
     */
    private JSONObject createMarkScamIntentCircleAsReadPayload(String businessEntityId, String memberProfileUuid, String storyId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("businessEntityID", businessEntityId);
            jsonObject.put("memberProfileUuid", memberProfileUuid);
            jsonObject.put("storyID", storyId);
            Log.d(TAG, "createMarkScamIntentCircleAsReadPayload " + jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, "createMarkScamIntentCircleAsReadPayload failed " + e);
        }

        return jsonObject;
    }

    /**
     * Sub-interface that re-declares the two base callbacks. The public methods here accept this
     * type, so callers implement it, and the mocks call onSuccess on it from their background
     * threads. No method in this class calls onFailed directly.
     */
    public interface OnCompleteHandler extends TMCHelperBase.OnCompleteHandler {
        @Override
        void onFailed(Response response);
        @Override
        void onSuccess(Response response);
    }
}
