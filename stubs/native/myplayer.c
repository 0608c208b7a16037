/*
 * Stand-in for the video player's native library libmyplayer.so (LibPVS's JNI methods), built with
 * this machine's gcc. It decodes and draws nothing: it keeps the player's state for naGetPlayerState
 * and reports each change to LibPVS.printMsg(int): 1 playing, 0 stopped, -1 no URL to play.
 */
#include <jni.h>

static int state = 0;

static void report(JNIEnv *env, jobject thiz, int id)
{
	jmethodID printMsg = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "printMsg", "(I)V");
	state = id;
	(*env)->CallVoidMethod(env, thiz, printMsg, id);
}

JNIEXPORT void JNICALL Java_com_fenrinor_pvs_common_utils_LibPVS_naAttachSurface(JNIEnv *env, jobject thiz, jobject surface)
{
}

JNIEXPORT jint JNICALL Java_com_fenrinor_pvs_common_utils_LibPVS_naPlay(JNIEnv *env, jobject thiz, jstring url)
{
	if (url == NULL || (*env)->GetStringLength(env, url) == 0) {
		report(env, thiz, -1);
		return -1;
	}
	report(env, thiz, 1);
	return 0;
}

JNIEXPORT void JNICALL Java_com_fenrinor_pvs_common_utils_LibPVS_naRecordVideo(JNIEnv *env, jobject thiz, jstring path)
{
}

JNIEXPORT jbyteArray JNICALL Java_com_fenrinor_pvs_common_utils_LibPVS_naGetSnapShot(JNIEnv *env, jobject thiz)
{
	return (*env)->NewByteArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_fenrinor_pvs_common_utils_LibPVS_naDetachSurface(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_fenrinor_pvs_common_utils_LibPVS_naStop(JNIEnv *env, jobject thiz)
{
	report(env, thiz, 0);
}

JNIEXPORT jintArray JNICALL Java_com_fenrinor_pvs_common_utils_LibPVS_naGetVideoRes(JNIEnv *env, jobject thiz)
{
	return (*env)->NewIntArray(env, 2);
}

JNIEXPORT jint JNICALL Java_com_fenrinor_pvs_common_utils_LibPVS_naGetPlayerState(JNIEnv *env, jobject thiz)
{
	return state;
}

JNIEXPORT jint JNICALL Java_com_fenrinor_pvs_common_utils_LibPVS_naGetReceivedSize(JNIEnv *env, jobject thiz)
{
	return 0;
}
