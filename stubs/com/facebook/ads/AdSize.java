package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the banner size.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
