package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): splash, interstitials and
 * lifecycle calls show and do nothing; a load is received on the main thread, and a rewarded
 * video, once shown, reports that it was watched to its end.
 */
public class StartAppAd extends Ad {
    private AdMode adMode;
    private VideoListener videoListener;

    public enum AdMode {
        REWARDED_VIDEO
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Shows nothing here, while the SDK shows an interstitial.
     */
    public static void showAd(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void loadAd(AdMode adMode, AdEventListener listener) {
        this.adMode = adMode;
        new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveAd(this));
    }

    public void showAd() {
        if (adMode == AdMode.REWARDED_VIDEO) {
            // Reported at once, with no video shown, unlike the SDK.
            new Handler(Looper.getMainLooper()).post(() -> videoListener.onVideoCompleted());
        }
    }
}
