package com.pelsavio.caringcircle.promo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.util.SharedPrefHelper;

/**
 * Care Circle promotion-matrix coordinator.
 */
public final class CcPromoCoordinator {

    /** Minimum interval between two CC-state fetches. */
    private static final long CC_FETCH_BACKOFF_MS = 5_000L;

    private static CcPromoCoordinator sInstance;

    /**
     * Prompt delivery callback. The coordinator cannot show dialogs itself;
     * the host registers this listener and shows the prompt.
     */
    public interface PromptListener {
        void onPromptReady(CcPromoDecision decision);
    }

    private final Context appContext;
    private PromptListener promptListener;
    /** In-memory guard so that at most one prompt is scheduled at a time. */
    private boolean promptSlotTaken;
    /**
     * Fetch callbacks are posted here, so onCcFetchFinished and the listener call run on the main
     * thread whatever thread the data manager calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CcPromoState lastState;
    private CcPromoDecision lastDecision;
    private boolean ccFetchInFlight;
    private long lastCcFetchAt;

    private CcPromoCoordinator(Context context) {
        // Keeps the application context rather than the caller's, because the singleton outlives
        // any activity passed to get().
        this.appContext = context.getApplicationContext();
    }

    public static synchronized CcPromoCoordinator get(Context context) {
        if (sInstance == null) {
            sInstance = new CcPromoCoordinator(context);
        }
        return sInstance;
    }

    /**
     * Recompute the decision from a fresh snapshot, log it, and (when needed)
     * start a background CC-state fetch.
     *
     * @param trigger what prompted this evaluation (for cross-checking logs)
     */
    public CcPromoDecision recompute(String trigger) {
        LicenseSnapshot license = CcPromoSnapshotReader.readLicense();
        AccountSnapshot account = CcPromoSnapshotReader.readAccount();
        CcSetup cc = CcPromoSnapshotReader.readCcSetup(appContext, account);
        String promptedEpisode = SharedPrefHelper.getCcPromoPromptedEpisode();

        CcPromoDecision decision = CcPromoEvaluator.evaluate(
                license, account, cc, promptedEpisode);

        CcPromoLog.decision(trigger, decision, license, account, cc, promptedEpisode);
        // lastState starts null, so the first recompute always logs a "none -> state" transition.
        // After that, only real changes are logged.
        if (lastState != decision.state) {
            CcPromoLog.stateChanged(lastState, decision.state, trigger, decision.logPathId());
            lastState = decision.state;
        }
        lastDecision = decision;

        // Only the cc-state-unknown path starts a fetch. The other CHECKING paths (license not
        // loaded or not settled) wait for another trigger.
        if (decision.state == CcPromoState.CHECKING
                && CcPromoDecision.PATH_CC_STATE_UNKNOWN.equals(decision.pathId)) {
            ensureCcStateKnown();
        }
        return decision;
    }

    /** Register the prompt delivery target. */
    public void setPromptListener(PromptListener listener) {
        this.promptListener = listener;
    }

    private void ensureCcStateKnown() {
        if (ccFetchInFlight) {
            return;
        }
        long now = System.currentTimeMillis();
        // lastCcFetchAt starts at 0, so the first call passes. For example, with a fetch started
        // at 10 000 ms, a call at 13 000 is skipped and one at 15 000 proceeds.
        if (now - lastCcFetchAt < CC_FETCH_BACKOFF_MS) {
            return;
        }
        ccFetchInFlight = true;
        // The time is stamped at start, not at finish. A fetch that fails quickly then calls
        // recompute, still sees UNKNOWN and is held off for 5 s instead of refetching in a loop.
        lastCcFetchAt = now;
        CcPromoLog.event("cc-fetch-start", "reason=cc-state-unknown");
        try {
            CaringCircleDataManager.getInstance(appContext).fetchCaringCircleData(
                    appContext,
                    () -> mainHandler.post(() -> onCcFetchFinished(true)),
                    () -> mainHandler.post(() -> onCcFetchFinished(false)));
        } catch (Exception e) {
            // Only a synchronous throw clears the flag here. Otherwise it stays set until one of
            // the two callbacks runs.
            ccFetchInFlight = false;
            CcPromoLog.event("cc-fetch-error", "e=" + e.getMessage());
        }
    }

    private void onCcFetchFinished(boolean success) {
        // The flag is cleared before recompute so that a still-unknown state can start another
        // fetch once the backoff has passed.
        ccFetchInFlight = false;
        CcPromoLog.event("cc-fetch-done", "success=" + success);
        CcPromoDecision decision = recompute(success ? "cc-fetch" : "cc-fetch-failed");
        // The listener is pushed a prompt only from fetch completion. Other recompute callers must
        // act on the returned decision themselves.
        if (decision.shouldPrompt && promptListener != null) {
            promptListener.onPromptReady(decision);
        }
    }

    /** The most recent decision (null before the first recompute). */
    public CcPromoDecision getLastDecision() {
        return lastDecision;
    }

    /**
     * Acquire the single prompt-scheduling token.
     * Returns {@code false} when a prompt is already scheduled;
     * callers must skip their duplicate scheduling.
     */
    public boolean tryAcquirePromptSlot() {
        // Whoever gets true must later call releasePromptSlot(). Nothing here releases the slot
        // automatically.
        if (promptSlotTaken) {
            CcPromoLog.event("prompt-slot-busy", "skip duplicate schedule");
            return false;
        }
        promptSlotTaken = true;
        return true;
    }

    /**
     * Release the prompt-scheduling token.
     */
    public void releasePromptSlot() {
        promptSlotTaken = false;
    }

    /**
     * Persist that the promotion prompt for this decision's episode has been shown.
     * Empty keys are ignored.
     */
    public void markPromptShown(CcPromoDecision decision) {
        // A decision with an empty key can never be stored, so it is never suppressed later.
        if (decision == null || decision.episodeKey.isEmpty()) {
            CcPromoLog.event("mark-prompt-shown-skipped", "empty episode key");
            return;
        }
        // Only one episode is kept. Storing a new key overwrites the old one, so returning to an
        // earlier subscription prompts again.
        SharedPrefHelper.setCcPromoPromptedEpisode(decision.episodeKey);
        CcPromoLog.event("prompt-shown", "episode=" + decision.episodeKey
                + " state=" + decision.state + " path=" + decision.logPathId());
    }
}
