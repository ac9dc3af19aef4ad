package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): start-up, which has nothing
 * to start.
 */
public class StartAppSDK {

    /**
     * Does nothing here, while the SDK starts up with this app ID.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
