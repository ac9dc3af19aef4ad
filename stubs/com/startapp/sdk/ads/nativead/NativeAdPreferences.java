package com.startapp.sdk.ads.nativead;

/**
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): what a native load asks for.
 */
public class NativeAdPreferences {

    /**
     * Arguments are ignored here, while the SDK's setters store them for the load.
     */
    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        return this;
    }
}
