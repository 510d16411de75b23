/*
 * Float setting key that reads its entry with getFloat, falling back to the key's default, and
 * stores it with putFloat.
 */
package com.pelsavio.tmmssuite.core.sys.setting;

import android.content.SharedPreferences;

public final class FloatSettingKey extends SettingKey<Float> {

    public FloatSettingKey(String key, Float defaultValue) {
        super(key, defaultValue);
    }

    @Override
    Object getValue(SharedPreferences pref, String key, Object defaultValue) {
        return pref.getFloat(key, (Float) defaultValue);
    }

    @Override
    void setValue(SharedPreferences pref, String key, Object value) {
        SharedPreferences.Editor editor   = pref.edit();

        editor.putFloat(key, (Float) value);
        // commit writes synchronously, so a get that follows returns the value just put.
        editor.commit();
    }
}
