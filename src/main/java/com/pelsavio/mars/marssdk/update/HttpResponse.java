package com.pelsavio.mars.marssdk.update;

/**
 * One reply of HttpGet.httpGet / httpPost. errorCode tells how the transfer ended; responseCode
 * and content hold what the server sent (content stays null for statuses other than 2xx and 404).
 */
public class HttpResponse {
    public static final int NO_ERROR = 0;
    public static final int ERROR_TIMEOUT = 1;
    public static final int ERROT_OTHERS = 2;

    public int errorCode = NO_ERROR;
    public String errorMsg;
    public int responseCode;
    public byte[] content;
    public String contentFile;
    public int retryCode;
    public long time;
}
