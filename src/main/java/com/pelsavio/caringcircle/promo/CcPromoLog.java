/*
 * Formats the promotion-matrix trace into single info-level log lines under one tag, each prefixed
 * with the bracketed tag so the lines can be grepped. decision writes the full inputs and outcome
 * of one evaluation, stateChanged a state transition, and event a named occurrence with optional
 * detail. Null snapshots print as "null", booleans as 1 or 0, and null or empty strings as "-", so
 * every field keeps a visible value.
 */
package com.pelsavio.caringcircle.promo;

import com.pelsavio.util.Log;

public final class CcPromoLog {

    /** Tag prefix that makes the matrix trace easy to grep in logcat. */
    public static final String TAG = "CCPROMO";

    private CcPromoLog() {
    }

    /** One decision line, always carrying the path id and both snapshots. */
    public static void decision(String trigger, CcPromoDecision d, LicenseSnapshot lic,
            AccountSnapshot acct, CcSetup cc, String promptedEpisode) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(TAG).append("] ");
        sb.append("trigger=").append(trigger);
        sb.append(" path=").append(d.logPathId());
        sb.append(" state=").append(d.state);
        sb.append(" prompt=").append(d.shouldPrompt);
        sb.append(" setup=").append(d.canOpenSetup);
        sb.append(" suppressed=").append(d.suppressedByEpisode);
        sb.append(" reason=").append(d.reason);
        // Empty episode keys, as from an unloaded license, print as "-" rather than a blank.
        sb.append(" episode=").append(nz(d.episodeKey));
        sb.append(" promptedEp=").append(nz(promptedEpisode));
        sb.append(" | lic(").append(licenseFields(lic)).append(")");
        sb.append(" acct(").append(accountFields(acct)).append(")");
        sb.append(" cc=").append(cc == null ? "null" : cc.name());
        Log.i(TAG, sb.toString());
    }

    public static void stateChanged(CcPromoState from, CcPromoState to,
            String trigger, String pathId) {
        // A null from-state, as on the coordinator's first evaluation, prints as "none"; to must
        // be non-null or name() throws.
        Log.i(TAG, "[" + TAG + "] transition "
                + (from == null ? "none" : from.name()) + " -> " + to.name()
                + " trigger=" + trigger + " path=" + pathId);
    }

    public static void event(String name, String detail) {
        // A null or empty detail is left off entirely, so no trailing space is written.
        Log.i(TAG, "[" + TAG + "] event=" + name
                + (detail == null || detail.isEmpty() ? "" : " " + detail));
    }

    private static String licenseFields(LicenseSnapshot l) {
        if (l == null) {
            return "null";
        }
        return "known=" + b(l.known)
                + " settled=" + b(l.settled)
                + " valid=" + b(l.valid)
                + " trial=" + b(l.trial)
                + " cc=" + b(l.hasCaringCircle)
                + " seats=" + l.maxSeats
                + " biz=" + nz(l.bizEntityUid)
                + " eid=" + nz(l.subscriptionEid);
    }

    private static String accountFields(AccountSnapshot a) {
        if (a == null) {
            return "null";
        }
        return "in=" + b(a.signedIn) + " uidKnown=" + b(a.uidKnown()) + " uid=" + nz(a.bizEntityUid);
    }

    private static String b(boolean v) {
        return v ? "1" : "0";
    }

    private static String nz(String v) {
        return (v == null || v.isEmpty()) ? "-" : v;
    }
}
