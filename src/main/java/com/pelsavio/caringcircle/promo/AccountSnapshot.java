/*
 * Records whether the account is signed in and its business-entity UID; instances come only from
 * the signedOut and signedIn factories.
 */
package com.pelsavio.caringcircle.promo;

/** Cloud account snapshot read from the auth token. */
public final class AccountSnapshot {

    public final boolean signedIn;
    public final String bizEntityUid;

    private AccountSnapshot(boolean signedIn, String bizEntityUid) {
        this.signedIn = signedIn;
        // Null becomes empty, so uidKnown and UID comparisons can call isEmpty and equals without
        // null checks.
        this.bizEntityUid = bizEntityUid == null ? "" : bizEntityUid;
    }

    public static AccountSnapshot signedOut() {
        return new AccountSnapshot(false, "");
    }

    public static AccountSnapshot signedIn(String bizEntityUid) {
        return new AccountSnapshot(true, bizEntityUid);
    }

    public boolean uidKnown() {
        return signedIn && !bizEntityUid.isEmpty();
    }
}
