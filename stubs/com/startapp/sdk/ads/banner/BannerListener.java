package com.startapp.sdk.ads.banner;

import android.view.View;

/**
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): the banner's listener.
 */
public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onImpression(View view);

    void onClick(View view);
}
