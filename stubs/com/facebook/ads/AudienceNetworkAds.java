package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here): start-up, which has
 * nothing to start.
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    /**
     * Always false; the real SDK checks which process runs.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
