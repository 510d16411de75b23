/*
 * Stand-in for libtmEncrypt.so (com.pelsavio.tmmssuite.encrypt.TmEncrypt), whose real library
 * can't be had. It decodes nothing: every call returns its input unchanged, so the app's
 * encrypted constants stay as they are stored.
 */
#include <jni.h>

static jstring same(JNIEnv *env, jstring str) {
    (void) env;
    return str;
}

JNIEXPORT jstring JNICALL
Java_com_pelsavio_tmmssuite_encrypt_TmEncrypt_getEncryptedKey(JNIEnv *env, jclass cls, jstring str) {
    (void) cls;
    return same(env, str);
}

JNIEXPORT jstring JNICALL
Java_com_pelsavio_tmmssuite_encrypt_TmEncrypt_encryptStr(JNIEnv *env, jclass cls, jstring str, jint ransomwareCheck) {
    (void) cls;
    (void) ransomwareCheck;
    return same(env, str);
}

JNIEXPORT jstring JNICALL
Java_com_pelsavio_tmmssuite_encrypt_TmEncrypt_decryptStr(JNIEnv *env, jclass cls, jstring str) {
    (void) cls;
    return same(env, str);
}
