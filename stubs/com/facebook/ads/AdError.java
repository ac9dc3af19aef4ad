package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the error every load
 * reports, since this stand-in never has an ad to fill.
 */
public class AdError {
    /**
     * Unlike Audience Network's AdError, carries no error code or message.
     */
    static final AdError NO_FILL = new AdError();

    private AdError() {
    }

    /** Reports "no fill" on the main thread, after loadAd has returned. */
    static void reportNoFill(Ad ad, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, NO_FILL));
    }
}
