/*
 * Application subclass that, at process start, sets up the Audience Network ad SDK. It then reads
 * two "::"-delimited strings from a native library and copies their parts into static fields of
 * AppClass. Finally it starts the StartApp SDK with one of those parts. The static initializer
 * loads the library before any instance exists, so onCreate can call the native methods.
 */
package com.evsaza.dungar.device.info;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.evsaza.dungar.device.info.Utils.AppClass;

public class AppHelper extends MultiDexApplication {



    private static AppHelper instance;



    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    public static String more_url ="https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String fb_test_device_id = "YOUR_FB_TEST_DEVICE_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else so getInstance works during the rest of startup.
        instance = this;
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);

        // Needs at least nine parts: indexes 0 to 7 fill the video fields and 8 the key; fewer
        // parts throw ArrayIndexOutOfBoundsException and abort startup.
        String[] myvideo_str = StringVideos().split("::");
        AppClass.video_cat_1 = myvideo_str[0];
        AppClass.video_cat_2 = myvideo_str[1];
        AppClass.video_cat_3 = myvideo_str[2];
        AppClass.video_cat_4 = myvideo_str[3];
        AppClass.video_cat_5 = myvideo_str[4];
        AppClass.video_cat_6 = myvideo_str[5];
        AppClass.video_cat_7 = myvideo_str[6];
        AppClass.video_cat_8 = myvideo_str[7];
        AppClass.firebase_key = myvideo_str[8];

        // Needs at least seven parts, since index 6 is passed to StartAppSDK.init below.
        String[] adsStrs = StringFbAds().split("::");
        AppClass.fb_banner = adsStrs[0];
        AppClass.fb_native = adsStrs[1];
        AppClass.fb_interstitial = adsStrs[2];
        AppClass.fb_rectangle = adsStrs[3];
        AppClass.fb_native_banner = adsStrs[4];
        AppClass.fb_rewarded = adsStrs[5];
        AppClass.startapp = adsStrs[6];
        StartAppSDK.init(this, AppClass.startapp, false);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppHelper getInstance() {
        return instance;
    }

    // JNI

    static {
        System.loadLibrary("native-lib");
    }
    public native String StringVideos();
    public native String StringFbAds();

}
