/*
 * Detects a start of the billing library's ProxyBillingActivity whose BUY_INTENT extra is present
 * but holds no PendingIntent, and reports that purchase as failed instead of letting the start go
 * ahead. interceptIfNullBuyIntent is the entry point: it tests the intent with
 * isNullBuyIntentLaunch, and on a match it sends a broadcast within the app carrying the ERROR
 * code and the source's transaction details. It then returns true so the caller can skip the
 * launch. The class holds no state.
 */
package com.pelsavio.iap;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public final class ProxyBillingIntentGuard {
    private static final String TAG = "ProxyBillingGuard";

    public static final String ACTION_LOCAL_PURCHASES_UPDATED = "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED";
    public static final String PROXY_BILLING_ACTIVITY_CLASS = "com.android.billingclient.api.ProxyBillingActivity";
    public static final String EXTRA_BUY_INTENT = "BUY_INTENT";
    public static final String EXTRA_RESPONSE_CODE = "RESPONSE_CODE";
    public static final String EXTRA_DEBUG_MESSAGE = "DEBUG_MESSAGE";
    public static final String EXTRA_INTENT_SOURCE = "INTENT_SOURCE";
    public static final String INTENT_SOURCE_LAUNCH_BILLING_FLOW = "LAUNCH_BILLING_FLOW";
    public static final String EXTRA_BILLING_CLIENT_TRANSACTION_ID = "billingClientTransactionId";
    public static final String EXTRA_WAS_SERVICE_AUTO_RECONNECTED = "wasServiceAutoReconnected";

    private ProxyBillingIntentGuard() {
    }

    /**
     * Returns true only when the intent is non-null, names ProxyBillingActivity as its component,
     * has a BUY_INTENT key, and that key reads back as null.
     */
    public static boolean isNullBuyIntentLaunch(Intent intent) {
        if (intent == null) {
            return false;
        }

        if (intent.getComponent() == null) {
            return false;
        }

        if (!PROXY_BILLING_ACTIVITY_CLASS.equals(intent.getComponent().getClassName())) {
            return false;
        }

        // hasExtra tells a key stored with a null value apart from a missing key, so an intent
        // with no BUY_INTENT at all does not count as a match.
        if (!intent.hasExtra(EXTRA_BUY_INTENT)) {
            return false;
        }

        return readBuyIntent(intent) == null;
    }

    public static boolean interceptIfNullBuyIntent(Context context, Intent intent) {
        if (!isNullBuyIntentLaunch(intent)) {
            return false;
        }

        Log.e(TAG,
                "Blocked ProxyBillingActivity start with null BUY_INTENT (billing 9.1.0 residual). " +
                        "Emitting ERROR purchase update.");
        emitFailedPurchaseUpdate(context, intent);
        // True tells the caller that the launch was handled here and should not go ahead.
        return true;
    }

    public static void emitFailedPurchaseUpdate(Context context,
                                                Intent sourceIntent) {
        Intent updateIntent = new Intent(ACTION_LOCAL_PURCHASES_UPDATED);
        // Setting the package limits delivery of the broadcast to this app.
        updateIntent.setPackage(context.getPackageName());
        // 6 is the billing library's ERROR response code
        updateIntent.putExtra(EXTRA_RESPONSE_CODE, 6);
        updateIntent.putExtra(EXTRA_DEBUG_MESSAGE, "Blocked ProxyBillingActivity launch with null BUY_INTENT");
        updateIntent.putExtra(EXTRA_INTENT_SOURCE, INTENT_SOURCE_LAUNCH_BILLING_FLOW);

        // Copied only when present, so the receiver sees the same transaction id as the blocked
        // launch; because hasExtra is checked first, the 0L default is never used.
        if (sourceIntent != null && sourceIntent.hasExtra(EXTRA_BILLING_CLIENT_TRANSACTION_ID)) {
            updateIntent.putExtra(

                    EXTRA_BILLING_CLIENT_TRANSACTION_ID,
                    sourceIntent.getLongExtra(EXTRA_BILLING_CLIENT_TRANSACTION_ID, 0L)
            );
        }

        // Carried over the same way, only when the source intent has the key.
        if (sourceIntent != null && sourceIntent.hasExtra(EXTRA_WAS_SERVICE_AUTO_RECONNECTED)) {
            updateIntent.putExtra(
                    EXTRA_WAS_SERVICE_AUTO_RECONNECTED,
                    sourceIntent.getBooleanExtra(EXTRA_WAS_SERVICE_AUTO_RECONNECTED, false));
        }

        context.sendBroadcast(updateIntent);
    }

    private static PendingIntent readBuyIntent(Intent intent) {
        // API 33 added the typed form of getParcelableExtra; older versions use the untyped form.
        if (Build.VERSION.SDK_INT >= 33) {
            return intent.getParcelableExtra(EXTRA_BUY_INTENT, PendingIntent.class);
        }
        return intent.getParcelableExtra(EXTRA_BUY_INTENT);
    }
}
