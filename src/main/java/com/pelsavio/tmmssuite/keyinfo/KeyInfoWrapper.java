package com.pelsavio.tmmssuite.keyinfo;

/*
 * target to call getKey, retrict to call getKey only in KeyInfoWrapper
 */
public class KeyInfoWrapper {
    /**
     * Returns "" when the caller check fails, so callers must treat an empty string as no key.
     */
    public final static String getKey(){
        try {
            return KeyInfo.getKeyWrapper("KEY");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        
        return "";
    }
    
    public final static String getIV(){
        try {
            return KeyInfo.getKeyWrapper("IV");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        
        return "";
    }
}
