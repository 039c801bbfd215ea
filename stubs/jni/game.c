/* Stand-in for the game engine's native library "game": it tells stderr what it was asked. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_miterix_fish_fish_nativeAddCoin(JNIEnv *env, jclass cls, jint type) {
	fprintf(stderr, "game: nativeAddCoin(%d)\n", (int) type);
}

JNIEXPORT void JNICALL Java_com_miterix_fish_fish_nativeExit(JNIEnv *env, jclass cls) {
	fprintf(stderr, "game: nativeExit()\n");
}

/* The point code of a price tier: its index, zero-padded. */
JNIEXPORT jstring JNICALL Java_com_miterix_fish_fish_nativeGetString(JNIEnv *env, jclass cls, jint index) {
	char code[16];
	snprintf(code, sizeof code, "%03d", (int) index);
	fprintf(stderr, "game: nativeGetString(%d) = %s\n", (int) index, code);
	return (*env)->NewStringUTF(env, code);
}
