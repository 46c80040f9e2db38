/* Stand-in for libfentenix: the two Lua callbacks of com.alsatro.fentenix.iapppaymain. */
#include "report.h"

JNIEXPORT void JNICALL Java_com_alsatro_fentenix_iapppaymain_jniCallRegistedLuaFunctionWithStringParam(JNIEnv *env, jclass c, jint cb, jstring str) { report_string(env, "jniCallRegistedLuaFunctionWithStringParam", cb, str); }
JNIEXPORT void JNICALL Java_com_alsatro_fentenix_iapppaymain_jniUnrefLuaInteger(JNIEnv *env, jclass c, jint rf) { report(env, "jniUnrefLuaInteger %d", rf); }
