/*
 * Stand-in for libmarssdk, the MARS scan engine behind com.pelsavio.mars.marssdk.scan.ScanEngine and
 * com.pelsavio.mars.marssdk.task.Scheduler (the real one can't be had).
 * Verdicts: a file or app is judged against threats.txt kept beside this file (the built-in local
 * signatures) and the pattern the engine keeps in the ScanCtx pattern folder (msdkaos.ptn, deployed
 * from the app's assets and replaced by pattern updates). With the cloud bit the engine also asks
 * the MARS query server (queryDomain + queryPath). All network goes through the SDK's own
 * com.pelsavio.mars.marssdk.update.HttpGet, as the real engine does.
 *   update:  GET <domain><path>?id=<pattern id>&version=<current version>  ->  text/plain
 *            "id=...\nversion=...\n" then one row a line: package|virusName|scamCategory|...
 *   query:   POST <queryDomain><queryPath>, multipart fields pkgname, filename, sha1  ->  JSON
 *            {"results":[{"package":"...","virusName":"...","scamCategory":"..."}]} (unlisted = clean)
 *   special patterns (downloadPattern.ams): GET <url><path><pattern_id>?version=<current>, saved as is
 * Built by scripts/build-natives.sh into <build-dir>/native/libmarssdk.so.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <ctype.h>
#include <fnmatch.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#ifndef STUB_DIR
#define STUB_DIR "."
#endif

#define ENGINE_VERSION "6.5.1042"
#define INITIAL_PATTERN_VERSION "1.100.00"
#define PATTERN_FILE "msdkaos.ptn"

/* ScanEngine.STATUS_* */
enum { ST_STOPPED = 0, ST_STARTED = 1, ST_UPDATING = 2, ST_SCANNING = 4 };
/* UpdateResult codes (UpdatePatternTask.strUpdateResult) */
enum { UPD_SUCCESS = 1, UPD_ALREADY_LATEST = 4, UPD_NETWORK_ERROR = 5, UPD_NOMORE_SPACE = 6,
       UPD_NOPATTERNFOUND = 9, UPD_ENGINESTOPPED = 10, UPD_CANCELLED = 100 };
/* ScanResult status bits */
#define LOCAL_SCANNED 0x4L
#define MARS_SCANNED 0x80L
#define MARS_ENETWORK 0x400L
#define MARS_EPARSERESULT 0x2000L
#define SCAN_CANCELLED 0x1L

typedef struct { char kind[8]; char key[256]; char name[128]; char type[64]; } Entry;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Entry *entries; static int n_entries, builtin_entries;
static char pattern_version[64] = INITIAL_PATTERN_VERSION;
static char pattern_folder[1024], domain[512], path[256], pattern_id[64];
static char query_domain[512], query_path[256], au_domain[512], au_path[256], proxy[256], error_msg[256] = "";
static char telemetry_auth[256];
static int timeout_ms = 30000, retries = 2, status = ST_STOPPED, events_sent;
static volatile int cancel_update, cancel_gen;
static jobject listener;

/* ---- small helpers ---- */

static char *trim(char *s) {
    while (isspace((unsigned char) *s)) s++;
    char *e = s + strlen(s);
    while (e > s && isspace((unsigned char) e[-1])) *--e = 0;
    return s;
}

static void jcopy(JNIEnv *env, jstring js, char *out, size_t n) {
    out[0] = 0;
    if (js == NULL) return;
    const char *s = (*env)->GetStringUTFChars(env, js, NULL);
    snprintf(out, n, "%s", s);
    (*env)->ReleaseStringUTFChars(env, js, s);
}

/* obj.<getter>() as a C string */
static void jget(JNIEnv *env, jobject obj, const char *getter, char *out, size_t n) {
    jclass c = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, c, getter, "()Ljava/lang/String;");
    out[0] = 0;
    if (m == NULL) { (*env)->ExceptionClear(env); return; }
    jcopy(env, (jstring) (*env)->CallObjectMethod(env, obj, m), out, n);
}

static int jgeti(JNIEnv *env, jobject obj, const char *getter) {
    jclass c = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, c, getter, "()I");
    if (m == NULL) { (*env)->ExceptionClear(env); return 0; }
    return (*env)->CallIntMethod(env, obj, m);
}

