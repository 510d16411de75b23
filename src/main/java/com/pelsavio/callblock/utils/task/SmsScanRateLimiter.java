package com.pelsavio.callblock.utils.task;

import android.os.Looper;

import com.pelsavio.util.Log;

import java.util.ArrayDeque;

/**
 * Smooth 90 SMS scan requests per 5 minutes while keeping scan burst fast.
 *
 * <p>Goals:
 * <ul>
 *   <li>The first up to 10 requests run as fast as possible.</li>
 *   <li>Sustain up to 90 scan requests every 5 minutes, but spread them out (at least 3 seconds
 *       apart) instead of dumping 90 at once.</li>
 *   <li>When rate-limited, apply a cooldown so scanning stops entirely until the cooldown
 *       passes.</li>
 * </ul>
 *
 * <p>Thread-safe; blocks the caller with a polling wait so the caller thread can wait up to a
 * configurable timeout before giving up.
 */
public final class SmsScanRateLimiter {

    private static final String TAG = "SmsScanRateLimiter";

    private static final int BURST = 10;
    private static final int WINDOW_LIMIT = 90;
    private static final long WINDOW_MS = 5L * 60L * 1000L;       // 5 minutes
    private static final long MIN_INTERVAL_MS = 3000L;            // 3s
    private static final long POLL_STEP_MS = 200L;
    private static final long COOLDOWN_START_MS = 30L * 1000L;
    private static final long COOLDOWN_MAX_MS = 5L * 60L * 1000L;

    private static final Object LOCK = new Object();
    private static final ArrayDeque<Long> sRequestTimes = new ArrayDeque<>();
    private static long sCooldownUntil = 0L;
    private static long sCooldownMs = 0L;
    private static int sBurstRemaining = BURST;
    private static long sLastRequestAt = 0L;

    private SmsScanRateLimiter() {
    }

    /**
     * Block up to {@code maxWaitMs} for a scan slot. Returns {@code true} if acquired, {@code false}
     * if the wait would have exceeded {@code maxWaitMs} or the thread was interrupted.
     *
     * <p><b>Must never be called on the main/UI thread</b> — it blocks in {@code wait()}; on the
     * main thread it returns {@code false} immediately.
     */
    public static boolean acquire(long maxWaitMs) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Programmer error — would ANR. Drop the request and surface it in logs so the caller
            // site is easy to find instead of silently freezing the UI thread.
            Log.e(TAG, "acquire() called on main thread");
            return false;
        }
        // Deadline is set before taking the lock, so time spent waiting for the lock counts
        // against maxWaitMs.
        long deadline = System.currentTimeMillis() + maxWaitMs;
        synchronized (LOCK) {
            while (true) {
                long now = System.currentTimeMillis();
                if (now >= deadline) {
                    return false;
                }
                // Cooldown is checked before the burst, so no request, burst or not, passes during
                // a cooldown.
                if (now < sCooldownUntil) {
                    // Waits are capped at 200 ms, so the deadline check above is at most that
                    // late.
                    long sleep = Math.min(sCooldownUntil - now, POLL_STEP_MS);
                    try {
                        LOCK.wait(sleep);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return false;
                    }
                    continue;
                }
                // Burst grants skip the 3 s spacing but still go into the window count; nothing
                // here refills the burst, and onRateLimited sets it to 0.
                if (sBurstRemaining > 0) {
                    sBurstRemaining--;
                    sRequestTimes.addLast(now);
                    sLastRequestAt = now;
                    return true;
                }
                // Drop timestamps that have slid out of the 5-minute window.
                while (!sRequestTimes.isEmpty() && now - sRequestTimes.peekFirst() >= WINDOW_MS) {
                    sRequestTimes.removeFirst();
                }
                // With 90 stamps in the window, the next slot opens when the oldest ages out:
                // oldest at 0 gives 300000.
                long windowGate = sRequestTimes.size() >= WINDOW_LIMIT
                        ? sRequestTimes.peekFirst() + WINDOW_MS
                        : now;
                // Also at least 3 s after the last grant: last at 10000 gives 13000.
                long earliest = Math.max(windowGate, sLastRequestAt + MIN_INTERVAL_MS);
                if (earliest <= now) {
                    sRequestTimes.addLast(now);
                    sLastRequestAt = now;
                    return true;
                }
                // Never sleeps past the deadline or for more than one poll step.
                long sleep = Math.min(earliest - now, deadline - now);
                sleep = Math.min(sleep, POLL_STEP_MS);
                try {
                    LOCK.wait(sleep);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
    }

    /** Call when a scan call observed a rate-limit response. */
    public static void onRateLimited() {
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            // Cooldown goes 30 s, 60 s, 120 s, 240 s, then stays at 300 s.
            long next = sCooldownMs == 0
                    ? COOLDOWN_START_MS
                    : Math.min(sCooldownMs * 2, COOLDOWN_MAX_MS);
            sCooldownMs = next;
            // Max keeps a longer cooldown already running from being shortened.
            sCooldownUntil = Math.max(sCooldownUntil, now + next);
            // Clear the burst + window so we start conservative after cooldown.
            sRequestTimes.clear();
            sBurstRemaining = 0;
            LOCK.notifyAll();
        }
        Log.w(TAG, "rate limited, cooldown ms : " + sCooldownMs);
    }

    /** Call when a scan call completed without hitting rate limit — halves the cooldown length. */
    public static void onSuccess() {
        synchronized (LOCK) {
            if (sCooldownMs > 0) {
                // Halving below 30 s resets to 0, so 60000 goes to 30000 and then 0, and the next
                // limit starts again at 30 s. The running cooldown end is not changed.
                sCooldownMs = sCooldownMs / 2;
                if (sCooldownMs < COOLDOWN_START_MS) {
                    sCooldownMs = 0;
                }
            }
            // Wakes waiters so they check again right away instead of at the end of their poll
            // step.
            LOCK.notifyAll();
        }
    }

    /** Currently active cooldown remaining in ms, or 0 if none. Useful for scheduling a retry. */
    public static long getCooldownRemainingMs() {
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            // Clamped to 0 once the cooldown has passed.
            return Math.max(0, sCooldownUntil - now);
        }
    }
}
