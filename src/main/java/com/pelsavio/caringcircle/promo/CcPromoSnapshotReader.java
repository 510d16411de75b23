/*
 * Builds the three evaluator inputs from cached state. The license comes from the stored license
 * response, and the account from auth state plus the token's business-entity UID. The group state
 * comes from the Caring Circle data manager, looked up by the UID that readAccount produced. Each
 * failure path falls back to an unknown license or an UNKNOWN group, so the evaluator defers
 * instead of prompting.
 */
package com.pelsavio.caringcircle.promo;

import android.content.Context;
import android.text.TextUtils;

import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;

/** Reads prompt inputs from the cached license, the auth state and the Caring Circle data. */
public final class CcPromoSnapshotReader {

    private CcPromoSnapshotReader() {
    }

    /**
     * Read the license snapshot from the cached license response
     * ({@code SharedPrefHelper.getLicenseResponse()}).
     */
    public static LicenseSnapshot readLicense() {
        String rawResponse = SharedPrefHelper.getLicenseResponse();
        // Nothing cached yet: the unknown snapshot makes the evaluator report license-not-loaded.
        if (TextUtils.isEmpty(rawResponse)) {
            return LicenseSnapshot.unknown();
        }
        try {
            GetLicenseResponse response = new GetLicenseResponse(rawResponse);
            // A cached error response is handled the same as having no response.
            if (!TextUtils.isEmpty(response.getError())) {
                return LicenseSnapshot.unknown();
            }

            // While the process-restore flag is set, the snapshot is marked unsettled, which holds
            // the decision in CHECKING.
            boolean processRestore = LicenseState.processRestore;

            return LicenseSnapshot.builder()
                    .known(true)
                    .settled(!processRestore)
                    .valid(response.isPaidAndActive())
                    .trial(response.getPlanType() == GetLicenseResponse.PlanType.FreeTrial)
                    .hasCaringCircle(response.hasCaringCircleFeature())
                    .maxSeats(response.getMaxSeats())
                    .bizEntityUid(response.getBusinessEntityUid())
                    .subscriptionEid(response.getSubscriptionEid())
                    .build();
        } catch (Exception e) {
            // Parse failures are logged and downgraded to an unknown license instead of
            // propagating to the caller.
            Log.e(CcPromoLog.TAG, "[" + CcPromoLog.TAG + "] readLicense failed: " + e.getMessage());
            return LicenseSnapshot.unknown();
        }
    }

    /** Read the cloud account snapshot from the auth state and LicenseHelper. */
    public static AccountSnapshot readAccount() {
        if (!AuthHelper.isAuthorized()) {
            return AccountSnapshot.signedOut();
        }

        return AccountSnapshot.signedIn(LicenseHelper.getAccountBusinessEntityUidFromToken());
    }

    /**
     * Read the CC group state from the Caring Circle data manager.
     */
    public static CcSetup readCcSetup(Context context, AccountSnapshot account) {
        // Group state is never looked up for a signed-out account; UNKNOWN is harmless here
        // because the evaluator checks sign-in before it checks for UNKNOWN.
        if (account == null || !account.signedIn) {
            return CcSetup.UNKNOWN;
        }
        try {
            return CaringCircleDataManager.getInstance(context).getCcSetup(account.bizEntityUid);
        } catch (Exception e) {
            Log.e(CcPromoLog.TAG, "[" + CcPromoLog.TAG + "] readCcSetup failed: " + e.getMessage());
            return CcSetup.UNKNOWN;
        }
    }
}