static void url_encode(const char *in, char *out, size_t ol) {
    static const char hex[] = "0123456789ABCDEF";
    size_t o = 0;
    for (; *in && o + 4 < ol; in++) {
        unsigned char c = (unsigned char) *in;
        if (isalnum(c) || c == '-' || c == '.' || c == '_' || c == '~') out[o++] = (char) c;
        else { out[o++] = '%'; out[o++] = hex[c >> 4]; out[o++] = hex[c & 15]; }
    }
    out[o] = 0;
}

/* ---- SHA-1 of a file, hex ---- */

#define ROL(v, b) (((v) << (b)) | ((v) >> (32 - (b))))
static void sha1_block(uint32_t h[5], const unsigned char *p) {
    uint32_t w[80], a = h[0], b = h[1], c = h[2], d = h[3], e = h[4];
    for (int i = 0; i < 16; i++) w[i] = (uint32_t) p[4 * i] << 24 | p[4 * i + 1] << 16 | p[4 * i + 2] << 8 | p[4 * i + 3];
    for (int i = 16; i < 80; i++) w[i] = ROL(w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16], 1);
    for (int i = 0; i < 80; i++) {
        uint32_t f, k;
        if (i < 20) { f = (b & c) | (~b & d); k = 0x5A827999; }
        else if (i < 40) { f = b ^ c ^ d; k = 0x6ED9EBA1; }
        else if (i < 60) { f = (b & c) | (b & d) | (c & d); k = 0x8F1BBCDC; }
        else { f = b ^ c ^ d; k = 0xCA62C1D6; }
        uint32_t t = ROL(a, 5) + f + e + k + w[i];
        e = d; d = c; c = ROL(b, 30); b = a; a = t;
    }
    h[0] += a; h[1] += b; h[2] += c; h[3] += d; h[4] += e;
}

/* 0 and the digest in out (41 chars) when the file could be read */
static int sha1_file(const char *file, char *out) {
    FILE *f = fopen(file, "rb");
    if (f == NULL) return -1;
    uint32_t h[5] = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};
    unsigned char buf[64]; size_t n; uint64_t total = 0;
    while ((n = fread(buf, 1, 64, f)) == 64) { sha1_block(h, buf); total += 64; }
    fclose(f);
    total += n;
    buf[n++] = 0x80;
    if (n > 56) { memset(buf + n, 0, 64 - n); sha1_block(h, buf); n = 0; }
    memset(buf + n, 0, 56 - n);
    for (int i = 0; i < 8; i++) buf[56 + i] = (unsigned char) ((total * 8) >> (56 - 8 * i));
    sha1_block(h, buf);
    for (int i = 0; i < 5; i++) sprintf(out + 8 * i, "%08x", h[i]);
    return 0;
}

/* ---- the signature list ---- */

static void add_entry(const char *kind, const char *key, const char *name, const char *type) {
    Entry *grown = realloc(entries, sizeof(Entry) * (n_entries + 1));
    if (grown == NULL) return;
    entries = grown;
    Entry *e = &entries[n_entries++];
    snprintf(e->kind, sizeof e->kind, "%s", kind);
    snprintf(e->key, sizeof e->key, "%s", key);
    snprintf(e->name, sizeof e->name, "%s", name);
    snprintf(e->type, sizeof e->type, "%s", type);
    for (char *p = e->key; *p && strcmp(kind, "sha1") == 0; p++) *p = (char) tolower((unsigned char) *p);
}

/* threats.txt: "kind:value  virusName  majorType[:minorType...]" a line */
static void load_builtin(void) {
    n_entries = 0;
    FILE *f = fopen(STUB_DIR "/threats.txt", "r");
    if (f != NULL) {
        char line[1024];
        while (fgets(line, sizeof line, f)) {
            char *l = trim(line), kv[300], name[128], type[64];
            if (*l == 0 || *l == '#' || sscanf(l, "%299s %127s %63s", kv, name, type) != 3) continue;
            char *colon = strchr(kv, ':');
            if (colon == NULL) continue;
            *colon = 0;
            add_entry(kv, colon + 1, name, type);
        }
        fclose(f);
    }
    builtin_entries = n_entries;
}

