package com.pelsavio.caringcircle.promo;

/** Result of one evaluation pass, including the reason path for trace logs. */
public final class CcPromoDecision {

    // Stable path ids for each evaluation branch.
    public static final String PATH_LICENSE_NOT_LOADED = "P01";
    public static final String PATH_LICENSE_NOT_SETTLED = "P02";
    public static final String PATH_LICENSE_INVALID = "P03";
    public static final String PATH_LICENSE_TRIAL = "P04";
    public static final String PATH_NO_CC_FEATURE = "P05";
    public static final String PATH_SINGLE_SEAT = "P06";
    public static final String PATH_ALREADY_IN_GROUP = "P07";
    public static final String PATH_NOT_SIGNED_IN = "P08";
    public static final String PATH_CC_STATE_UNKNOWN = "P09";
    public static final String PATH_NOT_TRANSFERRED = "P10";
    public static final String PATH_READY = "P11";
    /**
     * The evaluator never puts P12 in pathId. It appears only through logPathId() when
     * suppressedByEpisode is set.
     */
    public static final String PATH_SUPPRESSED_ALREADY_PROMPTED = "P12";

    /** Terminal state for this evaluation. */
    public final CcPromoState state;
    /** Stable path id; see the {@code PATH_*} constants. */
    public final String pathId;
    /** Whether a prompt should be shown (false for suppressed/non-promptable). */
    public final boolean shouldPrompt;
    /** Whether the CC-setup flow may be invoked right now. */
    public final boolean canOpenSetup;
    /** True when a promptable state was reached but the episode was already prompted. */
    public final boolean suppressedByEpisode;
    /** Episode key for the state (empty when the license is not loaded). */
    public final String episodeKey;
    /** Short reason for logs. */
    public final String reason;

    /**
     * Package-private so that outside code cannot build a decision with inconsistent flags. The
     * evaluator derives shouldPrompt, canOpenSetup and suppressedByEpisode together.
     */
    CcPromoDecision(CcPromoState state, String pathId, boolean shouldPrompt,
                    boolean canOpenSetup, boolean suppressedByEpisode,
                    String episodeKey, String reason) {
        this.state = state;
        this.pathId = pathId;
        this.shouldPrompt = shouldPrompt;
        this.canOpenSetup = canOpenSetup;
        this.suppressedByEpisode = suppressedByEpisode;
        // Null becomes empty so that markPromptShown can test isEmpty() directly.
        this.episodeKey = episodeKey == null ? "" : episodeKey;
        this.reason = reason;
    }

    /** Path id as reported in logs (suppressed overrides the underlying path). */
    public String logPathId() {
        return suppressedByEpisode ? PATH_SUPPRESSED_ALREADY_PROMPTED : pathId;
    }

    @Override
    public String toString() {
        // Uses logPathId(), so a suppressed decision prints P12 rather than its underlying path.
        return "CcPromoDecision{" + logPathId()
                + ", state=" + state
                + ", prompt=" + shouldPrompt
                + ", setup=" + canOpenSetup
                + ", suppressed=" + suppressedByEpisode
                + ", reason=" + reason + "}";
    }
}
