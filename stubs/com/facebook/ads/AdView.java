package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here): a banner, a plain
 * empty View; without a listener its load reports nothing.
 */
public class AdView extends View implements Ad {

    /**
     * Placement id and ad size are ignored.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
