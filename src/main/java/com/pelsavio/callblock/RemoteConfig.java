/*
 * Pulls feature flags, wording, keyword lists and upgrade settings from Firebase Remote Config and
 * copies them into SharedPrefHelper. initIfNeeded lets init run once, and init sets the minimum
 * fetch interval and starts fetchAndActivate. When that task succeeds, the completion callback
 * reads each key, logs it, converts the time-bomb timestamp and the locale JSON, writes every
 * value to preferences and reloads the second-phone survey. A failed task writes nothing, so the
 * preferences keep their earlier values. The static getDefault methods return built-in fallback
 * strings, and nothing in this class calls them.
 */
package com.pelsavio.callblock;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static. mFirebaseRemoteConfig is assigned at the start of init and read again
 * inside the fetch callback, which cannot fire before that assignment.
 */
public class RemoteConfig {
    private static final String TAG = RemoteConfig.class.getSimpleName();

    /**
     * Each key string must match a parameter name on the Remote Config server exactly. No in-app
     * defaults are set here, so a key the server lacks reads as the library's default for its
     * type: an empty string, 0 or false.
     */
    private static final String KEY_TIME_BOMB = "TIME_BOMB";
    private static final String KEY_TOTAL_SMS_COUNT = "TOTAL_SMS_COUNT";
    private static final String KEY_JUNK_SMS_PERCENT = "JUNK_SMS_PERCENT";
    private static final String KEY_SMS_RECOMMENDED_KEYWORD = "SMS_RECOMMENDED_KEYWORD";
    private static final String KEY_SMS_TRENDING_KEYWORD = "SMS_TRENDING_KEYWORD";
    private static final String KEY_SPAM_TEXT_TOP = "SPAM_TEXT_TOP";
    private static final String KEY_ENABLE_RATING_IN_HOME_PAGE = "ENABLE_RATING_IN_HOME_PAGE";
    private static final String KEY_ENABLE_2ND_PHONE_FEATURE = "ENABLE_2ND_PHONE_FEATURE";
    private static final String KEY_TREND_2ND_PHONE_VERIFY_NUMBER = "TREND_2ND_PHONE_VERIFY_NUMBER";
    private static final String KEY_ENABLE_FORCE_UPGRADE = "ENABLE_FORCE_UPGRADE";
    private static final String KEY_ENABLE_FORCE_UPGRADE_APP_INFO_LINK = "ENABLE_FORCE_UPGRADE_APP_INFO_LINK";
    private static final String KEY_ENABLE_FORCE_UPGRADE_DOWNLOAD_LINK = "ENABLE_FORCE_UPGRADE_DOWNLOAD_LINK";
    private static final String KEY_ENABLE_FORCE_UPGRADE_VERSION = "ENABLE_FORCE_UPGRADE_VERSION";
    private static final String KEY_IDP_PROMOTION_CARD = "IDP_PROMOTION_CARD";
    private static final String KEY_ENABLE_LOOKUP_CHATGPT_FEATURE = "ENABLE_LOOKUP_CHATGPT_FEATURE";
    private static final String KEY_SURVEY_2ND_PHONE_PRICE = "SURVEY_2ND_PHONE_PRICE";
    private static final String KEY_NEW_EULA_PAGE = "NEW_EULA_PAGE";
    private static final String KEY_ENABLE_TW_165_REPORT = "ENABLE_TW_165_REPORT";
    private static final String KEY_ENABLE_BANK_ACCOUNT_PROTECTION = "ENABLE_BANK_ACCOUNT_PROTECTION";
    /**
     * Unlike the other keys, this value is parsed as a JSON object holding a support_locale array,
     * and the resulting list is what gets stored.
     */
    private static final String KEY_SIMCARD_SUPPORTED_LOCALE = "SIMCARD_SUPPORTED_LOCALE";
    private static final String KEY_SCAM_CHECK_IMAGE_RESULT_WORDING = "SCAM_CHECK_IMAGE_RESULT_WORDING";
    private static final String KEY_SCAM_CHECK_VIDEO_PROMPT_WORDING = "SCAM_CHECK_VIDEO_PROMPT_WORDING";

