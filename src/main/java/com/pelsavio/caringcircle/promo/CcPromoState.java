package com.pelsavio.caringcircle.promo;

/**
 * Prompt-matrix states for one evaluation.
 */
public enum CcPromoState {
    /** License gate failed. Never prompt. */
    NOT_ELIGIBLE,
    /** Already in a care group. Never prompt. */
    ALREADY_DONE,
    /** Inputs unknown / not settled: defer the verdict, no prompt. */
    CHECKING,
    /** Eligible, not signed in: prompt to sign in. */
    NEEDS_SIGN_IN,
    /**
     * Eligible and signed in, but the license belongs to a different
     * business entity than the account, so it has not been transferred yet.
     */
    TRANSFERRING,
    /** Eligible, signed in, no group: setup is openable. */
    READY,
    /** Reserved: the evaluator never emits this state. */
    FAILED;

    /** States that may show the promotion prompt. */
    public boolean isPromptable() {
        // Matches the promptable flag the evaluator passes: true exactly for the not-signed-in,
        // not-transferred and ready paths.
        return this == NEEDS_SIGN_IN || this == TRANSFERRING || this == READY;
    }

    /** States from which the CC-setup flow is openable. */
    public boolean canOpenSetup() {
        // TRANSFERRING may prompt but cannot open setup. Only READY can.
        return this == READY;
    }
}
