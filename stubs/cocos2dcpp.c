/*
 * Stand-in for the game's C++ side (cocos2d-x), which is not rebuilt here: each native method of
 * SlotsHelper that the Java side calls logs one line under tag "game" through android.util.Log,
 * its name and arguments. No game logic.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char line[256];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);

	/* Found from the native call, so it is the android.util.Log that the caller's class loader sees. */
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}

#define TF(b) ((b) ? "true" : "false")
#define NATIVE(name, ...) JNIEXPORT void JNICALL Java_com_selrilor_slots_island_SlotsHelper_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)
#define NO_ARGS(name) NATIVE(name) { say(env, #name "()"); }
#define BOOL_ARG(name) NATIVE(name, jboolean a) { say(env, #name "(%s)", TF(a)); }
#define INT_ARG(name) NATIVE(name, jint a) { say(env, #name "(%d)", a); }

NO_ARGS(onSlotsIslandInstalled)

BOOL_ARG(onVungleAdPlayableChanged)
NATIVE(onVungleVideoView, jboolean completed, jint watched, jint total) { say(env, "onVungleVideoView(%s, %d, %d)", TF(completed), watched, total); }
NO_ARGS(onVungleAdStart)
BOOL_ARG(onVungleAdEnd)
NO_ARGS(onVungleAdUnavailable)

BOOL_ARG(onTapjoyAvailableChanged)
INT_ARG(onTapjoyOffersResponse)
INT_ARG(onTapjoyCurrency)

NO_ARGS(onApplovinAdReceived)
INT_ARG(onApplovinFailedToReceiveAd)
NO_ARGS(onApplovinVideoPlaybackBegan)
NATIVE(onApplovinVideoPlaybackEnded, jdouble percent, jboolean full) { say(env, "onApplovinVideoPlaybackEnded(%g, %s)", percent, TF(full)); }
INT_ARG(onApplovinValidationRequestFailed)
NO_ARGS(onApplovinUserRewardVerified)
NO_ARGS(onApplovinUserOverQuota)
NO_ARGS(onApplovinUserRewardRejected)
NO_ARGS(onApplovinUserDeclinedToViewAd)

/* Copies a Java string into buf for printing; null prints as "null". */
static const char *text(JNIEnv *env, jstring s, char *buf, size_t size)
{
	if (s == NULL) {
		return "null";
	}
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(buf, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return buf;
}

BOOL_ARG(onAdColonyAvailabilityChange)
NATIVE(onAdColonyV4VCReward, jboolean success, jint amount, jstring name)
{
	char buf[128];
	say(env, "onAdColonyV4VCReward(%s, %d, %s)", TF(success), amount, text(env, name, buf, sizeof buf));
}
NATIVE(onAdColonyAdAttemptFinished, jboolean success, jboolean shown, jboolean notShown, jboolean canceled)
{
	say(env, "onAdColonyAdAttemptFinished(%s, %s, %s, %s)", TF(success), TF(shown), TF(notShown), TF(canceled));
}
NO_ARGS(onAdColonyAdStarted)

NO_ARGS(onUnityAdFetchCompleted)
NO_ARGS(onUnityAdFetchFailed)
NO_ARGS(onUnityAdHide)
NO_ARGS(onUnityAdShow)
NATIVE(onUnityAdVideoCompleted, jstring id, jboolean finished)
{
	char buf[128];
	say(env, "onUnityAdVideoCompleted(%s, %s)", text(env, id, buf, sizeof buf), TF(finished));
}
NO_ARGS(onUnityAdVideoStarted)
