package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: onAdLoaded() when an ad has loaded, onAdClosed() when an
 * interstitial is closed. No ad ever loads here, so neither is called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
