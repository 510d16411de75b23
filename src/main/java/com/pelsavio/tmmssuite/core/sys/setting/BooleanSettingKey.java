/*
 * Boolean setting key that reads its entry with getBoolean, falling back to the key's default, and
 * writes it with putBoolean.
 */
package com.pelsavio.tmmssuite.core.sys.setting;

import android.content.SharedPreferences;

public final class BooleanSettingKey extends SettingKey<Boolean> {

    public BooleanSettingKey(String key, Boolean defaultValue) {
        super(key, defaultValue);
    }

    @Override
    Object getValue(SharedPreferences pref, String key, Object defaultValue) {
        return pref.getBoolean(key, (Boolean) defaultValue);
    }

    @Override
    void setValue(SharedPreferences pref, String key, Object value) {
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(key, (Boolean) value);
        // commit writes before returning, so a get that follows sees the new value.
        editor.commit();
    }
}
