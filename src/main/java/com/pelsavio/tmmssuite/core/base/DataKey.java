/*
 * Typed key for DataMap: pairs a string name with an optional default, and its get method casts a
 * stored value unchecked to the key's type.
 */
package com.pelsavio.tmmssuite.core.base;

public class DataKey<V> {
    private String mKey;
    private V mDefault;
    
    public DataKey(String key) {
        this (key, null);
    }

    public DataKey(String key, V def) {
        mKey = key;
        mDefault = def;
    }

    V get(Object value) {
        return (V) value;
    } 
    
    String getKey() {
        return mKey;
    }
    
    V getDefault() {
        return mDefault;
    }
    
    @Override
    public String toString() {
        return mKey;
    }
}
