/*
 * Stand-in for the AWS Mobile SDK's API Gateway response (com.amazonaws:aws-android-sdk-apigateway-core,
 * not served): status line and body of one call. Only the members the app calls.
 */
package com.amazonaws.mobileconnectors.apigateway;

public class ApiResponse {
    private final int statusCode;
    private final String statusText;
    private final byte[] content;

    public ApiResponse(int statusCode, String statusText, byte[] content) {
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public byte[] getRawContent() {
        return content;
    }
}
