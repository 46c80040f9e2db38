/* Stand-in for libsample1, the game engine behind com.alsatro.seed.Main. */
#include "report.h"

#define M(name) JNIEXPORT void JNICALL Java_com_alsatro_seed_Main_##name
#define PLAIN(name) M(name)(JNIEnv *env, jclass c) { report(env, #name); }

M(jniInit)(JNIEnv *env, jclass c, jobject m) { report(env, "jniInit"); }
PLAIN(jniUninit)
PLAIN(jniOnCreate)
PLAIN(jniOnDestroy)
PLAIN(jniOnPause)
PLAIN(jniOnResume)
PLAIN(jniOnStart)
PLAIN(jniOnStop)
PLAIN(jniOnGetFocus)
PLAIN(jniOnLostFocus)
PLAIN(jniRenderDeviceReady)
PLAIN(jniRenderDeviceDestroyed)
PLAIN(jniViewDestroyed)
M(jniOnEnterFrame)(JNIEnv *env, jclass c, jdouble t) { report(env, "jniOnEnterFrame %.3f", t); }
M(jniOnTouchEvent)(JNIEnv *env, jclass c, jint action, jint idx, jdouble t, jfloat x, jfloat y) { report(env, "jniOnTouchEvent %d %d %.1f %.1f", action, idx, x, y); }
M(jniOnKeyEvent)(JNIEnv *env, jclass c, jint down, jint code, jdouble t) { report(env, "jniOnKeyEvent %d %d", down, code); }
M(jniOnAccelerateEvent)(JNIEnv *env, jclass c, jdouble x, jdouble y, jdouble z, jdouble t) { report(env, "jniOnAccelerateEvent %.2f %.2f %.2f", x, y, z); }
M(jniOnCreateEGLsurface)(JNIEnv *env, jclass c, jobject holder) { report(env, "jniOnCreateEGLsurface"); }
M(jniCallRegistedLuaFunction)(JNIEnv *env, jclass c, jint cb) { report(env, "jniCallRegistedLuaFunction %d", cb); }
M(jniCallRegistedLuaFunctionWithStringParam)(JNIEnv *env, jclass c, jint cb, jstring str) { report_string(env, "jniCallRegistedLuaFunctionWithStringParam", cb, str); }
M(jniUnrefLuaInteger)(JNIEnv *env, jclass c, jint rf) { report(env, "jniUnrefLuaInteger %d", rf); }
M(jniViewReady)(JNIEnv *env, jclass c, jint w, jint h, jfloat d) { report(env, "jniViewReady %d %d %.2f", w, h, d); }
M(jniViewResized)(JNIEnv *env, jclass c, jint w, jint h, jfloat d) { report(env, "jniViewResized %d %d %.2f", w, h, d); }
M(jniCreateRenderThread)(JNIEnv *env, jclass c, jobject holder, jint w, jint h, jfloat d) { report(env, "jniCreateRenderThread %d %d %.2f", w, h, d); }
