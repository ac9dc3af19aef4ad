package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): what every ad is.
 */
public class Ad {

    /**
     * Always null here, unlike the SDK after a failed load.
     */
    public String getErrorMessage() {
        return null;
    }
}