/* The pattern text (server format) into the list; its version into ver. -1 when it has none. */
static int parse_pattern(char *text, char *ver, size_t vl, int add) {
    int found = -1;
    char *save = NULL;
    for (char *line = strtok_r(text, "\n", &save); line; line = strtok_r(NULL, "\n", &save)) {
        char *l = trim(line);
        if (strncmp(l, "version=", 8) == 0) { snprintf(ver, vl, "%s", l + 8); found = 0; continue; }
        if (*l == 0 || *l == '#' || strncmp(l, "id=", 3) == 0 || !add) continue;
        char *f[3] = {l, "", ""};
        for (int i = 1; i < 3; i++) {
            char *bar = strchr(f[i - 1], '|');
            if (bar == NULL) break;
            *bar = 0; f[i] = bar + 1;
        }
        char *bar = strchr(f[2], '|');
        if (bar) *bar = 0;
        if (*f[0] && *f[1]) add_entry("pkg", f[0], f[1], *f[2] ? "Malware:SCAM" : "Malware");
    }
    return found;
}

static char *read_file(const char *file, long *len) {
    FILE *f = fopen(file, "rb");
    if (f == NULL) return NULL;
    fseek(f, 0, SEEK_END); long n = ftell(f); fseek(f, 0, SEEK_SET);
    char *buf = malloc(n + 1);
    if (buf && fread(buf, 1, n, f) != (size_t) n) { free(buf); buf = NULL; }
    fclose(f);
    if (buf) { buf[n] = 0; if (len) *len = n; }
    return buf;
}

/* Reloads the list: the built-in signatures plus the pattern in the pattern folder. */
static int load_pattern(void) {
    char file[1200];
    snprintf(file, sizeof file, "%s/%s", pattern_folder, PATTERN_FILE);
    load_builtin();
    char *text = read_file(file, NULL);
    if (text == NULL) return -1;
    char ver[64] = "";
    int rc = parse_pattern(text, ver, sizeof ver, 1);
    free(text);
    if (rc == 0) snprintf(pattern_version, sizeof pattern_version, "%s", ver);
    return rc;
}

/* The first entry matching the package, the file's name or its SHA-1; NULL when clean. */
static const Entry *judge(const char *pkg, const char *file, const char *sha) {
    const char *base = file ? strrchr(file, '/') : NULL;
    base = base ? base + 1 : file;
    int have_sha = *sha != 0;
    for (int i = 0; i < n_entries; i++) {
        const Entry *e = &entries[i];
        if (strcmp(e->kind, "pkg") == 0 && pkg && strcmp(e->key, pkg) == 0) return e;
        if (strcmp(e->kind, "name") == 0 && base && fnmatch(e->key, base, FNM_CASEFOLD) == 0) return e;
        if (strcmp(e->kind, "sha1") == 0 && have_sha && strcmp(e->key, sha) == 0) return e;
    }
    return NULL;
}

/* ---- HTTP through com.pelsavio.mars.marssdk.update.HttpGet ---- */

typedef struct { int ok; int code; char *body; long len; char err[200]; } Http;

static Http http(JNIEnv *env, const char *url, const char *post, size_t post_len) {
    Http r = {0, 0, NULL, 0, ""};
    jclass c = (*env)->FindClass(env, "com/pelsavio/mars/marssdk/update/HttpGet");
    if (c == NULL) { (*env)->ExceptionClear(env); snprintf(r.err, sizeof r.err, "no HttpGet"); return r; }
    jstring jurl = (*env)->NewStringUTF(env, url), jproxy = (*env)->NewStringUTF(env, proxy),
            empty = (*env)->NewStringUTF(env, "");
    jobject resp;
    if (post == NULL) {
        jmethodID m = (*env)->GetStaticMethodID(env, c, "httpGet",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIILjava/lang/String;Ljava/lang/String;)Lcom/pelsavio/mars/marssdk/update/HttpResponse;");
        resp = (*env)->CallStaticObjectMethod(env, c, m, jurl, jproxy, empty, empty, timeout_ms, retries, 0, NULL, empty);
    } else {
        jbyteArray body = (*env)->NewByteArray(env, (jsize) post_len);
        (*env)->SetByteArrayRegion(env, body, 0, (jsize) post_len, (const jbyte *) post);
        jmethodID m = (*env)->GetStaticMethodID(env, c, "httpPost",
            "(Ljava/lang/String;[BLjava/lang/String;Ljava/lang/String;Ljava/lang/String;IIILjava/lang/String;Ljava/lang/String;)Lcom/pelsavio/mars/marssdk/update/HttpResponse;");
        resp = (*env)->CallStaticObjectMethod(env, c, m, jurl, body, jproxy, empty, empty, timeout_ms, retries, 0, NULL, empty);
    }
    if ((*env)->ExceptionCheck(env) || resp == NULL) {
        (*env)->ExceptionClear(env); snprintf(r.err, sizeof r.err, "request failed"); return r;
    }
    jclass rc = (*env)->GetObjectClass(env, resp);
    r.code = (*env)->GetIntField(env, resp, (*env)->GetFieldID(env, rc, "responseCode", "I"));
    int error = (*env)->GetIntField(env, resp, (*env)->GetFieldID(env, rc, "errorCode", "I"));
    jcopy(env, (jstring) (*env)->GetObjectField(env, resp, (*env)->GetFieldID(env, rc, "errorMsg", "Ljava/lang/String;")), r.err, sizeof r.err);
    jbyteArray content = (jbyteArray) (*env)->GetObjectField(env, resp, (*env)->GetFieldID(env, rc, "content", "[B"));
    if (content != NULL) {
        r.len = (*env)->GetArrayLength(env, content);
        r.body = malloc(r.len + 1);
        (*env)->GetByteArrayRegion(env, content, 0, (jsize) r.len, (jbyte *) r.body);
        r.body[r.len] = 0;
    }
    r.ok = error == 0 && r.code >= 200 && r.code < 300 && r.body != NULL;
    if (!r.ok && !r.err[0]) snprintf(r.err, sizeof r.err, "HTTP %d", r.code);
    return r;
}

