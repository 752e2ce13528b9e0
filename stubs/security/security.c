/*
 * Stand-in for the native library "security" behind com.calmeno.security.SecureUtils.
 * The real library is the maker's own hidden code and is not in the tree. This one only lets the
 * request signing run: it holds no key and decodes nothing. A token is a plain FNV-1a hash of the
 * parameter map's text and the key, which the stand-in API server does not check; checkSign always
 * answers false.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static unsigned long long fnv(unsigned long long h, const char *s) {
    for (; s && *s; s++) { h ^= (unsigned char) *s; h *= 1099511628211ULL; }
    return h;
}

static unsigned long long hashString(JNIEnv *env, unsigned long long h, jstring str) {
    if (str == NULL) return h;
    const char *c = (*env)->GetStringUTFChars(env, str, NULL);
    h = fnv(h, c);
    (*env)->ReleaseStringUTFChars(env, str, c);
    return h;
}

static jstring hex(JNIEnv *env, unsigned long long h) {
    char buf[17];
    snprintf(buf, sizeof buf, "%016llx", h);
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL Java_com_calmeno_security_SecureUtils_getKey(JNIEnv *env, jclass cls, jobject ctx, jstring json) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_calmeno_security_SecureUtils_getToken(JNIEnv *env, jclass cls, jobject map, jstring key) {
    unsigned long long h = 14695981039346656037ULL;
    if (map != NULL) {
        jmethodID toString = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, map), "toString", "()Ljava/lang/String;");
        jstring text = (jstring) (*env)->CallObjectMethod(env, map, toString);
        h = hashString(env, h, text);
    }
    return hex(env, hashString(env, h, key));
}

JNIEXPORT jstring JNICALL Java_com_calmeno_security_SecureUtils_getMptoken(JNIEnv *env, jclass cls, jstring a, jstring b, jstring c) {
    unsigned long long h = 14695981039346656037ULL;
    return hex(env, hashString(env, hashString(env, hashString(env, h, a), b), c));
}

JNIEXPORT jint JNICALL Java_com_calmeno_security_SecureUtils_getRandomNum(JNIEnv *env, jclass cls) {
    return rand();
}

JNIEXPORT jstring JNICALL Java_com_calmeno_security_SecureUtils_getSign(JNIEnv *env, jclass cls, jobject ctx) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jboolean JNICALL Java_com_calmeno_security_SecureUtils_checkSign(JNIEnv *env, jclass cls, jobject ctx) {
    return JNI_FALSE;
}
