/*
 * Long setting key that reads its entry with getLong, using the key's default when the entry is
 * absent, and writes it with putLong.
 */
package com.pelsavio.tmmssuite.core.sys.setting;

import android.content.SharedPreferences;

public final class LongSettingKey extends SettingKey<Long> {

    public LongSettingKey(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    Object getValue(SharedPreferences pref, String key, Object defaultValue) {
        return pref.getLong(key, (Long) defaultValue);
    }

    @Override
    void setValue(SharedPreferences pref, String key, Object value) {
        SharedPreferences.Editor editor   = pref.edit();

        editor.putLong(key, (Long) value);
        // commit writes synchronously, so a get that follows returns this value.
        editor.commit();
     }
}
