/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), whose answers come from Google Play,
 * which is not on this machine; see BillingClient.java. Only the members the app calls.
 */
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
