/*
 * Stand-in for Google Play Billing's client (com.android.billingclient:billing). The real client
 * binds to the Google Play Store app, which is not on this machine, so it can only report
 * BILLING_UNAVAILABLE. This one connects at once, answers product details for the app's own
 * subscription ids from the price table below, reports no owned purchases, and ends every billing
 * flow with a pending purchase that is never paid. Listeners are called on the main thread, as the
 * real client calls them. Only the members the app calls.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /**
     * The subscriptions Google Play would offer this app: id, plan name, price in micros, price
     * text, billing period. Prices in US dollars.
     */
    private static final Map<String, ProductDetails> PRODUCTS = new LinkedHashMap<>();

    private static void product(String id, String name, long micros, String period) {
        String text = String.format(java.util.Locale.US, "$%d.%02d", micros / 1000000, micros / 10000 % 100);
        PRODUCTS.put(id, new ProductDetails(id, name,
                new ProductDetails.PricingPhase(micros, "USD", text, period)));
    }

    static {
        product("tmc_sub_monthly_ar", "Individual (monthly)", 4990000L, "P1M");
        product("tmc_sub_yearly_ar", "Individual (yearly)", 39990000L, "P1Y");
        product("tmc_sub_scamalert_monthly_ar", "Individual with Scam Alert (monthly)", 7990000L, "P1M");
        product("tmc_sub_scamalert_yearly_ar", "Individual with Scam Alert (yearly)", 69990000L, "P1Y");
        product("tmc_sub_family_3u_monthly_ar", "Family of 3 (monthly)", 7990000L, "P1M");
        product("tmc_sub_family_3u_yearly_ar", "Family of 3 (yearly)", 69990000L, "P1Y");
        product("tmc_sub_family_scamalert_3u_monthly_ar", "Family of 3 with Scam Alert (monthly)", 12990000L, "P1M");
        product("tmc_sub_family_scamalert_3u_yearly_ar", "Family of 3 with Scam Alert (yearly)", 109990000L, "P1Y");
        product("tmc_sub_family_6u_monthly_ar", "Family of 6 (monthly)", 9990000L, "P1M");
        product("tmc_sub_family_6u_yearly_ar", "Family of 6 (yearly)", 89990000L, "P1Y");
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready = false;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = PRODUCTS.get(product.productId);
            if (details != null && ProductType.SUBS.equals(product.productType)) {
                found.add(details);
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""),
                new QueryProductDetailsResult(found)));
    }

    /**
     * Nothing is ever paid for, so nothing is owned.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""),
                new ArrayList<Purchase>()));
    }

    /**
     * The flow starts and the purchase comes back pending: the payment is never made.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        if (params.productDetailsParamsList == null || params.productDetailsParamsList.isEmpty()) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product details provided.");
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase pending = new Purchase(productId, UUID.randomUUID().toString(), System.currentTimeMillis(),
                Purchase.PurchaseState.PENDING);
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""),
                Collections.singletonList(pending)));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned: " + params.purchaseToken)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        mainHandler.post(() -> listener.onConsumeResponse(
                result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned."), params.purchaseToken));
    }
}
