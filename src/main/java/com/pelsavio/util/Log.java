/*
 * Routes every call to android.util.Log and Timber through printLog. The static isDebuggable flag,
 * set by setDebuggable, drops debug-level calls when false. It also picks what Logcat gets: the
 * caller's tag and the raw message when true, or RELEASE_TAG_NAME and "[tag] message" when false.
 * Timber gets the caller's tag and "[tag] message", prefixed with "[Error]" for errors.
 * One-argument calls use RELEASE_TAG_NAME as the tag, and the instance print methods forward to
 * the static ones.
 */
package com.pelsavio.util;

import timber.log.Timber;

public class Log {

    public static final String RELEASE_TAG_NAME = "CallBlock";
    /**
     * Shared by all callers and false by default, so debug output stays off until
     * setDebuggable(true).
     */
    private static boolean isDebuggable = false;

    private enum LogType {I, W, E, D, V}

    public static void setDebuggable(boolean debuggable) {
        isDebuggable = debuggable;
    }

    public static void i(String tag, String msg, Throwable tr) {
        printLog(LogType.I, tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        printLog(LogType.W, tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        printLog(LogType.E, tag, msg, tr);
    }

    public static void v(String tag, String msg, Throwable tr) {
        printLog(LogType.V, tag, msg, tr);
    }

    /**
     * When not debuggable this returns before printLog, so neither Logcat nor Timber sees the
     * message.
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (!isDebuggable) {
            return;
        }
        printLog(LogType.D, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        printLog(LogType.I, tag, msg);
    }

    public static void w(String tag, String msg) {
        printLog(LogType.W, tag, msg);
    }

    public static void e(String tag, String msg) {
        printLog(LogType.E, tag, msg);
    }

    public static void v(String tag, String msg) {
        printLog(LogType.V, tag, msg);
    }

    public static void d(String tag, String msg) {
        if (!isDebuggable) {
            return;
        }
        printLog(LogType.D, tag, msg);
    }

    public static void i(String msg) {
        printLog(LogType.I, RELEASE_TAG_NAME, msg);
    }

    public static void w(String msg) {
        printLog(LogType.W, RELEASE_TAG_NAME, msg);
    }

    public static void e(String msg) {
        printLog(LogType.E, RELEASE_TAG_NAME, msg);
    }

    public static void v(String msg) {
        printLog(LogType.V, RELEASE_TAG_NAME, msg);
    }

    public static void d(String msg) {
        if (!isDebuggable) {
            return;
        }
        printLog(LogType.D, RELEASE_TAG_NAME, msg);
    }

    private static void printLog(LogType type, String tag, String message) {

        // With tag "Net" and message "ok", logMsg is "[Net] ok"; when not debuggable Logcat also
        // shows "[Net] ok" under tag "CallBlock", and when debuggable it shows "ok" under "Net".
        String logMsg = String.format("[%s] %s", tag, message);

        if (!isDebuggable) {
            message = String.format("[%s] %s", tag, message);
        }

        switch (type) {
            case I:
                android.util.Log.i(getTag(tag), message);
                Timber.tag(tag).i("%s", logMsg);
                break;
            case W:
                android.util.Log.w(getTag(tag), message);
                Timber.tag(tag).w("%s", logMsg);
                break;
            case E:
                android.util.Log.e(getTag(tag), message);
                Timber.tag(tag).e("[Error]%s", logMsg);
                break;
            case D:
                android.util.Log.d(getTag(tag), message);
                Timber.tag(tag).d("%s", logMsg);
                break;
            case V:
                android.util.Log.v(getTag(tag), message);
                Timber.tag(tag).v("%s", logMsg);
                break;
            default:
                break;
        }
    }

    /**
     * Same as the three-argument form, except that the throwable is passed only to
     * android.util.Log; Timber gets the text without it.
     */
    private static void printLog(LogType type, String tag, String message, Throwable tr) {

        String logMsg = String.format("[%s] %s", tag, message);

        if (!isDebuggable) {
            message = String.format("[%s] %s", tag, message);
        }

        switch (type) {
            case I:
                android.util.Log.i(getTag(tag), message, tr);
                Timber.tag(tag).i("%s", logMsg);
                break;
            case W:
                android.util.Log.w(getTag(tag), message, tr);
                Timber.tag(tag).w("%s", logMsg);
                break;
            case E:
                android.util.Log.e(getTag(tag), message, tr);
                Timber.tag(tag).e("[Error]%s", logMsg);
                break;
            case D:
                android.util.Log.d(getTag(tag), message, tr);
                Timber.tag(tag).d("%s", logMsg);
                break;
            case V:
                android.util.Log.v(getTag(tag), message, tr);
                Timber.tag(tag).v("%s", logMsg);
                break;
            default:
                break;
        }
    }

    private static String getTag(String tag) {
        return isDebuggable ? tag : RELEASE_TAG_NAME;
    }

    public void printI(String tag, String message) {
        i(tag, message);
    }

    public void printW(String tag, String message) {
        w(tag, message);
    }

    public void printE(String tag, String message) {
        e(tag, message);
    }

    public void printV(String tag, String message) {
        v(tag, message);
    }

    public void printD(String tag, String message) {
        d(tag, message);
    }

    public void printI(String message) {
        i(message);
    }

    public void printW(String message) {
        w(message);
    }

    public void printE(String message) {
        e(message);
    }

    public void printV(String message) {
        v(message);
    }

    public void printD(String message) {
        d(message);
    }
}