/* ---- ScanEngine natives ---- */

static int telemetry;

static void system_util(JNIEnv *env, const char *method) {
    jclass c = (*env)->FindClass(env, "com/pelsavio/mars/marssdk/scan/SystemUtil");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, method, "()V") : NULL;
    if (m) (*env)->CallStaticVoidMethod(env, c, m);
    (*env)->ExceptionClear(env);
}

JNIEXPORT jboolean JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_startEngine(JNIEnv *env, jobject self, jobject ctx, jobject lsn) {
    pthread_mutex_lock(&lock);
    jget(env, ctx, "getPatternFolder", pattern_folder, sizeof pattern_folder);
    jget(env, ctx, "getDomain", domain, sizeof domain);
    jget(env, ctx, "getPath", path, sizeof path);
    jget(env, ctx, "getId", pattern_id, sizeof pattern_id);
    jget(env, ctx, "getQueryDomain", query_domain, sizeof query_domain);
    jget(env, ctx, "getQueryPath", query_path, sizeof query_path);
    jget(env, ctx, "getProxy", proxy, sizeof proxy);
    jget(env, ctx, "getAuDomein", au_domain, sizeof au_domain);
    jget(env, ctx, "getAuPath", au_path, sizeof au_path);
    int t = jgeti(env, ctx, "getTimeout"), r = jgeti(env, ctx, "getRetry");
    if (t > 0) timeout_ms = t;
    if (r > 0) retries = r;
    if (listener) (*env)->DeleteGlobalRef(env, listener);
    listener = lsn ? (*env)->NewGlobalRef(env, lsn) : NULL;
    snprintf(pattern_version, sizeof pattern_version, "%s", INITIAL_PATTERN_VERSION);
    /* Like the real engine, it does not start without a pattern in its folder. */
    int ok = load_pattern() == 0;
    status = ok ? ST_STARTED : ST_STOPPED;
    snprintf(error_msg, sizeof error_msg, ok ? "" : "no pattern in %s", pattern_folder);
    pthread_mutex_unlock(&lock);
    /* With the telemetry feature (PATRONUS_TELEMETRY) the engine watches app installs (XDR). */
    telemetry = ok && (jgeti(env, ctx, "getPatronusFeature") & 16);
    if (telemetry) system_util(env, "startAppMonitor");
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_stopEngine(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    status = ST_STOPPED;
    if (listener) { (*env)->DeleteGlobalRef(env, listener); listener = NULL; }
    pthread_mutex_unlock(&lock);
    if (telemetry) system_util(env, "stopAppMonitor");
    telemetry = 0;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_getEngineStatus(JNIEnv *env, jobject self) { return status; }

JNIEXPORT jstring JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_getErrorMsg(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, error_msg);
}

JNIEXPORT jstring JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_getEngineVersion(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, ENGINE_VERSION);
}

JNIEXPORT jstring JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_getPatternVersion(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, pattern_version);
}

/* XDR behaviour events (AppMonitorReceiver): counted; this engine uploads no telemetry. */
JNIEXPORT void JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_sendEvent(JNIEnv *env, jobject self, jobject bundle) {
    if (bundle != NULL) events_sent++;
}

