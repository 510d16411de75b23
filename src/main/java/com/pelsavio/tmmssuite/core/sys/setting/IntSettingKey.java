/*
 * Integer setting key that reads its entry with getInt, falling back to the key's default, and
 * writes it with putInt.
 */
package com.pelsavio.tmmssuite.core.sys.setting;

import android.content.SharedPreferences;

public final class IntSettingKey extends SettingKey<Integer> {

    public IntSettingKey(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    @Override
    Object getValue(SharedPreferences pref, String key, Object defaultValue) {
        return pref.getInt(key, (Integer) defaultValue);
    }

    @Override
    void setValue(SharedPreferences pref, String key, Object value) {
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt(key, (Integer) value);
        // commit writes before returning, so a get that follows sees the new integer.
        editor.commit();
    }
}
