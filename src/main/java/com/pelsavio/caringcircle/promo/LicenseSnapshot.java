/*
 * Holds the license facts the evaluator gates on. It is built either as the all-false unknown
 * snapshot or field by field through the Builder from a parsed license response. The single
 * constructor turns null strings into empty ones, so both paths yield non-null UIDs. episodeKey
 * derives the identity used to decide whether the prompt was already shown for this subscription.
 */
package com.pelsavio.caringcircle.promo;

/** License-side prompt input snapshot from the cached license response. */
public final class LicenseSnapshot {

    public final boolean known;
    public final boolean settled;
    public final boolean valid;
    public final boolean trial;
    public final boolean hasCaringCircle;
    public final int maxSeats;
    public final String bizEntityUid;
    public final String subscriptionEid;

    private LicenseSnapshot(boolean known, boolean settled, boolean valid, boolean trial,
            boolean hasCaringCircle, int maxSeats, String bizEntityUid, String subscriptionEid) {
        this.known = known;
        this.settled = settled;
        this.valid = valid;
        this.trial = trial;
        this.hasCaringCircle = hasCaringCircle;
        this.maxSeats = maxSeats;
        this.bizEntityUid = bizEntityUid == null ? "" : bizEntityUid;
        this.subscriptionEid = subscriptionEid == null ? "" : subscriptionEid;
    }

    /** A snapshot with no cached license. */
    public static LicenseSnapshot unknown() {
        // With known false, the evaluator stops at the first license gate before reading any other
        // field.
        return new LicenseSnapshot(false, false, false, false, false, 0, "", "");
    }

    /**
     * Episode key: the subscription EID, a fixed placeholder when the EID is
     * missing, or empty while the license is unknown.
     */
    public String episodeKey() {
        if (!known) {
            return "";
        }
        // A known license without an EID still yields a non-empty key, so prompt suppression can
        // apply; every such license shares that one key. For example, EID "" gives
        // "unknown-subscription" and EID "S1" gives "S1".
        if (subscriptionEid.isEmpty()) {
            return "unknown-subscription";
        }
        return subscriptionEid;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean known;
        private boolean settled;
        private boolean valid;
        private boolean trial;
        private boolean hasCaringCircle;
        private int maxSeats;
        /**
         * Strings default to empty and the other fields to false or 0, so a builder with no
         * setters called builds the same values as unknown().
         */
        private String bizEntityUid = "";
        private String subscriptionEid = "";

        public Builder known(boolean v) {
            this.known = v;
            return this;
        }

        public Builder settled(boolean v) {
            this.settled = v;
            return this;
        }

        public Builder valid(boolean v) {
            this.valid = v;
            return this;
        }

        public Builder trial(boolean v) {
            this.trial = v;
            return this;
        }

        public Builder hasCaringCircle(boolean v) {
            this.hasCaringCircle = v;
            return this;
        }

        public Builder maxSeats(int v) {
            this.maxSeats = v;
            return this;
        }

        public Builder bizEntityUid(String v) {
            // A null passed here is kept until build, where the constructor turns it into empty.
            this.bizEntityUid = v;
            return this;
        }

        public Builder subscriptionEid(String v) {
            this.subscriptionEid = v;
            return this;
        }

        public LicenseSnapshot build() {
            return new LicenseSnapshot(known, settled, valid, trial, hasCaringCircle,
                    maxSeats, bizEntityUid, subscriptionEid);
        }
    }
}
