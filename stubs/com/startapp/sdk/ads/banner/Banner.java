package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): the banner, a plain empty View.
 */
public class Banner extends View {

    public Banner(Context context, BannerListener listener) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
