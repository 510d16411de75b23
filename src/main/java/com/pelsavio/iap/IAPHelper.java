/*
 * Wraps the Play Billing client in a lazily created singleton that connects when it is built,
 * caches subscription prices, launches purchase flows and reports completed purchases.
 * subscriptById looks up one product and passes its first offer to subscription. That method and
 * purchaseIAP both record the product in currentProductDetails, set processing and launch the flow
 * on the main thread. The listener built in the constructor acts only while processing is true and
 * some purchase is PURCHASED; it then grants the license and sends events priced from
 * currentProductDetails. The static price helpers read the last non-free pricing phase of the
 * first offer.
 */
package com.pelsavio.iap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appsflyer.AppsFlyerLib;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelsavio.iap.event.IAPProcessEvent;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one BillingClient for the whole process, plus two pieces of purchase state, processing and
 * currentProductDetails, that link a launch call to the asynchronous purchase callback. Callers
 * reach it through getInstance. The constructor is package-private, and a second instance would
 * build a second client with its own connection and listener.
 */
public class IAPHelper {
    final static String LOG_TAG = "License.IAPHelper";

    /**
     * Subscription product IDs as set up in the store. querySubscription requests all ten in one
     * call, and tryConnectBilling maps each returned ID to its own price cache setter. Adding a
     * product means changing the constants, that query and that mapping together.
     */
    public static final String IAP_PRODUCT_ID_MONTHLY = "tmc_sub_monthly_ar";
    public static final String IAP_PRODUCT_ID_YEARLY = "tmc_sub_yearly_ar";
    public static final String IAP_PRODUCT_ID_SCAMALERT_MONTHLY = "tmc_sub_scamalert_monthly_ar";
    public static final String IAP_PRODUCT_ID_SCAMALERT_YEARLY = "tmc_sub_scamalert_yearly_ar";
    public static final String IAP_PRODUCT_ID_FAMILY_SCAMALERT_3U_MONTHLY = "tmc_sub_family_scamalert_3u_monthly_ar";
    public static final String IAP_PRODUCT_ID_FAMILY_SCAMALERT_3U_YEARLY = "tmc_sub_family_scamalert_3u_yearly_ar";
    public static final String IAP_PRODUCT_ID_FAMILY_3U_MONTHLY = "tmc_sub_family_3u_monthly_ar";
    public static final String IAP_PRODUCT_ID_FAMILY_3U_YEARLY = "tmc_sub_family_3u_yearly_ar";
    public static final String IAP_PRODUCT_ID_FAMILY_6U_MONTHLY = "tmc_sub_family_6u_monthly_ar";
    public static final String IAP_PRODUCT_ID_FAMILY_6U_YEARLY = "tmc_sub_family_6u_yearly_ar";

    /**
     * Written only by getInstance and kept for the life of the process once set.
     */
    private static IAPHelper mInstance = null;
    /**
     * Assigned once in the constructor, and every query and launch goes through it. The launch
     * paths check isReady because the connection finishes asynchronously.
     */
    private BillingClient billingClient = null;
    /**
     * True from the moment a flow is about to launch until the purchase listener, or a late launch
     * abort, clears it. While it is false, successful purchase updates are ignored, so updates
     * that no launch from this class caused never grant a license or send events.
     */
    private boolean processing = false;

    /**
     * The last product handed to purchaseIAP or subscription. Those methods replace it before they
     * check the activity and connection, so even an aborted attempt overwrites it. The purchase
     * listener reads it for the revenue and currency sent to analytics.
     */
    private ProductDetails currentProductDetails = null;

    /**
     * The first call constructs the instance, and that also starts the connection to the billing
     * service; later calls return the same object.
     */
    public static IAPHelper getInstance() {
        if (mInstance == null) {
            mInstance = new IAPHelper();
        }
        return mInstance;
    }

