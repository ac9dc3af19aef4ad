package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the AdChoices icon,
 * a plain View.
 */
public class AdOptionsView extends View {

    /**
     * Ignores ad and layout; no AdChoices icon appears.
     */
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
