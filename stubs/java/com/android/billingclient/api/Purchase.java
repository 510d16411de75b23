/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), whose answers come from Google Play,
 * which is not on this machine; see BillingClient.java. Only the members the app calls.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * A purchase as Google Play reports it. The stand-in only ever makes pending (unpaid) ones, which
 * have no order id yet and are not acknowledged.
 */
public final class Purchase {
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;

    Purchase(String productId, String purchaseToken, long purchaseTime, int purchaseState) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Null: a pending purchase has no order yet.
     */
    public String getOrderId() {
        return null;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
