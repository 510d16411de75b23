/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), whose answers come from Google Play,
 * which is not on this machine; see BillingClient.java. Only the members the app calls.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
