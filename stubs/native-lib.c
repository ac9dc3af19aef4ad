/*
 * Stand-in for the app's native library native-lib, which is not part of the sources.
 * AppHelper splits StringVideos() into nine and StringFbAds() into seven parts at "::";
 * these are placeholder values of that shape, not the app's ids.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_evsaza_dungar_device_info_AppHelper_StringVideos(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "video_cat_1::video_cat_2::video_cat_3::video_cat_4::video_cat_5::"
            "video_cat_6::video_cat_7::video_cat_8::firebase_key");
}

JNIEXPORT jstring JNICALL
Java_com_evsaza_dungar_device_info_AppHelper_StringFbAds(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "fb_banner::fb_native::fb_interstitial::fb_rectangle::fb_native_banner::"
            "fb_rewarded::startapp");
}
