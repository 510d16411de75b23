package com.pelsavio.tmmssuite.keyinfo;

import com.pelsavio.util.Log;

public class KeyInfo {
    static{
        // A load failure is only logged, so the first getKey call then throws
        // UnsatisfiedLinkError.
        try{
        String libName = "keyInfo";        
        System.loadLibrary(libName);
        Log.e("KeyInfo", "load " + libName + " library success");
        }catch(UnsatisfiedLinkError ex){
            Log.e("KeyInfo", "load "  +  "keyInfo library failed:" + ex);
        }
    }
    
    private native static String getKey(String keyName);
    
    /*
     * 仅限于KeyInfoWrapper内部调用
     */
    public static String getKeyWrapper(String keyName) throws IllegalAccessException{
       
    	StackTraceElement[] els = Thread.currentThread().getStackTrace();
    	// The runtime may place frames of its own above this method (ART puts two, a JVM one), so
    	// the caller is the frame right below this method's.
    	int callerIndex = 3;	// frame expected to belong to KeyInfoWrapper
    	for (int i = 0; i < els.length - 1; i++) {
    		if ("getKeyWrapper".equals(els[i].getMethodName()) && KeyInfo.class.getName().equals(els[i].getClassName())) {
    			callerIndex = i + 1;
    			break;
    		}
    	}
    	StackTraceElement caller = els[callerIndex];
    	if (!KeyInfoWrapper.class.getName().equals(caller.getClassName())) {
    		throw (new IllegalAccessException("You are not allowed to call from " + caller.getClassName()));
    	}
    	
    	return getKey(keyName); 
    }
}
