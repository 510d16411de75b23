/*
 * Keeps one process-wide set of URL lookup values in static fields, next to three native methods
 * for URL info, request building and response parsing. The values are the host and path, plus a
 * reputation type, score and risk. The int fields stay at -1 and the strings at null until
 * something sets them, and every caller reads and writes the same copies.
 */
package com.pelsavio.tmmssuite.wtp.urlcheck.jni;

public class TmmsJni {
    public static String host = null;
    public static String path = null;
    public static int type = -1;
    public static int score = -1;
    public static int risk = -1;

    public static String getHost() {
        return host;
    }

    public static void setHost(String host) {
        TmmsJni.host = host;
    }

    public static String getPath() {
        return path;
    }

    public static void setPath(String path) {
        TmmsJni.path = path;
    }

    public static int getType() {
        return type;
    }

    public static void setType(int type) {
        TmmsJni.type = type;
    }

    public static int getScore() {
        return score;
    }

    public static void setScore(int score) {
        TmmsJni.score = score;
    }

    public static int getRisk() {
        return risk;
    }

    public static void setRisk(int risk) {
        TmmsJni.risk = risk;
    }

    /**
     * Sets host and path together, so the pair is replaced in one call instead of through two
     * separate setters.
     */
    static public void cb_tmmsGetHostPath(String _host, String _path) {
        host = _host;
        path = _path;
    }

    static public void cb_tmmsGetReputationResult(int _type, int _score, int _risk) {
        type = _type;
        score = _score;
        risk = _risk;
    }

    public static native int getURLInfo(String url);
    public static native String getRequestURL(String cacheEntryValue, String host,
                                                    String packageId, String key,
                                                    boolean isReputation);
    public static native int parseResponse(String response);
}
