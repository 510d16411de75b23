/*
 * Static accessors over Android SharedPreferences that save and load app settings, one-time flags,
 * identifiers, counters, timestamps and cached JSON text. Nearly every method opens the private
 * file named by pref through Global.sharedContext. It then either reads one key with a fixed
 * default or writes one key with apply(), which updates the in-memory copy at once and writes to
 * disk later. News articles and hidden SMS thread lists live in their own files, and getAppId also
 * reads the tmc module's file and reconciles the two copies of the app id. Global.sharedContext
 * must be assigned before the first call, and the stored key texts must not change, or values
 * saved on devices become unreachable.
 */
package com.pelsavio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelsavio.callblock.RemoteConfig;
import com.pelsavio.callblock.model.LookupMessageItem;
import com.pelsavio.callblock.model.NewsArticleItem;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.data.Response.base.SecondPhoneNumber;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

/**
 * Holds no instance state, since every member is static. The only shared state is the preference
 * files, and SharedPreferences caches one instance per file name, so every caller in the process
 * sees the same map.
 */
public class SharedPrefHelper {

    /**
     * Name of the main preference file. Every accessor except the news cache, the hidden SMS lists
     * and the tmc read in getAppId uses it, and clearAll empties only this file.
     */
    private static String pref = "shared_pref";
    /**
     * File owned by the tmc module. This class reads it only inside getAppId.
     */
    private static String tmcPref = "tmc_module_pref";
    /**
     * Key inside the tmc file. Its text matches kAppId, but it lives in a different file, so the
     * two values stay independent until getAppId copies one over the other.
     */
    private static String tmcKeyAppId = "app_id";

    /**
     * Each k-prefixed string is the literal key written to storage. Renaming a constant is
     * harmless, but changing its text makes values already saved under the old text unreadable,
     * because getters silently fall back to their defaults.
     */
    private static String kDeviceId = "device_id";
    private static String kUUID = "uuid";
    private static String kCustomId = "custom_id";
    private static String kLastRedeemCode = "last_redeem_code";
    private static String kFirebaseToken = "firebase_token";
    private static String kVisitFrom = "visit_from";
    private static String kDownloadFrom = "download_from";
    private static String kUtmSource = "utm_source";
    private static String kPadChannel = "pad_channel";
    private static String kOneLinkSource = "one_link_source";
    private static String kOneLinkURL = "one_link_url";
    private static String kSessionPostTime = "session_post_time";
    private static String kIsFirstOpen = "is_first_open";
    private static String kServerEndPoint = "server_end_point";
    private static String kEulaAccepted = "eula_accepted";
    private static String kV2EulaAccepted = "v2_eula_accepted";
    private static String kHelpToImprove = "help_to_improve";
    private static String kSMSFilterEnabled = "sms_filter_enabled";
    private static String kIntroPageDone = "intro_page_done";
    private static String kPermissinPageDone = "permission_page_done";
    private static String kShowPermissionPromoNotification = "show_permission_promo_notification";
    private static String kInAppSurveyVersion = "in_app_survey_version";
    private static String kInAppSurveyVersionDone = "in_app_survey_version_done";
    private static String kFirebaseTokenSent = "firebase_token_sent";
    private static String kAppId = "app_id";
    private static String kAuthToken = "auth_token";
    private static String kAuthState = "auth_state";
    private static String kUserLoginCompleted = "user_login_completed";
    private static String kSubscriptionEid = "subscription_eid";
    private static String kEntitlementEid = "entitlement_eid";
    private static String kLicenseActivationKey = "license_activation_key";
    private static String kSubscriptionType = "subscription_type";
    private static String kContainAlertService = "contain_alert_service";
    private static String kContainCaringCircleFeature = "contain_caring_circle_feature";
    /**
     * Unlike most keys, these two use the constant's own name as the stored key text, so the
     * stored key is the exact identifier spelling.
     */
    private static final String kContainAppScanFeature = "kContainAppScanFeature";
    private static final String kForceAppScanFeatureDebug = "kForceAppScanFeatureDebug";
    private static String kPlanUid = "plan_uid";
    private static String kLicenseState = "license_state";
    private static String kPreviousLicenseState = "previous_license_state";
    private static String kLicenseStateBeforeSignIn = "license_state_before_sign_in";
    private static String kLicenseResponse = "license_response";
    private static String kLicenseProperty = "license_property";
    private static String kEntitlementDimensionEid = "entitlement_dimension_eid";
    private static String kTrialToast = "trial_toast";
    private static String kBusinessEntityUID = "business_entity_uid";
    private static String kNotificationEnabled = "notification_enabled";
    private static String kLastUpdatePattern = "last_update_pattern";
    private static String kPatternUpdatePending = "pattern_update_pending";
    private static String kNeedCheckCallPermission = "need_check_call_permission";
    private static String kNeedCheckSMSPermission = "need_check_sms_permission";
    private static String kNeedOpenOverlayPermissionSetting = "need_open_overlay_permission_setting";
    private static String kLastDefaultSMSPermission = "last_default_sms_permission";
    private static String kLastCallerIDPermission = "last_caller_id_permission";
    private static String kLastOverlayPermission = "last_overlay_permission";
    private static String kLastContactPermission = "last_contact_permission";
    private static String kRecentCallDeleteCount = "recent_call_delete_count";
    private static String kGlobalTotalSmsCount = "global_total_sms_count";
    private static String kGlobalJunkSmsPercent = "global_junk_sms_percent";
    private static String kTimeBomb = "time_bomb";
    private static String kRecommendKeyword = "recommend_keyword";
    private static String kTrendingKeyword = "trending_keyword";
    private static String kSpamTextTop = "spam_text_top";
    private static String kNewsArticleCache = "news_article_cache";
    private static String kTotalSmsCount = "total_sms_count";
    private static String kJunkSmsPercent = "junk_sms_percent";
    private static String kRiskCheckCount = "risk_check_count";
    private static String kMainSearchCount = "main_search_count";
    private static String kLastShowPromoTimestamp = "last_show_promo_timestamp";
    /**
     * Prefix joined with a type string by isIapCompleted and setIapCompleted, giving one
     * independent boolean per type.
     */
    private static String IAP_COMPLETED_PREFIX = "iap_completed_";
    private static String kRatingPopupShown = "rating_popup_shown";
    private static String kLaunchTime = "launch_time";
    private static String kIsPremium = "is_premium";
    private static String kIsWTPEnabled = "is_wtp_enabled";
    private static String kCallPermissionEventSent = "call_permission_event_sent";
    private static String kSMSPermissionEventSent = "sms_permission_event_sent";
    private static String kSMSPermissionDefaultEventSent = "sms_permission_default_event_sent";
    private static String kWTPPermissionEventSent = "wtp_permission_event_sent";
    private static String kCallDialogPositionX = "call_dialog_position_x";
    private static String kCallDialogPositionY = "call_dialog_position_y";
    private static String kCallResultPopupDragToMoveShown = "call_result_popup_drag_to_move_shown";
    private static String kFilterUnknownCaller = "filter_unknown_caller";
    private static String kFilterSuspiciousCaller = "filter_suspicious_caller";
    private static String kFilterInternationalCaller = "filter_international_caller";
    private static String kFilterUnknown = "filter_unknown";
    private static String kFilterEmail = "filter_email";
    private static String kFilterShortCode = "filter_short_code";
    /**
     * setFilterLink and getFilterLink use this key text exactly as written. Altering it would drop
     * every user's saved choice for this filter.
     */
    private static String kFilterLink = "filter_kink";
    private static String kSMSFilterSetupTime = "smsfilter_setup_time";
    private static String kLastSpamFilterNotificationTime = "last_spam_filter_notification_time";
    private static String kIsShowRatingInHomePage = "is_show_rating_in_home_page";
    private static String kEnable2ndPhoneFeature = "enable_2nd_phone_feature";
    private static String kTrend2ndPhoneFeature = "trend_2nd_phone_feature";
    private static String kEnableLookupChatGPTFeature = "enable_lookup_chatgpt_feature";
    private static String kScamCheckExampleShown = "scam_check_example_shown";
    private static String kScamCheckTipsShown = "scam_check_tips_shown";
    private static String kEnableForceUpgradeFeature = "enable_force_upgrade_feature";
    private static String kForceUpgradeAppInfoLink = "force_upgrade_app_info_link";
    private static String kForceUpgradeDownloadLink = "force_upgrade_download_link";
    private static String kForceUpgradeVersion = "force_upgrade_app_version";
    private static String kIDPPromoteText = "idp_promote_text";
    private static String kSurvey2ndPhonePrice = "survey_2nd_phone_price";
    private static String kRemoteConfigDone = "remote_config_done";
    private static String kNewEULAPage = "new_eula_page";
    private static String kNeedShowCheckKeywordFilterDialog = "need_show_check_keyword_filter_dialog";
    private static String kHideAddKeywordButton = "hide_add_keyword_button";
    /**
     * Separate file that holds only the news article cache, so clearAll leaves the cached articles
     * in place.
     */
    private static String newsPref = "news_article_pref";
    /**
     * Separate file for hidden SMS thread ids. clearAll does not touch it either.
     */
    private static String smsHiddenPref = "sms_thread_hidden_pref";
    /**
     * Format pattern whose %s is filled with the lower-cased DataSet constant name, so each data
     * set keeps its own list under its own key.
     */
    private static String kSMSThreadHiddenCache = "sms_thread_%s_hidden_cache";
    private static String kSaveSearchMessageHistory = "save_search_message_history";
    private static String kLastReplied = "last_replied";
    private static String kLastRepliedDate = "last_replied_date";
    private static String k2ndPhoneBindNextCooldown = "2nd_phone_bind_next_cooldown";
    private static String k10DLCInfoDialogShown = "10_dlc_info_dialog_shown";
    private static String k2ndPhoneBindPending = "2nd_phone_bind_pending";
    private static String k2ndPhoneBindPendingNumber = "2nd_phone_bind_pending_number";
    private static String k2ndPhoneHiddenInDashboard = "2nd_phone_hidden_in_dashboard";
    private static String kNeedSendFirstIntrest = "need_send_first_intrest";
    private static String kScamCheckImageResultWording = "scam_check_image_result_wording";
    private static String kScamCheckVideoPromptWording = "scam_check_video_prompt_wording";
    private static String kLastScamCheckTime = "last_scam_check_time";
    private static String kLastDeepfakeTime = "last_deepfake_time";
    private static String kLastUsedFeature = "last_used_feature";
    private static String kLastUsedFeatureTime = "last_used_feature_time";
    private static String kPurchaseSource = "purchase_source";

    private static String kVirtualPhoneNumber = "virtual_phone_number";
    private static String kValidatedPhoneNumber = "validated_phone_number";
    private static String kVirtualPhoneNumberStatus = "virtual_phone_number_status";
    private static String kVirtualPhoneNumberExtended = "virtual_phone_number_extended";
    private static String kVirtualPhoneNumberExpiredAt = "virtual_phone_number_expired_at";
    private static String kVirtualPhoneNumberExpirePanelClicked = "virtual_phone_number_expire_panel_clicked";
    private static String kVirtualPhoneNumberRemoved = "virtual_phone_number_removed";
    private static String kVirtualPhoneNumberRecycled = "virtual_phone_number_recycled";
    private static String kChatGPTUsageDisclaimerAccepted = "chatGPT_usage_disclaimer_accepted";

    private static String kSimCardCountryCode = "sim_card_country_code";
    private static String kSimCardSupportedLocale = "sim_card_supported_locale";

