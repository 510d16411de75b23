/*
 * Stand-in for libkeyInfo.so (com.pelsavio.tmmssuite.keyinfo.KeyInfo), whose real library can't
 * be had. It hands out a key and IV of its own for EncryptionUtils' AES/CBC (the caller-pattern
 * lookup): "KEY" is 16 characters, used as the AES-128 key bytes, "IV" 32 hex digits. A
 * stand-in server that serves caller patterns encrypts numbers with these same values. Any other
 * name gives "".
 */
#include <jni.h>
#include <string.h>

#define STANDIN_KEY "standin-key-0001"
#define STANDIN_IV  "000102030405060708090a0b0c0d0e0f"

JNIEXPORT jstring JNICALL
Java_com_pelsavio_tmmssuite_keyinfo_KeyInfo_getKey(JNIEnv *env, jclass cls, jstring keyName) {
    (void) cls;
    const char *name = keyName == NULL ? NULL : (*env)->GetStringUTFChars(env, keyName, NULL);
    const char *value = "";
    if (name != NULL) {
        if (strcmp(name, "KEY") == 0) value = STANDIN_KEY;
        else if (strcmp(name, "IV") == 0) value = STANDIN_IV;
        (*env)->ReleaseStringUTFChars(env, keyName, name);
    }
    return (*env)->NewStringUTF(env, value);
}
