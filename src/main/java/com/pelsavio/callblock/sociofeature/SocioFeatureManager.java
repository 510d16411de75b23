/*
 * Persists a guided-onboarding profile (personal details, trusted contact, bank and branch choice,
 * phone verification, OTP cooldown, step and progress flags) through
 * SocioFeatureSecurePreferences, with a fixed set of keys marked as device-scoped. Most accessors
 * are thin wrappers, while answers such as the effective bankId and setup completeness combine
 * several keys. The network loads (redeem-code eligibility, the one-time personal-info load and
 * main-screen hydration) wait on CustomFirebaseMessagingService.ensureAppIdReady, call
 * SocioFeatureApiClient, write results back into the same preferences, and then release queued
 * callbacks. An authentication-session counter guards every async callback, so responses from an
 * older session return without writing or notifying. The personal-info load and hydration share
 * one in-progress flag, so only one runs at a time, and finishing either one releases or restarts
 * the other's waiters.
 */
package com.pelsavio.callblock.sociofeature;

import android.content.Context;
import android.text.TextUtils;

import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that holds the Socio Feature guided-onboarding state.
 */
public final class SocioFeatureManager {

    /**
     * Steps are stored as raw ints under STEP, so changing any of these values changes how an
     * already stored step reads back.
     */
    public static final int STEP_INTRO    = 0;
    public static final int STEP_CONSENT  = 1;
    public static final int STEP_PERSONAL_INFO  = 2;
    public static final int STEP_OTP            = 3;
    public static final int STEP_TRUSTED_CONTACT= 4;
    public static final int STEP_BANK_INFO      = 5;
    public static final int STEP_CONFIRM        = 98;
    public static final int STEP_COMPLETED      = 99;

    /**
     * These strings are the persisted key names; renaming one leaves the value stored under the
     * old name unread.
     */
    private static final String STEP           = "step";
    private static final String SKIPPED        = "skipped";
    private static final String REDEEM_BANK_ID = "redeem_bank_id";
    private static final String REDEEM_BANK_NAME = "redeem_bank_name";
    /**
     * The legacy keys are only read here, as fallbacks in getRedeemBankId and getRedeemBankName;
     * nothing in this class writes or removes them.
     */
    private static final String LEGACY_BANK_ID = "bank_id";
    private static final String LEGACY_BANK_NAME = "bank_name";
    /**
     * EXISTING_SOCIO_BANK_ID is account-scoped and comes from the personal-info response;
     * DEVICE_EXISTING_SOCIO_BANK_ID is device-scoped and is written only when that query was
     * started while LicenseHelper reported a Device Base account.
     */
    private static final String EXISTING_SOCIO_BANK_ID = "existing_socio_bank_id";
    private static final String EXISTING_SOCIO_BANK_NAME = "existing_socio_bank_name";
    private static final String DEVICE_EXISTING_SOCIO_BANK_ID = "device_existing_socio_bank_id";
    private static final String PERSONAL_LAST  = "personal_last";
    private static final String PERSONAL_FIRST = "personal_first";
    private static final String PERSONAL_DOB   = "personal_dob";
    private static final String PERSONAL_PHONE = "personal_phone";
    private static final String PERSONAL_POSTAL= "personal_postal";
    private static final String TRUSTED_LAST   = "trusted_last";
    private static final String TRUSTED_FIRST  = "trusted_first";
    private static final String TRUSTED_PHONE  = "trusted_phone";
    private static final String SELECTED_BRANCH_ID = "selected_branch_id";
    private static final String SIM_CARD_COUNTRY_CODE = "sim_card_country_code";
    private static final String BRANCH_LIST = "branch_list";
    private static final String BRANCH_INFO_LIST = "branch_info_list";
    private static final String CONSENT_ACCEPTED = "consent_accepted";
    private static final String SETUP_COMPLETED = "socio_setup_completed";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String PENDING_PHONE_NUMBER = "pending_phone_number";
    private static final String VERIFIED_PHONE_NUMBER = "verified_phone_number";
    private static final String OTP_VERIFIED = "otp_verified";
    private static final String PERSONAL_INFO_SAVE_PENDING = "personal_info_save_pending";
    private static final String OTP_COOLDOWN_END = "otp_cooldown_end";
    private static final String OTP_PHONE = "otp_phone";
    private static final String ONBOARDING_HANDED_OFF = "onboarding_handed_off";
    private static final String SOCIO_REDEEM_FLOW = "socio_redeem_flow";
    /**
     * Holds one of the HYDRATION_* ints below.
     */
    private static final String HYDRATION_STATUS = "socio_profile_hydration_status";

    /**
     * UNKNOWN is also the default when nothing is stored; hydrateProfileOnceFromMain queries the
     * server only while the status is UNKNOWN, and its failure paths leave it UNKNOWN so a later
     * call retries.
     */
    public static final int HYDRATION_UNKNOWN = 0;
    public static final int HYDRATION_SOCIO_PROFILE = 1;
    public static final int HYDRATION_NON_SOCIO_PROFILE = 2;

    /** Keys scoped to the device rather than to the signed-in account. */
    private static final Set<String> DEVICE_SCOPED_KEYS = new HashSet<>(Arrays.asList(
            REDEEM_BANK_ID,
            REDEEM_BANK_NAME,
            LEGACY_BANK_ID,
            LEGACY_BANK_NAME,
            SOCIO_REDEEM_FLOW,
            BRANCH_LIST,
            BRANCH_INFO_LIST,
            DEVICE_EXISTING_SOCIO_BANK_ID));

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static SocioFeatureManager instance;

    private final SocioFeatureSecurePreferences preferences;

    /**
     * Kept in memory only, never persisted; cleared on session change, reset() and sign-out.
     */
    private boolean bankAccountProtectionFlow;

    // Incremented on each authentication session change; stale callbacks compare against it
    private long authenticationSessionGeneration = 0L;

    // In-memory personal info load gate
    private boolean personalInfoLoadedForSession = false;
    /**
     * Shared by loadPersonalInfoOnce and hydrateProfileOnceFromMain, so while either one is
     * running the other only queues its callback.
     */
    private boolean personalInfoLoadInProgress = false;
    /**
     * Drained in finishPersonalInfoLoad; a session change clears the list without calling the
     * queued callbacks.
     */
    private final List<SocioFeatureApiClient.Callback> personalInfoWaiters =
            new ArrayList<>();