    private static String kAuthResult = "auth_result";
    private static String kIAPPriceCacheMonthly = "iap_price_cache_monthly";
    private static String kIAPPriceCacheYearly = "iap_price_cache_yearly";
    private static String kIAPPriceCacheFamily3UMonthly = "iap_price_cache_family_3u_monthly";
    private static String kIAPPriceCacheFamily3UYearly = "iap_price_cache_family_3u_yearly";
    private static String kIAPPriceCacheFamily6UMonthly = "iap_price_cache_family_6u_monthly";
    private static String kIAPPriceCacheFamily6UYearly = "iap_price_cache_family_6u_yearly";
    private static String kIAPPriceCacheScamAlertMonthly = "iap_price_cache_scamalert_monthly";
    private static String kIAPPriceCacheScamAlertYearly = "iap_price_cache_scamalert_yearly";
    private static String kIAPPriceCacheFamilyScamAlert3UMonthly = "iap_price_cache_family_scamalert_3u_monthly";
    private static String kIAPPriceCacheFamilyScamAlert3UYearly = "iap_price_cache_family_scamalert_3u_yearly";
    private static String kIAPPriceCurrencyCache = "iap_price_currency_cache";
    private static String kUseFakeSim = "use_fake_sim";

    private static String kLicenseNotification3dShown = "license_notification_3d_shown";
    private static String kLicenseNotification1dShown = "license_notification_1d_shown";
    private static String kLicenseNotificationExpiredShown = "license_notification_expired_shown";
    private static String kLicenseNotificationExpired1dShown = "license_notification_expired_1d_shown";
    private static String kLicenseNotificationExpired3dShown = "license_notification_expired_3d_shown";
    private static String kLicenseNotificationExpired7dShown = "license_notification_expired_7d_shown";
    private static String kLicenseNotificationExpired10dShown = "license_notification_expired_10d_shown";
    private static String kLicenseNotificationExpired30dShown = "license_notification_expired_30d_shown";
    private static String kNextLicenseNotificationTime = "next_license_notification_time";
    private static String kCallblockTipShown = "callblock_tip_shown";
    private static String kAlertRecentData = "alert_recent_data";
    private static String kAlertReadData = "alert_read_data";
    private static String kRegionalAlertRecentData = "regional_alert_recent_data";
    private static String kRegionalAlertReadData = "regional_alert_read_data";
    private static String kScamRadarIntroShown = "scam_radar_intro_shown";

    private static String kLastReadAlertTimestamp = "last_read_alert_timestamp";

    /**
     * Prefix joined with a profile id, giving one last-read timestamp per member instead of one
     * shared value.
     */
    private static String kMemberLastReadAlertTimestampPrefix = "member_last_read_alert_timestamp_";

    private static String kCCInviteCode = "cc_invite_code";
    private static String kCaringCircleInviteAccessToken = "caring_circle_invite_access_token";
    private static String kCaringCircleInviteId = "caring_circle_invite_id";
    private static String kCaringCircleInviteProfileId = "caring_circle_invite_profile_id";
    private static String kCaringCircleInviteValidTime = "caring_circle_invite_valid_time";
    private static String kLastScamDetectedTime = "last_scam_detected_time";
    private static String kLastScamNotificationClickedTime = "last_scam_notification_clicked_time";
    private static String kLastMemberAlertClickedTime = "last_member_alert_clicked_time";

    private static String kCaringCirclePromoteDialogShown = "caring_circle_promote_dialog_shown";
    private static String kJustCompletedIAP = "just_completed_iap";
    private static String kShouldShowCCPromoteDialogAfterUpgrade = "should_show_cc_promote_dialog_after_upgrade";
    private static String kCcPromoPromptedEpisode = "cc_promo_prompted_episode";
    private static String kIAPPreviousLicenseState = "iap_previous_license_state";
    private static String kIAPPreviousHasCaringCircleFeature = "iap_previous_has_caring_circle_feature";
    private static String kLastKnownHasCaringCircleFeature = "last_known_has_caring_circle_feature";
    private static String kLastKnownSubscriptionEid = "last_known_subscription_eid";

    private static String kAppLinkProductId = "app_link_product_id";
    private static String kAppLinkSource = "app_link_source";
    private static String kAppLinkUtmSource = "app_link_utm_source";
    private static String kAppLinkRedeemCode = "app_link_redeem_code";
    private static String kAppLinkTimestamp = "app_link_timestamp";

    // License Expired Notification
    private static String kLastLicenseExpireTime = "last_license_expire_time";

    private static String kIsScamCheckSecureModeEnabled = "is_scam_check_secure_mode_enabled";
    private static String kScamAlertSurveyEverShown = "scam_alert_survey_ever_shown";
    private static String kScamAlertAddContactDCNShown = "scam_alert_add_contact_dcn_shown";
    private static String kScamAlertSurveyTrigger = "scam_alert_survey_trigger";
    private static String kShouldGoPurchasePageAfterReadScamAlert = "should_go_purchase_page_after_read_scam_alert";
    private static String kIsNewScamAlertReceived = "is_new_scam_alert_received";

    private static String kForceOnboardingDebugEnabled = "force_onboarding_debug_enabled";

    private static String kCCSafetyReportEnabled = "kCCSafetyReportEnabled";

    private static String kOnboardingFullySkipped = "onboarding_fully_skipped";

    private static String kHomeIntroPage = "home_intro_page";
    private static String kHomeIntroPageDone = "home_intro_page_done";

    private static String kEnableBankAccountProtection = "enable_bank_account_protection";

    private static String kEnableTW165Report = "enable_tw_165_report";

    private static String kSafeEngagementStartTime = "safe_engagement_start_time";
    private static String kSafeEngagementEndTime = "safe_engagement_end_time";
    private static String kLastAppEventWeeklyTimestamp = "last_app_event_weekly_timestamp";

    /**
     * Tag passed to Log.d by getLicenseState and setPurchaseSource.
     */
    static final String TAG = "SharedPrefHelper";

    /**
     * Only the main file is emptied. The news cache, the hidden SMS lists and the tmc module's
     * file keep their contents, so a full reset also has to clear those stores separately.
     */
    public static void clearAll() {
        // clear() with apply() empties the in-memory map at once. The loop below then removes,
        // each with a synchronous commit(), any key that getAll() still reports.
        Global.sharedContext.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().clear().apply();
        // getAll() returns a copy of the entries, so removing keys inside the loop does not
        // disturb the iteration.
        Set<? extends Map.Entry<String,?>> prefs = Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getAll().entrySet();
        for (Map.Entry<String, ?> entry : prefs) {
            Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().remove(entry.getKey()).commit();
        }
    }

    /**
     * Android treats putString with a null value like remove, so storing null here makes
     * getDeviceId fall back to its empty-string default.
     */
    public static void setDeviceId(String id) {
        // apply() makes the value visible to the next read in this process immediately, but the
        // disk write runs in the background and can be lost if the process dies first.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kDeviceId, id).apply();
    }

    public static String getDeviceId() {
        // Returns an empty string, not null, when nothing was stored. Most String getters in this
        // class share that default, so callers test with isEmpty rather than a null check.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kDeviceId, "");
    }