    /**
     * Global.sharedContext must be set before the first getInstance call, because the client is
     * built from it. Pending purchases are enabled for one-time products, which is why the
     * listener can receive purchases that are not yet PURCHASED.
     */
    IAPHelper() {
        Log.e(LOG_TAG, "IAPHelper init");
        billingClient = BillingClient.newBuilder(Global.sharedContext)
                .setListener(new PurchasesUpdatedListener() {
                    // The billing library calls this for every purchase change, including ones
                    // started elsewhere. There are three outcomes: OK with a purchase list runs
                    // the success path, USER_CANCELED sends a cancel event, and any other code,
                    // including OK with a null list, is only logged.
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        Log.e(LOG_TAG, "onPurchasesUpdated : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            // A successful update that arrives while no flow launched from this
                            // class is active is dropped before any license or event work.
                            if (!processing) {
                                Log.e(LOG_TAG, "APP not in IAP process, ignore this purchase.");
                                return;
                            }
                            // A pending purchase returns here without clearing processing. When
                            // the same flow later reports PURCHASED, the success path still runs.
                            if (!hasPurchasedItem(purchases)) {
                                Log.e(LOG_TAG, "Purchase not completed yet, wait for purchased state.");
                                return;
                            }
                            // Posts the completed purchase on the default EventBus, then marks the
                            // license as granted by in-app purchase. Nothing here checks which
                            // product was bought: any PURCHASED entry triggers both.
                            EventBus eventBus = EventBus.getDefault();
                            eventBus.post(new IAPProcessEvent());
                            LicenseState.executeState(LicenseState.State.SET_LICENSE, "IAP", true, false);
                            //使用者最後使用時間至購買時間
                            long decideTime = (new Date().getTime() - SharedPrefHelper.getLastUsedFeatureTime()) / 1000;
                            // 使用 SharedPrefHelper 優先獲取購買來源,如果沒有則使用全局頁面
                            String purchaseSource = SharedPrefHelper.getPurchaseSource();
                            // decideTime above is whole seconds between the last feature use and
                            // now; a last use 125,500 ms ago gives 125. The screen attribute
                            // prefers the stored purchase source and falls back to the previous
                            // page's screen name when that source is null or empty. The source is
                            // cleared after the event so it cannot carry over into a later
                            // purchase.
                            String lastScreen = purchaseSource;
                            if (TextUtils.isEmpty(lastScreen)) {
                                lastScreen = EventHelper.getScreenName(EventHelper.prevPage);
                            }

                            Log.e(LOG_TAG, "EV_IAP_END_BUY- purchaseSource: " + purchaseSource + ", lastScreen: " + lastScreen);
                            
                            // The product attribute comes from the first product of the first
                            // purchase in the list, not from currentProductDetails.
                            EventHelper.getInstanse().sendEvent(
                                    EventHelper.getInstanse().createEvent("EV_IAP_EndBuy")
                                            .addAttribute("productID", purchases.get(0).getProducts().get(0))
                                            .addAttribute("lastFeature", SharedPrefHelper.getLastUsedFeature())
                                            .addAttribute("decideTime", String.valueOf(decideTime))
                                            .addAttribute("lastScreen", lastScreen)
                            );
                            // 清除購買來源
                            SharedPrefHelper.setPurchaseSource("");
                            
                            // Send AppsFlyer purchase event
                            try {
                                // The AppsFlyer event is logged even when currentProductDetails is
                                // null, with an empty parameter map in that case. Any exception is
                                // caught, so an analytics failure cannot undo the license grant
                                // done above.
                                Map<String, Object> afParams = new HashMap<>();
                                if (currentProductDetails != null) {
                                    // 獲取價格 (already in micros, convert to actual currency)
                                    long priceInMicros = getPrice(currentProductDetails);
                                    if (priceInMicros > 0) {
                                        // Converts micros to currency units: 4,990,000 micros
                                        // becomes 4.99. getPrice returns -1 when no paid phase
                                        // exists, and such a product is sent without revenue.
                                        afParams.put("af_revenue", (double) priceInMicros / 1000000.0);
                                    }
                                    // 獲取貨幣代碼
                                    String currency = getPriceCurrency(currentProductDetails);
                                    if (!TextUtils.isEmpty(currency)) {
                                        afParams.put("af_currency", currency);
                                    }
                                    // 添加產品信息
                                    afParams.put("af_content_id", currentProductDetails.getProductId());
                                    afParams.put("af_content_type", "subscription");
                                }
                                AppsFlyerLib.getInstance().logEvent(Global.sharedContext, "af_purchase", afParams);
                                Log.e(LOG_TAG, "AppsFlyer purchase event sent: " + afParams.toString());
                            } catch (Exception e) {
                                Log.e(LOG_TAG, "Failed to send AppsFlyer purchase event: " + e.getMessage());
                            }
                            
                            // Send Firebase Analytics purchase event
                            try {
                                // Unlike the AppsFlyer event, the Firebase purchase event is sent
                                // only when the product, a positive price and a currency are all
                                // known. With null product details nothing is logged at all, not
                                // even the skip message.
                                if (currentProductDetails != null) {
                                    long priceInMicros = getPrice(currentProductDetails);
                                    String currency = getPriceCurrency(currentProductDetails);
                                    if (priceInMicros > 0 && !TextUtils.isEmpty(currency)) {
                                        double valueInCurrency = (double) priceInMicros / 1000000.0;
                                        Bundle params = new Bundle();
                                        params.putString("item_id", currentProductDetails.getProductId());
                                        params.putString("item_name", currentProductDetails.getProductId());
                                        params.putString("item_category", "subscription");
                                        params.putDouble("price", valueInCurrency);
                                        params.putLong("quantity", 1);
                                        Bundle event = new Bundle();
                                        event.putDouble(FirebaseAnalytics.Param.VALUE, valueInCurrency);
                                        event.putString(FirebaseAnalytics.Param.CURRENCY, currency);
                                        // The purchase carries one item bundle with quantity 1 and
                                        // the same price as the event value.
                                        event.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{params});
                                        FirebaseAnalytics.getInstance(Global.sharedContext)
                                                .logEvent(FirebaseAnalytics.Event.PURCHASE, event);
                                        Log.e(LOG_TAG, "Firebase purchase event sent: value=" + valueInCurrency + " " + currency);
                                    } else {
                                        Log.e(LOG_TAG, "Firebase purchase event skipped: invalid price/currency");
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(LOG_TAG, "Failed to send Firebase purchase event: " + e.getMessage());
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            // The stored purchase source is read here only for logging and is left
                            // in place, so a retry from the same screen keeps it. It is cleared
                            // only after a successful purchase.
                            String currentSource = SharedPrefHelper.getPurchaseSource();
                            Log.e(LOG_TAG, "user canceled");
                            Log.e(LOG_TAG, "Purchase canceled - current purchase source: " + currentSource);
                            EventHelper.getInstanse().sendEvent(
                                    EventHelper.getInstanse().createEvent("EV_IAP_Cancel")
                            );
                        } else {
                            // Covers every other response code, and also an OK result whose
                            // purchase list is null. No event is sent and the purchase source is
                            // kept.
                            String currentSource = SharedPrefHelper.getPurchaseSource();
                            Log.e(LOG_TAG, "error : " + billingResult.getResponseCode());
                            Log.e(LOG_TAG, "Purchase failed - current purchase source: " + currentSource);
                        }
                        // Clears the flag after success, cancel and error alike. Only the two
                        // early returns in the success branch skip this line.
                        processing = false;
                    }
                }).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The connection completes asynchronously, so the constructor returns before billing is
        // ready. Launches made before setup ends are stopped by their isReady checks.
        tryConnectBilling();
    }

    /**
     * Returns true as soon as any non-null entry is PURCHASED. An empty list, or one holding only
     * pending or null entries, gives false.
     */
    private static boolean hasPurchasedItem(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    //acknowledge a purchased, not yet acknowledged item.
    public void purchasesAcknowledge(Purchase purchase) {
        // Does nothing for null or already acknowledged purchases. The state value 1 is
        // Purchase.PurchaseState.PURCHASED, so a pending purchase is skipped here and must be
        // passed in again once it has completed.
        Log.e(LOG_TAG, "purchasesAcknowledge");
        if (purchase == null || purchase.isAcknowledged()) {
            return;
        }
        if (purchase.getPurchaseState() == 1) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // Acknowledgement runs asynchronously and its outcome is only logged; a failure is not
            // retried here. The state check in the callback reads the same Purchase object that
            // was passed in.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                            purchase.getPurchaseState() == 1) {
                        Log.e(LOG_TAG, "purchasesAcknowledge success");
                    } else {
                        Log.e(LOG_TAG, "purchasesAcknowledge failed " + billingResult.getDebugMessage());
                    }
                }
            });
        }
    }

    //connect to billing service and cache subscription prices once ready.
    private void tryConnectBilling() {
        // Makes a single connection attempt. On success the product details are queried once and
        // their prices are written to SharedPrefHelper for later display.
        Log.e(LOG_TAG, "tryConnectBilling");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e(LOG_TAG, "onBillingSetupFinished : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                // A failed setup is only logged, so the price cache keeps whatever values it held
                // before.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    IAPHelper.getInstance().querySubscription(new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                            List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();

                            // getPrice returns -1 when a product has no paid phase, so the price
                            // test leaves the earlier cached value in place in that case. There is
                            // only one currency cache, so the last product in the list that has a
                            // currency decides it.
                            for (ProductDetails item : productDetailsList) {
                                String productId = item.getProductId();
                                long price = getPrice(item);
                                String currency = getPriceCurrency(item);

                                // Products are matched by exact ID. A returned ID that is not one
                                // of the ten constants is skipped.
                                if (TextUtils.equals(productId, IAP_PRODUCT_ID_MONTHLY)) {
                                    if (price >= 0) {
                                        SharedPrefHelper.setIAPPriceCacheMonthly(price);
                                    }
                                    if (!TextUtils.isEmpty(currency)) {
                                        SharedPrefHelper.setIAPPriceCurrencyCache(currency);
                                    }
                                } else if (TextUtils.equals(productId, IAP_PRODUCT_ID_YEARLY)) {
                                    if (price >= 0) {
                                        SharedPrefHelper.setIAPPriceCacheYearly(price);
                                    }
                                    if (!TextUtils.isEmpty(currency)) {
                                        SharedPrefHelper.setIAPPriceCurrencyCache(currency);
                                    }
                                } else if (TextUtils.equals(productId, IAP_PRODUCT_ID_FAMILY_3U_MONTHLY)) {
                                    if (price >= 0) {
                                        SharedPrefHelper.setIAPPriceCacheFamily3UMonthly(price);
                                    }
                                    if (!TextUtils.isEmpty(currency)) {
                                        SharedPrefHelper.setIAPPriceCurrencyCache(currency);
                                    }
                                } else if (TextUtils.equals(productId, IAP_PRODUCT_ID_FAMILY_3U_YEARLY)) {
                                    if (price >= 0) {
                                        SharedPrefHelper.setIAPPriceCacheFamily3UYearly(price);
                                    }
                                    if (!TextUtils.isEmpty(currency)) {
                                        SharedPrefHelper.setIAPPriceCurrencyCache(currency);
                                    }
                                } else if (TextUtils.equals(productId, IAP_PRODUCT_ID_FAMILY_6U_MONTHLY)) {
                                    if (price >= 0) {
                                        SharedPrefHelper.setIAPPriceCacheFamily6UMonthly(price);
                                    }
                                    if (!TextUtils.isEmpty(currency)) {
                                        SharedPrefHelper.setIAPPriceCurrencyCache(currency);
                                    }
                                } else if (TextUtils.equals(productId, IAP_PRODUCT_ID_FAMILY_6U_YEARLY)) {
                                    if (price >= 0) {
                                        SharedPrefHelper.setIAPPriceCacheFamily6UYearly(price);
                                    }
                                    if (!TextUtils.isEmpty(currency)) {
                                        SharedPrefHelper.setIAPPriceCurrencyCache(currency);
                                    }
                                } else if (TextUtils.equals(productId, IAP_PRODUCT_ID_SCAMALERT_MONTHLY)) {
                                    if (price >= 0) {
                                        SharedPrefHelper.setIAPPriceCacheScamAlertMonthly(price);
                                    }
                                    if (!TextUtils.isEmpty(currency)) {
                                        SharedPrefHelper.setIAPPriceCurrencyCache(currency);
                                    }
                                } else if (TextUtils.equals(productId, IAP_PRODUCT_ID_SCAMALERT_YEARLY)) {
                                    if (price >= 0) {
                                        SharedPrefHelper.setIAPPriceCacheScamAlertYearly(price);
                                    }
                                    if (!TextUtils.isEmpty(currency)) {
                                        SharedPrefHelper.setIAPPriceCurrencyCache(currency);
                                    }
                                } else if (TextUtils.equals(productId, IAP_PRODUCT_ID_FAMILY_SCAMALERT_3U_MONTHLY)) {
                                    if (price >= 0) {
                                        SharedPrefHelper.setIAPPriceCacheFamilyScamAlert3UMonthly(price);
                                    }
                                    if (!TextUtils.isEmpty(currency)) {
                                        SharedPrefHelper.setIAPPriceCurrencyCache(currency);
                                    }
                                } else if (TextUtils.equals(productId, IAP_PRODUCT_ID_FAMILY_SCAMALERT_3U_YEARLY)) {
                                    if (price >= 0) {
                                        SharedPrefHelper.setIAPPriceCacheFamilyScamAlert3UYearly(price);
                                    }
                                    if (!TextUtils.isEmpty(currency)) {
                                        SharedPrefHelper.setIAPPriceCurrencyCache(currency);
                                    }
                                }
                            }

                        }
                    });

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged and no reconnect starts here. After it, isReady is
                // false, so purchaseIAP and subscription abort.
                Log.e(LOG_TAG, "onBillingServiceDisconnected");
            }
        });
    }


    /**
     * Queries product details with the parameters built below. After logging the count and each
     * item, it passes the raw result on to the optional listener unchanged.
     */
    public void queryIAP(final ProductDetailsResponseListener listener){
        Log.e(LOG_TAG, "queryIAP");
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams
                        .newBuilder().setProductList(ImmutableList.of()).build();
        // 呼叫 billingClient.queryProductDetailsAsync 方法
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                Log.e(LOG_TAG, "queryProductDetailsAsync result : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                if (productDetailsList != null) {
                    Log.e(LOG_TAG, "queryProductDetailsAsync productDetailsList size : " + productDetailsList.size());
                }
                for (ProductDetails item : productDetailsList) {
                    Log.d(LOG_TAG, "item in list : " + item);
                }
                if (listener != null) {
                    listener.onProductDetailsResponse(billingResult, queryProductDetailsResult);
                }
            }
        });
    }

    /**
     * Asks for all ten subscription IDs as SUBS in a single request, and the listener gets the
     * result unfiltered. Callers in this class match returned products by ID, not by list
     * position. It is used for the price cache at connection time and by getOOTPeriod.
     */
    public void querySubscription(final ProductDetailsResponseListener listener) {
        Log.e(LOG_TAG, "querySubscription");
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(IAP_PRODUCT_ID_MONTHLY)
                                                .setProductType(BillingClient.ProductType.SUBS)
                                                .build(), 
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(IAP_PRODUCT_ID_SCAMALERT_MONTHLY)
                                                        .setProductType(BillingClient.ProductType.SUBS)
                                                        .build(),
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(IAP_PRODUCT_ID_FAMILY_SCAMALERT_3U_MONTHLY)
                                                        .setProductType(BillingClient.ProductType.SUBS)
                                                        .build(),
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(IAP_PRODUCT_ID_FAMILY_3U_MONTHLY)
                                                        .setProductType(BillingClient.ProductType.SUBS)
                                                        .build(),
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(IAP_PRODUCT_ID_FAMILY_6U_MONTHLY)
                                                        .setProductType(BillingClient.ProductType.SUBS)
                                                        .build(),
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(IAP_PRODUCT_ID_YEARLY)
                                                        .setProductType(BillingClient.ProductType.SUBS)
                                                        .build(),
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(IAP_PRODUCT_ID_SCAMALERT_YEARLY)
                                                        .setProductType(BillingClient.ProductType.SUBS)
                                                        .build(),
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(IAP_PRODUCT_ID_FAMILY_SCAMALERT_3U_YEARLY)
                                                        .setProductType(BillingClient.ProductType.SUBS)
                                                        .build(),
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(IAP_PRODUCT_ID_FAMILY_3U_YEARLY)
                                                        .setProductType(BillingClient.ProductType.SUBS)
                                                        .build(),
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(IAP_PRODUCT_ID_FAMILY_6U_YEARLY)
                                                        .setProductType(BillingClient.ProductType.SUBS)
                                                        .build()
                                )
                        ).build();

        // 呼叫 billingClient.queryProductDetailsAsync 方法
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                Log.e(LOG_TAG, "queryProductDetailsAsync result : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                if (productDetailsList != null) {
                    Log.e(LOG_TAG, "queryProductDetailsAsync productDetailsList size : " + productDetailsList.size());
                }
                for (ProductDetails item : productDetailsList) {
                    Log.d(LOG_TAG, "item in list : " + item);
                }
                // A null listener is allowed; the query then only logs its result.
                if (listener != null) {
                    listener.onProductDetailsResponse(billingResult, queryProductDetailsResult);
                }
            }
        });
    }

    /**
     * Receives the purchase list on an OK response and null on any other, so null means the query
     * failed, not that no subscription exists.
     */
    public interface OnQueryPurchaseResult {
        void onQueryPurchaseResult(List<Purchase> purchases);
    }

    /**
     * Queries owned subscriptions only, not one-time products. The callback must not be null,
     * because both response branches call it.
     */
    public void queryActiveSubscription(final OnQueryPurchaseResult onQueryPurchaseResult) {
        Log.e(LOG_TAG, "queryActiveSubscription");
        QueryPurchasesParams queryPurchaseParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build();
        billingClient.queryPurchasesAsync(queryPurchaseParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onQueryPurchaseResult.onQueryPurchaseResult(list);
                } else {
                    onQueryPurchaseResult.onQueryPurchaseResult(null);
                }
            }
        });
    }

    /**
     * Launches a flow without an offer token, unlike subscription, which requires one. processing
     * is set only after the activity and connection checks pass, so a rejected call leaves the
     * listener inactive.
     */
    public void purchaseIAP(Activity activity, ProductDetails itemInfo) {
        currentProductDetails = itemInfo;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.e(LOG_TAG, "purchaseIAP aborted: activity null/finishing/destroyed");
            return;
        }
        if (billingClient == null || !billingClient.isReady()) {
            Log.e(LOG_TAG, "purchaseIAP aborted: BillingClient not ready");
            return;
        }
        ImmutableList<BillingFlowParams.ProductDetailsParams> productionDetailList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(itemInfo)
                        .build()
        );
        BillingFlowParams billingFlowParams =
                BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productionDetailList)
                        .build();
        processing = true;
        launchBillingFlowSafely(activity, billingFlowParams, "purchaseIAP");
    }

    /**
     * The StartBuy event is sent before the lookup, so it is recorded even when the product is not
     * found or the flow never launches. The lookup is asynchronous, and the flow is launched from
     * its callback.
     */
    public void subscriptById(Activity activity, String id) {
        EventHelper.getInstanse().sendEvent(
                EventHelper.getInstanse().createEvent("EV_IAP_StartBuy")
                        .addAttribute("productID", id)
                        .addAttribute("lastFeature", SharedPrefHelper.getLastUsedFeature())
                        .addAttribute("lastScreen", EventHelper.getScreenName(EventHelper.prevPage))
        );
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams
                .newBuilder().setProductList(ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(id)
                                .setProductType(BillingClient.ProductType.SUBS).build()))
                .build();
        // 呼叫 billingClient.queryProductDetailsAsync 方法
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                // Only a product whose ID equals the requested one is used. If the store returns
                // none, nothing happens and no error is reported.
                for (ProductDetails item : productDetailsList) {
                    if (TextUtils.equals(item.getProductId(), id)) {
                        // Takes the offer at index 0, so which offer is bought depends on the
                        // order in the store's response.
                        IAPHelper.getInstance().subscription(activity, item,
                                item.getSubscriptionOfferDetails().get(0));
                        break;
                    }
                }
            }
        });
    }

    /**
     * These ten wrappers each pass one product constant to subscriptById.
     */
    public void subscriptMonthly(Activity activity) {
        subscriptById(activity, IAP_PRODUCT_ID_MONTHLY);
    }

    public void subscriptScamAlertMonthly(Activity activity) {
        subscriptById(activity, IAP_PRODUCT_ID_SCAMALERT_MONTHLY);
    }

    public void subscriptFamilyScamAlert3UMonthly(Activity activity) {
        subscriptById(activity, IAP_PRODUCT_ID_FAMILY_SCAMALERT_3U_MONTHLY);
    }

    public void subscriptFamily3UMonthly(Activity activity) {
        subscriptById(activity, IAP_PRODUCT_ID_FAMILY_3U_MONTHLY);
    }

    public void subscriptFamily6UMonthly(Activity activity) {
        subscriptById(activity, IAP_PRODUCT_ID_FAMILY_6U_MONTHLY);
    }

    public void subscriptYearly(Activity activity) {
        subscriptById(activity, IAP_PRODUCT_ID_YEARLY);
    }

    public void subscriptScamAlertYearly(Activity activity) {
        subscriptById(activity, IAP_PRODUCT_ID_SCAMALERT_YEARLY);
    }

    public void subscriptFamilyScamAlert3UYearly(Activity activity) {
        subscriptById(activity, IAP_PRODUCT_ID_FAMILY_SCAMALERT_3U_YEARLY);
    }

    public void subscriptFamily3UYearly(Activity activity) {
        subscriptById(activity, IAP_PRODUCT_ID_FAMILY_3U_YEARLY);
    }

    public void subscriptFamily6UYearly(Activity activity) {
        subscriptById(activity, IAP_PRODUCT_ID_FAMILY_6U_YEARLY);
    }

    /**
     * trialDaysInDays is the length of the discounted phase in days, and pricingPhase is that
     * phase. They are 0 and null when no such phase is found.
     */
    public interface OnQueryOOTResult {
        void onQueryOOTResult(int trialDaysInDays, ProductDetails.PricingPhase pricingPhase);
    }

    /**
     * Queries all subscriptions again and inspects only the product with the given ID. For each of
     * its offers it finds the cheapest and the most expensive pricing phase; when they differ, it
     * turns the cheapest phase's ISO 8601 billing period into days. Example: phases [P1W at 0
     * micros, P1M at 4,990,000] give indexMin 0 and indexMax 1. "P1W" then fails the day pattern
     * and matches the week pattern, giving 1 × 7 = 7 days.
     */
    public void getOOTPeriod(final String productId, final OnQueryOOTResult onQueryOOTResult){
        querySubscription(new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                int trialDaysInDays = 0;
                ProductDetails.PricingPhase freePricingPhase = null;
                for (ProductDetails productDetail : queryProductDetailsResult.getProductDetailsList()) {
                    if (TextUtils.equals(productDetail.getProductId(), productId)) {
                        for (ProductDetails.SubscriptionOfferDetails item : productDetail.getSubscriptionOfferDetails()) {
                            // The starting bounds are the int extremes held in longs. The
                            // comparisons are strict, so among phases with equal prices the first
                            // one keeps the index.
                            long priceMax = Integer.MIN_VALUE;
                            long priceMin = Integer.MAX_VALUE;
                            int indexMax = -1;
                            int indexMin = -1;
                            for (ProductDetails.PricingPhase pricingPhase : item.getPricingPhases().getPricingPhaseList()) {
                                if (pricingPhase.getPriceAmountMicros() > priceMax) {
                                    priceMax = pricingPhase.getPriceAmountMicros();
                                    indexMax = item.getPricingPhases().getPricingPhaseList().indexOf(pricingPhase);
                                }
                                if (pricingPhase.getPriceAmountMicros() < priceMin) {
                                    priceMin = pricingPhase.getPriceAmountMicros();
                                    indexMin = item.getPricingPhases().getPricingPhaseList().indexOf(pricingPhase);
                                }
                            }
                            // An offer with a single phase, or whose phases all cost the same, has
                            // both indexes on the same phase and is skipped as having no special
                            // price.
                            if (indexMax != indexMin) {
                                ProductDetails.PricingPhase freePricingPahse = item.getPricingPhases().getPricingPhaseList().get(indexMin);
                                String period = freePricingPahse.getBillingPeriod();
                                try {
                                    // Units are tried in the order day, week, month, year,
                                    // stopping at the first non-zero result. A month counts as 30
                                    // days and a year as 365, so "P1M" gives 30 and "P1Y" gives
                                    // 365.
                                    trialDaysInDays = matchBillingPeriod("P(\\d+)D", period);
                                    if (trialDaysInDays == 0) {
                                        trialDaysInDays = matchBillingPeriod("P(\\d+)W", period) * 7;
                                    }
                                    if (trialDaysInDays == 0) {
                                        trialDaysInDays = matchBillingPeriod("P(\\d+)M", period) * 30;
                                    }
                                    if (trialDaysInDays == 0) {
                                        trialDaysInDays = matchBillingPeriod("P(\\d+)Y", period) * 365;
                                    }
                                } catch (Exception e) {
                                }
                                // The phase is recorded only when its length is non-zero. The day
                                // count itself is reassigned for every offer whose phases differ
                                // in price.
                                if (trialDaysInDays != 0) {
                                    // find valid free trial period
                                    freePricingPhase = freePricingPahse;
                                }
                            }
                        }

                    }
                }
                Log.e(LOG_TAG, productId + " trialDays : " + trialDaysInDays);
                if (freePricingPhase != null) {
                    Log.e(LOG_TAG, productId + " special price : " + freePricingPhase.getFormattedPrice());
                }
                // A null callback is allowed; the result is then only logged.
                if (onQueryOOTResult != null) {
                    onQueryOOTResult.onQueryOOTResult(trialDaysInDays, freePricingPhase);
                }
            }
        });
    }

    /**
     * Returns the first captured number, or 0 when the pattern does not match, because a failed
     * find makes group throw and the exception is caught. A number too large for int also gives 0.
     * For "P14D" with the day pattern the result is 14.
     */
    private int matchBillingPeriod(String regex, String period) {
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(period);
            matcher.find();
            return Integer.parseInt(matcher.group(1));
        } catch (Exception e) {
        }
        return 0;
    }

    // Iteration of user subscribes to a subscription item.
    public void subscription(Activity activity, ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails selectedOfferToken) {
        // Requires a non-null offer, because its token selects the offer to buy. The account
        // identifier read from SharedPrefHelper is attached to the flow so the store links the
        // purchase to it.
        Log.d(LOG_TAG, "subscription : " + productDetails);
        currentProductDetails = productDetails;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.e(LOG_TAG, "subscription aborted: activity null/finishing/destroyed");
            return;
        }
        if (billingClient == null || !billingClient.isReady()) {
            Log.e(LOG_TAG, "subscription aborted: BillingClient not ready");
            return;
        }
        if (selectedOfferToken == null) {
            Log.e(LOG_TAG, "subscription aborted: selectedOfferToken null");
            return;
        }
        ImmutableList<BillingFlowParams.ProductDetailsParams> productionDetailList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(selectedOfferToken.getOfferToken())
                        .build()
        );

        String obfuscatedAccountId = SharedPrefHelper.getSubscriptionEid();
        BillingFlowParams billingFlowParams =
                BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productionDetailList)
                        .setObfuscatedAccountId(obfuscatedAccountId)
                        .build();
        // processing is raised only once every guard above has passed.
        processing = true;
        launchBillingFlowSafely(activity, billingFlowParams, "subscription");
    }

    /**
     * Launches the billing flow on the main thread and re-validates state at the time of launch.
     */
    private void launchBillingFlowSafely(Activity activity, BillingFlowParams billingFlowParams, String source) {
        // The checks are repeated inside the task because, when it is posted with runOnUiThread,
        // the activity may finish or the connection may drop before it runs. Each late abort
        // clears processing itself, since no purchase update will follow to clear it.
        Runnable launchTask = () -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                Log.e(LOG_TAG, source + " launch aborted at launch time: activity finishing/destroyed");
                processing = false;
                return;
            }
            if (billingClient == null || !billingClient.isReady()) {
                Log.e(LOG_TAG, source + " launch aborted at launch time: BillingClient not ready");
                processing = false;
                return;
            }
            // The launch result code is only logged. The purchase outcome arrives later through
            // the listener set up in the constructor.
            BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
            Log.e(LOG_TAG, source + " launchBillingFlow code=" + result.getResponseCode() + " msg=" + result.getDebugMessage());
        };

        // On the main thread the task runs at once; from any other thread it is posted to the
        // activity's UI thread, where the billing flow has to be launched.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            launchTask.run();
        } else {
            activity.runOnUiThread(launchTask);
        }
    }

    //execute consume flow for a purchase
    private void consumePurchase(Purchase purchase) {
        // Consumption is asynchronous and keyed only by the purchase token. The listener logs the
        // outcome and takes no further action.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                Log.e(LOG_TAG, "consume listener : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    // 取得商品價格 (單位為微單位,1微單位是百萬分之一的該貨幣單位)
    public static long getPrice(ProductDetails productDetail) {
        // Returns the amount in micros of the phase chosen by getPricingPhase, or -1 when there is
        // none. For phases [free trial at 0, 4,990,000] it returns 4,990,000.
        ProductDetails.PricingPhase pricingPhase = getPricingPhase(productDetail);
        if (pricingPhase != null) {
            return pricingPhase.getPriceAmountMicros();
        }
        return -1;
    }

    // 取得商品價格貨幣代碼 (ISO 4217 3字碼)
    public static String getPriceCurrency(ProductDetails productDetails) {
        // Returns an empty string, not null, when no paid phase exists, so callers can test it
        // with TextUtils.isEmpty.
        ProductDetails.PricingPhase phase = getPricingPhase(productDetails);
        if (phase != null) {
            return phase.getPriceCurrencyCode();
        }
        return "";
    }

    /**
     * Looks only at the first subscription offer and keeps the last phase with a non-zero price.
     * For phases [0, 1,990,000, 4,990,000] it returns the 4,990,000 phase. It returns null for
     * null details, for a missing or empty offer list, or when every phase of the first offer is
     * free.
     */
    private static ProductDetails.PricingPhase getPricingPhase(ProductDetails productDetails) {
        ProductDetails.PricingPhase pricingPhase = null;
        if (productDetails != null &&
                productDetails.getSubscriptionOfferDetails() != null &&
                !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            for (ProductDetails.PricingPhase item : productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList()) {
                if (item.getPriceAmountMicros() != 0) {
                    pricingPhase = item;
                }
            }
        }
        return pricingPhase;
    }

}
