/*
 * Stores module settings in static Android SharedPreferences accessors. setContext must run before
 * any getter or setter, because each one dereferences the stored context; isInitialized reports
 * whether that has happened. Most values live in the private file tmc_module_pref and are written
 * asynchronously with apply. The dispatch waiting queues instead go to a separate file per server
 * name, saved as JSON arrays of longs. String getters return an empty string when a key is unset.
 */
package com.pelsavio.tmcmodule;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;

public class SharedPrefHelper {
    static final String TAG = "SharedPrefHelper";

    /**
     * File used by every accessor except the waiting-queue pair, which use the server name as the
     * file name.
     */
    private static String pref = "tmc_module_pref";
    private static String kAuthorization = "authorization";
    private static String kUserId = "user_id";
    private static String kBizEntityUID = "kBizEntityUID";
    private static String kIsDeviceBaseAccount = "kIsDeviceBaseAccount";
    private static String kAppId = "app_id";
    private static String kAppVersion = "app_version";
    private static String kLocale = "locale";
    private static String kCountryCode = "countryCode";
    private static String kPushToken = "push_token";
    /**
     * Used as a suffix: server name, underscore, then this key, so each server has its own cached
     * address.
     */
    private static String kIpCache = "ip_cache";
    /**
     * Key inside each per-server file, not inside tmc_module_pref.
     */
    private static String kWaitingQueue = "waiting_queue";
    private static String kScamStoryC3Token = "scam_story_c3_token";
    private static String kScamStoryC3TokenTime = "scam_story_c3_token_time";

    /**
     * Whatever context is passed is held statically for the rest of the process.
     */
    private static Context mContext = null;

    public static boolean isInitialized() {
        return mContext != null;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * First clears the whole file with an asynchronous apply. It then removes any keys still
     * visible one at a time with a synchronous commit. Per-server waiting-queue files are separate
     * and stay untouched.
     */
    public static void clearAll() {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
        for (Map.Entry<String, ?> str : mContext.getSharedPreferences(pref, Context.MODE_PRIVATE).getAll().entrySet()) {
            mContext.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().remove(str.getKey()).commit();
        }
    }

    public static void setUserId(String userId) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putString(kUserId, userId)
                .apply();

    }

    public static String getUserId() {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getString(kUserId, "");
    }

    public static void setBusinessEntityUID(String bizEntityUID) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putString(kBizEntityUID, bizEntityUID)
                .apply();

    }

    public static String getBusinessEntityUID() {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getString(kBizEntityUID, "");
    }

    public static void setIsDeviceBaseAccount(boolean isDeviceBaseAccount) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(kIsDeviceBaseAccount, isDeviceBaseAccount)
                .apply();
    }

    /**
     * Defaults to true when the flag was never stored.
     */
    public static boolean getIsDeviceBaseAccount() {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getBoolean(kIsDeviceBaseAccount, true);
    }

    public static void setAppId(String appId) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putString(kAppId, appId)
                .apply();

    }

    public static String getAppId() {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getString(kAppId, "");
    }

    public static void setAuthorization(String authorization) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putString(kAuthorization, authorization)
                .apply();

    }

    public static String getAuthorization() {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getString(kAuthorization, "");
    }

    public static void setScamStoryC3Token(String token) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putString(kScamStoryC3Token, token)
                .apply();
    }

    public static String getScamStoryC3Token() {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getString(kScamStoryC3Token, "");
    }

    public static void setScamStoryC3TokenTime(long time) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putLong(kScamStoryC3TokenTime, time)
                .apply();
    }

    /**
     * Returns 0 when no time has been saved.
     */
    public static long getScamStoryC3TokenTime() {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getLong(kScamStoryC3TokenTime, 0);
    }

    public static void setPushToken(String pushToken) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putString(kPushToken, pushToken)
                .apply();

    }

    public static String getPushToken() {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getString(kPushToken, "");
    }

    public static void setLocale(String locale) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putString(kLocale, locale)
                .apply();

    }

    public static String getLocale() {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getString(kLocale, "");
    }

    public static void setCountryCode(String countryCode) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putString(kCountryCode, countryCode)
                .apply();

    }

    public static String getCountryCode() {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getString(kCountryCode, "");
    }

    public static void setAppVersion(String appVersion) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putString(kAppVersion, appVersion)
                .apply();

    }

    public static String getAppVersion() {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getString(kAppVersion, "");
    }

    /**
     * Example: serverName tmc stores the address under key tmc_ip_cache.
     */
    public static void setServerIpCache(String serverName, String ipAddress) {
        mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .edit()
                .putString(serverName + "_" + kIpCache, ipAddress)
                .apply();

    }

    public static String getServerIpCache(String serverName) {
        return mContext
                .getSharedPreferences(pref, Context.MODE_PRIVATE)
                .getString(serverName + "_" + kIpCache, "");
    }

    /**
     * Writes the queue head first as a JSON array, for example [1000,2000], into the file named
     * after the server. DispatchBalancer calls this after each update.
     */
    public static void setWaitingQueueCache(String serverName, LinkedBlockingQueue<Long> waitingQueue) {
        JSONArray waitingQueueCache = new JSONArray();
        for (Long i : waitingQueue) {
            waitingQueueCache.put(i);
        }
        mContext
                .getSharedPreferences(serverName, Context.MODE_PRIVATE)
                .edit()
                .putString(kWaitingQueue, waitingQueueCache.toString())
                .apply();
    }

    /**
     * Rebuilds the queue from that JSON. A missing or empty value gives an empty queue. A parse
     * error keeps the entries read before it, so [1000,"x"] yields a queue holding only 1000.
     */
    public static LinkedBlockingQueue<Long> getWaitingQueueCache(String serverName) {
        String waitingQueueCache = mContext
                .getSharedPreferences(serverName, Context.MODE_PRIVATE)
                .getString(kWaitingQueue, "");
        // Created with no capacity limit, so put in DispatchBalancer does not block.
        LinkedBlockingQueue<Long> waitingQueue = new LinkedBlockingQueue<>();
        if (!TextUtils.isEmpty(waitingQueueCache)) {
            try {
                JSONArray waitingQueueJsonArray = new JSONArray(waitingQueueCache);
                for (int i = 0; i < waitingQueueJsonArray.length(); i++) {
                    waitingQueue.add(waitingQueueJsonArray.getLong(i));
                }
            } catch (Exception e) {
            }
        }
        return waitingQueue;
    }
}
