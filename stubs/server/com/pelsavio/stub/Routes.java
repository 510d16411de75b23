// Part of the stand-in cloud server (StubServer): the routes, each answering in the shape the app's
// parser reads, and the state that earlier requests leave (clients, tickets, circles, stories, …).
package com.pelsavio.stub;

import static com.pelsavio.stub.StubServer.list;
import static com.pelsavio.stub.StubServer.map;
import static com.pelsavio.stub.StubServer.obj;
import static com.pelsavio.stub.StubServer.str;

import com.pelsavio.stub.StubServer.Reply;
import com.pelsavio.stub.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Routes {
    /** TMC and DRM: server + tmc_/drm_server_path + version + '/' + api. */
    private static final String TMC = "/(?:facade|drm)_api/v\\d+/";
    private static final long DAY = 86_400_000L;
    private static final List<Object> TIPS = List.of("Do not send money or codes to people you only know online.",
            "Call the organisation back on a number you look up yourself.", "Talk to someone you trust before you act.");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static final Function<String, Reply> TMC_BAD = why -> tmcErr(400, why);
    static final Function<String, Reply> CCS_BAD = why -> ccsErr(400, "InvalidRequestBody", "please refer to the details", "MissingField", why);
    static final Function<String, Reply> SOCIO_BAD = why -> socioErr(400, why, 0);
    static final Function<String, Reply> OIDC_BAD = why -> Reply.json(400, map("error", "invalid_request", "error_description", why));

    private final StubServer s;
    private final Judge judge;
    private long seq;

    /** Per app (X-TMCAppID): keywords, settings, suggestion, contacts, phone binding, second phone, socio. */
    private static final class Client {
        List<List<String>> allowed = new ArrayList<>(), blocked = new ArrayList<>();
        long settings = -1, bindAt, otpAt;
        Map<String, Object> suggestion, phone2, socio = new LinkedHashMap<>();
        List<Object> contacts = new ArrayList<>(), socioContacts = new ArrayList<>();
        List<Map<String, Object>> history = new ArrayList<>();
        String pendingPhone, boundPhone, otpPhone;
    }

    private final Map<String, Client> clients = new HashMap<>();
    private final Set<String> events = new HashSet<>();
    private final Map<String, Map<String, Object>> tickets = new HashMap<>(), invitations = new HashMap<>(),
            shortUrls = new HashMap<>(), oidcCodes = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>(), zooTokens = new HashMap<>();
    private final Map<String, String[]> clicks = new HashMap<>();
    /** Scam stories raised by risky verdicts; own reads and each circle member's reads. */
    private final List<Map<String, Object>> stories = new ArrayList<>();
    private final Set<String> read = new HashSet<>();
    private final Map<String, Set<String>> readBy = new HashMap<>();
    /** Caring Circle, kept in CCS's snake_case; profiles carry their circle under "circle". */
    private final Map<String, Map<String, Object>> circles = new LinkedHashMap<>(), profiles = new LinkedHashMap<>();
    private final List<Object> uploads = new ArrayList<>(), feedback = new ArrayList<>();
    private int wse, sfeed;

    Routes(StubServer s) {
        this.s = s;
        judge = new Judge(s.data);
        // TMC / DRM facade
        s.route("POST|PATCH", TMC + "client\\.information", TMC_BAD, this::clientInformation);
        s.route("PUT", TMC + "client\\.settings", TMC_BAD, this::clientSettings);
        s.route("POST", TMC + "client\\.bindPhone", TMC_BAD, this::bindPhone);
        s.route("POST", TMC + "client\\.validatePhone", TMC_BAD, this::validatePhone);
        s.route("POST", TMC + "checker/sms", TMC_BAD, this::checkSms);
        s.route("POST", TMC + "checker/url", TMC_BAD, this::checkUrl);
        s.route("POST", TMC + "checker/phoneNumber", TMC_BAD, this::checkPhone);
        s.route("POST", TMC + "checker/article", TMC_BAD, this::checkArticle);
        s.route("POST", TMC + "checker/(sms|url|phoneNumber|article|chatbot)\\.feedback", TMC_BAD, this::checkerFeedback);
        s.route("POST", TMC + "reports\\.text", TMC_BAD, this::reportText);
        s.route("POST", TMC + "reports\\.event_id", TMC_BAD, this::reportEvent);
        s.route("POST", TMC + "checks\\.mobile\\.line", TMC_BAD, this::checkLine);
        s.route("GET", TMC + "operations/phonePatterns", TMC_BAD, this::phonePatterns);
        s.route("GET", "/patterns/(\\d+)", TMC_BAD, this::patternFile);
        s.route("GET", TMC + "articles", TMC_BAD, this::articles);
        s.route("GET|POST", TMC + "userSuggestions", TMC_BAD, this::userSuggestions);
        s.route("PUT", TMC + "userFeedback\\.(register|surveys|keywords|deepfake)", TMC_BAD, this::userFeedback);
        s.route("POST", TMC + "account/login", TMC_BAD, r -> ok("createDate", now()));
        s.route("POST", TMC + "sfeed/(call|generic)", TMC_BAD, r -> {
            r.need(r.json(), "content");
            return ok("count", ++sfeed);
        });
        s.route("PUT", TMC + "appEvent/weekly", TMC_BAD, r -> ok("keys", r.json().size()));
        s.route("POST", TMC + "operations/invitation/code", TMC_BAD, this::invitationCode);
        s.route("POST", TMC + "operations/invitation/redeem", TMC_BAD, this::invitationRedeem);
        s.route("POST", TMC + "operations/shortUrl", TMC_BAD, this::shortUrl);
        s.route("GET", "/s/(\\w+)(?:-.*)?", TMC_BAD, this::followShortUrl);
        s.route("GET", TMC + "circle", TMC_BAD, this::tmcCircle);
        s.route("POST", TMC + "secondPhone/active", TMC_BAD, this::secondPhoneActive);
        s.route("GET", TMC + "secondPhone/info", TMC_BAD, this::secondPhoneInfo);
        s.route("POST", TMC + "secondPhone/extend", TMC_BAD, this::secondPhoneExtend);
        s.route("POST", TMC + "secondPhone/smsReply", TMC_BAD, this::secondPhoneReply);
        s.route("GET", TMC + "secondPhone/smsHistory/(.+)", TMC_BAD, this::secondPhoneHistory);
        s.route("DELETE", TMC + "secondPhone/(.+)", TMC_BAD, this::secondPhoneDelete);
        s.route("GET", TMC + "scamIntent/(circle/)?(active|read)/([^/]*)", TMC_BAD, this::scamIntents);
        s.route("POST", TMC + "scamIntent/(circle/)?read", TMC_BAD, this::scamIntentRead);
        s.route("GET|POST", TMC + "account/contacts", TMC_BAD, this::contacts);
        s.route("GET|POST", TMC + "poc/socio/(\\w+)", SOCIO_BAD, this::socio);
        // Scam Check chatbot
        s.route("POST", "/chatbot_api/v1/(riskCheck|imageCheck)", TMC_BAD, this::riskCheck);
        s.route("GET", "/chatbot_api/v1/ticketInfo/(.*)", TMC_BAD, this::ticketInfo);
        s.route("POST", "/chatbot_api/v1/(feedback|imageFeedback|videoFeedback)", TMC_BAD, this::ticketFeedback);
        // ZOO
        s.route("POST", "/zoo_api/auth/v\\d+/sso/zoocli/auth", TMC_BAD, this::zooAuth);
        s.route("POST", "/zoo_api/sms/v\\d+/msgs(?:/reclassify)?", TMC_BAD, this::zooMsgs);
        // Caring Circle Service
        s.route("GET", "/ccs/v1/resource/cc-profiles", CCS_BAD, r -> Reply.json(200, ccsCircles(ccsNeed(r.query, "business_entity_uid"))));
        s.route("POST", "/ccs/v1/resource/cc-profile-device", CCS_BAD, this::ccsCreate);
        s.route("POST", "/ccs/v1/resource/cc-invitation", CCS_BAD, this::ccsInvite);
        s.route("DELETE", "/ccs/v1/resource/circle/profile", CCS_BAD, this::ccsRemove);
        s.route("POST", "/ccs/v1/resource/circle/profile", CCS_BAD, this::ccsMove);
        s.route("POST", "/ccs/v1/resource/circle/device", CCS_BAD, this::ccsDevice);
        // CN3, the licence server: always refuses
        s.route("*", "/cn3/.*", TMC_BAD, r -> Reply.json(403, map("error", "Forbidden", "status_code", 403,
                "raw_status_code", 403, "message", "the licence server refuses this client")));
        // sign-in
        s.route("GET", "/oidc/authorize", OIDC_BAD, this::oidcAuthorize);
        s.route("POST", "/oidc/token", OIDC_BAD, this::oidcToken);
        s.route("POST", "/oidc/register", OIDC_BAD, r -> Reply.json(201, map("client_id", "dyn-" + (++seq),
                "client_id_issued_at", now() / 1000, "redirect_uris", r.json().getOrDefault("redirect_uris", List.of()),
                "token_endpoint_auth_method", "none")));
        s.route("GET", "/oidc/logout", OIDC_BAD, this::oidcLogout);
        // MARS scan and pattern server
        s.route("GET", "/mars/rest-g\\.mars/app/tmmi", TMC_BAD, this::marsApp);
        s.route("POST", "/mars/rest-g\\.mars.*", TMC_BAD, r -> ok("results", judge.appsIn(r.body).stream()
                .map(a -> map("package", a[0], "virusName", a[1], "scamCategory", a[2])).collect(Collectors.toList())));
        s.route("GET|POST", "/mars/rest-g-au\\.mars.*", TMC_BAD, r -> Reply.text(200, "text/plain", pattern("apps", judge.apps)));
        s.route("GET", "/mars/specials/(\\w+).*", TMC_BAD, this::marsSpecial);
        // WRS URL rating (the request URL is built by libtmwtp from wrs_url) and its block pages
        s.route("GET", "/wrs/blockpage/(\\w+)", TMC_BAD, r -> html("Blocked website", "This page was blocked by its " + r.m.group(1) + "."));
        s.route("GET", "/wrs/([^/]+)/rating/?(.*)", TMC_BAD, this::wrsRating);
        // log upload (maven_endpoint + /api/v1/logrepo), one-link and WSE events, pages the app opens
        s.route("PUT|POST", "/api/v1/logrepo", TMC_BAD, this::logUpload);
        s.route("POST", "/onelink/event", TMC_BAD, this::oneLinkEvent);
        s.route("GET", "/onelink/click", TMC_BAD, r -> {
            clicks.put(need(r.query, "uuid", r), new String[]{r.query.getOrDefault("source", ""), r.query.getOrDefault("access_token", "")});
            return Reply.text(200, "text/plain", "ok");
        });
        s.route("GET", "/wse/event", TMC_BAD, r -> r.rawQuery.split(",", -1).length == 11
                ? Reply.text(200, "text/plain", "ok " + (++wse)) : Reply.text(400, "text/plain", "expected 11 fields"));
        s.route("GET", "/account/delete", TMC_BAD, r -> html("Delete account", "Sign in to delete your account."));
        s.route("GET", "/(?:i/(\\w+)|invite|landing)", TMC_BAD, r -> html("Caring Circle invitation",
                "Open the app to join. " + (r.m.group(1) != null ? "Code: " + r.m.group(1) : r.query)));
        s.route("GET", "/img/.*", TMC_BAD, r -> new Reply(200, "image/png", PNG));
        s.route("GET", "/ip", TMC_BAD, r -> Reply.text(200, "text/plain", r.remote));
        // Google Play's app page, which the forced-upgrade check reads for the version on sale
        s.route("GET", "/store/apps/details", TMC_BAD, this::storeDetails);
        // Firebase's installations and remote config, which the app's Firebase clients are pointed at
        s.route("POST", "/firebase/installations/v1/projects/[^/]+/installations", TMC_BAD, this::fisCreate);
        s.route("POST", "/firebase/installations/v1/projects/[^/]+/installations/([^/]+)/authTokens:generate", TMC_BAD,
                r -> Reply.json(200, map("token", "fis-" + r.m.group(1) + "-" + now(), "expiresIn", "604800s")));
        s.route("POST", "/firebase/remoteconfig/v1/projects/[^/]+/namespaces/[^/:]+:fetch", TMC_BAD, this::remoteConfig);
    }

    // ---- helpers ----

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String iso(long ms) {
        return Instant.ofEpochMilli(ms / 1000 * 1000).toString();
    }

    private String eventId() {
        String id = now() + String.format("%08x", (++seq * 2654435761L) & 0xffffffffL);
        events.add(id);
        return id;
    }

    /** A TMC success: a new eventId and the given fields. */
    private Reply ok(Object... kv) {
        Map<String, Object> m = map("eventId", eventId());
        m.putAll(map(kv));
        return Reply.json(200, m);
    }

    /** A TMC failure, as requestCommand reads it: the HTTP status and {"code", "message"}. */
    static Reply tmcErr(int code, String message) {
        return Reply.json(code, map("code", code, "message", message));
    }

    static Reply ccsErr(int status, String code, String message, String detailCode, String detail) {
        return Reply.json(status, map("error", map("code", code, "message", message,
                "details", List.of(map("code", detailCode, "message", detail)))));
    }

    static Reply socioErr(int code, String message, long cooldown) {
        return Reply.json(code, map("error", message, "errorCode", code, "cooldown", cooldown));
    }

    private static Reply html(String title, String text) {
        return Reply.text(200, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>");
    }

    private static String need(Map<String, String> q, String key, Req r) {
        String v = q.get(key);
        if (v == null || v.isBlank()) throw r.bad("missing parameter '" + key + "'");
        return v;
    }

    private static String ccsNeed(Map<String, ?> m, String key) {
        String v = str(m.get(key));
        if (v == null || v.isBlank()) throw CCS_BAD.apply("Required field '" + key + "' is missing");
        return v;
    }

    private Client client(Req r) {
        String id = r.header("X-TMCAppID");
        if (id == null || id.isEmpty()) id = r.header("X-TMCUuid");
        return clients.computeIfAbsent(id == null || id.isEmpty() ? "anon" : id, k -> new Client());
    }

    private static String rating(Map<String, Object> j, Req r, String... allowed) {
        String v = r.need(j, "feedbackRating");
        if (!List.of(allowed).contains(v)) throw r.bad("feedbackRating must be one of " + List.of(allowed));
        return v;
    }

    /** A risky verdict raises or escalates the open scam story (early → middle → trap). */
    private void story(String title, String flag) {
        Map<String, Object> st = stories.isEmpty() ? null : stories.get(stories.size() - 1);
        if (st == null || read.contains(str(st.get("storyId"))) || list(st.get("redflags")).size() >= 5) {
            String id = "story-" + (stories.size() + 1);
            st = map("id", "intent-" + id, "storyId", id, "level", "early", "title", title, "createTime", now() / 1000,
                    "updateTime", now() / 1000, "reason", flag, "redflags", new ArrayList<>(), "safetytips", TIPS);
            stories.add(st);
        }
        List<Object> flags = list(st.get("redflags"));
        if (!flags.contains(flag)) flags.add(flag);
        st.put("level", flags.size() >= 3 ? "trap" : flags.size() == 2 ? "middle" : "early");
        st.put("updateTime", now() / 1000);
        st.put("reason", flag);
    }

    private Map<String, Object> smsVerdict(Client c, String text, String sender) {
        String[] v = judge.sms(text, sender, c.allowed, c.blocked);
        if (Judge.risky(v[0])) story("Suspicious message", "Message with " + v[3]);
        return map("severity", v[0], "arbiter", v[1], "severityCode", Judge.severityCode(v[0]), "subCategory", v[2]);
    }

    private Map<String, Object> urlVerdict(String url) {
        Map<String, Object> u = judge.url(url);
        if (Judge.risky(str(u.get("rating")))) story("Dangerous website", "Link to " + Judge.host(url));
        return u;
    }

    private Map<String, Object> phoneVerdict(String raw) {
        Map<String, Object> p = judge.phone(raw);
        if ("scam".equals(p.get("rating"))) story("Scam caller", "Contact with " + raw);
        return p;
    }

    private static String learned(String feedbackRating) {
        return "dangerous".equals(feedbackRating) ? "scam" : "safe".equals(feedbackRating) ? "safe" : null;
    }

    // ---- client ----

    private Reply clientInformation(Req r) {
        Map<String, Object> j = r.json();
        r.need(j, "appName");
        String appId = "app-" + Judge.hash(r.need(j, "token")).substring(0, 16);
        return ok("createDate", now(), "appId", appId);
    }

    private Reply clientSettings(Req r) {
        Object f = r.json().get("settings");
        if (!(f instanceof Number)) throw r.bad("settings must be a number");
        Client c = client(r);
        c.settings = ((Number) f).longValue();
        return ok("onboard", (c.settings & 0x3) != 0 ? 1 : 0, "settings", c.settings);
    }

    /** Binding a phone: the code "sent by SMS" is the number's last six digits. */
    private Reply bindPhone(Req r) {
        String phone = r.need(r.json(), "phone"), d = Judge.digits(phone);
        if (d.length() < 8 || d.length() > 15) return tmcErr(400, "invalid phone number");
        Client c = client(r);
        for (Client o : clients.values()) if (o != c && phone.equals(o.boundPhone)) return tmcErr(409, "phone already bound");
        long wait = c.bindAt + 60_000 - now();
        if (wait > 0) return Reply.json(403, map("code", 403, "message", "too many requests", "cooldown", wait / 1000 + 1));
        c.pendingPhone = phone;
        c.bindAt = now();
        return ok("cooldown", 60);
    }

    private Reply validatePhone(Req r) {
        String code = r.need(r.json(), "code");
        Client c = client(r);
        if (c.pendingPhone == null) return tmcErr(400, "no phone waiting for a code");
        String d = Judge.digits(c.pendingPhone);
        if (!code.equals(d.substring(d.length() - 6))) return tmcErr(400, "wrong code");
        c.boundPhone = c.pendingPhone;
        c.pendingPhone = null;
        return ok("phone", c.boundPhone);
    }

    // ---- checkers ----

    private Reply checkSms(Req r) {
        Client c = client(r);
        List<Object> out = new ArrayList<>();
        for (Object o : r.needList(r.json(), "msgs")) out.add(smsVerdict(c, str(obj(o).get("text")), str(obj(o).get("sender"))));
        return ok("msgs", out);
    }

    private Reply checkUrl(Req r) {
        List<Object> out = new ArrayList<>();
        for (Object u : r.needList(r.json(), "urls")) out.add(urlVerdict(str(u)));
        return ok("arbiter", "wrs", "urls", out);
    }

    private Reply checkPhone(Req r) {
        List<Object> out = new ArrayList<>();
        for (Object o : r.needList(r.json(), "phoneNumber")) {
            String raw = str(obj(o).get("sourcePhoneNumber"));
            if (raw == null || raw.isBlank()) throw r.bad("missing field 'sourcePhoneNumber'");
            out.add(phoneVerdict(raw));
        }
        return ok("arbiter", "community", "createDate", now(), "phoneNumber", out);
    }

    private Map<String, Object> rumorObj(String[] e, String url) {
        return map("id", Judge.hash(url).substring(0, 40), "confidence", 0.9, "rumor", e[2], "publisherName", e[3],
                "publisherSite", Judge.host(url), "url", url, "title", e[2], "reviewDate", iso(now()).substring(0, 10),
                "imageLink", s.base + "/img/" + e[1] + ".png", "textualRating", e[1], "rating", e[1]);
    }

    private Reply checkArticle(Req r) {
        List<Object> arts = r.needList(r.json(), "article");
        if (arts.isEmpty()) throw r.bad("article is empty");
        String url = str(arts.get(0));
        String[] e = judge.rumor(url);
        Map<String, Object> u = urlVerdict(url);
        String ur = str(u.get("rating"));
        return ok("rating", e != null ? e[1] : Judge.risky(ur) ? "phishing" : "unknown", "urls", List.of(u),
                "rumor", e == null ? List.of() : List.of(rumorObj(e, url)), "phoneNumber", List.of(), "smsSeverity", ur);
    }

    /** Reports teach the judge: later checks of the same text, host or number follow them. */
    private Reply checkerFeedback(Req r) {
        Map<String, Object> j = r.json();
        switch (r.m.group(1)) {
            case "sms": {
                String learn = learned(rating(j, r, "safe", "dangerous", "unknown"));
                Client c = client(r);
                List<Object> out = new ArrayList<>();
                for (Object o : r.needList(j, "msgs")) {
                    String text = str(obj(o).get("text"));
                    if (learn != null && text != null) judge.reportedTexts.put(text.trim().toLowerCase(Locale.ROOT), learn);
                    out.add(smsVerdict(c, text, str(obj(o).get("sender"))));
                }
                return ok("createDate", now(), "msgs", out);
            }
            case "url": {
                String fr = rating(j, r, "safe", "dangerous", "unknown"), learn = learned(fr);
                List<Object> out = new ArrayList<>();
                for (Object u : r.needList(j, "urls")) {
                    if (learn != null) judge.reportedHosts.put(Judge.host(str(u)), learn);
                    out.add(judge.url(str(u)));
                }
                return ok("arbiter", "community", "createDate", now(), "urls", out, "feedbackRating", fr);
            }
            case "phoneNumber": {
                String raw = r.need(j, "sourcePhoneNumber"), fr = rating(j, r, "scam", "noise", "safe");
                List<Object> cat = list(j.get("category"));
                String sub = cat.isEmpty() ? fr.equals("scam") ? "scam" : fr.equals("noise") ? "annoying" : "business" : str(obj(cat.get(0)).get("sub"));
                String name = str(j.get("displayName"));
                judge.reportedNumbers.put(Judge.tail(raw), new String[]{raw, fr, sub, name == null ? "" : name, "", str(j.getOrDefault("simCardCountryCode", ""))});
                return Reply.json(200, map("result", "accepted", "urls", List.of()));
            }
            case "article": {
                feedback.add(map("article", r.need(j, "content"), "rating", rating(j, r, "safe", "dangerous", "unknown")));
                return ok("createDate", now(), "feedbackRating", j.get("feedbackRating"));
            }
            default:
                return ticketFeedback(r);
        }
    }

    private Reply reportText(Req r) {
        Map<String, Object> j = r.json();
        String learn = learned(str(j.get("feedbackRating")));
        for (Object o : r.needList(j, "messages")) {
            String text = str(obj(o).get("text"));
            if (learn != null && text != null) judge.reportedTexts.put(text.trim().toLowerCase(Locale.ROOT), learn);
        }
        return ok("createDate", now());
    }

    private Reply reportEvent(Req r) {
        Map<String, Object> j = r.json();
        String id = r.need(j, "event_id");
        rating(j, r, "safe", "dangerous", "unknown");
        if (!events.contains(id)) return tmcErr(404, "unknown event_id");
        feedback.add(j);
        return Reply.json(200, map("result", "accepted", "urls", List.of()));
    }

    private Reply checkLine(Req r) {
        List<Object> out = new ArrayList<>();
        String worst = "safe";
        for (Object o : r.needList(r.json(), "messages")) {
            String acc = str(obj(o).get("line_account"));
            if (acc == null || acc.isBlank()) throw r.bad("missing field 'line_account'");
            String rt = judge.lines.stream().filter(e -> e[0].equalsIgnoreCase(acc.trim())).map(e -> e[1]).findFirst().orElse("safe");
            if (Judge.risky(rt)) {
                worst = rt;
                story("Suspicious LINE account", "Contact with LINE id " + acc);
            }
            out.add(map("originalUrl", acc, "rating", rt));
        }
        return Reply.json(200, map("judge", worst, "rating", worst, "event_id", eventId(), "line", out));
    }

    private static String pattern(String id, List<String[]> rows) {
        String body = rows.stream().map(e -> String.join("|", e)).collect(Collectors.joining("\n"));
        return "id=" + id + "\nversion=" + Judge.hash(body).substring(0, 8) + "\n" + body + "\n";
    }

    /** The caller-pattern key and IV of the stand-in KeyInfo (stubs/native/keyInfo), with which the app decrypts. */
    private static final String PATTERN_KEY = "standin-key-0001", PATTERN_IV = "000102030405060708090a0b0c0d0e0f";

    /** AES/CBC with the KeyInfo key and IV, in Base64, as the app's EncryptionUtils encrypts (PKCS7 padding). */
    private static String patternCipher(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PATTERN_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(HexFormat.of().parseHex(PATTERN_IV)));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The caller pattern of a dial code (e.g. "1"): a line per listed scam number of it, holding the
     * national number (the key the app looks up) and the name under "n", both encrypted.
     */
    private String callerPattern(String dialCode) {
        StringBuilder out = new StringBuilder();
        for (String[] e : judge.numbers) {
            String digits = Judge.digits(e[0]);
            if (!e[4].equals(dialCode) || !Judge.risky(e[1]) || !digits.startsWith(dialCode)) continue;
            out.append(StubServer.GSON.toJson(map("p", patternCipher(digits.substring(dialCode.length())), "n", patternCipher(e[3])))).append('\n');
        }
        return out.toString();
    }

    private Reply phonePatterns(Req r) {
        String c = need(r.query, "country", r).trim();
        return ok("files", List.of(map("name", "phone_pattern_" + c, "country", c,
                "version", Judge.hash(callerPattern(c)).substring(0, 8), "url", s.base + "/patterns/" + c)));
    }

    private Reply patternFile(Req r) {
        return Reply.text(200, "text/plain", callerPattern(r.m.group(1)));
    }

    private Reply articles(Req r) {
        String country = need(r.query, "country", r);
        long since, count, days;
        try {
            since = Long.parseLong(r.query.getOrDefault("lastSyncTimestamp", String.valueOf(now())));
            count = Long.parseLong(r.query.getOrDefault("count", "20"));
            days = Long.parseLong(r.query.getOrDefault("inDays", "30"));
        } catch (NumberFormatException e) {
            return tmcErr(400, "lastSyncTimestamp, count and inDays must be numbers");
        }
        long today = now() / DAY * DAY;
        List<Object> out = new ArrayList<>();
        for (String[] a : judge.articles) {
            long t = today - Long.parseLong(a[2]) * DAY;
            // the app sends the time it asks at: the newest articles up to it, within inDays before it
            if ((a[1].equals("ALL") || a[1].equalsIgnoreCase(country)) && t <= since && t >= since - days * DAY && out.size() < count) {
                out.add(map("id", a[0], "title", a[4], "url", a[5], "imageUrl", s.base + "/img/" + a[0] + ".png",
                        "metaDescription", a[6], "publisherSite", a[3], "reviewTime", t, "feedback", 0));
            }
        }
        return Reply.json(200, map("lastSyncTimestamp", now(), "articles", out));
    }

    private Reply userSuggestions(Req r) {
        Client c = client(r);
        if (r.method.equals("GET")) {
            // support has answered by the time the app asks again
            if (c.suggestion != null && !Boolean.TRUE.equals(c.suggestion.get("replied"))) {
                c.suggestion.put("replied", true);
                c.suggestion.put("replyMsg", "Thank you for telling us: \"" + c.suggestion.get("content") + "\". We have passed it on to the team.");
                c.suggestion.put("repliedDate", now());
            }
            return c.suggestion == null ? ok() : ok("userSuggestion", c.suggestion);
        }
        Map<String, Object> j = r.json();
        long at = now();
        c.suggestion = map("appId", r.header("X-TMCAppID"), "sk", "suggestion#" + at, "dayTag", iso(at).substring(0, 10),
                "platform", "android", "appVersion", r.header("X-TMCAppVersion"), "setting", c.settings,
                "email", str(j.get("email")), "content", r.need(j, "content"), "createDate", at,
                "replied", false, "replyMsg", "", "repliedDate", 0);
        return ok("createDate", at);
    }

    private Reply userFeedback(Req r) {
        Map<String, Object> j = r.json();
        switch (r.m.group(1)) {
            case "register": r.need(j, "feature"); break;
            case "deepfake": r.need(j, "base64image"); r.need(j, "label"); break;
            case "keywords": {
                Client c = client(r);
                c.allowed = groups(r.needList(j, "allowedKeywords"));
                c.blocked = groups(r.needList(j, "blockedKeywords"));
                break;
            }
            default: break;
        }
        feedback.add(j);
        return ok("createDate", now());
    }

    private static List<List<String>> groups(List<Object> in) {
        List<List<String>> out = new ArrayList<>();
        for (Object g : in) {
            out.add(list(obj(g).get("keywordGroup")).stream().map(k -> str(k).toLowerCase(Locale.ROOT)).collect(Collectors.toList()));
        }
        return out;
    }

    // ---- Caring Circle invitations (TMC side) ----

    private Reply invitationCode(Req r) {
        Map<String, Object> j = r.json();
        String circle = r.need(j, "circleId"), code = String.format(Locale.ROOT, "%06d", (++seq * 7919L + 104_729L) % 1_000_000L);
        long expires = now() / 1000 + 86400;
        invitations.put(code, map("circleId", circle, "profileId", str(j.get("profileId")), "expiresAt", expires, "used", false));
        return ok("code", code, "expiresAt", expires, "url", s.base + "/i/" + code);
    }

    private Reply invitationRedeem(Req r) {
        String code = r.need(r.json(), "code").trim().toUpperCase(Locale.ROOT);
        Map<String, Object> inv = invitations.get(code);
        if (inv == null) return tmcErr(404, "invitation code not found");
        if ((boolean) inv.get("used") || (long) inv.get("expiresAt") < now() / 1000) return tmcErr(403, "invitation code already used or expired");
        inv.put("used", true);
        String profile = str(inv.get("profileId")), device = r.header("X-TMCUuid");
        if (profile != null && profiles.containsKey(profile) && device != null) addDevice(profiles.get(profile), device);
        Map<String, Object> invited = profile == null ? null : profiles.get(profile);
        return ok("circleId", inv.get("circleId"), "profileId", profile, "accessToken", jwt(map("sub", "cc-" + Judge.hash(code + seq).substring(0, 12),
                "BusinessEntityUID", invited == null ? "" : invited.get("business_entity_uid"), "iat", now() / 1000, "exp", now() / 1000 + 3600)));
    }

    private Reply shortUrl(Req r) {
        Map<String, Object> j = r.json();
        String id = Long.toString(1_000_000L + ++seq * 7, 36), postfix = str(j.get("postfix"));
        shortUrls.put(id, map("circleId", r.need(j, "circleId"), "profileId", r.need(j, "profileId"), "validTime", now() / 1000 + 86400));
        return ok("url", s.base + "/s/" + id + (postfix == null || postfix.isEmpty() ? "" : "-" + postfix));
    }

    /** The short link redirects to the invitation page carrying validTime (epoch seconds). */
    private Reply followShortUrl(Req r) {
        Map<String, Object> u = shortUrls.get(r.m.group(1));
        if (u == null) return Reply.text(404, "text/plain", "unknown link");
        return Reply.redirect(s.base + "/invite?circleId=" + u.get("circleId") + "&profileId=" + u.get("profileId") + "&validTime=" + u.get("validTime"));
    }

    // ---- Caring Circle (CCS, snake_case; TMC "circle", camelCase) ----

    private static Map<String, Object> clean(Map<String, Object> m) {
        Map<String, Object> c = new LinkedHashMap<>(m);
        c.remove("circle");
        return c;
    }

    private List<Map<String, Object>> members(String circleId) {
        return profiles.values().stream().filter(p -> circleId.equals(p.get("circle"))).collect(Collectors.toList());
    }

    private Map<String, Object> ccsCircle(Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        out.put("profiles", members(str(c.get("caring_circle_id"))).stream().map(Routes::clean).collect(Collectors.toList()));
        return out;
    }

    private Map<String, Object> ccsCircles(String beuid) {
        List<Map<String, Object>> own = profiles.values().stream().filter(p -> beuid.equals(p.get("business_entity_uid"))).collect(Collectors.toList());
        Set<Object> ids = own.stream().map(p -> p.get("circle")).filter(x -> x != null).collect(Collectors.toSet());
        return map("profiles", own.stream().map(Routes::clean).collect(Collectors.toList()),
                "caring_circles", circles.values().stream().filter(c -> ids.contains(c.get("caring_circle_id"))).map(this::ccsCircle).collect(Collectors.toList()));
    }

    private Map<String, Object> newProfile(String beuid, String name, Object photo, String circle) {
        String id = "prof-" + (++seq);
        String t = iso(now());
        Map<String, Object> p = map("profile_id", id, "name", name, "business_entity_uid", beuid, "is_default", false,
                "profile_photo_id", photo instanceof Number ? ((Number) photo).intValue() : 1, "profile_photo_url", s.base + "/img/" + id + ".png",
                "status", 1, "is_circle_admin", false, "circle_involve_time", circle == null ? "" : t, "create_time", t, "modify_time", t,
                "devices", new ArrayList<>(), "circle", circle);
        profiles.put(id, p);
        return p;
    }

    /** A device belongs to one profile: adding it moves it. */
    private Map<String, Object> addDevice(Map<String, Object> p, String device) {
        for (Map<String, Object> o : profiles.values()) list(o.get("devices")).removeIf(d -> device.equals(obj(d).get("device_unique_id")));
        Map<String, Object> d = map("device_unique_id", device, "device_name", "Android device", "os_type", "android",
                "locale", "en-US", "browser", "", "country_id", 0, "settings", 0x1 | 0x2 | 0x10);
        list(p.get("devices")).add(d);
        p.put("modify_time", iso(now()));
        return d;
    }

    private Map<String, Object> profile(Map<String, Object> j, String key) {
        Map<String, Object> p = profiles.get(ccsNeed(j, key));
        if (p == null) throw ccsErr(404, "NotFound", "profile not found", "NotFound", "no profile " + j.get(key));
        return p;
    }

    private Map<String, Object> circle(Map<String, Object> j) {
        Map<String, Object> c = circles.get(ccsNeed(j, "caring_circle_id"));
        if (c == null) throw ccsErr(404, "NotFound", "caring circle not found", "NotFound", "no circle " + j.get("caring_circle_id"));
        return c;
    }

    private Reply ccsCreate(Req r) {
        Map<String, Object> j = r.json();
        String beuid = ccsNeed(j, "business_entity_uid"), device = ccsNeed(j, "device_unique_id"), name = str(j.get("profile_name"));
        Map<String, Object> p = name != null && !name.isBlank() ? newProfile(beuid, name, j.get("profile_photo_id"), null)
                : j.get("profile_id") != null ? profile(j, "profile_id") : null;
        if (p == null) throw r.bad("Required field 'profile_name' is missing");
        addDevice(p, device);
        String circleName = str(j.get("circle_name"));
        if (p.get("circle") == null) {
            String id = "circle-" + (++seq), t = iso(now());
            circles.put(id, map("caring_circle_id", id, "name", circleName != null && !circleName.isBlank() ? circleName : p.get("name"), "owner_profile_id", p.get("profile_id"),
                    "create_time", t, "modify_time", t, "status", 1));
            p.put("circle", id);
            p.put("is_circle_admin", true);
            p.put("circle_involve_time", t);
        }
        return Reply.json(200, ccsCircles(beuid));
    }

    private Reply ccsInvite(Req r) {
        Map<String, Object> j = r.json();
        String beuid = ccsNeed(j, "business_entity_uid");
        ccsNeed(j, "device_unique_id");
        String name = ccsNeed(j, "profile_name");
        Map<String, Object> c = circle(j);
        return Reply.json(200, clean(newProfile(beuid, name, j.get("profile_photo_id"), str(c.get("caring_circle_id")))));
    }

    private Reply ccsRemove(Req r) {
        ccsNeed(r.query, "business_entity_uid");
        Map<String, Object> p = profile(new LinkedHashMap<String, Object>(r.query), "profile_id");
        Object circle = p.put("circle", null);
        p.put("is_circle_admin", false);
        if (circle != null && members(str(circle)).isEmpty()) circles.remove(str(circle));
        return Reply.json(200, map("code", 200, "message", "OK"));
    }

    private Reply ccsMove(Req r) {
        Map<String, Object> j = r.json();
        String beuid = ccsNeed(j, "business_entity_uid");
        Map<String, Object> c = circle(j), p = profile(j, "profile_id");
        p.put("circle", c.get("caring_circle_id"));
        p.put("circle_involve_time", iso(now()));
        return Reply.json(200, ccsCircles(beuid));
    }

    private Reply ccsDevice(Req r) {
        Map<String, Object> j = r.json();
        ccsNeed(j, "business_entity_uid");
        Map<String, Object> p = profile(j, "profile_id");
        addDevice(p, ccsNeed(j, "device_unique_id"));
        String t = iso(now());
        return Reply.json(200, map("profile_device_id", "pd-" + (++seq), "profile_id", p.get("profile_id"),
                "device_unique_id", j.get("device_unique_id"), "status", 1, "create_time", t, "modify_time", t));
    }

    private static Object camel(Object o) {
        if (o instanceof List) return list(o).stream().map(Routes::camel).collect(Collectors.toList());
        if (!(o instanceof Map)) return o;
        Map<String, Object> out = new LinkedHashMap<>();
        obj(o).forEach((k, v) -> {
            StringBuilder sb = new StringBuilder();
            for (String part : k.split("_")) sb.append(sb.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            if (!k.equals("circle")) out.put(sb.toString(), camel(v));
        });
        return out;
    }

    /** The circle holding this device (X-TMCUuid / X-TMCAppID); none for a device outside every circle. */
    private Map<String, Object> circleOf(Req r) {
        Set<String> me = new HashSet<>();
        me.add(r.header("X-TMCUuid"));
        me.add(r.header("X-TMCAppID"));
        for (Map<String, Object> p : profiles.values()) {
            if (p.get("circle") != null && list(p.get("devices")).stream().anyMatch(d -> me.contains(str(obj(d).get("device_unique_id"))))) {
                return circles.get(str(p.get("circle")));
            }
        }
        return null;
    }

    private Reply tmcCircle(Req r) {
        Map<String, Object> c = circleOf(r);
        if (c == null) return ok("profiles", List.of());
        List<Map<String, Object>> ms = members(str(c.get("caring_circle_id")));
        Map<String, Object> owner = profiles.get(str(c.get("owner_profile_id")));
        Map<String, Object> out = obj(camel(c));
        out.put("ownerProfileName", owner == null ? "" : owner.get("name"));
        out.put("profiles", camel(ms));
        Object beuid = owner == null ? null : owner.get("business_entity_uid");
        return ok("circle", out, "profiles", camel(profiles.values().stream()
                .filter(p -> p.get("circle") == null && beuid != null && beuid.equals(p.get("business_entity_uid"))).collect(Collectors.toList())));
    }

    // ---- second phone ----

    private Reply secondPhoneActive(Req r) {
        Map<String, Object> j = r.json();
        String country = r.need(j, "countryCode"), area = r.need(j, "areaCode");
        if (!area.matches("\\d{2,4}")) return tmcErr(400, "invalid area code");
        Client c = client(r);
        if (c.phone2 != null && (boolean) c.phone2.get("active")) return tmcErr(403, "a second phone is already active");
        String phone = "+1" + area + String.format("%07d", Math.floorMod(Judge.hash(country + area + clients.size() + seq).hashCode(), 10_000_000));
        // times in seconds, as the app reads them; a new number is lent for two weeks, inside the app's
        // reminder (under 15 days left), and stays idle until the user extends it
        c.phone2 = map("phone", phone, "countryCode", country, "areaCode", area, "active", true, "createDate", now() / 1000,
                "phoneStatus", "idle", "expiredAt", (now() + 14 * DAY) / 1000);
        c.history = new ArrayList<>();
        return ok("secondPhone", phone);
    }

    private Map<String, Object> phone2(Req r, String phone) {
        Map<String, Object> p = client(r).phone2;
        if (p == null || (phone != null && !phone.equals(p.get("phone")))) throw tmcErr(404, "no such second phone");
        return p;
    }

    private Reply secondPhoneInfo(Req r) {
        Map<String, Object> p = phone2(r, null);
        // an extended number falls idle again in its last 15 days
        if ("active".equals(p.get("phoneStatus")) && (long) p.get("expiredAt") * 1000 - now() < 15 * DAY) p.put("phoneStatus", "idle");
        return ok("phoneList", List.of(p));
    }

    private Reply secondPhoneExtend(Req r) {
        Map<String, Object> p = phone2(r, r.need(r.json(), "phone"));
        p.put("expiredAt", Math.max((long) p.get("expiredAt"), now() / 1000) + 30 * DAY / 1000);
        p.put("phoneStatus", "active");
        return ok("expiredAt", p.get("expiredAt"));
    }

    private Reply secondPhoneReply(Req r) {
        Map<String, Object> j = r.json();
        String from = r.need(j, "from"), to = r.need(j, "to"), msg = r.need(j, "message");
        Map<String, Object> p = phone2(r, from);
        Client c = client(r);
        if (!(boolean) p.get("active")) return tmcErr(403, "second phone is not active");
        if (c.history.size() >= 20) return tmcErr(420, "monthly message limit reached");
        Map<String, Object> v = smsVerdict(c, msg, null);
        String id = "msg-" + (++seq);
        c.history.add(map("phone", from, "msgId", id, "from", from, "to", to, "content", msg, "severity", v.get("severity"),
                "subCategory", v.get("subCategory"), "arbiter", v.get("arbiter"), "createDate", now()));
        return ok("msgId", id);
    }

    private Reply secondPhoneHistory(Req r) {
        phone2(r, r.m.group(1));
        return ok("hasNext", false, "smsHistory", client(r).history);
    }

    private Reply secondPhoneDelete(Req r) {
        Map<String, Object> p = phone2(r, r.m.group(1));
        p.put("active", false);
        p.put("phoneStatus", "inactive");
        return ok();
    }

    // ---- scam intents ----

    private Map<String, Object> circleFor(String beuid) {
        for (Map<String, Object> p : profiles.values()) {
            if (beuid.equals(p.get("business_entity_uid")) && p.get("circle") != null) return circles.get(str(p.get("circle")));
        }
        Map<String, Object> last = null;
        for (Map<String, Object> c : circles.values()) last = c;
        return last;
    }

    private List<Object> intents(Set<String> seen, boolean readOnes) {
        return stories.stream().filter(st -> seen.contains(str(st.get("storyId"))) == readOnes)
                .map(st -> (Object) new LinkedHashMap<>(st)).collect(Collectors.toList());
    }

    private Reply scamIntents(Req r) {
        boolean readOnes = r.m.group(2).equals("read");
        if (r.m.group(1) == null) return Reply.json(200, map("intents", intents(read, readOnes), "eventID", eventId()));
        Map<String, Object> c = circleFor(r.m.group(3));
        List<Object> members = new ArrayList<>();
        if (c != null) {
            for (Map<String, Object> p : members(str(c.get("caring_circle_id")))) {
                String id = str(p.get("profile_id"));
                members.add(map("profileId", id, "intents", intents(readBy.computeIfAbsent(id, k -> new HashSet<>()), readOnes)));
            }
        }
        return Reply.json(200, map("members", members, "eventID", eventId()));
    }

    private Reply scamIntentRead(Req r) {
        Map<String, Object> j = r.json();
        r.need(j, "businessEntityID");
        String story = r.need(j, "storyID");
        if (stories.stream().noneMatch(st -> story.equals(st.get("storyId")))) return tmcErr(404, "story not found");
        (r.m.group(1) == null ? read : readBy.computeIfAbsent(r.need(j, "memberProfileUuid"), k -> new HashSet<>())).add(story);
        return Reply.json(200, map("timestamp", now() / 1000, "eventID", eventId()));
    }

    // ---- contacts and socio ----

    private Reply contacts(Req r) {
        Client c = client(r);
        if (r.method.equals("POST")) c.contacts = new ArrayList<>(r.needList(r.json(), "contactList"));
        return ok("contactList", c.contacts);
    }

    private String[] bank(String id) {
        return judge.banks.stream().filter(b -> b[0].equals(id)).findFirst().orElse(null);
    }

    /** The socio feature; failures are {"error", "errorCode", "cooldown"}; the OTP is the number's last six digits. */
    private Reply socio(Req r) {
        Client c = client(r);
        String ep = r.m.group(1);
        boolean get = r.method.equals("GET");
        Map<String, Object> j = get ? map() : r.json();
        switch (ep) {
            case "bankBranchList": {
                String[] b = bank(need(r.query, "bankId", r));
                if (b == null) return socioErr(404, "bank not found", 0);
                List<Object> branches = new ArrayList<>();
                for (String br : b[2].split(",")) branches.add(map("branchId", br.split(":")[0], "displayName", br.split(":")[1]));
                return Reply.json(200, map("bankId", b[0], "bankDisplayName", b[1], "branchList", branches));
            }
            case "init":
            case "transfer": {
                String id = r.need(j, "bankId");
                if (bank(id) == null) return socioErr(404, "bank not found", 0);
                c.socio.putAll(j);
                return Reply.json(200, map("status", "ok", "bankId", id));
            }
            case "personalInfo":
                if (!get) c.socio.putAll(j);
                return Reply.json(200, get ? c.socio : map("status", "ok"));
            case "sendCode": {
                String phone = Judge.digits(r.need(j, "phoneNum"));
                if (phone.length() < 8) return socioErr(400, "invalid phone number", 0);
                long wait = c.otpAt + 60_000 - now();
                if (wait > 0) return socioErr(429, "code already sent", wait / 1000 + 1);
                c.otpPhone = phone;
                c.otpAt = now();
                return Reply.json(200, map("status", "sent", "cooldown", 60));
            }
            case "validateCode": {
                String code = r.need(j, "code");
                if (c.otpPhone == null || !code.equals(c.otpPhone.substring(c.otpPhone.length() - 6))) return socioErr(400, "wrong code", 0);
                c.socio.put("phoneNum", c.otpPhone);
                return Reply.json(200, map("status", "verified", "phoneNum", c.otpPhone));
            }
            case "contacts":
                if (!get) c.socioContacts = new ArrayList<>(r.needList(j, "contactList"));
                return Reply.json(200, map("contactList", c.socioContacts));
            default:
                return socioErr(404, "unknown socio endpoint " + ep, 0);
        }
    }

    // ---- Scam Check chatbot ----

    private Reply riskCheck(Req r) {
        Map<String, Object> j = r.json(), res;
        boolean image = r.m.group(1).equals("imageCheck");
        if (image) {
            String b64 = r.need(j, "image");
            try {
                res = imageResult(Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1)));
            } catch (IllegalArgumentException e) {
                throw r.bad("image is not base64");
            }
        } else {
            List<Object> msgs = r.needList(j, "msgs");
            String text = null;
            for (Object o : msgs) if (!"assistant".equals(obj(o).get("role"))) text = str(obj(o).get("content"));
            if (text == null || text.isBlank()) throw r.bad("msgs has no user content");
            res = textResult(text);
        }
        String ticket = "v0_" + (image ? "IMG_" : "TXT_") + now() + Judge.hash(r.body + seq).substring(0, 24);
        res.put("ticketId", ticket);
        tickets.put(ticket, map("result", res, "polls", 0));
        return ok("ticketId", ticket, "ticketStatus", 0);
    }

    private Map<String, Object> textResult(String text) {
        List<Object> urls = new ArrayList<>(), phones = new ArrayList<>(), rumors = new ArrayList<>(), videos = new ArrayList<>();
        List<String> flags = new ArrayList<>();
        String[] v = judge.sms(text, null, List.of(), List.of());
        String sev = v[0];
        for (String u : Judge.urlsIn(text)) {
            Map<String, Object> uv = urlVerdict(u);
            String ur = str(uv.get("rating"));
            urls.add(uv);
            if (Judge.risky(ur)) {
                flags.add("a link to " + Judge.host(u) + " (" + ur + ")");
                if (!Judge.risky(sev)) sev = ur;
            }
            String[] ru = judge.rumor(u);
            if (ru != null) rumors.add(rumorObj(ru, u));
            if (Judge.host(u).matches("(.*\\.)?(youtube\\.com|youtu\\.be|tiktok\\.com)")) {
                videos.add(map("videoUrl", u, "rating", Judge.risky(ur) ? "scam" : Judge.risky(v[0]) ? "cautious" : "safe", "summary", ""));
            }
        }
        for (String p : Judge.phonesIn(text)) {
            Map<String, Object> pv = phoneVerdict(p);
            phones.add(pv);
            if ("scam".equals(pv.get("rating"))) {
                flags.add("the number " + p + " reported for scams");
                if (!Judge.risky(sev)) sev = "scam";
            }
        }
        String[] k = judge.keyword(text);
        if (k != null && Judge.risky(k[1])) flags.add(0, "the wording \"" + k[0] + "\"");
        boolean risky = !flags.isEmpty();
        if (risky) story("Scam Check", "Checked text with " + flags.get(0));
        int status = urls.isEmpty() && phones.isEmpty() ? 3 : 4;
        String reply = risky ? "This looks like a scam: it contains " + String.join(", ", flags) + ". Do not reply, pay, call back or open its links."
                : "I found no signs of a scam in this message. Stay careful with anyone asking for money or codes.";
        return map("eventId", eventId(), "ticketStatus", status, "intent", status == 4 ? "riskcheck" : "aibot", "botReply", reply,
                "rating", risky ? "scam" : "safe", "smsSeverity", sev, "phoneNumber", phones, "urls", urls, "rumor", rumors,
                "video", videos, "detail", "");
    }

    private Map<String, Object> imageResult(byte[] b) {
        Map<String, Object> res = map("eventId", eventId(), "intent", "aibot", "smsSeverity", "no_result", "phoneNumber", List.of(),
                "urls", List.of(), "rumor", List.of(), "botReply", "", "detail", "");
        if (!Judge.isImage(b)) {
            res.put("ticketStatus", 5);
            return res;
        }
        String[] v = judge.image(b);
        if (v[0].equals("scam")) story("Scam picture", v[2]);
        res.put("ticketStatus", 2);
        res.put("rating", v[0]);
        res.put("botReply", v[2]);
        res.put("detail", v[2] + "\n<highlight>" + v[1] + "</highlight>");
        res.put("image", map("status", 200, "imageId", Judge.hash(new String(b, StandardCharsets.ISO_8859_1)).substring(0, 32),
                "withText", Boolean.parseBoolean(v[3]), "rating", v[0], "tag", v[1], "tagDesc", v[2], "summary", v[2]));
        return res;
    }

    /** A ticket answers "processing" the first time it is asked for, then its result. */
    private Reply ticketInfo(Req r) {
        Map<String, Object> t = tickets.get(r.m.group(1));
        if (t == null) return tmcErr(404, "ticket not found");
        int polls = (int) t.get("polls") + 1;
        t.put("polls", polls);
        if (polls == 1) {
            return ok("ticketId", r.m.group(1), "ticketStatus", 1, "smsSeverity", "no_result", "botReply", "", "detail", "");
        }
        return Reply.json(200, t.get("result"));
    }

    private Reply ticketFeedback(Req r) {
        Map<String, Object> j = r.json();
        String id = r.need(j, "ticketId");
        if (j.get("feedback") == null) rating(j, r, "safe", "dangerous", "unknown");
        else if (!List.of("positive", "negative").contains(str(j.get("feedback")))) throw r.bad("feedback must be positive or negative");
        if (!tickets.containsKey(id)) return tmcErr(404, "ticket not found");
        feedback.add(j);
        return ok("createDate", now(), "msgs", List.of());
    }

    // ---- ZOO ----

    private Reply zooAuth(Req r) {
        String token = "zoo-" + Judge.hash(r.body + (++seq)).substring(0, 32);
        zooTokens.put(token, r.body);
        return Reply.json(200, map("access_token", token, "token_type", "bearer", "expires_in", 3600));
    }

    private Reply zooMsgs(Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !zooTokens.containsKey(auth.replaceFirst("(?i)^bearer\\s+", ""))) return tmcErr(401, "unauthorized");
        Client c = client(r);
        List<Object> out = new ArrayList<>();
        for (Object o : r.needList(r.json(), "msgs")) {
            Object text = obj(o).containsKey("msg") ? obj(o).get("msg") : obj(o).get("text");
            out.add(smsVerdict(c, str(text), str(obj(o).get("sender"))));
        }
        return ok("msgs", out);
    }

    // ---- sign-in (OIDC, used by AppAuth) ----

    private static String b64(String s) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() % 3 != 0) sb.append(' ');
        return Base64.getUrlEncoder().withoutPadding().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An unsigned JWT; its parts are padded with spaces so no base64 padding is needed. */
    private static String jwt(Map<String, Object> claims) {
        return b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(StubServer.GSON.toJson(claims)) + "." + b64("stub-signature");
    }

    private static String emailOf(String hint) {
        try {
            String e = str(obj(StubServer.GSON.fromJson(hint, Object.class)).get("email"));
            if (e != null && e.contains("@")) return e;
        } catch (RuntimeException ignored) {
        }
        return hint != null && hint.contains("@") && !hint.contains("{") ? hint : "user@example.com";
    }

    private Reply oidcAuthorize(Req r) {
        String redirect = need(r.query, "redirect_uri", r), client = need(r.query, "client_id", r), code = "code-" + Judge.hash(r.rawQuery + (++seq)).substring(0, 24);
        oidcCodes.put(code, map("client", client, "nonce", r.query.get("nonce"), "email", emailOf(r.query.get("login_hint"))));
        String state = r.query.get("state");
        return Reply.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + (state == null ? "" : "&state=" + state));
    }

    private Reply oidcToken(Req r) {
        Map<String, String> f = StubServer.form(r.body);
        String grant = need(f, "grant_type", r), client = f.getOrDefault("client_id", "app"), email, nonce = null;
        switch (grant) {
            case "authorization_code": {
                Map<String, Object> c = oidcCodes.remove(need(f, "code", r));
                if (c == null) return Reply.json(400, map("error", "invalid_grant", "error_description", "unknown or used code"));
                email = str(c.get("email"));
                nonce = str(c.get("nonce"));
                client = str(c.get("client"));
                break;
            }
            case "refresh_token":
                email = refreshTokens.get(need(f, "refresh_token", r));
                if (email == null) return Reply.json(400, map("error", "invalid_grant", "error_description", "unknown refresh token"));
                break;
            case "urn:ietf:params:oauth:grant-type:token-exchange": {
                String[] parts = need(f, "subject_token", r).split("\\.");
                String claims = "";
                try {
                    claims = parts.length == 3 ? new String(Base64.getUrlDecoder().decode(parts[1].trim()), StandardCharsets.UTF_8) : "";
                } catch (IllegalArgumentException ignored) {
                }
                email = emailOf(claims);
                break;
            }
            default:
                return Reply.json(400, map("error", "unsupported_grant_type", "error_description", grant));
        }
        long t = now() / 1000;
        String sub = "user-" + Judge.hash(email).substring(0, 12), refresh = "rt-" + Judge.hash(email + (++seq)).substring(0, 32);
        String biz = Long.toString(Long.parseLong(Judge.hash(email).substring(0, 12), 16)); // the account's business entity id
        refreshTokens.put(refresh, email);
        Map<String, Object> id = map("iss", "https://127.0.0.1:" + s.tlsPort() + "/oidc", "sub", sub, "aud", client, "email", email, "iat", t, "exp", t + 3600);
        if (nonce != null) id.put("nonce", nonce);
        return Reply.json(200, map("access_token", jwt(map("sub", sub, "email", email, "ConsumerAccountID", "CA-" + sub,
                        "BusinessEntityUID", biz, "Signature", Judge.hash(sub).substring(0, 16), "iat", t, "exp", t + 3600)),
                "token_type", "Bearer", "expires_in", 3600, "refresh_token", refresh, "id_token", jwt(id), "scope", "openid profile email"));
    }

    private Reply oidcLogout(Req r) {
        String back = r.query.get("post_logout_redirect_uri"), state = r.query.get("state");
        if (back == null) return html("Signed out", "You are signed out.");
        return Reply.redirect(back + (state == null ? "" : (back.contains("?") ? "&" : "?") + "state=" + state));
    }

    // ---- MARS, WRS, log upload, one-link ----

    /** A new Firebase installation for the fid the client made up. */
    private Reply fisCreate(Req r) {
        String fid = r.need(r.json(), "fid");
        return Reply.json(200, map("name", "installations/" + fid, "fid", fid, "refreshToken", "refresh-" + fid,
                "authToken", map("token", "fis-" + fid + "-" + now(), "expiresIn", "604800s")));
    }

    /** The app's remote config (data/remote_config.txt: key|value) for the installation asking. */
    private Reply remoteConfig(Req r) throws java.io.IOException {
        r.need(r.json(), "appInstanceId");
        Map<String, Object> entries = new LinkedHashMap<>();
        for (String line : java.nio.file.Files.readAllLines(s.data.resolve("remote_config.txt"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] kv = line.split("\\|", 2);
            entries.put(kv[0], kv[1].replace("${base}", s.base));
        }
        return Reply.json(200, map("entries", entries, "state", "UPDATE", "templateVersion", "1"));
    }

    /** Google Play's page of the app named by id= (data/store.txt: package|version), the version in Play's markup. */
    private Reply storeDetails(Req r) throws java.io.IOException {
        String id = need(r.query, "id", r);
        for (String line : java.nio.file.Files.readAllLines(s.data.resolve("store.txt"))) {
            String[] a = line.split("\\|");
            if (a[0].equals(id)) return html(id, "<script>AF_initDataCallback({data:[[[\"" + a[1] + "\"]]]});</script>");
        }
        return Reply.text(404, "text/html", "<html><body>We're sorry, the requested URL was not found.</body></html>");
    }

    /** Google Play pre-install look-up (PreInstallHelper): app name and developer against the app list. */
    private Reply marsApp(Req r) {
        String name = need(r.query, "0501", r);
        String[] a = judge.app(name, r.query.get("0502"));
        Map<String, Object> o = a == null
                ? map("0103", "", "8102", 0, "a113", "0", "8103", "", "8106", "0", "8603", "", "a102", 0)
                : map("0103", a[0], "8102", 200, "a113", "1", "a114", 1, "8103", a[1], "8105", "", "8106", "1",
                "8603", a[2], "8110", "0", "8112", "0", "a102", 3);
        return Reply.json(200, map("app0", o));
    }

    private Reply marsSpecial(Req r) {
        switch (r.m.group(1)) {
            case "social": return Reply.text(200, "text/plain", pattern("social", judge.hosts));
            case "bitmap": return Reply.text(200, "text/plain", pattern("bitmap", judge.apps));
            default: return Reply.text(404, "text/plain", "no such pattern");
        }
    }

    /** WRS rating for the host named in the query (host=, url=, or the query itself), as XML. */
    private Reply wrsRating(Req r) {
        String target = r.query.getOrDefault("host", r.query.getOrDefault("url", r.m.group(2).isEmpty() ? r.rawQuery : r.m.group(2)));
        if (target.isBlank()) return Reply.text(400, "text/xml", "<error>no host</error>");
        String[] h = judge.hostRating(target);
        int type = "0".equals(h[1]) ? 0x24 : Integer.parseInt(h[1]);
        return Reply.text(200, "text/xml", "<?xml version=\"1.0\"?><wrs><host>" + Judge.host(target) + "</host><type>" + (type << 24)
                + "</type><score>" + Judge.score(h[0]) + "</score><risk>" + (Judge.risky(h[0]) ? 1 : 0) + "</risk></wrs>");
    }

    private Reply logUpload(Req r) {
        Map<String, Object> j = r.json();
        String name = r.need(j, "content_name"), content = r.need(j, "content");
        uploads.add(map("name", name, "type", str(j.get("type")), "size", content.length()));
        return ok("content_name", name, "size", content.length(), "count", uploads.size());
    }

    /** One-link attribution: a click registered for this uuid (GET /onelink/click) comes back here. */
    private Reply oneLinkEvent(Req r) {
        Map<String, Object> j = r.json();
        String uuid = r.need(j, "uuid"), event = r.need(j, "event_id");
        String[] click = clicks.get(uuid);
        if (click == null) return Reply.json(200, map("event_id", event, "source", "", "referrer", "", "full_url", ""));
        return Reply.json(200, map("event_id", event, "source", click[0], "referrer", click[0],
                "full_url", s.base + "/landing?source=" + click[0] + (click[1].isEmpty() ? "" : "&access_token=" + click[1])));
    }
}