static jobject update_result(JNIEnv *env, int code, const char *net_err) {
    jclass c = (*env)->FindClass(env, "com/pelsavio/mars/marssdk/update/UpdateResult");
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "(ILjava/lang/String;Ljava/lang/String;)V");
    char info[128];
    snprintf(info, sizeof info, "%s (%d entries)", pattern_version, n_entries - builtin_entries);
    return (*env)->NewObject(env, c, init, code, net_err ? (*env)->NewStringUTF(env, net_err) : NULL,
                             (*env)->NewStringUTF(env, info));
}

/* Fetches the pattern from url; a new version replaces msdkaos.ptn and is loaded. */
static jobject do_update(JNIEnv *env, const char *base, const char *sub) {
    if (status == ST_STOPPED) return update_result(env, UPD_ENGINESTOPPED, NULL);
    if (!*base) return update_result(env, UPD_NOPATTERNFOUND, NULL);
    cancel_update = 0;
    char id[128], ver[128], url[1400];
    url_encode(pattern_id, id, sizeof id);
    url_encode(pattern_version, ver, sizeof ver);
    snprintf(url, sizeof url, "%s%s%sid=%s&version=%s", base, sub, strchr(sub, '?') ? "&" : "?", id, ver);
    status = ST_UPDATING;
    Http r = http(env, url, NULL, 0);
    status = ST_STARTED;
    if (cancel_update) { free(r.body); return update_result(env, UPD_CANCELLED, NULL); }
    if (!r.ok) { jobject o = update_result(env, UPD_NETWORK_ERROR, r.err); free(r.body); return o; }
    char *copy = strdup(r.body), newver[64] = "";
    int has = parse_pattern(copy, newver, sizeof newver, 0) == 0;
    free(copy);
    if (!has) { free(r.body); return update_result(env, UPD_NOPATTERNFOUND, NULL); }
    if (strcmp(newver, pattern_version) == 0) { free(r.body); return update_result(env, UPD_ALREADY_LATEST, NULL); }
    pthread_mutex_lock(&lock);
    char file[1200], tmp[1210];
    snprintf(file, sizeof file, "%s/%s", pattern_folder, PATTERN_FILE);
    snprintf(tmp, sizeof tmp, "%s.new", file);
    FILE *f = fopen(tmp, "wb");
    int written = f && fwrite(r.body, 1, r.len, f) == (size_t) r.len;
    if (f) fclose(f);
    free(r.body);
    if (!written || rename(tmp, file) != 0) { remove(tmp); pthread_mutex_unlock(&lock); return update_result(env, UPD_NOMORE_SPACE, NULL); }
    load_pattern();
    pthread_mutex_unlock(&lock);
    if (listener) {
        jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onPatternUpdated", "(Ljava/lang/String;)V");
        if (m) (*env)->CallVoidMethod(env, listener, m, (*env)->NewStringUTF(env, pattern_version));
        (*env)->ExceptionClear(env);
    }
    return update_result(env, UPD_SUCCESS, NULL);
}

JNIEXPORT jobject JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_updatePattern(JNIEnv *env, jobject self) {
    return do_update(env, domain, path);
}

/* The AU server takes the same request at ScanCtx's auDomain + auPath. */
JNIEXPORT jobject JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_updatePatternFromAU(JNIEnv *env, jobject self) {
    return do_update(env, au_domain, au_path);
}

JNIEXPORT void JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_cancelUpdate(JNIEnv *env, jobject self) { cancel_update = 1; }

/* Scans running now end as cancelled; later ones run normally. */
JNIEXPORT void JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_cancelScanJobs(JNIEnv *env, jobject self) { cancel_gen++; }

static void put(JNIEnv *env, jobject res, jmethodID add, const char *k, const char *v) {
    (*env)->CallVoidMethod(env, res, add, (*env)->NewStringUTF(env, k), (*env)->NewStringUTF(env, v));
}

/* The value of "key":"..." following from in json, into out. */
static int json_str(const char *from, const char *key, char *out, size_t n) {
    char pat[64];
    snprintf(pat, sizeof pat, "\"%s\":\"", key);
    const char *p = strstr(from, pat);
    out[0] = 0;
    if (p == NULL) return -1;
    p += strlen(pat);
    size_t i = 0;
    for (; *p && *p != '"' && i + 1 < n; p++) out[i++] = *p;
    out[i] = 0;
    return 0;
}

