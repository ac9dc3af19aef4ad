package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here): what every ad is.
 */
public interface Ad {
}
