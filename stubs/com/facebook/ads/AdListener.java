package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the callbacks every
 * ad listener has.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
