/* Native engine stand-in (no Lua, no rendering): each JNI call is printed to
 * stdout and handed to the game's own log hook, Main.print_jstr, so a run
 * shows what the engine (and its Lua scripts) would receive. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *fmt, ...) {
	char buf[1024];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(buf, sizeof buf, fmt, ap);
	va_end(ap);
	printf("engine: %s\n", buf);
	fflush(stdout);
	jclass main = (*env)->FindClass(env, "com/alsatro/seed/Main");
	if (main == NULL) { (*env)->ExceptionClear(env); return; }
	jmethodID get = (*env)->GetStaticMethodID(env, main, "getActivity", "()Lcom/alsatro/seed/Main;");
	jobject activity = (*env)->CallStaticObjectMethod(env, main, get);
	if (activity == NULL) return;
	jmethodID print = (*env)->GetMethodID(env, main, "print_jstr", "(Ljava/lang/CharSequence;)V");
	(*env)->CallVoidMethod(env, activity, print, (*env)->NewStringUTF(env, buf));
}

static void report_string(JNIEnv *env, const char *name, jint cb, jstring str) {
	const char *s = str ? (*env)->GetStringUTFChars(env, str, NULL) : NULL;
	report(env, "%s %d %s", name, cb, s ? s : "(null)");
	if (s) (*env)->ReleaseStringUTFChars(env, str, s);
}