/* Asks the query server about the sample; 0 and the MARS result keys set on res when answered. */
static long cloud_query(JNIEnv *env, jobject res, jmethodID add, const char *pkg, const char *file, const char *sha) {
    if (!*query_domain) return MARS_ENETWORK;
    static const char *B = "----------bWFycyBxdWVyeQ0----------"; /* HttpGet's boundary */
    const char *base = file ? strrchr(file, '/') : NULL;
    char body[2048], url[800];
    snprintf(body, sizeof body,
             "--%s\r\nContent-Disposition: form-data; name=\"pkgname\"\r\n\r\n%s\r\n"
             "--%s\r\nContent-Disposition: form-data; name=\"filename\"\r\n\r\n%s\r\n"
             "--%s\r\nContent-Disposition: form-data; name=\"sha1\"\r\n\r\n%s\r\n--%s--\r\n",
             B, pkg ? pkg : "", B, base ? base + 1 : (file ? file : ""), B, sha, B);
    snprintf(url, sizeof url, "%s%s", query_domain, query_path);
    Http r = http(env, url, body, strlen(body));
    if (!r.ok) { free(r.body); return MARS_ENETWORK; }
    if (strstr(r.body, "\"results\"") == NULL) { free(r.body); return MARS_EPARSERESULT; }
    char pat[300], vn[128], scam[64];
    snprintf(pat, sizeof pat, "\"package\":\"%s\"", pkg ? pkg : "");
    const char *hit = pkg && *pkg ? strstr(r.body, pat) : NULL;
    if (hit && json_str(hit, "virusName", vn, sizeof vn) == 0) {
        json_str(hit, "scamCategory", scam, sizeof scam);
        put(env, res, add, "8102", "400");
        put(env, res, add, "8103", vn);
        put(env, res, add, "8104", "Malware");
        put(env, res, add, "8106", *scam ? "1" : "0");
        put(env, res, add, "8603", scam);
        put(env, res, add, "a102", "3");
    } else {
        put(env, res, add, "8102", "100");
        put(env, res, add, "a102", "0");
    }
    free(r.body);
    return 0;
}

