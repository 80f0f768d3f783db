/* Stand-in for libgame, the Unity game's native side: the JNI functions of ImplBasePluginMainActivity. */
#include <jni.h>
#include <stdio.h>

static jobject callback;

JNIEXPORT void JNICALL Java_com_pritatec_sdk_ImplBasePluginMainActivity_mInit(JNIEnv *env, jobject self, jobject context) {
}

JNIEXPORT void JNICALL Java_com_pritatec_sdk_ImplBasePluginMainActivity_mRegister(JNIEnv *env, jobject self, jobject application) {
}

JNIEXPORT void JNICALL Java_com_pritatec_sdk_ImplBasePluginMainActivity_registerCallBack(JNIEnv *env, jobject self, jobject o) {
	if (callback != NULL) {
		(*env)->DeleteGlobalRef(env, callback);
	}
	callback = (*env)->NewGlobalRef(env, o);
}

JNIEXPORT void JNICALL Java_com_pritatec_sdk_ImplBasePluginMainActivity_onACB(JNIEnv *env, jobject self, jstring cmdName, jboolean isSuc) {
	const char *cmd = (*env)->GetStringUTFChars(env, cmdName, NULL);
	fprintf(stderr, "onACB %s %s\n", cmd, isSuc ? "true" : "false");
	(*env)->ReleaseStringUTFChars(env, cmdName, cmd);
}
