/*
 * Describes a failed server call in one of two ways: a negative local code for client-side
 * failures, or the string code, message and details array the server sends under an "error" key.
 * The int constructors serve local failures and fill in a fixed message when none is given.
 * parseErrorResponse reads the server form through the three-argument constructor, which sets
 * errorCode to ERROR_UNKNOWN, so errorCodeString is what tells the two forms apart. toString
 * prints the string code when it is present and the numeric one otherwise.
 */
package com.pelsavio.caringcircle.api.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCSErrorResponse implements CCSResponse {

    // Standard error codes
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_CONNECTION = -2;
    public static final int ERROR_SSL = -3;
    public static final int ERROR_PARSING_JSON = -4;

    public int errorCode;
    public String errorCodeString;
    public String errorMessage;
    /**
     * Raw details array from the server; it stays null for local errors and when the server sends
     * none.
     */
    public JSONArray errorDetails;

    // Constructor for numeric error codes
    public CCSErrorResponse(int errorCode) {
        this.errorCode = errorCode;
        // Example: new CCSErrorResponse(ERROR_SSL) gets the message "SSL error".
        this.errorMessage = getDefaultMessage(errorCode);
    }

    // Constructor with numeric error code and custom message
    public CCSErrorResponse(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    // Constructor for API error response
    public CCSErrorResponse(String errorCodeString, String errorMessage, JSONArray errorDetails) {
        this.errorCodeString = errorCodeString;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
        this.errorCode = ERROR_UNKNOWN;
    }

    // Static method to parse API error response
    public static CCSErrorResponse parseErrorResponse(JSONObject json) {
        try {
            // Without an "error" key the method returns null. An "error" value that is not an
            // object makes getJSONObject throw, which is caught and also yields null. A missing
            // code or message falls back to "UNKNOWN" or "Unknown error".
            if (json.has("error")) {
                JSONObject errorObj = json.getJSONObject("error");
                String errorCode = errorObj.optString("code", "UNKNOWN");
                String errorMessage = errorObj.optString("message", "Unknown error");
                JSONArray errorDetails = errorObj.optJSONArray("details");

                return new CCSErrorResponse(errorCode, errorMessage, errorDetails);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getDefaultMessage(int errorCode) {
        switch (errorCode) {
            case ERROR_UNKNOWN:
                return "Unknown error";
            case ERROR_CONNECTION:
                return "Connection error";
            case ERROR_SSL:
                return "SSL error";
            case ERROR_PARSING_JSON:
                return "JSON parsing error";
            // Codes outside the four constants, including any positive value, get the same text as
            // ERROR_UNKNOWN.
            default:
                return "Unknown error";
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CCSErrorResponse{");

        if (errorCodeString != null) {
            sb.append("errorCodeString='").append(errorCodeString).append('\'');
        } else {
            sb.append("errorCode=").append(errorCode);
        }

        sb.append(", errorMessage='").append(errorMessage).append('\'');

        if (errorDetails != null) {
            sb.append(", errorDetails=").append(errorDetails.toString());
        }

        sb.append('}');
        return sb.toString();
    }
}
