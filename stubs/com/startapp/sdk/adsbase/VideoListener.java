package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): told when a rewarded video
 * has been watched to its end.
 */
public interface VideoListener {
    void onVideoCompleted();
}
