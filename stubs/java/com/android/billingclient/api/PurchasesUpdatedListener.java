/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), whose answers come from Google Play,
 * which is not on this machine; see BillingClient.java. Only the members the app calls.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
