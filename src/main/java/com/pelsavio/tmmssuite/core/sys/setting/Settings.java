/*
 * Binds one SharedPreferences instance, so callers read, write and test settings through a
 * SettingKey without passing the preferences each time.
 */
package com.pelsavio.tmmssuite.core.sys.setting;

import android.content.SharedPreferences;

public class Settings {

    private SharedPreferences mPref;

    public Settings(SharedPreferences pref) {
        mPref = pref;
    }


    public <T> T get(SettingKey<T> key) {
        return key.get(mPref);
    }

    public <T> void set(SettingKey<T> key, T value) {
        key.set(mPref, value);
    }

    public <T> boolean contains(SettingKey<T> key) {
        // toString of a SettingKey yields its key name, so this reports whether the entry is
        // stored, ignoring the default.
        return contains(key.toString());
    }

    public boolean contains(String key) {
        return mPref.contains(key);
    }
}
