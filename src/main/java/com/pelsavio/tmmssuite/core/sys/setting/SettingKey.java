/*
 * Typed handle for one SharedPreferences entry that holds a key name and a default. get and set
 * pass these to the subclass's getValue and setValue, which call the matching typed
 * SharedPreferences accessor.
 */
package com.pelsavio.tmmssuite.core.sys.setting;

import android.content.SharedPreferences;

public abstract class SettingKey<T> {
    private T mDefault;

    private String mKey;

    SettingKey(String key, T defaultValue) {
        mKey = key;
        mDefault = defaultValue;
    }

    public void setDefault(T value) {
        mDefault = value;
    }

    public void setKey(String key) {
        mKey = key;
    }

    /**
     * Get the key
     * @return the actual key
     */
    public String toString() {
        return mKey;
    }

    public T get(SharedPreferences pref) {
        // The cast is unchecked; it holds because each subclass shown here returns the boxed type
        // it was declared with.
        return (T)getValue(pref, mKey, mDefault);
    }

    public void set(SharedPreferences pref, T value) {
        setValue(pref, mKey, value);
    }
    abstract Object getValue(SharedPreferences pref, String key, Object defaultValue);

    abstract void setValue(SharedPreferences pref, String key, Object value);
}