    /**
     * onComplete is called on every finishing path, including failure, so callers read
     * getSocioProfileHydrationStatus to learn the outcome.
     */
    public interface HydrationCallback {
        void onComplete();
    }

    // Ensures the device profile is re-probed only once per sign-in.
    private boolean deviceProfileReprobedSinceSignIn = false;
    /**
     * Released by notifyHydrationWaiters; a session change drops them without calling them.
     */
    private final List<HydrationCallback> hydrationWaiters = new ArrayList<>();

    /**
     * Uses the application context so the long-lived singleton keeps no reference to the caller's
     * Activity.
     */
    private SocioFeatureManager(Context context) {
        preferences = new SocioFeatureSecurePreferences(
                context.getApplicationContext(), DEVICE_SCOPED_KEYS);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized SocioFeatureManager getInstance(Context context) {
        if (instance == null) {
            instance = new SocioFeatureManager(context);
        }
        return instance;
    }

    /**
     * Async code captures this token before a request and checks it with
     * isAuthenticationSessionCurrent in each callback.
     */
    public synchronized long captureAuthenticationSession() {
        return authenticationSessionGeneration;
    }

    public synchronized boolean isAuthenticationSessionCurrent(long session) {
        return session == authenticationSessionGeneration;
    }

    /**
     * Incrementing the counter first makes every in-flight callback from the old session return
     * early; queued waiters are dropped uncalled, the re-probe gate reopens, and the change is
     * then passed on to the preferences store.
     */
    public synchronized void onAuthenticationSessionChanged() {
        authenticationSessionGeneration++;
        personalInfoLoadedForSession = false;
        personalInfoLoadInProgress = false;
        personalInfoWaiters.clear();
        hydrationWaiters.clear();
        bankAccountProtectionFlow = false;
        deviceProfileReprobedSinceSignIn = false;
        preferences.onAuthenticationSessionChanged();
    }

    /**
     * The first call after each onAuthenticationSessionChanged starts a personal-info load with no
     * callback; later calls return until that method clears the flag again, and
     * resetPersonalInfoLoadForNewAuthenticationSession leaves the flag as it is.
     */
    public synchronized void reprobeDeviceProfileOnceAfterSignOut() {
        if (deviceProfileReprobedSinceSignIn) {
            return;
        }
        deviceProfileReprobedSinceSignIn = true;
        detectExistingSocioFeatureBankId(null);
    }

    // Personal info
    public String getPersonalLastName()  { return preferences.getString(PERSONAL_LAST,  ""); }
    /**
     * Each personal-info getter returns "" when nothing is stored.
     */
    public String getPersonalFirstName() { return preferences.getString(PERSONAL_FIRST, ""); }
    public String getPersonalDob()       { return preferences.getString(PERSONAL_DOB,   ""); }
    public String getPersonalPhone()     { return preferences.getString(PERSONAL_PHONE, ""); }
    public String getPersonalPostal()    { return preferences.getString(PERSONAL_POSTAL,""); }

    /**
     * Null fields are stored as "", and all five keys go in one edit so they are written together.
     */
    public void savePersonalInfo(String last, String first, String dob, String phone, String postal) {
        preferences.edit()
                .putString(PERSONAL_LAST,   last     != null ? last     : "")
                .putString(PERSONAL_FIRST,  first    != null ? first    : "")
                .putString(PERSONAL_DOB,    dob      != null ? dob      : "")
                .putString(PERSONAL_PHONE,  phone    != null ? phone    : "")
                .putString(PERSONAL_POSTAL, postal   != null ? postal   : "")
                .apply();
    }

    // Trusted contact
    public String getTrustedContactLastName()  { return preferences.getString(TRUSTED_LAST,  ""); }
    public String getTrustedContactFirstName() { return preferences.getString(TRUSTED_FIRST, ""); }
    public String getTrustedContactPhoneNumber() { return preferences.getString(TRUSTED_PHONE,""); }

    /**
     * All three trusted-contact keys are overwritten together; null becomes "".
     */
    public void saveTrustedContact(String last, String first, String phone) {
        preferences.edit()
                .putString(TRUSTED_LAST,  last  != null ? last  : "")
                .putString(TRUSTED_FIRST, first != null ? first : "")
                .putString(TRUSTED_PHONE, phone != null ? phone : "")
                .apply();
    }

    // Branch
    public String getSelectedBranchId() { return preferences.getString(SELECTED_BRANCH_ID, ""); }

    /**
     * Null is stored as "", which the TextUtils.isEmpty checks in this class treat as no branch
     * selected.
     */
    public void setSelectedBranchId(String branchId) {
        preferences.edit()
                .putString(SELECTED_BRANCH_ID, branchId != null ? branchId : "")
                .apply();
    }

    /**
     * Returns the selected branch unchanged; both payload builders read the branch through this
     * method.
     */
    public String getEffectiveBranchId() {
        return getSelectedBranchId();
    }

    // SIM country code
    public String getSimCardCountryCode() { return preferences.getString(SIM_CARD_COUNTRY_CODE, "81"); }

    /**
     * Null resets the code to "81", the same default that getSimCardCountryCode returns when
     * nothing is stored.
     */
    public void setSimCardCountryCode(String code) {
        preferences.edit()
                .putString(SIM_CARD_COUNTRY_CODE, code != null ? code : "81")
                .apply();
    }

    // Branch info list from the bankBranchList response's branchList
    /**
     * Returns the stored branchList as a list of Maps restricted to the known branch keys.
     */
    public List<Map<String, Object>> getBranchInfoList() {
        // Parses the stored JSON array, skips entries that are not objects, and copies only the
        // allowed keys whose values are present and non-null, as strings via optString. For
        // example, [{"branchId":12,"displayName":"A","x":1},"y"] yields one map {branchId="12",
        // displayName="A"}. An object with none of the keys still adds an empty map, and any parse
        // error returns an empty list rather than a partial one.
        String json = preferences.getString(BRANCH_INFO_LIST, "");
        if (json.isEmpty()) return new ArrayList<>();
        List<Map<String, Object>> result = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj == null) continue;
                Map<String, Object> m = new HashMap<>();
                // Three spellings of the branch ID are accepted; every other key is dropped on
                // read.
                String[] allowedKeys = {"branchId", "branchID", "BranchId", "displayName", "branchName"};
                for (String key : allowedKeys) {
                    if (obj.has(key) && !obj.isNull(key)) {
                        m.put(key, obj.optString(key));
                    }
                }
                result.add(m);
            }
        } catch (Exception ignored) { return new ArrayList<>(); }
        return result;
    }

    /**
     * Stores the raw branchList, and updates the display names to BRANCH_LIST for compatibility.
     */
    public void setBranchInfoList(List<Map<String, Object>> list) {
        // Null removes both keys; an empty list instead stores "[]" and an empty BRANCH_LIST,
        // which getBranchInfoList and getBranchList both read back as empty lists.
        if (list == null) {
            preferences.edit().remove(BRANCH_INFO_LIST).remove(BRANCH_LIST).apply();
            return;
        }
        JSONArray arr = new JSONArray();
        List<String> displayNames = new ArrayList<>();
        for (Map<String, Object> item : list) {
            JSONObject obj = new JSONObject();
            for (Map.Entry<String, Object> entry : item.entrySet()) {
                // Entries that JSONObject.put rejects, such as a non-finite Double, are silently
                // left out of that branch's object.
                try { obj.put(entry.getKey(), entry.getValue()); } catch (Exception ignored) {}
            }
            arr.put(obj);
            // Only entries with a displayName add a name, so with three branches where the middle
            // one has none, BRANCH_LIST holds two names and its positions no longer match
            // BRANCH_INFO_LIST indexes.
            Object dn = item.get("displayName");
            if (dn != null) displayNames.add(dn.toString());
        }
        // Both keys are written in one edit, so the name list and the raw list are stored
        // together.
        preferences.edit()
                .putString(BRANCH_INFO_LIST, arr.toString())
                .putString(BRANCH_LIST, android.text.TextUtils.join("\u001F", displayNames))
                .apply();
    }

    // Redeem bank data
    public void setRedeemBank(String bankId, String bankName, List<String> branches) {
        preferences.edit()
                .putString(REDEEM_BANK_ID, bankId != null ? bankId : "")
                .putString(REDEEM_BANK_NAME, bankName != null ? bankName : "")
                .putString(BRANCH_LIST, android.text.TextUtils.join("\u001F",
                        branches != null ? branches : new ArrayList<String>()))
                .apply();
    }

    // Clears the redeem bank data; the selected branch is kept while an existing bankId is stored.
    public void clearBankId() {
        // Removes the redeem bank and both branch lists; the legacy bank keys are not touched, so
        // getRedeemBankId can still return a legacy ID afterwards.
        SocioFeatureSecurePreferences.Editor editor = preferences.edit()
                .remove(REDEEM_BANK_ID)
                .remove(REDEEM_BANK_NAME)
                .remove(BRANCH_LIST)
                .remove(BRANCH_INFO_LIST);
        // The selected branch is removed only when no existing profile bankId is stored, because
        // with one stored that branch can still belong to the existing bank.
        if (TextUtils.isEmpty(getExistingSocioBankId())) {
            editor.remove(SELECTED_BRANCH_ID);
        }
        editor.apply();
    }

    /**
     * A stored redeem ID wins; if it is empty, the legacy key's value (or "") is returned.
     */
    public String getRedeemBankId() {
        String bankId = preferences.getString(REDEEM_BANK_ID, "");
        if (!TextUtils.isEmpty(bankId)) {
            return bankId;
        }
        return preferences.getString(LEGACY_BANK_ID, "");
    }

    public String getExistingSocioBankId() {
        return preferences.getString(EXISTING_SOCIO_BANK_ID, "");
    }

    public String getRedeemBankName() {
        String bankName = preferences.getString(REDEEM_BANK_NAME, "");
        if (!TextUtils.isEmpty(bankName)) {
            return bankName;
        }
        return preferences.getString(LEGACY_BANK_NAME, "");
    }

    public String getExistingSocioBankName() {
        return preferences.getString(EXISTING_SOCIO_BANK_NAME, "");
    }

    public String getDeviceExistingSocioBankId() {
        return preferences.getString(DEVICE_EXISTING_SOCIO_BANK_ID, "");
    }

    // Effective Socio Feature bankId:
    // 1. redeem bankId
    // 2. personal_info bankId
    // 3. device_existing_socio_bank_id
    public String getBankId() {
        // Priority is redeem, then existing profile, then device-scoped: with redeem "", existing
        // "B1" and device "B2", the result is "B1", and it is "" only when all three are empty.
        if (!TextUtils.isEmpty(getRedeemBankId())) {
            return getRedeemBankId();
        }
        if (!TextUtils.isEmpty(getExistingSocioBankId())) {
            return getExistingSocioBankId();
        }
        return getDeviceExistingSocioBankId();
    }

    /**
     * No device-scoped name is stored, so when only the device bankId is set, getBankId is
     * non-empty while this can return "".
     */
    public String getBankName() {
        if (!TextUtils.isEmpty(getRedeemBankName())) {
            return getRedeemBankName();
        }
        return getExistingSocioBankName();
    }

    /** Main-profile hydration status. */
    public int getSocioProfileHydrationStatus() {
        return preferences.getInt(HYDRATION_STATUS, HYDRATION_UNKNOWN);
    }

    /**
     * Clears the bank data first and then the redeem-flow marker, in two separate edits.
     */
    public void clearRedeemEligibility() {
        clearBankId();
        preferences.edit()
                .putBoolean(SOCIO_REDEEM_FLOW, false)
                .apply();
    }

    // Whether Socio Feature protection is available (an effective bankId exists).
    public boolean isSocioFeatureAvailableForProtection() {
        // Follows the same three-level fallback as getBankId, so a device-scoped bankId alone is
        // enough.
        return !TextUtils.isEmpty(getBankId());
    }

    public ArrayList<String> getBranchList() {
        String joined = preferences.getString(BRANCH_LIST, "");
        if (joined.isEmpty()) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(joined.split("\u001F", -1)));
    }

    // Eligible: redeem flow marker set and a redeem bankId stored.
    public boolean isEligible()        { return preferences.getBoolean(SOCIO_REDEEM_FLOW, false) && !TextUtils.isEmpty(getRedeemBankId()); }
    /**
     * Reads the marker alone, without the stored redeem bankId that isEligible also requires.
     */
    public boolean isSocioRedeemFlow() { return preferences.getBoolean(SOCIO_REDEEM_FLOW, false); }

    // Set / read the current step
    public void setStep(int step) {
        // Any int is accepted; nothing checks it against the STEP_* constants.
        preferences.edit().putInt(STEP, step).apply();
    }
    public int getStep() {
        // Returns STEP_INTRO when no step has been stored.
        return preferences.getInt(STEP, STEP_INTRO);
    }

    // Onboarding handed off
    public void setOnboardingHandedOff(boolean handedOff) {
        preferences.edit().putBoolean(ONBOARDING_HANDED_OFF, handedOff).apply();
    }
    public boolean isOnboardingHandedOff() {
        return preferences.getBoolean(ONBOARDING_HANDED_OFF, false);
    }

    // Skipped
    public void setSkipped(boolean skipped) {
        preferences.edit().putBoolean(SKIPPED, skipped).apply();
    }
    public boolean isSkipped() {
        return preferences.getBoolean(SKIPPED, false);
    }

    // consent
    public void setConsentAccepted(boolean accepted) {
        preferences.edit().putBoolean(CONSENT_ACCEPTED, accepted).apply();
    }
    public boolean isConsentAccepted() {
        return preferences.getBoolean(CONSENT_ACCEPTED, false);
    }

    //  Overall completion flag 
    public void setSocioSetupCompleted(boolean done) {
        preferences.edit().putBoolean(SETUP_COMPLETED, done).apply();
    }
    public boolean isSocioSetupCompleted() {
        // Complete needs a non-empty effective bankId, a stored phone number, OTP verification, no
        // pending personal-info save and a selected branch; any one failing makes it false.
        boolean complete = !TextUtils.isEmpty(getBankId())
                && !TextUtils.isEmpty(getPhoneNumber())
                && isOtpVerified()
                && !isPersonalInfoSavePending()
                && !TextUtils.isEmpty(getSelectedBranchId());
        // Logs only whether each value is set or missing, not the values themselves.
        Log.d("[SOCIO_P9_DEBUG]", "bankId=" + (TextUtils.isEmpty(getBankId()) ? "missing" : "set")
                + " phone=" + (TextUtils.isEmpty(getPhoneNumber()) ? "missing" : "set")
                + " phoneVerified=" + isOtpVerified()
                + " personalInfoPending=" + isPersonalInfoSavePending()
                + " branchId=" + (TextUtils.isEmpty(getSelectedBranchId()) ? "missing" : "set")
                + " complete=" + complete);
        return complete;
    }

    /**
     * This flag is not persisted, so it starts false on each new process.
     */
    public void setBankAccountProtectionFlow(boolean flow) {
        bankAccountProtectionFlow = flow;
    }

    public boolean isBankAccountProtectionFlow() {
        return bankAccountProtectionFlow;
    }

    //  OTP / phone number 
    public void setPhoneNumber(String phone) {
        // Null is stored as "", which isSocioSetupCompleted counts as a missing phone.
        preferences.edit().putString(PHONE_NUMBER, phone != null ? phone : "").apply();
    }
    public String getPhoneNumber() {
        return preferences.getString(PHONE_NUMBER, "");
    }

    /**
     * Kept apart from PHONE_NUMBER; null is stored as "".
     */
    public void setPendingPhoneNumber(String phone) {
        preferences.edit().putString(PENDING_PHONE_NUMBER, phone != null ? phone : "").apply();
    }
    public String getPendingPhoneNumber() {
        return preferences.getString(PENDING_PHONE_NUMBER, "");
    }
    public void clearPendingPhoneNumber() {
        preferences.edit().remove(PENDING_PHONE_NUMBER).apply();
    }

    /**
     * Stores the flag and the number together; isPhoneNumberAlreadyVerified compares against this
     * number, not against PHONE_NUMBER.
     */
    public void setOtpVerified(boolean verified, String verifiedPhoneNumber) {
        preferences.edit()
                .putBoolean(OTP_VERIFIED, verified)
                .putString(VERIFIED_PHONE_NUMBER, verifiedPhoneNumber != null ? verifiedPhoneNumber : "")
                .apply();
    }
    public boolean isOtpVerified() {
        return preferences.getBoolean(OTP_VERIFIED, false);
    }
    public String getVerifiedPhoneNumber() {
        return preferences.getString(VERIFIED_PHONE_NUMBER, "");
    }

    public boolean isPersonalInfoSavePending() {
        return preferences.getBoolean(PERSONAL_INFO_SAVE_PENDING, false);
    }
    public void setPersonalInfoSavePending(boolean pending) {
        preferences.edit().putBoolean(PERSONAL_INFO_SAVE_PENDING, pending).apply();
    }

    /**
     * Returns 0 when no cooldown is stored.
     */
    public long getOtpCooldownEnd() {
        return preferences.getLong(OTP_COOLDOWN_END, 0L);
    }
    public String getOtpCooldownPhone() {
        return preferences.getString(OTP_PHONE, "");
    }
    /**
     * The end time and the phone number are written together so that a cooldown belongs to one
     * number.
     */
    public void saveOtpCooldown(long endMillis, String phoneNumber) {
        preferences.edit()
                .putLong(OTP_COOLDOWN_END, endMillis)
                .putString(OTP_PHONE, phoneNumber != null ? phoneNumber : "")
                .apply();
    }
    public void clearOtpCooldown() {
        preferences.edit()
                .remove(OTP_COOLDOWN_END)
                .remove(OTP_PHONE)
                .apply();
    }

    /**
     * Returns false when not verified or when the argument is empty; otherwise it compares digits
     * only, so "(03) 1234" matches a stored "031234", while numbers with different digits do not.
     */
    public boolean isPhoneNumberAlreadyVerified(String phoneNumber) {
        if (!isOtpVerified() || TextUtils.isEmpty(phoneNumber)) return false;
        return normalizePhoneDigits(getVerifiedPhoneNumber())
                .equals(normalizePhoneDigits(phoneNumber));
    }

    /**
     * Removes every non-digit character; null becomes "".
     */
    private static String normalizePhoneDigits(String phoneNumber) {
        return phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9]", "");
    }

    //  API payload helpers 

    /** Builds the personal info payload (phoneNum included). */
    public Map<String, Object> personalInfoPayload() {
        // Only dashes are removed from phoneNum, so "090-1234-5678" is sent as "09012345678" while
        // spaces or parentheses stay; bankId follows getBankId's three-level priority.
        Map<String, Object> m = new HashMap<>();
            m.put("simCardCountryCode", getSimCardCountryCode());
            m.put("bankId",            getBankId());
        m.put("branchId",          getEffectiveBranchId());
        m.put("familyName",         getPersonalLastName());
        m.put("givenName",         getPersonalFirstName());
        m.put("phoneNum",          getPhoneNumber().replace("-", ""));
        m.put("zipCode",           getPersonalPostal());
        m.put("birthDate",         getPersonalDob());
        return m;
    }

    /** Builds the personal info payload without phoneNum. */
    public Map<String, Object> personalInfoPayloadWithoutPhone() {
        // Same fields and sources as personalInfoPayload, with phoneNum left out.
        Map<String, Object> m = new HashMap<>();
        m.put("simCardCountryCode", getSimCardCountryCode());
        m.put("bankId",            getBankId());
        m.put("branchId",          getEffectiveBranchId());
        m.put("familyName",         getPersonalLastName());
        m.put("givenName",         getPersonalFirstName());
        m.put("zipCode",           getPersonalPostal());
        m.put("birthDate",         getPersonalDob());
        return m;
    }

    /**
     * Calls bankBranchList for the given code; any successful bankBranchList response
     * persists redeem eligibility even when the branchList is empty.
     */
    public void checkAndPersistBankEligibilityForRedeemCode(String popCode, Runnable done) {
        // The session is captured before any work; if it changes while a request is out, the
        // callbacks return early and done is never run. An empty code clears the bank data, turns
        // the redeem-flow marker off and runs done at once.
        final long session = captureAuthenticationSession();
        if (TextUtils.isEmpty(popCode)) {
            clearBankId();
            preferences.edit().putBoolean(SOCIO_REDEEM_FLOW, false).apply();
            if (done != null) done.run();
            return;
        }
        // Skip only if the same popCode is already stored and branches exist
        if (popCode.equals(getRedeemBankId()) && !getBranchInfoList().isEmpty()) {
            // The same code is already stored with a non-empty branch list, so the marker is set
            // and done runs without a network call; getRedeemBankId can return the legacy ID here.
            preferences.edit().putBoolean(SOCIO_REDEEM_FLOW, true).apply();
            if (done != null) done.run();
            return;
        }
        // Clear stale data if popCode has changed
        if (!popCode.equals(getRedeemBankId())) {
            // A different code clears the old bank data before the request; when the code matches
            // but the branch list is empty, stored data is kept and the request below still runs.
            clearBankId();
            preferences.edit().putBoolean(SOCIO_REDEEM_FLOW, false).apply();
        }
        // The first lambda runs the request; the second handles the app ID not becoming ready the
        // same way as a request failure.
        CustomFirebaseMessagingService.ensureAppIdReady(() -> {
            if (!isAuthenticationSessionCurrent(session)) return;
        SocioFeatureApiClient.getInstance()
                .getBankBranchList(popCode, new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                if (!isAuthenticationSessionCurrent(session)) return;
                // Non-Map entries of branchList are skipped, and a missing or non-List branchList
                // leaves branchMaps empty.
                Object displayNameObj = data.get("bankDisplayName");
                List<Map<String, Object>> branchMaps = new ArrayList<>();
                Object branchListObj = data.get("branchList");
                if (branchListObj instanceof List) {
                    for (Object item : (List<?>) branchListObj) {
                        if (item instanceof Map) {
                            branchMaps.add((Map<String, Object>) item);
                        }
                    }
                }
                // setRedeemBank writes an empty BRANCH_LIST, which setBranchInfoList then
                // overwrites with the display names; reversing the two calls would leave
                // BRANCH_LIST blank.
                setRedeemBank(popCode,
                        displayNameObj != null ? displayNameObj.toString() : "",
                        new ArrayList<>());
                // An empty branchMaps stores "[]", so eligibility is still persisted, and a later
                // call with the same code finds an empty list and fetches again.
                setBranchInfoList(branchMaps);
                // The marker is set only after the bank and branch data are written, then done
                // runs.
                preferences.edit().putBoolean(SOCIO_REDEEM_FLOW, true).apply();
                if (done != null) done.run();
            }
            @Override
            public void onFailure(Exception e) {
                // Failure clears any stored redeem data and turns the marker off before done runs.
                if (!isAuthenticationSessionCurrent(session)) return;
                // API fails: clear any stale data
                clearBankId();
                preferences.edit().putBoolean(SOCIO_REDEEM_FLOW, false).apply();
                if (done != null) done.run();
            }
        });
        }, () -> {
            // The not-ready path clears data exactly like the request failure path.
            if (!isAuthenticationSessionCurrent(session)) return;
            clearBankId();
            preferences.edit().putBoolean(SOCIO_REDEEM_FLOW, false).apply();
            if (done != null) done.run();
        });
    }

    /**
     * Same as the overload below, with no completion callback.
     */
    public void transferSocioDataToAccountIfNeeded() {
        transferSocioDataToAccountIfNeeded(null);
    }

    public void transferSocioDataToAccountIfNeeded(Runnable onDone) {
        // onDone runs on every path, including a skip or a failure, so callers cannot learn the
        // outcome from it; no stored state is changed and no session check is made.
        if (LicenseHelper.isDeviceBaseAccount()) {
            Log.d("SocioFeatureManager", "[SOCIO_TRANSFER] skipped: still using Device Base");
            if (onDone != null) onDone.run();
            return;
        }
        // Uses the effective bankId from getBankId, so the redeem, existing or device-scoped ID
        // can be the one sent.
        String bankId = getBankId();
        String bizEntityUID = LicenseHelper.getBusinessEntityUID();
        if (TextUtils.isEmpty(bankId) || TextUtils.isEmpty(bizEntityUID)) {
            Log.d("SocioFeatureManager", "[SOCIO_TRANSFER] skipped: bankId="
                    + (TextUtils.isEmpty(bankId) ? "missing" : "set")
                    + " bizId=" + (TextUtils.isEmpty(bizEntityUID) ? "missing" : "set"));
            if (onDone != null) onDone.run();
            return;
        }
        Log.d("SocioFeatureManager", "[SOCIO_TRANSFER] start bankId=set bizId=set");
        SocioFeatureApiClient.getInstance().transferSocioDataToAccount(bankId, new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                Log.d("SocioFeatureManager", "[SOCIO_TRANSFER] success");
                if (onDone != null) onDone.run();
            }
            @Override
            public void onFailure(Exception e) {
                Log.e("SocioFeatureManager", "[SOCIO_TRANSFER] failed");
                if (onDone != null) onDone.run();
            }
        });
    }

    /**
     * Unlike setBranchInfoList, this copies every key (keys converted with String.valueOf) and
     * leaves BRANCH_LIST as it was; non-Map items are skipped. Both callers pass the list only
     * after an instanceof List check, so it is never null here.
     */
    private void setExistingBranchInfoList(List<?> list) {
        JSONArray arr = new JSONArray();
        for (Object item : list) {
            if (item instanceof Map) {
                JSONObject obj = new JSONObject();
                Map<?, ?> map = (Map<?, ?>) item;
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    try { obj.put(String.valueOf(entry.getKey()), entry.getValue()); } catch (Exception ignored) {}
                }
                arr.put(obj);
            }
        }
        preferences.edit().putString(BRANCH_INFO_LIST, arr.toString()).apply();
    }

    /**
     * Once loaded in this session, the callback gets onSuccess(null) at once on the calling
     * thread. Otherwise it is queued, and the first caller starts the chain of app ID,
     * personalInfo, bankBranchList when a bankId is returned, trustedContacts, and
     * finishPersonalInfoLoad, which releases every queued callback.
     */
    public synchronized void loadPersonalInfoOnce(final SocioFeatureApiClient.Callback callback) {
        if (personalInfoLoadedForSession) {
            if (callback != null) callback.onSuccess(null);
            return;
        }
        // A null callback is not queued but still starts a load, which is how
        // reprobeDeviceProfileOnceAfterSignOut and notifyHydrationWaiters use it.
        if (callback != null) personalInfoWaiters.add(callback);
        // A load already running, including a hydration run, will serve this callback when it
        // finishes.
        if (personalInfoLoadInProgress) return;

        personalInfoLoadInProgress = true;
        final long session = authenticationSessionGeneration;
        // The account type is captured when the query starts, so the device-scoped copy reflects
        // the account that made the request even if the type changes before the response arrives.
        final boolean queriedAsDeviceBase = LicenseHelper.isDeviceBaseAccount();
        CustomFirebaseMessagingService.ensureAppIdReady(() -> {
            if (!isAuthenticationSessionCurrent(session)) return;
        SocioFeatureApiClient.getInstance().getPersonalInfo(new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                if (!isAuthenticationSessionCurrent(session)) return;
                String phoneNum = data.get("phoneNum") == null ? "" : data.get("phoneNum").toString();
                savePersonalInfo(
                        stringOrEmpty(data.get("familyName")),
                        stringOrEmpty(data.get("givenName")),
                        stringOrEmpty(data.get("birthDate")),
                        phoneNum,
                        stringOrEmpty(data.get("zipCode")));
                // A phone number returned by the server becomes the stored phone and is marked as
                // OTP-verified.
                if (!TextUtils.isEmpty(phoneNum)) {
                    setPhoneNumber(phoneNum);
                    setOtpVerified(true, phoneNum);
                }
                // Only a non-empty branchId replaces the current selection; an empty one keeps
                // what is stored.
                String selectedBranchId = stringOrEmpty(data.get("branchId"));
                if (!TextUtils.isEmpty(selectedBranchId)) {
                    setSelectedBranchId(selectedBranchId);
                }

                String existingSocioBankId = stringOrEmpty(data.get("bankId"));
                // Without a bankId the branch fetch is skipped; existing bank keys are not cleared
                // and the hydration status is not written on this path.
                if (TextUtils.isEmpty(existingSocioBankId)) {
                    loadTrustedContactsThenFinish(data, session);
                    return;
                }

                // The bankId and the SOCIO_PROFILE status are written in one edit, before the
                // branch fetch, so a later failure does not undo them.
                preferences.edit().putString(EXISTING_SOCIO_BANK_ID, existingSocioBankId)
                        .putInt(HYDRATION_STATUS, HYDRATION_SOCIO_PROFILE)
                        .apply();
                if (queriedAsDeviceBase) {
                    preferences.edit().putString(DEVICE_EXISTING_SOCIO_BANK_ID, existingSocioBankId).apply();
                }

                // Success stores the bank name and branch list; either outcome continues to the
                // trusted-contacts step.
                SocioFeatureApiClient.getInstance().getBankBranchList(
                        existingSocioBankId,
                        new SocioFeatureApiClient.Callback() {
                    @Override
                    public void onSuccess(Map<String, Object> bankData) {
                        if (!isAuthenticationSessionCurrent(session)) return;
                        Object displayNameObj = bankData.get("bankDisplayName");
                        String existingSocioBankName = displayNameObj != null ? displayNameObj.toString() : "";
                        preferences.edit().putString(EXISTING_SOCIO_BANK_NAME, existingSocioBankName).apply();

                        Object branchListObj = bankData.get("branchList");
                        if (branchListObj instanceof List) {
                            setExistingBranchInfoList((List<?>) branchListObj);
                        }
                        loadTrustedContactsThenFinish(data, session);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!isAuthenticationSessionCurrent(session)) return;
                        loadTrustedContactsThenFinish(data, session);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                if (!isAuthenticationSessionCurrent(session)) return;
                // With an error, every queued callback gets onFailure and the loaded flag stays
                // false, so the next call retries.
                finishPersonalInfoLoad(null, e, session);
            }
        });
        }, () -> {
            if (!isAuthenticationSessionCurrent(session)) return;
            finishPersonalInfoLoad(null, new IllegalStateException("TMC App ID is not ready"), session);
        });
    }

    /**
     * Saves only the first contact, taking number first and falling back to phoneNumber; a missing
     * or empty list leaves the stored contact unchanged. Both outcomes finish without an error, so
     * waiters get the personal-info data even when this request fails.
     */
    private void loadTrustedContactsThenFinish(
            final Map<String, Object> personalInfoData,
            final long session) {
        if (!isAuthenticationSessionCurrent(session)) return;
        SocioFeatureApiClient.getInstance().getTrustedContacts(new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                if (!isAuthenticationSessionCurrent(session)) return;
                Object contactListObj = data.get("contactList");
                if (contactListObj instanceof List) {
                    List<?> contactList = (List<?>) contactListObj;
                    if (!contactList.isEmpty() && contactList.get(0) instanceof Map) {
                        Map<?, ?> first = (Map<?, ?>) contactList.get(0);
                        String number = stringOrEmpty(first.get("number"));
                        if (TextUtils.isEmpty(number)) {
                            number = stringOrEmpty(first.get("phoneNumber"));
                        }
                        saveTrustedContact(
                                stringOrEmpty(first.get("lastName")),
                                stringOrEmpty(first.get("firstName")),
                                number);
                    }
                }
                finishPersonalInfoLoad(personalInfoData, null, session);
            }

            @Override
            public void onFailure(Exception e) {
                if (!isAuthenticationSessionCurrent(session)) return;
                Log.d("SocioFeatureManager", "[SOCIO_FEATURE] trusted contacts one-time load failed");
                finishPersonalInfoLoad(personalInfoData, null, session);
            }
        });
    }

    private static String stringOrEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Ignores calls from an older session. On success it marks the session as loaded; on error it
     * leaves that flag false so a later call retries.
     */
    private synchronized void finishPersonalInfoLoad(
            Map<String, Object> data,
            Exception error,
            long session) {
        if (session != authenticationSessionGeneration) return;
        personalInfoLoadInProgress = false;
        if (error == null) personalInfoLoadedForSession = true;
        // Copies and clears the list before calling out, so a waiter that calls
        // loadPersonalInfoOnce again does not change the list being iterated; the callbacks run
        // while this object's lock is held.
        List<SocioFeatureApiClient.Callback> waiters =
                new ArrayList<>(personalInfoWaiters);
        personalInfoWaiters.clear();
        for (SocioFeatureApiClient.Callback waiter : waiters) {
            if (error == null) {
                waiter.onSuccess(data);
            } else {
                waiter.onFailure(error);
            }
        }
        // Hydration waiters queued during this load are released here as well, even when the
        // hydration status is still UNKNOWN.
        notifyHydrationWaiters(session);
    }

    /**
     * Bumps the session and clears the load gate and both waiter lists, but unlike
     * onAuthenticationSessionChanged it leaves the preferences, the protection-flow flag and the
     * re-probe gate unchanged.
     */
    public synchronized void resetPersonalInfoLoadForNewAuthenticationSession() {
        authenticationSessionGeneration++;
        personalInfoLoadedForSession = false;
        personalInfoLoadInProgress = false;
        personalInfoWaiters.clear();
        hydrationWaiters.clear();
    }

    /**
     * Same as loadPersonalInfoOnce with the given callback.
     */
    public void detectExistingSocioFeatureBankId(final SocioFeatureApiClient.Callback callback) {
        loadPersonalInfoOnce(callback);
    }

    /**
     * Any known status completes the callback at once. Otherwise the callback is queued, and the
     * first caller fetches personalInfo; a missing bankId marks the profile NON_SOCIO without
     * saving any fields, while a bankId saves the fields, marks SOCIO_PROFILE and then loads the
     * branch list and trusted contacts. This run does not set personalInfoLoadedForSession, so
     * loadPersonalInfoOnce still fetches later.
     */
    public synchronized void hydrateProfileOnceFromMain(final HydrationCallback callback) {
        if (getSocioProfileHydrationStatus() != HYDRATION_UNKNOWN) {
            if (callback != null) callback.onComplete();
            return;
        }
        if (callback != null) hydrationWaiters.add(callback);
        // A personal-info load already running releases this waiter through
        // finishPersonalInfoLoad.
        if (personalInfoLoadInProgress) return;

        personalInfoLoadInProgress = true;
        final long session = authenticationSessionGeneration;
        final boolean queriedAsDeviceBase = LicenseHelper.isDeviceBaseAccount();
        Log.d("[SOCIO_HYDRATION]", "start status=UNKNOWN");
        CustomFirebaseMessagingService.ensureAppIdReady(() -> {
            if (!isAuthenticationSessionCurrent(session)) return;
        SocioFeatureApiClient.getInstance().getPersonalInfo(new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                if (!isAuthenticationSessionCurrent(session)) return;
                String existingSocioBankId = stringOrEmpty(data.get("bankId"));
                if (TextUtils.isEmpty(existingSocioBankId)) {
                    // NON_SOCIO_PROFILE is persisted, so later calls complete at once without a
                    // query.
                    preferences.edit().putInt(HYDRATION_STATUS, HYDRATION_NON_SOCIO_PROFILE).apply();
                    // The flag is cleared before notifying so that notifyHydrationWaiters can
                    // start a personal-info load for callers queued meanwhile.
                    personalInfoLoadInProgress = false;
                    Log.d("[SOCIO_HYDRATION]", "completed status=NON_SOCIO_PROFILE");
                    notifyHydrationWaiters(session);
                    return;
                }
                savePersonalInfo(
                        stringOrEmpty(data.get("familyName")),
                        stringOrEmpty(data.get("givenName")),
                        stringOrEmpty(data.get("birthDate")),
                        stringOrEmpty(data.get("phoneNum")),
                        stringOrEmpty(data.get("zipCode")));
                // The same phoneNum is also saved as the stored phone and marked as OTP-verified.
                String phoneNum = stringOrEmpty(data.get("phoneNum"));
                if (!TextUtils.isEmpty(phoneNum)) {
                    setPhoneNumber(phoneNum);
                    setOtpVerified(true, phoneNum);
                }
                String selectedBranchId = stringOrEmpty(data.get("branchId"));
                if (!TextUtils.isEmpty(selectedBranchId)) {
                    setSelectedBranchId(selectedBranchId);
                }
                // The status is persisted before the branch fetch, so failures in the later steps
                // leave SOCIO_PROFILE in place.
                preferences.edit().putString(EXISTING_SOCIO_BANK_ID, existingSocioBankId)
                        .putInt(HYDRATION_STATUS, HYDRATION_SOCIO_PROFILE)
                        .apply();
                if (queriedAsDeviceBase) {
                    preferences.edit().putString(DEVICE_EXISTING_SOCIO_BANK_ID, existingSocioBankId).apply();
                }
                Log.d("[SOCIO_HYDRATION]", "completed status=SOCIO_PROFILE bankId=set");

                // Branch data is optional here; both outcomes go on to the trusted-contacts step,
                // which clears the flag and notifies the waiters.
                SocioFeatureApiClient.getInstance().getBankBranchList(
                        existingSocioBankId,
                        new SocioFeatureApiClient.Callback() {
                    @Override
                    public void onSuccess(Map<String, Object> bankData) {
                        if (!isAuthenticationSessionCurrent(session)) return;
                        preferences.edit().putString(EXISTING_SOCIO_BANK_NAME,
                                stringOrEmpty(bankData.get("bankDisplayName"))).apply();
                        Object branchList = bankData.get("branchList");
                        if (branchList instanceof List) {
                            setExistingBranchInfoList((List<?>) branchList);
                        }
                        loadTrustedContactsAfterCompletion(session);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!isAuthenticationSessionCurrent(session)) return;
                        Log.d("[SOCIO_HYDRATION]", "bankBranchList failed; profile remains available");
                        loadTrustedContactsAfterCompletion(session);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                if (!isAuthenticationSessionCurrent(session)) return;
                // The status stays UNKNOWN, so the next call retries, but the waiters still get
                // onComplete.
                personalInfoLoadInProgress = false;
                Log.d("[SOCIO_HYDRATION]", "personalInfo failed; status remains UNKNOWN");
                notifyHydrationWaiters(session);
            }
        });
        }, () -> {
            if (!isAuthenticationSessionCurrent(session)) return;
            personalInfoLoadInProgress = false;
            Log.d("[SOCIO_HYDRATION]", "appId unavailable; status remains UNKNOWN");
            notifyHydrationWaiters(session);
        });
    }

    /**
     * Same as the overload above, with no callback.
     */
    public void hydrateProfileOnceFromMain() {
        hydrateProfileOnceFromMain(null);
    }

    /**
     * Ignores older sessions, then releases every hydration waiter. Personal-info callers that
     * queued while hydration held the flag are served by restarting the load: for example, if
     * hydration is running and loadPersonalInfoOnce(B) queues B, the end of hydration clears the
     * flag, and loadPersonalInfoOnce(null) here starts a load whose finishPersonalInfoLoad calls
     * B.
     */
    private synchronized void notifyHydrationWaiters(long session) {
        if (session != authenticationSessionGeneration) return;
        List<HydrationCallback> waiters = new ArrayList<>(hydrationWaiters);
        hydrationWaiters.clear();
        for (HydrationCallback waiter : waiters) waiter.onComplete();
        if (!personalInfoWaiters.isEmpty()) loadPersonalInfoOnce(null);
    }

    /**
     * Parses contacts the same way as loadTrustedContactsThenFinish but does not call
     * finishPersonalInfoLoad; both outcomes clear the flag and notify the hydration waiters.
     */
    private void loadTrustedContactsAfterCompletion(final long session) {
        if (!isAuthenticationSessionCurrent(session)) return;
        SocioFeatureApiClient.getInstance().getTrustedContacts(new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                if (!isAuthenticationSessionCurrent(session)) return;
                Object contactListObj = data.get("contactList");
                if (contactListObj instanceof List) {
                    List<?> contactList = (List<?>) contactListObj;
                    if (!contactList.isEmpty() && contactList.get(0) instanceof Map) {
                        Map<?, ?> first = (Map<?, ?>) contactList.get(0);
                        String number = stringOrEmpty(first.get("number"));
                        if (TextUtils.isEmpty(number)) number = stringOrEmpty(first.get("phoneNumber"));
                        saveTrustedContact(stringOrEmpty(first.get("lastName")), stringOrEmpty(first.get("firstName")), number);
                    }
                }
                // The flag is cleared before notifying so a personal-info restart from
                // notifyHydrationWaiters can run.
                personalInfoLoadInProgress = false;
                notifyHydrationWaiters(session);
            }

            @Override
            public void onFailure(Exception e) {
                if (!isAuthenticationSessionCurrent(session)) return;
                personalInfoLoadInProgress = false;
                notifyHydrationWaiters(session);
            }
        });
    }

    //  Reset onboarding progress
    public void reset() {
        // Keep existing personal/trusted/bank data but clear progress
        preferences.edit()
                .putInt(STEP, STEP_INTRO)
                .putBoolean(SKIPPED, false)
                .putBoolean(OTP_VERIFIED, false)
                .putString(VERIFIED_PHONE_NUMBER, "")
                .putBoolean(PERSONAL_INFO_SAVE_PENDING, false)
                .remove(OTP_COOLDOWN_END)
                .remove(OTP_PHONE)
                .apply();
        // After reset, isSocioSetupCompleted reports false because OTP_VERIFIED is false, while
        // the phone number, consent, handoff flag and bank data stay stored.
        bankAccountProtectionFlow = false;
    }

    // Starts a new authentication session and clears the stored preferences on sign-out.
    public synchronized void clearProfileOnSignOut() {
        // The session is bumped before the preferences are cleared, so callbacks still in flight
        // from the old session cannot write data back after clearAll.
        resetPersonalInfoLoadForNewAuthenticationSession();
        preferences.clearAll();
        bankAccountProtectionFlow = false;
    }
}
