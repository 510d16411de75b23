/*
 * Keeps feature settings in one encrypted MMKV store whose crypt key is an HMAC computed with an
 * Android Keystore key, and splits every entry into a shared device namespace or a per-account
 * profile namespace. Each read and each edit() first resolves the active scope from the auth and
 * license state under the storage lock; that resolution also deletes the previous account's
 * profile entries when one account scope replaces another. The constructor opens the store and
 * then moves any values from two older plaintext SharedPreferences files into it through the same
 * Editor path.
 */
package com.pelsavio.callblock.sociofeature;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mmkv.MMKV;
import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.util.SharedPrefHelper;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

final class SocioFeatureSecurePreferences {
    /**
     * Scope used while not authorized; it is also the key prefix for entries named in
     * deviceScopedKeys.
     */
    static final String DEVICE_SCOPE = "device";

    private static final String MMKV_ID = "socio_feature_secure";
    private static final String KEY_ALIAS = "pelsavio_socio_feature_storage_v1";
    private static final String PROFILE_PREFIX = "profile:";
    private static final String DEVICE_PREFIX = DEVICE_SCOPE + ":";
    private static final String LEGACY_PREF = "socio_feature";
    private static final String LEGACY_OTP_PREF = "socio_feature_otp";
    /**
     * Fixed HMAC input for cryptKey(); changing it or KEY_ALIAS gives a different crypt key from
     * the one the existing store was opened with.
     */
    private static final byte[] DERIVATION_CONTEXT =
            "TrendMicro/SocioFeature/MMKV/v1".getBytes(StandardCharsets.UTF_8);

    private final MMKV storage;
    /**
     * Keys listed here map to "device:<key>" in every scope, so they survive account switches
     * until clearDeviceScopeLocked or clearAll.
     */
    private final Set<String> deviceScopedKeys;
    /**
     * Scope found by the last resolution; null before the first one and after either clear method,
     * and a null value makes the next resolution delete nothing.
     */
    private String lastScope;

    SocioFeatureSecurePreferences(
            Context context,
            Set<String> deviceScopedKeys
    ) {
        Context appContext = context.getApplicationContext();
        // Copied so later changes to the caller's set cannot change how keys are mapped.
        this.deviceScopedKeys = new HashSet<>(deviceScopedKeys);

        // MMKV must be initialized before mmkvWithID opens the store.
        MMKV.initialize(appContext);
        storage = MMKV.mmkvWithID(MMKV_ID, MMKV.SINGLE_PROCESS_MODE, cryptKey());

        // Runs after storage is assigned because migration goes through edit(); profile values
        // land in whichever scope is active during construction.
        migrateLegacyPreferences(appContext, LEGACY_PREF);
        migrateLegacyPreferences(appContext, LEGACY_OTP_PREF);
    }

    String currentScope() {
        synchronized (storage) {
            return currentScopeLocked();
        }
    }

    /**
     * lastScope is read before currentScopeLocked overwrites it. Device-scoped keys are cleared only
     * when the old and new scopes are different account scopes.
     */
    void onAuthenticationSessionChanged() {
        synchronized (storage) {
            String previousScope = lastScope;
            String nextScope = currentScopeLocked();
            boolean accountChanged = previousScope != null
                    && !TextUtils.equals(previousScope, nextScope)
                    && !DEVICE_SCOPE.equals(previousScope)
                    && !DEVICE_SCOPE.equals(nextScope);
            if (accountChanged) {
                clearDeviceScopeLocked();
            }
        }
    }

    String getString(String key, String defaultValue) {
        synchronized (storage) {
            // scopedKey resolves the scope again, so a plain read can also delete a previous
            // account's profile entries.
            return storage.getString(scopedKey(key), defaultValue);
        }
    }

    boolean getBoolean(String key, boolean defaultValue) {
        synchronized (storage) {
            return storage.getBoolean(scopedKey(key), defaultValue);
        }
    }

