/*
 * Stand-in for libtmwtp, the URL-rating library behind
 * com.pelsavio.tmmssuite.wtp.urlcheck.jni.TmmsJni (the real one can't be had).
 * getURLInfo splits a URL into host and path, getRequestURL builds the rating request to the WRS
 * address the app passes (the stand-in server's /wrs/<locale>/rating), and parseResponse rates the
 * host named in the reply (<host>h</host> or host=h) against ratings.txt kept beside this file.
 * Built by scripts/build-natives.sh into <build-dir>/native/libtmwtp.so.
 */
#include <jni.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#ifndef STUB_DIR
#define STUB_DIR "."
#endif

static void lower(char *s) { for (; *s; s++) *s = (char) tolower((unsigned char) *s); }

/* The host part of url (with any port) into host, the rest (at least "/") into path. */
static int split_url(const char *url, char *host, size_t hl, char *path, size_t pl) {
    const char *p = strstr(url, "://");
    p = p ? p + 3 : url;
    size_t n = strcspn(p, "/?#");
    if (n == 0 || n >= hl) return -1;
    memcpy(host, p, n); host[n] = 0;
    const char *rest = p + n;
    if (*rest == '/') snprintf(path, pl, "%s", rest);
    else snprintf(path, pl, "/%s", rest);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_pelsavio_tmmssuite_wtp_urlcheck_jni_TmmsJni_getURLInfo(JNIEnv *env, jclass cls, jstring jurl) {
    if (jurl == NULL) return -1;
    const char *url = (*env)->GetStringUTFChars(env, jurl, NULL);
    char host[512], path[2048];
    int rc = split_url(url, host, sizeof host, path, sizeof path);
    (*env)->ReleaseStringUTFChars(env, jurl, url);
    if (rc != 0) return rc;
    jstring h = (*env)->NewStringUTF(env, host), p = (*env)->NewStringUTF(env, path);
    jmethodID m = (*env)->GetStaticMethodID(env, cls, "cb_tmmsGetHostPath", "(Ljava/lang/String;Ljava/lang/String;)V");
    if (m == NULL) return -2;
    (*env)->CallStaticVoidMethod(env, cls, m, h, p);
    return 0;
}

static void url_encode(const char *in, char *out, size_t ol) {
    static const char hex[] = "0123456789ABCDEF";
    size_t o = 0;
    for (; *in && o + 4 < ol; in++) {
        unsigned char c = (unsigned char) *in;
        if (isalnum(c) || c == '-' || c == '.' || c == '_' || c == '~' || c == ':') out[o++] = (char) c;
        else { out[o++] = '%'; out[o++] = hex[c >> 4]; out[o++] = hex[c & 15]; }
    }
    out[o] = 0;
}

static void url_decode(const char *in, size_t n, char *out, size_t ol) {
    size_t o = 0;
    for (size_t i = 0; i < n && o + 1 < ol; i++) {
        if (in[i] == '%' && i + 2 < n && isxdigit((unsigned char) in[i + 1]) && isxdigit((unsigned char) in[i + 2])) {
            char hx[3] = {in[i + 1], in[i + 2], 0};
            out[o++] = (char) strtol(hx, NULL, 16); i += 2;
        } else out[o++] = in[i] == '+' ? ' ' : in[i];
    }
    out[o] = 0;
}

/* getRequestURL(host, path, port, wrsUrl, isReputation): "<wrsUrl>?host=..&path=..&port=.." */
JNIEXPORT jstring JNICALL Java_com_pelsavio_tmmssuite_wtp_urlcheck_jni_TmmsJni_getRequestURL(JNIEnv *env, jclass cls,
        jstring jhost, jstring jpath, jstring jport, jstring jwrs, jboolean isReputation) {
    if (jhost == NULL || jwrs == NULL) return NULL;
    const char *host = (*env)->GetStringUTFChars(env, jhost, NULL);
    const char *path = jpath ? (*env)->GetStringUTFChars(env, jpath, NULL) : "/";
    const char *port = jport ? (*env)->GetStringUTFChars(env, jport, NULL) : "80";
    const char *wrs = (*env)->GetStringUTFChars(env, jwrs, NULL);
    char eh[1600], ep[6200], buf[9000];
    url_encode(host, eh, sizeof eh);
    url_encode(path, ep, sizeof ep);
    snprintf(buf, sizeof buf, "%s%shost=%s&path=%s&port=%s", wrs, strchr(wrs, '?') ? "&" : "?", eh, ep, port);
    (*env)->ReleaseStringUTFChars(env, jhost, host);
    if (jpath) (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (jport) (*env)->ReleaseStringUTFChars(env, jport, port);
    (*env)->ReleaseStringUTFChars(env, jwrs, wrs);
    return (*env)->NewStringUTF(env, buf);
}

/* The host the reply answers for: "<host>h</host>" or "host=h" (up to & or a line end). */
static int reply_host(const char *q, char *out, size_t ol) {
    const char *p = strstr(q, "<host>");
    size_t n;
    if (p) { p += 6; n = strcspn(p, "<"); }
    else {
        for (p = q; (p = strstr(p, "host=")) != NULL && p != q && strchr("&?\n", p[-1]) == NULL; p++) ;
        if (p == NULL) return -1;
        p += 5; n = strcspn(p, "&\r\n");
    }
    url_decode(p, n, out, ol);
    return out[0] ? 0 : -1;
}

/*
 * ratings.txt: "host category score risk" a line, '#' starts a comment, first match wins; a host
 * matches itself and its subdomains, "*" matches any.
 */
static int rate(const char *host, int *cat, int *score, int *risk) {
    const char *file = getenv("TMWTP_RATINGS");
    FILE *f = fopen(file ? file : STUB_DIR "/ratings.txt", "r");
    if (f == NULL) return -1;
    char line[1024], pat[512];
    int found = -1;
    while (found != 0 && fgets(line, sizeof line, f)) {
        char *hash = strchr(line, '#');
        if (hash) *hash = 0;
        int c, s, r;
        if (sscanf(line, "%511s %i %i %i", pat, &c, &s, &r) != 4) continue;
        lower(pat);
        size_t hl = strlen(host), pl = strlen(pat);
        if (strcmp(pat, "*") == 0 || (hl >= pl && strcmp(host + hl - pl, pat) == 0 && (hl == pl || host[hl - pl - 1] == '.'))) {
            *cat = c; *score = s; *risk = r; found = 0;
        }
    }
    fclose(f);
    return found;
}

/* parseResponse(reply): rates the host the rating server's reply names. */
JNIEXPORT jint JNICALL Java_com_pelsavio_tmmssuite_wtp_urlcheck_jni_TmmsJni_parseResponse(JNIEnv *env, jclass cls, jstring jresp) {
    if (jresp == NULL) return -1;
    const char *resp = (*env)->GetStringUTFChars(env, jresp, NULL);
    char host[512];
    int rc = reply_host(resp, host, sizeof host);
    (*env)->ReleaseStringUTFChars(env, jresp, resp);
    if (rc != 0) return -1;
    char *colon = strrchr(host, ':');
    if (colon && host[0] != '[') *colon = 0;
    lower(host);
    int cat, score, risk;
    if (rate(host, &cat, &score, &risk) != 0) return -1;
    jmethodID m = (*env)->GetStaticMethodID(env, cls, "cb_tmmsGetReputationResult", "(III)V");
    if (m == NULL) return -2;
    (*env)->CallStaticVoidMethod(env, cls, m, cat, score, risk);
    return 0;
}
