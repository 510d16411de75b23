package com.pelsavio.caringcircle.promo;

/**
 * Stateless. The gate order decides which path wins: an invalid trial license reports P03, not
 * P04, and a single-seat license without the feature reports P05.
 */
public final class CcPromoEvaluator {

    private CcPromoEvaluator() {
    }

    /**
     * Evaluate the matrix.
     *
     * @param license            license snapshot (may be null)
     * @param account            account snapshot (may be null)
     * @param cc                 CC group state
     * @param promptedEpisodeKey episode already prompted (may be null or empty)
     */
    public static CcPromoDecision evaluate(LicenseSnapshot license, AccountSnapshot account,
            CcSetup cc, String promptedEpisodeKey) {
        String prompted = promptedEpisodeKey == null ? "" : promptedEpisodeKey;

        // Gate 1: license ---------------------------------------------------
        if (license == null || !license.known) {
            // No license response cached yet.
            return decision(CcPromoState.CHECKING, CcPromoDecision.PATH_LICENSE_NOT_LOADED,
                    false, "license-not-loaded", "", prompted);
        }
        // Checked after known, so a license that is mid-restore still yields a non-empty episode
        // key.
        if (!license.settled) {
            // License is mid process-restore.
            return decision(CcPromoState.CHECKING, CcPromoDecision.PATH_LICENSE_NOT_SETTLED,
                    false, "license-not-settled", license.episodeKey(), prompted);
        }
        if (!license.valid) {
            return decision(CcPromoState.NOT_ELIGIBLE, CcPromoDecision.PATH_LICENSE_INVALID,
                    false, "license-invalid-or-expired", license.episodeKey(), prompted);
        }
        if (license.trial) {
            return decision(CcPromoState.NOT_ELIGIBLE, CcPromoDecision.PATH_LICENSE_TRIAL,
                    false, "license-trial", license.episodeKey(), prompted);
        }
        if (!license.hasCaringCircle) {
            return decision(CcPromoState.NOT_ELIGIBLE, CcPromoDecision.PATH_NO_CC_FEATURE,
                    false, "no-caring-circle-feature", license.episodeKey(), prompted);
        }
        // Also catches 0 and negative seat counts, such as a missing value read as 0.
        if (license.maxSeats <= 1) {
            return decision(CcPromoState.NOT_ELIGIBLE, CcPromoDecision.PATH_SINGLE_SEAT,
                    false, "max-seats-single-user", license.episodeKey(), prompted);
        }

        // Gate 2: CC group state ---------------------------------------------
        if (cc == CcSetup.HAS_GROUP) {
            // Checked before the account gate. With CcPromoSnapshotReader a signed-out account
            // always yields UNKNOWN, so in practice this path needs a signed-in account.
            return decision(CcPromoState.ALREADY_DONE, CcPromoDecision.PATH_ALREADY_IN_GROUP,
                    false, "already-in-group", license.episodeKey(), prompted);
        }

        // Gate 3: cloud account ----------------------------------------------
        if (account == null || !account.signedIn) {
            // Not signed in: prompt to sign in.
            return decision(CcPromoState.NEEDS_SIGN_IN, CcPromoDecision.PATH_NOT_SIGNED_IN,
                    true, "not-signed-in", license.episodeKey(), prompted);
        }

        // Signed in. Never prompt without knowing whether a group already exists.
        if (cc == CcSetup.UNKNOWN) {
            // Signed-out accounts have already returned above, so an UNKNOWN group state never
            // blocks the sign-in prompt.
            return decision(CcPromoState.CHECKING, CcPromoDecision.PATH_CC_STATE_UNKNOWN,
                    false, "cc-state-unknown", license.episodeKey(), prompted);
        }

        // When both UIDs are known and disagree, the license has not been
        // transferred yet. When the UIDs cannot be compared, the state is not blocking.
        if (account.uidKnown() && !license.bizEntityUid.isEmpty()
                && !account.bizEntityUid.equals(license.bizEntityUid)) {
            // For example, account uid "A" and license uid "B" give TRANSFERRING. An empty uid on
            // either side falls through to READY.
            return decision(CcPromoState.TRANSFERRING, CcPromoDecision.PATH_NOT_TRANSFERRED,
                    true, "license-not-transferred", license.episodeKey(), prompted);
        }

        // Eligible, signed in and no group ------------------------------------
        return decision(CcPromoState.READY, CcPromoDecision.PATH_READY,
                true, "eligible-no-group", license.episodeKey(), prompted);
    }

    private static CcPromoDecision decision(CcPromoState state, String pathId,
            boolean promptable, String reason, String episodeKey, String prompted) {
        // Suppression needs a non-empty key equal to the stored one. With stored "E1", current
        // "E1" means no prompt, while a new "E2" prompts again. Non-promptable paths are never
        // marked suppressed.
        boolean suppressed = promptable
                && episodeKey != null && !episodeKey.isEmpty()
                && episodeKey.equals(prompted);
        boolean shouldPrompt = promptable && !suppressed;
        return new CcPromoDecision(state, pathId, shouldPrompt,
                state.canOpenSetup(), suppressed, episodeKey, reason);
    }
}