    int getInt(String key, int defaultValue) {
        synchronized (storage) {
            return storage.getInt(scopedKey(key), defaultValue);
        }
    }

    long getLong(String key, long defaultValue) {
        synchronized (storage) {
            return storage.getLong(scopedKey(key), defaultValue);
        }
    }

    Editor edit() {
        synchronized (storage) {
            // The editor stays bound to the scope resolved here.
            String scope = currentScopeLocked();
            return new Editor(storage.edit(), scope);
        }
    }

    void clearAllProfileData() {
        synchronized (storage) {
            // Removes profile entries of every account but keeps device-scoped entries.
            String[] keys = storage.allKeys();
            if (keys != null) {
                for (String key : keys) {
                    if (key != null && key.startsWith(PROFILE_PREFIX)) {
                        storage.removeValueForKey(key);
                    }
                }
            }
            // Reset so the next resolution has no previous scope to clean up.
            lastScope = null;
        }
    }

    void clearAll() {
        synchronized (storage) {
            // Unlike clearAllProfileData, this also drops device-scoped entries.
            storage.clearAll();
            lastScope = null;
        }
    }

    private void clearDeviceScopeLocked() {
        String[] keys = storage.allKeys();
        if (keys != null) {
            for (String key : keys) {
                if (key != null && key.startsWith(DEVICE_PREFIX)) {
                    storage.removeValueForKey(key);
                }
            }
        }
    }

    /**
     * Must be called while holding the storage lock, because currentScopeLocked updates lastScope.
     */
    private String scopedKey(String key) {
        return scopedKey(currentScopeLocked(), key);
    }

    private String scopedKey(String scope, String key) {
        // A device-scoped key ignores the scope argument; for example "k" becomes "device:k",
        // otherwise "profile:account:<hex>:k".
        if (deviceScopedKeys.contains(key)) {
            return DEVICE_PREFIX + key;
        }

        return PROFILE_PREFIX + scope + ":" + key;
    }

    /**
     * Example: lastScope "account:aa…", now "account:bb…" deletes every "profile:account:aa…:"
     * entry; moving from "account:aa…" to "device" and back deletes nothing, since a device scope
     * on either side skips cleanup.
     */
    private String currentScopeLocked() {
        String currentScope = resolveCurrentScope();
        String previousScope = lastScope;
        if (previousScope != null
                && !TextUtils.equals(previousScope, currentScope)
                && !DEVICE_SCOPE.equals(previousScope)
                && !DEVICE_SCOPE.equals(currentScope)) {
            clearProfileScopeLocked(previousScope);
        }
        lastScope = currentScope;
        return currentScope;
    }

    private void clearProfileScopeLocked(String scope) {
        String prefix = PROFILE_PREFIX + scope + ":";
        String[] keys = storage.allKeys();
        if (keys != null) {
            for (String key : keys) {
                if (key != null && key.startsWith(prefix)) {
                    storage.removeValueForKey(key);
                }
            }
        }
    }

    /**
     * A nonempty business entity UID takes precedence over the auth token as the account identity;
     * only its SHA-256 hex appears in stored keys.
     */
    private static String resolveCurrentScope() {
        if (!AuthHelper.isAuthorized()) {
            return DEVICE_SCOPE;
        }

        String businessUid = LicenseHelper.getBusinessEntityUID();
        String accountKey = TextUtils.isEmpty(businessUid)
                ? SharedPrefHelper.getAuthToken()
                : businessUid;
        return "account:" + digest(accountKey);
    }