    /**
     * Stays null until init runs; only the fetch callback reads it after that.
     */
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Read and written only inside the synchronized initIfNeeded, so the class lock orders every
     * access to it.
     */
    private static boolean initialized = false;

    /**
     * Initialize the Remote Config with thread safety.
     * This method will only run once and protect against concurrent calls.
     */
    public static synchronized void initIfNeeded() {
        // A second caller waits on the class lock and then returns here, so init runs at most once
        // through this path.
        if (initialized) {
            return;
        }
        // The flag is set before the fetch even starts, and init only launches an asynchronous
        // task. A fetch that later fails therefore leaves the flag true, and this method will not
        // try again.
        initialized = true;
        init();
    }

    /**
     * Each call starts a new fetch and registers another completion listener. Calling init
     * directly skips the once-only flag in initIfNeeded.
     */
    public static void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // For beta build, there is no restriction. Otherwise, should be 1hr
        long fetchInterval = 0;
        // Beta builds use 0 seconds, so every fetch goes to the server. Other builds use 3600
        // seconds (one hour), so values cached less than an hour earlier are served without a
        // network request.
        if (!Utils.isBetaBuild()) {
            fetchInterval = 3600;
        }
        Log.i(TAG, "fetchInterval: " + fetchInterval +
                ", isBetaBuild: " + Utils.isBetaBuild() +
                ", isDebugBuild: " + Utils.isDebugBuild() +
                ", BuildConfig.DEBUG: " + BuildConfig.DEBUG);

        // The interval is applied through settings rather than passed to each fetch, so it covers
        // every later fetch on this shared instance too.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetchInterval)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // fetchAndActivate both downloads and activates the values, so the getters in the callback
        // return the fetched values rather than the ones previously active.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // A failed task skips every write below, setRemoteConfigDone included, so
                        // the stored values and the done flag stay as they were.
                        if (task.isSuccessful()) {
                            // True when newly fetched values were activated; false when the active
                            // values were already current, in which case the code still re-reads
                            // and rewrites everything.
                            boolean updated = task.getResult();
                            Log.i(TAG, "Config params updated: " + updated);

                            // Each value goes into a local first. All preference writes happen
                            // together further down, after every read and the locale parsing have
                            // finished.
                            String timeBomb = mFirebaseRemoteConfig.getString(KEY_TIME_BOMB);
                            Log.i(TAG, "timeBomb: " + timeBomb);

                            // getLong and getDouble return 0 when the server value is missing or
                            // not numeric, and 0 is stored as-is.
                            long totalSmsCount = mFirebaseRemoteConfig.getLong(KEY_TOTAL_SMS_COUNT);
                            Log.i(TAG, "totalSmsCount: " + totalSmsCount);

                            double junkSmsPercent = mFirebaseRemoteConfig.getDouble(KEY_JUNK_SMS_PERCENT);
                            Log.i(TAG, "junkSmsPercent: " + junkSmsPercent);

                            String recommendKeyword = mFirebaseRemoteConfig.getString(KEY_SMS_RECOMMENDED_KEYWORD);
                            Log.i(TAG, "recommendKeyword: " + recommendKeyword);

                            String trendingKeyword = mFirebaseRemoteConfig.getString(KEY_SMS_TRENDING_KEYWORD);
                            Log.i(TAG, "trendingKeyword: " + trendingKeyword);

                            String spamTextTop = mFirebaseRemoteConfig.getString(KEY_SPAM_TEXT_TOP);
                            Log.i(TAG, "spamTextTop: " + spamTextTop);

                            boolean enableRatingInHomePage =
                                    mFirebaseRemoteConfig.getBoolean(KEY_ENABLE_RATING_IN_HOME_PAGE);
                            Log.i(TAG, "enableRatingInHomePage: " + enableRatingInHomePage);

                            boolean enable2ndPhoneFeature =
                                    mFirebaseRemoteConfig.getBoolean(KEY_ENABLE_2ND_PHONE_FEATURE);
                            Log.i(TAG, "enable2ndPhoneFeature: " + enable2ndPhoneFeature);

                            String trend2ndPhoneVerifyNumber =
                                    mFirebaseRemoteConfig.getString(KEY_TREND_2ND_PHONE_VERIFY_NUMBER);
                            // The verify number is kept out of info-level logging. Only a
                            // placeholder is written at info, and the real value appears only in
                            // the debug-level line that follows.
                            Log.i(TAG, "trend2ndPhoneFeature: hidden");
                            Log.d(TAG, "trend2ndPhoneFeature: " + trend2ndPhoneVerifyNumber);

                            boolean enableForceUpgrade =
                                    mFirebaseRemoteConfig.getBoolean(KEY_ENABLE_FORCE_UPGRADE);
                            Log.i(TAG, "enableForceUpgradeFeature: " + enableForceUpgrade);

                            // Expected shape is an object with a support_locale string array. For
                            // example, an array of two strings yields a two-element list, and
                            // those strings are stored unchanged.
                            String simcardSupportedLocale = mFirebaseRemoteConfig.getString(KEY_SIMCARD_SUPPORTED_LOCALE);
                            ArrayList<String> simcardSupportedLocaleList = new ArrayList<>();
                            try {
                                // A null, empty or whitespace-only value skips parsing, and an
                                // empty list is stored.
                                if (simcardSupportedLocale != null && !simcardSupportedLocale.trim().isEmpty()) {
                                    JSONObject jsonObject = new JSONObject(simcardSupportedLocale);
                                    // getJSONArray throws when the key is missing or is not an
                                    // array. The exception is caught below and the list stays
                                    // empty.
                                    JSONArray jsonArray = jsonObject.getJSONArray("support_locale");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        simcardSupportedLocaleList.add(jsonArray.getString(i));
                                    }
                                } else {
                                    Log.w(TAG, "simcardSupportedLocale config is empty, using default empty list");
                                }
                            } catch (JSONException e) {
                                // The fetch still counts as successful, and the list stored is
                                // whatever was added before the exception.
                                Log.e(TAG, "Failed to parse simcardSupportedLocale JSON: " + e.getMessage());
                            }
                            Log.i(TAG, "simcardSupportedLocale: " + simcardSupportedLocaleList);