static void set_str(JNIEnv *env, jobject res, jclass c, const char *m, const char *v) {
    jmethodID id = (*env)->GetMethodID(env, c, m, "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, res, id, (*env)->NewStringUTF(env, v));
}

/* Judges one sample: bit 1 of scanType the local list, bit 2 the query server. */
JNIEXPORT jobject JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_scanFileBlocked(JNIEnv *env, jobject self, jobject task, jint prio, jint scan_type) {
    jclass rc = (*env)->FindClass(env, "com/pelsavio/mars/marssdk/scan/ScanResult");
    jobject res = (*env)->NewObject(env, rc, (*env)->GetMethodID(env, rc, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, rc, "addResult", "(Ljava/lang/String;Ljava/lang/String;)V");
    struct timespec t0, t1;
    clock_gettime(CLOCK_MONOTONIC, &t0);
    char file[1024], pkg[256], key[128], sha[41] = "";
    jget(env, task, "getPath", file, sizeof file);
    jget(env, task, "getPkgName", pkg, sizeof pkg);
    jget(env, task, "getKey", key, sizeof key);
    long st = 0;
    set_str(env, res, rc, "setPath", file);
    if (*pkg) set_str(env, res, rc, "setPkgName", pkg);
    if (*file) sha1_file(file, sha);
    int gen = cancel_gen;
    status = ST_SCANNING;
    if (scan_type & 1) {
        pthread_mutex_lock(&lock);
        const Entry *e = judge(pkg, file, sha);
        char vn[200] = "";
        if (e) snprintf(vn, sizeof vn, "%s:%s", e->name, e->type);
        pthread_mutex_unlock(&lock);
        if (*vn) set_str(env, res, rc, "setLocalVirusName", vn);
        st |= LOCAL_SCANNED;
    }
    if (scan_type & 2) {
        long q = cloud_query(env, res, add, pkg, file, sha);
        st |= MARS_SCANNED | q;
        if (q) set_str(env, res, rc, "setCloudQueryErrorMsg", q == MARS_ENETWORK ? "network error" : "bad reply");
    }
    status = ST_STARTED;
    if (gen != cancel_gen) st |= SCAN_CANCELLED;
    /* the task key: the caller's cached one, else the sample's SHA-1 */
    set_str(env, res, rc, "setKey", *key ? key : sha);
    clock_gettime(CLOCK_MONOTONIC, &t1);
    char elapse[40];
    snprintf(elapse, sizeof elapse, "%lldns", (long long) (t1.tv_sec - t0.tv_sec) * 1000000000LL + (t1.tv_nsec - t0.tv_nsec));
    (*env)->SetObjectField(env, res, (*env)->GetFieldID(env, rc, "elapse", "Ljava/lang/String;"), (*env)->NewStringUTF(env, elapse));
    (*env)->CallVoidMethod(env, res, (*env)->GetMethodID(env, rc, "setScanStatus", "(J)V"), (jlong) st);
    return res;
}

/* downloadPattern.ams: GET url + path + pattern_id into save_pattern_path. */
JNIEXPORT jobject JNICALL Java_com_pelsavio_mars_marssdk_scan_ScanEngine_triggerPTaskBlocked(JNIEnv *env, jobject self, jobject info) {
    jclass pc = (*env)->FindClass(env, "com/pelsavio/mars/marssdk/scan/PTaskResult");
    jobject res = (*env)->NewObject(env, pc, (*env)->GetMethodID(env, pc, "<init>", "()V"));
    jmethodID set = (*env)->GetMethodID(env, pc, "setKey", "(Ljava/lang/String;Ljava/lang/String;)V");
    jmethodID param = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, info), "getParamByKey", "(Ljava/lang/String;)Ljava/lang/String;");
    char type[64], url[512], sub[256], id[64], cur[64], save[1024], full[1024];
    jget(env, info, "getType", type, sizeof type);
#define P(k, out) jcopy(env, (jstring) (*env)->CallObjectMethod(env, info, param, (*env)->NewStringUTF(env, k)), out, sizeof out)
    P("url", url); P("path", sub); P("pattern_id", id); P("pattern_version", cur); P("save_pattern_path", save);
#undef P
    int err = 2; const char *msg = "unsupported task";
    if (strcmp(type, "downloadPattern.ams") == 0 && *url && *save) {
        snprintf(full, sizeof full, "%s%s%s?version=%s", url, sub, id, cur);
        Http r = http(env, full, NULL, 0);
        char ver[64] = "";
        if (!r.ok) { msg = "network error"; }
        else {
            char *copy = strdup(r.body);
            parse_pattern(copy, ver, sizeof ver, 0);
            free(copy);
            if (*ver && strcmp(ver, cur) == 0) { err = 1; msg = "already latest"; }
            else {
                FILE *f = fopen(save, "wb");
                if (f && fwrite(r.body, 1, r.len, f) == (size_t) r.len) { err = 0; msg = ""; }
                else msg = "cannot write pattern";
                if (f) fclose(f);
            }
        }
        free(r.body);
        char ptn[160];
        snprintf(ptn, sizeof ptn, "{\"full\":{\"version\":\"%s\"}}", ver);
        (*env)->CallVoidMethod(env, res, set, (*env)->NewStringUTF(env, "ptn_info"), (*env)->NewStringUTF(env, ptn));
    }
    char no[8];
    snprintf(no, sizeof no, "%d", err);
    (*env)->CallVoidMethod(env, res, set, (*env)->NewStringUTF(env, "keyErrorNo"), (*env)->NewStringUTF(env, no));
    (*env)->CallVoidMethod(env, res, set, (*env)->NewStringUTF(env, "keyErrorMsg"), (*env)->NewStringUTF(env, msg));
    return res;
}

/* ---- Scheduler ---- */

/* _updateEngineContext.ams takes new engine settings (UploadTelemetryAuth) from params. */
JNIEXPORT jint JNICALL Java_com_pelsavio_mars_marssdk_task_Scheduler_scheduleTask(JNIEnv *env, jclass cls, jstring jscript, jint delay, jint interval, jobject params) {
    char script[128];
    jcopy(env, jscript, script, sizeof script);
    if (status == ST_STOPPED) return UPD_ENGINESTOPPED;
    if (strcmp(script, "_updateEngineContext.ams") != 0 || params == NULL) return -1;
    jmethodID get = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, params), "getString", "(Ljava/lang/String;)Ljava/lang/String;");
    jcopy(env, (jstring) (*env)->CallObjectMethod(env, params, get, (*env)->NewStringUTF(env, "UploadTelemetryAuth")), telemetry_auth, sizeof telemetry_auth);
    return 100;
}
