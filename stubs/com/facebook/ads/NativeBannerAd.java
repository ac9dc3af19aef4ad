package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the native banner ad.
 */
public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Registers nothing; the views get no clicks or impressions.
     */
    public void registerViewForInteraction(View view, AdIconView iconView,
                                           List<View> clickableViews) {
    }
}