                            String scamCheckImageResultWording =
                                    mFirebaseRemoteConfig.getString(KEY_SCAM_CHECK_IMAGE_RESULT_WORDING);
                            Log.i(TAG, "scamCheckImageResultWording: " + scamCheckImageResultWording);

                            String scamCheckVideoPromptWording =
                                    mFirebaseRemoteConfig.getString(KEY_SCAM_CHECK_VIDEO_PROMPT_WORDING);
                            Log.i(TAG, "scamCheckVideoPromptWording: " + scamCheckVideoPromptWording);

                            String forceUpgradeAppInfoLink =
                                mFirebaseRemoteConfig.getString(KEY_ENABLE_FORCE_UPGRADE_APP_INFO_LINK);
                            Log.i(TAG, "forceUpgradeAppInfoLink: " + forceUpgradeAppInfoLink);

                            String forceUpgradeDownloadLink =
                                mFirebaseRemoteConfig.getString(KEY_ENABLE_FORCE_UPGRADE_DOWNLOAD_LINK);
                            Log.i(TAG, "forceUpgradeDownloadLink: " + forceUpgradeDownloadLink);

                            String forceUpgradeVersion =
                                mFirebaseRemoteConfig.getString(KEY_ENABLE_FORCE_UPGRADE_VERSION);
                            Log.i(TAG, "forceUpgradeVersion: " + forceUpgradeVersion);

                            String idpPromotionCard =
                                mFirebaseRemoteConfig.getString(KEY_IDP_PROMOTION_CARD);
                            Log.i(TAG, "idpPromotionCardString: " + idpPromotionCard);

