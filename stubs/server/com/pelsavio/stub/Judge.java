// Part of the stand-in cloud server (StubServer): the small lists in stubs/server/data and the
// verdicts on hosts, phone numbers, message text, apps, images and articles computed from them,
// with what users reported through the feedback APIs taking precedence over the lists.
package com.pelsavio.stub;

import static com.pelsavio.stub.StubServer.map;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Judge {
    private static final Pattern URL = Pattern.compile(
            "(?i)\\b((?:https?://)?(?:[a-z0-9-]+\\.)+[a-z]{2,}(?::\\d+)?(?:/[^\\s\"'<>]*)?)");
    private static final Pattern PHONE = Pattern.compile("\\+?\\d[\\d -]{6,16}\\d");
    private static final List<String> RISKY = List.of("scam", "phishing", "malicious", "spam");

    final List<String[]> hosts, numbers, keywords, apps, rumors, articles, banks, lines;
    /** Reported by users: host → rating, last 9 digits → number entry, message text → severity. */
    final Map<String, String> reportedHosts = new HashMap<>(), reportedTexts = new HashMap<>();
    final Map<String, String[]> reportedNumbers = new HashMap<>();

    Judge(Path dir) {
        hosts = read(dir, "hosts.txt");
        numbers = read(dir, "numbers.txt");
        keywords = read(dir, "keywords.txt");
        apps = read(dir, "apps.txt");
        rumors = read(dir, "rumors.txt");
        articles = read(dir, "articles.txt");
        banks = read(dir, "banks.txt");
        lines = read(dir, "lines.txt");
    }

    private static List<String[]> read(Path dir, String name) {
        List<String[]> out = new ArrayList<>();
        try {
            for (String l : Files.readAllLines(dir.resolve(name), StandardCharsets.UTF_8)) {
                if (!l.isBlank() && !l.startsWith("#")) out.add(l.trim().split("\\s*\\|\\s*", -1));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    static boolean risky(String rating) {
        return RISKY.contains(rating);
    }

    // ---- hosts and URLs ----

    static String host(String url) {
        String h = url.trim().toLowerCase(Locale.ROOT).replaceFirst("^[a-z][a-z0-9+.-]*://", "");
        h = h.replaceFirst("[/?#].*$", "").replaceFirst("^.*@", "").replaceFirst(":\\d+$", "");
        return h.startsWith("www.") ? h.substring(4) : h;
    }

    /** {rating, category}: reported first, then the list; unlisted hosts are safe. */
    String[] hostRating(String url) {
        String h = host(url);
        for (Map.Entry<String, String> e : reportedHosts.entrySet()) {
            if (h.equals(e.getKey()) || h.endsWith("." + e.getKey())) return new String[]{e.getValue(), risky(e.getValue()) ? "94" : "0"};
        }
        for (String[] e : hosts) {
            if (h.equals(e[0]) || h.endsWith("." + e[0])) return new String[]{e[1], e[2]};
        }
        return new String[]{"safe", "0"};
    }

    static int score(String rating) {
        switch (rating) {
            case "phishing": return 10;
            case "malicious": return 15;
            case "scam": return 20;
            default: return 91;
        }
    }

    /** A URL as the checker's URL object (url, rating, score, categories). */
    Map<String, Object> url(String url) {
        String[] r = hostRating(url);
        List<Object> cats = new ArrayList<>();
        if (!"0".equals(r[1])) cats.add(Integer.parseInt(r[1]));
        return map("url", url, "rating", r[0], "score", score(r[0]), "categories", cats);
    }

    static List<String> urlsIn(String text) {
        List<String> out = new ArrayList<>();
        Matcher m = URL.matcher(text == null ? "" : text);
        while (m.find()) {
            String u = m.group(1);
            if (!u.contains("@") && !u.matches("[\\d.]+")) out.add(u);
        }
        return out;
    }

    // ---- phone numbers ----

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    static String tail(String s) {
        String d = digits(s);
        return d.length() > 9 ? d.substring(d.length() - 9) : d;
    }

    /** The list entry {number, rating, sub, name, countryCode, country} for a number, or null. */
    String[] number(String raw) {
        String t = tail(raw);
        if (t.length() < 6) return null;
        if (reportedNumbers.containsKey(t)) return reportedNumbers.get(t);
        for (String[] e : numbers) if (tail(e[0]).equals(t)) return e;
        return null;
    }

    /** A number as the checker's PhoneNumber object; unlisted numbers have no result. */
    Map<String, Object> phone(String raw) {
        String[] e = number(raw);
        boolean reported = e != null && reportedNumbers.containsValue(e);
        String sub = e == null ? null : e[2];
        String main = sub == null ? null : List.of("scam", "ai_scam", "advertisement", "annoying").contains(sub) ? "warning" : "normal";
        return map("rawPhoneNumber", raw, "displayName", e == null ? "" : e[3],
                "displayTag", reported ? List.of("community") : List.of(),
                "category", sub == null || sub.isEmpty() ? List.of() : List.of(map("main", main, "sub", sub)),
                "countryCode", e == null ? "" : e[4], "primaryNumber", digits(raw), "areaCode", "",
                "rating", e == null ? "no_result" : e[1], "country", e == null ? "" : e[5], "state", "");
    }

    static List<String> phonesIn(String text) {
        List<String> out = new ArrayList<>();
        Matcher m = PHONE.matcher(text == null ? "" : text);
        while (m.find()) if (digits(m.group()).length() >= 8) out.add(m.group().trim());
        return out;
    }

    // ---- message text ----

    /** The first keyword entry {keyword, severity, subCategory} found in text, or null. */
    String[] keyword(String text) {
        String t = text.toLowerCase(Locale.ROOT);
        for (String[] k : keywords) if (t.contains(k[0].toLowerCase(Locale.ROOT))) return k;
        return null;
    }

    static boolean hasGroup(String text, List<List<String>> groups) {
        String t = text.toLowerCase(Locale.ROOT);
        for (List<String> g : groups) {
            if (!g.isEmpty() && g.stream().allMatch(t::contains)) return true;
        }
        return false;
    }

    /**
     * {severity, arbiter, subCategory, reason} for a message: reported texts, then the user's own
     * blocked and allowed keyword groups, risky links, the keyword list, then the sender's number.
     */
    String[] sms(String text, String sender, List<List<String>> allowed, List<List<String>> blocked) {
        if (text == null || text.isBlank()) return new String[]{"no_result", "none", "none", ""};
        String rep = reportedTexts.get(text.trim().toLowerCase(Locale.ROOT));
        if (rep != null) return new String[]{rep, "community", "none", "reported by users"};
        if (hasGroup(text, blocked)) return new String[]{"spam", "user_keyword", "none", "blocked keyword"};
        if (hasGroup(text, allowed)) return new String[]{"safe", "user_keyword", "none", ""};
        for (String u : urlsIn(text)) {
            String r = hostRating(u)[0];
            if (risky(r)) return new String[]{r, "wrs", "none", "link to " + host(u)};
        }
        String[] k = keyword(text);
        if (k != null) return new String[]{k[1], "keyword", k[2], "\"" + k[0] + "\""};
        String[] n = sender == null ? null : number(sender);
        if (n != null && !"safe".equals(n[1])) {
            return new String[]{"scam".equals(n[1]) ? "scam" : "spam", "sender", "none", "sender " + sender};
        }
        return new String[]{"safe", "model", "none", ""};
    }

    static int severityCode(String severity) {
        int i = List.of("safe", "transaction", "promotion", "spam", "uncertain", "malicious", "phishing", "scam").indexOf(severity);
        return i < 0 ? -1 : i;
    }

    // ---- apps, images, articles ----

    /** The app entry matching a package, app name or developer, or null. */
    String[] app(String... keys) {
        for (String[] a : apps) {
            for (String k : keys) {
                if (k != null && !k.isBlank() && (k.equalsIgnoreCase(a[0]) || k.equalsIgnoreCase(a[3]) || k.equalsIgnoreCase(a[4]))) return a;
            }
        }
        return null;
    }

    /** Apps named anywhere in a scan query body. */
    List<String[]> appsIn(String body) {
        List<String[]> out = new ArrayList<>();
        for (String[] a : apps) if (body.contains(a[0])) out.add(a);
        return out;
    }

    /**
     * {rating, tag, summary, withText} for an image, read from the text its bytes carry (PNG text
     * chunks, JPEG comments): a scam keyword or a risky link makes it a scam.
     */
    String[] image(byte[] b) {
        String text = new String(b, StandardCharsets.ISO_8859_1);
        boolean withText = Pattern.compile("(?i)[a-z]{3,} [a-z]{3,} [a-z]{3,}").matcher(text).find();
        String[] k = keyword(text);
        if (k != null && risky(k[1])) {
            return new String[]{"scam", k[0] + " (" + k[1] + ")", "The picture asks for \"" + k[0] + "\", a common scam request. Do not follow it.", "true"};
        }
        for (String u : urlsIn(text)) {
            if (risky(hostRating(u)[0])) {
                return new String[]{"scam", "phishing link", "The picture points to " + host(u) + ", a known dangerous site.", "true"};
            }
        }
        return new String[]{"low_risk", "no risk found", "Nothing in the picture matches a known scam.", String.valueOf(withText)};
    }

    static boolean isImage(byte[] b) {
        return b.length > 8 && ((b[0] & 0xff) == 0x89 && b[1] == 'P' || (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8
                || b[0] == 'G' && b[1] == 'I' || b[0] == 'R' && b[8] == 'W');
    }

    /** The fact-check entry {url, rating, title, publisher} for an article URL, or null. */
    String[] rumor(String url) {
        String u = url.toLowerCase(Locale.ROOT).replaceFirst("^[a-z]+://", "").replaceFirst("^www\\.", "");
        for (String[] e : rumors) if (u.startsWith(e[0]) || host(url).equals(e[0])) return e;
        return null;
    }

    static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
