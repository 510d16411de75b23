/*
 * String-keyed store shared between actions, with typed access through DataKey; the backing map is
 * supplied by the caller or defaults to a HashMap.
 */
package com.pelsavio.tmmssuite.core.base;

import java.util.HashMap;
import java.util.Map;

public class DataMap {
    protected Map<String,Object> mData;

    public DataMap() {
        this(new HashMap<String,Object>());
    }

    public DataMap(Map<String,Object> data) {
        mData = data;
    }
    
    @SuppressWarnings("unchecked")
    public <T> T get(DataKey<T> key) {
        // A missing or null entry falls back to the key's default, and a non-null default is
        // written into the map, e.g. an absent KeyStateResult returns 1 and stores 1.
        Object value = mData.get(key.getKey());
        if (value == null) {
            T ret = key.getDefault();
            if (ret != null) {
                mData.put(key.toString(), ret);
            }
            return ret;
        } else {
            return key.get(value);
        }
    }

    public Object get(String key) {
        return mData.get(key);
    }
    
    public <T> T get(String key, Class<T> c) {
        return get(new DataKey<T>(key));
    }

    public <T> void set(DataKey<T> key, T value) {
        mData.put(key.getKey(), value);       
    }
    
    public <T> void set(String key, T value) {
        mData.put(key, value);
    }

    public void del(DataKey<?> key) {
        mData.remove(key.getKey());
    }
    
    public void del(String key) {
        mData.remove(key);
    }
   
    /**
     * Shares the other map's backing storage instead of copying it, so later writes through either
     * DataMap are visible to both.
     */
    public void own(DataMap data) {
        mData = data.mData;
    }
}
