package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): one native ad's content.
 */
public interface NativeAdDetails {
    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();

    float getRating();

    void registerViewForInteraction(View view);
}