    private static String digest(String value) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(
                    (value == null ? "" : value).getBytes(StandardCharsets.UTF_8)
            );
            // SHA-256 yields 32 bytes, so the scope suffix is 64 hex characters.
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte current : bytes) {
                // Masking gives a value from 0 to 255, so byte 0x0A becomes "0a" and 0xF3 becomes
                // "f3", two digits each.
                builder.append(String.format("%02x", current & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException("Unable to derive Socio account namespace", e);
        }
    }

    /**
     * Derives the MMKV crypt key by signing DERIVATION_CONTEXT with a Keystore HMAC-SHA256 key;
     * the same Keystore key and input give the same string on every launch.
     */
    private static String cryptKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The key is generated only when the alias is absent, so later launches reuse it.
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                KeyGenerator generator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_HMAC_SHA256,
                        "AndroidKeyStore"
                );
                generator.init(new KeyGenParameterSpec.Builder(
                        KEY_ALIAS,
                        KeyProperties.PURPOSE_SIGN
                ).setDigests(KeyProperties.DIGEST_SHA256).build());
                generator.generateKey();
            }

            SecretKey key = (SecretKey) keyStore.getKey(KEY_ALIAS, null);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(key);
            // NO_WRAP keeps the key string free of line breaks.
            return Base64.encodeToString(
                    mac.doFinal(DERIVATION_CONTEXT),
                    Base64.NO_WRAP
            );
        } catch (Exception e) {
            throw new IllegalStateException("Unable to initialize encrypted Socio storage", e);
        }
    }

    private void migrateLegacyPreferences(Context context, String legacyName) {
        SharedPreferences legacy = context.getSharedPreferences(legacyName, Context.MODE_PRIVATE);
        Map<String, ?> values = legacy.getAll();
        // An empty legacy file commits nothing and leaves the store untouched.
        if (values.isEmpty()) {
            return;
        }

        Editor migration = edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            String key = entry.getKey();
            // Only the OTP file renames these two keys; all other keys keep their names.
            if (LEGACY_OTP_PREF.equals(legacyName)) {
                if ("cooldown_end".equals(key)) {
                    key = "otp_cooldown_end";
                } else if ("phone".equals(key)) {
                    key = "otp_phone";
                }
            }

            // Values of any other type, such as Float, are neither copied nor kept, since the
            // legacy file is cleared afterward.
            Object value = entry.getValue();
            if (value instanceof String) {
                migration.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                migration.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                migration.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                migration.putLong(key, (Long) value);
            } else if (value instanceof Set<?>) {
                @SuppressWarnings("unchecked")
                Set<String> strings = (Set<String>) value;
                migration.putStringSet(key, strings);
            }
        }
        // Committed synchronously before the legacy file is cleared, so values are written to MMKV
        // before the plaintext copies are removed.
        migration.commit();

        // Remove every value from the old plaintext file after copying it once.
        legacy.edit().clear().commit();
    }

    /**
     * Wraps a MMKV editor and prefixes every key with the scope captured at creation; its methods
     * take no lock and do not re-resolve the scope.
     */
    final class Editor {
        private final SharedPreferences.Editor delegate;
        private final String scope;

        private Editor(SharedPreferences.Editor delegate, String scope) {
            this.delegate = delegate;
            this.scope = scope;
        }

        Editor putString(String key, String value) {
            // A null string deletes the scoped key rather than storing null.
            if (value == null) {
                return remove(key);
            }
            delegate.putString(scopedKey(scope, key), value);
            return this;
        }

        Editor putBoolean(String key, boolean value) {
            delegate.putBoolean(scopedKey(scope, key), value);
            return this;
        }

        Editor putInt(String key, int value) {
            delegate.putInt(scopedKey(scope, key), value);
            return this;
        }

        Editor putLong(String key, long value) {
            delegate.putLong(scopedKey(scope, key), value);
            return this;
        }

        Editor putStringSet(String key, Set<String> values) {
            delegate.putStringSet(scopedKey(scope, key), values);
            return this;
        }

        Editor remove(String key) {
            delegate.remove(scopedKey(scope, key));
            return this;
        }

        void apply() {
            delegate.apply();
        }

        boolean commit() {
            return delegate.commit();
        }
    }
}