                            boolean enableLookupChatGPTFeature =
                                    mFirebaseRemoteConfig.getBoolean(KEY_ENABLE_LOOKUP_CHATGPT_FEATURE);
                            Log.i(TAG, "enableLookupChatGPTFeature: " + enableLookupChatGPTFeature);

                            String survey2ndPhonePrice =
                                    mFirebaseRemoteConfig.getString(KEY_SURVEY_2ND_PHONE_PRICE);
                            Log.i(TAG, "survey2ndPhonePrice: " + survey2ndPhonePrice);

                            boolean newEULAPage =
                                mFirebaseRemoteConfig.getBoolean(KEY_NEW_EULA_PAGE);
                            Log.i(TAG, "newEULAPage: " + newEULAPage);

                            boolean enableTW165Report =
                                    mFirebaseRemoteConfig.getBoolean(KEY_ENABLE_TW_165_REPORT);
                            Log.i(TAG, "enableTW165Report: " + enableTW165Report);

                            boolean enableBankAccountProtection =
                                    mFirebaseRemoteConfig.getBoolean(KEY_ENABLE_BANK_ACCOUNT_PROTECTION);
                            Log.i(TAG, "enableBankAccountProtection: " + enableBankAccountProtection);

                            // Stored as epoch milliseconds, or 0 when the server string cannot be
                            // parsed.
                            SharedPrefHelper.setTimeBomb(parseTimeBombTimestamp(timeBomb));
                            SharedPrefHelper.setGlobalTotalSmsCount(totalSmsCount);
                            // The double is narrowed to float for storage, so a value such as 12.5
                            // is stored exactly, while very precise fractions lose digits.
                            SharedPrefHelper.setGlobalJunkSmsPercent((float)junkSmsPercent);
                            SharedPrefHelper.setRecommendKeyword(recommendKeyword);
                            SharedPrefHelper.setTrendingKeyword(trendingKeyword);
                            SharedPrefHelper.setSpamTextTop(spamTextTop);
                            SharedPrefHelper.setShowRatingInHomePage(enableRatingInHomePage);
                            SharedPrefHelper.setEnable2ndPhoneFeature(enable2ndPhoneFeature);
                            SharedPrefHelper.setTrend2ndPhoneFeature(trend2ndPhoneVerifyNumber);
                            SharedPrefHelper.setEnableForceUpgradeFeature(enableForceUpgrade);
                            SharedPrefHelper.setEnableLookupChatGPTFeature(enableLookupChatGPTFeature);
                            SharedPrefHelper.setForceUpgradeAppInfoLink(forceUpgradeAppInfoLink);
                            SharedPrefHelper.setForceUpgradeDownloadLink(forceUpgradeDownloadLink);
                            SharedPrefHelper.setForceUpgradeVersion(forceUpgradeVersion);
                            SharedPrefHelper.setIDPPromoteText(idpPromotionCard);
                            SharedPrefHelper.setSurvey2ndPhonePrice(survey2ndPhonePrice);
                            SharedPrefHelper.setNewEULAPage(newEULAPage);
                            SharedPrefHelper.setEnableTW165Report(enableTW165Report);
                            SharedPrefHelper.setEnableBankAccountProtection(enableBankAccountProtection);
                            SharedPrefHelper.setScamCheckImageResultWording(scamCheckImageResultWording);
                            SharedPrefHelper.setScamCheckVideoPromptWording(scamCheckVideoPromptWording);
                            // The done flag is written after every value except the locale list,
                            // which is stored on the next line.
                            SharedPrefHelper.setRemoteConfigDone(true);
                            SharedPrefHelper.setSimCardSupportedLocale(simcardSupportedLocaleList);
                            // reload the 2nd phone survey
                            InAppSurveyUtil.getInstance().
                                    reloadSurvey(InAppSurveyUtil.SurveyType.SECOND_PHONE);
                        } else {
                            // Nothing is stored and no retry is scheduled here. A later fetch
                            // happens only if init is called again.
                            Log.e(TAG, "task failed");
                        }
                    }
                });
    }

    /**
     * Parse Time Bomb timestamp from ISO 8601 format (ending with Z) to long value
     *
     * @param timeBomb Time Bomb timestamp in format: yyyy-MM-dd'T'HH:mm:ss'Z'
     * @return Time in milliseconds since January 1, 1970, or 0 if parsing fails
     */
    private static long parseTimeBombTimestamp(String timeBomb) {
        // Stays 0 whenever parsing throws or yields no date, so callers get 0 for any unusable
        // input.
        long timeInMillis = 0;
        try {
            // Define the date format pattern with Z at the end
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // The trailing 'Z' in the pattern is matched as a literal character, not read as a
            // zone. Setting UTC here is what makes the time UTC; without it the device's zone
            // offset would shift the result. For example, a value one minute after the epoch start
            // parses to 60000.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // the Z: a UTC time
            // An empty or malformed string throws ParseException, which is caught below. parse
            // reads from the start and may leave trailing text after the Z unread, so such extra
            // text does not cause a failure.
            Date date = sdf.parse(timeBomb);
            if (date != null) {
                timeInMillis = date.getTime();
                Log.d(TAG, "parseTimeBombTimestamp " + timeBomb + " to timestamp: " + timeInMillis);
            }
        } catch (ParseException e) {
            // Failure is logged, not rethrown, so the caller in init stores the 0 default.
            Log.e(TAG, "parseTimeBombTimestamp failed " + e.getMessage());
        }
        // Milliseconds since the epoch, UTC, the unit passed to SharedPrefHelper.setTimeBomb.
        return timeInMillis;
    }

    /**
     * Get Default Trending Keyword
     * @return Default trending keyword in JSON format
     */
    public static String getDefaultTrendingKeyword() {
        // Default trending keyword in JSON format
        String defaultTrendingKeyword = "{\n" +
                "  \"createDate\": \"20221212\",\n" +
                "  \"textList\": [\n" +
                "    {\n" +
                "      \"text\": \"Enjoy a sweet NEW reward for half price when you order in the SONIC App! See app for details: *** Txt STOP to end\",\n" +
                "      \"label\": [\n" +
                "        \"Spam\"\n" +
                "      ],\n" +
                "      \"keywords\": [\n" +
                "        \"Enjoy\",\n" +
                "        \"reward\",\n" +
                "        \"order\"\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"text\": \"There's still time! Save up to 80% off smart home tech until midnight tonight! Shop it all here ***\",\n" +
                "      \"label\": [\n" +
                "        \"Spam\"\n" +
                "      ],\n" +
                "      \"keywords\": [\n" +
                "        \"until\",\n" +
                "        \"tonight\",\n" +
                "        \"Shop\"\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"text\": \"The federal Affordable Connectivity Program is here to help. See if you're eligible to save $30 on your monthly phone bill. Checking your eligibility is easier than you think! See if you qualify in just a few minutes: ***\",\n" +
                "      \"label\": [\n" +
                "        \"Spam\"\n" +
                "      ],\n" +
                "      \"keywords\": [\n" +
                "        \"eligible\",\n" +
                "        \"Checking\",\n" +
                "        \"easier\"\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"text\": \"It's the most WINderful time of the year! Unwrap your daily gift now. *** Txt HELP 4 Info, STOP 2 End\",\n" +
                "      \"label\": [\n" +
                "        \"Spam\"\n" +
                "      ],\n" +
                "      \"keywords\": [\n" +
                "        \"WINderful\"\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"text\": \"2, 3 & 4 Bedroom, 2 Bath Homes from $599/mo! *** - Bad credit & Zero down available Reply Stop to OPTOUT\",\n" +
                "      \"label\": [\n" +
                "        \"Spam\"\n" +
                "      ],\n" +
                "      \"keywords\": [\n" +
                "        \"Bad credit\",\n" +
                "        \"available\"\n" +
                "      ]\n" +
                "    }\n" +
                "  ]\n" +
                "}";
        // A JSON object with createDate and a textList of entries, each holding text, a label
        // array and a keywords array. Every keyword appears verbatim in its own text, so changing
        // a text means changing its keywords to match.
        return defaultTrendingKeyword;
    }

    /**
     * Get Default Spam Text Top
     * @return Default spam text top in JSON format
     */
    public static String getDefaultSpamTextTop() {
        // Default spam text top in JSON format
        String defaultSpamTextTop = "{\n" +
                "  \"createDate\": \"20221212\",\n" +
                "  \"textList\": [\n" +
                "    {\n" +
                "      \"rank\": 1,\n" +
                "      \"top\": \"Top1\",\n" +
                "      \"text\": \"Its Sonny with Walmart. Im pleased to present you are 1 of 3 WINNERS. CLAIM your prize now: ***\",\n" +
                "      \"count\": \"8644\",\n" +
                "      \"label\": [\n" +
                "        \"Scam\"\n" +
                "      ],\n" +
                "      \"keywords\": [\n" +
                "        \"Sonny\",\n" +
                "        \"1 of 3 WINNERS\"\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"rank\": 2,\n" +
                "      \"top\": \"Top2\",\n" +
                "      \"text\": \"delivery for: Can you please confirm if this stuck deIivery belongs to you?\u00a0***\",\n" +
                "      \"count\": \"6104\",\n" +
                "      \"label\": [\n" +
                "        \"Scam\"\n" +
                "      ],\n" +
                "      \"keywords\": [\n" +
                "        \"confirm\",\n" +
                "        \"stuck deIivery\"\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"rank\": 3,\n" +
                "      \"top\": \"Top3\",\n" +
                "      \"text\": \"Your Amazon account has been disabIed, because we have detected suspicious activity on your account. Recovery your account immediately by click Iink beIow: *** PIease take action on your account within 48 hours to avoid permanent suspension.\",\n" +
                "      \"count\": \"1676\",\n" +
                "      \"label\": [\n" +
                "        \"Scam\"\n" +
                "      ],\n" +
                "      \"keywords\": [\n" +
                "        \"account\",\n" +
                "        \"disabIed\",\n" +
                "        \"Recovery\"\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"rank\": 4,\n" +
                "      \"top\": \"Top4\",\n" +
                "      \"text\": \"Jobhunt: you have a job interview waiting for you here! This might be your ticket to a brighter future. *** STOP to end\",\n" +
                "      \"count\": \"1513\",\n" +
                "      \"label\": [\n" +
                "        \"Scam\"\n" +
                "      ],\n" +
                "      \"keywords\": [\n" +
                "        \"Jobhunt\",\n" +
                "        \"interview\"\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"rank\": 5,\n" +
                "      \"top\": \"Top5\",\n" +
                "      \"text\": \"Your PaypaI's account has been Iimited, because we have detected suspicious activity on your account. Recover your account immediateIy by cIick link bellow: *** PIease take action on your account within 48 hours to avoid permanent suspension.\",\n" +
                "      \"count\": \"1350\",\n" +
                "      \"label\": [\n" +
                "        \"Scam\"\n" +
                "      ],\n" +
                "      \"keywords\": [\n" +
                "        \"account\",\n" +
                "        \"Iimited\",\n" +
                "        \"Recover\"\n" +
                "      ]\n" +
                "    }\n" +
                "  ]\n" +
                "}";
        // Same outer shape as the trending default, with three extra fields per entry: a numeric
        // rank from 1 to 5, a top label and a count given as a string. Counts fall as rank rises,
        // from 8644 at rank 1 to 1350 at rank 5. Several keywords use the same unusual letter
        // spellings as their texts and must stay identical to them. The escape in the rank 2 text
        // is a non-breaking space, not an ordinary space.
        return defaultSpamTextTop;
    }

    /**
     * Get Default Trend 2nd Phone Verify Number
     * @return Default trend 2nd phone verify number
     */
    public static String getDefaultTrend2ndVerifyNumber() {
        // Default trend 2nd phone verify number
        String defaultTrend2ndVerifyNumber = "+12025550147";
        // Returns the same fixed string on every call. Nothing is read from Remote Config or
        // preferences here.
        return defaultTrend2ndVerifyNumber;
    }
}
