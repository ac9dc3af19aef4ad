package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): the banner, a plain empty View
 * that, once on screen, tells its listener that its (blank) ad was received.
 */
public class Banner extends View {
    private BannerListener listener;

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reports an ad on every attach, without a request; onFailedToReceiveAd never fires.
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }
}
