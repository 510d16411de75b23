// Stand-in for the app's cloud services, run on this machine: TMC/DRM/ZOO (facade_api), the Scam
// Check chatbot API, Caring Circle's CCS, the CN3 licence server (always refuses), OIDC sign-in, the
// MARS scan and pattern server, WRS URL rating, the log upload endpoint, one-link and WSE events.
// Every answer is computed from the request against the small lists in stubs/server/data (Judge)
// and the state earlier requests left (Routes). Routes lists the paths.
package com.pelsavio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Start with {@link #start(int)} (or {@link #shared()} for one server per JVM on the configured
 * port), stop with {@link #stop()}. Plain HTTP on the port; sign-in also over HTTPS on the TLS port
 * (AppAuth only talks https), with a self-signed certificate this JVM is made to trust.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer shared;

    /** Null in a handle on a stand-in that another class loader or process already runs. */
    private final HttpServer http;
    private HttpsServer https;
    private final List<Object[]> routes = new ArrayList<>();
    /** The requests answered, oldest first (at most 300), which GET /stub/requests lists for tests. */
    private final List<Map<String, Object>> journal = new ArrayList<>();
    final Path data;
    Routes state;
    final String base;
    private final int port;

    private StubServer(int port) {
        data = null;
        http = null;
        this.port = port;
        base = "http://127.0.0.1:" + port;
    }

    private StubServer(int port, int tlsPort) throws IOException {
        data = dataDir();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        this.port = http.getAddress().getPort();
        base = "http://127.0.0.1:" + this.port;
        state = new Routes(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        if (tlsPort >= 0) {
            try {
                https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), tlsPort), 16);
                https.setHttpsConfigurator(new HttpsConfigurator(tls()));
                https.createContext("/", this::serve);
                https.setExecutor(Executors.newCachedThreadPool());
                https.start();
            } catch (IOException e) {
                System.err.println("stand-in server: no https for sign-in: " + e);
                https = null;
            }
        }
    }

    /** Starts on port (0 picks a free one) and on the TLS port from stub.tlsPort / STUB_TLS_PORT (default 18443, -1 for none). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, Integer.parseInt(setting("stub.tlsPort", "STUB_TLS_PORT", port == 0 ? "0" : "18443")));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start on port " + port, e);
        }
    }

    /**
     * One server per JVM on the port from stub.port / STUB_PORT (default 18080); later calls return
     * it. When the port is already served by a stand-in (another Robolectric sandbox's class loader,
     * or one started by hand), a handle on that one is returned.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            int port = Integer.parseInt(setting("stub.port", "STUB_PORT", "18080"));
            try {
                shared = start(port);
                Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
            } catch (IllegalStateException e) {
                if (!"ok".equals(call(port, "GET", "/stub/ping"))) throw e;
                shared = new StubServer(port);
            }
        }
        return shared;
    }

    private static String call(int port, String method, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
            c.setRequestMethod(method);
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        synchronized (StubServer.class) {
            if (shared == this) shared = null;
        }
    }

    public int port() {
        return port;
    }

    public int tlsPort() {
        return https != null ? https.getAddress().getPort() : http == null ? Integer.parseInt(setting("stub.tlsPort", "STUB_TLS_PORT", "18443")) : -1;
    }

    /** Forgets what earlier requests stored (circles, tickets, keywords, second phones, …). */
    public synchronized void reset() {
        if (http == null) {
            call(port, "POST", "/stub/reset");
            return;
        }
        routes.clear();
        journal.clear();
        state = new Routes(this);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = shared();
        System.out.println("stand-in server on " + s.base + " (https sign-in on port " + s.tlsPort() + ")");
        Thread.currentThread().join();
    }

    static String setting(String property, String env, String dflt) {
        String v = System.getProperty(property, System.getenv(env));
        return v == null || v.isEmpty() ? dflt : v;
    }

    private static Path dataDir() {
        String given = setting("stub.data", "STUB_DATA", null);
        if (given != null) return Paths.get(given);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path d = p.resolve("stubs/server/data");
            if (Files.isDirectory(d)) return d;
        }
        throw new IllegalStateException("stubs/server/data not found from " + Paths.get("").toAbsolutePath());
    }

    // ---- routing ----

    /** A handler; it may throw {@link Reply} to answer early (bad input). */
    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    /** methods is "GET", "POST|PATCH", … or "*"; bad shapes the answer to a malformed body. */
    void route(String methods, String regex, Function<String, Reply> bad, Handler h) {
        routes.add(new Object[]{Arrays.asList(methods.split("\\|")), Pattern.compile(regex), bad, h});
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange ex) throws IOException {
        Reply rep = null;
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            InputStream in = ex.getRequestBody(); // Firebase's clients gzip their bodies
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new java.util.zip.GZIPInputStream(in);
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            try {
                synchronized (this) {
                    if (path.equals("/stub/ping")) rep = Reply.text(200, "text/plain", "ok");
                    if (path.equals("/stub/requests")) rep = Reply.json(200, map("requests", journal));
                    if (path.equals("/stub/reset") && method.equals("POST")) {
                        reset();
                        rep = Reply.text(200, "text/plain", "ok");
                    }
                    for (Object[] rt : routes) {
                        if (rep != null) break;
                        Matcher m = ((Pattern) rt[1]).matcher(path);
                        List<String> ms = (List<String>) rt[0];
                        if (m.matches() && (ms.contains("*") || ms.contains(method))) {
                            rep = ((Handler) rt[3]).handle(new Req(this, ex, method, m, body, (Function<String, Reply>) rt[2]));
                            break;
                        }
                    }
                }
                if (rep == null) rep = Reply.json(404, map("code", 404, "message", "no such API: " + method + " " + path));
            } catch (Reply r) {
                rep = r;
            } catch (Exception e) {
                rep = Reply.json(500, map("code", 500, "message", String.valueOf(e)));
            }
            if (!path.startsWith("/stub/")) record(method, path, ex.getRequestHeaders(), body, rep.status);
            rep.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            ex.getResponseHeaders().set("Content-Type", rep.type);
            ex.sendResponseHeaders(rep.status, rep.body.length == 0 ? -1 : rep.body.length);
            if (rep.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(rep.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    /** Keeps what a request carried (its headers' first values, its body cut at 2,000 characters) and the answer's status. */
    private synchronized void record(String method, String path, Headers headers, String body, int status) {
        Map<String, Object> h = new LinkedHashMap<>();
        headers.forEach((k, v) -> h.put(k, v.get(0)));
        journal.add(map("method", method, "path", path, "headers", h, "body", body.length() > 2000 ? body.substring(0, 2000) : body, "status", status));
        if (journal.size() > 300) journal.remove(0);
    }

    /** One request: method, path groups, query, headers and body (JSON parsed on demand). */
    static final class Req {
        final StubServer server;
        final String method, body;
        final Matcher m;
        final Headers headers;
        final Map<String, String> query = new LinkedHashMap<>();
        final String rawQuery, remote;
        private final Function<String, Reply> bad;

        Req(StubServer server, HttpExchange ex, String method, Matcher m, String body, Function<String, Reply> bad) {
            this.server = server;
            this.method = method;
            this.m = m;
            this.body = body;
            this.bad = bad;
            headers = ex.getRequestHeaders();
            remote = ex.getRemoteAddress().getAddress().getHostAddress();
            rawQuery = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            query.putAll(form(rawQuery));
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** Answers early with the route's malformed-request reply. */
        Reply bad(String why) {
            return bad.apply(why);
        }

        /** The body as a JSON object; anything else is a malformed request. */
        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            try {
                Object o = GSON.fromJson(body, Object.class);
                if (o instanceof Map) return (Map<String, Object>) o;
            } catch (RuntimeException ignored) {
            }
            throw bad("body is not a JSON object");
        }

        /** A non-blank string field of the body, or the malformed-request reply. */
        String need(Map<String, Object> j, String key) {
            String v = str(j.get(key));
            if (v == null || v.trim().isEmpty()) throw bad("missing field '" + key + "'");
            return v;
        }

        /** A list field of the body, or the malformed-request reply. */
        List<Object> needList(Map<String, Object> j, String key) {
            Object v = j.get(key);
            if (!(v instanceof List)) throw bad("missing list '" + key + "'");
            return list(v);
        }
    }

    /** A reply; thrown to answer early. */
    static final class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            super(null, null, false, false);
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object o) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String type, String s) {
            return new Reply(status, type, s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String location) {
            Reply r = new Reply(302, "text/plain", new byte[0]);
            r.headers.put("Location", location);
            return r;
        }
    }

    // ---- small JSON helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    /** A JSON value as text: numbers without a needless ".0", null stays null. */
    static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? null : String.valueOf(o);
    }

    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return m;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ---- TLS for sign-in: a self-signed certificate for 127.0.0.1, trusted by this JVM ----

    private static SSLContext tls() throws IOException {
        try {
            Path dir = Files.createTempDirectory("stub-tls"), ks = dir.resolve("stub.p12");
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                    "-keystore", ks.toString(), "-storepass", "stubpass", "-keypass", "stubpass")
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks.toFile())) {
                store.load(in, "stubpass".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(store, "stubpass".toCharArray());
            SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
            server.init(kmf.getKeyManagers(), null, null);
            trust((X509Certificate) store.getCertificate("stub"));
            return server;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Adds the certificate to what HttpsURLConnection (AppAuth's connection) trusts, keeping the usual roots. */
    private static void trust(X509Certificate cert) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        X509TrustManager roots = (X509TrustManager) tmf.getTrustManagers()[0];
        X509TrustManager both = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] c, String a) throws java.security.cert.CertificateException {
                roots.checkClientTrusted(c, a);
            }

            public void checkServerTrusted(X509Certificate[] c, String a) throws java.security.cert.CertificateException {
                if (c.length > 0 && c[0].equals(cert)) return;
                roots.checkServerTrusted(c, a);
            }

            public X509Certificate[] getAcceptedIssuers() {
                return roots.getAcceptedIssuers();
            }
        };
        SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
        client.init(null, new TrustManager[]{both}, null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }
}