    /**
     * The UUID, device id and custom id are three independent keys. Writing one never updates the
     * others.
     */
    public static void setUUID(String uuid) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kUUID, uuid).apply();
    }

    public static String getUUID() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kUUID, "");
    }

    public static void setCustomId(String id) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kCustomId, id).apply();
    }

    public static String getCustomId() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kCustomId, "");
    }

    /**
     * Kept apart from the app-link redeem code. setAppLinkParams and clearAppLinkParams never
     * touch this key.
     */
    public static void setLastRedeemCode(String redeemCode) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kLastRedeemCode, redeemCode).apply();
    }

    public static String getLastRedeemCode() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kLastRedeemCode, "");
    }

    /**
     * The one-link source and URL are separate keys with no combined setter. Callers that need
     * both must write both.
     */
    public static void setOneLinkSource(String source) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kOneLinkSource, source).apply();
    }

    public static String getOneLinkSource() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kOneLinkSource, "");
    }

    public static void setOneLinkURL(String url) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kOneLinkURL, url).apply();
    }

    public static String getOneLinkURL() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kOneLinkURL, "");
    }

    /**
     * The session post time is kept as text, not as a long. Any parsing is left to callers, and
     * the getter yields an empty string when the time is unset.
     */
    public static void setWseSessionPostTime(String time) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kSessionPostTime, time).apply();
    }

    public static String getWseSessionPostTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kSessionPostTime, "");
    }

    public static void setIsFirstOpen(boolean isFirst) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kIsFirstOpen, isFirst).apply();
    }

    public static boolean getIsFirstOpen() {
        // Defaults to true, so a fresh install or a cleared file reads as a first open until
        // setIsFirstOpen(false) is stored.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kIsFirstOpen, true);
    }

    public static void setServerEndPoint(String endpoint) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kServerEndPoint, endpoint).apply();
    }

    public static String getServerEndPoint() {
        // An empty string comes back when no endpoint was saved, so callers must supply their own
        // fallback address.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kServerEndPoint, "");
    }

    public static void setEulaAccepted(boolean accepted) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kEulaAccepted, accepted).apply();
    }

    public static boolean getEulaAccepted() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kEulaAccepted, false);
    }

    /**
     * The V2 acceptance flag uses its own key. Accepting one version does not set the other, and
     * each reads false until written.
     */
    public static void setV2EulaAccepted(boolean accepted) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kV2EulaAccepted, accepted).apply();
    }

    public static boolean getV2EulaAccepted() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kV2EulaAccepted, false);
    }

    public static void setHelpImprove(boolean enable) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kHelpToImprove, enable).apply();
    }

    public static boolean getHelpImprove() {
        // Defaults to true, so an unset value reads as opted in rather than opted out.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kHelpToImprove, true);
    }

    public static void setEnableBankAccountProtection(boolean enabled) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kEnableBankAccountProtection, enabled).apply();
    }

    public static boolean getEnableBankAccountProtection() {
        // Feature toggle that reads false until explicitly enabled. getEnableTW165Report below
        // follows the same pattern with its own key.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kEnableBankAccountProtection, false);
    }

    public static void setEnableTW165Report(boolean enabled) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kEnableTW165Report, enabled).apply();
    }

    public static boolean getEnableTW165Report() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kEnableTW165Report, false);
    }

    public static void setSMSFilterEnabled(boolean enabled) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kSMSFilterEnabled, enabled).apply();
    }

    public static boolean getSMSFilterEnabled() {
        // Only whether the SMS filter is on is stored here. The time it was set up lives under a
        // separate key written by setSMSFilterSetupTime.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kSMSFilterEnabled, false);
    }

    public static void setPermissionPageDone(boolean done) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kPermissinPageDone, done).apply();
    }

    public static boolean getPermissionPageDone() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kPermissinPageDone, false);
    }

    public static void setIntroPageDone(boolean done) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kIntroPageDone, done).apply();
    }

    public static boolean getIntroPageDone() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kIntroPageDone, false);
    }

    /**
     * getHomeIntroPage and getHomeIntroPageDone use two independent keys. Setting one leaves the
     * other at its false default.
     */
    public static void setHomeIntroPage(boolean done) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kHomeIntroPage, done).apply();
    }

    public static boolean getHomeIntroPage() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kHomeIntroPage, false);
    }

    public static void setHomeIntroPageDone(boolean done) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kHomeIntroPageDone, done).apply();
    }

    public static boolean getHomeIntroPageDone() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kHomeIntroPageDone, false);
    }

    /**
     * Stored independently of the intro and permission page flags. Marking onboarding as skipped
     * does not mark those pages done.
     */
    public static void setOnboardingFullySkipped(boolean skipped) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kOnboardingFullySkipped, skipped).apply();
    }

    public static boolean getOnboardingFullySkipped() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kOnboardingFullySkipped, false);
    }

    private static String kUpgradePromoShown = "upgrade_promo_listener_shown";

    public static void setUpgradePromoShown(boolean llProductShown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kUpgradePromoShown, llProductShown).apply();
    }

    public static boolean getUpgradePromoShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kUpgradePromoShown, false);
    }

    private static String kAppScanUpgradePromoShown = "app_scan_upgrade_promo_shown";

    /**
     * The shown, debug and pending promo flags below each have their own key and default false.
     * None of the setters changes another flag.
     */
    public static void setAppScanUpgradePromoShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kAppScanUpgradePromoShown, shown).apply();
    }

    public static boolean getAppScanUpgradePromoShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kAppScanUpgradePromoShown, false);
    }

    private static String kAppScanUpgradePromoDebug = "app_scan_upgrade_promo_debug";

    public static void setAppScanUpgradePromoDebug(boolean enabled) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kAppScanUpgradePromoDebug, enabled).apply();
    }

    public static boolean getAppScanUpgradePromoDebug() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kAppScanUpgradePromoDebug, false);
    }

    private static String kAppScanUpgradePromoPending = "app_scan_upgrade_promo_pending";

    public static void setAppScanUpgradePromoPending(boolean pending) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kAppScanUpgradePromoPending, pending).apply();
    }

    public static boolean getAppScanUpgradePromoPending() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kAppScanUpgradePromoPending, false);
    }

    public static void setShowPermissionPromoNotification(boolean show) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kShowPermissionPromoNotification, show).apply();
    }

    public static boolean getShowPermissionPromoNotification() {
        // Defaults to true, so the promo notification counts as wanted until something stores
        // false.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kShowPermissionPromoNotification, true);
    }

    /**
     * The key is kInAppSurveyVersion plus "_" plus eventType. For an event type launch it becomes
     * in_app_survey_version_launch, so each event type keeps its own shown version.
     */
    public static void setInAppSurveyVersionShow(String eventType, String version) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kInAppSurveyVersion + "_" + eventType, version).apply();
    }

    public static String getInAppSurveyVersionShow(String eventType) {
        // Returns an empty string for an event type that has never been recorded.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kInAppSurveyVersion + "_" + eventType, "");
    }

    /**
     * Uses the _done key family. For event type launch the key is
     * in_app_survey_version_done_launch, which is separate from the shown version of the same
     * event.
     */
    public static void setInAppSurveyVersionDone(String eventType, String version) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kInAppSurveyVersionDone + "_" + eventType, version).apply();
    }

    public static String getInAppSurveyVersionDone(String eventType) {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kInAppSurveyVersionDone + "_" + eventType, "");
    }

    public static void setNotificationEnabled(boolean enabled) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kNotificationEnabled, enabled).apply();
    }

    public static boolean getNotificationEnabled() {
        // Reads false until setNotificationEnabled stores a value.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kNotificationEnabled, false);
    }

    public static void setFirebaseTokenSent(boolean sent) {
        // This flag is not reset when setFirebaseToken stores a new token. Callers that need the
        // new token resent must clear it themselves.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kFirebaseTokenSent, sent).apply();
    }

    public static boolean getFirebaseTokenSent() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kFirebaseTokenSent, false);
    }

    /**
     * Writes only this file's copy. getAppId may replace it on the next read if the tmc module
     * holds a different non-empty id.
     */
    public static void setAppId(String appId) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kAppId, appId).apply();
    }

    /**
     * Reconciles two copies of the app id, this file's and the tmc module's, and can write to
     * either one, so even a read may change stored state.
     */
    public static String getAppId() {
        String cbAppId = Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kAppId, "");
        String tmcAppId = Global.sharedContext.getSharedPreferences(tmcPref, MODE_PRIVATE).getString(tmcKeyAppId, "");

        // The tmc copy wins whenever it is non-empty and differs. For local B and tmc A, A is
        // stored locally and returned. Equal values, or both empty, fall through to the final
        // return unchanged.
        if (!TextUtils.isEmpty(tmcAppId) && !TextUtils.equals(cbAppId, tmcAppId)) {
            // sync cb appId with tmcAppId
            setAppId(tmcAppId);
            return tmcAppId;
        } else if (TextUtils.isEmpty(tmcAppId) && !TextUtils.isEmpty(cbAppId)) {
            // Reached when the tmc copy is empty but a local id exists. With no auth token the
            // local id is wiped, so local B with an empty token returns an empty string.
            if (TextUtils.isEmpty(getAuthToken())) {
                // appId sign out
                setAppId("");
                // The local variable is cleared as well, so the final return gives the empty
                // string just stored instead of the stale id.
                cbAppId = "";
            } else {
                // reset tmcAppId by saving to tmcModule's sharePref
                if (com.pelsavio.tmcmodule.SharedPrefHelper.isInitialized()) {
                    com.pelsavio.tmcmodule.SharedPrefHelper.setAppId(cbAppId);
                }
            }
        }

        // Returns the local id: either unchanged, or empty if the no-token branch cleared it.
        return cbAppId;
    }

    /**
     * The subscription, entitlement and entitlement dimension ids each use their own key, with an
     * empty-string default and no combined setter.
     */
    public static void setSubscriptionEid(String subscriptionEid) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kSubscriptionEid, subscriptionEid).apply();
    }

    public static String getSubscriptionEid() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kSubscriptionEid, "");
    }

    public static void setEntitlementEid(String entitlementEid) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kEntitlementEid, entitlementEid).apply();
    }

    public static String getEntitlementEid() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kEntitlementEid, "");
    }

    public static void setEntitlementDimensionEid(String entitlementDimensionEid) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kEntitlementDimensionEid, entitlementDimensionEid).apply();
    }

    public static String getEntitlementDimensionEid() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kEntitlementDimensionEid, "");
    }

    public static void setLicenseActivationKey(String licenseActivationKey) {
        // Stored as plain text in the main file, like every other value here.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kLicenseActivationKey, licenseActivationKey).apply();
    }

    public static String getLicenseActivationKey() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kLicenseActivationKey, "");
    }

    public static void setSubscriptionType(String type) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kSubscriptionType, type).apply();
    }

    public static String getSubscriptionType() {
        // Defaults to the literal trial when nothing is stored, so an unset subscription reads as
        // the trial type rather than empty.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kSubscriptionType, "trial");
    }

    public static void setContainAlertService(boolean contain) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kContainAlertService, contain).apply();
    }

    public static boolean getContainAlertService() {
        // The alert service, caring circle and app scan flags default to false. Each reads false
        // until a setter writes a value.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kContainAlertService, false);
    }

    public static void setContainCaringCircleFeature(boolean contain) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kContainCaringCircleFeature, contain).apply();
    }

    public static boolean getContainCaringCircleFeature() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kContainCaringCircleFeature, false);
    }

    public static void setContainAppScanFeature(boolean contain) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kContainAppScanFeature, contain).apply();
    }

    public static boolean getContainAppScanFeature() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kContainAppScanFeature, false);
    }

    /**
     * The debug override has its own key. Setting it does not change getContainAppScanFeature, so
     * callers have to combine the two themselves.
     */
    public static void setForceAppScanFeatureDebug(boolean force) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kForceAppScanFeatureDebug, force).apply();
    }

    public static boolean getForceAppScanFeatureDebug() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kForceAppScanFeatureDebug, false);
    }

    public static void setMaxSeats(int maxSeats) {
        // The key text is written inline rather than kept in a field, so the setter and getter
        // must keep the same literal.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putInt("max_seats", maxSeats).apply();
    }

    public static int getMaxSeats() {
        // Returns 0 seats when nothing is stored.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getInt("max_seats", 0);
    }

    public static void setLicenseState(String state) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kLicenseState, state).apply();
    }

    public static String getLicenseState() {
        // Unset state reads as the name of LicenseState.State.NOT_SIGN_IN. Every read is also
        // passed to Log.d, so frequent callers produce frequent log lines.
        String licenseState = Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kLicenseState, LicenseState.State.NOT_SIGN_IN.name());
        Log.d(TAG, "[REAL] getLicenseState: " + licenseState);
        return licenseState;
    }

    /**
     * The previous state and the state before sign-in are separate keys. setLicenseState updates
     * neither, so callers that track transitions must save the old value before writing a new one.
     */
    public static void setPreviousLicenseState(String state) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kPreviousLicenseState, state).apply();
    }

    public static String getPreviousLicenseState() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kPreviousLicenseState, "");
    }

    public static void setLicenseStateBeforeSignIn(String state) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kLicenseStateBeforeSignIn, state).apply();
    }

    public static String getLicenseStateBeforeSignIn() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kLicenseStateBeforeSignIn, "");
    }

    /**
     * The raw license response text is stored as given. Parsing and validation belong to callers.
     */
    public static void setLicenseResponse(String response) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kLicenseResponse, response).apply();
    }

    public static String getLicenseResponse() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kLicenseResponse, "");
    }

    public static void setLicenseProperty(String property) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kLicenseProperty, property).apply();
    }

    public static String getLicenseProperty() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kLicenseProperty, "");
    }

    public static void setPlanUid(String planUid) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kPlanUid, planUid).apply();
    }

    public static String getPlanUid() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kPlanUid, "");
    }

    public static void setAuthToken(String token) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kAuthToken, token).apply();
    }

    /**
     * getAppId treats an empty token here as signed out and clears the stored app id.
     */
    public static String getAuthToken() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kAuthToken, "");
    }

    public static void setBusinessEntityUID(String businessEntityUID) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kBusinessEntityUID, businessEntityUID).apply();
    }

    public static String getBusinessEntityUID() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kBusinessEntityUID, "");
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException when putBoolean
     * unboxes it.
     */
    public static void setTrialToastEverShow(Boolean everShow) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kTrialToast, everShow).apply();
    }

    public static boolean getTrialToastEverShow() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kTrialToast, false);
    }

    public static void setAuthState(String authState) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kAuthState, authState).apply();
    }

    public static String getAuthState() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kAuthState, "");
    }

    public static void setFirebaseToken(String token) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kFirebaseToken, token).apply();
    }

    public static String getFirebaseToken() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kFirebaseToken, "");
    }

    public static void setUserLoginCompleted(boolean completed) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kUserLoginCompleted, completed).apply();
    }

    public static boolean getUserLoginCompleted() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kUserLoginCompleted, false);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // For Web Filter
    public static void setLastUpdatePattern(long lastUpdatePattern) {
        // Stores a long time value for the web filter pattern.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastUpdatePattern, lastUpdatePattern).apply();
    }

    public static long getLastUpdatePattern() {
        // When never set, returns the current time instead of 0, so now minus this value starts
        // near zero. For example, an unset key read at 1,000,000 ms gives an elapsed time of about
        // 0 rather than 1,000,000.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastUpdatePattern, new Date().getTime());
    }

    public static void setPatternUpdatePending(boolean update) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kPatternUpdatePending, update).apply();
    }

    public static boolean getPatternUpdatePending() {
        // Defaults to true, so a pattern update counts as pending until something stores false.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kPatternUpdatePending, true);
    }

    /**
     * These keys are declared beside their accessors. Static initializers run when the class
     * loads, before any method can read them.
     */
    private static String kLastPatternFile = "last_pattern_file";
    private static String kLastPatternFileName = "last_pattern_file_name";
    /**
     * Stores the whole pattern data as one string in the main file. SharedPreferences loads the
     * whole file into memory, so a large value here enlarges every read of this file.
     */
    public static void setLastPatternFile(String data) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kLastPatternFile, data).apply();
    }

    public static String getLastPatternFile() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kLastPatternFile, "");
    }

    public static void setLastPatternFileName(String name) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kLastPatternFileName, name).apply();
    }

    public static String getLastPatternFileName() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kLastPatternFileName, "");
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // For Permission Checking
    public static void setNeedCheckCallPermission(boolean need) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kNeedCheckCallPermission, need).apply();
    }

    public static boolean getNeedCheckCallPermission() {
        // The call and SMS check flags default to false, while the overlay setting flag below
        // defaults to true.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kNeedCheckCallPermission, false);
    }

    public static void setNeedCheckSMSPermission(boolean need) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kNeedCheckSMSPermission, need).apply();
    }

    public static boolean getNeedCheckSMSPermission() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kNeedCheckSMSPermission, false);
    }

    public static void setNeedOpenOverlayPermissionSetting(boolean need) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kNeedOpenOverlayPermissionSetting, need).apply();
    }

    public static boolean getNeedOpenOverlayPermissionSetting() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kNeedOpenOverlayPermissionSetting, true);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Notification Scheduling

    public static boolean isNotificationScheduled() {
        // Reads kNotificationScheduleDone, which is declared a few lines below. That order is fine
        // because static fields are initialized when the class loads, before any method runs.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kNotificationScheduleDone, false);
    }

    public static void setNotificationScheduled(boolean done) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kNotificationScheduleDone, done).apply();
    }

    private static String kNotificationScheduleDone = "notification_schedule_done";

    /**
     * Stores one delay per day offset under a composed key: dayOffset 3 gives
     * ReminderWorker_d3_initialDelay. Offsets are not checked, so -1 yields
     * ReminderWorker_d-1_initialDelay.
     */
    public static void setReminderWorkerDelay(int dayOffset, long delayMillis) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE)
                .edit()
                .putLong("ReminderWorker_d" + dayOffset + "_initialDelay", delayMillis)
                .apply();
    }

    public static long getReminderWorkerDelay(int dayOffset) {
        // Returns -1 when no delay was stored for that offset, so an absent entry can be told
        // apart from a stored 0.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE)
                .getLong("ReminderWorker_d" + dayOffset + "_initialDelay", -1);
    }

    // Regional Alert Notification Scheduling
    public static boolean isRegionalAlertNotificationScheduled() {
        // The regional flag is independent of the reminder schedule flag above. Setting one never
        // marks the other done.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE)
                .getBoolean(kRegionalAlertNotificationScheduleDone, false);
    }

    public static void setRegionalAlertNotificationScheduled(boolean done) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE)
                .edit().putBoolean(kRegionalAlertNotificationScheduleDone, done).apply();
    }

    /**
     * Same composition as the reminder delay but with the RegionalAlertWorker_d prefix. For
     * dayOffset 2 the key is RegionalAlertWorker_d2_initialDelay, so the two schedules never share
     * keys.
     */
    public static void setRegionalAlertWorkerDelay(int dayOffset, long delayMillis) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE)
                .edit()
                .putLong("RegionalAlertWorker_d" + dayOffset + "_initialDelay", delayMillis)
                .apply();
    }

    public static long getRegionalAlertWorkerDelay(int dayOffset) {
        // Also returns -1 for an offset with no stored delay.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE)
                .getLong("RegionalAlertWorker_d" + dayOffset + "_initialDelay", -1);
    }

    /**
     * Declared after its accessors; class initialization sets it before either method can run.
     */
    private static String kRegionalAlertNotificationScheduleDone = "regional_alert_notification_schedule_done";

    /////////////////////////////////////////////////////////////////////////////////////
    // For AutoFeedback
    public static final String AUTO_FEEDBACK_CACHE_JSON = "auto_feedback_cache_json";
    public static void setAutoFeedbackCacheJson(String data) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(AUTO_FEEDBACK_CACHE_JSON, data).apply();
    }

    public static String getAutoFeedbackCacheJson() {
        // Unlike most getters here the default is null, not an empty string, so callers must
        // null-check before parsing.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(AUTO_FEEDBACK_CACHE_JSON, null);
    }

    /////////////////////////////////////////////////////////////////////////////////////

    public static void setLastDefaultSMSPermission(boolean set) {
        // These last-permission flags all default to false, so an unset value reads as not granted
        // last time.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLastDefaultSMSPermission, set).apply();
    }

    public static boolean getLastDefaultSMSPermission() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLastDefaultSMSPermission, false);
    }

    public static void setLastCallerIDPermission(boolean set) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLastCallerIDPermission, set).apply();
    }

    public static boolean getLastCallerIDPermission() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLastCallerIDPermission, false);
    }

    public static void setLastOverlayPermission(boolean set) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLastOverlayPermission, set).apply();
    }

    public static boolean getLastOverlayPermission() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLastOverlayPermission, false);
    }

    public static void setLastContactPermission(boolean set) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLastContactPermission, set).apply();
    }

    public static boolean getLastContactPermission() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLastContactPermission, false);
    }

    /**
     * Stored as an int, defaulting to 0. There is no increment helper, so callers read, add and
     * write back themselves.
     */
    public static void setRecentCallDeleteCount(int count) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putInt(kRecentCallDeleteCount, count).apply();
    }

    public static int getRecentCallDeleteCount() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getInt(kRecentCallDeleteCount, 0);
    }

    public static void setTimeBomb(long deadlineTime) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kTimeBomb, deadlineTime).apply();
    }

    public static long getTimeBomb() {
        // Returns 0 when no deadline has been stored.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kTimeBomb, 0L);
    }

    /**
     * The global totals below and the local totals written by setTotalSmsCount and
     * setJunkSmsPercent use separate keys and never update each other.
     */
    public static void setGlobalTotalSmsCount(long count) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kGlobalTotalSmsCount, count).apply();
    }

    public static long getGlobalTotalSmsCount() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kGlobalTotalSmsCount, 0);
    }

    /**
     * Percent is stored as a float, with 0 returned when unset. The scale of the value is whatever
     * the caller wrote.
     */
    public static void setGlobalJunkSmsPercent(float percent) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putFloat(kGlobalJunkSmsPercent, percent).apply();
    }

    public static float getGlobalJunkSmsPercent() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getFloat(kGlobalJunkSmsPercent, 0);
    }

    public static void setRecommendKeyword(String json) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kRecommendKeyword, json).apply();
    }

    public static String getRecommendKeyword() {
        // The default is the text of an empty JSON array, [], so callers can parse the result
        // without a missing-value case.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kRecommendKeyword, new JSONArray().toString());
    }

    public static void setTrendingKeyword(String json) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kTrendingKeyword, json).apply();
    }

    public static String getTrendingKeyword() {
        // The default comes from RemoteConfig.getDefaultTrendingKeyword() at each read and is used
        // only when no value was stored; a stored value takes precedence.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kTrendingKeyword, RemoteConfig.getDefaultTrendingKeyword());
    }

    public static void setSpamTextTop(String json) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kSpamTextTop, json).apply();
    }

    public static String getSpamTextTop() {
        // Same pattern as the trending keyword: RemoteConfig.getDefaultSpamTextTop() is used only
        // while the key is unset.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kSpamTextTop, RemoteConfig.getDefaultSpamTextTop());
    }

    public static void setTotalSmsCount(long count) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kTotalSmsCount, count).apply();
    }

    public static long getTotalSmsCount() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kTotalSmsCount, 0);
    }


    public static void setJunkSmsPercent(float percent) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putFloat(kJunkSmsPercent, percent).apply();
    }

    public static float getJunkSmsPercent() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getFloat(kJunkSmsPercent, 0);
    }

    /**
     * Returns 0 when no promo has been recorded, which callers see as a promo shown at time zero.
     */
    public static void setLastShowPromoTimestamp(long timestamp) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastShowPromoTimestamp, timestamp).apply();
    }

    public static long getLastShowPromoTimestamp() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastShowPromoTimestamp, 0L);
    }

    /**
     * The key is iap_completed_ followed by V3Type, so a type that was never recorded reads false.
     */
    public static boolean isIapCompleted(String V3Type) {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(IAP_COMPLETED_PREFIX + V3Type, false);
    }

    public static void setIapCompleted(String V3Type, boolean bCompleted) {
        // Uses commit() instead of apply(), so the flag is on disk before the call returns. The
        // boolean result of commit() is discarded.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(IAP_COMPLETED_PREFIX + V3Type, bCompleted).commit();
    }

    private static String kWebFilterBlockScore = "web_filter_block_score";
    public static void setWebFilterBlockScore(int score) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putInt(kWebFilterBlockScore, score).apply();
    }

    public static int getWebFilterBlockScore() {
        // Returns 65 when no score has been stored.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getInt(kWebFilterBlockScore, 65);
    }

    /**
     * Overwrites the whole cache in newsPref with the given list. An empty list stores [], which
     * the getter reads back as an empty list.
     */
    public static void setNewsArticleCache(ArrayList<NewsArticleItem> items) {
        JSONArray ja = new JSONArray();
        for (NewsArticleItem item : items) {
            // Each item is stored as its toString() text, producing a JSON array of strings rather
            // than of objects. getNewsArticleCache relies on that text being a JSON object.
            ja.put(item.toString());
        }
        Global.sharedContext.getSharedPreferences(newsPref, MODE_PRIVATE).edit().putString(kNewsArticleCache, ja.toString()).apply();
    }

    public static ArrayList<NewsArticleItem> getNewsArticleCache() {
        ArrayList<NewsArticleItem> items = new ArrayList<>();
        String jsonString = Global.sharedContext.getSharedPreferences(newsPref, MODE_PRIVATE).getString(kNewsArticleCache, "");
        // Missing or empty data returns an empty list without running the parser.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i=0; i<jsonArray.length(); i++) {
                    // Each array element is a string, parsed again into a JSONObject and then
                    // handed to NewsArticleItem.parseJson.
                    NewsArticleItem item = NewsArticleItem.parseJson(new JSONObject(jsonArray.getString(i)));
                    items.add(item);
                }
            } catch (Exception e) {
                // A failure stops the loop and is only printed. Items parsed before it are still
                // returned, so a partly corrupt cache yields a partial list rather than an
                // exception.
                e.printStackTrace();
            }

        }
        return items;
    }

    /**
     * The main search and risk check counts are plain ints defaulting to 0. Callers read, change
     * and write them back themselves.
     */
    public static void setMainSearchCount(int count) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putInt(kMainSearchCount, count).apply();
    }

    public static int getMainSearchCount() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getInt(kMainSearchCount, 0);
    }

    public static void setRiskCheckCount(int count) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putInt(kRiskCheckCount, count).apply();
    }

    public static int getRiskCheckCount() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getInt(kRiskCheckCount, 0);
    }

    public static void setRatingPopupShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kRatingPopupShown, shown).apply();
    }

    public static boolean getRatingPopupShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kRatingPopupShown, false);
    }

    /**
     * The getter returns 0 until a launch time is stored, so callers can detect a missing first
     * launch by testing for 0.
     */
    public static void setFirstLaunchTime(long time) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLaunchTime, time).apply();
    }

    public static long getFirstLaunchTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLaunchTime, 0L);
    }

    public static void setIsPremium(boolean isPremium) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kIsPremium, isPremium).apply();
    }

    public static boolean getIsPremium() {
        // Defaults to true, so an unset value reads as premium.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kIsPremium, true);
    }

    public static void setEnableWTP(boolean isEnabled) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kIsWTPEnabled, isEnabled).apply();
    }

    public static boolean getEnableWTP() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kIsWTPEnabled, false);
    }

    /**
     * Each permission event flag below has its own key and defaults to false. Setting one does not
     * mark the others sent.
     */
    public static void setCallPermissionEventSent(boolean sent) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kCallPermissionEventSent, sent).apply();
    }

    public static boolean getCallPermissionEventSent() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kCallPermissionEventSent, false);
    }

    public static void setSMSPermissionEventSent(boolean sent) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kSMSPermissionEventSent, sent).apply();
    }

    public static boolean getSMSPermissionEventSent() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kSMSPermissionEventSent, false);
    }

    public static void setSMSPermissionDefaultEventSent(boolean sent) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kSMSPermissionDefaultEventSent, sent).apply();
    }

    public static boolean getSMSPermissionDefaultEventSent() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kSMSPermissionDefaultEventSent, false);
    }

    public static void setWTPPermissionEventSent(boolean sent) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kWTPPermissionEventSent, sent).apply();
    }

    public static boolean getWTPPermissionEventSent() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kWTPPermissionEventSent, false);
    }
    /**
     * The X and Y positions are stored separately and both default to 0. Callers that move the
     * dialog must write both.
     */
    public static void setCallDialogPositionX(int position) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putInt(kCallDialogPositionX, position).apply();
    }

    public static int getCallDialogPositionX() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getInt(kCallDialogPositionX, 0);
    }

    public static void setCallDialogPositionY(int position) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putInt(kCallDialogPositionY, position).apply();
    }

    public static int getCallDialogPositionY() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getInt(kCallDialogPositionY, 0);
    }

    public static void setCallResultPopupDragToMoveShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kCallResultPopupDragToMoveShown, shown).apply();
    }

    public static boolean getCallResultPopupDragToMoveShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kCallResultPopupDragToMoveShown, false);
    }

    /**
     * The filter toggles in this group each default to false, so every filter starts off until a
     * setter stores true.
     */
    public static void setFilterUnknownCaller(boolean filter) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kFilterUnknownCaller, filter).apply();
    }

    public static boolean getFilterUnknownCaller() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kFilterUnknownCaller, false);
    }

    public static void setFilterSuspiciousCaller(boolean filter) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kFilterSuspiciousCaller, filter).apply();
    }

    public static boolean getFilterSuspiciousCaller() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kFilterSuspiciousCaller, false);
    }

    public static void setFilterInternationalCaller(boolean filter) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kFilterInternationalCaller, filter).apply();
    }

    public static boolean getFilterInternationalCaller() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kFilterInternationalCaller, false);
    }

    public static void setFilterUnknown(boolean filter) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kFilterUnknown, filter).apply();
    }

    public static boolean getFilterUnknown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kFilterUnknown, false);
    }

    public static void setFilterEmail(boolean filter) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kFilterEmail, filter).apply();
    }

    public static boolean getFilterEmail() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kFilterEmail, false);
    }

    public static void setFilterShortCode(boolean filter) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kFilterShortCode, filter).apply();
    }

    public static boolean getFilterShortCode() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kFilterShortCode, false);
    }

    public static void setFilterLink(boolean filter) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kFilterLink, filter).apply();
    }

    public static boolean getFilterLink() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kFilterLink, false);
    }

    /**
     * Returns 0 from the getter until a setup time is stored.
     */
    public static void setSMSFilterSetupTime(long time) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kSMSFilterSetupTime, time).apply();
    }

    public static long getSMSFilterSetupTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kSMSFilterSetupTime, 0L);
    }

    /**
     * Defaults to 0, so the first comparison against the current time sees a very large gap.
     */
    public static void setLastSpamFilterNotificationTime(long time) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastSpamFilterNotificationTime, time).apply();
    }

    public static long getLastSpamFilterNotificationTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastSpamFilterNotificationTime, 0L);
    }

    public static void setShowRatingInHomePage(boolean show) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kIsShowRatingInHomePage, show).apply();
    }

    public static boolean getShowRatingInHomePage() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kIsShowRatingInHomePage, false);
    }

    public static void setEnable2ndPhoneFeature(boolean enable) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kEnable2ndPhoneFeature, enable).apply();
    }

    public static boolean getEnable2ndPhoneFeature() {
        // Reads false until remote or local code enables the feature.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kEnable2ndPhoneFeature, false);
    }

    public static void setTrend2ndPhoneFeature(String value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kTrend2ndPhoneFeature, value).apply();
    }

    public static String getTrend2ndPhoneFeature() {
        // Falls back to RemoteConfig.getDefaultTrend2ndVerifyNumber() only while nothing is stored
        // under this key.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kTrend2ndPhoneFeature, RemoteConfig.getDefaultTrend2ndVerifyNumber());
    }

    public static void setEnableLookupChatGPTFeature(boolean enable) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kEnableLookupChatGPTFeature, enable).apply();
    }

    public static boolean getEnableLookupChatGPTFeature() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kEnableLookupChatGPTFeature, false);
    }

    public static void setScamCheckExampleShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kScamCheckExampleShown, shown).apply();
    }

    public static boolean getScamCheckExampleShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kScamCheckExampleShown, false);
    }

    public static void setScamCheckTipsShown(boolean enable) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kScamCheckTipsShown, enable).apply();
    }

    public static boolean getScamCheckTipsShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kScamCheckTipsShown, false);
    }

    /**
     * The force-upgrade flag, its two links and its version are four independent keys. Enabling
     * the flag does not check that the links are set.
     */
    public static void setEnableForceUpgradeFeature(boolean enable) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kEnableForceUpgradeFeature, enable).apply();
    }

    public static boolean getEnableForceUpgradeFeature() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kEnableForceUpgradeFeature, false);
    }

    public static void setForceUpgradeAppInfoLink(String infoLink) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kForceUpgradeAppInfoLink, infoLink).apply();
    }

    public static String getForceUpgradeAppInfoLink() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kForceUpgradeAppInfoLink, "");
    }

    public static void setForceUpgradeDownloadLink(String downloadLink) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kForceUpgradeDownloadLink, downloadLink).apply();
    }

    public static String getForceUpgradeDownloadLink() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kForceUpgradeDownloadLink, "");
    }

    public static void setForceUpgradeVersion(String version) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kForceUpgradeVersion, version).apply();
    }

    public static String getForceUpgradeVersion() {
        // Defaults to the text 9999 when no version is stored.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kForceUpgradeVersion, "9999");
    }

    public static void setIDPPromoteText(String text) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kIDPPromoteText, text).apply();
    }

    public static String getIDPPromoteText() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kIDPPromoteText, "");
    }

    /**
     * Its getter, getSurvey2ndPhonePrice, appears further down, after the EULA accessors.
     */
    public static void setSurvey2ndPhonePrice(String value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kSurvey2ndPhonePrice, value).apply();
    }

    /**
     * Reads false until setRemoteConfigDone(true) is stored.
     */
    public static boolean getRemoteConfigDone() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kRemoteConfigDone, false);
    }

    public static void setRemoteConfigDone(boolean done) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kRemoteConfigDone, done).apply();
    }

    public static boolean getNewEULAPage() {
        // Defaults to true, so an unset value reads as the new page being in use.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kNewEULAPage, true);
    }

    public static void setNewEULAPage(boolean done) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kNewEULAPage, done).apply();
    }

    public static String getSurvey2ndPhonePrice() {
        // Returns PRICE_199 when no value is stored.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kSurvey2ndPhonePrice, "PRICE_199");
    }

    /**
     * Writes the ids as a JSON array of strings under a key built from the data set, with the %s
     * in kSMSThreadHiddenCache replaced by dataSet.name().toLowerCase(). A null list or a null
     * dataSet throws NullPointerException.
     */
    public static void setSMSThreadHiddenCache(ArrayList<String> list, LoadSMSTask.DataSet dataSet) {
        JSONArray ja = new JSONArray();
        for (String threadID : list) {
            ja.put(threadID);
        }
        // Each data set overwrites only its own list. Other data sets' hidden lists are untouched.
        Global.sharedContext.getSharedPreferences(smsHiddenPref, MODE_PRIVATE).edit().
                putString(String.format(kSMSThreadHiddenCache, dataSet.name().toLowerCase()), ja.toString()).apply();
    }

    /**
     * Reads the same per-data-set key. Missing data gives an empty list, and a parse failure
     * returns whatever ids were read before it.
     */
    public static ArrayList<String> getSMSThreadHiddenCache(LoadSMSTask.DataSet dataSet) {
        ArrayList<String> list = new ArrayList<>();
        String jsonString = Global.sharedContext.getSharedPreferences(smsHiddenPref, MODE_PRIVATE).
                getString(String.format(kSMSThreadHiddenCache, dataSet.name().toLowerCase()), "");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i=0; i<jsonArray.length(); i++) {
                    list.add(jsonArray.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static void setNeedShowCheckKeywordFilterDialog(boolean enable) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kNeedShowCheckKeywordFilterDialog, enable).apply();
    }

    public static boolean getNeedShowCheckKeywordFilterDialog() {
        // This dialog flag and the hide-add-keyword flag below both default to true.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kNeedShowCheckKeywordFilterDialog, true);
    }

    public static void setHideAddKeywordButton(boolean enable) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kHideAddKeywordButton, enable).apply();
    }

    public static boolean getHideAddKeywordButton() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kHideAddKeywordButton, true);
    }

    public static void setSaveSearchMessageHistory(boolean enable) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kSaveSearchMessageHistory, enable).apply();
    }

    public static boolean getSaveSearchMessageHistory() {
        // Defaults to true, so search history saving counts as on until a setter stores false.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kSaveSearchMessageHistory, true);
    }

    public static void setLastReplied(boolean replied) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLastReplied, replied).apply();
    }

    public static boolean getLastReplied() {
        // Defaults to true while the replied date below defaults to 0, so an unset pair reads as
        // replied at time zero.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLastReplied, true);
    }

    public static void setLastRepliedDate(long date) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastRepliedDate, date).apply();
    }

    public static long getLastRepliedDate() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastRepliedDate, 0L);
    }

    /**
     * The validated number and the virtual number are separate keys. Neither setter updates the
     * other.
     */
    public static void setValidatedPhoneNumber(String phoneNumber) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kValidatedPhoneNumber, phoneNumber).apply();
    }

    public static String getValidatedPhoneNumber() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kValidatedPhoneNumber, "");
    }

    public static void setVirtualPhoneNumber(String phoneNumber) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kVirtualPhoneNumber, phoneNumber).apply();
    }

    public static String getVirtualPhoneNumber() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kVirtualPhoneNumber, "");
    }

    public static void setVirtualPhoneNumberExpiredAt(long time) {
        // The expiry time and the extension time are longs defaulting to 0, and the extension
        // setter does not change the expiry.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kVirtualPhoneNumberExpiredAt, time).apply();
    }

    public static long getVirtualPhoneNumberExpiredAt() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kVirtualPhoneNumberExpiredAt, 0L);
    }

    /**
     * The panel-click value is stored as a long under its own key and returned as 0 when unset.
     */
    public static void setVirtualPhoneNumberExpirePanelClicked(long count) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kVirtualPhoneNumberExpirePanelClicked, count).apply();
    }

    public static long getVirtualPhoneNumberExpirePanelClicked() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kVirtualPhoneNumberExpirePanelClicked, 0L);
    }

    public static void setVirtualPhoneNumberExtended(long time) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kVirtualPhoneNumberExtended, time).apply();
    }

    public static long getVirtualPhoneNumberExtended() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kVirtualPhoneNumberExtended, 0L);
    }

    /**
     * Stores the status's toString() text. A null status throws NullPointerException before
     * anything is written.
     */
    public static void setVirtualPhoneNumberStatus(SecondPhoneNumber.PhoneStatus status) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kVirtualPhoneNumberStatus, status.toString()).apply();
    }

    public static SecondPhoneNumber.PhoneStatus getVirtualPhoneNumberStatus() {
        // Unset reads as idle's text, which parseSecondPhoneStatus turns back into the enum.
        String status = Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kVirtualPhoneNumberStatus, SecondPhoneNumber.PhoneStatus.idle.toString());
        return SecondPhoneNumber.parseSecondPhoneStatus(status);
    }

    /**
     * The removed and recycled flags are independent booleans, both defaulting to false.
     */
    public static void setVirtualPhoneRemoved(boolean removed) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kVirtualPhoneNumberRemoved, removed).apply();
    }

    public static boolean getVirtualPhoneRemoved() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kVirtualPhoneNumberRemoved, false);
    }

    public static void setVirtualPhoneRecycled(boolean recycled) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kVirtualPhoneNumberRecycled, recycled).apply();
    }

    public static boolean getVirtualPhoneRecycled() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kVirtualPhoneNumberRecycled, false);
    }

    public static void set2ndPhoneBindNextCooldown(long time) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(k2ndPhoneBindNextCooldown, time).apply();
    }

    public static long get2ndPhoneBindNextCooldown() {
        // Returns 60 when no cooldown has been stored.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(k2ndPhoneBindNextCooldown, 60L);
    }

    /**
     * The pending flag and the pending number are separate keys. Clearing the flag leaves the
     * number stored unless callers clear it too.
     */
    public static void set2ndPhoneBindPending(boolean isPending) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(k2ndPhoneBindPending, isPending).apply();
    }

    public static boolean get2ndPhoneBindPending() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(k2ndPhoneBindPending, false);
    }

    public static void set2ndPhoneBindPendingNumber(String number) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(k2ndPhoneBindPendingNumber, number).apply();
    }

    public static String get2ndPhoneBindPendingNumber() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(k2ndPhoneBindPendingNumber, "");
    }

    public static boolean get10DLCInfoDialogShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(k10DLCInfoDialogShown, false);
    }

    public static void set10DLCInfoDialogShown(boolean isShown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(k10DLCInfoDialogShown, isShown).apply();
    }

    public static boolean get2ndPhoneHiddenInDashboard() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(k2ndPhoneHiddenInDashboard, false);
    }

    public static void set2ndPhoneHiddenInDashboard(boolean isHidden) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(k2ndPhoneHiddenInDashboard, isHidden).apply();
    }

    /**
     * Returns false without reading any preference.
     */
    public static boolean getEnableScamCheckSecureMode() {
        return false;
    }

    public static void setChatGPTUsageDisclaimerAccepted(boolean accept) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kChatGPTUsageDisclaimerAccepted, accept).apply();
    }

    public static boolean getChatGPTUsageDisclaimerAccepted() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kChatGPTUsageDisclaimerAccepted, false);
    }

    /**
     * Defaults to an empty string, meaning no SIM country code has been recorded.
     */
    public static void setSimCardCountryCode(String countryCode) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kSimCardCountryCode, countryCode).apply();
    }

    public static String getSimCardCountryCode() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kSimCardCountryCode, "");
    }

    /**
     * Saves the list's toString() form, for example [US, CA], rather than quoted JSON.
     * getSimCardSupportedLocale passes this text to JSONArray.
     */
    public static void setSimCardSupportedLocale(ArrayList<String> simCardSupportedLocaleList) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kSimCardSupportedLocale, simCardSupportedLocaleList.toString()).apply();
    }

    public static void setScamCheckImageResultWording(String value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kScamCheckImageResultWording, value).apply();

    }

    public static String getScamCheckImageResultWording() {
        // The default is a JSON object with scam and low_risk keys, so callers get parseable
        // wording even before any value is stored.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kScamCheckImageResultWording, "{\"scam\":\"Scam\",\"low_risk\":\"No scam intent\"}");
    }

    public static void setScamCheckVideoPromptWording(String value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kScamCheckVideoPromptWording, value).apply();
    }

    public static String getScamCheckVideoPromptWording() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kScamCheckVideoPromptWording, "");
    }

    /**
     * The scam check and deepfake times are longs defaulting to 0.
     */
    public static void setLastScamCheckTime(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastScamCheckTime, value).apply();
    }

    public static long getLastScamCheckTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastScamCheckTime, 0L);
    }

    public static void setLastDeepfakeTime(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastDeepfakeTime, value).apply();
    }

    public static long getLastDeepfakeTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastDeepfakeTime, 0L);
    }

    /**
     * The feature name and its time are written by separate calls and are not updated together.
     */
    public static void setLastUsedFeature(String value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kLastUsedFeature, value).apply();
    }

    public static String getLastUsedFeature() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kLastUsedFeature, "");
    }

    public static void setLastUsedFeatureTime(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastUsedFeatureTime, value).apply();
    }

    public static long getLastUsedFeatureTime() {
        // Unlike the other time getters, this one returns the current time when unset, so a fresh
        // install reads as having used a feature just now.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastUsedFeatureTime, new Date().getTime());
    }

    public static void setPurchaseSource(String value) {
        // Every value written here is also passed to Log.d before it is stored.
        Log.d(TAG, "setPurchaseSource: " + value);
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kPurchaseSource, value).apply();
    }

    public static String getPurchaseSource() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kPurchaseSource, "");
    }

    public static void setNeedSendFirstInterest(boolean value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kNeedSendFirstIntrest, value).apply();
    }

    public static boolean getNeedSendFirstInterest() {
        // Defaults to true, so the first interest is treated as still to send until false is
        // stored.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kNeedSendFirstIntrest, true);
    }

    /**
     * Unlike the other list readers, this has no empty-string check.
     */
    public static ArrayList<String> getSimCardSupportedLocale() {
        ArrayList<String> simCardSupportedLocaleList = new ArrayList<>();
        // Falls back to a quoted JSON list of five country codes when nothing is stored.
        String jsonString = Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kSimCardSupportedLocale, "[\"US\",\"CA\",\"TW\",\"IT\",\"JP\"]");
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i=0; i<jsonArray.length(); i++) {
                simCardSupportedLocaleList.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            // A parse error is printed, and the entries added before it are returned.
            e.printStackTrace();
        }
        return simCardSupportedLocaleList;
    }

    /**
     * Prefix joined with a ticket id, giving one cached message list per ticket in the main file;
     * clearAll removes these with everything else.
     */
    private static String kScamCheckCached = "scam_check_cached_";

    /**
     * Mirrors setNewsArticleCache: each LookupMessageItem is stored as its toString() text inside
     * a JSON array, replacing any list for the same ticket.
     */
    public static void setScamCheckCached(String ticketID, ArrayList<LookupMessageItem> list) {
        JSONArray ja = new JSONArray();
        for (LookupMessageItem item : list) {
            ja.put(item.toString());
        }
        // Logs the ticket id under the ScamCheckHistory tag before the write.
        Log.i("ScamCheckHistory", "TicketID:" + ticketID);
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kScamCheckCached + ticketID, ja.toString()).apply();
    }

    /**
     * Rebuilds the items with LookupMessageItem.fromJSON. A ticket with nothing cached gives an
     * empty list, and a mid-way failure keeps the items already read.
     */
    public static ArrayList<LookupMessageItem> getScamCheckCached(String ticketID) {
        ArrayList<LookupMessageItem> list = new ArrayList<>();
        String jsonString = Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kScamCheckCached + ticketID, "");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i=0; i < jsonArray.length(); i++) {
                    LookupMessageItem item = LookupMessageItem.fromJSON(new JSONObject(jsonArray.getString(i)));
                    list.add(item);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Deletes only this ticket's list. Caches for other tickets remain.
     */
    public static void removeScamCheckCached(String ticketID) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().remove(kScamCheckCached + ticketID).apply();
    }

    /**
     * The auth result is stored as raw text and defaults to an empty string.
     */
    public static void setAuthResult(String result) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kAuthResult, result).apply();
    }

    public static String getAuthResult() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kAuthResult, "");
    }

    public static void setIAPPriceCacheMonthly(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kIAPPriceCacheMonthly, value).apply();
    }

    public static long getIAPPriceCacheMonthly() {
        // Each IAP price getter in this group returns -1 when no price was cached for its plan, so
        // callers can tell a missing price from a stored one.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kIAPPriceCacheMonthly, -1);
    }

    public static void setIAPPriceCacheYearly(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kIAPPriceCacheYearly, value).apply();
    }

    public static long getIAPPriceCacheYearly() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kIAPPriceCacheYearly, -1);
    }

    public static void setIAPPriceCacheFamily3UMonthly(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kIAPPriceCacheFamily3UMonthly, value).apply();
    }

    public static long getIAPPriceCacheFamily3UMonthly() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kIAPPriceCacheFamily3UMonthly, -1);
    }

    public static void setIAPPriceCacheFamily6UMonthly(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kIAPPriceCacheFamily6UMonthly, value).apply();
    }

    public static long getIAPPriceCacheFamily6UMonthly() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kIAPPriceCacheFamily6UMonthly, -1);
    }

    public static void setIAPPriceCacheFamily3UYearly(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kIAPPriceCacheFamily3UYearly, value).apply();
    }

    public static long getIAPPriceCacheFamily3UYearly() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kIAPPriceCacheFamily3UYearly, -1);
    }

    public static void setIAPPriceCacheFamily6UYearly(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kIAPPriceCacheFamily6UYearly, value).apply();
    }

    public static long getIAPPriceCacheFamily6UYearly() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kIAPPriceCacheFamily6UYearly, -1);
    }

    public static void setIAPPriceCacheScamAlertMonthly(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kIAPPriceCacheScamAlertMonthly, value).apply();
    }

    public static long getIAPPriceCacheScamAlertMonthly() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kIAPPriceCacheScamAlertMonthly, -1);
    }

    public static void setIAPPriceCacheScamAlertYearly(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kIAPPriceCacheScamAlertYearly, value).apply();
    }

    public static long getIAPPriceCacheScamAlertYearly() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kIAPPriceCacheScamAlertYearly, -1);
    }

    public static void setIAPPriceCacheFamilyScamAlert3UMonthly(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kIAPPriceCacheFamilyScamAlert3UMonthly, value).apply();
    }

    public static long getIAPPriceCacheFamilyScamAlert3UMonthly() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kIAPPriceCacheFamilyScamAlert3UMonthly, -1);
    }

    public static void setIAPPriceCacheFamilyScamAlert3UYearly(long value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kIAPPriceCacheFamilyScamAlert3UYearly, value).apply();
    }

    public static long getIAPPriceCacheFamilyScamAlert3UYearly() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kIAPPriceCacheFamilyScamAlert3UYearly, -1);
    }

    public static void setIAPPriceCurrencyCache(String value) {
        // The currency is a separate string key. Price setters do not update it, so callers must
        // write it alongside the prices.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kIAPPriceCurrencyCache, value).apply();
    }

    public static String getIAPPriceCurrencyCache() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kIAPPriceCurrencyCache, "");
    }

    /**
     * The write happens in any build; only the read below is gated by build type.
     */
    public static void setUseFakeSim(boolean use) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kUseFakeSim, use).apply();
    }
    public static boolean useFakeSim() {
        // The stored flag counts only when Utils.isDebugBuild() is true. In other builds this
        // returns false whatever was saved.
        if (Utils.isDebugBuild()) {
            return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kUseFakeSim, false);
        } else {
            return false;
        }
    }

    /**
     * The stored key text matches the constant's own name.
     */
    private static String ACCESS_TOKEN_BY_REFERRER = "ACCESS_TOKEN_BY_REFERRER";

    public static void setAccessTokenByReferrer(String token) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(ACCESS_TOKEN_BY_REFERRER, token).apply();
    }

    public static String getAccessTokenByReferrer() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(ACCESS_TOKEN_BY_REFERRER, "");
    }

    /**
     * The UTM source, pad channel, download-from and visit-from values are independent string
     * keys, each defaulting to empty.
     */
    public static void setUtmSource(String utmSource) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kUtmSource, utmSource).apply();
    }

    public static String getUtmSource() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kUtmSource, "");
    }

    public static void setPadChannel(String padChannel) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kPadChannel, padChannel).apply();
    }

    public static String getPadChannel() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kPadChannel, "");
    }

    public static void setDownloadFrom(String downloadFrom) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kDownloadFrom, downloadFrom).apply();
    }

    public static String getDownloadFrom() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kDownloadFrom, "");
    }

    public static void setVisitFrom(String visitFrom) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kVisitFrom, visitFrom).apply();
    }

    public static String getVisitFrom() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kVisitFrom, "");
    }

    /**
     * The invite code and the caring circle invite fields below are separate keys with
     * empty-string defaults and no bulk setter or clearer.
     */
    public static void setCCInviteCode(String value) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kCCInviteCode, value).apply();
    }

    public static String getCCInviteCode() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kCCInviteCode, "");
    }

    public static void setCaringCircleInviteAccessToken(String accessToken) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kCaringCircleInviteAccessToken, accessToken).apply();
    }

    public static String getCaringCircleInviteAccessToken() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kCaringCircleInviteAccessToken, "");
    }

    public static void setCaringCircleInviteId(String caringCircleInviteId) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kCaringCircleInviteId, caringCircleInviteId).apply();
    }

    public static String getCaringCircleInviteId() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kCaringCircleInviteId, "");
    }

    public static void setCaringCircleInviteProfileId(String profileId) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kCaringCircleInviteProfileId, profileId).apply();
    }

    public static String getCaringCircleInviteProfileId() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kCaringCircleInviteProfileId, "");
    }

    /**
     * The valid time is stored as text, not as a long, so comparing it with a clock value requires
     * parsing by the caller.
     */
    public static void setCaringCircleInviteValidTime(String validTime) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kCaringCircleInviteValidTime, validTime).apply();
    }

    public static String getCaringCircleInviteValidTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kCaringCircleInviteValidTime, "");
    }

    /**
     * Individual app-link setters write one key each and do not update the timestamp.
     * setAppLinkParams writes all of them together.
     */
    public static void setAppLinkProductId(String productId) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kAppLinkProductId, productId).apply();
    }

    public static String getAppLinkProductId() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kAppLinkProductId, "");
    }

    public static void setAppLinkSource(String source) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kAppLinkSource, source).apply();
    }

    public static String getAppLinkSource() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kAppLinkSource, "");
    }

    public static void setAppLinkUtmSource(String utmSource) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kAppLinkUtmSource, utmSource).apply();
    }

    public static String getAppLinkUtmSource() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kAppLinkUtmSource, "");
    }

    public static void setAppLinkRedeemCode(String redeemCode) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kAppLinkRedeemCode, redeemCode).apply();
    }

    public static String getAppLinkRedeemCode() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kAppLinkRedeemCode, "");
    }

    public static void setAppLinkTimestamp(long timestamp) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kAppLinkTimestamp, timestamp).apply();
    }

    public static long getAppLinkTimestamp() {
        // Returns 0 when no app-link params have been saved.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kAppLinkTimestamp, 0L);
    }

    public static void setAppLinkParams(String productId, String source, String utmSource, String redeemCode) {
        // All four fields and the time go through one editor, so they land together in a single
        // apply() instead of five separate writes.
        SharedPreferences.Editor editor = Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit();
        // Null arguments are stored as empty strings, which hasAppLinkParams treats as absent.
        editor.putString(kAppLinkProductId, productId != null ? productId : "");
        editor.putString(kAppLinkSource, source != null ? source : "");
        editor.putString(kAppLinkUtmSource, utmSource != null ? utmSource : "");
        editor.putString(kAppLinkRedeemCode, redeemCode != null ? redeemCode : "");
        // The timestamp is taken here, not passed in, so it records when the params were saved.
        editor.putLong(kAppLinkTimestamp, System.currentTimeMillis());
        editor.apply();
    }

    public static void clearAppLinkParams() {
        // Removes all five keys in one edit. The getters then return their defaults: empty strings
        // and 0.
        SharedPreferences.Editor editor = Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit();
        editor.remove(kAppLinkProductId);
        editor.remove(kAppLinkSource);
        editor.remove(kAppLinkUtmSource);
        editor.remove(kAppLinkRedeemCode);
        editor.remove(kAppLinkTimestamp);
        editor.apply();
    }

    public static boolean hasAppLinkParams() {
        // True when either the product id or the redeem code is non-empty. The source, UTM source
        // and timestamp alone never count, so product id empty with redeem code X gives true.
        String productId = getAppLinkProductId();
        String redeemCode = getAppLinkRedeemCode();

        return (productId != null && !productId.isEmpty()) ||
               (redeemCode != null && !redeemCode.isEmpty());
    }

    // Methods for Plan purchase notification
    public static void setLicenseNotification3dShown(boolean shown) {
        // The eight shown flags in this section are plain booleans defaulting to false.
        // getNextLicenseNotificationToShow reads them in a fixed order.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLicenseNotification3dShown, shown).apply();
    }

    public static boolean getLicenseNotification3dShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLicenseNotification3dShown, false);
    }

    public static void setLicenseNotification1dShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLicenseNotification1dShown, shown).apply();
    }

    public static boolean getLicenseNotification1dShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLicenseNotification1dShown, false);
    }

    public static void setLicenseNotificationExpiredShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLicenseNotificationExpiredShown, shown).apply();
    }

    public static boolean getLicenseNotificationExpiredShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLicenseNotificationExpiredShown, false);
    }
    public static void setLicenseNotificationExpired1dShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLicenseNotificationExpired1dShown, shown).apply();
    }

    public static boolean getLicenseNotificationExpired1dShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLicenseNotificationExpired1dShown, false);
    }

    public static void setLicenseNotificationExpired3dShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLicenseNotificationExpired3dShown, shown).apply();
    }

    public static boolean getLicenseNotificationExpired3dShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLicenseNotificationExpired3dShown, false);
    }

    public static void setLicenseNotificationExpired7dShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLicenseNotificationExpired7dShown, shown).apply();
    }

    public static boolean getLicenseNotificationExpired7dShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLicenseNotificationExpired7dShown, false);
    }

    public static void setLicenseNotificationExpired10dShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLicenseNotificationExpired10dShown, shown).apply();
    }

    public static boolean getLicenseNotificationExpired10dShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLicenseNotificationExpired10dShown, false);
    }

    public static void setLicenseNotificationExpired30dShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLicenseNotificationExpired30dShown, shown).apply();
    }

    public static boolean getLicenseNotificationExpired30dShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLicenseNotificationExpired30dShown, false);
    }
    // Logic of all typee of Plan purchase notification
    public static long getNextLicenseNotificationToShow() {
        // Show 3d and 1d purchase notification at first
        if (LicenseState.isTrialLicense()) {
            // Inside a trial the first unshown flag wins. 3d unshown returns 3; 3d shown with 1d
            // unshown returns 1; both shown falls through to the expired checks. A non-trial
            // license never returns 3 or 1, even with both flags unset.
            if (!SharedPrefHelper.getLicenseNotification3dShown()) {
                return 3L;
            } else if (!SharedPrefHelper.getLicenseNotification1dShown()) {
                return 1L;
            }
        }

        // Show Expired, 1d, 3d, 7d, 10d, 30d expired notification when license is expired
        if (!SharedPrefHelper.getLicenseNotificationExpiredShown()) {
            // The expired steps are checked in order, so as each flag is set the result walks 0,
            // -1, -3, -7, -10, -30. A trial whose two reminders were shown also reaches this
            // chain.
            return 0; // 0 means "Now", should show Expired notification now
        } else if (!SharedPrefHelper.getLicenseNotificationExpired1dShown()) {
            return -1; // -1 day expired
        } else if (!SharedPrefHelper.getLicenseNotificationExpired3dShown()) {
            return -3; // -3 day expired
        } else if (!SharedPrefHelper.getLicenseNotificationExpired7dShown()) {
            return -7; // -7 day expired
        } else if (!SharedPrefHelper.getLicenseNotificationExpired10dShown()) {
            return -10; // -10 day expired
        } else if (!SharedPrefHelper.getLicenseNotificationExpired30dShown()) {
            // Once this last flag is set, the method falls to its final return of
            // Integer.MIN_VALUE widened to long (-2147483648), not Long.MIN_VALUE. Callers must
            // compare against that exact value.
            return -30; // -30 day expired
        }

        // No more notifications to show
        return Integer.MIN_VALUE;
    }
    public static void setNextLicenseNotificationTime(long days) {
        // Stores whatever long the caller computes. The getter returns 0 when unset, the same
        // value resetLicenseNotificationShown writes.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kNextLicenseNotificationTime, days).apply();
    }

    public static long getNextLicenseNotificationTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kNextLicenseNotificationTime, 0L);
    }

    public static void setLastLicenseExpireTime(long timestamp) {
        // Returns 0 from the getter until an expire time is recorded.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastLicenseExpireTime, timestamp).apply();
    }

    public static long getLastLicenseExpireTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastLicenseExpireTime, 0L);
    }

    // Resets license notification shown status
    public static void resetLicenseNotificationShown() {
        // Clears all eight shown flags and zeroes the next time, so the next
        // getNextLicenseNotificationToShow returns 3 for a trial or 0 otherwise. Each setter opens
        // its own editor and apply(), so the nine writes are not one atomic edit.
        setLicenseNotification3dShown(false);
        setLicenseNotification1dShown(false);
        setLicenseNotificationExpiredShown(false);
        setLicenseNotificationExpired1dShown(false);
        setLicenseNotificationExpired3dShown(false);
        setLicenseNotificationExpired7dShown(false);
        setLicenseNotificationExpired10dShown(false);
        setLicenseNotificationExpired30dShown(false);
        setNextLicenseNotificationTime(0L);
    }
    //For Callblock tip
    public static void setCallblockTipShown(boolean llProductShown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kCallblockTipShown, llProductShown).apply();
    }

    public static boolean getCallblockTipShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kCallblockTipShown, false);
    }

    /**
     * The user's own last-read time. Per-member times use separate prefixed keys and are never
     * updated by this setter.
     */
    public static void setLastReadAlertTimestamp(long timestamp) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastReadAlertTimestamp, timestamp).apply();
    }

    public static long getLastReadAlertTimestamp() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastReadAlertTimestamp, 0L);
    }

    public static void setMemberLastReadAlertTimestamp(String profileId, long timestamp) {
        // For profile p1 the key is member_last_read_alert_timestamp_p1. A null profileId becomes
        // the text null inside the key.
        String key = kMemberLastReadAlertTimestampPrefix + profileId;
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(key, timestamp).apply();
    }

    public static long getMemberLastReadAlertTimestamp(String profileId) {
        String key = kMemberLastReadAlertTimestampPrefix + profileId;
        // Returns 0 for a profile with no stored timestamp.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(key, 0L);
    }

    public static void setAlertRecentData(String json) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kAlertRecentData, json).apply();
    }

    public static String getAlertRecentData() {
        // The default is an empty JSON object, {}, while the regional alert getters below default
        // to an empty array, [], so the two stores hold different JSON shapes.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kAlertRecentData, new JSONObject().toString());
    }

    public static void setAlertReadData(String json) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kAlertReadData, json).apply();
    }

    public static String getAlertReadData() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kAlertReadData, new JSONObject().toString());
    }


    public static void setRegionalAlertRecentData(String json) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kRegionalAlertRecentData, json).apply();
    }

    public static String getRegionalAlertRecentData() {
        // Returns [] until regional data is stored.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kRegionalAlertRecentData, new JSONArray().toString());
    }

    public static void setRegionalAlertReadData(String json) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kRegionalAlertReadData, json).apply();
    }

    public static String getRegionalAlertReadData() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kRegionalAlertReadData, new JSONArray().toString());
    }

    /**
     * These detected, notification-clicked and member-alert-clicked times are independent longs
     * defaulting to 0.
     */
    public static void setLastScamDetectedTime(long timestamp) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastScamDetectedTime, timestamp).apply();
    }

    public static long getLastScamDetectedTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastScamDetectedTime, 0L);
    }

    public static void setLastScamNotificationClickedTime(long timestamp) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastScamNotificationClickedTime, timestamp).apply();
    }

    public static long getLastScamNotificationClickedTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastScamNotificationClickedTime, 0L);
    }

    public static void setLastMemberAlertClickedTime(long timestamp) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastMemberAlertClickedTime, timestamp).apply();
    }

    public static long getLastMemberAlertClickedTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastMemberAlertClickedTime, 0L);
    }

    /**
     * The setter and getter form a one-time flag that reads false until the dialog is marked
     * shown.
     */
    public static void setCaringCirclePromoteDialogShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit()
                .putBoolean(kCaringCirclePromoteDialogShown, shown).apply();
    }

    public static boolean isCaringCirclePromoteDialogShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kCaringCirclePromoteDialogShown, false);
    }

    public static void setJustCompletedIAP(boolean completed) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kJustCompletedIAP, completed).apply();
    }

    public static boolean getJustCompletedIAP() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kJustCompletedIAP, false);
    }

    /**
     * Distinct from kPreviousLicenseState. This pair is written by purchase-related callers, and
     * setting one does not update the other.
     */
    public static void setIAPPreviousLicenseState(String state) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kIAPPreviousLicenseState, state).apply();
    }

    public static String getIAPPreviousLicenseState() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kIAPPreviousLicenseState, "");
    }

    public static void setIAPPreviousHasCaringCircleFeature(boolean hasFeature) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kIAPPreviousHasCaringCircleFeature, hasFeature).apply();
    }

    public static boolean getIAPPreviousHasCaringCircleFeature() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kIAPPreviousHasCaringCircleFeature, false);
    }

    /**
     * The last-known caring circle flag and subscription id are separate from the IAP-previous
     * values above.
     */
    public static void setLastKnownHasCaringCircleFeature(boolean hasFeature) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kLastKnownHasCaringCircleFeature, hasFeature).apply();
    }

    public static boolean getLastKnownHasCaringCircleFeature() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kLastKnownHasCaringCircleFeature, false);
    }

    public static void setLastKnownSubscriptionEid(String subscriptionEid) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kLastKnownSubscriptionEid, subscriptionEid).apply();
    }

    public static String getLastKnownSubscriptionEid() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kLastKnownSubscriptionEid, "");
    }

    public static void setShouldShowCCPromoteDialogAfterUpgrade(boolean shouldShow) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kShouldShowCCPromoteDialogAfterUpgrade, shouldShow).apply();
    }

    public static boolean getShouldShowCCPromoteDialogAfterUpgrade() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kShouldShowCCPromoteDialogAfterUpgrade, false);
    }

    /**
     * Stores an opaque episode key string, with an empty string returned until one is saved.
     */
    public static void setCcPromoPromptedEpisode(String episodeKey) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kCcPromoPromptedEpisode, episodeKey).apply();
    }

    public static String getCcPromoPromptedEpisode() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kCcPromoPromptedEpisode, "");
    }

    /**
     * The scam alert survey, DCN, survey trigger, purchase-page and new-alert flags each default
     * to false and are independent of one another.
     */
    public static boolean isScamAlertSurveyEverShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kScamAlertSurveyEverShown, false);
    }

    public static void setScamAlertSurveyEverShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kScamAlertSurveyEverShown, shown).apply();
    }

    public static boolean isScamAlertAddContactDCNShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kScamAlertAddContactDCNShown, false);
    }

    public static void setScamAlertAddContactDCNShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kScamAlertAddContactDCNShown, shown).apply();
    }

    public static boolean shouldTriggerScamAlertSurvey() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kScamAlertSurveyTrigger, false);
    }

    public static void setShouldTriggerScamAlertSurvey(boolean trigger) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kScamAlertSurveyTrigger, trigger).apply();
    }

    public static boolean shouldGoPurchasePageAfterReadScamAlert() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kShouldGoPurchasePageAfterReadScamAlert, false);
    }

    public static void setShouldGoPurchasePageAfterReadScamAlert(boolean shouldGo) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kShouldGoPurchasePageAfterReadScamAlert, shouldGo).apply();
    }

    public static boolean isNewScamAlertReceived() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kIsNewScamAlertReceived, false);
    }

    public static void setIsNewScamAlertReceived(boolean isNew) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kIsNewScamAlertReceived, isNew).apply();
    }

    /**
     * Debug flag defaulting to false. Unlike useFakeSim, its read is not gated by build type.
     */
    public static boolean isForceOnboardingDebugEnabled() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kForceOnboardingDebugEnabled, false);
    }

    public static void setForceOnboardingDebugEnabled(boolean enabled) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kForceOnboardingDebugEnabled, enabled).apply();
    }

    // Generic long setter
    public static void setLong(String key, long value) {
        // No prefix is added, so a caller-chosen key shares the main file's namespace with every
        // k-constant here and can overwrite one of them.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    // Generic long getter
    public static long getLong(String key, long defaultValue) {
        // SharedPreferences throws ClassCastException if the key already holds a value of another
        // type, so callers must use a key only ever written as a long.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static boolean getScamRadarIntroShown() {
        // Reads false until the intro is marked shown.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kScamRadarIntroShown, false);
    }

    public static void setScamRadarIntroShown(boolean shown) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kScamRadarIntroShown, shown).apply();
    }

    public static void setCaringCircleFlowCompleted(boolean completed) {
        // Uses kCaringCircleFlowCompleted, which is declared further down. Static initialization
        // happens before any method call, so the order is harmless.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kCaringCircleFlowCompleted, completed).apply();
    }

    public static boolean getCaringCircleFlowCompleted() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kCaringCircleFlowCompleted, false);
    }

    // App Scan settings
    private static String kAppScanSetupDone = "app_scan_setup_done";
    /**
     * The app scan keys are declared beside their accessors. Each accessor below touches only its
     * own key.
     */
    private static String kAppScanEnabled = "app_scan_enabled";
    private static String kLastAppScanTime = "last_app_scan_time";
    private static String kAppScanThreatCount = "app_scan_threat_count";
    private static String kAppScanLastAppCount = "app_scan_last_app_count";
    private static String kAppScanDangerousNotify = "app_scan_dangerous_notify";
    private static String kAppScanForceFirstTimeDebug = "app_scan_force_first_time_debug";

    /**
     * Used by the caring circle flow accessors above and initialized with the class.
     */
    private static String kCaringCircleFlowCompleted = "caring_circle_flow_completed";

    public static void setAppScanSetupDone(boolean done) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kAppScanSetupDone, done).apply();
    }

    public static boolean getAppScanSetupDone() {
        // The setup-done and enabled flags are separate. Completing setup does not turn scanning
        // on.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kAppScanSetupDone, false);
    }

    public static void setAppScanEnabled(boolean enabled) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kAppScanEnabled, enabled).apply();
    }

    public static boolean getAppScanEnabled() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kAppScanEnabled, false);
    }

    public static void setLastAppScanTime(long time) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastAppScanTime, time).apply();
    }

    public static long getLastAppScanTime() {
        // Returns 0 when no scan has been recorded.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastAppScanTime, 0);
    }

    public static void setAppScanThreatCount(int count) {
        // The threat count and last app count are ints defaulting to 0.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putInt(kAppScanThreatCount, count).apply();
    }

    public static int getAppScanThreatCount() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getInt(kAppScanThreatCount, 0);
    }

    public static void setAppScanLastAppCount(int count) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putInt(kAppScanLastAppCount, count).apply();
    }

    public static int getAppScanLastAppCount() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getInt(kAppScanLastAppCount, 0);
    }

    public static void setAppScanDangerousNotify(boolean enabled) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kAppScanDangerousNotify, enabled).apply();
    }

    public static boolean getAppScanDangerousNotify() {
        // Defaults to true, so dangerous-app notifications count as on until false is stored.
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kAppScanDangerousNotify, true);
    }

    public static void setAppScanForceFirstTimeDebug(boolean force) {
        // Debug override with its own key; its read is not gated by build type.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kAppScanForceFirstTimeDebug, force).apply();
    }

    public static boolean getAppScanForceFirstTimeDebug() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kAppScanForceFirstTimeDebug, false);
    }

    // CC Safety Report feature settings
    public static void setCCSafetyReportEnabled(boolean enabled) {
        // The stored key text matches the constant's own name, and the flag defaults to false.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kCCSafetyReportEnabled, enabled).apply();
    }

    public static boolean getCCSafetyReportEnabled() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kCCSafetyReportEnabled, false);
    }

    // Safe Engagement time range settings
    public static void setSafeEngagementStartTime(String startTime) {
        // Start and end times are stored as text and default to empty strings. No format is
        // checked here, so callers must agree on one.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kSafeEngagementStartTime, startTime).apply();
    }

    public static String getSafeEngagementStartTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kSafeEngagementStartTime, "");
    }

    public static void setSafeEngagementEndTime(String endTime) {
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putString(kSafeEngagementEndTime, endTime).apply();
    }

    public static String getSafeEngagementEndTime() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getString(kSafeEngagementEndTime, "");
    }

    // Weekly app event timestamp
    public static void setLastAppEventWeeklyTimestamp(long timestamp) {
        // Returns 0 from the getter until the first weekly event is recorded.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putLong(kLastAppEventWeeklyTimestamp, timestamp).apply();
    }

    public static long getLastAppEventWeeklyTimestamp() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getLong(kLastAppEventWeeklyTimestamp, 0L);
    }

    public static void setNotificationListenerShown(boolean shown) {
        // kNotificationListenerShown is declared after these accessors and is initialized with the
        // class, before either method can run.
        Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).edit().putBoolean(kNotificationListenerShown, shown).apply();
    }

    public static boolean getNotificationListenerShown() {
        return Global.sharedContext.getSharedPreferences(pref, MODE_PRIVATE).getBoolean(kNotificationListenerShown, false);
    }

    private static String kNotificationListenerShown = "notification_listener_shown";
}
