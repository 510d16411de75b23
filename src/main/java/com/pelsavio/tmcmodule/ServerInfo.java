/*
 * Hands out values from the native library serverInfo through public wrappers. The wrappers only
 * answer when the class at a fixed stack frame is TMCHelperBase, and throw IllegalAccessException
 * otherwise. The library is loaded in the static initialiser. If loading fails, only an error is
 * logged, and a later native call throws UnsatisfiedLinkError.
 */
package com.pelsavio.tmcmodule;

import com.pelsavio.util.Log;

public class ServerInfo {

    static {
        try {
            System.loadLibrary("serverInfo");
            Log.e("ServerInfo", "load serverInfo library success");
        } catch (UnsatisfiedLinkError e) {
            Log.e("ServerInfo", "load serverInfo library failed:" + e);
        }
    }

    private native static String getJWTSecrect(String bundleId);
    /**
     * Only the class name at stack index 3 is checked. Adding or removing a method between the
     * permitted caller and this wrapper changes which frame is tested.
     */
    public static String getJWTSecrectWrapper(String bundle) throws IllegalAccessException {
        StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
        StackTraceElement e = stacktrace[3];
        if (TMCHelperBase.class.getName().equals(e.getClassName()) ||
                TMCHelperBase.class.getName().equals(e.getClassName())) {
            return getJWTSecrect(bundle);
        }else{
            throw new IllegalAccessException("You are not allowed to call from " + e.getClassName());
        }
    }

    /**
     * One native entry point serves every server; the wrappers below select one by passing DRM,
     * TMC or ZOO.
     */
    private native static String getServerCertificate(String bizEntityUID, String server);

    /**
     * Same caller check, then requests the DRM value for the given UID.
     */
    public static String getDRMServerCertifiacteWrapper(String bizEntityUID) throws IllegalAccessException {
        StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
        StackTraceElement e = stacktrace[3];
        if (TMCHelperBase.class.getName().equals(e.getClassName()) ||
                TMCHelperBase.class.getName().equals(e.getClassName())) {
            return getServerCertificate(bizEntityUID, "DRM");
        }else{
            throw new IllegalAccessException("You are not allowed to call from " + e.getClassName());
        }
    }

    /**
     * Same caller check, for server TMC.
     */
    public static String getTMCServerCertifiacteWrapper(String bizEntityUID) throws IllegalAccessException {
        StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
        StackTraceElement e = stacktrace[3];
        if (TMCHelperBase.class.getName().equals(e.getClassName()) ||
                TMCHelperBase.class.getName().equals(e.getClassName())) {
            return getServerCertificate(bizEntityUID, "TMC");
        }else{
            throw new IllegalAccessException("You are not allowed to call from " + e.getClassName());
        }
    }

    /**
     * Same caller check, for server ZOO.
     */
    public static String getZOOServerCertifiacteWrapper(String bizEntityUID) throws IllegalAccessException {
        StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
        StackTraceElement e = stacktrace[3];
        if (TMCHelperBase.class.getName().equals(e.getClassName()) ||
                TMCHelperBase.class.getName().equals(e.getClassName())) {
            return getServerCertificate(bizEntityUID, "ZOO");
        }else{
            throw new IllegalAccessException("You are not allowed to call from " + e.getClassName());
        }
    }
}
