/*
 * Keeps the app's scam-risk alerts in memory as two static lists, one of active ("Recent") stories
 * and one of read stories, and derives status, colours and counts from them. Server responses,
 * cached JSON from SharedPrefHelper or built-in sample JSON pass through loadRecentData or
 * loadReadData, which turn each Story into an Alert, sort the list and post an AlertUpdateEvent.
 * getAlert merges these lists with RegionalAlertHelper's alerts for display. readAlert moves an
 * alert from Recent to Read and reports it to the server. Each server request is preceded by
 * setScamStoryC3Token with the same timestamp.
 */
package com.pelsavio.callblock;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelsavio.callblock.event.AlertUpdateEvent;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.GetActiveScamRiskResponse;
import com.pelsavio.tmcmodule.data.Response.MarkScamRiskAsReadResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.Story;
import com.pelsavio.tmmssuite.encrypt.TMMSAesEncryption;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AlertHelper {
    private static final String TAG = AlertHelper.class.getSimpleName();

    /**
     * Callback for fetchAlertFromServer with empty default bodies, so callers override only what
     * they need. onRecentFetch and onReadFetch run after the matching request succeeds. onFailed
     * runs after each failed request, so it can run twice in one fetch.
     */
    public static class OnFetch {
        protected void onRecentFetch() {
        }

        protected void onReadFetch() {
        }

        protected void onFailed() {
        }
    }

    static String BIZID = "BIZ_ID_PLACEHOLDER";
    static final String BIZID_TEST1 = "BIZ_ID_TEST1_PLACEHOLDER";
    static final String BIZID_TEST2 = "BIZ_ID_TEST2_PLACEHOLDER";
    static final String BIZID_TEST3 = "BIZ_ID_TEST3_PLACEHOLDER";
    static final String BIZID_TEST4 = "BIZ_ID_TEST4_PLACEHOLDER";
    static final String BIZID_TEST5 = "BIZ_ID_PLACEHOLDER";
    static final String BIZID_TEST6 = "BIZ_ID_TEST6_PLACEHOLDER";

    /**
     * Recent holds alerts not yet read and Read holds alerts already read. These are the two keys
     * of sAlerts.
     */
    public static enum AlertType {
        Recent,
        Read
    }

    /**
     * One displayable scam story. The natural order from compareTo puts the most advanced stage
     * first and then the newest timestamp first, and every list in this class is sorted by it.
     */
    public static class Alert implements Serializable, Comparable<Alert> {
        /**
         * Declaration order matters: compareTo ranks by ordinal (None 0 up to Trap 5), so
         * reordering these values changes every sorted list and the stage getStage reports.
         */
        public enum Stage {
            None,
            Safe,
            VeryEarly,
            Early,
            Middle,
            Trap
        }

        String storyId;
        String storyName;
        String title;
        String desc;
        /**
         * Stored in seconds, as received in Story.createTime; getTimestamp converts it to
         * milliseconds.
         */
        long timestamp;
        Stage stage;
        String reason;
        ArrayList<String> redflags;
        ArrayList<String> safetytips;

        /**
         * The title is set to the story name. A null reason becomes "" and null lists become empty
         * lists, so the getters never hand out null for them.
         */
        public Alert(String storyId, String storyName, String desc, long timestamp, Stage stage, String reason, ArrayList<String> redflags, ArrayList<String> safetytips) {
            this.storyId = storyId;
            this.storyName = storyName;
            this.title = storyName;
            this.desc = desc;
            this.timestamp = timestamp;
            this.stage = stage;
            this.reason = (reason != null) ? reason : "";
            this.redflags = (redflags != null) ? redflags : new ArrayList<>();
            this.safetytips = (safetytips != null) ? safetytips : new ArrayList<>();
        }

        public String getStoryId() {
            return storyId;
        }

        public String getStoryName() {
            return storyName;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getReason() {
            return (reason != null) ? reason : "";
        }

        public ArrayList<String> getRedflags() {
            return (redflags != null) ? redflags : new ArrayList<>();
        }

        public ArrayList<String> getSafetytips() {
            return (safetytips != null) ? safetytips : new ArrayList<>();
        }

        /**
         * Milliseconds for java.util.Date. For example, a stored 1,700 s gives 1,700,000 ms.
         */
        public long getTimestamp() {
            return this.timestamp * 1000L;
        }

        public long getTimestampSeconds() {
            return this.timestamp;
        }

        public Stage getStage() {
            return this.stage;
        }

        public String getDisplayTime() {
            return Utils.getTimeString(new Date(getTimestamp()));
        }

        /**
         * Higher stage sorts first: a Trap alert (ordinal 5) against an Early one (ordinal 3)
         * returns -1, so Trap comes earlier. With equal stages, a timestamp of 200 sorts before
         * 100. Equal stage and timestamp gives 0, so Collections.sort keeps their input order.
         */
        @Override
        public int compareTo(Alert another) {
            if (this.stage.ordinal() > another.stage.ordinal())
                return -1;
            else if (this.stage.ordinal() < another.stage.ordinal())
                return 1;
            else {
                if (this.timestamp > another.timestamp)
                    return -1;
                else if (this.timestamp < another.timestamp)
                    return 1;
                else
                    return 0;
            }
        }
    }

    /**
     * Shared by every static method and filled by the static block. Both keys are put in before
     * anything else runs, so lookups by AlertType find a list.
     */
    private static HashMap<AlertType, ArrayList<Alert>> sAlerts = new HashMap<>();
    /**
     * 60 * 60 * 24 * 7 * 1000 = 604,800,000 ms, seven days.
     */
    private static final long GRACE_PERIOD = 60 * 60 * 24 * 7 * 1000L;
    /**
     * Guards loadTestData so the sample data is loaded only once. It is set false at the end of
     * the static block.
     */
    private static boolean loaded;

    static {
        // Both lists must exist before the cached loads below, because loadRecentData and
        // loadReadData fill the list already stored under their key.
        sAlerts.put(AlertType.Recent, new ArrayList<>());
        sAlerts.put(AlertType.Read, new ArrayList<>());
        try {
            // Restores the last server responses saved by fetchAlertFromServer. Recent is loaded
            // first, so a bad Read cache still leaves the Recent alerts in place. Any parse error
            // only logs, leaving the remaining lists empty.
            JSONObject json = new JSONObject(SharedPrefHelper.getAlertRecentData());
            AlertHelper.loadRecentData(GetActiveScamRiskResponse.parseJson(json));
            json = new JSONObject(SharedPrefHelper.getAlertReadData());
            AlertHelper.loadReadData(GetActiveScamRiskResponse.parseJson(json));
        } catch (Exception e) {
            Log.e(TAG, "getActiveScamRisk load cache failed : " + e.getMessage());
        }
        loaded = false;
    }

    /**
     * Returns the reason text to show for an alert, or "" when the alert or its reason is null or
     * empty.
     */
    public static String getLastReasonPattern(Alert alert) {
        String reasonPattern = "";
        if (alert != null && alert.reason != null && !alert.reason.isEmpty()) {
            reasonPattern = alert.reason;
            // A reason starting with "[" is taken as a JSON array. The first element's "word"
            // object is looked up by the facade locale key, then by "en", then falls back to the
            // raw reason. For example, [{"word":{"en":"A","ja":"B"}}] returns "B" when that key is
            // "ja".
            if (reasonPattern.trim().startsWith("[")) {
                try {
                    JSONArray array = new JSONArray(reasonPattern);
                    if (array.length() > 0) {
                        JSONObject json = array.getJSONObject(0).getJSONObject("word");
                        String locale = Utils.getLocaleForFacade();
                        // An empty array skips this return, and a parse error is swallowed, so
                        // both cases fall through to return the raw reason string.
                        return json.optString(locale, json.optString("en", reasonPattern));
                    }
                } catch (Exception e) {
                    // do nothing. return original reason pattern for exception.
                }
            } else {
                // Plain-text reasons get a lowercased first letter, except for Chinese and
                // Japanese, where case does not apply. For example, "Received call" becomes
                // "received call".
                String localeString = Locale.getDefault().getLanguage();
                if (!(localeString.equals("zh") || localeString.equals("ja")) && reasonPattern.length() > 0) {
                    reasonPattern =
                            Character.toLowerCase(reasonPattern.charAt(0)) + (reasonPattern.length() > 1 ? reasonPattern.substring(1) : "");
                }
            }
        }

        return reasonPattern;
    }

    /**
     * Formats the alert's seconds timestamp as a time string. A zero or negative timestamp, or a
     * null alert, gives "".
     */
    public static String getLastReasonDisplayTime(Alert alert) {
        String timeStringSeconds = "";
        if (alert != null && alert.timestamp > 0) {
            timeStringSeconds = Utils.getTimeString(new Date(alert.timestamp * 1000L));
        }

        return timeStringSeconds;
    }

    /**
     * Loads built-in sample alerts in place of the Recent list. The JSON is chosen by the default
     * locale's language, Chinese, Japanese or otherwise English. Because loadRecentData clears
     * Recent first, this replaces any server alerts until the next load.
     */
    public static void loadTestData() {
        if (loaded) return;

        Log.e(TAG, "loadTestData");
        // Set before parsing, so a failed parse is not retried on a later call.
        loaded = true;
        try {
            String jsonString;
            Locale locale = Locale.getDefault();
            if (locale.getLanguage().equals("zh")) {
                // Chinese mock data (Taiwan)
                jsonString = "{\n  \"intents\":[\n    {\n      \"id\": \"intent-tw-delivery-veryearly\",\n      \"storyId\": \"story-tw-delivery\",\n      \"title\": \"\u8ca8\u904b\u8a50\u9a19\",\n      \"level\": \"veryearly\",\n      \"createTime\": 1744689048,\n      \"updateTime\": 1744689048,\n      \"reason\": \"\u6536\u5230\u53ef\u7591\u7684\u8ca8\u904b\u7c21\u8a0a\",\n      \"redflags\": [\n        \"\u4f86\u81ea\u4e0d\u660e\u8ca8\u904b\u516c\u53f8\u7684\u901a\u77e5\",\n        \"\u8981\u6c42\u8f38\u5165\u500b\u4eba\u8cc7\u6599\",\n        \"\u7d22\u53d6\u91cd\u65b0\u914d\u9001\u8cbb\u7528\"\n      ],\n      \"safetytips\": [\n        \"\u4f7f\u7528\u5b98\u65b9\u61c9\u7528\u7a0b\u5f0f\u67e5\u8a62\u914d\u9001\u72c0\u614b\",\n        \"\u4e0d\u8981\u9ede\u64ca\u53ef\u7591\u9023\u7d50\",\n        \"\u76f4\u63a5\u806f\u7d61\u8ca8\u904b\u516c\u53f8\u78ba\u8a8d\"\n      ]\n    },\n    {\n      \"id\": \"intent-tw-investment-early\",\n      \"storyId\": \"story-tw-investment\",\n      \"title\": \"\u6295\u8cc7\u8a50\u9a19\",\n      \"level\": \"early\",\n      \"createTime\": 1744689047,\n      \"updateTime\": 1744689047,\n      \"reason\": \"\u6536\u5230\u8a31\u591a\u6295\u8cc7\u76f8\u95dc\u8a50\u9a19\u7c21\u8a0a\",\n      \"redflags\": [\n        \"\u4fdd\u8b49\u7372\u5229\u7684\u6295\u8cc7\u6a5f\u6703\",\n        \"\u8981\u6c42\u5feb\u901f\u6c7a\u5b9a\u6295\u8cc7\",\n        \"\u540d\u4eba\u63a8\u85a6\u80cc\u66f8\"\n      ],\n      \"safetytips\": [\n        \"\u6295\u8cc7\u524d\u5148\u505a\u529f\u8ab2\u7814\u7a76\",\n        \"\u5411\u9280\u884c\u78ba\u8a8d\u6295\u8cc7\u8a0a\u606f\",\n        \"\u5c0d\u672a\u7d93\u67e5\u8b49\u7684\u6295\u8cc7\u4fdd\u6301\u8b66\u89ba\"\n      ]\n    },\n    {\n      \"id\": \"intent-tw-marketplace-middle\",\n      \"storyId\": \"story-tw-online-marketplace\",\n      \"title\": \"\u7db2\u8def\u8cfc\u7269\u8a50\u9a19\",\n      \"level\": \"middle\",\n      \"createTime\": 1744689046,\n      \"updateTime\": 1744689046,\n      \"reason\": \"\u9020\u8a2a\u5b85\u914d\u3001\u8cfc\u7269\u7b49\u76f8\u95dc\u53ef\u7591\u7c21\u8a0a\u5167\u7684\u9023\u7d50\",\n      \"redflags\": [\n        \"\u50f9\u683c\u904e\u65bc\u4fbf\u5b9c\",\n        \"\u8981\u6c42\u4f7f\u7528\u975e\u6b63\u898f\u4ed8\u6b3e\u65b9\u5f0f\",\n        \"\u8ce3\u5bb6\u6025\u65bc\u6210\u4ea4\"\n      ],\n      \"safetytips\": [\n        \"\u4f7f\u7528\u6709\u4fdd\u969c\u7684\u4ea4\u6613\u5e73\u53f0\",\n        \"\u67e5\u8b49\u8ce3\u5bb6\u8a55\u50f9\",\n        \"\u4e0d\u8981\u4f7f\u7528\u79c1\u4e0b\u4ea4\u6613\"\n      ]\n    },\n    {\n      \"id\": \"intent-tw-loan-trap\",\n      \"storyId\": \"story-tw-loan\",\n      \"title\": \"\u8cb8\u6b3e\u8a50\u9a19\",\n      \"level\": \"trap\",\n      \"createTime\": 1744689045,\n      \"updateTime\": 1744689045,\n      \"reason\": \"\u9020\u8a2a\u53ef\u7591\u8cb8\u6b3e\u9023\u7d50\u5f8c\u88ab\u8981\u6c42\u7528Line\u9032\u884c\u806f\u7d61\",\n      \"redflags\": [\n        \"\u4fdd\u8b49\u6838\u8cb8\u4e0d\u9700\u8981\u6536\u5165\u8b49\u660e\",\n        \"\u8981\u6c42\u9810\u5148\u652f\u4ed8\u624b\u7e8c\u8cbb\u6216\u4fdd\u8b49\u91d1\",\n        \"\u65bd\u58d3\u8981\u6c42\u5feb\u901f\u6c7a\u5b9a\"\n      ],\n      \"safetytips\": [\n        \"\u4e0d\u8981\u5411\u4e0d\u660e\u4f86\u96fb\u8005\u63d0\u4f9b\u500b\u4eba\u8cc7\u6599\",\n        \"\u5408\u6cd5\u8cb8\u6b3e\u6a5f\u69cb\u4e0d\u6703\u8981\u6c42\u9810\u4ed8\u6b3e\u9805\",\n        \"\u64a5\u6253\u5b98\u65b9\u96fb\u8a71\u78ba\u8a8d\u8cb8\u6b3e\u6a5f\u69cb\u8eab\u4efd\"\n      ]\n    }\n  ],\n  \"eventID\": \"evt-mock-tw-test-001\"\n}";
            } else if (locale.getLanguage().equals("ja")) {
                // Japanese mock data
                jsonString = "{\n  \"intents\":[\n    {\n      \"id\": \"intent-jp-phishing-veryearly\",\n      \"storyId\": \"story-jp-phishing\",\n      \"title\": \"\u30d5\u30a3\u30c3\u30b7\u30f3\u30b0\u8a50\u6b3a\",\n      \"level\": \"veryearly\",\n      \"createTime\": 1744689048,\n      \"updateTime\": 1744689048,\n      \"reason\": \"\u602a\u3057\u3044\u30d5\u30a3\u30c3\u30b7\u30f3\u30b0SMS\u3092\u53d7\u4fe1\u3057\u307e\u3057\u305f\",\n      \"redflags\": [\n        \"\u672a\u77e5\u306e\u9001\u4fe1\u8005\u304b\u3089\u306eSMS\",\n        \"\u500b\u4eba\u60c5\u5831\u3092\u8981\u6c42\u3059\u308b\u30ea\u30f3\u30af\",\n        \"\u7dca\u6025\u6027\u3092\u88c5\u3046\u5185\u5bb9\"\n      ],\n      \"safetytips\": [\n        \"\u7591\u308f\u3057\u3044\u30ea\u30f3\u30af\u3092\u30af\u30ea\u30c3\u30af\u3057\u306a\u3044\",\n        \"\u500b\u4eba\u60c5\u5831\u3092\u5165\u529b\u3057\u306a\u3044\",\n        \"\u516c\u5f0f\u30b5\u30a4\u30c8\u3067\u78ba\u8a8d\u3059\u308b\"\n      ]\n    },\n    {\n      \"id\": \"intent-jp-investment-early\",\n      \"storyId\": \"story-jp-investment\",\n      \"title\": \"\u6295\u8cc7\u8a50\u6b3a\",\n      \"level\": \"early\",\n      \"createTime\": 1744689047,\n      \"updateTime\": 1744689047,\n      \"reason\": \"\u8a50\u6b3aSMS\u3092\u8907\u6570\u53d7\u4fe1\u3059\u308b\",\n      \"redflags\": [\n        \"\u4fdd\u8a3c\u3055\u308c\u305f\u9ad8\u30ea\u30bf\u30fc\u30f3\u306e\u7d04\u675f\",\n        \"\u8fc5\u901f\u306a\u6295\u8cc7\u3078\u306e\u5727\u529b\",\n        \"\u8457\u540d\u4eba\u306e\u63a8\u85a6\"\n      ],\n      \"safetytips\": [\n        \"\u6295\u8cc7\u524d\u306b\u8abf\u67fb\u3059\u308b\",\n        \"\u9280\u884c\u306b\u78ba\u8a8d\u3059\u308b\",\n        \"\u52e7\u8a98\u306b\u306f\u6ce8\u610f\u3059\u308b\"\n      ]\n    },\n    {\n      \"id\": \"intent-jp-delivery-middle\",\n      \"storyId\": \"story-jp-delivery\",\n      \"title\": \"\u914d\u9054\u8a50\u6b3a\",\n      \"level\": \"middle\",\n      \"createTime\": 1744689046,\n      \"updateTime\": 1744689046,\n      \"reason\": \"\u5b85\u914dSMS\u306e\u7591\u308f\u3057\u3044\u30ea\u30f3\u30af\u306b\u30a2\u30af\u30bb\u30b9\u3057\u305f\",\n      \"redflags\": [\n        \"\u4e0d\u660e\u306a\u914d\u9001\u696d\u8005\u304b\u3089\u306e\u901a\u77e5\",\n        \"\u500b\u4eba\u60c5\u5831\u306e\u5165\u529b\u3092\u8981\u6c42\",\n        \"\u518d\u914d\u9054\u6599\u91d1\u306e\u8acb\u6c42\"\n      ],\n      \"safetytips\": [\n        \"\u516c\u5f0f\u30a2\u30d7\u30ea\u3067\u914d\u9001\u72b6\u6cc1\u3092\u78ba\u8a8d\",\n        \"\u7591\u308f\u3057\u3044\u30ea\u30f3\u30af\u3092\u958b\u304b\u306a\u3044\",\n        \"\u914d\u9001\u696d\u8005\u306b\u76f4\u63a5\u9023\u7d61\u3059\u308b\"\n      ]\n    },\n    {\n      \"id\": \"intent-jp-romance-trap\",\n      \"storyId\": \"story-jp-romance\",\n      \"title\": \"\u604b\u611b\u8a50\u6b3a\",\n      \"level\": \"trap\",\n      \"createTime\": 1744689045,\n      \"updateTime\": 1744689045,\n      \"reason\": \"\u65b0\u3057\u3044\u53cb\u4eba\u3068\u9023\u7d61\u3092\u53d6\u3063\u305f\u76f4\u5f8c\u306b\u7591\u308f\u3057\u3044\u30a6\u30a7\u30d6\u30b5\u30a4\u30c8\u306b\u30a2\u30af\u30bb\u30b9\u3057\u305f\",\n      \"redflags\": [\n        \"\u3059\u3050\u306b\u611b\u60c5\u3092\u8868\u73fe\u3059\u308b\",\n        \"\u304a\u91d1\u306e\u8981\u6c42\",\n        \"\u4f1a\u3046\u3053\u3068\u3092\u907f\u3051\u308b\"\n      ],\n      \"safetytips\": [\n        \"\u30aa\u30f3\u30e9\u30a4\u30f3\u3067\u77e5\u308a\u5408\u3063\u305f\u4eba\u3092\u4fe1\u7528\u3057\u306a\u3044\",\n        \"\u304a\u91d1\u3092\u9001\u3089\u306a\u3044\",\n        \"\u5bb6\u65cf\u3084\u53cb\u4eba\u306b\u76f8\u8ac7\u3059\u308b\"\n      ]\n    }\n  ],\n  \"eventID\": \"evt-mock-jp-test-001\"\n}";
            } else {
                // English mock data (default)
                jsonString = "{\n  \"intents\":[\n    {\n      \"id\": \"intent-us-tech-support-veryearly\",\n      \"storyId\": \"story-us-tech-support\",\n      \"title\": \"Tech Support Scam\",\n      \"level\": \"veryearly\",\n      \"createTime\": 1744689048,\n      \"updateTime\": 1744689048,\n      \"reason\": \"Received suspicious tech support call\",\n      \"redflags\": [\n        \"Unsolicited call claiming computer issues\",\n        \"Request for remote access to device\",\n        \"Pressure to pay for unnecessary services\"\n      ],\n      \"safetytips\": [\n        \"Legitimate tech companies don't make unsolicited calls\",\n        \"Never allow remote access to unknown callers\",\n        \"Contact the company directly using official channels\"\n      ]\n    },\n    {\n      \"id\": \"intent-us-investment-early\",\n      \"storyId\": \"story-us-investment\",\n      \"title\": \"Investment Scam\",\n      \"level\": \"early\",\n      \"createTime\": 1744689047,\n      \"updateTime\": 1744689047,\n      \"reason\": \"Received multiple investment scam messages\",\n      \"redflags\": [\n        \"Promises of guaranteed high returns\",\n        \"Pressure to invest quickly\",\n        \"Celebrity endorsements\"\n      ],\n      \"safetytips\": [\n        \"Research before investing\",\n        \"Contact your bank to verify\",\n        \"Be suspicious of unsolicited offers\"\n      ]\n    },\n    {\n      \"id\": \"intent-us-marketplace-middle\",\n      \"storyId\": \"story-us-online-marketplace\",\n      \"title\": \"Online Shopping Scam\",\n      \"level\": \"middle\",\n      \"createTime\": 1744689046,\n      \"updateTime\": 1744689046,\n      \"reason\": \"Visited suspicious shopping links\",\n      \"redflags\": [\n        \"Prices too good to be true\",\n        \"Requests for unusual payment methods\",\n        \"Seller rushing to complete sale\"\n      ],\n      \"safetytips\": [\n        \"Use secure payment platforms\",\n        \"Check seller reviews and ratings\",\n        \"Avoid private transactions outside platforms\"\n      ]\n    },\n    {\n      \"id\": \"intent-us-loan-trap\",\n      \"storyId\": \"story-us-loan\",\n      \"title\": \"Loan Scam\",\n      \"level\": \"trap\",\n      \"createTime\": 1744689045,\n      \"updateTime\": 1744689045,\n      \"reason\": \"After visiting suspicious loan links, was asked to contact via WhatsApp\",\n      \"redflags\": [\n        \"Guaranteed approval without income verification\",\n        \"Requests for upfront fees or deposits\",\n        \"Pressure to act quickly\"\n      ],\n      \"safetytips\": [\n        \"Never share personal information with unknown callers\",\n        \"Legitimate lenders don't ask for upfront payments\",\n        \"Verify lender identity by calling official numbers\"\n      ]\n    }\n  ],\n  \"eventID\": \"evt-mock-us-test-001\"\n}";
            }

            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray alertsArray = jsonObject.getJSONArray("intents");

            //TEST CASE: MAX 4 RECENT

            if (4 <= alertsArray.length()) {
                JSONArray limitedAlertsArray = new JSONArray();
                int maxAlertsToDisplay = 4; // veryearly, early, middle, trap

                for (int i = 0; i < maxAlertsToDisplay && i < alertsArray.length(); i++) {
                    limitedAlertsArray.put(alertsArray.get(i));
                    Log.d(TAG, "[MockAlert] Added alert at index " + i + ": " + alertsArray.getJSONObject(i).getString("level"));
                }
                jsonObject.put("intents", limitedAlertsArray);
                Log.d(TAG, "[MockAlert] Limited alerts to " + limitedAlertsArray.length() + " alerts");
            }



            Log.d(TAG, "dbg:jsonObject=" + jsonObject.toString());
            // Goes through the same path as server data, so sorting and the AlertUpdateEvent apply
            // to the samples too.
            loadRecentData(GetActiveScamRiskResponse.parseJson(jsonObject));
        } catch (Exception e) {
            Log.e(TAG, "loadTestData error : " + e.getMessage());
        }
    }


    /**
     * Replaces the Recent list with the stories in r, which with its intents list must be
     * non-null. Each Story becomes an Alert with an empty desc and its createTime in seconds, and
     * the list is sorted so index 0 holds the highest stage. The update event is posted even when
     * nothing changed.
     */
    public static void loadRecentData(GetActiveScamRiskResponse r) {
        Log.d(TAG, "loadRecentData called");

        // Get the SERVER alerts ArrayList (not including regional)
        ArrayList<Alert> alerts = sAlerts.get(AlertType.Recent);
        if (alerts != null) {
            // Clear all existing server alerts (regional alerts are kept separately)
            alerts.clear();
            Log.d(TAG, "Cleared recent server alerts");

            for (Story story : r.intents) {
                Log.d(TAG, "dbg: story=" + story);
                // Levels are mapped through getAlertStage, so a null level becomes None and an
                // unlisted one becomes Safe.
                Alert.Stage stage = getAlertStage(story);
                Log.d(TAG, "dbg: stage=" + stage);

                String reason = story.reason != null ? story.reason : "";
                ArrayList<String> redflags = story.redflags != null ? story.redflags : new ArrayList<>();
                ArrayList<String> safetytips = story.safetytips != null ? story.safetytips : new ArrayList<>();

                alerts.add(new Alert(story.storyId, story.title, "", story.createTime, stage, reason, redflags, safetytips));
            }

            Collections.sort(alerts);
            Log.d(TAG, "Loaded " + alerts.size() + " server alerts to Recent");
        }

        EventBus.getDefault().post(new AlertUpdateEvent());
    }

    /**
     * Replaces the Read list with the stories in r, except for alerts whose storyId starts with
     * "regional_alert_". Those were moved into Read by readAlert and are kept across reloads.
     */
    public static void loadReadData(GetActiveScamRiskResponse r) {
        Log.d(TAG, "[RegionalAlert] loadReadData called - preserving regional alerts");

        // Get the read alerts ArrayList
        ArrayList<Alert> alerts = sAlerts.get(AlertType.Read);

        // Save existing regional alerts (those with regional_alert_ prefix)
        ArrayList<Alert> regionalAlerts = new ArrayList<>();
        if (alerts != null) {
            for (Alert a : alerts) {
                if (a.storyId != null && a.storyId.startsWith("regional_alert_")) {
                    regionalAlerts.add(a);
                    Log.d(TAG, "[RegionalAlert] Preserving regional alert in Read: " + a.storyId);
                }
            }
        }
        // Clear other alerts
        alerts.clear();
        Log.d(TAG, "[RegionalAlert] Cleared read alerts, preserved " + regionalAlerts.size() + " regional alerts");

        // Add new server alerts
        for (Story story : r.intents) {
            Alert.Stage stage = getAlertStage(story);

            String reason = story.reason != null ? story.reason : "";
            ArrayList<String> redflags = story.redflags != null ? story.redflags : new ArrayList<>();
            ArrayList<String> safetytips = story.safetytips != null ? story.safetytips : new ArrayList<>();

            alerts.add(new Alert(story.storyId, story.title,  "", story.createTime, stage, reason, redflags, safetytips));
        }

        // Re-add regional alerts to Read category
        alerts.addAll(regionalAlerts);
        Log.d(TAG, "[RegionalAlert] Re-added " + regionalAlerts.size() + " regional alerts to Read");

        Collections.sort(alerts);
        Log.d(TAG, "[RegionalAlert] Final read alerts count: " + alerts.size());

        EventBus.getDefault().post(new AlertUpdateEvent());
    }

    /**
     * Returns the story's title when it has one. Otherwise it searches the bundled
     * story_config.json for an entry whose STORYNAME equals the title and whose LEVEL equals the
     * level's display name, and returns the string resource named by STORYNAME_KEY.
     */
    public static String getAlertType(Story story) {
        Log.d(TAG, "getAlertType for story: " + story.title + ", title: " + story.title + ", level: " + story.level);
        // 优先使用 Story 的 title 字段
        if (story.title != null && !story.title.isEmpty()) {
            Log.d(TAG, "Using title field: " + story.title);
            return story.title;
        }
        // 如果 title 为空，则从配置文件中获取
        try {
            InputStream is = Global.sharedContext.getAssets().open("story_config.json");
            // Sizes the buffer from available() and reads once, then decodes the bytes as UTF-8
            // before parsing the array.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            JSONArray configs = new JSONArray(json);

            for (int i = 0; i < configs.length(); i++) {
                JSONObject config = configs.getJSONObject(i);
                if (config.getString("STORYNAME").equals(story.title) &&
                        config.getString("LEVEL").equals(story.level.getDisplayName())) {
                    String titleKey = config.getString("STORYNAME_KEY");
                    Log.d(TAG, "Found matching story config, STORYNAME_KEY: " + titleKey);
                    int resourceId = Global.sharedContext.getResources().getIdentifier(titleKey, "string", Global.sharedContext.getPackageName());
                    // getIdentifier returns 0 when no string resource has that name. The loop then
                    // moves on to later config entries, and if none match the method falls back to
                    // story.title.
                    if (resourceId != 0) {
                        return Global.sharedContext.getString(resourceId);
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Error getting alert title: " + e.getMessage());
            e.printStackTrace();
        }
        return story.title;
    }


    /**
     * Same config lookup as getAlertType, but it resolves SUMMARY_TITLE_KEY. It falls back to
     * story.title when nothing matches or reading fails.
     */
    private static String getAlertTitle(Story story) {
        Log.d(TAG, "Getting alert title for story: " + story.title + ", level: " + story.level);
        try {
            InputStream is = Global.sharedContext.getAssets().open("story_config.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            JSONArray configs = new JSONArray(json);

            for (int i = 0; i < configs.length(); i++) {
                JSONObject config = configs.getJSONObject(i);
                if (config.getString("STORYNAME").equals(story.title) &&
                        config.getString("LEVEL").equals(story.level.getDisplayName())) {
                    String titleKey = config.getString("SUMMARY_TITLE_KEY");
                    Log.d(TAG, "Found matching story config, title key: " + titleKey);
                    int resourceId = Global.sharedContext.getResources().getIdentifier(titleKey, "string", Global.sharedContext.getPackageName());
                    if (resourceId != 0) {
                        return Global.sharedContext.getString(resourceId);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting alert title: " + e.getMessage());
            e.printStackTrace();
        }
        return story.title;
    }

    /**
     * Same config lookup, resolving SUMMARY_DESC_KEY. Unlike the title lookups it falls back to
     * "", so a caller gets an empty description rather than the title.
     */
    private static String getAlertDesc(Story story) {
        Log.d(TAG, "Getting alert desc for story: " + story.title + ", level: " + story.level);
        try {
            InputStream is = Global.sharedContext.getAssets().open("story_config.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            JSONArray configs = new JSONArray(json);
            is.close();
            for (int i = 0; i < configs.length(); i++) {
                JSONObject config = configs.getJSONObject(i);
                if (config.getString("STORYNAME").equals(story.title) &&
                        config.getString("LEVEL").equals(story.level.getDisplayName())) {
                    String descKey = config.getString("SUMMARY_DESC_KEY");
                    Log.d(TAG, "Found matching story config, desc key: " + descKey);
                    int resourceId = Global.sharedContext.getResources().getIdentifier(descKey, "string", Global.sharedContext.getPackageName());
                    if (resourceId != 0) {
                        return Global.sharedContext.getString(resourceId);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting alert desc: " + e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps a Story level onto Alert.Stage one to one for VeryEarly, Early, Middle, Trap and None.
     * A null level gives None, and any other level value gives Safe.
     */
    private static Alert.Stage getAlertStage(Story story) {
        Log.d(TAG, "Converting level: " + story.level);
        if (story.level == null) {
            Log.w(TAG, "Story level is null");
            return Alert.Stage.None;
        }
        switch (story.level) {
            case VeryEarly:
                return Alert.Stage.VeryEarly;
            case Early:
                return Alert.Stage.Early;
            case Middle:
                return Alert.Stage.Middle;
            case Trap:
                return Alert.Stage.Trap;
            case None:
                return Alert.Stage.None;
            default:
                Log.w(TAG, "Unknown level: " + story.level);
                return Alert.Stage.Safe;
        }
    }

    /**
     * Builds a new list on each call, so callers can reorder or trim it without touching sAlerts,
     * though the Alert objects are shared. Server alerts of the given type come first and the
     * regional ones from RegionalAlertHelper are appended, then the whole list is sorted by
     * Alert.compareTo.
     */
    public static ArrayList<Alert> getAlert(AlertType type) {
        // Use server-sourced alerts from sAlerts
        ArrayList<Alert> levelData = sAlerts.get(type);

        // Get regional alerts for this type
        ArrayList<Alert> regionalAlerts = RegionalAlertHelper.getRegionalAlerts(type);

        // Combine server and regional alerts
        ArrayList<Alert> combinedAlerts = new ArrayList<>();
        if (levelData != null) {
            combinedAlerts.addAll(levelData);
        }
        if (regionalAlerts != null) {
            combinedAlerts.addAll(regionalAlerts);
        }

        // Sort by stage and timestamp
        Collections.sort(combinedAlerts);

        Log.d(TAG, "getAlert(" + type + ") - Server: " +
                     (levelData != null ? levelData.size() : 0) + ", Regional: " +
                     (regionalAlerts != null ? regionalAlerts.size() : 0) + ", Total: " + combinedAlerts.size());

        return combinedAlerts;
    }

    /**
     * Overall status for the app. It is Safe when none of the three onboarding permissions is
     * granted and None when the license is not valid. Otherwise it is the stage of the first
     * Recent alert, or Safe if there are none. Recent is kept sorted by loadRecentData and
     * readAlert, so that first alert has the highest stage. Regional alerts are not considered
     * here.
     */
    public static Alert.Stage getStage() {
        int onboardCount = 0;
        // Call blocking counts only when the device supports it and its onboarding permission is
        // granted. For example, granted SMS filter and WTP permissions give a count of 2.
        if (Utils.supportCallblock() && Permission.checkPermission(Permission.Feature.CallBlock_Onboard))
            onboardCount += 1;
        if (Permission.checkPermission(Permission.Feature.SMSFilter_Onboard))
            onboardCount += 1;
        if (Permission.checkPermission(Permission.Feature.WTP_Onboard))
            onboardCount += 1;
        if (0 == onboardCount) {
            return Alert.Stage.Safe;
        } else {
            if (!LicenseState.isValidLicense())
                return Alert.Stage.None;

            if (sAlerts.get(AlertType.Recent) == null || sAlerts.get(AlertType.Recent).isEmpty())
                return Alert.Stage.Safe;
            else {
                for (Alert alert : sAlerts.get(AlertType.Recent)) {
                    if (alert != null) {
                        return alert.getStage();
                    }
                }
                return Alert.Stage.Safe;
            }
        }
    }

    /**
     * Resolves a stage to its colour resource. VeryEarly and Early share the early colour.
     */
    public static int getStageColor(Alert.Stage stage) {
        switch (stage) {
            case None:
                return Global.sharedContext.getColor(R.color.alert_stage_none);
            case Safe:
                return Global.sharedContext.getColor(R.color.alert_stage_safe);
            case VeryEarly:
            case Early:
                return Global.sharedContext.getColor(R.color.alert_stage_early);
            case Middle:
                return Global.sharedContext.getColor(R.color.alert_stage_middle);
            case Trap:
                return Global.sharedContext.getColor(R.color.alert_stage_trap);
            default:
                return Global.sharedContext.getColor(R.color.alert_stage_safe);
        }
    }

    /**
     * True while less than seven days have passed since readAlert last stored a read time. For
     * example, a read three days ago gives 259,200,000 ms, which is below 604,800,000, so the
     * result is true.
     */
    public static boolean inGracePeriod() {
        long now = new Date().getTime();
        long lastReadTS = SharedPrefHelper.getLastReadAlertTimestamp();
        return (now - lastReadTS < GRACE_PERIOD);
    }

    /**
     * Marks an alert as read. The Recent entry with the same storyId moves to Read, the read time
     * is stored for inGracePeriod, and listeners are notified. Except for regional alerts, the
     * server is then told about the read.
     */
    public static void readAlert(Alert alert) {
        if (alert == null)
            return;
        ArrayList<Alert> list = sAlerts.get(AlertType.Recent);
        if (list != null) {
            // Find alert in Recent by storyId instead of object identity
            Alert found = null;
            // Matching by storyId lets callers pass a copy, such as an Alert from getAlert or one
            // deserialized via Serializable. TextUtils.equals also treats two null ids as equal.
            for (Alert a : list) {
                if (TextUtils.equals(a.storyId, alert.storyId)) {
                    found = a;
                    break;
                }
            }
            if (found != null) {
                SharedPrefHelper.setLastReadAlertTimestamp(new Date().getTime());
                list.remove(found);
                // Both lists are re-sorted after the change so getStage can keep reading index 0
                // of Recent as the highest stage.
                Collections.sort(list);

                // Add to Read list
                ArrayList<Alert> readList = sAlerts.get(AlertType.Read);
                if (readList != null) {
                    readList.add(found);
                    Collections.sort(readList);
                }

                EventBus.getDefault().post(new AlertUpdateEvent());
            }

            // Skip server API call for regional alerts
            if (alert.storyId.startsWith("regional_alert_")) {
                return;
            }

            String bizEntityUID = LicenseHelper.getBusinessEntityUID();
            long ts = new Date().getTime();
            // The token is prepared with the same ts that is then passed to readScamRisk.
            setScamStoryC3Token(bizEntityUID, ts);
            TMCHelper.getsInstance(Global.sharedContext).readScamRisk(bizEntityUID, alert.storyId, LicenseHelper.isDeviceBaseAccount(), ts, -1, new TMCHelper.OnCompleteHandler() {
                @Override
                public void onSuccess(Response r) {
                    MarkScamRiskAsReadResponse response = (MarkScamRiskAsReadResponse) r;
                    Log.i(TAG, "readScamRisk success");
                    Log.d(TAG, "readScamRisk success response = " + response.toString());
                }

                @Override
                public void onFailed(Response r) {
                    Log.e(TAG, "readScamRisk failed");
                }
            });
        }
    }

    /**
     * Runs both server requests from AsyncTask's executor, so the caller's thread is not blocked.
     * The active and read requests are issued one after the other with a shared timestamp, and
     * each result is handled on its own.
     */
    public static void fetchAlertFromServer(OnFetch onFetch) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                long ts = new Date().getTime();
                String bizEntityUID = LicenseHelper.getBusinessEntityUID();
                setScamStoryC3Token(bizEntityUID, ts);
                String locale = Utils.getLocaleForFacade();

                TMCHelper.getsInstance(Global.sharedContext).getActiveScamRisk(bizEntityUID, locale, LicenseHelper.isDeviceBaseAccount(), ts, -1, new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response r) {
                        GetActiveScamRiskResponse response = (GetActiveScamRiskResponse) r;
                        Log.i(TAG, "getActiveScamRisk success");
                        Log.d(TAG, "getActiveScamRisk success response = " + response.toString());
                        // The in-memory list is updated first, then the raw response is cached.
                        // The static block and the failure path below reload the Recent list from
                        // that cache.
                        loadRecentData(response);
                        SharedPrefHelper.setAlertRecentData(response.toString());
                        if (onFetch != null)
                            onFetch.onRecentFetch();
                    }

                    @Override
                    public void onFailed(Response r) {
                        Log.e(TAG, "getActiveScamRisk failed");
                        // On failure the last cached response is reloaded, so Recent reflects the
                        // last successful fetch. If the cache cannot be parsed, the current list
                        // is left as it was.
                        try {
                            JSONObject json = new JSONObject(SharedPrefHelper.getAlertRecentData());
                            AlertHelper.loadRecentData(GetActiveScamRiskResponse.parseJson(json));
                        } catch (Exception e) {
                            Log.e(TAG, "getActiveScamRisk load cache failed : " + e.getMessage());
                        }
                        if (onFetch != null)
                            onFetch.onFailed();
                    }
                });

                TMCHelper.getsInstance(Global.sharedContext).getReadScamRisk(bizEntityUID, locale, LicenseHelper.isDeviceBaseAccount(), ts, -1, new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response r) {
                        GetActiveScamRiskResponse response = (GetActiveScamRiskResponse) r;
                        Log.i(TAG, "getReadScamRisk success");
                        Log.d(TAG, "getReadScamRisk success response = " + response.toString());
                        // Goes through loadReadData, which keeps regional alerts already in Read,
                        // and then caches the response for the same fallback.
                        loadReadData(response);
                        SharedPrefHelper.setAlertReadData(response.toString());
                        if (onFetch != null)
                            onFetch.onReadFetch();
                    }

                    @Override
                    public void onFailed(Response r) {
                        Log.e(TAG, "getReadScamRisk failed");
                        try {
                            JSONObject json = new JSONObject(SharedPrefHelper.getAlertReadData());
                            AlertHelper.loadReadData(GetActiveScamRiskResponse.parseJson(json));
                        } catch (Exception e) {
                            Log.e(TAG, "getActiveScamRisk load cache failed : " + e.getMessage());
                        }
                        if (onFetch != null)
                            onFetch.onFailed();
                    }
                });
            }
        });
    }


    /**
     * Prepares request credentials from the timestamp. A device-based account passes its generated
     * device ID and ts to LicenseHelper.genDeviceBaseToken. Otherwise the first 32 characters of
     * the SHA-256 of bizEntityUID serve as the key for encrypting ts, a dot and a random string
     * via TMMSAesEncryption.encryptForC3. The return values are not used here.
     */
    private static void setScamStoryC3Token(String bizEntityUID, long ts) {
        if (LicenseHelper.isDeviceBaseAccount()) {
            String deviceID = Utils.guidGenerate(Global.sharedContext);
            LicenseHelper.genDeviceBaseToken(deviceID, ts);
        } else {
            String token = LicenseHelper.sha256(bizEntityUID).substring(0, 32);
            TMMSAesEncryption.encryptForC3(ts + "." + Utils.generateRandLengthString(20, 40), token);
        }
    }

    /**
     * Counts the merged Recent alerts that are not regional. An alert with a null storyId is
     * counted. For example, three server alerts plus one regional alert give 3.
     */
    public static int getRecentAlertCount() {
        ArrayList<Alert> alerts = getAlert(AlertType.Recent);
        int count = 0;
        if (alerts != null) {
            for (Alert alert : alerts) {
                // Skip regional alerts (they have storyId prefix "regional_alert_")
                if (alert.getStoryId() != null && alert.getStoryId().startsWith("regional_alert_")) {
                    continue;
                }
                count++;
            }
        }
        Log.d(TAG, "Recent alert count (excluding regional): " + count);
        return count;
    }

    /**
     * Get current alert count directly from cached data in memory.
     * @return The total number of alerts (current recent + read, excluding regional)
     */
    public static int getCurrentAlertCount() {
        // Adds the non-regional counts of the merged Recent and Read lists. For example, three
        // Recent server alerts, one regional alert and two Read alerts give 3 + 2 = 5. A null
        // storyId counts as non-regional here, as it does in getRecentAlertCount.
        int recentCount = 0;
        int readCount = 0;

        // Count from Recent alerts (excluding regional)
        ArrayList<Alert> recentAlerts = getAlert(AlertType.Recent);
        if (recentAlerts != null) {
            for (Alert alert : recentAlerts) {
                if (alert.getStoryId() == null || !alert.getStoryId().startsWith("regional_alert_")) {
                    recentCount++;
                }
            }
        }

        // Count from Read alerts (excluding regional)
        ArrayList<Alert> readAlerts = getAlert(AlertType.Read);
        if (readAlerts != null) {
            for (Alert alert : readAlerts) {
                if (alert.getStoryId() == null || !alert.getStoryId().startsWith("regional_alert_")) {
                    readCount++;
                }
            }
        }

        int currentCount = recentCount + readCount;
        Log.d(TAG, "Current alert count (excluding regional): Recent=" +
                recentCount +
                ", Read=" + readCount + ", Total=" + currentCount);
        return currentCount;
    }

}
