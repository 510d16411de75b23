package com.pelsavio.callblock;

import android.text.TextUtils;

import com.pelsavio.util.Log;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Short-lived cache of incoming SMS bodies, matched against notification bodies.
 *
 * <p>{@link #normalize(String)} smooths out common body variations and
 * {@link #matches(String, long)} also performs substring matching to catch remaining
 * differences.
 *
 * <p><b>Window length</b>: {@value #TTL_MS} ms.
 *
 * <p><b>Thread safety</b>: static and {@code synchronized}.
 */
public final class IncomingSmsCache {

    private static final String TAG = "IncomingSmsCache";

    /** How long a body stays eligible for matching after it was put. */
    public static final long TTL_MS = 60_000L;

    /** Cache-hit ages above this threshold are logged as late hits. */
    public static final long LATE_HIT_WARN_MS = 5_000L;

    /** Maximum body-log preview length. */
    private static final int BODY_LOG_PREVIEW = 60;

    /**
     * Which substring rule fired during {@link #matches(String, long)}.
     */
    public enum MatchRule {
        /** Normalized notif body equalled the cached body. */
        EQUALS,
        /** Cached body contains the normalized notif body. */
        CACHE_CONTAINS_NOTIF,
        /** Normalized notif body contains the cached body. */
        NOTIF_CONTAINS_CACHE
    }

    /** A single cache entry; exposed for cache-dump diagnostics. */
    public static final class Entry {
        public final String address;
        public final String normalizedBody;
        public final int rawBodyLength;
        public final long timestampMs;

        Entry(String address, String normalizedBody, int rawBodyLength, long timestampMs) {
            this.address = address;
            this.normalizedBody = normalizedBody;
            this.rawBodyLength = rawBodyLength;
            this.timestampMs = timestampMs;
        }
    }

    /**
     * Result of a successful {@link #matches(String, long)} call. Null return = no match.
     */
    public static final class MatchResult {
        public final Entry entry;
        public final MatchRule rule;
        public final long matchAgeMs;

        MatchResult(Entry entry, MatchRule rule, long matchAgeMs) {
            this.entry = entry;
            this.rule = rule;
            this.matchAgeMs = matchAgeMs;
        }
    }

    /**
     * Kept in put order. It is touched only inside synchronized static methods or the *Locked
     * helpers they call.
     */
    private static final List<Entry> sEntries = new ArrayList<>();

    /** Set once when this class is loaded; logged with the process id. */
    private static final long sInstanceCreatedAtMs = System.currentTimeMillis();

    static {
        // After a process restart this shows a new creation time next to an empty cache.
        Log.d(TAG, "cache instance created pid=" + android.os.Process.myPid()
                + " createdAtMs=" + sInstanceCreatedAtMs);
    }

    private IncomingSmsCache() {}

    /**
     * Records a received SMS body so subsequent notification callbacks can recognize it.
     *
     * @param address   sender address (logged masked)
     * @param rawBody   the unnormalized body
     * @param timestamp arrival time (epoch ms)
     */
    public static synchronized void put(String address, String rawBody, long timestamp) {
        // Eviction uses the wall clock, while the entry keeps the caller's timestamp, so an entry
        // put with an old timestamp can expire on the next call.
        evictExpiredLocked(System.currentTimeMillis());
        String normalized = normalize(rawBody);
        // A null body is stored as "" with length 0.
        int rawLen = rawBody == null ? 0 : rawBody.length();
        Entry entry = new Entry(address, normalized, rawLen, timestamp);
        sEntries.add(entry);
        Log.d(TAG, "[SMS_CACHE_PUT] addr=" + maskAddress(address)
                + " bodyLen=" + rawLen
                + " bodyHash=" + bodyHashHex(normalized)
                + " ts=" + timestamp
                + " cacheSize=" + sEntries.size());
    }

    /**
     * Attempts to match a notification body against cached SMS bodies.
     *
     * @param notifBody notification body
     * @param nowMs     evaluation time (epoch ms)
     * @return the first match, or null when no entry matches
     */
    public static synchronized MatchResult matches(String notifBody, long nowMs) {
        // Evicting first keeps entries older than TTL_MS from matching.
        evictExpiredLocked(nowMs);

        if (TextUtils.isEmpty(notifBody)) {
            Log.d(TAG, "[SMS_CACHE_MISS] notif body empty, cacheSize=" + sEntries.size());
            return null;
        }
        String n = normalize(notifBody);
        if (TextUtils.isEmpty(n)) {
            Log.d(TAG, "[SMS_CACHE_MISS] normalized notif body empty, cacheSize=" + sEntries.size());
            return null;
        }

        // Returns the first hit in put order, so when several entries match, the oldest one wins.
        for (Entry e : sEntries) {
            MatchRule rule = null;
            // Equality is checked first, so identical bodies always report EQUALS. The two
            // containment rules cover a notification that shows only part of the body or adds text
            // around it.
            if (e.normalizedBody.equals(n)) {
                rule = MatchRule.EQUALS;
            } else if (e.normalizedBody.contains(n)) {
                rule = MatchRule.CACHE_CONTAINS_NOTIF;
            } else if (!e.normalizedBody.isEmpty() && n.contains(e.normalizedBody)) {
                rule = MatchRule.NOTIF_CONTAINS_CACHE;
            }
            if (rule != null) {
                // Caller-supplied times are not clamped, so this is negative if nowMs precedes the
                // entry timestamp.
                long age = nowMs - e.timestampMs;
                String tag = (age > LATE_HIT_WARN_MS) ? "[LATE_CACHE_HIT]" : "[SMS_CACHE_HIT]";
                Log.d(TAG, tag + " ageMs=" + age
                        + " rule=" + rule.name()
                        + " bodyHash=" + bodyHashHex(e.normalizedBody)
                        + " entryTs=" + e.timestampMs
                        + " cacheSize=" + sEntries.size());
                // The entry is not removed, so the same SMS can match later notifications until it
                // expires.
                return new MatchResult(e, rule, age);
            }
        }

        Log.w(TAG, "[SMS_CACHE_MISS] no match "
                + " notifHash=" + bodyHashHex(n)
                + " notifLen=" + notifBody.length()
                + " notifPreview=\"" + truncate(n, BODY_LOG_PREVIEW) + "\""
                + "  cacheSize=" + sEntries.size()
                + " cacheDump=" + cacheDumpLocked(nowMs));
        return null;
    }

    /**
     * Logs a diagnostic warning when a default-SMS notification arrived but no cached body
     * matched.
     */
    public static synchronized void logUnmatchedDefaultSmsNotif(String pkg, String notifBody, long nowMs) {
        // This does not evict, so the count and dump may include entries older than TTL_MS.
        if (sEntries.isEmpty()) {
            Log.w(TAG, "[POSSIBLE_COLD_START_RACE] default-SMS pkg=" + pkg
                    + " but cache empty — either RCS (expected) or process restart race."
                    + " processCreatedAtMs=" + sInstanceCreatedAtMs
                    + " sinceProcessMs=" + (nowMs - sInstanceCreatedAtMs));
        } else {
            Log.w(TAG, "[POSSIBLE_NORMALIZE_MISS] default-SMS pkg=" + pkg
                    + " cache has " + sEntries.size() + " entries but none matched."
                    + " Possible body encoding / normalize gap."
                    + " notifPreview=\"" + truncate(normalize(notifBody), BODY_LOG_PREVIEW) + "\""
                    + " cacheDump=" + cacheDumpLocked(nowMs));
        }
    }

    /** Drops entries with age greater than {@link #TTL_MS}. Logs eviction count if non-zero. */
    private static void evictExpiredLocked(long nowMs) {
        // For example, with nowMs 100000 the cutoff is 40000. An entry at 40000 is kept and one at
        // 39999 is dropped.
        long cutoff = nowMs - TTL_MS;
        int evicted = 0;
        // Only evicted entries count toward this value.
        long oldestAge = 0;
        for (Iterator<Entry> it = sEntries.iterator(); it.hasNext();) {
            Entry e = it.next();
            if (e.timestampMs < cutoff) {
                long a = nowMs - e.timestampMs;
                if (a > oldestAge) oldestAge = a;
                it.remove();
                evicted++;
            }
        }
        if (evicted > 0) {
            Log.d(TAG, "[SMS_CACHE_EVICT] evicted=" + evicted
                    + " oldestAgeMs=" + oldestAge
                    + " remaining=" + sEntries.size());
        }
    }

    private static String cacheDumpLocked(long nowMs) {
        if (sEntries.isEmpty()) return "[]";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < sEntries.size(); i++) {
            Entry e = sEntries.get(i);
            if (i > 0) sb.append("; ");
            sb.append("ageMs=").append(nowMs - e.timestampMs)
                    .append(" hash=").append(bodyHashHex(e.normalizedBody))
                    .append(" addr=").append(maskAddress(e.address))
                    .append(" len=").append(e.rawBodyLength);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Normalizes a body for matching: NFC normalize, strip Cf-category characters,
     * collapse whitespace runs to a single space, trim.
     */
    public static String normalize(String s) {
        if (s == null) return "";
        // NFC first, so precomposed and decomposed forms of the same text compare equal.
        String nfc = Normalizer.normalize(s, Normalizer.Form.NFC);
        String noCf = nfc.replaceAll("[\\p{Cf}]", "");
        // Without UNICODE_CHARACTER_CLASS, \s matches only ASCII whitespace, so a no-break space
        // is left as it is.
        String collapsed = noCf.replaceAll("\\s+", " ");
        return collapsed.trim();
    }

    /** Short hash for body-identification logs; full body never logged. */
    private static String bodyHashHex(String body) {
        if (body == null) return "00000000";
        // %08x pads to eight hex digits and prints a negative hashCode as its unsigned 32-bit
        // value.
        return String.format("%08x", body.hashCode());
    }

    /** Keeps the first three and last four characters of longer addresses. */
    private static String maskAddress(String address) {
        if (TextUtils.isEmpty(address)) return "<empty>";
        int len = address.length();
        // Addresses of seven characters or fewer are logged unmasked.
        if (len <= 7) return address;
        // For example, "0123456789" becomes "012****6789".
        return address.substring(0, Math.min(3, len))
                + "****" + address.substring(Math.max(0, len - 4));
    }

    private static String truncate(String s, int max) {
        if (s == null) return "";
        if (s.length() <= max) return s;
        // The ellipsis is appended only when the text was cut.
        return s.substring(0, max) + "…";
    }
}
