package com.pelsavio.tmmssuite.core.sys.setting;

import android.content.SharedPreferences;

/**
 * String setting key that reads its entry with getString, falling back to the key's default, and
 * writes it with putString.
 */
public final class StringSettingKey extends SettingKey<String> {

    public StringSettingKey(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    Object getValue(SharedPreferences pref, String key, Object defaultValue) {
        return pref.getString(key, (String) defaultValue);
    }

    @Override
    void setValue(SharedPreferences pref, String key, Object value) {
        SharedPreferences.Editor editor   = pref.edit();

        editor.putString(key, (String) value);
        // commit writes before returning, so a get that follows sees the stored string.
        editor.commit();
    }
}
