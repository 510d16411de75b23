package com.pelsavio.tmcmodule.data.Response;

/**
 * The failure handed to OnCompleteHandler.onFailed. Local failures carry one of the negative codes
 * below; a server failure carries the code the server gave, e.g. 404 or 429. The negative codes
 * never collide with the HTTP codes TMCHelperBase switches on.
 */
public class ErrorResponse implements Response {

    // Standard error codes
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_CONNECTION = -2;
    public static final int ERROR_SSL = -3;
    public static final int ERROR_PARSING_JSON = -4;

    public int errorCode;
    public String errorMessage;

    public ErrorResponse(int errorCode) {
        this(errorCode, getDefaultMessage(errorCode));
    }

    public ErrorResponse(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Null for a server code given without a message.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    private static String getDefaultMessage(int errorCode) {
        switch (errorCode) {
            case ERROR_UNKNOWN:
                return "Unknown error";
            case ERROR_CONNECTION:
                return "Connection error";
            case ERROR_SSL:
                return "SSL error";
            case ERROR_PARSING_JSON:
                return "JSON parsing error";
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return "ErrorResponse{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
